/*
 * A stateless, shared Comparator for fetch2 Download objects: compare casts both arguments to
 * Download and hands them to a static MaterialsListActivity method, which decides the order. The
 * other methods give callers Comparator's chaining helpers. Each helper forwards to the matching
 * Comparator$_CC default. Overloads that take java.util.function types first convert their
 * argument to the j$ function type, then reuse the j$ overload, so both kinds of key extractor
 * build the same chain.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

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

public final class DownloadBackPressedComparator implements Comparator {
    /**
     * The only instance, since the constructor is private; the class has no fields, so one object
     * can be reused by every sort.
     */
    public static final DownloadBackPressedComparator INSTANCE = new DownloadBackPressedComparator();

    private DownloadBackPressedComparator() {
    }

    /**
     * Passing anything that is not a Download fails with ClassCastException before the
     * MaterialsListActivity method runs.
     */
    public final int compare(Object obj, Object obj2) {
        return MaterialsListActivity._lambda$onBackPressedSupport$15((Download) obj, (Download) obj2);
    }

    /**
     * The returned comparator applies this order backwards, e.g. a positive result from compare
     * becomes negative.
     */
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    /**
     * Only when compare returns 0 does the chain compare the keys the function extracts, so this
     * order always takes priority.
     */
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    /**
     * The argument is wrapped as a j$ Function and routed through the j$ overload above, keeping
     * one code path.
     */
    public Comparator thenComparing(java.util.function.Function function) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    public Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(toIntFunction));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    public Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
