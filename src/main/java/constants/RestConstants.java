/*
 * Holds the server addresses the client uses: two mutable base addresses and a long list of
 * endpoint paths grouped by feature. Almost every path is relative and has no leading slash, so
 * joining one to a base needs exactly one slash between them. Segments in braces, such as
 * {teamId}, are placeholders that the caller must replace before sending a request. Paths that end
 * in a slash expect a value appended after them. Only the two base addresses can change at run
 * time; every other member is a final compile-time constant.
 */
package constants;

public class RestConstants {

    /**
     * Starts empty and is not final, so it must be assigned before a relative path is turned into
     * a request; concatenating earlier yields only the relative part, e.g. "" + ADD_TEAM gives
     * "api/organizationteam/add".
     */
    public static String BASE_URL = "";

    /**
     * A second mutable base, kept apart from BASE_URL; it also starts empty, and because it is
     * static one assignment changes it for every user of the class.
     */
    public static String WEB_URL = "";

    //AUTHENTICATION
    public static final String LOGIN_TOKEN = "token";
    /**
     * Unlike the relative paths, this is a full address with its own host and a query string
     * already attached, so it must be used as is and not joined to BASE_URL.
     */
    public static final String STEAMX_TOKEN_GENERATOR = "https://auth-provider.example/api/oauth/AuthorizationCode?client_id=YOUR_CLIENT_ID";
    /**
     * The account routes from here to REST_PASSWORD have no placeholders, so nothing is carried in
     * the path itself.
     */
    public static final String REGISTER_RECRUTER = "api/account/register-recruiter";
    public static final String VALIDATE_CODE = "api/account/validate-code";
    public static final String RESEND_CODE = "api/account/resend-code";
    public static final String INVITE_USER = "api/account/invite";
    public static final String UPDATE_USER = "api/account/update-user";
    /**
     * Segments keep the server's exact casing, such as ResetPassword here and linkUser below;
     * changing the case can point at a different route on a case-sensitive server.
     */
    public static final String REST_PASSWORD = "api/account/ResetPassword";
    public static final String LINK_IDEENDI_USER = "api/idenedi/linkUser";
    public static final String SET_PERMISSION = "api/recruiteradmin/set-permission";
    public static final String ACTIVATE_USER = "api/recruiteradmin/ActivateUser";
    public static final String DEACTIVATE_USER = "api/recruiteradmin/DeactivateUser";
    public static final String REINVITE_USER = "api/recruiteradmin/ReInviteUser";
    /**
     * {idenediKey} must be replaced before use, e.g. key k gives api/agency/details/k; the same
     * placeholder recurs in GET_CREATED_BY, GET_MOVED_BY, GET_ALL_REFERRED_BY,
     * GET_CANDIDATE_COMMENTS and GET_RESUME_COUNTS.
     */
    public static final String CHECK_USER_AGENCY = "api/agency/details/{idenediKey}";

    //TEAMS
    public static final String ADD_TEAM = "api/organizationteam/add";
    public static final String EDIT_TEAM = "api/organizationteam/update";
    public static final String GET_TEAMS = "api/organizationteam/get-all-teams";
    /**
     * {teamId} is literal text, not a format specifier, so String.format leaves it untouched; it
     * needs text replacement, e.g. replace("{teamId}", "7") gives
     * api/organizationteam/get-team-users/7.
     */
    public static final String GET_TEAM_USERS = "api/organizationteam/get-team-users/{teamId}";
    public static final String GET_USERS_FOR_LINK = "api/organizationteam/link-users/{teamId}";
    public static final String LINK_USERS_TO_TEAM = "api/organizationteam/add-existinguser-to-team";
    /**
     * The placeholder here is named {selectedTeamId}, not {teamId}, so code that substitutes by
     * name must use this exact spelling.
     */
    public static final String GET_USERS_FROM_OTHER_TEAMS = "api/organizationteam/get-user-from-other-teams/{selectedTeamId}";

