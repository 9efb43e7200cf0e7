/*
 * Builds a paged GET for the documents of one topic. start and limit always go into the query
 * string, while search and tag parameters are added only when present. The search text is encoded
 * once at construction, and filters set through setSelectedFilters are read when the URL is built.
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

public class GetTechnadoptMaterialDocumentsNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String searchText, topicId;
    private int start;
    private int limit;
    private List<FilterItem> selectedFilters;


    public void setSelectedFilters(List<FilterItem> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public GetTechnadoptMaterialDocumentsNetworkRequest(int serviceType, String searchText, int start, int limit, String topicId) {
        super(serviceType);
        this.start = start;
        this.limit = limit;
        try {
            // The encoding replaces spaces with + and escapes reserved characters, so the stored
            // value can be appended without further escaping.
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.topicId = topicId;
    }

    @Override
    public String getRequestUrl() {
        // With topic 4, start 0 and limit 10, this gives
        // api/lormetra/topic-documents/4?start=0&limit=10.
        String url = super.getRequestUrl() + "api/lormetra/topic-documents/" + topicId + "?start=" + start + "&limit=" + limit;
        if(!CommonObjects.testEmpty(searchText)){
            url = url + "&search=" +searchText;
        }

        // Each FilterItem contributes its id, and the ids are comma-joined into one filterTags
        // value. A null or empty list leaves the parameter out.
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
