/*
 * Holds app settings delivered as a network response, grouped into nested setting objects that are
 * each read through a getter on the outer object. Gson annotations map the JSON keys appMenu and
 * apiSettings to the menu titles field and the api settings field. Getters for five groups create
 * and keep an empty group on the first call when none was set, so their callers get an object and
 * can write through its setters. The menu titles, api settings and ExSettings getters return null
 * when the group is absent. Several inner getters also fill a missing value with a default and
 * keep it for later calls.
 */
package com.belralor.lormetra.core.ion.responsebeans.remotesetting;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.google.gson.annotations.SerializedName;

public class RemoteAppSettings extends BaseNetworkResponseBean {

    private TechnadoptSettings technadoptSettings;
    private GroupSettings groupSettings;

    /**
     * Filled from the JSON key appMenu. getAppMenuTitles returns it with no default, so it can be
     * null.
     */
    @SerializedName("appMenu")
    private AppMenuTitles appMenuTitles;

    /**
     * Filled from the JSON key apiSettings and, like appMenuTitles, returned without a default.
     */
    @SerializedName("apiSettings")
    private IdendiApiSettings idendiApiSettings;

    private ESPSettings espSettings;

    private SimpleStrataSettings simpleStrataSettings;

    private AppVersion appVersion;

    private ExSettings eXSettings;

    public IdendiApiSettings getIdendiApiSettings() {
        return idendiApiSettings;
    }

    /**
     * On the first call with no value set, creates an empty TechnadoptSettings and stores it.
     * Every later call returns that same object, so values written through its setters stay in
     * this RemoteAppSettings.
     */
    public TechnadoptSettings getTechnadoptSettings() {
        if (technadoptSettings == null) {
            technadoptSettings = new TechnadoptSettings();
        }
        return technadoptSettings;
    }

    /**
     * Uses the same lazy default as getTechnadoptSettings. A newly created GroupSettings starts
     * with both ids as empty strings and showSocialScore false.
     */
    public GroupSettings getGroupSettings() {
        if (groupSettings == null) {
            groupSettings = new GroupSettings();
        }
        return groupSettings;

    }

    public AppMenuTitles getAppMenuTitles() {
        return appMenuTitles;
    }

    /**
     * Lazily creates and keeps an AppVersion whose three string fields start null.
     */
    public AppVersion getAppVersion() {
        if (appVersion == null) {
            appVersion = new AppVersion();
        }
        return appVersion;
    }

    /**
     * Uses the same create-and-keep default as the other settings getters, so a new ESPSettings
     * starts with its int ids at 0.
     */
    public ESPSettings getEspSettings() {
        if (espSettings == null) {
            espSettings = new ESPSettings();
        }
        return espSettings;
    }

    /**
     * Creates and keeps an empty SimpleStrataSettings when none is set, like the getters above.
     */
    public SimpleStrataSettings getSimpleStrataSettings() {
        if (simpleStrataSettings == null)
            simpleStrataSettings = new SimpleStrataSettings();
        return simpleStrataSettings;
    }

    /**
     * Returns the stored ExSettings with no default, so callers must handle null.
     */
    public ExSettings geteXSettings() {
        return eXSettings;
    }

    /**
     * Groups an AddonModel with several string values. As a non-static inner class, each instance
     * belongs to one RemoteAppSettings object.
     */
    public class TechnadoptSettings {
        private com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel technadoptAddOn;
        private String domain;
        private String password;
        private String accessListIds;
        private String userId;
        private String refreshToken;

        public String getPassword() {
            return password;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * When CommonObjects.testEmpty reports the value empty, it is replaced by "" and that
         * empty string is kept, so later calls return the stored value.
         */
        public String getAccessListIds() {
            if (CommonObjects.testEmpty(accessListIds)) {
                accessListIds = "";
            }
            return accessListIds;
        }

        public void setAccessListIds(String listID) {
            this.accessListIds = listID;
        }

        public AddonModel getTechnadoptAddOn() {
            return technadoptAddOn;
        }

        public void setTechnadoptAddOn(AddonModel technadoptAddOn) {
            this.technadoptAddOn = technadoptAddOn;
        }
    }

