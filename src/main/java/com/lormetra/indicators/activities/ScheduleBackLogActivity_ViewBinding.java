/*
 * Binds the schedule screen's views. The constructor looks up each view by id in the source view
 * and assigns it to the matching ScheduleBackLogActivity field, and unbind clears those fields and
 * the binding's reference to the activity. The one-argument constructor searches the activity
 * window's decor view, so it can only succeed once the window's content holds the layout.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.google.android.material.textfield.TextInputLayout;

public class ScheduleBackLogActivity_ViewBinding implements Unbinder {
  private ScheduleBackLogActivity target;

  public ScheduleBackLogActivity_ViewBinding(ScheduleBackLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleBackLogActivity_ViewBinding(ScheduleBackLogActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source or the view has another type, so the
    // layout must hold all thirteen views. The id date_edit_text fills the EditText field
    // indicatorDueDate, and btnSelectFromCalender must be an AppCompatButton, not merely a Button.
    target.dueDateImageLinearLayout = Utils.findRequiredViewAsType(source, R.id.due_date_image_linear_layout, "field 'dueDateImageLinearLayout'", LinearLayout.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title_text_view, "field 'activityTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'indicatorDueDate'", EditText.class);
    target.scheduleButton = Utils.findRequiredViewAsType(source, R.id.schedule_button, "field 'scheduleButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.dateTextInputLayout = Utils.findRequiredViewAsType(source, R.id.date_text_input_layout, "field 'dateTextInputLayout'", TextInputLayout.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text, "field 'startTime'", EditText.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text, "field 'endTime'", EditText.class);
    target.btnSelectFromCalender = Utils.findRequiredViewAsType(source, R.id.btnSelectFromCalender, "field 'btnSelectFromCalender'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ScheduleBackLogActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, and then each field is set to null so the activity keeps no
    // view from this binding.
    this.target = null;

    target.dueDateImageLinearLayout = null;
    target.activityTitle = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.indicatorDueDate = null;
    target.scheduleButton = null;
    target.cancelButton = null;
    target.dateTextInputLayout = null;
    target.startTime = null;
    target.endTime = null;
    target.btnSelectFromCalender = null;
  }
}
