/*
 * Declares the Retrofit contract for every HTTP call the app makes, from the indicator, board,
 * tactic, key-result, key-point, measure, comment and search endpoints on relative paths to
 * services addressed by a full @Url the caller supplies. Each method only describes a request:
 * Retrofit generates the implementation, and nothing is sent until the returned Call is executed
 * or enqueued. A Call runs once and must be clone()d to repeat it. Callers pass the Authorization,
 * locale and signature header values on each call, so the interface holds no shared state and
 * needs no particular call order.
 */
package com.lormetra.indicators.data.remote.service;

import android.util.ArrayMap;

import com.lormetra.indicators.data.models.ActivityTag;
import com.lormetra.indicators.data.models.FilterBody;
import com.lormetra.indicators.data.models.ParentBoardRequestBody;
import com.lormetra.indicators.data.models.ParentBoardResponse;
import com.lormetra.indicators.data.models.ParentTeamRequestBody;
import com.lormetra.indicators.data.models.addon.AddonResponse;
import com.lormetra.indicators.data.models.base.MainResponse;
import com.lormetra.indicators.data.models.engagementpro.AuthenticateUserModel;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.engagementpro.Result;
import com.lormetra.indicators.data.models.requests.EngProLookUpListRequestModel;
import com.lormetra.indicators.data.models.requests.EspRequestModel;
import com.lormetra.indicators.data.models.requests.GetAllByGroupForMineRequestModel;
import com.lormetra.indicators.data.models.requests.GetRecurrenceResultsRequestModel;
import com.lormetra.indicators.data.models.requests.LinkProjectRequest;
import com.lormetra.indicators.data.models.requests.MeasureRequestModel;
import com.lormetra.indicators.data.models.requests.MicrosoftEventRequestModel;
import com.lormetra.indicators.data.models.requests.OppProAddCallToActionModel;
import com.lormetra.indicators.data.models.requests.OppProAddModel;
import com.lormetra.indicators.data.models.requests.OppProLoginNewRequestModel;
import com.lormetra.indicators.data.models.requests.OrganizationGetMySpaceInWeekModel;
import com.lormetra.indicators.data.models.requests.OrganizationUpdateEPMSettingsModel;
import com.lormetra.indicators.data.models.requests.ReOrderExpectation;
import com.lormetra.indicators.data.models.responses.ActivityBoardResponse;
import com.lormetra.indicators.data.models.responses.ActivityBoardTacticResponse;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.models.responses.ESPResponseModel;
import com.lormetra.indicators.data.models.responses.EngProLookUpListResponseModel;
import com.lormetra.indicators.data.models.responses.EngProSSUserModel;
import com.lormetra.indicators.data.models.responses.GetRecurrenceResponse;
import com.lormetra.indicators.data.models.responses.MicrosoftCreateEventResponse;
import com.lormetra.indicators.data.models.responses.MicrosoftResponseModel;
import com.lormetra.indicators.data.models.responses.OppProActivityDetailsModel;
import com.lormetra.indicators.data.models.responses.OppProLogin;
import com.lormetra.indicators.data.models.responses.OppProResponseModel;
import com.lormetra.indicators.data.remote.ssauth.SSBody;
import com.lormetra.indicators.data.remote.ssauth.SSResponse;
import com.lormetra.indicators.scoreboard.models.KeyPointData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds an implementation of this interface through Retrofit.create and parses each
 * method's annotations. Unless eager validation is turned on, that parsing happens on the first
 * invocation of the method, so a bad annotation combination only fails when that method is first
 * called.
 */
public interface ServingModelWebApiInterface {
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/GetDetails")
    Call<BaseResponse> getActivityDetailsEngPro(@Header("Authorization") String auth,@Header("locale") String locale, @Field("Id") String id);

    /**
     * The client-id header comes from the parameter named username. The SSBody is serialized by
     * the Retrofit instance's converter as the whole JSON request body, and the static Accept
     * header is added alongside.
     */
    @Headers("Accept: application/json")
    @POST("api/UserApi/SignInByIdenedi")
    Call<MainResponse<SSResponse>> fetchSimpleStrataAccessToken(@Header("client-id")String username, @Body SSBody body);

    @Headers("Accept: application/json")
    @POST()
    Call<ESPResponseModel> getApplications(@Url String url, @Header("Authorization") String auth, @Body EspRequestModel body);

    /**
     * Sends the request model as a JSON body to whatever address the caller passes. The result
     * type is tied to MicrosoftCreateEventResponse, so the reply must parse into that type.
     */
    @Headers("Accept: application/json")
    @POST()
    Call<MicrosoftCreateEventResponse> createCalendarEvents(@Url String url, @Header("Authorization") String auth, @Body MicrosoftEventRequestModel requestModel);

    /**
     * The header is named "Locale" here and "locale" in other methods; HTTP header names are
     * case-insensitive, so both reach the server as the same header.
     */
    @Headers("Accept: application/json")
    @POST()
    Call<BaseResponse> getAllInWeek(@Url String url, @Header("Locale") String lang, @Header("Authorization") String auth, @Body OrganizationGetMySpaceInWeekModel requestModel);

    /**
     * The path starts with "WebApi/" while most others start with "api/". Both are relative, so
     * each is appended to the base URL's path and ends up at a different address under that base.
     */
    @Headers("Accept: application/json")
    @POST("WebApi/api/OrganizationApi/GetMySpaceInWeek")
    Call<BaseResponse> GetMySpaceInWeek(@Header("locale") String lang, @Header("Authorization") String auth, @Body OrganizationGetMySpaceInWeekModel requestModel);

    /**
     * The reorder payload goes as a JSON body built from ReOrderExpectation; this method adds no
     * locale header.
     */
    @Headers("Accept: application/json")
    @POST("api/IndicatorStemeXe/ReorderBacklog")
    Call<BaseResponse> ReorderBacklog(@Header("Authorization") String auth, @Body ReOrderExpectation body);

    /**
     * Sends no Authorization header, so the request carries only what is in the
     * AuthenticateUserModel body and the given URL.
     */
    @POST
    Call<EngProResponseModel> engProAuthenticateUser(@Url String url,@Body AuthenticateUserModel authenticateUserModel);

