// Stand-in for CalendarView (com.haibin.calendarview), which Maven Central does not serve: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Month grid (weeks start on Sunday). A horizontal fling pages the month; a tap selects a day
 * inside the range that the intercept listener does not block. In week mode only the week of the
 * selected day is shown.
 */
public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final Calendar today = Calendar.today();
    private Calendar selected = Calendar.today();
    private Calendar min = new Calendar(1971, 1, 1), max = new Calendar(2055, 12, 31);
    private int shownYear = today.getYear(), shownMonth = today.getMonth();
    private boolean weekMode;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) { this(context, null); }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mark.setColor(0xff3f51b5);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) onDayTapped(day);
                return day != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) < Math.abs(vy)) return false;
                // Paging has no bound here, so flings reach months outside the min/max range,
                // while the library's month pager holds only the months inside that range.
                showMonth(shownYear, shownMonth + (vx < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }
    public void setOnCalendarInterceptListener(OnCalendarInterceptListener l) { interceptListener = l; invalidate(); }
    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthChangeListener = l; }
    public int getCurYear() { return today.getYear(); }
    public int getCurMonth() { return today.getMonth(); }
    public int getCurDay() { return today.getDay(); }
    public Calendar getSelectedCalendar() { return selected; }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = new Calendar(minYear, minMonth, minDay);
        max = new Calendar(maxYear, maxMonth, maxDay);
        invalidate();
    }

    /** Makes that day the selected one, without telling the listener. */
    public void setSelectStartCalendar(int year, int month, int day) {
        selected = new Calendar(year, month, day);
        invalidate();
    }

    public void scrollToCurrent() {
        selected = Calendar.today();
        scrollToSelectCalendar();
    }

    /** Shows the selected day's month and reports the selected day as selected. */
    public void scrollToSelectCalendar() {
        showMonth(selected.getYear(), selected.getMonth());
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        requestLayout();
        invalidate();
    }

    private void showMonth(int year, int month) {
        year += Math.floorDiv(month - 1, 12);
        month = Math.floorMod(month - 1, 12) + 1;
        if (year == shownYear && month == shownMonth) return;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private void onDayTapped(Calendar day) {
        if (day.compareTo(min) < 0 || day.compareTo(max) > 0) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day);
        } else if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
        } else {
            selected = day;
            invalidate();
            if (selectListener != null) selectListener.onCalendarSelect(day, true);
        }
    }

    /** Days shown, row by row, 7 a row; days outside the shown month are null. */
    private Calendar[] cells() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        Calendar[] cells = new Calendar[42];
        for (int d = 1; d <= days; d++) cells[lead + d - 1] = new Calendar(shownYear, shownMonth, d);
        return cells;
    }

    private int firstRow(Calendar[] cells) {
        if (!weekMode) return 0;
        for (int i = 0; i < cells.length; i++) if (selected.equals(cells[i])) return i / 7;
        return 0;
    }

    private int rows() { return weekMode ? 1 : 6; }

    private Calendar dayAt(float x, float y) {
        Calendar[] cells = cells();
        int col = (int) (x / (getWidth() / 7f)), row = (int) (y / (getHeight() / (float) rows()));
        int index = (firstRow(cells) + row) * 7 + col;
        return col >= 0 && col < 7 && row >= 0 && row < rows() && index < cells.length ? cells[index] : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * rows(), heightSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar[] cells = cells();
        float w = getWidth() / 7f, h = getHeight() / (float) rows();
        int first = firstRow(cells);
        for (int r = 0; r < rows(); r++) {
            for (int col = 0; col < 7; col++) {
                Calendar day = cells[(first + r) * 7 + col];
                if (day == null) continue;
                float cx = col * w + w / 2, cy = r * h + h / 2;
                boolean enabled = day.compareTo(min) >= 0 && day.compareTo(max) <= 0
                        && (interceptListener == null || !interceptListener.onCalendarIntercept(day));
                if (day.equals(selected)) canvas.drawCircle(cx, cy, Math.min(w, h) / 2.5f, mark);
                text.setColor(day.equals(selected) ? Color.WHITE : !enabled ? Color.LTGRAY : day.equals(today) ? 0xff3f51b5 : Color.DKGRAY);
                canvas.drawText(String.valueOf(day.getDay()), cx, cy - (text.descent() + text.ascent()) / 2, text);
            }
        }
    }
}
