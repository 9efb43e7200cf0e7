/*
 * Runs a form screen that creates a key result on a board or, when the launching intent carries an
 * IndicatorStemexDetails, edits that one. onCreate reads the extras, builds the condition and
 * definition spinners, and fills the dates either from CalendarUtil defaults (setDefualtDate) or
 * from the edited model (setDataOnEdit). Both date pickers and both fill paths write a display
 * string into an edit text and an API-format string into startDateToBeSent or dueDateToBeSent,
 * which createResult and updateKeyResult later send. The calendars must be set before a picker
 * opens, because each picker reads its calendar with !!. Text watchers and spinner listeners call
 * changeButtonStatus, and a 2000 response code with a non-null result sets RESULT_OK and closes
 * the screen.
 */
package com.lormetra.indicators.activities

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

import kotlinx.android.synthetic.main.activity_add_results.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The layout comes from layoutId, and the synthetic view properties below are resolved against it.
 */
class AddResultsActivity : BaseActivity() {
    private val TAG = "AddResultsActivity"
    var currentBoard: Board? = null

    var dueDate: Date? = null
    var startDate: Date? = null
    /**
     * These API-format strings are the only date values the request methods read; the Date fields
     * above are kept only for display and for the pickers.
     */
    var dueDateToBeSent: String? = null
    var startDateToBeSent: String? = null
    /**
     * These calendars give each picker the day it opens on, and they are moved to the picked day
     * after a successful parse.
     */
    var startDatesCalendar: Calendar? = null
    var dueDatesCalendar: Calendar? = null

    /**
     * List position plus one is the code sent to the server, so the order in which onCreate adds
     * entries fixes that mapping.
     */
    var conditions: ArrayList<String> = ArrayList()
    var definitions: ArrayList<String> = ArrayList()

    var conditionAdapter: CustomSpinnerAdapter? = null
    var definitionsAdapter: CustomSpinnerAdapter? = null

    /**
     * Filled by updateUnits and handed to the unit field's adapter as its suggestion list.
     */
    var units: ArrayList<String> = ArrayList()
    var unitAdapter: ArrayAdapter<String>? = null

    companion object {
        /**
         * Writes the extras under the keys "board" and "object", which onCreate reads back;
         * leaving indicatorDetail null starts the screen in create mode.
         */
        fun getIntent(
            ctx: Context,
            board: Board,
            indicatorDetail: IndicatorStemexDetails? = null
        ): Intent {
            val intent = Intent(ctx, AddResultsActivity::class.java)
            intent.putExtra("board", board)
            intent.putExtra("object", indicatorDetail)
            return intent
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_add_results
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a placeholder title, which the mode branch further down replaces.
        tvToolbarTitle?.text = getString(R.string.add_results)
        changeStatusBarColor(true)

        ibToolbarBack?.let { view ->
            view.visibility = View.VISIBLE
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_icon_arrow_back
                )
            )
            view.setOnClickListener { onBackPressed() }
        }

        // The cast is not nullable, so the intent must carry a Board under "board"; getIntent
        // always puts one.
        currentBoard = intent.getSerializableExtra("board") as Board
        // The safe cast yields null when the extra is absent or null, and a null value selects
        // create mode.
        val editModel = intent.getSerializableExtra("object") as? IndicatorStemexDetails

        // The order of these entries sets the codes: "equal" sits at position 2 and is sent as 3,
        // and likewise "last" among the definitions.
        conditions.add(getString(R.string.cond_less_than))
        conditions.add(getString(R.string.cond_more_than))
        conditions.add(getString(R.string.cond_equal))
        definitions.add(getString(R.string.def_sum))
        definitions.add(getString(R.string.def_average))
        definitions.add(getString(R.string.def_last))

        conditionAdapter = CustomSpinnerAdapter(
            this,
            R.layout.row_custom_spinner,
            conditions,
            null
        )
        definitionsAdapter = CustomSpinnerAdapter(
            this,
            R.layout.row_custom_spinner,
            definitions,
            null
        )