    /**
     * Indicator_IndicatorId is an Integer, so a null id drops that field and only Text is sent.
     * The static Accept header asks for JSON back.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/CommentStemeXe/Create")
    Call<BaseResponse> createComment(@Header("Authorization") String auth, @Field("Indicator_IndicatorId") Integer indicatorId, @Field("Text") String text);

    @Multipart
    @POST("api/IndicatorStemeXe/EngPro/Create")
    Call<BaseResponse> createEngProStemexIndicator(@Header("Authorization") String auth
            ,@Header("locale") String lang ,@PartMap Map<String, RequestBody> map,
                                               @Part("Description") RequestBody description,
                                               @Part("DueDate") RequestBody dueDate,
                                               @Part("IsImportant") Boolean isImportant,
                                               @Part("IsFollowed") Boolean isFollowed,
                                               @Part("Unit") RequestBody unitID,
                                               @Part("Note") RequestBody note,
                                               @Part("ParentTeamId") RequestBody parentTeamId,
                                               @Part("TacticId") RequestBody tacticId,
                                               @Part("Owner_UserId") RequestBody owner_userId,
                                               @Part("Weight") RequestBody weight,
                                               @Part("Condition") RequestBody condition,
                                               @Part("ActualValue") RequestBody actualValue,
                                               @Part(value = "TargetValue") RequestBody targetValue,
                                                   @Part(value = "Effort.StartTime") RequestBody effortStartTime,
                                                   @Part(value = "Effort.EndTime") RequestBody effortEndTime,
                                                   @Part(value = "Effort.CompletedDate") RequestBody effortCompletedDate,
                                                   @Part(value = "Effort.CommentText") RequestBody  effortCommentText,
                                                   @Part(value = "Effort.Hours") RequestBody  effortHours,
                                                   @Part(value = "Effort.Minutes") RequestBody  effortMinutes
    );
    @Multipart
    @POST()
    Call<BaseResponse> createStemexeIndicator(@Url String  url ,@Header("Authorization") String auth
            ,@Header("locale") String lang ,@PartMap Map<String, RequestBody> map,
                                          @Part("Description") RequestBody description,
                                          @Part("DueDate") RequestBody dueDate,
                                          @Part("IsImportant") Boolean isImportant,
                                          @Part("IsFollowed") Boolean isFollowed,
                                          @Part("Unit") RequestBody unitID,
                                          @Part("Note") RequestBody note,
                                          @Part("ParentTeamId") RequestBody parentTeamId,
                                          @Part("TacticId") RequestBody tacticId,
                                          @Part("Owner_UserId") RequestBody owner_userId,
                                          @Part("Weight") RequestBody weight,
                                          @Part("Condition") RequestBody condition,
                                          @Part("ActualValue") RequestBody actualValue,
                                          @Part("TargetValue") RequestBody targetValue,
                                          @Part(value = "Effort.StartTime") RequestBody effortStartTime,
                                          @Part(value = "Effort.EndTime") RequestBody effortEndTime,
                                          @Part(value = "Effort.CompletedDate") RequestBody effortCompletedDate,
                                          @Part(value = "Effort.CommentText") RequestBody  effortCommentText,
                                          @Part(value = "Effort.Hours") RequestBody  effortHours,
                                          @Part(value = "Effort.Minutes") RequestBody  effortMinutes,

                                          @Part(value = "RecurrenceType") RequestBody  recurrenceType,
                                          @Part(value = "RecurrenceInterval") RequestBody  recurrenceInterval,
                                          @PartMap HashMap<String,String> map2,
                                          @Part(value = "RecurrenceOnMonthDate.Date") RequestBody  recurrenceonmonthdateDate,
                                          @Part(value = "RecurrenceOnMonthDate.DateType") RequestBody  recurrenceonmonthdateDateType,
                                          @Part(value = "RecurrenceOnMonthDay.WeekDay") RequestBody  recurrenceonmonthdayWeekdDay,
                                          @Part(value = "RecurrenceOnMonthDay.WeekDayOccurrence") RequestBody  recurrenceonmonthdayWeekDayOccurrence,
                                          @Part(value = "RecurrenceEndsOnDate") RequestBody  recurrenceendsondate,
                                          @Part(value = "RecurrenceStartDate") RequestBody  recurrenceStartDate,
                                          @Part(value = "RecurrenceEndsAfterTimes") RequestBody  recurrenceendsafterTimes,
                                          @Part(value = "RecurrenceDistribution") RequestBody  recurrenceoccurrenceDistribution,
                                          @Part(value = "CalendarType") Integer calendarType,
                                          @Part(value = "CalendarEventId") String calendarEventId,
                                          @Part(value = "IsShared") Boolean isShared,
                                          @Part(value = "MaxClaims") Integer maxclaims,
                                          @PartMap HashMap<String,String> map3,
                                          @Part(value = "StartDate") RequestBody startDate,
                                          @PartMap HashMap<String,String> map4,
                                          @PartMap HashMap<String, String> map5,
                                          @Part(value = "Type") Integer type

    );

    @Multipart
    @POST()
    Call<BaseResponse> updateStemexeIndicator(@Url String url,
                                          @Part("Id") RequestBody indicatorId,
                                          @Header("Authorization") String auth,
                                          @Header("locale") String lang,
                                          @PartMap Map<String, RequestBody> map,
                                          @Part("Description") RequestBody description,
                                          @Part("DueDate") RequestBody dueDate,
                                          @Part("IsImportant") Boolean isImportant,
                                          @Part("IsFollowed") Boolean isFollowed,
                                          @Part("Unit") RequestBody unitID,
                                          @Part("Note") RequestBody note,
                                          @Part("ParentTeamId") RequestBody parentTeamId,
                                          @Part("TacticId") RequestBody tacticId,
                                          @Part("Owner_UserId") RequestBody owner_userId,
                                          @Part("Weight") RequestBody weight,
                                          @Part("Condition") RequestBody condition,
                                          @Part("ActualValue") RequestBody actualValue,
                                          @Part("TargetValue") RequestBody targetValue,
                                          @Part(value = "Effort.StartTime") RequestBody effortStartTime,
                                          @Part(value = "Effort.EndTime") RequestBody effortEndTime,
                                          @Part(value = "Effort.CompletedDate") RequestBody effortCompletedDate,
                                          @Part(value = "Effort.CommentText") RequestBody  effortCommentText,
                                          @Part(value = "Effort.Hours") RequestBody  effortHours,
                                          @Part(value = "Effort.Minutes") RequestBody  effortMinutes,
                                          @Part(value = "IsPlanned") Boolean isPlanned,
                                          @Part(value = "CalendarType") Integer calendarType,
                                          @Part(value = "CalendarEventId") String calendarEventId,
                                          @PartMap HashMap<String,String> map2,
                                          @Part(value = "IsShared") Boolean isShared,
                                          @Part(value = "MaxClaims") Integer maxclaims,
                                          @Part(value = "StartDate") RequestBody startDate,
                                          @PartMap HashMap<String,String> map3,
                                          @PartMap HashMap<String, String> map4,
                                          @Part(value = "Type") Integer type
    );


    /**
     * The JSON body is serialized from ParentBoardRequestBody, and the reply is read as a
     * MainResponse wrapping a list of ParentBoardResponse.
     */
    @POST("api/SearchApi/SearchOrganizationMoveItems")
    Call<MainResponse<List<ParentBoardResponse>>> getAllParentBoards(@Header("Authorization") String auth, @Body ParentBoardRequestBody body);

