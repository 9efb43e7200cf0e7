/*
 * Builds a form-encoded POST to the token endpoint that trades a code for an access token through
 * a custom grant type.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetTechnadoptAccessTokenByCodeNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String code;

    public GetTechnadoptAccessTokenByCodeNetworkRequest(int serviceType, String code) {
        super(serviceType);
        this.code = code;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "/token";
    }

    @Override
    public String getPostData() {
        // The code is inserted without encoding: code abc gives code=abc&grant_type=idenedi.
        return "code=" + code + "&grant_type=idenedi";
    }

    @Override
    public String getPostContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
