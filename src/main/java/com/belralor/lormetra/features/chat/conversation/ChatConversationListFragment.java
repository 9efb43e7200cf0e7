/*
 * Shows the chat conversations of the current group as a searchable list, loaded from ChatManager
 * into a LiveData that the fragment observes. onActivityCreated resolves the group and
 * support-user state first, then initViews and initObjects build the search box, refresh layout
 * and adapter and start the first fetch. Each fetch re-observes the LiveData, filters and sorts
 * the posted conversations and hands them to ConversationsRecyclerAdapter, whose data observer
 * toggles the empty view and the new-conversation button. Taps open ChatRoomActivity, or in share
 * mode collect selections shown as chips. Results from the chat room or participant picker, and
 * chat message events, trigger a fetch without the spinner.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.FlexibleFlexboxLayoutManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.chat.ConversationsBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.chat.GroupMembersListToSelectForConversationActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageEvent;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter field must exist before the search watcher, the chip listener or any fetch runs,
 * which initObjects guarantees by calling setupAdapter before fetchConversationsFromServer.
 */
public class ChatConversationListFragment extends BaseMainFragment {

    @Override
    public int layoutId() {
        return R.layout.activity_conversations_list;
    }

    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.llNewConversationBtnCont)
    LinearLayout llNewConversationBtnCont;
    @BindView(R.id.btnNewConversation)
    Button btnNewConversation;
    @BindView(R.id.rvConversationsList)
    RecyclerView rvConversationsList;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;
    @BindView(R.id.searchView)
    View searchView;

    private CommonActions commonActions;
    /**
     * Decided once in onActivityCreated and copied into the adapter in setupAdapter, so it must be
     * set before initObjects runs.
     */
    private boolean isLoggedInUserIsSupportUser;
    private LinearLayoutManager linearLayoutManager;
    private String groupId;
    private String supportUserId;
    private MutableLiveData<UsersBasicProfileResponseBean> usersBasicProfileResponseBeanMutableLiveData;
    /**
     * Holds the latest conversations bean posted by ChatManager; besides feeding the list it is
     * read by the new-conversation button to pass the direct conversations along.
     */
    private MutableLiveData<ConversationsBean> conversationsBeanMutableLiveData;
    ConversationsRecyclerAdapter adapter;
    /**
     * Starts empty so the empty view shows the no-conversations text rather than the no-result
     * text until the user types.
     */
    private String searchValue = "";
    String cardId = "";
    private boolean isCameToShareInConversation;
    private String sharingType;
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        commonActions = mBaseActivity.ca;
        conversationsBeanMutableLiveData = new MutableLiveData<>();
        groupId = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        supportUserId = RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi();
        // The user counts as support user only when a support id is configured and equals the
        // logged-in identity; with an empty id the flag stays false.
        if (!CommonObjects.testEmpty(supportUserId) && supportUserId.equals(UserConfig.getInstance().getIdentity())) {
            isLoggedInUserIsSupportUser = true;
        }

        // These calls come last because setupAdapter reads isLoggedInUserIsSupportUser and the
        // first fetch needs groupId.
        initViews();
        initObjects();
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(commonActions.getResourceString(R.string.title_chat));
        if (isCameToShareInConversation) {
            tvToolbarTitle.setText(commonActions.getResourceString(R.string.title_share_with));
        }
        // The loading message shows until the first adapter change replaces the empty view
        // content.
        tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_desc_chats_are_loading));
        llNewConversationBtnCont.setVisibility(View.GONE);
        // Search and the new-conversation container stay hidden until the adapter reports at least
        // one item.
        searchView.setVisibility(View.GONE);
        flFilterView.setVisibility(View.GONE);
        mBaseActivity.setupKeyboardHideListener(llParent);
    }

    private void initObjects() {

        setupSearchView();

        setupRefreshLayout();
        setupAdapter();

        if (isCameToShareInConversation) {
            btnNewConversation.setText(commonActions.getResourceString(R.string.btn_share));
            setupSelectedFiltersAdapter();
            checkAndUpdateActionButtonEnablity();
        }

        fetchConversationsFromServer(true);
    }

    private void setupSearchView() {
        etSearch.setHint(R.string.search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While offline, typing changes neither the clear button nor the filter, so the
                // list keeps its previous filter.
                if (!isNetworkConnected())
                    return;
                if (CommonObjects.testEmpty(s.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
                // The adapter gets the raw text both for its own use and as the filter query; an
                // empty string brings back the unfiltered list.
                searchValue = s.toString();
                adapter.setSearchValue(searchValue);
                adapter.getFilter().filter(searchValue);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(
                commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        // A pull starts a fetch, which sets refreshing to true, and the spinner is then turned off
        // at once on both branches; the fetch callback also turns it off when the server answers.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected()) {
                fetchConversationsFromServer(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        FlexibleFlexboxLayoutManager flexboxLayoutManager = new FlexibleFlexboxLayoutManager(mBaseActivity);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSelectedFilters.setLayoutManager(flexboxLayoutManager);
        // The chip's id is the conversation id set in updateSelectedMembersTagsList, so removing a
        // chip deselects that conversation in the adapter and rechecks the share button.
        selectedFiltersChipsAdapter.setAdapterListener(new SelectedFiltersChipsAdapter.AdapterListener() {
            @Override
            public void onItemRemoved(final FilterItem item) {
                adapter.removeSelectedMemberByMemberId(item.getId());
                checkAndUpdateActionButtonEnablity();
            }
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }

    private void updateSelectedMembersTagsList() {
        // The chip row stays hidden only when there is no adapter or no selection list; otherwise
        // it is shown even when the list of chips is empty.
        rvSelectedFilters.setVisibility(View.GONE);
        if (adapter != null && adapter.getSelectedConversationsList() != null) {
            List<FilterItem> selectedFilters = new ArrayList<>();

            for (ConversationData conversationData : adapter.getSelectedConversationsList()) {
                String selectedMemberName = null;
                // Group conversations are named by their title and one-to-one ones by the
                // participant's full name; a conversation with no participant or an empty name
                // gets no chip.
                if (conversationData.isGroupConversation()) {
                    selectedMemberName = conversationData.getDetails().getTitle();
                } else {
                    Member member = conversationData.getParticipantProfile();
                    if (member != null) {
                        selectedMemberName = member.getProfile().getFullName();
                    }
                }
                if (!CommonObjects.testEmpty(selectedMemberName)) {
                    selectedFilters.add(new FilterItem
                            ("MembersTags", conversationData.getDetails().getConversationId(), selectedMemberName));
                }
            }
            rvSelectedFilters.setVisibility(View.VISIBLE);
            selectedFiltersChipsAdapter.setRefreshList(selectedFilters);
        }
    }

    private void checkAndUpdateActionButtonEnablity() {
        // The button is reset to disabled and grey first, then enabled with the green background
        // only when at least one conversation is selected.
        btnNewConversation.setEnabled(false);
        btnNewConversation.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (adapter.getSelectedConversationsList() == null || adapter.getSelectedConversationsList().size() <= 0)
            return;
        btnNewConversation.setAlpha(1f);
        btnNewConversation.setEnabled(true);
        btnNewConversation.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        rvConversationsList.setLayoutManager(linearLayoutManager);
        adapter = new ConversationsRecyclerAdapter(mBaseActivity);
        adapter.setLoggedInUserIsSupportUser(isLoggedInUserIsSupportUser);
        adapter.setCameToShare(isCameToShareInConversation);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    // A non-empty search with no match shows the no-result text; for example,
                    // typing a name that matches nothing gives the empty-search image.
                    if (!CommonObjects.testEmpty(searchValue)) {
                        tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_no_result_found));
                        ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_search));
                    } else {
                        tvEmptyDesc.setVisibility(View.VISIBLE);
                        if (isCameToShareInConversation) {
                            ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_search));
                            tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_seems_dont_have_conversations));
                            tvEmptyDesc.setText(String.format(commonActions.getResourceString(R.string.banner_desc_share), sharingType));
                            tvEmptyDesc.setTextColor(commonActions.getResourceColor(R.color.colorCoolGreyTwo));
                            tvEmptyDesc.setTextSize(14);
                        } else {
                            ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_state_chat_2));
                            tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_time_to_star_new_conversations));
                            tvEmptyDesc.setTextSize(14);
                            tvEmptyDesc.setTypeface(Typeface.createFromAsset(mBaseActivity.getAssets(), "fonts/lato_semibold.ttf"));
                            tvEmptyDesc.setText(commonActions.getResourceString(R.string.banner_desc_start_a_new_conversation));
                            // In the normal mode the description acts as a second entry point to
                            // the new-conversation button.
                            tvEmptyDesc.setOnClickListener(view -> btnNewConversation.performClick());
                        }
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // With items, the search is shown and the new-conversation container is
                    // visible only in the StemeXe flavor, for the support user or in share mode.
                    searchView.setVisibility(View.VISIBLE);
                    llNewConversationBtnCont.setVisibility(View.VISIBLE);
                    if (!AndroidApplication.Companion.isStemeXeAppFlavor() && !isLoggedInUserIsSupportUser && !isCameToShareInConversation) {
                        llNewConversationBtnCont.setVisibility(View.GONE);
                    }
                }
            }
        });
        adapter.setAdapterListener((position, conversationData) -> {
            if (isCameToShareInConversation) {
                // In share mode the adapter handles the selection itself; once the selection count
                // reaches ChatManager's SHARE_LIMIT a dialog reports the limit, and the button and
                // chips are refreshed either way.
                if (adapter.getSelectedConversationsList() != null && adapter.getSelectedConversationsList().size() > 0 && adapter.getSelectedConversationsList().size() >= ChatManager.getInstance().SHARE_LIMIT) {
                    commonActions.showMaterialErrorDialog("", String.format("You can share this %s maximum in %s conversations", sharingType, ChatManager.getInstance().SHARE_LIMIT),
                            commonActions.getResourceString(R.string.btn_ok), "");
                }
                checkAndUpdateActionButtonEnablity();
                updateSelectedMembersTagsList();
            } else {
                Member participant = conversationData.getParticipantProfile();
                // A one-to-one conversation needs the participant to fill receiverDetails below,
                // so without one only a toast is shown and no room is opened.
                if (!conversationData.isGroupConversation() && participant == null) {
                    ToastUtils.showToast(mBaseActivity, "Participants no found.");
                    return;
                }
                Intent intent = new Intent(mBaseActivity, ChatRoomActivity.class);
                intent.putExtra("conversationData", (Parcelable) conversationData);
                intent.putExtra("groupId", groupId);
                // The support user id goes to the chat room only outside the StemeXe flavor and
                // only for a support conversation.
                if (!AndroidApplication.Companion.isStemeXeAppFlavor() && conversationData.isSupportConversation()) {
                    intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, supportUserId);
                }
                // Sender details travel as a HashMap extra with idenedi and name keys; the
                // receiver map adds imageUrl only when the profile has one.
                HashMap<String, Object> loggedInUserDetails = new HashMap<>();
                loggedInUserDetails.put("idenedi", UserConfig.getInstance().getIdentity());
                loggedInUserDetails.put("name", UserConfig.getInstance().getFullName());
                intent.putExtra("loggedInUserDetails", (Serializable) loggedInUserDetails);
                if (!conversationData.isGroupConversation()) {
                    HashMap<String, Object> receiverDetails = new HashMap<>();
                    receiverDetails.put("idenedi", participant.Idenedi);
                    receiverDetails.put("name", participant.getProfile().getFullName());
                    if (!CommonObjects.testEmpty(participant.getProfile().ProfileImageUrl)) {
                        receiverDetails.put("imageUrl", participant.getProfile().ProfileImageUrl);
                    }
                    intent.putExtra("receiverDetails", (Serializable) receiverDetails);
                }
                // The request code lets onActivityResult refetch the list when the room returns
                // RESULT_OK.
                startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
                // Clearing the search fires the text watcher, so the list is unfiltered when the
                // user comes back.
                etSearch.setText("");
            }
        });

        rvConversationsList.setAdapter(adapter);
    }

    private void fetchConversationsFromServer(boolean showRefreshLoading) {
        // Offline, no request is made; notifying the adapter still runs the data observer, so an
        // empty list shows the empty view instead of the loading text.
        if (!isNetworkConnected()) {
            adapter.notifyDataSetChanged();
            return;
        }
        // With true the swipe spinner shows; with false the swipe gesture is disabled instead, so
        // no pull can start a second request until the callback enables it again.
        if (showRefreshLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // The callback runs when the request ends and restores the refresh layout whether or not
        // there was an error; errors are only shown, and the list keeps its last data.
        ChatManager.getInstance().getAllConversations(groupId, conversationsBeanMutableLiveData, (requestCode, error, bean) -> {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                commonActions.showError(error);
            }
        });

        // Earlier observers are removed before a new one is added, so each value posted to the
        // LiveData refreshes the adapter once.
        conversationsBeanMutableLiveData.removeObservers(getViewLifecycleOwner());
        // A new LiveData observer also receives the value already held, so the cached
        // conversations are shown again before the server's answer arrives.
        conversationsBeanMutableLiveData.observe(getViewLifecycleOwner(), conversationsBean -> {
            if (conversationsBean != null && conversationsBean.getChatMessageDataArrayList() != null) {
                // The posted list is first filtered by ChatManager by group and message count,
                // then sorted newest first before it replaces the adapter's list.
                ArrayList<ConversationData> finalConversationList = ChatManager.getInstance().filterConversationsByGroupAndMessageCount(conversationsBean.getChatMessageDataArrayList());
                adapter.setRefreshList(sortConversationsByLastMassageDate(finalConversationList));
            }
            if (!AndroidApplication.Companion.isStemeXeAppFlavor() && !isLoggedInUserIsSupportUser) {
                // Outside the StemeXe flavor a regular user never sees an empty list: when nothing
                // is left, the support agent conversation from ChatManager is shown as the only
                // entry.
                if (adapter.getItemCount() == 0) {
                    ConversationData conversationData = ChatManager.getInstance().getSupportAgentConversationObject();
                    ArrayList<ConversationData> finalConversationList = new ArrayList<>();
                    finalConversationList.add(conversationData);
                    adapter.setRefreshList(sortConversationsByLastMassageDate(finalConversationList));
                }
            }
        });
    }

    private ArrayList<ConversationData> sortConversationsByLastMassageDate(ArrayList<ConversationData> finalConversationList) {
        // The list is sorted in place and the same reference is returned; null passes through
        // unchanged.
        if (finalConversationList != null) {
            try {
                // Newest first, by last message date or else by creation date
                Collections.sort(finalConversationList, ChatConversationListFragment::compareByLastMessageDate);
            } catch (Exception e) {
            }
        }
        return finalConversationList;
    }

    static int compareByLastMessageDate(ConversationData o1, ConversationData o2) {
        // Entries with a sub-group id or of search-member type are placed after the
        // others and compare as equal among themselves.
        boolean o1Special = !CommonObjects.testEmpty(o1.getSubGroupId()) || o1.isSearchMemberConversationType();
        boolean o2Special = !CommonObjects.testEmpty(o2.getSubGroupId()) || o2.isSearchMemberConversationType();
        if (o1Special || o2Special) {
            // For example, a sub-group entry against a normal one returns 1 when it is o1 and -1
            // when it is o2, so it sorts after it.
            return o1Special == o2Special ? 0 : (o1Special ? 1 : -1);
        }
        // Each date is the last message's postedOn, or the creation date when there is no last
        // message or postedOn is empty, parsed as ISO 8601 and moved from UTC to local time.
        Date conversationObject1LastMessageDate = null, conversationObject2LastMessageDate = null;
        if (o1.getLastMessage() != null && !CommonObjects.testEmpty(o1.getLastMessage().getPostedOn())) {
            conversationObject1LastMessageDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o1.getLastMessage().getPostedOn()));
        } else if (o1.getDetails().getCreatedOn() != null) {
            conversationObject1LastMessageDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o1.getDetails().getCreatedOn()));
        }
        if (o2.getLastMessage() != null && !CommonObjects.testEmpty(o2.getLastMessage().getPostedOn())) {
            conversationObject2LastMessageDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o2.getLastMessage().getPostedOn()));
        } else if (o2.getDetails().getCreatedOn() != null) {
            conversationObject2LastMessageDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o2.getDetails().getCreatedOn()));
        }

        if (conversationObject1LastMessageDate != null && conversationObject2LastMessageDate != null) {
            // Arguments are compared in reverse for descending order; for example, o1 at 10:00 and
            // o2 at 12:00 gives a positive result, so o2 comes first.
            return conversationObject2LastMessageDate.compareTo(conversationObject1LastMessageDate);
        } else {
            // Conversations without any date are placed after the dated ones and compare
            // as equal among themselves.
            if (conversationObject1LastMessageDate == null && conversationObject2LastMessageDate == null) {
                return 0;
            }
            // For example, o1 without a date against a dated o2 returns 1, so o1 sorts after o2.
            return conversationObject1LastMessageDate == null ? 1 : -1;
        }
    }

    @OnClick({R.id.ibClear, R.id.btnNewConversation})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.ibClear:
                // An already empty search is left alone; otherwise setting empty text makes the
                // watcher hide the clear button and reset the filter when online.
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch)))
                    return;
                etSearch.setText("");
                break;
            case R.id.btnNewConversation:
                Intent groupMembersListToSelectForConversationActivity = new Intent(mBaseActivity, GroupMembersListToSelectForConversationActivity.class);
                // Direct conversations are passed only when the LiveData already holds a bean with
                // a list, so before the first answer the picker gets none.
                if (conversationsBeanMutableLiveData != null && conversationsBeanMutableLiveData.getValue() != null && conversationsBeanMutableLiveData.getValue().getChatMessageDataArrayList() != null) {
                    groupMembersListToSelectForConversationActivity.putParcelableArrayListExtra("directConversations", ChatManager.getInstance().getDirectConversations(conversationsBeanMutableLiveData.getValue().getChatMessageDataArrayList()));
                }
                groupMembersListToSelectForConversationActivity.putExtra("groupId", groupId);
                groupMembersListToSelectForConversationActivity.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, supportUserId);
                // Group id and support user id are always passed; a RESULT_OK from the picker
                // makes onActivityResult refetch.
                startActivityForResult(groupMembersListToSelectForConversationActivity, IdenediEnums.REQ_PICK_PARTICIPANT_FOR_CHAT_ACTIVITY);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the chat room or the participant picker refetches; other results and
        // request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_CHAT_ROOM_ACTIVITY || requestCode == IdenediEnums.REQ_PICK_PARTICIPANT_FOR_CHAT_ACTIVITY) {
                fetchConversationsFromServer(false);
            }
        }
    }

    /**
     * Otto calls this on each ChatMessageEvent posted to the bus the fragment is registered with,
     * and the list is refetched with the swipe gesture disabled rather than a spinner.
     */
    @Subscribe
    public void onNewChatMessageReceivedEvent(ChatMessageEvent chatMessageEvent) {
        fetchConversationsFromServer(false);
    }
}
