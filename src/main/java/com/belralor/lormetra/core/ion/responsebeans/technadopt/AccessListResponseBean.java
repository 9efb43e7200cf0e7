/*
 * Wraps a list of access-list entries as a network response bean.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class AccessListResponseBean extends BaseNetworkResponseBean {

    private ArrayList<AccessListModel> accessList;

    public AccessListResponseBean(ArrayList<AccessListModel> allAddonsList) {
        this.accessList = allAddonsList;
    }

    /**
     * Replaces a null list with a new empty one and keeps it, so later calls return that same list
     * and any additions to it persist.
     */
    public ArrayList<AccessListModel> getAccessList() {
        if (accessList == null)
            accessList = new ArrayList<>();
        return accessList;
    }
}
