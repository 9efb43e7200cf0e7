/*
 * Lets the user pick one or more source platforms for an activity and, for each one picked, choose
 * a cascade of objects (board then job/tactic for source system 0; project then requirement then
 * deliverable for source system 5). Choices are written into the sourceMap that the fragment
 * shares with its host, keyed by the strings from getPlatformProviderId. Platform lists and object
 * lists arrive through provider callbacks. Each object field opens ActivitySelectionActivity, and
 * the picked item comes back through onActivityResult. setRelevantActivity must run before any
 * other step, because title checks, owner lookup, button state and job/tactic resets are all
 * delegated to the host activity.
 */
package com.lormetra.indicators.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.android.stemexeframework.StemexeDataProvider
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.indicators.R
import com.lormetra.indicators.activities.ActivitySelectionActivity
import com.lormetra.indicators.activities.AddActivity
import com.lormetra.indicators.activities.AddActivityFollowing
import com.lormetra.indicators.data.models.ActivityTag
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.data.models.SourceSystem
import com.lormetra.indicators.data.models.base.MainResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.lormetra.indicators.views.TagInputView
import com.lormetra.indicators.views.multiselectspinner.MultiSelectSpinnerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.nex3z.flowlayout.FlowLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * sourceMap belongs to the host and is changed in place here: an entry is added when a platform
 * section is shown and removed when it is hidden. editData is non-null only when an existing
 * record is edited, which turns on the prefill paths.
 */
