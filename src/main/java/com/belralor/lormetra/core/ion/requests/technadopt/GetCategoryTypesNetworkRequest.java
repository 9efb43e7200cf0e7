/*
 * Builds a GET for the list of category types, optionally narrowed by access-list ids taken from
 * remote config.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

public class GetCategoryTypesNetworkRequest extends BaseTechnadoptNetworkRequest {

    public GetCategoryTypesNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + "api/Category/GetCategoryTypes";
        String technAdoptAccessListIds = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();
        // When the configured ids are empty, no query string is added and the request goes out
        // unfiltered. Otherwise the ids string is appended as it is, without encoding, on every
        // call.
        if (!CommonObjects.testEmpty(technAdoptAccessListIds)) {
            url = url + "?filterAccessListIds=" + technAdoptAccessListIds;
        }
        return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
