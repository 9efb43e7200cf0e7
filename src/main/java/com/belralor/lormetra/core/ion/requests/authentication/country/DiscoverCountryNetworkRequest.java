package com.belralor.lormetra.core.ion.requests.authentication.country;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

/**
 * Network Request Handler for Discover Country
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/country/discover" </p>
 * <p>request method: GET </p>
 */
public class DiscoverCountryNetworkRequest extends BaseIdenediNetworkRequest {

    /**
     * Constructor of the class
     *
     * @param serviceType the service type of the request
     */
    public DiscoverCountryNetworkRequest(int serviceType) {
        // The service type is passed unchanged to the base request, which decides how the call is
        // handled.
        super(serviceType);
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return request URL
     */
    @Override
    public String getRequestUrl() {
        // Appended directly to the base URL, so the base URL must already end with a slash.
        return super.getRequestUrl() + "country/discover";
    }

    /**
     * Checks if the request is a GET request
     *
     * @return true, since the request is a GET request
     */
    @Override
    public boolean isGetRequest() {
        return true;
    }
}
