/*
 * Lets the user send an application back to an earlier stage, with a written reason. onCreate
 * calls initialize to read the criteria and response objects from the intent, then fills the stage
 * spinner with the stages that come before the current one. Typing a reason or picking a stage
 * both call validateFields, which enables the return button only when both are set. The button
 * posts a ReturnStageDAO through the API service. On success a dialog is shown, and the screen
 * finishes only when EventBus delivers PopUpDismissEvent, for which it registers in onStart and
 * unregisters in onStop.
 */
package com.valrelia.returnstage

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_ActivityStageDetails
import com.valrelia.adapters.ESP_LIB_CustomSpinnerAdapter
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_Constants
import com.valrelia.common.ESP_LIB_FullScreenDialog
import com.valrelia.common.ESP_LIB_MaterialSpinner
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesDAO
import com.valrelia.models.returnstage.ESP_LIB_ReturnStageDAO

import kotlinx.android.synthetic.main.esp_lib_activity_return_stage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_Return_Stage : ESP_LIB_BaseActivity() {

    var pref: ESP_LIB_SharedPreference? = null
    var apiService: ESP_LIB_APIs? = null
    var dynamicStagesCriteriaListDAO: ESP_LIB_DynamicStagesCriteriaListDAO? = null
    var actualResponseESPLIB: ESP_LIB_DynamicResponseDAO? = null
    /**
     * -1 means no stage is picked, and validateFields keeps the return button disabled while it
     * holds this value; only the spinner callback changes it.
     */
    var selectedStageId = -1
    /**
     * Name of the chosen stage, used for the initial spinner selection and in the success message.
     */
    var selectedStage : String = ""
    /**
     * Parallel to listNameOfstages: the same index names the same stage, so a spinner position can
     * index both lists.
     */
    var listOfStages: java.util.ArrayList<ESP_LIB_DynamicStagesDAO> = java.util.ArrayList()
    var listNameOfstages: java.util.ArrayList<String> = java.util.ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        // Resets a shared static value before the layout containing the spinner is inflated.
        ESP_LIB_Constants.SPINNER_HEIGHT = 0
        setContentView(R.layout.esp_lib_activity_return_stage)
        // Must run before the loop below, which reads actualResponseESPLIB set here; a null stages
        // list would throw at the !! in the loop.
        initialize()

        /**
         * Button return stage
         */
        btreturn.setOnClickListener {
            reopenStage()
        }
        // Runs validation on every keystroke, so the button state follows the reason field as it
        // is edited.
        etxtreason.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable) {
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                validateFields()
            }

        })
        btcancel.setOnClickListener {
            onBackPressed()
        }
        // Copies stages in order until the one whose id matches the current stage. For example,
        // with stages A, B, C and current C, only A and B are listed. If there is no current stage
        // or no match, every stage is listed.
        for (i in 0 until actualResponseESPLIB?.stages!!.size) {
            /**
             * Stop at the current stage, only the stages before it can be returned to
             */
            if(ESP_LIB_ActivityStageDetails.dynamicStagesDAO!=null){
                if(actualResponseESPLIB?.stages?.get(i)?.id==ESP_LIB_ActivityStageDetails.dynamicStagesDAO?.id){
                    break
                }
            }
            listOfStages.add(actualResponseESPLIB?.stages?.get(i)!!)
            // Each stage must have a non-null name here. Both lists are appended in the same step
            // so their indices stay aligned.
            listNameOfstages.add(actualResponseESPLIB?.stages?.get(i)!!.name!!)
        }

        val adapter = ESP_LIB_CustomSpinnerAdapter(bContext!!, R.layout.esp_lib_row_custom_spinner, listNameOfstages)
        msStages.adapter = adapter

        // When selectedStage is not in the list, indexOf gives -1, and that value is passed as is
        // to both setSelection and setSelectedIndex.
        val indexOfitem =  listNameOfstages.indexOf(selectedStage)
        msStages.setSelection(indexOfitem)
        adapter.setSelectedIndex(indexOfitem)
        // The object implements both listener interfaces but is cast to the
        // ESP_LIB_MaterialSpinner one; only that interface's onItemSelected does any work.
        msStages.setOnItemSelectedListener(object  : ESP_LIB_MaterialSpinner.OnItemSelectedListener,
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: ESP_LIB_MaterialSpinner, view: View?, position: Int, id: Long) {
                // The position indexes both parallel lists, so the id and the name always come
                // from the same stage.
                selectedStageId = listOfStages[position].id
                selectedStage = listNameOfstages[position]
                adapter.setSelectedIndex(position)
                validateFields()
            }

            override fun onNothingSelected(parent: ESP_LIB_MaterialSpinner) {

            }
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, p3: Long) {

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        } as ESP_LIB_MaterialSpinner.OnItemSelectedListener)
    }

    /**
     * Initialize views
     */
    private fun initialize() {
        /**
         * Set action bar items
         */
        setSupportActionBar(gradientcurvetoolbar)
        supportActionBar?.title = ""
        headingtext.text = getString(R.string.esp_lib_text_return_to)
        ibToolbarBack.setOnClickListener {
            onBackPressed()
        }
        pref = ESP_LIB_SharedPreference(bContext!!)
        apiService = compRoot?.getService(this)

        /**
         * Get data from previous screen
         */
        dynamicStagesCriteriaListDAO = intent.getSerializableExtra("criteriaListDAO") as ESP_LIB_DynamicStagesCriteriaListDAO
        // Both extras must be present and of these types, because the casts to non-null types
        // throw otherwise.
        actualResponseESPLIB = intent.getSerializableExtra("actualResponseJson") as ESP_LIB_DynamicResponseDAO

    }

    /**
     * Validate input fields
     */
    private fun validateFields(){
        // Trimming means a reason of only spaces still leaves the button disabled; a stage must
        // also be picked.
        if(etxtreason.text.toString().trim().isNotEmpty() && selectedStageId!=-1){
                btreturn.isEnabled = true
                btreturn.alpha = 1f
                btreturn.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
        }else{
                btreturn.isEnabled = false
                btreturn.alpha = 0.5f
                btreturn.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
            }
    }


    /**
     * Return the application to the selected stage
     */
    private fun reopenStage() {
        // Stops before any request is built or loading is shown when there is no connection.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) {
            return
        }
        // While this view is visible, onBackPressed ignores back presses until the callback hides
        // it again.
        loadingView.visibility = View.VISIBLE
        val dao = ESP_LIB_ReturnStageDAO()
        // applicationId and assessmentId must be non-null, or the !! throws before the request is
        // sent.
        dao.applicationId = actualResponseESPLIB?.applicationId!!
        dao.stageToMoveId = selectedStageId
        dao.assessmentId = dynamicStagesCriteriaListDAO?.assessmentId!!
        // The reason is sent untrimmed, exactly as typed.
        dao.comments = etxtreason.text.toString()
        val reOpenStage = apiService?.reOpenStage(dao)
        reOpenStage?.enqueue(object : Callback<Int?> {
            override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                loadingView.visibility = View.GONE
                if (response.isSuccessful) {

                    /**
                     * success dialog here
                     */
                    val dialog = ESP_LIB_FullScreenDialog()
                    val args = Bundle()
                    // The message joins the application label from preferences, the success text
                    // and the chosen stage name.
                    args.putString("message",  "${pref?.getlabels()?.application} ${getString(R.string.esp_lib_text_return_stage_success)} ${selectedStage}")
                    dialog.arguments = args
                    // The screen closes only when the dialog's PopUpDismissEvent arrives, not
                    // here.
                    // Shown on the next onStart if the state was saved meanwhile.
                    if (supportFragmentManager.isStateSaved) pendingDialog = dialog else dialog.show(supportFragmentManager, "popup")
                } else {
                    // Any non-successful HTTP status gets the same generic message; the response
                    // body is not read.
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            }

            override fun onFailure(call: Call<Int?>, t: Throwable) {
                // A network or conversion failure shows the generic message and then clears the
                // loading view.
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                loadingView.visibility = View.GONE
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this@ESP_LIB_Return_Stage)
        }
        // The field is cleared before show, so a deferred dialog is displayed only once.
        pendingDialog?.let { pendingDialog = null; it.show(supportFragmentManager, "popup") }
    }

    private var pendingDialog: ESP_LIB_FullScreenDialog? = null

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, so this screen receives events only while it is
        // started.
        EventBus.getDefault().unregister(this@ESP_LIB_Return_Stage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupismissEvent(popUpDismiss: EventTriggers.PopUpDismissEvent) {
        // Sets the static isGoBAck flag on ActivityStageDetails before closing this screen.
        ESP_LIB_ActivityStageDetails.isGoBAck = true
        finish()
    }

    /**
     * Clears focus and hides the keyboard when touching outside the focused EditText
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Acts only on ACTION_DOWN. Raw screen coordinates are compared with the focused field's
        // global visible rectangle.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so taps outside the field still reach their target views.
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // The toolbar back arrow, the cancel button and the system back all route here, so none of
        // them can leave while a request is in flight.
        if (loadingView.visibility == View.VISIBLE) {
            return
        }
        super.onBackPressed()
    }

}
