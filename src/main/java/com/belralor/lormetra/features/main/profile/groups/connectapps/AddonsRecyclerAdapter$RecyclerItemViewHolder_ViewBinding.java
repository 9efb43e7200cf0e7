/*
 * Looks up each row view by its id in source, stores it in the matching field of the
 * RecyclerItemViewHolder, and lets unbind clear those fields again.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class AddonsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private AddonsRecyclerAdapter.RecyclerItemViewHolder target;

  public AddonsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      AddonsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    // Kept so unbind can later clear the fields of this same holder.
    this.target = target;

    // Each lookup fails at once if the id is missing from source or its view is not of the given
    // class; the string names the field in that error.
    target.ivAddOn = Utils.findRequiredViewAsType(source, R.id.ivAddOn, "field 'ivAddOn'", ImageView.class);
    target.tvAddon = Utils.findRequiredViewAsType(source, R.id.tvAddOn, "field 'tvAddon'", TextView.class);
    target.tvByCategory = Utils.findRequiredViewAsType(source, R.id.tvByCategory, "field 'tvByCategory'", TextView.class);
    target.tvConnected = Utils.findRequiredViewAsType(source, R.id.tvConnected, "field 'tvConnected'", TextView.class);
    target.flDescCont = Utils.findRequiredViewAsType(source, R.id.flDescCont, "field 'flDescCont'", FrameLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivReadMore = Utils.findRequiredViewAsType(source, R.id.ivReadMore, "field 'ivReadMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddonsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddOn = null;
    target.tvAddon = null;
    target.tvByCategory = null;
    target.tvConnected = null;
    target.flDescCont = null;
    target.tvDesc = null;
    target.ivReadMore = null;
  }
}
