/*
 * Builds the events screen: a toolbar with a title and a chat button, above a tab strip and a
 * ViewPager whose pages come from EventsTabsPagerAdapter. Once the activity is created, the
 * fragment picks up the host activity's CommonActions, sets up the toolbar and then attaches the
 * pager adapter. The toolbar button sends guest users to the login-required flow and other users
 * to chat. An Otto subscriber shows or hides the unread-chat indicator on the toolbar.
 */
package com.belralor.lormetra.features.main.events;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

public class EventsTabsFragment extends BaseMainFragment {

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;
    @BindView(com.lormetra.stemexe.R.id.tabs)
    TabLayout tabs;
    @BindView(com.lormetra.stemexe.R.id.viewpager)
    ViewPager pager;

    /**
     * Created in initObjects on the child fragment manager and attached to pager there.
     */
    private EventsTabsPagerAdapter eventsTabsPagerAdapter;

    private CommonActions commonActions;

    public EventsTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_tabs;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        commonActions = mBaseActivity.ca;
        // Toolbar views are set up first, then the pager gets its adapter.
        initViews();
        initObjects();
    }

    private void initViews() {
        // The string resource is the fallback title and stays in use unless remote config supplies
        // a usable events menu name.
        String defaultTitle = getString(com.belralor.lormetra.R.string.events_screen_title);

        String nameFromRemoteConfig = defaultTitle;
        // Both checks are needed: the menu titles object may be null, and even when present its
        // events name is used only if testEmpty reports it as not empty.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null
                && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName())) {
            nameFromRemoteConfig = RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName();
        }
        // Whichever title was chosen, remote or default, is passed through MainTabsManager's
        // getMenuDisplayNameByArabic, and that result is what the toolbar shows.
        nameFromRemoteConfig = MainTabsManager.getInstance().getMenuDisplayNameByArabic(nameFromRemoteConfig);
        tvToolbarTitle.setText(nameFromRemoteConfig);

        // This button is the chat entry point handled by onClickListener below.
        ibToolbarRight.setVisibility(View.VISIBLE);

        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
        }
    }

    private void initObjects() {
        // The child fragment manager keeps the page fragments nested inside this fragment's
        // lifecycle.
        eventsTabsPagerAdapter = new EventsTabsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(eventsTabsPagerAdapter);
    }

    /**
     * Wired by the generated binding through a debouncing listener, so rapid repeat taps are
     * dropped.
     */
    @OnClick({com.lormetra.stemexe.R.id.ibToolbarRight})
    protected void onClickListener(final View v) {

        if (v.getId() == com.lormetra.stemexe.R.id.ibToolbarRight) {
            // Guests get the DEFAULT login-required action and never reach the chat check.
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
            }
        }
    }

    /**
     * Events Receiver
     */
    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Events Tab");
        // A null event is ignored. Otherwise true shows the indicator and false uses GONE, so the
        // hidden indicator takes no layout space.
        if (showOrHideUnReadChatMessageCountEvent != null) {
            if (showOrHideUnReadChatMessageCountEvent.isShow()) {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
            }
        }
    }
}
