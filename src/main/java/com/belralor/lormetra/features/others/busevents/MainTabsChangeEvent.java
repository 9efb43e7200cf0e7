package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.features.main.MainTabsViewPagerItem;

/**
 * Asks the main tabs to switch to tabType; groupTab marks a tab opened from a group menu.
 */
public class MainTabsChangeEvent {

    private final MainTabsViewPagerItem.MainTabType tabType;
    private final boolean groupTab;
    private final int position;

    public MainTabsChangeEvent(MainTabsViewPagerItem.MainTabType tabType, boolean groupTab, int position) {
        this.tabType = tabType;
        this.groupTab = groupTab;
        this.position = position;
    }

    public MainTabsViewPagerItem.MainTabType getTabType() {
        return tabType;
    }

    public boolean isGroupTab() {
        return groupTab;
    }

    public int getPosition() {
        return position;
    }
}
