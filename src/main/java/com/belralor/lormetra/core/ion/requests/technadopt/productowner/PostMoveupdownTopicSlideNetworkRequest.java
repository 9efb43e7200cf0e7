/*
 * Sends a new slide order for one category as a PUT. Its JSON body holds the category id and the
 * ordered slide ids.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostMoveupdownTopicSlideNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String CategoryIds;
    private ArrayList<String> slideIds;

    public PostMoveupdownTopicSlideNetworkRequest(int requestType, String CategoryIds, ArrayList<String> slideIds) {
        super(requestType);
        this.CategoryIds = CategoryIds;
        this.slideIds = slideIds;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/Slide/Reorder";
    }

    @Override public boolean isPutRequest() {
        return true;
    }

    /**
     * The body is supplied only through getPutData, which matches isPutRequest returning true.
     */
    @Override public String getPutData() {
        return getPayloadData();
    }

    private String getPayloadData() {

        Map<String, Object> params = new HashMap<>();
        params.put("CategoryId", CategoryIds);
        // Gson writes the list as a JSON array in list order, so ["s2","s1"] places s2 first. The
        // array order is what carries the reordering.
        params.put("SlideIds", slideIds);
        return new Gson().toJson(params);
    }
}
