/*
 * Binds the seven views of one share-list row into a RecyclerItemViewHolder and clears them again.
 * The constructor looks each id up under the row's root view, and unbind nulls the same fields and
 * may run only once.
 */
package com.lormetra.indicators.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ActivityDetailsShareWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  private ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder target;

  /**
   * source is the row's item view, so lookups only search inside that row.
   */
  public ActivityDetailsShareWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
    // Two ids do not match their field names: header_text_view fills headerTextView, and
    // productCard fills contentCardView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerTextView'", TextView.class);
    target.headerContainerView = Utils.findRequiredViewAsType(source, R.id.header_container_view, "field 'headerContainerView'", CardView.class);
    target.contentCardView = Utils.findRequiredViewAsType(source, R.id.productCard, "field 'contentCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberImage = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvAvatar = null;
    target.headerTextView = null;
    target.headerContainerView = null;
    target.contentCardView = null;
  }
}
