/*
 * Wraps a list of LeadLineProductVerifyData entries in a response bean.
 */
package com.belralor.lormetra.core.ion.responsebeans.leadline;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class LeadLineVerifyProductResponseBean extends BaseNetworkResponseBean {
    private ArrayList<LeadLineProductVerifyData> lineProductVerifyDataArrayList;

    public LeadLineVerifyProductResponseBean(ArrayList<LeadLineProductVerifyData> lineProductVerifyDataArrayList) {
        // Null input is swapped for an empty list, so the getter then reports size 0 instead of
        // null; a given list is shared, so later changes to it show here.
        this.lineProductVerifyDataArrayList = (lineProductVerifyDataArrayList == null)? new ArrayList<>() : lineProductVerifyDataArrayList;
    }

    public ArrayList<LeadLineProductVerifyData> getLineProductVerifyDataArrayList() {
        return lineProductVerifyDataArrayList;
    }
}
