/*
 * Builds a GET request for a page of tags under one category, optionally filtered by search text.
 * The text is URL-encoded once, in the constructor, so getRequestUrl only appends it, while
 * topicId is appended raw.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetTopicTagsNetworkRequest extends BaseTechnadoptNetworkRequest {
    private int start;
    private int limit;
    private String topicId;
    private String searchText;

    public GetTopicTagsNetworkRequest(int requestType, String topicId, String searchText, int start, int limit) {
        super(requestType);
        this.start = start;
        this.limit = limit;
        this.topicId = topicId;
        // URLEncoder turns "cloud tools" into "cloud+tools". If the charset lookup fails, the
        // stack trace is printed and searchText stays null.
        try {
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + "api/o365/GetTopicTags?categoryId=" + topicId + "&startRowIndex=" + start + "&maximumRows=" + limit;
        // When the encoded text is empty, the search parameter is left out of the URL entirely
        // rather than sent with an empty value.
        if (!CommonObjects.testEmpty(this.searchText)) {
            url = url + "&search=" + this.searchText;
        }
        return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
