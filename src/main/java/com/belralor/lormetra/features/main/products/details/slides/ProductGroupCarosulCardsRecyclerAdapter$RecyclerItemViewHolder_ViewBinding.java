/*
 * ButterKnife binding for the carousel-card row holder. The constructor looks up the text view,
 * the clickable slide-count layout and the switch in the row view and writes them into the
 * holder's fields. unbind() nulls those fields again and may run only once per binding.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ProductGroupCarosulCardsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ProductGroupCarosulCardsRecyclerAdapter.RecyclerItemViewHolder target;

  public ProductGroupCarosulCardsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ProductGroupCarosulCardsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the row layout lacks this id or the view
    // is not of the given type; the quoted name is used in that error message.
    target.tvMoreSlidesCount = Utils.findRequiredViewAsType(source, R.id.tvMoreSlidesCount, "field 'tvMoreSlidesCount'", TextView.class);
    target.llslidecount = Utils.findRequiredViewAsType(source, R.id.llslidecount, "field 'llslidecount'", LinearLayoutCompat.class);
    target.switchslides = Utils.findRequiredViewAsType(source, R.id.switchslides, "field 'switchslides'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ProductGroupCarosulCardsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreSlidesCount = null;
    target.llslidecount = null;
    target.switchslides = null;
  }
}
