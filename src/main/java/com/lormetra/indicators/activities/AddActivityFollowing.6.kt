package com.lormetra.indicators.activities

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.lormetra.indicators.utils.hideSoftInput
import com.lormetra.indicators.utils.visible
import com.google.android.material.datepicker.MaterialDatePicker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import kotlinx.android.synthetic.main.activity_add_activity_following.*
import java.math.BigDecimal
import java.util.Calendar

class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    private var editData: IndicatorStemexDetails? = null
    private var isAssigned: Boolean = false
    private var isAssignedContainerVisible: Boolean = false
    private var dueDateAPIFormat: String? = null
    private var sharedDueDateAPIFormat: String? = null
    private var startDateAPIFormat: String? = null
    private var isImportant = false
    private var isForReAssign = false
    private var isFromInsideFollowing = false
    private var assignedUserId: Int? = null
    private var ownerUserId: Int? = null
    private var isFollowing = true
    private var selectedCondition: String? = null
    private var weight: Int? = 100

    private fun initViewForCreate() {
        if (isFromInsideFollowing) {
            activity_type_text_view.gone()
            assigned_selection_linear_layout.gone()
            assign_to_text_input_layout.gone()
            // Opened from inside a following, the assignee field is hidden, so the owner comes
            // from the assigned user passed in; otherwise it stays null until a user is picked.
            ownerUserId = assignedUserId
        } else {
            ownerUserId = null
        }
        tvToolbarTitle.text = getString(R.string.assign_activity)

        date_edit_text.setText(getFormattedDate("dd MMM yyyy", Calendar.getInstance().time))
        // The on-screen date and the API value are built from the same moment in two patterns,
        // e.g. "05 Mar 2024" for display and "2024-03-05 14:30:00" to send. Each date is set on
        // both sides here so the API value is never null before the user picks a date.
        dueDateAPIFormat = getFormattedDate("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().time)
        shared_date_edit_text.setText(getFormattedDate("dd MMM yyyy", Calendar.getInstance().time))
        sharedDueDateAPIFormat =
            getFormattedDate("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().time)

        val interactionAssignAction = View.OnClickListener { view ->

            requestFocus(view)
            // The flag keeps a repeat tap on the already selected tab from redoing the styling and
            // hiding the keyboard; only a switch from the shared side runs this block.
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

        val interactionSharedAction = View.OnClickListener { view ->

            requestFocus(view)
            // This is the mirror of the assigned tab: it runs only when the assigned side is
            // showing, and it also hides the platform container and calls resetPlatforms() so
            // platform choices do not carry over into a shared activity.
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
        // Focusable is switched on just long enough for requestFocus() to pull focus off any text
        // field, then switched off so later taps on this view are handled as clicks rather than
        // first taking focus.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.isFocusable = false
        view.isFocusableInTouchMode = false
    }

    private fun initViewForEdit() {
        // In edit mode the tab comes from the stored data, and the tab-switch rows are hidden, so
        // this flag is never toggled again while editing.
        isAssignedContainerVisible = isAssigned
        assign_activity_button.isEnabled = true
        settings_linear_layout.gone()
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
        // With no edit data, none of the fields below are filled and the form keeps its create
        // defaults.
        editData?.let { it1 ->
            if (it1.type == 0) {
                activity_selector.performClick()
            } else {
                deliverable_selector.performClick()
            }
            if (isAssignedContainerVisible) {
                title_add_activity_edit_text.setText(it1.description)
                title_add_activity_edit_text.clearFocus()
                date_edit_text.setText(getFormattedDate("dd MMM yyyy", it1.getDueDate()))
                dueDateAPIFormat = getFormattedDate("yyyy-MM-dd HH:mm:ss", it1.getDueDate())
                // The start date is optional, so when it is absent startDateAPIFormat stays null.
                if (it1.parsedStartDate != null) {
                    start_date_edit_text.setText(getFormattedDate("dd MMM yyyy", it1.parsedStartDate))
                    startDateAPIFormat =
                        getFormattedDate("yyyy-MM-dd HH:mm:ss", it1.parsedStartDate)
                }
                notes_add_activity_edit_text.setText(it1.note)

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
                // When weight is null, the field is left as it is and the default of 100 is kept.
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
            if (it1.targetValue != null) {
                // The value is rebuilt from its plain string so the number is formatted without
                // scientific notation, e.g. 1E+3 becomes "1000".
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

            // This runs for both tabs, so in the assigned case, or when no condition is set,
            // selectedCondition is still null.
            add_activity_condition_spinner.editText?.setText(selectedCondition)
        }
    }

    /**
     * The picker always opens on today's date in UTC, whatever the field already holds; key is
     * passed through to onDatePicked so the caller can tell which date field was picked.
     */
    private fun showDatePicker(date: TextView, key: Int) {

        val builder =
            MaterialDatePicker.Builder.datePicker().setTitleText("Select date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        val picker = builder.build()
        picker.showNow(supportFragmentManager, null)
        // The listener is added after showNow(), which is fine because a positive click can only
        // come from user input that arrives later on the main thread.
        picker.addOnPositiveButtonClickListener { onDatePicked(date, this, key, it) }
    }

}
