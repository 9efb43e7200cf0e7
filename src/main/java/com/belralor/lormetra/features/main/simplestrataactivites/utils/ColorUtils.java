/*
 * Blends two colors channel by channel into an opaque color.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int getRGBGradient(int c1, int c2, float fract) {
        int rgb[] = new int[]{interpolate(Color.red(c1), Color.red(c2), fract),
                interpolate(Color.green(c1), Color.green(c2), fract), interpolate(Color.blue(c1), Color.blue(c2), fract)};
        // Alpha is fixed at 255, so the alpha of both inputs is dropped.
        return Color.argb(255, rgb[0], rgb[1], rgb[2]);
    }

    /**
     * The proportion weights the first color: 1 gives c1 and 0 gives c2. For example, red 200 and
     * 100 at 0.25 gives 50 + 75 = 125.
     */
    private static int interpolate(float a, float b, float proportion) {
        return Math.round(a * proportion + b * (1 - proportion));
    }
}
