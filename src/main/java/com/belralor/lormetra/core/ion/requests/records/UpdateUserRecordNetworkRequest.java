/*
 * Builds a PUT that replaces a record's label, dynamic values and visibility list. The record is
 * addressed by its instance id, optionally under a group, and the body uses the same JSON keys as
 * the create request.
 */
package com.belralor.lormetra.core.ion.requests.records;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UpdateUserRecordNetworkRequest extends BaseIdenediNetworkRequest {

    private String groupId;
    private String instanceId;
    private String label;
    private Object dynamicValues;
    private ArrayList<String> visibleToList;

    public UpdateUserRecordNetworkRequest(int serviceType, String instanceId, String label, Object dynamicValues, ArrayList<String> visibleToList) {
        super(serviceType);
        this.instanceId = instanceId;
        this.label = label;
        this.dynamicValues = dynamicValues;
        this.visibleToList = visibleToList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        if (!CommonObjects.testEmpty(groupId)) {
            requestUrl += "group/" + groupId;
        }
        // Unlike create, the type is not part of the path: group "g1" and id "42" give base +
        // "group/g1/record/42", otherwise base + "/record/42".
        requestUrl += "/record/";
        requestUrl += instanceId;
        return requestUrl;
    }

    @Override
    public String getPutData() {
        // Gson serializes the HashMap, so key order in the JSON follows the map's iteration order
        // and is not fixed.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Label", label);
        data.put("DynamicValue", dynamicValues);
        data.put("VisibleTo", visibleToList);
        return new Gson().toJson(data);
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