    //VACANCY
    public static final String VACANCY_STATUS = "api/vacancy/status/update";
    public static final String VACANCY_SKILLS = "api/vacancy/get-position-skills";
    /**
     * Version suffixes such as -v2 here and -v5 in GET_VACANCY_CANDIDATES are part of the route
     * itself, so moving to another server version means editing the string.
     */
    public static final String ALL_VACANCIES = "api/vacancy/get-all-v2";
    public static final String ALL_PUBLIC_VACANCIES = "api/vacancy/get-all-public";
    public static final String ADD_VACANCY = "api/vacancy/add-v2";
    public static final String VACANCY_UPDATE = "api/vacancy/update-v2";
    public static final String DELETE_VACANCY = "api/vacancy/delete";
    /**
     * Ends with a slash and has no placeholder, so whatever follows is appended directly, e.g.
     * SEARCH_VACANCIES + "abc" gives api/vacancy/search/abc; VACANCY_DETAILS follows the same
     * pattern.
     */
    public static final String SEARCH_VACANCIES = "api/vacancy/search/";
    public static final String GET_VACANCY_CANDIDATES = "api/vacancy/get-candidates-v5";
    public static final String GET_ACTIONED_CANDIDATES = "api/vacancy/get-action-candidates";
    public static final String GET_VACANCY_PUBLIC_CANDIDATES = "api/vacancy/get-public-candidates-v2";
    public static final String VACANCY_DETAILS = "api/vacancy/details/";
    /**
     * This path takes one placeholder, and the path below takes two; curly braces are not legal
     * unencoded in a URI path, so java.net.URI rejects any string that still holds one.
     */
    public static final String GET_VACANCY_TAGS = "api/vacancytags/get-vacancytagbyvacancyId/{vacancyId}";
    public static final String GET_VACANCY_TAGS_BY_CANDIDATE = "api/vacancytags/get-vacancytagbyCandidateId/{vacancyId}/{candidateId}";
    public static final String ADD_VACANCY_TAG = "api/vacancytags/AddVacancyTag";
    public static final String EDIT_VACANCY_TAG = "api/vacancytags/UpdateVacancyTag";
    public static final String UNASSIGN_CANDIATE_TAG = "api/vacancytags/DeleteVacancyCandidateTags";
    public static final String ASSIGN_CANDIATE_TAG = "api/vacancytags/AddVacancyCandidateTags";
    public static final String DELETE_VACANCY_TAG = "api/vacancytags/DeleteVacancyTag";

    public static final String GET_VACANCIES_COUNT = "api/vacancy/counts";

    /**
     * These two lookups differ only in the get-users versus get-shareusers segment and carry no
     * placeholder, unlike GET_VACANCY_OWNERS, which expects {vacancyId} in the path.
     */
    public static final String GET_USERS_BY_VACANCY = "api/recruiteradmin/get-users-by-vacancyid";
    public static final String GET_USERS_BY_VACANCY_FOR_SHARE = "api/recruiteradmin/get-shareusers-by-vacancyid";
    public static final String ADD_VACANCY_USERS = "api/vacancy/addVacancyUsers";
    public static final String GET_VACANCY_SHARE_WITH = "api/vacancy/get-vacancysharewith/{vacancyId}";
    public static final String DELETE_VACANCY_USER = "api/vacancy/sharewith/delete";
    public static final String CHANGE_OWNER = "api/vacancy/setowner";
    public static final String GET_VACANCY_OWNERS = "api/recruiteradmin/get-owners/{vacancyId}";
    /**
     * Two placeholders, {vacancyId} then {idenediKey}; replacing them by name does not depend on
     * their order, while filling them by position must follow it.
     */
    public static final String GET_CREATED_BY = "api/recruiteradmin/get-createdby-users/{vacancyId}/{idenediKey}";
    public static final String GET_MOVED_BY = "api/recruiteradmin/get-movedby-users/{vacancyId}/{idenediKey}";
    public static final String GET_ALL_REFERRED_BY = "api/recruiteradmin/get-all-refferes/{vacancyId}/{idenediKey}";

    public static final String MARK_CANDIDATE_AS_SUGGESTED = "api/jobapplication/mark-as-suggessted";
    public static final String ADD_SUGGESTED_CANDIDATE_TO_VACANCY = "api/jobapplication/add-v2";
    public static final String MARK_AS_IMPORTANT = "api/vacancy/mark-as-important";
    public static final String GENERATE_INVITE_LINK = "api/vacancy/invite-link-by-idenedi";
    public static final String ENABLE_AUTO_SUGGEST = "api/vacancy/vacancyEnableAutoSuggestion";
    public static final String MAKE_FAVORITE_VACANCY = "api/vacancy/set-favorite";

