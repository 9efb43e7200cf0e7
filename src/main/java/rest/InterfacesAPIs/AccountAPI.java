/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls for accounts,
 * sign-in, stages and their actions, setting templates, teams, organization and agency users,
 * vacancy owners and notification counts. Retrofit builds the implementation at runtime and
 * resolves each relative path against the base URL of the Retrofit instance that creates it. A
 * method only describes a request and returns a Call; nothing is sent until the caller runs
 * execute or enqueue. Apart from login and idendilogin, which post form fields to the token
 * endpoint, every method takes the Authorization header value as a parameter, and body-carrying
 * methods send a HashMap, except sortStages, which sends a list of Stage objects.
 */
package rest.InterfacesAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import models.Action;
import models.GeneralResponse;
import models.Recruiter;
import models.Recruiters;
import models.SettingTemplate;
import models.SettingsCount;
import models.Stage;
import models.StageEditHistory;
import models.StageHistory;
import models.Team;
import models.User;
import models.VerifyModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * A Call object runs only once, so repeating a request needs clone() or a fresh call to the
 * method. Path arguments are converted to text and URL-encoded into the path: getStages("open",
 * 12, true, auth) requests api/jobapplicationstage/get-stages/open/12/true. A null String path
 * argument, such as idenediKey or teamId, makes Retrofit throw instead of sending. Header
 * arguments are sent exactly as given, so the caller supplies the whole Authorization value. Only
 * register, resetPassword, saveFcmToken and linkUser set a Content-Type header by annotation.
 */
public interface AccountAPI {
    //recruiter-register
    @Headers("Content-Type:application/json")
    @POST("api/account/register-recruiter")
    Call<String> register(@Body HashMap<String,Object> params, @Header("Authorization") String bearerAutorization);

    //Handle login
    @FormUrlEncoded
    @POST("token")
    Call<User> login(@Field("grant_type") String grant_type,
                                 @Field("username") String username,
                                 @Field("password") String password,
                                 @Field("client_id") String client_id,
                                 @Field("idenedi_token") String idenedi_token,
                                 @Field("org_id") String orgId,
                                 @Field("grant_access") String grant_access,
                                 @Field("group_id") String group_id);

    /**
     * Posts to the same token endpoint as login but declares only five form fields, so org_id,
     * grant_access and group_id never appear in its body. Retrofit leaves a form field out when
     * its argument is null, so calling login with null orgId, grant_access and group_id yields the
     * same field set as this method. Both parse the reply into a User; an HTTP error status still
     * arrives through onResponse, with body() null and the server's reply in errorBody().
     */
    @FormUrlEncoded
    @POST("token")
    Call<User> idendilogin(@Field("grant_type") String grant_type, @Field("username") String username, @Field("password") String password, @Field("client_id") String client_id, @Field("idenedi_token") String idenedi_token);

    //Handle Activation
    @POST("api/account/resend-code")
    Call<ResponseBody> resendCode(@Body HashMap<String, String> params, @Header("Authorization") String bearerAutorization);

    /**
     * Neither resendCode nor this method is form-encoded or forces a Content-Type, so the
     * converter alone writes the HashMap body. resendCode hands back the raw ResponseBody, which
     * the caller must read or close, while this method has the converter parse the reply into a
     * VerifyModel.
     */
    @POST("api/account/validate-code")
    Call<VerifyModel> validateCode(@Body HashMap<String, String> params, @Header("Authorization") String bearerAutorization);

    //Handle Forget password
    @Headers("Content-Type:application/json")
    @POST("api/account/ResetPassword")
    Call<String> resetPassword(@Body HashMap<String, String> params, @Header("Authorization") String bearerAutorization);


    //get my workflows
    @GET("api/jobapplicationstage/get-stages/{status}/{jobappid}/{activeonly}")
    Call<ArrayList<Stage>> getStages(@Path("status") String status, @Path("jobappid") int jobappid, @Path("activeonly") boolean activeonly, @Header("Authorization") String authorization);


    //get all workflows
    @GET("api/jobapplicationstage/get-all-stages/{id}")
    Call<ArrayList<Stage>> getStagesForMove(@Header("Authorization") String stringbearer, @Path("id") int id );


    //move to stages
    @POST("api/jobapplication/stage/change")
    Call<ResponseBody> moveStage(@Body HashMap<String, Object> hashMap, @Header("Authorization") String authorization);


    //get setting workflows counts
    @GET("api/jobapplicationstage/get-counts-for-settings")
    Call<SettingsCount> getSettingsCount(@Header("Authorization") String stringbearer);


    //get setting templates
    @GET("api/settingtemplate/get-all")
    Call<ArrayList<SettingTemplate>> getAllTemplates(@Header("Authorization") String stringbearer);


    //add or update setting template
    @POST("api/settingtemplate/add-update")
    Call<ResponseBody> updateTemplate(@Body HashMap<String,Object> hashMap ,@Header("Authorization") String stringbearer);


