/*
 * Holds the selected tab's type, fixed at construction, plus a menu object that a sender may
 * attach through the setter before posting.
 */
package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.features.main.MainTabsViewPagerItem;

/**
 * Posted when a main tab was selected; custom tabs also carry their menu object.
 */
public class MainTabsSelectEvent {

    private final MainTabsViewPagerItem.MainTabType tabType;
    /**
     * The constructor does not set this, so it stays null unless setMainTabMenuObject ran, and
     * receivers may find it null.
     */
    private MainTabsViewPagerItem.MainTabMenu mainTabMenuObject;

    public MainTabsSelectEvent(MainTabsViewPagerItem.MainTabType tabType) {
        this.tabType = tabType;
    }

    public MainTabsViewPagerItem.MainTabType getTabType() {
        return tabType;
    }

    public MainTabsViewPagerItem.MainTabMenu getMainTabMenuObject() {
        return mainTabMenuObject;
    }

    public void setMainTabMenuObject(MainTabsViewPagerItem.MainTabMenu mainTabMenuObject) {
        this.mainTabMenuObject = mainTabMenuObject;
    }
}
