/*
 * Adds api/account/ to the provider base URL, so subclasses only append an endpoint name such as
 * Register.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

public abstract class BaseAccountNetworkRequest extends BaseIdenediProviderNetworkRequest {

    public BaseAccountNetworkRequest(int id) {
        super(id);
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/account/";
    }
}
