/*
 * Shows one group announcement in full and lets the user act on it: the header and body, the tags,
 * one attachment or link preview, a paged list of comments, like and follow toggles, and sharing
 * to social networks. onCreate reads the post, the group, the list position, the tags, the search
 * text and two flags from the launching intent, then initObjects works out admin status, fills the
 * views, picks what goes in the attachment slot and starts the comment and detail requests. Each
 * network callback changes the shared announcementData, redraws through setupViews and stores the
 * updated post as the activity result, so the calling screen can refresh its own copy. Attachment
 * downloads go through a download manager grouped by the hash of the group id; onResume matches
 * existing downloads to attachments and adds a listener that onPause removes. Event-bus
 * subscribers reload the page when a refresh request, a new comment on this post, a guest login or
 * a social-score event arrives.
 */
package com.belralor.lormetra.features.main.news.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.BetterLinkMovementMethod;
import com.belralor.lormetra.core.helper.linkpreview.SearchUrls;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.CountAnimationTextView;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.ion.model.UnSeenAnnouncementCommentData;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.model.linkpreview.LinkMetaDataModel;
import com.belralor.lormetra.core.ion.requests.groups.announcements.DeleteAnnouncementLikeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.DeleteGroupAnnouncementCommentNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.FollowUnFollowAnnouncementNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetAnnouncementsDetail;
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetGroupAnnouncementsCommentsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetTagsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PostGroupAnnouncementCommentNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementLikeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementSharedOnNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementCommentsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData.SocialMediaType;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.CommentsData;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicFileModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.BalloonManager;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.LinkPreviewManager;
import com.belralor.lormetra.core.managers.PushNotificationsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.news.SocialShareMessageComposerDialogFragment;
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.others.busevents.AnnouncementEvent;
import com.belralor.lormetra.features.others.busevents.BalloonSocialScoreEarningEvent;
import com.belralor.lormetra.features.others.busevents.PostUpdateCallEvent;
import com.belralor.lormetra.features.others.busevents.UserLoggedInFromGuestEvent;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mukesh.MarkdownView;
import com.skydoves.balloon.Balloon;
import com.squareup.otto.Subscribe;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static android.view.View.GONE;

