/*
 * Connects the views of the product general-info editing screen to the fields of
 * EditProductGeneralInfoActivity and routes their events to it. The constructor looks up each view
 * by id and stores it in the activity. It also attaches a debounced click listener to three
 * buttons and a text watcher to seven input fields. The same view and watcher objects are kept in
 * this binding as well, because unbind has to detach exactly those instances. unbind nulls the
 * activity's fields, removes every listener it attached, and can run only once.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hootsuite.nachos.NachoTextView;

public class EditProductGeneralInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  private EditProductGeneralInfoActivity target;

  /**
   * Each view that gets a listener is stored here, paired with its watcher in the case of text
   * fields. unbind can then still reach it after the activity's own field has been nulled.
   */
  private View btnUpdateImageView;

  private TextWatcher etProductNameTextWatcher;
  private View etProductNameView;

  private TextWatcher etDescTextWatcher;
  private View etDescView;

  private TextWatcher etProductOwnerDesignationTextWatcher;
  private View etProductOwnerDesignationView;

  private TextWatcher actTypeTextWatcher;
  private View actTypeView;

  private TextWatcher etVideoUrlTextWatcher;
  private View etVideoUrlView;

  private TextWatcher etWebsiteTextWatcher;
  private View etWebsiteView;

  private TextWatcher etmetadataTextWatcher;
  private View etmetadataView;

  /**
   * btnSave and btnCancel views are held only so their click listeners can be detached in unbind.
   */
  private View btnSaveView;

  private View btnCancelView;

  /**
   * Uses the window's decor view as the root, so every id below is searched for across the
   * activity's whole view tree.
   */
  public EditProductGeneralInfoActivity_ViewBinding(EditProductGeneralInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views without listeners are found and typed in one lookup. Views with listeners are first
   * found as plain views, then cast and stored both in the activity and here. A missing id or a
   * view of the wrong type makes the lookup throw with a message naming the field.
   */
  public EditProductGeneralInfoActivity_ViewBinding(final EditProductGeneralInfoActivity target,
      View source) {
    this.target = target;

    // Reused for every lookup that attaches a listener, so it only ever refers to the most recent
    // such view.
    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnUpdateImage, "field 'btnUpdateImage' and method 'onClickListener'");
    target.btnUpdateImage = Utils.castView(view, com.belralor.lormetra.R.id.btnUpdateImage, "field 'btnUpdateImage'", Button.class);
    btnUpdateImageView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so onClickListener runs once per
    // burst. The clicked view is passed on, so the activity can tell the three buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tilProductName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilProductName, "field 'tilProductName'", TextInputLayout.class);
    // Looked up as a plain View so that one reference can serve as the activity field, the unbind
    // handle and the TextView the watcher is added to.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etProductName, "field 'etProductName' and method 'onTextChanged'");
    target.etProductName = Utils.castView(view, com.belralor.lormetra.R.id.etProductName, "field 'etProductName'", TextInputEditText.class);
    etProductNameView = view;
    // Only onTextChanged is forwarded, and only with the new text. All seven watched fields call
    // the same activity method, which gets no indication of which field changed.
    etProductNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      // The before and after callbacks are empty, because no activity method is bound to them.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etProductNameTextWatcher);
    // Description follows the same find, cast, store and watch sequence as the product name.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etDesc, "field 'etDesc' and method 'onTextChanged'");
    target.etDesc = Utils.castView(view, com.belralor.lormetra.R.id.etDesc, "field 'etDesc'", TextInputEditText.class);
    etDescView = view;
    etDescTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etDescTextWatcher);
    // Designation is wired the same way, and edits to it also reach onTextChanged.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etProductOwnerDesignation, "field 'etProductOwnerDesignation' and method 'onTextChanged'");
    target.etProductOwnerDesignation = Utils.castView(view, com.belralor.lormetra.R.id.etProductOwnerDesignation, "field 'etProductOwnerDesignation'", TextInputEditText.class);
    etProductOwnerDesignationView = view;
    etProductOwnerDesignationTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etProductOwnerDesignationTextWatcher);
    // The type field's layout wrapper is bound as a plain field, while the auto-complete input
    // inside it gets a watcher.
    target.tilType = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilType, "field 'tilType'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.actType, "field 'actType' and method 'onTextChanged'");
    target.actType = Utils.castView(view, com.belralor.lormetra.R.id.actType, "field 'actType'", AppCompatAutoCompleteTextView.class);
    actTypeView = view;
    actTypeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(actTypeTextWatcher);
    // The language, access list and owner inputs are bound without watchers, so edits to them
    // never reach onTextChanged from this binding.
    target.actlanguage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actlanguage, "field 'actlanguage'", AppCompatAutoCompleteTextView.class);
    target.tilAccessList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilAccessList, "field 'tilAccessList'", TextInputLayout.class);
    target.actAccessList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actAccessList, "field 'actAccessList'", AppCompatAutoCompleteTextView.class);
    target.tilVideoUrl = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilVideoUrl, "field 'tilVideoUrl'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etVideoUrl, "field 'etVideoUrl' and method 'onTextChanged'");
    target.etVideoUrl = Utils.castView(view, com.belralor.lormetra.R.id.etVideoUrl, "field 'etVideoUrl'", TextInputEditText.class);
    etVideoUrlView = view;
    // The video URL and website fields below are wired the same way as the other watched inputs.
    etVideoUrlTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etVideoUrlTextWatcher);
    target.tilWebsite = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilWebsite, "field 'tilWebsite'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etWebsite, "field 'etWebsite' and method 'onTextChanged'");
    target.etWebsite = Utils.castView(view, com.belralor.lormetra.R.id.etWebsite, "field 'etWebsite'", TextInputEditText.class);
    etWebsiteView = view;
    etWebsiteTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etWebsiteTextWatcher);
    target.tilOwner = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilOwner, "field 'tilOwner'", TextInputLayout.class);
    target.actOwner = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actOwner, "field 'actOwner'", AppCompatAutoCompleteTextView.class);
    // No change listener is attached to the checkbox here, so its state reaches the activity only
    // through the field.
    target.cbOpenForOwnerShip = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.cbOpenForOwnerShip, "field 'cbOpenForOwnerShip'", CheckBox.class);
    // The metadata input is watched, but the tag view bound after it is not.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etmetadata, "field 'etmetadata' and method 'onTextChanged'");
    target.etmetadata = Utils.castView(view, com.belralor.lormetra.R.id.etmetadata, "field 'etmetadata'", TextInputEditText.class);
    etmetadataView = view;
    etmetadataTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etmetadataTextWatcher);
    target.iplmetadataTags = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplmetadataTags, "field 'iplmetadataTags'", TextInputLayout.class);
    target.nacho_text_view_with_metadata_tags = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.nacho_text_view_with_metadata_tags, "field 'nacho_text_view_with_metadata_tags'", NachoTextView.class);
    // Save goes through the same onClickListener entry point as image update and cancel.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.nestedScrollview = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    // Cancel is wired only to the click handler. The activity gets no field for this button, so
    // unbind only has to detach its listener.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCancel, "method 'onClickListener'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * Tears down in two phases. The activity's view fields are nulled first, then listeners are
   * removed from the views this binding kept.
   */
  @Override
  public void unbind() {
    EditProductGeneralInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, any further unbind call fails at the check above, so listeners are never
    // removed twice.
    this.target = null;

    // The activity loses its references here, while this binding still holds the listened-to views
    // it needs below to detach their listeners.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ivProduct = null;
    target.btnUpdateImage = null;
    target.tilProductName = null;
    target.etProductName = null;
    target.etDesc = null;
    target.etProductOwnerDesignation = null;
    target.tilType = null;
    target.actType = null;
    target.actlanguage = null;
    target.tilAccessList = null;
    target.actAccessList = null;
    target.tilVideoUrl = null;
    target.etVideoUrl = null;
    target.tilWebsite = null;
    target.etWebsite = null;
    target.tilOwner = null;
    target.actOwner = null;
    target.cbOpenForOwnerShip = null;
    target.etmetadata = null;
    target.iplmetadataTags = null;
    target.nacho_text_view_with_metadata_tags = null;
    target.btnSave = null;
    target.nestedScrollview = null;

    // After this, the image-update button no longer forwards clicks to the activity. The same
    // holds for save and cancel below.
    btnUpdateImageView.setOnClickListener(null);
    btnUpdateImageView = null;
    ((TextView) etProductNameView).removeTextChangedListener(etProductNameTextWatcher);
    // removeTextChangedListener matches by instance, which is why the exact watcher created in the
    // constructor was kept until the line above ran.
    etProductNameTextWatcher = null;
    etProductNameView = null;
    ((TextView) etDescView).removeTextChangedListener(etDescTextWatcher);
    etDescTextWatcher = null;
    etDescView = null;
    ((TextView) etProductOwnerDesignationView).removeTextChangedListener(etProductOwnerDesignationTextWatcher);
    etProductOwnerDesignationTextWatcher = null;
    etProductOwnerDesignationView = null;
    ((TextView) actTypeView).removeTextChangedListener(actTypeTextWatcher);
    actTypeTextWatcher = null;
    actTypeView = null;
    ((TextView) etVideoUrlView).removeTextChangedListener(etVideoUrlTextWatcher);
    etVideoUrlTextWatcher = null;
    etVideoUrlView = null;
    ((TextView) etWebsiteView).removeTextChangedListener(etWebsiteTextWatcher);
    etWebsiteTextWatcher = null;
    etWebsiteView = null;
    ((TextView) etmetadataView).removeTextChangedListener(etmetadataTextWatcher);
    etmetadataTextWatcher = null;
    etmetadataView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    // btnCancel has no activity field, so this is the only place its link to the activity is
    // released.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
