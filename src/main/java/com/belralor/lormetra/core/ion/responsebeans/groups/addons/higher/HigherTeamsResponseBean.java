/*
 * Carries the HigherOrganizationTeamsData list from one network response, and the constructor
 * keeps the given list by reference.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class HigherTeamsResponseBean extends BaseNetworkResponseBean {

    private ArrayList<HigherOrganizationTeamsData> higherOrganizationTeamsDataArrayList;

    public HigherTeamsResponseBean(final ArrayList<HigherOrganizationTeamsData> higherOrganizationTeamsDataArrayList){
        this.higherOrganizationTeamsDataArrayList = higherOrganizationTeamsDataArrayList;
    }

    /**
     * Unlike the other list beans here, no empty-list fallback is applied, so this returns null
     * when null was stored.
     */
    public ArrayList<HigherOrganizationTeamsData> getHigherOrganizationTeamsDataArrayList() {
        return higherOrganizationTeamsDataArrayList;
    }
}
