/*
 * Builds an authenticated POST that creates a comment on an indicator. The constructor stores the
 * indicator id and the comment text, and getPostData turns them into a two-key JSON object.
 * getExtraHeaders adds a bearer token, and the request path is appended to the base URL from
 * BaseSimpleStrataNetworkRequest.
 */
package com.belralor.lormetra.core.ion.requests.simplestrata.application;

import android.content.ContentValues;

import com.belralor.lormetra.core.ion.BaseSimpleStrataNetworkRequest;
import com.belralor.lormetra.core.managers.SimpleStrataManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateCommentStemexNetworkRequest extends BaseSimpleStrataNetworkRequest {
    private String version = "V3";
    private String keyword = "";
    int indicatorId;
    String text;


    public CreateCommentStemexNetworkRequest(int serviceType, int indicatorId,
                                                String text) {
        super(serviceType);
        this.indicatorId = indicatorId;
        this.text = text;
    }


    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/Comment/Create";
    }

    @Override
    public String getPostData() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("Indicator_IndicatorId",indicatorId);
        requestParams.put("Text",text);
        // The indicator id is stored as an int, so it serializes as a JSON number: id 42 with text
        // "ok" gives {"Indicator_IndicatorId":42,"Text":"ok"}, with key order left to HashMap.
        JSONObject jsonObject = new JSONObject(requestParams);
        return jsonObject.toString();    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues extraHeaders = new ContentValues();
        // The token is read from SimpleStrataManager each time the headers are built, so a token
        // refreshed after construction is still used. The Locale header carries a wildcard.
        extraHeaders.put("Authorization", "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata());

        extraHeaders.put("Locale", "*");
        return extraHeaders;
    }
}
