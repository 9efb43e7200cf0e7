/*
 * Read-only view of attachment metadata: the upload type, uploader, last updater and a list of
 * email addresses, exposed through getters with no setters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class AttachmentMetaDataDAO extends BaseDAO {

    private List<String> listOfEmails;
    private String updatedBy;
    private String uploadType;
    private String uploadedBy;

    public String getUploadType() {
        return uploadType;
    }

    /**
     * Returns the stored list itself, or null if the list was never filled, so changes made to the
     * returned list change this object.
     */
    public List<String> getListOfEmails() {
        return listOfEmails;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }
}
