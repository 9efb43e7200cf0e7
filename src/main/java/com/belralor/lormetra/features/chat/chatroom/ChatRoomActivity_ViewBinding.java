/*
 * Wires a chat room screen to its layout. The constructor looks up each required view in a source
 * view tree and stores it in the matching field of the activity. It also attaches debounced click
 * listeners, and all of them forward to the activity's single onClickListener(View) handler. Five
 * of those clickable views are also kept in this object's own fields so that unbind() can later
 * detach their listeners. unbind() must be called at most once: it clears every field it set on
 * the activity and every listener it attached, then refuses further calls.
 */
package com.belralor.lormetra.features.chat.chatroom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.features.chat.helper.views.AudioRecordView;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set in the constructor and reset to null by
   * unbind(), which uses the null value to detect a repeated call.
   */
  private ChatRoomActivity target;

  /**
   * Views that received click listeners, held here so unbind() can remove those listeners after
   * the activity's own references are already nulled.
   */
  private View ibToolbarRightView;

  private View llSendMessageContView;

  private View ibSendMessageView;

  private View ibAttachmentView;

  private View ibRecordAudioView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view has to be set
   * first, or the required lookups below fail.
   */
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView* call throws if the id is absent or the view is not of the given
    // class; the string only feeds that error message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // Ids come from three different generated R classes, so a layout id that is moved or renamed
    // must stay in the class it is read from here.
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // Looked up as a plain View first because the same reference is both cast into the activity
    // field and kept locally for listener cleanup.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    ibToolbarRightView = view;
    // Debounced so a quick repeat tap is dropped rather than delivered twice. Every bound button
    // shares the same handler, which must tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvChat, "field 'rvChat'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llSendMessageCont, "field 'llSendMessageCont' and method 'onClickListener'");
    target.llSendMessageCont = Utils.castView(view, com.belralor.lormetra.R.id.llSendMessageCont, "field 'llSendMessageCont'", LinearLayout.class);
    llSendMessageContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.etTypeMessage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etTypeMessage, "field 'etTypeMessage'", EditText.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibSendMessage, "field 'ibSendMessage' and method 'onClickListener'");
    target.ibSendMessage = Utils.castView(view, com.belralor.lormetra.R.id.ibSendMessage, "field 'ibSendMessage'", ImageButton.class);
    ibSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibAttachment, "field 'ibAttachment' and method 'onClickListener'");
    target.ibAttachment = Utils.castView(view, com.belralor.lormetra.R.id.ibAttachment, "field 'ibAttachment'", ImageButton.class);
    ibAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibRecordAudio, "field 'ibRecordAudio' and method 'onClickListener'");
    target.ibRecordAudio = Utils.castView(view, com.belralor.lormetra.R.id.ibRecordAudio, "field 'ibRecordAudio'", ImageButton.class);
    ibRecordAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.audioRecordingView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.audioRecordingView, "field 'audioRecordingView'", AudioRecordView.class);
    target.llSelectModeCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llSelectModeCont, "field 'llSelectModeCont'", LinearLayout.class);
    target.ibCloseSelectionMode = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibCloseSelectionMode, "field 'ibCloseSelectionMode'", ImageButton.class);
    target.btnActionCopy = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnActionCopy, "field 'btnActionCopy'", ImageButton.class);
    target.btnActionDelete = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnActionDelete, "field 'btnActionDelete'", ImageButton.class);
    // Field and id names differ here; the id, not the field name, is what must exist in the
    // layout.
    target.llMessageReplyView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llChatMessageReplyPreview, "field 'llMessageReplyView'", LinearLayout.class);
    target.ivQuotedAttached = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivQuotedAttached, "field 'ivQuotedAttached'", ImageView.class);
    target.tvQuotedSenderName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvQuotedSenderName, "field 'tvQuotedSenderName'", TextView.class);
    target.tvQuotedMessage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvQuotedMessage, "field 'tvQuotedMessage'", TextView.class);
    target.ibCloseReplyPreview = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibCloseReplyPreview, "field 'ibCloseReplyPreview'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the activity while any later call sees null.
    ChatRoomActivity target = this.target;
    // A second unbind() lands here because the first call cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference on the activity, matching the fields assigned in the constructor,
    // so the views are no longer reachable through it after unbind.
    target.llParent = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.rvChat = null;
    target.pbLoadMore = null;
    target.llSendMessageCont = null;
    target.etTypeMessage = null;
    target.ibSendMessage = null;
    target.ibAttachment = null;
    target.ibRecordAudio = null;
    target.audioRecordingView = null;
    target.llSelectModeCont = null;
    target.ibCloseSelectionMode = null;
    target.btnActionCopy = null;
    target.btnActionDelete = null;
    target.llMessageReplyView = null;
    target.ivQuotedAttached = null;
    target.tvQuotedSenderName = null;
    target.tvQuotedMessage = null;
    target.ibCloseReplyPreview = null;

    // Listeners are removed through the locally kept views, since the activity fields pointing to
    // the same views were nulled above.
    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
    llSendMessageContView.setOnClickListener(null);
    llSendMessageContView = null;
    ibSendMessageView.setOnClickListener(null);
    ibSendMessageView = null;
    ibAttachmentView.setOnClickListener(null);
    ibAttachmentView = null;
    ibRecordAudioView.setOnClickListener(null);
    ibRecordAudioView = null;
  }
}
