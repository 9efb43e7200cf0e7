/*
 * Looks up the three views of one tag row by id under the row's root view and stores them in the
 * view holder's fields, throwing if any view is missing or has another type. unbind clears those
 * fields and can be called only once. No click listeners are attached here, because the holder
 * sets its own listener in its constructor.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ProductsTagsFilterAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ProductsTagsFilterAdapter.RecyclerItemViewHolder target;

  public ProductsTagsFilterAdapter$RecyclerItemViewHolder_ViewBinding(ProductsTagsFilterAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.llFilterCont = Utils.findRequiredViewAsType(source, R.id.llFilterCont, "field 'llFilterCont'", LinearLayoutCompat.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.tvMultiSelectionFilter = Utils.findRequiredViewAsType(source, R.id.tvMultiSelectionFilter, "field 'tvMultiSelectionFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsTagsFilterAdapter.RecyclerItemViewHolder target = this.target;
    // Throws on a second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilterCont = null;
    target.ivChecked = null;
    target.tvMultiSelectionFilter = null;
  }
}