    //get stage actions
    @GET("api/jobapplicationstage/get-actions/{stageId}")
    Call<ArrayList<Action>> getActions(@Path("stageId") int stageId, @Header("Authorization") String string);


    //add action
    @POST("api/jobapplicationstage/add-action")
    Call<ResponseBody> addAction(@Body HashMap<String,Object> hashMap ,@Header("Authorization") String stringbearer);

    //edit action
    @POST("api/jobapplicationstage/edit-action")
    Call<ResponseBody> editAction(@Body HashMap<String,Object> hashMap ,@Header("Authorization") String stringbearer);

    //delete action
    @POST("api/jobapplicationstage/delete-action")
    Call<ResponseBody> deleteAction(@Body HashMap<String,Integer> hashMap ,@Header("Authorization") String stringbearer);

    //disable action
    @POST("api/jobapplicationstage/disable-action")
    Call<ResponseBody> disableAction(@Body HashMap<String,Object> hashMap ,@Header("Authorization") String stringbearer);

    //update stage
    @POST("api/jobapplicationstage/update-stage")
    Call<ResponseBody> updateStage(@Body HashMap<String,Object> hashMap ,@Header("Authorization") String stringbearer);


    //delete stage
    @POST("api/jobapplicationstage/delete-stage")
    Call<ResponseBody> deleteStage(@Body HashMap<String,Integer> hashMap ,@Header("Authorization") String stringbearer);


    //sort stages
    @POST("api/jobapplicationstage/sort-stages")
    Call<ResponseBody> sortStages(@Body ArrayList<Stage> stages ,@Header("Authorization") String stringbearer);


    //add stage
    @POST("api/jobapplicationstage/add-stage")
    Call<ResponseBody> addStage(@Body HashMap<String,Object> hashMap ,@Header("Authorization") String stringbearer);

    //get settings Edit history
    @GET("api/jobapplicationstage/get-stage-history/{id}")
    Call<ArrayList<StageEditHistory>> getStageEditHistory(@Path("id") int id, @Header("Authorization") String authorization);


    //get stages History
    @GET("api/jobapplicationstage/get-stages-history/{vacancyId}/{pcId}")
    Call<ArrayList<StageHistory>> getStagesHistory(@Path("vacancyId") int vacancyId,@Path("pcId") int pcId, @Header("Authorization") String authorization);


    //get team users
    @GET("api/organizationteam/get-users/{ignoreInterviewerRole}")
    Call<Recruiters> getUsersByLoggedin(@Path("ignoreInterviewerRole") boolean ignoreInterviewerRole,
                                        @Header("Authorization") String authorization);

    //get vacancy owner
    @GET("api/recruiteradmin/get-owners/{vacancyId}")
    Call<Recruiters> getVacanciesOwner(@Path("vacancyId") int vacancyId,@Header("Authorization") String authorization);


    //get created by
    @GET("api/recruiteradmin/get-createdby-users/{vacancyId}/{idenediKey}")
    Call<Recruiters> getCreatedBy(@Header("Authorization") String authorization,@Path("vacancyId") int vacancyId,@Path("idenediKey") String idenediKey);

    //get moved by
    @GET("api/recruiteradmin/get-movedby-users/{vacancyId}/{idenediKey}")
    Call<Recruiters> getMovedByUseres(@Header("Authorization") String authorization,@Path("vacancyId") int vacancyId,@Path("idenediKey") String idenediKey);


    //change vacancy owner
    @POST("api/vacancy/setowner")
    Call<ResponseBody>changeOwner(@Body HashMap<String,Integer> hashMap,@Header("Authorization") String authorization);


    //get all organization users
    @POST("api/recruiteradmin/get-all-users")
    Call<ArrayList<Recruiter>> getOrganizationAllUsers(@Body HashMap<String,String> hashMap,@Header("Authorization") String authorization);


    //get whats news count
    @GET("api/fbtoken/get-notifications-newcount")
    Call<Integer> getWhatsNewCount(@Header("Authorization") String authorization);


    //get users by vacancy
    @POST("api/recruiteradmin/get-users-by-vacancyid")
    Call<Recruiters> getUsersByVacancy(@Body HashMap<String,String> hashMap,@Header("Authorization") String authorization);

    //get users to share a vacancy with
    @POST("api/recruiteradmin/get-shareusers-by-vacancyid")
    Call<Recruiters> getUsersByVacancyForShare(@Body HashMap<String,Integer> hashMap,@Header("Authorization") String authorization);


    //get all refferes
    @GET("api/recruiteradmin/get-all-refferes/{vacancyId}/{idenediKey}")
    Call<ArrayList<Recruiter>> getAllReferredby(@Header("Authorization") String authorization,@Path("vacancyId") int vacancyId,@Path("idenediKey") String idenediKey);

