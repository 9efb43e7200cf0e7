/*
 * Wires JoinGroupByEmailDialogFragment to its inflated layout, and ButterKnife.bind in the
 * fragment's onViewCreated leads here. It assigns the six view fields and forwards text changes in
 * the email field to the fragment's onTextChanged. Clicks on join, close and cancel go to the
 * fragment's onClick. unbind detaches the watcher and listeners, clears the fields, and may run
 * only once.
 */
package com.belralor.lormetra.features.stemexe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class JoinGroupByEmailDialogFragment_ViewBinding implements Unbinder {
  private JoinGroupByEmailDialogFragment target;

  /**
   * The email view and its watcher are both kept because removing a TextWatcher needs the same
   * instance that was added.
   */
  private View viewEtEmail;

  private TextWatcher viewEtEmailTextWatcher;

  private View viewBtnJoin;

  private View viewBtnClose;

  private View viewBtnCancel;

  @UiThread
  public JoinGroupByEmailDialogFragment_ViewBinding(
      final JoinGroupByEmailDialogFragment target, View source) {
    this.target = target;

    View view;
    target.llTitleHeader = Utils.findRequiredViewAsType(source, R.id.llTitleHeader, "field 'llTitleHeader'", LinearLayoutCompat.class);
    target.tvHeaderSubTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderSubTitle, "field 'tvHeaderSubTitle'", TextView.class);
    target.tvAllowedDomains = Utils.findRequiredViewAsType(source, R.id.tvAllowedDomains, "field 'tvAllowedDomains'", TextView.class);
    target.iplEmail = Utils.findRequiredViewAsType(source, R.id.iplEmail, "field 'iplEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etEmail, "field 'etEmail' and method 'onTextChanged'");
    target.etEmail = Utils.castView(view, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    viewEtEmail = view;
    // Only onTextChanged forwards; the before and after callbacks are empty, so the fragment sees
    // each change once, with the new text.
    viewEtEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtEmailTextWatcher);
    // The join button is debounced, so a rapid double tap sends the request once.
    view = Utils.findRequiredView(source, R.id.btnJoin, "field 'btnJoin' and method 'onClick'");
    target.btnJoin = Utils.castView(view, R.id.btnJoin, "field 'btnJoin'", Button.class);
    viewBtnJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnClose comes from a separate R class; the layout must still contain it or this lookup
    // throws.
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
    JoinGroupByEmailDialogFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the fragment so it holds no views after unbinding.
    target.llTitleHeader = null;
    target.tvHeaderSubTitle = null;
    target.tvAllowedDomains = null;
    target.iplEmail = null;
    target.etEmail = null;
    target.btnJoin = null;

    ((TextView) viewEtEmail).removeTextChangedListener(viewEtEmailTextWatcher);
    // The watcher is removed before its reference is dropped, so the email field no longer calls
    // into the fragment.
    viewEtEmailTextWatcher = null;
    viewEtEmail = null;
    viewBtnJoin.setOnClickListener(null);
    viewBtnJoin = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
