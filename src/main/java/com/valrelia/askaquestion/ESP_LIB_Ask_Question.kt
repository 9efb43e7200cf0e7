package com.valrelia.askaquestion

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
import com.valrelia.activities.ESP_LIB_ActivityStageDetails
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_FullScreenDialog
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_AskaQuestionDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends a question about an assessment criterion ("criteriaListDAO") of the request
 * ("actualResponseJson") to its applicant, to be answered within the given number of days.
 */
class ESP_LIB_Ask_Question : ESP_LIB_BaseActivity() {

    var apiService: ESP_LIB_APIs? = null
    var criteriaListDAO: ESP_LIB_DynamicStagesCriteriaListDAO? = null
    var actualResponseJson: ESP_LIB_DynamicResponseDAO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_ask_question)
        apiService = getCompRoot()?.getService(this)
        criteriaListDAO = intent.getSerializableExtra("criteriaListDAO") as? ESP_LIB_DynamicStagesCriteriaListDAO
        actualResponseJson = intent.getSerializableExtra("actualResponseJson") as? ESP_LIB_DynamicResponseDAO

        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_askquestion)
        findViewById<AppCompatTextView>(R.id.txtcriterianame).text = criteriaListDAO?.name ?: ""

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = validate()
        }
        findViewById<EditText>(R.id.etxtquestion).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.etxtdays).addTextChangedListener(watcher)
        validate()
        findViewById<View>(R.id.btcancel).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnsubmit).setOnClickListener { send() }
    }

    private val question: String get() = findViewById<EditText>(R.id.etxtquestion).text.toString().trim()
    private val days: Int get() = findViewById<EditText>(R.id.etxtdays).text.toString().trim().toIntOrNull() ?: 0

    private fun validate() {
        val enabled = question.isNotEmpty() && days > 0
        val button = findViewById<AppCompatButton>(R.id.btnsubmit)
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
        button.setBackgroundResource(if (enabled) R.drawable.esp_lib_drawable_draw_bg_green
        else R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
    }

    private fun send() {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        val body = ESP_LIB_AskaQuestionDAO()
        body.name = question
        body.stageId = ESP_LIB_ActivityStageDetails.dynamicStagesDAO?.id ?: 0
        body.ownerId = actualResponseJson?.applicationId ?: 0
        body.comments = arrayListOf(question)
        body.daysToComplete = days
        body.isEnabled = true
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.askQuestion(criteriaListDAO?.assessmentId, body)?.enqueue(object : Callback<Int> {
            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                if (response.isSuccessful) {
                    if (supportFragmentManager.isStateSaved) pendingSentDialog = true else showSentDialog()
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

    private var pendingSentDialog = false

    private fun showSentDialog() {
        val dialog = ESP_LIB_FullScreenDialog()
        dialog.arguments = Bundle().apply { putString("message", getString(R.string.esp_lib_text_question_sent)) }
        dialog.show(supportFragmentManager, "popup")
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (pendingSentDialog) {
            pendingSentDialog = false
            showSentDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popUpDismissEvent(popUpDismiss: EventTriggers.PopUpDismissEvent) {
        ESP_LIB_ActivityStageDetails.isGoBAck = true
        finish()
    }

    override fun onBackPressed() {
        if (findViewById<View>(R.id.loadingView).visibility == View.VISIBLE) return
        super.onBackPressed()
    }
}
