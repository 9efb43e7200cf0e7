/*
 * Orders TechnadoptTopicCategoryModel items by passing each pair to
 * ProductsFilterActivity._lambda$setupAdapters$2, so the ordering rule itself lives in that
 * activity. The Comparator default methods go to Comparator$_CC. Each java.util.function overload
 * first converts its argument with the matching wrapper's convert, then calls the j$ overload of
 * the same name.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoryModel;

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

/* Category order used by ProductsFilterActivity.setupAdapters; default methods go through the desugared j$ helpers. */
public final class ProductsFilterCategoryComparator implements Comparator {
    /**
     * The class has no fields, so this one shared instance gives the same answer on every call,
     * and the private constructor keeps it the only instance.
     */
    public static final ProductsFilterCategoryComparator INSTANCE = new ProductsFilterCategoryComparator();

    private ProductsFilterCategoryComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both casts run before the delegate, so any other element type fails here with
        // ClassCastException; the delegate's int is returned unchanged.
        return ProductsFilterActivity._lambda$setupAdapters$2((TechnadoptTopicCategoryModel) obj, (TechnadoptTopicCategoryModel) obj2);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // The result compares each pair in swapped order: where compare(a, b) is negative, the
        // reversed comparator returns a positive value for (a, b).
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        // The extracted key is consulted only for pairs this comparator rates equal (0); nonzero
        // results keep this order.
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function) {
        // Converting first means this overload and the j$ one end in the same Comparator$_CC call.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function, java.util.Comparator comparator) {
        // Only the function is converted; the comparator is passed through as given.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        // The double key breaks ties only, after the same convert-then-delegate step.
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
        // The long key also only breaks ties where compare returns 0.
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
