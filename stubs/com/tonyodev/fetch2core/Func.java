// Stand-in for Fetch2 (com.tonyodev.fetch2core), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2core;

/** Callback that receives one result, on the main thread. */
public interface Func<R> {
    void call(R result);
}
