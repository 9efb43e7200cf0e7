// Stand-in for BottomSheets (com.arthurivanets.bottomsheets), which Maven Central does not serve: only the members this app calls.
package com.arthurivanets.bottomsheets.config;

import android.content.Context;
import android.graphics.Color;

public class Config implements BaseConfig {
    private final float cornerRadius;

    private Config(Builder builder) {
        // The builder takes only a context in this stub, and each getter below returns a fixed
        // value; the library's Config.Builder lets dim amount, colours, corner radius and
        // animation duration be set.
        cornerRadius = 16 * builder.context.getResources().getDisplayMetrics().density;
    }

    @Override public float getDimAmount() { return 0.5f; }
    @Override public int getSheetBackgroundColor() { return Color.WHITE; }
    @Override public float getSheetCornerRadius() { return cornerRadius; }
    @Override public boolean isDismissableOnTouchOutside() { return true; }
    @Override public long getSheetAnimationDuration() { return 250; }

    public static class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public Config build() { return new Config(this); }
    }
}
