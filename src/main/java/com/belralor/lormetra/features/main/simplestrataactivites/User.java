/*
 * Holds a user read from JSON and passed between Android components as a Parcelable. Gson fills
 * fields by name or by @SerializedName, and alternate keys let either naming of first name, last
 * name and picture land in the same field. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. CREATOR calls that constructor when the system rebuilds a
 * User. getUserFullName builds a name when none was given.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable, Parcelable {
    private String UserEmailAddress, UserBrief, UserFullName, UserPhoneCode, UserMobile;
    public String UserName;
    @SerializedName("UserPosition")
    private String UserPosition;

    public boolean isFormSameInput() {
        return IsFormSameInput;
    }

    public void setFormSameInput(boolean formSameInput) {
        IsFormSameInput = formSameInput;
    }

    @SerializedName("IsFormSameInput")
    private boolean IsFormSameInput;

    /**
     * UserID (an Integer from the UserId key) and userId (a Double, below) are separate fields,
     * read through getUserID and getUserId. Setting one never changes the other.
     */
    @SerializedName(value = "UserId")
    private Integer UserID;
    @SerializedName(value = "role")
    private AllowedAction UserRole;
    /**
     * These are primitive ints, so a missing key reads as 0, not null.
     */
    private int UserOrganization_OrganizationId, UserLocation_CountryID;
    private Integer OrganizationCount;
    private Double userId;
    private boolean isChecked;

    public int getUserOrganization_OrganizationId() {
        return UserOrganization_OrganizationId;
    }

    public void setUserOrganization_OrganizationId(int userOrganization_OrganizationId) {
        UserOrganization_OrganizationId = userOrganization_OrganizationId;
    }

    private boolean UserEnableEmailNotification;
    /**
     * Either key fills the field. If a JSON object holds both, the field gets whichever one comes
     * later.
     */
    @SerializedName(value = "UserFirstName", alternate = "FirstName")
    private String UserFirstName;
    @SerializedName(value = "UserLastName", alternate = "LastName")
    private String UserLastName;
    @SerializedName(value = "UserProfilePictureUrl", alternate = "UserPicture")
    private String UserProfilePictureUrl;

    private boolean isSelected=false;

    /**
     * Android's Parcelable contract requires this static CREATOR. createFromParcel passes the
     * parcel to the protected constructor below.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public User() {

    }



    /**
     * The reads must mirror writeToParcel exactly: string, value, value, int, then eight strings
     * with an int after the fifth, and a byte last. Shifting one read misaligns every field after
     * it. UserName, IsFormSameInput, OrganizationCount, userId, isChecked and isSelected are not
     * parceled, so they come back null or false.
     */
    protected User(Parcel in) {
        this.UserPosition = in.readString();
        this.UserRole = (AllowedAction) in.readValue(AllowedAction.class.getClassLoader());
        // readValue restores UserID as written, so a user whose id was never set comes back with
        // a null id.
        this.UserID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.UserOrganization_OrganizationId = in.readInt();


        this.UserBrief = in.readString();
        this.UserFullName = in.readString();
        this.UserFirstName = in.readString();
        this.UserLastName = in.readString();
        this.UserEmailAddress = in.readString();
        this.UserLocation_CountryID = in.readInt();
        this.UserMobile = in.readString();
        this.UserProfilePictureUrl = in.readString();
        this.UserPhoneCode = in.readString();

        // writeToParcel writes 1 for true and 0 for false, so the flag read back matches the one
        // written.
        byte tmpUserEnableEmailNotification = in.readByte();
        this.UserEnableEmailNotification = tmpUserEnableEmailNotification == 2 ? null : tmpUserEnableEmailNotification != 0;

    }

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
        this.OrganizationCount = organizationCount;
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
        this.UserName = userName;
    }

    /**
     * Falls back to the first and last names when no full name is set: "Ana" and "Lee" give "Ana
     * Lee". A missing part prints as the text null, as in "null Lee".
     */
    public String getUserFullName() {
        if (UserFullName == null) {
            return String.format("%s %s", UserFirstName, UserLastName);
        }
        return UserFullName;
    }

    public void setUserFullName(String userFullName) {
        this.UserFullName = userFullName;
    }

    public void setUserProfilePictureUrl(String userProfilePictureUrl) {
        this.UserProfilePictureUrl = userProfilePictureUrl;
    }

    public int getUserLocation_CountryID() {
        return UserLocation_CountryID;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        this.UserMobile = userMobile;
    }

    public String getUserPhoneCode() {
        return UserPhoneCode;
    }

    public void setUserPhoneCode(String userPhoneCode) {
        this.UserPhoneCode = userPhoneCode;
    }


    public String getUserBrief() {
        return UserBrief;
    }

    public String getUserProfilePictureUrl() {
        return UserProfilePictureUrl;
    }

    public String getUserPosition() {
        return UserPosition;
    }

    public void setUserPosition(String userPosition) {
        UserPosition = userPosition;
    }

    public AllowedAction getUserRole() {
        return UserRole;
    }

    public void setUserRole(AllowedAction userRole) {
        UserRole = userRole;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    /**
     * Integer.parseInt accepts only an optional sign and decimal digits. "42" gives 42, while "",
     * "4.2" or null throw NumberFormatException.
     */
    public void setUserID(String userID) {
        this.UserID = Integer.parseInt(userID);
    }

    public Integer getUserID() {
        return UserID;
    }

    public String getUserFirstName() {
        return UserFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.UserFirstName = userFirstName;
    }

    public String getUserLastName() {
        return UserLastName;
    }

    public void setUserLastName(String userLastName) {
        this.UserLastName = userLastName;
    }

    public String getUserEmailAddress() {
        return UserEmailAddress;
    }
    public boolean isUserEnableEmailNotification() {
        return UserEnableEmailNotification;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.UserPosition);
        // writeValue needs AllowedAction to be a type Parcel supports, such as Parcelable or
        // Serializable; otherwise it throws at runtime.
        dest.writeValue(this.UserRole);
        dest.writeValue(this.UserID);
        dest.writeInt(this.UserOrganization_OrganizationId);

        dest.writeString(this.UserBrief);
        dest.writeString(this.UserFullName);
        dest.writeString(this.UserFirstName);
        dest.writeString(this.UserLastName);
        dest.writeString(this.UserEmailAddress);
        dest.writeInt(this.UserLocation_CountryID);
        dest.writeString(this.UserMobile);
        dest.writeString(this.UserProfilePictureUrl);
        dest.writeString(this.UserPhoneCode);
        // Written last, so the constructor has to read this byte last.
        dest.writeByte((byte) (UserEnableEmailNotification ? 1 : 0));


    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
