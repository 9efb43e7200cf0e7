/*
 * Drives the flow that follows a token response: it adjusts the role, picks the organization,
 * stores the session in shared preferences, and then chains network calls that end in navigation.
 * populateTokeData is the entry point. With one organization it saves the session and calls
 * executeLabelApiCall; with several it either asks for a token scoped to the stored organization
 * through executeRefreshTokenApiCall or posts an event that carries the token body.
 * executeLabelApiCall reads the user stored in preferences, so saveUser must run before it; it
 * then either navigates for assessor-type roles or goes through executeApplicantCall for
 * applicants. When the stored language is not among the organization's locales, the language is
 * reset to English and the process restarts.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.valrelia.ESP_LIB_ESPApplication
import com.valrelia.R
import com.valrelia.activities.ui.profile.ESP_LIB_ProfileMainScreen
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.profile.ESP_LIB_ApplicationProfileDAO
import com.valrelia.models.token.ESP_LIB_PersonaDAO
import com.valrelia.models.token.ESP_LIB_PostTokenDAO
import com.valrelia.models.token.ESP_LIB_TokenDAO
import com.valrelia.models.token.ESP_LIB_UserDAO
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.processphoenix.ProcessPhoenix

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import utilities.model.ESP_LIB_Labels

/**
 * Holds no state; every value moves through parameters and shared preferences, so any instance can
 * run the flow.
 */
class ESP_LIB_TokenCaller {

