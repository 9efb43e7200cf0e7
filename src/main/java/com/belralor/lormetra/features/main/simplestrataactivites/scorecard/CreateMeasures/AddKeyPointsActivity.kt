/*
 * Shows the monthly key points for one key result, builds a target value for each of them and
 * sends them to the server. onCreate reads the board, key result, distribution mode, target and
 * selected month indices from the launching Intent. It fills the target, start date and due date
 * labels, then builds one Measures entry per selected month into measuresList. measuresList is the
 * list shown through SelectedKeyPointsAdapter. The add button calls createMeasures, which posts
 * the adapter's measures and finishes with RESULT_OK when the server reports success.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.ToastUtils
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.GroupList
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.Board
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.rest.ServingModelWebApiInterface
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddKeyPointsActivity : BaseActivity() {

    private val TAG = "AddMeasuresActivity"
    /**
     * Wraps measuresList and is the source of the measures sent in createMeasures, so edits made
     * through the adapter are what get posted.
     */
    var selectedKeyPointsAdapter: SelectedKeyPointsAdapter? = null
    val measuresList = arrayListOf<Measures>()

    /**
     * Month indices chosen for key points; onCreate adds an entry only for a month number
     * contained here.
     */
    var measuresIndex: IntArray? = null
    var dueDateToBeSent: String? = null
    var startDateToBeSent: String? = null
    var mKeyResult: GroupList? = null
    var currentBoard: Board? = null

    /**
     * Distribution mode read from the Intent: 0 splits the target evenly, 1 repeats the whole
     * target, 2 builds a running total, and any other value, including the default -1, gives 0 per
     * key point.
     */
    var distribution: Int? = null
    var target: Int? = null

    override fun layoutId() = R.layout.activity_add_key_points

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(true)

        findViewById<ImageButton>(R.id.ibToolbarBack)?.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            it.setOnClickListener { onBackPressed() }
        }

        measuresIndex = intent.getIntArrayExtra("measures")
        currentBoard = intent.getSerializableExtra("board") as Board
        distribution = intent.getIntExtra("distribution", -1)
        mKeyResult = intent.getSerializableExtra("keyResult") as GroupList
        target = intent.getIntExtra("target", -1)

        // The target is shown through the shared number format followed by the key result's unit;
        // a missing extra shows -1.
        findViewById<TextView>(R.id.tvTargetDate).text = "${FormatsUtil.getInstance().valuesFormat().format(target)} ${mKeyResult!!.getUnit()}"

        // Please confirm the %s distribution
        findViewById<TextView>(R.id.tvTitleLabelGroup).text = String.format(getString(R.string.please_confirm_the_s_distribution), currentBoard!!.getMeasuresLabelText())
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.let {
            it.text = currentBoard!!.getKeyPointsLabelText()
        }

        // Per-measure target for the chosen distribution
        val distributed = when (distribution) {
            // Example with target 120 and three months: modes 0 and 2 give 40.0, and mode 1 gives
            // 120.0.
            0 -> target!!.toDouble() / measuresIndex!!.size
            1 -> target!!.toDouble()
            2 -> target!!.toDouble() / measuresIndex!!.size
            else -> 0.0
        }

        startDateToBeSent = mKeyResult?.activityStartDate
        dueDateToBeSent = mKeyResult?.getServerDueDate()

        // Dates are compared as yyyyMMdd strings, so only the calendar day matters and the time of
        // day is ignored.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        // Any failure while parsing or formatting the start date is only printed, leaving the
        // label with its layout text.
        try {
            val todayDateString: String = simpleDateFormat.format(Calendar.getInstance().time)
            val startDateString: String = simpleDateFormat.format(FormatsUtil.getInstance()?.getDate(startDateToBeSent))
            if (todayDateString == startDateString) {
                findViewById<TextView>(R.id.tvStartDate).text = getString(R.string.today)
            } else {
                val htmlAsSpanned = SpannableString(String.format("%s", FormatsUtil.getInstance()?.getRecurrenceStartDate()?.format(FormatsUtil.getInstance()?.getDate(startDateToBeSent))))
                findViewById<TextView>(R.id.tvStartDate).text = htmlAsSpanned
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The due date gets the same today-or-formatted treatment as the start date, with the same
        // exception handling.
        try {
            val todayDateString: String = simpleDateFormat.format(Calendar.getInstance().time)
            val endDateString: String = simpleDateFormat.format(FormatsUtil.getInstance()?.getDate(dueDateToBeSent))
            if (todayDateString == endDateString) {
                findViewById<TextView>(R.id.tvDueDate).text = getString(R.string.today)
            } else {
                val htmlAsSpanned =  SpannableString(String.format("%s",FormatsUtil.getInstance()?.getRecurrenceStartDate()?.format(FormatsUtil.getInstance()?.getDate(dueDateToBeSent))))
                findViewById<TextView>(R.id.tvDueDate).text = htmlAsSpanned
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        findViewById<RecyclerView>(R.id.rvKeys).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<AppCompatButton>(R.id.add_key_point_button).setOnClickListener {
            createMeasures()
        }

        selectedKeyPointsAdapter = SelectedKeyPointsAdapter(measuresList)
        findViewById<RecyclerView>(R.id.rvKeys).adapter = selectedKeyPointsAdapter

        measuresIndex?.let {
            // Re-reads the same extra, so target stays the passed value or -1.
            target = intent.getIntExtra("target", -1)

            val calendar = Calendar.getInstance()

            // Day 0 of January rolls back to the last day of the previous December under
            // Calendar's lenient handling. Month index 0 therefore refers to that December, and
            // indices 1 to 12 refer to January to December of the current year.
            calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 0)

            for (month in 0..12) {

                // The month is clamped to its first and last day to get the range labels; the
                // title below is formatted from the last day, since that is where the calendar is
                // left.
                calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
                val minDate: Date = calendar.getTime()

                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                val dd: Date = calendar.getTime()

                if (it.contains(month)) {
                    // In mode 2, measuresList.size+1 is this entry's 1-based position among the
                    // selected months. With 40.0 per month this gives 40, 80 and 120, so the last
                    // entry reaches the full target. Other modes give every entry the same rounded
                    // value.
                    measuresList.add(Measures(month, com.belralor.lormetra.features.main.simplestrataactivites.utils.FormatsUtil.getInstance().titleFormatKeyPointDate.format(calendar.time), com.belralor.lormetra.features.main.simplestrataactivites.utils.FormatsUtil.getInstance().abbrMonthYearXFormat.format(minDate), com.belralor.lormetra.features.main.simplestrataactivites.utils.FormatsUtil.getInstance().abbrMonthYearXFormat.format(dd), if (distribution == 2) {(distributed*(measuresList.size+1)).roundToInt()} else {distributed.roundToInt()}))
                }

                // Advancing by one month after the day was set to the month's end relies on
                // Calendar keeping the day within the shorter month.
                calendar.add(Calendar.MONTH, 1)
            }

            selectedKeyPointsAdapter!!.notifyDataSetChanged()
        }

        // The observer is registered after the initial notifyDataSetChanged, so it only reacts to
        // later changes. It then enables the add button only while the adapter holds at least one
        // measure.
        selectedKeyPointsAdapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findViewById<AppCompatButton>(R.id.add_key_point_button).isEnabled =
                    !(selectedKeyPointsAdapter == null || selectedKeyPointsAdapter!!.measures.isNullOrEmpty())
            }
        })

    }

    /**
     * Posts all measures currently in the adapter for this key result and reports the server's
     * message. Progress is shown on entry and hidden on every response or failure path.
     */
    private fun createMeasures() {
        showProgress()
        val url = String.format("%s%s", resources.getString(R.string.url_base_simplestrata), "api/Measure/CreateForStemexe")

        val client: ServingModelWebApiInterface = RestClient.getClient()
        val authorization: String =
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata
        // The key result id is converted to Int for the request; this throws if it is not numeric.
        val rkpiId = mKeyResult!!.getId().toInt()
        val createMeasures = client.createMeasure(url, authorization, "*", MeasureRequestModel(rkpiId, selectedKeyPointsAdapter!!.measures))
        // The call goes through APIHelper.enqueueWithRetry rather than a plain enqueue, so this
        // callback receives the outcome of the retried call.
        APIHelper.enqueueWithRetry(createMeasures, object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                if (response.isSuccessful) {
                    hideProgress()
                    // A responseCode of 2000 with a non-null responseResult is the only case that
                    // closes the screen with RESULT_OK. A 2000 with no result only shows the
                    // message, and other codes toast the message when a body exists.
                    if (response.body() != null && response.body()!!.responseCode == 2000) {
                        if (response.body()!!.responseResult != null) {
                            ToastUtils.showToast(this@AddKeyPointsActivity, response.body()!!.responseMessage)
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            ToastUtils.showToast(this@AddKeyPointsActivity, response.body()!!.responseMessage)
                        }
                    } else {
                        response.body()?.let { ToastUtils.showToast(this@AddKeyPointsActivity, it.responseMessage) }
                    }
                } else {
                    // A non-successful HTTP status or a transport failure only hides progress,
                    // with no message to the user.
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                hideProgress()
            }
        })

    }


    companion object {
        /**
         * Builds the launching Intent under the same extra keys that onCreate reads for the board,
         * distribution, key result and target.
         */
        fun getIntent(ctx: Context, board: Board, mKeyResult: GroupList?, distribution: Int, target: Int): Intent {
            return Intent(ctx, AddKeyPointsActivity::class.java).apply {
                putExtra("board", board)
                putExtra("distribution", distribution)
                putExtra("keyResult", mKeyResult)
                putExtra("target", target)
            }
        }
    }
}
