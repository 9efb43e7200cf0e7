/*
 * Connects AddEditPhoneContactActivity to its layout. The constructor looks up each required view
 * by id, casts it into the activity's field and attaches listeners that forward to the activity.
 * Clicks on the country field and on Save go to onClickListener through a debouncing listener, and
 * text changes in country, code and number go to onTextChanged. unbind reverses this: it nulls the
 * activity's fields and removes each listener, and a second unbind throws.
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

public class AddEditPhoneContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddEditPhoneContactActivity target;

  /**
   * These views and watchers are kept so that unbind can detach exactly the listeners added here.
   */
  private View etCountryView;
  private TextWatcher etCountryTextWatcher;
  private View etCodeView;
  private TextWatcher etCodeTextWatcher;
  private View etNumberView;
  private TextWatcher etNumberTextWatcher;
  private View btnSaveView;

  public AddEditPhoneContactActivity_ViewBinding(AddEditPhoneContactActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditPhoneContactActivity_ViewBinding(final AddEditPhoneContactActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout missing one
    // of these views fails at bind time.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.actLabel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLabel, "field 'actLabel'", AppCompatAutoCompleteTextView.class);
    // The country field gets both a click listener and a text watcher, matching its two bindings
    // in the activity.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry', method 'onClickListener', and method 'onTextChanged'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", TextInputEditText.class);
    etCountryView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
    // onClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Only onTextChanged forwards to the activity; the before and after callbacks are left empty.
    etCountryTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etCountryTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etCode, "field 'etCode' and method 'onTextChanged'");
    target.etCode = Utils.castView(view, com.belralor.lormetra.R.id.etCode, "field 'etCode'", TextInputEditText.class);
    etCodeView = view;
    etCodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etNumber, "field 'etNumber' and method 'onTextChanged'");
    target.etNumber = Utils.castView(view, com.belralor.lormetra.R.id.etNumber, "field 'etNumber'", TextInputEditText.class);
    etNumberView = view;
    etNumberTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etNumberTextWatcher);
    // Save gets a click listener only; the activity manages its enabled state.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes and clears the target first, so any later unbind throws.
    AddEditPhoneContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.actLabel = null;
    target.etCountry = null;
    target.etCode = null;
    target.etNumber = null;
    target.btnSave = null;

    // Listeners are removed through the saved views, because the activity's fields are already
    // null at this point.
    etCountryView.setOnClickListener(null);
    ((TextView) etCountryView).removeTextChangedListener(etCountryTextWatcher);
    etCountryTextWatcher = null;
    etCountryView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    ((TextView) etNumberView).removeTextChangedListener(etNumberTextWatcher);
    etNumberTextWatcher = null;
    etNumberView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
