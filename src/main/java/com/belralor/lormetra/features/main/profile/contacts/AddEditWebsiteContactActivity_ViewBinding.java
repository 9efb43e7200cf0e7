/*
 * Connects AddEditWebsiteContactActivity's view fields and handlers to views found under a source
 * view, and undoes that on unbind. The one-argument constructor uses the window's decor view as
 * the source. Each required view is looked up by id and cast to its field type. The website field
 * gets a TextWatcher that forwards to the activity's onTextChanged, and the save button gets a
 * debouncing click listener that forwards to onClickListener. The watcher and both
 * listener-carrying views are kept in fields so unbind can detach exactly those listeners.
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

public class AddEditWebsiteContactActivity_ViewBinding implements Unbinder {
  private AddEditWebsiteContactActivity target;

  private View etWebsiteView;

  private TextWatcher etWebsiteTextWatcher;

  private View btnSaveView;

  public AddEditWebsiteContactActivity_ViewBinding(AddEditWebsiteContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEditWebsiteContactActivity_ViewBinding(final AddEditWebsiteContactActivity target,
      View source) {
    this.target = target;

    // The description text names the field, and for some views the handler method, in the
    // exception thrown when a required view is missing.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.actLabel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLabel, "field 'actLabel'", AppCompatAutoCompleteTextView.class);
    target.iplWebsite = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplWebsite, "field 'iplWebsite'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etWebsite, "field 'etWebsite' and method 'onTextChanged'");
    target.etWebsite = Utils.castView(view, com.belralor.lormetra.R.id.etWebsite, "field 'etWebsite'", TextInputEditText.class);
    etWebsiteView = view;
    // Only onTextChanged is forwarded, with just the new text. The before and after callbacks do
    // nothing.
    etWebsiteTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etWebsiteTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap on save reaches
    // onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditWebsiteContactActivity target = this.target;
    // A second unbind throws. target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds these views after unbind.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.actLabel = null;
    target.iplWebsite = null;
    target.etWebsite = null;
    target.btnSave = null;

    ((TextView) etWebsiteView).removeTextChangedListener(etWebsiteTextWatcher);
    etWebsiteTextWatcher = null;
    etWebsiteView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
