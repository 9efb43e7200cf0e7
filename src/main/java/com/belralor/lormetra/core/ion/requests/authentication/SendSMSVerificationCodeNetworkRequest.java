/*
 * Asks the SendSMSVerificationCode endpoint to send a verification code, posting Region and either
 * PhoneNumber or Identity as JSON. The setters let a caller change the target after construction,
 * and getPostData reads whichever value is current. Unlike its siblings, the constructor takes the
 * requestId last.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendSMSVerificationCodeNetworkRequest extends BaseAccountNetworkRequest {
    private String Region, PhoneNumber, Identity;

    public SendSMSVerificationCodeNetworkRequest(String region, String phoneNumber, String identity, int requestId) {
        super(requestId);
        Region = region;
        PhoneNumber = phoneNumber;
        Identity = identity;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public void setIdentity(String identity) {
        this.Identity = identity;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "SendSMSVerificationCode";
    }

    @Override
    public String getPostData() {
        // Prepare post arguments
        Map<String, String> params = new HashMap<>();
        params.put("Region", Region);

        // Add either phone number in case of sms verification or identity in case of email verifications
        if (!CommonObjects.testEmpty(this.PhoneNumber)) {
            params.put("PhoneNumber", PhoneNumber);
        } else {
            params.put("Identity", Identity);
        }
        return (new JSONObject(params)).toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
