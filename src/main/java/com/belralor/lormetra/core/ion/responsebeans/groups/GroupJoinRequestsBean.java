/*
 * Response bean holding a list of join request records; the list field is public and is also
 * returned unchanged by the getter, so both paths read the same reference.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class GroupJoinRequestsBean extends BaseNetworkResponseBean {
    public ArrayList<GroupJoinRequestData> getGroupJoinRequestList() {
        return groupJoinRequestList;
    }

    public ArrayList<GroupJoinRequestData> groupJoinRequestList;

    public GroupJoinRequestsBean(ArrayList<GroupJoinRequestData> groupJoinRequestList) {
        this.groupJoinRequestList = groupJoinRequestList;
    }
}
