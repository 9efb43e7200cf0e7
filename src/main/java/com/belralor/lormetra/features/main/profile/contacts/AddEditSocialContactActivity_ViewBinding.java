/*
 * Connects AddEditSocialContactActivity's view fields to views under a root and sends their events
 * to its methods. The one-argument constructor uses the window's decor view as root. The
 * two-argument constructor finds each view by id, fails if it is missing or of the wrong type, and
 * attaches a TextWatcher on the link field plus click listeners on four buttons that all call one
 * target method. It keeps what it attached so that unbind can detach it and clear the target's
 * fields.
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

public class AddEditSocialContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private AddEditSocialContactActivity target;

  /**
   * Kept so unbind can remove exactly the watcher and listeners added here.
   */
  private View etLinkView;
  private TextWatcher etLinkTextWatcher;
  private View btnLinkedInView;
  private View btnSaveView;
  private View btnFbView;
  private View btnTwitterView;

  public AddEditSocialContactActivity_ViewBinding(AddEditSocialContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEditSocialContactActivity_ViewBinding(final AddEditSocialContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.actLabel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLabel, "field 'actLabel'", AppCompatAutoCompleteTextView.class);
    target.iplLink = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplLink, "field 'iplLink'", TextInputLayout.class);
    // The message names both the field and the method, and the lookup fails if the id is absent
    // from the source view.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etLink, "field 'etLink' and method 'onTextChanged'");
    target.etLink = Utils.castView(view, com.belralor.lormetra.R.id.etLink, "field 'etLink'", TextInputEditText.class);
    etLinkView = view;
    // Forwards only onTextChanged with the new text; the before and after callbacks do nothing.
    etLinkTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etLinkTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnLinkedIn, "field 'btnLinkedIn' and method 'onClickListener'");
    target.btnLinkedIn = Utils.castView(view, com.belralor.lormetra.R.id.btnLinkedIn, "field 'btnLinkedIn'", LinearLayout.class);
    btnLinkedInView = view;
    // A debounced listener suppresses rapid repeat clicks before calling the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The Facebook and Twitter buttons get only a listener, since the target has no field for
    // them.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnFb, "method 'onClickListener'");
    btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnTwitter, "method 'onClickListener'");
    btnTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditSocialContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the state counts as unbound even before the fields are nulled.
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.actLabel = null;
    target.iplLink = null;
    target.etLink = null;
    target.btnLinkedIn = null;
    target.btnSave = null;

    ((TextView) etLinkView).removeTextChangedListener(etLinkTextWatcher);
    etLinkTextWatcher = null;
    etLinkView = null;
    // Listeners are removed from the stored views so the views no longer refer back to the
    // activity.
    btnLinkedInView.setOnClickListener(null);
    btnLinkedInView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnFbView.setOnClickListener(null);
    btnFbView = null;
    btnTwitterView.setOnClickListener(null);
    btnTwitterView = null;
  }
}
