/*
 * Lets the user pick members of a group, either to open a one-to-one chat, to start a group
 * conversation, or, when launched in "add members" mode, to add them to an existing conversation.
 * Intent extras set the mode and group, then initObjects wires the search box, pull-to-refresh,
 * the member list adapter and the selected-member chips before the first fetch.
 * fetchGroupMembersFromServer asks GroupsManager for one page of members; results arrive through
 * membersBeanMutableLiveData, whose observer either replaces or appends to the list. The shared
 * flags isLoadingMore, shouldLoadMore, skip and searchValue decide whether a result is a refresh
 * or a next page. The action button then either calls ChatManager or launches the next screen,
 * whose successful result closes this one too.
 */
package com.belralor.lormetra.features.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.chat.conversation.ConversationData;
import com.belralor.lormetra.features.chat.conversation.NewGroupConversationActivity;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMembersListToSelectForConversationActivity extends BaseActivity {

    private GroupContactsListRecyclerAdapter adapter;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.rvMembersList)
    RecyclerView rvMembersList;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.btnNewConversation)
    Button btnNewConversation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;
    /**
     * Paging window sent to the server: a refresh resets skip to 0 and each further page adds top,
     * so pages start at 0, 20, 40 and so on.
     */
    private int skip = 0, top = 20;
    /**
     * isLoadingMore marks a paging request in flight so the observer appends instead of replacing;
     * shouldLoadMore turns false once a page comes back empty, which stops further paging until
     * the next refresh.
     */
    private boolean isLoadingMore, shouldLoadMore;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Search text sent to the server; an empty value is replaced by "*all*" on a refresh, and the
     * observer treats "*all*" as no filter for the adapter.
     */
    private String searchValue = "";
    String groupId;
    /**
     * Filled by GroupsManager with each page; observed in observerGroupMembersList.
     */
    private MutableLiveData<MembersBean> membersBeanMutableLiveData;
    private ConversationData conversationData;
    private boolean isCameToAddMembersInConversation;
    /**
     * Existing direct conversations passed in by the caller, searched on a single selection so the
     * chat room can reopen a matching conversation.
     */
    private ArrayList<ConversationData> directConversations;

    @Override
    public int layoutId() {
        return R.layout.activity_group_members_list_to_select_for_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        membersBeanMutableLiveData = new MutableLiveData<>();

        // In add-members mode this value is overwritten below by the group id held in the
        // conversation details.
        groupId = getIntent().getStringExtra("groupId");
        directConversations = getIntent().getParcelableArrayListExtra("directConversations");

        isCameToAddMembersInConversation = getIntent().getBooleanExtra("isCameToAddMembersInConversation", false);
        if (isCameToAddMembersInConversation) {
            // Add-members mode requires this extra; getDetails() is called on it straight away,
            // here and later in setupAdapter and the click handler.
            conversationData = getIntent().getParcelableExtra("conversationData");
            groupId = conversationData.getDetails().getGroupIdenedi();
        }
        // initViews must run before initObjects because setupAdapter and the fetch rely on the
        // mode flag and conversationData read above.
        initViews();
        initObjects();
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_chat_contacts));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        flFilterView.setVisibility(View.GONE);

        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_desc_contacts_are_loading));

        // Stays disabled until checkAndUpdateActionButtonEnablity sees at least one selected
        // member.
        btnNewConversation.setEnabled(false);

        if (isCameToAddMembersInConversation) {
            btnNewConversation.setText(ca.getResourceString(R.string.btn_add_member));
        }
    }

    /**
     * The observer is attached before the first fetch so that the page it posts is turned into
     * list content; setupAdapter must precede setupSelectedFiltersAdapter, whose chip list reads
     * the adapter's selection.
     */
    private void initObjects() {
        setupSearchView();
        setupRefreshLayout();
        setupAdapter();
        setupSelectedFiltersAdapter();

        observerGroupMembersList();

        fetchGroupMembersFromServer(true);
    }

    private void setupSearchView() {
        etSearch.setHint(ca.getResourceString(R.string.hint_search_members));
        // When the field loses focus it takes focus back and the keyboard is hidden and then
        // toggled with SHOW_FORCED, so the search box keeps focus while the member list is used.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While offline, typing changes neither searchValue nor the list.
                if (!isNetworkConnected)
                    return;

                searchValue = s.toString();
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    fetchGroupMembersFromServer(true);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    // Before a non-empty search starts, requests tagged 50 are cancelled through
                    // NetworkManager; both branches then reload from the first page.
                    NetworkManager.getInstance().cancelRequestByTag(50);
                    fetchGroupMembersFromServer(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        // Pull to refresh reloads the list unless offline or already loading more
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The same flag check keeps a refresh from resetting skip while a paging request is
            // still in flight.
            if (isNetworkConnected && !isLoadingMore) {
                fetchGroupMembersFromServer(true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs after every result delivered to the observer; resetting isLoadingMore here is what ends
     * a paging cycle and lets the next result be treated as a refresh.
     */
    private void setupLoadMore() {
        isLoadingMore = false;
        rvMembersList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // A next page is requested only when online, no refresh is showing, no page is
                // already loading and the last page was not empty; for example with skip 20 the
                // call asks for members 40 onward.
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    skip = skip + top;
                    fetchGroupMembersFromServer(false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });

    }

    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //removing a chip clears the search and deselects that member
        selectedFiltersChipsAdapter.setAdapterListener(item -> {
            etSearch.setText("");
            adapter.removeSelectedMemberByMemberId(item.getId());
            checkAndUpdateActionButtonEnablity();
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
        updateSelectedMembersTagsList();
    }

    /**
     * Rebuilds every chip from the adapter's current selection; the row stays hidden while the
     * adapter or its selection list is null.
     */
    private void updateSelectedMembersTagsList() {
        rvSelectedFilters.setVisibility(View.GONE);
        if (adapter == null || adapter.getSelectedMembersList() == null)
            return;

        List<FilterItem> filterItems = new ArrayList<>();
        for (Member member : adapter.getSelectedMembersList()) {
            // Each chip carries the type "MembersTags", the member id and the profile full name
            // shown as its label.
            FilterItem filterItem = new FilterItem("MembersTags", member.Idenedi, member.getProfile().getFullName());
            filterItems.add(filterItem);
        }

        rvSelectedFilters.setVisibility(View.VISIBLE);
        selectedFiltersChipsAdapter.setRefreshList(filterItems);
    }

    /**
     * Starts from the disabled gray state each time and switches to the enabled green style only
     * for a non-empty selection.
     */
    private void checkAndUpdateActionButtonEnablity() {
        btnNewConversation.setEnabled(false);
        btnNewConversation.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (adapter.getSelectedMembersList() != null && adapter.getSelectedMembersList().size() > 0) {
            btnNewConversation.setAlpha(1f);
            btnNewConversation.setEnabled(true);
            btnNewConversation.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvMembersList.setLayoutManager(linearLayoutManager);
        adapter = new GroupContactsListRecyclerAdapter();
        // Multiple members can be selected in the StemeXe flavor and in add-members mode;
        // otherwise the adapter stays in its default selection mode.
        if (AndroidApplication.Companion.isStemeXeAppFlavor() || isCameToAddMembersInConversation) {
            adapter.setMultiSelectionEnabled(true);
        }
        if (isCameToAddMembersInConversation) {
            // Gives the adapter the conversation's current participants, which the selection
            // listener also counts against the limit.
            adapter.setGroupParticipantsList(conversationData.getDetails().getParticipants());
        }

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each selection change clears the search text, checks the group limit, then refreshes the
        // button and the chips.
        adapter.setAdapterListener((position, member) -> {
            if (adapter.getSelectedMembersList() != null && adapter.getSelectedMembersList().size() > 0) {
                etSearch.setText("");
                int totalSelectedCount = adapter.getSelectedMembersList().size();
                if (isCameToAddMembersInConversation) {
                    // Existing participants count toward the limit, so 3 new picks in a
                    // conversation of 5 give 8, and the dialog appears if the limit is 8 or less;
                    // the dialog only reports the limit here.
                    totalSelectedCount += conversationData.getDetails().getParticipants().size();
                }
                if (totalSelectedCount >= ChatManager.getInstance().GROUP_PARTICIPANTS_LIMIT) {
                    ca.showMaterialErrorDialog("", String.format("Maximum group capacity of %s participants reached.", ChatManager.getInstance().GROUP_PARTICIPANTS_LIMIT), ca.getResourceString(R.string.btn_ok), "");
                }
            }
            checkAndUpdateActionButtonEnablity();
            updateSelectedMembersTagsList();
        });
        rvMembersList.setAdapter(adapter);

    }

    /**
     * The flag selects a refresh (spinner on, skip back to 0) or a next page (pull-to-refresh
     * disabled until the callback); when offline it only notifies the adapter so the empty view
     * can appear.
     */
    private void fetchGroupMembersFromServer(boolean shouldShowRefreshLoading) {
        if (!isNetworkConnected) {
            adapter.notifyDataSetChanged();
            return;
        }
        // A refresh re-arms paging; a paging call instead shows the bottom progress bar.
        if (!isLoadingMore)
            shouldLoadMore = true;
        else
            pbLoadMore.setVisibility(View.VISIBLE);

        if (shouldShowRefreshLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
            skip = 0;
            if (CommonObjects.testEmpty(searchValue))
                searchValue = "*all*";

            // The adapter's search value is cleared here and set again by the observer once
            // results for a real search arrive.
            adapter.setSearchValue("");
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // Results go to the LiveData, not this callback; the callback only restores the loading
        // indicators and, on error, notifies the adapter so the empty view reflects the unchanged
        // list.
        GroupsManager.getInstance().getGroupMembersByType(groupId, searchValue, "Member", skip, top, membersBeanMutableLiveData, (code, error, bean) -> {
            mSwipeRefreshLayout.setEnabled(true);
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);

            if (error != null)
                adapter.notifyDataSetChanged();
        });
    }

    private void observerGroupMembersList() {
        pbLoadMore.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // A null bean or null list is handled as an empty page.
        membersBeanMutableLiveData.observe(this, membersBean -> {
            ArrayList<Member> membersList = new ArrayList<>();
            if (membersBean != null && membersBean.memberList != null)
                membersList = membersBean.memberList;
            if (!searchValue.equals("*all*"))
                adapter.setSearchValue(searchValue);
            // A paging result is appended and an empty page stops further paging; anything else
            // replaces the whole list.
            if (isLoadingMore) {
                adapter.loadMoreList(membersList);
                if (membersList.size() == 0)
                    shouldLoadMore = false;
            } else {
                adapter.setRefreshList(membersList);
            }
            setupLoadMore();
        });
    }

    /**
     * Sends the ids of all selected members to ChatManager for the conversation being edited, with
     * the flag set to false.
     */
    private void addMembersToConversation() {
        ArrayList<String> participantIdsList = new ArrayList<>();
        for (Member selectedMember : adapter.getSelectedMembersList()) {
            participantIdsList.add(selectedMember.Idenedi);
        }
        showProgress();
        ChatManager.getInstance().addOrRemoveConversationParticipants(groupId, conversationData.getDetails().getConversationId(), participantIdsList, false, (code, error, baseNetworkResponseBean) -> {
            hideProgress();
            if (error != null) {
                ca.showError(error);
            } else {
                // On success the caller receives both the selected Member objects and their ids,
                // and this screen closes.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("addedParticipantsList",adapter.getSelectedMembersList());
                intent.putExtra("participantIds",participantIdsList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    @OnClick({R.id.ibClear, R.id.btnNewConversation})
    protected void onClickListener(final View v) {
        switch (v.getId()) {

            // In add-members mode the button always adds to the conversation; otherwise more than
            // one selection starts a new group conversation and exactly one opens a chat room.
            case R.id.btnNewConversation: {
                if (isCameToAddMembersInConversation) {
                    addMembersToConversation();
                    return;
                }
                if (adapter.getSelectedMembersList().size() > 1) {
                    ArrayList<Member> selectedMembersList = new ArrayList<>();
                    // A separate list holding the selected members is what gets put into the
                    // intent extra.
                    selectedMembersList.addAll(adapter.getSelectedMembersList());
                    Intent intent = new Intent(this, NewGroupConversationActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putParcelableArrayListExtra("groupParticipantsList", selectedMembersList);
                    startActivityForResult(intent, IdenediEnums.REQ_CREATE_NEW_GROUP_CONVERSATION_ACTIVITY);
                } else {
                    // The button is enabled only when the selection is non-empty, so index 0
                    // exists when this branch is reached.
                    Member memberObject = adapter.getSelectedMembersList().get(0);
                    Intent intent = new Intent(this, ChatRoomActivity.class);
                    ConversationData conversationData = null;
                    if (directConversations != null) {
                        if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                            // In the StemeXe flavor an existing conversation matches when its
                            // participant list contains the selected member's id.
                            for (ConversationData conversation : directConversations) {
                                if (conversation.getDetails().getParticipants().contains(memberObject.Idenedi)) {
                                    conversationData = conversation;
                                    break;
                                }
                            }
                        } else {
                            // In other flavors the support user id from this screen's intent is
                            // forwarded, and only support conversations whose conversation id
                            // contains the member id can match.
                            intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID));
                            for (ConversationData conversation : directConversations) {
                                if (conversation.isSupportConversation() && conversation.getDetails().getConversationId().contains(memberObject.Idenedi)) {
                                    conversationData = conversation;
                                    break;
                                }
                            }
                        }

                        // With no match the chat room is opened without conversationData.
                        if (conversationData != null)
                            intent.putExtra("conversationData", conversationData);
                    }

                    intent.putExtra("groupId", groupId);

                    // Identity and name of the signed-in user from UserConfig, passed as string
                    // maps.
                    HashMap<String, String> loggedInUserDetails = new HashMap<>();
                    loggedInUserDetails.put("idenedi", UserConfig.getInstance().getIdentity());
                    loggedInUserDetails.put("name", UserConfig.getInstance().getFullName());
                    intent.putExtra("loggedInUserDetails", loggedInUserDetails);

                    HashMap<String, String> receiverDetails = new HashMap<>();
                    receiverDetails.put("idenedi", memberObject.Idenedi);
                    receiverDetails.put("name", memberObject.getProfile().getFullName());
                    // The image URL key is added only when the profile has a non-empty URL.
                    if (!CommonObjects.testEmpty(memberObject.getProfile().ProfileImageUrl))
                        receiverDetails.put("imageUrl", memberObject.getProfile().ProfileImageUrl);
                    intent.putExtra("receiverDetails", receiverDetails);
                    startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
                }
            }
            break;

            // Clears the search only when it has text; the text watcher then reloads the full
            // list.
            case R.id.ibClear:
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch)))
                    etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from either launched screen is passed back to this screen's caller
        // and this screen closes too.
        if (resultCode == RESULT_OK && (requestCode == IdenediEnums.REQ_CHAT_ROOM_ACTIVITY || requestCode == IdenediEnums.REQ_CREATE_NEW_GROUP_CONVERSATION_ACTIVITY)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
