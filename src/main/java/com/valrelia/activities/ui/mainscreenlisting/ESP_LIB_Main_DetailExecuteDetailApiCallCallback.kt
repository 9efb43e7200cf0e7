/*
 * Retrofit callback that turns the request-detail response into the state and screens of
 * mainDetail. On success it stores the referenced definitions and the application, then picks
 * read-only or editable mode from the draft and resubmit flags. It builds form fields from the
 * form and its section values, drops blank fields for submission requests, and reruns mapped and
 * calculated fields for editable cards that hold a trigger. It then fills the top card and main
 * form and shows the controls for the chosen mode. Both outcomes end by posting the
 * close-full-screen-dialog event.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.formdata.ESP_LIB_GenerateFormObject
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_RequestDetailDAO

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ESP_LIB_Main_DetailExecuteDetailApiCallCallback(
    private val mainDetail: ESP_LIB_Main_Detail,
    private val applicationId: Int?
) : Callback<ESP_LIB_RequestDetailDAO> {

    override fun onResponse(call: Call<ESP_LIB_RequestDetailDAO>, response: Response<ESP_LIB_RequestDetailDAO>) {
        // Retrofit gives a null body for a non-2xx response, so an HTTP error takes the error
        // branch at the end.
        val requestDetailDAO = response.body()

        // Defaulting to an empty list means a null body assigns an empty list and the loop below
        // runs zero times.
        val refSafe = requestDetailDAO?.refencedDefinitions ?: emptyList()
        mainDetail.referenceApplications = refSafe
        for (childApplication in mainDetail.referenceApplications) {
            // Each referenced child gets the applicationId passed to this callback, which may be
            // null.
            childApplication.applicationId = applicationId
        }

        val application = requestDetailDAO?.application

        if (requestDetailDAO != null && application != null) {
            mainDetail.actual_response = application
            // A missing stages list becomes empty, so the link-stage search further down finds
            // nothing instead of failing.
            val sections = mainDetail.actual_response!!.stages ?: ArrayList()

            mainDetail.callView()
            mainDetail.dismissLoader()

            // viewOnly becomes true only when the request is neither drafted nor resubmitted. It
            // is passed to the form builder, blocks the trigger recalculation, and selects the UI
            // branch near the end.
            var viewOnly = false
            if (!mainDetail.isDrafted() && !mainDetail.isResubmit()) {
                // The edit icon shows only when resubmission is enabled and the status id is not
                // 3, 4 or 5. For example, status 2 shows it and status 4 hides it.
                if (mainDetail.actual_response?.formResubmitEnabled!!) {
                    when {
                        mainDetail.actual_response?.applicationStatusId != 3 -> {
                            when {
                                mainDetail.actual_response?.applicationStatusId != 4 -> {
                                    when {
                                        mainDetail.actual_response?.applicationStatusId != 5 -> {
                                            mainDetail.findViewById<ImageView>(R.id.ivdetailcardedit).visibility = View.VISIBLE
                                        }
                                        else -> mainDetail.findViewById<ImageView>(R.id.ivdetailcardedit).visibility = View.GONE
                                    }
                                }
                                else -> mainDetail.findViewById<ImageView>(R.id.ivdetailcardedit).visibility = View.GONE
                            }
                        }
                        else -> mainDetail.findViewById<ImageView>(R.id.ivdetailcardedit).visibility = View.GONE
                    }
                } else {
                    mainDetail.findViewById<ImageView>(R.id.ivdetailcardedit).visibility = View.GONE
                }
                // The right icon switches to the chat image with tag "chat" and is made visible.
                mainDetail.findViewById<ImageView>(R.id.ivrighticon).setImageResource(R.drawable.esp_lib_drawable_ic_chat_white)
                mainDetail.findViewById<ImageView>(R.id.ivrighticon).tag = "chat"
                mainDetail.findViewById<ImageView>(R.id.ivrighticon).visibility = View.VISIBLE
                viewOnly = true
                mainDetail.setReferenceData()
                mainDetail.executeFeedbackApiCall()
                mainDetail.setRequestPermissions()
            } else if (application.getType().equals("SUBMISSION_REQUEST")) {
                mainDetail.executeChildDefApplicantsApiCall(mainDetail.mApplication?.definitionId!!, null, true)
            }

            mainDetail.formFields = ESP_LIB_GenerateFormObject.formFields(application.form, viewOnly, requestDetailDAO.application?.sectionValues)

            for (dynamicFormSection in mainDetail.formFields) {
                for (dynamicFormSectionFieldsCardDAOS in dynamicFormSection.fieldsCardsList.orEmpty()) {

                    //Exclude blank items from submission request form
                    val dynamicFormSectionFieldsDAOS = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                    for (dynamicFormSectionFieldDAO in dynamicFormSectionFieldsCardDAOS.fields.orEmpty()) {
                        // Submission requests keep only fields with a value that is non-null,
                        // non-empty and not "-". Values "abc", "", null and "-" keep only "abc".
                        // Other types keep every field.
                        if (application.getType().equals(mainDetail.getString(R.string.esp_lib_text_submission_request), ignoreCase = true)) {
                            if (dynamicFormSectionFieldDAO.value != null && dynamicFormSectionFieldDAO.value!!.length != 0 && !dynamicFormSectionFieldDAO.value.equals("-")) {
                                dynamicFormSectionFieldsDAOS.add(dynamicFormSectionFieldDAO)
                            }
                        } else {
                            dynamicFormSectionFieldsDAOS.add(dynamicFormSectionFieldDAO)
                        }
                    }
                    // Replacing the card's list in place means the later setMainFormData call
                    // receives the filtered fields.
                    dynamicFormSectionFieldsCardDAOS.fields = dynamicFormSectionFieldsDAOS

                    var isTriggerResponse = false
                    val firstMatchingTrigger = dynamicFormSectionFieldsCardDAOS.fields?.firstOrNull { it.isTigger() }
                    if (firstMatchingTrigger != null) {
                        isTriggerResponse = true
                    }

                    if (isTriggerResponse && !viewOnly) {
                        // This runs once for every editable card holding a trigger field, so
                        // several cards cause several calls.
                        mainDetail.executeMappedAndCalculatedFields()
                    }
                }
            }

            // Stage data is filled only for an existing, non-drafted, non-resubmitted request
            // opened from the assessor side.
            if (!mainDetail.isAddApplication() && !mainDetail.isDrafted() && !mainDetail.isResubmit()) {
                if (mainDetail.isComingfromAssessor()) {
                    mainDetail.populateStagesData(sections, application.getSectionValues())
                }
            }

            val linkStage = sections.firstOrNull { it.isLinkStage() }
            if (linkStage != null) {
                // The first link stage adds a read-only, visible type-1 field with its assigned
                // user to the last card of the last section. It is added after filtering, so it
                // stays even with a blank value.
                val dynamicFormSectionFieldDAO = ESP_LIB_DynamicFormSectionFieldDAO()
                dynamicFormSectionFieldDAO.label = mainDetail.getString(R.string.esp_lib_text_assignedTo)
                dynamicFormSectionFieldDAO.value = linkStage.assignedToUser
                dynamicFormSectionFieldDAO.type = 1
                dynamicFormSectionFieldDAO.viewOnly = true
                dynamicFormSectionFieldDAO.visible = true
                mainDetail.formFields.last().fieldsCardsList?.last()?.fields?.add(dynamicFormSectionFieldDAO)
            }

            mainDetail.populateDetailTopCardData(application.getSummary())

            // This runs after the filtering and the link-stage append, so both are reflected in
            // the shown form.
            mainDetail.setMainFormData(mainDetail.formFields)

            if (!viewOnly) {
                mainDetail.findViewById<AppCompatTextView>(R.id.definitionDescription).text = application.getDescription()
                mainDetail.findViewById<AppCompatTextView>(R.id.definitionNameTitle).text = application.getName()
                mainDetail.findViewById<AppCompatButton>(R.id.submit_btn).visibility = View.VISIBLE
                mainDetail.findViewById<RelativeLayout>(R.id.parentLayout).setBackgroundColor(ContextCompat.getColor(mainDetail.bContext!!, R.color.esp_lib_color_white))

                // Handler() binds to the calling thread's Looper; Retrofit delivers Android
                // callbacks on the main thread. The runnable receives this callback and the
                // response after 500 ms.
                Handler().postDelayed(ESP_LIB_Main_DetailOnResponseRunnable(this, requestDetailDAO), 500)
            } else {
                mainDetail.findViewById<RelativeLayout>(R.id.rldetailrow).visibility = View.VISIBLE
            }

            // Document and feedback access are set up in both the editable and read-only modes.
            mainDetail.allowDocument()
            mainDetail.allowFeedback()
        } else {
            // This branch covers a null body or a body without an application.
            mainDetail.dismissLoader()
            ESP_LIB_CommonMethods().messageBox(mainDetail.getString(R.string.esp_lib_text_some_thing_went_wrong), mainDetail.bContext as Activity?)
        }

        EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "closefullscreendialog"))
    }

    /**
     * Network or conversion failures get the same message and dialog-closing event as an empty
     * response.
     */
    override fun onFailure(call: Call<ESP_LIB_RequestDetailDAO>?, t: Throwable?) {
        mainDetail.dismissLoader()
        ESP_LIB_CommonMethods().messageBox(mainDetail.getString(R.string.esp_lib_text_some_thing_went_wrong), mainDetail.bContext as Activity?)

        EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "closefullscreendialog"))
    }
}