    /**
     * Requires a non-null body with non-null personas, since both are forced with !!; an empty
     * personas text shows the login error alert. The password arrives as a parameter because it is
     * copied onto the body before the body is stored as the user.
     */
    fun populateTokeData(
        response: Response<ESP_LIB_TokenDAO>,
        bContext: Context?,
        pref: ESP_LIB_SharedPreference?,
        loadingView: View,
        supportFragmentManager: FragmentManager,
        password: String?,
        apiService: ESP_LIB_APIs?,
        txtenteremailpass: AppCompatTextView?
    ) {
        if (response.body()!!.personas!!.isNotEmpty()) {
            var applicantPersonaId = 0
            if (response.body()?.applicantPersonaId!=null)
            // A missing or non-numeric id becomes 0, which the role rules below treat as having no
            // applicant persona. A negative id matches none of the branches, so the role stays as
            // received.
            applicantPersonaId = response.body()?.applicantPersonaId?.toIntOrNull() ?: 0
            // Admins and users act as applicants when they have an applicant persona, otherwise as assessors
            if (applicantPersonaId>0 && (response.body()?.role.equals(ESP_LIB_Enums.admin.toString(),true)
                        ||response.body()?.role.equals(ESP_LIB_Enums.user.toString(),true))){
                response.body()?.role = ESP_LIB_Enums.applicant.toString()
            }
            else if (applicantPersonaId == 0 && (response.body()?.role.equals(ESP_LIB_Enums.admin.toString(),true)
                        ||response.body()?.role.equals(ESP_LIB_Enums.user.toString(),true))){
                response.body()?.role = ESP_LIB_Enums.assessor.toString()
            }
            else if (applicantPersonaId == 0 && response.body()?.role.equals(ESP_LIB_Enums.applicant.toString(),true)){
                response.body()?.role = ESP_LIB_Enums.applicant.toString()
            }

            // personas holds a JSON array as text; it is parsed here into DAOs, and
            // executeLabelApiCall later parses the same text again with JSONArray to read the
            // locales.
            var personaResponse =
                Gson().fromJson(
                    response.body()?.personas,
                    object : TypeToken<List<ESP_LIB_PersonaDAO>>() {}.type
                ) as List<ESP_LIB_PersonaDAO>?
            val commonMethods = ESP_LIB_CommonMethods()
            if (personaResponse !=null && personaResponse.size > 0) {
                // Narrows the personas to the organizations usable for login; the size of this
                // list selects the single-organization path or the several-organization path.
                val myList: List<ESP_LIB_PersonaDAO>? =
                    commonMethods.getApplicantOrganization(
                        personaResponse,
                        bContext
                    )
                if (myList==null || myList.isEmpty()){
                    loadingView.visibility = View.GONE
                    if (bContext!=null)
                    commonMethods.showAlertMessage(bContext.getString(R.string.esp_lib_text_login_label),
                        bContext.getString(R.string.esp_lib_text_login_error),bContext)
                    return
                }
                // Set on the body before the body is saved as the user, so the stored login
                // response carries the password; the several-organization path also reads it back
                // from here.
                response.body()?.password = password
                if (myList.size == 1) {
                    pref?.saveShowOrganizationMenu(false)

                    // With one organization the session is saved in full, and that entry supplies
                    // the scope id, the organization name and the picture.
                    val user = ESP_LIB_UserDAO()
                    user.loginResponse = response.body()

                    pref?.saveAccessToken(user.loginResponse?.access_token)
                    pref?.saveUser(user)
                    pref?.saveUserEmail(response.body()?.email)
                    pref?.saveUserEmail(response.body()?.email)
                    pref?.saveUserPassword(response.body()?.password)
                    pref?.saveScopeId(myList[0].id)
                    pref?.saveOrganizationName(myList[0].orgName)
                    pref?.saveProfilePic(myList[0].orgImageUrl)
                    pref?.saveApplicantPersonaId(applicantPersonaId)
                    pref?.saveRefreshToken(response.body()?.refresh_token)
                    // The stored role merges admin, user and assessor into assessor; applicant and
                    // any other role are saved unchanged. Example: role user with
                    // applicantPersonaId 0 was already turned into assessor above, and with id 5
                    // it became applicant and is saved as applicant.
                    var roleType = response.body()?.role
                    if(roleType.equals(ESP_LIB_Enums.admin.toString(), ignoreCase = true)
                        || roleType.equals(ESP_LIB_Enums.user.toString(), ignoreCase = true)
                        || roleType.equals(ESP_LIB_Enums.assessor.toString(),true))
                        roleType = ESP_LIB_Enums.assessor.toString()
                    pref?.saveSelectedUserRole(roleType)
                    // With a null context no label call is made and loadingView keeps its current
                    // state.
                    if (bContext!=null)
                    executeLabelApiCall(
                        response,
                        loadingView,
                        apiService,
                        pref,
                        bContext,
                        txtenteremailpass
                    )

                } else if (myList.size > 1) {
                    // With several organizations only the refresh token is stored here, and the
                    // email and password below; the user and access token come from the follow-up
                    // token call.
                    pref?.saveRefreshToken(response.body()?.refresh_token)
                    val scopeId = pref?.scopeId
                    // A previously chosen organization is reused; otherwise the user has to pick one
                    if (pref != null && scopeId != null && scopeId.isNotEmpty()) {
                        pref.saveUserEmail(response.body()?.email)
                        pref.saveUserPassword(response.body()?.password)
                        // The request's scope is the stored organization id, so the new token is
                        // requested for that organization; the email and password come from this
                        // response body.
                        val postTokenDao = ESP_LIB_PostTokenDAO()
                        postTokenDao.client_id = "ESPMobile"
                        postTokenDao.grant_type = "refresh_token"
                        postTokenDao.password = response.body()?.password
                        postTokenDao.username = response.body()?.email
                        postTokenDao.scope = scopeId
                        postTokenDao.refresh_token =
                            response.body()?.refresh_token
                        executeRefreshTokenApiCall(
                            postTokenDao,
                            loadingView,
                            apiService,
                            bContext,
                            pref,
                            txtenteremailpass
                        )
                    } else {
                        loadingView.visibility = View.GONE
                        // Hands the whole token body to whichever subscriber handles
                        // popOrganizationWindow; loadingView is hidden first because no call is
                        // pending on this path.
                        EventBus.getDefault().post(EventTriggers.popOrganizationWindow(response.body()))
                    }
                }
            }
        } else {
            // Reached when the personas text is empty; it shows the same login error alert as an
            // empty organization list.
            loadingView.visibility = View.GONE
            if (bContext!=null)
            ESP_LIB_CommonMethods().showAlertMessage(bContext.getString(R.string.esp_lib_text_login_label),
                bContext.getString(R.string.esp_lib_text_login_error),bContext)
        }
    }

