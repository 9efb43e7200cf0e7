/*
 * Builds a GET request for one item by id, choosing between a definition path and an application
 * details path with the isDefinition flag fixed at construction. An api URL or access token set
 * afterwards replaces the inherited value only when CommonObjects.testEmpty reports it non-empty.
 */
package com.belralor.lormetra.core.ion.requests.esp;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

public class GetESPApplicationDetailsNetworkRequest extends BaseEspNetworkRequest {
    private String id;
    private boolean isDefinition;
    private String apiUrl;
    private String accessToken;

    public GetESPApplicationDetailsNetworkRequest(int serviceType,String id,boolean isDefinition) {
        super(serviceType);
        this.id = id;
        this.isDefinition = isDefinition;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        if(!CommonObjects.testEmpty(apiUrl)){
            requestUrl = apiUrl;
        }
        // With base "X" and id "7", true gives "X/definition/forApplicationV2/7" and false gives
        // "X/application/detailsv2/7".
        if(isDefinition){
            return requestUrl + "/definition/forApplicationV2/"+id;
        }else
            return requestUrl + "/application/detailsv2/"+id;
    }

    @Override
    public String getAccessToken() {
        String accessTokenValue = super.getAccessToken();
        if (!CommonObjects.testEmpty(accessToken)) {
            accessTokenValue = accessToken;
        }
        return accessTokenValue;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
