/*
 * Carries a bug id and a new description text. The description can be both set and read, while
 * bugId can only be set and defaults to 0.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class BugDescriptionPOST extends BaseDAO {

    private int bugId;
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setBugId(int bugId) {
        this.bugId = bugId;
    }
}
