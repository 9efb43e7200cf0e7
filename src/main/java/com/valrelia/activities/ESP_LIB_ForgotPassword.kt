/*
 * Lets a user ask for a password-reset email. onCreate inflates the screen and calls initialize,
 * which takes the API service from compRoot and sets up the toolbar. It then attaches the
 * recover-button click handler and a watcher on the email field. The watcher enables the button
 * only while the text passes isValidEmailAddress. A click checks isWifiConnected and then calls
 * executeRecoverEmailCall. That method posts the address with Retrofit's enqueue and reports the
 * outcome in a dialog from whichever callback runs.
 */
package com.valrelia.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.ESP_LIB_ForgotPasswordDAO
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class represents the forgot password screen of the application.
 * It extends [ESP_LIB_BaseActivity] and provides functionality for user to reset their password.
 *
 */
class ESP_LIB_ForgotPassword : ESP_LIB_BaseActivity() {
    /**
     * Set by initialize. While it is null, the null-safe calls in executeRecoverEmailCall build
     * and enqueue nothing.
     */
    var apiService: ESP_LIB_APIs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_forgot_password)
        // initialize runs before the listeners are attached, so apiService and the toolbar are set
        // up before any click can reach executeRecoverEmailCall.
        initialize()

        findViewById<AppCompatButton>(R.id.btrecover).setOnClickListener {
            // When this check returns false, only the internet-error alert is shown and no request
            // is built.
            if (ESP_LIB_CommonMethods().isWifiConnected(bContext!!)) {
                executeRecoverEmailCall()
            } else {
                ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_internet_error_heading), getString(R.string.esp_lib_text_internet_connection_error), bContext!!)
            }
        }

        // The watcher runs on every edit, so the button and error state always follow the current
        // text. Until the first edit, the button keeps whatever state the layout gives it.
        findViewById<TextInputEditText>(R.id.etxtemail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(search_text: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A failing address greys out and disables the button and shows the invalid-email
                // error on the label. Otherwise the button is re-enabled in green and the error is
                // removed.
                if (!ESP_LIB_CommonMethods().isValidEmailAddress(s.toString())) {
                    findViewById<AppCompatButton>(R.id.btrecover).isEnabled = false
                    findViewById<AppCompatButton>(R.id.btrecover).alpha = 0.5f
                    findViewById<AppCompatButton>(R.id.btrecover).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
                    findViewById<TextInputLayout>(R.id.emailLabel).isErrorEnabled = true
                    findViewById<TextInputLayout>(R.id.emailLabel).error = getString(R.string.esp_lib_text_invalidemail)
                } else {
                    findViewById<AppCompatButton>(R.id.btrecover).isEnabled = true
                    findViewById<AppCompatButton>(R.id.btrecover).alpha = 1f
                    findViewById<AppCompatButton>(R.id.btrecover).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
                    findViewById<TextInputLayout>(R.id.emailLabel).isErrorEnabled = false
                    // Turning off isErrorEnabled and also clearing the error text makes sure no
                    // stale message stays under the field.
                    findViewById<TextInputLayout>(R.id.emailLabel).error = ""
                }
            }
        })
    }

    /**
     * Initializes the necessary components and sets up the UI.
     * This method is called during the onCreate lifecycle of the activity.
     */
    private fun initialize() {
        apiService = compRoot?.getService(this)
        setSupportActionBar(findViewById(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<AppCompatTextView>(R.id.headingtext).text = getString(R.string.esp_lib_text_forgot_password)
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener { v: View? -> onBackPressed() }
    }

    /**
     * Sends the recovery email request for the entered address.
     * Shows a loading view while the call is in progress, and a success or failure message according to the API response.
     */
    private fun executeRecoverEmailCall() {
        // The loading view is shown before enqueue and hidden again in both onResponse and
        // onFailure, so it covers the whole request.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        val forgotPasswordDAO = ESP_LIB_ForgotPasswordDAO()
        // The text is read at click time. With the button enabled, the watcher's last check on
        // this text succeeded.
        forgotPasswordDAO.EmailAddress = findViewById<TextInputEditText>(R.id.etxtemail).text.toString()
        val call = apiService?.postResetEmail(forgotPasswordDAO)
        call?.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE

                var title = getString(R.string.esp_lib_text_error)
                var text = getString(R.string.esp_lib_text_some_thing_went_wrong)
                // The response body is never read. Any unsuccessful status keeps the default error
                // title and text set above.
                if (response.isSuccessful) {
                    title = getString(R.string.esp_lib_text_reset_link_sent)
                    text = getString(R.string.esp_lib_text_recovery_email_sent)
                }
                ESP_LIB_CommonMethods().showAlertMessage(title,text ,bContext!!)
            }

            // This runs when no response arrives, for example on a network error. It shows a plain
            // message box instead of the titled alert used in onResponse.
            override fun onFailure(call: Call<Any?>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }
}
