/*
 * Collects a star rating and written feedback for one application and sends it to the server,
 * either as an edit of existing feedback or as a new entry. Intent extras supply the heading, the
 * button label, any existing feedback and the application id. onCreate fills the inputs from those
 * extras and then calls initailize, which sets up the services and toolbar. setEnable allows
 * submitting only when both inputs are filled, and it is re-run by the text and rating listeners.
 * executeApiCall builds the model and enqueues the call; on success it posts a "refresh" event and
 * closes the screen.
 */
package com.valrelia.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RatingBar
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_ApplicationFeedbackModel
import com.valrelia.singlecontroller.CompRoot
import kotlinx.android.synthetic.main.esp_lib_activity_add_request_feedback.*
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity used when required to be enter feedback of request.
 */
class ESP_LIB_AddRequestFeedback : ESP_LIB_BaseActivity() {

    /**
     * These getters read the intent on every access, so they always reflect the current intent
     * rather than a cached copy.
     */
    val _title: String?
        get() = intent.getStringExtra("title")
    val submitTitle: String?
        get() = intent.getStringExtra("submit_title")
    val requestFeedback: ESP_LIB_ApplicationFeedbackModel?
        get() = intent.getSerializableExtra("request_feedback") as? ESP_LIB_ApplicationFeedbackModel
    /**
     * Falls back to 0 when the extra is absent.
     */
    val applicationId: Int
        get() = intent.getIntExtra("applicationId", 0)
    /**
     * Both fields are set in initailize and stay null if bContext is null, in which case
     * executeApiCall enqueues nothing.
     */
    var pref: ESP_LIB_SharedPreference? = null
    var apiService: ESP_LIB_APIs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_add_request_feedback)
        // Prefills the text from existing feedback; a null model leaves the field empty.
        txtreason.setText(requestFeedback?.feedback)
        ratingBar.max = 5
        // With no existing rating this is 0, which keeps submit disabled until a star is chosen.
        ratingBar.rating = requestFeedback?.rating?.toFloat() ?: 0f
        // Must come after setContentView because it touches the views; its setEnable call reflects
        // the prefilled values, so feedback "Good" with rating 4 enables submit at once.
        initailize()
        txtreason.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {
                setEnable(s)
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(search_text: Editable) {}
        })

        // A rating change rechecks the gate against the current text.
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, _, _ ->
            setEnable(txtreason.text.toString())
        }

        btcancel.setOnClickListener { onBackPressed() }


        btnsubmit.setOnClickListener {
            executeApiCall()
        }
    }

    private fun initailize() {
        apiService= bContext?.let { CompRoot().getService(it) }
        pref = bContext?.let { ESP_LIB_SharedPreference(it) }
        setSupportActionBar(gradienttoolbar)
        supportActionBar?.title = ""
        ibToolbarBack.setOnClickListener { onBackPressed() }
        toolbarheading.text = _title ?: getString(R.string.esp_lib_text_leave_feedback)
        btnsubmit!!.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
        btnsubmit.alpha = .5f
        btnsubmit.isEnabled = false
        if (submitTitle != null) {
            btnsubmit.setText(submitTitle)
        }
        setEnable(txtreason.text.toString())
    }

    /**
     * Enables only when the text is non-empty and the rating, truncated to an int, is nonzero. For
     * example, text "ok" with 3 stars enables submit, while a rating of 0.5 truncates to 0 and
     * keeps it disabled.
     */
    fun setEnable(s: CharSequence) {
        if (s.length != 0 && ratingBar.rating.toInt() != 0) {
            btnsubmit!!.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
            btnsubmit.alpha = 1f
            btnsubmit.isEnabled = true
        } else {
            btnsubmit.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
            btnsubmit.alpha = .5f
            btnsubmit.isEnabled = false
        }
    }

    fun executeApiCall() {
        loadingView.visibility = View.VISIBLE


        // Reads a fresh copy of the extra, or a new model when none was passed; its fields are
        // then overwritten with the current inputs.
        var request = intent.getSerializableExtra("request_feedback") as? ESP_LIB_ApplicationFeedbackModel
        if(request==null){
            request = ESP_LIB_ApplicationFeedbackModel()
        }
        request.applicationId = applicationId
        request.feedback = txtreason.text.toString()
        request.rating = ratingBar.rating.toInt()

        // Update is the default, and it is replaced by add when no existing feedback came in, so
        // the presence of the extra decides between editing and creating.
        var call = apiService?.updateApplicationFeedback(request)
        if (requestFeedback == null) {
            call = apiService?.addApplicationFeedback(request)

        }
        class MyCallback : Callback<Any> {
    
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Any unsuccessful status is shown as an error; a successful response posts the
                    // refresh event and closes the screen.
                    if (!response.isSuccessful) {
                        ESP_LIB_CommonMethods().messageBox(
                            getString(R.string.esp_lib_text_some_thing_went_wrong),
                            bContext as Activity?
                        )
                    } else {
                        EventBus.getDefault()
                            .post(EventTriggers.CustomEvent(null, -1, "refresh"))
                        onBackPressed()


                    }
                    // Hides the spinner after either branch.
                    loadingView.visibility = View.GONE
                }

                /**
                 * Called when no HTTP response arrives or the response cannot be converted.
                 */
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    loadingView.visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        bContext as Activity?
                    )
                }
            }
    
            call?.enqueue(MyCallback())

    }


}
