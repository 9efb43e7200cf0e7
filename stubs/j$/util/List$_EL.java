/*
 * Stand-in for the R8 desugaring runtime ("j$" classes), which the decompiled code imports and no
 * Maven artifact serves: each member hands on to the java.* API that it backports.
 */
package j$.util;

import java.util.Comparator;
import java.util.List;

public final class List$_EL {
    private List$_EL() {
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        list.sort(comparator);
    }
}
