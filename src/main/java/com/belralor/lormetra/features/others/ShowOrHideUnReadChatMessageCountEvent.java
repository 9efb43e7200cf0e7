package com.belralor.lormetra.features.others;

/**
 * Tells the tab toolbars whether to show the unread-chat indicator.
 */
public class ShowOrHideUnReadChatMessageCountEvent {

    private final boolean show;

    public ShowOrHideUnReadChatMessageCountEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
