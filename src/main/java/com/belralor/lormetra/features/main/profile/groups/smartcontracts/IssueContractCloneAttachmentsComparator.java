/*
 * Orders fetch2 Download objects by handing each pair to
 * IssueContractActivity._lambda$showCloneAttachments$4, using one shared instance. Every chaining
 * method layers on top of that result. Overloads taking java.util.function types wrap their
 * argument into the j$ type and forward to the j$ overloads. Those pass this comparator to
 * Comparator$_CC helpers, so the delegate's ordering is applied first and added keys only decide
 * ties.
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

public final class IssueContractCloneAttachmentsComparator implements Comparator {
    /**
     * The only instance. With no instance fields, it can be reused for every sort.
     */
    public static final IssueContractCloneAttachmentsComparator INSTANCE = new IssueContractCloneAttachmentsComparator();

    /**
     * Kept private so INSTANCE is the single instance.
     */
    private IssueContractCloneAttachmentsComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The casts make a non-Download argument throw ClassCastException. Otherwise the result is
        // whatever the delegate returns.
        return IssueContractActivity._lambda$showCloneAttachments$4((Download) obj, (Download) obj2);
    }

    @Override
    public Comparator reversed() {
        // The returned comparator gives the opposite sign for every pair compared here.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function keyExtractor) {
        // Pairs this comparator calls equal are then ordered by the natural ordering of the
        // extracted keys.
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        // The other comparator runs only when this one returns 0, so it cannot change the order of
        // pairs this one already separates.
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor) {
        // Wraps the standard Function as a j$ Function and reuses the j$ overload.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor, Comparator keyComparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor), keyComparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction keyExtractor) {
        // Ties fall through to a numeric comparison of the double keys. The int and long overloads
        // below work the same way.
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
