/*
 * Sends an accept or reject verdict with a comment for one assessment criterion. onCreate reads
 * the criterion and request from the extras, titles the screen by the verdict and keeps submit
 * disabled until the comment has non-blank text. submit posts a map body. On success it shows a
 * full-screen popup naming the criterion and the verdict, holding it in pendingDialog if the state
 * is already saved. EventBus is registered in onStart and unregistered in onStop, so
 * popUpDismissEvent only arrives while the screen is started; it raises the stage-details flag and
 * finishes.
 */
package com.valrelia.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_FullScreenDialog
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Accepts or rejects (extra "isAccepted") an assessment criterion ("criteriaListDAO") of the
 * request ("actualResponseJson") with a comment. After the success popup is dismissed the stage
 * details screen is told to go back too.
 */
class ESP_LIB_FeedbackForm : ESP_LIB_BaseActivity() {

    var apiService: ESP_LIB_APIs? = null
    var criteriaListDAO: ESP_LIB_DynamicStagesCriteriaListDAO? = null
    var actualResponseJson: ESP_LIB_DynamicResponseDAO? = null
    /**
     * A missing extra means a rejection.
     */
    val isAccepted: Boolean get() = intent.getBooleanExtra("isAccepted", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_feedback_form)
        apiService = getCompRoot()?.getService(this)
        // as? gives null for a missing or wrongly typed extra; then the name shows blank and the
        // body ids are null.
        criteriaListDAO = intent.getSerializableExtra("criteriaListDAO") as? ESP_LIB_DynamicStagesCriteriaListDAO
        actualResponseJson = intent.getSerializableExtra("actualResponseJson") as? ESP_LIB_DynamicResponseDAO

        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text =
            getString(if (isAccepted) R.string.esp_lib_text_accepted else R.string.esp_lib_text_rejected)
        findViewById<AppCompatTextView>(R.id.txtcriterianame).text = criteriaListDAO?.name ?: ""

        findViewById<EditText>(R.id.etxtreason).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A whitespace-only comment keeps submit disabled.
                setEnabled(s.toString().trim().isNotEmpty())
            }
        })
        // Sets the starting state, since the watcher fires only when the text changes.
        setEnabled(false)
        findViewById<View>(R.id.btcancel).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnsubmit).setOnClickListener { submit() }
    }

    private fun setEnabled(enabled: Boolean) {
        val button = findViewById<AppCompatButton>(R.id.btnsubmit)
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
        button.setBackgroundResource(if (enabled) R.drawable.esp_lib_drawable_draw_bg_green
        else R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
    }

    private fun submit() {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        // Keys are the request's field names; values are null where the matching extra was
        // missing.
        val body = HashMap<String, Any?>()
        body["applicationId"] = actualResponseJson?.applicationId
        body["assessmentId"] = criteriaListDAO?.assessmentId
        body["criterionId"] = criteriaListDAO?.id
        body["isAccepted"] = isAccepted
        // Sent untrimmed, even though the enable check trims.
        body["comments"] = findViewById<EditText>(R.id.etxtreason).text.toString()
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.criteriaFeedback(body)?.enqueue(object : Callback<Int> {
            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // Success does not finish here; finishing waits for the popup's dismiss event.
                if (response.isSuccessful) {
                    val dialog = ESP_LIB_FullScreenDialog()
                    dialog.arguments = Bundle().apply {
                        // Example: the name "Budget" with isAccepted true gives "Budget " followed
                        // by the accepted text; a null name makes the message start with a space.
                        putString("message", "${criteriaListDAO?.name ?: ""} ${
                            getString(if (isAccepted) R.string.esp_lib_text_accepted else R.string.esp_lib_text_rejected)}")
                    }
                    // Shown on the next onStart if the state was saved meanwhile.
                    if (supportFragmentManager.isStateSaved) pendingDialog = dialog else dialog.show(supportFragmentManager, "popup")
                } else {
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            }

            override fun onFailure(call: Call<Int>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The guard is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Cleared before showing, so a deferred popup is shown only once.
        pendingDialog?.let { pendingDialog = null; it.show(supportFragmentManager, "popup") }
    }

    /**
     * Set only when success arrives after the state was saved, since showing a DialogFragment then
     * throws IllegalStateException.
     */
    private var pendingDialog: ESP_LIB_FullScreenDialog? = null

    override fun onStop() {
        super.onStop()
        // Events posted while the screen is stopped are not delivered to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Any PopUpDismissEvent posted while this screen is started triggers
     * it, whatever popup sent it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popUpDismissEvent(popUpDismiss: EventTriggers.PopUpDismissEvent) {
        // The static flag must be set before finish so the stage details screen sees it when it
        // resumes.
        ESP_LIB_ActivityStageDetails.isGoBAck = true
        finish()
    }

    override fun onBackPressed() {
        // The toolbar back and cancel button route here too, so none of them leave while the
        // request is running.
        if (findViewById<View>(R.id.loadingView).visibility == View.VISIBLE) return
        super.onBackPressed()
    }
}
