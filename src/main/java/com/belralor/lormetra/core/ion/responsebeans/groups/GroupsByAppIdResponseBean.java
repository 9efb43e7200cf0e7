/*
 * Response bean holding a list of group id strings, set by the constructor and returned as the
 * same reference by getGroupIds, null included.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class GroupsByAppIdResponseBean extends BaseNetworkResponseBean {

    public GroupsByAppIdResponseBean(ArrayList<String> groupIds) {
        this.groupIds = groupIds;
    }

    public ArrayList<String> getGroupIds() {
        return groupIds;
    }

    private ArrayList<String> groupIds;
}
