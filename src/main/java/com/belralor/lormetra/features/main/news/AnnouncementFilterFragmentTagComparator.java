/*
 * Wraps AnnouncementFilterFragment.compareByName as one shared Comparator over AnnouncementTag
 * values, so code that sorts tags can pass an object instead of a method. Every comparison goes
 * straight to that static method, and the class holds no state of its own. The chaining methods
 * build on this comparison through Comparator$_CC. Their java.util.function overloads first
 * convert the argument to the matching j$.util.function type and then take the same path.
 */
package com.belralor.lormetra.features.main.news;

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

// Orders announcement tags for the filter adapter.
public final class AnnouncementFilterFragmentTagComparator implements Comparator {
    /**
     * This is the only instance, since the constructor is private; with no instance fields it can
     * be shared by any number of sorts at once.
     */
    public static final AnnouncementFilterFragmentTagComparator INSTANCE = new AnnouncementFilterFragmentTagComparator();

    private AnnouncementFilterFragmentTagComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // The raw Comparator hands over Objects, so each argument is cast to AnnouncementTag.
        // Anything else throws ClassCastException before compareByName runs, and the sign of its
        // result is returned unchanged.
        return AnnouncementFilterFragment.compareByName((AnnouncementTag) first, (AnnouncementTag) second);
    }

    @Override
    public Comparator reversed() {
        // Returns a comparator whose results have the opposite sign: where compare gives a
        // negative value for a before b, the reversed one gives a positive value.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // The given comparator is consulted only when compare returns 0, so it decides the order
        // only for two tags that tie here.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // Converting lets callers that pass standard java.util.function types reach the j$
        // overload above, which does the work.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction function) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction function) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function));
    }
}
