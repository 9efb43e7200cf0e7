/*
 * Screen that edits an existing key point: it reads a KeyPointData extra, fills the title, three
 * date fields and owner, lets the user change them through date pickers and a user lookup screen,
 * then sends the update. Each date is held twice: as an API-format string that updateKeyPoint
 * sends, and as a Calendar that sets where the next picker opens. updateKeyPoint reads the three
 * lateinit date strings, so setDataOnEdit or the pickers must set them first. Picking a due date
 * also rewrites the title and the cut-off date. A successful update returns RESULT_OK and closes
 * the screen.
 */
package com.lormetra.indicators.scoreboard.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.widget.Toast
import com.lormetra.indicators.R
import com.lormetra.indicators.activities.ActivityItemSelectionActivity
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.lormetra.indicators.data.models.base.MainResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.scoreboard.models.KeyPointData
import com.lormetra.indicators.utils.CalendarUtil
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.getDateFromString
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.utils.java.CommonObjects.AddZero
import kotlinx.android.synthetic.main.activity_kp.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KPActivity : BaseActivity() {

    /**
     * Set by setDataOnEdit from the key point, or by a picker as year, month, day and a zeroed
     * time; sent unchanged by updateKeyPoint.
     */
    private lateinit var dueDateToBeSent: String
    private lateinit var startDateToBeSent: String
    private lateinit var reportCutOffDateToBeSent: String

    /**
     * The due date starts from CalendarUtil's default and is replaced by the key point's end date
     * once that parses.
     */
    private var dueDateCalendar: Calendar = CalendarUtil.getInstance().dueDateDefaultDate
    private var defaultCalendar: Calendar = Calendar.getInstance()
    private var reportDefaultCalendar: Calendar = Calendar.getInstance()

    /**
     * Starts as the creator's userId and is replaced by the lookup result; both the owner click
     * and updateKeyPoint use !!, so it must be non-null by then.
     */
    private var ownerId: Int? = null

    override fun layoutId() = R.layout.activity_kp

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)

        ibToolbarBack.visible()
        ibToolbarBack.setOnClickListener { onBackPressed() }

        // The "object" key matches getStartIntent; as? gives null when the extra is missing or of
        // another type.
        val keyPointData = intent?.getSerializableExtra("object") as? KeyPointData
        tvToolbarTitle.text = "${getString(R.string.update)} ${keyPointData?.keyPointLabelText}"

        ownerId = keyPointData?.createdByUser?.userId

        setDataOnEdit(keyPointData)

        start_d_text.setOnClickListener {
            showStartDatePicker()
        }
        due_d_text.setOnClickListener {
            showDueDatePicker()
        }
        report_cut_off_d_text.setOnClickListener {
            showReportCutOffDatePicker()
        }

        owner_text.setOnClickListener {
            // Sends the current owner to the lookup screen so that screen can show the present
            // choice.
            val lookupObject = DynamicFormSectionFieldDAO()

            lookupObject.label = getString(R.string.owner)
            lookupObject.type = 1
            lookupObject.objectId = ownerId!!
            lookupObject.value = ownerId.toString()

            val bundle = Bundle()
            bundle.putSerializable("lookupObject", lookupObject)
            // Request code 123 is the one onActivityResult checks for the chosen user.
            startActivityForResult(Intent(this, ActivityItemSelectionActivity::class.java).apply {
                putExtras(bundle)
            }, 123)

        }

        update_button.setOnClickListener {
            updateKeyPoint(keyPointData)
        }

    }

    private fun updateKeyPoint(keyPointData: KeyPointData?) {
        showProgress(this)
        // A null key point falls back to id 0 and teamId 0; the title goes as typed unless a
        // due-date pick has overwritten it.
        APIHelper.enqueueWithRetry(
            RestClient.getClient().updateKeyPoint(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                keyPointData?.id ?: 0,
                title_text.text.toString(),
                startDateToBeSent,
                dueDateToBeSent,
                reportCutOffDateToBeSent,
                keyPointData?.teamId ?: 0,
                ownerId!!
            ), object : Callback<MainResponse<Void>> {
                override fun onResponse(
                    call: Call<MainResponse<Void>>,
                    response: Response<MainResponse<Void>>
                ) {
                    hideProgress()
                    // The screen closes only on an HTTP success with body code 2000; code 3000
                    // shows the server message, and any other code leaves the screen open with no
                    // message.
                    if (response.isSuccessful && response.body()?.responseCode == 2000) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else if (response.body()?.responseCode == 3000) {
                        Toast.makeText(
                            this@KPActivity,
                            response.body()?.responseMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // A network failure only dismisses the progress indicator and keeps the screen
                // open.
                override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                    hideProgress()
                }
            })

    }

    @SuppressLint("SetTextI18n")
    private fun setDataOnEdit(keyPointData: KeyPointData?) {
        if (keyPointData != null) {
            update_button.isEnabled = true

            title_text.setText(keyPointData.title)

            // The !! calls require start, end and cut-off dates in the extra.
            startDateToBeSent = keyPointData.startDate!!

            dueDateToBeSent = keyPointData.endDate!!

            reportCutOffDateToBeSent = keyPointData.cutOffDate!!

            // Each date that parses is shown as "dd MMM yyyy" and copied into its Calendar, so the
            // pickers open on the saved date; if parsing gives null, the Calendar keeps its
            // earlier value.
            start_d_text.setText(
                getDateFromString(keyPointData.startDate)?.let {
                    defaultCalendar.time = it
                    getTextViewFormatDate().format(it)
                }
            )
            due_d_text.setText(
                getDateFromString(keyPointData.endDate)?.let {
                    dueDateCalendar.time = it
                    getTextViewFormatDate().format(it)
                }
            )

            report_cut_off_d_text.setText(
                getDateFromString(keyPointData.cutOffDate)?.let {
                    reportDefaultCalendar.time = it
                    getTextViewFormatDate().format(it)
                }
            )

            // Shows the creator's first and last name as the starting owner.
            owner_text.setText("${keyPointData.createdByUser?.userFirstName} ${keyPointData.createdByUser?.userLastName}")
        }
    }

    private fun showStartDatePicker() {
        // DatePicker months are zero-based, so month 2 is written as 3; the string is parsed again
        // with apiFormatDate to update defaultCalendar and the shown text.
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val date = "$year-${AddZero(month + 1)}-${AddZero(dayOfMonth)} ${AddZero(0)}:${AddZero(0)}:${AddZero(0)}.000"
            startDateToBeSent = date
            val result = FormatsUtil.getInstance().apiFormatDate.parse(date)?.let {
                defaultCalendar.time = it
                getTextViewFormatDate().format(it)
            }
            start_d_text.setText(SpannableString(String.format("%s", result)))

        }, defaultCalendar.get(Calendar.YEAR), defaultCalendar.get(Calendar.MONTH), defaultCalendar.get(Calendar.DAY_OF_MONTH))
            .show()
    }

    private fun showDueDatePicker() {
        DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val date =
                    "$year-${AddZero(month + 1)}-${AddZero(dayOfMonth)} ${AddZero(0)}:${AddZero(
                        0
                    )}:${AddZero(0)}.000"
                dueDateToBeSent = date
                val result = FormatsUtil.getInstance().apiFormatDate.parse(date)?.let {
                    dueDateCalendar.time = it
                    getTextViewFormatDate().format(it)
                }
                due_d_text.setText(SpannableString(String.format("%s", result)))

                // Replaces any typed title with the due date's month name and year, such as "March
                // 2024".
                title_text.setText(getTitleFormat().format(dueDateCalendar.time))

                // The report cut-off date defaults to five days after the due date
                reportDefaultCalendar = dueDateCalendar.clone() as Calendar

                // The clone keeps add() from moving dueDateCalendar. The cut-off string is
                // formatted straight from the shifted Calendar. add() rolls over month and year,
                // so a due date of 28 December gives 2 January of the next year.
                report_cut_off_d_text.setText(getTextViewFormatDate().format(reportDefaultCalendar.let {
                    it.add(Calendar.DAY_OF_YEAR, +5)
                    reportCutOffDateToBeSent =
                        FormatsUtil.getInstance().apiFormatDate.format(it.time)
                    it.time
                }))

            },
            dueDateCalendar.get(Calendar.YEAR),
            dueDateCalendar.get(Calendar.MONTH),
            dueDateCalendar.get(Calendar.DAY_OF_MONTH)
        )
            .show()
    }

    /**
     * Changes only the cut-off date; it does not compare the choice with the due date or touch the
     * title.
     */
    private fun showReportCutOffDatePicker() {
        DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val date =
                    "$year-${AddZero(month + 1)}-${AddZero(dayOfMonth)} ${AddZero(0)}:${AddZero(
                        0
                    )}:${AddZero(0)}.000"
                reportCutOffDateToBeSent = date
                val result = FormatsUtil.getInstance().apiFormatDate.parse(date)?.let {
                    reportDefaultCalendar.time = it
                    getTextViewFormatDate().format(it)
                }
                report_cut_off_d_text.setText(SpannableString(String.format("%s", result)))

            },
            reportDefaultCalendar.get(Calendar.YEAR),
            reportDefaultCalendar.get(Calendar.MONTH),
            reportDefaultCalendar.get(Calendar.DAY_OF_MONTH)
        )
            .show()
    }

    /**
     * Uses the device locale, so month abbreviations follow the user's language; a new formatter
     * is built on each call.
     */
    private fun getTextViewFormatDate(): SimpleDateFormat {
        return SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    }

    private fun getTitleFormat(): SimpleDateFormat {
        return SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    }

    /**
     * Only a RESULT_OK reply to request 123 that carries data changes the owner; if "userId" is
     * missing, ownerId becomes -1 and updateKeyPoint sends that.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                if (data != null) {
                    ownerId = data.getIntExtra("userId", -1)
                    owner_text.setText(data.getStringExtra("userName"))
                }
            }
        }
    }

    companion object {
        /**
         * Stores the key point under "object", the key onCreate reads with getSerializableExtra.
         */
        fun getStartIntent(context: Context, keyPointData: KeyPointData?): Intent {
            val intent = Intent(context, KPActivity::class.java)
            intent.putExtra("object", keyPointData)
            return intent
        }
    }
}
