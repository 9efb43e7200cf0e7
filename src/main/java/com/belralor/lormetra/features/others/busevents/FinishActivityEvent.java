package com.belralor.lormetra.features.others.busevents;

/**
 * Asks the subscribed screens to close themselves.
 */
public class FinishActivityEvent {
}
