/*
 * Serializable holder that pairs one filter section with the list of items under it. Both values
 * are stored as given, with no copy or null check, so the getters return the caller's own objects.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterModel implements Serializable {
    private MainViewModel filterSection;
    /**
     * The field is declared as ArrayList rather than List, which keeps its declared type
     * Serializable.
     */
    private ArrayList<MainViewModel> filterItemList;

    public FilterModel(MainViewModel filterSection, ArrayList<MainViewModel> filterItemList) {
        this.filterSection = filterSection;
        this.filterItemList = filterItemList;
    }

    public MainViewModel getFilterSection() {
        return filterSection;
    }

    public void setFilterSection(MainViewModel filterSection) {
        this.filterSection = filterSection;
    }

    public ArrayList<MainViewModel> getFilterItemList() {
        return filterItemList;
    }

    public void setFilterItemList(ArrayList<MainViewModel> filterItemList) {
        this.filterItemList = filterItemList;
    }
}
