/*
 * Connects a NotificationEmailDialogFragment to its inflated layout. The constructor looks up the
 * email input and three buttons in source, stores the input and the done button on the fragment's
 * fields, and sends clicks on all three buttons to the fragment's single onClick, which has to
 * tell them apart by the view it receives. The button views are also kept here so that unbind can
 * detach their listeners. unbind may run only once per binding and clears both the fragment fields
 * and these references.
 */
package com.belralor.lormetra.features.main.profile;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;

public class NotificationEmailDialogFragment_ViewBinding implements Unbinder {
  private NotificationEmailDialogFragment target;

  private View btdoneView;

  private View btnCancelView;

  private View btnCloseView;

  public NotificationEmailDialogFragment_ViewBinding(
      final NotificationEmailDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // TextInputEditText, so a mismatched layout fails at bind time rather than on first use.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etemail, "field 'etEmail'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btdone, "field 'btdone' and method 'onClick'");
    target.btdone = Utils.castView(view, R.id.btdone, "field 'btdone'", Button.class);
    btdoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lormetra.stemexe.R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationEmailDialogFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btdone = null;

    btdoneView.setOnClickListener(null);
    btdoneView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
