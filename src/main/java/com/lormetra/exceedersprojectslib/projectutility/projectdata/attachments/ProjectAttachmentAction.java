/*
 * Lists the three actions an attachment request can name.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

/**
 * Attachment Actions
 */
public enum ProjectAttachmentAction {
    /**
     * Declaration order fixes ordinal(): UPLOAD is 0, DELETE is 1 and DOWNLOAD is 2, so reordering
     * the constants changes those numbers.
     */
    UPLOAD,
    DELETE,
    DOWNLOAD
}
