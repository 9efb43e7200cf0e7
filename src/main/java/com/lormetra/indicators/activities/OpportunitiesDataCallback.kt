/*
 * Turns a Retrofit reply of OppProResponseModel into LookUpDAO rows keyed by opportunityId. It
 * appends them to the activity's shared actual list and rebuilds the adapter on search_list.
 * Progress is hidden first, and each path ends in successResponse or unSuccessResponse. Success
 * needs an HTTP success, a body, code "001" and a non-empty result.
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

class OpportunitiesDataCallback(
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
                        // A null entry is skipped here too, which is why arr[i]!! below cannot
                        // throw.
                        val opportunityId = arr[i]?.opportunityId ?: continue
                        val dao = LookUpDAO()
                        dao.id = opportunityId
                        dao.name = arr[i]!!.title
                        // condition holds the opportunity's customer id, -1 for an opportunity
                        // without a customer; entries lacking an opportunityId are skipped.
                        dao.condition = arr[i]!!.customerId ?: -1
                        // weight carries the assoicatedEntityType given at construction, the same
                        // for every row of this reply.
                        dao.weight = assoicatedEntityType
                        activity.actual.add(dao)
                    }
                    activity.compAdapter = ActivityItemSelectionAdapter(
                        activity.actual,
                        activity.context!!,
                        "",
                        activity.fieldDAO,
                        activity.isSingleBoardForUser
                    )
                    activity.findViewById<RecyclerView>(R.id.search_list).adapter = activity.compAdapter
                    activity.compAdapter!!.notifyDataSetChanged()
                    // Reached even if every entry was skipped, so success can come with no new
                    // rows. For example, a result of two entries that both lack an opportunityId
                    // adds nothing yet still succeeds.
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
