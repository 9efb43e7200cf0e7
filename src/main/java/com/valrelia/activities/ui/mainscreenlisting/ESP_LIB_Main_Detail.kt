/*
 * Drives one request screen. start() picks one of three ways in: a new request from a definition,
 * an existing request by id, or a link key resolved through getBasicInfo and then checkPersona.
 * The answers are handled by separate callback classes, which call back into this screen's public
 * methods to fill the top card, stages, references, form and permissions menu. validateFields,
 * submitCall and executeMappedAndCalculatedFields work on formFields, while the mainFormData
 * setter renders sections. EventBus events, registered in onStart, trigger validation,
 * server-calculated values, reloads and lookup picks. The static current lets helper actions reach
 * the screen on display.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.jmaxime.adapter.RecyclerAdapter
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.ESP_LIB_ESPApplication
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_ActivityDocuments
import com.valrelia.activities.ESP_LIB_ActivityStageDetails
import com.valrelia.activities.ESP_LIB_ChooseLookUpOption
import com.valrelia.activities.ESP_LIB_ReferenceApplication
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.chat.ESP_LIB_AudioRecordView
import com.valrelia.chat.ESP_LIB_Chat_Screen
import com.valrelia.chat.adapter.ESP_LIB_ChatMessageAdapter
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.common.ESP_LIB_Permissions
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.formdata.ESP_LIB_GenerateFormObject
import com.valrelia.models.ESP_LIB_CalculatedMappedFieldsDAO
import com.valrelia.models.ESP_LIB_OnBehalfDAO
import com.valrelia.models.ESP_LIB_SummaryDAO
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.models.chat.ESP_LIB_ChatMessageDAO
import com.valrelia.models.childapplicants.ESP_LIB_ChildApplicantsDAO
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesDAO
import com.valrelia.models.form.ESP_LIB_RefDAO
import com.valrelia.models.form.ESP_LIB_SubmitDAO
import com.valrelia.models.form.ESP_LIB_SubmitResponseDAO
import com.valrelia.singlecontroller.CompRoot
import com.valrelia.viewholders.ESP_LIB_CardItemsViewHolder
import com.valrelia.viewholders.ESP_LIB_ReferenceCardViewHolder
import com.valrelia.viewholders.ESP_LIB_SectionViewHolder
import com.valrelia.viewholders.ESP_LIB_StagesViewHolder
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO
import kotlin.jvm.internal.Ref

/**
 * A request: either a new one being filled in (isAddApplication, from a definition) or an
 * existing one with its summary, stages, form, references, feedback and comments.
 */
class ESP_LIB_Main_Detail : ESP_LIB_BaseActivity() {

    /**
     * current is set in onCreate and cleared in onDestroy only if it still points to this
     * instance. A newer detail screen opened over an older one therefore keeps its entry when the
     * older one is destroyed.
     */
    companion object {
        /** A reference field to prefill on the form being opened (definition, text, request id). */
        @JvmStatic
        var refDefId: Int = -1
        @JvmStatic
        var refFieldValue: String? = ""
        @JvmStatic
        var refAppId: Int = -1

        /** The detail screen on display, for helpers that only know its listeners. */
        internal var current: ESP_LIB_Main_Detail? = null
    }

