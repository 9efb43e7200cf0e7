/*
 * Connects each view field of a share-list row holder to its view in the row layout, and clears
 * those fields again on unbind. The constructor looks up every view by id in the source view. It
 * fails if a view is missing or has the wrong type. unbind can run only once: it nulls the stored
 * holder, and a second call throws.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ActivityDetailsShareWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder target;

  public ActivityDetailsShareWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name only appears in that error message.
    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerTextView'", TextView.class);
    target.headerContainerView = Utils.findRequiredViewAsType(source, R.id.header_container_view, "field 'headerContainerView'", CardView.class);
    target.contentCardView = Utils.findRequiredViewAsType(source, R.id.productCard, "field 'contentCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so any later unbind hits the check above
    // and fails fast instead of silently repeating.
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
