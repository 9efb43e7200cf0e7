package com.belralor.lormetra.core.ion.requests.cards;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

/**
 * Base Card Network Request Element
 */
public class BaseCardNetworkRequest
        extends BaseIdenediNetworkRequest {

    // constructors

    /**
     * Class constructor
     *
     * @param serviceCode service code of the request
     */
    public BaseCardNetworkRequest(int serviceCode) {
        super(serviceCode);
    }

    // request url

    /**
     * Gets the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        // The trailing slash lets subclasses append an id directly, for example "card/" + "42" +
        // "/records".
        return super.getRequestUrl() + "card/";
    }
}
