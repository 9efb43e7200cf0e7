/*
 * Binds the three views of one theme-swatch row into the adapter's RecyclerItemViewHolder, and
 * clears them again on unbind(). Each lookup is required, so a row layout missing any of the ids
 * makes construction throw. Calling unbind() a second time throws an IllegalStateException.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class AppAppearanceRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind() has run.
   */
  private AppAppearanceRecyclerAdapter.RecyclerItemViewHolder target;

  public AppAppearanceRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      AppAppearanceRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.llOutlinedCircle = Utils.findRequiredViewAsType(source, R.id.llOutlinedCircle, "field 'llOutlinedCircle'", LinearLayout.class);
    target.flFilledCircle = Utils.findRequiredViewAsType(source, R.id.flFilledCircle, "field 'flFilledCircle'", FrameLayout.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppAppearanceRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOutlinedCircle = null;
    target.flFilledCircle = null;
    target.ivChecked = null;
  }
}
