/*
 * Exposes AnnouncementFragment._lambda$onBackPressedSupport$25 as a shared Comparator over fetch2
 * Download objects. compare casts both arguments and returns whatever that static method yields,
 * so the ordering rule lives entirely in AnnouncementFragment. reversed and the thenComparing
 * family are served by Comparator$_CC. Each java.util.function overload converts its argument and
 * forwards it to its j$.util.function twin.
 */
package com.belralor.lormetra.features.main.news;

import com.tonyodev.fetch2.Download;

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

// Orders downloads when back is pressed.
public final class AnnouncementFragmentBackPressedComparator implements Comparator {
    /**
     * Callers reach the class only through this field, because the constructor is private; with no
     * fields, the one object is shared by all callers.
     */
    public static final AnnouncementFragmentBackPressedComparator INSTANCE = new AnnouncementFragmentBackPressedComparator();

    private AnnouncementFragmentBackPressedComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // Any argument that is not a Download fails the cast with ClassCastException.
        return AnnouncementFragment._lambda$onBackPressedSupport$25((Download) first, (Download) second);
    }

    @Override
    public Comparator reversed() {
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
        // Chains a tie-breaker: for two downloads this comparator rates equal (result 0), the
        // second comparator's result is returned, and for unequal ones this comparator's sign
        // wins.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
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
        // The long key is used only to break ties; for example, keys 10 and 20 on an equal pair
        // give a negative result, which orders the first download ahead.
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction function) {
        // Adapts the standard ToLongFunction so it can be handed to the j$ overload above.
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function));
    }
}