public class PostDetailsActivity extends BaseActivity {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_posted_by)
    TextView tvPostedBy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    MarkdownView tvContent;
    @BindView(R.id.ib_more_options)
    ImageButton ibMoreOptions;
    /**
     * Bound to the like button, but held as a TextView because the control shows the like count as
     * text and the liked state as its start drawable.
     */
    @BindView(R.id.btn_like)
    TextView tvLike;
    /**
     * Shows the comment count; tapping it focuses the comment box, or asks a guest to log in.
     */
    @BindView(R.id.btn_comment)
    TextView tvComments;
    @BindView(R.id.iv_group)
    RoundedImageView ivGroup;
    @BindView(R.id.ibFollow)
    ImageButton ibFollow;
    @BindView(R.id.llSocialShareFooter)
    LinearLayout llSocialShareFooter;
    @BindView(R.id.flFacebookCont)
    FrameLayout flFacebookCont;
    @BindView(R.id.ivFbSharedTick)
    ImageView ivFbSharedTick;
    @BindView(R.id.flLinkedInCont)
    FrameLayout flLinkedInCont;
    @BindView(R.id.ivLinkedInSharedTick)
    ImageView ivLinkedInSharedTick;
    @BindView(R.id.flTwitterCont)
    FrameLayout flTwitterCont;
    @BindView(R.id.ivTwitterSharedTick)
    ImageView ivTwitterSharedTick;
    @BindView(R.id.flShareCont)
    FrameLayout flShareCont;
    @BindView(R.id.rv_files)
    RecyclerView rvAttachedFiles;
    @BindView(R.id.iv_technadopt)
    ImageView ivTechnadoptFile;
    @BindView(R.id.iv_technadopt_link_preview)
    ImageView ivTechnadopLinkPreview;
    @BindView(R.id.ll_technadopt_cont)
    LinearLayout llTechnadoptCont;
    @BindView(R.id.pb_preview_loading)
    ProgressBar pbPreviewLoading;
    @BindView(R.id.tvPostedFor)
    TextView tvPostedFor;
    @BindView(R.id.tv_technadopt_file_name)
    TextView tvTechnadoptFileName;
    @BindView(R.id.tv_technadopt_file_size)
    TextView tvTechnadoptFileSize;
    /**
     * This circular bar and progress_bar_media belong to the video slot: the circular one shows
     * the percentage while downloading, the plain one shows queued or just-added downloads.
     */
    @BindView(R.id.cpr_downloading_media)
    CircularProgressBar circularProgressBarMedia;
    @BindView(R.id.progress_bar_media)
    ProgressBar progressBarMedia;
    /**
     * The voice counterparts of the media progress bars, toggled by showAudioView according to the
     * attachment's download status.
     */
    @BindView(R.id.cpr_downloading_voice)
    CircularProgressBar circularProgressBarVoice;
    @BindView(R.id.progress_bar_voice)
    ProgressBar progressBarVoice;
    @BindView(R.id.ib_close_technadopt)
    ImageButton ibTechnadoptClose;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ib_send_comment)
    ImageButton btnSendComment;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.llAddCommentCont)
    LinearLayout llAddCommentCont;
    @BindView(R.id.iv_attached)
    ImageView ivAttached;
    @BindView(R.id.iv_alpha_overlay)
    ImageView ivAlphaOverlay;
    @BindView(R.id.ib_video_play)
    ImageButton ibVideoPlay;
    @BindView(R.id.ib_audio_play)
    ImageButton ibAudioPlay;
    /**
     * The seek bar only displays the playback position; showAudioView installs a touch listener
     * that swallows touches, so the user cannot drag it.
     */
    @BindView(R.id.sb_audio)
    SeekBar seekBarAudioPlayer;
    @BindView(R.id.tv_audio_counter)
    TextView tvAudioCounter;
    @BindView(R.id.tv_audio_duration)
    TextView tvAudioDuration;
    @BindView(R.id.ll_audio_player_cont)
    LinearLayout llAudioCont;
    @BindView(R.id.ll_file_cont)
    LinearLayout llFileCont;
    @BindView(R.id.pb_loader_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.pb_loader)
    ProgressBar pbLoader;
    @BindView(R.id.iv_video_icon)
    ImageView ivLinkPreviewVideoIcon;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.fl_media_cont)
    FrameLayout flMediaCont;
    @BindView(R.id.ll_options_button_click)
    FrameLayout llOptionsButtonClick;
    @BindView(R.id.ll_preview_content)
    LinearLayout llLinkPreviewContent;
    @BindView(R.id.iv_preview)
    ImageView ivLinkPreview;
    @BindView(R.id.tv_preview_title)
    TextView tvPreviewTitle;
    @BindView(R.id.tv_desc)
    TextView tvPreviewDesc;
    @BindView(R.id.fl_link_preview)
    FrameLayout flLinkPreview;
    @BindView(R.id.fl_image_cont)
    FrameLayout flPreviewImageViewCont;
    @BindView(R.id.flTopicImageCont)
    FrameLayout flTopicImageCont;
    @BindView(R.id.ivTopicImage)
    ImageView ivTopicImage;
    @BindView(R.id.ivTopicAttachmentVideoIcon)
    ImageView ivTopicAttachmentVideoIcon;
    @BindView(R.id.ll_action_buttons_container)
    LinearLayout llActionButtonsCont;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    /**
     * The overflow icon that opens the post options sheet; onCreate hides it when the menu has no
     * entries.
     */
    @BindView(R.id.ivMore)
    ImageView ivMore;

    /**
     * The post on display. It is replaced wholesale by a detail response and changed in place by
     * the like, follow, comment and share callbacks, each of which then redraws and copies it into
     * the activity result.
     */
    AnnouncementData announcementData;
    /**
     * The group the post belongs to. Its id is the root of every request path and the key of the
     * download group, and fetchRefreshGroupData replaces it with fresh data. Most methods read its
     * id directly and so need the intent to supply it; initObjects, setupCommentsAdapter,
     * fetchRefreshGroupData and onAnnouncementEvent check it for null first.
     */
    private Member groupObject;
    private Balloon balloon;
    /**
     * Set to true in initObjects when the membership status is exactly "Admin"; no shown code sets
     * it back to false. It decides the options menu entries and the comments adapter's admin mode.
     */
    boolean isAdmin;
    LinearLayoutManager commentsLayoutManager;
    CommentsRecyclerAdapter commentsAdapter;
    FilesDownloadAbleRecyclerAdapter adapterFiles;
    /**
     * Created on first use and then reused; showActionDialog replaces its content view each time
     * so the delete button is bound to the comment that was tapped.
     */
    BottomSheetDialog singleNegativeActionBottomSheet;
    /**
     * True while a request for a further page of comments is in flight. callGetCommentsApi reads
     * it to decide between appending and replacing the list, and pullToRefresh and
     * onAnnouncementEvent clear it before reloading page one.
     */
    boolean isLoadMore;
    /**
     * The page size, sent to the comments request as a string ("20").
     */
    int top = 20;//Display 20 Records Per Page.
    /**
     * Created afresh by showAudioView for a locally stored audio attachment; any previous instance
     * is released first.
     */
    MediaPlayer audioPlayer;
    Handler seekHandler;
    /**
     * The group's full tag catalogue. It comes from the intent, may be null, and callGetTagsApi
     * replaces it; showTagsRecyclerView picks from it the tags whose ids the post lists.
     */
    private ArrayList<AnnouncementTag> announcementTagsArrayList;
    /**
     * 0 until the tags request has been started once, then 1. With 1, showTagsRecyclerView accepts
     * an empty catalogue and simply hides the tag row, so an empty server reply does not set off
     * another request. Example: the intent has no list, so the request runs and sets 1; the reply
     * is empty, the redraw sees attempts 1 and hides llTags.
     */
    private int getTagsAttempts = 0;
    /**
     * True when the screen opened from a comment notification or a comment event arrived. The next
     * first-page load then scrolls to the action buttons, clears the unseen-comment counters and
     * sets it back to false.
     */
    private boolean isCameFromCommentsEvents;
    /**
     * Only forwarded to the options menu builder in onCreate.
     */
    private boolean isFilterApplied;
    /**
     * Created together with mFacebookShareDialog in checkAndShowSocialShareFooter;
     * onActivityResult passes every result to it without a null check, so it must exist before any
     * result arrives.
     */
    private CallbackManager mFacebookCallbackManager;
    private ShareDialog mFacebookShareDialog;
    /**
     * Created anew each time a LinkedIn share starts; onActivityResult forwards results to it only
     * when it exists.
     */
    private LinkedInHelper mLinkedInHelper;
    private TwitterHelper mTwitterInHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the intent is read and the views are filled, so the status bar colour is in
        // place on the first frame.
        changeStatusBarColor(true);
        this.announcementData = getIntent().getParcelableExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA);
        this.groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
        // -1 when the caller did not pass a position. It goes to the options menu builder, and
        // postSendToTop resets it to -1.
        this.position = getIntent().getIntExtra("position", -1);
        // May be null. showTagsRecyclerView then fetches the tags instead of filtering this list.
        announcementTagsArrayList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST);;
        getTagsAttempts = 0;
        searchValue = getIntent().getStringExtra("searchValue");
        isCameFromCommentsEvents= getIntent().getBooleanExtra("onCommentClicked",false);
        isFilterApplied= getIntent().getBooleanExtra("isFilterApplied",false);
        // initViews hides every attachment container first, so that initObjects and the later
        // attachment setup can show exactly one of them.
        initViews();
        initObjects();
        setupRefreshLayout();
        ivMore.setVisibility(View.VISIBLE);
        // Built once, after initObjects has set isAdmin. The captured list is reused by the click
        // listener, so a later refresh of the post or the group does not change the entries
        // offered.
        final ArrayList<AppManager.DynamicBottomSheetMenuItem> menuItems = ca.menuItemForAnnoucementBottomSheet(announcementData,position, isFilterApplied, isAdmin, isNotSubGroupPost());
        if (menuItems.size()==0)
            ivMore.setVisibility(View.GONE);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsSheet(announcementData,menuItems);
            }
        });
    }

    /**
     * True only when the user is an admin or the author (identity compared case-insensitively with
     * postedBy) and the post's subgroup id is null. Example: an author viewing a post with
     * subgroup "s2" gets false; an admin viewing a post with no subgroup gets true. An empty
     * subgroup string counts as present here, because only null passes.
     */
    private boolean isNotSubGroupPost(){
        return  (isAdmin ||UserConfig.getInstance().getIdentity().equalsIgnoreCase(announcementData.getPostedBy())) && announcementData.getSubGroupId() == null;
    }


    /**
     * Dispatches on the tag of the chosen entry. "makePublic" and "editmetadata" both open the
     * metadata editor straight away, "makePrivate" asks the server to clear public visibility, and
     * "sendToTop" promotes the post; any other tag is ignored.
     */
    private void showOptionsSheet(AnnouncementData announcementData, ArrayList<AppManager.DynamicBottomSheetMenuItem> menuItems) {
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, menuItems, item -> {
            switch (item.getTag()) {
                case "makePublic":
                    callMetaDataIntent(announcementData);
                    break;
                case "makePrivate":
                    updatePrivatePublicVisibility(this.announcementData.getInstanceId(),false,announcementData);
                    break;
                case "sendToTop":
                    postSendToTop(this.announcementData);
                    break;
                case "editmetadata":
                    callMetaDataIntent(announcementData);
                    break;
            }
        });
    }



    /**
     * Opens the post editor in edit mode with the metadata flag set, passing the post, the group
     * and the current tag catalogue, which may still be null. Results are not awaited; this screen
     * catches up through refresh events or pullToRefresh.
     */
    private void callMetaDataIntent(AnnouncementData announcementData) {
        Intent i = new Intent(getApplicationContext(), CreatePostActivity.class);
        i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
        i.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
        i.putExtra("isEdit",true);
        i.putExtra("iseditMetadata",true);
        i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST,this.announcementTagsArrayList);
        startActivity(i);
    }

    /**
     * Progress stays visible until the server replies, whatever the reply is.
     */
    private void postSendToTop(AnnouncementData announcementData){
        showProgress();
        String SubGroup = groupObject.Idenedi;

        // Works out the target group. With no subgroup the plain group id is used. With a subgroup
        // and an empty userIdenedi it is groupId + "_" + subgroupId, and with a subgroup and a
        // non-empty userIdenedi it is userIdenedi on its own. Example: group "g1", subgroup "s2"
        // and userIdenedi "" give "g1_s2"; the same with userIdenedi "u9" gives "u9".
        String finalGroup = (!CommonObjects.testEmpty(announcementData.getSubGroupId())) ? (CommonObjects.testEmpty(announcementData.getUserIdenedi()))?groupObject.Idenedi + "_" + announcementData.getSubGroupId():(announcementData.getUserIdenedi()):SubGroup;

        // The callback does not look at the error or the response. It always clears the position
        // and posts a "refresh" event, which other screens can react to and which
        // onpostUpdateCallEvent here turns into pullToRefresh.
        GroupsManager.getInstance().postAnnouncementSendToTop(finalGroup,announcementData.getInstanceId(),(serviceType, responseException, responseBean) -> {
            this.position = -1;
            hideProgress();
            BusProvider.bus().post(new PostUpdateCallEvent("refresh",null));

        });
    }

    @Subscribe
    public void onpostUpdateCallEvent(PostUpdateCallEvent postUpdateCallEvent) {
        // Only the "refresh" status, compared case-insensitively, triggers a reload; other
        // statuses are ignored.
        if(postUpdateCallEvent.getEventStatus().equalsIgnoreCase(("refresh"))) {
            pullToRefresh();
        }
    }
    /**
     * Always hides progress and reloads the page when the server answers, success or not. When the
     * post has just been made public it goes on to open the metadata editor.
     */
    private void updatePrivatePublicVisibility(String instanceId,boolean isPublicalyVisible, AnnouncementData announcementData){
        showProgress();
        GroupsManager.getInstance().updatePrivatePublicVisibility(groupObject.Idenedi,instanceId,isPublicalyVisible,(serviceType, responseException, responseBean) -> {
            hideProgress();
            pullToRefresh();
            if (isPublicalyVisible){
                callMetaDataIntent(announcementData);
            }
        });
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_new_post_details));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

        llTechnadoptCont.setVisibility(View.GONE);
        flLinkPreview.setVisibility(View.GONE);
        llFileCont.setVisibility(View.GONE);
        llAudioCont.setVisibility(View.GONE);
        // llFileCont is hidden twice; the second call has no further effect.
        llFileCont.setVisibility(View.GONE);
        flMediaCont.setVisibility(View.GONE);
    }

    /**
     * Runs from onCreate and again each time fetchRefreshGroupData delivers new group data. Each
     * run rebuilds the header, the comment listeners and the comments adapter, and requests the
     * first page of comments again.
     */
    private void initObjects() {
        // The admin flag depends on the group membership status, so it must be set before
        // setupViews and setupCommentsAdapter read it.
        if (groupObject != null) {
            if (groupObject.GroupMembershipStatus.equals("Admin")) {
                this.isAdmin = true;
            }
        }
        setupViews();
        setupCommentView();
        // With no file attachments the slot shows, in order of preference, a topic card, a
        // material card, or a preview of the first URL in the message. Posts with attachments are
        // drawn later, when onResume has matched their downloads.
        if (announcementData.getAttachedFiles() == null || announcementData.getAttachedFiles().size() == 0) {
            TechnadoptTopicFileModel technadoptTopicFileModel = GroupsManager.getInstance().getTechnadoptDataFromAnnouncementData(announcementData);
            TechnadoptTopicModel technadoptTopicModel = GroupsManager.getInstance().getTechnadoptTopicDataFromAnnouncementData(announcementData);
            if (technadoptTopicModel != null) {
                showTechnadoptTopicView(technadoptTopicModel);
            } else if (technadoptTopicFileModel != null) {
                showTechnadoptMaterialView(technadoptTopicFileModel);
            } else {
                checkAndShowLinkPreView(announcementData.getMessage(), false);
            }

        }
        setupCommentsAdapter();
        //Check and get new comments when coming from a comment event
        if(isCameFromCommentsEvents)
            callGetAnnouncementDetailApi(getFinalGroupId(announcementData), announcementData.getInstanceId(), true);

        // The empty cursor asks for the first page, shown with the full-page loader.
        callGetCommentsApi("", true);
        if (getIntent().hasExtra(IdenediEnums.KEY_IS_CAME_FROM_PUSH)) {
            checkUnSeenAnnouncement();
        }
        // Runs on every open, so unseen-comment counters for this post are cleared whenever its
        // details are viewed.
        checkUnSeenCommentsNotification();
    }

    /**
     * Clears two unseen-comment records for this post. One is a per-group set of post ids stored
     * under the group id; the other is an object stored under the comment message-type key plus
     * the post id, whose count is zeroed and whose last notification is removed from the tray.
     * When the object exists, a result with the read flag is set. A later setResult from any
     * callback replaces that intent, so the flag reaches the caller only if no other result is set
     * afterwards.
     */
    private void checkUnSeenCommentsNotification() {
        if (announcementData == null) return;
        // Reads groupObject without a null check, so the group must be present by this point.
        Set<String> unSeenCommentsAnnouncementIds = preferencesHelper.getStringSetPreference(groupObject.Idenedi);
        if (unSeenCommentsAnnouncementIds != null && unSeenCommentsAnnouncementIds.size() > 0) {
            // The set is changed and then written back. Removing an id that is not in the set
            // leaves it unchanged, but it is still saved.
            unSeenCommentsAnnouncementIds.remove(announcementData.getInstanceId());
            preferencesHelper.setStringSetPreference(this.groupObject.Idenedi, unSeenCommentsAnnouncementIds);
        }
        String KEY_IDENEDI_UN_SEEN_ANNOUNCEMENT_COMMENT = IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT + announcementData.getInstanceId();
        UnSeenAnnouncementCommentData unSeenAnnouncementCommentData = preferencesHelper.getObjectByClass(KEY_IDENEDI_UN_SEEN_ANNOUNCEMENT_COMMENT, UnSeenAnnouncementCommentData.class);
        if (unSeenAnnouncementCommentData != null) {
            unSeenAnnouncementCommentData.setUnSeenAnnouncementCommentsCount(0);
            preferencesHelper.saveObject(KEY_IDENEDI_UN_SEEN_ANNOUNCEMENT_COMMENT, unSeenAnnouncementCommentData);
            PushNotificationsManager.getInstance().clearNotificationById(unSeenAnnouncementCommentData.getLastNotificationId());
            Intent intent = new Intent();
            intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_COMMENTS_READ, true);
            setResult(Activity.RESULT_OK, intent);
        }

    }

    /**
     * The spinner takes the theme's primary colour, and a pull gesture routes to pullToRefresh.
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(
                ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);

        mSwipeRefreshLayout.setOnRefreshListener(this::pullToRefresh);
    }

    /**
     * Offline, or without a post, the gesture only stops the spinner. Online, it resets paging,
     * reloads the group (whose observer re-runs initObjects and so reloads comments) and reloads
     * the post with tags included.
     */
    private void pullToRefresh() {
        if (isNetworkConnected && announcementData != null) {
            isLoadMore = false;
            // Refresh group data, including the user's membership
            fetchRefreshGroupData();
            callGetAnnouncementDetailApi(getFinalGroupId(announcementData), announcementData.getInstanceId(), false);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Redraws every header element, counter and toggle from announcementData. Every callback that
     * changes the post calls it, and each call also clears the comment box and hides the send
     * button.
     */
    private void setupViews() {
        String postedBy = this.announcementData.getPostedByDetails().getFullName();
        // A drawable of the author's initials is both the placeholder and the error image, so a
        // missing or failing profile picture still shows something.
        TextDrawable user_drawable = ca.getTextDrawable(CommonObjects.getNameInitials(postedBy));
        try {
            GlideApp.with(getApplicationContext())
                    .load(this.announcementData.getPostedByDetails().getProfileImageUrl())
                    .error(user_drawable)
                    .placeholder(user_drawable)
                    .into(ivGroup);
        } catch (Exception ex) {
        }

        // Blocked commenting removes the whole input row; the public-post check further down can
        // also hide it.
        if(this.announcementData.isCommentingBlocked()){
            llAddCommentCont.setVisibility(View.GONE);
        }else {
            llAddCommentCont.setVisibility(View.VISIBLE);
        }

        String date = "";


        // A localized default job title, used only when the post has no posted-by title.
        String title = (GroupsManager.getInstance().isLanguageAr()) ? "عضو" : "Member";
        if (!CommonObjects.testEmpty(announcementData.getPostedByTitle())) {
            title = announcementData.getPostedByTitle();
        }

        tvPostedBy.setText(postedBy);
        tvTitle.setText(title);

        //Searching Validation and change texts Colors for post by and POst title
        if (!CommonObjects.testEmpty(searchValue)) {
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            // Builds a span that highlights the search text inside the author name; the next block
            // does the same for the title.
            ca.PopulateName_Search(searchValue, postedBy, spannableBuilder,ca.getResourceColor(R.color.colorSearchHighlight));
            tvPostedBy.setText(new SpannableString(spannableBuilder));

            SpannableStringBuilder spannableBuilderForTitle = new SpannableStringBuilder();
            ca.PopulateName_Search(searchValue, title, spannableBuilderForTitle,ca.getResourceColor(R.color.colorSearchHighlight));
            tvTitle.setText(new SpannableString(spannableBuilderForTitle));
        }

        Date postedDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(this.announcementData.getPostedOn()));
        Date today = DateTimeUtils.nowUTC();

        // Format codes 1, 5 and 12 belong to CommonObjects.formatDate. If today and the posting
        // date render the same under code 1, code 5 is used; otherwise the code-12 form is used.
        String dateWithTime = CommonObjects.formatDate(12, postedDate);

        date = (CommonObjects.formatDate(1, today).equals(CommonObjects.formatDate(1, postedDate))) ? CommonObjects.formatDate(5, postedDate) : dateWithTime;

        tvTime.setText(date);

        String message = this.announcementData.getMessage();
        ibMoreOptions.setVisibility(View.GONE);
        if (CommonObjects.testEmpty(message)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setMarkDownText(message);
            // Searching Content of the post Text
            if (!CommonObjects.testEmpty(searchValue))
                tvContent.setMarkDownText(String.valueOf(ca.highlightEveryOccurrence(searchValue,message, ca.getResourceColor(R.color.colorSearchHighlight))));

            // Linkify runs on the markdown view, and every tapped link goes to GroupsManager;
            // returning true marks the click as handled so the default link action does not also
            // run.
            BetterLinkMovementMethod.linkify(Linkify.ALL, tvContent).setOnLinkClickListener((tv, url) -> {
                GroupsManager.getInstance().onLinkClicked(url, PostDetailsActivity.this);
                return true;
            });
        }
        tvPostedFor.setVisibility(View.GONE);

        btnSendComment.setVisibility(View.INVISIBLE);
        etComment.setText("");
        // Zero or negative counts show as "0"; the like count below follows the same rule.
        // Example: a likes value of -1 after an unlike race renders as "0".
        if (this.announcementData.getNumberOfComments() > 0) {
            String comments_count = String.valueOf(this.announcementData.getNumberOfComments());
            tvComments.setText(comments_count);
        } else {
            tvComments.setText("0");
        }

        String likes_count = (this.announcementData.getLikes() > 0) ? String.valueOf(this.announcementData.getLikes()) : "0";
        tvLike.setText(likes_count);
        if (this.announcementData.isLikedByMe()) {
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_filled_green, 0, 0, 0);
        } else {
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_outlined_green, 0, 0, 0);
        }

        if (this.announcementData.isListenedByMe()) {
            ibFollow.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_follow_filled_green));
        } else {
            ibFollow.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_follow_outlined_green));
        }

        // Only public posts are checked here; a private post is always shown with its full
        // controls. Membership means a status of exactly "Member" or "Admin".
        if (this.announcementData.isPublic()) {
            boolean isMember = (groupObject.GroupMembershipStatus.equals("Member") ||
                    groupObject.GroupMembershipStatus.equals("Admin"));
            // Logged-in users who are not members only get a read-only view
            boolean isGuestOrMember = UserConfig.getInstance().isGuestLogIn() || isMember;
            // Guests keep the buttons, because the click handler sends them to the login prompt
            // instead.
            if (!isGuestOrMember) {
                tvLike.setVisibility(View.GONE);
                ibFollow.setVisibility(View.GONE);
                tvComments.setClickable(false);
                tvComments.setFocusable(false);
                llAddCommentCont.setVisibility(View.GONE);
            }
        }


        // Redraws the tags on every refresh of the post and may start a tags request when the
        // catalogue is missing.
        showTagsRecyclerView();


        checkAndShowSocialShareFooter();
    }

    /**
     * Creates the Facebook callback manager and share dialog only once; since setupViews calls
     * this during onCreate, they exist before onActivityResult can be called. The footer and its
     * ticks are then reset and shown again only for public posts.
     */
    private void checkAndShowSocialShareFooter() {
        if (mFacebookCallbackManager == null && mFacebookShareDialog == null) {
            mFacebookCallbackManager = CallbackManager.Factory.create();
            mFacebookShareDialog = new ShareDialog(this);
        }
        llSocialShareFooter.setVisibility(View.GONE);
        ivFbSharedTick.setVisibility(View.GONE);
        ivLinkedInSharedTick.setVisibility(View.GONE);
        ivTwitterSharedTick.setVisibility(View.GONE);

        if (announcementData.isPublic()) {
            llSocialShareFooter.setVisibility(View.VISIBLE);
            // A tick appears for each network listed in sharedByMeOn. Instagram and other types
            // have no tick in the footer and are skipped by the switch.
            for (AnnouncementData.SocialMediaType type : announcementData.getSharedByMeOn()) {
                switch (type) {
                    case Facebook:
                        ivFbSharedTick.setVisibility(View.VISIBLE);
                        break;
                    case Twitter:
                        ivTwitterSharedTick.setVisibility(View.VISIBLE);
                        break;
                    case LinkedIn:
                        ivLinkedInSharedTick.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Only the first URL found in the message is previewed. A cached preview is drawn at once;
     * otherwise, when online, the preview is fetched and the cache is read again in the callback.
     * Offline with no cache entry, nothing is shown.
     */
    private void checkAndShowLinkPreView(String message, boolean isForTechnadopt) {
        if (CommonObjects.testEmpty(message)) return;
        ArrayList<String> matchedUrls = SearchUrls.matches(message);
        if (matchedUrls == null || matchedUrls.size() == 0) {
            return;
        }
        String url = matchedUrls.get(0);
        if (LinkPreviewManager.sharedInstance().getmLinkPreviewCache().hasURLInMemoryCache(url)) {
            LinkMetaDataModel linkMetaDataModel = LinkPreviewManager.sharedInstance().getmLinkPreviewCache().getLinkMetaDataModelFromMemoryCache(url);
            if (linkMetaDataModel != null) {
                showLinkPreviewViaMetaData(linkMetaDataModel, isForTechnadopt);
            }
            // Returns even when the cache reports the URL but yields no model, so no network fetch
            // is attempted in that case.
            return;
        } else if (isNetworkConnected) {
            LinkPreviewManager.sharedInstance().getLinkPreviewByUrl(url, new LinkPreviewManager.ILinkPreviewCachedCallBack() {
                @Override
                public void onSuccess(String url) {
                    if (LinkPreviewManager.sharedInstance().getmLinkPreviewCache().hasURLInMemoryCache(url)) {
                        LinkMetaDataModel linkMetaDataModel = LinkPreviewManager.sharedInstance().getmLinkPreviewCache().getLinkMetaDataModelFromMemoryCache(url);
                        if (linkMetaDataModel != null) {
                            showLinkPreviewViaMetaData(linkMetaDataModel, isForTechnadopt);
                        }
                    }
                }

            });
        }
    }

    /**
     * Draws a preview card from cached metadata. Without a final URL nothing changes. The final
     * URL is stored as the card's tag, which the click handler opens. The image area appears only
     * for a valid image URL and disappears again if Glide fails to load it.
     */
    private void showLinkPreviewViaMetaData(LinkMetaDataModel linkMetaDataModel, boolean isForTechnadopt) {
        if (linkMetaDataModel == null || CommonObjects.testEmpty(linkMetaDataModel.getFinalUrl())) {
            return;
        }
        this.llTechnadoptCont.setVisibility(View.GONE);
        this.llAudioCont.setVisibility(View.GONE);
        this.llFileCont.setVisibility(View.GONE);
        this.flMediaCont.setVisibility(View.GONE);
        this.flLinkPreview.setVisibility(View.VISIBLE);
        this.pbPreviewLoading.setVisibility(View.GONE);

        this.llLinkPreviewContent.setVisibility(View.VISIBLE);
        this.flPreviewImageViewCont.setVisibility(View.GONE);
        this.tvPreviewTitle.setText(linkMetaDataModel.getTitle());
        this.tvPreviewDesc.setText(linkMetaDataModel.getDescription());
        this.flLinkPreview.setTag(linkMetaDataModel.getFinalUrl());
        this.ivTechnadopLinkPreview.setVisibility(GONE);
        // For material previews the media type is forced to "video" so the play icon appears, and
        // a missing preview image falls back to the material's default thumbnail.
        if (isForTechnadopt) {
            linkMetaDataModel.setMediaType("video");
            // apply the logic to get Technadopt file by url and update the text and thumbnail url if not set before

            TechnadoptTopicFileModel technadoptTopicFileModel = getTechnadoptDataForLinkPreviewByUrl(linkMetaDataModel.getFinalUrl());
            if (technadoptTopicFileModel != null) {
                tvPreviewTitle.setText(technadoptTopicFileModel.getVideoTitle());
                if (CommonObjects.testEmpty(linkMetaDataModel.getImageUrl())) {
                    linkMetaDataModel.setImageUrl(technadoptTopicFileModel.getDefaultThumbnail());
                }
            }
            this.ivTechnadopLinkPreview.setVisibility(View.VISIBLE);
        }
        String imageUrl = linkMetaDataModel.getImageUrl();
        if (!CommonObjects.isValidUrl(imageUrl)) {
            return;
        }
        this.flPreviewImageViewCont.setVisibility(View.VISIBLE);
        // The media type is read here without a null check; any type containing "video" shows the
        // play overlay.
        boolean isVideo = linkMetaDataModel.getMediaType().contains("video");
        if (isVideo) {
            ivLinkPreviewVideoIcon.setVisibility(View.VISIBLE);
        } else {
            ivLinkPreviewVideoIcon.setVisibility(View.GONE);
        }

        Drawable placeholder = ca.getResourceDrawable(R.drawable.img_loading_high_rez);
        GlideApp.with(getApplicationContext()).load(imageUrl).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                flPreviewImageViewCont.setVisibility(GONE);
                // Returning false from both listener methods lets Glide carry on and apply its own
                // error or result to the target view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                flPreviewImageViewCont.setVisibility(View.VISIBLE);

                return false;
            }
        }).into(ivLinkPreview);
    }

    /**
     * Returns "" for a null model or an empty video URL, so callers only need an empty check.
     */
    private String getTechnadopVideoUrlIfHave(TechnadoptTopicFileModel technadoptTopicFileModel) {
        if (technadoptTopicFileModel == null || CommonObjects.testEmpty(technadoptTopicFileModel.getVideoURL()))
            return "";
        return technadoptTopicFileModel.getVideoURL();
    }

    /**
     * Returns the material model derived from the current post, or null when the post carries
     * none; the URL comparison does not change what is returned.
     */
    private TechnadoptTopicFileModel getTechnadoptDataForLinkPreviewByUrl(String finalUrl) {
        TechnadoptTopicFileModel technadoptTopicFileModel = GroupsManager.getInstance().getTechnadoptDataFromAnnouncementData(announcementData);
        if (technadoptTopicFileModel != null) {
            String videoUrl = getTechnadopVideoUrlIfHave(technadoptTopicFileModel);
            if (!CommonObjects.testEmpty(videoUrl) && videoUrl.equals(finalUrl)) {
                // Same video url, nothing to change
            }
        }
        return technadoptTopicFileModel;
    }

    /**
     * Fills the shared material card with a topic: the topic name as title, the description in the
     * size slot (hidden when empty) and the topic image when it has a URL. The model goes in the
     * card's tag, which the click handler hands to GroupsManager.
     */
    private void showTechnadoptTopicView(TechnadoptTopicModel technadoptTopicModel) {
        flMediaCont.setVisibility(GONE);
        llFileCont.setVisibility(GONE);
        flLinkPreview.setVisibility(GONE);
        llAudioCont.setVisibility(View.GONE);
        llTechnadoptCont.setVisibility(View.VISIBLE);
        ibTechnadoptClose.setVisibility(GONE);
        String fileTitle = (!CommonObjects.testEmpty(technadoptTopicModel.getTopicName()) ? technadoptTopicModel.getTopicName() : "");
        String url = (!CommonObjects.testEmpty(technadoptTopicModel.getWebsiteUrl()) ? technadoptTopicModel.getWebsiteUrl() : "");
        String fileSize = technadoptTopicModel.getTopicDescription();
        tvTechnadoptFileName.setText(fileTitle);
        tvTechnadoptFileSize.setVisibility(GONE);
        if (!CommonObjects.testEmpty(fileSize)) {
            tvTechnadoptFileSize.setVisibility(View.VISIBLE);
            tvTechnadoptFileSize.setText(fileSize);
        }
        llTechnadoptCont.setTag(technadoptTopicModel);

        flTopicImageCont.setVisibility(GONE);
        ivTopicAttachmentVideoIcon.setVisibility(GONE);
        if (!CommonObjects.testEmpty(technadoptTopicModel.getImageUrl())) {
            flTopicImageCont.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(technadoptTopicModel.getImageUrl()).into(ivTopicImage);
        }
    }

    /**
     * Fills the material card in one of three ways. For "blog" or "webinar" types it uses the
     * name, size and download URL. With an empty size the item is treated as a video: its title,
     * no size text, and the default thumbnail with a play icon. Otherwise the title is name + "."
     * + extension. Example: name "guide", extension "pdf" and size "2 MB" give "guide.pdf" with "2
     * MB" beneath.
     */
    private void showTechnadoptMaterialView(TechnadoptTopicFileModel technadoptTopicFileModel) {
        ibTechnadoptClose.setVisibility(GONE);
        flMediaCont.setVisibility(GONE);
        llFileCont.setVisibility(GONE);
        flLinkPreview.setVisibility(GONE);
        llAudioCont.setVisibility(View.GONE);
        llTechnadoptCont.setVisibility(View.VISIBLE);
        String fileTitle;
        String fileSize;
        String url;
        boolean isForVideoThumbnail = false;
        if (technadoptTopicFileModel.getFileType().equals("blog") || technadoptTopicFileModel.getFileType().equals("webinar")) {
            fileTitle = technadoptTopicFileModel.getName();
            fileSize = technadoptTopicFileModel.getFileSize();
            url = technadoptTopicFileModel.getDownloadURL();
        } else if (CommonObjects.testEmpty(technadoptTopicFileModel.getFileSize())) {
            isForVideoThumbnail = true;
            fileTitle = technadoptTopicFileModel.getVideoTitle();
            fileSize = "";
            url = technadoptTopicFileModel.getVideoURL();
        } else {
            fileSize = technadoptTopicFileModel.getFileSize();
            fileTitle = technadoptTopicFileModel.getName() + "." + technadoptTopicFileModel.getFileExtension();
            url = technadoptTopicFileModel.getDownloadURL();
        }

        tvTechnadoptFileName.setText(fileTitle);
        tvTechnadoptFileSize.setVisibility(GONE);
        if (!CommonObjects.testEmpty(fileSize)) {
            tvTechnadoptFileSize.setVisibility(View.VISIBLE);
            tvTechnadoptFileSize.setText(fileSize);
        }

        // The click handler reads this tag to open the item, so it must be set on every path
        // through this method.
        llTechnadoptCont.setTag(technadoptTopicFileModel);
        flTopicImageCont.setVisibility(GONE);
        ivTopicAttachmentVideoIcon.setVisibility(GONE);
        if (isForVideoThumbnail && !CommonObjects.testEmpty(technadoptTopicFileModel.getDefaultThumbnail())) {
            flTopicImageCont.setVisibility(View.VISIBLE);
            ivTopicAttachmentVideoIcon.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(technadoptTopicFileModel.getDefaultThumbnail()).into(ivTopicImage);
        }

    }

    /**
     * Shows the tags the post refers to. With no tag ids the row is hidden. When a catalogue
     * exists (or has been fetched once) it is filtered by the post's tag ids into a new flexbox
     * adapter; otherwise the catalogue is requested and this method runs again from the response.
     */
    private void showTagsRecyclerView() {
        llTags.setVisibility(GONE);
        if (announcementData.getTagIds() == null || announcementData.getTagIds().size() == 0) {
            llTags.setVisibility(GONE);
            return;
        }
        if (this.announcementTagsArrayList != null && (this.announcementTagsArrayList.size() != 0 || getTagsAttempts != 0)) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvTags.setLayoutManager(layoutManager);
            AnnouncementsTagsHRVAdapter adapter = new AnnouncementsTagsHRVAdapter();
            rvTags.setAdapter(adapter);
            ArrayList<AnnouncementTag> announcementTags = new ArrayList<>();
            for (AnnouncementTag announcementTag : announcementTagsArrayList) {
                // Tags are matched on instance id, and catalogue order is kept. Example: catalogue
                // [A, B, C] and post ids {C, A} show A then C.
                if (announcementData.getTagIds().contains(announcementTag.getInstanceId())) {
                    announcementTags.add(announcementTag);
                }
            }
            if (announcementTags.size() > 0) {
                llTags.setVisibility(View.VISIBLE);
                adapter.setRefreshList(announcementTags);
            }
            else
                llTags.setVisibility(GONE);

        } else {
            callGetTagsApi();
            // Set after the request starts; the response calls back into this method, and the flag
            // lets an empty reply be accepted instead of triggering another request.
            getTagsAttempts = 1;
        }
    }


    /**
     * Wires the comment input: guests are sent to login, the send button posts, and the send
     * button shows only while there is text.
     */
    private void setupCommentView() {

        etComment.setOnTouchListener((v, event) -> {
            // Consuming the touch-up event stops the keyboard from opening for a guest.
            if (event.getAction() == MotionEvent.ACTION_UP && UserConfig.getInstance().isGuestLogIn()) {
                onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                return true;
            }
            return false;
        });

        // Posting fires on the touch-up event, and returning false lets normal touch handling
        // continue. The @OnClick switch has no case for this button, so this listener is the only
        // path. The button is invisible, and so cannot be touched, while the box is empty.
        btnSendComment.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                callPostCommentApi(CommonObjects.getEditTextValue(etComment), false);
            }

            return false;
        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read again from the EditText instead of s; whitespace-only text
                // shows or hides the button according to CommonObjects.testEmpty.
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etComment))) {
                    btnSendComment.setVisibility(View.INVISIBLE);
                } else {
                    btnSendComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A new adapter is built on every initObjects run, replacing the previous list until the
     * comments request fills it again.
     */
    private void setupCommentsAdapter() {
        commentsAdapter = new CommentsRecyclerAdapter(this, new CommentsRecyclerAdapter.AdapterListener() {
            @Override
            public void onMoreClicked(int position, CommentsData commentsData) {
                showActionDialog(commentsData.getCommentId(), position);
            }
        });


        commentsLayoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(commentsLayoutManager);
        rvComments.setNestedScrollingEnabled(false);


        commentsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }
        });

        commentsAdapter.setAdmin(isAdmin);
        // Non-admins in groups whose member list is visible to admins only get the adapter in
        // incognito mode. A missing settings object leaves it off.
        if (!isAdmin && groupObject != null && groupObject.GroupSettings != null && groupObject.GroupSettings.MemberListVisibility.equals("AdminOnly")) {
            commentsAdapter.setIncognito(true);
        }
        rvComments.setAdapter(commentsAdapter);

    }


    /**
     * Opens a one-action sheet for deleting the tapped comment. The sheet's built-in container is
     * made transparent so the inflated layout's own background shows. requireNonNull throws if the
     * dialog has no window or the container id is missing.
     */
    private void showActionDialog(final String commentId, final int itemPosition) {
        if (singleNegativeActionBottomSheet == null) {
            singleNegativeActionBottomSheet = new BottomSheetDialog(this);
        }
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_single_negative_action, null);
        singleNegativeActionBottomSheet.setContentView(sheetView);
        FrameLayout bottomSheet = Objects.requireNonNull(singleNegativeActionBottomSheet.getWindow()).findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet).setBackgroundResource(android.R.color.transparent);
        Button btnDeleteComment = sheetView.findViewById(R.id.btnNegativeAction);
        btnDeleteComment.setText(ca.getResourceString(R.string.action_delete));
        btnDeleteComment.setOnClickListener(l -> {
            callDeleteCommentApi(commentId, itemPosition);
            singleNegativeActionBottomSheet.dismiss();
        });
        View btnCancel = sheetView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(l -> singleNegativeActionBottomSheet.dismiss());
        // The reused dialog may already be showing with older content; it is shown only when it is
        // not, and the new content replaces the old one either way.
        if (!singleNegativeActionBottomSheet.isShowing()) {
            singleNegativeActionBottomSheet.show();
        }
    }

    /**
     * Installs a scroll listener that asks for the next page when the user scrolls down to the
     * bottom. Example: content 3000 px tall in a 1000 px viewport triggers once scrollY reaches
     * 2000 while moving down. The last loaded comment's id is the cursor. It is reinstalled after
     * every first-page load, replacing the previous listener.
     */
    private void setupLoadMore() {
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                        scrollY > oldScrollY) {

                    if (isNetworkConnected) {
                        if (commentsAdapter != null && commentsAdapter.getItemCount() > 0) {
                            // The isLoadMore flag keeps one page request in flight at a time; it
                            // is cleared when a later page arrives, by a refresh or a comment
                            // event, so while it stays true later scrolls ask for nothing.
                            if (!isLoadMore) {
                                isLoadMore = true;
                                callGetCommentsApi(commentsAdapter.getData(commentsAdapter.getItemCount() - 1).getCommentId(), false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Smooth-scrolls so the child's top lines up with the top of the scroll view, using its offset
     * summed through all its ancestors.
     */
    private void scrollToView(final NestedScrollView mainScrollView_,
                              final View childView_) {
        final Point childPoint = new Point();
        getDeepChildOffset(mainScrollView_, childView_.getParent(),
                childView_, childPoint);

        mainScrollView_.smoothScrollTo(0, childPoint.y);
    }

    /**
     * Adds child.left and child.top, then recurses with the parent as the new child until the
     * parent is mainParent. Example: a view at top 40 inside a layout at top 300 directly under
     * the scroll view gives y = 340. Every ancestor up to mainParent must be a ViewGroup, and
     * mainParent must be one of them.
     */
    private void getDeepChildOffset(final ViewGroup mainParent,
                                    final ViewParent parent, final View child, final Point accumulatedOffset) {
        final ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Matches downloads already known to the download manager for this group to the post's
     * attachments, then redraws the attachment slot and adds the listener for later download
     * events.
     */
    @Override
    public void onResume() {
        super.onResume();
        String key = groupObject.Idenedi;

        // Downloads are grouped by the hash of the group id, the same key onAttachmentClicked uses
        // when it enqueues requests.
        FetchManager.getInstance().getmFetch().getDownloadsInGroup(key.hashCode(), list -> {
            final List<Download> downloads = new ArrayList<>(list);
            // Sorted oldest first. An attachment without a download takes the first one whose URL
            // matches; after that it is matched only by id. Example: two downloads of the same URL
            // created at t1 and t2 leave the attachment bound to the t1 download.
            Collections.sort(downloads, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
            for (Download download : downloads) {
                if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0) {
                    ArrayList<Attachment> attachedFiles = announcementData.getAttachedFiles();
                    for (int i = 0; i < attachedFiles.size(); i++) {
                        if (announcementData.getAttachedFiles().get(i).download == null) {
                            if (announcementData.getAttachedFiles().get(i).getDownloadUrl().equals(download.getUrl())) {
                                this.announcementData.getAttachedFiles().get(i).download = download;
                            }
                        } else {
                            if (attachedFiles.get(i).download.getId() == download.getId()) {
                                this.announcementData.getAttachedFiles().get(i).download = download;
                            }
                        }
                    }
                }
            }
            // The callback can arrive after the activity has started finishing; redrawing is
            // skipped then.
            if (!PostDetailsActivity.this.isFinishing()) {
                setupAttachmentViews();
            }
        }).addListener(fetchListener);
    }

    /**
     * Forwards every download event to refreshAttachmentUi; added in onResume and removed in
     * onPause.
     */
    final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(@NotNull Download download) {
            super.onAdded(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onCompleted(@NotNull Download download) {
            super.onCompleted(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            super.onError(download, error, throwable);
            refreshAttachmentUi(download);
        }

        @Override
        public void onPaused(@NotNull Download download) {
            super.onPaused(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            refreshAttachmentUi(download);
        }

        @Override
        public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
            super.onQueued(download, waitingOnNetwork);
            refreshAttachmentUi(download);
        }

        @Override
        public void onResumed(@NotNull Download download) {
            super.onResumed(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
            refreshAttachmentUi(download);
        }

        @Override
        public void onWaitingNetwork(@NotNull Download download) {
            super.onWaitingNetwork(download);
            refreshAttachmentUi(download);
        }
    };

    /**
     * Deleted and removed downloads are ignored. With a single video or audio attachment the
     * event's download is stored on that attachment and the whole slot is redrawn. Every other
     * case goes to the files adapter, and if that adapter was never created (for example for a
     * single image) the event has no effect.
     */
    private void refreshAttachmentUi(Download download) {
        if (download == null) return;

        switch (download.getStatus()) {
            case DELETED:
            case REMOVED:
                break;
            default:
                if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0) {
                    if (announcementData.getAttachedFiles().size() == 1) {
                        switch (announcementData.getAttachedFiles().get(0).getContentType()) {
                            case "video/mp4":
                            case "audio/mpeg":
                            case "audio/wav":
                                announcementData.getAttachedFiles().get(0).download = download;
                                setupAttachmentViews();
                                break;
                            default:
                                if (this.adapterFiles != null) {
                                    adapterFiles.updateDownload(download);
                                }
                                break;
                        }
                    } else {
                        if (this.adapterFiles != null) {
                            adapterFiles.updateDownload(download);
                        }
                    }
                }
                break;
        }
    }


    /**
     * The first attachment's content type decides the layout: "image/jpeg" shows the image,
     * "video/mp4" the video tile, the two audio types the voice player, anything else the file
     * list. Example: [video/mp4, application/pdf] shows only the video tile. The file list is the
     * only view that shows more than one attachment.
     */
    private void setupAttachmentViews() {
        if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0) {
            this.llTechnadoptCont.setVisibility(View.GONE);
            llFileCont.setVisibility(View.GONE);
            llAudioCont.setVisibility(View.GONE);
            llFileCont.setVisibility(View.GONE);
            flMediaCont.setVisibility(View.GONE);
            ArrayList<Attachment> attachments = announcementData.getAttachedFiles();
            switch (attachments.get(0).getContentType()) {
                case "image/jpeg":
                    showImageView();
                    break;
                case "video/mp4":
                    showVideoView();
                    break;
                case "audio/wav":
                case "audio/mpeg":
                    showAudioView();
                    break;
                default:
                    showFilesView();
                    break;
            }
        }
    }

    private void showImageView() {
        this.llTechnadoptCont.setVisibility(View.GONE);
        this.llAudioCont.setVisibility(View.GONE);
        this.llFileCont.setVisibility(View.GONE);
        this.flMediaCont.setVisibility(View.VISIBLE);
        this.ibVideoPlay.setVisibility(View.GONE);
        this.ivAttached.setVisibility(View.VISIBLE);
        this.ivAlphaOverlay.setVisibility(View.GONE);
        this.progressBarMedia.setVisibility(View.GONE);
        this.circularProgressBarMedia.setVisibility(View.GONE);
        Attachment attachment = announcementData.getAttachedFiles().get(0);
        // The attachment is kept as the frame's tag, alongside the click routing through
        // onAttachmentClicked.
        this.flMediaCont.setTag(attachment);
        Drawable placeholder = ca.getResourceDrawable(R.drawable.img_loading);
        GlideApp.with(this).load(attachment.getDownloadUrl()).placeholder(placeholder).error(placeholder).into(ivAttached);
    }


    /**
     * Draws the video tile. A locally stored file gets the play icon; otherwise the download icon
     * is shown and the current download status can replace it with a progress indicator. Paused or
     * failed downloads keep the download icon.
     */
    private void showVideoView() {
        this.llTechnadoptCont.setVisibility(View.GONE);
        this.llAudioCont.setVisibility(View.GONE);
        this.llFileCont.setVisibility(View.GONE);
        this.flMediaCont.setVisibility(View.VISIBLE);
        this.ibVideoPlay.setVisibility(View.VISIBLE);
        this.ivAttached.setVisibility(View.VISIBLE);
        this.ivAlphaOverlay.setVisibility(View.VISIBLE);
        this.progressBarMedia.setVisibility(View.GONE);
        this.circularProgressBarMedia.setVisibility(View.GONE);
        Attachment attachment = announcementData.getAttachedFiles().get(0);
        GlideApp.with(this).load(attachment.getDownloadUrl()).into(ivAttached);
        if (attachment.isFileExistLocally()) {
            ibVideoPlay.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_video_play_white));
        } else {
            ibVideoPlay.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_video_download));
            if (attachment.download != null) {
                Download download = attachment.download;
                switch (download.getStatus()) {
                    case QUEUED:
                    case ADDED:
                        this.ibVideoPlay.setVisibility(View.GONE);
                        this.progressBarMedia.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOADING:
                        this.ibVideoPlay.setVisibility(View.GONE);
                        this.circularProgressBarMedia.setVisibility(View.VISIBLE);
                        this.circularProgressBarMedia.setProgress(download.getProgress());
                        // While downloading, the thumbnail is cleared so that the circular
                        // progress bar stands on an empty tile.
                        this.ivAttached.setImageBitmap(null);
                        break;
                    case COMPLETED:
                        ibVideoPlay.setVisibility(View.VISIBLE);
                        this.progressBarMedia.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Draws the voice player. For a locally stored file it builds a new MediaPlayer from the file,
     * sets the duration and starts the position updates. Because download events redraw this view,
     * any earlier player is released and the pending position updates are removed first.
     */
    private void showAudioView() {
        this.llTechnadoptCont.setVisibility(View.GONE);
        this.flMediaCont.setVisibility(View.GONE);
        this.llFileCont.setVisibility(View.GONE);
        this.llAudioCont.setVisibility(View.VISIBLE);
        this.ibAudioPlay.setVisibility(View.VISIBLE);
        this.progressBarVoice.setVisibility(View.GONE);
        this.circularProgressBarVoice.setVisibility(View.GONE);
        Attachment attachment = announcementData.getAttachedFiles().get(0);
        if (attachment.isFileExistLocally()) {
            ibAudioPlay.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_attach_voice_play));
            try {
                if (seekHandler != null) {
                    seekHandler.removeCallbacks(run);
                }
                if (audioPlayer != null) {
                    audioPlayer.release();
                    audioPlayer = null;
                }
                seekHandler = new Handler();
                // MediaPlayer.create returns null when the file cannot be prepared; the following
                // getDuration then throws, and the catch below logs it and leaves the player
                // unset.
                audioPlayer = MediaPlayer.create(this, Uri.fromFile(attachment.getFileStreamPath()));
                seekBarAudioPlayer.setOnTouchListener((v, event) -> true);
                seekBarAudioPlayer.setMax(audioPlayer.getDuration());
                tvAudioDuration.setText(CommonObjects.getHumanReadableDuration(audioPlayer.getDuration()));
                // On completion the icon goes back to play and the bar to zero; the player itself
                // is kept for the next start.
                audioPlayer.setOnCompletionListener(mp -> {
                    ibAudioPlay.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_attach_voice_play));
                    seekBarAudioPlayer.setProgress(0);
                });
                seekUpdation();
            } catch (Exception ex) {
                AppLogger.INSTANCE.e("Audio Error", ex.toString());
            }
        } else {
            ibAudioPlay.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_download_file));
        }

        // Download status is checked even for local files, so a completed file still shows the
        // plain play button while a new queued or running download shows progress instead.
        if (attachment.download != null) {
            Download download = attachment.download;
            switch (download.getStatus()) {
                case QUEUED:
                case ADDED:
                    this.ibAudioPlay.setVisibility(View.GONE);
                    this.progressBarVoice.setVisibility(View.VISIBLE);
                    break;
                case DOWNLOADING:
                    this.ibAudioPlay.setVisibility(View.GONE);
                    this.circularProgressBarVoice.setVisibility(View.VISIBLE);
                    this.circularProgressBarVoice.setProgress(download.getProgress());
                    break;
                case COMPLETED:
                    break;
            }
        }
    }


    /**
     * Kept in a field so that showAudioView can remove exactly this callback from the handler.
     */
    Runnable run = this::seekUpdation;

    /**
     * Copies the player position to the seek bar and counter, then posts itself again with no
     * delay, so it repeats on every pass of the main loop until its callback is removed. It needs
     * both audioPlayer and seekHandler set.
     */
    public void seekUpdation() {
        seekBarAudioPlayer.setProgress(audioPlayer.getCurrentPosition());
        seekHandler.post(run);
        tvAudioCounter.setText(CommonObjects.getHumanReadableDuration(audioPlayer.getCurrentPosition()));
    }

    /**
     * Stops audio playback and detaches the download listener so background download events do not
     * redraw this screen; onResume attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        FetchManager.getInstance().removeFetchListener(fetchListener);
    }

    /**
     * The adapter and list are set up only the first time. Later calls just toggle container
     * visibility, and progress reaches rows through updateDownload. Change animations are off so
     * that frequent progress updates do not make the rows flash.
     */
    private void showFilesView() {
        this.llTechnadoptCont.setVisibility(View.GONE);
        this.flMediaCont.setVisibility(View.GONE);
        this.llAudioCont.setVisibility(View.GONE);
        this.llFileCont.setVisibility(View.VISIBLE);
        if (adapterFiles == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvAttachedFiles.setLayoutManager(layoutManager);
            rvAttachedFiles.setHasFixedSize(true);
            rvAttachedFiles.setNestedScrollingEnabled(false);
            ((SimpleItemAnimator) rvAttachedFiles.getItemAnimator()).setSupportsChangeAnimations(false);

            adapterFiles = new FilesDownloadAbleRecyclerAdapter();
            adapterFiles.setGroupId(this.groupObject.Idenedi);
            rvAttachedFiles.setAdapter(adapterFiles);
            adapterFiles.setRefreshList(announcementData.getAttachedFiles());
        }
    }

    /**
     * Handles a tap on the single attachment; it expects at least one attachment, which holds
     * whenever an attachment view is visible. Images open the viewer by URL. Local videos open the
     * player with the file path and the share URL. Local audio toggles play and pause. A missing
     * file is resumed when its download is paused or running, and otherwise a new request is
     * queued in this group's download group.
     */
    public void onAttachmentClicked() {
        if (announcementData.getAttachedFiles().size() > 1) {
            return; // Only a single attachment is handled here
        } else {
            Attachment attachment = announcementData.getAttachedFiles().get(0);
            Intent intent;
            switch (attachment.getContentType()) {
                case "image/jpeg":
                    intent = new Intent(getApplicationContext(), ImageViewActivity.class);
                    intent.putExtra(IdenediEnums.KEY_IMAGE_URL, attachment.getDownloadUrl());
                    startActivity(intent);
                    break;
                case "video/mp4":
                    if (attachment.isFileExistLocally()) {
                        intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                        intent.putExtra("videoUrl",attachment.getFileStreamPath().getAbsolutePath());
                        intent.putExtra("videoShareUrl",attachment.getDownloadUrl());
                        startActivity(intent);
                    } else {
                        if (attachment.download != null){
                            Download download = attachment.download;
                            switch (download.getStatus()) {
                                case PAUSED:
                                case DOWNLOADING:
                                    FetchManager.getInstance().resume(download.getId());
                                    break;
                                default:
                                    // Any other status, such as failed or completed without a
                                    // local file, queues a fresh request to the same local path.
                                    Request request = FetchManager.getInstance().getRequestByGroup(this.groupObject.Idenedi.hashCode(),attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                    break;
                            }
                        }
                        else {
                            Request request = FetchManager.getInstance().getRequestByGroup(this.groupObject.Idenedi.hashCode(),attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                            FetchManager.getInstance().enqueueRequest(request);
                        }
                    }
                    break;
                case "audio/mpeg":
                case "audio/wav":
                    if (!attachment.isFileExistLocally()) {
                        if (attachment.download != null){
                            Download download = attachment.download;
                            switch (download.getStatus()) {
                                case PAUSED:
                                case DOWNLOADING:
                                    FetchManager.getInstance().resume(download.getId());
                                    break;
                                default:
                                    Request request = FetchManager.getInstance().getRequestByGroup(this.groupObject.Idenedi.hashCode(),attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                    break;
                            }
                        }
                        else {
                            Request request = FetchManager.getInstance().getRequestByGroup(this.groupObject.Idenedi.hashCode(),attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                            FetchManager.getInstance().enqueueRequest(request);
                        }
                    } else {
                        if (audioPlayer != null) {
                            if (audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                                ibAudioPlay.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_attach_voice_play));
                            } else {
                                audioPlayer.start();
                                ibAudioPlay.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_attach_voice_pause));
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the public share URL for the post, fetches the post's title, description and image
     * for the link's social preview, then asks Firebase Dynamic Links for a short link and routes
     * it by medium. Codes 0 Facebook, 1 LinkedIn, 2 Twitter and 5 Instagram go to
     * onSocialShareClicked; CHAT shares inside the app and OTHER opens the system share sheet.
     * Progress stays visible until the link result arrives.
     */
    private void createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium medium, AnnouncementData announcementData) {
        String sharedLink = ca.getFormattedPublicAnnouncementShareLink(groupObject.getProfile().getFullName(), groupObject.Idenedi, announcementData.getInstanceId());
        showProgress();
        GroupsManager.getInstance().getMetaDataForAnnouncementPost(announcementData, imageDataMap -> {
            // Title and description must be present in the map; requireNonNull throws otherwise.
            // The image URL is parsed as given.
            DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(Objects.requireNonNull(imageDataMap.get("title")))
                    .setDescription(Objects.requireNonNull(imageDataMap.get("description")))
                    .setImageUrl(Uri.parse(imageDataMap.get("imageUrl")))
                    .build();
            FireBaseManager.getInstance().generateDynamicShortLinkBySource(sharedLink, socialMetaTagParameters, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT, medium, new FireBaseManager.DynamicLinkGenerationListener() {
                @Override
                public void onShortLinkSuccess(String shortLink) {
                    hideProgress();
                    switch (medium) {
                        case FACEBOOK:
                            onSocialShareClicked(0, shortLink);
                            break;

                        case LINKED_IN:
                            onSocialShareClicked(1, shortLink);
                            break;
                        case TWITTER:
                            onSocialShareClicked(2, shortLink);
                            break;
                        case CHAT:

                            GroupsManager.getInstance().groupAnnouncementShare(PostDetailsActivity.this, announcementData, announcementTagsArrayList, ca.getResourceString(R.string.check_this_post), shortLink, SocialMediaType.Idenedi);
                            break;
                        case INSTAGRAM:
                            onSocialShareClicked(5, shortLink);
                            break;
                        case OTHER:
                            AppManager.getInstance().sharePlainUrl(ca.getResourceString(R.string.hi_check_out_this_stemexe_announcement), shortLink, PostDetailsActivity.this);
                            break;
                    }
                }

                @Override
                public void onFailed() {
                    hideProgress();
                    showGeneralErrorDialog();
                }

                // A long link is not used for sharing; the listener never calls these two.
                public void onDynamicLinkGeneratedLongSuccess(String mediumName, String longLink) {
                    hideProgress();
                }

                public void onDynamicLinkGeneratedLongFail(Exception exception) {
                    hideProgress();
                    showGeneralErrorDialog();
                }
            });
        });
    }

    /**
     * Builds the share sheet. For public posts, each network already in sharedByMeOn gets an
     * "already shared" label. The Instagram button shows only when the caller allows it. Every
     * button starts link generation and then closes the sheet.
     */
    private void showSocialShareActionSheet(boolean isInstagramOfferedForImagesOnly) {

        final BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        bottomSheet.setContentView(sheetView);
        FrameLayout bottomSheetInternal = Objects.requireNonNull(bottomSheet.getWindow()).findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheetInternal).setBackgroundResource(android.R.color.transparent);


        if (announcementData.isPublic()) {
            for (AnnouncementData.SocialMediaType type : announcementData.getSharedByMeOn()) {
                switch (type) {
                    case Facebook:
                        sheetView.findViewById(R.id.tvAlreadySharedFacebook).setVisibility(View.VISIBLE);
                        break;
                    case LinkedIn:
                        sheetView.findViewById(R.id.tvAlreadySharedLinkedIn).setVisibility(View.VISIBLE);
                        break;
                    case Twitter:
                        sheetView.findViewById(R.id.tvAlreadySharedTwitter).setVisibility(View.VISIBLE);
                        break;
                    case Instagram:
                        sheetView.findViewById(R.id.tvAlreadySharedInstagram).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

       sheetView.findViewById(R.id.btnInstagram).setVisibility(View.GONE);
       if (isInstagramOfferedForImagesOnly) {
            sheetView.findViewById(R.id.btnInstagram).setVisibility(View.VISIBLE);
            sheetView.findViewById(R.id.btnInstagram).setOnClickListener(view -> {
                createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.INSTAGRAM, announcementData);
                bottomSheet.dismiss();
        });
        }

        sheetView.findViewById(R.id.btnFb).setOnClickListener(l -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, announcementData);

            bottomSheet.dismiss();
        });

        sheetView.findViewById(R.id.btnLinkedIn).setOnClickListener(l -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, announcementData);

            bottomSheet.dismiss();
        });

        sheetView.findViewById(R.id.btnTwitter).setOnClickListener(l -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, announcementData);
            bottomSheet.dismiss();
        });
        // This button is always visible
        sheetView.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.btnShareInStemeXe).setOnClickListener(l -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, announcementData);
            bottomSheet.dismiss();
        });

        sheetView.findViewById(R.id.btnMore).setOnClickListener(l -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, announcementData);

            bottomSheet.dismiss();
        });

        sheetView.findViewById(R.id.btnCancel).setOnClickListener(l -> bottomSheet.dismiss());

        bottomSheet.show();
    }

    /**
     * Shares the short link on one network, identified by the codes set in
     * createDynamicLinkByMedium. The base message is the post text turned into plain text, or ""
     * when the post has none. A successful share is reported to the server through
     * callUpdateShareOnSocialMediaAli.
     */
    final void onSocialShareClicked(int type, String shortLink) {
        String shareMessage = (!CommonObjects.testEmpty(announcementData.getMessage())) ? GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString() : "";
        switch (type) {
            case 0:
                String shareMsg = shareMessage;
                // A non-empty Facebook message stored in the post's social metadata, keyed by the
                // enum name, replaces the post text as the quote.
                if (announcementData.getSocialMetaData().getShareMessages().containsKey(SocialMediaType.Facebook.name()) && !CommonObjects.testEmpty(announcementData.getSocialMetaData().getShareMessages().get(SocialMediaType.Facebook.name()))) {
                    shareMsg = announcementData.getSocialMetaData().getShareMessages().get(SocialMediaType.Facebook.name());
                }
                String hashTags = GroupsManager.getInstance().getAnnouncementsTagsAsHashTags(announcementTagsArrayList, announcementData);
                ShareLinkContent shareContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shortLink))
                        .setQuote(shareMsg)
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashTags).build())
                        .build();

                // A callback is registered on the shared dialog for each share, before show, so
                // the result of this share is handled by it. A share is recorded only the first
                // time for each network.
                mFacebookShareDialog.registerCallback(mFacebookCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppLogger.INSTANCE.d("FB Sharing Success", result.toString());
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_success));
                        if (!announcementData.isSocialMediaTypeAlreadyShared(AnnouncementData.SocialMediaType.Facebook)) {
                            callUpdateShareOnSocialMediaAli(AnnouncementData.SocialMediaType.Facebook, shortLink);
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_cancel));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        AppLogger.INSTANCE.d("FB Sharing Error", error.toString());
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_unable));
                    }
                });
                mFacebookShareDialog.show(shareContent);
                break;
            case 2:
                SocialShareMessageComposerDialogFragment socialShareMessageTwitterComposer = SocialShareMessageComposerDialogFragment.newInstance(this);
                socialShareMessageTwitterComposer.setGroupObject(groupObject);
                socialShareMessageTwitterComposer.setAnnouncementData(announcementData);
                socialShareMessageTwitterComposer.setAnnouncementTagsArrayList(announcementTagsArrayList);
                socialShareMessageTwitterComposer.setSocialMediaType(SocialMediaType.Twitter);
                socialShareMessageTwitterComposer.setShareLink(shortLink);
                socialShareMessageTwitterComposer.setSocialShareListener((announcementData, mediaType) -> callUpdateShareOnSocialMediaAli(mediaType, shortLink));
                mTwitterInHelper = new TwitterHelper(this, new TwitterResponse() {
                    @Override
                    public void onTwitterError() {
                        Toast.makeText(getApplicationContext(), R.string.twitter_signed_in_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterSignIn(String userId, String userName) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), R.string.twitter_signedIn_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser user) {
                        socialShareMessageTwitterComposer.show(getSupportFragmentManager(), "");
                    }
                });
                // With an active session the composer opens at once. Otherwise the helper logs out
                // and signs in again, and the composer opens when the profile arrives.
                if (mTwitterInHelper.isSessionActive()) {
                    socialShareMessageTwitterComposer.show(getSupportFragmentManager(), "");
                } else {
                    mTwitterInHelper.logout();
                    mTwitterInHelper.performSignIn();
                }
                break;
            case 1:
                final SocialShareMessageComposerDialogFragment socialShareMessageComposer = SocialShareMessageComposerDialogFragment.newInstance(this);
                socialShareMessageComposer.setGroupObject(groupObject);
                socialShareMessageComposer.setAnnouncementData(announcementData);
                socialShareMessageComposer.setAnnouncementTagsArrayList(announcementTagsArrayList);
                socialShareMessageComposer.setSocialMediaType(SocialMediaType.LinkedIn);
                socialShareMessageComposer.setShareLink(shortLink);
                socialShareMessageComposer.setSocialShareListener((announcementData, mediaType) -> callUpdateShareOnSocialMediaAli(mediaType, shortLink));
                mLinkedInHelper = new LinkedInHelper(this, new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInSuccess(String accessToken) {

                    }

                    @Override
                    public void onLinkedInSignInFail() {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), R.string.linked_in_signedIn_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser user) {
                        hideProgress();
                        socialShareMessageComposer.show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean response) {

                    }

                    @Override
                    public void onLinkedInShareFailed(String error) {

                    }
                });
                // Same flow as Twitter, with progress shown during sign-in; it is hidden on
                // failure or when the profile arrives.
                if (mLinkedInHelper.isSessionActive()) {
                    socialShareMessageComposer.show(getSupportFragmentManager(), "");
                } else {
                    showProgress();
                    mLinkedInHelper.logout();
                    mLinkedInHelper.performSignIn();
                }


                break;

            case 5:
                // The callback records an Instagram share only when the post has not been shared
                // there before.
                GroupsManager.getInstance().sharePostImageOnInstagram(this, announcementData, shortLink, () -> {
                    if (!announcementData.isSocialMediaTypeAlreadyShared(SocialMediaType.Instagram)) {
                        callUpdateShareOnSocialMediaAli(SocialMediaType.Instagram, shortLink);
                    }
                });

                break;
        }
    }

    /**
     * Routes taps from the bound views. Likes, follows, comments and social shares need a
     * logged-in user, so guests get the login prompt. Attachment views all go to
     * onAttachmentClicked, and the material and link-preview cards open the item stored in their
     * tag.
     */
    @OnClick({R.id.ib_send_comment, R.id.ib_video_play, R.id.btn_like, R.id.btn_comment, R.id.ib_audio_play, R.id.ll_file_cont, R.id.ll_technadopt_cont, R.id.fl_media_cont, R.id.ibFollow, R.id.ll_options_button_click, R.id.fl_link_preview, R.id.flTwitterCont, R.id.flFacebookCont, R.id.flLinkedInCont, R.id.flShareCont})
    void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.ll_options_button_click:
                onOptionsClicked();
                break;
            case R.id.btn_comment:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    if(!this.announcementData.isCommentingBlocked()) {
                        ca.showKeyboard(etComment, getApplicationContext());
                    }
                }
                break;
            case R.id.btn_like:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    // Toggles according to the local liked flag; the counter changes only after
                    // the server confirms.
                    if (!this.announcementData.isLikedByMe()) {
                        callLikeApi();
                    } else {
                        callDisLikeApi();
                    }
                }
                break;
            case R.id.ibFollow:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    callFollowUnFollowApi();
                }
                break;
            case R.id.ib_video_play:
            case R.id.ib_audio_play:
            case R.id.ll_file_cont:
            case R.id.fl_media_cont:
                onAttachmentClicked();
                break;
            case R.id.flFacebookCont:
            case R.id.flTwitterCont:
            case R.id.flLinkedInCont:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    // Each footer frame carries a numeric tag: 0 Facebook, 1 LinkedIn, 2 Twitter.
                    // A tag that is not a number would make Integer.valueOf throw.
                    switch (Integer.valueOf(v.getTag().toString())) {
                        case 0:
                            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, announcementData);
                            break;
                        case 1:
                            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, announcementData);
                            break;
                        case 2:
                            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, announcementData);
                            break;
                    }
                }
                break;
            case R.id.flShareCont:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    // Instagram is offered only when its app is installed and the post has an
                    // image: either a social-metadata image URL or a first attachment of type
                    // "image/jpeg". Example: installed app, no metadata image, first attachment a
                    // JPEG gives true; the same post with a PDF first gives false.
                    boolean isInstagramOfferedForImagesOnly = (CommonObjects.isInstgramAppInstalled() && (( this.announcementData.getSocialMetaData() != null && !CommonObjects.testEmpty(this.announcementData.getSocialMetaData().getImageUrl())) || (  announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0 && announcementData.getAttachedFiles().get(0).getContentType().equals("image/jpeg"))));
                    showSocialShareActionSheet(isInstagramOfferedForImagesOnly);
                }
                break;
            case R.id.ll_technadopt_cont:
                GroupsManager.getInstance().onTechnadoptAttachmentClicked(this, v.getTag());
                break;
            case R.id.fl_link_preview:
                // The tag is the final URL stored by showLinkPreviewViaMetaData; the preview card
                // is visible only after that.
                GroupsManager.getInstance().onLinkClicked(v.getTag().toString(), PostDetailsActivity.this);
                break;
        }
    }

    /**
     * Passes every result to the Facebook callback manager, and to the LinkedIn and Twitter
     * helpers when a share with them has started, so sign-in and share dialogs can finish their
     * flows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        this.mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (mLinkedInHelper != null) {
            mLinkedInHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (mTwitterInHelper != null) {
            mTwitterInHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Subscribe
    public void onShowBalloonEvent(BalloonSocialScoreEarningEvent balloonSocialScoreEarningEvent) {
        // Ignores null events, events without a type and events that arrive while finishing. Only
        // SOCIAL_POINT_EARNING shows a balloon.
        if (balloonSocialScoreEarningEvent == null || balloonSocialScoreEarningEvent.getBalloonType() == null || isFinishing()) {
            return;
        }
        switch (balloonSocialScoreEarningEvent.getBalloonType()) {
            case SOCIAL_POINT_EARNING:
                showProfileTabSocialScoreEarningBalloon(balloonSocialScoreEarningEvent);
                break;
        }
    }

    /**
     * Replaces any balloon still showing with a new one above the send button and counts the score
     * from start to end + 1 over 2000 ms, dismissing the balloon when the count ends. Example:
     * start 10 and end 15 count 10 to 16. Any exception is printed and ignored.
     */
    private void showProfileTabSocialScoreEarningBalloon(BalloonSocialScoreEarningEvent balloonSocialScoreEarningEvent) {
        try {
            if (balloon != null && balloon.isShowing()) {
                balloon.dismiss();
            }
            balloon = BalloonManager.getInstance().getSocialShareEarningPostDetailsBalloon(this);
            balloon.showAlignTop(btnSendComment, 0, 0);
            CountAnimationTextView tvSocialPoints = balloon.getContentView().findViewById(R.id.tvSocialPoints);
            int startValue = balloonSocialScoreEarningEvent.getScoreStartValue();
            int endValue = balloonSocialScoreEarningEvent.getScoreEndValue();
            tvSocialPoints.setCountAnimationListener(new CountAnimationTextView.CountAnimationListener() {
                @Override
                public void onAnimationStart(Object toNumber) {

                }

                @Override
                public void onAnimationEnd(Object toNumber) {
                    balloon.dismiss();
                }
            });
            tvSocialPoints.setAnimationDuration(2000)
                    .countAnimation(startValue, endValue + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Request path for this post: the group id, plus "_" and the subgroup id when there is one.
     * Example: "g1" with subgroup "s2" gives "g1_s2". Unlike postSendToTop, userIdenedi is not
     * considered.
     */
    private String getFinalGroupId(AnnouncementData announcementData) {
        String finalGroup = groupObject.Idenedi;
        if (!CommonObjects.testEmpty(announcementData.getSubGroupId())) {
            finalGroup = finalGroup + "_" + announcementData.getSubGroupId();
        }
        return finalGroup;
    }

    private void showPostDeletedDialogMessage() {
        // Tells the user the post is gone. OK returns the deleted flag and the last known post to
        // the caller and closes the screen; any button dismisses the dialog.
        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information), ca.getResourceString(R.string.dialog_message_announcement_removed), ca.getResourceString(R.string.dialog_btn_positive_ok), "", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_POST_DELETED, true);
                    intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                dialog.dismiss();
            }
        });
    }

    private void showGeneralErrorDialog() {
        // Skipped while the activity is finishing, so a late callback does not show a dialog on a
        // closing window.
        if (!PostDetailsActivity.this.isFinishing()) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_error), ca.getResourceString(R.string.error_message_failure_server), ca.getResourceString(R.string.dialog_btn_positive_ok), "");
        }
    }


    // API to update the social media the announcement was shared on
    private void callUpdateShareOnSocialMediaAli(SocialMediaType SocialMediaType, String shortLink) {

        // Records on the server that the user shared the post on this network. On success the type
        // is added locally, the footer ticks are redrawn, the post becomes the activity result,
        // the social-score animation is triggered and the share link is logged for dynamic-link
        // tracking. Networks other than Facebook, LinkedIn and Twitter are logged with an empty
        // medium. A failure shows the general error dialog.
        PutGroupAnnouncementSharedOnNetworkRequest request = new PutGroupAnnouncementSharedOnNetworkRequest(138, getFinalGroupId(announcementData), announcementData.getInstanceId(), SocialMediaType);
        showProgress();
        NetworkManager.getInstance().execute(request, (serviceType, exception, responseBean) -> {
            hideProgress();
            if (exception != null) {
                showGeneralErrorDialog();
            } else {
                announcementData.getSharedByMeOn().add(SocialMediaType);
                checkAndShowSocialShareFooter();
                Intent intent = new Intent();
                intent.putExtra("announcementData", announcementData);
                setResult(Activity.RESULT_OK, intent);
                GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true);
                String linkMedium = "";
                switch (SocialMediaType) {
                    case Facebook:
                        linkMedium = FireBaseManager.DynamicLinkMedium.FACEBOOK.medium;
                        break;
                    case LinkedIn:
                        linkMedium = FireBaseManager.DynamicLinkMedium.LINKED_IN.medium;
                        break;
                    case Twitter:
                        linkMedium = FireBaseManager.DynamicLinkMedium.TWITTER.medium;
                        break;
                }
                Map<String, Object> data = new HashMap<>();
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, announcementData.getInstanceId());
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, linkMedium);
                FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(data);
            }
        });
    }


    // API to get the news feed announcement details
    public void callGetAnnouncementDetailApi(final String finalGroup, String announcementId, boolean doNotRefreshGroupData) {

        // Reloads the post with the refresh spinner on. "Record not found" and "not found" errors
        // show the deleted-post dialog; other errors only stop the spinner. On success the post is
        // replaced, returned as the result and redrawn. With doNotRefreshGroupData false the tags
        // are fetched next and that request stops the spinner; otherwise it stops here.
        GetAnnouncementsDetail request = new GetAnnouncementsDetail(103, finalGroup, announcementId);
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            public String TAG = "callGetAnnouncementDetailApi";
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {

                if (exception != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The class must equal IdenediApiException exactly, so a subclass instance
                    // would not be treated as an API error here; the other request callbacks test
                    // the same way.
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        IdenediApiException IdenediApiException = (IdenediApiException) exception;
                        if (IdenediApiException.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND) || IdenediApiException.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_NOT_FOUND)) {
                            showPostDeletedDialogMessage();
                        }
                    }
                } else {
                    if (serviceType == 103) {
                        AnnouncementData announcementDataResponseBean = (AnnouncementData) responseBean;
                        if (announcementDataResponseBean != null) {
                            announcementData = announcementDataResponseBean;

                            Intent intent = new Intent();
                            intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                            setResult(Activity.RESULT_OK, intent);
                            setupViews();

                            if(!doNotRefreshGroupData)
                                callGetTagsApi();
                            else {
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        }
                    }
                }
            }
        });
    }


    // API to get the list of announcement tags
    private void callGetTagsApi() {
        // Fetches the group's tag catalogue with the spinner on and stops it on any reply. The
        // list is copied into a new ArrayList, the tag row is redrawn, and both the post and the
        // catalogue are returned as the result. A failure shows the general error dialog.
        GetTagsNetworkRequest request = new GetTagsNetworkRequest(108, groupObject.Idenedi);
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (exception != null) {
                    showGeneralErrorDialog();
                } else {
                    if (responseBean != null) {
                        AnnouncementTagsResponseBean announcementTagsResponseBean = (AnnouncementTagsResponseBean) responseBean;
                        announcementTagsArrayList = new ArrayList<>(announcementTagsResponseBean.getAnnouncementTagsArrayList());
                        showTagsRecyclerView();

                        Intent intent = new Intent();
                        intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                        intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementTagsArrayList);
                        setResult(Activity.RESULT_OK, intent);
                    }
                }
            }
        });
    }

    /**
     * Search text from the intent; when it is not empty, setupViews highlights matches in the
     * author, title and body.
     */
    String searchValue = "";
    /**
     * List position passed in by the caller; -1 means none was given.
     */
    int position = -1;


    // API to delete the comment posted by a user in an announcement
    private void callDeleteCommentApi(String commentId, final int itemPosition) {
        // Deletes one comment. A "record not found" error means the post is gone; other API errors
        // are ignored; non-API exceptions show the general dialog. On success the row is removed
        // at its adapter position, the count drops by one, and the view and the result are
        // updated.
        DeleteGroupAnnouncementCommentNetworkRequest request = new DeleteGroupAnnouncementCommentNetworkRequest(89, getFinalGroupId(announcementData), announcementData.getInstanceId(), commentId);
        showProgress();
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        IdenediApiException IdenediApiException = (IdenediApiException) exception;
                        if (IdenediApiException.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage();
                        }
                    } else {
                        showGeneralErrorDialog();
                    }
                } else {
                    commentsAdapter.deleteCommentsLocally(itemPosition);
                    announcementData.setNumberOfComments(announcementData.getNumberOfComments() - 1);
                    setupViews();
                    Intent intent = new Intent();
                    intent.putExtra("announcementData", announcementData);
                    setResult(Activity.RESULT_OK, intent);
                }

            }
        });
    }


    // API to list comments on an announcement post
    private void callGetCommentsApi(final String lastItemCommentedId, boolean isShowProgress) {

        // A page request shows the small bottom loader; a first-page request shows the full loader
        // only when asked, so silent reloads after comment events do not cover the list.
        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
            pbLoader.setVisibility(View.GONE);
        } else {
            if (isShowProgress) {
                pbLoader.setVisibility(View.VISIBLE);
            }
            pbLoadMore.setVisibility(View.GONE);
        }

        // An empty cursor asks for the newest page; otherwise the last loaded comment's id asks
        // for the next page, with top as the page size.
        GetGroupAnnouncementsCommentsNetworkRequest request = new GetGroupAnnouncementsCommentsNetworkRequest(85, getFinalGroupId(announcementData), announcementData.getInstanceId(), lastItemCommentedId, String.valueOf(top));
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                pbLoader.setVisibility(View.GONE);
                pbLoadMore.setVisibility(View.GONE);
                // A failed request only hides the loaders; no dialog is shown.
                if (exception != null) {
                } else {
                    if (responseBean != null) {
                        AnnouncementCommentsResponseBean announcementCommentsResponseBean = (AnnouncementCommentsResponseBean) responseBean;
                        ArrayList<CommentsData> commentsDataArrayList = new ArrayList<>();
                        if (announcementCommentsResponseBean.getCommentsDataArrayList() != null && announcementCommentsResponseBean.getCommentsDataArrayList().size() > 0) {
                            commentsDataArrayList = announcementCommentsResponseBean.getCommentsDataArrayList();
                        }

                        if (!isLoadMore) {

                            // A first page replaces the whole list, and an empty or missing list
                            // clears it. The scroll listener is installed again so that paging
                            // starts from this page.
                            commentsAdapter.setObjectList(commentsDataArrayList);
                            setupLoadMore();

                            if (isCameFromCommentsEvents) {
                                // The 100 ms delay lets the list lay out the new rows before the
                                // offset of the action buttons is measured.
                                nestedScrollView.postDelayed(() -> scrollToView(nestedScrollView, llActionButtonsCont), 100L);
                                isCameFromCommentsEvents=false;
                                checkUnSeenCommentsNotification();
                            }
                        } else {
                            commentsAdapter.loadMoreComments(commentsDataArrayList);
                            isLoadMore = false;
                        }
                    }
                }
            }
        });
    }

    // API to post a new comment to an announcement
    private void callPostCommentApi(String comment, boolean isToPostToAllGroups) {
        // Posts the typed comment. The send button always passes false for notifying all members.
        PostGroupAnnouncementCommentNetworkRequest request = new PostGroupAnnouncementCommentNetworkRequest(84, getFinalGroupId(announcementData), announcementData.getInstanceId(), comment);
        request.setNotifyAllMembers(isToPostToAllGroups);
        showProgress();
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        IdenediApiException IdenediApiException = (IdenediApiException) exception;
                        if (IdenediApiException.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage();
                        }
                    } else {
                        // Outside API errors, a message containing the commenting-not-allowed key
                        // shows a dialog whose OK hides the input row and reloads the post without
                        // tags. Other messages are ignored, and only an exception with no message
                        // shows the general dialog.
                        if (!CommonObjects.testEmpty(exception.getMessage())) {
                            if (exception.getMessage().contains(IdenediApiException.KEY_COMMENTING_NOT_ALLOWED)) {
                                ca.showMaterialErrorDialog("", ca.getResourceString(R.string.dialog_message_commenting_disabled), ca.getResourceString(R.string.dialog_btn_positive_ok), "", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which == DialogAction.POSITIVE) {
                                            llAddCommentCont.setVisibility(View.GONE);
                                            callGetAnnouncementDetailApi(getFinalGroupId(announcementData),announcementData.getInstanceId(),true);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            showGeneralErrorDialog();
                        }
                    }
                } else {
                    if (serviceType == 84) {
                        if (responseBean != null) {
                            CommentsData commentsData = (CommentsData) responseBean;
                            // The new comment goes to the top of the list, matching the
                            // newest-first order of the first page.
                            commentsAdapter.getObjectList().add(0, commentsData);
                            commentsAdapter.notifyDataSetChanged();
                            nestedScrollView.postDelayed(() -> scrollToView(nestedScrollView, llActionButtonsCont), 100L);
                            // Commenting counts as following, so the follow toggle turns on
                            // locally with the count going up by one.
                            announcementData.setListenedByMe(true);
                            announcementData.setNumberOfComments(announcementData.getNumberOfComments() + 1);
                            setupViews();
                            Intent intent = new Intent();
                            intent.putExtra("announcementData", announcementData);
                            setResult(Activity.RESULT_OK, intent);

                            GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true);
                        }
                    }
                }
            }
        });
    }


    // API to follow a group announcement post
    private void callFollowUnFollowApi() {
        // The requested state is captured before the call, so the callback sets it exactly instead
        // of toggling whatever the flag has become in the meantime.
        boolean isFollow = !announcementData.isListenedByMe();
        FollowUnFollowAnnouncementNetworkRequest request = new FollowUnFollowAnnouncementNetworkRequest(90, getFinalGroupId(announcementData), announcementData.getInstanceId(), isFollow);
        showProgress();
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        IdenediApiException IdenediApiException = (IdenediApiException) exception;
                        if (IdenediApiException.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage();
                        }
                    } else {
                        showGeneralErrorDialog();
                    }
                } else {
                    if (serviceType == 90) {
                        if (responseBean != null) {
                            announcementData.setListenedByMe(isFollow);
                            setupViews();

                            Intent intent = new Intent();
                            intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                            setResult(Activity.RESULT_OK, intent);
                        }
                    }
                }
            }
        });
    }

    // API to like a group announcement post
    private void callLikeApi() {
        PutGroupAnnouncementLikeNetworkRequest request = new PutGroupAnnouncementLikeNetworkRequest(82, getFinalGroupId(announcementData), announcementData.getInstanceId());
        showProgress();
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        IdenediApiException IdenediApiException = (IdenediApiException) exception;
                        if (IdenediApiException.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage();
                        }
                    } else {
                        showGeneralErrorDialog();
                    }
                } else {
                    if (serviceType == 82) {
                        if (responseBean != null) {
                            // The count is raised locally by one instead of reloaded, and the
                            // social-score animation is triggered for the like.
                            announcementData.setLikedByMe(true);
                            announcementData.setLikes(announcementData.getLikes() + 1);
                            setupViews();
                            GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true);

                            Intent intent = new Intent();
                            intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                            setResult(Activity.RESULT_OK, intent);
                        }
                    }
                }
            }
        });
    }

    // API to dislike/unlike a previously liked group announcement post
    private void callDisLikeApi() {
        DeleteAnnouncementLikeNetworkRequest request = new DeleteAnnouncementLikeNetworkRequest(83, getFinalGroupId(announcementData), announcementData.getInstanceId());
        showProgress();
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        IdenediApiException IdenediApiException = (IdenediApiException) exception;
                        if (IdenediApiException.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage();
                        }
                    } else {
                        showGeneralErrorDialog();
                    }
                } else {
                    if (serviceType == 83) {
                        if (responseBean != null) {
                            // The count is lowered locally by one; the drawing in setupViews shows
                            // negative values as "0".
                            announcementData.setLikedByMe(false);
                            announcementData.setLikes(announcementData.getLikes() - 1);
                            setupViews();

                            Intent intent = new Intent();
                            intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                            setResult(Activity.RESULT_OK, intent);
                        }
                    }
                }
            }
        });
    }


    @Subscribe
    public void onUserLoggedInFromGuestEvent(UserLoggedInFromGuestEvent event) {
        // After a guest logs in, the group is reloaded so membership, admin status and the visible
        // controls are rebuilt.
        fetchRefreshGroupData();
    }


    @Subscribe
    public void onAnnouncementEvent(AnnouncementEvent event) {
        // Handles only comment events for this post, and only online. It sets the scroll flag,
        // reloads the post without tags, resets paging and reloads the first page of comments
        // without the full loader.
        if (!isFinishing()) {
            if (groupObject == null || event == null) return;
            if (event.getAnnouncementType() == AnnouncementEvent.AnnouncementType.COMMENT_ANNOUNCEMENT && this.announcementData != null && ( this.announcementData.getInstanceId().equals(event.getAnnouncementId()) )) {
                    if(isNetworkConnected) {
                        isCameFromCommentsEvents=true;
                        callGetAnnouncementDetailApi(getFinalGroupId(this.announcementData), this.announcementData.getInstanceId(),true);
                        isLoadMore = false;
                        callGetCommentsApi("", false);
                    }
            }
        }
    }


    private void fetchRefreshGroupData() {
        if (groupObject == null) return;
        // A new LiveData for each call carries the refreshed group to an observer tied to this
        // activity's lifecycle, so delivery waits until the activity is at least started.
        final MutableLiveData<Member> refreshedGroupData = new MutableLiveData<>();
        mSwipeRefreshLayout.setRefreshing(true);
        GroupsManager.getInstance().getGroupObjectById(groupObject.Idenedi, refreshedGroupData, new INetworkResponseCompetitionCallBack() {
            @Override
            public void onCompetition(int serviceType, com.belralor.lormetra.core.ion.Error error, BaseNetworkResponseBean responseBean) {
                // The completion callback stops the spinner and shows any error; the group data
                // itself arrives through the LiveData.
                mSwipeRefreshLayout.setRefreshing(false);
                if (error != null) {
                    ca.showError(error);
                }
            }
        });

        refreshedGroupData.observe(this, groupObject -> {
            if (groupObject != null) {
                // Replaces the group and re-runs initObjects, which recomputes admin status and
                // rebuilds the views and comments from the new membership.
                this.groupObject = groupObject;
                initObjects();
            }
        });
    }


    private void checkUnSeenAnnouncement() {
    }

    private void onOptionsClicked() {
    }

    private void showDeleteConformationDialog() {

    }


}
