/*
 * Loads the member's contracts for the current group into MembersSmartContractsRecyclerAdapter and
 * keeps that list in step with SmartContractDetailsActivity. Each fetch goes through
 * SmartContractsManager with a fresh MutableLiveData: the data arrives through the observed
 * LiveData, while a separate callback stops the spinner and shows errors. A data observer on the
 * adapter shows the empty-state panel whenever a full change leaves no rows. A details result
 * removes or replaces a row, or refetches the list, and RESULT_OK is then passed to this
 * activity's caller.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractsResponseBean;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import butterknife.BindView;

/**
 * "Smart Contracts" row of the profile tab: the contracts issued to the logged-in member in the
 * current group. A row opens SmartContractDetailsActivity, where the member can accept or reject
 * it; the returned contract updates (or, when deleted, removes) its row.
 */
public class SmartContractsActivity extends BaseActivity {

    /**
     * Tags the details launch so onActivityResult can recognise its result.
     */
    private static final int REQ_CONTRACT_DETAILS = 1167;

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView rvList;

    private MembersSmartContractsRecyclerAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_smart_contracts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        initViews();
        setupAdapter();
        // Order matters: the fetch callbacks use adapter, so setupAdapter must run before
        // callGetMyContractsApi.
        callGetMyContractsApi();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.label_smart_contracts));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        setupKeyboardHideListener(llParent);
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        // When offline a pull only stops the spinner; the current list stays.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected) {
                callGetMyContractsApi();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MembersSmartContractsRecyclerAdapter();
        // Only onChanged is overridden, so the empty state is rechecked on full notifications, not
        // on item insert, remove or change notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The panel is hidden first and shown again only when the list is empty.
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_contracts));
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_contracts));
                    tvEmptyDesc.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The tapped row's contract goes to the details screen as an extra under
        // KEY_EXTRA_CONTRACT_DATA.
        adapter.setAdapterListener((position, viewModel) -> {
            Intent intent = new Intent(getApplicationContext(), SmartContractDetailsActivity.class);
            intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_DATA, viewModel);
            startActivityForResult(intent, REQ_CONTRACT_DETAILS);
        });
        rvList.setAdapter(adapter);
    }

    private void callGetMyContractsApi() {
        mSwipeRefreshLayout.setRefreshing(true);
        // A new LiveData per call gives each fetch its own observer, bound to this activity's
        // lifecycle.
        MutableLiveData<ContractsResponseBean> liveData = new MutableLiveData<>();
        SmartContractsManager.getInstance().getMemberContractsFromServer(GroupsManager.getInstance().getLormetraGroupObject().Idenedi,
                UserConfig.getInstance().getIdentity(), liveData, (code, error, response) -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // On error the full notify makes the data observer re-evaluate the empty
                    // state, e.g. showing it when nothing has loaded yet.
                    if (error != null) {
                        showError(error);
                        adapter.notifyDataSetChanged();
                    }
                });
        liveData.observe(this, response -> {
            // A null response leaves the previous list on screen.
            if (response != null) {
                adapter.setRefreshList(response.getContractArrayList());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the details screen are handled; cancelled ones change
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CONTRACT_DETAILS) {
            if (data != null && data.hasExtra(IdenediEnums.KEY_EXTRA_CONTRACT_DATA)) {
                Contract updatedContract = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_DATA);
                // A contract returned with the deleted status loses its row; any other returned
                // contract replaces its row.
                if (updatedContract != null && IdenediEnums.CONTRACT_STATUS_DELETED.equals(updatedContract.getCurrentStatus())) {
                    adapter.deleteObject(updatedContract);
                } else {
                    adapter.updateObjectByData(updatedContract);
                }
            } else {
                // With no contract in the result the whole list is fetched again.
                callGetMyContractsApi();
            }
            // Contract status changes also change the pending badge on the profile tab.
            setResult(Activity.RESULT_OK);
        }
    }
}
