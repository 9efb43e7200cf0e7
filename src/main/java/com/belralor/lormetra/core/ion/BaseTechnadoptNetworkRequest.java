/*
 * Describes requests to the Technadopt service. The base URL comes from remote config with a
 * bundled fallback and is made to end in a slash. The bearer token comes from the token bean held
 * by ProductsManager.
 */
package com.belralor.lormetra.core.ion;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

public class BaseTechnadoptNetworkRequest extends BaseNetworkRequest {

    public BaseTechnadoptNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        String baseTechnadoptUrl = RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain();
        if(CommonObjects.testEmpty(baseTechnadoptUrl)) {
            baseTechnadoptUrl = AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_technadopt);
        }

        // Guarantees a trailing slash, so "host/api" becomes "host/api/", while a URL already
        // ending in "/" is left as is.
        if (!baseTechnadoptUrl.endsWith("/")){
            baseTechnadoptUrl = baseTechnadoptUrl + "/";
        }

        AppLogger.INSTANCE.e("", "baseTechnadoptUrl: " + baseTechnadoptUrl);
        return baseTechnadoptUrl;
    }

    @Override
    public String getAccessToken() {
        // Without a token bean this returns "", so no Authorization header is sent.
        if(ProductsManager.getInstance().getTokenBean() == null){
            return "";
        }
        return ProductsManager.getInstance().getTokenBean().getAccessToken();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.TECHNADOPT;
    }
}
