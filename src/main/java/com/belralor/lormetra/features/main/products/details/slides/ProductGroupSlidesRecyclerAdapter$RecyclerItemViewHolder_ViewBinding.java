/*
 * ButterKnife binding for the slide-group row holder. The constructor finds the carousel, its two
 * arrows, the switch and its container, the title text and the more-options button in the row view
 * and stores them in the holder. unbind() clears every one of those fields and can be called only
 * once. Each lookup stops with an exception if the layout lacks the id or has a view of another
 * type.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.jama.carouselview.CarouselView;

public class ProductGroupSlidesRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ProductGroupSlidesRecyclerAdapter.RecyclerItemViewHolder target;

  public ProductGroupSlidesRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ProductGroupSlidesRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // CarouselView comes from an external library, so the row layout must declare that view class
    // under this id.
    target.productGroupCarouselView = Utils.findRequiredViewAsType(source, R.id.productGroupCarouselView, "field 'productGroupCarouselView'", CarouselView.class);
    target.ivCarouselRight = Utils.findRequiredViewAsType(source, R.id.ivCarouselRight, "field 'ivCarouselRight'", ImageView.class);
    target.ivCarouselLeft = Utils.findRequiredViewAsType(source, R.id.ivCarouselLeft, "field 'ivCarouselLeft'", ImageView.class);
    target.switchslides = Utils.findRequiredViewAsType(source, R.id.switchslides, "field 'switchslides'", SwitchCompat.class);
    target.rlswitchslidelayout = Utils.findRequiredViewAsType(source, R.id.rlswitchslidelayout, "field 'rlswitchslidelayout'", RelativeLayout.class);
    target.txttitlname = Utils.findRequiredViewAsType(source, R.id.txttitlname, "field 'txttitlname'", AppCompatTextView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ibMore, "field 'ibMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ProductGroupSlidesRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // target is nulled first, so a repeated unbind() ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.productGroupCarouselView = null;
    target.ivCarouselRight = null;
    target.ivCarouselLeft = null;
    target.switchslides = null;
    target.rlswitchslidelayout = null;
    target.txttitlname = null;
    target.ibMore = null;
  }
}
