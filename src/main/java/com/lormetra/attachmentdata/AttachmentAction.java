package com.lormetra.attachmentdata;

/**
 * Purpose: AttachmentAction is an enum class for holding the attachment action
 */
public enum AttachmentAction {
    /**
     * The file server activity reads this value once the token call succeeds, choosing exactly one
     * operation.
     */
    UPLOAD,DELETE,DOWNLOAD;
}
