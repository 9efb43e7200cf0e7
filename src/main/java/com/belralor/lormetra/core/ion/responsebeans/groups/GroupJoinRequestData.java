/*
 * One join request record exposing the received-on time, an instance id and the requester's member
 * details as public fields.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;

public class GroupJoinRequestData extends BaseNetworkResponseBean {
    public String RecievedOn;
    public String InstanceId;
    public Member RequesterInformation;
}
