/*
 * Wires CodeByEmailDialogFragment to its inflated layout the way Butter Knife bindings do: it
 * assigns the three view fields and routes clicks on done, close and cancel to the fragment's
 * onClick. unbind reverses that and may run only once.
 */
package com.belralor.lormetra.features.stemexe;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;

public class CodeByEmailDialogFragment_ViewBinding implements Unbinder {
  private CodeByEmailDialogFragment target;

  /**
   * Kept so unbind can remove the listeners it set; the fragment holds no reference to the close
   * or cancel views.
   */
  private View viewBtdone;

  private View viewBtnClose;

  private View viewBtnCancel;

  @UiThread
  public CodeByEmailDialogFragment_ViewBinding(final CodeByEmailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvHeaderSubTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderSubTitle, "field 'tvHeaderSubTitle'", AppCompatTextView.class);
    target.etcode = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'etcode'", TextInputEditText.class);
    // The lookup throws if the layout lacks a required id, so a layout change fails at bind time
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btdone, "field 'btdone' and method 'onClick'");
    target.btdone = Utils.castView(view, R.id.btdone, "field 'btdone'", Button.class);
    viewBtdone = view;
    // Debounced listener: a rapid second tap is dropped, so a quick double tap on done does not
    // send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.lormetra.stemexe.R.id.btnClose, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeByEmailDialogFragment target = this.target;
    // Unbinding twice throws; target is cleared first so the next call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderSubTitle = null;
    target.etcode = null;
    target.btdone = null;

    // Listeners are removed so the views stop referring to the fragment after unbinding.
    viewBtdone.setOnClickListener(null);
    viewBtdone = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
