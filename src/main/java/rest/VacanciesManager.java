/*
 * Sends vacancy, candidate, tag, template, lookup and agency requests through one VacnciesAPI
 * service created from the shared Retrofit. Most methods copy the caller's map into a fresh
 * HashMap with body and add the access token, read from preferences at call time. They start the
 * call through the base class's enqueue, which returns it for cancelling and accepts a null
 * callback. A few send a url, ids or a ready model object instead of a map. searchVacancies builds
 * its own one-key body.
 */
package rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import constants.RestConstants;

import managers.SharedPreferanceManager;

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

import rest.InterfacesAPIs.VacnciesAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import ui.Fragments.Agency.models.CheckAgency;
import ui.Fragments.resume.ui.AddResume;

/**
 * Vacancies, candidates, tags, templates and agencies. Each method sends one VacnciesAPI request
 * with the signed-in user's token, hands the answer to the callback and returns the call.
 */
public class VacanciesManager extends NetworkManager {

    /**
     * Created once in the constructor; every method below reuses this service, so all requests
     * share the same Retrofit setup.
     */
    private final VacnciesAPI api;

    public VacanciesManager(Retrofit retrofit, SharedPreferanceManager sharedPreferanceManager) {
        super(retrofit, sharedPreferanceManager);
        // Runs after super has stored the Retrofit that createService reads.
        api = createService(VacnciesAPI.class);
    }

