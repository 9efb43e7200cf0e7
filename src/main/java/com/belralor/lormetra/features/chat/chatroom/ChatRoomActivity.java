/*
 * Runs one chat conversation screen in one of three modes picked from the launch intent: a chatbot
 * conversation driven by DirectLineChatbot, a support conversation, or a direct or group
 * conversation served through ChatManager. onCreate reads the extras and sets the title and mode
 * flags. initViews and initObjects then build the toolbar, the input bar and the reverse-ordered
 * message list, and start either the bot or the first server fetch. Outgoing text goes through
 * sendMessageInConversation, and files are uploaded first and then posted through
 * sendFileAsMessageInConversation; either path creates the conversation on the server first when
 * the server reports it missing. Incoming message events, attachment downloads reported by the
 * Fetch listener, selection mode and the long-press menu all update the same
 * ChatMessagesRecyclerAdapter, and the paused flag defers refetches to onResume.
 */
package com.belralor.lormetra.features.chat.chatroom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.MimeUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.chat.ChatMessagesBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.BalloonManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.PushNotificationsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.SelectProductsActivity;
import com.belralor.lormetra.features.chat.conversation.ConversationData;
import com.belralor.lormetra.features.chat.conversation.GroupChatDetailsActivity;
import com.belralor.lormetra.features.chat.helper.views.AudioRecordView;
import com.belralor.lormetra.features.chat.helper.views.MyChatProgressDialog;
import com.belralor.lormetra.features.chat.mention.ChatTagUser;
import com.belralor.lormetra.features.chat.mention.UserPresenter;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.AutocompleteCallback;
import com.otaliastudios.autocomplete.CharPolicy;
import com.skydoves.balloon.Balloon;
import com.talvovel.directlinechatbot.DirectLineChatbot;
import com.squareup.otto.Subscribe;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

import static com.belralor.lormetra.core.helper.utils.CommonObjects.testEmpty;

/**
 * Receives picker results through the FilePickerCallback and ImagePickerCallback interfaces it
 * implements. Most state lives in plain fields shared by the callbacks below, so the order in
 * which onCreate fills them matters: the mode flags must be set before initViews and initObjects
 * read them.
 */
