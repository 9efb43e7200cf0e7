/*
 * Builds a POST that creates a record of a given type, optionally under a group. The label,
 * dynamic values and visibility list are sent as one JSON object serialized by Gson.
 */
package com.belralor.lormetra.core.ion.requests.records;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreateUserRecordNetworkRequest extends BaseIdenediNetworkRequest {

    private String groupId;
    private String type;
    private String label;
    private Object dynamicValues;
    private ArrayList<String> visibleToList;

    public CreateUserRecordNetworkRequest(int serviceType, String type, String label, Object dynamicValues, ArrayList<String> visibleToList) {
        super(serviceType);
        this.type = type;
        this.label = label;
        this.dynamicValues = dynamicValues;
        this.visibleToList = visibleToList;
    }

    /**
     * Optional; when left null or empty, getRequestUrl adds no group segment.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setDynamicValues(Object dynamicValues) {
        this.dynamicValues = dynamicValues;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        // With groupId "g1" and type "note" the URL is base + "group/g1/record/note"; without a
        // group it is base + "/record/note".
        if (!CommonObjects.testEmpty(groupId)) {
            requestUrl += "group/" + groupId;
        }
        return requestUrl + "/record/" + type;
    }

    @Override
    public String getPostData() {
        // The keys Label, DynamicValue and VisibleTo form the body. dynamicValues may be any
        // object Gson can serialize, and setDynamicValues can replace it before the body is built.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Label", label);
        data.put("DynamicValue", dynamicValues);
        data.put("VisibleTo", visibleToList);
        return new Gson().toJson(data);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
