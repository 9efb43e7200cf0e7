/*
 * Binds NewGroupConversationActivity's views and listeners: the constructor looks up each required
 * view in the source, assigns it to the target's field, and wires the name field's text watcher
 * and both click listeners to the activity's handlers. The views that carry listeners are kept in
 * fields so unbind can detach them. unbind reverses the binding by clearing the target's fields
 * and removing the watcher and listeners, and it may run only once.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class NewGroupConversationActivity_ViewBinding implements Unbinder {
  private NewGroupConversationActivity target;

  private View etGroupNameView;
  private TextWatcher etGroupNameTextWatcher;
  private View btnCreateGroupConversationView;
  private View flImageContView;

  public NewGroupConversationActivity_ViewBinding(NewGroupConversationActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewGroupConversationActivity_ViewBinding(final NewGroupConversationActivity target,
      View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ivGroupConversation = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivGroupConversation, "field 'ivGroupConversation'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.iplGroupName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplGroupName, "field 'iplGroupName'", TextInputLayout.class);
    // This view is both a field and a listener source, so it is kept in etGroupNameView for
    // unbind.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etGroupName, "field 'etGroupName' and method 'onTextChanged'");
    target.etGroupName = Utils.castView(view, com.belralor.lormetra.R.id.etGroupName, "field 'etGroupName'", TextInputEditText.class);
    etGroupNameView = view;
    etGroupNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, and only the text; the position and count arguments are
        // dropped.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etGroupNameTextWatcher);
    target.rvGroupMembersList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvGroupMembersList, "field 'rvGroupMembersList'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCreateGroupConversation, "field 'btnCreateGroupConversation' and method 'onClickListener'");
    target.btnCreateGroupConversation = Utils.castView(view, com.belralor.lormetra.R.id.btnCreateGroupConversation, "field 'btnCreateGroupConversation'", Button.class);
    btnCreateGroupConversationView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // which limits repeated create requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The image container has no field on the activity; only its click listener is bound, and the
    // view is kept so unbind can clear it.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.flImageCont, "method 'onClickListener'");
    flImageContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewGroupConversationActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ivGroupConversation = null;
    target.ivCamera = null;
    target.iplGroupName = null;
    target.etGroupName = null;
    target.rvGroupMembersList = null;
    target.btnCreateGroupConversation = null;

    ((TextView) etGroupNameView).removeTextChangedListener(etGroupNameTextWatcher);
    etGroupNameTextWatcher = null;
    etGroupNameView = null;
    btnCreateGroupConversationView.setOnClickListener(null);
    btnCreateGroupConversationView = null;
    flImageContView.setOnClickListener(null);
    flImageContView = null;
  }
}
