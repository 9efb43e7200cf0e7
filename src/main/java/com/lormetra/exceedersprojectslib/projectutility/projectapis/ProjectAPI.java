/*
 * Declares the HTTP endpoints of the project service as a Retrofit interface. A Retrofit instance
 * built outside this interface turns each annotated method into a request: the annotation gives
 * the verb and relative path, @Query arguments become URL parameters, and a @Body argument is
 * serialized by the registered converter. The reply body is converted into the declared Call type.
 * No state is held here, and each method only builds a Call; nothing is sent until the caller runs
 * execute() or enqueue() on it. The methods group by resource: authentication, projects, tags and
 * types, files, requirements and deliverables, sprints, phases and their sections, comments, bugs,
 * acceptance criteria, checklists, communication plans, responsibility matrices and phase
 * questions.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectapis;

import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseSettingsActivity;
import com.lormetra.exceedersprojectslib.projectutility.indenedi.ProjectIdenediLoginPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.indenedi.ProjectIdenediLoginResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AddOnResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectCloseStateChangePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectDeletePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseAllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.VersionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AddCriteraPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AllAcceptancesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.ResponseAllAcceptancesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachementSendEmailFilePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectAttachmentResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectAttachmentTokenPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectAttachmentTokenResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectSaveFilePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ResponseSaveInfoFileDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.AddUpdateBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDescriptionPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDetailPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ChangeStatusBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.CloseBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.RemoveAddToSprintBugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ResponseBugsDetailDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ResponseBugsStatsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.AddCommentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.ResponseAllCommentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.history.ResponseHistoryDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.languages.ProjectsResponseLanguageFormDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectsAttachmentsResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.AddSystemTagDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectRequirementPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.EspSettingsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectSettingDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectSettingResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDescPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.RequirementDescPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseAutoCodeResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseGroupsResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseListShowlResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssCategoriesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseStrategiesResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SSResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.BackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectsBackLogFilterResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverableDescPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DiliverablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.ResponseDeliverableDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues.ResponseKeyValueDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddAnswersPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToEntityPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedEntityItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AttachementSendEmailFileMultiplePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.CorrectAnswersPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.CorrectQuestionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.DeleteCheckListItemPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.DeleteCheckListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.EditPhasePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.EnityItemsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCommunicationPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetDocumentsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetMatrixPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhasePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetQAnswersPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetQuestioinsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GlobalPhasesSectionsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhaseDeletePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesAddEditCheckListPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesCheckListDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesCommunicationPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesCommunicationResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsAnswersResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsItemsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.SortPhasePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.AddDeliverablesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.AddProjectTagPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.BackLogPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.DeleteTagPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectBackLogListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseAddRequirementDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementMiniResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementStatesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SDeliverableFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDelivareablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDeliverablesFilterResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDilverablesListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.ResponseAllSignaturesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.CreateNewSprintPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintSendRequestPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintClosePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintStatePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseSprintListingDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseSprintStatesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseTimeFramesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDescPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ProjectSprintProjectPlanFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ResponseSprintProjectPlanDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectDeleteSharedUserPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectSharedUserPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.RefreshTokenResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ResponseUserAccessDetailDAO;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProjectAPI {

    /**
     * Posts the login body to the v2 route and parses the reply as ProjectIdenediLoginResponseDAO.
     * Authenticatev3 below returns the same type but takes a ProjectUserDAO, so the request object
     * a caller holds decides which version it can use.
     */
    @POST("api/Idenedi/Authenticatev2")
    Call<ProjectIdenediLoginResponseDAO> Authenticatev2(@Body ProjectIdenediLoginPostDAO postDao);


    /**
     * Shares its reply type with Authenticatev2, so code that reads the login result does not need
     * to branch on which route produced it.
     */
    @POST("api/Idenedi/Authenticatev3")
    Call<ProjectIdenediLoginResponseDAO> Authenticatev3(@Body ProjectUserDAO postDao);


    /**
     * Takes the same ProjectIdenediLoginPostDAO as Authenticatev2, so one request object fits both
     * routes. The reply is the separate RefreshTokenResponseDAO.
     */
    @POST("api/Idenedi/GetIdenediRefreshToken")
    Call<RefreshTokenResponseDAO> GetIdenediRefreshToken(@Body ProjectIdenediLoginPostDAO postDao);


    //End of Auth Apis

    //Projects Apis
    @GET("api/Project/GetVersion")
    Call<VersionDAO> GetVersion(@Query("platform") String platform);


    /**
     * GetProjects, GetAllProjects, GetOpenProjects, GetAllOverdueProjects and
     * GetAllUnhealthyProjects all take ProjectFilterPostDAO and return ProjectListResultDAO. One
     * filter object and one list parser serve each of these listings; only the route differs.
     */
    @POST("api/Project/GetProjects")
    Call<ProjectListResultDAO> GetProjects(@Body ProjectFilterPostDAO postDAO);


    @POST("api/Project/GetAllProjects")
    Call<ProjectListResultDAO> GetAllProjects(@Body ProjectFilterPostDAO postDAO);


    @POST("api/Project/GetOpenProjects")
    Call<ProjectListResultDAO> GetOpenProjects(@Body ProjectFilterPostDAO postDAO);


    @POST("api/Project/GetAllOverdueProjects")
    Call<ProjectListResultDAO> GetAllOverdueProjects(@Body ProjectFilterPostDAO postDAO);


    @POST("api/Project/GetTopOverdueProjects")
    Call<ProjectListResultDAO> GetTopOverdueProjects();


    @POST("api/Project/GetAllUnhealthyProjects")
    Call<ProjectListResultDAO> GetAllUnhealthyProjects(@Body ProjectFilterPostDAO postDAO);


    /**
     * The Java parameter name never reaches the request; the value is sent under the key
     * ProjectId. For example, GetProjectById(42) becomes GET
     * api/Project/GetProjectById?ProjectId=42.
     */
    @GET("api/Project/GetProjectById")
    Call<ProjectDetailResultDAO> GetProjectById(@Query("ProjectId") int caseId);


    /**
     * Overloads the same route as a POST with a ProjectsPostDAO body instead of a query. The
     * compiler picks an overload by argument type, so passing an int always takes the GET form
     * above.
     */
    @POST("api/Project/GetProjectById")
    Call<ProjectDetailResultDAO> GetProjectById(@Body ProjectsPostDAO projectsPost);


    /**
     * Uses the same ProjectId binding as GetProjectById. Because the parameter is a primitive int,
     * an unset 0 is still written as ProjectId=0 rather than left out.
     */
    @GET("api/Project/GetProjectSettings")
    Call<ProjectSettingResultDAO> GetProjectSettings(@Query("ProjectId") int caseId);


    /**
     * A PUT that takes the same CreateNewProjectPostDAO body and returns the same
     * ProjectDetailResultDAO as AddProject. One form object therefore serves both create and
     * update.
     */
    @PUT("api/Project/UpdateProject")
    Call<ProjectDetailResultDAO> UpdateProject(@Body CreateNewProjectPostDAO newProjectPostDAO);


    /**
     * A PUT that carries only the description payload. It returns the generic ResponseDAO status,
     * not the full project detail.
     */
    @PUT("api/Project/UpdateProjectDescriptionValueFromInnerScreen")
    Call<ResponseDAO> UpdateProjectDescriptionValueFromInnerScreen(@Body ProjectsDescPostDAO descPostDAO);


    /**
     * Has no parameters, so the GET carries an empty query. The reply uses the same key-value type
     * that GetUserSharePermissionSet returns.
     */
    @GET("api/Project/GetRoleList")
    Call<ResponseKeyValueDAO> GetRoleList();


    /**
     * Example: GetUserSharePermissionSet(3, "Project") builds
     * api/Project/GetUserSharePermissionSet?RoleId=3&EntityType=Project. A null entityType drops
     * that key, while RoleId is always present.
     */
    @GET("api/Project/GetUserSharePermissionSet")
    Call<ResponseKeyValueDAO> GetUserSharePermissionSet(@Query("RoleId") int roleID, @Query("EntityType") String entityType);


    /**
     * module is the only filter. If it is null, the request goes out as plain api/Tag/GetAllTags
     * with no query string.
     */
    @GET("api/Tag/GetAllTags")
    Call<ResponseAllLabelsDAO> GetAllTags(@Query("module") String module);


    /**
     * A POST version of a tag lookup: the entity is described in the body instead of in query
     * keys. The reply is ResponseProjectsAssLabelsPostDAO, not the ResponseAllLabelsDAO that the
     * GET tag routes return.
     */
    @POST("api/Tag/GetAllTagsAssociatedToEntity")
    Call<ResponseProjectsAssLabelsPostDAO> GetAllTagsAssociatedToEntity(@Body ProjectsAssLabelsPostDAO postDAO);


    @GET("api/Tag/GetAllTagsAssociatedInProjectWithReq")
    Call<ResponseAllLabelsDAO> GetAllTagsAssociatedInProjectWithReq(@Query("ProjectId") int projectId, @Query("module") String module);


    /**
     * Both query values are URL-encoded by Retrofit. A module name containing spaces or '&'
     * therefore stays one parameter value and does not split into extra keys.
     */
    @GET("api/Tag/GetAllTagsV2")
    Call<ResponseAllLabelsDAO> GetAllTagsV2(@Query("EntityId") int entityId, @Query("module") String module);


    /**
     * The whole list is serialized as one body, so tagging many entities costs one request. An
     * empty list is still sent rather than skipped.
     */
    @POST("api/Tag/AssociateTagsToEntity")
    Call<ResponseDAO> AssociateTagsToEntity(@Body List<ProjectAssLabelsPostDAO> postDAO);


    /**
     * Takes the same list element type as AssociateTagsToEntity, so one list shape serves both
     * routes.
     */
    @POST("api/Tag/DeAssociateTagsToEntity")
    Call<ResponseDAO> DeAssociateTagsToEntity(@Body List<ProjectAssLabelsPostDAO> postDAO);


    @GET("api/Type/GetAllTypes")
    Call<ResponseCategoriesDAO> GetAllTypes();


    /**
     * Like the tag lookup above, this puts the entity in a POST body. It parses into
     * ResponseProjectsAssCategoriesPostDAO.
     */
    @POST("api/Type/GetAllTypesAssociatedToEntity")
    Call<ResponseProjectsAssCategoriesPostDAO> GetAllTypesAssociatedToEntity(@Body ProjectsAssCategoryPostDAO postDAO);


    /**
     * Type associations use ProjectsAssCategoriesDAO, not the ProjectAssLabelsPostDAO used for
     * tags. The two kinds of list are not interchangeable at compile time.
     */
    @POST("api/Type/AssociateTypeToEntity")
    Call<ResponseDAO> AssociateTypeToEntity(@Body List<ProjectsAssCategoriesDAO> postDAO);


    @POST("api/Type/DeAssociateTypeToEntity")
    Call<ResponseDAO> DeAssociateTypeToEntity(@Body List<ProjectsAssCategoriesDAO> postDAO);


    /**
     * AddSignature and RevokeSignature share ProjectSignPostDAO and the generic ResponseDAO reply.
     * Only the route decides which action runs.
     */
    @POST("api/Project/AddSignature")
    Call<ResponseDAO> AddSignature(@Body ProjectSignPostDAO postDAO);


    @POST("api/Project/RevokeSignature")
    Call<ResponseDAO> RevokeSignature(@Body ProjectSignPostDAO postDAO);


    /**
     * The Java method name differs from the route. Calls go to api/Project/GetAllSignatures,
     * because Retrofit takes the URL from the annotation alone.
     */
    @POST("api/Project/GetAllSignatures")
    Call<ResponseAllSignaturesDAO> GetAllModuleSignatures(@Body ProjectsPostDAO postDAO);


    @Multipart
    @POST("api/file/Upload")
    Call<ProjectAttachmentResponseDAO> Upload(@Part MultipartBody.Part filePart);


    @GET("api/file")
    Call<ResponseBody> Download(@Query("Id") String id);

    /**
     * Uses the lower-case key id on the path api/file/delete. This is separate from DeleteFile
     * below, which sends an int fileId to api/File/DeleteFile and parses a ResponseDAO.
     */
    @DELETE("api/file/delete")
    Call<ResponseBody> Delete(@Query("id") String id);


    /**
     * Takes one ProjectSaveFilePostDAO and returns ResponseSaveInfoFileDAO. SaveFileInfoMultiple
     * below sends a list of the same type but gets only the generic ResponseDAO back.
     */
    @POST("api/File/SaveFileInfo")
    Call<ResponseSaveInfoFileDAO> SaveFileInfo(@Body ProjectSaveFilePostDAO projectSaveFilePostDAO);


    @POST("api/File/SaveFileInfoMultiple")
    Call<ResponseDAO> SaveFileInfoMultiple(@Body List<ProjectSaveFilePostDAO> postDAOList);


    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment the
     * base URL carries. Routes without a leading slash are appended to the base URL's path, so the
     * two kinds agree only when that base path is empty.
     */
    @POST("/api/File/UpdateFileMetaData")
    Call<ResponseDAO> UpdateFileMetaData(@Body ProjectSaveFilePostDAO projectSaveFilePostDAO);


    @DELETE("api/File/DeleteFile")
    Call<ResponseDAO> DeleteFile(@Query("fileId") int fileId);


    /**
     * AttachmentsPostDAO is also the body of GetUsersSharedWithProject, so one entity-filter
     * object serves both the file listing and the shared-user listing.
     */
    @POST("api/File/GetFilesByEntity")
    Call<ProjectsAttachmentsResponseListDAO> GetFilesByEntity(@Body AttachmentsPostDAO attachmentsPost);

    /**
     * Has a leading slash, so it resolves from the host root in the same way as
     * UpdateFileMetaData.
     */
    @POST("/api/File/SendFileAsEmail")
    Call<ResponseDAO> SendFileAsEmail(@Body AttachementSendEmailFilePostDAO postDAO);


    /**
     * Also resolves from the host root because of the leading slash. Its body type comes from the
     * phases package rather than the attachments package that SendFileAsEmail uses.
     */
    @POST("/api/File/SendMultipleFilesAsEmail")
    Call<ResponseDAO> SendMultipleFilesAsEmail(@Body AttachementSendEmailFileMultiplePostDAO postDAO);


    /**
     * Posts to api/token, which has no controller segment, and parses
     * ProjectAttachmentTokenResponseDAO. That type is separate from the Idenedi login reply types.
     */
    @POST("api/token")
    Call<ProjectAttachmentTokenResponseDAO> Token(@Body ProjectAttachmentTokenPostDAO postDAO);


    /**
     * The V1 route takes ProjectBackLogFilterPostDAO, while GetBacklogDeliverables below takes
     * BackLogPostDAO. Both parse into ProjectBackLogListResultDAO, as do GetAllDeliverablesV1 and
     * GetAllDeliverablesInaSprint.
     */
    @POST("api/Requirements/GetBacklogDeliverablesV1")
    Call<ProjectBackLogListResultDAO> GetBacklogDeliverablesV1(@Body ProjectBackLogFilterPostDAO postDAO);


    @POST("api/Requirements/GetBacklogFilterEnumeration")
    Call<ProjectsBackLogFilterResponseDAO> GetBacklogFilterEnumeration(@Body BackLogFilterPostDAO postDAO);


    /**
     * The backlog and deliverable filter-enumeration routes return the same
     * ProjectsBackLogFilterResponseDAO, so one parser fits both; only the request type differs.
     */
    @POST("api/Deliverables/GetDeliverableFilterEnumeration")
    Call<ProjectsBackLogFilterResponseDAO> GetDeliverableFilterEnumeration(@Body DiliverablesFilterPostDAO postDAO);


    /**
     * Example: GetDeliverableById(7) requests api/Deliverables/GetDeliverableById?DeliverableId=7.
     */
    @GET("api/Deliverables/GetDeliverableById")
    Call<ResponseDeliverableDetailResultDAO> GetDeliverableById(@Query("DeliverableId") int DeliverableId);


    @POST("api/Requirements/GetBacklogDeliverables")
    Call<ProjectBackLogListResultDAO> GetBacklogDeliverables(@Body BackLogPostDAO postDAO);


    @POST("api/Requirements/SetRequirementState")
    Call<ResponseDAO> SetRequirementState(@Body RequirementPostDAO requirementPostDAO);


    @GET("api/Requirements/GetRequirement")
    Call<ResponseRequirementDetailResultDAO> GetRequirement(@Query("RequirementId") int requirementId);


    /**
     * A POST whose only input is the ProjectId query. Retrofit sends an empty body, so the id
     * travels only in the URL.
     */
    @POST("api/Requirements/GetRequirementDashboardStatistics")
    Call<ResponseRequirementStatesDAO> GetRequirementDashboardStatistics(@Query("ProjectId") int ProjectId);


    @POST("api/Requirements/EditRequirementDescription")
    Call<ResponseDAO> EditRequirementDescription(@Body RequirementDescPostDAO postDAO);


    /**
     * Takes a list of AddDeliverablesPostDAO, the same element type that AddDeliverable posts, so
     * edits go out as one batch request.
     */
    @POST("api/Deliverables/EditDeliverableMultiple")
    Call<ResponseDAO> EditDeliverableMultiple(@Body List<AddDeliverablesPostDAO> postDAO);


    @POST("api/Deliverables/AddUpdateDescriptionToDeliverable")
    Call<ResponseDAO> AddUpdateDescriptionToDeliverable(@Body DeliverableDescPostDAO postDAO);


    /**
     * Every deliverable action from here to ReopenDeliverableMultiple comes as a pair. One method
     * sends a single SprintDelivareablesPostDAO; its Multiple twin posts a List of the same type
     * to the route with the Multiple suffix. Both return ResponseDAO.
     */
    @POST("api/Deliverables/BackToNew")
    Call<ResponseDAO> BackToNew(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Deliverables/BackToNewMultiple")
    Call<ResponseDAO> BackToNewMultiple(@Body List<SprintDelivareablesPostDAO> postDAO);


    @POST("api/Deliverables/CancelDeliverable")
    Call<ResponseDAO> CancelDeliverable(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Deliverables/CancelDeliverableMultiple")
    Call<ResponseDAO> CancelDeliverableMultiple(@Body List<SprintDelivareablesPostDAO> postDAO);


    /**
     * CancelDeliverableNew is a separate route from CancelDeliverable above, although both take
     * the same body type. The Java method called decides which route is hit.
     */
    @POST("api/Deliverables/CancelDeliverableNew")
    Call<ResponseDAO> CancelDeliverableNew(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Deliverables/CancelDeliverableNewMultiple")
    Call<ResponseDAO> CancelDeliverableNewMultiple(@Body List<SprintDelivareablesPostDAO> postDAO);


    @POST("api/Deliverables/CompleteDeliverable")
    Call<ResponseDAO> CompleteDeliverable(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Deliverables/CompleteDeliverableMultiple")
    Call<ResponseDAO> CompleteDeliverableMultiple(@Body List<SprintDelivareablesPostDAO> postDAO);


    @POST("api/Deliverables/DeleteDeliverable")
    Call<ResponseDAO> DeleteDeliverable(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Deliverables/DeleteDeliverableMultiple")
    Call<ResponseDAO> DeleteDeliverableMultiple(@Body List<SprintDelivareablesPostDAO> postDAO);


    @POST("api/Deliverables/ReopenDeliverable")
    Call<ResponseDAO> ReopenDeliverable(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Deliverables/ReopenDeliverableMultiple")
    Call<ResponseDAO> ReopenDeliverableMultiple(@Body List<SprintDelivareablesPostDAO> postDAO);


    /**
     * AddRequirement and EditRequirement post the same CreateNewProjectRequirementPostDAO and both
     * parse into ResponseAddRequirementDAO. Only the route separates create from edit.
     */
    @POST("api/Requirements/AddRequirement")
    Call<ResponseAddRequirementDAO> AddRequirement(@Body CreateNewProjectRequirementPostDAO postDAO);


    /**
     * Unlike AddRequirement, this takes a List, so even a single deliverable must be wrapped in a
     * one-element list.
     */
    @POST("api/Deliverables/AddDeliverable")
    Call<ResponseDAO> AddDeliverable(@Body List<AddDeliverablesPostDAO> postDAO);


    /**
     * Cancel, close and delete of a requirement share ProjectRequirementsStagesPostDAO; the route
     * alone selects the action.
     */
    @POST("api/Requirements/CancelRequirement")
    Call<ResponseDAO> CancelRequirement(@Body ProjectRequirementsStagesPostDAO postDAO);


    @POST("api/Requirements/CloseRequirement")
    Call<ResponseDAO> CloseRequirement(@Body ProjectRequirementsStagesPostDAO postDAO);


    @POST("api/Requirements/DeleteRequirement")
    Call<ResponseDAO> DeleteRequirement(@Body ProjectRequirementsStagesPostDAO postDAO);


    @POST("api/Requirements/EditRequirement")
    Call<ResponseAddRequirementDAO> EditRequirement(@Body CreateNewProjectRequirementPostDAO postDAO);


    @POST("api/Requirements/GetAllRequirements")
    Call<ProjectRequirementsListResultDAO> GetAllRequirements(@Body ProjectRequirementFilterPostDAO postDAO);


    @POST("api/Deliverables/GetAllDeliverablesMini")
    Call<ResponseRequirementMiniResultDAO> GetAllDeliverablesMini(@Query("ProjectId") Integer ProjectId);


    @POST("api/Deliverables/GetAllDeliverablesV1")
    Call<ProjectBackLogListResultDAO> GetAllDeliverablesV1(@Body DeliverablesRequirementFilterPostDAO postDAO);


    /**
     * The V1 sprint route below returns SprintDilverablesListResultDAO. That is a different type
     * from the ProjectBackLogListResultDAO returned by the non-V1 GetAllDeliverablesInaSprint, so
     * switching between them changes the parser.
     */
    @POST("api/Sprint/GetDeliverableInaSprintFilterEnumeration")
    Call<SprintDeliverablesFilterResponseDAO> GetDeliverableInaSprintFilterEnumeration(@Body SDeliverableFilterPostDAO postDAO);


    @POST("api/Sprint/GetAllDeliverablesInaSprintV1")
    Call<SprintDilverablesListResultDAO> GetAllDeliverablesInaSprintV1(@Body SprintDelivareablesFilterPostDAO postDAO);


    /**
     * The sprint is chosen only by the SprintId query on an empty-bodied POST. A null sprintId
     * drops the key entirely.
     */
    @POST("api/Sprint/GetAllDeliverablesInaSprint")
    Call<ProjectBackLogListResultDAO> GetAllDeliverablesInaSprint(@Query("SprintId") Integer sprintId);


    /**
     * UpdateProjectState, CloseProject and ReopenProject all post ProjectCloseStateChangePostDAO.
     * DeleteProject takes its own ProjectDeletePostDAO.
     */
    @POST("api/Project/UpdateProjectState")
    Call<ResponseDAO> UpdateProjectState(@Body ProjectCloseStateChangePostDAO postDAO);


    @POST("api/Project/DeleteProject")
    Call<ResponseDAO> DeleteProject(@Body ProjectDeletePostDAO postDAO);


    @POST("api/Project/CloseProject")
    Call<ResponseDAO> CloseProject(@Body ProjectCloseStateChangePostDAO postDAO);


    /**
     * Adding a shared user goes through the Project controller, while delete, listing and edit go
     * to ProjectShare. Add and edit both parse ResponseUserAccessDetailDAO.
     */
    @POST("api/Project/AddSharedUserToAProject")
    Call<ResponseUserAccessDetailDAO> AddSharedUserToAProject(@Body ProjectSharedUserPostDAO postDAO);


    @POST("api/ProjectShare/DeleteSharedUserFromProject")
    Call<ResponseDAO> DeleteSharedUserFromProject(@Body ProjectDeleteSharedUserPostDAO postDAO);


    /**
     * The limit of five is part of the route name. The client passes only ProjectId, and this
     * method does no trimming of its own.
     */
    @GET("api/ProjectShare/GetTop5UsersSharedWithProject")
    Call<ProjectsUserAccessResponseListDAO> GetTop5UsersSharedWithProject(@Query("ProjectId") int projectId);


    @POST("api/ProjectShare/GetUsersSharedWithProject")
    Call<ProjectsUserAccessResponseListDAO> GetUsersSharedWithProject(@Body AttachmentsPostDAO attachmentsPostDAO);


    @POST("api/ProjectShare/EditSharedUserToAProject")
    Call<ResponseUserAccessDetailDAO> EditSharedUserToAProject(@Body ProjectSharedUserPostDAO postDAO);


    @POST("api/Project/ReopenProject")
    Call<ResponseDAO> ReopenProject(@Body ProjectCloseStateChangePostDAO postDAO);


    /**
     * Returns ProjectDetailResultDAO, the same type as GetProjectById and UpdateProject, so the
     * created project goes through the same detail parser.
     */
    @POST("api/Project/AddProject")
    Call<ProjectDetailResultDAO> AddProject(@Body CreateNewProjectPostDAO newProjectPostDAO);


    /**
     * A GET with no parameters. The reply reuses ProjectsUserAccessResponseListDAO from the
     * shared-user routes.
     */
    @GET("api/User/GetListOfUsers")
    Call<ProjectsUserAccessResponseListDAO> GetListOfUsers();


    @POST("api/Tag/DeleteSystemTag")
    Call<ResponseDAO> DeleteSystemTag(@Body DeleteTagPostDAO postDAO);


    @POST("api/Tag/AddTagToSystem")
    Call<ResponseDAO> AddTagToSystem(@Body AddProjectTagPostDAO postDAO);


    /**
     * Posts to the same api/Tag/AddTagToSystem route as AddTagToSystem, but with an
     * AddSystemTagDAO body. The Java method name chooses the body type; the server sees only the
     * serialized body.
     */
    @POST("api/Tag/AddTagToSystem")
    Call<ResponseDAO> AddTagToSystemCreateProject(@Body AddSystemTagDAO postDAO);


    /**
     * AddSprint and EditSprint share CreateNewSprintPostDAO and both return only ResponseDAO.
     * Neither reply is parsed as sprint detail; GetSprintById returns that.
     */
    @POST("api/Sprint/AddSprint")
    Call<ResponseDAO> AddSprint(@Body CreateNewSprintPostDAO newSprintDetailPostDAO);


    @POST("api/Sprint/EditSprint")
    Call<ResponseDAO> EditSprint(@Body CreateNewSprintPostDAO newSprintDetailPostDAO);


    @POST("api/Sprint/GetSprintById")
    Call<SprintDetailResultDAO> GetSprintById(@Body ProjectsSprintPostDAO postDAO);


    @POST("api/Sprint/GetSprintDashboard")
    Call<ResponseSprintStatesDAO> GetSprintDashboard(@Body ProjectsSprintStatePostDAO postDAO);


    /**
     * GetAllSprints, GetAllSprintsV2 and GetAllSprintData take the same ProjectSprintFilterPostDAO
     * and parse into ResponseSprintListingDAO. GetAllSprintsWithDeliverables differs in both its
     * request and its reply type.
     */
    @POST("api/Sprint/GetAllSprints")
    Call<ResponseSprintListingDAO> GetAllSprints(@Body ProjectSprintFilterPostDAO postDAO);


    @POST("api/Sprint/GetAllSprintsV2")
    Call<ResponseSprintListingDAO> GetAllSprintsV2(@Body ProjectSprintFilterPostDAO postDAO);

    @POST("api/Sprint/GetAllSprintsWithDeliverables")
    Call<ResponseSprintProjectPlanDAO> GetAllSprintsWithDeliverables(@Body ProjectSprintProjectPlanFilterPostDAO postDAO);


    @POST("api/Sprint/GetAllSprintData")
    Call<ResponseSprintListingDAO> GetAllSprintData(@Body ProjectSprintFilterPostDAO postDAO);


    /**
     * ProjectId is boxed, so null omits it. The POST is sent with an empty body.
     */
    @POST("api/Sprint/GetAllSprintTimeFrames")
    Call<ResponseTimeFramesDAO> GetAllSprintTimeFrames(@Query("ProjectId") Integer ProjectId);


    /**
     * Adding and removing both take one SprintDelivareablesPostDAO. Only removal has a list
     * variant, RemoveDeliverablesFromSprintMultiple.
     */
    @POST("api/Sprint/AddDeliverablesToSprint")
    Call<ResponseDAO> AddDeliverablesToSprint(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Sprint/RemoveDeliverablesFromSprint")
    Call<ResponseDAO> RemoveDeliverablesFromSprint(@Body SprintDelivareablesPostDAO postDAO);


    @POST("api/Sprint/RemoveDeliverablesFromSprintMultiple")
    Call<ResponseDAO> RemoveDeliverablesFromSprintMultiple(@Body List<SprintDelivareablesPostDAO> postDAO);


    /**
     * Deletion is a POST that carries SprintId in the query with an empty body, not an HTTP
     * DELETE. A null id omits the key.
     */
    @POST("api/Sprint/DeleteSprint")
    Call<ResponseDAO> DeleteSprint(@Query("SprintId") Integer SprintId);


    @POST("api/Sprint/CloseSprint")
    Call<ResponseDAO> CloseSprint(@Body ProjectsSprintClosePostDAO postDAO);


    @POST("api/Sprint/AddSprintDescription")
    Call<ResponseDAO> AddSprintDescription(@Body SprintDescPostDAO postDAO);


    @GET("api/List/GetAllLists")
    Call<ResponseListShowlResultDAO> GetAllLists();


    /**
     * The path has no api/ prefix, so it sits directly under the base URL. A Call<String> needs a
     * converter that can produce a String, which depends on how the Retrofit instance is built.
     */
    @GET("AuthorizationCode")
    Call<String> AuthorizationCode(@Query("client_id") String client_id);


    /**
     * The value bound to {group} comes from the parameter named weight. Retrofit percent-encodes
     * it, '/' included, so addon("a/b") requests api/group/a%2Fb/addon, and a null value fails the
     * call. The reply is a bare list, not a wrapper DAO.
     */
    @GET("api/group/{group}/addon")
    Call<List<AddOnResponseDAO>> addon(@Path("group") String weight);


    /**
     * CloseSprint above posts ProjectsSprintClosePostDAO, whereas this route posts
     * ProjectSprintSendRequestPostDAO.
     */
    @POST("api/Sprint/SendCloseSprintRequest")
    Call<ResponseDAO> SendCloseSprintRequest(@Body ProjectSprintSendRequestPostDAO postDAO);


    /**
     * The request types for this method, AddSectionToPhase and AddProjectPhase are nested classes
     * of the phase activities. Changing those classes changes what these calls serialize.
     */
    @POST("api/ProjectPhase/GetGlobalPhaseSections")
    Call<GlobalPhasesSectionsResponseDAO> GetGlobalPhaseSections(@Body CreatePhaseSettingsActivity.PostGlobalSection postSectionToPhase);


    /**
     * Sends the whole list of PostSectionToPhase in one request. An empty list is still posted.
     */
    @POST("api/ProjectPhase/AddSectionToPhase")
    Call<ResponseDAO> AddSectionToPhase(@Body List<CreatePhaseSettingsActivity.PostSectionToPhase> postSectionToPhase);


    /**
     * The body is a bare list of integer ids serialized as one collection. DeleteCommunicationPlan
     * and DeleteResponsibilityMatrix use the same shape.
     */
    @POST("api/ProjectPhase/RemoveSectionFromPhase")
    Call<ResponseDAO> RemoveSectionFromPhase(@Body List<Integer> idList);


    @POST("api/ProjectPhase/GetProjectPhaseSections")
    Call<PhasesSectionsResponseDAO> GetProjectPhaseSections(@Body GetProjectPhaseSectionPost getProjectPhaseSectionPost);



    /**
     * ProjectPhaseId is boxed, so null omits it and the GET goes out with no query string.
     */
    @GET("api/ProjectPhase/GetProjectPhaseById")
    Call<PhasesDetailResponseDAO> GetProjectPhaseById(@Query("ProjectPhaseId") Integer ProjectPhaseId);


    @POST("api/ProjectPhase/GetProjectPhasesForMove")
    Call<PhasesResponseDAO> GetProjectPhasesForMove(@Body GetProjectPhasePost getProjectPhasePost);


    /**
     * GetProjectPhasesForMove and GetProjectPhases take the same GetProjectPhasePost and return
     * PhasesResponseDAO; only the route tells the two listings apart.
     */
    @POST("api/ProjectPhase/GetProjectPhases")
    Call<PhasesResponseDAO> GetProjectPhases(@Body GetProjectPhasePost getProjectPhasePost);


    /**
     * DeleteProjectPhase and the body form of CompleteProjectPhase share PhaseDeletePost.
     */
    @POST("api/ProjectPhase/DeleteProjectPhase")
    Call<ResponseDAO> DeleteProjectPhase(@Body PhaseDeletePost postDAO);


    @POST("api/ProjectPhase/CompleteProjectPhase")
    Call<ResponseDAO> CompleteProjectPhase(@Body PhaseDeletePost postDAO);


    /**
     * A second CompleteProjectPhase overload on the same route. This one sends the id in the
     * projectPhaseId query with an empty POST body, while the overload above sends a
     * PhaseDeletePost body. Java picks by argument type, so a bare null argument does not compile:
     * both overloads accept it.
     */
    @POST("api/ProjectPhase/CompleteProjectPhase")
    Call<ResponseDAO> CompleteProjectPhase(@Query("projectPhaseId") Integer projectPhaseId);


    /**
     * Moves go as a list of MoveAndDeletePhaseItemsPost.
     * DeleteAssociatedItemsWithProjectPhaseSection uses the same element type, and
     * RemoveModuleAssociation sends a single one.
     */
    @POST("api/ProjectPhase/MoveAssociatedItemsWithProjectPhaseSection")
    Call<ResponseDAO> MoveAssociatedItemsWithProjectPhaseSection(@Body List<MoveAndDeletePhaseItemsPost> postDAOList);


    @POST("api/ProjectPhase/SortProjectPhase")
    Call<ResponseDAO> SortProjectPhase(@Body SortPhasePost phasePost);


    /**
     * The body type is nested in CreatePhaseActivity, while EditProjectPhase takes the standalone
     * EditPhasePost. Add and edit requests are therefore built from different classes.
     */
    @POST("api/ProjectPhase/AddProjectPhase")
    Call<ResponseDAO> AddProjectPhase(@Body CreatePhaseActivity.AddProjectPhasePost postDAO);


    @POST("api/ProjectPhase/EditProjectPhase")
    Call<ResponseDAO> EditProjectPhase(@Body EditPhasePost postDAO);


    /**
     * Posts a list of AddItemToEntityPost, but RemoveModuleAssociation posts a single
     * MoveAndDeletePhaseItemsPost, so removals go one item per request.
     */
    @POST("api/ModuleAssociation/AddModuleAssociation")
    Call<ResponseDAO> AddModuleAssociation(@Body List<AddItemToEntityPost> postDAOList);


    @POST("api/ModuleAssociation/RemoveModuleAssociation")
    Call<ResponseDAO> RemoveModuleAssociation(@Body MoveAndDeletePhaseItemsPost postDAO);


    /**
     * The body is one EnityItemsPOST object, serialized as a whole.
     */
    @POST("api/ModuleAssociation/GetAssociatedItemsWithModule")
    Call<AssociatedEntityItemsResponseDAO> GetAssociatedItemsWithModule(@Body EnityItemsPOST postDAOList);


    @POST("api/ProjectPhase/AddItemToProjectPhaseSectionItem")
    Call<ResponseDAO> AddItemToProjectPhaseSectionItem(@Body AddItemToPhaseSectionPost postDAO);


    /**
     * The reply type AssociatedItemsResponseDAO differs from the AssociatedEntityItemsResponseDAO
     * of GetAssociatedItemsWithModule, so section items and module items parse into different
     * classes.
     */
    @POST("api/ProjectPhase/GetAssociatedItemsWithProjectPhaseSection")
    Call<AssociatedItemsResponseDAO> GetAssociatedItemsWithProjectPhaseSection(@Body PhasesSectionsItemsPOST postDAO);


    @POST("api/ProjectPhase/DeleteAssociatedItemsWithProjectPhaseSection")
    Call<ResponseDAO> DeleteAssociatedItemsWithProjectPhaseSection(@Body List<MoveAndDeletePhaseItemsPost> postDAOList);


    /**
     * An HTTP DELETE with CommentID in the query and no body. The primitive int means 0 is sent
     * rather than omitted.
     */
    @DELETE("api/Comment/DeleteComment")
    Call<ResponseDAO> DeleteComment(@Query("CommentID") int commentID);


    /**
     * Example: GetAllComments(12, "Bug", 1, 20) requests
     * api/Comment/GetAllComments?EntityId=12&Module=Bug&PageNo=1&PageSize=20. The three ints are
     * always present; only a null module is dropped.
     */
    @GET("api/Comment/GetAllComments")
    Call<ResponseAllCommentsDAO> GetAllComments(@Query("EntityId") int entityID,
                                                @Query("Module") String module,
                                                @Query("PageNo") int pageNo,
                                                @Query("PageSize") int pageSize);

    @POST("api/Comment/SaveComment")
    Call<ResponseDAO> SaveComment(@Body AddCommentsPostDAO postDAO);

    @POST("api/PhaseDocument/AddPhaseDocument")
    Call<PhasesDocumentDetailResponseDAO> AddPhaseDocument(@Body PhasesDocumentsPOST postDAO);

    /**
     * Add and edit both return the PhasesDocumentDetailResponseDAO detail, while
     * DeletePhaseDocument returns only ResponseDAO.
     */
    @POST("api/PhaseDocument/EditPhaseDocument")
    Call<PhasesDocumentDetailResponseDAO> EditPhaseDocument(@Body PhasesDocumentsPOST postDAO);

    /**
     * A POST with PhaseDocumentId in the query and an empty body. A null id omits the key.
     */
    @POST("api/PhaseDocument/DeletePhaseDocument")
    Call<ResponseDAO> DeletePhaseDocument(@Query("PhaseDocumentId") Integer PhaseDocumentId);

    @POST("api/PhaseDocument/GetPhaseDocuments")
    Call<PhasesDocumentsResponseDAO> GetPhaseDocuments(@Body GetDocumentsPost postDAO);

    /**
     * ProjectBugsFilterPostDAO comes from the projects.bugs package, while the bug detail and
     * update bodies below come from the bugs package; they are separate types.
     */
    @POST("api/Bug/GetAllBugs")
    Call<ProjectBugsListResultDAO> GetAllBugs(@Body ProjectBugsFilterPostDAO postDAO);

    @GET("api/Bug/GetBugStats")
    Call<ResponseBugsStatsDAO> GetBugStats(@Query("ProjectId") int ProjectId);

    /**
     * Parses into ProjectPreLoadResultDAO, the same type GetAllOptionSetsForAForm returns, so one
     * option-set parser serves both.
     */
    @GET("api/Bug/GetBugsEnumeration")
    Call<ProjectPreLoadResultDAO> GetBugsEnumeration(@Query("ProjectId") int ProjectId);

    @POST("api/Bug/GetBugById")
    Call<ResponseBugsDetailDAO> GetBugById(@Body BugDetailPOST postDAO);

    @POST("api/Bug/AddBug")
    Call<BugDetailResponseDAO> AddBug(@Body AddUpdateBugPOST postDAO);

    /**
     * AddBug and EditBug share AddUpdateBugPOST and BugDetailResponseDAO; the route alone marks an
     * edit.
     */
    @POST("api/Bug/EditBug")
    Call<BugDetailResponseDAO> EditBug(@Body AddUpdateBugPOST postDAO);

    /**
     * An HTTP DELETE keyed by lower-case bugId, while MarkBugAsNotABug and ReOpenBug use BugId.
     * Query keys are sent exactly as written, case included.
     */
    @DELETE("api/Bug/DeleteBug")
    Call<ResponseDAO> DeleteBug(@Query("bugId") Integer bugId);

    /**
     * Takes a list of RemoveAddToSprintBugDAO, so several bugs move in one request.
     */
    @POST("api/Bug/MoveBugToSprint")
    Call<ResponseDAO> MoveBugToSprint(@Body List<RemoveAddToSprintBugDAO> postDAO);

    @POST("api/Bug/UpdateBugDescription")
    Call<ResponseDAO> UpdateBugDescription(@Body BugDescriptionPOST postDAO);

    @POST("api/Bug/ChangeBugStatus")
    Call<ResponseDAO> ChangeBugStatus(@Body ChangeStatusBugPOST postDAO);

    @POST("api/Bug/CloseBug")
    Call<ResponseDAO> CloseBug(@Body CloseBugPOST postDAO);

    /**
     * A PUT whose only input is the BugId query. Retrofit sends an empty body because PUT requires
     * one; ReOpenBug below works the same way.
     */
    @PUT("api/Bug/MarkBugAsNotABug")
    Call<ResponseDAO> MarkBugAsNotABug(@Query("BugId") Integer bugId);

    @PUT("api/Bug/ReOpenBug")
    Call<ResponseDAO> ReOpenBug(@Query("BugId") Integer bugId);

    /**
     * Example: GetChangeHistory(5, "Bug") posts to
     * api/History/GetChangeHistory?EntityId=5&EntityName=Bug with an empty body. A null value in
     * either argument drops its key.
     */
    @POST("api/History/GetChangeHistory")
    Call<ResponseHistoryDAO> GetChangeHistory(@Query("EntityId") Integer EntityId,
                                              @Query("EntityName") String EntityName);

    @POST("api/AcceptanceCriteria/AddAcceptanceCriteria")
    Call<ResponseDAO> AddAcceptanceCriteria(@Body AddCriteraPostDAO postDAO);

    /**
     * Removal posts the same AddCriteraPostDAO as addition; the route alone decides which action
     * runs.
     */
    @POST("api/AcceptanceCriteria/RemoveAcceptanceCriteria")
    Call<ResponseDAO> RemoveAcceptanceCriteria(@Body AddCriteraPostDAO postDAO);

    /**
     * Follows the same paging pattern as GetAllComments: all three ints always appear in the URL,
     * and the Module string appears only when it is non-null.
     */
    @GET("api/AcceptanceCriteria/GetAllAcceptanceCriterias")
    Call<ResponseAllAcceptancesDAO> GetAllAcceptanceCriterias(@Query("EntityId") int EntityId,
                                                 @Query("Module") String Module,
                                                 @Query("PageNo") int PageNo,
                                                 @Query("PageSize") int PageSize);

    @POST("api/AcceptanceCriteria/EditAcceptanceCriteria")
    Call<ResponseDAO> EditAcceptanceCriteria(@Body AllAcceptancesDAO postDAO);

    /**
     * Two EditAcceptanceCriteria overloads hit one route. The one above serializes an
     * AllAcceptancesDAO and this one an AddCriteraPostDAO. The argument's static type picks the
     * overload, and a bare null is ambiguous and does not compile.
     */
    @POST("api/AcceptanceCriteria/EditAcceptanceCriteria")
    Call<ResponseDAO> EditAcceptanceCriteria(@Body AddCriteraPostDAO postDAO);

    /**
     * Three independent string filters, sent under the lower-case keys module, formsection and
     * formtype. Any null value is dropped from the URL.
     */
    @GET("api/Language/GetLabelsByForms")
    Call<ProjectsResponseLanguageFormDAO> GetLabelsByForms(@Query("module") String Module,
                                       @Query("formsection") String FormSection,
                                       @Query("formtype") String FormType);

    @POST("api/CheckList/GetCheckLists")
    Call<PhasesChecklistResponseDAO> GetCheckLists(@Body GetCheckListPost postDAO);

    @POST("api/CheckList/GetCheckListItems")
    Call<PhasesChecklistItemsResponseDAO> GetCheckListItems(@Body GetCheckListItemPost postDAO);

    @POST("api/CheckList/DeleteCheckList")
    Call<ResponseDAO> DeleteCheckList(@Body DeleteCheckListPost postDAO);

    /**
     * Both this method and UnMarkAsComplete below take the checklist item id as CLItemId in the
     * query on an empty-bodied POST.
     */
    @POST("api/CheckList/MarkAsComplete")
    Call<ResponseDAO> MarkAsComplete(@Query("CLItemId") Integer CLItemId);

    @POST("api/CheckList/UnMarkAsComplete")
    Call<ResponseDAO> UnMarkAsComplete(@Query("CLItemId") Integer CLItemId);

    /**
     * AddCheckList posts a list, but EditCheckList posts a single PhasesAddEditCheckListPOST. Both
     * return PhasesCheckListDetailResponseDAO.
     */
    @POST("api/CheckList/AddCheckList")
    Call<PhasesCheckListDetailResponseDAO> AddCheckList(@Body List<PhasesAddEditCheckListPOST> postDAO);

    @POST("api/CheckList/EditCheckList")
    Call<PhasesCheckListDetailResponseDAO> EditCheckList(@Body PhasesAddEditCheckListPOST postDAO);

    /**
     * Checklist items follow the same split: a List of GetCheckListItemListPost to add and one
     * instance to edit, both returning ResponseDAO.
     */
    @POST("api/CheckList/AddCheckListItem")
    Call<ResponseDAO> AddCheckListItem(@Body List<GetCheckListItemListPost> postDAO);

    @POST("api/CheckList/EditCheckListItem")
    Call<ResponseDAO> EditCheckListItem(@Body GetCheckListItemListPost postDAO);

    @POST("api/CheckList/DeleteCheckListItem")
    Call<ResponseDAO> DeleteCheckListItem(@Body DeleteCheckListItemPost postDAO);

    /**
     * Communication-plan add and edit parse into PhasesMatrixDetailResponseDAO, the same reply
     * type as the responsibility-matrix add and edit below, so one parser serves both.
     */
    @POST("api/PhaseCommunicationPlan/AddCommunicationPlan")
    Call<PhasesMatrixDetailResponseDAO> AddCommunicationPlan(@Body PhasesCommunicationPOST postDAO);

    @POST("api/PhaseCommunicationPlan/EditCommunicationPlan")
    Call<PhasesMatrixDetailResponseDAO> EditCommunicationPlan(@Body PhasesCommunicationPOST postDAO);

    @POST("api/PhaseCommunicationPlan/GetCommunicationPlan")
    Call<PhasesCommunicationResponseDAO> GetCommunicationPlan(@Body GetCommunicationPost postDAO);

    /**
     * Takes a bare list of integer ids rather than a DAO, so several plans are deleted in one
     * request.
     */
    @POST("api/PhaseCommunicationPlan/DeleteCommunicationPlan")
    Call<ResponseDAO> DeleteCommunicationPlan(@Body List<Integer> id);

    @POST("api/PhaseResponsibilityMatrix/AddResponsibilityMatrix")
    Call<PhasesMatrixDetailResponseDAO> AddResponsibilityMatrix(@Body PhasesMatrixPOST postDAO);

    @POST("api/PhaseResponsibilityMatrix/EditResponsibilityMatrix")
    Call<PhasesMatrixDetailResponseDAO> EditResponsibilityMatrix(@Body PhasesMatrixPOST postDAO);

    @POST("api/PhaseResponsibilityMatrix/GetResponsibilityMatrix")
    Call<PhasesMatrixResponseDAO> GetResponsibilityMatrix(@Body GetMatrixPost postDAO);

    @POST("api/PhaseResponsibilityMatrix/DeleteResponsibilityMatrix")
    Call<ResponseDAO> DeleteResponsibilityMatrix(@Body List<Integer> id);

    /**
     * Has a leading slash, so it resolves from the host root rather than after the base URL's
     * path.
     */
    @POST("/api/Project/UpdateProjectSettings")
    Call<ResponseDAO> UpdateProjectSettings(@Body ProjectSettingDAO postDAO);

    @POST("api/PhaseQuestion/GetQuestions")
    Call<PhasesQuestionsResponseDAO> GetQuestions(@Body GetQuestioinsPost postDAO);

    /**
     * AddQuestion posts a list and EditQuestion a single PhasesQuestionPOST; both parse into
     * PhasesQuestionDetailResponseDAO.
     */
    @POST("api/PhaseQuestion/AddQuestion")
    Call<PhasesQuestionDetailResponseDAO> AddQuestion(@Body List<PhasesQuestionPOST> postDAO);

    @POST("api/PhaseQuestion/EditQuestion")
    Call<PhasesQuestionDetailResponseDAO> EditQuestion(@Body PhasesQuestionPOST postDAO);

    /**
     * An HTTP DELETE with QuestionId in the query. DeleteAnswer below follows the same pattern
     * with AnswerId.
     */
    @DELETE("api/PhaseQuestion/DeleteQuestion")
    Call<ResponseDAO> DeleteQuestion(@Query("QuestionId") Integer QuestionId);

    @POST("api/PhaseQuestion/AddAnswer")
    Call<ResponseDAO> AddAnswer(@Body AddAnswersPost postDAO);

    @POST("api/PhaseQuestion/EditAnswer")
    Call<ResponseDAO> EditAnswer(@Body AddAnswersPost postDAO);

    @DELETE("api/PhaseQuestion/DeleteAnswer")
    Call<ResponseDAO> DeleteAnswer(@Query("AnswerId") Integer AnswerId);

    /**
     * Marking an answer uses CorrectAnswersPost and marking a question uses CorrectQuestionPost.
     * Each has a matching UnMark route that takes the same body type.
     */
    @POST("api/PhaseQuestion/MarkAsAnswer")
    Call<ResponseDAO> MarkAsAnswer(@Body CorrectAnswersPost postDAO);

    @POST("api/PhaseQuestion/MarkQuestionAsAnswered")
    Call<ResponseDAO> MarkQuestionAsAnswered(@Body CorrectQuestionPost postDAO);

    @POST("api/PhaseQuestion/UnMarkAnswer")
    Call<ResponseDAO> UnMarkAnswer(@Body CorrectAnswersPost postDAO);

    @POST("api/PhaseQuestion/UnMarkQuestionAsAnswered")
    Call<ResponseDAO> UnMarkQuestionAsAnswered(@Body CorrectQuestionPost postDAO);

    @POST("api/PhaseQuestion/GetAnswers")
    Call<PhasesQuestionsAnswersResponseDAO> GetAnswers(@Body GetQAnswersPost postDAO);

    @POST("api/General/GetAllOptionSetsForAForm")
    Call<ProjectPreLoadResultDAO> GetAllOptionSetsForAForm(@Body LoadCreateProjectPostDAO postDAO);

    /**
     * Posts to api/Project/GetProjects, the same route as GetProjects, but parses the reply as
     * ResponseGroupsResultDAO. Each method converts the body only into its own declared type.
     */
    @POST("api/Project/GetProjects")
    Call<ResponseGroupsResultDAO> GetProjectGroups(@Body ProjectFilterPostDAO postDAO);

    @GET("api/Group/GetAllGroups")
    Call<ProjectGroupsResponseListDAO> GetAllGroups();

    @GET("api/Project/GetProjectCode")
    Call<ResponseAutoCodeResultDAO> GetProjectCode();

    @GET("api/SystemSetting/GetSettingsByModule")
    Call<EspSettingsDAO> GetSettingsByModule(@Query("module") String module);

    /**
     * Both values go as URL-encoded query parameters, accessToken and OrganizationCode. A null one
     * is dropped rather than sent empty.
     */
    @GET("api/Idenedi/GetIdenediAuthCode")
    Call<SSResponseDAO> GetIdenediAuthCode(@Query("accessToken") String accessToken,
                                          @Query("OrganizationCode") String OrganizationCode);

    /**
     * Uses the TeamApi prefix instead of api/, still relative to the base URL. Example:
     * GetAllByLinkedProject(1, 9, 0, 25) requests
     * TeamApi/GetAllByLinkedProject?SystemId=1&ProjectId=9&PageIndex=0&PageSize=25, and all four
     * ints are always sent.
     */
    @GET("TeamApi/GetAllByLinkedProject")
    Call<ResponseStrategiesResultDAO> GetAllByLinkedProject(@Query("SystemId") int systemId,
                                                            @Query("ProjectId") int projectId,
                                                            @Query("PageIndex") int pageIndex,
                                                            @Query("PageSize") int pageSize);

}
