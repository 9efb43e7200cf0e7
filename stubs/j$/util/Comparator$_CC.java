/*
 * Stand-in for the R8 desugaring runtime ("j$" classes), which the decompiled code imports and no
 * Maven artifact serves: each member hands on to the java.* API that it backports.
 */
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;
import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Comparator$_CC {
    private Comparator$_CC() {
    }

    public static Comparator $default$reversed(Comparator comparator) {
        return java.util.Collections.reverseOrder(comparator);
    }

    public static Comparator $default$thenComparing(Comparator comparator, Comparator other) {
        return comparator.thenComparing(other);
    }

    public static Comparator $default$thenComparing(Comparator comparator, Function keyExtractor) {
        return comparator.thenComparing((java.util.function.Function) keyExtractor::apply);
    }

    public static Comparator $default$thenComparing(Comparator comparator, Function keyExtractor, Comparator keyComparator) {
        return comparator.thenComparing((java.util.function.Function) keyExtractor::apply, keyComparator);
    }

    public static Comparator $default$thenComparingDouble(Comparator comparator, ToDoubleFunction keyExtractor) {
        return comparator.thenComparingDouble(keyExtractor::applyAsDouble);
    }

    public static Comparator $default$thenComparingInt(Comparator comparator, ToIntFunction keyExtractor) {
        return comparator.thenComparingInt(keyExtractor::applyAsInt);
    }

    public static Comparator $default$thenComparingLong(Comparator comparator, ToLongFunction keyExtractor) {
        return comparator.thenComparingLong(keyExtractor::applyAsLong);
    }
}
