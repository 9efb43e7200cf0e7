/*
 * Turns a Retrofit reply of OppProResponseModel into LookUpDAO rows. Each row takes its
 * applicationUserId, fullName and, in the purpose case, email. The rows go into the activity's
 * shared actual list and are shown in search_list through its compAdapter field. Every path first
 * hides the progress indicator, then ends in successResponse or unSuccessResponse. Success needs
 * an HTTP success, a body, code "001" and a non-empty result.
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

class CallFromDataCallback(
    private val isFromPurpose: Boolean,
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
                        // A null entry or applicationUserId throws here, leaving the rows already
                        // added in actual.
                        dao.id = arr[i]!!.applicationUserId!!
                        dao.name = arr[i]!!.fullName
                        if (isFromPurpose) {
                            dao.email = arr[i]!!.email
                        }
                        // Rows are appended, so anything already in actual stays ahead of them.
                        activity.actual.add(dao)
                    }
                    // A fresh adapter over the whole actual list replaces the previous one on each
                    // successful reply.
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
