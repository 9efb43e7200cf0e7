/*
 * Builds a DELETE request that removes one custom field from a contract template in a group, with
 * no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;

public class DeleteCustomFieldNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, templateId;
    private ContractTemplate.CustomFields customField;

    public DeleteCustomFieldNetworkRequest(int serviceType, String groupIdenedi, String templateId, ContractTemplate.CustomFields customField) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.templateId = templateId;
        this.customField = customField;
    }

    @Override
    public String getRequestUrl() {
        // This is the same path as PutCustomFieldNetworkRequest; only the verb differs.
        // customField must be non-null, because its id is read here, and nothing else from the
        // field object is sent.
        return super.getRequestUrl() + groupIdenedi + "/contracttemplate/" + templateId + "/field/" + customField.getId();
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
