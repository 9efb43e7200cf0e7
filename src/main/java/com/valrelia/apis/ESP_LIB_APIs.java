/*
 * Declares the Retrofit endpoints of the server. Each method is one HTTP call whose path, query,
 * form fields, JSON body or multipart parts come from its parameter annotations, and each returns
 * a Call that the caller executes or enqueues. Sign-in, refresh and the Idenedi exchange all post
 * url-encoded forms to the token path and differ in grant type and extra fields. Retrofit rejects
 * a null value for a Path parameter and leaves out a null Query or Field, so ids placed in paths
 * must be set, while optional filters may be null.
 */
package com.valrelia.apis;

import com.valrelia.FirebaseNotifications.ESP_LIB_FirebaseTokenDAO;
import com.valrelia.models.ESP_LIB_ApplicationFeedbackModel;
import com.valrelia.models.ESP_LIB_BasicDAO;
import com.valrelia.models.ESP_LIB_CalculatedMappedFieldsDAO;
import com.valrelia.models.ESP_LIB_ContextModel;
import com.valrelia.models.ESP_LIB_FilterDAO;
import com.valrelia.models.ESP_LIB_ForgotPasswordDAO;
import com.valrelia.models.ESP_LIB_InfoAndCanSubmitDAO;
import com.valrelia.models.ESP_LIB_SettingsDAO;
import com.valrelia.models.ESP_LIB_UsersListDAO;
import com.valrelia.models.add_application.ESP_LIB_CategoriesDAO;
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO;
import com.valrelia.models.feedback.ESP_LIB_ApplicationsFeedbackDAO;
import com.valrelia.models.feedback.ESP_LIB_DocumentDAO;
import com.valrelia.models.feedback.ESP_LIB_DocumentModel;
import com.valrelia.models.filters.ESP_LIB_FilterDefinitionSortDAO;
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO;
import com.valrelia.models.form.ESP_LIB_GroupProfileDAO;
import com.valrelia.models.form.ESP_LIB_LookUpDAO;
import com.valrelia.models.form.ESP_LIB_ResponseApplicationsDAO;
import com.valrelia.models.lookup.ESP_LIB_LookupInfoListDAO;
import com.valrelia.models.lookup.ESP_LIB_LookupItemDetailDAO;
import com.valrelia.models.profile.ESP_LIB_ApplicationProfileDAO;
import com.valrelia.models.profile.ESP_LIB_RealTimeValuesDAO;
import com.valrelia.models.returnstage.ESP_LIB_ReturnStageDAO;
import com.valrelia.models.token.ESP_LIB_IdendiTokenDAO;
import com.valrelia.models.token.ESP_LIB_TokenDAO;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import utilities.model.ESP_LIB_Labels;

/**
 * The ESP server API used by the library. Paths are relative to the ESP base url (see CompRoot);
 * the bearer token is added by CompRoot's client.
 */
public interface ESP_LIB_APIs {

    // sign-in
    @FormUrlEncoded
    @POST("token")
    Call<ESP_LIB_TokenDAO> getToken(@Field("grant_type") String grantType, @Field("username") String username,
                                    @Field("password") String password, @Field("client_id") String clientId);

    /**
     * scope is sent twice, once in the url query and once in the form body.
     */
    @FormUrlEncoded
    @POST("token")
    Call<ESP_LIB_TokenDAO> getRefreshToken(@Query("scope") String scopeQuery, @Field("grant_type") String grantType,
                                           @Field("username") String username, @Field("password") String password,
                                           @Field("client_id") String clientId, @Field("scope") String scope,
                                           @Field("refresh_token") String refreshToken);

    /**
     * Exchanges an Idenedi code for a token at the same path, adding the idenedi_code field to the
     * usual form.
     */
    @FormUrlEncoded
    @POST("token")
    Call<ESP_LIB_TokenDAO> getIdenedirefreshToken(@Field("grant_type") String grantType, @Field("username") String username,
                                                  @Field("password") String password, @Field("client_id") String clientId,
                                                  @Field("idenedi_code") String idenediCode);

    /** Idenedi authorization code for the ESP client (on the Idenedi server). */
    @GET("api/oauth/AuthorizationCode")
    Call<String> idendiAuth(@Query("client_id") String clientId);

    /**
     * Both code and orgId go into the path, so both must be non-null.
     */
    @GET("orguser/idenediTokenV2/{code}/{orgId}")
    Call<ESP_LIB_IdendiTokenDAO> idendiToken(@Path("code") String code, @Path("orgId") Integer orgId);

