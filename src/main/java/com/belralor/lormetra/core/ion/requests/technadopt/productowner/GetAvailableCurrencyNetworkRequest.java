/*
 * Builds a fixed GET address for the list of available currencies. It takes no parameters beyond
 * the service type passed to the superclass.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetAvailableCurrencyNetworkRequest extends BaseTechnadoptNetworkRequest
{
	public GetAvailableCurrencyNetworkRequest(int serviceType)
	{
		super(serviceType);
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/currency/available";
		return requestUrl;
	}

	@Override
	public boolean isGetRequest()
	{
		return true;
	}
}
