/*
 * Builds a GET that searches groups by text with paging and a filter. The query and filter are
 * URL-encoded once, at construction.
 */
package com.belralor.lormetra.core.ion.requests.search;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchGroupsNetworkRequest extends BaseSearchNetworkRequest {

    private String query;
    private int skip;
    private int top;
    private String filter;
    public SearchGroupsNetworkRequest(int serviceType, String query, int skip, int top, String filter) {
        super(serviceType);
        this.skip = skip;
        this.top = top;
        this.filter = filter;
        try {
            // Both query and filter must be non-null, because URLEncoder.encode throws on null.
            // UTF-8 is always available on the Java platform.
            this.query = URLEncoder.encode(query, "utf-8");
            this.filter = URLEncoder.encode(filter, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getRequestUrl() {
        // With query "red cars", skip 0, top 20 and filter "x", the tail is
        // "search/groups?query=red+cars&skip=0&top=20&filter=x".
        return super.getRequestUrl() + "search/groups?query=" + query +
                "&skip=" + skip + "&top=" + top +
                "&filter=" + filter;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
