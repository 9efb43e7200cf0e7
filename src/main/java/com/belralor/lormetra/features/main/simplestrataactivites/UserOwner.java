/*
 * Holds one user record as read from or written to JSON by Gson, with each field bound to a JSON
 * key through its annotation. The class has no logic of its own, so every value passes through
 * unchanged and is read or replaced only through the plain getter and setter pairs. Fields are
 * boxed or typed as Object, so a key absent from the JSON leaves its field null rather than zero
 * or false. Any caller that reads a value must be ready for null.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance only succeeds if every non-null field value is itself
 * serializable, which matters most for the Object fields, whose runtime type is set by whatever
 * Gson built from the JSON.
 */
public class UserOwner implements Serializable {

    /**
     * Gson reads the id from either "UserId" or "userId", and writes it back only as "UserId". If
     * a payload has both keys, the one that appears later in the JSON overwrites the earlier.
     */
    @SerializedName(alternate = {"userId"}, value = "UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserOwinIdentity_AspNetUserId")
    @Expose
    private String userOwinIdentityAspNetUserId;
    /**
     * Object-typed fields get no fixed shape from Gson: a JSON object becomes a map, an array a
     * list, a number a Double, and text a String. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("Idenedi")
    @Expose
    private Object idenedi;
    /**
     * "RoleId" and the later "userRole" come from two different keys into two separate fields.
     * Nothing in this class keeps them in step.
     */
    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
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
    /**
     * Only the numeric organization id is typed here; the nested "organization" value below stays
     * an untyped Object.
     */
    @SerializedName("UserOrganization_OrganizationId")
    @Expose
    private Integer userOrganizationOrganizationId;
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
     * Dates are kept as the raw strings from the JSON and are never parsed here, so their format
     * is whatever the sender used.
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
    @SerializedName("UserLocation_CountryID")
    @Expose
    private Object userLocationCountryID;
    @SerializedName("country")
    @Expose
    private Object country;
    /**
     * A missing key leaves this null, which is distinct from false. Unboxing it directly into a
     * boolean would throw.
     */
    @SerializedName("UserEnableEmailNotification")
    @Expose
    private Boolean userEnableEmailNotification;
    /**
     * Integer fields accept whole JSON numbers only. A fractional value such as 44.5 makes Gson
     * fail the whole parse instead of rounding.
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
    /**
     * Gson writes this field out again when serializing, unless the value is null and the Gson
     * instance omits nulls.
     */
    @SerializedName("Password")
    @Expose
    private Object password;
    @SerializedName("Note")
    @Expose
    private Object note;
    @SerializedName("allowedActions")
    @Expose
    private Object allowedActions;

    @SerializedName("userRole")
    @Expose
    private Integer userRole;

    /**
     * May return null when the JSON had neither id key.
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * Accepts null, which Gson then either omits or writes as null depending on its
     * null-serialization setting.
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
     * Returns the boxed value as stored, so the three states true, false and null all reach the
     * caller.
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

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    /**
     * The runtime type depends on the JSON: an array arrives as a list and an object as a map.
     */
    public Object getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(Object allowedActions) {
        this.allowedActions = allowedActions;
    }

    /**
     * Independent of getRoleId; each returns only the value read from its own key.
     */
    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

}
