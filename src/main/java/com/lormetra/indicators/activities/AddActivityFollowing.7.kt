package com.lormetra.indicators.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.data.models.SourceSystem
import com.lormetra.indicators.fragments.PlatformFragment
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.google.android.material.textfield.TextInputLayout
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.FilePicker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    private var platformFragment: PlatformFragment? = null
    private var cameraPicker: CameraImagePicker? = null
    private var pickerPath: String? = null
    private var filePicker: FilePicker? = null
    private var weight: Int? = 100
    private var recurrenceType: Int? = null
    private var recurrenceInterval: Int? = null
    private var recurrenceDays: ArrayList<Int>? = null
    private var ownerUserId: Int? = null
    private var isRecurrenceMonth = false
    private var recurrenceEndsOnDate: String? = null
    private var recurrenceEndsOn: String? = null
    private var recurrenceStartsOnDate: String? = null
    private var recurrenceStartsOn: String? = null

    private var recurrenceOnMonthDate: RecurrenceOnMonthDate? = null
    private var recurrenceOnMonthDay: RecurrenceOnMonthDay? = null

    private var recurrenceEndsAfterTimes: Int? = null
    private var recurrenceDistribution: Int? = null

    private val platformFieldOneSelectionList = arrayListOf<SelectionModel>()
    private val platformFieldTwoSelectionList = arrayListOf<SelectionModel>()
    private val platformFieldThreeSelectionList = arrayListOf<SelectionModel>()

    private var sourceObjectId: Int? = null
    private var sourceObjectIdLevel2: Int? = null
    private var sourceObjectIdLevel3: Int? = null
    private var boardId: Int? = null
    private var jobTacticId: Int? = null

    private var isForEdit = false

    private var startDateAPIFormat: String? = null
    private var dueDateAPIFormat: String? = null
    private var sharedDueDateAPIFormat: String? = null

    private var boardList: List<StemexeProviderData>? = null
    private var projectList: List<StemexeProviderData>? = null
    private var requirementList: ArrayList<StemexeProviderData>? = null

    private val sourceMap = hashMapOf<String, SourceSystem>()


    companion object {

        // Shows the picked date and stores it in the API format for the given type (1 due, 2 start, 3 shared due)
        private fun onDatePicked(
            date: TextView,
            mainActivity: AddActivityFollowing,
            type: Int,
            milliSeconds: Long
        ) {
            // The millis come from the date picker; only the formatted text and API string are
            // kept, never the Calendar itself.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds

            date.text =
                mainActivity.getFormattedDate(
                    "dd MMM yyyy",
                    calendar.time
                )
            // Any type other than 1, 2 or 3 still updates the visible text but leaves every stored
            // API date unchanged.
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
    }

    private fun getFormattedDate(format: String, date: Date): String {
        // Configuration.locales exists only from API 24; older devices fall back to the single
        // deprecated locale field.
        return SimpleDateFormat(format, if (Build.VERSION.SDK_INT >= 24) {
            resources.configuration.locales.get(0)
        } else resources.configuration.locale).format(date)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored entirely, so every previous selection stays as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                1228 -> {
                    handleRecurringSelection(data)
                }

                1200 -> {
                    handleAssignUserSelection(data)
                }

                // After process death the camera picker is gone, so it is rebuilt with the saved
                // output path before the result is submitted; without reinitialize the captured
                // file could not be found.
                4222 -> {
                    if (cameraPicker == null) {
                        cameraPicker = CameraImagePicker(this)
                        cameraPicker?.setImagePickerCallback(this)
                        cameraPicker?.reinitialize(pickerPath)
                    }
                    cameraPicker?.submit(data)
                }

                7555 -> {
                    // Assumes the file picker was created before the chooser was launched; a
                    // result arriving after the activity was recreated would throw here.
                    filePicker!!.submit(data)
                }
                1205 -> {
                    data?.let {
                        // The cast fails if the "file" extra is missing, so the caller must always
                        // supply a File.
                        val chosenFile = it.getSerializableExtra("file") as File
                        updateAttachment(chosenFile)
                    }
                }
                1204 -> {
                    if (data != null) {
                        // A missing "weight" extra yields -1, which replaces the default of 100
                        // and is shown as is.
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
            // A missing "userId" stores -1 rather than null, so the later owner null checks still
            // pass.
            val userId = data.getIntExtra("userId", -1)
            val userName = data.getStringExtra("userName")
            ownerUserId = userId
            findViewById<EditText>(R.id.assign_to_edit_text).setText(userName)

            // With an "SS" source the board list depends on the owner, so it is reloaded;
            // otherwise the save button is enabled only once source "1" has an object id and a
            // title exists.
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
            // The "recurrenceDays" extra is required; a missing list throws here.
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

            // Missing ints read as 0, so 0 means "not set" for these fields as well as for the
            // interval.
            recurrenceEndsAfterTimes = data.getIntExtra("recurrenceEndsAfterTimes", 0)
            recurrenceDistribution = data.getIntExtra("recurrenceDistribution", 0)

            // Type 1 is weekly and type 2 monthly; an interval of 0 or any other type shows
            // "none". For example, type 2 with interval 3 shows "Every 3 months", and interval 1
            // shows "Every 1 month".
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

            // Only the first flag that is set is handled, so one result updates a single level.
            when {

                forBoard -> {
                    // Choosing a board resets the job tactic level beneath it, and hides it when
                    // the board was cleared.
                    resetJobTacticData(boardId == -1)

                    this.boardId = if (boardId == -1) null else boardId
                    findViewById<EditText>(R.id.platform_level_one_edit_text).setText(boardName)
                    addCheckedItemInList(platformFieldOneSelectionList, boardId)
                    // Object ids are compared as Int; a -1 board id matches nothing, so null is
                    // passed on.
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
                    // A new project invalidates the requirement and the deliverable below it, and
                    // the deliverable field is always hidden until the requirements load again.
                    resetPlatformTwoData(projectId == -1)
                    resetPlatformThreeData(
                        hideField = true
                    )

                    this.sourceObjectId = if (projectId == -1) null else projectId
                    findViewById<EditText>(R.id.platform_level_one_edit_text).setText(projectName)
                    addCheckedItemInList(platformFieldOneSelectionList, projectId)

                    // Saving needs a title, a project and an owner, so the button is switched off
                    // whenever one is missing.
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
                    // The deliverable field stays visible while a real requirement is loading and
                    // is hidden only when the requirement was cleared.
                    resetPlatformThreeData(hideField = reqId == -1)
                    this.sourceObjectIdLevel2 = if (reqId == -1) null else reqId

                    findViewById<EditText>(R.id.platform_level_two_edit_text).setText(reqName)
                    addCheckedItemInList(this.platformFieldTwoSelectionList, reqId)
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

        // The progress indicator must be hidden on every path: in the callback, or at once when
        // there is no provider or no loader.
        showProgress(this@AddActivityFollowing)
        provider?.onGetData?.let {
            // Assumes a provider that has a loader also has an object id.
            it(provider.objectId!!) { deliverableList, _ ->
                hideProgress()
                if (deliverableList.size > 0) {
                    visible(findViewById(R.id.platform_level_three_text_input_layout))
                    findViewById<TextInputLayout>(R.id.platform_level_three_text_input_layout).hint =
                        "Deliverable"
                    // On edit the stored deliverable is prefilled before the list is built, so the
                    // selection flags below can reflect it.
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
                    // An empty result clears any earlier deliverable, hides the field and tells
                    // the user.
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
        // The list is rebuilt on every load so stale deliverables from a previous requirement
        // never reach the selection screen.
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

        // Setting the listener replaces any previous one, so the click always opens the latest
        // list.
        findViewById<EditText>(R.id.platform_level_three_edit_text).setOnClickListener {
            val intent = Intent(this, ActivitySelectionActivity::class.java).apply {
                putExtra(key, true)
                putExtra("DATA_SET", this@AddActivityFollowing.platformFieldThreeSelectionList)
                putExtra("TOOLBAR_LABEL", toolbarTitle)
            }

            // Reuses the platform request code; the key flag put in the intent tells
            // handlePlatformSelection which level answered.
            startActivityForResult(intent, 1201)
        }
    }

    private fun resetPlatformThreeData(hideField: Boolean = false, showMessage: String = "") {
        // The id is cleared with the text so a hidden field never keeps a stale deliverable id.
        this.sourceObjectIdLevel3 = null
        findViewById<EditText>(R.id.platform_level_three_edit_text).text.clear()

        // An empty message means no toast is shown.
        if (showMessage.isNotEmpty()) showError(this@AddActivityFollowing, Error(ErrorType.TOAST, showMessage))

        if (hideField) {
            gone(findViewById(R.id.platform_level_three_text_input_layout))
        }
    }

}
