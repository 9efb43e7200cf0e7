/*
 * Pairs an event kind, fixed when the event is built, with an optional Bundle attached afterwards
 * through the setter, so one class can carry several kinds of notice and receivers branch on the
 * kind.
 */
package com.belralor.lormetra.features.others.busevents;

import android.os.Bundle;

/**
 * General event identified by its type, with optional data in a Bundle.
 */
public class AnonymousTypeEvent {

    public enum AnonymousEventType {
        SELECTED_GROUP_DATA_REFRESHED,
        MEMBER_ADDED_TO_GROUP,
        HIGHER_ACCESS_TOKEN,
        PRODUCT_OBJECT_UPDATED,
        PRODUCT_FEEDBACK_SUBMITTED,
        PRODUCT_FEEDBACK_DELETE
    }

    private final AnonymousEventType anonymousEventType;
    /**
     * The constructor leaves this unset, so it stays null unless setEventData runs before the
     * event is read.
     */
    private Bundle eventData;

    public AnonymousTypeEvent(AnonymousEventType anonymousEventType) {
        this.anonymousEventType = anonymousEventType;
    }

    public AnonymousEventType getAnonymousEventType() {
        return anonymousEventType;
    }

    public Bundle getEventData() {
        return eventData;
    }

    public void setEventData(Bundle eventData) {
        this.eventData = eventData;
    }
}
