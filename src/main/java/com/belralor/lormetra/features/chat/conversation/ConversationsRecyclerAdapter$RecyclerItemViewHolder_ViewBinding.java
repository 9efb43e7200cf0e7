/*
 * Binds the ten row views of a conversation list item into the fields of a RecyclerItemViewHolder,
 * and clears those fields again on request. The holder's constructor calls ButterKnife.bind, which
 * creates this object, fills the fields once, and returns it as an Unbinder. unbind may then be
 * called exactly once.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ConversationsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ConversationsRecyclerAdapter.RecyclerItemViewHolder target;

  /**
   * Each lookup fails at once if the row layout lacks that id or the view has a different type, so
   * the holder never starts with a missing field. tvName is resolved from a different R class than
   * the other views.
   */
  public ConversationsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ConversationsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.llRowCont = Utils.findRequiredViewAsType(source, R.id.llRowCont, "field 'llRowCont'", LinearLayout.class);
    target.ivAgent = Utils.findRequiredViewAsType(source, R.id.ivAgent, "field 'ivAgent'", ImageView.class);
    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAgo = Utils.findRequiredViewAsType(source, R.id.tvAgo, "field 'tvAgo'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvUnReadMessagesCount = Utils.findRequiredViewAsType(source, R.id.tvUnReadMessagesCount, "field 'tvUnReadMessagesCount'", TextView.class);
    target.llDateTime = Utils.findRequiredViewAsType(source, R.id.llDateTime, "field 'llDateTime'", LinearLayout.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", ImageView.class);
  }

  /**
   * Drops the target reference first, so a second call hits the IllegalStateException guard
   * instead of clearing fields again. Nulling each view lets the holder stop keeping the row views
   * alive.
   */
  @Override
  public void unbind() {
    ConversationsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRowCont = null;
    target.ivAgent = null;
    target.ivMemberImage = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvAgo = null;
    target.tvMessage = null;
    target.tvUnReadMessagesCount = null;
    target.llDateTime = null;
    target.radioBtn = null;
  }
}
