package com.belralor.lormetra.core.ion.requests.chat;

/**
 * Network Request Handler for Get Conversation By ID
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation/{conversationId}" </p>
 * <p>request method: GET </p>
 */
public class GetConversationByIdNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;

    /**
     * Constructor of the class
     *
     * @param serviceType    the service type of the request
     * @param groupId        the group_id
     * @param conversationId the conversation_id
     */
    public GetConversationByIdNetworkRequest(int serviceType, String groupId, String conversationId) {
        super(serviceType);
        this.groupId = groupId;
        this.conversationId = conversationId;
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
     * Ckechs if the request is a Get request
     *
     * @return true, since the request is a Get request
     */
    @Override
    public boolean isGetRequest() {
        return true;
    }
}
