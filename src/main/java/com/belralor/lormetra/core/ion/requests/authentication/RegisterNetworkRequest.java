/*
 * Posts a new user's registration details as a JSON object to the Register endpoint under the
 * account base path. All values are captured at construction and serialized only when getPostData
 * is called.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterNetworkRequest extends BaseAccountNetworkRequest {

    /**
     * Each field name matches its JSON key. PhoneNo is the one whose value comes from a parameter
     * with a different name, mobileNumber.
     */
    private String FirstName, LastName, Country, Region, PhoneNo, CountryCode, Password, VerificationCode;

    /**
     * Registers a new user
     * @param requestId
     * @param firstName
     * @param lastName
     * @param country
     * @param region
     * @param mobileNumber
     * @param countryCode
     * @param password
     * @param verificationCode
     */
    public RegisterNetworkRequest(int requestId, String firstName, String lastName, String country, String region, String mobileNumber, String countryCode, String password, String verificationCode) {
        super(requestId);
        FirstName = firstName;
        LastName = lastName;
        Country = country;
        Region = region;
        PhoneNo = mobileNumber;
        CountryCode = countryCode;
        Password = password;
        VerificationCode = verificationCode;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "Register";
    }

    @Override
    public String getPostData() {
        // The map becomes an org.json JSONObject, so the output holds the eight keys below, one
        // string value each, in HashMap iteration order, which is not fixed. Example: a first name
        // x and a last name y give FirstName x and LastName y.
        Map<String, String> params = new HashMap<>();
        params.put("FirstName", FirstName);
        params.put("LastName", LastName);
        params.put("Country", Country);
        params.put("Region", Region);
        params.put("PhoneNo", PhoneNo);
        params.put("CountryCode", CountryCode);
        params.put("Password", Password);
        params.put("VerificationCode", VerificationCode);
        return (new JSONObject(params)).toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
