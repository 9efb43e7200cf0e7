/*
 * Carries a signing request: the target entity id and module, the signing user's id and name, a
 * date string and the signed flag. Each setter stores its value as given, with no check or
 * conversion.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

public class ProjectSignPostDAO extends BaseDAO {

    private String currentDate;
    private int entityId;
    private String module;
    private boolean signed;
    private int userId;
    private String userName;

    /**
     * Returns false until setSigned(true) is called, because a boolean field starts as false.
     */
    public boolean isSigned() {
        return signed;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
