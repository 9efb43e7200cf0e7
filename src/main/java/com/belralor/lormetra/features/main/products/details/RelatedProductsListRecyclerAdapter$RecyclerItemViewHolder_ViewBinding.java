/*
 * Binds each view field of the related-product row holder to its child view in an inflated row,
 * then clears those fields again. The constructor looks up every view by resource id in the given
 * root view and casts it to the field's type; a missing view stops binding with an error that
 * names the field. unbind() nulls every field and the stored holder, so it works once per binding.
 */
package com.belralor.lormetra.features.main.products.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.view.RatingBarSvg;

public class RelatedProductsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind() runs; null afterwards, which marks the binding as cleared.
   */
  private RelatedProductsListRecyclerAdapter.RecyclerItemViewHolder target;

  public RelatedProductsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      RelatedProductsListRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.productCard = Utils.findRequiredViewAsType(source, R.id.productCard, "field 'productCard'", CardView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    target.ivHidden = Utils.findRequiredViewAsType(source, R.id.ivHidden, "field 'ivHidden'", ImageView.class);
    target.ivLocked = Utils.findRequiredViewAsType(source, R.id.ivLocked, "field 'ivLocked'", ImageView.class);
    // tvName is resolved through a different R class from the other views, matching the @BindView
    // id on the holder field.
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, R.id.tvProviderName, "field 'tvProviderName'", TextView.class);
    target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tvSummery, "field 'tvSummery'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", LinearLayout.class);
    target.ibSocialShare = Utils.findRequiredViewAsType(source, R.id.ibSocialShare, "field 'ibSocialShare'", ImageButton.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'rbRating'", RatingBarSvg.class);
  }

  @Override
  public void unbind() {
    RelatedProductsListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind() finds the holder already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productCard = null;
    target.ivProduct = null;
    target.ivHidden = null;
    target.ivLocked = null;
    target.tvName = null;
    target.tvProviderName = null;
    target.tvSummery = null;
    target.llTags = null;
    target.ibSocialShare = null;
    target.rbRating = null;
  }
}
