/*
 * Binds a workplace row's name TextView and selection ImageView onto a RecyclerItemViewHolder when
 * constructed, and nulls both on unbind. unbind works once; a second call sees a null target and
 * throws IllegalStateException, so the constructor must come first.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class SelectPowerBiWorkplacesRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private SelectPowerBiWorkplacesRecyclerAdapter.RecyclerItemViewHolder target;

  public SelectPowerBiWorkplacesRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      SelectPowerBiWorkplacesRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Throws with a message naming the field if source lacks R.id.tvOrgName or that view is not a
    // TextView.
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPowerBiWorkplacesRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
