/*
 * Builds a POST that signs an Idenedi organization up with a SimpleStrata server whose base URL
 * the caller supplies. The body is a four-field JSON object built by Gson.
 */
package com.belralor.lormetra.core.ion.requests.simplestrata;

import com.belralor.lormetra.core.ion.BaseSimpleStrataNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostSignupIdenediOrganizationNetworkRequest extends BaseSimpleStrataNetworkRequest {

    private String baseUrl;
    private String IdenediCode;
    private String OrganizationName;
    private String IdenediGroupId;
    private String IdenediGroupPassword;

    public PostSignupIdenediOrganizationNetworkRequest(int serviceType, String baseUrl, String IdenediCode, String OrganizationName, String IdenediGroupId, String IdenediGroupPassword){
        super(serviceType);
        this.baseUrl = baseUrl;
        this.IdenediCode = IdenediCode;
        this.OrganizationName = OrganizationName;
        this.IdenediGroupId = IdenediGroupId;
        this.IdenediGroupPassword = IdenediGroupPassword;
    }

    @Override
    public String getRequestUrl() {
        // baseUrl is concatenated as is, so it must carry its own trailing slash; without one,
        // "api" runs into its last segment.
        return baseUrl + "api/OrganizationApi/IdenediSignup";
    }

    @Override
    public String getPostData() {
        return getPayloadData();
    }

    private String getPayloadData() {
        // Field names are sent verbatim as JSON keys, and the group password travels in the
        // request body together with the code, organization name and group id.
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("IdenediCode", IdenediCode);
        payload.put("OrganizationName", OrganizationName);
        payload.put("IdenediGroupId", IdenediGroupId);
        payload.put("IdenediGroupPassword", IdenediGroupPassword);

        return new Gson().toJson(payload);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
