package com.belralor.lormetra.core.ion.requests.chat;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network Request Handler for Put Conversation
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation/{conversationId}" </p>
 * <p>request method: PUT </p>
 */
public class PutConversationNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;
    private String groupConversationImageUrl;
    private String groupConversationTitle;

    /**
     * Constructor of the class
     *
     * @param serviceType    the service type of the request
     * @param groupId        the group id
     * @param conversationId the conversation id
     */
    public PutConversationNetworkRequest(int serviceType, String groupId, String conversationId) {
        super(serviceType);
        this.groupId = groupId;
        this.conversationId = conversationId;
    }

    /**
     * Sets the group converstion image url
     *
     * @param groupConversationImageUrl the group converstion image url
     */
    public void setGroupConversationImageUrl(String groupConversationImageUrl) {
        this.groupConversationImageUrl = groupConversationImageUrl;
    }

    /**
     * Sets the group converstion title
     *
     * @param groupConversationTitle the group converstion title
     */
    public void setGroupConversationTitle(String groupConversationTitle) {
        this.groupConversationTitle = groupConversationTitle;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + this.groupId + "/conversation/" + this.conversationId;
    }

    /**
     * Gets the put request model data to apply with the request
     *
     * @return the put request model data
     */
    @Override
    public String getPutData() {

        Map<String, Object> data = new HashMap<>();
        // The image URL is always put in the map, but JSONObject drops null values, so it is sent
        // only when set. The title is sent only when it is non-empty.
        data.put("ImageUrl", groupConversationImageUrl);

        if (!CommonObjects.testEmpty(this.groupConversationTitle)) {
            data.put("Title", this.groupConversationTitle);
        }

        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.toString();
    }

    /**
     * Ckecks if the request is a put request
     *
     * @return true, since the request is a put request
     */
    @Override
    public boolean isPutRequest() {
        return true;
    }
}
