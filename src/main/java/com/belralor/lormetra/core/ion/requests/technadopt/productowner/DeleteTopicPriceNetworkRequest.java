/*
 * Builds the DELETE address for one offer of a topic, with the topic id both in the path and as
 * the categorydId query value. Topic "T" and offer "O" give
 * "api/category/T/offer/O?categorydId=T".
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class DeleteTopicPriceNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private String topicId;
	private String offerId;
	public DeleteTopicPriceNetworkRequest(int serviceType,String topicId, String offerId)
	{
		super(serviceType);
		this.topicId = topicId;
		this.offerId = offerId;
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/category/" +topicId + "/offer/" + offerId;
		requestUrl+= "?categorydId=" + topicId;
		return requestUrl;
	}

	@Override
	public boolean isDeleteRequest()
	{
		return true;
	}
}
