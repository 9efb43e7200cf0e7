/*
 * Stand-in for the R8 desugaring runtime ("j$" classes), which the decompiled code imports and no
 * Maven artifact serves: each member hands on to the java.* API that it backports.
 */
package j$.util;

import java.util.TimeZone;

public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
