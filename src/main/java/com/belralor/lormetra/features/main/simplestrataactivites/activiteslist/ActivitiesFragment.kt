/*
 * Lists records for one tactic. It restores its two constructor values from saved state, decodes
 * scoreDetail into a TacticViewModel once the view exists, and requests one page of up to 100
 * records with that tactic's id. Both callbacks stop every loading indicator. Only a body with
 * responseCode 2000 and a non-null responseResult is decoded into indicatorsStemex and drives the
 * list. The bound views are dereferenced with !!, so the loader must run after onViewCreated.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ResponseResultSuccess
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.main.simplestrataactivites.TacticViewModel
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.rest.ServingModelWebApiInterface
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * scoreDetail is a JSON string parsed into TacticViewModel; appType is stored but not read in this
 * class. Both are kept in the saved state, so a fragment recreated by the system through the
 * no-arg constructor gets them back in onCreate.
 */
class ActivitiesFragment(var scoreDetail: String, var appType: Int) :
    BaseMainFragment() {
    companion object {
        private const val TAG = "ActivitiesFragment"
    }

    /**
     * Gives an empty scoreDetail and 0, which onCreate takes as the sign to read both values back
     * from saved state.
     */
    constructor() : this("", 0)

    var indicatorsStemex: ResponseResultSuccess? = null
    @JvmField
    @BindView(R.id.rvActivitiesList)
    var rvActivitiesList: RecyclerView? = null

    @JvmField
    @BindView(R.id.tvEmptyMsg)
    var tvEmptyMsg: TextView? = null

    @JvmField
    @BindView(R.id.llEmptyView)
    var llEmptyView: LinearLayout? = null

    @JvmField
    @BindView(R.id.swipeRefreshView)
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    var preferencesHelper: AppPreferencesHelper? = null

    @JvmField
    @BindView(R.id.pbLoadMore)
    var pbLoadMore: ProgressBar? = null

    var requestsAdapter: IndicatorsStemexListRecyclerAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null
    internal var layoutManager: LinearLayoutManager? = null
    /**
     * Stays false unless set elsewhere, so by default the loader shows pbLoadMore rather than the
     * full-screen progress.
     */
    var showProgressBar = false
    /**
     * Sent as the page number; nothing in this class changes it, so each call asks for page 1.
     */
    var pageIndex = 1
    var tacticViewModel: TacticViewModel? = null


    override fun layoutId(): Int {
        return R.layout.job_activities
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when scoreDetail is empty, so a fragment built with real JSON keeps its own
        // values. A missing key falls back to the current value.
        if (savedInstanceState != null && scoreDetail.isEmpty()) {
            scoreDetail = savedInstanceState.getString("scoreDetail", scoreDetail)
            appType = savedInstanceState.getInt("appType", appType)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("scoreDetail", scoreDetail)
        outState.putInt("appType", appType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvActivitiesList!!.layoutManager = linearLayoutManager
        preferencesHelper = AppPreferencesHelper(AndroidApplication.applicationContext(), AppPreferencesHelper.PREF_NAME, Gson())
        // Parsed again on each view creation from the current scoreDetail. It must yield a
        // non-null tacticId, because the request below dereferences it with !!.
        tacticViewModel = Gson().fromJson(scoreDetail, TacticViewModel::class.java)
        GetAllByTacticWithPaging()
    }

    private fun GetAllByTacticWithPaging() {
        // During a pull-to-refresh both branches show nothing, leaving only the refresh spinner.
        // Otherwise the full-screen progress appears when showProgressBar is true, and pbLoadMore
        // appears when it is false.
        if (showProgressBar && !swipeRefreshLayout!!.isRefreshing) {
            showProgress()
        } else {
            if (pbLoadMore!!.visibility != View.VISIBLE && !swipeRefreshLayout!!.isRefreshing) {
                pbLoadMore!!.visibility = View.VISIBLE
            }
        }
        // Shown before the request starts; neither callback hides it.
        tvEmptyMsg!!.text = resources.getString(R.string.banner_msg_no_data_found)
        tvEmptyMsg!!.visibility = View.VISIBLE
        var apiInterface: ServingModelWebApiInterface = RestClient.getClient()
        // Sends the bearer token, "*", the tactic id as whole-number text from toInt, the page and
        // a page size of 100.
        var calls = apiInterface.GetAllByTacticWithPaging(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            "*",
            "" + tacticViewModel!!.tacticId!!.toInt(), pageIndex, 100
        )


        // Both callbacks first clear the progress, pbLoadMore and the refresh spinner, so no
        // response, whatever its outcome, leaves a spinner running.
        APIHelper.enqueueWithRetry(calls, object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                hideProgress()
                pbLoadMore!!.visibility = View.GONE
                swipeRefreshLayout!!.isRefreshing = false

                if (response.isSuccessful && response.body() != null) {


                    val resTemp = response.body()
                    val responseCode: Int? = resTemp!!.responseCode
                    // An HTTP success whose responseCode is not 2000 leaves the list unchanged.
                    if (responseCode != null && responseCode == 2000) {
                        val result = resTemp.responseResult
                        if (result != null) {
                            // responseResult is decoded a second time, into ResponseResultSuccess.
                            indicatorsStemex = Gson().fromJson(
                                result,
                                ResponseResultSuccess::class.java
                            )
                            // On each data change, shows llEmptyView when the adapter has 0 items
                            // and hides it otherwise. The isAdded check skips view updates once
                            // the fragment is detached.
                            requestsAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                                override fun onChanged() {
                                    super.onChanged()
                                    if (isAdded) {
                                        if (requestsAdapter!!.itemCount == 0) {
                                            llEmptyView!!.visibility = View.VISIBLE
                                        } else {
                                            llEmptyView!!.visibility = View.GONE
                                        }
                                        rvActivitiesList!!.visibility = View.VISIBLE
                                    }
                                }
                            })
                            // Setting the adapter and then notifying runs onChanged at once, so
                            // the empty view and list visibility are set straight after loading.
                            rvActivitiesList!!.adapter = requestsAdapter
                            requestsAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }

            // Resets only the indicators; the list and the empty message stay as they were.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                pbLoadMore!!.visibility = View.GONE
                swipeRefreshLayout!!.isRefreshing = false
            }
        })
    }


}
