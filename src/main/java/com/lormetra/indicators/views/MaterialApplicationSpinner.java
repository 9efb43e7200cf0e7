/*
 * Wraps the caller's typed listener in a base MaterialSpinner listener that forwards both
 * callbacks with this spinner as the parent.
 */
package com.lormetra.indicators.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * MaterialSpinner whose selection listener receives this spinner type.
 */
public class MaterialApplicationSpinner extends MaterialSpinner {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialApplicationSpinner parent, View view, int position, long id);

        void onNothingSelected(MaterialApplicationSpinner parent);
    }

    public MaterialApplicationSpinner(Context context) {
        super(context);
    }

    public MaterialApplicationSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload, not an override: the base setter still exists, and whichever setter is called
     * last replaces the listener.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            // Null clears the base listener, so no callbacks fire.
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                // Passes this rather than parent; both are the same object, but this carries the
                // subtype.
                listener.onItemSelected(MaterialApplicationSpinner.this, view, position, id);
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {
                listener.onNothingSelected(MaterialApplicationSpinner.this);
            }
        });
    }
}
