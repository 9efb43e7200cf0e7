/*
 * Connects the fragment's layout views to its fields and handlers. The constructor finds each
 * required view, casts it into the fragment's field and attaches listeners that forward clicks to
 * onClick and text changes to onTextChanged. unbind detaches these listeners and clears the
 * fields, and may run only once.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ProductChangeStatusDialogFragment_ViewBinding implements Unbinder {
  private ProductChangeStatusDialogFragment target;

  /**
   * The bound views and the watcher are kept so that unbind can detach exactly what was attached.
   */
  private View btnCloseView;

  private TextWatcher actTypeTextWatcher;

  private View actTypeView;

  private View btnChangeView;

  private View btnCancelView;

  @UiThread
  public ProductChangeStatusDialogFragment_ViewBinding(final ProductChangeStatusDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, using the description text in the message.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    // The debouncing listener drops a click that arrives before a click just handled has finished
    // its frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.actType, "field 'actType' and method 'onTextChanged'");
    target.actType = Utils.castView(view, com.belralor.lormetra.R.id.actType, "field 'actType'", AppCompatAutoCompleteTextView.class);
    actTypeView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    actTypeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(actTypeTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnChange, "field 'btnChange' and method 'onClick'");
    target.btnChange = Utils.castView(view, com.belralor.lormetra.R.id.btnChange, "field 'btnChange'", Button.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel is bound only for its click handler and has no field in the fragment.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductChangeStatusDialogFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.actType = null;
    target.btnChange = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ((TextView) actTypeView).removeTextChangedListener(actTypeTextWatcher);
    actTypeTextWatcher = null;
    actTypeView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
