/*
 * Binds a feed of group announcements to a RecyclerView, with an optional support card at adapter
 * position 0 that shifts every data index by one. Each post row gets an author header or a
 * scheduled-time header, then the message as plain text with search highlights and clickable
 * links, then its tags. Below that comes one block: a media, audio or file block chosen from the
 * first attachment's content type, or else a Technadopt topic or material block, or else a preview
 * of the first link in the text. Link previews are fetched on a background operation queue and
 * kept in LinkPreviewManager's memory cache; matching rows are redrawn on the UI thread once a
 * fetch succeeds. A single MediaPlayer owned by the adapter plays local audio attachments, and
 * playingPosition, playingHolder and a Handler message loop keep that row's seek bar moving.
 * Clicks go to AdapterListener, option-sheet picks go to PrivatePublicTopClickListener, and taps
 * on the card go to EngagementCardClickListener.
 */
package com.belralor.lormetra.features.main.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chinalwb.are.android.inner.Html;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.linkpreview.SearchUrls;
import com.belralor.lormetra.core.helper.linkpreview.SourceContent;
import com.belralor.lormetra.core.helper.linkpreview.TextCrawler;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.ion.model.UnSeenAnnouncementCommentData;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.model.linkpreview.LinkMetaDataModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicFileModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.LinkPreviewManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tonyodev.fetch2.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;
import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperationQueue;

/**
 * Implements Handler.Callback so that messages sent through uiUpdateHandler, which is built with
 * this adapter as its callback, arrive in handleMessage on the thread that created the adapter.
 */
public class AnnouncementsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Handler.Callback
{
    /**
     * View type for post rows; every position except a shown header uses it.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * View type for the support card; getItemViewType returns it only for position 0, and only
     * while showHeader is true.
     */
    private static final int TYPE_HEADER = 0;
    /**
     * Message code for the seek-bar refresh loop; it is meaningful only inside uiUpdateHandler and
     * handleMessage.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    private Context context;
    /**
     * Backing list of posts. List index i is adapter position i + 1 while showHeader is true and i
     * otherwise, so every notifyItemChanged built from an index must add that offset.
     */
    private ArrayList<AnnouncementData> objectList = new ArrayList<>();
    /**
     * Read by getItemCount, getItemViewType, getData and the redraw helpers. Changing it without a
     * full refresh leaves RecyclerView's idea of positions out of step with the list.
     */
    private boolean showHeader;
    private AdapterListener listener;
    private CommonActions commonActions;
    private Handler uiUpdateHandler;
    /**
     * Holder currently showing the playing audio row, or null when that row is off screen;
     * handleMessage and updatePlayingView write progress into it.
     */
    private ItemHolder playingHolder;
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the row whose audio is loaded into mediaPlayer; -1 means none. It is
     * compared with getAdapterPosition in onViewRecycled, showAudioView and the play click.
     */
    private int playingPosition;
    /**
     * ItemHolder's constructor also reads this, so it must be set before any holder is created;
     * holders built earlier keep the header layout they were built with.
     */
    private boolean isViewTypeScheduledPosts;
    private ArrayList<AnnouncementTag> announcementTagsArrayList;
    private String searchValue;
    boolean isFilterApplied;
    private boolean isAdmin;
    private Member groupObject;
    private TextCrawler mTextCrawler;
    /**
     * Compares entries by object identity rather than equals. The same instance is never decoded
     * twice, because its message has already been replaced by plain text, while a fresh object
     * with the same id, such as one passed to updateObjectByData, is decoded again.
     */
    private final Set<AnnouncementData> decodedMessages =
            Collections.newSetFromMap(new IdentityHashMap<AnnouncementData, Boolean>());

    /**
     * Runs link-preview crawls off the UI thread; results come back through
     * AndroidOperation.runOnUiThread.
     */
    AndroidOperationQueue downloadQueue = new AndroidOperationQueue("DownloadQueue");
    private PreferencesHelper preferencesHelper;
    private Gson mGson;
    boolean shouldDrawDots;
    int totalContWidth = 0;
    int itemsWidth = 0;
    private boolean clicked;
    PrivatePublicTopClickListener privatePublicTopClickListener;

    /**
     * Receives the tag of the option-sheet entry picked by the user: "sendToTop", "makePublic",
     * "makePrivate" or "editmetadata".
     */
    public interface PrivatePublicTopClickListener {
        void privatePublicTopClick(String string, AnnouncementData data);
    }

    private EngagementCardClickListener engagementCardClickListener;


