/*
 * Builds the GET address for the topic tag list. It starts from the superclass base address and
 * adds the tag path. It then appends an access-list filter, read from remote settings at call
 * time, and the optional category filter, which must be set before the URL is read.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

public class GetTechnadoptTopicTagsNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private String filterCategoryIds;

	public GetTechnadoptTopicTagsNetworkRequest(int serviceType)
	{
		super(serviceType);
	}

	public void setFilterCategoryIds(String filterCategoryIds)
	{
		this.filterCategoryIds = filterCategoryIds;
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/lormetra/topic-tags";

		String accessListIds = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();
		if (!CommonObjects.testEmpty(accessListIds))
		{
			requestUrl += "?accessListIds=".concat(accessListIds);
		}

		// Whichever filter comes first opens the query with "?", and a later one joins with "&".
		// With access lists "a" and categories "c", the tail is
		// "topic-tags?accessListIds=a&filterCategoryIds=c".
		if (!CommonObjects.testEmpty(filterCategoryIds))
		{
			if (requestUrl.contains("?"))
			{
				requestUrl += "&filterCategoryIds=" + filterCategoryIds;
			}
			else
			{
				requestUrl += "?filterCategoryIds=" + filterCategoryIds;
			}
		}
		return requestUrl;
	}

	@Override
	public boolean isGetRequest()
	{
		return true;
	}
}
