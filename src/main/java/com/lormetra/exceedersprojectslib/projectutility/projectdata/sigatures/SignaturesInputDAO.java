/*
 * Carries a paged request for the signatures of one entity: entity id, module name, page number
 * and page size, the same fields as ProjectTagstInputDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class SignaturesInputDAO extends BaseDAO {

    /**
     * Public static and not final, shared by every instance; its text matches the class's simple
     * name.
     */
    public static String BUNDLE_KEY = "SignaturesInputDAO";

    private int entityId;
    private String module;
    /**
     * pageNo can be set but has no getter here, unlike pageSize.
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

    public int getEntityId() {
        return entityId;
    }

    public String getModule() {
        return module;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
