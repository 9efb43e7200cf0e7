/*
 * Builds a password-grant token request. The constructor URL-encodes the user name and password so
 * they fit a form-encoded body, and getRequestUrl resolves the token endpoint from the given base.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.higher;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginWithHigherNetworkRequest extends BaseNetworkRequest {

    private String userName;
    private String password;
    private String apiUrl;

    public LoginWithHigherNetworkRequest(
            int serviceType,
            String apiUrl,
            String userName,
            String password
    ){

        super(serviceType);
        this.apiUrl = apiUrl;
        this.password = password;
        try {
            // Encoding turns characters such as "&" and "=" into "%26" and "%3D", so they cannot
            // split the form fields built in getPostData.
            this.userName = URLEncoder.encode(userName, "utf-8");
            this.password = URLEncoder.encode(password, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {

        // The field is appended to, so the check adds "/webapi" only on the first call; later
        // calls return the same ".../webapi/token".
        if(!apiUrl.contains("webapi"))apiUrl += "/webapi";

        return this.apiUrl + "/token";
    }

    @Override
    public String getPostData() {

        String postData = "grant_type=password&username=" + userName + "&password=" + password + "&client_id=HigherMobile";

        return postData;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
