/*
 * Connects a header row's holder to its inflated view. The constructor finds the topic name text
 * view by id in the row and stores it in the holder. unbind() clears it again, so the two calls
 * must happen in that order.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MenuCustomizationRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MenuCustomizationRecyclerAdapter.HeaderViewHolder target;

  public MenuCustomizationRecyclerAdapter$HeaderViewHolder_ViewBinding(
      MenuCustomizationRecyclerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.tvHomeTopicName = Utils.findRequiredViewAsType(source, R.id.tvHomeTopicName, "field 'tvHomeTopicName'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuCustomizationRecyclerAdapter.HeaderViewHolder target = this.target;
    // Clearing the target before the field means any later unbind() throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeTopicName = null;
  }
}
