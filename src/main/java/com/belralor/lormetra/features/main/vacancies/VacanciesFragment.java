/*
 * Hosts the vacancies tab: it sets the toolbar title and chat button, fetches an access token
 * through VacanciesManager, and embeds a separate module's screen as a child fragment in
 * fragmentContainer. onActivityCreated drives startup through initViews and then
 * checkForAccessToken, whose callback calls launchHigherModule. That method writes REST URLs and
 * identity values into shared singletons (RestConstants, App, PublicData) before initializing the
 * module, and falls back to a public HigherVacanciesFragment when initialization fails. Sticky
 * FragmentToLoadEvent posts, received between onStart and onStop, swap the child screen. Otto
 * events re-run the token check when the vacancies tab is selected and toggle the unread chat
 * indicator.
 */
package com.belralor.lormetra.features.main.vacancies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.App;
import app.SDKFilePorvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.VacanciesManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;

import constants.RestConstants;

import eventbus.FragmentToLoadEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.Fragments.Agency.RecruitmentFragment;
import ui.Fragments.Vacancies.HigherVacanciesFragment;

import utils.HigherModuleInitailizer;
import utils.PublicData;

public class VacanciesFragment extends BaseMainFragment {


    /**
     * Filled by the component injection in onCreate.
     */
    @Inject
    PreferencesHelper preferencesHelper;

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    /**
     * Set by launchHigherModule and read later by its init callbacks; they keep their previous
     * values, null at first, when no addon configuration is applied.
     */
    private String orgId, idendiKey, groupId;
    /**
     * Only assigned when the addon gives a non-empty home topic value, so the bundles may carry
     * null here.
     */
    private String[] teamIds;
    private CommonActions commonActions;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the injected fields are filled before the base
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
        // The layout comes from the com.belralor.lormetra R class, while the bound view IDs come
        // from com.lormetra.stemexe.R.
        return com.belralor.lormetra.R.layout.fragment_vacancies;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The SDK provider gets a context here, before any token fetch can launch the module.
        SDKFilePorvider.INSTANCE.init(getContext());
        // The fragment assumes the host activity is a BaseActivity. Any other host makes the cast in
        // BaseMainFragment.onCreate throw.
        commonActions = mBaseActivity.ca;
        // initViews touches the bound toolbar views, and the token check runs last with progress
        // shown for the first launch.
        initViews();
        initObjects();
        checkForAccessToken(true);
    }

    private void initViews() {
        // The title falls back to the string resource, is replaced by the remote-config menu name
        // when that is present and non-empty, and is then mapped through
        // getMenuDisplayNameByArabic.
        String vacancies = getString(com.belralor.lormetra.R.string.title_requests_vacancies);
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getVacanciesMenuName()))
            vacancies = RemoteConfigManager.getInstance().getAppMenuTitles().getVacanciesMenuName();
        vacancies = MainTabsManager.getInstance().getMenuDisplayNameByArabic(vacancies);
        tvToolbarTitle.setText(vacancies);
        ibToolbarRight.setVisibility(View.VISIBLE);
        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        if (UserConfig.getInstance().isChildAccount()) {
            // Child accounts lose the chat button; INVISIBLE rather than GONE keeps its space in
            // the toolbar.
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {


    }

    private void launchHigherModule(String token) {
        // Initialise sdk attributes and set up app theme and mode
        AddonModel higherAddon = GroupsManager.getInstance().getHigherAddons().get(0);
        // Only the first addon is used; when it is null the configuration block is skipped, but
        // the module is still initialized below with whatever orgId and groupId the fields already
        // hold.
        if (higherAddon != null) {


            // These assignments overwrite process-wide static URLs that App.setBaseUrl then
            // receives; WEB_URL is the domain property with "/v2/" appended, so a domain D gives
            // D/v2/.
            RestConstants.BASE_URL = higherAddon.getBaseUrl();
            RestConstants.WEB_URL = higherAddon.getPublicProperties().get(IdenediEnums.KEY_DOMAIN) + "/v2/";

            App.setBaseUrl(RestConstants.BASE_URL, RestConstants.WEB_URL);

            orgId = higherAddon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
            String teamIdsRaw = higherAddon.getPublicProperties().get(IdenediEnums.KEY_HOME_TOPIC_ID);
            groupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
            idendiKey = UserConfig.getInstance().getIdentity();
            if (teamIdsRaw != null && !CommonObjects.testEmpty(teamIdsRaw)) {
                // The split is on bare commas with no trimming, so "12,34" gives two IDs and "12,
                // 34" gives "12" and " 34".
                teamIds = teamIdsRaw.split(",");
                PublicData.INSTANCE.setTeamIds(teamIds);
            }
            PublicData.INSTANCE.setIdenediKey(idendiKey);
            PublicData.INSTANCE.setGroupId(groupId);

            try {
                // A null or non-numeric orgId makes parseInt throw; the exception is swallowed and
                // PublicData's org id is left unchanged.
                PublicData.INSTANCE.setOrgId(Integer.parseInt(orgId));
            } catch (Exception ex) {
            }
        }

        HigherModuleInitailizer higherModuleInitailizer = new HigherModuleInitailizer();
        higherModuleInitailizer.setThemeId(mBaseActivity.getCurrentThemeResId());

        String language = "en";

        // The module runs in Arabic when GroupsManager reports Arabic, and in English otherwise.
        if (GroupsManager.getInstance().isLanguageAr()) {
            language = "ar";
        }
        higherModuleInitailizer.setLanguage(language, requireContext());
        higherModuleInitailizer.initHigherModule(token, orgId, groupId, new App.onCompleteInializing() {
            @Override
            public void onCompleteInit(Fragment fragment) {

                try {
                    // If the module's fragment has no arguments, the putInt below throws, the
                    // catch swallows it and no screen is shown, though progress is still hidden
                    // after the catch.
                    Bundle bundle = fragment.getArguments();
                    // Set Configuration for app from activity
                    bundle.putInt("style", mBaseActivity.getCurrentThemeResId());
                    bundle.putString("organizationId", orgId);
                    bundle.putString("idendiKey_", idendiKey);
                    bundle.putStringArray("HomeTopicIds", teamIds);
                    fragment.setArguments(bundle);
                    // call higher module fragment
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragmentContainer, fragment)
                            .addToBackStack(" ")
                            .commit();
                } catch (Exception ex) {

                }

                // Outside the try, so the spinner is cleared even when the transaction fails.
                hideProgress();
            }

            @Override
            public void onFailInit() {
                try {
                    // The fallback marks the session as having no token and shows a public list of
                    // all entity types; it is not added to the back stack, so it becomes the
                    // container's base screen.
                    PublicData.INSTANCE.setNotHaveToken(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("EntityType", "All");
                    bundle.putBoolean("isPublic", true);
                    bundle.putString("organizationId", orgId);
                    bundle.putString("idendiKey_", idendiKey);
                    bundle.putStringArray("HomeTopicIds", teamIds);
                    HigherVacanciesFragment vacanciesFragment = new HigherVacanciesFragment();
                    vacanciesFragment.setArguments(bundle);
                    // call higher module fragment
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragmentContainer, vacanciesFragment)
                            .commit();
                    // Inside the try, so an exception earlier in this block leaves the progress
                    // indicator showing.
                    hideProgress();
                } catch (Exception ex) {

                }
            }
        });


    }

    /**
     * The event is sticky, so an event posted before this fragment registers is still delivered
     * once it registers in onStart; once handled it is removed, so a later onStart does not load
     * the fragment again. Both branches add the new fragment to the back stack, so back
     * returns to the previous child.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAgencyDetailsChanged(FragmentToLoadEvent event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
            // Names are matched against simple class names; any other name removes the event and
            // does nothing else.
            if (event.getFragmentName().equals(HigherVacanciesFragment.class.getSimpleName())) {
                // The bundle is this fragment's own arguments object when it has one, so the
                // EntityType put also changes those arguments.
                Bundle bundle = getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("EntityType", "All");
                HigherVacanciesFragment vacanciesFragment = new HigherVacanciesFragment();
                vacanciesFragment.setArguments(bundle);
                // call higher module fragment
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, vacanciesFragment)
                        .addToBackStack(" ")
                        .commit();
            } else if (event.getFragmentName().equals(RecruitmentFragment.class.getSimpleName())) {
                RecruitmentFragment recruitmentFragment = new RecruitmentFragment();
                // The recruitment screen receives the event's bundle unchanged.
                recruitmentFragment.setArguments(event.getBundle());
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, recruitmentFragment)
                        .addToBackStack(" ")
                        .commit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // greenrobot EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart; sticky events posted while stopped are
        // delivered on the next onStart.
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.ibToolbarRight)
    public void onClick(View view) {
        if (view.getId() == R.id.ibToolbarRight) {

            // Guests are routed to login with the DEFAULT action and the chat is not opened.
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                return;
            }

            ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
        }
    }


    /**
     * The module is launched while no access token is stored, or while this fragment shows no
     * module screen yet. Once VacanciesManager holds a token and a screen is shown, calling this
     * again, for example on tab reselect, does nothing.
     */
    private void checkForAccessToken(boolean shouldShowProgress) {
        if (CommonObjects.testEmpty(VacanciesManager.getInstance().getAccessToken())
                || getChildFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {

            if (shouldShowProgress)
                showProgress();
            VacanciesManager.getInstance().fetchHigherAccessToken(false, (statusCode, error, dataObj) -> {

                // On error only the error is shown; launchHigherModule is not called, so the
                // module's own hideProgress never runs.
                if (error != null) {
                    showError(error);
                } else {
                    // On success the result is expected to be a DefaultStringResponseBean whose
                    // str field holds the token passed to the module.
                    DefaultStringResponseBean responseBean = (DefaultStringResponseBean) dataObj;

                    launchHigherModule(responseBean.str);

                }
            });
        }
    }


    @com.squareup.otto.Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {

        // Other tabs are ignored; for this tab the check does nothing once a token is stored and a
        // child screen exists.
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.VACANCIES) {
            checkForAccessToken(true);
        }

    }


    @com.squareup.otto.Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Vacancies Tab");

        // A null event leaves the indicator as it is; GONE, unlike INVISIBLE, also frees the
        // indicator's layout space.
        if (showOrHideUnReadChatMessageCountEvent != null) {

            if (showOrHideUnReadChatMessageCountEvent.isShow()) {

                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
            }
        }

    }

}
