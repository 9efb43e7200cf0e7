/*
 * Describes a GET for the remote app configuration. Its URL is read from the url_remote_config
 * string resource through the application context each time getRequestUrl runs.
 */
package com.belralor.lormetra.core.ion.requests.remotesettings;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetRemoteAppConfigRequest extends BaseNetworkRequest {

    public GetRemoteAppConfigRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        return  AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_remote_config);
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
