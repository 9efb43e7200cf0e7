package com.belralor.lormetra.features.others.busevents;

/**
 * Posted when the group's app configuration (tabs, add-ons, languages) changed, so the main tabs are rebuilt.
 */
public class AppConfigChangeEvent {
}
