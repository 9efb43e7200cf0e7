/*
 * Posts a password reset to the ResetPassword endpoint as JSON. It sends the region, identity, new
 * password and verification code captured at construction.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordNetworkRequest extends BaseAccountNetworkRequest {
    private String Region, Identity, NewPassword, VerificationCode;

    /**
     * Resets the password of the given identity using a verification code
     * @param requestId
     * @param region
     * @param identity
     * @param password
     * @param verificationCode
     */
    public ResetPasswordNetworkRequest(int requestId, String region, String identity, String password, String verificationCode) {
        super(requestId);
        Region = region;
        Identity = identity;
        // The password parameter is stored as NewPassword, which is also the JSON key the server
        // receives.
        NewPassword = password;
        VerificationCode = verificationCode;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "ResetPassword";
    }

    @Override
    public String getPostData() {
        // Each field becomes one string entry keyed by its own name, so the object holds these
        // four keys in no fixed order.
        Map<String, String> params = new HashMap<>();
        params.put("Region", Region);
        params.put("Identity", Identity);
        params.put("NewPassword", NewPassword);
        params.put("VerificationCode", VerificationCode);
        return (new JSONObject(params)).toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
