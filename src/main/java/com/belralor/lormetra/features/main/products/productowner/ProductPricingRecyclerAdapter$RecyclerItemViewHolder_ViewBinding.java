/*
 * Connects a pricing row's view holder to its child views. The constructor finds each of the eight
 * views by id inside the row's root view, casts it to the declared widget type and stores it in
 * the matching holder field. unbind clears those fields and the held holder. The constructor must
 * run before the holder touches any view field, and unbind may be called once per binding.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

import org.seltetia.moneytextview.MoneyTextView;

public class ProductPricingRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ProductPricingRecyclerAdapter.RecyclerItemViewHolder target;

  public ProductPricingRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(ProductPricingRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the inflated row
    // or the view has another type, so the row layout must contain all eight ids.
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.tvLormetraRecommends = Utils.findRequiredViewAsType(source, R.id.tvLormetraRecommends, "field 'tvLormetraRecommends'", TextView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ibMore, "field 'ibMore'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.mtvPrice = Utils.findRequiredViewAsType(source, R.id.mtvPrice, "field 'mtvPrice'", MoneyTextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvFeatures = Utils.findRequiredViewAsType(source, R.id.tvFeatures, "field 'tvFeatures'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductPricingRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPrice = null;
    target.tvLormetraRecommends = null;
    target.ibMore = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.mtvPrice = null;
    target.tvUnit = null;
    target.tvFeatures = null;
  }
}
