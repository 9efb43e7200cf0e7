package com.belralor.lormetra.core.ion.requests.calendar;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Network Request Handler for Get Calendar by user record id
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/user/{idenedi}/record/{recordId}/calendar?startDateTime=..&endDateTime=..&duration=.." </p>
 * <p>request method: GET </p>
 */
public class GetCalendarByUserRecordIdNetworkRequest extends BaseIdenediNetworkRequest {

    // properties
    private String idenedi;
    private String recordId;
    private String startDateTime;
    private String endDateTime;
    private String duration;

    /**
     * Constructor of the class
     *
     * @param serviceType   the service type of the request
     * @param idenedi       the iedenedi
     * @param recordId      the record id
     * @param startDateTime the start Date and Time
     * @param endDateTime   the end Date and Time
     * @param duration      the Duration
     */
    public GetCalendarByUserRecordIdNetworkRequest(int serviceType, String idenedi, String recordId, String startDateTime, String endDateTime, String duration) {
        super(serviceType);
        this.idenedi = idenedi;
        this.recordId = recordId;
        // The duration is not encoded, so it must already be safe for a query string, for example
        // a plain number such as 30.
        this.duration = duration;
        try {
            // Both times are URL-encoded here because they go into the query string. If encoding
            // fails, the field stays null and the URL would contain the text "null".
            this.startDateTime = URLEncoder.encode(startDateTime, "utf-8");
            this.endDateTime = URLEncoder.encode(endDateTime, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        // Only the start and end times are encoded. The idenedi, recordId and duration are
        // inserted as given, so they must not contain reserved characters such as '/', '?' or '&'.
        return super.getRequestUrl() + "user/" + idenedi + "/record/" + recordId + "/calendar" + "?startDateTime=" + startDateTime + "&endDateTime=" + endDateTime + "&duration=" + duration;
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
