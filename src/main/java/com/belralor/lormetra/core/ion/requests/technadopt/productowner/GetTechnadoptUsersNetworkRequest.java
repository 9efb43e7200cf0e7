/*
 * Builds a GET request for one page of active users. The caller's start row and page size go into
 * the query string, and every other filter is sent empty.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetTechnadoptUsersNetworkRequest extends BaseTechnadoptNetworkRequest {
    private int start;
    private int limit;

    public GetTechnadoptUsersNetworkRequest(int requestType, int start, int limit) {
        super(requestType);
        this.start = start;
        this.limit = limit;
    }

    @Override
    public String getRequestUrl() {
        // start is a row offset, not a page number: start 20 with limit 10 sends
        // startRowIndex=20&maximumRows=10.
        return super.getRequestUrl() + "api/User/GetUserList?sortBy=&startRowIndex=" + start
                + "&maximumRows=" + limit + "&search=&isActive=true&organizationIds=&role=";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
