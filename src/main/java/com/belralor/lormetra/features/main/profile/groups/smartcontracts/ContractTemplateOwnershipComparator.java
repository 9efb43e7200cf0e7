/*
 * Orders ContractTemplate objects by passing each pair to
 * SmartContractTemplatesRecyclerAdapter.compareOwnershipFirstThenNewest, using one shared
 * instance. Every chaining method builds on that ordering. Overloads that take java.util.function
 * types convert their argument to the matching j$ type and call the j$ overload. That overload
 * hands this comparator to a Comparator$_CC helper, so this ordering decides first and any added
 * key only breaks ties.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;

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

public final class ContractTemplateOwnershipComparator implements Comparator {
    /**
     * The single shared instance. The class has no instance fields, so callers can reuse it for
     * any number of sorts.
     */
    public static final ContractTemplateOwnershipComparator INSTANCE = new ContractTemplateOwnershipComparator();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private ContractTemplateOwnershipComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both arguments are cast before delegating, so a non-ContractTemplate argument throws
        // ClassCastException. The sign of the result comes entirely from the delegate.
        return SmartContractTemplatesRecyclerAdapter.compareOwnershipFirstThenNewest((ContractTemplate) first,
                (ContractTemplate) second);
    }

    @Override
    public Comparator reversed() {
        // Returns a comparator with the opposite result for every pair, through the j$ helper for
        // Comparator's default reversed.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function keyExtractor) {
        // On ties, compares the keys taken by keyExtractor in their natural ordering, so those
        // keys must be Comparable.
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        // The other comparator is consulted only for pairs where this one returns 0.
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor) {
        // Adapts the standard Function to the j$ Function, so the chain is built by the j$
        // overload above.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor, Comparator keyComparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor), keyComparator);
    }

    /**
     * Breaks ties by comparing the extracted double keys numerically. The Int and Long variants
     * below do the same for their key types.
     */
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
