/*
 * Carries a list of UserProfileBean records as a network response. The constructor stores the
 * given list reference, and the getter returns it unchanged.
 */
package com.belralor.lormetra.core.ion.responsebeans.members;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class UsersProfileResponseBean extends BaseNetworkResponseBean {
    private ArrayList<UserProfileBean> userBeanArrayList;

    public UsersProfileResponseBean(ArrayList<UserProfileBean> userBeanArrayList) {
        this.userBeanArrayList = userBeanArrayList;
    }

    public ArrayList<UserProfileBean> getUserBeanArrayList() {
        return userBeanArrayList;
    }
}
