/*
 * Shows one custom tab: a toolbar titled from an addon passed in the fragment arguments, and a
 * child container that holds an ESP screen once an ESP access token exists. Selecting this tab, or
 * tapping the hidden back button without a token, starts a two-step token fetch: first an
 * authorization code by client id, then an access token. On success onEspTokenSuccessEvent
 * launches the ESP module and replays the click recorded in tokenRequestForType. launchEspModule
 * sets flags on the ESP_LIB_ESPApplication singleton, then puts either a form-listing fragment or
 * a tabs fragment into the container. Otto @Subscribe methods receive tab-selection, token and
 * chat-indicator events.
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

public class CustomTabRecordTabFragment extends BaseMainFragment {

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    @BindView(R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;

    /**
     * Copied from the host activity in onActivityCreated, so it is null before that and initViews
     * must run after it is set.
     */
    private CommonActions commonActions;
    /**
     * Child fragments last placed in fragmentContainer by launchEspModule; initObjects resets both
     * to null.
     */
    private ESP_LIB_Tabs_Fragment applicationActivityTabs;
    private int tokenRequestForType; // -1 == none, 0 == open applications listing, 1 == toolbar right action
    /**
     * Read from the arguments under KEY_ADDON_OBJECT; stays null when there are no arguments, and
     * the toolbar title is then left unset.
     */
    private AddonModel customTabAddon;
    private ESP_LIB_AddApplicationListingFragment addApplicationListingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the host activity is a BaseActivity; any other host fails in
        // BaseMainFragment.onCreate with a ClassCastException.
        commonActions = mBaseActivity.ca;
        if (getArguments() != null)
            customTabAddon = getArguments().getParcelable(IdenediEnums.KEY_ADDON_OBJECT);
        // Order matters: initViews reads customTabAddon and commonActions, which are assigned just
        // above.
        initViews();
        initObjects();
    }

    private void initViews() {
        if (customTabAddon != null) {
            // The title is the addon's public property KEY_NAME.
            tvToolbarTitle.setText((CharSequence) customTabAddon.getPublicProperties().get(IdenediEnums.KEY_NAME));
        }
        // The back button is hidden but still gets the add icon. performClick in
        // onEspTokenSuccessEvent runs its listener whatever its visibility.
        ibToolbarBack.setVisibility(View.INVISIBLE);
        ibToolbarBack.setImageDrawable(commonActions.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_navbar_add_white));

        ibToolbarRight.setVisibility(View.VISIBLE);

        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        // Child accounts lose the chat button on the right.
        if(UserConfig.getInstance().isChildAccount()) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {
        // -1 marks that no click is waiting to be replayed after a token arrives.
        tokenRequestForType = -1;
        applicationActivityTabs = null;
        addApplicationListingFragment = null;
    }


    private void launchEspModule() {

        // The ESP library is set up again on every launch, before the flags below are set.
        RequestsManager.getInstance().setupConfigESPLib(mBaseActivity, true);

        ESP_LIB_ESPApplication.Companion.getInstance().setShowSwipeCards(false);
        ESP_LIB_ESPApplication.Companion.getInstance().setOpenSingleDefinitionFilter(false);

        ArrayList<Integer> data = new ArrayList<>();
        // A product id switches the ESP library to a single-definition filter. For example, "42"
        // gives data [42] and the filter is on. "abc" throws NumberFormatException, which is
        // caught and printed, so data stays empty and the check below turns the filter off again.
        if (customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID) != null) {
            {
                ESP_LIB_ESPApplication.Companion.getInstance().setOpenSingleDefinitionFilter(true);
                try {
                    data.clear();
                    String defId = customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID);
                    data.add(Integer.parseInt(defId));
                    ArrayList<Integer> selectedId = new ArrayList<>();
                    ESP_LIB_ESPApplication.Companion.getInstance().setSelectedDefinition(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        if (data.size() == 0) {
            ESP_LIB_ESPApplication.Companion.getInstance().setOpenSingleDefinitionFilter(false);
        }

        if (customTabAddon != null) {
            // Sub type "3", compared case-insensitively, shows the form listing; any other value
            // shows the tabs fragment.
            if (customTabAddon.getPublicProperties().get(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE).equalsIgnoreCase("3")) { // form listing

                addApplicationListingFragment = ESP_LIB_AddApplicationListingFragment.Companion.newInstance();
                AddFragmentWithBundle(addApplicationListingFragment, null);

            } else {
                ibToolbarBack.setVisibility(View.INVISIBLE);
                String productKey = null;
                if (customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID) != null) {
                    productKey = customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID);
                }
                ibToolbarBack.setVisibility(View.INVISIBLE);
                // productId stays 0 when the addon has no product key.
                int productId = 0;
                if(productKey != null) {
                    productId = Integer.parseInt(productKey);
                }
                // The callback ignores its value and returns null.
                applicationActivityTabs = ESP_LIB_Tabs_Fragment.Companion.newInstance(productId, false, value -> {
                    return null;
                });
                AddFragmentWithBundle(applicationActivityTabs, null);
            }
        }
    }

    /**
     * Replaces whatever the container holds and pushes the change onto the child back stack under
     * the name " ". With a null bundle the fragment keeps its existing arguments.
     */
    public void AddFragmentWithBundle(Fragment fragmentName, Bundle bundle) {

        if (bundle != null) {
            fragmentName.setArguments(bundle);
        }
        // Each call adds a back stack entry, so repeated launches stack entries.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragmentName)
                .addToBackStack(" ")
                .commit();
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_requests_tab;
    }

    @OnClick({R.id.ibToolbarBack, R.id.ibToolbarRight})
    public void onClick(View view) {
        switch (view.getId()) {
            // Guests get the login prompt. Without a token, the click is recorded as type 0 and a
            // token is fetched. With a token, the add-application listing activity opens.
            case R.id.ibToolbarBack:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                } else {
                    if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
                        tokenRequestForType = 0;
                        checkForAccessToken(true);
                    } else {
                        startActivity(new Intent(mBaseActivity, ESP_LIB_AddApplicationListing.class));
                    }
                }
                break;

            // Guests get the login prompt; other users go to the chat view.
            case R.id.ibToolbarRight:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                } else {
                    ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
                }
                break;
        }
    }


    /**
     * Also called directly with null from checkForAccessToken; the argument is never read, so null
     * is fine there.
     */
    @Subscribe
    public void onEspTokenSuccessEvent(EspTokenFetchedEvent espTokenFetchedSuccessEvent) {
        // Launch ESP module
        launchEspModule();

        // Replay the click that requested the token
        if (tokenRequestForType == 0) {
            // The token is now set, so for a non-guest user this replayed click opens
            // ESP_LIB_AddApplicationListing.
            ibToolbarBack.performClick();
        } else if (tokenRequestForType == 1) {
            ibToolbarRight.performClick();
        }
        // Reset after the replay so that a later token event does not repeat the click.
        tokenRequestForType = -1;
    }

    /**
     * With a token already present, no network call is made and the module launches at once.
     */
    private void checkForAccessToken(boolean showProgress) {
        if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
            // Show progress
            if (showProgress) showProgress();

            // Callbacks report failure through a non-null code, which is passed to showError.
            AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getEspSettings().getClientId(), null, (error, code, response) -> {
                if (code != null) {
                    hideProgress();
                    mBaseActivity.showError(code);
                } else {
                    try {
                        // A response of another type or a null response lands in the catch block
                        // below and is shown as a toast with the exception message.
                        DefaultStringResponseBean responseBean = (DefaultStringResponseBean) response;
                        // Exchanges the authorization-code string for the ESP access token.
                        AuthenticationManager.getInstance().getESPAccessTokenApi(responseBean.str, false, (error1, code1, response1) -> {
                            hideProgress();

                            if (code1 != null) {
                                mBaseActivity.showError(code1);
                            } else {
                                // Calls the handler directly rather than posting to the bus.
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
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        // Handle Only Custom Tab Type
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
            // Handle Only Current Tab Item - compare instance id
            if (customTabAddon != null && mainTabsSelectEvent.getMainTabMenuObject() != null
                    && mainTabsSelectEvent.getMainTabMenuObject().getGroupTabOrderMenuData().getKey().contains(customTabAddon.getInstanceId())) {
                // Runs on every selection of this tab, so with a token present the module launches
                // again and its fragment replaces the current one.
                checkForAccessToken(true);
            }
        }
    }


    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Boards Tab");
        // Hides the indicator for every event of this type, whatever the event carries.
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
    }
}
