/*
 * Lists the signed-in user's chat conversations for one group, either to open a chat room or, when
 * started for sharing, to pick conversations to send a message into. onCreate reads the intent
 * extras, then initViews and initObjects wire up the search box, pull-to-refresh, the
 * conversations adapter and, in share mode, a row of chips for the selected conversations, before
 * the first fetchConversationsFromServer call. That fetch loads conversations, then sub-groups,
 * adds placeholder rows for sub-groups that have no conversation, sorts the list newest first and
 * gives it to the adapter, whose data observer switches between the empty view and the list. While
 * a search term is set, fetchGroupMembersFromServer pages through matching group members and adds
 * rows for those with no direct conversation yet, and setupLoadMore asks for further pages on
 * scroll. OK results from child screens and new-message bus events reload the list.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.helper.view.FlexibleFlexboxLayoutManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.chat.ConversationsBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.GroupMembersListToSelectForConversationActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageEvent;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * ca, isNetworkConnected, showProgress and hideProgress are not declared here, so they are
 * inherited from BaseActivity.
 */
public class ConversationsListActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.ibClear) ImageButton ibClear;
    @BindView(R.id.ibToolbarBack) ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight) ImageButton ibToolbarRight;
    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(R.id.tvEmptyDesc) TextView tvEmptyDesc;
    @BindView(R.id.tvEmptyMsg) TextView tvEmptyMsg;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.ivEmpty) ImageView ivEmpty;
    @BindView(R.id.rvConversationsList) RecyclerView rvConversationsList;
    @BindView(R.id.llParent) LinearLayout llParent;
    @BindView(R.id.swipeRefreshView) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.llEmptyView) LinearLayout llEmptyView;
    @BindView(R.id.pb_load_more) ProgressBar pbLoadMore;
    @BindView(R.id.flFilterView) FrameLayout flFilterView;
    @BindView(R.id.rvSelectedFilters) RecyclerView rvSelectedFilters;
    @BindView(R.id.btnNewConversation) Button btnNewConversation;
    @BindView(R.id.llNewConversationBtnCont) LinearLayout llNewConversationBtnCont;
    @BindView(R.id.searchView) View searchView;
    /**
     * The group whose conversations, members and sub-groups are loaded; it is also passed on to
     * the chat room and to the participant picker.
     */
    private String groupId;
    private String supportUserId;
    /**
     * True only when the support-user extra is non-empty and equals the signed-in identity; it
     * controls the new-conversation button outside the StemeXe flavor and suppresses the
     * support-agent placeholder.
     */
    private boolean isLoggedInUserIsSupportUser;
    ConversationsRecyclerAdapter adapter;
    /**
     * Merged and sorted result of the last successful conversations fetch, restored into the
     * adapter when the search box is emptied; null until that first fetch completes.
     */
    ArrayList<ConversationData> finalConversationList;
    private MutableLiveData<UsersBasicProfileResponseBean> usersBasicProfileResponseBeanMutableLiveData;
    /**
     * Written only by the sub-groups LiveData observer and read by the sub-groups completion
     * callback, so the callback uses whatever list the observer stored last.
     */
    private ArrayList<Member> subGroupsList;

    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * isLoadingMore is true while a next-page member request is running; shouldLoadMore turns
     * false once a paged request returns no members, which stops further paging.
     */
    private boolean isLoadingMore;
    private boolean shouldLoadMore;
    /**
     * Member search paging: skip is the offset and top the page size, so successive pages cover
     * offsets 0, 20, 40 and so on.
     */
    private int skip = 0, top = 20;

    /**
     * Current search text; empty means no search, which makes member results ignored and blocks
     * paging.
     */
    private String searchValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        groupId = getIntent().getStringExtra("groupId");
        supportUserId = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID);
        // Share mode changes the title, the button text, item clicks and the empty-state text.
        isCameToShareInConversation = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FOR_SHARING,false);
        sharingType = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_CHAT_SHARING_TYPE);
        // A missing or empty support-user extra leaves the flag false.
        if(!CommonObjects.testEmpty(supportUserId) && supportUserId.equals(UserConfig.getInstance().getIdentity())){
            isLoggedInUserIsSupportUser = true;
        }
        // initViews must run first because initObjects starts a fetch whose callbacks update the
        // views it configures.
        initViews();
        initObjects();
    }
    /**
     * Both are set from the intent in onCreate before any view setup reads them.
     */
    private boolean isCameToShareInConversation;
    private String sharingType;
    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_chat));
        if(isCameToShareInConversation){
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_share_with));
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_desc_chats_are_loading));
        // The button container and search view stay hidden until the adapter observer sees a
        // non-empty list.
        llNewConversationBtnCont.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        flFilterView.setVisibility(View.GONE);
        setupKeyboardHideListener(llParent);
    }

    private void initObjects() {
        setupSearchView();
        setupRefreshLayout();
        // setupAdapter has to come before the share block, because
        // checkAndUpdateActionButtonEnablity reads adapter.
        setupAdapter();
        if(isCameToShareInConversation){
            btnNewConversation.setText(ca.getResourceString(R.string.btn_share));
            setupSelectedFiltersAdapter();
            checkAndUpdateActionButtonEnablity();
        }
        // The first load shows the swipe-refresh spinner instead of disabling the swipe gesture.
        fetchConversationsFromServer(true);
    }

    private void setupSearchView() {
        etSearch.setHint(ca.getResourceString(R.string.hint_search));
        etSearch.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // While offline, edits are ignored entirely:
                                                // searchValue keeps its old value and the list is
                                                // not filtered.
                                                if (!isNetworkConnected) {
                                                    return;
                                                }
                                                if (CommonObjects.testEmpty(s.toString())) {
                                                    ibClear.setVisibility(View.GONE);
                                                } else {
                                                    ibClear.setVisibility(View.VISIBLE);
                                                }
                                                searchValue = s.toString();
                                                // The adapter's filter narrows the rows already
                                                // loaded; group members who match are fetched
                                                // separately through fetchGroupMembersFromServer.
                                                adapter.setSearchValue(searchValue);
                                                adapter.getFilter().filter(searchValue);
                                                // Emptying the box restores the full merged list
                                                // from the last conversations fetch.
                                                if(CommonObjects.testEmpty(searchValue) && adapter != null){
                                                    adapter.setRefreshList(finalConversationList);
                                                }
                                            }
                                        });
    }

    private void fetchGroupMembersFromServer(boolean showRefreshLoading) {
        // Member search runs only when isStemeXeAppFlavor() is true; otherwise search filters only
        // the loaded conversations.
        if(!AndroidApplication.Companion.isStemeXeAppFlavor()){
            return;
        }
        if (!isNetworkConnected) {
            // Notifying the adapter fires the data observer, which redraws the empty view or the
            // list for the current data.
            adapter.notifyDataSetChanged();
            return;
        }
        // A fresh request turns paging back on, while a paged request shows the footer progress
        // bar.
        if (!isLoadingMore) {
            shouldLoadMore = true;
        } else {
            pbLoadMore.setVisibility(View.VISIBLE);
        }

        // A refreshing load restarts from offset 0; a paged load disables the swipe gesture so a
        // refresh cannot start while the page is loading.
        if (showRefreshLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
            skip = 0;
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        MutableLiveData<MembersBean> data = new MutableLiveData<>();
        // The completion callback clears every loading indicator whatever the outcome; the members
        // themselves arrive through data.
        GroupsManager.getInstance().getGroupMembersByType(groupId, searchValue, "Member", skip, top, data, (code, error, response) -> {
            mSwipeRefreshLayout.setEnabled(true);
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        });

        data.observe(this, membersBean -> {
            // Results that arrive after the search box was cleared are dropped, so no member rows
            // are added to the plain list.
            if(CommonObjects.testEmpty(searchValue))
                return;
            ArrayList<Member> memberList = new ArrayList<>();
            if (membersBean != null) {
                if (membersBean.memberList != null) {
                    memberList = membersBean.memberList;
                }
            }
            // The search term "*all*" is not handed to the adapter as its search value.
            if(!searchValue.equals("*all*")){
                adapter.setSearchValue(searchValue);
            }

            // An empty page during paging means no more results, so later scrolls stop requesting.
            if (isLoadingMore) {
                if (memberList.size() == 0) {
                    shouldLoadMore = false;
                }

            }

            ArrayList<ConversationData> adapterConversationList = null;
            ArrayList<ConversationData> conversationDataList = new ArrayList<>();
            if(adapter.getArrayList() != null) {
                // Only direct conversations are collected, to find members the user already chats
                // with.
                adapterConversationList = ChatManager.getInstance().getDirectConversations(adapter.getArrayList());
            }
            if(memberList != null && adapterConversationList != null){
                for (Member member : memberList) {
                    // The signed-in user is never offered as a chat partner.
                    if (member.Idenedi.equals(UserConfig.getInstance().getIdentity())) {
                        continue;
                    }
                    boolean isUserConversationExist = false;
                    for(ConversationData conversationData : adapterConversationList){
                        String adapterUserIdenedi = adapter.getParticipantIdFromConversationData(conversationData);
                        if(member.Idenedi.equals(adapterUserIdenedi)){
                            isUserConversationExist = true;
                            break;
                        }
                    }
                    if(!isUserConversationExist){
                        ConversationData searchMemberToConversationData = new ConversationData();
                        searchMemberToConversationData.setSearchMemberConversationType(true);
                        searchMemberToConversationData.setParticipantProfile(member);
                        ConversationData.ConversationHead conversationHead = new ConversationData.ConversationHead();
                        // The placeholder's conversation id joins both identities with a dash,
                        // e.g. identity "A" and member "B" give "A-B".
                        conversationHead.setConversationId(UserConfig.getInstance().getIdentity()+"-"+member.Idenedi);
                        searchMemberToConversationData.setDetails(conversationHead);
                        conversationDataList.add(searchMemberToConversationData);
                    }
                }
            }
            // Rows are appended rather than replacing the list, so each page adds to the results
            // already shown.
            adapter.addSearchedMembersListAsConversationData(conversationDataList);
            // Resets isLoadingMore so the next scroll past the threshold can request another page.
            setupLoadMore();
        });
    }

    private void setupLoadMore() {
        isLoadingMore = false;
        rvConversationsList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Paging needs a connection, a non-empty search and no refresh in progress, plus
                // no page already loading and paging not ended by an empty page.
                if (isNetworkConnected && !CommonObjects.testEmpty(searchValue) && !mSwipeRefreshLayout.isRefreshing()) {

                    if (!isLoadingMore) {
                        if(shouldLoadMore) {
                            isLoadingMore = true;
                            // Each page advances the offset by the page size, e.g. skip 0 becomes
                            // 20 for the second page.
                            skip = skip + top;
                            fetchGroupMembersFromServer(false);
                        }
                    }
                }
            }
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh reloads conversations only when online.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected) {
                    fetchConversationsFromServer(true);
            }
            // This runs right after the fetch starts, so the swipe spinner is cleared at once
            // while showProgress's indicator stays until the fetch callbacks hide it.
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * In share mode, selected conversations appear as chips laid out left to right, wrapping onto
     * new rows.
     */
    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        FlexibleFlexboxLayoutManager labelsFlexboxLayoutManager = new FlexibleFlexboxLayoutManager(this);
        labelsFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        labelsFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSelectedFilters.setLayoutManager(labelsFlexboxLayoutManager);
        selectedFiltersChipsAdapter.setAdapterListener(new SelectedFiltersChipsAdapter.AdapterListener() {
            @Override
            public void onItemViewClicked(FilterItem selectedFilterItem) {
                // A chip's id is the conversation id set in updateSelectedMembersTagsList, so
                // tapping a chip deselects that conversation.
                adapter.removeSelectedMemberByMemberId(selectedFilterItem.getId());
                checkAndUpdateActionButtonEnablity();
            }
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }

    /**
     * Rebuilds the chips from the adapter's current selection after each share-mode click.
     */
    private void updateSelectedMembersTagsList() {
        rvSelectedFilters.setVisibility(View.GONE);
        if(adapter != null && adapter.getSelectedConversationsList() != null){
            List<FilterItem> filters = new ArrayList<>();
            for(ConversationData memberConversationData :adapter.getSelectedConversationsList()){
                String receiverName = null;
                // Group conversations are labelled with their title, direct ones with the
                // participant's full name.
                if(memberConversationData.isGroupConversation()){
                    receiverName = memberConversationData.getDetails().getTitle();
                }else{
                    Member receiver = memberConversationData.getParticipantProfile();
                    if(receiver != null){
                        receiverName = receiver.getProfile().getFullName();
                    }
                }
                // Conversations with no usable name get no chip, but stay selected.
                if (!CommonObjects.testEmpty(receiverName))
                    filters.add(new FilterItem("MembersTags", memberConversationData.getDetails().getConversationId(), receiverName));
            }
            // The chip row is shown whenever the selection list exists, even when it holds no
            // items.
            rvSelectedFilters.setVisibility(View.VISIBLE);
            selectedFiltersChipsAdapter.setRefreshList(filters);
        }
    }

    /**
     * The button starts disabled and grey and turns enabled and green only when at least one
     * conversation is selected.
     */
    private void checkAndUpdateActionButtonEnablity() {
        btnNewConversation.setEnabled(false);
        btnNewConversation.setBackgroundResource(R.drawable.button_primary_gray_background);
        if(adapter.getSelectedConversationsList() != null && adapter.getSelectedConversationsList().size() > 0){
            btnNewConversation.setAlpha(1f);
            btnNewConversation.setEnabled(true);
            btnNewConversation.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvConversationsList.setLayoutManager(linearLayoutManager);
        adapter = new ConversationsRecyclerAdapter(this);
        adapter.setLoggedInUserIsSupportUser(isLoggedInUserIsSupportUser);
        adapter.setCameToShare(isCameToShareInConversation);

        // Only full data-set changes (notifyDataSetChanged) reach this observer; range-based
        // notifications do not update the empty view.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    // With a search term the empty view means no results; without one it shows the
                    // share or new-conversation prompt.
                    if(!CommonObjects.testEmpty(searchValue)){
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                    }else{
                        tvEmptyDesc.setVisibility(View.VISIBLE);
                        if(isCameToShareInConversation){
                            ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                            tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_seems_dont_have_conversations));
                            // sharingType is inserted into the share description, e.g. the kind of
                            // item being shared.
                            tvEmptyDesc.setText(String.format(ca.getResourceString(R.string.banner_desc_share),sharingType));
                            tvEmptyDesc.setTextColor(ca.getResourceColor(R.color.colorCoolGreyTwo));
                            tvEmptyDesc.setTextSize(14f);
                        }else {
                            ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_chat_2));
                            tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_time_to_star_new_conversations));
                            tvEmptyDesc.setTextSize(14f);
                            tvEmptyDesc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_semibold.ttf"));
                            tvEmptyDesc.setText(ca.getResourceString(R.string.banner_desc_start_a_new_conversation));
                            // Tapping the description acts like pressing the new-conversation
                            // button.
                            tvEmptyDesc.setOnClickListener(v -> ConversationsListActivity.this.btnNewConversation.performClick());
                        }
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }else{
                    searchView.setVisibility(View.VISIBLE);
                    llNewConversationBtnCont.setVisibility(View.VISIBLE);
                    // Outside the StemeXe flavor, the new-conversation button is shown only to the
                    // support user or in share mode; in the StemeXe flavor it is always shown when
                    // the list is non-empty.
                    if(!AndroidApplication.Companion.isStemeXeAppFlavor()) {
                        if (isLoggedInUserIsSupportUser || isCameToShareInConversation) {
                            llNewConversationBtnCont.setVisibility(View.VISIBLE);
                        }else{
                            llNewConversationBtnCont.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });


        // Item clicks either toggle share selection or open or start a chat.
        adapter.setAdapterListener((position, item) -> {
            if(isCameToShareInConversation) {
                if(adapter.getSelectedConversationsList() != null && adapter.getSelectedConversationsList().size() > 0) {
                    // The dialog is shown once the selection has reached SHARE_LIMIT; the
                    // selection itself is handled by the adapter.
                    if (adapter.getSelectedConversationsList().size() >= ChatManager.getInstance().SHARE_LIMIT) {
                        ca.showMaterialErrorDialog("", String.format("You can share this %s maximum in %s conversations", sharingType, ChatManager.getInstance().SHARE_LIMIT), ca.getResourceString(R.string.btn_ok), "");
                    }
                }
                checkAndUpdateActionButtonEnablity();
                updateSelectedMembersTagsList();
                // In share mode a click never opens a chat room.
                return;
            }
            // A member found by search has no conversation yet, so ChatManager starts one instead
            // of opening ChatRoomActivity.
            if (item.isSearchMemberConversationType()) {
                ChatManager.getInstance().initiateChatWithIdenediUser(ConversationsListActivity.this, item.getParticipantProfile(), groupId);
                return;
            }
            Member participantUserObject = item.getParticipantProfile();
            // A direct conversation needs a participant profile to fill receiverDetails below;
            // group conversations do not.
            if (!item.isGroupConversation() && participantUserObject == null) {
                ToastUtils.showToast(ConversationsListActivity.this, "Participants no found.");
                return;
            }
            Intent chatIntent = new Intent(ConversationsListActivity.this, ChatRoomActivity.class);
            chatIntent.putExtra("conversationData", item);
            chatIntent.putExtra("groupId", groupId);
            // The support user id goes to the chat room only for support conversations outside the
            // StemeXe flavor.
            if(!AndroidApplication.Companion.isStemeXeAppFlavor()) {
                if (item.isSupportConversation()) {
                    chatIntent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, supportUserId);
                }
            }
            HashMap<String, String> senderDetails = new HashMap<>();
            senderDetails.put("idenedi", UserConfig.getInstance().getIdentity());
            senderDetails.put("name", UserConfig.getInstance().getFullName());
            chatIntent.putExtra("loggedInUserDetails", senderDetails);
            // Receiver details are sent only for direct conversations; the image URL is added only
            // when non-empty.
            if (!item.isGroupConversation()) {
                HashMap<String, String> receiverDetails = new HashMap<>();
                receiverDetails.put("idenedi", participantUserObject.Idenedi);
                receiverDetails.put("name", participantUserObject.getProfile().getFullName());
                if(!CommonObjects.testEmpty(participantUserObject.getProfile().ProfileImageUrl)) {
                    receiverDetails.put("imageUrl", participantUserObject.getProfile().ProfileImageUrl);
                }
                chatIntent.putExtra("receiverDetails", receiverDetails);
            }
            // Started for a result so that an OK result reloads the list in onActivityResult.
            startActivityForResult(chatIntent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
            // Clearing the search fires afterTextChanged, which restores the full list when
            // online.
            if(!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))){
                etSearch.setText("");
            }
        });
        rvConversationsList.setAdapter(adapter);
    }

    private void fetchConversationsFromServer(boolean showRefreshLoading) {
        // Offline, no request is made; notifying the adapter just redraws the current data or the
        // empty view.
        if (!isNetworkConnected) {
            adapter.notifyDataSetChanged();
            return;
        }
        showProgress();

        if (showRefreshLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        MutableLiveData<ConversationsBean> data = new MutableLiveData<>();
        // Only errors are handled here; success is signalled through data and continues in the
        // sub-groups step.
        ChatManager.getInstance().getAllConversations(groupId, data, (code, error, response) -> {
            if (error != null) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                hideProgress();
                ca.showError(error);
            }
        });

        data.observe(this, conversationsBean -> {
            if(conversationsBean != null && conversationsBean.getChatMessageDataArrayList() != null) {
                // The list is narrowed by ChatManager's group and message-count rules before
                // sub-groups are merged.
                finalConversationList = ChatManager.getInstance().filterConversationsByGroupAndMessageCount(conversationsBean.getChatMessageDataArrayList());
                MutableLiveData<ArrayList<Member>> subGroupsData = new MutableLiveData<>();
                // The completion callback, not the observer, merges sub-groups and updates the
                // adapter, so a failed sub-groups request still shows the conversations.
                GroupsManager.getInstance().getSubGroupsByParentGroupId(groupId, true, subGroupsData, (code, error, response) -> {
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    hideProgress();
                    // An active search is run again against members so the refreshed list keeps
                    // its search rows.
                    if(!CommonObjects.testEmpty(searchValue)){
                        fetchGroupMembersFromServer(true);
                    }
                    // When no sub-group list has been stored, the conversations are shown without
                    // sub-group rows.
                    if (subGroupsList != null) {
                        ArrayList<ConversationData> newGroupConversationList = new ArrayList<>();
                        ArrayList<ConversationData> groupConversationList = ChatManager.getInstance().getGroupConversations(conversationsBean.getChatMessageDataArrayList());
                        if(groupConversationList != null) {
                            for (Member subGroupProfile : subGroupsList) {
                                // Each sub-group's id is derived from its identity and compared
                                // with group conversation ids to find its conversation.
                                String subGroupId = ca.getSubGroupId(subGroupProfile.Idenedi);
                                boolean isConversationExist = false;
                                for (ConversationData subGrpConvData : groupConversationList) {
                                    // Group conversations without details cannot be matched and
                                    // are skipped.
                                    if(subGrpConvData.getDetails() == null){
                                        continue;
                                    }
                                    // A matching conversation gets the sub-group profile and id
                                    // attached, so it renders as that sub-group.
                                    if (subGrpConvData.getDetails().getConversationId().equals(subGroupId)) {
                                        isConversationExist = true;
                                        subGrpConvData.setParticipantProfile(subGroupProfile);
                                        subGrpConvData.setSubGroupId(subGroupId);
                                        break;
                                    }
                                }
                                // Sub-groups without a conversation get a placeholder row with an
                                // empty conversation id, typed as a sub-group conversation of this
                                // group.
                                if (!isConversationExist) {
                                    ConversationData newGroupConversation = new ConversationData();
                                    newGroupConversation.setSubGroupId(subGroupId);
                                    newGroupConversation.setParticipantProfile(subGroupProfile);
                                    ConversationData.ConversationHead conversationHead = new ConversationData.ConversationHead();
                                    conversationHead.setGroupIdenedi(groupId);
                                    conversationHead.setType(ChatManager.CONVERSATION_TYPE_IDENEDI_SUB_GROUP);
                                    conversationHead.setConversationId("");
                                    newGroupConversation.setDetails(conversationHead);
                                    newGroupConversationList.add(newGroupConversation);
                                }
                            }
                        }
                        // Placeholders are appended to the stored list, so a later search reset
                        // also restores them.
                        finalConversationList.addAll(newGroupConversationList);
                    }
                    adapter.setRefreshList(sortConversationsByLastMassageDate(finalConversationList));
                    // Outside the StemeXe flavor, a user other than the support user who has no
                    // conversations is shown one support-agent conversation instead of the empty
                    // view.
                    if(!AndroidApplication.Companion.isStemeXeAppFlavor()){
                        if(!isLoggedInUserIsSupportUser) {
                            if(adapter.getItemCount() == 0){
                                ConversationData conversationData = ChatManager.getInstance().getSupportAgentConversationObject();
                                ArrayList<ConversationData> supportAgentList = new ArrayList<>();
                                supportAgentList.add(conversationData);
                                adapter.setRefreshList(sortConversationsByLastMassageDate(supportAgentList));
                            }
                        }
                    }
                });
                subGroupsData.observe(this, subGroupsBean -> {
                    subGroupsList = subGroupsBean;
                });
            }
        });
    }

    /**
     * Sorts the given list in place, newest first, and returns the same instance.
     */
    private ArrayList<ConversationData> sortConversationsByLastMassageDate(ArrayList<ConversationData> finalConversationList) {
        ArrayList<ConversationData> nullChatMessageData = new ArrayList<>();
        ArrayList<ConversationData> finalNullChatMessageData = new ArrayList<>();
        if (finalConversationList != null) {
            for (int i = 0; i < finalConversationList.size(); i++) {
                ConversationData conversationdata = finalConversationList.get(i);
                if (conversationdata.getLastMessage() != null) {
                    nullChatMessageData.add(conversationdata);
                } else {
                    finalNullChatMessageData.add(conversationdata);
                }
            }
        }

        Collections.sort(finalNullChatMessageData, ConversationsListActivity::compareByTitle);
        try {
            // Exceptions from the comparator, such as a conversation without details and without a
            // last message, are swallowed and the list is returned in the order the sort left it;
            // a null list throws here and null is returned.
            Collections.sort(finalConversationList, ConversationsListActivity::compareByLastMessageDate);
        }catch (Exception ex){ }
        return finalConversationList;
    }

    /**
     * Orders by title only when both titles exist; otherwise the pair counts as equal.
     */
    static int compareByTitle(ConversationData o1, ConversationData o2) {
        if (o1.getDetails().getTitle() != null && o2.getDetails().getTitle() != null)
            return o1.getDetails().getTitle().compareTo(o2.getDetails().getTitle());
        else
            return 0;
    }

    /**
     * Each side's date is its last message's posting time, or the conversation's creation time
     * when there is no message; both are parsed as ISO 8601 and converted from UTC to local time.
     */
    static int compareByLastMessageDate(ConversationData o1, ConversationData o2) {
        Date date1 = null, date2 = null;

        if (o1.getLastMessage() != null && !CommonObjects.testEmpty(o1.getLastMessage().getPostedOn())) {
            date1 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o1.getLastMessage().getPostedOn()));
        } else if (o1.getDetails().getCreatedOn() != null) {
            date1 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o1.getDetails().getCreatedOn()));
        }

        if (o2.getLastMessage() != null && !CommonObjects.testEmpty(o2.getLastMessage().getPostedOn())) {
            date2 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o2.getLastMessage().getPostedOn()));
        } else if (o2.getDetails().getCreatedOn() != null) {
            date2 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(o2.getDetails().getCreatedOn()));
        }

        // Conversations without any date fall back to ten years ago so they sort last
        if (date1 == null) {
            // 3650 days before the current moment, computed separately for each side on each
            // comparison.
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -3650);
            Date dateBefore10Years = cal.getTime();
            date1 = dateBefore10Years;
        }
        if (date2 == null) {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -3650);
            Date dateBefore10Years = cal.getTime();
            date2 = dateBefore10Years;
        }
        if (date1 != null && date2 != null) {
            // The arguments are reversed, so later dates sort first: if o1 was posted yesterday
            // and o2 today, the result is positive and o2 comes before o1.
            return date2.compareTo(date1);
        } else {
            return 0;
        }
    }

    /**
     * Handles the clear button and the main action button, which reads Share in share mode.
     */
    @OnClick({R.id.btnNewConversation, R.id.ibClear})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.ibClear:
                // Clearing the text fires afterTextChanged, which hides the clear button and
                // restores the list when online.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;
            case R.id.btnNewConversation:
                if(isCameToShareInConversation){
                    // In share mode the button sends the sharing-message extra to every selected
                    // conversation instead of opening the picker.
                    ChatManager.getInstance().sendChatMessagesInSelectedConversations(ConversationsListActivity.this, groupId, adapter.getSelectedConversationsList(), getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_CHAT_SHARING_MESSAGE));
                    return;
                }
                Intent intent = new Intent(this, GroupMembersListToSelectForConversationActivity.class);
                if(adapter != null && adapter.getArrayList() != null) {
                    // The picker receives the user's existing direct conversations together with
                    // the group and support-user ids.
                    intent.putParcelableArrayListExtra("directConversations", ChatManager.getInstance().getDirectConversations(adapter.getArrayList()));
                }
                intent.putExtra("groupId", groupId);
                intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, supportUserId);
                startActivityForResult(intent, IdenediEnums.REQ_PICK_PARTICIPANT_FOR_CHAT_ACTIVITY);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the chat room or the participant picker reload the list, without
        // the swipe spinner.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IdenediEnums.REQ_CHAT_ROOM_ACTIVITY:
                case IdenediEnums.REQ_PICK_PARTICIPANT_FOR_CHAT_ACTIVITY:
                    fetchConversationsFromServer(false);
                    break;
            }
        }
    }
    /**
     * Every new chat message event reloads the whole conversations list.
     */
    @Subscribe
    public void onNewChatMessageReceivedEvent(ChatMessageEvent event) {
        fetchConversationsFromServer(false);
    }
    @Override
    public int layoutId() {
        return R.layout.activity_conversations_list;
    }

}
