/*
 * Connects a HigherOrganizationsRecyclerAdapter row holder to its views. The constructor finds the
 * name text and the radio image by id in the row view and stores them in the holder, and unbind
 * nulls both fields and the target, throwing if it is called twice.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.higher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class HigherOrganizationsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private HigherOrganizationsRecyclerAdapter.RecyclerItemViewHolder target;

  public HigherOrganizationsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      HigherOrganizationsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    HigherOrganizationsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
