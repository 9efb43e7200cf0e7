/*
 * Holds a group's configuration as deserialized by Gson, with several fields mapped through
 * @SerializedName, and carries it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle fields in the same order: four strings, a presence byte plus
 * the optional domain list, three boolean bytes, then the nested GroupApp and AllowedCountriesDAO
 * values. Several getters lazily replace null with an empty object and store it, so later reads
 * and later parcelling see that object. Two methods turn stored option codes into display text,
 * one of them asking GroupsManager for the current language.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.managers.GroupsManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupSettings implements Parcelable {

    public String MemberListVisibility;

    public String GroupVisibility;
    public String GroupMembershipOption;
    /**
     * Defaults to the code that isAnyMemberCanPostAnnouncement treats as the admins-only setting;
     * any other non-null value, whether from JSON or a parcel, makes that check return true.
     */
    public String GroupAnnouncers="AdminsOnly";
    /**
     * Can be null, for example after parcelling a null list or when set through the five-argument
     * constructor; reading through getGroupMembershipEmailAddressDomains gives an empty list
     * instead.
     */
    private ArrayList<String> GroupMembershipEmailAddressDomains;
    private boolean GroupJoinByInvitationOnly;
    @SerializedName("HideNumberOfMembers")
    private boolean hideNumberOfMembers;

    @SerializedName("ShowMembersScore")
    private boolean showMembersScore;
    @SerializedName("GroupApp")
    private GroupApp groupApp;

    @SerializedName("AllowedCountries")
    public AllowedCountriesDAO allowedCountriesDAO;
    /**
     * Starts the three strings that the display methods compare as empty rather than null, and the
     * domain list as empty; the boolean flags stay false, and groupApp and allowedCountriesDAO
     * stay null until their getters run.
     */
    public GroupSettings() {
        this.MemberListVisibility = "";
        this.GroupVisibility = "";
        this.GroupMembershipOption = "";
        this.GroupMembershipEmailAddressDomains = new ArrayList<>();
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering either method without
     * the other shifts every later field onto the wrong value. GroupAnnouncers' default is
     * overwritten here by the parcelled value.
     */
    protected GroupSettings(Parcel in) {
        MemberListVisibility = in.readString();
        GroupVisibility = in.readString();
        GroupMembershipOption = in.readString();
        GroupAnnouncers = in.readString();
        // The presence byte is 0x01 only when a list follows; on 0x00 nothing else was written for
        // this field, so it stays null.
        if (in.readByte() == 0x01) {
            GroupMembershipEmailAddressDomains = new ArrayList<String>();
            in.readList(GroupMembershipEmailAddressDomains, String.class.getClassLoader());
        } else {
            GroupMembershipEmailAddressDomains = null;
        }
        // Each boolean was written as a single byte, so any non-zero byte reads back as true.
        GroupJoinByInvitationOnly = in.readByte() != 0x00;
        hideNumberOfMembers = in.readByte() != 0x00;
        showMembersScore = in.readByte() != 0x00;
        // readValue returns whatever writeValue stored, including null when the nested object had
        // never been created.
        groupApp = (GroupApp) in.readValue(GroupApp.class.getClassLoader());
        allowedCountriesDAO = (AllowedCountriesDAO) in.readValue(AllowedCountriesDAO.class.getClassLoader());
    }



    /**
     * Leaves GroupAnnouncers at its default and the other fields at their zero values; unlike the
     * setter, a null domain list is kept as null here.
     */
    public GroupSettings(String memberListVisibility, String groupVisibility, String groupMembershipOption, ArrayList<String> groupMembershipEmailAddressDomains, boolean groupJoinByInvitationOnly) {
        MemberListVisibility = memberListVisibility;
        GroupVisibility = groupVisibility;
        GroupMembershipOption = groupMembershipOption;
        GroupMembershipEmailAddressDomains = groupMembershipEmailAddressDomains;
        GroupJoinByInvitationOnly = groupJoinByInvitationOnly;

    }

    public static final Creator<GroupSettings> CREATOR = new Creator<GroupSettings>() {
        @Override
        public GroupSettings createFromParcel(Parcel in) {
            return new GroupSettings(in);
        }

        @Override
        public GroupSettings[] newArray(int size) {
            return new GroupSettings[size];
        }
    };

    public boolean isHideNumberOfMembers() {
        return hideNumberOfMembers;
    }

    public void setHideNumberOfMembers(boolean hideNumberOfMembers) {
        this.hideNumberOfMembers = hideNumberOfMembers;
    }

    /**
     * Creates and keeps an empty AllowedCountriesDAO when none is set, so after this call
     * writeToParcel writes that object rather than null.
     */
    public AllowedCountriesDAO getAllowedCountriesDAO() {
        if(allowedCountriesDAO==null){
            allowedCountriesDAO=new AllowedCountriesDAO();
        }
        return allowedCountriesDAO;
    }

    public void setAllowedCountriesDAO(AllowedCountriesDAO allowedCountriesDAO) {
        this.allowedCountriesDAO = allowedCountriesDAO;
    }

    public boolean isShowMembersScore() {
        return showMembersScore;
    }

    public void setShowMembersScore(boolean showMembersScore) {
        this.showMembersScore = showMembersScore;
    }

    public boolean isGroupJoinByInvitationOnly() {
        return GroupJoinByInvitationOnly;
    }

    public void setGroupJoinByInvitationOnly(boolean groupJoinByInvitationOnly) {
        GroupJoinByInvitationOnly = groupJoinByInvitationOnly;
    }

    /**
     * Compares against the literal default: "AdminsOnly" gives false, and any other string, an
     * empty one included, gives true.
     */
    public boolean isAnyMemberCanPostAnnouncement() {
        return !GroupAnnouncers.equals("AdminsOnly");
    }

    /**
     * Never returns null: a null field is replaced by a new empty list that is stored, so
     * additions made through the returned list persist in this object.
     */
    public ArrayList<String> getGroupMembershipEmailAddressDomains() {
        if(GroupMembershipEmailAddressDomains==null){
            GroupMembershipEmailAddressDomains=new ArrayList<>();
        }
        return GroupMembershipEmailAddressDomains;
    }

    /**
     * Turns null into an empty list so the field is non-null after this setter; a non-null list is
     * stored by reference.
     */
    public void setGroupMembershipEmailAddressDomains(ArrayList<String> groupMembershipEmailAddressDomains) {
        if(groupMembershipEmailAddressDomains==null)groupMembershipEmailAddressDomains=new ArrayList<>();
        GroupMembershipEmailAddressDomains = groupMembershipEmailAddressDomains;
    }

    /**
     * Maps the membership option code to a label. For each recognized code other than
     * OnlyAdminCanAdd, it picks the Arabic literal when GroupsManager reports Arabic and the
     * English text otherwise; an unrecognized code leaves the message empty.
     */
    public String getGroupMembershipOptionMessage() {
        boolean isArabic=GroupsManager.getInstance().isLanguageAr();
        String message="";
        // A switch on a String needs GroupMembershipOption to be non-null; the default
        // constructor's empty string matches no case and yields "".
        switch (GroupMembershipOption){
            case "OnlyAdminCanAdd":
                message="Only admin can add";
                break;
            case "AdminApprovalRequired":
                message=isArabic?"\u0645\u0648\u0627\u0641\u0642\u0629 \u0627\u0644\u0625\u062f\u0627\u0631\u064a \u0645\u0637\u0644\u0648\u0628\u0629":"Admin approval required";
                break;
            case "ValidContractRequired":
                message=isArabic?"\u0639\u0642\u062f \u0630\u0643\u064a":"Smart Contract";

                break;
            case "AnyoneCanJoin":
                message=isArabic?"\u064a\u0645\u0643\u0646 \u0644\u0623\u064a \u0623\u062d\u062f\u064d \u0627\u0644\u0627\u0646\u0636\u0645\u0627\u0645":"Anyone can join";
                break;
            case "JoinByEmailAddressDomain":
                message=isArabic?"\u0627\u0633\u0645 \u0627\u0644\u0646\u0637\u0627\u0642":"Domain name";
                break;

        }
        return message;
    }


    /**
     * Derives a label from two codes. MembersOnly with GroupVisibility Hidden gives Invisible,
     * MembersOnly with any other visibility gives Private, and AdminOnly gives Incognito. Any
     * other list visibility is returned unchanged, so an empty string comes back empty.
     * GroupVisibility is only read in the MembersOnly branch.
     */
    public String getPresentableGroupVisibility() {
        String message;
        if (MemberListVisibility.equals("MembersOnly")) {
            if (GroupVisibility.equals("Hidden")) {
                message = "Invisible";
            } else {
                message = "Private";
            }
        } else if (MemberListVisibility.equals("AdminOnly")) {
            message = "Incognito";
        } else {
            message = MemberListVisibility;
        }
        return message;
    }


    /**
     * Like the other lazy getters, stores the new empty GroupApp, so repeated calls return the
     * same instance and its setters take effect on this object.
     */
    public GroupApp getGroupApp() {
        if(groupApp==null){
            groupApp=new GroupApp();
        }
        return groupApp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MemberListVisibility);
        dest.writeString(GroupVisibility);
        dest.writeString(GroupMembershipOption);
        dest.writeString(GroupAnnouncers);
        // A flag byte precedes the list so the reader can tell a null list from an empty one.
        if (GroupMembershipEmailAddressDomains == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(GroupMembershipEmailAddressDomains);
        }
        dest.writeByte((byte) (GroupJoinByInvitationOnly ? 0x01 : 0x00));
        dest.writeByte((byte) (hideNumberOfMembers ? 0x01 : 0x00));
        dest.writeByte((byte) (showMembersScore ? 0x01 : 0x00));
        // writeValue records the runtime type, so readValue can rebuild these objects through
        // their CREATOR fields; a null value is written and read back as null.
        dest.writeValue(groupApp);
        dest.writeValue(allowedCountriesDAO);

    }

    /**
     * Optional application details attached to a group, each mapped from a JSON key and parcelled
     * as seven strings in declaration order; every getter may return null.
     */
    public static class GroupApp implements Parcelable {
        @SerializedName("GlobalApp")
        private String globalApp;
        @SerializedName("AppName")
        private String appName;
        @SerializedName("Description")
        private String description;
        @SerializedName("PlayStoreLink")
        private String playStoreLink;
        @SerializedName("AppleAppStoreLink")
        private String appleAppStoreLink;
        @SerializedName("AppDownloadLink")
        private String appDownloadLink;
        @SerializedName("CustomDomain")
        private String customDomain;


        public String getGlobalApp() {
            return globalApp;
        }

        public void setGlobalApp(String globalApp) {
            this.globalApp = globalApp;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPlayStoreLink() {
            return playStoreLink;
        }

        public void setPlayStoreLink(String playStoreLink) {
            this.playStoreLink = playStoreLink;
        }

        public String getAppleAppStoreLink() {
            return appleAppStoreLink;
        }

        public void setAppleAppStoreLink(String appleAppStoreLink) {
            this.appleAppStoreLink = appleAppStoreLink;
        }

        public String getAppDownloadLink() {
            return appDownloadLink;
        }

        public void setAppDownloadLink(String appDownloadLink) {
            this.appDownloadLink = appDownloadLink;
        }

        public String getCustomDomain() {
            return customDomain;
        }

        public void setCustomDomain(String customDomain) {
            this.customDomain = customDomain;
        }

        public GroupApp() {

        }

        /**
         * Reads the seven strings in the same order writeToParcel writes them.
         */
        protected GroupApp(Parcel in) {
            globalApp = in.readString();
            appName = in.readString();
            description = in.readString();
            playStoreLink = in.readString();
            appleAppStoreLink = in.readString();
            appDownloadLink = in.readString();
            customDomain = in.readString();
        }

        public static final Creator<GroupApp> CREATOR = new Creator<GroupApp>() {
            @Override
            public GroupApp createFromParcel(Parcel in) {
                return new GroupApp(in);
            }

            @Override
            public GroupApp[] newArray(int size) {
                return new GroupApp[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(globalApp);
            dest.writeString(appName);
            dest.writeString(description);
            dest.writeString(playStoreLink);
            dest.writeString(appleAppStoreLink);
            dest.writeString(appDownloadLink);
            dest.writeString(customDomain);

        }

    }


    /**
     * Allowed-country data from the "AllowedCountries" key: a list of strings under "Set" and an
     * integer under "Count". The count is stored on its own and is not recomputed from the list.
     */
    public static class AllowedCountriesDAO implements Parcelable {

        public ArrayList<String> getSet() {
            return set;
        }

        public void setSet(ArrayList<String> set) {
            this.set = set;
        }

        @SerializedName("Set")
        public ArrayList<String>set;

        @SerializedName("Count")
        public int count;

        public static final Creator<AllowedCountriesDAO> CREATOR = new Creator<AllowedCountriesDAO>() {
            @Override
            public AllowedCountriesDAO createFromParcel(Parcel in) {
                return new AllowedCountriesDAO(in);
            }

            @Override
            public AllowedCountriesDAO[] newArray(int size) {
                return new AllowedCountriesDAO[size];
            }
        };

        public AllowedCountriesDAO() {
        }

        /**
         * createStringArrayList pairs with writeStringList, so a null list reads back as null and
         * a non-null list as a new ArrayList.
         */
        protected AllowedCountriesDAO(Parcel in) {
            set=in.createStringArrayList();
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(set);
            dest.writeInt(count);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
