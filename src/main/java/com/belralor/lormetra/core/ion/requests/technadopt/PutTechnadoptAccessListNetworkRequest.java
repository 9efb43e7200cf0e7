/*
 * Builds a PUT address from the caller's baseUrl rather than the superclass base. groupId is
 * appended unencoded as the groupIdenedi query value.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class PutTechnadoptAccessListNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private String baseUrl;
	private String groupId;

	public PutTechnadoptAccessListNetworkRequest(int serviceType, String baseUrl, String groupId)
	{
		super(serviceType);
		this.baseUrl = baseUrl;
		this.groupId = groupId;
	}

	@Override
	public String getRequestUrl()
	{
		return baseUrl + "/api/security/accesslist/" + "idenedi?groupIdenedi=" + groupId;
	}

	@Override
	public boolean isPutRequest()
	{
		return true;
	}
}
