/*
 * Looks up the views of the LogActualActivity screen by resource id and stores each one in a field
 * of that activity. The unbind method sets those same fields back to null. Either constructor does
 * every lookup at once, so the layout must already be present under the given root view. A missing
 * id or a view of the wrong class stops construction with an exception. The binding keeps only the
 * activity reference, and unbind clears it first, so each instance can bind once and unbind once.
 * Because fields are written directly, the activity's bound fields must be reachable from this
 * package.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.google.android.material.textfield.TextInputLayout;

public class LogActualActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private LogActualActivity target;

  /**
   * Uses the window's decor view as the search root, so it should run only after the activity has
   * set its content view. Before that the ids cannot be found, and the first required lookup
   * throws.
   */
  public LogActualActivity_ViewBinding(LogActualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view with the given id under source, checks that it is an instance of
   * the given class, and assigns it. The quoted text names the field in the exception raised when
   * the id is absent or the class does not match. The id, not the field name, decides which view a
   * field gets. For example, indicatorDueDate takes date_edit_text, and loggedEffortsLinearLayout
   * takes logged_effort_linear_layout.
   */
  public LogActualActivity_ViewBinding(LogActualActivity target, View source) {
    // Stored before the lookups. If a later lookup throws, no binding object is returned, so any
    // fields already assigned stay set on the activity with nothing to unbind them.
    this.target = target;

    target.effortsFrameLayout = Utils.findRequiredViewAsType(source, R.id.efforts_frame_layout, "field 'effortsFrameLayout'", FrameLayout.class);
    target.emptyContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.empty_container_linear_layout, "field 'emptyContainerLinearLayout'", LinearLayout.class);
    target.actualsLinearLayout = Utils.findRequiredViewAsType(source, R.id.actuals_linear_layout, "field 'actualsLinearLayout'", LinearLayout.class);
    target.loggedEffortsLinearLayout = Utils.findRequiredViewAsType(source, R.id.logged_effort_linear_layout, "field 'loggedEffortsLinearLayout'", LinearLayout.class);
    target.hoursMinutesLinearLayout = Utils.findRequiredViewAsType(source, R.id.hours_minutes_linear_layout, "field 'hoursMinutesLinearLayout'", LinearLayout.class);
    target.tacticUnitValueLinearLayout = Utils.findRequiredViewAsType(source, R.id.tactic_unit_value_linear_layout, "field 'tacticUnitValueLinearLayout'", LinearLayout.class);
    target.dueDateImageLinearLayout = Utils.findRequiredViewAsType(source, R.id.due_date_image_linear_layout, "field 'dueDateImageLinearLayout'", LinearLayout.class);
    target.startTimeEndTimeMiddleViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.start_time_end_time_middle_view_linear_layout, "field 'startTimeEndTimeMiddleViewLinearLayout'", LinearLayout.class);
    target.startTimeEndTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.start_time_end_time_linear_layout, "field 'startTimeEndTimeLinearLayout'", LinearLayout.class);
    target.effortsTextView = Utils.findRequiredViewAsType(source, R.id.efforts_text_view, "field 'effortsTextView'", TextView.class);
    target.actualsTextView = Utils.findRequiredViewAsType(source, R.id.actuals_text_view, "field 'actualsTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.closeTaskButton = Utils.findRequiredViewAsType(source, R.id.close_task_button, "field 'closeTaskButton'", Button.class);
    // The done and cancelled choices must be AppCompatRadioButton instances, or subclasses of it,
    // in the layout; a plain RadioButton would fail the type check.
    target.doneRadioButton = Utils.findRequiredViewAsType(source, R.id.done_radio_button, "field 'doneRadioButton'", AppCompatRadioButton.class);
    target.cancelledRadioButton = Utils.findRequiredViewAsType(source, R.id.cancelled_radio_button, "field 'cancelledRadioButton'", AppCompatRadioButton.class);
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'indicatorDueDate'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text, "field 'startTime'", EditText.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text, "field 'endTime'", EditText.class);
    target.hoursTime = Utils.findRequiredViewAsType(source, R.id.hours_edit_text, "field 'hoursTime'", EditText.class);
    target.minutesTime = Utils.findRequiredViewAsType(source, R.id.minutes_edit_text, "field 'minutesTime'", EditText.class);
    target.actualValueEditText = Utils.findRequiredViewAsType(source, R.id.number_of_actual_value, "field 'actualValueEditText'", EditText.class);
    target.addCommentsEditText = Utils.findRequiredViewAsType(source, R.id.add_your_comments_here, "field 'addCommentsEditText'", EditText.class);
    target.targetValueTextView = Utils.findRequiredViewAsType(source, R.id.target_value_text_view, "field 'targetValueTextView'", TextView.class);
    target.loggedActualTextView = Utils.findRequiredViewAsType(source, R.id.logged_actual_text_view, "field 'loggedActualTextView'", TextView.class);
    target.loggedEffortTextView = Utils.findRequiredViewAsType(source, R.id.logged_efforts_text_view, "field 'loggedEffortTextView'", TextView.class);
    target.tacticUnitValueTextView = Utils.findRequiredViewAsType(source, R.id.tactic_unit_value_text_view, "field 'tacticUnitValueTextView'", TextView.class);
    target.cancelledStateUpperLinearLayout = Utils.findRequiredViewAsType(source, R.id.cancelled_state_linear_layout_upper, "field 'cancelledStateUpperLinearLayout'", LinearLayout.class);
    target.cancelledStateLowerLinearLayout = Utils.findRequiredViewAsType(source, R.id.cancelled_state_linear_layout_lower, "field 'cancelledStateLowerLinearLayout'", LinearLayout.class);
    target.doneCancelledLinearLayout = Utils.findRequiredViewAsType(source, R.id.done_cancelled_linear_layout, "field 'doneCancelledLinearLayout'", LinearLayout.class);
    target.switcherLinearLayout = Utils.findRequiredViewAsType(source, R.id.switcher_linear_layout, "field 'switcherLinearLayout'", LinearLayout.class);
    target.layoutTarget = Utils.findRequiredViewAsType(source, R.id.layoutTarget, "field 'layoutTarget'", LinearLayout.class);
    // These three material TextInputLayout containers are bound and type-checked in the same way
    // as the plain widgets.
    target.addCommentTextInputLayout = Utils.findRequiredViewAsType(source, R.id.add_your_comments_here_text_input_layout, "field 'addCommentTextInputLayout'", TextInputLayout.class);
    target.numberofActualValueInputLayout = Utils.findRequiredViewAsType(source, R.id.number_of_actual_value_text_input_layout, "field 'numberofActualValueInputLayout'", TextInputLayout.class);
    target.dateTextInputLayout = Utils.findRequiredViewAsType(source, R.id.date_text_input_layout, "field 'dateTextInputLayout'", TextInputLayout.class);
    // Last required lookup; the order of lookups only affects which missing id is reported first.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and clears the field before nulling the views. A second call
    // therefore finds null and throws IllegalStateException instead of repeating the work.
    LogActualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the constructor assigned, in the same order, so the activity
    // holds no views after unbind. When a binding is added or removed, this list and the
    // constructor's list must be changed together.
    target.effortsFrameLayout = null;
    target.emptyContainerLinearLayout = null;
    target.actualsLinearLayout = null;
    target.loggedEffortsLinearLayout = null;
    target.hoursMinutesLinearLayout = null;
    target.tacticUnitValueLinearLayout = null;
    target.dueDateImageLinearLayout = null;
    target.startTimeEndTimeMiddleViewLinearLayout = null;
    target.startTimeEndTimeLinearLayout = null;
    target.effortsTextView = null;
    target.actualsTextView = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.closeTaskButton = null;
    target.doneRadioButton = null;
    target.cancelledRadioButton = null;
    target.indicatorDueDate = null;
    target.startTime = null;
    target.endTime = null;
    target.hoursTime = null;
    target.minutesTime = null;
    target.actualValueEditText = null;
    target.addCommentsEditText = null;
    target.targetValueTextView = null;
    target.loggedActualTextView = null;
    target.loggedEffortTextView = null;
    target.tacticUnitValueTextView = null;
    target.cancelledStateUpperLinearLayout = null;
    target.cancelledStateLowerLinearLayout = null;
    target.doneCancelledLinearLayout = null;
    target.switcherLinearLayout = null;
    target.layoutTarget = null;
    target.addCommentTextInputLayout = null;
    target.numberofActualValueInputLayout = null;
    target.dateTextInputLayout = null;
    target.ll_parent = null;
  }
}
