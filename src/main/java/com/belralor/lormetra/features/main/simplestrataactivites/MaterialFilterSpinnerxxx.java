package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Drop-down field with a floating label, used for the condition of a filter section. Its list
 * opens in a DropdownPopup, whose height callers may fix so long lists scroll.
 */
public class MaterialFilterSpinnerxxx extends AbstractMaterialSpinner {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialFilterSpinnerxxx parent, View view, int position, long id);

        void onNothingSelected(MaterialFilterSpinnerxxx parent);
    }

    private OnItemSelectedListener onItemSelectedListener;

    public MaterialFilterSpinnerxxx(Context context) {
        this(context, null);
    }

    public MaterialFilterSpinnerxxx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drop-down list window of this field. */
    public static class DropdownPopup extends ListPopupWindow {
        public DropdownPopup(Context context) {
            super(context);
        }
    }

    @Override
    ListPopupWindow createPopup(Context context) {
        return new DropdownPopup(context);
    }

    public ListPopupWindow getPopup() {
        return popup();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    void onItemSelected(View view, int position, long id) {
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
