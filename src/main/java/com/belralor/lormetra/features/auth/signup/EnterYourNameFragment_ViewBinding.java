/*
 * Binds an EnterYourNameFragment's fields to views in an inflated layout, routes their events, and
 * undoes that in unbind. Each name field gets its own TextWatcher, and both forward edits to the
 * fragment's single onTextChanged. The Next button's clicks reach onClickListener through a
 * debouncing listener. The raw views and watchers are kept as fields so unbind can remove the
 * exact listeners attached here, and unbind may be called only once.
 */
package com.belralor.lormetra.features.auth.signup;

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

public class EnterYourNameFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are live.
   */
  private EnterYourNameFragment target;

  /**
   * Kept with its watcher because removeTextChangedListener needs the same instance that was
   * added.
   */
  private View etFirstNameView;

  private TextWatcher etFirstNameTextWatcher;

  private View etLastNameView;

  private TextWatcher etLastNameTextWatcher;

  private View btnNextView;

  public EnterYourNameFragment_ViewBinding(final EnterYourNameFragment target, View source) {
    this.target = target;

    // Missing ids or wrong view types make these calls throw, naming the quoted field.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up untyped once, so the same view can be cast for the field and used to attach the
    // watcher.
    View view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etFirstName, "field 'etFirstName' and method 'onTextChanged'");
    target.etFirstName = Utils.castView(view, com.belralor.lormetra.R.id.etFirstName, "field 'etFirstName'", EditText.class);
    etFirstNameView = view;
    // Forwards only the changed text; the other callbacks and the index arguments are unused.
    etFirstNameTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etFirstNameTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etLastName, "field 'etLastName' and method 'onTextChanged'");
    target.etLastName = Utils.castView(view, com.belralor.lormetra.R.id.etLastName, "field 'etLastName'", EditText.class);
    etLastNameView = view;
    // A separate watcher instance per field, so each can be removed from its own view.
    etLastNameTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etLastNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickListener'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debounced, so rapid repeat taps on Next are suppressed before reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterYourNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of detaching twice.
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.btnNext = null;

    ((TextView) etFirstNameView).removeTextChangedListener(etFirstNameTextWatcher);
    etFirstNameTextWatcher = null;
    etFirstNameView = null;
    ((TextView) etLastNameView).removeTextChangedListener(etLastNameTextWatcher);
    etLastNameTextWatcher = null;
    etLastNameView = null;
    // Removing the click listener drops the listener's reference to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
