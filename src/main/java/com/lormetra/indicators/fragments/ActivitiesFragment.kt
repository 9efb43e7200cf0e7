/*
 * Loads one page of activities for a tactic and shows them in a RecyclerView with pull-to-refresh
 * and empty-state views. onViewCreated sets up the list, fetches the preference store and parses
 * scoreDetail into tacticViewModel, then calls GetAllByTacticWithPaging. That method shows a
 * loading indicator and sends the request through APIHelper.enqueueWithRetry. Its callback stops
 * every indicator, parses the nested JSON result, and installs a new adapter whose data observer
 * switches the empty view. preferencesHelper and tacticViewModel must be set before the request is
 * built, because it reads both.
 */
package com.lormetra.indicators.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter
import com.lormetra.indicators.base.BaseMainFragment
import com.lormetra.indicators.data.models.ResponseResultSuccess
import com.lormetra.indicators.data.models.TacticViewModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.data.remote.service.ServingModelWebApiInterface
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.java.APIHelper
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * scoreDetail must be TacticViewModel JSON with a numeric tacticId, or onViewCreated throws when
 * loading. Both are kept in the saved state, so a fragment recreated by the system through the
 * no-arg constructor gets them back in onCreate.
 */
class ActivitiesFragment(var scoreDetail: String, var appType: Int) : BaseMainFragment() {

    /**
     * Used when the system recreates the fragment; the empty scoreDetail is what tells onCreate to
     * restore both values from saved state.
     */
    constructor() : this("", 0)

    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Holds the last parsed response and is replaced on every successful load.
     */
    var indicatorsStemex: ResponseResultSuccess? = null
    var tacticViewModel: TacticViewModel? = null
    var preferencesHelper: IndicatorPreference? = null
    var requestsAdapter: IndicatorsStemexListRecyclerAdapter? = null
    /**
     * Sent as the page number. Nothing here changes it, so every request asks for page 1 with up
     * to 100 items.
     */
    var pageIndex = 1
    /**
     * False selects the small load-more bar instead of the full progress overlay.
     */
    var showProgressBar = false

    /**
     * The layout must contain rvActivitiesList, swipeRefreshView, pbLoadMore, empty_view,
     * empty_text and empty_image, because each is looked up with !! and a missing id throws.
     */
    override fun layoutId(): Int {
        return R.layout.job_activities
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values passed to the constructor take priority. The saved ones are used only when
        // scoreDetail is still empty, and a missing key keeps the current value.
        if (savedInstanceState != null && scoreDetail.isEmpty()) {
            scoreDetail = savedInstanceState.getString("scoreDetail", scoreDetail)
            appType = savedInstanceState.getInt("appType", appType)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate.
        outState.putString("scoreDetail", scoreDetail)
        outState.putInt("appType", appType)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val rvLogs: RecyclerView = requireView().findViewById<RecyclerView>(R.id.rvActivitiesList)!!
        rvLogs.layoutManager = linearLayoutManager
        // Both assignments must come before GetAllByTacticWithPaging, which reads the token from
        // preferencesHelper and dereferences tacticViewModel.
        preferencesHelper = IndicatorPreference.getInstance()
        tacticViewModel = Gson().fromJson(scoreDetail, TacticViewModel::class.java)
        GetAllByTacticWithPaging()
    }

    private fun GetAllByTacticWithPaging() {
            // At most one indicator is shown. In overlay mode it is skipped while a swipe refresh
            // is already spinning. Otherwise the load-more bar is shown only if neither it nor the
            // refresh spinner is visible.
            if (showProgressBar) {
                if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)!!.isRefreshing()) {
                    showProgress(this)
                }
            } else {
                if (requireView().findViewById<ProgressBar>(R.id.pbLoadMore)!!.visibility != View.VISIBLE && !requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)!!.isRefreshing()) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoadMore)!!.visibility = View.VISIBLE
                }
            }

        // The empty-state text and image are filled in before the request, so they are ready when
        // the data observer reveals empty_view.
        requireView().findViewById<TextView>(R.id.empty_text)!!.text = resources.getString(R.string.empty_activity_msg)
        requireView().findViewById<ImageView>(R.id.empty_image)!!.setImageResource(R.drawable.ic_activity_empty)
        val smwai: ServingModelWebApiInterface = RestClient.getClient()
        // The token is concatenated onto "" so the argument is a String. tacticId goes through
        // toInt() and back to text, so the path value is a whole number. The page size is fixed at
        // 100.
        APIHelper.enqueueWithRetry(
            smwai.GetAllByTacticWithPaging(
                "" + preferencesHelper?.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                "*",
                tacticViewModel!!.tacticId!!.toInt().toString(),
                pageIndex,
                100
            ), object : Callback<BaseResponse> {
                // Both callbacks clear every indicator first, so spinners stop even when the
                // response carries no data. A view destroyed meanwhile (the user left the screen)
                // has nothing left to update.
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    hideProgress()
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(R.id.pbLoadMore)!!.visibility = View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)!!.isRefreshing = false
                    // A non-2xx status or empty body changes nothing beyond stopping the
                    // indicators. The list keeps what it showed before and no message appears.
                    if (response.isSuccessful && response.body() != null) {
                        val apiResponse = response.body()!!
                        // Only responseCode 2000 counts as success; any other code, or a null one,
                        // is silently ignored.
                        if (apiResponse.responseCode != null && apiResponse.responseCode == 2000) {
                            if (apiResponse.responseResult != null) {
                                // responseResult holds JSON text, so it is parsed a second time
                                // into ResponseResultSuccess.
                                indicatorsStemex = Gson().fromJson(apiResponse.responseResult, ResponseResultSuccess::class.java)
                                // A new adapter is built for every successful load and replaces
                                // the previous one. Items from earlier loads are not kept.
                                requestsAdapter = IndicatorsStemexListRecyclerAdapter(
                                    this@ActivitiesFragment,
                                    indicatorsStemex,
                                    requireView().findViewById(R.id.rvActivitiesList),
                                    preferencesHelper!!
                                )
                                // The observer is registered before the adapter is attached and
                                // notified below, so onChanged runs for the first data set too.
                                // The isAdded guard stops it from touching the view after the
                                // fragment is detached.
                                requestsAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                                    override fun onChanged() {
                                        super.onChanged()
                                        if (!isAdded) {
                                            return
                                        }
                                        // For example, a result with zero items shows empty_view,
                                        // while the list itself is still made visible behind it.
                                        if (requestsAdapter!!.itemCount == 0) {
                                            requireView().findViewById<View>(R.id.empty_view)!!.visibility = View.VISIBLE
                                        } else {
                                            requireView().findViewById<View>(R.id.empty_view)!!.visibility = View.GONE
                                        }
                                        requireView().findViewById<RecyclerView>(R.id.rvActivitiesList)!!.visibility = View.VISIBLE
                                    }
                                })
                                requireView().findViewById<RecyclerView>(R.id.rvActivitiesList)!!.adapter = requestsAdapter
                                // This triggers the observer above once, which sets the empty view
                                // for the freshly attached data.
                                requestsAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
                // A network failure only stops the indicators. No error or empty state is shown,
                // and the list keeps its current contents.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(R.id.pbLoadMore)!!.visibility = View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)!!.isRefreshing = false
                }
            })
    }
}
