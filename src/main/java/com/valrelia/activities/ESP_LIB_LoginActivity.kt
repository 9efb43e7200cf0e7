/*
 * Runs the sign-in screen. It checks the typed email and password, sends a password-grant token
 * request through the Retrofit service, and hands successful responses to ESP_LIB_TokenCaller
 * together with the views, preferences and service it needs. Organization choice and token refresh
 * arrive as EventBus events, which are handled on the main thread while the activity is registered
 * between onStart and onStop. A hidden developer panel saves a new base URL, and the language
 * spinner saves a locale and restarts the process. initailize must run first, because every
 * handler reads pref and apiService.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_CustomLogs
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.fragments.ESP_LIB_SelectOrganizationWindow
import com.valrelia.models.token.ESP_LIB_PostTokenDAO
import com.valrelia.models.token.ESP_LIB_TokenDAO
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.jakewharton.processphoenix.ProcessPhoenix
import java.io.IOException
import kotlinx.android.synthetic.main.esp_lib_activity_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_LoginActivity : ESP_LIB_BaseActivity() {
    /**
     * Set in initailize from compRoot. When it stays null, every call on it goes through ?. so no
     * request is enqueued and the loading view is not hidden.
     */
    var apiService: ESP_LIB_APIs? = null
    /**
     * Kept as a field so dataRefreshEvent can dismiss the window that showOrganizationWindow
     * opened.
     */
    var alertOrgWindowESPLIB: ESP_LIB_SelectOrganizationWindow? = null

    internal var pref: ESP_LIB_SharedPreference? = null
    /**
     * Counts logo taps for the lifetime of the screen, with no time window. It returns to 0 after
     * the panel opens, so another six taps are needed to open it again.
     */
    internal var clickCount = 0
    /**
     * email and password are stored on the activity so dataRefreshEvent can put them into the
     * refresh request after sign-in has succeeded.
     */
    var email = ""
    var password = ""
    var arrayLanguages: ArrayList<String> = ArrayList()
    /**
     * Starts false so the spinner's first selection callback is swallowed. Without it, the initial
     * selection would save a language and restart the process as soon as the screen opens.
     */
    internal var isLanguageSelected: Boolean = false
    /**
     * This method is called on creation of the activity.
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_login)
        //prepare elements
        initailize()
        // Must follow initailize, because populateSpinner reads the saved language through pref.
        populateSpinner()
        /*
        1. Change baseURL dynamically at runtime
         */
        url_ok.setOnClickListener({
            val url = url_text.text.toString()
            // An empty URL and an invalid URL each show their own message, and neither saves
            // anything.
            if (url.isEmpty()) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_enterbaseurl), bContext as Activity?)
            } else if (!ESP_LIB_CommonMethods().checkURL(url)) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_entervalidurl), bContext as Activity?)
            } else {
                pref?.saveBaseUrl(url)
                url_view.visibility = LinearLayout.GONE
                login_view.visibility = LinearLayout.VISIBLE
                val nextIntent = Intent(bContext, ESP_LIB_SplashScreenActivity::class.java)
                // makeRestartActivityTask clears the current task, so the splash screen starts
                // fresh with the new base URL instead of being stacked above this login screen.
                val mainIntent = Intent.makeRestartActivityTask(nextIntent.component)
                startActivity(mainIntent)
            }
        })
        /*
        2. Enter URL view for developers to change baseURL dynamically.
        If the user press application logo more than 5 times then the base url view will be exposed.
         */
        logo.setOnClickListener({
            clickCount++
            if (clickCount > 5) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_youaredevelopernow), bContext as Activity?)
                url_text.setText(pref?.getBaseUrl())
                url_view.visibility = LinearLayout.VISIBLE
                login_view.visibility = LinearLayout.GONE
                this.clickCount = 0
            }
        })

        email_input.addTextChangedListener(object : TextWatcher {
            //Show error message on the input layout if the text isn't a valid email address.
            override fun afterTextChanged(editable: Editable) {
                val input = editable.toString()
                val emailValidatorLib: ESP_LIB_CommonMethods = ESP_LIB_CommonMethods()
                if (!emailValidatorLib.isValidEmailAddress(input)) {
                    tilFieldLabel.isErrorEnabled = true
                    tilFieldLabel.error = getString(R.string.esp_lib_text_invalidemail)
                } else {
                    tilFieldLabel.isErrorEnabled = false
                    tilFieldLabel.error = null
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        /*
        3.Sign in user.
        On Login button click
         */
        login_btn.setOnClickListener({
            signInUser()
        })
        /*
        4. Hide the Idenedi login button when no client id is configured.
         */
        if (pref?.getidenediClientId().isNullOrEmpty()) {
            idenedi_login_btn.visibility = LinearLayout.GONE
        }
        /*
        5. Open the Idenedi authorization page in a web view.
         */
        idenedi_login_btn.setOnClickListener {
            // The web view is flagged with isIdenedi. onResume later sends whatever Idenedi code
            // the preferences hold when the user returns.
            val intent = Intent(bContext, ESP_LIB_WebViewScreenActivity::class.java)
            intent.putExtra("heading", getString(R.string.esp_lib_text_logineithidenedi))
            intent.putExtra("url", pref?.getidenediLoginUri() + "/authorization/?response_type=code&client_id=" + pref?.getidenediClientId() + "&redirect_uri=" + pref?.getredirectUriForIdenedi())
            intent.putExtra("isIdenedi", true)
            startActivity(intent)
        }
        /*
        6. Forgot Password button
         */
        forgot_password.setOnClickListener({
            val nextIntent = Intent(bContext, com.valrelia.activities.ESP_LIB_ForgotPassword::class.java)
            startActivity(nextIntent)
        })



        splanguag.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (isLanguageSelected) {
                    // position indexes arrayLanguages directly, because the adapter was built from
                    // that same list in the same order.
                    changeLanguage(arrayLanguages.get(position))
                } else {
                    isLanguageSelected = true
                }
            }


            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }

        }
    }

    private fun initailize() {
        // Both fields stay null if bContext is null, and the null-safe calls below then do
        // nothing.
        pref = bContext?.let { ESP_LIB_SharedPreference(it) }
        apiService = compRoot?.getService(this)
    }

    /**
     * A method to invoke Token API after validating email and password using regex
     */
    private fun signInUser() {
        email = email_input.text.toString()
        email = email.trim()
        password = password_input.text.toString()
        password = password.trim()
        // Checks run in order and the first failure alerts and returns, so only one message shows.
        // The length check counts trimmed characters: "12345 " becomes 5 characters and is
        // rejected.
        if (email.isEmpty()) {
            if (bContext != null) ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_login_email_label), getString(R.string.esp_lib_text_login_email_error), bContext!!)
            return
        } else if (!ESP_LIB_CommonMethods().isValidEmailAddress(email)) {
            if (bContext != null) ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_login_email_label), getString(R.string.esp_lib_text_login_email_error), bContext!!)
            return
        } else if (password.isEmpty()) {
            if (bContext != null) ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_login_password_label), getString(R.string.esp_lib_text_login_valid_password_error), bContext!!)
            return
        } else if (password.length < 6) {
            if (bContext != null) ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_login_password_label), getString(R.string.esp_lib_text_length_password_error), bContext!!)
            return
        } else {
            //Execute token API
            if (ESP_LIB_CommonMethods().isWifiConnected(bContext!!)) {
                var tokenRequest = ESP_LIB_PostTokenDAO()
                tokenRequest.client_id = "ESPMobile"
                tokenRequest.grant_type = "password"
                tokenRequest.password = password
                tokenRequest.username = email
                executeTokenApiCall(tokenRequest)
            } else {
                ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_internet_error_heading), getString(R.string.esp_lib_text_internet_connection_error), bContext!!)
            }
        }

        // Runs after either branch of the final else, including the no-connection alert, but never
        // after an early return. Because the listener is bound to this activity, it is removed
        // when the activity stops.
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId.addOnSuccessListener(this@ESP_LIB_LoginActivity, OnSuccessListener<InstanceIdResult> { instanceIdResult ->
            val firebaseToken = instanceIdResult.token
            ESP_LIB_CustomLogs.displayLogs("newToken: $firebaseToken")
            pref?.saveFirebaseToken(firebaseToken) //created lib method to save firebase token
        })
    }


    /**
     * A method to execute Token API
     * @param tokenDaoObj an object for Token API
     */
    private fun executeTokenApiCall(tokenDaoObj: ESP_LIB_PostTokenDAO) {
        // The loading view also blocks the back button (see onBackPressed). Every branch below
        // either hides it or passes it to ESP_LIB_TokenCaller.
        loadingView.visibility = LinearLayout.VISIBLE
        // The grant type and client id are passed as literals here; only the username and password
        // are taken from tokenDaoObj.
        val tokenCall = apiService?.getToken("password",
                tokenDaoObj.username, tokenDaoObj.password,
                "ESPMobile")
        tokenCall?.enqueue(object : Callback<ESP_LIB_TokenDAO> {
            override fun onResponse(call: Call<ESP_LIB_TokenDAO>, response: Response<ESP_LIB_TokenDAO>) {
                // Retrofit leaves body() null for non-2xx responses, so a non-null body is treated
                // as a successful sign-in.
                if (response.body() != null) {
                    var tokenCaller = ESP_LIB_TokenCaller()
                    tokenCaller.populateTokeData(response, bContext, pref, loadingView, supportFragmentManager, password, apiService, txtenteremailpass)
                } else {
                    loadingView.visibility = LinearLayout.GONE
                    try {
                        var tokenCaller = ESP_LIB_TokenCaller()
                        // Reading the error body can throw IOException, which the catch below
                        // handles. A missing error body becomes an empty string.
                        val apiresponse = response.errorBody()?.string() ?: ""
                        // invalidAttempts turns the raw error body into the message shown in the
                        // alert below.
                        val errorMessage: String? = tokenCaller.invalidAttempts(apiresponse, bContext, loadingView)
                        if (bContext != null) ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_login_label), errorMessage, bContext!!)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

            }

            override fun onFailure(call: Call<ESP_LIB_TokenDAO>, t: Throwable) {
                loadingView.visibility = LinearLayout.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    /**
     * A method to execute Send Idenedi Code API
     */
    private fun executeSendIdenediCodeApiCall() {
        loadingView.visibility = LinearLayout.VISIBLE
        // Username and password are sent empty, because the stored Idenedi code stands in as the
        // credential. The !! relies on onResume calling this only when the code is non-empty.
        val idenediSendCodeCall = apiService?.getIdenedirefreshToken("password",
                "", "",
                "ESPMobile", pref?.getIdenediCode()!!)
        idenediSendCodeCall?.enqueue(object : Callback<ESP_LIB_TokenDAO> {
            override fun onResponse(call: Call<ESP_LIB_TokenDAO>, response: Response<ESP_LIB_TokenDAO>) {
                loadingView.visibility = LinearLayout.GONE
                if (response.body() != null) {
                    // The refresh token is saved before populateTokeData runs, so a later
                    // dataRefreshEvent can read it from preferences.
                    pref?.saveRefreshToken(response.body()?.refresh_token)
                    var tokenCaller = ESP_LIB_TokenCaller()
                    tokenCaller.populateTokeData(response, bContext, pref, loadingView, supportFragmentManager, password, apiService, txtenteremailpass)
                } else if (response.code() != 400) {
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                    pref?.saveIdenediCode(null)
                }
            }

            override fun onFailure(call: Call<ESP_LIB_TokenDAO>, t: Throwable) {
                loadingView.visibility = LinearLayout.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    /**
     * Shows the organization selection window for the received token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showOrganizationWindow(eventclick: EventTriggers.popOrganizationWindow) {
        val body = eventclick.body
        // A null body leaves the field null, so no window is shown.
        alertOrgWindowESPLIB = if (body != null) ESP_LIB_SelectOrganizationWindow.newInstance(body) else null
        alertOrgWindowESPLIB?.show(supportFragmentManager, bContext?.getString(R.string.esp_lib_text_alert))
        // Not cancelable, so the window can only be closed through code such as the dismiss in
        // dataRefreshEvent.
        alertOrgWindowESPLIB?.isCancelable = false
    }

    /**
     * Dismisses the organization window and requests a new token with the refresh token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.RefreshData) {
        if (alertOrgWindowESPLIB != null) alertOrgWindowESPLIB!!.dismiss()
        var refreshRequest = ESP_LIB_PostTokenDAO()
        refreshRequest.client_id = "ESPMobile"
        refreshRequest.grant_type = "refresh_token"
        refreshRequest.password = password
        refreshRequest.username = email
        // Scope and refresh token are read from preferences at the time of the event, not from the
        // earlier token response.
        refreshRequest.scope = pref?.getScopeId()
        refreshRequest.refresh_token = pref?.getRefreshToken()
        var tokenCaller = ESP_LIB_TokenCaller()
        tokenCaller.executeRefreshTokenApiCall(refreshRequest, loadingView, apiService, bContext, pref, txtenteremailpass)
    }

    private fun populateSpinner() {
        arrayLanguages.add(getString(R.string.esp_lib_text_english))
        arrayLanguages.add(getString(R.string.esp_lib_text_arabic))
        val adapter = ArrayAdapter(bContext!!, android.R.layout.simple_list_item_1, arrayLanguages)
        splanguag.adapter = adapter
        // If the saved language matches neither "en" nor "ar", the spinner keeps the adapter's
        // default first item.
        when {
            "en".equals(pref?.getLanguage(), true) -> splanguag.setSelection(0)
            "ar".equals(pref?.getLanguage(), true) -> splanguag.setSelection(1)
        }
    }

    private fun changeLanguage(languageType: String) {
        // Matching is done on the displayed Arabic label, ignoring case. Any other label maps to
        // "en".
        val localeKey: String = if (languageType.equals(getString(R.string.esp_lib_text_arabic), true)) {
            "ar"
        } else "en"

        pref?.savelanguage(localeKey)
        if (isLanguageSelected) {
            setApplicationlanguage()
        }
    }

    private fun setApplicationlanguage() {
        val intent = Intent(bContext!!, ESP_LIB_SplashScreenActivity::class.java)
        // triggerRebirth restarts the process into the splash screen. updateFields still runs on
        // this instance after that call returns.
        ProcessPhoenix.triggerRebirth(bContext!!, intent)
        updateFields()
    }


    /**
     * Refreshes the screen texts and input gravity for the selected language.
     */
    private fun updateFields() {
        txtwelcome.text = getString(R.string.esp_lib_text_welcometoesp)
        if (txtenteremailpass != null) {
            txtenteremailpass.text = getString(R.string.esp_lib_text_enteremailandpassword)
        }
        tilFieldLabel.hint = getString(R.string.esp_lib_text_email)
        tilFieldLabelPassword.hint = getString(R.string.esp_lib_text_password)
        login_btn.text = getString(R.string.esp_lib_text_sign_in)
        forgot_password.text = getString(R.string.esp_lib_text_forgotpassword)
        txtlanguage.text = getString(R.string.esp_lib_text_language)
        setGravity()
    }

    private fun setGravity() {
        // Arabic text is aligned to the END edge; every other language uses START.
        if ("ar".equals(pref?.getLanguage(), true)) {
            email_input.gravity = Gravity.END
            password_input.gravity = Gravity.END
        } else {
            email_input.gravity = Gravity.START
            password_input.gravity = Gravity.START
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus rejects registering the same subscriber twice, so a registration still active
        // from before is left alone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * If the preferences contain an idenedi code, the send code API is called.
     */
    override fun onResume() {
        super.onResume()
        /*
        7. A check if idenedi code have been saved into shared preference. If yes a call to send code API will be called.
         */
        if (!pref?.getIdenediCode().isNullOrEmpty()) {
            executeSendIdenediCodeApiCall()
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while a request shows the loading view, so the screen cannot be
        // left mid-request.
        if (loadingView.visibility == LinearLayout.GONE) {
            super.onBackPressed()
        }
    }
}
