package com.belralor.lormetra.features.others.busevents;

/**
 * Asks the main tabs to show (true) or hide (false) the bottom bar.
 */
public class OpenFragmentEvent {

    private final boolean showBottomBar;

    public OpenFragmentEvent(boolean showBottomBar) {
        this.showBottomBar = showBottomBar;
    }

    public boolean isShowBottomBar() {
        return showBottomBar;
    }
}
