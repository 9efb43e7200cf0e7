/*
 * Binds an organization row's name TextView and selection ImageView onto a RecyclerItemViewHolder
 * when constructed, and clears them on unbind. The constructor has to run first; a second unbind
 * finds target null and throws IllegalStateException.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class SimpleStrataOrganizationsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private SimpleStrataOrganizationsRecyclerAdapter.RecyclerItemViewHolder target;

  public SimpleStrataOrganizationsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      SimpleStrataOrganizationsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Stops with an error naming 'tvOrgName' if source has no such id or the view is not a
    // TextView.
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimpleStrataOrganizationsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the views, so calling unbind again hits the guard.
    this.target = null;

    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
