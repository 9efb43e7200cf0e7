/*
 * Carries a list of Member objects as a network response; the constructor keeps the given list
 * reference.
 */
package com.belralor.lormetra.core.ion.responsebeans.members;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class MembersBean extends BaseNetworkResponseBean {

    public ArrayList<Member> memberList;

    public MembersBean(ArrayList<Member> memberList) {
        this.memberList = memberList;
    }
}
