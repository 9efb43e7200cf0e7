/*
 * Holds a user profile as Gson reads it from JSON: identity, role, names, contact data,
 * organization, status codes, notification settings and a note, with a getter and a setter per
 * field and no other logic. JSON keys are PascalCase, with underscores for linked ids, except
 * "organization", "country" and "allowedActions", which are lower case and must match exactly.
 * Many fields are typed Object, so their runtime class depends on what the JSON held. Java
 * serialization of an instance also needs whatever Gson placed in those Object fields to be
 * serializable.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field starts as null.
 */
public class AssignedBy implements Serializable
{

    /**
     * Boxed Integer, so an absent "UserId" leaves null instead of 0, and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    /**
     * The JSON key differs from the field name, and only this annotation links them: renaming the
     * field is harmless, but changing the string breaks the mapping.
     */
    @SerializedName("UserOwinIdentity_AspNetUserId")
    @Expose
    private String userOwinIdentityAspNetUserId;
    /**
     * Typed Object: a JSON string becomes a String, a number a Double, an object a Map, an array a
     * List, and null stays null.
     */
    @SerializedName("Idenedi")
    @Expose
    private Object idenedi;
    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
    /**
     * Object-typed; "UserProfilePictureUrl" and "UserProfilePicture_FileId" are separate keys that
     * Gson fills independently of this one.
     */
    @SerializedName("UserProfilePicture")
    @Expose
    private Object userProfilePicture;
    @SerializedName("UserProfilePictureUrl")
    @Expose
    private String userProfilePictureUrl;
    /**
     * First and last names arrive as separate keys; nothing here joins them.
     */
    @SerializedName("UserFirstName")
    @Expose
    private String userFirstName;
    @SerializedName("UserLastName")
    @Expose
    private String userLastName;
    /**
     * Boxed, so a missing flag stays null rather than false.
     */
    @SerializedName("IsLoggedIn")
    @Expose
    private Boolean isLoggedIn;
    /**
     * Only the numeric organization id is typed; the "organization" value beside it stays an
     * untyped Object.
     */
    @SerializedName("UserOrganization_OrganizationId")
    @Expose
    private Integer userOrganizationOrganizationId;
    /**
     * Lower-case key, unlike its neighbours; a payload sending "Organization" would leave this
     * null, because Gson matches names case-sensitively.
     */
    @SerializedName("organization")
    @Expose
    private Object organization;
    /**
     * Stored exactly as received; no meaning is attached to the code here.
     */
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
     * Raw string; nothing parses or validates it.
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
     * Named like an id but typed Object, so a JSON number arrives as a Double and must be
     * converted before it is used as an int.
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
    @SerializedName("UserPhoneCode")
    @Expose
    private Integer userPhoneCode;
    /**
     * Creation date is kept as the raw JSON string.
     */
    @SerializedName("UserCreationDate")
    @Expose
    private String userCreationDate;
    /**
     * Numeric file id for the picture, separate from the Object "UserProfilePicture" and the URL
     * string; Gson fills each only from its own key.
     */
    @SerializedName("UserProfilePicture_FileId")
    @Expose
    private Integer userProfilePictureFileId;
    /**
     * Exposed like every other field, so a Gson instance that serializes this object writes the
     * value back out under "Password".
     */
    @SerializedName("Password")
    @Expose
    private Object password;
    @Expose
    @SerializedName("IsFormSameInput")
    private Boolean isFormSameInput;
    @Expose
    @SerializedName("Note")
    private Object note;
    /**
     * Untyped Object, so a JSON array of actions arrives as a List of Maps rather than as
     * AllowedAction objects.
     */
    @Expose
    @SerializedName("allowedActions")
    private Object allowedActions;

    /**
     * 
     * @return
     *     The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * 
     * @param userId
     *     The UserId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * 
     * @return
     *     The userOwinIdentityAspNetUserId
     */
    public String getUserOwinIdentityAspNetUserId() {
        // String-typed, so Gson reads a numeric JSON value here as its text.
        return userOwinIdentityAspNetUserId;
    }

    /**
     * 
     * @param userOwinIdentityAspNetUserId
     *     The UserOwinIdentity_AspNetUserId
     */
    public void setUserOwinIdentityAspNetUserId(String userOwinIdentityAspNetUserId) {
        this.userOwinIdentityAspNetUserId = userOwinIdentityAspNetUserId;
    }

    /**
     * 
     * @return
     *     The idenedi
     */
    public Object getIdenedi() {
        // Check the runtime type before casting, since the class depends on the JSON value.
        return idenedi;
    }

