/*
 * Turns a Retrofit reply of OppProResponseModel into LookUpDAO rows keyed by customerId. It
 * appends them to the activity's shared actual list and rebuilds the adapter on search_list. The
 * progress indicator is hidden first, and every path ends in successResponse or unSuccessResponse.
 * Success needs an HTTP success, a body, code "001" and a non-empty result.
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

class CallToDataCallback(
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
                        // customerId must be present; a null entry or id throws in the middle of
                        // the loop.
                        dao.id = arr[i]!!.customerId!!
                        // The name joins first and last name with one space, so "A" and "B" give
                        // "A B".
                        dao.name = arr[i]!!.firstName + " " + arr[i]!!.lastName
                        val emailList = arr[i]!!.emails
                        // In the purpose case only entries with at least one email are kept, and
                        // they carry that list; otherwise every entry is kept without emails.
                        if (isFromPurpose && emailList != null && emailList.size != 0) {
                            dao.emails = emailList
                            activity.actual.add(dao)
                        } else if (!isFromPurpose) {
                            activity.actual.add(dao)
                        }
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
                    // Reached even when the purpose filter kept no entry, so success can come with
                    // no new rows.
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
