/*
 * Bundles an action string with the deliverable and sprint objects it applies to and a project id.
 * Only the project id can be set here; action, deliverable and sprint are readable through getters
 * but keep their defaults of null unless filled from outside these accessors.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

public class DeliverableActionDAO extends BaseDAO {

    private String action;
    /**
     * getDeliverable and getSprint return the held objects themselves, so changes to them show in
     * this instance too.
     */
    private MyDeliverablesDAO deliverable;
    private int projectId;
    private ProjectsSprintDAO sprint;

    public String getAction() {
        return action;
    }

    public MyDeliverablesDAO getDeliverable() {
        return deliverable;
    }

    public ProjectsSprintDAO getSprint() {
        return sprint;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }
}
