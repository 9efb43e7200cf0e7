/*
 * Fetches a user profile with a GET to a caller-supplied URL. The stored access token is handed to
 * the base class through the getAccessToken override, and the x-li-format header asks for a JSON
 * reply.
 */
package com.belralor.lormetra.core.ion.requests.linkedin;

import android.content.ContentValues;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetUserProfileRequest extends BaseNetworkRequest {

    private final String accessToken;
    /**
     * Despite the constant-style name, this holds the profile URL passed to the constructor and
     * differs per instance.
     */
    private final String USER_DETAIL_URL;

    public GetUserProfileRequest(int requestIdentifier, String userDetailUrl, String accessToken) {
        super(requestIdentifier);
        this.accessToken = accessToken;
        this.USER_DETAIL_URL = userDetailUrl;
    }

    @Override
    public String getRequestUrl() {
        return USER_DETAIL_URL;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("x-li-format", "json");
        return contentValues;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
