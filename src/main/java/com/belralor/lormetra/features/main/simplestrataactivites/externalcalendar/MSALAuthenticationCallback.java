/*
 * Receives the result of each token request; AuthenticationManager passes on MSAL's success, error
 * and cancel calls.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar;

import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Outcome of a Microsoft sign-in (MSAL) started through AuthenticationManager.
 */
public interface MSALAuthenticationCallback {
    void onSuccess(AuthenticationResult authenticationResult);

    void onError(MsalException exception);

    /**
     * Gets an IllegalStateException when AuthenticationManager has no client id and never reaches
     * MSAL.
     */
    void onError(Exception exception);

    void onCancel();
}
