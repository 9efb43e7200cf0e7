package com.lormetra.indicators.activities

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.android.stemexeframework.StemexeDataProvider
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.lormetra.indicators.views.MaterialSpinner
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import java.io.Serializable

class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    private var isForEdit = false
    private var editData: IndicatorStemexDetails? = null
    private var boardId: Int? = null
    private var boardList: List<StemexeProviderData>? = null
    private var jobTacticId: Int? = null
    private var ownerUserId: Int? = null
    private var selectedCondition: String? = null
    private var sourceObjectIdLevel2: Int? = null

    private val platformFieldOneSelectionList = arrayListOf<SelectionModel>()
    private val platformFieldTwoSelectionList = arrayListOf<SelectionModel>()
    private var weight: Int? = 100

    private fun resetPlatformTwoData(hideField: Boolean = false, showMessage: String = "") {
        // The stored id is dropped together with the text so that no stale tactic id remains
        // behind a cleared field.
        sourceObjectIdLevel2 = null
        findViewById<EditText>(R.id.platform_level_two_edit_text).text.clear()
        // An empty message means no toast, which lets callers reset the field without notifying
        // the user.
        if (showMessage.isNotEmpty())
            showError(this, Error(ErrorType.TOAST, showMessage))
        if (hideField) findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).gone()
    }

    internal fun actionPerformOnSimpleStrataSelected(provider: StemexeDataProvider) {
        // Clears every earlier selection first so that fields from a previous owner never remain.
        resetPlatforms()

        // The button is enabled only once both a title and an owner exist, before any board is
        // loaded.
        if (isTitleAdded() && ownerUserId != null) changeButtonStatus(true)

        if (ownerUserId != null) { // Boards
            // The owner id is passed as a string; the callback always hides the progress indicator
            // before looking at the result.
            showProgress(this); provider.onGetProviderData?.invoke(ownerUserId.toString()) { boardList, _ ->
                hideProgress()
                this.boardList = boardList
                if (boardList.size > 0) {
                    findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).hint =
                        getString(R.string.board)
                    findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).visible()
                    // With exactly one board there is nothing to choose: the field is filled,
                    // dimmed and disabled, and that board's tactics are loaded straight away.
                    if (boardList.size == 1) {
                        findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).boxBackgroundColor =
                            ContextCompat.getColor(this, R.color.dimmed_field_color)
                        findViewById<EditText>(R.id.platform_level_one_edit_text).setText(boardList[0].title)
                        findViewById<EditText>(R.id.platform_level_one_edit_text).isEnabled = false
                        boardId = boardList[0].objectId?.toInt()
                        handleJobTactic(boardList[0])
                    } else {
                        // With several boards, edit mode restores the saved board; otherwise the
                        // field stays empty until the user picks one.
                        if (isForEdit) setupSSPlatformOneOnEdit()
                    }

                    // Click Listener
                    setupClickListenerForFieldOne(boardList, "FOR_BOARDS", getString(R.string.boards), boardId)
                } else hidePlatformOneOnError("No Board Available!")
            }
        }
    }


    private fun hidePlatformOneOnError(errorMessage: String) {
        findViewById<EditText>(R.id.platform_level_one_edit_text).text.clear()
        findViewById<TextInputLayout>(R.id.platform_level_one_text_input_layout).gone()
        // Follows the same rule as the level-two reset: a toast appears only when the message is
        // non-empty.
        if (errorMessage.isNotEmpty()) showError(this, Error(ErrorType.TOAST, errorMessage))
    }

    private fun setupSSPlatformOneOnEdit() {
        editData?.let {
            if (it.parentBoardId != null) {
                // Restores the board saved on the record being edited, then loads that board's
                // tactics from the fetched board list; if no listed board matches, handleJobTactic
                // gets null and only clears the progress indicator.
                boardId = it.parentBoardId
                findViewById<EditText>(R.id.platform_level_one_edit_text).setText(it.parentBoardName)
                handleJobTactic(boardList?.find { it.objectId?.toInt() == boardId })
            }
        }
    }

    private fun setupClickListenerForFieldOne(
        list: ArrayList<StemexeProviderData>, key: String, toolbarTitle: String, itemId: Int?
    ) {
        // Cleared before refilling because the same list instance is reused each time boards are
        // reloaded; without this, entries would pile up.
        platformFieldOneSelectionList.clear()
        list.forEach { data ->
            platformFieldOneSelectionList.add(
                SelectionModel(
                    sourceObjectId = data.objectId!!.toInt(),
                    dataDescription = data.title!!,
                    isSelected = (itemId != null && itemId == data.objectId!!.toInt())
                )
            )
        }
        findViewById<EditText>(R.id.platform_level_one_edit_text).setOnClickListener {
            Intent(this, ActivitySelectionActivity::class.java).apply {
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
        list.forEach { data ->
            platformFieldTwoSelectionList.add(
                SelectionModel(
                    sourceObjectId = data.objectId!!.toInt(),
                    dataDescription = data.title!!,
                    isSelected = (itemId != null && itemId == data.objectId!!.toInt()),
                    unit = data.extraData?.get("unit"),
                    weight = data.extraData?.get("weight"),
                    condition = data.extraData?.get("condition")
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
        showProgress(this); provider?.onGetData?.invoke("ActivityBoardTactics") { jobTacticList, _ ->
            hideProgress()
            if (jobTacticList.size > 0) {
                findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).visible()
                // The hint is read from "tacticLabelText" on the first tactic, while the picker
                // title below reads "tacticsLabelText", so the two can differ.
                findViewById<TextInputLayout>(R.id.platform_level_two_text_input_layout).hint =
                    jobTacticList[0].extraData?.get("tacticLabelText")
                // Runs before the field-two click listener is built, so jobTacticId holds the
                // saved tactic and that entry is marked selected in the list.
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
            // Tactic values are restored only while the selected board is still the record's own
            // board, so a tactic is never shown under a board it does not belong to.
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
                // A tactic with a unit takes over the weight, so the field is cleared, disabled
                // and weight is set to null rather than left at the default of 100.
                weight = null

                // Condition
                selectedCondition = it.tactic.conditionValue
                findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).setDrawable(null, false)
                findViewById<LinearLayout>(R.id.condition_dimmed_linear_layout).visible()
                findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).isEnabled = false
            }
        }
    }
}
