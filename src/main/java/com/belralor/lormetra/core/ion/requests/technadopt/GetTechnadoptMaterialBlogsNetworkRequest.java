/*
 * Builds a paged GET for the blogs of one topic, with an optional search term and tag filter. The
 * constructor URL-encodes the search text once, so getRequestUrl appends it directly. Filters come
 * from setSelectedFilters and are read only when the URL is built, so they must be set before the
 * request is sent.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GetTechnadoptMaterialBlogsNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String searchText, topicId;
    private int start;
    private int limit;
    private List<FilterItem> selectedFilters;


    public void setSelectedFilters(List<FilterItem> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public GetTechnadoptMaterialBlogsNetworkRequest(int serviceType, String searchText, int start, int limit, String topicId) {
        super(serviceType);
        this.start = start;
        this.limit = limit;
        try {
            // URLEncoder turns spaces into + and escapes reserved characters, so "a b&c" becomes
            // a+b%26c.
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.topicId = topicId;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + "api/lormetra/topic-blogs/" + topicId + "?start=" + start + "&limit=" + limit;
        if(!CommonObjects.testEmpty(searchText)){
            url = url + "&search=" +searchText;
        }

        // Null or empty filters add nothing. Otherwise the item ids are joined with commas: ids 3
        // and 5 give &filterTags=3,5.
        if(selectedFilters !=null && selectedFilters.size()>0) {
            List<String> tagIds = new ArrayList<>();

            for(FilterItem filterItem: selectedFilters){
                tagIds.add(filterItem.getId());
            }

            url = url +"&filterTags=" + TextUtils.join(",", tagIds);
        }

       return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
