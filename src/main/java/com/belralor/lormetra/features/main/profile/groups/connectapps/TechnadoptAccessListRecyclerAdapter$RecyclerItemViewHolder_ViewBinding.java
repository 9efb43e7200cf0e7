/*
 * Binds the two views of a TechnadoptAccessListRecyclerAdapter row. The constructor looks each one
 * up by id in the row view and stores it in the holder's fields, and unbind later nulls those
 * fields and drops the holder reference.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class TechnadoptAccessListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private TechnadoptAccessListRecyclerAdapter.RecyclerItemViewHolder target;

  public TechnadoptAccessListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      TechnadoptAccessListRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    TechnadoptAccessListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind finds the reference already cleared and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
