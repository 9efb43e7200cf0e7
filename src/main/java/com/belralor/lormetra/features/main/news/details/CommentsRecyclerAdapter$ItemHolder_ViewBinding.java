/*
 * Connects a CommentsRecyclerAdapter.ItemHolder to its comment row. The constructor finds the
 * avatar, name container, author name, title-in-group, message, time and more-button views in the
 * row and stores them in the holder's fields. unbind nulls all seven fields and drops the holder.
 */
package com.belralor.lormetra.features.main.news.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class CommentsRecyclerAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CommentsRecyclerAdapter.ItemHolder target;

  @UiThread
  public CommentsRecyclerAdapter$ItemHolder_ViewBinding(CommentsRecyclerAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws at bind time
    // instead of leaving a null field.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.llNameCont = Utils.findRequiredViewAsType(source, R.id.llNameCont, "field 'llNameCont'", LinearLayout.class);
    target.tvPostedBy = Utils.findRequiredViewAsType(source, R.id.tv_posted_by, "field 'tvPostedBy'", TextView.class);
    target.tvTitleInGroup = Utils.findRequiredViewAsType(source, R.id.tvTitleInGroup, "field 'tvTitleInGroup'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsRecyclerAdapter.ItemHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails here rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.llNameCont = null;
    target.tvPostedBy = null;
    target.tvTitleInGroup = null;
    target.tvMessage = null;
    target.tvTime = null;
    target.ibMore = null;
  }
}
