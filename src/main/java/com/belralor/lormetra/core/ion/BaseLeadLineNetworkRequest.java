/*
 * Describes requests to the LeadLine API. The base URL, the bearer token and the value for a
 * "CustomHeader" header are all taken from LeadLineManager on each call.
 */
package com.belralor.lormetra.core.ion;

import android.content.ContentValues;

import com.belralor.lormetra.core.managers.LeadLineManager;

public class BaseLeadLineNetworkRequest extends BaseNetworkRequest {

    public BaseLeadLineNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        return LeadLineManager.getInstance().getLeadLineApiUrl();
    }

    @Override
    public String getAccessToken() {
        return LeadLineManager.getInstance().getLeadLineApiAccessToken();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.LEAD_LINE;
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues headers = new ContentValues();
        // This is added on every request, with or without a token, and getHeaders merges it after
        // Authorization.
        headers.put("CustomHeader", LeadLineManager.getInstance().getLeadLineApiCustomHeader());
        return headers;
    }
}