    /**
     * Assigned in onCreate before any call is made; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiService: ESP_LIB_APIs
    var pref: ESP_LIB_SharedPreference? = null
    /**
     * Comes from the intent. Its id makes start() load an existing request, and checkPersona can
     * replace it.
     */
    var mApplication: ESP_LIB_ApplicationsDAO? = null
    var espLibDefinationsdao: ESP_LIB_DefinationsDAO? = null
    /**
     * Null until a detail or add answer fills it. isDrafted, the permissions menu, feedback,
     * documents and submission all read it.
     */
    var actual_response: ESP_LIB_DynamicResponseDAO? = null
    var referenceApplications: List<ESP_LIB_RefDAO> = emptyList()
    /**
     * The form that validateFields checks, that submitCall sends and that calculated values are
     * written into.
     */
    var formFields: ArrayList<ESP_LIB_DynamicFormSectionDAO> = ArrayList()
    /**
     * The JVM setter is renamed because the property's default setter would have the same
     * signature as the setMainFormData function below.
     */
    @set:JvmName("setMainFormDataField")
    var mainFormData: ArrayList<ESP_LIB_DynamicFormSectionDAO>? = null
        set(value) {
            field = value
            // Setting null keeps the form that is already shown.
            value?.let { showMainForm(it) }
        }
    /**
     * The comments adapter shares this same list instance.
     */
    val commentsList = ArrayList<ESP_LIB_ChatMessageDAO>()
    var commentsadapter: ESP_LIB_ChatMessageAdapter? = null
    /**
     * The latest child-applicant answer; submitCall attaches it when it is not null.
     */
    private var childApplicants: ESP_LIB_ChildApplicantsDAO? = null
    /** The form's lookup field whose options are open (ESP_LIB_ChooseLookUpOption). */
    private var lookupField: ESP_LIB_DynamicFormSectionFieldDAO? = null
    /**
     * 0 means the request is not made on anyone's behalf; takeIf drops 0 when the request is
     * started.
     */
    private var onBehalfOf = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_main_detail)
        current = this
        pref = ESP_LIB_SharedPreference(this)
        apiService = CompRoot().getService(this)
        // as? yields null for a missing extra, and start() then falls through to the next case.
        mApplication = intent.getSerializableExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY) as? ESP_LIB_ApplicationsDAO
        espLibDefinationsdao = intent.getSerializableExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY) as? ESP_LIB_DefinationsDAO
        onBehalfOf = intent.getIntExtra("isOnBehalf", 0) // the persona id that the on-behalf list passes
        setSupportActionBar(findViewById(R.id.gradienttoolbar))
        supportActionBar?.title = ""
        findViewById<ImageButton>(R.id.ibToolbarBack)?.setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.headingtext)?.text = pref?.getlabels()?.application
        findViewById<AppCompatButton>(R.id.submit_btn).setOnClickListener { submitCall(false) }
        findViewById<AppCompatButton>(R.id.save_draft_btn)?.setOnClickListener { submitCall(true) }
        findViewById<ImageView>(R.id.ivrighticon).setOnClickListener { openChat() }
        findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView)?.setRecordingListener(AudioRecordingListener(this))
        initComments()
        start()
    }

    private fun start() {
        // Either the "ebuildLink" extra or the intent's data URI.
        val link = intent.getStringExtra("ebuildLink") ?: intent.data?.toString()
        // The cases are checked in order. Adding with a definition starts a new request; otherwise
        // a request id loads that request; otherwise a link whose last path segment is K sends K,
        // or the whole link when it has no path segment. If none applies, an error message is
        // shown.
        when {
            isAddApplication() && espLibDefinationsdao != null -> executeAddApplicationCall()
            mApplication?.id != null -> loadApplicationDetail()
            !link.isNullOrEmpty() -> executeBasicInfoCall(Uri.parse(link).lastPathSegment ?: link)
            else -> {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), this)
            }
        }
    }

    // ---------------------------------------------------------------- state

    fun isAddApplication(): Boolean = intent.getBooleanExtra("isAddApplication", false)

    fun isResubmit(): Boolean = intent.getBooleanExtra("isResubmit", false)

    /** A request still being written (new, or saved as draft). */
    fun isDrafted(): Boolean {
        // The loaded status wins over the list item's status and is compared in lowercase, so
        // "Draft" counts as a draft.
        val status = (actual_response?.applicationStatus ?: mApplication?.status)?.lowercase()
        return status == ESP_LIB_Enums.newstatus.toString() || status == "draft"
    }

    /** Assessors and administrators see the request's workflow stages. */
    fun isComingfromAssessor(): Boolean =
        !pref?.selectedUserRole.equals(ESP_LIB_Enums.applicant.toString(), ignoreCase = true)

    fun callView() {
        findViewById<View>(R.id.parentLayout).visibility = View.VISIBLE
    }

    private fun showLoader() {
        findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
    }

    fun dismissLoader() {
        findViewById<View>(R.id.loadingView)?.visibility = View.GONE
    }

    // ---------------------------------------------------------------- loading

    fun loadApplicationDetail() {
        // Nothing happens without a request id.
        val id = mApplication?.id ?: return
        // When offline, an alert is shown and no loader appears.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) {
            ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_internet_error_heading),
                getString(R.string.esp_lib_text_internet_connection_error), this)
            return
        }
        showLoader()
        // ExecuteDetailCallback receives this screen and the id, and fills the screen from the
        // answer.
        apiService.getApplicationDetail(id).enqueue(ExecuteDetailCallback(this, id))
    }

    /** Starts a new request of espLibDefinationsdao; the answer fills the form. */
    fun executeAddApplicationCall() {
        val definitionId = espLibDefinationsdao?.id ?: return
        showLoader()
        // A mutable holder that is passed to the callback as well, so this call and the callback
        // share one value.
        val parent = Ref.IntRef()
        parent.element = espLibDefinationsdao?.parentApplicationId ?: 0
        val onBehalf = ESP_LIB_OnBehalfDAO.ESP_LIB_OnBehalfSubmissionDAO()
        onBehalf.id = definitionId
        onBehalf.onBehalfOf = onBehalfOf
        // A parent id or on-behalf id of 0 or less is passed as null.
        apiService.addApplication(definitionId, parent.element.takeIf { it > 0 }, onBehalfOf.takeIf { it > 0 })
            .enqueue(ExecuteAddApplicationCallback(this, parent, onBehalf))
    }

    private fun executeBasicInfoCall(key: String) {
        showLoader()
        apiService.getBasicInfo(key).enqueue(ExecuteBasicInfoCallback(this, key))
    }

    /**
     * After a request link was resolved: starts the linked definition when the user belongs to its
     * organisation (personaId other than "0").
     */
    fun checkPersona(personaId: String, value: String, definitionId: String, applicationId: String) {
        // Ends the loader left on by executeBasicInfoCall.
        dismissLoader()
        // The persona id "0" means the user is not a member of the organisation, so nothing is
        // opened.
        if (personaId == "0") {
            ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_not_member_of_organization), this)
            return
        }
        // A numeric request id takes precedence: mApplication gets that id and the method ends
        // without starting the definition.
        applicationId.toIntOrNull()?.let { id ->
            mApplication = ESP_LIB_ApplicationsDAO().also { it.id = id }
            return
        }
        // A definition id that is not numeric ends the method without doing anything.
        val id = definitionId.toIntOrNull() ?: return
        espLibDefinationsdao = ESP_LIB_DefinationsDAO().also { it.id = id }
        executeAddApplicationCall()
    }

    fun executeChildDefApplicantsApiCall(definitionId: Int?, applicants: List<Any>?, isShow: Boolean) {
        val id = definitionId ?: return
        // Each answer replaces childApplicants, with null for an error answer; a failed call keeps
        // the previous value.
        apiService.getChildApplicants(id).enqueue(object : Callback<ESP_LIB_ChildApplicantsDAO> {
            override fun onResponse(call: Call<ESP_LIB_ChildApplicantsDAO>, response: Response<ESP_LIB_ChildApplicantsDAO>) {
                childApplicants = response.body()
            }

            override fun onFailure(call: Call<ESP_LIB_ChildApplicantsDAO>, t: Throwable) {}
        })
    }

    // ---------------------------------------------------------------- form

    fun setMainFormData(sections: ArrayList<ESP_LIB_DynamicFormSectionDAO>) {
        mainFormData = sections
    }

    private fun showMainForm(sections: ArrayList<ESP_LIB_DynamicFormSectionDAO>) {
        // Nothing is rendered when the layout lacks the main form list.
        val list = findViewById<RecyclerView>(R.id.recyclerViewMainForm) ?: return
        list.isNestedScrollingEnabled = false
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = RecyclerAdapter(sections, ESP_LIB_SectionViewHolder::class, ESP_LIB_Main_DetailMainFormItemListener())
    }

    /** Fills the form with the host app's context values (definition filters) and the reference field. */
    fun populateContextValueData(sections: ArrayList<ESP_LIB_DynamicFormSectionDAO>): ArrayList<ESP_LIB_DynamicFormSectionDAO> {
        // Context values are matched by fieldPath against the field's sectionCustomFieldId as a
        // string, and the first match wins. For example, a value with fieldPath "12" fills the
        // field whose id is 12. With no context values, the sections come back untouched.
        val values = ESP_LIB_ESPApplication.getInstance()?.getDefinitionsValues().orEmpty()
        if (values.isEmpty()) return sections
        sections.forEach { section ->
            section.fieldsCardsList?.forEach { card ->
                card.fields?.forEach { field ->
                    values.firstOrNull { it.fieldPath == field.sectionCustomFieldId?.toString() }?.let {
                        field.value = it.value
                        // Marking the field as valid keeps validateFields from blocking on it.
                        field.isValidate = true
                    }
                }
            }
        }
        return sections
    }

    /** Enables submitting once every required field holds a valid value. */
    fun validateFields() {
        // Only a field that is required, editable, not yet validated and empty blocks submitting.
        // A required read-only field left empty does not block.
        var valid = true
        formFields.forEach { section ->
            section.fieldsCardsList?.forEach { card ->
                card.fields?.forEach { field ->
                    if (field.isRequired && !field.isReadOnly && !field.isValidate && field.value.isNullOrEmpty()) valid = false
                }
            }
        }
        val button = findViewById<AppCompatButton>(R.id.submit_btn)
        button.isEnabled = valid
        button.alpha = if (valid) 1f else 0.5f
    }

    /** Saves (draft) or submits the request with the form's values. */
    fun submitCall(isDraft: Boolean) {
        // Falls back to the loaded request when no submission data can be built from the form;
        // when both are missing, nothing is sent.
        val application = ESP_LIB_GenerateFormObject.getSubmissionFormData(actual_response, formFields) ?: actual_response ?: return
        val submit = ESP_LIB_SubmitDAO()
        submit.application = application
        // The same call both saves a draft and submits; only isSubmit differs.
        submit.isSubmit = !isDraft
        submit.onBehalfOf = onBehalfOf
        childApplicants?.let { submit.childApplicants = listOf(it) }
        showLoader()
        apiService.submitApplication(submit).enqueue(object : Callback<ESP_LIB_SubmitResponseDAO> {
            override fun onResponse(call: Call<ESP_LIB_SubmitResponseDAO>, response: Response<ESP_LIB_SubmitResponseDAO>) {
                dismissLoader()
                if (response.isSuccessful) {
                    // Tells the subscribed screens that the request changed before this one
                    // closes.
                    EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "refresh"))
                    finish()
                } else {
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), this@ESP_LIB_Main_Detail)
                }
            }

            override fun onFailure(call: Call<ESP_LIB_SubmitResponseDAO>, t: Throwable) {
                dismissLoader()
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), this@ESP_LIB_Main_Detail)
            }
        })
    }

    /** Asks the server for the calculated and mapped values of the form and applies them. */
    fun executeMappedAndCalculatedFields() {
        // Skipped when no submission data can be built from the form.
        val request = ESP_LIB_GenerateFormObject.getSubmissionFormData(actual_response, formFields) ?: return
        apiService.getCalculatedValues(request).enqueue(object : Callback<ESP_LIB_CalculatedMappedFieldsDAO> {
            override fun onResponse(call: Call<ESP_LIB_CalculatedMappedFieldsDAO>, response: Response<ESP_LIB_CalculatedMappedFieldsDAO>) {
                val body = response.body() ?: return
                formFields.forEach { section ->
                    section.fieldsCardsList?.forEach { card ->
                        card.fields?.forEach { field ->
                            body.values?.forEach { ESP_LIB_CommonMethods().populateCalMapData(it, field, this@ESP_LIB_Main_Detail) }
                            // The first conditional entry with the same field id sets that field's
                            // visibility.
                            body.conditionalFields?.firstOrNull { it.sectionCustomFieldId == field.sectionCustomFieldId }?.let {
                                field.isVisible = it.isVisible
                            }
                        }
                    }
                }
                // The form is redrawn and revalidated because values and visibility may have
                // changed.
                findViewById<RecyclerView>(R.id.recyclerViewMainForm)?.adapter?.notifyDataSetChanged()
                validateFields()
            }

            // A failed call leaves the form unchanged and shows nothing.
            override fun onFailure(call: Call<ESP_LIB_CalculatedMappedFieldsDAO>, t: Throwable) {}
        })
    }

    // ---------------------------------------------------------------- request details

    fun populateDetailTopCardData(summary: ESP_LIB_SummaryDAO?) {
        val response = actual_response
        // The summary's name is preferred over the definition name of the request.
        findViewById<TextView>(R.id.txtdefinitionname)?.text = summary?.name ?: response?.definitionName
        findViewById<TextView>(R.id.txtrequestnumber)?.text = response?.applicationNumber
        findViewById<TextView>(R.id.txtstatus)?.text = response?.applicationStatus
        findViewById<RecyclerView>(R.id.rvcardvalues)?.let { list ->
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = RecyclerAdapter(ArrayList(summary?._cardValues.orEmpty()), ESP_LIB_CardItemsViewHolder::class)
        }
        // Editing reopens the request as a resubmission in a new screen and closes this one.
        findViewById<ImageView>(R.id.ivdetailcardedit)?.setOnClickListener {
            val intent = Intent(this, ESP_LIB_Main_Detail::class.java)
            intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, mApplication)
            intent.putExtra("isResubmit", true)
            startActivity(intent)
            finish()
        }
        val parentId = mApplication?.parentApplicationId
        findViewById<View>(R.id.llparentapplication)?.let { parent ->
            parent.visibility = if (parentId != null && parentId > 0) View.VISIBLE else View.GONE
            if (parentId != null && parentId > 0) parent.setOnClickListener(ESP_LIB_Main_DetailTopCardClickListener(parentId, this))
        }
    }

    fun moveToParentApplication(id: Int) {
        val intent = Intent(this, ESP_LIB_Main_Detail::class.java)
        intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, ESP_LIB_ApplicationsDAO().also { it.id = id })
        startActivity(intent)
    }

    fun populateStagesData(stages: List<ESP_LIB_DynamicStagesDAO>, sectionValues: List<ESP_LIB_DynamicSectionValuesDAO>?) {
        val list = findViewById<RecyclerView>(R.id.rvStages) ?: return
        stages.forEach {
            it.actual_response = actual_response
            it.isComingfromAssessor = true // called for the assessor's view only, which shows each stage as a row to open
        }
        list.layoutManager = LinearLayoutManager(this)
        list.isNestedScrollingEnabled = false
        // Tapping a stage opens its details with the whole request and that stage.
        list.adapter = RecyclerAdapter(ArrayList(stages), ESP_LIB_StagesViewHolder::class, object : com.valrelia.viewholders.ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
                val intent = Intent(this@ESP_LIB_Main_Detail, ESP_LIB_ActivityStageDetails::class.java)
                intent.putExtra("actualResponseJson", actual_response)
                intent.putExtra("dynamicStagesDAO", stages[position])
                startActivity(intent)
            }
        })
    }

    fun setReferenceData() {
        val list = findViewById<RecyclerView>(R.id.rvReferences) ?: return
        // An empty reference list hides the section.
        list.visibility = if (referenceApplications.isEmpty()) View.GONE else View.VISIBLE
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = RecyclerAdapter(ArrayList(referenceApplications), ESP_LIB_ReferenceCardViewHolder::class, object : com.valrelia.viewholders.ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
                val intent = Intent(this@ESP_LIB_Main_Detail, ESP_LIB_ReferenceApplication::class.java)
                intent.putExtra("reference", referenceApplications[position])
                startActivity(intent)
            }
        })
    }

    fun executeFeedbackApiCall() {
        val id = mApplication?.id ?: return
        // AllowFeedbackCallback receives this screen and the id and handles the feedback answer.
        apiService.getFeedbacks(id).enqueue(AllowFeedbackCallback(this, id))
    }

    fun allowFeedback() {
        // Shown only when the request explicitly enables feedback; null hides the section.
        findViewById<LinearLayout>(R.id.llfeedback).visibility =
            if (actual_response?.feedbackEnabled == true) View.VISIBLE else View.GONE
    }

    fun allowDocument() {
        val documents = findViewById<View>(R.id.lldocuments) ?: return
        documents.visibility = if (actual_response?.documentEnabled == true) View.VISIBLE else View.GONE
        documents.setOnClickListener {
            val intent = Intent(this, ESP_LIB_ActivityDocuments::class.java)
            // Falls back to 0 when there is no request id.
            intent.putExtra("applicationId", mApplication?.id ?: 0)
            startActivity(intent)
        }
    }

    // ---------------------------------------------------------------- permissions menu

    /** The options menu (close, cancel, delete, archive...) offered for the request. */
    fun setRequestPermissions() {
        val options = findViewById<ImageView>(R.id.ivoptions) ?: return
        // Only the request permissions the server granted for this request are offered.
        val granted = actual_response?.permissions ?: emptyList()
        // The menu follows the enum's declaration order, not the order in the server's list.
        val permissions = ESP_LIB_Permissions.values().filter { it.isRequestPermission && granted.contains(it) }
        // Holds string resource ids: each permission's title in permission order, then download
        // PDF and share as the last two entries.
        val titles = ArrayList<Any>()
        permissions.forEach { it.title?.let { title -> titles.add(title) } }
        titles.add(R.string.esp_lib_text_download_pdf)
        titles.add(R.string.esp_lib_text_share)
        options.visibility = View.VISIBLE
        options.setOnClickListener {
            val menu = PowerMenu.Builder(this)
                .addItemList(titles.map { PowerMenuItem(getString(it as Int), false) })
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setAutoDismiss(true)
                .setOnMenuItemClickListener(RequestPermissionsItemClickListener(this, titles, permissions))
                .build()
            menu.showAsDropDown(options)
        }
    }

    /**
     * action runs only after Confirm dismisses the dialog. ArchiveRecordAction and
     * DeleteRecordAction are () -> Unit values that fit here.
     */
    fun showDeleteArchiveDialog(title: Int, description: Int, action: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(description)
            .setNegativeButton(R.string.esp_lib_text_cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.esp_lib_text_confirm) { dialog, _ ->
                dialog.dismiss()
                action()
            }
            .show()
    }

    /** Confirms closing the request's submissions. */
    fun popUpSubmissionDialog(anchor: View?) {
        // Nothing more happens when no dialog could be created.
        val dialog = ESP_LIB_CommonMethods().popUpDialog(anchor, this,
            getString(R.string.esp_lib_text_close), getString(R.string.esp_lib_text_close_submission_description)) ?: return
        dialog.findViewById<View>(R.id.btcancel)?.setOnClickListener(ESP_LIB_Main_DetailPopUpSubmissionDialogListener1(dialog))
        dialog.findViewById<View>(R.id.btok)?.setOnClickListener(ESP_LIB_Main_DetailPopUpDialogListener(dialog))
    }

    fun alertDialog(title: String, message: String, view: View) {
        ESP_LIB_CommonMethods().showAlertMessage(title, message, this)
    }

    /** Saves the request as a PDF file and opens it. */
    fun downloadPdf() {
        val id = mApplication?.id ?: return
        showLoader()
        apiService.downloadPdf(id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                dismissLoader()
                // A non-2xx answer has no body, so nothing is saved and no message is shown.
                val body = response.body() ?: return
                val file = ESP_LIB_CommonMethods().getOutputMediaFile("request_$id.pdf", this@ESP_LIB_Main_Detail) ?: return
                // Streams the body into a file named request_<id>.pdf; use closes the file even if
                // copying fails.
                file.outputStream().use { body.byteStream().copyTo(it) }
                ESP_LIB_CommonMethods().OpenImage(file.path, this@ESP_LIB_Main_Detail)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                dismissLoader()
            }
        })
    }

    // ---------------------------------------------------------------- comments

    private fun initComments() {
        val list = findViewById<RecyclerView>(R.id.rvComments) ?: return
        // reverseLayout is true, so position 0 is drawn at the bottom of the list.
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        commentsadapter = ESP_LIB_ChatMessageAdapter(commentsList, this, list)
        list.adapter = commentsadapter
    }

    private fun openChat() {
        // Chat opens only while the icon's tag is "chat".
        if (findViewById<ImageView>(R.id.ivrighticon).tag != "chat") return
        val intent = Intent(this, ESP_LIB_Chat_Screen::class.java)
        intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, mApplication)
        startActivity(intent)
    }

    fun setCommentsDetailsDAO(file: File, uri: Uri, size: String): ESP_LIB_DyanmicFormSectionFieldDetailsDAO =
        ESP_LIB_CommonMethods().setChatDetailsDAO(file, uri, size)

    /** Shows the new comment at the bottom and sends it. */
    fun setCommentsToBottom(dao: ESP_LIB_ChatMessageDAO, isSend: Boolean) {
        // With the reversed layout, position 0 is the bottom row.
        findViewById<RecyclerView>(R.id.rvComments)?.scrollToPosition(0)
        if (!isSend) return
        val id = mApplication?.id ?: return
        // Message types above 1 carry a file, which is sent as a multipart part. For type 1 only
        // the text goes out.
        val part = if (dao.messagetype > 1) ESP_LIB_CommonMethods().prepareFilePart(dao.details?.uri, this) else null
        val text = dao.message?.toRequestBody("text/plain".toMediaTypeOrNull())
        apiService.applicationComments(part, id, text).enqueue(object : Callback<Int> {
            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                // The id assigned by the server is written onto the sent message.
                response.body()?.let { dao.id = it }
            }

            override fun onFailure(call: Call<Int>, t: Throwable) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), this@ESP_LIB_Main_Detail)
            }
        })
    }

    /** Back to the plain message bar after a voice message was sent or dropped. */
    fun defaultMessageView() {
        findViewById<View>(R.id.audioRecordingView)?.visibility = View.VISIBLE
    }

    // ---------------------------------------------------------------- events

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidateForm(event: EventTriggers.ValidateFormEvent) {
        validateFields()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMappedAndCalculated(event: EventTriggers.MappedAndCalculatedFields) {
        executeMappedAndCalculatedFields()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: EventTriggers.RefreshData) {
        // A new request that is not yet saved has nothing to reload.
        if (!isAddApplication()) loadApplicationDetail()
    }

    /** Screens opened from here (feedback, ...) post "refresh" after changing the request, then close; a stage screen closed after its criterion was assessed posts "reOpenStage". A lookup field of this form posts "lookup": its options open. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomEvent(event: EventTriggers.CustomEvent) {
        if ((event.action == "refresh" || event.action == "reOpenStage") && !isAddApplication()) loadApplicationDetail()
        // The identity check takes only a field object of this screen's own form. A lookup from
        // another open detail screen is therefore ignored here.
        if (event.action == "lookup" && formFields.any { s -> s.fieldsCardsList.orEmpty().any { c -> c.fields.orEmpty().any { it === event.dao } } }) {
            lookupField = event.dao as ESP_LIB_DynamicFormSectionFieldDAO
            startActivity(Intent(this, ESP_LIB_ChooseLookUpOption::class.java).putExtra(ESP_LIB_DynamicFormSectionFieldDAO.BUNDLE_KEY, lookupField))
        }
    }

    /** The option picked for the form's lookup field. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLookupItem(event: EventTriggers.SelectedLookupItemEvent) {
        lookupField?.let { ESP_LIB_CommonMethods().setUpLookUpValues(it, event.espLibLookupdao, findViewById(R.id.recyclerViewMainForm)) }
        // Cleared after each pick so that a later pick cannot land on a stale field.
        lookupField = null
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when the same subscriber registers twice, and onStart runs on every
        // return to the screen.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The screen stays registered from its first start until it is destroyed, so it still
        // handles events while in the back stack.
        EventBus.getDefault().unregister(this)
        if (current === this) current = null
    }

    override fun onBackPressed() {
        // With isAllowBack false, back only sets a cancelled result and the screen stays open.
        if (intent.getBooleanExtra("isAllowBack", true)) super.onBackPressed() else setResult(Activity.RESULT_CANCELED)
    }
}
