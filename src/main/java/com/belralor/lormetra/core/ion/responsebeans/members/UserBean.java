/*
 * Holds one user's record as public fields and lets it travel between Android components as a
 * Parcelable. The child account ids are read from the JSON key ChildAccountIds through a Gson
 * annotation. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together. getFullName joins the first and last names, and getNameInitials hands that joined text
 * to CommonObjects.
 */
package com.belralor.lormetra.core.ion.responsebeans.members;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserBean extends BaseNetworkResponseBean implements Parcelable {
    public boolean IsProfilePublic;
    public String CreatedOn;
    public String FirstName;
    public String LastName;
    public String Bio;
    public String ProfileImageUrl;
    public String PreferedCommunicationSequence;
    public String Status;
    public String AuthorizationPhoneNumber;
    public String AuthorizationEmail;
    public String ConfirmedAuthorizationEmail;
    public boolean AuthorizationEmailConfirmed;
    public String PartitionKey;
    public String RowKey;
    public String UserIdenedi;
    public String ParentIdenedi;
    public String CountryISOCode;
    public String InstanceId;
    public String Timestamp;
    public String ETag;
    public int NumberOfGroupsCreated;
    public boolean IsEnterpriseUser;
    public boolean IsChildAccount;

    /**
     * Stays null until Gson or the Parcel constructor sets it, and the Parcel form keeps null
     * apart from an empty list.
     */
    @SerializedName("ChildAccountIds")
    private List<String> childAccountIds;

    public UserBean() {
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "IsProfilePublic=" + IsProfilePublic +
                ", CreatedOn='" + CreatedOn + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Bio='" + Bio + '\'' +
                ", ProfileImageUrl='" + ProfileImageUrl + '\'' +
                ", PreferedCommunicationSequence='" + PreferedCommunicationSequence + '\'' +
                ", Status='" + Status + '\'' +
                ", AuthorizationPhoneNumber='" + AuthorizationPhoneNumber + '\'' +
                ", PartitionKey='" + PartitionKey + '\'' +
                ", RowKey='" + RowKey + '\'' +
                ", UserIdenedi='" + UserIdenedi + '\'' +
                ", CountryISOCode='" + CountryISOCode + '\'' +
                ", InstanceId='" + InstanceId + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                ", ETag='" + ETag + '\'' +
                ", IsEnterpriseUser=" + IsEnterpriseUser +
                '}';
    }

    /**
     * Joins the two names with one space. Java string concatenation writes a null name as the text
     * null, so FirstName "Ann" with LastName null gives "Ann null".
     */
    public String getFullName() {
        return this.FirstName + " " + this.LastName;
    }

    /**
     * Initials come from CommonObjects.getNameInitials applied to the joined full name, so a null
     * name reaches it in the same way as in getFullName.
     */
    public String getNameInitials() {
        return CommonObjects.getNameInitials(getFullName());
    }

    /**
     * Android calls createFromParcel to rebuild a UserBean through the Parcel constructor, and
     * newArray to size arrays of them, whose slots start null.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this bean;
     * the result may be null.
     */
    public List<String> getChildAccountIds() {
        return childAccountIds;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because reading one out of
     * place shifts every later value. Each boolean comes back from one byte, where any nonzero
     * byte means true.
     */
    protected UserBean(Parcel in) {
        IsProfilePublic = in.readByte() != 0;
        CreatedOn = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        Bio = in.readString();
        ProfileImageUrl = in.readString();
        PreferedCommunicationSequence = in.readString();
        Status = in.readString();
        AuthorizationPhoneNumber = in.readString();
        AuthorizationEmail = in.readString();
        ConfirmedAuthorizationEmail = in.readString();
        AuthorizationEmailConfirmed = in.readByte() != 0;
        PartitionKey = in.readString();
        RowKey = in.readString();
        UserIdenedi = in.readString();
        ParentIdenedi = in.readString();
        CountryISOCode = in.readString();
        InstanceId = in.readString();
        Timestamp = in.readString();
        ETag = in.readString();
        NumberOfGroupsCreated = in.readInt();
        IsEnterpriseUser = in.readByte() != 0;
        IsChildAccount = in.readByte() != 0;
        // A leading flag byte tells whether the list was written or was null
        if (in.readByte() == 0x01) {
            childAccountIds = new ArrayList<>();
            in.readList(childAccountIds, String.class.getClassLoader());
        } else {
            childAccountIds = null;
        }
    }

    /**
     * Returns 0, which declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 0x01 for true and 0x00 for false, which the Parcel
        // constructor turns back with a nonzero test.
        dest.writeByte((byte) (IsProfilePublic ? 0x01 : 0x00));
        dest.writeString(CreatedOn);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(Bio);
        dest.writeString(ProfileImageUrl);
        dest.writeString(PreferedCommunicationSequence);
        dest.writeString(Status);
        dest.writeString(AuthorizationPhoneNumber);
        dest.writeString(AuthorizationEmail);
        dest.writeString(ConfirmedAuthorizationEmail);
        dest.writeByte((byte) (AuthorizationEmailConfirmed ? 0x01 : 0x00));
        dest.writeString(PartitionKey);
        dest.writeString(RowKey);
        dest.writeString(UserIdenedi);
        dest.writeString(ParentIdenedi);
        dest.writeString(CountryISOCode);
        dest.writeString(InstanceId);
        dest.writeString(Timestamp);
        dest.writeString(ETag);
        dest.writeInt(NumberOfGroupsCreated);
        dest.writeByte((byte) (IsEnterpriseUser ? 0x01 : 0x00));
        dest.writeByte((byte) (IsChildAccount ? 0x01 : 0x00));
        // A null list is written as the 0x00 flag alone. Otherwise the 0x01 flag comes before the
        // list, so the reader knows whether a list follows and null stays distinct from an empty
        // list.
        if (childAccountIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(childAccountIds);
        }
    }
}
