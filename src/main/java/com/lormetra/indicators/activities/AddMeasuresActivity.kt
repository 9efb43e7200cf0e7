/*
 * Collects the data for one measure on a board, either to add a new one or to update an existing
 * one, and decides which by whether a MeasureViewModel came with the intent. In add mode the user
 * picks a key result through the item selection screen (request 1200), enters a target and a
 * distribution, then moves on to the key points screen (request 2); an OK from that screen closes
 * this one with OK too. In edit mode setDataOnEdit fills the fields and the button sends
 * updateMeasure, which closes with OK on a good response. mResultId, mKeyResult and the two
 * *ToBeSent date strings are written by the picker result or the edit data and read when the
 * measure is sent or passed on. changeButtonStatus is re-run from the text watchers and the
 * spinner listener so the button tracks the required fields.
 */
package com.lormetra.indicators.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.CustomSpinnerAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.lormetra.indicators.data.models.GroupList
import com.lormetra.indicators.data.models.MeasureViewModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.CalendarUtil
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.views.MaterialSpinner
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddMeasuresActivity : BaseActivity() {

    /**
     * Read from the "board" extra in onCreate; later code force-unwraps its id and owner, so those
     * must be present.
     */
    var currentBoard: Board? = null
    /**
     * Order matters: the spinner position (0 even, 1 fixed value, 2 accumulative) is what
     * goToKeyPoint passes on.
     */
    var distributions = arrayListOf<String>()
    /**
     * Filled with Sum, Average and Last in that order, so a key result definition code n maps to
     * index n - 1.
     */
    var definitions = arrayListOf<String>()

    var distributionsAdapter: CustomSpinnerAdapter? = null
    /**
     * Server date strings kept as received and sent unchanged by updateMeasure; they stay null
     * until edit data or a picked key result sets them.
     */
    var startDateToBeSent:String? = null
    var dueDateToBeSent:String? = null
    var dueDate:Date? = null
    var dueDatesCalendar:Calendar? = null
    var mKeyResult: GroupList? = null
    /**
     * -1 means no key result has been chosen yet; the picker then gets a null value.
     */
    var mResultId:Int = -1
    var mResultName:String? = null
    override fun layoutId(): Int {
        return R.layout.activity_add_measures
    }

    companion object {
        /**
         * Both values go in as Serializable extras under "board" and "object", the keys onCreate
         * reads back; leaving measureDetail null opens the screen in add mode.
         */
        fun getIntent(ctx: Context, board: Board, measureDetail: MeasureViewModel? = null): Intent {
            val intent = Intent(ctx, AddMeasuresActivity::class.java)
            intent.putExtra("board", board)
            intent.putExtra("object",measureDetail)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        findViewById<ImageButton>(R.id.ibToolbarBack)?.apply {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(this@AddMeasuresActivity, R.drawable.ic_icon_arrow_back))
            setOnClickListener { onBackPressed() }
        }
        // A hard cast, so starting this screen without a "board" extra throws here.
        currentBoard = intent.getSerializableExtra("board") as Board
        // A safe cast, so a missing or different "object" extra just means add mode.
        val mOject  = intent.getSerializableExtra("object") as? MeasureViewModel
      dueDatesCalendar = CalendarUtil.getInstance().dueDateDefaultDate

        // Each hint is built from the board's key result label, e.g. the label plus the localized
        // "due date" text.
        currentBoard?.apply {
            findViewById<TextInputLayout>(R.id.result_text_input_layout)?.hint = "${keyResultsLabelText} *"

            findViewById<TextInputLayout>(R.id.start_tdate_text_input_layout)?.hint =
                    "${keyResultsLabelText} ${getString(R.string.start_date)}"

            findViewById<TextInputLayout>(R.id.date_text_input_layout)?.hint =
                    "${keyResultsLabelText} ${getString(R.string.due_date)}"
            findViewById<TextInputLayout>(R.id.definition_text_input_layout)?.hint =
                "${keyResultsLabelText} ${getString(R.string.definition)}"
        }

        // Must stay in this order for the 1-based definition codes used in setDataOnEdit and
        // onActivityResult.
        definitions.add(getString(R.string.def_sum))
        definitions.add(getString(R.string.def_average))
        definitions.add(getString(R.string.def_last))
        // Opens the key result picker; the selection comes back in onActivityResult (request 1200)
        findViewById<EditText>(R.id.result_edit_text)?.setOnClickListener {
            // The current key result id is passed as the lookup value, or null while mResultId is
            // still -1.
            val dao = DynamicFormSectionFieldDAO()
            dao.label = currentBoard?.keyResultsLabelText.toString()
            // Both unwraps throw if the board or its id is null.
            dao.objectId = currentBoard!!.id!!
            dao.type = 66
            dao.value = if (mResultId == -1)null else mResultId.toString()
            val bundle = Bundle()
            bundle.putSerializable("lookupObject", dao)
            val intent = Intent(this, ActivityItemSelectionActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1200)
        }
        // The same button adds or updates, depending on whether a measure came with the intent.
        findViewById<AppCompatButton>(R.id.add_measures_button)?.setOnClickListener {
            if (mOject == null){
                goToKeyPoint()
            }
            else {
                updateMeasure(mOject.id)
            }

        }

        // Shared by four fields so that each edit re-checks which required fields are filled.
        val onTextChangeListener = object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                changeButtonStatus()
            }
        }
        // Only these four fields are watched; edits to the actual value, the definition or the due
        // date do not re-check the button directly.
        findViewById<EditText>(R.id.result_edit_text).addTextChangedListener(onTextChangeListener)
        findViewById<EditText>(R.id.start_date_edit_text).addTextChangedListener(onTextChangeListener)
        findViewById<EditText>(R.id.target_edit_text).addTextChangedListener(onTextChangeListener)
        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).addTextChangedListener(onTextChangeListener)

        distributions.add(getString(R.string.even_distribution))
        distributions.add(getString(R.string.fixed_value_distribution))
        distributions.add(getString( R.string.accumulative_distribution))
        // Backs the spinner with the distributions list, so spinner positions are indexes into it.
        distributionsAdapter = CustomSpinnerAdapter(this, R.layout.row_custom_spinner, distributions, null)
        findViewById<MaterialSpinner>(R.id.distribution_spinner)?.apply {
            adapter = distributionsAdapter
            onItemSelectedListener = object : MaterialSpinner.OnItemSelectedListener{
                override fun onItemSelected(parent: MaterialSpinner, view: View?, spinnerPos: Int, l: Long) {

                    // A new distribution can enable or disable the button, because
                    // changeButtonStatus requires a selection of at least 0.
                    changeButtonStatus()
                }

                override fun onNothingSelected(parent: MaterialSpinner) {

                }
            }
        }
        // Picks the distribution matching the chosen definition
        findViewById<EditText>(R.id.definition_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Matching ignores case and is checked in order: text containing "Sum" selects 0,
            // "Average" selects 1, "Last" selects 2; any other text selects -1, which then fails
            // the spinner check in changeButtonStatus. This runs both when the user types and when
            // code sets the definition text.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                p0?.apply {
                    when  {
                        contains("Sum",true) -> findViewById<MaterialSpinner>(R.id.distribution_spinner).setSelection(0)
                        contains("Average",true) -> findViewById<MaterialSpinner>(R.id.distribution_spinner).setSelection(1)
                        contains("Last",true) -> findViewById<MaterialSpinner>(R.id.distribution_spinner).setSelection(2)

                        else -> findViewById<MaterialSpinner>(R.id.distribution_spinner).setSelection(-1)
                    }
                    // Redraws the spinner rows after the selection changes.
                    distributionsAdapter?.notifyDataSetChanged()
                }


            }

        })
        // setDataOnEdit runs after all listeners are attached, so the text it sets also drives the
        // distribution selection and the button state.
        if (mOject == null){
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.setText("${getString(R.string.add)} ${currentBoard?.measuresLabelText}")
        }
        else{
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.setText("${getString(R.string.update)} ${currentBoard?.measuresLabelText}")
            setDataOnEdit(mOject)
        }

    }

    /**
     * Builds the update from the form: an empty target is sent as "100", the actual value is sent
     * as typed, and the owner is the board's owner user id, force-unwrapped and converted to Int.
     * The access token is read from preferences on each call, and the request goes through
     * APIHelper.enqueueWithRetry.
     */
    private fun updateMeasure(measureId:Int) {
        showProgress()
        var targetValue = findViewById<EditText>(R.id.target_edit_text).text.toString()
        targetValue =if (targetValue.isEmpty()) "100" else targetValue.toString()
        val actualValue = findViewById<EditText>(R.id.actual_edit_text).text.toString()
        val measureOwnersUserId = currentBoard?.userOwner?.userId
        val smwai = RestClient.getClient(shouldAddBodyParams = false)
        val token = IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        APIHelper.enqueueWithRetry(smwai.updateMeasure(token,measureId,targetValue,actualValue,mResultId,measureOwnersUserId!!.toInt(),
            startDateToBeSent,dueDateToBeSent),object :
            Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                // Success needs all four checks to pass: an HTTP success, a body, responseCode
                // 2000 and a non-null responseResult. Any other outcome only hides the progress
                // and leaves the screen open without a message.
                if (response.isSuccessful && response.body()!=null && response.body()!!.responseCode ==2000 && response.body()!!.responseResult!=null){
                    setResult(Activity.RESULT_OK)
                    finish()
                }

            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }

        })
    }

    /**
     * Switches the form to edit mode. The actual value field is shown and the distribution spinner
     * is hidden, but the spinner's selection still gates the button; it is set indirectly through
     * the definition text watcher. A null or 0 definition code sets no definition text.
     */
    private fun setDataOnEdit(measureDto:MeasureViewModel?) {
        findViewById<LinearLayout>(R.id.actual_container).visible()
        findViewById<MaterialSpinner>(R.id.distribution_spinner).gone()
        findViewById<AppCompatButton>(R.id.add_measures_button).setText(R.string.update)
        findViewById<EditText>(R.id.result_edit_text).setText(measureDto?.keyResult?.title)
        // Falls back to -1 so the picker sees no key result when the measure has none.
        mResultId = measureDto?.keyResult_KeyResultId?:-1
        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setText(measureDto?.keyResult?.unit)
        // Values are shown in plain notation without trailing zeros, so a target of 12.5 shows as
        // 12.5 and a target of 12.00 shows as 12.
        findViewById<EditText>(R.id.target_edit_text).setText(measureDto?.targetValue?.stripTrailingZeros()?.toPlainString())
        findViewById<AutoCompleteTextView>(R.id.actual_unit_edit_text).setText(measureDto?.keyResult?.unit)
        findViewById<EditText>(R.id.actual_edit_text).setText(measureDto?.actualValue?.stripTrailingZeros()?.toPlainString())
        if (measureDto?.keyResult?.definition != null && measureDto.keyResult?.definition!=0){
            findViewById<EditText>(R.id.definition_edit_text).setText(definitions[measureDto.keyResult?.definition!!-1])
        }
        try {
            // Stored before parsing, so the raw server string is still sent by updateMeasure even
            // if parsing or formatting below fails.
            startDateToBeSent = measureDto?.keyResult?.startDate
            val date = FormatsUtil.getInstance().getDate(startDateToBeSent)
            findViewById<EditText>(R.id.start_date_edit_text).setText(

                SpannableString(
                    String.format(
                        "%s",
                        textViewFormatDate.format(date)
                    )
                )
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Kept in a separate try so that a bad start date does not stop the due date from being
        // filled.
        try {
            dueDateToBeSent = measureDto?.keyResult?.dueDate
            val date = FormatsUtil.getInstance().getDate(dueDateToBeSent)
            findViewById<EditText>(R.id.date_edit_text).setText(

                SpannableString(
                    String.format(
                        "%s",
                        textViewFormatDate.format(date)
                    )
                )
            )
        }
        catch (e:Exception){e.printStackTrace()}

    }

    /**
     * Built again on each access with the current configuration locale; the pattern gives day,
     * abbreviated month name and four-digit year.
     */
    val textViewFormatDate: SimpleDateFormat
        get() = SimpleDateFormat("dd MMM yyyy", resources.configuration.locale)

    // Continues to the key points screen; its result comes back with request 2
    private fun goToKeyPoint() {
        startActivityForResult( currentBoard?.let { KeyPointsActivity.getIntent(this, it,mKeyResult,findViewById<MaterialSpinner>(R.id.distribution_spinner).selection,
            findViewById<EditText>(R.id.target_edit_text).text.toString().toInt()) },2)
    }

    /**
     * Disables first and then returns early at the first missing field, so the button ends up
     * enabled only when a key result is set, the target is not empty and the spinner has a
     * selection of 0 or more.
     */
    fun changeButtonStatus(){
        findViewById<AppCompatButton>(R.id.add_measures_button).isEnabled = false
        if (findViewById<EditText>(R.id.result_edit_text).text.isNullOrEmpty()) {
            return
        }

        if (findViewById<EditText>(R.id.target_edit_text).text.isNullOrEmpty()) {
            return
        }

        if (findViewById<MaterialSpinner>(R.id.distribution_spinner).selection < 0)  {
            return
        }

        findViewById<AppCompatButton>(R.id.add_measures_button).isEnabled = true
    }

    /**
     * Only RESULT_OK results are handled; cancelled pickers leave the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // An OK from the key points screen closes this screen with OK as well, whether or not
            // data came back.
            if (requestCode==2) {
                setResult(Activity.RESULT_OK)
                finish()

            }
            // Checked after the request 2 branch so that branch does not depend on data.
            if (data==null) return
            if (requestCode == 1200) {
                // The picker returns the key result id and name under the "userId" and "userName"
                // keys.
                mResultId = data.getIntExtra("userId",-1)
                mResultName = data.getStringExtra("userName")
                findViewById<EditText>(R.id.result_edit_text).setText(mResultName)
                mKeyResult = data.getSerializableExtra("keyResult") as GroupList?
                mKeyResult?.apply {
                    findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setText(mKeyResult?.unit)
                if (mKeyResult?.definition != null && mKeyResult?.definition != 0){
                    // The definition code is 1-based and indexes into definitions (Sum, Average,
                    // Last). Code 1 shows the Sum entry; code 0 is skipped as in setDataOnEdit,
                    // and anything above 3 throws here.
                    findViewById<EditText>(R.id.definition_edit_text).setText(definitions[mKeyResult?.definition!!-1])
                }
                    // Marks today's start date with the literal "Today"; other dates use
                    // textViewFormatDate.
                    try {
                        startDateToBeSent = activityStartDate
                        val date = FormatsUtil.getInstance().getDate(startDateToBeSent)
                        val startDateCalendar =
                            CalendarUtil.getInstance().calendarInstance
                        if (date != null) {
                            startDateCalendar?.time = date
                            // Formatting both sides as year, month and day digits compares
                            // calendar days and ignores the time of day: two times on the same day
                            // give equal strings.
                            val dateFormat = SimpleDateFormat("yyyyMMdd")
                            val currentCalendar = Calendar.getInstance()
                            val currentDate = dateFormat.format(currentCalendar.time)
                            val finalStartDate = dateFormat.format(startDateCalendar!!.time)
                            if (currentDate == finalStartDate) {
                                findViewById<EditText>(R.id.start_date_edit_text).setText("Today")
                            } else {
                                findViewById<EditText>(R.id.start_date_edit_text).setText(

                                    SpannableString(
                                        String.format(
                                            "%s",
                                            textViewFormatDate.format(date)
                                        )
                                    )
                                )
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    try {
                        // The due date follows the same flow, but uses the localized today string.
                        dueDateToBeSent = serverDueDate
                        val date = FormatsUtil.getInstance().getDate(dueDateToBeSent)
                        val datesCalendar =
                            CalendarUtil.getInstance().calendarInstance
                        // If getDate returns null, setting time on the calendar throws, and the
                        // catch below handles it as in the start date block.
                        datesCalendar?.time = date
                        val dateFormat = SimpleDateFormat("yyyyMMdd")
                        val currentCalendar = Calendar.getInstance()
                        val currentDate = dateFormat.format(currentCalendar.time)
                        val selectedDate = dateFormat.format(datesCalendar!!.time)
                        if (currentDate == selectedDate) {
                            findViewById<EditText>(R.id.date_edit_text).setText(getString(R.string.today))
                        } else {
                            findViewById<EditText>(R.id.date_edit_text).setText(

                                SpannableString(
                                    String.format(
                                        "%s",
                                        textViewFormatDate.format(date)
                                    )
                                )
                            )
                        }
                    }
                    catch (e:Exception){e.printStackTrace()}

                }
                // Re-checks the button after the picked values have been written into the form.
                changeButtonStatus()

            }
        }
    }
}