    /**
     * Same response shape as getAllParentBoards; only the path and the request body type differ.
     */
    @POST("api/SearchApi/SearchTeamsStemeXe")
    Call<MainResponse<List<ParentBoardResponse>>> getAllParentTeams(@Header("Authorization") String auth, @Body ParentTeamRequestBody body);


    /**
     * Form-encoded overload of reAssignStemexIndicator. Id and OwnerId are primitive ints, so both
     * fields are always sent; passing 0 sends "0" rather than leaving the field out.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> reAssignStemexIndicator(@Url String url, @Header("Authorization") String auth,@Header("locale") String lang, @Field("Id") int id, @Field("OwnerId") int ownerId);

    /**
     * Multipart overload with the same name as the form-encoded one; Java picks it by its argument
     * list. Unlike that overload it has a fixed path and carries the whole indicator plus a
     * ReassignReason part. The same PartMap rules apply: the map must be non-null with no null
     * entries, and null named parts are skipped.
     */
    @Multipart
    @POST("api/IndicatorStemeXe/ReAssign")
    Call<BaseResponse> reAssignStemexIndicator(@Header("Authorization") String auth
            ,@Header("locale") String lang
            ,
                                           @Part("Id") RequestBody indicatorId,
                                           @PartMap Map<String, RequestBody> map,
                                           @Part("Description") RequestBody description,
                                           @Part("DueDate") RequestBody dueDate,
                                           @Part("IsImportant") Boolean isImportant,
                                           @Part("IsFollowed") Boolean isFollowed,
                                           @Part("Unit") RequestBody unitID,
                                           @Part("ReassignReason") RequestBody reassignReason,
                                           @Part("Note") RequestBody note,
                                           @Part("ParentTeamId") RequestBody parentTeamId,
                                           @Part("TacticId") RequestBody tacticId,
                                           @Part("Owner_UserId") RequestBody owner_userId,
                                           @Part("Weight") RequestBody weight,
                                           @Part("Condition") RequestBody condition,
                                           @Part("ActualValue") RequestBody actualValue,
                                           @Part(value = "TargetValue") RequestBody targetValue,
                                           @Part(value = "Effort.StartTime") RequestBody effortStartTime,
                                           @Part(value = "Effort.EndTime") RequestBody effortEndTime,
                                           @Part(value = "Effort.CompletedDate") RequestBody effortCompletedDate,
                                           @Part(value = "Effort.CommentText") RequestBody  effortCommentText,
                                           @Part(value = "Effort.Hours") RequestBody  effortHours,
                                           @Part(value = "Effort.Minutes") RequestBody  effortMinutes
            );
    /**
     * Same form as the EngPro details call but on the IndicatorStemeXe/GetDetails path.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetDetails")
    Call<BaseResponse> getActivityDetails(@Header("Authorization") String auth,@Header("locale") String locale, @Field("Id") String id);

    /**
     * The action code goes under the lowercase field name "action", exactly as written. Both ints
     * are always present in the body.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> doActionStemexIndicator(@Url String url, @Header("Authorization") String auth,@Header("locale") String lang,  @Field("Id") int id, @Field("action") int action);
    /**
     * The four int fields are always sent, while String fields that are null are dropped. The
     * lowercase names "condition" and "definition" are sent as written, next to capitalized names
     * such as Title.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> addJob(@Url String url, @Header("Authorization") String auth,@Header("locale") String lang, @Field("Owner_UserId") int owner,@Field("AssignedBy_UserId") int assignedBy,@Field("Team_TeamId") int team, @Field("Title") String title, @Field("StartDate") String startDate, @Field("DueDate") String dueDate,@Field("Description") String description, @Field("TargetValue") String targetValue, @Field("Unit") String unit, @Field("condition") int condition, @Field("definition") int definition);

    /**
     * Update counterpart of addJob on a fixed path. The tactic id goes under "Id", and the date
     * strings are sent exactly as the caller formatted them.
     */
    @FormUrlEncoded
    @POST("api/TacticApi/Update")
    Call<BaseResponse> updateJob(@Header("Authorization") String auth, @Field("Id") int tacticId,@Field("Title") String title,@Field("Description") String description,@Field("DueDate") String dueDate,@Field("StartDate") String startDate,@Field("Owner_UserId") int owner,@Field("TargetValue") String targetValue, @Field("definition") int definition, @Field("condition") int condition, @Field("Unit") String unit);
    /**
     * Every int field, including the team and owner ids, is always in the form. A null date string
     * such as CutOffDate removes only that field.
     */
    @FormUrlEncoded
    @POST("api/KeyPoint/Update")
    Call<MainResponse<Void>> updateKeyPoint(@Header("Authorization") String auth, @Field("Id") int id,@Field("Title") String title,@Field("StartDate") String startDate,@Field("DueDate") String dueDate,
                                  @Field("CutOffDate") String cutOffDate,@Field("Team_TeamId") int team_TeamId,@Field("Owner_UserId") int owner_userId);
    /**
     * The boolean UnlinkIndicators is sent as the text "true" or "false" via toString, so it is
     * always present.
     */
    @FormUrlEncoded
    @POST("api/TacticApi/DoAction")
    Call<MainResponse<Void>> doActionOnTactic(@Header("Authorization") String auth, @Field("Id") int tacticId, @Field("action") int action, @Field("UnlinkIndicators") boolean unlink);

    /**
     * Form with the key result Id and the action code; both are primitive ints, so both always
     * appear.
     */
    @FormUrlEncoded
    @POST("api/KeyResult/DoAction")
    Call<MainResponse<Void>> doActionOnKeyResult(@Header("Authorization") String auth, @Field("Id") int keyResultId, @Field("action") int action);

