/*
 * Shows the subgroups of the group that GroupsManager currently holds, and lets the user open a
 * subgroup, edit its settings, join it or create a new one. onCreate reads that parent group and
 * the profile flag, then sets the toolbar and the placeholder text. Every onResume rebuilds the
 * refresh layout and adapter and fetches the list again. Each fetch fills a fresh LiveData that
 * feeds the adapter, and an adapter observer switches the empty view on or off. Join, settings and
 * create flows end by calling the fetch again, either directly or through onActivityResult with
 * RESULT_OK.
 */
package com.belralor.lormetra.features.main.profile.groups.subgroups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsActivity;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;
import com.belralor.lormetra.features.stemexe.CodeByEmailDialogFragment;
import com.belralor.lormetra.features.stemexe.JoinGroupByEmailDialogFragment;

import java.util.ArrayList;

/**
 * Views are injected by SubGroupsActivity_ViewBinding, so none of the annotated fields may be used
 * before binding has run.
 */
public class SubGroupsActivity extends BaseActivity {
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
    @BindView(R.id.flAccSubGroupBtn)
    FrameLayout flAccSubGroupBtn;
    /**
     * Replaced on every onResume, so listeners must not keep an older adapter instance.
     */
    private SubGroupsListRecyclerAdapter adapter;
    /**
     * Parent group whose Idenedi is passed to every subgroup fetch; it must be non-null by the
     * time onResume runs, or the fetch throws.
     */
    private Member groupObject;
    private LinearLayoutManager linearLayoutManager;
    /**
     * When true, the title becomes the membership label, the add button and empty description are
     * hidden, and the adapter is told to show rows in profile mode.
     */
    private boolean isCameFromUserProfile;
    /**
     * Set in initViews and used as the owner of the code dialog, which is created inside a nested
     * listener where this is not the activity.
     */
    BaseActivity context;

