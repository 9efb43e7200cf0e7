/*
 * Posts a password grant to the provider's oauth/token endpoint as a form-encoded body. The
 * constructor URL-encodes the identity and password so they can sit inside that body.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginWithAuthNetworkRequest extends BaseIdenediProviderNetworkRequest {

    private String Region, Identity, Password;

    public LoginWithAuthNetworkRequest(int requestId, String region, String identity, String password) {
        super(requestId);
        Region = region;
        Identity = identity;
        Password = password;

        // If encoding throws, the fields keep the raw values assigned just above. Region is never
        // encoded. Example: identity a b@x becomes a+b%40x.
        try {
            Identity = URLEncoder.encode(identity, "utf-8");
            Password = URLEncoder.encode(Password, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + "oauth/";
        url += "token";
        return url;
    }

    @Override
    public String getPostData() {
        // The six %s slots are filled in order: grant type, client id, client secret, then the
        // stored Identity, Password and Region.
        return String.format("grant_type=%s&client_id=%s&client_secret=%s&username=%s&password=%s&region=%s", "password", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", Identity, Password, Region);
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
