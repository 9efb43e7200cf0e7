/*
 * Finds the location-contact screen's views by id inside a root view, stores them in the
 * activity's fields, and routes clicks and text edits from those views back to the activity's
 * onClickListener and onTextChanged methods. The constructor does all the wiring in one pass.
 * unbind reverses it: it nulls the activity's fields and detaches each listener the constructor
 * attached. The private fields hold the exact views and watcher instances so that unbind can
 * remove those same objects later. unbind can succeed only once per instance.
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

public class AddEditLocationContactActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here marks the bindings as already
   * released.
   */
  private AddEditLocationContactActivity target;

  /**
   * Views kept apart from the activity's own fields because unbind nulls the activity fields
   * before it detaches listeners, so it needs its own references.
   */
  private View etCountryView;

  /**
   * Each watcher is kept because removeTextChangedListener removes only the instance that was
   * added; a new watcher object would leave the old one attached.
   */
  private TextWatcher etCountryTextWatcher;

  private View etCityView;

  private TextWatcher etCityTextWatcher;

  private View etAddressView;

  private TextWatcher etAddressTextWatcher;

  private View etPostalCodeView;

  private TextWatcher etPostalCodeTextWatcher;

  private View btnSaveView;

  private View btnSelectLocationView;

  public AddEditLocationContactActivity_ViewBinding(AddEditLocationContactActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditLocationContactActivity_ViewBinding(final AddEditLocationContactActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup serves both.
    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field and methods in that error message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // Some ids come from com.belralor.lormetra.R and some from com.lormetra.stemexe.R; both
    // classes must define the ids used here, and an edit must keep each lookup on the class it
    // uses now.
    target.actLabel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLabel, "field 'actLabel'", AppCompatAutoCompleteTextView.class);
    target.iplCountry = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplCountry, "field 'iplCountry'", TextInputLayout.class);
    // The country field is the only text field that also gets a click listener, so both a tap and
    // typing reach the activity from it.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry', method 'onClickListener', and method 'onTextChanged'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", TextInputEditText.class);
    etCountryView = view;
    // The debouncing listener drops a further click that arrives while an earlier one is still
    // pending, so a fast double tap calls onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    etCountryTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text is forwarded; start, before and count are dropped, and all four fields
        // call this same method, so the argument alone does not show which field changed.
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
    target.iplCity = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplCity, "field 'iplCity'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etCity, "field 'etCity' and method 'onTextChanged'");
    target.etCity = Utils.castView(view, com.belralor.lormetra.R.id.etCity, "field 'etCity'", TextInputEditText.class);
    etCityView = view;
    etCityTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etCityTextWatcher);
    target.iplAddress = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplAddress, "field 'iplAddress'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etAddress, "field 'etAddress' and method 'onTextChanged'");
    target.etAddress = Utils.castView(view, com.belralor.lormetra.R.id.etAddress, "field 'etAddress'", TextInputEditText.class);
    etAddressView = view;
    etAddressTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etAddressTextWatcher);
    target.iplPostalCode = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplPostalCode, "field 'iplPostalCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etPostalCode, "field 'etPostalCode' and method 'onTextChanged'");
    target.etPostalCode = Utils.castView(view, com.belralor.lormetra.R.id.etPostalCode, "field 'etPostalCode'", TextInputEditText.class);
    etPostalCodeView = view;
    etPostalCodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPostalCodeTextWatcher);
    // Save and location selection share onClickListener with the country field, so the activity
    // has to tell them apart by the view passed in, for example by its id.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSelectLocation, "field 'btnSelectLocation' and method 'onClickListener'");
    target.btnSelectLocation = Utils.castView(view, com.belralor.lormetra.R.id.btnSelectLocation, "field 'btnSelectLocation'", Button.class);
    btnSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditLocationContactActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity fields are null, so activity code that runs after unbind must
    // not use them.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.actLabel = null;
    target.iplCountry = null;
    target.etCountry = null;
    target.iplCity = null;
    target.etCity = null;
    target.iplAddress = null;
    target.etAddress = null;
    target.iplPostalCode = null;
    target.etPostalCode = null;
    target.btnSave = null;
    target.btnSelectLocation = null;

    // Click listeners are cleared only on the three views that received one; the city, address and
    // postal code fields only lose their watchers below.
    etCountryView.setOnClickListener(null);
    ((TextView) etCountryView).removeTextChangedListener(etCountryTextWatcher);
    etCountryTextWatcher = null;
    etCountryView = null;
    ((TextView) etCityView).removeTextChangedListener(etCityTextWatcher);
    etCityTextWatcher = null;
    etCityView = null;
    ((TextView) etAddressView).removeTextChangedListener(etAddressTextWatcher);
    etAddressTextWatcher = null;
    etAddressView = null;
    ((TextView) etPostalCodeView).removeTextChangedListener(etPostalCodeTextWatcher);
    etPostalCodeTextWatcher = null;
    etPostalCodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSelectLocationView.setOnClickListener(null);
    btnSelectLocationView = null;
  }
}
