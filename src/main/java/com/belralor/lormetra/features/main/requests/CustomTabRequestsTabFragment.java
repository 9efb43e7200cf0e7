/*
 * Shows the ESP requests screen for one custom tab addon inside this fragment's own container. In
 * onActivityCreated it reads the addon from the arguments, titles the toolbar from the addon's
 * name property and resets its state. When a bus MainTabsSelectEvent names a custom tab whose key
 * contains this addon's instance id, checkForAccessToken makes sure an ESP access token exists,
 * fetching an authorization code and then the token if the token is empty, and then
 * launchEspModule adds either an add-application listing or a tabs fragment as a child.
 * tokenRequestForType records a toolbar click to replay once the token arrives, and
 * onEspTokenSuccessEvent resets it to -1.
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
import com.valrelia.activities.ESP_LIB_AddApplicationListingFragment;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Tabs_Fragment;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AuthenticationManager;
import com.belralor.lormetra.core.managers.ChatManager;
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

public class CustomTabRequestsTabFragment extends BaseMainFragment {

    /**
     * Toolbar and container views are assigned by CustomTabRequestsTabFragment_ViewBinding and set
     * back to null by its unbind.
     */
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

    /**
     * -1 means no pending click, 0 replays the back/add button and 1 replays the right button in
     * onEspTokenSuccessEvent; in this class onClick only ever assigns 0.
     */
    private int tokenRequestForType;


    //ESP
    private ESP_LIB_Tabs_Fragment applicationActivityTabs;
    /**
     * Each launchEspModule call assigns one of this and applicationActivityTabs, depending on the
     * addon sub type; initObjects clears both.
     */
    private ESP_LIB_AddApplicationListingFragment addApplicationListingFragment;


    /**
     * Taken from the host activity in onActivityCreated; initViews needs it for the add icon
     * drawable.
     */
    private CommonActions commonActions;

    /**
     * Public properties supply the toolbar name, product id and sub type, and the instance id is
     * matched against tab keys; it stays null when the fragment has no arguments.
     */
    private AddonModel customTabAddon;

    public CustomTabRequestsTabFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int layoutId() {
        // Uses the same layout as RecordTabFragment, so both bind the same view ids.
        return com.belralor.lormetra.R.layout.fragment_requests_tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity must be a BaseActivity or the cast in BaseMainFragment.onCreate throws. The ca
        // helper is read here because onActivityCreated is the first point at which mBaseActivity is
        // used.
        commonActions = mBaseActivity.ca;

        // Without arguments customTabAddon stays null, and onMainTabsSelectedEvent then ignores
        // every event.
        if (getArguments() != null) {
            customTabAddon = getArguments().getParcelable(IdenediEnums.KEY_ADDON_OBJECT);
        }
        // Runs after commonActions is assigned, because initViews uses it for the back button
        // icon.
        initViews();
        initObjects();
    }


    private void initViews() {

        // The property value is cast to CharSequence so that setText's CharSequence overload is
        // chosen.
        tvToolbarTitle.setText((CharSequence) customTabAddon.getPublicProperties().get(IdenediEnums.KEY_NAME));
        // The button is hidden but still given the add icon; onEspTokenSuccessEvent can still
        // trigger it through performClick.
        ibToolbarBack.setVisibility(View.INVISIBLE);
        ibToolbarBack.setImageDrawable(commonActions.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_navbar_add_white));


        ibToolbarRight.setVisibility(View.VISIBLE);

        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        // Child accounts lose the right-hand chat button.
        if (UserConfig.getInstance().isChildAccount()) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {
        // -1 clears any pending click replay before the first tab event arrives.
        tokenRequestForType = -1;
        applicationActivityTabs = null;
        addApplicationListingFragment = null;
    }

    private void launchEspModule() {
        // Configures the shared ESP library instance before the display flags below are set on it.
        RequestsManager.getInstance().setupConfigESPLib(mBaseActivity, true);


        ESP_LIB_ESPApplication.Companion.getInstance().setShowSwipeCards(false);

        ESP_LIB_ESPApplication.Companion.getInstance().setOpenSingleDefinitionFilter(false);
        ArrayList<Integer> definitions = new ArrayList<Integer>();
        // With a product id, the filter is switched on for that single definition. For example,
        // "42" gives definitions [42]. A non-numeric value such as "abc" throws inside the try,
        // leaves definitions empty, and the check below switches the filter off again.
        if (customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID) != null) {
            ESP_LIB_ESPApplication.Companion.getInstance().setOpenSingleDefinitionFilter(true);
            try {
                definitions.clear();
                definitions.add(Integer.parseInt(customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID)));
                ArrayList<String> titles = new ArrayList<>();
                ESP_LIB_ESPApplication.Companion.getInstance().setSelectedDefinition(definitions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers both a missing product id and one that failed to parse.
        if (definitions.size() == 0) {
            ESP_LIB_ESPApplication.Companion.getInstance().setOpenSingleDefinitionFilter(false);
        }


        ///launch the view here

        if (customTabAddon != null && customTabAddon.getPublicProperties().get(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE).equalsIgnoreCase("3")) {
            // Reached when the sub type property equals "3", ignoring case; any other sub type
            // shows the tabs fragment instead.
            addApplicationListingFragment = ESP_LIB_AddApplicationListingFragment.Companion.newInstance();
            AddFragmentWithBundle(addApplicationListingFragment, null);
        } else {
            String productId = null;
            if (customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID) != null) {
                productId = customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID);
            }
            ibToolbarBack.setVisibility(View.INVISIBLE);
            // A null or non-numeric product id becomes 0.
            int productIdValue = 0;
            try {
                if (productId != null) {
                    productIdValue = Integer.parseInt(productId);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The product id goes to the tabs fragment as an int, with 0 when it is missing or
            // unparsable; the callback passed here returns null.
            applicationActivityTabs = ESP_LIB_Tabs_Fragment.Companion.newInstance(productIdValue, false,
                    statements -> null);
            AddFragmentWithBundle(applicationActivityTabs, null);
        }
    }

    /**
     * Replaces whatever is in fragmentContainer with the given fragment and pushes the change onto
     * the child back stack under the name " ". Each launch therefore adds another back stack
     * entry. Commit is asynchronous, and a null bundle leaves the fragment's arguments unchanged.
     */
    public void AddFragmentWithBundle(Fragment fragment, Bundle bundle) {
        if (bundle != null) fragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(" ")
                .commit();
    }

    /**
     * Both toolbar buttons reach this method through the click listeners set in the view binding.
     */
    @OnClick({R.id.ibToolbarBack, R.id.ibToolbarRight})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ibToolbarRight:

                // Guests get the login prompt instead of the chat view.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }

                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
                break;
            case R.id.ibToolbarBack:
                // Guests are sent to login first. Without a token the click is remembered as 0 and
                // a fetch starts; onEspTokenSuccessEvent later replays this click. With a token,
                // the add-application activity starts directly.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }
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

    /**
     * Two chained calls: an authorization code is requested with the ESP client id from remote
     * config, then its string is exchanged for the ESP access token. The progress indicator is
     * shown only for user-driven calls. If a token already exists, the module launches at once.
     */
    private void checkForAccessToken(boolean isPerformUserClick) {
        // if access token is empty then optionally show loader and fetch access token, else launch the ESP module

        if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
            if (isPerformUserClick) {
                showProgress();
            }
            AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getEspSettings().getClientId(), null, (requestId, error, response) -> {
                if (error != null) {
                    hideProgress();
                    mBaseActivity.showError(error);

                } else {

                    try {
                        // A response of another type throws ClassCastException here, which the
                        // catch below reports as a toast error.
                        DefaultStringResponseBean authenticationResponseBean = (DefaultStringResponseBean) response;

                        AuthenticationManager.getInstance().getESPAccessTokenApi(authenticationResponseBean.str, false, (espRequestId, error1, espResponse) -> {
                            hideProgress();
                            if (error1 != null) {
                                mBaseActivity.showError(error1);

                            } else {
                                // Called directly with a null event, since the handler never reads
                                // its argument.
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

        // Acts only for custom tab events when an addon is present and the menu object is
        // non-null. The tab key is matched to this fragment by substring on the addon instance id,
        // so other custom tab fragments on the bus ignore the event.
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
            // Check If the Tab Is CUSTOM TAB else do nothing
            if (customTabAddon == null) {
                return;
            }
            // Check if tab key contain the current customTab ID

            if (mainTabsSelectEvent.getMainTabMenuObject() != null) {
                if (mainTabsSelectEvent.getMainTabMenuObject().getGroupTabOrderMenuData().getKey().contains(customTabAddon.getInstanceId())) {
                    // Tab Event is For CURRENT FRAGEMNT WE ARE LISTENING
                    checkForAccessToken(true);
                }

            }
        }

    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Boards Tab");
        // Hides the unread indicator on every such event, whatever the event carries.
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
    }

}
