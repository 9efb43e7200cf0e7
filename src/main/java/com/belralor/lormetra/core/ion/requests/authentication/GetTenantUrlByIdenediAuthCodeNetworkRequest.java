/*
 * Builds a GET request against a base URL supplied by the caller instead of the inherited one. It
 * passes the authorization code and a fixed ClientCode value as query parameters.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

public class GetTenantUrlByIdenediAuthCodeNetworkRequest extends BaseIdenediProviderNetworkRequest {

	private String code;
	private String baseUrl;

	public GetTenantUrlByIdenediAuthCodeNetworkRequest(int id, String url, String code) {
		super(id);
		this.code = code;
		this.baseUrl = url;
	}

	@Override
	public String getRequestUrl() {
		// A slash is inserted before the endpoint name, so a baseUrl that already ends in one
		// yields a double slash.
		String url = this.baseUrl + "/GetTenantUrlByIdenediAuthCode";
		url += "?ClientCode=OpportunityDev&authorizationCode=" + code;
		return url;
	}

	@Override
	public boolean isGetRequest() {
		return true;
	}
}
