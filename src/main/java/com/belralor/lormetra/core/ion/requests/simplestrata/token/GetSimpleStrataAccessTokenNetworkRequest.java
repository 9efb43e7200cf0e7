/*
 * Builds the sign-in POST that sends a code to the server. The constructor stores the code and
 * builds CommonActions and AppPreferencesHelper from the application context. getPostData combines
 * the code with an organization id and a group id read from RemoteConfigManager, then serializes
 * all three as JSON. No Authorization header is set; getExtraHeaders adds only a fixed client-id
 * header.
 */
package com.belralor.lormetra.core.ion.requests.simplestrata.token;

import android.content.ContentValues;
import android.content.Context;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.BaseSimpleStrataNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSimpleStrataAccessTokenNetworkRequest extends BaseSimpleStrataNetworkRequest {
    public String code;
    private final Context context;
    private final CommonActions ca;
    private final AppPreferencesHelper preferencesHelper;

    public GetSimpleStrataAccessTokenNetworkRequest(int serviceType, String code) {
        super(serviceType);
        this.code = code;
        // The Context comes from the application-wide accessor, so callers do not pass one in.
        context = AndroidApplication.Companion.applicationContext();
        ca = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/UserApi/SignInByIdenedi";
    }


    @Override
    public String getPostData() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("IdenediCode", code);
        // Both config values are read each time the body is built, not at construction, so
        // remote-config changes made in between are picked up.
        requestParams.put("OrganizationId", RemoteConfigManager.getInstance().getSimpleStrataSettings().getOrganizationId());
        requestParams.put("IdenediGroupId", RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());

        JSONObject jsonObject = new JSONObject(requestParams);
        return jsonObject.toString();
    }


    @Override
    public boolean isPostRequest() {
        return true;
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues extraHeaders = new ContentValues();
        extraHeaders.put("client-id", "web");
        return extraHeaders;
    }
}
