/*
 * Shows a form for adding a key result to the Board passed in the launch intent, and posts it to
 * the server. onCreate reads the board, fills in default start and due dates through
 * setDefualtDate, and fills the condition and definition spinners. It attaches listeners so that
 * changeButtonStatus re-checks the submit button after every edit, and it starts updateUnits to
 * load unit suggestions into the autocomplete field. The two date pickers keep the shared
 * calendars and the API-format date strings up to date. createResult then reads every field, sends
 * the strings along with the board's ids, and closes the screen with RESULT_OK when the server
 * accepts the result. setDefualtDate must run before either picker opens, because both pickers
 * force-unwrap the calendars it creates.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard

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

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.Board
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx
import com.belralor.lormetra.features.main.simplestrataactivites.SelectedListItem
import com.belralor.lormetra.features.main.simplestrataactivites.UserOwner
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil
import com.google.gson.Gson

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Launch it through getIntent, which puts the board under the "board" key that onCreate reads and
 * force-unwraps.
 */
class AddResultsActivity : BaseActivity() {
    /**
     * Supplies the toolbar label, the owner's user id and the info id that createResult sends.
     */
    var currentBoard: Board? = null
    override fun layoutId(): Int {
        return R.layout.activity_add_results_xxx
    }

    private val TAG = "AddResultsActivity"
    var unitAdapter: ArrayAdapter<String>? = null
    /**
     * Parsed from the picker strings; they are set only after a pick, not by setDefualtDate.
     */
    var startDate: Date? = null
    var dueDate: Date? = null
    /**
     * These API-format strings are what createResult actually sends. They come from setDefualtDate
     * at first and are overwritten on each pick.
     */
    var startDateToBeSent: String? = null
    var dueDateToBeSent: String? = null
    /**
     * These seed each picker's initial day and are moved to the chosen day after a successful
     * parse.
     */
    var startDatesCalendar: Calendar? = null
    var dueDatesCalendar: Calendar? = null
    var conditions: ArrayList<String> = ArrayList()
    var conditionAdapter: CustomSpinnerAdapter? = null
    var definitions: java.util.ArrayList<String> = ArrayList()
    var definitionsAdapter: CustomSpinnerAdapter? = null
    var units: java.util.ArrayList<String> = java.util.ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.setText(getString(R.string.add_results))

        changeStatusBarColor(true)

        val imgBtnToolbarBack = findViewById<ImageButton>(R.id.ibToolbarBack)
        if (imgBtnToolbarBack != null) {
            imgBtnToolbarBack.visibility = View.VISIBLE
            imgBtnToolbarBack.setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            imgBtnToolbarBack.setOnClickListener {
                onBackPressed()
            }
        }

        // The double-bang throws at startup if the extra is missing, so every later use of
        // currentBoard assumes a board is present.
        currentBoard =
            (intent.getSerializableExtra("board") as Board?)!!

        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.setText("${getString(R.string.add)} ${currentBoard?.getKeyResultsLabelText()}")

        // This must come before any picker can open, because the pickers dereference both
        // calendars with double-bang.
        setDefualtDate()

        // The order here sets the numeric code sent to the server: createResult sends selection +
        // 1, so less-than is 1, more-than is 2 and equal is 3.
        conditions.add(getString(R.string.cond_less_than))
        conditions.add(getString(R.string.cond_more_than))
        conditions.add(getString(R.string.cond_equal))

        // These follow the same index + 1 mapping: sum is 1, average is 2 and last is 3.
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

