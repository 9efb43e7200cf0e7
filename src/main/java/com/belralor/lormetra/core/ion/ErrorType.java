/*
 * Names how an error is shown: field, dialog, toast or none.
 */
package com.belralor.lormetra.core.ion;

public enum ErrorType {
    FIELD, DIALOG, TOAST, NONE
}
