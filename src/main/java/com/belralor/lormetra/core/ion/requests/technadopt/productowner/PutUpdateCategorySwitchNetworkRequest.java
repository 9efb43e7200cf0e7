/*
 * Sets one slide's active status with a PUT whose URL carries the topic id, the slide id and the
 * new flag. The whole slide model is also serialized as the body, returned by both getPutData and
 * getPostData, though only the PUT flag is set.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.google.gson.Gson;

public class PutUpdateCategorySwitchNetworkRequest extends BaseTechnadoptNetworkRequest {
    private TechnadoptTopicSlideModel technadoptTopicSlideModel;
    private Boolean isChecked;

    public PutUpdateCategorySwitchNetworkRequest(int requestType, TechnadoptTopicSlideModel technadoptTopicSlideModel,
                                                 Boolean isChecked) {
        super(requestType);
        this.technadoptTopicSlideModel = technadoptTopicSlideModel;
        this.isChecked = isChecked;
    }

    @Override public String getRequestUrl() {
        // Double quotes are stripped from the slide id before it goes into the path, so an id
        // stored as "s1" with its quotes becomes s1.
        String slideId = technadoptTopicSlideModel.getSlideId().replaceAll("\"", "");
        // isChecked is a Boolean, so concatenation writes true or false, and a null flag would be
        // written as the text null.
        return super.getRequestUrl() + "api/category/" + technadoptTopicSlideModel.getTopicId() + "/slide/" + slideId
                + "/ActiveStatus?isActive=" + isChecked;
    }

    @Override public String getPutData() {
        return this.getPayloadData();
    }


    @Override public String getPostData() {
        return this.getPayloadData();
    }

    private String getPayloadData() {
        return new Gson().toJson(this.technadoptTopicSlideModel);
    }

    /**
     * POST is turned off explicitly so that PUT is the only method flag that returns true.
     */
    @Override
    public boolean isPostRequest() {
        return false;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
