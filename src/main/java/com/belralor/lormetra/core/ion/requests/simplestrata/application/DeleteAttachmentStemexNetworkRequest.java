/*
 * Builds an authenticated POST that deletes one attachment by id. The id goes into a single-key
 * JSON body, and the headers carry a bearer token read from SimpleStrataManager when
 * getExtraHeaders runs, plus a wildcard Locale.
 */
package com.belralor.lormetra.core.ion.requests.simplestrata.application;

import android.content.ContentValues;

import com.belralor.lormetra.core.ion.BaseSimpleStrataNetworkRequest;
import com.belralor.lormetra.core.managers.SimpleStrataManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteAttachmentStemexNetworkRequest extends BaseSimpleStrataNetworkRequest {
    private String version = "V3";
    private String keyword = "";
    int attachmentId;


    public DeleteAttachmentStemexNetworkRequest(int serviceType, int attachmentId) {
        super(serviceType);
        this.attachmentId = attachmentId;
    }


    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getRequestUrl() {
        // Deletion goes through a POST to a Delete path rather than an HTTP DELETE, so this class
        // overrides isPostRequest and not isDeleteRequest.
        return super.getRequestUrl() + "api/Attachment/Delete";
    }

    @Override
    public String getPostData() {
        Map<String, Object> requestParams = new HashMap<>();
        // The id is stored as an int and so serializes as a number: 42 gives {"AttachmentId":42}.
        requestParams.put("AttachmentId",attachmentId);
        JSONObject jsonObject = new JSONObject(requestParams);
        return jsonObject.toString();    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues extraHeaders = new ContentValues();
        extraHeaders.put("Authorization", "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata());

        extraHeaders.put("Locale", "*");
        return extraHeaders;
    }
}
