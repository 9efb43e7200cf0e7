/*
 * Builds an authenticated GET for a paged, filterable topic list on the add-on API. The
 * constructor fixes search text and paging, the setters supply token, base URL and optional
 * filters, and getRequestUrl assembles the query from whatever is set at the moment it is called,
 * so all setters must run before the request is sent.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.technadopt;

import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GetTopicsByAccessListNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String accessToken;
    private boolean isActiveOnly;
    private ArrayList<String> tagIds;
    private ArrayList<String> categoriesIds;
    private int limit;
    private int start;
    private String searchText;
    private String accessListIds;
    private String baseUrl;

    public GetTopicsByAccessListNetworkRequest(int responseServiceQueueCode, String searchText, int start, int limit) {
        super(responseServiceQueueCode);
        this.start = start;
        this.limit = limit;
        try {
            // The search text is URL encoded once here, so getRequestUrl appends it as is; if
            // encoding throws, the field stays null.
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public void setActiveOnly(boolean activeOnly) {
        isActiveOnly = activeOnly;
    }

    public void setTagIds(ArrayList<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setCategoriesIds(ArrayList<String> categoriesIds) {
        this.categoriesIds = categoriesIds;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setAccessListIds(String accessListIds) {
        this.accessListIds = accessListIds;
    }

    @Override
    public String getRequestUrl() {
        // Always emits activeOnly, start and limit; for example start 20 and limit 10 with nothing
        // else set gives a path ending /api/lormetra/topics?activeOnly=false&start=20&limit=10,
        // since the flag defaults to false.
        String requestUrl = baseUrl + "/api/lormetra/topics?activeOnly=" + isActiveOnly + "&start=" + start + "&limit=" + limit;
        if (!CommonObjects.testEmpty(searchText))
            requestUrl = requestUrl + "&search=" + searchText;

        // Tag and category ids are joined with commas and appended only when the list is non-null
        // and non-empty, so [a, b] gives &filterTags=a,b.
        if (tagIds != null && tagIds.size() > 0) {
            requestUrl += ("&filterTags=" + TextUtils.join(",", tagIds));
        }

        if (categoriesIds != null && categoriesIds.size() > 0) {
            requestUrl += ("&filterCategories=" + TextUtils.join(",", categoriesIds));
        }
        // accessListIds is appended verbatim, so a caller passing several ids must already have
        // joined them.
        if (!CommonObjects.testEmpty(accessListIds))
            requestUrl = requestUrl + "&accessListIds=" + accessListIds;

        return requestUrl;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
