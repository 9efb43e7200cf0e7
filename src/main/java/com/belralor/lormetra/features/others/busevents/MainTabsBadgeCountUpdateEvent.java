package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.features.main.MainTabsViewPagerItem;

/**
 * Sets the badge text of a main tab; an empty badgeCount shows a plain dot/clears the count.
 */
public class MainTabsBadgeCountUpdateEvent {

    private final String badgeCount;
    private final MainTabsViewPagerItem.MainTabType tabType;

    public MainTabsBadgeCountUpdateEvent(String badgeCount, MainTabsViewPagerItem.MainTabType tabType) {
        this.badgeCount = badgeCount;
        this.tabType = tabType;
    }

    public String getBadgeCount() {
        return badgeCount;
    }

    public MainTabsViewPagerItem.MainTabType getTabType() {
        return tabType;
    }
}
