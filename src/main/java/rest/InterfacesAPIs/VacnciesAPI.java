/*
 * Declares the Retrofit endpoints behind the vacancy screens: listing, counting, adding, updating
 * and deleting vacancies, and candidate lists and counts with stage and status filters. It also
 * covers agency records and specialties, handshake, disqualify, favorite, read and important
 * flags, vacancy tags and their assignment to candidates, share-with users and message templates.
 * Most requests carry a HashMap body whose keys the caller chooses. Every method takes the token
 * as its Authorization header. Several methods take an @Url path instead of a fixed one, so the
 * caller picks the endpoint at run time.
 */
package rest.InterfacesAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import models.CandidateCounts;
import models.Recruiter;
import models.RequestResponse;
import models.Tag;
import models.VacanciesModels.Currency;
import models.VacanciesModels.Filter;
import models.VacanciesModels.SearchedVacancy;
import models.VacanciesModels.Skills;
import models.VacanciesModels.Vacancies;
import models.VacanciesModels.VacanciesCount;
import models.VacanciesModels.VacancyCandidate;
import models.VacanciesModels.VacancyCandidates;
import models.VacanciesModels.VacancyDetails;
import models.VacanciesModels.VacancyLocation;
import models.VacanciesModels.VacancyLookups;
import models.VacanciesModels.VacancyTemplate;
import models.VacanciesModels.vacancyFilters.CandidateStageFilter;
import models.VacanciesModels.vacancyFilters.StageStatus;
import models.agency.Agency;
import models.agency.Speciality;
import models.candidateModels.CandidateContact;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import ui.Fragments.Agency.models.CheckAgency;
import ui.Fragments.resume.ui.AddResume;

public interface VacnciesAPI {

