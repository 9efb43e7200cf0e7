package com.belralor.lormetra.core.ion.requests.chat;

/**
 * Network Request Handler for Get All User Converstaions
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/group/{groupId}/conversation" </p>
 * <p>request method: GET </p>
 */
public class GetAllUserConversationsNetworkRequest extends BaseChatNetworkRequest {

    // properties
    private String groupId;

    /**
     * Constructor of the class
     *
     * @param serviceType the service type of the request
     * @param groupId     the group_id
     */
    public GetAllUserConversationsNetworkRequest(int serviceType, String groupId) {
        super(serviceType);
        this.groupId = groupId;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + this.groupId + "/conversation";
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
