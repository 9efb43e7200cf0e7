package com.belralor.lormetra.core.managers;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;

import java.util.Comparator;

/**
 * Stateless comparator exposed as one shared instance; the private constructor keeps callers on
 * INSTANCE. Ordering is whatever the events manager's date lambda returns.
 */
public final class SortedDataByDateComparator implements Comparator<TechnadoptMaterialWebinarModel>  {
    public static final  SortedDataByDateComparator INSTANCE = new SortedDataByDateComparator();
    private SortedDataByDateComparator() {
    }
    @Override
    public int compare(final TechnadoptMaterialWebinarModel left, final TechnadoptMaterialWebinarModel right) {
        // Delegates so this comparator and the manager's sort always agree on date order.
        return EventsManager._lambda$getSortedDataByDate$8(left, right);
    }
}
