package com.belralor.lormetra.features.others.busevents;

/**
 * Asks the tab host to hide (true) or show (false) its tab strip.
 */
public class HideTabEvent {

    private final boolean hideTab;

    public HideTabEvent(boolean hideTab) {
        this.hideTab = hideTab;
    }

    public boolean getHideTab() {
        return hideTab;
    }
}
