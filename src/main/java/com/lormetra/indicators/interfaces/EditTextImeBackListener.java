/*
 * Callback given an EditTextBackEvent view and its text on an IME back event.
 */
package com.lormetra.indicators.interfaces;

import com.lormetra.indicators.views.EditTextBackEvent;

public interface EditTextImeBackListener {
    public abstract void onImeBack(EditTextBackEvent ctrl, String text);
}
