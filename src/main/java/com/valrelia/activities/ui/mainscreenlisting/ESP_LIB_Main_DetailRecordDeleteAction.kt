/*
 * Zero-argument action that enqueues a delete call for applicationId through outer's mainDetail
 * apiService. Any HTTP response, even an error code, reloads the application detail, and failures
 * are silently ignored.
 */
package com.valrelia.activities.ui.mainscreenlisting

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ESP_LIB_Main_DetailRecordDeleteAction(private val outer: ESP_LIB_Main_DetailSetRequestPermissions2, private val applicationId: Int) : () -> Unit {
    override fun invoke() {
        outer.mainDetail.apiService.recordDelete(applicationId).enqueue(object : Callback<Int> {
            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                outer.mainDetail.loadApplicationDetail()
            }

            override fun onFailure(call: Call<Int>?, t: Throwable?) {
            }
        })
    }
}
