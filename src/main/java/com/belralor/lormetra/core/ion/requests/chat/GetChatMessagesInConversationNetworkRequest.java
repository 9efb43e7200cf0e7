package com.belralor.lormetra.core.ion.requests.chat;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

/**
 * Network Request Handler for Get Chat Messages in Conversation
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation/{conversationId}/message" </p>
 * <p>request method: GET </p>
 */
public class GetChatMessagesInConversationNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;
    private String afterMessageId;

    /**
     * Constructor of the class
     *
     * @param serviceType    the service type of the request
     * @param groupId        the group_id
     * @param conversationId the conversation_id
     * @param afterMessageId the after_message_id
     */
    public GetChatMessagesInConversationNetworkRequest(int serviceType, String groupId, String conversationId, String afterMessageId) {
        super(serviceType);
        this.groupId = groupId;
        this.conversationId = conversationId;
        this.afterMessageId = afterMessageId;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + this.groupId + "/conversation/" + this.conversationId
                + "/message";

        // With no afterMessageId the query is left out entirely; otherwise only messages after
        // that id are requested.
        if (CommonObjects.testEmpty(this.afterMessageId)) {
            return url;
        }

        return url + "?afterMessageId=" + this.afterMessageId;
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
