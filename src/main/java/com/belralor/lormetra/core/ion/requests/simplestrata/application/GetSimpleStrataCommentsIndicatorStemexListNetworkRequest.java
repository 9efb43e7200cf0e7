/*
 * Fetches the comments under one indicator with an authenticated POST. The constructor's id
 * becomes the Indicator_IndicatorId value in the JSON body, which is the same key the
 * create-comment request uses.
 */
package com.belralor.lormetra.core.ion.requests.simplestrata.application;

import android.content.ContentValues;

import com.belralor.lormetra.core.ion.BaseSimpleStrataNetworkRequest;
import com.belralor.lormetra.core.managers.SimpleStrataManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSimpleStrataCommentsIndicatorStemexListNetworkRequest extends BaseSimpleStrataNetworkRequest {
    private String version = "V3";
    private String keyword = "";
    /**
     * The 0 default never reaches the server, because the only constructor overwrites it.
     */
    private int  id = 0 ;


    public GetSimpleStrataCommentsIndicatorStemexListNetworkRequest(int serviceType, int id) {
        super(serviceType);
        this.id = id ;
    }


    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/Comment/GetAllByParent";

    }

    @Override
    public String getPostData() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("Indicator_IndicatorId",id);

        JSONObject jsonObject = new JSONObject(requestParams);
        return jsonObject.toString();    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues extraHeaders = new ContentValues();
        // Unlike the create-comment and delete-attachment requests, this one sends no Locale
        // header, only the bearer token.
        extraHeaders.put("Authorization", "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata());
        return extraHeaders;
    }
}
