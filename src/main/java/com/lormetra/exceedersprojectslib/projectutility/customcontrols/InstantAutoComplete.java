/*
 * An AutoCompleteTextView that offers suggestions without any typing. It treats any text length as
 * enough to filter and starts filtering whenever it gains focus.
 */
package com.lormetra.exceedersprojectslib.projectutility.customcontrols;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class InstantAutoComplete  extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {
    public InstantAutoComplete(Context context) {
        super(context);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true lets the filter run even with zero characters typed, so an empty field can
     * still list every suggestion.
     */
    @Override

    public boolean enoughToFilter() {
        return true;
    }

    /**
     * On gaining focus, filtering starts with the current text, even if it is empty. This lets the
     * suggestion list appear before the user types. It is skipped when no adapter filter is set.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            if (getFilter() != null) {
                performFiltering(getText(), 0);
            }
        }
    }


}
