/*
 * Builds a POST token request. The constructor URL-encodes the credentials, and getRequestUrl adds
 * the token path with an optional id. getPostData sends a password grant, or a refresh-token grant
 * once setRefreshToken has been given a non-empty value.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.esp;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginWithEspNetworkRequest extends BaseEspNetworkRequest {

    private String userName;
    private String password;
    private String apiUrl;
    private String refreshToken;
    private String tokenId;

    public LoginWithEspNetworkRequest(
            int serviceType,
            String apiUrl,
            String userName,
            String password
    ){

        super(serviceType);
        this.apiUrl = apiUrl;
        // The raw password is stored first, so the field still holds a value if encoding throws;
        // Java always supports UTF-8, so the catch is not expected to run.
        this.password = password;
        try {
            this.userName = URLEncoder.encode(userName, "utf-8");
            this.password = URLEncoder.encode(password, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public String getRequestUrl() {

        if(!apiUrl.contains("webapi"))apiUrl += "/webapi";

        if(!CommonObjects.testEmpty(tokenId)) return this.apiUrl + "/token?id=" + tokenId;
        return this.apiUrl + "/token?id=" + "";
    }

    @Override
    public String getPostData() {

        String postData = "grant_type=password&username=" + userName + "&password=" + password + "&client_id=ESPMobile";

        if(!CommonObjects.testEmpty(this.refreshToken)){
            // The refresh form reuses tokenId as the scope value; if setTokenId was never called,
            // string concatenation writes the text "null" there.
            postData = "grant_type=refresh_token&username=" + userName + "&password=" + password + "&client_id=ESPMobile&scope=" + this.tokenId+"&refresh_token="+this.refreshToken;
        }

        return postData;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
