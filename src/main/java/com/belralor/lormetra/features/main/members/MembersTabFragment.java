/*
 * Shows the selected group's members and admins as two pager tabs under a titled toolbar. On
 * activity creation it reads the admin flag and the group object from GroupsManager. If no group
 * is loaded yet, it asks GroupsManager to fetch one and waits for a SELECTED_GROUP_DATA_REFRESHED
 * event, which reads both values again and rebuilds the views. The tabs are built once, after a
 * 100 ms post, from two GroupMembersAndAdminsFragment pages that differ only in their memType
 * argument. The group's visibility settings can drop the members page or open on the admins page.
 */
package com.belralor.lormetra.features.main.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsPagerAdapter;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAndAdminsFragment;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.belralor.lormetra.features.syncphonebook.SyncPhoneBook;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MembersTabFragment extends BaseMainFragment {

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;

    @BindView(com.belralor.lormetra.R.id.btnInviteMembers)
    Button btnInviteMembers;

    @BindView(com.lormetra.stemexe.R.id.tabs)
    TabLayout tabs;

    @BindView(com.lormetra.stemexe.R.id.viewpager)
    ViewPager pager;

    private GroupMembersAdminsTabsPagerAdapter tabsPagerAdapter;

    /**
     * Read from GroupsManager on activity creation and again on each group refresh event; it is
     * passed to both pages as their group argument.
     */
    private Member groupObject;

    private boolean isCameAsAdmin;

    private CommonActions commonActions;

    public MembersTabFragment() {
        // Required empty public constructor
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_tabs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the view model factory that
        // MembersTabFragment_MembersInjector sets on the base class is in place before the base
        // onCreate runs.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        AppLogger.INSTANCE.d("MembersTabFragment", "onCreate");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.INSTANCE.d("MembersTabFragment", "onActivityCreated");
        commonActions = mBaseActivity.ca;
        isCameAsAdmin = GroupsManager.getInstance().isLoggedInUserIsAdmin();

        groupObject = GroupsManager.getInstance().getLormetraGroupObject();

        if (groupObject == null) {
            // With no group loaded, the views and tabs are left unset here; they are built later
            // by onAnonymousTypeEventEvent when the fetched data arrives.
            GroupsManager.getInstance().fetchSelectedGroupData(mBaseActivity, false,null);
        } else {
            initViews();
            initObjects();
        }
    }

    private void initViews() {
        String menuTitleMembers = getString(com.belralor.lormetra.R.string.title_group_members);

        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getMembersMenuName())) {
            menuTitleMembers = RemoteConfigManager.getInstance().getAppMenuTitles().getMembersMenuName();
        }

        tvToolbarTitle.setText(menuTitleMembers);

        ibToolbarRight.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space in the toolbar; only the admin branch below makes it
        // visible.
        ibToolbarBack.setVisibility(View.INVISIBLE);

        ibToolbarBack.setOnClickListener(view -> onBackPressedSupport());

        ibToolbarRight.setOnClickListener(view -> {
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
            }
        });

        // Admins with child accounts get the back button reused as a visible "more" icon,
        // replacing its image, that opens the options sheet.
        if (isCameAsAdmin && UserConfig.getInstance().getChildAccountIds().size() > 0) {
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setImageDrawable(commonActions.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_nav_more_white));
            ibToolbarBack.setOnClickListener(view -> showOptionsSheet());
        }

        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {

        if (UserConfig.getInstance().isChildAccount()) {
            // Child accounts lose the chat button, and INVISIBLE keeps its space so the title does
            // not shift.
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {

        // The tabs are only scheduled while the fragment is attached and no adapter exists yet;
        // after setupCustomTabs has created the adapter, later calls skip it.
        if (isAdded()) {
            if (tabsPagerAdapter == null) {
                try {
                    // The setup is posted on the tabs view and delayed by 100 ms rather than run
                    // directly.
                    tabs.postDelayed(this::setupCustomTabs, 100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        btnInviteMembers.setOnClickListener((listener) -> GroupsManager.getInstance().inviteMemberToApp(mBaseActivity, null));
    }

    private void setupCustomTabs() {

        try {
            tabs.setVisibility(View.VISIBLE);

            boolean isCameAsMainGroupAdmin = false;


            if (GroupsManager.getInstance().getLormetraGroupObject() != null && GroupsManager.getInstance().getLormetraGroupObject().GroupSettings != null)
                isCameAsMainGroupAdmin = GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.MemberListVisibility.equals("AdminOnly");

            tabsPagerAdapter = new GroupMembersAdminsTabsPagerAdapter(getChildFragmentManager());

            ArrayList<BaseMainFragment> mD = new ArrayList<>();

            GroupMembersAndAdminsFragment groupMembersFragment = new GroupMembersAndAdminsFragment();
            Bundle groupMembersFragmentBundle = new Bundle();
            groupMembersFragmentBundle.putString("memType", "Member");
            groupMembersFragmentBundle.putParcelable(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
            groupMembersFragmentBundle.putBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false);
            groupMembersFragment.setArguments(groupMembersFragmentBundle);
            mD.add(groupMembersFragment);

            GroupMembersAndAdminsFragment groupAdminsFragment = new GroupMembersAndAdminsFragment();
            Bundle groupFragmentBundle = new Bundle();
            groupFragmentBundle.putString("memType", "Admin");
            groupFragmentBundle.putParcelable(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
            groupFragmentBundle.putBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false);
            groupAdminsFragment.setArguments(groupFragmentBundle);
            mD.add(groupAdminsFragment);

            // A non-admin viewing an "AdminOnly" group that also hides its member count loses the
            // Members page, which leaves the Admins page alone at index 0.
            if (!isCameAsAdmin && groupObject != null && groupObject.GroupSettings != null && groupObject.GroupSettings.MemberListVisibility.equals("AdminOnly") && groupObject.GroupSettings.isHideNumberOfMembers()) {
                mD.remove(0);
            }

            tabsPagerAdapter.setListFragments(mD);

            pager.setAdapter(tabsPagerAdapter);

            // For a non-admin in an "AdminOnly" group there are two cases. If the count is hidden,
            // the title becomes the admins title, the tab strip is hidden and setup ends before
            // any tab views are made. Otherwise the pager opens on page 1, the Admins page.
            if (!isCameAsAdmin && isCameAsMainGroupAdmin) {
                if (GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.isHideNumberOfMembers()) {
                    tvToolbarTitle.setText(commonActions.getResourceString(com.belralor.lormetra.R.string.title_group_admins));
                    tabs.setVisibility(View.GONE);
                    return;
                } else {
                    if (pager != null)
                        pager.setCurrentItem(1, true);
                }
            }

            // setupWithViewPager creates one tab per adapter page, and the custom views below are
            // set on tabs 0 and 1, so two pages are expected at this point.
            tabs.setupWithViewPager(pager);

            // The limit equals the page count, here 2, so both pages stay alive while the user
            // switches between them.
            pager.setOffscreenPageLimit(tabsPagerAdapter.getCount());

            TextView tab1 = (TextView) LayoutInflater.from(mBaseActivity).inflate(com.belralor.lormetra.R.layout.custom_tab, null);
            tab1.setText(commonActions.getResourceString(com.belralor.lormetra.R.string.label_group_tab_members));
            tabs.getTabAt(0).setCustomView(tab1);

            TextView tab2 = (TextView) LayoutInflater.from(mBaseActivity).inflate(com.belralor.lormetra.R.layout.custom_tab, null);
            tab2.setText(commonActions.getResourceString(com.belralor.lormetra.R.string.label_group_tab_admins));
            tabs.getTabAt(1).setCustomView(tab2);

            // This gives a 25 dp margin on each side of every tab, converted to pixels for the
            // current screen by DisplayUtils.dpToPx.
            int dp = 25;

            int dpAsPixels = DisplayUtils.dpToPx(mBaseActivity, dp);
            // Child 0 of the TabLayout is its internal strip, which holds one view per tab.
            ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
            int tabsCount = tabs.getTabCount();
            for (int i = 0; i < tabsCount; i++) {
                View tabView = vg.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                layoutParams.setMargins(dpAsPixels, 0, dpAsPixels, 0);
                layoutParams.setMarginStart(dpAsPixels);
                layoutParams.setMarginEnd(dpAsPixels);
                tabView.requestLayout();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a bottom sheet with a single entry; its tag "settings" is what the switch below
     * matches to open the SyncPhoneBook screen.
     */
    private void showOptionsSheet() {

        ArrayList<AppManager.DynamicBottomSheetMenuItem> menuItems = new ArrayList<>();

        menuItems.add(new AppManager.DynamicBottomSheetMenuItem(commonActions.getResourceString(com.belralor.lormetra.R.string.settings), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "settings"));

        AppManager.getInstance().showDynamicBottomSheetOptionMenu(mBaseActivity, menuItems,
                item -> {
                    switch (item.getTag()) {
                        case "settings":
                            startActivity(new Intent(mBaseActivity, SyncPhoneBook.class));
                            break;
                    }
                });

    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent themeChangedEvent) {

        // Selecting the Members main tab re-runs initObjects; once the adapter exists, this only
        // sets the invite listener again.
        if (themeChangedEvent.getTabType() == MainTabsViewPagerItem.MainTabType.MEMBERS) {
            initObjects();
        }
    }

    @Subscribe
    public void onAnonymousTypeEventEvent(AnonymousTypeEvent anonymousTypeEvent) {

        // The event is handled only while the fragment is attached. The admin flag and group are
        // read again before the views are rebuilt.
        if (anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.SELECTED_GROUP_DATA_REFRESHED && isAdded()) {
            isCameAsAdmin = GroupsManager.getInstance().isLoggedInUserIsAdmin();

            groupObject = GroupsManager.getInstance().getLormetraGroupObject();

            // The invite button is made visible only when the member count string parses to 1, for
            // example "1". Any other count leaves its visibility as it was, because nothing here
            // hides it.
            if (groupObject.GroupSummary != null && !CommonObjects.testEmpty(groupObject.GroupSummary.getNumberOfMembers()) && Integer.parseInt(groupObject.GroupSummary.getNumberOfMembers()) == 1) {
                btnInviteMembers.setVisibility(View.VISIBLE);
            }

            initViews();
            initObjects();
        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent chatMessageUnReadCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Boards Tab");
        // The dot is hidden on every event, whatever the event asks for.
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
    }

}
