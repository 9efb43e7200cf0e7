/*
 * Sorting of VacancyLookups.VacancyLanguage values is exposed through one shared Comparator object
 * whose compare casts both arguments and hands them to VacancyLanguagesAdapter.compareByChecked.
 * The chaining methods reversed and the thenComparing overloads pass this instance to the static
 * helpers in Comparator$_CC. The overloads taking java.util.function types first wrap the function
 * with the matching convert call and then call the j$.util.function overload, so both kinds of
 * function reach the same helper.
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

import models.VacanciesModels.VacancyLookups;

/**
 * Stateless singleton comparator for VacancyLookups.VacancyLanguage. The ordering comes from
 * VacancyLanguagesAdapter.compareByChecked. Arguments of any other type throw
 * ClassCastException.
 */
public final class VacancyLanguagesComparator implements Comparator {

    /**
     * The only object of this class, since the constructor is private; reuse it wherever a
     * language ordering is needed.
     */
    public static final VacancyLanguagesComparator INSTANCE = new VacancyLanguagesComparator();

    /**
     * Private so that INSTANCE stays the single object.
     */
    private VacancyLanguagesComparator(){
    }

    /**
     * A null argument passes the cast unchanged and reaches compareByChecked, so null handling is
     * decided there; the sign of the result comes straight from that method.
     */
    public final int compare(Object first, Object second) {
        return VacancyLanguagesAdapter.compareByChecked((VacancyLookups.VacancyLanguage) first, (VacancyLookups.VacancyLanguage) second);
    }

    /**
     * Builds a comparator that applies compareByChecked with its arguments swapped.
     */
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    /**
     * The extracted key, compared by natural order, is consulted only when compareByChecked
     * returns 0.
     */
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    /**
     * Same tie-break as the overload above, except that the extracted keys are ordered by the
     * supplied comparator.
     */
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    /**
     * The supplied comparator decides only the pairs that compareByChecked ranks as equal.
     */
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    /**
     * convert adapts the java.util.function.Function so that the j$ overload can accept it; the
     * resulting ordering is the same.
     */
    public Comparator thenComparing(java.util.function.Function function) {
        return this.thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return this.thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function) {
        return this.thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    public Comparator thenComparingInt(java.util.function.ToIntFunction function) {
        return this.thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    public Comparator thenComparingLong(java.util.function.ToLongFunction function) {
        return this.thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function));
    }
}
