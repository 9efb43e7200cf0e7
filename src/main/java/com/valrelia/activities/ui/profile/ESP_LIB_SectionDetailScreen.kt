/*
 * Shows one profile section's field cards in a RecyclerView and lets the user view them, add a new
 * card (for multiple sections) or edit one card, then sends the result to the server. onCreate
 * reads the section and applicant from the Intent into fieldsCardsListTemp, the list that the
 * adapter shows and that every save and calculation reads. For a default section it builds name,
 * email and profile-type fields into fieldsTemp, and setMainFormData gives that one list to every
 * card. The save button chooses its request from its own label and from isDefault. EventBus
 * subscribers, registered from onStart to onStop, handle edit, attachment, lookup, validation and
 * server-calculated values.
 */
package com.valrelia.activities.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_ActivityStageDetails
import com.valrelia.activities.ESP_LIB_ChooseLookUpOption
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_RealPathUtil
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_BasicDAO
import com.valrelia.models.ESP_LIB_CalculatedMappedFieldsDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldsCardsDAO
import com.valrelia.models.profile.ESP_LIB_ApplicationProfileDAO
import com.valrelia.models.profile.ESP_LIB_RealTimeValuesDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_SectionCardsViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton

import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be started with Serializable extras "data" and "dataapplicant". initailize casts them with
 * a non-null `as`, so a missing extra throws during onCreate.
 */
class ESP_LIB_SectionDetailScreen : ESP_LIB_BaseActivity() {
    var apiService: ESP_LIB_APIs? = null
    /**
     * Full applicant profile. getUpdateValues reads its sections and applicantSections, and
     * addDefaultFields reads the name, email and profile template string from it.
     */
    internal var dataapplicant: ESP_LIB_ApplicationProfileDAO? = null
    /**
     * The section this screen shows. onCreate force-unwraps isDefault and isMultipule, so both
     * must be non-null in the extra.
     */
    var espLibDynamicformsectiondao: ESP_LIB_DynamicFormSectionDAO? = null

    var formDataAdapter: RecyclerAdapter<ESP_LIB_DynamicFormSectionFieldsCardsDAO>? = null

    /**
     * Field whose attachment or lookup is in progress. dataRefreshEvent sets it, and
     * onActivityResult and getSelectedLookupItemEvent read it when the user returns.
     */
    var fieldToBeUpdated: ESP_LIB_DynamicFormSectionFieldDAO? = null
    var pref: ESP_LIB_SharedPreference? = null

    /**
     * Mode flag that resetData copies into every card and field, and dataEditSectionEvent uses for
     * the card it unlocks. Setting it alone changes nothing on screen until resetData runs.
     */
    var isViewOnly = false
    /**
     * Flattened list of default fields followed by every card's fields. setMainFormData uses it
     * only for default sections.
     */
    var fieldsTemp = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
    /**
     * Card index from the last edit event, sent with the update request. It stays 0 if no edit
     * event has arrived.
     */
    var indexToUpdate: Int = 0

    /**
     * The list shown by the adapter and read by saves and calculations. addAll copies references,
     * so it holds the same card objects as the section's fieldsCardsList, and flag or value
     * changes appear in both.
     */
    var fieldsCardsListTemp = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        setContentView(R.layout.esp_lib_section_detail_screen)
        // initailize must run first because addDefaultFields and the loop below need the section,
        // the applicant and the copied cards.
        initailize();
        addDefaultFields();

        // pref is set by initailize. If no currencies are cached yet, a fetch starts now so that
        // currency fields and the save click find them later.
        if (pref!!.currencies_2!!.isEmpty()){
            ESP_LIB_CommonMethods().executeCurrencyApiCall(bContext!!)
        }

        // Runs after addDefaultFields, so fieldsTemp holds the default fields first and then each
        // card's fields in card order.
        for (item in fieldsCardsListTemp){
            if (item.fields != null)
                fieldsTemp.addAll(item.fields!!)
            item.isComingFromProfile = true
            item.isMultipule = true
        }

