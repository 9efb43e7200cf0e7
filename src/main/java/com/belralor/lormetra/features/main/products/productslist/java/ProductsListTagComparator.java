/*
 * Orders TechnadoptTopicTagModel items by passing each pair to
 * TechnadoptProductsListRecyclerAdapter._lambda$showTags$0, so the order comes from that adapter
 * rather than from the filter activity. The Comparator default methods forward to Comparator$_CC
 * with this as the first-level comparator. The java.util.function overloads convert their argument
 * with a wrapper and reuse the j$ overloads.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;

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

/* Tag order used by TechnadoptProductsListRecyclerAdapter.showTags; default methods go through the desugared j$ helpers. */
public final class ProductsListTagComparator implements Comparator {
    /**
     * With no fields to vary, this single instance behaves the same for every caller; the private
     * constructor blocks other instances.
     */
    public static final ProductsListTagComparator INSTANCE = new ProductsListTagComparator();

    private ProductsListTagComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Any element that is not a TechnadoptTopicTagModel fails at these casts with
        // ClassCastException.
        return TechnadoptProductsListRecyclerAdapter._lambda$showTags$0((TechnadoptTopicTagModel) obj, (TechnadoptTopicTagModel) obj2);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // The reversed comparator evaluates compare(b, a), so a negative result for (a, b) turns
        // positive.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        // The key only settles pairs that this comparator rates as equal.
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        // A tie-break only: the given comparator decides where compare returns 0.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function, java.util.Comparator comparator) {
        // Only the key function needs wrapping; the comparator is passed through unchanged.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        // Conversion lets this overload share the j$ double path, which breaks ties only.
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(toIntFunction));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        // As with the other key variants, the long key orders only pairs that tie here.
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
