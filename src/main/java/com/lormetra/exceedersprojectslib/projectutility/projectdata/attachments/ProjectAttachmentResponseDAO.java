package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

/**
 * Answer of the file upload: the stored file's id and unique key with its name, MIME type and size.
 */
public class ProjectAttachmentResponseDAO extends ResponseDAO {

    private String fileId;
    private String fileName;
    private String fileSize;
    private String fileType;
    private String fileUniqueKey;

    public String getFileId() {
        return fileId;
    }

    public String getFileUniqueKey() {
        return fileUniqueKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }
}
