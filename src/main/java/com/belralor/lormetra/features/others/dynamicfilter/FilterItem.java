package com.belralor.lormetra.features.others.dynamicfilter;

import java.io.Serializable;

/**
 * One selectable filter value. sectionId names the section (or filter kind, e.g. "Tags") the item
 * belongs to, id is the value sent to the server and filterName the text shown.
 */
public class FilterItem implements Serializable {

    private String sectionId;
    private String id;
    private String filterName;
    private boolean checked;

    public FilterItem(String sectionId, String id, String filterName) {
        this.sectionId = sectionId;
        this.id = id;
        this.filterName = filterName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getId() {
        return id;
    }

    public String getFilterName() {
        return filterName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