        // Any selection change re-runs the enable check for the submit button.
        condition_spinner?.let { sp ->
            sp.adapter = conditionAdapter
            sp.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener {
                override fun onItemSelected(parent: MaterialSpinner, view: View?, spinnerPos: Int, l: Long) {
                    changeButtonStatus()
                }
                override fun onNothingSelected(parent: MaterialSpinner) { }
            })
        }

        definition_spinner?.let { sp ->
            sp.adapter = definitionsAdapter
            sp.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener {
                override fun onItemSelected(parent: MaterialSpinner, view: View?, spinnerPos: Int, l: Long) {
                    changeButtonStatus()
                }
                override fun onNothingSelected(parent: MaterialSpinner) { }
            })
        }

        // Create mode fills default dates, while edit mode copies the model's fields, dates and
        // spinner positions into the form.
        if (editModel == null) {
            tvToolbarTitle?.text = "${getString(R.string.add)} ${currentBoard?.keyResultsLabelText}"
            setDefualtDate()
        } else {
            tvToolbarTitle?.text = "${getString(R.string.update)} ${currentBoard?.keyResultsLabelText}"
            setDataOnEdit(editModel)
        }

        // The date fields open pickers on click instead of taking typed input, and their text
        // changes still reach the watcher attached below.
        start_date_edit_text.setTextColor(start_date_edit_text.resources.getColor(R.color.C303030))
        start_date_edit_text.setOnClickListener { showStartDatePickerLormetra() }
        date_edit_text.setTextColor(date_edit_text.resources.getColor(R.color.C303030))
        date_edit_text.setOnClickListener { showDueDatePickerLormetra() }

        // The lambda captures editModel, so the mode that was chosen once in onCreate decides
        // which request every click sends.
        add_result_button?.setOnClickListener {
            if (editModel == null) {
                createResult()
            } else {
                updateKeyResult(editModel.id)
            }
        }

        // Only onTextChanged matters here; it re-checks the required fields after every edit.
        val watcher: TextWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { changeButtonStatus() }
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        title_result_edit_text.addTextChangedListener(watcher)
        start_date_edit_text.addTextChangedListener(watcher)
        date_edit_text.addTextChangedListener(watcher)

        // Loads all unit suggestions once with an empty keyword; only exceptions thrown while
        // building or enqueuing the call are caught, and those are ignored.
        try {
            updateUnits("")
        } catch (ignore: Exception) {
        }
    }

    /**
     * Sends the current form as an update for the result whose id is lId, and lId must be a
     * decimal integer because toInt parses it. The board owner's user id must be non-null. Unlike
     * createResult, this call sends no start value.
     */
    private fun updateKeyResult(lId: String) {
        showProgress(this)

        val title = title_result_edit_text.text.toString()
        val theBigStory = note_edit_text.text.toString()
        val userId = currentBoard?.userOwner?.userId
        // A blank target is sent as "100".
        val targetValue = target_edit_text.text.toString().ifEmpty { "100" }
        val unit = target_unit_edit_text.text.toString()
        // Spinner position 0 is sent as code 1, which is the reverse of the minus one used in
        // setDataOnEdit.
        val condition = condition_spinner.selection + 1
        val definition = definition_spinner.selection + 1

        val serviceAPI = RestClient.getClient()

        APIHelper.enqueueWithRetry(serviceAPI.updateResult(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            lId.toInt(),
            title,
            theBigStory,
            100,
            definition,
            condition,
            targetValue,
            unit,
            startDateToBeSent,
            dueDateToBeSent,
            "",
            userId!!
        ), object : Callback<BaseResponse> {
            // The screen closes only on success; any other response only hides the progress, and
            // the form stays as it is.
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.responseCode != null && response.body()!!.responseCode == 2000 && response.body()!!.responseResult != null) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * Fills the form from an existing result. When parsedStartDate is null, the start falls back
     * to CalendarUtil's default day. The display text and the API string both come from the same
     * Date, so they always show the same day. A stored target of 12.50 appears as "12.5", and 1E+2
     * appears as "100".
     */
    private fun setDataOnEdit(indicatorDetail: IndicatorStemexDetails) {
        add_result_button.text = getString(R.string.update)
        title_result_edit_text.setText(indicatorDetail.title)
        note_edit_text.setText(indicatorDetail.description)
        try {
            val parsedStart: Date = indicatorDetail.parsedStartDate
                ?: CalendarUtil.getInstance().getUntillDefaultDate().time
            start_date_edit_text.setText(textViewFormatDate.format(parsedStart))
            date_edit_text.setText(textViewFormatDate.format(indicatorDetail.getDueDate()))
            startDateToBeSent =
                FormatsUtil.getInstance().getApiFormatDate().format(parsedStart)
            dueDateToBeSent =
                FormatsUtil.getInstance().getApiFormatDate().format(indicatorDetail.getDueDate())
            // The calendars are rebuilt from the prefilled dates so that the pickers open on those
            // days.
            startDatesCalendar = Calendar.getInstance()
            startDatesCalendar!!.time = parsedStart
            dueDatesCalendar = Calendar.getInstance()
            dueDatesCalendar!!.time = indicatorDetail.getDueDate()
            // Inverse of the +1 applied when sending: a stored condition of 1 selects position 0.
            // Any failure here silently stops the rest of the prefill because of the surrounding
            // catch.
            conditionAdapter?.setSelectedIndex(indicatorDetail.condition - 1)
            definitionsAdapter?.setSelectedIndex(indicatorDetail.definition - 1)
            condition_spinner.selection = indicatorDetail.condition - 1
            definition_spinner.selection = indicatorDetail.definition - 1
            // The target is shown in plain notation, keeping any fractional part.
            target_edit_text.setText(indicatorDetail.targetValue.stripTrailingZeros().toPlainString())
            target_unit_edit_text.setText(indicatorDetail.unit)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Opens a picker on dueDatesCalendar's day. The chosen day becomes a string with a zeroed time
     * part, and monthOfYear is zero-based, so 0 becomes 1. That string is stored as
     * dueDateToBeSent and then parsed back with the API format to move dueDate and the calendar.
     */
    private fun showDueDatePickerLormetra() {
        val datePickerDialog = DatePickerDialog(
            this,
            { _, year, monthOfYear, dayOfMonth ->
                var dateString = "$year-${CommonObjects.AddZero(monthOfYear + 1)}-${CommonObjects.AddZero(dayOfMonth)}"
                dateString += " ${CommonObjects.AddZero(0)}:${CommonObjects.AddZero(0)}:${CommonObjects.AddZero(0)}.000"
                dueDateToBeSent = dateString
                try {
                    // If parsing fails, dueDateToBeSent already holds the new string, but dueDate
                    // and the calendar keep their earlier values.
                    dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(dueDateToBeSent)
                    dueDatesCalendar?.time = dueDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // Comparing only yyyyMMdd stamps ignores the time of day, so any moment on the
                // current day shows the "today" label.
                val formatter = SimpleDateFormat("yyyyMMdd")
                val now = formatter.format(Calendar.getInstance().time)
                if (now == formatter.format(dueDatesCalendar!!.time)) {
                    date_edit_text.setText(getString(R.string.today))
                } else {
                    date_edit_text.setText(SpannableString(String.format("%s", textViewFormatDate.format(dueDate))))
                }
            },
            dueDatesCalendar!!.get(Calendar.YEAR),
            dueDatesCalendar!!.get(Calendar.MONTH),
            dueDatesCalendar!!.get(Calendar.DATE)
        )
        datePickerDialog.show()
    }

    /**
     * This mirrors the due-date picker for the start date, using startDatesCalendar, startDate and
     * startDateToBeSent.
     */
    private fun showStartDatePickerLormetra() {
        val datePickerDialog = DatePickerDialog(
            this,
            { _, year, monthOfYear, dayOfMonth ->
                var dateString = "$year-${CommonObjects.AddZero(monthOfYear + 1)}-${CommonObjects.AddZero(dayOfMonth)}"
                dateString += " ${CommonObjects.AddZero(0)}:${CommonObjects.AddZero(0)}:${CommonObjects.AddZero(0)}.000"
                startDateToBeSent = dateString
                try {
                    startDate = FormatsUtil.getInstance().getApiFormatDate().parse(startDateToBeSent)
                    startDatesCalendar?.time = startDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val formatter = SimpleDateFormat("yyyyMMdd")
                val now = formatter.format(Calendar.getInstance().time)
                if (now == formatter.format(startDatesCalendar!!.time)) {
                    start_date_edit_text.setText(getString(R.string.today))
                } else {
                    start_date_edit_text.setText(SpannableString(String.format("%s", textViewFormatDate.format(startDate))))
                }
            },
            startDatesCalendar!!.get(Calendar.YEAR),
            startDatesCalendar!!.get(Calendar.MONTH),
            startDatesCalendar!!.get(Calendar.DATE)
        )
        datePickerDialog.show()
    }

    /**
     * Builds a new formatter on every access, using the current configuration locale, and gives a
     * day, an abbreviated month name and a four-digit year.
     */
    val textViewFormatDate: SimpleDateFormat
        get() = SimpleDateFormat(
            "dd MMM yyyy",
            resources.configuration.locale
        )

    /**
     * Posts a new result to an absolute endpoint built from two fixed parts. The client user is
     * the board's owner, the acting user comes from the stored login id, and the category is the
     * board's ungroupGoobId; both user ids must be non-null. The target, condition and definition
     * rules match updateKeyResult, and the start value is sent as typed.
     */
    private fun createResult() {
        showProgress(this as Context)
        val baseURL: String =
            String.format("%s%s", "https://api.service.example/WebApi/", "api/KeyResultStemeXe/Create")
        val accessToken =
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")

        val clientUserId = currentBoard?.userOwner?.userId
        val userId = IndicatorPreference.getInstance()
            .getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID")
        val title = title_result_edit_text.text.toString()
        val theBigStory = note_edit_text.text.toString()
        val targetValue = target_edit_text.text.toString().ifEmpty { "100" }
        val unit = target_unit_edit_text.text.toString()
        val condition = condition_spinner.selection + 1
        val definition = definition_spinner.selection + 1
        val startValue = start_value_edit_text.text.toString()
        val categoryId = currentBoard?.ungroupGoobId

        val serviceAPI = RestClient.getClient()

        APIHelper.enqueueWithRetry(serviceAPI.createResult(
            baseURL,
            accessToken,
            "*",
            clientUserId!!,
            userId!!,
            categoryId,
            title,
            theBigStory,
            targetValue,
            unit,
            condition,
            definition,
            100,
            startValue,
            startDateToBeSent,
            dueDateToBeSent
        ), object : Callback<BaseResponse> {
            // Every branch hides the progress; a successful response without the expected code or
            // result is logged and leaves the form open.
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    hideProgress()
                    if (response.body() != null) {
                        if (response.body()!!.responseCode != null && response.body()!!.responseCode == 2000 && response.body()!!.responseResult != null) {
                            setResult(RESULT_OK)
                            finish()
                            return
                        }
                    }
                    Log.d(TAG, "onResponse: " + response.body().toString())
                } else {
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * Disables the button first, so any failed check returns with the button off. Title, start
     * date, due date and both spinner selections are required, while note, target, unit and start
     * value may stay empty.
     */
    fun changeButtonStatus() {
        add_result_button.isEnabled = false
        if (title_result_edit_text.text == null || title_result_edit_text.text!!.isEmpty()) {
            return
        }
        if (start_date_edit_text.text == null || start_date_edit_text.text!!.isEmpty()) {
            return
        }
        if (date_edit_text.text == null || date_edit_text.text!!.isEmpty()) {
            return
        }
        if (condition_spinner.selectedItem == null) {
            return
        }
        if (definition_spinner.selectedItem == null) {
            return
        }
        add_result_button.isEnabled = true

    }

    /**
     * Fetches unit names that match keyword and replaces the suggestion list with them; the
     * progress shown here is hidden on every response and failure path.
     */
    fun updateUnits(keyword:String) {
        showProgress(this)
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUnits(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), keyword
        ), object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // Clearing before parsing means a response without the 2000 code still
                        // empties the list.
                        units.clear()
                        var indicatorWrapper: ArrayList<SelectedListItem>? = null
                        if (response.body()!!.responseCode != null && response.body()!!.responseCode == 2000 && response.body()!!.responseResult != null) {
                            // The TypeToken keeps the generic element type that Gson needs to
                            // build SelectedListItem objects, because a plain class literal would
                            // lose it.
                            val itemType = object : TypeToken<ArrayList<SelectedListItem>?>() {}.type
                            // responseResult is turned back into JSON text with toString before
                            // Gson parses it as a list.
                            indicatorWrapper = Gson().fromJson(
                                response.body()!!
                                    .responseResult.toString(), itemType
                            ) as ArrayList<SelectedListItem>?
                        }
                        if (indicatorWrapper != null && indicatorWrapper.size > 0) {

                            for (i in indicatorWrapper) {
                                units.add(i.name)
                            }
                            // drop empty and missing unit names
                            units.removeAll(Arrays.asList("", null))

                            // A new adapter is created for each non-empty result, so the field
                            // always shows the latest list.
                            unitAdapter = ArrayAdapter(
                                baseContext,
                                R.layout.row_custom_unit_spinner,
                                units
                            )
                            target_unit_edit_text.setAdapter(unitAdapter)
                        }
                        hideProgress()

                    } else {
                        hideProgress()
                    }

                } else {
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }
        })
    }


    /**
     * Sets both calendars to CalendarUtil's default days and derives the API strings and display
     * text from them; in create mode, this must run before either picker can open.
     */
    fun setDefualtDate() {
        dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate()
        startDatesCalendar = CalendarUtil.getInstance().getUntillDefaultDate()

        val apiFormat: SimpleDateFormat = FormatsUtil.getInstance().getApiFormatDate()
        dueDateToBeSent = apiFormat.format(dueDatesCalendar!!.time)
        val formatter = SimpleDateFormat("yyyyMMdd")
        val now = formatter.format(Calendar.getInstance().time)
        if (now == formatter.format(dueDatesCalendar!!.time)) {
            date_edit_text.setText(getString(R.string.today))
        } else {
            date_edit_text.setText(
                SpannableString(
                    String.format(
                        "%s",
                        textViewFormatDate.format(dueDatesCalendar!!.time)
                    )
                )
            )
        }

        // The start date follows the same steps as the due date, and the same yyyyMMdd comparison
        // picks between the "today" label and the formatted date.
        val apiFormat1: SimpleDateFormat = FormatsUtil.getInstance().getApiFormatDate()
        startDateToBeSent = apiFormat1.format(startDatesCalendar!!.time)
        val nowStartDate = formatter.format(Calendar.getInstance().time)
        if (nowStartDate == formatter.format(startDatesCalendar!!.time)) {
            start_date_edit_text.setText(getString(R.string.today))
        } else {
            start_date_edit_text.setText(
                SpannableString(
                    String.format(
                        "%s",
                        textViewFormatDate.format(startDatesCalendar!!.time)
                    )
                )
            )
        }
    }
}
