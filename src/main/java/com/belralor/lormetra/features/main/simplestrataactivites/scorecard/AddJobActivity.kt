/*
 * Shows a form for adding an item to a board passed in the intent, then posts it to the server's
 * create endpoint. onCreate reads the board and fills default start and due dates through
 * setDefaultDate. It then fills the two spinners, wires the date pickers and text watchers, and
 * starts a unit search whose results become suggestions in the unit field. Every text change or
 * spinner selection reruns changeButtonStatus, which enables the add button only when title, unit,
 * both dates and both spinner choices are present. On a response code of 2000 with a result, the
 * activity returns RESULT_OK and closes.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard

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
import android.widget.DatePicker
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
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddJobActivity : BaseActivity() {
    /**
     * Set from the "board" extra in onCreate; createJob reads its id and its owner's userId from
     * here.
     */
    var currentBoard: Board? = null
    var dueDate: Date? = null
    var startDate: Date?=null
    private val TAG = "AddJobActivity"
    /**
     * Both calendars are set in setDefaultDate, which must run before a picker opens, because each
     * picker reads its calendar with !! for the dialog's initial day.
     */
    var dueDatesCalendar: Calendar? = null
    var startDatesCalendar: Calendar? = null
    /**
     * The date strings that createJob sends. setDefaultDate fills them first with apiFormatDate,
     * and each picker choice replaces them with a "year-month-day 00:00:00.000" string.
     */
    var dueDateToBeSent: String? = null
    var startDateToBeSent: String? = null
    var definitionsAdapter: CustomSpinnerAdapter? = null
    /**
     * Spinner order matters here: createJob sends the zero-based selection plus one, so the
     * positions become codes 1, 2 and 3.
     */
    var definitions = ArrayList<String?>()
    var conditions = ArrayList<String?>()
    /**
     * Refilled by updateUnits from the server's results and offered as suggestions in the unit
     * field.
     */
    var units = ArrayList<String?>()
    var conditionAdapter: CustomSpinnerAdapter? = null
    var unitAdapter: ArrayAdapter<String?>? = null

    override fun layoutId(): Int {
        return R.layout.activity_add_job_xxx
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        val ibToolbarBack: ImageButton? = findViewById<View>(R.id.ibToolbarBack) as ImageButton?
        if (ibToolbarBack != null) {
            ibToolbarBack.visibility = View.VISIBLE
            ibToolbarBack.setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            ibToolbarBack.setOnClickListener { onBackPressed() }
        }
        // The cast throws if the intent has no Board under "board"; getIntent below is what puts
        // that extra in.
        currentBoard = intent.getSerializableExtra("board") as Board
        val tvToolbarTitle: AppCompatTextView? = findViewById<View>(R.id.tvToolbarTitle) as AppCompatTextView?
        if (tvToolbarTitle != null)  tvToolbarTitle.text = getString(R.string.add) + " " +currentBoard?.tacticsLabelText

        // This runs before any text watcher is attached, so writing the default dates into the
        // fields does not trigger changeButtonStatus.
        setDefaultDate()
        // The order of these adds fixes the codes createJob sends: less than, more than and equal
        // become 1, 2 and 3, and sum, average and last become 1, 2 and 3.
        conditions.add(getString(R.string.cond_less_than))
        conditions.add(getString(R.string.cond_more_than))
        conditions.add(getString(R.string.cond_equal))
        definitions.add(getString(R.string.def_sum))
        definitions.add(getString(R.string.def_average))
        definitions.add(getString(R.string.def_last))
        conditionAdapter = CustomSpinnerAdapter(this@AddJobActivity, R.layout.row_custom_spinner, conditions, null)
        definitionsAdapter = CustomSpinnerAdapter(this@AddJobActivity, R.layout.row_custom_spinner, definitions, null)
        val conditionSp = findViewById<View>(R.id.condition_spinner) as MaterialSpinnerxxx?
        if (conditionSp != null) {
            // The adapter's marked index and the spinner selection are both set to 1, so the
            // default choices are the second entries, more than and average.
            conditionAdapter?.setSelectedIndex(1)
            conditionSp.setAdapter(conditionAdapter)
            conditionSp.setOnItemSelectedListener(object : MaterialSpinnerxxx.OnItemSelectedListener {
                override fun onItemSelected(parent: MaterialSpinnerxxx, view: View?, spinnerPos: Int, l: Long) {
                    changeButtonStatus()
                }
                override fun onNothingSelected(parent: MaterialSpinnerxxx) {}
            })
            conditionSp.setSelection(1)
        }
        val definationSp = findViewById<View>(R.id.definition_spinner) as MaterialSpinnerxxx?
        if (definationSp != null) {
            definitionsAdapter?.setSelectedIndex(1)
            definationSp.setAdapter(definitionsAdapter)
            definationSp.setOnItemSelectedListener(object : MaterialSpinnerxxx.OnItemSelectedListener {
                override fun onItemSelected(parent: MaterialSpinnerxxx, view: View?, spinnerPos: Int, l: Long) {
                    changeButtonStatus()
                }
                override fun onNothingSelected(parent: MaterialSpinnerxxx) {}
            })
            definationSp.setSelection(1)
        }
        val startDateEditText = findViewById<View>(R.id.start_date_edit_text) as EditText
        startDateEditText.setTextColor(startDateEditText.resources.getColor(R.color.C303030))
        // Date fields are changed only by the picker callbacks or by setDefaultDate; clicking
        // opens the matching picker.
        startDateEditText.setOnClickListener { showStartDatePickerLormetra() }

        val dateEditText = findViewById<View>(R.id.date_edit_text) as EditText
        dateEditText.setTextColor(dateEditText.resources.getColor(R.color.C303030))
        dateEditText.setOnClickListener { showDueDatePickerLormetra() }

        val addJobButton = findViewById<View>(R.id.add_job_button) as AppCompatButton?
        if (addJobButton != null) {
            addJobButton.setOnClickListener { createJob() }
        }

        // One watcher is shared by all six fields below, so any edit reevaluates the button state.
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}
            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
                changeButtonStatus()
            }

            override fun afterTextChanged(arg0: Editable?) {}
        }
        (findViewById<View>(R.id.title_add_job_edit_text) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.notes_add_activity_edit_text) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.target_edit_text) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.target_unit_edit_text) as AutoCompleteTextView).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.date_edit_text) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.start_date_edit_text) as EditText).addTextChangedListener(textWatcher)
        // An empty search string loads the first list of unit suggestions when the screen opens.
        try {
            updateUnits("")
        } catch (e: Exception) {
        }
    }

    /**
     * The button is disabled first, and each check returns at the first missing value, so it ends
     * enabled only when every check passes. Notes and target are not checked, so both may stay
     * blank.
     */
    fun changeButtonStatus() {
        val addJobButton = findViewById<View>(R.id.add_job_button) as AppCompatButton
        addJobButton.isEnabled = false
        val titleText = (findViewById<View>(R.id.title_add_job_edit_text) as EditText).text
        if (titleText == null || titleText.length == 0) {
            return
        }
        val unitText = (findViewById<View>(R.id.target_unit_edit_text) as AutoCompleteTextView).text
        if (unitText == null || unitText.length == 0) {
            return
        }
        val startDateText = (findViewById<View>(R.id.start_date_edit_text) as EditText).text
        if (startDateText == null || startDateText.length == 0) {
            return
        }
        val endDateText = (findViewById<View>(R.id.date_edit_text) as EditText).text
        if (endDateText == null || endDateText.length == 0) {
            return
        }
        val conditionSp = findViewById<View>(R.id.condition_spinner) as MaterialSpinnerxxx
        if (conditionSp.selectedItem == null) {
            return
        }
        val definationSp = findViewById<View>(R.id.definition_spinner) as MaterialSpinnerxxx
        if (definationSp.selectedItem == null) {
            return
        }
        (findViewById<View>(R.id.add_job_button) as AppCompatButton).isEnabled = true


    }

    private fun showDueDatePickerLormetra() {
        val newCalendar: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // The picker's month is zero-based, so one is added before formatting. The same
                // string gets a fixed midnight time with milliseconds on the next line, to match
                // the API date format.
                val mDialogDate = year.toString() + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth)
                val dialogDateToSend = mDialogDate + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000"
                dueDateToBeSent = dialogDateToSend

                try {
                    // The string is parsed back to update dueDate and the calendar. If parsing
                    // throws, both keep their previous values while dueDateToBeSent already holds
                    // the new string.
                    dueDate = FormatsUtil.getInstance().apiFormatDate.parse(dialogDateToSend)
                    dueDatesCalendar?.time = dueDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // Comparing yyyyMMdd strings compares calendar days only, so any time on the
                // current day shows the localized "today" text.
                val sdf = SimpleDateFormat("yyyyMMdd")
                val currentDate = sdf.format(Calendar.getInstance().time)
                val selectedDate = sdf.format(dueDatesCalendar!!.time)
                if (currentDate == selectedDate) {
                    (findViewById<View>(R.id.date_edit_text) as EditText).setText(getString(R.string.today))
                } else {
                    // Any other day is shown through textViewFormatDate as day, short month name
                    // and year.
                    val poulatorTxt = String.format("%s", textViewFormatDate.format(dueDate))
                    val ss1 = SpannableString(poulatorTxt)
                    (findViewById<View>(R.id.date_edit_text) as EditText).setText(ss1)
                }
            }
        }
        // The dialog opens on the day currently held in dueDatesCalendar, which is the last chosen
        // day or the default.
        val datePickerDialog = DatePickerDialog(this@AddJobActivity,
                newCalendar,
                dueDatesCalendar!!.get(Calendar.YEAR),
                dueDatesCalendar!!.get(Calendar.MONTH),
                dueDatesCalendar!!.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.show()
    }

    /**
     * Works like the due date picker but writes startDateToBeSent, startDate, startDatesCalendar
     * and the start date field.
     */
    private fun showStartDatePickerLormetra() {
        val newCalendar: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                val mDialogDate = year.toString() + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth)
                val dialogDateToSend = mDialogDate + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000"
                startDateToBeSent = dialogDateToSend

                try {
                    startDate = FormatsUtil.getInstance().apiFormatDate.parse(dialogDateToSend)
                    startDatesCalendar?.setTime(startDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val sdf = SimpleDateFormat("yyyyMMdd")
                val currentDate = sdf.format(Calendar.getInstance().time)
                val selectedDate = sdf.format(startDatesCalendar!!.getTime())
                if (currentDate == selectedDate) {
                    (findViewById<View>(R.id.start_date_edit_text) as EditText).setText(getString(R.string.today))
                } else {
                    val poulatorTxt = String.format("%s", textViewFormatDate.format(startDate))
                    val ss1 = SpannableString(poulatorTxt)
                    (findViewById<View>(R.id.start_date_edit_text) as EditText).setText(ss1)
                }
            }
        }
        val datePickerDialog = DatePickerDialog(this@AddJobActivity,
                newCalendar,
                startDatesCalendar!!.get(Calendar.YEAR),
                startDatesCalendar!!.get(Calendar.MONTH),
                startDatesCalendar!!.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.show()
    }

    /**
     * A new formatter is built on each read, using the locale from the current resources
     * configuration.
     */
    val textViewFormatDate: SimpleDateFormat
        get() = SimpleDateFormat("dd MMM yyyy", resources.configuration.locale)

    /**
     * Reads every field at click time, so the values sent are whatever the form shows when the
     * button is pressed.
     */
    private fun createJob() {
        showProgress()
        val url = String.format("%s%s", resources.getString(R.string.url_base_simplestrata), "api/TacticApi/Create")
        val tacticTitle = (findViewById<View>(R.id.title_add_job_edit_text) as EditText).text.toString()
        val tacticDescription = (findViewById<View>(R.id.notes_add_activity_edit_text) as EditText).text.toString()
        val target = (findViewById<View>(R.id.target_edit_text) as EditText).text.toString()
        // An empty target is sent as 100
        val targetValue: String = if (target == null || target.length == 0) "100" else target
        val tacticUnit = (findViewById<View>(R.id.target_unit_edit_text) as AutoCompleteTextView).text.toString()
        // The zero-based spinner position plus one gives the code sent, for example position 1
        // (more than) sends 2.
        val tacticCondition = (findViewById<View>(R.id.condition_spinner) as MaterialSpinnerxxx).selection + 1
        val tacticDefination = (findViewById<View>(R.id.definition_spinner) as MaterialSpinnerxxx).selection + 1
        val scorecardOwnerId: Int? = currentBoard?.userOwner?.userId
        // Throws if the board has no id; scorecardOwnerId is likewise forced with !! in the call
        // below.
        val boardId: Int = currentBoard?.id!!
        val callerUserId = preferencesHelper.getIntPreference(AppPreferencesHelper.PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID)
        // The request carries a bearer token from SimpleStrataManager and the caller id stored in
        // preferences, along with the date strings prepared by setDefaultDate or the pickers.
        val addJobCall = RestClient.getClient().addJob(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                scorecardOwnerId!!, callerUserId, boardId, tacticTitle, startDateToBeSent, dueDateToBeSent, tacticDescription, targetValue, tacticUnit, tacticCondition,
                tacticDefination)
        // Every path through onResponse and onFailure hides the progress indicator that
        // showProgress started at the top of this method.
        APIHelper.enqueueWithRetry(addJobCall, object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                if (response.isSuccessful) {
                    hideProgress()
                    if ((response != null) && response.body() != null) {
                        val responseBean = response.body()
                        // Only responseCode 2000 with a non-null result counts as created; any
                        // other outcome is logged or ignored and leaves the form open for another
                        // try.
                        if (responseBean != null && responseBean.responseCode == 2000 && responseBean.responseResult != null) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            Log.d(TAG, "onResponse: " + response.body())
                        }
                    } else {
                        Log.d(TAG, "onResponse: " + response.body())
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
      * Fetches units that match search and turns their names into suggestions; the progress
      * indicator stays up until a response or failure arrives.
      */
     fun updateUnits(search: String?) {
        showProgress()
        val baseResponseCall = RestClient.getClient().searchUnits("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), search)
        APIHelper.enqueueWithRetry(baseResponseCall, object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                if (response.isSuccessful) {
                    // A successful response with no body ends here and leaves units and the
                    // current adapter untouched.
                    if ((response == null) || response.body() == null) {
                        hideProgress()
                        return
                    }
                    // The list is cleared before parsing, so a response that parses to nothing
                    // leaves units empty and sets no new adapter.
                    units.clear()
                    val responseBean = response.body()
                    var searchUserModelList: ArrayList<SelectedListItem>? = null
                    if ((responseBean != null) && responseBean.responseCode == 2000 && responseBean.responseResult != null) {
                        val typeToken = object : TypeToken<ArrayList<SelectedListItem>>() {}.type
                        // The result object is turned into a string and parsed by Gson as a list
                        // of SelectedListItem, whose names fill units.
                        searchUserModelList = Gson().fromJson<ArrayList<SelectedListItem>>(responseBean.responseResult.toString(), typeToken)
                    }
                    if (searchUserModelList != null && searchUserModelList.size > 0) {
                        for (searchModel in searchUserModelList) {
                            units.add(searchModel.name)
                        }
                        // Drops every empty name and every null, so blank entries never appear as
                        // suggestions.
                        units.removeAll(listOf("", null))
                        // A new adapter is built for each successful search and attached to the
                        // unit field, replacing the previous suggestions.
                        unitAdapter = ArrayAdapter(baseContext, R.layout.row_custom_unit_spinner, units)
                        (findViewById<View>(R.id.target_unit_edit_text) as AutoCompleteTextView).setAdapter(unitAdapter)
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
     * Takes the default due and start calendars from CalendarUtil, the start one from
     * untillDefaultDate. It formats both into the strings to send, so createJob has dates even if
     * no picker is ever opened, then shows each date as "today" or in the display format.
     */
    fun setDefaultDate() {
        dueDatesCalendar = CalendarUtil.getInstance().dueDateDefaultDate
        startDatesCalendar = CalendarUtil.getInstance().untillDefaultDate
        val dateFormat: SimpleDateFormat = FormatsUtil.getInstance().apiFormatDate
        dueDateToBeSent = dateFormat.format(dueDatesCalendar!!.getTime())
        val sdf = SimpleDateFormat("yyyyMMdd")
        val currentDate = sdf.format(Calendar.getInstance().time)
        val selectedDate = sdf.format(dueDatesCalendar!!.getTime())
        if (currentDate == selectedDate) {
            (findViewById<View>(R.id.date_edit_text) as EditText).setText(getString(R.string.today))
        } else {
            val textViewDateFormat = textViewFormatDate
            val poulatorTxt = String.format("%s", textViewDateFormat.format(dueDatesCalendar!!.getTime()))
            val ss1 = SpannableString(poulatorTxt)
            (findViewById<View>(R.id.date_edit_text) as EditText).setText(ss1)
        }
        // Same steps as for the due date: the string to send is filled, then the field shows
        // "today" or the formatted day.
        startDateToBeSent = FormatsUtil.getInstance().apiFormatDate.format(startDatesCalendar!!.time)
        val sdf2 = SimpleDateFormat("yyyyMMdd")
        val currentDate2 = sdf2.format(Calendar.getInstance().time)
        val selectedDate2 = sdf2.format(startDatesCalendar!!.time)
        if (currentDate2 == selectedDate2) {
            (findViewById<View>(R.id.start_date_edit_text) as EditText).setText(getString(R.string.today))
        } else {
            val textViewDateFormat2 = textViewFormatDate
            val poulatorTxt2 = String.format("%s", textViewDateFormat2.format(startDatesCalendar!!.time))
            val ss2 = SpannableString(poulatorTxt2)
            (findViewById<View>(R.id.start_date_edit_text) as EditText).setText(ss2)
        }
     }
    companion object {
        /**
         * Builds the intent that onCreate expects, with the board stored under the "board" key
         * that it reads back.
         */
        fun getIntent(ctx: Context, board: Board): Intent {
            val intent = Intent(ctx, AddJobActivity::class.java)
            intent.putExtra("board", board)
            return intent
        }
    }
}
