/*
 * Connects an AddEditTopicTagDialogFragment's views to its fields and handlers, given a root view,
 * and detaches them again on unbind. The constructor looks up each view by id and assigns it to
 * the fragment's field. Taps on the close, positive and cancel buttons all go to the fragment's
 * single onClick method. Edits to the tag name field go to onTextChanged. The views that have
 * listeners, and the text watcher, are kept in fields so unbind can remove exactly those
 * listeners; unbind works once and a second call throws.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddEditTopicTagDialogFragment_ViewBinding implements Unbinder {
  private AddEditTopicTagDialogFragment target;

  private View btnCloseView;

  /**
   * Kept so unbind can pass this same instance to removeTextChangedListener, which removes the
   * watcher it is given.
   */
  private TextWatcher etTagNameTextWatcher;

  private View etTagNameView;

  private View btnPositiveView;

  private View btnCancelView;

  public AddEditTopicTagDialogFragment_ViewBinding(final AddEditTopicTagDialogFragment target,
      View source) {
    this.target = target;

    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain every
    // view bound here.
    view = Utils.findRequiredView(source, com.lormetra.stemexe.R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, com.lormetra.stemexe.R.id.btnClose, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    // DebouncingOnClickListener drops repeated rapid taps, so one quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iplTagName = Utils.findRequiredViewAsType(source, R.id.iplTagName, "field 'iplTagName'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etTagName, "field 'etTagName' and method 'onTextChanged'");
    target.etTagName = Utils.castView(view, R.id.etTagName, "field 'etTagName'", TextInputEditText.class);
    etTagNameView = view;
    etTagNameTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etTagNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClick'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound for btnCancel; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditTopicTagDialogFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail the check above.
    this.target = null;

    target.tvDialogTitle = null;
    target.btnClose = null;
    target.iplTagName = null;
    target.etTagName = null;
    target.btnPositive = null;

    // Listeners are removed so these views stop calling into the fragment after unbinding.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ((TextView) etTagNameView).removeTextChangedListener(etTagNameTextWatcher);
    etTagNameTextWatcher = null;
    etTagNameView = null;
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
