/*
 * Builds a POST that sends an ordered list of strings to the record order endpoint, optionally
 * under a group. The body is a JSON array in list order.
 */
package com.belralor.lormetra.core.ion.requests.records;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class OrderUserRecordNetworkRequest extends BaseIdenediNetworkRequest {

    private ArrayList<String> dynamicValues;
    private String groupId;

    public OrderUserRecordNetworkRequest(int serviceType, ArrayList<String> dynamicValues) {
        super(serviceType);
        this.dynamicValues = dynamicValues;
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
        requestUrl += "/record/order";
        return requestUrl;
    }

    @Override
    public String getPostData() {
        // Copies each value in list order, so ["b","a"] is sent as ["b","a"]. An empty list gives
        // "[]", and a null list throws NullPointerException.
        JSONArray array = new JSONArray();
        for (int i = 0; i < dynamicValues.size(); i++) {
            array.put(dynamicValues.get(i));
        }
        return array.toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
