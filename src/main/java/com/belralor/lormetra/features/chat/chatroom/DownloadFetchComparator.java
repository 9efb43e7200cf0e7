/*
 * Gives callers one shared comparator for fetch2 Download objects that passes every comparison to
 * ChatRoomActivity.compareDownloadsFetched, keeping the ordering rule in the activity. Combinators
 * such as reversed and thenComparing are built by the static helpers in j$.util.Comparator$_CC,
 * with this instance as the primary ordering. Overloads that accept java.util.function types
 * convert the argument to its j$.util.function twin before forwarding to the j$ overload.
 */
package com.belralor.lormetra.features.chat.chatroom;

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

// Orders downloads with the activity's comparison used when fetching conversation messages.
public final class DownloadFetchComparator implements Comparator {
    /**
     * The comparator keeps no state and can be reached only through this field, so one instance
     * can serve every sort of downloads without being rebuilt.
     */
    public static final DownloadFetchComparator INSTANCE = new DownloadFetchComparator();

    private DownloadFetchComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Each argument is cast to Download, so a list holding any other type throws
        // ClassCastException during sorting; what counts as smaller is decided solely by the
        // activity's method.
        return ChatRoomActivity.compareDownloadsFetched((Download) first, (Download) second);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // The reversed view flips the sign of every result from compareDownloadsFetched, so the
        // downloads that method ranks greater come first.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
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
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        // Ties under this ordering are broken by the int key the function extracts from each
        // download.
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        // Converting the java.util.function.ToIntFunction here means both kinds of int extractor
        // end in the same helper call.
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(toIntFunction));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
