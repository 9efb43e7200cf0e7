/*
 * Maps a user record from JSON with PascalCase keys through Gson and exposes every field with a
 * plain getter and setter. It implements Serializable, so a whole instance can be written with
 * Java serialization. That works only if every non-null Object-typed field holds a Serializable
 * value at that time.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class AssignedBy implements Serializable {

    @SerializedName("UserId")
    @Expose
    private Integer userId;
    /**
     * The key keeps its underscore while the field name drops it; rename the field freely, but
     * change the annotation only when the JSON key changes.
     */
    @SerializedName("UserOwinIdentity_AspNetUserId")
    @Expose
    private String userOwinIdentityAspNetUserId;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here: a String, a Double for a
     * number, a map, a List or null.
     */
    @SerializedName("Idenedi")
    @Expose
    private Object idenedi;
    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
    /**
     * Three keys describe the picture: the raw value as Object, a URL string, and an Integer file
     * id; each is filled on its own.
     */
    @SerializedName("UserProfilePicture")
    @Expose
    private Object userProfilePicture;
    @SerializedName("UserProfilePictureUrl")
    @Expose
    private String userProfilePictureUrl;
    @SerializedName("UserFirstName")
    @Expose
    private String userFirstName;
    @SerializedName("UserLastName")
    @Expose
    private String userLastName;
    @SerializedName("IsLoggedIn")
    @Expose
    private Boolean isLoggedIn;
    /**
     * Only the Integer id from the "UserOrganization_OrganizationId" key is typed; the
     * "organization" value below is left as a generic Object.
     */
    @SerializedName("UserOrganization_OrganizationId")
    @Expose
    private Integer userOrganizationOrganizationId;
    /**
     * Unlike the other keys this one is lowercase, and since matching is case-sensitive a JSON key
     * "Organization" would not fill it.
     */
    @SerializedName("organization")
    @Expose
    private Object organization;
    @SerializedName("UserStatusCode")
    @Expose
    private Integer userStatusCode;
    @SerializedName("UserInvitationCode")
    @Expose
    private Object userInvitationCode;
    @SerializedName("UserResetCode")
    @Expose
    private Object userResetCode;
    /**
     * Kept as the raw JSON string, since no date parsing happens in this class.
     */
    @SerializedName("UserResetCodeCreationDate")
    @Expose
    private String userResetCodeCreationDate;
    @SerializedName("UserEmailAddress")
    @Expose
    private String userEmailAddress;
    @SerializedName("UserPosition")
    @Expose
    private Object userPosition;
    @SerializedName("UserMobile")
    @Expose
    private Object userMobile;
    @SerializedName("UserBrief")
    @Expose
    private Object userBrief;
    /**
     * A numeric JSON value here arrives as a Double, not an Integer, because the field is an
     * Object.
     */
    @SerializedName("UserLocation_CountryID")
    @Expose
    private Object userLocationCountryID;
    @SerializedName("country")
    @Expose
    private Object country;
    @SerializedName("UserEnableEmailNotification")
    @Expose
    private Boolean userEnableEmailNotification;
    /**
     * Read as an Integer, so a fractional JSON number for this key makes Gson throw a
     * JsonSyntaxException.
     */
    @SerializedName("UserPhoneCode")
    @Expose
    private Integer userPhoneCode;
    @SerializedName("UserCreationDate")
    @Expose
    private String userCreationDate;
    @SerializedName("UserProfilePicture_FileId")
    @Expose
    private Integer userProfilePictureFileId;
    @SerializedName("Password")
    @Expose
    private Object password;
    @SerializedName("IsFormSameInput")
    @Expose
    private Boolean isFormSameInput;
    @SerializedName("Note")
    @Expose
    private Object note;
    /**
     * Typed as Object, so a JSON array here arrives as a List of generic maps rather than
     * AllowedAction instances and must be converted before use.
     */
    @SerializedName("allowedActions")
    @Expose
    private Object allowedActions;

    /**
     * Like every getter here, it returns the stored value directly, so an Integer may be null.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserOwinIdentityAspNetUserId() {
        return userOwinIdentityAspNetUserId;
    }

    public void setUserOwinIdentityAspNetUserId(String userOwinIdentityAspNetUserId) {
        this.userOwinIdentityAspNetUserId = userOwinIdentityAspNetUserId;
    }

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

    /**
     * Returns a Boolean that is null when the key was absent, so use Boolean.TRUE.equals before
     * branching on it.
     */
    public Boolean getIsLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(Boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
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

    /**
     * A null result means the key was missing, which is different from a status code of 0.
     */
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

    /**
     * Null when the key was absent, so do not unbox it directly.
     */
    public Boolean getUserEnableEmailNotification() {
        return userEnableEmailNotification;
    }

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

    public Boolean getIsFormSameInput() {
        return isFormSameInput;
    }

    public void setIsFormSameInput(Boolean isFormSameInput) {
        this.isFormSameInput = isFormSameInput;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    /**
     * Check whether the result is a List or a Map before casting it.
     */
    public Object getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(Object allowedActions) {
        this.allowedActions = allowedActions;
    }

}
