/*
 * Describes one user's access to a shared project: user id, names and profile picture, the share
 * record id, the role with its id and description, and the permissions granted. Role, role
 * description, user id and permissions have setters; names, picture, share id and role id are only
 * read here.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class ProjectAccessUserDAO extends BaseDAO {

    /**
     * Key equal to the class name, in the same form as UsersAllPostInputDAO.BUNDLE_KEY.
     */
    public static String BUNDLE_KEY = "ProjectAccessUserDAO";

    private String descriptionOfRole;
    /**
     * getPermissions returns the very list reference that setPermissions stored, so changes made
     * through either side are shared.
     */
    private List<ProjectPermissionDAO> permissions;
    private int projectShareId;
    private String role;
    private int roleId;
    private String userFirstName;
    private int userId;
    private String userLastName;
    private String userProfilePicture;

    public int getUserId() {
        return userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public int getProjectShareId() {
        return projectShareId;
    }

    public String getRole() {
        return role;
    }

    public String getUserProfilePicture() {
        return userProfilePicture;
    }

    public String getDescriptionOfRole() {
        return descriptionOfRole;
    }

    public List<ProjectPermissionDAO> getPermissions() {
        return permissions;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setDescriptionOfRole(String descriptionOfRole) {
        this.descriptionOfRole = descriptionOfRole;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPermissions(List<ProjectPermissionDAO> permissions) {
        this.permissions = permissions;
    }
}
