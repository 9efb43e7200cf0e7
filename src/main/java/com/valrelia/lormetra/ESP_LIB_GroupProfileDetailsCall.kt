/*
 * Fetches the group profile from the service and opens ESP_LIB_Main_Detail with its id wrapped in
 * an ESP_LIB_ApplicationsDAO, flagged as adding an application. The request is skipped without
 * internet; otherwise it is enqueued through Retrofit and handled in the callback object. A
 * successful response with a body goes straight to the detail screen without invoking myCallback.
 * Failed responses and network failures show a message box, which needs context to be an Activity.
 */
package com.valrelia.lormetra

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_GroupProfileDAO
import com.valrelia.singlecontroller.CompRoot

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_GroupProfileDetailsCall {

    /**
     * calls the group profile api and redirects to detail
     */
    fun executeGroupProfileApiCall(
        context: Context,
        myCallback: (ESP_LIB_LinkDefintionResponseDAO) -> Unit
    ) {
        // With no connection the method returns without calling back or showing anything.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(context)) {
            return
        }
        CompRoot().getService(context).getGroupProfile()
            .enqueue(object : Callback<ESP_LIB_GroupProfileDAO> {
                override fun onResponse(
                    call: Call<ESP_LIB_GroupProfileDAO>,
                    response: Response<ESP_LIB_GroupProfileDAO>
                ) {
                    if (response != null && response.body() != null && response.isSuccessful) {
                        if (response.body() != null) {
                            val def = ESP_LIB_ApplicationsDAO()
                            // Only the id is copied into the application object, and the !! throws
                            // if the profile has no id.
                            def.id = response.body()?.id!!
                            val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
                            intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, def)
                            intent.putExtra("isAddApplication", true)
                            context.startActivity(intent)
                        } else
                            sendCallBack(
                                myCallback,
                                false,
                                context.getString(R.string.esp_lib_text_def_not_found)
                            )
                    } else {
                        ESP_LIB_CommonMethods().messageBox(
                            context.getString(R.string.esp_lib_text_some_thing_went_wrong),
                            context as Activity
                        )
                    }
                }

                // Transport failures, such as timeouts or no route to the server, arrive here
                // rather than in onResponse.
                override fun onFailure(call: Call<ESP_LIB_GroupProfileDAO>, t: Throwable) {
                    ESP_LIB_CommonMethods().messageBox(
                        context.getString(R.string.esp_lib_text_some_thing_went_wrong),
                        context as Activity
                    )
                }
            })
    }

    /**
     * sends callback to caller
     */
    private fun sendCallBack(
        myCallback: (ESP_LIB_LinkDefintionResponseDAO) -> Unit,
        isSuccess: Boolean,
        message: String
    ) {
        // A new object is built on each call; isSuccess and message are set here before the
        // callback runs.
        val keyResponse = ESP_LIB_LinkDefintionResponseDAO()
        keyResponse.isSuccess = isSuccess
        keyResponse.message = message
        myCallback.invoke(keyResponse)

    }
}
