package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

/**
 * One option of the grouping popup menu: its title and whether it is the current choice.
 */
public class Item {

    private final String title;
    private final boolean active;

    public Item(String title, boolean active) {
        this.title = title;
        this.active = active;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }
}
