/*
 * Wraps a map from String keys to UserBean records as a network response. The map reference is
 * stored as given by the constructor or setter and returned unchanged by the getter.
 */
package com.belralor.lormetra.core.ion.responsebeans.members;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.Map;

public class UserChildAccountsResponseBean extends BaseNetworkResponseBean {
    private Map<String, UserBean> childAccounts;

    public UserChildAccountsResponseBean(Map<String, UserBean> childAccounts) {
        this.childAccounts = childAccounts;
    }

    public Map<String, UserBean> getChildAccounts() {
        return this.childAccounts;
    }

    public void setChildAccounts(Map<String, UserBean> childAccounts) {
        this.childAccounts = childAccounts;
    }
}