    /**
     * The HashMap<String,Integer> body type limits every value in the request to an Integer or
     * null; deleteAction, deleteStage, changeOwner and getUsersByVacancyForShare use the same
     * integer-only body. The reply is turned into a String by the converter the Retrofit instance
     * was built with, and a non-2xx status reaches onResponse with a null body instead of going to
     * onFailure.
     */
    @POST("api/recruiteradmin/set-permission")
    Call<String> setUserPermission(@Body HashMap<String,Integer> hashMap, @Header("Authorization") String authorization);

    /**
     * The HashMap<String,Object> body lets one request mix strings, numbers, booleans and nested
     * collections, each serialized by its runtime type. HashMap keeps no order, so the order of
     * fields in the written body is not fixed, and only the keys identify them.
     */
    @POST("api/account/update-user")
    Call<String> updateUser(@Body HashMap<String,Object> hashMap, @Header("Authorization") String authorization);


    //get all teams
    @GET("api/organizationteam/get-all-teams")
    Call<ArrayList<Team>> getTeams(@Header("Authorization") String authorization);


    //get users for link
    @GET("api/organizationteam/link-users/{teamId}")
    Call<Recruiters> getUsersForLink(@Header("Authorization") String authorization, @Path("teamId") int teamId);


    //get users from other Teams
    @GET("api/organizationteam/get-user-from-other-teams/{selectedTeamId}")
    Call<Recruiters> getUsersFromOtherTeams( @Path("selectedTeamId") int selectedTeamId, @Header("Authorization") String authorization);


    //link existing users to team
    @POST("api/organizationteam/add-existinguser-to-team")
    Call<String> linkUsersToTeam(@Body HashMap<String,Object> hashMap, @Header("Authorization") String authorization);


    //update team
    @POST("api/organizationteam/update")
    Call<ResponseBody> editTeam(@Body HashMap<String,Object> hashMap, @Header("Authorization") String authorization);

    //add team
    @POST("api/organizationteam/add")
    Call<ResponseBody> addTeam(@Body HashMap<String,Object> hashMap, @Header("Authorization") String authorization);


    //get team users
    @POST("api/organizationteam/get-team-users/{teamId}")
    Call<Recruiters> getTeamUsers(@Path("teamId") String teamId, @Body HashMap<String,String> hashMap, @Header("Authorization") String authorization);


    //set fcm
    @Headers("Content-Type:application/json")
    @POST("api/fbtoken/Save")
    Call<ResponseBody> saveFcmToken(@Body HashMap<String,Object> hashMap, @Header("Authorization") String authorization);


    //get organization users
    @POST("api/recruiteradmin/GetColleagues")
    Call<Recruiters> getUsers(@Body HashMap<String,String> hashMap, @Header("Authorization") String authorization);


    //get external users
    @POST("api/externaluser/get")
    Call<ArrayList<Recruiter>> getUnregistredUsers(@Body HashMap<String,String> hashMap, @Header("Authorization") String authorization);



    //get agency users
    @POST("api/agency/get-users")
    Call<Recruiters> getAgenciesUsers(@Body HashMap<String,Object> hashMap,
                                      @Header("Authorization") String authorization);


    //link user
    @POST("api/idenedi/linkUser")
    @Headers("Content-Type:application/json")
    Call<GeneralResponse> linkUser(@Body HashMap<String,String> params, @Header("Authorization") String bearerAutorization);


    //user-invite
    @POST("api/account/invite")
    Call<String> inviteUser(@Body HashMap<String,Object> params, @Header("Authorization") String bearerAutorization);

    //activate-user
    @POST("api/recruiteradmin/ActivateUser")
    Call<String> activateUser(@Body HashMap<String,String> params, @Header("Authorization") String bearerAutorization);

    //deactivate-user
    @POST("api/recruiteradmin/DeactivateUser")
    Call<String> deactivateUser(@Body HashMap<String,String> params, @Header("Authorization") String bearerAutorization);

    //reInvite User
    @POST("api/recruiteradmin/ReInviteUser")
    Call<String> reinviteUser(@Body HashMap<String,String> params, @Header("Authorization") String bearerAutorization);

    //cancel invitation
    @POST("api/recruiteradmin/CancelInvitation")
    Call<String> cancelInvitation(@Body HashMap<String,String> params, @Header("Authorization") String bearerAutorization);

    //Delete agency user
    @POST("api/agency/remove-user")
    Call<ResponseBody> deleteAgencyMember(@Body HashMap<String,Object> params, @Header("Authorization") String bearerAutorization);



    //get agency users for link
    @GET("api/agency/link-users/{id}")
    Call<ArrayList<Recruiter>> getLinkAgencyUsers(@Path("id") int id, @Header("Authorization") String authorization);



    //link existing users to agency
    @POST("api/agency/add-existinguser-to-agency")
    Call<String> linkAgencyUsers(@Body HashMap<String, Object> params, @Header("Authorization") String bearerAutorization);

}
