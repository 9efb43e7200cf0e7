/*
 * Shows the months picked for a key result, fills each with a target share and sends them to the
 * server as new measures. getIntent packs the board, key result, distribution mode and target.
 * onCreate unpacks them, shows the target and the start and due dates, and builds one Measures row
 * per selected month index in the list that backs SelectedKeyPointsAdapter. The confirm button
 * then calls createMeasures, which posts that list together with the key result id. On a 2000
 * response code the activity returns RESULT_OK and finishes.
 */
package com.lormetra.indicators.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.SelectedKeyPointsAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.GroupList
import com.lormetra.indicators.data.models.Measures
import com.lormetra.indicators.data.models.requests.MeasureRequestModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.java.APIHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

class AddKeyPointsActivity : BaseActivity() {
    private val TAG = "AddMeasuresActivity"
    /**
     * Month indices read from the "measures" extra. A Measures row is made for each index the
     * month loop reaches.
     */
    var measuresIndex : IntArray? = null
    var currentBoard: Board? = null
    /**
     * Backing list handed to SelectedKeyPointsAdapter. Rows are added here, and createMeasures
     * sends the adapter's measures.
     */
    val measuresList: ArrayList<Measures> = ArrayList()
    /**
     * Distribution mode from the intent, -1 when absent. Modes 0 and 2 divide the target by the
     * number of indices, and mode 1 gives each row the whole target.
     */
    var distribution: Int? = null
    var mKeyResult: GroupList? = null
    var target: Int? = null
    var startDateToBeSent: String? = null
    var dueDateToBeSent: String? = null
    var selectedKeyPointsAdapter: SelectedKeyPointsAdapter? = null

