/*
 * Looks up the four views of a related-topic row by id in the given view and stores them in the
 * target holder's fields, then clears them again in unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the view is missing or is not of the requested
 * class. unbind may run only once per binding.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ProductSlidesRecyclerAdapter$RecyclerItemViewHolderRelatedTopic_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind.
   */
  private ProductSlidesRecyclerAdapter.RecyclerItemViewHolderRelatedTopic target;

  public ProductSlidesRecyclerAdapter$RecyclerItemViewHolderRelatedTopic_ViewBinding(
      ProductSlidesRecyclerAdapter.RecyclerItemViewHolderRelatedTopic target, View source) {
    this.target = target;

    target.rvRelatedProducts = Utils.findRequiredViewAsType(source, R.id.rvRelatedProducts, "field 'rvRelatedProducts'", RecyclerView.class);
    target.tvRelatedTopicSectionTitle = Utils.findRequiredViewAsType(source, R.id.tvRelatedTopicSectionTitle, "field 'tvRelatedTopicSectionTitle'", TextView.class);
    target.pbLoadingRelatedProducts = Utils.findRequiredViewAsType(source, R.id.pbLoadingRelatedProducts, "field 'pbLoadingRelatedProducts'", ProgressBar.class);
    target.switchslidesRelatedProducts = Utils.findRequiredViewAsType(source, R.id.switchslidesRelatedProducts, "field 'switchslidesRelatedProducts'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ProductSlidesRecyclerAdapter.RecyclerItemViewHolderRelatedTopic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail on the null check above instead of
    // clearing the fields again.
    this.target = null;

    target.rvRelatedProducts = null;
    target.tvRelatedTopicSectionTitle = null;
    target.pbLoadingRelatedProducts = null;
    target.switchslidesRelatedProducts = null;
  }
}
