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

    companion object {

        /**
         * Callers pass their extras as one Bundle under the "data" key, which onCreate unpacks.
         */
        fun getStarterIntent(context: Context, bundle: Bundle) = Intent(context,
            AddActivityFollowing::class.java).apply {
            putExtra("data", bundle)
        }

        /**
         * Keys read from the "data" Bundle in onCreate.
         */
        const val IS_FOR_EDIT = "IS_FOR_EDIT"
        const val ACTIVITY_DETAIL = "ACTIVITY_DETAIL"
        const val IS_ASSIGNED = "IS_ASSIGNED"
        const val IS_FOR_REASSIGN = "IS_FOR_REASSIGN"
        const val IS_FROM_FOLLOWING = "IS_FROM_FOLLOWING"
        const val IS_FROM_INSIDE_FOLLOWING = "IS_FROM_INSIDE_FOLLOWING"
        const val ASSIGNED_USER_ID = "ASSIGNED_USER_ID"
        private const val ENGAGEMENT_PRO_PROVIDER_ID = "2"
        private const val OPPORTUNITY_PRO_PROVIDER_ID = "3"
        private const val PLANNEXE_PROVIDER_ID = "1"
        private const val DEFAULT_SOURCE_OBJECT_TYPE_ID = 1
        private const val DATE_FORMAT_SIMPLE = "dd MMM yyyy"
        private const val DATE_FORMAT_FOR_BACKEND = "yyyy-MM-dd HH:mm:ss"
    }

    override fun layoutId() = R.layout.activity_add_following

    private var isImportant: Boolean = false

    private var startDateAPIFormat: String? = null

    private var dueDateAPIFormat: String? = null

    private var editData: IndicatorStemexDetails? = null

    private var isAssigned: Boolean = false

    private var isForReAssign: Boolean = false

    private var isFromFollowing: Boolean = false

    private var isFromInsideFollowing: Boolean = false

    var ownerUserId: Int? = null

    private var assignedUserId: Int? = null

    private var isAdvancedModeOn: Boolean = false

    private var pickerPath: String? = null

    private var selectedCondition: String? = null

    private var actualValueBd: BigDecimal? = null

    private var targetValueBd: BigDecimal? = null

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

    private var isRecurrenceMonth: Boolean = false

    private var unitAdapter: ArrayAdapter<String>? = null

    private var isScrolledAlready: Boolean = false

    private var defaultCategory: Int = 0 // 1 deliverable

    private var sourceObjectId: Int? = null

    private var sourceObjectIdLevel2: Int? = null

    private var sourceObjectIdLevel3: Int? = null

    private var sourceSystemId: Int? = null

    private var sourceTenantId: Int? = null

    private var sourceObjectTypeId: Int? = null

    private var boardList: List<StemexeProviderData>? = null

    private var requirementList: ArrayList<StemexeProviderData>? = null

    private var projectList: List<StemexeProviderData>? = null

    private var file: ChosenFile? = null

    private var boardId: Int? = null

    private var jobTacticId: Int? = null

    private var filePicker: FilePicker? = null

    private var cameraPicker: CameraImagePicker? = null

    private val preferencesHelper = IndicatorPreference.getInstance()

    private var isForEdit: Boolean = false

    private var isFollowing: Boolean = true

    /**
     * Keyed by string, in the same form as the provider id constants.
     */
    private val sourceMap = HashMap<String, SourceSystem>()

    private val platformFieldOneSelectionList = ArrayList<SelectionModel>()

    private val platformFieldTwoSelectionList = ArrayList<SelectionModel>()

    private val platformFieldThreeSelectionList = ArrayList<SelectionModel>()

    private var unitList = ArrayList<String>()

    private var platformFragment: PlatformFragment? = null

    /**
     * The weight starts at 100 until another value is set.
     */
    private var weight: Int? = 100

    /**
     * Built lazily because getString needs the activity's resources, which are not ready at field
     * initialisation.
     */
    private val conditionList: ArrayList<String> by lazy {
        arrayListOf<String>(
            getString(R.string.cond_more_than),
            getString(R.string.cond_less_than),
            getString(R.string.cond_equal)
        )
    }

    private var recurrenceDays = ArrayList<Int>()

    private var meetingParticipantModels = ArrayList<MeetingParticipantModel>()

    private var isAssignedContainerVisible = true

    private val customersPartnersData = ArrayList<LookUpDAO>()

    /**
     * Lazy so the chip view is looked up only after the layout is set.
     */
    private val adapter: ShareWithAdapter by lazy {
        ShareWithAdapter(meetingParticipantModels, share_with_chip_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)

            if (intent != null) {
                // A missing "data" extra falls back to an empty Bundle, so every flag below reads
                // as false and the screen opens in create mode.
                val bundle: Bundle = intent.getBundleExtra("data") ?: Bundle()
                isForEdit = bundle.getBoolean(IS_FOR_EDIT)
                // A value that is not an IndicatorStemexDetails becomes null here instead of
                // throwing.
                editData = bundle.getSerializable(ACTIVITY_DETAIL) as? IndicatorStemexDetails
                isAssigned = bundle.getBoolean(IS_ASSIGNED, false)
                isForReAssign = bundle.getBoolean(IS_FOR_REASSIGN)
                isFromFollowing = bundle.getBoolean(IS_FROM_FOLLOWING, false)
                isFromInsideFollowing = bundle.getBoolean(IS_FROM_INSIDE_FOLLOWING)
                // getInt returns 0 when the key is absent, so assignedUserId is never null after
                // this line even when no user was passed.
                assignedUserId = bundle.getInt(ASSIGNED_USER_ID)

                // initView runs only when an intent is present, so listeners and the create or
                // edit setup depend on the launching intent.
                initView()
            }

    }

    /**
     * Used by the title watcher and other parts to switch the assign button on or off.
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

        with(activity_selector) {
            setOnClickListener {
                // defaultCategory 0 selects activity and 1 selects deliverable; each selector
                // highlights itself and resets the other's background and text colour.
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

        // The create or edit setup runs before the date, title and assignee listeners are
        // attached, so field values it sets do not fire the title watcher added below.
        if (isForEdit) {
            initViewForEdit()
        } else {
            initViewForCreate()
        }

        date_edit_text.setOnClickListener {
            // The second argument tells showDatePicker which field was picked: 1 for due date, 2
            // for start date, 3 for shared due date.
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

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The assign button is enabled only when platform data has been added, the trimmed
                // title is non-empty and an owner is chosen; any other state disables it on each
                // keystroke.
                if (platformFragment?.isPlatformDataAdded() == true && s.toString().trim().length > 0
                    && ownerUserId != null
                ) {
                    changeButtonStatus(true)
                } else {
                    changeButtonStatus(false)
                }
            }

        })


        assign_to_edit_text.setOnClickListener {
            val lookupObject = DynamicFormSectionFieldDAO().apply {
                label = getString(R.string.users)
                // The current owner is passed along so the selection screen can show it as chosen;
                // it is null when no owner has been picked yet.
                value = ownerUserId?.toString()
                type = 1
            }

            val bundle = Bundle()
            bundle.putSerializable("lookupObject", lookupObject)
            bundle.putBoolean("isForReAssign", false)
            bundle.putBoolean("isForPlan", false)
            // The logged-in user is left out of the choices, and the selection is for neither
            // reassignment nor a plan.
            bundle.putBoolean("loggedInUserExcluded", true)

            val intent = Intent(this, ActivityItemSelectionActivity::class.java)
            intent.putExtras(bundle)
            // Request code 1200 marks the user selection result; the result handler must check the
            // same code.
            startActivityForResult(intent, 1200)
        }

        // Assign Activity
        assign_activity_button.setOnClickListener {
            // In edit mode the action runs as an update; otherwise it uses the default create
            // path.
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

}
