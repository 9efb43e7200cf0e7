/*
 * Builds a POST that exchanges the stored code for an access token: the URL is the parent
 * request's URL plus "/token", and the form body carries a fixed grant type, client id and access
 * mode around the code.
 */
package com.belralor.lormetra.core.ion.requests.higher;

import com.belralor.lormetra.core.ion.BaseHigherNetworkRequest;

public class GetHigherAccessTokenByIdenediCodeNetworkRequest extends BaseHigherNetworkRequest {

    String code;

    public GetHigherAccessTokenByIdenediCodeNetworkRequest(int requestIdentifier, String code) {
        super(requestIdentifier);
        this.code = code;
    }

    @Override
    public String getRequestUrl() {
        // No separator is added beyond the leading slash, so the result depends on how the
        // parent's URL ends.
        return super.getRequestUrl() + "/token";
    }


    @Override
    public String getPostData() {
        return "grant_type=password&client_id=higherWeb&idenedi_token="+code+"&grant_access=idenedi";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
