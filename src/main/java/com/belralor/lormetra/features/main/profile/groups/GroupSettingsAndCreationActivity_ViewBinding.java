/*
 * The constructor stores each required view in a field of the target. It then attaches debounced
 * click listeners, all of which call target.onClickListener(), and one text watcher on the name
 * field that calls target.onTextChanged(). Several clickable rows have no field and are looked up
 * again from the source only to attach their listener. Every attached listener or watcher records
 * an undo action. unbind() nulls the fields first, then runs and clears those actions, and throws
 * if called again. The views come from two different generated resource classes.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds the views of GroupSettingsAndCreationActivity and forwards its clicks and text changes; unbind() undoes it. */
public class GroupSettingsAndCreationActivity_ViewBinding implements Unbinder {
  private GroupSettingsAndCreationActivity target;

  /**
   * Undo actions in attachment order. Each captures its own view or watcher, so it still works
   * after unbind() has nulled the fields.
   */
  private final java.util.List<Runnable> undo = new java.util.ArrayList<>();

  public GroupSettingsAndCreationActivity_ViewBinding(GroupSettingsAndCreationActivity target) {
    // The search starts at the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingsAndCreationActivity_ViewBinding(final GroupSettingsAndCreationActivity target, View source) {
    this.target = target;
    // A missing id or a mismatched view type throws at bind time, and the quoted text names the
    // field in that message.
    target.llParent = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.flImageCont = Utils.findRequiredViewAsType(source, R.id.flImageCont, "field 'flImageCont'", FrameLayout.class);
    target.iplName = Utils.findRequiredViewAsType(source, R.id.iplName, "field 'iplName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.llBottomButtons = Utils.findRequiredViewAsType(source, R.id.llBottomButtons, "field 'llBottomButtons'", LinearLayout.class);
    target.llOtherOptions = Utils.findRequiredViewAsType(source, R.id.llOtherOptions, "field 'llOtherOptions'", LinearLayout.class);
    target.rowCustomizeLandingPage = Utils.findRequiredViewAsType(source, R.id.rowCustomizeLandingPage, "field 'rowCustomizeLandingPage'", LinearLayout.class);
    target.rowContacts = Utils.findRequiredViewAsType(source, R.id.rowContacts, "field 'rowContacts'", LinearLayout.class);
    target.rowInviteFriends = Utils.findRequiredViewAsType(source, R.id.rowInviteFriends, "field 'rowInviteFriends'", LinearLayout.class);
    target.switchAnyMemberCanPost = Utils.findRequiredViewAsType(source, R.id.switchAnyMemberCanPost, "field 'switchAnyMemberCanPost'", SwitchCompat.class);
    target.switchShowSocialScore = Utils.findRequiredViewAsType(source, R.id.switchShowSocialScore, "field 'switchShowSocialScore'", SwitchCompat.class);
    target.tvGroupContactsCount = Utils.findRequiredViewAsType(source, R.id.tvGroupContactsCount, "field 'tvGroupContactsCount'", TextView.class);
    target.tvMembershipOptions = Utils.findRequiredViewAsType(source, R.id.tvMembershipOption, "field 'tvMembershipOptions'", TextView.class);
    target.tvHomeTopicName = Utils.findRequiredViewAsType(source, R.id.tvHomeTopicName, "field 'tvHomeTopicName'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.tvSubGroupCount = Utils.findRequiredViewAsType(source, R.id.tvSubGroupCount, "field 'tvSubGroupCount'", TextView.class);
    target.tvContractTemplateCount = Utils.findRequiredViewAsType(source, R.id.tvContractTemplateCount, "field 'tvContractTemplateCount'", TextView.class);
    target.llSwitchShowSocialScore = Utils.findRequiredViewAsType(source, R.id.llSwitchShowSocialScore, "field 'llSwitchShowSocialScore'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.actGroupVisibility = Utils.findRequiredViewAsType(source, R.id.actGroupVisibility, "field 'actGroupVisibility'", AppCompatAutoCompleteTextView.class);
    target.iplGroupVisibility = Utils.findRequiredViewAsType(source, R.id.iplGroupVisibility, "field 'iplGroupVisibility'", TextInputLayout.class);
    target.llDirectUrlView = Utils.findRequiredViewAsType(source, R.id.llDirectUrlView, "field 'llDirectUrlView'", LinearLayout.class);
    target.etDirectUrl = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.etDirectUrl, "field 'etDirectUrl'", TextInputEditText.class);
    target.tvDirectUrlPostFix = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvDirectUrlPostFix, "field 'tvDirectUrlPostFix'", TextView.class);
    target.rowLanguage = Utils.findRequiredViewAsType(source, R.id.rowLanguage, "field 'rowLanguage'", LinearLayout.class);
    target.txtsubgroupsettingtitle = Utils.findRequiredViewAsType(source, R.id.txtsubgroupsettingtitle, "field 'txtsubgroupsettingtitle'", AppCompatTextView.class);
    target.llsublinkgroup = Utils.findRequiredViewAsType(source, R.id.llsublinkgroup, "field 'llsublinkgroup'", LinearLayout.class);
    target.actshownavigationmenu = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.actshownavigationmenu, "field 'actshownavigationmenu'", AppCompatAutoCompleteTextView.class);
    // Click targets are looked up again even when a field already holds them, as btnSave,
    // rowContacts and others do. Rows such as rowSubGroups or rowConnectApps exist only here.
    // Every one of them routes to the same onClickListener(), which must tell them apart by view
    // id.
    bindClick(Utils.findRequiredView(source, R.id.btnSave, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowContacts, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowSmartContractTemplates, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowSubGroups, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowInviteFriends, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowLanguage, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowCustomizeLandingPage, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowTabCustomization, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.flImageCont, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.llSwitchAnyMemberCanPost, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.llSwitchShowSocialScore, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowAppAppearance, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowMembershipOptions, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowSocialMediaFooter, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.rowConnectApps, "method 'onClickListener'"), v -> target.onClickListener(v));
    // etName is the only field with a text binding. Its edits reach onTextChanged() as they
    // happen.
    bindText(Utils.findRequiredView(source, R.id.etName, "method 'onTextChanged'"), t -> target.onTextChanged(t));
  }

