/*
 * Binds the five views of one member row into a RecyclerItemViewHolder's fields, looking each up
 * by id under the row's root view. unbind() nulls them again and throws IllegalStateException if
 * called a second time.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ShareActivityWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder target;

  /**
   * source is the row's item view. A missing id or a view of another type makes the lookup throw
   * with the field's name in the message.
   */
  public ShareActivityWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.team_image_view_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind throw.
    this.target = null;

    target.ivMemberImage = null;
    target.tvName = null;
    target.tvAvatar = null;
    target.radioBtn = null;
    target.container = null;
  }
}
