/*
 * Binds the parent layout and the members RecyclerView onto an ActivityDetailsShareWithActivity,
 * and clears them in unbind. Both lookups are required, so the layout must contain both ids or
 * binding throws.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ActivityDetailsShareWithActivity_ViewBinding implements Unbinder {
  private ActivityDetailsShareWithActivity target;

  public ActivityDetailsShareWithActivity_ViewBinding(ActivityDetailsShareWithActivity target,
      View source) {
    this.target = target;

    // The ids come from two R classes: the imported one and a fully qualified one.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.rvMembersList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvMembersList, "field 'rvMembersList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailsShareWithActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.rvMembersList = null;
  }
}
