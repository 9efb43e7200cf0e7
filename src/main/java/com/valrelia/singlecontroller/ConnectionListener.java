package com.valrelia.singlecontroller;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Tells the library's screens when the network connection is lost. Whoever watches connectivity
 * calls notifyNetworkChange(false); screens subscribed through listenNetworkChange show a notice.
 */
public class ConnectionListener {

    private static ConnectionListener mInstance;

    private final PublishSubject<Boolean> publisher = PublishSubject.create();

    public static synchronized ConnectionListener getInstance() {
        if (mInstance == null) {
            mInstance = new ConnectionListener();
        }
        return mInstance;
    }

    private ConnectionListener() {
    }

    /** Only a lost connection is published; a restored one needs no notice. */
    public void notifyNetworkChange(boolean isConnected) {
        if (!isConnected) {
            publisher.onNext(false);
        }
    }

    public Observable<Boolean> listenNetworkChange() {
        return publisher;
    }
}
