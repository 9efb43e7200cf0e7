/*
 * Turns a shared link into a form definition. getKeyFromLink checks that the link's host matches
 * the stored base URL, takes the text after "/link/" as a key, and asks the service to look that
 * key up. The lookup runs asynchronously through Retrofit. A positive id reports success through
 * the callback and then opens ESP_LIB_Main_Detail with the definition in add-application mode.
 * Rejected links report failure via sendCallBack, which wraps a flag and message in
 * ESP_LIB_LinkDefintionResponseDAO, while network errors show a message box instead of calling
 * back. getKeyFromeBuildLink skips the lookup and hands the raw link to the detail screen.
 */
package com.valrelia.lormetra

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.singlecontroller.CompRoot

import java.net.URL

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * class is used to check link definition, If it complies with the condition to open the form directly
 * class is used to check and get definition key from link
 */
class ESP_LIB_CheckLinkDefinition {
    fun getKeyFromLink(
        link: String,
        context: Context,
        myCallback: (ESP_LIB_LinkDefintionResponseDAO) -> Unit
    ) {
        val sharedPreference = ESP_LIB_SharedPreference(context)
        // Without a stored base URL there is no host to compare against, so the link is rejected.
        if (sharedPreference.baseUrl != null) {
            if (link.isNotEmpty()) {
                if (isUrlsHasSameHost(link, sharedPreference.baseUrl!!)) {
                    val single = link.split("/link/")
                    if (single.size > 1)
                        executeLinkApiCall(single[1], context, myCallback)
                } else {
                    sendCallBack(
                        myCallback,
                        false,
                        context.getString(R.string.esp_lib_text_invalidlink)
                    )
                }
            } else {
                sendCallBack(
                    myCallback,
                    false,
                    context.getString(R.string.esp_lib_text_invalidlink)
                )
            }
        } else {
            sendCallBack(
                myCallback,
                false,
                context.getString(R.string.esp_lib_text_invalidlink)
            )
        }
    }

    /**
     * called when link starts with ebuild
     */
    fun getKeyFromeBuildLink(link: String, context: Context) {
        val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
        // NEW_TASK lets the activity start even when context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("isCheckEbuildLink", true)
        intent.putExtra("isAddApplication", true)
        intent.putExtra("ebuildLink", link)
        context.startActivity(intent)
    }

    /**
     * checks the url to compare both host are same
     */
    fun isUrlsHasSameHost(url1: String, url2: String): Boolean {
        try {
            // Only hosts are compared, so scheme, port and path may differ. An unparsable URL
            // makes the constructor throw, and that yields false.
            val url1Host = URL(url1).host
            val url2Host = URL(url2).host
            return url1Host.equals(url2Host)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * executes get key api from LINK
     */
    private fun executeLinkApiCall(
        key: String,
        context: Context,
        myCallback: (ESP_LIB_LinkDefintionResponseDAO) -> Unit
    ) {
        // With no connection the method returns without a callback or a message.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(context)) {
            return
        }
        CompRoot().getService(context).getidFromLink(key)
            .enqueue(object : Callback<ESP_LIB_DynamicResponseDAO> {
                override fun onResponse(
                    call: Call<ESP_LIB_DynamicResponseDAO>,
                    response: Response<ESP_LIB_DynamicResponseDAO>
                ) {
                    if (response != null && response.body() != null && response.isSuccessful) {
                        // An id above zero counts as a found definition; zero or less reports
                        // not-found to the caller.
                        if (response.body()?.id!! > 0) {
                            // The caller is told of success before the detail screen is launched.
                            sendCallBack(
                                myCallback,
                                true,
                                context.getString(R.string.esp_lib_text_def_found)
                            )
                            val def = ESP_LIB_DefinationsDAO()
                            def.name = response.body()?.name
                            def.description = response.body()?.description
                            def.id = response.body()?.id!!
                            val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
                            intent.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, def)
                            intent.putExtra("isAddApplication", true)
                            context.startActivity(intent)
                        } else
                            sendCallBack(
                                myCallback,
                                false,
                                context.getString(R.string.esp_lib_text_def_not_found)
                            )
                    } else {
                        // The context is cast to Activity for the dialog, so callers must pass an
                        // Activity or the cast throws.
                        ESP_LIB_CommonMethods().messageBox(
                            context.getString(R.string.esp_lib_text_some_thing_went_wrong),
                            context as Activity
                        )
                    }
                }

                override fun onFailure(call: Call<ESP_LIB_DynamicResponseDAO>, t: Throwable) {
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
        val keyResponse = ESP_LIB_LinkDefintionResponseDAO()
        keyResponse.isSuccess = isSuccess
        keyResponse.message = message
        myCallback.invoke(keyResponse)

    }
}
