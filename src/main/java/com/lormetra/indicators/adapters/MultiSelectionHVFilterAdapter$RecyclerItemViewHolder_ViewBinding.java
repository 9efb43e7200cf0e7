/*
 * Binds the three child views of a filter row into a
 * MultiSelectionHVFilterAdapter.RecyclerItemViewHolder and later clears them. The constructor
 * finds each view by id in the row and stores it in the holder; unbind nulls those fields and the
 * held target, and can succeed only once.
 */
package com.lormetra.indicators.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class MultiSelectionHVFilterAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private MultiSelectionHVFilterAdapter.RecyclerItemViewHolder target;

  public MultiSelectionHVFilterAdapter$RecyclerItemViewHolder_ViewBinding(
      MultiSelectionHVFilterAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // names the field in that error.
    target.llFilterCont = Utils.findRequiredViewAsType(source, R.id.llFilterCont, "field 'llFilterCont'", LinearLayoutCompat.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.tvMultiSelectionFilter = Utils.findRequiredViewAsType(source, R.id.tvMultiSelectionFilter, "field 'tvMultiSelectionFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiSelectionHVFilterAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind call fail the null check above.
    this.target = null;

    target.llFilterCont = null;
    target.ivChecked = null;
    target.tvMultiSelectionFilter = null;
  }
}
