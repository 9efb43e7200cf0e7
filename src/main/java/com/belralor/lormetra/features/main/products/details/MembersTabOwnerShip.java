/*
 * Shows a group's members and subgroups as two swipeable tabs. Each tab is a
 * GroupMembersAndAdminsFragment that receives the group, the product from the intent and a slide
 * model. If a group is already cached, onCreate builds the toolbar and schedules the tab setup
 * straight away. Otherwise it starts a fetch, and the SELECTED_GROUP_DATA_REFRESHED handler
 * reloads the admin flag and the group and then runs the same setup. The toolbar's right button
 * opens chat, or the login flow for guests. The left button becomes a more menu for adding a child
 * account.
 */
package com.belralor.lormetra.features.main.products.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsPagerAdapter;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAndAdminsFragment;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersSelectionListActivity;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MembersTabOwnerShip extends BaseActivity {

    /**
     * The toolbar, tab and pager ids come from the com.lormetra.stemexe R class, while the invite
     * button's id comes from this app's R. The binding class looks the views up the same way.
     */
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;
    @BindView(com.lormetra.stemexe.R.id.tabs)
    TabLayout tabs;
    @BindView(com.lormetra.stemexe.R.id.viewpager)
    ViewPager pager;
    @BindView(R.id.btnInviteMembers)
    Button btnInviteMembers;

    /**
     * Null until setupCustomTabs runs. initObjects uses this to schedule the tab setup only while
     * no adapter exists.
     */
    private GroupMembersAdminsTabsPagerAdapter tabsPagerAdapter;
    /**
     * Set in onCreate and again on each group refresh. It decides whether the members tab is
     * hidden and whether the more menu is shown.
     */
    private boolean isCameAsAdmin;
    /**
     * The group cached in GroupsManager. If it is null in onCreate, the data is fetched first and
     * setup waits for the refresh event.
     */
    private Member groupObject;
    private TechnadoptTopicModel productObject;


    @Override
    public int layoutId() {
        return R.layout.fragment_tabs;
    }

    /**
     * Passed on from the intent to both tab fragments as a serializable argument.
     */
    TechnadoptTopicSlideModel technadoptTopicSlideModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);



        productObject = getIntent().getParcelableExtra((IdenediEnums.KEY_PRODUCT_OBJECT));
        technadoptTopicSlideModel = (TechnadoptTopicSlideModel) getIntent().getSerializableExtra("technadoptTopicSlideModel");
        isCameAsAdmin = GroupsManager.getInstance().isLoggedInUserIsAdmin();
        groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        // Without a cached group nothing is set up here. initViews and initObjects then run from
        // onAnonymousTypeEventEvent once a refresh event arrives.
        if (groupObject == null) {
            //fetch selected group data
            GroupsManager.getInstance().fetchSelectedGroupData(this, false, null);
        } else {
            initViews();
            initObjects();
        }
    }

    private void initViews() {
        String title = getString(R.string.title_select_contact);
        // The remote config's members menu name replaces the default title only when the titles
        // object exists and the name is not empty.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getMembersMenuName())) {
            title = RemoteConfigManager.getInstance().getAppMenuTitles().getMembersMenuName();
        }
        tvToolbarTitle.setText(title);
        // The left toolbar button is not used as a back button. It starts invisible and, when
        // shown, opens the options sheet.
        ibToolbarBack.setVisibility(View.INVISIBLE);
        ibToolbarRight.setVisibility(View.VISIBLE);

        ibToolbarBack.setOnClickListener(v -> {
            showOptionsSheet();
        });
        ibToolbarRight.setOnClickListener(v -> {
            if (UserConfig.getInstance().isGuestLogIn()) {
                onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(this);
            }

        });

        // Only an admin with at least one child account sees the left button, and it is drawn as a
        // more icon.
        if (isCameAsAdmin) {
            if (UserConfig.getInstance().getChildAccountIds().size() > 0) {
                ibToolbarBack.setVisibility(View.VISIBLE);
                ibToolbarBack.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_nav_more_white));
            }
        }

        // Must run after the right button has been made visible above, so that child accounts end
        // up without the chat button.
        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        if (UserConfig.getInstance().isChildAccount()) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {
        // Only the first call schedules the tab setup. Later calls from tab-select or refresh
        // events keep the existing tabs and just reattach the invite listener.
        if (tabsPagerAdapter == null) {
            try {
                // setupCustomTabs runs on the UI thread 100 ms later rather than inside this call.
                tabs.postDelayed(this::setupCustomTabs, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        btnInviteMembers.setOnClickListener(view -> {
            GroupsManager.getInstance().inviteMemberToApp(this, null);
        });
    }

    private void setupCustomTabs() {
        try {
            tabs.setVisibility(View.VISIBLE);
            //Set up custom tabs based on group settings


            boolean membersTabNeedToHide = GroupsManager.getInstance().getLormetraGroupObject() != null && GroupsManager.getInstance().getLormetraGroupObject().GroupSettings != null ? GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.MemberListVisibility.equals("AdminOnly") : false;

            tabsPagerAdapter = new GroupMembersAdminsTabsPagerAdapter(getSupportFragmentManager());
            //Adding members tab
            ArrayList<BaseMainFragment> list = new ArrayList<>();
            // Tab 0 lists members with memType "Member" and tab 1 lists subgroups with memType
            // "Subgroup". Both get the same group, product and slide model.
            GroupMembersAndAdminsFragment membersFragment = new GroupMembersAndAdminsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("memType", "Member");
            bundle.putParcelable(IdenediEnums.KEY_GROUP_OBJECT, groupObject);

            bundle.putParcelable((IdenediEnums.KEY_PRODUCT_OBJECT), productObject);
            bundle.putSerializable("technadoptTopicSlideModel", technadoptTopicSlideModel);

            // Both tabs are told they were not opened from a subgroup.
            bundle.putBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false);
            membersFragment.setArguments(bundle);
            list.add(membersFragment);


            GroupMembersAndAdminsFragment subGroupMembersFragment = new GroupMembersAndAdminsFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("memType", "Subgroup");
            bundle1.putParcelable(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
            bundle1.putParcelable((IdenediEnums.KEY_PRODUCT_OBJECT), productObject);
            bundle1.putSerializable("technadoptTopicSlideModel", technadoptTopicSlideModel);

            bundle1.putBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false);


            subGroupMembersFragment.setArguments(bundle1);
            list.add(subGroupMembersFragment);


            // For a non-admin in an AdminOnly group that also hides its member count, the members
            // fragment is dropped. The subgroup fragment is left as the only page.
            if (!isCameAsAdmin) {
                //hiding members tab in group for user
                if (groupObject != null && groupObject.GroupSettings != null && groupObject.GroupSettings.MemberListVisibility.equals("AdminOnly")) {
                    if (groupObject.GroupSettings.isHideNumberOfMembers()) {
                        list.remove(0);
                    }
                }
            }


            tabsPagerAdapter.setListFragments(list);
            pager.setAdapter(tabsPagerAdapter);
            // The same case is checked against GroupsManager's group. If the count is hidden, the
            // one remaining page is shown without tabs under the group admins title and setup
            // stops. Otherwise the pager opens on the subgroups page at index 1.
            if (!isCameAsAdmin && membersTabNeedToHide) {
                if (GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.isHideNumberOfMembers()) {
                    tvToolbarTitle.setText(ca.getResourceString(R.string.title_group_admins));
                    tabs.setVisibility(View.GONE);
                    // Returning skips setupWithViewPager and the custom tab views, which expect a
                    // second tab that this single-page case lacks.
                    return;
                } else {
                    if (pager != null) {
                        pager.setCurrentItem(1, true);// change current fragment to select on initially

                    }
                }
            }
            tabs.setupWithViewPager(pager);
            // Keeping as many offscreen pages as there are pages (2 here) holds both fragments
            // alive while switching tabs.
            pager.setOffscreenPageLimit(tabsPagerAdapter.getCount());

            //Setting up custom tabs
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tv.setText(ca.getResourceString(R.string.label_group_tab_members));
            // The custom views replace the titles that setupWithViewPager gave the tabs. This
            // relies on both tabs existing.
            tabs.getTabAt(0).setCustomView(tv);

            TextView tvAdmins = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tvAdmins.setText(ca.getResourceString(R.string.label_subgroups));
            tabs.getTabAt(1).setCustomView(tvAdmins);

            //Setting margin between tabs
            int margin = DisplayUtils.dpToPx(this, 25);
            // The TabLayout's first child holds one view per tab. Each of those views gets 25 dp,
            // converted to pixels, on both sides.
            ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                View tabView = vg.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();

                layoutParams.setMargins(margin, 0, margin, 0);
                // Start and end margins are set as well, so the spacing also holds in
                // right-to-left layouts.
                layoutParams.setMarginStart(margin);
                layoutParams.setMarginEnd(margin);

                tabView.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing sheet with options
     */
    private void showOptionsSheet() {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> list = new ArrayList<>();
        // The sheet has a single entry tagged "addChild". The switch matches on that tag, so any
        // other tag does nothing.
        list.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_add_child), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "addChild"));

        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, list, item -> {
            switch (item.getTag()) {
                case "addChild":
                    Intent intent = new Intent(this, GroupMembersSelectionListActivity.class);
                    // The selection screen opens in add-child mode, and 1195 is the request code
                    // its result comes back under.
                    intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_ADD_CHILD_ACCOUNT, true);
                    startActivityForResult(intent, 1195);
                    break;
            }
        });
    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent event) {
        // Selecting the members main tab calls initObjects again. If an adapter already exists,
        // this only reattaches the invite listener.
        if (event.getTabType() == MainTabsViewPagerItem.MainTabType.MEMBERS) {
            initObjects();
        }
    }

    @Subscribe
    public void onAnonymousTypeEventEvent(AnonymousTypeEvent event) {
        // This is where setup continues when onCreate had no cached group. It also runs again on
        // every later refresh.
        if (event.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.SELECTED_GROUP_DATA_REFRESHED) {
            isCameAsAdmin = GroupsManager.getInstance().isLoggedInUserIsAdmin();
            groupObject = GroupsManager.getInstance().getLormetraGroupObject();
            // The invite button is shown only when the summary's member count is exactly "1".
            // Nothing here hides it again.
            if (groupObject.GroupSummary != null && !CommonObjects.testEmpty(groupObject.GroupSummary.getNumberOfMembers())) {
                if (Integer.parseInt(groupObject.GroupSummary.getNumberOfMembers()) == 1) {
                    btnInviteMembers.setVisibility(View.VISIBLE);
                }
            }
            initViews();
            initObjects();
        }

    }

    /**
     * Hide indicator
     */
    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent event) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Boards Tab");
        // Every such event hides the unread indicator, and nothing here shows it again.
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
    }
}
