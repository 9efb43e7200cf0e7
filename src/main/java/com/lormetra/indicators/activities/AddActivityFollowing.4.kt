package com.lormetra.indicators.activities

import android.Manifest
import android.graphics.Color
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.android.stemexeframework.StemexeDataProvider
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.SourceSystem
import com.lormetra.indicators.fragments.PlatformFragment
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.invisible
import com.lormetra.indicators.utils.showPermissionRationale
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.showSettingsDialogToAllowPermissions
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.views.MaterialSpinner
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.FilePicker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile

class AddActivityFollowing : BaseActivity(),
    ImagePickerCallback, FilePickerCallback {

    private val sourceMap = HashMap<String, SourceSystem>()

    private var sourceObjectTypeId: Int? = null
    private var sourceObjectId: Int? = null
    private var sourceObjectIdLevel2: Int? = null
    private var sourceObjectIdLevel3: Int? = null
    private var boardId: Int? = null
    private var isFromFollowing: Boolean = false
    private var isFromInsideFollowing: Boolean = false
    private var cameraPicker: CameraImagePicker? = null
    private var file: ChosenFile? = null
    private var filePicker: FilePicker? = null
    private var pickerPath: String? = null
    private var sourceSystemId: Int? = null
    private var sourceTenantId: Int? = null
    private var editData: IndicatorStemexDetails? = null
    private var isForEdit: Boolean = false
    private var ownerUserId: Int? = null
    private var projectList: List<StemexeProviderData>? = null

    fun takePicture() {
        Dexter.withContext(this)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    // A fresh camera picker is created after each grant; pickerPath keeps the path
                    // returned by pickImage for this capture.
                    cameraPicker = CameraImagePicker(this@AddActivityFollowing)
                    cameraPicker!!.setDebugglable(true)
                    cameraPicker!!.setCacheLocation(300)
                    cameraPicker!!.setImagePickerCallback(this@AddActivityFollowing)
                    cameraPicker!!.shouldGenerateMetadata(true)
                    cameraPicker!!.shouldGenerateThumbnails(false)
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
                    // A plain denial shows nothing; only a permanent denial sends the user to the
                    // settings dialog, since the system prompt will no longer appear.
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

    /**
     * Both parameters set up the picker: ss is unused, mimeType restricts which files can be
     * chosen.
     */
    private fun pickFiles(ss: Array<String>, mimeType: String) {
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
     * A new picker is built on each call and also stored in filePicker, replacing any earlier one.
     */
    private fun getFilePicker(): FilePicker? {
        filePicker = FilePicker(this)
        filePicker!!.setFilePickerCallback(this)
        filePicker!!.setCacheLocation(300)
        return filePicker
    }

    private var platformFragment: PlatformFragment? = null
    private fun setupPlatforms() {
        platformFragment = PlatformFragment.newInstance(sourceMap,editData)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, platformFragment!!)
            .commit()
    }

    private fun configPlatforms(arrayList: ArrayList<StemexeDataProvider>?){
        findViewById<MaterialSpinner>(R.id.platform_spinner).onItemSelectedListener =
            ConfigPlatformsListener(arrayList, this)
        if(isFromFollowing || isFromInsideFollowing) {
            // When no "SS" provider exists, find returns null and indexOf(null) is -1, so the
            // spinner is asked to select -1; the ?: 0 fallback applies only when arrayList itself
            // is null.
            findViewById<MaterialSpinner>(R.id.platform_spinner).setSelection(arrayList?.indexOf(arrayList.find { it.providerId == "SS" }) ?: 0)
        }
        else if (isForEdit) {
            setupPlatFormOnEdit(arrayList)
        }
    }


    private fun setupPlatFormOnEdit(arrayList: ArrayList<StemexeDataProvider>?) {
        editData?.let { activity ->
            // Maps the stored source system id to the provider id shown in the spinner
            val platformProviderId = when (activity.sourceSystemId) {
                // A missing or zero source system id is treated as the "SS" provider and clears
                // the object type, so no level-one object is expected.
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
                // Id 3 selects provider "3" but leaves sourceObjectTypeId at whatever it held
                // before.
                3 -> {
                    "3"
                }
                else -> ""
            }
            // indexOf(find(...)) gives -1 when no provider matches platformProviderId, including
            // the "" produced for unmapped source system ids; then the spinner is left alone and
            // the stored object ids are kept as they are.
            val indexOfPlatform = arrayList?.indexOf(arrayList.find { it.providerId == platformProviderId })?:-1
            if(indexOfPlatform != -1){
                findViewById<MaterialSpinner>(R.id.platform_spinner).setSelection(indexOfPlatform)
                findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).visible()
            }
            else{
                // With no matching provider, the stored ids are copied straight across so an edit
                // can still save them without a spinner selection.
                sourceObjectId = activity.sourceObjectId
                sourceObjectIdLevel2 = activity.sourceObjectIdLevel2
            }
            // The platform container is always hidden in edit mode, whether or not a provider
            // matched.
            findViewById<FrameLayout>(R.id.platform_container).gone()
        }
    }

    fun actionPerformOnEngagementProSelected(provider: StemexeDataProvider) {
        // The provider is asked for data with an empty query, and the result is ignored.
        provider.onGetProviderData?.invoke("") { _, _ -> }
    }

    fun actionPerformOnOpportunityProSelected(provider: StemexeDataProvider) {
        provider.onGetProviderData?.invoke("") { _, _ -> }
    }

    fun actionPerformOnPlannexeSelected(provider: StemexeDataProvider) {
        showProgress(this)
        // resetPlatforms clears every source id and the level-one field before new data arrives,
        // and records 5 as the source system, so stale values from another platform can't be
        // saved.
        resetPlatforms(5)
        // The button is disabled while the project list loads and is only re-enabled below once a
        // project is known.
        if(isTitleAdded() && ownerUserId!=null){
            changeButtonStatus(false)
        }
        // The callback runs after the progress dialog is shown; hideProgress must be its first
        // step so the dialog is dismissed on every path, including an empty list.
        provider.onGetProviderData?.invoke("") { list, _ ->
            hideProgress()
            this.projectList = list
            if(list.size > 0){
                findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).hint = "Project"
                findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).visible()
                // tenatId and objectId are strings; toInt() throws on non-numeric text rather than
                // returning null.
                sourceTenantId = provider.tenatId?.toInt()
                sourceObjectTypeId = 1
                // A single project is chosen automatically: the field is dimmed, filled and
                // disabled so it can't be changed, and its id becomes sourceObjectId.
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
                    // projectList was set from list just above, so get(0) matches list[0] here.
                    handleRequirement(projectList?.get(0)!!)
                }
                else if(isForEdit){
                    // With several projects in edit mode, the saved project is restored from the
                    // freshly loaded list.
                    setupPlatformOneOnEdit()
                }
                // sourceObjectId is passed after the branches above have had a chance to set it,
                // so the listener sees the auto-selected or restored project.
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
                // objectId is held as a string, so the stored Int id is compared through
                // toString(); if the saved project is no longer in the list, nothing is restored
                // and the button stays disabled.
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
     * Clearing file and swapping the layouts back means no attachment will be sent until a new one
     * is picked.
     */
    fun disableAttachmentView(){
        file = null
        findViewById<LinearLayout>(R.id.upload_attachment_linear_layout).visible()
        findViewById<LinearLayout>(R.id.attached_file_linear_layout).gone()
    }

    /**
     * A null platform means no source system is chosen; it restores the weight, condition and
     * settings views that platforms 5 and 2 hide. Other values change only the ids and level
     * fields.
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
        resetJobTacticData(true)
        if (platform == 5 || platform == 2) {
            findViewById<FrameLayout>(R.id.weight_container).gone()
            findViewById<FrameLayout>(R.id.condition_frame_layout).gone()
            findViewById<LinearLayout>(R.id.settings_linear_layout).invisible()
        } else if (platform == null) {
            findViewById<FrameLayout>(R.id.weight_container).visible()
            findViewById<FrameLayout>(R.id.condition_frame_layout).visible()
            // The settings layout is kept hidden while editing, even after a reset.
            if(!isForEdit) {
                findViewById<LinearLayout>(R.id.settings_linear_layout).visible()
            }
        }
    }
}
