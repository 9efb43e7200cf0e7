/*
 * Orders fetch2 Download objects by delegating each pair to
 * IssueContractActivity._lambda$onBackPressedSupport$6 through a single shared instance. The
 * chaining methods keep that ordering as the primary one. Standard java.util.function arguments
 * are converted to their j$ counterparts and routed to the j$ overloads. Those overloads call
 * Comparator$_CC helpers with this comparator, so an added key matters only when the delegate
 * returns 0.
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

public final class IssueContractBackPressedComparator implements Comparator {
    /**
     * Shared singleton. The class has no instance fields, so one object serves every caller.
     */
    public static final IssueContractBackPressedComparator INSTANCE = new IssueContractBackPressedComparator();

    /**
     * Private constructor, so no instance other than INSTANCE can be created.
     */
    private IssueContractBackPressedComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Each argument is cast to Download first, so any other type fails with ClassCastException
        // before the delegate runs.
        return IssueContractActivity._lambda$onBackPressedSupport$6((Download) obj, (Download) obj2);
    }

    @Override
    public Comparator reversed() {
        // Yields the inverse ordering: a pair that compares negative here compares positive in the
        // result.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function keyExtractor) {
        // Tie-breaker that compares extracted keys by their natural ordering. The keys must be
        // Comparable.
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        // Same as above, but the extracted keys are compared with keyComparator instead of their
        // natural ordering.
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor) {
        // Converts the standard Function into the j$ Function type so the j$ overload builds the
        // chain.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor, Comparator keyComparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor), keyComparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction keyExtractor) {
        // Compares extracted double keys numerically when the delegate reports a tie. The int and
        // long overloads follow the same pattern.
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
