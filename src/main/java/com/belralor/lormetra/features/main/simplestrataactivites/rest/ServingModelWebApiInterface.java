/*
 * Declares the Retrofit endpoints the app uses to read and change indicators, comments, measures,
 * boards, teams and scorecards, plus a few caller-addressed calls for OAuth tokens, calendar
 * events and lookup lists. A Retrofit instance turns the interface into a proxy, and each method
 * builds one HTTP request from its annotations and returns an unexecuted Call that the caller runs
 * once with execute or enqueue, or clones to retry. Methods with a fixed relative path resolve
 * against the client's base URL, while methods taking @Url get their address from the caller. Most
 * calls take the Authorization header value per call, and many also take a locale header. The
 * interface holds no state of its own.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.rest;

import android.util.ArrayMap;

import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.ParentTeamRequestBody;
import com.lormetra.indicators.data.models.responses.ActivityBoardResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.AuthenticateUserModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListRequestModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MicrosoftCreateEventResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddCallToActionModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Result;
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel;
import com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek.OrganizationGetMySpaceInWeekModel;
import com.belralor.lormetra.features.main.simplestrataactivites.ESPResponseModel;
import com.belralor.lormetra.features.main.simplestrataactivites.EngProSSUserModel;
import com.belralor.lormetra.features.main.simplestrataactivites.EspRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.GetAllByGroupForMineRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.GetRecurrenceResponse;
import com.belralor.lormetra.features.main.simplestrataactivites.GetRecurrenceResultsRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.MicrosoftEventRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.MicrosoftResponseModel;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProActivityDetailsModel;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLoginNewRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.OrganizationUpdateEPMSettingsModel;
import com.belralor.lormetra.features.main.simplestrataactivites.ReOrderExpectation;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures.MeasureRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models.OrganizationDetailResponse;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models.ParentBoardRequestBody;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models.ParentBoardResponse;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.NestedTeamResponse;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamBoardResponse;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamMemberResponse;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ServingModelWebApiInterface {
    //Auth Token

    @FormUrlEncoded
    @POST
    Call<OppProLogin> authorizeToken(@Url String baseUrl,
                                     @Field("client_id") String noteTitle,
                                     @Field("response_type") String descritpion,
                                     @Field("redirect_uri") String dueDate,
                                     @Field("response_mode") String noteDescription,
                                     @Field("scope") String boardId,
                                     @Field("state") String userId
    );

    @FormUrlEncoded
    @POST
    Call<OppProLogin> reInvokeToken(@Url String baseUrl,
                                    @Field("client_id") String noteTitle,
                                    @Field("scope") String descritpion,
                                    @Field("code") String dueDate,
                                    @Field("redirect_uri") String noteDescription,
                                    @Field("grant_type") String boardId,
                                    @Field("client_secret") String userId
    );

    /**
     * Plain GET to a caller-built URL with no headers or body, so any identifier must already be
     * encoded into the URL. The registered converter has to produce an ArrayList of Result from
     * the reply, so the endpoint must return a list rather than a single object.
     */
    @GET
    Call<ArrayList<Result>> oppProAuthenticateByAuthCodeIdenedi(@Url String baseUrl);

    //ESP Module

    @Headers("Accept: application/json")
    @POST
    Call<ESPResponseModel> getApplications(@Url String baseUrl, @Header("Authorization") String authentication, @Body EspRequestModel espModel);

    //Create Activities
    @Multipart
    @POST("api/IndicatorStemeXe/EngPro/Create")
    Call<BaseResponse> createEngProStemexIndicator(@Header("Authorization") String AccessToken,
                                                   @Header("locale") String locale,
                                                   @PartMap Map<String, RequestBody> params,
                                                   @Part("Description") RequestBody noteTitle,
                                                   @Part("DueDate") RequestBody dueDate,
                                                   @Part("IsImportant") Boolean isImportant,
                                                   @Part("IsFollowed") Boolean isFollowed,
                                                   @Part("Unit") RequestBody unit,
                                                   @Part("Note") RequestBody noteDescription,
                                                   @Part("ParentTeamId") RequestBody teamId,
                                                   @Part("TacticId") RequestBody tacticId,
                                                   @Part("Owner_UserId") RequestBody userid,
                                                   @Part("Weight") RequestBody weight,
                                                   @Part("Condition") RequestBody condition,
                                                   @Part("ActualValue") RequestBody actualValue,
                                                   @Part("TargetValue") RequestBody targetValue,
                                                   @Part("Effort.StartTime") RequestBody startDate,
                                                   @Part("Effort.EndTime") RequestBody endDate,
                                                   @Part("Effort.CompletedDate") RequestBody completedDate,
                                                   @Part("Effort.CommentText") RequestBody comment,
                                                   @Part("Effort.Hours") RequestBody hours,
                                                   @Part("Effort.Minutes") RequestBody minutes);

    /**
     * Form POST to a caller-supplied URL. The owner, assigner, team, condition and definition
     * values are primitive ints and are always sent, so 0 goes out as a value rather than being
     * omitted. The String fields are dropped when null, and the Authorization and locale headers
     * are skipped if their arguments are null.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> addJob(@Url String baseUrl,
                              @Header("Authorization") String AccessToken,
                              @Header("locale") String locale,
                              @Field("Owner_UserId") int ownerId,
                              @Field("AssignedBy_UserId") int assignedById,
                              @Field("Team_TeamId") int teamId,
                              @Field("Title") String noteTitle,
                              @Field("StartDate") String startDate,
                              @Field("DueDate") String dueDate,
                              @Field("Description") String noteDescription,
                              @Field("TargetValue") String targetValue,
                              @Field("Unit") String unit,
                              @Field("condition") int condition,
                              @Field("definition") int definition);

    /**
     * The static Accept header is sent exactly as written. Name is the only filter: a null name
     * produces an empty form body, while an empty string sends Name with no value.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchUnits")
    Call<BaseResponse> searchUnits(@Header("Authorization") String AccessToken,
                                   @Field("Name") String Name);

    /**
     * Each list argument is expanded into repeated fields with the same name, so TeamIds [3, 7]
     * becomes TeamIds=3&TeamIds=7. An empty list adds nothing, a null list is skipped, and null
     * elements inside a list are skipped too. The Locale header is spelled with a capital L here,
     * which does not matter because HTTP header names are case-insensitive.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByGroupForBacklog")
    Call<BaseResponse> getAllByGroupForBacklogEngProIndicatorStemex(@Header("Authorization") String AccessToken,
                                                                    @Field("Keyword") String searchKeyword,
                                                                    @Field("GroupType") int filterType,
                                                                    @Field("TeamIds") ArrayList<Integer> TeamIds,
                                                                    @Field("TacticIds") ArrayList<Integer> TacticIds,
                                                                    @Header("Locale") String lang);

    /**
     * Uses the same repeated-field expansion as the backlog query. IsImportant, IsFollowed and
     * UserId are objects, so passing null leaves them out entirely instead of sending false or 0,
     * while the primitive GroupType is always sent. getAllByGroupForUserIndicatorStemex sends the
     * identical form to the non-EngPro path.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/GetAllByGroupForUser")
    Call<BaseResponse> getAllByGroupForUserEngProIndicatorStemex(@Header("Authorization") String AccessToken,
                                 @Field("Keyword") String searchKeyword,
                                 @Field("GroupType") int filterType,
                                 @Field("StatusIds") ArrayList<Integer> StatusIds,
                                 @Field("TeamIds") ArrayList<Integer> TeamIds,
                                 @Field("TacticIds") ArrayList<Integer> TacticIds,
                                 @Field("CreatorIds") ArrayList<Integer> CreatorIds,
                                 @Field("IsImportant") Boolean isImportant,
                                 @Field("IsFollowed") Boolean isFollowed,
                                 @Field("DueDate") String DueDate,
                                 @Field("UserId") Integer UserId,
                                 @Header("Locale") String lang);

    /**
     * ExcludeLoggedInUser is a primitive boolean, so it is always written as true or false.
     * searchForMembers posts the same two fields to the same path but asks the converter for a
     * typed MainResponse list instead of BaseResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchUsers")
    Call<BaseResponse> searchUsers(@Header("Authorization") String AccessToken,
                                   @Field("userName") String userName,
                                   @Field("ExcludeLoggedInUser") boolean ExcludeLoggedInUser);

    /**
     * Only the keyword and the primitive GroupType are sent. A null keyword is omitted, so the
     * server then receives GroupType alone.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByGroupForFollowing")
    Call<BaseResponse> getAllByGroupForFollowingIndicatorStemex(@Header("Authorization") String AccessToken,
                                                         @Field("Keyword") String searchKeyword,
                                                         @Field("GroupType") int filterType);

    /**
     * Sends only UserId to the non-EngPro GetAllByWeeksForUser path, and
     * getAllByWeeksForFollowingEngPro sends the same field to the EngPro path. A null userId
     * yields an empty form body.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByWeeksForUser")
    Call<BaseResponse> getAllByWeeksForFollowing(@Header("Authorization") String AccessToken,
                                                 @Field("UserId") Integer userId);

    /**
     * EngPro twin of getAllByWeeksForFollowing with the same single UserId field. A null id leaves
     * the form empty.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/GetAllByWeeksForUser")
    Call<BaseResponse> getAllByWeeksForFollowingEngPro(@Header("Authorization") String AccessToken,
                                                @Field("UserId") Integer userId);

    /**
     * Has no form, multipart or body annotation, so Retrofit sends the POST with an empty body.
     * The request carries nothing but the Authorization header, so the result depends only on
     * whose token is sent.
     */
    @POST("api/IndicatorStemeXe/GetAllByWeeksForMine")
    Call<BaseResponse> getAllByWeeksForMine(@Header("Authorization") String AccessToken);

    /**
     * Paged keyword query. PageIndex and PageSize are primitives and always go out, while a null
     * keyword is left out. getAllNewReportedIndicatorStemex takes the identical form for the
     * reported path.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllNewAssigned")
    Call<BaseResponse> getAllNewAssignedIndicatorStemex(@Header("Authorization") String AccessToken,
                                                        @Field("Keyword") String searchKeyword,
                                                        @Field("PageIndex") int pageIndex,
                                                        @Field("PageSize") int PageSize);

    /**
     * Mirror of getAllNewAssignedIndicatorStemex for the GetAllNewReported path, with the same
     * field set and the same null and primitive rules.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllNewReported")
    Call<BaseResponse> getAllNewReportedIndicatorStemex(@Header("Authorization") String AccessToken,
                                                        @Field("Keyword") String searchKeyword,
                                                        @Field("PageIndex") int pageIndex,
                                                        @Field("PageSize") int PageSize);

    /**
     * The caller chooses the endpoint through the URL, and the registered converter serializes
     * GetAllByGroupForMineRequestModel as the body. A null model throws IllegalArgumentException
     * when the request is built.
     */
    @Headers("Accept: application/json")
    @POST
    Call<BaseResponse> getAllByGroupIndicatorStemex(@Url String baseUrl,
                                                    @Header("Authorization") String AccessToken,
                                                    @Body GetAllByGroupForMineRequestModel model);

    /**
     * Shares its request model with getAllByGroupIndicatorStemex but always posts to the fixed
     * paging path. Apart from the token, the body model is the only input.
     */
    @Headers("Accept: application/json")
    @POST("api/IndicatorStemeXe/GetAllByWeeksForMineWithPaging")
    Call<BaseResponse> GetAllByWeeksForMineWithPaging(@Header("Authorization") String AccessToken,
                                                   @Body GetAllByGroupForMineRequestModel model);

    @GET
    Call<MicrosoftResponseModel> getCalendarEvents(@Url String baseUrl, @Header("Authorization") String AccessToken);

    /**
     * GET with no parameters other than Authorization, so the filters returned depend only on the
     * token sent.
     */
    @GET("api/IndicatorStemeXe/GetFiltersForMine")
    Call<BaseResponse> getFiltersForMineIndicatorStemex(@Header("Authorization") String AccessToken);

    /**
     * client_id is appended as a query parameter and is dropped when null. Call<String> needs a
     * registered converter that can produce a String from the reply, and the Accept header asks
     * for JSON.
     */
    @GET("api/oauth/AuthorizationCode")
    @Headers("Accept: application/json")
    Call<String> getAuthorizationCode(@Header("Authorization") String AccessToken, @Query("client_id") String clientId);

    /**
     * A bodyless POST like getAllByWeeksForMine: Retrofit sends an empty body and only the
     * Authorization header identifies the caller.
     */
    @POST("api/IndicatorStemeXe/GetCurrentWeekForMine")
    Call<BaseResponse> GetCurrentWeekForMine(@Header("Authorization") String AccessToken);

    /**
     * The path starts with WebApi/ and has no leading slash, so it is appended to the base URL's
     * path rather than replacing it. With a base ending in /app/, for example, the request lands
     * under /app/WebApi/api/OrganizationApi/GetMySpaceInWeek. getAllInWeek sends the same model to
     * a caller-chosen URL.
     */
    @Headers("Accept: application/json")
    @POST("WebApi/api/OrganizationApi/GetMySpaceInWeek")
    Call<BaseResponse> GetMySpaceInWeek(@Header("locale") String lang,
                                        @Header("Authorization") String AccessToken,
                                        @Body OrganizationGetMySpaceInWeekModel organizationGetMySpaceInWeekModel);

    /**
     * Backlog counterpart of getFiltersForMineIndicatorStemex: a GET carrying only the
     * Authorization header.
     */
    @GET("api/IndicatorStemeXe/GetFiltersForBacklog")
    Call<BaseResponse> getFiltersForBacklogIndicatorStemex(@Header("Authorization") String AccessToken);

    /**
     * Unlike the mine and backlog filter calls, this one is a form POST so it can carry UserId. A
     * null UserId leaves the form empty.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetFiltersForUser")
    Call<BaseResponse> getFiltersForUserIndicatorStemex(@Header("Authorization") String AccessToken, @Field("UserId") Integer UserId);

    /**
     * Parameterless GET, so the label groups returned are decided by the Authorization header
     * alone.
     */
    @GET("api/LabelGroup/GetAll")
    Call<BaseResponse> GetAllLabelGroup(@Header("Authorization") String AccessToken);

    /**
     * Same field set and list expansion as getAllByGroupForUserEngProIndicatorStemex, sent to the
     * non-EngPro path. A null lang argument drops the Locale header.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByGroupForUser")
    Call<BaseResponse> getAllByGroupForUserIndicatorStemex(@Header("Authorization") String AccessToken,
                                                           @Field("Keyword") String searchKeyword,
                                                           @Field("GroupType") int filterType,
                                                           @Field("StatusIds") ArrayList<Integer> statusIds,
                                                           @Field("TeamIds") ArrayList<Integer> teamIds,
                                                           @Field("TacticIds") ArrayList<Integer> tacticIds,
                                                           @Field("CreatorIds") ArrayList<Integer> creatorIds,
                                                           @Field("IsImportant") Boolean isImportant,
                                                           @Field("IsFollowed") Boolean isFollowed,
                                                           @Field("DueDate") String DueDate,
                                                           @Field("UserId") Integer UserId,
                                                           @Header("Locale") String lang);


    /**
     * JSON-accepting POST whose address and body both come from the caller. The converter maps the
     * reply into GetRecurrenceResponse rather than BaseResponse, and a null model throws at build
     * time.
     */
    @Headers("Accept: application/json")
    @POST
    Call<GetRecurrenceResponse> getRecurrenceResults(@Url String baseUrl,
                                                     @Header("Authorization") String AccessToken,
                                                     @Body GetRecurrenceResultsRequestModel model);

    /**
     * Sends no Authorization header, so anything the endpoint needs must travel in the model or
     * the URL. getEngProTacticAndUtilizationList and getEngProSSUserInfo share this request model.
     */
    @POST
    Call<EngProLookUpListResponseModel> getEngProLookUpListNetworkRequest(@Url String baseUrl, @Body EngProLookUpListRequestModel model);

    /**
     * Same signature and response type as getEngProLookUpListNetworkRequest; the two differ only
     * in the URL the caller passes.
     */
    @POST
    Call<EngProLookUpListResponseModel> getEngProTacticAndUtilizationList(@Url String baseUrl, @Body EngProLookUpListRequestModel model);


     /**
      * Takes the same header-less body as the lookup-list calls, but the reply is converted into
      * EngProSSUserModel.
      */
     @POST
    Call<EngProSSUserModel> getEngProSSUserInfo(@Url String baseUrl, @Body EngProLookUpListRequestModel model);

    /**
     * GET carrying two headers, Authorization and one named literally customheader. Either header
     * is dropped when its argument is null.
     */
    @GET
    Call<OppProActivityDetailsModel> getOppProActivityDetails(@Url String baseUrl,
                                                              @Header("Authorization") String authToken,
                                                              @Header("customheader") String customheader);

    /**
     * Same GET shape as getOppProActivityDetails but converts the reply into OppProResponseModel.
     * oppProGetCallSingularObjectResponseCall uses EngProResponseModel instead.
     */
    @GET
    Call<OppProResponseModel> oppProGetCallMultipleObjectResponseCall(@Url String baseUrl,
                                                                      @Header("Authorization") String authToken,
                                                                      @Header("customheader") String customheader);

    /**
     * POST with the same two headers plus an OppProLoginNewRequestModel body. A null model throws
     * when the request is built, so a call without a payload needs one of the bodyless variants.
     */
    @POST
    Call<OppProResponseModel> oppProGenericCall(@Url String baseUrl,
                                                @Header("Authorization") String authToken,
                                                @Header("customheader") String customheader,
                                                @Body OppProLoginNewRequestModel model);

    /**
     * GET variant whose reply is converted into EngProResponseModel instead of
     * OppProResponseModel.
     */
    @GET
    Call<EngProResponseModel> oppProGetCallSingularObjectResponseCall(@Url String baseUrl,
                                                                      @Header("Authorization") String authToken,
                                                                      @Header("customheader") String customheader);

    /**
     * Bodyless POST: Retrofit sends an empty request body, so everything the server needs must be
     * in the URL or the two headers.
     */
    @POST
    Call<EngProResponseModel> oppProSingularObjectResponseCall(@Url String baseUrl,
                                                               @Header("Authorization") String authToken,
                                                               @Header("customheader") String customheader);

    /**
     * Also a bodyless POST. It differs from oppProSingularObjectResponseCall only in converting
     * the reply to OppProResponseModel.
     */
    @POST
    Call<OppProResponseModel> oppProCallToActionCall(@Url String baseUrl,
                                                     @Header("Authorization") String authToken,
                                                     @Header("customheader") String customheader);

    /**
     * POST with an OppProAddModel body, with the reply typed as EngProResponseModel. The body must
     * not be null.
     */
    @POST
    Call<EngProResponseModel> oppProAddCall(@Url String baseUrl,
                                            @Header("Authorization") String authToken,
                                            @Header("customheader") String customheader,
                                            @Body OppProAddModel oppProAddModel);

    /**
     * Same pattern as oppProAddCall but with an OppProAddCallToActionModel body.
     */
    @POST
    Call<EngProResponseModel> oppProAddCallToActionCall(@Url String baseUrl,
                                                        @Header("Authorization") String authToken,
                                                        @Header("customheader") String customheader,
                                                        @Body OppProAddCallToActionModel model);


    // Create Activities

    @Headers("Accept: application/json")
    @POST
    Call<MicrosoftCreateEventResponse> createCalendarEvents(@Url String baseUrl, @Header("Authorization") String AccessToken, @Body MicrosoftEventRequestModel microsoftEventRequestModel);

    /**
     * Form-encoded comment creation. The Text field is filled from the parameter named noteTitle,
     * and a null noteId leaves Indicator_IndicatorId out of the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/Comment/Create")
    Call<BaseResponse> createComment(@Header("Authorization") String AccessToken,
                                     @Field("Indicator_IndicatorId") Integer noteId,
                                     @Field("Text") String noteTitle);

    /**
     * EngPro twin of createComment, posting the same two fields to the EngPro comment path.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/Comment/EngPro/Create")
    Call<BaseResponse> createEngProComment(@Header("Authorization") String AccessToken,
                                     @Field("Indicator_IndicatorId") Integer noteId,
                                     @Field("Text") String noteTitle);

    /**
     * All four fields are Strings, so any null one is omitted, and EpmProjectId goes out as
     * whatever text the caller passes.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EPM/Create")
    Call<BaseResponse> createEPMProject(@Header("Authorization") String AccessToken,
                                              @Field("Description") String description,
                                              @Field("DueDate") String dueDate,
                                              @Field("Note") String note,
                                              @Field("EpmProjectId") String epmProjectId);

    @POST
    Call<BaseResponse> createMeasure(@Url String baseUrl,
                                     @Header("Authorization") String AccessToken,
                                     @Header("locale") String lang,
                                     @Body MeasureRequestModel measureRequestModel);

    @FormUrlEncoded
    @POST
    Call<BaseResponse> createTeam(@Url String baseUrl,
                                  @Header("Authorization") String AccessToken,
                                  @Field("Name") String noteTitle,
                                  @Nullable @Field("ParentTeamId") Integer noteId,
                                  @Field("OwnerUserId") int OwnerUserId);

    /**
     * Parent_TeamId follows the same null rule as in createTeam. Leader_UserId, LabelGroupId,
     * Weight and Rank are primitives, so a default 0 is sent rather than left out.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> createBoard(@Url String baseUrl,
                                   @Header("Authorization") String AccessToken,
                                   @Header("locale") String locale,
                                   @Field("Name") String noteTitle,
                                   @Nullable @Field("Parent_TeamId") Integer ParentTeamID,
                                   @Field("Leader_UserId") int leaderId,
                                   @Field("LabelGroupId") int labelGroupId,
                                   @Field("Weight") int weight,
                                   @Field("Rank") int rank);


    /**
     * Update counterpart of createBoard: Id selects the board, and every int field is always
     * written into the form. A caller changing only the name must still pass the current leader,
     * label group, weight and rank.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateBoard(@Url String baseUrl, @Header("Authorization") String AccessToken, @Header("locale") String locale,
                                   @Field("Id") int id,
                                   @Field("Name") String name,
                                   @Field("Leader_UserId") int leaderId,
                                   @Field("LabelGroupId") int labelGroupId,
                                   @Field("Weight") int weight,
                                   @Field("Rank") int rank);

    /**
     * GOOB_GOOBId is an Integer and is dropped when null, whereas condition, definition, Weight
     * and the two user ids are primitives and always sent. Value and StartValue travel as Strings,
     * so the caller controls their formatting; passing "12.5" sends Value=12.5.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> createResult(@Url String baseUrl,
                                    @Header("Authorization") String AccessToken,
                                    @Header("locale") String locale,
                                    @Field("Owner_UserId") int ownerId,
                                    @Field("AssignedBy_UserId") int assignedById,
                                    @Field("GOOB_GOOBId") Integer goobId,
                                    @Field("Title") String noteTitle,
                                    @Field("Description") String noteDescription,
                                    @Field("Value") String value,
                                    @Field("Unit") String unit,
                                    @Field("condition") int condition,
                                    @Field("definition") int definition,
                                    @Field("Weight") int weight,
                                    @Field("StartValue") String startValue,
                                    @Field("StartDate") String startDate,
                                    @Field("DueDate") String dueDate);

    /**
     * Multipart create. RequestBody parts are sent as given, while Boolean, Integer and String
     * parts such as IsImportant, CalendarType, CalendarEventId and MaxClaims are first turned into
     * bodies by the registered converter. Any null part is skipped. params holds ready RequestBody
     * values, while recurrenceDays and recurrenceDate hold Strings that are converted entry by
     * entry. Every map must be non-null and free of null keys and values, but an empty map just
     * adds no parts. StartDate is a separate part from Effort.StartTime.
     */
    @Multipart
    @POST
    Call<BaseResponse> createStemexIndicator(@Url String baseUrl,
                                             @Header("Authorization") String AccessToken,
                                             @Header("locale") String lang,
                                             @PartMap Map<String, RequestBody> params,
                                             @Part("Description") RequestBody noteTitle,
                                             @Part("DueDate") RequestBody dueDate,
                                             @Part("IsImportant") Boolean isImportant,
                                             @Part("IsFollowed") Boolean isFollowed,
                                             @Part("Unit") RequestBody unit,
                                             @Part("Note") RequestBody noteDescription,
                                             @Part("ParentTeamId") RequestBody teamId,
                                             @Part("TacticId") RequestBody tacticId,
                                             @Part("Owner_UserId") RequestBody userid,
                                             @Part("Weight") RequestBody weight,
                                             @Part("Condition") RequestBody condition,
                                             @Part("ActualValue") RequestBody actualValue,
                                             @Part("TargetValue") RequestBody targetValue,
                                             @Part("Effort.StartTime") RequestBody startDate,
                                             @Part("Effort.EndTime") RequestBody endDate,
                                             @Part("Effort.CompletedDate") RequestBody completedDate,
                                             @Part("Effort.CommentText") RequestBody comment,
                                             @Part("Effort.Hours") RequestBody hours,
                                             @Part("Effort.Minutes") RequestBody minutes,
                                             @Part("RecurrenceType") RequestBody recurrenceType,
                                             @Part("RecurrenceInterval") RequestBody recurrenceInterval,
                                             @PartMap HashMap<String, String> recurrenceDays,
                                             @Part("RecurrenceOnMonthDate.Date") RequestBody recurrenceOnMonthDate,
                                             @Part("RecurrenceOnMonthDate.DateType") RequestBody recurrenceOnMonthDateType,
                                             @Part("RecurrenceOnMonthDay.WeekDay") RequestBody recurrenceOnMonthWeekDay,
                                             @Part("RecurrenceOnMonthDay.WeekDayOccurrence") RequestBody recurrenceOnMonthWeekDayOccurrence,
                                             @Part("RecurrenceEndsOnDate") RequestBody recurrenceEndDate,
                                             @Part("RecurrenceStartDate") RequestBody recurrenceStartDate,
                                             @Part("RecurrenceEndsAfterTimes") RequestBody recurrenceEndAfterTimes,
                                             @Part("RecurrenceDistribution") RequestBody recurrenceDistribution,
                                             @Part("CalendarType") Integer calendarType,
                                             @Part("CalendarEventId") String calendarEventId,
                                             @Part("ESP_RequestId") RequestBody ESP_RequestId,
                                             @Part("IsShared") Boolean isShared,
                                             @Part("MaxClaims") Integer maxClaims,
                                             @PartMap HashMap<String, String> recurrenceDate,
                                             @Part("ESP_RequestNumber") RequestBody ESP_RequestNumber,
                                             @Part("ESP_RequestName") RequestBody ESP_RequestName,
                                             @Part("StartDate") RequestBody startDate2);

    /**
     * Update form of createStemexIndicator. Retrofit places parts and headers by annotation, not
     * by parameter position, so Id sitting before the headers changes nothing. This call adds
     * IsPlanned and keeps only the recurrenceDate map from the recurrence inputs, and that map
     * must still be non-null.
     */
    @Multipart
    @POST
    Call<BaseResponse> updateStemexIndicator(@Url String baseUrl,
                                             @Part("Id") RequestBody id,
                                             @Header("Authorization") String AccessToken,
                                             @Header("locale") String locale,
                                             @PartMap Map<String, RequestBody> params,
                                             @Part("Description") RequestBody noteTitle,
                                             @Part("DueDate") RequestBody dueDate,
                                             @Part("IsImportant") Boolean isImportant,
                                             @Part("IsFollowed") Boolean isFollowed,
                                             @Part("Unit") RequestBody unit,
                                             @Part("Note") RequestBody noteDescription,
                                             @Part("ParentTeamId") RequestBody teamId,
                                             @Part("TacticId") RequestBody tacticId,
                                             @Part("Owner_UserId") RequestBody userid,
                                             @Part("Weight") RequestBody weight,
                                             @Part("Condition") RequestBody condition,
                                             @Part("ActualValue") RequestBody actualValue,
                                             @Part("TargetValue") RequestBody targetValue,
                                             @Part("Effort.StartTime") RequestBody startDate,
                                             @Part("Effort.EndTime") RequestBody endDate,
                                             @Part("Effort.CompletedDate") RequestBody completedDate,
                                             @Part("Effort.CommentText") RequestBody comment,
                                             @Part("Effort.Hours") RequestBody hours,
                                             @Part("Effort.Minutes") RequestBody minutes,
                                             @Part("IsPlanned") Boolean isPlanned,
                                             @Part("CalendarType") Integer calendarType,
                                             @Part("CalendarEventId") String calendarEventId,
                                             @Part("ESP_RequestId") RequestBody ESP_RequestId,
                                             @Part("ESP_RequestNumber") RequestBody ESP_RequestNumber,
                                             @Part("ESP_RequestName") RequestBody ESP_RequestName,
                                             @PartMap HashMap<String, String> recurrenceDate,
                                             @Part("IsShared") Boolean isShared,
                                             @Part("MaxClaims") Integer maxClaims,
                                             @Part("StartDate") RequestBody startDate2);

    /**
     * CommentId is a primitive int, so it is always sent, and it is the only thing that selects
     * the comment.
     */
    @FormUrlEncoded
    @POST("api/Comment/Delete")
    Call<BaseResponse> deleteComment(@Header("Authorization") String AccessToken,
                                     @Field("CommentId") int CommentId);

    /**
     * EngPro twin of deleteComment with the same CommentId form.
     */
    @FormUrlEncoded
    @POST("api/Comment/EngPro/Delete")
    Call<BaseResponse> deleteEngProComment(@Header("Authorization") String AccessToken,
                                     @Field("CommentId") int CommentId);

    /**
     * Form POST to a caller-given URL. The attachment is identified only by its primitive
     * AttachmentId.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> deleteAttachment(@Url String baseUrl,
                                        @Header("Authorization") String AccessToken,
                                        @Field("AttachmentId") int attachmentId);

    /**
     * The caller's URL picks the endpoint, and the primitive action int is sent alongside the
     * indicator Id. Both ints are always sent, so the caller must supply a real action code.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> doActionStemexIndicator(@Url String baseUrl, @Header("Authorization") String AccessToken, @Header("locale") String locale,
                                               @Field("Id") int id,
                                               @Field("action") int action);

    /**
     * Form overload of reAssignStemexIndicator. Java tells it apart from the multipart version by
     * its different parameter list. Only Id and OwnerId go into the form.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> reAssignStemexIndicator(@Url String baseUrl, @Header("Authorization") String AccessToken, @Header("locale") String locale,
                                               @Field("Id") int id,
                                               @Field("OwnerId") int ownerId);

    /**
     * Multipart reassign at a fixed path, with the same part set as the create call plus Id and
     * ReassignReason. Boolean parts are converted by the registered converter and null parts are
     * skipped, while a null params map throws.
     */
    @Multipart
    @POST("api/IndicatorStemeXe/ReAssign")
    Call<BaseResponse> reAssignStemexIndicator(@Header("Authorization") String AccessToken,
                                               @Header("locale") String locale,
                                               @Part("Id") RequestBody iD,
                                               @PartMap Map<String, RequestBody> params,
                                               @Part("Description") RequestBody noteTitle,
                                               @Part("DueDate") RequestBody dueDate,
                                               @Part("IsImportant") Boolean isImportant,
                                               @Part("IsFollowed") Boolean isFollowed,
                                               @Part("Unit") RequestBody unit,
                                               @Part("ReassignReason") RequestBody reassignReason,
                                               @Part("Note") RequestBody noteDescription,
                                               @Part("ParentTeamId") RequestBody teamId,
                                               @Part("TacticId") RequestBody tacticId,
                                               @Part("Owner_UserId") RequestBody userid,
                                               @Part("Weight") RequestBody weight,
                                               @Part("Condition") RequestBody condition,
                                               @Part("ActualValue") RequestBody actualValue,
                                               @Part("TargetValue") RequestBody targetValue,
                                               @Part("Effort.StartTime") RequestBody startDate,
                                               @Part("Effort.EndTime") RequestBody endDate,
                                               @Part("Effort.CompletedDate") RequestBody completedDate,
                                               @Part("Effort.CommentText") RequestBody comment,
                                               @Part("Effort.Hours") RequestBody hours,
                                               @Part("Effort.Minutes") RequestBody minutes);

    /**
     * Returns the raw ResponseBody instead of a converted model, so the caller reads or discards
     * the bytes itself. The POST carries an empty body and only the Authorization header.
     */
    @POST
    Call<ResponseBody> signOutMicrosoftAccount(@Url String url, @Header("Authorization") String AccessToken);

    /**
     * ActualValue is a BigDecimal form field, written through a string converter that defaults to
     * toString unless a registered converter supplies one. So new BigDecimal("12.50") goes out as
     * 12.50 with its scale kept. The Integer effort and Status values and the String times are
     * omitted when null, while the primitive IndicatorId is always sent.
     */
    @FormUrlEncoded
    @POST("api/Indicator/UpdateActualValue")
    Call<BaseResponse> updateActualValueStemexIndicator(@Header("Authorization") String AccessToken,
                                                        @Header("locale") String lang,
                                                        @Field("IndicatorId") int iId,
                                                        @Field("ActualValue") BigDecimal actualValue,
                                                        @Field("CompletedDate") String expectedDate,
                                                        @Field("EffortInHour") Integer EffortInHour,
                                                        @Field("EffortInMinute") Integer EffortInMinute,
                                                        @Field("CommentText") String comment,
                                                        @Field("Status") Integer Status,
                                                        @Field("StartTime") String startTime,
                                                        @Field("EndTime") String endTime);

    /**
     * Same fields and conversion as updateActualValueStemexIndicator, posted under
     * api/IndicatorStemeXe/EngPro rather than api/Indicator.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/UpdateActualValue")
    Call<BaseResponse> updateEngProActualValueStemexIndicator(@Header("Authorization") String AccessToken,
                                                        @Header("locale") String lang,
                                                        @Field("IndicatorId") int iId,
                                                        @Field("ActualValue") BigDecimal actualValue,
                                                        @Field("CompletedDate") String expectedDate,
                                                        @Field("EffortInHour") Integer EffortInHour,
                                                        @Field("EffortInMinute") Integer EffortInMinute,
                                                        @Field("CommentText") String comment,
                                                        @Field("Status") Integer Status,
                                                        @Field("StartTime") String startTime,
                                                        @Field("EndTime") String endTime);

    /**
     * Sends only the measure id and the BigDecimal value, with no locale header. A null
     * actualValue leaves ActualValue out, so the server then gets MeasureId alone.
     */
    @FormUrlEncoded
    @POST("api/Measure/UpdateActualValue")
    Call<BaseResponse> updateActualValueMeasure(@Header("Authorization") String AccessToken,
                                     @Field("MeasureId") int measureId,
                                     @Field("ActualValue") BigDecimal actualValue);

    /**
     * Carries no Authorization header. The AuthenticateUserModel body must not be null, and the
     * reply is typed as EngProResponseModel.
     */
    @POST
    Call<EngProResponseModel> engProAuthenticateUser(@Url String url, @Body AuthenticateUserModel authenticateUserModel);

    /**
     * EpmTaskId is filled from the parameter named epmProjectId and EpmProjectId from
     * epmProjectId2, so argument order decides which id lands in which field. TargetValue and
     * ActualValue are BigDecimals converted the same way as in updateActualValueStemexIndicator.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EPM/Update")
    Call<BaseResponse> updateEPMProject(@Header("Authorization") String AccessToken,
                                              @Field("Description") String description,
                                              @Field("DueDate") String dueDate,
                                              @Field("Note") String note,
                                              @Field("EpmTaskId") String epmProjectId,
                                              @Field("EpmProjectId") String epmProjectId2,
                                              @Field("TargetValue") BigDecimal targetValue,
                                              @Field("ActualValue") BigDecimal actualValue);
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateIsImpoertentIndicator(@Url String baseUrl, @Field("Id") String iId, @Header("Authorization") String AccessToken, @Header("locale") String locale);


    /**
     * The Note field is filled from the parameter named noteTitle. Id is a primitive and always
     * sent.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateNoteStemexIndicator(@Url String baseUrl, @Header("Authorization") String AccessToken, @Header("locale") String locale,
                                                 @Field("Id") int id,
                                                 @Field("Note") String noteTitle);

    /**
     * Three updateDueDate overloads share one name, and Java picks this one when StartTime and
     * EndTime are also given. Null times are left out of the form, so such a request then matches
     * what the two-field overloads send.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateDueDate(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                                 @Field("Id") int id,
                                                 @Field("DueDate") String dueDate,
                                     @Field("StartTime") String startTime,
                                     @Field("EndTime") String endTime);

    /**
     * Two-field overload with an int Id, which is always written.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateDueDate(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                     @Field("Id") int id,
                                     @Field("DueDate") String dueDate);

    /**
     * Same as the overload above except Id is a String, so a call with a String id binds here and
     * sends the text unchanged: "42" becomes Id=42. A null String id is omitted.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateDueDate(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                     @Field("Id") String id,
                                     @Field("DueDate") String dueDate);


    /**
     * The settings model is sent as the body with a JSON Accept header. A null model throws
     * IllegalArgumentException.
     */
    @Headers("Accept: application/json")
    @POST
    Call<BaseResponse> updateEPMSettings(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                         @Body OrganizationUpdateEPMSettingsModel organizationUpdateEPMSettingsModel);

    /**
     * GET with no body or query, so the URL and token alone decide what the server acts on.
     */
    @Headers("Accept: application/json")
    @GET
    Call<BaseResponse> disconnectEPM(@Url String baseUrl, @Header("Authorization") String AccessToken);

    /**
     * CalendarType is a primitive and always sent, and CalendarEventId is a String that is omitted
     * when null. isEventConvertedToActivity sends the same pair without a locale header.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> dismissCalendarEvent(@Url String baseUrl,
                                            @Header("Authorization") String accessToken,
                                            @Header("locale") String locale,
                                            @Field("CalendarType") int calendarType,
                                            @Field("CalendarEventId") String calendarEventId);

    /**
     * Rejection takes an Integer Id and a free-text reason, and null values are left out.
     * rejectReportedIndicatorStemex sends the identical form, so only the caller's URL separates
     * the two.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> rejectAssignedIndicatorStemex(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                                     @Field("Id") Integer Id,
                                                     @Field("RejectionReason") String RejectionReason);

    /**
     * Same form as rejectAssignedIndicatorStemex; the caller's URL selects the endpoint.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> rejectReportedIndicatorStemex(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                                     @Field("Id") Integer Id,
                                                     @Field("RejectionReason") String RejectionReason);

    /**
     * Sends a single Integer Id field, and if it is null the form body is empty.
     * aprroveReportedIndicatorStemex and followUnFollowApis share this shape.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> acceptAssignedIndicatorStemex(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                                     @Field("Id") Integer Id);

    /**
     * Same single-field form as acceptAssignedIndicatorStemex, sent to the URL the caller chooses.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> aprroveReportedIndicatorStemex(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                                      @Field("Id") Integer Id);

    /**
     * The caller's URL decides which operation runs, and the body is just the Integer Id.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> followUnFollowApis(@Url String baseUrl, @Header("Authorization") String AccessToken,
                                          @Field("Id") Integer Id);

    /**
     * Both fields are objects, so a null itemName or UserId is omitted from the search form. The
     * static Accept header is sent as written.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchForMySpace")
    Call<BaseResponse> SearchForMySpace(@Header("Authorization") String AccessToken,
                                        @Field("itemName") String itemName, @Field("UserId") Integer UserId);

    /**
     * Project search by Name. A null name sends an empty form to the EPM search path.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/IndicatorStemeXe/EPM/SearchProjects")
    Call<BaseResponse> SearchProjects(@Header("Authorization") String AccessToken,
                                      @Field("Name") String name);

    /**
     * The form fields come from parameters with different names: Id from the int named noteTitle,
     * Name from noteId, and ParentTeamId from the Integer named leaderId. A null parent omits
     * ParentTeamId, while Id and OwnerUserId are primitives and always sent.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateTeam(@Url String baseUrl,
                                  @Header("Authorization") String AccessToken,
                                  @Field("Id") int noteTitle,
                                  @Field("Name") String noteId,
                                  @Nullable @Field("ParentTeamId") Integer leaderId,
                                  @Field("OwnerUserId") int ownerId);

    /**
     * The ReOrderExpectation model is posted as the body and must not be null.
     */
    @Headers("Accept: application/json")
    @POST("api/IndicatorStemeXe/ReorderBacklog")
    Call<BaseResponse> ReorderBacklog(@Header("Authorization") String accessToken, @Body ReOrderExpectation reOrderExpectaion );

    /**
     * Sends the same CalendarType and CalendarEventId pair as dismissCalendarEvent, but with no
     * locale header.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> isEventConvertedToActivity(@Url String baseUrl,
                                                  @Header("Authorization") String accessToken,
                                                  @Field("CalendarType") int calendarType,
                                                  @Field("CalendarEventId") String calendarEventId);

    /**
     * GET to the caller's URL carrying only the token.
     */
    @GET
    Call<BaseResponse> getAllConvertedFromCalendar(@Url String baseUrl, @Header("Authorization") String accessToken);

    /**
     * Takes the same body model as GetMySpaceInWeek, but the URL comes from the caller. The header
     * is named Locale with a capital L, which HTTP treats as the same header name.
     */
    @Headers("Accept: application/json")
    @POST
    Call<BaseResponse> getAllInWeek(@Url String baseUrl, @Header("Locale") String lang, @Header("Authorization") String accessToken, @Body OrganizationGetMySpaceInWeekModel organizationGetMySpaceInWeekModel);

    /**
     * Id is sent as a String from the parameter named noteId. The paging values are Integers, so a
     * null PageIndex or PageSize is omitted rather than sent as 0.
     */
    @FormUrlEncoded
    @POST("api/Indicator/GetAllByTacticWithPaging")
    Call<BaseResponse> GetAllByTacticWithPaging(@Header("Authorization") String accessToken,
                                                @Header("locale") String lang,
                                                @Field("Id") String noteId,
                                                @Field("PageIndex") Integer PageIndex,
                                                @Field("PageSize") Integer PageSize);

    /**
     * Same paging form as GetAllByTacticWithPaging, on the measure path. The Id field is filled
     * from the parameter named searchKeyword.
     */
    @FormUrlEncoded
    @POST("api/Measure/GetAllByKeyResultWithPaging")
    Call<BaseResponse> getAllByKeyResultWithPaging(@Header("Authorization") String accessToken,
                                                   @Header("locale") String lang,
                                                   @Field("Id") String searchKeyword,
                                                   @Field("PageIndex") Integer PageIndex,
                                                   @Field("PageSize") Integer PageSize);

    /**
     * All four fields are objects and each is omitted when null. For example, ParentTeamId 5,
     * PageIndex null, PageSize 20 and Keyword null send ParentTeamId=5&PageSize=20.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/TacticApi/GetAllByParent")
    Call<BaseResponse> getTacticsByParent(@Header("Authorization") String AccessToken, @Header("locale") String locale, @Field("ParentTeamId") Integer ParentTeamId, @Field("PageIndex") Integer PageIndex, @Field("PageSize") Integer PageSize, @Field("Keyword") String Keyword);

    /**
     * IncludeAllUserBoards is a primitive boolean and always sent, whereas Keyword, PageIndex and
     * PageSize drop out when null.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/OrganizationApi/GetScoreCard")
    Call<BaseResponse> getScoreCard(@Header("Authorization") String AccessToken, @Field("IncludeAllUserBoards") boolean IncludeAllUserBoards, @Field("Keyword") String Keyword, @Field("PageIndex") Integer PageIndex, @Field("PageSize") Integer PageSize);

    /**
     * Same endpoint and fields as searchUsers, but the converter builds a MainResponse holding a
     * list of AddActivityUserUnitBoardModel, so callers get typed items instead of a BaseResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchUsers")
    Call<MainResponse<List<AddActivityUserUnitBoardModel>>> searchForMembers(
            @Header("Authorization") String authorization,
            @Field("userName") String userName,
            @Field("ExcludeLoggedInUser") boolean excludeLoggedInUser);

    /**
     * ParentTeamRequestBody is serialized as the body. The reply is a MainResponse list of
     * ParentBoardResponse, the same type getAllParentBoards returns from a different path and
     * body.
     */
    @POST("api/SearchApi/SearchTeamsStemeXe")
    Call<MainResponse<List<ParentBoardResponse>>> getAllParentTeams(@Header("Authorization") String authorization, @Body ParentTeamRequestBody parentBoardRequestBody);

    /**
     * GET with only the token, converted into a MainResponse wrapping OrganizationDetailResponse.
     */
    @Headers("Accept: application/json")
    @GET("api/OrganizationApi/GetDetails")
    Call<MainResponse<OrganizationDetailResponse>> getOrganizationDetail(@Header("Authorization") String authorization);

    /**
     * TagIds is expanded into one TagIds field per element, so an empty list sends none. TeamId is
     * omitted when null.
     */
    @FormUrlEncoded
    @POST("api/TeamApi/GetParents")
    Call<BaseResponse> getGetParents(@Header("Authorization") String AccessToken,
                                                 @Header("locale") String locale,
                                                 @Field("TeamId") Integer TeamId ,
                                                 @Field("TagIds") List<Integer> TagIds);

    /**
     * Both ids are primitives and always written, so an unset 0 is sent as is. The reply is a
     * MainResponse with a Void payload type.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Board/Delete")
    Call<MainResponse<Void>> deleteBoardFromTeam(
            @Header("Authorization") String authorization,
            @Field("ParentTeamStemexeId") int parentTeamStemexeId,
            @Field("TeamId") int teamId);

    //Board

    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/TeamApi/GetDetailsForScoreCard")
    Call<MainResponse<com.belralor.lormetra.features.main.simplestrataactivites.Board>> getSingleScoreCardDetail(
            @Header("Authorization") String authorization,
            @Body ArrayMap<String, Integer> jsonObject);

    /**
     * The HashMap body is serialized by the converter, so its keys become the property names the
     * server reads. The result uses the Board type imported from the indicators data package, not
     * the Board class in simplestrataactivites.
     */
    @Headers("Accept: application/json")
    @POST("api/OrganizationApi/GetChartByParent")
    Call<MainResponse<List<Board>>> fetchBoards(@Header("Authorization") String authorization, @Body HashMap<String, Integer> body);

    /**
     * Uses the same map-body pattern as fetchBoards, posted to the TeamStemeXe chart path and
     * converted into a TeamResponse.
     */
    @Headers("Accept: application/json")
    @POST("api/TeamStemeXe/GetChartByParent")
    Call<MainResponse<TeamResponse>> fetchTeams(@Header("Authorization") String authorization, @Body HashMap<String, Integer> boardId);

    /**
     * Posts to the same GetDetailsForScoreCard path as getSingleScoreCardDetail, but with a
     * HashMap body and the imported Board type. The two differ only in the request map class and
     * the reply model.
     */
    @Headers("Accept: application/json")
    @POST("api/TeamApi/GetDetailsForScoreCard")
    Call<MainResponse<Board>> fetchBoardDetail(@Header("Authorization") String authorization, @Body HashMap<String, Integer> boardId);

    /**
     * Sets no Accept header, unlike fetchBoardDetail. The map body is serialized the same way, and
     * the reply uses the imported Board type.
     */
    @POST("api/TeamStemeXe/GetDetails")
    Call<MainResponse<Board>> getTeamDetail(@Header("Authorization") String authorization, @Body HashMap<String, Integer> boardId);

    /**
     * ParentBoardRequestBody is the body, and the reply list type matches getAllParentTeams.
     */
    @POST("api/SearchApi/SearchOrganizationMoveItems")
    Call<MainResponse<List<ParentBoardResponse>>> getAllParentBoards(@Header("Authorization") String authorization, @Body ParentBoardRequestBody body);

    /**
     * Posts an ArrayMap body whose keys the server reads. The reply is converted with the
     * simplestrataactivites Board class rather than the imported one used by fetchBoardDetail.
     */
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/TeamApi/Move")
    Call<MainResponse<com.belralor.lormetra.features.main.simplestrataactivites.Board>> moveBoard(@Header("Authorization") String authorization, @Body ArrayMap<String, Integer> body);

    //team

    @FormUrlEncoded
    @POST("api/TeamStemeXe/GetAllByTeam")
    Call<MainResponse<NestedTeamResponse>> getAllTeams(@Header("Authorization") String authorization,
                                                       @Field("ParentTeamStemexeId") int parentTeamId,
                                                       @Nullable @Field("Keyword") String searchQuery,
                                                       @Field("PageIndex") int pageIndex,
                                                       @Field("PageSize") int pageSize);

    /**
     * Same paged form as getAllTeams: ParentTeamStemexeId, PageIndex and PageSize are primitives
     * and always sent, while a null Keyword is left out.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Board/GetAllByTeam")
    Call<MainResponse<TeamBoardResponse>> getAllTeamBoards(@Header("Authorization") String authorization,
                                                           @Field("ParentTeamStemexeId") int parentTeamId,
                                                           @Nullable @Field("Keyword") String searchQuery,
                                                           @Field("PageIndex") int pageIndex,
                                                           @Field("PageSize") int pageSize);

    /**
     * Member listing with the identical form. Only the path and the TeamMemberResponse reply type
     * differ from getAllTeamBoards.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Member/GetAllByTeam")
    Call<MainResponse<TeamMemberResponse>> getAllTeamMembers(@Header("Authorization") String authorization,
                                                             @Field("ParentTeamStemexeId") int parentTeamId,
                                                             @Nullable @Field("Keyword") String searchQuery,
                                                             @Field("PageIndex") int pageIndex,
                                                             @Field("PageSize") int pageSize);

    /**
     * Returns Call<Void>, so any reply body is discarded and only the HTTP status tells the caller
     * whether the request succeeded. The map body must not be null.
     */
    @Headers("Accept: application/json")
    @POST("api/TeamStemeXe/Delete")
    Call<Void> deleteTeam(@Header("Authorization") String authorization, @Body HashMap<String, Integer> body);

    /**
     * Both ids are primitives, so a parent id of 0 sends ParentTeamStemexeId=0 rather than
     * omitting the field.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Move")
    Call<MainResponse<Void>> moveTeam(@Header("Authorization") String authorization,
                                      @Field("Id") int teamId,
                                      @Field("ParentTeamStemexeId") int parentTeamId);

    /**
     * The Integer team id is omitted when null. The reply is a MainResponse wrapping a plain list
     * of int ids.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Board/GetAllLinkedIdsByTeam")
    Call<MainResponse<List<Integer>>> getLinkedBoards(@Header("Authorization") String authorization, @Field("ParentTeamStemexeId") Integer teamId);


    /**
     * Searches by itemName, with the reply typed as a MainResponse list of ActivityBoardResponse
     * rather than BaseResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchTeamsToLink")
    Call<MainResponse<List<ActivityBoardResponse>>> searchForBoards(@Header("Authorization") String authorization, @Field("itemName") String query);

    /**
     * TeamIds becomes one repeated field per linked id, so [4, 9] sends TeamIds=4&TeamIds=9. With
     * a Void reply, success is judged from the HTTP status alone.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Board/Create")
    Call<Void> linkBoardToTeam(@Header("Authorization") String authorization,
                               @Field("ParentTeamStemexeId") int teamId,
                               @Field("TeamIds") List<Integer> linkedBoardIds);

    /**
     * ParentTeamStemexeId is an Integer here, unlike in moveTeam and moveTeamMember, so passing
     * null omits the field while Id is always sent.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Board/Move")
    Call<MainResponse<Void>> moveTeamBoard(@Header("Authorization") String authorization,
                                           @Field("Id") int boardId,
                                           @Field("ParentTeamStemexeId") Integer parentId);

    /**
     * Member twin of getLinkedBoards, with the same nullable Integer team field.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Member/GetAllLinkedIdsByTeam")
    Call<MainResponse<List<Integer>>> getLinkedMembers(@Header("Authorization") String authorization, @Field("ParentTeamStemexeId") Integer teamId);

    /**
     * MemberUserIds is expanded into repeated fields like TeamIds in linkBoardToTeam. An empty
     * list sends only ParentTeamStemexeId.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Member/Create")
    Call<Void> linkMemberToTeam(@Header("Authorization") String authorization,
                                @Field("ParentTeamStemexeId") int teamId,
                                @Field("MemberUserIds") List<Integer> linkedMemberIds);


    /**
     * Both ids are primitives. The Id field is filled from the parameter named boardId.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Member/Move")
    Call<MainResponse<Void>> moveTeamMember(@Header("Authorization") String authorization,
                                            @Field("Id") int boardId,
                                            @Field("ParentTeamStemexeId") int parentId);


    /**
     * MemberUserId is filled from the parameter named teamId. Both values are primitives and
     * always sent.
     */
    @FormUrlEncoded
    @POST("api/TeamStemeXe/Member/Delete")
    Call<MainResponse<Void>> deleteMemberFromTeam(@Header("Authorization") String authorization,
                                                  @Field("ParentTeamStemexeId") int parentTeamStemexeId,
                                                  @Field("MemberUserId") int teamId);


    /**
     * Paged keyword query whose four fields are all objects, each omitted when null. The field
     * name parentTeamId is lower-case here, unlike ParentTeamId in getTacticsByParent, and form
     * field names are sent exactly as written.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/KeyPoint/GetAllByBoard")
    Call<BaseResponse> getKeyPointByBoard(@Header("Authorization") String AccessToken, @Field("PageIndex") Integer PageIndex, @Field("PageSize") Integer PageSize, @Field("parentTeamId") Integer parentTeamId, @Field("Keyword") String Keyword);

    /**
     * The paging values and Id are Integer objects, so null values drop out rather than being sent
     * as 0.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/Measure/GetAllByKeyPointWithPaging")
    Call<BaseResponse> getAllByKeyPointWithPaging(@Header("Authorization") String AccessToken, @Field("PageIndex") Integer PageIndex, @Field("PageSize") Integer PageSize, @Field("Id") Integer Id);

    /**
     * Same four-field paged form as getKeyPointByBoard, on the KeyResult path.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/KeyResult/GetAllByBoard")
    Call<BaseResponse> getKeyResultByBoard(@Header("Authorization") String AccessToken, @Field("PageIndex") Integer PageIndex, @Field("PageSize") Integer PageSize, @Field("parentTeamId") Integer parentTeamId, @Field("Keyword") String Keyword);

    /**
     * Same paged form again, on the TacticApi board path.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/TacticApi/GetAllByBoard")
    Call<BaseResponse> getTacticByBoard(@Header("Authorization") String AccessToken, @Field("PageIndex") Integer PageIndex, @Field("PageSize") Integer PageSize, @Field("parentTeamId") Integer parentTeamId, @Field("Keyword") String Keyword);

    /**
     * Id is a String taken from the parameter named iIndex, so a numeric id must be formatted by
     * the caller. A null locale drops that header.
     */
    @FormUrlEncoded
    @POST("api/TacticApi/GetDetails")
    Call<BaseResponse> getTacticApiDetails(@Header("Authorization") String AccessToken, @Header("locale") String locale, @Field("Id") String iIndex);

    /**
     * Detail lookup with the same Id and locale form as getTacticApiDetails, on the KeyResult
     * path.
     */
    @FormUrlEncoded
    @POST("api/KeyResult/GetDetails")
    Call<BaseResponse> getKeyResultDetails(@Header("Authorization") String AccessToken, @Header("locale") String locale, @Field("Id") String iIndex);

    /**
     * Same detail form as getTacticApiDetails, on the Measure path.
     */
    @FormUrlEncoded
    @POST("api/Measure/GetDetails")
    Call<BaseResponse> getMeasureDetails(@Header("Authorization") String AccessToken, @Header("locale") String locale, @Field("Id") String iIndex);

    /**
     * Same detail form for the IndicatorStemeXe path. getActivityDetailsEngPro sends it to the
     * EngPro path.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetDetails")
    Call<BaseResponse> getActivityDetails(@Header("Authorization") String AccessToken, @Header("locale") String locale, @Field("Id") String iIndex);

    /**
     * EngPro twin of getActivityDetails, with identical headers and Id field.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/GetDetails")
    Call<BaseResponse> getActivityDetailsEngPro(@Header("Authorization") String AccessToken, @Header("locale") String locale, @Field("Id") String iIndex);

    /**
     * Sends no locale header and identifies the item by TaskId plus ParentProjectId instead of Id.
     * Either field is omitted when null.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EPM/GetDetails")
    Call<BaseResponse> getActivityDetailsEpm(@Header("Authorization") String AccessToken, @Field("TaskId") String Id, @Field("ParentProjectId") String parentrProjectId);
}
