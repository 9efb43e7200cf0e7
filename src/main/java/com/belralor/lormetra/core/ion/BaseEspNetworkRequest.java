/*
 * Describes requests to the ESP service. The base URL comes from the ESP settings in remote
 * config, with a bundled string resource as fallback, and the bearer token comes from
 * RequestsManager. Subclasses supply the verb, payload and service type, and can read the
 * organization id from the same ESP settings.
 */
package com.belralor.lormetra.core.ion;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;

public class BaseEspNetworkRequest extends BaseNetworkRequest {

    public BaseEspNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        String baseEspApiUrl = RemoteConfigManager.getInstance().getEspSettings().getDomain();

        // An empty remote domain falls back to the url_base_esp resource, so requests still get a
        // base URL when remote config provides none.
        if (CommonObjects.testEmpty(baseEspApiUrl)) {
            baseEspApiUrl = AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_esp);
        }
        return baseEspApiUrl;
    }

    @Override
    public String getAccessToken() {

        // An empty token maps to "", which makes getHeaders leave out the Authorization header.
        if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
            return "";
        } else {
            return RequestsManager.getInstance().getAccessToken();
        }
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.ESP;
    }

    protected String getOrganizationId() {
        return RemoteConfigManager.getInstance().getEspSettings().getOrganizationId();
    }
}
