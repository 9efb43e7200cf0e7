/*
 * Turns a category on or off with a PUT. Its JSON body carries the category id and the desired
 * active flag.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PutActivateDeactivateCategoryNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String categoryId;
    private boolean isActive;

    public PutActivateDeactivateCategoryNetworkRequest(int requestType, String categoryId, boolean isActive) {
        super(requestType);
        this.categoryId = categoryId;
        this.isActive = isActive;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/ActivateDeactivateCategory";
    }

    @Override
    public String getPutData() {
        Map<String, Object> params = new HashMap<>();
        // The key is spelled CategoryID, unlike CategoryId in the other bodies. Gson writes the
        // flag as a JSON boolean, for example {"CategoryID":"c1","IsActive":false}.
        params.put("CategoryID", this.categoryId);
        params.put("IsActive", this.isActive);

        return new Gson().toJson(params);
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
