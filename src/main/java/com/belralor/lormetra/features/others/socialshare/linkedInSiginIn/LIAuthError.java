/*
 * Immutable error value passed to AuthListener.onAuthError. Neither field is checked, so either
 * may be null.
 */
package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

/**
 * Why a LinkedIn sign-in did not complete.
 */
public class LIAuthError {

    private final String errorType;
    private final String errorMessage;

    public LIAuthError(String errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Example: type "CANCELED" and message "closed" print "CANCELED: closed"; a null field
        // prints as "null".
        return errorType + ": " + errorMessage;
    }
}
