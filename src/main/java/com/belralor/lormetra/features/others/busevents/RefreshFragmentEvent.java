package com.belralor.lormetra.features.others.busevents;

/**
 * Posted when the group language is already chosen; a set flag closes the language screen.
 */
public class RefreshFragmentEvent {

    private final boolean isrefresh;

    public RefreshFragmentEvent(boolean isrefresh) {
        this.isrefresh = isrefresh;
    }

    public boolean isIsrefresh() {
        return isrefresh;
    }
}
