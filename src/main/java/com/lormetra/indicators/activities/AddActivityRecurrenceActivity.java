/*
 * Edits the recurrence rule of an activity: weekly or monthly unit, interval, weekdays or day of
 * month, end mode (on a date or after a count) and one of three distribution options. onCreate
 * reads any saved rule from the launching intent, init wires every control to boolean flags and
 * numeric fields and sets today-based defaults, and initPreviousState then re-applies a saved
 * weekly or monthly rule. Listeners flip flags, redraw icons and call updateFrequencyText or
 * updateRepeatEndsText, which call canSave unless they return early; canSave shows one of two
 * layouts by whether frequency, end and distribution are all chosen. The confirm button packs the
 * state into extras for AddActivityRecurenceDetailsActivity, and a RESULT_OK from it is copied
 * onto the original intent and returned as this screen's result.
 */
package com.lormetra.indicators.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.CustomSpinnerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps the form state in plain fields rather than reading widgets back: boolean flags for each
 * toggle, radio and weekday, ints for unit, interval, count and month positions, and Date objects
 * plus API-format strings for the start and end dates. The only widget contents read back are the
 * typed numbers (through the TextWatchers), and the count field and frequency summary, which the
 * confirm button reads.
 */
public class AddActivityRecurrenceActivity extends BaseActivity {

