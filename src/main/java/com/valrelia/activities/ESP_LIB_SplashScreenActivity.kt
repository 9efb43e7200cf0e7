/*
 * Startup screen that, while a connectivity check passes, fetches app settings and then moves on.
 * The response's three sign-in values are stored in shared preferences when a body is present. The
 * task is then restarted at the login screen or the navigation drawer, depending on the stored
 * login state. If the check fails, only an alert is shown; a failed call shows a message box. In
 * both cases the screen stays, and back is ignored.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.models.ESP_LIB_SettingsDAO
import com.valrelia.singlecontroller.CompRoot

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_SplashScreenActivity : ESP_LIB_BaseActivity() {
    internal var TAG: String = javaClass.simpleName
    var apiService: ESP_LIB_APIs? = null
    internal var pref: ESP_LIB_SharedPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Both window calls come before setContentView, since requestWindowFeature must be called
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.esp_lib_activity_splash_screen)
        initailize()

        if (ESP_LIB_CommonMethods().isWifiConnected(bContext ?: throw NullPointerException())) {
            executeSettingsApiCall()
        } else ESP_LIB_CommonMethods().showAlertMessage(
            getString(R.string.esp_lib_text_internet_error_heading),
            getString(R.string.esp_lib_text_internet_connection_error),
            bContext ?: throw NullPointerException()
        )
    }

    private fun initailize() {
        pref = bContext?.let { ESP_LIB_SharedPreference(it) }
        // If compRoot or the returned service is null, the safe call below sends no request and
        // the screen never moves on.
        apiService = compRoot?.getService(this)
    }

    private fun executeSettingsApiCall() {
        apiService?.getGetESPLIBSettings()?.enqueue(object : Callback<ESP_LIB_SettingsDAO?> {
            override fun onResponse(
                call: Call<ESP_LIB_SettingsDAO?>,
                response: Response<ESP_LIB_SettingsDAO?>
            ) {
                // The settings are saved only when a body is present, but navigation below still
                // happens, including on error responses whose body is null.
                if (response.body() != null) {
                    pref?.saveidenediClientId(response.body()?.idenediClientId)
                    pref?.saveidenediLoginUri(response.body()?.idenediLoginUri)
                    pref?.saveredirectUriForIdenedi(response.body()?.redirectUriForIdenedi)
                }

                val preference = ESP_LIB_SharedPreference(bContext ?: throw NullPointerException())

                var intent = Intent(bContext, ESP_LIB_LoginActivity::class.java)
                if (preference.isLoggedIn)
                    intent = Intent(bContext, ESP_LIB_NavigationDrawerActivity::class.java)
                // makeRestartActivityTask clears the existing task, so the target becomes its root
                // and this screen cannot be returned to.
                val mainIntent = Intent.makeRestartActivityTask(intent.component)
                startActivity(mainIntent)
            }

            override fun onFailure(call: Call<ESP_LIB_SettingsDAO?>, t: Throwable) {
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    bContext as Activity?
                )
            }
        })
    }

    /**
     * Left empty so back cannot dismiss the splash while the settings call is pending.
     */
    override fun onBackPressed() {
    }

    companion object {
        var ACTIVITY_NAME = "ESP_LIB_SplashScreenActivity"
    }
}
