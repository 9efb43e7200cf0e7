/*
 * Gathers what sharing a project with a user involves: project, share record and user ids, the
 * user's role, the creator's id, a creation time string, two free text fields and the permissions.
 * Most fields are only set here; describe, userRole, userId and permissions can also be read back.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class ProjectSharedUserPostDAO extends BaseDAO {

    private int createdById;
    private String createdOn;
    private String desc;
    private String describe;
    /**
     * Permissions as bare integer ids, kept apart from the full objects in permissions; the two
     * lists are set independently and nothing here keeps them in step.
     */
    private List<Integer> permissionList;
    private List<ProjectPermissionDAO> permissions;
    private int projectId;
    private int projectShareId;
    private int userId;
    private String userRole;

    public String getDescribe() {
        return describe;
    }

    public String getUserRole() {
        return userRole;
    }

    public int getUserId() {
        return userId;
    }

    public List<ProjectPermissionDAO> getPermissions() {
        return permissions;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setPermissions(List<ProjectPermissionDAO> permissions) {
        this.permissions = permissions;
    }

    public void setPermissionList(List<Integer> permissionList) {
        this.permissionList = permissionList;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProjectShareId(int projectShareId) {
        this.projectShareId = projectShareId;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
