/*
 * Builds a multipart upload of a profile image file. It targets the user's image, or that group's
 * image when a group id is given. The URL is built the same way as in the profile image delete
 * request.
 */
package com.belralor.lormetra.core.ion.requests.user;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.io.File;

/**
 * Network request class used to set or update the user's profile image
 */
public class SetProfileImageNetworkRequest extends BaseUserNetworkRequest {

    private File fileProfileImage;
    String groupId;

    public SetProfileImageNetworkRequest(int apiRequestId, File fileProfileImage, String groupId) {
        super(apiRequestId);

        this.fileProfileImage = fileProfileImage;
        this.groupId = groupId;
        // Sets the inherited mFileName to the fixed value image; getMultiPartFile returns the
        // actual file separately.
        mFileName = "image";
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl();
        String strCompleteUrl = url + "profileimage";
        // A non-empty groupId rewrites every user in the base URL to group, then appends the id
        // and profileimage.
        if(!CommonObjects.testEmpty(groupId)) {
            url = url.replaceAll("user", "group");
            strCompleteUrl = url + "/" + groupId + "/" +  "profileimage";
        }

        return strCompleteUrl;
    }

    @Override
    public File getMultiPartFile() {
        return fileProfileImage;
    }

    @Override
    public boolean isMultiPartRequest() {
        return true;
    }
}
