/*
 * Binds the reject screen's views. The constructor looks up each view by id in the source view and
 * stores it in the matching field of the activity, and unbind clears those fields again. The
 * one-argument constructor uses the activity window's decor view as the source, so it can only
 * succeed once that window's content holds the layout.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.google.android.material.textfield.TextInputLayout;

public class RejectAcitivtiesActivity_ViewBinding implements Unbinder {
  private RejectAcitivtiesActivity target;

  public RejectAcitivtiesActivity_ViewBinding(RejectAcitivtiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RejectAcitivtiesActivity_ViewBinding(RejectAcitivtiesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source or its view has another
    // type, so the layout must contain all eleven of these views. Ids and field names differ in
    // places: title_text_input_layout fills rejectReasonTextInputLayout, and
    // title_add_activity_edit_text fills indicatorDescription.
    target.dueDateContainer = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'dueDateContainer'", FrameLayout.class);
    target.rejectReasonTextInputLayout = Utils.findRequiredViewAsType(source, R.id.title_text_input_layout, "field 'rejectReasonTextInputLayout'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_linear_layout, "field 'topLinearLayout'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.addActivityButtonGreyed = Utils.findRequiredViewAsType(source, R.id.add_activity_button_greyed, "field 'addActivityButtonGreyed'", Button.class);
    target.addActivityButtonGreened = Utils.findRequiredViewAsType(source, R.id.add_activity_button_greened, "field 'addActivityButtonGreened'", Button.class);
    target.indicatorDescription = Utils.findRequiredViewAsType(source, R.id.title_add_activity_edit_text, "field 'indicatorDescription'", EditText.class);
    target.indicatorDueDateEditText = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'indicatorDueDateEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    RejectAcitivtiesActivity target = this.target;
    // unbind works once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are nulled, so afterward the binding
    // holds nothing from the activity.
    this.target = null;

    target.dueDateContainer = null;
    target.rejectReasonTextInputLayout = null;
    target.toolbar = null;
    target.topLinearLayout = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.addActivityButtonGreyed = null;
    target.addActivityButtonGreened = null;
    target.indicatorDescription = null;
    target.indicatorDueDateEditText = null;
  }
}