    /**
     * Fetches labels, then decides the next screen. It returns silently without internet. Personas
     * and organizationId are read from the user stored in preferences rather than from
     * serviceResponse, so callers must call saveUser first; only the role is taken from
     * serviceResponse.
     */
    fun executeLabelApiCall(
        serviceResponse: Response<ESP_LIB_TokenDAO>,
        loadingView: View,
        apiService: ESP_LIB_APIs?,
        pref: ESP_LIB_SharedPreference?,
        bContext: Context,
        txtenteremailpass: AppCompatTextView?
    ) {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext)) {
            return
        }
        loadingView.visibility = View.VISIBLE
        if (apiService != null)
        apiService.labels.let {
            it?.enqueue(object : Callback<ESP_LIB_Labels>{
                override fun onResponse(call: Call<ESP_LIB_Labels>, response: Response<ESP_LIB_Labels>) {
                    // Labels are stored before any branching, so they are saved whatever the next
                    // screen turns out to be.
                    pref?.savelabels(response.body())
                    loadingView.visibility = View.GONE
                    val s: String? = pref?.user?.loginResponse?.personas
                    val id: String? = pref?.user?.loginResponse?.organizationId
                    try {
                        // Scans every persona. Only entries whose orgId equals the stored
                        // organizationId, ignoring case, take effect; if none match, the method
                        // ends after loadingView is hidden.
                        val itemsArray = JSONArray(s)
                        for (i in 0 until itemsArray.length()) {
                            val itemsObject: JSONObject = itemsArray.getJSONObject(i)
                            if (id.equals(itemsObject.getString("orgId"), ignoreCase = true)) {
                                val locales: String = itemsObject.getString("locales")
                                // Splits the comma-separated locale codes and drops trailing empty
                                // pieces. Example: "en,ar," gives [en, ar], so a stored language
                                // of ar passes the check below.
                                val listValues = locales.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                val myList = ArrayList<String>(listValues)
                                val role = serviceResponse.body()?.role
                                pref?.user?.role = role
                                // Assessor-type roles go straight to the main screen; any other
                                // role, normally applicant, first needs the applicant profile from
                                // executeApplicantCall.
                                if (role.equals(
                                        ESP_LIB_Enums.admin.toString(),
                                        ignoreCase = true
                                    ) || role.equals(
                                        ESP_LIB_Enums.user.toString(),
                                        ignoreCase = true
                                    ) || role.equals(ESP_LIB_Enums.assessor.toString(), ignoreCase = true)
                                ) {
                                    loadingView.visibility = View.GONE
                                    if (myList.contains(pref?.language)) {
                                        // Navigation is skipped while the message view shows the
                                        // not-linked text. If the view is null, text.toString()
                                        // yields "null", which differs from that text, so
                                        // navigation proceeds.
                                        if (txtenteremailpass?.text.toString() !=
                                            bContext.getString(R.string.esp_lib_tAext_idenedinotlinkedtext))
                                            callIntentToClass(bContext)
                                    }else{
                                        // This organization does not offer the stored language, so
                                        // the language is reset and the app restarts.
                                        revertDefaultLanguage(bContext,pref)
                                    }
                                } else {
                                    executeApplicantCall(myList,loadingView,apiService,pref,bContext,txtenteremailpass)
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // A malformed personas string, or a persona that lacks orgId or locales,
                        // lands here; loadingView is hidden and no message is shown.
                        loadingView.visibility = View.GONE
                        e.printStackTrace()
                    }
                }

                // The cast requires bContext to be an Activity; any other Context throws here.
                override fun onFailure(call: Call<ESP_LIB_Labels>, t: Throwable) {
                    loadingView.visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(bContext.getString(R.string.esp_lib_text_some_thing_went_wrong),
                        bContext as Activity
                    )
                }

            })
        }
    }

    /**
     * When the app runs as a library component, LibraryLoginSuccess is posted and the current
     * activity finishes, which requires an Activity. Otherwise the navigation drawer screen starts
     * as the root of a cleared task, so Back does not return to login. The !! throws if the
     * application instance or its flag is null.
     */
    private fun callIntentToClass(bContext: Context) {
        if (ESP_LIB_ESPApplication.getInstance()?.isLibraryComponent!!){
            EventBus.getDefault().post(EventTriggers.LibraryLoginSuccess())
            (bContext as Activity).finish()
        }
        else {
            bContext.startActivity(Intent.makeRestartActivityTask(
                Intent(
                    bContext,
                    ESP_LIB_NavigationDrawerActivity::class.java
                ).component)
            )
        }
    }

    /**
     * Requests a token for postTokenDAO.scope and, on success, repeats the role mapping from
     * populateTokeData. It saves the access token, persona id and user, then continues with
     * executeLabelApiCall.
     */
    fun executeRefreshTokenApiCall(
        postTokenDAO: ESP_LIB_PostTokenDAO,
        loadingView: View,
        apiService: ESP_LIB_APIs?,
        bContext: Context?,
        pref: ESP_LIB_SharedPreference?,
        txtenteremailpass: AppCompatTextView?
    ) {
        // The internet check is skipped when bContext is null, so the request is still sent
        // without a context.
        if (bContext!=null && !ESP_LIB_CommonMethods().isInternetAvailable(bContext)) {
            return
        }
        loadingView.visibility = View.VISIBLE
        apiService?.getRefreshToken(
            postTokenDAO.scope,
            postTokenDAO.grant_type,
            postTokenDAO.username,
            postTokenDAO.password,
            postTokenDAO.client_id,
            postTokenDAO.scope,
            postTokenDAO.refresh_token
        ).let {
            it?.enqueue(object : Callback<ESP_LIB_TokenDAO> {
                override fun onResponse(
                    call: Call<ESP_LIB_TokenDAO>,
                    response: Response<ESP_LIB_TokenDAO>
                ) {
                    if (response.body() != null) {
                        // An empty personas text after a successful call ends the flow with no
                        // further call.
                        if (response.body()!!.personas!!.isNotEmpty()) {
                            var applicantPersonaId = 0
                            // Uses the same mapping as populateTokeData: admin or user becomes
                            // applicant with a positive persona id and assessor with 0.
                            applicantPersonaId = response.body()?.applicantPersonaId?.toIntOrNull() ?: 0
                            if (applicantPersonaId>0 && (response.body()?.role.equals(ESP_LIB_Enums.admin.toString(),true)
                                        ||response.body()?.role.equals(ESP_LIB_Enums.user.toString(),true))){
                                response.body()?.role = ESP_LIB_Enums.applicant.toString()
                            }
                            else if (applicantPersonaId == 0 && (response.body()?.role.equals(ESP_LIB_Enums.admin.toString(),true)
                                        ||response.body()?.role.equals(ESP_LIB_Enums.user.toString(),true))){
                                response.body()?.role = ESP_LIB_Enums.assessor.toString()
                            }
                            else if (applicantPersonaId == 0 && response.body()?.role.equals(ESP_LIB_Enums.applicant.toString(),true)){
                                response.body()?.role = ESP_LIB_Enums.applicant.toString()
                            }

                            val user = ESP_LIB_UserDAO()
                            user.loginResponse = response.body()
                            pref?.saveAccessToken(user.loginResponse?.access_token)
                            pref?.saveApplicantPersonaId(applicantPersonaId)
                            pref?.saveUser(user)
                            // bContext is forced here, so a null context throws once a valid token
                            // arrives.
                            executeLabelApiCall(response,loadingView,apiService,pref,bContext!!,txtenteremailpass)
                        }
                    } else {
                        loadingView.visibility = View.GONE
                        try {
                            // errorBody() may be null; toString() then passes the text "null",
                            // which fails JSON parsing in invalidAttempts and yields the generic
                            // login error. string() can throw IOException, which is caught below.
                            val errorMsg = invalidAttempts(
                                    response.errorBody()?.string().toString(), bContext,loadingView
                                )
                            if (bContext!=null)
                            ESP_LIB_CommonMethods().showAlertMessage(
                                bContext.getString(R.string.esp_lib_text_login_label),
                                errorMsg,bContext
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<ESP_LIB_TokenDAO>, t: Throwable) {
                    loadingView.visibility = View.GONE
                    if (bContext!=null){
                        ESP_LIB_CommonMethods().messageBox(bContext.getString(R.string.esp_lib_text_some_thing_went_wrong),
                        bContext as Activity)
                    }
                }

            })
        }
    }

    /**
     * Turns a token error body into the message to show, starting from the generic login error. It
     * expects JSON with error and error_description. If either is missing, the body is not JSON,
     * or error has no number after a colon, the exception is swallowed and the generic message
     * stays. It also hides loadingView.
     */
    fun invalidAttempts(
        errorBody: String,
        bContext: Context?,
        loadingView: View
    ): String? {
        var errorMsg: String? = null
        var remainAttempts = 0
        if (bContext!=null)
        errorMsg = bContext.getString(R.string.esp_lib_text_login_error)

        try {
            val json = JSONObject(errorBody)
            val error = json.getString("error")
            json.getString("error_description")
            // The error is compared with a string resource, so the locked check depends on that
            // resource's text.
            if (error.equals(bContext?.getString(R.string.esp_lib_text_locked), ignoreCase = true)) {
                // -1 matches none of the count branches below, so the account-locked message is
                // kept.
                remainAttempts = -1
                errorMsg = bContext?.getString(R.string.esp_lib_text_login_error_account_locked)
            } else {
                // The error text carries the remaining attempts after a colon
                val listValues = error.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                // Example: an error of the form name:2 splits into [name, 2] and gives 2, which
                // selects the two-attempts message. An error with no colon throws an index error,
                // which is caught, so the generic message stays.
                remainAttempts = listValues[1].toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingView.visibility = View.GONE
        // Only 3, 2, 1 and values above 5 change the message; 0, 4, 5 and -1 keep what was set
        // earlier.
        if (remainAttempts == 3) {
            if (bContext!=null)
            errorMsg = bContext.getString(R.string.esp_lib_text_login_error_remaining3)
        } else if (remainAttempts == 2) {
            if (bContext!=null)
                errorMsg = bContext.getString(R.string.esp_lib_text_login_error_remaining2)
        } else if (remainAttempts == 1) {
            if (bContext!=null)
                errorMsg = bContext.getString(R.string.esp_lib_text_login_error_remaining1)
        } else if (remainAttempts > 5) {
            if (bContext!=null)
                errorMsg = bContext.getString(R.string.esp_lib_text_login_error_locked)
        }
        return errorMsg
    }

    /**
     * Loads the applicant profile to choose between the main screen and the profile screen. myList
     * holds the organization's locale codes from executeLabelApiCall. The !! on isProfileSubmitted
     * throws if the body has no applicant or the flag is null.
     */
    fun executeApplicantCall(
        myList: ArrayList<String>,
        loadingView: View,
        apiService: ESP_LIB_APIs,
        pref: ESP_LIB_SharedPreference?,
        bContext: Context,
        txtenteremailpass: AppCompatTextView?
    ) {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext)) {
            return
        }
        loadingView.visibility = View.VISIBLE
        apiService.applicant.let {
            it.enqueue(object : Callback<ESP_LIB_ApplicationProfileDAO> {
                override fun onResponse(
                    call: Call<ESP_LIB_ApplicationProfileDAO>,
                    response: Response<ESP_LIB_ApplicationProfileDAO>
                ) {
                    loadingView.visibility = View.GONE
                    if (response.body() != null) {
                        // A submitted profile gets the same locale check as the assessor path
                        // before the main screen opens.
                        if (response.body()?.applicant?.isProfileSubmitted!!){
                            if (myList.contains(pref?.language)){
                                if (txtenteremailpass?.text?.toString() !=
                                    bContext.getString(R.string.esp_lib_tAext_idenedinotlinkedtext))
                                    callIntentToClass(bContext)
                            }else{
                                revertDefaultLanguage(bContext,pref)
                            }
                        }else{
                            // An unsubmitted profile opens ProfileMainScreen as the root of a new
                            // task and skips the language check; the not-linked text again
                            // suppresses navigation.
                            if (txtenteremailpass?.text.toString() !=
                                bContext.getString(R.string.esp_lib_tAext_idenedinotlinkedtext)) {
                                val intent = Intent(bContext, ESP_LIB_ProfileMainScreen::class.java)
                                bContext.startActivity(
                                    Intent.makeRestartActivityTask(intent.component))
                            }
                        }
                    } else {
                        // A null body, as with an HTTP error, shows the generic error; the cast
                        // requires an Activity.
                        ESP_LIB_CommonMethods().messageBox(bContext.getString(R.string.esp_lib_text_some_thing_went_wrong),
                            bContext as Activity
                        )
                    }
                }

                override fun onFailure(call: Call<ESP_LIB_ApplicationProfileDAO>, t: Throwable) {
                    loadingView.visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(bContext.getString(R.string.esp_lib_text_some_thing_went_wrong),
                        bContext as Activity
                    )
                }

            })
        }
    }

    /**
     * Names the current language for the message: Arabic only when the stored code is exactly ar,
     * and English for anything else, including null.
     */
    private fun revertDefaultLanguage(
        bContext: Context,
        pref: ESP_LIB_SharedPreference?
    ) {
        var currentLanguage = bContext.getString(R.string.esp_lib_text_english)
        if (pref?.language == "ar"){
            currentLanguage = bContext.getString(R.string.esp_lib_text_arabic)
        }
        showAlertMessage(bContext.getString(R.string.esp_lib_text_org_dont_have)
                + " $currentLanguage " +
                bContext.getString(R.string.esp_lib_text_reverting_language), bContext, pref)
    }

    private fun showAlertMessage(
        message: String,
        activity: Context,
        pref: ESP_LIB_SharedPreference?
    ) {
        // Posting to the main looper builds the dialog on the UI thread whichever thread calls
        // this.
        Handler(Looper.getMainLooper()).post {
            // The dialog cannot be cancelled, so the only way out is OK, which always resets the
            // language and restarts.
            MaterialAlertDialogBuilder(activity, R.style.Esp_Lib_Style_AlertDialogTheme)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(
                    activity.applicationContext
                        .getString(R.string.esp_lib_text_ok)
                ) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    // Saved before triggerRebirth because the restart ends the current process;
                    // the new process then starts with English stored.
                    pref?.savelanguage("en")
                    val intent = Intent(activity, ESP_LIB_SplashScreenActivity::class.java)
                    // Restarts the whole process into the splash screen, so every screen is
                    // rebuilt under the new language.
                    ProcessPhoenix.triggerRebirth(activity,intent)
                }.show()
        }
    }
}
