/*
 * Builds a GET request for an authorization code. The client id given at construction goes into
 * the client_id query parameter of the provider base URL, without encoding.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

public class GetAuthorizationCodeByClientIdNetworkRequest extends BaseIdenediProviderNetworkRequest {

	private String clientId;

	public GetAuthorizationCodeByClientIdNetworkRequest(int id, String clientId) {
		super(id);
		this.clientId = clientId;
	}

	@Override
	public String getRequestUrl() {
		String url = super.getRequestUrl();
		url += "api/oauth/AuthorizationCode?client_id=";
		url += this.clientId;
		return url;
	}

	@Override
	public boolean isGetRequest() {
		return true;
	}
}
