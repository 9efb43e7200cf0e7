/*
 * Pairs one MainViewModel used as a section header with the list of MainViewModel items under it.
 */
package com.lormetra.indicators.data.models;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterModel implements Serializable {

    private MainViewModel filterSection;
    private ArrayList<MainViewModel> filterItemList;

    /**
     * Keeps the given list itself, not a copy, so later changes to the caller's list show here
     * too.
     */
    public FilterModel(MainViewModel headermodel, ArrayList<MainViewModel> filterlist) {
        this.filterSection = headermodel;
        this.filterItemList = filterlist;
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