    public static final String GET_VACANCY_SUGGESTED_CANDIDATES = "api/vacancy/get-suggessted-candidates";
    /**
     * {id} also appears in GET_JOB_APPLICATION_BY_CANDIDATE, GET_LINK_AGENCY_USERS,
     * GET_AGENCY_DETAILS, STAGE_EDIT_HISTORY, RESUME_GET_CONTACT_DETAILS, GET_RESUME_ATTACHEMENTS
     * and GET_CANDIDATE_COMMENTS, so the name alone does not tell which id is meant.
     */
    public static final String GET_ALL_STAGES_FOR_MOVE = "api/jobapplicationstage/get-all-stages/{id}";
    public static final String GET_INTERVIEW_STATUS = "api/jobapplication/get-interview-status";
    public static final String DISQUALIFY_CANDIATE = "api/jobapplication/disqualify-application";
    public static final String MARK_CANDIDATE_AS_READ = "api/vacancy/mark-candidate-as-read";
    public static final String REVOKE_HAND_SHAKE = "api/jobapplication/set-handshakestatus";
    /**
     * Holds exactly the same path as REVOKE_HAND_SHAKE above; they are separate constants, so
     * editing one leaves the other unchanged.
     */
    public static final String SET_HAND_SHAKE_STATUS = "api/jobapplication/set-handshakestatus";
    /**
     * These lookup lists come from two controllers: locations and languages from the resume
     * segment, and the rest from vacancy.
     */
    public static final String GET_VACANCY_LOCATIONS = "api/resume/location-get";
    public static final String GET_VACANCY_LANGUAGES = "api/resume/language-list";
    public static final String GET_VACANCY_EMPLOYMENT_TYPES = "api/vacancy/get-employment-types";
    public static final String GET_VACANCY_POSITION_LEVEL = "api/vacancy/get-position-levels";
    public static final String GET_VACANCY_ADDITIONAL_BENEFITS = "api/vacancy/get-additional-Benefits";
    public static final String GET_CURRENCIES = "api/vacancy/get-currencies";
    /**
     * Both {type} and {vacancyId} must be replaced, in that path order.
     */
    public static final String GET_VACANCY_TEMPLATE = "api/settingtemplate/get-by-type/{type}/{vacancyId}";
    public static final String GET_REFERRED_BY_CANDIDATES = "api/vacancy/get-candidates-v4";
    public static final String GET_VACANCY_CANDIATE_DASH_INFO_V5 = "api/vacancy/get-candidatescount-v5";

    /**
     * The V5 count route above takes no path placeholder, while this unversioned one expects
     * {vacancyId} in the path, so switching between them changes how the vacancy is passed.
     */
    public static final String GET_VACANCY_CANDIATE_DASH_INFO = "api/vacancy/get-candidatescount/{vacancyId}";
    public static final String GET_VACANCY_CANDIATE_DASH_INFO_PUBLIC = "api/vacancy/get-public-candidates-count";


    //NOTIFICATIONS
    public static final String SAVE_FCM_TOKEN = "api/fbtoken/Save";
    public static final String GET_WHATS_NEW_COUNT = "api/fbtoken/get-notifications-newcount";
    public static final String WHATS_NEW = "api/fbtoken/get-notifications";
    public static final String CLEAR_ALL_WHATS_NEW = "api/fbtoken/clearall-notification";
    public static final String DISMISS_WHATS_NEW = "api/fbtoken/dismiss-notification";

    //SEARCH
    public static final String SEARCH_CANDIDATE = "api/search/list-v2";
    public static final String GET_MY_CANDIDAE = "api/search/get-mycandidates";
    public static final String SEARCH_FILTER = "api/search/filter";
    public static final String GET_RESUMES = "api/resume/get-all";
    public static final String GET_SETTINGS_COUNT = "api/jobapplicationstage/get-counts-for-settings";
    public static final String GET_CANDIDATE_STAGES_FOR_FILTER = "api/jobapplicationstage/get-candidate-stages-for-filter";
    /**
     * The unversioned and -v2 filter routes have different final segments,
     * get-candidate-stages-for-filter and get-stages-for-filter-v2, so one cannot be made from the
     * other just by adding a suffix.
     */
    public static final String GET_CANDIDATE_STAGES_FOR_FILTER_V2 = "api/jobapplicationstage/get-stages-for-filter-v2";
    public static final String GET_STATUS_FOR_FILTER = "api/vacancy/get-status-for-filter";