  /**
   * Wraps the click in a debouncing listener and records how to remove it.
   */
  private void bindClick(View view, final java.util.function.Consumer<View> click) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        click.accept(p0);
      }
    });
    undo.add(() -> view.setOnClickListener(null));
  }

  private void bindText(View view, final java.util.function.Consumer<CharSequence> changed) {
    // The watcher is held in a final local so the undo action can remove this exact instance,
    // since removeTextChangedListener() works only with the object that was added.
    final TextWatcher watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only this callback forwards anything, and it passes the field's whole current text
        // rather than just the changed part.
        changed.accept(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(watcher);
    // The cast holds because the bound view is a TextInputEditText, which is a TextView.
    undo.add(() -> ((TextView) view).removeTextChangedListener(watcher));
  }

  @Override
  public void unbind() {
    GroupSettingsAndCreationActivity target = this.target;
    // target is cleared before any other work, so a repeated unbind() throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llParent = null;
    target.ivProfile = null;
    target.ivCamera = null;
    target.flImageCont = null;
    target.iplName = null;
    target.etName = null;
    target.llBottomButtons = null;
    target.llOtherOptions = null;
    target.rowCustomizeLandingPage = null;
    target.rowContacts = null;
    target.rowInviteFriends = null;
    target.switchAnyMemberCanPost = null;
    target.switchShowSocialScore = null;
    target.tvGroupContactsCount = null;
    target.tvMembershipOptions = null;
    target.tvHomeTopicName = null;
    target.btnSave = null;
    target.tvSubGroupCount = null;
    target.tvContractTemplateCount = null;
    target.llSwitchShowSocialScore = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.actGroupVisibility = null;
    target.iplGroupVisibility = null;
    target.llDirectUrlView = null;
    target.etDirectUrl = null;
    target.tvDirectUrlPostFix = null;
    target.rowLanguage = null;
    target.txtsubgroupsettingtitle = null;
    target.llsublinkgroup = null;
    target.actshownavigationmenu = null;
    // Listeners and the watcher are removed after the fields are nulled. This works because each
    // undo action holds its view directly rather than reading a field.
    for (Runnable r : undo) r.run();
    undo.clear();
  }
}
