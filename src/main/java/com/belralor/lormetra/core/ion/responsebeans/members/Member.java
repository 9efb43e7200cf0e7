/*
 * Holds one member or entity record whose fields Gson fills from JSON (the SerializedName
 * annotations map JSON keys), which can also be built from a UserBean or a SearchData search hit,
 * and which is passed between Android components as a Parcelable. Every constructor starts from
 * the same defaults: unchecked, membership status "None", downloaded status. writeToParcel and the
 * Parcel constructor write and read the fields in one shared order, with a 0/1 marker byte before
 * each nullable list. The nested UserTitle, ContactInfoRequests and PresenceInfo types follow the
 * same Parcelable pattern. Several getters supply defaults lazily: an empty Profile, a score of
 * 10, a localized member title.
 */
package com.belralor.lormetra.core.ion.responsebeans.members;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.RecordString;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.search.SearchData;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Member extends BaseNetworkResponseBean implements Parcelable {
    /**
     * Starts at -1, but the field is a boxed Long and may be null; writeToParcel sends null as a
     * single 0 marker byte, and reading it back gives null rather than -1.
     */
    public Long LocalId = -1L;
    public String Idenedi;
    public String IdenediType;
    public Profile Profile;
    public ArrayList<UserRecord> Records;
    public boolean isChecked;
    public String ModifiedOn;
    public ArrayList<String> SharedCards;
    public String EntityType;
    public boolean IsMemberHidden;
    public String GroupMembershipStatus;
    public String LastContactInfoRequestedOn;
    public String GroupMembershiptStatusChangedOn;
    public boolean IsGroupMembersSyncEnabled;
    public int UnseenAnnouncements;
    public int UnseenPublicAnnouncements;
    public int SeenAnnouncements;
    public String TitleInGroup;
    public ArrayList<UserTitle> UserTitles;
    /**
     * Gson binds this list to the JSON key in the annotation, not to the field name, so renaming
     * the field does not change which key it reads.
     */
    @SerializedName("ContactInfoReqeusts")
    public ArrayList<ContactInfoRequests> contactInfoRequests;
    @SerializedName("PresenceInfo")
    private PresenceInfo presenceInfo;

    @SerializedName("ScoreInGroup")
    private int scoreInGroup;

    /**
     * Has no annotation, so Gson matches it by its field name; it is not written to the Parcel, so
     * a Member rebuilt from a Parcel has 0 here.
     */
    private double socialScore;

    public com.belralor.lormetra.core.ion.responsebeans.groups.GroupSettings GroupSettings;
    public com.belralor.lormetra.core.ion.responsebeans.groups.GroupSummary GroupSummary;
    public @SerializedName("ContractIds") ArrayList<String> contractIds;
    public @SerializedName("NumberOfPendingContracts") int numberOfPendingContracts;

    /**
     * Every constructor starts this at IdenediEnums.DOWNLOADING_STATUS_DOWNLOADED; the Parcel
     * constructor then overwrites it with the parceled int.
     */
    public int DOWNLOADING_STATUS;

    public Member() {
        this.isChecked = false;
        // The membership status defaults to the literal "None" rather than null, so callers
        // comparing strings get a value even when the JSON omits the key.
        this.GroupMembershipStatus = "None";
        DOWNLOADING_STATUS = IdenediEnums.DOWNLOADING_STATUS_DOWNLOADED;
    }

    public String getIdenedi() {
        return Idenedi;
    }

    public void setIdenedi(String idenedi) {
        Idenedi = idenedi;
    }

    public String getGroupMembershipStatus() {
        return GroupMembershipStatus;
    }

    public void setGroupMembershipStatus(String groupMembershipStatus) {
        GroupMembershipStatus = groupMembershipStatus;
    }

    public String getIdenediType() {
        return IdenediType;
    }

    public void setIdenediType(String idenediType) {
        IdenediType = idenediType;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public ArrayList<UserRecord> getRecords() {
        return Records;
    }

    public void setRecords(ArrayList<UserRecord> records) {
        Records = records;
    }

    public ArrayList<UserTitle> getUserTitles() {
        return UserTitles;
    }

    public void setUserTitles(ArrayList<UserTitle> userTitles) {
        UserTitles = userTitles;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Creates and stores an empty Profile on first access, so callers never get null; after this
     * call writeToParcel sends that empty Profile instead of a null value.
     */
    public Profile getProfile() {
        if (Profile == null)
            Profile = new Profile();
        return Profile;
    }

    public double getSocialScore() {
        return socialScore;
    }

    public void setSocialScore(double socialScore) {
        this.socialScore = socialScore;
    }

    public int getScoreInGroup() {
        // A 0 here, whether from JSON without the key or from a Parcel, counts as unset and
        // becomes 10, which is then stored; so after setScoreInGroup(0) this getter returns 10,
        // never 0.
        if (scoreInGroup == 0) {
            scoreInGroup = 10;
        }
        return scoreInGroup;
    }

    public void setScoreInGroup(int scoreInGroup) {
        this.scoreInGroup = scoreInGroup;
    }

    public PresenceInfo getPresenceInfo() {
        return presenceInfo;
    }

    public void setPresenceInfo(PresenceInfo presenceInfo) {
        this.presenceInfo = presenceInfo;
    }

    public int getNumberOfPendingContracts() {
        return numberOfPendingContracts;
    }

    public void setNumberOfPendingContracts(int numberOfPendingContracts) {
        this.numberOfPendingContracts = numberOfPendingContracts;
    }

    /**
     * Copies only the id, names and image URL into a fresh Profile; IdenediType, Records and the
     * other fields keep their defaults or stay null.
     */
    public Member(UserBean bean) {
        this.isChecked = false;
        this.GroupMembershipStatus = "None";
        DOWNLOADING_STATUS = IdenediEnums.DOWNLOADING_STATUS_DOWNLOADED;
        Idenedi = bean.UserIdenedi;
        Profile = new Profile();
        Profile.FirstName = bean.FirstName;
        Profile.LastName = bean.LastName;
        Profile.ProfileImageUrl = bean.ProfileImageUrl;
    }

    public Member(SearchData data) {
        this.isChecked = false;
        this.GroupMembershipStatus = "None";
        DOWNLOADING_STATUS = IdenediEnums.DOWNLOADING_STATUS_DOWNLOADED;

        // data.type must not be null, or this call throws NullPointerException.
        if (data.type.equals("Group")) {
            this.GroupMembershipStatus = "None";

            // GroupSettings is built only when member-list visibility is non-empty per
            // CommonObjects.testEmpty; otherwise it stays null for groups, while non-groups always
            // get a default GroupSettings.
            if(!CommonObjects.testEmpty(data.groupMemberListVisibility)) {
                GroupSettings = new com.belralor.lormetra.core.ion.responsebeans.groups.GroupSettings(data.groupMemberListVisibility, "",
                        data.groupMembershipOption, data.groupMembershipOptionData, data.groupJoinByInviteOnly);
            }
        } else {
            // Non-group results get an empty status string instead of the "None" default set
            // above.
            this.GroupMembershipStatus = "";

            GroupSettings = new com.belralor.lormetra.core.ion.responsebeans.groups.GroupSettings();
        }
        // Every member built from a search result is marked hidden, whatever its type.
        this.IsMemberHidden = true;
        this.Idenedi = data.idenedi;
        this.IdenediType = data.type;
        Profile = new Profile();
        // Only the first country code is kept; a null or empty list leaves CountryISOCode null.
        if (data.countryCodes != null && data.countryCodes.size() > 0) {
            Profile.CountryISOCode = data.countryCodes.get(0);
        }
        Profile.FirstName = data.firstName;
        Profile.LastName = data.lastName;
        Profile.ProfileImageUrl = data.profileImageUrl;

        this.Records = new ArrayList<>();

        // data.publicRecords must be non-null; each string is parsed by RecordString.parse and
        // copied into a new UserRecord with its type, label and display value.
        for (String recordString : data.publicRecords) {

            RecordString string = RecordString.parse(recordString);

            UserRecord record = new UserRecord();

            record.Type = string.Type;
            record.Label = string.Label;
            record.Value = string.ValueToShow;

            // string.Type must be non-null for this comparison, and only postal addresses get a
            // geo point.
            if (string.Type.equals("PostalAddress")) {
                // Strip the "geo:" scheme and any query part, keeping only the coordinates
                String _uriString = string.Uri.toString().substring(4);
                // The regex drops everything from the first "?" to the end; for example
                // "24.7,46.6?q=home" becomes "24.7,46.6".
                _uriString = _uriString.replaceFirst("\\?.*", "");
                record.GeoLocationPoint = _uriString;
            }

            this.Records.add(record);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable value is preceded by a marker byte, 0 for null and 1 for present, which
        // the Parcel constructor checks before reading the value.
        if (LocalId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(LocalId);
        }
        dest.writeString(this.Idenedi);
        // writeValue records a type tag before the object, so a null Profile or GroupSettings is
        // written and read back as null without a separate marker.
        dest.writeValue(this.Profile);
        if (Records == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.Records);
        }
        // Booleans take one byte each; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.isChecked ? 0x01 : 0x00));
        dest.writeString(this.ModifiedOn);
        if (SharedCards == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.SharedCards);
        }
        if (contractIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.contractIds);
        }
        dest.writeString(this.EntityType);
        dest.writeByte((byte) (IsMemberHidden ? 0x01 : 0x00));
        dest.writeByte((byte) (IsGroupMembersSyncEnabled ? 0x01 : 0x00));
        dest.writeString(this.GroupMembershipStatus);
        dest.writeValue(this.GroupSettings);
        dest.writeString(this.IdenediType);
        dest.writeString(this.LastContactInfoRequestedOn);
        dest.writeString(this.GroupMembershiptStatusChangedOn);
        dest.writeValue(this.GroupSummary);
        dest.writeInt(this.UnseenAnnouncements);
        dest.writeInt(this.UnseenPublicAnnouncements);
        dest.writeInt(this.SeenAnnouncements);
        dest.writeInt(this.numberOfPendingContracts);
        dest.writeString(this.TitleInGroup);

        if (UserTitles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.UserTitles);
        }

        if (contactInfoRequests == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.contactInfoRequests);
        }

        // These last three values are read at the end in the same sequence; adding or moving a
        // field in only one of the two methods shifts every later read.
        dest.writeInt(this.DOWNLOADING_STATUS);
        dest.writeValue(this.presenceInfo);
        dest.writeInt(this.scoreInGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Member(Parcel in) {
        // These defaults are overwritten by the reads below; they only matter if the field order
        // changes.
        this.isChecked = false;
        this.GroupMembershipStatus = "None";
        DOWNLOADING_STATUS = IdenediEnums.DOWNLOADING_STATUS_DOWNLOADED;
        // Reads the marker byte first, then the long only when the marker is nonzero, mirroring
        // writeToParcel.
        LocalId = (in.readByte() == 0x00) ? null : in.readLong();
        this.Idenedi = in.readString();
        // The cast holds because writeToParcel wrote either a Profile or null at this position.
        this.Profile = (Profile) in.readValue(Profile.class.getClassLoader());
        if (in.readByte() == 0x01) {
            Records = new ArrayList<UserRecord>();
            in.readList(Records, UserRecord.class.getClassLoader());
        } else {
            Records = null;
        }
        this.isChecked = in.readByte() != 0x00;
        this.ModifiedOn = in.readString();

        if (in.readByte() == 0x01) {
            SharedCards = new ArrayList<String>();
            in.readList(SharedCards, String.class.getClassLoader());
        } else {
            SharedCards = null;
        }
        if (in.readByte() == 0x01) {
            contractIds = new ArrayList<>();
            in.readList(contractIds, String.class.getClassLoader());
        } else {
            contractIds = null;
        }
        this.EntityType = in.readString();
        this.IsMemberHidden = in.readByte() != 0x00;
        this.IsGroupMembersSyncEnabled = in.readByte() != 0x00;
        // Overwrites the "None" default with whatever was parceled, which may be null or empty.
        this.GroupMembershipStatus = in.readString();
        this.GroupSettings = (com.belralor.lormetra.core.ion.responsebeans.groups.GroupSettings) in.readValue(com.belralor.lormetra.core.ion.responsebeans.groups.GroupSettings.class.getClassLoader());
        this.IdenediType = in.readString();
        this.LastContactInfoRequestedOn = in.readString();
        this.GroupMembershiptStatusChangedOn = in.readString();
        this.GroupSummary = (com.belralor.lormetra.core.ion.responsebeans.groups.GroupSummary) in.readValue(com.belralor.lormetra.core.ion.responsebeans.groups.GroupSummary.class.getClassLoader());
        this.UnseenAnnouncements = in.readInt();
        this.UnseenPublicAnnouncements = in.readInt();
        this.SeenAnnouncements = in.readInt();
        this.numberOfPendingContracts = in.readInt();
        this.TitleInGroup = in.readString();

        if (in.readByte() == 0x01) {
            UserTitles = new ArrayList<UserTitle>();
            in.readList(UserTitles, UserTitle.class.getClassLoader());
        } else {
            UserTitles = null;
        }

        if (in.readByte() == 0x01) {
            contactInfoRequests = new ArrayList<ContactInfoRequests>();
            in.readList(contactInfoRequests, ContactInfoRequests.class.getClassLoader());
        } else {
            contactInfoRequests = null;
        }

        this.DOWNLOADING_STATUS = in.readInt();
        this.presenceInfo = (PresenceInfo) in.readValue(PresenceInfo.class.getClassLoader());
        this.scoreInGroup = in.readInt();
    }

    /**
     * Android requires this public static CREATOR for Parcelable types; it delegates to the
     * protected Parcel constructor, and newArray serves typed array creation.
     */
    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    public String getTitleInGroup() {
        // The fallback is an Arabic label when GroupsManager reports Arabic, otherwise "Member".
        String titleInGroup = GroupsManager.getInstance().isLanguageAr() ? "عضو" : "Member";

        // A null or empty TitleInGroup is replaced only in the returned value; unlike
        // getScoreInGroup, the field itself is left unchanged.
        return !TextUtils.isEmpty(this.TitleInGroup) ? this.TitleInGroup : titleInGroup;
    }

    /**
     * A title a member holds in one group, with that group's id, name and score plus the related
     * record instance ids.
     */
    public static class UserTitle implements Parcelable {
        public String Title;
        public ArrayList<String> RecordInstanceIds;
        public String GroupIdenedi;
        public String GroupName;
        private @SerializedName("GroupScore") int groupScore;

        public ArrayList<String> getRecordInstanceIds() {
            return RecordInstanceIds;
        }

        public String getTitle() {
            String titleToUse = GroupsManager.getInstance().isLanguageAr() ? "عضو" : "Member";
            // Falls back to the same localized label as getTitleInGroup when Title is empty,
            // without storing it.
            return !CommonObjects.testEmpty(Title) ? Title : titleToUse;
        }

        public int getGroupScore() {
            // Uses the same rule as getScoreInGroup: 0 counts as unset, and 10 is stored and
            // returned.
            if (groupScore == 0) {
                groupScore = 10;
            }
            return groupScore;
        }

        /**
         * Reads in writeToParcel's order, which differs from declaration order: the id list comes
         * after the group name, preceded by its marker byte.
         */
        protected UserTitle(Parcel in) {
            Title = in.readString();
            GroupIdenedi = in.readString();
            GroupName = in.readString();
            if (in.readByte() == 0x01) {
                RecordInstanceIds = new ArrayList<String>();
                in.readList(RecordInstanceIds, String.class.getClassLoader());
            } else {
                RecordInstanceIds = null;
            }
            groupScore = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Title);
            dest.writeString(GroupIdenedi);
            dest.writeString(GroupName);
            if (RecordInstanceIds == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(RecordInstanceIds);
            }
            dest.writeInt(groupScore);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserTitle> CREATOR = new Creator<UserTitle>() {
            @Override
            public UserTitle createFromParcel(Parcel in) {
                return new UserTitle(in);
            }

            @Override
            public UserTitle[] newArray(int size) {
                return new UserTitle[size];
            }
        };
    }

    /**
     * Records when contact info was last requested for one idenedi.
     */
    public static class ContactInfoRequests implements Parcelable {

        private @SerializedName("ForIdenedi") String idenedi;
        private @SerializedName("LastRequestOn") String lastRequestedOn;

        public ContactInfoRequests() {
            // Instances made by this constructor start with empty strings, but those built by Gson
            // or from a Parcel may hold null.
            idenedi = "";
            lastRequestedOn = "";
        }

        public void setIdenedi(String idenedi) {
            this.idenedi = idenedi;
        }

        public void setLastRequestedOn(String lastRequestedOn) {
            this.lastRequestedOn = lastRequestedOn;
        }

        public String getIdenedi() {
            return idenedi;
        }

        public String getLastRequestedOn() {
            return lastRequestedOn;
        }

        protected ContactInfoRequests(Parcel in) {
            this.idenedi = in.readString();
            this.lastRequestedOn = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.idenedi);
            dest.writeString(this.lastRequestedOn);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContactInfoRequests> CREATOR = new Creator<ContactInfoRequests>() {
            @Override
            public ContactInfoRequests createFromParcel(Parcel in) {
                return new ContactInfoRequests(in);
            }

            @Override
            public ContactInfoRequests[] newArray(int size) {
                return new ContactInfoRequests[size];
            }
        };
    }

    /**
     * Replaces, at the same index, the first entry with the same idenedi. If the list is null or
     * empty it starts a new one. When a non-empty list has no match, the entry is appended.
     */
    public void updateContactInfoRequestsListByObject(Member.ContactInfoRequests object) {
        ArrayList<ContactInfoRequests> contactInfoRequestsList = this.contactInfoRequests;
        // A null or empty list goes to the else branch, which creates a list and assigns it to the
        // field.
        if (contactInfoRequestsList != null && contactInfoRequestsList.size() > 0) {
            for (int i = 0; i < contactInfoRequestsList.size(); i++) {
                Member.ContactInfoRequests _obj = contactInfoRequestsList.get(i);
                // The stored entry's idenedi must be non-null, since equals is called on it; the
                // incoming object's idenedi may be null and then matches nothing.
                if (_obj.getIdenedi().equals(object.getIdenedi())) {
                    contactInfoRequestsList.remove(i);
                    // Removing and inserting at i keeps the position; for example [A, B, C] with a
                    // new B gives [A, B', C].
                    contactInfoRequestsList.add(i, object);
                    return;
                }
            }
            // The local variable aliases this.contactInfoRequests, so appending here updates the
            // member without reassigning the field.
            contactInfoRequestsList.add(object);
        } else {
            contactInfoRequestsList = new ArrayList<>();
            contactInfoRequestsList.add(object);
            this.contactInfoRequests = contactInfoRequestsList;
        }
    }

    /**
     * A member's presence status, its message, the time it changed and an entity type, all kept as
     * strings.
     */
    public static class PresenceInfo implements Parcelable {

        private @SerializedName("StatusChangedOn") String statusChangedOn;
        private @SerializedName("Status") String status;
        private @SerializedName("Message") String message;
        private @SerializedName("EntityType") String entityType;

        public PresenceInfo() { }

        public String getStatusChangedOn() {
            return statusChangedOn;
        }

        public void setStatusChangedOn(String statusChangedOn) {
            this.statusChangedOn = statusChangedOn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            // Returns "" for a null or empty message without changing the stored field.
            return CommonObjects.testEmpty(message) ? "" : message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        /**
         * Reads the four strings in the same order writeToParcel writes them.
         */
        protected PresenceInfo(Parcel in) {
            statusChangedOn = in.readString();
            status = in.readString();
            message = in.readString();
            entityType = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(statusChangedOn);
            dest.writeString(status);
            dest.writeString(message);
            dest.writeString(entityType);
        }


        public static final Creator<PresenceInfo> CREATOR = new Creator<PresenceInfo>() {
            @Override
            public PresenceInfo createFromParcel(Parcel in) {
                return new PresenceInfo(in);
            }

            @Override
            public PresenceInfo[] newArray(int size) {
                return new PresenceInfo[size];
            }
        };
    }
}
