// Stand-in for MonthPicker (com.whiteelephant.monthpicker), which Maven Central does not serve: only the members this app calls.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/** Dialog picking a month (0-11) and a year, or a year alone. */
public class MonthPickerDialog {
    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() { dialog.show(); }

    public void dismiss() { dialog.dismiss(); }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private String title;
        private boolean yearOnly;
        private int minMonth = Calendar.JANUARY, maxMonth = Calendar.DECEMBER;
        private int minYear = 1900, maxYear = Calendar.getInstance().get(Calendar.YEAR) + 100;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder showYearOnly() { yearOnly = true; return this; }

        public Builder setYearRange(int minYear, int maxYear) {
            this.minYear = Math.min(minYear, maxYear);
            this.maxYear = Math.max(minYear, maxYear);
            return this;
        }

        public Builder setMonthAndYearRange(int minMonth, int maxMonth, int minYear, int maxYear) {
            this.minMonth = minMonth;
            this.maxMonth = maxMonth;
            return setYearRange(minYear, maxYear);
        }

        public MonthPickerDialog build() {
            NumberPicker monthPicker = new NumberPicker(context), yearPicker = new NumberPicker(context);
            String[] names = new DateFormatSymbols().getShortMonths();
            monthPicker.setMinValue(minMonth);
            monthPicker.setMaxValue(maxMonth);
            monthPicker.setDisplayedValues(Arrays.copyOfRange(names, minMonth, maxMonth + 1));
            monthPicker.setValue(Math.max(minMonth, Math.min(maxMonth, month)));
            monthPicker.setVisibility(yearOnly ? View.GONE : View.VISIBLE);
            yearPicker.setMinValue(minYear);
            yearPicker.setMaxValue(maxYear);
            yearPicker.setValue(Math.max(minYear, Math.min(maxYear, year)));
            LinearLayout pickers = new LinearLayout(context);
            pickers.setGravity(Gravity.CENTER);
            pickers.addView(monthPicker);
            pickers.addView(yearPicker);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(pickers)
                    .setPositiveButton(android.R.string.ok, (d, w) -> listener.onDateSet(monthPicker.getValue(), yearPicker.getValue()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