    /**
     * The measure id goes under "MeasureId", not "Id" as in the tactic and key-result actions. The
     * address comes from the caller.
     */
    @FormUrlEncoded
    @POST
    Call<MainResponse<Void>> doActionOnMeasure(@Url String url,@Header("Authorization") String auth, @Field("MeasureId") int measureId, @Field("action") int action);

    /**
     * Sends the source and target tactic ids under the fixed path; both fields are always present.
     */
    @FormUrlEncoded
    @POST("api/TacticApi/MoveIndicators")
    Call<MainResponse<Void>> doActionOnTacticDeletion(@Header("Authorization") String auth, @Field("TacticIdFrom") int tacticIdFrom, @Field("TacticIdTo") int tacticIdTo);


    /**
     * TargetValue and ActualValue are Strings here, so the caller controls their text. A null
     * value omits the field, while the int ids are always sent.
     */
    @FormUrlEncoded
    @POST("api/Measure/Update")
    Call<BaseResponse> updateMeasure(@Header("Authorization") String auth, @Field("MeasureId") int measureId, @Field("TargetValue") String targetValue, @Field("ActualValue") String actualValue, @Field("KeyResultId") int keyResultId, @Field("Owner_UserId") int ownerId, @Field("StartDate") String startDate, @Field("EndDate") String endDate);

    /**
     * No static Accept header here. The MeasureRequestModel becomes the JSON body through the
     * converter.
     */
    @POST
    Call<BaseResponse> createMeasure(@Url String url, @Header("Authorization") String auth, @Header("locale") String lang, @Body MeasureRequestModel model);

    /**
     * Parent_TeamId is the only nullable id: passing null leaves it out of the form. Leader, label
     * group, Weight and Rank are ints and always sent.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> createBoard(@Url String url,@Header("Authorization") String auth, @Header("locale") String lang, @Field("Name") String name, @Field("Parent_TeamId") Integer teamId, @Field("Leader_UserId") int leader,@Field("LabelGroupId") int labelId,@Field("Weight") int weight, @Field("Rank") int rank);

    /**
     * The board's own id is sent under "Id". Unlike createBoard, this form has no Parent_TeamId
     * field.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateBoard(@Url String url,@Header("Authorization") String auth, @Header("locale") String lang, @Field("Id") int TeamBoardId, @Field("Name") String name, @Field("Leader_UserId") int leader,@Field("LabelGroupId") int labelId,@Field("Weight") int weight, @Field("Rank") int rank);



    /**
     * GOOB_GOOBId is an Integer and is dropped when null. All other ids and the ints condition,
     * definition and Weight are always sent. StartValue and Value are sent as the caller's
     * strings.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> createResult(@Url String url,@Header("Authorization") String auth, @Header("locale") String lang, @Field("Owner_UserId") int owner,@Field("AssignedBy_UserId") int assignedBy,@Field("GOOB_GOOBId") Integer goobId, @Field("Title") String title, @Field("Description") String description, @Field("Value") String value, @Field("Unit") String unit, @Field("condition") int condition, @Field("definition") int definition,@Field("Weight") int weight, @Field("StartValue") String startValue, @Field("StartDate") String startDate, @Field("DueDate") String dueDate);

    /**
     * Field set matches createResult except for the added Id and the missing GOOB_GOOBId and
     * AssignedBy_UserId fields. Owner_UserId is always sent.
     */
    @FormUrlEncoded
    @POST("api/KeyResult/Update")
    Call<BaseResponse> updateResult(@Header("Authorization") String auth, @Field("Id") int id, @Field("Title") String title, @Field("Description") String description, @Field("Weight") int weight, @Field("definition") int definition, @Field("condition") int condition, @Field("Value") String value, @Field("Unit") String unit, @Field("StartDate") String startDate, @Field("DueDate") String dueDate, @Field("StartValue") String startValue, @Field("Owner_UserId") int owner);

    @Headers("Accept: application/json")
    @POST("api/IndicatorStemeXe/GetAllByWeeksForMineWithPaging")
    Call<BaseResponse> GetAllByWeeksForMineWithPaging(@Header("Authorization") String auth, @Body GetAllByGroupForMineRequestModel body);

    /**
     * The whole map is the JSON body, so each key the caller puts in becomes a top-level property
     * holding its list of ids. An empty map sends an empty object.
     */
    @POST("api/IndicatorStemeXe/GetAllByWeeksForMine")
    Call<BaseResponse> getAllByWeeksForMine(@Header("Authorization") String auth, @Body HashMap<String, List<Integer>> ids);

    /**
     * Takes the same map-shaped body as getAllByWeeksForMine, on a different path.
     */
    @POST("api/IndicatorStemeXe/GetCurrentWeekForMine")
    Call<BaseResponse> GetCurrentWeekForMine(@Header("Authorization") String auth, @Body HashMap<String, List<Integer>> ids);

    /**
     * The single UserId comes from the parameter named ids. A null value sends an empty form.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByWeeksForUser")
    Call<BaseResponse> getAllByWeeksForFollowing(@Header("Authorization") String auth, @Field("UserId") Integer ids);

    /**
     * Same form as the non-EngPro variant, sent to the EngPro path.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/GetAllByWeeksForUser")
    Call<BaseResponse> getAllByWeeksForFollowingEngPro(@Header("Authorization") String auth, @Field("UserId") Integer ids);

    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/KeyPoint/GetAllByBoard")
    Call<BaseResponse> getKeyPointByBoard(@Header("Authorization") String auth, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize, @Field("parentTeamId") Integer parentTeamId, @Field("Keyword") String keyword);

    /**
     * The ArrayMap is serialized by the converter as the whole body, so its keys become the JSON
     * property names.
     */
    @Headers("Accept: application/json")
    @POST("api/KeyPoint/GetDetails")
    Call<MainResponse<KeyPointData>> getKeyPointDetail(@Header("Authorization") String auth, @Body ArrayMap<String, Integer> body);

    /**
     * Annotation order does not matter to Retrofit: this form and Accept header match
     * getKeyPointByBoard apart from the path.
     */
    @FormUrlEncoded
    @POST("api/KeyResult/GetAllByBoard")
    @Headers("Accept: application/json;text/plain, */*")
    Call<BaseResponse> getKeyResultByBoard(@Header("Authorization") String auth, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize, @Field("parentTeamId") Integer parentTeamId, @Field("Keyword") String keyword);

