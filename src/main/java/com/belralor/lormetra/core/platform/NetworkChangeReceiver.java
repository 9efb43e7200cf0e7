package com.belralor.lormetra.core.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Observable;

/**
 * Receives connectivity broadcasts and tells every registered observer that the network state
 * changed; observers read the current state themselves.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final NetworkObservable OBSERVABLE = new NetworkObservable();

    public static Observable getObservable() {
        return OBSERVABLE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OBSERVABLE.connectionChanged();
    }

    private static class NetworkObservable extends Observable {
        void connectionChanged() {
            setChanged();
            notifyObservers();
        }
    }
}