    @GET("settings")
    Call<ESP_LIB_SettingsDAO> getGetESPLIBSettings();

    /**
     * Call<Object> leaves the reply untyped, and its shape then depends on the converter the
     * client was built with.
     */
    @POST("account/forgotpassword")
    Call<Object> postResetEmail(@Body ESP_LIB_ForgotPasswordDAO body);

    /**
     * Sends a token model and gets back a body of the same type.
     */
    @POST("fbtoken/save")
    Call<ESP_LIB_FirebaseTokenDAO> postFirebaseToken(@Body ESP_LIB_FirebaseTokenDAO body);

    @GET("labels")
    Call<ESP_LIB_Labels> getLabels();

    // applicant profile
    @GET("applicant")
    Call<ESP_LIB_ApplicationProfileDAO> getApplicant();

    @POST("applicant/basic")
    Call<ESP_LIB_BasicDAO> saveBasicData(@Body ESP_LIB_BasicDAO body);

    /**
     * Saves the values of one profile section, and the reply is a single integer.
     */
    @POST("applicant/section/{sectionId}")
    Call<Integer> saveApplicantDataBySectionId(@Path("sectionId") Integer sectionId,
                                               @Body List<ESP_LIB_ApplicationProfileDAO.Values> values);

    /**
     * Like the section save, but it adds index to the path and gets back one Values entry.
     */
    @POST("applicant/section/{sectionId}/{index}")
    Call<ESP_LIB_ApplicationProfileDAO.Values> updateApplicantDataBySectionId(@Path("sectionId") Integer sectionId,
                                                                              @Path("index") Integer index,
                                                                              @Body List<ESP_LIB_ApplicationProfileDAO.Values> values);

    @Multipart
    @POST("applicant/picture")
    Call<String> picture(@Part MultipartBody.Part picture);

    /**
     * Posts the current values of one section and gets back calculated mapped fields.
     */
    @POST("applicant/realtime/{sectionId}")
    Call<ESP_LIB_CalculatedMappedFieldsDAO> getRealTimeValues(@Path("sectionId") Integer sectionId,
                                                              @Body List<ESP_LIB_RealTimeValuesDAO> values);

    // definitions and requests
    @GET("category/AllWithQuery")
    Call<List<ESP_LIB_CategoriesDAO>> AllWithQuery(@Query("type") String type);

    @GET("definition")
    Call<List<ESP_LIB_DefinationsDAO>> getAllWithQuery();

    /**
     * The filter goes in the JSON body and category in the query, and a null category is left out
     * of the url.
     */
    @POST("definition/v2")
    Call<List<ESP_LIB_FilterDefinitionSortDAO>> getDefinitionV2List(@Body ESP_LIB_FilterDAO filter, @Query("category") String category);

    @GET("definition/{id}/info")
    Call<ESP_LIB_InfoAndCanSubmitDAO> getInfoAndCanSubmit(@Path("id") Integer definitionId);

    /**
     * The key is text placed in the path, and Retrofit url-encodes it.
     */
    @GET("definition/key/{key}")
    Call<ESP_LIB_DynamicResponseDAO> getidFromLink(@Path("key") String key);

    /**
     * Requests and records are listed through different paths with the same filter body and reply
     * type.
     */
    @POST("application/v4")
    Call<ESP_LIB_ResponseApplicationsDAO> getUserApplicationsV4(@Body ESP_LIB_FilterDAO filter);

    @POST("application/records")
    Call<ESP_LIB_ResponseApplicationsDAO> getUserRecords(@Body ESP_LIB_FilterDAO filter);

    /**
     * This method is overloaded: the boolean version sends all as a query, while the int version
     * puts a definition id in the path, and Java picks by argument type.
     */
    @GET("application/submittal/feed")
    Call<ESP_LIB_ResponseApplicationsDAO> getSubmittalFeed(@Query("all") boolean all);

    @GET("application/submittal/feed/{definitionId}")
    Call<ESP_LIB_ResponseApplicationsDAO> getSubmittalFeed(@Path("definitionId") int definitionId);

    /**
     * The same pair for assigned items, one overload by flag and one by definition id.
     */
    @GET("application/submittal/assigned")
    Call<ESP_LIB_ResponseApplicationsDAO> getSubmittalAssigned(@Query("all") boolean all);

    @GET("application/submittal/assigned/{definitionId}")
    Call<ESP_LIB_ResponseApplicationsDAO> getSubmittalAssigned(@Path("definitionId") int definitionId);

