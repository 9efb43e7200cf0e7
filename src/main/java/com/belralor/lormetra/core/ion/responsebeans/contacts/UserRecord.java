/*
 * Holds one contact record (type, value, label and address parts) plus an optional CachedInfo with
 * a member Profile, a title and nested records, and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must list fields in the same order, with a
 * presence byte before nullable values that lack their own null marker. CachedInfo holds
 * UserRecord lists, so parcelling recurses through both classes.
 */
package com.belralor.lormetra.core.ion.responsebeans.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Profile;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserRecord extends BaseNetworkResponseBean implements Parcelable {

    /**
     * Starts at -1, but the parcel code also allows null, marked by a 0 presence byte in place of
     * the long.
     */
    public Long localId = -1L;

    public String Type;
    public String Country;
    public String City;
    public String PostalCode;
    public String GeoLocationPoint;
    public String CountryISOCode;
    public String Label;
    public String Value;
    public ArrayList<String> PartOfCards;
    /**
     * Private field filled from the JSON key CardShareKey and reached through its getter and
     * setter.
     */
    @SerializedName("CardShareKey")
    private String cardShareKey;

    public String UserIdenedi;

    @SerializedName("CachedInfo")
    private CachedInfo memberCachedInfo;
    public String InstanceId;
    public String EntityType;

    public UserRecord() {

    }

    protected UserRecord(Parcel in) {
        // A 0 byte means localId was null; any other byte is followed by the long, as
        // writeToParcel wrote it.
        if (in.readByte() == 0) {
            localId = null;
        } else {
            localId = in.readLong();
        }
        Type = in.readString();
        Country = in.readString();
        City = in.readString();
        PostalCode = in.readString();
        GeoLocationPoint = in.readString();
        CountryISOCode = in.readString();
        Label = in.readString();
        Value = in.readString();
        // PartOfCards uses the same presence-byte scheme: 1 means a list follows, otherwise the
        // field stays null.
        if (in.readByte() == 1) {
            PartOfCards = new ArrayList<String>();
            in.readList(PartOfCards, String.class.getClassLoader());
        } else {
            PartOfCards = null;
        }
        UserIdenedi = in.readString();
        InstanceId = in.readString();
        EntityType = in.readString();
        cardShareKey = in.readString();
        // readValue rebuilds CachedInfo through its CREATOR, or gives null when null was written.
        memberCachedInfo = (CachedInfo) in.readValue(CachedInfo.class.getClassLoader());
    }

    public ArrayList<String> getPartOfCards() {
        // Never returns null: a missing list is replaced with an empty one stored on the record,
        // so callers can add to it directly.
        if (PartOfCards == null) {
            PartOfCards = new ArrayList<>();
        }
        return PartOfCards;
    }

    public String getCardShareKey() {
        return cardShareKey;
    }

    public void setCardShareKey(String cardShareKey) {
        this.cardShareKey = cardShareKey;
    }

    public CachedInfo getMemberCachedInfo() {
        return memberCachedInfo;
    }

    public void setMemberCachedInfo(CachedInfo memberCachedInfo) {
        this.memberCachedInfo = memberCachedInfo;
    }

    public String getFormattedLocationValue() {
        // Only postal addresses get City and Country appended, each after a comma and only when
        // non-empty. Value 12 Main St with City Springfield and an empty Country gives 12 Main St,
        // Springfield. Type must be non-null or equals throws.
        String postalAddressValue = Value;
        if (Type.equals(IdenediEnums.CONTACT_TYPE_POSTAL_ADDRESS)) {
            if (!CommonObjects.testEmpty(City)) {
                postalAddressValue = postalAddressValue + ", " + City;
            }
            if (!CommonObjects.testEmpty(Country)) {
                postalAddressValue = postalAddressValue + ", " + Country;
            }
        }
        return postalAddressValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor, so a new field must go
        // in the same place in both.
        if (localId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(localId);
        }
        dest.writeString(Type);
        dest.writeString(Country);
        dest.writeString(City);
        dest.writeString(PostalCode);
        dest.writeString(GeoLocationPoint);
        dest.writeString(CountryISOCode);
        dest.writeString(Label);
        dest.writeString(Value);
        if (PartOfCards == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(PartOfCards);
        }
        dest.writeString(UserIdenedi);
        dest.writeString(InstanceId);
        dest.writeString(EntityType);
        dest.writeString(cardShareKey);
        // writeValue stores a type marker with the value, so either null or a CachedInfo reads
        // back without a separate presence byte.
        dest.writeValue(memberCachedInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRecord> CREATOR = new Creator<UserRecord>() {
        @Override
        public UserRecord createFromParcel(Parcel in) {
            return new UserRecord(in);
        }

        @Override
        public UserRecord[] newArray(int size) {
            return new UserRecord[size];
        }
    };

    /**
     * Nested JSON object under CachedInfo: a Profile, an optional title and a list of UserRecords,
     * each of which may hold its own CachedInfo.
     */
    public static class CachedInfo implements Parcelable {

        @SerializedName("Profile")
        private Profile memberBasicProfile;

        @SerializedName("Title")
        private String title;

        public Profile getMemberBasicProfile() {
            return memberBasicProfile;
        }

        public void setMemberBasicProfile(Profile memberBasicProfile) {
            this.memberBasicProfile = memberBasicProfile;
        }

        public String getTitle() {
            // Returns the stored title when non-empty; otherwise Member, or the Arabic literal
            // when GroupsManager reports Arabic. A null title in an Arabic session therefore
            // yields the Arabic word.
            String titleValue = "Member";
            if(GroupsManager.getInstance().isLanguageAr()){
                titleValue = "عضو";
            }
            if(!CommonObjects.testEmpty(title)){
                titleValue = title;
            }
            return titleValue;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @SerializedName("Records")
        private ArrayList<UserRecord> records;

        public ArrayList<UserRecord> getRecords() {
            return records;
        }

        public void setRecords(ArrayList<UserRecord> records) {
            this.records = records;
        }

        public CachedInfo() {

        }

        protected CachedInfo(Parcel in) {
            // Reads in the order writeToParcel writes: the profile through readValue, the title,
            // then a presence byte and the record list.
            memberBasicProfile = (Profile) in.readValue(Profile.class.getClassLoader());
            title = in.readString();
            if (in.readByte() == 1) {
                records = new ArrayList<UserRecord>();
                in.readList(records, UserRecord.class.getClassLoader());
            } else {
                records = null;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(memberBasicProfile);
            dest.writeString(title);
            if (records == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(records);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CachedInfo> CREATOR = new Creator<CachedInfo>() {
            @Override
            public CachedInfo createFromParcel(Parcel in) {
                return new CachedInfo(in);
            }

            @Override
            public CachedInfo[] newArray(int size) {
                return new CachedInfo[size];
            }
        };
    }
}
