/*
 * Binds the three views of one filter row to the matching fields of the adapter's view holder,
 * looking each up by id, and clears them again on unbind. Each lookup throws if the id is missing
 * or the view has the wrong type.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MultiSelectionHVFilterAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private MultiSelectionHVFilterAdapter.RecyclerItemViewHolder target;

  /**
   * The source is the row's item view, so ids resolve only inside that row and not across the
   * list.
   */
  public MultiSelectionHVFilterAdapter$RecyclerItemViewHolder_ViewBinding(MultiSelectionHVFilterAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.llFilterCont = Utils.findRequiredViewAsType(source, R.id.llFilterCont, "field 'llFilterCont'", LinearLayoutCompat.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.tvMultiSelectionFilter = Utils.findRequiredViewAsType(source, R.id.tvMultiSelectionFilter, "field 'tvMultiSelectionFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiSelectionHVFilterAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilterCont = null;
    target.ivChecked = null;
    target.tvMultiSelectionFilter = null;
  }
}
