/*
 * Shows one approval stage of an application: a summary card at the top, an expandable list of
 * stage comments loaded from the server, and a list of criteria whose forms the user fills in. The
 * application and the stage arrive as serializable intent extras and are kept in companion fields.
 * The comments request always leads into the calculated-fields request, whether it succeeds or
 * fails. That request sends the current form values and writes the returned visibility and values
 * back into the fields, then refreshes the criteria list. From then on, EventBus events from the
 * list rows drive validation, attachments, lookups, card removal and recalculation, all working on
 * the shared dynamicStagesDAO and fieldToBeUpdated.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_RealPathUtil
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_CalculatedMappedFieldsDAO
import com.valrelia.models.ESP_LIB_SummaryDAO
import com.valrelia.models.form.ESP_LIB_CardValuesDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldsCardsDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormValuesDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormValuesDetailsDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesDAO
import com.valrelia.models.returnstage.ESP_LIB_ReturnStageDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_CardItemsViewHolder
import com.valrelia.viewholders.ESP_LIB_CriteriaViewHolder
import com.valrelia.viewholders.ESP_LIB_SectionViewHolder
import com.valrelia.viewholders.ESP_LIB_StageReasonsViewHolder
import com.jaiselrahman.filepicker.model.MediaFile

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO

class ESP_LIB_ActivityStageDetails : ESP_LIB_BaseActivity() {

    /**
     * These fields are static, so every instance shares them and any class can read them.
     * onDestroy sets actualResponseJson and dynamicStagesDAO back to null, so code that reads them
     * after this screen closes gets null.
     */
    companion object {
        /**
         * Set from the intent in initailize. getValuesForCalculatedValues later uses this same
         * object as the body of the calculated-values request, so changes made while building that
         * request are made to this object.
         */
        var actualResponseJson: ESP_LIB_DynamicResponseDAO? = null
        /**
         * Set to this screen's status view in initailize, and nothing in this class clears it.
         */
        var stagetxtstatus: TextView? = null
        /**
         * True from onResume until onPause, so it tells whether this screen is in the foreground.
         */
        var isStageActivityOpen = false
        /**
         * When this is true, the next onResume resets it, posts a reOpenStage event and goes back.
         * onBackPressed also resets it whenever the back press goes through.
         */
        var isGoBAck = false
        /**
         * The stage on screen. Almost every loop in this class reads or changes its criteria list,
         * and the calculated-values request is built from it.
         */
        var dynamicStagesDAO: ESP_LIB_DynamicStagesDAO? = null
    }

    /**
     * Taken from the base activity's composition root. When it is null, each `?.` call below skips
     * its request without any message.
     */
    var apiService: ESP_LIB_APIs? = null
    var pref: ESP_LIB_SharedPreference? = null
    /**
     * Request code for the file chooser result handled in onActivityResult. VERIFY_RESULT is the
     * request code for the verification result that opens the feedback form.
     */
    private val REQUEST_CHOOSER = 1
    private val VERIFY_RESULT = 3
    /**
     * The rows of the criteria list, with at most one per assessmentId. populateCriteriaListData
     * adds to it and skips ids already present, so calling it again adds no duplicate rows.
     */
    var criteriaListCollections = ArrayList<ESP_LIB_DynamicStagesCriteriaListDAO>()
    /**
     * The field that the last attachment, lookup or downloaded-image event pointed at.
     * onActivityResult and the lookup event write their results into it, so it must be set before
     * the chooser or lookup screen returns.
     */
    var fieldToBeUpdated: ESP_LIB_DynamicFormSectionFieldDAO? = null


    /**
     * The order of the calls matters. Each populate step reads the companion fields that
     * initailize fills from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_stage_detail)

        // Must run first. It loads the intent extras into actualResponseJson and dynamicStagesDAO
        // and creates apiService, and everything below reads these.
        initailize()
        populateDetailTopCardData(actualResponseJson?.summary)
        // Only starts the comments request. The calculated-fields request starts from that
        // request's callback, while the criteria list below is built at once, without waiting for
        // either request.
        executeReasonApiCall()
        populateCriteriaListData()

        (findViewById(R.id.rlreturnrow) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            // Shows or hides the comments list. A visible list is hidden and gets a down arrow and
            // a shadow background; a hidden list is shown with an up arrow and no background. The
            // row itself stays GONE until the comments request returns a non-empty list.
            override fun onClick(v: View) {
                if (findViewById<RecyclerView>(R.id.recyclerViewReasondata).visibility == View.VISIBLE) {
                    (findViewById(R.id.ivreturnarrow) as ImageView).setImageResource(R.drawable.esp_lib_drawable_ic_arrow_down)
                    (findViewById(R.id.rlreturnrow) as RelativeLayout).setBackgroundResource(R.drawable.esp_lib_drawable_shadow)
                    (findViewById(R.id.recyclerViewReasondata) as RecyclerView).visibility = View.GONE
                } else {
                    (findViewById(R.id.rlreturnrow) as RelativeLayout).setBackgroundResource(0)
                    (findViewById(R.id.ivreturnarrow) as ImageView).setImageResource(R.drawable.esp_lib_drawable_ic_arrow_up)
                    (findViewById(R.id.recyclerViewReasondata) as RecyclerView).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Reads the extras and sets up the toolbar. Its back button goes through onBackPressed, so it
     * is ignored while the loader is visible.
     */
    private fun initailize() {
        apiService = compRoot?.getService(this)
        // bContext!! throws if the base activity has not set its context by this point.
        pref = ESP_LIB_SharedPreference(bContext!!)
        // A missing extra casts null to a non-null type and throws, so this screen must be started
        // with both actualResponseJson and dynamicStagesDAO.
        actualResponseJson = intent.getSerializableExtra("actualResponseJson") as ESP_LIB_DynamicResponseDAO
        dynamicStagesDAO = intent.getSerializableExtra("dynamicStagesDAO") as ESP_LIB_DynamicStagesDAO
        setSupportActionBar(findViewById(R.id.gradienttoolbar) as Toolbar)
        // An empty title, so only the toolbarheading text shows as the heading.
        supportActionBar?.title = ""
        (findViewById(R.id.ibToolbarBack) as ImageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        (findViewById(R.id.toolbarheading) as AppCompatTextView).text = getString(R.string.esp_lib_text_approvalstage)
        stagetxtstatus = findViewById(R.id.txtstatus)
    }

    /**
     * Fills the summary card. A "mine" summary gets a blue label. Otherwise the title is shown
     * alone, without the label. A "feed" summary then restyles the same row in orange with its own
     * padding. When the name ends up empty, the name view is hidden and the card grid is moved up.
     */
    private fun populateDetailTopCardData(summaryDAO: ESP_LIB_SummaryDAO?) {
        (findViewById(R.id.arrow) as AppCompatTextView).visibility = View.GONE
        // A missing summary gives setItemsData a null list and the card grid gets no adapter.
        setItemsData(summaryDAO?._cardValues)
        (findViewById(R.id.definitionName) as AppCompatTextView).text = summaryDAO?.name?.trim()
        (findViewById(R.id.rlfeedminerow) as RelativeLayout).setPadding(0, 30, 0, 0)
        // The `!!` throws for a null summary, after the card grid and the name have already been
        // set above.
        if (summaryDAO!!.isMine) {
            (findViewById(R.id.viewline) as View).visibility = View.VISIBLE
            (findViewById(R.id.rlfeedminerow) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.viewlinecurve) as View).visibility = View.VISIBLE
            (findViewById(R.id.txtfeedminevalue) as AppCompatTextView).text = summaryDAO.title
            (findViewById(R.id.txtfeedminelabel) as AppCompatTextView).text = getString(R.string.esp_lib_text_mine)
            (findViewById(R.id.txtfeedminelabel) as AppCompatTextView).setTextColor(ContextCompat.getColor(bContext!!, R.color.esp_lib_color_blue))
            (findViewById(R.id.viewline) as View).setBackgroundColor(ContextCompat.getColor(bContext!!, R.color.esp_lib_color_blue))
            (findViewById(R.id.viewlinecurve) as View).setBackgroundColor(ContextCompat.getColor(bContext!!, R.color.esp_lib_color_blue))
        } else {
            // Shows the title without the label or dot only when it is not empty and the caller
            // did not pass isComingFromFeedCard as true. Otherwise the row keeps its layout state.
            if (!summaryDAO.isMine && !summaryDAO?.title.isNullOrEmpty() && !intent.getBooleanExtra("isComingFromFeedCard", false)) {
                (findViewById(R.id.rlfeedminerow) as RelativeLayout).visibility = View.VISIBLE
                (findViewById(R.id.txtfeedminelabel) as AppCompatTextView).visibility = View.GONE
                (findViewById(R.id.ivcircledot) as ImageView).visibility = View.GONE
                (findViewById(R.id.txtfeedminevalue) as AppCompatTextView).text = summaryDAO.title
            }
        }
        // This runs after the mine branch, so a summary that is both mine and feed ends up with
        // the feed label, orange colours and 25/25 padding.
        if (summaryDAO!!.isFeed) {
            (findViewById(R.id.viewline) as View).visibility = View.VISIBLE
            (findViewById(R.id.rlfeedminerow) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.viewlinecurve) as View).visibility = View.VISIBLE
            (findViewById(R.id.txtfeedminevalue) as AppCompatTextView).text = summaryDAO.title
            (findViewById(R.id.rlfeedminerow) as RelativeLayout).setPadding(0, 25, 0, 25)
            (findViewById(R.id.recyclerView) as RecyclerView).setPadding(0, 20, 0, 0)
            (findViewById(R.id.txtfeedminelabel) as AppCompatTextView).text = getString(R.string.esp_lib_text_feed)
            (findViewById(R.id.txtfeedminelabel) as AppCompatTextView).setTextColor(ContextCompat.getColor(bContext!!,
                    R.color.esp_lib_color_yellowishOrange))
            (findViewById(R.id.viewline) as View).setBackgroundColor(ContextCompat.getColor(bContext!!, R.color.esp_lib_color_yellowishOrange))
            (findViewById(R.id.viewlinecurve) as View).setBackgroundColor(ContextCompat.getColor(bContext!!, R.color.esp_lib_color_yellowishOrange))
        } else {
            (findViewById(R.id.definitionName) as AppCompatTextView).setPadding(0, 30, 0, 15)
        }
        // A TextView given null text reads back as empty, so a missing name also lands here. The
        // name is hidden and the grid padding becomes 17, 35, 0, 10.
        if ((findViewById(R.id.definitionName) as AppCompatTextView).text != null && (findViewById(R.id.definitionName) as AppCompatTextView).text.toString().isEmpty()) {
            (findViewById(R.id.definitionName) as AppCompatTextView).visibility = View.GONE
            (findViewById(R.id.recyclerView) as RecyclerView).setPadding(17, 35, 0, 10)
        }
    }

    /**
     * Two passes over the stage's criteria, then a rebuild of the list. The first pass changes
     * field flags and types in place. The second gives each criteria the response and collects the
     * criteria by assessmentId. The adapter is then replaced, so calling this again rebuilds the
     * rows with the changed objects.
     */
    private fun populateCriteriaListData() {
        // attachment fields that already have an uploaded file are shown as read-only document fields
        if (dynamicStagesDAO != null && dynamicStagesDAO!!.criteriaList != null) {
            for (criteriaList in dynamicStagesDAO!!.criteriaList!!) {
                for (formValuesDAO in criteriaList.formValues) {
                    if (criteriaList.form.sections != null) {
                        for (sectionsDAO in criteriaList.form.sections!!) {
                            if (sectionsDAO.fields != null) {
                                for (fieldList in sectionsDAO.fields!!) {
                                    // A field matches when its type is 19 and its
                                    // sectionCustomFieldId equals the form value's. For example, a
                                    // field with id 42 and a form value with id 42 that has a
                                    // downloadUrl becomes type 7 and read-only.
                                    if (fieldList.type == 19
                                            && formValuesDAO.sectionCustomFieldId == fieldList.sectionCustomFieldId) {
                                        fieldList.isReadOnly = true
                                        if (!formValuesDAO.details?.downloadUrl.isNullOrEmpty()) {
                                            // The type changes in place, so on a later call this
                                            // field no longer matches type 19 and the change
                                            // stays. From then on, the type 7 branches in
                                            // getFormValues, getSectionValues and dataRefreshEvent
                                            // handle it.
                                            fieldList.type = 7
                                            fieldList.isReadOnly = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (dynamicStagesDAO != null && dynamicStagesDAO!!.criteriaList != null) {
            for (criteriaListDAO in dynamicStagesDAO!!.criteriaList!!) {
                // Set on every criteria, including ones already in the collection.
                // executeMappedAndCalculatedFields sets this to null again on the same objects
                // before sending, and only another call to this method sets it back.
                criteriaListDAO.actualResponseJson = actualResponseJson
                // For example, two criteria with assessmentId 5 give only one row. An object
                // already collected is never replaced by a later one with the same id.
                if (!criteriaListCollections.any { it.assessmentId == criteriaListDAO.assessmentId }) {
                    criteriaListCollections.add(criteriaListDAO)
                }

            }
        }
        // Hides the criteria heading when there are no rows. Nothing in this class shows it again.
        if (criteriaListCollections.size == 0) (findViewById(R.id.txtcriteria) as AppCompatTextView).visibility = View.GONE
        setCriteriaData(criteriaListCollections)
    }

    /**
     * Puts the summary's card values in the top grid. A null list sets a null adapter, which
     * leaves the grid empty. suppressLayout(true) stops the grid from laying out and scrolling,
     * and nothing here turns it back on.
     */
    fun setItemsData(itemsList: ArrayList<ESP_LIB_CardValuesDAO>?) {
        val adapter = itemsList?.let {
            RecyclerAdapter(it,
                    ESP_LIB_CardItemsViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                }
            })
        }
        (findViewById<RecyclerView>(R.id.recyclerView)).suppressLayout(true)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    /**
     * Loads the stage's comments for the application. When offline, it returns before showing the
     * loader and before starting the calculated-fields request, so neither happens on that path.
     */
    private fun executeReasonApiCall() {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) return
        // The loader shows from here. The failure branch below hides it. On success, the chained
        // executeMappedAndCalculatedFields hides it when it finishes or has nothing to send.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.openStageComments(actualResponseJson?.applicationId, dynamicStagesDAO?.id)?.
                enqueue(object : Callback<List<ESP_LIB_ReturnStageDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_ReturnStageDAO>>, response: Response<List<ESP_LIB_ReturnStageDAO>>) {
                // An error status, a null body or an empty list leaves the comments row hidden,
                // but the chain below still runs.
                if (response.isSuccessful && response.body() != null && !response.body()!!.isEmpty()) {
                    // The cast needs the body to be an ArrayList at runtime, or it throws.
                    setReasonsData(response.body() as ArrayList<ESP_LIB_ReturnStageDAO>)
                    findViewById<RelativeLayout>(R.id.rlreturnrow).visibility = View.VISIBLE
                }
                executeMappedAndCalculatedFields()
            }

            override fun onFailure(call: Call<List<ESP_LIB_ReturnStageDAO>>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // Shows the message and still continues into the calculated-fields request.
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                executeMappedAndCalculatedFields()
            }
        })
    }

    /**
     * Puts the comments in a vertical list. Row clicks do nothing.
     */
    fun setReasonsData(returnStageDAOList: ArrayList<ESP_LIB_ReturnStageDAO>) {
        val adapter = RecyclerAdapter(returnStageDAOList,
                ESP_LIB_StageReasonsViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
            }
        })
        // Tells the RecyclerView that changes to its items do not change its own size.
        findViewById<RecyclerView>(R.id.recyclerViewReasondata).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerViewReasondata).layoutManager = LinearLayoutManager(bContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewReasondata).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerViewReasondata)?.adapter = adapter
    }

    /**
     * Each call creates a new adapter that replaces the old one, so later notify calls reach the
     * list passed most recently.
     */
    fun setCriteriaData(criteriaList: ArrayList<ESP_LIB_DynamicStagesCriteriaListDAO>) {
        val adapter = RecyclerAdapter(criteriaList,
                ESP_LIB_CriteriaViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
            }
        })
        findViewById<RecyclerView>(R.id.rvcriterialist).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvcriterialist).layoutManager = LinearLayoutManager(bContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvcriterialist).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rvcriterialist)?.adapter = adapter
    }


    /**
     * Enables the approve button in one criteria row only when every required and visible field in
     * the criteria's sections has isValidate set. Fields hidden by the calculated-fields response
     * do not block approval. The check reads sections.fields, not the card field lists.
     */
    private fun validateFields(itemView: View, item: ESP_LIB_DynamicStagesCriteriaListDAO) {
        var allFormsValidated = true
        var dynamicFieldsList = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
        if (item.form.sections != null) {
            for (sections in item.form.sections!!) {
                if (sections.fields != null) {
                    dynamicFieldsList.addAll(sections.fields!!)
                }
            }
        }
        // For example, three required fields, with one hidden and not validated and two validated,
        // leave allFormsValidated true and the button enabled.
        for (fields in dynamicFieldsList) {
            if (fields.isRequired && fields.isVisible) {
                if (!fields.isValidate) {
                    allFormsValidated = false
                }
            }
        }
        // Enabled: full alpha and green background. Disabled: half alpha and grey background.
        if (allFormsValidated) {
            itemView.findViewById<AppCompatButton>(R.id.btapprove).isEnabled = true
            itemView.findViewById<AppCompatButton>(R.id.btapprove).alpha = 1f
            itemView.findViewById<AppCompatButton>(R.id.btapprove).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
        } else {
            itemView.findViewById<AppCompatButton>(R.id.btapprove).isEnabled = false
            itemView.findViewById<AppCompatButton>(R.id.btapprove).alpha = .5f
            itemView.findViewById<AppCompatButton>(R.id.btapprove).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
        }

    }

    /**
     * Same name as the ValidateFormEvent handler below. EventBus picks the handler by event type.
     * With both a row and an item, only that row is checked; otherwise the whole list is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun validateFormEvent(validateForm: EventTriggers.ValidateCriteriaFormEvent) {

        if (validateForm.itemView != null && validateForm.item != null) {
            validateFields(validateForm.itemView!!, validateForm.item!!)
        } else {
            findViewById<RecyclerView>(R.id.rvcriterialist)?.adapter?.notifyDataSetChanged()
        }

    }

    /**
     * Handles row events by action and field type: imageDownloaded, aggregatedsum, attachment
     * types 7 and 23, and lookup type 13. The whole body is inside try, and any exception is
     * swallowed. The catch acts only for cloneCard, such as when dao is not a field and the cast
     * below throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        try {
            // A null dao does nothing. That includes the reOpenStage event that onResume posts.
            if (eventclick.dao != null) {
                val fld = eventclick.dao as ESP_LIB_DynamicFormSectionFieldDAO
                // Copies the field's file details and value into the form value with the same
                // sectionCustomFieldId. fieldToBeUpdated also becomes this field.
                if (eventclick.action == "imageDownloaded") {
                    fieldToBeUpdated = fld
                    criteriaListCollections.forEach { criteriaList ->
                        criteriaList.formValues?.forEach { formvalues ->
                            if (formvalues.sectionCustomFieldId == fld.sectionCustomFieldId) {
                                // A new details object is built instead of sharing fld.details.
                                // Later changes to the field's details object therefore do not
                                // reach this form value.
                                val details = ESP_LIB_DynamicFormValuesDetailsDAO()
                                details.name = fld.details?.name
                                details.mimeType = fld.details?.mimeType
                                details.createdOn = fld.details?.createdOn
                                details.downloadUrl = fld.details?.downloadUrl
                                formvalues.details = details
                                formvalues.value = fld.value
                                // forEach is inline, so this return leaves dataRefreshEvent itself
                                // and ends the search at the first match.
                                return
                            }
                        }
                    }

                    findViewById<RecyclerView>(R.id.rvcriterialist)?.adapter?.notifyDataSetChanged()
                } else if (eventclick.action == "aggregatedsum") {
                    // Recalculates the aggregated sums over the stage's criteria list and the list
                    // view. The `!!` throws when the criteria list is null, and the catch above
                    // swallows it. removeCloneCardEvent posts this action once for each field it
                    // touches.
                    ESP_LIB_CommonMethods().populateCriteriaAggregatedFormFieldsSum(findViewById(R.id.rvcriterialist), pref, dynamicStagesDAO?.criteriaList!!)

                } else if (fld.type == 7 || fld.type == 23) {
                    if (fieldToBeUpdated != null) {
                        fieldToBeUpdated!!.updatePosition = eventclick.adapterPosition
                    }
                    fieldToBeUpdated = fld
                    ESP_LIB_CommonMethods().onAttachmentFieldClicked(fld, this)
                } else if (fld.type == 13) {
                    fieldToBeUpdated = fld
                    fieldToBeUpdated?.updatePosition = eventclick.adapterPosition
                    val bundle = Bundle()
                    bundle.putSerializable(ESP_LIB_DynamicFormSectionFieldDAO.BUNDLE_KEY, fieldToBeUpdated)
                    val intent = Intent(bContext, ESP_LIB_ChooseLookUpOption::class.java).apply {
                        putExtras(bundle)
                    }
                    startActivity(intent)
                }
            }
        } catch (ex: Exception) {
            if (eventclick.action == "cloneCard") {
                populateCriteriaListData()
            }
        }

    }


    /**
     * VERIFY_RESULT with OK opens the feedback form with the returned criteria, response and
     * isAccepted flag. An OK chooser result uploads the first picked file into fieldToBeUpdated,
     * after a size check. Other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VERIFY_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // The local actualResponseJson below hides the companion field, so the feedback
                // form gets the response from the result, not the one this screen loaded.
                val criteriaListDAO: ESP_LIB_DynamicStagesCriteriaListDAO? = data?.extras?.getSerializable("criteriaListDAO") as ESP_LIB_DynamicStagesCriteriaListDAO?
                val actualResponseJson: ESP_LIB_DynamicResponseDAO? = data?.extras?.getSerializable("actualResponseJson") as ESP_LIB_DynamicResponseDAO?

                val intent = Intent(bContext, ESP_LIB_FeedbackForm::class.java)
                intent.putExtra("actualResponseJson", actualResponseJson)
                intent.putExtra("criteriaListDAO", criteriaListDAO)
                intent.putExtra("isAccepted", data?.extras?.getBoolean("isAccepted", false))
                startActivity(intent)
            }
        } else if (requestCode == REQUEST_CHOOSER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    val files = data.getParcelableArrayListExtra<MediaFile>("MEDIA_FILES")
                    // An empty file list does nothing. The outer catch swallows the exception from
                    // a null list.
                    if (files!!.size > 0) {
                        val uri = files?.get(0)?.uri ?: return
                        // The `!!` throws when no field is targeted or it has no maxVal. The outer
                        // catch then drops the result without any message.
                        val maxSize = fieldToBeUpdated!!.maxVal!!
                        try {
                            var isFileShouldBeUploaded = true
                            // A maxSize of 0 or less skips the size check, so any file is
                            // uploaded. For example, maxSize 5 with a larger file gives the alert
                            // text made from the size string resource, then 5, then the MB string
                            // resource.
                            if (maxSize > 0) {
                                try {
                                    isFileShouldBeUploaded = ESP_LIB_CommonMethods().getFileSize(ESP_LIB_RealPathUtil.getPath(this, uri), maxSize)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ESP_LIB_CommonMethods().showAlertMessage("", bContext?.getString(R.string.esp_lib_text_attachment_error), bContext!!)
                                }
                            }
                            if (isFileShouldBeUploaded) {
                                try {
                                    val file = ESP_LIB_CommonMethods().UpdateLoadImageForField(uri, this)
                                    if (file != null) {
                                        // When offline, the file is prepared but nothing is
                                        // uploaded and no message is shown.
                                        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) return
                                        // The position comes from the result's "position" extra
                                        // and is 0 when missing. The upload call gets the loader,
                                        // the service and the criteria list so it can refresh
                                        // after the upload.
                                        ESP_LIB_CommonMethods().executeImageUploadApiCall(file, uri, data.getIntExtra("position", 0), fieldToBeUpdated, findViewById(R.id.loadingView), apiService, bContext, findViewById<RecyclerView>(R.id.rvcriterialist))
                                    }
                                } catch (e: Exception) {
                                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), this)
                                }
                            } else {
                                ESP_LIB_CommonMethods().showAlertMessage("", getString(R.string.esp_lib_text_sizeshouldbelessthen) + " " + maxSize + " " + getString(R.string.esp_lib_text_mb), this)
                            }
                        } catch (e: Exception) {

                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Puts the chosen lookup item into the field stored by the type 13 branch of dataRefreshEvent.
     * The event is ignored when no field is stored or the item is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSelectedLookupItemEvent(selectedLookupItemEvent: EventTriggers.SelectedLookupItemEvent) {
        val selectedDao = selectedLookupItemEvent.espLibLookupdao
        if (fieldToBeUpdated != null && selectedDao != null) {
            ESP_LIB_CommonMethods().setUpLookUpValues(fieldToBeUpdated!!, selectedDao, findViewById<RecyclerView>(R.id.rvcriterialist))
        }
    }

    /**
     * Lets any poster ask for a new calculation with the current form values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMappedAndCalculated(mappedAndCalculatedFields: EventTriggers.MappedAndCalculatedFields) {
        executeMappedAndCalculatedFields()
    }

    /**
     * Sends all current form values and applies the returned visibility and values. When offline,
     * it returns before touching the loader.
     */
    fun executeMappedAndCalculatedFields() {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) return
        // Building the request changes the shared objects. Each criteria's formValues and
        // sectionValues are rebuilt, and the returned object is actualResponseJson itself, not a
        // copy.
        val mappedAndCalculatedFieldsRequest = getValuesForCalculatedValues()
        // These nulls are written to the shared response and criteria objects. A criteria's
        // actualResponseJson points back at this same response, so leaving it set would make the
        // request contain itself.
        mappedAndCalculatedFieldsRequest?.stages?.forEach {
            it.actual_list = null
            it.actual_response = null

            it.criteriaList?.forEach {
                it.actualResponseJson = null
            }
        }

        // A null request, meaning no response was loaded, hides the loader and sends nothing.
        if (mappedAndCalculatedFieldsRequest == null) {
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            return
        }
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE


        // The try covers only exceptions thrown while building or enqueueing the call. Network
        // errors arrive in onFailure.
        try {
            apiService?.getCalculatedValues(mappedAndCalculatedFieldsRequest)?.enqueue(object : Callback<ESP_LIB_CalculatedMappedFieldsDAO> {
                override fun onResponse(call: Call<ESP_LIB_CalculatedMappedFieldsDAO>, response: Response<ESP_LIB_CalculatedMappedFieldsDAO>) {
                    // An error status leaves the fields unchanged and shows no message, unlike
                    // onFailure.
                    if (response.isSuccessful) {
                        popluateMapCalResponse(response)
                    }
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                }

                override fun onFailure(call: Call<ESP_LIB_CalculatedMappedFieldsDAO>, t: Throwable) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            }
            )
        } catch (e: Exception) {
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
        }
    }

    /**
     * Holds the request object from the last getValuesForCalculatedValues call. It is the same
     * reference as actualResponseJson.
     */
    var actualResponseJsonsubmitJsonTempESPLIB: ESP_LIB_DynamicResponseDAO? = null

    /**
     * First rebuilds each criteria's formValues and sectionValues from its current card fields.
     * Then every stage in the response with the same id as this stage gets this stage's criteria
     * list, after the back-reference on each section is cleared. Returns null when no response is
     * loaded, and returns the response unchanged when it has no stages.
     */
    fun getValuesForCalculatedValues(): ESP_LIB_DynamicResponseDAO? {

        if (dynamicStagesDAO != null && dynamicStagesDAO!!.criteriaList != null) {
            for (criteriaList in dynamicStagesDAO!!.criteriaList!!) {
                // This overwrites the form values that populateCriteriaListData and the
                // imageDownloaded branch read. After the first calculation, they reflect the card
                // fields rather than what the server sent.
                criteriaList.formValues = getFormValues(criteriaList)
                criteriaList.sectionValues = getSectionValues(criteriaList)
            }
        }
        actualResponseJsonsubmitJsonTempESPLIB = actualResponseJson
        val criteriaList = dynamicStagesDAO?.criteriaList
        if (actualResponseJsonsubmitJsonTempESPLIB != null && actualResponseJsonsubmitJsonTempESPLIB?.stages != null && actualResponseJsonsubmitJsonTempESPLIB?.stages?.isNotEmpty()!!) {
            actualResponseJsonsubmitJsonTempESPLIB?.stages!!.forEach {
                if (it?.id == dynamicStagesDAO?.id) {
                    criteriaList?.forEach {
                        it.form.sections?.forEach {
                            // Set to null on the shared section objects, and it stays null after
                            // the request is sent.
                            it.dynamicStagesCriteriaListDAO = null
                        }
                    }
                    it.criteriaList = criteriaList
                }
            }
        }
        return actualResponseJsonsubmitJsonTempESPLIB
    }

    /**
     * Builds one entry per section, each with a single instance that holds the values of every
     * field in all of that section's cards. For example, section 10 with two cards of three fields
     * gives one entry with id 10 and six values. A section with no cards still gets an entry with
     * an empty list.
     */
    fun getSectionValues(criteriaListDAOESPLIB: ESP_LIB_DynamicStagesCriteriaListDAO): ArrayList<ESP_LIB_DynamicSectionValuesDAO> {
        val sectionvaluesArrayList: ArrayList<ESP_LIB_DynamicSectionValuesDAO> = ArrayList<ESP_LIB_DynamicSectionValuesDAO>()
        val form = criteriaListDAOESPLIB.form

        if (form.sections != null) {
            for (j in form.sections!!.indices) {
                val sectionVl = form.sections!![j]
                val instanceValues: ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance.Value> = ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance.Value>()
                val sectionId = sectionVl.id
                if (sectionVl.fieldsCardsList != null) {
                    for (fieldsCard in sectionVl.fieldsCardsList!!) {
                        if (fieldsCard.fields != null) {
                            for (fldList in fieldsCard.fields!!) {
                                val value = ESP_LIB_DynamicSectionValuesDAO.Instance.Value()
                                value.sectionCustomFieldId = fldList.sectionCustomFieldId
                                value.type = fldList.type
                                value.value = fldList.value
                                value.sectionId = sectionId
                                // Types 7 and 23 get a new details object copied from the field.
                                // For other types, details stays unset.
                                if (fldList.type == 7 || fldList.type == 23) {
                                    val details = ESP_LIB_DynamicFormValuesDetailsDAO()
                                    details.downloadUrl = fldList.details?.downloadUrl
                                    details.createdOn = fldList.details?.createdOn
                                    details.mimeType = fldList.details?.mimeType
                                    details.name = fldList.details?.name
                                    value.details = details
                                }

                                // A non-empty type 11 value gets the currency id and symbol added
                                // after colons. For example, "250" with id 3 and symbol "$" gives
                                // "250:3:$". A null id or symbol shows up as the text null.
                                if (fldList.type == 11) {
                                    var amountValue = value.value
                                    if (!amountValue.isNullOrEmpty()) amountValue = amountValue + ":" + fldList.selectedCurrencyId + ":" + fldList.selectedCurrencySymbol
                                    value.value = amountValue
                                }

                                // A type 11 value with no colon is cleared on the value just
                                // built, so the field keeps the amount the user typed.
                                if (fldList.type == 11 && value.value != null && !value.value!!.contains(":")) {
                                    value.value = ""
                                }

                                instanceValues.add(value)
                            }
                        }
                    }
                }
                // Each section always gets exactly one instance.
                val sectionDAO = ESP_LIB_DynamicSectionValuesDAO()
                val instance: ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance> = ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance>()
                val instances = ESP_LIB_DynamicSectionValuesDAO.Instance()
                instances.values = instanceValues
                instance.add(instances)
                sectionDAO.id = sectionId
                sectionDAO.instances = instance
                sectionvaluesArrayList.add(sectionDAO)
            }
        }
        return sectionvaluesArrayList
    }

    /**
     * Does the same walk and encoding as getSectionValues, but returns one flat list over all
     * sections. For example, sections with two and three card fields give five form values, each
     * tagged with its section id.
     */
    fun getFormValues(criteriaListDAOESPLIB: ESP_LIB_DynamicStagesCriteriaListDAO): ArrayList<ESP_LIB_DynamicFormValuesDAO> {
        val formValues: ArrayList<ESP_LIB_DynamicFormValuesDAO> = ArrayList<ESP_LIB_DynamicFormValuesDAO>()
        val form = criteriaListDAOESPLIB.form

        if (form.sections != null) {
            for (j in form.sections!!.indices) {
                val sectionVl = form.sections!![j]

                val sectionId = sectionVl.id
                if (sectionVl.fieldsCardsList != null) {
                    for (fieldsCard in sectionVl.fieldsCardsList!!) {
                        if (fieldsCard.fields != null) {
                            for (fldList in fieldsCard.fields!!) {
                                val formValue = ESP_LIB_DynamicFormValuesDAO()
                                formValue.sectionCustomFieldId = fldList.sectionCustomFieldId
                                formValue.type = fldList.type
                                formValue.value = fldList.value
                                formValue.sectionId = sectionId

                                if (fldList.type == 7 || fldList.type == 23) {
                                    val details = ESP_LIB_DynamicFormValuesDetailsDAO()
                                    details.downloadUrl = fldList.details?.downloadUrl
                                    details.createdOn = fldList.details?.createdOn
                                    details.mimeType = fldList.details?.mimeType
                                    details.name = fldList.details?.name
                                    formValue.details = details
                                }

                                if (fldList.type == 11) {
                                    var value = formValue.value
                                    if (!value.isNullOrEmpty()) value = value + ":" + fldList.selectedCurrencyId + ":" + fldList.selectedCurrencySymbol
                                    formValue.value = value
                                }

                                if (fldList.type == 11 && formValue.value != null
                                        && !formValue.value!!.contains(":")) {
                                    formValue.value = ""
                                }

                                formValues.add(formValue)
                            }
                        }
                    }
                }
            }
        }
        return formValues
    }

    /**
     * For every field in every criteria section, applies each conditional-visibility entry and
     * each value entry that matches both sectionCustomFieldId and sectionIndex. When several
     * entries match, the last one wins. A null body changes nothing and skips the refresh.
     */
    fun popluateMapCalResponse(response: Response<ESP_LIB_CalculatedMappedFieldsDAO>) {
        System.out.println("OK IM HERERE 12321312312312312")
        if (response.body() != null) {
            if (dynamicStagesDAO != null && dynamicStagesDAO!!.criteriaList != null) {
                for (criteriaList in dynamicStagesDAO!!.criteriaList!!) {
                    if (criteriaList.form.sections != null) {
                        for (sections in criteriaList.form.sections!!) {
                            if (sections.fields != null) {
                                for (fields in sections.fields!!) {
                                    if (response.body()!!.conditionalFields != null) {
                                        for (i in response.body()!!.conditionalFields!!) {
                                            // Both ids must match. For example, field 42 in two
                                            // repeated sections with indexes 0 and 1 is updated
                                            // from two separate entries.
                                            if (i.sectionCustomFieldId == fields.sectionCustomFieldId && i.sectionIndex == fields.sectionIndex) {
                                                fields.isVisible = i.isVisible
                                            }
                                        }
                                    }
                                    if (response.body()!!.values != null) {
                                        for (i in response.body()!!.values!!) {
                                            if (i.sectionCustomFieldId == fields.sectionCustomFieldId && i.sectionIndex == fields.sectionIndex) {
                                                // populateCalMapData works out the displayed form
                                                // from the entry and the field, and only its value
                                                // is kept.
                                                fields.value = ESP_LIB_CommonMethods().populateCalMapData(i, fields, bContext).value
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Rebinds every row so the changed visibility and values show.
            findViewById<RecyclerView>(R.id.rvcriterialist)?.adapter?.notifyDataSetChanged()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun validateFormEvent(validateForm: EventTriggers.ValidateFormEvent) {
        for (criteriaList in criteriaListCollections) {
            if (criteriaList.form != null && criteriaList.form.sections != null) {
                for (sections in criteriaList.form.sections!!) {
                    if (sections.fields != null) {
                        for (fields in sections.fields!!) {
                            if (fields.isRequired && fields.type != 5 && fields.type != 6 && fields.type != 7) {
                                when (fields.type) {

                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * In every criteria, the section whose id equals the event item's sectionId loses its flagged
     * cards. Type 21 fields are then marked as aggregated on the last remaining card only. For
     * example, with three cards and one flagged, two stay: card 0 gets aggregated false and card 1
     * gets true. The list is then rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeCloneCardEvent(removeCloneCard: EventTriggers.RemoveCloneCard) {
        if (dynamicStagesDAO != null && dynamicStagesDAO!!.criteriaList != null) {
            for (criteriaList in dynamicStagesDAO!!.criteriaList!!) {
                // Created once per criteria and filled from each matching section of that
                // criteria.
                val fieldCardsTemp: ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO> = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                if (criteriaList.form.sections != null) {
                    for (sections in criteriaList.form.sections!!) {
                        if (sections.id == removeCloneCard.item.sectionId) {
                            // keep only the cards that are not flagged for removal
                            if (sections.fieldsCardsList != null) {
                                for ((index, fieldCard) in sections.fieldsCardsList!!.withIndex()) {
                                    if (fieldCard.removeIndex != "F987T77U9T6") {
                                        fieldCardsTemp.add(fieldCard)
                                    }
                                }
                            }
                            // only the last remaining card carries the aggregated value
                            for ((index, temp) in fieldCardsTemp.withIndex()) {
                                if (temp.fields != null) {
                                    for (fieldList in temp.fields!!) {
                                        if (fieldCardsTemp.size - 1 != index && fieldList.type == 21) {
                                            fieldList.aggregated = false
                                        } else if (fieldCardsTemp.size - 1 == index && fieldList.type == 21) {
                                            fieldList.aggregated = true
                                        }
                                        // Posted for every field of every kept card, not only type
                                        // 21. On the main thread each post reaches
                                        // dataRefreshEvent at once, so n fields cause n sum
                                        // recalculations.
                                        EventBus.getDefault().post(EventTriggers.CustomEvent(fieldList, -1, "aggregatedsum"))
                                    }
                                }
                            }

                            sections.fieldsCardsList = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                            sections.fieldsCardsList = fieldCardsTemp
                        }
                    }
                }
            }
        }
        // The rebuilt adapter shows the same criteria objects that were changed above, because
        // populateCriteriaListData keeps the objects already collected.
        populateCriteriaListData()
    }


    /**
     * onStart runs each time the screen becomes visible. The check stops a second register call,
     * which EventBus rejects with an exception.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering only here means events posted while another screen covers this one still
     * arrive. The companion data is then set to null, and the section view holder's static flag is
     * set back to false.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        actualResponseJson = null
        dynamicStagesDAO = null
        ESP_LIB_SectionViewHolder.isSectionAdded = false
    }

    override fun onResume() {
        super.onResume()
        isStageActivityOpen = true
        if (isGoBAck) {
            isGoBAck = false
            // Posted with a null dao, so this class's own dataRefreshEvent ignores it.
            EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "reOpenStage"))
            // Does nothing while the loader is visible, because of the check in onBackPressed.
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        isStageActivityOpen = false
    }

    /**
     * Back is ignored while the loader is visible, so the screen cannot close during a request.
     * This also covers the toolbar back button and the automatic back in onResume.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.loadingView).visibility == View.GONE) {
            isGoBAck = false
            super.onBackPressed()
        }
    }

    /**
     * A touch down outside the focused EditText clears its focus, hides the keyboard and rebinds
     * the required rows. getGlobalVisibleRect and the raw coordinates both use screen coordinates.
     * The touch is still passed on through super afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            val v: View? = getCurrentFocus()
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.getRawX().toInt(), event.getRawY().toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    validateWhenKeyboardClose()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * For each required field, notifies the criteria list at that field's index within its
     * section's field list. The same index can be notified more than once when several sections
     * have required fields at that index.
     */
    private fun validateWhenKeyboardClose() {
        for (criteriaList in criteriaListCollections) {
            if (criteriaList.form != null && criteriaList.form.sections != null) {
                for (sectionVl in criteriaList.form.sections!!) {
                    if (sectionVl.fields != null) {
                        for ((position, fieldList) in sectionVl.fields!!.withIndex()) {
                            if (fieldList.isRequired) {
                                findViewById<RecyclerView>(R.id.rvcriterialist)?.adapter?.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        }
    }
}
