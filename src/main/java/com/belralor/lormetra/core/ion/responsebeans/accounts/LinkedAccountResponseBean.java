/*
 * Response bean wrapping a list of LinkedAccountData built by the caller and exposed through a
 * getter.
 */
package com.belralor.lormetra.core.ion.responsebeans.accounts;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class LinkedAccountResponseBean extends BaseNetworkResponseBean {

    private ArrayList<LinkedAccountData> linkedAccountDataArrayList;

    /**
     * Keeps the given list reference, so later changes to it show through the getter.
     */
    public LinkedAccountResponseBean(ArrayList<LinkedAccountData> linkedAccountDataArrayList) {
        super();
        this.linkedAccountDataArrayList = linkedAccountDataArrayList;
    }

    public ArrayList<LinkedAccountData> getLinkedAccountDataArrayList() {
        return linkedAccountDataArrayList;
    }
}
