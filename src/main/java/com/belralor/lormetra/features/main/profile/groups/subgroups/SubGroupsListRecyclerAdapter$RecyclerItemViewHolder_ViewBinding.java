/*
 * Connects a sub-group row's view holder to its inflated layout: the constructor looks up each
 * required child view by id and stores it in the matching holder field, and unbind later clears
 * those fields. The holder's constructor calls ButterKnife.bind, which creates this binder, so the
 * fields are filled before any row is bound with data.
 */
package com.belralor.lormetra.features.main.profile.groups.subgroups;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class SubGroupsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binder fills; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private SubGroupsListRecyclerAdapter.RecyclerItemViewHolder target;

  @UiThread
  public SubGroupsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      SubGroupsListRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type, and
    // the quoted text names the field in that error.
    target.tvRecordsCount = Utils.findRequiredViewAsType(source, R.id.tvRecordsCount, "field 'tvRecordsCount'", TextView.class);
    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    // The name view's id comes from another package's resource class than the other ids.
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSubGroupIdAndMemberCount = Utils.findRequiredViewAsType(source, R.id.tvSubGroupIdAndMemberCount, "field 'tvSubGroupIdAndMemberCount'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.llSubGroupMemberStatusAndCountView = Utils.findRequiredViewAsType(source, R.id.llSubGroupMemberStatusAndCountView, "field 'llSubGroupMemberStatusAndCountView'", LinearLayout.class);
    target.tvVisibilityAndCount = Utils.findRequiredViewAsType(source, R.id.tvVisibilityAndCount, "field 'tvVisibilityAndCount'", TextView.class);
    target.tvMembershipStatus = Utils.findRequiredViewAsType(source, R.id.tvMembershipStatus, "field 'tvMembershipStatus'", TextView.class);
    target.llGroupJoiningType = Utils.findRequiredViewAsType(source, R.id.llGroupJoiningType, "field 'llGroupJoiningType'", LinearLayout.class);
    target.tvGroupJoiningType = Utils.findRequiredViewAsType(source, R.id.tvGroupJoiningType, "field 'tvGroupJoiningType'", TextView.class);
    target.tvJoinAction = Utils.findRequiredViewAsType(source, R.id.tvJoinAction, "field 'tvJoinAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubGroupsListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // The reference is dropped before the fields are cleared, so a second call fails here rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released even while the holder itself is still
    // referenced.
    target.tvRecordsCount = null;
    target.ivMemberImage = null;
    target.tvName = null;
    target.tvSubGroupIdAndMemberCount = null;
    target.ivMore = null;
    target.llSubGroupMemberStatusAndCountView = null;
    target.tvVisibilityAndCount = null;
    target.tvMembershipStatus = null;
    target.llGroupJoiningType = null;
    target.tvGroupJoiningType = null;
    target.tvJoinAction = null;
  }
}
