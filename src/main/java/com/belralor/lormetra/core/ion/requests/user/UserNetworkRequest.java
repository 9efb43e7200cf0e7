/*
 * Builds a GET for user info, sent to the user base URL alone or with the idenedi appended.
 */
package com.belralor.lormetra.core.ion.requests.user;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

/**
 * Network request class used to download user info
 */
public class UserNetworkRequest extends BaseUserNetworkRequest {

    private String idenedi;

    public UserNetworkRequest(int apiRequestId,String idenedi) {
        super(apiRequestId);
        this.idenedi = idenedi;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl();

        // An empty idenedi leaves the bare path, base plus user/. A value such as abc gives base
        // plus user/abc.
        if (!CommonObjects.testEmpty(idenedi)) {
            url = url + idenedi ;
        }
        return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
