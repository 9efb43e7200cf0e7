package models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The Idenedi tokens the server hands back (inside error_description) when the Idenedi account is
 * not linked to a vacancies user yet, so the caller can link it.
 */
public class IdeediTokens implements Serializable {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
