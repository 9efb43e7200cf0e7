/*
 * The constructor looks up each required view in the source root and stores it in the target's
 * fields. It then attaches debounced click listeners to three of those views, and all three call
 * target.onClickListener(). Each listener it attaches adds an undo action to a list. unbind() runs
 * those actions, clears the list and nulls every field, so a second call throws. The one-argument
 * constructor searches the window's decor view, so it needs the activity's content view to be set
 * already.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lormetra.stemexe.R;

/** Binds the views of GroupMembershipOptionsActivity and forwards its clicks (the options button, the domains, the invitation-only row); unbind() undoes it. */
public class GroupMembershipOptionsActivity_ViewBinding implements Unbinder {
  private GroupMembershipOptionsActivity target;

  /**
   * Each action clears one listener. Each lambda captures its view directly, so it still works
   * after the target's fields have been nulled.
   */
  private final java.util.List<Runnable> undo = new java.util.ArrayList<>();

  public GroupMembershipOptionsActivity_ViewBinding(GroupMembershipOptionsActivity target) {
    // The decor view is the whole window's root, so any view in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMembershipOptionsActivity_ViewBinding(final GroupMembershipOptionsActivity target, View source) {
    this.target = target;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change that drops a view fails here at bind time. The quoted text names the field in that
    // error.
    target.rvproviderlist = Utils.findRequiredViewAsType(source, R.id.rvproviderlist, "field 'rvproviderlist'", RecyclerView.class);
    target.llproviderlist = Utils.findRequiredViewAsType(source, R.id.llproviderlist, "field 'llproviderlist'", LinearLayoutCompat.class);
    target.tvDomains = Utils.findRequiredViewAsType(source, R.id.tvDomains, "field 'tvDomains'", TextView.class);
    target.rbEveryoneJoin = Utils.findRequiredViewAsType(source, R.id.rb_everyone_join, "field 'rbEveryoneJoin'", RadioButton.class);
    target.rbAdminsApprove = Utils.findRequiredViewAsType(source, R.id.rb_admins_approve, "field 'rbAdminsApprove'", RadioButton.class);
    target.rbDomainName = Utils.findRequiredViewAsType(source, R.id.rb_domian_name, "field 'rbDomainName'", RadioButton.class);
    target.rbSmartContract = Utils.findRequiredViewAsType(source, R.id.rb_smart_contract, "field 'rbSmartContract'", RadioButton.class);
    target.rgMembershipOptions = Utils.findRequiredViewAsType(source, R.id.rg_membership_options, "field 'rgMembershipOptions'", RadioGroup.class);
    target.switchByInvitationOnly = Utils.findRequiredViewAsType(source, R.id.switch_by_invitation_only, "field 'switchByInvitationOnly'", SwitchCompat.class);
    target.llByInvitationOnly = Utils.findRequiredViewAsType(source, R.id.ll_by_invitation_only, "field 'llByInvitationOnly'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btnCreate, "field 'btnCreate'", AppCompatButton.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", RelativeLayout.class);
    // The target's fields are already assigned above, so the listeners can be attached through
    // them.
    bindClick(target.ibToolbarRight, v -> target.onClickListener(v));
    bindClick(target.tvDomains, v -> target.onClickListener(v));
    bindClick(target.llByInvitationOnly, v -> target.onClickListener(v));
  }

  private void bindClick(View view, final java.util.function.Consumer<View> click) {
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // reaches onClickListener() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        click.accept(p0);
      }
    });
    undo.add(() -> view.setOnClickListener(null));
  }

  @Override
  public void unbind() {
    GroupMembershipOptionsActivity target = this.target;
    // target is nulled first, so a second unbind() hits this check and throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are removed before the fields are nulled. The actions do not depend on the fields,
    // so this order is not required for correctness.
    for (Runnable r : undo) r.run();
    undo.clear();
    target.rvproviderlist = null;
    target.llproviderlist = null;
    target.tvDomains = null;
    target.rbEveryoneJoin = null;
    target.rbAdminsApprove = null;
    target.rbDomainName = null;
    target.rbSmartContract = null;
    target.rgMembershipOptions = null;
    target.switchByInvitationOnly = null;
    target.llByInvitationOnly = null;
    target.btnSave = null;
    target.btnCreate = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.ibToolbarRight = null;
    target.llParent = null;
  }
}
