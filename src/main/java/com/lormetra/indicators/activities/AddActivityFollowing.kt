/*
 * Android screen that creates, edits or reassigns an activity record and sends it to a web API as
 * a multipart form. onCreate reads the launch flags and calls initView, which wires the category,
 * date, title and assignee controls and then branches into create or edit setup before building
 * the shared, advanced and platform sections. Child screens return their choices through
 * onActivityResult, keyed by request code, and those results fill fields such as ownerUserId,
 * boardId, jobTacticId, the sourceObjectId levels, weight and the recurrence settings. The submit
 * button runs validateAndPerformAction, which parses the target and actual values and then calls
 * createActivity, updateActivity or reAssignActivity. The isAssignedContainerVisible flag is
 * shared by all three requests and decides whether the assigned fields or the shared fields are
 * read.
 */
package com.lormetra.indicators.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.ShareWithAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.LookUpDAO
import com.lormetra.indicators.data.models.MeetingParticipantModel
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.data.models.SourceSystem
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.fragments.PlatformFragment
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.FilePicker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import kotlinx.android.synthetic.main.activity_add_following.*
import java.math.BigDecimal
import android.os.Handler
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel
import com.lormetra.indicators.data.models.Contact
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.views.ChipsView
import com.lormetra.indicators.views.MaterialSpinner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.widget.ImageView
import com.lormetra.indicators.adapters.CustomSpinnerAdapter
import com.lormetra.indicators.utils.hideSoftInput
import com.lormetra.indicators.utils.showPermissionRationale
import com.lormetra.indicators.utils.showSettingsDialogToAllowPermissions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.Serializable
import android.widget.FrameLayout
import com.android.stemexeframework.StemexeDataProvider
import com.lormetra.indicators.utils.invisible
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.PermissionListener
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.lormetra.indicators.utils.FormatsUtil
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.android.synthetic.main.activity_add_activity_following.*
import java.util.Calendar
import java.util.TimeZone
import android.app.Activity
import android.os.Build
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import android.net.Uri
import com.lormetra.indicators.data.models.AttachmentViewModel
import com.lormetra.indicators.utils.MimeUtils
import com.lormetra.indicators.utils.java.CommonObjects
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.lormetra.indicators.data.models.SelectedListItem
import com.lormetra.indicators.fragments.AllAttachmentsFragment
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.lormetra.indicators.data.remote.service.ServingModelWebApiInterface
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.views.TagInputView
import android.widget.CheckBox

