// Stand-in for BottomSheets (com.arthurivanets.bottomsheets), which Maven Central does not serve: only the members this app calls.
package com.arthurivanets.bottomsheets.config;

/** How a bottom sheet looks and behaves. */
public interface BaseConfig {
    float getDimAmount();
    int getSheetBackgroundColor();
    float getSheetCornerRadius();
    boolean isDismissableOnTouchOutside();
    long getSheetAnimationDuration();
}