        // Multiple sections show the add-more row and label the save button Add. That label later
        // makes the click create a new card instead of updating one.
        if (espLibDynamicformsectiondao!!.isMultipule!!){
            findViewById<LinearLayout>(R.id.lladdmore)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.txtsave)?.text = getString(R.string.esp_lib_text_add)
        }

        // Only records the display mode. Card and field flags keep their values from the extra
        // here because resetData is not called.
        isViewOnly = true
        setMainFormData()

        findViewById<AppCompatTextView>(R.id.txtcancel)?.setOnClickListener {
            onBackPressed()
        }

        // With no cached currencies, a click only starts the fetch and saves nothing, so the user
        // must tap again. Otherwise the label Add posts a new card, a default section first saves
        // the basic name data, and any other section updates the card at indexToUpdate.
        findViewById<AppCompatTextView>(R.id.txtsave)?.setOnClickListener {

            if (pref!!.currencies_2!!.isEmpty()){
                ESP_LIB_CommonMethods().executeCurrencyApiCall(bContext!!)
            }else{
                if (findViewById<AppCompatTextView>(R.id.txtsave)?.text == getString(R.string.esp_lib_text_add)){
                    var post = getUpdateValues()
                    postUpdatedData(post,false)
                }else{
                    if (espLibDynamicformsectiondao!!.isDefault!!){
                        postBasicDataApiCall()
                    }else{
                        postSectionData()
                    }
                }
            }
        }

        // Replaces the shown cards with only the section's first card, unlocks its fields and
        // switches the screen to add mode. Because this is the same card object as before, any
        // values it already holds are still shown.
        findViewById<FloatingActionButton>(R.id.add_more)?.setOnClickListener {
            if (fieldsCardsListTemp!!.isNotEmpty())
                fieldsCardsListTemp!!.clear()
            var defaultCard = espLibDynamicformsectiondao?.fieldsCardsList?.get(0)
            if (defaultCard != null) {
                defaultCard.fields?.forEach {
                    it.isViewOnly = false
                }
                fieldsCardsListTemp.add(defaultCard)
                findViewById<AppCompatTextView>(R.id.txtsave)?.visibility = View.VISIBLE

                // switchData pushes this false flag into every remaining card and field before the
                // adapter is rebuilt, so the fields become editable.
                isViewOnly = false
                switchData()
                findViewById<LinearLayout>(R.id.lladdmore)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.txtsave)?.text = getString(R.string.esp_lib_text_add)
            }

        }
    }


    private fun initailize() {
        // Clearing first means that a repeated call does not add the cards twice.
        if (fieldsCardsListTemp!!.isNotEmpty()){
            fieldsCardsListTemp!!.clear()
        }
        // If no service is returned, apiService stays null and every later request call is skipped
        // by the safe calls.
        apiService = compRoot?.getService(this)
        pref = ESP_LIB_SharedPreference(this)
        espLibDynamicformsectiondao =
            intent.getSerializableExtra("data") as ESP_LIB_DynamicFormSectionDAO
        dataapplicant = intent.getSerializableExtra("dataapplicant") as ESP_LIB_ApplicationProfileDAO
        findViewById<AppCompatTextView>(R.id.txtheader)?.text = espLibDynamicformsectiondao?.defaultName
        if (espLibDynamicformsectiondao?.fieldsCardsList != null)
            fieldsCardsListTemp!!.addAll(espLibDynamicformsectiondao?.fieldsCardsList!!)
    }

    private fun addDefaultFields() {
        // Only default sections get these three fields, all type 1 and view-only. Name is marked
        // required and already valid, so it never blocks validateFields. Email and profile type
        // are also read-only.
        if (espLibDynamicformsectiondao!!.isDefault!!) {
            var name = dataapplicant?.applicant?.name
            var defaultName = ESP_LIB_DynamicFormSectionFieldDAO()
            defaultName.value = name
            defaultName.type = 1
            defaultName.isRequired = true
            defaultName.isValidate = true
            defaultName.label = getString(R.string.esp_lib_text_name)
            defaultName.isViewOnly = true
            fieldsTemp.add(defaultName)

            var email = dataapplicant?.applicant?.emailAddress
            var defaultEmail = ESP_LIB_DynamicFormSectionFieldDAO()
            defaultEmail.type = 1
            defaultEmail.isViewOnly = true
            defaultEmail.isReadOnly = true
            defaultEmail.value = email
            defaultEmail.label = getString(R.string.esp_lib_text_email)
            fieldsTemp.add(defaultEmail)

            var profleDataString = dataapplicant?.applicant?.profileTemplateString
            // An empty template string is replaced with the base text and written back into the
            // applicant, so later reads of the profile see the same value.
            if (TextUtils.isEmpty(profleDataString)){
                profleDataString = getString(R.string.esp_lib_text_base)
                dataapplicant?.applicant?.profileTemplateString = profleDataString
            }
            var profleDefualt = ESP_LIB_DynamicFormSectionFieldDAO()
            // The value is trimmed, and it is null if the applicant or its template is missing.
            profleDefualt.value = profleDataString?.trim()
            profleDefualt.type = 1
            profleDefualt.label = getString(R.string.esp_lib_text_profiletype)
            profleDefualt.isViewOnly = true
            profleDefualt.isReadOnly = true
            fieldsTemp.add(profleDefualt)

        }
    }

    /**
     * Sends the shown cards as an update of the card at indexToUpdate.
     */
    private fun postSectionData() {
        postUpdatedData(getUpdateValues(),true)
    }

    /**
     * For each profile section, and each visible field of each shown card, adds one Values entry
     * when an applicant section matches both that section's id and this screen's section id.
     * Hidden fields are skipped. Example: one matching section and 2 cards with 4 visible fields
     * each give 8 entries. If applicantSections is null or nothing matches, the list is empty.
     */
    private fun getUpdateValues() : ArrayList<ESP_LIB_ApplicationProfileDAO.Values> {
        val applicantSections = dataapplicant?.applicant?.applicantSections
        val sections = dataapplicant?.sections
        var post: ArrayList<ESP_LIB_ApplicationProfileDAO.Values> = ArrayList()
        if (sections != null){
            for (i in sections!!.indices) {
                var section : ESP_LIB_ApplicationProfileDAO.ApplicationSection? = null
                var sectionId = sections!![i].id
                for (k in fieldsCardsListTemp.indices) {
                    if (fieldsCardsListTemp.get(k).fields != null){
                        for (j in fieldsCardsListTemp!!.get(k).fields!!.indices) {
                            var sectionCustomFieldId = fieldsCardsListTemp.get(k).fields!!.get(j).sectionCustomFieldId
                            val isVisible = fieldsCardsListTemp.get(k).fields!!.get(j).isVisible
                            if (isVisible){
                                val id = fieldsCardsListTemp.get(k).fields!!.get(j).id
                                val espLibDynamicSection = espLibDynamicformsectiondao?.id
                                if (applicantSections != null){
                                    for (items in applicantSections) {
                                        if (sectionId == items.sectionId) {
                                            if (espLibDynamicSection != null && espLibDynamicSection == items.sectionId) {
                                                var values: ESP_LIB_ApplicationProfileDAO.Values = ESP_LIB_ApplicationProfileDAO.Values()

                                                var value = fieldsCardsListTemp.get(k).fields!!.get(j).value
                                                // A type 11 field is sent as
                                                // "value:currencyId:currencySymbol", for example
                                                // "100:5:$". The combined text is also written back
                                                // into the field, so it changes what the field holds
                                                // afterwards.
                                                if (fieldsCardsListTemp.get(k).fields!!.get(j).type == 11) {
                                                    value = value + ":" + fieldsCardsListTemp.get(k).fields!!.get(j).selectedCurrencyId + ":" + fieldsCardsListTemp.get(k).fields!!.get(j).selectedCurrencySymbol
                                                    fieldsCardsListTemp.get(k).fields!!.get(j).value = value
                                                }else if (fieldsCardsListTemp!!.get(k).fields!!.get(j)!!.type == 13){
                                                    // lookup fields send the selected item's id
                                                    if (value != null && value.isNotEmpty()) {
                                                        // Only a non-empty value is replaced. An empty or
                                                        // null lookup value is sent unchanged.
                                                        value =  fieldsCardsListTemp!!.get(k).fields!!.get(j)!!.id.toString()
                                                    }
                                                }

                                                values.sectionFieldId = sectionCustomFieldId
                                                // The value is trimmed (a null stays null), and type
                                                // is deliberately sent as null.
                                                values.value = value?.trim()
                                                values.type = null
                                                post.add(values)
                                                // Stops at the first matching applicant section, so
                                                // each field adds at most one entry per outer
                                                // section.
                                                break
                                            }
                                        }
                                    }
                                }
                                if (section != null)
                                section.values = post
                                dataapplicant?.applicant?.applicantSections = applicantSections
                            }
                        }
                    }
                }
            }
        }
        return post
    }

    /**
     * Saves the applicant name first and then, only on success, the section fields. The loading
     * view stays visible between the two requests because postUpdatedData shows it again.
     */
    fun postBasicDataApiCall() {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) {
            return
        }

        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

        // For a default section the first field of the first card is the name field that
        // addDefaultFields added first to fieldsTemp.
        var defaultFormData = fieldsCardsListTemp!!.get(0)
        val obj = defaultFormData.fields?.get(0)?.value
        // A null value becomes the text "null" here, because Kotlin's toString on a nullable value
        // returns that string.
        val name = obj.toString()
        val post = ESP_LIB_BasicDAO()
        post.name = name
        apiService?.saveBasicData(post)?.enqueue(object : Callback<ESP_LIB_BasicDAO> {
            override fun onFailure(call: Call<ESP_LIB_BasicDAO>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    bContext
                )
            }

            override fun onResponse(
                call: Call<ESP_LIB_BasicDAO>,
                response: Response<ESP_LIB_BasicDAO>
            ) {
                if (response.isSuccessful) {
                    // The name is cached locally only after the server accepts it.
                    pref?.saveUserName(name)
                    postSectionData()
                }else{
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        bContext
                    )
                }
            }
        })

    }

    /**
     * With isUpdateSection true, the card at indexToUpdate is replaced. With false, a new card is
     * saved and the server answers with an Int. In both cases success hides the loader, posts a
     * "refresh" CustomEvent and closes the screen, while failure hides the loader and shows a
     * message.
     */
    fun postUpdatedData(post: ArrayList<ESP_LIB_ApplicationProfileDAO.Values>, isUpdateSection: Boolean) {

        // Returns before the loader is shown, so an offline save leaves the screen as it was.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) {
            return
        }

        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

        if (isUpdateSection) {

        apiService?.updateApplicantDataBySectionId( espLibDynamicformsectiondao?.id,indexToUpdate,post)?.enqueue(object : Callback<ESP_LIB_ApplicationProfileDAO.Values> {
            override fun onFailure(
                call: Call<ESP_LIB_ApplicationProfileDAO.Values>,
                t: Throwable
            ) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    bContext
                )
            }

            override fun onResponse(
                call: Call<ESP_LIB_ApplicationProfileDAO.Values>,
                response: Response<ESP_LIB_ApplicationProfileDAO.Values>
            ) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                if (response.isSuccessful) {
                    // Other EventBus subscribers reload the profile. onBackPressed then closes
                    // this screen, so the edited data is not shown here again.
                    EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "refresh"))
                    onBackPressed()
                }else{
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        bContext
                    )
                }
            }
        })
        }else{

            apiService?.saveApplicantDataBySectionId( espLibDynamicformsectiondao?.id, post)?.enqueue(object : Callback<Int> {
                override fun onFailure(
                    call: Call<Int>,
                    t: Throwable
                ) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        bContext
                    )
                }

                override fun onResponse(
                    call: Call<Int>,
                    response: Response<Int>
                ) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    if (response.isSuccessful) {
                        EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "refresh"))
                        onBackPressed()
                    }else{
                        ESP_LIB_CommonMethods().messageBox(
                            getString(R.string.esp_lib_text_some_thing_went_wrong),
                            bContext
                        )
                    }
                }
            })


        }

    }
    /**
     * For default sections every card gets the same fieldsTemp list, so all cards share one set of
     * field objects. A new adapter is built on each call, which redraws the whole list from the
     * current flags and values.
     */
    fun setMainFormData(){
        if (espLibDynamicformsectiondao!!.isDefault!!){
            for (index in fieldsCardsListTemp) {
                index.fields = fieldsTemp
            }
        }
        formDataAdapter =
            RecyclerAdapter(
                fieldsCardsListTemp,
                ESP_LIB_SectionCardsViewHolder::class,
                object : ESP_LIB_BaseViewHolder.ItemListener {
                    // Row clicks do nothing here. Field actions arrive through EventBus events
                    // instead.
                    override fun onClick(view: View, position: Int) {

                    }
                }
            )
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            formDataAdapter

    }

    /**
     * Locks every card, then unlocks only the card at the event's index, and only if its sectionId
     * matches the event item's. The label changes to Save, so the next click sends an update for
     * that index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataEditSectionEvent(eventClickEditSection: EventTriggers.editProfileSection) {

        // The order matters: resetData must see true to lock all cards before the flag turns false
        // for the chosen card.
        isViewOnly = true
        resetData()
        isViewOnly = false
        indexToUpdate = eventClickEditSection.index

        var dao = fieldsCardsListTemp.get(eventClickEditSection.index)
        if (dao.sectionId == eventClickEditSection.item.sectionId){
            dao.isMultipule = isViewOnly
            if (dao.fields != null){
                for (item in dao.fields!!){
                    item.isViewOnly = isViewOnly
                }
            }
        }

        findViewById<AppCompatTextView>(R.id.txtsave)?.text = getString(R.string.esp_lib_text_save)
        findViewById<AppCompatTextView>(R.id.txtsave)?.visibility = View.VISIBLE
        setMainFormData()

        // Runs after the adapter is rebuilt because validateFields reads the adapter's items.
        validateFields()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        // "imageDownloaded" only redraws the list. Any other action is treated as a field event,
        // and its dao is cast to a field.
        if (eventclick.action.equals("imageDownloaded")){setMainFormData()
        }else{
            val dao = eventclick.dao as ESP_LIB_DynamicFormSectionFieldDAO
            // Before the pending field is replaced, the earlier pending field is stamped with this
            // event's adapter position. The chosen file returns through onActivityResult with
            // request code REQUEST_CHOOSER.
            if (dao.type == 7 || dao.type == 23) { // attachment fields

                if (fieldToBeUpdated != null) {
                    fieldToBeUpdated!!.updatePosition = eventclick.adapterPosition
                }

                fieldToBeUpdated = dao

                ESP_LIB_CommonMethods().onAttachmentFieldClicked(dao, this)

            }

            // Lookup fields open ESP_LIB_ChooseLookUpOption with the field serialized in the
            // bundle. It is started without a request code, so the choice comes back as a
            // SelectedLookupItemEvent instead of an activity result.
            if (dao.type == 13) {
                fieldToBeUpdated = dao
                fieldToBeUpdated!!.updatePosition = eventclick.adapterPosition
                val bundle = Bundle()
                bundle.putSerializable(
                    ESP_LIB_DynamicFormSectionFieldDAO.BUNDLE_KEY,
                    fieldToBeUpdated
                )

                val intent = Intent(bContext, ESP_LIB_ChooseLookUpOption::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

    }

    private val REQUEST_CHOOSER = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_CHOOSER with a non-null Uri goes on to the upload.
        if (resultCode == Activity.RESULT_OK) {

            if (REQUEST_CHOOSER == requestCode) {
                if (data != null) {
                    val uri = data.data
                    if (uri != null) {
                        // Needs the field stored by dataRefreshEvent. A maxVal of 0 or less turns
                        // off the size check. With a value such as 5, the file must pass
                        // getFileSize against 5, or the alert below shows the limit followed by
                        // the MB text.
                        val sizeShouldBeLessThen = fieldToBeUpdated!!.maxVal
                        var isImageSizeOk = true
                        if (sizeShouldBeLessThen > 0){
                            try {
                                isImageSizeOk = ESP_LIB_CommonMethods().getFileSize(ESP_LIB_RealPathUtil.getPath(this, uri),sizeShouldBeLessThen)
                            }catch (ex : Exception){
                                ex.printStackTrace()
                                ESP_LIB_CommonMethods().showAlertMessage("",bContext?.getString(R.string.esp_lib_text_attachment_error),bContext!!)

                            }

                        }
                        if (isImageSizeOk) {
                            try {
                                // A null multipart body means nothing is uploaded. The row
                                // position comes from the result's "position" extra and is 0 if
                                // missing.
                                val multipartBody = ESP_LIB_CommonMethods().UpdateLoadImageForField(uri,this)

                                if (multipartBody != null) {
                                    ESP_LIB_CommonMethods().executeImageUploadApiCall(
                                        multipartBody,
                                        uri,
                                        data.getIntExtra("position", 0),
                                        fieldToBeUpdated,
                                        findViewById<View>(R.id.loadingView),
                                        apiService,
                                        bContext,
                                        findViewById<RecyclerView>(R.id.recyclerView)
                                    )
                                }
                            }catch (ex : Exception){
                                ESP_LIB_CommonMethods().messageBox(
                                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                                    this
                                )
                            }
                        }else{
                            ESP_LIB_CommonMethods().showAlertMessage("", getString(R.string.esp_lib_text_sizeshouldbelessthen) + " " + sizeShouldBeLessThen + " " + getString(R.string.esp_lib_text_mb), this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the chosen lookup item to the pending field and refreshes it in the list. The event
     * is ignored if no field is pending or the item is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSelectedLookupItemEvent(selectedLookupItemEvent: EventTriggers.SelectedLookupItemEvent) {
        val espLibLookupdao = selectedLookupItemEvent.espLibLookupdao
        if (fieldToBeUpdated != null && espLibLookupdao != null) {
            ESP_LIB_CommonMethods()
                .setUpLookUpValues(
                    fieldToBeUpdated!!,
                    espLibLookupdao,
                    findViewById(R.id.recyclerView)
                )
        }
    }

    private fun switchData() {
        // Flags must be set before the adapter is rebuilt, so the new rows draw in the new mode.
        resetData()
        setMainFormData()
    }

    /**
     * Copies the current isViewOnly into each card's profile and multiple flags and into each
     * field's view-only flag.
     */
    private fun resetData() {
        for (item in fieldsCardsListTemp!!) {
            item.isComingFromProfile = isViewOnly
            item.isMultipule = isViewOnly
            if (item.fields != null){
                for (item1 in item.fields!!){
                    item1.isViewOnly = isViewOnly
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun validateFormEvent(validateForm: EventTriggers.ValidateFormEvent) {
        // Validation here runs only when ESP_LIB_ActivityStageDetails reports that it is not open.
        if (!ESP_LIB_ActivityStageDetails.isStageActivityOpen) {
            validateFields()
        }
    }

    /**
     * Reads the adapter's items, which are the same cards as fieldsCardsListTemp. Because && stops
     * early, isValidate is unwrapped only for required, visible fields. Example: three fields with
     * one required, visible and not validated make Save disabled at half alpha. An empty list
     * enables Save.
     */
    private fun validateFields() {
        var allFields = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
        formDataAdapter?.getItems()?.forEach {
            if (it.fields != null)
                allFields.addAll(it.fields!!)
        }

        var isValidated = true
        allFields.forEach {

            if (it.isRequired &&it.isVisible &&  !it.isValidate!!)
                isValidated = false
        }
        if (isValidated) {
            findViewById<AppCompatTextView>(R.id.txtsave).isEnabled = true
            findViewById<AppCompatTextView>(R.id.txtsave).alpha = 1f
        } else {
            findViewById<AppCompatTextView>(R.id.txtsave).isEnabled = false
            findViewById<AppCompatTextView>(R.id.txtsave).alpha = .5f
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMappedAndCalculated(mappedAndCalculatedFields: EventTriggers.MappedAndCalculatedFields) {
        // Any field change that posts this event starts a server round trip that recomputes mapped
        // and calculated values.
        executeMappedAndCalculatedFields()
    }

    /**
     * Sends every field's current value, including hidden fields (unlike getUpdateValues), to the
     * server for calculation. Type 11 and lookup values are encoded the same way as on save. The
     * combined currency text is not written back, and an empty currency value is sent as is.
     */
    fun executeMappedAndCalculatedFields() {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) {
            return
        }

        var realTimeValuesList = ArrayList<ESP_LIB_RealTimeValuesDAO>()
        for (i in fieldsCardsListTemp!!.indices) {
            if (fieldsCardsListTemp!!.get(i).fields == null) continue
            for (j in fieldsCardsListTemp!!.get(i).fields!!.indices) {
                var value = fieldsCardsListTemp!!.get(i).fields!!.get(j).value
                if (fieldsCardsListTemp!!.get(i).fields!!.get(j)!!.type == 11) {
                    value =
                        if (fieldsCardsListTemp!!.get(i).fields!!.get(j)!!.value == null || fieldsCardsListTemp!!.get(i).fields!!.get(j)!!.value!!.isEmpty()) {
                            fieldsCardsListTemp!!.get(i).fields!!.get(j)!!.value
                        } else {
                            fieldsCardsListTemp!!.get(i).fields!!.get(j)!!.value + ":" + fieldsCardsListTemp!!.get(
                                i
                            ).fields!!.get(j)!!.selectedCurrencyId + ":" + fieldsCardsListTemp!!.get(
                                i
                            ).fields!!.get(j)!!.selectedCurrencySymbol
                        }
                }else if (fieldsCardsListTemp!!.get(i).fields!!.get(j)!!.type == 13){
                    if (value != null && value.isNotEmpty()) {
                       value =  fieldsCardsListTemp!!.get(i).fields!!.get(j)!!.id.toString()
                    }
                }
                var dao = ESP_LIB_RealTimeValuesDAO()
                dao.sectionFieldId = fieldsCardsListTemp!!.get(i).fields!!.get(j).sectionCustomFieldId
                dao.value = value
                realTimeValuesList.add(dao)
            }
        }


        // Switches the shared loader to the tinted sub-loader animation. Each exit path below
        // switches it back to the regular loading animation before hiding it.
        findViewById<LottieAnimationView>(R.id.loadinganim)?.setPadding(300,50,300,50)
        findViewById<LottieAnimationView>(R.id.loadinganim).setAnimation(R.raw.sub_loader)
        findViewById<LottieAnimationView>(R.id.loadinganim).setColorFilter(ESP_LIB_CommonMethods().getthemeColor(bContext!!))
        findViewById<LottieAnimationView>(R.id.loadinganim).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.loadinganim).playAnimation()

        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // The try only catches exceptions thrown while building or enqueueing the request. Errors
        // in the response arrive in onFailure, or as a null body in onResponse.
        try {
            apiService?.getRealTimeValues(espLibDynamicformsectiondao!!.id, realTimeValuesList)
                ?.enqueue(object : Callback<ESP_LIB_CalculatedMappedFieldsDAO> {
                    override fun onResponse(
                        call: Call<ESP_LIB_CalculatedMappedFieldsDAO>,
                        response: Response<ESP_LIB_CalculatedMappedFieldsDAO>
                    ) {

                        // Retrofit returns a null body for an unsuccessful response, so any server
                        // error ends up in the message branch.
                        if (response.body() != null) {
                            popluateMapCalResponse(response, espLibDynamicformsectiondao)
                        }else{
                            ESP_LIB_CommonMethods().messageBox(
                                getString(R.string.esp_lib_text_some_thing_went_wrong),
                                bContext
                            )
                        }

                        findViewById<LottieAnimationView>(R.id.loadinganim).setAnimation(R.raw.loading)
                        findViewById<LottieAnimationView>(R.id.loadinganim).cancelAnimation()
                        findViewById<LottieAnimationView>(R.id.loadinganim).playAnimation()
                        findViewById<View>(R.id.loadingView).visibility = View.GONE


                    }

                    override fun onFailure(
                        call: Call<ESP_LIB_CalculatedMappedFieldsDAO>,
                        t: Throwable
                    ) {
                        findViewById<LottieAnimationView>(R.id.loadinganim).setAnimation(R.raw.loading)
                        findViewById<LottieAnimationView>(R.id.loadinganim).cancelAnimation()
                        findViewById<LottieAnimationView>(R.id.loadinganim).playAnimation()
                        findViewById<View>(R.id.loadingView).visibility = View.GONE
                        ESP_LIB_CommonMethods().messageBox(
                            getString(R.string.esp_lib_text_some_thing_went_wrong),
                            bContext
                        )
                    }
                })
        }catch (ex : Exception){
            findViewById<LottieAnimationView>(R.id.loadinganim).setAnimation(R.raw.loading)
            findViewById<LottieAnimationView>(R.id.loadinganim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.loadinganim).playAnimation()
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            ESP_LIB_CommonMethods().messageBox(
                getString(R.string.esp_lib_text_some_thing_went_wrong),
                bContext
            )
        }
    }


    /**
     * For each returned value, only the card whose index equals its sectionIndex is processed.
     * Every field of that card goes through populateCalMapData, and its visibility is set from any
     * conditional entry with the same sectionCustomFieldId. Example: a value with sectionIndex 1
     * touches only the second card. This reads the section's own card list, which shares card
     * objects with the shown list, and the adapter is then rebuilt.
     */
    private fun popluateMapCalResponse(
        response: Response<ESP_LIB_CalculatedMappedFieldsDAO>,
        espLibDynamicformsectiondao: ESP_LIB_DynamicFormSectionDAO?
    ) {
        println("OK IM HERERE 1")
        val values = response.body()?.values
        if (values != null) {
            for (item in values.indices) {
                // With no card list, each value is skipped rather than ending the loop.
                val fieldsCardsList = espLibDynamicformsectiondao?.fieldsCardsList ?: continue
                for (i in fieldsCardsList.indices) {
                    if (values[item].sectionIndex == i) {
                        val fields = fieldsCardsList.get(i).fields ?: continue
                        for (j in fields.indices) {
                            ESP_LIB_CommonMethods().populateCalMapData(
                                values[item],
                                fields.get(j),
                                bContext
                            )

                            val conditionalFields = response.body()?.conditionalFields
                            if (conditionalFields != null) {
                                for (k in conditionalFields.indices) {
                                    println(
                                        "JKLJKLJKL " + (conditionalFields.get(k).sectionCustomFieldId
                                                == fields.get(j).sectionCustomFieldId)
                                    )
                                    if (conditionalFields.get(k).sectionCustomFieldId == fields.get(j).sectionCustomFieldId) {

                                        fields.get(j).isVisible = conditionalFields.get(k).isVisible

                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

        setMainFormData()
    }

    /**
     * A touch that starts outside the focused EditText clears its focus and hides the keyboard.
     * The event is still passed on, so the tap works as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice. Subscribers receive events only between onStart and
        // onStop.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistered while stopped, so events posted while another activity covers this one are
        // not received.
        EventBus.getDefault().unregister(this)
    }
}
