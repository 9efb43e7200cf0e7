/*
 * Connects a chat message row's view holder to the views of its inflated layout, and later lets go
 * of them. The constructor looks up every view in the row by id and stores it in the matching
 * holder field, so the holder is fully populated before any binding of message data. unbind clears
 * the same fields and forgets the holder, and it may run only once per binding.
 */
package com.belralor.lormetra.features.chat.chatroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.belralor.lormetra.features.chat.helper.views.PlayerVisualizerSeekbar;
import com.budiyev.android.circularprogressbar.CircularProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/**
 * Binds the message row's views by id (the holder sets its own listeners); each must exist in
 * row_chat_message_view, or binding throws.
 */
public class ChatMessagesRecyclerAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as cleared.
   */
  private ChatMessagesRecyclerAdapter.MessageViewHolder target;

  /**
   * source is the row's root view, and every lookup searches beneath it. The constructor must run
   * after the row layout is inflated and before the holder touches any field.
   */
  public ChatMessagesRecyclerAdapter$MessageViewHolder_ViewBinding(
      ChatMessagesRecyclerAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when a view is missing or has
    // another type, so a failure points at the field and not just the id.
    target.tvDateHeader = Utils.findRequiredViewAsType(source, R.id.tvDateHeader, "field 'tvDateHeader'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvLabelVoiceMessageAndDuration = Utils.findRequiredViewAsType(source, R.id.tvLabelVoiceMessageAndDuration, "field 'tvLabelVoiceMessageAndDuration'", TextView.class);
    // Field and id names differ here: tvTimeMessageCont holds the view whose id is tvTime.
    target.tvTimeMessageCont = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTimeMessageCont'", TextView.class);
    target.tvTimeImg = Utils.findRequiredViewAsType(source, R.id.tvTimeImg, "field 'tvTimeImg'", TextView.class);
    target.tvTimeMediaPlayer = Utils.findRequiredViewAsType(source, R.id.tvTimeMediaPlayer, "field 'tvTimeMediaPlayer'", TextView.class);
    // Each message kind has its own container in this row (audio, text, adaptive card and file,
    // plus the image container below). All of them are bound at once, whatever message the row
    // shows.
    target.llChatMessageTypeAudioView = Utils.findRequiredViewAsType(source, R.id.llChatMessageTypeAudioView, "field 'llChatMessageTypeAudioView'", LinearLayout.class);
    target.llChatMessageTypeTextView = Utils.findRequiredViewAsType(source, R.id.llChatMessageTypeTextView, "field 'llChatMessageTypeTextView'", LinearLayout.class);
    target.llChatMessageTypeAdaptiveCardView = Utils.findRequiredViewAsType(source, R.id.llChatMessageTypeAdaptiveCardView, "field 'llChatMessageTypeAdaptiveCardView'", LinearLayout.class);
    target.llChatMessageTypeFileView = Utils.findRequiredViewAsType(source, R.id.llChatMessageTypeFileView, "field 'llChatMessageTypeFileView'", LinearLayout.class);
    target.llMessageRow = Utils.findRequiredViewAsType(source, R.id.llMessageRow, "field 'llMessageRow'", LinearLayout.class);
    target.llParentView = Utils.findRequiredViewAsType(source, R.id.llParentView, "field 'llParentView'", LinearLayout.class);
    // Bound as a plain View, so this id may sit on any view class; the other lookups require the
    // named class or a subclass of it.
    target.llChatMessageTypeImageView = Utils.findRequiredViewAsType(source, R.id.llChatMessageTypeImageView, "field 'llChatMessageTypeImageView'", View.class);
    target.ivAttached = Utils.findRequiredViewAsType(source, R.id.ivAttached, "field 'ivAttached'", ImageView.class);
    // The view with id seekbarV must be a PlayerVisualizerSeekbar, or the cast fails at bind time.
    target.seekBarAudioPlayer = Utils.findRequiredViewAsType(source, R.id.seekbarV, "field 'seekBarAudioPlayer'", PlayerVisualizerSeekbar.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvFileTypeAndSize = Utils.findRequiredViewAsType(source, R.id.tvFileTypeAndSize, "field 'tvFileTypeAndSize'", TextView.class);
    // From here on, several ids use underscores (fl_link_preview, ll_preview_content, iv_preview
    // and others) while the fields use camel case. Renaming either side means changing this
    // mapping.
    target.flLinkPreview = Utils.findRequiredViewAsType(source, R.id.fl_link_preview, "field 'flLinkPreview'", FrameLayout.class);
    target.llLinkPreviewContent = Utils.findRequiredViewAsType(source, R.id.ll_preview_content, "field 'llLinkPreviewContent'", LinearLayout.class);
    target.flQuotedMessageCont = Utils.findRequiredViewAsType(source, R.id.flQuotedMessageCont, "field 'flQuotedMessageCont'", FrameLayout.class);
    target.flPreviewImageViewCont = Utils.findRequiredViewAsType(source, R.id.fl_image_cont, "field 'flPreviewImageViewCont'", FrameLayout.class);
    // flMessageContentView is typed LinearLayout, so the view with that id must be a LinearLayout
    // or a subclass of it, unlike the FrameLayout lookups around it.
    target.flMessageContentView = Utils.findRequiredViewAsType(source, R.id.flMessageContentView, "field 'flMessageContentView'", LinearLayout.class);
    target.flFileImageBg = Utils.findRequiredViewAsType(source, R.id.flFileImageBg, "field 'flFileImageBg'", FrameLayout.class);
    target.ivLinkPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivLinkPreview'", ImageView.class);
    target.ivLinkPreviewVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivLinkPreviewVideoIcon'", ImageView.class);
    target.ivQuotedAttached = Utils.findRequiredViewAsType(source, R.id.ivQuotedAttached, "field 'ivQuotedAttached'", ImageView.class);
    target.ivReceiverIImage = Utils.findRequiredViewAsType(source, R.id.ivReceiverIImage, "field 'ivReceiverIImage'", ImageView.class);
    target.tvQuotedMessage = Utils.findRequiredViewAsType(source, R.id.tvQuotedMessage, "field 'tvQuotedMessage'", TextView.class);
    target.tvQuotedSenderName = Utils.findRequiredViewAsType(source, R.id.tvQuotedSenderName, "field 'tvQuotedSenderName'", TextView.class);
    target.tvPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
    target.tvPreviewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvPreviewDesc'", TextView.class);
    target.pbPreviewLoading = Utils.findRequiredViewAsType(source, R.id.pb_preview_loading, "field 'pbPreviewLoading'", ProgressBar.class);
    target.progressBarVoice = Utils.findRequiredViewAsType(source, R.id.progress_bar_voice, "field 'progressBarVoice'", ProgressBar.class);
    // The voice and file sections each bind one ProgressBar and one CircularProgressBar.
    target.circularProgressBarVoice = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_voice, "field 'circularProgressBarVoice'", CircularProgressBar.class);
    // ibAudioPlay comes from id ivPlayPause, and ivFile comes from id ivFile. Both are cast to
    // ImageButton, so both views must be ImageButtons in the layout.
    target.ibAudioPlay = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ibAudioPlay'", ImageButton.class);
    target.flPlayPauseBg = Utils.findRequiredViewAsType(source, R.id.flPlayPauseBg, "field 'flPlayPauseBg'", FrameLayout.class);
    target.progressBarFile = Utils.findRequiredViewAsType(source, R.id.progress_bar_file, "field 'progressBarFile'", ProgressBar.class);
    target.circularProgressBarFile = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_file, "field 'circularProgressBarFile'", CircularProgressBar.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.ivFile, "field 'ivFile'", ImageButton.class);
    target.tvHiddenActualTextMessage = Utils.findRequiredViewAsType(source, R.id.tvHiddenActualTextMessage, "field 'tvHiddenActualTextMessage'", TextView.class);
    target.tvGroupReceiverName = Utils.findRequiredViewAsType(source, R.id.tvGroupReceiverName, "field 'tvGroupReceiverName'", TextView.class);
    target.llQuotedMessageView = Utils.findRequiredViewAsType(source, R.id.llQuotedMessageView, "field 'llQuotedMessageView'", LinearLayout.class);
    target.llQuotedColorBar = Utils.findRequiredViewAsType(source, R.id.llQuotedColorBar, "field 'llQuotedColorBar'", LinearLayout.class);
  }

  /**
   * Releases the row's views by nulling every field the constructor set, so the holder keeps no
   * view references afterwards. A second call fails loudly at the guard and does not pass
   * silently.
   */
  @Override
  public void unbind() {
    ChatMessagesRecyclerAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets, so any later unbind hits the guard; the resets below work through
    // the local copy.
    this.target = null;

    // This list mirrors the constructor's. A field added there must be nulled here too, or the
    // holder keeps that view after unbinding.
    target.tvDateHeader = null;
    target.tvMessage = null;
    target.tvLabelVoiceMessageAndDuration = null;
    target.tvTimeMessageCont = null;
    target.tvTimeImg = null;
    target.tvTimeMediaPlayer = null;
    target.llChatMessageTypeAudioView = null;
    target.llChatMessageTypeTextView = null;
    target.llChatMessageTypeAdaptiveCardView = null;
    target.llChatMessageTypeFileView = null;
    target.llMessageRow = null;
    target.llParentView = null;
    target.llChatMessageTypeImageView = null;
    target.ivAttached = null;
    target.seekBarAudioPlayer = null;
    target.ivSelected = null;
    target.tvFileName = null;
    target.tvFileTypeAndSize = null;
    target.flLinkPreview = null;
    target.llLinkPreviewContent = null;
    target.flQuotedMessageCont = null;
    target.flPreviewImageViewCont = null;
    target.flMessageContentView = null;
    target.flFileImageBg = null;
    target.ivLinkPreview = null;
    target.ivLinkPreviewVideoIcon = null;
    target.ivQuotedAttached = null;
    target.ivReceiverIImage = null;
    target.tvQuotedMessage = null;
    target.tvQuotedSenderName = null;
    target.tvPreviewTitle = null;
    target.tvPreviewDesc = null;
    target.pbPreviewLoading = null;
    target.progressBarVoice = null;
    target.circularProgressBarVoice = null;
    target.ibAudioPlay = null;
    target.flPlayPauseBg = null;
    target.progressBarFile = null;
    target.circularProgressBarFile = null;
    target.ivFile = null;
    target.tvHiddenActualTextMessage = null;
    target.tvGroupReceiverName = null;
    target.llQuotedMessageView = null;
    target.llQuotedColorBar = null;
  }
}