    //RESUME
    public static final String GET_RESUME_DETAILS = "api/resume/get-by-id-v2";
    public static final String UPDATE_RESUME = "api/resume/update-v2";
    public static final String GET_LINK_AGENCY_USERS = "api/agency/link-users/{id}";
    public static final String LINK_AGENCY_USERS = "api/agency/add-existinguser-to-agency";
    public static final String GET_AGENCY_RESUMES = "api/agency/get-resumes";
    public static final String GET_AGENCY_JOBAPPLICATIONS = "api/agency/get-jobapplications";
    public static final String GET_AGENCY_VACANCIES = "api/agency/get-vacancies";
    public static final String GET_AGENCY_USERS = "api/agency/get-users";
    public static final String GET_AGENCY_DETAILS = "api/agency/get-by-id/{id}";
    public static final String ADD_AGENCY = "api/agency/add-v2";
    public static final String UPDATE_AGENCY = "api/agency/update";
    /**
     * The six search routes from here to SEARCH_POSITION each put the typed text into {search} as
     * a path segment, so the text needs percent-encoding; a slash in it, e.g. "a/b", would
     * otherwise split into two segments.
     */
    public static final String SEARCH_ORGANIZATION = "api/resume/organization-search/{search}";
    public static final String SEARCH_DEGREE = "api/resume/degree-search/{search}";
    public static final String SEARCH_MAJOR = "api/resume/major-search/{search}";
    public static final String SEARCH_SCHOOL = "api/resume/school-search/{search}";
    public static final String SEARCH_LOCATION = "api/resume/location-search/{search}";
    public static final String SEARCH_POSITION = "api/resume/position-search/{search}";
    public static final String ADD_RESUME = "api/resume/new-v2";
    /**
     * {orgId} is filled in for the read, while the matching update path below has no placeholder.
     */
    public static final String GET_AREA_OF_SPECIALITY = "api/agency/get-areasofspecialties/{orgId}";
    public static final String UPDATE_AREA_OF_SPECIALITY = "api/agency/update-areasofspecialties";
    public static final String UPDATE_AGENCY_STATUS = "api/agency/set-status";
    public static final String GET_UNREGISTERED_USERS = "api/externaluser/get";

    //COMMENT
    public static final String GET_CANDIDATE_COMMENTS = "api/search/candidate-activity/{id}/{ignoreInterview}/{idenediKey}";
    /**
     * Both {potentialCandidateId} and {jobApplicationId} must be replaced.
     */
    public static final String GET_AVARAGE_SCORE = "api/comments/get-average-score/{potentialCandidateId}/{jobApplicationId}";
    public static final String CREATE_COMMENT = "api/comments/CreateComment";
    public static final String UPDATE_COMMENT = "api/comments/update";
    public static final String DELETE_COMMENT = "api/comments/DeleteComment";

    //Interview
    public static final String CANCEL_INVITATION = "api/recruiteradmin/CancelInvitation";
    public static final String GET_All_ORGANIZATION_USERS = "api/recruiteradmin/get-all-users";
    public static final String GET_All_USERS = "api/recruiteradmin/GetColleagues";

    /**
     * {Candidateid} has a capital C and a lowercase i, so case-sensitive replacement must match
     * that spelling; the public -v2 form below has no placeholder.
     */
    public static final String INTER_VIEW_DETAILS = "api/search/candidate/{Candidateid}";
    public static final String INTER_VIEW_DETAILS_PUBLIC = "api/search/candidate-v2";
    public static final String GET_USERS_BY_LOGGEDIN = "api/organizationteam/get-users/{ignoreInterviewerRole}";
    public static final String CREATE_INTERVIEW = "api/jobapplication/create-interview-v2";
    public static final String UPDATE_INTERVIEW = "api/jobapplication/update-interview-v2";
    /**
     * The placeholder name {status} is also used by GET_STAGES and GET_TASKS, for different
     * routes.
     */
    public static final String UPCOMING_INTERVIEW = "api/interviewer/get-interviews/{status}";
    public static final String INTERVIEW_ACTION = "api/interviewer/InterviewAction";
    /**
     * This route lives under api/set rather than the interviewer segment used by the routes around
     * it.
     */
    public static final String INTERVIEW_DONE = "api/set/response";
    public static final String CLEAR_RATE = "api/tags/ClearRatedTag";
    public static final String ADD_RATING = "api/tags/AddRatedTag";
    public static final String SAVE_INTERVIEW_RATING = "api/interviewer/save-interviewrating";

