/*
 * Shows the REQUESTS main tab, whose body is the ESP library's tabs fragment placed in
 * fragmentContainer as a child fragment. Selecting the tab (a MainTabsSelectEvent on the bus)
 * checks for an ESP access token: with one held the ESP library is configured and the tabs
 * fragment is created anew, otherwise an authorization code is fetched by client id and exchanged
 * for an ESP token before launching. tokenRequestForType carries a toolbar click that waited for
 * the token, so onEspTokenSuccessEvent can replay it after the launch. Guest users are sent to the
 * login flow from both toolbar buttons.
 */
package com.belralor.lormetra.features.main.requests;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.valrelia.ESP_LIB_ESPApplication;
import com.valrelia.activities.ESP_LIB_AddApplicationListing;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Tabs_Fragment;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.managers.AuthenticationManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.EspTokenFetchedEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The REQUESTS main tab: hosts the ESP library's request tabs for all request definitions (no
 * addon, no product filter), fetching an ESP access token first when none is held. The toolbar's
 * left button starts a new request; the right one opens chat.
 */
public class RequestsTabFragment extends BaseMainFragment {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    //ESP
    private int tokenRequestForType;

    /**
     * Holds the most recently launched ESP tabs fragment; initObjects resets it to null.
     */
    private ESP_LIB_Tabs_Fragment applicationActivityTabs;

    //Objects
    private CommonActions commonActions;
    @Inject
    PreferencesHelper preferencesHelper;

    public RequestsTabFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so preferencesHelper is already set when the base
        // class's onCreate runs.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_requests_tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // commonActions must come from the host activity before initViews, which uses it to load
        // the toolbar's add icon.
        commonActions = mBaseActivity.ca;

        initViews();
        initObjects();
    }


    private void initViews() {
        String menuTitle = getString(com.belralor.lormetra.R.string.requests);

        // The remote-config menu name is used when it is present and non-empty. Otherwise the
        // bundled "requests" string is used. The result then goes through the language lookup.
        String menuTitleFromConfig = (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getRequestsMenuName())) ?
                RemoteConfigManager.getInstance().getAppMenuTitles().getRequestsMenuName() : menuTitle;
        String menuTitlePerLanguage = MainTabsManager.getInstance().getMenuDisplayNameByArabic(menuTitleFromConfig);
        tvToolbarTitle.setText(menuTitlePerLanguage);
        // The left button is the "new request" action.
        ibToolbarBack.setImageDrawable(commonActions.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_navbar_add_white));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarRight.setVisibility(View.VISIBLE);

        // Runs after the right button was made visible, so for a child account the INVISIBLE
        // setting wins.
        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        if (UserConfig.getInstance().isChildAccount()) {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar.
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {
        // -1 means no click is waiting for a token; 0 stands for the left (new request) button and
        // 1 for the right (chat) button, matching the cases in onEspTokenSuccessEvent.
        tokenRequestForType = -1;
        applicationActivityTabs = null;
    }

    private void launchEspModule() {
        RequestsManager.getInstance().setupConfigESPLib(mBaseActivity, true);

        // The requests tab lists every definition: the single-definition filter is off and no
        // definition is preselected.
        ESP_LIB_ESPApplication.Companion.getInstance().setOpenSingleDefinitionFilter(false);
        ESP_LIB_ESPApplication.Companion.getInstance().setSelectedDefinition(new ArrayList<Integer>());

        applicationActivityTabs = ESP_LIB_Tabs_Fragment.Companion.newInstance(null, false, statements -> null);
        // A null bundle leaves the new fragment's arguments unset; each launch replaces whatever
        // fragment fragmentContainer held.
        AddFragmentWithBundle(applicationActivityTabs, null);

    }

    public void AddFragmentWithBundle(Fragment fragment, Bundle bundle) {
        if (bundle != null) fragment.setArguments(bundle);
        // The child fragment manager keeps the ESP fragment inside this tab; the transaction goes
        // on the child back stack, so a back press reverses the replace.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(" ")
                .commit();
    }

    @OnClick({R.id.ibToolbarBack, R.id.ibToolbarRight})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ibToolbarRight:

                // Guests get the default login-required action instead of chat.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }

                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
                break;
            case R.id.ibToolbarBack:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }
                // Without an ESP token the listing is not opened yet: the click is recorded as
                // type 0 and the token fetch, with progress shown, replays it once the token
                // arrives.
                if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {

                    //// need to show login loader
                    tokenRequestForType = 0;
                    checkForAccessToken(true);
                    return;
                }
                Intent intent = new Intent(mBaseActivity, ESP_LIB_AddApplicationListing.class);
                startActivity(intent);
                break;

        }
    }

    private void checkForAccessToken(boolean isPerformUserClick) {
        // if access token is empty then optionally show loader and fetch access token, else launch the ESP module

        if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
            if (isPerformUserClick) {
                showProgress();
            }
            // Two calls run in sequence: the client id from the remote ESP settings yields an
            // authorization code, whose string (the str of DefaultStringResponseBean) is then
            // exchanged by getESPAccessTokenApi; only when both succeed does
            // onEspTokenSuccessEvent run.
            AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getEspSettings().getClientId(), null, (requestId, error, response) -> {
                if (error != null) {
                    // The progress shown for a user click is hidden on both error paths before the
                    // error is shown.
                    hideProgress();
                    mBaseActivity.showError(error);

                } else {

                    try {
                        // A response of another type makes this cast throw; the catch below turns
                        // the exception message into a toast error.
                        DefaultStringResponseBean authenticationResponseBean = (DefaultStringResponseBean) response;

                        AuthenticationManager.getInstance().getESPAccessTokenApi(authenticationResponseBean.str, false, (espRequestId, error1, espResponse) -> {
                            hideProgress();
                            if (error1 != null) {
                                mBaseActivity.showError(error1);

                            } else {
                                // Called directly with a null event; the handler never reads its
                                // argument, so null is accepted.
                                onEspTokenSuccessEvent(null);
                            }
                        });
                    } catch (Exception e) {
                        mBaseActivity.showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage()));
                    }
                }
            });

        } else {
            launchEspModule();
        }
    }

    /**
     * Runs both from the bus and from checkForAccessToken. It launches the ESP module first, then
     * replays the click recorded in tokenRequestForType, then clears it to -1 so a later token
     * event does not replay the same click. Example: a tap on the left button without a token
     * stores 0, so after the token arrives ibToolbarBack.performClick() runs onClick again, which,
     * with a token held, opens ESP_LIB_AddApplicationListing.
     */
    @Subscribe
    public void onEspTokenSuccessEvent(EspTokenFetchedEvent espTokenSuccess) {
        launchEspModule();
        switch (tokenRequestForType) {
            case 0:
                ibToolbarBack.performClick();
                break;
            case 1:
                ibToolbarRight.performClick();
                break;
        }
        tokenRequestForType = -1;

    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        // Only selection of the REQUESTS tab triggers a token check and launch.
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.REQUESTS) {
            // Progress is shown while the token is fetched; with a token already held, the tabs
            // fragment is rebuilt on every selection of this tab.
            checkForAccessToken(true);
        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Requests Tab");
        // Hides the unread indicator whatever the event carries.
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
    }

}
