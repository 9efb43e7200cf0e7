/*
 * Connects GroupSocialMediaFooterActivity to its layout. The constructor looks up each bound view
 * in the given root, assigns it to the activity's field, and attaches listeners that forward to
 * the activity's handlers. Clicks on the toolbar menu button, the two store badges and Update go
 * to onClickListener through debouncing listeners. Text changes in either edit field go to
 * onTextChanged. The listener-carrying views and the two watchers are kept so unbind can detach
 * them; unbind may run once, after which the activity's view fields are null.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class GroupSocialMediaFooterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private GroupSocialMediaFooterActivity target;

  /**
   * Listener-carrying views are held here, apart from the activity's fields, so unbind can still
   * reach them after those fields are nulled.
   */
  private View ibToolbarRightView;

  private View etTitleView;

  /**
   * Watcher instances are stored because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher etTitleWatcher;

  private View etDescView;

  private TextWatcher etDescWatcher;

  private View ivAppStoreView;

  private View ivPlayStoreView;

  private View btnUpdateView;

  public GroupSocialMediaFooterActivity_ViewBinding(GroupSocialMediaFooterActivity target) {
    // Binds against the decor view, so the activity's content must already be in place for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSocialMediaFooterActivity_ViewBinding(final GroupSocialMediaFooterActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail rather than return null when an id is missing from the layout or the
    // view has another type.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // Views with a handler are found once, cast for the field, and reused to attach the listener.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    ibToolbarRightView = view;
    // The debouncing listener ignores further clicks until the first has been handled on the main
    // thread, so a fast double tap reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.iplTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplTitle, "field 'iplTitle'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etTitle, "field 'etTitle' and method 'onTextChanged'");
    target.etTitle = Utils.castView(view, com.belralor.lormetra.R.id.etTitle, "field 'etTitle'", TextInputEditText.class);
    etTitleView = view;
    etTitleWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etTitleWatcher);
    target.iplDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplDesc, "field 'iplDesc'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etDesc, "field 'etDesc' and method 'onTextChanged'");
    target.etDesc = Utils.castView(view, com.belralor.lormetra.R.id.etDesc, "field 'etDesc'", TextInputEditText.class);
    etDescView = view;
    // Forwards to the same handler as the title watcher, so a change in either field triggers the
    // same Update check.
    etDescWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etDescWatcher);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ivAppStore, "field 'ivAppStore' and method 'onClickListener'");
    target.ivAppStore = Utils.castView(view, com.belralor.lormetra.R.id.ivAppStore, "field 'ivAppStore'", ImageView.class);
    ivAppStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ivPlayStore, "field 'ivPlayStore' and method 'onClickListener'");
    target.ivPlayStore = Utils.castView(view, com.belralor.lormetra.R.id.ivPlayStore, "field 'ivPlayStore'", ImageView.class);
    ivPlayStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.ivQrCode = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.llBottomButtons = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llBottomButtons, "field 'llBottomButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnUpdate, "field 'btnUpdate' and method 'onClickListener'");
    target.btnUpdate = Utils.castView(view, com.belralor.lormetra.R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSocialMediaFooterActivity target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field nulling comes first; listener removal below uses this class's own view references, not
    // the now-null activity fields.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.iplTitle = null;
    target.etTitle = null;
    target.iplDesc = null;
    target.etDesc = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivAppStore = null;
    target.ivPlayStore = null;
    target.ivQrCode = null;
    target.llBottomButtons = null;
    target.btnUpdate = null;

    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
    ((TextView) etTitleView).removeTextChangedListener(etTitleWatcher);
    // Text watchers are removed by identity, whereas the click listeners are simply replaced with
    // null.
    etTitleWatcher = null;
    etTitleView = null;
    ((TextView) etDescView).removeTextChangedListener(etDescWatcher);
    etDescWatcher = null;
    etDescView = null;
    ivAppStoreView.setOnClickListener(null);
    ivAppStoreView = null;
    ivPlayStoreView.setOnClickListener(null);
    ivPlayStoreView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