    companion object {
        /**
         * The intent carries no "measures" array, but onCreate reads one and uses it with !! to
         * compute shares, so callers must add that extra before starting the activity.
         */
        fun getIntent(
            ctx: Context,
            board: Board,
            mKeyResult: GroupList?,
            distribution: Int,
            target: Int
        ): Intent {
            val intent = Intent(ctx, AddKeyPointsActivity::class.java)
            intent.putExtra("board", board)
            intent.putExtra("distribution", distribution)
            intent.putExtra("keyResult", mKeyResult)
            intent.putExtra("target", target)
            return intent
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_add_key_points
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(true)
        val ibToolbarBack = findViewById<ImageButton>(R.id.ibToolbarBack)
        if (ibToolbarBack != null) {
            ibToolbarBack.visibility = View.VISIBLE
            ibToolbarBack.setImageDrawable(ContextCompat.getDrawable(this@AddKeyPointsActivity, R.drawable.ic_icon_arrow_back))
            ibToolbarBack.setOnClickListener {
                onBackPressed()
            }

        }

        // Extras are read by the same keys getIntent writes. The casts on board and keyResult
        // throw if either one is missing.
        measuresIndex = intent.getIntArrayExtra("measures")
        currentBoard = intent.getSerializableExtra("board") as Board
        distribution = intent.getIntExtra("distribution", -1)
        mKeyResult = intent.getSerializableExtra("keyResult") as GroupList
        target = intent.getIntExtra("target", -1)
        findViewById<TextView>(R.id.tvTargetDate).text =
            String.format("%s %s", FormatsUtil.getInstance().valuesFormat().format(target), mKeyResult!!.unit)
        findViewById<TextView>(R.id.tvTitleLabelGroup).text =
            String.format(this.getString(R.string.please_confirm_the_s_distribution), currentBoard!!.measuresLabelText)
        val tvTitleBoot = findViewById<AppCompatTextView?>(R.id.tvToolbarTitle)
        tvTitleBoot?.text = currentBoard!!.keyPointsLabelText

        // Per-row base value. It stays 0.0 for any distribution other than 0, 1 or 2.
        var measureValue = 0.0

        when (distribution) {
            0 -> {
                measureValue = target!!.toDouble() / measuresIndex!!.size
            }
            1 -> { //total
                measureValue = (target?.toDouble()!!)
            }
            2 -> {
                measureValue = target!!.toDouble() / measuresIndex!!.size
            }
        }

        startDateToBeSent = mKeyResult?.activityStartDate
        dueDateToBeSent = mKeyResult?.serverDueDate
        // Dates are compared as yyyyMMdd strings, so the time of day is ignored when deciding
        // whether a date shows as today.
        val sdf = SimpleDateFormat("yyyyMMdd")

        // A null or unparsable start date makes format throw. The exception is printed and
        // tvStartDate keeps its layout text.
        try {
            val startDate: Date? = FormatsUtil.getInstance()?.getDate(startDateToBeSent)
            val currentDateFormatted: String = sdf.format(Calendar.getInstance().time)
            val startDateFormatted: String = sdf.format(startDate)
            if (currentDateFormatted == startDateFormatted) {

                findViewById<TextView>(R.id.tvStartDate).text =
                    this.getString(R.string.today)
            } else {
                findViewById<TextView>(R.id.tvStartDate).text =
                    SpannableString(
                        String.format(
                            "%s",
                            (FormatsUtil.getInstance()?.recurrenceStartDate?.format(startDate))
                        )
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Same handling for the due date, which is shown with the same recurrenceStartDate format
        // as the start date.
        try {
            val startDate: Date? = FormatsUtil.getInstance()?.getDate(dueDateToBeSent)
            val currentDateFormatted: String = sdf.format(Calendar.getInstance().time)
            val startDateFormatted: String = sdf.format(startDate)
            if (currentDateFormatted == startDateFormatted) {

                findViewById<TextView>(R.id.tvDueDate).text =
                    this.getString(R.string.today)
            } else {
                findViewById<TextView>(R.id.tvDueDate).text = SpannableString(
                    String.format(
                        "%s",
                        (FormatsUtil.getInstance()?.recurrenceStartDate?.format(startDate))
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val rvKeys = findViewById<RecyclerView>(R.id.rvKeys)
        rvKeys.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<AppCompatButton>(R.id.add_key_point_button).setOnClickListener {
            createMeasures()
        }
        // The adapter shares measuresList, so rows added below appear after notifyDataSetChanged.
        selectedKeyPointsAdapter = SelectedKeyPointsAdapter(measuresList)
        findViewById<RecyclerView>(R.id.rvKeys).adapter = selectedKeyPointsAdapter

        // One measure per selected month index, with its first and last day
        if (measuresIndex != null) {
            target = intent.getIntExtra("target", -1)
            val mCalendar = Calendar.getInstance()
            // Indexed assignment with two keys calls Calendar.set(year, month, date). It sets the
            // current year, January and day 0, which a lenient Calendar resolves once a field is
            // read.
            mCalendar[mCalendar[Calendar.YEAR], Calendar.JANUARY] = 0
            // Runs 13 passes for indices 0 through 12 inclusive, and each pass moves the calendar
            // on by one month.
            for (i in 0..12) {
                // Setting the day to the month's actual minimum and then its actual maximum gives
                // the first and last day of the calendar's current month as start and due dates.
                mCalendar[Calendar.DAY_OF_MONTH] = mCalendar.getActualMinimum(
                    Calendar.DAY_OF_MONTH
                )
                val startDate = mCalendar.time
                mCalendar[Calendar.DAY_OF_MONTH] = mCalendar.getActualMaximum(
                    Calendar.DAY_OF_MONTH
                )
                val dueDate = mCalendar.time
                // Only indices in measuresIndex become rows, so measuresList.size counts the rows
                // added so far.
                if (measuresIndex!!.contains(i)) {
                    measuresList.add(
                        Measures(
                            i,
                            FormatsUtil.getInstance().titleFormatKeyPointDate.format(mCalendar.time),
                            FormatsUtil.getInstance().abbrMonthYearXFormat.format(startDate)
                        ,
                            FormatsUtil.getInstance().abbrMonthYearXFormat.format(dueDate),
                            when (distribution) {
                                // Mode 2 is cumulative: row n gets measureValue times n. For
                                // example, with a target of 120 and 4 indices, measureValue is 30,
                                // so mode 2 yields 30, 60, 90, 120. Mode 0 yields 30 for each row,
                                // and mode 1 yields 120 for each row.
                                2 -> {
                                    ((measureValue * (measuresList.size + 1).toDouble()).roundToInt())
                                }
                                else -> {
                                    (measureValue.roundToInt())
                                }
                            }
                        )
                    )
                }
                // Moving the month forward after the day is pinned keeps each pass's bounds inside
                // one month.
                mCalendar.add(Calendar.MONTH, 1)
            }
            selectedKeyPointsAdapter?.notifyDataSetChanged()
        }
        val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findViewById<AppCompatButton>(R.id.add_key_point_button).isEnabled =
                    !(selectedKeyPointsAdapter?.measures.isNullOrEmpty())
            }
        }
        selectedKeyPointsAdapter?.registerAdapterDataObserver(adapterDataObserver)
    }

    /**
     * Shows progress before the request. Every branch of the callback hides it again.
     */
    private fun createMeasures() {
        showProgress(this@AddKeyPointsActivity)

        // The request carries the stored access token, a "*" argument and a body built from the
        // key result id and the adapter's measures. mKeyResult and the adapter must be set, or the
        // !! throws before any request is made.
        val call: Call<BaseResponse?>? = RestClient.getClient().createMeasure(
            String.format("%s%s", "https://service.example/WebApi/", "api/MeasureStemeXe/Create"),
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            "*",
            MeasureRequestModel(mKeyResult?.id!!, selectedKeyPointsAdapter!!.measures))
        // APIHelper.enqueueWithRetry handles enqueueing, and this callback receives the final
        // response or failure.
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse?> {
            override fun onResponse(
                call: Call<BaseResponse?>,
                response: Response<BaseResponse?>
            ) {
                if (response.isSuccessful) {
                    hideProgress()
                    // Success requires a body with responseCode 2000 and a non-null
                    // responseResult. Any other body only shows its message, and the screen stays
                    // open.
                    if (response.body() != null && response.body()?.responseCode == 2000 && response.body()?.responseResult != null) {
                        Toast.makeText(this@AddKeyPointsActivity, response.body()?.responseMessage, Toast.LENGTH_LONG).show()
                        // RESULT_OK tells the caller that the measures were created before this
                        // screen closes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(this@AddKeyPointsActivity, response.body()?.responseMessage, Toast.LENGTH_LONG).show()
                    }
                } else {
                    // An HTTP error only hides progress and shows no message.
                    hideProgress()
                }
            }

            // Network or conversion failures likewise only hide progress, leaving the user on the
            // screen to try again.
            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                hideProgress()
            }
        })
    }


}
