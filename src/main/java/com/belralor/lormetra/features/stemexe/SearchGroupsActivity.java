/*
 * Searches the server for groups page by page, hides the ones the user already belongs to, and
 * lets the user join one. Typing is debounced through a main-thread Handler. A new search resets
 * the paging offset, and scrolling near the end of the list asks for the next page. searchGroups
 * and the scroll listener share currentQuery, skip, totalCount and isLoading. Answers are matched
 * to their query, so a late answer cannot overwrite newer rows. Joining runs either an e-mail
 * dialog chain or a confirmation dialog and then API call, and both paths end in onGroupJoined.
 */
package com.belralor.lormetra.features.stemexe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.search.SearchBean;
import com.belralor.lormetra.core.ion.responsebeans.search.SearchData;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;

import java.util.ArrayList;

/**
 * Finds groups the user is not part of yet and joins them. Groups listed in
 * KEY_EXTRA_JOINED_GROUP_IDS are left out of the results. After a join the group is added to the
 * cached group list and the result is RESULT_OK, so the caller reloads its list from the cache.
 */
public class SearchGroupsActivity extends BaseActivity {

    /**
     * skip advances by the number of results the server returned, not by the rows shown. For
     * example, a page of 20 that holds 3 joined groups adds 17 rows but still moves skip from 0 to
     * 20.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Each edit cancels the pending search and restarts this wait, so only the last edit of a
     * burst reaches the server.
     */
    private static final long SEARCH_DELAY_MS = 500;

    /**
     * Uses the main looper, so the delayed search runs on the UI thread and can touch the adapter;
     * pending posts are cleared in onDestroy.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Seeded from the intent and extended by onGroupJoined; searchGroups drops any result whose
     * idenedi is in this list.
     */
    private final ArrayList<String> joinedGroupIds = new ArrayList<>();

    private ChooseGroupRecyclerAdapter adapter;
    private EditText etSearch;
    private View llEmptyView;
    private TextView tvEmptyMsg;

    /**
     * Set only inside the debounced runnable, so the first search in onCreate is sent with an
     * empty query.
     */
    private String currentQuery = "";
    /**
     * Offset of the next page, counted in server results consumed; totalCount is the dataCount of
     * the latest answer.
     */
    private int skip;
    private int totalCount;
    private boolean isLoading;

