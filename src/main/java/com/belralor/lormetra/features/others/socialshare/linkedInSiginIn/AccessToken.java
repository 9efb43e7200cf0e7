/*
 * Immutable pair of a LinkedIn token string and its absolute expiry time. isExpired compares that
 * time with the device clock on every call.
 */
package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

import java.io.Serializable;

/**
 * A LinkedIn access token and the moment (epoch millis) it stops being valid.
 */
public class AccessToken implements Serializable {

    private final String value;
    private final long expiresOn;

    public AccessToken(String value, long expiresOn) {
        this.value = value;
        this.expiresOn = expiresOn;
    }

    public String getValue() {
        return value;
    }

    public long getExpiresOn() {
        return expiresOn;
    }

    public boolean isExpired() {
        // The test uses >=, so a token counts as expired at the exact millisecond of expiresOn.
        return System.currentTimeMillis() >= expiresOn;
    }

    @Override
    public String toString() {
        return value;
    }
}
