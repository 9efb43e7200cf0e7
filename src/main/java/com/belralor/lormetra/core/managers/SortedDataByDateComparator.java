package com.belralor.lormetra.core.managers;

import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;

import java.util.Comparator;
import java.util.Date;

/**
 * Stateless comparator exposed as one shared instance; the private constructor keeps callers on
 * INSTANCE. Ordering is the one of the events manager's date sort.
 */
public final class SortedDataByDateComparator implements Comparator<TechnadoptMaterialWebinarModel>  {
    public static final  SortedDataByDateComparator INSTANCE = new SortedDataByDateComparator();
    private SortedDataByDateComparator() {
    }
    @Override
    public int compare(final TechnadoptMaterialWebinarModel left, final TechnadoptMaterialWebinarModel right) {
        // The comparison of EventsManager.getSortedDataByDate: start time ascending, with
        // missing dates sorted last.
        Date o1 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(left.getStartTimeUTC()));
        Date o2 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(right.getStartTimeUTC()));
        if ((o1 != null) && (o2 != null)) {
            return o1.compareTo(o2);
        } else if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return 1;
        } else {
            return -1;
        }
    }
}