    /**
     * The Handler is created without an explicit Looper, so the adapter must be constructed on a
     * thread that has one, normally the main thread. The preferences helper is used only to read
     * stored unseen-comment counts in showAnnouncementFooter.
     */
    public AnnouncementsRecyclerAdapter(Context context, AdapterListener listener)
    {
        this.listener = listener;
        this.context = context;
        commonActions = new CommonActions(context);
        this.playingPosition = -1;
        this.uiUpdateHandler = new Handler(this);
        mTextCrawler = new TextCrawler();
        mGson = new Gson();
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), mGson);
    }

    public void setEngagementCardClickListener(
            EngagementCardClickListener engagementCardClickListener) {
        this.engagementCardClickListener = engagementCardClickListener;
    }


    public void setOnPrivatePublicClickListener(
            PrivatePublicTopClickListener privatePublicTopClickListener) {
        this.privatePublicTopClickListener = privatePublicTopClickListener;
    }

    /**
     * Nothing is redrawn here. Set it before loading data, or refresh afterwards, because all
     * position arithmetic depends on it.
     */
    public void setShowHeader(boolean showHeader)
    {
        this.showHeader = showHeader;
    }

    public boolean isViewTypeScheduledPosts() { return isViewTypeScheduledPosts; }

    public void setViewTypeScheduledPosts(boolean viewTypeScheduledPosts) { isViewTypeScheduledPosts = viewTypeScheduledPosts; }

    /**
     * These setters store state that the next bind reads: tags for the tag row, the search text
     * for highlighting, and the filter and admin flags for the options menu. None of them
     * notifies, so the host must refresh the list to see a change.
     */
    public void setAnnouncementTagsArrayList(ArrayList<AnnouncementTag> announcementTagsArrayList) { this.announcementTagsArrayList = announcementTagsArrayList; }

    public void setSearchValue(String searchValue) { this.searchValue = searchValue; }

    public void setIsFilterApplied(boolean isFilterApplied) { this.isFilterApplied = isFilterApplied; }

    public void setAdmin(boolean admin) { isAdmin = admin; }

    /**
     * Also derives isAdmin from an exact, case-sensitive "Admin" status, which overrides any
     * earlier setAdmin call. A null groupObject or a null status would throw here.
     */
    public void setGroupObject(Member groupObject) { this.groupObject = groupObject;
        isAdmin = groupObject.GroupMembershipStatus.equals("Admin");
    }

    /**
     * A null argument becomes an empty list. The adapter stores a copy, so later changes to the
     * caller's list do not reach it. Clearing the old list also empties any reference to it that
     * getObjectList handed out earlier.
     */
    public void setRefreshList(ArrayList<AnnouncementData> objectList) {
        if (objectList == null) {
            objectList = new ArrayList<>();
        }
        ArrayList<AnnouncementData> copy = new ArrayList<>(objectList);
        this.objectList.clear();
        this.objectList = copy;
        notifyDataSetChanged();
    }

    /**
     * Appends to the stored copy and redraws everything. The argument must not be null, because
     * addAll would throw.
     */
    public void loadMore(ArrayList<AnnouncementData> objectList) {

        this.objectList.addAll(objectList);
        notifyDataSetChanged();
    }

    /**
     * Attaches a download record without redrawing. An attachment that has no record yet is
     * matched by download URL; one that already has a record is matched by download id. The break
     * leaves only the inner loop, so the scan continues into later posts, and every post holding
     * that URL gets the same record.
     */
    public void addDownload(Download download) {

        if (objectList != null && objectList.size() > 0) {
            for (AnnouncementData data : objectList) {
                if (data.getAttachedFiles() != null && data.getAttachedFiles().size() > 0) {
                    for (Attachment attachment : data.getAttachedFiles()) {
                        if (attachment.download == null) {
                            if (download.getUrl().equals(attachment.getDownloadUrl())) {
                                attachment.download = download;
                                break;
                            }
                        } else {
                            if (attachment.download.getId() == (download.getId())) {
                                attachment.download = download;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the stored download that has the same id and redraws only that row. It stops at the
     * first match. The header offset is added to the list index before notifyItemChanged.
     */
    public void updateDownload(Download download) {

        if (objectList != null && objectList.size() > 0) {
            for (int i = 0; i < objectList.size(); i++) {
                AnnouncementData data = objectList.get(i);
                if (data.getAttachedFiles() != null && data.getAttachedFiles().size() > 0) {
                    for (Attachment attachment : data.getAttachedFiles()) {
                        if (attachment.download != null && attachment.download.getId() == (download.getId())) {
                            attachment.download = download;
                            notifyItemChanged(showHeader ? i + 1 : i);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * TYPE_HEADER inflates the support card; every other type inflates the post layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        if (viewType==TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_support_hotline_card, parent, false);
            return new RecyclerItemEngagementCardsViewHolder(view);
        }

        view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_group_announcement, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vholder, int position)
    {
        try {
            // The support card has no per-item data, so there is nothing to bind.
            if (vholder instanceof RecyclerItemEngagementCardsViewHolder) {
                return;
            }

            // getData subtracts the header offset, so position 1 with a header maps to list index
            // 0.
            final AnnouncementData data = getData(position);

            final ItemHolder holder= (ItemHolder) vholder;
            // ItemHolder.onClick reads the post back from this tag, so it always gets the post of
            // the latest bind even after the holder is reused.
            holder.itemView.setTag(data);

            // Converts the HTML message to plain text and stores it back on the model. Later
            // binds, searches and link extraction all see the stripped text. Each item is
            // converted only once.
            CharSequence text = data.getMessage();
            if (!decodedMessages.contains(data)) {
                text = Html.fromHtml(data.getMessage(), 1);
                decodedMessages.add(data);
            }
            // msg keeps this bind's text and is reused below for search highlighting; after the
            // first bind the stored message already has its HTML stripped.
            SpannableString msg =new SpannableString(text);
            data.setMessage(msg.toString());

            if(!isViewTypeScheduledPosts) {
                showAnnouncementHeader(holder, data);
            }

            holder.ivMore.setVisibility(View.VISIBLE);
            // The menu is built from the post, its position and the filter, admin and sub-group
            // flags. An empty menu hides the button, although the click listener is still set on
            // it.
            final ArrayList<AppManager.DynamicBottomSheetMenuItem> optionsMenuList = commonActions.menuItemForAnnoucementBottomSheet(data, position, isFilterApplied, isAdmin,isNotSubGroupPost(data));
            if (optionsMenuList.size() == 0) {
                holder.ivMore.setVisibility(View.GONE);
            }
                holder.ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOptionsSheet(data, optionsMenuList);
                    }
                });

            // The read-more icon is hidden first because holders are reused. It is shown again
            // only after layout, since getLineCount reports nothing before the text is laid out.
            // For example, text that wraps to 4 lines shows the icon, and text that wraps to 3
            // lines does not.
            holder.ivReadMore.setVisibility(View.GONE);
            if (!CommonObjects.testEmpty(data.getMessage())) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(data.getMessage());
                if (!CommonObjects.testEmpty(searchValue)) {
                    // Highlights every match of the search text in msg; the color comes from
                    // colorSearchHighlight.
                    holder.tvContent.setText(commonActions.highlightEveryOccurrence(searchValue, msg, commonActions.getResourceColor(R.color.colorSearchHighlight)));
                }
                // Links found by Linkify.ALL are handed to listener.onLinkClicked. Returning true
                // marks the click as handled, so the text's own row click does not also fire for
                // that tap.
                com.belralor.lormetra.core.helper.BetterLinkMovementMethod.linkify(Linkify.ALL, holder.tvContent).setOnLinkClickListener((TextView textView, String url) -> {
                    if (listener != null) {
                        listener.onLinkClicked(url);
                    }
                    return true;
                });
                holder.tvContent.post(() -> {
                    if (holder.tvContent.getLineCount() > 3) {
                        holder.ivReadMore.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }

            // Every attachment block is hidden before one is chosen, because a reused holder may
            // still show the block from a previous post; each show method then turns on only its
            // own block.
            holder.tvPostedFor.setVisibility(View.GONE);
            showTagsRecyclerView(holder,data);

            holder.flAttachmentsCont.setVisibility(View.GONE);
            holder.llTechnadoptCont.setVisibility(View.GONE);
            holder.flTopicImageCont.setVisibility(View.GONE);
            holder.llAudioCont.setVisibility(View.GONE);
            holder.llFileCont.setVisibility(View.GONE);
            holder.flMediaCont.setVisibility(View.GONE);
            holder.flLinkPreview.setVisibility(View.GONE);
                if (data.getAttachedFiles() != null && data.getAttachedFiles().size() > 0) {
                    holder.flAttachmentsCont.setVisibility(View.VISIBLE);
                        // Only the first attachment's content type decides the block. Types other
                        // than the four listed, including other image types such as "image/png",
                        // fall through to the files block.
                        switch (data.getAttachedFiles().get(0).getContentType()) {
                            case "image/jpeg":
                                showImageView(holder, data);
                                break;
                            case "video/mp4":
                                showVideoView(holder, data);
                                break;
                            case "audio/wav":
                                showAudioView(holder, data);
                                break;
                            case "audio/mpeg":
                                showAudioView(holder, data);
                                break;
                            default:
                                showFilesView(holder, data);
                        }
                } else {

                    // Used only when a post has no attachments. A Technadopt topic wins over a
                    // Technadopt material, and only when neither exists is the first URL in the
                    // message previewed.
                    TechnadoptTopicFileModel technadpotModel =
                            GroupsManager.getInstance().getTechnadoptDataFromAnnouncementData(data);
                    TechnadoptTopicModel technadpotTopicModel =
                            GroupsManager.getInstance().getTechnadoptTopicDataFromAnnouncementData(data);
                    if (technadpotTopicModel != null) {
                        holder.flAttachmentsCont.setVisibility(View.VISIBLE);
                        showTechnadoptTopicView(holder, technadpotTopicModel);
                    } else if (technadpotModel != null) {
                        holder.flAttachmentsCont.setVisibility(View.VISIBLE);
                        showTechnadoptMaterialView(holder, technadpotModel);
                    } else {
                        checkAndShowLinkPreView(holder, data.getMessage(), false);
                    }

                }

                // Scheduled posts show their scheduled time instead of the like, comment and
                // follow footer; normal posts get the footer and the social share row.
                if(isViewTypeScheduledPosts){
                    holder.llSocialShareFooter.setVisibility(View.GONE);
                    showScheduledAnnouncementHeader(holder, data);
                }else {
                    showAnnouncementFooter(holder, data);
                    checkAndShowSocialShareFooter(holder, data);
                }

        } catch (Exception e){

        }

    }

    /**
     * The context must be a BaseActivity for the cast to work, and privatePublicTopClickListener
     * must be set before any sheet item is picked. Tags other than the four listed are ignored.
     */
    private void showOptionsSheet(AnnouncementData data, ArrayList<AppManager.DynamicBottomSheetMenuItem> optionsMenuList) {
        AppManager.getInstance().showDynamicBottomSheetOptionMenu((BaseActivity) context, optionsMenuList, selectedItem -> {
            switch (selectedItem.getTag()) {
                case "sendToTop":
                    privatePublicTopClickListener.privatePublicTopClick("sendToTop",data);
                    break;
                case "makePublic":
                    privatePublicTopClickListener.privatePublicTopClick("makePublic",data);
                    break;
                case "makePrivate":
                    privatePublicTopClickListener.privatePublicTopClick("makePrivate",data);
                    break;
                case "editmetadata":
                    privatePublicTopClickListener.privatePublicTopClick("editmetadata",data);
                    break;

            }
        });
    }

    /**
     * True only when the group and its status are known, the viewer is an admin (compared
     * case-insensitively) or is the author of the post, and the post has no sub-group id. For
     * example, an author who is not an admin posting with a sub-group id gives false.
     */
    private boolean isNotSubGroupPost(AnnouncementData data) {
        return groupObject != null && groupObject.GroupMembershipStatus != null &&
                ((groupObject.GroupMembershipStatus.equalsIgnoreCase("admin") || UserConfig.getInstance().getIdentity().equalsIgnoreCase(data.getPostedBy())) && data.getSubGroupId() == null);
    }

    /**
     * Returns an empty string when there is no model or no video URL; callers test for empty
     * before comparing URLs.
     */
    private String getTechnadopVideoUrlIfHave(TechnadoptTopicFileModel technadoptTopicFileModel) {
        if (technadoptTopicFileModel != null) {
            if (!CommonObjects.testEmpty(technadoptTopicFileModel.getVideoURL())) {
                return technadoptTopicFileModel.getVideoURL();
            }
        }
        return "";
    }


    /**
     * Shows "Draft" when no scheduled date is set. Otherwise the ISO-8601 value is converted to
     * local time and rendered as the date format, the text_on string and the time format, in that
     * order.
     */
    private void showScheduledAnnouncementHeader(ItemHolder holder, AnnouncementData data) {
        String scheduledAt_scheduledOn = "Draft";
           if (!CommonObjects.testEmpty(data.getSchecdualedOn())){
               Date converted_DateTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(data.getSchecdualedOn()));
               String time = CommonObjects.formatDate(9, converted_DateTime);
               String date = CommonObjects.formatDate(5, converted_DateTime);
               scheduledAt_scheduledOn = String.format("%s " + commonActions.getResourceString(R.string.text_on) + " %s",date,time);
           }
           holder.tvScheduledOn.setText(scheduledAt_scheduledOn);


    }

    /**
     * The footer and all three ticks are hidden first because holders are reused. Only public
     * posts show the share row, and each platform listed in getSharedByMeOn turns on its tick.
     */
    private void checkAndShowSocialShareFooter(final ItemHolder holder,final AnnouncementData data) {
        holder.llSocialShareFooter.setVisibility(View.GONE);
        holder.ivFbSharedTick.setVisibility(View.GONE);
        holder.ivLinkedInSharedTick.setVisibility(View.GONE);
        holder.ivTwitterSharedTick.setVisibility(View.GONE);
        if(data.isPublic()) {
            holder.llSocialShareFooter.setVisibility(View.VISIBLE);
            for(AnnouncementData.SocialMediaType type: data.getSharedByMeOn()){
                switch(type){
                    case Facebook: holder.ivFbSharedTick.setVisibility(View.VISIBLE); break;
                    case LinkedIn: holder.ivLinkedInSharedTick.setVisibility(View.VISIBLE); break;
                    case Twitter: holder.ivTwitterSharedTick.setVisibility(View.VISIBLE); break;
                }
            }
        }
    }

    /**
     * Picks the filled or outlined follow icon, the like icon and the like and comment counts. The
     * comment icon switches to its unread version when the stored unseen count for this post is
     * above zero.
     */
    private void showAnnouncementFooter(ItemHolder holder, AnnouncementData data) {
        if(data.isListenedByMe()){
            holder.ibFollow.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_follow_filled_green));
        } else {
            holder.ibFollow.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_follow_outlined_green));
        }

        holder.tvComments.setCompoundDrawablesRelativeWithIntrinsicBounds( R.drawable.ic_comment_green, 0, 0, 0);
        if(data.getNumberOfComments()>0){
            String comments= String.valueOf(data.getNumberOfComments());
            holder.tvComments.setText(comments);

            // The stored key is the new-comment message type constant followed by the post's
            // instance id, so each post's unseen count is read on its own.
            final String restoredKey = IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT + data.getInstanceId();
            UnSeenAnnouncementCommentData unseenCommentsData = preferencesHelper.getObjectByClass(restoredKey, UnSeenAnnouncementCommentData.class);
            if (unseenCommentsData != null){
                if (unseenCommentsData.getUnSeenAnnouncementCommentsCount() > 0){
                    holder.tvComments.setCompoundDrawablesRelativeWithIntrinsicBounds( R.drawable.ic_comment_green_unread, 0, 0, 0);
                }
            }
        } else {
            holder.tvComments.setText("0");
        }

        // A like count of zero or below shows "0"; for example, -1 is displayed as 0.
        String likes= data.getLikes()>0?String.valueOf(data.getLikes()):"0";
        holder.tvLike.setText(likes);
        if(data.isLikedByMe()){
            holder.tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_filled_green, 0, 0, 0);
        } else {
            holder.tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds( R.drawable.ic_like_outlined_green, 0, 0, 0);
        }
        if (data.isPublic()) {
            // Membership is tested with exact, case-sensitive strings, unlike isNotSubGroupPost,
            // which ignores case for "admin".
            boolean isMember  = groupObject != null && (groupObject.GroupMembershipStatus.equals("Member") ||
                    groupObject.GroupMembershipStatus.equals("Admin"));
            boolean isGuest = UserConfig.getInstance().isGuestLogIn() || groupObject == null || isMember;
            // Logged-in users who are not members of the group can't interact with public posts
            if (!isGuest) {
                holder.tvLike.setVisibility(View.GONE);
                holder.ibFollow.setVisibility(View.GONE);
                holder.tvComments.setClickable(false);
                holder.tvComments.setFocusable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tvComments.setForeground(null);
                }
            }
        }
    }


    /**
     * Loads the author's profile image, with an initials drawable used both while loading and on
     * error. It then sets the author name and title, highlighting search matches, and the posting
     * time.
     */
    private void showAnnouncementHeader(ItemHolder holder, AnnouncementData data) {
        String name = data.getPostedByDetails().getFullName();
        TextDrawable textDrawable = new CommonActions(context).getTextDrawable(CommonObjects.getNameInitials(name));
        GlideApp.with (context)
                .load(data.getPostedByDetails().getProfileImageUrl())
                .error(textDrawable)
                .placeholder(textDrawable)
                .into(holder.ivGroup);

        // The default title is a fixed word chosen by the app language; a non-empty posted-by
        // title replaces it.
        String postedBy = GroupsManager.getInstance().isLanguageAr() ? "عضو" : "Member";

        if (!CommonObjects.testEmpty(data.getPostedByTitle())) {
            postedBy = data.getPostedByTitle();
        }
        holder.tvPostedBy.setText(name);
        holder.tvTitle.setText(postedBy);
        if(!CommonObjects.testEmpty(searchValue))
        {

            SpannableStringBuilder sb = new SpannableStringBuilder();
            commonActions.PopulateName_Search(searchValue, name,sb,commonActions.getResourceColor(R.color.colorSearchHighlight));
            SpannableString span = new SpannableString(sb);
            holder.tvPostedBy.setText(span);

            SpannableStringBuilder sb1 = new SpannableStringBuilder();
            commonActions.PopulateName_Search(searchValue, postedBy,sb1,commonActions.getResourceColor(R.color.colorSearchHighlight));
            SpannableString span1 = new SpannableString(sb1);
            holder.tvTitle.setText(span1);
        }
        // The posted time is converted from UTC to local time. When format 1 of the current UTC
        // time equals format 1 of that local time, format 5 is shown; otherwise format 12 is
        // shown.
        Date converted_DateTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(data.getPostedOn()));

        Date today = DateTimeUtils.nowUTC();
        String time = CommonObjects.formatDate(12, converted_DateTime);
        String timeInDateFormat = CommonObjects.formatDate(1, today)
                .equals(CommonObjects.formatDate(1, converted_DateTime)) ?
                CommonObjects.formatDate(5, converted_DateTime) : time;
        holder.tvTime.setText(timeInDateFormat);
        // This header button stays hidden; the options sheet opens from ivMore instead.
        holder.ibMoreOptions.setVisibility(View.GONE);

    }

    /**
     * Shows at most six of the post's tags, sorted by name without regard to case. Only tags that
     * appear both in the post's tag ids and in announcementTagsArrayList are shown, and the row is
     * hidden when no tag matches.
     */
    private void showTagsRecyclerView(final ItemHolder holder,final AnnouncementData announcementData) {
        if(announcementData.getTagIds()==null || announcementData.getTagIds().size()==0) {
            holder.llTagsCont.setVisibility(View.GONE);
            return;
        }

        if(announcementTagsArrayList==null || announcementTagsArrayList.size()==0){
            holder.llTagsCont.setVisibility(View.GONE);
            return;
        }

        holder.llTagsCont.setVisibility(View.VISIBLE);
        ArrayList<AnnouncementTag> filteredList = new ArrayList<>();
        for(AnnouncementTag announcementTag: announcementTagsArrayList){
            if(announcementData.getTagIds().contains(announcementTag.getInstanceId())){
                filteredList.add(announcementTag);
            }
        }
        if(filteredList.size()>0){
            Collections.sort(filteredList, (lhs, rhs) -> lhs.getName().compareToIgnoreCase(rhs.getName()));

            ArrayList<AnnouncementTag> shortData = new ArrayList<>();
            if(filteredList.size()>6) {
                for (int i = 0; i < filteredList.size(); i++) {
                    shortData.add(filteredList.get(i));
                    if (i == 5)
                        break;
                }
                filteredList = shortData;
            }

            // Old tag views from a previous bind of this holder are removed before the new ones
            // are added.
            holder.llTagsCont.removeAllViews();
            for(AnnouncementTag announcementTag: filteredList){
                // The row is inflated without a parent, so its layout params are built here, with
                // an end and bottom margin of _5sdp.
                View view = LayoutInflater.from(context).inflate(R.layout.row_tag,null);
                TextView tagTextView = view.findViewById(com.lormetra.stemexe.R.id.tvTag);
                tagTextView.setText(announcementTag.getName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int logo_padding = (int)context.getResources().getDimension(R.dimen._5sdp);
                layoutParams.setMargins(0,0,logo_padding,logo_padding);
                layoutParams.setMarginEnd(logo_padding);
                tagTextView.setLayoutParams(layoutParams);
                holder.llTagsCont.addView(view);
            }
        }
        else {
            holder.tvPostedFor.setVisibility(View.GONE);
            holder.llTagsCont.setVisibility(android.view.View.GONE);
        }

    }

    /**
     * Does nothing when the model is null or has no final URL, which includes the empty model
     * cached after a failed crawl. The frame's tag keeps the final URL for the preview click.
     */
    private void showLinkPreview(final ItemHolder holder, LinkMetaDataModel previewModel,boolean isForTechnadopt) {

        if (previewModel == null || CommonObjects.testEmpty(previewModel.getFinalUrl())) {
            return;
        }
        holder.flAttachmentsCont.setVisibility(View.VISIBLE);
        holder.llTechnadoptCont.setVisibility(View.GONE);
        holder.flLinkPreview.setVisibility(View.VISIBLE);

        holder.flPreviewImageViewCont.setVisibility(View.GONE);
        holder.tvPreviewTitle.setText(previewModel.getTitle());
        holder.tvPreviewDesc.setText(previewModel.getDescription());
        holder.flLinkPreview.setTag(previewModel.getFinalUrl());
        holder.ivTechnadopLinkPreview.setVisibility(View.GONE);

        // For Technadopt videos the media type is forced to video. The title is taken from the
        // matching material, and its default thumbnail fills in when the page gave no image.
        if (isForTechnadopt) {
            previewModel.setMediaType("video");
            TechnadoptTopicFileModel technadoptModel =
                    getTechnadoptDataForLinkPreviewByUrl(previewModel.getFinalUrl());
            if (technadoptModel != null) {
                holder.tvPreviewTitle.setText(technadoptModel.getVideoTitle());
                if (CommonObjects.testEmpty(previewModel.getImageUrl())) {
                    previewModel.setImageUrl(technadoptModel.getDefaultThumbnail());
                }
            }
            holder.ivTechnadopLinkPreview.setVisibility(View.VISIBLE);
        }

        // Without a valid image URL the preview keeps only its title and description, with the
        // image frame hidden.
        String imageURL = previewModel.getImageUrl();
        if (!CommonObjects.isValidUrl(imageURL)) {
            return;
        }
        holder.flPreviewImageViewCont.setVisibility(View.VISIBLE);

        if (previewModel.getMediaType().contains("video")) {
            holder.ivLinkPreviewVideoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivLinkPreviewVideoIcon.setVisibility(View.GONE);
        }

        // A failed image load hides the image frame. Both listener methods return false, so Glide
        // still shows the resource or runs its own error handling.
        GlideApp.with(context)
                .load(imageURL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.flPreviewImageViewCont.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.flPreviewImageViewCont.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(holder.ivLinkPreview);
    }

    /**
     * Called on the UI thread once a crawl has finished. It redraws every row whose preview URL
     * matches: the video URL for these posts, or the first URL in the message for posts with no
     * attachments. The position passed to notifyItemChanged is the list index plus the header
     * offset.
     */
    final void updateDataForLinkPreview(String url) {
        if (objectList != null && objectList.size() > 0) {
            for (int i = 0; i < objectList.size(); i++) {
                AnnouncementData data = objectList.get(i);

                TechnadoptTopicFileModel technadoptModel =
                        GroupsManager.getInstance().getTechnadoptDataFromAnnouncementData(data);
                if (technadoptModel != null) {
                    String finalUrl = getTechnadopVideoUrlIfHave(technadoptModel);
                    if (!CommonObjects.testEmpty(finalUrl)) {
                        if (finalUrl.equals(url)) {
                            notifyItemChanged(showHeader ? i + 1 : i);
                        }
                    }
                } else {
                    if (!CommonObjects.testEmpty(data.getMessage()) && (data.getAttachedFiles() == null || data.getAttachedFiles().size() == 0)) {
                        ArrayList<String> extractUrls_FromText = SearchUrls.matches(data.getMessage());
                        if (extractUrls_FromText != null && extractUrls_FromText.size() != 0 && extractUrls_FromText.get(0).equals(url)) {
                            notifyItemChanged(showHeader ? i + 1 : i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches every post for a Technadopt material whose video URL equals the given URL.
     */
    private TechnadoptTopicFileModel getTechnadoptDataForLinkPreviewByUrl(final String url) {
        TechnadoptTopicFileModel technadoptModel = null;
        if (objectList != null && objectList.size() > 0) {
            for (int i = 0; i < objectList.size(); i++) {
                AnnouncementData data = objectList.get(i);

                technadoptModel =
                        GroupsManager.getInstance().getTechnadoptDataFromAnnouncementData(data);
                if (technadoptModel != null) {
                    String finalUrl = getTechnadopVideoUrlIfHave(technadoptModel);
                    if (!CommonObjects.testEmpty(finalUrl)) {
                        if (finalUrl.equals(url)) {
                            return technadoptModel;
                        }
                    }
                }
            }
        }
        return technadoptModel;
    }

    /**
     * Previews only the first URL found in the text. A cache hit draws the preview at once and
     * returns, even when the cached model is the empty one left by a failed crawl, so failed URLs
     * are not fetched again.
     */
    private void checkAndShowLinkPreView(final ItemHolder holder, String text, boolean isForTechnadopt) {

        if (CommonObjects.testEmpty(text)) {
            return;
        }

        ArrayList<String> extractUrls_FromText = SearchUrls.matches(text);
        if (extractUrls_FromText != null &&  extractUrls_FromText.size() != 0) {
            final String linkUrl = extractUrls_FromText.get(0);
            if (LinkPreviewManager.sharedInstance().getmLinkPreviewCache().hasURLInMemoryCache(linkUrl)) {
                LinkMetaDataModel data = LinkPreviewManager.sharedInstance().getmLinkPreviewCache().getLinkMetaDataModelFromMemoryCache(linkUrl);
                if (data != null) {
                    showLinkPreview(holder, data, isForTechnadopt);
                }

                return;
            }
            // On a cache miss the row is drawn without a preview. The crawl runs on downloadQueue,
            // and on success updateDataForLinkPreview redraws the matching rows, which then take
            // the cache-hit path above.
            downloadQueue.stop();
            downloadQueue.addOperation((queue, args) -> {
                SourceContent sourceContent = mTextCrawler.getLinkPreviewWithoutAsync(linkUrl);
                if (sourceContent.isSuccess()) {
                    LinkMetaDataModel previewModel = new LinkMetaDataModel(
                            sourceContent.getTitle()
                            , sourceContent.getDescription()
                            , sourceContent.getUrl()
                            , sourceContent.getFinalUrl()
                            , sourceContent.getImages().size() == 0 ? "" : sourceContent.getImages().get(0)
                            , sourceContent.getMediaType());
                    // The result is cached under the final URL and also under the URL found in
                    // the text, which is the key the lookup uses.
                    LinkPreviewManager.sharedInstance().getmLinkPreviewCache().putLinkMetaDataModelInMemoryCache(linkUrl, previewModel);
                    LinkPreviewManager.sharedInstance().getmLinkPreviewCache().putLinkMetaDataModelInMemoryCache(previewModel.getFinalUrl(), previewModel);
                    AndroidOperation.runOnUiThread(() -> updateDataForLinkPreview(linkUrl));
                } else {
                    // A failed crawl caches an empty model under both the URL from the text and
                    // the crawler's final URL, so later binds skip the fetch and show no preview.
                    LinkPreviewManager.sharedInstance().getmLinkPreviewCache().putLinkMetaDataModelInMemoryCache(linkUrl, new LinkMetaDataModel());
                    LinkPreviewManager.sharedInstance().getmLinkPreviewCache().putLinkMetaDataModelInMemoryCache(sourceContent.getFinalUrl(), new LinkMetaDataModel());
                }

            });
            downloadQueue.start();
        }
    }

    /**
     * The attachment is tagged onto the media frame. The same loading drawable serves as both
     * placeholder and error image.
     */
    private void showImageView(ItemHolder holder, AnnouncementData data) {
        holder.llTechnadoptCont.setVisibility(View.GONE);
        holder.llAudioCont.setVisibility(View.GONE);
        holder.llFileCont.setVisibility(View.GONE);
        holder.flLinkPreview.setVisibility(View.GONE);

        holder.flMediaCont.setVisibility(View.VISIBLE);
        holder.ibVideoPlay.setVisibility(View.GONE);
        holder.ivAttached.setVisibility(View.VISIBLE);
        holder.ivAlphaOverlay.setVisibility(View.GONE);
        holder.progressBarMedia.setVisibility(View.GONE);
        holder.circularProgressBarMedia.setVisibility(View.GONE);

        Attachment attachment = data.getAttachedFiles().get(0);
        holder.flMediaCont.setTag(attachment);

        Drawable unknownDrawable =commonActions.getResourceDrawable(R.drawable.img_loading);
        GlideApp
                .with(context)
                .load(attachment.getDownloadUrl())
                .placeholder(unknownDrawable)
                .error(unknownDrawable)
                .into(holder.ivAttached);
    }

    /**
     * The thumbnail comes from the local file when it has been downloaded and from the download
     * URL otherwise.
     */
    private void showVideoView(final ItemHolder holder, AnnouncementData data) {
        holder.llTechnadoptCont.setVisibility(View.GONE);
        holder.llAudioCont.setVisibility(View.GONE);
        holder.llFileCont.setVisibility(View.GONE);
        holder.flLinkPreview.setVisibility(View.GONE);

        holder.flMediaCont.setVisibility(View.VISIBLE);
        holder.ibVideoPlay.setVisibility(View.VISIBLE);
        holder.ivAttached.setVisibility(View.VISIBLE);
        holder.ivAlphaOverlay.setVisibility(View.VISIBLE);
        holder.progressBarMedia.setVisibility(View.GONE);
        holder.circularProgressBarMedia.setVisibility(View.GONE);

        Attachment attachment = data.getAttachedFiles().get(0);

        String url = attachment.isFileExistLocally() ? attachment.getFileStreamPath().getPath() : attachment.getDownloadUrl();
        GlideApp.with(context)
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.ivAttached);

        // A local file shows the play icon. Otherwise the download icon is shown, and the download
        // state replaces it: queued or added shows a spinner, downloading shows circular progress
        // and clears the thumbnail, and completed shows the button again. Any other state keeps
        // the download icon.
        if (attachment.isFileExistLocally()) {
            holder.ibVideoPlay.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_video_play_white));
        } else {
            holder.ibVideoPlay.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_video_download));
            if (attachment.download != null) {
                Download download = attachment.download;
                switch (download.getStatus()) {
                    case QUEUED:
                    case ADDED:
                        holder.ibVideoPlay.setVisibility(View.GONE);
                        holder.progressBarMedia.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOADING:
                        holder.ibVideoPlay.setVisibility(View.GONE);
                        holder.circularProgressBarMedia.setVisibility(View.VISIBLE);
                        holder.circularProgressBarMedia.setProgress(download.getProgress());
                        holder.ivAttached.setImageBitmap(null);
                        break;
                    case COMPLETED:
                        holder.ibVideoPlay.setVisibility(View.VISIBLE);
                        holder.progressBarMedia.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Shows the topic name, plus its description in the size line when one is present, and the
     * topic image when it has a URL. The topic model is stored as the block's tag for the click
     * handler.
     */
    private void showTechnadoptTopicView(ItemHolder holder, TechnadoptTopicModel data) {

        holder.flMediaCont.setVisibility(View.GONE);
        holder.llFileCont.setVisibility(View.GONE);
        holder.flLinkPreview.setVisibility(View.GONE);
        holder.llAudioCont.setVisibility(View.GONE);

        holder.llTechnadoptCont.setVisibility(View.VISIBLE);

        String name = "", size = "";

        if (!CommonObjects.testEmpty(data.getTopicName())) {
            name = data.getTopicName();
        }
        if (!CommonObjects.testEmpty(data.getWebsiteUrl())) {
            size = data.getWebsiteUrl();
        }

        String topicDescription = data.getTopicDescription();

        holder.tvTechnadoptFileName.setText(name);
        holder.tvTechnadoptFileSize.setVisibility(View.GONE);
        if (!CommonObjects.testEmpty(topicDescription)) {
            holder.tvTechnadoptFileSize.setVisibility(View.VISIBLE);
            holder.tvTechnadoptFileSize.setText(topicDescription);
        }

        holder.llTechnadoptCont.setTag(data);

        holder.flTopicImageCont.setVisibility(View.GONE);
        holder.ivTopicAttachmentVideoIcon.setVisibility(View.GONE);
        if (!CommonObjects.testEmpty(data.getImageUrl())) {
            holder.flTopicImageCont.setVisibility(View.VISIBLE);
            GlideApp.with(context)
                    .load(data.getImageUrl())
                    .into(holder.ivTopicImage);
        }
    }

    /**
     * Blog and webinar entries show their name and size as given. Any other entry without a file
     * size is treated as a video, showing its title and its default thumbnail with a video icon.
     * An entry with a file size is treated as a file, so a name "Guide" with extension "pdf" shows
     * as "Guide.pdf".
     */
    private void showTechnadoptMaterialView(ItemHolder holder, TechnadoptTopicFileModel data) {

        holder.flMediaCont.setVisibility(View.GONE);
        holder.llFileCont.setVisibility(View.GONE);
        holder.flLinkPreview.setVisibility(View.GONE);
        holder.llAudioCont.setVisibility(View.GONE);

        holder.llTechnadoptCont.setVisibility(View.VISIBLE);

        String tempUrl = "";
        String name = "", size = "";
        boolean isVideo = false;

        if (data.getFileType().equals("blog") || data.getFileType().equals("webinar")) {
            name = data.getName();
            size = data.getFileSize();
        } else {

            if (CommonObjects.testEmpty(data.getFileSize())) {
                name = data.getVideoTitle();
                tempUrl = data.getVideoURL();
                size = "";
                isVideo = true;
            } else {
                size = data.getFileSize();
                name = data.getName() + "." + data.getFileExtension();
                tempUrl = data.getDownloadURL();
            }

        }

        holder.tvTechnadoptFileName.setText(name);
        holder.tvTechnadoptFileSize.setVisibility(View.GONE);
        if (!CommonObjects.testEmpty(size)) {
            holder.tvTechnadoptFileSize.setVisibility(View.VISIBLE);
            holder.tvTechnadoptFileSize.setText(size);
        }

        holder.llTechnadoptCont.setTag(data);

        holder.flTopicImageCont.setVisibility(View.GONE);
        holder.ivTopicAttachmentVideoIcon.setVisibility(View.GONE);
        if (isVideo) {
            if (!CommonObjects.testEmpty(data.getDefaultThumbnail())) {
                holder.flTopicImageCont.setVisibility(View.VISIBLE);
                holder.ivTopicAttachmentVideoIcon.setVisibility(View.VISIBLE);
                GlideApp.with(context)
                        .load(data.getDefaultThumbnail())
                        .into(holder.ivTopicImage);
            }
        }
    }

    /**
     * Shows the download icon until the file exists locally; after that it shows the play icon and
     * the file's duration. The download state can then hide the button behind a spinner or
     * circular progress.
     */
    private void showAudioView(ItemHolder holder, AnnouncementData data) {
        holder.llTechnadoptCont.setVisibility(View.GONE);
        holder.flMediaCont.setVisibility(View.GONE);
        holder.llFileCont.setVisibility(View.GONE);
        holder.flLinkPreview.setVisibility(View.GONE);

        holder.llAudioCont.setVisibility(View.VISIBLE);
        holder.ibAudioPlay.setVisibility(View.VISIBLE);
        holder.progressBarVoice.setVisibility(View.GONE);
        holder.circularProgressBarVoice.setVisibility(View.GONE);
        holder.seekBarAudioPlayer.setProgress(0);

        Attachment attachment = data.getAttachedFiles().get(0);
        if (!attachment.isFileExistLocally()) {
            holder.ibAudioPlay.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_download_file));
        } else {
            holder.ibAudioPlay.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_voice_play));
            Uri uri = Uri.fromFile(attachment.getFileStreamPath());
            String path = uri.getPath();
            // Reads the duration in milliseconds from the file's metadata. A missing or unreadable
            // value is logged, and the duration text is left unchanged.
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                String waveDurationStr = CommonObjects.getHumanReadableDuration(Integer.parseInt(durationStr));
                holder.tvAudioDuration.setText(waveDurationStr);
            } catch (Exception e) {
                AppLogger.INSTANCE.e("Audio Error", e.toString());
            }


            // The holder bound to the playing position becomes playingHolder again, because it may
            // be a different view after recycling, and it shows live progress; any other row is
            // reset to the idle look.
            if (holder.getAdapterPosition() == playingPosition) {
                playingHolder = holder;
                updatePlayingView();
            } else {
                updateNonPlayingView(holder);
            }
        }
        if (attachment.download != null) {
            Download download = attachment.download;
            switch (download.getStatus()) {
                case QUEUED:
                case ADDED:
                    holder.ibAudioPlay.setVisibility(View.GONE);
                    holder.progressBarVoice.setVisibility(View.VISIBLE);
                    break;
                case DOWNLOADING:
                    holder.ibAudioPlay.setVisibility(View.GONE);
                    holder.circularProgressBarVoice.setVisibility(View.VISIBLE);
                    holder.circularProgressBarVoice.setProgress(download.getProgress());
                    break;
            }
        }
    }

    /**
     * Shows one file's icon, name and size, or a combined entry when the post has several files.
     * Download progress is shown only in the single-file case.
     */
    private void showFilesView(final ItemHolder holder, AnnouncementData data) {

        holder.llTechnadoptCont.setVisibility(View.GONE);
        holder.flMediaCont.setVisibility(View.GONE);
        holder.llAudioCont.setVisibility(View.GONE);
        holder.flLinkPreview.setVisibility(View.GONE);

        holder.llFileCont.setVisibility(View.VISIBLE);
        holder.ivFile.setVisibility(View.VISIBLE);
        holder.progressBarFile.setVisibility(View.GONE);
        holder.circularProgressBarFile.setVisibility(View.GONE);


        // With several files the sizes are summed; for example, files of 1000 and 2500 bytes show
        // a human-readable 3500 bytes.
        if(data.getAttachedFiles().size()>1){
            holder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_multiple_files));
            holder.tvFileName.setText(commonActions.getResourceString(R.string.label_multiple_documents));
            int totalSize=0;
            for(Attachment attachment: data.getAttachedFiles()){
                totalSize= totalSize+attachment.getFileSize();
            }
            holder.tvFileSize.setText(CommonObjects.getHumanReadableFileSize(false,totalSize));
        } else {
            Attachment attachment = data.getAttachedFiles().get(0);
            // The icon for the file type appears only once the file exists locally; until then the
            // download icon is shown.
            if (!attachment.isFileExistLocally()) {
                holder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_download_file));
            } else {
                switch (attachment.getContentType()) {
                    case "application/pdf":
                        holder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_upload_pdf));
                        break;
                    case "application/msword":
                    case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                        holder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_upload_word));
                        break;
                    case "application/msexcel":
                    case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                        holder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_upload_excel));
                        break;
                    default:
                        holder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.unknownfile));
                        break;
                }
            }

            holder.tvFileName.setText(attachment.getFileName());
            holder.tvFileSize.setText(CommonObjects.getHumanReadableFileSize(false,attachment.getFileSize()));
            if (attachment.download != null) {
                Download download = attachment.download;
                switch (download.getStatus()) {
                    case QUEUED:
                    case ADDED:
                        holder.ivFile.setVisibility(View.GONE);
                        holder.progressBarFile.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOADING:
                        holder.ivFile.setVisibility(View.GONE);
                        holder.circularProgressBarFile.setVisibility(View.VISIBLE);
                        holder.circularProgressBarFile.setProgress(download.getProgress());
                        break;
                }
            }
        }
    }

    /**
     * When the playing row scrolls away, its view is reset and the reference is dropped, which
     * also stops the seek-bar loop. The MediaPlayer keeps running, and showAudioView reattaches a
     * holder when that position is bound again.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (playingPosition == holder.getAdapterPosition()) {
            if (playingHolder != null) {
                updateNonPlayingView(playingHolder);
            }

            playingHolder = null;
        }
    }

    /**
     * The refresh loop is cancelled only when the holder being reset is the playing one, so
     * resetting another row does not freeze the active seek bar.
     */
    private void updateNonPlayingView(ItemHolder holder) {
        if (holder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        holder.seekBarAudioPlayer.setProgress(0);
        holder.ibAudioPlay.setImageResource(R.drawable.ic_attach_voice_play);
    }

    /**
     * Requires both mediaPlayer and playingHolder to be non-null. The seek bar's maximum is the
     * duration in milliseconds, so with a duration of 30000 and a position of 12000 the bar sits
     * at 40%. While playing, the refresh loop starts after 100 ms; otherwise it is cancelled.
     */
    private void updatePlayingView() {
        playingHolder.seekBarAudioPlayer.setMax(mediaPlayer.getDuration());
        playingHolder.seekBarAudioPlayer.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.tvAudioCounter.setText(CommonObjects.getHumanReadableDuration(mediaPlayer.getCurrentPosition()));
        playingHolder.seekBarAudioPlayer.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            playingHolder.ibAudioPlay.setImageResource(R.drawable.ic_attach_voice_pause);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.ibAudioPlay.setImageResource(R.drawable.ic_attach_voice_play);

        }
    }

    /**
     * MediaPlayer.create prepares the file and returns null if it cannot, in which case no row is
     * marked as playing. When playback finishes, the player is released, which also resets the row
     * and clears playingPosition.
     */
    private void startMediaPlayer(Attachment attachment) {
        Uri mediaUri = Uri.fromFile(attachment.getFileStreamPath());
        mediaPlayer = MediaPlayer.create(context, mediaUri);
        if (mediaPlayer == null) {
            playingPosition = -1;
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseMediaPlayer();
            }
        });
        mediaPlayer.start();
    }

    /**
     * Does nothing when no player exists; otherwise it releases the player and resets the playing
     * row.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * Must only be called with a non-null mediaPlayer. It resets the visible row before releasing
     * and then clears playingPosition to -1.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    /**
     * Each seek-bar message redraws the bar and counter from the player's current position and
     * queues the next message. The loop keeps going until updateNonPlayingView or
     * updatePlayingView removes it. Other message codes return false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                playingHolder.seekBarAudioPlayer.setProgress(mediaPlayer.getCurrentPosition());
                playingHolder.tvAudioCounter.setText(CommonObjects.getHumanReadableDuration(mediaPlayer.getCurrentPosition()));
                uiUpdateHandler.sendEmptyMessage(MSG_UPDATE_SEEK_BAR);
                return true;
        }
        return false;
    }


    /**
     * Turns an adapter position into a list index. With the header shown, position 3 maps to index
     * 2; calling it with the header's position 0 would ask for index -1.
     */
    public AnnouncementData getData(int position){
        if(showHeader)
            position = position - 1;
        return objectList.get(position);
    }

    /**
     * Returns the first post with that instance id, or null when the list is empty or has no
     * match.
     */
    public AnnouncementData getAnnouncementById(String AnnouncementId) {
        if(objectList !=null && objectList.size()>0){
            for(AnnouncementData data: objectList){
                if(data.getInstanceId().equals(AnnouncementId)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Returns the list index of the first post holding an attachment with that id, or -1 when none
     * is found; no header offset is added. Each post must have a non-null attachment list.
     */
    public int getAdapterPositionByAttachmentId(String attachmentId){
        int position = -1;
        for(int i = 0; i< objectList.size(); i++){
            List<Attachment> list = objectList.get(i).getAttachedFiles();
            for(Attachment attachment: list){
                if(attachment.getId().equals(attachmentId)) {
                    position = i;
                    break;
                }
            }
            if(position != -1)
                break;
        }
        return position;
    }

    /**
     * Removes only the first post whose instance id matches, and redraws the whole list.
     */
    public void deleteObject(AnnouncementData data){
        if (data!=null && objectList !=null && objectList.size()>0) {
            for (int i = 0; i< objectList.size(); i++) {
                AnnouncementData object = objectList.get(i);
                if (object.getInstanceId().equals(data.getInstanceId())) {
                    removeObjectByPos(i);
                    break;
                }
            }
        }
    }

    /**
     * pos is a list index, not an adapter position.
     */
    public void removeObjectByPos(int pos)
    {
        objectList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Adds the post at the top only when no post with the same instance id is already present; a
     * duplicate is ignored without a redraw.
     */
    public void checkAndAddAnnouncementData(AnnouncementData data) {
        if(objectList==null) {
            objectList=new ArrayList<>();
        }
        boolean foundDuplicate = false;
        for(AnnouncementData announcementData: objectList){
            if(announcementData.getInstanceId().equals(data.getInstanceId())){
                foundDuplicate = true;
                break;
            }
        }
        if(!foundDuplicate) {
            objectList.add(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in the new object at the same index, so the order is kept. A post that is not present
     * is ignored. The new object is decoded from HTML again on its next bind.
     */
    public void updateObjectByData(AnnouncementData data) {
        for(int i = 0; i< objectList.size();i++ ){
            if(objectList.get(i).getInstanceId().equals(data.getInstanceId())){
                objectList.remove(i);
                objectList.add(i,data);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Redraws the row at the list index of the first post holding an attachment with that id.
     */
    public void updateObjectByDownloadingDataId(String fileId) {
        for(int i = 0; i< objectList.size();i++ ){
            AnnouncementData announcementData = objectList.get(i);
            if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0) {
                for (Attachment attachment : announcementData.getAttachedFiles()) {
                    if (attachment.getId().equals(fileId)) {
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = showHeader && position == 0;
        return isHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // For example, 5 posts with the header shown give 6 items.
        int count = objectList == null ? 0 : objectList.size();
        if (showHeader)  {
            count++;
        }
        return count;
    }

    public ArrayList<AnnouncementData> getObjectList() {
        return objectList;
    }

    /**
     * Returns an empty string when the list is empty.
     */
    public String getLastAnnouncementtId(){
        if(objectList.size() > 0){
            return objectList.get(objectList.size() - 1).getInstanceId();
        }

        return "";
    }

    /**
     * Holds one post row. Its views are bound by ButterKnife, and this holder handles all of the
     * row's clicks.
     */
    protected class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        @BindView(R.id.fl_link_preview)
        FrameLayout flLinkPreview;
        @BindView(R.id.iv_preview)
        ImageView ivLinkPreview;
        @BindView(R.id.iv_technadopt_link_preview)
        ImageView ivTechnadopLinkPreview;
        @BindView(R.id.iv_video_icon)
        ImageView ivLinkPreviewVideoIcon;
        @BindView(R.id.fl_image_cont)
        FrameLayout flPreviewImageViewCont;
        @BindView(R.id.tv_preview_title)
        TextView tvPreviewTitle;
        @BindView(R.id.tv_desc)
        TextView tvPreviewDesc;
        @BindView(R.id.pb_preview_loading)
        ProgressBar pbPreviewLoading;
        @BindView(R.id.ll_preview_content)
        LinearLayout llLinkPreviewContent;
        @BindView(R.id.ll_technadopt_cont)
        LinearLayout llTechnadoptCont;
        @BindView(R.id.ib_close_technadopt)
        ImageButton ibTechnadoptClose;
        @BindView(R.id.iv_technadopt)
        ImageView ivTechnadoptFile;
        @BindView(R.id.tv_technadopt_file_name)
        TextView tvTechnadoptFileName;
        @BindView(R.id.tv_technadopt_file_size)
        TextView tvTechnadoptFileSize;

        @BindView(R.id.iv_group)
        RoundedImageView ivGroup;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ivReadMore)
        ImageView ivReadMore;
        @BindView(R.id.tv_posted_by)
        TextView tvPostedBy;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ib_more_options)
        ImageButton ibMoreOptions;
        @BindView(R.id.ivMore)
        ImageView ivMore;
        @BindView(R.id.tvPostedFor)
        TextView tvPostedFor;
        @BindView(R.id.iv_attached)
        ImageView ivAttached;
        @BindView(R.id.iv_alpha_overlay)
        ImageView ivAlphaOverlay;
        @BindView(R.id.fl_media_cont)
        FrameLayout flMediaCont;
        @BindView(R.id.ib_video_play)
        ImageButton ibVideoPlay;
        @BindView(R.id.cpr_downloading_media)
        CircularProgressBar circularProgressBarMedia;
        @BindView(R.id.progress_bar_media)
        ProgressBar progressBarMedia;
        @BindView(R.id.ll_audio_player_cont)
        LinearLayout llAudioCont;
        @BindView(R.id.ib_audio_play)
        ImageButton ibAudioPlay;
        @BindView(R.id.cpr_downloading_voice)
        CircularProgressBar circularProgressBarVoice;
        @BindView(R.id.progress_bar_voice)
        ProgressBar progressBarVoice;
        @BindView(R.id.tv_audio_counter)
        TextView tvAudioCounter;
        @BindView(R.id.sb_audio)
        SeekBar seekBarAudioPlayer;
        @BindView(R.id.tv_audio_duration)
        TextView tvAudioDuration;
        @BindView(R.id.ll_file_cont)
        LinearLayout llFileCont;
        @BindView(R.id.iv_file)
        ImageView ivFile;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.cpr_downloading_file)
        CircularProgressBar circularProgressBarFile;
        @BindView(R.id.progress_bar_file)
        ProgressBar progressBarFile;
        @BindView(com.lormetra.stemexe.R.id.btn_like)
        TextView tvLike;
        @BindView(com.lormetra.stemexe.R.id.btn_comment)
        TextView tvComments;
        @BindView(R.id.ibFollow)
        ImageButton ibFollow;
        @BindView(R.id.flAttachments)
        FrameLayout flAttachmentsCont;
        @BindView(R.id.flTopicImageCont)
        FrameLayout flTopicImageCont;
        @BindView(R.id.ivTopicImage)
        ImageView ivTopicImage;
        @BindView(R.id.ivTopicAttachmentVideoIcon)
        ImageView ivTopicAttachmentVideoIcon;
        @BindView(R.id.llTagsCont)
        FlexboxLayout llTagsCont;

        //Social sharing...
        @BindView(R.id.llSocialShareFooter)
        LinearLayout llSocialShareFooter;
        @BindView(com.lormetra.stemexe.R.id.flShareCont)
        FrameLayout flShareCont;
        @BindView(com.lormetra.stemexe.R.id.flFacebookCont)
        FrameLayout flFacebookCont;
        @BindView(com.lormetra.stemexe.R.id.flLinkedInCont)
        FrameLayout flLinkedInCont;
        @BindView(com.lormetra.stemexe.R.id.flTwitterCont)
        FrameLayout flTwitterCont;
        @BindView(com.lormetra.stemexe.R.id.ivFbSharedTick)
        ImageView ivFbSharedTick;
        @BindView(com.lormetra.stemexe.R.id.ivLinkedInSharedTick)
        ImageView ivLinkedInSharedTick;
        @BindView(com.lormetra.stemexe.R.id.ivTwitterSharedTick)
        ImageView ivTwitterSharedTick;
        @BindView(R.id.ll_action_buttons_container) LinearLayout llAnnouncementFooterActionButtonsCont;


        @BindView(R.id.ibMoreOptionsScheduledPost)
        ImageButton ibMoreOptionsScheduledPost;
        @BindView(R.id.llScheduledPostHeaderView)
        LinearLayout llScheduledPostsHeader;
        @BindView(R.id.tvSchedulePostsTimeDate)
        TextView tvScheduledOn;
        @BindView(R.id.llPostHeaderView)
        LinearLayout llPostHeaderView;
        @BindView(R.id.ll_options_button_click)
        FrameLayout llOptionsButtonClick;

        @BindView(R.id.llMainCont)
        LinearLayout llMainCont;

        /**
         * Listeners are set once per holder. Because onClick reads the post from the itemView tag,
         * they stay correct after the holder is rebound to another post.
         */
        ItemHolder(final View view)
        {
            super(view);
            ButterKnife.bind(this,view);
            llSocialShareFooter.setVisibility(View.GONE);
            ivFbSharedTick.setVisibility(View.GONE);
            ivLinkedInSharedTick.setVisibility(View.GONE);
            ivTwitterSharedTick.setVisibility(View.GONE);
            flShareCont.setOnClickListener(this);
            flFacebookCont.setOnClickListener(this);
            flLinkedInCont.setOnClickListener(this);
            flTwitterCont.setOnClickListener(this);

            ibTechnadoptClose.setVisibility(View.GONE);
            pbPreviewLoading.setVisibility(View.GONE);
            llLinkPreviewContent.setVisibility(View.VISIBLE);

            view.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            flMediaCont.setOnClickListener(this);
            llFileCont.setOnClickListener(this);
            ibAudioPlay.setOnClickListener(this);
            flLinkPreview.setOnClickListener(this);
            tvLike.setOnClickListener(this);
            tvComments.setOnClickListener(this);
            ibFollow.setOnClickListener(this);
            ibMoreOptions.setClickable(false);
            llOptionsButtonClick.setOnClickListener(this);

            llTechnadoptCont.setOnClickListener(this);

            // Consuming every touch keeps the user from dragging the seek bar; only playback moves
            // it.
            seekBarAudioPlayer.setOnTouchListener((v, event) -> true);
            // The scheduled or normal header layout is fixed when the holder is created, so
            // isViewTypeScheduledPosts must already be set by then.
            if(isViewTypeScheduledPosts){
                view.setOnClickListener(null);
                llPostHeaderView.setVisibility(View.GONE);
                llScheduledPostsHeader.setVisibility(View.VISIBLE);
                llAnnouncementFooterActionButtonsCont.setVisibility(View.GONE);
                ibMoreOptionsScheduledPost.setOnClickListener(this);
            } else {
                llScheduledPostsHeader.setVisibility(View.GONE);
                llPostHeaderView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Does nothing when no AdapterListener is set. The post comes from the row's tag, so a
         * click that arrives before the first bind gets null data.
         */
        @Override
        public void onClick(View v)
        {
            if(listener!=null){
                AnnouncementData data = (AnnouncementData) itemView.getTag();
                switch (v.getId())
                {
                    case com.lormetra.stemexe.R.id.flLinkedInCont:
                        if(listener!=null){
                            // The clicked view's tag must parse as an int; it is passed on as
                            // socialMediaTypeOrdinalPos. The share message is the platform's own
                            // message when the post has one, and otherwise the post's text.
                            int adapterPos = Integer.valueOf(v.getTag().toString());
                            if(data.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.LinkedIn.name())){
                                data.setShareMessage(data.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.LinkedIn.name()));
                            }else {
                                data.setShareMessage(data.getMessage());
                            }
                            listener.onSocialShareClicked(getAdapterPosition(),data,adapterPos);
                        }
                        break;
                    case com.lormetra.stemexe.R.id.flTwitterCont:
                        if(listener!=null){
                            int adapterPos = Integer.valueOf(v.getTag().toString());
                            if(data.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Twitter.name())){
                                data.setShareMessage(data.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Twitter.name()));
                            }else{
                                data.setShareMessage(data.getMessage());
                            }
                            listener.onSocialShareClicked(getAdapterPosition(),data,adapterPos);
                        }
                        break;
                    case com.lormetra.stemexe.R.id.flFacebookCont:
                        if(listener!=null){
                            int adapterPos = Integer.valueOf(v.getTag().toString());
                            if(data.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Facebook.name())){
                                data.setShareMessage(data.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Facebook.name()));
                            }else{
                                data.setShareMessage(data.getMessage());
                            }
                            listener.onSocialShareClicked(getAdapterPosition(),data,adapterPos);
                        }
                        break;
                    case com.lormetra.stemexe.R.id.flShareCont:
                        listener.onShareClicked(getAdapterPosition(),data);
                        break;
                    // The tag is the final URL that showLinkPreview stored on the frame.
                    case R.id.fl_link_preview:
                        listener.onLinkClicked(v.getTag().toString());
                        break;
                    case R.id.fl_media_cont:
                    case R.id.ll_file_cont:

                        listener.onAttachmentClicked(getAdapterPosition(), data);
                        break;
                    // When the file is not local yet, the tap is treated like an attachment click.
                    // On the playing row it toggles pause and play. On any other row it resets the
                    // old row, releases the old player and starts a new one; if startMediaPlayer
                    // fails, mediaPlayer becomes null and no progress is drawn.
                    case R.id.ib_audio_play:
                        Attachment attachment = data.getAttachedFiles().get(0);
                        if (!attachment.isFileExistLocally()) {
                            listener.onAttachmentClicked(getAdapterPosition(), data);
                        } else {

                            if (getAdapterPosition() == playingPosition) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                } else {
                                    mediaPlayer.start();
                                }
                            } else {
                                playingPosition = getAdapterPosition();
                                if (mediaPlayer != null) {
                                    if (playingHolder != null) {
                                        updateNonPlayingView(playingHolder);
                                    }
                                    mediaPlayer.release();
                                }
                                playingHolder = this;
                                startMediaPlayer(attachment);
                            }

                            if (mediaPlayer != null) {
                                updatePlayingView();
                            }
                        }
                        break;
                    case com.lormetra.stemexe.R.id.btn_like:
                        listener.onLikeClicked(getAdapterPosition(), data);
                        break;
                    case com.lormetra.stemexe.R.id.btn_comment:
                        listener.onCommentClicked(getAdapterPosition(), data);
                        break;
                    case R.id.ibFollow:
                        listener.onFollowClicked(getAdapterPosition(), data);
                        break;
                    case R.id.ll_options_button_click:
                        listener.onOptionsClicked(getAdapterPosition(), data);
                        break;
                    // The tag is the topic or material model stored by showTechnadoptTopicView or
                    // showTechnadoptMaterialView.
                    case R.id.ll_technadopt_cont:

                        listener.onTechnadoptAttachmentClicked(v.getTag());
                        break;
                    case R.id.ibMoreOptionsScheduledPost:
                        listener.onScheduledPostOptionsClicked(getAdapterPosition(), data);
                        break;
                    // The row itself and the message text, along with any other registered view
                    // without its own case, open the post.
                    default:
                        listener.onRowClicked(getAdapterPosition(), data);
                        break;
                }

            }

        }
    }

    /**
     * Holds the support card. Tapping the card or its button fires the same callback, and nothing
     * happens while no listener is set.
     */
    protected class RecyclerItemEngagementCardsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @BindView(R.id.btnGetHelpFast)
        Button btnGetHelpFast;

        public RecyclerItemEngagementCardsViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this,view);

            view.setOnClickListener(this);
            btnGetHelpFast.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (engagementCardClickListener == null) {
                return;
            }
            engagementCardClickListener.onCardClicked();
        }
    }

    /**
     * Every adapterPos comes from getAdapterPosition, so it includes the header offset; use
     * getData, not a raw list index, to map it back to a post.
     */
    public static interface AdapterListener
    {
        void onRowClicked(int adapterPos, AnnouncementData data);

        void onAttachmentClicked(int adapterPos, AnnouncementData data);

        void onLinkClicked(String url);

        void onTechnadoptAttachmentClicked(Object tag);

        void onShareClicked(int adapterPos, AnnouncementData data);

        void onLikeClicked(int adapterPos, AnnouncementData data);

        void onCommentClicked(int adapterPos, AnnouncementData data);

        void onFollowClicked(int adapterPos, AnnouncementData data);

        void onOptionsClicked(int adapterPos, AnnouncementData data);

        void onScheduledPostOptionsClicked(int adapterPos, AnnouncementData data);

        void onSocialShareClicked(int adapterPos, AnnouncementData data, int socialMediaTypeOrdinalPos);
    }

    public static interface EngagementCardClickListener {
        void onCardClicked();
    }
}
