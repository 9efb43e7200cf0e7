/*
 * Builds a GET for metadata topic tags at a fixed absolute address. It uses neither the superclass
 * base address nor any parameter.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetMetadataTopicTagsNetworkRequest extends BaseTechnadoptNetworkRequest
{
	public GetMetadataTopicTagsNetworkRequest(int serviceType)
	{
		super(serviceType);
	}

	@Override
	public String getRequestUrl()
	{
		return "https://topics-qa.example/webapi/api/o365/GetMetadataTopicTags";
	}

	@Override
	public boolean isGetRequest()
	{
		return true;
	}
}
