/*
 * Builds the HTTP request that creates or updates one add-on of a group. Whether addOnId is set
 * decides the whole shape: with none it is a POST to {base}{groupId}/addon?type={encoded type},
 * and with one it is a PUT to {base}{groupId}/addon/{addOnId}. Both verbs send the body from
 * getBodyParamsData. That method copies the present values of the PostAddOnData into a top-level
 * map, a PrivateConfiguration map and a PublicProperties map, then serializes them with Gson.
 * setAddOnId and setIsGroupLanguageAddOn must be called before the URL, verb and body are read,
 * because each of those reads the fields at call time.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AddUpdatedAddOnNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private PostAddOnData postAddOnData;
    /**
     * Null or empty means a new add-on. Any value turns the request into an update of that id,
     * which changes the URL and the verb together.
     */
    private String addOnId;
    /**
     * When true, the JSON data key in the body comes from the AddonModel's public properties
     * instead of from postAddOnData.
     */
    boolean isGroupLanguageAddOn;
    /**
     * Copied from the model at construction and used only as the type query parameter of a create.
     */
    private String type;
    AddonModel addonModel;
    /**
     * publicPrivateData must be non-null because its type is read here. jsonData is kept by
     * reference and read only when the body is built, so later changes to it still reach the body.
     */
    public AddUpdatedAddOnNetworkRequest(int serviceId, String groupId, PostAddOnData jsonData, AddonModel publicPrivateData) {
        super(serviceId);
        this.groupId = groupId;
        this.type = publicPrivateData.getType();
        this.postAddOnData = jsonData;
        this.addonModel = publicPrivateData;
    }

    public void setAddOnId(String addOnId) {
        this.addOnId = addOnId;
    }

    public void setIsGroupLanguageAddOn(boolean isGroupLanguageAddOn) {
        this.isGroupLanguageAddOn = isGroupLanguageAddOn;
    }

    @Override
    public String getRequestUrl() {
        String url;
        String typeEnc = type;
        // If encoding throws, typeEnc keeps the raw type and the URL is still built.
        try {
            // URLEncoder turns spaces into "+" and escapes reserved characters, so a type "a b"
            // yields "?type=a+b".
            typeEnc = URLEncoder.encode(type, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Create path: with addOnId empty, the type goes in the query string.
        if (!CommonObjects.testEmpty(addOnId))
            url = super.getRequestUrl() + groupId + "/" + "addon";
        else
            url = super.getRequestUrl() + groupId + "/" + "addon" + "?type=" + typeEnc;
        // With an id, this replaces the URL built above, so an update URL carries no type query.
        // For example, group "g1" and id "7" give {base}g1/addon/7.
        if (!CommonObjects.testEmpty(addOnId)) {
            url = super.getRequestUrl() + groupId + "/" + "addon" + "/" + addOnId;
        }
        return url;
    }

    @Override
    public boolean isPostRequest() {
        // POST and PUT are exact opposites on addOnId, so exactly one of them is true for any
        // state of the request.
        return CommonObjects.testEmpty(addOnId);
    }

    @Override
    public boolean isPutRequest() {
        return !CommonObjects.testEmpty(addOnId);
    }

    @Override
    public String getPostData() {
        // Both verbs send the same body; only the URL and the verb differ.
        return getBodyParamsData();
    }

    @Override
    public String getPutData() {
        return getBodyParamsData();
    }

    /**
     * Each value is added only when present: a string that checkIsEmpty passes, a non-null object,
     * a non-empty list, or an int above -1. Absent keys are left out rather than sent blank. The
     * access token, refresh token and base URL are repeated at three levels: as top-level keys, in
     * PrivateConfiguration and in PublicProperties.
     */
    private String getBodyParamsData() {
        Gson gson = new Gson();

        Map<String, Object> mapObj = new HashMap<>();

        if (!checkIsEmpty(postAddOnData.getBaseUrl())) {
            mapObj.put("baseUrl", postAddOnData.getBaseUrl());
        }
        if (!checkIsEmpty(postAddOnData.getAccessToken())) {
            mapObj.put("AccessToken", postAddOnData.getAccessToken());
        }
        if (!checkIsEmpty(postAddOnData.getRefreshToken())) {
            mapObj.put("RefreshToken", postAddOnData.getRefreshToken());
        }
        Map<String, Object> objPrivate = new HashMap<>();
        if (!checkIsEmpty(postAddOnData.getDomain())) {
            objPrivate.put(IdenediEnums.KEY_DOMAIN, postAddOnData.getDomain());
        }
        if (!checkIsEmpty(postAddOnData.getAccessToken())) {
            objPrivate.put(IdenediEnums.KEY_ACCESS_TOKEN, postAddOnData.getAccessToken());
        }

        if (!checkIsEmpty(postAddOnData.getRefreshToken())) {
            objPrivate.put(IdenediEnums.KEY_REFRESH_TOKEN, postAddOnData.getRefreshToken());
        }
        if (!checkIsEmpty(postAddOnData.getBaseUrl())) {
            objPrivate.put(IdenediEnums.KEY_BASE_URL, postAddOnData.getBaseUrl());
        }
        if (!checkIsEmpty(postAddOnData.getOrganizationId())) {
            objPrivate.put(IdenediEnums.KEY_ORGANIZATION_ID, postAddOnData.getOrganizationId());
        }
        if (!checkIsEmpty(postAddOnData.getUserId())) {
            objPrivate.put(IdenediEnums.KEY_USER_ID, postAddOnData.getUserId());
        }
        if (!checkIsEmpty(postAddOnData.getEspTokenId())) {
            objPrivate.put(IdenediEnums.KEY_ESP_TOKEN_ID, postAddOnData.getEspTokenId());
        }
        // PrivateConfiguration is always added, so the body carries an empty object when none of
        // its values is set.
        mapObj.put("PrivateConfiguration", objPrivate);


        Map<String, Object> fields = new HashMap<>();
        if (!checkIsEmpty(postAddOnData.getDirectURLNavigationMenu())) {
            fields.put(IdenediEnums.KEY_DIRECTURLNAVIAGTIONMENU, postAddOnData.getDirectURLNavigationMenu());
        }
        if (!checkIsEmpty(postAddOnData.getAccessToken())) {
            fields.put(IdenediEnums.KEY_ACCESS_TOKEN, postAddOnData.getAccessToken());
        }
        if (!checkIsEmpty(postAddOnData.getRefreshToken())) {
            fields.put(IdenediEnums.KEY_REFRESH_TOKEN, postAddOnData.getRefreshToken());
        }
        if (!checkIsEmpty(postAddOnData.getBaseUrl())) {
            fields.put(IdenediEnums.KEY_BASE_URL, postAddOnData.getBaseUrl());
        }
        // getGroupIdenedi reads the current group from GroupsManager, so this value reflects the
        // group active when the body is built.
        if (!checkIsEmpty(postAddOnData.getGroupIdenedi())) {
            fields.put(IdenediEnums.KEY_ADDON_GROUP_IDENEDI, postAddOnData.getGroupIdenedi());
        }
        if (!checkIsEmpty(postAddOnData.getDomain())) {
            fields.put(IdenediEnums.KEY_DOMAIN, postAddOnData.getDomain());
        }
        if (!checkIsEmpty(postAddOnData.getOrganizationId())) {
            fields.put(IdenediEnums.KEY_ORGANIZATION_ID, postAddOnData.getOrganizationId());
        }
        if (!checkIsEmpty(postAddOnData.getOrganizationName())) {
            fields.put(IdenediEnums.KEY_ORGANIZATION_NAME, postAddOnData.getOrganizationName());
        }

        if (!checkIsEmpty(postAddOnData.getHomeTopicId())) {
            fields.put(IdenediEnums.KEY_HOME_TOPIC_ID, postAddOnData.getHomeTopicId());
        }
        if (!checkIsEmpty(postAddOnData.getName())) {
            fields.put(IdenediEnums.KEY_NAME, postAddOnData.getName());
        }
        if (!checkIsEmpty(postAddOnData.getProductId())) {
            fields.put(IdenediEnums.KEY_PRODUCT_ID, postAddOnData.getProductId());
        }
        if (!checkIsEmpty(postAddOnData.getProductName())) {
            fields.put(IdenediEnums.KEY_PRODUCT_NAME, postAddOnData.getProductName());
        }

        // viewOn is the only value put without a check, so its key is added even when the value is
        // null.
        fields.put(IdenediEnums.KEY_VIEW_ON, postAddOnData.getViewOn());

        // -1 is the unset default from PostAddOnData, so 0 and above are sent and -1 is skipped;
        // the subtype below follows the same rule.
        if (postAddOnData.getIcon() > -1) {
            fields.put(IdenediEnums.KEY_ICON, postAddOnData.getIcon());
        }
        if (postAddOnData.getSubtype() > -1) {
            fields.put(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE, postAddOnData.getSubtype());
        }
        if (!checkIsEmpty(postAddOnData.getiFrameURL())) {
            fields.put(IdenediEnums.KEY_iFrame, postAddOnData.getiFrameURL());
        }
        if (!checkIsEmpty(postAddOnData.getWeblink())) {
            fields.put(IdenediEnums.KEY_weblink, postAddOnData.getWeblink());
        }
        if (postAddOnData.getVisibleBy() != null) {
            // These values are serialized to a JSON string first, so the body holds them as string
            // values inside PublicProperties rather than as nested arrays. visibleBy is sent
            // whenever it is non-null, even when empty, unlike the two lists below.
            fields.put(IdenediEnums.KEY_VISIBLE_BY, gson.toJson(postAddOnData.getVisibleBy()));
        }
        // PostAddOnData starts this value as "0" rather than null.
        if (!checkIsEmpty(postAddOnData.getIsLandingPageTab())) {
            fields.put(IdenediEnums.KEY_LANDING_PAGE, postAddOnData.getIsLandingPageTab());
        }
        if (!checkIsEmpty(postAddOnData.getMeasurementId()))
            fields.put(IdenediEnums.KEY_MEASUREMENTID, postAddOnData.getMeasurementId());
        if (!checkIsEmpty(postAddOnData.getClientId()))
            fields.put(IdenediEnums.KEY_CLIENT_ID, postAddOnData.getClientId());
        if (!checkIsEmpty(postAddOnData.getClientSecret()))
            fields.put(IdenediEnums.KEY_CLIENT_SECRET, postAddOnData.getClientSecret());
        if (!checkIsEmpty(postAddOnData.getLogoUrl()))
            fields.put(IdenediEnums.KEY_LOGO_URL, postAddOnData.getLogoUrl());

        if (!checkIsEmpty(postAddOnData.getFooterTitle()))
            fields.put(IdenediEnums.KEY_FOOTER_TITLE, postAddOnData.getFooterTitle());
        if (!checkIsEmpty(postAddOnData.getFooterDescription()))
            fields.put(IdenediEnums.KEY_FOOTER_DESC, postAddOnData.getFooterDescription());
        if (!checkIsEmpty(postAddOnData.getInvitationText()))
            fields.put(IdenediEnums.KEY_INVITATION_TEXT, postAddOnData.getInvitationText());

        if (!checkIsEmpty(postAddOnData.getLanguage()))
            fields.put(IdenediEnums.KEY_LANGUAGE, postAddOnData.getLanguage());

        if (postAddOnData.getSubgroupsAccessList()!=null&& postAddOnData.getSubgroupsAccessList().size()>0) {
            fields.put(IdenediEnums.KEY_SUB_GROUP_ACCESS_LIST, gson.toJson(postAddOnData.getSubgroupsAccessList()));
        }

        if (!checkIsEmpty(postAddOnData.getTitle()))
            fields.put(IdenediEnums.KEY_TITLE, postAddOnData.getTitle());

        if (postAddOnData.getPowerBiData()!=null && postAddOnData.getPowerBiData().size()>0)
            fields.put(IdenediEnums.KEY_POWER_BI_DATA, gson.toJson(postAddOnData.getPowerBiData()));

        // getClaimOwnershipData creates a default with id -1 when none was set, so the check
        // returns null and the key is omitted until all four claim values are filled in.
        if (checkClaimOwnershipData(postAddOnData.getClaimOwnershipData()) != null)
            fields.put(IdenediEnums.KEY_CLAIM_OWNERSHIP_DATA, gson.toJson(postAddOnData.getClaimOwnershipData()));

        // For a group language add-on, the value is read from the model's public properties and
        // sent only if checkIsEmpty passes it. Otherwise the AddOnJsonData object is put as is,
        // and Gson serializes it as nested JSON.
        if (isGroupLanguageAddOn) {
            String jsonData = addonModel.getPublicProperties().get(IdenediEnums.KEY_JSON_DATA);
            if (!checkIsEmpty(jsonData))
                fields.put(IdenediEnums.KEY_JSON_DATA, jsonData);
        } else {
            if (postAddOnData.getAddOnJsonData() != null)
                fields.put(IdenediEnums.KEY_JSON_DATA, postAddOnData.getAddOnJsonData());
        }

        mapObj.put("PublicProperties", fields);
        // The key order in the output JSON follows HashMap iteration order and is not defined.
        return gson.toJson(mapObj);
    }

    /**
     * The single emptiness test used for every string field; it delegates to
     * CommonObjects.testEmpty.
     */
    private boolean checkIsEmpty(String directURLNavigationMenu) {
        return CommonObjects.testEmpty(directURLNavigationMenu);
    }

    // Returns the given data only when name, url, file id and id are all set; otherwise null.
    private PostAddOnData.ClaimOwnershipData checkClaimOwnershipData(PostAddOnData.ClaimOwnershipData claimOwnershipData) {
        // getFiledId returns "" rather than null for an unset file id, and -1 is the id of a fresh
        // ClaimOwnershipData, so a claim that was never filled in yields null.
        if (CommonObjects.testEmpty(postAddOnData.getClaimOwnershipData().getName())
                || CommonObjects.testEmpty(postAddOnData.getClaimOwnershipData().getUrl())
                || CommonObjects.testEmpty(postAddOnData.getClaimOwnershipData().getFiledId())
                || (postAddOnData.getClaimOwnershipData().getId() == -1))
            claimOwnershipData = null;

        return claimOwnershipData;
    }

    @Override
    public String getmApiVersion() {
        return "4";
    }
}
