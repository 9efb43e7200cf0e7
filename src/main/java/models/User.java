package models;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in vacancies user, as answered by the "token" endpoint and kept as JSON in the
 * preferences under "user". A failed sign-in answers with the Error fields instead.
 */
public class User extends Error {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("userId")
    private Integer userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("role")
    private String role;

    /** "TeamUser" for members of an organisation team. */
    @SerializedName("userType")
    private String userType;

    @SerializedName("ifAgencyUser")
    private boolean ifAgencyUser;

    @SerializedName("agencyId")
    private int agencyId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRole() {
        return role;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isIfAgencyUser() {
        return ifAgencyUser;
    }

    public int getAgencyId() {
        return agencyId;
    }
}
