/*
 * Supplies the authentication base URL for provider requests, taken from the app's string
 * resources through the application context of AndroidApplication. Subclasses append their
 * endpoint paths to this URL.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

import android.content.Context;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

public abstract class BaseIdenediProviderNetworkRequest extends BaseIdenediNetworkRequest {

	public BaseIdenediProviderNetworkRequest(int id) {
        super(id);
    }

    @Override
    public String getRequestUrl() {
		// The remote provider URL is read but the base URL comes from resources
		RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseProviderURLString();

		// The result is the resource string alone; nothing from the parent's getRequestUrl is
		// included.
		Context context = AndroidApplication.Companion.applicationContext();
		String authUrls = context.getResources().getString(R.string.url_base_idenedi_auth);
		return authUrls;
	}
}
