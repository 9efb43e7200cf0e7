/*
 * Binds the three views of a dashboards list row into the view holder's fields and clears them
 * again on unbind. Each lookup is required, so an item layout without ivDashboard, tvBoardName or
 * ibOptions fails when the holder is built, and a second unbind throws.
 */
package com.belralor.lormetra.features.main.powerbi;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class PowerBiDashboardsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private PowerBiDashboardsRecyclerAdapter.RecyclerItemViewHolder target;

  public PowerBiDashboardsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      PowerBiDashboardsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.ivDashboard = Utils.findRequiredViewAsType(source, R.id.ivDashboard, "field 'ivDashboard'", ImageView.class);
    target.tvBoardName = Utils.findRequiredViewAsType(source, R.id.tvBoardName, "field 'tvBoardName'", TextView.class);
    // Unlike the other two ids, this one is taken from a different R class, and it must match the
    // id the holder's click handler compares against.
    target.ibOptions = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PowerBiDashboardsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDashboard = null;
    target.tvBoardName = null;
    target.ibOptions = null;
  }
}
