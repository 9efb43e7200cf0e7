package com.belralor.lormetra.core.ion.requests.chat;

import com.google.gson.Gson;

import java.util.List;

/**
 * Network Request Handler for Add Or Remove Participants in Conversation
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation/{conversationId}/participants" </p>
 * <p>request method: POST or DELETE </p>
 */
public class AddOrRemoveParticipantsFromConversationNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;
    private List<String> participantsIds;
    private boolean isToRemove;

    /**
     * Constructor of the class
     *
     * @param serviceType     the service type of the request
     * @param groupId         the group_id
     * @param conversationId  the conversation_id
     * @param participantsIds the participants iedendis
     * @param isToRemove      whether to remove the participants instead of adding them
     */
    public AddOrRemoveParticipantsFromConversationNetworkRequest(int serviceType, String groupId, String conversationId, List<String> participantsIds, boolean isToRemove) {
        super(serviceType);
        this.groupId = groupId;
        this.conversationId = conversationId;
        this.participantsIds = participantsIds;
        this.isToRemove = isToRemove;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        // The same URL is used for both adding and removing; only the HTTP method differs.
        return super.getRequestUrl() + this.groupId + "/conversation/" + this.conversationId
                + "/participants";
    }

    /**
     * Constructs Body Request model
     *
     * @return Body Request model
     */
    private String getBodyData() {
        // Adding and removing share one body: a bare JSON array of the participant ids.
        Gson gson = new Gson();
        return gson.toJson(this.participantsIds);
    }

    /**
     * Gets the post Request model data to apply with the request
     *
     * @return post Request model data
     */
    @Override
    public String getPostData() {
        return getBodyData();
    }

    /**
     * Ckechs if the request is a post request
     *
     * @return true when the participants are to be added
     */
    @Override
    public boolean isPostRequest() {
        // This check and isDeleteRequest are exact opposites, so exactly one of POST or DELETE is
        // ever active.
        return !this.isToRemove;
    }

    /**
     * Gets the request Body
     *
     * @return the request Body
     */
    @Override
    public String getDeleteData() {
        return getBodyData();
    }

    /**
     * Ckechs if the request is a delete request
     *
     * @return true when the participants are to be removed
     */
    @Override
    public boolean isDeleteRequest() {
        return this.isToRemove;
    }
}
