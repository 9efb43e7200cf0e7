/*
 * Wraps a list of ids under clid; the list reference is kept as passed and stays null until
 * setClid runs.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class DeleteCheckListPost extends BaseDAO {
    private List<Integer> clid;

    public List<Integer> getClid() {
        return clid;
    }

    public void setClid(List<Integer> clid) {
        this.clid = clid;
    }
}