        findViewById<MaterialSpinnerxxx>(R.id.condition_spinner)?.let {
            it.setAdapter(conditionAdapter)
            // Each new selection re-runs the check that decides whether the add button is enabled.
            it.setOnItemSelectedListener(object : MaterialSpinnerxxx.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: MaterialSpinnerxxx,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    changeButtonStatus()
                }

                override fun onNothingSelected(parent: MaterialSpinnerxxx) {
                }

            })
        }
        findViewById<MaterialSpinnerxxx>(R.id.definition_spinner)?.let {
            it.setAdapter(definitionsAdapter)
            it.setOnItemSelectedListener(object : MaterialSpinnerxxx.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: MaterialSpinnerxxx,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    changeButtonStatus()
                }

                override fun onNothingSelected(parent: MaterialSpinnerxxx) {}
            })
        }

        // Clicking the field opens the start-date picker. The picker writes the chosen date back
        // as text, which fires the shared watcher below.
        findViewById<EditText>(R.id.start_date_edit_text).let {
            it.setTextColor(it.resources.getColor(R.color.C303030))
            it.setOnClickListener(View.OnClickListener { v ->
                showStartDatePickerLormetra()
            })
        }

        findViewById<EditText>(R.id.date_edit_text).let {
            it.setTextColor(it.resources.getColor(R.color.C303030))
            it.setOnClickListener(View.OnClickListener { v ->
                showDueDatePickerLormetra()
            })
        }

        findViewById<AppCompatButton>(R.id.add_result_button)?.setOnClickListener { view ->
            createResult()
        }

        // One shared watcher covers the title and both date fields. Text set in code by the
        // pickers or defaults therefore re-checks the button as well.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeButtonStatus()
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        findViewById<EditText>(R.id.title_result_edit_text).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.start_date_edit_text).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.date_edit_text).addTextChangedListener(watcher)
        // Starts the unit search with an empty name. An exception thrown while the request is
        // being started is swallowed, so the screen still opens.
        try {
            updateUnits("")
        } catch (e: java.lang.Exception) {
            // ignored
        }
    }

    /**
     * Display format for the date fields: the day, the abbreviated month name and the four-digit
     * year, in the configuration locale.
     */
    fun getTextViewFormatDate(): SimpleDateFormat {
        return SimpleDateFormat("dd MMM yyyy", resources.configuration.locale)
    }

    /**
     * Builds dueDateToBeSent as year-month-day with a zero time and milliseconds. The picker's
     * month is zero-based, so the dialog's month 2 is written as month 3.
     */
    private fun showDueDatePickerLormetra() {
        val date =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                dueDateToBeSent = ("" + year + "-" + CommonObjects.AddZero(monthOfYear + 1)
                    + "-" + CommonObjects.AddZero(dayOfMonth)) + " " + CommonObjects.AddZero(0) +
                        ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000"
                try {
                    // If parsing fails, the stack trace is printed, and dueDate and the calendar
                    // keep their earlier values while the string already holds the new pick.
                    dueDate = FormatsUtil.getInstance()
                        .getApiFormatDate().parse(dueDateToBeSent)
                    dueDatesCalendar?.time = dueDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // Comparing the yyyyMMdd strings tests whether the due day is today, ignoring the
                // time. A match shows the "today" text instead of the formatted date.
                val dateFormat = SimpleDateFormat("yyyyMMdd")
                val date1 = dateFormat.format(Calendar.getInstance().time)
                if (date1 == dateFormat.format(dueDatesCalendar!!.time)) run { findViewById<EditText>(R.id.date_edit_text).setText(getString(R.string.today)) }
                else {
                    val due = SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)))
                    findViewById<EditText>(R.id.date_edit_text).setText(due)
                }
            }
        // The dialog opens on the calendar's current day, which is the default or the last
        // successful pick.
        DatePickerDialog(
            this, date, dueDatesCalendar!![Calendar.YEAR], dueDatesCalendar!![Calendar.MONTH],
            dueDatesCalendar!![Calendar.DAY_OF_MONTH]
        ).show()
    }


    /**
     * Works the same way as the due-date picker, but writes startDateToBeSent, startDate,
     * startDatesCalendar and the start date field.
     */
    private fun showStartDatePickerLormetra() {
        val date =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                startDateToBeSent = ("" + year + "-" + CommonObjects.AddZero(monthOfYear + 1)
                    + "-" + CommonObjects.AddZero(dayOfMonth)) + " " + CommonObjects.AddZero(0) +
                        ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000"
                try {
                    startDate = FormatsUtil.getInstance()
                        .getApiFormatDate().parse(startDateToBeSent)
                    startDatesCalendar?.time = startDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val dateFormat = SimpleDateFormat("yyyyMMdd")
                val date1 = dateFormat.format(Calendar.getInstance().time)
                if (date1 == dateFormat.format(startDatesCalendar!!.time)) run { findViewById<EditText>(R.id.start_date_edit_text).setText(getString(R.string.today)) }
                else {
                    val due = SpannableString(String.format("%s", getTextViewFormatDate().format(startDate)))
                    findViewById<EditText>(R.id.start_date_edit_text).setText(due)
                }
            }
        DatePickerDialog(
            this, date, startDatesCalendar!![Calendar.YEAR],
            startDatesCalendar!![Calendar.MONTH], startDatesCalendar!![Calendar.DAY_OF_MONTH]
        ).show()
    }


    /**
     * Gathers the form values and posts them to the KeyResult/Create endpoint under the base URL
     * from resources. The request is authorised with a bearer token taken from
     * SimpleStrataManager.
     */
    private fun createResult() {
        showProgress()
        val url: String = String.format(
            "%s%s", resources.getString(R.string.url_base_simplestrata),
            "api/KeyResult/Create"
        )
        val token = "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}"


        val userOwner: UserOwner? = currentBoard?.getUserOwner()
        // A null here makes the goalerID double-bang below throw, which happens after the progress
        // indicator is already showing.
        val goalerID: Int? = userOwner?.getUserId()

        val loginUserId = preferencesHelper.getIntPreference(AppPreferencesHelper.PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID)

        val title = findViewById<EditText>(R.id.title_result_edit_text).text
        val note = findViewById<EditText>(R.id.note_edit_text).text
        var target = findViewById<EditText>(R.id.target_edit_text).text.toString()
        // An empty target is sent as "100".
        target = if (target.isEmpty()) "100" else target
        val unit = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text
        // The spinners report zero-based selections, and the + 1 turns them into the 1-based codes
        // listed where the lists are filled.
        var condition =
            findViewById<MaterialSpinnerxxx>(R.id.condition_spinner).getSelection() + 1
        val definition =
            findViewById<MaterialSpinnerxxx>(R.id.definition_spinner).getSelection() + 1
        val starting_value = findViewById<EditText>(R.id.start_value_edit_text).text.toString()

        val infoId: Int? = currentBoard?.getUngroupGoobId()

        val client = RestClient.getClient()
        // The arguments are positional and must match the parameter order of client.createResult.
        // The two date strings are the defaults or the latest picks.
        val call = client.createResult(
            url,
            token,
            "*",
            goalerID!!,
            loginUserId,
            infoId,
            title.toString(),
            note.toString(),
            target,
            unit.toString(),
            condition,
            definition,
            100,
            starting_value,
            startDateToBeSent,
            dueDateToBeSent
        )
        // The screen closes with RESULT_OK only for a successful HTTP response whose body has code
        // 2000 and a non-null result. Any other response or a failure hides the progress
        // indicator, logs in some cases, and leaves the form open.
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse?> {
            override fun onResponse(
                call: Call<BaseResponse?>,
                response: Response<BaseResponse?>
            ) {
                if (response.isSuccessful) {
                    hideProgress()
                    val responseCode: Int? = response.body()?.responseCode

                    if (responseCode != null) {
                        if (responseCode == 2000 && response.body()
                                ?.getResponseResult() != null
                        ) {
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            Log.d(TAG, "onResponse: ${response.body().toString()}")
                        }
                    } else {
                        Log.d(TAG, "onResponse: ${response.body().toString()}")
                    }
                } else {
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                hideProgress()
            }
        })
    }


    /**
     * The button is disabled first, and each missing requirement returns early. It is enabled only
     * when the title, both dates and both spinner selections are all present.
     */
    fun changeButtonStatus() {
        val addButton = findViewById<AppCompatButton>(R.id.add_result_button)
        addButton.isEnabled = false
        var editText = findViewById<EditText>(R.id.title_result_edit_text).text
        if (editText == null || editText!!.length == 0) return
        editText = findViewById<EditText>(R.id.start_date_edit_text).text
        if (editText == null || editText!!.length == 0) return
        editText = findViewById<EditText>(R.id.date_edit_text).text
        if (editText == null || editText!!.length == 0) return
        if (findViewById<MaterialSpinnerxxx>(R.id.condition_spinner).getSelectedItem() == null) return
        if (findViewById<MaterialSpinnerxxx>(R.id.definition_spinner).getSelectedItem() == null) return
        findViewById<AppCompatButton>(R.id.add_result_button).setEnabled(true)
    }


    /**
     * Searches units by name and parses the result's string form as JSON into SelectedListItem
     * objects, using the SelectedListItemsType token. The names are collected into units for the
     * target-unit autocomplete.
     */
    fun updateUnits(name: String) {
        showProgress()
        val token = "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}"
        val client = RestClient.getClient()
        val call = client.searchUnits(token, name)
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse?> {
            override fun onResponse(
                call: Call<BaseResponse?>,
                response: Response<BaseResponse?>
            ) {
                if (response.isSuccessful) {
                    val baseResponse = response.body()
                    if (baseResponse == null) {
                        hideProgress()
                        return
                    }
                    // Cleared before parsing, so names from an earlier call are never kept
                    // alongside new ones.
                    units.clear()
                    var unitsList : ArrayList<SelectedListItem>? = null
                    val responseCode = baseResponse.responseCode
                    if (responseCode != null) {
                        // A body that is present but has another code, or a null result, leaves
                        // unitsList null, so the autocomplete adapter is not replaced.
                        if (responseCode.toInt() == 2000 && baseResponse.getResponseResult() != null) {
                            unitsList = Gson().fromJson(
                                baseResponse.getResponseResult().toString(),
                                SelectedListItemsType().getType()
                            ) as java.util.ArrayList<SelectedListItem>?
                        }
                    }
                    // A new adapter is attached only when at least one item came back.
                    if (unitsList != null && unitsList.size > 0) {
                        var listItem: SelectedListItem
                        for (i in unitsList.indices) {
                            listItem = unitsList[i]
                            units.add(listItem.getName())
                        }
                        // drop blank and missing unit names
                        units.removeAll(Arrays.asList("", null))
                        unitAdapter = ArrayAdapter<String>(
                            baseContext,
                            R.layout.row_custom_unit_spinner,
                            units
                        )
                        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setAdapter(
                            unitAdapter
                        )
                    }
                    hideProgress()
                } else {
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                hideProgress()
            }
        })
    }


    /**
     * Takes the default calendars from CalendarUtil and stores their API-format strings for
     * createResult. Each field shows "today" when its day matches the current day, and the
     * formatted date otherwise.
     */
    fun setDefualtDate() {
        dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate()
        startDatesCalendar = CalendarUtil.getInstance().getUntillDefaultDate()
        val dueDateFormat = FormatsUtil.getInstance().getApiFormatDate()
        dueDateToBeSent = dueDateFormat.format(dueDatesCalendar!!.time)
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val date = dateFormat.format(Calendar.getInstance().time)
        if (date == dateFormat.format(dueDatesCalendar!!.time)) {
            findViewById<EditText>(R.id.date_edit_text).setText(getString(R.string.today))
        }else{
            val due = SpannableString(String.format("%s", getTextViewFormatDate().format(dueDatesCalendar!!.time)))
            findViewById<EditText>(R.id.date_edit_text).setText(due)
        }
        val formatStartDate = FormatsUtil.getInstance().getApiFormatDate()
        startDateToBeSent = formatStartDate.format(startDatesCalendar!!.time)
        val date1 = dateFormat.format(Calendar.getInstance().time)
        if (date1 == dateFormat.format(startDatesCalendar!!.time)) run { findViewById<EditText>(R.id.start_date_edit_text).setText(getString(R.string.today)) }
        else {
            val due = SpannableString(String.format("%s", getTextViewFormatDate().format(startDatesCalendar!!.time)))
            findViewById<EditText>(R.id.start_date_edit_text).setText(due)
        }
    }

    companion object {
        /**
         * Builds the launch intent with the board under the "board" key that onCreate casts back
         * to Board.
         */
        fun getIntent(ctx: Context, board: Board)  : Intent{
           val intent = Intent(ctx, AddResultsActivity::class.java )
            intent.putExtra("board" , board as Serializable)
            return intent
        }
    }

}
