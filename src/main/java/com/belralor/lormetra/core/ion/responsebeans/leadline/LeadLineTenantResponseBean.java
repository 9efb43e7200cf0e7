/*
 * Wraps a list of tenant entries from a response.
 */
package com.belralor.lormetra.core.ion.responsebeans.leadline;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class LeadLineTenantResponseBean extends BaseNetworkResponseBean {
    private ArrayList<LeadLineTenantData> leadLineTenantDataArrayList;

    public LeadLineTenantResponseBean(ArrayList<LeadLineTenantData> leadLineTenantDataArrayList) {
        // A null argument becomes a new empty list, so callers of the getter can iterate without a
        // null check; a non-null list is stored as given, not copied.
        this.leadLineTenantDataArrayList = (leadLineTenantDataArrayList == null)? new ArrayList<>() : leadLineTenantDataArrayList;
    }

    public ArrayList<LeadLineTenantData> getLeadLineTenantDataArrayList() {
        return leadLineTenantDataArrayList;
    }
}
