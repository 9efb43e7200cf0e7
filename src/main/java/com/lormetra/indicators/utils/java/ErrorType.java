package com.lormetra.indicators.utils.java;

/**
 * How an Error is shown: as a toast or as a dialog with an OK button.
 */
public enum ErrorType {
    TOAST, DIALOG
}