    @Override
    public int layoutId() {
        return R.layout.activity_search_groups;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        ArrayList<String> ids = getIntent().getStringArrayListExtra(IdenediEnums.KEY_EXTRA_JOINED_GROUP_IDS);
        // Without the extra the list stays empty and no result is filtered out.
        if (ids != null) joinedGroupIds.addAll(ids);

        initViews();
        searchGroups(true);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(ca.getResourceString(R.string.label_stemexe_other_groups));
        findViewById(R.id.ibToolbarBack).setOnClickListener(v -> onBackPressed());
        View ibToolbarRight = findViewById(R.id.ibToolbarRight);
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
        if (ibToolbarRight != null) ibToolbarRight.setVisibility(View.INVISIBLE);

        llEmptyView = findViewById(R.id.llEmptyView);
        tvEmptyMsg = findViewById(R.id.tvEmptyMsg);
        etSearch = findViewById(R.id.etSearch);
        View ibClear = findViewById(R.id.ibClear);
        // Clearing the text fires the TextWatcher, so it also starts a debounced new search with
        // an empty query.
        if (ibClear != null) ibClear.setOnClickListener(v -> etSearch.setText(""));

        adapter = new ChooseGroupRecyclerAdapter();
        adapter.setForMyGroups(false);
        adapter.setSearchGroupAdapterListener(new ChooseGroupRecyclerAdapter.SearchGroupAdapterListener() {
            @Override
            public void onRowClicked(int index, Member object) {
                // Rows of groups already joined only show their state.
            }

            @Override
            public void onJoinActionClicked(int index, Member object) {
                onJoinGroup(object);
            }
        });

        RecyclerView rvList = findViewById(R.id.rvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Next page once the last rows are on screen and the server has more.
                if (dy > 0 && !isLoading && skip < totalCount
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    // With 20 rows (positions 0–19), this fires once position 17 is visible, if
                    // skip (20) is still below totalCount.
                    searchGroups(false);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Waits for a pause in typing before asking the server.
                searchHandler.removeCallbacksAndMessages(null);
                // The runnable reads the Editable when it fires, not when it was posted, so it
                // always searches the latest text.
                searchHandler.postDelayed(() -> {
                    currentQuery = s.toString().trim();
                    adapter.setSearchValue(currentQuery);
                    searchGroups(true);
                }, SEARCH_DELAY_MS);
            }
        });
        setupKeyboardHideListener(findViewById(R.id.llParent));
    }

    /**
     * Loads the first page for the current query, or with isNewSearch false the next page.
     */
    private void searchGroups(boolean isNewSearch) {
        // Offline, no request is made and isLoading is left unchanged; the empty view shows the
        // network message over whatever rows are listed.
        if (!isNetworkConnected) {
            showEmptyView(ca.getResourceString(R.string.error_message_failure_network_connection));
            return;
        }
        if (isNewSearch) skip = 0;
        // Set before the request so the scroll listener cannot start a second page load while this
        // one is pending.
        isLoading = true;
        // Captured so the callback can tell whether currentQuery changed while the request was in
        // flight.
        final String query = currentQuery;
        MutableLiveData<SearchBean> searchLiveData = new MutableLiveData<>();
        // Only new searches show progress, but hideProgress runs for every answer.
        if (isNewSearch) showProgress();
        GroupsManager.getInstance().searchGroupsApi(query, skip, PAGE_SIZE, "", searchLiveData, (serviceType, error, response) -> {
            // These two lines run before the stale check, so even a dropped answer clears the
            // progress and the loading flag.
            hideProgress();
            isLoading = false;
            // An answer for a query that has since changed is dropped.
            if (!query.equals(currentQuery)) return;
            if (error != null) {
                showError(error);
                return;
            }
            // The result comes through the LiveData filled for this request, read with getValue
            // rather than observed.
            SearchBean searchBean = searchLiveData.getValue();
            ArrayList<Member> groups = new ArrayList<>();
            if (searchBean != null) {
                totalCount = searchBean.dataCount;
                if (searchBean.value != null) {
                    // The raw count includes entries skipped below, so the offset stays aligned
                    // with the server's list.
                    skip += searchBean.value.size();
                    for (SearchData data : searchBean.value) {
                        if (data == null || CommonObjects.testEmpty(data.idenedi) || joinedGroupIds.contains(data.idenedi)) {
                            continue;
                        }
                        // Results without a type are treated as groups before they become Member
                        // rows.
                        if (data.type == null) data.type = "Group";
                        groups.add(new Member(data));
                    }
                }
            }
            if (isNewSearch) {
                // A new search replaces the rows, while a next page is appended.
                adapter.setRefreshList(groups);
            } else {
                adapter.loadMoreList(groups);
            }
            // A page made up only of joined groups adds no rows, so the next page is asked for here.
            if (groups.isEmpty() && searchBean != null && searchBean.value != null
                    && !searchBean.value.isEmpty() && skip < totalCount) {
                // This chains until a page yields visible rows or skip reaches totalCount. For
                // example, with totalCount 45 and a first page of 20 joined groups, it next asks
                // for offset 20. An empty value list stops the chain.
                searchGroups(false);
                return;
            }
            // Checks the adapter's total after the update, so a page with no rows keeps the empty
            // view hidden while earlier rows are shown.
            if (adapter.getItemCount() == 0) {
                showEmptyView("No groups found.");
            } else {
                llEmptyView.setVisibility(View.GONE);
            }
        });
    }

    private void showEmptyView(String message) {
        if (llEmptyView == null) return;
        llEmptyView.setVisibility(View.VISIBLE);
        if (tvEmptyMsg != null) tvEmptyMsg.setText(message);
    }

    /**
     * Joins as the group allows: directly or by request after a confirmation, or through the
     * e-mail domain check (send an e-mail, then confirm the code sent to it).
     */
    private void onJoinGroup(Member group) {
        // A group without settings gets a null option, which falls through to the plain join
        // confirmation.
        String option = group.GroupSettings != null ? group.GroupSettings.GroupMembershipOption : null;
        if ("JoinByEmailAddressDomain".equals(option)) {
            JoinGroupByEmailDialogFragment emailDialog = JoinGroupByEmailDialogFragment.newInstance(this);
            emailDialog.setGroupToJoin(group);
            // The code dialog opens only after the first dialog reports the address it sent to.
            emailDialog.setEmailSentListener(email -> {
                CodeByEmailDialogFragment codeDialog = CodeByEmailDialogFragment.newInstance(SearchGroupsActivity.this);
                codeDialog.setEmail(email);
                codeDialog.setGroupToJoin(group);
                // The code dialog posts the join itself once the code is right.
                codeDialog.setEmailSentListener(confirmedEmail -> onGroupJoined(group.Idenedi));
                codeDialog.show(getSupportFragmentManager(), "");
            });
            emailDialog.show(getSupportFragmentManager(), "");
            return;
        }

        // Any option other than AdminApprovalRequired, including null, uses the join texts instead
        // of the request texts.
        boolean needsApproval = "AdminApprovalRequired".equals(option);
        showAppThemeConfirmationDialog(
                ca.getResourceString(needsApproval ? R.string.dialog_title_join_request : R.string.dialog_title_join_a_group),
                ca.getResourceString(needsApproval ? R.string.dialog_msg_join_request : R.string.dialog_msg_join_a_group),
                ca.getResourceString(needsApproval ? R.string.dialog_btn_positive_send : R.string.dialog_btn_positive_join),
                ca.getResourceString(R.string.dialog_btn_chat_negative_cancel),
                new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                    @Override
                    public void onPositiveClicked() {
                        // Cancel does nothing, so the API is called only from here.
                        callJoinGroupApi(group.Idenedi);
                    }

                    @Override
                    public void onNegativeClicked() {
                    }
                });
    }

    private void callJoinGroupApi(String groupIdenedi) {
        showProgress();
        GroupsManager.getInstance().postJoinGroupApi(groupIdenedi, "", "", (serviceType, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                // On error only the error is shown and the membership state is not touched.
                onGroupJoined(groupIdenedi);
            }
        });
    }

    /**
     * Reloads the joined group so its row and the cached group list show the new membership
     * (member, or request pending).
     */
    private void onGroupJoined(String groupIdenedi) {
        // The group is added to the list before the refetch, so later pages omit it even if the
        // refetch fails.
        joinedGroupIds.add(groupIdenedi);
        // The result is set whatever the refetch outcome, so the caller reloads its list.
        setResult(RESULT_OK);
        MutableLiveData<Member> groupLiveData = new MutableLiveData<>();
        showProgress();
        // If the refetch fails, the cache and the row stay as they were and no error is shown.
        GroupsManager.getInstance().getGroupObjectById(groupIdenedi, groupLiveData, (serviceType, error, response) -> {
            hideProgress();
            Member group = groupLiveData.getValue();
            if (error == null && group != null) {
                GroupsManager.getInstance().insertOrUpdateCacheGroupList(group);
                adapter.updatedGroupData(group);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so it cannot run against a destroyed activity.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
