package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import com.lormetra.attachmentdata.AttachmentResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectSaveFilePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssCategoriesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDelivareablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ProjectSprintProjectPlanFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectSharedUserPostDAO;

/**
 * Event payload that carries reload flags, applied filters and updated objects together; every
 * flag starts false and every reference starts null, so a receiver must check each field it reads.
 */
public class EventMessage {

    /**
     * Filter for the project list; null means no filter was sent with this event.
     */
    private ProjectFilterPostDAO filterApplied;

    // this variable will be used to check if project list should be reload or not
    private boolean isReloadProjectList;

    /**
     * Default false; a receiver reloads only when the sender set it to true.
     */
    private boolean isReloadProjectRequirementList;

    /**
     * Default false, like the other reload flags.
     */
    private boolean isReloadProjectUserList;

    /**
     * The misspelling attachmenntList is used in the getter and setter names as well.
     */
    private boolean isReloadProjectattachmenntList;

    // this will carry updated shared user
    private ProjectSharedUserPostDAO udpated_user;

    // this will carry the updates file
    private ProjectSaveFilePostDAO updated_file;

    // This will be TRUE when any file has been deleted
    private boolean isDeleted;

    // this will carry the updated attachment
    private AttachmentResponseDAO attachmentObject;

    // this will carry the uppdated selected project
    private ProjectsDAO mProject;


    // this will be true when we have to update the list
    private boolean isReloadSprints;

    // this will be filter that was applied to any requirement
    private ProjectRequirementFilterPostDAO requirement_filter;

    // this will be filter that was applied to any sprint list
    private ProjectSprintFilterPostDAO sprint_filter;

    // this will be true if we have to reload comments
    private boolean isReloadComments;

    // this will be true if we have to reload acceptance
    private boolean isReloadAcceptance;

    // this variable contains updated categories
    private ResponseProjectsAssCategoriesPostDAO responsecategories;


    // filter that was applied to deliverable requirements
    private DeliverablesRequirementFilterPostDAO deliverlabe_filter;


    // this will true if we have to reload backlist
    private boolean isReloadProjectBacklogList;

    // filter that was applied to backlogs
    private ProjectBackLogFilterPostDAO backlog_filter;

    // this will be true if we have to reload projectplan list
    private boolean isReloadProjectplan;


    // this will be true if we have to reload deliverable list
    private boolean isReloadProjectSprintDeliverableList;

    // this will be dao class that was used to apply filter on list
    private SprintDelivareablesFilterPostDAO sprint_deliverable_filters;

    // this will be dao class that was used to apply filter on list
     ProjectSprintProjectPlanFilterPostDAO project_plan_filter;

     // this will be TRUE if we have to reload the requirements in phases
    private boolean isReloadPhaseRequirements;

    // this will carry the entity id
    private int entity_id;

    // this will carry the updated requirement
    private ProjectsRequirementsDAO updatedRequirement;

    // this is the result that was selected from popup
    private EntityBugCreateDAO selectionBugEntity;

    // this will be true when we have to load the list
    private boolean isReloadBugs;

    /**
     * Null unless a bugs list filter was applied in this event.
     */
    private ProjectBugsFilterPostDAO bugs_filter;



    public boolean isReloadBugs() {
        return isReloadBugs;
    }

    public void setReloadBugs(boolean reloadBugs) {
        isReloadBugs = reloadBugs;
    }

    public ProjectBugsFilterPostDAO getBugs_filter() {
        return bugs_filter;
    }

    public void setBugs_filter(ProjectBugsFilterPostDAO bugs_filter) {
        this.bugs_filter = bugs_filter;
    }

    public EntityBugCreateDAO getSelectionBugEntity() {
        return selectionBugEntity;
    }

    public void setSelectionBugEntity(EntityBugCreateDAO selectionBugEntity) {
        this.selectionBugEntity = selectionBugEntity;
    }

    public ProjectsRequirementsDAO getUpdatedRequirement() {
        return updatedRequirement;
    }

    public void setUpdatedRequirement(ProjectsRequirementsDAO updatedRequirement) {
        this.updatedRequirement = updatedRequirement;
    }

    public int getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(int entity_id) {
        this.entity_id = entity_id;
    }

    public boolean isReloadPhaseRequirements() {
        return isReloadPhaseRequirements;
    }

    public void setReloadPhaseRequirements(boolean reloadPhaseRequirements) {
        isReloadPhaseRequirements = reloadPhaseRequirements;
    }

    public boolean isReloadProjectplan() {
        return isReloadProjectplan;
    }

    public void setReloadProjectplan(boolean reloadProjectplan) {
        isReloadProjectplan = reloadProjectplan;
    }

    public ProjectSprintProjectPlanFilterPostDAO getProject_plan_filter() {
        return project_plan_filter;
    }

    public void setProject_plan_filter(ProjectSprintProjectPlanFilterPostDAO project_plan_filter) {
        this.project_plan_filter = project_plan_filter;
    }

