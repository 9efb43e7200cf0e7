/*
 * Singleton helper for group add-ons (AddonModel records). It converts add-ons into the
 * ConnectAppAccessDataForGroups rows that the connect-apps screens edit, and converts edited rows
 * back into comma-separated id strings keyed by group. It reads add-on settings cached in
 * preferences or held by GroupsManager and RemoteConfigManager. It also wraps each add-on network
 * call the same way: build a request, run it through NetworkManager, turn an exception into a
 * DIALOG Error, turn a failed cast into a TOAST Error, push a typed response into the caller's
 * MutableLiveData, then call the completion callback. Multi-step flows, such as creating a default
 * Technadopt or Simple Strata add-on, nest callbacks so each call starts only after the one before
 * succeeds, and they end in postPutAddOns.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.IntajyApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.TechnadoptApiException;
import com.belralor.lormetra.core.ion.requests.esp.GetDefinitionsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.esp.GetESPAllCategoriesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.esp.GetFormFieldsByDefinitionNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.AddUpdatedAddOnNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.DeleteAddOnNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.GetAllAddOnsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.requests.groups.addons.esp.GetEspPersonas;
import com.belralor.lormetra.core.ion.requests.groups.addons.esp.LoginWithEspNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.higher.GetHigherOrganizationTeamsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.higher.GetOrganizationsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.higher.LoginWithHigherNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.intajy.LoginWithIntajyNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.powerbi.GetPowerBiDashBoardsByGroupIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.powerbi.GetPowerBiDashBoardsEmbadedTokenNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.powerbi.GetPowerBiWorkplacesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.simplestrata.GetSimpleStrataAllOrganizations;
import com.belralor.lormetra.core.ion.requests.groups.addons.simplestrata.LoginWithSimpleStrataNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.technadopt.GetTopicsByAccessListNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadopAccessListNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.PutTechnadoptAccessListNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountData;
import com.belralor.lormetra.core.ion.responsebeans.esp.AllDefinationsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.DefinitionsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.FormFieldsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddOnsAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherOrganizationData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherTeamsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.intajy.IntajyLoginResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiWorkplaceResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata.GetAllOrganizationsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata.OrganizationData;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.microsoft.MSUserDataResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicsResponseBean;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.powerbi.ShowManageDashboardsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddEditAddOnsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddOnJsonData;
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppAccessDataForGroups;
import com.belralor.lormetra.features.others.busevents.AppConfigChangeEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AddonsManager {
    /**
     * The type Technadopt.
     */
    private final String ADD_ON_TYPE_TECHNADOPT = "Technadopt";
    /**
     * The type Announcement.
     */
    private final String ADD_ON_TYPE_Announcement = "Announcement";
    /**
     * The type Chat.
     */
    private final String ADD_ON_TYPE_Chat = "Chat";
    /**
     * The type Esp.
     */
    private final String ADD_ON_TYPE_ESP = "ESP";
    /**
     * The type Simple Strata
     */
    private final String ADD_ON_TYPE_SIMPLE_STRATA = "Simple Strata";
    /**
     * The type Chat bot.
     */
    private final String ADD_ON_TYPE_CHAT_BOT = "Chat Bot";
    /**
     * The type Custom Meeting Scheduler.
     */
    private final String ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER = "Custom Meeting Scheduler";
    /**
     * The type Power Bi.
     */
    private final String ADD_ON_TYPE_POWER_BI = "Power BI";
    /**
     * The type APP APPEARANCE.
     */
    private final String ADD_ON_TYPE_APP_APPEARANCE = "App Appearance";
    /**
     * The type Higher AddOn.
     */
    private final String ADD_ON_TYPE_HIGHER = "Higher";

    /**
     * The type GoogleAnalytics AddOn.
     */
    private final String ADD_ON_TYPE_GOOGLE_ANALYTICS = "GoogleAnalytics";

    /**
     * The type Intajy AddOn.
     */
    private final String ADD_ON_TYPE_INTAJY = "Intajy";

    /**
     * The type Engpro AddOn.
     */
    private final String ADD_ON_TYPE_ENG_PRO = "Engpro";

    /**
     * The type OpportunityPro AddOn.
     */
    private final String ADD_ON_TYPE_OPPORTUNITY_PRO = "OpportunityPro";

    /**
     * Created lazily by getInstance and never replaced, so the context, CommonActions and
     * preferences helper below are shared by every caller in the process.
     */
    private static AddonsManager INSTANCE;
    /**
     * Static, but assigned in the constructor; the constructor runs only once, through
     * getInstance, so the value is set once to the class name.
     */
    private static String TAG;

    /**
     * Taken from the application object, not from a screen, so holding it in this long-lived
     * singleton does not tie it to any activity.
     */
    private Context context;

    /**
     * Supplies localized strings: the display names in the switch methods, and the server-failure
     * text in every Error built by the network wrappers.
     */
    private CommonActions commonActions;
    /**
     * Reads the AddonModel objects cached in the app's preference file: Opportunity Pro, Eng Pro,
     * Intajy and the custom-tab list.
     */
    private AppPreferencesHelper preferencesHelper;

    /**
     * Private so that getInstance is the only way to build the manager; it needs the application
     * context to exist already.
     */
    private AddonsManager() {
        this.context = AndroidApplication.Companion.applicationContext();

        commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
        TAG = AddonsManager.class.getName();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public synchronized static AddonsManager getInstance() {

        // getInstance is synchronized, so two threads calling it at the same moment cannot each
        // construct their own instance.
        if (INSTANCE == null) {
            INSTANCE = new AddonsManager();
        }
        return INSTANCE;
    }

    /**
     * Maps a stored add-on type string to its localized label using the CommonActions passed in,
     * not the field of the same name. Types without a case, such as "Chat Bot" and "App
     * Appearance", come back unchanged; for example "Higher" becomes the vacancies label while
     * "Chat Bot" stays "Chat Bot". A null type throws NullPointerException, because Java switches
     * on strings call hashCode.
     */
    public String getAddonDisplayNameByType(CommonActions commonActions, String type) {
        switch (type) {
            case ADD_ON_TYPE_TECHNADOPT:
                type = commonActions.getResourceString(R.string.label_addon_technadopt_display_name_library);
                break;
            case ADD_ON_TYPE_Announcement:
                type = commonActions.getResourceString(R.string.label_connect_apps_announcement_name);
                break;
            case ADD_ON_TYPE_ESP:
                type = commonActions.getResourceString(R.string.label_addon_esp_display_name);
                break;
            case ADD_ON_TYPE_POWER_BI:
                type = commonActions.getResourceString(R.string.label_addon_power_bi_display_name_analytics);
                break;
            case ADD_ON_TYPE_GOOGLE_ANALYTICS:
                type = commonActions.getResourceString(R.string.label_addon_google_display_name_analytics);
                break;
            case ADD_ON_TYPE_Chat:
                type = commonActions.getResourceString(R.string.title_chat);
                break;
            case ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER:
                type = commonActions.getResourceString(R.string.label_addon_custom_meeting_schedular_display_name_meeting_scheduler);
                break;
            case ADD_ON_TYPE_SIMPLE_STRATA:
                type = commonActions.getResourceString(R.string.label_addon_simple_strata_display_name_kpi_activities);
                break;
            case ADD_ON_TYPE_INTAJY:
                type = commonActions.getResourceString(R.string.label_addon_intajy_display_name_tutorials);
                break;
            case ADD_ON_TYPE_ENG_PRO:
                type = commonActions.getResourceString(R.string.label_addon_by_eng_pro);
                break;
            case ADD_ON_TYPE_HIGHER:
                type = commonActions.getResourceString(R.string.label_addon_vacancies_display_name_vacancies);
                break;
            case ADD_ON_TYPE_OPPORTUNITY_PRO:
                type = commonActions.getResourceString(R.string.opportunities);
                break;
        }
        return type;
    }

    /**
     * Builds one row per Technadopt access list to show which groups can see it. A row is selected
     * when its access-list id appears among the add-on's comma-separated organization ids, which
     * puts the parent group in its list, or in any sub-group map's values, which puts that
     * sub-group in. A row that matches nothing still carries the parent group, with isSelected
     * left false. A null access list gives an empty result.
     */
    public ArrayList<ConnectAppAccessDataForGroups> getConnectAppAccessDataListMappedFromAddonObjectForTechnadopt(AddonModel addonModel, ArrayList<AccessListModel> actualTechnadoptAccessList) {
        // Expected as maps holding one entry each: sub-group id to comma-separated access-list
        // ids. Its size() is read below with no null check, so the add-on must supply a list.
        List<HashMap<String, String>> actualSubGroupsVisibleByList = addonModel.getActualSubGroupsAccessList();
        // Stays empty when the property is missing or blank; that turns off the parent-group match
        // for every row.
        String organizationId = "";
        if (addonModel.getPublicProperties() != null) {
            if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                if (!CommonObjects.testEmpty(addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID))) {
                    organizationId = addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                }
            }
        }
        ArrayList<ConnectAppAccessDataForGroups> connectAppAccessDataForGroupsList = new ArrayList<>();
        // A null access list skips the loop and returns an empty list, not null.
        if (actualTechnadoptAccessList != null) {
            for (AccessListModel accessListModel : actualTechnadoptAccessList) {
                boolean isSelected = false;

                // A new list for each row, so rows never share member lists when they are edited
                // later.
                ArrayList<Member> selectedGroupMemberList = new ArrayList<>();

                // The organization id may hold several comma-separated ids; each is matched as a
                // whole id.
                if (!CommonObjects.testEmpty(organizationId) && Arrays.asList(organizationId.split(",")).contains(accessListModel.getAccessListId())) {
                    isSelected = true;
                    selectedGroupMemberList.add(GroupsManager.getInstance().getLormetraGroupObject());
                }

                // Only the map's first key is read, through keySet().iterator().next(); its values
                // are joined and split again before matching. For example {g7: "3,9"} with
                // access-list id "9" joins to "3,9", splits to [3, 9], matches, and adds sub-group
                // g7.
                if (actualSubGroupsVisibleByList.size() > 0) {
                    for (HashMap<String, String> hashMap : actualSubGroupsVisibleByList) {
                        // Matches each comma-separated id in the map's values as a whole id.
                        if (Arrays.asList(android.text.TextUtils.join(",", hashMap.values()).split(",")).contains(accessListModel.getAccessListId())) {
                            // Key "0" is turned into a bare Member whose Idenedi is "0", not
                            // looked up, so the result can include a group that is not in the
                            // cache.
                            if (hashMap.keySet().iterator().next().equals("0")) {
                                Member mMember = new Member();
                                mMember.Idenedi = "0";
                                selectedGroupMemberList.add(mMember);//All Groups
                            } else if (hashMap.keySet().iterator().next().equals(GroupsManager.ANONYMOUS_GROUP_IDENEDI)) {
                                selectedGroupMemberList.add(GroupsManager.getInstance().getAnonymousGroupObject());//Anonymous Group
                            } else {
                                // Whatever the cache lookup returns is added as it is, so a
                                // sub-group missing from the cache is added as whatever that
                                // lookup returns for it.
                                selectedGroupMemberList.add(GroupsManager.getInstance().getSubGroupObjectBybGroupIdFromCache(hashMap.keySet().iterator().next()));
                            }
                            isSelected = true;
                        }
                    }
                }

                // Unmatched rows are given the parent group as their only member while isSelected
                // stays false, so every row leaves this loop with at least one member.
                if (!isSelected && selectedGroupMemberList.size() == 0) {
                    selectedGroupMemberList.add(GroupsManager.getInstance().getLormetraGroupObject());
                }

                // The row id is the access-list id and its label is the access list's name;
                // getParentGroupAccessDataCommaSeparated and the inverse builders read this id
                // back.
                connectAppAccessDataForGroupsList.add(new ConnectAppAccessDataForGroups(isSelected,
                        accessListModel.getAccessListId(),
                        accessListModel.getName(),
                        selectedGroupMemberList));

            }
        }
        return connectAppAccessDataForGroupsList;
    }

    /**
     * Collects the access-list values of the chosen groups. For each selected id in order it takes
     * the first map whose first key equals that id, then gathers distinct value strings in the
     * order met and joins them with commas. Duplicates are removed per whole value string, not per
     * id: selecting a and b over [{a:"1,2"},{b:"2"}] gives "1,2,2". A null or empty map list, or
     * any exception (for example a null id list), returns "".
     */
    public String getGroupsVisibleByListCommaSeparatedIds(ArrayList<String> selectedGroupsIds, List<HashMap<String, String>> actualSubGroupsVisibleByList) {
        String groupVisibleByListCommaSeperated = "";
        try {
            if (actualSubGroupsVisibleByList != null) {
                if (actualSubGroupsVisibleByList.size() > 0) {
                    List<HashMap<String, String>> savedVisibleByList = new ArrayList<>();
                    // The outer loop runs over the selected ids, so the output follows the
                    // selection order, not the order of the maps.
                    for (String id : selectedGroupsIds) {
                        for (HashMap<String, String> hashMap : actualSubGroupsVisibleByList) {
                            if (hashMap.keySet().iterator().next().equals(id)) {
                                savedVisibleByList.add(hashMap);
                                // The break keeps only the first map for a group id, so a later
                                // duplicate map for the same group is ignored.
                                break;
                            }
                        }
                    }
                    ArrayList<String> finalAccessListIdForGroup = new ArrayList<>();
                    for (HashMap<String, String> hashMap : savedVisibleByList) {
                        Collection<String> aListId = hashMap.values();
                        for (String a : aListId) {
                            if (!finalAccessListIdForGroup.contains(a)) {
                                finalAccessListIdForGroup.add(a);
                            }
                        }
                    }
                    // Set only after every step succeeds; an exception thrown earlier leaves the
                    // result at "".
                    groupVisibleByListCommaSeperated = android.text.TextUtils.join(",", finalAccessListIdForGroup);
                }
            }
        } catch (Exception ignored) {
        }
        return groupVisibleByListCommaSeperated;
    }

    //GetConnectAppAccessDataForGroupsList From Addon Object For ESP
    public ArrayList<ConnectAppAccessDataForGroups> getConnectAppAccessDataListMappedFromAddonObjectForESP(AddonModel addonModel, ArrayList<PersonasData> actualEspAccessList) {
        // Also read with size() below without a null check, so the add-on must return a list here
        // too.
        List<HashMap<String, String>> actualSubGroupsVisibleByList = addonModel.getActualSubGroupsAccessList();
        String organizationId = "";
        if (addonModel.getPublicProperties() != null) {
            if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                if (!CommonObjects.testEmpty(addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID))) {
                    organizationId = addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                }
            }
        }
        ArrayList<ConnectAppAccessDataForGroups> connectAppAccessDataForGroupsList = new ArrayList<>();
        if (actualEspAccessList != null) {
            for (PersonasData espTokenData : actualEspAccessList) {
                boolean isSelected = false;

                ArrayList<Member> selectedGroupMemberList = new ArrayList<>();

                // A whole-string comparison: "42,43" stored as the organization id would not match
                // organization 42, unlike the split used for Technadopt.
                if (!CommonObjects.testEmpty(organizationId) && organizationId.equals(String.valueOf(espTokenData.getOrganizationId()))) {
                    isSelected = true;
                    selectedGroupMemberList.add(GroupsManager.getInstance().getLormetraGroupObject());
                }

                if (actualSubGroupsVisibleByList.size() > 0) {
                    for (HashMap<String, String> hashMap : actualSubGroupsVisibleByList) {
                        // Only the first value of each map is compared, and as a whole string, so
                        // a map value of "42,43" matches neither 42 nor 43.
                        if (hashMap.values().iterator().next().equals(String.valueOf(espTokenData.getOrganizationId()))) {
                            isSelected = true;
                            // Key "0" becomes a Member built in place with Idenedi "0"; every
                            // other key is looked up in the sub-group cache, with no
                            // anonymous-group case.
                            if (hashMap.keySet().iterator().next().equals("0")) {
                                Member mMember = new Member();
                                mMember.Idenedi = "0";
                                selectedGroupMemberList.add(mMember);//All Groups
                            } else {
                                selectedGroupMemberList.add(GroupsManager.getInstance().getSubGroupObjectBybGroupIdFromCache(hashMap.keySet().iterator().next()));
                            }
                        }
                    }
                }

                // Same fallback as the Technadopt mapping: unmatched rows still hold the parent
                // group, with isSelected false.
                if (!isSelected && selectedGroupMemberList.size() == 0) {
                    selectedGroupMemberList.add(GroupsManager.getInstance().getLormetraGroupObject());
                }
                // The organization id, not the persona id, becomes the row id, so two personas in
                // one organization give two rows with the same id.
                ConnectAppAccessDataForGroups connectAppAccessDataForGroups = new ConnectAppAccessDataForGroups(isSelected,
                        String.valueOf(espTokenData.getOrganizationId()),
                        espTokenData.getOrganizationName(),
                        selectedGroupMemberList);
                // The persona's id is kept apart from the row id so later steps can still reach
                // the specific persona.
                connectAppAccessDataForGroups.setEspTokenId(espTokenData.getId());
                connectAppAccessDataForGroupsList.add(connectAppAccessDataForGroups);

            }
        }
        return connectAppAccessDataForGroupsList;
    }

    //GetConnectAppAccessDataForGroupsList From Addon Object For OpportunityPro
    public ArrayList<ConnectAppAccessDataForGroups> getConnectAppAccessDataListMappedFromAddonObjectForOppPro(AddonModel addonModel, ArrayList<PersonasData> actualEspAccessList) {
        List<HashMap<String, String>> actualSubGroupsVisibleByList = addonModel.getActualSubGroupsAccessList();
        String organizationId = "";
        if (addonModel.getPublicProperties() != null) {
            if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                if (!CommonObjects.testEmpty(addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID))) {
                    organizationId = addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                }
            }
        }
        ArrayList<ConnectAppAccessDataForGroups> connectAppAccessDataForGroupsList = new ArrayList<>();
        if (actualEspAccessList != null) {
            for (PersonasData espTokenData : actualEspAccessList) {
                boolean isSelected = false;

                ArrayList<Member> selectedGroupMemberList = new ArrayList<>();

                // Exact string match against String.valueOf of the organization id, with no comma
                // splitting.
                if (!CommonObjects.testEmpty(organizationId) && organizationId.equals(String.valueOf(espTokenData.getOrganizationId()))) {
                    isSelected = true;
                    selectedGroupMemberList.add(GroupsManager.getInstance().getLormetraGroupObject());
                }

                if (actualSubGroupsVisibleByList.size() > 0) {
                    for (HashMap<String, String> hashMap : actualSubGroupsVisibleByList) {
                        // Compares only the first value of each sub-group map, as in the ESP
                        // mapping.
                        if (hashMap.values().iterator().next().equals(String.valueOf(espTokenData.getOrganizationId()))) {
                            isSelected = true;
                            if (hashMap.keySet().iterator().next().equals("0")) {
                                Member mMember = new Member();
                                mMember.Idenedi = "0";
                                selectedGroupMemberList.add(mMember);//All Groups
                            } else {
                                selectedGroupMemberList.add(GroupsManager.getInstance().getSubGroupObjectBybGroupIdFromCache(hashMap.keySet().iterator().next()));
                            }
                        }
                    }
                }

                if (!isSelected && selectedGroupMemberList.size() == 0) {
                    selectedGroupMemberList.add(GroupsManager.getInstance().getLormetraGroupObject());
                }
                ConnectAppAccessDataForGroups connectAppAccessDataForGroups = new ConnectAppAccessDataForGroups(isSelected,
                        String.valueOf(espTokenData.getOrganizationId()),
                        espTokenData.getOrganizationName(),
                        selectedGroupMemberList);
                // JSON data replaces the token id that the ESP mapping attaches; getEspTokenId is
                // not set on these rows.
                connectAppAccessDataForGroups.setJsonData(espTokenData.getJsonData());
                connectAppAccessDataForGroupsList.add(connectAppAccessDataForGroups);

            }
        }
        return connectAppAccessDataForGroupsList;
    }

    //get Parent Group Access Data Comma Separated: connectAppAccessDataList
    public String getParentGroupAccessDataCommaSeparated(ArrayList<ConnectAppAccessDataForGroups> connectAppAccessDataForGroupsArrayList) {
        ArrayList<String> enabledServerIds = new ArrayList<>();
        for (ConnectAppAccessDataForGroups connectAppAccessDataForGroups : connectAppAccessDataForGroupsArrayList) {
            // The parent group object is fetched again for each row; its Idenedi is the value the
            // mapping methods put in the member lists.
            if (connectAppAccessDataForGroups.getGroupIds().contains(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                enabledServerIds.add(connectAppAccessDataForGroups.getId());
            }
        }
        String visibleByListCommaSeperated = android.text.TextUtils.join(",", enabledServerIds);
        return visibleByListCommaSeperated;
    }

    //getSubGroup Access Data: connectAppAccessDataList
    public List<HashMap<String, String>> getSubGroupAccessData(ArrayList<ConnectAppAccessDataForGroups> connectAppAccessDataForGroupsArrayList) {
        List<HashMap<String, String>> visibleByGroupList = new ArrayList<>();
        // The set removes duplicate sub-group ids, so each id gets exactly one map even when many
        // rows name it.
        Set<String> groupIdsList = new HashSet<>();
        for (ConnectAppAccessDataForGroups connectAppAccessDataForGroups : connectAppAccessDataForGroupsArrayList) {
            groupIdsList.addAll(connectAppAccessDataForGroups.getSubGroupIds());
        }

        // Rows are scanned once for each distinct id, so the work grows with the number of ids
        // times the number of rows.
        for (String mGId : groupIdsList) {
            HashMap<String, String> visibleByHashMap = new HashMap<>();
            ArrayList<String> enabledServerIds = new ArrayList<>();
            for (ConnectAppAccessDataForGroups connectAppAccessDataForGroups : connectAppAccessDataForGroupsArrayList) {
                if (connectAppAccessDataForGroups.getSubGroupIds().contains(mGId)) {
                    enabledServerIds.add(connectAppAccessDataForGroups.getId());
                }
            }
            // Row ids are joined in row order within each map; a row id can repeat if two rows
            // share an id, as ESP rows from one organization do.
            String visibleByListCommaSeperated = android.text.TextUtils.join(",", enabledServerIds);
            visibleByHashMap.put(mGId, visibleByListCommaSeperated);
            visibleByGroupList.add(visibleByHashMap);
        }
        return visibleByGroupList;
    }

    //get Select Groups Visible By List: connectAppAccessDataList
    public List<HashMap<String, String>> getSelectGroupsVisibleByList(ArrayList<ConnectAppAccessDataForGroups> connectAppAccessDataForGroupsArrayList) {
        List<HashMap<String, String>> visibleByGroupList = new ArrayList<>();
        Set<String> groupIdsList = new HashSet<>();
        for (ConnectAppAccessDataForGroups connectAppAccessDataForGroups : connectAppAccessDataForGroupsArrayList) {
            groupIdsList.addAll(connectAppAccessDataForGroups.getGroupIds());
        }

        for (String mGId : groupIdsList) {
            HashMap<String, String> visibleByHashMap = new HashMap<>();
            ArrayList<String> enabledServerIds = new ArrayList<>();
            for (ConnectAppAccessDataForGroups connectAppAccessDataForGroups : connectAppAccessDataForGroupsArrayList) {
                if (connectAppAccessDataForGroups.getGroupIds().contains(mGId)) {
                    enabledServerIds.add(connectAppAccessDataForGroups.getId());
                }
            }
            String visibleByListCommaSeperated = android.text.TextUtils.join(",", enabledServerIds);
            visibleByHashMap.put(mGId, visibleByListCommaSeperated);
            visibleByGroupList.add(visibleByHashMap);
        }
        return visibleByGroupList;
    }

    /**
     * Translates the four custom-tab type names only when GroupsManager.isLanguageAr() is true; in
     * any other language, and for any other name, the input is returned unchanged. A null type
     * reaches the switch only in the isLanguageAr() case, where it would throw.
     */
    public String getCustomTabTypeDisplayNameByType(String type, CommonActions commonActions) {
        if (GroupsManager.getInstance().isLanguageAr()) {
            switch (type) {
                case "Topic":
                    type = commonActions.getResourceString(R.string.label_topic);
                    break;
                case "Request Catalogue":
                    type = commonActions.getResourceString(R.string.label_request_catalouge);
                    break;
                case "Dashboard":
                    type = commonActions.getResourceString(R.string.label_dashboard);
                    break;
                case "Request":
                    type = commonActions.getResourceString(R.string.label_request);
                    break;
            }
        }
        return type;
    }

    /**
     * Parses the add-on's KEY_JSON_DATA property as a JSON object and copies its "type" and "data"
     * strings. The result is null when the add-on or its properties are null, when the key is
     * missing or blank, or when parsing fails, for example when a field is absent, because
     * JSONObject.getString throws for missing keys.
     */
    public AddOnJsonData getAddOnJsonDataFromAddOn(AddonModel addonModel) {
        AddOnJsonData addOnJsonData = null;
        if (addonModel != null) {
            if (addonModel.getPublicProperties() != null) {
                if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_JSON_DATA)) {
                    if (!CommonObjects.testEmpty(addonModel.getPublicProperties().get(IdenediEnums.KEY_JSON_DATA))) {
                        try {
                            String tempJsonStr = addonModel.getPublicProperties().get(IdenediEnums.KEY_JSON_DATA);
                            JSONObject jsonObject = new JSONObject(tempJsonStr);
                            AddOnJsonData addOnJsonData_ = new AddOnJsonData();
                            addOnJsonData_.setType(jsonObject.getString("type"));
                            addOnJsonData_.setData(jsonObject.getString("data"));
                            // Assigned only after both fields are read, so a half-filled object is
                            // never returned when the second getString throws.
                            addOnJsonData = addOnJsonData_;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return addOnJsonData;
    }

    //get Current System Defined Addons from addonModelServerArrayList
    public ArrayList<AddonModel> getCurrentSystemDefinedAddonsOnly(ArrayList<AddonModel> addonModelServerArrayList) {
        ArrayList<AddonModel> currentSystemDefinedAddons = new ArrayList<>();
        if (addonModelServerArrayList != null) {
            for (AddonModel addonModel : addonModelServerArrayList) {
                switch (addonModel.getType()) {
                    case ADD_ON_TYPE_TECHNADOPT:
                    case ADD_ON_TYPE_ESP:
                    case ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER:
                    case ADD_ON_TYPE_SIMPLE_STRATA:
                    case ADD_ON_TYPE_POWER_BI:
                    case ADD_ON_TYPE_GOOGLE_ANALYTICS:
                    case ADD_ON_TYPE_CHAT_BOT:
                    case ADD_ON_TYPE_INTAJY:
                    case ADD_ON_TYPE_ENG_PRO:
                    case ADD_ON_TYPE_HIGHER:
                    case ADD_ON_TYPE_OPPORTUNITY_PRO:
                        currentSystemDefinedAddons.add(addonModel);
                        break;
                }
            }
        }
        return currentSystemDefinedAddons;
    }

    //appConfigHasChanged
    public void appConfigHasChanged(final INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {

        GroupsManager.getInstance().clearAddOnsSettingsWhenAppConfigChanges();

        GroupsManager.getInstance().fetchAddOnsAndSetupConfigs((mStatusCode, error, responseBean) -> {
            if (error == null) {
                // Posted before the caller's callback, so bus subscribers see the new config
                // first.
                BusProvider.bus().post(new AppConfigChangeEvent());
                if (networkResponseCompetitionCallBack != null) {
                    networkResponseCompetitionCallBack.onCompetition(mStatusCode, null, responseBean);
                }
            }
        });
    }

    /**
     * Reads the sub-groups of groupId the user is a member of, then fetches the add-ons and stores
     * each one's configuration (AddOnsSetupCallback). The callback gets the add-on fetch result.
     */
    public void fetchAddOnsAndSetupConfigs(String groupId, INetworkResponseCompetitionCallBack callback) {
        GroupsManager groupsManager = GroupsManager.getInstance();
        // The callback object is given the same GroupsManager, a new empty list and the caller's
        // callback; this method does nothing more after the sub-group request is sent.
        groupsManager.getSubGroupsByParentGroupId(groupId, true, null, new AddOnsSetupCallback(groupsManager, new ArrayList<String>(), callback));
    }

    /**
     * True only for a non-null, non-empty list; getHigherAddons is called twice, once for each
     * check.
     */
    public boolean isHigherAddOnConfigured() {
        return GroupsManager.getInstance().getHigherAddons() != null && GroupsManager.getInstance().getHigherAddons().size() > 0;
    }

    /**
     * Get higher addons
     */
    public ArrayList<AddonModel> getHigherAddonsOnly(ArrayList<AddonModel> addonModelServerArrayList) {
        // The type check is case-sensitive and exact, so only add-ons whose type is exactly
        // "Higher" pass; a null input list gives an empty list.
        ArrayList<AddonModel> currentSystemDefinedAddons = new ArrayList<>();
        if (addonModelServerArrayList != null) {
            for (AddonModel addonModel : addonModelServerArrayList) {
                switch (addonModel.getType()) {
                    case ADD_ON_TYPE_HIGHER:
                        currentSystemDefinedAddons.add(addonModel);
                        break;
                }
            }
        }
        return currentSystemDefinedAddons;
    }

    /**
     * Is higher organization added already
     */
    public boolean isHigherOrganizationAlreadyConfigured(ArrayList<AddonModel> higherAddonModelArrayList, int id) {
        if (higherAddonModelArrayList != null) {
            for (AddonModel mAddon : higherAddonModelArrayList) {
                if (mAddon.getPublicProperties() != null) {
                    if (mAddon.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                        if ((mAddon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID)).equals(String.valueOf(id))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Get higher addon by id
     */
    public AddonModel getHigherAddOnByInstanceId(String addOnId) {
        // Searches the Higher add-ons held by GroupsManager, not a list passed in; the first
        // add-on with an equal instance id wins, and null means none matched or there is no list.
        ArrayList<AddonModel> higherAddonModelArrayList = GroupsManager.getInstance().getHigherAddons();
        if (higherAddonModelArrayList != null) {
            for (AddonModel mAddon : higherAddonModelArrayList) {
                if (mAddon.getInstanceId().equals(addOnId)) {
                    return mAddon;
                }
            }
        }
        return null;
    }

    //Opp Pro object
    public AddonModel getOpportunityProAddOn() {
        AddonModel oppProAddon = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_OPPORTUNITY_PRO(), AddonModel.class);
        if (oppProAddon != null && CommonObjects.testEmpty(oppProAddon.getInstanceId())) {
            oppProAddon = new AddonModel();
            oppProAddon.setType(ADD_ON_TYPE_OPPORTUNITY_PRO);
        }
        return oppProAddon;
    }

    /**
     * Same rules as getOpportunityProAddOn but for the Eng Pro preference key and type: null when
     * nothing is stored, a type-only model when the stored one has a blank instance id.
     */
    public AddonModel getEngProAddOn() {
        AddonModel engProAddon = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_END_PRO(), AddonModel.class);
        if (engProAddon != null && CommonObjects.testEmpty(engProAddon.getInstanceId())) {
            engProAddon = new AddonModel();
            engProAddon.setType(ADD_ON_TYPE_ENG_PRO);
        }
        return engProAddon;
    }

    /**
     * Counts as configured only when a stored add-on exists and its instance id is not blank, as
     * judged through getEngProAddOn.
     */
    public boolean isEngProAddOnConfigured() {
        AddonModel addonModel = getEngProAddOn();
        return addonModel != null && !CommonObjects.testEmpty(addonModel.getInstanceId());
    }

    /**
     * Same test as isEngProAddOnConfigured, applied to the Opportunity Pro add-on.
     */
    public boolean isOpportunityProAddOnConfigured() {
        AddonModel addonModel = getOpportunityProAddOn();
        return addonModel != null && !CommonObjects.testEmpty(addonModel.getInstanceId());
    }

    //Intajy object
    public AddonModel getIntajyAddOn() {
        AddonModel intajyAddOn = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_INTAJY(), AddonModel.class);
        if (intajyAddOn != null && CommonObjects.testEmpty(intajyAddOn.getInstanceId())) {
            intajyAddOn = new AddonModel();
            intajyAddOn.setType(ADD_ON_TYPE_INTAJY);
        }
        return intajyAddOn;
    }

    //isIntajyAddOnConfigured
    public boolean isIntajyAddOnConfigured() {
        // Configured means a stored Intajy add-on with a non-blank instance id.
        AddonModel addonModel = getIntajyAddOn();
        return addonModel != null && !CommonObjects.testEmpty(addonModel.getInstanceId());
    }

    //isSimpleStrataAddOnConfigured
    public boolean isSimpleStrataAddOnConfigured() {
        // Unlike the other checks, this uses the remote-config Simple Strata settings and their
        // domain rather than a stored add-on, so it answers even when no add-on record exists.
        return RemoteConfigManager.getInstance().getSimpleStrataSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain());
    }

    /**
     * Strips "custom tab" from the menu key to get an add-on instance id, then finds that
     * custom-tab add-on in the cache. The tab is allowed when the add-on has no KEY_VIEW_ON
     * property, or when its value contains "mobile" in any case; "Web,Mobile" lowers to
     * "web,mobile" and passes. Any exception along the way, including no matching add-on or no
     * properties, gives false.
     */
    public boolean isCustomMenuForMobile(MainTabsViewPagerItem.MainTabMenu item) {
        boolean isAllowed = false;
        try {
            AddonModel addonAdmin = getCustomTabAdminFromAddOnId(getAddOnInstanceIdFromCustomTabKey(item.getGroupTabOrderMenuData().getKey()));
            // A missing KEY_VIEW_ON property counts as allowed, so only an add-on that lists views
            // without mobile is hidden.
            if (!addonAdmin.getPublicProperties().containsKey(IdenediEnums.KEY_VIEW_ON) || addonAdmin.getPublicProperties().get(IdenediEnums.KEY_VIEW_ON).toLowerCase().contains("mobile")) {
                isAllowed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAllowed;
    }

    /**
     * Returns the KEY_CUSTOM_TAB_SUB_TYPE property as an int, or 0 when it is absent.
     * startProcessToDeleteSavedCustomTabAddons compares this number with its own codes: 1 for ESP,
     * 2 for Power BI, 0 otherwise. A non-numeric value throws NumberFormatException to the caller,
     * because nothing here catches it.
     */
    public int getCustomTabTypeByAddOn(AddonModel addonModel) {
        int customTabTypeInt = 0;
        if (addonModel.getPublicProperties() != null && addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE)) {
            customTabTypeInt = Integer.parseInt(addonModel.getPublicProperties().get(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE));
        }
        return customTabTypeInt;
    }

    public String getAddOnInstanceIdFromCustomTabKey(String key) {
        // Removes every "custom tab" occurrence, so "custom tab123" becomes "123"; a key without
        // that text comes back unchanged.
        return key.replace("custom tab", "");
    }

    public AddonModel getAddOnFromCustomTabKey(String key) {
        // Same text removal as getAddOnInstanceIdFromCustomTabKey, followed by the cache lookup in
        // one call.
        return getCustomTabAdminFromAddOnId(key.replace("custom tab", ""));
    }

    /**
     * Returns the first cached custom-tab add-on with an equal instance id, or null when none
     * matches. Precondition: the custom-tab cache holds a list, because the result of
     * getCustomTabsAddons is iterated directly.
     */
    public AddonModel getCustomTabAdminFromAddOnId(String addonId) {
        AddonModel selectedAddOn = null;
        ArrayList<AddonModel> customTabsAddons = getCustomTabsAddons();
        for (AddonModel addonModel : customTabsAddons) {
            if (addonModel.getInstanceId().equals(addonId)) {
                selectedAddOn = addonModel;
                break;
            }
        }
        return selectedAddOn;
    }

    /**
     * Finds the custom-tab add-on as getCustomTabAdminFromAddOnId does, then reads its KEY_ICON
     * property as an int. It returns 1 when there is no match, no property, or an unparsable
     * value; for example "4" gives 4 and "x" leaves 1.
     */
    public int getCustomTabIconFromAddOnId(String addonId) {
        AddonModel selectedAddOn = null;
        ArrayList<AddonModel> customTabsAddons = getCustomTabsAddons();
        for (AddonModel addonModel : customTabsAddons) {
            if (addonModel.getInstanceId().equals(addonId)) {
                selectedAddOn = addonModel;
                break;
            }
        }
        int iconInt = 1; //default icon
        if (selectedAddOn != null) {
            if (selectedAddOn.getPublicProperties() != null && selectedAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_ICON)) {
                try {
                    iconInt = Integer.parseInt(selectedAddOn.getPublicProperties().get(IdenediEnums.KEY_ICON));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return iconInt;
    }

    /**
     * Returns the KEY_NAME property, or "" when the add-on or its properties are null or the key
     * is absent; a key present with a null value gives null.
     */
    public String getCustomTabNameFromAddOn(AddonModel addonModel) {
        String customTabName = "";
        if (addonModel != null) {
            if (addonModel.getPublicProperties() != null && addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_NAME)) {
                try {
                    customTabName = addonModel.getPublicProperties().get(IdenediEnums.KEY_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return customTabName;
    }

    /**
     * Same icon rule as getCustomTabIconFromAddOnId, but for an add-on already in hand: 1 unless
     * KEY_ICON parses as an int.
     */
    public int getCustomTabIconFromAddOn(AddonModel addonModel) {
        int iconInt = 1; //default icon

        if (addonModel != null) {
            if (addonModel.getPublicProperties() != null && addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ICON)) {
                try {
                    iconInt = Integer.parseInt(addonModel.getPublicProperties().get(IdenediEnums.KEY_ICON));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return iconInt;
    }

    /**
     * StartProcessTo Delete Saved DashboardCustom Tabs
     */
    public void startProcessToDeleteSavedCustomTabAddons(BaseActivity activity, boolean isDeleteAllUnderACategory, String groupId, AddonModel associateContentProviderAddOn, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {

        // Progress is shown only when a callback is given; this method never hides it, so the
        // caller must hide it in that callback.
        if (networkResponseCompetitionCallBack != null) {
            activity.showProgress();
        }

        final ArrayList<AddonModel> currentCustomTabs = getCustomTabsAddons();
        final ArrayList<AddonModel> customTabsForReAddNeeded = new ArrayList<>();


        int contentProviderTypeInt = 0;
        // Read from the add-on passed in, before the replacement below, so the category code
        // follows the caller's add-on even when the cached one differs. The add-on must not be
        // null.
        if (associateContentProviderAddOn.getType().equals(ADD_ON_TYPE_ESP)) {
            contentProviderTypeInt = 1;
        } else if (associateContentProviderAddOn.getType().equals(ADD_ON_TYPE_POWER_BI)) {
            contentProviderTypeInt = 2;
        }

        // The replacement only changes which add-on's type and selected dashboards are checked at
        // the Power BI step; the category code is already fixed.
        if (!isDeleteAllUnderACategory) {
            switch (contentProviderTypeInt) {
                case 0:
                    associateContentProviderAddOn = RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn();
                    break;
                case 1:
                    associateContentProviderAddOn = RequestsManager.getInstance().getESPAddOn();
                    break;
                case 2:
                    associateContentProviderAddOn = GroupsManager.getInstance().getPowerBiAddOn();
                    break;

            }
        }

        // A null cache is treated as an empty list, so no deletions happen and the callback gets
        // the 119 branch.
        for (AddonModel addonModel : currentCustomTabs != null ? currentCustomTabs : new ArrayList<AddonModel>()) {
            if (contentProviderTypeInt == getCustomTabTypeByAddOn(addonModel)) {

                // In delete-all mode every tab of the category is queued, whatever its product id.
                if (isDeleteAllUnderACategory) {
                    customTabsForReAddNeeded.add(addonModel);
                } else {
                    // The tab's product id is matched against the selected Power BI dashboard ids
                    // below.
                    String productId = addonModel.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID);
                    // Only the Power BI provider queues tabs in this mode; for categories 0 and 1
                    // nothing is queued when isDeleteAllUnderACategory is false.
                    if (associateContentProviderAddOn.getType().equals(ADD_ON_TYPE_POWER_BI)) {
                        ArrayList<String> powerbiDashboardsIds = associateContentProviderAddOn.getSelectedPowerBiDashboardsIds();

                        // A tab is kept only when the selection is non-empty and contains its
                        // product id; a null or empty selection queues every Power BI tab. For
                        // example, selected [d1, d2] with tabs for d1 and d3 deletes only the d3
                        // tab.
                        if (!(powerbiDashboardsIds != null && powerbiDashboardsIds.size() != 0 && powerbiDashboardsIds.contains(productId))) {
                            customTabsForReAddNeeded.add(addonModel);
                        }
                    }
                }
            }
        }

        // Counts the delete responses; it is created on each run and shared by the callbacks of
        // that run's deletions.
        final AtomicInteger countOfResponses = new AtomicInteger();

        if (customTabsForReAddNeeded.size() > 0) {
            for (AddonModel addonModel : customTabsForReAddNeeded) {
                // Every delete is sent at once without waiting for the one before, so responses
                // can come back in any order.
                deleteAddOns(groupId, addonModel.getInstanceId(), (mStatusCode, error, responseBean) -> {
                    try {
                        // Logging only; a tab without properties or a title is skipped silently,
                        // so logging cannot stop the count below.
                        AppLogger.INSTANCE.d("onDeleteAddOns", "CustomAddon Deleted -> " + addonModel.getPublicProperties().get(IdenediEnums.KEY_TITLE));
                    } catch (Exception ignored) {
                    }

                    if (networkResponseCompetitionCallBack != null) {
                        // The count moves only when a callback exists, because it is used only to
                        // decide when to call it.
                        countOfResponses.set(countOfResponses.get() + 1);
                        if (countOfResponses.get() == customTabsForReAddNeeded.size()) {
                            // Fires when the count reaches the queue size, with the status, error
                            // and bean of whichever response arrived last; errors from earlier
                            // deletions are not passed on.
                            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
                        }
                    }
                });
            }
        } else {
            if (networkResponseCompetitionCallBack != null) {
                // Nothing to delete: the callback gets 119, the same code deleteAddOns builds its
                // request with, together with a null error and a null bean.
                networkResponseCompetitionCallBack.onCompetition(119, null, null);
            }
        }
    }

    /**
     * Reads the cached custom-tab add-ons as a list of AddonModel and casts them to ArrayList. The
     * result is null when reading or the cast throws. Callers such as getCustomTabAdminFromAddOnId
     * and startProcessToDeleteSavedCustomTabAddons depend on this list.
     */
    public ArrayList<AddonModel> getCustomTabsAddons() {
        ArrayList<AddonModel> currentCustomTabs = null;
        try {
            // The anonymous TypeToken subclass keeps the List<AddonModel> element type, which Java
            // generics otherwise lose at runtime, so Gson can build AddonModel elements.
            Type type = new TypeToken<List<AddonModel>>() {
            }.getType();
            currentCustomTabs = (ArrayList<AddonModel>) preferencesHelper.getObjectByType(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_CUSTOM_TABS(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentCustomTabs;
    }

    //isPowerBiAddonConfigured
    public boolean isPowerBiAddonConfigured() {
        // The Power BI add-on comes from GroupsManager rather than preferences; it counts as
        // configured only with a non-blank instance id.
        AddonModel addonModel = GroupsManager.getInstance().getPowerBiAddOn();
        return addonModel != null && !CommonObjects.testEmpty(addonModel.getInstanceId());
    }

    //isGoogleAnalyticsAddonConfigured
    public boolean isGoogleAnalyticsAddonConfigured() {
        // Same test for the Google Analytics add-on held by GroupsManager.
        AddonModel addonModel = GroupsManager.getInstance().getGoogleAnalyticsAddOn();
        return addonModel != null && !CommonObjects.testEmpty(addonModel.getInstanceId());
    }

    // Start Process To Manage Power BI Dashboards
    public void startProcessToManagePowerBIDashboards(BaseActivity activity, AddonModel powerBiDashboardAddOn, boolean isComeToJustManage, String emailToCompare) {
        activity.showProgress();
        MutableLiveData<LinkedAccountData> linkedAccountDataMutableLiveData = new MutableLiveData<>();
        AccountManager.getInstance().getLinkedAccountByInstanceId(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, powerBiDashboardAddOn.getAccessToken(), linkedAccountDataMutableLiveData, (mStatusCode, error, responseBean) -> {
            activity.hideProgress();
            if (error != null) {
                activity.showError(error);
            }
        });
        // Observed with the activity as lifecycle owner, so the observer is removed when that
        // activity is destroyed and never starts a screen for a dead one.
        linkedAccountDataMutableLiveData.observe(activity, linkedAccountData -> {
            if (linkedAccountData != null) {
                String linkedAccountAccessToken = linkedAccountData.getAccessToken();
                AppLogger.INSTANCE.d("startProcessToSelectPowerBIBoards", "linkedAccountAccessToken present=> " + !CommonObjects.testEmpty(linkedAccountAccessToken));
                // The email check runs first, so a matching email opens the manage screen even
                // when the access token is present.
                if (!CommonObjects.testEmpty(emailToCompare) && linkedAccountData.getEmail().equals(emailToCompare)) {
                    /*
                    In Manage Case
                     */

                    Intent manageDashboardsActivity = new Intent(activity, ShowManageDashboardsActivity.class);
                    manageDashboardsActivity.putExtra(IdenediEnums.KEY_ADDON_OBJECT, powerBiDashboardAddOn);
                    // The result comes back to the calling activity's onActivityResult under
                    // IdenediEnums.REQ_MANAGE_DASHBOARD_ACTIVITY.
                    activity.startActivityForResult(manageDashboardsActivity, IdenediEnums.REQ_MANAGE_DASHBOARD_ACTIVITY);

                } else if (!CommonObjects.testEmpty(linkedAccountAccessToken)) {
                    /*
                    In Add Case
                     */

                    Intent addEditAddOnsActivity = new Intent(activity, AddEditAddOnsActivity.class);
                    addEditAddOnsActivity.putExtra(IdenediEnums.KEY_ADDON_OBJECT, powerBiDashboardAddOn);
                    addEditAddOnsActivity.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_MANAGE_POWER_BI_ACCOUNT, isComeToJustManage);
                    addEditAddOnsActivity.putExtra(IdenediEnums.KEY_MS_LINKED_ACCOUNT_ACCESS_TOKEN, linkedAccountAccessToken);
                    // The extra named as the linked-account id holds the add-on's access token,
                    // the same value used for the lookup at the start of this method.
                    addEditAddOnsActivity.putExtra(IdenediEnums.KEY_MS_LINKED_ACCOUNT_ID, powerBiDashboardAddOn.getAccessToken());
                    // The add/edit screen's result comes back under request code 1179, so the
                    // activity's result handling must check that number.
                    activity.startActivityForResult(addEditAddOnsActivity, 1179);
                }
            }
        });
    }

    /**
     * Replaces one workspace's dashboards with the backend selection. It drops every dashboard
     * whose group id equals groupId, keeps the rest in order, and appends the selection at the
     * end. For example, all [A(g1), B(g2)] with selected [C(g1)] and groupId g1 gives [B, C]. Both
     * lists must be non-null.
     */
    public ArrayList<PowerBiBoardsData> getFinalDashboardsAfterSelection(ArrayList<PowerBiBoardsData> allDashboard, ArrayList<PowerBiBoardsData> selectedDashboardsFromBackend, String groupId) {
        ArrayList<PowerBiBoardsData> newDashboardsList = new ArrayList<>();

        for (PowerBiBoardsData mData : allDashboard) {
            if (!mData.getGroupId().equals(groupId)) {
                newDashboardsList.add(mData);
            }
        }

        newDashboardsList.addAll(selectedDashboardsFromBackend);
        return newDashboardsList;
    }

    /**
     * Shows progress and lets AuthenticationManager fill the given LiveData with the user info;
     * the callback only hides progress and shows any error, so callers observe the LiveData for
     * the data.
     */
    public void getMsUserInfoByAccessToken(BaseActivity activity, String accessToken, MutableLiveData<MSUserDataResponseBean> microSoftUserAccessTokenMutableLiveData) {
        activity.showProgress();
        AuthenticationManager.getInstance().getMSUserInfoByAccessTokenApi(accessToken, microSoftUserAccessTokenMutableLiveData, (mStatusCode, error, responseBean) -> {
            activity.hideProgress();
            if (error != null) {
                activity.showError(error);
            }
        });
    }

    //Add/Edit Access For SubGroups
    //Access List of SubGroups get updated here
    public List<HashMap<String, String>> combineSubGroupsAccessListBySelectedSubGroupAccessList(List<HashMap<String, String>> actualSubGroupAccessList, String subGroupId, ArrayList<String> selectedSubGroupAccessListForAddEdit) {
        HashMap<String, String> hashMapForSelected = new HashMap<String, String>();
        hashMapForSelected.put(subGroupId, android.text.TextUtils.join(",", selectedSubGroupAccessListForAddEdit));

        boolean hashMapNeedToDelete = selectedSubGroupAccessListForAddEdit.size() == 0;
        int hashMapIndexForUpdateOrDelete = -1;
        for (int i = 0; i < actualSubGroupAccessList.size(); i++) {
            // containsKey checks every key, while the mapping methods read only the first key, so
            // both agree only while each map holds a single entry, which this method keeps.
            if (actualSubGroupAccessList.get(i).containsKey(subGroupId)) {
                hashMapIndexForUpdateOrDelete = i;
                break;
            }
        }
        if (hashMapIndexForUpdateOrDelete != -1) {
            if (hashMapNeedToDelete) {
                // Removing by index keeps the order of the other maps, which
                // getGroupsVisibleByListCommaSeparatedIds depends on.
                actualSubGroupAccessList.remove(hashMapIndexForUpdateOrDelete);
            } else {
                actualSubGroupAccessList.set(hashMapIndexForUpdateOrDelete, hashMapForSelected);
            }
        } else {
            actualSubGroupAccessList.add(hashMapForSelected);
        }

        return actualSubGroupAccessList;
    }

    /**
     * Compares types ignoring case, so "esp" matches "ESP". The list must be non-null, and the
     * loop stops at the first match.
     */
    public boolean isAddOnConfigured(String addOnType, ArrayList<AddonModel> addonModelServerArrayList) {
        boolean isAddOnConfigured = false;
        for (AddonModel addonModel : addonModelServerArrayList) {
            if (addonModel.getType().equalsIgnoreCase(addOnType)) {
                isAddOnConfigured = true;
                break;
            }
        }
        return isAddOnConfigured;
    }

    /**
     * True when any add-on in the list has a non-blank instance id; an empty list gives false, and
     * a null list throws.
     */
    public boolean isAnyAddOnConfiguredInList(ArrayList<AddonModel> addonModelServerArrayList) {
        boolean isAddOnConfigured = false;
        for (AddonModel addonModel : addonModelServerArrayList) {
            if (!CommonObjects.testEmpty(addonModel.getInstanceId())) {
                isAddOnConfigured = true;
                break;
            }
        }
        return isAddOnConfigured;
    }

    public void startProcessToCreateAddOnByDefaultConnection(BaseActivity activity, String addonType, Member selectedMember, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Only Technadopt and Simple Strata have a default-connection flow; for any other type
        // nothing runs and the callback is never called.
        switch (addonType) {
            case ADD_ON_TYPE_TECHNADOPT:
                startProcessToCreateNewTechnadoptAddOnByGroupId(activity, selectedMember, networkResponseCompetitionCallBack);
                break;
            case ADD_ON_TYPE_SIMPLE_STRATA:
                startProcessToCreateNewSimpleStrataAddOnByGroupId(activity, selectedMember, networkResponseCompetitionCallBack);
                break;
        }
    }

    //StartProcessToCreateNewTechnadoptAddOnByGroupId
    public void startProcessToCreateNewTechnadoptAddOnByGroupId(BaseActivity activity, Member selectedMember, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        activity.showProgress();
        ProductsManager.getInstance().fetchAccessTokenForProductOwner((mStatusCode, error, responseBean) -> {
            if (error != null) {
                activity.showError(error);
                networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
            } else {
                putTechnadoptAccessList(selectedMember.Idenedi, (mStatusCodePut, errorPut, responseBeanPut) -> {
                    if (errorPut != null) {
                        activity.showError(errorPut);
                        networkResponseCompetitionCallBack.onCompetition(mStatusCodePut, errorPut, responseBeanPut);
                    } else {
                        // putTechnadoptAccessList has already stripped the quotes from this value,
                        // so it can be used directly as the organization id.
                        String createdOrganizationId = responseBeanPut.responseString;

                        PostAddOnData postAddOnData = new PostAddOnData();
                        postAddOnData.setOrganizationId(createdOrganizationId);
                        // The group's profile first name serves as the organization name, so the
                        // group must have a profile.
                        postAddOnData.setOrganizationName(selectedMember.getProfile().getFirstName());
                        postAddOnData.setGroupIdenedi(selectedMember.Idenedi);
                        String tempUrl = commonActions.getResourceString(R.string.url_base_technadopt);

                        String tempTechnadoptDomain = commonActions.getResourceString(R.string.url_base_technadopt);
                        // Drops the webapi segment only when the base URL contains "/webapi/"; for
                        // example host/webapi/ becomes host/. The unmodified URL is kept as the
                        // base URL.
                        postAddOnData.setDomain(tempTechnadoptDomain.contains("/webapi/") ? tempTechnadoptDomain.replace("webapi/", "") : tempTechnadoptDomain);
                        postAddOnData.setBaseUrl(tempUrl);

                        // A new model with a type but no instance id, so postPutAddOns does not
                        // set an add-on id on the request.
                        AddonModel addonModel = new AddonModel();
                        addonModel.setType(ADD_ON_TYPE_TECHNADOPT);

                        postPutAddOns(selectedMember.Idenedi, addonModel, postAddOnData, networkResponseCompetitionCallBack);
                    }
                });
            }
        });
    }

    //StartProcessToCreateNewSimpleStrataAdd-OnByGroupId
    public void startProcessToCreateNewSimpleStrataAddOnByGroupId(BaseActivity activity, Member selectedMember, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        activity.showProgress();
        GroupsManager.getInstance().getAppKeyByGroupId(selectedMember.Idenedi, (mStatusCode, error, responseBean) -> {
            if (error != null) {
                activity.showError(error);
                networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
            } else {
                String appKey = responseBean.responseString;
                // The client id comes from remote config, so the Simple Strata settings must be
                // loaded before this runs.
                AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getSimpleStrataSettings().getClientId(), null, (mStatusCodeClientId, errorClientId, responseBeanClientId) -> {
                    if (errorClientId != null) {
                        activity.showError(errorClientId);
                        networkResponseCompetitionCallBack.onCompetition(mStatusCodeClientId, errorClientId, responseBeanClientId);
                    } else {
                        // The authorization code is read from the bean's str field, not from
                        // responseString as in the other steps.
                        DefaultStringResponseBean tempDefaultStringResponseBean = (DefaultStringResponseBean) responseBeanClientId;
                        String authorizationKey = tempDefaultStringResponseBean.str;

                        SimpleStrataManager.getInstance().createNewOrganizationApiForGroup(authorizationKey, selectedMember.getProfile().getFirstName(), selectedMember.Idenedi, appKey, (mStatusCode2, error2, responseBean2) -> {
                            if (error2 != null) {
                                activity.showError(error2);
                                networkResponseCompetitionCallBack.onCompetition(mStatusCode2, error2, responseBean2);
                            } else {
                                // The organization id is read from responseString of the create
                                // call.
                                String createdOrganizationId = responseBean2.responseString;

                                PostAddOnData postAddOnData = new PostAddOnData();
                                postAddOnData.setOrganizationId(createdOrganizationId);
                                postAddOnData.setOrganizationName(selectedMember.getProfile().getFirstName());
                                postAddOnData.setGroupIdenedi(selectedMember.Idenedi);
                                String tempUrl = commonActions.getResourceString(R.string.url_base_simplestrata);

                                String tempTechnadoptDomain = commonActions.getResourceString(R.string.url_base_simplestrata);
                                // Same webapi trimming as the Technadopt flow, applied to the
                                // Simple Strata base URL.
                                postAddOnData.setDomain(tempTechnadoptDomain.contains("/webapi/") ? tempTechnadoptDomain.replace("webapi/", "") : tempTechnadoptDomain);
                                postAddOnData.setBaseUrl(tempUrl);

                                AddonModel addonModel = new AddonModel();
                                addonModel.setType(ADD_ON_TYPE_SIMPLE_STRATA);

                                postPutAddOns(selectedMember.Idenedi, addonModel, postAddOnData, networkResponseCompetitionCallBack);
                            }
                        });
                    }
                });
            }
        });
    }

    //fetchAddOns
    public void fetchAddOns(String groupId, MutableLiveData<AddonsResponseBean> addonsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Fetches every add-on of the group. An exception becomes a DIALOG error with the
        // server-failure text, or "Authorization failed" when the message contains the denial
        // phrase. A successful bean is set on the LiveData only when one is given. A failed cast
        // becomes a TOAST error. The callback is called on every path and must be non-null.
        GetAllAddOnsNetworkRequest getAllAddOnsNetworkRequest = new GetAllAddOnsNetworkRequest(118, groupId);
        NetworkManager.getInstance().execute(getAllAddOnsNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                String tempErrorMessage = commonActions.getResourceString(R.string.error_message_failure_server);
                // testEmpty runs first, so a null exception message cannot reach contains.
                if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains("Authorization has been denied for this request"))) {
                    tempErrorMessage = "Authorization failed";
                }
                error.setErrorMessage(tempErrorMessage);
            } else if (responseBean != null) {
                try {
                    AddonsResponseBean addonsResponseBean = (AddonsResponseBean) responseBean;
                    if (addonsResponseBeanMutableLiveData != null) {
                        addonsResponseBeanMutableLiveData.setValue(addonsResponseBean);
                    }
                } catch (Exception e) {
                    error = new Error();
                    error.setErrorType(ErrorType.TOAST);
                    error.setErrorMessage(e.getMessage());
                }
            }

            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //Post/PutAddOns
    public void postPutAddOns(String groupId, AddonModel addonModel, PostAddOnData postAddOnData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Creates or updates an add-on in one request. An add-on id is set only when the model has
        // a non-blank instance id, so new models are posted as creations. A successful string
        // response has its double quotes removed and is stored in responseString: a body of "55"
        // in quotes becomes 55. Callers read the new id from there.
        AddUpdatedAddOnNetworkRequest addUpdatedAddOnNetworkRequest = new AddUpdatedAddOnNetworkRequest(246, groupId, postAddOnData, addonModel);
        // The group-language flag is copied from the model so the request knows whether the add-on
        // is a group-language one.
        addUpdatedAddOnNetworkRequest.setIsGroupLanguageAddOn(addonModel.isGroupLanguageAddOn());
        if (!CommonObjects.testEmpty(addonModel.getInstanceId())) {
            addUpdatedAddOnNetworkRequest.setAddOnId(addonModel.getInstanceId());
        }
        NetworkManager.getInstance().execute(addUpdatedAddOnNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                String tempErrorMessage = commonActions.getResourceString(R.string.error_message_failure_server);
                if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains("Authorization has been denied for this request"))) {
                    tempErrorMessage = "Authorization failed";
                }
                error.setErrorMessage(tempErrorMessage);
            } else if (responseBean != null) {
                try {
                    DefaultStringResponseBean tempDefaultStringResponseBean = (DefaultStringResponseBean) responseBean;
                    String tempAddOnId = "";
                    if (!CommonObjects.testEmpty(tempDefaultStringResponseBean.str)) {
                        // replace removes every double-quote character, not just those at the
                        // ends.
                        tempAddOnId = tempDefaultStringResponseBean.str.replace("\"", "");
                        responseBean.responseString = tempAddOnId;
                    }
                } catch (Exception ignored) {
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //DeleteAddOns
    public void deleteAddOns(String groupId, String addOnId, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Deletes one add-on by id. Only an exception produces an error, always the server-failure
        // text; startProcessToDeleteSavedCustomTabAddons counts these callbacks.
        DeleteAddOnNetworkRequest deleteAddOnNetworkRequest = new DeleteAddOnNetworkRequest(119, groupId, addOnId);
        NetworkManager.getInstance().execute(deleteAddOnNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //putTechnadoptAccessList
    public void putTechnadoptAccessList(String groupId, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // The Technadopt base URL comes from app resources, not from any add-on, so every group
        // uses the same server.
        String baseUrl = commonActions.getResourceString(R.string.url_base_technadopt);
        PutTechnadoptAccessListNetworkRequest putTechnadoptAccessListNetworkRequest = new PutTechnadoptAccessListNetworkRequest(276, baseUrl, groupId);
        NetworkManager.getInstance().execute(putTechnadoptAccessListNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                String tempErrorMessage = commonActions.getResourceString(R.string.error_message_failure_server);
                if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains("Authorization has been denied for this request"))) {
                    tempErrorMessage = "Authorization failed";
                }
                error.setErrorMessage(tempErrorMessage);
            } else if (responseBean != null) {
                try {
                    DefaultStringResponseBean tempDefaultStringResponseBean = (DefaultStringResponseBean) responseBean;
                    String tempOrgId = "";
                    if (!CommonObjects.testEmpty(tempDefaultStringResponseBean.str)) {
                        // The unquoted string becomes responseString, which
                        // startProcessToCreateNewTechnadoptAddOnByGroupId reads as the new
                        // organization id.
                        tempOrgId = tempDefaultStringResponseBean.str.replace("\"", "");
                        responseBean.responseString = tempOrgId;
                    }
                } catch (Exception ignored) {
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //getPowerBiDashboardEmbadedToken
    public void getPowerBiDashboardEmbadedToken(String groupIdenedi, String linkedAccountId, String workspaceId, String dashboardId, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Fetches an embed token for one dashboard. The token string has its quotes removed and is
        // stored in responseString; an exception gives the server-failure DIALOG error.
        GetPowerBiDashBoardsEmbadedTokenNetworkRequest getPowerBiDashBoardsByGroupIdNetworkRequest = new GetPowerBiDashBoardsEmbadedTokenNetworkRequest(263, groupIdenedi, linkedAccountId, workspaceId, dashboardId);
        NetworkManager.getInstance().execute(getPowerBiDashBoardsByGroupIdNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else if (responseBean != null) {
                try {
                    String tempEmbedToken = "";
                    DefaultStringResponseBean tempDefaultStringResponseBean = (DefaultStringResponseBean) responseBean;
                    if (!CommonObjects.testEmpty(tempDefaultStringResponseBean.str)) {
                        tempEmbedToken = tempDefaultStringResponseBean.str.replace("\"", "");
                        responseBean.responseString = tempEmbedToken;
                    }
                } catch (Exception ignored) {
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //getPowerBiBoardsByGroupId
    public void getPowerBiBoardsByGroupId(String accessTokenOfPowerBi, String workspaceId, MutableLiveData<PowerBiBoardsResponseBean> powerBiBoardsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Lists the dashboards of one workspace. There is no null check on the bean: a null
        // response with no exception casts without error and sets null on the LiveData, which must
        // be non-null itself.
        GetPowerBiDashBoardsByGroupIdNetworkRequest getPowerBiDashBoardsByGroupIdNetworkRequest = new GetPowerBiDashBoardsByGroupIdNetworkRequest(259, accessTokenOfPowerBi, workspaceId);
        NetworkManager.getInstance().execute(getPowerBiDashBoardsByGroupIdNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    PowerBiBoardsResponseBean tempMainResponseObject = (PowerBiBoardsResponseBean) responseBean;
                    powerBiBoardsResponseBeanMutableLiveData.setValue(tempMainResponseObject);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //getPowerBiWorkplaces
    public void getPowerBiWorkplaces(String accessTokenOfPowerBi, MutableLiveData<PowerBiWorkplaceResponseBean> powerBiWorkplaceResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Same flow as getPowerBiBoardsByGroupId for the workspace list: a cast failure becomes a
        // TOAST error and an exception a DIALOG error.
        GetPowerBiWorkplacesNetworkRequest getAddOnPowerBiNetworkRequest = new GetPowerBiWorkplacesNetworkRequest(260, accessTokenOfPowerBi);
        NetworkManager.getInstance().execute(getAddOnPowerBiNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    PowerBiWorkplaceResponseBean tempMainResponseObject = (PowerBiWorkplaceResponseBean) responseBean;
                    powerBiWorkplaceResponseBeanMutableLiveData.setValue(tempMainResponseObject);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //LoginWithIntajy
    public void loginWithIntajy(String user_domain, String username_, String password_, MutableLiveData<IntajyLoginResponseBean> intajyLoginResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Logs in to Intajy with domain and credentials. On failure it starts with the
        // server-failure text and then looks for three phrases in the exception message in order:
        // wrong API URL, wrong username or password, deployment not found. The first phrase found
        // sets the message. A message with none of them keeps the generic text.
        LoginWithIntajyNetworkRequest loginWithIntajyNetworkRequest = new LoginWithIntajyNetworkRequest(273, user_domain, username_, password_);
        NetworkManager.getInstance().execute(loginWithIntajyNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
                if (!CommonObjects.testEmpty(exception.getMessage())) {
                    // The wrong-URL check comes first, so a message that also says wrong username
                    // still gets the invalid-URL text, with "Intajy" placed into it.
                    if (exception.getMessage().contains(TechnadoptApiException.EXCEPTION_TYPE_WRONG_API_URL)) {
                        error.setErrorType(ErrorType.DIALOG);
                        error.setErrorMessage(String.format(TechnadoptApiException.messageForINVALID_URL, "Intajy"));
                    } else if (exception.getMessage().contains("Wrong Username and password")) {
                        error.setErrorType(ErrorType.DIALOG);
                        error.setErrorMessage(TechnadoptApiException.messageForInvalidUser);
                    } else if (exception.getMessage().contains("Deployment not found!!")) {
                        error.setErrorType(ErrorType.DIALOG);
                        error.setErrorMessage(IntajyApiException.messageForInvalidDomain);
                    }
                }
            } else {
                try {
                    IntajyLoginResponseBean intajyLoginResponseBean = (IntajyLoginResponseBean) responseBean;
                    intajyLoginResponseBeanMutableLiveData.setValue(intajyLoginResponseBean);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //LoginWithHigher
    public void loginWithHigher(String baseUrl, String username, String password, MutableLiveData<AddOnsAccessTokenResponseBean> addOnsAccessTokenResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Logs in to Higher. The exception's class is compared exactly, so only a
        // TechnadoptApiException itself, not a subclass, has its error code checked. A generic
        // error, an invalid-credentials code, or its spaced form all map to the invalid-user text;
        // a locked code maps to the locked text. For other exceptions, only a wrong-URL message
        // changes the generic text.
        LoginWithHigherNetworkRequest loginWithEspNetworkRequest = new LoginWithHigherNetworkRequest(248, baseUrl, username, password);
        NetworkManager.getInstance().execute(loginWithEspNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
                // Uses getClass().equals rather than instanceof, so a subclass goes to the message
                // check in the else branch.
                if (exception.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) exception;
                    if (
                            technadoptApiException.getError().contains(TechnadoptApiException.EXCEPTION_TYPE_ERROR)
                                    || technadoptApiException.getError().contains(TechnadoptApiException.EXCEPTION_TYPE_INVALID_CREDENTIALS)
                                    || technadoptApiException.getError().contains(TechnadoptApiException.EXCEPTION_TYPE_INVALID_CREDENTIALS_WITH_SPACE)
                    ) {
                        error.setErrorType(ErrorType.DIALOG);
                        error.setErrorMessage(TechnadoptApiException.messageForInvalidUser);
                    } else if (technadoptApiException.getError().contains(TechnadoptApiException.EXCEPTION_TYPE_LOCKED)) {
                        error.setErrorType(ErrorType.DIALOG);
                        error.setErrorMessage(TechnadoptApiException.messageForLOCKED);
                    }
                } else if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains(TechnadoptApiException.EXCEPTION_TYPE_WRONG_API_URL))) {
                    error.setErrorType(ErrorType.DIALOG);
                    error.setErrorMessage(String.format(TechnadoptApiException.messageForINVALID_URL, "Higher"));
                }
            } else {
                try {
                    AddOnsAccessTokenResponseBean addOnsAccessTokenResponseBean = (AddOnsAccessTokenResponseBean) responseBean;
                    addOnsAccessTokenResponseBeanMutableLiveData.setValue(addOnsAccessTokenResponseBean);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //GetOrganizations
    public void getHigherOrganizations(String baseUrl, String authToken, MutableLiveData<HigherOrganizationData> higherOrganizationDataMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        GetOrganizationsNetworkRequest getOrganizationsNetworkRequest = new GetOrganizationsNetworkRequest(265, baseUrl, authToken);
        NetworkManager.getInstance().execute(getOrganizationsNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    HigherOrganizationData higherOrganizationData = (HigherOrganizationData) responseBean;
                    higherOrganizationDataMutableLiveData.setValue(higherOrganizationData);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //GetOrganizationTeams
    public void getHigherOrganizationTeams(String baseUrl, String authToken, MutableLiveData<HigherTeamsResponseBean> higherTeamsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        GetHigherOrganizationTeamsNetworkRequest getOrganizationTeamsNetworkRequest = new GetHigherOrganizationTeamsNetworkRequest(268, baseUrl, authToken);
        NetworkManager.getInstance().execute(getOrganizationTeamsNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    HigherTeamsResponseBean higherTeamsResponseBean = (HigherTeamsResponseBean) responseBean;
                    higherTeamsResponseBeanMutableLiveData.setValue(higherTeamsResponseBean);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //LoginWithESP
    public void loginWithESP(String baseUrl, String username, String password, String refreshToken, String tokenId, MutableLiveData<AddOnsAccessTokenResponseBean> addOnsAccessTokenResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Logs in to ESP with either credentials or a refresh token and token id set on the
        // request. The error mapping matches Higher's, except that the generic error code is not
        // treated as an invalid user here and keeps the server-failure text.
        LoginWithEspNetworkRequest loginWithEspNetworkRequest = new LoginWithEspNetworkRequest(248, baseUrl, username, password);
        loginWithEspNetworkRequest.setRefreshToken(refreshToken);
        loginWithEspNetworkRequest.setTokenId(tokenId);
        NetworkManager.getInstance().execute(loginWithEspNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
                if (exception.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) exception;
                    // Only the two invalid-credentials forms map to the invalid-user text; the
                    // locked check follows.
                    if (technadoptApiException.getError().contains(TechnadoptApiException.EXCEPTION_TYPE_INVALID_CREDENTIALS) || technadoptApiException.getError().contains(TechnadoptApiException.EXCEPTION_TYPE_INVALID_CREDENTIALS_WITH_SPACE)) {
                        error.setErrorType(ErrorType.DIALOG);
                        error.setErrorMessage(TechnadoptApiException.messageForInvalidUser);
                    } else if (technadoptApiException.getError().contains(TechnadoptApiException.EXCEPTION_TYPE_LOCKED)) {
                        error.setErrorType(ErrorType.DIALOG);
                        error.setErrorMessage(TechnadoptApiException.messageForLOCKED);
                    }
                } else if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains(TechnadoptApiException.EXCEPTION_TYPE_WRONG_API_URL))) {
                    error.setErrorType(ErrorType.DIALOG);
                    error.setErrorMessage(String.format(TechnadoptApiException.messageForINVALID_URL, "ESP"));
                }
            } else {
                try {
                    AddOnsAccessTokenResponseBean addOnsAccessTokenResponseBean = (AddOnsAccessTokenResponseBean) responseBean;
                    addOnsAccessTokenResponseBeanMutableLiveData.setValue(addOnsAccessTokenResponseBean);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //GetEspPersonas
    public void getEspPersonas(String baseUrl, String authToken, MutableLiveData<PersonasResponseBean> getPersonaMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Fetches ESP personas with the given token; the bean goes into the LiveData, a cast
        // failure becomes a TOAST error, and an exception becomes a DIALOG error.
        GetEspPersonas getEspPersonas = new GetEspPersonas(249, baseUrl, authToken);
        NetworkManager.getInstance().execute(getEspPersonas, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    PersonasResponseBean personasResponseBean = (PersonasResponseBean) responseBean;
                    getPersonaMutableLiveData.setValue(personasResponseBean);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //getAllCategories
    public void getAllCategories(String baseUrl, String authToken, MutableLiveData<AllDefinationsResponseBean> allCategoriesResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // URL and token are set through setters after construction, unlike the persona request, so
        // both must be set before execute.
        GetESPAllCategoriesNetworkRequest getEspPersonas = new GetESPAllCategoriesNetworkRequest(158);

        getEspPersonas.setUrl(baseUrl);
        getEspPersonas.setAccessToken(authToken);

        NetworkManager.getInstance().execute(getEspPersonas, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else if (responseBean != null) {
                try {
                    AllDefinationsResponseBean allCategoriesResponseBean = (AllDefinationsResponseBean) responseBean;
                    allCategoriesResponseBeanMutableLiveData.setValue(allCategoriesResponseBean);
                } catch (Exception e) {
                    error = new Error();
                    error.setErrorType(ErrorType.TOAST);
                    error.setErrorMessage(e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //getFormFieldsByDefinitionId
    public void getFormFieldsByDefinitionId(String baseUrl, String authToken, int defId, MutableLiveData<FormFieldsResponseBean> formFieldsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        GetFormFieldsByDefinitionNetworkRequest getFormFieldsByDefNetworkRequest = new GetFormFieldsByDefinitionNetworkRequest(264);

        getFormFieldsByDefNetworkRequest.setUrl(baseUrl);
        getFormFieldsByDefNetworkRequest.setAccessToken(authToken);
        // The definition id chooses which form's fields are fetched; URL and token follow the same
        // setter pattern as getAllCategories.
        getFormFieldsByDefNetworkRequest.setDefinitionId(defId);

        NetworkManager.getInstance().execute(getFormFieldsByDefNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else if (responseBean != null) {
                try {
                    FormFieldsResponseBean responseBeanObject = (FormFieldsResponseBean) responseBean;
                    formFieldsResponseBeanMutableLiveData.setValue(responseBeanObject);
                } catch (Exception e) {
                    error = new Error();
                    error.setErrorType(ErrorType.TOAST);
                    error.setErrorMessage(e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //getEspDefinitions
    public void getEspDefinitions(String baseUrl, String authToken, MutableLiveData<DefinitionsResponseBean> definitionsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Same setter pattern and null-bean handling as getAllCategories, for the definitions
        // list.
        GetDefinitionsNetworkRequest getDefinitionsNetworkRequest = new GetDefinitionsNetworkRequest(274);

        getDefinitionsNetworkRequest.setUrl(baseUrl);
        getDefinitionsNetworkRequest.setAccessToken(authToken);

        NetworkManager.getInstance().execute(getDefinitionsNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else if (responseBean != null) {
                try {
                    DefinitionsResponseBean responseBeanObject = (DefinitionsResponseBean) responseBean;
                    definitionsResponseBeanMutableLiveData.setValue(responseBeanObject);
                } catch (Exception e) {
                    error = new Error();
                    error.setErrorType(ErrorType.TOAST);
                    error.setErrorMessage(e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //getNonHiddenOrganizations
    public ArrayList<OrganizationData> getNonHiddenOrganizations(ArrayList<OrganizationData> organizationDataArrayList) {
        // Keeps organizations whose isHidden() is false, in input order; the input list must be
        // non-null.
        ArrayList<OrganizationData> nonHiddenOrganizations = new ArrayList<>();
        for (OrganizationData mOrg : organizationDataArrayList) {
            if (!mOrg.isHidden()) {
                nonHiddenOrganizations.add(mOrg);
            }
        }
        return nonHiddenOrganizations;
    }

    //LoginWithSimpleStrata
    public void loginWithSimpleStrata(String baseUrl, String username, String password, final MutableLiveData<AddOnsAccessTokenResponseBean> addOnsAccessTokenResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Logs in to Simple Strata. A TechnadoptApiException whose code is in ERROR_CODES gets a
        // specific message: 1041 and 1003 give the invalid-user text, 1040 the locked text, and
        // any other listed code the exception's own message. Unlisted codes keep the
        // server-failure text. Other exceptions change the text only for a wrong-URL message.
        LoginWithSimpleStrataNetworkRequest loginWithSimpleStrataNetworkRequest = new LoginWithSimpleStrataNetworkRequest(248, baseUrl, username, password);
        NetworkManager.getInstance().execute(loginWithSimpleStrataNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
                if (exception.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) exception;
                    // Exact match against the listed codes, so a code not in ERROR_CODES never
                    // reaches the checks below.
                    if (Arrays.asList(TechnadoptApiException.ERROR_CODES).contains(technadoptApiException.getError())) {
                        error.setErrorType(ErrorType.DIALOG);
                        if (technadoptApiException.getError().equals("1041") || technadoptApiException.getError().equals("1003")) {
                            error.setErrorMessage(TechnadoptApiException.messageForInvalidUser);
                        } else if (technadoptApiException.getError().equals("1040")) {
                            error.setErrorMessage(TechnadoptApiException.messageForLOCKED);
                        } else {
                            error.setErrorMessage(technadoptApiException.getMessage());
                        }
                    }
                } else if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains(TechnadoptApiException.EXCEPTION_TYPE_WRONG_API_URL))) {
                    error.setErrorType(ErrorType.DIALOG);
                    error.setErrorMessage(String.format(TechnadoptApiException.messageForINVALID_URL, "Simple Strata"));
                }
            } else {
                try {
                    AddOnsAccessTokenResponseBean addOnsAccessTokenResponseBean = (AddOnsAccessTokenResponseBean) responseBean;
                    addOnsAccessTokenResponseBeanMutableLiveData.setValue(addOnsAccessTokenResponseBean);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //GetSimpleStrataAllOrganizations
    public void getAllOrganization(String baseUrl, String accessToken, String groupId, final MutableLiveData<GetAllOrganizationsResponseBean> getAllOrganizationsResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Fetches all Simple Strata organizations for the group; getNonHiddenOrganizations can
        // then filter the result for display.
        GetSimpleStrataAllOrganizations getOrganizationsNetworkRequest = new GetSimpleStrataAllOrganizations(250, baseUrl, accessToken, groupId);
        NetworkManager.getInstance().execute(getOrganizationsNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    GetAllOrganizationsResponseBean getAllOrganizationsResponseBean = (GetAllOrganizationsResponseBean) responseBean;
                    getAllOrganizationsResponseBeanMutableLiveData.setValue(getAllOrganizationsResponseBean);
                } catch (Exception e) {
                    error = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
        });
    }

    //GetAuthorizedAccessList
    public void getAuthorizedAccessList(String accessToken, String baseUrl, MutableLiveData<AccessListResponseBean> technadoptAccessListResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Fetches the Technadopt access lists for a token. A TechnadoptApiException's own message
        // replaces the generic text. The denial phrase gives an error of type NONE with "Auth
        // Failed.". The callback here is optional.
        GetTechnadopAccessListNetworkRequest getTechnadopAccessListNetworkRequest = new GetTechnadopAccessListNetworkRequest(247, accessToken, baseUrl);
        NetworkManager.getInstance().execute(getTechnadopAccessListNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                // The exact class check means a TechnadoptApiException subclass falls to the
                // denial-phrase branch instead.
                if(exception.getClass().equals(TechnadoptApiException.class)){
                    error.setErrorMessage( ((TechnadoptApiException) exception).getMessage());
                }else if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains("Authorization has been denied for this request"))) {
                    // Type NONE still yields a non-null error, so callers can see the failure
                    // without the error being shown as a dialog or toast.
                    error.setErrorType(ErrorType.NONE);
                    error.setErrorMessage("Auth Failed.");
                }

            } else {
                try {
                    AccessListResponseBean technadopAccessListResponseBean = (AccessListResponseBean) responseBean;
                    technadoptAccessListResponseBeanMutableLiveData.setValue(technadopAccessListResponseBean);
                } catch (Exception e) {
                    error = new Error();
                    error.setErrorType(ErrorType.TOAST);
                    error.setErrorMessage(e.getMessage());
                }
            }
            if (networkResponseCompetitionCallBack != null) {
                networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
            }
        });
    }

    //GetTopicsByAccessList
    public void getTopicsByAccessList(String accessToken, String baseUrl, String accessListIds, String searchTerm, int start, int limit, MutableLiveData<TechnadoptTopicsResponseBean> technadoptTopicsResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        // Fetches active topics for the given comma-separated access-list ids, with a search term
        // and the start and limit values passed to the request. Error handling and the optional
        // callback match getAuthorizedAccessList.
        GetTopicsByAccessListNetworkRequest getTopicsByAccessListNetworkRequest = new GetTopicsByAccessListNetworkRequest(121, searchTerm, start, limit);
        getTopicsByAccessListNetworkRequest.setBaseUrl(baseUrl);
        getTopicsByAccessListNetworkRequest.setAccessToken(accessToken);
        // The request is set to active topics only; this method cannot fetch inactive ones.
        getTopicsByAccessListNetworkRequest.setActiveOnly(true);
        getTopicsByAccessListNetworkRequest.setAccessListIds(accessListIds);
        NetworkManager.getInstance().execute(getTopicsByAccessListNetworkRequest, (mStatusCode, exception, responseBean) -> {
            Error error = null;
            if (exception != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if(exception.getClass().equals(TechnadoptApiException.class)){
                    error.setErrorMessage( ((TechnadoptApiException) exception).getMessage());
                }else if (!CommonObjects.testEmpty(exception.getMessage()) && (exception.getMessage().contains("Authorization has been denied for this request"))) {
                    error.setErrorType(ErrorType.NONE);
                    error.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    TechnadoptTopicsResponseBean technadoptTopicsResponseBean = (TechnadoptTopicsResponseBean) responseBean;
                    technadoptTopicsResponseBeanMutableLiveData.setValue(technadoptTopicsResponseBean);
                } catch (Exception e) {
                    error = new Error();
                    error.setErrorType(ErrorType.TOAST);
                    error.setErrorMessage(e.getMessage());
                }
            }
            if (networkResponseCompetitionCallBack != null) {
                networkResponseCompetitionCallBack.onCompetition(mStatusCode, error, responseBean);
            }
        });
    }
}
