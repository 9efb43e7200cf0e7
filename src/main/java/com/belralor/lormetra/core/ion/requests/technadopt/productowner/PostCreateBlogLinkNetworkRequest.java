/*
 * Posts a JSON body that pairs a category id with a URL to create a library link under that
 * category.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostCreateBlogLinkNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String categoryId;
    private String url;

    public PostCreateBlogLinkNetworkRequest(int requestType, String categoryId, String url) {
        super(requestType);
        this.categoryId = categoryId;
        this.url = url;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/Library/CreateLibraryLink";
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        // Gson writes both values as JSON strings. By Gson's default settings a null field is left
        // out of the output, so the server then receives no such key.
        params.put("CategoryId", this.categoryId);
        params.put("Url", this.url );
        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
