/*
 * Collects a new measure for a board and hands it to KeyPointsActivity. The user picks a key
 * result in ActivityItemSelectionActivity (request 1200), whose reply fills in the measure name,
 * unit, definition and the start and due dates. The user then types a target value and picks a
 * distribution, and the add button opens KeyPointsActivity (request 2); a RESULT_OK from there
 * closes this screen with RESULT_OK as well. changeButtonStatus keeps the add button disabled
 * until the measure, target and distribution are all set, and it is re-run by text watchers,
 * spinner selection and each lookup reply. The screen must be started with a serializable "board"
 * extra, which getIntent supplies.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures

import android.annotation.SuppressLint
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
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.belralor.lormetra.R
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.GroupList
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.Board
import com.belralor.lormetra.features.main.simplestrataactivites.DynamicFormSectionFieldDAOxxx
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx
import com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities.ActivityItemSelectionActivity
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AddMeasuresActivity : BaseActivity() {

    /**
     * Starts at -1 and takes the "userId" extra from the lookup reply, with -1 kept when the reply
     * lacks it.
     */
    var mResultId = -1
    var mResultName: String? = null
    /**
     * Key result chosen in the lookup screen and passed on to KeyPointsActivity; it stays null
     * until a lookup reply carries one.
     */
    var mKeyResult: GroupList? = null
    var currentBoard: Board? = null
    var dueDate: Date? = null

    var dueDatesCalendar: Calendar? = null
    /**
     * Raw due date string from the chosen key result, kept as received before it is parsed for
     * display.
     */
    var dueDateToBeSent: String? = null
    /**
     * Raw start date string from the chosen key result, kept as received before it is parsed for
     * display.
     */
    var startDateToBeSent: String? = null
    var distributionsAdapter: CustomSpinnerAdapter? = null

    /**
     * Filled in onCreate in the order even, fixed value, accumulative; the spinner's selected
     * index into this list is what goes to KeyPointsActivity.
     */
    var distributions = arrayListOf<String>()
    private val TAG: String = "AddMeasuresActivity"

    /**
     * Filled in onCreate in the order sum, average, last, so keyResult.definition can index it as
     * 1-based.
     */
    var definitions = arrayListOf<String>()

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)

        val ibToolbarBack = findViewById<ImageButton>(R.id.ibToolbarBack)
        ibToolbarBack?.apply {
            visibility = View.VISIBLE
            setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            setOnClickListener {
                onBackPressed()
            }
        }

        val extras = intent



        // A non-null cast, so a missing "board" extra or one of another type throws here and the
        // screen never builds.
        currentBoard = extras.getSerializableExtra("board") as Board

        (findViewById<View>(R.id.tvToolbarTitle) as AppCompatTextView?)?.setText(
                getString(R.string.add) + " " +
                        currentBoard?.let {
                            it.measuresLabelText
                        }
        )
        // Seeds the due date calendar with CalendarUtil's default due date.
        dueDatesCalendar = CalendarUtil.getInstance().dueDateDefaultDate

        // Each input hint is prefixed with the board's key result label; the measure field gets a
        // trailing asterisk.
        currentBoard?.let {

            (findViewById<View>(R.id.result_text_input_layout) as TextInputLayout?)?.hint = it.keyResultsLabelText + " *"
            (findViewById<View>(R.id.start_tdate_text_input_layout) as TextInputLayout?)?.hint = it.keyResultsLabelText + " " + getString(R.string.start_date)
            (findViewById<View>(R.id.date_text_input_layout) as TextInputLayout?)?.hint = it.keyResultsLabelText + " " + getString(R.string.due_date)
            (findViewById<View>(R.id.definition_text_input_layout) as TextInputLayout?)?.hint = it.keyResultsLabelText + " " + getString(R.string.definition)

        }

        definitions!!.add(getString(R.string.def_sum));
        definitions!!.add(getString(R.string.def_average));
        definitions!!.add(getString(R.string.def_last));

        (findViewById<View>(R.id.result_edit_text) as EditText?)?.setOnClickListener {
            // Builds the lookup request: type 66 with the board id as objectId. The reply comes
            // back in onActivityResult under request code 1200.
            var mInstance = DynamicFormSectionFieldDAOxxx()
            mInstance.label =  currentBoard?.keyResultsLabelText.toString()
            mInstance.objectId = currentBoard!!.id.toInt()
            mInstance.type =  66

            val bundle = Bundle()
            bundle.putSerializable("lookupObject", mInstance)
            val intent = Intent(
                this@AddMeasuresActivity,
                ActivityItemSelectionActivity::class.java
            )
            intent.putExtras(bundle)
            startActivityForResult(intent, 1200)
        }
        (findViewById<View>(R.id.add_measures_button) as AppCompatButton?)?.setOnClickListener { v -> goToKeyPoint() }

        // One watcher is shared by the measure, start date, target and unit fields, so any edit
        // re-checks whether the add button may be enabled.
        val textWatcher = object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                changeButtonStatus()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {}
        }

        (findViewById<View>(R.id.result_edit_text) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.start_date_edit_text) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.target_edit_text) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.target_unit_edit_text) as AutoCompleteTextView).addTextChangedListener(textWatcher)

        // initialize distributions here
        distributions!!.add(getString(R.string.even_distribution));
        distributions!!.add(getString(R.string.fixed_value_distribution));
        distributions!!.add(getString(R.string.accumulative_distribution));
        // The adapter shows the distributions list; notifyDataSetChanged is called on it after a
        // definition edit changes the selection.
        distributionsAdapter = CustomSpinnerAdapter(this, R.layout.row_custom_spinner, distributions!!, null)
        val dstSpinner: MaterialSpinnerxxx? = findViewById(R.id.distribution_spinner)
        dstSpinner?.let {
            it.setAdapter(distributionsAdapter);
            // Picking a distribution by hand also re-checks the add button.
            it.setOnItemSelectedListener(object : MaterialSpinnerxxx.OnItemSelectedListener {
                override fun onItemSelected(parent: MaterialSpinnerxxx, view: View?, position: Int, id: Long) {
                    changeButtonStatus()
                }
                override fun onNothingSelected(parent: MaterialSpinnerxxx) {

                }
            })
        }

        (findViewById<View>(R.id.definition_edit_text) as EditText).addTextChangedListener(object : TextWatcher {
            // Keyword matching, case-insensitive, checked in the order Sum, Average, Last, so text
            // containing both "Sum" and "Last" selects index 0. Text with none of the three sets
            // -1, which changeButtonStatus treats as no distribution chosen.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.contains("Sum", true)) {
                        findViewById<MaterialSpinnerxxx>(R.id.distribution_spinner)!!.setSelection(0)
                    } else if (it.contains("Average", true)) {
                        findViewById<MaterialSpinnerxxx>(R.id.distribution_spinner)!!.setSelection(1)

                    } else if (it.contains("Last", true)) {

                        findViewById<MaterialSpinnerxxx>(R.id.distribution_spinner)!!.setSelection(2)

                    } else {

                        findViewById<MaterialSpinnerxxx>(R.id.distribution_spinner)!!.setSelection(-1)

                    }

                    // Redraws the spinner rows after the selection is changed in code.
                    distributionsAdapter?.notifyDataSetChanged()

                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })

    }

    override fun layoutId(): Int {
        return R.layout.activity_add_measures_xxx
    }


    fun getTextViewFormatDate(): SimpleDateFormat {

        // Display format: two-digit day, short month name and four-digit year, in the device
        // locale taken from the configuration.
        return SimpleDateFormat("dd MMM yyyy", resources.configuration.locale)
    }


    /**
     * Opens KeyPointsActivity with request code 2, passing the board, the chosen key result, the
     * spinner index and the target. The target goes through toInt, so text that is not an integer
     * or that overflows Int throws; the button only guarantees that the target is not empty.
     */
    private fun goToKeyPoint() {

        startActivityForResult(
            currentBoard?.let {
                KeyPointsActivity.getIntent(

                    this@AddMeasuresActivity,
                    it,
                    mKeyResult,
                    (findViewById<View>(R.id.distribution_spinner) as MaterialSpinnerxxx).getSelection(), //Distributions,
                    ((findViewById<View>(R.id.target_edit_text) as EditText).text.toString()).toInt()  //targetValue

                )
            }, 2
        )

    }

    @SuppressLint("RestrictedApi")
    fun changeButtonStatus() {
        val button = findViewById<View>(R.id.add_measures_button) as AppCompatButton
        button.isEnabled = false
        var measure = (findViewById<View>(R.id.result_edit_text) as EditText).text
        if (measure == null || measure.isNullOrEmpty())
            return
        var target = (findViewById<View>(R.id.target_edit_text) as EditText).text
        if (target == null || target.isNullOrEmpty())
            return
        if (findViewById<MaterialSpinnerxxx>(R.id.distribution_spinner)!!.getSelection() < 0) {
            return;
        }
        (findViewById<View>(R.id.add_measures_button) as AppCompatButton).isEnabled = true

    }


    /**
     * Request 2 with RESULT_OK ends this screen and passes RESULT_OK back. Request 1200 with
     * RESULT_OK copies the lookup reply into the form. Any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)




        if (resultCode == Activity.RESULT_OK) {
            if ( requestCode == 2) {

                setResult(Activity.RESULT_OK)

                finish()
            }
            // Sits after the request-2 branch, so a missing data intent still lets that branch
            // finish the screen.
            if (data == null) return
            if (requestCode == 1200) {
                // The lookup reply uses the keys "userId", "userName" and "keyResult"; the name
                // becomes the measure text, which fires the shared watcher.
                mResultId = data.getIntExtra("userId", -1)
                mResultName = data.getStringExtra("userName")
                (findViewById<View>(R.id.result_edit_text) as EditText).setText(mResultName)
                val keyResult = (data.getSerializableExtra("keyResult")) as GroupList?
                mKeyResult = keyResult

                // With no key result in the reply, the unit, definition and date fields keep their
                // current values.
                if (keyResult != null) {

                    (findViewById<View>(R.id.target_unit_edit_text) as AutoCompleteTextView).setText(keyResult.unit)

                    keyResult!!.definition?.takeIf { it != 0 }?.let {

                        // keyResult.definition is treated as 1-based: 1 picks the sum entry, 2
                        // average and 3 last, matching the order of definitions filled in
                        // onCreate. A value of 0 is skipped; above 3 throws out of bounds, and
                        // the catch blocks below do not cover this line.
                        var definition = keyResult!!.definition.toInt();

                        (findViewById<View>(R.id.definition_edit_text) as EditText).setText(definitions.get(definition - 1))

                    }
                    // The start date string is parsed by FormatsUtil. When parsing gives null, the
                    // field is left alone; otherwise it shows "Today" or the date in display
                    // format.
                    try {

                            startDateToBeSent = keyResult!!.activityStartDate

                            val convertedStartDate =
                                FormatsUtil.getInstance().getDate(startDateToBeSent);
                            val cal = CalendarUtil.getInstance().getCalendarInstance()
                            if (convertedStartDate != null) {
                                cal?.let {
                                    it.setTime(convertedStartDate)
                                }

                                // Both sides are reduced to yyyyMMdd strings, so the time of day
                                // is ignored: 09:00 and 23:30 on the same day give equal strings
                                // and show "Today".
                                var todayDate = SimpleDateFormat("yyyyMMdd").format(
                                    Calendar.getInstance().time
                                )
                                var estimatedDate =
                                    java.text.SimpleDateFormat("yyyyMMdd").format(cal!!.getTime())
                                if (todayDate == estimatedDate) {
                                    ((findViewById(R.id.start_date_edit_text)) as EditText).setText("Today")

                                } else {

                                    ((findViewById(R.id.start_date_edit_text)) as EditText).setText(
                                        SpannableString(
                                            String.format(
                                                "%s",
                                                (getTextViewFormatDate()).format(
                                                    convertedStartDate
                                                )
                                            )
                                        )
                                    )
                                }
                            }

                    } catch (e: Exception) {
                        // Any failure while parsing or formatting the start date only prints the
                        // trace, leaving the start date field unchanged.
                        e.printStackTrace()

                    }
                    try {

                                    // Handles the due date the same way as the start date, but its
                                    // today label comes from the string resource rather than a
                                    // fixed word.
                                    dueDateToBeSent = keyResult!!.serverDueDate

                                    val convertedDate = FormatsUtil.getInstance().getDate(dueDateToBeSent)
                                    val cal1 = CalendarUtil.getInstance().getCalendarInstance()
                                    // If convertedDate is null, setting it throws, and the catch
                                    // below leaves the due date field as it is.
                                    cal1?.time = convertedDate
                                    val todayDate = SimpleDateFormat("yyyyMMdd").format(
                                        Calendar.getInstance().time
                                    )
                                    val estimatedDate =
                                        java.text.SimpleDateFormat("yyyyMMdd").format(cal1!!.getTime())
                                    if (todayDate == estimatedDate) {

                                        (findViewById(R.id.date_edit_text) as EditText).setText(getString(R.string.today))

                                    } else {

                                        ((findViewById(R.id.date_edit_text)) as EditText).setText(
                                            SpannableString(
                                                String.format(
                                                    "%s",
                                                    (getTextViewFormatDate()).format(
                                                        convertedDate
                                                    )
                                                )
                                            )
                                        )
                                    }


                        } catch (e: Exception) {
                                 e.printStackTrace()
                            }


                }
                // Re-checks the button once the form is filled. The lookup never sets the target,
                // so the button stays disabled until the user types one.
                changeButtonStatus()
            }
        }
    }

    companion object {
        /**
         * Puts the board under the "board" key that onCreate reads back with getSerializableExtra.
         */
        fun getIntent(ctx: Context, board: Board): Intent {
            val intent = Intent(ctx, AddMeasuresActivity::class.java)
            intent.putExtra("board", board)
            return intent
        }
    }
}
