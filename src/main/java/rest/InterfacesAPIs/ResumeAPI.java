/*
 * Declares Retrofit endpoints for creating and updating résumés, type-ahead searches for schools,
 * degrees, majors, locations, positions and organizations, and filtered résumé and candidate
 * lists. It also reads per-candidate counts and sets and fetches a token from a caller-given URL.
 * The six searches share one shape: the typed text becomes the last path segment, and the reply is
 * a list of the matching model. Each call takes the token as its Authorization header.
 */
package rest.InterfacesAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import models.CandidateSetGroup;
import models.Resume.ResumeEntity;
import models.VacanciesModels.ResumeCount;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import ui.Fragments.resume.models.Degree;
import ui.Fragments.resume.models.Location;
import ui.Fragments.resume.models.Major;
import ui.Fragments.resume.models.Organization;
import ui.Fragments.resume.models.Position;
import ui.Fragments.resume.models.School;
import ui.Fragments.resume.ui.AddResume;

public interface ResumeAPI {

    /**
     * The AddResume object is serialized whole as the body. Update below posts the same type, so
     * one instance can serve both calls.
     */
    @POST("api/resume/new-v2")
    Call<ResponseBody> addResume(@Body AddResume resume,@Header("Authorization") String token);

    @POST("api/resume/update-v2")
    Call<ResponseBody> updateResume(@Body AddResume resume,@Header("Authorization") String token);

    /**
     * The search text is URL-encoded as a single segment, so "new york" is sent as new%20york. A
     * null string makes Retrofit throw when the request is built.
     */
    @GET("api/resume/school-search/{search}")
    Call<ArrayList<School>> searchSchool(@Path("search") String search,@Header("Authorization") String token);

    @GET("api/resume/degree-search/{search}")
    Call<ArrayList<Degree>> searchDegree(@Path("search") String search,@Header("Authorization") String token);

    @GET("api/resume/major-search/{search}")
    Call<ArrayList<Major>> searchMajor(@Path("search") String search,@Header("Authorization") String token);

    @GET("api/resume/location-search/{search}")
    Call<ArrayList<Location>> searchLocation(@Path("search") String search,@Header("Authorization") String token);

    @GET("api/resume/position-search/{search}")
    Call<ArrayList<Position>> searchPosition(@Path("search") String search,@Header("Authorization") String token);

    @GET("api/resume/organization-search/{search}")
    Call<ArrayList<Organization>> searchOrganization(@Path("search") String search,@Header("Authorization") String token);

    /**
     * Filters and paging travel as map keys chosen by the caller. The reply is one ResumeEntity
     * object, not a list.
     */
    @POST("api/resume/get-all")
    Call<ResumeEntity> getResumes(@Body HashMap<String,Object> data,@Header("Authorization") String token);

    @POST("api/agency/get-resumes")
    Call<ResumeEntity> getAgencyResumes(@Body HashMap<String,Object> data,@Header("Authorization") String token);

    /**
     * Placeholders are bound by name, so (5, "k") requests get-count/5/k.
     */
    @GET("api/set/get-count/{candidateId}/{idenediKey}")
    Call<ResumeCount> getResumeCounts(@Path("candidateId") int candidateId, @Path("idenediKey") String idenediKey, @Header("Authorization") String token);

    @GET("api/set/get-candidateset/{candidateId}")
    Call<ArrayList<CandidateSetGroup>> getCandidateSets(@Path("candidateId") int candidateId, @Header("Authorization") String token);

    @POST("api/search/get-mycandidates")
    Call<ResumeEntity> getMyCandidate(@Body HashMap<String,Object> data,@Header("Authorization") String token);

    /**
     * The caller supplies the full URL. A relative value resolves against the base URL.
     */
    @GET
    Call<String> getSteamXToken(@Url String url,@Header("Authorization") String token);

}
