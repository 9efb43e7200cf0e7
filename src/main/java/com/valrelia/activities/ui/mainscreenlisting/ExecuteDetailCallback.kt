package com.valrelia.activities.ui.mainscreenlisting

import android.os.Handler
import android.os.Looper
import com.valrelia.models.form.ESP_LIB_RequestDetailDAO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of a request's details: the screen is filled by the details callback, then the form's
 * fields are validated once they are on screen.
 */
class ExecuteDetailCallback(val detail: ESP_LIB_Main_Detail, private val applicationId: Int?) :
    Callback<ESP_LIB_RequestDetailDAO> {

    private val fill = ESP_LIB_Main_DetailExecuteDetailApiCallCallback(detail, applicationId)

    override fun onResponse(call: Call<ESP_LIB_RequestDetailDAO>, response: Response<ESP_LIB_RequestDetailDAO>) {
        fill.onResponse(call, response)
        response.body()?.let { Handler(Looper.getMainLooper()).postDelayed(ValidateFieldsRunnable(this, it), 500) }
    }

    override fun onFailure(call: Call<ESP_LIB_RequestDetailDAO>, t: Throwable) {
        fill.onFailure(call, t)
    }
}
