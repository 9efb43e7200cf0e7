package com.belralor.lormetra.features.others.busevents;

/**
 * Posted after an ESP access token was fetched and saved while linking an account.
 */
public class EspTokenFetchedEvent {
}
