package com.belralor.lormetra.features.chat.chatroom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/**
 * Binds the text of the row that shows an entry other than a message; it must exist in
 * row_chat_other_message_view, or binding throws.
 */
public class ChatMessagesRecyclerAdapter$OtherHolder_ViewBinding implements Unbinder {
  private ChatMessagesRecyclerAdapter.OtherHolder target;

  public ChatMessagesRecyclerAdapter$OtherHolder_ViewBinding(
      ChatMessagesRecyclerAdapter.OtherHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessagesRecyclerAdapter.OtherHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
  }
}
