/*
 * Holds the context for creating a bug against an entity: references to a project, requirement,
 * deliverable and sprint object, plus a selection type string. Each reference is independent, so
 * any number of them may be set or left null. The class does not choose one based on selectioType,
 * and it does not check that the matching object is present.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.io.Serializable;

public class EntityBugCreateDAO extends BaseDAO implements Serializable {

    public static String BUNDLE_KEY = "EntityBugCreateDAO";

    private ProjectsDAO mProject;
    private ProjectsRequirementsDAO mRequirement;
    private MyDeliverablesDAO mDeliverable;
    private ProjectsSprintDAO mSprint;
    /**
     * Free text; no fixed set of values is defined in this class.
     */
    private String selectioType;

    /**
     * Because of the m prefix, bean property names follow the accessors as written, so tools that
     * map by property name see mSprint, mProject, mRequirement and mDeliverable.
     */
    public ProjectsSprintDAO getmSprint() {
        return mSprint;
    }

    public void setmSprint(ProjectsSprintDAO mSprint) {
        this.mSprint = mSprint;
    }

    public String getSelectioType() {
        return selectioType;
    }

    public void setSelectioType(String selectioType) {
        this.selectioType = selectioType;
    }

    public ProjectsDAO getmProject() {
        return mProject;
    }

    public void setmProject(ProjectsDAO mProject) {
        this.mProject = mProject;
    }

    public ProjectsRequirementsDAO getmRequirement() {
        return mRequirement;
    }

    public void setmRequirement(ProjectsRequirementsDAO mRequirement) {
        this.mRequirement = mRequirement;
    }

    public MyDeliverablesDAO getmDeliverable() {
        return mDeliverable;
    }

    public void setmDeliverable(MyDeliverablesDAO mDeliverable) {
        this.mDeliverable = mDeliverable;
    }
}
