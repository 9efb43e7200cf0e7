// Stand-in for CalendarView (com.haibin.calendarview), which Maven Central does not serve: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Holds a CalendarView; shrink() folds it to the week of the selected day, expand() back to the month. */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) { this(context, null); }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean shrink() { return setWeekMode(true); }

    public boolean expand() { return setWeekMode(false); }

    private boolean setWeekMode(boolean weekMode) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setWeekMode(weekMode);
                return true;
            }
        }
        return false;
    }
}