    public SprintDelivareablesFilterPostDAO getSprint_deliverable_filters() {
        return sprint_deliverable_filters;
    }

    public void setSprint_deliverable_filters(SprintDelivareablesFilterPostDAO sprint_deliverable_filters) {
        this.sprint_deliverable_filters = sprint_deliverable_filters;
    }

    public boolean isReloadProjectSprintDeliverableList() {
        return isReloadProjectSprintDeliverableList;
    }

    public void setReloadProjectSprintDeliverableList(boolean reloadProjectSprintDeliverableList) {
        isReloadProjectSprintDeliverableList = reloadProjectSprintDeliverableList;
    }

    /**
     * The m prefix carries into the accessor names getmProject and setmProject.
     */
    public ProjectsDAO getmProject() {
        return mProject;
    }

    public void setmProject(ProjectsDAO mProject) {
        this.mProject = mProject;
    }

    public ResponseProjectsAssCategoriesPostDAO getResponsecategories() {
        return responsecategories;
    }

    public void setResponsecategories(ResponseProjectsAssCategoriesPostDAO responsecategories) {
        this.responsecategories = responsecategories;
    }

    public DeliverablesRequirementFilterPostDAO getDeliverlabe_filter() {
        return deliverlabe_filter;
    }

    public void setDeliverlabe_filter(DeliverablesRequirementFilterPostDAO deliverlabe_filter) {
        this.deliverlabe_filter = deliverlabe_filter;
    }

    public boolean isReloadAcceptance() {
        return isReloadAcceptance;
    }

    public void setReloadAcceptance(boolean reloadAcceptance) {
        isReloadAcceptance = reloadAcceptance;
    }

    public boolean isReloadProjectBacklogList() {
        return isReloadProjectBacklogList;
    }

    public void setReloadProjectBacklogList(boolean reloadProjectBacklogList) {
        isReloadProjectBacklogList = reloadProjectBacklogList;
    }

    public ProjectBackLogFilterPostDAO getBacklog_filter() {
        return backlog_filter;
    }

    public void setBacklog_filter(ProjectBackLogFilterPostDAO backlog_filter) {
        this.backlog_filter = backlog_filter;
    }

    public boolean isReloadComments() {
        return isReloadComments;
    }

    public void setReloadComments(boolean reloadComments) {
        isReloadComments = reloadComments;
    }

    public ProjectSprintFilterPostDAO getSprint_filter() {
        return sprint_filter;
    }

    public void setSprint_filter(ProjectSprintFilterPostDAO sprint_filter) {
        this.sprint_filter = sprint_filter;
    }

    public boolean isReloadSprints() {
        return isReloadSprints;
    }

    public void setReloadSprints(boolean reloadSprints) {
        isReloadSprints = reloadSprints;
    }

    public ProjectRequirementFilterPostDAO getRequirement_filter() {
        return requirement_filter;
    }

    public void setRequirement_filter(ProjectRequirementFilterPostDAO requirement_filter) {
        this.requirement_filter = requirement_filter;
    }

    public ProjectSaveFilePostDAO getUpdated_file() {
        return updated_file;
    }

    public void setUpdated_file(ProjectSaveFilePostDAO updated_file) {
        this.updated_file = updated_file;
    }

    /**
     * Only a flag; the deleted file itself, if any, travels in updated_file or attachmentObject.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public AttachmentResponseDAO getAttachmentObject() {
        return attachmentObject;
    }

    public ProjectSharedUserPostDAO getUdpated_user() {
        return udpated_user;
    }

    public void setUdpated_user(ProjectSharedUserPostDAO udpated_user) {
        this.udpated_user = udpated_user;
    }

    public void setAttachmentObject(AttachmentResponseDAO attachmentObject) {
        this.attachmentObject = attachmentObject;
    }

    public boolean isReloadProjectUserList() {
        return isReloadProjectUserList;
    }

    public boolean isReloadProjectattachmenntList() {
        return isReloadProjectattachmenntList;
    }

    public void setReloadProjectattachmenntList(boolean reloadProjectattachmenntList) {
        isReloadProjectattachmenntList = reloadProjectattachmenntList;
    }

    public void setReloadProjectUserList(boolean reloadProjectUserList) {
        isReloadProjectUserList = reloadProjectUserList;
    }

    public boolean isReloadProjectRequirementList() {
        return isReloadProjectRequirementList;
    }

    public void setReloadProjectRequirementList(boolean reloadProjectRequirementList) {
        isReloadProjectRequirementList = reloadProjectRequirementList;
    }

    public boolean isReloadProjectList() {
        return isReloadProjectList;
    }

    public void setReloadProjectList(boolean reloadProjectList) {
        isReloadProjectList = reloadProjectList;
    }


    public ProjectFilterPostDAO getFilterApplied() {
        return filterApplied;
    }

    public void setFilterApplied(ProjectFilterPostDAO filterApplied) {
        this.filterApplied = filterApplied;
    }
}
