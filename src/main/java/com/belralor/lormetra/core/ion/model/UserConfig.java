/*
 * Holds the signed-in user's profile and sign-up state in one shared instance. getInstance creates
 * it lazily, and setInstance can swap in another, for example a stored copy. setUserBean fills the
 * profile fields from a server UserBean, while tokens, phone, country and password are set one by
 * one during sign-up. Several getters replace an empty field with "" and keep it, so callers of
 * those getters never receive null. isGuestLogIn and isSupportUserLogIn compare the normalized
 * identity with fixed or remotely configured identifiers.
 */
package com.belralor.lormetra.core.ion.model;

import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginAuthResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.features.others.countrypicker.Country;

import java.util.ArrayList;
import java.util.List;

public class UserConfig {
    /**
     * Static, so every caller of getInstance shares these fields until setInstance replaces the
     * object.
     */
    private static UserConfig instance;
    private String licenseKey;
    private String accessToken;
    private String firstName;
    private String lastName;
    // Kept in memory for the sign-up request only; transient keeps it out of the stored config.
    private transient String password;
    private String verificationCode;
    private Country userCountry;
    private String phoneNumber;
    private Country simCountry;
    private String authorizationPhoneNumber;
    private String confirmedAuthorizationEmail;
    private boolean isAuthorizationEmailConfirmed;
    private String authorizationEmail;
    private String identity;
    private String region;
    private String imageProfile;
    private String imageProfileUri;
    private LoginAuthResponseBean loginAuthResponseBean;
    private String authorizedCountryCode;
    private boolean isEnterpriseUser;
    private boolean isChildAccount;
    private int numberOfGroupsCreated;
    private List<String> childAccountIds;

    /**
     * Public by default until setUserBean or setProfilePublic changes it.
     */
    private boolean isProfilePublic = true;

    /**
     * Creation is unsynchronized, with no lock around the null check.
     */
    public static UserConfig getInstance() {
        if (instance == null)
            instance = new UserConfig();

        return instance;
    }

    public static void setInstance(UserConfig instance) {
        UserConfig.instance = instance;
    }

    /**
     * Overwrites only profile fields. licenseKey, accessToken, password, phone and country fields
     * keep their values. The child id list is stored as given, so it is not copied here.
     */
    public void setUserBean(UserBean user) {
        isProfilePublic = user.IsProfilePublic;
        firstName = user.FirstName;
        lastName = user.LastName;
        identity = user.UserIdenedi;
        isEnterpriseUser = user.IsEnterpriseUser;
        numberOfGroupsCreated = user.NumberOfGroupsCreated;
        imageProfile = user.ProfileImageUrl;
        authorizedCountryCode = user.CountryISOCode;
        authorizationPhoneNumber = user.AuthorizationPhoneNumber;
        authorizationEmail = user.AuthorizationEmail;
        confirmedAuthorizationEmail = user.ConfirmedAuthorizationEmail;
        isAuthorizationEmailConfirmed = user.AuthorizationEmailConfirmed;
        isChildAccount = user.IsChildAccount;
        childAccountIds = user.getChildAccountIds();
    }

    public int getNumberOfGroupsCreated() {
        return numberOfGroupsCreated;
    }

    public boolean isEnterpriseUser() {
        return isEnterpriseUser;
    }

    public boolean isChildAccount() {
        return isChildAccount;
    }

    /**
     * Stores the new empty list, so later calls return the same list. The field itself is
     * returned, so changes by a caller change this config.
     */
    public List<String> getChildAccountIds() {
        if (childAccountIds == null)
            childAccountIds = new ArrayList<>();
        return childAccountIds;
    }

    public void setChildAccountIds(List<String> childAccountIds) {
        this.childAccountIds = childAccountIds;
    }

    public boolean isProfilePublic() {
        return isProfilePublic;
    }

    public void setProfilePublic(boolean profilePublic) {
        isProfilePublic = profilePublic;
    }

    public String getAuthorizationPhoneNumber() {
        return authorizationPhoneNumber;
    }

    /**
     * The empty value is written back, so after this call the field is "" rather than null.
     */
    public String getAuthorizationEmail() {
        if (CommonObjects.testEmpty(authorizationEmail))
            authorizationEmail = "";

        return authorizationEmail;
    }

    public void setAuthorizationEmail(String authorizationEmail) {
        this.authorizationEmail = authorizationEmail;
    }

    public String getConfirmedAuthorizationEmail() {
        return confirmedAuthorizationEmail;
    }

    public void setConfirmedAuthorizationEmail(String confirmedAuthorizationEmail) {
        this.confirmedAuthorizationEmail = confirmedAuthorizationEmail;
    }

    public boolean isAuthorizationEmailConfirmed() {
        return isAuthorizationEmailConfirmed;
    }

    public void setAuthorizationEmailConfirmed(boolean authorizationEmailConfirmed) {
        isAuthorizationEmailConfirmed = authorizationEmailConfirmed;
    }

    public String getLicenseKey() {

        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getFirstName() {
        if (CommonObjects.testEmpty(firstName))
            firstName = "";
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        if (CommonObjects.testEmpty(lastName))
            lastName = "";
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Joins country code and number with no separator. userCountry must be set first, or this
     * throws a NullPointerException.
     */
    public String getFullPhoneNumber() {
        return userCountry.getCountryCode() + getPhoneNumber();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Country getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(Country userCountry) {
        this.userCountry = userCountry;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public Country getSimCountry() {
        return simCountry;
    }

    public void setSimCountry(Country simCountry) {
        this.simCountry = simCountry;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getIdentity() {
        if (CommonObjects.testEmpty(identity))
            identity = "";
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Unlike the name getters, this does not write "" back into the field.
     */
    public String getRegion() {
        return TextUtils.isEmpty(region) ? "" : region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getImageProfile() {
        return imageProfile;
    }

    public void setImageProfile(String imageProfile) {
        this.imageProfile = imageProfile;
    }

    public String getImageProfileUri() {
        return imageProfileUri;
    }

    public void setImageProfileUri(String imageProfileUri) {
        this.imageProfileUri = imageProfileUri;
    }

    /**
     * Built from getFullName, so it sees the trimmed name with empty parts as "".
     */
    public String getNameInitials() {
        return CommonObjects.getNameInitials(getFullName());
    }

    public String getAuthorizedCountryCode() {
        return authorizedCountryCode;
    }

    public void setAuthorizedCountryCode(String authorizedCountryCode) {
        this.authorizedCountryCode = authorizedCountryCode;
    }

    /**
     * Reads the names through the getters, so an empty name becomes "". "Ann" with "" gives
     * "Ann" after trim.
     */
    public String getFullName() {
        return (getFirstName() + " " + getLastName()).trim();
    }

    public LoginAuthResponseBean getLoginAuthResponseBean() {
        return loginAuthResponseBean;
    }

    public void setLoginAuthResponseBean(LoginAuthResponseBean loginAuthResponseBean) {
        this.loginAuthResponseBean = loginAuthResponseBean;
    }

    /**
     * True only for a non-empty identity equal to this fixed identifier, ignoring case.
     */
    public boolean isGuestLogIn() {
        return !CommonObjects.testEmpty(getIdentity()) && getIdentity().equalsIgnoreCase("IHT26108500WE");
    }

    /**
     * The identity is normalized first, so a null identity gives false. A null configured
     * identifier also gives false, because equalsIgnoreCase returns false for null.
     */
    public boolean isSupportUserLogIn() {
        return !CommonObjects.testEmpty(getIdentity()) && getIdentity().equalsIgnoreCase(RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi());
    }
}
