package com.lormetra.indicators.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.MeetingParticipantModel
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.data.remote.service.ServingModelWebApiInterface
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import java.io.File
import java.math.BigDecimal
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for creating an indicator that is marked as followed, either assigned to an owner or
 * shared with participants. It also accepts an optional attached file from the picker callbacks.
 */
class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    companion object {
        /**
         * The caller's bundle is nested under the "data" extra rather than merged into the
         * intent's extras.
         */
        fun getStarterIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, AddActivityFollowing::class.java)
            intent.putExtra("data", bundle)
            return intent
        }
    }

    private var actualValueBd: BigDecimal? = null
    private var boardId: Int? = null
    private var defaultCategory: Int = 0
    private var dueDateAPIFormat: String? = null
    private var file: ChosenFile? = null
    private var isImportant = false
    private var jobTacticId: Int? = null
    private var ownerUserId: Int? = null
    private var recurrenceDistribution: Int? = null
    private var recurrenceEndsAfterTimes: Int? = null
    private var recurrenceEndsOnDate: String? = null
    private var recurrenceInterval: Int? = null
    private var recurrenceOnMonthDate: RecurrenceOnMonthDate? = null
    private var recurrenceOnMonthDay: RecurrenceOnMonthDay? = null
    private var recurrenceStartsOnDate: String? = null
    private var recurrenceType: Int? = null
    private var selectedCondition: String? = null
    private var sharedDueDateAPIFormat: String? = null
    private var startDateAPIFormat: String? = null
    private var targetValueBd: BigDecimal? = null
    private var isFollowing = true
    /**
     * Defaults to 100 and is sent unless set to null.
     */
    private var weight: Int? = 100
    private lateinit var meetingParticipantModels: ArrayList<MeetingParticipantModel>
    private lateinit var recurrenceDays: ArrayList<Int>
    private var isAssignedContainerVisible = false

    /**
     * Builds every multipart field from the current form and the recurrence state, then sends one
     * create request. Nullable parts are passed as null and left out of the request.
     */
    private fun createActivity() {
        showProgress()
        val title: RequestBody
        val description: RequestBody?
        val dueDate: RequestBody?
        val targetUnit: RequestBody
        val descriptionText: String
        // isAssignedContainerVisible picks between two parallel forms: the assigned form and the
        // shared form. Every field read below follows the same switch, so a new field must read
        // from the form that matches.
        val finalDueDateApiFormat = if (isAssignedContainerVisible) dueDateAPIFormat else sharedDueDateAPIFormat
        title = (
            if (isAssignedContainerVisible) findViewById<EditText>(R.id.title_add_activity_edit_text).text.toString()
            else findViewById<EditText>(R.id.shared_title_add_activity_edit_text).text.toString()
        ).toRequestBody("text/plain".toMediaTypeOrNull())
        descriptionText = if (isAssignedContainerVisible) findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString()
        else findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.toString()
        // A description that is blank after trimming is left out of the request, but a non-blank
        // one is sent untrimmed.
        description = if (descriptionText.trim().isEmpty()) null else descriptionText.toRequestBody("text/plain".toMediaTypeOrNull())
        dueDate = if (finalDueDateApiFormat != null) finalDueDateApiFormat.toRequestBody("text/plain".toMediaTypeOrNull()) else null
        targetUnit = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val startDate: RequestBody? = this.startDateAPIFormat?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        val parentBoardId: RequestBody? = if (boardId != null) boardId.toString().toRequestBody("text/plain".toMediaTypeOrNull()) else null
        val jobTacticsId: RequestBody? = if (jobTacticId != null) jobTacticId.toString().toRequestBody("text/plain".toMediaTypeOrNull()) else null
        // ownerUserId is converted with toString without a null check, so a null owner becomes the
        // text "null". It is only passed to the call when the assigned form is visible.
        val userId: RequestBody? = ownerUserId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val weight: RequestBody? = if (this.weight != null) this.weight.toString().toRequestBody("text/plain".toMediaTypeOrNull()) else null
        // The operator code is taken from the displayed condition text: "more than" maps to 2,
        // "equal" to 3, and anything else, including null, maps to 1.
        val targetOperator: RequestBody? = (when (selectedCondition) {
            getString(R.string.cond_more_than) -> 2
            getString(R.string.cond_equal) -> 3
            else -> 1
        }).toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // A null BigDecimal is sent as the literal text "null", not left out of the request.
        val actualValue: RequestBody = actualValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val targetValue: RequestBody = targetValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val sources: HashMap<String, String> = getSources()
        val tags: HashMap<String, String> = getTags()
        val recurrenceType: RequestBody? = this.recurrenceType?.toString()?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceInterval: RequestBody? = this.recurrenceInterval?.toString()?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceOnWeekDays: HashMap<String, String> = hashMapOf<String, String>().apply {
            // Each selected weekday becomes an indexed form key, for example [3, 5] gives
            // RecurrenceOnWeekDays[0]=3 and RecurrenceOnWeekDays[1]=5. This throws if
            // recurrenceDays was never initialized.
            recurrenceDays.forEachIndexed { index, value ->
                put("RecurrenceOnWeekDays[$index]", value.toString())
            }
        }

        val recurrenceOnMonthDateDate: RequestBody? = this.recurrenceOnMonthDate?.date?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceOnMonthDateDateType: RequestBody? = this.recurrenceOnMonthDate?.dateType?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceOnMonthDayWeekDay: RequestBody? = this.recurrenceOnMonthDay?.weekDay?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceOnMonthDayWeekDayOccurrence: RequestBody? = this.recurrenceOnMonthDay?.weekDayOccurrence?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }

        val recurrenceOnMonthDistribution: RequestBody? = this.recurrenceDistribution?.toString()?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceEndsOnDate: RequestBody? = this.recurrenceEndsOnDate?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceStartsOnDate: RequestBody? = this.recurrenceStartsOnDate?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // Zero is treated as "no end count", so the field is left out instead of being sent as 0.
        val recurrenceEndsAfterTimes: RequestBody? = this.recurrenceEndsAfterTimes?.takeIf { it != 0 }?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val shareWithIds: HashMap<String, String> = hashMapOf<String, String>().apply {
            // The index comes from the full participant list, not from the checked subset. Keys
            // can therefore skip numbers, for example ShareWithIds[0] and ShareWithIds[2] when the
            // middle participant is unchecked. Entries with id -1 are never sent.
            meetingParticipantModels.forEachIndexed { index, value ->
                if (value.isChecked && value.id != -1) {
                    put("ShareWithIds[$index]", value.id.toString())
                }
            }
        }

        val multipartBodyMap = hashMapOf<String, RequestBody>()
        file?.also {
            val requestBody: RequestBody = File(it.originalPath).asRequestBody(it.mimeType.toMediaTypeOrNull())
            // The part name carries the file name for the multipart upload
            multipartBodyMap["file\"; filename=\"${it.displayName}\""] = requestBody
        }
        // Only recurrence types 1 and 2 go to the CreateRecurring endpoint. Any other type, or
        // null, uses Create, even though the recurrence fields are still sent.
        val apiUrl = when (this.recurrenceType) {
            1, 2 -> String.format("%s%s", "https://portal.example/WebApi/", "api/IndicatorStemeXe/CreateRecurring")
            else -> String.format("%s%s", "https://portal.example/WebApi/", "api/IndicatorStemeXe/Create")
        }
        val apiInterface: ServingModelWebApiInterface = RestClient.getClient(isJson = false)
        val token = IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        val call = apiInterface.createStemexeIndicator(
                apiUrl,
                token,
                "*",
                multipartBodyMap,
                title,
                dueDate,
                isImportant,
                isFollowing,
                targetUnit,
                description,
                parentBoardId,
                jobTacticsId,
                if (isAssignedContainerVisible) userId else null,
                weight,
                targetOperator,
                actualValue,
                targetValue,
                null,
                null,
                null,
                null,
                null,
                null,
                recurrenceType,
                recurrenceInterval,
                recurrenceOnWeekDays,
                recurrenceOnMonthDateDate,
                recurrenceOnMonthDateDateType,
                recurrenceOnMonthDayWeekDay,
                recurrenceOnMonthDayWeekDayOccurrence,
                recurrenceEndsOnDate,
                recurrenceStartsOnDate,
                recurrenceEndsAfterTimes,
                recurrenceOnMonthDistribution,
                null,
                null,
                !isAssignedContainerVisible,
                if (!isAssignedContainerVisible) findViewById<EditText>(R.id.max_number_of_people_edit_text).text.let {
                    // An empty max-people box sends null rather than 0. Any other non-numeric text
                    // makes toInt throw here, before the request is built.
                    if (it.isNotEmpty()) it.toString().toInt() else null
                } else null,
                if (!isAssignedContainerVisible) shareWithIds else hashMapOf(),
                if (isAssignedContainerVisible) startDate else null,
                sources,
                tags,
                defaultCategory
        )

        // The progress indicator shown at the start is hidden on both the response and the failure
        // path, so every exit from this request must call hideProgress.
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                val body = response.body()
                // A 2xx response with an empty body is shown as the same error toast as an HTTP
                // failure. The activity closes only when both the status and the body are present.
                if (!response.isSuccessful || body == null) {
                    showError(this@AddActivityFollowing,
                            Error(ErrorType.TOAST, "Something went wrong!"))
                    return
                }
                checkAndCloseActivity()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                showError(this@AddActivityFollowing,
                        Error(ErrorType.TOAST, "Something went wrong!"))
            }
        })
    }

    private fun getSources(): HashMap<String, String> = getMappedSources()

}
