/*
 * Builds a POST that adds a custom field to a contract template. The whole field object is sent as
 * the JSON body.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.google.gson.Gson;

public class PostCustomFieldNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, templateId;
    private ContractTemplate.CustomFields customField;

    public PostCustomFieldNetworkRequest(int serviceType, String groupIdenedi, String templateId, ContractTemplate.CustomFields customField) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.templateId = templateId;
        this.customField = customField;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/contracttemplate/" + templateId + "/field";
    }

    @Override
    public String getPostData() {
        // A default Gson is used, so every field keeps its Java name, unlike the
        // DefaultValue-to-Value rename in PostContractNetworkRequest. The template id goes in the
        // URL and the field itself goes entirely in the body.
        Gson gson = new Gson();
        return gson.toJson(customField);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
