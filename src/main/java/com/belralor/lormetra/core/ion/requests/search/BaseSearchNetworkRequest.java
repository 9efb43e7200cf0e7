/*
 * Abstract base for search requests: it points them at the Idenedi search API, read from a string
 * resource plus "api/", instead of the URL inherited from the Idenedi request class.
 */
package com.belralor.lormetra.core.ion.requests.search;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

public abstract class BaseSearchNetworkRequest extends BaseIdenediNetworkRequest {
    public BaseSearchNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseSearchURLString();
        return AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_idenedi_search_api) + "api/";
    }
}
