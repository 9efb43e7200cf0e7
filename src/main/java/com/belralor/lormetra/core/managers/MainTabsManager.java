/*
 * Builds the ordered list of main tabs for the selected group, and the list shown on the tab
 * customization screen. getAppMenuForSelectedGroup gets an order from getCustomOrDefaultMenuOrder
 * and then drops tabs whose feature is not configured or not meant for mobile. That order starts
 * from the saved "customMenu" preference or a fixed master list. Its entries are refreshed from
 * getDefaultMenuOrderForGroup, and the group's tab order add-on can replace it through
 * getGroupMenuFotTabCustomizationScreen. Custom tabs are matched by key and other tabs by type.
 * Names and icons come from resources, remote titles, add-on data and fixed Arabic strings.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddOnJsonData;
import com.belralor.lormetra.features.main.profile.groups.connectapps.TabOrderAndMenuData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainTabsManager {

    /**
     * These constants are the keys used in the tab order add-on JSON and in the default group menu
     * data. getGroupMenuOrderFromAddon turns each key into a tab type, for example "idenedi" into
     * NEWS and "isp" into BOARDS. The comparison is exact and case-sensitive, so keys such as
     * "Members", "Engpro" and "Score Card" only match with the same capitals and spaces.
     */
    private final String KEY_GROUP_MENU_IDENEDI = "idenedi";
    private final String KEY_GROUP_MENU_T_LIBRARY = "tlibrary";
    private final String KEY_GROUP_MENU_ESP = "esp";
    private final String KEY_GROUP_MENU_RECORDS = "espRecords";
    private final String KEY_GROUP_MENU_T_EVENTS = "tevents";
    private final String KEY_GROUP_MENU_K_POWER_BI = "kpowerbi";
    private final String KEY_GROUP_MENU_ISP = "isp";
    private final String KEY_GROUP_MENU_ENG_PRO = "Engpro";
    private final String KEY_GROUP_MENU_SS = "ss";
    private final String KEY_GROUP_MENU_SS_SOCIAL_CARD = "Score Card";
    /**
     * Prefix for custom tab keys, which are built as the prefix plus the add-on instance id, so
     * instance id 42 gives "custom tab42". Keys read from the add-on JSON are recognised as custom
     * tabs by a contains check on this prefix.
     */
    private final String KEY_GROUP_MENU_CUSTOM_TAB = "custom tab";
    private final String KEY_GROUP_MENU_HIGHER = "higher";
    private final String KEY_GROUP_MENU_MEMBER = "Members";
    private final String KEY_GROUP_MENU_LANGUAGE = "language";
    private final String KEY_GROUP_MENU_B_CARD = "bcard";
    private final String KEY_GROUP_MENU_PROFILE = "profile";
    private final String KEY_GROUP_MENU_INTAJY = "Intajy";
    private final String TAG = getClass().getName();
    /**
     * Shared instance, created lazily by getInstance on first use.
     */
    private static MainTabsManager INSTANCE;
    /**
     * Not final so setCa can swap it. It supplies resource strings, drawables and custom icon
     * positions to the name and icon methods below.
     */
    private CommonActions ca;
    private final Context context;
    /**
     * Reads the saved "customMenu" tab order and the flag telling whether the user prefers the
     * group's own tab order.
     */
    private final AppPreferencesHelper preferencesHelper;
    private final String KEY_GROUP_MENU_BLOGS = "blogs";

    /**
     * Each instance builds its own helpers on the application context rather than an activity
     * context. The constructor is public, so extra instances can exist beside the shared one, and
     * they read the same preference file name.
     */
    public MainTabsManager() {
        context = AndroidApplication.Companion.applicationContext();
        ca = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still create only
     * one instance.
     */
    public static synchronized MainTabsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MainTabsManager();
        }
        return INSTANCE;
    }

    /**
     * Replaces the helper used for resource strings and icons. Only later calls to the name and
     * icon methods see the new helper.
     */
    public void setCa(CommonActions ca) {
        this.ca = ca;
    }


    /**
     * Method to check whether a tab is viewable on mobile and visible to any of the user's groups
     */
    private boolean isMenuViewOnForMobile(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        // The result can only be set to true by the view-on check below. The visible-by check
        // after it can only turn a true result back to false, never the other way.
        boolean isMenuVisibleOnMobile = false;
        // A menu without group tab order data is treated as not visible here.
        // getAppMenuForSelectedGroup skips this check for such menus, so they are not dropped by
        // it.
        if (mainTabMenu.getGroupTabOrderMenuData() != null) {

            // first check view on property from group
            if ((mainTabMenu.getGroupTabOrderMenuData().getViewOn() == null && mainTabMenu.getGroupTabOrderMenuData().isIsvisible() == 1) ||
                    (!CommonObjects.testEmpty(mainTabMenu.getGroupTabOrderMenuData().getViewOn()) && mainTabMenu.getGroupTabOrderMenuData().getViewOn().toLowerCase().contains("mobile"))) {
                // no view on value but visible flag set means the menu is shown by default
                isMenuVisibleOnMobile = true;
            }

            // now check visibility from add ons.
            if (mainTabMenu.getGroupTabOrderMenuData().getVisibleBy() != null) {
                // idenedi group and sub groups Ids
                if (mainTabMenu.getGroupTabOrderMenuData().getVisibleBy().size() == 0) {
                    // A visible-by list that is present but empty hides the menu, even when the
                    // view-on check said it is visible.
                    isMenuVisibleOnMobile = false;
                } else {
                    // Candidate ids are the main group id from remote config plus the id of every
                    // sub group the user belongs to, taken from the cached members list.
                    ArrayList<String> groupIds = new ArrayList<>();
                    groupIds.add(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
                    for (Member member : AndroidApplication.Companion.getSubGroupsListInWhichUserIsMemberFromCachedMembersList()) {
                        groupIds.add(member.Idenedi);
                    }

                    //now convert 1,3, etc to real group ids
                    String realGroupsIds = AddonsManager.getInstance().getGroupsVisibleByListCommaSeparatedIds(groupIds, mainTabMenu.getGroupTabOrderMenuData().getVisibleBy());
                    // The ids are split and put into a set, and the set is joined back into a
                    // string, but only its emptiness is used. For example, a resolved value of ","
                    // splits into no elements, so the joined string is empty and the menu is
                    // hidden.
                    Set<String> allIds = new HashSet<>();
                    if (!CommonObjects.testEmpty(realGroupsIds)) {
                        allIds.addAll(Arrays.asList(realGroupsIds.split(",")));
                    }
                    String uniqueIds = "";
                    if (allIds.size() > 0) {
                        uniqueIds = TextUtils.join(",", allIds);
                    }
                    // Only an empty resolved id list hides the menu. A non-empty one keeps the
                    // earlier decision, so a menu already hidden by the view-on check stays
                    // hidden.
                    if (CommonObjects.testEmpty(uniqueIds)) {
                        isMenuVisibleOnMobile = false;
                    }
                }
            }
        } else {
            isMenuVisibleOnMobile = false;
        }
        return isMenuVisibleOnMobile;
    }

    /**
     * The menu must carry group tab order data, because this is read without a null check. A
     * visible flag of 1 gives the default "Web,Mobile". Any non-null view-on value then replaces
     * it, even an empty one. For example, visible flag 0 with a null view-on gives "".
     */
    public String getViewOnFromMainTabMenu(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        // first check view on property from group
        String viewOn = "";
        if (mainTabMenu.getGroupTabOrderMenuData().isIsvisible() == 1) {
            // visible menus without a view on value default to web and mobile
            viewOn = "Web,Mobile";
        }

        if (mainTabMenu.getGroupTabOrderMenuData().getViewOn() != null) {
            viewOn = mainTabMenu.getGroupTabOrderMenuData().getViewOn();
        }
        return viewOn;

    }

    /**
     * Method to return menu options based on remote available data and custom menu order
     */
    public ArrayList<MainTabsViewPagerItem.MainTabMenu> getAppMenuForSelectedGroup(boolean isForMenuCustomization) {

        //Enable esp menu only if remote esp setting is enabled in Idenedi remote config
        boolean isEspEnabled = false;
        boolean isTechnadoptEnabled = false;
        boolean isSimpleStrataEnabled = false;
        boolean isPowerBiEnabled = false;
        boolean isHigherEnabled = false;
        boolean isIntajyEnabled = false;
        boolean isEngProEnabled = false;
        boolean isBoardsEnabled = false;
        boolean isChildUser = false;
        // The flags decide which add-on or remote-config backed tabs survive the filter below. In
        // customization mode they are all forced on, so the user can arrange every tab. Otherwise
        // each flag is read from remote settings or add-on data.
        if (!isForMenuCustomization) {
            //check remote config or addon connected for that menu to show tab or menu item
            if (RemoteConfigManager.getInstance().getEspSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getEspSettings().getDomain())) {
                isEspEnabled = true;
            }

            // ESP needs both a domain and an organization id here.
            // getGroupMenuFotTabCustomizationScreen checks only the domain, so the two methods can
            // disagree for a group with a domain but no organization.
            if (isEspEnabled) {
                // Make esp menu disable from here if remote settings value for Organizations is empty
                if (CommonObjects.testEmpty(RemoteConfigManager.getInstance().getEspSettings().getOrganizationId())) {
                    isEspEnabled = false;
                }
            }

            //Enable Technadopt menu only if domain is set
            if (RemoteConfigManager.getInstance().getTechnadoptSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {
                isTechnadoptEnabled = true;
            }

            // Technadopt likewise needs a non-empty access list id value on top of its domain.
            if (isTechnadoptEnabled) {
                // Make Technadopt menu disable from here if remote settings value for access list ids is empty
                if (CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds())) {
                    isTechnadoptEnabled = false;
                }
            }
            //Enable Simple strata
            if (RemoteConfigManager.getInstance().getSimpleStrataSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain())) {
                isSimpleStrataEnabled = true;
            }

            //Enable Boards
            if (RemoteConfigManager.getInstance().getExSettings() != null) {
                // Boards follow the show-boards flag of the extra settings and stay off when those
                // settings are absent.
                isBoardsEnabled = RemoteConfigManager.getInstance().getExSettings().isShowBoardsTab();
            }


            //Enable PowerBi
            if (GroupsManager.getInstance().getPowerBiAddOn() != null && !CommonObjects.testEmpty(GroupsManager.getInstance().getPowerBiAddOn().getInstanceId())) {
                // PowerBi needs a connected add-on with a non-empty instance id.
                isPowerBiEnabled = true;
            }


            // Enable Higher
            if (GroupsManager.getInstance().getHigherAddons() != null && GroupsManager.getInstance().getHigherAddons().size() > 0) {
                // Vacancies are enabled by any non-empty list of higher add-ons.
                isHigherEnabled = true;
            }


            // Enable Intajy
            isIntajyEnabled = AddonsManager.getInstance().isIntajyAddOnConfigured();


            // Enable Engpro
            isEngProEnabled = AddonsManager.getInstance().isEngProAddOnConfigured();

            AddonsManager.getInstance().isOpportunityProAddOnConfigured();
        } else {
            // allow all menu for user customization
            isEspEnabled = true;
            // Every feature flag is forced on for customization, but CHAT still depends on the
            // child-account check below and is not covered by these flags.
            isTechnadoptEnabled = true;
            isSimpleStrataEnabled = true;
            isPowerBiEnabled = true;
            isHigherEnabled = true;
            isEngProEnabled = true;
            isIntajyEnabled = true;
            isBoardsEnabled = true;
        }

        //for child user show chat
        if (UserConfig.getInstance().isChildAccount()) {
            // Being a child account is the only way a CHAT entry passes the filter, in both modes.
            isChildUser = true;
        }

        // getting current order of groups
        ArrayList<MainTabsViewPagerItem.MainTabMenu> menuOrderFromPrefs = getCustomOrDefaultMenuOrder(isForMenuCustomization);

        // menuOrderFromPrefs is the unfiltered order, coming from saved prefs, the master list or
        // the add-on order. It is filtered here into menuOrderFinalList while its order is kept.
        ArrayList<MainTabsViewPagerItem.MainTabMenu> menuOrderFinalList = new ArrayList<>();

        // The language menu is held aside instead of being added in place, so that it always ends
        // up last.
        boolean isLanguageAdded = false;
        MainTabsViewPagerItem.MainTabMenu langMenu = null;
        for (int i = 0; i < menuOrderFromPrefs.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu mainTabMenu = menuOrderFromPrefs.get(i);

            // The mobile view-on and visible-by check only applies outside customization mode and
            // only to menus carrying group data. Master-list entries built with null data, such as
            // CHAT, skip it.
            if (mainTabMenu.getGroupTabOrderMenuData() == null || isForMenuCustomization || isMenuViewOnForMobile(mainTabMenu)) {
                // menus without group tab order data are not filtered by view on settings

                if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
                    // CUSTOM_TAB, NEWS, PROFILE, MEMBERS, BUSINESS_CARD and EVENTS are always
                    // kept. Every other type needs its feature flag. A type matched by no branch
                    // is silently dropped.
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.NEWS) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PROFILE) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.MEMBERS) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.BUSINESS_CARD) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (isTechnadoptEnabled && mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PRODUCTS) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.EVENTS) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (isEspEnabled && (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.REQUESTS
                        || mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.RECORDS)) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (isSimpleStrataEnabled && (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.ACTIVITIES
                        || mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.SCORE_CARD)) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if ((mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.ENG_PRO) && isEngProEnabled) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.BOARDS && isBoardsEnabled) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.VACANCIES && (isHigherEnabled)) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.POWER_BI && isPowerBiEnabled) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CHAT && isChildUser) {
                    // CHAT is kept only for child accounts, whatever the saved order says.
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.INTAJY && isIntajyEnabled) {
                    menuOrderFinalList.add(mainTabMenu);
                } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.LANGUAGE) {
                    // If several LANGUAGE entries exist, only the last one seen is kept and
                    // appended.
                    isLanguageAdded = true;
                    langMenu = mainTabMenu;
                }
            }
        }
        //language tab should always be last
        if (isLanguageAdded) {
            // Inserting at index size is an append. For example, with NEWS, EVENTS and PROFILE
            // kept, the result is NEWS, EVENTS, PROFILE, LANGUAGE.
            menuOrderFinalList.add(menuOrderFinalList.size(), langMenu);
        }
        return menuOrderFinalList;
    }

    /*
    Method to return custom or default menu order
    * menu order is taken from saved prefs, then the group defaults, then the tab order add on */
    private ArrayList<MainTabsViewPagerItem.MainTabMenu> getCustomOrDefaultMenuOrder(boolean isForMenuCustomization) {

        ArrayList<MainTabsViewPagerItem.MainTabMenu> menuOrderList = null;
        //define menu orders
        ArrayList<MainTabsViewPagerItem.MainTabMenu> allMenuOrder = getAllDefaultMenuOrder();
        // Starts as an empty list, but the preference read below may set it to null. The add-on
        // check at the end treats null and empty alike as "no saved order".
        ArrayList<MainTabsViewPagerItem.MainTabMenu> tabsOrderMenuSavedInListFromPrefs = new ArrayList<>();

        //get group menu from saved prefs if exist for this group,
        try {
            Type modelListType = new TypeToken<List<MainTabsViewPagerItem.MainTabMenu>>() {
            }.getType();
            // Reads the saved "customMenu" list using a Gson list type. Any exception while
            // reading or casting falls back to the master list in the catch block.
            tabsOrderMenuSavedInListFromPrefs = (ArrayList<MainTabsViewPagerItem.MainTabMenu>) preferencesHelper.getObjectByType("customMenu", modelListType);
            if (tabsOrderMenuSavedInListFromPrefs != null && tabsOrderMenuSavedInListFromPrefs.size() > 0) {
                menuOrderList = tabsOrderMenuSavedInListFromPrefs;
            } else {
                menuOrderList = allMenuOrder;
            }

        } catch (Exception e) {
            e.printStackTrace();
            menuOrderList = allMenuOrder;
        }

        // replace menu items with the current group menus, which carry updated data such as icon and name
        ArrayList<MainTabsViewPagerItem.MainTabMenu> currentMenus = getDefaultMenuOrderForGroup();
        // Both lists are always non-empty here, because the group defaults add fixed entries and
        // the master list is never empty. So saved entries are always refreshed from current group
        // data.
        if (menuOrderList.size() > 0 && currentMenus.size() > 0) {

            ArrayList<MainTabsViewPagerItem.MainTabMenu> finalSavedMenuListWithUpdatedData = new ArrayList<>();
            //keep the ordered items which still exist in the current group menus, plus the chat entry which has no group counterpart
            for (MainTabsViewPagerItem.MainTabMenu savedMenuItem : menuOrderList) {
                // custom tabs are matched by key, other menus by type
                MainTabsViewPagerItem.MainTabMenu logicIssuedMenu = null;
                // A custom tab is matched by its key when both sides have data. Every other pair
                // is matched by type, so a saved custom tab without data matches the first current
                // custom tab found.
                for (MainTabsViewPagerItem.MainTabMenu currentMenu : currentMenus) {
                    boolean isCustomTabWithData = currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB
                            && savedMenuItem.getGroupTabOrderMenuData() != null
                            && currentMenu.getGroupTabOrderMenuData() != null;
                    if (isCustomTabWithData
                            ? currentMenu.getGroupTabOrderMenuData().getKey().equals(savedMenuItem.getGroupTabOrderMenuData().getKey())
                            : currentMenu.getMainTabType() == savedMenuItem.getMainTabType()) {
                        // The current menu takes the saved entry's position, which keeps the
                        // user's order with fresh names, icons and flags. For example, saved CHAT,
                        // EVENTS, NEWS becomes CHAT, then current EVENTS, then current NEWS.
                        logicIssuedMenu = currentMenu;
                        break;
                    }
                }
                if (logicIssuedMenu != null) {
                    finalSavedMenuListWithUpdatedData.add(logicIssuedMenu);
                } else if (savedMenuItem.getMainTabType() == MainTabsViewPagerItem.MainTabType.CHAT) {
                    // CHAT has no counterpart in the group defaults, so the saved entry itself is
                    // kept. Any other unmatched saved entry, such as a removed custom tab, is
                    // dropped.
                    finalSavedMenuListWithUpdatedData.add(savedMenuItem);
                }
            }
            // now append any current menu which is not in the list yet
            for (MainTabsViewPagerItem.MainTabMenu tabOrderData : currentMenus) {
                // Current menus missing from the merged list, such as newly added custom tabs, are
                // appended in group default order, using the same key-or-type matching.
                boolean isMenuFinalExist = false;
                for (MainTabsViewPagerItem.MainTabMenu menuData1 : finalSavedMenuListWithUpdatedData) {
                    boolean isCustomTabWithData = menuData1.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB
                            && tabOrderData.getGroupTabOrderMenuData() != null
                            && menuData1.getGroupTabOrderMenuData() != null;
                    if (isCustomTabWithData
                            ? menuData1.getGroupTabOrderMenuData().getKey().equals(tabOrderData.getGroupTabOrderMenuData().getKey())
                            : menuData1.getMainTabType() == tabOrderData.getMainTabType()) {
                        isMenuFinalExist = true;
                        break;
                    }
                }
                if (!isMenuFinalExist) {
                    finalSavedMenuListWithUpdatedData.add(tabOrderData);
                }
            }

            menuOrderList = finalSavedMenuListWithUpdatedData;
        }
        // Outside customization mode, the group's add-on order wins over the merged list when the
        // user prefers the group order or nothing is saved. Customization mode always keeps the
        // merged list.
        if (!isForMenuCustomization) {
            //use the add on menu order when the user prefers the group tab order or has no saved order
            if (getGroupMenuOrderFromAddon().size() > 0) {
                // The add-on order is built twice on this path, once here for the size check and
                // once inside getGroupMenuFotTabCustomizationScreen. Each build parses the JSON
                // again and returns new objects.
                if (preferencesHelper.getBooleanPreference(IdenediEnums.KEY_IS_USER_PREFERRED_FOR_GROUP_TAB_ORDER) ||
                        tabsOrderMenuSavedInListFromPrefs == null || tabsOrderMenuSavedInListFromPrefs.size() == 0) {
                    // That list is filtered to configured tabs and never contains CHAT, which is
                    // why CHAT is put back below for child accounts.
                    menuOrderList = getGroupMenuFotTabCustomizationScreen();
                    if (UserConfig.getInstance().isChildAccount()) {
                        // for child user show chat by default
                        MainTabsViewPagerItem.MainTabMenu chatMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.CHAT, null);
                        // Chat is put at the front with null data, so getAppMenuForSelectedGroup
                        // does not apply the mobile visibility check to it.
                        menuOrderList.add(0, chatMenu);
                    }
                }
            }
        }

        return menuOrderList;
    }


    /*
    Method to return master static all default menu order
    * */
    private ArrayList<MainTabsViewPagerItem.MainTabMenu> getAllDefaultMenuOrder() {

        // The master list holds every tab type, with null group data for all fixed entries, so
        // they are matched by type only. It is used when no saved order exists or reading it
        // fails.
        ArrayList<MainTabsViewPagerItem.MainTabMenu> menuOrderList = new ArrayList<>();

        MainTabsViewPagerItem.MainTabMenu chatMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.CHAT, null);

        MainTabsViewPagerItem.MainTabMenu newsMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.NEWS, null);
        MainTabsViewPagerItem.MainTabMenu activitiesMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, null);
        MainTabsViewPagerItem.MainTabMenu requestMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.REQUESTS, null);
        MainTabsViewPagerItem.MainTabMenu recordMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.RECORDS, null);
        MainTabsViewPagerItem.MainTabMenu scoreCardMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.SCORE_CARD, null);
        MainTabsViewPagerItem.MainTabMenu eventsMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.EVENTS, null);
        MainTabsViewPagerItem.MainTabMenu productsMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.PRODUCTS, null);
        MainTabsViewPagerItem.MainTabMenu membersMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.MEMBERS, null);
        MainTabsViewPagerItem.MainTabMenu businessCardMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.BUSINESS_CARD, null);
        MainTabsViewPagerItem.MainTabMenu boardsMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.BOARDS, null);
        MainTabsViewPagerItem.MainTabMenu engProMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ENG_PRO, null);
        MainTabsViewPagerItem.MainTabMenu powerBiMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.POWER_BI, null);
        MainTabsViewPagerItem.MainTabMenu vacanciesMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.VACANCIES, null);
        MainTabsViewPagerItem.MainTabMenu intajyMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.INTAJY, null);
        MainTabsViewPagerItem.MainTabMenu profileMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.PROFILE, null);
        MainTabsViewPagerItem.MainTabMenu langMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.LANGUAGE, null);


        // CHAT leads the master list, but getAppMenuForSelectedGroup keeps it only for child
        // accounts.
        menuOrderList.add(chatMenu);

        menuOrderList.add(newsMenu);
        menuOrderList.add(activitiesMenu);// ss
        menuOrderList.add(requestMenu);//esp
        menuOrderList.add(recordMenu);//espRecords
        menuOrderList.add(scoreCardMenu);//Score Card
        menuOrderList.add(eventsMenu);//tevents
        menuOrderList.add(productsMenu);//tlibrary
        menuOrderList.add(membersMenu);//Members
        menuOrderList.add(businessCardMenu);//bcard
        menuOrderList.add(boardsMenu);//isp
        menuOrderList.add(engProMenu);//Engpro
        menuOrderList.add(powerBiMenu);//kpowerbi
        menuOrderList.add(vacanciesMenu);//higher
        menuOrderList.add(intajyMenu);//Intajy

        // check for custom menus
        if (AddonsManager.getInstance().getCustomTabsAddons() != null && AddonsManager.getInstance().getCustomTabsAddons().size() > 0) {
            // The ordering index of custom tabs continues from the fixed entries, which number 15
            // here, so the first custom tab gets 15, the next 16 and so on.
            int index_val = menuOrderList.size();
            for (AddonModel customTabAddon : AddonsManager.getInstance().getCustomTabsAddons()) {
                // Same key scheme as in getDefaultMenuOrderForGroup, so custom tabs from the
                // master list and the group defaults match by key during the merge.
                String privateAddOnKey = KEY_GROUP_MENU_CUSTOM_TAB + customTabAddon.getInstanceId();
                AddonsManager.getInstance().getCustomTabNameFromAddOn(customTabAddon);
                // The icon position is stored on the menu and later read by getMenuIconByMainMenu,
                // which subtracts one.
                int customTabIconPosition = AddonsManager.getInstance().getCustomTabIconFromAddOn(customTabAddon);
                MainTabsViewPagerItem.MainTabMenu tabCustomMenu = null;
                MainTabsViewPagerItem.MainTabType mainTabType = MainTabsViewPagerItem.MainTabType.CUSTOM_TAB;

                //Setting tab ordering data, with a placeholder name
                TabOrderAndMenuData tabOrderAndMenuData = new TabOrderAndMenuData(
                        1,
                        1,
                        privateAddOnKey,
                        customTabAddon.getPublicProperties().get("isLandingPageTab"),
                        "abc",
                        index_val,
                        null);

                //creating final tab menu
                tabCustomMenu = new MainTabsViewPagerItem.MainTabMenu(mainTabType, tabOrderAndMenuData);
                //setting visible list from add on json
                if (customTabAddon.getVisibleList() != null) {
                    // Copies the add-on's visible list so that isMenuViewOnForMobile can resolve
                    // it against the user's groups.
                    tabCustomMenu.getGroupTabOrderMenuData().setVisibleBy((customTabAddon.getVisibleList()));
                }
                tabCustomMenu.setCustomTabIcon(customTabIconPosition);
                menuOrderList.add(tabCustomMenu);
                // One index per custom tab, in the add-on list order.
                index_val++;
            }
        }
        // Profile and language close the master list after all custom tabs.
        // getAppMenuForSelectedGroup moves language to the end in any case.
        menuOrderList.add(profileMenu);
        menuOrderList.add(langMenu);//language
        return menuOrderList;
    }


    /**
     * method to check whether the user has a saved custom menu order
     *
     * @return true if a non-empty custom menu is saved
     */
    public boolean isUserMenuCustomizationSaved() {
        // Reads the same "customMenu" key as getCustomOrDefaultMenuOrder, but only to test it.
        // True only for a non-null, non-empty list.
        ArrayList<MainTabsViewPagerItem.MainTabMenu> menuList = (ArrayList<MainTabsViewPagerItem.MainTabMenu>)
                preferencesHelper.getObjectByClass("customMenu", ArrayList.class);
        if (menuList != null && menuList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Method to build the tab order menu from the group's tab order add on
     */
    private ArrayList<MainTabsViewPagerItem.MainTabMenu> getGroupMenuOrderFromAddon() {
        // Returns an empty list when the tab order add-on has no JSON data, has data of another
        // type, has empty data, or fails to parse. Callers treat empty as "no group order".
        ArrayList<MainTabsViewPagerItem.MainTabMenu> menuOrderListFromAddOn = new ArrayList<>();

        AddonModel tabOrderAddOn = GroupsManager.getInstance().getTabOrderAddOn();
        AddOnJsonData addOnJsonData = AddonsManager.getInstance().getAddOnJsonDataFromAddOn(tabOrderAddOn);
        // Only JSON data of the tab-order type is read. Data of any other type yields an empty
        // list.
        if (addOnJsonData != null && addOnJsonData.getType().equals(IdenediEnums.KEY_JSON_DATA_TYPE_TAB_ORDER)) {
            if (!CommonObjects.testEmpty(addOnJsonData.getData())) {
                try {
                    Gson gson = new Gson();
                    Type modelListType = new TypeToken<ArrayList<TabOrderAndMenuData>>() {
                    }.getType();
                    // The JSON is an array of ordering entries, and its order becomes the tab
                    // order.
                    ArrayList<TabOrderAndMenuData> menuOrder = gson.fromJson(addOnJsonData.getData(), modelListType);
                    if (menuOrder != null && menuOrder.size() > 0) {
                        for (TabOrderAndMenuData orderData : menuOrder) {
                            MainTabsViewPagerItem.MainTabMenu tabMenu = null;
                            //check if custom menu is added from add on
                            if (orderData.getKey().contains(KEY_GROUP_MENU_CUSTOM_TAB)) {
                                String private_add_on_instance_id = AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(orderData.getKey());
                                AddonModel tabAddOnModel = AddonsManager.getInstance().getCustomTabAdminFromAddOnId(private_add_on_instance_id);
                                if (tabAddOnModel != null) {
                                    // The custom tab name and visible list come from the live
                                    // add-on, replacing whatever the JSON entry held.
                                    orderData.setName(AddonsManager.getInstance().getCustomTabNameFromAddOn(tabAddOnModel));
                                    MainTabsViewPagerItem.MainTabType mainTabType = MainTabsViewPagerItem.MainTabType.CUSTOM_TAB;

                                    //setting visible list from add on json
                                    orderData.setVisibleBy((tabAddOnModel.getVisibleList()));
                                    tabMenu = new MainTabsViewPagerItem.MainTabMenu(mainTabType, orderData);
                                    tabMenu.setCustomTabIcon(AddonsManager.getInstance().getCustomTabIconFromAddOnId(private_add_on_instance_id));
                                }

                            }

                            // Custom keys never equal any fixed key, so a custom menu built above
                            // is not overwritten here. Keys matching nothing leave tabMenu null
                            // and are skipped.
                            if (orderData.getKey().equals(KEY_GROUP_MENU_IDENEDI)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.NEWS, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_T_LIBRARY)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.PRODUCTS, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_ESP)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.REQUESTS, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_RECORDS)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.RECORDS, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_T_EVENTS)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.EVENTS, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_K_POWER_BI)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.POWER_BI, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_ISP)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.BOARDS, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_ENG_PRO)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ENG_PRO, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_SS)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_PROFILE)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.PROFILE, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_SS_SOCIAL_CARD)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.SCORE_CARD, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_HIGHER)) {
                                // The vacancies name always comes from resources, replacing the
                                // add-on's name.
                                String vacanciesMenuName = ca.getResourceString(R.string.menu_title_vacancies);
                                orderData.setName(vacanciesMenuName);
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.VACANCIES, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_MEMBER)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.MEMBERS, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_LANGUAGE)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.LANGUAGE, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_B_CARD)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.BUSINESS_CARD, orderData);
                            } else if (orderData.getKey().equals(KEY_GROUP_MENU_INTAJY)) {
                                tabMenu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.INTAJY, orderData);
                            }

                            // Only recognised entries are added, in JSON order.
                            if (tabMenu != null) {
                                menuOrderListFromAddOn.add(tabMenu);
                            }
                        }
                    }

                } catch (Exception e) {
                    // An exception thrown inside the loop leaves the entries added before it in
                    // the returned list.
                    e.printStackTrace();
                }

            }
        }
        return menuOrderListFromAddOn;
    }

    /**
     * Method to get the group menu order for the tab customization screen, merging the add on order with the default group menus
     */
    public ArrayList<MainTabsViewPagerItem.MainTabMenu> getGroupMenuFotTabCustomizationScreen() {
        // Starts from the group defaults, which are used as they are when no add-on order exists.
        ArrayList<MainTabsViewPagerItem.MainTabMenu> menuList = getDefaultMenuOrderForGroup();
        if (getGroupMenuOrderFromAddon().size() > 0) {

            // use the add on order and append default menus missing from it

            List<MainTabsViewPagerItem.MainTabMenu> allEnabledMenus = getDefaultMenuOrderForGroup();

            // With an add-on order, it becomes the base, and default menus it lacks are appended
            // after it.
            menuList = getGroupMenuOrderFromAddon();
            ArrayList<Integer> posToAdd = new ArrayList<>();
            // Default and add-on menus both carry data here, so comparing by key is always
            // possible. For example, a default "tevents" missing from the add-on list is appended.
            for (int i = 0; i < allEnabledMenus.size(); i++) {
                MainTabsViewPagerItem.MainTabMenu enabledTab = allEnabledMenus.get(i);
                //if any enabled tab is not exist in group menu list, we will add it to above list
                boolean isAvailableInOrderList = false;
                for (MainTabsViewPagerItem.MainTabMenu orderedMenu : menuList) {
                    if (enabledTab.getGroupTabOrderMenuData().getKey().equals(orderedMenu.getGroupTabOrderMenuData().getKey())) {
                        isAvailableInOrderList = true;
                        break;
                    }
                }

                if (!isAvailableInOrderList) {
                    // Positions are collected first and appended afterwards in default order. For
                    // example, missing defaults at positions 3 and 7 are appended in that order.
                    posToAdd.add(i);
                }
            }

            if (posToAdd.size() > 0) {
                for (Integer tabItemPos : posToAdd) {
                    menuList.add(allEnabledMenus.get(tabItemPos));
                }

            }
        }
        //check remote config values and valid add ons for menus, then only add them in list
        boolean isEspEnabled = false;
        // These flags only check domains, settings or add-ons, and have no customization-mode
        // override. ESP here also ignores the organization id that getAppMenuForSelectedGroup
        // requires.
        boolean isTechnadoptEnabled = false;
        boolean isSimpleStrataEnabled = false;
        boolean isPowerBiEnabled = false;
        boolean isHigherEnabled = false;
        boolean isIntajyEnabled = false;
        boolean isEngProEnabled = false;
        boolean isBoardsEnabled = false;

        //check remote config or addon connected for that menu to show tab or menu item
        if (RemoteConfigManager.getInstance().getEspSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getEspSettings().getDomain())) {
            isEspEnabled = true;
        }

        if (RemoteConfigManager.getInstance().getTechnadoptSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {
            isTechnadoptEnabled = true;
        }

        //Enable Simple strata
        if (RemoteConfigManager.getInstance().getSimpleStrataSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain())) {
            isSimpleStrataEnabled = true;
        }

        //Enable Boards
        if (RemoteConfigManager.getInstance().getExSettings() != null) {
            isBoardsEnabled = RemoteConfigManager.getInstance().getExSettings().isShowBoardsTab();
        }


        //Enable PowerBi
        if (GroupsManager.getInstance().getPowerBiAddOn() != null && !CommonObjects.testEmpty(GroupsManager.getInstance().getPowerBiAddOn().getInstanceId())) {
            isPowerBiEnabled = true;
        }


        // Enable Higher
        if (GroupsManager.getInstance().getHigherAddons() != null && GroupsManager.getInstance().getHigherAddons().size() > 0) {
            isHigherEnabled = true;
        }


        // Enable Intajy
        isIntajyEnabled = AddonsManager.getInstance().isIntajyAddOnConfigured();


        // Enable Engpro
        isEngProEnabled = AddonsManager.getInstance().isEngProAddOnConfigured();

        AddonsManager.getInstance().isOpportunityProAddOnConfigured();

        // CHAT has no branch, so it never appears in this list. LANGUAGE is kept in place.
        // Unmatched types are dropped.
        ArrayList<MainTabsViewPagerItem.MainTabMenu> groupMenus = new ArrayList<>();
        MainTabsViewPagerItem.MainTabMenu profileMenu = null;
        for (MainTabsViewPagerItem.MainTabMenu currentMenu : menuList) {
            if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.NEWS) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PROFILE) {
                // Profile is held aside so it can be appended last. If several exist, the last one
                // wins.
                profileMenu = currentMenu;
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.MEMBERS && !AndroidApplication.Companion.isStemeXeEBuildFlavor()) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.BUSINESS_CARD) {
                groupMenus.add(currentMenu);
            } else if (isTechnadoptEnabled && currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PRODUCTS) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.EVENTS) {
                groupMenus.add(currentMenu);
            } else if (isEspEnabled && (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.REQUESTS
                    || currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.RECORDS)) {
                groupMenus.add(currentMenu);
            } else if (isSimpleStrataEnabled && (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.ACTIVITIES
                    || currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.SCORE_CARD)) {
                groupMenus.add(currentMenu);
            } else if ((currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.ENG_PRO && isEngProEnabled)) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.BOARDS && isBoardsEnabled) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.VACANCIES && isHigherEnabled) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.POWER_BI && isPowerBiEnabled) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.INTAJY && isIntajyEnabled) {
                groupMenus.add(currentMenu);
            } else if (currentMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.LANGUAGE) {
                groupMenus.add(currentMenu);
            }
        }

        // Now put landing page tabs first
        ArrayList<MainTabsViewPagerItem.MainTabMenu> finalFinalMenuList = new ArrayList<>();
        // Landing page tabs, those whose flag is "1" in any case, are inserted at index 0, so
        // several of them end up in reverse order. For example, A, B(landing), C, D(landing)
        // becomes D, B, A, C.
        for (int i = 0; i < groupMenus.size(); i++) {
            String isLandingPageTab = groupMenus.get(i).getGroupTabOrderMenuData().getIsLandingPageTab();
            if (isLandingPageTab != null && isLandingPageTab.equalsIgnoreCase("1")) {
                finalFinalMenuList.add(0, groupMenus.get(i));
            } else {
                finalFinalMenuList.add(groupMenus.get(i));
            }
        }

        //profile tab should always be last
        if (profileMenu != null) {
            // Appending profile after the landing-page pass keeps it last even if it was marked as
            // a landing page.
            finalFinalMenuList.add(finalFinalMenuList.size(), profileMenu);
        }
        return finalFinalMenuList;
    }

    /*
            * Method to return default menu order for the current group, including its custom tabs
            * */
    private ArrayList<MainTabsViewPagerItem.MainTabMenu> getDefaultMenuOrderForGroup() {
        // Builds fifteen fixed entries, each with its display name, fixed key and "Web,Mobile".
        // Custom tabs from add-ons follow. These entries are the reference both the merge and the
        // customization screen match against.
        ArrayList<MainTabsViewPagerItem.MainTabMenu> defaultMenuOrderForGroup = new ArrayList<>();
        MainTabsViewPagerItem.MainTabType mainTabType = MainTabsViewPagerItem.MainTabType.NEWS;
        String menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.NEWS);
        TabOrderAndMenuData menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_IDENEDI, "0", menuName, 0, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.ACTIVITIES;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.ACTIVITIES);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_SS, "0", menuName, 1, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.REQUESTS;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.REQUESTS);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_ESP, "0", menuName, 2, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.RECORDS;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.RECORDS);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_RECORDS, "0", menuName, 3, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.SCORE_CARD;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.SCORE_CARD);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_SS_SOCIAL_CARD, "0", menuName, 4, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.PRODUCTS;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.PRODUCTS);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_T_LIBRARY, "0", menuName, 5, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.MEMBERS;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.MEMBERS);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_MEMBER, "0", menuName, 6, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.LANGUAGE;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.LANGUAGE);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_LANGUAGE, "0", menuName, 6, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.EVENTS;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.EVENTS);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_T_EVENTS, "0", menuName, 7, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.BOARDS;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.BOARDS);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_ISP, "0", menuName, 9, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.BUSINESS_CARD;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.BUSINESS_CARD);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_B_CARD, "0", menuName, 10, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.ENG_PRO;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.ENG_PRO);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_ENG_PRO, "0", menuName, 11, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.POWER_BI;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.POWER_BI);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_K_POWER_BI, "0", menuName, 12, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.VACANCIES;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.VACANCIES);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_HIGHER, "0", menuName, 13, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.INTAJY;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.INTAJY);
        menuData = new TabOrderAndMenuData(1, 1, KEY_GROUP_MENU_INTAJY, "0", menuName, 14, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        mainTabType = MainTabsViewPagerItem.MainTabType.PROFILE;
        menuName = getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.PROFILE);
        menuData = new TabOrderAndMenuData(0, 1, KEY_GROUP_MENU_PROFILE, "0", menuName, 15, "Web,Mobile");
        defaultMenuOrderForGroup.add(new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData));

        // Only used below, to hide custom tabs of sub type "3" when no ESP domain is set.
        boolean IS_ESP_ENABLED = false;

        if (RemoteConfigManager.getInstance().getEspSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getEspSettings().getDomain())) {
            IS_ESP_ENABLED = true;
        }

        if (AddonsManager.getInstance().getCustomTabsAddons() != null && AddonsManager.getInstance().getCustomTabsAddons().size() > 0) {
            // Custom tab indexes start at the fifteen fixed entries.
            int index_val = defaultMenuOrderForGroup.size();
            for (AddonModel customTabAddon : AddonsManager.getInstance().getCustomTabsAddons()) {
                String privateAddOnKey = KEY_GROUP_MENU_CUSTOM_TAB + customTabAddon.getInstanceId();
                // Unlike the master list, the add-on's real tab name is stored here, so merged
                // menus get up-to-date names.
                String name = AddonsManager.getInstance().getCustomTabNameFromAddOn(customTabAddon);
                int customTabIconPosition = AddonsManager.getInstance().getCustomTabIconFromAddOn(customTabAddon);
                MainTabsViewPagerItem.MainTabMenu tabCustomMenu = null;
                mainTabType = MainTabsViewPagerItem.MainTabType.CUSTOM_TAB;

                //Setting tab ordering data
                menuData = new TabOrderAndMenuData(
                        1,
                        1,
                        privateAddOnKey,
                        customTabAddon.getPublicProperties().get("isLandingPageTab"),
                        name,
                        index_val,
                        null);

                //creating final tab menu
                tabCustomMenu = new MainTabsViewPagerItem.MainTabMenu(mainTabType, menuData);
                tabCustomMenu.setCustomTabIcon(customTabIconPosition);
                //setting visible list from add on json
                if (customTabAddon.getVisibleList() != null) {
                    tabCustomMenu.getGroupTabOrderMenuData().setVisibleBy((customTabAddon.getVisibleList()));
                }
                // custom tabs of sub type 3 are only shown when esp is enabled
                String subType;
                // A sub type of "3" is added only when ESP has a domain. Any other sub type, or
                // none, is always added. A skipped tab also skips the index increment, so the next
                // tab takes the same index.
                if((subType = customTabAddon.getPublicProperties()
                        .get(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE)) != null) {
                    if ("3".equals(subType)) {
                        if (!IS_ESP_ENABLED) {
                            continue;
                        }
                        defaultMenuOrderForGroup.add(tabCustomMenu);
                    }
                    else {
                        defaultMenuOrderForGroup.add(tabCustomMenu);
                    }
                }
                else {
                    defaultMenuOrderForGroup.add(tabCustomMenu);
                }
                index_val++;
            }
        }

        return defaultMenuOrderForGroup;
    }

    /**
     * Method to get menu name from resources, replaced by the remote title if one is set
     */
    public String getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType mainTabType) {
        // The enum name is the fallback for types without a case, so CUSTOM_TAB yields
        // "CUSTOM_TAB".
        String menuName = mainTabType.name();
        // Titles may be null. Each case uses its resource string unless the matching remote title
        // is non-empty.
        RemoteAppSettings.AppMenuTitles menuTitles = RemoteConfigManager.getInstance().getAppMenuTitles();
        switch (mainTabType) {
            case NEWS:
                menuName = ca.getResourceString(R.string.menu_title_news);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getNewsMenuName())) {
                    menuName = menuTitles.getNewsMenuName();
                }
                break;
            case PRODUCTS:
                menuName = ca.getResourceString(R.string.menu_title_products);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getProductsMenuName())) {
                    menuName = menuTitles.getProductsMenuName();
                }
                break;
            case REQUESTS:
                menuName = ca.getResourceString(R.string.menu_title_requests);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getRequestsMenuName())) {
                    menuName = menuTitles.getRequestsMenuName();
                }
                break;
            case RECORDS:
                menuName = ca.getResourceString(R.string.menu_title_records);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getRecordsMenuName())) {
                    menuName = menuTitles.getRecordsMenuName();
                }
                break;
            case EVENTS:
                menuName = ca.getResourceString(R.string.menu_title_events);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getEventsMenuName())) {
                    menuName = menuTitles.getEventsMenuName();
                }
                break;
            case PROFILE:
                menuName = ca.getResourceString(R.string.menu_title_profile);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getProfileMenuName())) {
                    menuName = menuTitles.getProfileMenuName();
                }
                break;
            case ACTIVITIES:
                menuName = ca.getResourceString(R.string.menu_title_activities);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getActivitiesMenuName())) {
                    menuName = menuTitles.getActivitiesMenuName();
                }
                break;
            case SCORE_CARD:
                menuName = ca.getResourceString(R.string.menu_title_social_card);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getSocialCardMenuName())) {
                    menuName = menuTitles.getSocialCardMenuName();
                }
                break;
            case POWER_BI:
                menuName = ca.getResourceString(R.string.menu_title_dashboards);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getPowerBiMenuName())) {
                    menuName = menuTitles.getPowerBiMenuName();
                }
                break;
            case BOARDS:
                menuName = ca.getResourceString(R.string.menu_title_boards);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getBoardsMenuName())) {
                    menuName = menuTitles.getBoardsMenuName();
                }
                break;
            case ENG_PRO:
                menuName = ca.getResourceString(R.string.menu_title_eng_pro);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getEngProMenuName())) {
                    menuName = menuTitles.getEngProMenuName();
                }
                break;
            case VACANCIES:
                // Vacancies always use the resource string, with no remote title.
                menuName = ca.getResourceString(R.string.menu_title_vacancies);
                break;

            case MEMBERS:
                menuName = ca.getResourceString(R.string.menu_title_members);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getMembersMenuName())) {
                    menuName = menuTitles.getMembersMenuName();
                }
                break;

            case LANGUAGE:
                menuName = ca.getResourceString(R.string.language);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getLanguageMenuName())) {
                    menuName = menuTitles.getLanguageMenuName();
                }
                break;

            case BUSINESS_CARD:
                menuName = ca.getResourceString(R.string.menu_title_contact_card);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getBusinessCardMenuName())) {
                    menuName = menuTitles.getBusinessCardMenuName();
                }
                break;
            case CHAT:
                menuName = ca.getResourceString(R.string.menu_title_chat);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getChatMenuName())) {
                    menuName = menuTitles.getChatMenuName();
                }
                break;
            case INTAJY:
                menuName = ca.getResourceString(R.string.menu_title_intajy);
                if (menuTitles != null && !CommonObjects.testEmpty(menuTitles.getIntajyMenuName())) {
                    menuName = menuTitles.getIntajyMenuName();
                }
                break;
            default:
                break;
        }

        return menuName;

    }

    public String getMenuDisplayNameByMainMenu(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        // Order of precedence is: type name, then the non-empty name in the group data, then
        // Arabic conversion.
        String menuName = getMenuDisplayNameByType(mainTabMenu.getMainTabType());
        //first change name from add on data it it is available
        if (mainTabMenu.getGroupTabOrderMenuData() != null && !CommonObjects.testEmpty(mainTabMenu.getGroupTabOrderMenuData().getName())) {
            menuName = mainTabMenu.getGroupTabOrderMenuData().getName();
        }

        //convert menu title if it is Arabic
        menuName = getMenuDisplayNameByArabic(menuName);
        return menuName;
    }

    public String getMenuDisplayNameByArabic(String menuName) {
        // Applies only when the group language is Arabic. The switch needs an exact,
        // case-sensitive English title, so "News" is converted but "news" is returned unchanged.
        // "Feed" and "Feeds" give the same string.
        if (GroupsManager.getInstance().isLanguageAr()) {
            switch (menuName) {
                case "News": {
                    menuName = "أخبار";
                }
                break;
                case "Products": {
                    menuName = "منتجات";
                }
                break;
                case "Activities": {
                    menuName = "نشاطات";

                }
                break;
                case "Requests": {
                    menuName = "طلبات";
                }
                break;
                case "Records": {
                    menuName = "السجلات";
                }
                break;
                case "Score Card": {
                    menuName ="بطاقة الأداء";
                }
                break;
                case "Events": {
                    menuName = "أحداث";
                }
                break;
                case "Members": {
                    menuName = "الأعضاء";
                }
                break;
                case "Contact Card": {
                    menuName = "بطاقة الاتصال";
                }
                break;
                case "Boards": {
                    menuName = "اللوائح";
                }
                break;
                case "Eng Pro": {
                    menuName = "المشاريع";
                }
                break;
                case "Profile": {
                    menuName = "الشخصية";
                }
                break;
                case "Calendar": {
                    menuName = "التقويم";
                }
                break;
                case "Chat": {
                    menuName = "محادثة";
                }
                break;
                case "Blog": {

                    menuName = "مدونة";
                }
                break;
                case "Intajy": {
                    menuName = "إنتاجي";
                }
                break;
                case "Dashboards": {
                    menuName = "لوحات التحكم";
                }
                break;
                case "Library": {
                    menuName = "مكتبة";
                }
                break;
                case "Vacancies": {
                    menuName = "شواغر";
                }
                break;
                case "Feed": {
                    menuName = "التغذية";
                }
                break;
                case "Feeds": {
                    menuName = "التغذية";
                }
                break;
            }
        }
        return menuName;
    }

    public Drawable getMenuIconByMainMenu(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {

        // Stays null when no custom or non-default icon applies.
        Drawable mainMenuIcon = null;
        if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
            // Custom tab icon positions are stored starting from 1 and shifted down by one here.
            int customPosition = ca.getCustomMenuIconDrawable(mainTabMenu.getCustomTabIcon() - 1, mainTabMenu);
            mainMenuIcon = ca.getResourceDrawable(customPosition);

        } else if (mainTabMenu.getGroupTabOrderMenuData() != null && mainTabMenu.getGroupTabOrderMenuData().getIcon() > 1) {
            //icon value 1 means default icon, higher values map to the custom menu icons
            int customPosition = ca.getCustomMenuIconDrawable(mainTabMenu.getGroupTabOrderMenuData().getIcon() - 2,
                    mainTabMenu);
            // Group icon values start the custom icons at 2. For example, icon 3 gives position 1,
            // and values 0 or 1 leave the result null.
            mainMenuIcon = ca.getResourceDrawable(customPosition);

        }
        return mainMenuIcon;
    }
}
