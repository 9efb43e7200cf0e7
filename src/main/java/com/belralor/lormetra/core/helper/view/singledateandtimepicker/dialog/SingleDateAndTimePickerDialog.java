/*
 * Builder collects the fixed settings: context, bottom sheet or plain dialog, colours, button
 * texts and listeners. The setters hold the values that can change. Each call to display() builds
 * a new view tree: a title, a platform DatePicker and TimePicker both starting at the default date
 * or now, and a row of cancel and confirm buttons. Confirm merges the fields of the visible
 * pickers into a copy of the start calendar and reports the result. Cancelling reports onCanceled,
 * and every dismissal reports onDialogClosed.
 */
package com.belralor.lormetra.core.helper.view.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and/or time picker in a bottom sheet (or a plain dialog). Which parts are shown is set with
 * the setDisplay* flags before display(); days, months, years and days of month switch the date
 * picker on, hours and minutes the time picker. A picked value earlier than the min date is
 * raised to it.
 */
public class SingleDateAndTimePickerDialog {

    /**
     * onDialogClosed follows every dismissal, including after onDateSelected or onCanceled.
     */
    public interface Listener {
        void onDateSelected(Date date);

        void onCanceled();

        void onDialogClosed();
    }

    /**
     * Receives the root layout right after show(), so callers can restyle or inspect the views
     * that were built.
     */
    public interface DisplayListener {
        void onDisplayed(View picker);
    }

    private final Context context;
    private final boolean bottomSheet;
    /**
     * Boxed so that null means the platform's default colour is kept.
     */
    private final Integer mainColor;
    private final Integer titleTextColor;
    private final DisplayListener displayListener;
    private final Listener listener;
    private final String positiveText;
    private final String negativeText;

    /**
     * Unlike the final fields above, these can change between display() calls, and each call reads
     * them again.
     */
    private String title;
    private Date defaultDate;
    private Date minDate;
    /**
     * By default days, hours and minutes are shown, so both pickers appear unless these flags are
     * changed.
     */
    private boolean displayDays = true;
    private boolean displayMonth;
    private boolean displayYears;
    private boolean displayDaysOfMonth;
    private boolean displayHours = true;
    private boolean displayMinutes = true;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.context = builder.context;
        this.bottomSheet = builder.bottomSheet;
        this.mainColor = builder.mainColor;
        this.titleTextColor = builder.titleTextColor;
        this.displayListener = builder.displayListener;
        this.listener = builder.listener;
        this.title = builder.title;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
    }

    /**
     * null removes the lower limit.
     */
    public void setMinDateRange(Date minDate) {
        this.minDate = minDate;
    }

    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
    }

    public void setDisplayMonth(boolean displayMonth) {
        this.displayMonth = displayMonth;
    }

    public void setDisplayYears(boolean displayYears) {
        this.displayYears = displayYears;
    }

    public void setDisplayDaysOfMonth(boolean displayDaysOfMonth) {
        this.displayDaysOfMonth = displayDaysOfMonth;
    }

    public void setDisplayHours(boolean displayHours) {
        this.displayHours = displayHours;
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        this.displayMinutes = displayMinutes;
    }

    public void display() {
        // Starts from now when no default date is set. This calendar also supplies every field
        // that a hidden picker does not.
        final Calendar initial = Calendar.getInstance();
        if (defaultDate != null) {
            initial.setTime(defaultDate);
        }
        final Dialog dialog = bottomSheet ? new BottomSheetDialog(context) : new AppCompatDialog(context);
        // 16 dp converted to pixels, e.g. 48 px at density 3.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        if (titleTextColor != null) {
            tvTitle.setTextColor(titleTextColor);
        }
        root.addView(tvTitle);

        final boolean showDate = displayDays || displayMonth || displayYears || displayDaysOfMonth;
        final boolean showTime = displayHours || displayMinutes;

        final DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            // Taking the earlier of minDate and the start date keeps the start date selectable
            // even when it lies before minDate. For example, a min of today and a start of
            // yesterday make yesterday the picker's limit, and the confirm handler then raises
            // such a choice to minDate.
            datePicker.setMinDate(Math.min(minDate.getTime(), initial.getTimeInMillis()));
        }
        // Both pickers are always created and added; GONE only hides one, and confirm then ignores
        // its values.
        datePicker.setVisibility(showDate ? View.VISIBLE : View.GONE);
        root.addView(datePicker);

        final TimePicker timePicker = new TimePicker(context);
        // The clock follows the device's 12- or 24-hour setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        root.addView(timePicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // The borderless style gives flat text buttons. Their texts fall back to the platform's
        // cancel and OK strings when none were set.
        Button btnNegative = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnNegative.setText(negativeText != null ? negativeText : context.getString(android.R.string.cancel));
        Button btnPositive = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnPositive.setText(positiveText != null ? positiveText : context.getString(android.R.string.ok));
        if (mainColor != null) {
            btnNegative.setTextColor(mainColor);
            btnPositive.setTextColor(mainColor);
        }
        buttons.addView(btnNegative);
        buttons.addView(btnPositive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The negative button reports onCanceled itself because dismiss() does not trigger the
        // cancel listener; the dismissal that follows still reports onDialogClosed.
        btnNegative.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCanceled();
            }
            dialog.dismiss();
        });
        btnPositive.setOnClickListener(v -> {
            // Cloning keeps the start value's seconds, milliseconds and any part whose picker is
            // hidden; a time-only dialog keeps the default date.
            Calendar picked = (Calendar) initial.clone();
            if (showDate) {
                // set(year, month, day) leaves hour and minute alone, so a date-only dialog keeps
                // the start time of day.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
            if (showTime) {
                picked.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                picked.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            }
            Date result = picked.getTime();
            // A result earlier than minDate is replaced by the minDate object itself, time of day
            // included. With a min of 10:00 and a pick of 09:30 on the same day, the listener gets
            // 10:00.
            if (minDate != null && result.before(minDate)) {
                result = minDate;
            }
            if (listener != null) {
                listener.onDateSelected(result);
            }
            dialog.dismiss();
        });
        // Fires when the dialog is cancelled, for example by the back key, but not on the buttons'
        // dismiss calls.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCanceled();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDialogClosed();
            }
        });
        // Content is set before show(), and the display listener runs after it, once the views
        // belong to the shown dialog.
        dialog.setContentView(root);
        dialog.show();
        if (displayListener != null) {
            displayListener.onDisplayed(root);
        }
    }

    /**
     * bottomSheet defaults to false, which gives an AppCompatDialog. Of the values set here, only
     * the title can be changed later, through setTitle.
     */
    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private Integer mainColor;
        private Integer titleTextColor;
        private DisplayListener displayListener;
        private Listener listener;
        private String title;
        private String positiveText;
        private String negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            this.bottomSheet = true;
            return this;
        }

        /**
         * Setting this replaces the platform default colour on both buttons.
         */
        public Builder mainColor(int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder dialogPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder dialogNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }
    }
}
