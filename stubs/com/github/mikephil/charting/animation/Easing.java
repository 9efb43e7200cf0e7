// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which Maven Central does not serve: only the members this app calls.
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() { }

    public enum EasingOption {
        Linear, EaseInOutQuart;

        /** Eased progress for linear progress t in [0, 1]. */
        public float ease(float t) {
            if (this == Linear) return t;
            return t < 0.5f ? 8 * t * t * t * t : 1 - (float) Math.pow(-2 * t + 2, 4) / 2;
        }
    }
}
