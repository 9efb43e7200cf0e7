/*
 * Input holding an entity id, a module name, a page number, a page size and a visible mode value.
 * All five can be set, while only the page number, page size and visible mode can be read back.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class UsersAllPostInputDAO extends BaseDAO {

    /**
     * Key equal to the class name, in the same form as ProjectAccessUserDAO.BUNDLE_KEY.
     */
    public static String BUNDLE_KEY = "UsersAllPostInputDAO";

    private int entityId;
    private String module;
    private int pageNo;
    private int pageSize;
    private int visibleMode;

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setVisibleMode(int visibleMode) {
        this.visibleMode = visibleMode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getVisibleMode() {
        return visibleMode;
    }
}
