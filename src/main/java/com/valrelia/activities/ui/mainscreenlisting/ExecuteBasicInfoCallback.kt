/*
 * Handles the basic-info lookup for an application. With a body, it runs the persona check. Half a
 * second later it loads application details if an application with a positive id is set. A null
 * body or a failed call hides the loader and shows a generic error.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.Activity
import android.os.Handler
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.ESP_LIB_BasicInfoDAO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExecuteBasicInfoCallback(private val detail: ESP_LIB_Main_Detail,private val value: String): Callback<ESP_LIB_BasicInfoDAO?> {
    override fun onResponse(
        call: Call<ESP_LIB_BasicInfoDAO?>,
        response: Response<ESP_LIB_BasicInfoDAO?>
    ) {
        if (response.body() != null) {
            val organizationId = response.body()?.organizationId
            val definitionId = response.body()?.definitionId
            // The saved persona id is used only when the saved organization matches the returned
            // one (for example 5 and 5); otherwise "0" is passed. A null definitionId becomes the
            // string "null".
            detail.checkPersona(if(detail.pref?.organizationId==organizationId) detail.pref?.personaId!!.toString() else "0",value,definitionId.toString(),"")
            // mApplication is read when the delayed block runs, not when the reply arrives.
            Handler().postDelayed({
                if(detail.mApplication!=null && detail.mApplication?.id!! > 0){
                    detail.loadApplicationDetail()
                }

            }, 500)
        } else {
            detail.dismissLoader()
            ESP_LIB_CommonMethods().messageBox(detail.getString(R.string.esp_lib_text_some_thing_went_wrong),detail.bContext as Activity?)
        }
    }

    override fun onFailure(call: Call<ESP_LIB_BasicInfoDAO?>?, t: Throwable?) {
        detail.dismissLoader()
        ESP_LIB_CommonMethods().messageBox(detail.getString(R.string.esp_lib_text_some_thing_went_wrong),detail.bContext as Activity?)
    }
}
