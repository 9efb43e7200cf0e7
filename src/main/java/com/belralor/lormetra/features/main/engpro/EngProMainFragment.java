/*
 * onViewCreated sets up the toolbar, and then setupProjects chooses between the empty banner and
 * the embedded projects screen. setupProjects fills a ProjectUserDAO from three sources: tokens,
 * user id and base URL from the Engpro add-on; names and the admin flag from the signed-in user;
 * and the linked group id from the remote group settings. It passes that object to
 * ProjectMainHomeFragment, which it places in fragmentContainer as a child fragment. An Otto
 * subscriber shows or hides the toolbar's unread-chat dot.
 */
package com.belralor.lormetra.features.main.engpro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.lormetra.exceedersprojectslib.projectfragments.ProjectMainHomeFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectInfo;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.squareup.otto.Subscribe;

/**
 * The ENG_PRO main tab: it hosts the projects module's home screen
 * (ProjectMainHomeFragment) for the group's "Engpro" add-on, whose BaseUrl is the projects API and
 * whose AccessToken is the projects user's token.
 */
public class EngProMainFragment extends BaseMainFragment {

    private ImageView ivToolbarChatUnReadCountActiveIndicator;

    public EngProMainFragment() {
        // Required empty public constructor
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_eng_pro_main;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A menu name from the remote configuration replaces the bundled title when it is present
        // and not empty. Either way, the name goes through getMenuDisplayNameByArabic.
        String title = getString(R.string.menu_title_eng_pro);
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null
                && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getEngProMenuName())) {
            title = RemoteConfigManager.getInstance().getAppMenuTitles().getEngProMenuName();
        }
        ((TextView) view.findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle))
                .setText(MainTabsManager.getInstance().getMenuDisplayNameByArabic(title));
        ivToolbarChatUnReadCountActiveIndicator = view.findViewById(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator);

        ImageButton ibToolbarRight = view.findViewById(com.lormetra.stemexe.R.id.ibToolbarRight);
        // For child accounts the chat button is hidden but still laid out, because INVISIBLE keeps
        // its space.
        ibToolbarRight.setVisibility(UserConfig.getInstance().isChildAccount() ? View.INVISIBLE : View.VISIBLE);
        ibToolbarRight.setOnClickListener(v -> {
            // Guests are sent to the login prompt; signed-in users reach the chat screen through
            // ChatManager.
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
            }
        });

        setupProjects(view);
    }

    private void setupProjects(View view) {
        AddonModel addon = AddonsManager.getInstance().getEngProAddOn();
        // Without the add-on or its access token, the empty banner shows and no projects screen is
        // added.
        if (addon == null || CommonObjects.testEmpty(addon.getAccessToken())) {
            view.findViewById(R.id.llEmptyView).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tvEmptyMsg)).setText(R.string.banner_msg_it_looks_empty_in_here);
            return;
        }
        ProjectUserDAO user = new ProjectUserDAO();
        user.setAccess_token(addon.getAccessToken());
        user.setRefresh_token(addon.getRefreshToken());
        user.setLinkedGroupId(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        // the signed-in member: a group admin administers the group's projects
        user.setFirstName(UserConfig.getInstance().getFirstName());
        user.setLastName(UserConfig.getInstance().getLastName());
        user.setUserIsAdmin(GroupsManager.getInstance().isLoggedInUserIsAdmin());
        // the add-on's projects account (its userId), whom the module's records and answer marks name
        user.setUserId(Integer.parseInt(addon.getPublicProperties().getOrDefault(IdenediEnums.KEY_USER_ID, "0")));
        ProjectInfo info = new ProjectInfo();
        info.setProject_base_url(addon.getBaseUrl());
        user.setProjectInfo(info);
        // replace, not add, so a re-created view drops any earlier projects screen in the
        // container instead of stacking a second one; the commit runs asynchronously.
        getChildFragmentManager().beginTransaction()
                .replace(com.lormetra.stemexe.R.id.fragmentContainer, ProjectMainHomeFragment.newInstance(user))
                .commit();
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent event) {
        // The indicator is null until onViewCreated has run, so an event delivered before then is
        // ignored.
        if (event != null && ivToolbarChatUnReadCountActiveIndicator != null) {
            ivToolbarChatUnReadCountActiveIndicator.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        }
    }
}