class PlatformFragment(
    private val sourceMap: HashMap<String, SourceSystem>,
    private val editData: IndicatorStemexDetails?
) :
    Fragment() {

    /**
     * Used when the system re-creates the fragment; its host activity then builds the form again
     * with a new fragment on its own sourceMap, which replaces this one.
     */
    constructor() : this(hashMapOf(), null)

    /**
     * setRelevantActivity sets exactly one of these two. Every host helper below tries addActivity
     * first and otherwise uses addActivityFollowing with !!.
     */
    private var addActivity: AddActivity? = null
    private var addActivityFollowing: AddActivityFollowing? = null
    /**
     * Latest lists from the provider callbacks. They are kept so that an id returned by the
     * selection screen can be mapped back to the provider item that loads the next level.
     */
    private var boardList: ArrayList<StemexeProviderData>? = null
    private var projectList: ArrayList<StemexeProviderData>? = null
    private var requirementList: ArrayList<StemexeProviderData>? = null
    /**
     * Every provider the host returned for "ActivitySource". It is kept so that reInitializeBoard
     * can find the board provider again later.
     */
    private var mainPlatformList: ArrayList<StemexeDataProvider>? = null
    /**
     * Each selection list is rebuilt whenever its field's click listener is set up, and sent whole
     * as DATA_SET to the selection screen. addCheckedItemInList moves the check mark after a
     * result comes back.
     */
    private val boardSelectionList = arrayListOf<SelectionModel>()
    private val jobSelectionList = arrayListOf<SelectionModel>()
    private val projectSelectionList = arrayListOf<SelectionModel>()
    private val requirementSelectionList = arrayListOf<SelectionModel>()
    private val deliverableSelectionList = arrayListOf<SelectionModel>()
    /**
     * Indexes into the provider list, in the same order as the chips in chip_container. It is null
     * rather than empty when nothing is selected.
     */
    internal var holdPositionList: ArrayList<Int>? = null

    companion object {
        /**
         * Same value that getPlatformProviderId(5) returns, which is the sourceMap key for source
         * system 5.
         */
        private const val PLANNEXE_PROVIDER_ID = "1"

        @Suppress("unused")
        private const val ENGAGEMENT_PRO_PROVIDER_ID = "2"

        @Suppress("unused")
        private const val OPPORTUNITY_PRO_PROVIDER_ID = "3"
        /**
         * Written as sourceObjectTypeId for both source systems once their first-level list loads
         * with at least one item.
         */
        private const val DEFAULT_SOURCE_OBJECT_TYPE_ID = 1

        @JvmStatic
        fun newInstance(
            sourceMap: HashMap<String, SourceSystem>,
            editData: IndicatorStemexDetails?
        ): PlatformFragment {
            return PlatformFragment(sourceMap, editData)
        }

        /**
         * Maps a source system id to a display name. Null or any unlisted id gives an empty
         * string.
         */
        fun getPlatformName(sourceSystemId: Int?): String {
            return when (sourceSystemId) {
                0 -> "SimpleStrata"
                5 -> "PlanneXe"
                1 -> "Request"
                2 -> "Engagement Pro"
                3 -> "Opportunity Pro"
                else -> ""
            }
        }

        /**
         * Only ids 0 and 5 have a key. These strings are matched against provider ids and used as
         * sourceMap keys. Every other id, null included, gives an empty string, which matches only
         * a provider whose id is itself empty.
         */
        fun getPlatformProviderId(sourceSystemId: Int?): String {
            return when (sourceSystemId) {
                0 -> "SS"
                5 -> "1"
                else -> ""
            }
        }
    }

    /**
     * The host must be AddActivity or AddActivityFollowing. Any other host makes the cast throw
     * ClassCastException.
     */
    private fun setRelevantActivity() {
        requireActivity().let {
            when (it) {
                is AddActivity -> addActivity = it
                else -> addActivityFollowing = it as AddActivityFollowing
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_platform, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initView: initView starts loads whose callbacks, and the handlers they
        // set up, call into the host through the two fields set here.
        setRelevantActivity()
        initView()
    }

    private fun initView() {
        // The frame and the arrow image share one listener, so a tap on either opens the spinner.
        requireView().findViewById<FrameLayout>(R.id.root_link_spinner).setOnClickListener(
            actionPerformOnSpinner
        )
        requireView().findViewById<ImageView>(R.id.link_drop_down_image).setOnClickListener(
            actionPerformOnSpinner
        )
        // When the spinner opens, the label moves to the top in the primary-dark colour and the
        // border is highlighted. When it closes, the border and label colour are restored, and
        // changeLabels moves the label back to the middle only when no chip is left.
        requireView().findViewById<MultiSelectSpinnerView>(R.id.platform_spinner).setListener(object : MultiSelectSpinnerView.StateChangeListener {
            override fun onDropDownOpen() {
                gone(requireView().findViewById<TextView>(R.id.middle_label))
                visible(requireView().findViewById<TextView>(R.id.top_label))
                requireView().findViewById<RelativeLayout>(R.id.link_spinner_background_container)
                    .background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.round_rect_shape_inner_mim_selected
                )
                requireView().findViewById<TextView>(R.id.top_label).setTextColor(getResourceColorByAttr(requireContext(),R.attr.colorPrimaryDark))
            }
            override fun onDropDownClose() {
                changeLabels()
                requireView().findViewById<RelativeLayout>(R.id.link_spinner_background_container)
                    .background =  ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.round_rect_shape_inner_mim_un_selected
                )
                requireView().findViewById<TextView>(R.id.top_label).setTextColor(ContextCompat.getColor(requireContext(),R.color.gray))
            }
        })
        initTagView()
        setupPlatforms()
    }

    /**
     * Public entry point that only starts the tag download.
     */
    fun initTagView(){
        fetchTagsFromServer()
    }
    private fun fetchTagsFromServer(){
        // Sends the access token stored under SIMPLE_STRATA_ACCESS_TOKEN along with an empty
        // second argument. The response fills the tag input view asynchronously.
        val call = RestClient.getClient(null, false)
            .getActivityTags(IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),"")
        call.enqueue(object: Callback<MainResponse<List<ActivityTag>>> {
            override fun onResponse(
                call: Call<MainResponse<List<ActivityTag>>>,
                response: Response<MainResponse<List<ActivityTag>>>
            ) {
                // A failed request leaves the tag view uninitialised, and so does a view that is
                // gone by then (the user left the screen).
                if (response.isSuccessful && response.body() != null && view != null){
                    requireView().findViewById<TagInputView>(R.id.tag_input_view).initView(response.body()!!.responseResult, childFragmentManager)
                }
            }

            // A network failure is ignored, so the tag view keeps whatever state it had.
            override fun onFailure(call: Call<MainResponse<List<ActivityTag>>>, t: Throwable) {

            }

        })
    }

    /**
     * Inside let, it is the platform spinner. After let, it is the view that was tapped. The
     * tapped view is made focusable only long enough to request focus and then set back to
     * non-focusable.
     */
    private val actionPerformOnSpinner = View.OnClickListener {
        requireView().findViewById<MultiSelectSpinnerView>(R.id.platform_spinner) .let {
            it.performClick()
        }
        it.isFocusable = true
        it.isFocusableInTouchMode = true
        it.requestFocus()
        it.isFocusable = false
        it.isFocusableInTouchMode = false
    }

    /**
     * Does nothing when IndicatorConfig.host is null. A provider with a null title makes title!!
     * throw. In the spinner callback, a provider that is no longer selected, has one of the two
     * known ids, and still has a sourceMap entry was just unchecked and is hidden. The chips are
     * then rebuilt. Example: with providers [id "SS", id "1"] both selected, unchecking the first
     * gives positions [1]. Index 0 is hidden and its entry removed, and the chip for index 1 is
     * rebuilt. Its section stays loaded because it is already visible.
     */
    private fun setupPlatforms() {
        IndicatorConfig.host?.getDataProviders("ActivitySource") { platforms ->
            mainPlatformList = platforms
            val platformsArray = arrayListOf<String>().apply { platforms?.forEach { add(it.title!!) } }
            requireView().findViewById<MultiSelectSpinnerView>(R.id.platform_spinner).let {
                it.buildCheckedSpinner(platformsArray) { selectedPositionList, _ ->
                    platforms?.forEachIndexed { index, platform ->
                        if (index !in selectedPositionList && (platform.providerId == getPlatformProviderId(0) || platform.providerId == getPlatformProviderId(5)) && sourceMap.containsKey(platform.providerId!!)) {
                            hidePlatformsVisibility(platform)
                        }
                    }
                    holdPositionList = selectedPositionList
                    actionPerformOnPlatformSelection(selectedPositionList, platforms)
                }
            }
            // Edit mode prefills only after the spinner is built, because the prefill selects
            // spinner items by title.
            if (editData != null) {
                initEditView(platforms)
            }
        }
    }

    /**
     * Rebuilds holdPositionList from the edited record's source systems, in record order. Ids
     * other than 0 and 5 are skipped, as is any system whose provider key is not among the loaded
     * providers. Chips and sections are then built as if the user had picked those positions.
     */
    private fun initEditView(platformsArray: ArrayList<StemexeDataProvider>?){
        editData?.tags?.let {
            if(it.size>0) {
                requireView().findViewById<TagInputView>(R.id.tag_input_view).addTags(it)
            }
        }
        visible(requireView().findViewById<TextView>(R.id.top_label))
        gone(requireView().findViewById<TextView>(R.id.middle_label))
        holdPositionList = arrayListOf()
        editData?.sourceSystemList?.forEach { system ->
            when(system.sourceSystemId){
                0,5 ->{
                    val position = platformsArray?.find { it.providerId == getPlatformProviderId(system.sourceSystemId)}
                    position?.let { p-> platformsArray.indexOf(p).let { it1 -> holdPositionList?.add(it1) } }
                }else->{}
            }
        }
        holdPositionList?.let {
            actionPerformOnPlatformSelection(it, platformsArray)
        }
    }

    internal fun actionPerformOnPlatformSelection(
        selectedPositionList: ArrayList<Int>,
        platformArray: ArrayList<StemexeDataProvider>?
    ) {
        // All chips are recreated from the position list on every call. configPlatform's
        // visibility check keeps already shown sections from loading again.
        requireView().findViewById<FlowLayout>(R.id.chip_container).removeAllViews()
        selectedPositionList.forEach { it ->
            val chip = layoutInflater.inflate(
                R.layout.platform_chip_view,
                requireView().findViewById(R.id.chip_container),
                false
            )
            val tv = chip.findViewById<TextView>(R.id.text)
            // A position outside platformArray makes get throw. A null platformArray gives null
            // data, and configPlatform then does nothing.
            val data = platformArray?.get(it)
            tv.text = platformArray?.get(it)?.title
            if(editData!=null){
                // In edit mode each chip also ticks its spinner item by title, so the spinner
                // matches the prefilled chips.
                requireView().findViewById<MultiSelectSpinnerView>(R.id.platform_spinner).selectSpecificItem(tv.text.toString())
            }
            configPlatform(data)
            // Tapping a chip's text removes that platform: it unticks the spinner item, finds the
            // provider by title (get(0) throws if no title matches), hides that platform's section
            // and removes the chip.
            tv.setOnClickListener {tv ->
                tv as TextView
                // The text view must be a direct child of the chip's root. Its parent is then the
                // view that chip_container holds, and that view's index finds the matching
                // position.
                val viewGroup = tv.parent as ViewGroup
                requireView().findViewById<MultiSelectSpinnerView>(R.id.platform_spinner).unSelectSpecificItem(tv.text.toString())
                val spData = platformArray?.filter { data -> data.title == tv.text.toString() }?.get(0)
                hidePlatformsVisibility(spData)
                // Positions are kept in the same order as the chips
                holdPositionList?.removeAt(
                    requireView().findViewById<FlowLayout>(
                        R.id.chip_container
                    ).indexOfChild(viewGroup)
                )
                // An emptied list goes back to null, the same "nothing selected" state that
                // resetAllPlatforms sets.
                holdPositionList?.let {
                    if (it.isEmpty()) {
                        holdPositionList = null
                    }
                }
                requireView().findViewById<FlowLayout>(R.id.chip_container).removeView(viewGroup)
                changeLabels()
            }
            requireView().findViewById<FlowLayout>(R.id.chip_container).addView(chip)
        }
    }

    /**
     * A section is set up only while it is GONE, so each show starts a single load. A new
     * SourceSystem replaces any entry already under that key. A provider with any other id is
     * ignored.
     */
    private fun configPlatform(platform: StemexeDataProvider?) {
        when (platform?.providerId) {
            getPlatformProviderId(0) -> {
                if (requireView().findViewById<LinearLayout>(R.id.ss_root).visibility == View.GONE) {
                    visible(requireView().findViewById<LinearLayout>(R.id.ss_root))
                    sourceMap[getPlatformProviderId(0)] = SourceSystem(0)
                    actionPerformOnSimpleStrataSelected(platform!!)
                }
            }
            getPlatformProviderId(5) -> {
                if (requireView().findViewById<LinearLayout>(R.id.plannexe_root).visibility == View.GONE) {
                    visible(requireView().findViewById<LinearLayout>(R.id.plannexe_root))
                    sourceMap[getPlatformProviderId(5)] = SourceSystem(5)
                    actionPerformOnPlannexeSelected(platform!!)
                }
            }

        }
    }

    /**
     * Clears the section of the removed platform and drops its sourceMap entry. Removing system 0
     * turns the button off only when system 5 is also absent, and otherwise leaves it unchanged.
     * Removing system 5 sets the button to whether system 0 remains. A null provider or an unknown
     * id resets both platforms.
     */
    internal fun hidePlatformsVisibility(platform: StemexeDataProvider?) {
        when (platform?.providerId) {
            getPlatformProviderId(0) -> {
                gone(requireView().findViewById<LinearLayout>(R.id.ss_root))
                resetBoardData()
                resetJobTacticData(true)
                sourceMap.remove(getPlatformProviderId(0))
                if (!sourceMap.containsKey(getPlatformProviderId(5))) {
                    changeButtonStatus(false)
                }
            }
            getPlatformProviderId(5) -> {
                gone(requireView().findViewById<LinearLayout>(R.id.plannexe_root))
                resetProjectData()
                resetRequirementData(true)
                resetDeliverableData(true)
                sourceMap.remove(getPlatformProviderId(5))
                if(!sourceMap.containsKey(getPlatformProviderId(0))){
                    changeButtonStatus(false)
                }else{
                    changeButtonStatus(true)
                }
            }
            else -> {
                resetAllPlatforms()
            }
        }
    }

    /**
     * Public full reset of both sections, the chips and the button. With changeLabel true it also
     * restores the middle label and unticks every spinner item.
     */
    fun resetAllPlatforms(changeLabel: Boolean = false){
        requireView().findViewById<FlowLayout>(R.id.chip_container).removeAllViews()
        holdPositionList = null
        gone(requireView().findViewById<LinearLayout>(R.id.ss_root))
        gone(requireView().findViewById<LinearLayout>(R.id.plannexe_root))
        resetBoardData()
        resetJobTacticData(true)
        resetProjectData()
        resetRequirementData(true)
        resetDeliverableData(true)
        sourceMap.remove(getPlatformProviderId(0))
        sourceMap.remove(getPlatformProviderId(5))
        changeButtonStatus(false)
        if(changeLabel) {
            changeLabels()
            requireView().findViewById<MultiSelectSpinnerView>(R.id.platform_spinner)
                .unSelectAnySelectedItem()
        }
    }

    /**
     * Only moves the label to the middle when there are no chips. The move to the top happens in
     * onDropDownOpen and initEditView.
     */
    private fun changeLabels(){
        if(requireView().findViewById<FlowLayout>(
                R.id.chip_container
            ).childCount == 0){
            visible(requireView().findViewById<TextView>(R.id.middle_label))
            gone(requireView().findViewById<TextView>(R.id.top_label))
        }
    }

    /**
     * The button is turned off while projects load, and only if a title exists. The provider is
     * asked with an empty argument. For a non-empty list, tenant id and object type are stored,
     * and tenatId must be numeric for toInt. With exactly one project, the field is filled and
     * locked and its requirements load at once, so the edit prefill is skipped. With more than one
     * project in edit mode, the prefill comes from the edited record. An empty list clears the
     * project and shows a toast.
     */
    private fun actionPerformOnPlannexeSelected(plannexe: StemexeDataProvider) {
        showProgress(this)
        if(isTitleAdded()){
            changeButtonStatus(false)
        }
        plannexe.onGetProviderData?.invoke(""){ data, _ ->
            hideProgress()
            projectList = data
            projectList?.let {
                if (it.size > 0) {
                    sourceMap[getPlatformProviderId(5)]?.apply {
                        sourceTenantId = plannexe.tenatId?.toInt()
                        sourceObjectTypeId = DEFAULT_SOURCE_OBJECT_TYPE_ID
                        sourceObjectTypeLabel = getString(R.string.project)
                    }
                    if(it.size == 1){
                        requireView().findViewById<TextInputLayout>(R.id.plannexe_project_input_layout).boxBackgroundColor =  ContextCompat.getColor(
                            requireContext(),
                            R.color.dimmed_field_color
                        )
                        requireView().findViewById<TextInputEditText>(R.id.plannexe_project_edit_text).setText(it[0].title)
                        requireView().findViewById<TextInputEditText>(R.id.plannexe_project_edit_text).isEnabled = false
                        sourceMap[getPlatformProviderId(5)]?.apply {
                            sourceObjectId = it[0].objectId?.toInt()
                            sourceObjectLabel = it[0].title
                        }
                        if(isTitleAdded()){
                            changeButtonStatus(true)
                        }
                        // Re-enabling the button above only when a title exists keeps the button
                        // tied to the title check as well as to the project.
                        handleRequirement(projectList!![0])
                    }else if(editData != null){
                        setupProjectOnEdit()
                    }
                    setupClickListenerForProject(
                        it,
                        "Projects",
                        sourceMap[getPlatformProviderId(5)] ?. sourceObjectId
                    )
                } else
                    resetProjectData(false, true)
            }
        }
    }

    /**
     * Fills the project from the edited record and turns the button on without checking the title.
     * If that project is no longer in projectList, handleRequirement gets null and only hides the
     * progress indicator.
     */
    private fun setupProjectOnEdit() {
        val data = editData?.sourceSystemList?.firstOrNull { it.sourceSystemId == 5 }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_project_edit_text).setText(data?.sourceObjectLabel)
        sourceMap[getPlatformProviderId(5)]?.apply {
            sourceObjectId = data?.sourceObjectId
            sourceObjectLabel = data?.sourceObjectLabel
        }
        val requiredData = projectList?.firstOrNull { it.objectId?.toInt() == data?.sourceObjectId }
        handleRequirement(requiredData)
        changeButtonStatus(true)
    }

    /**
     * Clears the project fields but not the tenant or object type id. With the default arguments
     * the field stays visible and no toast is shown.
     */
    private fun resetProjectData(hideField:Boolean =false,showErrorMessage:Boolean =false){
        sourceMap[getPlatformProviderId(5)]?.apply {
            sourceObjectId = null
            sourceObjectTypeLabel = null
            sourceObjectLabel = null
        }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_project_edit_text).text?.clear()
        if(showErrorMessage) showError(this,Error(ErrorType.TOAST,"No Project Available!"))
        if(hideField) gone(requireView().findViewById<TextInputLayout>(R.id.plannexe_project_input_layout))
    }

    /**
     * Item ids must be non-null numeric strings for toInt. The item whose id equals objectId
     * starts checked, and none does when objectId is null. All selection screens share request
     * code 1201, so handlePlatformSelection tells the results apart only by the FOR_* flag that it
     * reads back from the result intent.
     */
    private fun setupClickListenerForProject(
        data: ArrayList<StemexeProviderData>,
        toolbarTitle: String,
        objectId: Int?
    ) {
        projectSelectionList.clear()
        data.forEach {
            projectSelectionList.add(SelectionModel(
                it.objectId!!.toInt(),
                it.title!!,
                objectId != null && objectId == it.objectId!!.toInt()
            ))
        }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_project_edit_text).setOnClickListener {
            val intent = Intent(requireContext(), ActivitySelectionActivity::class.java)
            intent.putExtra("FOR_PROJECTS", true)
            intent.putExtra("DATA_SET", projectSelectionList)
            intent.putExtra("TOOLBAR_LABEL", toolbarTitle)
            startActivityForResult(intent, 1201)
        }
    }
    /**
     * A null project, or one without onGetData, only hides the progress indicator. Otherwise the
     * project's object id is passed to load requirements, which fill the Level2 fields of the
     * system 5 entry.
     */
    private fun handleRequirement(selectedProject: StemexeProviderData?) {
        showProgress(this)
        val onGetData = selectedProject?.onGetData
        if (selectedProject != null && onGetData != null) {
            onGetData.invoke(
                selectedProject.objectId!!
            ) { data, _ ->
                hideProgress()
                requirementList = data
                requirementList?.let {
                    if (it.size > 0) {
                        visible(requireView().findViewById<TextInputLayout>(R.id.plannexe_requirement_input_layout))
                        sourceMap[getPlatformProviderId(5)]?.apply {
                            sourceObjectTypeLabelLevel2 = getString(R.string.requirement)
                        }
                        // The edited record's requirement is reapplied only while the project it
                        // belongs to is the one selected. After a switch to another project, the
                        // old requirement is not restored.
                        if(editData != null && selectedProject.objectId?.toInt() == editData.sourceSystemList?.firstOrNull { s -> s.sourceSystemId == 5 }?.sourceObjectId){
                            setupRequirementOnEdit()
                        }
                        setupClickListenerForRequirement(
                            it,
                            "Requirements",
                            sourceMap[getPlatformProviderId(5)] ?. sourceObjectIdLevel2
                        )
                    } else resetRequirementData(true,"No Requirement Available!")
                }
            }
        } else {
            hideProgress()
        }
    }

    /**
     * Fills the requirement from the edited record, then looks it up in requirementList so that
     * its deliverables can load. If it is not found, handleDeliverables gets null and only hides
     * the progress indicator.
     */
    private fun setupRequirementOnEdit() {
        val data = editData?.sourceSystemList?.firstOrNull { it.sourceSystemId == 5 }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_requirement_edit_text).setText(data?.sourceObjectLabelLevel2)
        sourceMap[getPlatformProviderId(5)]?.apply {
            sourceObjectIdLevel2 = data?.sourceObjectIdLevel2
            sourceObjectLabelLevel2 = data?.sourceObjectLabelLevel2
        }
        val requiredData = requirementList?.firstOrNull { it.objectId?.toInt() == data?.sourceObjectIdLevel2 }
        handleDeliverables(requiredData)
    }

    /**
     * Clears only the Level2 fields. A non-empty message is shown as a toast.
     */
    private fun resetRequirementData(hideField:Boolean =false,showMessage:String =""){
        sourceMap[getPlatformProviderId(5)]?.apply {
            sourceObjectIdLevel2 = null
            sourceObjectTypeLabelLevel2 = null
            sourceObjectLabelLevel2 = null
        }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_requirement_edit_text).text?.clear()
        if(showMessage.isNotEmpty()) showError(this, Error(ErrorType.TOAST,showMessage))
        if(hideField) gone(requireView().findViewById<TextInputLayout>(R.id.plannexe_requirement_input_layout))
    }

    /**
     * Same pattern as the project listener, with FOR_REQUIREMENTS as the flag that is read back.
     */
    private fun setupClickListenerForRequirement(
        data: ArrayList<StemexeProviderData>,
        toolbarTitle: String,
        objectId: Int?
    ) {
        requirementSelectionList.clear()
        data.forEach {
            requirementSelectionList.add(SelectionModel(
                it.objectId!!.toInt(),
                it.title!!,
                objectId != null && objectId == it.objectId!!.toInt()
            ))
        }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_requirement_edit_text).setOnClickListener {
            val intent = Intent(requireContext(), ActivitySelectionActivity::class.java)
            intent.putExtra("FOR_REQUIREMENTS", true)
            intent.putExtra("DATA_SET", requirementSelectionList)
            intent.putExtra("TOOLBAR_LABEL", toolbarTitle)
            startActivityForResult(intent, 1201)
        }
    }

    /**
     * Loads deliverables for the given requirement into the Level3 fields. The list is not kept in
     * a field, so a later deliverable result updates only the id and label.
     */
    private fun handleDeliverables(selectedRequirement: StemexeProviderData?) {
        showProgress(this)
        val onGetData = selectedRequirement?.onGetData
        if (selectedRequirement != null && onGetData != null) {
            onGetData.invoke(
                selectedRequirement.objectId!!
            ) { data, _ ->
                hideProgress()
                if (data.size > 0) {
                    visible(requireView().findViewById<TextInputLayout>(R.id.plannexe_deliverable_input_layout))
                    sourceMap[getPlatformProviderId(5)]?.apply {
                        sourceObjectTypeLabelLevel3 = getString(R.string.deliverable)
                    }
                    // In edit mode the edited record's deliverable is written on every load.
                    if(editData != null){
                        setupDeliverableOnEdit()
                    }
                    setupClickListenerForDeliverable(
                        data,
                        "Deliverables",
                        sourceMap[getPlatformProviderId(5)]?.sourceObjectIdLevel3
                    )
                } else resetDeliverableData(true,"No Deliverable Available!")
            }
        }else{
            hideProgress()
        }
    }

    /**
     * Copies the Level3 id and label of the edited record into the field and the system 5 entry.
     */
    private fun setupDeliverableOnEdit() {
        val data = editData?.sourceSystemList?.firstOrNull {it.sourceSystemId == 5 }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_deliverable_edit_text).setText(data?.sourceObjectLabelLevel3)
        sourceMap[getPlatformProviderId(5)]?.apply {
            sourceObjectIdLevel3 = data?.sourceObjectIdLevel3
            sourceObjectLabelLevel3 = data?.sourceObjectLabelLevel3
        }
    }

    /**
     * Clears only the Level3 fields. A non-empty message is shown as a toast.
     */
    private fun resetDeliverableData(hideField:Boolean =false,showMessage:String =""){
        sourceMap[getPlatformProviderId(5)]?.apply {
            sourceObjectIdLevel3 = null
            sourceObjectLabelLevel3 = null
            sourceObjectTypeLabelLevel3 = null
        }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_deliverable_edit_text).text?.clear()
        if(showMessage.isNotEmpty()) showError(this,Error(ErrorType.TOAST,showMessage))
        if(hideField) gone(requireView().findViewById<TextInputLayout>(R.id.plannexe_deliverable_input_layout))
    }

    /**
     * Same pattern as the project listener, with FOR_DELIVERABLES as the flag that is read back.
     */
    private fun setupClickListenerForDeliverable(
        data: ArrayList<StemexeProviderData>,
        toolbarTitle: String,
        objectId: Int?
    ) {
        deliverableSelectionList.clear()
        data.forEach {
            deliverableSelectionList.add(SelectionModel(
                it.objectId!!.toInt(),
                it.title!!,
                objectId != null && objectId == it.objectId!!.toInt()
            ))
        }
        requireView().findViewById<TextInputEditText>(R.id.plannexe_deliverable_edit_text).setOnClickListener {
            val intent = Intent(requireContext(), ActivitySelectionActivity::class.java)
            intent.putExtra("FOR_DELIVERABLES", true)
            intent.putExtra("DATA_SET", deliverableSelectionList)
            intent.putExtra("TOOLBAR_LABEL", toolbarTitle)
            startActivityForResult(intent, 1201)
        }
    }

    /**
     * If a title exists and system 5 is not selected, the button goes on before the boards load,
     * because system 0 does not need an object chosen for isPlatformDataAdded. Without an owner id
     * nothing loads and a toast asks for it, but the sourceMap entry added by configPlatform stays
     * in place.
     */
    private fun actionPerformOnSimpleStrataSelected(strataJson: StemexeDataProvider) {
        if(isTitleAdded() && !sourceMap.containsKey(getPlatformProviderId(5))){
            changeButtonStatus(true)
        }
        if (getOwnerId() != null) {
            showProgress(this)
            strataJson.onGetProviderData?.invoke(getOwnerId()!!){ data, _ ->
                hideProgress()
                boardList = data
                boardList?.let {
                    if (it.size > 0) {
                        sourceMap[getPlatformProviderId(0)]?.apply {
                            sourceTenantId = strataJson.tenatId?.toInt()
                            sourceObjectTypeId = DEFAULT_SOURCE_OBJECT_TYPE_ID
                            // The object type label is taken from the board field's hint text, not
                            // from a string resource.
                            sourceObjectTypeLabel = requireView().findViewById<TextInputLayout>(R.id.ss_board_input_layout).hint.toString()
                        }

                        // A single board is filled in, locked, and its job/tactics load at once.
                        // With more than one board in edit mode, the prefill comes from the edited
                        // record.
                        if(it.size == 1){
                            requireView().findViewById<TextInputLayout>(R.id.ss_board_input_layout).boxBackgroundColor =  ContextCompat.getColor(
                                requireContext(),
                                R.color.dimmed_field_color
                            )
                            requireView().findViewById<TextInputEditText>(R.id.ss_board_edit_text).setText(it[0].title)
                            requireView().findViewById<TextInputEditText>(R.id.ss_board_edit_text).isEnabled = false
                            sourceMap[getPlatformProviderId(0)]?.apply {
                                sourceObjectId = it[0].objectId?.toInt()
                                sourceObjectLabel = it[0].title
                            }
                            handleJobTactic(boardList!![0])
                        }else if(editData != null){
                            setupBoardOnEdit()
                        }
                        setupClickListenerForBoard(
                            it,
                            getString(R.string.boards),
                            sourceMap[getPlatformProviderId(0)]?.sourceObjectId
                        )
                    }
                    else
                        resetBoardData(true,true)
                }
            }
        } else
            showError(this, Error(ErrorType.TOAST, "Assign To required!"))
    }

    /**
     * Fills the board from the edited record and loads job/tactics for it. If the board is not in
     * boardList, only the progress indicator toggles.
     */
    private fun setupBoardOnEdit() {
        val data = editData?.sourceSystemList?.firstOrNull { it.sourceSystemId == 0 }
        requireView().findViewById<TextInputEditText>(R.id.ss_board_edit_text).setText(data?.sourceObjectLabel)
        sourceMap[getPlatformProviderId(0)]?.apply {
            sourceObjectId = data?.sourceObjectId
            sourceObjectLabel = data?.sourceObjectLabel
        }
        val requiredData = boardList?.firstOrNull { it.objectId?.toInt() == data?.sourceObjectId }
        handleJobTactic(requiredData)
    }

    /**
     * Clears the board fields. The boolean arguments hide the field and show the "No Board" toast.
     */
    private fun resetBoardData(hideField:Boolean =false,showErrorMessage:Boolean =false){
        sourceMap[getPlatformProviderId(0)]?.apply {
            sourceObjectId = null
            sourceObjectLabel = null
            sourceObjectTypeLabel = null
        }
        requireView().findViewById<TextInputEditText>(R.id.ss_board_edit_text).text?.clear()
        if(showErrorMessage) showError(this,Error(ErrorType.TOAST,"No Board Available!"))
        if(hideField) gone(requireView().findViewById<TextInputLayout>(R.id.ss_board_input_layout))
    }

    /**
     * Same pattern as the project listener, with FOR_BOARDS as the flag that is read back.
     */
    private fun setupClickListenerForBoard(
        data: ArrayList<StemexeProviderData>,
        toolbarTitle: String,
        sourceObjectId: Int?
    ) {
        boardSelectionList.clear()
        data.forEach {
            boardSelectionList.add(SelectionModel(
                it.objectId!!.toInt(),
                it.title!!,
                sourceObjectId != null && sourceObjectId == it.objectId!!.toInt()
            ))
        }
        requireView().findViewById<TextInputEditText>(R.id.ss_board_edit_text).setOnClickListener {
            val intent = Intent(requireContext(), ActivitySelectionActivity::class.java)
            intent.putExtra("FOR_BOARDS", true)
            intent.putExtra("DATA_SET", boardSelectionList)
            intent.putExtra("TOOLBAR_LABEL", toolbarTitle)
            startActivityForResult(intent, 1201)
        }
    }

    /**
     * The elvis branch runs only when the board or its onGetData is null, and then just hides the
     * progress indicator. The field hint and the Level2 type label both come from the first item's
     * "tacticLabelText" extra.
     */
    private fun handleJobTactic(selectedBoard: StemexeProviderData?) {
        showProgress(this)
        selectedBoard?.onGetData?.invoke("ActivityBoardTactics"){ data, _ ->
            hideProgress()
            if (data.size > 0) {
                visible(requireView().findViewById<TextInputLayout>(R.id.ss_job_input_layout))
                requireView().findViewById<TextInputLayout>(R.id.ss_job_input_layout).hint =
                    data[0].extraData?.get("tacticLabelText")
                sourceMap[getPlatformProviderId(0)]?.apply {
                    sourceObjectTypeLabelLevel2 = requireView().findViewById<TextInputLayout>(R.id.ss_job_input_layout).hint.toString()
                }
                // The edited record's job/tactic is reapplied only while its own board is the one
                // selected.
                if(editData != null && selectedBoard?.objectId?.toInt() == editData.sourceSystemList?.firstOrNull { s -> s.sourceSystemId == 0 }?.sourceObjectId){
                    setJobOnEdit()
                }
                // Besides id and title, each job/tactic item carries its unit, weight and
                // condition extras into the selection screen.
                setupClickListenerForJob(data, data[0].extraData?.get("tacticsLabelText") ?: "",sourceMap[getPlatformProviderId(0)]?.sourceObjectIdLevel2)
            } else resetJobTacticData(true,true)
        } ?: hideProgress()
    }

    /**
     * The edited record's Level2 type label replaces the hint set from the loaded list.
     */
    private fun setJobOnEdit(){
        val data = editData?.sourceSystemList?.firstOrNull {it.sourceSystemId == 0 }
        requireView().findViewById<TextInputLayout>(R.id.ss_job_input_layout).hint = data?.sourceObjectTypeLabelLevel2
        requireView().findViewById<TextInputEditText>(R.id.ss_job_edit_text).setText(data?.sourceObjectLabelLevel2)
        sourceMap[getPlatformProviderId(0)]?.apply {
            sourceObjectIdLevel2= data?.sourceObjectIdLevel2
            sourceObjectLabelLevel2= data?.sourceObjectLabelLevel2
        }
    }

    /**
     * Besides clearing the Level2 fields of the system 0 entry, this always tells the host to
     * reset its own job/tactic data. That makes it part of every board change and every platform
     * reset.
     */
    private fun resetJobTacticData(hideField:Boolean =false,showErrorMessage:Boolean =false){
        sourceMap[getPlatformProviderId(0)]?.apply {
            sourceObjectIdLevel2 = null
            sourceObjectTypeLabelLevel2 = null
            sourceObjectLabelLevel2 = null
        }
        requireView().findViewById<TextInputEditText>(R.id.ss_job_edit_text).text?.clear()
        if(showErrorMessage) showError(this,Error(ErrorType.TOAST,"No Job/Tactic Available!"))
        if(hideField) gone(requireView().findViewById<TextInputLayout>(R.id.ss_job_input_layout))
        addActivity.let {
            it?.resetJobTacticData()
        } ?: kotlin.run {
            addActivityFollowing!!.resetJobTacticData()
        }
    }

    private fun setupClickListenerForJob(
        data: ArrayList<StemexeProviderData>,
        toolbarTitle: String,
        sourceObjectId: Int?
    ) {
        jobSelectionList.clear()
        data.forEach {
            jobSelectionList.add(SelectionModel(
                it.objectId!!.toInt(),
                it.title!!,
                sourceObjectId != null && sourceObjectId == it.objectId!!.toInt(),
                it.extraData?.get("unit"),
                it.extraData?.get("weight"),
                it.extraData?.get("condition")
            ))
        }
        requireView().findViewById<TextInputEditText>(R.id.ss_job_edit_text).setOnClickListener {
            val intent = Intent(requireContext(), ActivitySelectionActivity::class.java)
            intent.putExtra("FOR_JOBS_TACTIC", true)
            intent.putExtra("DATA_SET", jobSelectionList)
            intent.putExtra("TOOLBAR_LABEL", toolbarTitle)
            startActivityForResult(intent, 1201)
        }
    }

    /**
     * Only RESULT_OK with request code 1201 is handled, so a cancelled selection leaves every
     * field as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 1201){
                handlePlatformSelection(data)
            }
        }
    }

    /**
     * The first flag found true wins, in this order: boards, job/tactic, projects, requirements,
     * deliverables. An id of -1 means the selection was cleared. Example: BOARD_ID 7 clears the
     * job field but keeps it visible, stores 7 with its name, ticks item 7, and loads that board's
     * job/tactics. BOARD_ID -1 hides the job field and stores a null id. The boardList lookup then
     * finds nothing unless a board has id -1, so only the progress indicator toggles.
     */
    private fun handlePlatformSelection(data: Intent?){
        data?.let {
            val boardId = it.getIntExtra("BOARD_ID",-1)
            val boardName = it.getStringExtra("BOARD_NAME")
            val forBoards = it.getBooleanExtra("FOR_BOARDS",false)

            val jobTacticId = it.getIntExtra("JOB_TACTIC_ID",-1)
            val jobTacticName = it.getStringExtra("JOB_TACTIC_NAME")
            val forJobTactic = it.getBooleanExtra("FOR_JOBS_TACTIC",false)

            val projectId = it.getIntExtra("PROJECT_ID",-1)
            val projectName = it.getStringExtra("PROJECT_NAME")
            val forProjects = it.getBooleanExtra("FOR_PROJECTS",false)

            val requirementId = it.getIntExtra("REQUIREMENT_ID",-1)
            val requirementName = it.getStringExtra("REQUIREMENT_NAME")
            val forRequirement = it.getBooleanExtra("FOR_REQUIREMENTS",false)

            val deliverableId = it.getIntExtra("DELIVERABLE_ID",-1)
            val deliverableName = it.getStringExtra("DELIVERABLE_NAME")
            val forDeliverable = it.getBooleanExtra("FOR_DELIVERABLES",false)
            when{
                forBoards ->{
                    // The job field is hidden only when the board was cleared. Otherwise it stays
                    // visible for the reload.
                    resetJobTacticData(boardId == -1)
                    sourceMap[getPlatformProviderId(0)]?.apply {
                        sourceObjectId = if(boardId == -1) null else boardId
                        sourceObjectLabel = boardName
                    }
                    requireView().findViewById<TextInputEditText>(R.id.ss_board_edit_text).setText(boardName)
                    addCheckedItemInList(boardSelectionList, boardId)
                    val requiredData =  boardList?.firstOrNull { it.objectId?.toInt() == boardId }
                    handleJobTactic(requiredData)
                }
                forJobTactic ->{
                    sourceMap[getPlatformProviderId(0)]?.apply {
                        // A cleared job/tactic resets both the fragment's fields and the host's. A
                        // picked one passes the whole result intent to the host before the id is
                        // stored.
                        if(jobTacticId == -1){
                            resetJobTacticData()
                            sourceObjectIdLevel2 = null
                        }else{
                            setPropertiesOnTacticJobSelection(it)
                            sourceObjectIdLevel2 =  jobTacticId
                        }
                    }
                    requireView().findViewById<TextInputEditText>(R.id.ss_job_edit_text).setText(jobTacticName)
                    sourceMap[getPlatformProviderId(0)]?.apply {
                        sourceObjectLabelLevel2 = jobTacticName
                    }
                    addCheckedItemInList(jobSelectionList, jobTacticId)
                }
                forProjects ->{
                    // The deliverable field is always hidden on a project change, while the
                    // requirement field is hidden only when the project was cleared.
                    resetRequirementData(projectId == -1)
                    resetDeliverableData(true)
                    sourceMap[getPlatformProviderId(5)]?.apply {
                        sourceObjectId = if(projectId == -1) null else projectId
                        sourceObjectLabel = projectName
                    }
                    requireView().findViewById<TextInputEditText>(R.id.plannexe_project_edit_text).setText(projectName)
                    addCheckedItemInList(projectSelectionList, projectId)
                    // The button needs both a title and a chosen project.
                    if(isTitleAdded()){
                        changeButtonStatus(sourceMap[getPlatformProviderId(5)]?.sourceObjectId != null)
                    }else{
                        changeButtonStatus(false)
                    }
                    val requiredData =  projectList?.firstOrNull { it.objectId?.toInt() == projectId}
                    handleRequirement(requiredData)
                }
                forRequirement ->{
                    // The deliverable field is hidden only when the requirement was cleared.
                    resetDeliverableData(requirementId == -1)
                    sourceMap[getPlatformProviderId(5)]?.apply {
                        sourceObjectIdLevel2 = if(requirementId == -1) null else requirementId
                        sourceObjectLabelLevel2 = requirementName
                    }
                    requireView().findViewById<TextInputEditText>(R.id.plannexe_requirement_edit_text).setText(requirementName)
                    addCheckedItemInList(requirementSelectionList, requirementId)
                    val requiredData =  requirementList?.firstOrNull { it.objectId?.toInt() == requirementId}
                    handleDeliverables(requiredData)
                }
                forDeliverable ->{
                    sourceMap[getPlatformProviderId(5)]?.apply {
                        sourceObjectIdLevel3 = if(deliverableId == -1) null else deliverableId
                        sourceObjectLabelLevel3 = deliverableName
                    }
                    requireView().findViewById<TextInputEditText>(R.id.plannexe_deliverable_edit_text).setText(deliverableName)
                    addCheckedItemInList(deliverableSelectionList, deliverableId)
                }

            }
        }
    }

    private fun setPropertiesOnTacticJobSelection(intent: Intent){
        addActivity.let {
            it?.setPropertiesOnTacticJobSelection(intent)
        } ?: kotlin.run {
            addActivityFollowing!!.setPropertiesOnTacticJobSelection(intent)
        }
    }

    /**
     * Each item's check mark is set from whether its id equals objectId, so at most one id is
     * checked. With -1, every item is unticked unless an item's id is itself -1.
     */
    private fun addCheckedItemInList(list: List<SelectionModel>, objectId: Int) {
        list.forEach {
            it.isChecked = it.itemId == objectId
        }
    }

    /**
     * Public. Does nothing until the platform list has loaded, or when it has no system 0
     * provider. Otherwise it clears the board and job/tactic fields and loads the boards again,
     * without checking whether the board section is shown.
     */
    fun reInitializeBoard() {
            mainPlatformList?.firstOrNull {  platform -> platform.providerId == getPlatformProviderId(0)}
            .let {
                if(it != null) {
                    resetBoardData()
                    resetJobTacticData(true)
                    actionPerformOnSimpleStrataSelected(it)
                }
            }
    }

    /**
     * Delegates to whichever host setRelevantActivity recorded.
     */
    private fun isTitleAdded(): Boolean{
        return addActivity.let {
            it?.isTitleAdded() ?: addActivityFollowing!!.isTitleAdded()
        }
    }

    /**
     * Delegates the button state to whichever host setRelevantActivity recorded.
     */
    private fun changeButtonStatus(status: Boolean){
        addActivity.let {
            it?.changeButtonStatus(status)
        } ?: kotlin.run {
            addActivityFollowing!!.changeButtonStatus(status)
        }
    }

    /**
     * Under AddActivity the id comes from the preference stored under
     * PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID and is turned into a string, so that branch never
     * returns null. Under the other host it is that host's ownerUserId, which may be null.
     */
    private fun getOwnerId(): String?{
        return addActivity?.let {
            IndicatorPreference.getInstance().getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID")
                .toString()
        } ?: kotlin.run {
            addActivityFollowing!!.ownerUserId?.toString()
        }
    }

    /**
     * With one entry, system 0 alone counts as complete, and system 5 alone needs a project id.
     * With any other count, the result is whether system 5 is present with a project id. Examples:
     * {"SS"} gives true; {"1"} without a project gives false; {} gives false; {"SS", "1"} with a
     * project gives true.
     */
    fun isPlatformDataAdded(): Boolean{
        when(sourceMap.size){
            1 ->{
                if(!sourceMap.containsKey(getPlatformProviderId(0))){
                    if(!sourceMap.containsKey(getPlatformProviderId(5))){
                        return false
                    }else if(sourceMap[getPlatformProviderId(5)]?.sourceObjectId == null) {
                        return false
                    }else return true
                }else return true
            }
            else ->{
                return if(!sourceMap.containsKey(getPlatformProviderId(5))){
                    false
                }else sourceMap[getPlatformProviderId(5)]?.sourceObjectId != null
            }
        }
    }
}
