/*
 * Two stateless helpers read the given context's display metrics: one scales a dp count to whole
 * pixels, the other returns the screen width in pixels.
 */
package com.belralor.lormetra.core.helper.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels and reads the screen width.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounding rather than truncating means 3 dp at density 1.5 gives 5 px (4.5 rounds up).
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int getDisplayPixelWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
