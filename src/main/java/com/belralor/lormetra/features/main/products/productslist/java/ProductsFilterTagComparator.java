/*
 * Orders TechnadoptTopicTagModel items by handing each pair to
 * ProductsFilterActivity._lambda$setupAdapters$1, which holds the actual rule. The Comparator
 * defaults delegate to Comparator$_CC with this as the primary comparator. The overloads taking
 * java.util.function types convert their argument through a wrapper's convert and forward to the
 * j$ overload, so both families share one path.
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

/* Tag order used by ProductsFilterActivity.setupAdapters; default methods go through the desugared j$ helpers. */
public final class ProductsFilterTagComparator implements Comparator {
    /**
     * It is stateless, so one instance can serve every sort; the private constructor prevents
     * others.
     */
    public static final ProductsFilterTagComparator INSTANCE = new ProductsFilterTagComparator();

    private ProductsFilterTagComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // A non-tag element triggers ClassCastException at these casts, before the delegate runs.
        return ProductsFilterActivity._lambda$setupAdapters$1((TechnadoptTopicTagModel) obj, (TechnadoptTopicTagModel) obj2);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // Reversing swaps the arguments: a pair the delegate ranks as a before b comes out as b
        // before a.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        // The function's key decides a pair only when this comparator returns 0 for it.
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        // The second comparator is a tie-break, used only where compare gives 0.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function, java.util.Comparator comparator) {
        // The comparator argument is used unconverted; only the key function goes through the
        // wrapper.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        // Converted, then handled by the j$ double variant, which breaks ties only.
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
        // Like the int and double variants, this converts and then uses the long key only for
        // ties.
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
