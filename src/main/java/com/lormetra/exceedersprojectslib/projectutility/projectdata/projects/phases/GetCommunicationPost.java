/*
 * Carries paging settings (page number, page size, total size), a search string, an availability
 * value and a list of plan ids. All six fields can be set, but only page number, availability and
 * total size can be read back. The int fields start at 0, and the list and search start at null
 * until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class GetCommunicationPost extends BaseDAO {

    private int available;
    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here.
     */
    private List<Integer> commPlanIds;
    private int pageNum;
    private int pageSize;
    private String search;
    private int totalSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setCommPlanIds(List<Integer> commPlanIds) {
        this.commPlanIds = commPlanIds;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getAvailable() {
        return available;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
