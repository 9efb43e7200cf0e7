/*
 * Holds a single int clid, which reads as 0 until setClid is called.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class GetCheckListItemPost extends BaseDAO {
    private int clid;

    public int getClid() {
        return clid;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }
}
