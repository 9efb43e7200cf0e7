/*
 * Acts as the library's Android Application subclass and as a process-wide holder reached through
 * the static getInstance, keeping the current user, settings, language table, handler and event
 * object that callers store through setters. The Get...Post methods each build a fresh request
 * object with default paging (page 0, empty search) and default filter lists for projects,
 * deliverables, bugs, backlog, sprints, requirements and phase matrices, so callers can change one
 * without touching another. GetLanguage resolves a label against the stored language table using
 * the singleton's user language code. Channel, method, day, week, month and year option lists are
 * built on first use by private Add methods and then cached in fields, so the name lists and the
 * id-or-name lookups share the same objects.
 */
package com.lormetra.exceedersprojectslib;

import android.app.Application;
import android.os.Handler;

import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventAppDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.languages.ProjectsLanguageFormDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.languages.ProjectsResponseLanguageFormDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.EspSettingsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectSettingObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.BackLogPostObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ExtrafilterObjectBackLogDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.BugsPostObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ExtrafilterObjectBugsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesPostObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.ExtrafilterObjectDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ExtrafilterObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterOverallIndexPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterProgressIndexPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterSatisfactionIndexPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectPostObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCommunicationPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetMatrixPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.IdNameDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ExtrafilterObjectRequirementDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementsPostObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.ExtrafilterObjectSprintDelivarablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDelivareablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDeliverablesPostObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ExtrafilterObjectSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ProjectSprintProjectPlanFilterObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ProjectSprintProjectPlanFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectApplication extends Application {
    /**
     * Shared instance that getInstance hands out. It is assigned only inside getInstance, so it
     * stays null until that method is first called.
     */
    static ProjectApplication application = null;
    /**
     * Current user. GetLanguage reads the language code from the singleton's copy of this field,
     * so it must be set on the instance that getInstance returns before any label lookup finds a
     * match.
     */
    ProjectUserDAO projectUser;
    /**
     * Not assigned anywhere in this class; GetProjectPost declares a local of the same name, so
     * that method leaves this field untouched.
     */
    ProjectFilterPostDAO projectPostDAO;
    EspSettingsDAO espSettings;
    /**
     * Label table searched by GetLanguage. While it is null or has no result entries, every lookup
     * returns the requested key unchanged.
     */
    ProjectsResponseLanguageFormDAO langages;
    Handler mHandler;
    EventAppDAO appDAO;
    /**
     * Option caches. Each stays null until its Add method first fills it, and after that the same
     * list is reused and never rebuilt, so changes made through returned objects persist for later
     * callers.
     */
    List<IdNameDAO> channels = null;
    List<IdNameDAO> days = null;
    List<IdNameDAO> weeks = null;
    List<IdNameDAO> months = null;
    List<IdNameDAO> years = null;
    List<IdNameDAO> methods = null;

    /**
     * Creates the instance with a plain constructor call on the first request and returns that
     * same object on every later call. Code that reads shared state through this method, such as
     * GetLanguage, sees only values set on this object.
     */
    public static ProjectApplication getInstance() {
        if (application == null) {

            application = new ProjectApplication();
        }

        return application;
    }

    public ProjectUserDAO getProjectUser() {
        return projectUser;
    }

    public void setProjectUser(ProjectUserDAO projectUser) {
        this.projectUser = projectUser;
    }

    /**
     * Builds the default project-list request: first page, PAGE_SIZE_PROJECT items, empty search,
     * show-all on, counters at zero and the "Default" grouping. The only active criterion is
     * project status 1, titled "Open"; every other list is empty and each index range spans 0 to
     * 100. A new object graph is returned on each call, so a screen that edits its filter does not
     * affect the next default request.
     */
    public ProjectFilterPostDAO GetProjectPost() {
        ProjectFilterPostDAO projectPostDAO = new ProjectFilterPostDAO();
        projectPostDAO.setPageNum(0);
        projectPostDAO.setAvailable(0);
        projectPostDAO.setPageSize(ProjectConstants.PAGE_SIZE_PROJECT);
        projectPostDAO.setSearch("");
        projectPostDAO.setFilterApplied(true);
        projectPostDAO.setShowAll(true);
        projectPostDAO.setCurrent_showing(0);
        projectPostDAO.setTotal_unhealthy(0);
        projectPostDAO.setTotal_all(0);
        projectPostDAO.setViewGroupType("Default");
        ProjectPostObjectDAO projectPostObjectDAO = new ProjectPostObjectDAO();
        projectPostObjectDAO.setScope(0);
        projectPostObjectDAO.setScope_title("All");
        projectPostObjectDAO.setProjectGroupIds(new ArrayList<>());
        projectPostObjectDAO.setProjectOwners(new ArrayList<>());
        projectPostObjectDAO.setProjectStates(new ArrayList<>());
        // The status id list and the status title list built below are kept parallel, so id 1
        // lines up with the title "Open". Adding to one list without the other breaks that
        // pairing.
        List<Integer> projectStatuses = new ArrayList<>();
        projectStatuses.add(1);
        projectPostObjectDAO.setProjectStatus(projectStatuses);
        projectPostObjectDAO.setLabels(new ArrayList<>());
        projectPostObjectDAO.setProjectLabelTitles(new ArrayList<>());
        projectPostObjectDAO.setCategories(new ArrayList<>());
        projectPostObjectDAO.setProjectOwnerTitles(new ArrayList<>());
        projectPostObjectDAO.setProjectStateTitles(new ArrayList<>());
        projectPostObjectDAO.setCategoriesTitles(new ArrayList<>());
        List<String> projectStatusTitles = new ArrayList<>();
        projectStatusTitles.add("Open");
        projectPostObjectDAO.setProjectStatusTitles(projectStatusTitles);
        projectPostObjectDAO.setProjectGroupTitles(new ArrayList<>());
        projectPostObjectDAO.setDueDate("");
        projectPostObjectDAO.setDueDateFrom("");
        projectPostObjectDAO.setDueDateTo("");
        // The progress, satisfaction and overall indices all use the full range 0 to 100, so by
        // default no project is excluded on any index.
        ProjectFilterProgressIndexPostDAO projectFilterProgressIndexPostDAO = new ProjectFilterProgressIndexPostDAO();
        projectFilterProgressIndexPostDAO.setIndexStart(0);
        projectFilterProgressIndexPostDAO.setIndexEnd(100);
        projectPostObjectDAO.setProgressIndex(projectFilterProgressIndexPostDAO);
        ProjectFilterSatisfactionIndexPostDAO projectFilterSatisfactionIndexPostDAO = new ProjectFilterSatisfactionIndexPostDAO();
        projectFilterSatisfactionIndexPostDAO.setIndexStart(0);
        projectFilterSatisfactionIndexPostDAO.setIndexEnd(100);
        projectPostObjectDAO.setStatisfactionIndex(projectFilterSatisfactionIndexPostDAO);
        ProjectFilterOverallIndexPostDAO projectFilterOverallIndexPostDAO = new ProjectFilterOverallIndexPostDAO();
        projectFilterOverallIndexPostDAO.setIndexStart(0);
        projectFilterOverallIndexPostDAO.setIndexEnd(100);
        projectPostObjectDAO.setOverallIndex(projectFilterOverallIndexPostDAO);
        // The extra filter is switched off but still attached with zero ids and an empty month, so
        // the request always carries the object even when it is not applied.
        projectPostDAO.setApplyExtrafilterObject(false);
        ExtrafilterObjectDAO extrafilterObjectDAO = new ExtrafilterObjectDAO();
        extrafilterObjectDAO.setDueOnMonth("");
        extrafilterObjectDAO.setProjectOwner(0);
        extrafilterObjectDAO.setProjectState(0);
        extrafilterObjectDAO.setProjectGroupId(0);
        projectPostDAO.setExtrafilterObject(extrafilterObjectDAO);
        projectPostDAO.setFilterObject(projectPostObjectDAO);
        return projectPostDAO;
    }

    public EspSettingsDAO getEspSettings() {
        return espSettings;
    }

    public void setEspSettings(EspSettingsDAO espSettings) {
        this.espSettings = espSettings;
    }

    /**
     * Builds the default deliverables request with PAGE_SIZE items, the "Default" grouping and the
     * main filter marked as applied. The status, sprint, stage and platform lists all start empty,
     * and the extra filter carries sprint id 0 and empty titles while it is switched off.
     */
    public DeliverablesRequirementFilterPostDAO GetDeliverablesPost() {
        DeliverablesRequirementFilterPostDAO deliverablesRequirementFilterPostDAO = new DeliverablesRequirementFilterPostDAO();
        deliverablesRequirementFilterPostDAO.setPageNum(0);
        deliverablesRequirementFilterPostDAO.setAvailable(0);
        deliverablesRequirementFilterPostDAO.setPageSize(ProjectConstants.PAGE_SIZE);
        deliverablesRequirementFilterPostDAO.setSearch("");
        deliverablesRequirementFilterPostDAO.setFilterApplied(true);
        deliverablesRequirementFilterPostDAO.setViewGroupType("Default");
        deliverablesRequirementFilterPostDAO.setApplyExtrafilterObject(false);
        ExtrafilterObjectDeliverablesDAO extrafilterObjectDeliverablesDAO = new ExtrafilterObjectDeliverablesDAO();
        extrafilterObjectDeliverablesDAO.setSprintId(0);
        extrafilterObjectDeliverablesDAO.setSprintId(0);
        extrafilterObjectDeliverablesDAO.setPlatformTitle("");
        extrafilterObjectDeliverablesDAO.setStageTitle("");
        deliverablesRequirementFilterPostDAO.setExtrafilterObject(extrafilterObjectDeliverablesDAO);
        DeliverablesPostObjectDAO deliverablesPostObjectDAO = new DeliverablesPostObjectDAO();
        deliverablesPostObjectDAO.setStatusIds(new ArrayList<>());
        deliverablesPostObjectDAO.setStatusTitles(new ArrayList<>());
        deliverablesPostObjectDAO.setSprintIds(new ArrayList<>());
        deliverablesPostObjectDAO.setSprintTitles(new ArrayList<>());
        deliverablesPostObjectDAO.setSprintTitles(new ArrayList<>());
        deliverablesPostObjectDAO.setStageTitles(new ArrayList<>());
        deliverablesPostObjectDAO.setPlatformTitles(new ArrayList<>());
        deliverablesRequirementFilterPostDAO.setFilterObject(deliverablesPostObjectDAO);
        return deliverablesRequirementFilterPostDAO;
    }

    /**
     * Builds the default bugs request. Unlike the other list builders it sets filterApplied to
     * false and sort type 2. It attaches a freshly constructed extra filter with no fields set
     * here and empties every filter list, including relates-to, status, sprint, type, creator,
     * assignee and priority.
     */
    public ProjectBugsFilterPostDAO GetProjectBugsPost() {
        ProjectBugsFilterPostDAO projectBugsPostDAO = new ProjectBugsFilterPostDAO();
        projectBugsPostDAO.setPageNum(0);
        projectBugsPostDAO.setAvailable(0);
        projectBugsPostDAO.setSortType(2);
        projectBugsPostDAO.setPageSize(ProjectConstants.PAGE_SIZE);
        projectBugsPostDAO.setSearch("");
        projectBugsPostDAO.setFilterApplied(false);
        projectBugsPostDAO.setViewGroupType("Default");
        projectBugsPostDAO.setApplyExtrafilterObject(false);
        projectBugsPostDAO.setExtrafilterObject(new ExtrafilterObjectBugsDAO());
        BugsPostObjectDAO bugsPostObjectDAO = new BugsPostObjectDAO();
        bugsPostObjectDAO.setRelatesTo(new ArrayList<>());
        bugsPostObjectDAO.setStatus(new ArrayList<>());
        bugsPostObjectDAO.setSprintId(new ArrayList<>());
        bugsPostObjectDAO.setTypeId(new ArrayList<>());
        bugsPostObjectDAO.setCreatedByIds(new ArrayList<>());
        bugsPostObjectDAO.setAssignedToIds(new ArrayList<>());
        bugsPostObjectDAO.setPriorityIds(new ArrayList<>());
        projectBugsPostDAO.setFilterObject(bugsPostObjectDAO);
        return projectBugsPostDAO;
    }

    /**
     * Builds the default backlog request. It is the only builder here that groups by "Requirement"
     * instead of "Default". Its requirement, stage and platform lists start empty.
     */
    public ProjectBackLogFilterPostDAO GetProjectBackLogPost() {
        ProjectBackLogFilterPostDAO projectBackLogFilterPostDAO = new ProjectBackLogFilterPostDAO();

        projectBackLogFilterPostDAO.setPageNum(0);
        projectBackLogFilterPostDAO.setAvailable(0);
        projectBackLogFilterPostDAO.setPageSize(ProjectConstants.PAGE_SIZE);
        projectBackLogFilterPostDAO.setSearch("");
        projectBackLogFilterPostDAO.setFilterApplied(true);
        projectBackLogFilterPostDAO.setViewGroupType("Requirement");
        projectBackLogFilterPostDAO.setApplyExtrafilterObject(false);
        projectBackLogFilterPostDAO.setExtrafilterObject(new ExtrafilterObjectBackLogDAO());
        BackLogPostObjectDAO backLogPostObjectDAO = new BackLogPostObjectDAO();
        backLogPostObjectDAO.setRequirementIds(new ArrayList<>());
        backLogPostObjectDAO.setRequirementTitles(new ArrayList<>());
        backLogPostObjectDAO.setStageTitles(new ArrayList<>());
        backLogPostObjectDAO.setPlatformTitles(new ArrayList<>());
        projectBackLogFilterPostDAO.setFilterObject(backLogPostObjectDAO);
        return projectBackLogFilterPostDAO;
    }

    /**
     * Builds the default sprint-deliverables request: PAGE_SIZE items, "Default" grouping, and the
     * extra filter off with empty platform and stage titles. The status, requirement, stage and
     * platform lists all start empty.
     */
    public SprintDelivareablesFilterPostDAO GetSprintDeliverablePost() {
        SprintDelivareablesFilterPostDAO sprintDelivareablesDAO = new SprintDelivareablesFilterPostDAO();

        sprintDelivareablesDAO.setPageNum(0);
        sprintDelivareablesDAO.setAvailable(0);
        sprintDelivareablesDAO.setPageSize(ProjectConstants.PAGE_SIZE);
        sprintDelivareablesDAO.setSearch("");
        sprintDelivareablesDAO.setFilterApplied(true);
        sprintDelivareablesDAO.setViewGroupType("Default");
        sprintDelivareablesDAO.setApplyExtrafilterObject(false);
        ExtrafilterObjectSprintDelivarablesDAO extrafilterObjectSprintDelivarablesDAO = new ExtrafilterObjectSprintDelivarablesDAO();
        extrafilterObjectSprintDelivarablesDAO.setPlatformTitle("");
        extrafilterObjectSprintDelivarablesDAO.setStageTitle("");
        sprintDelivareablesDAO.setExtrafilterObject(extrafilterObjectSprintDelivarablesDAO);
        SprintDeliverablesPostObjectDAO sprintDeliverablesPostObjectDAO = new SprintDeliverablesPostObjectDAO();
        sprintDeliverablesPostObjectDAO.setStatusIds(new ArrayList<>());
        sprintDeliverablesPostObjectDAO.setStatusTitles(new ArrayList<>());
        sprintDeliverablesPostObjectDAO.setRequirementIds(new ArrayList<>());
        sprintDeliverablesPostObjectDAO.setRequirementTitles(new ArrayList<>());
        sprintDeliverablesPostObjectDAO.setStageTitles(new ArrayList<>());
        sprintDeliverablesPostObjectDAO.setPlatformTitles(new ArrayList<>());
        sprintDelivareablesDAO.setFilterObject(sprintDeliverablesPostObjectDAO);
        return sprintDelivareablesDAO;
    }

    /**
     * Builds the matrix request with a fixed page size of 1000 instead of a ProjectConstants
     * value, so a single page is meant to cover the whole list. Its id list starts empty.
     */
    public GetMatrixPost GetMatrixFilterPost() {
        GetMatrixPost getMatrixPost = new GetMatrixPost();
        getMatrixPost.setResMatIds(new ArrayList<>());
        getMatrixPost.setPageNum(0);
        getMatrixPost.setPageSize(1000);
        getMatrixPost.setAvailable(0);
        getMatrixPost.setSearch("");
        return getMatrixPost;
    }

    /**
     * Same shape as the matrix request: first page, 1000 items, empty search and an empty
     * communication-plan id list.
     */
    public GetCommunicationPost GetCommunicationPost() {
        GetCommunicationPost getCommunicationPost = new GetCommunicationPost();
        getCommunicationPost.setCommPlanIds(new ArrayList<>());
        getCommunicationPost.setPageNum(0);
        getCommunicationPost.setPageSize(1000);
        getCommunicationPost.setAvailable(0);
        getCommunicationPost.setSearch("");
        return getCommunicationPost;
    }


    /**
     * Builds the default requirements request with sort type 1, PAGE_SIZE items and the filter
     * marked as applied. Every label, priority, state and title list starts empty.
     */
    public ProjectRequirementFilterPostDAO GetProjectRequirementPost() {
        ProjectRequirementFilterPostDAO requirementPostDAO = new ProjectRequirementFilterPostDAO();
        requirementPostDAO.setPageNum(0);
        requirementPostDAO.setAvailable(0);
        requirementPostDAO.setSortType(1);
        requirementPostDAO.setPageSize(ProjectConstants.PAGE_SIZE);
        requirementPostDAO.setSearch("");
        requirementPostDAO.setFilterApplied(true);
        requirementPostDAO.setViewGroupType("Default");
        requirementPostDAO.setApplyExtrafilterObject(false);
        requirementPostDAO.setExtrafilterObject(new ExtrafilterObjectRequirementDAO());
        RequirementsPostObjectDAO requirementsPostObjectDAO = new RequirementsPostObjectDAO();
        requirementsPostObjectDAO.setLabels(new ArrayList<>());
        requirementsPostObjectDAO.setPriority(new ArrayList<>());
        requirementsPostObjectDAO.setProjectLabelTitles(new ArrayList<>());
        // Ids added to this list are used as state ids only.
        ArrayList<Integer> states = new ArrayList<>();
        requirementsPostObjectDAO.setState(states);
        requirementsPostObjectDAO.setStateTitles(new ArrayList<>());
        requirementsPostObjectDAO.setProjectPriorityTitles(new ArrayList<>());
        // requirement ids use their own list instance
        requirementsPostObjectDAO.setRequirementIds(new ArrayList<>());
        // The requirement-id flag is false while the id list is empty; a caller that wants to
        // filter by specific requirement ids has to fill the list and set this flag.
        requirementsPostObjectDAO.setConsiderRequirementIdInFilter(false);
        requirementPostDAO.setFilterObject(requirementsPostObjectDAO);

        return requirementPostDAO;
    }


    /**
     * Builds the default sprint request. It selects the three statuses "PastDue", "Current" and
     * "Upcoming" and leaves the sign-status list empty.
     */
    public ProjectSprintFilterPostDAO GetProjectSprintPost() {
        ProjectSprintFilterPostDAO projectSprintFilterPostDAO = new ProjectSprintFilterPostDAO();
        projectSprintFilterPostDAO.setPageNum(0);
        projectSprintFilterPostDAO.setPageSize(ProjectConstants.PAGE_SIZE);
        projectSprintFilterPostDAO.setAvailable(0);
        projectSprintFilterPostDAO.setSearch("");
        projectSprintFilterPostDAO.setFilterApplied(true);
        projectSprintFilterPostDAO.setViewGroupType("Default");
        projectSprintFilterPostDAO.setApplyExtrafilterObject(false);
        projectSprintFilterPostDAO.setExtrafilterObject(new ExtrafilterObjectSprintDAO());
        // A literal "Z" is appended to whatever GetCurrentDateTime returns. The value is read at
        // build time, so a request object kept for a long time carries a stale timestamp.
        projectSprintFilterPostDAO.setCurrentDateTime(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
        ProjectSprintFilterObjectDAO projectSprintFilterObjectDAO = new ProjectSprintFilterObjectDAO();
        List<String> sprintStatus = new ArrayList<>();
        sprintStatus.add("PastDue");
        sprintStatus.add("Current");
        sprintStatus.add("Upcoming");
        projectSprintFilterObjectDAO.setSprintStatus(sprintStatus);
        projectSprintFilterObjectDAO.setSprintSignStatus(new ArrayList<>());
       projectSprintFilterPostDAO.setFilterObject(projectSprintFilterObjectDAO);
        return projectSprintFilterPostDAO;
    }

    /**
     * Builds the project-plan sprint request. It differs from GetProjectSprintPost in using a
     * fixed page size of 20 and leaving the sprint-status list empty instead of pre-selecting
     * statuses.
     */
    public ProjectSprintProjectPlanFilterPostDAO GetProjectPlanSprintPost()
    {
        ProjectSprintProjectPlanFilterPostDAO sprintProjectPlanFilterPostDAO = new ProjectSprintProjectPlanFilterPostDAO();
        sprintProjectPlanFilterPostDAO.setPageNum(0);
        sprintProjectPlanFilterPostDAO.setPageSize(20);
        sprintProjectPlanFilterPostDAO.setAvailable(0);
        sprintProjectPlanFilterPostDAO.setSearch("");
        sprintProjectPlanFilterPostDAO.setFilterApplied(true);
        sprintProjectPlanFilterPostDAO.setViewGroupType("Default");
        sprintProjectPlanFilterPostDAO.setApplyExtrafilterObject(false);
        sprintProjectPlanFilterPostDAO.setExtrafilterObject(new ExtrafilterObjectSprintDAO());
        sprintProjectPlanFilterPostDAO.setCurrentDateTime(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
        ProjectSprintProjectPlanFilterObjectDAO projectSprintFilterObjectDAO = new ProjectSprintProjectPlanFilterObjectDAO();
        projectSprintFilterObjectDAO.setSprintStatus(new ArrayList<>());
        projectSprintFilterObjectDAO.setSprintSignStatus(new ArrayList<>());
        sprintProjectPlanFilterPostDAO.setFilterObject(projectSprintFilterObjectDAO);
        return sprintProjectPlanFilterPostDAO;
    }


    /**
     * Collects the non-empty form-type names into one list for the create-project preload request.
     * They are added in a fixed order that differs from the parameter order: categories, Group,
     * primaryGroup, Project, filterProjector, Priorty, Platform, User, budgetType, ReminderType,
     * Sprint. For example, passing "A" for categories and "B" for Sprint with every other argument
     * empty gives ["A", "B"]. Each argument is dereferenced with length(), so it must be non-null;
     * pass an empty string to leave it out. Duplicate values are not removed.
     */
    public LoadCreateProjectPostDAO GetCreatePostDataPost(String categories,String filterProjector,String Priorty,String Platform,String User,String Group,String primaryGroup,String Project,String budgetType,String ReminderType,String Sprint) {
        LoadCreateProjectPostDAO loadCreateProjectPostDAO = new LoadCreateProjectPostDAO();
        List<String> formTypes = new ArrayList<>();
        if (categories.length() > 0) {
            formTypes.add(categories);
        }
        if (Group.length() > 0) {
            formTypes.add(Group);
        }
        if (primaryGroup.length() > 0) {
            formTypes.add(primaryGroup);
        }
        if (Project.length() > 0) {
            formTypes.add(Project);
        }
        if (filterProjector.length() > 0) {
            formTypes.add(filterProjector);
        }
        if (Priorty.length() > 0) {
            formTypes.add(Priorty);
        }
        if (Platform.length() > 0) {
            formTypes.add(Platform);
        }
        if (User.length() > 0) {
            formTypes.add(User);
        }
        if (budgetType.length() > 0) {
            formTypes.add(budgetType);
        }
        if (ReminderType.length() > 0) {
            formTypes.add(ReminderType);
        }
        if (Sprint.length() > 0) {
            formTypes.add(Sprint);
        }
        loadCreateProjectPostDAO.setFormTypeArray(formTypes);
        return loadCreateProjectPostDAO;


    }


    public ProjectsResponseLanguageFormDAO getLangages() {
        return langages;
    }

    public void setLangages(ProjectsResponseLanguageFormDAO langages) {
        this.langages = langages;
    }

    /**
     * Returns the translated label for a module, section and keyword; the keyword itself is the
     * fallback. The table is scanned in order and the first entry matching all three fields wins.
     * If the singleton user's language code is "en" the English value is returned, and if it is
     * "ar" the Arabic value. For any other code the scan continues past the match, and unless a
     * later entry hits, the keyword comes back unchanged. The user is read from getInstance(), not
     * from this object, and must be non-null once a match is found.
     */
    public String GetLanguage(String module, String FormSection, String FormControl) {
        String FormControlResult = FormControl;
        // Guard for an absent or empty table: it skips the loop and returns the keyword as given.
        if (langages != null && langages.getResult() != null && langages.getResult().size() > 0) {
            for (ProjectsLanguageFormDAO projectsLanguageFormDAO : langages.getResult()) {
                if (projectsLanguageFormDAO.getModule().equals(module) && projectsLanguageFormDAO.getFormSection().equals(FormSection) && projectsLanguageFormDAO.getLabelKeyword().equals(FormControl)) {
                    if (ProjectApplication.getInstance().getProjectUser().getLangugeCode().equals("en")) {
                        FormControlResult = projectsLanguageFormDAO.getLabelValueEn();
                        return FormControlResult;
                    }
                    if (ProjectApplication.getInstance().getProjectUser().getLangugeCode().equals("ar")) {
                        FormControlResult = projectsLanguageFormDAO.getLabelValueAr();
                        return FormControlResult;
                    }
                }
            }
            return FormControlResult;
        }
        return FormControlResult;
    }

    /**
     * Returns a new list of ten module settings, each enabled. In every entry the label is the
     * display form and the name is its lower-case key, for example "Labels" and "labels". A fresh
     * list is built on every call, so editing it does not change later defaults.
     */
    public List<ProjectSettingObjectDAO> GetDefaultProjectSettings() {
        List<ProjectSettingObjectDAO> projectSettingObjectDAOS = new ArrayList<>();
        ProjectSettingObjectDAO projectSettingObjectDAO1 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO1.setLabel("Labels");
        projectSettingObjectDAO1.setName("labels");
        projectSettingObjectDAO1.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO1);

        ProjectSettingObjectDAO projectSettingObjectDAO2 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO2.setLabel("Requirements");
        projectSettingObjectDAO2.setName("requirements");
        projectSettingObjectDAO2.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO2);

        ProjectSettingObjectDAO projectSettingObjectDAO3 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO3.setLabel("Signatures");
        projectSettingObjectDAO3.setName("signatures");
        projectSettingObjectDAO3.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO3);

        ProjectSettingObjectDAO projectSettingObjectDAO4 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO4.setLabel("Workspace");
        projectSettingObjectDAO4.setName("workspace");
        projectSettingObjectDAO4.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO4);

        ProjectSettingObjectDAO projectSettingObjectDAO5 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO5.setLabel("Phases");
        projectSettingObjectDAO5.setName("phases");
        projectSettingObjectDAO5.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO5);

        ProjectSettingObjectDAO projectSettingObjectDAO6 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO6.setLabel("Issues");
        projectSettingObjectDAO6.setName("issues");
        projectSettingObjectDAO6.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO6);

        ProjectSettingObjectDAO projectSettingObjectDAO7 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO7.setLabel("Risks");
        projectSettingObjectDAO7.setName("risks");
        projectSettingObjectDAO7.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO7);

        ProjectSettingObjectDAO projectSettingObjectDAO8 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO8.setLabel("Sprints");
        projectSettingObjectDAO8.setName("sprints");
        projectSettingObjectDAO8.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO8);

        ProjectSettingObjectDAO projectSettingObjectDAO9 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO9.setLabel("Attachments");
        projectSettingObjectDAO9.setName("attachments");
        projectSettingObjectDAO9.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO9);

        ProjectSettingObjectDAO projectSettingObjectDAO10 = new ProjectSettingObjectDAO();
        projectSettingObjectDAO10.setLabel("Comments");
        projectSettingObjectDAO10.setName("comments");
        projectSettingObjectDAO10.setValue(true);
        projectSettingObjectDAOS.add(projectSettingObjectDAO10);
        return projectSettingObjectDAOS;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public EventAppDAO getAppDAO() {
        return appDAO;
    }

    public void setAppDAO(EventAppDAO appDAO) {
        this.appDAO = appDAO;
    }


    /**
     * Returns the channel names in cache order: Online Meeting, Onsite Meeting, Application,
     * Correspondence. The result is a new list, but it is built from the cached items.
     */
    public List<String> GetChannels()
    {
        AddChannels();
        List<String> result = new ArrayList<>();
        if(channels != null && channels.size() > 0)
        {
            for(IdNameDAO obj : channels)
            {
                result.add(obj.getName());
            }
        }

        return  result;
    }

    /**
     * Finds a channel in the cache. A positive id takes priority and the name is ignored; the name
     * is compared only when the id is 0 or negative. For example (2, "Application") returns
     * "Onsite Meeting", while (0, "Application") returns id 3. It returns null when nothing
     * matches or when both inputs are unusable.
     */
    public IdNameDAO GetChannelByIdOrName(int id, String name)
    {
        AddChannels();
        if(channels != null && channels.size() > 0)
        {
            for(IdNameDAO obj : channels)
            {
                if(id > 0)
                {
                    if(id == obj.getId()) {
                        return obj;
                    }
                }
                else if(name != null && name.length() > 0)
                {
                    if(name.equals(obj.getName())) {
                        return obj;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Returns the cached day list itself, not a copy, so changes a caller makes to its items stay
     * in the cache. selectedDays only affects the first call that builds the list; later calls
     * ignore it and keep the earlier checked state.
     */
    public List<IdNameDAO> GetDays(String selectedDays)
    {
        AddDays(selectedDays);
        if(days != null && days.size() >0)
        {
            return  days;
        }

        return  null;
    }

    /**
     * Same id-first lookup rule as the other lookups, but it does not build the list itself. Until
     * GetDays has run at least once, days is null and this always returns null.
     */
    public IdNameDAO GetDaysByIdOrName(int id, String name)
    {
        if(days != null && days.size() > 0)
        {
            for(IdNameDAO obj : days)
            {
                if(id > 0)
                {
                    if(id == obj.getId()) {
                        return obj;
                    }
                }
                else if(name != null && name.length() > 0)
                {
                    if(name.equals(obj.getName())) {
                        return obj;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Returns the week labels "1 Week", "2 Weeks" and "3 Weeks", building the cache first if
     * needed.
     */
    public List<String> GetWeekly()
    {
        AddWeekly();
        List<String> names = new ArrayList<>();
        if(weeks != null && weeks.size()> 0)
        {
            for(IdNameDAO obj : weeks)
            {
                names.add(obj.getName());
            }
        }

        return  names;
    }

    /**
     * Lookup over the week cache. A positive id wins over the name, so id 3 returns "3 Weeks"
     * whatever name is passed.
     */
    public IdNameDAO GetWeekByIdOrName(int id, String name)
    {
        AddWeekly();
        if(weeks != null && weeks.size() > 0)
        {
            for(IdNameDAO obj : weeks)
            {
                if(id > 0)
                {
                    if(id == obj.getId()) {
                        return obj;
                    }
                }
                else if(name != null && name.length() > 0)
                {
                    if(name.equals(obj.getName())) {
                        return obj;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Returns the month labels from "1 Month" to "11 Months"; the cache holds eleven entries, ids
     * 1 to 11.
     */
    public List<String> GetMonths()
    {
        AddMontly();
        List<String> names = new ArrayList<>();
        if(months != null && months.size()> 0)
        {
            for(IdNameDAO obj : months)
            {
                names.add(obj.getName());
            }
        }

        return  names;
    }

    /**
     * Lookup over the month cache. A positive id above 11, such as 12, matches nothing and returns
     * null.
     */
    public IdNameDAO GetMonthByIdOrName(int id, String name)
    {
        AddMontly();
        if(months != null && months.size() > 0)
        {
            for(IdNameDAO obj : months)
            {
                if(id > 0)
                {
                    if(id == obj.getId()) {
                        return obj;
                    }
                }
                else if(name != null && name.length() > 0)
                {
                    if(name.equals(obj.getName())) {
                        return obj;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Returns the year labels "1 Year" through "6 Years", building the cache first if needed.
     */
    public List<String> GetYears()
    {
        AddYearly();
        List<String> names = new ArrayList<>();
        if(years != null && years.size()> 0)
        {
            for(IdNameDAO obj : years)
            {
                names.add(obj.getName());
            }
        }

        return  names;
    }

    /**
     * Lookup over the year cache, using the same id-first, name-second rule as the other lookups.
     */
    public IdNameDAO GetYearByIdOrName(int id, String name)
    {
        AddYearly();
        if(years != null && years.size() > 0)
        {
            for(IdNameDAO obj : years)
            {
                if(id > 0)
                {
                    if(id == obj.getId()) {
                        return obj;
                    }
                }
                else if(name != null && name.length() > 0)
                {
                    if(name.equals(obj.getName())) {
                        return obj;
                    }
                }
            }

        }

        return null;
    }


    /**
     * Returns the contact method names in cache order: Email, Whatsapp, SMS, Call.
     */
    public List<String> GetMethods()
    {
        AddMethods();
        List<String> result = new ArrayList<>();
        if(methods != null && methods.size() > 0)
        {
            for(IdNameDAO obj : methods)
            {
                result.add(obj.getName());
            }
        }

        return  result;
    }

    /**
     * Lookup over the method cache. Names are compared exactly and case matters, so "sms" does not
     * match "SMS".
     */
    public IdNameDAO GetMethodByIdOrName(int id, String name)
    {
        AddMethods();
        if(methods != null && methods.size() > 0)
        {
            for(IdNameDAO obj : methods)
            {
                if(id > 0)
                {
                    if(id == obj.getId()) {
                        return obj;
                    }
                }
                else if(name != null && name.length() > 0)
                {
                    if(name.equals(obj.getName())) {
                        return obj;
                    }
                }
            }

        }

        return null;
    }
    /**
     * Fills the method cache once. Ids run from 1 to 4 and indexes from 0 to 3, so each index is
     * its id minus one. A repeat call does nothing because the list is no longer null.
     */
    private void AddMethods()
    {
        if(methods == null)
        {
            methods = new ArrayList<>();

            IdNameDAO item  = new IdNameDAO();
            item.setId(1);
            item.setIndex(0);
            item.setName("Email");
            methods.add(item);

            item  = new IdNameDAO();
            item.setId(2);
            item.setIndex(1);
            item.setName("Whatsapp");
            methods.add(item);


            item  = new IdNameDAO();
            item.setId(3);
            item.setIndex(2);
            item.setName("SMS");
            methods.add(item);

            item  = new IdNameDAO();
            item.setId(4);
            item.setIndex(3);
            item.setName("Call");
            methods.add(item);
        }
    }

    /**
     * Fills the channel cache once, with ids 1 to 4 and indexes one less than the id, in the same
     * pattern as the methods.
     */
    private void AddChannels()
    {
        if(channels == null)
        {
            channels = new ArrayList<>();


            IdNameDAO item  = new IdNameDAO();
            item.setId(1);
            item.setIndex(0);
            item.setName("Online Meeting");
            channels.add(item);

            item = new IdNameDAO();
            item.setId(2);
            item.setIndex(1);
            item.setName("Onsite Meeting");
            channels.add(item);

            item = new IdNameDAO();
            item.setId(3);
            item.setIndex(2);
            item.setName("Application");
            channels.add(item);

            item = new IdNameDAO();
            item.setId(4);
            item.setIndex(3);
            item.setName("Correspondence");
            channels.add(item);
        }
    }

    /**
     * Builds the seven-day cache once and marks as checked the days whose id appears in
     * selectedDays. The string is either a single id or a comma-separated list. For example, "2,5"
     * checks ids 2 and 5, Monday and Thursday. Parts are compared exactly as text and are not
     * trimmed, so "2, 5" checks only Monday. A null or empty string leaves every day unchecked.
     */
    private void AddDays(String selectedDays)
    {
        if(days == null)
        {
            String [] selectedDay = null;
            if(selectedDays != null && selectedDays.length() > 0)
            {
                try
                {
                // Without a comma the whole string is used as one id.
                if(!selectedDays.contains(","))
                {
                    selectedDay = new String[1];
                    selectedDay[0] = selectedDays;
                }
                else
                {
                    selectedDay = selectedDays.split(",");
                }
                }
                catch (Exception ex)
                {

                }
            }

            days = new ArrayList<>();

            // Ids 1 to 7 come from the loop counter plus one. The same numbers feed
            // getDayByNumber, so the first entry is Sunday and the last is Saturday.
            for(int i=0; i<7; i++)
            {
                IdNameDAO idNameDAO = new IdNameDAO();

                idNameDAO.setId(i+1);
                idNameDAO.setIndex(i);

                if(selectedDay != null && selectedDay.length > 0)
                {
                    for (String item : selectedDay)
                    {
                        // The id is turned into a string with ""+id so it can be compared with the
                        // split text parts.
                        if(item.equals(""+idNameDAO.getId()))
                        {
                            idNameDAO.setUserChecked(true);
                        }
                    }
                }

                idNameDAO.setName(getDayByNumber(idNameDAO.getId()));

                days.add(idNameDAO);
            }
        }
    }

    /**
     * Builds ids 1 to 3. Only the first entry uses the singular "Week"; the rest use "Weeks".
     */
    private void AddWeekly()
    {
        if(weeks == null)
        {
            weeks = new ArrayList<>();
            for(int i=0; i<3; i++)
            {
                IdNameDAO idNameDAO = new IdNameDAO();
                idNameDAO.setId(i+1);
                idNameDAO.setIndex(i);
                if(i == 0)
                {
                    idNameDAO.setName(idNameDAO.getId()+" Week");
                }
                else {
                    idNameDAO.setName(idNameDAO.getId()+" Weeks");
                }

                weeks.add(idNameDAO);
            }
        }
    }


    /**
     * The loop runs for i from 0 to 10, so the cache holds ids 1 to 11. Only id 1 is labelled in
     * the singular.
     */
    private void AddMontly()
    {
        if(months == null)
        {
            months = new ArrayList<>();
            for(int i=0; i<11; i++)
            {
                IdNameDAO idNameDAO = new IdNameDAO();
                idNameDAO.setId(i+1);
                idNameDAO.setIndex(i);
                if(i == 0)
                {
                    idNameDAO.setName(idNameDAO.getId()+" Month");
                }
                else {
                    idNameDAO.setName(idNameDAO.getId()+" Months");
                }

                months.add(idNameDAO);
            }
        }
    }

    /**
     * The loop runs for i from 0 to 5, giving ids 1 to 6 labelled "1 Year" up to "6 Years".
     */
    private void AddYearly()
    {
        if(years == null)
        {
            years = new ArrayList<>();
            for(int i=0; i<6; i++)
            {
                IdNameDAO idNameDAO = new IdNameDAO();
                idNameDAO.setId(i+1);
                idNameDAO.setIndex(i);
                if(i == 0)
                {
                    idNameDAO.setName(idNameDAO.getId()+" Year");
                }
                else {
                    idNameDAO.setName(idNameDAO.getId()+" Years");
                }

                years.add(idNameDAO);
            }
        }
    }


    /**
     * Maps 1 to 7 onto Sunday through Saturday, with the week starting on Sunday. Any other
     * number, such as 0 or 8, returns null. AddDays uses this method to name its entries.
     */
    public String getDayByNumber(int day)
    {
        switch (day)
        {
            case 1:
            {
                return "Sunday";
            }

            case 2:
            {
                return "Monday";
            }

            case 3:
            {
                return "Tuesday";
            }

            case 4:
            {
                return "Wednesday";
            }

            case 5:
            {
                return "Thursday";
            }

            case 6:
            {
                return "Friday";
            }

            case 7:
            {
                return "Saturday";
            }
        }
        return null;
    }
}
