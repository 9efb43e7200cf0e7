/*
 * Carries a single ProjectAttachmentsDAO as its result, on top of the fields ResponseDAO provides.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;

public class ResponseSaveInfoFileDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ResponseSaveInfoFileDAO";

    /**
     * Null until set; the setter stores the given reference without copying it.
     */
    private ProjectAttachmentsDAO result;

    public ProjectAttachmentsDAO getResult() {
        return result;
    }

    public void setResult(ProjectAttachmentsDAO result) {
        this.result = result;
    }
}