    /**
     * Ids start as empty strings rather than null, so a group created by getGroupSettings returns
     * "" from both id getters until values are set.
     */
    public class GroupSettings {
        private String idenedi = "";
        private String supportUserIdenedi = "";

        private boolean showSocialScore;

        public String getIdenedi() {
            return idenedi;
        }

        public void setIdenedi(String idenedi) {
            this.idenedi = idenedi;
        }

        public String getSupportUserIdenedi() {
            return supportUserIdenedi;
        }

        public boolean isShowSocialScore() {
            return showSocialScore;
        }

        public void setShowSocialScore(boolean showSocialScore) {
            this.showSocialScore = showSocialScore;
        }
    }

    /**
     * Holds menu title strings. Several getters return a field under a different name:
     * getPowerBiMenuName returns reports, getVacanciesMenuName returns recruitment, and
     * getBusinessCard and getBusinessCardMenuName both return businessCard.
     */
    public class AppMenuTitles {
        private String businessCard;
        private String news;
        private String blog;
        private String requests;
        private String records;
        private String events;
        private String activities;
        private String profile;
        private String socialCard;
        private String chat;
        private String boards;
        private String engPro;
        private String opportunityPro;
        private String language;
        private String products;
        private String members;
        private String recruitment;
        private String intajy;
        private String reports;

        public String getBlogMenuName() {
            return blog;
        }

        public String getBusinessCard() {
            return businessCard;
        }

        public void setBusinessCard(String businessCard) {
            this.businessCard = businessCard;
        }

        public String getNewsMenuName() {
            return news;
        }

        public String getProductsMenuName() {
            return products;
        }

        public void setProductsMenuName(String products) {
            this.products = products;
        }

        public String getRequestsMenuName() {
            return requests;
        }

        public String getRecordsMenuName() {
            return records;
        }

        public String getEventsMenuName() {
            return events;
        }

        public String getProfileMenuName() {
            return profile;
        }

        public String getActivitiesMenuName() {
            return activities;
        }

        public String getSocialCardMenuName() {
            return socialCard;
        }

        public String getBoardsMenuName() {
            return boards;
        }

        public String getEngProMenuName() {
            return engPro;
        }

        public String getOpportunityProMenuName() {
            return opportunityPro;
        }

        public String getLanguageMenuName() {
            return language;
        }

        public String getMembersMenuName() {
            return members;
        }

        public String getBusinessCardMenuName() {
            return businessCard;
        }

        public String getPowerBiMenuName() {
            return reports;
        }

        public String getVacanciesMenuName() {
            return recruitment;
        }

        public String getChatMenuName() {
            return chat;
        }

        public String getIntajyMenuName() {
            return intajy;
        }

    }

    public class AppVersion {
        private String version;
        private String shouldUpdate;
        private String minVersion;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getShouldUpdate() {
            return shouldUpdate;
        }

        public void setShouldUpdate(String shouldUpdate) {
            this.shouldUpdate = shouldUpdate;
        }

        /**
         * True only when testEmpty reports shouldUpdate non-empty and the text is exactly "1". For
         * example, "1" gives true, while "0", "true" or " 1" give false. The empty test runs
         * first, so equals is not reached for a value that testEmpty treats as empty.
         */
        public boolean isForceUpdate() {
            return !CommonObjects.testEmpty(shouldUpdate)?shouldUpdate.equals("1"):false;
        }

        /**
         * Replaces a value that testEmpty reports empty with "0" and keeps it, so a missing
         * minimum version reads as "0" on this call and on every later one.
         */
        public String getMinVersion() {
            if (CommonObjects.testEmpty(minVersion)) {
                minVersion = "0";
            }
            return minVersion;
        }
    }

    /**
     * Gson annotations map snake_case JSON keys to these fields, and the key defination_id fills
     * askAnExpertDefinitionId. The int fields stay 0 when their keys are absent.
     */
    public class ESPSettings {
        @SerializedName("grant_type")
        private String grantType;

        @SerializedName("client_id")
        private String clientId;

