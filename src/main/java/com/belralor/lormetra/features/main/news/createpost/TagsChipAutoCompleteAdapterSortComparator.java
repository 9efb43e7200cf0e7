/*
 * Orders AnnouncementTag objects by handing each pair to
 * TagsChipAutoCompleteAdapter.compareByName, exposed as one shared INSTANCE. Every chaining method
 * such as reversed and thenComparing forwards to the matching Comparator$_CC helper, with this
 * comparator as the primary one. The overloads that take java.util.function types first convert
 * their argument with the wrapper's convert, then call the j$ overload, so both kinds of caller
 * end up in the same helper.
 */
package com.belralor.lormetra.features.main.news.createpost;

import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;

import j$.$r8$wrapper$java$util$function$Function$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;
import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

public final class TagsChipAutoCompleteAdapterSortComparator implements Comparator {

    /**
     * The class holds no fields, so one instance can serve every sort; the private constructor
     * keeps this the only instance.
     */
    public static final TagsChipAutoCompleteAdapterSortComparator INSTANCE = new TagsChipAutoCompleteAdapterSortComparator();

    private TagsChipAutoCompleteAdapterSortComparator() {
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        // Both arguments are cast first, so passing anything other than an AnnouncementTag throws
        // ClassCastException before compareByName runs.
        return TagsChipAutoCompleteAdapter.compareByName((AnnouncementTag) o1, (AnnouncementTag) o2);
    }

    @Override
    public Comparator reversed() {
        // The returned comparator flips the sign of every result from compare above.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function keyExtractor) {
        // Uses compare above first and consults keyExtractor only when it returns 0 (a tie).
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor) {
        // Converting to the j$ Function and calling the overload above routes this call to the
        // same Comparator$_CC helper.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor, Comparator keyComparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor), keyComparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingDouble(this, keyExtractor);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction keyExtractor) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(keyExtractor));
    }

    public Comparator thenComparingInt(ToIntFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingInt(this, keyExtractor);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction keyExtractor) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(keyExtractor));
    }

    public Comparator thenComparingLong(ToLongFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingLong(this, keyExtractor);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction keyExtractor) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(keyExtractor));
    }
}
