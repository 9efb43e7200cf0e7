/*
 * Describes requests to the Higher add-on service. The base URL is the first add-on's base URL
 * held by GroupsManager, with a bundled resource as fallback, and the bearer token comes from
 * VacanciesManager. The shared getHeaders turns that token into an Authorization header.
 */
package com.belralor.lormetra.core.ion;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.VacanciesManager;

public class BaseHigherNetworkRequest extends BaseNetworkRequest {

    public BaseHigherNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        String baseAddonsUrl = "";

        // Only the first add-on is used. A null or empty list leaves the URL empty, so the
        // fallback below applies.
        if (GroupsManager.getInstance().getHigherAddons() != null && GroupsManager.getInstance().getHigherAddons().size() > 0) {
            baseAddonsUrl = GroupsManager.getInstance().getHigherAddons().get(0).getBaseUrl();
        }

        // This also covers a first add-on whose own base URL is empty.
        if (CommonObjects.testEmpty(baseAddonsUrl)) {
            baseAddonsUrl = AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_higher);
        }
        return baseAddonsUrl;
    }

    @Override
    public String getAccessToken() {
        if (CommonObjects.testEmpty(VacanciesManager.getInstance().getAccessToken())) {
            return "";
        } else {
            return VacanciesManager.getInstance().getAccessToken();
        }
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.HIGHER;
    }
}
