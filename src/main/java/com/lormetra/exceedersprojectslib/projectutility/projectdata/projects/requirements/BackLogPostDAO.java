/*
 * Carries a paged backlog request: a project id, a page number, a page size and a search string,
 * each stored as given through its setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class BackLogPostDAO extends BaseDAO {

    /**
     * Both paging ints default to 0 until set, and no range check is made on them.
     */
    private int pageNum;
    private int pageSize;
    private int projectId;
    private String search;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
