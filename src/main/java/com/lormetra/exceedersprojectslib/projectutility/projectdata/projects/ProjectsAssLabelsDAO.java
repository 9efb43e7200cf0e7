/*
 * Read-only pair of tag id and tag-association id; with getters only, both read 0 unless filled
 * some other way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsAssLabelsDAO extends BaseDAO {

    private int tagAssociationId;
    private int tagId;

    public int getTagId() {
        return tagId;
    }

    public int getTagAssociationId() {
        return tagAssociationId;
    }
}
