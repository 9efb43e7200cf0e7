package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the tags set on a product.
 */
public class GetTechnadoptTopicTagsResponseBean extends BaseNetworkResponseBean {

    @SerializedName("TopicTags")
    private ArrayList<TechnadoptTopicTagModel> topicTagsList;

    /**
     * Never null: a missing "TopicTags" array gives an empty list, which is kept.
     */
    public ArrayList<TechnadoptTopicTagModel> getTopicTagsList() {
        if (topicTagsList == null) {
            topicTagsList = new ArrayList<>();
        }
        return topicTagsList;
    }
}
