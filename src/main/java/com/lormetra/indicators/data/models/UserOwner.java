/*
 * Mirrors a user owner record for Gson, with every field marked @Expose so it stays in the JSON
 * even when Gson is built to keep only exposed fields. Each field carries its exact JSON key, and
 * the getters and setters only read and write the fields, with no conversion. Fields typed Object
 * take whatever JSON shape arrives: Gson stores strings as String, numbers as Double, nested
 * objects as maps and arrays as lists. The class is also Serializable, so it can be passed whole
 * wherever Java serialization is used.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserOwner implements Serializable {

    /**
     * Read from either "UserId" or "userId", and written back under "UserId".
     */
    @Expose
    @SerializedName(value = "UserId", alternate = "userId")
    private Integer userId;
    /**
     * Stored as the raw string from JSON; nothing here parses it.
     */
    @Expose
    @SerializedName("UserOwinIdentity_AspNetUserId")
    private String userOwinIdentityAspNetUserId;
    @Expose
    @SerializedName("Idenedi")
    private Object idenedi;
    /**
     * RoleId and the userRole field below are separate keys and separate fields; setting one does
     * not change the other.
     */
    @Expose
    @SerializedName("RoleId")
    private Integer roleId;
    @Expose
    @SerializedName("UserProfilePicture_FileId")
    private Integer userProfilePictureFileId;
    @Expose
    @SerializedName("UserProfilePicture")
    private Object userProfilePicture;
    /**
     * Only the URL is typed; the matching UserProfilePicture value is left as a generic Object.
     */
    @Expose
    @SerializedName("UserProfilePictureUrl")
    private String userProfilePictureUrl;
    @Expose
    @SerializedName("UserFirstName")
    private String userFirstName;
    @Expose
    @SerializedName("UserLastName")
    private String userLastName;
    /**
     * Boxed Integer, so a missing or null key leaves null instead of 0; the same holds for the
     * other Integer and Boolean fields.
     */
    @Expose
    @SerializedName("UserOrganization_OrganizationId")
    private Integer userOrganizationOrganizationId;
    @Expose
    @SerializedName("organization")
    private Object organization;
    @Expose
    @SerializedName("UserStatusCode")
    private Integer userStatusCode;
    /**
     * Invitation and reset codes are Object, so a numeric code arrives as a Double; for example
     * 1234 prints as 1234.0.
     */
    @Expose
    @SerializedName("UserInvitationCode")
    private Object userInvitationCode;
    @Expose
    @SerializedName("UserResetCode")
    private Object userResetCode;
    /**
     * Dates are kept as the raw strings from JSON; nothing in this class parses them.
     */
    @Expose
    @SerializedName("UserResetCodeCreationDate")
    private String userResetCodeCreationDate;
    @Expose
    @SerializedName("UserEmailAddress")
    private String userEmailAddress;
    @Expose
    @SerializedName("Password")
    private Object password;
    /**
     * Typed Object although the same key is a String in User; here Gson keeps whatever JSON type
     * arrives.
     */
    @Expose
    @SerializedName("UserPosition")
    private Object userPosition;
    @Expose
    @SerializedName("UserMobile")
    private Object userMobile;
    @Expose
    @SerializedName("UserBrief")
    private Object userBrief;
    /**
     * Country id is Object here while User holds it as an int, so a JSON number arrives as a
     * Double.
     */
    @Expose
    @SerializedName("UserLocation_CountryID")
    private Object userLocationCountryID;
    @Expose
    @SerializedName("country")
    private Object country;
    /**
     * Boxed Boolean, so an absent value stays null rather than false.
     */
    @Expose
    @SerializedName("UserEnableEmailNotification")
    private Boolean userEnableEmailNotification;
    /**
     * Integer phone code, whereas User stores the same key as a String.
     */
    @Expose
    @SerializedName("UserPhoneCode")
    private Integer userPhoneCode;
    @Expose
    @SerializedName("UserCreationDate")
    private String userCreationDate;
    @Expose
    @SerializedName("Note")
    private Object note;
    @Expose
    @SerializedName("allowedActions")
    private Object allowedActions;
    /**
     * Key "userRole" with a lowercase u, distinct from "RoleId".
     */
    @Expose
    @SerializedName("userRole")
    private Integer userRole;

    public Integer getUserId() {
        return userId;
    }

    /**
     * Setters only assign; nothing validates or converts the value, so Gson output mirrors exactly
     * what was set.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserOwinIdentityAspNetUserId() {
        return userOwinIdentityAspNetUserId;
    }

    public void setUserOwinIdentityAspNetUserId(String userOwinIdentityAspNetUserId) {
        this.userOwinIdentityAspNetUserId = userOwinIdentityAspNetUserId;
    }

    /**
     * Returns the raw Gson value; callers must check its runtime type, for example with
     * instanceof, before casting.
     */
    public Object getIdenedi() {
        return idenedi;
    }

    public void setIdenedi(Object idenedi) {
        this.idenedi = idenedi;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Object getUserProfilePicture() {
        return userProfilePicture;
    }

    public void setUserProfilePicture(Object userProfilePicture) {
        this.userProfilePicture = userProfilePicture;
    }

    public String getUserProfilePictureUrl() {
        return userProfilePictureUrl;
    }

    public void setUserProfilePictureUrl(String userProfilePictureUrl) {
        this.userProfilePictureUrl = userProfilePictureUrl;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public Integer getUserOrganizationOrganizationId() {
        return userOrganizationOrganizationId;
    }

    public void setUserOrganizationOrganizationId(Integer userOrganizationOrganizationId) {
        this.userOrganizationOrganizationId = userOrganizationOrganizationId;
    }

    public Object getOrganization() {
        return organization;
    }

    public void setOrganization(Object organization) {
        this.organization = organization;
    }

    public Integer getUserStatusCode() {
        return userStatusCode;
    }

    public void setUserStatusCode(Integer userStatusCode) {
        this.userStatusCode = userStatusCode;
    }

    public Object getUserInvitationCode() {
        return userInvitationCode;
    }

    public void setUserInvitationCode(Object userInvitationCode) {
        this.userInvitationCode = userInvitationCode;
    }

    public Object getUserResetCode() {
        return userResetCode;
    }

    public void setUserResetCode(Object userResetCode) {
        this.userResetCode = userResetCode;
    }

    public String getUserResetCodeCreationDate() {
        return userResetCodeCreationDate;
    }

    public void setUserResetCodeCreationDate(String userResetCodeCreationDate) {
        this.userResetCodeCreationDate = userResetCodeCreationDate;
    }

    public String getUserEmailAddress() {
        return userEmailAddress;
    }

    public void setUserEmailAddress(String userEmailAddress) {
        this.userEmailAddress = userEmailAddress;
    }

    /**
     * Returns Object: a JSON string here comes back as a String, a JSON number as a Double.
     */
    public Object getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(Object userPosition) {
        this.userPosition = userPosition;
    }

    public Object getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(Object userMobile) {
        this.userMobile = userMobile;
    }

    public Object getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(Object userBrief) {
        this.userBrief = userBrief;
    }

    public Object getUserLocationCountryID() {
        return userLocationCountryID;
    }

    public void setUserLocationCountryID(Object userLocationCountryID) {
        this.userLocationCountryID = userLocationCountryID;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public Boolean getUserEnableEmailNotification() {
        return userEnableEmailNotification;
    }

    /**
     * Accepts null, which under Gson's default settings leaves the key out of the serialized JSON.
     */
    public void setUserEnableEmailNotification(Boolean userEnableEmailNotification) {
        this.userEnableEmailNotification = userEnableEmailNotification;
    }

    public Integer getUserPhoneCode() {
        return userPhoneCode;
    }

    public void setUserPhoneCode(Integer userPhoneCode) {
        this.userPhoneCode = userPhoneCode;
    }

    public String getUserCreationDate() {
        return userCreationDate;
    }

    public void setUserCreationDate(String userCreationDate) {
        this.userCreationDate = userCreationDate;
    }

    public Integer getUserProfilePictureFileId() {
        return userProfilePictureFileId;
    }

    public void setUserProfilePictureFileId(Integer userProfilePictureFileId) {
        this.userProfilePictureFileId = userProfilePictureFileId;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Object getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(Object allowedActions) {
        this.allowedActions = allowedActions;
    }

    /**
     * Returns the value of the userRole key, not RoleId.
     */
    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

}
