/*
 * Binds ForgotPasswordFragment's fields to views in its layout and routes their events to the
 * fragment. The constructor looks up each required view, casts it to the field's type and attaches
 * click or text listeners. unbind reverses this by nulling the fields and detaching the listeners,
 * and it refuses a second call.
 */
package com.belralor.lormetra.features.auth.forgotpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Views that received listeners are kept here so unbind can detach from the same objects after
   * the fragment's fields have been cleared.
   */
  private View etCountryView;

  private View etMobileNumberView;

  /**
   * Kept so that removeTextChangedListener receives the very same watcher instance that was added.
   */
  private TextWatcher etMobileNumberTextWatcher;

  private View btnResetMyPasswordView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // The toolbar id comes from a different R class than the other views, but it must still be
    // present in the same source view.
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The country field is both bound as etCode and made clickable, and its clicks reach
    // onClickListener, which opens the picker.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCode' and method 'onClickListener'");
    target.etCode = Utils.castView(view, R.id.etCountry, "field 'etCode'", EditText.class);
    etCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etMobileNumber, "field 'etMobileNumber' and method 'onTextChanged'");
    target.etMobileNumber = Utils.castView(view, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
    etMobileNumberView = view;
    // Only onTextChanged forwards to the fragment, and it passes just the new text; the before and
    // after callbacks do nothing.
    etMobileNumberTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etMobileNumberTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnResetMyPassword, "field 'btnResetMyPassword' and method 'onClickListener'");
    target.btnResetMyPassword = Utils.castView(view, com.belralor.lormetra.R.id.btnResetMyPassword, "field 'btnResetMyPassword'", Button.class);
    btnResetMyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before this.target is nulled, so the fragment's fields can still be
    // cleared.
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.etCode = null;
    target.etMobileNumber = null;
    target.btnResetMyPassword = null;

    // Listeners are detached from the stored views rather than from the fragment fields, which are
    // already null at this point.
    etCountryView.setOnClickListener(null);
    etCountryView = null;
    ((TextView) etMobileNumberView).removeTextChangedListener(etMobileNumberTextWatcher);
    etMobileNumberTextWatcher = null;
    etMobileNumberView = null;
    btnResetMyPasswordView.setOnClickListener(null);
    btnResetMyPasswordView = null;
  }
}
