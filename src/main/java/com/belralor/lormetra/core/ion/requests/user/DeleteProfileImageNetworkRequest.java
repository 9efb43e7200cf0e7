/*
 * Builds a DELETE for a profile image. It targets the user's image unless a group id is given, in
 * which case it targets that group's image.
 */
package com.belralor.lormetra.core.ion.requests.user;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

/**
 * Network request class used to delete the existing user's profile image
 */
public class DeleteProfileImageNetworkRequest extends BaseUserNetworkRequest {

    String groupId;

    public DeleteProfileImageNetworkRequest(int apiRequestId, String groupId) {
        super(apiRequestId);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl();
        String strCompleteUrl = url + "profileimage";
        // With a non-empty groupId, every occurrence of user in the base URL becomes group before
        // the id and profileimage are appended.
        if(!CommonObjects.testEmpty(groupId)) {
            url = url.replaceAll("user", "group");
            strCompleteUrl = url + "/" + groupId + "/" +  "profileimage";
        }
        return strCompleteUrl;
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
