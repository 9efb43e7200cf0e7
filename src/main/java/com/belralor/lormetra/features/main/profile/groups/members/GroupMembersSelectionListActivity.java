/*
 * Shows a searchable, paged list of group members, or the user's child accounts, and lets the user
 * pick one or several of them, depending on intent flags read in onCreate. onCreate resolves those
 * flags and listGroupId, initViews sets the titles and the button state, and initObjects wires
 * search, swipe refresh, the list adapter and the chips strip before starting the first load.
 * Group member pages reach the adapter through membersBeanMutableLiveData, whose observer either
 * replaces or appends rows. skip, top, isLoadingMore, shouldLoadMore and searchValue are shared by
 * search, refresh, scroll paging and that observer. Selection changes update the bottom button and
 * the chips; the button or a row tap then returns a result, posts a bus event or creates a contact
 * record, and finishes.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.content.Intent;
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

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Member picker built on GroupMembersSelectionRecyclerAdapter. The mode comes from the intent:
 * <ul>
 * <li>KEY_EXTRA_IS_TO_ADD_MEMBER_FOR_GROUP_CONTACT (AddContactMethodActivity): a tap adds the
 * member as a "Member" contact record of the group (KEY_GROUP_OBJECT when KEY_EXTRA_IS_CAME_FROM_SUB_GROUP)
 * and finishes with RESULT_OK + KEY_EXTRA_IS_NEW_RECORD_ADDED. Members listed in
 * KEY_EXTRAT_SELECTED_MEMBERS_LIST_FOR_GROUP_CONTACT are already contacts.</li>
 * <li>KEY_EXTRA_SUB_GROUP_ID + KEY_EXTRA_IS_CAME_FROM_SUB_GROUP (GroupMembersAndAdminsFragment):
 * multi selection of the current group's members, added to that sub group.</li>
 * <li>KEY_EXTRA_IS_CAME_TO_ADD_CHILD_ACCOUNT (members tabs): multi selection of the user's child
 * accounts, added to the current group.</li>
 * <li>KEY_EXTRA_IS_TO_PICK_MEMBER_FOR_PRODUCT_OWNER (EditProductGeneralInfoActivity): single
 * selection, returned as KEY_EXTRA_MEMBER_OBJECT.</li>
 * </ul>
 * Additions post AnonymousTypeEvent MEMBER_ADDED_TO_GROUP with KEY_EXTRA_ADDED_MEMBERS so open
 * member lists append the new members.
 */
