package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.features.main.MoreTabMenuItem;

import java.util.List;

/**
 * Asks the main tabs to reopen the "More" menu with the given items. isHide 1 means the list is
 * taken from the pager adapter instead.
 */
public class AnchorSizeEvent {

    private final List<MoreTabMenuItem> moreTabMenuItemAnchorList;
    private final int isHide;

    public AnchorSizeEvent(List<MoreTabMenuItem> moreTabMenuItemAnchorList, int isHide) {
        this.moreTabMenuItemAnchorList = moreTabMenuItemAnchorList;
        this.isHide = isHide;
    }

    public List<MoreTabMenuItem> getMoreTabMenuItemAnchorList() {
        return moreTabMenuItemAnchorList;
    }

    public int getIsHide() {
        return isHide;
    }
}
