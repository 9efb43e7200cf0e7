/*
 * Builds the GET address for the detail model of one category, appending categoryId unencoded as
 * the CategoryID query value. A null id is sent as the text "null".
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetCategoryDetailModelNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private String categoryId;
	public GetCategoryDetailModelNetworkRequest(int serviceType, String categoryId)
	{
		super(serviceType);
		this.categoryId = categoryId;
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/Category/GetCategoryDetailModel?CategoryID="+ categoryId;
		return requestUrl;
	}

	@Override
	public boolean isGetRequest()
	{
		return true;
	}
}
