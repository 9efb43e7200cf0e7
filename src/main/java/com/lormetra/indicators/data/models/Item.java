package com.lormetra.indicators.data.models;

/**
 * An entry of the grouping popup menu; active marks the grouping in use.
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
