/*
 * Turns a Retrofit reply of OppProResponseModel into LookUpDAO rows built from each result's
 * organizationId and organizationName. It appends them to the activity's shared actual list and
 * rebuilds the adapter on search_list. Progress is hidden first, and each path ends in
 * successResponse or unSuccessResponse. Success needs an HTTP success, a body, code "001" and a
 * non-empty result.
 */
package com.lormetra.indicators.activities

import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.ActivityItemSelectionAdapter
import com.lormetra.indicators.data.models.LookUpDAO
import com.lormetra.indicators.data.models.responses.OppProResponseModel
import com.lormetra.indicators.utils.hideProgress
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomersDataCallback(
    private val assoicatedEntityType: Int,
    private val activity: ActivityItemSelectionActivity
) : Callback<OppProResponseModel> {
    override fun onResponse(
        call: Call<OppProResponseModel?>,
        response: Response<OppProResponseModel?>
    ) {
        hideProgress()
        if (response.isSuccessful && response.body() != null) {
            val model = response.body()!!
            val arr = model.result
            if (model.code == "001") {
                if (arr != null && arr.size != 0) {
                    val size = arr.size
                    for (i in 0 until size) {
                        val dao = LookUpDAO()
                        // organizationId must be present; a null entry or id throws, leaving the
                        // earlier rows in actual.
                        dao.id = arr[i]!!.organizationId!!
                        dao.name = arr[i]!!.organizationName
                        // weight carries the assoicatedEntityType given at construction, the same
                        // for every row of this reply, and condition repeats the organization id.
                        dao.weight = assoicatedEntityType
                        dao.condition = arr[i]!!.organizationId!!
                        activity.actual.add(dao)
                    }
                    // A fresh adapter over the whole actual list, including rows from earlier
                    // replies, replaces the previous one.
                    activity.compAdapter = ActivityItemSelectionAdapter(
                        activity.actual,
                        activity.context!!,
                        "",
                        activity.fieldDAO,
                        activity.isSingleBoardForUser
                    )
                    activity.findViewById<RecyclerView>(R.id.search_list).adapter = activity.compAdapter
                    activity.compAdapter!!.notifyDataSetChanged()
                    activity.successResponse()
                } else {
                    activity.unSuccessResponse()
                }
            } else {
                activity.unSuccessResponse()
            }
        } else {
            activity.unSuccessResponse()
        }
    }

    override fun onFailure(call: Call<OppProResponseModel?>, t: Throwable) {
        hideProgress()
        activity.unSuccessResponse()
    }
}
