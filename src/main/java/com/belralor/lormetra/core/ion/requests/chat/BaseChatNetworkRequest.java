package com.belralor.lormetra.core.ion.requests.chat;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

/**
 * Class for Base Chat Network Request Element
 */
public class BaseChatNetworkRequest extends BaseIdenediNetworkRequest {

    // constructor

    /**
     * Class constructor
     *
     * @param serviceCode service code of the request
     */
    public BaseChatNetworkRequest(int serviceCode) {
        super(serviceCode);
    }

    // base url

    /**
     * Gets the request base URL
     *
     * @return the requesst base URL
     */
    @Override
    public String getRequestUrl() {

        // Every chat request lives under "group/", so subclasses append the groupId right after
        // it.
        return super.getRequestUrl() + "group/";
    }
}
