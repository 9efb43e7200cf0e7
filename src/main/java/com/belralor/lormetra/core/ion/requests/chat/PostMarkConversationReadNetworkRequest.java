package com.belralor.lormetra.core.ion.requests.chat;

/**
 * Network Request Handler for Post Mark Conversation Read
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation/{conversationId}/message?markRead=true" </p>
 * <p>request method: POST </p>
 */
public class PostMarkConversationReadNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;

    /**
     * Constructor of the class
     *
     * @param serviceType    the service type of the request
     * @param groupId        the group id
     * @param conversationId the conversation id
     */
    public PostMarkConversationReadNetworkRequest(int serviceType, String groupId, String conversationId) {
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
        // The markRead flag is carried in the query string, and no post data is set here.
        return super.getRequestUrl() + this.groupId + "/conversation/" + this.conversationId
                + "/message" + "?markRead=true";
    }

    /**
     * Ckechs if the request is a post request
     *
     * @return true, since the request is a post request
     */
    @Override
    public boolean isPostRequest() {
        return true;
    }
}
