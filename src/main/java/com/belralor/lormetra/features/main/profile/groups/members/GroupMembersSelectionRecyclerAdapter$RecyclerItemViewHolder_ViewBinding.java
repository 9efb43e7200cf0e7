/*
 * Binds the four views of one member row to the view holder's fields with ButterKnife, and clears
 * them again in unbind; each lookup throws if the row layout lacks the id or the view has another
 * type.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class GroupMembersSelectionRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private GroupMembersSelectionRecyclerAdapter.RecyclerItemViewHolder target;

  public GroupMembersSelectionRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(GroupMembersSelectionRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupMembersSelectionRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // Unbinding works once per binding: afterwards target is null and a second call throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberImage = null;
    target.tvName = null;
    target.tvTitle = null;
    target.radioBtn = null;
  }
}
