/*
 * Holds a package-private list of ids named clid, null until set; unlike GetCheckListItemPost,
 * clid here is a list rather than one int.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class GetCheckListPost extends BaseDAO {
    List<Integer> clid;

    public List<Integer> getClid() {
        return clid;
    }

    public void setClid(List<Integer> clid) {
        this.clid = clid;
    }
}
