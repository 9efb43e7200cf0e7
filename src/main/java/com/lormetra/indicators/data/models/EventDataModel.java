package com.lormetra.indicators.data.models;

import java.io.Serializable;

/**
 * Event data carried with a webinar; its attendees travel in the webinar's parcel.
 */
public class EventDataModel {

    /**
     * An attendee of the webinar.
     */
    public static class Attendees implements Serializable {
    }
}
