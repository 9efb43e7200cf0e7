package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * End of a calendar event: an ISO 8601 local date-time and the time zone it is in.
 */
public class End {

    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("timeZone")
    @Expose
    private String timeZone;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
