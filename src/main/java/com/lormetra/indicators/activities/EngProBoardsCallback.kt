/*
 * Handles a Retrofit reply of lookup lists by picking the first matching category with a non-empty
 * listing. It looks for TeamList when isForUser is false and UserList when it is true. It stores
 * that listing in the activity's lookUpLists and then calls setUpData. Network failures, HTTP
 * errors and replies with no matching non-empty listing end in unSuccessResponse once the progress
 * indicator is hidden.
 */
package com.lormetra.indicators.activities

import com.lormetra.indicators.data.models.responses.EngProLookUpListResponseModel
import com.lormetra.indicators.utils.hideProgress
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EngProBoardsCallback(
    val isForUser: Boolean,
    val activity: ActivityItemSelectionActivity
) : Callback<EngProLookUpListResponseModel> {
    override fun onResponse(
        call: Call<EngProLookUpListResponseModel>,
        response: Response<EngProLookUpListResponseModel>
    ) {
        if (response.isSuccessful) {

            hideProgress()
            // A successful response with an empty body is reported as a failure, after the
            // progress indicator is already hidden.
            val model = response.body() ?: run {
                activity.unSuccessResponse()
                return
            }

            if (!isForUser) {
                val lookUpListModel = model.result?.lookupLists
                if (lookUpListModel != null) {
                    for (list in lookUpListModel) {
                        val arr = list.listing
                        // A TeamList with a null or empty listing does not stop the loop, so a
                        // later TeamList entry can still match.
                        if (list.category == "TeamList") {
                            if (arr != null && arr.size > 0) {
                                // lookUpLists is assigned before setUpData runs, and the early
                                // return keeps the failure call after the loop from running.
                                activity.lookUpLists = arr
                                activity.setUpData(5)
                                return
                            }
                        }
                    }
                    activity.unSuccessResponse()
                } else {
                    activity.unSuccessResponse()
                }
            } else {
                val lookUpListModel = model.result?.lookupLists
                if (lookUpListModel != null) {
                    for (list in lookUpListModel) {
                        val arr = list.listing
                        if (list.category == "UserList") {
                            if (arr != null && arr.size > 0) {
                                activity.lookUpLists = arr
                                // The user branch passes 11 to setUpData where the team branch
                                // passes 5; otherwise both branches match the same way.
                                activity.setUpData(11)
                                return
                            }
                        }
                    }
                    activity.unSuccessResponse()
                }
            }
        } else {
            hideProgress()
            activity.unSuccessResponse()
        }
    }

    override fun onFailure(call: Call<EngProLookUpListResponseModel>, t: Throwable) {
        hideProgress()
        activity.unSuccessResponse()
    }
}
