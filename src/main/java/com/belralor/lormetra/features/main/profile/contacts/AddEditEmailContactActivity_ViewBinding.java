/*
 * Binds the email-contact screen's views into AddEditEmailContactActivity, forwards every text
 * change in the email field to the activity's onTextChanged, and sends Save taps to its
 * onClickListener. The constructor finds each required view under a root view. It keeps the email
 * field, its watcher and the Save view, so that unbind can remove exactly those listeners. unbind
 * nulls the activity's bound fields and may be called only once.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddEditEmailContactActivity_ViewBinding implements Unbinder {
  private AddEditEmailContactActivity target;

  private View etEmailView;

  /**
   * Stored so unbind can remove this exact watcher instance, since removal matches the same object
   * that was added.
   */
  private TextWatcher etEmailTextWatcher;

  private View btnSaveView;

  public AddEditEmailContactActivity_ViewBinding(AddEditEmailContactActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditEmailContactActivity_ViewBinding(final AddEditEmailContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.actLabel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLabel, "field 'actLabel'", AppCompatAutoCompleteTextView.class);
    target.iplEmail = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplEmail, "field 'iplEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etEmail, "field 'etEmail' and method 'onTextChanged'");
    target.etEmail = Utils.castView(view, com.belralor.lormetra.R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    etEmailView = view;
    // Only onTextChanged is forwarded, and only with the new text, so the activity re-validates on
    // every keystroke; the before and after callbacks do nothing.
    etEmailTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etEmailTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Debounced, so a quick double tap on Save does not reach the activity's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditEmailContactActivity target = this.target;
    // Nulling target first means a second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.actLabel = null;
    target.iplEmail = null;
    target.etEmail = null;
    target.btnSave = null;

    ((TextView) etEmailView).removeTextChangedListener(etEmailTextWatcher);
    etEmailTextWatcher = null;
    etEmailView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
