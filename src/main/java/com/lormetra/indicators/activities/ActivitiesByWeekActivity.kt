/*
 * Shows one week of indicators in one of two modes chosen by an intent flag. Dashboard mode
 * fetches weekly summaries, draws an effort line chart and lets the user step between weeks. Group
 * mode builds a seven-day strip from a start date passed in the intent. In both modes
 * setUpAdapterWeeks fills the shared companion list weeksPersistentArrayList with seven
 * consecutive days, attaches it to AllWeeksAdapter and calls callGetAllByWeekAPI, whose response
 * fills the indicator list and the header counts. Day picks come back through onWeekSelect, which
 * queries again. Results from child screens trigger a reload, and leaving the screen empties the
 * shared day list.
 */
package com.lormetra.indicators.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.AllWeeksAdapter
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel
import com.lormetra.indicators.data.models.CommitmentByWeek.Indicator
import com.lormetra.indicators.data.models.CommitmentByWeek.IndicatorsInWeekModel
import com.lormetra.indicators.data.models.CommitmentByWeek.Week
import com.lormetra.indicators.data.models.GroupList
import com.lormetra.indicators.data.models.ResponseResultSuccess
import com.lormetra.indicators.data.models.UnGrouped
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel
import com.lormetra.indicators.data.models.requests.OrganizationGetMySpaceInWeekModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.data.remote.service.ServingModelWebApiInterface
import com.lormetra.indicators.fragments.ActivitesMineListFragment
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.utils.java.CommonObjects
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.Gson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements OnWeekSelect so the day-strip adapter built in setUpAdapterWeeks can report the
 * user's day picks back to this screen.
 */
class ActivitiesByWeekActivity : BaseActivity(), AllWeeksAdapter.OnWeekSelect {

    override fun layoutId() = R.layout.fragment_all_indicators_inside_week

    private var groupType: Int = 0
    /**
     * Read from the intent only in user mode; it is then sent as the owner id filter, and
     * otherwise stays 0 and is never sent.
     */
    private var userId: Int = 0
    private var viewType: Int = 0
    /**
     * Index into commitmentByWeekModel.weeks of the week shown on the dashboard; it starts at 0,
     * is moved to the week that contains now, and is then stepped by the previous and next
     * buttons.
     */
    var selectCurrentWeek: Int = 0
    /**
     * Picks the user endpoints and the owner filter in callGetAllByWeekAPI, and is passed to the
     * indicator list adapter.
     */
    private var isFromUser: Boolean = false
    /**
     * Read from the intent in initViews; it chooses the dashboard layout and which set of header
     * count views setHeaderData fills.
     */
    var isFromDashbaord: Boolean = false
    private var adapter: IndicatorsStemexListRecyclerAdapter? = null
    /**
     * Set once a 1203 or 1208 result arrives, so that onBackPressed reports RESULT_OK to the
     * caller.
     */
    private var isThisScreenUpdated: Boolean = false
    var isFromMySpace = false
    private lateinit var preferencesHelper: IndicatorPreference
    /**
     * The launching intent, captured in initObjects; later code dereferences it with !!, so
     * initObjects must run before initViews or any request.
     */
    var argsReceived: Intent? = null

