/*
 * Describes requests to the Idenedi API. The base URL is a bundled string resource, the bearer
 * token is read from app preferences, and requests report API version "3", an app-specific user
 * agent and an empty multipart parameter set. The version header is added only alongside a token,
 * through getExtraHeaders, which getHeaders merges after the Authorization header.
 */
package com.belralor.lormetra.core.ion;

import android.content.ContentValues;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.CommonUtil;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.google.gson.Gson;

public class BaseIdenediNetworkRequest extends BaseNetworkRequest {

    private PreferencesHelper preferencesHelper;

    /**
     * Each request builds its own preferences helper on the application context, and
     * getAccessToken reads the token through it.
     */
    public BaseIdenediNetworkRequest(int serviceType) {
        super(serviceType);
        preferencesHelper =
                new AppPreferencesHelper(
                        AndroidApplication.Companion.applicationContext(),
                        AppPreferencesHelper.Companion.getPREF_NAME(),
                        new Gson()
                );
    }

    @Override
    public String getRequestUrl() {
        String baseIdendiApiUrl = RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseURLString();

        // The remote config value is read but the bundled URL is always used
        baseIdendiApiUrl = AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_idenedi_api);
        return baseIdendiApiUrl;
    }

    @Override
    public String getAccessToken() {
        return preferencesHelper.getIdenediAccessToken();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.IDENEDI;
    }

    @Override
    public String getmApiVersion() {
        return "3";
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues headers = new ContentValues();

        // Without a token no version header is added, and getHeaders also drops Authorization, so
        // such calls carry no headers from this class.
        if(!CommonObjects.testEmpty(getAccessToken())) {
            headers.put("Idenedi-Api-Version", getmApiVersion());
        }

        return headers;
    }

    @Override
    public String getUserAgent() {

        String userAgent = System.getProperty("http.agent");

        // A missing or empty http.agent property is replaced by a placeholder, so the app name and
        // version still have a prefix to follow.
        if (CommonObjects.testEmpty(userAgent)){
            userAgent = "Dalvik/0 Not Found";
        }

        // Appends app name and version, e.g. "Dalvik/2.1.0 Lormetra/1.4".
        userAgent = userAgent + " " + AndroidApplication.Companion.applicationContext().getResources().getString(R.string.app_name) + "/"+ CommonUtil.INSTANCE.getAppVersionName(AndroidApplication.Companion.applicationContext());

        return userAgent;
    }

    /**
     * Returns an empty set where the base class returns null.
     */
    @Override
    public ContentValues getMultipartParams() {
        return new ContentValues();
    }
}