public class GroupMembersSelectionListActivity extends BaseActivity {

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvMembersList)
    RecyclerView rvMembersList;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.btnNewConversation)
    Button btnAddMember;
    @BindView(R.id.llBottomBtnCont)
    LinearLayout llBottomBtnCont;

    private GroupMembersSelectionRecyclerAdapter adapter;
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Filled by getGroupMembersByType and observed once in observeGroupMembersList, so every
     * server page reaches the adapter through that single observer.
     */
    private MutableLiveData<MembersBean> membersBeanMutableLiveData;
    /**
     * Offset of the next page to request. It grows by top on each scroll load and goes back to 0
     * on a fresh start; a failed scroll load takes it back by top, e.g. 40 to 60 on the third
     * page, then back to 40.
     */
    private int skip = 0;
    private final int top = 20;
    /**
     * isLoadingMore is true while a scroll-triggered page is in flight and tells the observer to
     * append rather than replace. shouldLoadMore turns false once an appended page comes back
     * empty, and stays false until the next fresh start.
     */
    private boolean isLoadingMore, shouldLoadMore;
    /**
     * Current search text. A fresh start turns an empty value into "*all*", so the server query
     * never gets an empty string.
     */
    private String searchValue = "";

    private boolean isToAddMemberForGroupContact;
    private boolean isCameFromSubGroup;
    private boolean isCameToAddChildAccount;
    private boolean isToPickMemberForProductOwner;
    /**
     * Read only in the sub group branches, where it is checked for null first.
     */
    private Member groupObject;
    private String subGroupId;
    /** Group whose members are listed. */
    private String listGroupId;
    /**
     * Member ids taken from the intent; null when the extra is absent, so it is null-checked
     * before use.
     */
    private ArrayList<String> alreadySelectedMembers;

    @Override
    public int layoutId() {
        return R.layout.activity_group_members_selection_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        Intent intent = getIntent();
        isToAddMemberForGroupContact = intent.getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_TO_ADD_MEMBER_FOR_GROUP_CONTACT, false);
        isCameFromSubGroup = intent.getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false);
        isCameToAddChildAccount = intent.getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_ADD_CHILD_ACCOUNT, false);
        isToPickMemberForProductOwner = intent.getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_TO_PICK_MEMBER_FOR_PRODUCT_OWNER, false);
        groupObject = intent.getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
        subGroupId = intent.getStringExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_ID);
        alreadySelectedMembers = intent.getStringArrayListExtra(IdenediEnums.KEY_EXTRAT_SELECTED_MEMBERS_LIST_FOR_GROUP_CONTACT);

        // Group contacts of a sub group are picked from that sub group; everything else lists the
        // members of the current group.
        if (isToAddMemberForGroupContact && isCameFromSubGroup && groupObject != null) {
            listGroupId = groupObject.Idenedi;
        } else {
            listGroupId = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        }

        // Must exist before initObjects, because both observeGroupMembersList and
        // fetchGroupMembersFromServer use it.
        membersBeanMutableLiveData = new MutableLiveData<>();
        initViews();
        initObjects();
    }

    /**
     * True for child accounts and for adding to a sub group. The group-contact flow stays single,
     * even when it comes from a sub group, and so does the product-owner pick; this also decides
     * whether the chips strip is shown.
     */
    private boolean isMultiSelectionMode() {
        return isCameToAddChildAccount || (isCameFromSubGroup && !isToAddMemberForGroupContact);
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        flFilterView.setVisibility(View.GONE);
        setupKeyboardHideListener(llParent);

        // Precedence: the product-owner pick wins over child accounts, which win over the
        // add-member flows; any other case keeps the group members title.
        String title = ca.getResourceString(R.string.title_group_members);
        if (isToPickMemberForProductOwner) {
            title = "Select Owner";
        } else if (isCameToAddChildAccount) {
            title = ca.getResourceString(R.string.bottom_sheet_btn_add_child);
        } else if (isToAddMemberForGroupContact || isCameFromSubGroup) {
            title = ca.getResourceString(R.string.btn_add_member);
        }
        tvToolbarTitle.setText(title);
        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_desc_group_members_are_loading));

        // Starts disabled; checkAndUpdateActionButtonEnablity enables it once a member is
        // selected.
        btnAddMember.setEnabled(false);
        if (isToPickMemberForProductOwner) {
            btnAddMember.setText(ca.getResourceString(R.string.btn_select));
        } else {
            btnAddMember.setText(ca.getResourceString(R.string.btn_add_member));
        }
        // A tap on a row finishes the group-contact flow, so no bottom button is needed there.
        llBottomBtnCont.setVisibility(isToAddMemberForGroupContact ? View.GONE : View.VISIBLE);
    }

    private void initObjects() {
        setupSearchView();
        setupRefreshLayout();
        setupAdapter();
        setupSelectedFiltersAdapter();
        // Child accounts load in one request and never register the LiveData observer, so scroll
        // paging is never set up for them; group members start at page zero.
        if (isCameToAddChildAccount) {
            fetchChildAccounts();
        } else {
            observeGroupMembersList();
            fetchGroupMembersFromServer(true);
        }
    }

    private void setupSearchView() {
        etSearch.setHint(ca.getResourceString(R.string.hint_search_members));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While offline, typing is ignored entirely, so searchValue and the shown list
                // keep their previous state.
                if (!isNetworkConnected) return;
                searchValue = s.toString();
                ibClear.setVisibility(CommonObjects.testEmpty(searchValue) ? View.GONE : View.VISIBLE);
                // Child accounts are loaded at once and filtered locally; group members are
                // searched on the server.
                if (isCameToAddChildAccount) {
                    // The adapter gets the text as well as the filter so it can match rows
                    // locally.
                    adapter.setSearchValue(searchValue);
                    adapter.getFilter().filter(searchValue);
                } else {
                    // A new fresh start replaces any earlier page: skip goes back to 0 and the
                    // list is rebuilt from the reply.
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
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh is refused while offline or while a scroll page is loading, and the
            // spinner is stopped at once so it does not keep spinning.
            if (!isNetworkConnected || isLoadingMore) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (isCameToAddChildAccount) {
                fetchChildAccounts();
            } else {
                fetchGroupMembersFromServer(true);
            }
        });
    }

    /**
     * Called by the observer after each delivered page; clearing isLoadingMore here lets the next
     * scroll request another page.
     */
    private void setupLoadMore() {
        isLoadingMore = false;
        rvMembersList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A page is requested only when online, not refreshing, with nothing in flight and
                // the last appended page non-empty. skip advances before the call, e.g. from 0 to
                // 20 for the second page.
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    skip = skip + top;
                    fetchGroupMembersFromServer(false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                // Returns the default type so no footer row is added; pbLoadMore shows paging
                // progress instead.
                return defaultNoFooterViewType;
            }
        });
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvMembersList.setLayoutManager(linearLayoutManager);
        adapter = new GroupMembersSelectionRecyclerAdapter();
        adapter.setCameToAddMemberForGroupContact(isToAddMemberForGroupContact);
        adapter.setMultiSelectionEnabled(isMultiSelectionMode());

        // Reacts to full data changes only. The empty view is hidden first and shown again only
        // when there are no rows; with text in the search box it uses the no-result image and
        // message instead of the no-data ones.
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
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // In the group-contact flow a tap creates the contact right away. Otherwise the selection
        // has changed, so the button and the chips are recalculated from the adapter.
        adapter.setAdapterListener((position, member) -> {
            if (isToAddMemberForGroupContact) {
                onMemberPickedForGroupContact(member);
                return;
            }
            checkAndUpdateActionButtonEnablity();
            updateSelectedMembersTagsList();
        });
        rvMembersList.setAdapter(adapter);
    }

    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(item -> {
            // Removing a chip deselects that member in the list by id, then the button and the
            // chips are rebuilt from the adapter's selection.
            adapter.removeSelectedMemberByMemberId(item.getId());
            checkAndUpdateActionButtonEnablity();
            updateSelectedMembersTagsList();
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
        // Runs once at setup to hide the strip; adapter already exists because setupAdapter runs
        // before this method.
        updateSelectedMembersTagsList();
    }

    /**
     * Rebuilds the whole chip list from the adapter's current selection. It stays hidden in single
     * selection mode or when nothing is selected; each chip holds the member id, which chip
     * removal uses to find the member again.
     */
    private void updateSelectedMembersTagsList() {
        rvSelectedFilters.setVisibility(View.GONE);
        if (adapter == null || !isMultiSelectionMode() || adapter.getSelectedMembersList().size() == 0) {
            return;
        }
        List<FilterItem> filterItems = new ArrayList<>();
        for (Member member : adapter.getSelectedMembersList()) {
            filterItems.add(new FilterItem("MembersTags", member.Idenedi, member.getProfile().getFullName()));
        }
        rvSelectedFilters.setVisibility(View.VISIBLE);
        selectedFiltersChipsAdapter.setRefreshList(filterItems);
    }

    private void checkAndUpdateActionButtonEnablity() {
        // Resets to the disabled gray state first and then enables it with the green background
        // only when at least one member is selected.
        btnAddMember.setEnabled(false);
        btnAddMember.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (adapter.getSelectedMembersList().size() > 0) {
            btnAddMember.setAlpha(1f);
            btnAddMember.setEnabled(true);
            btnAddMember.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    private void fetchChildAccounts() {
        // Each call makes a new LiveData and observer; the callback stops the spinner and reports
        // any error.
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<ArrayList<Member>> liveData = new MutableLiveData<>();
        MembersManager.getInstance().getChildAccountsAsMembers(liveData, (code, error, response) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                ca.showError(error);
            }
            // No child accounts leaves the LiveData untouched, so the empty view is refreshed here.
            adapter.notifyDataSetChanged();
        });
        // Every list the manager publishes replaces the adapter's rows as a whole.
        liveData.observe(this, members -> adapter.setRefreshList(members));
    }

    /**
     * A fresh start resets paging: skip goes to 0, the refresh spinner shows, empty search becomes
     * "*all*" and the adapter's search value is cleared. A scroll load shows the bottom progress
     * and disables swipe refresh until the reply. When offline, the method only refreshes the
     * empty state.
     */
    private void fetchGroupMembersFromServer(boolean isFreshStart) {
        if (!isNetworkConnected) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (isFreshStart) {
            isLoadingMore = false;
        }
        // Every request that is not a scroll load lets paging run again.
        if (!isLoadingMore) {
            shouldLoadMore = true;
        } else {
            pbLoadMore.setVisibility(View.VISIBLE);
        }
        if (isFreshStart) {
            mSwipeRefreshLayout.setRefreshing(true);
            skip = 0;
            if (CommonObjects.testEmpty(searchValue)) {
                searchValue = "*all*";
            }
            // Cleared here; the observer sets it again for a real search once the page arrives.
            adapter.setSearchValue("");
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
        // Requests entries of type "Member" in listGroupId from skip, top at a time. The page
        // itself reaches the UI through the LiveData; this callback only restores the loading UI
        // and handles errors.
        GroupsManager.getInstance().getGroupMembersByType(listGroupId, searchValue, "Member", skip, top, membersBeanMutableLiveData, (code, error, bean) -> {
            mSwipeRefreshLayout.setEnabled(true);
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                if (isLoadingMore) {
                    isLoadingMore = false;
                    // Undoes the advance made in onLoadMore so a retry asks for the same page;
                    // Math.max keeps skip at 0 or above.
                    skip = Math.max(0, skip - top);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void observeGroupMembersList() {
        membersBeanMutableLiveData.observe(this, membersBean -> {
            ArrayList<Member> membersList = new ArrayList<>();
            // A null bean or member list counts as an empty page.
            if (membersBean != null && membersBean.memberList != null) {
                membersList = membersBean.memberList;
            }
            // "*all*" is not passed to the adapter as a search value, so the adapter gets no
            // search text when the whole list was requested.
            if (!searchValue.equals("*all*")) {
                adapter.setSearchValue(searchValue);
            }
            // Scroll loads append; an empty appended page turns paging off. Any other reply
            // replaces the list.
            if (isLoadingMore) {
                adapter.loadMoreList(membersList);
                if (membersList.size() == 0) {
                    shouldLoadMore = false;
                }
            } else {
                adapter.setRefreshList(membersList);
            }
            setupLoadMore();
        });
    }

    /**
     * Adds the tapped member as a "Member" contact record of the group, the same way the other
     * add-contact screens create records.
     */
    private void onMemberPickedForGroupContact(Member member) {
        // Compares by member id with the ids passed in the intent.
        if (alreadySelectedMembers != null && alreadySelectedMembers.contains(member.Idenedi)) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                    "This member is already a contact.", ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }
        // visibleToList always holds the id from the group settings, and it is built before
        // groupId may switch. Only in the sub group flow does the groupId passed on become the sub
        // group's id.
        String groupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        ArrayList<String> visibleToList = new ArrayList<>();
        visibleToList.add(groupId);
        if (isCameFromSubGroup && groupObject != null) {
            groupId = groupObject.getIdenedi();
        }
        showProgress();
        UserRecordsAndCardsManager.getInstance().createUserRecordApi(IdenediEnums.CONTACT_TYPE_MEMBER,
                member.getProfile().getFullName(), member.Idenedi, visibleToList, groupId, (statusCode, error, responseBean) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        Intent intent = new Intent();
                        // Tells the caller that a record was created.
                        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED, true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private void callAddMembersToGroupApi(String groupId, boolean isForSubGroup) {
        // A copy taken before the request, so the posted event lists exactly the members whose ids
        // were sent, even if the selection changes meanwhile.
        ArrayList<Member> selectedMembers = new ArrayList<>(adapter.getSelectedMembersList());
        ArrayList<String> ids = new ArrayList<>();
        for (Member member : selectedMembers) {
            ids.add(member.Idenedi);
        }
        showProgress();
        GroupsManager.getInstance().addGroupMembersToGroup(groupId, ids, (code, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(IdenediEnums.KEY_EXTRA_ADDED_MEMBERS, selectedMembers);
                // Lets subscribers tell additions to a sub group apart from additions to the
                // current group.
                bundle.putBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, isForSubGroup);
                AnonymousTypeEvent event = new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.MEMBER_ADDED_TO_GROUP);
                event.setEventData(bundle);
                BusProvider.bus().post(event);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick({R.id.ibClear, R.id.btnNewConversation})
    protected void onClickListener(final View v) {
        int id = v.getId();
        if (id == R.id.ibClear) {
            // Clearing the text fires onTextChanged, which reloads or filters the list again.
            if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                etSearch.setText("");
            }
        } else if (id == R.id.btnNewConversation) {
            // Guards the button even when it is enabled; nothing happens without a selection.
            if (adapter.getSelectedMembersList().size() == 0) {
                return;
            }
            if (isToPickMemberForProductOwner) {
                Intent intent = new Intent();
                // Only the first selected member is returned; this mode uses single selection.
                intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_OBJECT, adapter.getSelectedMembersList().get(0));
                setResult(RESULT_OK, intent);
                finish();
            } else if (isCameToAddChildAccount) {
                callAddMembersToGroupApi(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, false);
            } else if (isCameFromSubGroup && !CommonObjects.testEmpty(subGroupId)) {
                callAddMembersToGroupApi(subGroupId, true);
            } else {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_ADDED_MEMBERS, adapter.getSelectedMembersList());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