    /**
     * 
     * @param idenedi
     *     The Idenedi
     */
    public void setIdenedi(Object idenedi) {
        this.idenedi = idenedi;
    }

    /**
     * 
     * @return
     *     The roleId
     */
    public Integer getRoleId() {
        return roleId;
    }

    /**
     * 
     * @param roleId
     *     The RoleId
     */
    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    /**
     * 
     * @return
     *     The userProfilePicture
     */
    public Object getUserProfilePicture() {
        return userProfilePicture;
    }

    /**
     * 
     * @param userProfilePicture
     *     The UserProfilePicture
     */
    public void setUserProfilePicture(Object userProfilePicture) {
        this.userProfilePicture = userProfilePicture;
    }

    /**
     * 
     * @return
     *     The userProfilePictureUrl
     */
    public String getUserProfilePictureUrl() {
        // Null when the key is absent; no URL check is made.
        return userProfilePictureUrl;
    }

    /**
     * 
     * @param userProfilePictureUrl
     *     The UserProfilePictureUrl
     */
    public void setUserProfilePictureUrl(String userProfilePictureUrl) {
        this.userProfilePictureUrl = userProfilePictureUrl;
    }

    /**
     * 
     * @return
     *     The userFirstName
     */
    public String getUserFirstName() {
        return userFirstName;
    }

    /**
     * 
     * @param userFirstName
     *     The UserFirstName
     */
    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    /**
     * 
     * @return
     *     The userLastName
     */
    public String getUserLastName() {
        return userLastName;
    }

    /**
     * 
     * @param userLastName
     *     The UserLastName
     */
    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    /**
     * 
     * @return
     *     The isLoggedIn
     */
    public Boolean getIsLoggedIn() {
        // Returns null, not false, when the key was absent.
        return isLoggedIn;
    }

