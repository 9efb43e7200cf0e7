/*
 * Builds the request that saves a topic's details, either updating an existing category or adding
 * a new one. The constructor makes this choice once from the topic's category id and stores it in
 * isPutRequest. That flag then drives the URL, the HTTP method flags and the payload. getPutData
 * and getPostData both return the same JSON from getPayloadData, so either accessor yields the
 * body for the chosen method.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PutUpdateTopicInfoNetworkRequest extends BaseTechnadoptNetworkRequest {

    private GetTopicDetailModelResponseBean topicFullInfo;
    /**
     * True when the topic already has a category id. It is set only in the constructor and is
     * false by default, so a new topic goes to Add as a POST.
     */
    private boolean isPutRequest;

    public PutUpdateTopicInfoNetworkRequest(int apiRequestId, GetTopicDetailModelResponseBean topicFullInfo) {
        super(apiRequestId);
        this.topicFullInfo = topicFullInfo;

        // topicFullInfo must not be null, because its category id is read here. A topic whose
        // category id testEmpty reports as non-empty is treated as existing and sent to Update.
        if(!CommonObjects.testEmpty(this.topicFullInfo.getCategoryID())){
            isPutRequest = true;
        }
    }

    @Override
    public String getRequestUrl() {
        if (isPutRequest) {
            return super.getRequestUrl() + "api/Category/Update";
        } else {
            return super.getRequestUrl() + "api/Category/Add";
        }
    }

    @Override
    public boolean isPutRequest() {
        return isPutRequest;
    }

    @Override
    public boolean isPostRequest() {
        // The two flags are always opposite, so exactly one of PUT and POST is reported.
        return !isPutRequest;
    }

    @Override
    public String getPutData() {
        return getPayloadData();
    }

    @Override
    public String getPostData() {
        return getPayloadData();
    }

    /**
     * Copies the topic's fields into a raw map under the server's key names and serializes the map
     * with Gson.
     */
    private String getPayloadData() {
        Map params = new HashMap();
        params.put("CategoryID", topicFullInfo.getCategoryID());
        params.put("CategoryName", topicFullInfo.getCategoryName());
        params.put("Description", topicFullInfo.getDescription());
        params.put("VideoURL", topicFullInfo.getVideoURL());
        params.put("Image", topicFullInfo.getImageData());
        params.put("YoutubeChannelID", topicFullInfo.getYoutubeChannelID());
        params.put("Website", topicFullInfo.getWebsite());
        params.put("OwnerDesignation", topicFullInfo.getOwnerDesignation());
        params.put("CoverImageURL", topicFullInfo.getCoverImageURL());
        params.put("TopicTypeID", topicFullInfo.getTopicTypeId());
        params.put("OpenForOwnership", topicFullInfo.isOpenForOwnership());
        params.put("AccessListId", topicFullInfo.getAccessListId());
        params.put("Languages", topicFullInfo.getLanguages());
        params.put("OwnerIdenedi", topicFullInfo.getOwnerIdenedi());
        params.put("MetaDescription", topicFullInfo.getMetaDescription());

        // Updates send tags under MetaTopicTags. Adds send TopicTags only when the topic's tag
        // value is not null, and otherwise leave the key out.
        if (isPutRequest) {
            params.put("MetaTopicTags", topicFullInfo.getMetaTopicTags());
        } else {
            if (topicFullInfo.gettopicTags() != null) {
                params.put("TopicTags", topicFullInfo.gettopicTags());
            }
        }
        return new Gson().toJson(params);
    }

}
