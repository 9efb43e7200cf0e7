/*
 * Holds the query for a page of acceptance items: the entity id and module, the page number and
 * size, and the canAdd and canEdit flags. Each field has both a setter and a getter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AcceptancePostInputDAO extends BaseDAO {

    /**
     * A single class-wide string equal to the simple class name. It is static but not final, so an
     * assignment anywhere changes it for every reader.
     */
    public static String BUNDLE_KEY = "AcceptancePostInputDAO";

    private boolean canAdd;
    private boolean canEdit;
    private int entityId;
    private String module;
    /**
     * Both page fields start at 0 and are stored unchecked, so a zero or negative value reaches
     * getPageNo or getPageSize unchanged.
     */
    private int pageNo;
    private int pageSize;

    public int getEntityId() {
        return entityId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
