/*
 * Builds a password-grant token request that also carries a client secret. The constructor
 * URL-encodes the user name, password and secret. getPostData joins them into a form body with
 * fixed client and device type fields, posted to "/webapi/token" under the given base.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.simplestrata;

import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginWithSimpleStrataNetworkRequest extends BaseEspNetworkRequest {

    private String userName;
    private String password;
    private String clientSecret;
    private String apiUrl;

    public LoginWithSimpleStrataNetworkRequest(
            int serviceType,
            String apiUrl,
            String userName,
            String password
    ){

        super(serviceType);
        this.apiUrl = apiUrl;
        this.password = password;
        // The secret is set here rather than passed in, and it is encoded along with the
        // credentials.
        this.clientSecret = "CLIENT_SECRET_PLACEHOLDER";

        try {
            this.userName = URLEncoder.encode(userName, "utf-8");
            this.password = URLEncoder.encode(password, "utf-8");
            this.clientSecret = URLEncoder.encode(this.clientSecret, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getRequestUrl() {
        // No "webapi" check is made, so a base already ending in "/webapi" would give
        // ".../webapi/webapi/token".
        return this.apiUrl + "/webapi/token";
    }

    @Override
    public String getPostData() {
        // Every variable value is already encoded, so the string is a ready form body; grant_type,
        // client_id and DeviceTypeId are constants.
        return "username=" + userName + "&password=" + password + "&grant_type=password&client_id=mobile&DeviceTypeId=1&client_secret=" + clientSecret;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
