package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

/**
 * Permissions of the logged-in user on one project: full access (owner/editor), or the
 * project and phase action keys (e.g. "add_desc", "add_qa_phase") the user may perform.
 */
public class PermissionOfLoggedInUserDAO extends BaseDAO {

    private boolean fullAccess;
    private List<String> phasePermissions;
    private List<String> projectPermissions;

    public boolean isFullAccess() {
        return fullAccess;
    }

    public List<String> getProjectPermissions() {
        return projectPermissions;
    }

    public List<String> getPhasePermissions() {
        return phasePermissions;
    }
}
