package com.lormetra.indicators.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.CustomSpinnerAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideSoftInput
import com.lormetra.indicators.utils.showPermissionRationale
import com.lormetra.indicators.utils.showSettingsDialogToAllowPermissions
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.views.MaterialSpinner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import java.io.Serializable
import java.math.BigDecimal

class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {
    private var isRecurrenceMonth: Boolean = false
    private var isFollowing: Boolean = true
    private var isImportant: Boolean = false
    private var isAdvancedModeOn: Boolean = false

    private var weight: Int? = 100
    lateinit private var unitAdapter: ArrayAdapter<String>
    private var unitList: ArrayList<String> = ArrayList()
    private var recurrenceDistribution: Int? = null
    private var recurrenceType: Int? = null
    private var recurrenceInterval: Int? = null
    private var recurrenceStartsOn: String? = null
    private var recurrenceStartsOnDate: String? = null
    private var recurrenceEndsOn: String? = null
    private var recurrenceEndsOnDate: String? = null
    private var recurrenceEndsAfterTimes: Int? = null
    private var recurrenceOnMonthDay: RecurrenceOnMonthDay? = null
    private var recurrenceOnMonthDate: RecurrenceOnMonthDate? = null
    private var recurrenceDays: ArrayList<Int>? = null
    private var selectedCondition: String? = null

    private fun onAdvancedModeToggle(view: View) {
        // The flag is flipped before the branch, so each call shows the opposite state to the one
        // left by the previous call.
        isAdvancedModeOn = !isAdvancedModeOn
        if (isAdvancedModeOn) {
            findViewById<LinearLayout>(R.id.important_follow_linear_layout).visible()
            findViewById<LinearLayout>(R.id.below_linear_layout).visible()
            // The arrow turns 180 degrees while the advanced section is open and back to 0 when it
            // closes.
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
     * The selected and unselected layouts are toggled as a pair so exactly one of them is visible,
     * matching isImportant.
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

    /**
     * Same paired toggle as the important option, kept in step with isFollowing, which starts as
     * true.
     */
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
        findViewById<LinearLayout>(R.id.settings_inner_linear_layout).setOnClickListener {
            val titleEditText = findViewById<EditText>(R.id.title_add_activity_edit_text)
            val targetEditText = findViewById<EditText>(R.id.target_edit_text)
            val targetUnitEditText = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
            val intent = Intent(this, AddActivityRecurrenceActivity::class.java)
            // The activity id and app type are sent as the fixed values 1 and 0 from this screen.
            intent.putExtra("activityId", 1)
            intent.putExtra("appType", 0)
            // An empty title is sent as the literal "Empty" so the recurrence screen always
            // receives a non-empty description.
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
            // The cast selects the Serializable overload of putExtra; a null value is written as a
            // null extra rather than being skipped.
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
            // The target is normalised through BigDecimal so "1e2" becomes "100" and "007.50"
            // becomes "7.50"; an empty field or any text BigDecimal rejects falls back to "100".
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
            // For an AutoCompleteTextView, getText() is not expected to return null, so this
            // branch normally runs and sends the typed unit even when it is empty.
            if (targetUnitEditText.text != null) {
                intent.putExtra("targetValueUnit", targetUnitEditText.text.toString())
            }
            // These extras repeat the month-day, month-date and distribution keys written above
            // with the same values; putExtra overwrites by key, so only the last write reaches the
            // recurrence screen.
            intent.putExtra(
                "recurrenceOnMonthDay",
                recurrenceOnMonthDay as Serializable?
            )
            intent.putExtra(
                "recurrenceOnMonthDate",
                recurrenceOnMonthDate as Serializable?
            )
            intent.putExtra("recurrenceDistribution", recurrenceDistribution)
            // Request code 1228 identifies the recurrence result, and 1204 and 1205 below identify
            // the weight and voice note results, so each must stay distinct.
            startActivityForResult(intent,
                1228)

        }
    }

    private fun setupCondition() {
        val adapter =
            CustomSpinnerAdapter(
                this,
                R.layout.row_custom_spinner,
                getConditionList(),
                null
            )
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
                    // The condition is looked up again in a fresh getConditionList() by position,
                    // which relies on that list having the same order as the one given to the
                    // adapter.
                    selectedCondition = getConditionList()[position]
                }

                override fun onNothingSelected(view: MaterialSpinner) {
                }
            })
    }

    private fun setupWeight() {

        findViewById<EditText>(R.id.weight_add_activity_edit_text).setOnClickListener {
            val dynamicFormSectionFieldDAO =
                DynamicFormSectionFieldDAO()
            dynamicFormSectionFieldDAO.label = getString(R.string.weights)
            // A null weight becomes the text "null" here; the field starts at 100.
            dynamicFormSectionFieldDAO.value = weight.toString()
            // Type 4 is the lookup type the selection screen receives for the weight field.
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
        unitAdapter =
            ArrayAdapter(this, R.layout.row_custom_unit_spinner, unitList)
        val targetUnitEditText = findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text)
        targetUnitEditText.setAdapter(unitAdapter)
        // The adapter wraps unitList itself, so updateUnits can fill that list after the adapter
        // is attached.
        updateUnits()
        // Picking a suggested unit copies it into the actual unit field so target and actual share
        // one unit, then closes the keyboard.
        targetUnitEditText.setOnItemClickListener { parent, view, position, id ->
            findViewById<EditText>(R.id.actual_unit_edit_text).setText(
                findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).text.toString()
            )
            hideSoftInput()
        }
    }

    fun setupAttachments() {
        val writeStoragePermissionGranted = checkCallingOrSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        val cameraPermissionGranted =
            checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        val recordAudioPermissionGranted = checkCallingOrSelfPermission(
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        // All three permissions are requested together whenever any one is missing, so the sheet
        // opens only once every one is held.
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

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // The rationale helper receives the token, which Dexter needs continued or
                        // cancelled before the request can go on.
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

    private fun showAttachmentOptionsSheet() {
        val dialog = BottomSheetDialog(this)
        val view: View =
            layoutInflater.inflate(R.layout.layout_bottomsheet_add_activity_attachments, null)

        dialog.setContentView(view)
        // Let the sheet's rounded layout show through the default container background
        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        // The take-photo button is made visible here, before its click listener is attached
        // further down.
        view.findViewById<View>(R.id.btnTakePhoto).visible()
        // The share-product button opens voice note recording under request code 1205; its
        // materials sibling stays hidden.
        view.findViewById<View>(R.id.btnShareProduct).setOnClickListener {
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
            // Each option dismisses the sheet after starting its action so the sheet does not
            // remain over the picker.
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

}
