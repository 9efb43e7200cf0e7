/*
 * Binds an AppAppearanceActivity to the views of its layout using ButterKnife's Unbinder contract.
 * The constructor looks up each required view by id, stores it in the activity's fields and
 * attaches listeners, and unbind() undoes all of it. Save, the two store images and the
 * logo-update button all send clicks to the activity's one onClickListener(View). The title,
 * description and invitation fields all send their text to onTextChanged(CharSequence), so the
 * activity must tell the sources apart by the view or text it receives. Construction must come
 * before unbind(), and unbind() may run only once.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AppAppearanceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind(), which is how a second unbind() call
   * is detected.
   */
  private AppAppearanceActivity target;

  /**
   * Views that carry listeners are kept here so unbind() can detach exactly what the constructor
   * attached.
   */
  private View btnSaveView;

  /**
   * The watcher instance is kept because removeTextChangedListener must be given the same object;
   * a new watcher would not match.
   */
  private TextWatcher etTitleWatcher;

  private View etTitleView;

  private TextWatcher etDescWatcher;

  private View etDescView;

  private TextWatcher etInvitationWatcher;

  private View etInvitationView;

  private View ivAppStoreView;

  private View ivPlayStoreView;

  /**
   * btnUpdateLogo is never stored on the activity, so this holder is the only reference to it, and
   * unbind() needs it.
   */
  private View btnUpdateLogoView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or every
   * required lookup below fails.
   */
  public AppAppearanceActivity_ViewBinding(AppAppearanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; each findRequired call throws if the id is missing
   * or the view has the wrong type, and its description string appears in that error.
   */
  public AppAppearanceActivity_ViewBinding(final AppAppearanceActivity target, View source) {
    this.target = target;

    View view;
    // Toolbar ids come from the com.lormetra.stemexe R class while the rest use
    // com.belralor.lormetra R; both must resolve to ids present in the inflated layout.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // The lookup and the cast are separate steps so the untyped view can keep the listener while
    // the typed view goes into the activity's field.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // fast double tap reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The iplSelectType field is filled from the iplSelectLanguage id; the names differ, so search
    // by id when renaming either one.
    target.iplSelectType = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplSelectLanguage, "field 'iplSelectType'", TextInputLayout.class);
    target.actLanguage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLanguage, "field 'actLanguage'", AppCompatAutoCompleteTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.rvAppThemes = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvAppThemes, "field 'rvAppThemes'", RecyclerView.class);
    target.iplTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplTitle, "field 'iplTitle'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etTitle, "field 'etTitle' and method 'onTextChanged'");
    target.etTitle = Utils.castView(view, com.belralor.lormetra.R.id.etTitle, "field 'etTitle'", TextInputEditText.class);
    etTitleView = view;
    // Only onTextChanged forwards, and only the new text; start, before and count are dropped, so
    // the activity cannot tell which edit happened.
    etTitleWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etTitleWatcher);
    target.iplDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplDesc, "field 'iplDesc'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etDesc, "field 'etDesc' and method 'onTextChanged'");
    target.etDesc = Utils.castView(view, com.belralor.lormetra.R.id.etDesc, "field 'etDesc'", TextInputEditText.class);
    etDescView = view;
    etDescWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etDescWatcher);
    // Unlike title and description, the invitation field has no enclosing TextInputLayout bound.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etinvitationtext, "field 'etinvitationtext' and method 'onTextChanged'");
    target.etinvitationtext = Utils.castView(view, com.belralor.lormetra.R.id.etinvitationtext, "field 'etinvitationtext'", TextInputEditText.class);
    etInvitationView = view;
    etInvitationWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etInvitationWatcher);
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
    // The logo button is bound for its click only and is assigned to no activity field.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnUpdateLogo, "method 'onClickListener'");
    btnUpdateLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppAppearanceActivity target = this.target;
    // target is cleared right below, so a second call always fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.btnSave = null;
    target.iplSelectType = null;
    target.actLanguage = null;
    target.ivLogo = null;
    target.rvAppThemes = null;
    target.iplTitle = null;
    target.etTitle = null;
    target.iplDesc = null;
    target.etDesc = null;
    target.etinvitationtext = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivAppStore = null;
    target.ivPlayStore = null;
    target.ivQrCode = null;

    // Passing null removes the debouncing listener, so the view no longer holds a reference back
    // to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ((TextView) etTitleView).removeTextChangedListener(etTitleWatcher);
    // The watcher is nulled only after its removal, because the stored instance is what
    // removeTextChangedListener matches.
    etTitleWatcher = null;
    etTitleView = null;
    ((TextView) etDescView).removeTextChangedListener(etDescWatcher);
    etDescWatcher = null;
    etDescView = null;
    ((TextView) etInvitationView).removeTextChangedListener(etInvitationWatcher);
    etInvitationWatcher = null;
    etInvitationView = null;
    ivAppStoreView.setOnClickListener(null);
    ivAppStoreView = null;
    ivPlayStoreView.setOnClickListener(null);
    ivPlayStoreView = null;
    btnUpdateLogoView.setOnClickListener(null);
    btnUpdateLogoView = null;
  }
}
