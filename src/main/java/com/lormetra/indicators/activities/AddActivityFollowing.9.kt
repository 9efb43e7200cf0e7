package com.lormetra.indicators.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.AttachmentViewModel
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.SelectedListItem
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.fragments.AllAttachmentsFragment
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    private var isForReAssign: Boolean = false
    private val preferencesHelper = IndicatorPreference.getInstance()
    private var isImportant: Boolean = false
    private var isFollowing: Boolean = true
    private var unitList = ArrayList<String>()
    private var dueDateAPIFormat: String? = null
    private var selectedCondition: String? = null
    private var weight: Int? = 100
    private var jobTacticId: Int? = null
    private var boardId: Int? = null
    private var ownerUserId: Int? = null
    private var targetValueBd: BigDecimal? = null
    private var actualValueBd: BigDecimal? = null
    private var editData: IndicatorStemexDetails? = null

    companion object {
        fun getStarterIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, AddActivityFollowing::class.java)
            // Callers' arguments travel as a nested bundle under "data", not as individual extras.
            intent.putExtra("data", bundle)
            return intent
        }
    }

    private var file: ChosenFile? = null

    private fun addAttachmentsFragment(attachment: AttachmentViewModel) {
        // Swaps the upload prompt for the attachment view; replace keeps at most one attachments
        // fragment in the container.
        findViewById<LinearLayout>(R.id.upload_attachment_linear_layout).gone()
        findViewById<LinearLayout>(R.id.attached_file_linear_layout).visible()
        val mBundle = Bundle()
        mBundle.putBoolean("isFromAddActivity", true)
        mBundle.putBoolean("isComplete", false)
        mBundle.putBoolean("isCancel", false)
        mBundle.putInt("appType", 0)
        mBundle.putSerializable("attachmentViewModel", attachment)

        val fragment = AllAttachmentsFragment()
        fragment.arguments = mBundle

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_layout_attachments_notes_activities_container, fragment).commit()
    }

    // Wraps a local audio file as the activity's attachment
    private fun updateAttachment(file: File) {
        val newFile = ChosenFile()
        newFile.mimeType = "audio/wav"
        newFile.originalPath = file.absolutePath
        newFile.displayName = file.name
        newFile.size = file.length()
        val newAttachment = AttachmentViewModel()
        newAttachment.name = file.name
        // Integer division truncates: a 1,500-byte file shows as 1 KB and anything under 1,024
        // bytes as 0.
        newAttachment.sizeInKB = file.length().div(1024)
        newAttachment.fileType = getMiMType("audio/wav")
        this.file = newFile
        addAttachmentsFragment(newAttachment)
    }

    override fun onImagesChosen(images: MutableList<ChosenImage>?) {

        val newAttachment = AttachmentViewModel()
        // Only the first chosen image is used; the list is assumed non-null and non-empty,
        // otherwise this throws.
        newAttachment.name = images!!.get(0).displayName
        newAttachment.sizeInKB = images.get(0).size.div(1024)
        val mimeType = images.get(0).mimeType
        newAttachment.fileType = getMiMType(mimeType)
        file = images.get(0)
        addAttachmentsFragment(newAttachment)
    }

    private fun updateUnits() {
        showProgress(this@AddActivityFollowing)
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUnits(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), ""), object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {

                    val responseCode = responseBody.responseCode
                    // Only response code 2000 counts as success; any other code leaves the
                    // previous unit list untouched.
                    if (responseCode != null && responseCode == 2000) {
                        val responseResult = responseBody.responseResult

                        if(responseResult != null) {
                            // The result is re-serialised to JSON and parsed as a list because its
                            // runtime type is not known to be a list of items.
                            val listType = object : TypeToken<ArrayList<SelectedListItem?>?>() {}.type
                            val defaultObj = Gson().fromJson<Any>(responseResult.toString(), listType) as ArrayList<SelectedListItem>
                            // Clearing happens only after parsing succeeds, so a failed or empty
                            // response keeps the existing suggestions.
                            unitList.clear()
                            for (unit in defaultObj) {
                                // Unnamed units are skipped so the suggestion list holds only
                                // non-empty names.
                                if (!unit.name.isNullOrEmpty()) unitList.add(unit.name!!)
                            }
                        }
                    }
                }
            }

        })
    }


    /**
     * Parses both numeric fields into the stored values before dispatching, because the create,
     * update and reassign requests read those fields rather than the text boxes.
     */
    private fun validateAndPerformAction(isUpdate: Boolean = false) {
        try {
            // An empty target field defaults to 100, and text that BigDecimal cannot parse also
            // falls back to 100, so a target is always set after this block.
            targetValueBd = if(findViewById<EditText>(R.id.target_edit_text).text.isEmpty()) {
                BigDecimal(100)
            } else {
                BigDecimal(findViewById<EditText>(R.id.target_edit_text).text.toString())
            }
        } catch (e: Exception) {
            targetValueBd = BigDecimal(100)
        }

        try {
            // An empty actual field leaves the value null, but unparseable text becomes zero, so
            // the two cases reach the server differently.
            actualValueBd = if(findViewById<EditText>(R.id.actual_edit_text).text.isEmpty()) {
                null
            } else {
                BigDecimal(findViewById<EditText>(R.id.actual_edit_text).text.toString())
            }
        } catch (e: Exception) {
            actualValueBd = BigDecimal.ZERO
        }

        // Reassignment is a kind of update, so it only happens when isUpdate is true; creation
        // ignores isForReAssign.
        if (isUpdate) {
            if(!isForReAssign) {
                updateActivity()
            } else  {
                reAssignActivity()
            }
        } else {
            createActivity()
        }
    }

    private fun reAssignActivity() {
        showProgress(this@AddActivityFollowing)

        // A null edit record or id leaves this part null and it is left out of the request, unlike
        // the ids below.
        val id = editData?.id?.toRequestBody("text/plain".toMediaTypeOrNull())
        val activityTitle = findViewById<EditText>(R.id.title_add_activity_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val endDate = dueDateAPIFormat?.toRequestBody("text/plain".toMediaTypeOrNull())
        val unitMeasure = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val note = findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // Kotlin's toString on a null Int yields "null", so unset board, tactic or owner ids are
        // sent as that text rather than omitted.
        val servingIndicatorId = boardId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val goalId = jobTacticId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val responsibleUserId = ownerUserId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val activityCalendar = weight?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        // Maps the chosen condition label to the numeric code the API expects: "more than" is 2,
        // "equal" is 3, and any other label, including none selected, is 1.
        val setTargetCondition = when(selectedCondition) {
            getString(R.string.cond_more_than) -> {
                2.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
            getString(R.string.cond_equal) -> {
                3.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
            else -> {
                1.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
        }
        // The actual value is sent under the target-value field and the target under the
        // minimum-target field. A null actual value becomes the literal text "null".
        val targetValue = actualValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val minimumTargetValue = targetValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        // Reassignment always marks the activity status as "ReAssigned", whatever its status was
        // before.
        val actualStatus = "ReAssigned".toRequestBody("text/plain".toMediaTypeOrNull())
        val filesToSend = HashMap<String, RequestBody>()
        // Only the last picked image or recorded audio is uploaded; with none picked the map stays
        // empty and no file part is sent.
        file?.let {
            val mFile = File(it.originalPath)
            val requestFile: RequestBody = mFile.asRequestBody(it.mimeType.toMediaTypeOrNull())
            // The map key smuggles the filename into the multipart Content-Disposition header: the
            // closing quote after "file" ends the name, so the part is sent as name="file";
            // filename="<displayName>". Display names containing a quote would break this header.
            val key = "file\"; filename=\"${it.displayName}\""
            filesToSend[key] = requestFile
        }

        val call = RestClient.getClient().reAssignStemexIndicator(IndicatorPreference.getInstance().getStringPreference(
            "SIMPLE_STRATA_ACCESS_TOKEN"), "*", id, filesToSend, activityTitle, endDate, isImportant, isFollowing, unitMeasure, note, actualStatus, servingIndicatorId, goalId, responsibleUserId, activityCalendar, setTargetCondition, targetValue, minimumTargetValue, null, null, null, null, null, null)
        call.enqueue(object: Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                showError(this@AddActivityFollowing, Error(ErrorType.TOAST, "Something went wrong!"))
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()

                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    // Any successful HTTP response with a body closes the screen; the response
                    // code inside the body is not checked here, unlike in updateUnits.
                    onBackPressed()
                } else {
                    showError(this@AddActivityFollowing, Error(ErrorType.TOAST, "Something went wrong!"))
                }
            }

        })
    }

}
