/*
 * Read-only project group with group id, title and default flag, each exposed by a getter only, so
 * they read 0, null or false unless filled some other way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectGroupsDAO extends BaseDAO {

    private int groupId;
    private boolean isDefault;
    private String title;

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getGroupId() {
        return groupId;
    }
}
