/*
 * Builds a GET request listing the fields available for a definition id. Callers may override the
 * base URL and access token through setters, and an override wins only when
 * CommonObjects.testEmpty reports it non-empty.
 */
package com.belralor.lormetra.core.ion.requests.esp;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

public class GetFormFieldsByDefinitionNetworkRequest extends BaseEspNetworkRequest {
    private String accessToken;
    private String url;
    /**
     * Stays 0 until setDefinitionId is called, and 0 is then sent as is.
     */
    private int definitionId;

    public GetFormFieldsByDefinitionNetworkRequest(int serviceType) {
        super(serviceType);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDefinitionId(int definitionId) {
        this.definitionId = definitionId;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        if (!CommonObjects.testEmpty(url)) {
            requestUrl = url;
        }
        // The section and stage ids are always 0 and isIncludeCurrentStage is always false; only
        // the definition id varies. The base is joined with no slash, so it must end with one.
        return requestUrl + "fields/availableFields/definition?defintionId="+definitionId+"&sectionId=0&stageId=0&isIncludeCurrentStage=false";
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
