/*
 * Builds a POST that issues a contract from a template either to an existing member or to a named
 * person. The URL takes the template's instance id, so contractTemplate must be non-null before
 * getRequestUrl runs. getPostData assembles a map of contract details and serializes it with a
 * plain Gson. Before that, it converts the template's custom fields with a separate Gson that
 * renames one field.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostContractNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, memberId, memberName, memberTitle;
    private ContractTemplate contractTemplate;
    private ArrayList<String> attachedFilesUrls;

    public PostContractNetworkRequest(int serviceType, String groupIdenedi, String memberId,
                                      ContractTemplate contractTemplate, ArrayList<String> attachedFilesUrls, String memberName, String memberTitle) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.memberId = memberId;
        this.contractTemplate = contractTemplate;
        this.attachedFilesUrls = attachedFilesUrls;
        this.memberName = memberName;
        this.memberTitle = memberTitle;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/contracttemplate/"
                + contractTemplate.getInstanceId() + "/contract";
    }

    @Override
    public String getPostData() {
        // This Gson is used only for the custom fields. A Java field named DefaultValue is written
        // under the key Value, and every other field keeps its own name.
        Gson gson = new GsonBuilder()
                .setFieldNamingStrategy(field -> {
                    if (field.getName().equals("DefaultValue")) {
                        return "Value";
                    } else {
                        return field.getName();
                    }
                })
                .create();
        // Missing default dates are sent as empty strings rather than being left out.
        String startDate = contractTemplate.getDefaultStartDate() == null ? "" : contractTemplate.getDefaultStartDate();
        String endDate = contractTemplate.getDefaultEndDate() == null ? "" : contractTemplate.getDefaultEndDate();
        Map<String, Object> dataMap = new HashMap<>();
        // The recipient keys are exclusive. A non-empty memberId sends only MemberIdenedi;
        // otherwise MemberName and MemberTitle are sent instead, even if they are null.
        if(!CommonObjects.testEmpty(this.memberId)) {
            dataMap.put("MemberIdenedi", memberId);
        }else{
            dataMap.put("MemberName", memberName);
            dataMap.put("MemberTitle", memberTitle);
        }
        dataMap.put("StartDate", startDate);
        dataMap.put("EndDate", endDate);
        // The already-converted tree is embedded as is, so the Value rename survives the outer
        // serialization by gsonData.
        dataMap.put("CustomFields", gson.toJsonTree(contractTemplate.getCustomFields()));
        dataMap.put("AttachmentUrls", attachedFilesUrls);
        Gson gsonData = new Gson();
        return gsonData.toJson(dataMap);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
