/*
 * Stand-in for the R8 desugaring runtime ("j$" classes), which the decompiled code imports and no
 * Maven artifact serves: each member hands on to the java.* API that it backports.
 */
package j$;

public final class $r8$wrapper$java$util$function$ToLongFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToLongFunction$_V_WRP() {
    }

    /** Wraps a java.util.function.ToLongFunction as its j$ twin. */
    public static j$.util.function.ToLongFunction convert(java.util.function.ToLongFunction function) {
        return function == null ? null : function::applyAsLong;
    }
}
