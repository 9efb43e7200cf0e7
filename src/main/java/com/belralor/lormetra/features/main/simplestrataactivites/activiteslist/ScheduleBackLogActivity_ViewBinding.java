/*
 * Binds thirteen view fields of ScheduleBackLogActivity to views found by id, and releases them in
 * unbind(). The fields cover the title, the schedule and cancel buttons, the date, start and end
 * time inputs, and a calendar button. All lookups run in the constructor against one root view.
 * unbind() nulls the same fields and throws on a repeated call.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputLayout;

public class ScheduleBackLogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private ScheduleBackLogActivity target;

  public ScheduleBackLogActivity_ViewBinding(ScheduleBackLogActivity target) {
    // Defaults the search root to the window's decor view; the content view must be inflated
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleBackLogActivity_ViewBinding(ScheduleBackLogActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the activity is then
    // left partly bound: fields assigned earlier keep their views.
    target.dueDateImageLinearLayout = Utils.findRequiredViewAsType(source, R.id.due_date_image_linear_layout, "field 'dueDateImageLinearLayout'", LinearLayout.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title_text_view, "field 'activityTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // Lookups go by id alone: indicatorDueDate, for example, resolves date_edit_text from another
    // R class, so renaming the field does not change which view is found.
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.date_edit_text, "field 'indicatorDueDate'", EditText.class);
    target.scheduleButton = Utils.findRequiredViewAsType(source, R.id.schedule_button, "field 'scheduleButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, com.valrelia.R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.dateTextInputLayout = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.date_text_input_layout, "field 'dateTextInputLayout'", TextInputLayout.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text, "field 'startTime'", EditText.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text, "field 'endTime'", EditText.class);
    target.btnSelectFromCalender = Utils.findRequiredViewAsType(source, R.id.btnSelectFromCalender, "field 'btnSelectFromCalender'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ScheduleBackLogActivity target = this.target;
    // Reading target into a local and clearing this.target first means a repeated unbind() fails
    // here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