    @Override
    public int layoutId() {
        return R.layout.activity_sub_groups;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        this.groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        // Defaults to false, so an intent without the extra gets the normal subgroup screen.
        this.isCameFromUserProfile = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FORM_USER_PROFILE, false);
        // Only static view setup happens here; the list itself is built in onResume.
        initViews();
    }

    private void initViews() {
        this.context = this;

        this.ibToolbarBack.setVisibility(View.VISIBLE);
        this.ibToolbarBack.setOnClickListener(view -> onBackPressed());
        setupKeyboardHideListener(this.llParent);
        String titleName = this.ca.getResourceString(R.string.title_sub_groups);
        // Profile entry point swaps the title, and the same title is reused in the loading text
        // below.
        if (this.isCameFromUserProfile) {
            titleName = this.ca.getResourceString(R.string.label_profile_membership);
        }
        this.tvToolbarTitle.setText(titleName);
        // Until the first result arrives, the empty view shows a loading message formatted with
        // the title, for example the subgroup title inserted into the dynamic loading banner.
        this.tvEmptyMsg.setText(String.format(this.ca.getResourceString(R.string.banner_are_loading_dynamic), titleName));

        if (this.isCameFromUserProfile) {
            this.flAccSubGroupBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every onResume, so each return to this screen gives a new adapter and a new fetch.
     */
    private void initObjects() {
        setupRefreshLayout();
        setupAdapter();
        callGetSubGroupsApi();
    }

    private void setupRefreshLayout() {
        this.mSwipeRefreshLayout.setColorSchemeColors(this.ca.getResourceColorByAttr(R.attr.colorPrimary));
        this.mSwipeRefreshLayout.setRefreshing(false);
        // Without a network connection no fetch is started to clear the spinner, so it is stopped
        // here at once.
        this.mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (this.isNetworkConnected) {
                callGetSubGroupsApi();
            } else {
                this.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        this.linearLayoutManager = new LinearLayoutManager(this);
        this.rvList.setLayoutManager(this.linearLayoutManager);
        this.adapter = new SubGroupsListRecyclerAdapter();
        // The observer only handles onChanged, which fires on whole-data change notifications. It
        // hides the empty view first and shows it again only when the refreshed list has zero
        // items.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (SubGroupsActivity.this.adapter.getItemCount() == 0) {
                    SubGroupsActivity.this.llEmptyView.setVisibility(View.VISIBLE);
                    // The empty state shows only the heading and description, without the image.
                    SubGroupsActivity.this.ivEmpty.setVisibility(View.GONE);
                    SubGroupsActivity.this.tvEmptyDesc.setVisibility(View.VISIBLE);
                    SubGroupsActivity.this.tvEmptyMsg.setVisibility(View.VISIBLE);
                    SubGroupsActivity.this.tvEmptyMsg.setText(SubGroupsActivity.this.ca.getResourceString(R.string.label_empty_heading_sub_groups));
                    SubGroupsActivity.this.tvEmptyDesc.setText(SubGroupsActivity.this.ca.getResourceString(R.string.label_empty_desc_sub_groups));
                    // In profile mode only the heading stays visible.
                    if (SubGroupsActivity.this.isCameFromUserProfile) {
                        SubGroupsActivity.this.tvEmptyDesc.setVisibility(View.GONE);
                    }
                }
            }
        });
        this.adapter.setAdapterListener(new SubGroupsListRecyclerAdapter.AdapterListener() {
            // Uses the same request code as settings, so a RESULT_OK from the members screen also
            // reloads the list.
            public void onRowClicked(int pos, Member viewModel) {
                Intent intent = new Intent(SubGroupsActivity.this.getApplicationContext(), GroupMembersAdminsTabsActivity.class);
                intent.putExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_OBJECT, viewModel);
                SubGroupsActivity.this.startActivityForResult(intent, IdenediEnums.REQ_GROUP_SETTINGS_ACTIVITY);
            }

            public void onMoreOptionsClicked(Member groupObject) {
                SubGroupsActivity.this.showOptionsSheet(groupObject);
            }

            public void onJoinActionClicked(Member groupObject) {
                SubGroupsActivity.this.showJoinConfirmationDialog(groupObject);
            }
        });
        this.adapter.setCameFromProfileScreen(this.isCameFromUserProfile);
        this.rvList.setAdapter(this.adapter);
    }

    @SuppressWarnings("ConstantConditions")
    private void showJoinConfirmationDialog(Member groupObject) {

        String title = "";
        String description = "";
        String yes = "";
        // The first two options share one confirmation dialog with different texts. The
        // email-domain option runs its own dialog chain and returns early, so the shared dialog is
        // never shown for it.
        switch (groupObject.GroupSettings.GroupMembershipOption) {
            case "AnyoneCanJoin":
                title = this.ca.getResourceString(R.string.dialog_title_join_a_group);
                description = this.ca.getResourceString(R.string.dialog_msg_join_a_group);
                yes = this.ca.getResourceString(R.string.dialog_btn_positive_join);
                break;
            case "AdminApprovalRequired":
                title = this.ca.getResourceString(R.string.dialog_title_join_request);
                description = this.ca.getResourceString(R.string.dialog_msg_join_request);
                yes = this.ca.getResourceString(R.string.dialog_btn_positive_send);
                break;
            case "JoinByEmailAddressDomain":
                // First dialog takes an email address; its success opens a code dialog for that
                // address, and only that second success calls the join API.
                JoinGroupByEmailDialogFragment fragment = JoinGroupByEmailDialogFragment.newInstance(this);
                fragment.setGroupToJoin(groupObject);
                fragment.setEmailSentListener(new JoinGroupByEmailDialogFragment.EmailSentListener() {
                    public void onSuccess(String email) {
                        CodeByEmailDialogFragment fragment2 = CodeByEmailDialogFragment.newInstance(SubGroupsActivity.this.context);
                        fragment2.setEmail(email);
                        fragment2.setGroupToJoin(groupObject);
                        fragment2.setEmailSentListener(new CodeByEmailDialogFragment.EmailSentListener() {
                            public void onSuccess(String email) {
                                SubGroupsActivity.this.callJoinGroupApi(groupObject.Idenedi);
                            }
                        });
                        fragment2.show(SubGroupsActivity.this.getSupportFragmentManager(), "");
                    }
                });
                fragment.show(getSupportFragmentManager(), "");
                // Skips the generic confirmation dialog below, since the email chain ends in its
                // own join call.
                return;

        }
        // The positive button joins by the group's Idenedi; cancelling does nothing and leaves the
        // list as it is.
        showAppThemeConfirmationDialog(
                title,
                description,
                yes,
                ca.getResourceString(R.string.dialog_btn_chat_negative_cancel),
                new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {

                    @Override
                    public void onPositiveClicked() {
                        SubGroupsActivity.this.callJoinGroupApi(groupObject.Idenedi);
                    }

                    @Override
                    public void onNegativeClicked() {

                    }
                });


    }

    /**
     * The sheet has a single item, tagged "settings", and the callback matches on that tag, so the
     * tag string and the case label must agree.
     */
    private void showOptionsSheet(Member subGroupObject) {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> list = new ArrayList<>();
        list.add(new AppManager.DynamicBottomSheetMenuItem(
                this.ca.getResourceString(R.string.bottom_sheet_btn_subgroup_settings),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "settings"));
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, list, item -> {
            String tag = item.getTag();
            switch (tag) {
                case "settings":
                    Intent intent = new Intent(getApplicationContext(), GroupSettingsAndCreationActivity.class);
                    // The sub-group flag together with a subgroup object opens the settings screen
                    // to edit that subgroup.
                    intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_OBJECT, subGroupObject);
                    startActivityForResult(intent, IdenediEnums.REQ_GROUP_SETTINGS_ACTIVITY);
                    break;
            }
        });
    }

    /**
     * Same target screen as the settings option, but no subgroup object is passed, so it is opened
     * to create one.
     */
    @OnClick({R.id.btnAddSubGroup})
    protected void onClickListener(final View v) {
        if (v.getId() == R.id.btnAddSubGroup) {
            Intent intent = new Intent(getApplicationContext(), GroupSettingsAndCreationActivity.class);
            intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, true);
            startActivityForResult(intent, IdenediEnums.REQ_GROUP_SETTINGS_ACTIVITY);
        }
    }

    /**
     * Each call creates a new LiveData, which GroupsManager fills with the list. The callback
     * stops the spinner and shows any error, while the observer pushes each posted list into the
     * current adapter. Observation is tied to this activity's lifecycle.
     */
    private void callGetSubGroupsApi() {
        this.mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<ArrayList<Member>> listLiveData = new MutableLiveData<>();
        GroupsManager.getInstance().getSubGroupsByParentGroupId(this.groupObject.Idenedi, false, listLiveData, (code, error, response) -> {
            this.mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                this.ca.showError(error);
            }
        });
        listLiveData.observe(this, list -> this.adapter.setRefreshList(list));
    }

    private void callJoinGroupApi(String groupObjectIdenedi) {
        showProgress();
        // On success the list is fetched again, so the joined subgroup's new state is shown.
        GroupsManager.getInstance().postJoinGroupApi(groupObjectIdenedi, "", "", (code, error, response) -> {
            hideProgress();
            if (error != null) {
                this.ca.showError(error);
            } else {
                callGetSubGroupsApi();
            }
        });
    }

    /**
     * Only a RESULT_OK with the settings request code reloads; cancelled or other results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case IdenediEnums.REQ_GROUP_SETTINGS_ACTIVITY:
                        callGetSubGroupsApi();
                        break;
                }
        }
    }

    /**
     * Rebuilds the list on every resume, including the first one after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        initObjects();
    }

}
