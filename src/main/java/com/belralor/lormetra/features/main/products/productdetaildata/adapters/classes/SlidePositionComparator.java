/*
 * Orders TechnadoptTopicSlideModel values by delegating to
 * OperationOnProductSlidesData.Companion.compareSlidesByPosition, and exposes the comparator as
 * one reusable instance. The class itself keeps no position logic; compare only forwards its two
 * arguments. The remaining methods compose comparators through the Comparator$_CC helpers.
 * Overloads that receive java.util.function types convert them with wrapper classes and reuse the
 * j$.util.function versions.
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

public final class SlidePositionComparator implements Comparator<TechnadoptTopicSlideModel> {
    /**
     * Shared singleton; with no fields, one instance serves every sort of slides by position.
     */
    public static final SlidePositionComparator INSTANCE = new SlidePositionComparator();

    /**
     * Private so that INSTANCE stays the only way to obtain this comparator.
     */
    private SlidePositionComparator() {}

    @Override
    public final int compare(TechnadoptTopicSlideModel a, TechnadoptTopicSlideModel b) {
        // Returns negative, zero or positive exactly as the companion's compareSlidesByPosition
        // does; equal positions give 0, which leaves the order to any chained comparator.
        return OperationOnProductSlidesData.Companion.compareSlidesByPosition(a, b);
    }

    // Default Comparator methods routed through the desugared library
    @Override
    public Comparator reversed() {
        // For example, a slide that sorts first under this comparator sorts last under the
        // reversed one, because the arguments are swapped.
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
        // Two slides with the same position are ordered by the given comparator; otherwise that
        // comparator is never called.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function1) {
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