    /**
     * Fixed-path variant. getVacancyCandidates below returns the same type but posts to whatever
     * path the caller passes.
     */
    @POST("api/vacancy/get-candidates-v4")
    Call<VacancyCandidates> getVacancyCandidatesV4(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST
    Call<VacancyCandidates> getVacancyCandidates(@Url String path, @Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * The static Content-Type and the per-call Origin header are both sent. If the Origin value is
     * null, Retrofit leaves that header out.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Vacancies> getAllVacancies(@Url String path, @Body HashMap<String, Object> data, @Header("Authorization") String token, @Header("Origin") String value);

    @GET
    Call<VacancyDetails> getVacancyDetails(@Url String path, @Header("Authorization") String token);

    @GET("api/vacancy/details/{id}")
    Call<VacancyDetails> getVacancyDetailsById(@Path("id") int id, @Header("Authorization") String token);

    @POST("api/vacancy/get-action-candidates")
    Call<ArrayList<VacancyCandidate>> getActionedCandidates(@Body HashMap<String, String> data, @Header("Authorization") String token);

    @GET("api/vacancy/get-additional-Benefits")
    Call<ArrayList<VacancyLookups.AdditionalBenefit>> getAdditioalBenefits(@Header("Authorization") String token);

    @GET("api/vacancy/get-currencies")
    Call<ArrayList<Currency>> getCurrencies(@Header("Authorization") String token);

    @GET("api/vacancy/get-employment-types")
    Call<ArrayList<VacancyLookups.EmploymentType>> getEmploymentType(@Header("Authorization") String token);

    @GET("api/vacancy/get-position-levels")
    Call<ArrayList<VacancyLookups.PositionLevel>> getPositionLevel(@Header("Authorization") String token);

    @POST("api/vacancy/get-suggessted-candidates")
    Call<ArrayList<VacancyCandidate>> getVacancySuggestedCandidates(@Body HashMap<String, String> data, @Header("Authorization") String token);

    /**
     * The reply body must be convertible to String by a converter registered on the Retrofit
     * instance.
     */
    @POST("api/vacancy/invite-link-by-idenedi")
    Call<String> generateInviteLink(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancy/add-v2")
    Call<RequestResponse> addVacancy(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/resume/location-get")
    Call<ArrayList<VacancyLocation>> getVacancyLocation(@Header("Authorization") String token);

    /**
     * The trailing slash is kept as written in the request path.
     */
    @POST("api/vacancy/search/")
    Call<ArrayList<SearchedVacancy>> searchVacancies(@Body HashMap<String, String> data, @Header("Authorization") String token);

    @GET("api/agency/get-by-id/{id}")
    Call<Agency> getAgencyDetails(@Path("id") int id, @Header("Authorization") String token);

    @POST("api/agency/add-v2")
    Call<Agency> addAgency(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/agency/update")
    Call<ResponseBody> updateAgency(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/agency/set-status")
    Call<ResponseBody> updateAgencyStatus(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @GET("api/agency/get-areasofspecialties/{orgId}")
    Call<ArrayList<Speciality>> getAreasOfSpeciality(@Path("orgId") int orgId, @Header("Authorization") String token);

    @POST("api/agency/update-areasofspecialties")
    Call<ResponseBody> updateAreasOfSpeciality(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/agency/get-jobapplications")
    Call<VacancyCandidates> getAgencyJobApplication(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancy/counts")
    Call<VacanciesCount> getVacanciesCount(@Body HashMap<String, Object> data, @Header("Authorization") String token, @Header("Origin") String value);

    /**
     * Parameter order does not matter to Retrofit. Each argument is bound by its annotation, so
     * the token can come before the body.
     */
    @POST("api/search/filter")
    Call<Filter> searchFilter(@Header("Authorization") String token, @Body HashMap<String, Object> data);

    @Headers("Content-Type:application/json")
    @POST("api/search/list-v2")
    Call<ArrayList<VacancyCandidate>> searchCandidate(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * This method and setHandshakeStatus post to the same path. Which status change happens
     * depends only on the map the caller builds.
     */
    @POST("api/jobapplication/set-handshakestatus")
    Call<String> revokeHandShake(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/jobapplication/set-handshakestatus")
    Call<String> setHandshakeStatus(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/jobapplication/disqualify-application")
    Call<ResponseBody> disqualifyCandidate(@Body HashMap<String, Integer> data, @Header("Authorization") String token);

    /**
     * The reply is read into an org.json JSONObject, which needs a converter on the Retrofit
     * instance that handles that type.
     */
    @POST("api/jobapplication/add-v2")
    Call<JSONObject> addSuggestedCandidateToVacancy(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @GET("api/vacancy/get-candidatescount/{vacancyId}")
    Call<CandidateCounts> getCandidateDashInfo(@Path("vacancyId") int vacancyId, @Header("Authorization") String token);

    @Headers("Content-Type:application/json")
    @POST("api/vacancy/get-position-skills")
    Call<Skills> getVacancySkills(@Body HashMap<String, String> data, @Header("Authorization") String token);

    @POST("api/vacancy/get-candidatescount-v5")
    Call<CandidateCounts> getCandidateCount(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancy/get-public-candidates-count")
    Call<CandidateCounts> getCandidateDashInfoPublic(@Body HashMap<String, String> data, @Header("Authorization") String token);

    /**
     * Posts to the same path as getVacancyCandidatesV4 but reads the reply into a single
     * VacancyCandidate.
     */
    @POST("api/vacancy/get-candidates-v4")
    Call<VacancyCandidate> getReferredByCandidates(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * Header-first parameter order, bound by annotation like searchFilter. An id of 8 requests
     * get-contact-details/8.
     */
    @GET("api/resume/get-contact-details/{id}")
    Call<ArrayList<CandidateContact>> getCandidateContacts(@Header("Authorization") String token, @Path("id") int id);

    /**
     * The reply is the same AddResume type that ResumeAPI posts for updates, so a fetched résumé
     * can be edited and sent back.
     */
    @POST("api/resume/get-by-id-v2")
    Call<AddResume> getResumeDetails(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * The whole VacancyDetails object is posted. It is the type the details GETs return, so a
     * loaded vacancy can be changed and resubmitted.
     */
    @POST("api/vacancy/update-v2")
    Call<String> updateVacancy(@Body VacancyDetails vacancy, @Header("Authorization") String token);

    @POST("api/jobapplicationstage/get-candidate-stages-for-filter")
    Call<ArrayList<CandidateStageFilter>> getCandidateStagesForFilter(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * Same result type as the version above, so callers can switch between the two without
     * changing how they handle the reply.
     */
    @POST("api/jobapplicationstage/get-stages-for-filter-v2")
    Call<ArrayList<CandidateStageFilter>> getCandidateStagesForFilterV2(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancy/get-status-for-filter")
    Call<ArrayList<StageStatus>> getStatusForFilter(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/jobapplicationstage/get-stages-by-status")
    Call<ArrayList<StageStatus>> getStagesByStatus(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * Integer-only maps here and in deleteVacancy send every field as a number.
     */
    @POST("api/vacancy/status/update")
    Call<ResponseBody> updateVacancyStatus(@Body HashMap<String, Integer> data, @Header("Authorization") String token);

    @POST("api/vacancy/delete")
    Call<ResponseBody> deleteVacancy(@Body HashMap<String, Integer> data, @Header("Authorization") String token);

    @POST("api/vacancy/set-favorite")
    Call<ResponseBody> makeFavoriteVacancy(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancytags/AddVacancyTag")
    Call<ResponseBody> addVacancyTag(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancytags/UpdateVacancyTag")
    Call<ResponseBody> editVacancyTag(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancytags/DeleteVacancyTag")
    Call<ResponseBody> deleteVacancyTag(@Body HashMap<String, Integer> data, @Header("Authorization") String token);

    @GET("api/vacancytags/get-vacancytagbyvacancyId/{vacancyId}")
    Call<ArrayList<Tag>> getVacancyTags(@Header("Authorization") String token, @Path("vacancyId") int vacancyId);

    /**
     * Segments are filled by name: vacancy 3 and candidate 9 request
     * get-vacancytagbyCandidateId/3/9.
     */
    @GET("api/vacancytags/get-vacancytagbyCandidateId/{vacancyId}/{candidateId}")
    Call<ArrayList<Tag>> getVacancyTagsByCandidate(@Header("Authorization") String token, @Path("vacancyId") int vacancyId, @Path("candidateId") int candidateId);

    /**
     * Assigning and unassigning candidate tags take mixed-value maps. Removal has its own path
     * rather than a flag in the same body.
     */
    @POST("api/vacancytags/AddVacancyCandidateTags")
    Call<ResponseBody> assigCandidateTag(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancytags/DeleteVacancyCandidateTags")
    Call<ResponseBody> unAssigCandidateTag(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @GET("api/vacancy/get-vacancysharewith/{vacancyId}")
    Call<ArrayList<Recruiter>> getVacancyShareWith(@Path("vacancyId") int vacancyId, @Header("Authorization") String token);

    @POST("api/vacancy/addVacancyUsers")
    Call<ResponseBody> addVacancyUsers(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancy/sharewith/delete")
    Call<ResponseBody> deleteVacancyUser(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/vacancy/mark-as-important")
    Call<ResponseBody> markAsImportant(@Header("Authorization") String token, @Body HashMap<String, Object> data);

    @POST("api/vacancy/mark-candidate-as-read")
    Call<ResponseBody> markCandidateAsRead(@Body HashMap<String, Integer> data, @Header("Authorization") String token);

    @POST("api/favorites/add")
    Call<ResponseBody> favoriteCandidate(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/favorites/remove")
    Call<ResponseBody> removeFavoriteCandidate(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    @POST("api/jobapplication/mark-as-suggessted")
    Call<ResponseBody> markAsSuggested(@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * Placeholders are bound by name, not by parameter order, so type "x" with vacancyId 4
     * requests get-by-type/x/4.
     */
    @GET("api/settingtemplate/get-by-type/{type}/{vacancyId}")
    Call<VacancyTemplate> getVacancyTemplate(@Header("Authorization") String token, @Path("vacancyId") int vacancyId, @Path("type") String type);

    @GET("api/resume/language-list")
    Call<ArrayList<VacancyLookups.VacancyLanguage>> getVacancyLanguages( @Header("Authorization") String token);

    @POST("api/vacancy/vacancyEnableAutoSuggestion")
    Call<ResponseBody> enableVacancyAutoSuggest (@Body HashMap<String, Object> data, @Header("Authorization") String token);

    /**
     * The whole message payload, recipients included, is whatever the caller puts in the map.
     */
    @POST("api/settingtemplate/send")
    Call<ResponseBody> sendTemplate(@Header("Authorization") String token, @Body HashMap<String, Object> data);

    @POST("api/settingtemplate/delete-message")
    Call<ResponseBody> deleteTemplateMessage(@Body HashMap<String,Integer> data ,@Header("Authorization") String token);

    /**
     * The idenedikey argument fills {idenediKey} through its annotation. The Java parameter name
     * plays no part in binding.
     */
    @GET("api/agency/details/{idenediKey}")
    Call<CheckAgency> checkUserAgency(@Path("idenediKey")String idenedikey, @Header("Authorization") String token);
}
