/*
 * Holds the values of one add-on as the app collects them, for AddUpdatedAddOnNetworkRequest to
 * turn into a request body. Most members are plain getters and setters. A few getters change state
 * on read: the organization name and the claim file id turn empty into "", the claim data is
 * created on first read, and the group id is refreshed from GroupsManager every time. The icon,
 * subtype and claim id start at -1 and the landing-page flag at "0"; the request uses these
 * defaults to decide which keys to send.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddOnJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostAddOnData {

    private String name;
    private String groupIdenedi;
    private String baseUrl;
    private String accessToken;
    private String refreshToken;
    private String domain;
    private String organizationId;
    private String productId;
    private String productName;
    /**
     * The request puts this value without any emptiness check.
     */
    private String viewOn;
    /**
     * -1 means unset. The request sends icon and subtype only when they are above -1, so 0 is a
     * real value.
     */
    private int icon = -1;
    private int subtype = -1;
    private ArrayList<PowerBiBoardsData> powerBiData;
    /**
     * The request serializes this to a JSON string whenever it is non-null, even when the list is
     * empty.
     */
    private List<HashMap<String, String>> visibleBy;
    private String organizationName;
    private String espTokenId;
    private String iFrameURL;
    private String weblink;
    private String homeTopicId;
    private String requestType;
    private String directURLNavigationMenu;
    private String clientId;
    private String clientSecret;
    private String languages;
    private String logoUrl;
    private String footerTitle;
    private String footerDescription;
    private String userId;
    private String invitationText;
    private AddOnJsonData addOnJsonData;
    /**
     * Starts as "0" rather than null, unlike the other strings.
     */
    private String isLandingPageTab = "0";
    private String MeasurementId;

    /**
     * This getter and its setter use the singular language field declared below. The request sends
     * that value, not languages, under KEY_LANGUAGE.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    private String language;

    /**
     * Sets the five connection values from the arguments. Every other field stays null, apart from
     * the -1 and "0" defaults above.
     */
    public PostAddOnData(String baseUrl, String accessToken, String refreshToken, String domain, String userName, String organizationId) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.domain = domain;
        this.organizationId = organizationId;
    }


    public AddOnJsonData getAddOnJsonData() {
        return addOnJsonData;
    }

    public void setAddOnJsonData(AddOnJsonData addOnJsonData) {
        this.addOnJsonData = addOnJsonData;
    }

    public String getDirectURLNavigationMenu() {
        return directURLNavigationMenu;
    }

    public void setDirectURLNavigationMenu(String directURLNavigationMenu) {
        this.directURLNavigationMenu = directURLNavigationMenu;
    }

    /**
     * Claim details that the request sends only when the id is not -1 and the name, url and file
     * id are all present.
     */
    public static class ClaimOwnershipData {
        /**
         * -1 marks an unset id, and the no-argument constructor keeps it.
         */
        private int id = -1;
        private String name;
        private String url;
        private String filedId;

        public ClaimOwnershipData() {
        }

        public ClaimOwnershipData(int id, String name, String url, String filedId) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.filedId = filedId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setFiledId(String filedId) {
            this.filedId = filedId;
        }

        /**
         * Normalises an empty file id to "" and stores it, so this never returns null.
         */
        public String getFiledId() {

            if (CommonObjects.testEmpty(filedId))
                filedId = "";

            return filedId;
        }
    }

    private ClaimOwnershipData claimOwnershipData;

    /**
     * Creates and keeps a default instance on first read, so callers never get null. That default
     * has id -1, so the request does not send it.
     */
    public ClaimOwnershipData getClaimOwnershipData() {

        if (claimOwnershipData == null)
            claimOwnershipData = (new PostAddOnData.ClaimOwnershipData());
        return claimOwnershipData;
    }

    public void setClaimOwnershipData(ClaimOwnershipData claimOwnershipData) {
        this.claimOwnershipData = claimOwnershipData;
    }

    public String getIsLandingPageTab() {
        return isLandingPageTab;
    }

    public void setIsLandingPageTab(String isLandingPageTab) {
        this.isLandingPageTab = isLandingPageTab;
    }

    public String getInvitationText() {
        return invitationText;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    /**
     * The request sends this only when it is non-null and non-empty, as a JSON string.
     */
    private List<HashMap<String, String>> subgroupsAccessList;

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getiFrameURL() {
        return iFrameURL;
    }

    public void setiFrameURL(String iFrameURL) {
        this.iFrameURL = iFrameURL;
    }

    public String getWeblink() {
        return weblink;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getEspTokenId() {
        return espTokenId;
    }

    public void setEspTokenId(String espTokenId) {
        this.espTokenId = espTokenId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returned and stored by reference, so changes the caller makes to the list show in the next
     * body built.
     */
    public ArrayList<PowerBiBoardsData> getPowerBiData() {
        return powerBiData;
    }

    public void setPowerBiData(ArrayList<PowerBiBoardsData> powerBiData) {
        this.powerBiData = powerBiData;
    }

    /**
     * Starts the five connection values as empty strings instead of null, whereas the other
     * constructor takes them from its arguments.
     */
    public PostAddOnData() {
        baseUrl = "";
        accessToken = "";
        refreshToken = "";
        domain = "";
        organizationId = "";
    }

    private String title;

    public List<HashMap<String, String>> getSubgroupsAccessList() {
        return subgroupsAccessList;
    }

    public void setSubgroupsAccessList(List<HashMap<String, String>> subgroupsAccessList) {
        this.subgroupsAccessList = subgroupsAccessList;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getHomeTopicId() {
        return homeTopicId;
    }

    public void setHomeTopicId(String homeTopicId) {
        this.homeTopicId = homeTopicId;
    }

    /**
     * A value set here lasts only until the next getGroupIdenedi call, which replaces it.
     */
    public void setGroupIdenedi(String groupId) {
        this.groupIdenedi = groupId;
    }

    public String getMeasurementId() {
        return MeasurementId;
    }

    public void setMeasurementId(String measurementId) {
        this.MeasurementId = measurementId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Always taken from the current group held by GroupsManager, not from the stored value.
    public String getGroupIdenedi() {

        // The assignment inside the condition overwrites the field with the manager's current
        // group value on every read, and an empty result becomes "". This throws if
        // getLormetraGroupObject() returns null.
        if (CommonObjects.testEmpty(groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi))
            groupIdenedi = "";

        return groupIdenedi;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {

        // An empty name becomes "" and is written back, so after the first call the field no
        // longer reads as null.
        if (CommonObjects.testEmpty(organizationName))
            organizationName = "";

        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getViewOn() {
        return viewOn;
    }

    public void setViewOn(String viewOn) {
        this.viewOn = viewOn;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public List<HashMap<String, String>> getVisibleBy() {
        return visibleBy;
    }

    /**
     * Stored by reference. The request serializes whatever the list holds at the moment the body
     * is built.
     */
    public void setVisibleBy(List<HashMap<String, String>> visibleBy) {
        this.visibleBy = visibleBy;
    }


    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The request sends this in PublicProperties under KEY_CLIENT_SECRET when checkIsEmpty passes
     * it.
     */
    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public void setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
    }

    public String getFooterDescription() {
        return footerDescription;
    }

    public void setFooterDescription(String footerDescription) {
        this.footerDescription = footerDescription;
    }

    /**
     * Sent under KEY_LOGO_URL only when present, like the footer values below.
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }



}
