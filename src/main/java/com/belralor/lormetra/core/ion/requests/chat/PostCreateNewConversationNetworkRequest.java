package com.belralor.lormetra.core.ion.requests.chat;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network Request Handler for Post Create New Converstaion
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation[/sub/{subGroupId}][/{directParticipantId}]" </p>
 * <p>request method: POST </p>
 */
public class PostCreateNewConversationNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;
    private String conversationId;
    private boolean isCreateGroupConversation;
    private List<String> participantsIds;
    private String directParticipantId;
    private List<String> adminIds;
    private String groupConversationImageUrl;
    private String groupConversationTitle;
    private String subGroupIdForNewConversation;

    /**
     * Constructor of the class
     *
     * @param serviceType     the service type of the request
     * @param groupId         the group_id
     * @param conversationId  the conversation_id
     * @param participantsIds the participants ids
     */
    public PostCreateNewConversationNetworkRequest(int serviceType, String groupId, String conversationId, List<String> participantsIds) {
        super(serviceType);
        this.groupId = groupId;
        this.conversationId = conversationId;
        this.participantsIds = participantsIds;
    }

    /**
     * Sets the admin ids
     *
     * @param adminIds the admin ids
     */
    public void setAdminIds(List<String> adminIds) {
        this.adminIds = adminIds;
    }

    /**
     * Sets the direct participant id
     *
     * @param directParticipantId the direct participant id
     */
    public void setDirectParticipantId(String directParticipantId) {
        this.directParticipantId = directParticipantId;
    }

    /**
     * Sets the create group conversation
     *
     * @param createGroupConversation the create group conversation
     */
    public void setCreateGroupConversation(boolean createGroupConversation) {
        isCreateGroupConversation = createGroupConversation;
    }

    /**
     * Sets the group converstaion image url
     *
     * @param groupConversationImageUrl the group conversation image url
     */
    public void setGroupConversationImageUrl(String groupConversationImageUrl) {
        this.groupConversationImageUrl = groupConversationImageUrl;
    }

    /**
     * Sets the group conversation title
     *
     * @param groupConversationTitle the group conversation title
     */
    public void setGroupConversationTitle(String groupConversationTitle) {
        this.groupConversationTitle = groupConversationTitle;
    }

    /**
     * Sets the sub group id for the new conversation
     *
     * @param subGroupIdForNewConversation the sub group id for the new conversation
     */
    public void setSubGroupIdForNewConversation(String subGroupIdForNewConversation) {
        this.subGroupIdForNewConversation = subGroupIdForNewConversation;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + this.groupId + "/conversation";

        // A sub group adds "/sub/{id}", and a direct participant id is then appended after it. For
        // example, a group g, sub group s and participant p give "g/conversation/sub/s/p".
        if (!CommonObjects.testEmpty(subGroupIdForNewConversation)) {
            url = url + "/sub/" + subGroupIdForNewConversation;
        }

        if (CommonObjects.testEmpty(this.directParticipantId)) {
            return url;
        }

        return url + "/" + this.directParticipantId;
    }

    /**
     * Gets the post Request model data to apply with the request
     *
     * @return post Request model data
     */
    @Override
    public String getPostData() {


        // sub group converstaion

        if(!CommonObjects.testEmpty(this.subGroupIdForNewConversation)){
            return "";
        }

        // group converstaion

        if (isCreateGroupConversation) {

            // In the group conversation body, the image and title are sent even when null, and
            // JSONObject drops null values.
            Map<String, Object> data = new HashMap<>();

            data.put("Participants", this.participantsIds);

            // if its a group conversation

            if (isCreateGroupConversation) {
                data.put("ImageUrl", groupConversationImageUrl);
                data.put("Title", groupConversationTitle);
            }

            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.toString();
        } // direct coversation by adding the participant id to the end

        else if (!CommonObjects.testEmpty(this.directParticipantId)) {
            return "";
        }

        // named conversation creation
        else {

            Map<String, Object> data = new HashMap<>();

            // In the named conversation body, the id is included only when it is non-empty and the
            // admins only when the list is non-empty. The participants are always included.
            if (!CommonObjects.testEmpty(this.conversationId)) {
                data.put("ConversationId", this.conversationId);
            }

            data.put("Participants", this.participantsIds);

            if (this.adminIds != null && this.adminIds.size() > 0) {
                data.put("Admins", this.adminIds);
            }

            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.toString();
        }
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
