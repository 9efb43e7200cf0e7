/*
 * Declares Retrofit endpoints for an interviewer's interview list, interview question sets with
 * their answers and ratings, candidate details and activity, and creating, updating, deleting and
 * acting on interviews and tasks. It also covers listing résumé files and downloading any file by
 * URL. Most create, update and action calls take loose maps, so the body's shape is fixed only by
 * the keys the caller puts in. Every method except the download takes the token as the
 * Authorization header.
 */
package rest.InterfacesAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import models.Attachement;
import models.Interview;
import models.Interviews.InterviewSet;
import models.JobApplication;
import models.Lookup;
import models.TaskEnitiy;
import models.candidateModels.CandidateDetails;
import models.candidateModels.Comment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface InterviewAPI {

    /**
     * The int status becomes a decimal path segment: status 2 requests get-interviews/2.
     */
    @GET("api/interviewer/get-interviews/{status}")
    Call<ArrayList<Interview>> getUpcomingInterviews(@Path("status") int status,@Header("Authorization") String token);

    @GET("api/set/get-interviewset/{interviewId}")
    Call<ArrayList<InterviewSet>> getInterviewSets(@Path("interviewId") int interviewId,@Header("Authorization") String token);

    /**
     * Object-valued maps let one body mix numbers, strings and nested lists. The converter
     * serializes each value by its runtime type.
     */
    @POST("api/set/response")
    Call<ResponseBody> saveInterviewSets(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/interviewer/save-interviewrating")
    Call<ResponseBody> saveInterviewRating(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * The String id is URL-encoded into one path segment. A null id makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET("api/search/candidate/{Candidateid}")
    Call<CandidateDetails> getInterviewDetails(@Path("Candidateid") String id, @Header("Authorization") String token);

    @POST("api/search/candidate-v2")
    Call<CandidateDetails> getInterviewDetailsPublic(@Body HashMap<String, String> data,@Header("Authorization") String token);

    @GET
    Call<ArrayList<Lookup>> getInterviewLookup(@Url String path, @Header("Authorization") String token);

    /**
     * The boolean is written as "true" or "false", so ("7", true, "k") requests
     * candidate-activity/7/true/k. The header value comes from idenediKey2, not from the
     * idenediKey path value.
     */
    @GET("api/search/candidate-activity/{id}/{ignoreInterview}/{idenediKey}")
    Call<ArrayList<Comment>> getCandiateComments(@Path("id") String id, @Path("ignoreInterview") boolean ignoreInterview,@Path("idenediKey") String idenediKey, @Header("Authorization") String idenediKey2);

    @GET("api/jobapplication/all/{id}")
    Call<ArrayList<JobApplication>> getJobApplicationsByCandidate(@Path("id") int candidateId, @Header("Authorization") String token);

    @POST("api/jobapplication/create-interview-v2")
    Call<ResponseBody> createInterview(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/jobapplication/update-interview-v2")
    Call<ResponseBody> updateInterview(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/jobapplication/delete-interview")
    Call<String> deleteInterview(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * An Integer-only map means every body field is sent as a number.
     */
    @POST("api/interviewer/InterviewAction")
    Call<ResponseBody> doActionInterview(@Body HashMap<String, Integer> data, @Header("Authorization") String token);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    @POST("api/task/CreateTask")
    Call<ResponseBody> createTask(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/task/UpdateTask")
    Call<ResponseBody> updateTask(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/task/DeleteTask")
    Call<String> deleteTask(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * Same status-as-segment pattern as getUpcomingInterviews: status 0 requests get-tasks/0.
     */
    @GET("api/task/get-tasks/{status}")
    Call<ArrayList<TaskEnitiy>> getTasks(@Path("status") int status, @Header("Authorization") String token);

    @POST("api/task/TaskAction")
    Call<ResponseBody> doActionTask(@Body HashMap<String, Integer> data, @Header("Authorization") String token);

    @GET("api/resume/get-files/{id}")
    Call<ArrayList<Attachement>> getResumeAttachements(@Path("id") String id, @Header("Authorization") String token);
}
