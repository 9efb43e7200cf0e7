/*
 * Wires each view field of AnnouncementsRecyclerAdapter.ItemHolder to its view in the item layout,
 * and clears those fields again on unbind. The constructor runs once per holder. For each id it
 * looks up the view under the given source view, checks the view's class and stores it in the
 * matching holder field. Any id the layout lacks, or any view of the wrong class, stops holder
 * creation with an exception. unbind first drops its own reference to the holder and then nulls
 * the same fields, and calling it a second time throws.
 */
package com.belralor.lormetra.features.main.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds the views of AnnouncementsRecyclerAdapter.ItemHolder by id, as ButterKnife's generated binding does. */
public class AnnouncementsRecyclerAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; the constructor sets it and unbind clears it, and unbind treats null
   * as a sign that it has already run.
   */
  private AnnouncementsRecyclerAdapter.ItemHolder target;

  /**
   * source is the root of the item's views and every id is searched below it, so each id here must
   * exist in every layout this holder is built from.
   */
  public AnnouncementsRecyclerAdapter$ItemHolder_ViewBinding(AnnouncementsRecyclerAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found or the view is
    // not of the given class; the quoted field name is used only in that message.
    target.flLinkPreview = Utils.findRequiredViewAsType(source, R.id.fl_link_preview, "field 'flLinkPreview'", FrameLayout.class);
    target.ivLinkPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivLinkPreview'", ImageView.class);
    target.ivTechnadopLinkPreview = Utils.findRequiredViewAsType(source, R.id.iv_technadopt_link_preview, "field 'ivTechnadopLinkPreview'", ImageView.class);
    target.ivLinkPreviewVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivLinkPreviewVideoIcon'", ImageView.class);
    // flPreviewImageViewCont and flLinkPreview are two separate FrameLayouts in the link preview,
    // looked up from different ids.
    target.flPreviewImageViewCont = Utils.findRequiredViewAsType(source, R.id.fl_image_cont, "field 'flPreviewImageViewCont'", FrameLayout.class);
    target.tvPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
    target.tvPreviewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvPreviewDesc'", TextView.class);
    target.pbPreviewLoading = Utils.findRequiredViewAsType(source, R.id.pb_preview_loading, "field 'pbPreviewLoading'", ProgressBar.class);
    target.llLinkPreviewContent = Utils.findRequiredViewAsType(source, R.id.ll_preview_content, "field 'llLinkPreviewContent'", LinearLayout.class);
    // The technadopt views have their own ids (ll_technadopt_cont, iv_technadopt and so on),
    // distinct from the file block's ids further down, so the two sets are separate fields.
    target.llTechnadoptCont = Utils.findRequiredViewAsType(source, R.id.ll_technadopt_cont, "field 'llTechnadoptCont'", LinearLayout.class);
    target.ibTechnadoptClose = Utils.findRequiredViewAsType(source, R.id.ib_close_technadopt, "field 'ibTechnadoptClose'", ImageButton.class);
    target.ivTechnadoptFile = Utils.findRequiredViewAsType(source, R.id.iv_technadopt, "field 'ivTechnadoptFile'", ImageView.class);
    target.tvTechnadoptFileName = Utils.findRequiredViewAsType(source, R.id.tv_technadopt_file_name, "field 'tvTechnadoptFileName'", TextView.class);
    target.tvTechnadoptFileSize = Utils.findRequiredViewAsType(source, R.id.tv_technadopt_file_size, "field 'tvTechnadoptFileSize'", TextView.class);
    // ivGroup must be a RoundedImageView or a subclass; a plain ImageView at iv_group fails the
    // type check.
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Ids here mix snake case (tv_content) and camel case (ivReadMore, ivMore, tvPostedFor); each
    // must match the layout id exactly as written.
    target.ivReadMore = Utils.findRequiredViewAsType(source, R.id.ivReadMore, "field 'ivReadMore'", ImageView.class);
    target.tvPostedBy = Utils.findRequiredViewAsType(source, R.id.tv_posted_by, "field 'tvPostedBy'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ibMoreOptions = Utils.findRequiredViewAsType(source, R.id.ib_more_options, "field 'ibMoreOptions'", ImageButton.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvPostedFor = Utils.findRequiredViewAsType(source, R.id.tvPostedFor, "field 'tvPostedFor'", TextView.class);
    // ivAttached, ivAlphaOverlay and flMediaCont are separate required views for the attached
    // media.
    target.ivAttached = Utils.findRequiredViewAsType(source, R.id.iv_attached, "field 'ivAttached'", ImageView.class);
    target.ivAlphaOverlay = Utils.findRequiredViewAsType(source, R.id.iv_alpha_overlay, "field 'ivAlphaOverlay'", ImageView.class);
    target.flMediaCont = Utils.findRequiredViewAsType(source, R.id.fl_media_cont, "field 'flMediaCont'", FrameLayout.class);
    target.ibVideoPlay = Utils.findRequiredViewAsType(source, R.id.ib_video_play, "field 'ibVideoPlay'", ImageButton.class);
    // Video, voice and file each have their own CircularProgressBar and ProgressBar pair, looked
    // up from distinct ids.
    target.circularProgressBarMedia = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_media, "field 'circularProgressBarMedia'", CircularProgressBar.class);
    target.progressBarMedia = Utils.findRequiredViewAsType(source, R.id.progress_bar_media, "field 'progressBarMedia'", ProgressBar.class);
    target.llAudioCont = Utils.findRequiredViewAsType(source, R.id.ll_audio_player_cont, "field 'llAudioCont'", LinearLayout.class);
    target.ibAudioPlay = Utils.findRequiredViewAsType(source, R.id.ib_audio_play, "field 'ibAudioPlay'", ImageButton.class);
    target.circularProgressBarVoice = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_voice, "field 'circularProgressBarVoice'", CircularProgressBar.class);
    target.progressBarVoice = Utils.findRequiredViewAsType(source, R.id.progress_bar_voice, "field 'progressBarVoice'", ProgressBar.class);
    target.tvAudioCounter = Utils.findRequiredViewAsType(source, R.id.tv_audio_counter, "field 'tvAudioCounter'", TextView.class);
    // The view at sb_audio must be a SeekBar or a subclass of it.
    target.seekBarAudioPlayer = Utils.findRequiredViewAsType(source, R.id.sb_audio, "field 'seekBarAudioPlayer'", SeekBar.class);
    target.tvAudioDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'tvAudioDuration'", TextView.class);
    target.llFileCont = Utils.findRequiredViewAsType(source, R.id.ll_file_cont, "field 'llFileCont'", LinearLayout.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivFile'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.circularProgressBarFile = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_file, "field 'circularProgressBarFile'", CircularProgressBar.class);
    target.progressBarFile = Utils.findRequiredViewAsType(source, R.id.progress_bar_file, "field 'progressBarFile'", ProgressBar.class);
    // These ids come from com.lormetra.stemexe.R rather than the app's R; btn_like and btn_comment
    // are stored as TextViews, so any TextView subclass, including Button, passes.
    target.tvLike = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.btn_like, "field 'tvLike'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.btn_comment, "field 'tvComments'", TextView.class);
    target.ibFollow = Utils.findRequiredViewAsType(source, R.id.ibFollow, "field 'ibFollow'", ImageButton.class);
    // The field names flAttachmentsCont but the id is flAttachments; the quoted string follows the
    // field, so a failure message names the Java field, not the id.
    target.flAttachmentsCont = Utils.findRequiredViewAsType(source, R.id.flAttachments, "field 'flAttachmentsCont'", FrameLayout.class);
    target.flTopicImageCont = Utils.findRequiredViewAsType(source, R.id.flTopicImageCont, "field 'flTopicImageCont'", FrameLayout.class);
    target.ivTopicImage = Utils.findRequiredViewAsType(source, R.id.ivTopicImage, "field 'ivTopicImage'", ImageView.class);
    target.ivTopicAttachmentVideoIcon = Utils.findRequiredViewAsType(source, R.id.ivTopicAttachmentVideoIcon, "field 'ivTopicAttachmentVideoIcon'", ImageView.class);
    // The view at llTagsCont must be a FlexboxLayout, whatever its name prefix suggests.
    target.llTagsCont = Utils.findRequiredViewAsType(source, R.id.llTagsCont, "field 'llTagsCont'", FlexboxLayout.class);
    target.llSocialShareFooter = Utils.findRequiredViewAsType(source, R.id.llSocialShareFooter, "field 'llSocialShareFooter'", LinearLayout.class);
    // The share row's containers and the three tick images also come from com.lormetra.stemexe
    // ids, one container and one tick per network.
    target.flShareCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flShareCont, "field 'flShareCont'", FrameLayout.class);
    target.flFacebookCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flFacebookCont, "field 'flFacebookCont'", FrameLayout.class);
    target.flLinkedInCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flLinkedInCont, "field 'flLinkedInCont'", FrameLayout.class);
    target.flTwitterCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flTwitterCont, "field 'flTwitterCont'", FrameLayout.class);
    target.ivFbSharedTick = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ivFbSharedTick, "field 'ivFbSharedTick'", ImageView.class);
    target.ivLinkedInSharedTick = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ivLinkedInSharedTick, "field 'ivLinkedInSharedTick'", ImageView.class);
    target.ivTwitterSharedTick = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ivTwitterSharedTick, "field 'ivTwitterSharedTick'", ImageView.class);
    // The footer action buttons row is looked up from ll_action_buttons_container under a
    // differently named field.
    target.llAnnouncementFooterActionButtonsCont = Utils.findRequiredViewAsType(source, R.id.ll_action_buttons_container, "field 'llAnnouncementFooterActionButtonsCont'", LinearLayout.class);
    // Scheduled posts have their own options button and header, bound next to the regular header
    // at llPostHeaderView.
    target.ibMoreOptionsScheduledPost = Utils.findRequiredViewAsType(source, R.id.ibMoreOptionsScheduledPost, "field 'ibMoreOptionsScheduledPost'", ImageButton.class);
    target.llScheduledPostsHeader = Utils.findRequiredViewAsType(source, R.id.llScheduledPostHeaderView, "field 'llScheduledPostsHeader'", LinearLayout.class);
    // tvScheduledOn is looked up by tvSchedulePostsTimeDate; if either the id or the field is
    // renamed, this line must change to match.
    target.tvScheduledOn = Utils.findRequiredViewAsType(source, R.id.tvSchedulePostsTimeDate, "field 'tvScheduledOn'", TextView.class);
    target.llPostHeaderView = Utils.findRequiredViewAsType(source, R.id.llPostHeaderView, "field 'llPostHeaderView'", LinearLayout.class);
    // The view at ll_options_button_click must be a FrameLayout or a subclass, since that is the
    // class checked here.
    target.llOptionsButtonClick = Utils.findRequiredViewAsType(source, R.id.ll_options_button_click, "field 'llOptionsButtonClick'", FrameLayout.class);
    target.llMainCont = Utils.findRequiredViewAsType(source, R.id.llMainCont, "field 'llMainCont'", LinearLayout.class);
  }

  /**
   * An unbind may run only once; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  public void unbind() {
    AnnouncementsRecyclerAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the holder before the holder's fields are cleared.
    this.target = null;

    // Every field the constructor set is nulled, in the same order, so the holder stops
    // referencing the item's views.
    target.flLinkPreview = null;
    target.ivLinkPreview = null;
    target.ivTechnadopLinkPreview = null;
    target.ivLinkPreviewVideoIcon = null;
    target.flPreviewImageViewCont = null;
    target.tvPreviewTitle = null;
    target.tvPreviewDesc = null;
    target.pbPreviewLoading = null;
    target.llLinkPreviewContent = null;
    target.llTechnadoptCont = null;
    target.ibTechnadoptClose = null;
    target.ivTechnadoptFile = null;
    target.tvTechnadoptFileName = null;
    target.tvTechnadoptFileSize = null;
    target.ivGroup = null;
    target.tvContent = null;
    target.ivReadMore = null;
    target.tvPostedBy = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ibMoreOptions = null;
    target.ivMore = null;
    target.tvPostedFor = null;
    target.ivAttached = null;
    target.ivAlphaOverlay = null;
    target.flMediaCont = null;
    target.ibVideoPlay = null;
    target.circularProgressBarMedia = null;
    target.progressBarMedia = null;
    target.llAudioCont = null;
    target.ibAudioPlay = null;
    target.circularProgressBarVoice = null;
    target.progressBarVoice = null;
    target.tvAudioCounter = null;
    target.seekBarAudioPlayer = null;
    target.tvAudioDuration = null;
    target.llFileCont = null;
    target.ivFile = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.circularProgressBarFile = null;
    target.progressBarFile = null;
    // tvLike and tvComments are cleared like the rest, even though their ids come from the other
    // resource package.
    target.tvLike = null;
    target.tvComments = null;
    target.ibFollow = null;
    target.flAttachmentsCont = null;
    target.flTopicImageCont = null;
    target.ivTopicImage = null;
    target.ivTopicAttachmentVideoIcon = null;
    target.llTagsCont = null;
    target.llSocialShareFooter = null;
    target.flShareCont = null;
    target.flFacebookCont = null;
    target.flLinkedInCont = null;
    target.flTwitterCont = null;
    target.ivFbSharedTick = null;
    target.ivLinkedInSharedTick = null;
    target.ivTwitterSharedTick = null;
    target.llAnnouncementFooterActionButtonsCont = null;
    target.ibMoreOptionsScheduledPost = null;
    target.llScheduledPostsHeader = null;
    target.tvScheduledOn = null;
    target.llPostHeaderView = null;
    target.llOptionsButtonClick = null;
    target.llMainCont = null;
  }
}
