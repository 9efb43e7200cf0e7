/*
 * Wraps a list of checklist item ids in clItemIds; the list is stored and returned by reference
 * and is null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class DeleteCheckListItemPost extends BaseDAO {
    private List<Integer> clItemIds;

    public List<Integer> getClItemIds() {
        return clItemIds;
    }

    public void setClItemIds(List<Integer> clItemIds) {
        this.clItemIds = clItemIds;
    }
}
