/*
 * Carries a list of UserBean records as a network response. The constructor stores the list
 * reference it is given, and the getter returns that same list.
 */
package com.belralor.lormetra.core.ion.responsebeans.members;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class UsersBasicProfileResponseBean extends BaseNetworkResponseBean {
    private ArrayList<UserBean> userBeanArrayList;

    public UsersBasicProfileResponseBean(ArrayList<UserBean> userBeanArrayList) {
        this.userBeanArrayList = userBeanArrayList;
    }

    public ArrayList<UserBean> getUserBeanArrayList() {
        return userBeanArrayList;
    }
}