    /**
     * Same paging and keyword form as the key-point and key-result board queries, for tactics.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/TacticApi/GetAllByBoard")
    Call<BaseResponse> getTacticByBoard(@Header("Authorization") String auth, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize, @Field("parentTeamId") Integer parentTeamId, @Field("Keyword") String keyword);

    /**
     * Id is a String here and paging values are Integers, so any of them can be left out by
     * passing null. The locale header goes with the request.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByTactic")
    Call<BaseResponse> GetAllByTacticWithPaging(@Header("Authorization") String auth, @Header("locale") String lang, @Field("Id") String id, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize);

    /**
     * The form value is BigDecimal.toString(). For example, 12.50 is sent as "12.50", while a
     * value with a negative scale such as 1E+3 is sent in exponent form.
     */
    @FormUrlEncoded
    @POST("api/MeasureStemeXe/UpdateActualValue")
    Call<BaseResponse> updateActualValueMeasure(@Header("Authorization") String auth, @Field("MeasureId") int measureId, @Field("ActualValue") BigDecimal actualValue);

    /**
     * IndicatorId is always sent. Every boxed or String field, such as Status, EffortInHour or
     * CommentText, is dropped when null, so a partial update sends only the filled values.
     * ActualValue follows BigDecimal.toString().
     */
    @FormUrlEncoded
    @POST("api/Indicator/UpdateActualValue")
    Call<BaseResponse> updateActualValueStemexIndicator(@Header("Authorization") String auth, @Header("locale") String lang, @Field("IndicatorId") int activityId, @Field("ActualValue") BigDecimal actualValue, @Field("CompletedDate") String date, @Field("EffortInHour") Integer effortHour, @Field("EffortInMinute") Integer effortMinute, @Field("CommentText") String commentText, @Field("Status") Integer status,@Field("StartTime") String startTime,@Field("EndTime") String endTime);


    /**
     * Field-for-field the same form as updateActualValueStemexIndicator, posted to the EngPro
     * path.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/UpdateActualValue")
    Call<BaseResponse> updateEngProActualValueStemexIndicator(@Header("Authorization") String auth, @Header("locale") String lang, @Field("IndicatorId") int activityId, @Field("ActualValue") BigDecimal actualValue, @Field("CompletedDate") String date, @Field("EffortInHour") Integer effortHour, @Field("EffortInMinute") Integer effortMinute, @Field("CommentText") String commentText, @Field("Status") Integer status,@Field("StartTime") String startTime,@Field("EndTime") String endTime);
    /**
     * First of three updateDueDate overloads: an int id and only a DueDate. Java chooses it when
     * the id argument is an int and no times are passed.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateDueDate(@Url String url, @Header("Authorization") String auth, @Field("Id") int activityId, @Field("DueDate") String dueDate);
    /**
     * Adds StartTime and EndTime to the int-id overload. Because null fields are dropped, calling
     * it with both times null produces the same body as the two-field overload.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateDueDate(@Url String url, @Header("Authorization") String auth, @Field("Id") int activityId, @Field("DueDate") String dueDate,@Field("StartTime") String startTime,@Field("EndTime") String endTime);
    /**
     * String-id overload; an id passed as a String picks this one, and a null id drops the Id
     * field.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateDueDate(@Url String url, @Header("Authorization") String auth, @Field("Id") String activityId, @Field("DueDate") String dueDate);
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateIsImpoertentIndicator(@Url String url, @Field("Id") String id, @Header("Authorization") String auth, @Header("locale") String lang);

    /**
     * Sends the note text under "Note" with the int id always present; a null note sends only the
     * Id.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateNoteStemexIndicator(@Url String url, @Header("Authorization") String auth, @Header("locale") String lang, @Field("Id") int activityId, @Field("Note") String note);

    /**
     * A GET with no body; only the Authorization header is supplied.
     */
    @GET("api/LabelGroup/GetAll")
    Call<BaseResponse> GetAllLabelGroup(@Header("Authorization") String auth);

    /**
     * A GET to the caller-provided URL with JSON requested and no body.
     */
    @GET
    @Headers("Accept: application/json")
    Call<BaseResponse> disconnectEPM(@Url String url, @Header("Authorization") String auth);

    /**
     * Posts the settings model as a JSON body to the given URL.
     */
    @Headers("Accept: application/json")
    @POST
    Call<BaseResponse> updateEPMSettings(@Url String url, @Header("Authorization") String auth, @Body OrganizationUpdateEPMSettingsModel model);

    /**
     * Posts only the indicator Id, which is Integer and omitted when null, to the caller's URL.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> acceptAssignedIndicatorStemex(@Url String url, @Header("Authorization") String auth, @Field("Id") Integer indicatorId);

    /**
     * Call<Void> discards the response body, so the caller learns the outcome only from the status
     * code.
     */
    @FormUrlEncoded
    @POST("api/KeyPoint/Revoke")
    Call<Void> revokeKeyPoint(@Header("Authorization") String auth, @Field("KeyPointId") int keyPointId);

    /**
     * Same form and Void result as revokeKeyPoint, on the Sign path.
     */
    @FormUrlEncoded
    @POST("api/KeyPoint/Sign")
    Call<Void> signKeyPoint(@Header("Authorization") String auth, @Field("KeyPointId") int keyPointId);

