/*
 * Shows the users an activity is shared with in a vertical RecyclerView. onCreate runs the app
 * component's injection for this fragment. onActivityCreated then reads the IndicatorStemexDetails
 * from the fragment arguments, takes its share-with user list and hands it to a new adapter. The
 * views are bound, the details are read, then the adapter is built, and the adapter step needs
 * both earlier steps.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.ShareWithUsersModel;

import java.util.ArrayList;

public class ActivityDetailsShareWithActivity extends BaseMainFragment {

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.rvMembersList)
    RecyclerView rvMembersList;

    private LinearLayoutManager linearLayoutManager;

    private ActivityDetailsShareWithRecyclerAdapter adapter;

    private IndicatorStemexDetails indicatorStemexDetails;

    private ArrayList<ShareWithUsersModel> usersModel;

    public ActivityDetailsShareWithActivity(){

    }

    @Override
    public int layoutId() {
        return R.layout.activity_details_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onActivityCreated touches any members supplied by the
        // component.
        getAppComponent().inject(this);
        }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with an arguments bundle holding the details under this
        // key. Without it, getArguments or the details are null and the next line fails.
        indicatorStemexDetails = (IndicatorStemexDetails) getArguments().getSerializable("indicatorStemexDetails");
        usersModel = indicatorStemexDetails.getShareWithUsersModels();
        initObjects();
    }

    private void initObjects() {
        setupAdapter();
    }

    private void setupAdapter() {
        //members
        linearLayoutManager = new LinearLayoutManager(getMBaseActivity());
        rvMembersList.setLayoutManager(linearLayoutManager);
        adapter = new ActivityDetailsShareWithRecyclerAdapter();
        rvMembersList.setAdapter(adapter);
        // The adapter is attached to the RecyclerView before its list is supplied.
        adapter.setRefreshList(usersModel);
    }

    /**
     * Only delegates to the base class; no request codes are handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
