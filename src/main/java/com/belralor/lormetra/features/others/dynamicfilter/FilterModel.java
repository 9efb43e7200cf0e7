/*
 * Serializable pair of one section header and its item list; the filter screen reads a list of
 * these from an Intent extra, and the adapter turns each one into a section. Serializing it also
 * needs the FilterSection and FilterItem values to be serializable.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import java.io.Serializable;
import java.util.List;

public class FilterModel implements Serializable {

    private FilterSection filterSection;
    private List<FilterItem> filterItemList;

    public FilterModel(FilterSection filterSection, List<FilterItem> filterItemList) {
        this.filterSection = filterSection;
        this.filterItemList = filterItemList;
    }

    public FilterSection getFilterSection() {
        return filterSection;
    }

    public void setFilterSection(FilterSection filterSection) {
        this.filterSection = filterSection;
    }

    /**
     * Returns the stored list itself, and the adapter keeps and changes the items in it.
     */
    public List<FilterItem> getFilterItemList() {
        return filterItemList;
    }

    public void setFilterItemList(List<FilterItem> filterItemList) {
        this.filterItemList = filterItemList;
    }
}
