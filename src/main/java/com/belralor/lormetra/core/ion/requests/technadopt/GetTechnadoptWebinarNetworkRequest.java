/*
 * Builds the paged GET address for the webinar list, either across all topics or for one topic.
 * The constructor takes the encoded search text, the page window and the topic id.
 * setSelectedFilters and setPast must be called before getRequestUrl reads them. Selected
 * FilterItem objects are reduced to their ids, and access lists come from remote settings at call
 * time.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GetTechnadoptWebinarNetworkRequest extends BaseTechnadoptNetworkRequest
{
    private int start;
    private int limit;
    private String searchText;
    private List<FilterItem> selectedFilters;
    private String topicId;
    private boolean isPast;

    public GetTechnadoptWebinarNetworkRequest(int serviceType, String searchText, int start, int limit,String topicId)
    {
        super(serviceType);
        this.start = start;
        this.limit = limit;
        try {
            // The search text is encoded as UTF-8 form data here so it can be appended without
            // further escaping. A null searchText makes encode throw.
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.topicId=topicId;
    }

    public void setSelectedFilters(List<FilterItem> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public void setPast(boolean past) 
    {
         isPast = past;
     }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        requestUrl += "api/lormetra/topic-webinars/?start=" + start + "&limit=" + limit;
        requestUrl += "&IsPast=" + isPast;
        // A non-empty topicId discards the address built so far and starts again with the id in
        // the path, as in "topic-webinars/7?start=0&limit=10". Only the parameters appended after
        // this point are added to that form.
        if(!CommonObjects.testEmpty(topicId))
        {
        	requestUrl = super.getRequestUrl()+ "api/lormetra/topic-webinars/"+topicId+"?start=" + start + "&limit=" + limit;
        }
        if (!CommonObjects.testEmpty(searchText))
        {
            requestUrl += "&search=" + searchText ;
        }
        if (selectedFilters != null && selectedFilters.size() > 0)
        {
            List<String> ids = new ArrayList<>();
            // Only each filter's id is sent: two filters with ids "x" and "y" give
            // "&filterTags=x,y".
            for (FilterItem filterItem : selectedFilters) {
                ids.add(filterItem.getId());
            }
            requestUrl += "&filterTags=" + TextUtils.join(",", ids);
        }

        String accessListIds = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();
        if (!CommonObjects.testEmpty(accessListIds))
        {
	        requestUrl += "&accessListIds=" + accessListIds;
        }

        return requestUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
