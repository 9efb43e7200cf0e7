/*
 * Hosts the main screen: a ViewPager2 whose pages are built from the selected group's menu, and an
 * AHBottomNavigation bar that drives them. The bar adds a popup More menu once there are more than
 * five pages, and a popup for custom tabs of type 6 that carry sub tabs.
 * setupViewPagerAndBottomNavigationTabs rebuilds the adapter, bar and popup state, and must run
 * before handleTabLandingAfterConfigChange and handleIntent, which look up tab positions in that
 * adapter. Page changes come either from the bar's listener or from MainTabsChangeEvent, and both
 * paths share currentMoreSelectedTab, isMoreTabEnabled, powerMenu and selectedTabIndex. A
 * main-looper Handler registered with ProjectApplication takes module requests and sends fragments
 * back through the handler each event carries.
 */
package com.belralor.lormetra.features.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.projectutility.EventProjectESPDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventAppDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ESPKeyValueDAO;
import com.belralor.lormetra.features.main.boards.BoardsMainFragment;
import com.lormetra.extlib.extlib_fragments.ExtLibMainStemeXeScreenFragment;
import com.lormetra.extlib.extlib_fragments.ExtLibSourceScreenFragment;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoardPostDAO;
import com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListMainAdapter;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.requestmodule.fragments.ActivitiesStatsFragment;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.valrelia.ESP_LIB_ESPApplication;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Tabs_Fragment;
import com.valrelia.models.ESP_LIB_ContextModel;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.powermenuextention.CustomPowerMenu;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.CountAnimationTextView;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.chat.ConversationsBean;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarsResponseBean;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.AuthenticationManager;
import com.belralor.lormetra.core.managers.BalloonManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.DeepLikingManager;
import com.belralor.lormetra.core.managers.EventsManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.ProfileManager;
import com.belralor.lormetra.core.managers.PushNotificationsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageEvent;
import com.belralor.lormetra.features.chat.conversation.ChatConversationListFragment;
import com.belralor.lormetra.features.chat.conversation.ConversationData;
import com.belralor.lormetra.features.main.GroupLanguageSelection.GroupLanguageSelectionFragment;
import com.belralor.lormetra.features.main.businesscard.MyBusinessCardFragment;
import com.belralor.lormetra.features.main.engpro.EngProMainFragment;
import com.belralor.lormetra.features.main.events.EventsDetailsActivity;
import com.belralor.lormetra.features.main.events.EventsListFragment;
import com.belralor.lormetra.features.main.iFrame.IFrameFragment;
import com.belralor.lormetra.features.main.intajy.IntajyTabFragment;
import com.belralor.lormetra.features.main.members.MembersTabFragment;
import com.belralor.lormetra.features.main.news.AnnouncementFragment;
import com.belralor.lormetra.features.main.powerbi.CustomPowerBiDashboardFragment;
import com.belralor.lormetra.features.main.powerbi.PowerBiDashboardsFragment;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreenFragment;
import com.belralor.lormetra.features.main.products.productowner.ProductsTabsFragment;
import com.belralor.lormetra.features.main.profile.ProfileFragment;
import com.belralor.lormetra.features.main.profile.groups.AppAppearanceActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.languages.GroupLanguageDAO;
import com.belralor.lormetra.features.main.requests.CustomTabRequestsTabFragment;
import com.belralor.lormetra.features.main.requests.RecordTabFragment;
import com.belralor.lormetra.features.main.requests.RequestsTabFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitiesListTabsFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardTabFragment;
import com.belralor.lormetra.features.main.vacancies.VacanciesFragment;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.AnchorSizeEvent;
import com.belralor.lormetra.features.others.busevents.AppConfigChangeEvent;
import com.belralor.lormetra.features.others.busevents.BalloonSocialScoreEarningEvent;
import com.belralor.lormetra.features.others.busevents.BoardsFragmentSwitchEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsBadgeCountUpdateEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsChangeEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.belralor.lormetra.features.others.busevents.OpenFragmentEvent;
import com.belralor.lormetra.features.others.busevents.ProfileDataFetchedEvent;
import com.belralor.lormetra.features.others.busevents.RefreshFragmentEvent;
import com.belralor.lormetra.features.syncphonebook.PhoneBookSyncOperations;
import com.skydoves.balloon.Balloon;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Main Tabs activity having viewpager and bottom navigation view for all app menu options.
 */

