/*
 * Orders MetadataTopicTagsDAOItem objects by passing each pair to a static method on
 * TagsMetadataChipAutoCompleteAdapter, so the ordering rule lives there and this class only fits
 * it to the Comparator interface. One shared INSTANCE is exposed, and the constructor is private.
 * The reversing and chaining methods build composite comparators through the j$ Comparator$_CC
 * helpers. Each overload that takes a java.util.function type first converts it with the matching
 * wrapper and then calls the j$ overload, so both function families reach the same code.
 */
package com.belralor.lormetra.features.main.products.productowner;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.MetadataTopicTagsDAOItem;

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

public final class TagsMetadataSortComparator implements Comparator {
    /**
     * Holds no state, so one instance can serve every sort; the private constructor keeps it the
     * only one.
     */
    public static final TagsMetadataSortComparator INSTANCE = new TagsMetadataSortComparator();

    private TagsMetadataSortComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // These are unchecked casts: passing anything other than a MetadataTopicTagsDAOItem throws
        // ClassCastException before the delegate runs.
        return TagsMetadataChipAutoCompleteAdapter._lambda$sortTags$0((MetadataTopicTagsDAOItem) first, (MetadataTopicTagsDAOItem) second);
    }

    @Override
    public Comparator reversed() {
        // Builds a new comparator with the order inverted and leaves this instance unchanged.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        // Returns a comparator that falls back to the key picked by function only when this one
        // reports a tie.
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // Converts the platform Function to the j$ type and routes to the j$ overload above, which
        // does the composition; the other platform-typed overloads below follow the same pattern.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(toIntFunction));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
