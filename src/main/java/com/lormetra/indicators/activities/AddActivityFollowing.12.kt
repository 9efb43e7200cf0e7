package com.lormetra.indicators.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.Contact
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.MeetingParticipantModel
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.fragments.PlatformFragment
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.lormetra.indicators.views.ChipsView
import com.lormetra.indicators.views.TagInputView
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import java.io.File
import java.math.BigDecimal
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for creating or editing an indicator; the edit path posts multipart fields and a chosen
 * file, then closes with RESULT_OK.
 */
class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    companion object {
        private const val DATE_DISPLAY_FORMAT = "dd MMM yyyy"
        private const val DATE_API_SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss"

        private const val BUNDLE_INTENT_KEY = "data"

        /**
         * The caller's bundle is nested under the single "data" extra, so the receiving side must
         * unwrap that key before reading its fields.
         */
        fun getStarterIntent(context: Context, bundle: Bundle): Intent {
            return Intent(context, AddActivityFollowing::class.java)
                .also {
                    it.putExtra(BUNDLE_INTENT_KEY, bundle)
                }
        }
    }

    private var defaultCategory: Int = 0
    private var isFromInsideFollowing: Boolean = false
    private var platformFragment: PlatformFragment? = null

    private var isImportant: Boolean = false
    private var isFollowing: Boolean = true
    private var dueDateAPIFormat: String? = null
    private var startDateAPIFormat: String? = null
    private var sharedDueDateAPIFormat: String? = null
    private var boardId: Int? = null
    private var jobTacticId: Int? = null
    private var ownerUserId: Int? = null
    private var isRecurrenceMonth: Boolean = false
    private var weight: Int? = 100

    // Recurrence
    private var recurrenceEndsOnDate: String? = null
    private var recurrenceStartsOnDate: String? = null
    private var recurrenceDays: ArrayList<Int>? = ArrayList()
    private var recurrenceType: Int? = null
    private var recurrenceInterval: Int? = null
    private var recurrenceDistribution: Int? = null
    private var recurrenceEndsAfterTimes: Int? = null
    private var recurrenceOnMonthDate: RecurrenceOnMonthDate? = null
    private var recurrenceOnMonthDay: RecurrenceOnMonthDay? = null
    private var recurrenceEndsOn: String? = null
    private var recurrenceStartsOn: String? = null

    private var selectedCondition: String? = null
    private var actualValueBd: BigDecimal? = null
    private var targetValueBd: BigDecimal? = null

    private var editData: IndicatorStemexDetails? = null
    private var file: ChosenFile? = null

    private var isAdvancedModeOn: Boolean = false

    private lateinit var meetingParticipantModels: ArrayList<MeetingParticipantModel>
    private var isAssignedContainerVisible = false

    private fun updateActivity() {
        showProgress()
        val title: RequestBody
        val notes: String?
        val dueDate: String?
        if (isAssignedContainerVisible) {
            title = findViewById<EditText>(R.id.title_add_activity_edit_text)
                .text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            notes = if (findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString().trim().isEmpty())
                null
            else findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString()
            dueDate = dueDateAPIFormat
        } else {
            title = findViewById<EditText>(R.id.shared_title_add_activity_edit_text)
                .text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            notes = if (findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.toString().trim().isEmpty())
                null
            else findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.toString()
            dueDate = sharedDueDateAPIFormat
        }

        // id is null when not editing, so the update request then carries no id part.
        val id: RequestBody? = editData?.id?.toRequestBody("text/plain".toMediaTypeOrNull())
        val titleBody = title
        val dueDateBody: RequestBody? = dueDate?.toRequestBody("text/plain".toMediaTypeOrNull())
        val isImportantBody: Boolean = isImportant
        val isFollowingBody: Boolean = isFollowing
        val targetUnitBody: RequestBody = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
            .text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val notesBody: RequestBody? = notes?.toRequestBody("text/plain".toMediaTypeOrNull())
        // A null boardId becomes the text "null" here, not an absent part; the same holds for the
        // job tactic, owner, actual and target values below.
        val boardBody: RequestBody? = boardId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val jobTacticBody: RequestBody? = jobTacticId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val ownerBody: RequestBody? = ownerUserId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val isRecurrenceMonthBody: Boolean? = null
        val weightBody: RequestBody? = weight?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        // The condition is matched against localized strings: "more than" maps to 2, "equal" to 3,
        // and anything else, including no selection, maps to 1.
        val conditionBody: RequestBody? =
            when(selectedCondition) {
                getString(R.string.cond_more_than) -> 2.toString()
                getString(R.string.cond_equal) -> 3.toString()
                else -> 1.toString()
            }.toRequestBody("text/plain".toMediaTypeOrNull())
        val actualValueBody: RequestBody? = actualValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val targetValueBody: RequestBody? = targetValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val isArchiveBody: Boolean? = null
        val seeUpdatesText: String? = null
        val isPrivateBody: Boolean? = null
        val isFileUploadBody: Boolean = false
        val platformBody: String? = null
        val attachmentCountBody: String? = null
        // Share ids are keyed by list position, so skipped rows leave gaps; with participants at
        // index 0 and 2 checked, only "ShareWithIds[0]" and "ShareWithIds[2]" are sent. Rows with
        // id -1 are never sent.
        val shareWithIdsMap: HashMap<String, String>? = if (isAssignedContainerVisible) {
            HashMap()
        } else {
            val hashMap = HashMap<String, String>()
            meetingParticipantModels.forEachIndexed { index, model ->
                if (model.isChecked && model.id != -1) {
                    hashMap["ShareWithIds[$index]"] = model.id.toString()
                }
            }
            hashMap
        }
        val maxNumberOfPeople: Int? = if (isAssignedContainerVisible) {
            null
        } else {
            // toInt() throws NumberFormatException when the field is blank or not a number, so an
            // empty max-people field in shared mode aborts the update after the progress indicator
            // is already showing.
            findViewById<EditText>(R.id.max_number_of_people_edit_text).text?.toString()?.toInt()
        }
        // The start date is sent only in assigned mode; the owner id follows the same rule in the
        // call below, while share ids and max people apply only in shared mode.
        val startDate: RequestBody? = if (isAssignedContainerVisible) {
            startDateAPIFormat?.toRequestBody("text/plain".toMediaTypeOrNull())
        } else {
            null
        }
        val sources = getSources()
        val tags = getTags()

        val attachments: HashMap<String, RequestBody>? = HashMap()
        file?.let { file ->
            val imgFile = File(file.originalPath)
            val fileBody = imgFile.asRequestBody(file.mimeType.toMediaTypeOrNull())
            // The key carries the filename inside the part name, so the multipart header reads
            // name="file"; filename="<displayName>" and the server sees it as a file part.
            attachments?.put("file\"; filename=\"" + file.displayName + "\"", fileBody)
        }
        val serviceName = "IndicatorStemeXe"
        val apiName = "Update"
        val webApi = RestClient.getClient(isTokenRequired = false)
        // The token is passed explicitly, which is why the client is built without one.
        val call = webApi.updateStemexeIndicator(
            String.format("%s%s", "https://web.remote-api.example/WebApi/", "api/$serviceName/$apiName"), id, IndicatorPreference.instance.getStringPreference(
                "SIMPLE_STRATA_ACCESS_TOKEN"),
            "*", attachments, titleBody, dueDateBody, isImportantBody, isFollowingBody, targetUnitBody,
            notesBody, boardBody, jobTacticBody, if (isAssignedContainerVisible) ownerBody else null, weightBody, conditionBody,
            actualValueBody, targetValueBody, isArchiveBody, isRecurrenceMonthBody, seeUpdatesText,
            isPrivateBody, null, null, isFileUploadBody, platformBody, attachmentCountBody, shareWithIdsMap,
            !isAssignedContainerVisible, maxNumberOfPeople, startDate,
            sources, tags, defaultCategory
        )
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                val baseResponse = response.body()
                // A 2xx response with an empty body still counts as a failure.
                if (!response.isSuccessful || baseResponse == null) {
                    this@AddActivityFollowing.showError(Error(ErrorType.TOAST,"Something went wrong!"))
                    return
                }
                // Closing goes through the overridden onBackPressed, which sets RESULT_OK first.
                onBackPressed()
            }
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                this@AddActivityFollowing.showError(Error(ErrorType.TOAST,"Something went wrong!"))
            }
        })
    }

    /**
     * Only the assigned-mode title field is checked; the shared title is ignored here.
     */
    fun isTitleAdded(): Boolean = findViewById<EditText>(R.id.title_add_activity_edit_text)
        .text.toString().trim().isNotEmpty()

    override fun onError(message: String) {

    }

    /**
     * With "more activities" ticked, the form is reset for another entry instead of closing.
     */
    private fun checkAndCloseActivity() {
        if (findViewById<CheckBox>(R.id.more_activities_checkbox).isChecked) {
            showError(Error(ErrorType.TOAST,"Activity has been assigned Successfully."))
            resetAllFieldToDefault()
        } else {
            onBackPressed()
        }
    }

    private fun resetAllFieldToDefault() {
        // Resetting relies on click handlers to restore the selector, importance, following and
        // advanced-mode toggles, so those handlers must act as toggles from their current state.
        findViewById<TextView>(R.id.activity_selector).performClick()
        // When opened from inside a following, the assignee is kept, so a repeated entry goes to
        // the same owner.
        if (!isFromInsideFollowing) {
            findViewById<EditText>(R.id.assign_to_edit_text).text.clear()
            ownerUserId = null
        }
        changeButtonStatus(false)
        findViewById<EditText>(R.id.title_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.shared_title_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.date_edit_text).setText(
            getFormattedDate(DATE_DISPLAY_FORMAT, Calendar.getInstance().time)
        )
        findViewById<EditText>(R.id.shared_date_edit_text).setText(
            getFormattedDate(DATE_DISPLAY_FORMAT, Calendar.getInstance().time)
        )
        // The shown date and the API date come from separate Calendar reads; they can differ if
        // the reset runs across midnight.
        dueDateAPIFormat = getFormattedDate(DATE_API_SERVER_FORMAT, Calendar.getInstance().time)
        sharedDueDateAPIFormat = getFormattedDate(DATE_API_SERVER_FORMAT, Calendar.getInstance().time)
        findViewById<EditText>(R.id.start_date_edit_text).text.clear()
        startDateAPIFormat = null
        findViewById<EditText>(R.id.notes_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.clear()
        platformFragment?.resetAllPlatforms(true)
        findViewById<LinearLayout>(R.id.important_selected_linear_layout).performClick()
        findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).performClick()
        findViewById<EditText>(R.id.max_number_of_people_edit_text).text.clear()
        disableAttachmentView()
        findViewById<TagInputView>(R.id.tag_input_view).resetTags()
        recurrenceType = null
        recurrenceInterval = null
        recurrenceDistribution = null
        recurrenceEndsAfterTimes = null
        recurrenceDays = ArrayList()
        recurrenceEndsOnDate = null
        recurrenceStartsOnDate = null
        recurrenceOnMonthDate = null
        recurrenceOnMonthDay = null
        recurrenceEndsOn = null
        recurrenceStartsOn = null
        isRecurrenceMonth = false
        findViewById<TextView>(R.id.recurrence_repeat_text_view).setText(R.string.none)
        // The advanced panel is clicked only when it is open, so the click closes it and is not
        // turned on by mistake.
        if (isAdvancedModeOn) {
            findViewById<LinearLayout>(R.id.advanced_mode_add_activity_container).performClick()
        }
        findViewById<EditText>(R.id.target_edit_text).text.clear()
        findViewById<EditText>(R.id.actual_edit_text).text.clear()
        meetingParticipantModels.clear()
        // Chips are first copied to a separate list so that removing them does not change the
        // collection being iterated.
        val chipList = ArrayList<Contact>()
        findViewById<ChipsView>(R.id.share_with_chip_view).chips
            .forEach { chip ->
                chipList.add(chip.contact)
            }
        chipList.forEach {
            findViewById<ChipsView>(R.id.share_with_chip_view).removeChipBy(it)
        }
        performActionOnUnFocus()
    }

    override fun onBackPressed() {
        // RESULT_OK is set on every back press, including a plain cancel, so callers cannot use
        // the result code to tell whether anything was saved.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
