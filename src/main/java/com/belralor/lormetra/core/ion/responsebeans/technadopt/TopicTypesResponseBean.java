/*
 * Maps the TopicTypes JSON array into a list of TopicTypesModel. The list has no initializer, so
 * it stays null when the response lacks that key.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicTypesResponseBean extends BaseNetworkResponseBean {

    @SerializedName("TopicTypes")
    private ArrayList<TopicTypesModel> topicTypesModelArrayList;

    public TopicTypesResponseBean() {
    }

    public ArrayList<TopicTypesModel> getTopicTypesModelArrayList() {
        return topicTypesModelArrayList;
    }

}
