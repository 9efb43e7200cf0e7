/*
 * Carries paging settings (page number, page size, total size), a search string, an availability
 * value and a list of matrix ids. All six fields can be set, but only page number, availability
 * and total size can be read back. The int fields start at 0, and the list and search start at
 * null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class GetMatrixPost extends BaseDAO {

    private int available;
    private int pageNum;
    private int pageSize;
    /**
     * Stores the caller's list reference as given, so later edits to that list show through here.
     */
    private List<Integer> resMatIds;
    private String search;
    private int totalSize;

    public void setResMatIds(List<Integer> resMatIds) {
        this.resMatIds = resMatIds;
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

    public void setAvailable(int available) {
        this.available = available;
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
