/*
 * Wires a CreatePasswordFragment's fields and handlers to the views inside an inflated layout, and
 * later detaches them. The constructor looks up each view by id in source, casts it to the field's
 * type and stores it on the fragment. Views that carry a listener are also kept here so unbind can
 * remove that listener. Password edits flow to the fragment's onTextChanged. Taps on the
 * show-password, done and privacy/terms views all flow to one onClickListener, which tells them
 * apart by the view it receives. unbind may run only once after construction; a second call
 * throws.
 */
package com.belralor.lormetra.features.auth.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class CreatePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CreatePasswordFragment target;

  /**
   * Raw password view, kept alongside its watcher so unbind can remove exactly the watcher added
   * here.
   */
  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View ibShowPasswordView;

  private View btnDoneView;

  private View btnPrivacyPolicyAndTermsView;

  public CreatePasswordFragment_ViewBinding(final CreatePasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has the wrong
    // type, so a layout missing any of these ids cannot be bound.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The password view serves both as a field and as a text-change source. It is looked up
    // untyped once, cast for the field, and reused as the listener target.
    View view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'onTextChanged'");
    target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    // Only onTextChanged is forwarded, and only its CharSequence; the start, before and count
    // arguments and the other two callbacks are dropped.
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    target.llPasswordStrengthMeter = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llPasswordStrengthMeter, "field 'llPasswordStrengthMeter'", LinearLayout.class);
    target.tvPasswordStrength = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvPasswordStrength, "field 'tvPasswordStrength'", TextView.class);
    // The three strength views are bound as plain View, with no cast to a narrower type.
    target.passwordStrength1 = Utils.findRequiredView(source, com.belralor.lormetra.R.id.passwordStrength1, "field 'passwordStrength1'");
    target.passwordStrength2 = Utils.findRequiredView(source, com.belralor.lormetra.R.id.passwordStrength2, "field 'passwordStrength2'");
    target.passwordStrength3 = Utils.findRequiredView(source, com.belralor.lormetra.R.id.passwordStrength3, "field 'passwordStrength3'");
    view = Utils.findRequiredView(source, R.id.ibShowPassword, "field 'ibShowPassword' and method 'onClickListener'");
    target.ibShowPassword = Utils.castView(view, R.id.ibShowPassword, "field 'ibShowPassword'", ImageButton.class);
    ibShowPasswordView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClickListener'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llPrivacyPolicyAndTerms = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llPrivacyPolicyAndTerms, "field 'llPrivacyPolicyAndTerms'", LinearLayout.class);
    // This button has no field on the fragment and is bound only for its click, so the view is
    // kept solely here for unbind.
    view = Utils.findRequiredView(source, R.id.btnPrivacyPolicyAndTerms, "method 'onClickListener'");
    btnPrivacyPolicyAndTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreatePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before detaching anything makes any later unbind call throw above.
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.tvHeading = null;
    target.tvDesc = null;
    target.etPassword = null;
    target.llPasswordStrengthMeter = null;
    target.tvPasswordStrength = null;
    target.passwordStrength1 = null;
    target.passwordStrength2 = null;
    target.passwordStrength3 = null;
    target.ibShowPassword = null;
    target.btnDone = null;
    target.llPrivacyPolicyAndTerms = null;

    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    // Each click listener is detached from its kept view, so the views no longer reach the
    // fragment through the anonymous listeners.
    ibShowPasswordView.setOnClickListener(null);
    ibShowPasswordView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    btnPrivacyPolicyAndTermsView.setOnClickListener(null);
    btnPrivacyPolicyAndTermsView = null;
  }
}
