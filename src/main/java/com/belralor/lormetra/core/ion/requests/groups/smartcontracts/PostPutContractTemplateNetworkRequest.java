/*
 * Builds one request for both creating and updating a contract template. A null template means
 * create, with a POST to /contracttemplate. A non-null template means update, with a PUT to
 * /contracttemplate/ plus the template's instance id. Either way, the name and the default dates
 * travel in the query string.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PostPutContractTemplateNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, templateName;
    private ContractTemplate contractTemplate;

    public PostPutContractTemplateNetworkRequest(int serviceType, String groupIdenedi,
                                                 ContractTemplate contractTemplate, String templateName) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.contractTemplate = contractTemplate;
        // Encoding happens once here, and getRequestUrl uses the result as is; spaces become plus
        // signs, so Lease Draft becomes Lease+Draft. A null name makes URLEncoder throw. If the
        // charset lookup throws, templateName stays null and the URL carries templateName=null.
        try {
            this.templateName = URLEncoder.encode(templateName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {

        String url = super.getRequestUrl() + groupIdenedi + "/contracttemplate";

        // Dates are sent empty when there is no template or no default. Unlike the name, they are
        // not URL-encoded.
        String startDate = "", endDate = "";
        if (contractTemplate != null) {
            startDate = contractTemplate.getDefaultStartDate() == null ? "" :
                    contractTemplate.getDefaultStartDate();
            endDate = contractTemplate.getDefaultEndDate() == null ? "" :
                    contractTemplate.getDefaultEndDate();
            url = url + "/" + contractTemplate.getInstanceId();
        }
        url = url + "?templateName=" + templateName + "&defaultStartDate=" + startDate
                + "&defaultEndDate=" + endDate;

        return url;
    }

    @Override
    public boolean isPostRequest() {
        // This and isPutRequest are exact opposites, so exactly one verb is chosen for any
        // template value.
        return (contractTemplate == null);
    }

    @Override
    public boolean isPutRequest() {
        return (contractTemplate != null);
    }
}
