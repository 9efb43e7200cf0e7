/*
 * One permission as an id plus a title, each with a getter and a setter; ProjectAccessUserDAO and
 * ProjectSharedUserPostDAO hold lists of these objects.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectPermissionDAO extends BaseDAO {

    private int permissionId;
    private String permissionTitle;

    public int getPermissionId() {
        return permissionId;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public void setPermissionId(int permissionId) {
        this.permissionId = permissionId;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }
}
