/*
 * Response bean that holds a list of strings handed in by the caller and returns it through a
 * getter.
 */
package com.belralor.lormetra.core.ion.responsebeans;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class DefaultStringArrayResponseBean extends BaseNetworkResponseBean {

    private ArrayList<String> strArray;

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getStrArray.
     */
    public DefaultStringArrayResponseBean(ArrayList<String> strArray) {
        super();
        this.strArray = strArray;
    }

    public ArrayList<String> getStrArray() {
        return strArray;
    }
}
