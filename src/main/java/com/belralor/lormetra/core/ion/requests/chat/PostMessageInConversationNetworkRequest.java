package com.belralor.lormetra.core.ion.requests.chat;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network Request Handler for Post Message in Conversation
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation/{conversationId}/message/file"
 * or "baseURL:commType/group/{groupId}/conversation/{conversationId}/message" </p>
 * <p>request method: POST </p>
 */
public class PostMessageInConversationNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;
    private String messageTextOrFileUrl;
    private boolean isFile;
    private String inReplyToMessageId;

    /**
     * Constructor of the class
     *
     * @param serviceType          the service type of the request
     * @param groupId              the group_id
     * @param conversationId       the conversation_id
     * @param messageTextOrFileUrl the message text or the file url
     * @param isFile               whether the message is a file url
     */
    public PostMessageInConversationNetworkRequest(int serviceType, String groupId, String conversationId, String messageTextOrFileUrl, boolean isFile) {
        super(serviceType);
        this.groupId = groupId;
        this.conversationId = conversationId;
        this.messageTextOrFileUrl = messageTextOrFileUrl;
        this.isFile = isFile;
    }

    /**
     * Sets the in reply to message id
     *
     * @param inReplyToMessageId the in reply to message id
     */
    public void setInReplyToMessageId(String inReplyToMessageId) {
        this.inReplyToMessageId = inReplyToMessageId;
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

        // File messages go to the "/file" endpoint, so this flag must agree with the body key
        // chosen in getPostData.
        if (this.isFile) {
            return url + "/file";
        }
        return url;
    }

    /**
     * Gets the post Request model data to apply with the request
     *
     * @return post Request model data
     */
    @Override
    public String getPostData() {
        Map<String, Object> data = new HashMap<>();
        // One string holds either the text or the file URL, and the isFile flag decides whether it
        // is sent as FileUrl or Content.
        if (this.isFile) {
            data.put("FileUrl", this.messageTextOrFileUrl);
        } else {
            data.put("Content", this.messageTextOrFileUrl);
        }
        // The reply id is sent only when it is non-empty; otherwise the message is posted as a
        // normal message.
        if (!CommonObjects.testEmpty(this.inReplyToMessageId)) {
            data.put("InReplyToMessageId", this.inReplyToMessageId);
        }
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.toString();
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
