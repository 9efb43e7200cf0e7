/*
 * Filters a members response down to the sub-group ids where the user's status is Admin or Member.
 * It then requests every add-on for the current group and turns that list into stored
 * configuration. Single-instance add-on types keep their first match, while list types keep every
 * match. Each category is written either to AppPreferencesHelper keys or into the
 * RemoteAppSettings held by RemoteConfigManager. The collected sub-group ids are merged into the
 * access lists of the technadopt and ESP add-ons, and the add-ons response handler ends by calling
 * the wrapped callback with an Error it builds itself, or null.
 */
package com.belralor.lormetra.core.managers;

import android.text.TextUtils;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.groups.addons.GetAllAddOnsNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.esp.EspAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.features.main.IStemexeHostImplementer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class AddOnsSetupCallback implements INetworkResponseCompetitionCallBack {

    /**
     * Supplies the preferences helper, resource strings, log tag and
     * smartAuthenticateActivitiesTab, all used while storing add-on settings.
     */
    final GroupsManager groupsManager;
    /**
     * Caller-supplied list that onCompetition appends to in place, so the caller sees the added
     * ids too. Its contents are later passed to getActualSubGroupsAccessListCommaSeparatedIds for
     * the technadopt and ESP add-ons.
     */
    final ArrayList subGroupsIdsInWhichUserIsMember;
    /**
     * Receives the add-ons request's service type and response bean, together with the Error built
     * by the handler rather than the raw network error.
     */
    final INetworkResponseCompetitionCallBack callback;

    AddOnsSetupCallback(GroupsManager groupsManager, ArrayList subGroupsIdsInWhichUserIsMember, INetworkResponseCompetitionCallBack callback) {
        this.groupsManager = groupsManager;
        this.subGroupsIdsInWhichUserIsMember = subGroupsIdsInWhichUserIsMember;
        this.callback = callback;
    }

    @Override
    public void onCompetition(int serviceType, Error error, BaseNetworkResponseBean responseBean) {
        // A failed cast or any exception while reading members is caught and dropped. Ids added
        // before the failure are kept, and the add-ons request below still runs.
        try {
            MembersBean membersBean = (MembersBean) responseBean;
            if (membersBean != null && membersBean.memberList != null) {
                for (Member member : membersBean.memberList) {
                    // Status matching is exact and case-sensitive, and any other status value
                    // leaves that member's id out.
                    if (member.GroupMembershipStatus.equals("Admin") || member.GroupMembershipStatus.equals("Member")){
                        subGroupsIdsInWhichUserIsMember.add(member.Idenedi);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The group id is read from RemoteConfigManager's group settings when this callback fires,
        // so those settings need to be loaded by then.
        GetAllAddOnsNetworkRequest getAllAddOnsNetworkRequest = new GetAllAddOnsNetworkRequest(118, RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());

        NetworkManager.getInstance().execute(getAllAddOnsNetworkRequest, (serviceType1, error1, responseBean1) -> {
            Error error2 = null;
            // A transport error becomes a DIALOG error carrying the localized server-failure text.
            // The original error's message is only inspected here and is never passed on.
            if (error1 != null) {
                error2 = new Error();
                error2.setErrorType(ErrorType.DIALOG);
                String errorMessage = groupsManager.commonActions.getResourceString(R.string.error_message_failure_server);
                if (!CommonObjects.testEmpty(error1.getMessage())) {
                    // This is a plain substring check: a message containing the denial phrase
                    // anywhere is shown as Authorization failed, and every other message falls
                    // back to the server-failure text.
                    if (error1.getMessage().contains("Authorization has been denied for this request")) {
                        errorMessage = "Authorization failed";
                    }
                }
                error2.setErrorMessage(errorMessage);
            } else if (responseBean1 != null) {
                try {
                    AddonsResponseBean addonsResponseBean = (AddonsResponseBean) responseBean1;
                    // A null or empty add-on list takes the else branch at the end, which
                    // overwrites stored add-on data with empty values.
                    if (addonsResponseBean.getAllAddonsList() != null && addonsResponseBean.getAllAddonsList().size() > 0) {
                        AddonModel technaDoptAddOn = null;
                        AddonModel espAddOn = null;
                        AddonModel groupAppAppearanceAddOn = null;
                        AddonModel groupLanguagesAddOn = null;
                        AddonModel groupTabsOrderAddOn = null;
                        AddonModel groupIntajyAddOn = null;
                        ArrayList<AddonModel> higherList = new ArrayList<>();
                        ArrayList<AddonModel> customTabsList = new ArrayList<>();
                        ArrayList<AddonModel> chatBotList = new ArrayList<>();
                        AddonModel groupPowerBiPublicPropertiesAddOns = null, groupEnqToProAddOn = null, groupOppToProAddOn = null, groupSimpleStrataPublicPropertiesAddOns = null, groupGoogleAnalyticsAddOns = null;
                        // The provider setup gets the complete, unfiltered list before the loop
                        // picks out individual types.
                        IStemexeHostImplementer.Companion.getIStemexeHost(groupsManager.preferencesHelper).configStemexeProviders(addonsResponseBean.getAllAddonsList());
                        // Each model is compared against every type constant with case-insensitive
                        // equality. For single-instance types only the first match in response
                        // order is kept, so with two tab-order add-ons the second is ignored. For
                        // custom tabs, higher and chat bot, every match is appended in response
                        // order.
                        for (AddonModel model : addonsResponseBean.getAllAddonsList()) {
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                                if (technaDoptAddOn == null) {
                                    technaDoptAddOn = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_ESP)) {
                                if (espAddOn == null) {
                                    espAddOn = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_CUSTOM_TAB)) {
                                customTabsList.add(model);
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
                                higherList.add(model);
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)) {
                                if (groupSimpleStrataPublicPropertiesAddOns == null) {
                                    groupSimpleStrataPublicPropertiesAddOns = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                                chatBotList.add(model);
                            }

                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                                if (groupPowerBiPublicPropertiesAddOns == null) {
                                    groupPowerBiPublicPropertiesAddOns = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                                if (groupGoogleAnalyticsAddOns == null) {
                                    groupGoogleAnalyticsAddOns = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_APP_APPEARANCE)) {
                                if (groupAppAppearanceAddOn == null) {
                                    groupAppAppearanceAddOn = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_GROUP_LANGUAGES)) {
                                if (groupLanguagesAddOn == null) {
                                    groupLanguagesAddOn = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_TAB_ORDER)) {
                                if (groupTabsOrderAddOn == null) {
                                    groupTabsOrderAddOn = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_INTAJY)) {
                                if (groupIntajyAddOn == null) {
                                    groupIntajyAddOn = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_ENG_PRO)) {
                                if (groupEnqToProAddOn == null) {
                                    groupEnqToProAddOn = model;
                                }
                            }
                            if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_OPPORTUNITY_PRO)) {
                                if (groupOppToProAddOn == null) {
                                    groupOppToProAddOn = model;
                                }
                            }
                        }

                        // Written unconditionally, so an empty list replaces any custom tabs
                        // stored by an earlier fetch.
                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_CUSTOM_TABS(), customTabsList);

                        // Each of the next several add-ons has three possible outcomes. If it is
                        // present with its required property key, it is saved. If it is absent, an
                        // empty AddonModel overwrites the stored one. If it is present without the
                        // key, or with null properties, nothing is written and the earlier stored
                        // value stays. Here the required key is KEY_JSON_DATA.
                        if (groupTabsOrderAddOn != null) {
                            if (groupTabsOrderAddOn.getPublicProperties() != null) {
                                if (groupTabsOrderAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_JSON_DATA)) {
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_TAB_ORDER(), groupTabsOrderAddOn);
                                }
                            }
                        } else {
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_TAB_ORDER(), new AddonModel());
                        }
                        // The two ...ToPro add-ons follow the same rule, each requiring KEY_DOMAIN
                        // in its public properties.
                        if (groupEnqToProAddOn != null) {
                            if (groupEnqToProAddOn.getPublicProperties() != null) {
                                if (groupEnqToProAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_DOMAIN)) {
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_END_PRO(), groupEnqToProAddOn);
                                }
                            }
                        } else {
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_END_PRO(), new AddonModel());
                        }
                        if (groupOppToProAddOn != null) {
                            if (groupOppToProAddOn.getPublicProperties() != null) {
                                if (groupOppToProAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_DOMAIN)) {
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_OPPORTUNITY_PRO(), groupOppToProAddOn);
                                }
                            }
                        } else {
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_OPPORTUNITY_PRO(), new AddonModel());
                        }

                        // Same three-way rule, keyed on KEY_CLIENT_ID.
                        if (groupIntajyAddOn != null) {
                            if (groupIntajyAddOn.getPublicProperties() != null) {
                                if (groupIntajyAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_CLIENT_ID)) {
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_INTAJY(), groupIntajyAddOn);
                                }
                            }
                        } else {
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_INTAJY(), new AddonModel());
                        }

                        // Same rule, keyed on KEY_ORGANIZATION_ID; the languages add-on below uses
                        // KEY_JSON_DATA.
                        if (groupAppAppearanceAddOn != null) {
                            if (groupAppAppearanceAddOn.getPublicProperties() != null) {
                                if (groupAppAppearanceAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_APP_APPEARANCE(), groupAppAppearanceAddOn);
                                }
                            }
                        } else {
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_APP_APPEARANCE(), new AddonModel());
                        }
                        if (groupLanguagesAddOn != null) {
                            if (groupLanguagesAddOn.getPublicProperties() != null) {
                                if (groupLanguagesAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_JSON_DATA)) {
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), groupLanguagesAddOn);
                                }
                            }
                        } else {
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), new AddonModel());
                        }
                        // Like custom tabs, always written, so an empty list clears older entries.
                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_HIGHER(), higherList);

                        //=======POWER BI
                        if (groupPowerBiPublicPropertiesAddOns != null) {
                            // Unlike the add-ons above, this one is gated on a non-empty access
                            // token from the model itself rather than on a property key. It still
                            // needs non-null public properties, and failing either check leaves
                            // the PREF_KEY_ADDON_POWER_BI value untouched.
                            if (groupPowerBiPublicPropertiesAddOns.getPublicProperties() != null) {
                                if (!CommonObjects.testEmpty(groupPowerBiPublicPropertiesAddOns.getAccessToken())) {
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), groupPowerBiPublicPropertiesAddOns);
                                }
                            }
                        } else
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), new AddonModel());

                        //=======GOOGLE ANALYTICS
                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GOOGLE_ANALYTICS(), groupGoogleAnalyticsAddOns != null ? groupGoogleAnalyticsAddOns : new AddonModel());

                        //======================================================================TECHNADOPT TAB
                        if (technaDoptAddOn != null) {
                            // Built whenever a technadopt add-on exists, even without public
                            // properties; in that case only the access token and domain get set.
                            TechnadoptAccessTokenBean technadoptAccessTokenBean = new TechnadoptAccessTokenBean();
                            // The token comes from ProductsManager, not from the add-on, and is
                            // stored without any emptiness check.
                            technadoptAccessTokenBean.setAccessToken(ProductsManager.getInstance().getAccessToken());
                            technadoptAccessTokenBean.setDomain(technaDoptAddOn.getBaseUrl());

                            RemoteAppSettings appSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
                            String technaDoptAccessIds = "";
                            Set<String> technaDoptAccessList = new HashSet<>();
                            if (technaDoptAddOn.getPublicProperties() != null) {
                                // apiBaseUrl comes from the "domain" property, while domain (set
                                // above) comes from the add-on's base URL, so the bean carries
                                // both values.
                                technadoptAccessTokenBean.setApiBaseUrl(technaDoptAddOn.getPublicProperties().get("domain"));
                                if (technaDoptAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                                    if (!CommonObjects.testEmpty(technaDoptAddOn.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID)))
                                        technaDoptAccessList.addAll(Arrays.asList(technaDoptAddOn.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID).split(",")));
                                }
                                if (technaDoptAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_SUB_GROUP_ACCESS_LIST)) {
                                    // Called with the ids collected in onCompetition. Its
                                    // comma-separated result is split and merged into the same set
                                    // as the organization ids.
                                    String subGroupAccessListIds = technaDoptAddOn.getActualSubGroupsAccessListCommaSeparatedIds(subGroupsIdsInWhichUserIsMember);
                                    if (!CommonObjects.testEmpty(subGroupAccessListIds)) {
                                        technaDoptAccessList.addAll(Arrays.asList(subGroupAccessListIds.split(",")));
                                    }
                                }
                            }
                            // The set removes duplicates: organization ids "7,9" plus a sub-group
                            // result of "9,12" give three ids, joined with commas in HashSet
                            // iteration order. With no ids at all, the access list stays the empty
                            // string.
                            if (technaDoptAccessList.size() > 0)
                                technaDoptAccessIds = TextUtils.join(",", technaDoptAccessList);


                            // appSettings is the object returned by getRemoteAppSettings; it is
                            // changed here and then handed back through setRemoteAppSettings.
                            appSettings.getTechnadoptSettings().setAccessListIds(technaDoptAccessIds);
                            appSettings.getTechnadoptSettings().setDomain(technadoptAccessTokenBean.getDomain());
                            appSettings.getTechnadoptSettings().setTechnadoptAddOn(technaDoptAddOn);
                            RemoteConfigManager.getInstance().setRemoteAppSettings(appSettings);
                            AppLogger.INSTANCE.e("TechnaDoptToken", technadoptAccessTokenBean.getDomain());
                            // Saved under a literal key rather than an AppPreferencesHelper
                            // constant. The no-add-on branch and the empty-list branch use the
                            // same literal, so all three must stay in step.
                            groupsManager.preferencesHelper.saveObject("PREF_TECHNADOPT_TOKEN_OBJECT", technadoptAccessTokenBean);
                        } else {
                            // Without a technadopt add-on, the token object is replaced by an
                            // empty bean.
                            groupsManager.preferencesHelper.saveObject("PREF_TECHNADOPT_TOKEN_OBJECT", new TechnadoptAccessTokenBean());
                            //remove the stored value if add-on is nulled.
                            groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME(), "");
                        }

                        //===================================================================================================ESP ADD-ONS
                        if (espAddOn != null) {
                            // Unlike technadopt, nothing is saved here when the ESP add-on has
                            // null public properties, so settings and preferences keep their
                            // previous values.
                            RemoteAppSettings appSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();

                            if (espAddOn.getPublicProperties() != null) {
                                String espAPIDomain = "";
                                String orgId = "";
                                // Read before the new id is stored further down, so it still holds
                                // the value from the previous fetch for change detection.
                                String prevOrgId = groupsManager.preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ADD_ON_ORGANIZATION_ID());
                                espAPIDomain = espAddOn.getPublicProperties().get("baseURL");
                                // A trailing slash is appended to the baseURL property to form the
                                // ESP domain.
                                espAPIDomain = espAPIDomain + "/";
                                Set<String> allOrgIdsList = new HashSet<>();
                                if (espAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                                    if (!CommonObjects.testEmpty(espAddOn.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID)))
                                        allOrgIdsList.addAll(Arrays.asList(espAddOn.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID).split(",")));
                                }
                                if (espAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_SUB_GROUP_ACCESS_LIST)) {

                                    // Same merge as for technadopt: organization ids and the
                                    // sub-group result go into one set, so duplicates collapse.
                                    String subGroupAccessListIds = espAddOn.getActualSubGroupsAccessListCommaSeparatedIds(subGroupsIdsInWhichUserIsMember);
                                    if (!CommonObjects.testEmpty(subGroupAccessListIds)) {
                                        allOrgIdsList.addAll(Arrays.asList(subGroupAccessListIds.split(",")));
                                    }
                                }
                                if (allOrgIdsList.size() > 0)
                                    orgId = TextUtils.join(",", allOrgIdsList);
                                // An empty previous id or any difference in the string resets the
                                // stored ESP token bean. For example, a previous "7" and a new
                                // "7,12" reset it, while "7" both times keeps it.
                                if (CommonObjects.testEmpty(prevOrgId) || !prevOrgId.equals(orgId)) {
                                    AppLogger.INSTANCE.e(groupsManager.TAG, "ESP Organization Changed");
                                    groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ACCESS_TOKEN_BEAN(), new EspAccessTokenResponseBean());
                                }
                                appSettings.getEspSettings().setDomain(espAPIDomain);
                                appSettings.getEspSettings().setOrganizationId(orgId);
                                // Stores the id just set on the settings; it becomes prevOrgId on
                                // the next fetch.
                                groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ADD_ON_ORGANIZATION_ID(), appSettings.getEspSettings().getOrganizationId());
                                RemoteConfigManager.getInstance().setRemoteAppSettings(appSettings);
                                AppLogger.INSTANCE.e("ESP PublicProperties", espAddOn.getPublicProperties().toString());
                                groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_ESP(), espAddOn);
                            }
                        } else {
                            // Without an ESP add-on, the token bean, the stored organization id
                            // and the add-on itself are all reset. A later ESP add-on then starts
                            // from an empty previous id and counts as an organization change.
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ACCESS_TOKEN_BEAN(), new EspAccessTokenResponseBean());
                            groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ADD_ON_ORGANIZATION_ID(), "");
                            groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_ESP(), new AddonModel());
                        }

                        //========================================================ADD-ON SIMPLE-STRATA

                        if (groupSimpleStrataPublicPropertiesAddOns != null) {
                            RemoteAppSettings appSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
                            if (groupSimpleStrataPublicPropertiesAddOns.getPublicProperties() != null) {
                                String simpleStrataAPIDomain = "";
                                String orgId = "";
                                String simpleStrataPrevOrgId = groupsManager.preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ADD_ON_ORGANIZATION_ID());
                                simpleStrataAPIDomain = groupSimpleStrataPublicPropertiesAddOns.getPublicProperties().get("baseURL");
                                simpleStrataAPIDomain = simpleStrataAPIDomain + "/";
                                // Taken as a single raw property value, without the splitting and
                                // sub-group merging done for ESP.
                                orgId = groupSimpleStrataPublicPropertiesAddOns.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);

                                // Same change test as for ESP, but the reset blanks a string
                                // preference instead of saving an empty bean.
                                if (CommonObjects.testEmpty(simpleStrataPrevOrgId) || !simpleStrataPrevOrgId.equals(orgId)) {
                                    AppLogger.INSTANCE.e(groupsManager.TAG, "SIMPLE STRATA Organization Changed");
                                    groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ACCESS_TOKEN_BEAN(), "");
                                }
                                appSettings.getSimpleStrataSettings().setDomain(simpleStrataAPIDomain);
                                appSettings.getSimpleStrataSettings().setOrganizationId(orgId);
                                appSettings.getSimpleStrataSettings().setSimpleStrataAddOn(groupSimpleStrataPublicPropertiesAddOns);

                                groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ADD_ON_ORGANIZATION_ID(), appSettings.getSimpleStrataSettings().getOrganizationId());
                                RemoteConfigManager.getInstance().setRemoteAppSettings(appSettings);

                                // Runs only after the new SimpleStrata settings have been handed
                                // back to RemoteConfigManager and the organization id has been
                                // persisted.
                                groupsManager.smartAuthenticateActivitiesTab();
                                AppLogger.INSTANCE.e("SIMPLE STRATA PublicProperties", groupSimpleStrataPublicPropertiesAddOns.getPublicProperties().toString());
                            }
                        } else {
                            // Clearing both values means a later SimpleStrata add-on starts from
                            // an empty previous id.
                            groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ACCESS_TOKEN_BEAN(), "");
                            groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ADD_ON_ORGANIZATION_ID(), "");
                        }


                        //======================================CHAT-BOT===================================================

                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), chatBotList);


                    } else {
                        // Resets a subset of the keys written above to empty values; any key not
                        // reset here keeps what an earlier fetch stored.
                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_CUSTOM_TABS(), new ArrayList<AddonModel>());
                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_HIGHER(), new ArrayList<AddonModel>());

                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), new AddonModel());
                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GOOGLE_ANALYTICS(), new AddonModel());

                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ACCESS_TOKEN_BEAN(), new EspAccessTokenResponseBean());
                        groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ADD_ON_ORGANIZATION_ID(), "");

                        groupsManager.preferencesHelper.saveObject("PREF_TECHNADOPT_TOKEN_OBJECT", new TechnadoptAccessTokenBean());

                        groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ACCESS_TOKEN_BEAN(), "");
                        groupsManager.preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ADD_ON_ORGANIZATION_ID(), "");

                        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), new ArrayList<AddonModel>());
                    }
                } catch (Exception e) {
                    // Any exception during processing becomes a TOAST error with the exception's
                    // message. Preferences written before the failure are not rolled back.
                    error2 = new Error();
                    error2.setErrorType(ErrorType.TOAST);
                    error2.setErrorMessage(e.getMessage());
                }
            }
            // Forwards the add-ons request's own serviceType and response, not the members
            // response this callback was invoked with.
            callback.onCompetition(serviceType1, error2, responseBean1);
        });
    }
}
