package com.belralor.lormetra.features.others.busevents;

/**
 * Posted after the user's profile was fetched and stored in UserConfig.
 */
public class ProfileDataFetchedEvent {
}
