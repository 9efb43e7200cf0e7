// Stand-in for CalendarView (com.haibin.calendarview), which Maven Central does not serve: only the members this app calls.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

/** A day; month is 1-12. toString() is yyyyMMdd. */
public class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;

    public Calendar() { }

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }

    /**
     * Reads the clock on each call, whereas the library's Calendar returns a flag set while it
     * builds the month, false for a day made through setters.
     */
    public boolean isCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    int key() { return year * 10000 + month * 100 + day; }

    @Override public int compareTo(Calendar o) { return Integer.compare(key(), o.key()); }

    @Override public boolean equals(Object o) { return o instanceof Calendar && ((Calendar) o).key() == key(); }

    @Override public int hashCode() { return key(); }

    @Override public String toString() { return String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day); }
}
