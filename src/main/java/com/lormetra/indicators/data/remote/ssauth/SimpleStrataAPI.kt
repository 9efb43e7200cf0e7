/*
 * Exchanges an authorization code for a bearer token through chained Retrofit calls.
 * fetchSimpleStrataToken picks the route: with a stored organization id it goes straight to
 * callAsyncAPI, otherwise fetchSSOrganizationId first finds the id among connected apps and then
 * calls callAsyncAPI. On success the token and user id are written to IndicatorPreference, and
 * HIDE_INDICATOR_MODULE is set depending on whether an id was available. Every path calls
 * hideProgress once before reporting one Boolean to the callback.
 */
package com.lormetra.indicators.data.remote.ssauth

import android.util.Log
import com.lormetra.indicators.data.models.addon.AddonResponse
import com.lormetra.indicators.data.models.base.MainResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.hideProgress
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimpleStrataAPI {

    /**
     * Resolved on first use, so constructing the class does not touch preferences.
     */
    private val preference by lazy { IndicatorPreference.getInstance() }

    /**
     * The callback gets true only when callAsyncAPI has stored a non-empty token.
     */
    fun fetchSimpleStrataToken(code: String, callback: (Boolean) -> Unit) {
        // An empty stored id is treated like a missing one and triggers the lookup.
        if (preference.ssOrganizationId.isNotEmpty()) {
            // Clears the hide flag before the token call, whatever that call later returns.
            IndicatorPreference.getInstance().setBooleanPreference("HIDE_INDICATOR_MODULE", false)
            callAsyncAPI(SSBody(code, preference.idenediGroupId, preference.ssOrganizationId)) { isAuthenticated ->
                callback(isAuthenticated)
            }
        } else {
            fetchSSOrganizationId(code) { isAuthenticated ->
                callback(isAuthenticated)
            }
        }
    }

    /**
     * Posts the body with the "web" argument and reports true only for a successful reply whose
     * wrapped result has a non-empty token.
     */
    internal fun callAsyncAPI(body: SSBody, callback: (Boolean) -> Unit) {
        RestClient.getClient(shouldAddBodyParams = false)
            .fetchSimpleStrataAccessToken("web", body).enqueue(object : Callback<MainResponse<SSResponse>> {
                override fun onResponse(
                    call: Call<MainResponse<SSResponse>>,
                    response: Response<MainResponse<SSResponse>>
                ) {
                    // Runs before any branch, so success and failure both dismiss progress.
                    hideProgress()

                    // A null body or a missing responseResult both give null here, which the check
                    // below counts as failure.
                    val responseResult: SSResponse? = response.body()?.responseResult

                    if (response.isSuccessful && responseResult != null && !responseResult.accessToken.isNullOrEmpty()) {
                        Log.e("<><><>SS ACCESS CODE:", "Success")

                        // Stored with a "Bearer " prefix, e.g. token abc is saved as "Bearer abc".
                        preference.setStringPreference(
                            "SIMPLE_STRATA_ACCESS_TOKEN",
                            if (responseResult.accessToken.isNullOrEmpty()) ""
                            else "Bearer ${responseResult.accessToken}"
                        )

                        // A missing userId is stored as 0, while "42" is stored as 42.
                        preference.setIntPreference(
                            "PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID",
                            responseResult.userId?.toInt() ?: 0
                        )

                        // The callback fires only after both preferences are written, so the
                        // caller can read them right away.
                        callback(true)
                    } else {
                        // An unsuccessful status, empty body or empty token all end here and leave
                        // stored preferences unchanged.
                        callback(false)
                        Log.e("<><><>SS ACCESS CODE:", "Failed")
                    }
                }

                // A failure here leaves the hide flag unchanged, unlike the lookup's onFailure.
                override fun onFailure(call: Call<MainResponse<SSResponse>>, t: Throwable) {
                    hideProgress()

                    callback(false)
                    Log.e("<><><>SS ACCESS CODE:", "Failed ${t.message.toString()}")
                }
            })
    }

    /**
     * Requests the connected apps for the stored group id, then either stops or chains into
     * callAsyncAPI.
     */
    private fun fetchSSOrganizationId(code: String, callback: (Boolean) -> Unit) {
        RestClient.getClient("https://api.idenedi.com/", false)
            .getConnectedApps(preference.idenediGroupId)
            .enqueue(object : Callback<List<AddonResponse>> {
                override fun onResponse(call: Call<List<AddonResponse>>, response: Response<List<AddonResponse>>) {
                    val responseList = response.body()
                    // A successful but empty list passes this check and ends in the null-id branch
                    // below.
                    if (response.isSuccessful && responseList != null) {

                        var addonResponse: AddonResponse? = null
                        var body: SSBody?

                        // Take the last connected app whose type mentions "Simple"
                        for (data in responseList.reversed()) {
                            // Case-sensitive substring test, so "SimpleApp" matches but "simple"
                            // does not.
                            if (data.appType.contains("Simple")) {
                                addonResponse = data
                                break
                            }
                        }

                        // Null when no app matched, or when the matched app lacks data or
                        // organizationId.
                        val ssOrganizationId = addonResponse?.data?.organizationId

                        body = SSBody(code, preference.idenediGroupId, ssOrganizationId)

                        // With no id, the module is hidden and no token call is made.
                        if (ssOrganizationId == null) {
                            IndicatorPreference.getInstance().setBooleanPreference("HIDE_INDICATOR_MODULE", true)
                            hideProgress()
                            callback(false)
                            return
                        } else {
                            IndicatorPreference.getInstance().setBooleanPreference("HIDE_INDICATOR_MODULE", false)
                            callAsyncAPI(body) { isAuthenticated ->
                                callback(isAuthenticated)
                            }
                        }

                    } else {
                        // An unsuccessful reply leaves the hide flag as it was, unlike onFailure
                        // below.
                        hideProgress()
                        callback(false)
                    }
                }

                override fun onFailure(call: Call<List<AddonResponse>>, t: Throwable) {
                    hideProgress()

                    // A transport failure hides the module, the same result as finding no
                    // organization id.
                    IndicatorPreference.getInstance().setBooleanPreference("HIDE_INDICATOR_MODULE", true)
                    callback(false)
                }

            })
    }

    companion object {
        const val SS_CLIENT_ID = "YOUR_SS_CLIENT_ID"
    }
}
