package com.belralor.lormetra.core.ion.requests.chat;

/**
 * Network Request Handler for Delete Messages In Conversation
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation/{conversationId}/message?messageIds={messageIds}" </p>
 * <p>request method: DELETE </p>
 */
public class DeleteMessagesInConversationNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;
    private String messageIds;

    /**
     * Constructor of the class
     *
     * @param serviceType    the service type of the request
     * @param groupId        the group_id
     * @param conversationId the converstaion_id
     * @param messageIds     the mesage ids
     */
    public DeleteMessagesInConversationNetworkRequest(int serviceType, String groupId, String conversationId, String messageIds) {
        super(serviceType);
        this.groupId = groupId;
        this.conversationId = conversationId;
        this.messageIds = messageIds;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        // The messageIds value goes into the query string without encoding, so the caller must
        // pass it already in the form the server expects.
        return super.getRequestUrl() + this.groupId + "/conversation/" + this.conversationId
                + "/message" + "?messageIds=" + messageIds;
    }

    /**
     * Ckechs if the request is a delete request
     *
     * @return true, since the request is a delete request
     */
    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
