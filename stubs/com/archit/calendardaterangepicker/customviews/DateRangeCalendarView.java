// Stand-in for CalendarDateRangePicker (com.archit.calendardaterangepicker), which Maven Central does not serve: only the members this app calls.
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month grid for picking a date range: the first tap picks the start day, a later tap the end day
 * (a tap before the start picks a new start). Arrows in the header page through the months.
 */
public class DateRangeCalendarView extends LinearLayout {
    private static final int SELECTED = 0xff3f51b5, IN_RANGE = 0x333f51b5;

    private final TextView title;
    private final LinearLayout weekDays;
    private final TextView[][] cells = new TextView[6][7];
    private final Calendar month = Calendar.getInstance();
    private Calendar start, end;
    private int weekOffset;
    private CalendarListener listener;

    public DateRangeCalendarView(Context context) { this(context, null); }

    /**
     * The attribute set only reaches the LinearLayout constructor in this stub, so the library's
     * own styling attributes given in XML have no effect here.
     */
    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow("\u2039", -1), next = arrow("\u203a", 1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        weekDays = row();
        for (int c = 0; c < 7; c++) weekDays.addView(cell(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(weekDays);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = row();
            for (int c = 0; c < 7; c++) {
                TextView cell = cell();
                cell.setOnClickListener(v -> onDayClicked((Calendar) v.getTag()));
                cells[r][c] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setCalendarListener(CalendarListener listener) { this.listener = listener; }

    public void setCurrentMonth(Calendar calendar) {
        month.setTimeInMillis(calendar.getTimeInMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    /** Days the week starts after Sunday: 1 starts the week on Monday. */
    public void setWeekOffset(int offset) {
        weekOffset = ((offset % 7) + 7) % 7;
        render();
    }

    public void setSelectedDateRange(Calendar startDate, Calendar endDate) {
        start = day(startDate);
        end = endDate == null ? null : day(endDate);
        render();
    }

    public void resetAllSelectedViews() {
        start = end = null;
        render();
    }

    private void onDayClicked(Calendar day) {
        if (day == null) return;
        if (start == null || end != null || day.before(start)) {
            start = day;
            end = null;
            render();
            if (listener != null) listener.onFirstDateSelected((Calendar) start.clone());
        } else {
            end = day;
            render();
            if (listener != null) listener.onDateRangeSelected((Calendar) start.clone(), (Calendar) end.clone());
        }
    }

    private void render() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int c = 0; c < 7; c++) ((TextView) weekDays.getChildAt(c)).setText(names[1 + (c + weekOffset) % 7]);
        Calendar cursor = (Calendar) month.clone();
        int lead = ((cursor.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - weekOffset) % 7 + 7) % 7;
        cursor.add(Calendar.DAY_OF_MONTH, -lead);
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                TextView cell = cells[r][c];
                boolean inMonth = cursor.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                Calendar day = day(cursor);
                cell.setTag(inMonth ? day : null);
                cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                boolean edge = inMonth && (day.equals(start) || day.equals(end));
                boolean between = inMonth && start != null && end != null && day.after(start) && day.before(end);
                cell.setBackgroundColor(edge ? SELECTED : between ? IN_RANGE : Color.TRANSPARENT);
                cell.setTextColor(edge ? Color.WHITE : Color.DKGRAY);
                cursor.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private static Calendar day(Calendar c) {
        Calendar d = Calendar.getInstance();
        d.clear();
        d.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return d;
    }

    private TextView arrow(String text, int step) {
        TextView t = cell();
        t.setText(text);
        t.setTextSize(24);
        t.setOnClickListener(v -> { month.add(Calendar.MONTH, step); render(); });
        return t;
    }

    private TextView cell() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }
}
