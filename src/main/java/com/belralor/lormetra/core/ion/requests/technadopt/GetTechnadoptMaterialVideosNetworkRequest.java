/*
 * Builds a paged GET for the videos of one topic. The search text is URL-encoded in the
 * constructor, and tag filters come from setSelectedFilters. getRequestUrl then appends paging,
 * then search, then filterTags, so filters must be set before the URL is requested.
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

public class GetTechnadoptMaterialVideosNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String searchText, topicId;
    private int start;
    private int limit;
    private List<FilterItem> selectedFilters;


    public void setSelectedFilters(List<FilterItem> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public GetTechnadoptMaterialVideosNetworkRequest(int serviceType, String searchText, int start, int limit, String topicId) {
        super(serviceType);
        this.start = start;
        this.limit = limit;
        try {
            // Encoding once here means getRequestUrl must not encode again; "x y" is stored as
            // x+y.
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.topicId = topicId;
    }

    @Override
    public String getRequestUrl() {
        // start and limit are written as plain integers: start 20 and limit 10 give
        // ?start=20&limit=10.
        String url = super.getRequestUrl() + "api/lormetra/topic-videos/" + topicId  + "?start=" + start + "&limit=" + limit;
        if(!CommonObjects.testEmpty(searchText)){
            url = url + "&search=" +searchText;
        }

        // Null and empty lists are both skipped. Ids 2 and 9 become &filterTags=2,9.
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
