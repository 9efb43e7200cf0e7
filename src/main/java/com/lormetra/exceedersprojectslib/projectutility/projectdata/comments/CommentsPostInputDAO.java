/*
 * Query for a page of comments on one entity: the entity id, module, page number and page size,
 * each with a setter and a getter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.comments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CommentsPostInputDAO extends BaseDAO {

    /**
     * A class-wide, non-final string equal to the simple class name.
     */
    public static String BUNDLE_KEY = "CommentsPostInputDAO";

    private int entityId;
    private String module;
    /**
     * Both page fields start at 0 and accept any int without a check.
     */
    private int pageNo;
    private int pageSize;

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getModule() {
        return module;
    }

    public int getPageNo() {
        return pageNo;
    }
}
