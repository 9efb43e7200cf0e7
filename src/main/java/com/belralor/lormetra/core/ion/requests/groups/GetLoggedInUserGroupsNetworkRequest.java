/*
 * Builds a GET request for the logged-in user's groups under the "member" path, overriding the API
 * version to "4".
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class GetLoggedInUserGroupsNetworkRequest extends BaseIdenediNetworkRequest {
    boolean isSyncPhoneBook;

    public GetLoggedInUserGroupsNetworkRequest(boolean isSyncPhoneBook,int serviceType) {
        super(serviceType);
        this.isSyncPhoneBook = isSyncPhoneBook;
    }

    @Override
    public String getRequestUrl() {
        // The flag is sent as "true" or "false", as in "member?withModifiedOn=true".
        return super.getRequestUrl() + "member?withModifiedOn=" + isSyncPhoneBook;
    }

    @Override
    public String getmApiVersion() {
        return "4";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