    /**
     * Its reply type is the one ExecuteDetailCallback takes, so that callback can be enqueued on
     * this call.
     */
    @GET("application/detailsv2/{id}")
    Call<com.valrelia.models.form.ESP_LIB_RequestDetailDAO> getApplicationDetail(@Path("id") Integer applicationId);

    /** A new request (draft) of the definition, with its empty form. */
    @POST("application/add/{definitionId}")
    Call<ESP_LIB_DynamicResponseDAO> addApplication(@Path("definitionId") Integer definitionId,
                                                    @Query("parentApplicationId") Integer parentApplicationId,
                                                    @Query("onBehalfOf") Integer onBehalfOf);

    /**
     * Submits the filled form, and the body and reply types are written with full package names
     * because they are not imported.
     */
    @POST("application/submit")
    Call<com.valrelia.models.form.ESP_LIB_SubmitResponseDAO> submitApplication(@Body com.valrelia.models.form.ESP_LIB_SubmitDAO body);

    @GET("application/{id}/feedbacks")
    Call<List<ESP_LIB_ApplicationFeedbackModel>> getFeedbacks(@Path("id") Integer applicationId);

    @GET("application/{id}/pdf")
    Call<ResponseBody> downloadPdf(@Path("id") Integer applicationId);

    @GET("definition/basicinfo/{key}")
    Call<com.valrelia.models.ESP_LIB_BasicInfoDAO> getBasicInfo(@Path("key") String key);

    @GET("definition/{id}/childapplicants")
    Call<com.valrelia.models.childapplicants.ESP_LIB_ChildApplicantsDAO> getChildApplicants(@Path("id") Integer definitionId);

    /**
     * These two also return raw bodies, so the caller parses the reply itself, and both take the
     * same context model.
     */
    @POST("application/status/count")
    Call<ResponseBody> statusCount(@Body ESP_LIB_ContextModel context);

    @POST("application/contextual")
    Call<ResponseBody> contextual(@Body ESP_LIB_ContextModel context);

    /**
     * The dismiss type goes in the query and is omitted when null.
     */
    @POST("application/{id}/dismiss")
    Call<Object> getdismissApplication(@Path("id") Integer id, @Query("type") String type);

    @POST("application/{id}/delete")
    Call<Object> deleteApplication(@Path("id") Integer id);

    /**
     * Archive, unarchive and record delete share one shape: the id in the path, no body and an
     * integer reply.
     */
    @POST("application/{id}/archive")
    Call<Integer> recordArchive(@Path("id") Integer applicationId);

    @POST("application/{id}/unarchive")
    Call<Integer> recordUndoArchive(@Path("id") Integer applicationId);

    @POST("application/{id}/recorddelete")
    Call<Integer> recordDelete(@Path("id") Integer applicationId);

    /**
     * Both ids are in the path, and no body is sent.
     */
    @POST("application/{id}/applicant/{applicantId}")
    Call<ResponseBody> changeApplicant(@Path("id") Integer applicationId, @Path("applicantId") Integer applicantId);

    /**
     * Sends the whole form model and gets calculated mapped fields, the same reply type as the
     * section real-time call.
     */
    @POST("application/calculatedvalues")
    Call<ESP_LIB_CalculatedMappedFieldsDAO> getCalculatedValues(@Body ESP_LIB_DynamicResponseDAO application);

    /**
     * Gets return-stage entries for the given stage, and reOpenStage posts that same model type
     * back.
     */
    @GET("application/{id}/stage/{stageId}/returnstages")
    Call<List<ESP_LIB_ReturnStageDAO>> openStageComments(@Path("id") Integer applicationId, @Path("stageId") Integer stageId);

    @POST("application/stage/reopen")
    Call<Integer> reOpenStage(@Body ESP_LIB_ReturnStageDAO body);

    @POST("application/cancel")
    Call<Integer> cancelApplication(@Body com.valrelia.models.ESP_LIB_CancelApplicationDAO body);

    @POST("application/share")
    Call<ResponseBody> shareApplication(@Body com.valrelia.models.ESP_LIB_SharePost body);

    // assessment criteria
    @POST("application/criteria/feedback")
    Call<Integer> criteriaFeedback(@Body java.util.Map<String, Object> body);

    @POST("application/criteria/reassign")
    Call<Integer> reassignCriteria(@Body com.valrelia.models.ESP_LIB_ReassignDAO body);

    /**
     * assessmentId goes in the path, and the question model travels in the JSON body.
     */
    @POST("application/criteria/{assessmentId}/question")
    Call<Integer> askQuestion(@Path("assessmentId") Integer assessmentId, @Body com.valrelia.models.ESP_LIB_AskaQuestionDAO body);

