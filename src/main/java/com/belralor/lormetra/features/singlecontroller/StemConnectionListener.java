/*
 * Holds one process-wide BehaviorSubject of connection state. notifyNetworkChange pushes a Boolean
 * into it, and listenNetworkChange returns the subject, so each subscriber first receives the
 * latest pushed value and then later ones. getInstance builds the instance lazily on its first
 * call.
 */
package com.belralor.lormetra.features.singlecontroller;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class StemConnectionListener {

    private final BehaviorSubject<Boolean> publisher= BehaviorSubject.create();
    private static StemConnectionListener mInstance;

    public static StemConnectionListener getInstance() {
        if(mInstance == null) {
            mInstance = new StemConnectionListener();
        }
        return mInstance;
    }

    private StemConnectionListener() {
    }

    public void notifyNetworkChange(Boolean isConnected) {
        publisher.onNext(isConnected);
    }

    public Observable<Boolean> listenNetworkChange() {
        return publisher;
    }
}
