/*
 * Builds a GET request for events after a given date-time string, optionally continuing after a
 * given instance id.
 */
package com.belralor.lormetra.core.ion.requests.events;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

public class GetEventsByDateTimeNetworkRequest extends BaseEventNetworkRequest {
    private String afterDateTime;
    private String lastInstanceId;

    public GetEventsByDateTimeNetworkRequest(int serviceType, String afterDateTime) {
        super(serviceType);
        this.afterDateTime = afterDateTime;
    }

    public void setLastInstanceId(String lastInstanceId) {
        this.lastInstanceId = lastInstanceId;
    }

    @Override
    public String getRequestUrl() {
        // Both values are inserted as given, without URL encoding.
        String requestUrl = super.getRequestUrl() + "?afterDateTime=" + afterDateTime;
        // The second parameter is added only when set and non-empty, giving
        // "event?afterDateTime=T&lastInstanceId=9" rather than "event?afterDateTime=T".
        if(!CommonObjects.testEmpty(lastInstanceId)){
            requestUrl +="&lastInstanceId="+lastInstanceId;
        }
        return requestUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
