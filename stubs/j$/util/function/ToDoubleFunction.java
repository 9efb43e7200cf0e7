/*
 * Stand-in for the R8 desugaring runtime ("j$" classes), which the decompiled code imports and no
 * Maven artifact serves: each member hands on to the java.* API that it backports.
 */
package j$.util.function;

public interface ToDoubleFunction<T> {
    double applyAsDouble(T t);
}
