/*
 * Overrides the base class's package-private selection hooks and forwards each one to a single
 * optional listener, passing itself as parent so a handler can tell which field fired.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drop-down field with a floating label, used for the channel of a call activity.
 */
public class MaterialApplicationSpinner extends AbstractMaterialSpinner {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialApplicationSpinner parent, View view, int position, long id);

        void onNothingSelected(MaterialApplicationSpinner parent);
    }

    /**
     * Only one listener is held: a later setOnItemSelectedListener call replaces the earlier one,
     * and passing null stops forwarding.
     */
    private OnItemSelectedListener onItemSelectedListener;

    public MaterialApplicationSpinner(Context context) {
        this(context, null);
    }

    public MaterialApplicationSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    void onItemSelected(View view, int position, long id) {
        // With no listener set, the selection is silently dropped.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, view, position, id);
        }
    }

    @Override
    void onNothingSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onNothingSelected(this);
        }
    }
}