public class ChatRoomActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    //Message text with mention markup
    StringBuilder chatMessage = new StringBuilder();

    @BindView(R.id.rvChat)
    RecyclerView rvChat;

    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;

    @BindView(R.id.ibSendMessage)
    ImageButton ibSendMessage;

    @BindView(R.id.etTypeMessage)
    EditText etTypeMessage;

    @BindView(R.id.ibRecordAudio)
    ImageButton ibRecordAudio;

    @BindView(R.id.audioRecordingView)
    AudioRecordView audioRecordingView;

    @BindView(R.id.ibAttachment)
    ImageButton ibAttachment;

    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;


    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    // - Reply Message View
    @BindView(R.id.ibCloseReplyPreview)
    ImageButton ibCloseReplyPreview;

    @BindView(R.id.llChatMessageReplyPreview)
    LinearLayout llMessageReplyView;

    @BindView(R.id.llSendMessageCont)
    LinearLayout llSendMessageCont;

    @BindView(R.id.llSelectModeCont)
    LinearLayout llSelectModeCont;

    @BindView(R.id.ibCloseSelectionMode)
    ImageButton ibCloseSelectionMode;

    @BindView(R.id.tvQuotedMessage)
    TextView tvQuotedMessage;

    @BindView(R.id.ivQuotedAttached)
    ImageView ivQuotedAttached;

    @BindView(R.id.tvQuotedSenderName)
    TextView tvQuotedSenderName;

    @BindView(R.id.btnActionCopy)
    ImageButton btnActionCopy;

    @BindView(R.id.btnActionDelete)
    ImageButton btnActionDelete;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    /**
     * afterMessageId is the paging cursor sent to the server; an empty value asks for the newest
     * page. inReplyToMessageId is attached to the next outgoing message and is reset to an empty
     * string once a reply is sent or the reply preview is closed. conversationId can stay null for
     * a new direct conversation until the server creates one.
     */
    private String groupId, supportUserId, pickerPath, afterMessageId, screenTitle, conversationId, inReplyToMessageId;
    private ChatMessagesRecyclerAdapter adapter;
    private FilePicker filePicker;
    private CameraImagePicker cameraPicker;
    private ChosenImage chosenImageForEditor;
    private ConversationData conversationData;
    /**
     * Mode flags set once in onCreate: isCameForAIBotConversation, isCameForSupportConversation
     * and isSenderIsSupportManager. Paging flags are shouldLoadMore and isLoadingMore.
     * isActivityInPausedState together with shouldLoadMessagesOnResume postpones a refetch
     * triggered by an incoming event until the screen is visible again.
     */
    private boolean shouldLoadMore, isLoadingMore, shouldLoadMessagesOnResume, isSenderIsSupportManager, isCameForSupportConversation, isCameForAIBotConversation, isSupportGroupOrNormalGroupConversation, isActivityInPausedState;
    private HashMap<String, String> loggedInUserDetails;
    private HashMap<String, String> receiverDetails;
    private DirectLineChatbot chatbot;
    private MyChatProgressDialog chatProgressDialog;

    /**
     * Holds the files for the next upload. Every sending path clears it before adding, so one
     * upload carries exactly the items added just before uploadLoadFilesAndPostFileMessage runs.
     */
    ArrayList<ChosenFile> filesToUpload;
    private LinearLayoutManager linearLayoutManager;

    /**
     * A fresh LiveData is created for every fetch, so each request delivers its result to its own
     * observer.
     */
    private MutableLiveData<ChatMessagesBean> chatMessagesBeanMutableLiveData;

    /**
     * Forwards every Fetch download event to the adapter so that attachment rows can show progress
     * and state. It is attached in onResume and after a full message refresh, and detached in
     * onPause.
     */
    private FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(Download download) {
            super.onAdded(download);
            // A newly added download is inserted with addDownload, while every later state change
            // below only updates the existing entry through updateDownload.
            adapter.addDownload(download);
        }

        @Override
        public void onCompleted(Download download) {
            super.onCompleted(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            super.onError(download, error, throwable);
            adapter.updateDownload(download);
        }

        @Override
        public void onPaused(Download download) {
            super.onPaused(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            adapter.updateDownload(download);
        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
            super.onQueued(download, waitingOnNetwork);
            adapter.updateDownload(download);
        }

        @Override
        public void onResumed(Download download) {
            super.onResumed(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
            adapter.updateDownload(download);
        }

        @Override
        public void onWaitingNetwork(Download download) {
            super.onWaitingNetwork(download);
            adapter.updateDownload(download);
        }
    };


    @Override
    public int layoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras read below decide the mode. A conversation id containing "chatbot" selects
        // the bot; otherwise a non-empty support user id selects support; otherwise the screen is
        // a direct or group chat.
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);
        isActivityInPausedState = false;
        filesToUpload = new ArrayList<>();
        groupId = getIntent().getStringExtra("groupId");
        loggedInUserDetails = (HashMap) getIntent().getSerializableExtra("loggedInUserDetails");
        receiverDetails = (HashMap) getIntent().getSerializableExtra("receiverDetails");
        supportUserId = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID);
        conversationData = getIntent().getParcelableExtra("conversationData");

        // conversationData is optional for a first contact, so conversationId stays null here and
        // testEmpty guards every later use.
        if (conversationData != null) {
            conversationId = conversationData.getDetails().getConversationId();
        }

        if (!testEmpty(conversationId) && conversationId.contains("chatbot")) {
            isCameForAIBotConversation = true;
            // The bot's title comes from its public properties map under the domain key, not from
            // receiverDetails.
            screenTitle = conversationData.getChatBotPublicProperties().get(IdenediEnums.KEY_DOMAIN);

        } else if (!testEmpty(supportUserId)) {
            isCameForSupportConversation = true;

            // Without existing conversation data, a placeholder is built so later code can read
            // details. Its id is "support-" plus the receiver's id; for a receiver id "u42" that
            // gives "support-u42", and the group id comes from the intent.
            if (conversationData == null) {
                conversationData = new ConversationData();
                ConversationData.ConversationHead conversationHead = new ConversationData.ConversationHead();
                conversationData.setDetails(conversationHead);
                conversationId = "support-" + receiverDetails.get("idenedi");
                conversationData.getDetails().setConversationId(conversationId);
                conversationData.setParticipantId(receiverDetails.get("idenedi"));
                conversationData.getDetails().setGroupIdenedi(groupId);
            }

            // When the logged-in user is the support user, the other side is the receiver.
            // Otherwise the title depends on whether the conversation id contains the user's own
            // id.
            if (Objects.equals(loggedInUserDetails.get("idenedi"), supportUserId)) {
                screenTitle = receiverDetails.get("name");
                isSenderIsSupportManager = true;
            } else {
                screenTitle = conversationId.contains(loggedInUserDetails.get("idenedi")) ? "Exceeder" : receiverDetails.get("name");
                isSenderIsSupportManager = false;
            }

            // The chosen title and any receiver image are copied into conversationData so that
            // GroupChatDetailsActivity receives them through the intent.
            conversationData.getDetails().setTitle(screenTitle);
            if (receiverDetails.containsKey("imageUrl")){
                conversationData.getDetails().setImageUrl(receiverDetails.get("imageUrl"));
            }

        } else {
            if (receiverDetails != null) {
                screenTitle = receiverDetails.get("name");
            }

            // For group conversations the title falls back in order: "Group Chat", then the stored
            // title if present, then the participant's first name when a sub-group id exists,
            // which overrides both.
            if (conversationData != null && conversationData.isGroupConversation()) {
                screenTitle = "Group Chat";
                screenTitle =  (testEmpty(conversationData.getDetails().getTitle())) ? screenTitle : conversationData.getDetails().getTitle() ;
                screenTitle = testEmpty(conversationData.getSubGroupId()) ? screenTitle : conversationData.getParticipantProfile().getProfile().getFirstName();
            }
        }

        // initViews reads the mode flags and screenTitle set above, and initObjects builds the
        // adapter before any fetch result can arrive, so this order must stay.
        initViews();
        initObjects();

        //Send message on touch while the send button is visible
        llSendMessageCont.setOnTouchListener(new View.OnTouchListener() {
            // Fires on finger release anywhere over the send container, but only while the send
            // button is showing, which happens only when the text field has content. Returning
            // false leaves the touch to the normal view handling.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(ibSendMessage.getVisibility()==View.VISIBLE && ibSendMessage.getVisibility()==View.VISIBLE) {
                        sendMessage();
                    }
                }

                return false;
            }
        });

        //Send message.
        ibSendMessage.setOnTouchListener(new View.OnTouchListener() {
            // Sends on ACTION_UP rather than through a click listener; returning false keeps the
            // button's own touch feedback working.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sendMessage();

                }

                return false;
            }
        });
    }

    /**
     * Decides whether the toolbar's right button, which opens GroupChatDetailsActivity, is
     * offered, and records isSupportGroupOrNormalGroupConversation so selection mode can restore
     * the button later.
     */
    private void initViews() {
        ibToolbarRight.setImageResource(R.drawable.ic_nav_more_white);

        if (isCameForSupportConversation) {
            ibToolbarRight.setVisibility(View.INVISIBLE);

            // In a support conversation only the support manager sees the button, and only once
            // the conversation has at least one admin, which a conversation created by
            // callCreateConversationApi receives.
            if (isSenderIsSupportManager) {
                ArrayList<String> admins = conversationData.getDetails().getAdmins();
                if (admins != null && admins.size() > 0)  {
                    ibToolbarRight.setVisibility(View.VISIBLE);
                    isSupportGroupOrNormalGroupConversation = true;
                }
            }
        } else if (conversationData != null && conversationData.isGroupConversation()) {
            ibToolbarRight.setVisibility(View.VISIBLE);
            isSupportGroupOrNormalGroupConversation = true;

            if (conversationData.getParticipantProfile() != null) {
                // Sub-group conversations need an extra check: the button stays visible when the
                // user or the member is an admin, or when the group visibility reads "private" or
                // "public", and is hidden otherwise.
                if (!testEmpty(conversationData.getSubGroupId())) {
                    Member member = conversationData.getParticipantProfile();

                    boolean isPrivateGroupAdmin = false;
                    if (GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin") ||
                            member.GroupMembershipStatus.equalsIgnoreCase("admin")){
                        isPrivateGroupAdmin = true;
                    }

                    boolean isPrivateGroup = false;
                    String groupVisibility = member.GroupSettings.getPresentableGroupVisibility();
                    if (groupVisibility.equalsIgnoreCase("private") || groupVisibility.equalsIgnoreCase("public")){
                        isPrivateGroup = true;
                    }

                    boolean cantAddParticipant = !(isPrivateGroupAdmin || isPrivateGroup);
                    if (cantAddParticipant) ibToolbarRight.setVisibility(View.INVISIBLE);
                }
            }
        }

        tvToolbarTitle.setText(screenTitle);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        // The empty-state text starts as a loading message; the adapter observer replaces it once
        // a list arrives.
        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_desc_messages_are_loading));
        llMessageReplyView.setVisibility(View.GONE);
    }

    /**
     * Fetches basic profiles for the conversation's participant ids. When the list arrives, it is
     * stored through ChatTagUser and the @-mention popup is attached to the input. Errors go to
     * the shared error display, and nothing happens while offline or without conversation data.
     */
    private void fetchGroupParticipants() {
        if (conversationData != null && isNetworkConnected) {

            ArrayList<String> ids = conversationData.getDetails().getParticipants();
            MutableLiveData responseObject = new MutableLiveData<>();
            ChatManager.getInstance().fetchParticipantsAsBasicProfileList(ids, responseObject, (actionCode, error, data) -> {
                if (error != null) {
                    ca.showError(error);
                }
            });

            responseObject.observe(this, (Observer<ArrayList>) participantProfiles -> {
                if (participantProfiles != null) {
                    new ChatTagUser().setUsersList(participantProfiles);
                    setupMentionsAutocomplete();
                }
            });
        }
    }

    /**
     * setupTypeMessageView and setupAdapter must run before the bot starts or messages are
     * fetched, because both paths write into the adapter and scroll linearLayoutManager.
     */
    private void initObjects() {

        setupTypeMessageView();
        setupAdapter();

        if (isCameForAIBotConversation) {
            setupAIChatBot();
        } else {
            fetchConversationMessagesFromServer(true);
        }

        // Runs after the fetch starts because it needs conversationId, which is already known for
        // existing conversations.
        checkAndRemovePushNotifications();
    }

    /**
     * Starts a DirectLineChatbot session with the refresh token from the conversation's bot
     * properties, showing progress until onStarted. Replies arrive either as rich content,
     * converted to an adaptive card JSON and shown as an "adaptiveCard" row, or as plain text.
     * Both are timestamped now in UTC and attributed to the sender "chatBot".
     */
    private void setupAIChatBot() {
        chatbot = new DirectLineChatbot(conversationData.getChatBotPublicProperties().get("refresh_token"));
        chatbot.setDebug(true);
        chatbot.setUser(loggedInUserDetails.get("name"));

        showProgress();
        chatbot.start(new DirectLineChatbot.Callback() {
            @Override
            public void onStarted() {
                hideProgress();
                AppLogger.INSTANCE.d("ChatBot", "Started");
            }

            @Override
            public void onMessageObjectReceived(String richContent) {
                AppLogger.INSTANCE.d("Message Received Rich Content", richContent);
                String adaptiveCardJson = ChatManager.getInstance().getAdaptiveCardContentJsonFromJson(richContent);

                // The adapter and the RecyclerView are touched here, so the update is handed to
                // the UI thread. The 100 ms delayed scroll to position 0 lets the inserted row be
                // laid out before the newest message is brought into view.
                AndroidOperation.runOnUiThread(() -> {
                    ChatMessageData chatMessageData = new ChatMessageData(adaptiveCardJson, "adaptiveCard", "chatBot", DateTimeUtils.javaDateToIso8601WithZ(DateTimeUtils.nowUTC()));
                    chatMessageData.setEntityType("Message>ChatBot");

                    adapter.addMessage(chatMessageData);
                    rvChat.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 100);
                });
            }

            @Override
            public void onMessageReceived(String msg) {
                AppLogger.INSTANCE.d("Message Received", msg);

                AndroidOperation.runOnUiThread(() -> {
                    ChatMessageData chatMessageData = new ChatMessageData(msg, "text/plain", "chatBot", DateTimeUtils.javaDateToIso8601WithZ(DateTimeUtils.nowUTC()));
                    chatMessageData.setEntityType("Message>ChatBot");

                    adapter.addMessage(chatMessageData);
                    rvChat.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 100);
                });
            }
        });

        // Bot conversations skip the server fetch, so the adapter is given a null list here
        // instead of fetched messages.
        adapter.setRefreshList(null);
    }

    /**
     * Resets the input bar: text field, attachment and record buttons shown, and send button and
     * recorder hidden. In bot mode the attachment and record buttons are INVISIBLE rather than
     * GONE, so they keep their layout space but cannot be used.
     */
    private void setupTypeMessageView() {
        audioRecordingView.setVisibility(View.GONE);

        ibSendMessage.setVisibility(View.GONE);

        etTypeMessage.setVisibility(View.VISIBLE);
        ibAttachment.setVisibility(View.VISIBLE);
        ibRecordAudio.setVisibility(View.VISIBLE);

        if (isCameForAIBotConversation){
            ibAttachment.setVisibility(View.INVISIBLE);
            ibRecordAudio.setVisibility(View.INVISIBLE);
        }

        // Touching the field brings the newest message into view after 200 ms, which leaves time
        // for the keyboard to start opening. Returning false lets the EditText still take focus
        // and place the cursor.
        etTypeMessage.setOnTouchListener((v, event) -> {
            if (linearLayoutManager != null) {
                rvChat.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 200);
            }
            return false;
        });
        etTypeMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the send button with the attachment and record buttons on every edit.
                // Empty text shows attachment and record (or hides them in bot mode), and any text
                // shows only the send button, which the send touch listeners rely on.
                if (testEmpty(CommonObjects.getEditTextValue(etTypeMessage))) {
                    ibSendMessage.setVisibility(View.GONE);

                    ibAttachment.setVisibility(View.VISIBLE);
                    ibRecordAudio.setVisibility(View.VISIBLE);
                    if (isCameForAIBotConversation){
                        ibAttachment.setVisibility(View.INVISIBLE);
                        ibRecordAudio.setVisibility(View.INVISIBLE);
                    }

                } else {
                    ibSendMessage.setVisibility(View.VISIBLE);

                    ibAttachment.setVisibility(View.GONE);
                    ibRecordAudio.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Adds a scroll listener that asks for older messages when the user scrolls up. Each call also
     * clears isLoadingMore, and the fetch observer calls this method after every response, which
     * is how the busy flag is released.
     */
    private void setupLoadMore() {
        isLoadingMore = false;

        rvChat.addOnScrollListener(new EndlessRecyclerViewScrollUpListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int footerViewVisibility) {
                if (isCameForAIBotConversation) return;

                if (isNetworkConnected && !isLoadingMore && shouldLoadMore) {
                    // Paging starts only once more than 40 rows are loaded; with 30 messages no
                    // older page is requested. The adapter's last message id becomes the cursor
                    // for the next request.
                    if (adapter.getItemCount() > 40) {
                        isLoadingMore = true;
                        afterMessageId = adapter.getLastMessageId();
                        fetchConversationMessagesFromServer(false);
                    }
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    /**
     * Attaches an autocomplete popup to the input that opens after '@' and lists the ChatTagUser
     * entries supplied by UserPresenter.
     */
    private void setupMentionsAutocomplete() {
        ColorDrawable elementColor = new ColorDrawable(Color.WHITE);
        float elevation = 6f;
        CharPolicy charPolicy = new CharPolicy('@');
        UserPresenter adapter = new UserPresenter(this);

        AutocompleteCallback<ChatTagUser> callback = new AutocompleteCallback<ChatTagUser>() {
            @Override
            public boolean onPopupItemClicked(Editable editable, ChatTagUser item) {
                // Replaces the typed query range with the chosen user's full name and styles
                // exactly that span bold and primary blue. If the query range cannot be found, the
                // click is reported as unhandled.
                int[] range = CharPolicy.getQueryRange(editable);
                if (range == null) return false;
                int start = range[0];
                int end = range[1];

                String str = item.getFullname();
                editable.replace(start, end, str);

                editable.setSpan(new StyleSpan(Typeface.BOLD), start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.setSpan(new ForegroundColorSpan(ca.getResourceColor(R.color.lightishBlue_colorPrimary)), start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Appends to chatMessage a copy of the current text in which each "@" plus the
                // full name is replaced by a markup holding the user's id and name, wrapped in the
                // same delimiter on both sides.
                String mentionMarkup = "[!$*^$*!]"+ item.getIdenedi()+":"+ item.getFullname() +"[!$*^$*!]";
                chatMessage.append(etTypeMessage.getText().toString().replaceAll("@" + item.getFullname(), mentionMarkup));


                return true;
            }

            @Override
            public void onPopupVisibilityChanged(boolean shown) {
            }
        };

        Autocomplete.<ChatTagUser>on(etTypeMessage)
                .with(elevation)
                .with(elementColor)
                .with(charPolicy)
                .with(adapter)
                .with(callback)
                .build();
    }


    /**
     * The list uses a reversed layout, so adapter position 0 is the newest message at the bottom.
     * That is why every "scroll to newest" call in this class targets position 0. Change
     * animations are turned off on the item animator.
     */
    private void setupAdapter() {

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) Objects.requireNonNull(rvChat.getItemAnimator())).setSupportsChangeAnimations(false);

        adapter = new ChatMessagesRecyclerAdapter();
        if (isCameForAIBotConversation) {
            adapter.setmBaseActivity(new WeakReference<>(this));
        }

        adapter.setLoggedInUserDetails(loggedInUserDetails);
        if (conversationData != null) {
            if (isCameForSupportConversation) {
                adapter.setGroupConversation(true);
            } else {
                adapter.setGroupConversation(conversationData.isGroupConversation());
            }
        }

        // Only the full onChanged notification is handled, so the empty view is refreshed only
        // when the adapter reports a whole-list change. With zero items, the empty-state text is
        // chosen by mode: bot and support-manager views show the person message, a support user
        // sees a two-line support prompt, and other chats show a group or person message.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);

                    if (isCameForAIBotConversation) {
                        tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_msg_chat_empty_person), screenTitle));
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_message));
                    } else if (isCameForSupportConversation) {
                        if (isSenderIsSupportManager) {
                            tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_msg_chat_empty_person), screenTitle));
                        } else {
                            tvEmptyMsg.setTextColor(ca.getResourceColor(R.color.black));
                            tvEmptyMsg.setTextSize(18);

                            tvEmptyDesc.setVisibility(View.VISIBLE);
                            tvEmptyMsg.setVisibility(View.VISIBLE);
                            tvEmptyDesc.setTextColor(ca.getResourceColor(R.color.gray));
                            tvEmptyDesc.setTextSize(14);

                            String s1 = ca.getResourceString(R.string.banner_msg_chat_empty_support1);
                            String s2 = ca.getResourceString(R.string.banner_msg_chat_empty_support2);

                            tvEmptyMsg.setText(s1);
                            tvEmptyDesc.setText(s2);
                        }
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_message));
                    } else {
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_message));
                        if (conversationData != null && conversationData.isGroupConversation()) {
                            tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_chat_empty_group));
                        } else {
                            tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_msg_chat_empty_person), screenTitle));
                        }
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setAdapterListener(new ChatMessagesRecyclerAdapter.AdapterListener() {
            @Override
            public void onQuotedMessageClicked(int pos, ChatMessageData currentQuotedRowViewModel) {
                linearLayoutManager.scrollToPosition(pos);
                rvChat.postDelayed(() -> {
                    try {
                        RecyclerView.ViewHolder viewHolder = rvChat.findViewHolderForAdapterPosition(pos);
                        CommonObjects.makeMeBlink(viewHolder.itemView, 1500, 0, ca.getResourceColor(R.color.gray), ca.getResourceColor(R.color.colorScreensBackground));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 50);
            }

            // Row clicks matter only while the adapter is in selection mode; the shared handler
            // updates the action buttons or leaves the mode once nothing is selected.
            @Override
            public void onRowClicked(int pos, ChatMessageData viewModel) {
                //If Selection Mode Enabled Inside Adapter
                onChatMessageSelection();
            }

            // The keyboard is hidden and the row scrolled into view first. The menu is anchored to
            // the message content view after 50 ms, once the row's holder exists.
            @Override
            public void onRowLongClicked(int pos, ChatMessageData viewModel, View view) {
                ca.hideKeyboard(ChatRoomActivity.this);
                linearLayoutManager.scrollToPosition(pos);

                view.postDelayed(() -> {
                    RecyclerView.ViewHolder viewHolder = rvChat.findViewHolderForAdapterPosition(pos);
                    View messageView = viewHolder.itemView.findViewById(R.id.flMessageContentView);
                    showLongPressOptionMenu(viewModel, messageView);
                }, 50);
            }

            @Override
            public void onChatLinkClicked(int pos, String link) {
                GroupsManager.getInstance().onLinkClicked(link, ChatRoomActivity.this);
            }

            // Images open in the full-screen viewer by URL. Other files open directly when already
            // stored locally. Otherwise a download is paused or running is resumed, and any other
            // state, or no download yet, enqueues a new request. The request's group is the
            // conversation id's hash, the same group read back in onResume.
            @Override
            public void onAttachmentClicked(int pos, ChatMessageData viewModel) {
                ChatMessageData.Attachment attachment = viewModel.getFileAttachment();
                if (attachment.getContentType().contains("image/")) {
                    Intent intentImageView = new Intent(getApplicationContext(), ImageViewActivity.class);
                    intentImageView.putExtra(IdenediEnums.KEY_IMAGE_URL, attachment.getDownloadUrl());
                    startActivity(intentImageView);
                } else {
                    if (!attachment.isFileExistLocally()) {
                        if (viewModel.download != null) {
                            switch (viewModel.download.getStatus()){
                                case DOWNLOADING:
                                case PAUSED:
                                    FetchManager.getInstance().resume(viewModel.download.getId());
                                    break;
                                default:
                                    Request request = FetchManager.getInstance().getRequestByChatConversationId(
                                            ChatRoomActivity.this.conversationId.hashCode(),
                                            attachment.getDownloadUrl(),
                                            attachment.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                    break;
                            }
                        } else {
                            Request request = FetchManager.getInstance().getRequestByChatConversationId(
                                    ChatRoomActivity.this.conversationId.hashCode(),
                                    attachment.getDownloadUrl(),
                                    attachment.getFileStreamPath().getPath());
                            FetchManager.getInstance().enqueueRequest(request);
                        }
                    } else {
                        CommonObjects.openFile(getApplicationContext(), attachment.getFileStreamPath());
                    }
                }
            }

            // Unsupported message types send the user to the app store listing URL, started as a
            // new task.
            @Override
            public void onUnSupportedMessageRowClicked(int pos, ChatMessageData viewModel) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(IdenediEnums.APP_PLAY_STORE_URL));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        rvChat.setAdapter(adapter);
    }

    /**
     * Shows the reply bar for a message and sets inReplyToMessageId, which the next send passes to
     * ChatManager. The close button clears both. The sender reads "You" for the user's own
     * messages, otherwise the cached member's full name if the member is cached.
     */
    private void showMessageReplyPreview(ChatMessageData message) {
        inReplyToMessageId = message.getMessageId();
        ibCloseReplyPreview.setOnClickListener(v -> {
            inReplyToMessageId = "";
            llMessageReplyView.setVisibility(View.GONE);
        });
        llMessageReplyView.setVisibility(View.VISIBLE);
        ivQuotedAttached.setVisibility(View.GONE);

        llMessageReplyView.setVisibility(View.VISIBLE);

        String senderName = "You";
        if (!adapter.isViewTypeSender(message.getPostedBy())) {
            Member member = MembersManager.getInstance().getMemberFromCacheById(message.getPostedBy());
            if (member != null) {
                senderName = member.getProfile().getFullName();
            }
        }
        tvQuotedSenderName.setText(senderName);

        String previewText = message.getContent();
        // File messages preview by attachment type: audio shows the voice-message label, an image
        // shows a thumbnail and the word "Image", and anything else shows the file name. Other
        // content types keep the raw content text.
        if (message.getContentType().equals("application/x.conv.file+json")) {
            ChatMessageData.Attachment attachment = message.getFileAttachment();
            if (attachment != null) {
                if (attachment.getContentType().contains("audio/")) {
                    previewText = ca.getResourceString(R.string.label_chat_voice_message);
                } else if (attachment.getContentType().contains("image/")) {
                    ivQuotedAttached.setVisibility(View.VISIBLE);
                    Drawable placeholderDrawable = ca.getResourceDrawable(R.drawable.ic_icons_image_loading);
                    GlideApp.with(this).load(attachment.getDownloadUrl()).placeholder(placeholderDrawable).error(placeholderDrawable).into(ivQuotedAttached);
                    previewText = "Image";
                } else {
                    previewText = attachment.getFileName();
                }
            }
        }

        tvQuotedMessage.setText(previewText);
    }

    private void showLongPressOptionMenu(ChatMessageData message, View view) {
        //Show Popup Menu
        Balloon balloon = BalloonManager.getInstance().getChatMessageHighlightBalloon(this, view, this);
        // Shows the action balloon under the message. Copy is hidden for non-text messages and
        // delete when ChatManager says the message can no longer be deleted. Dismissing the
        // balloon always tells the adapter that the long-press is finished.
        balloon.showAsDropDown(view);

        balloon.setOnBalloonDismissListener(() -> {
            adapter.setLongPressOptionProcessDone();
        });

        //Bind Menu Actions
        View contentView = balloon.getContentView();
        boolean allowDeleteMessage = ChatManager.getInstance().isMessageCanBeDeleted(message);

        if (!message.getContentType().equals("text/plain")) {
            contentView.findViewById(R.id.llMenuCopy).setVisibility(View.GONE);
        }

        if (!allowDeleteMessage) {
            contentView.findViewById(R.id.llMenuDelete).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.llMenuCopy).setOnClickListener(view1 -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("shareData", message.getContent());
            clipboard.setPrimaryClip(clip);
            ToastUtils.showToast(getApplicationContext(), ca.getResourceString(R.string.label_message_copied));
            balloon.dismiss();
        });

        contentView.findViewById(R.id.llMenuDelete).setOnClickListener(view1 -> {
            onDeleteMessageActionClicked(message);
            balloon.dismiss();
        });

        contentView.findViewById(R.id.llMenuReply).setOnClickListener(view1 -> {
            showMessageReplyPreview(message);
            balloon.dismiss();
        });

        // Select enters multi-selection with this message preselected and binds the selection
        // bar's close, copy and delete buttons. Delete receives null, which
        // onDeleteMessageActionClicked reads as "use the adapter's selection".
        contentView.findViewById(R.id.llMenuSelect).setOnClickListener(view1 -> {
            enableDisableMessageSelectionMode(true, message);
            onChatMessageSelection();
            ibCloseSelectionMode.setOnClickListener(view2 -> {
                enableDisableMessageSelectionMode(false, null);
            });
            btnActionCopy.setOnClickListener(v -> {
                onSelectionModeCopyActionClicked();
            });
            btnActionDelete.setOnClickListener(v -> {
                onDeleteMessageActionClicked(null);
            });
            balloon.dismiss();
        });
    }

    /**
     * Swaps the input bar for the selection bar and hides both toolbar buttons while selecting. On
     * exit the right button comes back only for group or support-group conversations, matching
     * initViews.
     */
    private void enableDisableMessageSelectionMode(boolean enable, ChatMessageData firstSelection) {
        if (enable) {
            llSendMessageCont.setVisibility(View.GONE);
            llSelectModeCont.setVisibility(View.VISIBLE);

            ibToolbarBack.setVisibility(View.INVISIBLE);
            ibToolbarRight.setVisibility(View.INVISIBLE);
            adapter.setMultiSelectionModeEnabled(true, firstSelection);
        } else {
            llSendMessageCont.setVisibility(View.VISIBLE);
            llSelectModeCont.setVisibility(View.GONE);
            ibToolbarBack.setVisibility(View.VISIBLE);
            if (isSupportGroupOrNormalGroupConversation) {
                ibToolbarRight.setVisibility(View.VISIBLE);
            } else {
                ibToolbarRight.setVisibility(View.INVISIBLE);
            }
            adapter.setMultiSelectionModeEnabled(false, null);
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (llSelectModeCont.getVisibility() == View.VISIBLE) {
            //Ignore back while selection mode is active
            return;
        }
        // The system back action is ignored while the selection bar is up, so selection is left
        // only through the close button or an action.
        super.onBackPressedSupport();
    }

    /**
     * Clearing the last selected row leaves selection mode. Otherwise copy is offered only when
     * every selected message is plain text, and delete only when every selected message is still
     * deletable; selecting one text and one image, for example, hides copy.
     */
    private void onChatMessageSelection() {
        if (adapter.getSelectedMessagesList().size() == 0) {
            enableDisableMessageSelectionMode(false, null);
        } else {
            btnActionCopy.setVisibility(View.VISIBLE);
            btnActionDelete.setVisibility(View.VISIBLE);

            //Hide copy for non-text message if exist in list
            boolean isNonTextMessageFound = false;
            for (ChatMessageData message : adapter.getSelectedMessagesList()) {
                if (!message.getContentType().equals("text/plain")) {
                    isNonTextMessageFound = true;
                    break;
                }
            }
            if (isNonTextMessageFound) btnActionCopy.setVisibility(View.GONE);

            boolean isMessageFound = false;
            for (ChatMessageData message : adapter.getSelectedMessagesList()) {
                if (!ChatManager.getInstance().isMessageCanBeDeleted(message)) {
                    isMessageFound = true;
                    break;
                }
            }
            if (isMessageFound) btnActionDelete.setVisibility(View.GONE);

        }
    }

    /**
     * Builds one line per selected message as "[date, time] name: content" followed by a newline.
     * The name is the user's own full name or the cached member's, and stays empty when the member
     * is not cached. The toast counts the messages when more than one is copied, for example "3 "
     * plus the plural label.
     */
    private void onSelectionModeCopyActionClicked() {
        StringBuilder messagesToCopy = new StringBuilder();
        for (ChatMessageData message : adapter.getSelectedMessagesList()) {
            String date = ChatManager.getInstance().getFormattedDateForCopyMessage(message.getPostedOn());
            String time = ChatManager.getInstance().getFormattedTimeOfMessage(message.getPostedOn());
            String name = "";
            if (message.getPostedBy().equals(UserConfig.getInstance().getIdentity())) {
                name = UserConfig.getInstance().getFullName();
            } else {
                Member member = MembersManager.getInstance().getMemberFromCacheById(message.getPostedBy());
                if (member != null) {
                    name = member.getProfile().getFullName();
                }
            }
            String line = "[" + date + ", " + time + "] " + name + ": " + message.getContent() + "\n";
            messagesToCopy.append(line);
        }


        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("shareData", messagesToCopy);
        clipboard.setPrimaryClip(clip);
        String toastMessage = ca.getResourceString(R.string.label_message_copied);
        if (adapter.getSelectedMessagesList().size() > 1) {
            toastMessage = adapter.getSelectedMessagesList().size() + " " + ca.getResourceString(R.string.label_messages_copied);
        }
        ToastUtils.showToast(getApplicationContext(), toastMessage);
        enableDisableMessageSelectionMode(false, null);
    }

    /**
     * A null argument means "delete the current selection". Ids are collected until the first
     * undeletable message, and that message blocks the whole request with an information dialog
     * instead of a partial delete.
     */
    private void onDeleteMessageActionClicked(ChatMessageData selectedMessage) {
        boolean shouldEnable = true;
        ArrayList<String> messageIds = new ArrayList<>();
        if (selectedMessage == null) {
            for (ChatMessageData message : adapter.getSelectedMessagesList()) {
                messageIds.add(message.getMessageId());
                if (!ChatManager.getInstance().isMessageCanBeDeleted(message)) {
                    shouldEnable = false;
                    break;
                }
            }
        } else {
            // Called From Long Press Menu
            messageIds.add(selectedMessage.getMessageId());
            shouldEnable = ChatManager.getInstance().isMessageCanBeDeleted(selectedMessage);
        }

        if (shouldEnable) {
            // Call Delete API
            callDeleteChatMessage(messageIds);
        } else {
            com.belralor.lormetra.core.ion.Error error = new com.belralor.lormetra.core.ion.Error(
                    ErrorType.DIALOG,
                    ca.getResourceString(R.string.dialog_title_information),
                    ca.getResourceString(R.string.dialog_message_cant_delete_chat_message_before_time));

            showError(error);
        }
    }

    /**
     * Sends the delete request with a progress indicator. On success the rows are marked deleted
     * locally by id instead of being refetched, and selection mode ends.
     */
    private void callDeleteChatMessage(ArrayList<String> messageIds) {
        showProgress();
        ChatManager.getInstance().deleteChatMessagesInConversation(groupId, conversationId, messageIds, (actionCode, error, data) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                adapter.updatedMessageStateToDeletedByMessageIds(messageIds);
                enableDisableMessageSelectionMode(false, null);
            }
        });
    }

    private void releaseDeviceAwakeFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Stops any playing audio and replaces the whole input bar with the recorder before recording
     * starts. The screen is kept on from recording start until completion or cancel.
     */
    private void setupAudioRecording() {
        ca.hideKeyboard(this);
        adapter.stopPlayer();
        etTypeMessage.setVisibility(View.GONE);
        ibSendMessage.setVisibility(View.GONE);
        ibRecordAudio.setVisibility(View.GONE);
        ibAttachment.setVisibility(View.GONE);
        audioRecordingView.setVisibility(View.VISIBLE);
        audioRecordingView.setRecordingListener(new AudioRecordView.RecordingListener() {
            @Override
            public void onRecordingStarted() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onRecordingCompleted() {
                releaseDeviceAwakeFlag();
            }

            @Override
            public void onRecordingLocked() {

            }

            @Override
            public void onSendClicked() {
                // The recorded file is wrapped as a ChosenFile with the "audio/wav" MIME type and
                // goes through the same upload-then-post path as picked documents.
                filesToUpload.clear();
                ChosenFile chosenFile = new ChosenFile();
                File file = audioRecordingView.file(getApplicationContext());
                chosenFile.setMimeType("audio/wav");
                chosenFile.setOriginalPath(file.getAbsolutePath());
                chosenFile.setDisplayName(file.getName());
                filesToUpload.add(chosenFile);
                uploadLoadFilesAndPostFileMessage();
            }

            @Override
            public void onRecordingCanceled() {
                releaseDeviceAwakeFlag();
            }

            @Override
            public void onRecordingDeleted() {
                // After the recording is discarded, setupTypeMessageView brings the text input
                // back in its normal state.
                ibSendMessage.setVisibility(View.GONE);
                ibAttachment.setVisibility(View.VISIBLE);
                ibRecordAudio.setVisibility(View.VISIBLE);
                audioRecordingView.setVisibility(View.GONE);
                setupTypeMessageView();
            }
        });
        audioRecordingView.startRecord(getApplicationContext());
    }

    /**
     * Dispatches toolbar and input-bar clicks by view id. The attachment and record branches check
     * their two permissions first and go through Dexter only when one of them is missing. A full
     * grant continues straight on, a permanent denial points the user to system settings, and a
     * rationale request shows an explanation with the token.
     */
    @OnClick({2131364548, 2131363787, 2131363778, 2131363759, 2131363795})
    void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ibToolbarRight:
                // The details screen is started for a result, so a member leaving the group or a
                // title change is applied in onActivityResult.
                Intent intent = new Intent(this, GroupChatDetailsActivity.class);
                intent.putExtra("conversationData", conversationData);
                intent.putExtra("loggedInUserId", loggedInUserDetails.get("idenedi"));
                startActivityForResult(intent, IdenediEnums.REQ_GROUP_CHAT_DETAILS_ACTIVITY);
                break;
            case R.id.ibAttachment:
                adapter.stopPlayer();
                boolean hasWritePermission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean hasCameraPermission = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

                if (!hasWritePermission || !hasCameraPermission) {
                    Dexter.withActivity(this)
                            .withPermissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        showAttachmentOptionsSheet();
                                    } else if (report.isAnyPermissionPermanentlyDenied()) {
                                        ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.attachments_permission_denied_feedback));
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    ca.showPermissionRationale(token, ca.getResourceString(R.string.attachment_permission_needed));
                                }
                            })
                            .check();
                } else {
                    showAttachmentOptionsSheet();
                }
                break;
            case R.id.ibRecordAudio:
                boolean hasWritePermissionForVoice = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean hasRecordPermissionForVoice = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

                if (!hasWritePermissionForVoice || !hasRecordPermissionForVoice) {
                    Dexter.withActivity(this)
                            .withPermissions(
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        setupAudioRecording();
                                    } else if (report.isAnyPermissionPermanentlyDenied()) {
                                        ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.voice_record_pick_permission_denied_feedback));
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    ca.showPermissionRationale(token, "This permission is needed for voice recording, please allow it!");
                                }
                            })
                            .check();
                } else {
                    setupAudioRecording();
                }
                break;
        }
    }

    /**
     * Bot mode sends straight to the chatbot and shows the message locally right away, since no
     * server message is returned. Every other mode goes through the conversation API, where the
     * row appears only after the server responds.
     */
    private void sendMessage() {
        String msg = CommonObjects.getEditTextValue(etTypeMessage);

        if (isCameForAIBotConversation) {
            chatbot.send(msg);

            ChatMessageData chatMessageData = new ChatMessageData(msg, "text/plain", loggedInUserDetails.get("idenedi"), DateTimeUtils.javaDateToIso8601WithZ(DateTimeUtils.nowUTC()));
            chatMessageData.setEntityType("Message>ChatBot");

            adapter.addMessage(chatMessageData);
            etTypeMessage.setText("");
            rvChat.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 100);
            setResult(RESULT_OK);
        } else {
            sendMessageInConversation(msg);
        }
    }

    /**
     * Builds the attachment bottom sheet. When the device has recent images, they are shown as a
     * strip and the separate take-photo button is hidden; the strip's camera tile still triggers
     * that hidden button's click listener, so both lead to takePicture.
     */
    private void showAttachmentOptionsSheet() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_chat_attachment, null);
        bottomSheetDialog.setContentView(view);
        //noinspection ConstantConditions
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        ArrayList<String> list = CommonObjects.getRecentImagesFromDevice(this);
        if (list.size() > 0) {
            view.findViewById(R.id.llRecentImagesCont).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnTakePhoto).setVisibility(View.GONE);


            RecyclerView rvImages = view.findViewById(R.id.rvRecentImages);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvImages.setLayoutManager(layoutManager);
            DeviceRecentImagesRecyclerAdapter adapter = new DeviceRecentImagesRecyclerAdapter();
            adapter.setAdapterListener(new DeviceRecentImagesRecyclerAdapter.AdapterListener() {
                @Override
                public void onImageClicked(int pos, String rowViewModel) {
                    ChosenImage chosenImage = new ChosenImage();
                    File file = new File(rowViewModel);
                    chosenImage.setOriginalPath(file.getAbsolutePath());
                    chosenImage.setDisplayName(file.getName());
                    String mediaType = MimeUtils.getMimeType(Uri.fromFile(file));
                    // The MIME type comes from the file URI, falling back to a guess from the file
                    // name. If both are empty, the image is rejected with a dialog before the
                    // editor opens.
                    chosenImage.setMimeType(testEmpty(mediaType) ? MimeUtils.guessMimeTypeFromFileName(chosenImage.getDisplayName()) : mediaType);

                    if (testEmpty(chosenImage.getMimeType())) {
                        ca.showMaterialErrorDialog(
                                ca.getResourceString(R.string.dialog_title_alert),
                                ca.getResourceString(R.string.dialog_message_file_not_supported),
                                ca.getResourceString(R.string.dialog_btn_positive_ok),
                                ""
                        );
                        return;
                    }
                    launchPhotoEditor(chosenImage);
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void onCameraClicked() {
                    view.findViewById(R.id.btnTakePhoto).performClick();
                }
            });
            adapter.setRefreshList(list);
            rvImages.setAdapter(adapter);
        } else {
            view.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llRecentImagesCont).setVisibility(View.GONE);
        }

        // Product sharing is offered only when the remote config has Technadopt settings with a
        // domain. The button labels use the products menu name from remote config, or the default
        // string, run through getMenuDisplayNameByArabic.
        if (RemoteConfigManager.getInstance().getTechnadoptSettings() != null && !testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {
            view.findViewById(R.id.btnShareProduct).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnShareProductMaterials).setVisibility(View.VISIBLE);

            String productMenuTitle = getString(R.string.menu_title_products);
            if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName())) {
                productMenuTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();
            }
            String menuDisplayName = MainTabsManager.getInstance().getMenuDisplayNameByArabic(productMenuTitle);
            ((Button) view.findViewById(R.id.btnShareProduct)).setText(String.format(ca.getResourceString(R.string.bottom_sheet_btn_chat_share_product), menuDisplayName));
            ((Button) view.findViewById(R.id.btnShareProductMaterials)).setText(String.format(ca.getResourceString(R.string.bottom_sheet_btn_chat_share_product_materials), menuDisplayName));
            view.findViewById(R.id.btnShareProduct).setOnClickListener(v -> {
                startActivityForResult(new Intent(getApplicationContext(), SelectProductsActivity.class), IdenediEnums.REQ_PICK_PRODUCT_TO_SHARE_ON_CHAT_ACTIVITY);
                bottomSheetDialog.dismiss();
            });

            // Materials sharing opens the same product picker with the materials flag and the same
            // request code, so both results are handled by one branch in onActivityResult.
            view.findViewById(R.id.btnShareProductMaterials).setOnClickListener(v -> {
                Intent intentProductMaterials = new Intent(getApplicationContext(), SelectProductsActivity.class);
                intentProductMaterials.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, true);
                startActivityForResult(intentProductMaterials, IdenediEnums.REQ_PICK_PRODUCT_TO_SHARE_ON_CHAT_ACTIVITY);
                bottomSheetDialog.dismiss();
            });
        } else {
            view.findViewById(R.id.btnShareProduct).setVisibility(View.GONE);
            view.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);
        }

        view.findViewById(R.id.btnTakePhoto).setOnClickListener(v -> {
            takePicture();
            bottomSheetDialog.dismiss();
        });

        view.findViewById(R.id.btnUploadDocument).setOnClickListener(v -> {
            pickFiles(null, "*/*");
            bottomSheetDialog.dismiss();
        });

        view.findViewById(R.id.btnUploadPhoto).setOnClickListener(v -> {
            String[] mimetypes = {"image/*"};
            pickFiles(mimetypes, "image/*");
            bottomSheetDialog.dismiss();
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }


    /**
     * After the camera permission is granted, a new camera picker is built and pickImage starts
     * the capture. The path it returns is kept in pickerPath, so onActivityResult can rebuild a
     * picker from it if the field is null when the result arrives.
     */
    public void takePicture() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        cameraPicker = new CameraImagePicker(ChatRoomActivity.this);
                        cameraPicker.setDebugglable(true);
                        cameraPicker.setCacheLocation(300);
                        cameraPicker.setImagePickerCallback(ChatRoomActivity.this);
                        cameraPicker.shouldGenerateMetadata(true);
                        cameraPicker.shouldGenerateThumbnails(false);
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, "This permission is needed for accessing camera, please allow it!");
                    }
                })
                .check();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // Only the first chosen image goes on to the crop editor.
        launchPhotoEditor(images.get(0));
    }

    /**
     * After the storage permission is granted, a fresh file picker is built with the given MIME
     * type and optional list of types and opens the system chooser; its result returns through
     * onActivityResult and onFilesChosen.
     */
    private void pickFiles(String[] mimeTypes, String mimeType) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.setMimeTypes(mimeTypes);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(
                                    ca.getResourceString(R.string.runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, ca.getResourceString(R.string.document_permission_needed));
                    }
                })
                .check();
    }

    /**
     * Always creates a new picker, so the instance that receives onActivityResult data is not the
     * one that launched the chooser; it only needs this screen as its callback.
     */
    private FilePicker getFilePicker() {
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    @Override
    public void onFilesChosen(List<ChosenFile> list) {
        // Only the first picked file is used. Files over the 40 MB limit are refused, as are files
        // whose MIME type cannot be found from the query URI or guessed from the name.
        ChosenFile chosenFile = list.get(0);

        //Check for file size
        if (CommonObjects.isFileExceedingLimit40MB(chosenFile.getSize())) {
            ca.showMaterialErrorDialog(
                    ca.getResourceString(R.string.dialog_title_alert),
                    ca.getResourceString(R.string.dialog_message_file_exceeding_limit_40mb),
                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                    ""
            );
            return;
        }

        String mimetype = MimeUtils.getMimeType(Uri.parse(chosenFile.getQueryUri()));
        chosenFile.setMimeType(testEmpty(mimetype) ? MimeUtils.guessMimeTypeFromFileName(chosenFile.getDisplayName()) : mimetype);

        if (testEmpty(chosenFile.getMimeType())) {
            ca.showMaterialErrorDialog(
                    ca.getResourceString(R.string.dialog_title_alert),
                    ca.getResourceString(R.string.dialog_message_file_not_supported),
                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                    ""
            );
            return;
        }

        // Picked images are cropped before upload like camera photos. Other files need a
        // confirmation naming the file and the chat title, and are added to filesToUpload only
        // when the user confirms.
        if (chosenFile.getMimeType().contains("image/")) {
            ChosenImage chosenImage = new ChosenImage();
            chosenImage.setMimeType(chosenFile.getMimeType());
            chosenImage.setOriginalPath(chosenFile.getOriginalPath());
            launchPhotoEditor(chosenImage);
        } else {
            filesToUpload.clear();
            ca.showMaterialErrorDialog(
                    "",
                    String.format(ca.getResourceString(R.string.dialog_message_send_file_confirmation), chosenFile.getDisplayName(), screenTitle),
                    ca.getResourceString(R.string.dialog_btn_positive_send),
                    ca.getResourceString(R.string.dialog_btn_negative_cancel),
                    (dialog, which) -> {
                        if (which == DialogAction.POSITIVE) {
                            filesToUpload.add(chosenFile);
                            uploadLoadFilesAndPostFileMessage();
                        }
                        dialog.dismiss();
                    }
            );
        }
    }

    /**
     * Keeps the chosen image in chosenImageForEditor, because the crop result in onActivityResult
     * only brings back a new path. The output is a JPEG at quality 100 in the cache directory,
     * named "cropImage" plus the current time in milliseconds, with free-style crop and a result
     * capped at 1024 by 1024.
     */
    private void launchPhotoEditor(ChosenImage chosenImage) {
        chosenImageForEditor = chosenImage;

        AppLogger.INSTANCE.d("startCropActivity", "CALLED");
        String destinationFileName = "cropImage" + System.currentTimeMillis() + ".jpeg";

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(chosenImageForEditor.getOriginalPath())), Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop.withMaxResultSize(1024, 1024);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        options.setToolbarTitle(ca.getResourceString(R.string.label_crop_photo));
        options.setToolbarColor(ca.getResourceColorByAttr(R.attr.colorPrimary));
        options.setStatusBarColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(ca.getResourceColor(R.color.white));
        // ucrop 2.2.0 has no setToolbarCropDrawable; this is the bundle entry later versions write (2.2.0 keeps its own icon).
        options.getOptionBundle().putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ic_send);
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(true);

        // The request code used to start the crop screen must match the one checked in
        // onActivityResult, which uploads the cropped file and resets the locale.
        uCrop.withOptions(options);
        // Request code of the crop screen
        uCrop.start(this, 8495);
    }

    /**
     * Picker errors are only shown as a toast; no state is reset.
     */
    @Override
    public void onError(String s) {
        ToastUtils.showToast(this, s);
    }

    /**
     * Shown when the server reports the user is not part of the conversation. Confirming closes
     * the screen with RESULT_OK.
     */
    private void showNotParticipantDialog() {
        ca.showMaterialErrorDialog(
                ca.getResourceString(R.string.dialog_title_alert),
                ca.getResourceString(R.string.dialog_message_chat_not_part_of_group_chat),
                ca.getResourceString(R.string.dialog_btn_positive_ok),
                "",
                (dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    dialog.dismiss();
                });
    }

    /**
     * With isLoadingMore false this is a full refresh: paging is re-enabled and the cursor
     * cleared, so the newest page replaces the list. With isLoadingMore true the stored cursor is
     * sent and older messages are appended, and an empty page turns paging off. The error callback
     * handles "conversation not found." with an empty list and "not part of conversation" with the
     * leave dialog.
     */
    private void fetchConversationMessagesFromServer(boolean isFirstCall) {
        if (isFirstCall) showProgress();

        if (!isLoadingMore) {
            shouldLoadMore = true;
            afterMessageId = "";
        } else {
            pbLoadMore.setVisibility(View.VISIBLE);
        }

        chatMessagesBeanMutableLiveData = new MutableLiveData<>();

        ChatManager.getInstance().getChatMessages(groupId, conversationId, afterMessageId, chatMessagesBeanMutableLiveData, (actionCode, error, data) -> {
            hideProgress();
            pbLoadMore.setVisibility(View.GONE);
            if (error != null) {
                // Error messages are compared lower-cased against exact server texts, so any
                // change in the server wording falls through to the generic error display.
                if (error.getErrorMessage().toLowerCase().equals("conversation not found.")) {
                    adapter.setRefreshList(null);
                    if (isCameForSupportConversation) {
                        ibToolbarRight.setVisibility(View.INVISIBLE);
                    }
                } else if (error.getErrorMessage().toLowerCase().equals("not part of conversation")) {
                    showNotParticipantDialog();
                } else {
                    showError(error);
                }
            }
        });

        chatMessagesBeanMutableLiveData.observe(this, response -> {
            hideProgress();
            pbLoadMore.setVisibility(View.GONE);

            ArrayList<ChatMessageData> chatList = new ArrayList<>();
            if (response != null && response.getChatMessageDataArrayList() != null) {
                chatList = response.getChatMessageDataArrayList();
            }

            if (isLoadingMore) {
                adapter.loadMoreList(chatList);
                if (chatList.size() == 0) shouldLoadMore = false;
            } else {
                // A first load jumps to the newest message at once; later refreshes scroll after
                // 100 ms so the new rows can be laid out first.
                adapter.setRefreshList(chatList);
                if (isFirstCall) {
                    linearLayoutManager.scrollToPosition(0);
                } else {
                    rvChat.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 100);
                }

                // Once the list is refreshed, downloads stored for this conversation's group are
                // replayed into the adapter, oldest first, and the listener is attached for live
                // updates.
                FetchManager.getInstance().getmFetch()
                        .getDownloadsInGroup(conversationId.hashCode(), downloads -> {
                            final List<Download> list = new ArrayList<>(downloads);

                            Collections.sort(list, ChatRoomActivity::compareDownloadsFetched);

                            for (Download download : list) {
                                adapter.addDownload(download);
                            }
                        }).addListener(fetchListener);

                //Mark conversation as read
                ChatManager.getInstance().markChatAsRead(groupId, conversationId, (actionCode, error, data) -> {
                    if (error == null) {
                        setResult(RESULT_OK);
                    }
                });
            }

            // Called after every response, which also clears isLoadingMore for the next page.
            setupLoadMore();
        });
    }

    /**
     * Orders downloads by creation time, oldest first. Created values 100 and 200 compare as
     * negative, so the download created at 100 is added to the adapter first.
     */
    static int compareDownloadsFetched(Download first, Download second) {
        return Long.compare(first.getCreated(), second.getCreated());
    }

    static int compareDownloadsOnResume(Download first, Download second) {
        return Long.compare(first.getCreated(), second.getCreated());
    }

    /**
     * Locks the chat screen with the chat progress dialog while a message is sent or a
     * conversation is created; a dialog already showing is kept, so nested calls do not stack.
     */
    private void showChatRoomProgress() {
        if (isFinishing() || isDestroyed() || (chatProgressDialog != null && chatProgressDialog.isShowing())) return;
        chatProgressDialog = new MyChatProgressDialog(this);
        chatProgressDialog.setCancelable(false);
        chatProgressDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, so repeated calls from nested send paths are
     * harmless.
     */
    private void hideChatRoomProgress() {
        if (chatProgressDialog != null && chatProgressDialog.isShowing()) chatProgressDialog.dismiss();
    }

    /**
     * Creates the conversation on the server and then repeats the original send. The returned id
     * has its quotes stripped, so "\"abc\"" becomes "abc", and is stored in conversationId before
     * the repeat, which keeps the second send from coming back here. The sub-group id is taken
     * from conversationData. Any failure shows an error dialog that closes the screen.
     */
    private void callCreateConversationApi(String messageId, boolean isFileTypeMessage, String groupId, String conversationId, ArrayList<String> participants, String directParticipantId, ArrayList<String> adminIds, String subGroupId) {
        showChatRoomProgress();
        ChatManager.getInstance().createNewConversation(groupId, conversationId, participants, directParticipantId, adminIds, conversationData != null ? conversationData.getSubGroupId() : "", (actionCode, error, data) -> {
            hideChatRoomProgress();
            if (error == null) {
                DefaultStringResponseBean bean = (DefaultStringResponseBean) data;
                bean.str = bean.str.replace("\"", "");
                this.conversationId = bean.str;

                if (isFileTypeMessage) {
                    sendFileAsMessageInConversation(messageId);
                } else {
                    sendMessageInConversation(messageId);
                }

                // A support manager who just created the conversation becomes able to manage it,
                // so the admins and participants are copied locally and the details button is
                // shown.
                if (isCameForSupportConversation && isSenderIsSupportManager) {
                    conversationData.getDetails().setAdmins(adminIds);
                    conversationData.getDetails().setParticipants(participants);
                    ibToolbarRight.setVisibility(View.VISIBLE);
                }

            } else {
                ca.showMaterialErrorDialog(
                        ca.getResourceString(R.string.dialog_title_error),
                        error.getErrorMessage(),
                        ca.getResourceString(R.string.dialog_btn_positive_ok),
                        "",
                        (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
            }
        });
    }

    /**
     * Sends text, or a URL returned by the product picker, as a conversation message. For a
     * sub-group chat with no id yet, the conversation is created first; the progress dialog stays
     * up because showChatRoomProgress will not stack a second one, and it is hidden when creation
     * ends. A "conversation not found." reply creates the conversation with the user and the other
     * side as participants and sends again.
     */
    private void sendMessageInConversation(String message) {
        MutableLiveData<ChatMessageData> responseObject = new MutableLiveData<>();
        showChatRoomProgress();

        if (testEmpty(conversationId) && conversationData != null) {
            if (!testEmpty(conversationData.getSubGroupId())) {
                callCreateConversationApi(message, false, groupId, "", null, null, null, conversationData.getSubGroupId());
                return;
            }
        }

        ChatManager.getInstance().sendChatMessageInConversation(groupId, conversationId, inReplyToMessageId, message, false, responseObject, (actionCode, error, data) -> {
            hideChatRoomProgress();

            // After 500 ms the input is refocused, the keyboard is hidden and then toggled with
            // SHOW_FORCED, and the list is scrolled to the newest message after a further 200 ms.
            etTypeMessage.postDelayed(() -> {
                if (linearLayoutManager != null) {
                    rvChat.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 200);
                }
                etTypeMessage.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etTypeMessage.getWindowToken(), 0);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }, 500);

            if (error != null) {
                if (error.getErrorMessage().toLowerCase().equals("not part of conversation")) {
                    showNotParticipantDialog();
                } else if (error.getErrorMessage().toLowerCase().equals("conversation not found.")) {
                    String directParticipantsId = "";

                    ArrayList<String> participants = new ArrayList<>();
                    participants.add(loggedInUserDetails.get("idenedi"));
                    // A support user pairs with the support account; everyone else, including the
                    // support manager, pairs with the receiver. Support conversations make the
                    // support user the admin, while direct chats pass the receiver as the direct
                    // participant instead.
                    if (isCameForSupportConversation && !isSenderIsSupportManager) {
                        participants.add(supportUserId);
                    } else {
                        participants.add(receiverDetails.get("idenedi"));
                    }
                    ArrayList<String> adminIds = new ArrayList<>();

                    if (isCameForSupportConversation) {
                        adminIds.add(supportUserId);
                    } else {
                        directParticipantsId = receiverDetails.get("idenedi");
                    }

                    callCreateConversationApi(message, false, groupId, conversationId, participants, directParticipantsId, adminIds, "");
                } else {
                    ca.showError(error);
                }
            }
        });

        // Only the server's echoed message is added to the list, together with clearing the reply
        // state and the input, so a failed send leaves the typed text in place.
        responseObject.observe(this, response -> {
            if (response != null) {
                inReplyToMessageId = "";
                llMessageReplyView.setVisibility(View.GONE);
                adapter.addMessage(response);
                etTypeMessage.setText("");
                etTypeMessage.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 100);
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Uploads every file in filesToUpload and sends the first returned URL as a file message. An
     * empty list shows a toast and stops; upload errors show the error and send nothing.
     */
    private void uploadLoadFilesAndPostFileMessage() {
        if (filesToUpload == null || filesToUpload.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "No File Attached.");
            return;
        }

        MutableLiveData<ArrayList<String>> responseObject = new MutableLiveData<>();
        showProgress();
        ChatManager.getInstance().uploadFiles(filesToUpload, responseObject, (actionCode, error, data) -> {
            hideProgress();
            if (error != null) {
                ca.showError(error);
            }
        });

        responseObject.observe(this, urlsList -> {
            if (urlsList != null && urlsList.size() > 0) {
                sendFileAsMessageInConversation(urlsList.get(0));
            }
        });
    }

    /**
     * Follows the same create-if-missing rules as sendMessageInConversation, but flags the content
     * as a file. When the server confirms, each local file that was uploaded is moved to the
     * attachment's local path, so the new row can open it without downloading it again.
     */
    private void sendFileAsMessageInConversation(String attachment) {
        MutableLiveData<ChatMessageData> responseObject = new MutableLiveData<>();
        showChatRoomProgress();

        if (testEmpty(conversationId) && conversationData != null) {
            if (!testEmpty(conversationData.getSubGroupId())) {
                callCreateConversationApi(attachment, true, groupId, "", null, null, null, conversationData.getSubGroupId());
                return;
            }
        }

        ChatManager.getInstance().sendChatMessageInConversation(groupId, conversationId, inReplyToMessageId, attachment, true, responseObject, (actionCode, error, data) -> {
            hideChatRoomProgress();

            if (error != null) {
                if (error.getErrorMessage().toLowerCase().equals("not part of conversation")) {
                    showNotParticipantDialog();
                } else if (error.getErrorMessage().toLowerCase().equals("conversation not found.")) {
                    String directParticipantsId = "";

                    ArrayList<String> participants = new ArrayList<>();
                    participants.add(loggedInUserDetails.get("idenedi"));
                    if (isCameForSupportConversation && !isSenderIsSupportManager) {
                        participants.add(supportUserId);
                    } else {
                        participants.add(receiverDetails.get("idenedi"));
                    }

                    ArrayList<String> adminIds = new ArrayList<>();

                    if (isCameForSupportConversation) {
                        adminIds.add(supportUserId);
                    } else {
                        directParticipantsId = receiverDetails.get("idenedi");
                    }

                    callCreateConversationApi(attachment, true, groupId, conversationId, participants, directParticipantsId, adminIds, "");
                } else {
                    ca.showError(error);
                }
            }
        });

        responseObject.observe(this, response -> {
            if (response != null) {

                if (response.getFileAttachment() != null) {
                    if (filesToUpload != null && filesToUpload.size() > 0) {
                        for (int i = 0; i < filesToUpload.size(); i++) {
                            ChosenFile chosenFile = filesToUpload.get(i);
                            CommonObjects.moveFile(new File(chosenFile.getOriginalPath()), response.getFileAttachment().getFileStreamPath());
                        }
                    }
                }

                inReplyToMessageId = "";
                llMessageReplyView.setVisibility(View.GONE);
                adapter.addMessage(response);
                // setupTypeMessageView also hides the recorder, so a sent voice message returns
                // the user to the normal text input.
                setupTypeMessageView();
                etTypeMessage.postDelayed(() -> linearLayoutManager.scrollToPosition(0), 100);
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Clears this conversation's system notification, whose id is the conversation id's hash, but
     * only when a preference was stored under that id. The preference is then blanked so the next
     * check finds nothing.
     */
    private void checkAndRemovePushNotifications() {
        if (testEmpty(conversationId)) return;
        if (!testEmpty(preferencesHelper.getStringPreference(conversationId))) {
            PushNotificationsManager.getInstance().clearNotificationById(conversationId.hashCode());
        }

        //Remove any stored pref
        preferencesHelper.setStringPreference(conversationId, "");
    }

    @Subscribe
    public void onNewChatMessageReceivedEvent(ChatMessageEvent chatMessageEvent) {
        if (chatMessageEvent != null) {
            if (!testEmpty(conversationId) && chatMessageEvent.getConversationId().equals(conversationId)) {
                // Delete Events Handling
                if (!testEmpty(chatMessageEvent.getDeletedMessageIds())) {
                    String messageIds = chatMessageEvent.getDeletedMessageIds();
                    if (adapter != null) {
                        ArrayList<String> list = new ArrayList<>();
                        if (messageIds.contains(",")) {
                            try {
                                list = new ArrayList<String>(Arrays.asList(chatMessageEvent.getDeletedMessageIds().split(",")));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            list.add(messageIds);
                        }
                        adapter.updatedMessageStateToDeletedByMessageIds(list);
                        return;
                    }
                }

                // While paused, the refetch is postponed and onResume runs it once.
                if (isActivityInPausedState) {
                    shouldLoadMessagesOnResume = true;
                    return;
                }

                fetchConversationMessagesFromServer(false);
                checkAndRemovePushNotifications();

                try {
                    MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.chat_msg_recieved);
                    // Each sound gets its own MediaPlayer, released when playback completes.
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replays this conversation's stored downloads into the adapter, oldest first, and attaches
     * the listener again after onPause removed it. A new conversation with no id skips this step.
     * A refetch postponed by an event runs here and then clears its flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActivityInPausedState = false;

        if (!testEmpty(conversationId)) {
            FetchManager.getInstance().getmFetch()
                    .getDownloadsInGroup(conversationId.hashCode(), downloads -> {
                        final List<Download> list = new ArrayList<>(downloads);

                        Collections.sort(list, ChatRoomActivity::compareDownloadsOnResume);

                        for (Download download : list) {
                            adapter.addDownload(download);
                        }
                    }).addListener(fetchListener);
        }

        if (shouldLoadMessagesOnResume) {
            shouldLoadMessagesOnResume = false;
            fetchConversationMessagesFromServer(false);
            checkAndRemovePushNotifications();
        }
    }

    @Override
    public void onPause() {
        // Marking the screen paused makes incoming events postpone their refetch. Recording and
        // playback are stopped, and download updates are detached so the adapter is not updated
        // while hidden.
        super.onPause();
        isActivityInPausedState = true;
        if (audioRecordingView.getVisibility() == View.VISIBLE) {
            audioRecordingView.onPause();
        }

        if (adapter != null) {
            adapter.stopPlayer();
        }

        FetchManager.getInstance().removeFetchListener(fetchListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //This line is needed to make change language effective to only current screen.
        if (requestCode == 8495) LocaleManager.setLocale(this);

        // Results are acted on only for RESULT_OK. A group-details result either closes the screen
        // when the member left, or replaces conversationData and updates the title when the title
        // or image changed. A product-share result clears the input and sends the returned
        // attachment URL as a text message.
        if (resultCode == RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_GROUP_CHAT_DETAILS_ACTIVITY && data != null) {
                if (data.hasExtra("memberLeftGroup") && data.getBooleanExtra("memberLeftGroup", false)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    conversationData = data.getParcelableExtra("conversationData");
                    if (data.hasExtra("titleOrImageUpdate")) {
                        screenTitle = conversationData.getDetails().getTitle();
                        tvToolbarTitle.setText(screenTitle);
                    }
                }
            }

            if (requestCode == IdenediEnums.REQ_PICK_PRODUCT_TO_SHARE_ON_CHAT_ACTIVITY && data != null) {
                etTypeMessage.setText("");
                if (data.hasExtra(MaterialsListActivity.KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE)) {
                    String attachmentUrl = data.getStringExtra(MaterialsListActivity.KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE);
                    if (!testEmpty(attachmentUrl)) sendMessageInConversation(attachmentUrl);
                }
            }

            // Camera and file results are handed back to their pickers, which call onImagesChosen
            // or onFilesChosen. When the camera picker field is null, a new picker is built from
            // pickerPath before the data is submitted.
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraPicker == null) {
                    cameraPicker = new CameraImagePicker(this);
                    cameraPicker.setImagePickerCallback(this);
                    cameraPicker.reinitialize(pickerPath);
                }
                cameraPicker.submit(data);
            } else if (requestCode == Picker.PICK_FILE) {
                getFilePicker().submit(data);
            } else if (requestCode == 8495 && data != null) {
                filesToUpload.clear();
                chosenImageForEditor.setOriginalPath(UCrop.getOutput(data).getPath());
                filesToUpload.add(chosenImageForEditor);
                uploadLoadFilesAndPostFileMessage();
            }
        }
    }
}
