/*
 * Binds the row views of the member list's view holder and later releases them. The constructor
 * looks up each view by id in the inflated row and stores it in the matching holder field.
 * ButterKnife's required lookup throws if a view is missing or has another type. unbind works only
 * once and sets every field back to null.
 */
package com.lormetra.indicators.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ShareActivityWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder target;

  @UiThread
  public ShareActivityWithRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.team_image_view_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberImage = null;
    target.tvName = null;
    target.tvAvatar = null;
    target.radioBtn = null;
    target.container = null;
  }
}
