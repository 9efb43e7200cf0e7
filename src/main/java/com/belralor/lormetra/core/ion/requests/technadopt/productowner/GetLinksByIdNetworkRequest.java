/*
 * Builds the paged GET address for a category's links. topicId is sent as categoryId, and start
 * and limit as startRowIndex and maximumRows. A search term is added only when non-empty.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetLinksByIdNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private String topicId,searchText;
	private int start,limit;

	public GetLinksByIdNetworkRequest(int serviceType,  String topicId, String searchText, int start, int limit)
	{
		super(serviceType);
		this.start = start;
		this.limit = limit;
		this.topicId = topicId;
		try
		{
			// The search text is encoded once here as UTF-8 form data, so getRequestUrl can append
			// it as is; "two words" is sent as "two+words". A null searchText makes encode throw.
			this.searchText = URLEncoder.encode(searchText, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/Library/GetLinksById?categoryId="+ topicId+"&startRowIndex="+start+"&maximumRows="+limit ;
		if (!CommonObjects.testEmpty(searchText))
		{
			requestUrl += "&search=" + searchText ;
		}
		return requestUrl;
	}


	@Override
	public boolean isGetRequest()
	{
		return true;
	}
}
