/*
 * Binds eleven view fields of RejectAcitivtiesActivity to views looked up by id, and clears them
 * again. Constructing the object runs every lookup at once against one root view and writes the
 * results straight into the activity's fields. unbind() later nulls those same fields and may be
 * called only once per instance.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputLayout;

public class RejectAcitivtiesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null afterwards marks the bindings as released.
   */
  private RejectAcitivtiesActivity target;

  /**
   * Searches the window's decor view, so the activity's content layout must already be set or the
   * first required lookup fails.
   */
  public RejectAcitivtiesActivity_ViewBinding(RejectAcitivtiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RejectAcitivtiesActivity_ViewBinding(RejectAcitivtiesActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to match the given class; the
    // quoted field name is used in the library's error message. Ids come from three different R
    // classes, and field names need not match them (rejectReasonTextInputLayout reads
    // title_text_input_layout).
    target.dueDateContainer = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'dueDateContainer'", FrameLayout.class);
    target.rejectReasonTextInputLayout = Utils.findRequiredViewAsType(source, R.id.title_text_input_layout, "field 'rejectReasonTextInputLayout'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_linear_layout, "field 'topLinearLayout'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.addActivityButtonGreyed = Utils.findRequiredViewAsType(source, R.id.add_activity_button_greyed, "field 'addActivityButtonGreyed'", Button.class);
    target.addActivityButtonGreened = Utils.findRequiredViewAsType(source, R.id.add_activity_button_greened, "field 'addActivityButtonGreened'", Button.class);
    target.indicatorDescription = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.title_add_activity_edit_text, "field 'indicatorDescription'", EditText.class);
    target.indicatorDueDateEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.date_edit_text, "field 'indicatorDueDateEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    RejectAcitivtiesActivity target = this.target;
    // A second call throws here, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the activity no longer holds these views after unbinding.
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
