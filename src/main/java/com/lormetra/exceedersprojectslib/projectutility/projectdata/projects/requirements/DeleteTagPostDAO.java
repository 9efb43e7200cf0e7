/*
 * Carries a single tag id for a delete request, set through setTagId.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class DeleteTagPostDAO extends BaseDAO {

    private int tagId;

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
