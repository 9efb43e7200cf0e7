// Stand-in for KeyboardListener (com.rw.keyboardlistener), which Maven Central does not serve: only the members this app calls.
package com.rw.keyboardlistener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Reports the soft keyboard opening and closing, judged from how much of the window it covers. */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Share of the window height above which the covered part counts as the keyboard. */
    private static final float KEYBOARD_SHARE = 0.15f;

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private final View root;
    private final SoftKeyboardToggleListener listener;
    private Boolean lastVisible;

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        this.root = activity.findViewById(android.R.id.content).getRootView();
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        new KeyboardUtils(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        boolean keyboard = height > 0 && height - visible.bottom > height * KEYBOARD_SHARE;
        if (lastVisible == null || lastVisible != keyboard) {
            lastVisible = keyboard;
            listener.onToggleSoftKeyboard(keyboard);
        }
    }
}