// This file shows part 1 of the AddActivityFollowing class. It holds the companion
// object, the state fields, and the startup, toolbar, category, date and assignee
// click handling. The listed members are declared in other parts and used here:
//   private fun setupSharedContainer()
//   private fun setupAdvanceMode()
//   private fun setupPlatforms()
//   private fun initViewForCreate()
//   private fun initViewForEdit()
//   private fun showDatePicker(date: TextView, key: Int)
//   private fun validateAndPerformAction(isUpdate: Boolean = false)
//   override fun onBackPressed()
class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    /**
     * Holds the launch-intent builder, the bundle keys that callers set, and the date pickers'
     * callback. onCreate reads the same keys back from the nested bundle.
     */
    companion object {

        /**
         * The whole bundle travels as one extra under "data", and onCreate reads it back with
         * getBundleExtra("data"). Flags that a caller puts directly on the intent, outside this
         * bundle, are therefore never read.
         */
        fun getStarterIntent(context: Context, bundle: Bundle) = Intent(context,
            AddActivityFollowing::class.java).apply {
            putExtra("data", bundle)
        }

        const val IS_FOR_EDIT = "IS_FOR_EDIT"
        const val ACTIVITY_DETAIL = "ACTIVITY_DETAIL"
        const val IS_ASSIGNED = "IS_ASSIGNED"
        const val IS_FOR_REASSIGN = "IS_FOR_REASSIGN"
        const val IS_FROM_FOLLOWING = "IS_FROM_FOLLOWING"
        const val IS_FROM_INSIDE_FOLLOWING = "IS_FROM_INSIDE_FOLLOWING"
        const val ASSIGNED_USER_ID = "ASSIGNED_USER_ID"
        /**
         * Provider ids as strings. They match the providerId values that setupPlatFormOnEdit maps
         * the stored sourceSystemId onto, where "1", "2" and "3" are picked by the spinner.
         */
        private const val ENGAGEMENT_PRO_PROVIDER_ID = "2"
        private const val OPPORTUNITY_PRO_PROVIDER_ID = "3"
        private const val PLANNEXE_PROVIDER_ID = "1"
        private const val DEFAULT_SOURCE_OBJECT_TYPE_ID = 1
        private const val DATE_FORMAT_SIMPLE = "dd MMM yyyy"
        private const val DATE_FORMAT_FOR_BACKEND = "yyyy-MM-dd HH:mm:ss"
        const val EDIT_CODE = "data"

        // Shows the picked date and stores it in the API format for the given type (1 due, 2 start, 3 shared due)
        private fun onDatePicked(
            date: TextView,
            mainActivity: AddActivityFollowing,
            type: Int,
            milliSeconds: Long
        ) {
            // MaterialDatePicker reports the picked day as midnight UTC in milliseconds. Reading
            // year, month and day in UTC and rebuilding them in the device calendar keeps the same
            // calendar day. Formatting the raw milliseconds directly would show day D-1 for a
            // picked day D on a device whose zone is behind UTC.
            val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            utcCalendar.timeInMillis = milliSeconds
            val calendar = Calendar.getInstance()
            // clear() zeroes the hour, minute and second fields, so the rebuilt value is local
            // midnight. The API string therefore always ends in 00:00:00.
            calendar.clear()
            calendar.set(
                utcCalendar.get(Calendar.YEAR),
                utcCalendar.get(Calendar.MONTH),
                utcCalendar.get(Calendar.DAY_OF_MONTH)
            )

            date.text =
                mainActivity.getFormattedDate(
                    "dd MMM yyyy",
                    calendar.time
                )
            // Any type other than 1, 2 or 3 only updates the visible text and stores no API value.
            when (type) {
                1 -> {
                    val dueApiFormat =
                        mainActivity.getFormattedDate(
                            "yyyy-MM-dd HH:mm:ss",
                            calendar.time
                        )
                    mainActivity.dueDateAPIFormat = dueApiFormat
                }

                2 -> {
                    val startApiFormat =
                        mainActivity.getFormattedDate(
                            "yyyy-MM-dd HH:mm:ss",
                            calendar.time
                        )
                    mainActivity.startDateAPIFormat = startApiFormat
                }

                3 -> {
                    val sharedDueApiFormat =
                        mainActivity.getFormattedDate(
                            "yyyy-MM-dd HH:mm:ss",
                            calendar.time
                        )
                    mainActivity.sharedDueDateAPIFormat = sharedDueApiFormat
                }
            }
        }
        /**
         * Same patterns as the literals used elsewhere in the class. Only resetAllFieldToDefault
         * refers to these names.
         */
        private const val DATE_DISPLAY_FORMAT = "dd MMM yyyy"
        private const val DATE_API_SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss"

        private const val BUNDLE_INTENT_KEY = "data"

    }

    override fun layoutId() = R.layout.activity_add_following

    /**
     * Sent as a plain boolean to the create, update and reassign calls. The important selector
     * layouts and initViewForEdit set it.
     */
    private var isImportant: Boolean = false

    /**
     * Stays null until a start date is picked, or until edit mode loads parsedStartDate.
     * createActivity and updateActivity send it only in assigned mode.
     */
    private var startDateAPIFormat: String? = null

    /**
     * Due date in "yyyy-MM-dd HH:mm:ss" form for the assigned form. initViewForCreate and
     * resetAllFieldToDefault set it to today, and onDatePicked with type 1 replaces it.
     */
    private var dueDateAPIFormat: String? = null

    /**
     * Record being edited or reassigned, taken from the ACTIVITY_DETAIL extra. It is null when
     * creating, and every edit restore path checks it before use.
     */
    private var editData: IndicatorStemexDetails? = null

    private var isAssigned: Boolean = false

    private var isForReAssign: Boolean = false

    private var isFromFollowing: Boolean = false

    private var isFromInsideFollowing: Boolean = false

    /**
     * Chosen assignee. It must be non-null before the title watcher and several platform callbacks
     * enable the submit button. Create and update send it only in assigned mode.
     */
    var ownerUserId: Int? = null

    /**
     * Preset assignee that initViewForCreate copies into ownerUserId when the screen is opened
     * with IS_FROM_INSIDE_FOLLOWING.
     */
    private var assignedUserId: Int? = null

    /**
     * Flipped only by onAdvancedModeToggle. resetAllFieldToDefault reads it to decide whether to
     * click the advanced container.
     */
    private var isAdvancedModeOn: Boolean = false

    /**
     * Output path returned by CameraImagePicker.pickImage. onActivityResult passes it to
     * reinitialize when it has to build a new picker because cameraPicker is null.
     */
    private var pickerPath: String? = null

    /**
     * Condition as a display string from conditionList, getConditionValue or a tactic. At submit
     * it is compared against the condition string resources to pick the operator code.
     */
    private var selectedCondition: String? = null

    /**
     * Both BigDecimal values are recomputed by validateAndPerformAction just before every request,
     * so stale values from an earlier submit never reach the server.
     */
    private var actualValueBd: BigDecimal? = null

    private var targetValueBd: BigDecimal? = null

    /**
     * The recurrence fields below are filled only by handleRecurringSelection. setupRecurring
     * sends them back out as extras so the recurrence screen can prefill, and createActivity turns
     * the non-null ones into request parts.
     */
    private var recurrenceEndsAfterTimes: Int? = null

    private var recurrenceEndsOn: String? = null

    private var recurrenceStartsOn: String? = null

    private var recurrenceStartsOnDate: String? = null

    private var recurrenceType: Int? = null

    private var recurrenceInterval: Int? = null

    private var recurrenceDistribution: Int? = null

    private var recurrenceOnMonthDate: RecurrenceOnMonthDate? = null

    private var recurrenceOnMonthDay: RecurrenceOnMonthDay? = null

    private var recurrenceEndsOnDate: String? = null

    private var sharedDueDateAPIFormat: String? = null

    /**
     * Month-mode flag returned by the recurrence screen as "isMonth" and passed back to it on the
     * next open.
     */
    private var isRecurrenceMonth: Boolean = false

    /**
     * Backed by unitList, so the refill in updateUnits changes the same list this adapter reads.
     */
    private var unitAdapter: ArrayAdapter<String>? = null

    /**
     * Makes the chip-area scroll nudge in setupSharedContainer happen only once per screen
     * instance.
     */
    private var isScrolledAlready: Boolean = false

    /**
     * Category sent as the last argument of create and update. activity_selector sets 0 and
     * deliverable_selector sets 1.
     */
    private var defaultCategory: Int = 0 // 1 deliverable

    /**
     * Platform object ids for the project, requirement and deliverable levels. resetPlatforms
     * clears them, and a "-1" selection result stores null.
     */
    private var sourceObjectId: Int? = null

    private var sourceObjectIdLevel2: Int? = null

    private var sourceObjectIdLevel3: Int? = null

    /**
     * Set only by resetPlatforms from its argument, for example 5 when
     * actionPerformOnPlannexeSelected runs.
     */
    private var sourceSystemId: Int? = null

    private var sourceTenantId: Int? = null

    private var sourceObjectTypeId: Int? = null

    /**
     * Board choices from the last board load. handlePlatformSelection and setupSSPlatformOneOnEdit
     * search it by objectId to load a board's job/tactics.
     */
    private var boardList: List<StemexeProviderData>? = null

    /**
     * Requirement list from the last handleRequirement callback, searched by id when a requirement
     * is picked.
     */
    private var requirementList: ArrayList<StemexeProviderData>? = null

    /**
     * Project list from the last project load, searched when a project is picked or restored in
     * edit mode.
     */
    private var projectList: List<StemexeProviderData>? = null

    /**
     * The single pending attachment. A new pick replaces it, disableAttachmentView clears it, and
     * each request uploads it as a file part when it is set.
     */
    private var file: ChosenFile? = null

    /**
     * Selected board and job/tactic ids. They are null when nothing is chosen, and a "-1" result
     * from the selection screen stores null.
     */
    private var boardId: Int? = null

    private var jobTacticId: Int? = null

    /**
     * Picker instances stay in fields so the results arriving in onActivityResult can be submitted
     * to the picker that started them.
     */
    private var filePicker: FilePicker? = null

    private var cameraPicker: CameraImagePicker? = null

    private val preferencesHelper = IndicatorPreference.getInstance()

    private var isForEdit: Boolean = false

    /**
     * Defaults to following. The following toggle and edit mode turn it off.
     */
    private var isFollowing: Boolean = true

    /**
     * Map of chosen source systems keyed by provider id. It is handed to PlatformFragment, checked
     * for "SS" and "1" in handleAssignUserSelection, and flattened by getMappedSources at submit.
     */
    private val sourceMap = HashMap<String, SourceSystem>()

    /**
     * One selection list per platform level. Each is sent as DATA_SET to
     * ActivitySelectionActivity, and addCheckedItemInList marks the returned choice in it.
     */
    private val platformFieldOneSelectionList = ArrayList<SelectionModel>()

    private val platformFieldTwoSelectionList = ArrayList<SelectionModel>()

    private val platformFieldThreeSelectionList = ArrayList<SelectionModel>()

    /**
     * Unit names for the target unit dropdown. updateUnits clears and refills it from the API.
     */
    private var unitList = ArrayList<String>()

    private var platformFragment: PlatformFragment? = null

    /**
     * Starts at 100, which is also the value resetJobTacticData restores. It becomes null when a
     * job/tactic fixes the weight, and a null weight sends no weight part on create.
     */
    private var weight: Int? = 100

    /**
     * Order matters: the spinner reports a position, and onItemSelected uses that position to
     * index this same list.
     */
    private val conditionList: ArrayList<String> by lazy {
        arrayListOf<String>(
            getString(R.string.cond_more_than),
            getString(R.string.cond_less_than),
            getString(R.string.cond_equal)
        )
    }

    /**
     * Week-day values from the recurrence screen. createActivity sends them as indexed
     * RecurrenceOnWeekDays[n] parts.
     */
    private var recurrenceDays = ArrayList<Int>()

    /**
     * Share-with rows. initSharedData puts a "Share with all" entry with id -1 first. The -1 id is
     * skipped whenever ShareWithIds is built, but it still counts for the enable check in
     * validateSharedContainerField.
     */
    private var meetingParticipantModels = ArrayList<MeetingParticipantModel>()

    /**
     * True shows the assigned form and false the shared form. Every request reads the title,
     * notes, due date, owner, share list and sources according to this flag.
     */
    private var isAssignedContainerVisible = true

    /**
     * Users loaded by getUsers as LookUpDAO entries. In edit mode their isChecked flags are set
     * from the record's shareWithUsersModels.
     */
    private val customersPartnersData = ArrayList<LookUpDAO>()

    /**
     * Created on first use and bound to share_with_chip_view, so it must not be touched before the
     * layout is in place. The first access comes from the chip text watcher or from
     * initSharedData.
     */
    private val adapter: ShareWithAdapter by lazy {
        ShareWithAdapter(meetingParticipantModels, share_with_chip_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)

            if (intent != null) {
                val bundle: Bundle = intent.getBundleExtra("data") ?: Bundle()
                isForEdit = bundle.getBoolean(IS_FOR_EDIT)
                // The safe cast leaves editData null when the extra is missing or has another
                // type, instead of throwing.
                editData = bundle.getSerializable(ACTIVITY_DETAIL) as? IndicatorStemexDetails
                isAssigned = bundle.getBoolean(IS_ASSIGNED, false)
                isForReAssign = bundle.getBoolean(IS_FOR_REASSIGN)
                isFromFollowing = bundle.getBoolean(IS_FROM_FOLLOWING, false)
                isFromInsideFollowing = bundle.getBoolean(IS_FROM_INSIDE_FOLLOWING)
                // Bundle.getInt returns 0 when the key is absent, so a missing ASSIGNED_USER_ID
                // gives 0 rather than null.
                assignedUserId = bundle.getInt(ASSIGNED_USER_ID)

                // initView runs only when an intent exists, so every listener and setup step
                // depends on this branch.
                initView()
            }

    }

    /**
     * Single gate for the submit button. Watchers, platform callbacks, the share adapter observer
     * and resetAllFieldToDefault all call it.
     */
    fun changeButtonStatus(status: Boolean) {
        assign_activity_button.isEnabled = status
    }

    private fun initView() {
        with(ibToolbarBack) {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(
                this@AddActivityFollowing,
                R.drawable.ic_arrow_back_white_24dp
            ))
            setOnClickListener {
                onBackPressed()
            }
        }

        // Selecting a category sets defaultCategory and swaps the highlighted background and text
        // colour between the two halves of the segmented control.
        with(activity_selector) {
            setOnClickListener {
                defaultCategory = 0
                activity_selector.setBackgroundResource(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki)
                deliverable_selector.setBackgroundResource(R.drawable.round_rect_shape_customer_opp_pro_add_activity_right)
                activity_selector.setTextColor(getResourceColorByAttr(this@AddActivityFollowing , R.attr.colorPrimaryDark))
                deliverable_selector.setTextColor(ContextCompat.getColor(this@AddActivityFollowing ,R.color.C303030))
            }
        }

        with(deliverable_selector) {
            setOnClickListener {
                defaultCategory = 1
                activity_selector.setBackgroundResource(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left)
                deliverable_selector.setBackgroundResource(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki)
                deliverable_selector.setTextColor(getResourceColorByAttr(this@AddActivityFollowing, R.attr.colorPrimaryDark))
                activity_selector.setTextColor(ContextCompat.getColor(this@AddActivityFollowing, R.color.C303030))
            }

        }

        // This must come after the selector listeners are set, because initViewForEdit uses
        // performClick on those selectors to show the stored category.
        if (isForEdit) {
            initViewForEdit()
        } else {
            initViewForCreate()
        }

        // The key passed here picks the field that onDatePicked fills: 1 for due, 2 for start, 3
        // for shared due.
        date_edit_text.setOnClickListener {
            showDatePicker(date_edit_text, 1)
        }

        start_date_edit_text.setOnClickListener {
            showDatePicker(start_date_edit_text, 2)
        }

        shared_date_edit_text.setOnClickListener {
            showDatePicker(shared_date_edit_text, 3)
        }

        title_add_activity_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The button turns on only when all three checks pass. For example, a title of "  "
            // trims to empty and disables it even when a platform is added and an owner is chosen.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (platformFragment?.isPlatformDataAdded() == true && s.toString().trim().length > 0
                    && ownerUserId != null
                ) {
                    changeButtonStatus(true)
                } else {
                    changeButtonStatus(false)
                }
            }

        })

        // Opens the user picker with a type 1 lookup object that carries the current owner id,
        // excluding the logged-in user. Request code 1200 routes the result to
        // handleAssignUserSelection.
        assign_to_edit_text.setOnClickListener {
            val lookupObject = DynamicFormSectionFieldDAO().apply {
                label = getString(R.string.users)
                value = ownerUserId?.toString()
                type = 1
            }

            val bundle = Bundle()
            bundle.putSerializable("lookupObject", lookupObject)
            bundle.putBoolean("isForReAssign", false)
            bundle.putBoolean("isForPlan", false)
            bundle.putBoolean("loggedInUserExcluded", true)

            val intent = Intent(this, ActivityItemSelectionActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1200)
        }

        // Assign Activity
        assign_activity_button.setOnClickListener {
            // isForEdit picks the update path, and validateAndPerformAction then chooses between
            // update and reassign by isForReAssign.
            if (isForEdit) {
                validateAndPerformAction(true)
            } else {
                validateAndPerformAction()
            }
        }

        // setup shared container
        setupSharedContainer()

        // setup advance mode
        setupAdvanceMode()

        // setup platforms
        setupPlatforms()
    }

    private fun setupSharedContainer() {
        // The user fetch starts first. initSharedData builds the share list only when the response
        // arrives, after all these listeners are attached.
        getUsers()
        findViewById<EditText>(R.id.shared_title_add_activity_edit_text).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateSharedContainerField(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Despite its name, this listener collapses the share list when another shared field gains
        // focus, so the list closes as soon as the user moves to a different input.
        val onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                performActionOnUnFocus()
            }
        }
        findViewById<EditText>(R.id.shared_title_add_activity_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.max_number_of_people_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.target_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.actual_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).editText?.onFocusChangeListener =
            onFocusChangeListener
        findViewById<ChipsView>(R.id.share_with_chip_view).editText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing in the chip input filters the share list through the adapter.
                adapter.filterItems(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<ChipsView>(R.id.share_with_chip_view).editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    performActionOnFocus()
                }
            }
        findViewById<ChipsView>(R.id.share_with_chip_view).setChipsListener(object :
            ChipsView.ChipsListener {
            override fun onChipAdded(chip: ChipsView.Chip?) {
                // A touch on a chip stops the parent ScrollView from taking the gesture. Returning
                // false still passes the touch on to the chip.
                chip?.view?.setOnTouchListener { _, _ ->
                    findViewById<ScrollView>(R.id.parent_scroll_view).requestDisallowInterceptTouchEvent(
                        true
                    )
                    false
                }
            }

            override fun onChipDeleted(chip: ChipsView.Chip?) {
            }

            override fun onTextChanged(text: CharSequence?) {
            }

            override fun onInputNotRecognized(text: String?): Boolean {
                return false
            }
        })
        findViewById<ChipsView>(R.id.share_with_chip_view).chipsVerticalLinearLayout.setOnTouchListener { _, _ ->
            if (!isScrolledAlready) {
                // On the first touch of the chip area, the page scrolls after 10 ms by 15% of the
                // display height, rounded. For a 2000 px display that is 0.15 × 2000 = 300 px.
                Handler(Looper.getMainLooper()).postDelayed({
                    findViewById<ScrollView>(R.id.parent_scroll_view).scrollBy(
                        0, (0.15f * windowManager.defaultDisplay.height).roundToInt()
                    )
                }, 10)

            }
            // Set after the check so later touches skip the scroll but still block the parent from
            // intercepting.
            isScrolledAlready = true
            findViewById<ScrollView>(R.id.parent_scroll_view).requestDisallowInterceptTouchEvent(
                true
            )
            false
        }
    }

    private fun validateSharedContainerField(s: CharSequence?) {
        // The button is enabled when the shared title is non-blank and any participant is checked,
        // and that includes the "Share with all" row.
        if (s.toString().trim().isNotEmpty() && meetingParticipantModels.any { it.isChecked }) changeButtonStatus(
            true
        ) else changeButtonStatus(false)
    }

    private fun initSharedData() {
        // The placeholder row always comes first with id -1. The requests skip it when building
        // ShareWithIds, and the edit restore uses it as the "All" contact.
        val model = MeetingParticipantModel()
        model.groupType = 1
        model.type = 1
        model.id = -1
        model.position = ""
        model.name = "Share with all"
        meetingParticipantModels.add(model)
        customersPartnersData.forEach {
            val model = MeetingParticipantModel()
            model.groupType = it.type
            model.type = 1
            model.id = it.id
            model.position = it.email
            model.isChecked = it.isChecked
            model.name = it.name
            // Group type 0 rows carry their own email list and type 1 rows carry one email.
            // getUsers creates only type 1 entries.
            if (it.type == 0 && it.emails != null) {
                model.emails = it.emails
            } else if (it.type == 1 && it.email != null) {
                model.emails = arrayListOf(it.email)
            }
            meetingParticipantModels.add(model)

        }
        findViewById<RecyclerView>(R.id.share_with_recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.share_with_recycler_view).adapter = adapter
        // Re-checks the enable rule after every adapter change, so ticking a participant can
        // enable the button without touching the title.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                validateSharedContainerField(findViewById<EditText>(R.id.shared_title_add_activity_edit_text).text)
            }
        })
        // Edit mode restores chips. When the number of loaded users equals the number of stored
        // shares, a single "All" chip replaces the per-user chips; otherwise one chip is added per
        // checked user.
        if (isForEdit && editData != null) {
            // Counts are compared, not ids. For example, 12 loaded users and 12 stored shares give
            // the "All" chip.
            if (customersPartnersData.size == editData!!.shareWithUsersModels.size) {
                meetingParticipantModels.forEach {
                    val contact = Contact("${it.id}", null, null, it.name, null)
                    if (it.id != -1 && it.isChecked) {
                        findViewById<ChipsView>(R.id.share_with_chip_view).removeChipBy(contact)
                    }
                }
                val contact = Contact("-1", null, null, "Share with all", null)
                findViewById<ChipsView>(R.id.share_with_chip_view).addChip("All", null, contact, false, true, adapter)
            } else {
                meetingParticipantModels.forEach {
                    val contact = Contact("${it.id}", null, null, it.name, null)
                    if (it.id != -1 && it.isChecked) {
                        findViewById<ChipsView>(R.id.share_with_chip_view).addChip(it.name, null, contact, false, true, adapter)
                    }
                }
            }
        }

    }

    private fun getUsers() {
        showProgress()
        val jsonObjectCall =
            RestClient.getClient(shouldAddBodyParams = false).searchUsers(
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "", false
            )
        APIHelper.enqueueWithRetry(
            jsonObjectCall,
            object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    hideProgress()
                    // An unsuccessful response or a null body does nothing beyond hiding progress,
                    // so initSharedData never runs and the share list keeps no adapter.
                    if (response.isSuccessful && response.body() != null) {
                        val responseObj = response.body()
                        // A TypeToken is needed because the element type of a generic ArrayList is
                        // erased at runtime, and Gson would otherwise produce untyped maps.
                        val listType: Type =
                            object : TypeToken<ArrayList<AddActivityUserUnitBoardModel?>?>() {}.getType()
                        val usersFromApi: ArrayList<AddActivityUserUnitBoardModel> = Gson()
                            .fromJson(responseObj!!.responseResult.toString(), listType)
                        usersFromApi.forEach {
                            val lookUpDAO =
                                LookUpDAO()
                            lookUpDAO.id = it.id
                            lookUpDAO.name = it.name
                            lookUpDAO.type = 1
                            // The user's position text is stored in the email field, and
                            // initSharedData then shows it as the row position.
                            lookUpDAO.email = it.position
                            customersPartnersData.add(lookUpDAO)
                        }
                        // In edit mode, users whose id matches a stored share are pre-checked, so
                        // the rows and chips show the existing sharing.
                        if (isForEdit && editData != null) {
                            customersPartnersData.forEach {
                                editData!!.shareWithUsersModels.forEach { item ->
                                    if (item.id != null && it.id == item.id) {
                                        it.isChecked = true
                                    }
                                }
                            }
                        }
                        initSharedData()
                    }
                }

                // On failure only the progress indicator is cleared, and the share list stays
                // empty.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }
            })
    }

    /**
     * Collapses the share list and greys its outline. The middle placeholder label returns only
     * when nothing is checked, so it never covers chips.
     */
    private fun performActionOnUnFocus() {
        findViewById<LinearLayout>(R.id.share_with_out_line_linear_layout).background =
            ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected)
        findViewById<TextView>(R.id.top_label_chips_text_view).setTextColor(
            ContextCompat.getColor(
                this, R.color.gray
            )
        )
        findViewById<RecyclerView>(R.id.share_with_recycler_view).gone()
        if (!meetingParticipantModels.any { it.isChecked }) {
            findViewById<TextView>(R.id.middle_label_chips_text_view).visible()
            findViewById<TextView>(R.id.top_label_chips_text_view).gone()
        }
    }

    /**
     * Opens the share list and moves the label to the top in the primary colour while the chip
     * input has focus.
     */
    private fun performActionOnFocus() {
        findViewById<RecyclerView>(R.id.share_with_recycler_view).visible()
        findViewById<TextView>(R.id.middle_label_chips_text_view).gone()
        findViewById<TextView>(R.id.top_label_chips_text_view).visible()
        findViewById<LinearLayout>(R.id.share_with_out_line_linear_layout).background =
            ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_selected)
        findViewById<TextView>(R.id.top_label_chips_text_view).setTextColor(
            this.getResourceColorByAttr(
                R.attr.colorPrimaryDark
            )
        )
    }

    /**
     * Wires the important and following toggles and then builds the units, weight, condition and
     * recurrence controls. setupUnits starts the unit fetch.
     */
    private fun setupAdvanceMode() {
        findViewById<LinearLayout>(R.id.advanced_mode_add_activity_container).setOnClickListener {
        }
        // Each toggle has a selected and an unselected layout. Clicking the selected one clears
        // the flag, shows the unselected layout and greys the container.
        findViewById<LinearLayout>(R.id.important_selected_linear_layout).setOnClickListener {
            isImportant = false
            findViewById<TextView>(R.id.important_add_activity_tv_id).visible()
            findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.important_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.important_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected)
            findViewById<TextView>(R.id.important_add_activity_text_view).setTextColor(
                ContextCompat.getColor(
                    this, R.color.gray
                )
            )
        }
        // Clicking the unselected layout sets the flag and highlights the container in the primary
        // colour.
        findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).setOnClickListener {
            isImportant = true
            findViewById<TextView>(R.id.important_add_activity_tv_id).gone()
            findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.important_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.important_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_selected)
            findViewById<TextView>(R.id.important_add_activity_text_view).setTextColor(
                this.getResourceColorByAttr(
                    R.attr.colorPrimaryDark
                )
            )
        }
        findViewById<LinearLayout>(R.id.following_selected_linear_layout).setOnClickListener {
            isFollowing = false
            findViewById<TextView>(R.id.following_add_activity_tv_id).visible()
            findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.following_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.following_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected)
            findViewById<TextView>(R.id.following_add_activity_text_view).setTextColor(
                ContextCompat.getColor(
                    this, R.color.gray
                )
            )
        }
        findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).setOnClickListener {
            isFollowing = true
            findViewById<TextView>(R.id.following_add_activity_tv_id).gone()
            findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.following_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.following_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_selected)
            findViewById<TextView>(R.id.following_add_activity_text_view).setTextColor(
                this.getResourceColorByAttr(
                    R.attr.colorPrimaryDark
                )
            )
        }
        findViewById<LinearLayout>(R.id.upload_attachment_linear_layout)
            .setOnClickListener {
            }
        setupUnits()
        setupWeight()
        setupCondition()
        setupRecurring()
    }
    /**
     * Expands or collapses the advanced section. The arrow turns 180 degrees while expanded, and
     * the container gets a tinted background.
     */
    private fun onAdvancedModeToggle(view: View) {
        isAdvancedModeOn = !isAdvancedModeOn
        if (isAdvancedModeOn) {
            findViewById<LinearLayout>(R.id.important_follow_linear_layout).visible()
            findViewById<LinearLayout>(R.id.below_linear_layout).visible()
            findViewById<ImageView>(R.id.ivGroupArrow).setRotation(180.toFloat())
            findViewById<LinearLayout>(R.id.advanced_mode_add_activity_container).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.CF6F7F9
                )
            )

        } else {
            findViewById<ImageView>(R.id.ivGroupArrow).setRotation(0.toFloat())
            findViewById<LinearLayout>(R.id.important_follow_linear_layout).gone()
            findViewById<LinearLayout>(R.id.below_linear_layout).gone()
            findViewById<LinearLayout>(R.id.advanced_mode_add_activity_container).setBackgroundColor(
                Color.TRANSPARENT
            )

        }
    }

    /**
     * These four handlers set the flags and swap layouts without the colour changes made by the
     * listeners in setupAdvanceMode.
     */
    private fun onImportantUnselected(view: View) {
        findViewById<LinearLayout>(R.id.important_selected_linear_layout).gone()
        findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).visible()
        isImportant = false
    }

    private fun onImportantSelected(view: View) {
        findViewById<LinearLayout>(R.id.important_selected_linear_layout).visible()
        findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).gone()
        isImportant = true
    }

    private fun onFollowingUnselected(view: View) {
        findViewById<LinearLayout>(R.id.following_selected_linear_layout).gone()
        findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).visible()
        isFollowing = false
    }

    private fun onFollowingSelected(view: View) {
        findViewById<LinearLayout>(R.id.following_selected_linear_layout).visible()
        findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).gone()
        isFollowing = true
    }

    private fun onAttachmentsClick(view: View) {
        setupAttachments()
    }

    private fun setupRecurring() {
        // Opens the recurrence screen with the current settings so it can prefill them. Request
        // code 1228 routes the result to handleRecurringSelection.
        findViewById<LinearLayout>(R.id.settings_inner_linear_layout).setOnClickListener {
            val titleEditText = findViewById<EditText>(R.id.title_add_activity_edit_text)
            val targetEditText = findViewById<EditText>(R.id.target_edit_text)
            val targetUnitEditText = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
            val intent = Intent(this, AddActivityRecurrenceActivity::class.java)
            intent.putExtra("activityId", 1)
            intent.putExtra("appType", 0)
            intent.putExtra(
                "description",
                if (titleEditText.text.isNullOrEmpty()) "Empty" else titleEditText.text.toString()
            )

            intent.putExtra("recurrenceType", recurrenceType)
            intent.putExtra("recurrenceInterval", recurrenceInterval)
            intent.putExtra("recurrenceDays", recurrenceDays)
            intent.putExtra("recurrenceStartsOn", recurrenceStartsOn)
            intent.putExtra("recurrenceStartsOnDate", recurrenceStartsOnDate)
            intent.putExtra("recurrenceEndsOnDate", recurrenceEndsOnDate)
            intent.putExtra("recurrenceEndsOn", recurrenceEndsOn)
            intent.putExtra(
                "recurrenceOnMonthDay",
                recurrenceOnMonthDay as Serializable?
            )
            intent.putExtra(
                "recurrenceOnMonthDate",
                recurrenceOnMonthDate as Serializable?
            )
            intent.putExtra("isMonth", isRecurrenceMonth)
            intent.putExtra("recurrenceEndsAfterTimes", recurrenceEndsAfterTimes)
            intent.putExtra("recurrenceDistribution", recurrenceDistribution)
            // A blank or unparsable target becomes "100". Otherwise toPlainString normalises the
            // number: "1e3" becomes "1000" and "007.50" becomes "7.50".
            var targetValue = "100"
            targetValue = try {
                if (targetEditText.text.isEmpty())
                    "100"
                else
                    BigDecimal(targetEditText.text.toString()).toPlainString()
            } catch (ignore: Exception) {
                "100"
            }

            intent.putExtra("targetValue", targetValue)
            if (targetUnitEditText.text != null) {
                intent.putExtra("targetValueUnit", targetUnitEditText.text.toString())
            }
            intent.putExtra(
                "recurrenceOnMonthDay",
                recurrenceOnMonthDay as Serializable?
            )
            intent.putExtra(
                "recurrenceOnMonthDate",
                recurrenceOnMonthDate as Serializable?
            )
            intent.putExtra("recurrenceDistribution", recurrenceDistribution)
            startActivityForResult(intent,
                1228)

        }
    }

    private fun setupCondition() {
        val adapter =
            CustomSpinnerAdapter(
                this,
                R.layout.row_custom_spinner,
                conditionList,
                null
            )
        // The spinner shows conditionList through CustomSpinnerAdapter, and onItemSelected stores
        // the chosen string.
        val conditionSpinner = findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner)
        conditionSpinner.setAdapter(adapter)
        conditionSpinner.setOnItemSelectedListener(
            object : MaterialSpinner.OnItemSelectedListener {
                override fun onItemSelected(
                    view: MaterialSpinner,
                    selectedView: View,
                    position: Int,
                    id: Long
                ) {
                    // The condition is looked up again in conditionList by position, the list
                    // given to the adapter.
                    selectedCondition = conditionList[position]
                }

                override fun onNothingSelected(view: MaterialSpinner) {
                }
            })
    }

    private fun setupWeight() {

        // Opens the selection screen as a type 4 lookup with the current weight. Request code 1204
        // returns an int "weight" that onActivityResult stores and shows.
        findViewById<EditText>(R.id.weight_add_activity_edit_text).setOnClickListener {
            val dynamicFormSectionFieldDAO =
                DynamicFormSectionFieldDAO()
            dynamicFormSectionFieldDAO.label = getString(R.string.weights)
            dynamicFormSectionFieldDAO.value = weight.toString()
            dynamicFormSectionFieldDAO.type = 4
            val bundle = Bundle()
            bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO)
            val intent = Intent(this, ActivityItemSelectionActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(
                intent,
                1204
            )
        }

    }

    private fun setupUnits() {
        // The adapter is bound to unitList before the fetch, and updateUnits later refills that
        // same list.
        unitAdapter =
            ArrayAdapter(this, R.layout.row_custom_unit_spinner, unitList)
        val targetUnitEditText = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
        targetUnitEditText.setAdapter(unitAdapter)
        updateUnits()
        // Picking a target unit copies it into the actual unit field so both values use the same
        // unit, then closes the keyboard.
        targetUnitEditText.setOnItemClickListener { parent, view, position, id ->
            findViewById<EditText>(R.id.actual_unit_edit_text).setText(
                findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString()
            )
            hideSoftInput()
        }
    }

    /**
     * Checks microphone, camera and storage permissions together. If all are granted the sheet
     * opens at once; otherwise Dexter asks for all three and opens the sheet only when every one
     * is granted.
     */
    fun setupAttachments() {
        val writeStoragePermissionGranted = checkCallingOrSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        val cameraPermissionGranted =
            checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        val recordAudioPermissionGranted = checkCallingOrSelfPermission(
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (!writeStoragePermissionGranted || !cameraPermissionGranted || !recordAudioPermissionGranted) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // check if all permissions are granted
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            showAttachmentOptionsSheet()
                        }
                        // check for permanent denial of permission
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) { // show alert dialog navigating to Settings
                            showSettingsDialogToAllowPermissions(
                                this@AddActivityFollowing,
                                getString(R.string.attachments_permission_denied_feedback)
                            )
                        }
                    }

                    // Dexter waits on the token until the rationale dialog continues or cancels
                    // the request.
                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        showPermissionRationale(
                            this@AddActivityFollowing,
                            permissionToken,
                            getString(R.string.attachment_permission_needed)
                        )
                    }
                }).check()
        } else {
            showAttachmentOptionsSheet()
        }
    }

    /**
     * Builds the attachment sheet with a voice note, camera, document and photo button. Each
     * button closes the sheet after starting its action.
     */
    private fun showAttachmentOptionsSheet() {
        val dialog = BottomSheetDialog(this)
        val view: View =
            layoutInflater.inflate(R.layout.layout_bottomsheet_add_activity_attachments, null)

        dialog.setContentView(view)
        // Let the sheet's rounded layout show through the default container background
        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        view.findViewById<View>(R.id.btnTakePhoto).visible()
        view.findViewById<View>(R.id.btnShareProduct).setOnClickListener {
            // The voice note screen returns a File under "file" with request code 1205, and
            // onActivityResult wraps it through updateAttachment.
            startActivityForResult(
                Intent(this, VoiceNoteActivity::class.java),
                1205
            )
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btnShareProduct).visible()
        view.findViewById<View>(R.id.btnShareProductMaterials).gone()
        view.findViewById<View>(R.id.btnTakePhoto).setOnClickListener {
            takePicture()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btnUploadDocument).setOnClickListener {
            pickFiles(null,"*/*")
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btnUploadPhoto).setOnClickListener {
            pickFiles(arrayOf("image/*","video/*"),"*/*")
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun takePicture() {
        // Needs only the camera permission. The photo result comes back with request code 4222,
        // which onActivityResult submits to the picker, and the picker then calls onImagesChosen.
        Dexter.withContext(this)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    cameraPicker = CameraImagePicker(this@AddActivityFollowing)
                    cameraPicker!!.setDebugglable(true)
                    cameraPicker!!.setCacheLocation(300)
                    cameraPicker!!.setImagePickerCallback(this@AddActivityFollowing)
                    cameraPicker!!.shouldGenerateMetadata(true)
                    cameraPicker!!.shouldGenerateThumbnails(false)
                    // pickImage returns the output path, and it is kept so a newly created picker
                    // can be reinitialised with it.
                    pickerPath = cameraPicker!!.pickImage()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    showPermissionRationale(
                        this@AddActivityFollowing,
                        token,
                        "This permission is needed for accessing camera, please allow it!"
                    )
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A plain denial does nothing. Only a permanent denial opens the dialog that
                    // sends the user to the settings.
                    if (response.isPermanentlyDenied) {
                        showSettingsDialogToAllowPermissions(
                            this@AddActivityFollowing,
                            getString(R.string.image_pick_permission_denied_feedback)
                        )
                    }
                }

            }
            ).check()
    }

    private fun pickFiles(ss: Array<String>?, mimeType: String) {
        // After storage permission is granted, a fresh FilePicker is built and started. Its result
        // comes back with request code 7555, and onFilesChosen receives the chosen file.
        Dexter.withContext(this)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    filePicker = getFilePicker()
                    filePicker!!.setMimeType(mimeType)
                    filePicker!!.pickFile()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    showPermissionRationale(this@AddActivityFollowing,
                        token,
                        getString(R.string.document_permission_needed)
                    )
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied) {
                        showSettingsDialogToAllowPermissions(
                            this@AddActivityFollowing,
                            getString(R.string.runtime_message_chat_documents_permission_denied_feedback)
                        )
                    }
                }
            }
            ).check()
    }

    /**
     * Creates the picker, registers this activity as its callback and stores it in the field that
     * onActivityResult submits results to.
     */
    private fun getFilePicker(): FilePicker? {
        filePicker = FilePicker(this)
        filePicker!!.setFilePickerCallback(this)
        filePicker!!.setCacheLocation(300)
        return filePicker
    }

    private fun setupPlatforms() {
        // The fragment receives sourceMap and editData. handleAssignUserSelection and
        // getMappedSources later read the sourceMap entries.
        platformFragment = PlatformFragment.newInstance(sourceMap,editData)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, platformFragment!!)
            .commit()
    }

    private fun configPlatforms(arrayList: ArrayList<StemexeDataProvider>?){
        findViewById<MaterialSpinner>(R.id.platform_spinner).onItemSelectedListener =
            ConfigPlatformsListener(arrayList, this)
        // Screens opened from a following flow preselect the provider whose id is "SS". The "?: 0"
        // fallback applies only when the list itself is null.
        if(isFromFollowing || isFromInsideFollowing) {
            findViewById<MaterialSpinner>(R.id.platform_spinner).setSelection(arrayList?.indexOf(arrayList.find { it.providerId == "SS" }) ?: 0)
        }
        else if (isForEdit) {
            setupPlatFormOnEdit(arrayList)
        }
    }

    private fun setupPlatFormOnEdit(arrayList: ArrayList<StemexeDataProvider>?) {
        // Example: sourceSystemId 5 maps to provider "1" with type id 1, and 0 or null maps to
        // "SS". When a match is found, selecting it in the spinner runs the provider's listener.
        editData?.let { activity ->
            // Maps the stored source system id to the provider id shown in the spinner
            val platformProviderId = when (activity.sourceSystemId) {
                0,
                null -> {
                    sourceObjectTypeId = null
                    "SS"
                }
                5 -> {
                    sourceObjectTypeId = 1
                    "1"
                }
                2 -> {
                    sourceObjectTypeId = 1
                    "2"
                }
                3 -> {
                    "3"
                }
                else -> ""
            }
            // When no provider matches, the object ids stored in the record are kept, so the
            // request still carries them.
            val indexOfPlatform = arrayList?.indexOf(arrayList.find { it.providerId == platformProviderId })?:-1
            if(indexOfPlatform != -1){
                findViewById<MaterialSpinner>(R.id.platform_spinner).setSelection(indexOfPlatform)
                findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).visible()
            }
            else{
                sourceObjectId = activity.sourceObjectId
                sourceObjectIdLevel2 = activity.sourceObjectIdLevel2
            }
            // In edit mode the platform container is hidden in both cases, so the platform cannot
            // be changed here.
            findViewById<FrameLayout>(R.id.platform_container).gone()
        }
    }

    fun actionPerformOnEngagementProSelected(provider: StemexeDataProvider) {
        // Requests provider data with an empty query and a callback that ignores the result.
        provider.onGetProviderData?.invoke("") { _, _ -> }
    }

    fun actionPerformOnOpportunityProSelected(provider: StemexeDataProvider) {
        provider.onGetProviderData?.invoke("") { _, _ -> }
    }

    fun actionPerformOnPlannexeSelected(provider: StemexeDataProvider) {
        // resetPlatforms(5) clears earlier platform ids and hides the weight, condition and
        // settings rows. The button is disabled while the projects load, even if the title and
        // owner were ready.
        showProgress(this)
        resetPlatforms(5)
        if(isTitleAdded() && ownerUserId!=null){
            changeButtonStatus(false)
        }
        provider.onGetProviderData?.invoke("") { list, _ ->
            hideProgress()
            this.projectList = list
            if(list.size > 0){
                findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).hint = "Project"
                findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).visible()
                // tenatId must be a numeric string, because toInt() throws NumberFormatException
                // otherwise.
                sourceTenantId = provider.tenatId?.toInt()
                sourceObjectTypeId = 1
                // A single project is filled in and locked with a dimmed field. The button is
                // re-enabled if the title and owner are ready, and that project's requirements
                // start loading.
                if(list.size == 1){
                    findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).setBoxBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.dimmed_field_color
                        )
                    )
                    findViewById<EditText>(R.id.platform_level_one_edit_text).setText(list[0].title)
                    findViewById<EditText>(R.id.platform_level_one_edit_text).isEnabled=false
                    sourceObjectId = list[0].objectId?.toInt()
                    if(isTitleAdded() && ownerUserId!=null){
                        changeButtonStatus(true)
                    }
                    handleRequirement(projectList?.get(0)!!)
                }
                else if(isForEdit){
                    setupPlatformOneOnEdit()
                }
                // The click listener is attached in every non-empty case. For a single project it
                // marks that project as checked, because sourceObjectId was just set.
                setupClickListenerForFieldOne(list,"FOR_PROJECTS","Projects",sourceObjectId)
            }
            else{
                hidePlatformOneOnError("No Project Available!")
            }
        }
    }

    private fun setupPlatformOneOnEdit() {
        editData?.let { activity ->
            if(activity.sourceObjectId != null){
                // Ids are matched as strings, so an objectId of "07" would not match a stored id
                // of 7.
                val project = projectList?.find { it.objectId == activity.sourceObjectId.toString() }
                project?.let {
                    if(isTitleAdded() && ownerUserId!=null){
                        changeButtonStatus(true)
                    }
                    sourceObjectId = activity.sourceObjectId
                    findViewById<EditText>(R.id.platform_level_one_edit_text).setText(project.title)
                    handleRequirement(project)
                }
            }
        }
    }

    /**
     * Drops the pending attachment and shows the upload prompt again instead of the attached file
     * view.
     */
    fun disableAttachmentView(){
        file = null
        findViewById<LinearLayout>(R.id.upload_attachment_linear_layout).visible()
        findViewById<LinearLayout>(R.id.attached_file_linear_layout).gone()
    }

    /**
     * Clears every platform id and stores the argument as sourceSystemId. Platforms 5 and 2 hide
     * weight, condition and settings; null shows them, and settings only when creating; any other
     * value leaves the rows as they are.
     */
    private fun resetPlatforms(platform: Int? = null){
        boardId = null
        sourceObjectTypeId = null
        sourceObjectId = null
        sourceObjectIdLevel2 = null
        sourceObjectIdLevel3 = null
        sourceSystemId = platform
        sourceTenantId = null
        findViewById<EditText>(R.id.platform_level_one_edit_text).text.clear()
        findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).gone()
        findViewById<EditText>(R.id.platform_level_one_edit_text).isEnabled=true
        findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).setBoxBackgroundColor(
            Color.TRANSPARENT)
        findViewById<EditText>(R.id.platform_level_three_edit_text).text.clear()
        findViewById<TextInputLayout>(R.id.platform_level_three_text_input_layout).gone()
        // This also restores the editable unit, the weight of 100 and the "more than" condition
        // that a job/tactic may have locked.
        resetJobTacticData(true)
        if (platform == 5 || platform == 2) {
            findViewById<FrameLayout>(R.id.weight_container).gone()
            findViewById<FrameLayout>(R.id.condition_frame_layout).gone()
            findViewById<LinearLayout>(R.id.settings_linear_layout).invisible()
        } else if (platform == null) {
            findViewById<FrameLayout>(R.id.weight_container).visible()
            findViewById<FrameLayout>(R.id.condition_frame_layout).visible()
            if(!isForEdit) {
                findViewById<LinearLayout>(R.id.settings_linear_layout).visible()
            }
        }
    }
    /**
     * Clears the level two selection. A non-empty message is shown as a toast, and hideField
     * removes the field.
     */
    private fun resetPlatformTwoData(hideField: Boolean = false, showMessage: String = "") {
        sourceObjectIdLevel2 = null
        findViewById<EditText>(R.id.platform_level_two_edit_text).text.clear()
        if (showMessage.isNotEmpty())
            showError(this, Error(ErrorType.TOAST, showMessage))
        if (hideField) findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).gone()
    }

    internal fun actionPerformOnSimpleStrataSelected(provider: StemexeDataProvider) {
        resetPlatforms()

        // Here the button can be enabled before any board is chosen, unlike the project flow,
        // where a selected project is needed.
        if (isTitleAdded() && ownerUserId != null) changeButtonStatus(true)

        if (ownerUserId != null) { // Boards
            // Boards are requested only when an owner is known, and the owner id is passed as the
            // query.
            showProgress(this); provider.onGetProviderData?.invoke(ownerUserId.toString()) { boardList, _ ->
                hideProgress()
                this.boardList = boardList
                if (boardList.size > 0) {
                    findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).hint =
                        getString(R.string.board)
                    findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).visible()
                    // A single board is filled in, locked and dimmed, and its job/tactics start
                    // loading immediately.
                    if (boardList.size == 1) {
                        findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).boxBackgroundColor =
                            ContextCompat.getColor(this, R.color.dimmed_field_color)
                        findViewById<EditText>(R.id.platform_level_one_edit_text).setText(boardList[0].title)
                        findViewById<EditText>(R.id.platform_level_one_edit_text).isEnabled = false
                        boardId = boardList[0].objectId?.toInt()
                        handleJobTactic(boardList[0])
                    } else {
                        if (isForEdit) setupSSPlatformOneOnEdit()
                    }

                    // Click Listener
                    setupClickListenerForFieldOne(boardList, "FOR_BOARDS", getString(R.string.boards), boardId)
                } else hidePlatformOneOnError("No Board Available!")
            }
        }
    }

    /**
     * Clears and hides level one. The toast appears only for a non-empty message.
     */
    private fun hidePlatformOneOnError(errorMessage: String) {
        findViewById<EditText>(R.id.platform_level_one_edit_text).text.clear()
        findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).gone()
        if (errorMessage.isNotEmpty()) showError(this, Error(ErrorType.TOAST, errorMessage))
    }

    private fun setupSSPlatformOneOnEdit() {
        editData?.let {
            // Restores the stored parent board. The lookup compares each objectId as an Int
            // against boardId; when no board matches, handleJobTactic receives null and only hides
            // the progress.
            if (it.parentBoardId != null) {
                boardId = it.parentBoardId
                findViewById<EditText>(R.id.platform_level_one_edit_text).setText(it.parentBoardName)
                handleJobTactic(boardList?.find { it.objectId?.toInt() == boardId })
            }
        }
    }

    private fun setupClickListenerForFieldOne(
        list: ArrayList<StemexeProviderData>, key: String, toolbarTitle: String, itemId: Int?
    ) {
        // Rebuilds the list on every load. objectId must be a non-null numeric string and title
        // must be non-null, or the !! or toInt() calls throw.
        platformFieldOneSelectionList.clear()
        list.forEach { data ->
            platformFieldOneSelectionList.add(
                SelectionModel(
                    itemId = data.objectId!!.toInt(),
                    itemTitle = data.title!!,
                    isChecked = (itemId != null && itemId == data.objectId!!.toInt())
                )
            )
        }
        findViewById<EditText>(R.id.platform_level_one_edit_text).setOnClickListener {
            Intent(this, ActivitySelectionActivity::class.java).apply {
                // The key flag, such as FOR_BOARDS, comes back in the result, and
                // handlePlatformSelection uses it to tell which level was picked under the shared
                // request code 1201.
                putExtra(key, true)
                putExtra("DATA_SET", platformFieldOneSelectionList as Serializable)
                putExtra("TOOLBAR_LABEL", toolbarTitle)
            }.also { startActivityForResult(it, 1201) }
        }
    }

    private fun setupClickListenerForFieldTwo(
        list: ArrayList<StemexeProviderData>, key: String, toolbarTitle: String, itemId: Int?
    ) {
        platformFieldTwoSelectionList.clear()
        // Job/tactic rows also carry the unit, weight and condition from extraData.
        // setPropertiesOnTacticJobSelection reads the "unit" and "condition" values from the
        // returned intent.
        list.forEach { data ->
            platformFieldTwoSelectionList.add(
                SelectionModel(
                    itemId = data.objectId!!.toInt(),
                    itemTitle = data.title!!,
                    isChecked = (itemId != null && itemId == data.objectId!!.toInt()),
                    tacticJobUnit = data.extraData?.get("unit"),
                    tacticJobWeight = data.extraData?.get("weight"),
                    tacticJobCondition = data.extraData?.get("condition")
                )
            )
        }
        findViewById<EditText>(R.id.platform_level_two_edit_text).setOnClickListener {
            Intent(this, ActivitySelectionActivity::class.java).apply {
                putExtra(key, true)
                putExtra("DATA_SET", platformFieldTwoSelectionList as Serializable)
                putExtra("TOOLBAR_LABEL", toolbarTitle)
            }.also { startActivityForResult(it, 1201) }
        }
    }

    private fun handleJobTactic(provider: StemexeProviderData?) {
        // When provider or onGetData is null, the call chain yields null and the elvis branch
        // hides the progress. The hint uses the "tacticLabelText" key, while the toolbar title
        // uses "tacticsLabelText".
        showProgress(this); provider?.onGetData?.invoke("ActivityBoardTactics") { jobTacticList, _ ->
            hideProgress()
            if (jobTacticList.size > 0) {
                findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).visible()
                findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).hint =
                    jobTacticList[0].extraData?.get("tacticLabelText")
                // The edit restore runs before the listener is built because it sets jobTacticId,
                // which then marks the stored tactic as checked in the list.
                if (isForEdit) setupSSPlatformTwoOnEdit()
                // Click Listener
                setupClickListenerForFieldTwo(
                    jobTacticList, "FOR_JOBS_TACTIC",
                    jobTacticList[0].extraData?.get("tacticsLabelText") ?: "", jobTacticId
                )
            } else resetJobTacticData(true, true)
        } ?: hideProgress()
    }

    private fun setupSSPlatformTwoOnEdit() {
        editData?.let {
            // A tactic is restored only when it belongs to the board currently selected, so
            // switching boards in edit mode does not bring back the old tactic.
            if (it.tacticTacticId != null && it.tactic != null && boardId == it.parentBoardId) {
                jobTacticId = it.tacticTacticId
                findViewById<EditText>(R.id.platform_level_two_edit_text).setText(it.tactic.tacticTitle)

                // Hint
                findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).hint =
                    it.tacticLabelText

                // Unit
                if (it.tactic.unit != null) {
                    findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
                        .setText(String.format("%s", it.tactic.unit))
                    findViewById<EditText>(R.id.actual_unit_edit_text).setText(String.format("%s", it.tactic.unit))

                    findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).isEnabled = false
                    findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).endIconMode = END_ICON_NONE
                    findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
                        .setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.BFBDC1))
                    findViewById<EditText>(R.id.actual_unit_edit_text)
                        .setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.BFBDC1))
                    findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).boxBackgroundColor =
                        ContextCompat.getColor(
                            findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context,
                            R.color.dimmed_field_color
                        )
                }

                // Weight
                findViewById<TextInputLayout>(R.id.weight_text_input_layout).boxBackgroundColor =
                    ContextCompat.getColor(
                        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context,
                        R.color.dimmed_field_color
                    )
                findViewById<EditText>(R.id.weight_add_activity_edit_text).text.clear()
                findViewById<EditText>(R.id.weight_add_activity_edit_text).isEnabled = false
                findViewById<TextInputLayout>(R.id.weight_text_input_layout).endIconMode = END_ICON_NONE
                // A null weight means createActivity sends no weight part and updateActivity sends
                // a null weight body.
                weight = null

                // Condition
                selectedCondition = it.tactic.conditionValue
                findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).setDrawable(null, false)
                findViewById<LinearLayout>(R.id.condition_dimmed_linear_layout).visible()
                findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).isEnabled = false
            }
        }
    }
    private fun initViewForCreate() {
        // Opened from inside following, the owner is fixed to the preset user and the assignee and
        // type controls are hidden. Otherwise the owner starts empty.
        if (isFromInsideFollowing) {
            activity_type_text_view.gone()
            assigned_selection_linear_layout.gone()
            assign_to_text_input_layout.gone()
            ownerUserId = assignedUserId
        } else {
            ownerUserId = null
        }
        tvToolbarTitle.text = getString(R.string.assign_activity)

        // Both the assigned and the shared due dates default to today, in display form and in API
        // form.
        date_edit_text.setText(getFormattedDate("dd MMM yyyy", Calendar.getInstance().time))
        dueDateAPIFormat = getFormattedDate("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().time)
        shared_date_edit_text.setText(getFormattedDate("dd MMM yyyy", Calendar.getInstance().time))
        sharedDueDateAPIFormat =
            getFormattedDate("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().time)

        // Switching to the assigned form highlights its tab, shows the assigned and platform
        // sections, collapses the share list and hides the keyboard. Clicking the tab that is
        // already active does nothing.
        val interactionAssignAction = View.OnClickListener { view ->

            requestFocus(view)
            if (!isAssignedContainerVisible) {
                assigned_selected_un_selected_linear_layout.setBackgroundResource(
                    R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki
                )
                shared_selected_un_selected_linear_layout.setBackgroundResource(
                    R.drawable.round_rect_shape_customer_opp_pro_add_activity_right
                )

                assigned_selector_text_view.setTextColor(
                    getResourceColorByAttr(
                        this,
                        R.attr.colorPrimaryDark
                    )
                )
                shared_selector_text_view.setTextColor(ContextCompat.getColor(this, R.color.C303030))

                isAssignedContainerVisible = true

                assign_top_container.visible()
                shared_top_container.gone()
                platform_root_container.visible()
                performActionOnUnFocus()
                hideSoftInput()
            }
        }

        assigned_selected_un_selected_linear_layout.setOnClickListener(interactionAssignAction)

        // Switching to the shared form hides platforms and calls resetPlatforms(), so a shared
        // activity does not carry earlier board or project ids.
        val interactionSharedAction = View.OnClickListener { view ->

            requestFocus(view)
            if (isAssignedContainerVisible) {
                shared_selected_un_selected_linear_layout.setBackgroundResource(
                    R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki
                )
                assigned_selected_un_selected_linear_layout.setBackgroundResource(
                    R.drawable.round_rect_shape_customer_opp_pro_add_activity_left
                )

                assigned_selector_text_view.setTextColor(ContextCompat.getColor(this, R.color.C303030))
                shared_selector_text_view.setTextColor(
                    getResourceColorByAttr(
                        this,
                        R.attr.colorPrimaryDark
                    )
                )

                isAssignedContainerVisible = false

                assign_top_container.gone()
                shared_top_container.visible()
                platform_root_container.gone()
                resetPlatforms()
                hideSoftInput()
            }
        }
        shared_selected_un_selected_linear_layout.setOnClickListener(interactionSharedAction)

        more_activities_checkbox.visible()
    }

    // Takes focus away from the current input without leaving the view focusable
    private fun requestFocus(view: View) {
        // Making the view focusable just long enough to take focus pulls focus out of any text
        // field without leaving the tab focusable.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.isFocusable = false
        view.isFocusableInTouchMode = false
    }

    private fun initViewForEdit() {
        // IS_ASSIGNED decides which form is filled. Settings are hidden because recurrence is not
        // edited here, and the button starts enabled.
        isAssignedContainerVisible = isAssigned
        assign_activity_button.isEnabled = true
        settings_linear_layout.gone()
        // Reassign keeps the assignee field so a new owner can be picked, while plain edit hides
        // it.
        if (isForReAssign) {
            tvToolbarTitle.text = getString(R.string.reassign_activity)
            assign_activity_button.text = getString(R.string.reassign_activity)
        } else {
            tvToolbarTitle.text = getString(R.string.edit_activity)
            assign_activity_button.text = getString(R.string.update_activity)
            assign_to_text_input_layout.gone()
        }
        activity_type_text_view.gone()
        assigned_selection_linear_layout.gone()
        editData?.let { it1 ->
            if (it1.type == 0) {
                // performClick reuses the selector listeners, so the category value and its
                // styling come from a single place. Type 0 means activity and any other type means
                // deliverable.
                activity_selector.performClick()
            } else {
                deliverable_selector.performClick()
            }
            if (isAssignedContainerVisible) {
                title_add_activity_edit_text.setText(it1.description)
                title_add_activity_edit_text.clearFocus()
                date_edit_text.setText(getFormattedDate("dd MMM yyyy", it1.getDueDate()))
                dueDateAPIFormat = getFormattedDate("yyyy-MM-dd HH:mm:ss", it1.getDueDate())
                if (it1.parsedStartDate != null) {
                    start_date_edit_text.setText(getFormattedDate("dd MMM yyyy", it1.parsedStartDate))
                    startDateAPIFormat =
                        getFormattedDate("yyyy-MM-dd HH:mm:ss", it1.parsedStartDate)
                }
                notes_add_activity_edit_text.setText(it1.note)

                // The stored owner is loaded, so an unchanged edit sends the same owner.
                ownerUserId = it1.userOwner.userId
                assign_to_edit_text.setText("${it1.userOwner.userFirstName} ${it1.userOwner.userLastName}")
            } else {
                assign_top_container.gone()
                shared_top_container.visible()

                shared_title_add_activity_edit_text.setText(it1.description)
                shared_date_edit_text.setText(getFormattedDate("dd MMM yyyy", it1.getDueDate()))
                sharedDueDateAPIFormat = getFormattedDate("yyyy-MM-dd HH:mm:ss", it1.getDueDate())
                max_number_of_people_edit_text.setText(it1.maxClaims.toString())
                shared_notes_add_activity_edit_text.setText(it1.note)
                // The weight and condition are restored only when the record has them; otherwise
                // the defaults of 100 and null remain.
                if (it1.weight != null) {
                    weight = it1.weight
                    weight_add_activity_edit_text.setText(String.format("%s", it1.weight))
                }
                if (it1.condition != null) {
                    selectedCondition = getConditionValue(it1.condition)
                }
            }
            if (it1.isImportant) {
                isImportant = true
                important_un_selected_linear_layout.gone()
                important_selected_linear_layout.visible()
            }
            if (!it1.isFollowed) {
                isFollowing = false
                following_un_selected_linear_layout.visible()
                following_selected_linear_layout.gone()
            }
            // Values go through BigDecimal.toPlainString before the formatter, so exponent forms
            // are shown as plain digits.
            if (it1.targetValue != null) {
                target_edit_text.setText(
                    FormatsUtil.getInstance().valuesFormatWithOutComma()
                        .format(BigDecimal(it1.targetValue.toPlainString()))
                )
            }
            if (it1.actualValue != null) {
                actual_edit_text.setText(
                    FormatsUtil.getInstance().valuesFormatWithOutComma()
                        .format(BigDecimal(it1.actualValue.toPlainString()))
                )
            }

            add_activity_condition_spinner.editText?.setText(selectedCondition)
        }
    }

    private fun showDatePicker(date: TextView, key: Int) {

        // The picker opens on today's date. The result listener added after showNow still fires,
        // because it waits for the positive click.
        val builder =
            MaterialDatePicker.Builder.datePicker().setTitleText("Select date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        val picker = builder.build()
        picker.showNow(supportFragmentManager, null)
        picker.addOnPositiveButtonClickListener { onDatePicked(date, this, key, it) }
    }

    private fun getFormattedDate(format: String, date: Date): String {
        // Uses the app's first configured locale from Android N on, and the single locale field
        // before that, so month names follow the app language.
        return SimpleDateFormat(format, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales.get(0)
        } else resources.configuration.locale).format(date)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled, so a cancelled child screen leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                1228 -> {
                    handleRecurringSelection(data)
                }

                1200 -> {
                    handleAssignUserSelection(data)
                }

                4222 -> {
                    // If the picker instance is gone, a new one is built and reinitialised with
                    // the saved output path before the result is submitted.
                    if (cameraPicker == null) {
                        cameraPicker = CameraImagePicker(this)
                        cameraPicker?.setImagePickerCallback(this)
                        cameraPicker?.reinitialize(pickerPath)
                    }
                    cameraPicker?.submit(data)
                }

                7555 -> {
                    // Code 7555 is the file picker result, and filePicker was set by pickFiles
                    // before the picker started.
                    filePicker!!.submit(data)
                }
                1205 -> {
                    data?.let {
                        // The voice note screen must return a File under "file", because the cast
                        // fails for a missing or different extra.
                        val chosenFile = it.getSerializableExtra("file") as File
                        updateAttachment(chosenFile)
                    }
                }
                1204 -> {
                    if (data != null) {
                        // A missing "weight" extra stores -1.
                        weight = data.getIntExtra("weight", -1)
                        findViewById<EditText>(R.id.weight_add_activity_edit_text).setText(weight.toString())
                    }
                }

                1201 -> {
                    handlePlatformSelection(data)
                }
            }
        }
    }

    private fun handleAssignUserSelection(data: Intent?) {
        if (data != null) {
            // A missing "userId" stores -1 as the owner.
            val userId = data.getIntExtra("userId", -1)
            val userName = data.getStringExtra("userName")
            ownerUserId = userId
            findViewById<EditText>(R.id.assign_to_edit_text).setText(userName)

            // With an "SS" source, the fragment reloads boards for the new owner. Otherwise the
            // button is enabled only when source "1" already has an object id and the title is
            // filled.
            if (sourceMap.containsKey("SS")) {
                platformFragment?.reInitializeBoard()
            } else {
                val sourceSystem = sourceMap["1"]
                sourceSystem?.let {
                    if (it.sourceObjectId != null && this.isTitleAdded()) {
                        this.changeButtonStatus(true)
                    }
                }
            }
        }
    }

    private fun handleRecurringSelection(data: Intent?) {
        if (data != null) {
            recurrenceType = data.getIntExtra("recurrenceType", 0)
            recurrenceInterval = data.getIntExtra("recurrenceInterval", 0)
            // The recurrence screen must return "recurrenceDays", because the !! throws when it is
            // absent.
            recurrenceDays = data.getIntegerArrayListExtra("recurrenceDays")!!
            recurrenceEndsOnDate = data.getStringExtra("recurrenceEndsOnDate")
            recurrenceEndsOn = data.getStringExtra("recurrenceEndsOn")
            recurrenceStartsOnDate = data.getStringExtra("recurrenceStartsOnDate")
            recurrenceStartsOn = data.getStringExtra("recurrenceStartsOn")

            recurrenceOnMonthDate =
                data.getSerializableExtra("recurrenceOnMonthDate") as RecurrenceOnMonthDate?
            recurrenceOnMonthDay =
                data.getSerializableExtra("recurrenceOnMonthDay") as RecurrenceOnMonthDay?
            isRecurrenceMonth = data.getBooleanExtra("isMonth", false)

            recurrenceEndsAfterTimes = data.getIntExtra("recurrenceEndsAfterTimes", 0)
            recurrenceDistribution = data.getIntExtra("recurrenceDistribution", 0)

            // Example: type 1 with interval 3 reads "Every 3 weeks", and type 2 with interval 1
            // reads "Every 1 month". Interval 0 or any other type shows the "none" string.
            if (recurrenceType == 1 && recurrenceInterval != null && recurrenceInterval != 0) {
                findViewById<TextView>(R.id.recurrence_repeat_text_view).text =
                    "Every $recurrenceInterval" + if (recurrenceInterval!! > 1) " weeks" else " week"
            } else if (recurrenceType == 2 && recurrenceInterval != null && recurrenceInterval != 0) {
                findViewById<TextView>(R.id.recurrence_repeat_text_view).text =
                    "Every $recurrenceInterval" + if (recurrenceInterval!! > 1) " months" else " month"
            } else {
                findViewById<TextView>(R.id.recurrence_repeat_text_view).text = getString(R.string.none)
            }
        }
    }

    private fun handlePlatformSelection(data: Intent?) {
        // All platform levels share request code 1201. The first true flag in the when below
        // decides the level, and an id of -1 is stored as null, meaning no selection.
        data?.let { intent ->
            val boardId = intent.getIntExtra("BOARD_ID", -1)
            val boardName = intent.getStringExtra("BOARD_NAME")
            val forBoard = intent.getBooleanExtra("FOR_BOARDS", false)

            val jobTacticsId =
                intent.getIntExtra("JOB_TACTIC_ID", -1)
            val jobTacticsName =
                intent.getStringExtra("JOB_TACTIC_NAME")
            val forJobTactics =
                intent.getBooleanExtra("FOR_JOBS_TACTIC", false)

            val projectId = intent.getIntExtra("PROJECT_ID", -1)
            val projectName = intent.getStringExtra("PROJECT_NAME")
            val forProject = intent.getBooleanExtra("FOR_PROJECTS", false)

            val reqId = intent.getIntExtra("REQUIREMENT_ID", -1)
            val reqName = intent.getStringExtra("REQUIREMENT_NAME")
            val forRequirements =
                intent.getBooleanExtra("FOR_REQUIREMENTS", false)

            val delId = intent.getIntExtra("DELIVERABLE_ID", -1)
            val delName = intent.getStringExtra("DELIVERABLE_NAME")
            val forDeliverables =
                intent.getBooleanExtra("FOR_DELIVERABLES", false)

            when {

                forBoard -> {
                    // Changing the board always clears the tactic, but the tactic field is hidden
                    // only when the board itself was cleared.
                    resetJobTacticData(boardId == -1)

                    this.boardId = if (boardId == -1) null else boardId
                    findViewById<EditText>(R.id.platform_level_one_edit_text).setText(boardName)
                    addCheckedItemInList(platformFieldOneSelectionList, boardId)
                    // A cleared board (-1) finds no entry, so handleJobTactic receives null and
                    // only hides the progress.
                    handleJobTactic(boardList?.find {
                        it.objectId?.toInt() == boardId
                    })
                }

                forJobTactics -> {
                    this.jobTacticId = if (jobTacticsId == -1) null else jobTacticsId
                    findViewById<EditText>(R.id.platform_level_two_edit_text).setText(jobTacticsName)
                    addCheckedItemInList(this.platformFieldTwoSelectionList, jobTacticsId)
                    setPropertiesOnTacticJobSelection(intent)
                }

                forProject -> {
                    // A new project clears the requirement, and hides it only if the project was
                    // cleared. Deliverables are always cleared and hidden because they depend on
                    // the requirement.
                    resetPlatformTwoData(projectId == -1)
                    resetPlatformThreeData(
                        hideField = true
                    )

                    this.sourceObjectId = if (projectId == -1) null else projectId
                    findViewById<EditText>(R.id.platform_level_one_edit_text).setText(projectName)
                    addCheckedItemInList(platformFieldOneSelectionList, projectId)

                    // The button needs the title, a project and an owner. For example, clearing
                    // the project (-1) leaves sourceObjectId null and disables it.
                    if (this.isTitleAdded() && sourceObjectId != null && ownerUserId != null) {
                        changeButtonStatus(status = true)
                    } else {
                        changeButtonStatus(status = false)
                    }

                    handleRequirement(projectList?.find {
                        it.objectId?.toInt() == projectId
                    })
                }

                forRequirements -> {
                    resetPlatformThreeData(hideField = reqId == -1)
                    this.sourceObjectIdLevel2 = if (reqId == -1) null else reqId

                    findViewById<EditText>(R.id.platform_level_two_edit_text).setText(reqName)
                    addCheckedItemInList(this.platformFieldTwoSelectionList, reqId)
                    // Loads the deliverables of the chosen requirement from the list stored by
                    // handleRequirement.
                    handleDeliverables(requirementList?.find {
                        it.objectId?.toInt() == reqId
                    })
                }

                forDeliverables -> {
                    this.sourceObjectIdLevel3 = if (delId == -1) null else delId
                    findViewById<EditText>(R.id.platform_level_three_edit_text).setText(delName)
                    addCheckedItemInList(this.platformFieldThreeSelectionList, delId)
                }
            }
        }
    }

    private fun handleDeliverables(provider: StemexeProviderData?) {

        showProgress(this@AddActivityFollowing)
        // The requirement's objectId is the query, and the !! requires it to be set. A null
        // provider or onGetData only hides the progress.
        provider?.onGetData?.let {
            it(provider.objectId!!) { deliverableList, _ ->
                hideProgress()
                if (deliverableList.size > 0) {
                    visible(findViewById(R.id.platform_level_three_text_input_layout))
                    findViewById<TextInputLayout>(R.id.platform_level_three_text_input_layout).hint =
                        "Deliverable"
                    // The edit restore runs before the listener so that sourceObjectIdLevel3 is
                    // set when the list marks its checked row.
                    if (isForEdit) {
                        setupPlatformThreeOnEdit(deliverableList)
                    }
                    setupClickListenerForFieldThree(
                        deliverableList,
                        "FOR_DELIVERABLES",
                        "Deliverables",
                        sourceObjectIdLevel3
                    )
                } else {
                    resetPlatformThreeData(true, "No Deliverable Available!")
                }
            }
        } ?: hideProgress()
    }

    private fun setupClickListenerForFieldThree(
        list: ArrayList<StemexeProviderData>,
        key: String,
        toolbarTitle: String,
        itemId: Int?
    ) {
        // Same rules as the other levels: objectId must be numeric and title non-null. The
        // positional SelectionModel arguments are the id, the title and the checked flag.
        this.platformFieldThreeSelectionList.clear()
        list.forEach {
            this.platformFieldThreeSelectionList.add(
                SelectionModel(
                    it.objectId!!.toInt(),
                    it.title!!,
                    itemId != null && itemId == it.objectId!!.toInt()
                )
            )
        }

        findViewById<EditText>(R.id.platform_level_three_edit_text).setOnClickListener {
            val intent = Intent(this, ActivitySelectionActivity::class.java).apply {
                putExtra(key, true)
                putExtra("DATA_SET", this@AddActivityFollowing.platformFieldThreeSelectionList)
                putExtra("TOOLBAR_LABEL", toolbarTitle)
            }

            startActivityForResult(intent, 1201)
        }
    }

    /**
     * Clears the level three id and text. It shows a toast only for a non-empty message and hides
     * the field only when asked.
     */
    private fun resetPlatformThreeData(hideField: Boolean = false, showMessage: String = "") {
        this.sourceObjectIdLevel3 = null
        findViewById<EditText>(R.id.platform_level_three_edit_text).text.clear()

        if (showMessage.isNotEmpty()) showError(this@AddActivityFollowing, Error(ErrorType.TOAST, showMessage))

        if (hideField) {
            gone(findViewById(R.id.platform_level_three_text_input_layout))
        }
    }

    private fun setupPlatformTwoOnEdit(requirementList: ArrayList<StemexeProviderData>) {
        // Restores the stored requirement by string id match. If the record has a unit, both unit
        // fields are filled and the target unit field is locked and dimmed.
        if (editData != null && editData!!.sourceObjectIdLevel2 != null) {
            val selectedItem = requirementList.firstOrNull {
                it.objectId == editData!!.sourceObjectIdLevel2.toString()
            }
            if (selectedItem != null) {
                sourceObjectIdLevel2 = editData!!.sourceObjectIdLevel2
                findViewById<EditText>(R.id.platform_level_two_edit_text).setText(selectedItem.title)
            }
            if (editData!!.unit != null) {
                findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setText(String.format("%s", editData!!.unit))
                findViewById<EditText>(R.id.actual_unit_edit_text).setText(String.format("%s", editData!!.unit))
                findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).isEnabled = false
                findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).endIconMode = (TextInputLayout.END_ICON_NONE)
                findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.BFBDC1))
                findViewById<EditText>(R.id.actual_unit_edit_text).setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.BFBDC1))
                findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).setBoxBackgroundColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.dimmed_field_color))

            }
        }
    }

    /**
     * Restores the stored deliverable only when its id appears in the loaded list, matching ids as
     * strings.
     */
    private fun setupPlatformThreeOnEdit(requirementList: ArrayList<StemexeProviderData>) {
        if (editData != null && editData!!.sourceObjectIdLevel3 != null) {
            val selectedItem = requirementList.firstOrNull {
                it.objectId == editData!!.sourceObjectIdLevel3.toString()
            }
            if (selectedItem != null) {
                sourceObjectIdLevel3 = editData!!.sourceObjectIdLevel3
                findViewById<EditText>(R.id.platform_level_three_edit_text).setText(selectedItem.title)

            }
        }

    }

    /**
     * Applies a picked job/tactic. The unit is locked, the weight is cleared and disabled (weight
     * null), and the condition is fixed to the returned text. resetJobTacticData reverses all of
     * this.
     */
    fun setPropertiesOnTacticJobSelection(data: Intent) {

        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setText(data.getStringExtra("unit"))
        findViewById<EditText>(R.id.actual_unit_edit_text).setText(data.getStringExtra("unit"))
        findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).isEnabled = false
        findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).endIconMode = (TextInputLayout.END_ICON_NONE)
        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.BFBDC1))
        findViewById<EditText>(R.id.actual_unit_edit_text).setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.BFBDC1))
        findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).setBoxBackgroundColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.dimmed_field_color))
        findViewById<TextInputLayout>(R.id.weight_text_input_layout).setBoxBackgroundColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color.dimmed_field_color))
        findViewById<EditText>(R.id.weight_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.weight_add_activity_edit_text).isEnabled = false
        findViewById<TextInputLayout>(R.id.weight_text_input_layout).endIconMode = (TextInputLayout.END_ICON_NONE)
        weight = null
        // The condition string is later compared to the string resources, so text that matches
        // neither "more than" nor "equal" is sent as operator 1.
        selectedCondition = data.getStringExtra("condition")
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).setDrawable(null,false)
        visible(findViewById<LinearLayout>(R.id.condition_dimmed_linear_layout))
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).isEnabled = false
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).editText?.setText(data.getStringExtra("condition"))
    }

    private fun handleRequirement(selectedRequirementItem: StemexeProviderData?) {
        showProgress(this)
        // Queries with the project's objectId and keeps the list for the forRequirements branch. A
        // null item or null onGetData only hides the progress.
        selectedRequirementItem?.onGetData?.invoke(selectedRequirementItem.objectId!!) { list, _ ->
            hideProgress()
            requirementList = list
            if (requirementList != null) {
                if (requirementList!!.isNotEmpty()) {
                    visible(findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout))
                    findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).hint = "Requirement"
                    // The edit restore runs first so that sourceObjectIdLevel2 marks the stored
                    // requirement in the selection list.
                    if (isForEdit) {
                        setupPlatformTwoOnEdit(requirementList!!)
                    }
                    setupClickListenerForFieldTwo(requirementList!!, "FOR_REQUIREMENTS", "Requirements", sourceObjectIdLevel2)
                }else
                    resetPlatformTwoData(true, "No Requirement Available!")
            }
        } ?: hideProgress()
    }

    /**
     * @return Returns string in condition filter text
     */
    private fun getConditionValue(condition: Int?): String {
        // Inverse of the submit mapping. For example, code 2 gives "more than", which the requests
        // map back to 2. A null or unknown code also gives "more than".
        return when (condition) {
            1 -> getString(R.string.cond_less_than)
            2 -> getString(R.string.cond_more_than)
            3 -> getString(R.string.cond_equal)
            else -> getString(R.string.cond_more_than)
        }
    }

    /**
     *  Checks the item whose id matches objectId and unchecks all others
     */
    private fun addCheckedItemInList(list: List<SelectionModel>, objectId: Int) {
        // Every row is rewritten, so exactly the matching id stays checked. An id of -1 unchecks
        // all rows.
        list.forEach {
            it.isChecked = it.itemId == objectId

        }
    }

    /**
     * Clears the tactic and returns the unit, weight and condition controls to their editable
     * defaults: weight 100 and "more than".
     */
    fun resetJobTacticData(hideField: Boolean = false, showErrorMessage: Boolean = false) {
        jobTacticId = null
        findViewById<EditText>(R.id.platform_level_two_edit_text).text.clear()
        if (showErrorMessage)
            showError(this, Error(ErrorType.TOAST, "No Job/Tactic Available!"))
        if (hideField)
            gone(findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout))

        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.clear()
        findViewById<EditText>(R.id.actual_unit_edit_text).text.clear()
        findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).isEnabled = true
        findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).endIconMode = (TextInputLayout.END_ICON_CUSTOM)
        findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).setEndIconDrawable(R.drawable.ic_arrow_down_black)
        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color._303030))
        findViewById<EditText>(R.id.actual_unit_edit_text).setTextColor(ContextCompat.getColor(findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).context, R.color._303030))
        findViewById<TextInputLayout>(R.id.target_unit_text_input_layout).setBoxBackgroundColor(Color.TRANSPARENT)
        findViewById<TextInputLayout>(R.id.weight_text_input_layout).setBoxBackgroundColor(Color.TRANSPARENT)

        findViewById<EditText>(R.id.weight_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.weight_add_activity_edit_text).isEnabled = true
        findViewById<TextInputLayout>(R.id.weight_text_input_layout).endIconMode = (TextInputLayout.END_ICON_CUSTOM)
        findViewById<TextInputLayout>(R.id.weight_text_input_layout).setEndIconDrawable(R.drawable.ic_arrow_down_black)
        weight = 100

        selectedCondition = getString(R.string.cond_more_than)
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black),false)
        gone(findViewById<LinearLayout>(R.id.condition_dimmed_linear_layout))
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).isEnabled = true
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).editText?.setText(selectedCondition)
    }

    override fun onFilesChosen(files: MutableList<ChosenFile>?) {
        // Only the first chosen file is used, and a null list throws.
        val chosenFile = files!![0]
        // Files over the 40 MB limit show an alert dialog and return early, so any earlier
        // attachment stays in place.
        if (CommonObjects.isFileExceedingLimit40MB(chosenFile.size)) {
            val error = Error()
            error.errorType = ErrorType.DIALOG
            error.errorMessage = getString(R.string.dialog_message_file_exceeding_limit_40mb)
            error.errorTitle = getString(R.string.dialog_title_alert)
            showError(this, error)
            return
        }

        // The MIME type is read from the content URI first and guessed from the display name only
        // when that is empty. If both are empty, the file is rejected with a dialog.
        chosenFile.mimeType = MimeUtils.getMimeType(Uri.parse(chosenFile.queryUri))
        if (CommonObjects.testEmpty(chosenFile.mimeType))
            chosenFile.mimeType = MimeUtils.guessMimeTypeFromFileName(chosenFile.displayName)
        if (CommonObjects.testEmpty(chosenFile.mimeType)) {
            val error = Error()
            error.errorType = ErrorType.DIALOG
            error.errorMessage = getString(R.string.dialog_message_file_not_supported)
            error.errorTitle = getString(R.string.dialog_title_alert)
            showError(this, error)
            return
        }
        if (chosenFile.mimeType.contains("image/")) {
            val chosenImage = ChosenImage()
            chosenImage.mimeType = chosenFile.mimeType
            chosenImage.originalPath = chosenFile.originalPath
        }
        val attachmentViewModel = AttachmentViewModel()
        attachmentViewModel.name = chosenFile.displayName
        // Integer division rounds down. For example, 1500 bytes gives 1 KB, and anything under
        // 1024 bytes gives 0.
        attachmentViewModel.sizeInKB = chosenFile.size / 1024
        attachmentViewModel.fileType = getMiMType(chosenFile.mimeType)
        file = chosenFile
        addAttachmentsFragment(attachmentViewModel)

    }

    private fun getMiMType(mimeType: String): Int {
        // Matching is exact and case-sensitive, so "image/PNG" or a type with parameters falls
        // through to 100. "video/mp3" and "audio/mpeg" share one code.
        return when (mimeType) {
            "image/png" -> 2
            "image/jpg" -> 0
            "image/jpeg" -> 1
            "application/pdf" -> 8
            "image/gif" -> 3
            "application/msword" -> 4
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> 5
            "video/mp3" -> 9
            "audio/wav" -> 10
            "audio/x-wav" -> 12
            "application/vnd.ms-excel" -> 6
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> 7
            "application/vnd.ms-powerpoint" -> 13
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> 14
            "audio/mpeg" -> 9
            "video/mp4" -> 11
            else -> 100
        }
    }

    private fun addAttachmentsFragment(attachment: AttachmentViewModel) {
        // Swaps the upload prompt for the attached file view. replace() keeps a single attachments
        // fragment in the container.
        findViewById<LinearLayout>(R.id.upload_attachment_linear_layout).gone()
        findViewById<LinearLayout>(R.id.attached_file_linear_layout).visible()
        val mBundle = Bundle()
        mBundle.putBoolean("isFromAddActivity", true)
        mBundle.putBoolean("isComplete", false)
        mBundle.putBoolean("isCancel", false)
        mBundle.putInt("appType", 0)
        mBundle.putSerializable("attachmentViewModel", attachment)

        val fragment = AllAttachmentsFragment()
        fragment.arguments = mBundle

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_layout_attachments_notes_activities_container, fragment).commit()
    }

    // Wraps a local audio file as the activity's attachment
    private fun updateAttachment(file: File) {
        val newFile = ChosenFile()
        // The type is fixed to WAV whatever the file's extension, and the same string selects the
        // file type code below.
        newFile.mimeType = "audio/wav"
        newFile.originalPath = file.absolutePath
        newFile.displayName = file.name
        newFile.size = file.length()
        val newAttachment = AttachmentViewModel()
        newAttachment.name = file.name
        newAttachment.sizeInKB = file.length().div(1024)
        newAttachment.fileType = getMiMType("audio/wav")
        this.file = newFile
        addAttachmentsFragment(newAttachment)
    }

    override fun onImagesChosen(images: MutableList<ChosenImage>?) {

        val newAttachment = AttachmentViewModel()
        newAttachment.name = images!!.get(0).displayName
        newAttachment.sizeInKB = images.get(0).size.div(1024)
        val mimeType = images.get(0).mimeType
        newAttachment.fileType = getMiMType(mimeType)
        file = images.get(0)
        addAttachmentsFragment(newAttachment)
    }

    private fun updateUnits() {
        // Units are loaded with the stored access token and an empty query. The list is replaced
        // only when the response code is 2000 and a result is present.
        showProgress(this@AddActivityFollowing)
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUnits(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), ""), object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {

                    val responseCode = responseBody.responseCode
                    if (responseCode != null && responseCode == 2000) {
                        val responseResult = responseBody.responseResult

                        if(responseResult != null) {
                            val listType = object : TypeToken<ArrayList<SelectedListItem?>?>() {}.type
                            val defaultObj = Gson().fromJson<Any>(responseResult.toString(), listType) as ArrayList<SelectedListItem>
                            unitList.clear()
                            for (unit in defaultObj) {
                                // Null or empty unit names are skipped, so the dropdown never
                                // shows blank rows.
                                if (!unit.name.isNullOrEmpty()) unitList.add(unit.name!!)
                            }
                        }
                    }
                }
            }

        })
    }

    private fun validateAndPerformAction(isUpdate: Boolean = false) {
        // A blank or unparsable target becomes 100. A blank actual becomes null and an unparsable
        // actual becomes 0; for example, "abc" gives 100 for the target and 0 for the actual.
        try {
            targetValueBd = if(findViewById<EditText>(R.id.target_edit_text).text.isEmpty()) {
                BigDecimal(100)
            } else {
                BigDecimal(findViewById<EditText>(R.id.target_edit_text).text.toString())
            }
        } catch (e: Exception) {
            targetValueBd = BigDecimal(100)
        }

        try {
            actualValueBd = if(findViewById<EditText>(R.id.actual_edit_text).text.isEmpty()) {
                null
            } else {
                BigDecimal(findViewById<EditText>(R.id.actual_edit_text).text.toString())
            }
        } catch (e: Exception) {
            actualValueBd = BigDecimal.ZERO
        }

        // Edit mode calls update unless the screen was opened to reassign; everything else
        // creates.
        if (isUpdate) {
            if(!isForReAssign) {
                updateActivity()
            } else  {
                reAssignActivity()
            }
        } else {
            createActivity()
        }
    }

    private fun reAssignActivity() {
        showProgress(this@AddActivityFollowing)

        // Text parts use the text/plain media type. The part named targetValue is built from
        // actualValueBd, and minimumTargetValue from targetValueBd.
        val id = editData?.id?.toRequestBody("text/plain".toMediaTypeOrNull())
        val activityTitle = findViewById<EditText>(R.id.title_add_activity_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val endDate = dueDateAPIFormat?.toRequestBody("text/plain".toMediaTypeOrNull())
        val unitMeasure = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val note = findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val servingIndicatorId = boardId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val goalId = jobTacticId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val responsibleUserId = ownerUserId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // The weight travels in the part named activityCalendar. A null weight leaves that part
        // out.
        val activityCalendar = weight?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        // More than maps to 2 and equal to 3. Any other value, including less than or null, is
        // sent as 1.
        val setTargetCondition = when(selectedCondition) {
            getString(R.string.cond_more_than) -> {
                2.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
            getString(R.string.cond_equal) -> {
                3.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
            else -> {
                1.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
        }
        val targetValue = actualValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val minimumTargetValue = targetValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        val actualStatus = "ReAssigned".toRequestBody("text/plain".toMediaTypeOrNull())
        val filesToSend = HashMap<String, RequestBody>()
        file?.let {
            val mFile = File(it.originalPath)
            val requestFile: RequestBody = mFile.asRequestBody(it.mimeType.toMediaTypeOrNull())
            // The filename is embedded in the part key, so the multipart header reads name="file";
            // filename="…" and the server treats it as a file part.
            val key = "file\"; filename=\"${it.displayName}\""
            filesToSend[key] = requestFile
        }

        val call = RestClient.getClient().reAssignStemexIndicator(IndicatorPreference.getInstance().getStringPreference(
            "SIMPLE_STRATA_ACCESS_TOKEN"), "*", id, filesToSend, activityTitle, endDate, isImportant, isFollowing, unitMeasure, note, actualStatus, servingIndicatorId, goalId, responsibleUserId, activityCalendar, setTargetCondition, targetValue, minimumTargetValue, null, null, null, null, null, null)
        // On success the screen closes through onBackPressed, which sets RESULT_OK. A failed call
        // or an unsuccessful response shows the same generic toast.
        call.enqueue(object: Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                showError(this@AddActivityFollowing, Error(ErrorType.TOAST, "Something went wrong!"))
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()

                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    onBackPressed()
                } else {
                    showError(this@AddActivityFollowing, Error(ErrorType.TOAST, "Something went wrong!"))
                }
            }

        })
    }

    private fun createActivity() {
        showProgress()
        val title: RequestBody
        val description: RequestBody?
        val dueDate: RequestBody?
        val targetUnit: RequestBody
        val descriptionText: String
        // Every value below is taken from the assigned or the shared form according to
        // isAssignedContainerVisible.
        val finalDueDateApiFormat = if (isAssignedContainerVisible) dueDateAPIFormat else sharedDueDateAPIFormat
        title = (
            if (isAssignedContainerVisible) findViewById<EditText>(R.id.title_add_activity_edit_text).text.toString()
            else findViewById<EditText>(R.id.shared_title_add_activity_edit_text).text.toString()
        ).toRequestBody("text/plain".toMediaTypeOrNull())
        descriptionText = if (isAssignedContainerVisible) findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString()
        else findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.toString()
        // Blank notes produce a null part, which Retrofit leaves out of the request.
        description = if (descriptionText.trim().isEmpty()) null else descriptionText.toRequestBody("text/plain".toMediaTypeOrNull())
        dueDate = if (finalDueDateApiFormat != null) finalDueDateApiFormat.toRequestBody("text/plain".toMediaTypeOrNull()) else null
        targetUnit = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val startDate: RequestBody? = this.startDateAPIFormat?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        val parentBoardId: RequestBody? = if (boardId != null) boardId.toString().toRequestBody("text/plain".toMediaTypeOrNull()) else null
        val jobTacticsId: RequestBody? = if (jobTacticId != null) jobTacticId.toString().toRequestBody("text/plain".toMediaTypeOrNull()) else null
        val userId: RequestBody? = ownerUserId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val weight: RequestBody? = if (this.weight != null) this.weight.toString().toRequestBody("text/plain".toMediaTypeOrNull()) else null
        // The same operator codes as the other requests: 2 for more than, 3 for equal, and 1 for
        // anything else.
        val targetOperator: RequestBody? = (when (selectedCondition) {
            getString(R.string.cond_more_than) -> 2
            getString(R.string.cond_equal) -> 3
            else -> 1
        }).toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val actualValue: RequestBody = actualValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val targetValue: RequestBody = targetValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val sources: HashMap<String, String> = getSources()
        val tags: HashMap<String, String> = getTags()
        val recurrenceType: RequestBody? = this.recurrenceType?.toString()?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceInterval: RequestBody? = this.recurrenceInterval?.toString()?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // Each day becomes an indexed field. For example, days [1, 3] give
        // RecurrenceOnWeekDays[0]=1 and RecurrenceOnWeekDays[1]=3.
        val recurrenceOnWeekDays: HashMap<String, String> = hashMapOf<String, String>().apply {
            recurrenceDays.forEachIndexed { index, value ->
                put("RecurrenceOnWeekDays[$index]", value.toString())
            }
        }

        val recurrenceOnMonthDateDate: RequestBody? = this.recurrenceOnMonthDate?.date?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceOnMonthDateDateType: RequestBody? = this.recurrenceOnMonthDate?.dateType?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceOnMonthDayWeekDay: RequestBody? = this.recurrenceOnMonthDay?.weekDay?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceOnMonthDayWeekDayOccurrence: RequestBody? = this.recurrenceOnMonthDay?.weekDayOccurrence?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }

        val recurrenceOnMonthDistribution: RequestBody? = this.recurrenceDistribution?.toString()?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceEndsOnDate: RequestBody? = this.recurrenceEndsOnDate?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val recurrenceStartsOnDate: RequestBody? = this.recurrenceStartsOnDate?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // An ends-after count of 0 is treated as unset, so that part is omitted.
        val recurrenceEndsAfterTimes: RequestBody? = this.recurrenceEndsAfterTimes?.takeIf { it != 0 }?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // The index comes from the full participant list, so the keys can skip numbers. For
        // example, rows [All, A checked, B unchecked, C checked] give ShareWithIds[1] and
        // ShareWithIds[3].
        val shareWithIds: HashMap<String, String> = hashMapOf<String, String>().apply {
            meetingParticipantModels.forEachIndexed { index, value ->
                if (value.isChecked && value.id != -1) {
                    put("ShareWithIds[$index]", value.id.toString())
                }
            }
        }

        val multipartBodyMap = hashMapOf<String, RequestBody>()
        file?.also {
            val requestBody: RequestBody = File(it.originalPath).asRequestBody(it.mimeType.toMediaTypeOrNull())
            // The part name carries the file name for the multipart upload
            multipartBodyMap["file\"; filename=\"${it.displayName}\""] = requestBody
        }
        // Recurrence types 1 and 2 post to the recurring create endpoint, and any other type,
        // including null, posts to the plain create endpoint.
        val apiUrl = when (this.recurrenceType) {
            1, 2 -> String.format("%s%s", "https://portal.example/WebApi/", "api/IndicatorStemeXe/CreateRecurring")
            else -> String.format("%s%s", "https://portal.example/WebApi/", "api/IndicatorStemeXe/Create")
        }
        val apiInterface: ServingModelWebApiInterface = RestClient.getClient(shouldAddBodyParams = false)
        val token = IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        val call = apiInterface.createStemexeIndicator(
                apiUrl,
                token,
                "*",
                multipartBodyMap,
                title,
                dueDate,
                isImportant,
                isFollowing,
                targetUnit,
                description,
                parentBoardId,
                jobTacticsId,
                if (isAssignedContainerVisible) userId else null,
                weight,
                targetOperator,
                actualValue,
                targetValue,
                null,
                null,
                null,
                null,
                null,
                null,
                recurrenceType,
                recurrenceInterval,
                recurrenceOnWeekDays,
                recurrenceOnMonthDateDate,
                recurrenceOnMonthDateDateType,
                recurrenceOnMonthDayWeekDay,
                recurrenceOnMonthDayWeekDayOccurrence,
                recurrenceEndsOnDate,
                recurrenceStartsOnDate,
                recurrenceEndsAfterTimes,
                recurrenceOnMonthDistribution,
                null,
                null,
                !isAssignedContainerVisible,
                if (!isAssignedContainerVisible) findViewById<EditText>(R.id.max_number_of_people_edit_text).text.let {
                    // The max-people field must hold digits only for toInt(). A blank field sends
                    // null.
                    if (it.isNotEmpty()) it.toString().toInt() else null
                } else null,
                if (!isAssignedContainerVisible) shareWithIds else hashMapOf(),
                if (isAssignedContainerVisible) startDate else null,
                sources,
                tags,
                defaultCategory
        )

        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    showError(this@AddActivityFollowing,
                            Error(ErrorType.TOAST, "Something went wrong!"))
                    return
                }
                // Success either resets the form for another entry or closes the screen, depending
                // on the checkbox.
                checkAndCloseActivity()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                showError(this@AddActivityFollowing,
                        Error(ErrorType.TOAST, "Something went wrong!"))
            }
        })
    }

    /**
     * Both create and update get the source fields through this method.
     */
    private fun getSources(): HashMap<String, String> = getMappedSources()

    private fun getMappedSources(): HashMap<String, String> {

        val sources: HashMap<String, String> = HashMap()

        // In the assigned form every sourceMap entry becomes a set of indexed fields, numbered in
        // the map's iteration order, with nulls sent as empty strings.
        if (isAssignedContainerVisible) {

            sourceMap.toList().forEachIndexed { index, (key, system) ->

                sources["Sources[$index].SourceSystemId"] =
                    system.sourceSystemId?.toString() ?: ""
                sources["Sources[$index].SourceTenantId"] =
                    system.sourceTenantId?.toString() ?: ""
                sources["Sources[$index].SourceObjectTypeId"] =
                    system.sourceObjectTypeId?.toString() ?: ""
                sources["Sources[$index].SourceObjectId"] =
                    system.sourceObjectId?.toString() ?: ""
                sources["Sources[$index].SourceObjectIdLevel2"] =
                    system.sourceObjectIdLevel2?.toString() ?: ""
                sources["Sources[$index].SourceObjectIdLevel3"] =
                    system.sourceObjectIdLevel3?.toString() ?: ""
                sources["Sources[$index].SourceObjectTypeLabel"] =
                    system.sourceObjectTypeLabel ?: ""
                sources["Sources[$index].SourceObjectLabel"] =
                    system.sourceObjectLabel ?: ""
                sources["Sources[$index].SourceObjectTypeLabelLevel2"] =
                    system.sourceObjectTypeLabelLevel2 ?: ""
                sources["Sources[$index].SourceObjectLabelLevel2"] =
                    system.sourceObjectLabelLevel2 ?: ""
                sources["Sources[$index].SourceObjectTypeLabelLevel3"] =
                    system.sourceObjectTypeLabelLevel3 ?: ""
                sources["Sources[$index].SourceObjectLabelLevel3"] =
                    system.sourceObjectLabelLevel3 ?: ""
            }

            // In edit mode, stored sources that were not selected again are appended after the
            // selected ones.
            addExistingSourceIfAny(sources)

        } else {
            // Empty selection
            sources["Sources[0].SourceSystemId"] = "0"
            sources["Sources[0].SourceTenantId"] = ""
            sources["Sources[0].SourceObjectTypeId"] = ""
            sources["Sources[0].SourceObjectId"] = ""
            sources["Sources[0].SourceObjectIdLevel2"] = ""
            sources["Sources[0].SourceObjectIdLevel3"] = ""
            sources["Sources[0].SourceObjectTypeLabel"] = ""
            sources["Sources[0].SourceObjectLabel"] = ""
            sources["Sources[0].SourceObjectTypeLabelLevel2"] = ""
            sources["Sources[0].SourceObjectLabelLevel2"] = ""
            sources["Sources[0].SourceObjectTypeLabelLevel3"] = ""
            sources["Sources[0].SourceObjectLabelLevel3"] = ""
        }

        return sources
    }

    private fun addExistingSourceIfAny(sourceMap: HashMap<String, String>) {
        // The parameter shadows the sourceMap field, so this.sourceMap is the selection and the
        // parameter is the output map. Entries that are already selected or are connected source
        // systems are skipped.
        if (isForEdit && editData?.sourceSystemList != null) {
            val currentSize = this.sourceMap.size
            var index = 0
            editData?.sourceSystemList?.indices?.forEach{
                val system = editData?.sourceSystemList?.get(it)

                // Keep existing sources that are neither selected again nor a connected source system
                val shouldAdd = !this.sourceMap.keys.contains(
                    PlatformFragment.getPlatformProviderId(system?.sourceSystemId)) &&
                        IndicatorConfig.connectedSourceSystemIds?.contains(
                            system?.sourceSystemId
                        ) != true

                if (shouldAdd) {
                    // The index counts every stored entry, whether it was added or not. For
                    // example, with 2 selected sources and stored entries 0 and 2 kept, the keys
                    // become Sources[2] and Sources[4].
                    val idx = currentSize + index

                    sourceMap["Sources[$idx].SourceSystemId"] =
                        system?.sourceSystemId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceTenantId"] =
                        system?.sourceTenantId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeId"] =
                        system?.sourceObjectTypeId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectId"] =
                        system?.sourceObjectId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectIdLevel2"] =
                        system?.sourceObjectIdLevel2?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectIdLevel3"] =
                        system?.sourceObjectIdLevel3?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeLabel"] =
                        system?.sourceObjectTypeLabel ?: ""
                    sourceMap["Sources[$idx].SourceObjectLabel"] =
                        system?.sourceObjectLabel ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeLabelLevel2"] =
                        system?.sourceObjectTypeLabelLevel2 ?: ""
                    sourceMap["Sources[$idx].SourceObjectLabelLevel2"] =
                        system?.sourceObjectLabelLevel2 ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeLabelLevel3"] =
                        system?.sourceObjectTypeLabelLevel3 ?: ""
                    sourceMap["Sources[$idx].SourceObjectLabelLevel3"] =
                        system?.sourceObjectLabelLevel3 ?: ""
                }
                index++

            }

        }

    }

    /**
     * Each selected tag becomes Tags[n] in list order. With no tags, an empty map is returned.
     */
    private fun getTags(): HashMap<String, String> {

        val hashMap = HashMap<String, String>()

        val tagInputView = findViewById<TagInputView>(R.id.tag_input_view)
        val tags = tagInputView.selectedTags

        if (tags.isNotEmpty()) {

            tags.forEachIndexed { index, tag ->
                hashMap["Tags[$index]"] = tag
            }
        }

        return hashMap
    }
    private fun updateActivity() {
        showProgress()
        val title: RequestBody
        val notes: String?
        val dueDate: String?
        if (isAssignedContainerVisible) {
            title = findViewById<EditText>(R.id.title_add_activity_edit_text)
                .text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            notes = if (findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString().trim().isEmpty())
                null
            else findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString()
            dueDate = dueDateAPIFormat
        } else {
            title = findViewById<EditText>(R.id.shared_title_add_activity_edit_text)
                .text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            notes = if (findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.toString().trim().isEmpty())
                null
            else findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.toString()
            dueDate = sharedDueDateAPIFormat
        }

        val id: RequestBody? = editData?.id?.toRequestBody("text/plain".toMediaTypeOrNull())
        val titleBody = title
        val dueDateBody: RequestBody? = dueDate?.toRequestBody("text/plain".toMediaTypeOrNull())
        val isImportantBody: Boolean = isImportant
        val isFollowingBody: Boolean = isFollowing
        val targetUnitBody: RequestBody = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
            .text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val notesBody: RequestBody? = notes?.toRequestBody("text/plain".toMediaTypeOrNull())
        // Board, tactic and owner are converted with toString() even when null, unlike
        // createActivity, which leaves out a null board or tactic.
        val boardBody: RequestBody? = boardId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val jobTacticBody: RequestBody? = jobTacticId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val ownerBody: RequestBody? = ownerUserId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val isRecurrenceMonthBody: RequestBody? = null
        val weightBody: RequestBody? = weight?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val conditionBody: RequestBody? =
            when(selectedCondition) {
                getString(R.string.cond_more_than) -> 2.toString()
                getString(R.string.cond_equal) -> 3.toString()
                else -> 1.toString()
            }.toRequestBody("text/plain".toMediaTypeOrNull())
        val actualValueBody: RequestBody? = actualValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val targetValueBody: RequestBody? = targetValueBd.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val isArchiveBody: RequestBody? = null
        val seeUpdatesText: RequestBody? = null
        val isPrivateBody: RequestBody? = null
        val isFileUploadBody: Boolean = false
        val platformBody: Int? = null
        val attachmentCountBody: String? = null
        // The assigned form sends an empty share map. The shared form sends the checked
        // participants with indexed keys, skipping the "Share with all" row.
        val shareWithIdsMap: HashMap<String, String>? = if (isAssignedContainerVisible) {
            HashMap()
        } else {
            val hashMap = HashMap<String, String>()
            meetingParticipantModels.forEachIndexed { index, model ->
                if (model.isChecked && model.id != -1) {
                    hashMap["ShareWithIds[$index]"] = model.id.toString()
                }
            }
            hashMap
        }
        val maxNumberOfPeople: Int? = if (isAssignedContainerVisible) {
            null
        } else {
            // A blank or non-numeric max-people field, such as the text "null", is sent as null.
            findViewById<EditText>(R.id.max_number_of_people_edit_text).text?.toString()?.toIntOrNull()
        }
        val startDate: RequestBody? = if (isAssignedContainerVisible) {
            startDateAPIFormat?.toRequestBody("text/plain".toMediaTypeOrNull())
        } else {
            null
        }
        val sources = getSources()
        val tags = getTags()

        val attachments: HashMap<String, RequestBody>? = HashMap()
        file?.let { file ->
            val imgFile = File(file.originalPath)
            val fileBody = imgFile.asRequestBody(file.mimeType.toMediaTypeOrNull())
            // The key carries the filename inside the part name, so the multipart header reads
            // name="file"; filename="<displayName>" and the server sees it as a file part. Quotes
            // and characters outside printable ASCII would break that header and are replaced.
            val name = file.displayName.toString().map { if (it < ' ' || it > '~' || it == '"' || it == '\\') '_' else it }.joinToString("")
            attachments?.put("file\"; filename=\"" + name + "\"", fileBody)
        }
        val serviceName = "IndicatorStemeXe"
        val apiName = "Update"
        val webApi = RestClient.getClient(shouldAddBodyParams = false)
        // The record id is passed with the request, and the owner is sent only in the assigned
        // form. The remaining arguments mirror createActivity, with archive, privacy and platform
        // fields left null.
        val call = webApi.updateStemexeIndicator(
            String.format("%s%s", "https://web.remote-api.example/WebApi/", "api/$serviceName/$apiName"), id, IndicatorPreference.getInstance().getStringPreference(
                "SIMPLE_STRATA_ACCESS_TOKEN"),
            "*", attachments, titleBody, dueDateBody, isImportantBody, isFollowingBody, targetUnitBody,
            notesBody, boardBody, jobTacticBody, if (isAssignedContainerVisible) ownerBody else null, weightBody, conditionBody,
            actualValueBody, targetValueBody, isArchiveBody, isRecurrenceMonthBody, seeUpdatesText,
            isPrivateBody, null, null, isFileUploadBody, platformBody, attachmentCountBody, shareWithIdsMap,
            !isAssignedContainerVisible, maxNumberOfPeople, startDate,
            sources, tags, defaultCategory
        )
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                val baseResponse = response.body()
                if (!response.isSuccessful || baseResponse == null) {
                    this@AddActivityFollowing.showError(Error(ErrorType.TOAST,"Something went wrong!"))
                    return
                }
                // A successful update closes the screen, and onBackPressed sets RESULT_OK for the
                // caller.
                onBackPressed()
            }
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                this@AddActivityFollowing.showError(Error(ErrorType.TOAST,"Something went wrong!"))
            }
        })
    }

    /**
     * Checks only the assigned title field, not the shared title.
     */
    fun isTitleAdded(): Boolean = findViewById<EditText>(R.id.title_add_activity_edit_text)
        .text.toString().trim().isNotEmpty()

    override fun onError(message: String) {

    }

    private fun checkAndCloseActivity() {
        // When "more activities" is checked, a success toast is shown and the form is cleared for
        // the next entry instead of closing.
        if (findViewById<CheckBox>(R.id.more_activities_checkbox).isChecked) {
            showError(Error(ErrorType.TOAST,"Activity has been assigned Successfully."))
            resetAllFieldToDefault()
        } else {
            onBackPressed()
        }
    }

    private fun resetAllFieldToDefault() {
        // Clicking the activity selector restores category 0 together with its styling. When
        // opened from inside following, the preset owner is kept.
        findViewById<TextView>(R.id.activity_selector).performClick()
        if (!isFromInsideFollowing) {
            findViewById<EditText>(R.id.assign_to_edit_text).text.clear()
            ownerUserId = null
        }
        changeButtonStatus(false)
        findViewById<EditText>(R.id.title_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.shared_title_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.date_edit_text).setText(
            getFormattedDate(DATE_DISPLAY_FORMAT, Calendar.getInstance().time)
        )
        findViewById<EditText>(R.id.shared_date_edit_text).setText(
            getFormattedDate(DATE_DISPLAY_FORMAT, Calendar.getInstance().time)
        )
        dueDateAPIFormat = getFormattedDate(DATE_API_SERVER_FORMAT, Calendar.getInstance().time)
        sharedDueDateAPIFormat = getFormattedDate(DATE_API_SERVER_FORMAT, Calendar.getInstance().time)
        findViewById<EditText>(R.id.start_date_edit_text).text.clear()
        startDateAPIFormat = null
        findViewById<EditText>(R.id.notes_add_activity_edit_text).text.clear()
        findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).text.clear()
        platformFragment?.resetAllPlatforms(true)
        // Clicking these layouts runs their listeners, which turn important off and following on,
        // matching the initial defaults.
        findViewById<LinearLayout>(R.id.important_selected_linear_layout).performClick()
        findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).performClick()
        findViewById<EditText>(R.id.max_number_of_people_edit_text).text.clear()
        disableAttachmentView()
        findViewById<TagInputView>(R.id.tag_input_view).resetTags()
        // All recurrence state goes back to unset, so the next create uses the plain endpoint
        // unless recurrence is set again.
        recurrenceType = null
        recurrenceInterval = null
        recurrenceDistribution = null
        recurrenceEndsAfterTimes = null
        recurrenceDays = ArrayList()
        recurrenceEndsOnDate = null
        recurrenceStartsOnDate = null
        recurrenceOnMonthDate = null
        recurrenceOnMonthDay = null
        recurrenceEndsOn = null
        recurrenceStartsOn = null
        isRecurrenceMonth = false
        findViewById<TextView>(R.id.recurrence_repeat_text_view).setText(R.string.none)
        if (isAdvancedModeOn) {
            findViewById<LinearLayout>(R.id.advanced_mode_add_activity_container).performClick()
        }
        findViewById<EditText>(R.id.target_edit_text).text.clear()
        findViewById<EditText>(R.id.actual_edit_text).text.clear()
        // Participants are unchecked and the adapter is notified, which also re-runs the share
        // validation through the observer.
        meetingParticipantModels.forEach { it.isChecked = false }
        adapter.notifyDataSetChanged()
        // The chips are copied into a separate list first, so removing them does not change the
        // collection being iterated.
        val chipList = ArrayList<Contact>()
        findViewById<ChipsView>(R.id.share_with_chip_view).chips
            .forEach { chip ->
                chipList.add(chip.contact)
            }
        chipList.forEach {
            findViewById<ChipsView>(R.id.share_with_chip_view).removeChipBy(it)
        }
        performActionOnUnFocus()
    }

    override fun onBackPressed() {
        // The result is set on every exit, by the back button or after a successful request, so
        // the caller always receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
