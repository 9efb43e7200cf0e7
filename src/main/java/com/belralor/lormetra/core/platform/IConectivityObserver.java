package com.belralor.lormetra.core.platform;

import java.util.Observer;

/**
 * Implemented by screens that follow connectivity changes; they register with
 * NetworkChangeReceiver.getObservable() while resumed.
 */
public interface IConectivityObserver extends Observer {
}
