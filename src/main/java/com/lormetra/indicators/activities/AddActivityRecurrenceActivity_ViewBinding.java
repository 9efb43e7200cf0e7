/*
 * Looks up this recurrence screen's views in an inflated view tree and stores them in fields of
 * AddActivityRecurrenceActivity, then clears them again when asked. The constructor fills the
 * activity's fields one by one, so the activity can use them only after the binding has been
 * built. The binding keeps its own reference to the activity, and unbind() uses that reference as
 * a one-shot flag. A call to unbind() after the first one fails, and any view access through the
 * activity's fields after it finds null.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of one AddActivityRecurrenceActivity, writing straight into its fields. Those
 * fields must therefore be visible to other classes in this package and cannot be private.
 */
public class AddActivityRecurrenceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by the first unbind(), which marks the
   * binding as cleared.
   */
  private AddActivityRecurrenceActivity target;

  /**
   * Binds against the whole window. The activity's layout must already be set, or the first
   * required lookup finds nothing and throws.
   */
  public AddActivityRecurrenceActivity_ViewBinding(AddActivityRecurrenceActivity target) {
    // The decor view is the window's root, so a lookup from it reaches every view inflated into
    // the activity's content area.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view, which is how a caller can point the lookups at a subtree
   * instead of the window.
   */
  public AddActivityRecurrenceActivity_ViewBinding(AddActivityRecurrenceActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks it against the given class. The
    // quoted string names the field in the exception thrown when the id is absent or the view has
    // another type. Lookups run in order, so a failure leaves earlier fields assigned and later
    // ones untouched.
    target.targetValueTextView = Utils.findRequiredViewAsType(source, R.id.target_value_text_view, "field 'targetValueTextView'", TextView.class);
    target.startDateValueTextView = Utils.findRequiredViewAsType(source, R.id.start_date_value_text_view, "field 'startDateValueTextView'", TextView.class);
    target.repeatImageView = Utils.findRequiredViewAsType(source, R.id.repeat_image_view, "field 'repeatImageView'", ImageView.class);
    target.requerrenceFrequencyTextView = Utils.findRequiredViewAsType(source, R.id.requerrence_frequency_text_view, "field 'requerrenceFrequencyTextView'", TextView.class);
    // The seven weekday image views are bound independently and not in calendar order. Any code
    // that relies on their order has to keep its own mapping.
    target.sundayImageView = Utils.findRequiredViewAsType(source, R.id.sunday_image_view, "field 'sundayImageView'", ImageView.class);
    target.thursdayImageView = Utils.findRequiredViewAsType(source, R.id.thursday_image_view, "field 'thursdayImageView'", ImageView.class);
    target.mondayImageView = Utils.findRequiredViewAsType(source, R.id.monday_image_view, "field 'mondayImageView'", ImageView.class);
    target.fridayImageView = Utils.findRequiredViewAsType(source, R.id.friday_image_view, "field 'fridayImageView'", ImageView.class);
    target.tuesdayImageView = Utils.findRequiredViewAsType(source, R.id.tuesday_image_view, "field 'tuesdayImageView'", ImageView.class);
    target.saturdayImageView = Utils.findRequiredViewAsType(source, R.id.saturday_image_view, "field 'saturdayImageView'", ImageView.class);
    target.wednesdayImageView = Utils.findRequiredViewAsType(source, R.id.wednesday_image_view, "field 'wednesdayImageView'", ImageView.class);
    target.everyNoOfTimesEditText = Utils.findRequiredViewAsType(source, R.id.every_no_of_times_edit_text, "field 'everyNoOfTimesEditText'", EditText.class);
    // The field and id names differ here: weeksLinearLayout comes from
    // weeks_selected_un_selected_linear_layout. Renaming either side means changing this line.
    target.weeksLinearLayout = Utils.findRequiredViewAsType(source, R.id.weeks_selected_un_selected_linear_layout, "field 'weeksLinearLayout'", LinearLayout.class);
    target.weeksTextView = Utils.findRequiredViewAsType(source, R.id.weeks_text_view, "field 'weeksTextView'", TextView.class);
    target.monthsTextView = Utils.findRequiredViewAsType(source, R.id.months_text_view, "field 'monthsTextView'", TextView.class);
    target.monthsLinearLayout = Utils.findRequiredViewAsType(source, R.id.months_selected_un_selected_linear_layout, "field 'monthsLinearLayout'", LinearLayout.class);
    target.monthsContainerLayout = Utils.findRequiredViewAsType(source, R.id.months_container_linear_layout, "field 'monthsContainerLayout'", LinearLayout.class);
    target.weeksContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.weeks_container_linear_layout, "field 'weeksContainerLinearLayout'", LinearLayout.class);
    target.repeatsDateTextView = Utils.findRequiredViewAsType(source, R.id.repeats_date_text_view, "field 'repeatsDateTextView'", TextView.class);
    target.onImageView = Utils.findRequiredViewAsType(source, R.id.on_image_view, "field 'onImageView'", ImageView.class);
    target.afterNoImageView = Utils.findRequiredViewAsType(source, R.id.after_no_image_view, "field 'afterNoImageView'", ImageView.class);
    target.noOfTimeEditText = Utils.findRequiredViewAsType(source, R.id.no_of_time_edit_text, "field 'noOfTimeEditText'", EditText.class);
    target.noOfTimesLinearLayout = Utils.findRequiredViewAsType(source, R.id.no_of_times_linear_layout, "field 'noOfTimesLinearLayout'", LinearLayout.class);
    // dueDateFrameLayout is read from the due_date_container id, and it must be a FrameLayout or
    // the type check throws.
    target.dueDateFrameLayout = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'dueDateFrameLayout'", FrameLayout.class);
    target.distributionEvenImageView = Utils.findRequiredViewAsType(source, R.id.distribution_even_image_view, "field 'distributionEvenImageView'", ImageView.class);
    target.distributionAccumulativeImageView = Utils.findRequiredViewAsType(source, R.id.distribution_accumulative_value_image_view, "field 'distributionAccumulativeImageView'", ImageView.class);
    target.distributionFixedValueImageView = Utils.findRequiredViewAsType(source, R.id.distribution_fixed_value_image_view, "field 'distributionFixedValueImageView'", ImageView.class);
    target.recurringSelectedButton = Utils.findRequiredViewAsType(source, R.id.recurring_selected_button, "field 'recurringSelectedButton'", Button.class);
    target.recurringSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.recurring_selected_linear_layout, "field 'recurringSelectedLinearLayout'", LinearLayout.class);
    target.recurringUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.recurring_un_selected_linear_layout, "field 'recurringUnSelectedLinearLayout'", LinearLayout.class);
    // The toolbar ids are the same ones the other screens' bindings look up. They resolve within
    // this source tree only.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, R.id.due_date_edit_text, "field 'indicatorDueDate'", EditText.class);
    // date_edit_text is also bound by the call screen's binding. Which view is found depends only
    // on the tree passed as source.
    target.repeatEndsOnDateEditText = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'repeatEndsOnDateEditText'", EditText.class);
    target.dateTextInputLayout = Utils.findRequiredViewAsType(source, R.id.date_text_input_layout, "field 'dateTextInputLayout'", TextInputLayout.class);
    // All four spinners must be the app's MaterialSpinner, not a plain Spinner, or the class check
    // fails.
    target.nthDaySpinner = Utils.findRequiredViewAsType(source, R.id.nth_day_spinner, "field 'nthDaySpinner'", MaterialSpinner.class);
    target.afterEndMonthSpinner = Utils.findRequiredViewAsType(source, R.id.after_end_month_spinner, "field 'afterEndMonthSpinner'", MaterialSpinner.class);
    target.stWeekDaySpinner = Utils.findRequiredViewAsType(source, R.id.st_day_spinner, "field 'stWeekDaySpinner'", MaterialSpinner.class);
    target.weekdayNameSpinner = Utils.findRequiredViewAsType(source, R.id.week_day_spinner, "field 'weekdayNameSpinner'", MaterialSpinner.class);
    target.onNthDayOfMonthImageView = Utils.findRequiredViewAsType(source, R.id.on_nth_day_of_month_image_view, "field 'onNthDayOfMonthImageView'", ImageView.class);
    target.onStDayOfMonthImageView = Utils.findRequiredViewAsType(source, R.id.on_st_day_of_month_image_view, "field 'onStDayOfMonthImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable so its fields can still be nulled after the
    // binding's own reference is dropped.
    AddActivityRecurrenceActivity target = this.target;
    // A second unbind(), or one after a failed clear, ends here with an exception rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // while the nulling below runs.
    this.target = null;

    // Nulls every field the constructor set, letting the views be released while the activity
    // object lives on. The activity must not touch them afterwards.
    target.targetValueTextView = null;
    target.startDateValueTextView = null;
    target.repeatImageView = null;
    target.requerrenceFrequencyTextView = null;
    target.sundayImageView = null;
    target.thursdayImageView = null;
    target.mondayImageView = null;
    target.fridayImageView = null;
    target.tuesdayImageView = null;
    target.saturdayImageView = null;
    target.wednesdayImageView = null;
    target.everyNoOfTimesEditText = null;
    target.weeksLinearLayout = null;
    target.weeksTextView = null;
    target.monthsTextView = null;
    target.monthsLinearLayout = null;
    target.monthsContainerLayout = null;
    target.weeksContainerLinearLayout = null;
    target.repeatsDateTextView = null;
    target.onImageView = null;
    target.afterNoImageView = null;
    target.noOfTimeEditText = null;
    target.noOfTimesLinearLayout = null;
    target.dueDateFrameLayout = null;
    target.distributionEvenImageView = null;
    target.distributionAccumulativeImageView = null;
    target.distributionFixedValueImageView = null;
    target.recurringSelectedButton = null;
    target.recurringSelectedLinearLayout = null;
    target.recurringUnSelectedLinearLayout = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.indicatorDueDate = null;
    target.repeatEndsOnDateEditText = null;
    target.dateTextInputLayout = null;
    target.nthDaySpinner = null;
    target.afterEndMonthSpinner = null;
    target.stWeekDaySpinner = null;
    target.weekdayNameSpinner = null;
    target.onNthDayOfMonthImageView = null;
    target.onStDayOfMonthImageView = null;
  }
}
