/*
 * Connects a WorkEmailDialogFragment to its inflated view. The constructor looks up each bound
 * view by id and stores it in the fragment's fields. It attaches a text watcher to the email field
 * and click listeners to five buttons, all of which call the fragment's onClick. It keeps its own
 * references to the views that carry listeners so unbind can detach them. unbind clears every
 * fragment field and listener and can succeed only once.
 */
package com.belralor.lormetra.features.main.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class WorkEmailDialogFragment_ViewBinding implements Unbinder {
  private WorkEmailDialogFragment target;

  private View etEmailBinding;

  private TextWatcher etEmailTextWatcher;

  private View btnSubmitBinding;

  private View btnCloseBinding;

  private View btnCancelBinding;

  private View btnDoneBinding;

  private View btnResendBinding;

  /**
   * A required id that is absent from source makes the lookup throw, and the quoted description
   * names the field or method in that exception.
   */
  public WorkEmailDialogFragment_ViewBinding(final WorkEmailDialogFragment target, View source) {
    this.target = target;

    target.llTitleHeader = Utils.findRequiredViewAsType(source, R.id.llTitleHeader, "field 'llTitleHeader'", LinearLayoutCompat.class);
    target.llEmailContent = Utils.findRequiredViewAsType(source, R.id.llEmailContent, "field 'llEmailContent'", LinearLayoutCompat.class);
    target.llVerifiedEmailFieldCont = Utils.findRequiredViewAsType(source, R.id.llVerifiedEmailFieldCont, "field 'llVerifiedEmailFieldCont'", LinearLayoutCompat.class);
    target.llEmailSuccessContent = Utils.findRequiredViewAsType(source, R.id.llEmailSuccessContent, "field 'llEmailSuccessContent'", LinearLayoutCompat.class);
    target.llEmailNotVerifiedContent = Utils.findRequiredViewAsType(source, R.id.llEmailNotVerifiedContent, "field 'llEmailNotVerifiedContent'", LinearLayoutCompat.class);
    target.tvHeaderSubTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderSubTitle, "field 'tvHeaderSubTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.iplEmail = Utils.findRequiredViewAsType(source, R.id.iplEmail, "field 'iplEmail'", TextInputLayout.class);
    // The email view is looked up once: it is cast for the fragment field, kept for unbind, and
    // given the watcher.
    View view = Utils.findRequiredView(source, R.id.etEmail, "field 'etEmail' and method 'onTextChanged'");
    target.etEmail = Utils.castView(view, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    etEmailBinding = view;
    // Only onTextChanged forwards to the fragment, passing the new text. The before and after
    // callbacks do nothing.
    etEmailTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitBinding = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap on submit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close, cancel, done and resend have no fragment fields; only their views are kept so unbind
    // can remove the listeners.
    view = Utils.findRequiredView(source, com.lormetra.stemexe.R.id.btnClose, "method 'onClick'");
    btnCloseBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lormetra.stemexe.R.id.btnDone, "method 'onClick'");
    btnDoneBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnResendVerificationEmail, "method 'onClick'");
    btnResendBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before any other work, so a second unbind finds null and throws.
    WorkEmailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected even if the fragment outlives
    // them.
    target.llTitleHeader = null;
    target.llEmailContent = null;
    target.llVerifiedEmailFieldCont = null;
    target.llEmailSuccessContent = null;
    target.llEmailNotVerifiedContent = null;
    target.tvHeaderSubTitle = null;
    target.tvLabel = null;
    target.tvValue = null;
    target.iplEmail = null;
    target.etEmail = null;
    target.btnSubmit = null;

    ((TextView) etEmailBinding).removeTextChangedListener(etEmailTextWatcher);
    etEmailTextWatcher = null;
    etEmailBinding = null;
    btnSubmitBinding.setOnClickListener(null);
    btnSubmitBinding = null;
    btnCloseBinding.setOnClickListener(null);
    btnCloseBinding = null;
    btnCancelBinding.setOnClickListener(null);
    btnCancelBinding = null;
    btnDoneBinding.setOnClickListener(null);
    btnDoneBinding = null;
    btnResendBinding.setOnClickListener(null);
    btnResendBinding = null;
  }
}
