/*
 * Builds a GET for the topic categories, adding the access-list ids from remote config as a query
 * parameter only when they are non-empty.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

public class GetTechnadoptTopicCategoriesNetworkRequest extends BaseTechnadoptNetworkRequest {

    public GetTechnadoptTopicCategoriesNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + "/api/lormetra/topic-categories";
        String technAdoptAccessListIds = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();
        // The query key here is accessListIds, not the filterAccessListIds used by the
        // category-types request. The config is read again on each call.
        if(!CommonObjects.testEmpty(technAdoptAccessListIds)){
            url = url +"?accessListIds=" + technAdoptAccessListIds;
        }
        return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
