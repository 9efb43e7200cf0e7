/*
 * Ordering of searched VacancyLocation results is exposed through one shared Comparator object
 * whose compare casts both arguments and returns
 * VacancyLocationsAdapter.compareForSetSearchedLocations. reversed and each thenComparing variant
 * give this instance to the static helpers in Comparator$_CC. Variants taking java.util.function
 * types wrap the function with the matching convert call and delegate to the j$.util.function
 * variant. Because of that delegation, both function types produce the same combined comparator.
 */
package ui.Adapters.VacancyAdapters;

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

import models.VacanciesModels.VacancyLocation;

/**
 * Stateless singleton comparator for VacancyLocation search results. The ordering comes from
 * VacancyLocationsAdapter.compareForSetSearchedLocations. Arguments of any other type throw
 * ClassCastException.
 */
public final class VacancyLocationsSearchComparator implements Comparator {

    /**
     * The one instance the private constructor allows; reuse it for every search-result sort.
     */
    public static final VacancyLocationsSearchComparator INSTANCE = new VacancyLocationsSearchComparator();

    /**
     * No other instances can be made, so INSTANCE is the single one.
     */
    private VacancyLocationsSearchComparator(){
    }

    /**
     * A null element passes the cast and is judged by compareForSetSearchedLocations; a
     * non-VacancyLocation argument throws at the cast instead.
     */
    public final int compare(Object o1, Object o2) {
        return VacancyLocationsAdapter.compareForSetSearchedLocations((VacancyLocation)o1, (VacancyLocation)o2);
    }

    /**
     * Result orders search results opposite to compareForSetSearchedLocations by calling it with
     * the arguments reversed.
     */
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    /**
     * The natural order of the extracted key decides only the ties left by
     * compareForSetSearchedLocations.
     */
    public Comparator thenComparing(Function function1) {
        return Comparator$_CC.$default$thenComparing(this, function1);
    }

    /**
     * Ties left by the search ordering are settled by running the given comparator on the
     * extracted keys.
     */
    public Comparator thenComparing(Function function1, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function1, comparator);
    }

    /**
     * The second comparator is asked only when the first comparison yields 0.
     */
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    /**
     * The standard Function is converted to the j$ type so the existing overload can handle it;
     * ordering is unchanged.
     */
    public Comparator thenComparing(java.util.function.Function function1) {
        return this.thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function1));
    }

    public Comparator thenComparing(java.util.function.Function function1, Comparator comparator) {
        return this.thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function1), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction function1) {
        return Comparator$_CC.$default$thenComparingDouble(this, function1);
    }

    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function1) {
        return this.thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function1));
    }

    public Comparator thenComparingInt(ToIntFunction function1) {
        return Comparator$_CC.$default$thenComparingInt(this, function1);
    }

    public Comparator thenComparingInt(java.util.function.ToIntFunction function1) {
        return this.thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function1));
    }

    public Comparator thenComparingLong(ToLongFunction function1) {
        return Comparator$_CC.$default$thenComparingLong(this, function1);
    }

    public Comparator thenComparingLong(java.util.function.ToLongFunction function1) {
        return this.thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function1));
    }
}
