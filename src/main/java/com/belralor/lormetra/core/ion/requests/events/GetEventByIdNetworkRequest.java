/*
 * Builds a GET request for one event by appending "/" and the instance id to the event path, so id
 * "42" gives base + "event/42".
 */
package com.belralor.lormetra.core.ion.requests.events;

public class GetEventByIdNetworkRequest extends BaseEventNetworkRequest {
    private String instanceId;

    public GetEventByIdNetworkRequest(int serviceType, String instanceId) {
        super(serviceType);
        this.instanceId = instanceId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "/" + instanceId;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
