/*
 * Adapts the caller's typed listener to the base spinner's listener, handing on each callback with
 * this spinner as its parent.
 */
package com.lormetra.indicators.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * MaterialSpinner whose selection listener receives this spinner type.
 */
public class MaterialFilterSpinner extends MaterialSpinner {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialFilterSpinner parent, View view, int position, long id);

        void onNothingSelected(MaterialFilterSpinner parent);
    }

    public MaterialFilterSpinner(Context context) {
        super(context);
    }

    public MaterialFilterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads rather than overrides the base setter, so calling either one replaces whatever
     * listener was set before.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            // A null listener removes the base listener, so no callbacks fire.
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                // Hands over this instead of parent; they are the same object, but this has the
                // subtype.
                listener.onItemSelected(MaterialFilterSpinner.this, view, position, id);
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {
                listener.onNothingSelected(MaterialFilterSpinner.this);
            }
        });
    }
}
