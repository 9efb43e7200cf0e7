// Stand-in for CalendarDateRangePicker (com.archit.calendardaterangepicker), which Maven Central does not serve: only the members this app calls.
package com.archit.calendardaterangepicker.customviews;

import java.util.Calendar;

public interface CalendarListener {
    void onFirstDateSelected(Calendar startDate);
    void onDateRangeSelected(Calendar startDate, Calendar endDate);
}
