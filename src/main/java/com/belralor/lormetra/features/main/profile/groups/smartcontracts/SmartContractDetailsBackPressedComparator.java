/*
 * Orders fetch2 Download objects by passing each pair to
 * SmartContractDetailsActivity._lambda$onBackPressedSupport$9, through one shared instance. The
 * chaining methods keep that result as the first criterion. java.util.function arguments are
 * converted to the j$ equivalents and sent to the j$ overloads. Those call Comparator$_CC helpers
 * with this comparator, so any added key is used only when the delegate returns 0.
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

public final class SmartContractDetailsBackPressedComparator implements Comparator {
    /**
     * Shared instance reused by all callers. The class carries no instance fields.
     */
    public static final SmartContractDetailsBackPressedComparator INSTANCE = new SmartContractDetailsBackPressedComparator();

    /**
     * Private to prevent other instances.
     */
    private SmartContractDetailsBackPressedComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both objects are cast to Download, so any other type raises ClassCastException. The
        // ordering itself is decided by the delegate alone.
        return SmartContractDetailsActivity._lambda$onBackPressedSupport$9((Download) obj, (Download) obj2);
    }

    @Override
    public Comparator reversed() {
        // Produces a comparator that flips the sign of every result from this one.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function keyExtractor) {
        // When this comparator returns 0, the extracted keys are compared by their natural
        // ordering and must be Comparable.
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        // Like the one-argument form, except the extracted keys are ordered by keyComparator.
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor) {
        // Adapts the standard Function to j$ so the overload above can build the chain.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor, Comparator keyComparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor), keyComparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction keyExtractor) {
        // Breaks ties on the extracted double key. The int and long forms below differ only in key
        // type.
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
