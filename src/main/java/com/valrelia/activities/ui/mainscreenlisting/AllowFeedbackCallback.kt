/*
 * Handles the reply to a feedback-list request for the detail screen. It labels the feedback
 * button "leave" or "update" depending on whether the user already has an entry, and wires the
 * button to open the feedback form carrying that entry. It also fills the feedback list and sets
 * the visibility of the section and the list. A null body leaves the screen untouched.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_AddRequestFeedback
import com.valrelia.models.ESP_LIB_ApplicationFeedbackModel
import com.valrelia.viewholders.ESP_LIB_FeedbackViewHolder
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllowFeedbackCallback(private val detail: ESP_LIB_Main_Detail,private val holderId: Int?) :
    Callback<List<ESP_LIB_ApplicationFeedbackModel>?> {
    override fun onResponse(
        call: Call<List<ESP_LIB_ApplicationFeedbackModel>?>,
        response: Response<List<ESP_LIB_ApplicationFeedbackModel>?>
    ) {
        val res1 = response.body()
        if (res1 != null) {
            // The first entry flagged as the user's own switches the screen to edit mode; with
            // none, model stays null, actionTitle stays null and the form opens for a new entry.
            val model = res1.firstOrNull { it.isMine == true }
            var stringId = R.string.esp_lib_text_leave_feedback
            var actionTitle: String? = null
            if (model != null) {
                stringId = R.string.esp_lib_text_update_feedback
                actionTitle = detail.getString(R.string.esp_lib_text_update)
            }
            detail.findViewById<AppCompatButton>(R.id.feedback_submit_btn).text =
                detail.bContext?.getString(stringId)
            // The listener captures stringId, actionTitle and model as they are now; holderId must
            // be non-null by the time of the click or the !! below throws.
            detail.findViewById<AppCompatButton>(R.id.feedback_submit_btn).setOnClickListener {
                val i = Intent(detail.bContext, ESP_LIB_AddRequestFeedback::class.java)
                i.putExtra("applicationId", holderId!!)
                i.putExtra("title", detail.getString(stringId))
                i.putExtra("submit_title", actionTitle)
                i.putExtra("request_feedback", model as Serializable?)
                detail.startActivity(i)
            }
            // The adapter and layout manager are attached only when entries exist; an empty list
            // is hidden further down instead.
            if (res1.isNotEmpty()) {
                val recyclerAdapter = RecyclerAdapter(
                    ArrayList(res1),
                    ESP_LIB_FeedbackViewHolder::class
                )
                detail.findViewById<RecyclerView>(R.id.rvFeedbacks).layoutManager =
                    LinearLayoutManager(detail.bContext, LinearLayoutManager.VERTICAL, false)
                detail.findViewById<RecyclerView>(R.id.rvFeedbacks).adapter = recyclerAdapter
            }

            // Section visibility follows the loaded definition's feedbackEnabled flag, regardless
            // of how many entries came back.
            detail.findViewById<LinearLayout>(R.id.llfeedback).visibility =
                if (detail.actual_response?.feedbackEnabled == true) View.VISIBLE else View.GONE

            detail.findViewById<RecyclerView>(R.id.rvFeedbacks).visibility =
                if (res1.isEmpty()) View.GONE else View.VISIBLE

        }
    }

    override fun onFailure(call: Call<List<ESP_LIB_ApplicationFeedbackModel>?>, t: Throwable) {}
}
