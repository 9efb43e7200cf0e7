/*
 * Looks up nineteen views of ConvertEventToActivityActivity by resource id and writes each into a
 * field of that screen, then sets those fields back to null in unbind. Construction must happen
 * after the screen's layout is in its window, because every lookup is required and fails at once
 * when a view is absent or has another type. One instance serves one target, and unbind may run
 * only once.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.google.android.material.textfield.TextInputLayout;

public class ConvertEventToActivityActivity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ConvertEventToActivityActivity target;

  public ConvertEventToActivityActivity_ViewBinding(
      ConvertEventToActivityActivity target) {
    // Uses the window's decor view as the search root, so any view in the whole window can be
    // found. The screen's content view must already be set when this runs, or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public ConvertEventToActivityActivity_ViewBinding(
      ConvertEventToActivityActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing
    // view or a wrong type throws IllegalStateException naming the field from the quoted text, so
    // a layout change that drops or retypes one of these ids fails here rather than later.
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", ScrollView.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_linear_layout, "field 'topLinearLayout'", LinearLayout.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.callTitleEditText = Utils.findRequiredViewAsType(source, R.id.title_add_activity_edit_text, "field 'callTitleEditText'", EditText.class);
    target.callNoteEditText = Utils.findRequiredViewAsType(source, R.id.notes_add_activity_edit_text, "field 'callNoteEditText'", EditText.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'dateEditText'", EditText.class);
    target.startTimeEditText = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text, "field 'startTimeEditText'", EditText.class);
    target.endTimeEditText = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text, "field 'endTimeEditText'", EditText.class);
    target.startTimeInputTextLayout = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text_input_layout, "field 'startTimeInputTextLayout'", TextInputLayout.class);
    target.endTimeInputTextLayout = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text_input_layout, "field 'endTimeInputTextLayout'", TextInputLayout.class);
    // The enabled and disabled variants of both create buttons are bound separately, and each
    // lookup is required, so all four buttons must exist in the layout.
    target.createAndCloseEnabledButton = Utils.findRequiredViewAsType(source, R.id.create_and_close_enabled_button, "field 'createAndCloseEnabledButton'", Button.class);
    target.createAndCloseDisabledButton = Utils.findRequiredViewAsType(source, R.id.create_and_close_disabled_button, "field 'createAndCloseDisabledButton'", Button.class);
    target.createEnabledButton = Utils.findRequiredViewAsType(source, R.id.create_enabled_button, "field 'createEnabledButton'", Button.class);
    target.createDisabledButton = Utils.findRequiredViewAsType(source, R.id.create_disabled_button, "field 'createDisabledButton'", Button.class);
    target.projectTextInputLayout = Utils.findRequiredViewAsType(source, R.id.project_text_input_layout, "field 'projectTextInputLayout'", TextInputLayout.class);
    target.projectEditText = Utils.findRequiredViewAsType(source, R.id.project_edit_text, "field 'projectEditText'", EditText.class);
    target.jobEditText = Utils.findRequiredViewAsType(source, R.id.job_edit_text, "field 'jobEditText'", EditText.class);
    target.jobTextInputLayout = Utils.findRequiredViewAsType(source, R.id.job_text_input_layout, "field 'jobTextInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the screen's fields are cleared. A second
    // unbind therefore hits the null check and throws instead of running again.
    ConvertEventToActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the screen's references to its views. Code in the screen that
    // reads these fields after unbind gets null.
    target.parentScrollView = null;
    target.topLinearLayout = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.callTitleEditText = null;
    target.callNoteEditText = null;
    target.dateEditText = null;
    target.startTimeEditText = null;
    target.endTimeEditText = null;
    target.startTimeInputTextLayout = null;
    target.endTimeInputTextLayout = null;
    target.createAndCloseEnabledButton = null;
    target.createAndCloseDisabledButton = null;
    target.createEnabledButton = null;
    target.createDisabledButton = null;
    target.projectTextInputLayout = null;
    target.projectEditText = null;
    target.jobEditText = null;
    target.jobTextInputLayout = null;
  }
}
