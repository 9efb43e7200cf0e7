/*
 * Orders AddonModel objects by handing each pair to
 * AddonsRecyclerAdapter.sortAddOnsByConnectedAndSpecificOrder. The class keeps no state, so the
 * single shared INSTANCE serves every sort.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;

import java.util.Comparator;

public final class AddonsSortComparator implements Comparator<AddonModel> {

    public static final AddonsSortComparator INSTANCE = new AddonsSortComparator();

    private AddonsSortComparator() {
    }

    @Override
    public final int compare(AddonModel obj1, AddonModel obj2) {
        return AddonsRecyclerAdapter.sortAddOnsByConnectedAndSpecificOrder(obj1, obj2);
    }
}
