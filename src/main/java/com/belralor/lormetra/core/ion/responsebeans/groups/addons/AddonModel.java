/*
 * Models one add-on entry that Gson fills from JSON keys such as Type, BaseUrl and
 * PublicProperties, and that Android can pass between components as a Parcelable. Most helper
 * methods read a JSON string stored under a key of the public-properties map and parse it with
 * Gson into a typed object or list. They return null or an empty result when the key is absent or
 * parsing throws. The sub-group helpers build on getActualSubGroupsAccessList, which yields a list
 * of maps from a sub-group id to a comma-separated string of access ids. The order, text-expanded,
 * default-chat-bot and group-language fields live only in memory: they carry no JSON name and are
 * not written to the parcel.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AddonModel implements Parcelable {

    @SerializedName("Type")
    private String type;
    @SerializedName("BaseUrl")
    private String baseUrl;
    @SerializedName("AccessToken")
    private String accessToken;
    @SerializedName("RefreshToken")
    private String refreshToken;
    @SerializedName("TokenRefreshedOn")
    private String tokenRefreshedOn;
    @SerializedName("Configuration")
    private HashMap<String, String> configuration;
    @SerializedName("PublicProperties")
    private HashMap<String, String> publicProperties;
    @SerializedName("UserIdenedi")
    private String userIdenedi;
    @SerializedName("InstanceId")
    private String instanceId;
    @SerializedName("EntityType")
    private String  entityType;

    /**
     * Has no SerializedName, so Gson matches it by its own field name; unlike the fields below it,
     * it is written to and read from the parcel.
     */
    private String groupId;

    /**
     * This flag and the three fields after it are not parceled, so a copy rebuilt through CREATOR
     * starts with false and 0.
     */
    private boolean isGroupLanguageAddOn;

    private int order;
    private boolean isTextExpanded;
    private boolean isDefaultChatBot;

    public void setDefaultChatBot(boolean defaultChatBot) {
        isDefaultChatBot = defaultChatBot;
    }

    public boolean isTextExpanded() {
        return isTextExpanded;
    }

    public void setTextExpanded(boolean textExpanded) {
        isTextExpanded = textExpanded;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isGroupLanguageAddOn() {
        return isGroupLanguageAddOn;
    }

    public void setGroupLanguageAddOn(boolean groupLanguageAddOn) {
        isGroupLanguageAddOn = groupLanguageAddOn;
    }

    /**
     * Parses the JSON stored under KEY_CLAIM_OWNERSHIP_DATA into a ClaimOwnershipData. It returns
     * null when the key is missing or when Gson throws, because the exception is caught and
     * ignored.
     */
    public PostAddOnData.ClaimOwnershipData getEspClaimOwnerShipData() {
        PostAddOnData.ClaimOwnershipData claimOwnershipData = null;
        try {
            if (getPublicProperties() != null && getPublicProperties().containsKey(IdenediEnums.KEY_CLAIM_OWNERSHIP_DATA)) {
                claimOwnershipData = new Gson().fromJson(getPublicProperties().get(IdenediEnums.KEY_CLAIM_OWNERSHIP_DATA),
                        PostAddOnData.ClaimOwnershipData.class);
            }
        } catch (Exception e) {

        }
        return claimOwnershipData;
    }

    /**
     * Starts from an empty list, so a missing key gives an empty result. If the stored value is
     * null, Gson returns null and so does this method, which is why
     * getSelectedPowerBiDashboardsIds checks for null.
     */
    public ArrayList<PowerBiBoardsData> getSelectedPowerBiBoardsDataListFromPublicProperties() {
        ArrayList<PowerBiBoardsData> selectedDashBoardDataList = new ArrayList<>();
        try {
            if (getPublicProperties() != null && getPublicProperties().containsKey(IdenediEnums.KEY_POWER_BI_DATA)) {
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs to build PowerBiBoardsData items instead of plain maps.
                Type type = new TypeToken<ArrayList<PowerBiBoardsData>>() {
                }.getType();
                selectedDashBoardDataList = new Gson().fromJson(getPublicProperties().get(IdenediEnums.KEY_POWER_BI_DATA), type);
            }
        } catch (Exception e) {

        }
        return selectedDashBoardDataList;
    }

    /**
     * Same format and parsing as the Power BI list, read from KEY_GOOGLE_ANALYTICS_DATA; it can
     * likewise return null when the stored value is null.
     */
    public ArrayList<PowerBiBoardsData> getSelectedGoogleAnalyticsBoardsDataListFromPublicProperties() {
        ArrayList<PowerBiBoardsData> selectedDashBoardDataList = new ArrayList<>();
        try {
            if (getPublicProperties() != null && getPublicProperties().containsKey(IdenediEnums.KEY_GOOGLE_ANALYTICS_DATA)) {
                Type type = new TypeToken<ArrayList<PowerBiBoardsData>>() {
                }.getType();
                selectedDashBoardDataList = new Gson().fromJson(getPublicProperties().get(IdenediEnums.KEY_GOOGLE_ANALYTICS_DATA), type);
            }
        } catch (Exception e) {

        }
        return selectedDashBoardDataList;
    }

    /**
     * Maps each parsed board to its id, keeping list order; the result is empty when nothing is
     * stored or parsing fails.
     */
    public ArrayList<String> getSelectedPowerBiDashboardsIds() {
        ArrayList<String> selectedDashboardIds = new ArrayList<>();
        ArrayList<PowerBiBoardsData> selectedDashBoardDataList = getSelectedPowerBiBoardsDataListFromPublicProperties();
        if (selectedDashBoardDataList != null) {
            for (PowerBiBoardsData dashBoardsData : selectedDashBoardDataList) {
                selectedDashboardIds.add(dashBoardsData.getId());
            }
        }
        return selectedDashboardIds;
    }

    public List<HashMap<String,String>> getActualSubGroupsAccessList() {
        /* it has subgroups with their access id commas separated
        [{"":""},{"":""}]
        example :
        [
          {"e117a58c-5170-4915-bb50-2a4d754ba683":"bd5066af-19ca-4a50-bbfb-177c23ccca3d,171a1472-2b3b-426c-88b4-54504f1ad43c,57266fcc-c23f-42a2-b8d2-6883b530733d"}
        ]
        here e117a58c-5170-4915-bb50-2a4d754ba683 is subgroup id and its access ids are bd5066af-19ca-4a50-bbfb-177c23ccca3d,171a1472-2b3b-426c-88b4-54504f1ad43c,57266fcc-c23f-42a2-b8d2-6883b530733d
        */
        List<HashMap<String,String>> subgroupsAccessList = new ArrayList<>();
        try {
            if (getPublicProperties() != null && getPublicProperties().containsKey(IdenediEnums.KEY_SUB_GROUP_ACCESS_LIST)) {
                Type type = new TypeToken<List<HashMap<String,String>>>() {
                }.getType();
                subgroupsAccessList = new Gson().fromJson(getPublicProperties().get(IdenediEnums.KEY_SUB_GROUP_ACCESS_LIST), type);
            }
        } catch (Exception e) {

        }
        // Gson can yield null, so this guard keeps the result non-null. The sub-group helpers
        // below iterate over it without checking.
        if (subgroupsAccessList == null) {
            subgroupsAccessList = new ArrayList<>();
        }
        return subgroupsAccessList;
    }

    /**
     * Parses KEY_VISIBLE_BY the same way; as the example shows, one map may hold several sub-group
     * keys.
     */
    public List<HashMap<String, String>> getVisibleList() {
        /* it has Visibility List with their access id commas separated
        [{"":""},{"":""}]
        example :
        [
           {"e117a58c-5170-4915-bb50-2a4d754ba683":"bd5066af-19ca-4a50-bbfb-177c23ccca3d,eeac32c0-7aa3-4b75","c5d60525-2420-4114-8c5c-b52687080626":"c7dc2e76"}
        ]
        here e117a58c-5170-4915-bb50-2a4d754ba683 is subgroup id and its access ids are bd5066af-19ca-4a50-bbfb-177c23ccca3d,eeac32c0-7aa3-4b75
        */
        List<HashMap<String, String>> subgroupsAccessList = new ArrayList<>();
        try {
            if (getPublicProperties() != null && getPublicProperties().containsKey(IdenediEnums.KEY_VISIBLE_BY)) {
                Type type = new TypeToken<List<HashMap<String, String>>>() {
                }.getType();
                subgroupsAccessList = new Gson().fromJson(getPublicProperties().get(IdenediEnums.KEY_VISIBLE_BY), type);
            }
        } catch (Exception e) {

        }
        if (subgroupsAccessList == null) {
            subgroupsAccessList = new ArrayList<>();
        }
        return subgroupsAccessList;
    }


    /**
     * Builds one comma-separated string of access ids for the given sub-group ids. For example,
     * with access list [{A:"x,y"},{B:"z"}] and ids [A,B] it returns "x,y,z". An empty access list
     * gives "", and a null argument throws inside the try and also gives "".
     */
    public String getActualSubGroupsAccessListCommaSeparatedIds(ArrayList<String> subGroupIds) {
        String accessIdsCommaSeparated = "";
        try {
            List<HashMap<String, String>> accessList = getActualSubGroupsAccessList();
            if (accessList != null && accessList.size() > 0) {
                ArrayList<HashMap<String, String>> selectedSubGroupsAccessList = new ArrayList<>();
                for (String myGroupsId : subGroupIds) {
                    // Only the first map that contains the id is taken; the break stops further
                    // matches for that id.
                    for (HashMap hashMap : accessList) {
                        boolean isSubscribed = hashMap.containsKey(myGroupsId);
                        if (isSubscribed) {
                            selectedSubGroupsAccessList.add(hashMap); // selected subgroups
                            break;
                        }
                    }
                }

                ArrayList<String> accessIdsList = new ArrayList<>(); // all access ids
                // Every value of each selected map is collected, not only the value of the matched
                // key, so a map holding several sub-groups contributes all of them.
                for (HashMap hashMap : selectedSubGroupsAccessList) {
                    Collection values = hashMap.values();
                    for (Object singleListObject : values) {
                        String singleList = (String) singleListObject;
                        // Duplicates are compared as whole comma-separated strings, so the same id
                        // inside two different strings is kept twice. A map selected by two ids
                        // adds its values only once.
                        if (!accessIdsList.contains(singleList)) {
                            accessIdsList.add(singleList);
                        }
                    }
                }
                accessIdsCommaSeparated = TextUtils.join(",", accessIdsList);
            }
        } catch (Exception e) {

        }
        return accessIdsCommaSeparated;
    }

    /**
     * Returns the access ids of the first map that holds subGroupId, split on commas: "p,q" gives
     * [p, q]. When no map holds the id, the list is empty.
     */
    public ArrayList<String> getSubGroupAccessIdsBySubGroupId(String subGroupId) {
        ArrayList<String> subGroupAccessIds = new ArrayList<>();
        try {
            List<HashMap<String, String>> accessList = getActualSubGroupsAccessList();
            for (HashMap hashMap : accessList) {
                boolean isSubscribed = hashMap.containsKey(subGroupId);
                if (isSubscribed) {
                    // A null value makes split throw; the catch then returns the empty list.
                    String list = (String) hashMap.get(subGroupId);
                    List<String> subGroupAccessIdsList = Arrays.asList(list.split(","));
                    subGroupAccessIds = new ArrayList<String>(subGroupAccessIdsList);
                    break;
                }
            }
        } catch (Exception e) {

        }
        return subGroupAccessIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBaseUrl() {
        // Appends a trailing slash, and the change is stored in the field: "api/v1" becomes
        // "api/v1/". Values that fail the emptiness test are returned unchanged.
        if (!CommonObjects.testEmpty(baseUrl) && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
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

    public String getTokenRefreshedOn() {
        return tokenRefreshedOn;
    }

    public void setTokenRefreshedOn(String tokenRefreshedOn) {
        this.tokenRefreshedOn = tokenRefreshedOn;
    }

    public HashMap<String, String> getConfiguration() {
        return configuration;
    }

    /**
     * Creates the map lazily, so this getter never returns null. After setPublicProperties(null)
     * or resetObject, the next call returns a fresh empty map.
     */
    public HashMap<String, String> getPublicProperties() {
        if (publicProperties == null) {
            publicProperties = new HashMap<>();
        }
        return publicProperties;
    }

    /**
     * Configuration takes precedence over public properties; "" is returned when neither holds
     * KEY_ORGANIZATION_ID.
     */
    public String getOrganizationId() {
        if (getConfiguration() != null && getConfiguration().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
            return getConfiguration().get(IdenediEnums.KEY_ORGANIZATION_ID);
        } else if (getPublicProperties() != null && getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
            return getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
        } else {
            return "";
        }
    }

    public void setPublicProperties(HashMap<String, String> publicProperties) {
        this.publicProperties = publicProperties;
    }

    public String getUserIdenedi() {
        return userIdenedi;
    }

    public void setUserIdenedi(String userIdenedi) {
        this.userIdenedi = userIdenedi;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * Clears the configuration and public properties and blanks the instance id and access token.
     * Afterwards getConfiguration returns null, while getPublicProperties returns a new empty map.
     */
    public void resetObject(){
        configuration = null;
        publicProperties = null;
        instanceId = "";
        accessToken = "";
    }

    public AddonModel() {
    }

    /**
     * Reads must follow the exact order of writeToParcel. Any mismatch shifts values into the
     * wrong fields or breaks the map reads.
     */
    protected AddonModel(Parcel in) {
        type = in.readString();
        baseUrl = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
        tokenRefreshedOn = in.readString();
        // readValue pairs with the writeValue calls in writeToParcel and restores the maps,
        // including null.
        configuration = (HashMap) in.readValue(HashMap.class.getClassLoader());
        publicProperties = (HashMap) in.readValue(HashMap.class.getClassLoader());
        userIdenedi = in.readString();
        instanceId = in.readString();
        entityType = in.readString();
        groupId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, baseUrl, accessToken, refreshToken, tokenRefreshedOn, the two maps,
        // userIdenedi, instanceId, entityType, groupId. The Parcel constructor depends on this
        // order.
        dest.writeString(type);
        dest.writeString(baseUrl);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeString(tokenRefreshedOn);
        dest.writeValue(configuration);
        dest.writeValue(publicProperties);
        dest.writeString(userIdenedi);
        dest.writeString(instanceId);
        dest.writeString(entityType);
        dest.writeString(groupId);
    }

    /**
     * Android uses this static creator to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<AddonModel> CREATOR = new Parcelable.Creator<AddonModel>() {
        @Override
        public AddonModel createFromParcel(Parcel in) {
            return new AddonModel(in);
        }

        @Override
        public AddonModel[] newArray(int size) {
            return new AddonModel[size];
        }
    };
}
