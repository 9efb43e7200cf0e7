/*
 * Wraps a list of ProjectAttachmentsDAO entries as a ResponseDAO result. The setter keeps the
 * given reference, so later changes to that list show through getResult.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectsAttachmentsResponseListDAO extends ResponseDAO {

    public static String BUNDLE_KEY = "ProjectsAttachmentsResponseListDAO";

    private List<ProjectAttachmentsDAO> result;

    public List<ProjectAttachmentsDAO> getResult() {
        return result;
    }

    public void setResult(List<ProjectAttachmentsDAO> result) {
        this.result = result;
    }
}
