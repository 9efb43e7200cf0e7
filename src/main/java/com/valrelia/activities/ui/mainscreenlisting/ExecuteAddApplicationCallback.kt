/*
 * Handles the reply that loads a form definition for a new application. On success it stores the
 * reply on the detail screen and picks a field builder by parent id and saved section values. It
 * then either shows the form (context values, validation, delayed mapped and calculated fields) or
 * submits at once when there are no fields. A 409 reply is parsed as a JSON error whose code
 * selects an admin-only message or a retry with a new definition id. Any other reply or a failure
 * shows a generic error.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.formdata.ESP_LIB_GenerateFormObject
import com.valrelia.models.ESP_LIB_OnBehalfDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExecuteAddApplicationCallback(
    private val detail: ESP_LIB_Main_Detail,
    private val parentAppId: Ref.IntRef,
    private val fieldsDAO: ESP_LIB_OnBehalfDAO.ESP_LIB_OnBehalfSubmissionDAO
) : Callback<ESP_LIB_DynamicResponseDAO?> {
    override fun onResponse(
        call: Call<ESP_LIB_DynamicResponseDAO?>,
        response: Response<ESP_LIB_DynamicResponseDAO?>
    ) {
        if (response.isSuccessful && response.body() != null) {
            // formFields must already be non-null here, or the !! throws before the new list is
            // assigned.
            detail.formFields!!.clear()
            detail.actual_response = response.body()

            detail.findViewById<AppCompatTextView>(R.id.definitionDescription).text = detail.actual_response?.description

            detail.findViewById<AppCompatTextView>(R.id.definitionNameTitle).text = detail.actual_response?.name

            // A parent id above zero means a child definition, built by the child-specific builder
            // from sections and values.
            if (parentAppId.element > 0) {
                val sections = response.body()?.form?.sections
                val values =  response.body()?.sectionValues
                detail.formFields = ESP_LIB_GenerateFormObject.getOnlyFieldsCardsForChildDef(sections, values, detail.bContext!!)
            } else {
                // With no saved section values only field cards are built; otherwise full form
                // fields are built from the form and those values.
                if (response.body()?.sectionValues == null || response.body()?.sectionValues!!.isEmpty()) {
                    detail.formFields = ESP_LIB_GenerateFormObject.getOnlyFieldsCards(response.body()?.form?.sections, response.body()?.sectionValues, detail.bContext!!)
                } else {
                    detail.formFields = ESP_LIB_GenerateFormObject.formFields(
                        response.body()?.form,
                        false,
                        response.body()?.sectionValues
                    )
                }
            }

            // With zero fields there is nothing to fill in, so submitCall(false) is made straight
            // away.
            if (detail.formFields?.size!! > 0) {
                detail.findViewById<AppCompatButton>(R.id.submit_btn).visibility = View.VISIBLE
                detail.findViewById<AppCompatButton>(R.id.submit_btn).text = if(detail.actual_response?.form?.submitLabel != null) detail.actual_response?.form?.submitLabel else detail.getString(R.string.esp_lib_text_submit)
                detail.findViewById<RelativeLayout>(R.id.parentLayout).setBackgroundColor(ContextCompat.getColor(detail.bContext!!,
                        R.color.esp_lib_color_white))

                // After context values are applied, mainFormData is pointed at the same list as
                // formFields.
                detail.formFields = detail.populateContextValueData(detail.formFields!!)
                detail.mainFormData = detail.formFields

                // Mapped and calculated fields run 500 ms later on this thread's looper, after
                // validateFields and dismissLoader below have already run.
                Handler().postDelayed({
                    detail.executeMappedAndCalculatedFields()
                }, 500)

                detail.validateFields()
                detail.dismissLoader()

                // A SUBMISSION_REQUEST definition also loads child-definition applicants for the
                // submission id held in fieldsDAO.
                if(response.body()?.type == "SUBMISSION_REQUEST"){
                    detail.executeChildDefApplicantsApiCall(fieldsDAO.id,null,true)
                }
            } else {
                detail.submitCall(false)
            }
        } else if(response.code()==409){
            detail.dismissLoader()
            // The error body must be present and be JSON with a "code" field, or this line throws.
            val jObjError = JSONObject(response.errorBody()!!.string())
            if(jObjError.getString("code")=="ONLY_ADMIN"){
                // The admin-only message is shown only when clientMessage is itself valid JSON;
                // otherwise nothing is shown.
                if(ESP_LIB_CommonMethods()!!.isJSONValid(jObjError.getString("clientMessage"))){
                    detail.alertDialog(
                        "",
                        ESP_LIB_CommonMethods()!!.parseJSONObject(detail.bContext!!, jObjError.getString("clientMessage")),detail.window.decorView.rootView)                    }
            } else if (jObjError.getString("code")=="StartAProcess"){
                // For StartAProcess, a numeric clientMessage such as "42" becomes the new
                // definition id before the call repeats; a non-numeric one repeats the call with
                // the old id.
                if(ESP_LIB_CommonMethods().isNumeric(jObjError.getString("clientMessage"))){
                    detail.espLibDefinationsdao?.id = jObjError.getString("clientMessage").toInt()
                }
                detail.executeAddApplicationCall()
            }
        }else {
            detail.dismissLoader()
            ESP_LIB_CommonMethods().messageBox(detail.getString(R.string.esp_lib_text_some_thing_went_wrong),detail.bContext as Activity?)
        }
        detail.dismissLoader()
    }


    override fun onFailure(call: Call<ESP_LIB_DynamicResponseDAO?>?, t: Throwable?) {
        detail.dismissLoader()
        ESP_LIB_CommonMethods().messageBox(detail.getString(R.string.esp_lib_text_some_thing_went_wrong),detail.bContext as Activity?)
    }
}
