/*
 * Wraps a list of AddonModel objects in a network response bean. The getter returns the same list
 * reference the constructor received.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class AddonsResponseBean extends BaseNetworkResponseBean {

    private ArrayList<AddonModel> allAddonsList;

    public AddonsResponseBean(ArrayList<AddonModel> allAddonsList) {
        this.allAddonsList = allAddonsList;
    }

    public ArrayList<AddonModel> getAllAddonsList() {
        return allAddonsList;
    }

}
