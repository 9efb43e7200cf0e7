package com.belralor.lormetra.core.ion.requests.authentication;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifySMSVerificationCodeNetworkRequest extends BaseAccountNetworkRequest {
    private String VerificationCode, Region, PhoneNumber, Identity;

    /**
     * This method is used for SMS based mobile number verification
     * @param requestId
     * @param verificationCode
     * @param region
     * @param mobileNumber
     * @param identity
     */
    public VerifySMSVerificationCodeNetworkRequest(int requestId, String verificationCode, String region, String mobileNumber, String identity) {
        super(requestId);
        VerificationCode = verificationCode;
        Region = region;
        PhoneNumber = mobileNumber;
        Identity = identity;
    }

    /**
     * A non-empty phone number here makes getPostData send it instead of the identity.
     */
    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setIdentity(String identity) { Identity = identity; }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "VerifySMSVerificationCode";
    }

    @Override
    public String getPostData() {
        Map<String, String> params = new HashMap<>();
        // Code and region are always included; only one of phone number or identity follows.
        params.put("VerificationCode", VerificationCode);
        params.put("Region", Region);
        // Add either phone number in case of sms verification or identity in case of email verification
        if (!CommonObjects.testEmpty(this.PhoneNumber)) {
            params.put("PhoneNumber", PhoneNumber);
        } else {
            params.put("Identity", Identity);
        }

        // Null values are dropped by JSONObject, so an empty identity and phone number leave just
        // code and region.
        return (new JSONObject(params)).toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
