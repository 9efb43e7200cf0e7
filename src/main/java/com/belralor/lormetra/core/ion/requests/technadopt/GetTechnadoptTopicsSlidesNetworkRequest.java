/*
 * Builds the GET address for the slides of one category by placing categoriesId in the path, as in
 * "api/category/42/slide". A null id is written into the path as the text "null".
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetTechnadoptTopicsSlidesNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private String categoriesId;

	public GetTechnadoptTopicsSlidesNetworkRequest(int serviceType, String categoriesId)
	{
		super(serviceType);
		this.categoriesId = categoriesId;
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/category/" + categoriesId + "/slide";
		return requestUrl;
	}

	@Override
	public boolean isGetRequest()
	{
		return true;
	}
}
