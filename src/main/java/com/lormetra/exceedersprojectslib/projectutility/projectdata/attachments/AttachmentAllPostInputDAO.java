/*
 * Query for listing the attachments of one entity: the entity id and module, the page number and
 * size, and a visibleMode value. Each field has both a setter and a getter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AttachmentAllPostInputDAO extends BaseDAO {

    /**
     * A class-wide, non-final string that holds the simple class name.
     */
    public static String BUNDLE_KEY = "AttachmentAllPostInputDAO";

    private int entityId;
    private String module;
    private int pageNo;
    private int pageSize;
    /**
     * An int rather than a flag. Its allowed values are not defined in this class, and it defaults
     * to 0 if never set.
     */
    private int visibleMode;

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

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getModule() {
        return module;
    }

    public int getVisibleMode() {
        return visibleMode;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