    /**
     * Builds the one-key body for searchVacancies. A null keyword is sent as "", so the map always
     * holds a "keyword" entry; for example, "dev" gives {keyword=dev}.
     */
    private static HashMap<String, String> keyword(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword == null ? "" : keyword);
        return map;
    }

    /**
     * The url argument selects the endpoint path. RestConstants.WEB_URL is sent as an extra
     * argument after the token, as in getVacanciesCount.
     */
    public Call<Vacancies> getAllVacancies(String url, Map<String, ?> params, Callback<Vacancies> callback) {
        return enqueue(api.getAllVacancies(url, body(params), token(), RestConstants.WEB_URL), callback);
    }

    /**
     * Takes the same kind of filter map and the same WEB_URL argument as getAllVacancies, so one
     * params map can serve both the list and its count.
     */
    public Call<VacanciesCount> getVacanciesCount(Map<String, ?> params, Callback<VacanciesCount> callback) {
        return enqueue(api.getVacanciesCount(body(params), token(), RestConstants.WEB_URL), callback);
    }

    /**
     * The vacancy is addressed by the url argument alone, with no body.
     */
    public Call<VacancyDetails> getVacancyDetails(String url, Callback<VacancyDetails> callback) {
        return enqueue(api.getVacancyDetails(url, token()), callback);
    }

    /**
     * Sends the whole VacancyDetails object rather than a map, and reads the reply as a String.
     */
    public Call<String> updateVacancyDetails(VacancyDetails vacancy, Callback<String> callback) {
        return enqueue(api.updateVacancy(vacancy, token()), callback);
    }

    public Call<ResponseBody> updateVacancyStatus(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.updateVacancyStatus(body(params), token()), callback);
    }

    public Call<ResponseBody> deleteVacancy(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.deleteVacancy(body(params), token()), callback);
    }

    /**
     * Unlike the other vacancy writes here, the reply is parsed into a RequestResponse model.
     */
    public Call<RequestResponse> addVacancy(Map<String, ?> params, Callback<RequestResponse> callback) {
        return enqueue(api.addVacancy(body(params), token()), callback);
    }

    /**
     * The search text is always wrapped by keyword and never sent raw, so a null text still
     * produces a body.
     */
    public Call<ArrayList<SearchedVacancy>> searchVacancies(String keyword, Callback<ArrayList<SearchedVacancy>> callback) {
        return enqueue(api.searchVacancies(keyword(keyword), token()), callback);
    }

    /**
     * Returns a Skills object, whose getVacancySkills never gives null even when the list is
     * absent.
     */
    public Call<Skills> getVacancySkills(Map<String, ?> params, Callback<Skills> callback) {
        return enqueue(api.getVacancySkills(body(params), token()), callback);
    }

    /**
     * This and the lookups below send only the token. VacancyLocation items accept either id/name
     * or locationId/locationName keys.
     */
    public Call<ArrayList<VacancyLocation>> getVacancyLocations(Callback<ArrayList<VacancyLocation>> callback) {
        return enqueue(api.getVacancyLocation(token()), callback);
    }

    public Call<ArrayList<VacancyLookups.VacancyLanguage>> getVacancyLanguages(Callback<ArrayList<VacancyLookups.VacancyLanguage>> callback) {
        return enqueue(api.getVacancyLanguages(token()), callback);
    }

    public Call<ArrayList<Currency>> getCurrencies(Callback<ArrayList<Currency>> callback) {
        return enqueue(api.getCurrencies(token()), callback);
    }

    public Call<ArrayList<VacancyLookups.EmploymentType>> getEmploymentType(Callback<ArrayList<VacancyLookups.EmploymentType>> callback) {
        return enqueue(api.getEmploymentType(token()), callback);
    }

    public Call<ArrayList<VacancyLookups.PositionLevel>> getPositionLevels(Callback<ArrayList<VacancyLookups.PositionLevel>> callback) {
        return enqueue(api.getPositionLevel(token()), callback);
    }

    public Call<ArrayList<VacancyLookups.AdditionalBenefit>> getAdditionalBenifits(Callback<ArrayList<VacancyLookups.AdditionalBenefit>> callback) {
        return enqueue(api.getAdditioalBenefits(token()), callback);
    }

    /**
     * This call and the favorite toggle below send the copied map and return a raw ResponseBody
     * that the callback reads itself.
     */
    public Call<ResponseBody> enableDisableAutoSuggest(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.enableVacancyAutoSuggest(body(params), token()), callback);
    }

    public Call<ResponseBody> makeFavoriteVacancy(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.makeFavoriteVacancy(body(params), token()), callback);
    }

    /**
     * The token comes before the body here, following this API method's signature; sendTemplate
     * and searchFilter do the same.
     */
    public Call<ResponseBody> markAsImportant(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.markAsImportant(token(), body(params)), callback);
    }

    /**
     * The generated link comes back as a String, not a model.
     */
    public Call<String> generateInviteUrl(Map<String, ?> params, Callback<String> callback) {
        return enqueue(api.generateInviteLink(body(params), token()), callback);
    }

    public Call<ArrayList<Recruiter>> getVacancyShareWith(int vacancyId, Callback<ArrayList<Recruiter>> callback) {
        return enqueue(api.getVacancyShareWith(vacancyId, token()), callback);
    }

    public Call<ResponseBody> addVacancyUsers(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.addVacancyUsers(body(params), token()), callback);
    }

    public Call<ResponseBody> deleteVacancyUser(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.deleteVacancyUser(body(params), token()), callback);
    }

    /**
     * vacancyId and type are sent as separate arguments after the token, with no body.
     */
    public Call<VacancyTemplate> getVacancyTemplate(int vacancyId, String type, Callback<VacancyTemplate> callback) {
        return enqueue(api.getVacancyTemplate(token(), vacancyId, type), callback);
    }

    public Call<ResponseBody> sendTemplate(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.sendTemplate(token(), body(params)), callback);
    }

    public Call<ResponseBody> deleteTemplateMessage(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.deleteTemplateMessage(body(params), token()), callback);
    }

    public Call<ArrayList<Tag>> getVacancyTags(int vacancyId, Callback<ArrayList<Tag>> callback) {
        return enqueue(api.getVacancyTags(token(), vacancyId), callback);
    }

    /**
     * Adds the candidate id as a third argument; the rest matches getVacancyTags.
     */
    public Call<ArrayList<Tag>> getVacancyTagsByCandidate(int vacancyId, int candidateId, Callback<ArrayList<Tag>> callback) {
        return enqueue(api.getVacancyTagsByCandidate(token(), vacancyId, candidateId), callback);
    }

    public Call<ResponseBody> addVacancyTag(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.addVacancyTag(body(params), token()), callback);
    }

    public Call<ResponseBody> editVacancyTag(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.editVacancyTag(body(params), token()), callback);
    }

    public Call<ResponseBody> deleteVacancyTag(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.deleteVacancyTag(body(params), token()), callback);
    }

    public Call<ResponseBody> assignTagToCandidate(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.assigCandidateTag(body(params), token()), callback);
    }

    public Call<ResponseBody> unAssignTagToCandidate(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.unAssigCandidateTag(body(params), token()), callback);
    }

    /**
     * As in getAllVacancies, the url argument picks the endpoint, while params carries the request
     * fields.
     */
    public Call<VacancyCandidates> getVacancyCandidates(String url, Map<String, ?> params, Callback<VacancyCandidates> callback) {
        return enqueue(api.getVacancyCandidates(url, body(params), token()), callback);
    }

    /**
     * Uses a fixed API method instead of a caller-chosen url, but returns the same
     * VacancyCandidates model.
     */
    public Call<VacancyCandidates> getVacancyCandidatesV4(Map<String, ?> params, Callback<VacancyCandidates> callback) {
        return enqueue(api.getVacancyCandidatesV4(body(params), token()), callback);
    }

    public Call<ArrayList<CandidateStageFilter>> getCandidateStagesForFilterV2(Map<String, ?> params, Callback<ArrayList<CandidateStageFilter>> callback) {
        return enqueue(api.getCandidateStagesForFilterV2(body(params), token()), callback);
    }

    public Call<ArrayList<VacancyCandidate>> getVacancySuggestedCandidates(Map<String, ?> params, Callback<ArrayList<VacancyCandidate>> callback) {
        return enqueue(api.getVacancySuggestedCandidates(body(params), token()), callback);
    }

    public Call<ArrayList<VacancyCandidate>> getActionedCandidates(Map<String, ?> params, Callback<ArrayList<VacancyCandidate>> callback) {
        return enqueue(api.getActionedCandidates(body(params), token()), callback);
    }

    public Call<CandidateCounts> getCandidateCounts(Map<String, ?> params, Callback<CandidateCounts> callback) {
        return enqueue(api.getCandidateCount(body(params), token()), callback);
    }

    /**
     * Takes only the vacancy id. getCandidateDashInfoPublic below sends a params map instead, and
     * both fill the same CandidateCounts model.
     */
    public Call<CandidateCounts> getCandidateDashCount(int vacancyId, Callback<CandidateCounts> callback) {
        return enqueue(api.getCandidateDashInfo(vacancyId, token()), callback);
    }

    public Call<CandidateCounts> getCandidateDashInfoPublic(Map<String, ?> params, Callback<CandidateCounts> callback) {
        return enqueue(api.getCandidateDashInfoPublic(body(params), token()), callback);
    }

    public Call<ArrayList<CandidateStageFilter>> getCandidateStagesForFilter(Map<String, ?> params, Callback<ArrayList<CandidateStageFilter>> callback) {
        return enqueue(api.getCandidateStagesForFilter(body(params), token()), callback);
    }

    public Call<ArrayList<StageStatus>> getStatusForFilter(Map<String, ?> params, Callback<ArrayList<StageStatus>> callback) {
        return enqueue(api.getStatusForFilter(body(params), token()), callback);
    }

    public Call<ArrayList<StageStatus>> getStageStatus(Map<String, ?> params, Callback<ArrayList<StageStatus>> callback) {
        return enqueue(api.getStagesByStatus(body(params), token()), callback);
    }

    public Call<ArrayList<VacancyCandidate>> searchCandidate(Map<String, ?> params, Callback<ArrayList<VacancyCandidate>> callback) {
        return enqueue(api.searchCandidate(body(params), token()), callback);
    }

    /**
     * The token comes first, then the copied map, as this API method declares.
     */
    public Call<Filter> searchFilter(Map<String, ?> params, Callback<Filter> callback) {
        return enqueue(api.searchFilter(token(), body(params)), callback);
    }

    public Call<ArrayList<CandidateContact>> getCandidateContacts(int candidateId, Callback<ArrayList<CandidateContact>> callback) {
        return enqueue(api.getCandidateContacts(token(), candidateId), callback);
    }

    /**
     * The reply is parsed into AddResume, the model of the resume screen.
     */
    public Call<AddResume> getResumeDetails(Map<String, ?> params, Callback<AddResume> callback) {
        return enqueue(api.getResumeDetails(body(params), token()), callback);
    }

    /**
     * Sends the map to the API's addSuggestedCandidateToVacancy method and types the reply as a
     * JSONObject.
     */
    public Call<JSONObject> addCandidateToVacancy(Map<String, ?> params, Callback<JSONObject> callback) {
        return enqueue(api.addSuggestedCandidateToVacancy(body(params), token()), callback);
    }

    public Call<ResponseBody> markAsSuggested(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.markAsSuggested(body(params), token()), callback);
    }

    public Call<ResponseBody> markCandidateAsRead(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.markCandidateAsRead(body(params), token()), callback);
    }

    public Call<ResponseBody> disqualifyCandidate(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.disqualifyCandidate(body(params), token()), callback);
    }

    /**
     * Adding and removing a favorite are separate API methods, each sending the copied map.
     */
    public Call<ResponseBody> favoriteCandidate(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.favoriteCandidate(body(params), token()), callback);
    }

    public Call<ResponseBody> removeFavoriteCandidate(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.removeFavoriteCandidate(body(params), token()), callback);
    }

    /**
     * Both handshake calls reply with a String rather than a ResponseBody.
     */
    public Call<String> revokeHandShake(Map<String, ?> params, Callback<String> callback) {
        return enqueue(api.revokeHandShake(body(params), token()), callback);
    }

    public Call<String> setHandshakeStatus(Map<String, ?> params, Callback<String> callback) {
        return enqueue(api.setHandshakeStatus(body(params), token()), callback);
    }

    /**
     * A null key is sent as "", so this API method never receives null.
     */
    public Call<CheckAgency> checkUserAgency(String idenediKey, Callback<CheckAgency> callback) {
        return enqueue(api.checkUserAgency(idenediKey == null ? "" : idenediKey, token()), callback);
    }

    public Call<Agency> getAgencyDetails(int agencyId, Callback<Agency> callback) {
        return enqueue(api.getAgencyDetails(agencyId, token()), callback);
    }

    /**
     * Creating an agency returns the saved Agency model, while updateAgency and updateAgencyStatus
     * return a raw ResponseBody.
     */
    public Call<Agency> addAgency(Map<String, ?> params, Callback<Agency> callback) {
        return enqueue(api.addAgency(body(params), token()), callback);
    }

    public Call<ResponseBody> updateAgency(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.updateAgency(body(params), token()), callback);
    }

    public Call<ResponseBody> updateAgencyStatus(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.updateAgencyStatus(body(params), token()), callback);
    }

    /**
     * organizationId is sent as its own argument; updateAreasOfSpeciality below sends a map
     * instead.
     */
    public Call<ArrayList<Speciality>> getAreasOfSpeciality(int organizationId, Callback<ArrayList<Speciality>> callback) {
        return enqueue(api.getAreasOfSpeciality(organizationId, token()), callback);
    }

    public Call<ResponseBody> updateAreasOfSpeciality(Map<String, ?> params, Callback<ResponseBody> callback) {
        return enqueue(api.updateAreasOfSpeciality(body(params), token()), callback);
    }

    /**
     * Returns the same VacancyCandidates model as the vacancy candidate lists, built from the
     * caller's params.
     */
    public Call<VacancyCandidates> getAgencyJobApplication(Map<String, ?> params, Callback<VacancyCandidates> callback) {
        return enqueue(api.getAgencyJobApplication(body(params), token()), callback);
    }
}