    /**
     * The calendar type is an int and always sent. A null CalendarEventId leaves only CalendarType
     * in the form.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> dismissCalendarEvent(@Url String url, @Header("Authorization") String auth,@Header("locale") String lang, @Field("CalendarType") int CalendarType, @Field("CalendarEventId") String calendarEventId);

    /**
     * Follow and unfollow share this one form, carrying only Id. The URL the caller passes decides
     * which action runs.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> followUnFollowApis(@Url String url,@Header("Authorization") String auth,  @Field("Id") Integer indicatorId);

    /**
     * Each List becomes one repeated field per element. For example, TeamIds [3, 5] is sent as
     * TeamIds=3&TeamIds=5. An empty or null list sends nothing for that name.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetStats")
    Call<BaseResponse> getActivitiesStats(@Header("Authorization") String auth, @Field("SourceSystemIds") List<Integer> sourceSystemIds,@Field("TeamIds") List<Integer> teamIds);
    /**
     * Sends the indicator Id plus a RejectionReason; a null reason drops that field.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> rejectAssignedIndicatorStemex(@Url String url, @Header("Authorization") String auth, @Field("Id") Integer indicatorId, @Field("RejectionReason") String rejectionReason);

    /**
     * Same single-Id form as acceptAssignedIndicatorStemex, sent to whatever URL the caller
     * passes.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> aprroveReportedIndicatorStemex(@Url String url, @Header("Authorization") String auth, @Field("Id") Integer indicatorId);

    /**
     * Same shape as rejectAssignedIndicatorStemex: Id plus RejectionReason, both dropped when
     * null.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> rejectReportedIndicatorStemex(@Url String url, @Header("Authorization") String auth, @Field("Id") Integer indicatorId, @Field("RejectionReason") String rejectionReason);
    /**
     * The calendar event id is sent under "CalendarEventId" from the parameter named id;
     * CalendarType is always sent.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> isEventConvertedToActivity(@Url String url, @Header("Authorization") String auth, @Field("CalendarType") int calendarType, @Field("CalendarEventId") String id);

    /**
     * PageIndex and PageSize are primitive ints and always sent, while a null Keyword is left out.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllNewAssigned")
    Call<BaseResponse> getAllNewAssignedIndicatorStemex(@Header("Authorization") String auth, @Field("Keyword") String keyword, @Field("PageIndex") int pageIndex, @Field("PageSize") int pageSize);

    /**
     * Same paging form as getAllNewAssignedIndicatorStemex, for the reported list.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllNewReported")
    Call<BaseResponse> getAllNewReportedIndicatorStemex(@Header("Authorization") String auth, @Field("Keyword") String keyword, @Field("PageIndex") int pageIndex, @Field("PageSize") int pageSize);


    /**
     * The team and tactic lists expand into repeated fields as in getActivitiesStats. GroupType is
     * always sent, and the locale header comes last in the parameter list.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByGroupForBacklog")
    Call<BaseResponse> getAllByGroupForBacklogEngProIndicatorStemex(@Header("Authorization") String auth,
                                                                 @Field("Keyword") String keyword,
                                                                 @Field("GroupType") int groupType,
                                                                 @Field("TeamIds") ArrayList<Integer> teamIds,
                                                                 @Field("TacticIds") ArrayList<Integer> tacticIds,
                                                                 @Header("Locale") String locale);

    /**
     * A null Boolean drops IsImportant or IsFollowed entirely, which differs from false, which is
     * sent as "false". Each id list becomes repeated fields, and GroupType is always present.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByGroupForUser")
    Call<BaseResponse> getAllByGroupForUserIndicatorStemex(@Header("Authorization") String auth,
                                                           @Field("Keyword") String keyword,
                                                           @Field("GroupType") int groupType,
                                                           @Field("StatusIds") ArrayList<Integer> statusIds,
                                                           @Field("TeamIds") ArrayList<Integer> teamIds,
                                                           @Field("TacticIds") ArrayList<Integer> tacticIds,
                                                           @Field("CreatorIds") ArrayList<Integer> creatorIds,
                                                           @Field("IsImportant") Boolean isImportant,
                                                           @Field("IsFollowed") Boolean isFollowed,
                                                           @Field("DueDate") String DueDate,
                                                           @Field("UserId") Integer userId,
                                                           @Header("Locale") String locale);

    /**
     * Same filters and encoding as getAllByGroupForUserIndicatorStemex, posted to the EngPro path.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EngPro/GetAllByGroupForUser")
    Call<BaseResponse> getAllByGroupForUserEngProIndicatorStemex(@Header("Authorization") String auth,
                                                           @Field("Keyword") String keyword,
                                                           @Field("GroupType") int groupType,
                                                           @Field("StatusIds") ArrayList<Integer> statusIds,
                                                           @Field("TeamIds") ArrayList<Integer> teamIds,
                                                           @Field("TacticIds") ArrayList<Integer> tacticIds,
                                                           @Field("CreatorIds") ArrayList<Integer> creatorIds,
                                                           @Field("IsImportant") Boolean isImportant,
                                                           @Field("IsFollowed") Boolean isFollowed,
                                                           @Field("DueDate") String DueDate,
                                                           @Field("UserId") Integer userId,
                                                           @Header("Locale") String locale);

    /**
     * The smallest grouping form: Keyword, which is dropped when null, and GroupType, which is
     * always sent.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetAllByGroupForFollowing")
    Call<BaseResponse> getAllByGroupForFollowingIndicatorStemex(@Header("Authorization") String auth,
                                                                @Field("Keyword") String keyword,
                                                                @Field("GroupType") int groupType);


    /**
     * The two ids are Strings sent as TaskId and ParentProjectId; either is omitted when null.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EPM/GetDetails")
    Call<BaseResponse> getActivityDetailsEpm(@Header("Authorization") String auth, @Field("TaskId") String taskId, @Field("ParentProjectId") String parentProjectId);

    /**
     * The attachment id is always sent; the delete address comes from the caller.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> deleteAttachment(@Url String url, @Header("Authorization") String auth, @Field("AttachmentId") int attachmentId);

    /**
     * The FilterBody is the JSON body, unlike the form-encoded user filter call.
     */
    @POST("api/IndicatorStemeXe/GetFiltersForBacklog")
    Call<BaseResponse> getFiltersForBacklogIndicatorStemex(@Header("Authorization") String auth, @Body FilterBody filterBody);

    /**
     * UserId and TeamId are nullable Integers. SourceSystemIds expands into one field per element.
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/GetFiltersForUser")
    Call<BaseResponse> getFiltersForUserIndicatorStemex(@Header("Authorization") String auth, @Field("UserId") Integer userId, @Field("TeamId") Integer teamId, @Field("SourceSystemIds") List<Integer> sourceSystemIds);

    /**
     * Takes the same FilterBody JSON body as the backlog filter call, on the Mine path.
     */
    @POST("api/IndicatorStemeXe/GetFiltersForMine")
    Call<BaseResponse> getFiltersForMineIndicatorStemex(@Header("Authorization") String auth, @Body FilterBody filterBody);

    /**
     * TagIds becomes repeated fields; a null TeamId is dropped while the locale header still goes
     * out.
     */
    @FormUrlEncoded
    @POST("api/TeamApi/GetParents")
    Call<BaseResponse> getGetParents(@Header("Authorization") String auth, @Header("locale") String locale, @Field("TeamId") Integer teamId, @Field("TagIds") List<Integer> tagIds);

    /**
     * EngPro counterpart of createComment, with the same two fields and Accept header.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/Comment/EngPro/Create")
    Call<BaseResponse> createEngProComment(@Header("Authorization") String auth, @Field("Indicator_IndicatorId") Integer indicatorId, @Field("Text") String text);

    /**
     * The comment id is always sent; there is no locale header.
     */
    @FormUrlEncoded
    @POST("api/Comment/Delete")
    Call<BaseResponse> deleteComment(@Header("Authorization") String auth, @Field("CommentId") int commentId);

