/*
 * Connects CreatePostActivity to the views of a layout that has already been inflated, and later
 * undoes that connection. The constructor looks up each view by resource id and stores it in a
 * field of the activity. For twelve of those views it also installs a listener that calls one of
 * three activity methods: onClickListener, onSchedulePostBtnClicked or onTextChanged. The views
 * that carry listeners are kept here so unbind can detach exactly those listeners and then null
 * every activity field. Binding must happen after the layout exists, and unbind may run only once.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.lormetra.stemexe.R;
import com.belralor.lormetra.features.chat.helper.views.PlayerVisualizerSeekbar;
import com.google.android.material.textfield.TextInputLayout;
import com.hootsuite.nachos.NachoTextView;

/**
 * Implements Unbinder so whoever holds this object can release every binding through unbind. Each
 * instance serves one binding of one activity.
 */
public class CreatePostActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Unbind treats a null value here as proof that
   * the bindings were already released.
   */
  private CreatePostActivity target;

  /**
   * Each of these View fields keeps a view that received a listener. Five of them (btnCancel,
   * ivVideoPlay and three remove or delete buttons) have no activity field, yet unbind still has
   * to detach their listeners.
   */
  private View btnAddAnAttachmentView;

  private View btnSchedulePostView;

  private View llSwitchCommentingView;

  private View etWritePostView;

  /**
   * The exact watcher instance is kept because removeTextChangedListener matches by identity. A
   * fresh instance in unbind would leave this one attached.
   */
  private TextWatcher etWritePostTextWatcher;

  private View btnPostNextView;

  private View ibDeleteView;

  private View llScheduledDateTimeContView;

  private View btnCancelView;

  private View ivVideoPlayView;

  private View ibRemovePostAttachmentVideoView;

  private View ibDeleteVoiceNoteView;

  private View ibRemoveProductAttachmentView;

  /**
   * Searches from the window's decor view, so every view in the activity's content can be found.
   * If this runs before the activity has set its content view, the first required lookup throws,
   * because the ids are not yet in the hierarchy.
   */
  public CreatePostActivity_ViewBinding(CreatePostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the quoted field or method, when the
   * id is absent or the view has the wrong type. A layout change that removes or retypes one of
   * these views therefore fails here, during binding, rather than later when the field is used.
   */
  public CreatePostActivity_ViewBinding(final CreatePostActivity target, View source) {
    this.target = target;

    View view;
    // Ids come from two resource classes. The imported R supplies llParent, tvToolbarTitle,
    // ibToolbarBack and ivVideo, and com.belralor.lormetra.R supplies the rest. A renamed id must
    // be changed in whichever class the line names.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.postLayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.postLayout, "field 'postLayout'", TextInputLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // The only optional lookup. If the layout has no nestedScroll, the field becomes null instead
    // of throwing, so code that reads it has to allow for null.
    target.nestedScroll = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    // A view that has both a field and a handler is fetched once as a plain View, then cast and
    // stored. The same reference is also kept locally for unbind, and the description names both
    // uses so an error points at either one.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddAnAttachment, "field 'btnAddAnAttachment' and method 'onClickListener'");
    target.btnAddAnAttachment = Utils.castView(view, com.belralor.lormetra.R.id.btnAddAnAttachment, "field 'btnAddAnAttachment'", TextView.class);
    btnAddAnAttachmentView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending in the same main-thread frame. A fast double tap, even across two
    // of these buttons, reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Nine views share this handler, so the clicked view passed in is onClickListener's only
        // way to tell them apart.
        target.onClickListener(p0);
      }
    });
    // This button and llScheduledDateTimeCont further down both go to onSchedulePostBtnClicked, so
    // tapping the scheduled date row acts like tapping the schedule button.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSchedulePost, "field 'btnSchedulePost' and method 'onSchedulePostBtnClicked'");
    target.btnSchedulePost = Utils.castView(view, com.belralor.lormetra.R.id.btnSchedulePost, "field 'btnSchedulePost'", TextView.class);
    btnSchedulePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchedulePostBtnClicked(p0);
      }
    });
    target.actPostTo = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actPostTo, "field 'actPostTo'", AppCompatAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llSwitchCommenting, "field 'llSwitchCommenting' and method 'onClickListener'");
    target.llSwitchCommenting = Utils.castView(view, com.belralor.lormetra.R.id.llSwitchCommenting, "field 'llSwitchCommenting'", LinearLayout.class);
    llSwitchCommentingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.switchCommenting = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchCommenting, "field 'switchCommenting'", SwitchCompat.class);
    target.iplTags = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplTags, "field 'iplTags'", TextInputLayout.class);
    target.mNachoTextViewWithTags = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.nacho_text_view_with_tags, "field 'mNachoTextViewWithTags'", NachoTextView.class);
    target.iplWritePost = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplWritePost, "field 'iplWritePost'", TextInputLayout.class);
    // This text field gets a TextWatcher rather than a click listener. Its view is saved so unbind
    // can remove that same watcher.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etWritePost, "field 'etWritePost' and method 'onTextChanged'");
    target.etWritePost = Utils.castView(view, com.belralor.lormetra.R.id.etWritePost, "field 'etWritePost'", AREditText.class);
    etWritePostView = view;
    etWritePostTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the text is passed on; the start and count arguments are discarded. The
        // CharSequence is the field's whole current content, so typing "!" after "Hi" calls
        // onTextChanged with "Hi!".
        target.onTextChanged(p0);
      }

      // Left empty because only the change callback is forwarded. The interface still requires
      // both methods.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etWritePostTextWatcher);
    target.cvRichToolBar = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.cvRichToolBar, "field 'cvRichToolBar'", CardView.class);
    // A plain findViewById with no presence check and no descriptive error. A missing richbar
    // leaves the field null silently, and the only type check is the cast implied by the field's
    // declared type.
    target.richbar = source.findViewById(com.belralor.lormetra.R.id.richbar);
    target.areToolbar = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.areToolbar, "field 'areToolbar'", IARE_Toolbar.class);
    target.actlanguage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actlanguage, "field 'actlanguage'", AppCompatAutoCompleteTextView.class);
    target.tillanguage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tillanguage, "field 'tillanguage'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnPostNext, "field 'btnPostNext' and method 'onClickListener'");
    target.btnPostNext = Utils.castView(view, com.belralor.lormetra.R.id.btnPostNext, "field 'btnPostNext'", Button.class);
    btnPostNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llAttachmentLayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAttachmentLayout, "field 'llAttachmentLayout'", LinearLayout.class);
    // The id is ibRemovePostAttachmentImage but the field it fills is ibDelete. Anyone searching
    // for either name needs this mapping.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibRemovePostAttachmentImage, "field 'ibDelete' and method 'onClickListener'");
    target.ibDelete = Utils.castView(view, com.belralor.lormetra.R.id.ibRemovePostAttachmentImage, "field 'ibDelete'", ImageButton.class);
    ibDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Bound as a plain View without a type check, so any view type under this id is accepted.
    target.llAttachmentImageView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llAttachmentImageView, "field 'llAttachmentImageView'");
    target.ivAttached = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivAttached, "field 'ivAttached'", ImageView.class);
    target.flAttachmentVideoView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flAttachmentVideoView, "field 'flAttachmentVideoView'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.llAttachmentFilesView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAttachmentFilesView, "field 'llAttachmentFilesView'", LinearLayout.class);
    target.rvFiles = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvFiles, "field 'rvFiles'", RecyclerView.class);
    target.llAttachmentProductOrMaterialView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAttachmentProductOrMaterialView, "field 'llAttachmentProductOrMaterialView'", LinearLayout.class);
    target.tvTechnadoptAttachmentName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvTechnadoptAttachmentName, "field 'tvTechnadoptAttachmentName'", TextView.class);
    target.tvTechnadoptAttachmentDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvTechnadoptAttachmentDesc, "field 'tvTechnadoptAttachmentDesc'", TextView.class);
    target.llAttachmentAudioView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAttachmentAudioView, "field 'llAttachmentAudioView'", LinearLayout.class);
    target.ivPlayPauseAudio = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivPlayPauseAudio, "field 'ivPlayPauseAudio'", ImageView.class);
    target.seekbarV = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.seekbarV, "field 'seekbarV'", PlayerVisualizerSeekbar.class);
    target.tvMediaPlayerDuration = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvMediaPlayerDuration, "field 'tvMediaPlayerDuration'", TextView.class);
    target.flLinkPreview = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flLinkPreview, "field 'flLinkPreview'", FrameLayout.class);
    target.pbPreviewLoading = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_preview_loading, "field 'pbPreviewLoading'", ProgressBar.class);
    target.llLinkPreviewContent = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ll_preview_content, "field 'llLinkPreviewContent'", LinearLayout.class);
    target.ivLinkPreview = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iv_preview, "field 'ivLinkPreview'", ImageView.class);
    target.tvPreviewTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
    target.tvPreviewDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tv_desc, "field 'tvPreviewDesc'", TextView.class);
    target.ibbold = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibbold, "field 'ibbold'", AppCompatImageButton.class);
    target.ibitalic = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibitalic, "field 'ibitalic'", AppCompatImageButton.class);
    target.ibunderline = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibunderline, "field 'ibunderline'", AppCompatImageButton.class);
    target.ibstrike = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibstrike, "field 'ibstrike'", AppCompatImageButton.class);
    target.ibbullet = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibbullet, "field 'ibbullet'", AppCompatImageButton.class);
    target.ibnumbering = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibnumbering, "field 'ibnumbering'", AppCompatImageButton.class);
    target.iblink = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iblink, "field 'iblink'", AppCompatImageButton.class);
    target.ibtextsize = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibtextsize, "field 'ibtextsize'", AppCompatImageButton.class);
    target.ibImage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibImage, "field 'ibImage'", AppCompatImageButton.class);
    target.llBottomButtons = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llBottomButtons, "field 'llBottomButtons'", LinearLayout.class);
    // This LinearLayout reaches onSchedulePostBtnClicked just as btnSchedulePost does, so that
    // handler cannot assume the view it receives is a button.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llScheduledDateTimeCont, "field 'llScheduledDateTimeCont' and method 'onSchedulePostBtnClicked'");
    target.llScheduledDateTimeCont = Utils.castView(view, com.belralor.lormetra.R.id.llScheduledDateTimeCont, "field 'llScheduledDateTimeCont'", LinearLayout.class);
    llScheduledDateTimeContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchedulePostBtnClicked(p0);
      }
    });
    target.tvSchedulePostDateTime = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSchedulePostDateTime, "field 'tvSchedulePostDateTime'", TextView.class);
    // From here on, views get a handler but no activity field. Their descriptions name only the
    // method, and the local field kept for unbind is the only reference to each.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCancel, "method 'onClickListener'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ivVideoPlay, "method 'onClickListener'");
    ivVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibRemovePostAttachmentVideo, "method 'onClickListener'");
    ibRemovePostAttachmentVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibDeleteVoiceNote, "method 'onClickListener'");
    ibDeleteVoiceNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibRemoveProductAttachment, "method 'onClickListener'");
    ibRemoveProductAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * Releases in three steps: check and clear target, null the activity's view fields, then detach
   * every listener the constructor installed. Afterwards neither the activity nor these callbacks
   * keep the views reachable.
   */
  @Override
  public void unbind() {
    CreatePostActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so a repeated call is rejected even if a later step
    // throws.
    this.target = null;

    // Every activity field the constructor set is nulled, including the optional nestedScroll and
    // the unchecked richbar. Any field added to the constructor needs a matching line here.
    target.llParent = null;
    target.postLayout = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.nestedScroll = null;
    target.btnAddAnAttachment = null;
    target.btnSchedulePost = null;
    target.actPostTo = null;
    target.llSwitchCommenting = null;
    target.switchCommenting = null;
    target.iplTags = null;
    target.mNachoTextViewWithTags = null;
    target.iplWritePost = null;
    target.etWritePost = null;
    target.cvRichToolBar = null;
    target.richbar = null;
    target.areToolbar = null;
    target.actlanguage = null;
    target.tillanguage = null;
    target.btnPostNext = null;
    target.llAttachmentLayout = null;
    target.ibDelete = null;
    target.llAttachmentImageView = null;
    target.ivAttached = null;
    target.flAttachmentVideoView = null;
    target.ivVideo = null;
    target.llAttachmentFilesView = null;
    target.rvFiles = null;
    target.llAttachmentProductOrMaterialView = null;
    target.tvTechnadoptAttachmentName = null;
    target.tvTechnadoptAttachmentDesc = null;
    target.llAttachmentAudioView = null;
    target.ivPlayPauseAudio = null;
    target.seekbarV = null;
    target.tvMediaPlayerDuration = null;
    target.flLinkPreview = null;
    target.pbPreviewLoading = null;
    target.llLinkPreviewContent = null;
    target.ivLinkPreview = null;
    target.tvPreviewTitle = null;
    target.tvPreviewDesc = null;
    target.ibbold = null;
    target.ibitalic = null;
    target.ibunderline = null;
    target.ibstrike = null;
    target.ibbullet = null;
    target.ibnumbering = null;
    target.iblink = null;
    target.ibtextsize = null;
    target.ibImage = null;
    target.llBottomButtons = null;
    target.llScheduledDateTimeCont = null;
    target.tvSchedulePostDateTime = null;

    // The local view fields are dereferenced without null checks. This holds because a failed
    // lookup makes the constructor throw, so any existing binder has all of them set.
    btnAddAnAttachmentView.setOnClickListener(null);
    btnAddAnAttachmentView = null;
    btnSchedulePostView.setOnClickListener(null);
    btnSchedulePostView = null;
    llSwitchCommentingView.setOnClickListener(null);
    llSwitchCommentingView = null;
    ((TextView) etWritePostView).removeTextChangedListener(etWritePostTextWatcher);
    // The watcher was removed from the text field just above, before either reference is dropped.
    // Dropping them first would lose the instance that the removal needs.
    etWritePostTextWatcher = null;
    etWritePostView = null;
    btnPostNextView.setOnClickListener(null);
    btnPostNextView = null;
    ibDeleteView.setOnClickListener(null);
    ibDeleteView = null;
    llScheduledDateTimeContView.setOnClickListener(null);
    llScheduledDateTimeContView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ivVideoPlayView.setOnClickListener(null);
    ivVideoPlayView = null;
    ibRemovePostAttachmentVideoView.setOnClickListener(null);
    ibRemovePostAttachmentVideoView = null;
    ibDeleteVoiceNoteView.setOnClickListener(null);
    ibDeleteVoiceNoteView = null;
    ibRemoveProductAttachmentView.setOnClickListener(null);
    ibRemoveProductAttachmentView = null;
  }
}
