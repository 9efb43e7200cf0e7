/*
 * Shows the signed-in user's groups in a searchable, pull-to-refresh list and lets the user pick
 * one, search for groups to join, or create a new one. onCreate reads the saved selected group id
 * and the login and registration flags, then sets up the views, search, refresh and adapter. The
 * adapter starts from the GroupsManager cache, or from a server fetch when that cache is empty. A
 * fetch gets the user's group ids and keeps the parent ids, those without "_". It then downloads
 * their basic profiles in batches of 25 on a background thread, attaches sub-group ids to each
 * parent, stores the finished list in the GroupsManager cache and shows a copy of it. An adapter
 * data observer switches between the list, a no-groups screen and a no-result banner after every
 * change.
 */
package com.belralor.lormetra.features.stemexe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupSummary;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

public class ChooseGroupActivity extends BaseActivity {
    /**
     * Id of the group saved as selected in preferences; the adapter receives it, and tapping that
     * group does nothing.
     */
    String prefsStemeXeGroupId;

    @BindView(R.id.llContentView)
    View llContentView;

    @BindView(R.id.btnCreateAGroup)
    Button btnCreateAGroup;

    @BindView(R.id.btnJoinAnotherGroup)
    Button btnJoinAnotherGroup;

    @BindView(R.id.searchView)
    View searchView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rvGroupsList)
    RecyclerView rvGroupsList;

    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;

    @BindView(R.id.llChooseGroupEmptyView)
    View llChooseGroupEmptyView;

    @BindView(R.id.btnCreateGroup)
    Button btnEmptyCreateGroup;

    @BindView(R.id.btnSearchExistingGroup)
    Button btnEmptySearchExistingGroup;

    @BindView(R.id.btnEmptyAction)
    Button btnEmptyAction;

    @BindView(R.id.btnEmptyAction2)
    Button btnEmptyAction2;

    @BindView(R.id.llJoinAnotherGroup)
    LinearLayout llJoinAnotherGroup;


    //Toolbar views
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(com.lormetra.stemexe.R.id.etSearch)
    EditText etSearch;

    @BindView(com.lormetra.stemexe.R.id.ibClear)
    ImageButton ibClear;

    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    @BindView(com.lormetra.stemexe.R.id.tvEmptyDesc)
    TextView tvEmptyDesc;

    @BindView(com.lormetra.stemexe.R.id.flFilterView)
    FrameLayout flFilterView;

    @BindView(R.id.llParent)
    LinearLayout llParent;

    private LinearLayoutManager linearLayoutManager;
    private ChooseGroupRecyclerAdapter adapter;

    private int skip = 0;
    private int top = 20;
    private boolean isLoadingMore;
    private boolean shouldLoadMore;
    /**
     * Current search text; empty means no search, which the data observer uses to choose the
     * no-groups screen over the no-result banner.
     */
    private String searchValue = "";

    private boolean isCameFromLoginScreen, isCameFromRegistrationScreen;
    /**
     * Holds the latest fetch's ids, parent and sub-group alike; it is recreated on each fetch and
     * read later by extractSubGroupIdsOfParentGroupFromAllGroupIds.
     */
    MutableLiveData<ArrayList<String>> loggedInUserGroupsIdsMutableLiveData;

    /**
     * Sets only the login flag; the registration flag read in onCreate stays false unless the
     * caller adds that extra itself.
     */
    public static Intent callingIntent(Context context, boolean isCameFromLoginScreen) {
        Intent intent = new Intent(context, ChooseGroupActivity.class);
        intent.putExtra(IdenediEnums.KEY_CHOOSE_GROUP_IS_CAME_FROM_LOGIN, isCameFromLoginScreen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        changeStatusBarColor(true);

        // Read before setupAdapter, which hands this id to the adapter and compares taps against
        // it.
        prefsStemeXeGroupId = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_ID());

        // Both flags must be set before initViews, which picks the title and back-button
        // visibility from them.
        isCameFromLoginScreen = getIntent().getBooleanExtra(IdenediEnums.KEY_CHOOSE_GROUP_IS_CAME_FROM_LOGIN, false);
        isCameFromRegistrationScreen = getIntent().getBooleanExtra(IdenediEnums.KEY_CHOOSE_GROUP_IS_CAME_FROM_REGISTRATION, false);

        initViews();
        initObjects();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_choose_a_group;
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);

        String titleMessage = ca.getResourceString(R.string.title_group);

        // Arriving from login swaps the generic group title for the choose-a-group title.
        if (isCameFromLoginScreen) {
            titleMessage = ca.getResourceString(R.string.title_choose_a_group);
        }

        tvToolbarTitle.setText(titleMessage);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view ->
                onBackPressed()
        );

        // Coming from registration hides the back button, and onBackPressedSupport also swallows
        // the back action in that case.
        if (isCameFromRegistrationScreen) {
            ibToolbarBack.setVisibility(View.INVISIBLE);
        }

        // Loading banner text, shown until a data change sets a different message.
        String emptyMsg = ca.getResourceString(R.string.banner_desc_stemexe_groups_are_loading);

        tvEmptyMsg.setText(emptyMsg);

        setupKeyboardHideListener(llParent);
        // Filter, search and join row stay hidden until the data observer finds a non-empty list.
        flFilterView.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        llJoinAnotherGroup.setVisibility(View.GONE);
    }

    private void initObjects() {
        setupSearchView();
        setupRefreshLayout();
        setupAdapter();
    }

    private void setupSearchView() {
        String searchHint = ca.getResourceString(R.string.hint_search_groups);

        etSearch.setHint(searchHint);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Offline, typing is ignored: the clear button, searchValue and the filter all
                // keep their last state.
                if (!isNetworkConnected) {
                    return;
                }
                if (CommonObjects.testEmpty(charSequence.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
                // searchValue is updated before filtering because the data observer reads it when
                // the adapter's contents change.
                searchValue = charSequence.toString();

                adapter.setSearchValue(searchValue);
                adapter.getFilter().filter(searchValue);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    //SwipeToRefresh
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull only fetches when online and no load is running; otherwise the spinner is
            // stopped at once so it does not stay shown.
            if (isNetworkConnected && !isLoadingMore) {
                fetchGroupsFromServer(true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvGroupsList.setLayoutManager(linearLayoutManager);
        adapter = new ChooseGroupRecyclerAdapter();
        adapter.setForMyGroups(true);
        adapter.setPrefsStemeXeGroupId(prefsStemeXeGroupId);
        adapter.setCameFromLoginScreen(isCameFromLoginScreen);

        // onChanged runs on each whole-data change and picks one of three states: the list, the
        // no-groups screen, or the no-result banner.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Starts by assuming content is shown; the branches below hide it again where
                // needed.
                llContentView.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);
                llChooseGroupEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    // No items and no search text: the full-screen no-groups view, with its own
                    // create and search buttons, replaces the list.
                    if (CommonObjects.testEmpty(searchValue)) {
                        llContentView.setVisibility(View.GONE);
                        llChooseGroupEmptyView.setVisibility(View.VISIBLE);
                        llParent.setBackgroundColor(ca.getResourceColor(R.color.white));
                        // Creating groups is offered only in the StemeXe flavor to non-child
                        // accounts; the same test guards the other create buttons below.
                        if (!(AndroidApplication.Companion.isStemeXeAppFlavor() && !UserConfig.getInstance().isChildAccount())) {
                            btnEmptyCreateGroup.setVisibility(View.GONE);
                        }

                        // The empty-view buttons forward to btnJoinAnotherGroup and
                        // btnCreateAGroup through performClick, so onClickListener holds the
                        // single copy of the join and create logic.
                        btnEmptySearchExistingGroup.setOnClickListener(view -> {
                            btnJoinAnotherGroup.performClick();
                        });

                        btnEmptyCreateGroup.setOnClickListener(view -> {
                            btnCreateAGroup.performClick();
                        });
                        // Returning skips the banner setup below, which serves the case with
                        // search text.
                        return;
                    }

                    btnEmptyAction.setVisibility(View.GONE);
                    btnEmptyAction2.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    ivEmpty.setVisibility(View.VISIBLE);

                    // With search text, the banner says that nothing matched.
                    if (!CommonObjects.testEmpty(searchValue)) {
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                    } else {
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_stemexe_empty_groups_not_joined));
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_group));

                        searchView.setVisibility(View.GONE);
                        llJoinAnotherGroup.setVisibility(View.GONE);

                        btnEmptyAction.setVisibility(View.VISIBLE);
                        btnEmptyAction2.setVisibility(View.VISIBLE);

                        btnEmptyAction.setText(ca.getResourceString(R.string.btn_join_a_group));
                        btnEmptyAction2.setText(ca.getResourceString(R.string.btn_create_a_group));

                        if (!(AndroidApplication.Companion.isStemeXeAppFlavor() && !UserConfig.getInstance().isChildAccount())) {
                            btnEmptyAction2.setVisibility(View.GONE);
                        }

                        btnEmptyAction.setOnClickListener(view -> {
                            btnJoinAnotherGroup.performClick();
                        });

                        btnEmptyAction2.setOnClickListener(view -> {
                            btnCreateAGroup.performClick();
                        });
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // Non-empty list: the search and join row are shown, and the create button
                    // follows the same flavor and account rule.
                    llChooseGroupEmptyView.setVisibility(View.GONE);
                    llParent.setBackgroundColor(ca.getResourceColor(R.color.colorScreensBackground));
                    searchView.setVisibility(View.VISIBLE);
                    llJoinAnotherGroup.setVisibility(View.VISIBLE);

                    if ((AndroidApplication.Companion.isStemeXeAppFlavor() && !UserConfig.getInstance().isChildAccount())) {
                        btnCreateAGroup.setVisibility(View.VISIBLE);
                    } else {
                        btnCreateAGroup.setVisibility(View.GONE);
                    }

                }

            }
        });

        // Tap handler: hides the keyboard, ignores the already-selected group, and hands any other
        // group to GroupsManager.onChooseAGroup.
        adapter.setAdapterListener((position, item) -> {
            ca.hideKeyboard(this);

            if (item.Idenedi.equals(prefsStemeXeGroupId)) {
                return;
            }
            GroupsManager.getInstance().onChooseAGroup(item, this);
        });

        rvGroupsList.setAdapter(adapter);

        // The cache is used when it has entries; a null or empty cache triggers a server fetch
        // with the refresh spinner shown.
        if(GroupsManager.getInstance().getLoggedInUserCacheGroupsList() == null || GroupsManager.getInstance().getLoggedInUserCacheGroupsList().size()<=0) {
            fetchGroupsFromServer(true);
        } else {
            adapter.setRefreshList(getCacheGroupsList());
        }

    }

    /**
     * Returns a new list holding the cache's entries, so the adapter gets a separate list rather
     * than the cached list object.
     */
    private ArrayList<Member> getCacheGroupsList() {
        ArrayList<Member> list = new ArrayList<>();
        list.addAll(GroupsManager.getInstance().getLoggedInUserCacheGroupsList());
        return list;
    }

    /**
     * isRefreshLoading only decides whether the spinner is shown while fetching; both paths run
     * the same fetch.
     */
    private void fetchGroupsFromServer(boolean isRefreshLoading) {
        // Offline, a data-changed call makes the observer redraw the empty or list state from what
        // the adapter already holds.
        if (!isNetworkConnected) {
            adapter.notifyDataSetChanged();
            return;
        }

        if (isRefreshLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // A new LiveData is made for each fetch; the ids it receives are read again later to find
        // each parent's sub-groups.
        loggedInUserGroupsIdsMutableLiveData = new MutableLiveData<>();
        GroupsManager.getInstance().fetchGroupsByAppId(AndroidApplication.Companion.getFlavorAppId(), loggedInUserGroupsIdsMutableLiveData,
                (requestId, error, message) -> {
                    // On failure the spinner stops and the error is shown.
                    if (error != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ca.showError(error);
                    }
                });

        // Observed with this activity as owner, so updates arrive on the main thread and only
        // while the activity is active.
        loggedInUserGroupsIdsMutableLiveData.observe(this, response -> {
            if (response != null && response.size() > 0) {
                ArrayList<String> justGroupIdsSet = new ArrayList<>();

                // Sub-group ids contain "_"; only parent group ids are fetched
                for (String groupIdToCheck : response) {
                    if (!groupIdToCheck.contains("_")) {
                        justGroupIdsSet.add(groupIdToCheck);
                    }
                }

                fetchMembersFullDataFromServer(justGroupIdsSet);
            } else {
                // Null or empty ids stop the spinner and pass null to the adapter.
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setRefreshList(null);
            }
        });
    }

    /**
     * Splits a list into copied sublists of at most chunkSize items, in order. For example, 60
     * items with chunkSize 25 give sizes 25, 25 and 10, and an empty list gives no parts.
     * chunkSize must be positive, or the loop does not advance.
     */
    private <T> List<List<T>> chopped(List<T> list, final int chunkSize) {
        List<List<T>> parts = new ArrayList<List<T>>();
        final int listSize = list.size();

        for (int i = 0; i < listSize; i += chunkSize) {
            // Each part is copied into its own ArrayList instead of staying a subList view of the
            // source.
            parts.add(new ArrayList<T>(
                    list.subList(i, Math.min(listSize, i + chunkSize)))
            );
        }
        return parts;
    }

    /**
     * Downloads basic profiles for the given parent ids and builds one Member per id; an empty
     * list does nothing and leaves the spinner as it is.
     */
    private void fetchMembersFullDataFromServer(List<String> idsListToFetch) {
        ArrayList<Member> downloadedGroups = new ArrayList<>();
        if (idsListToFetch.size() > 0) {
            // Ids go to the server in comma-joined batches of at most 25.
            List<List<String>> batches = chopped(Collections.unmodifiableList(idsListToFetch), 25);
            final int totalDownloadCount = idsListToFetch.size();
            // A one-element array lets the lambdas below increment a count while the variable
            // itself stays effectively final.
            final int[] skippedCount = {0};

            // Requests are issued from a background thread, while results come back through
            // LiveData observed on the main thread.
            Thread downloadGroupMembersThread = new Thread(() -> {
                for (int i = 0; i < batches.size(); i++) {
                    List<String> batch = batches.get(i);
                    AppLogger.INSTANCE.e("fetchMembersFullDataFromServer", "BatchCount: " + batch.size());
                    String formattedIdsList = TextUtils.join(",", batch);

                    MutableLiveData<UsersBasicProfileResponseBean> basicUserProfileMutableLiveData = new MutableLiveData<>();
                    // The error handler posts its UI calls to the main thread, since this loop
                    // runs on the download thread.
                    MembersManager.getInstance().fetchMembersBasicInfoByIdSynchronize(formattedIdsList,
                            basicUserProfileMutableLiveData, (requestId, error, message) -> {
                                if (error != null) {
                                    AndroidOperation.runOnUiThread(() -> {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        ca.showError(error);
                                    });
                                }
                            });

                    // LiveData.observe must be called on the main thread, so each batch's observer
                    // is attached there.
                    AndroidOperation.runOnUiThread(() -> {
                        basicUserProfileMutableLiveData.observe(this, response -> {
                            if (response != null && response.getUserBeanArrayList() != null) {
                                ArrayList<UserBean> usersInfo = response.getUserBeanArrayList();
                                for (int s = 0; s < usersInfo.size(); s++) {
                                    UserBean userBean = usersInfo.get(s);
                                    if (userBean != null) {

                                        // Ids are matched to results by position: the s-th bean is
                                        // taken to belong to the s-th id of this batch, so the
                                        // response must be in request order.
                                        String currentId = batch.get(s);

                                        // The public group's bean is replaced by a new one with a
                                        // fixed display name, then gets the id like the others.
                                        if(currentId.equals(IdenediEnums.PUBLIC_GROUP_ID)) {
                                            userBean = new UserBean();
                                            userBean.FirstName = "All Acme Members";
                                        }

                                        userBean.UserIdenedi = currentId;
                                        Member memberToAdd = new Member(userBean);


                                        // Sub-groups are found in the fetch's full id list. For
                                        // example, ids g1, g1_a and g2 give g1 the sub-group list
                                        // [g1_a] and give g2 none. A GroupSummary is attached only
                                        // when there is at least one sub-group.
                                        ArrayList<String> subGroupsIds = extractSubGroupIdsOfParentGroupFromAllGroupIds(currentId);

                                        if(subGroupsIds.size()>0) {
                                            GroupSummary groupSummary = new GroupSummary();
                                            memberToAdd.GroupSummary = groupSummary;
                                            groupSummary.setSubGroupIds(subGroupsIds);
                                        }

                                        downloadedGroups.add(memberToAdd);
                                    } else {
                                        // A null entry is skipped and counted, so the total can
                                        // still be reached.
                                        skippedCount[0]++;
                                    }

                                }

                                // Batches finish in any order; the cache and adapter are updated
                                // only once every requested id has been added or skipped, using the shared
                                // downloadedGroups list.
                                if (downloadedGroups.size() + skippedCount[0] == totalDownloadCount) {
                                    // Example: 60 ids in batches of 25, 25 and 10 are published by
                                    // whichever observer brings added plus skipped up to 60,
                                    // whatever the batch order.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // The cache keeps downloadedGroups itself, and the adapter
                                    // gets a copy of it.
                                    GroupsManager.getInstance().setLoggedInUserCacheGroupsList(downloadedGroups);
                                    adapter.setRefreshList(getCacheGroupsList());
                                }

                            }

                        });
                    });
                }

            });
            downloadGroupMembersThread.start();

        }

    }

    /**
     * Returns every id from the latest fetch that contains the parent id followed by "_"; the
     * result is empty when the fetch holds no ids yet.
     */
    private ArrayList<String> extractSubGroupIdsOfParentGroupFromAllGroupIds(String parentGroupIdsenedi) {
        ArrayList<String> output = new ArrayList<>();
        if(loggedInUserGroupsIdsMutableLiveData != null && loggedInUserGroupsIdsMutableLiveData.getValue()!=null) {
            for (String groupIds : loggedInUserGroupsIdsMutableLiveData.getValue()) {
                if(groupIds.contains(parentGroupIdsenedi+"_")) {
                    output.add(groupIds);
                }
            }
        }

        return output;
    }

    @OnClick({R.id.ibClear, R.id.btnCreateAGroup, R.id.btnJoinAnotherGroup})
    protected void onClickListener(final View view) {
        switch (view.getId()) {
            case R.id.ibClear:
                // Clears only non-empty text; when online, the TextWatcher then resets searchValue
                // and the filter.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;

            case R.id.btnJoinAnotherGroup:
                Intent intentSearchGroups = new Intent(getApplicationContext(), SearchGroupsActivity.class);
                // The search screen receives the ids already in the adapter; on RESULT_OK,
                // onActivityResult reloads the list from the cache.
                intentSearchGroups.putStringArrayListExtra(IdenediEnums.KEY_EXTRA_JOINED_GROUP_IDS, adapter.getAllGroupIds());
                startActivityForResult(intentSearchGroups, IdenediEnums.REQ_SEARCH_GROUPS);
                break;

            case R.id.btnCreateAGroup:
                // Non-enterprise users who have already created a group get an upgrade dialog;
                // enterprise users, or users who have created none, go to the creation screen.
                if (!UserConfig.getInstance().isEnterpriseUser() && UserConfig.getInstance().getNumberOfGroupsCreated() > 0) {
                    ArrayList<Member> membersList = getCacheGroupsList();

                    // Defaults to 1 when none of the cached groups is one this user created.
                    long secondCount = 1;
                    if(membersList.size()>0) {
                        for(Member member : membersList) {
                            // Uses the member count of the first cached group, other than the
                            // public and private ones, whose summary says this user created it.
                            if(!member.Idenedi.equals(IdenediEnums.PUBLIC_GROUP_ID) && !member.Idenedi.equals(IdenediEnums.PRIVATE_GROUP_AND_CARD_ID) && member.GroupSummary!=null && member.GroupSummary.getCreatedBy().equals(UserConfig.getInstance().getIdentity())) {
                                secondCount = Long.valueOf(member.GroupSummary.getNumberOfMembers());
                                break;
                            }
                        }
                        // Example: an owned group with 3 members gives 5 - 3 = 2 in the plural
                        // message, and 4 members gives 1 and the singular message. With no owned
                        // group found, the count is 4.
                        long countDifference = 5 - secondCount;
                        String messageString = ca.getResourceString(R.string.dialog_msg_not_allowed_to_create_group_list);
                        String actualString = String.format(messageString, countDifference);
                        if(countDifference == 1) {
                            String messageStringSingle = ca.getResourceString(R.string.dialog_msg_not_allowed_to_create_group_list_single);
                            actualString = String.format(messageStringSingle, countDifference);
                        }
                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_upgrade_to_premium),
                                actualString, ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                    } else {
                        // With an empty cache, the profile-worded message is shown instead, with
                        // no count.
                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_upgrade_to_premium),
                                ca.getResourceString(R.string.dialog_msg_not_allowed_to_create_group_profile), ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                    }


                } else {
                    Intent intent = new Intent(getApplicationContext(), GroupSettingsAndCreationActivity.class);
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_TO_CREATE_GROUP, true);
                    startActivityForResult(intent, IdenediEnums.REQ_CREATE_GROUP_ACTIVITY);
                }
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result reloads the list from the cache; other request codes and
        // results change nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case IdenediEnums.REQ_SEARCH_GROUPS:
                    adapter.setRefreshList(getCacheGroupsList());
                    break;
            }
        }
    }
    /**
     * Otto subscriber: any posted FinishActivityEvent closes this screen.
     */
    @Subscribe
    public void onFinishActivityEvent(final FinishActivityEvent event) {
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // After registration the back action is swallowed, matching the hidden toolbar back
        // button, so this screen cannot be left by going back.
        if (isCameFromRegistrationScreen) {
            return;
        }
        super.onBackPressedSupport();
    }


}
