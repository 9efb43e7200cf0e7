/*
 * Describes requests to the SimpleStrata service. The bearer token comes from RequestsManager, the
 * same source the ESP requests use. Subclasses can read an organization id, which is taken from
 * the ESP section of remote config.
 */
package com.belralor.lormetra.core.ion;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;

public class BaseSimpleStrataNetworkRequest extends BaseNetworkRequest {

    public BaseSimpleStrataNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        String baseSimpleStrataApiUrl = RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain();

        // The remote config value is read but the bundled URL is always used
        baseSimpleStrataApiUrl = AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_simplestrata);
        return baseSimpleStrataApiUrl;
    }

    @Override
    public String getAccessToken() {

        // An empty token maps to "", so getHeaders sends no Authorization header.
        if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
            return "";
        } else {
            return RequestsManager.getInstance().getAccessToken();
        }
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.SIMPLESTRATA;
    }

    protected String getOrganizationId() {
        return RemoteConfigManager.getInstance().getEspSettings().getOrganizationId();
    }
}
