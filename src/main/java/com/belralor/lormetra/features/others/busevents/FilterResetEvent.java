package com.belralor.lormetra.features.others.busevents;

/**
 * Posted when the feed filters are reset.
 */
public class FilterResetEvent {
}
