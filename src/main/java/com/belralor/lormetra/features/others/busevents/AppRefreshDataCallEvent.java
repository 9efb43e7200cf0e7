package com.belralor.lormetra.features.others.busevents;

/**
 * Posted when group data was changed elsewhere and open screens should reload it.
 */
public class AppRefreshDataCallEvent {
}