    //Stages
    public static final String GET_STAGES = "api/jobapplicationstage/get-stages/{status}/{jobappid}/{activeonly}";
    public static final String DELETE_STAGE = "api/jobapplicationstage/delete-stage";
    public static final String ADD_STAGE = "api/jobapplicationstage/add-stage";
    public static final String EDIT_STAGE = "api/jobapplicationstage/update-stage";
    public static final String SORT_STAGES = "api/jobapplicationstage/sort-stages";
    public static final String ADD_ACTION = "api/jobapplicationstage/add-action";
    public static final String DELETE_ACTION = "api/jobapplicationstage/delete-action";
    public static final String DISABLE_ACTION = "api/jobapplicationstage/disable-action";
    public static final String EDIT_ACTION = "api/jobapplicationstage/edit-action";
    public static final String GET_ACTIONS = "api/jobapplicationstage/get-actions/{stageId}";
    /**
     * {pcId} follows {vacancyId}, and both must be filled.
     */
    public static final String GET_STAGES_HISTORY = "api/jobapplicationstage/get-stages-history/{vacancyId}/{pcId}";
    public static final String DELETE_INTERVIEW = "api/jobapplication/delete-interview";
    public static final String STAGE_EDIT_HISTORY = "api/jobapplicationstage/get-stage-history/{id}";
    public static final String GET_STAGES_BY_STATUS = "api/jobapplicationstage/get-stages-by-status";

    //Interviews
    public static final String GET_INTERVIEW_TYPE = "api/jobapplication/get-interview-type";
    public static final String GET_INTERVIEW_MEDUIM = "api/jobapplication/get-interview-medium";
    public static final String FAVORITE_CANDIATE = "api/favorites/add";
    public static final String REMOVE_FAVORITE_CANDIATE = "api/favorites/remove";

    //Templates
    public static final String UPDATE_TEMPLATE = "api/settingtemplate/add-update";
    public static final String GET_ALL_TEMPLATES = "api/settingtemplate/get-all";
    public static final String DELETE_TEMPLAE_MESSAGE = "api/settingtemplate/delete-message";
    public static final String SEND_TEMPLATE = "api/settingtemplate/send";

    //Common Services
    public static final String MOVE_STAGE = "api/jobapplication/stage/change";
    public static final String GET_JOB_APPLICATION_BY_CANDIDATE = "api/jobapplication/all/{id}";

    //Tasks
    public static final String GET_TASKS = "api/task/get-tasks/{status}";
    public static final String CREATE_TASK = "api/task/CreateTask";
    public static final String TASK_ACTION = "api/task/TaskAction";
    public static final String UPDATE_TASK = "api/task/UpdateTask";
    public static final String DELETE_TASK = "api/task/DeleteTask";

    //Attachement
    public static final String GET_RESUME_ATTACHEMENTS = "api/resume/get-files/{id}";
    public static final String ATTACHE_RESUME_FILE = "api/resume/upload-file";
    /**
     * The delete route is under api/comments, while the resume upload and list routes next to it
     * are under api/resume.
     */
    public static final String DELETE_ATTACHEMENT = "api/comments/delete-file";
    public static final String ATTACHE_COMMENT_FILE = "api/comments/upload-file";

    //Resume
    public static final String RESUME_GET_CONTACT_DETAILS = "api/resume/get-contact-details/{id}";

    //Sets
    public static final String GET_INTERVIEW_SETS = "api/set/get-interviewset/{interviewId}";
    public static final String GET_CANDIDATE_SETS = "api/set/get-candidateset/{candidateId}";
    /**
     * Needs {candidateId} then {idenediKey} replaced.
     */
    public static final String GET_RESUME_COUNTS = "api/set/get-count/{candidateId}/{idenediKey}";

    //Agency Members
    public static final String DELETE_AGENCY_MEMBER = "api/agency/remove-user";
}
