/*
 * Binds the activity's annotated view fields and handlers to its layout's views, and undoes that
 * on unbind. The constructor looks up each view by id, failing if a required one is missing or has
 * the wrong type, assigns the fields, and wires a text watcher and four click listeners that
 * forward to the activity. References to the views with listeners are kept so unbind can detach
 * them and clear every field. Binding must finish before the activity touches its fields, and
 * unbind may run only once.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddNewFileToLibraryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private AddNewFileToLibraryActivity target;

  /**
   * Views that carry listeners are kept so unbind can remove exactly those listeners.
   */
  private View etTitleView;
  private TextWatcher etTitleTextWatcher;
  private View btnUploadFileView;
  private View btnAddView;
  private View ibOptionsView;
  private View llAttachedFileViewView;

  public AddNewFileToLibraryActivity_ViewBinding(AddNewFileToLibraryActivity target) {
    // Without an explicit root, lookups search the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewFileToLibraryActivity_ViewBinding(final AddNewFileToLibraryActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is absent or the view
    // has the wrong type.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tilTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilTitle, "field 'tilTitle'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etTitle, "field 'etTitle' and method 'onTextChanged'");
    target.etTitle = Utils.castView(view, com.belralor.lormetra.R.id.etTitle, "field 'etTitle'", TextInputEditText.class);
    etTitleView = view;
    // Only onTextChanged forwards to the activity, passing just the text; the before and after
    // hooks do nothing.
    etTitleTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etTitleTextWatcher);
    target.tilDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilDesc, "field 'tilDesc'", TextInputLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etDesc, "field 'etDesc'", TextInputEditText.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnUploadFile, "field 'btnUploadFile' and method 'onClickListener'");
    target.btnUploadFile = Utils.castView(view, com.belralor.lormetra.R.id.btnUploadFile, "field 'btnUploadFile'", Button.class);
    btnUploadFileView = view;
    // Debounced listeners drop repeated clicks in quick succession, and every clickable view
    // routes to the same onClickListener, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llAttachedFileCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAttachedFileCont, "field 'llAttachedFileCont'", LinearLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvFileTypeAndSize = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvFileTypeAndSize, "field 'tvFileTypeAndSize'", TextView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd' and method 'onClickListener'");
    target.btnAdd = Utils.castView(view, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // ibOptions and llAttachedFileView are bound only for clicks, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.ibOptions, "method 'onClickListener'");
    ibOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llAttachedFileView, "method 'onClickListener'");
    llAttachedFileViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewFileToLibraryActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.tilTitle = null;
    target.etTitle = null;
    target.tilDesc = null;
    target.etDesc = null;
    target.btnUploadFile = null;
    target.llAttachedFileCont = null;
    target.tvFileName = null;
    target.tvFileTypeAndSize = null;
    target.btnAdd = null;

    ((TextView) etTitleView).removeTextChangedListener(etTitleTextWatcher);
    etTitleTextWatcher = null;
    etTitleView = null;
    btnUploadFileView.setOnClickListener(null);
    btnUploadFileView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    ibOptionsView.setOnClickListener(null);
    ibOptionsView = null;
    llAttachedFileViewView.setOnClickListener(null);
    llAttachedFileViewView = null;
  }
}
