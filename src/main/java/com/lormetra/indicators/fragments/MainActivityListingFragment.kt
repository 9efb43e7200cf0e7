/*
 * Shows an activity-statistics header above a tabbed pager of activity lists, and adapts both to
 * whether IndicatorConfig reports the main-activities mode. onCreateView binds the pager and tab
 * views. onViewCreated either starts an asynchronous stats request, which fills the counters
 * through initViews when it succeeds, or hides the app bar in main-activities mode. In both modes
 * it then builds the pager adapter through fetchIndicatorsStemex, which hands off to setUpAdapter
 * for tab labels and margins. The stats callback may arrive after the tabs are built, and
 * onDestroyView clears the view references so that late callbacks touch no destroyed views.
 */
package com.lormetra.indicators.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.ActivitiesPagerFragmentAdapter
import com.lormetra.indicators.data.models.ResponseResultSuccess
import com.lormetra.indicators.data.models.engagementpro.ApiInfo
import com.lormetra.indicators.data.models.engagementpro.AuthenticateUserModel
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel
import com.lormetra.indicators.data.models.engagementpro.UserInfo
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.requestmodule.models.IndicatorStemeXeGetStatsForESPRequestViewModel
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.dpToPx
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.hideSoftInput
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.views.CustomViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivityListingFragment : Fragment() {
    /**
     * A new instance is created on each fetchIndicatorsStemex call and handed to the adapter;
     * reading it before that first call throws, because it is lateinit.
     */
    private lateinit var indicatorsStemexMutableLiveData: ResponseResultSuccess
    private var requestsPagerFragmentAdapter: ActivitiesPagerFragmentAdapter? = null
    var appBar: AppBarLayout? = null
    var vpRequests: CustomViewPager? = null
    var tabs: TabLayout? = null
    /**
     * Picks the tab margin in setUpAdapter: above zero gives 30dp per side, otherwise 15dp.
     */
    private var count: Int = 0
    /**
     * Used by checkEngProLinked to store its response; the other methods call
     * IndicatorPreference.getInstance() directly.
     */
    val preference: IndicatorPreference by lazy {
        IndicatorPreference.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The pager and tabs are bound here so they exist before onViewCreated calls setupTabs.
        val view = inflater.inflate(R.layout.fragment_main_activity_listing, container, false)
        vpRequests = view.findViewById(R.id.vpRequests)
        tabs = view.findViewById(R.id.tabs)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup is printed and swallowed, so a failure can leave the screen
        // partly configured instead of crashing.
        try {
            appBar = view.findViewById(R.id.appbar)
            if (!IndicatorConfig.isFromMainActivities()) {
                showProgress()
                getActivityStats()
                // The add-activity container appears unless sourceSystem is 1, and its click
                // forwards to one of two hidden buttons.
                if (IndicatorPreference.getInstance().sourceSystem != 1) {
                    requireView().findViewById<LinearLayout>(R.id.add_activity_container).visible()
                    requireView().findViewById<LinearLayout>(R.id.add_activity_container).setOnClickListener {
                        // On page 0 the mine button is clicked; on any other page, or when the
                        // pager is null, the backlog button is clicked.
                        if (vpRequests != null && vpRequests!!.currentItem == 0) {
                            requireView().findViewById<AppCompatButton>(R.id.add_activity_mine_button).performClick()
                        } else {
                            requireView().findViewById<AppCompatButton>(R.id.add_activity_back_log_button).performClick()
                        }
                    }
                }
            } else {
                appBar?.gone()
            }
            // Runs in both modes right after the stats request is enqueued, so the tabs are
            // normally built before the stats arrive.
            setupTabs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After these are cleared, the stats callback's appBar?. calls do nothing, and its view check
     * stops initViews.
     */
    override fun onDestroyView() {
        vpRequests = null
        tabs = null
        appBar = null
        super.onDestroyView()
    }

    /**
     * Sends the stored access token, the connected source system IDs and a team list, which is a
     * one-element list of teamId or null when teamId is -1.
     */
    fun getActivityStats() {
        RestClient.getClient().getActivitiesStats(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            IndicatorConfig.getConnectedSourceSystemIds(),
            if (IndicatorPreference.getInstance().teamId != -1) listOf(
                IndicatorPreference.getInstance().teamId
            ) else null
        ).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // Progress is hidden on every response, before the body is checked.
                hideProgress()
                val httpResponse: BaseResponse? = response.body()
                // Parsing needs a live view, a non-null body, responseCode 2000 and a non-null
                // result; anything else, including error statuses whose body is null, hides the
                // app bar.
                if (view != null && httpResponse != null && httpResponse.responseCode == 2000 && httpResponse.responseResult != null) {
                    // The result is turned back into text with toString and parsed by Gson, so
                    // this works only if that text is valid JSON for the model.
                    val activityStats = Gson().fromJson(
                        httpResponse.responseResult.toString(),
                        IndicatorStemeXeGetStatsForESPRequestViewModel::class.java
                    )
                    initViews(activityStats)
                    appBar?.visible()
                } else {
                    appBar?.gone()
                }
            }

            // On a network failure the progress is hidden and the header stays hidden.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                appBar?.gone()
            }
        })
    }

    /**
     * Called only after the callback has checked that the view exists. For effort, a sum of 135.5
     * becomes 135 through toInt and is passed as 2 and 15, so fractional minutes are dropped.
     */
    private fun initViews(activityStats: IndicatorStemeXeGetStatsForESPRequestViewModel) {
        requireView().findViewById<TextView>(R.id.open_activities_count_value_text_view).text =
            String.format("%d", activityStats.stats.openCount)
        requireView().findViewById<TextView>(R.id.over_due_activities_count_value_text_view).text =
            String.format("%d", activityStats.stats.overdueCount)
        requireView().findViewById<TextView>(R.id.planned_activities_count_value_text_view).text =
            String.format("%d", activityStats.stats.plannedCount)
        requireView().findViewById<TextView>(R.id.back_log_activities_count_value_text_view).text =
            String.format("%d", activityStats.stats.backlogCount)
        // Effort sum is in minutes; shown as hours and remaining minutes
        requireView().findViewById<TextView>(R.id.total_efforts_count_value_text_view).text =
            String.format(
                "%s", FormatsUtil.getInstance().effortsFormat(
                    requireContext(), activityStats.stats.effortSum.toInt() / 60,
                    activityStats.stats.effortSum.toInt() % 60
                )
            )
    }

    /**
     * Tab setup consists solely of rebuilding the adapter.
     */
    fun setupTabs() {
        fetchIndicatorsStemex()
    }

    private fun setUpAdapter() {
        // The flag passed to setPagerEnabled is false. A limit of 2 keeps up to two pages on each
        // side loaded, so with three tabs every page stays alive.
        vpRequests?.setPagerEnabled(false)
        vpRequests?.offscreenPageLimit = 2
        // The soft keyboard is hidden whenever another page is selected.
        vpRequests?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                hideSoftInput()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below refer
        // to those tabs; a missing index returns null and ?. skips it.
        tabs?.setupWithViewPager(vpRequests)


        // Each tab gets its own inflated view with its badge hidden. The labels are all and
        // backlog outside main-activities mode, and mine, following and backlog inside it.
        var view: View = LayoutInflater.from(requireContext()).inflate(
            R.layout.custom_tab_view,
            null
        ) as RelativeLayout
        var tabText: TextView = (view as RelativeLayout).findViewById(R.id.tab_text)
        if (!IndicatorConfig.isFromMainActivities()) {
            tabText.text = getString(R.string.all)
        } else {
            tabText.text = getString(R.string.label_mine)
        }
        tabs?.getTabAt(0)?.customView = view
        view.findViewById<TextView>(R.id.tab_badge).visibility = View.GONE
        view = LayoutInflater.from(requireContext())
            .inflate(R.layout.custom_tab_view, null) as RelativeLayout
        tabText = view.findViewById(R.id.tab_text)
        tabs?.getTabAt(1)?.customView = view
        view.findViewById<TextView>(R.id.tab_badge).visibility = View.GONE
        if (!IndicatorConfig.isFromMainActivities()) {
            tabText.text = getString(R.string.label_backlog)
        } else {
            tabText.text = getString(R.string.label_following)
            // A third tab view is built only in main-activities mode.
            view = LayoutInflater.from(requireContext())
                .inflate(R.layout.custom_tab_view, null) as RelativeLayout
            tabText = view.findViewById(R.id.tab_text)
            tabText.text = getString(R.string.label_backlog)
            tabs?.getTabAt(2)?.customView = view
            view.findViewById<TextView>(R.id.tab_badge).visibility = View.GONE
        }

        // dpToPx converts to pixels, so the margin follows screen density.
        val xOffset: Int = dpToPx(15)
        reduceMarginsInTabs(if (count > 0) dpToPx(30) else xOffset)
    }

    // Sets the horizontal margins of every tab view in the tab strip
    private fun reduceMarginsInTabs(xOffset: Int) {
        // The first child of the TabLayout is taken as the strip holding the tab views; if it is
        // not a ViewGroup, no margin changes.
        val tabStrip = tabs?.getChildAt(0)
        if (tabStrip is ViewGroup) {
            for (i in 0 until tabStrip.childCount) {
                val tabView: View = tabStrip.getChildAt(i)
                val layoutParams = tabView.layoutParams
                // Only tab views with margin params change. Both sides get the same value, so 15dp
                // per side leaves 30dp between neighbouring tabs.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    (tabView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                        xOffset
                    (tabView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                        xOffset
                }
            }
            // The layout pass is requested so the changed margins take effect.
            tabs?.requestLayout()
        }
    }

    /**
     * Builds a new adapter with a fresh result holder and a null last argument, then sets it on
     * the pager before setUpAdapter runs, so setupWithViewPager sees its pages.
     */
    private fun fetchIndicatorsStemex() {
        indicatorsStemexMutableLiveData = ResponseResultSuccess()
        requestsPagerFragmentAdapter = ActivitiesPagerFragmentAdapter(
            requireContext(), childFragmentManager,
            indicatorsStemexMutableLiveData, null
        )
        vpRequests?.adapter = requestsPagerFragmentAdapter!!
        setUpAdapter()
    }

    /**
     * Builds an authenticate request with module EngagementPro, an empty UserInfo, a new ApiInfo
     * and authFlow 0, then sends it through APIHelper.enqueueWithRetry; every outcome ends in
     * fetchIndicatorsStemex.
     */
    private fun checkEngProLinked() {
        showProgress()
        val engProResponseModelCall: Call<EngProResponseModel>
        val engProUserInfo = UserInfo()
        val engProRequest = AuthenticateUserModel()
        // Reading resources needs an attached fragment; when it is detached, clientCode is left
        // unset.
        if (isAdded) {
            engProRequest.clientCode = resources.getString(R.string.eng_pro_dev_type)
        }
        engProRequest.module = "EngagementPro"
        engProRequest.userInfo = engProUserInfo
        engProRequest.apiInfo = ApiInfo()
        engProRequest.authFlow = 0

        engProResponseModelCall = RestClient.getClient(false).engProAuthenticateUser(
            "https://auth-service.example/api/Auth/AuthenticateUser", engProRequest
        )


        APIHelper.enqueueWithRetry(engProResponseModelCall, object :
            Callback<EngProResponseModel> {
            override fun onResponse(
                call: Call<EngProResponseModel?>,
                response: Response<EngProResponseModel?>
            ) {
                hideProgress()
                if (response.isSuccessful) {
                    val responseModel = response.body()
                    println("EngProResponseModel" + responseModel!!.code)
                    // The whole response is stored as JSON only when code is "001" and result is
                    // non-null.
                    if (responseModel.code == "001" && responseModel.result != null) {
                        val objResponseBody = Gson().toJson(responseModel)
                        preference.setStringPreference(
                            "PREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT",
                            objResponseBody
                        )
                    }
                    // The adapter is rebuilt whether or not anything was stored.
                    fetchIndicatorsStemex()
                } else {
                    fetchIndicatorsStemex()
                }
            }

            override fun onFailure(
                call: Call<EngProResponseModel?>,
                t: Throwable
            ) {
                // On failure the adapter is rebuilt before the progress is hidden.
                fetchIndicatorsStemex()
                hideProgress()
            }
        })
    }
}
