/*
 * Callback for an IME back event, given the EditTextBackEvent control and a text string.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

public interface EditTextImeBackListener {
    void onImeBack(EditTextBackEvent ctrl, String text);
}
