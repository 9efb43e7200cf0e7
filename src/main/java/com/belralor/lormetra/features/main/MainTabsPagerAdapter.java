/*
 * Backs a ViewPager2 with an ordered list of tab items, each pairing a ready fragment with its
 * menu descriptor, and builds the overflow menu entries from the tail of that list. Callers fill
 * the list through addFragment, which drops hidden tabs when the group language check is true, and
 * empty it with clearItems. List positions are the pager positions used by createFragment and
 * returned by the two index lookups. getMoreTabs reads applicationContext, so setContext has to be
 * called before it, and it also reads the GroupsManager, RemoteConfigManager and MainTabsManager
 * singletons.
 */
package com.belralor.lormetra.features.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MainTabsPagerAdapter extends FragmentStateAdapter {

    /**
     * Pager order: index i is both the page position and the value the index lookups return; only
     * addFragment and clearItems change it.
     */
    private final ArrayList<MainTabsViewPagerItem> listFragments = new ArrayList<>();
    /**
     * Built once from the application context when the adapter is created, so it does not depend
     * on setContext.
     */
    private final CommonActions commonActions = new CommonActions(AndroidApplication.Companion.applicationContext());
    /**
     * Replaced with a new AppPreferencesHelper on every getMoreTabs call.
     */
    public PreferencesHelper preferencesHelper;
    /**
     * Stays null until setContext is called; getMoreTabs passes it to the preferences helper it
     * builds.
     */
    Context applicationContext;

    public MainTabsPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public ArrayList<MainTabsViewPagerItem> getListFragments() {
        return listFragments;
    }

    /**
     * When the group language check is true, only tabs whose menu data has isvisible equal to 1
     * are kept, so a hidden tab takes no pager position. Otherwise every tab is added. Items are
     * appended, so the call order sets the tab order.
     */
    public void addFragment(MainTabsViewPagerItem fragment) {

        if (GroupsManager.getInstance().isLanguageAr()) {
            if (fragment.getMainTabMenu().getGroupTabOrderMenuData().isIsvisible() == 1) {
                listFragments.add(fragment);
            }
        } else {
            listFragments.add(fragment);
        }
    }

    /**
     * Only empties the list; no change notification is sent from here.
     */
    public void clearItems() {
        listFragments.clear();
    }

    public void setContext(Context context) {
        applicationContext = context;
    }

    @Override
    public int getItemCount() {
        return listFragments.size();
    }

    /**
     * Hands back the fragment instance stored with the item instead of constructing a new one, so
     * a position maps to the fragment given to addFragment.
     */
    @Override
    public BaseMainFragment createFragment(int position) {
        return listFragments.get(position).getTabFragment();
    }

    public MainTabsViewPagerItem getTabItemByPosition(int pos) {
        return listFragments.get(pos);
    }

    /**
     * Returns the first position whose tab type matches, or 0 when none does, so a miss can't be
     * told apart from a match at position 0. E.g. with NEWS, CHAT stored, CHAT gives 1 and EVENTS
     * gives 0.
     */
    public int getTabIndexByType(MainTabsViewPagerItem.MainTabType mainTabType) {
        int index = 0;
        for (int i = 0; i < listFragments.size(); i++) {
            if (listFragments.get(i).getMainTabMenu().getMainTabType() == mainTabType) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Matches on tab type, and for CUSTOM_TAB also on the key of the group menu data, since
     * several custom tabs share that one type. E.g. custom tabs with keys k1 at 2 and k2 at 3,
     * looked up with k2, give 3. Like getTabIndexByType it returns 0 when nothing matches.
     */
    public int getTabIndexByMainTabMenuObject(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        int index = 0;
        for (int i = 0; i < listFragments.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu item = listFragments.get(i).getMainTabMenu();
            if (item.getMainTabType() == mainTabMenu.getMainTabType()) {
                // Non-custom types match on type alone; the key comparison runs only when both are
                // custom tabs.
                if (item.getMainTabType() != MainTabsViewPagerItem.MainTabType.CUSTOM_TAB
                        || item.getGroupTabOrderMenuData().getKey().equals(mainTabMenu.getGroupTabOrderMenuData().getKey())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Builds one overflow entry per stored tab from position 4 onward: it resolves the icon and
     * title, drops entries hidden by the group language data, then applies the sub-tab filter
     * below. With 7 stored tabs, positions 4, 5 and 6 are processed; with 4 or fewer the result is
     * empty.
     */
    public List<MoreTabMenuItem> getMoreTabs() {
        List<MoreTabMenuItem> moreMenuTabs = new ArrayList<>();
        // Needs applicationContext from setContext; the helper is rebuilt on each call with the
        // app's preference file name.
        preferencesHelper = new AppPreferencesHelper(applicationContext, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
        for (int i = 4; i < listFragments.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu mainTabMenu = (listFragments.get(i)).getMainTabMenu();
            MoreTabMenuItem item = new MoreTabMenuItem(mainTabMenu);
            // Fetched for each item and may be null, which each case below checks before using a
            // remote title.
            RemoteAppSettings.AppMenuTitles appMenuTitles = RemoteConfigManager.getInstance().getAppMenuTitles();
            String menuTitle = null;
            // A title found here takes priority over the resource and remote titles inside the
            // switch, because each case falls back only when menuTitle is still null.
            if (GroupsManager.getInstance().isLanguageAr()) {
                menuTitle = commonActions.getMenuTitleFromGroupLanguageAddOn(mainTabMenu, preferencesHelper);
            }
            // Default title used when no language add-on title is present
            String resourceString;
            // Each case sets the active icon and a fallback title: the string resource, replaced
            // by the remote menu name when that is non-empty. Types without a case
            // (OPPORTUNITY_PRO, BLOGS, ADDROW) get no icon or title from the switch.
            switch (mainTabMenu.getMainTabType()) {
                case PRODUCTS:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_products_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_products);
                    // A remote name that testEmpty reports as empty leaves the string resource in
                    // place.
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getProductsMenuName())) {
                        resourceString = appMenuTitles.getProductsMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;

                case NEWS:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_news_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_news);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getNewsMenuName())) {
                        resourceString = appMenuTitles.getNewsMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case REQUESTS:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_requests_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_requests);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getRequestsMenuName())) {
                        resourceString = appMenuTitles.getRequestsMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case RECORDS:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_records_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_records);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getRecordsMenuName())) {
                        resourceString = appMenuTitles.getRecordsMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case PROFILE:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_profile_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_profile);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getProfileMenuName())) {
                        resourceString = appMenuTitles.getProfileMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case ACTIVITIES:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_activities_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_activities);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getActivitiesMenuName())) {
                        resourceString = appMenuTitles.getActivitiesMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case SCORE_CARD:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_measures_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_social_card);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getSocialCardMenuName())) {
                        resourceString = appMenuTitles.getSocialCardMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case BOARDS:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_boards_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_boards);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getBoardsMenuName())) {
                        resourceString = appMenuTitles.getBoardsMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case ENG_PRO:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_eng_pro_projects_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_eng_pro);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getEngProMenuName())) {
                        resourceString = appMenuTitles.getEngProMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                // Unlike the other fixed types, no remote menu name is consulted here, so the
                // title is the string resource unless an add-on title exists.
                case VACANCIES:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_vacancies_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_vacancies);
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case EVENTS:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_events_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_events);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getEventsMenuName())) {
                        resourceString = appMenuTitles.getEventsMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;


                case MEMBERS:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_members_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_members);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getMembersMenuName())) {
                        resourceString = appMenuTitles.getMembersMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case BUSINESS_CARD:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_business_card_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_contact_card);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getBusinessCardMenuName())) {
                        resourceString = appMenuTitles.getBusinessCardMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case CHAT:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_chat_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_chat);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getChatMenuName())) {
                        resourceString = appMenuTitles.getChatMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case POWER_BI:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_dashboards_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_dashboards);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getPowerBiMenuName())) {
                        resourceString = appMenuTitles.getPowerBiMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case LANGUAGE:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_iconlanguage));
                    resourceString = commonActions.getResourceString(R.string.language);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getLanguageMenuName())) {
                        resourceString = appMenuTitles.getLanguageMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                case INTAJY:
                    item.setMenuDrawable(commonActions.getResourceDrawable(R.drawable.ic_bottom_menu_intajy_active));
                    resourceString = commonActions.getResourceString(R.string.menu_title_intajy);
                    if (appMenuTitles != null && !CommonObjects.testEmpty(appMenuTitles.getIntajyMenuName())) {
                        resourceString = appMenuTitles.getIntajyMenuName();
                    }
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
                // The icon number is passed one lower, so a stored customTabIcon of 3 is looked up
                // as 2. The fallback title is the name in the group menu data rather than a string
                // resource.
                case CUSTOM_TAB:
                    item.setMenuDrawable(commonActions.getResourceDrawable(commonActions.getCustomMenuIconDrawable(mainTabMenu.getCustomTabIcon() - 1, mainTabMenu)));
                    resourceString = mainTabMenu.getGroupTabOrderMenuData().getName();
                    if (menuTitle == null) {
                        menuTitle = resourceString;
                    }
                    item.setTitle(menuTitle);
                    break;
            }

            // Whatever title the switch set is replaced next: by the add-on menu's name when the
            // language check finds one, otherwise by the display name MainTabsManager gives for
            // this menu.
            MainTabsViewPagerItem.MainTabMenu groupLanguageMenu = null;
            if (GroupsManager.getInstance().isLanguageAr()) {
                groupLanguageMenu = CommonObjects.getNameFromGroupLanguageAddOn(mainTabMenu, preferencesHelper);
            }

            if (groupLanguageMenu != null) {
                item.setTitle(groupLanguageMenu.getGroupTabOrderMenuData().getName());
            } else {
                item.setTitle(MainTabsManager.getInstance().getMenuDisplayNameByMainMenu(mainTabMenu));
            }

            // The manager's icon replaces the one from the switch only when it returns a drawable;
            // null keeps the icon set above.
            Drawable drawable = MainTabsManager.getInstance().getMenuIconByMainMenu(mainTabMenu);
            if (drawable != null) {
                item.setMenuDrawable(drawable);
            }
            // When add-on data is present, the entry is kept only if that data marks it visible
            // (isvisible equal to 1). Without it, the entry is always kept.
            if (groupLanguageMenu != null) {
                if (groupLanguageMenu.getGroupTabOrderMenuData().isIsvisible() == 1) {
                    moreMenuTabs.add(item);
                }
            } else {
                moreMenuTabs.add(item);
            }
        }
        // Keeps entries whose menu data has isSubTab equal to 0 until the first entry whose custom
        // tab type is 6; from that entry on, every entry is kept. E.g. A (sub 0), B (sub 1), C
        // (type 6), D (sub 1) becomes A, C, D.
        List<MoreTabMenuItem> filterederdList = new ArrayList<>();
        boolean subTabFound = false;
        for (int i = 0; i < moreMenuTabs.size(); i++) {
            MoreTabMenuItem moreTabMenuItem = moreMenuTabs.get(i);
            if (subTabFound || commonActions.getCustomTabType(moreTabMenuItem.getMainTabMenu()) == 6) {
                subTabFound = true;
            }
            if (subTabFound) {
                filterederdList.add(moreTabMenuItem);
            } else if (moreTabMenuItem.getMainTabMenu().getGroupTabOrderMenuData().getIsSubTab() == 0) {
                filterederdList.add(moreTabMenuItem);
                subTabFound = false;
            }
        }
        // If the filter kept nothing, the unfiltered list is returned rather than an empty one,
        // e.g. when every entry is a sub-tab and none has type 6.
        if (filterederdList.size() > 0) {
            moreMenuTabs.clear();
            moreMenuTabs.addAll(filterederdList);
            filterederdList.clear();
        }
        return moreMenuTabs;
    }
}
