/*
 * Wraps InterviewersAdapter.compareForSetCheckedInterviewers as a stateless singleton Comparator,
 * so the ordering can be passed wherever a comparator is expected, such as a list sort. compare
 * casts both arguments to Recruiter and delegates. Every other method builds a composed comparator
 * through the Comparator$_CC helpers. The java.util.function overloads first convert their
 * function argument with the matching wrapper, then call the j$.util.function overload.
 */
package ui.Adapters;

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

import models.Recruiter;

public final class InterviewersSetCheckedComparator implements Comparator {
    /**
     * The one shared instance. The private constructor prevents others, and since the object holds
     * no state, one instance is enough.
     */
    public static final InterviewersSetCheckedComparator INSTANCE = new InterviewersSetCheckedComparator();

    private InterviewersSetCheckedComparator() {}

    @Override
    public final int compare(Object first, Object second) {
        // This is a raw Comparator, so any argument that is not a Recruiter fails with
        // ClassCastException. Ordering and null handling come entirely from the adapter method.
        return InterviewersAdapter.compareForSetCheckedInterviewers((Recruiter) first, (Recruiter) second);
    }

    @Override
    public Comparator reversed() {
        // Returns a comparator with the opposite order, built from this one by the helper.
        return Comparator$_CC.$default$reversed(this);
    }

    /**
     * Ties under this comparator are broken by comparing the extracted keys.
     */
    public Comparator thenComparing(Function keyExtractor) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    /**
     * Converts the java.util.function extractor and reuses the j$ overload, so both overloads
     * yield the same comparator.
     */
    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function keyExtractor, Comparator keyComparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(keyExtractor), keyComparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingDouble(this, keyExtractor);
    }

    /**
     * The double, int and long variants follow the same pattern: convert the extractor, then
     * delegate to the helper-backed overload.
     */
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
