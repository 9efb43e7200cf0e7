/*
 * Builds a paged GET for the links of one category, using the startRowIndex and maximumRows
 * parameter names for paging. An optional search term is URL-encoded once in the constructor and
 * appended only when it is non-empty.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetTechnadoptRelatedTopicsByTopicIdNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String currentTopicId;
    private String searchText;
    private int start;
    private int limit;

    public GetTechnadoptRelatedTopicsByTopicIdNetworkRequest(int serviceType, String currentTopicId, String searchText, int start, int limit) {
        super(serviceType);
        this.currentTopicId = currentTopicId;
        this.start = start;
        this.limit = limit;
        try {
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {
        // Id 9, start 0 and limit 20 give ?categoryId=9&startRowIndex=0&maximumRows=20, and the id
        // is not encoded.
        String url = super.getRequestUrl() + "api/Category/Link/GetAll?categoryId=" + currentTopicId + "&startRowIndex=" + start + "&maximumRows=" + limit;

        if (!CommonObjects.testEmpty(searchText)) {
            url = url + "&search=" + searchText;
        }
        return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
