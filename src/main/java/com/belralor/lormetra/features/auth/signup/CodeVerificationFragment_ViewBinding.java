/*
 * Connects CodeVerificationFragment to its layout. The constructor finds each required view in the
 * source view, writes it into the fragment's fields, and attaches listeners that forward pin text
 * changes and Next/Resend clicks to the fragment. unbind reverses this once, clearing the fields
 * and detaching the listeners through the views it kept.
 */
package com.belralor.lormetra.features.auth.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.lormetra.stemexe.R;

public class CodeVerificationFragment_ViewBinding implements Unbinder {
  private CodeVerificationFragment target;

  private View pinViewView;

  private TextWatcher pinViewTextWatcher;

  private View btnNextView;

  private View btnResendView;

  public CodeVerificationFragment_ViewBinding(final CodeVerificationFragment target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvDesc, "field 'tvDesc'", TextView.class);
    View view;
    // The pin view is also kept in pinViewView, so unbind can remove this same watcher later.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.pinView, "field 'pinView' and method 'onTextChanged'");
    target.pinView = Utils.castView(view, com.belralor.lormetra.R.id.pinView, "field 'pinView'", PinView.class);
    pinViewView = view;
    // Only onTextChanged forwards, and it passes just the text; the position arguments and the
    // other two callbacks are ignored.
    pinViewTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(pinViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickListener'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debouncing listeners drop rapid repeat clicks and pass the rest to the shared
    // onClickListener, which tells Next and Resend apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Resend has no field in the fragment; only its view is kept here, for unbinding.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnResend, "method 'onClickListener'");
    btnResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeVerificationFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.tvHeading = null;
    target.tvDesc = null;
    target.pinView = null;
    target.btnNext = null;

    ((TextView) pinViewView).removeTextChangedListener(pinViewTextWatcher);
    pinViewTextWatcher = null;
    pinViewView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnResendView.setOnClickListener(null);
    btnResendView = null;
  }
}
