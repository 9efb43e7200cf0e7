/*
 * Binds the five view fields of a join-request row holder to the views in its inflated row by id,
 * and sets them back to null on unbind. The constructor looks up each view in the row and checks
 * its type, and unbind may run only once for each binding.
 */
package com.belralor.lormetra.features.main.profile.groups.joinrequests;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class GroupJoinRequestRecyclerAdapter$JoinRequestHolder_ViewBinding implements Unbinder {
  private GroupJoinRequestRecyclerAdapter.JoinRequestHolder target;

  @UiThread
  public GroupJoinRequestRecyclerAdapter$JoinRequestHolder_ViewBinding(
      GroupJoinRequestRecyclerAdapter.JoinRequestHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type, and the
    // quoted field name goes into that error message.
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivImage'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvAgo = Utils.findRequiredViewAsType(source, R.id.tv_ago, "field 'tvAgo'", TextView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupJoinRequestRecyclerAdapter.JoinRequestHolder target = this.target;
    // A second call to unbind reaches this point and throws, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.ivImage = null;
    target.tvFullName = null;
    target.tvAgo = null;
    target.ibMore = null;
  }
}
