package com.lormetra.indicators.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.AttachmentViewModel
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.utils.MimeUtils
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.CommonObjects
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.lormetra.indicators.views.MaterialSpinner
import com.google.android.material.textfield.TextInputLayout
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

// This file shows part 8 of 12 of the AddActivityFollowing class. It holds the code that
// loads requirements, prefills the edit fields, resets and applies job/tactic selections,
// and handles picked attachment files. Members used here but declared in other parts are
// listed below.
//   private fun resetPlatformTwoData(hideField: Boolean, showMessage: String)
//   private fun setupClickListenerForFieldTwo(list: ArrayList<StemexeProviderData>, key: String, toolbarTitle: String, itemId: Int?)
//   private fun addAttachmentsFragment(attachmentViewModel: AttachmentViewModel)
class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    private var requirementList: ArrayList<StemexeProviderData>? = null
    private var jobTacticId: Int? = null
    private var sourceObjectIdLevel2: Int? = null
    private var sourceObjectIdLevel3: Int? = null
    private var weight: Int? = 100
    private var selectedCondition: String? = null
    private var isForEdit = false
    private var editData: IndicatorStemexDetails? = null
    private var file: ChosenFile? = null

    private fun setupPlatformTwoOnEdit(requirementList: ArrayList<StemexeProviderData>) {
        // Prefills only when editData carries a level-2 id. The id is compared as a string against
        // objectId. If no item matches, sourceObjectIdLevel2 and the text field are left
        // unchanged. The unit block below still runs even without a match.
        if (editData != null && editData!!.sourceObjectIdLevel2 != null) {
            val selectedItem = requirementList.firstOrNull {
                it.objectId == editData!!.sourceObjectIdLevel2.toString()
            }
            if (selectedItem != null) {
                sourceObjectIdLevel2 = editData!!.sourceObjectIdLevel2
                findViewById<EditText>(R.id.platform_level_two_edit_text).setText(selectedItem.title)
            }
            // A saved unit fills both unit fields and locks the target unit, the same way a
            // job/tactic selection does in setPropertiesOnTacticJobSelection.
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

    private fun setupPlatformThreeOnEdit(requirementList: ArrayList<StemexeProviderData>) {
        // Same rule as level 2. The level-3 id is kept only when it matches an entry in the given
        // list.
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
     * Applies the unit and condition carried by the selection Intent and locks unit, weight and
     * condition. Missing extras set empty text, and selectedCondition becomes null.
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
        // Weight is cleared to null while locked. resetJobTacticData restores it to 100.
        weight = null
        selectedCondition = data.getStringExtra("condition")
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).setDrawable(null,false)
        // The dimmed overlay is shown over the disabled condition spinner. The reset hides it
        // again.
        visible(findViewById<LinearLayout>(R.id.condition_dimmed_linear_layout))
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).isEnabled = false
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).editText?.setText(data.getStringExtra("condition"))
    }


    private fun handleRequirement(selectedRequirementItem: StemexeProviderData?) {
        showProgress(this)
        // When the item or its onGetData is null, nothing is invoked and the elvis branch hides
        // the progress at once. Otherwise the callback hides it once the data arrives.
        selectedRequirementItem?.onGetData?.invoke(selectedRequirementItem.objectId!!) { list, _ ->
            hideProgress()
            // The callback's list is stored even when it is null. A null list changes nothing else
            // on screen, while an empty list resets the field and shows a message.
            requirementList = list
            if (requirementList != null) {
                if (requirementList!!.isNotEmpty()) {
                    visible(findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout))
                    findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).hint = "Requirement"
                    // The edit prefill runs before the click listener is set up, so the listener
                    // receives the sourceObjectIdLevel2 restored from editData rather than the
                    // earlier value.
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
        // Codes 1 to 3 map to their own strings. Null and any other code fall back to "more than".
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
        list.forEach {
            // Every item is assigned, so at most the items whose itemId equals objectId stay
            // checked. If none match, the whole list ends up unchecked.
            it.isChecked = it.itemId == objectId

        }
    }

    /**
     * Undoes setPropertiesOnTacticJobSelection. It clears jobTacticId and the level-2 text, then
     * unlocks unit, weight and condition with their defaults. With both flags at false the field
     * stays visible and no toast is shown.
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

        // The default condition matches the fallback of getConditionValue, which is "more than".
        selectedCondition = getString(R.string.cond_more_than)
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black),false)
        gone(findViewById<LinearLayout>(R.id.condition_dimmed_linear_layout))
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).isEnabled = true
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).editText?.setText(selectedCondition)
    }

    /**
     * Handles one picked file. Only the first entry of files is used. A null list throws here, and
     * so does an empty one.
     */
    override fun onFilesChosen(files: MutableList<ChosenFile>?) {
        val chosenFile = files!![0]
        // The size check runs before any MIME lookup, so an oversized file is rejected with a
        // dialog and nothing further is stored.
        if (CommonObjects.isFileExceedingLimit40MB(chosenFile.size)) {
            val error = Error()
            error.errorType = ErrorType.DIALOG
            error.errorMessage = getString(R.string.dialog_message_file_exceeding_limit_40mb)
            error.errorTitle = getString(R.string.dialog_title_alert)
            showError(this, error)
            return
        }

        // First resolves the type from the content URI. If that comes back empty, it falls back to
        // guessing from the display name. If both are empty, the file is rejected as not supported
        // and the file field keeps its earlier value.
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
        // The ChosenImage built here goes out of scope unused. Images follow the same attachment
        // path as every other file.
        if (chosenFile.mimeType.contains("image/")) {
            val chosenImage = ChosenImage()
            chosenImage.mimeType = chosenFile.mimeType
            chosenImage.originalPath = chosenFile.originalPath
        }
        val attachmentViewModel = AttachmentViewModel()
        attachmentViewModel.name = chosenFile.displayName
        // Integer division truncates toward zero, so 1536 bytes gives 1 KB and anything under 1024
        // bytes gives 0.
        attachmentViewModel.sizeInKB = chosenFile.size / 1024
        attachmentViewModel.fileType = getMiMType(chosenFile.mimeType)
        // The accepted file is stored only after both checks pass. A rejected pick therefore never
        // replaces an earlier accepted one.
        file = chosenFile
        addAttachmentsFragment(attachmentViewModel)

    }

    /**
     * Maps an exact MIME string to the attachment type code. "video/mp3" and "audio/mpeg" share
     * code 9. Any string not listed, including differences in case or parameters, maps to 100.
     */
    private fun getMiMType(mimeType: String): Int {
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

}