    //Toolbar
    @BindView(R.id.ib_toolbar_back) ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title) TextView tvToolbarTitle;
    @BindView(R.id.ib_toolbar_right) ImageButton ibToolbarRight;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Shows the recurrence start date. init fills it with today, initPreviousState may replace it
     * with the saved start, and tapping it opens showDatePickerLormetraStartDate.
     */
    @BindView(R.id.indicator_due_date)
    EditText indicatorDueDate;
    @BindView(R.id.date_text_inputLayout)
    TextInputLayout dateTextInputLayout;
    /**
     * Shows the chosen end date, or the today string when the picked end date equals today. The
     * values actually sent come from dueDate and dueDateToBeSent, not from this text.
     */
    @BindView(R.id.repeat_ends_on_date_editText)
    EditText repeatEndsOnDateEditText;

    /**
     * Acts as the repeat on/off toggle. Its background switches between ic_icons_toggle_on and
     * ic_icon_control_toggle_off, and isRepeatSelected mirrors that state.
     */
    @BindView(R.id.frequency_imageView)
    ImageView repeatImageView;
    @BindView(R.id.targetValue_textView)
    TextView targetValueTextView;
    /**
     * Seven weekday checkboxes, Sunday to Saturday, each paired with an is...Selected flag. Sunday
     * is 0 and Saturday is 6 in recurrenceDays, both when restored and when sent.
     */
    @BindView(R.id.sunDay_imageView)
    ImageView sundayImageView;
    @BindView(R.id.monDay_imageView)
    ImageView mondayImageView;
    @BindView(R.id.tuesDay_imageView)
    ImageView tuesdayImageView;
    @BindView(R.id.wednesDay_imageView)
    ImageView wednesdayImageView;
    @BindView(R.id.thursDay_imageView)
    ImageView thursdayImageView;
    @BindView(R.id.friDay_imageView)
    ImageView fridayImageView;
    @BindView(R.id.satDay_imageView)
    ImageView saturdayImageView;
    /**
     * The three distribution radios map to extra values 0 (even), 1 (fixed) and 2 (accumulative),
     * both when restored in initPreviousState and when sent by the confirm button.
     */
    @BindView(R.id.fixed_value_imageView)
    ImageView distributionFixedValueImageView;
    @BindView(R.id.even_distribution_textView)
    ImageView distributionEvenImageView;
    @BindView(R.id.accumulative_linear_layout)
    ImageView distributionAccumulativeImageView;
    /**
     * End-mode radios: onImageView is end-on-a-date, afterNoImageView is end-after-a-count.
     * Turning one on clears the other's flag, but turning either off leaves both unchecked.
     */
    @BindView(R.id.onImageView)
    ImageView onImageView;
    @BindView(R.id.afterNoImageView)
    ImageView afterNoImageView;
    /**
     * Month-mode radios. The nth radio enables nthDaySpinner and afterEndMonthSpinner; the st
     * radio enables stWeekDaySpinner and weekdayNameSpinner. The listeners of these two keep
     * exactly one of them checked.
     */
    @BindView(R.id.nthDaysOfMonthImageView)
    ImageView onNthDayOfMonthImageView;
    @BindView(R.id.stDayOfMonthImageView)
    ImageView onStDayOfMonthImageView;
    /**
     * weekdayNameSpinner with stWeekDaySpinner picks an occurrence of a weekday in the month, and
     * nthDaySpinner with afterEndMonthSpinner picks a day counted from the start or end of the
     * month. A disabled pair gets a null drawable; an enabled pair gets ic_arrow_down_black.
     */
    @BindView(R.id.weekdayNameSpinner)
    MaterialSpinner weekdayNameSpinner;
    @BindView(R.id.stWeekDaySpinner)
    MaterialSpinner stWeekDaySpinner;
    @BindView(R.id.nthDaySpinner)
    MaterialSpinner nthDaySpinner;
    @BindView(R.id.afterEndMonthSpinner)
    MaterialSpinner afterEndMonthSpinner;
    /**
     * Holds the end-after count. Typing into it switches the flags to count mode through its
     * TextWatcher, even without tapping afterNoImageView.
     */
    @BindView(R.id.noOfTimes_editText)
    EditText noOfTimeEditText;
    @BindView(R.id.noOfTimes_linear_layout)
    LinearLayout noOfTimesLinearLayout;
    @BindView(R.id.months_linear_layout)
    LinearLayout monthsLinearLayout;
    @BindView(R.id.weeks_linear_layout)
    LinearLayout weeksLinearLayout;
    /**
     * Summary of the end choice, "On <date>" or "After N time(s)", written by
     * updateRepeatEndsText.
     */
    @BindView(R.id.repeats_date_textView)
    TextView repeatsDateTextView;
    /**
     * Only one of the weeks container (weekday checkboxes) and the months container (month
     * spinners and radios) is shown at a time.
     */
    @BindView(R.id.weeks_container)
    LinearLayout weeksContainerLinearLayout;
    @BindView(R.id.months_container)
    LinearLayout monthsContainerLayout;
    @BindView(R.id.weeks_textView)
    TextView weeksTextView;
    @BindView(R.id.months_textView)
    TextView monthsTextView;
    /**
     * Summary of the interval, for example "Every 2 weeks on Mon,Fri". In month mode the confirm
     * button sends its current text as the everyText extra.
     */
    @BindView(R.id.requerrence_frequency_textView)
    TextView requerrenceFrequencyTextView;

    @BindView(R.id.dueDate_frame_layout)
    FrameLayout dueDateFrameLayout;

    /**
     * Holds the repeat interval. Its TextWatcher parses it into everyNoOfTimes and refreshes the
     * summary.
     */
    @BindView(R.id.every_no_of_times_editText)
    EditText everyNoOfTimesEditText;


    /**
     * Two layouts toggled as a pair. Wherever this class makes recurringSelectedLinearLayout
     * visible it hides recurringUnSelectedLinearLayout, and the reverse. canSave shows
     * recurringSelectedLinearLayout only when all required choices are made.
     */
    @BindView(R.id.recurring_not_selected)
    LinearLayout recurringSelectedLinearLayout;
    @BindView(R.id.recurring_selected)
    LinearLayout recurringUnSelectedLinearLayout;
    /**
     * Confirm button. Its click listener in init builds the extras for the details screen.
     */
    @BindView(R.id.recurring_seleted_btn)
    Button recurringSelectedButton;

    /**
     * Shows today's date, in the FormatsUtil recurrence-start format followed by its day format in
     * parentheses. initFirstTimeRecurrence sets it.
     */
    @BindView(R.id.start_date_valueTextView)
    TextView startDateValueTextView;


    //receiver
    Intent argsReceived;
    SpannableString dueDateText;

    /**
     * appType is forwarded unchanged to the details screen.
     */
    int appType, Id;
    /**
     * recurrenceType 0 means no saved rule, 1 a weekly rule and 2 a monthly rule. Only 1 and 2
     * trigger initPreviousState. onResetRepeat uses it to pick which layout to show and then sets
     * it to 0.
     */
    private int recurrenceType = 0, recurrenceInterval, recurrenceEndsAfterTimes, recurrenceDistribution;
    private String description;
    /**
     * API-format date strings, sent as recurrenceStartsOnDate and recurrenceEndsOnDate. They are
     * built by the date pickers as year-month-day plus a zero time and ".000", or copied from the
     * incoming extras.
     */
    String targetUnit, targetValue, startDateToBeSent = null, dueDateToBeSent = null;
    Calendar dueDatesCalendar, startsDateCalendar;
    /**
     * Parsed forms of those strings. The confirm button formats startDate as "dd MMM yyyy"
     * unconditionally, so it must not be null; init sets it to now before any listener can run.
     */
    Date dueDate = null, startDate = null;
    /**
     * Weekday numbers from the intent, Sunday 0 through Saturday 6. This is the same numbering the
     * confirm button writes back.
     */
    private ArrayList<Integer> recurrenceDays;
    /**
     * The ...Date strings are in the API format parsed by FormatsUtil. The plain recurrenceEndsOn
     * and recurrenceStartsOn are display text put straight into the date fields.
     */
    private String recurrenceEndsOnDate, recurrenceStartsOnDate, recurrenceEndsOn, recurrenceStartsOn;
    /**
     * Month rule from the intent. initPreviousState uses recurrenceOnMonthDate when it is non-null
     * with a non-null date type, and otherwise falls back to recurrenceOnMonthDay.
     */
    private RecurrenceOnMonthDay recurrenceOnMonthDay;
    private RecurrenceOnMonthDate recurrenceOnMonthDate;

    private boolean isStartedDateSelected;
    /**
     * While isRepeatSelected is false, the unit, weekday, end-mode, nth-radio, distribution and
     * end-date listeners return at once. isWeeksSelected and isMonthsSelected are each set false
     * whenever the other is set true.
     */
    boolean isRepeatSelected = false, isWeeksSelected = false, isMonthsSelected = false;
    boolean isSundaySelected = false, isThursdaySelected = false, isMondaySelected = false,
            isFridaySelected = false, isTuesdaySelected = false, isSaturdaySelected = false, isWednesdaySelected = false;
    /**
     * End-mode flags. canSave does not read these; it checks isDueDateSelected and noOfTimes
     * instead.
     */
    boolean isOnSelected = false, isRepeatAfterNoOfTimesSelected = false;
    boolean isDistributionEvenSelected = false, isDistributionFixedValueSelected = false, isDistributionAccumulativeSelected = false;

    private String nthDay;

    /**
     * Today's weekday and day of month, both zero-based. They are set in initFirstTimeRecurrence
     * and used as spinner positions.
     */
    int dayOfWeek, dayOfMonth;
    boolean isNthDayOfMonthSelected = false;
    boolean isSthDayOfMonthSelected = false;


    private String afterEndMonth, weekDayIndex, weekDayName;

    private CustomSpinnerAdapter nthDaySpinnerAdapter, afterEndMonthSpinnerAdapter, weekDayIndexSpinnerAdapter, weekNameSpinnerAdapter;


    /**
     * everyNoOfTimes is the interval and noOfTimes the end count; 0 means not entered. When a
     * field is emptied, -11 is passed to the update methods (and stored in noOfTimes) to hide the
     * summary. canSave treats both 0 and -11 as missing.
     */
    int everyNoOfTimes = 0, noOfTimes = 0;

    private ArrayList<String> days, weekDaysIndexArrayList, weekDaysNameArrayList;

    /**
     * Chosen day of month, 1 to 31, which is the nthDaySpinner position plus one.
     */
    int monthDate;
    /**
     * Chosen unit: -1 none yet, 0 weeks, 1 months. The confirm button maps 0 to recurrenceType 1
     * and every other value to 2.
     */
    int monthOrWeek = -1;
    /**
     * Position in afterEndMonthSpinner: 0 counts from the start of the month, 1 from the end. It
     * is sent as the date type.
     */
    int monthDateType;
    private ArrayList<String> afterEndMonthArrayList;
    /**
     * Chosen weekday for month mode, 0 Sunday to 6 Saturday, equal to the weekdayNameSpinner
     * position.
     */
    int monthDay;
    /**
     * Chosen weekday occurrence, 1 to 5, which is the stWeekDaySpinner position plus one.
     */
    int monthDayOccurence;
    /**
     * Set once an end date is picked or restored, and not cleared in this class. canSave counts it
     * as a complete end choice even while count mode is active.
     */
    private boolean isDueDateSelected = false;

    private boolean isFirstTime = false;

    @Override
    public int layoutId() {
        return R.layout.activity_recurring_activity;
    }

    /**
     * Order matters here. The extras are read first, init then installs listeners, spinner
     * adapters and today-based defaults, and only then does initPreviousState overwrite those
     * defaults. It needs the adapters in place for its setSelection calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        argsReceived = getIntent();
        dueDatesCalendar = Calendar.getInstance();
        startsDateCalendar = Calendar.getInstance();

        // Missing int extras read as 0, and missing strings or serializables as null. An intent
        // without recurrence extras therefore has recurrenceType 0 and skips initPreviousState.
        appType = argsReceived.getIntExtra("appType", 0);
        Id = argsReceived.getIntExtra("activityId", 0);
        description = argsReceived.getStringExtra("description");
        targetUnit = argsReceived.getStringExtra("targetValueUnit");
        targetValue = argsReceived.getStringExtra("targetValue");
        recurrenceType = argsReceived.getIntExtra("recurrenceType", 0);
        recurrenceInterval = argsReceived.getIntExtra("recurrenceInterval", 0);
        recurrenceDays = argsReceived.getIntegerArrayListExtra("recurrenceDays");
        recurrenceEndsOnDate = argsReceived.getStringExtra("recurrenceEndsOnDate");
        recurrenceStartsOnDate = argsReceived.getStringExtra("recurrenceStartsOnDate");
        recurrenceEndsOn = argsReceived.getStringExtra("recurrenceEndsOn");
        recurrenceStartsOn = argsReceived.getStringExtra("recurrenceStartsOn");
        recurrenceEndsAfterTimes = argsReceived.getIntExtra("recurrenceEndsAfterTimes", 0);
        recurrenceDistribution = argsReceived.getIntExtra("recurrenceDistribution", 0);
        // The casts assume these extras were stored as the model classes. A null extra stays null
        // and is handled by the null checks in initPreviousState.
        recurrenceOnMonthDay = (RecurrenceOnMonthDay)argsReceived.getSerializableExtra("recurrenceOnMonthDay");
        recurrenceOnMonthDate = (RecurrenceOnMonthDate)argsReceived.getSerializableExtra("recurrenceOnMonthDate");
        init();
        System.out.println("Recurrence Type"+recurrenceType);
        // Type 0 (and any other value) keeps the defaults from init: today as start, nth
        // day-of-month preselected and the repeat toggle off.
        if (recurrenceType == 1 || recurrenceType == 2)
        initPreviousState();
    }

    /**
     * Restores a saved rule onto the controls. It covers the unit and month rule, the interval,
     * the weekdays, the end mode with both dates, and the distribution, and it turns the repeat
     * toggle on. The interval and count are restored with setText, which runs their TextWatchers
     * synchronously, so monthOrWeek and the day flags must already hold the values those watchers
     * read.
     */
    private void initPreviousState(){
        repeatImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_toggle_on));
        isRepeatSelected = true;


        // Weekly rule: weeks is highlighted and monthOrWeek is 0. The weeks container is already
        // visible because initFirstTimeRecurrence made it so.
        if (recurrenceType == 1) {
            isWeeksSelected = true;
            isMonthsSelected = false;
            weeksTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimaryDark));
            monthsTextView.setTextColor(getResources().getColor(R.color.C303030));
            monthOrWeek = 0;
            weeksLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
            monthsLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));
        }else if (recurrenceType == 2) {
            // Monthly rule: months is highlighted and monthOrWeek is 1. This branch then chooses
            // between the day-of-month form and the weekday-occurrence form.
            monthsTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimaryDark));
            weeksTextView.setTextColor(getResources().getColor(R.color.C303030));
            monthOrWeek = 1;
            isMonthsSelected = true;
            monthsLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));
            weeksLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            // A non-null date type selects the day-of-month form. A saved object whose date type
            // is null falls through to the weekday form.
            if (recurrenceOnMonthDate != null) {
                if (recurrenceOnMonthDate.getDateType() != null) {
                    isNthDayOfMonthSelected = true;
                    // The saved date is 1-based and spinner positions are 0-based, so date 15
                    // selects position 14. The date type is used directly as a position: 0 for
                    // start, 1 for end of month.
                    nthDaySpinner.setSelection(recurrenceOnMonthDate.getDate() - 1);
                    afterEndMonthSpinner.setSelection(recurrenceOnMonthDate.getDateType());
                    isSthDayOfMonthSelected = false;
                    onStDayOfMonthImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
                    stWeekDaySpinner.setEnabled(false);
                    stWeekDaySpinner.setDrawable(null, false);
                    weekdayNameSpinner.setEnabled(false);
                    weekdayNameSpinner.setDrawable(null, false);
                    onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
                    nthDaySpinner.setEnabled(true);
                    nthDaySpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
                    afterEndMonthSpinner.setEnabled(true);
                    afterEndMonthSpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
                } else {
                    // Spinner positions are set only when both weekday fields are present.
                    // Occurrence 3 selects position 2 ("3(rd)") and weekDay 2 selects Tuesday.
                    // Either way the weekday radio is checked and its spinners are enabled.
                    if (recurrenceOnMonthDay != null && recurrenceOnMonthDay.getWeekDay() != null && recurrenceOnMonthDay.getWeekDayOccurrence() != null){
                        stWeekDaySpinner.setSelection(recurrenceOnMonthDay.getWeekDayOccurrence() - 1);
                        weekdayNameSpinner.setSelection(recurrenceOnMonthDay.getWeekDay());
                    }
                    isSthDayOfMonthSelected = true;
                    onStDayOfMonthImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
                    nthDaySpinner.setEnabled(false);
                    nthDaySpinner.setDrawable(null, false);
                    afterEndMonthSpinner.setEnabled(false);
                    afterEndMonthSpinner.setDrawable(null, false);
                    stWeekDaySpinner.setEnabled(true);
                    stWeekDaySpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
                    weekdayNameSpinner.setEnabled(true);
                    weekdayNameSpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
                    isNthDayOfMonthSelected = false;
                    onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));

                }
            }
            else {
                // With no month-date object, the weekday-occurrence form is used, the same as in
                // the inner else above.
                if (recurrenceOnMonthDay != null && recurrenceOnMonthDay.getWeekDay() != null && recurrenceOnMonthDay.getWeekDayOccurrence() != null){
                    stWeekDaySpinner.setSelection(recurrenceOnMonthDay.getWeekDayOccurrence() - 1);
                    weekdayNameSpinner.setSelection(recurrenceOnMonthDay.getWeekDay());
                }
                isSthDayOfMonthSelected = true;
                onStDayOfMonthImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
                nthDaySpinner.setEnabled(false);
                nthDaySpinner.setDrawable(null, false);
                afterEndMonthSpinner.setEnabled(false);
                afterEndMonthSpinner.setDrawable(null, false);
                stWeekDaySpinner.setEnabled(true);
                stWeekDaySpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
                weekdayNameSpinner.setEnabled(true);
                weekdayNameSpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
                isNthDayOfMonthSelected = false;
                onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));

            }
            // Month mode shows the month controls and hides the weekday checkboxes that init made
            // visible.
            monthsContainerLayout.setVisibility(View.VISIBLE);
            weeksContainerLinearLayout.setVisibility(View.GONE);

        }

        indicatorDueDate.setEnabled(true);
        // An interval of 0 means none was saved. setText fires the interval watcher, which parses
        // the value and calls updateFrequencyText with the restored unit. In week mode that call
        // stops early because no weekday has been restored yet.
        if (recurrenceInterval != 0) {
            everyNoOfTimesEditText.setFocusable(true);
            everyNoOfTimesEditText.setFocusableInTouchMode(true);
            everyNoOfTimesEditText.setEnabled(true);
            everyNoOfTimesEditText.setClickable(true);
            everyNoOfTimesEditText.setText(recurrenceInterval+"");
            everyNoOfTimes = recurrenceInterval;
        }

        // Values outside 0 to 6 are ignored, and repeats only tick the same box again.
        if (recurrenceDays != null && recurrenceDays.size() != 0) {
            for (int i : recurrenceDays) {
                if (i == 0) {
                    isSundaySelected = true;
                    sundayImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_checkbox_checked));
                }
                if (i == 1) {
                    isMondaySelected = true;
                    mondayImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_checkbox_checked));
                }
                if (i == 2) {
                    isTuesdaySelected = true;
                    tuesdayImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_checkbox_checked));
                }
                if (i == 3) {
                    isWednesdaySelected = true;
                    wednesdayImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_checkbox_checked));
                }
                if (i == 4) {
                    isThursdaySelected = true;
                    thursdayImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_checkbox_checked));

                }
                if (i == 5) {
                    isFridaySelected = true;
                    fridayImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_checkbox_checked));

                }
                if (i == 6) {
                    isSaturdaySelected = true;
                    saturdayImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_checkbox_checked));
                }
            }
        }

        // Rebuilds the summary now that the weekdays are restored. For example, interval 2, weeks,
        // Monday and Friday give "Every 2 weeks on Mon,Fri".
        updateFrequencyText(everyNoOfTimes, monthOrWeek);


        // A non-zero count selects end-after-count mode. setText fires the count watcher, which
        // stores noOfTimes, forces count-mode flags and shows "After N times" (dueDate is still
        // null here).
        if (recurrenceEndsAfterTimes != 0) {
            isRepeatAfterNoOfTimesSelected = true;
            onImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
            afterNoImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
            dueDateFrameLayout.setVisibility(View.GONE);
            noOfTimesLinearLayout.setVisibility(View.VISIBLE);
            noOfTimesLinearLayout.setVisibility(View.VISIBLE);
            noOfTimeEditText.setFocusable(true);
            noOfTimeEditText.setFocusableInTouchMode(true);
            noOfTimeEditText.setEnabled(true);
            noOfTimeEditText.setClickable(true);
            noOfTimeEditText.setText(recurrenceEndsAfterTimes+"");
            noOfTimes = recurrenceEndsAfterTimes;
            // startDateToBeSent is assigned before the try, so it takes the incoming string even
            // if parsing fails. A failure inside the try only logs, and the field keeps the date
            // init showed.
            startDateToBeSent = recurrenceStartsOnDate;
            try{
                SpannableString recurrenceStartsOnDateString = new SpannableString(recurrenceStartsOn);
                startDate = FormatsUtil.getInstance().getApiFormatDate().parse(recurrenceStartsOnDate);
                startsDateCalendar.setTime(startDate);
                indicatorDueDate.setText(recurrenceStartsOnDateString);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // With no count, a non-empty end date selects end-on-date mode. If neither is present,
            // neither end radio is checked and no end summary is shown.
            if (recurrenceEndsOnDate != null && !recurrenceEndsOnDate.isEmpty()) {
                noOfTimeEditText.setFocusable(true);
                noOfTimeEditText.setFocusableInTouchMode(true);
                noOfTimeEditText.setEnabled(true);
                noOfTimeEditText.setClickable(true);
                isOnSelected = true;
                onImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
                dueDateFrameLayout.setVisibility(View.VISIBLE);
                noOfTimesLinearLayout.setVisibility(View.GONE);
                afterNoImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
                System.out.println(""+recurrenceEndsOn);
                isDueDateSelected = true;
                // Both the API string and its parse are restored, so the confirm button can send
                // the end date without the user opening the picker again.
                dueDateToBeSent = recurrenceEndsOnDate;
                try{
                    SpannableString recurrenceEndsOnDateString = new SpannableString(recurrenceEndsOn);
                    dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(recurrenceEndsOnDate);
                    dueDatesCalendar.setTime(dueDate);
                    repeatEndsOnDateEditText.setText(recurrenceEndsOnDateString);
                    // isOnSelected is already true, so updateRepeatEndsText writes "On " plus
                    // dueDate in FormatsUtil's month format and then runs canSave.
                    updateRepeatEndsText(noOfTimes, FormatsUtil.getInstance().getMonthFormat().format(dueDate));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The start date is restored on this end-date path as on the count path above.
                startDateToBeSent = recurrenceStartsOnDate;
                try{
                    SpannableString recurrenceStartsOnDateString = new SpannableString(recurrenceStartsOn);
                    startDate = FormatsUtil.getInstance().getApiFormatDate().parse(recurrenceStartsOnDate);
                    startsDateCalendar.setTime(startDate);
                    indicatorDueDate.setText(recurrenceStartsOnDateString);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        // A distribution of 0, which is also the default for a missing extra, selects even. Values
        // other than 0, 1 and 2 leave all three unchecked.
        if (recurrenceDistribution == 0) {
            isDistributionEvenSelected = true;
            distributionEvenImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
            distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
            distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
        } else if (recurrenceDistribution == 1){
            isDistributionFixedValueSelected = true;
            distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
            distributionEvenImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
            distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
        } else if (recurrenceDistribution == 2){
            isDistributionAccumulativeSelected = true;
            distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_checked_tick));
            distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
            distributionEvenImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icons_controls_radio_unchecked));
        }

    }

    /**
     * Builds the screen's initial state and listeners. Both default date values start at now. The
     * spinner setup and initFirstTimeRecurrence run last because they select positions in adapters
     * created just before.
     */
    private void init() {

        // The start date defaults to now: shown in the recurrence-start format, kept as startDate,
        // and converted to the API string that is sent if the user never picks a start.
        startsDateCalendar = Calendar.getInstance();
        SpannableString date = new SpannableString(String.format("%s", FormatsUtil.getInstance().getRecurrenceStartDate().format(startsDateCalendar.getTime())));
        indicatorDueDate.setText(date);
        startDate = startsDateCalendar.getTime();
        startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(startsDateCalendar.getTime());

        // The start field is tappable whether or not repeat is on; a tap resets its text colour
        // and opens the start-date picker.
        indicatorDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));
                showDatePickerLormetraStartDate();
            }
        });

        repeatEndsOnDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatEndsOnDateEditText.setTextColor(getResources().getColor(R.color.C303030));
                showDatePickerLormetraRepeatEndsOnDate();
            }
        });

        tvToolbarTitle.setText(R.string.recurring);
        ibToolbarBack.setVisibility(View.VISIBLE);
        // The toolbar back button follows the normal back path, so no result is set unless
        // onActivityResult ran before.
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Collects the current state into extras and opens the details screen with request code
        // 1229. Only onActivityResult finishes this screen, so if the details screen does not
        // return RESULT_OK the form stays open with its state intact.
        recurringSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recurringDetailsIntent = new Intent(AddActivityRecurrenceActivity.this, AddActivityRecurenceDetailsActivity.class);
                recurringDetailsIntent.putExtra("activityId", 1);
                recurringDetailsIntent.putExtra("appType", appType);
                recurringDetailsIntent.putExtra("recurrenceInterval", everyNoOfTimes);
                // monthOrWeek 0 sends 1 (weekly); 1 and the unset -1 both send 2.
                recurringDetailsIntent.putExtra("recurrenceType", monthOrWeek == 0 ? 1 : 2);
                recurringDetailsIntent.putExtra("description", description);
                recurringDetailsIntent.putExtra("targetValue", targetValue);
                // Days are added Saturday first, then Sunday to Friday. With Saturday and Monday
                // ticked the list is [6, 1]. The weekday ticks are sent in month mode as well.
                List<Integer> rec_days = new ArrayList<>();
                if (isSaturdaySelected)
                    rec_days.add(6);
                if (isSundaySelected)
                    rec_days.add(0);
                if (isMondaySelected)
                    rec_days.add(1);
                if (isTuesdaySelected)
                    rec_days.add(2);
                if (isWednesdaySelected)
                    rec_days.add(3);
                if (isThursdaySelected)
                    rec_days.add(4);
                if (isFridaySelected)
                    rec_days.add(5);
                recurringDetailsIntent.putIntegerArrayListExtra("recurrenceDays", (ArrayList<Integer>) rec_days);
                // Month mode sends exactly one month-rule object. It is the day-of-month form when
                // the nth radio is checked, for example date 15 with type 1 for "15th day before
                // end of the month", and otherwise the weekday form, for example weekDay 2 with
                // occurrence 3.
                if (isMonthsSelected) {
                    recurringDetailsIntent.putExtra("isMonth", true);
                    recurringDetailsIntent.putExtra("everyText", requerrenceFrequencyTextView.getText().toString());
                    if (isNthDayOfMonthSelected) {
                        RecurrenceOnMonthDate recurrenceOnMonthDate = new RecurrenceOnMonthDate();
                        recurrenceOnMonthDate.setDate(monthDate);
                        recurrenceOnMonthDate.setDateType(monthDateType);
                        recurringDetailsIntent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                    } else{
                        RecurrenceOnMonthDay recurrenceOnMonthDay = new RecurrenceOnMonthDay();
                        recurrenceOnMonthDay.setWeekDay(monthDay);
                        recurrenceOnMonthDay.setWeekDayOccurrence(monthDayOccurence);
                        recurringDetailsIntent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                    }
                }else{
                    recurringDetailsIntent.putExtra("isMonth", false);
                }
                // End-on-date needs both the flag and a parsed dueDate. With the date flag set but
                // no dueDate, the count branch is tried next, and if neither applies no end extras
                // are sent.
                if (isOnSelected && dueDate != null) {
                    recurringDetailsIntent.putExtra("recurrenceEndsOnDate", dueDateToBeSent);
                    // Taken only when dueDate is set, by the date picker or by the restored end
                    // date.
                    recurringDetailsIntent.putExtra("recurrenceEndsOn", new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(dueDate));
                }else if (isRepeatAfterNoOfTimesSelected){
                    // The count field must hold an integer whenever this branch runs.
                    // Integer.parseInt throws NumberFormatException on empty or non-numeric text.
                    recurringDetailsIntent.putExtra("recurrenceEndsAfterTimes", Integer.parseInt(noOfTimeEditText.getText().toString()));
                }
                // When more than one distribution flag is true, the first in the order even,
                // fixed, accumulative is sent.
                if (isDistributionEvenSelected) {
                    recurringDetailsIntent.putExtra("recurrenceDistribution", 0);
                }else if (isDistributionFixedValueSelected) {
                    recurringDetailsIntent.putExtra("recurrenceDistribution", 1);
                }else if (isDistributionAccumulativeSelected) {
                    recurringDetailsIntent.putExtra("recurrenceDistribution", 2);
                }
                // Both start extras are always sent. The display form uses "dd MMM yyyy" in the
                // configuration locale, matching the text the start picker writes.
                recurringDetailsIntent.putExtra("recurrenceStartsOnDate", startDateToBeSent);
                recurringDetailsIntent.putExtra("recurrenceStartsOn", new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(startDate));
                // 1229 is the request code that onActivityResult checks before passing the details
                // screen's result on.
                startActivityForResult(recurringDetailsIntent, 1229);
            }
        });

        // Shows target value and unit separated by a space, as received from the intent.
        targetValueTextView.setText(String.format("%s %s", targetValue, targetUnit));

        // setOnClickListener keeps only the latest listener, so this guarded version is what
        // handles taps on the end-date field. While repeat is off, taps do nothing.
        repeatEndsOnDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                repeatEndsOnDateEditText.setTextColor(getResources().getColor(R.color.C303030));
                showDatePickerLormetraRepeatEndsOnDate();
            }
        });

        // Turning repeat on enables the inputs and applies setRepeatDefaultValues. Turning it off
        // goes through onResetRepeat, which clears the form back to the first-time state.
        repeatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRepeatSelected = !isRepeatSelected;
                if (isRepeatSelected) {
                    indicatorDueDate.setEnabled(true);
                    // The start field stays non-focusable, so a tap reaches its click listener and
                    // opens the date picker rather than the keyboard.
                    indicatorDueDate.setFocusable(false);
                    noOfTimeEditText.setFocusable(true);
                    noOfTimeEditText.setEnabled(true);
                    noOfTimeEditText.setClickable(true);
                    noOfTimeEditText.setFocusableInTouchMode(true);
                    everyNoOfTimesEditText.setEnabled(true);
                    everyNoOfTimesEditText.setFocusable(true);
                    everyNoOfTimesEditText.setClickable(true);
                    everyNoOfTimesEditText.setFocusableInTouchMode(true);
                    setRepeatDefaultValues();
                    isFirstTime = false;
                    repeatImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_toggle_on));
                } else {
                    repeatImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icon_control_toggle_off));
                    onResetRepeat();
                }
            }
        });

        // Keeps everyNoOfTimes in step with the interval field. Text that does not parse as an
        // int, such as a value beyond int range, is ignored and the previous value is kept. An
        // empty field passes -11, which hides the summary but leaves everyNoOfTimes unchanged.
        everyNoOfTimesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    try {
                        everyNoOfTimes = Integer.parseInt(s.toString().trim());
                        updateFrequencyText(everyNoOfTimes, monthOrWeek);
                    } catch (Exception e) {
                    }
                } else {
                    updateFrequencyText(-11, monthOrWeek);
                }
            }
        });


        // Selects week mode, switching containers and highlight and refreshing the summary. A tap
        // while weeks is already selected only clears isWeeksSelected; the highlight and
        // monthOrWeek stay as they were.
        weeksLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isWeeksSelected = !isWeeksSelected;
                isMonthsSelected = false;
                if (isWeeksSelected) {
                    monthsContainerLayout.setVisibility(View.GONE);
                    weeksContainerLinearLayout.setVisibility(View.VISIBLE);
                    weeksTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(AddActivityRecurrenceActivity.this, R.attr.colorPrimaryDark));
                    monthsTextView.setTextColor(getResources().getColor(R.color.C303030));
                    monthOrWeek = 0;
                    updateFrequencyText(everyNoOfTimes, monthOrWeek);
                    weeksLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
                    monthsLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));
                }
            }
        });


        // Month counterpart of the weeks listener. It sets monthOrWeek to 1 before refreshing, so
        // the summary reads months, for example "Every 3 months on 5(th) day after start of the
        // month".
        monthsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isMonthsSelected = !isMonthsSelected;
                isWeeksSelected = false;
                if (isMonthsSelected) {
                    monthsContainerLayout.setVisibility(View.VISIBLE);
                    weeksContainerLinearLayout.setVisibility(View.GONE);
                    monthOrWeek = 1;
                    updateFrequencyText(everyNoOfTimes, monthOrWeek);
                    weeksTextView.setTextColor(getResources().getColor(R.color.C303030));
                    monthsTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(AddActivityRecurrenceActivity.this, R.attr.colorPrimaryDark));
                    weeksLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                    monthsLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));
                }
            }
        });


        // Toggles end-on-date mode. Turning it on clears count mode and the end summary, shows the
        // date field and hides the count field. Turning it off only hides the date field, leaving
        // no end mode checked.
        onImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isOnSelected = !isOnSelected;
                if (isOnSelected) {
                    isRepeatAfterNoOfTimesSelected = false;
                    repeatsDateTextView.setText("");
                    onImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                    dueDateFrameLayout.setVisibility(View.VISIBLE);
                    noOfTimesLinearLayout.setVisibility(View.GONE);
                    afterNoImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                } else {
                    onImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    dueDateFrameLayout.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the nth radio always leaves exactly one month form checked. If it was checked,
        // the weekday form takes over; otherwise the day-of-month form does. Each branch disables
        // the other pair of spinners.
        onNthDayOfMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isNthDayOfMonthSelected = !isNthDayOfMonthSelected;
                if (isNthDayOfMonthSelected) {
                    isSthDayOfMonthSelected = false;
                    onStDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    stWeekDaySpinner.setEnabled(false);
                    stWeekDaySpinner.setDrawable(null, false);
                    weekdayNameSpinner.setEnabled(false);
                    weekdayNameSpinner.setDrawable(null, false);
                    onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                    nthDaySpinner.setEnabled(true);
                    nthDaySpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                    afterEndMonthSpinner.setEnabled(true);
                    afterEndMonthSpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                } else {
                    onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    nthDaySpinner.setEnabled(false);
                    nthDaySpinner.setDrawable(null, false);
                    afterEndMonthSpinner.setEnabled(false);
                    afterEndMonthSpinner.setDrawable(null, false);
                    stWeekDaySpinner.setEnabled(true);
                    stWeekDaySpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                    weekdayNameSpinner.setEnabled(true);
                    weekdayNameSpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                    isSthDayOfMonthSelected = true;
                    onStDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                }
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
            }
        });
        // Mirror of the nth listener. Each tap swaps which month form is checked and which spinner
        // pair is enabled, then refreshes the summary.
        onStDayOfMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSthDayOfMonthSelected = !isSthDayOfMonthSelected;
                if (isSthDayOfMonthSelected) {
                    onStDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                    nthDaySpinner.setEnabled(false);
                    nthDaySpinner.setDrawable(null, false);
                    afterEndMonthSpinner.setEnabled(false);
                    afterEndMonthSpinner.setDrawable(null, false);
                    stWeekDaySpinner.setEnabled(true);
                    stWeekDaySpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                    weekdayNameSpinner.setEnabled(true);
                    weekdayNameSpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                    isNthDayOfMonthSelected = false;
                    onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                } else {
                    onStDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    stWeekDaySpinner.setEnabled(false);
                    stWeekDaySpinner.setDrawable(null, false);
                    weekdayNameSpinner.setEnabled(false);
                    weekdayNameSpinner.setDrawable(null, false);
                    nthDaySpinner.setEnabled(true);
                    nthDaySpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                    afterEndMonthSpinner.setEnabled(true);
                    afterEndMonthSpinner.setDrawable(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_arrow_down_black), false);
                    isNthDayOfMonthSelected = true;
                    onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                }
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
            }
        });

        // Toggles end-after-count mode. Turning it on clears end-on-date mode and the end summary,
        // hides the date field and shows the count field.
        afterNoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isRepeatAfterNoOfTimesSelected = !isRepeatAfterNoOfTimesSelected;
                if (isRepeatAfterNoOfTimesSelected) {
                    isOnSelected = false;
                    repeatsDateTextView.setText("");
                    onImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    afterNoImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                    dueDateFrameLayout.setVisibility(View.GONE);
                    noOfTimesLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    afterNoImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    noOfTimesLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        // Each weekday listener flips its flag before calling updateFrequencyText, so the summary
        // and canSave already include the tap; for example, ticking Wednesday after Monday gives
        // "... on Mon,Wed". The six listeners below follow the same pattern.
        sundayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isSundaySelected = !isSundaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isSundaySelected) {
                    sundayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                } else {

                    sundayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
                }
            }
        });
        mondayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isMondaySelected = !isMondaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isMondaySelected) {
                    mondayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                } else {
                    mondayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
                }
            }
        });
        tuesdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isTuesdaySelected = !isTuesdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isTuesdaySelected) {
                    tuesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                } else {
                    tuesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
                }
            }
        });
        wednesdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isWednesdaySelected = !isWednesdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isWednesdaySelected) {
                    wednesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                } else {
                    wednesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
                }
            }
        });
        thursdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isThursdaySelected = !isThursdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isThursdaySelected) {
                    thursdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                } else {
                    thursdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
                }
            }
        });
        fridayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isFridaySelected = !isFridaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isFridaySelected) {
                    fridayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                } else {
                    fridayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
                }
            }
        });

        saturdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                isSaturdaySelected = !isSaturdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isSaturdaySelected) {
                    saturdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                } else {
                    saturdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
                }
            }
        });

        // Turning even on unchecks the icons of the other two options. Their flags are left as
        // they were, which is why the confirm button's even-first order decides what is sent.
        distributionEvenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                canSave();
                isDistributionEvenSelected = !isDistributionEvenSelected;
                if (isDistributionEvenSelected) {
                    distributionEvenImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                    distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                } else {
                    distributionEvenImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                }
            }
        });
        // Accumulative is the option whose listener also clears the other two flags when it is
        // turned on.
        distributionAccumulativeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                canSave();
                isDistributionAccumulativeSelected = !isDistributionAccumulativeSelected;
                if (isDistributionAccumulativeSelected) {
                    isDistributionFixedValueSelected = false;
                    isDistributionEvenSelected = false;
                    distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                    distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    distributionEvenImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                } else {
                    distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                }
            }
        });
        // Like even, turning fixed on resets only the other two icons, not their flags.
        distributionFixedValueImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected)
                    return;
                canSave();
                isDistributionFixedValueSelected = !isDistributionFixedValueSelected;
                if (isDistributionFixedValueSelected) {
                    distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
                    distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                    distributionEvenImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
                } else {
                    distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));

                }
            }
        });

        // Keeps noOfTimes in step with the count field. Any parseable entry forces count mode
        // (isRepeatAfterNoOfTimesSelected true, isOnSelected false) without changing the radio
        // icons. For example, "1" shows "After 1 time" and "3" shows "After 3 times".
        noOfTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    try {
                        isRepeatAfterNoOfTimesSelected = true;
                        isOnSelected = false;
                        noOfTimes = Integer.parseInt(s.toString().trim());
                        if (dueDate != null)
                            updateRepeatEndsText(noOfTimes, FormatsUtil.getInstance().getMonthFormat().format(dueDate));
                        else
                            updateRepeatEndsText(noOfTimes, null);

                    } catch (Exception e) {

                    }
                } else {
                    // An emptied field stores -11, so updateRepeatEndsText hides the summary and
                    // canSave treats the count as missing.
                    noOfTimes = -11;
                    if (dueDate != null)
                        updateRepeatEndsText(-11, FormatsUtil.getInstance().getMonthFormat().format(dueDate));
                    else
                        updateRepeatEndsText(-11, null);
                }
            }
        });

        // The adapters have to exist before initFirstTimeRecurrence selects positions in them.
        setUpAfterEndMonthSpinner();
        setUpNthDaysSpinner();
        setUpWeekDaySpinner();
        setUpSTDaysSpinner();
        initFirstTimeRecurrence();
    }

    /**
     * Applies first-time month defaults from today: the day-of-month form is checked, with today's
     * date counted from the start of the month; the weekday form is preset to the first occurrence
     * of today's weekday but disabled. It also shows the weekday container and writes today's date
     * label. onResetRepeat calls it again to restore these defaults.
     */
    private void initFirstTimeRecurrence() {
        onNthDayOfMonthImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
        isNthDayOfMonthSelected = true;
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        // Calendar numbers Sunday as 1, so subtracting one gives the 0-based Sunday-first
        // position; Wednesday, which is 4, becomes position 3. The day of month becomes a 0-based
        // position in the same way: the 17th is position 16 and monthDate 17.
        dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        dayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        startDateValueTextView.setText(FormatsUtil.getInstance().getRecurrenceStartDate().format(new Date()) + " (" + FormatsUtil.getInstance().getDayFormat().format(new Date()) + ")");
        nthDaySpinner.setSelection(dayOfMonth);
        afterEndMonthSpinner.setSelection(0);
        monthDateType = 0;
        monthDate = dayOfMonth + 1;
        weeksContainerLinearLayout.setVisibility(View.VISIBLE);
        stWeekDaySpinner.setSelection(0);
        weekdayNameSpinner.setSelection(dayOfWeek);
        stWeekDaySpinner.setEnabled(false);
        stWeekDaySpinner.setDrawable(null, false);
        weekdayNameSpinner.setEnabled(false);
        weekdayNameSpinner.setDrawable(null, false);

    }

    /**
     * Writes the end summary from the current mode: "On <date>" in date mode, otherwise "After N
     * time(s)" with the singular only for 1. A count of -11 hides the view. It ends with canSave
     * so the layouts reflect the new end choice.
     */
    private void updateRepeatEndsText(int noOfTimes, String date) {
        if (isOnSelected) {
            repeatsDateTextView.setVisibility(View.VISIBLE);
            repeatsDateTextView.setText("On " + date);
        } else {
            if (noOfTimes == -11) {
                repeatsDateTextView.setVisibility(View.GONE);
            } else {
                repeatsDateTextView.setVisibility(View.VISIBLE);
                repeatsDateTextView.setText("After " + noOfTimes + " " + (noOfTimes == 1 ? "time" : "times"));
            }
        }
        canSave();
    }


    /**
     * 31 fixed labels, so positions 0 to 30 map to days 1 to 31.
     */
    private void setUpNthDaysSpinner() {
        days = new ArrayList<>();
        days.add("1(st) day");
        days.add("2(nd) day");
        days.add("3(rd) day");
        days.add("4(th) day");
        days.add("5(th) day");
        days.add("6(th) day");
        days.add("7(th) day");
        days.add("8(th) day");
        days.add("9(th) day");
        days.add("10(th) day");
        days.add("11(th) day");
        days.add("12(th) day");
        days.add("13(th) day");
        days.add("14(th) day");
        days.add("15(th) day");
        days.add("16(th) day");
        days.add("17(th) day");
        days.add("18(th) day");
        days.add("19(th) day");
        days.add("20(th) day");
        days.add("21(st) day");
        days.add("22(nd) day");
        days.add("23(rd) day");
        days.add("24(th) day");
        days.add("25(th) day");
        days.add("26(th) day");
        days.add("27(th) day");
        days.add("28(th) day");
        days.add("29(th) day");
        days.add("30(th) day");
        days.add("31(st) day");
        nthDaySpinnerAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, days, null);
        nthDaySpinner.setAdapter(nthDaySpinnerAdapter);
        nthDaySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                // The chosen label feeds the month summary, monthDate feeds the confirm button,
                // and the adapter is told which position to mark as selected.
                nthDay = days.get(position);
                monthDate = position + 1;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                nthDaySpinnerAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });
    }

    /**
     * Two choices, and monthDateType is the position itself: 0 counts from the start of the month,
     * 1 from its end.
     */
    private void setUpAfterEndMonthSpinner() {
        afterEndMonthArrayList = new ArrayList<>();
        afterEndMonthArrayList.add("after start of the month");
        afterEndMonthArrayList.add("before end of the month");
        afterEndMonthSpinnerAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, afterEndMonthArrayList, null);
        afterEndMonthSpinner.setAdapter(afterEndMonthSpinnerAdapter);
        afterEndMonthSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                afterEndMonth = afterEndMonthArrayList.get(position);
                monthDateType = position;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                afterEndMonthSpinnerAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });

    }
    /**
     * Five occurrence labels. Position p gives monthDayOccurence p + 1, so "3(rd)" is 3.
     */
    private void setUpSTDaysSpinner() {
        weekDaysIndexArrayList = new ArrayList<>();
        weekDaysIndexArrayList.add("1(st)");
        weekDaysIndexArrayList.add("2(nd)");
        weekDaysIndexArrayList.add("3(rd)");
        weekDaysIndexArrayList.add("4(th)");
        weekDaysIndexArrayList.add("5(th)");
        weekDayIndexSpinnerAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, weekDaysIndexArrayList, null);
        stWeekDaySpinner.setAdapter(weekDayIndexSpinnerAdapter);
        stWeekDaySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                weekDayIndex = weekDaysIndexArrayList.get(position);
                monthDayOccurence = position + 1;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                weekDayIndexSpinnerAdapter.setSelectedIndex(position);

            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });
    }
    /**
     * Seven names, Sunday first, so monthDay equals the position and uses the same 0 to 6
     * numbering as the weekday checkboxes.
     */
    private void setUpWeekDaySpinner() {
        weekDaysNameArrayList = new ArrayList<>();
        weekDaysNameArrayList.add("Sunday");
        weekDaysNameArrayList.add("Monday");
        weekDaysNameArrayList.add("Tuesday");
        weekDaysNameArrayList.add("Wednesday");
        weekDaysNameArrayList.add("Thursday");
        weekDaysNameArrayList.add("Friday");
        weekDaysNameArrayList.add("Saturday");
        weekNameSpinnerAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, weekDaysNameArrayList, null);
        weekdayNameSpinner.setAdapter(weekNameSpinnerAdapter);
        weekdayNameSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                weekDayName = weekDaysNameArrayList.get(position);
                monthDay = position;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                weekNameSpinnerAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });

    }

    /**
     * Builds the interval summary from the flags and calls canSave. noOfTimes is the interval to
     * show, or -11 to hide the summary. weekOrMonth chooses the week or month wording.
     */
    private void updateFrequencyText(int noOfTimes, int weekOrMonth) {
        // An interval of 0 means nothing entered yet, and the method returns before canSave.
        if (noOfTimes == 0)
            return;
        // In week mode the summary needs both a chosen unit and at least one ticked day. If the
        // unit is missing, the method returns before canSave runs, so the save button keeps its
        // previous state. If no day is ticked, canSave runs before returning.
        if (!isMonthsSelected) {
            if (weekOrMonth == -1) {
                return;
            } else {
                if (!isSundaySelected && !isMondaySelected && !isTuesdaySelected && !isWednesdaySelected && !isThursdaySelected && !isFridaySelected && !isSaturdaySelected) {
                    canSave();
                    return;
                }
            }
        }
        // From here canSave always runs before the text is built, including the -11 case that
        // hides the summary.
        canSave();
        // Joins the ticked weekdays in Sunday-to-Saturday order, each followed by a comma. Monday
        // and Friday give "Mon,Fri," before the comma is trimmed.
        String dayValues = "";
        if (!isMonthsSelected) {
            if (isSundaySelected) {
                dayValues += "Sun" + ",";
            }
            if (isMondaySelected) {
                dayValues += "Mon";
                dayValues += ",";
            }
            if (isTuesdaySelected) {
                dayValues += "Tue";
                dayValues += ",";
            }
            if (isWednesdaySelected) {
                dayValues += "Wed";
                dayValues += ",";
            }
            if (isThursdaySelected) {
                dayValues += "Thu";
                dayValues += ",";
            }
            if (isFridaySelected) {
                dayValues += "Fri";
                dayValues += ",";
            }
            if (isSaturdaySelected) {
                dayValues += "Sat";
                dayValues += ",";
            }
            // drop the trailing comma
            try {
                // substring(0, length - 1) on an empty string throws. The catch leaves the string
                // empty in that case.
                dayValues = dayValues.substring(0, dayValues.length() - 1);
            } catch (Exception e) {

            }
        }
        // -11 comes from an emptied interval field; the summary is hidden instead of showing a
        // blank interval.
        if (noOfTimes == -11) {
            requerrenceFrequencyTextView.setVisibility(View.GONE);
        } else {
            requerrenceFrequencyTextView.setVisibility(View.VISIBLE);
            if (isMonthsSelected) {
                if (isNthDayOfMonthSelected) {
                    // The unit word is plural only for intervals above 1. Interval 1 with the 10th
                    // day before end of month gives "Every 1 month on 10(th) day before end of the
                    // month".
                    requerrenceFrequencyTextView.setText("Every " + (noOfTimes == 0 ? "" : (noOfTimes + " ")) + (weekOrMonth == -1 ? "" : (weekOrMonth == 0 ? (noOfTimes > 1 ? "weeks" : "week") : (noOfTimes > 1 ? "months" : "month"))) + " on " + nthDay + " " + afterEndMonth);
                } else {
                    // Weekday form. Interval 2 with occurrence "3(rd)" and "Tuesday" gives "Every
                    // 2 months on 3(rd) Tuesday".
                    requerrenceFrequencyTextView.setText("Every " + (noOfTimes == 0 ? "" : (noOfTimes + " ")) + (weekOrMonth == -1 ? "" : (weekOrMonth == 0 ? (noOfTimes > 1 ? "weeks" : "week") : (noOfTimes > 1 ? "months" : "month"))) + " on " + weekDayIndex + " " + weekDayName);
                }
            } else {
                requerrenceFrequencyTextView.setText("Every " + (noOfTimes == 0 ? "" : (noOfTimes + " ")) + (weekOrMonth == -1 ? "" : (weekOrMonth == 0 ? (noOfTimes > 1 ? "weeks" : "week") : (noOfTimes > 1 ? "months" : "month"))) + " on " + dayValues);
            }
        }

    }

    /**
     * Shows the complete-state layout directly, without the checks canSave makes.
     */
    private void allowedToUpdate() {
        recurringSelectedLinearLayout.setVisibility(View.VISIBLE);
        recurringUnSelectedLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Opens a date picker at startsDateCalendar's date and stores the pick as the new start.
     * DatePicker months are zero-based, hence the + 1 before formatting.
     */
    private void showDatePickerLormetraStartDate() {

        DatePickerDialog eventDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year_p, int month_p, int day_p) {
                String date = year_p + "-" + CommonObjects.AddZero((month_p + 1)) + "-" + CommonObjects.AddZero(day_p);
                // The time part is always zero, so the start string is the picked day at midnight
                // in the API format.
                date += " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                // The string is stored before parsing. On ParseException startDate keeps its
                // previous value, and that value is what is then displayed.
                startDateToBeSent = date;
                try {
                    startDate = FormatsUtil.getInstance().getApiFormatDate().parse(date);
                    startsDateCalendar.setTime(startDate);
                    isStartedDateSelected = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SpannableString startsDate = new SpannableString(String.format("%s", new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(startDate)));
                indicatorDueDate.setText(startsDate);


            }
        }, startsDateCalendar.get(Calendar.YEAR), startsDateCalendar.get(Calendar.MONTH), startsDateCalendar.get(Calendar.DAY_OF_MONTH));
        eventDatePicker.show();
    }

    /**
     * Opens a date picker at dueDatesCalendar's date and stores the pick as the end date. It also
     * switches the flags to end-on-date mode and marks an end as chosen for canSave.
     */
    private void showDatePickerLormetraRepeatEndsOnDate() {

        DatePickerDialog eventDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year_p, int month_p, int day_p) {
                String date = year_p + "-" + CommonObjects.AddZero((month_p + 1)) + "-" + CommonObjects.AddZero(day_p);
                date += " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                isDueDateSelected = true;
                dueDateToBeSent = date;
                isOnSelected = true;
                // canSave depends on isDueDateSelected, not dueDate, so calling it before the
                // parse still counts the new end date.
                canSave();
                try {
                    dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(date);
                    dueDatesCalendar.setTime(dueDate);
                    // isOnSelected was set above, so this writes "On " plus the month-format date.
                    updateRepeatEndsText(noOfTimes, FormatsUtil.getInstance().getMonthFormat().format(dueDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Comparing the two dates as yyyyMMdd strings ignores the time of day, so any pick
                // on the current calendar day shows the today string.
                final SimpleDateFormat isValidDates = new SimpleDateFormat("yyyyMMdd");
                String todayString = isValidDates.format(Calendar.getInstance().getTime());
                String selected = isValidDates.format(dueDatesCalendar.getTime());

                if (todayString.equals(selected)) {

                    repeatEndsOnDateEditText.setText(R.string.today);
                } else {
                    SpannableString sstring = new SpannableString(String.format("%s", new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(dueDate)));
                    repeatEndsOnDateEditText.setText(sstring);
                }


            }
        }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH), dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        eventDatePicker.show();
    }

    /**
     * Decides which of the two layouts is shown. All three must hold: a valid interval with a
     * chosen unit (plus at least one ticked weekday while isWeeksSelected), an end choice, and a
     * distribution. For example, weeks, Monday ticked, interval 2, count 3 and fixed show
     * recurringSelectedLinearLayout; an interval of 0 shows recurringUnSelectedLinearLayout
     * instead.
     */
    private void canSave() {
        boolean isDistributionSelected = false, isFrequencySelected = false, isRepeatAfter = false;
        // Outside isWeeksSelected, including month mode, no weekday tick is required. Only the
        // unit and interval are checked.
        if (isWeeksSelected) {
            if (isSaturdaySelected || isSundaySelected || isMondaySelected || isTuesdaySelected || isWednesdaySelected || isThursdaySelected || isFridaySelected) {
                if (monthOrWeek != -1 && everyNoOfTimes != 0 && everyNoOfTimes != -11)
                    isFrequencySelected = true;
                else
                    isFrequencySelected = false;
            }
        } else {
            if (monthOrWeek != -1 && everyNoOfTimes != 0 && everyNoOfTimes != -11)
                isFrequencySelected = true;
            else
                isFrequencySelected = false;
        }

        // && binds tighter than ||, so this reads: a picked end date, or a count that is neither 0
        // nor -11.
        if (isDueDateSelected || noOfTimes != 0 && noOfTimes != -11) {
            isRepeatAfter = true;
        }

        if (isDistributionAccumulativeSelected || isDistributionEvenSelected || isDistributionFixedValueSelected) {
            isDistributionSelected = true;
        }
        if (isDistributionSelected && isFrequencySelected && isRepeatAfter) {
            recurringSelectedLinearLayout.setVisibility(View.VISIBLE);
            recurringUnSelectedLinearLayout.setVisibility(View.GONE);
        } else {
            recurringSelectedLinearLayout.setVisibility(View.GONE);
            recurringUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        }
        System.out.println("isDistributionSelected" + isDistributionSelected + "isFrequencySelected" + isFrequencySelected + "isRepeatAfter" + isRepeatAfter);
    }

    /**
     * Clears the form back to the repeat-off state: inputs disabled, weekdays unticked, end radios
     * cleared and distribution icons unchecked. Counts and texts are emptied and the unit
     * highlight is removed. The month defaults are re-applied through initFirstTimeRecurrence.
     */
    private void onResetRepeat() {
        System.out.println("recurrenceType" + recurrenceType);
        noOfTimeEditText.setFocusable(false);
        noOfTimeEditText.setEnabled(false);

        indicatorDueDate.setFocusable(false);
        indicatorDueDate.setEnabled(false);

        everyNoOfTimesEditText.setFocusable(false);
        everyNoOfTimesEditText.setEnabled(false);

        isSundaySelected = false;
        isMondaySelected = false;
        isTuesdaySelected = false;
        isWednesdaySelected = false;
        isThursdaySelected = false;
        isFridaySelected = false;
        isSaturdaySelected = false;
        sundayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        mondayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        tuesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        wednesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        thursdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        fridayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        saturdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));

        dueDateFrameLayout.setVisibility(View.GONE);
        // Re-selects today's positions in the month spinners and re-checks the day-of-month form.
        initFirstTimeRecurrence();
        onImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        isOnSelected = false;
        afterNoImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        isRepeatAfterNoOfTimesSelected = false;
        distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        distributionEvenImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        distributionEvenImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        // setText("") fires the count and interval watchers, which pass -11 and may run canSave.
        // The fields are set to 0 after that, so they end at 0, not -11.
        noOfTimeEditText.setText("");
        noOfTimes = 0;
        everyNoOfTimesEditText.setText("");
        everyNoOfTimes = 0;

        weeksTextView.setTextColor(getResources().getColor(R.color.C303030));
        monthsTextView.setTextColor(getResources().getColor(R.color.C303030));
        weeksLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
        monthsLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));
        // This explicit choice overrides whatever canSave set during the setText callbacks. The
        // first reset after opening with a saved rule shows recurringSelectedLinearLayout. Because
        // recurrenceType is then set to 0, later resets show recurringUnSelectedLinearLayout.
        if (recurrenceType != 0) {
            recurringUnSelectedLinearLayout.setVisibility(View.GONE);
            recurringSelectedLinearLayout.setVisibility(View.VISIBLE);
        } else {
            recurringUnSelectedLinearLayout.setVisibility(View.VISIBLE);
            recurringSelectedLinearLayout.setVisibility(View.GONE);
        }
        recurrenceType = 0;
        requerrenceFrequencyTextView.setText("");
        repeatsDateTextView.setText("");
    }

    /**
     * Defaults applied when repeat is turned on: fixed distribution, weeks unit, end-on-date mode
     * with an empty date field, and only today's weekday ticked. It does not refresh the summary
     * or call canSave.
     */
    private void setRepeatDefaultValues() {
        isDistributionFixedValueSelected = true;
        distributionFixedValueImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
        isWeeksSelected = true;
        isMonthsSelected = false;
        monthsContainerLayout.setVisibility(View.GONE);
        weeksContainerLinearLayout.setVisibility(View.VISIBLE);
        weeksLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
        isOnSelected = true;
        onImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_checked_tick));
        dueDateFrameLayout.setVisibility(View.VISIBLE);
        isSundaySelected = false;
        isMondaySelected = false;
        isTuesdaySelected = false;
        isWednesdaySelected = false;
        isThursdaySelected = false;
        isFridaySelected = false;
        isSaturdaySelected = false;
        sundayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        mondayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        tuesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        wednesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        thursdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        fridayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));
        saturdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_unchecked));

        repeatEndsOnDateEditText.setText("");
        afterNoImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        isRepeatAfterNoOfTimesSelected = false;
        monthOrWeek = 0;
        weeksTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(this,
                R.attr.colorPrimaryDark));
        monthsTextView.setTextColor(getResources().getColor(R.color.C303030));
        weeksLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
        monthsLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));
        distributionAccumulativeImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        isDistributionAccumulativeSelected = false;
        distributionEvenImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_controls_radio_unchecked));
        isDistributionEvenSelected = false;
        // Ticks today's weekday. The weekdays were all cleared just above, so exactly one ends up
        // selected.
        setDayDefaultValue();
    }

    /**
     * Calendar.DAY_OF_WEEK is one of the seven constants, so exactly one case runs and ticks that
     * weekday's box and flag.
     */
    private void setDayDefaultValue() {
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                isSundaySelected = true;
                sundayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                break;
            case Calendar.MONDAY:
                isMondaySelected = true;
                mondayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                break;
            case Calendar.TUESDAY:
                isTuesdaySelected = true;
                tuesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                break;
            case Calendar.WEDNESDAY:
                isWednesdaySelected = true;
                wednesdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                break;
            case Calendar.THURSDAY:
                isThursdaySelected = true;
                thursdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                break;
            case Calendar.FRIDAY:
                isFridaySelected = true;
                fridayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                break;
            case Calendar.SATURDAY:
                isSaturdaySelected = true;
                saturdayImageView.setBackground(ContextCompat.getDrawable(AddActivityRecurrenceActivity.this, R.drawable.ic_icons_checkbox_checked));
                break;
        }
    }

    /**
     * Passes the details screen's result back to whoever opened this screen, then closes it. Any
     * other result code or request code leaves this screen open unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1229) {
            // The recurrence extras on the original intent are overwritten with the returned ones.
            // Ints read through getIntExtra default to 0. Keys the details screen did not set come
            // back from getSerializableExtra as null and are stored as null.
            argsReceived.putExtra("recurrenceType", data.getIntExtra("recurrenceType", 0));
            argsReceived.putExtra("recurrenceInterval", data.getIntExtra("recurrenceInterval", 0));
            argsReceived.putExtra("recurrenceDays", data.getIntegerArrayListExtra("recurrenceDays"));
            argsReceived.putExtra("recurrenceEndsOnDate", data.getSerializableExtra("recurrenceEndsOnDate"));
            argsReceived.putExtra("recurrenceStartsOnDate", data.getSerializableExtra("recurrenceStartsOnDate"));
            argsReceived.putExtra("recurrenceEndsOn", data.getSerializableExtra("recurrenceEndsOn"));
            argsReceived.putExtra("recurrenceStartsOn", data.getSerializableExtra("recurrenceStartsOn"));
            argsReceived.putExtra("recurrenceEndsAfterTimes", data.getSerializableExtra("recurrenceEndsAfterTimes"));
            argsReceived.putExtra("recurrenceDistribution", data.getSerializableExtra("recurrenceDistribution"));
            argsReceived.putExtra("recurrenceOnMonthDate", data.getSerializableExtra("recurrenceOnMonthDate"));
            argsReceived.putExtra("recurrenceOnMonthDay", data.getSerializableExtra("recurrenceOnMonthDay"));
            // The original intent, including extras such as description and targetValue that were
            // not overwritten, becomes this screen's result.
            setResult(RESULT_OK,argsReceived);
            finish();
        }
    }
}
