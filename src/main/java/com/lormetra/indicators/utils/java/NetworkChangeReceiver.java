package com.lormetra.indicators.utils.java;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Observable;

/**
 * Receives connectivity changes and tells the observers of getObservable() (the module's screens),
 * which then read the current state with NetworkUtils.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final NetworkObservable observable = new NetworkObservable();

    public static Observable getObservable() {
        return observable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        observable.connectionChanged(NetworkUtils.checkConnection(context));
    }

    private static class NetworkObservable extends Observable {
        void connectionChanged(boolean connected) {
            setChanged();
            notifyObservers(connected);
        }
    }
}
