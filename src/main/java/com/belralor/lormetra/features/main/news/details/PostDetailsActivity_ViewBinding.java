/*
 * Wires PostDetailsActivity to its layout. The constructor looks up each view by id under source,
 * checks its class and stores it straight into the activity's fields. It then routes clicks on
 * fifteen views to the activity's single onClickListener. Lookups fail fast: a missing id, or a
 * view of another class, throws while binding runs, and the message names the field. unbind
 * reverses the field assignments and may run only once; after it, each of these activity fields is
 * null, so the activity must not touch them.
 */
package com.belralor.lormetra.features.main.news.details;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mukesh.MarkdownView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds the views of PostDetailsActivity by id, as ButterKnife's generated binding does. */
public class PostDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity again; it becomes null in unbind, which is how a
   * second unbind is detected.
   */
  private PostDetailsActivity target;

  /**
   * source is the root whose subtree must hold every id below, and all fields are set in this one
   * pass before the constructor returns. Fields are assigned directly, so PostDetailsActivity must
   * keep them visible to this package and typed so the found view can be assigned to them.
   */
  public PostDetailsActivity_ViewBinding(final PostDetailsActivity target, View source) {
    this.target = target;

    // The quoted description only shapes the error message and plays no part in finding the view,
    // so a renamed field still binds but reports under its old text.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvPostedBy = Utils.findRequiredViewAsType(source, R.id.tv_posted_by, "field 'tvPostedBy'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The class check is against MarkdownView, so the view at tv_content must be that class or a
    // subclass, or binding throws.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MarkdownView.class);
    target.ibMoreOptions = Utils.findRequiredViewAsType(source, R.id.ib_more_options, "field 'ibMoreOptions'", ImageButton.class);
    // btn_like and btn_comment are stored as TextView and are also given click routing further
    // down.
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'tvLike'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'tvComments'", TextView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", RoundedImageView.class);
    target.ibFollow = Utils.findRequiredViewAsType(source, R.id.ibFollow, "field 'ibFollow'", ImageButton.class);
    target.llSocialShareFooter = Utils.findRequiredViewAsType(source, R.id.llSocialShareFooter, "field 'llSocialShareFooter'", LinearLayout.class);
    // Each share target comes as a container plus a tick image: the containers get click routing
    // below, while the ticks are only stored.
    target.flFacebookCont = Utils.findRequiredViewAsType(source, R.id.flFacebookCont, "field 'flFacebookCont'", FrameLayout.class);
    target.ivFbSharedTick = Utils.findRequiredViewAsType(source, R.id.ivFbSharedTick, "field 'ivFbSharedTick'", ImageView.class);
    target.flLinkedInCont = Utils.findRequiredViewAsType(source, R.id.flLinkedInCont, "field 'flLinkedInCont'", FrameLayout.class);
    target.ivLinkedInSharedTick = Utils.findRequiredViewAsType(source, R.id.ivLinkedInSharedTick, "field 'ivLinkedInSharedTick'", ImageView.class);
    target.flTwitterCont = Utils.findRequiredViewAsType(source, R.id.flTwitterCont, "field 'flTwitterCont'", FrameLayout.class);
    target.ivTwitterSharedTick = Utils.findRequiredViewAsType(source, R.id.ivTwitterSharedTick, "field 'ivTwitterSharedTick'", ImageView.class);
    target.flShareCont = Utils.findRequiredViewAsType(source, R.id.flShareCont, "field 'flShareCont'", FrameLayout.class);
    target.rvAttachedFiles = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'rvAttachedFiles'", RecyclerView.class);
    target.ivTechnadoptFile = Utils.findRequiredViewAsType(source, R.id.iv_technadopt, "field 'ivTechnadoptFile'", ImageView.class);
    target.ivTechnadopLinkPreview = Utils.findRequiredViewAsType(source, R.id.iv_technadopt_link_preview, "field 'ivTechnadopLinkPreview'", ImageView.class);
    target.llTechnadoptCont = Utils.findRequiredViewAsType(source, R.id.ll_technadopt_cont, "field 'llTechnadoptCont'", LinearLayout.class);
    target.pbPreviewLoading = Utils.findRequiredViewAsType(source, R.id.pb_preview_loading, "field 'pbPreviewLoading'", ProgressBar.class);
    target.tvPostedFor = Utils.findRequiredViewAsType(source, R.id.tvPostedFor, "field 'tvPostedFor'", TextView.class);
    target.tvTechnadoptFileName = Utils.findRequiredViewAsType(source, R.id.tv_technadopt_file_name, "field 'tvTechnadoptFileName'", TextView.class);
    target.tvTechnadoptFileSize = Utils.findRequiredViewAsType(source, R.id.tv_technadopt_file_size, "field 'tvTechnadoptFileSize'", TextView.class);
    // Media and voice each have a circular and a plain progress bar, looked up separately, so all
    // four ids must be present in the layout.
    target.circularProgressBarMedia = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_media, "field 'circularProgressBarMedia'", CircularProgressBar.class);
    target.progressBarMedia = Utils.findRequiredViewAsType(source, R.id.progress_bar_media, "field 'progressBarMedia'", ProgressBar.class);
    target.circularProgressBarVoice = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_voice, "field 'circularProgressBarVoice'", CircularProgressBar.class);
    target.progressBarVoice = Utils.findRequiredViewAsType(source, R.id.progress_bar_voice, "field 'progressBarVoice'", ProgressBar.class);
    target.ibTechnadoptClose = Utils.findRequiredViewAsType(source, R.id.ib_close_technadopt, "field 'ibTechnadoptClose'", ImageButton.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // btnSendComment and the send click routing below resolve the same id, so both refer to one
    // view.
    target.btnSendComment = Utils.findRequiredViewAsType(source, R.id.ib_send_comment, "field 'btnSendComment'", ImageButton.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.llAddCommentCont = Utils.findRequiredViewAsType(source, R.id.llAddCommentCont, "field 'llAddCommentCont'", LinearLayout.class);
    target.ivAttached = Utils.findRequiredViewAsType(source, R.id.iv_attached, "field 'ivAttached'", ImageView.class);
    target.ivAlphaOverlay = Utils.findRequiredViewAsType(source, R.id.iv_alpha_overlay, "field 'ivAlphaOverlay'", ImageView.class);
    target.ibVideoPlay = Utils.findRequiredViewAsType(source, R.id.ib_video_play, "field 'ibVideoPlay'", ImageButton.class);
    target.ibAudioPlay = Utils.findRequiredViewAsType(source, R.id.ib_audio_play, "field 'ibAudioPlay'", ImageButton.class);
    target.seekBarAudioPlayer = Utils.findRequiredViewAsType(source, R.id.sb_audio, "field 'seekBarAudioPlayer'", SeekBar.class);
    target.tvAudioCounter = Utils.findRequiredViewAsType(source, R.id.tv_audio_counter, "field 'tvAudioCounter'", TextView.class);
    target.tvAudioDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'tvAudioDuration'", TextView.class);
    target.llAudioCont = Utils.findRequiredViewAsType(source, R.id.ll_audio_player_cont, "field 'llAudioCont'", LinearLayout.class);
    target.llFileCont = Utils.findRequiredViewAsType(source, R.id.ll_file_cont, "field 'llFileCont'", LinearLayout.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pb_loader_more, "field 'pbLoadMore'", ProgressBar.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pbLoader'", ProgressBar.class);
    target.ivLinkPreviewVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivLinkPreviewVideoIcon'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.flMediaCont = Utils.findRequiredViewAsType(source, R.id.fl_media_cont, "field 'flMediaCont'", FrameLayout.class);
    // ll_options_button_click is checked as a FrameLayout, so the field's declared type must
    // accept a FrameLayout.
    target.llOptionsButtonClick = Utils.findRequiredViewAsType(source, R.id.ll_options_button_click, "field 'llOptionsButtonClick'", FrameLayout.class);
    target.llLinkPreviewContent = Utils.findRequiredViewAsType(source, R.id.ll_preview_content, "field 'llLinkPreviewContent'", LinearLayout.class);
    target.ivLinkPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivLinkPreview'", ImageView.class);
    target.tvPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
    target.tvPreviewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvPreviewDesc'", TextView.class);
    target.flLinkPreview = Utils.findRequiredViewAsType(source, R.id.fl_link_preview, "field 'flLinkPreview'", FrameLayout.class);
    target.flPreviewImageViewCont = Utils.findRequiredViewAsType(source, R.id.fl_image_cont, "field 'flPreviewImageViewCont'", FrameLayout.class);
    target.flTopicImageCont = Utils.findRequiredViewAsType(source, R.id.flTopicImageCont, "field 'flTopicImageCont'", FrameLayout.class);
    target.ivTopicImage = Utils.findRequiredViewAsType(source, R.id.ivTopicImage, "field 'ivTopicImage'", ImageView.class);
    target.ivTopicAttachmentVideoIcon = Utils.findRequiredViewAsType(source, R.id.ivTopicAttachmentVideoIcon, "field 'ivTopicAttachmentVideoIcon'", ImageView.class);
    target.llActionButtonsCont = Utils.findRequiredViewAsType(source, R.id.ll_action_buttons_container, "field 'llActionButtonsCont'", LinearLayout.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    // Every routed click reaches the same activity method with the tapped view as its argument, so
    // onClickListener must tell the fifteen sources apart from p0 alone. Adding a clickable view
    // means adding a block here and handling it there.
    Utils.findRequiredView(source, R.id.ib_send_comment, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its instances
      // and re-enables it on a later main-thread post. A second tap that arrives before then, on
      // this or any other bound view, is dropped.
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The play buttons were already stored as fields above; this lookup finds the same views again
    // just to attach the listener.
    Utils.findRequiredView(source, R.id.ib_video_play, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_like, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_comment, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.ib_audio_play, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Containers take clicks too, not just buttons, so a tap anywhere on the file row reaches the
    // handler.
    Utils.findRequiredView(source, R.id.ll_file_cont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.ll_technadopt_cont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.fl_media_cont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.ibFollow, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.ll_options_button_click, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.fl_link_preview, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The four share containers go through the same handler as the post actions, so the handler
    // separates sharing from liking or commenting only by the view it receives.
    Utils.findRequiredView(source, R.id.flTwitterCont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.flFacebookCont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.flLinkedInCont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.flShareCont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the nulling below still reaches the
    // activity.
    PostDetailsActivity target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, which keeps this list parallel to the
    // constructor and makes a missed field easy to see.
    target.mSwipeRefreshLayout = null;
    target.toolbar = null;
    target.ibToolbarRight = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.llParent = null;
    target.tvPostedBy = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ibMoreOptions = null;
    target.tvLike = null;
    target.tvComments = null;
    target.ivGroup = null;
    target.ibFollow = null;
    target.llSocialShareFooter = null;
    target.flFacebookCont = null;
    target.ivFbSharedTick = null;
    target.flLinkedInCont = null;
    target.ivLinkedInSharedTick = null;
    target.flTwitterCont = null;
    target.ivTwitterSharedTick = null;
    target.flShareCont = null;
    target.rvAttachedFiles = null;
    target.ivTechnadoptFile = null;
    target.ivTechnadopLinkPreview = null;
    target.llTechnadoptCont = null;
    target.pbPreviewLoading = null;
    target.tvPostedFor = null;
    target.tvTechnadoptFileName = null;
    target.tvTechnadoptFileSize = null;
    target.circularProgressBarMedia = null;
    target.progressBarMedia = null;
    target.circularProgressBarVoice = null;
    target.progressBarVoice = null;
    target.ibTechnadoptClose = null;
    target.etComment = null;
    target.btnSendComment = null;
    target.rvComments = null;
    target.llAddCommentCont = null;
    target.ivAttached = null;
    target.ivAlphaOverlay = null;
    target.ibVideoPlay = null;
    target.ibAudioPlay = null;
    target.seekBarAudioPlayer = null;
    target.tvAudioCounter = null;
    target.tvAudioDuration = null;
    target.llAudioCont = null;
    target.llFileCont = null;
    target.pbLoadMore = null;
    target.pbLoader = null;
    target.ivLinkPreviewVideoIcon = null;
    target.nestedScrollView = null;
    target.flMediaCont = null;
    target.llOptionsButtonClick = null;
    target.llLinkPreviewContent = null;
    target.ivLinkPreview = null;
    target.tvPreviewTitle = null;
    target.tvPreviewDesc = null;
    target.flLinkPreview = null;
    target.flPreviewImageViewCont = null;
    target.flTopicImageCont = null;
    target.ivTopicImage = null;
    target.ivTopicAttachmentVideoIcon = null;
    target.llActionButtonsCont = null;
    target.llTags = null;
    target.rvTags = null;
    target.ivMore = null;
  }
}