    /**
     * Same single CommentId form as deleteComment, on the EngPro path.
     */
    @FormUrlEncoded
    @POST("api/Comment/EngPro/Delete")
    Call<BaseResponse> deleteEngProComment(@Header("Authorization") String auth, @Field("CommentId") int commentId);

    /**
     * The keyword goes under "itemName". A null owner id drops UserId, and the reply is typed as a
     * list of ActivityBoardResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchTeams")
    Call<MainResponse<List<ActivityBoardResponse>>> searchForBoards(@Header("Authorization") String auth, @Field("itemName") String keyword, @Field("UserId") Integer ownerId);

    /**
     * Same form as searchForBoards but returns the untyped BaseResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchForMySpace")
    Call<BaseResponse> searchForMySpace(@Header("Authorization") String auth, @Field("itemName") String keyword, @Field("UserId") Integer ownerId);

    /**
     * The search text goes under "Name".
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchUnits")
    Call<BaseResponse> searchUnits(@Header("Authorization") String auth, @Field("Name") String name);

    /**
     * The search text is sent as "userName". ExcludeLoggedInUser is a primitive boolean, so it is
     * always sent as "true" or "false".
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchUsers")
    Call<BaseResponse> searchUsers(@Header("Authorization") String auth, @Field("userName") String name, @Field("ExcludeLoggedInUser") boolean excludeLoggedInUser);

    /**
     * Id, locale and Authorization detail lookup, the same shape as the key-result and measure
     * details calls.
     */
    @FormUrlEncoded
    @POST("api/TacticApi/GetDetails")
    Call<BaseResponse> getTacticApiDetails(@Header("Authorization") String auth, @Header("locale") String locale, @Field("Id") String id);

    /**
     * Details lookup sharing the form of getTacticApiDetails.
     */
    @FormUrlEncoded
    @POST("api/KeyResult/GetDetails")
    Call<BaseResponse> getKeyResultDetails(@Header("Authorization") String auth, @Header("locale") String locale, @Field("Id") String id);

    /**
     * Details lookup sharing the form of getTacticApiDetails.
     */
    @FormUrlEncoded
    @POST("api/Measure/GetDetails")
    Call<BaseResponse> getMeasureDetails(@Header("Authorization") String auth, @Header("locale") String locale, @Field("Id") String id);
    @Headers("Accept: application/json")
    @POST
    Call<BaseResponse> getAllByGroupIndicatorStemex(@Url String url, @Header("Authorization") String auth, @Body GetAllByGroupForMineRequestModel body);

    /**
     * Id is a String and the paging values are Integers, so each is dropped when null.
     */
    @FormUrlEncoded
    @POST("api/Measure/GetAllByKeyResultWithPaging")
    Call<BaseResponse> getAllByKeyResultWithPaging(@Header("Authorization") String auth, @Header("locale") String locale, @Field("Id") String id, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize);

    /**
     * Id is placed after the paging fields, which only changes its position in the form, not its
     * meaning.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/Measure/GetAllByKeyPointWithPaging")
    Call<BaseResponse> getAllByKeyPointWithPaging(@Header("Authorization") String auth, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize, @Field("Id") Integer id);

    /**
     * Shares its path and fields with getTacticsByParentBoard; this one returns the untyped
     * BaseResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/TacticApi/GetAllByParent")
    Call<BaseResponse> getTacticsByParent(@Header("Authorization") String auth, @Header("locale") String locale, @Field("ParentTeamId") Integer id, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize,@Field("Keyword") String keyWord);

    /**
     * Same request as getTacticsByParent, but the reply is parsed into
     * MainResponse<ActivityBoardTacticResponse>.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/TacticApi/GetAllByParent")
    Call<MainResponse<ActivityBoardTacticResponse>> getTacticsByParentBoard(@Header("Authorization") String auth, @Header("locale") String locale, @Field("ParentTeamId") Integer id, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize, @Field("Keyword") String keyString);

    /**
     * ExcludeTacticIds expands to one field per excluded id; an empty list excludes nothing
     * because no field is sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchTactics")
    Call<MainResponse<List<ActivityBoardResponse>>> getTacticsByBoard(@Header("Authorization") String auth, @Field("TeamId") Integer id, @Field("ExcludeTacticIds") List<Integer> exludedTactics);

    /**
     * Sends only the search name; the reply is a list of ActivityTag.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/SearchApi/SearchTags")
    Call<MainResponse<List<ActivityTag>>> getActivityTags(@Header("Authorization") String auth, @Field("Name") String name);

    /**
     * IncludeAllUserBoards is a primitive boolean and always present; the paging values can be
     * null.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/OrganizationApi/GetScoreCard")
    Call<BaseResponse> getScoreCard(@Header("Authorization") String auth, @Field("IncludeAllUserBoards") boolean boardNeeded, @Field("Keyword") String keyWord, @Field("PageIndex") Integer pageIndex, @Field("PageSize") Integer pageSize);

    /**
     * The value passed as unit is sent under "Note". Both BigDecimal values are formatted by
     * toString().
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EPM/Update")
    Call<BaseResponse> updateEPMProject(@Header("Authorization") String auth, @Field("Description") String description, @Field("DueDate") String dueDate, @Field("Note") String unit, @Field("EpmTaskId") String epmTaskId, @Field("EpmProjectId") String epmProjectId, @Field("TargetValue") BigDecimal TargetValue, @Field("ActualValue") BigDecimal ActualValue);

    /**
     * A bare GET to the given URL with no headers added; the reply is parsed as a list of Result.
     */
    @GET
    Call<ArrayList<Result>> oppProAuthenticateByAuthCodeIdenedi(@Url String url);

    /**
     * The reply wraps a plain list of integers; the only input is ParentTeamId, which is omitted
     * when null.
     */
    @FormUrlEncoded
    @POST("api/TacticStemeXe/GetAllLinkedPlannexeProjects")
    Call<MainResponse<List<Integer>>> getLinkedProjects(@Header("Authorization") String auth, @Field("ParentTeamId") Integer id);

    /**
     * Project search by name with the broad Accept header.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;text/plain, */*")
    @POST("api/IndicatorStemeXe/EPM/SearchProjects")
    Call<BaseResponse> SearchProjects(@Header("Authorization") String auth, @Field("Name") String name);

    /**
     * As in updateEPMProject, the unit parameter fills "Note", and epId is sent as "EpmProjectId".
     */
    @FormUrlEncoded
    @POST("api/IndicatorStemeXe/EPM/Create")
    Call<BaseResponse> createEPMProject(@Header("Authorization") String auth,@Field("Description") String description, @Field("DueDate") String dueDate, @Field("Note") String unit,@Field("EpmProjectId") String epId);

