/*
 * Shows a form for creating or editing one tactic on a board: title, notes, start and due dates, a
 * target with a unit, and a condition and a definition picked from two spinners. Callers build the
 * launching intent with getIntent, which packs the board and, for editing, the existing item.
 * onCreate reads these back and either fills default dates or copies the item's values into the
 * fields. Every text edit or spinner pick reruns changeButtonStatus, which enables the submit
 * button only once the required inputs are filled. Each date keeps a Calendar that seeds its
 * picker, the text shown in its field and a string sent with the request, and these are updated
 * together. On submit, createJob or updateJob posts the form, and a success response sets
 * RESULT_OK and closes the screen.
 */
package com.lormetra.indicators.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.CustomSpinnerAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.SelectedListItem
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.CalendarUtil
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.utils.java.CommonObjects
import com.lormetra.indicators.views.MaterialSpinner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddJobActivity : BaseActivity() {
    /**
     * Set from the "board" extra in onCreate. createJob and updateJob force-unwrap its owner's
     * user id, and createJob also force-unwraps its id, so submitting needs a board that has both.
     */
    var currentBoard: Board? = null
    override fun layoutId(): Int {
        return R.layout.activity_add_job
    }

    private val TAG = "AddJobActivity"

    /**
     * Written only by the picker listeners, after parsing the freshly built request string; the
     * non-today field text is formatted from these.
     */
    var startDate: Date? = null
    var dueDate: Date? = null
    /**
     * Seed the picker dialogs and are updated in place on each pick. Both must be non-null before
     * a picker opens, because the pickers force-unwrap them; setDefaultDate or setDataOnEdit sets
     * them in onCreate.
     */
    var startDatesCalendar: Calendar? = null
    var dueDatesCalendar: Calendar? = null
    /**
     * The exact strings sent as the start and due dates in create and update requests. They are
     * set by setDefaultDate, by setDataOnEdit or by a pick, and a pick replaces the time with a
     * midnight value.
     */
    var startDateToBeSent: String? = null
    var dueDateToBeSent: String? = null

    var conditionAdapter: CustomSpinnerAdapter? = null
    var definitionsAdapter: CustomSpinnerAdapter? = null
    var unitAdapter: ArrayAdapter<String>? = null

    /**
     * Filled in onCreate in a fixed order, and the requests send the spinner position plus one, so
     * this order decides which number each option sends. For example, the third condition is
     * position 2 and is sent as 3.
     */
    var conditions: ArrayList<String> = arrayListOf()
    var definitions: ArrayList<String> = arrayListOf()
    /**
     * Cleared and refilled on each successful unit search, with empty and null names removed
     * before it backs unitAdapter.
     */
    var units: ArrayList<String> = arrayListOf()

    /**
     * Order matters here: both spinners get their adapters before setDataOnEdit selects stored
     * positions. setDefaultDate or setDataOnEdit fills both calendars before either date field can
     * be tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)

        findViewById<ImageButton>(R.id.ibToolbarBack)?.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_icon_arrow_back))
            it.setOnClickListener {
                onBackPressed()
            }
        }

        // A missing or wrongly typed board extra makes this cast throw. The item extra uses a safe
        // cast, so a missing item means create mode.
        currentBoard = intent.getSerializableExtra("board") as Board
        val indicatorObject = intent.getSerializableExtra("object") as? IndicatorStemexDetails
        conditions.add(getString(R.string.cond_less_than))
        conditions.add(getString(R.string.cond_more_than))
        conditions.add(getString(R.string.cond_equal))

        definitions.add(getString(R.string.def_sum))
        definitions.add(getString(R.string.def_average))
        definitions.add(getString(R.string.def_last))


        conditionAdapter = CustomSpinnerAdapter(this, R.layout.row_custom_spinner, conditions, null)
        definitionsAdapter = CustomSpinnerAdapter(this, R.layout.row_custom_spinner, definitions, null)

        // In both modes the adapter's highlighted index starts at 1, the second entry. For a new
        // item the spinner selection is also set to 1, while in edit mode setDataOnEdit replaces
        // both with the stored values.
        findViewById<MaterialSpinner>(R.id.condition_spinner)?.let {
            conditionAdapter?.setSelectedIndex(1)
            it.adapter = conditionAdapter
            it.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: MaterialSpinner, view: View?, spinnerPos: Int, `in`: Long
                ) {
                    // Any new selection rechecks whether the submit button may be enabled.
                    changeButtonStatus()
                }

                override fun onNothingSelected(parent: MaterialSpinner) {

                }
            })
            if (indicatorObject == null)
                it.setSelection(1)
        }
        findViewById<MaterialSpinner>(R.id.definition_spinner)?.let {
            definitionsAdapter?.setSelectedIndex(1)
            it.adapter = definitionsAdapter
            it.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: MaterialSpinner, view: View?, spinnerPos: Int, `in`: Long
                ) {
                    changeButtonStatus()
                }

                override fun onNothingSelected(parent: MaterialSpinner) {

                }
            })
            if (indicatorObject == null)
                it.setSelection(1)
        }
        // The toolbar title joins the add or update label with the board's label text, and the
        // same item check picks default or stored field values.
        if (indicatorObject == null) {
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.let {
                it.text = getString(R.string.add) + " " + currentBoard?.tacticsLabelText
            }
            setDefaultDate()
        } else {
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.let {
                it.text = getString(R.string.update) + " " + currentBoard?.tacticsLabelText
            }
            setDataOnEdit(indicatorObject)
        }

        // A click opens the start-date picker, whose listener rewrites this field's text and
        // startDateToBeSent.
        findViewById<EditText>(R.id.start_date_edit_text).apply {
            this.setTextColor(
                this.resources.getColor(R.color.C303030)
            )
            this.setOnClickListener {
                showStartDatePickerLormetra()
            }
        }

        findViewById<EditText>(R.id.date_edit_text).apply {
            this.setTextColor(
                this.resources.getColor(R.color.C303030)
            )
            this.setOnClickListener {
                showDueDatePickerLormetra()
            }
        }

        // One button serves both modes. With no item it creates a new one; otherwise it passes the
        // item's id to updateJob.
        findViewById<AppCompatButton>(R.id.add_job_button)?.let { addButton ->
            addButton.setOnClickListener {
                if (indicatorObject == null)
                    createJob()
                else {
                    val jid = indicatorObject.id
                    updateJob(jid)
                }

            }
        }

        // Shared by all six input fields, so later edits and picker-set text rerun
        // changeButtonStatus. It is attached after the fields were first filled above.
        val textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeButtonStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        }

        findViewById<EditText>(R.id.title_add_job_edit_text).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.notes_add_activity_edit_text).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.target_edit_text).addTextChangedListener(textWatcher)
        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.date_edit_text).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.start_date_edit_text).addTextChangedListener(textWatcher)

        // Loads unit suggestions once, with an empty search name. Any exception thrown while
        // starting the request is swallowed, so the screen still opens.
        try {
            updateUnits("")
        } catch (e: Exception) {

        }
    }

    /**
     * Sends the current form values as an update for the item with this id. The id must parse as
     * an Int, otherwise toInt throws before the request is made.
     */
    private fun updateJob(id: String) {
        showProgress(this@AddJobActivity)
        val title = findViewById<EditText>(R.id.title_add_job_edit_text).text.toString()
        val notes = findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString()
        // An empty target falls back to "100"
        val target = findViewById<EditText>(R.id.target_edit_text).text.toString().ifEmpty { "100" }
        val targetUnit = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString()
        // Spinner positions are zero-based, but the request takes them plus one. For example, the
        // default position 1 is sent as 2.
        val conditionSelected = findViewById<MaterialSpinner>(R.id.condition_spinner).selection + 1
        val definitionselected = findViewById<MaterialSpinner>(R.id.definition_spinner).selection + 1
        // Throws if the board, its owner or the owner's user id is null.
        val userId = currentBoard?.userOwner?.userId!!
        APIHelper.enqueueWithRetry(
            RestClient.getClient().updateJob(
                IndicatorPreference.getInstance().getStringPreference(
                    "SIMPLE_STRATA_ACCESS_TOKEN"
                ),
                id.toInt(), title, notes, dueDateToBeSent, startDateToBeSent, userId, target, definitionselected,
                conditionSelected, targetUnit
            ),
            object : Callback<BaseResponse> {
                // The screen closes with RESULT_OK only when the body has response code 2000 and a
                // non-null result. Any other reply only hides the progress indicator and leaves
                // the form open for another try.
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    hideProgress()
                    if (response.isSuccessful) {
                        response.body()?.let { baseResponse ->
                            val responseCodeOperation = baseResponse.responseCode
                            if (responseCodeOperation != null && responseCodeOperation == 2000) {
                                if (baseResponse.responseResult != null) {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }
            }
        )

    }

    /**
     * Every step runs inside a single try. If one step throws (for example a null stored date,
     * condition, definition or targetValue), the steps after it are skipped, and
     * the fields they would set keep their previous values.
     */
    private fun setDataOnEdit(indicatorDetail: IndicatorStemexDetails) {
        // The button label, title and notes are set before the try, so they appear even if a later
        // step fails.
        findViewById<AppCompatButton>(R.id.add_job_button).text = getString(R.string.update)
        findViewById<EditText>(R.id.title_add_job_edit_text).setText(indicatorDetail.title)
        findViewById<EditText>(R.id.notes_add_activity_edit_text).setText(indicatorDetail.description)
        // The pickers open on default dates unless the stored dates below replace them.
        startDatesCalendar = CalendarUtil.getInstance().getUntillDefaultDate()
        dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate()
        try {
            // The field text and the request strings are formatted from the same stored dates, so
            // an update sent without changes carries the dates that are shown.
            findViewById<EditText>(R.id.start_date_edit_text).setText(textViewFormatDate.format(indicatorDetail.parsedStartDate))
            findViewById<EditText>(R.id.date_edit_text).setText(textViewFormatDate.format(indicatorDetail.getDueDate()))

            startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorDetail.parsedStartDate)
            dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorDetail.getDueDate())

            // New Calendars replace the defaults set above, so the pickers open on the stored
            // dates.
            val sCalendar = Calendar.getInstance()
            sCalendar.time = indicatorDetail.parsedStartDate
            startDatesCalendar = sCalendar

            val dCalendar = Calendar.getInstance()
            dCalendar.time = indicatorDetail.getDueDate()
            dueDatesCalendar = dCalendar

            // The stored condition and definition are one-based, like the values the requests
            // send, so one is subtracted for both the adapter highlight and the spinner selection.
            // For example, a stored condition of 3 selects position 2, the third entry.
            conditionAdapter?.setSelectedIndex(indicatorDetail.condition!! - 1)
            definitionsAdapter?.setSelectedIndex(indicatorDetail.definition!! - 1)

            findViewById<MaterialSpinner>(R.id.condition_spinner).setSelection(indicatorDetail.condition!! - 1)
            findViewById<MaterialSpinner>(R.id.definition_spinner).setSelection(indicatorDetail.definition!! - 1)

            // Trailing zeros are dropped. For example, 50 is shown as "50" and 12.5 as "12.5".
            findViewById<EditText>(R.id.target_edit_text).setText(indicatorDetail.targetValue!!.stripTrailingZeros().toPlainString())
            findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setText(indicatorDetail.unit)
        } catch (e: Exception) {
            Log.e(TAG, "setDataOnEdit", e)
        }
    }

    /**
     * Disables the button first, then returns at the first missing input, so the button ends up
     * enabled only when the title, unit, both dates and both spinner items are all present. Notes
     * and target are not checked, and an empty target is sent as "100".
     */
    fun changeButtonStatus() {
        val indicator: AppCompatButton = (findViewById<AppCompatButton>(R.id.add_job_button))
        indicator.isEnabled = false
        val titleEditText = findViewById<EditText>(R.id.title_add_job_edit_text).text
        if (titleEditText == null || titleEditText.isEmpty())
            return
        val targetUnitEditText = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text
        if (targetUnitEditText == null || targetUnitEditText.isEmpty())
            return
        val startDateText = findViewById<EditText>(R.id.start_date_edit_text).text
        if (startDateText == null || startDateText.isEmpty())
            return
        val dueDateText = findViewById<EditText>(R.id.date_edit_text).text
        if (dueDateText == null || dueDateText.isEmpty())
            return
        val conditionSpinner = findViewById<MaterialSpinner>(R.id.condition_spinner).selectedItem
        if (conditionSpinner == null)
            return
        val definitionSpinner = findViewById<MaterialSpinner>(R.id.definition_spinner).selectedItem
        if (definitionSpinner == null) return
        findViewById<AppCompatButton>(R.id.add_job_button).isEnabled = true
    }


    /**
     * The listener updates the request string, then the parsed dueDate and, through it,
     * dueDatesCalendar, and finally the field text. Later picks therefore start from the last
     * chosen day.
     */
    private fun showDueDatePickerLormetra() {
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            var str = year.toString() + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth)
            str += " " + CommonObjects.AddZero(0) + ":" +
                    CommonObjects.AddZero(0) + ":" +
                    CommonObjects.AddZero(0) + ".000"
            dueDateToBeSent = str
            // If parsing fails, the stack trace is printed and dueDate and the calendar keep their
            // old values, while dueDateToBeSent already holds the new string.
            try {
                dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(dueDateToBeSent!!)
                dueDatesCalendar?.let {
                    it.time = dueDate!!
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Comparing yyyyMMdd strings checks only the calendar day, so a due date on the
            // current day shows the today label instead of a formatted date.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            if (simpleDateFormat.format(Calendar.getInstance().time) == simpleDateFormat.format(dueDatesCalendar!!.time)) {
                findViewById<EditText>(R.id.date_edit_text).setText(getString(R.string.today))
            } else {
                val builderActual = SpannableString(String.format("%s", textViewFormatDate.format(dueDate)))
                findViewById<EditText>(R.id.date_edit_text).setText(builderActual)
            }

        }

        // Open the picker on the currently chosen due date
        val c = dueDatesCalendar!!
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(this@AddJobActivity, dateSetListener, year, month, day).show()
    }

    /**
     * Works like the due-date picker, but on the start fields: startDateToBeSent, startDate,
     * startDatesCalendar and the start field text.
     */
    private fun showStartDatePickerLormetra() {
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            var str = year.toString() + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth)
            str += " " + CommonObjects.AddZero(0) + ":" +
                    CommonObjects.AddZero(0) + ":" +
                    CommonObjects.AddZero(0) + ".000"
            startDateToBeSent = str
            try {
                startDate = FormatsUtil.getInstance().getApiFormatDate().parse(startDateToBeSent!!)
                startDatesCalendar?.let {
                    it.time = startDate!!
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            // The same day-only comparison chooses between the today label and the formatted start
            // date.
            if (simpleDateFormat.format(Calendar.getInstance().time) == simpleDateFormat.format(startDatesCalendar!!.time)) {
                findViewById<EditText>(R.id.start_date_edit_text).setText(getString(R.string.today))
            } else {
                val builderActual = SpannableString(String.format("%s", textViewFormatDate.format(startDate)))
                findViewById<EditText>(R.id.start_date_edit_text).setText(builderActual)
            }

        }

        // Open the picker on the currently chosen start date
        val c = startDatesCalendar!!
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(this@AddJobActivity, dateSetListener, year, month, day).show()
    }


    /**
     * A new formatter is built on every read, using the configuration locale, so the day, short
     * month name and four-digit year follow the device language.
     */
    val textViewFormatDate: SimpleDateFormat
        get() {
            return SimpleDateFormat("dd MMM yyyy", resources.configuration.locale)
        }

    /**
     * Builds the same form values as updateJob, adds the board id and the logged-in user id, and
     * posts them to a fixed endpoint string.
     */
    private fun createJob() {
        showProgress(this@AddJobActivity as Context)
        val endpoint = String.format(
            "%s%s", "https://web.planner-host.example/WebApi/", "api/TacticStemeXe/Create"
        )
        val title = findViewById<EditText>(R.id.title_add_job_edit_text).text.toString()
        val notes = findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString()
        // An empty target falls back to "100"
        val target = findViewById<EditText>(R.id.target_edit_text).text.toString().ifEmpty { "100" }
        val targetUnit = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString()
        val conditionSelected = findViewById<MaterialSpinner>(R.id.condition_spinner).selection + 1
        val definitionselected = findViewById<MaterialSpinner>(R.id.definition_spinner).selection + 1
        val userId = currentBoard?.userOwner?.userId!!
        val boardId = currentBoard?.id!!
        // If the preference lookup gives null, this force-unwrap throws before any request is
        // made.
        val loginUserId = IndicatorPreference.getInstance().getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID")!!

        APIHelper.enqueueWithRetry(
            RestClient.getClient().addJob(
                endpoint,
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                "*", userId, loginUserId, boardId, title, startDateToBeSent, dueDateToBeSent,
                notes, target, targetUnit, conditionSelected, definitionselected
            ),
            object : Callback<BaseResponse> {
                // Unlike updateJob, a successful HTTP reply without code 2000 or a result is
                // logged with its body, and the form stays open.
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    if (response.isSuccessful) {
                        hideProgress()
                        response.body()?.let { baseResponse ->
                            val responseCodeOperation = baseResponse.responseCode
                            if (responseCodeOperation != null && responseCodeOperation == 2000) {
                                if (baseResponse.responseResult != null) {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                    // The return skips the log line below once the screen is
                                    // closing.
                                    return
                                }
                            }
                        }
                        Log.d(TAG, "onResponse: " + response.body())
                    } else {
                        hideProgress()
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }
            }
        )
    }

    /**
     * Searches units by name and rebuilds the unit suggestions from a usable result. The result is
     * turned back into a string and parsed by Gson as a list of SelectedListItem, so it must print
     * as a JSON array.
     */
    fun updateUnits(name: String) {
        showProgress(this@AddJobActivity)
        APIHelper.enqueueWithRetry(
            RestClient.getClient().searchUnits(
                IndicatorPreference.getInstance().getStringPreference(
                    "SIMPLE_STRATA_ACCESS_TOKEN"
                ), name
            ), object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() == null) {
                            hideProgress()
                            return
                        }
                        // The list is cleared before the response code is checked. A successful
                        // reply with no usable items therefore leaves it empty and sets no new
                        // adapter.
                        units.clear()
                        var unitsList: ArrayList<SelectedListItem>? = null
                        response.body()?.let { baseResponse ->
                            val responseCodeOperation = baseResponse.responseCode
                            if (responseCodeOperation != null && responseCodeOperation == 2000) {
                                if (baseResponse.responseResult != null) {
                                    val token = object : TypeToken<ArrayList<SelectedListItem>>() {}.type
                                    unitsList = Gson().fromJson(baseResponse.responseResult.toString(), token)
                                }
                            }
                        }
                        if (unitsList != null && unitsList!!.size > 0) {
                            for (selectedList in unitsList!!) {
                                units.add(selectedList.name)
                            }
                            // Drops every empty or null name, so blank suggestions never appear.
                            // For example, the names A, "", B become A, B.
                            units.removeAll(Arrays.asList("", null))
                            // A new adapter on the units list is attached after each search that
                            // returns items.
                            unitAdapter = ArrayAdapter<String>(
                                baseContext,
                                R.layout.row_custom_unit_spinner,
                                units
                            )
                            findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setAdapter(unitAdapter)


                        }
                        hideProgress()
                    } else

                        hideProgress()
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }
            }
        )
    }

    /**
     * Seeds both calendars from the CalendarUtil defaults. For each date it then derives the
     * request string and the field text, showing the today label when the default falls on the
     * current day.
     */
    fun setDefaultDate() {
        startDatesCalendar = CalendarUtil.getInstance().getUntillDefaultDate()
        dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate()

        dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(
            dueDatesCalendar!!.time
        )

        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        if (simpleDateFormat.format(Calendar.getInstance().time) == simpleDateFormat.format(dueDatesCalendar!!.time)) {
            findViewById<EditText>(R.id.date_edit_text).setText(getString(R.string.today))
        } else {
            val builderActual = SpannableString(String.format("%s", textViewFormatDate.format(dueDatesCalendar!!.time)))
            findViewById<EditText>(R.id.date_edit_text).setText(builderActual)
        }
        startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(
            startDatesCalendar!!.time
        )

        if (simpleDateFormat.format(Calendar.getInstance().time) == simpleDateFormat.format(startDatesCalendar!!.time)) {
            findViewById<EditText>(R.id.start_date_edit_text).setText(getString(R.string.today))
        } else {
            val builderActual = SpannableString(String.format("%s", textViewFormatDate.format(startDatesCalendar!!.time)))
            findViewById<EditText>(R.id.start_date_edit_text).setText(builderActual)
        }
    }

    companion object {
        /**
         * Passing no item opens create mode, and passing one opens edit mode for it. The extra
         * keys must match the ones onCreate reads.
         */
        fun getIntent(ctx: Context, board: Board, indicatorDetail: IndicatorStemexDetails? = null): Intent {
            val intent = Intent(ctx, AddJobActivity::class.java)
            intent.putExtra("board", board)
            intent.putExtra("object", indicatorDetail)
            return intent
        }
    }
}
