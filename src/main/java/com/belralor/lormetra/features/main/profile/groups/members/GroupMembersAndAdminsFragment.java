/*
 * Shows a paged, searchable list of a group's members, admins or sub-groups, and lets admins
 * change roles, titles and membership from a bottom sheet. Setup starts in onActivityCreated:
 * arguments or setters fill memType, groupObject and the flags, then initObjects either shows a
 * locked summary or wires search, pull-to-refresh, the adapter and the chips before making the
 * first request. Member pages come from GroupsManager through a MutableLiveData observed on the
 * activity, and skip, top, isLoadingMore, shouldLoadMore and searchValue are shared by the search
 * watcher, the refresh listener and the scroll listener. After a role, title or removal call
 * succeeds, the fragment updates its own adapter and posts an Otto event that the other tab's
 * instance of this fragment applies to its list.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.IssueContractActivity;
import com.belralor.lormetra.features.others.EditSingleFieldDialogFragment;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.GroupMembersActionsFromAdminsTabEvent;
import com.belralor.lormetra.features.others.busevents.GroupMembersActionsFromMembersTabEvent;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupMembersAndAdminsFragment extends BaseMainFragment {

    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;
    @BindView(R.id.btnNewConversation)
    Button btnNewConversation;
    @BindView(R.id.searchView)
    View searchView;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.flAddMemberBtnCont)
    FrameLayout flAddMemberBtnCont;

    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    private GroupMembersListRecyclerAdapter adapter;
    @BindView(R.id.rvMembersList)
    RecyclerView rvMembersList;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    /**
     * Helper taken from the host activity in onActivityCreated; initViews and every later step
     * read resources through it, so it must be set first.
     */
    private CommonActions ca;
    /**
     * True while a next page is being requested; it blocks pull-to-refresh and further load-more
     * calls, and is cleared again by setupLoadMore once a result arrives.
     */
    private boolean isLoadingMore;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Offset of the next page sent to the server; it moves in steps of top, for example 0, 20, 40,
     * and is reset to 0 on every fresh start.
     */
    private int skip = 0;
    private final int top = 20;
    /**
     * Becomes false when a load-more page comes back empty, which stops further paging until the
     * next fetch that is not a load-more sets it true again.
     */
    private boolean shouldLoadMore;
    /**
     * Current search text; an empty value is replaced by "*all*" just before a fresh request, and
     * that marker is never passed to the adapter as a highlight.
     */
    private String searchValue = "";
    /**
     * Compared without regard to case: "admin" turns on the admins tab and "Subgroup" switches to
     * local sub-group loading and filtering, while other values go straight to
     * getGroupMembersByType.
     */
    private String memType;
    private Member groupObject;
    /**
     * Set only through its setter; when present, tapping a member opens contract issuance instead
     * of member details.
     */
    private ContractTemplate contractTemplate;
    /**
     * Derived from memType in initObjects; it decides which total count the adapter gets, how role
     * changes update rows and which bus events this instance reacts to.
     */
    private boolean isAdminsTab;
    /**
     * True when the list belongs to a sub-group; it changes the options sheet wording, shows the
     * add button on the members tab and lets sub-group events through the handlers.
     */
    private boolean isForSubGroups;
    private TechnadoptTopicModel productObject;
    /**
     * When present, tapping a row stores the chosen member in this slide and saves it instead of
     * opening member details.
     */
    TechnadoptTopicSlideModel technadoptTopicSlideModel;


    /**
     * These setters are an alternative to fragment arguments; when an arguments bundle exists,
     * onActivityCreated overwrites memType, groupObject and isForSubGroups with its values, even
     * with null or false if a key is missing.
     */
    public void setMemType(String memType) {
        this.memType = memType;
    }

    public void setForSubGroups(boolean forSubGroups) {
        isForSubGroups = forSubGroups;
    }

    public void setGroupObject(Member groupObject) {
        this.groupObject = groupObject;
    }

    public void setContractTemplate(ContractTemplate contractTemplate) {
        this.contractTemplate = contractTemplate;
    }

    /**
     * The order matters here: ca must be set before initViews uses it, and the arguments must be
     * read before initObjects decides which mode to use.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.ca = mBaseActivity.ca;
        if (getArguments() != null) {
            this.memType = getArguments().getString("memType");
            this.groupObject = getArguments().getParcelable(IdenediEnums.KEY_GROUP_OBJECT);
            this.productObject = getArguments().getParcelable(IdenediEnums.KEY_PRODUCT_OBJECT);
            this.technadoptTopicSlideModel = (TechnadoptTopicSlideModel) getArguments().getSerializable("technadoptTopicSlideModel");
            this.isForSubGroups = getArguments().getBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP);
        }
        initViews();
        initObjects();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_group_members_admins;
    }

    /**
     * Shows a loading message in the empty view while the first request runs, and keeps the action
     * button disabled until at least one member is selected.
     */
    private void initViews() {
        flFilterView.setVisibility(View.GONE);
        this.tvEmptyMsg.setText(ca.getResourceString(R.string.banner_desc_group_members_are_loading));
        mBaseActivity.setupKeyboardHideListener(llParent);
        btnNewConversation.setEnabled(false);
    }

    private void initObjects() {
        // Only an exact case-insensitive "admin" marks the admins tab; any other value leaves it
        // false.
        if (!CommonObjects.testEmpty(memType) && memType.equalsIgnoreCase("admin")) {
            this.isAdminsTab = true;
        }
        // The member list is locked when this is not the admins tab, the user is not an admin and
        // the group's visibility setting equals "AdminOnly"; then only a summary is shown and no
        // list request is made.
        if (!isAdminsTab && !GroupsManager.getInstance().isLoggedInUserIsAdmin() && GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.MemberListVisibility.equals("AdminOnly")) {
            this.searchView.setVisibility(View.GONE);
            this.llEmptyView.setVisibility(View.VISIBLE);
            this.tvEmptyMsg.setTextColor(ca.getResourceColor(R.color.black));
            this.tvEmptyMsg.setTextSize(18);
            this.tvEmptyDesc.setVisibility(View.VISIBLE);
            this.tvEmptyMsg.setVisibility(View.VISIBLE);
            this.tvEmptyDesc.setTextColor(ca.getResourceColor(R.color.gray));
            this.tvEmptyDesc.setTextSize(14);
            // The count comes as text from the group summary; for example "12" gives "This Group
            // has 12 members".
            String group_members_count = String.format("This Group has %s members", GroupsManager.getInstance().getLormetraGroupObject().GroupSummary.getNumberOfMembers());
            this.tvEmptyMsg.setText("Group Members");
            this.tvEmptyDesc.setText(group_members_count);
            this.ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_group));
        } else {
            // setupAdapter must run before setupSelectedFiltersAdapter, because
            // updateSelectedMembersTagsList reads the adapter, and before any fetch, because
            // results are handed to the adapter.
            setupSearchView();
            setupRefreshLayout();
            setupAdapter();
            setupSelectedFiltersAdapter();

            checkFabPlusButtonVisibility();

            // Sub-groups arrive in one call and are filtered on the device, while members and
            // admins are paged from the server.
            if (memType.equalsIgnoreCase("Subgroup")) {
                callGetSubGroupsApi();
            } else {
                fetchGroupMembersFromServer(true);
            }
        }
    }


    /**
     * The callback only stops the spinner and reports errors; the list itself arrives through the
     * LiveData observer, which is tied to the activity's lifecycle and replaces the adapter
     * contents on each call.
     */
    private void callGetSubGroupsApi() {
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<ArrayList<Member>> apiResult = new MutableLiveData<>();
        GroupsManager.getInstance().getSubGroupsByParentGroupId(this.groupObject.Idenedi, true, apiResult, (responseCode, error, response) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                ca.showError(error);
            }
        });
        apiResult.observe(mBaseActivity, members -> adapter.setRefreshList(members));
    }

    /**
     * Hides the add button first, so repeated calls after a search is cleared leave it visible
     * only for a sub-group list on the non-admin tab.
     */
    private void checkFabPlusButtonVisibility(){
        flAddMemberBtnCont.setVisibility(View.GONE);

        if (this.isForSubGroups && !this.isAdminsTab) {
            flAddMemberBtnCont.setVisibility(View.VISIBLE);

        }
    }

    private void setupSearchView() {
        etSearch.setHint(ca.getResourceString(R.string.hint_search));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every change of the search text; when offline the change is ignored and
            // searchValue keeps its old value.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isNetworkConnected()) return;
                searchValue = s.toString();

                // Clearing the search shows the list again, restores the add button and reloads
                // either the local sub-group filter or the first server page.
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    rvMembersList.setVisibility(View.VISIBLE);
                    checkFabPlusButtonVisibility();
                    if (memType.equalsIgnoreCase("Subgroup")) {
                        adapter.setSearchValue(searchValue);
                        adapter.getFilter().filter(searchValue);
                    } else {
                        fetchGroupMembersFromServer(true);
                    }
                } else {
                    // While searching, the add button is hidden and requests under tag 50 are
                    // cancelled before the new search is sent.
                    ibClear.setVisibility(View.VISIBLE);
                    flAddMemberBtnCont.setVisibility(View.GONE);
                    NetworkManager.getInstance().cancelRequestByTag(50);
                    if (memType.equalsIgnoreCase("Subgroup")) {
                        adapter.setSearchValue(searchValue);
                        adapter.getFilter().filter(searchValue);
                    } else {
                        fetchGroupMembersFromServer(true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A pull is refused while a page is loading so that a refresh does not run alongside a
     * load-more call that shares skip.
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isNetworkConnected() || isLoadingMore) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (memType.equalsIgnoreCase("Subgroup")) {
                callGetSubGroupsApi();
            } else {
                fetchGroupMembersFromServer(true);
            }

        });
    }

    /**
     * Called from the fetch observer after each delivered result, so resetting isLoadingMore here
     * is what ends a load-more cycle; in sub-group mode no fetch runs, so this listener is never
     * attached.
     */
    private void setupLoadMore() {
        isLoadingMore = false;
        rvMembersList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Any one of offline, refresh in progress, a page already loading or no more pages
                // stops the request before skip changes.
                if (!isNetworkConnected() || mSwipeRefreshLayout.isRefreshing() || isLoadingMore || !shouldLoadMore)
                    return;
                isLoadingMore = true;
                // Moves the offset one page ahead, for example from 20 to 40; a failed request
                // later moves it back by the same amount.
                skip = skip + top;
                if (!memType.equalsIgnoreCase("Subgroup")) {
                    fetchGroupMembersFromServer(false);
                }

            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    /**
     * Builds the adapter and its settings before it is attached, so the first rows are drawn with
     * the right tab, role and mode flags.
     */
    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        rvMembersList.setLayoutManager(linearLayoutManager);

        adapter = new GroupMembersListRecyclerAdapter();
        // The member total is parsed from text while the admin total is already an int; on the
        // admins tab the admin total replaces it, for example 3 instead of 120.
        int totalRecords = Integer.parseInt(GroupsManager.getInstance().getLormetraGroupObject().GroupSummary.getNumberOfMembers());
        if (isAdminsTab) {
            totalRecords = GroupsManager.getInstance().getLormetraGroupObject().GroupSummary.getNumberOfAdmins();
        }

        adapter.setTotalRecordsCount(totalRecords);
        adapter.setCameAsAdmin(GroupsManager.getInstance().isLoggedInUserIsAdmin());
        adapter.setCameFromSubGroup(this.isForSubGroups);
        adapter.setAdminTab(isAdminsTab);
        adapter.setCameFromIssueContract(this.contractTemplate != null);

        if (this.technadoptTopicSlideModel != null) {
            adapter.setCameFromOwnerScreen(true);
        }

        // Every full data change hides the empty view first, then shows it again only when the
        // adapter is empty, with a search icon and no-result text when searchValue is not empty.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });


        adapter.setAdapterListener(new GroupMembersListRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int pos, Member viewModel) {

                // Member rows without a slide first clear the search, then open contract issuance
                // when a template was given, or member details otherwise; sub-group rows with no
                // slide do nothing here.
                if (!memType.equalsIgnoreCase("Subgroup") && technadoptTopicSlideModel == null) {
                    etSearch.setText("");
                    if (contractTemplate != null) {
                        Intent intent = new Intent(mBaseActivity.getApplicationContext(), IssueContractActivity.class);
                        intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_DATA, viewModel);
                        intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                        // Started on the activity rather than this fragment, so the result for
                        // request 1169 goes to the activity's own result handler.
                        mBaseActivity.startActivityForResult(intent, 1169);
                    } else {
                        MembersManager.getInstance().openGroupMemberDetails(mBaseActivity, viewModel, groupObject.Idenedi, isForSubGroups);
                    }

                } else {

                    // Stores the chosen member as JSON such as {"Idenedi":"abc"} in the slide,
                    // removes any double quotes from the slide id so "\"42\"" becomes 42, then
                    // saves the slide.
                    if (technadoptTopicSlideModel != null) {
                        Map<String, String> obj = new HashMap<>();
                        obj.put("Idenedi", viewModel.getIdenedi());
                        Gson gson = new Gson();
                        String json = gson.toJson(obj);
                        technadoptTopicSlideModel.setSlideContentJson(json);
                        String slideId = technadoptTopicSlideModel.getSlideId().replace("\"", "");
                        technadoptTopicSlideModel.setSlideId(slideId);

                        showProgress();
                        ProductsManager.getInstance().addEditTopicSlide(technadoptTopicSlideModel, (responseCode, error, response) -> {
                            hideProgress();
                            if (error != null) {
                                showError(error);
                            } else {
                                // On success the id returned by the server is stored in the slide,
                                // a refresh event is posted on the greenrobot EventBus, not the
                                // Otto bus used below, and the host activity closes.
                                technadoptTopicSlideModel.setSlideId(response.responseString);
                                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null, -1, "refreshEvent"));
                                mBaseActivity.finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onRowActionClicked(Member member, UserRecord viewModel) {

                // The chat is tied to the group held by GroupsManager, not to groupObject passed
                // to this fragment.
                ChatManager.getInstance().initiateChatWithIdenediUser(mBaseActivity, member, GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
            }

            @Override
            public void onMoreOptionsClicked(Member viewModel) {
                showOptionsSheet(viewModel);
            }
        });
        rvMembersList.setAdapter(adapter);
    }

    /**
     * Builds up to three options for one member. An admin viewing their own admin row in a main
     * group gets no role toggle and no remove option; a sub-group list drops the edit option and
     * uses contributor wording; a child account gets no role toggle.
     */
    private void showOptionsSheet(Member memberObject) {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> dynamicBottomSheetMenuItemArrayList = new ArrayList<>();

        // Created with an empty label because the wording depends on the member's status and on
        // the sub-group flag, and is filled in below.
        AppManager.DynamicBottomSheetMenuItem miAdminOptions = new AppManager.DynamicBottomSheetMenuItem("", AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "makeRemoveAdmin");
        AppManager.DynamicBottomSheetMenuItem miEdit = new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_edit_title), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "editTitle");
        AppManager.DynamicBottomSheetMenuItem miRemove = new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_remove_member), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "removeMember");

        boolean isRemove = false;
        String actionString = ca.getResourceString(R.string.bottom_sheet_btn_make);
        if (memberObject.GroupMembershipStatus.equalsIgnoreCase("admin")) {
            isRemove = true;
            actionString = ca.getResourceString(R.string.bottom_sheet_btn_remove);
        }
        String strName = ca.getResourceString(R.string.bottom_sheet_btn_make_remove_admin);
        if (this.isForSubGroups) {
            strName = ca.getResourceString(R.string.bottom_sheet_btn_make_remove_contributor);
            miEdit = null;
        }
        // The label is a format string whose %s takes the make or remove word, chosen from whether
        // the member is already an admin.
        miAdminOptions.setOptionName(String.format(strName, actionString));

        if (isRemove && memberObject.Idenedi.equalsIgnoreCase(UserConfig.getInstance().getIdentity()) && !this.isForSubGroups) {
            miAdminOptions = null;
            miRemove = null;
        }
        if (memberObject.getProfile().IsChildAccount) {
            miAdminOptions = null;
        }

        if (miAdminOptions != null) {
            dynamicBottomSheetMenuItemArrayList.add(miAdminOptions);
        }
        if (miEdit != null) {
            dynamicBottomSheetMenuItemArrayList.add(miEdit);
        }
        if (miRemove != null) {
            dynamicBottomSheetMenuItemArrayList.add(miRemove);
        }

        // Copied into an effectively final local because the menu callback lambda cannot read the
        // reassigned isRemove.
        boolean isFinalRemove = isRemove;
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(mBaseActivity, dynamicBottomSheetMenuItemArrayList, menuItem -> {
            switch (menuItem.getTag()) {
                case "removeMember":
                    callRemoveMemberApi(memberObject);
                    break;
                case "makeRemoveAdmin":
                    if (isFinalRemove) {
                        callMakeRemoveAdminApi(true, memberObject);
                    } else {
                        // An inactive member cannot be made admin: an error dialog is shown and no
                        // request is sent.
                        if (memberObject.GroupMembershipStatus.equalsIgnoreCase("InActive")) {
                            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_make_admin_unsuccessful), ca.getResourceString(R.string.dialog_msg_cant_make_admin_active_member),
                                    ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                            return;
                        }
                        callMakeRemoveAdminApi(false, memberObject);
                    }
                    break;
                case "editTitle":
                    // Opens a single-field editor prefilled with the current title and capped at
                    // GROUP_MEMBER_TITLE_LIMIT characters; the dialog is closed only after the
                    // server accepts the new title.
                    EditSingleFieldDialogFragment fragment = EditSingleFieldDialogFragment.newInstance(mBaseActivity, memberObject.getTitleInGroup(), "Edit Title", "", "Title", ca.getResourceString(R.string.dialog_btn_positive_save), 0, GroupsManager.GROUP_MEMBER_TITLE_LIMIT);
                    fragment.setEditFieldListener((editedString, dialogFragment) -> {
                        callEditMemberTitleApi(memberObject, editedString, dialogFragment);
                    });
                    fragment.show(getChildFragmentManager(), "");
                    break;
            }
        });
    }


    /**
     * Closing a chip removes that member from the adapter's selection by id and then rechecks
     * whether the action button may be enabled.
     */
    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(new SelectedFiltersChipsAdapter.AdapterListener() {
            @Override
            public void onCloseButtonCLikedAction(FilterItem filterItem) {
                adapter.removeSelectedMemberByMemberId(filterItem.getId());
                checkAndUpdateActionButtonEnablity();
            }
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
        updateSelectedMembersTagsList();
    }

    /**
     * Turns each selected member into a chip labelled with the full name; the row stays hidden
     * when there is no adapter or no selection list, and is shown even when the list is empty.
     */
    private void updateSelectedMembersTagsList() {
        rvSelectedFilters.setVisibility(View.GONE);
        if (adapter != null && adapter.getSelectedMembersList() != null) {
            List<FilterItem> members = new ArrayList<>();
            for (Member itemObject : adapter.getSelectedMembersList()) {
                members.add(new FilterItem("MembersTags", itemObject.Idenedi, itemObject.getProfile().getFullName()));
            }
            rvSelectedFilters.setVisibility(View.VISIBLE);
            selectedFiltersChipsAdapter.setRefreshList(members);
        }
    }

    /**
     * Starts from the disabled grey state and switches to the enabled green state only when at
     * least one member is selected.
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

    /**
     * On success the member's status is changed locally instead of reloading; the admins tab drops
     * the row, other tabs add or update it, and then an event tells the other tab to do the same.
     */
    private void callMakeRemoveAdminApi(boolean isRemove, Member memberObject) {
        showProgress();
        GroupsManager.getInstance().makeAndRemoveAdminFromGroup(groupObject.Idenedi, memberObject.Idenedi, isRemove, (responseCode, error, response) -> {
            hideProgress();
            if (error != null) {
                mBaseActivity.showError(error);
            } else {
                if (isRemove) {
                    memberObject.GroupMembershipStatus = "Member";
                } else {
                    memberObject.GroupMembershipStatus = "Admin";
                }

                if (isAdminsTab) {
                    adapter.removeMemberById(memberObject.Idenedi);
                } else {
                    adapter.addOrUpdateObjectByData(memberObject);
                }

                if (isAdminsTab) {
                    BusProvider.bus().post(new GroupMembersActionsFromAdminsTabEvent(memberObject, isRemove ? GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_ADMIN : GroupMembersActionsFromAdminsTabEvent.ActionType.ADD_AS_ADMIN, isForSubGroups));
                } else {
                    // The members-tab event reuses the admins-tab ActionType values, which is why
                    // both handlers below switch on the same constants.
                    BusProvider.bus().post(new GroupMembersActionsFromMembersTabEvent(memberObject, isRemove ? GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_ADMIN : GroupMembersActionsFromAdminsTabEvent.ActionType.ADD_AS_ADMIN, isForSubGroups));
                }
            }
        });
    }


    /**
     * After the server removes the member, the row is dropped here and the other tab is told
     * through the bus to drop it as well.
     */
    private void callRemoveMemberApi(Member memberObject) {
        showProgress();
        GroupsManager.getInstance().removeMemberFromGroup(groupObject.Idenedi, memberObject.Idenedi, true, (responseCode, error, response) -> {
            hideProgress();
            if (error != null) {
                mBaseActivity.showError(error);
            } else {
                adapter.removeMemberById(memberObject.Idenedi);
                if (isAdminsTab) {
                    BusProvider.bus().post(new GroupMembersActionsFromAdminsTabEvent(memberObject, GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_FROM_GROUP, isForSubGroups));
                } else {
                    BusProvider.bus().post(new GroupMembersActionsFromMembersTabEvent(memberObject, GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_FROM_GROUP, isForSubGroups));
                }
            }
        });
    }

    /**
     * The dialog is passed in so it can be dismissed only on success; on error it stays open with
     * the typed title.
     */
    private void callEditMemberTitleApi(Member memberObject, String editedTitle, Dialog dialogView) {
        showProgress();
        GroupsManager.getInstance().updateMemberTitleInGroup(groupObject.Idenedi, memberObject.Idenedi, editedTitle, (responseCode, error, response) -> {
            hideProgress();
            if (error != null) {
                mBaseActivity.showError(error);
            } else {
                dialogView.dismiss();
                memberObject.TitleInGroup = editedTitle;
                adapter.updateObjectByData(memberObject);

                if (isAdminsTab) {
                    BusProvider.bus().post(new GroupMembersActionsFromAdminsTabEvent(memberObject, GroupMembersActionsFromAdminsTabEvent.ActionType.EDIT_TITLE, isForSubGroups));
                } else {
                    BusProvider.bus().post(new GroupMembersActionsFromMembersTabEvent(memberObject, GroupMembersActionsFromAdminsTabEvent.ActionType.EDIT_TITLE, isForSubGroups));
                }
            }
        });
    }

    /**
     * Fresh starts reset paging and replace the list; otherwise the next page is appended. When
     * offline, it only notifies the adapter so the empty-state observer runs again.
     */
    private void fetchGroupMembersFromServer(boolean isFreshStart) {

        if (!isNetworkConnected()) {
            adapter.notifyDataSetChanged();
            return;
        }

        // A request that is not a load-more turns paging back on; a load-more request shows the
        // footer spinner instead.
        if (!isLoadingMore) {
            shouldLoadMore = true;
        } else {
            pbLoadMore.setVisibility(View.VISIBLE);
        }

        // A fresh start resets skip to 0, sends "*all*" when the search is empty and clears the
        // adapter's highlight, while a page load disables pull-to-refresh until it ends.
        if (isFreshStart) {
            mSwipeRefreshLayout.setRefreshing(true);
            skip = 0;
            if (CommonObjects.testEmpty(searchValue))
                searchValue = "*all*";
            adapter.setSearchValue("");
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        MutableLiveData<MembersBean> apiResult = new MutableLiveData<>();
        // The callback restores the refresh and spinner state for success and failure alike; page
        // data arrives only through apiResult.
        GroupsManager.getInstance().getGroupMembersByType(groupObject.Idenedi, searchValue, this.memType, skip, top, apiResult, (responseCode, error, response) -> {
            mSwipeRefreshLayout.setEnabled(true);
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                if (isLoadingMore) {
                    isLoadingMore = false;
                    // Rolls back the offset of a failed page, for example from 40 to 20, and never
                    // below 0, so the same page is asked for again.
                    skip = Math.max(0, skip - top);
                }
                adapter.notifyDataSetChanged();
            }
        });
        apiResult.observe(mBaseActivity, membersBean -> {

            ArrayList<Member> members = new ArrayList<>();
            if (membersBean != null && membersBean.memberList != null) {
                members = membersBean.memberList;
            }

            // The "*all*" marker means no search, so it is not passed to the adapter as text to
            // highlight.
            if (!searchValue.equals("*all*")) {
                adapter.setSearchValue(searchValue);
            }

            // A page requested by load-more is appended, and an empty page stops further paging;
            // every other result replaces the list.
            if (isLoadingMore && !isFreshStart) {
                adapter.loadMoreList(members);
                if (members.size() == 0) {
                    shouldLoadMore = false;
                }
            } else {
                adapter.setRefreshList(members);
            }
            setupLoadMore();
        });
    }

    /**
     * The add button opens member selection for this sub-group with its result sent to this
     * fragment; the clear button only empties a non-empty search box, which lets the search
     * watcher reload the list.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.ibClear, R.id.btnAddSubGroup})
    protected void onClickListener(final View v) {

        switch (v.getId()) {

            case R.id.btnAddSubGroup:
                Intent i = new Intent(mBaseActivity, GroupMembersSelectionListActivity.class);
                i.putExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_ID, groupObject.Idenedi);
                i.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, true);
                startActivityForResult(i, 1189);
                break;
            case R.id.ibClear:
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;
        }

    }


    /**
     * Resolves the member's preferred contact to a URI: a "tel" URI places a call after the
     * CALL_PHONE permission is granted, and any other URI opens with ACTION_VIEW.
     */
    public void onMemberPreferredClicked(UserRecord member) {
        Uri phoneNumberUri = IntentUtils.getActionUri(member);
        if (phoneNumberUri == null) return;
        AppLogger.INSTANCE.d("ActionUri", phoneNumberUri.toString());
        Intent intent = new Intent();
        if (phoneNumberUri.getScheme().equals("tel")) {
            intent.setAction(Intent.ACTION_CALL);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
        }
        intent.setData(phoneNumberUri);

        if (phoneNumberUri.getScheme().equals("tel")) {
            Dexter.withActivity(mBaseActivity).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    startActivity(intent);
                }

                @Override
                public void onPermissionDenied(final PermissionDeniedResponse response) {
                    // Only a permanent denial gets feedback, a dialog whose OK button opens this
                    // app's system settings; a plain denial does nothing.
                    if (response.isPermanentlyDenied()) {
                        new MaterialDialog.Builder(mBaseActivity).title(ca.getResourceString(R.string.permission_on_never_asked_checked_settings_dialog_title)).content(ca.getResourceString(R.string.call_permission_denied_feedback)).autoDismiss(true).positiveText(ca.getResourceString(R.string.dialog_btn_positive_ok)).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", mBaseActivity.getPackageName(), null));
                                startActivity(intent);
                            }
                        }).show();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    // The request continues straight away without showing any rationale to the
                    // user.
                    token.continuePermissionRequest();
                }
            }).check();
        } else {
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast(mBaseActivity, ca.getResourceString(R.string.error_intent_not_available));
            }
        }

    }


    /**
     * Only a non-admin tab acts on admins-tab events, and an instance for a main group ignores
     * events from a sub-group. Sub-group changes set RESULT_OK on the host activity so its caller
     * sees that something changed.
     */
    @Subscribe
    public void onGroupMemberActionsFromAdminsTabEvent(GroupMembersActionsFromAdminsTabEvent groupMembersActionsFromAdminsTabEvent) {
        if (groupMembersActionsFromAdminsTabEvent == null) return;
        if (!isForSubGroups && groupMembersActionsFromAdminsTabEvent.isFromSubGroup()) {
            return;
        }
        if (isAdminsTab) return;
        switch (groupMembersActionsFromAdminsTabEvent.getActionType()) {
            case REMOVE_FROM_GROUP:
                if (adapter != null)
                    adapter.removeMemberById(groupMembersActionsFromAdminsTabEvent.getMemberObject().Idenedi);

                if (isForSubGroups) {
                    mBaseActivity.setResult(Activity.RESULT_OK);
                }
                break;
            case REMOVE_ADMIN:
            case ADD_AS_ADMIN:
                if (adapter != null)
                    adapter.addOrUpdateObjectByData(groupMembersActionsFromAdminsTabEvent.getMemberObject());
                if (isForSubGroups) {
                    mBaseActivity.setResult(Activity.RESULT_OK);
                }
                break;
            case EDIT_TITLE:
                if (adapter != null)
                    adapter.updateObjectByData(groupMembersActionsFromAdminsTabEvent.getMemberObject());
                break;
        }
    }

    /**
     * Mirror of the handler above: only the admins tab acts. An admin removed on the members tab
     * leaves the admin list, and a new admin is added or updated there.
     */
    @Subscribe
    public void onGroupMemberActionsFromMembersTabEvent(GroupMembersActionsFromMembersTabEvent groupMembersActionsFromMembersTabEvent) {
        if (groupMembersActionsFromMembersTabEvent == null) return;

        if (!isForSubGroups && groupMembersActionsFromMembersTabEvent.isFromSubGroup()) {
            return;
        }

        if (!isAdminsTab) return;
        switch (groupMembersActionsFromMembersTabEvent.getActionType()) {
            case REMOVE_FROM_GROUP:
            case REMOVE_ADMIN:
                if (adapter != null)
                    adapter.removeMemberById(groupMembersActionsFromMembersTabEvent.getMemberObject().Idenedi);
                if (isForSubGroups) {
                    mBaseActivity.setResult(Activity.RESULT_OK);
                }
                break;
            case ADD_AS_ADMIN:
                if (adapter != null)
                    adapter.addOrUpdateObjectByData(groupMembersActionsFromMembersTabEvent.getMemberObject());
                if (isForSubGroups) {
                    mBaseActivity.setResult(Activity.RESULT_OK);
                }
                break;
            case EDIT_TITLE:
                if (adapter != null)
                    adapter.updateObjectByData(groupMembersActionsFromMembersTabEvent.getMemberObject());
                break;
        }
    }


    /**
     * Added members in the bundle are appended to the non-admin list; without them the search box
     * is cleared so the watcher can reload. A main-group instance returns early on sub-group
     * additions, which also skips RESULT_OK.
     */
    @Subscribe
    public void onAnonymousTypeEventEvent(AnonymousTypeEvent busEvent) {
        if (busEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.MEMBER_ADDED_TO_GROUP) {
            if (busEvent.getEventData() != null && busEvent.getEventData().containsKey(IdenediEnums.KEY_EXTRA_ADDED_MEMBERS)) {
                if (!isForSubGroups && busEvent.getEventData().getBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false))
                    return;
                if (!isAdminsTab) {
                    if (adapter != null)
                        adapter.loadMoreList(busEvent.getEventData().getParcelableArrayList(IdenediEnums.KEY_EXTRA_ADDED_MEMBERS));
                }
            } else {
                etSearch.setText("");

            }
            mBaseActivity.setResult(Activity.RESULT_OK);
        }
    }

}
