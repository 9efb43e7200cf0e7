/*
 * File details shown with a comment: the name, size and type, all as strings that can be both set
 * and read.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.comments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AttachmentCommentsDAO extends BaseDAO {

    private String fileName;
    /**
     * The size is text, so any number formatting or unit is left to the caller.
     */
    private String fileSize;
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
