/*
 * Binds a conversation's message list to a RecyclerView, turning each ChatMessageData into either
 * a full message row (text, deleted, file, image, voice, adaptive card or unsupported content) or
 * a plain row for other entity types. Each bind stores the message as the row view's tag, and
 * every message-row helper reads it back from there, so theming, quoted-message setup and content
 * binding all work on the same record. The adapter owns one MediaPlayer shared by all voice rows:
 * playingPosition and playingHolder mark the row that is playing, and a Handler reschedules itself
 * every 100 ms to move that row's seek bar. Download progress, link-preview results, participant
 * profiles and multi-selection all feed back in by changing the list or flags and then asking the
 * RecyclerView to rebind. Callers set the logged-in user details, the group flag and the activity
 * reference before rows bind, because the bind paths read them.
 */
package com.belralor.lormetra.features.chat.chatroom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.BetterLinkMovementMethod;
import com.belralor.lormetra.core.helper.linkpreview.SearchUrls;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.AssetFileStringReader;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.ion.model.linkpreview.LinkMetaDataModel;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.LinkPreviewManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.helper.views.PlayerVisualizerSeekbar;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import io.adaptivecards.objectmodel.ActionType;
import io.adaptivecards.objectmodel.AdaptiveCard;
import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.objectmodel.OpenUrlAction;
import io.adaptivecards.objectmodel.ParseContext;
import io.adaptivecards.objectmodel.ParseResult;
import io.adaptivecards.objectmodel.ShowCardAction;
import io.adaptivecards.renderer.AdaptiveCardRenderer;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

public class ChatMessagesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Handler.Callback {
    /**
     * Message code the Handler uses for the repeating seek-bar refresh; only its identity matters,
     * since it is both posted and removed by this value.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    /**
     * Backing list in adapter order. addMessage inserts at index 0, so lower indices hold newer
     * messages and higher indices hold older ones; the date header and group-avatar logic compare
     * each row with its neighbours under that ordering.
     */
    private ArrayList<ChatMessageData> arrayList = new ArrayList<>();
    private CommonActions commonActions;
    private AdapterListener adapterListener;
    private Context context;
    /**
     * Logged-in user's details; the "idenedi" entry is compared with each message's poster id to
     * decide whether a row is drawn as sent or received, so this must be set before any row binds.
     */
    private HashMap<String, String> loggedInUserDetails;
    private boolean isGroupConversation = false;
    private String searchValue;
    private MediaPlayer mediaPlayer;
    /**
     * Holder currently showing the shared MediaPlayer's state, or null when that row is off screen
     * or nothing is playing; the seek-bar Handler writes into it.
     */
    private MessageViewHolder playingHolder;
    /**
     * Messages picked in multi-selection mode. Membership is decided by message id, not by object
     * identity.
     */
    private ArrayList<ChatMessageData> selectedMessagesList = new ArrayList<>();
    private boolean isMultiSelectionModeEnabled;
    /**
     * Set when a long press has been passed to the listener; while it is true, onClick ignores
     * taps, until setLongPressOptionProcessDone clears it.
     */
    private boolean isLongPressOptionProcessEnabled;
    private WeakReference<BaseActivity> mBaseActivity;
    /**
     * Poster ids whose profile fetch is in flight, so rebinding several rows from the same sender
     * starts only one request. Created only by setGroupConversation, which is also the only place
     * that sets isGroupConversation, so it exists whenever the group branch reads it.
     */
    private ArrayList<String> loadingGroupParticipantsIds;
    /**
     * Adapter position of the row that owns the MediaPlayer, or -1 for none; addMessage shifts it
     * so it keeps pointing at the same message.
     */
    private int playingPosition = -1;
    /**
     * Created with the adapter as its callback, so the constructing thread's looper delivers
     * MSG_UPDATE_SEEK_BAR to handleMessage; the adapter must therefore be built on a thread with a
     * looper, such as the UI thread.
     */
    private Handler uiUpdateHandler = new Handler(this);
    /**
     * URLs whose preview metadata could not be fetched. Rows with these URLs show no preview.
     */
    private final HashSet<String> failedPreviewUrls = new HashSet<>();

