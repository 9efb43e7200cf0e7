/*
 * Wires the calendar-contact screen's views into AddEditCalendarContactActivity's fields and
 * routes taps on the import button and the Save button to the activity's onClickListener. The
 * constructor looks up each view by id under a root view and keeps the two clickable views, so
 * that unbind can later detach their listeners and null every field it set. The binder holds the
 * activity until unbind, which may be called only once.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class AddEditCalendarContactActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private AddEditCalendarContactActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's cast field is nulled
   * separately.
   */
  private View btnImportCalendarMsView;

  private View btnSaveView;

  public AddEditCalendarContactActivity_ViewBinding(AddEditCalendarContactActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditCalendarContactActivity_ViewBinding(final AddEditCalendarContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.actLabel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLabel, "field 'actLabel'", AppCompatAutoCompleteTextView.class);
    // Fetched as a plain View first, so the same reference can take the listener and be cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnImportCalendarMs, "field 'btnImportCalendarMs' and method 'onClickListener'");
    target.btnImportCalendarMs = Utils.castView(view, com.belralor.lormetra.R.id.btnImportCalendarMs, "field 'btnImportCalendarMs'", LinearLayout.class);
    btnImportCalendarMsView = view;
    // A debounced listener, so rapid repeated taps do not reach the handler more than once; both
    // buttons feed the same onClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvAccountLinkedStatusMs = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvAccountLinkedStatusMs, "field 'tvAccountLinkedStatusMs'", TextView.class);
    target.ivAccountLinkedStatusMs = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivAccountLinkedStatusMs, "field 'ivAccountLinkedStatusMs'", ImageView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditCalendarContactActivity target = this.target;
    // Clearing target before anything else makes any repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.actLabel = null;
    target.btnImportCalendarMs = null;
    target.tvAccountLinkedStatusMs = null;
    target.ivAccountLinkedStatusMs = null;
    target.btnSave = null;

    btnImportCalendarMsView.setOnClickListener(null);
    btnImportCalendarMsView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