    /**
     * The order matters: the preference helper must exist before initViews, which can start
     * requests that read the stored token, and initObjects must capture the intent before
     * initViews reads extras from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper = IndicatorPreference.getInstance()
        initToolbar()
        initObjects()
        initViews()


        // The content is hidden until a network callback makes it visible again, so the user does
        // not see the placeholder state that initViews set up.
        findViewById<LinearLayout>(R.id.ll_content_view)?.gone()


    }

    private fun initToolbar() {
        changeStatusBarColor(true)
    }

    /**
     * Shows the empty view when the model, its indicator list, or that list's contents are
     * missing; because initViews seeds five placeholder entries, a first request that fails leaves
     * the list visible rather than the empty view.
     */
    private fun updatedEmptyViewVisibility(indicatorsInWeekModel: IndicatorsInWeekModel?) {
        if (indicatorsInWeekModel == null || indicatorsInWeekModel.getIndicators() == null || indicatorsInWeekModel.getIndicators().size == 0) {
            findViewById<RecyclerView>(R.id.recycler_view_indicators_weeks).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvEmptyDesc).text = getString(R.string.label_empty_here)
        } else {
            findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view_indicators_weeks).visibility = View.VISIBLE
        }
    }

    private val TAG = "ActivitiesByWeekActivit"

    /**
     * Builds the week request from the selected days and the date range, sends it, and on success
     * updates the list, the header counts and indicatorsInWeekModel.
     */
    private fun callGetAllByWeekAPI(weeks: ArrayList<Week>?, startDate: String?, endDate: String?) {

        showProgress()

        val model = OrganizationGetMySpaceInWeekModel()
        // Only days whose isSelected flag is set are sent, each as its start date in the API date
        // format; if none are selected, days is sent as null rather than as an empty list.
        if (weeks != null) {
            val daysList = ArrayList<String>()
            for (week in weeks) {
                if (week.isSelected) {
                    daysList.add(FormatsUtil.getInstance().getApiFormatDate().format(week.startDate))
                }
            }
            model.setDays(if (daysList.isEmpty()) null else daysList)
        } else {
            model.setDays(null)
        }

        model.setKeyword("")
        // The owner filter is set only in user mode; in mine mode it is null.
        model.setOwnerIds(if (isFromUser) this.userId else null)

       // In user mode the userAppType extra chooses between two user endpoints, with 1 choosing
       // the EngPro one; every other mode uses the mine endpoint.
       val url: String =if (isFromUser){
            val  userId = this.argsReceived!!.getIntExtra("userAppType", 0)
            if (userId == 1) {
                "https://web.sample-host.example/WebApi/api/IndicatorStemeXe/EngPro/GetAllInWeekForUser"
            } else {
                "https://web.sample-host.example/WebApi/api/IndicatorStemeXe/GetAllInWeekForUser"
            }
        } else {
           "https://web.sample-host.example/WebApi/api/IndicatorStemeXe/GetAllInWeekForMine"
       }


        // Page 1 with a page size of 2000, so the result is requested as one page.
        model.setPageIndex(1)
        model.setPageSize(2000)
        model.setPageSize(2000)
        model.setWeekEndDate(endDate)
        model.setWeekStartDate(startDate)
        model.setSourceSystemIds(IndicatorConfig.getConnectedSourceSystemIds())
        Log.d(TAG, "callGetAllByWeekAPI: ")
        val servingModelWebApiInterface = RestClient.getClient()
        // The call is kept in a field; the stored access token is read from preferences on each
        // request.
        getMySpaceInWeek = servingModelWebApiInterface
            .getAllInWeek(url, "*",
                (preferencesHelper).getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), model)

        // APIHelper.enqueueWithRetry is given a count of 3 along with the callback below.
        APIHelper.enqueueWithRetry(getMySpaceInWeek, 3, object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {

                // Success needs an HTTP success, a body, a non-null response code equal to 2000,
                // and a non-null result; in any other case the earlier indicatorsInWeekModel stays
                // and decides the empty view below.
                if (response.isSuccessful && response.body() != null && response.body()!!.getResponseCode() != null && response.body()!!.getResponseCode().toInt() == 2000 && response.body()!!.responseResult != null) {
                    findViewById<LinearLayout>(R.id.ll_content_view)?.visible()
                    // The result is turned back into a string and parsed with Gson into the week
                    // model.
                    val model = Gson().fromJson(
                        response.body()!!.responseResult.toString(),
                        IndicatorsInWeekModel::class.java
                    )
                    if (model.getIndicators() != null) {
                        // The fetched indicators replace the ungrouped list of the shared
                        // responseResultSuccess, which is null when the intent carried none; the
                        // list adapter is then rebuilt so that it shows them.
                        responseResultSuccess?.setUngrouped(model.getIndicators())
                        setupIndicatorsAdapter()
                    }
                    Log.e("<><><>", model.getEffortSum().toString())
                    setHeaderData(
                        model.getEffortSum().toInt(),
                        model.getClosedCount()!!.toInt(),
                        model.OverdueCount,
                        model.getOpenCount(),
                        model.IndicatorCount
                    )
                    // Stored before the empty-view check that follows, so that the check sees the
                    // new response.
                    indicatorsInWeekModel = model
                }
                updatedEmptyViewVisibility(indicatorsInWeekModel)
                hideProgress()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                updatedEmptyViewVisibility(indicatorsInWeekModel)
                hideProgress()
            }
        })
    }

    /**
     * Efforts are minutes split into hours and remaining minutes, so 135 becomes 2 and 15 before
     * formatting. Dashboard mode fills the first count views with the closed and open counts; the
     * other mode fills the second set with the indicator count and the overdue count.
     */
    private fun setHeaderData(
        efforts: Int,
        closed: Int,
        overdue: Int,
        open: Int,
        indicatorCount: Int
    ) {
        if (isFromDashbaord) {
            findViewById<TextView>(R.id.effortCount).text =
                FormatsUtil.getInstance().effortsFormat(efforts / 60, efforts % 60, this)
            findViewById<TextView>(R.id.commitmentCount).text = closed.toString()
            findViewById<TextView>(R.id.overdueCount).text = open.toString()
        } else {
            findViewById<TextView>(R.id.effortCount2).text =
                FormatsUtil.getInstance().effortsFormat(efforts / 60, efforts % 60, this)
            findViewById<TextView>(R.id.commitmentCount2).text = indicatorCount.toString()
            findViewById<TextView>(R.id.overdueCount2).text = overdue.toString()
        }
    }

    var groupList: GroupList? = null
    var indicatorsInWeekModel: IndicatorsInWeekModel? = null
    /**
     * Read from the intent when present, then updated with each fetched indicator list and handed
     * to the list adapter.
     */
    var responseResultSuccess: ResponseResultSuccess? = null
    /**
     * Holds the most recent week request built in callGetAllByWeekAPI.
     */
    var getMySpaceInWeek: Call<BaseResponse>? = null

    /**
     * Reads the launch extras: the user-mode flag, the user id (only in that mode), and an
     * optional serialized responseResultSuccess.
     */
    private fun initObjects() {
        argsReceived = intent
        isFromUser = argsReceived!!.getBooleanExtra("isFromUser", false)

        if (isFromUser)
            userId = argsReceived!!.getIntExtra("userId", 0)

        if (argsReceived!!.getSerializableExtra("responseResultSuccess") != null) {
            responseResultSuccess =
                argsReceived!!.getSerializableExtra("responseResultSuccess") as ResponseResultSuccess
        }
    }

    /**
     * Called on every successful week response, so a new adapter replaces the old one each time.
     * The optional engProModel extra is passed through, cast when present, together with the
     * shared day list and the user-mode flag.
     */
    private fun setupIndicatorsAdapter() {
        val engProModel = argsReceived!!.getSerializableExtra("engProModel")
        findViewById<RecyclerView>(R.id.recycler_view_indicators_weeks).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = IndicatorsStemexListRecyclerAdapter(
            preferencesHelper,
            if (engProModel == null) null else engProModel as EngProResponseModel,
            this,
            findViewById(R.id.recycler_view_indicators_weeks),
            responseResultSuccess, weeksPersistentArrayList, isFromUser
        )
        // Reacts only to full onChanged notifications: it shows the list first, then switches to
        // the empty view when the adapter has no items. Range notifications do not reach this
        // observer.
        adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                findViewById<RecyclerView>(R.id.recycler_view_indicators_weeks).visibility = View.VISIBLE
                val itemCount = adapter!!.itemCount
                if (itemCount == 0) {
                    findViewById<RecyclerView>(R.id.recycler_view_indicators_weeks).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view_indicators_weeks).adapter = adapter
    }

    /**
     * Last day list reported by onWeekSelect.
     */
    var weeks: ArrayList<Week>? = null

    /**
     * Seeds five placeholder indicators so the list is not treated as empty before the first
     * response, then sets up the views for the mode chosen by the isFromDashbaord extra.
     */
    private fun initViews() {
        indicatorsInWeekModel = IndicatorsInWeekModel()
       val unGroupData=  ArrayList<UnGrouped>()
        unGroupData.add(UnGrouped())
        unGroupData.add(UnGrouped())
        unGroupData.add(UnGrouped())
        unGroupData.add(UnGrouped())
        unGroupData.add(UnGrouped())

        indicatorsInWeekModel!!.setIndicators(unGroupData)

        isFromDashbaord = argsReceived!!.getBooleanExtra("isFromDashbaord", false)

        val tvInterval = findViewById<TextView>(R.id.tvInterval)
        if (tvInterval != null) {
            tvInterval.text = argsReceived!!.getStringExtra("groupName")
        }

        // Dashboard mode shows the chart and the first count row, titles the toolbar with the
        // weekly label, and starts the weekly summary fetch.
        if (isFromDashbaord) {
            findViewById<LinearLayout>(R.id.counts_linear_layout2)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutMessageTitle)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.counts_linear_layout)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.chart_by_week_frame_layout_container)?.visibility = View.VISIBLE

            findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
                getString(R.string.weekly_efficiency)

            fetchDashbaordWeeklyGraphicalIndicatorsStemex(true)

        } else {
            // Group mode hides the chart and titles the toolbar with the groupName extra.
            findViewById<LinearLayout>(R.id.counts_linear_layout2)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutMessageTitle)?.visibility = View.GONE

            findViewById<LinearLayout>(R.id.counts_linear_layout)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
                argsReceived!!.getStringExtra("groupName")
            findViewById<RelativeLayout>(R.id.chart_by_week_frame_layout_container)?.visibility = View.GONE
            Log.d(TAG, "initViews: ${argsReceived!!.getStringExtra("startDate")}")
            Log.d(TAG, "initViews: ${argsReceived!!.getStringExtra("dueDate")}")

            // The day strip, and with it the first week request, is built only when
            // CommonObjects.testEmpty reports the startDate extra as not empty; otherwise
            // initViews makes no request.
            if (!CommonObjects.testEmpty(argsReceived!!.getStringExtra("startDate")))
                setUpAdapterWeeks(null)


        }

        findViewById<ImageButton>(R.id.ibToolbarBack).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibToolbarBack)
            .setImageDrawable(this.resources.getDrawable(R.drawable.ic_arrow_back_white_24dp))
        // Goes through onBackPressed, which finishes the screen and also clears the shared day
        // list.
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed()
            weeksPersistentArrayList = ArrayList()
        }
        findViewById<LinearLayout>(R.id.efforts_linear_layout).visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed() finishes the screen, and is set only when
        // an edit result (1203 or 1208) arrived while the screen was open.
        weeksPersistentArrayList = ArrayList()
        if (isThisScreenUpdated) {
            this.setResult(RESULT_OK, null)
        }
        super.onBackPressed()
    }

    /**
     * The whole reported list is stored in both fields, but callGetAllByWeekAPI sends only the
     * days marked selected. The range runs from the first entry's start date to the last entry's
     * start date, both formatted to second precision; an empty list triggers no request.
     */
    override fun onWeekSelect(weeks: ArrayList<Week>) {
        this.weeks = weeks
        weeksPersistentArrayList = weeks
        Log.d(TAG, "onWeekSelect: ")
        if (weeks.isNotEmpty()) {
            this.selectedStartDate = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
            ).format(weeks[0].startDate)
            val edates: String = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
            ).format(weeks[weeks.size - 1].startDate)
            selectedEndDate = edates
            callGetAllByWeekAPI(weeksPersistentArrayList, selectedStartDate, selectedEndDate)
        }
    }

    /**
     * Holds one day list for all instances of this activity; the indicator adapter receives it,
     * and setUpAdapterWeeks refills it in place.
     */
    companion object {
        var weeksPersistentArrayList: ArrayList<Week>? = ArrayList<Week>()
    }

    /**
     * Fetches weekly summaries filtered by the connected source system ids. Weeks in the result go
     * to setupWeeklyAdapter; an empty week list, an HTTP error or a failed call falls back to
     * setEmptyDashbaord.
     */
    private fun fetchDashbaordWeeklyGraphicalIndicatorsStemex(shouldShowProgressBar: Boolean) {
        showProgress()
        val servingModelWebApiInterface: ServingModelWebApiInterface =
            RestClient.getClient()

        val kvpSearchText = HashMap<String, List<Int>?>()
        kvpSearchText["SourceSystemIds"] = IndicatorConfig.getConnectedSourceSystemIds()


        APIHelper.enqueueWithRetry(
            servingModelWebApiInterface.getAllByWeeksForMine(
                (preferencesHelper).getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                kvpSearchText
            ), object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {

                    findViewById<LinearLayout>(R.id.ll_content_view)?.visible()
                    hideProgress()
                    if (response.isSuccessful) {

                        val responseModel = response.body() as BaseResponse

                        // When the code is not 2000 or the result is null, nothing beyond hiding
                        // the progress happens, so the previous views stay as they were.
                        if ((responseModel.responseCode) != null && responseModel.responseCode.toInt() == 2000) {
                            if (responseModel.responseResult != null) {

                                commitmentByWeekModel = Gson().fromJson(
                                    responseModel.responseResult,
                                    CommitmentByWeekModel::class.java
                                )

                                if (commitmentByWeekModel != null && commitmentByWeekModel!!.weeks != null && commitmentByWeekModel!!.weeks.isNotEmpty()) {
                                    setupWeeklyAdapter(commitmentByWeekModel)
                                } else {
                                    hideProgress()
                                    setEmptyDashbaord()
                                }


                            }

                        }
                    } else {

                        hideProgress()
                        setEmptyDashbaord()
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    findViewById<LinearLayout>(R.id.ll_content_view)?.visible()
                    hideProgress()
                    setEmptyDashbaord()
                }
            })
    }

    /**
     * Falls back to the default day strip, which also sends a week request, and to a flat chart of
     * seven zero points.
     */
    private fun setEmptyDashbaord() {
        setUpAdapterWeeks(null)
        setChartData(null)
    }

    /**
     * The range of the last request, reused when a 1203 or 1208 result triggers a reload.
     */
    var selectedStartDate: String? = null
    var selectedEndDate: String? = null

    /**
     * Builds the seven-day strip and sends the week request for it. The start is the given week's
     * weekStartDate; otherwise the startDate extra; otherwise midnight on the locale's first day
     * of the current week.
     */
    private fun setUpAdapterWeeks(currentWeek: Week?) {
        // Seven grid columns put the seven days in a single row.
        findViewById<RecyclerView>(R.id.recycler_view_weeks).layoutManager =
            GridLayoutManager(this, 7)
        findViewById<RecyclerView>(R.id.recycler_view_weeks).isNestedScrollingEnabled = false

        val mCal = Calendar.getInstance()
        var weekStart: Date? = null
        if (currentWeek == null) {
            if (argsReceived!!.hasExtra("startDate")) {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                weekStart = sdf.parse(argsReceived!!.getStringExtra("startDate"))
            } else {
                val startDate = Calendar.getInstance()
                startDate[Calendar.HOUR_OF_DAY] = 0
                startDate.clear(Calendar.MINUTE)
                startDate.clear(Calendar.SECOND)
                startDate.clear(Calendar.MILLISECOND)
                startDate[Calendar.DAY_OF_WEEK] = startDate.firstDayOfWeek
                weekStart = startDate.time
            }

        } else {
            try {
                val sdf = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.US
                )
                weekStart = sdf.parse(currentWeek.weekStartDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        mCal.time = weekStart


        // The shared list is cleared and refilled in place, so the adapters holding the same list
        // object see the new days.
        weeksPersistentArrayList?.clear()
        if (weeksPersistentArrayList?.size == 0) {

            // Each entry stores the day of month, the zero-based Calendar month and the date. The
            // calendar moves one day between entries, so a start on day 29 of a 31-day month gives
            // days 29, 30, 31, 1, 2, 3 and 4, with the month changing at day 1, and mCal ends on
            // the seventh day.
            weeksPersistentArrayList?.add(
                Week(
                    mCal[Calendar.DATE],
                    mCal[Calendar.MONTH],
                    weekStart
                )
            )
            mCal.add(Calendar.DATE, 1)

            weeksPersistentArrayList?.add(
                Week(
                    mCal[Calendar.DATE],
                    mCal[Calendar.MONTH],
                    mCal.time
                )
            )
            mCal.add(Calendar.DATE, 1)
            weeksPersistentArrayList?.add(
                Week(
                    mCal[Calendar.DATE],
                    mCal[Calendar.MONTH],
                    mCal.time
                )
            )
            mCal.add(Calendar.DATE, 1)
            weeksPersistentArrayList?.add(
                Week(
                    mCal[Calendar.DATE],
                    mCal[Calendar.MONTH],
                    mCal.time
                )
            )
            mCal.add(Calendar.DATE, 1)
            weeksPersistentArrayList?.add(
                Week(
                    mCal[Calendar.DATE],
                    mCal[Calendar.MONTH],
                    mCal.time
                )
            )
            mCal.add(Calendar.DATE, 1)
            weeksPersistentArrayList?.add(
                Week(
                    mCal[Calendar.DATE],
                    mCal[Calendar.MONTH],
                    mCal.time
                )
            )
            mCal.add(Calendar.DATE, 1)
            weeksPersistentArrayList?.add(
                Week(
                    mCal[Calendar.DATE],
                    mCal[Calendar.MONTH],
                    mCal.time
                )
            )
        }

        val adapter = AllWeeksAdapter(
            isFromDashbaord,
            weeksPersistentArrayList, weekStart, this@ActivitiesByWeekActivity
        )
        // Day dates are shown on the strip only outside the dashboard.
        adapter.setShowIndecator(false)
        adapter.setShowDayDate(!isFromDashbaord)
        selectedStartDate =
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
            ).format(weekStart)
        // The end is the seventh day at the same time of day as the start, because mCal stopped on
        // the last added day.
        selectedEndDate =
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
            ).format(mCal.time)

        // The interval label shows both ends after FormatsUtil converts them with
        // utcToLocalConverterMonth.
        val tvInterval = findViewById<TextView>(R.id.tvInterval)
        if (tvInterval != null) {
            tvInterval.text =
                FormatsUtil.getInstance()
                    .utcToLocalConverterMonth(selectedStartDate) + " - " + FormatsUtil.getInstance()
                    .utcToLocalConverterMonth(selectedEndDate)
        }

        // The request goes out before the new adapter is attached, using the adapter's week list
        // and the range just computed.
        callGetAllByWeekAPI(adapter.weeks, selectedStartDate, selectedEndDate)

        findViewById<RecyclerView>(R.id.recycler_view_weeks).adapter = adapter
    }


    private fun getIndexOfCurrentWeekDay(weekStart: Date): Int {
        val now = Calendar.getInstance()
        val requiredDate = Calendar.getInstance()
        requiredDate.time = weekStart

        if (requiredDate[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR])
            return 0
        else return if (requiredDate.after(now))
            1
        else
            -1
    }

    /**
     * Marks each week as an expanded header and names unnamed weeks from their number, so week
     * number 12 becomes "Week 12". Then it shows the week that contains now and wires the previous
     * and next buttons.
     */
    private fun setupWeeklyAdapter(commitmentByWeekModel: CommitmentByWeekModel?) {
        if (commitmentByWeekModel != null) {
            try {
                val data = ArrayList<Week>()
                for (i in 0 until commitmentByWeekModel.weeks.size) {

                    // A missing entry is replaced with an empty Week for this step.
                    val week =
                        when (commitmentByWeekModel.weeks.getOrNull(i)) {
                            null -> Week()
                            else -> commitmentByWeekModel.weeks[i]
                        }

                    Log.d(TAG, "setupWeeklyAdapterweek: $week")
                    week.isHeader = true
                    week.isExpanded = true
                    if (commitmentByWeekModel.weeks[i].weekName != null) {
                        week.weekName = commitmentByWeekModel.weeks[i].weekName
                    } else {
                        week.weekName =
                            "Week " + commitmentByWeekModel.weeks[i].weekNumber
                    }
                    week.isExpanded = true
                    data.add(week)
                    val weekStartDate: String = week.weekStartDate
                    val WeekEndDate: String = week.weekEndDate

                    // When several weeks contain now, the last one wins; when none does,
                    // selectCurrentWeek keeps its previous value, which is 0 on first use.
                    if (isInCurrentWeek(weekStartDate, WeekEndDate)) {
                        selectCurrentWeek = data.size - 1
                    }
                }

                commitmentByWeekModel.weeks = data

                setUpWeekData(commitmentByWeekModel, selectCurrentWeek)


                // The counter is changed before the call, so each tap moves one week;
                // setUpWeekData ignores an index outside the list.
                findViewById<ImageView>(R.id.btnNext)?.setOnClickListener {
                    setUpWeekData(commitmentByWeekModel, ++selectCurrentWeek)
                }
                findViewById<ImageView>(R.id.btnPrev)?.setOnClickListener {
                    setUpWeekData(commitmentByWeekModel, --selectCurrentWeek)
                }

            } catch (ex: Exception) {
                println(ex.message)
            }

        }
    }


    /**
     * Parses both bounds in the device's default time zone and checks them strictly, so a moment
     * exactly equal to either bound counts as outside the week.
     */
    private fun isInCurrentWeek(weekStart: String?, WeekEndDate: String?): Boolean {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.US
        )
        sdf.timeZone = TimeZone.getDefault()

        val nowDate = Calendar.getInstance()

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.time = sdf.parse(weekStart)
        endDate.time = sdf.parse(WeekEndDate)
        return startDate.before(nowDate) && nowDate.before(endDate)
    }

    /**
     * The most recent dashboard response, whose weeks list setupWeeklyAdapter replaces with its
     * prepared copy.
     */
    internal var commitmentByWeekModel: CommitmentByWeekModel? = null

    /**
     * An index outside the weeks list returns with no change. Otherwise the label and day strip
     * are rebuilt from the week's start date, which also sends a new week request, and the chart
     * is redrawn.
     */
    private fun setUpWeekData(commitmentByWeekModel: CommitmentByWeekModel, selectCurrentWeek: Int) {

        if (selectCurrentWeek < 0 || selectCurrentWeek >= commitmentByWeekModel.weeks.size)
            return
        val currentWeek = commitmentByWeekModel.weeks[selectCurrentWeek]
        if (currentWeek.weekStartDate != null && currentWeek.weekStartDate != null) {
            val tvInterval = findViewById<TextView>(R.id.tvInterval)
            if (tvInterval != null) {
                tvInterval.text =
                    FormatsUtil.getInstance()
                        .utcToLocalConverterMonth(currentWeek.weekStartDate) + " - " + FormatsUtil.getInstance()
                        .utcToLocalConverterMonth(
                            currentWeek.weekEndDate
                        )
            }
            setUpAdapterWeeks(currentWeek)
        }

        val weeklyValues = java.util.ArrayList<Entry>()
        if (currentWeek != null && currentWeek.getIndicators() != null && currentWeek.getIndicators().size > 0) {
            Log.d(
                TAG,
                "setUpWeekData:currentWeek " + currentWeek.indicators
            )
            // Each indicator becomes one point, with the index as x and effortSum / 60 as y,
            // capped at 19; an effort sum of 1500 gives 25, which is drawn as 19.
            for (i in 0 until currentWeek.indicators.size) {
                val weeklyEffoerts =
                    (currentWeek.indicators.get(i) as Indicator).effortSum / 60
                var rrValue = weeklyEffoerts.toFloat()
                if (weeklyEffoerts > 19) {
                    rrValue = 19f
                }
                weeklyValues.add(Entry(i.toFloat(), rrValue))
            }
            setChartData(weeklyValues)

        } else {
            setChartData(null)

        }

    }


    /**
     * A null input becomes seven zero points at x 0 to 6; other input is copied into a new list.
     * When the chart view is missing, both blocks are skipped and nothing is drawn.
     */
    fun setChartData(values: java.util.ArrayList<Entry>?) {

        val values = when (values) {
            null -> {
                java.util.ArrayList<Entry>().apply {
                    repeat(7) {
                        add(Entry(it.toFloat(), 0f))
                    }
                }
            }
            else -> {
                java.util.ArrayList<Entry>().apply {
                    addAll(values)
                }
            }

        }

        // create a dataset and give it a type
        val set1 = findViewById<LineChart>(R.id.chart_by_week_containerchart_by_week_container)?.run {
            invalidate()
            setDrawGridBackground(false)
            setHighlightPerTapEnabled(true)
            LineDataSet(values, "").apply {
                setDrawIcons(true)
                // draw dashed line
                enableDashedLine(10f, 5f, 0f)

                enableDashedHighlightLine(10f, 3f, 0f)
                color = context.resources.getColor(R.color.colorazure)
                setValueTextColor(context.resources.getColor(R.color.colorazure))

                // line thickness and point size
                lineWidth = 1.5f
                valueTextSize = 12f

                setDrawFilled(false)
                formLineWidth = 1f
                // The dashed setting above is turned off here, so the line is drawn solid, with
                // small filled circles at each point.
                disableDashedLine()
                setDrawCircles(true)
                circleRadius = 2f
                setCircleColor(context.resources.getColor(R.color.colorazure))
                setCircleColorHole(context.resources.getColor(R.color.colorazure))
                formSize = 0f
                cubicIntensity = 0.1f
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER

                setDrawHorizontalHighlightIndicator(false)
                setDrawVerticalHighlightIndicator(false)
                valueFormatter = ActivitesMineListFragment.IntValueFormatter()
            }
        }

        // create a data object with the data sets
        val data = set1?.let { LineData(it) }

        // set data
        findViewById<LineChart>(R.id.chart_by_week_containerchart_by_week_container)?.run {
            // The data is animated along x for 1500 ms, and both axes, the x axis and the
            // description are hidden.
            this.data = data
            animateX(1500, Easing.EasingOption.EaseInOutQuart)
            axisRight.isEnabled = false
            axisLeft.isEnabled = false
            xAxis.isEnabled = false

            description = null
            invalidate()
        }


    }


    /**
     * Only RESULT_OK results are handled. 1197 and 1214 reload the whole screen in its current
     * mode; 1203 and 1208 mark the screen as updated and query again with the last days and range,
     * but only when the shared day list is non-empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1197, 1214 -> {
                    if (isFromDashbaord) {
                        fetchDashbaordWeeklyGraphicalIndicatorsStemex(true)
                    } else
                        setUpAdapterWeeks(null)
                }
                1203, 1208 -> {
                    isThisScreenUpdated = true
                    if (weeksPersistentArrayList?.isEmpty()!!.not()) {
                        callGetAllByWeekAPI(
                            weeksPersistentArrayList,
                            selectedStartDate,
                            selectedEndDate
                        )
                    }
                }
            }
        }
    }

}
