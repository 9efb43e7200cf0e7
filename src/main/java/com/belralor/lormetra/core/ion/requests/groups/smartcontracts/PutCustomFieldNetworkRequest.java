/*
 * Builds a PUT that updates one custom field of a contract template. The field id goes in the URL
 * and the whole field goes in the JSON body.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.google.gson.Gson;

public class PutCustomFieldNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, templateId;
    private ContractTemplate.CustomFields customField;

    public PutCustomFieldNetworkRequest(int serviceType, String groupIdenedi, String templateId, ContractTemplate.CustomFields customField) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.templateId = templateId;
        this.customField = customField;
    }

    @Override
    public String getRequestUrl() {
        // customField must be non-null, because both this URL and getPutData read it. The body is
        // supplied through getPutData rather than getPostData, matching the PUT verb.
        return super.getRequestUrl() + groupIdenedi + "/contracttemplate/" + templateId + "/field/" + customField.getId();
    }

    @Override
    public String getPutData() {
        // Default Gson naming applies here, so no field is renamed, unlike the custom-field
        // conversion in PostContractNetworkRequest.
        Gson gson = new Gson();
        return gson.toJson(customField);
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
