/*
 * Looks up the views of an AddActivityRecurrenceActivity layout by id and stores each one straight
 * into a field of that activity, then clears those same fields on unbind. The one-argument
 * constructor starts from the window's decor view and hands off to the two-argument one, which
 * does every lookup. The activity's content view must already be set when either constructor runs,
 * because every lookup is required and throws instead of leaving a field null. unbind works once
 * per binding and empties the fields in the same order they were filled.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.google.android.material.textfield.TextInputLayout;

public class AddActivityRecurrenceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; the constructor sets it and unbind resets it to
   * null, which then marks the binding as already cleared.
   */
  private AddActivityRecurrenceActivity target;

  /**
   * The decor view is the root of the activity's view tree, so every id in the layout given to
   * setContentView can be found under it.
   */
  public AddActivityRecurrenceActivity_ViewBinding(AddActivityRecurrenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly, so the views can be looked up under any view that holds
   * them, not only under the window.
   */
  public AddActivityRecurrenceActivity_ViewBinding(AddActivityRecurrenceActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view with this id under source and casts it to the given class; if the
    // id is absent or the view has another type, the ButterKnife helper throws an
    // IllegalStateException naming the quoted field, so the first missing view stops the rest of
    // the binding.
    target.targetValueTextView = Utils.findRequiredViewAsType(source, R.id.target_value_text_view, "field 'targetValueTextView'", TextView.class);
    target.startDateValueTextView = Utils.findRequiredViewAsType(source, R.id.start_date_value_text_view, "field 'startDateValueTextView'", TextView.class);
    target.repeatImageView = Utils.findRequiredViewAsType(source, R.id.repeat_image_view, "field 'repeatImageView'", ImageView.class);
    target.requerrenceFrequencyTextView = Utils.findRequiredViewAsType(source, R.id.requerrence_frequency_text_view, "field 'requerrenceFrequencyTextView'", TextView.class);
    // The seven weekday image views are bound one by one with their own ids, not in week order.
    target.sundayImageView = Utils.findRequiredViewAsType(source, R.id.sunday_image_view, "field 'sundayImageView'", ImageView.class);
    target.thursdayImageView = Utils.findRequiredViewAsType(source, R.id.thursday_image_view, "field 'thursdayImageView'", ImageView.class);
    target.mondayImageView = Utils.findRequiredViewAsType(source, R.id.monday_image_view, "field 'mondayImageView'", ImageView.class);
    target.fridayImageView = Utils.findRequiredViewAsType(source, R.id.friday_image_view, "field 'fridayImageView'", ImageView.class);
    target.tuesdayImageView = Utils.findRequiredViewAsType(source, R.id.tuesday_image_view, "field 'tuesdayImageView'", ImageView.class);
    target.saturdayImageView = Utils.findRequiredViewAsType(source, R.id.saturday_image_view, "field 'saturdayImageView'", ImageView.class);
    target.wednesdayImageView = Utils.findRequiredViewAsType(source, R.id.wednesday_image_view, "field 'wednesdayImageView'", ImageView.class);
    target.everyNoOfTimesEditText = Utils.findRequiredViewAsType(source, R.id.every_no_of_times_edit_text, "field 'everyNoOfTimesEditText'", EditText.class);
    // Field names and ids differ here: weeksLinearLayout comes from
    // weeks_selected_un_selected_linear_layout and monthsLinearLayout from
    // months_selected_un_selected_linear_layout, so renaming one side means checking the other.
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
    target.dueDateFrameLayout = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'dueDateFrameLayout'", FrameLayout.class);
    target.distributionEvenImageView = Utils.findRequiredViewAsType(source, R.id.distribution_even_image_view, "field 'distributionEvenImageView'", ImageView.class);
    target.distributionAccumulativeImageView = Utils.findRequiredViewAsType(source, R.id.distribution_accumulative_value_image_view, "field 'distributionAccumulativeImageView'", ImageView.class);
    target.distributionFixedValueImageView = Utils.findRequiredViewAsType(source, R.id.distribution_fixed_value_image_view, "field 'distributionFixedValueImageView'", ImageView.class);
    target.recurringSelectedButton = Utils.findRequiredViewAsType(source, R.id.recurring_selected_button, "field 'recurringSelectedButton'", Button.class);
    target.recurringSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.recurring_selected_linear_layout, "field 'recurringSelectedLinearLayout'", LinearLayout.class);
    target.recurringUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.recurring_un_selected_linear_layout, "field 'recurringUnSelectedLinearLayout'", LinearLayout.class);
    // The toolbar id comes from com.valrelia.R, while the next three toolbar views and the date
    // fields use com.lormetra.stemexe.R; the ids are resolved from other resource classes than the
    // rest, yet all must be present in the inflated layout.
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // indicatorDueDate is filled from due_date_edit_text and repeatEndsOnDateEditText from the
    // shared date_edit_text id, so field names and ids do not line up one to one.
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, R.id.due_date_edit_text, "field 'indicatorDueDate'", EditText.class);
    target.repeatEndsOnDateEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.date_edit_text, "field 'repeatEndsOnDateEditText'", EditText.class);
    target.dateTextInputLayout = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.date_text_input_layout, "field 'dateTextInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    // The four spinners are bound as MaterialSpinnerxxx; a view with these ids of any other class
    // fails the cast at bind time.
    target.nthDaySpinner = Utils.findRequiredViewAsType(source, R.id.nth_day_spinner, "field 'nthDaySpinner'", MaterialSpinnerxxx.class);
    target.afterEndMonthSpinner = Utils.findRequiredViewAsType(source, R.id.after_end_month_spinner, "field 'afterEndMonthSpinner'", MaterialSpinnerxxx.class);
    target.stWeekDaySpinner = Utils.findRequiredViewAsType(source, R.id.st_day_spinner, "field 'stWeekDaySpinner'", MaterialSpinnerxxx.class);
    target.weekdayNameSpinner = Utils.findRequiredViewAsType(source, R.id.week_day_spinner, "field 'weekdayNameSpinner'", MaterialSpinnerxxx.class);
    target.onNthDayOfMonthImageView = Utils.findRequiredViewAsType(source, R.id.on_nth_day_of_month_image_view, "field 'onNthDayOfMonthImageView'", ImageView.class);
    target.onStDayOfMonthImageView = Utils.findRequiredViewAsType(source, R.id.on_st_day_of_month_image_view, "field 'onStDayOfMonthImageView'", ImageView.class);
  }

  /**
   * Detaches the binding from its activity; a second call throws because the target is already
   * null.
   */
  @Override
  public void unbind() {
    AddActivityRecurrenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored reference first stops the binding from holding the activity and sends
    // any later unbind into the check above.
    this.target = null;

    // Sets every view field the constructor filled back to null, in the same order, so the
    // activity keeps no references to these views; code reading them afterwards sees null.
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
