/*
 * Sorts TechnadoptTopicSlideModel values in the order set by
 * ProductDetailScreenOperations.compareSlidesByOrder, through one shared, stateless instance.
 * compare only forwards both arguments. The other methods build composite comparators by handing
 * this instance to the Comparator$_CC helpers. Overloads that take java.util.function types first
 * convert their argument with a wrapper, then call the matching j$.util.function overload.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;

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

public final class SlideOrderComparator implements Comparator<TechnadoptTopicSlideModel> {
    /**
     * Holds no state, so this single instance can be passed to every sort instead of allocating a
     * new comparator.
     */
    public static final SlideOrderComparator INSTANCE = new SlideOrderComparator();

    private SlideOrderComparator() {}

    @Override
    public final int compare(TechnadoptTopicSlideModel a, TechnadoptTopicSlideModel b) {
        // The sign of the result, and how ties or nulls are handled, come entirely from
        // compareSlidesByOrder; a zero here lets a chained thenComparing decide.
        return ProductDetailScreenOperations
                .compareSlidesByOrder(a, b);
    }

    // Default Comparator methods routed through the desugared library
    @Override
    public Comparator reversed() {
        // The returned comparator calls this one with its arguments swapped, so slides come out in
        // descending order.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function1) {
        return Comparator$_CC.$default$thenComparing(this, function1);
    }

    public Comparator thenComparing(Function function1, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function1, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // The given comparator is consulted only when compareSlidesByOrder returns 0 for two
        // slides, so it acts purely as a tie-breaker.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function1) {
        // The wrapped key extractor goes to the j$ Function overload, so both function types share
        // one implementation.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function1));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function1, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function1), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction function1) {
        return Comparator$_CC.$default$thenComparingDouble(this, function1);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function1) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function1));
    }

    public Comparator thenComparingInt(ToIntFunction function1) {
        return Comparator$_CC.$default$thenComparingInt(this, function1);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction function1) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function1));
    }

    public Comparator thenComparingLong(ToLongFunction function1) {
        return Comparator$_CC.$default$thenComparingLong(this, function1);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction function1) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function1));
    }
}
