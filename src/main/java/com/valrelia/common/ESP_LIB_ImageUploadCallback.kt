/*
 * Handles the server's reply after a file is uploaded for a form field and writes the result back
 * into that field. On success it hides the loader and resolves the local uri to read the file's
 * name and size. It then fills in the field's details and value, refreshes both form lists and
 * posts events that trigger other parts of the form. Any exception along the way is caught and
 * turned into an attachment error alert. A failed network call shows a short message instead.
 */
package com.valrelia.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.valrelia.R
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_ResponseFileUploadDAO
import com.valrelia.viewholders.ESP_LIB_CriteriaViewHolder

import java.io.File

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_ImageUploadCallback(
    private val loadingView: View,
    private val bContext: Context?,
    private val uri: Uri,
    private val fieldToBeUpdated: ESP_LIB_DynamicFormSectionFieldDAO?,
    private val recyclerViewFormdata: RecyclerView?
) :
    Callback<ESP_LIB_ResponseFileUploadDAO> {

    @SuppressLint("NotifyDataSetChanged")
    override fun onResponse(
        call: Call<ESP_LIB_ResponseFileUploadDAO>,
        response: Response<ESP_LIB_ResponseFileUploadDAO>
    ) {
        // The loader is hidden before any other step, so it is gone whether the steps after this
        // succeed or fail.
        loadingView.visibility = View.GONE
        try {
            // Name and size are taken from the local file, not from the server, so a uri that
            // cannot be turned into a path throws here and leads to the error alert.
            val path = ESP_LIB_RealPathUtil.getPath(bContext!!, uri)
            val file = File(path!!)
            val fileSize =
                ESP_LIB_CommonMethods().getAttachmentFileSize(file.absolutePath)
            val dyanmicFormSectionFieldDetailsDAO = ESP_LIB_DyanmicFormSectionFieldDetailsDAO()
            dyanmicFormSectionFieldDetailsDAO.name = file.name
            // A missing body throws here, before the field is touched, and ends in the error alert.
            dyanmicFormSectionFieldDetailsDAO.downloadUrl = response.body()!!.downloadUrl
            dyanmicFormSectionFieldDetailsDAO.createdOn =
                ESP_LIB_CommonMethods().currentDateTime
            dyanmicFormSectionFieldDetailsDAO.fileSize = fileSize

            fieldToBeUpdated?.details = dyanmicFormSectionFieldDetailsDAO
            // The file id from the response becomes the field's value, while the download URL is
            // kept in details.
            fieldToBeUpdated?.value = response.body()?.fileId

            if (fieldToBeUpdated != null) {
                val position = fieldToBeUpdated.updatePosition
                // The changed row is refreshed by its stored position, and the full refresh below
                // also redraws the criteria list held in ESP_LIB_CriteriaViewHolder.
                recyclerViewFormdata?.adapter?.notifyItemChanged(position)
            }


            // The field is marked as validated once it has a file.
            fieldToBeUpdated?.setValidate(true)
            recyclerViewFormdata?.adapter?.notifyDataSetChanged()
            ESP_LIB_CriteriaViewHolder.criteriaFields?.adapter?.notifyDataSetChanged()

            EventBus.getDefault().post(
                EventTriggers.CustomEvent(
                    fieldToBeUpdated,
                    -1,
                    ESP_LIB_Constants.imageDownloaded
                )
            )
            // Only required fields that the user can edit ask the form to check itself again.
            if (fieldToBeUpdated != null && !fieldToBeUpdated.isReadOnly && fieldToBeUpdated.isRequired) EventBus.getDefault()
                .post(
                    EventTriggers.ValidateFormEvent()
                )
            // Only editable trigger fields ask for mapped and calculated fields to be worked out
            // again.
            if (fieldToBeUpdated!!.isTigger && !fieldToBeUpdated.isReadOnly) EventBus.getDefault()
                .post(
                    EventTriggers.MappedAndCalculatedFields()
                )

        } catch (exception: Exception) {
            exception.printStackTrace()
            ESP_LIB_CommonMethods().showAlertMessage(
                "", bContext
                    ?.getString(R.string.esp_lib_text_attachment_error), bContext!!
            )
        }
    }

    override fun onFailure(call: Call<ESP_LIB_ResponseFileUploadDAO>, t: Throwable) {
        // This context is cast to Activity, so it must be an Activity when the call fails.
        loadingView.visibility = View.GONE
        ESP_LIB_CommonMethods().messageBox(
            bContext!!
                .getString(R.string.esp_lib_text_some_thing_went_wrong),
            bContext as Activity?
        )
    }
}
