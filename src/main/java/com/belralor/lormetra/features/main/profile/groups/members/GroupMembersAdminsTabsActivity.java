/*
 * Shows a group's members and admins as two swipeable tabs, each a GroupMembersAndAdminsFragment
 * given the same group, sub-group flag and contract template. onCreate reads the admin flag, the
 * contract template and the group from GroupsManager and the launching Intent before initViews and
 * initObjects run, since both read those fields. For non-admins, setupCustomTabs may drop the
 * members tab or open on the admins tab, depending on the group's member-list visibility settings.
 * The toolbar's right button opens a bottom sheet that starts member selection for adding a child
 * account.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class GroupMembersAdminsTabsActivity extends BaseActivity {
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager pager;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    /**
     * Either the sub-group passed in the Intent or, when none was passed, the main group held by
     * GroupsManager.
     */
    private Member groupObject;
    private boolean isFromSubGroups;
    private GroupMembersAdminsTabsPagerAdapter tabsPagerAdapter;
    private ContractTemplate contractTemplate;
    /**
     * Whether the logged-in user is an admin, read once in onCreate; it gates the options button
     * and the tab pruning below.
     */
    private boolean isCameAsAdmin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        isCameAsAdmin = GroupsManager.getInstance().isLoggedInUserIsAdmin();
        contractTemplate = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE);
        // Only the presence of the sub-group extra marks a sub-group visit; without it the main
        // group is used and isFromSubGroups stays false.
        if (getIntent().hasExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_OBJECT)) {
            groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_OBJECT);
            isFromSubGroups = true;
        } else {
            groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        }
        // Both setup steps read the fields set above, so they must run after them.
        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_group_members));
        // Sub-groups replace the generic title with the sub-group's own name.
        if (isFromSubGroups) {
            tvToolbarTitle.setText(groupObject.getProfile().getFullName());
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        ibToolbarRight.setOnClickListener(view -> showOptionsSheet());
        // The options button is shown only to admins of the main group who have at least one child
        // account. The contract template check comes after it and hides the button again whenever
        // a template was passed.
        if (isCameAsAdmin && isFromSubGroups == false && UserConfig.getInstance().getChildAccountIds().size() > 0) {
            ibToolbarRight.setVisibility(View.VISIBLE);
            ibToolbarRight.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_nav_more_gray));
        }
        if (contractTemplate != null) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }


    private void initObjects() {
        setupCustomTabs();
    }

    private void setupCustomTabs() {
        // This flag comes from the main group in GroupsManager even on a sub-group visit, while
        // the pruning check below reads groupObject's own settings.
        boolean isAdminOnly = GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.MemberListVisibility.equals("AdminOnly");
        tabsPagerAdapter = new GroupMembersAdminsTabsPagerAdapter(getSupportFragmentManager());
        ArrayList<BaseMainFragment> listFragments = new ArrayList<>();
        {
            GroupMembersAndAdminsFragment groupMembersFragment = new GroupMembersAndAdminsFragment();
            groupMembersFragment.setMemType("Member");
            groupMembersFragment.setGroupObject(groupObject);
            groupMembersFragment.setForSubGroups(isFromSubGroups);
            groupMembersFragment.setContractTemplate(contractTemplate);
            listFragments.add(groupMembersFragment);
        }
        {
            GroupMembersAndAdminsFragment groupAdminsFragment = new GroupMembersAndAdminsFragment();
            groupAdminsFragment.setMemType("Admin");
            groupAdminsFragment.setGroupObject(groupObject);
            groupAdminsFragment.setForSubGroups(isFromSubGroups);
            groupAdminsFragment.setContractTemplate(contractTemplate);
            listFragments.add(groupAdminsFragment);
        }

        // A non-admin facing an admin-only list with a hidden member count loses the members tab,
        // so index 0 then holds the admins fragment.
        if (!isCameAsAdmin && groupObject!=null && groupObject.GroupSettings.MemberListVisibility.equals("AdminOnly") && groupObject.GroupSettings.isHideNumberOfMembers()) {
            listFragments.remove(0);
        }
        tabsPagerAdapter.setListFragments(listFragments);
        pager.setAdapter(tabsPagerAdapter);
        // For non-admins with a single tab left, the title becomes the admins title, the tab strip
        // is hidden and the custom tab setup below is skipped by returning. With two tabs and an
        // admin-only main group, the pager instead opens on the admins page (index 1).
        if (!isCameAsAdmin && (isAdminOnly || listFragments.size() == 1)) {
            if (listFragments.size() == 1) {
                tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_group_admins));
                tabs.setVisibility(View.GONE);
                return;
            }
            if (pager != null) {
                pager.setCurrentItem(1, true);
            }
        }
        tabs.setupWithViewPager(pager);
        // A limit of 2 keeps both pages alive while swiping between them.
        pager.setOffscreenPageLimit(2);
        //Custom Tabs
        TextView tabOne = (TextView) LayoutInflater.from(getApplicationContext()).inflate(com.belralor.lormetra.R.layout.custom_tab, null);
        tabOne.setText(ca.getResourceString(com.belralor.lormetra.R.string.label_group_tab_members));
        // Two tabs exist at this point because the one-tab case returned above, so indexes 0 and 1
        // are both present.
        tabs.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getApplicationContext()).inflate(com.belralor.lormetra.R.layout.custom_tab, null);
        tabTwo.setText(ca.getResourceString(com.belralor.lormetra.R.string.label_group_tab_admins));
        // On sub-groups the second tab is labelled as contributors instead of admins.
        if (isFromSubGroups) {
            tabTwo.setText(ca.getResourceString(com.belralor.lormetra.R.string.label_group_tab_contributor));
        }

        tabs.getTabAt(1).setCustomView(tabTwo);
        int marginPixel = DisplayUtils.dpToPx(getApplicationContext(), 25);
        // The TabLayout's first child is the strip that holds one view per tab. Each tab view gets
        // 25 dp margins, set both as left/right and as start/end so that right-to-left layouts
        // match.
        ViewGroup slidingTabStrip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(marginPixel, 0, marginPixel, 0);
            p.setMarginStart(marginPixel);
            p.setMarginEnd(marginPixel);
            tab.requestLayout();
        }
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_group_members_admins_tabs;
    }

    private void showOptionsSheet() {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> dynamicList = new ArrayList<>();
        dynamicList.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_add_child), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "addChild"));
        // The bottom sheet reports the chosen item, which is matched by its tag; only addChild is
        // offered, and it opens member selection in add-child mode.
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, dynamicList, text -> {
            String tag = text.getTag();
            switch (tag) {
                case "addChild": {
                    Intent intent = new Intent(getApplicationContext(), GroupMembersSelectionListActivity.class);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_ADD_CHILD_ACCOUNT, true);
                    startActivityForResult(intent, 1195);
                    break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1169 with RESULT_OK is handled: this screen passes RESULT_OK to
            // its own caller and closes. Any other code or result is ignored.
            case 1169: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
        }
    }
}