    /**
     * Turning the mode on starts a fresh selection holding only the message that was long-pressed;
     * turning it off keeps the old list untouched. Either way every row is rebound so the
     * selection circles appear or disappear.
     */
    public void setMultiSelectionModeEnabled(boolean multiSelectionModeEnabled, ChatMessageData chatMessageData) {
        isMultiSelectionModeEnabled = multiSelectionModeEnabled;
        if (multiSelectionModeEnabled) {
            selectedMessagesList = new ArrayList<>();
            selectedMessagesList.add(chatMessageData);
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the live selection in place, oldest first by posting time, and returns that same list,
     * so callers see and can change the adapter's own selection.
     */
    public ArrayList<ChatMessageData> getSelectedMessagesList() {
        Collections.sort(selectedMessagesList, ChatMessagesRecyclerAdapter::compareSelectedMessages);
        return selectedMessagesList;
    }

    /**
     * Parses both ISO 8601 posting times and converts them from UTC to local time before
     * comparing. When either time is empty it returns 1 whatever the argument order, so o1 is
     * treated as the later one.
     */
    static int compareSelectedMessages(ChatMessageData o1, ChatMessageData o2) {
        Date date1 = null, date2 = null;
        if (!CommonObjects.testEmpty(o1.getPostedOn())) {
            date1 = DateTimeUtils.iso8601ToJavaDate(o1.getPostedOn());
            date1 = DateTimeUtils.UTCDateToLocal(date1);
        }
        if (!CommonObjects.testEmpty(o2.getPostedOn())) {
            date2 = DateTimeUtils.iso8601ToJavaDate(o2.getPostedOn());
            date2 = DateTimeUtils.UTCDateToLocal(date2);
        }
        if (date1 == null || date2 == null) {
            return 1;
        }
        return date1.compareTo(date2);
    }

    /**
     * Clears the long-press guard once the caller has finished with the long-press options, and
     * rebinds every row.
     */
    public void setLongPressOptionProcessDone() {
        isLongPressOptionProcessEnabled = false;
        notifyDataSetChanged();

    }

    public void setmBaseActivity(WeakReference<BaseActivity> mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    /**
     * Also resets the in-flight profile-fetch list; call this before rows bind, since group rows
     * read that list.
     */
    public void setGroupConversation(boolean groupConversation) {
        isGroupConversation = groupConversation;
        loadingGroupParticipantsIds = new ArrayList<>();
    }

    public void setLoggedInUserDetails(HashMap<String, String> loggedInUserDetails) {
        this.loggedInUserDetails = loggedInUserDetails;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Row kinds reported to RecyclerView through type. getItemViewType returns only MESSAGE or
     * OTHER, so ANNOUNCEMENT never reaches onCreateViewHolder from this adapter.
     */
    enum MessageViewType {
        MESSAGE(1), ANNOUNCEMENT(2), OTHER(3);
        public int type;

        MessageViewType(int i) {
            type = i;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and commonActions are taken from the parent here, and every bind path uses them,
        // so they are ready as soon as the first holder has been created.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        // MESSAGE rows get a MessageViewHolder, and every other type an OtherHolder.
        // getItemViewType returns OTHER for any entity type that does not contain "Message>".
        if (viewType == MessageViewType.MESSAGE.type) {
            // Full message layout; MessageViewHolder wires its click, long-click and seek-bar
            // listeners once here, not on every bind.
            View messageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_message_view, parent, false);
            return new MessageViewHolder(messageView);
        }
        View otherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_other_message_view, parent, false);
        return new OtherHolder(otherView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the null check so a recycled view never keeps the previous message
        // as its tag; all the helpers below read the message back from this tag.
        ChatMessageData data = arrayList.get(position);
        holder.itemView.setTag(data);
        if (data == null) {
            return;
        }
        int viewType = holder.getItemViewType();
        if (viewType == MessageViewType.MESSAGE.type) {
            MessageViewHolder myHolder = (MessageViewHolder) holder;
            // Order matters: theming sets the bubble, padding and widths first, the quoted block
            // is set next, and the content binder then picks which section is visible and may
            // widen the bubble again for a link preview.
            setupViewTypeTheming(myHolder);
            setupQuotedMessageView(myHolder);
            bindMessageData(myHolder);
            // The selection circle is hidden by default and shown only in multi-selection mode for
            // messages that are not deleted; its icon is checked when the message id is in the
            // selection.
            myHolder.ivSelected.setVisibility(View.GONE);
            if (isMultiSelectionModeEnabled) {
                if (!data.isDeleted()) {
                    myHolder.ivSelected.setVisibility(View.VISIBLE);
                }
                myHolder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
                if (isSelected(data.getMessageId())) {
                    myHolder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
                }
            }
        } else {
            ((OtherHolder) holder).bindData(data);
        }
    }

    /**
     * Linear search by message id; an empty or null selection means nothing is selected.
     */
    private boolean isSelected(String messageId) {
        if (selectedMessagesList == null || selectedMessagesList.size() <= 0)
            return false;
        boolean isSelected = false;
        for (int i = 0; i < selectedMessagesList.size(); i++) {
            if (selectedMessagesList.get(i).getMessageId().equals(messageId)) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Toggles one message in the selection by id: an empty selection gets a new list holding it, a
     * message already there is removed, and any other is appended.
     */
    private void updatedMessageSelection(ChatMessageData chatMessageData) {
        if (selectedMessagesList == null || selectedMessagesList.size() == 0) {
            selectedMessagesList = new ArrayList<>();
            selectedMessagesList.add(chatMessageData);
            return;
        }
        boolean isFound = false;
        int index = -1;
        for (int i = 0; i < selectedMessagesList.size(); i++) {
            if (selectedMessagesList.get(i).getMessageId().equals(chatMessageData.getMessageId())) {
                index = i;
                isFound = true;
                break;
            }
        }
        if (isFound) {
            selectedMessagesList.remove(index);
        } else {
            selectedMessagesList.add(chatMessageData);
        }
    }

    /**
     * Marks every listed message as deleted and empties its content, so the next bind shows the
     * deleted label. If the voice row now playing is one of them, the shared player is stopped
     * first, and then every row is rebound.
     */
    public void updatedMessageStateToDeletedByMessageIds(ArrayList<String> messageIds) {
        if (messageIds == null)
            return;
        if (arrayList == null || arrayList.size() <= 0)
            return;
        for (ChatMessageData message : arrayList) {
            if (messageIds.contains(message.getMessageId())) {
                message.setDeleted(true);
                message.setContent("");
            }
        }
        if (playingHolder != null) {
            ChatMessageData playingChatData = (ChatMessageData) playingHolder.itemView.getTag();
            if (playingChatData != null) {
                if (messageIds.contains(playingChatData.getMessageId())) {
                    stopPlayer();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the whole list without stopping, so with duplicate ids the last matching index wins;
     * -1 means the message is not loaded.
     */
    private int getChatMessagePosition(String messageId) {
        int position = -1;
        for (int index = 0; index < arrayList.size(); index++) {
            if (messageId.equals(arrayList.get(index).getMessageId())) {
                position = index;
            }
        }
        return position;
    }

    /**
     * A message counts as sent when its poster id equals the logged-in user's "idenedi" value.
     */
    public boolean isViewTypeSender(String posterId) {
        if (posterId.equals(loggedInUserDetails.get("idenedi"))) {
            return true;
        }
        return false;
    }

    /**
     * Starts from the received look (bubble at the start, gap of _35sdp at the end, dark text) and
     * overrides all of it for sent messages, so each value is set on every bind and no earlier
     * row's styling leaks into a recycled view.
     */
    private void setupViewTypeTheming(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        boolean viewTypeSender = isViewTypeSender(data.getPostedBy());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float px = context.getResources().getDimension(R.dimen._35sdp);
        float px1 = context.getResources().getDimension(R.dimen._1sdp);
        lp.setMargins(0, 0, (int) px, (int) px1);
        lp.setMarginStart(0);
        lp.setMarginEnd((int) px);
        myHolder.llParentView.setGravity(Gravity.START);
        Drawable drawable = commonActions.getResourceDrawable(R.drawable.draw_chat_message_bubble_received);
        int textColor = commonActions.getResourceColor(R.color.black);
        int linkTextColor = commonActions.getResourceColor(R.color.colorLightishBlue);
        Drawable drawableLinkPreview = commonActions.getResourceDrawable(R.drawable.draw_bg_chat_message_link_preview_received);
        int timeTextColor = commonActions.getResourceColor(R.color.colorTimeChatMessageReceiver);
        Drawable drawableQuotedMessageBar = commonActions.getResourceDrawable(R.drawable.ic_rounded_drawable_primary);
        int quotedSenderNameTextColor = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark);
        Drawable drawableQuotedMessageCont = commonActions.getResourceDrawable(R.drawable.draw_bg_chat_quoted_message_received);
        int quotedMessageTextColor = commonActions.getResourceColor(R.color.black);
        LinearLayout.LayoutParams quotedMessageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // File messages stretch the quoted block to the full bubble width; other types wrap it to
        // its content.
        if (data.getContentType().equals("application/x.conv.file+json")) {
            quotedMessageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        myHolder.llQuotedMessageView.setLayoutParams(quotedMessageLp);
        if (viewTypeSender) {
            lp.setMargins((int) px, 0, 0, (int) px1);
            lp.setMarginStart((int) px);
            lp.setMarginEnd(0);
            myHolder.llParentView.setGravity(Gravity.END);
            drawable = commonActions.getResourceDrawable(R.drawable.draw_chat_message_bubble_sent);
            textColor = commonActions.getResourceColor(R.color.white);
            drawableLinkPreview = commonActions.getResourceDrawable(R.drawable.draw_bg_chat_message_link_preview_sent);
            timeTextColor = commonActions.getResourceColor(R.color.white);
            drawableQuotedMessageBar = commonActions.getResourceDrawable(R.drawable.ic_rounded_drawable_white);
            drawableQuotedMessageCont = commonActions.getResourceDrawable(R.drawable.draw_bg_chat_quoted_message_sent);
            quotedSenderNameTextColor = commonActions.getResourceColor(R.color.white70);
            quotedMessageTextColor = commonActions.getResourceColor(R.color.white70);
        }
        myHolder.llQuotedColorBar.setBackground(drawableQuotedMessageBar);
        myHolder.tvQuotedSenderName.setTextColor(quotedSenderNameTextColor);
        myHolder.tvQuotedMessage.setTextColor(quotedMessageTextColor);
        myHolder.flQuotedMessageCont.setBackground(drawableQuotedMessageCont);

        // Deleted rows get a grey or white trash icon before the text; the else branch clears it,
        // since a recycled view may still carry it from a deleted message.
        if (data.isDeleted()) {
            textColor = commonActions.getResourceColor(R.color.gray);
            Drawable deletedDrawable = commonActions.getResourceDrawable(R.drawable.ic_delete_gray_outlined);
            if (viewTypeSender) {
                drawable = commonActions.getResourceDrawable(R.drawable.draw_chat_message_bubble_sent_deleted);
                deletedDrawable = commonActions.getResourceDrawable(R.drawable.ic_delete_white_outlined);
                textColor = commonActions.getResourceColor(R.color.white);
            }
            myHolder.tvMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(deletedDrawable, null, null, null);
            float drawablePadding = context.getResources().getDimension(R.dimen._5sdp);
            myHolder.tvMessage.setCompoundDrawablePadding((int) drawablePadding);
        } else {
            myHolder.tvMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        myHolder.tvTimeMessageCont.setTextColor(timeTextColor);
        myHolder.tvTimeMediaPlayer.setTextColor(timeTextColor);
        myHolder.llParentView.setLayoutParams(lp);
        myHolder.flMessageContentView.setBackground(drawable);
        // Resets the bubble and text area to wrap their content; showLinkPreview later switches
        // both to full width when a preview is shown.
        LinearLayout.LayoutParams flPreviewContentContLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myHolder.flMessageContentView.setLayoutParams(flPreviewContentContLp);
        myHolder.llChatMessageTypeTextView.setLayoutParams(flPreviewContentContLp);
        px = (int) context.getResources().getDimension(R.dimen._5sdp);
        myHolder.flMessageContentView.setPaddingRelative((int) px, (int) px, (int) px, (int) px);
        px = (int) context.getResources().getDimension(R.dimen._3sdp);
        px1 = (int) context.getResources().getDimension(R.dimen._9sdp);
        myHolder.tvMessage.setPaddingRelative((int) px1, (int) px, (int) px1, 0);

        // Images with no quoted message lose the bubble padding so the picture fills it; with a
        // quote, the padding stays around the quoted block.
        if (data.getContentType().equals("application/x.conv.file+json")) {
            ChatMessageData.Attachment attachedFiles = data.getFileAttachment();
            if (attachedFiles != null && attachedFiles.getContentType().contains("image/") && data.getQuotedMessage() == null) {
                myHolder.flMessageContentView.setPaddingRelative(0, 0, 0, 0);
            }
        }
        myHolder.tvMessage.setTextColor(textColor);
        myHolder.tvMessage.setLinkTextColor(linkTextColor);
        myHolder.flLinkPreview.setBackground(drawableLinkPreview);

        //setting header date
        myHolder.tvDateHeader.setVisibility(View.VISIBLE);
        // The header shows the day of this message, hidden when the message at the next index,
        // which is older, falls on the same local day. For example, rows 3 and 4 both from one day
        // and row 5 from the day before: row 3 hides its header and row 4 shows it.
        Date dateMyMessage = DateTimeUtils.iso8601ToJavaDate(data.getPostedOn());
        dateMyMessage = DateTimeUtils.UTCDateToLocal(dateMyMessage);
        myHolder.tvDateHeader.setText(ChatManager.getInstance().getFormattedDateOfMessage(data.getPostedOn()));
        // For the last row, index + 1 is past the end of the list; the exception is swallowed and
        // the header stays visible.
        try {
            int nextItemPos = myHolder.getAdapterPosition() + 1;
            ChatMessageData nextChatMessage = arrayList.get(nextItemPos);
            Date dateNextMessage = DateTimeUtils.iso8601ToJavaDate(nextChatMessage.getPostedOn());
            dateNextMessage = DateTimeUtils.UTCDateToLocal(dateNextMessage);
            boolean isSameDay = DateTimeUtils.isSameDay(dateMyMessage, dateNextMessage);
            if (isSameDay) {
                myHolder.tvDateHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        //Showing UserDetails In Group Mode
        myHolder.ivReceiverIImage.setVisibility(View.GONE);
        myHolder.tvGroupReceiverName.setVisibility(View.GONE);

        // In group chats, received messages show the sender's avatar and name. Both are made
        // visible first and then hidden below depending on the neighbouring rows.
        if (!viewTypeSender && isGroupConversation) {
            myHolder.ivReceiverIImage.setVisibility(View.VISIBLE);
            myHolder.tvGroupReceiverName.setVisibility(View.VISIBLE);
            // The profile comes only from the member cache; on a miss a placeholder avatar is
            // shown and one fetch is started per sender, and its result rebinds the list.
            Member member = getParticipantInfoById(data.getPostedBy());
            if (member != null) {
                myHolder.tvGroupReceiverName.setText(member.getProfile().getFullName());
                TextDrawable textDrawable = commonActions.getTextDrawable(member.getProfile().getNameInitials(), commonActions.getResourceColor(R.color.white));
                // The initials drawable serves both as placeholder and as error image, so a
                // missing or failing profile image still shows the sender's initials.
                GlideApp.with(context).load(member.getProfile().ProfileImageUrl).error(textDrawable).placeholder(textDrawable).into(myHolder.ivReceiverIImage);
            } else {
                myHolder.ivReceiverIImage.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_place_holder_member));
                if (!loadingGroupParticipantsIds.contains(data.getPostedBy())) {
                    fetchParticipantProfileFromServer(data);
                }
            }


            // The name is hidden when the next, older message is from the same sender, so a run of
            // messages from one sender shows the name only on its oldest row.
            try {
                int nextItemPos = myHolder.getAdapterPosition() + 1;
                ChatMessageData nextChatMessage = arrayList.get(nextItemPos);
                if (nextChatMessage.getPostedBy().equals(data.getPostedBy())) {
                    myHolder.tvGroupReceiverName.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The avatar goes INVISIBLE, keeping its space so bubbles stay aligned, when the
            // previous, newer row is from the same sender, so only the newest row of a run shows
            // it. At index 0 the lookup at -1 throws and is swallowed, leaving the avatar visible.
            try {
                int nextItemPos = myHolder.getAdapterPosition() - 1;
                AppLogger.INSTANCE.d("nextItemPos", "nextItemPos: " + nextItemPos);
                ChatMessageData nextChatMessage = arrayList.get(nextItemPos);
                if (nextChatMessage.getPostedBy().equals(data.getPostedBy())) {
                    myHolder.ivReceiverIImage.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }


            // Image messages never show the sender name line, even at the start of a run.
            if (data.getContentType().equals("application/x.conv.file+json")) {
                ChatMessageData.Attachment attachedFiles = data.getFileAttachment();
                if (attachedFiles != null && attachedFiles.getContentType().contains("image/")) {
                    myHolder.tvGroupReceiverName.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Returns at once for an empty poster id. Otherwise it marks the id as in flight, asks
     * MembersManager for that single profile on a new thread, and removes the mark when the
     * callback runs, whether or not it succeeded.
     */
    private void fetchParticipantProfileFromServer(final ChatMessageData data) {

        String participantId = data.getPostedBy();
        if (CommonObjects.testEmpty(participantId)) return;
        loadingGroupParticipantsIds.add(participantId);
        new Thread(() -> MembersManager.getInstance().getUsersBasicProfileByIds(participantId, null, (resultCode, e, bean) -> {
            loadingGroupParticipantsIds.remove(participantId);

            if (e == null) {
                try {
                    UsersBasicProfileResponseBean responseOb = (UsersBasicProfileResponseBean) bean;
                    // Only the first returned user is used. It is tagged with the requested id,
                    // wrapped as a Member and stored in the member cache, and then the whole list
                    // is rebound so every row from this sender picks up the name and avatar.
                    if (responseOb.getUserBeanArrayList() != null && responseOb.getUserBeanArrayList().size() > 0) {
                        UserBean userDetail = responseOb.getUserBeanArrayList().get(0);
                        userDetail.UserIdenedi = participantId;
                        Member member = new Member(userDetail);
                        MembersManager.getInstance().insertOrUpdateCacheMembersList(member);
                        notifyDataSetChanged();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        })).start();
    }

    /**
     * Hides the quoted block and its thumbnail first, so rows without a quote, or recycled rows,
     * show neither; both are turned back on only when this message quotes another.
     */
    private void setupQuotedMessageView(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        myHolder.llQuotedMessageView.setVisibility(View.GONE);
        myHolder.ivQuotedAttached.setVisibility(View.GONE);
        if (data.getQuotedMessage() != null) {
            myHolder.llQuotedMessageView.setVisibility(View.VISIBLE);
            ChatMessageData.QuotedMessage quotedMessage = data.getQuotedMessage();
            String senderName = "";
            // Quotes of the user's own messages are labelled "You"; others use the cached member's
            // full name, and the label stays empty when the member is not cached.
            if (isViewTypeSender(quotedMessage.getPostedBy())) {
                senderName = "You";
            } else {
                Member member = getParticipantInfoById(quotedMessage.getPostedBy());
                if (member != null)
                    senderName = member.getProfile().getFullName();
            }
            myHolder.tvQuotedSenderName.setText(senderName);
            String content = quotedMessage.getContent();
            // For quoted file messages the text is replaced: audio gets the voice-message label,
            // images get a thumbnail and the word "Image", and other files show their file name. A
            // file message with no attachment keeps its raw content.
            if (quotedMessage.getContentType().equals("application/x.conv.file+json")) {
                ChatMessageData.Attachment fileAttachment = quotedMessage.getFileAttachment();
                if (fileAttachment != null) {
                    if (fileAttachment.getContentType().contains("audio/")) {
                        content = commonActions.getResourceString(R.string.label_chat_voice_message);
                    } else if (fileAttachment.getContentType().contains("image/")) {
                        myHolder.ivQuotedAttached.setVisibility(View.VISIBLE);
                        Drawable placeHolder = commonActions.getResourceDrawable(R.drawable.ic_icons_image_loading);
                        GlideApp.with(context).load(fileAttachment.getDownloadUrl()).placeholder(placeHolder).error(placeHolder).into(myHolder.ivQuotedAttached);
                        content = "Image";
                    } else {
                        content = fileAttachment.getFileName();
                    }
                }
            }
            myHolder.tvQuotedMessage.setText(content);
            // The reply's own text goes into tvHiddenActualTextMessage alongside the quote.
            myHolder.tvHiddenActualTextMessage.setText(data.getContent());
        }
    }

    /**
     * Picks one content binder in priority order: deleted beats any content type, then exact
     * content-type matches, and file attachments are split by whether their MIME type contains
     * "audio/" or "image/". A file message without an attachment gets no content binder. The click
     * listener on the row is cleared first because only the unsupported-message view sets one.
     */
    private void bindMessageData(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        myHolder.itemView.setOnClickListener(null);
        if (data.isDeleted()) {
            showMessageDeletedView(myHolder);
        } else if (data.getContentType().equals("text/plain")) {
            showTextMessageView(myHolder);
        } else if (data.getContentType().equals("application/x.conv.file+json")) {
            ChatMessageData.Attachment attachedFiles = data.getFileAttachment();
            if (attachedFiles != null) {
                if (attachedFiles.getContentType().contains("audio/")) {
                    showAudioMessageView(myHolder);
                } else if (attachedFiles.getContentType().contains("image/")) {
                    showImageMessageView(myHolder);
                } else {
                    showFileMessageView(myHolder);
                }
            }
        } else if (data.getContentType().equals("adaptiveCard")) {
            showAdaptiveCardMessageView(myHolder);
        } else {
            //Show Unsupported message
            showUnsupportedMessage(myHolder);
        }

    }

    /**
     * The card's JSON comes from the message content and is rendered into its own container. All
     * three time labels are hidden on these rows.
     */
    private void showAdaptiveCardMessageView(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        myHolder.llChatMessageTypeFileView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAudioView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeImageView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeTextView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAdaptiveCardView.setVisibility(View.VISIBLE);
        myHolder.tvTimeImg.setVisibility(View.GONE);
        myHolder.tvTimeMediaPlayer.setVisibility(View.GONE);
        myHolder.tvTimeMessageCont.setVisibility(View.GONE);
        myHolder.tvTimeMessageCont.setText(data.getPostedOn());

        String jsonData = data.getContent();
        try {
            // Host styling comes from an asset file; an empty file falls back to the default
            // HostConfig.
            String jsonString = AssetFileStringReader.getInstance().ReadFromfile("HostConfig/webchat.json");

            HostConfig hostConfig;

            // If there is no hostconfig, then just use default values
            if (jsonString.isEmpty()) {
                hostConfig = new HostConfig();
            } else {
                hostConfig = HostConfig.DeserializeFromString(jsonString);
            }

            // Parses the card content with the schema version string "1.4" and a fresh parse
            // context.
            ParseResult parseResult = AdaptiveCard.DeserializeFromString(jsonData, "1.4", new ParseContext());

            LinearLayout mLayout = myHolder.llChatMessageTypeAdaptiveCardView;
            // Old children are removed first, since a recycled row would otherwise stack the new
            // card under the previous one.
            mLayout.removeAllViews();

            AdaptiveCard adaptiveCard = parseResult.GetAdaptiveCard();

            ICardActionHandler cardActionHandler = new ICardActionHandler() {
                @Override
                public void onAction(BaseActionElement baseActionElement, RenderedAdaptiveCard renderedAdaptiveCard) {
                    // Only OpenUrl actions are handled: the URL goes to GroupsManager together
                    // with the host activity held by the weak reference. The media play and stop
                    // callbacks do nothing.
                    ActionType type = baseActionElement.GetElementType();
                    switch (type) {
                        case OpenUrl:
                            OpenUrlAction action = null;
                            if (baseActionElement instanceof ShowCardAction) {
                                action = (OpenUrlAction) baseActionElement;
                            } else {
                                action = OpenUrlAction.dynamic_cast(baseActionElement);
                                if (action == null) {
                                    throw new InternalError("Unable to convert BaseActionElement to ShowCardAction object model.");
                                }
                            }
                            GroupsManager.getInstance().onLinkClicked(action.GetUrl(), mBaseActivity.get());
                            break;
                    }
                }

                @Override
                public void onMediaPlay(BaseCardElement baseCardElement, RenderedAdaptiveCard renderedAdaptiveCard) {

                }

                @Override
                public void onMediaStop(BaseCardElement baseCardElement, RenderedAdaptiveCard renderedAdaptiveCard) {

                }
            };

            // Rendering needs the activity's fragment manager, so setmBaseActivity must have been
            // called with a live activity. Any parse or render exception is printed and the card
            // container is left empty.
            RenderedAdaptiveCard renderedCard = AdaptiveCardRenderer.getInstance().render(context, mBaseActivity.get().getSupportFragmentManager(), adaptiveCard, cardActionHandler, hostConfig);

            mLayout.addView(renderedCard.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows only the text section, with the link preview and quote hidden. The text is "you
     * deleted this message" for the user's own messages and the generic deleted label for others.
     */
    private void showMessageDeletedView(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        myHolder.llChatMessageTypeFileView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAudioView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeImageView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAdaptiveCardView.setVisibility(View.GONE);
        myHolder.flLinkPreview.setVisibility(View.GONE);
        myHolder.llQuotedMessageView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeTextView.setVisibility(View.VISIBLE);
        myHolder.tvTimeImg.setVisibility(View.GONE);
        myHolder.tvTimeMediaPlayer.setVisibility(View.GONE);
        myHolder.tvTimeMessageCont.setVisibility(View.VISIBLE);
        myHolder.tvTimeMessageCont.setText(ChatManager.getInstance().getFormattedTimeOfMessage(data.getPostedOn()));
        String text = commonActions.getResourceString(R.string.label_chat_this_message_was_deleted);
        if (isViewTypeSender(data.getPostedBy())) {
            text = commonActions.getResourceString(R.string.label_chat_you_deleted_this_message);
        }
        myHolder.tvMessage.setText(text);
    }

    /**
     * content keeps the full original text for the link-preview lookup, while the displayed text
     * may be shortened below.
     */
    private void showTextMessageView(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        myHolder.llChatMessageTypeFileView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAudioView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeImageView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAdaptiveCardView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeTextView.setVisibility(View.VISIBLE);
        myHolder.tvTimeImg.setVisibility(View.GONE);
        myHolder.tvTimeMediaPlayer.setVisibility(View.GONE);
        myHolder.tvTimeMessageCont.setVisibility(View.VISIBLE);
        myHolder.tvTimeMessageCont.setText(ChatManager.getInstance().getFormattedTimeOfMessage(data.getPostedOn()));
        String content = data.getContent();
        // When ChatManager flags the text as holding a dynamic link and it does not start with
        // "[", everything from one of two fixed marker phrases onward is cut off before display,
        // the English phrase being tried first.
        if (ChatManager.getInstance().isChatMessageContainsDynamicLink(data.getContent())) {
            String link = data.getContent();
            if (!link.startsWith("[")) {
                link = link.substring(0, link.indexOf(link.contains("Explore more about it:") ? "Explore more about it:" : "استطلع المزيد عن ذلك:"));
            }
            myHolder.tvMessage.setText(link.trim());
        } else {
            myHolder.tvMessage.setText(data.getContent());
        }

        // Linkifies every kind of link in the text and sends taps on them to the listener with the
        // row's adapter position; returning true marks the tap as handled.
        BetterLinkMovementMethod.linkify(Linkify.ALL, myHolder.tvMessage).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onLinkClicked(TextView textView, String url) {
                if (adapterListener != null)
                    adapterListener.onChatLinkClicked(myHolder.getAdapterPosition(), url);
                return true;
            }
        });
        checkAndShowLinkPreView(myHolder, content);
    }

    /**
     * The preview is hidden first so recycled rows start clean. Only the first URL found in the
     * text is used, and a URL already in failedPreviewUrls is skipped without a fetch.
     */
    private void checkAndShowLinkPreView(final MessageViewHolder itemHolder, String chatMessage) {
        itemHolder.flLinkPreview.setVisibility(View.GONE);
        if (CommonObjects.testEmpty(chatMessage)) return;
        ArrayList<String> urls = SearchUrls.matches(chatMessage);
        if (urls == null || urls.size() == 0) return;

        String url = urls.get(0);
        if (failedPreviewUrls.contains(url)) return;
        GroupsManager.getInstance().fetchMetaDataFromLink(url, (linkMetaDataModel, isFetchedSuccessfully) -> {

            // On success the metadata is drawn straight into the holder captured for this bind.
            if (isFetchedSuccessfully) {
                showLinkPreview(itemHolder, linkMetaDataModel);
            } else {
                // A fetch from the network rebinds every row that shares the URL, on the UI
                // thread, rather than touching this holder. A URL that the fetch left out of the
                // cache (failed, or cached under another final URL) is not fetched again.
                AndroidOperation.runOnUiThread(() -> {
                    if (!LinkPreviewManager.sharedInstance().getmLinkPreviewCache().hasURLInMemoryCache(url))
                        failedPreviewUrls.add(url);
                    updateDataForLinkPreview(url);
                });
            }

        });
    }

    /**
     * Does nothing when there is no metadata or no final URL. Otherwise it widens the bubble and
     * text area to full width and gives the text bottom padding so the preview card sits under it.
     */
    private void showLinkPreview(final MessageViewHolder itemHolder, LinkMetaDataModel linkMetaDataModel) {
        if (linkMetaDataModel == null || CommonObjects.testEmpty(linkMetaDataModel.getFinalUrl()))
            return;

        LinearLayout.LayoutParams flPreviewContentContLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemHolder.flMessageContentView.setLayoutParams(flPreviewContentContLp);
        itemHolder.llChatMessageTypeTextView.setLayoutParams(flPreviewContentContLp);
        int px = (int) context.getResources().getDimension(R.dimen._5sdp);
        itemHolder.flMessageContentView.setPaddingRelative(px, px, px, px);
        px = (int) context.getResources().getDimension(R.dimen._5sdp);
        int px1 = (int) context.getResources().getDimension(R.dimen._9sdp);
        itemHolder.tvMessage.setPaddingRelative(px1, px, px1, px);


        itemHolder.flLinkPreview.setVisibility(View.VISIBLE);
        itemHolder.flPreviewImageViewCont.setVisibility(View.GONE);

        itemHolder.tvPreviewTitle.setText(linkMetaDataModel.getTitle());
        itemHolder.tvPreviewDesc.setVisibility(View.GONE);
        // Description text equal to "No Description" is treated as absent and hidden;
        // getDescription is expected to be non-null here.
        if (!linkMetaDataModel.getDescription().equals("No Description")) {
            itemHolder.tvPreviewDesc.setVisibility(View.VISIBLE);
            itemHolder.tvPreviewDesc.setText(linkMetaDataModel.getDescription());
        }
        // The final URL stored as the preview's tag is what onClick reads to report a tap on the
        // preview.
        itemHolder.flLinkPreview.setTag(linkMetaDataModel.getFinalUrl());
        String imageUrl = linkMetaDataModel.getImageUrl();
        // With no valid image URL the image container stays hidden and the card shows only title
        // and description.
        if (!CommonObjects.isValidUrl(imageUrl)) return;
        itemHolder.flPreviewImageViewCont.setVisibility(View.VISIBLE);
        itemHolder.ivLinkPreviewVideoIcon.setVisibility(View.GONE);
        // Glide's listener only toggles the container: it is hidden when loading fails and shown
        // when the image is ready. Returning false lets Glide still apply the drawable or error
        // handling itself.
        GlideApp.with(context).load(imageUrl).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                itemHolder.flPreviewImageViewCont.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                itemHolder.flPreviewImageViewCont.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(itemHolder.ivLinkPreview);
    }

    /**
     * Rebinds every row whose first URL matches the given one, which is the same URL
     * checkAndShowLinkPreView fetched. Rows whose content is empty or has no URL are skipped.
     */
    private void updateDataForLinkPreview(String url) {
        if (arrayList == null || arrayList.size() <= 0)
            return;
        for (int index = 0; index < arrayList.size(); index++) {
            ChatMessageData message = arrayList.get(index);
            if (CommonObjects.testEmpty(message.getContent()))
                continue;
            ArrayList<String> urls = SearchUrls.matches(message.getContent());
            if (urls == null || urls.size() == 0)
                continue;
            String messageUrl = urls.get(0);
            if (messageUrl.equals(url)) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Colours and icons are chosen for received rows and then swapped for sent rows, because the
     * sent bubble's background differs.
     */
    private void showFileMessageView(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        boolean isViewTypeSender = data.getPostedBy().equals(loggedInUserDetails.get("idenedi"));
        Drawable imageFileBgDrawable = commonActions.getResourceDrawable(R.drawable.draw_green_circle);
        Drawable imageFileDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_download_white);
        int tvFileTypeAndSizeColor = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark);
        int tvFileNameColor = commonActions.getResourceColor(R.color.black);
        int downloadProgressBarColor = commonActions.getResourceColor(R.color.colorWhite40);
        int downloadProgressLineColor = commonActions.getResourceColor(R.color.white);
        int downloadPbColor = commonActions.getResourceColor(R.color.white);
        if (isViewTypeSender) {
            imageFileBgDrawable = commonActions.getResourceDrawable(R.drawable.draw_white_circle);
            imageFileDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_download_green);
            tvFileTypeAndSizeColor = commonActions.getResourceColor(R.color.white);
            tvFileNameColor = commonActions.getResourceColor(R.color.white);
            downloadProgressBarColor = commonActions.getResourceColorByAttr(R.attr.colorPrimary50);
            downloadProgressLineColor = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark);
            downloadPbColor = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark);
        }
        myHolder.flFileImageBg.setBackground(imageFileBgDrawable);
        myHolder.tvFileName.setTextColor(tvFileNameColor);
        myHolder.tvFileTypeAndSize.setTextColor(tvFileTypeAndSizeColor);
        myHolder.circularProgressBarFile.setBackgroundStrokeColor(downloadProgressBarColor);
        myHolder.circularProgressBarFile.setForegroundStrokeColor(downloadProgressLineColor);
        myHolder.progressBarFile.getIndeterminateDrawable().setColorFilter(downloadPbColor, PorterDuff.Mode.SRC_IN);
        myHolder.llChatMessageTypeAudioView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeTextView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeImageView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAdaptiveCardView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeFileView.setVisibility(View.VISIBLE);
        myHolder.tvTimeImg.setVisibility(View.GONE);
        myHolder.tvTimeMediaPlayer.setVisibility(View.GONE);
        myHolder.tvTimeMessageCont.setVisibility(View.VISIBLE);
        myHolder.tvTimeMessageCont.setText(ChatManager.getInstance().getFormattedTimeOfMessage(data.getPostedOn()));
        // The file icon is shown and both progress indicators hidden before the download state is
        // applied, so a recycled row does not keep a spinner.
        myHolder.ivFile.setVisibility(View.VISIBLE);
        myHolder.progressBarFile.setVisibility(View.GONE);
        myHolder.circularProgressBarFile.setVisibility(View.GONE);
        ChatMessageData.Attachment attachedFile = data.getFileAttachment();
        // A file that is not stored locally shows a download icon on a coloured circle. Once it is
        // local the circle is removed and the icon shows the document type, chosen by exact MIME
        // string, with PDF, PowerPoint, Word and Excel types getting their own icons and any other
        // type the generic one.
        if (!attachedFile.isFileExistLocally()) {
            myHolder.ivFile.setImageDrawable(imageFileDrawable);
        } else {
            myHolder.flFileImageBg.setBackground(null);
            String contentType = attachedFile.getContentType();
            switch (contentType) {
                case "application/pdf":
                    if (isViewTypeSender) {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_pdf_white));
                    } else {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_pdf_green));
                    }
                    break;
                case "application/vnd.ms-powerpoint":
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    if (isViewTypeSender) {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_pptx_white));
                    } else {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_pptx_green));
                    }
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                case "application/msword":
                    if (isViewTypeSender) {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_docx_white));
                    } else {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_docx_green));
                    }
                    break;
                case "application/msexcel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    if (isViewTypeSender) {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_xls_white));
                    } else {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_xls_green));
                    }
                    break;
                default:
                    if (isViewTypeSender) {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_unknown_white));
                    } else {
                        myHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_unknown_green));
                    }
                    break;
            }
        }
        myHolder.tvFileName.setText(attachedFile.getFileNameWithOutExtension());
        myHolder.tvFileTypeAndSize.setText(ChatManager.getInstance().getFormattedFileExtensionWithSize(attachedFile));
        // Only in-progress downloads change the view: DOWNLOADING swaps the icon for a circular
        // bar set to the download's progress, while ADDED and QUEUED show an indeterminate
        // spinner. Any other status leaves the icon visible.
        if (data.download != null) {
            Download download = data.download;
            Status status = download.getStatus();
            switch (status) {
                case DOWNLOADING:
                    myHolder.ivFile.setVisibility(View.GONE);
                    myHolder.circularProgressBarFile.setVisibility(View.VISIBLE);
                    myHolder.circularProgressBarFile.setProgress(download.getProgress());
                    break;
                case ADDED:
                case QUEUED:
                    myHolder.ivFile.setVisibility(View.GONE);
                    myHolder.progressBarFile.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    /**
     * Image rows use the image-only time label over the picture and load the attachment's download
     * URL, with the loading placeholder also used on error.
     */
    private void showImageMessageView(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        myHolder.llChatMessageTypeFileView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAudioView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeTextView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAdaptiveCardView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeImageView.setVisibility(View.VISIBLE);
        myHolder.tvTimeMessageCont.setVisibility(View.GONE);
        myHolder.tvTimeMediaPlayer.setVisibility(View.GONE);
        myHolder.tvTimeImg.setVisibility(View.VISIBLE);
        myHolder.tvTimeImg.setText(ChatManager.getInstance().getFormattedTimeOfMessage(data.getPostedOn()));
        ChatMessageData.Attachment imageFile = data.getFileAttachment();
        Drawable placeHolder = commonActions.getResourceDrawable(R.drawable.ic_icons_image_loading);
        GlideApp.with(context).load(imageFile.getDownloadUrl()).placeholder(placeHolder).error(placeHolder).into(myHolder.ivAttached);
    }

    /**
     * Resets the seek bar to 0 and disables it, then re-enables it only when the audio file is
     * stored locally, so the user cannot seek an undownloaded clip.
     */
    private void showAudioMessageView(MessageViewHolder myHolder) {
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        boolean isViewTypeSender = data.getPostedBy().equals(loggedInUserDetails.get("idenedi"));
        Drawable imageFileBgDrawable = commonActions.getResourceDrawable(R.drawable.draw_green_circle);
        Drawable imageFileDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_play_white);
        Drawable downloadIvAudioPlayDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_download_white);
        int tvLabelVoiceMessageColor = commonActions.getResourceColor(R.color.gray);
        int downloadProgressBarColor = commonActions.getResourceColor(R.color.colorWhite40);
        int downloadProgressLineColor = commonActions.getResourceColor(R.color.white);
        int downloadPbColor = commonActions.getResourceColor(R.color.white);
        int seekBarColor = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark);
        int seekBarLineColor = commonActions.getResourceColorByAttr(R.attr.colorPrimary50);
        if (isViewTypeSender) {
            imageFileBgDrawable = commonActions.getResourceDrawable(R.drawable.draw_white_circle);
            imageFileDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_play_green);
            downloadIvAudioPlayDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_download_green);
            tvLabelVoiceMessageColor = commonActions.getResourceColor(R.color.white);
            downloadProgressBarColor = commonActions.getResourceColorByAttr(R.attr.colorPrimary50);
            downloadProgressLineColor = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark);
            downloadPbColor = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark);
            seekBarColor = commonActions.getResourceColor(R.color.white);
            seekBarLineColor = commonActions.getResourceColor(R.color.colorWhite40);
        }
        myHolder.flPlayPauseBg.setBackground(imageFileBgDrawable);
        myHolder.tvTimeMediaPlayer.setTextColor(tvLabelVoiceMessageColor);
        myHolder.tvLabelVoiceMessageAndDuration.setTextColor(tvLabelVoiceMessageColor);
        myHolder.circularProgressBarVoice.setBackgroundStrokeColor(downloadProgressBarColor);
        myHolder.circularProgressBarVoice.setForegroundStrokeColor(downloadProgressLineColor);
        myHolder.progressBarVoice.getIndeterminateDrawable().setColorFilter(downloadPbColor, PorterDuff.Mode.SRC_IN);
        // The stock seek-bar track and thumb are tinted with the transparent background colour, so
        // only the visualizer colours from setColors are drawn.
        myHolder.seekBarAudioPlayer.getProgressDrawable().setColorFilter(commonActions.getResourceColor(R.color.transparentBackground), PorterDuff.Mode.SRC_IN);
        myHolder.seekBarAudioPlayer.getThumb().setColorFilter(commonActions.getResourceColor(R.color.transparentBackground), PorterDuff.Mode.SRC_IN);
        myHolder.seekBarAudioPlayer.setColors(seekBarColor, seekBarLineColor);
        myHolder.llChatMessageTypeFileView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeTextView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeImageView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAdaptiveCardView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAudioView.setVisibility(View.VISIBLE);
        myHolder.tvTimeImg.setVisibility(View.GONE);
        myHolder.tvTimeMediaPlayer.setVisibility(View.GONE);
        myHolder.tvTimeMessageCont.setVisibility(View.VISIBLE);
        myHolder.tvTimeMessageCont.setText(ChatManager.getInstance().getFormattedTimeOfMessage(data.getPostedOn()));
        myHolder.ibAudioPlay.setVisibility(View.VISIBLE);
        myHolder.progressBarVoice.setVisibility(View.GONE);
        myHolder.circularProgressBarVoice.setVisibility(View.GONE);
        myHolder.seekBarAudioPlayer.setProgress(0);
        myHolder.seekBarAudioPlayer.updatePlayerPercent(0);
        myHolder.seekBarAudioPlayer.setEnabled(false);
        ChatMessageData.Attachment attachedFile = data.getFileAttachment();
        // An undownloaded clip feeds the visualizer the attachment id's bytes and shows the
        // download icon.
        if (!attachedFile.isFileExistLocally()) {
            byte[] bytes = attachedFile.getId().getBytes();
            myHolder.seekBarAudioPlayer.updateVisualizer(bytes);
            myHolder.ibAudioPlay.setImageDrawable(downloadIvAudioPlayDrawable);
        } else {
            myHolder.seekBarAudioPlayer.setEnabled(true);
            myHolder.ibAudioPlay.setImageDrawable(imageFileDrawable);
            // For a local file, its duration is read with MediaMetadataRetriever in milliseconds
            // and shown formatted, and the visualizer is fed the file's bytes. Any failure here is
            // only logged, leaving the duration label as it was.
            Uri fullLocalUri = Uri.fromFile(attachedFile.getFileStreamPath());
            String fullLocalUrl = fullLocalUri.getPath();
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(fullLocalUrl);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();

                int timeInMillisec = Integer.parseInt(time);
                String mediaDuration = ChatManager.getInstance().getHumanReadableAudioDuration(timeInMillisec);
                myHolder.tvLabelVoiceMessageAndDuration.setVisibility(View.VISIBLE);
                myHolder.tvLabelVoiceMessageAndDuration.setText(mediaDuration);

                byte[] mybytearray = attachedFile.getId().getBytes();
                if (!CommonObjects.testEmpty(fullLocalUrl)) {
                    File file1 = new File(fullLocalUrl);
                    mybytearray = FileUtils.fileToBytes(file1);
                }
                myHolder.seekBarAudioPlayer.updateVisualizer(mybytearray);
            } catch (Exception e) {
                AppLogger.INSTANCE.e("Audio Error", e.toString());
            }
            // When this row owns the shared player, it becomes playingHolder again, so a row
            // scrolled back into view resumes showing the live position and seek-bar ticks.
            if (myHolder.getAdapterPosition() == playingPosition) {
                playingHolder = myHolder;
                updatePlayingView();
            } else {
                updateNonPlayingView(myHolder);
            }
        }

        // Same download-state handling as file rows: DOWNLOADING shows the progress circle, ADDED
        // and QUEUED show the spinner, and other statuses keep the play or download button.
        if (data.download != null) {
            Download download = data.download;
            Status status = download.getStatus();
            switch (status) {
                case DOWNLOADING:
                    myHolder.ibAudioPlay.setVisibility(View.GONE);
                    myHolder.circularProgressBarVoice.setVisibility(View.VISIBLE);
                    myHolder.circularProgressBarVoice.setProgress(download.getProgress());
                    break;
                case ADDED:
                case QUEUED:
                    myHolder.ibAudioPlay.setVisibility(View.GONE);
                    myHolder.progressBarVoice.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * When the playing row's view is recycled its visuals are reset and it stops being
     * playingHolder, but the MediaPlayer and playingPosition are kept, so playback goes on and
     * showAudioMessageView reattaches the row when it binds again.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (playingPosition == holder.getAdapterPosition()) {
            if (playingHolder != null) {
                updateNonPlayingView(playingHolder);
            }
            playingHolder = null;
        }
    }

    /**
     * The pending seek-bar tick is removed only when this holder is the playing one, since ticks
     * always target playingHolder. The bar is zeroed and disabled and the play icon restored in
     * the colour for sent or received rows.
     */
    private void updateNonPlayingView(MessageViewHolder holder) {
        if (holder == playingHolder)
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        holder.seekBarAudioPlayer.setEnabled(false);
        holder.seekBarAudioPlayer.setProgress(0);
        holder.seekBarAudioPlayer.updatePlayerPercent(0);
        ChatMessageData data = (ChatMessageData) holder.itemView.getTag();
        boolean isSender = data.getPostedBy().equals(loggedInUserDetails.get("idenedi"));
        Drawable playDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_play_white);
        if (isSender)
            playDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_play_green);
        holder.ibAudioPlay.setImageDrawable(playDrawable);
    }

    /**
     * Requires mediaPlayer and playingHolder to be set. The bar's max is the clip duration and its
     * percent is position over duration, e.g. 15000 of 60000 ms gives 0.25.
     */
    private void updatePlayingView() {
        playingHolder.seekBarAudioPlayer.setMax(mediaPlayer.getDuration());
        playingHolder.seekBarAudioPlayer.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.seekBarAudioPlayer.updatePlayerPercent(mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration());
        String currentDuration = ChatManager.getInstance().getHumanReadableAudioDuration(mediaPlayer.getCurrentPosition());
        playingHolder.tvLabelVoiceMessageAndDuration.setText(currentDuration);
        playingHolder.seekBarAudioPlayer.setEnabled(true);

        ChatMessageData data = (ChatMessageData) playingHolder.itemView.getTag();
        boolean isSender = data.getPostedBy().equals(loggedInUserDetails.get("idenedi"));
        Drawable playDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_play_white);
        Drawable pauseDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_pause_white);
        if (isSender) {
            playDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_play_green);
            pauseDrawable = commonActions.getResourceDrawable(R.drawable.ic_audio_pause_green);
        }
        // While playing, one tick is scheduled 100 ms ahead and the pause icon is shown; when
        // paused, pending ticks are removed and the play icon returns.
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            playingHolder.ibAudioPlay.setImageDrawable(pauseDrawable);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.ibAudioPlay.setImageDrawable(playDrawable);
        }
    }

    private void startMediaPlayer(ChatMessageData.Attachment attachedFiles) {
        // MediaPlayer.create returns a prepared player, so start can follow at once; when the clip
        // finishes, the completion listener releases it and resets the row.
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(attachedFiles.getFileStreamPath()));
        mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
        mediaPlayer.start();
    }

    /**
     * Safe to call with nothing playing, since it only acts when a player exists.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * The row is reset first, while playingHolder still points at it, so its pending tick is
     * removed. Then the player is released and playingPosition cleared; playingHolder itself is
     * left in place.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                playingHolder.seekBarAudioPlayer.setProgress(mediaPlayer.getCurrentPosition());
                playingHolder.seekBarAudioPlayer.updatePlayerPercent(mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration());
                String currentDuration = ChatManager.getInstance().getHumanReadableAudioDuration(mediaPlayer.getCurrentPosition());
                playingHolder.tvLabelVoiceMessageAndDuration.setText(currentDuration);
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }

    /**
     * Shows the text section with a fallback notice. The user's own messages get a fixed English
     * sentence, and received ones get the resource label styled in two spans. Tapping the row
     * reports it to the listener.
     */
    private void showUnsupportedMessage(MessageViewHolder myHolder) {
        myHolder.llChatMessageTypeFileView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAudioView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeImageView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeAdaptiveCardView.setVisibility(View.GONE);
        myHolder.llChatMessageTypeTextView.setVisibility(View.VISIBLE);
        ChatMessageData data = (ChatMessageData) myHolder.itemView.getTag();
        myHolder.tvTimeImg.setVisibility(View.GONE);
        myHolder.tvTimeMediaPlayer.setVisibility(View.GONE);
        myHolder.tvTimeMessageCont.setVisibility(View.VISIBLE);
        myHolder.tvTimeMessageCont.setText(ChatManager.getInstance().getFormattedTimeOfMessage(data.getPostedOn()));
        if (data.getPostedBy().equals(loggedInUserDetails.get("idenedi"))) {
            myHolder.tvMessage.setText("Unsupported Message. Please update your App.");
        } else {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(commonActions.getResourceString(R.string.label_chat_unsupported_message_received));
            ForegroundColorSpan fcsGray = new ForegroundColorSpan(commonActions.getResourceColor(R.color.colorCoolGray));
            ForegroundColorSpan fcsPrimary = new ForegroundColorSpan(commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark));
            // First part of the label is gray italic, the rest is primary bold
            spanBuilder.setSpan(fcsGray, 0, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 0, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int endIndex = spanBuilder.length();
            spanBuilder.setSpan(fcsPrimary, 66, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 66, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myHolder.tvMessage.setText(spanBuilder);
        }
        myHolder.itemView.setOnClickListener(view -> {
            if (adapterListener != null)
                adapterListener.onUnSupportedMessageRowClicked(myHolder.getAdapterPosition(), data);
        });
    }

    /**
     * Callbacks the adapter raises for taps, long presses, attachments, quoted messages and
     * unsupported rows. Positions are adapter positions, except onQuotedMessageClicked, which
     * receives the quoted message's position.
     */
    public interface AdapterListener {
        void onChatLinkClicked(int position, String src);

        void onRowLongClicked(int position, ChatMessageData data, View view);

        void onRowClicked(int position, ChatMessageData data);

        void onAttachmentClicked(int position, ChatMessageData data);

        void onQuotedMessageClicked(int position, ChatMessageData data);

        void onUnSupportedMessageRowClicked(int position, ChatMessageData data);
    }

    /**
     * Holds one message row's views. It is its own click, long-click and seek-bar listener, and it
     * reads the message from itemView's tag whenever an event arrives.
     */
    protected class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

        @BindView(R.id.tvDateHeader)
        TextView tvDateHeader;

        @BindView(R.id.tvMessage)
        TextView tvMessage;

        @BindView(R.id.tvLabelVoiceMessageAndDuration)
        TextView tvLabelVoiceMessageAndDuration;

        /**
         * Bound to R.id.tvTime. This label, tvTimeImg and tvTimeMediaPlayer are the three time
         * views, and each content binder shows at most one of them.
         */
        @BindView(R.id.tvTime)
        TextView tvTimeMessageCont;

        @BindView(R.id.tvTimeImg)
        TextView tvTimeImg;

        @BindView(R.id.tvTimeMediaPlayer)
        TextView tvTimeMediaPlayer;

        @BindView(R.id.llChatMessageTypeAudioView)
        LinearLayout llChatMessageTypeAudioView;

        @BindView(R.id.llChatMessageTypeTextView)
        LinearLayout llChatMessageTypeTextView;

        @BindView(R.id.llChatMessageTypeAdaptiveCardView)
        LinearLayout llChatMessageTypeAdaptiveCardView;

        @BindView(R.id.llChatMessageTypeFileView)
        LinearLayout llChatMessageTypeFileView;

        @BindView(R.id.llMessageRow)
        LinearLayout llMessageRow;

        @BindView(R.id.llParentView)
        LinearLayout llParentView;

        @BindView(R.id.llChatMessageTypeImageView)
        View llChatMessageTypeImageView;

        @BindView(R.id.ivAttached)
        ImageView ivAttached;


        @BindView(R.id.seekbarV)
        PlayerVisualizerSeekbar seekBarAudioPlayer;

        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        @BindView(R.id.tvFileName)
        TextView tvFileName;

        @BindView(R.id.tvFileTypeAndSize)
        TextView tvFileTypeAndSize;

        @BindView(R.id.fl_link_preview)
        FrameLayout flLinkPreview;

        @BindView(R.id.ll_preview_content)
        LinearLayout llLinkPreviewContent;

        @BindView(R.id.flQuotedMessageCont)
        FrameLayout flQuotedMessageCont;

        @BindView(R.id.fl_image_cont)
        FrameLayout flPreviewImageViewCont;
        @BindView(R.id.flMessageContentView)
        LinearLayout flMessageContentView;
        @BindView(R.id.flFileImageBg)
        FrameLayout flFileImageBg;

        @BindView(R.id.iv_preview)
        ImageView ivLinkPreview;

        @BindView(R.id.iv_video_icon)
        ImageView ivLinkPreviewVideoIcon;

        @BindView(R.id.ivQuotedAttached)
        ImageView ivQuotedAttached;

        @BindView(R.id.ivReceiverIImage)
        ImageView ivReceiverIImage;

        @BindView(R.id.tvQuotedMessage)
        TextView tvQuotedMessage;

        @BindView(R.id.tvQuotedSenderName)
        TextView tvQuotedSenderName;

        @BindView(R.id.tv_preview_title)
        TextView tvPreviewTitle;

        @BindView(R.id.tv_desc)
        TextView tvPreviewDesc;

        @BindView(R.id.pb_preview_loading)
        ProgressBar pbPreviewLoading;


        //Voice
        @BindView(R.id.progress_bar_voice)
        ProgressBar progressBarVoice;

        @BindView(R.id.cpr_downloading_voice)
        CircularProgressBar circularProgressBarVoice;

        @BindView(R.id.ivPlayPause)
        ImageButton ibAudioPlay;

        @BindView(R.id.flPlayPauseBg)
        FrameLayout flPlayPauseBg;


        //File
        @BindView(R.id.progress_bar_file)
        ProgressBar progressBarFile;

        @BindView(R.id.cpr_downloading_file)
        CircularProgressBar circularProgressBarFile;

        @BindView(R.id.ivFile)
        ImageButton ivFile;

        @BindView(R.id.tvHiddenActualTextMessage)
        TextView tvHiddenActualTextMessage;

        @BindView(R.id.tvGroupReceiverName)
        TextView tvGroupReceiverName;

        @BindView(R.id.llQuotedMessageView)
        LinearLayout llQuotedMessageView;
        @BindView(R.id.llQuotedColorBar)
        LinearLayout llQuotedColorBar;


        private boolean isViewTypeSend;


        public MessageViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The quoted block and content views take both taps and long presses; llMessageRow
            // takes only taps, so in multi-selection mode a tap anywhere on the row toggles it.
            llQuotedMessageView.setOnClickListener(this);
            llQuotedMessageView.setOnLongClickListener(this);

            flMessageContentView.setOnLongClickListener(this);
            tvMessage.setOnLongClickListener(this);
            flLinkPreview.setOnLongClickListener(this);
            llChatMessageTypeFileView.setOnLongClickListener(this);
            ivAttached.setOnLongClickListener(this);
            ibAudioPlay.setOnLongClickListener(this);

            llMessageRow.setOnClickListener(this);
            flMessageContentView.setOnClickListener(this);
            flLinkPreview.setOnClickListener(this);
            tvMessage.setOnClickListener(this);
            llChatMessageTypeFileView.setOnClickListener(this);
            ivAttached.setOnClickListener(this);
            ibAudioPlay.setOnClickListener(this);


            seekBarAudioPlayer.setOnSeekBarChangeListener(this);

        }

        /**
         * A long press is offered to the listener only for rows that are not "Message>ChatBot"
         * entities, not deleted and not in multi-selection mode. Returning false leaves the event
         * unconsumed, so the tap that follows also arrives and is blocked by the flag set here.
         */
        @Override
        public boolean onLongClick(View v) {
            ChatMessageData data = (ChatMessageData) itemView.getTag();
            if (adapterListener != null && !data.getEntityType().equals("Message>ChatBot") && !data.isDeleted() && !isMultiSelectionModeEnabled) {
                isLongPressOptionProcessEnabled = true;
                adapterListener.onRowLongClicked(getAdapterPosition(), data, itemView);

            }
            return false;
        }


        @Override
        public void onClick(View v) {
            // Taps are ignored while a long-press option is pending. In multi-selection mode a tap
            // on a row that is not deleted toggles its selection and rebinds every row instead of
            // running the view's own action.
            if (adapterListener != null && !isLongPressOptionProcessEnabled) {
                ChatMessageData data = (ChatMessageData) itemView.getTag();
                if (isMultiSelectionModeEnabled && !data.isDeleted()) {
                    updatedMessageSelection(data);
                    adapterListener.onRowClicked(getAdapterPosition(), data);
                    notifyDataSetChanged();
                    return;
                }
                switch (v.getId()) {
                    case R.id.llChatMessageTypeFileView:
                    case R.id.ivAttached:
                        adapterListener.onAttachmentClicked(getAdapterPosition(), data);
                        break;
                    case R.id.ivPlayPause:
                        // A local clip on the playing row toggles pause and resume. A local clip
                        // on another row first resets and releases the old player, then starts a
                        // new one for this row. A clip that is not local is reported as an
                        // attachment tap.
                        ChatMessageData.Attachment audioAttachedFile = data.getFileAttachment();
                        if (audioAttachedFile.isFileExistLocally()) {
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
                                startMediaPlayer(audioAttachedFile);
                            }
                            updatePlayingView();
                        } else {
                            adapterListener.onAttachmentClicked(getAdapterPosition(), data);
                        }
                        break;
                    case R.id.fl_link_preview:
                        // The tag was set by showLinkPreview to the preview's final URL.
                        String link = v.getTag().toString();
                        if (!CommonObjects.testEmpty(link))
                            adapterListener.onChatLinkClicked(getAdapterPosition(), link);
                        break;

                    case R.id.llQuotedMessageView:
                        if (data.getQuotedMessage() != null) {
                            // The quoted message is looked up by id in the loaded list, and the
                            // listener is told only when it is found.
                            int position = getChatMessagePosition(data.getQuotedMessage().getMessageId());
                            if (position != -1)
                                adapterListener.onQuotedMessageClicked(position, data);
                        }
                        break;

                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user move playback; setProgress calls from the Handler arrive with
            // fromUser false and are ignored.
            if (fromUser)
                mediaPlayer.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Row for entity types that are not messages: plain text is shown in white, and any other
     * content type shows the unsupported-message label.
     */
    protected class OtherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvMessage)
        TextView tvMessage;

        public OtherHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        void bindData(ChatMessageData data) {
            tvMessage.setTextColor(commonActions.getResourceColor(R.color.white));

            if (data.getContentType().equals("text/plain")) {
                tvMessage.setText(data.getContent());
            } else {
                showUnsupportedMessageView();
            }
        }


        private void showUnsupportedMessageView() {
            tvMessage.setText(commonActions.getResourceString(R.string.label_chat_unsupported_message_received));
        }

        @Override
        public void onClick(View v) {
            if (adapterListener == null) {
                return;
            }
        }
    }

    //Download Related

    public void addDownload(Download download) {
        // Attaches a new download to the first message that needs it: a message without a download
        // matches by the attachment's download URL, and one that already has a download matches by
        // download id. No rebind is requested here; updateDownload does that.
        if (arrayList == null || arrayList.size() <= 0)
            return;
        for (ChatMessageData msg : arrayList) {
            if (msg.getFileAttachment() == null) continue;
            ChatMessageData.Attachment attachment = msg.getFileAttachment();
            if (msg.download == null) {
                if (download.getUrl().equals(attachment.getDownloadUrl())) {
                    msg.download = download;
                    break;
                }
            } else {
                if (msg.download.getId() == download.getId()) {
                    msg.download = download;
                    break;
                }
            }
        }
    }

    /**
     * Replaces the stored download on the first message whose download id matches and rebinds only
     * that row. Messages with no download yet are skipped, so addDownload must have linked it
     * first.
     */
    public void updateDownload(Download download) {
        if (arrayList == null || arrayList.size() <= 0)
            return;
        for (int index = 0; index < arrayList.size(); index++) {
            ChatMessageData msg = arrayList.get(index);
            if (msg.getFileAttachment() == null) continue;
            ChatMessageData.Attachment attachment = msg.getFileAttachment();
            if (msg.download != null) {
                if (msg.download.getId() == download.getId()) {
                    msg.download = download;
                    notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Any entity type containing "Message>", such as "Message>ChatBot", gets the full message row;
     * everything else gets OtherHolder.
     */
    @Override
    public int getItemViewType(int position) {
        String entityType = arrayList.get(position).getEntityType();
        if (entityType.contains("Message>")) {
            return MessageViewType.MESSAGE.type;

        } else {
            return MessageViewType.OTHER.type;

        }
    }

    /**
     * Reads only the member cache; a miss returns null without any network call.
     */
    private Member getParticipantInfoById(String participantId) {
        return MembersManager.getInstance().getMemberFromCacheById(participantId);
    }

    public ArrayList<ChatMessageData> getArrayList() {
        return arrayList;
    }

    /**
     * Id of the message at the highest index, which is the oldest one loaded, or "" when the list
     * is empty.
     */
    public String getLastMessageId() {
        return arrayList != null && arrayList.size() > 0 ? arrayList.get(getItemCount() - 1).getMessageId() : "";
    }

    /**
     * Keeps the passed list itself as the backing list, so later changes by the caller show up
     * here; null becomes an empty list.
     */
    public void setRefreshList(ArrayList<ChatMessageData> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, which is the older side of the list; a null or empty page is ignored.
     */
    public void loadMoreList(ArrayList<ChatMessageData> arrayList) {
        if (arrayList == null || arrayList.size() == 0)
            return;
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void addMessage(ChatMessageData message) {
        // Newest message goes to index 0, shifting every row down by one, so a playing position
        // moves with it, e.g. 2 becomes 3.
        arrayList.add(0, message);
        if (playingPosition != -1)
            playingPosition++;
        notifyDataSetChanged();
    }
}