    /**
     * 
     * @param isLoggedIn
     *     The IsLoggedIn
     */
    public void setIsLoggedIn(Boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * 
     * @return
     *     The userOrganizationOrganizationId
     */
    public Integer getUserOrganizationOrganizationId() {
        // Null when the payload omits the id.
        return userOrganizationOrganizationId;
    }

    /**
     * 
     * @param userOrganizationOrganizationId
     *     The UserOrganization_OrganizationId
     */
    public void setUserOrganizationOrganizationId(Integer userOrganizationOrganizationId) {
        this.userOrganizationOrganizationId = userOrganizationOrganizationId;
    }

    /**
     * 
     * @return
     *     The organization
     */
    public Object getOrganization() {
        return organization;
    }

    /**
     * 
     * @param organization
     *     The organization
     */
    public void setOrganization(Object organization) {
        this.organization = organization;
    }

    /**
     * 
     * @return
     *     The userStatusCode
     */
    public Integer getUserStatusCode() {
        return userStatusCode;
    }

    /**
     * 
     * @param userStatusCode
     *     The UserStatusCode
     */
    public void setUserStatusCode(Integer userStatusCode) {
        this.userStatusCode = userStatusCode;
    }

    /**
     * 
     * @return
     *     The userInvitationCode
     */
    public Object getUserInvitationCode() {
        return userInvitationCode;
    }

    /**
     * 
     * @param userInvitationCode
     *     The UserInvitationCode
     */
    public void setUserInvitationCode(Object userInvitationCode) {
        this.userInvitationCode = userInvitationCode;
    }

    /**
     * 
     * @return
     *     The userResetCode
     */
    public Object getUserResetCode() {
        return userResetCode;
    }

    /**
     * 
     * @param userResetCode
     *     The UserResetCode
     */
    public void setUserResetCode(Object userResetCode) {
        this.userResetCode = userResetCode;
    }

    /**
     * 
     * @return
     *     The userResetCodeCreationDate
     */
    public String getUserResetCodeCreationDate() {
        return userResetCodeCreationDate;
    }

    /**
     * 
     * @param userResetCodeCreationDate
     *     The UserResetCodeCreationDate
     */
    public void setUserResetCodeCreationDate(String userResetCodeCreationDate) {
        this.userResetCodeCreationDate = userResetCodeCreationDate;
    }

    /**
     * 
     * @return
     *     The userEmailAddress
     */
    public String getUserEmailAddress() {
        return userEmailAddress;
    }

    /**
     * 
     * @param userEmailAddress
     *     The UserEmailAddress
     */
    public void setUserEmailAddress(String userEmailAddress) {
        this.userEmailAddress = userEmailAddress;
    }

    /**
     * 
     * @return
     *     The userPosition
     */
    public Object getUserPosition() {
        return userPosition;
    }

    /**
     * 
     * @param userPosition
     *     The UserPosition
     */
    public void setUserPosition(Object userPosition) {
        this.userPosition = userPosition;
    }

    /**
     * 
     * @return
     *     The userMobile
     */
    public Object getUserMobile() {
        return userMobile;
    }

    /**
     * 
     * @param userMobile
     *     The UserMobile
     */
    public void setUserMobile(Object userMobile) {
        this.userMobile = userMobile;
    }

    /**
     * 
     * @return
     *     The userBrief
     */
    public Object getUserBrief() {
        return userBrief;
    }

    /**
     * 
     * @param userBrief
     *     The UserBrief
     */
    public void setUserBrief(Object userBrief) {
        this.userBrief = userBrief;
    }

    /**
     * 
     * @return
     *     The userLocationCountryID
     */
    public Object getUserLocationCountryID() {
        // Example: a payload with "UserLocation_CountryID": 12 makes this return a Double equal to
        // 12.0.
        return userLocationCountryID;
    }

    /**
     * 
     * @param userLocationCountryID
     *     The UserLocation_CountryID
     */
    public void setUserLocationCountryID(Object userLocationCountryID) {
        this.userLocationCountryID = userLocationCountryID;
    }

    /**
     * 
     * @return
     *     The country
     */
    public Object getCountry() {
        // The runtime class follows the JSON, as for organization.
        return country;
    }

    /**
     * 
     * @param country
     *     The country
     */
    public void setCountry(Object country) {
        this.country = country;
    }

    /**
     * 
     * @return
     *     The userEnableEmailNotification
     */
    public Boolean getUserEnableEmailNotification() {
        // Null means the setting was not sent, so treating it as a boolean needs a null check
        // first.
        return userEnableEmailNotification;
    }

    /**
     * 
     * @param userEnableEmailNotification
     *     The UserEnableEmailNotification
     */
    public void setUserEnableEmailNotification(Boolean userEnableEmailNotification) {
        this.userEnableEmailNotification = userEnableEmailNotification;
    }

    /**
     * 
     * @return
     *     The userPhoneCode
     */
    public Integer getUserPhoneCode() {
        return userPhoneCode;
    }

    /**
     * 
     * @param userPhoneCode
     *     The UserPhoneCode
     */
    public void setUserPhoneCode(Integer userPhoneCode) {
        this.userPhoneCode = userPhoneCode;
    }

    /**
     * 
     * @return
     *     The userCreationDate
     */
    public String getUserCreationDate() {
        return userCreationDate;
    }

    /**
     * 
     * @param userCreationDate
     *     The UserCreationDate
     */
    public void setUserCreationDate(String userCreationDate) {
        this.userCreationDate = userCreationDate;
    }

    /**
     * 
     * @return
     *     The userProfilePictureFileId
     */
    public Integer getUserProfilePictureFileId() {
        return userProfilePictureFileId;
    }

    /**
     * 
     * @param userProfilePictureFileId
     *     The UserProfilePicture_FileId
     */
    public void setUserProfilePictureFileId(Integer userProfilePictureFileId) {
        this.userProfilePictureFileId = userProfilePictureFileId;
    }

    /**
     * 
     * @return
     *     The password
     */
    public Object getPassword() {
        return password;
    }

    /**
     * 
     * @param password
     *     The Password
     */
    public void setPassword(Object password) {
        this.password = password;
    }

    /**
     * 
     * @return
     *     The isFormSameInput
     */
    public Boolean getIsFormSameInput() {
        // Null when the key is absent.
        return isFormSameInput;
    }

    /**
     * 
     * @param isFormSameInput
     *     The IsFormSameInput
     */
    public void setIsFormSameInput(Boolean isFormSameInput) {
        this.isFormSameInput = isFormSameInput;
    }

    /**
     * 
     * @return
     *     The note
     */
    public Object getNote() {
        return note;
    }

    /**
     * 
     * @param note
     *     The Note
     */
    public void setNote(Object note) {
        this.note = note;
    }

    /**
     * 
     * @return
     *     The allowedActions
     */
    public Object getAllowedActions() {
        // A cast to List<AllowedAction> compiles with an unchecked warning, but the elements are
        // Maps, so reading one as an AllowedAction throws ClassCastException.
        return allowedActions;
    }

    /**
     * 
     * @param allowedActions
     *     The allowedActions
     */
    public void setAllowedActions(Object allowedActions) {
        // Accepts any object, a typed list included, because the field is declared Object; Gson
        // serializes it by its runtime type.
        this.allowedActions = allowedActions;
    }

}
