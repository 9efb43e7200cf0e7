/*
 * Finds the members-and-admins tabs activity's toolbar, tab layout, view pager and toolbar title
 * and buttons in a root view, and assigns them to the activity's fields. unbind() nulls those
 * fields and works once; a second call throws. The toolbar id is taken from a different R class
 * than the other ids, but it is looked up in the same root view and must be found there, or
 * construction throws.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.lormetra.stemexe.R;

/** Binds the views of GroupMembersAdminsTabsActivity and forwards its clicks and text changes; unbind() undoes it. */
public class GroupMembersAdminsTabsActivity_ViewBinding implements Unbinder {
  /**
   * Held for unbind; set to null by unbind, which also marks the binding as cleared.
   */
  private GroupMembersAdminsTabsActivity target;

  private final java.util.List<Runnable> undo = new java.util.ArrayList<>();

  public GroupMembersAdminsTabsActivity_ViewBinding(GroupMembersAdminsTabsActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMembersAdminsTabsActivity_ViewBinding(final GroupMembersAdminsTabsActivity target, View source) {
    this.target = target;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
  }

  @Override
  public void unbind() {
    GroupMembersAdminsTabsActivity target = this.target;
    // A second unbind fails here, because the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llParent = null;
    target.toolbar = null;
    target.tabs = null;
    target.pager = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    // Runs and clears whatever steps the undo list holds.
    for (Runnable r : undo) r.run();
    undo.clear();
  }
}