    /**
     * JSON body with a Void result, so only the HTTP status reports success.
     */
    @Headers("Accept: application/json")
    @POST("api/TacticStemeXe/LinkToPlannexeProject")
    Call<Void> linkProjects(@Header("Authorization") String auth, @Body LinkProjectRequest linkProjectRequest);

    /**
     * The parameter idUpper is sent as "Id" and id as "ParentTeamId".
     */
    @FormUrlEncoded
    @POST("api/TacticStemeXe/UnlinkPlannexeProject")
    Call<Void> unLinkProject(@Header("Authorization") String auth, @Field("ParentTeamId") Integer id, @Field("Id") Integer idUpper);

    /**
     * Adds a "customheader" header carrying the caller's signature. A null signature or auth omits
     * that header.
     */
    @GET
    Call<OppProActivityDetailsModel> getOppProActivityDetails(@Url String url, @Header("Authorization") String auth, @Header("customheader") String signature);

    /**
     * POST with both headers and the OppProAddCallToActionModel as the JSON body.
     */
    @POST
    Call<EngProResponseModel>  oppProAddCallToActionCall(@Url String oppProBaseUrl, @Header("Authorization") String auth, @Header("customheader") String signature, @Body OppProAddCallToActionModel responseModel);

    @POST
    Call<EngProResponseModel>  oppProSingularObjectResponseCall(@Url String oppProBaseUrl, @Header("Authorization") String auth, @Header("customheader") String signature);

    /**
     * Same headers as the other signed calls, with an OppProAddModel JSON body.
     */
    @POST
    Call<EngProResponseModel>  oppProAddCall(@Url String url, @Header("Authorization")  String auth, @Header("customheader") String signature, @Body OppProAddModel model);

    /**
     * Signed GET that parses a single-object EngProResponseModel.
     */
    @GET
    Call<EngProResponseModel>  oppProGetCallSingularObjectResponseCall(@Url String url, @Header("Authorization")  String auth, @Header("customheader") String signature);

    /**
     * Signed GET whose reply is parsed as the multi-object OppProResponseModel.
     */
    @GET
    Call<OppProResponseModel> oppProGetCallMultipleObjectResponseCall(@Url String url, @Header("Authorization")  String auth, @Header("customheader") String signature);

    /**
     * Bodiless signed POST like oppProSingularObjectResponseCall, but expecting the multi-object
     * response type.
     */
    @POST
    Call<OppProResponseModel>  oppProCallToActionCall(@Url String oppProBaseUrl, @Header("Authorization") String auth, @Header("customheader") String signature);

    /**
     * Signed POST carrying an OppProLoginNewRequestModel JSON body.
     */
    @POST
    Call<OppProResponseModel>  oppProGenericCall(@Url String oppProBaseUrl, @Header("Authorization") String auth, @Header("customheader") String signature, @Body OppProLoginNewRequestModel model);

    /**
     * The groupId value is URL-encoded into the path segment. No Authorization header is passed.
     */
    @GET("api/group/{groupId}/addon")
    @Headers("Accept: application/json")
    Call<List<AddonResponse>> getConnectedApps(@Path("groupId") String id);

    /**
     * Sends the six authorization parameters as form fields under their literal lowercase names;
     * null ones are dropped.
     */
    @FormUrlEncoded
    @POST
    Call<OppProLogin> authorizeToken(@Url String url, @Field("client_id") String client_id, @Field("response_type") String response_type, @Field("redirect_uri") String redirect_uri, @Field("response_mode") String response_mode, @Field("scope") String scope, @Field("state") String state);
    /**
     * Form for a code exchange: client_id, scope, code, redirect_uri, grant_type and client_secret
     * go out as fields to the given URL.
     */
    @FormUrlEncoded
    @POST()
    Call<OppProLogin> reInvokeToken(@Url String url, @Field("client_id") String client_id, @Field("scope") String scope, @Field("code") String code, @Field("redirect_uri") String redirect_uri, @Field("grant_type") String grant_type, @Field("client_secret") String client_secret);


    /**
     * Posts the recurrence request model as JSON and parses GetRecurrenceResponse.
     */
    @Headers("Accept: application/json")
    @POST
    Call<GetRecurrenceResponse> getRecurrenceResults(@Url String url, @Header("Authorization")  String auth, @Body GetRecurrenceResultsRequestModel model) ;

    /**
     * No Authorization header; the caller's request model is the whole JSON body. The same model
     * type is used by the two methods below.
     */
    @POST
    Call<EngProLookUpListResponseModel> getEngProLookUpListNetworkRequest(@Url String url, @Body EngProLookUpListRequestModel responseModel);

    /**
     * Same request body type as the lookup-list call, but the reply is parsed as
     * EngProSSUserModel.
     */
    @POST
    Call<EngProSSUserModel> getEngProSSUserInfo(@Url String url, @Body EngProLookUpListRequestModel responseModel);

    /**
     * The value passed as tacticId is sent under "Id". The Void result leaves only the status
     * code.
     */
    @FormUrlEncoded
    @POST("api/KeyPoint/DoAction")
    Call<Void> actionOnKeypoint(@Header("Authorization") String auth, @Field("Id") int tacticId, @Field("action") int action);

    /**
     * Another use of EngProLookUpListRequestModel, parsed as the lookup-list response type.
     */
    @POST
    Call<EngProLookUpListResponseModel> getEngProTacticAndUtilizationList(@Url String url, @Body EngProLookUpListRequestModel responseModel);

    @POST
    Call<ResponseBody> signOutMicrosoftAccount(@Url String url, @Header("Authorization") String auth);

    /**
     * client_id is appended as a URL-encoded query parameter. The String result depends on a
     * converter able to produce a String from the reply.
     */
    @Headers("Accept: application/json")
    @GET("api/oauth/AuthorizationCode")
    Call<String> getAuthorizationCode(@Header("Authorization") String authorizationHeader,
                                      @Query("client_id") String clientId);

    /**
     * GET to the joinUrl passed in, parsed into MicrosoftResponseModel.
     */
    @GET
    Call<MicrosoftResponseModel> getCalendarEvents(@Url String joinUrl, @Header("Authorization") String auth);

    /**
     * GET to the given URL, returning the generic BaseResponse.
     */
    @GET
    Call<BaseResponse> getAllConvertedFromCalendar(@Url String joinUrl, @Header("Authorization") String auth);
}
