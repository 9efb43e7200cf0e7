/*
 * Removes an attachment with a POST to api/Attachment/r/ followed by the attachment id as a path
 * segment. No body is built here.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class PostRemoveAttachmentNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String attachmentId;

    public PostRemoveAttachmentNetworkRequest(int requestType, String attachmentId) {
        super(requestType);
        this.attachmentId = attachmentId;
    }

    @Override public String getRequestUrl() {
        // The id is appended without encoding.
        return super.getRequestUrl() + "api/Attachment/r/" + this.attachmentId;
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
