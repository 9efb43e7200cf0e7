/*
 * Models a user that Gson fills from JSON, that can be Java-serialized, and that Android can
 * parcel. Several fields accept an alternate JSON key, such as FirstName for UserFirstName.
 * Parcelling covers only the profile fields written in writeToParcel; the selection flags,
 * UserName, userId, OrganizationCount and IsFormSameInput are not parcelled and come back at their
 * defaults.
 */
package com.lormetra.indicators.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable, Parcelable {

    /**
     * isChecked and isSelected are separate flags; neither has a JSON key annotation and neither
     * is parcelled.
     */
    private boolean isChecked;
    private Integer OrganizationCount;

    public String UserName;
    /**
     * A Double id held apart from the Integer UserID that Gson maps from "UserId"; nothing in this
     * class keeps the two in step.
     */
    private Double userId;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean sSelected) {
        isSelected = sSelected;
    }

    private boolean isSelected = false;


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Integer getOrganizationCount() {
        return OrganizationCount;
    }

    public void setOrganizationCount(Integer organizationCount) {
        OrganizationCount = organizationCount;
    }

    public Double getUserId() {
        return userId;
    }

    public void setUserId(Double userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserFullName;

    public String getUserFullName() {
        // When no full name is set, builds "first last" from the two name fields; String.format
        // prints a null part as "null", so first name "X" with no last name yields "X null".
        if (UserFullName == null)
            return String.format("%s %s", UserFirstName, UserLastName);
        return UserFullName;
    }

    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }

    /**
     * Gson reads either UserProfilePictureUrl or UserPicture into this field and writes it back
     * under UserProfilePictureUrl.
     */
    @SerializedName(value = "UserProfilePictureUrl", alternate = "UserPicture")
    private String UserProfilePictureUrl;

    public void setUserProfilePictureUrl(String userProfilePictureUrl) {
        UserProfilePictureUrl = userProfilePictureUrl;
    }

    private int UserLocation_CountryID;

    public int getUserLocation_CountryID() {
        return UserLocation_CountryID;
    }

    private String UserMobile;

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    private String UserPhoneCode;

    public String getUserPhoneCode() {
        return UserPhoneCode;
    }

    public void setUserPhoneCode(String userPhoneCode) {
        UserPhoneCode = userPhoneCode;
    }

    private String UserBrief;
    private String UserEmailAddress;
    private boolean UserEnableEmailNotification;

    public String getUserBrief() {
        return UserBrief;
    }

    public String getUserProfilePictureUrl() {
        return UserProfilePictureUrl;
    }


    @SerializedName("UserPosition")
    private String UserPosition;


    public String getUserPosition() {
        return UserPosition;
    }

    public void setUserPosition(String userPosition) {
        UserPosition = userPosition;
    }

    /**
     * Filled from the JSON key "role", not "UserRole".
     */
    @SerializedName("role")
    private AllowedAction UserRole;

    public AllowedAction getUserRole() {
        return UserRole;
    }

    public void setUserRole(AllowedAction userRole) {
        UserRole = userRole;
    }

    /**
     * Boxed so a missing id stays null; the Parcel methods use writeValue and readValue so that
     * null survives a round trip.
     */
    @SerializedName("UserId")
    private Integer UserID;

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    /**
     * Parses decimal text, so "42" stores 42; Integer.parseInt throws NumberFormatException for
     * null, empty or non-numeric text.
     */
    public void setUserID(String userID) {
        UserID = Integer.parseInt(userID);
    }

    private int UserOrganization_OrganizationId;

    public Integer getUserID() {
        return UserID;
    }

    /**
     * Either the primary key or its alternate fills each of these on read; output uses the primary
     * key.
     */
    @SerializedName(value = "UserFirstName", alternate = "FirstName")
    private String UserFirstName;
    @SerializedName(value = "UserLastName", alternate = "LastName")
    private String UserLastName;


    @SerializedName("IsFormSameInput")
    private boolean IsFormSameInput;

    public boolean isFormSameInput() {
        return IsFormSameInput;
    }

    public void setFormSameInput(boolean formSameInput) {
        IsFormSameInput = formSameInput;
    }

    public int getUserOrganization_OrganizationId() {
        return UserOrganization_OrganizationId;
    }

    public void setUserOrganization_OrganizationId(int userOrganization_OrganizationId) {
        UserOrganization_OrganizationId = userOrganization_OrganizationId;
    }

    /**
     * No-argument constructor, which Gson can use to create instances before it sets the fields.
     */
    public User() {

    }

    public String getUserFirstName() {
        return UserFirstName;
    }

    public void setUserFirstName(String UserFirstName) {
        this.UserFirstName = UserFirstName;
    }

    public String getUserLastName() {
        return UserLastName;
    }

    public void setUserLastName(String UserLastName) {
        this.UserLastName = UserLastName;
    }

    public String getUserEmailAddress() {
        return UserEmailAddress;
    }

    public boolean isUserEnableEmailNotification() {
        return UserEnableEmailNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change on one side must
     * be mirrored on the other.
     */
    protected User(Parcel in) {
        UserPosition = in.readString();
        // readValue takes the type from the tag that writeValue stored, so the value comes back as
        // whatever was written, including null.
        UserRole = (AllowedAction) in.readValue(AllowedAction.class.getClassLoader());
        UserID = (Integer) in.readValue(Integer.class.getClassLoader());
        UserOrganization_OrganizationId = in.readInt();
        UserBrief = in.readString();
        UserFullName = in.readString();
        UserFirstName = in.readString();
        UserLastName = in.readString();
        UserEmailAddress = in.readString();
        UserLocation_CountryID = in.readInt();
        UserMobile = in.readString();
        UserProfilePictureUrl = in.readString();
        UserPhoneCode = in.readString();
        // writeToParcel only ever writes 0x00 or 0x01 here, so the flag reads back true for 0x01
        // and false for 0x00.
        byte tmpUserEnableEmailNotification = in.readByte();
        UserEnableEmailNotification = tmpUserEnableEmailNotification == 2 ? null : tmpUserEnableEmailNotification != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserPosition);
        dest.writeValue(UserRole);
        dest.writeValue(UserID);
        dest.writeInt(UserOrganization_OrganizationId);
        dest.writeString(UserBrief);
        dest.writeString(UserFullName);
        dest.writeString(UserFirstName);
        dest.writeString(UserLastName);
        dest.writeString(UserEmailAddress);
        dest.writeInt(UserLocation_CountryID);
        dest.writeString(UserMobile);
        dest.writeString(UserProfilePictureUrl);
        dest.writeString(UserPhoneCode);
        dest.writeByte((byte) (UserEnableEmailNotification ? 0x01 : 0x00));
    }

    /**
     * Used by Android to recreate users and typed arrays of them from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
