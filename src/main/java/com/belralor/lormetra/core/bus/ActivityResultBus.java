/*
 * An Otto event bus with a lazily created shared instance; postQueue hands an event to the main
 * thread's Looper, so delivery happens on the main thread whichever thread calls it.
 */
package com.belralor.lormetra.core.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class ActivityResultBus extends  Bus{
    private static ActivityResultBus instance;
    private final Handler mHandler;

    public ActivityResultBus() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static ActivityResultBus getInstance() {
        if (instance == null) {
            instance = new ActivityResultBus();
        }
        return instance;
    }

    public void postQueue(final Object event) {

        try {
            // Posts on the shared instance, not on this object.
            mHandler.post(() -> {
                ActivityResultBus.getInstance().post(event);
            });
        } catch (Exception e) {

        }
    }
}
