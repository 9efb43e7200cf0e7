/*
 * Declares Retrofit endpoints for reading a candidate's average comment score, creating, updating
 * and deleting comments, uploading and removing comment and résumé files, and reading, clearing or
 * dismissing notifications. Each method only builds a Call: nothing is sent until the caller
 * executes or enqueues it, and a Call runs once unless cloned. The caller passes the Authorization
 * value on every call, so storing the token and choosing its format are left to the caller.
 */
package rest.InterfacesAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import models.ApisBodyModels.CreateComment;
import models.Attachement;
import models.CommentScore;
import models.WhatsNew;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface CommentsAPI {

    /**
     * Path values are bound by their placeholder names, so ids 12 and 5 produce
     * get-average-score/12/5.
     */
    @GET("api/comments/get-average-score/{potentialCandidateId}/{jobApplicationId}")
    Call<CommentScore> getAvarageScore(@Header("Authorization") String token, @Path("potentialCandidateId") int potentialCandidateId, @Path("jobApplicationId") int jobApplicationId);

    @Headers("Content-Type:application/json")
    @POST("api/comments/CreateComment")
    Call<String> createComment(@Body CreateComment comment, @Header("Authorization") String token);

    @Headers("Content-Type:application/json")
    @POST("api/comments/update")
    Call<String> updateComment(@Body CreateComment comment, @Header("Authorization") String token);

    /**
     * The map is serialized by the converter the Retrofit instance was built with, so its keys
     * become the request's field names and must match what the server reads.
     */
    @Headers("Content-Type:application/json")
    @POST("api/comments/DeleteComment")
    Call<String> deleteComment(@Body HashMap<String,String> params, @Header("Authorization") String token);

    @Multipart
    @Streaming
    @POST("api/comments/upload-file")
    Call<Attachement> uploadAttachement(@Part MultipartBody.Part file, @Header("Authorization") String token);

    @Headers("Content-Type:application/json")
    @POST("api/comments/delete-file")
    Call<String> deleteAttachement(@Body Attachement attachement, @Header("Authorization") String token);

    @Multipart
    @Streaming
    @POST("api/resume/upload-file")
    Call<Attachement> uploadResumeAttachement(@Part MultipartBody.Part file, @Header("Authorization") String token);

    @GET("api/fbtoken/get-notifications")
    Call<ArrayList<WhatsNew>> getWhatsNew(@Header("Authorization") String token);

    /**
     * The reply is kept as a raw ResponseBody, so any content is accepted unparsed. The caller
     * should close it.
     */
    @POST("api/fbtoken/clearall-notification")
    Call<ResponseBody> clearAllWhatsNew(@Header("Authorization") String token);

    @Headers("Content-Type:application/json")
    @POST("api/fbtoken/dismiss-notification")
    Call<ResponseBody> dismissWhatsNew(@Body HashMap<String,Integer> param,@Header("Authorization") String token);
}
