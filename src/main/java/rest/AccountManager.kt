/*
 * Sends sign-in, user, team, owner and stage requests of the vacancies module through one
 * AccountAPI service. Each public method builds its request from its arguments and adds the access
 * token, read from preferences at call time. It then hands the call and the caller's callback to
 * send, which starts it through the base class's enqueue and returns it so it can be cancelled.
 * Map arguments are copied into a fresh HashMap with body. Calls about a vacancy's creators,
 * movers and referrers also pass viewerKey, the key of a viewer who is not signed in.
 */
package rest

import managers.SharedPreferanceManager
import models.Recruiter
import models.Recruiters
import models.Stage
import models.StageHistory
import models.Team
import models.User
import okhttp3.ResponseBody
import rest.InterfacesAPIs.AccountAPI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import utils.PublicData

/**
 * Sign-in, users, teams and stages of the vacancies module. Each method sends one AccountAPI
 * request with the signed-in user's token, hands the answer to the callback and returns the call.
 */
class AccountManager(retrofit: Retrofit, sharedPreferanceManager: SharedPreferanceManager) :
    NetworkManager(retrofit, sharedPreferanceManager) {

    /**
     * Created once per manager from the shared Retrofit, and reused by every method below.
     */
    private val api: AccountAPI = createService(AccountAPI::class.java)

    /**
     * The public methods take contravariant callbacks, Callback<in T>, but enqueue needs an exact
     * Callback<T>. The cast is unchecked at runtime because of erasure. It holds because a
     * callback that accepts a supertype of T also accepts T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> cb(callback: Callback<in T>?): Callback<T>? = callback as Callback<T>?

    private fun <T> send(call: Call<T>, callback: Callback<in T>?): Call<T> = enqueue(call, cb(callback))

    /** Key of the public (not signed-in) viewer, empty for a signed-in user. */
    private fun viewerKey(): String = PublicData.getIdenediKeyForUnregistered() ?: ""

    /** Token request of the module; the "idenedi" grant signs in with the Idenedi token. */
    fun userLogin(
        grantType: String?, groupId: String?, username: String?, password: String?,
        idenediToken: String?, organizationId: String?, callback: Callback<in User>
    ): Call<User> = send(
        api.login(grantType, username, password, null, idenediToken, organizationId, null, groupId), callback
    )

    /**
     * Fixes the grant type to "idenedi" and passes null as the fourth login argument. Unlike
     * userLogin, it takes no organization or group id.
     */
    fun idendeiLogin(username: String?, password: String?, idenediToken: String?, callback: Callback<in User>): Call<User> =
        send(api.idendilogin("idenedi", username, password, null, idenediToken), callback)

    // users
    fun getUsers(params: Map<String, Any?>, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getUsers(body(params), token()), callback)

    /**
     * Sends only the flag and the token, with no request body.
     */
    fun getUsersByLoggedin(ignoreInterviewer: Boolean, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getUsersByLoggedin(ignoreInterviewer, token()), callback)

    fun getUsersByVacancy(params: Map<String, Any?>, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getUsersByVacancy(body(params), token()), callback)

    fun getUsersByVacancyForShare(params: Map<String, Any?>, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getUsersByVacancyForShare(body(params), token()), callback)

    fun getVacancyOwners(vacancyId: Int, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getVacanciesOwner(vacancyId, token()), callback)

    /**
     * viewerKey turns a missing public key into "", so this argument is never null.
     */
    fun getCreatedByUsers(vacancyId: Int, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getCreatedBy(token(), vacancyId, viewerKey()), callback)

    /**
     * Same argument shape as getCreatedByUsers: token, vacancy id, then viewerKey.
     */
    fun getMovedByUsers(vacancyId: Int, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getMovedByUseres(token(), vacancyId, viewerKey()), callback)

    fun getAllReferredby(vacancyId: Int, callback: Callback<in ArrayList<Recruiter>>): Call<ArrayList<Recruiter>> =
        send(api.getAllReferredby(token(), vacancyId, viewerKey()), callback)

    /**
     * Returns a plain ArrayList of Recruiter rather than the Recruiters model that most user
     * queries here return.
     */
    fun getOrganizationAllUsers(params: Map<String, Any?>, callback: Callback<in ArrayList<Recruiter>>): Call<ArrayList<Recruiter>> =
        send(api.getOrganizationAllUsers(body(params), token()), callback)

    fun getUnregisteredUsers(params: Map<String, Any?>, callback: Callback<in ArrayList<Recruiter>>): Call<ArrayList<Recruiter>> =
        send(api.getUnregistredUsers(body(params), token()), callback)

    fun getAgenciesUsers(params: Map<String, Any?>, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getAgenciesUsers(body(params), token()), callback)

    fun linkAgencyUsers(params: Map<String, Any?>, callback: Callback<in String>): Call<String> =
        send(api.linkAgencyUsers(body(params), token()), callback)

    fun getLinkAgencyUsers(agencyId: Int, callback: Callback<in ArrayList<Recruiter>>): Call<ArrayList<Recruiter>> =
        send(api.getLinkAgencyUsers(agencyId, token()), callback)

    /**
     * The reply is a raw ResponseBody, so the callback reads the payload itself.
     */
    fun deleteAgencyMember(params: Map<String, Any?>, callback: Callback<in ResponseBody>): Call<ResponseBody> =
        send(api.deleteAgencyMember(body(params), token()), callback)

    fun setUserPermission(params: Map<String, Any?>, callback: Callback<in String>): Call<String> =
        send(api.setUserPermission(body(params), token()), callback)

    /**
     * Acts on a user's account: 1 activate, 2 deactivate, 3 send the invitation again,
     * 4 cancel the invitation.
     */
    fun userDoAction(action: Int, params: Map<String, Any?>, callback: Callback<in String>): Call<String> {
        // The value type is given explicitly because the body is built before the when picks an
        // API method, so Kotlin has no call to infer it from.
        val request = body<String>(params)
        // For example, action 3 goes to reinviteUser. Any number other than 1 to 4 throws before a
        // request exists, so the callback is never called.
        val call = when (action) {
            1 -> api.activateUser(request, token())
            2 -> api.deactivateUser(request, token())
            3 -> api.reinviteUser(request, token())
            4 -> api.cancelInvitation(request, token())
            else -> throw IllegalArgumentException("Unknown user action $action")
        }
        return send(call, callback)
    }

    // teams
    fun getTeams(callback: Callback<in ArrayList<Team>>): Call<ArrayList<Team>> =
        send(api.getTeams(token()), callback)

    fun addTeam(params: Map<String, Any?>, callback: Callback<in ResponseBody>): Call<ResponseBody> =
        send(api.addTeam(body(params), token()), callback)

    fun editTeam(params: Map<String, Any?>, callback: Callback<in ResponseBody>): Call<ResponseBody> =
        send(api.editTeam(body(params), token()), callback)

    /**
     * The team id is taken from the same params map and sent separately as text. A missing
     * "teamId" becomes the string "null", because toString is called on a nullable value.
     */
    fun getTeamUsers(params: Map<String, Any?>, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getTeamUsers(params["teamId"].toString(), body(params), token()), callback)

    fun getUsersForLink(teamId: Int, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getUsersForLink(token(), teamId), callback)

    /**
     * Takes only the team id and token, with no body map.
     */
    fun getUsersFromOtherTeams(teamId: Int, callback: Callback<in Recruiters>): Call<Recruiters> =
        send(api.getUsersFromOtherTeams(teamId, token()), callback)

    fun linkUsersToTeam(params: Map<String, Any?>, callback: Callback<in String>): Call<String> =
        send(api.linkUsersToTeam(body(params), token()), callback)

    // vacancy owner and stages
    fun changeOwner(params: Map<String?, Any?>, callback: Callback<in ResponseBody>): Call<ResponseBody> =
        send(api.changeOwner(body(params), token()), callback)

    /**
     * status, jobApplicationId and activeOnly go to the API as separate arguments, with no body
     * map.
     */
    fun getStages(status: String, jobApplicationId: Int, activeOnly: Boolean, callback: Callback<in ArrayList<Stage>>): Call<ArrayList<Stage>> =
        send(api.getStages(status, jobApplicationId, activeOnly, token()), callback)

    fun moveStage(params: Map<String, Any?>, callback: Callback<in ResponseBody>): Call<ResponseBody> =
        send(api.moveStage(body(params), token()), callback)

    fun getStagesHistory(vacancyId: Int, candidateId: Int, callback: Callback<in ArrayList<StageHistory>>): Call<ArrayList<StageHistory>> =
        send(api.getStagesHistory(vacancyId, candidateId, token()), callback)
}
