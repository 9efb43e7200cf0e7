package com.belralor.lormetra.features.others.dynamicfilter;

import java.io.Serializable;

/**
 * Header of one filter section: its id and the title shown above its items.
 */
public class FilterSection implements Serializable {

    private String id;
    private String sectionName;

    public FilterSection(String id, String sectionName) {
        this.id = id;
        this.sectionName = sectionName;
    }

    public String getId() {
        return id;
    }

    public String getSectionName() {
        return sectionName;
    }
}
