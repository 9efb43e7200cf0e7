package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

/**
 * Outcome of the LinkedIn sign-in.
 */
public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