public class MainTabsActivity extends BaseActivity implements ExtLibSourceScreenFragment.OnSelection,
        ExtLibListMainAdapter.OnClickLinstener, ExtLibMainStemeXeScreenFragment.OnMenuSelection {
    ArrayList<AddonModel> currentSystemDefinedAddonsOnly;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press never exits: the current time minus 0 is far above WAIT_TIME.
     */
    private long TOUCH_TIME = 0;
    /**
     * The same 2000 ms serves two uses: the double-back exit window in onBackPressedSupport and
     * the delay before loadGroupTabAtIndex0 opens a group's first sub tab.
     */
    private final long WAIT_TIME = 2000L;
    /**
     * Replaced by a new instance on every call to setupViewPagerAndBottomNavigationTabs, so tab
     * positions read from an earlier instance no longer apply after a rebuild.
     */
    private MainTabsPagerAdapter mainTabsPagerAdapter;
    @BindView(R.id.vpMain)
    public ViewPager2 viewPager;
    @BindView(R.id.bottomNavigation)
    AHBottomNavigation bottomNavigation;
    /**
     * Menu of the page last opened from the More popup or a group popup. onTabChangeByEvent
     * resolves the page index from this object rather than from the tab type, and
     * showMoreTabsOptionsMenu uses it to pick the highlighted row. It is set to null when a plain
     * bar item is tapped and on every rebuild.
     */
    private MainTabsViewPagerItem.MainTabMenu currentMoreSelectedTab;
    /**
     * True when the bar holds four page items plus More in slot 4; while set, a tap on slot 4
     * opens the popup instead of a page.
     */
    private boolean isMoreTabEnabled;
    private List<MoreTabMenuItem> moreTabs;
    /**
     * The popup built most recently, either the More list or a group's sub-tab list. It is null
     * after a rebuild, which also makes onAnchorSizeEvent do nothing until a popup exists again.
     */
    private CustomPowerMenu powerMenu;
    private Balloon balloon;
    /**
     * Row of the More popup that matches currentMoreSelectedTab, or -1 when none does. The group
     * popup's click listener and loadGroupTabAtIndex0 skip their work when the index they act on
     * equals this value.
     */
    private int selectedTabIndex = -1;

    /**
     * NEW_TASK together with CLEAR_TASK makes Android discard the task's existing activities
     * before starting this one, so the returned intent opens a fresh main screen with nothing
     * behind it.
     */
    public static Intent callingIntent(Context context) {
        Intent intent = new Intent(context, MainTabsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initObjects builds the tabs and handles pending links before the token check. The token
        // request starts only when RequestsManager holds no access token at this point.
        initViews();
        initObjects();
        if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
            checkForAccessToken(true);
        }
        // The handler is bound to the main looper, so handleMessage, and the fragments it leads
        // to, run on the UI thread whichever thread sends the message.
        mEngProHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                /**
                 *
                 * Handle Activity Screen From Engineering Professional
                 * Application
                 *
                 */
                try {
                    // A message whose obj is not an EventAppDAO throws ClassCastException here.
                    // The empty catch drops it, and control moves on to the ESP attempt below. A
                    // null obj casts without error and takes the else branch with a null DAO.
                    EventAppDAO appDAO = (EventAppDAO) msg.obj;
                    // A DAO that carries its own handler requests the activities module, whose
                    // fragment is later sent back through that handler. Without a handler, the DAO
                    // is stored on ProjectApplication and passed to loadProviderInformation.
                    if (appDAO != null && appDAO.getmHandler() != null) {
                        loadActivitiesModule(appDAO);
                    } else {
                        ProjectApplication.getInstance().setAppDAO(appDAO);
                        loadProviderInformation(appDAO);
                    }
                } catch (Exception e) {

                }

                /**
                 *
                 * Handle ESP Module for Project Applications
                 */

                try {
                    // The same msg.obj is tried as an EventProjectESPDAO. The ESP module starts
                    // only when isNotforCounts is true and the definition type is anything other
                    // than "system", compared without regard to case.
                    EventProjectESPDAO espDao = (EventProjectESPDAO) msg.obj;
                    if (espDao != null && espDao.isNotforCounts() && !espDao.getDefinationType().equalsIgnoreCase("system"))
                        launchEspModule(espDao);
                } catch (Exception e) {

                }

            }
        };
        // Handing the handler to ProjectApplication is what routes module messages into
        // handleMessage above. Each onCreate passes a newly built Handler.
        ProjectApplication.getInstance().setmHandler(mEngProHandler);

    }
    Handler mEngProHandler = null;

    /**
     * Fetches an access token in two chained calls: first an authorization code for the client id
     * from the remote ESP settings, then an ESP access token exchanged for that code. The progress
     * view is hidden on every exit: after a first-call error, when the second call returns, and
     * when the cast of the first response fails. If a token already exists, no request is made.
     * isShow only decides whether the progress view appears.
     */
    private void checkForAccessToken(boolean isShow) {
        if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
            if (isShow)
                showProgress();
            AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(
                    RemoteConfigManager.getInstance().getEspSettings().getClientId(), null, (requestId, error, bean) -> {
                        if (error != null) {
                            hideProgress();
                            showError(error);
                        } else {
                            try {
                                // bean.str is the code returned by the first call. A response of
                                // any other type throws ClassCastException, which the catch below
                                // shows as a toast error.
                                DefaultStringResponseBean beanCasted = (DefaultStringResponseBean) bean;
                                AuthenticationManager.getInstance().getESPAccessTokenApi(beanCasted.str, false, (requestId1, error1, bean1) -> {
                                    hideProgress();
                                    if (error1 == null) {
                                        RequestsManager.getInstance().setupConfigESPLib(this, true); // to setup token and proper host in all application
                                    }
                                });
                            } catch (Exception e) {
                                hideProgress();
                                showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage()));
                            }
                        }
                    });
        }
    }

    /**
     * Configures the ESP library for the event and, once the library reports a successful start,
     * sends a new ESP_LIB_Tabs_Fragment to the handler the event carries. setupConfigESPLib is
     * called here with false, while the token path passes true.
     */
    private void launchEspModule(EventProjectESPDAO event) {
        RequestsManager.getInstance().setupConfigESPLib(this, false); // to setup token and proper host in all application

        ArrayList<ESP_LIB_ContextModel.EspSearchableValue> espin = new ArrayList<>();
        // Each key/value field becomes an EspSearchableValue with 0 as its third argument. A null
        // or empty field list leaves espin empty instead of failing.
        if (event.getFields() != null && event.getFields().size() > 0) {
            List<ESPKeyValueDAO> fields = event.getFields();
            for (int kk = 0; kk < fields.size(); kk++) {
                ESPKeyValueDAO pair = fields.get(kk);
                espin.add(new ESP_LIB_ContextModel.EspSearchableValue(pair.getKey(), pair.getValue(), 0));
            }
        }

        ESP_LIB_ESPApplication.Companion.getInstance().setContextModel(new ESP_LIB_ContextModel(event.getESPContext(), event.getDefinationIds(), espin));
        // initInstance reports completion through the Function1 callback. Only a true result
        // builds the fragment, and returning null satisfies the Kotlin Unit return type.
        ESP_LIB_ESPApplication.Companion.getInstance().initInstance(this, event.getBaseUrl(), event.getIdenedi_AccessToken(), event.getOrgId(), null, null, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean) {
                    ESP_LIB_Tabs_Fragment espFragment = new ESP_LIB_Tabs_Fragment();
                    // If the event carries no handler, the fragment is built but never delivered.
                    if (event.getmHandler() != null) {
                        Message msg = new Message();
                        msg.obj = espFragment;
                        event.getmHandler().sendMessage(msg);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the chat indicator on every resume, so unread counts that changed while the
        // screen was hidden appear without waiting for a ChatMessageEvent.
        checkUnReadChatMessagesCountAndUpdateBadgeCount();
    }

    @Override
    public void onBackPressedSupport() {
        // While the group language selection fragment is showing, back never exits. If no language
        // is chosen yet, it posts OpenFragmentEvent(true), which onOpenFragmentEvent answers by
        // showing the bar and returning to page 0. Otherwise it asks the fragment to refresh.
        if (GroupLanguageSelectionFragment.Companion.isShowingFragment())
            if (GroupLanguageSelectionFragment.Companion.getSelectedLanguage().isEmpty()) {
                BusProvider.bus().post(new OpenFragmentEvent(true));
            }else{
                BusProvider.bus().post(new RefreshFragmentEvent(true));
            }
        else if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            // clearObjects runs before finish, and the overridden finish then stops the profile
            // timer.
            clearObjects();
            finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            ToastUtils.showToast(this, ca.getResourceString(R.string.toast_press_again_exit));
        }
    }

    @Override
    public void finish() {
        // Stops profile polling on every finish, including the double-back exit. onDestroy stops
        // the timer again, so both ways out of the screen end polling.
        ProfileManager.getInstance().stopTimer();
        super.finish();
    }

    @Override
    public void Selection(ExtLibAuthenticationPostDAO postDAO) {
        Bundle bundle = new Bundle();
        // The DAO is marked as loaded directly before it is serialized into the bundle, so the
        // fragment that receives it sees the flag already set. The fragment switch is requested
        // through the bus rather than done with a transaction here.
        postDAO.setDirectFragmentLoaded(true);
        bundle.putSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY, postDAO);

        BusProvider.bus().post(new BoardsFragmentSwitchEvent(new ExtLibMainStemeXeScreenFragment(), bundle, null));
    }

    @Override
    public void MenuSelected(Bundle bundle) {
        // A null bundle is ignored. Otherwise the source screen is requested with the tag
        // "source_screen".
        if (bundle != null) {
            BusProvider.bus().post(new BoardsFragmentSwitchEvent(new ExtLibSourceScreenFragment(), bundle, "source_screen"));
        }
    }

    @Override
    public void UserCancelled(String identity, boolean rethrow) {

        // Only a rethrow reopens the source screen. The bundle carries the current theme resource
        // id, the stored access token and the user identity, with isSelection false.
        if (rethrow) {

            Bundle bundle = new Bundle();
            bundle.putInt("themeId", getCurrentThemeResId());
            bundle.putString("token", preferencesHelper.getIdenediAccessToken());
            bundle.putString("idenedi", UserConfig.getInstance().getIdentity());
            bundle.putBoolean("isSelection", false);

            BusProvider.bus().post(new BoardsFragmentSwitchEvent(new ExtLibSourceScreenFragment(), bundle, "source_screen"));
        }
    }

    private void loadProviderInformation(EventAppDAO event) {


    }

    /**
     * Builds the string map that the indicators module is activated with, then after one second
     * sends a new ActivitiesStatsFragment to the event's handler. Every value is a string: numeric
     * ids become text through String.valueOf or string concatenation.
     */
    private void loadActivitiesModule(EventAppDAO event) {
        IndicatorConfig.Companion.resetSourceSystemValues();   // remove previous data if module was started previously

        HashMap<String, String> m = new HashMap<String, String>();

        // When no host is set yet, the module is initialised with a host built from the
        // preferences, and the organization id key is left out of this call's map. Once a host
        // exists, the organization id from the remote settings is added instead.
        if (IndicatorConfig.Companion.getHost() == null)
            IndicatorConfig.Companion.getIStemexeModule().initialize(IStemexeHostImplementer.Companion.getIStemexeHost(preferencesHelper));
        else
            m.put("SIMPLE_STRATA_ORGANIZATION_ID", RemoteConfigManager.getInstance().getSimpleStrataSettings().getOrganizationId());

        m.put("IDENEDI_GROUP_ID", event.getLinkedGroupId());
        // The source system id is the fixed text "5" for every event handled here.
        m.put("SOURCE_SYSTEM_ID", String.valueOf(5));
        m.put("SOURCE_TENANT_ID", "" + event.getOrgId());
        m.put("SOURCE_OBJECT_ID", "" + event.getEntityId());
        // The entity type sets the object type id. "bugs" gives "2" plus the entity name as the
        // title. "project", "requirement" and "deliverable" give "1". Any other type, or an empty
        // or null one, adds no type id. Matching is case-sensitive.
        if (event.getEntityType() != null && event.getEntityType().length() > 0) {
            if (event.getEntityType().equals("bugs")) {
                m.put("SOURCE_OBJECT_TYPE_ID", String.valueOf(2));
                m.put("SOURCE_OBJECT_TITLE", event.getEntityName());
            } else if (event.getEntityType().equals("project") || event.getEntityType().equals("requirement") || event.getEntityType().equals("deliverable")) {
                m.put("SOURCE_OBJECT_TYPE_ID", String.valueOf(1));
                // The level-2 id is added only for a requirement or a deliverable, and only when the
                // requirement id is non-empty: the shared event keeps the last requirement's id.
                if (!event.getEntityType().equals("project") && event.getRequirementId() != null && event.getRequirementId().length() > 0)
                    m.put("SOURCE_OBJECT_ID_LEVEL_2", event.getRequirementId());
                // only a deliverable's own tab: the shared event keeps the last deliverable's id
                if (event.getEntityType().equals("deliverable") && event.getDeliverableId() != null && event.getDeliverableId().length() > 0)
                    m.put("SOURCE_OBJECT_ID_LEVEL_3", event.getDeliverableId());
            }
        }


        // The fragment callback passed here returns null; the stats fragment is delivered instead
        // by the delayed post below.
        IndicatorConfig.Companion.getIStemexeModule().activate(m, fragment -> null);

        // The one-second post starts only after activate has been called. When the event carries
        // no handler, nothing is sent.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            if (event.getmHandler() != null) {
                ActivitiesStatsFragment fragment = new ActivitiesStatsFragment();
                Message msg = new Message();
                msg.obj = fragment;
                event.getmHandler().sendMessage(msg);
            }
        }, 1000);

    }

    private void initViews() {
        changeStatusBarColor(true);
    }

    private void initObjects() {
        // The tabs are built first because handleTabLandingAfterConfigChange and handleIntent both
        // read tab positions from mainTabsPagerAdapter.
        setupViewPagerAndBottomNavigationTabs();
        handleTabLandingAfterConfigChange();
        // An authorization email that is set but not yet confirmed starts periodic profile
        // fetches; otherwise the profile is fetched once. onProfileDataUpdateEvent applies the
        // same test again after each fetch.
        if (!CommonObjects.testEmpty(UserConfig.getInstance().getAuthorizationEmail()) && !UserConfig.getInstance().isAuthorizationEmailConfirmed()) {
            ProfileManager.getInstance().startTimerToFetchUserProfile();
        } else {
            ProfileManager.getInstance().getUserProfileApi(); // to fetch user profile data
        }
        GroupsManager.getInstance().checkAndRegisterDeviceTokenForGroupNotifications(false); // to register device token to group
        GroupsManager.getInstance().fetchLormetraSupportMemberData(this);
        handleIntent();

        // Phone book sync starts only when the boolean preference "isPhoneBookSync" is true.
        if (preferencesHelper.getBooleanPreference("isPhoneBookSync"))
            createAnAlertForPhoneBookSync();

    }

    private void createAnAlertForPhoneBookSync() {
        PhoneBookSyncOperations.Companion.initializeSyncPhoneBook(this, preferencesHelper, ca);
    }

    private void handleTabLandingAfterConfigChange() {
        // Acts only when the application flag asks to land on Profile, and clears that flag at the
        // end, so the next creation starts on the first tab.
        if (AndroidApplication.Companion.getShouldLandToProfile()) {
            // to handle landing on profile menu
            int profileTabPosition = mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.PROFILE);
            // Positions above 4 sit behind the More item. Slot 4 is highlighted, the pager jumps
            // straight to the page, and MainTabsSelectEvent is posted here, since
            // setCurrentItem(4, false) passes false for the callback flag. Example: Profile at
            // page 6 highlights bar item 4 and shows page 6.
            if (profileTabPosition > 4) {
                currentMoreSelectedTab = mainTabsPagerAdapter.getTabItemByPosition(profileTabPosition).getMainTabMenu();
                isMoreTabEnabled = true;
                bottomNavigation.setCurrentItem(4, false);
                viewPager.setCurrentItem(profileTabPosition, false);
                BusProvider.bus().post(new MainTabsSelectEvent(MainTabsViewPagerItem.MainTabType.PROFILE));
            } else {
                bottomNavigation.setCurrentItem(mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.PROFILE));
            }

            if (AndroidApplication.Companion.getShouldOpenAppAppAppearanceActivity()) {
                Intent launchGroupsSettings = new Intent(this, GroupSettingsAndCreationActivity.class);
                Intent launchAppearanceSettings = new Intent(this, AppAppearanceActivity.class);
                // startActivities stacks appearance settings on top of group settings, so back
                // from appearance returns to group settings. overridePendingTransition(0, 0) turns
                // off the transition.
                startActivities(new Intent[]{launchGroupsSettings, launchAppearanceSettings});
                overridePendingTransition(0, 0);
                AndroidApplication.Companion.setShouldOpenAppAppAppearanceActivity(false); // to reset flag
            }

            AndroidApplication.Companion.setShouldLandToProfile(false); // to reset flag
        }
    }

    /**
     * Rebuilds the pager and bar from the selected group's menu. onAppConfigChangeEvent also calls
     * it, which is why every piece of tab state is reset first and the adapter is replaced rather
     * than cleared.
     */
    private void setupViewPagerAndBottomNavigationTabs() {
        AppLogger.INSTANCE.d("setupViewPagerAndBottomNavigationTabs", "CALLED");

        // to reset for getting menu item based on current selected group
        moreTabs = null;
        isMoreTabEnabled = false;
        powerMenu = null;
        currentMoreSelectedTab = null;

        mainTabsPagerAdapter = new MainTabsPagerAdapter(MainTabsActivity.this);
        mainTabsPagerAdapter.setContext(getApplicationContext());
        // Swiping is off, so pages change only through setCurrentItem calls from the bar listener
        // and the event handlers.
        viewPager.setUserInputEnabled(false);
        // Old items are removed so that a rebuild does not add to the previous set.
        bottomNavigation.removeAllItems();

        int primaryDarkColor = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);
        bottomNavigation.setAccentColor(primaryDarkColor);
        bottomNavigation.setTranslucentNavigationEnabled(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setSelectedBackgroundVisible(false);

        MainTabsManager.getInstance().setCa(ca);

        // dataHandlingArray reorders the menus so each type 6 menu is followed by its sub tabs,
        // flagged isSubTab 1. The bar listener below keeps using originalMenuArrayListFinal from
        // this call until the next rebuild.
        final ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayList = MainTabsManager.getInstance().getAppMenuForSelectedGroup(false);
        final ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal = new ArrayList<>();

        originalMenuArrayListFinal.addAll(dataHandlingArray(originalMenuArrayList)); // getting handled arrayList with sub tabs marked
        for (int i = 0; i < originalMenuArrayListFinal.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu menu = originalMenuArrayListFinal.get(i);
            MainTabsViewPagerItem.MainTabMenu MainTabMenuTemp = null;
            // With Arabic active, if CommonObjects returns a menu from the group language add-on,
            // its name and visibility overwrite this menu's own values.
            if (GroupsManager.getInstance().isLanguageAr()) {
                MainTabMenuTemp = CommonObjects.getNameFromGroupLanguageAddOn(menu, preferencesHelper);
            }
            if (MainTabMenuTemp != null) {
                menu.getGroupTabOrderMenuData().setName(MainTabMenuTemp.getGroupTabOrderMenuData().getName());
                menu.getGroupTabOrderMenuData().setIsvisible(MainTabMenuTemp.getGroupTabOrderMenuData().isIsvisible());
            }
            // A menu becomes a page when it is not a sub tab, or once five pages already exist,
            // after which sub tabs become pages too.
            if (mainTabsPagerAdapter.getItemCount() >= 5 ||menu.getGroupTabOrderMenuData().getIsSubTab() != 1) { // to handle if already 5 items added only then subtabs will show under more
                // A type 6 menu past index 4 becomes a page only if getCustomMoreTabs finds at
                // least one sub tab. That call also resets those sub tabs' isSubTab to 0, so, as
                // they follow it in the list, they then qualify as pages as well.
                if (ca.getCustomTabType(menu) == 6 && i > 4) {
                    List<MoreTabMenuItem> menuItemAnchorList = getCustomMoreTabs(menu, originalMenuArrayListFinal);
                    if (menuItemAnchorList.size() > 0) {
                        loadFragments(menu, i);
                    }
                } else {
                    loadFragments(menu, i);
                }
            }
        }
        // to handle more tabs only if tabs count exceeds 5
        if (mainTabsPagerAdapter.getItemCount() > 5) {
            // With more than five pages, bar items come from the first pages that are not sub tabs
            // until four items exist, and More then fills slot 4. Example: seven plain pages give
            // items for pages 0 to 3 plus More. With five or fewer pages, each page gets its own
            // item.
            for (int i = 0; i < mainTabsPagerAdapter.getItemCount(); i++) {
                if (mainTabsPagerAdapter.getTabItemByPosition(i).getMainTabMenu().getGroupTabOrderMenuData().getIsSubTab() != 1) {
                    bottomNavigation.addItem(getBottomNavigationItemByMenuType(mainTabsPagerAdapter.getTabItemByPosition(i).getMainTabMenu()));
                }
                if (bottomNavigation.getItemsCount() == 4)
                    break;
            }
            isMoreTabEnabled = true;
            // moreTabs is read from the adapter once per rebuild and is what a tap on More shows.
            moreTabs = mainTabsPagerAdapter.getMoreTabs();
            bottomNavigation.addItem(new AHBottomNavigationItem(ca.getResourceString(R.string.menu_title_more), ca.getResourceDrawable(R.drawable.ic_bottom_menu_more_active)));
        } else {
            for (int i = 0; i < mainTabsPagerAdapter.getItemCount(); i++) {
                bottomNavigation.addItem(getBottomNavigationItemByMenuType(mainTabsPagerAdapter.getTabItemByPosition(i).getMainTabMenu()));
            }
        }

        bottomNavigation.setCurrentItem(0);
        // Returning true lets the bar move its highlight to the tapped item. Returning false keeps
        // the previous item highlighted; this is used for More, group popups and tabs blocked for
        // guests.
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            // Slot 4 opens the More popup with isHide 0, so the list stored in moreTabs is shown
            // as it is.
            if (isMoreTabEnabled && position == 4) {
                showMoreTabsOptionsMenu(moreTabs, 0);
                return false;
            }
            if (isMoreTabEnabled)
                currentMoreSelectedTab = null;
            // menuArray collects the first four menus that are not sub tabs, in menu order, for
            // the lookup below.
            final ArrayList<MainTabsViewPagerItem.MainTabMenu> menuArray = new ArrayList<>();
            for (int i = 0; i < originalMenuArrayListFinal.size(); i++) {
                if (originalMenuArrayListFinal.get(i).getGroupTabOrderMenuData().getIsSubTab() != 1) {
                    menuArray.add(originalMenuArrayListFinal.get(i));
                }
                if (menuArray.size() == 4)
                    break;
            }
            MainTabsViewPagerItem.MainTabMenu selectedMenuItem = mainTabsPagerAdapter.getTabItemByPosition(position).getMainTabMenu();
            if (menuArray.size() >= 5 || ca.getCustomTabType(selectedMenuItem) == 6) {
                selectedMenuItem = mainTabsPagerAdapter.getTabItemByPosition(position).getMainTabMenu();
            } else {
                // For a tap on a menu whose getCustomTabType is not 6, the menu at that position
                // in menuArray is used. A position past its end throws IndexOutOfBoundsException,
                // which is swallowed, so the page's own menu stays selected.
                try {
                    selectedMenuItem = menuArray.get(position);
                } catch (Exception e) {
                }
            }


            MainTabsViewPagerItem.MainTabType selectedTab = selectedMenuItem.getMainTabType();
            // Guests cannot open Profile, Business card, Requests or Records. A login prompt is
            // shown for the matching action and the tap is refused.
            if (selectedTab == MainTabsViewPagerItem.MainTabType.PROFILE && UserConfig.getInstance().isGuestLogIn()) {
                onLoginRequiredActionPerformed(RequiresLoginAction.PROFILE);
                return false;
            } else if (selectedTab == MainTabsViewPagerItem.MainTabType.BUSINESS_CARD && UserConfig.getInstance().isGuestLogIn()) {
                onLoginRequiredActionPerformed(RequiresLoginAction.BUSINESS_CARD);
                return false;
            } else if ((selectedTab == MainTabsViewPagerItem.MainTabType.REQUESTS || selectedTab == MainTabsViewPagerItem.MainTabType.RECORDS) && UserConfig.getInstance().isGuestLogIn()) {
                onLoginRequiredActionPerformed(RequiresLoginAction.REQUESTS);
                return false;
            } else {
                // A type 6 custom tab opens a popup of its sub tabs, anchored on the tapped item,
                // instead of switching page. At position 0, when it has sub tabs,
                // loadGroupTabAtIndex0 also schedules opening the first one after WAIT_TIME.
                if (selectedTab == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB && (ca.getCustomTabType(selectedMenuItem) == 6)) {
                    List<MoreTabMenuItem> menuItemList = getCustomMoreTabs(selectedMenuItem, originalMenuArrayListFinal);
                    if (position == 0) {
                        if (menuItemList.size() > 0) {
                            loadGroupTabAtIndex0(position, selectedMenuItem);
                        }
                    }
                    // The sub tabs' selection flags are cleared when the previous popup's selected
                    // row is past index 4.
                    if (powerMenu != null && powerMenu.getSelectedPosition() > 4) {
                        resetSelected(menuItemList);
                    }
                    MoreTabMenuAdapter customAdapter = new MoreTabMenuAdapter();
                    powerMenu = new CustomPowerMenu.Builder<>(MainTabsActivity.this, customAdapter)
                            .addItemList(menuItemList)
                            .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                            .setMenuRadius(10f)
                            .setMenuShadow(10f)
                            .setBackgroundSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility())
                            .setOnMenuItemClickListener((OnMenuItemClickListener<MoreTabMenuItem>) (i, item) -> {
                                // A click on the row already matching selectedTabIndex only
                                // dismisses the popup. Otherwise the flags are cleared and the
                                // clicked menu is flagged. A page is added for it if none of the
                                // same MainTabType exists yet. onTabChangeByEvent is then called
                                // with true and the tapped position.
                                if (i != selectedTabIndex) {
                                    resetSelected(menuItemList);
                                    MainTabsViewPagerItem.MainTabMenu currentSelectedMenu = item.getMainTabMenu();
                                    MainTabsViewPagerItem.MainTabMenu selectedMenuItem1 = item.getMainTabMenu();
                                    item.getMainTabMenu().getGroupTabOrderMenuData().setIsSelected(1);
                                    boolean isSameCustomTabExist = false;
                                    // Matching is by MainTabType alone, so any existing page of
                                    // that type, a CUSTOM_TAB included, counts as already present.
                                    for (int j = 0; j < mainTabsPagerAdapter.getListFragments().size(); j++) {
                                        if (currentSelectedMenu.getMainTabType().equals(mainTabsPagerAdapter.getListFragments().get(j).getMainTabMenu().getMainTabType())) {
                                            isSameCustomTabExist = true;
                                            break;
                                        }
                                    }
                                    if (!isSameCustomTabExist) {
                                        // Index -1 keeps loadFragments from scheduling
                                        // loadGroupTabAtIndex0, which acts only for index 0.
                                        loadFragments(selectedMenuItem1, -1);
                                    }
                                    currentMoreSelectedTab = currentSelectedMenu;
                                    onTabChangeByEvent(new MainTabsChangeEvent(currentSelectedMenu.getMainTabType(), true, position));
                                }
                                powerMenu.dismiss();
                            })
                            .build();
                    setAnchor(position, menuItemList);
                    // False keeps the bar's highlight where it was; the popup decides the page.
                    return false;
                } else if (selectedTab == MainTabsViewPagerItem.MainTabType.ENG_PRO || selectedTab == MainTabsViewPagerItem.MainTabType.INTAJY ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB || selectedTab == MainTabsViewPagerItem.MainTabType.NEWS ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.REQUESTS || selectedTab == MainTabsViewPagerItem.MainTabType.RECORDS ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.VACANCIES || selectedTab == MainTabsViewPagerItem.MainTabType.PRODUCTS ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.MEMBERS ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.PROFILE ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.EVENTS || selectedTab == MainTabsViewPagerItem.MainTabType.ACTIVITIES ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.SCORE_CARD || selectedTab == MainTabsViewPagerItem.MainTabType.BOARDS ||
                        selectedTab == MainTabsViewPagerItem.MainTabType.BUSINESS_CARD || selectedTab == MainTabsViewPagerItem.MainTabType.LANGUAGE) {
                    // A first tap clears the News badge and posts MainTabsSelectEvent carrying the
                    // resolved menu. A repeat tap on News posts again, and clears the badge, only
                    // while the group reports more than zero unseen announcements.
                    if (!wasSelected) {
                        if (selectedTab == MainTabsViewPagerItem.MainTabType.NEWS) {
                            bottomNavigation.setNotification("", position);
                        }
                        MainTabsSelectEvent event = new MainTabsSelectEvent(selectedTab);
                        event.setMainTabMenuObject(selectedMenuItem);
                        BusProvider.bus().post(event);
                    } else {
                        if (selectedTab == MainTabsViewPagerItem.MainTabType.NEWS) {
                            if (GroupsManager.getInstance().getLormetraGroupObject() != null && GroupsManager.getInstance().getLormetraGroupObject().UnseenAnnouncements > 0) {
                                bottomNavigation.setNotification("", position);
                                BusProvider.bus().post(new MainTabsSelectEvent(selectedTab));
                            }
                        }
                    }
                }

                if(selectedTab ==  MainTabsViewPagerItem.MainTabType.ACTIVITIES && (preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT()) == null || (preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT()) != null && preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT()).isEmpty())) ){
                    System.out.println("Delay in all tabs");
                    viewPager.setCurrentItem(position, false);
                }else{
                    viewPager.setCurrentItem(position, false);
                }


                return true;
            }
        });
        // A limit equal to the page count lets ViewPager2 keep every page's fragment once created,
        // so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(mainTabsPagerAdapter.getItemCount());
        viewPager.setAdapter(mainTabsPagerAdapter);
        mainTabsPagerAdapter.notifyDataSetChanged();
        AppLogger.INSTANCE.d("setupViewPagerAndBottomNavigationTabs", "VIEWPAGER_COUNT: " + mainTabsPagerAdapter.getItemCount());
    }

    /**
     * Clears isSelected on each item's menu. These are the shared menu objects, so the change is
     * seen wherever those menus are held.
     */
    private void resetSelected(List<MoreTabMenuItem> menuItemList) {
        for (int i = 0; i < menuItemList.size(); i++) {
            menuItemList.get(i).getMainTabMenu().getGroupTabOrderMenuData().setIsSelected(0);
        }
    }

    /**
     * Turns a menu's sub-tab keys into popup rows, in key order, by matching each key against the
     * menu list without regard to case; a key with no match adds nothing. As a side effect, each
     * matched menu has isSubTab reset to 0. With Arabic active, every row gets the same title,
     * read for the parent menu rather than for the row.
     */
    private List<MoreTabMenuItem> getCustomMoreTabs(MainTabsViewPagerItem.MainTabMenu selectedMenuItem, ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal) {
        String name = null;
        if (GroupsManager.getInstance().isLanguageAr()) {
            name = ca.getMenuTitleFromGroupLanguageAddOn(selectedMenuItem, preferencesHelper);
        }

        List<MoreTabMenuItem> menuItemList = new ArrayList<>();
        ArrayList<String> subItemsList = selectedMenuItem.getGroupTabOrderMenuData().getSubTabs();
        for (int i = 0; i < subItemsList.size(); i++) {
            String subMenuItemKey = subItemsList.get(i);
            for (int j = 0; j < originalMenuArrayListFinal.size(); j++) {
                MainTabsViewPagerItem.MainTabMenu menuItem = originalMenuArrayListFinal.get(j);
                if (subMenuItemKey.equalsIgnoreCase(menuItem.getGroupTabOrderMenuData().getKey())) {
                    MoreTabMenuItem moreTabMenuItem = new MoreTabMenuItem(menuItem);
                    // The icon index passed on is customTabIcon minus one; for example 3 becomes
                    // 2.
                    moreTabMenuItem.setMenuDrawable(ca.getResourceDrawable(ca.getCustomMenuIconDrawable(menuItem.getCustomTabIcon() - 1, menuItem)));
                    String customTabName = menuItem.getGroupTabOrderMenuData().getName();
                    if (name != null) {
                        customTabName = name;
                    }
                    moreTabMenuItem.setTitle(customTabName);
                    menuItem.getGroupTabOrderMenuData().setIsSubTab(0);
                    moreTabMenuItem.setMainTabMenu(menuItem);
                    menuItemList.add(moreTabMenuItem);
                }
            }
        }
        return menuItemList;
    }

    /**
     * Appends at most one page for the menu. Types without a case, custom tabs not meant for
     * mobile, and add-ons whose service is not configured add nothing, so the page count can be
     * lower than the menu count. i matters only for custom type 6, where it is passed to
     * loadGroupTabAtIndex0.
     */
    private void loadFragments(MainTabsViewPagerItem.MainTabMenu menu, int i) {
        switch (menu.getMainTabType()) {
            case CUSTOM_TAB:
                if (AddonsManager.getInstance().isCustomMenuForMobile(menu)) {
                    String addOnInstanceId = AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(menu.getGroupTabOrderMenuData().getKey());
                    AddonModel addonModel = AddonsManager.getInstance().getCustomTabAdminFromAddOnId(addOnInstanceId);
                    // In Arabic, the menu's name is written into the add-on's public properties
                    // before the add-on is bundled, so the fragment reads the translated name.
                    if (GroupsManager.getInstance().isLanguageAr()) {
                        addonModel.getPublicProperties().put(IdenediEnums.KEY_NAME, menu.getGroupTabOrderMenuData().getName());
                    }
                    int customTabType = AddonsManager.getInstance().getCustomTabTypeByAddOn(addonModel);
                    // Custom type mapping: 0 needs isTechnadoptConfigured, 1 and 3 need the ESP
                    // add-on, 4 and 5 always give an iframe page, and 2 needs Power BI. In each
                    // case the add-on travels as a Parcelable under KEY_ADDON_OBJECT.
                    if (customTabType == 0 && ProductsManager.getInstance().isTechnadoptConfigured()) {
                        ProductDetailScreenFragment productsScreenFragment = new ProductDetailScreenFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                        productsScreenFragment.setArguments(bundle);
                        mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(productsScreenFragment, menu));
                    } else if (customTabType == 1 || customTabType == 3) {
                        if (RequestsManager.getInstance().isEspAddOnConfigured()) {
                            CustomTabRequestsTabFragment requestsTabFragment = new CustomTabRequestsTabFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                            requestsTabFragment.setArguments(bundle);
                            mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(requestsTabFragment, menu));
                        }
                    } else if (customTabType == 4 || customTabType == 5) {
                        IFrameFragment fragment = new IFrameFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                        fragment.setArguments(bundle);
                        mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(fragment, menu));
                    } else if (customTabType == 6) {
                        // Type 6 gets an IFrameFragment with no arguments, and the group's first
                        // sub tab is scheduled to open.
                        IFrameFragment fragment = new IFrameFragment();
                        mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(fragment, menu));
                        loadGroupTabAtIndex0(i, menu);
                    }
                    if (customTabType == 2) {
                        if (AddonsManager.getInstance().isPowerBiAddonConfigured()) {
                            CustomPowerBiDashboardFragment powerBiDashboardsFragment = new CustomPowerBiDashboardFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                            powerBiDashboardsFragment.setArguments(bundle);
                            mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(powerBiDashboardsFragment, menu));
                        }
                    }
                }
                break;
            case NEWS:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new AnnouncementFragment(), menu));
                break;
            case PRODUCTS:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new ProductsTabsFragment(), menu));
                break;
            case REQUESTS:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new RequestsTabFragment(), menu));
                break;
            case RECORDS:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new RecordTabFragment(), menu));
                break;
            case VACANCIES:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new VacanciesFragment(), menu));
                break;
            case EVENTS:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new EventsListFragment(), menu));
                break;
            case PROFILE:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new ProfileFragment(), menu));
                break;
            case ACTIVITIES:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new ActivitiesListTabsFragment(), menu));
                break;
            case SCORE_CARD:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new ScoreCardTabFragment(), menu));
                break;
            case ENG_PRO:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new EngProMainFragment(), menu));
                break;
            case BOARDS:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new BoardsMainFragment(), menu));
                break;
            case MEMBERS:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new MembersTabFragment(), menu));
                break;
            case BUSINESS_CARD:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new MyBusinessCardFragment(), menu));
                break;
            case POWER_BI:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new PowerBiDashboardsFragment(), menu));
                break;
            case INTAJY:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new IntajyTabFragment(), menu));
                break;
            case CHAT:
                mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new ChatConversationListFragment(), menu));
                break;
            case LANGUAGE:
                // The language page is added only when at least one group language is enabled.
                ArrayList<GroupLanguageDAO> groupLanguageList = GroupsManager.getInstance().getGroupLanguages();
                if (groupLanguageList.size() > 0) {
                    ArrayList<GroupLanguageDAO> selectedLanguageList = new ArrayList<>();
                    for (int j = 0; j < groupLanguageList.size(); j++) {
                        if (!(!groupLanguageList.get(j).isEnable())) {
                            selectedLanguageList.add((groupLanguageList.get(j)));
                        }
                    }
                    if (selectedLanguageList.size() > 0) {
                        mainTabsPagerAdapter.addFragment(new MainTabsViewPagerItem(new GroupLanguageSelectionFragment(), menu));
                    }
                }
        }
    }

    /**
     * After WAIT_TIME on the current thread's looper, opens the first sub tab of a type 6 group
     * placed at position 0. The menu list is rebuilt from MainTabsManager when the delay ends,
     * instead of reusing the caller's list. Nothing happens for other positions, when the group
     * has no sub tabs, or when position 0 equals selectedTabIndex.
     */
    private void loadGroupTabAtIndex0(int i, MainTabsViewPagerItem.MainTabMenu menu) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (i == 0 && ca.getCustomTabType(menu) == 6) {
                    final ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayList = MainTabsManager.getInstance().getAppMenuForSelectedGroup(false);
                    final ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal = new ArrayList<>();
                    originalMenuArrayListFinal.addAll(dataHandlingArray(originalMenuArrayList));
                    List<MoreTabMenuItem> menuItemList = getCustomMoreTabs(menu, originalMenuArrayListFinal);
                    if (menuItemList.size() > 0) {
                        if (i != selectedTabIndex) {
                            MainTabsViewPagerItem.MainTabMenu currentSelectedMenu = menuItemList.get(0).getMainTabMenu();
                            MainTabsViewPagerItem.MainTabMenu selectedMenuItem = menuItemList.get(0).getMainTabMenu();
                            boolean isSameCustomTabExist = false;
                            for (int j = 0; j < mainTabsPagerAdapter.getListFragments().size(); j++) {
                                if (currentSelectedMenu.getMainTabType().equals(mainTabsPagerAdapter.getListFragments().get(j).getMainTabMenu().getMainTabType())) {
                                    isSameCustomTabExist = true;
                                    break;
                                }
                            }
                            if (!isSameCustomTabExist) {
                                // Same lookup as the popup click: an existing page of the same
                                // MainTabType prevents adding another.
                                loadFragments(selectedMenuItem, -1);
                            }
                            currentMoreSelectedTab = currentSelectedMenu;
                            // Passes false and position 0 to onTabChangeByEvent, while a popup
                            // click passes true and the tapped position.
                            onTabChangeByEvent(new MainTabsChangeEvent(currentSelectedMenu.getMainTabType(), false, i));
                        }
                    }
                }
            }
        }, WAIT_TIME);
    }

    /**
     * Orders the menus so each type 6 menu is followed directly by the menus its sub-tab keys
     * name, flagged isSubTab 1; other menus are flagged 0 when first added. The first pass moves
     * sub tabs that were placed before their group to after it. The second pass rebuilds the list,
     * appending sub tabs right behind each group. The menu objects themselves have their flags
     * changed.
     */
    private ArrayList<MainTabsViewPagerItem.MainTabMenu>
    dataHandlingArray(ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayList) { // to handle subTab objects and assign isSubTab keys to 0 or 1
        ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal = new ArrayList<>();
        for (int i = 0; i < originalMenuArrayList.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu mainTabMenu = originalMenuArrayList.get(i);

            if (checkIfObjectExistInArray(mainTabMenu, originalMenuArrayListFinal) == -1) {
                mainTabMenu.getGroupTabOrderMenuData().setIsSubTab(0);
                originalMenuArrayListFinal.add(mainTabMenu);
            }
            if (ca.getCustomTabType(mainTabMenu) == 6) {
                if (mainTabMenu.getGroupTabOrderMenuData().getSubTabs().size() > 0) {

                    ArrayList<String> subTabsKeyArray = mainTabMenu.getGroupTabOrderMenuData().getSubTabs();
                    for (int j = 0; j < subTabsKeyArray.size(); j++) {
                        MainTabsViewPagerItem.MainTabMenu subTabObject = returnSubTypeTab(subTabsKeyArray.get(j), originalMenuArrayList);
                        if (subTabObject != null) {
                            if (checkIfObjectExistInArray(subTabObject, originalMenuArrayListFinal) != -1) {
                                subTabObject.getGroupTabOrderMenuData().setIsSubTab(1);
                                int index = checkIfObjectExistInArray(subTabObject, originalMenuArrayListFinal);
                                originalMenuArrayListFinal.remove(index);
                                originalMenuArrayListFinal.add(subTabObject);
                            }

                        }
                    }
                }
            }
        }
        // The input list is replaced by the first pass's result, so the second pass and
        // returnSubTypeTab read the reordered menus. The caller's list object changes as well.
        originalMenuArrayList.clear();
        originalMenuArrayList.addAll(originalMenuArrayListFinal);
        originalMenuArrayListFinal.clear();

        // Example: input [C(key c), A(type 6, sub c), B]. Pass one adds C, then adds A and moves C
        // behind it, giving [A, C, B]. Pass two adds A, appends C as a sub tab, skips the second C
        // and adds B, giving [A, C(sub), B].
        for (int i = 0; i < originalMenuArrayList.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu mainTabMenu = originalMenuArrayList.get(i);
            if (checkIfObjectExistInArray(mainTabMenu, originalMenuArrayListFinal) == -1) {
                mainTabMenu.getGroupTabOrderMenuData().setIsSubTab(0);
                originalMenuArrayListFinal.add(mainTabMenu);
            }
            if (ca.getCustomTabType(mainTabMenu) == 6) {
                if (mainTabMenu.getGroupTabOrderMenuData().getSubTabs().size() > 0) {

                    ArrayList<String> subTabsKeyArray = mainTabMenu.getGroupTabOrderMenuData().getSubTabs();
                    for (int j = 0; j < subTabsKeyArray.size(); j++) {
                        MainTabsViewPagerItem.MainTabMenu subTabObject = returnSubTypeTab(subTabsKeyArray.get(j), originalMenuArrayList);
                        if (subTabObject != null) {
                            subTabObject.getGroupTabOrderMenuData().setIsSubTab(1);
                            originalMenuArrayListFinal.add(subTabObject);
                        }
                    }
                }
            }
        }
        originalMenuArrayList.clear();
        originalMenuArrayList.addAll(originalMenuArrayListFinal);
        return originalMenuArrayListFinal;
    }

    /**
     * Returns the index of the first menu with an equal key, compared with case, or -1.
     * returnSubTypeTab below ignores case instead.
     */
    private int checkIfObjectExistInArray(MainTabsViewPagerItem.MainTabMenu object, ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal) {
        for (int i = 0; i < originalMenuArrayListFinal.size(); i++) {
            if (object.getGroupTabOrderMenuData().getKey().equals(originalMenuArrayListFinal.get(i).getGroupTabOrderMenuData().getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first menu whose key matches ignoring case, or null when none does.
     */
    private MainTabsViewPagerItem.MainTabMenu returnSubTypeTab(String key, ArrayList<MainTabsViewPagerItem.MainTabMenu> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (key.equalsIgnoreCase(arrayList.get(i).getGroupTabOrderMenuData().getKey())) {
                return arrayList.get(i);
            }
        }
        return null;
    }

    /**
     * The returned item's title comes from MainTabsManager.getMenuDisplayNameByMainMenu. The icon
     * is the per-type default chosen below, unless MainTabsManager supplies a non-null icon for
     * the menu.
     */
    private AHBottomNavigationItem getBottomNavigationItemByMenuType(MainTabsViewPagerItem.MainTabMenu menuItem) {
        Drawable defaultMenuIcon = null;
        String defaultMenuTitle;
        RemoteAppSettings.AppMenuTitles appMenuTitles = RemoteConfigManager.getInstance().getAppMenuTitles();
        switch (menuItem.getMainTabType()) {
            case CUSTOM_TAB:
                defaultMenuIcon = ca.getResourceDrawable(ca.getCustomMenuIconDrawable(menuItem.getCustomTabIcon() - 1, menuItem));
                defaultMenuTitle = menuItem.getGroupTabOrderMenuData().getName();
                break;
            case NEWS:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_news_active);
                defaultMenuTitle = getString(R.string.menu_title_news);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getNewsMenuName()))
                    defaultMenuTitle = appMenuTitles.getNewsMenuName();

                break;
            case PRODUCTS:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_products_active);
                defaultMenuTitle = getString(R.string.menu_title_products);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getProductsMenuName()))
                    defaultMenuTitle = appMenuTitles.getProductsMenuName();

                break;
            case REQUESTS:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_requests_active);
                defaultMenuTitle = getString(R.string.menu_title_requests);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getRequestsMenuName()))
                    defaultMenuTitle = appMenuTitles.getRequestsMenuName();

                break;
            case RECORDS:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_records_active);
                defaultMenuTitle = getString(R.string.menu_title_records);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getRecordsMenuName()))
                    defaultMenuTitle = appMenuTitles.getRecordsMenuName();

                break;
            case VACANCIES:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_vacancies_active);
                defaultMenuTitle = getString(R.string.menu_title_vacancies);
                break;
            case EVENTS:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_events_active);
                defaultMenuTitle = getString(R.string.menu_title_events);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getEventsMenuName()))
                    defaultMenuTitle = appMenuTitles.getEventsMenuName();
                break;
            case PROFILE:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_profile_active);
                defaultMenuTitle = getString(R.string.menu_title_profile);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getProfileMenuName()))
                    defaultMenuTitle = appMenuTitles.getProfileMenuName();
                break;
            case ACTIVITIES:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_activities_active);
                defaultMenuTitle = getString(R.string.menu_title_activities);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getActivitiesMenuName()))
                    defaultMenuTitle = appMenuTitles.getActivitiesMenuName();

                break;
            case SCORE_CARD:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_measures_active);
                defaultMenuTitle = getString(R.string.menu_title_social_card);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getSocialCardMenuName()))
                    defaultMenuTitle = appMenuTitles.getSocialCardMenuName();

                break;
            case ENG_PRO:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_eng_pro_projects_active);
                defaultMenuTitle = getString(R.string.menu_title_eng_pro);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getEngProMenuName()))
                    defaultMenuTitle = appMenuTitles.getEngProMenuName();

                break;
            case MEMBERS:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_members_active);
                defaultMenuTitle = getString(R.string.menu_title_members);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getMembersMenuName()))
                    defaultMenuTitle = appMenuTitles.getMembersMenuName();

                break;
            case BUSINESS_CARD:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_business_card_active);
                defaultMenuTitle = getString(R.string.menu_title_contact_card);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getBusinessCardMenuName()))
                    defaultMenuTitle = appMenuTitles.getBusinessCardMenuName();
                break;
            case POWER_BI:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_dashboards_active);
                defaultMenuTitle = getString(R.string.menu_title_dashboards);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getPowerBiMenuName()))
                    defaultMenuTitle = appMenuTitles.getPowerBiMenuName();
                break;
            case INTAJY:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_intajy_active);
                defaultMenuTitle = getString(R.string.menu_title_intajy);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getIntajyMenuName()))
                    defaultMenuTitle = appMenuTitles.getIntajyMenuName();
                break;
            case CHAT:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_chat_active);
                defaultMenuTitle = getString(R.string.menu_title_chat);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getChatMenuName()))
                    defaultMenuTitle = appMenuTitles.getChatMenuName();
                break;
            case BOARDS:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_bottom_menu_boards_active);
                defaultMenuTitle = getString(R.string.menu_title_boards);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getBoardsMenuName()))
                    defaultMenuTitle = appMenuTitles.getBoardsMenuName();
                break;
            case LANGUAGE:
                defaultMenuIcon = ca.getResourceDrawable(R.drawable.ic_iconlanguage);
                defaultMenuTitle = getString(R.string.language);
                if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getIntajyMenuName()))
                    defaultMenuTitle = appMenuTitles.getIntajyMenuName();
                break;
        }
        String menuDisplayNameByMainMenu = MainTabsManager.getInstance().getMenuDisplayNameByMainMenu(menuItem);
        // For PRODUCTS, the display name is written back into the remote menu titles object, so
        // that object then holds the same text as the bar.
        if (menuItem.getMainTabType() == MainTabsViewPagerItem.MainTabType.PRODUCTS && appMenuTitles != null)
            appMenuTitles.setProductsMenuName(menuDisplayNameByMainMenu);

        Drawable menuIcon = MainTabsManager.getInstance().getMenuIconByMainMenu(menuItem);

        if (menuIcon != null) {
            defaultMenuIcon = menuIcon;
        }

        return new AHBottomNavigationItem(menuDisplayNameByMainMenu, defaultMenuIcon);
    }

    private void showMoreTabsOptionsMenu(List<MoreTabMenuItem> moreTabs, int isHide) {
        // isHide 1 replaces the passed list with the adapter's current More tabs.
        if (isHide == 1)
            moreTabs = mainTabsPagerAdapter.getMoreTabs();
        // selectedTabIndex is reset, then set to the row matching currentMoreSelectedTab: by type,
        // and for CUSTOM_TAB by key as well, since several custom tabs share one type. With no
        // match it stays -1 and no row is highlighted.
        selectedTabIndex = -1;
        for (int i = 0; i < moreTabs.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu currMainTabMenu = moreTabs.get(i).getMainTabMenu();
            if (currentMoreSelectedTab != null && (currMainTabMenu.getMainTabType() == currentMoreSelectedTab.getMainTabType())) {
                if (currMainTabMenu.getMainTabType() != MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
                    selectedTabIndex = i;
                    break;
                } else {
                    if (currMainTabMenu.getGroupTabOrderMenuData().getKey().equals(currentMoreSelectedTab.getGroupTabOrderMenuData().getKey())) {
                        selectedTabIndex = i;
                        break;
                    }
                }
            }
        }
        setAnchorHeight(moreTabs);
    }

    /**
     * Builds the More popup over the given rows and shows it anchored on bar item 4. A click on a
     * row whose getCustomTabType is not 6 records that menu, switches page through
     * onTabChangeByEvent with false and position 0, and closes the popup. A type 6 row only moves
     * the highlight, and the popup stays open.
     */
    private void setAnchorHeight(List<MoreTabMenuItem> moreTabs2) {
        MoreTabMenuAdapter customAdapter = new MoreTabMenuAdapter();
        powerMenu = new CustomPowerMenu.Builder<>(MainTabsActivity.this, customAdapter)
                .addItemList(moreTabs2)
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setBackgroundSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility())
                .setOnMenuItemClickListener(new OnMenuItemClickListener<MoreTabMenuItem>() {
                    @Override
                    public void onItemClick(int position, MoreTabMenuItem item) {
                        powerMenu.setSelectedPosition(position);

                        MainTabsViewPagerItem.MainTabMenu currentSelectedMenu = item.getMainTabMenu();
                        if (ca.getCustomTabType(currentSelectedMenu) != 6) {
                            currentMoreSelectedTab = currentSelectedMenu;
                            onTabChangeByEvent(new MainTabsChangeEvent(currentSelectedMenu.getMainTabType(), false, 0));
                            powerMenu.dismiss();
                        }
                    }
                })
                .build();
        powerMenu.setSelectedPosition(selectedTabIndex); // to show selected tab highlighted
        setAnchor(4, moreTabs2);
    }

    /**
     * Sets the popup to 230 dp wide and places it by the bar item at position; nothing is shown
     * when that item's view is missing. From 15 rows up, the popup is set to 600 dp tall and
     * dropped below the anchor. Shorter lists are centred on the anchor and lifted by its height
     * plus (rows × 20 − 20) dp; for example, 5 rows lift it by the anchor height plus 80 dp. In
     * Arabic, the x offset takes the same negative amount.
     */
    private void setAnchor(int position, List<MoreTabMenuItem> moreTabs) {
        View anchor = bottomNavigation.getViewAtPosition(position);
        if (anchor != null) {
            int width = DisplayUtils.dpToPx(getApplicationContext(), 230);
            powerMenu.setWidth(width);
            if (moreTabs.size() >= 15) {
                int height = DisplayUtils.dpToPx(getApplicationContext(), 600);
                powerMenu.setHeight(height);
                int widthRatio = DisplayUtils.dpToPx(getApplicationContext(), moreTabs.size() * 20 - 20);
                if (GroupsManager.getInstance().isLanguageAr()) {
                    powerMenu.showAsDropDown(anchor, -(anchor.getHeight() + widthRatio), 0);
                } else {

                    powerMenu.showAsDropDown(anchor);
                }
            } else {
                int widthRatio = DisplayUtils.dpToPx(getApplicationContext(), moreTabs.size() * 20 - 20);
                if (GroupsManager.getInstance().isLanguageAr()) {
                    powerMenu.showAsAnchorCenter(anchor, -(anchor.getHeight() + widthRatio), -(anchor.getHeight() + widthRatio));
                } else {
                    powerMenu.showAsAnchorCenter(anchor, 0, -(anchor.getHeight() + widthRatio));
                }
            }
        }
    }

    private void handleIntent() {
        // A pending deep link is handled on its own. Otherwise, stored push notification data and
        // then a Firebase dynamic link are both processed, and each is reset after use so a later
        // call does not act on it again.
        if (DeepLikingManager.getInstance().getIntentExtraData() != null) {
            DeepLikingManager.getInstance().handleDeepLink(MainTabsActivity.this);
        } else {
            Intent bundledIntent = PushNotificationsManager.getInstance().getIntentExtraData();
            if (bundledIntent != null && bundledIntent.hasExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE)) {
                String pushNotificationType = bundledIntent.getStringExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE);
                if (pushNotificationType.equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT)
                        || pushNotificationType.equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT)) {
                    // Announcement pushes switch to News and open the details only when
                    // KEY_OPEN_ANNOUNCEMENT_DETAILS is true. A comment push also opens the
                    // comments.
                    if (bundledIntent.getBooleanExtra(IdenediEnums.KEY_OPEN_ANNOUNCEMENT_DETAILS, false)) {
                        bottomNavigation.setCurrentItem(mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.NEWS));
                        String notificationGroupId = bundledIntent.getStringExtra(IdenediEnums.KEY_PUSH_PAY_LOAD_GROUP_ID);
                        boolean shouldOpenComments = pushNotificationType.equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT);
                        GroupsManager.getInstance().openAnnouncementDetails(MainTabsActivity.this, notificationGroupId, bundledIntent.getStringExtra(IdenediEnums.KEY_ANNOUNCEMENT_ID), shouldOpenComments);
                    }
                } else if (pushNotificationType.equals(IdenediEnums.KEY_MESSAGE_TYPE_CHAT_CONV_NEW_MESSAGE)) {
                    ChatManager.getInstance().openChatRoomByConversationId(MainTabsActivity.this, bundledIntent.getStringExtra(IdenediEnums.KEY_GROUP_IDENEDI), bundledIntent.getStringExtra(IdenediEnums.KEY_CONVERSATION_ID));
                }
                PushNotificationsManager.getInstance().setIntentExtraData(null); // to resetting data
            }

            Intent receivedIntent = FireBaseManager.getInstance().getIntentExtraData();
            if (receivedIntent != null) {
                if (receivedIntent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_PRODUCT_DATA)) {
                    String productId = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_PRODUCT_ID);
                    String productName = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME);
                    String referUserId = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_REFER_USER_ID);
                    ProductsManager.getInstance().openProductDetailsScreenByFetchingFromServer(MainTabsActivity.this, productId, productName);
                    int productTabPosition = mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.PRODUCTS);
                    // Products beyond position 4 are reached through More: slot 4 is highlighted
                    // without the callback, the pager is set directly, and the select event is
                    // posted here, as in handleTabLandingAfterConfigChange.
                    if (productTabPosition > 4) {
                        currentMoreSelectedTab = mainTabsPagerAdapter.getTabItemByPosition(productTabPosition).getMainTabMenu();
                        isMoreTabEnabled = true;
                        bottomNavigation.setCurrentItem(4, false);
                        viewPager.setCurrentItem(productTabPosition, false);
                        BusProvider.bus().post(new MainTabsSelectEvent(MainTabsViewPagerItem.MainTabType.PRODUCTS));
                    } else {
                        bottomNavigation.setCurrentItem(mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.PRODUCTS));
                    }
                    // These early returns skip the rest of the method, so the stored link is reset first.
                    FireBaseManager.getInstance().setIntentExtraData(null);
                    return;
                } else if (receivedIntent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ACTIVITY_DATA)) {
                    String activityId = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_ACTIVITY_ID);
                    openActivityDetailsActivity(activityId);
                    int activityTabPosition = mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.ACTIVITIES);
                    if (activityTabPosition > 4) {
                        currentMoreSelectedTab = mainTabsPagerAdapter.getTabItemByPosition(activityTabPosition).getMainTabMenu();
                        isMoreTabEnabled = true;
                        bottomNavigation.setCurrentItem(4, false);
                        viewPager.setCurrentItem(activityTabPosition, false);
                        BusProvider.bus().post(new MainTabsSelectEvent(MainTabsViewPagerItem.MainTabType.ACTIVITIES));
                    } else {
                        bottomNavigation.setCurrentItem(mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.ACTIVITIES));
                    }
                    FireBaseManager.getInstance().setIntentExtraData(null);
                    return;
                } else if (receivedIntent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_WEBINAR_DATA)) {
                    String webinarTitle = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_WEBINAR_TITLE);
                    String webinarId = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_WEBINAR_ID);
                    String eventType = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_EVENT_TYPE);
                    // Meeting links load the event by id and open its details. Other webinar links
                    // are looked up by title, and the result with exactly the same webinar id is
                    // opened.
                    if (!CommonObjects.testEmpty(eventType) && eventType.equals(IdenediEnums.KEY_EVENT_TYPE_MEETING)) {
                        showProgress();
                        MutableLiveData<EventDataModel> shareEventDataModel = new MutableLiveData<>();
                        EventsManager.getInstance().getEventByIdApi(webinarId, shareEventDataModel, (requestId, error, bean) -> {
                            hideProgress();
                            FireBaseManager.getInstance().setIntentExtraData(null);
                            if (error != null) {
                                AppLogger.INSTANCE.d("EVENT_DYNAMIC_LINK_ERROR", error.getErrorMessage());
                                ca.showError(error);
                            }
                        });
                        // The LiveData is observed with this activity as owner, so the details
                        // screen opens only while the activity is at least started. A null value
                        // opens nothing.
                        shareEventDataModel.observe(MainTabsActivity.this, eventDataModel -> {
                            if (eventDataModel != null) {
                                TechnadoptMaterialWebinarModel webinarModel = EventsManager.getInstance().getTechnadoptWebinarObjectFromEventObject(eventDataModel);
                                Intent eventsDetailsActivityIntent = new Intent(MainTabsActivity.this, EventsDetailsActivity.class);
                                eventsDetailsActivityIntent.putExtra(IdenediEnums.KEY_EVENTS_WEBINAR_OBJECT, webinarModel);
                                startActivity(eventsDetailsActivityIntent);
                                bottomNavigation.setCurrentItem(mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.EVENTS));
                            }
                        });
                    } else {
                        MutableLiveData<TechnadoptMaterialWebinarsResponseBean> tvWebinarsResponseBean = new MutableLiveData<>();
                        showProgress();
                        ProductsManager.getInstance().getEducationMaterialsWebinars(webinarTitle, 0, 50, null, tvWebinarsResponseBean, null, (requestId, error, bean) -> {
                            hideProgress();
                            FireBaseManager.getInstance().setIntentExtraData(null);
                            if (error != null) {
                                AppLogger.INSTANCE.d("EVENT_DYNAMIC_LINK_ERROR", error.getErrorMessage());
                                ca.showError(error);
                            }
                        });

                        tvWebinarsResponseBean.observe(MainTabsActivity.this, productDetailsAndWebinarsResponseBean -> {
                            if (productDetailsAndWebinarsResponseBean != null && productDetailsAndWebinarsResponseBean.getWebinarsList() != null && productDetailsAndWebinarsResponseBean.getWebinarsList().size() > 0) {
                                for (TechnadoptMaterialWebinarModel webinar : productDetailsAndWebinarsResponseBean.getWebinarsList()) {
                                    // Only the first webinar with an equal id is opened; the loop
                                    // stops there.
                                    if (webinar.getWebinarId().equals(webinarId)) {
                                        Intent eventDetailsActivityIntent = new Intent(MainTabsActivity.this, EventsDetailsActivity.class);
                                        eventDetailsActivityIntent.putExtra(IdenediEnums.KEY_EVENTS_WEBINAR_OBJECT, webinar);
                                        startActivity(eventDetailsActivityIntent);
                                        bottomNavigation.setCurrentItem(mainTabsPagerAdapter.getTabIndexByType(MainTabsViewPagerItem.MainTabType.EVENTS));
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }
                // This check runs after a webinar link too, since it is not an else branch. The
                // announcement opens only when the link's group id equals the configured group's
                // id.
                if (receivedIntent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ANNOUNCEMENT_DATA)) {
                    String groupId = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_GROUP_ID);
                    String announcementId = receivedIntent.getStringExtra(IdenediEnums.KEY_EXTRA_ANNOUNCEMENT_ID);
                    if (!CommonObjects.testEmpty(groupId) && groupId.equals(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi())) {
                        GroupsManager.getInstance().openAnnouncementDetails(MainTabsActivity.this, groupId, announcementId, false);
                    }
                }
                FireBaseManager.getInstance().setIntentExtraData(null); // for resetting
            }
        }
    }

    private void openActivityDetailsActivity(String activityId) {
        // Opens the activity details screen for the given indicator id with fixed flags: appType
        // 0, isFromMine false, isFromFollowing true.
        Intent activityDetailsIntent = new Intent(MainTabsActivity.this, ActivityDetailsActivity.class);
        activityDetailsIntent.putExtra("indicatorId", activityId);
        activityDetailsIntent.putExtra("appType", 0);
        activityDetailsIntent.putExtra("isFromMine", false);
        activityDetailsIntent.putExtra("isFromFollowing", true);
        startActivity(activityDetailsIntent);
    }

    private void showProfileTabSocialScoreEarningBalloon(BalloonSocialScoreEarningEvent balloonEventObj) {
        // Replaces any balloon on screen with a new one above the last bar item, counts its points
        // from the start score up over 2000 ms, and dismisses it when the count ends. Example:
        // start 10 and end 15 pass 10 and 16 to countAnimation. Any exception is printed and the
        // balloon is skipped.
        try {
            if (balloon != null && balloon.isShowing()) {
                balloon.dismiss();
            }
            balloon = BalloonManager.getInstance().getSocialShareEarningProfileTabBalloon(MainTabsActivity.this);
            View profileTabPosition = bottomNavigation.getViewAtPosition(bottomNavigation.getItemsCount() - 1);
            balloon.showAlignTop(profileTabPosition, 130, 0);
            CountAnimationTextView tvBalloonSocialPoints = balloon.getContentView().findViewById(R.id.tvSocialPoints);
            int startScore = balloonEventObj.getScoreStartValue();
            int endScore = balloonEventObj.getScoreEndValue();
            tvBalloonSocialPoints.setCountAnimationListener(new CountAnimationTextView.CountAnimationListener() {
                @Override
                public void onAnimationStart(Object o) {
                }

                @Override
                public void onAnimationEnd(Object o) {
                    balloon.dismiss();
                }
            });
            tvBalloonSocialPoints.setAnimationDuration(2000).countAnimation(startScore, endScore + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onShowBalloonEvent(BalloonSocialScoreEarningEvent balloonEventObj) {
        // Only SOCIAL_POINT_EARNING balloons are shown. None are shown once the activity is
        // finishing or when the type is null.
        if (balloonEventObj != null && balloonEventObj.getBalloonType() != null && !isFinishing()) {
            switch (balloonEventObj.getBalloonType()) {
                case SOCIAL_POINT_EARNING:
                    showProfileTabSocialScoreEarningBalloon(balloonEventObj);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onBadgeCountUpdateEvent(MainTabsBadgeCountUpdateEvent mainTabsBadgeCountUpdateEvent) {
        // Tabs behind More show their badge on slot 4; for example, a tab at page 7 sets the badge
        // of item 4. Events that arrive before the adapter exists are ignored.
        if (mainTabsBadgeCountUpdateEvent != null && mainTabsPagerAdapter != null) {
            int tabPosition = mainTabsPagerAdapter.getTabIndexByType(mainTabsBadgeCountUpdateEvent.getTabType());
            tabPosition = tabPosition > 4 ? 4 : tabPosition;
            bottomNavigation.setNotification(mainTabsBadgeCountUpdateEvent.getBadgeCount(), tabPosition);
        }
    }

    @Subscribe
    public void onProfileDataUpdateEvent(ProfileDataFetchedEvent profileDataFetchedEvent) {
        // Polling keeps running while the authorization email is set but unconfirmed, and stops
        // once a fetched profile no longer meets that test.
        if (!CommonObjects.testEmpty(UserConfig.getInstance().getAuthorizationEmail()) && !UserConfig.getInstance().isAuthorizationEmailConfirmed()) {
            ProfileManager.getInstance().startTimerToFetchUserProfile();
        } else {
            ProfileManager.getInstance().stopTimer();
        }
    }

    @Subscribe
    public void onTabChangeByEvent(MainTabsChangeEvent mainTabsChangeEvent) {
        // Moves the bar and pager to the event's tab. A group tab tints the bar with basicgray7,
        // any other with colorPrimaryDark. When More is on and the tab is not a group tab, the
        // page index comes from currentMoreSelectedTab, which tells CUSTOM_TAB pages of one type
        // apart. The last bar item is then highlighted and the select event is posted 100 ms
        // later. Otherwise the bar item at the page index is selected.
        if (mainTabsChangeEvent != null && viewPager != null) {
            if (mainTabsChangeEvent.isGroupTab()) {
                int basicGray6 = ca.getResourceColor(R.color.basicgray7);
                bottomNavigation.setAccentColor(basicGray6);
            } else {
                int primaryDarkColor = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);
                bottomNavigation.setAccentColor(primaryDarkColor);
            }
            MainTabsViewPagerItem.MainTabType tabType = mainTabsChangeEvent.getTabType();
            int currentTabIndex = mainTabsPagerAdapter.getTabIndexByType(tabType);
            if (isMoreTabEnabled && !mainTabsChangeEvent.isGroupTab()) {
                // The guest checks are repeated here because callers such as the More popup reach
                // this method without going through the bar listener's checks.
                if (tabType == MainTabsViewPagerItem.MainTabType.PROFILE && UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.PROFILE);
                    return;
                } else if (tabType == MainTabsViewPagerItem.MainTabType.BUSINESS_CARD && UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.BUSINESS_CARD);
                    return;
                } else if ((tabType == MainTabsViewPagerItem.MainTabType.REQUESTS || tabType == MainTabsViewPagerItem.MainTabType.RECORDS) && UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.REQUESTS);
                    return;
                }
                // A tab past index 4 with no recorded menu takes its own page's menu, so the index
                // lookup below resolves to that same page.
                if (currentMoreSelectedTab == null && currentTabIndex > 4)
                    currentMoreSelectedTab = mainTabsPagerAdapter.getTabItemByPosition(currentTabIndex).getMainTabMenu();
                currentTabIndex = mainTabsPagerAdapter.getTabIndexByMainTabMenuObject(currentMoreSelectedTab);
                bottomNavigation.setCurrentItem(bottomNavigation.getItemsCount() - 1, false);
                MainTabsSelectEvent mainTabsSelectEvent = new MainTabsSelectEvent(tabType);
                mainTabsSelectEvent.setMainTabMenuObject(currentMoreSelectedTab);
                viewPager.postDelayed(() -> BusProvider.bus().post(mainTabsSelectEvent), 100);
            } else {
                bottomNavigation.setCurrentItem(currentTabIndex);
            }

            // delays the page switch for activities when no main object is stored yet
            if (tabType == MainTabsViewPagerItem.MainTabType.ACTIVITIES && (preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT()) == null || (preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT()) != null && preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT()).isEmpty())) ){
                System.out.println("Delay in all tabs");
                // Copied into an effectively final local so the delayed Runnable can read it.
                int finalCurrentTabIndex = currentTabIndex;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(finalCurrentTabIndex, false);
                    }
                }, 1000);
            }else{
                viewPager.setCurrentItem(currentTabIndex, false);
            }

        }
    }

    private void checkUnReadChatMessagesCountAndUpdateBadgeCount() {
        // Clears the chat indicator first. For signed-in users, it then sums the positive unread
        // counts across the group's conversations and shows the total only when it is above zero.
        // Example: conversations with 2, 0 and 5 unread give 7. A failed request or an empty list
        // leaves the indicator cleared.
        try {
            triggerToShowOrHideChatMessageUnReadCountBadgeView(0);
            if (UserConfig.getInstance().isGuestLogIn())
                return;
            ChatManager.getInstance().getAllConversations(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi(), null, (requestId, error, bean) -> {
                if (error == null) {
                    ConversationsBean conversationsBean = (ConversationsBean) bean;
                    if (conversationsBean != null && conversationsBean.getChatMessageDataArrayList() != null && conversationsBean.getChatMessageDataArrayList().size() > 0) {
                        int unReadMessagesCount = 0;
                        for (ConversationData conversationData : conversationsBean.getChatMessageDataArrayList()) {
                            if (conversationData.getUnreadMessagesCount() > 0)
                                unReadMessagesCount += conversationData.getUnreadMessagesCount();
                        }
                        if (unReadMessagesCount > 0) {
                            triggerToShowOrHideChatMessageUnReadCountBadgeView(unReadMessagesCount);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void triggerToShowOrHideChatMessageUnReadCountBadgeView(int unReadMessagesCount) {
        // Child accounts get a numeric badge on the CHAT tab through
        // MainTabsBadgeCountUpdateEvent, which onBadgeCountUpdateEvent places on the bar; ""
        // removes the badge. Other accounts get a show or hide event instead.
        if (UserConfig.getInstance().isChildAccount()) {
            String unReadMessagesCountStr = unReadMessagesCount > 0 ? String.valueOf(unReadMessagesCount) : "";
            BusProvider.bus().post(new MainTabsBadgeCountUpdateEvent(unReadMessagesCountStr, MainTabsViewPagerItem.MainTabType.CHAT));
        } else {
            BusProvider.bus().post(new ShowOrHideUnReadChatMessageCountEvent(unReadMessagesCount > 0));
        }
    }

    @Subscribe
    public void onNewChatMessageReceivedEvent(ChatMessageEvent chatMessageEvent) {
        // Every incoming chat message triggers a full recount from the server rather than adding
        // to the current count.
        checkUnReadChatMessagesCountAndUpdateBadgeCount();
    }

    @Subscribe
    public void onAppConfigChangeEvent(AppConfigChangeEvent appConfigChangeEvent) {
        // Rebuilds all tabs when the app configuration changes, unless the activity is already
        // finishing.
        if (!isFinishing()) {
            setupViewPagerAndBottomNavigationTabs();
        }
    }

    @Subscribe
    public void onOpenFragmentEvent(OpenFragmentEvent openFragmentEvent){
        // true shows the bar and returns both the pager and the bar to position 0; false hides the
        // bar and leaves the current page in place.
        if (openFragmentEvent.isShowBottomBar()){
            bottomNavigation.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0,false);
            bottomNavigation.setCurrentItem(0);
        }else{
            bottomNavigation.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onAnchorSizeEvent(AnchorSizeEvent anchorSizeEvent) {
        // Acts only once a popup has been built: it is dismissed, and the More popup is rebuilt
        // from the event's list and isHide flag.
        if (powerMenu != null) {
            powerMenu.dismiss();
            showMoreTabsOptionsMenu(anchorSizeEvent.getMoreTabMenuItemAnchorList(), anchorSizeEvent.getIsHide());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProfileManager.getInstance().stopTimer();
    }

    @Override
    public void mOnClick(ExtLibBoardPostDAO dao) {
    }
}
