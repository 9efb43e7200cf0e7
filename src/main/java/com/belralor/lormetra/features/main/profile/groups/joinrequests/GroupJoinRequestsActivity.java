/*
 * Lists the join requests for the group held by GroupsManager, and lets the user approve or ignore
 * them one at a time or in bulk. onCreate reads the group, sets up the toolbar and empty view,
 * then creates the adapter and starts a fetch. Results arrive through a LiveData that replaces the
 * adapter's list. An adapter observer redraws the empty view and the request count after every
 * change. Approve and ignore both go through callIgnoreApproveApi, which on success drops the
 * handled rows, leaves selection mode and marks the result as OK for the caller.
 */
package com.belralor.lormetra.features.main.profile.groups.joinrequests;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupJoinRequestData;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupJoinRequestsBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Objects;

public class GroupJoinRequestsActivity extends BaseActivity {
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvGroupJoinRequestsList)
    RecyclerView rvGroupJoinRequestsList;
    @BindView(R.id.tvJoinRequestsCount)
    TextView tvJoinRequestsCount;

    /**
     * The group whose Idenedi is sent with every fetch and every approve or ignore call.
     */
    private Member groupObject;

    private LinearLayoutManager linearLayoutManager;
    private GroupJoinRequestRecyclerAdapter adapter;

    @BindView(R.id.llIgnoreApproveBtnCont)
    LinearLayout llIgnoreApproveBtnCont;

    @Override
    public int layoutId() {
        return R.layout.activity_group_join_requests;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // Read before initObjects, because the first fetch needs this group's Idenedi.
        groupObject = GroupsManager.getInstance().getLormetraGroupObject();

        initViews();
        initObjects();
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        //header text
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_join_requests));
        //back button pressed
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });

        // Loading text shown until the observer replaces it with the no-data message when the list
        // is empty.
        tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_are_loading_dynamic), ca.getResourceString(R.string.title_join_requests)));

        setupKeyboardHideListener(llParent);

        // The bulk approve and ignore buttons stay hidden until a row is selected.
        llIgnoreApproveBtnCont.setVisibility(View.GONE);
    }

    private void initObjects() {
        setupRefreshLayout();
        setupAdapter();
        fetchGroupJoinRequestsFromServer();
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // When offline, a pull only stops the spinner and keeps the current list.
            if (isNetworkConnected) {
                fetchGroupJoinRequestsFromServer();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvGroupJoinRequestsList.setLayoutManager(linearLayoutManager);
        adapter = new GroupJoinRequestRecyclerAdapter();
        // Every list change in the adapter calls notifyDataSetChanged, so overriding onChanged
        // alone keeps the empty view and the count in step.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                tvJoinRequestsCount.setVisibility(View.GONE);
                // The empty view and the count are hidden first, then exactly one of them is shown
                // again.
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    tvJoinRequestsCount.setVisibility(View.VISIBLE);
                    int allCount = adapter.getItemCount();
                    String labelText = ca.getResourceString(R.string.label_join_request);
                    // Picks the plural label for more than one request. For example, 1 gives "1 "
                    // plus label_join_request, and 3 gives "3 " plus label_join_requests.
                    tvJoinRequestsCount.setText(allCount + " " + (allCount > 1 ? ca.getResourceString(R.string.label_join_requests) : labelText));
                }
            }
        });
        adapter.setAdapterListener(new GroupJoinRequestRecyclerAdapter.AdapterListener() {
            @Override
            public void onMoreClicked(int adapterPosition, GroupJoinRequestData joinRequestData) {
                showMoreOptionsSheet(joinRequestData);
            }

            @Override
            public void onRowSelected(int adapterPosition, GroupJoinRequestData rowData) {
                // The bulk buttons show only while at least one row is picked, so unticking the
                // last row hides them again.
                if (adapter.getSelectedInstanceIds().size() == 0) {
                    llIgnoreApproveBtnCont.setVisibility(View.GONE);
                } else {
                    llIgnoreApproveBtnCont.setVisibility(View.VISIBLE);
                }
            }
        });
        rvGroupJoinRequestsList.setAdapter(adapter);
    }

    private void showMoreOptionsSheet(GroupJoinRequestData joinRequestData) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_group_join_request, null);
        dialog.setContentView(view);
        // Clears the sheet container's background so only the inflated layout's own background
        // shows. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        view.findViewById(R.id.btnApprove)
                .setOnClickListener((nullButtonView) -> {
                    ArrayList<String> instanceIds=new ArrayList<>();
                    instanceIds.add(joinRequestData.InstanceId);
                    // Type 0 approves and type 1 ignores, each applied to a list holding only this
                    // request's id.
                    callIgnoreApproveApi(0, instanceIds);
                    dialog.dismiss();
                });
        view.findViewById(R.id.btnIgnore)
                .setOnClickListener((nullButtonView) -> {
                    ArrayList<String> instanceIds=new ArrayList<>();
                    instanceIds.add(joinRequestData.InstanceId);
                    callIgnoreApproveApi(1, instanceIds);
                    dialog.dismiss();
                });
        view.findViewById(R.id.btnSelect)
                .setOnClickListener((nullButtonView) -> {
                    // Entering selection mode clears any earlier picks, and the bulk buttons
                    // appear only after a row is ticked.
                    adapter.setSelectionMode(true);
                    dialog.dismiss();
                });
        view.findViewById(R.id.btnCancel)
                .setOnClickListener((nullButtonView) -> {
                    dialog.dismiss();
                });

        dialog.show();
    }

    private void fetchGroupJoinRequestsFromServer() {
        if (!isNetworkConnected) {
            // When offline, no request is made, and redrawing lets the observer show the empty
            // state or the current count.
            adapter.notifyDataSetChanged();
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<GroupJoinRequestsBean> mutableLiveData = new MutableLiveData<>();
        // Two paths report back: this callback stops the spinner and shows any error, while the
        // LiveData below delivers the data.
        GroupsManager.getInstance().getGroupJoinRequests(groupObject.Idenedi, mutableLiveData,
                (statusCode, error, response) -> {
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (error != null) {
                        showError(error);
                    }
                });
        // Each fetch makes a new LiveData with its own observer tied to this activity's lifecycle,
        // and a null response leaves the list unchanged.
        mutableLiveData.observe(this, responseData -> {
            mSwipeRefreshLayout.setRefreshing(false);

            if (responseData != null) {
                //replace the adapter list with the received one
                adapter.setRefreshList(responseData.getGroupJoinRequestList());
            }
        });
    }

    private void callIgnoreApproveApi(int type, ArrayList<String> instanceIds) {
        // The progress indicator stays up until the callback runs, on both success and error.
        showProgress();
        GroupsManager.getInstance().acceptIgnoreGroupJoinRequests(groupObject.Idenedi,type, instanceIds, (statusCode, error, response) -> {
            hideProgress();

            // On error, the rows and the selection stay as they were.
            if (error != null) {
                showError(error);
            } else {
                // Rows are removed before setSelectionMode(false). When instanceIds is the
                // adapter's own selection list, clearing it first would leave nothing to delete.
                adapter.deleteSelectedItemsObjectList(instanceIds);
                adapter.setSelectionMode(false);
                llIgnoreApproveBtnCont.setVisibility(View.GONE);
                // Tells the screen that started this one that requests were handled.
                setResult(RESULT_OK);
            }
        });
    }

    @OnClick({R.id.btnApprove, R.id.btnIgnore})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnApprove:
            case R.id.btnIgnore:
                // Bulk path: btnIgnore maps to type 1 and btnApprove to type 0, applied to the ids
                // currently picked in the adapter.
                callIgnoreApproveApi(v.getId() == R.id.btnIgnore ? 1 : 0, adapter.getSelectedInstanceIds());
                break;
        }
    }
}
