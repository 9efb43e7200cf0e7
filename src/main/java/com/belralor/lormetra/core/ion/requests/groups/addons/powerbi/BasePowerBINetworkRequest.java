/*
 * Supplies a fixed API root that subclasses extend by calling super.getRequestUrl() and appending
 * their own paths.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.powerbi;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class BasePowerBINetworkRequest extends BaseNetworkRequest {
    public BasePowerBINetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.powerbi.com/v1.0";
    }
}
