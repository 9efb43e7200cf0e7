/*
 * Orders fetch2 Download objects by delegating each pair to
 * SmartContractDetailsActivity._lambda$showFilesView$7, using a single shared instance. The
 * chaining methods all treat that result as primary. Overloads with java.util.function parameters
 * convert to the j$ types and call the j$ overloads. Those give this comparator to Comparator$_CC
 * helpers, so a secondary key only separates pairs the delegate reports as equal.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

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

public final class SmartContractDetailsFilesComparator implements Comparator {
    /**
     * The single shared instance. Having no instance fields, it can be reused freely.
     */
    public static final SmartContractDetailsFilesComparator INSTANCE = new SmartContractDetailsFilesComparator();

    /**
     * Private so INSTANCE is the only object of this class.
     */
    private SmartContractDetailsFilesComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // A non-Download argument fails at the cast with ClassCastException. For Download pairs,
        // the delegate's return value is passed through unchanged.
        return SmartContractDetailsActivity._lambda$showFilesView$7((Download) obj, (Download) obj2);
    }

    @Override
    public Comparator reversed() {
        // Returns the inverse ordering, so a pair sorted first here is sorted last there.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function keyExtractor) {
        // Secondary ordering by the extracted keys' natural order, applied only to ties.
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        // The other comparator is consulted only where this comparator returns 0.
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor) {
        // Converts the standard Function into a j$ Function and forwards to the j$ overload.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor, Comparator keyComparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor), keyComparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction keyExtractor) {
        // Ties are settled by comparing the double keys numerically. The int and long versions
        // behave the same.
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
