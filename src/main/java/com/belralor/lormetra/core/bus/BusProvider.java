/*
 * Hands out one process-wide Otto bus, created on first use with double-checked locking;
 * ThreadEnforcer.ANY lets any thread post or register.
 */
package com.belralor.lormetra.core.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {
    private static volatile Bus instance = null;
    private BusProvider() {
        // This class is not publicly instantiable
    }

    public static Bus bus() {
        if (instance == null) {
            synchronized (Bus.class) {
                if (instance == null) {
                    instance = new Bus(ThreadEnforcer.ANY);
                }
            }
        }
        return instance;
    }
}