    @GET("definition/{id}/assessors")
    Call<List<ESP_LIB_UsersListDAO>> getAssessors(@Path("id") Integer definitionId);

    // feedback and comments
    @GET("application/{id}/feedback")
    Call<List<ESP_LIB_ApplicationsFeedbackDAO>> getApplicationFeedBack(@Path("id") String applicationId);

    /**
     * Add and update post the same feedback model to different paths.
     */
    @POST("application/feedback")
    Call<Object> addApplicationFeedback(@Body ESP_LIB_ApplicationFeedbackModel body);

    @POST("application/feedback/update")
    Call<Object> updateApplicationFeedback(@Body ESP_LIB_ApplicationFeedbackModel body);

    /**
     * The file and the comment are separate multipart parts: comment is a RequestBody named
     * comment, and the file part must bring its own name.
     */
    @Multipart
    @POST("application/{id}/comment")
    Call<Integer> applicationComments(@Part MultipartBody.Part file, @Path("id") Integer applicationId,
                                      @Part("comment") RequestBody comment);

    /**
     * Deletes one comment by the comment's own id, not the request id.
     */
    @POST("application/comment/{commentId}/delete")
    Call<Object> applicationDeleteComments(@Path("commentId") Integer commentId);

    // documents
    @POST("document/list")
    Call<List<ESP_LIB_DocumentModel>> getDocumentList(@Body ESP_LIB_DocumentDAO body);

    /**
     * title, purpose and version go as named text parts beside the file, and holderId goes in the
     * path.
     */
    @Multipart
    @POST("document/{holderId}")
    Call<Integer> uploadDocument(@Part MultipartBody.Part file, @Part("title") RequestBody title,
                                 @Part("purpose") RequestBody purpose, @Part("version") RequestBody version,
                                 @Path("holderId") Integer holderId);

    // users
    @GET("user")
    Call<List<ESP_LIB_UsersListDAO>> getUser();

    /**
     * These are three user lists scoped to a definition, and getsubmitters also needs the
     * application id in its path.
     */
    @GET("definition/{id}/applicants")
    Call<List<ESP_LIB_UsersListDAO>> getApplicants(@Path("id") Integer definitionId);

    @GET("definition/{id}/onbehalf")
    Call<List<ESP_LIB_UsersListDAO>> getUserOnBehalf(@Path("id") Integer definitionId);

    @GET("definition/{id}/submitters/{applicationId}")
    Call<List<ESP_LIB_UsersListDAO>> getsubmitters(@Path("id") Integer definitionId, @Path("applicationId") Integer applicationId);

    // lookups
    @GET("lookup/all")
    Call<List<ESP_LIB_LookupInfoListDAO>> ESPLIBLookupInfoList();

    /**
     * lookupId is required in the path, while id and type are optional queries left out when null.
     */
    @GET("lookup/{lookupId}/items")
    Call<List<ESP_LIB_LookUpDAO>> lookupitem(@Path("lookupId") Integer lookupId, @Query("id") Integer id,
                                             @Query("type") String lookupType);

    @GET("lookup/{lookupId}/records")
    Call<List<com.valrelia.models.form.ESP_LIB_DynamicFormValuesDAO>> getLookupRecords(@Path("lookupId") Integer lookupId);

    /**
     * Takes a primitive int, so the id can never be null here.
     */
    @GET("lookup/item/{id}")
    Call<ESP_LIB_LookupItemDetailDAO> getLookupItemDetail(@Path("id") int id);

    @Multipart
    @POST("file/upload")
    Call<com.valrelia.models.form.ESP_LIB_ResponseFileUploadDAO> uploadFile(@Part MultipartBody.Part file);

    /**
     * The reply is untyped, as with the other Call<Object> methods.
     */
    @GET("currency")
    Call<Object> getCurrencies();

    // typed or drawn signature of the signed-in user
    @GET("user/signature")
    Call<com.valrelia.models.signature.ESP_LIB_SignatureDAO> getSignature();

    /**
     * The signature is saved as four parts: type, signatoryName and fontFamily as text, and the
     * file as a prebuilt part.
     */
    @Multipart
    @POST("user/signature")
    Call<Integer> saveSignature(@Part("type") RequestBody type, @Part("signatoryName") RequestBody signatoryName,
                                @Part("fontFamily") RequestBody fontFamily, @Part MultipartBody.Part file);

    @GET("group/profile")
    Call<ESP_LIB_GroupProfileDAO> getGroupProfile();
}
