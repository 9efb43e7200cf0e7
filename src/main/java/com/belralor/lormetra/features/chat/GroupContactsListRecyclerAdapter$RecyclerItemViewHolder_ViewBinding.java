/*
 * Looks up the four views of a contact row and stores them in the view holder's fields, then
 * clears those fields in unbind. No listeners are set here, because the holder attaches its own
 * click handler.
 */
package com.belralor.lormetra.features.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class GroupContactsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private GroupContactsListRecyclerAdapter.RecyclerItemViewHolder target;

  public GroupContactsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      GroupContactsListRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    // Every lookup is required, so a row layout that lacks any of the four ids makes the
    // constructor throw.
    this.target = target;

    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupContactsListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberImage = null;
    target.tvName = null;
    target.tvTitle = null;
    target.radioBtn = null;
  }
}