        @SerializedName("quote_defination_id")
        private int quoteDefinitionId;

        @SerializedName("quote_product_field_id")
        private int quoteProductFieldId;

        @SerializedName("defination_id")
        private int askAnExpertDefinitionId;

        private String domain;

        @SerializedName("organization_id")
        private String organizationId;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getGrantType() {
            return grantType;
        }

        /**
         * A client id that testEmpty reports empty is replaced by a fixed constant string, which
         * is kept for later calls.
         */
        public String getClientId() {
            if (CommonObjects.testEmpty(clientId)) {
                clientId = "YOUR_ESP_CLIENT_ID";
            }
            return clientId;
        }

        /**
         * An organization id that testEmpty reports empty becomes "" and is kept, as in
         * TechnadoptSettings.getAccessListIds.
         */
        public String getOrganizationId() {
            if (CommonObjects.testEmpty(organizationId)) {
                organizationId = "";
            }
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public int getAskAnExpertDefinitionId() {
            return askAnExpertDefinitionId;
        }

        public int getQuoteDefinitionId() {
            return quoteDefinitionId;
        }

        public int getQuoteProductFieldId() {
            return quoteProductFieldId;
        }
    }

    /**
     * Groups an AddonModel with domain and organization values. getSimpleStrataAddOn and
     * setSimpleStrataAddOn read and write the simpleStrataOn field.
     */
    public class SimpleStrataSettings {
        private com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel simpleStrataOn;
        private String domain;
        private String clientId;
        private String organizationId;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getClientId() {
            clientId = "YOUR_SIMPLE_STRATA_CLIENT_ID";
            return clientId;
        }


        public String getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public AddonModel getSimpleStrataAddOn() {
            return simpleStrataOn;
        }

        public void setSimpleStrataAddOn(AddonModel simpleStrataOn) {
            this.simpleStrataOn = simpleStrataOn;
        }
    }

    /**
     * Holds flags, ids and keys. Only agentURL and allowAnyEmail have setters, and the two ebuild
     * ids are ints that stay 0 until set, while the string fields stay null.
     */
    public class ExSettings {
        private boolean allowAnyEmail;
        private boolean showBoardsTab;
        private String agentURL;

        private int ebuildRequestQuoteDefinitionId;
        private int ebuildRequestQuoteFieldId;

        private String youtubeDataApiKey;
        private String vimeoPublicToken;

        private String higherClientId;

        public int getEbuildRequestQuoteDefinitionId() {
            return ebuildRequestQuoteDefinitionId;
        }

        public int getEbuildRequestQuoteFieldId() {
            return ebuildRequestQuoteFieldId;
        }

        public String getAgentURL() {
            return agentURL;
        }

        public void setAgentURL(String agentURL) {
            this.agentURL = agentURL;
        }

        public boolean isAllowAnyEmail() {
            return allowAnyEmail;
        }

        public boolean isShowBoardsTab() {
            return showBoardsTab;
        }

        public String getYoutubeDataApiKey() {
            return youtubeDataApiKey;
        }

        public String getVimeoPublicToken() {
            return vimeoPublicToken;
        }

        public void setAllowAnyEmail(boolean allowAnyEmail) {
            this.allowAnyEmail = allowAnyEmail;
        }

        public String getHigherClientId() {
            return higherClientId;
        }
    }

    /**
     * Holds base URL strings, each read through its own getter with no default, so any of them can
     * be null.
     */
    public class IdendiApiSettings {

        private String baseWebSiteURLString;
        private String baseURLString;
        private String baseProviderURLString;
        private String baseSearchURLString;
        private String baseLormetraWebSiteURLString;

        public String getBaseURLString() {
            return baseURLString;
        }

        public String getBaseProviderURLString() {
            return baseProviderURLString;
        }

        public String getBaseSearchURLString() {
            return baseSearchURLString;
        }

        public String getBaseWebSiteURLString() {
            return baseWebSiteURLString;
        }

        public String getBaseLormetraWebSiteURLString() {
            return baseLormetraWebSiteURLString;
        }
    }
}
