/*
 * Lets the user build a weekly or monthly recurrence for an activity, hands it to
 * AddActivityRecurenceDetailsActivity, and returns that screen's reply to whoever opened this one.
 * onCreate reads any saved recurrence from the intent extras. init wires every control to defaults
 * based on today, and initPreviousState then lays a saved weekly (type 1) or monthly (type 2) rule
 * over them. Click handlers, text watchers and spinner listeners all edit one shared set of flags
 * and counters; updateFrequencyText and updateRepeatEndsText turn them into summary text, and
 * canSave chooses between the selected and unselected layouts. The proceed button packs that state
 * into extras under request code 1229, and onActivityResult forwards the reply.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDate;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDay;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddActivityRecurrenceActivity extends  BaseActivity{

    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    /**
     * Holds the "Every ..." summary built by updateFrequencyText; in month mode its text is also
     * sent to the details screen as everyText.
     */
    @BindView(R.id.requerrence_frequency_text_view)
    TextView requerrenceFrequencyTextView;
    /**
     * Opens the details screen with the current form packed into extras; its listener is set in
     * init.
     */
    @BindView(R.id.recurring_selected_button)
    Button recurringSelectedButton;
    @BindView(R.id.on_image_view)
    ImageView onImageView;
    @BindView(R.id.after_no_image_view)
    ImageView afterNoImageView;
    /**
     * Despite its binding name, this field shows the recurrence start date: init fills it with
     * today, initPreviousState with a restored start, and tapping it opens the start-date picker.
     */
    @BindView(R.id.due_date_edit_text)
    EditText indicatorDueDate;
    /**
     * Count for the after-N-times end mode; its watcher in init parses it into noOfTimes and
     * switches the end mode to count on any non-empty text.
     */
    @BindView(R.id.no_of_time_edit_text)
    EditText noOfTimeEditText;
    @BindView(R.id.after_end_month_spinner)
    MaterialSpinnerxxx afterEndMonthSpinner;
    @BindView(R.id.nth_day_spinner)
    MaterialSpinnerxxx nthDaySpinner;
    @BindView(R.id.week_day_spinner)
    MaterialSpinnerxxx weekdayNameSpinner;
    @BindView(R.id.st_day_spinner)
    MaterialSpinnerxxx stWeekDaySpinner;
    @BindView(R.id.date_text_input_layout)
    TextInputLayout dateTextInputLayout;
    /**
     * Shows the chosen end date, or the today string when the picked day is the current day;
     * written by the end-date picker and initPreviousState, and emptied by setRepeatDefaultValues.
     */
    @BindView(R.id.date_edit_text)
    EditText repeatEndsOnDateEditText;
    @BindView(R.id.monday_image_view)
    ImageView mondayImageView;
    @BindView(R.id.tuesday_image_view)
    ImageView tuesdayImageView;
    @BindView(R.id.wednesday_image_view)
    ImageView wednesdayImageView;
    @BindView(R.id.thursday_image_view)
    ImageView thursdayImageView;
    @BindView(R.id.friday_image_view)
    ImageView fridayImageView;
    @BindView(R.id.saturday_image_view)
    ImageView saturdayImageView;
    @BindView(R.id.sunday_image_view)
    ImageView sundayImageView;
    @BindView(R.id.distribution_even_image_view)
    ImageView distributionEvenImageView;
    @BindView(R.id.distribution_fixed_value_image_view)
    ImageView distributionFixedValueImageView;
    @BindView(R.id.distribution_accumulative_value_image_view)
    ImageView distributionAccumulativeImageView;


    /**
     * This layout and the next are shown as a pair, one visible and one gone; canSave and
     * onResetRepeat decide which.
     */
    @BindView(R.id.recurring_un_selected_linear_layout)
    LinearLayout recurringUnSelectedLinearLayout;
    @BindView(R.id.recurring_selected_linear_layout)
    LinearLayout recurringSelectedLinearLayout;
    @BindView(R.id.weeks_text_view)
    TextView weeksTextView;
    @BindView(R.id.months_text_view)
    TextView monthsTextView;

    @BindView(R.id.no_of_times_linear_layout)
    LinearLayout noOfTimesLinearLayout;
    @BindView(R.id.weeks_container_linear_layout)
    LinearLayout weeksContainerLinearLayout;
    @BindView(R.id.months_container_linear_layout)
    LinearLayout monthsContainerLayout;
    @BindView(R.id.weeks_selected_un_selected_linear_layout)
    LinearLayout weeksLinearLayout;
    @BindView(R.id.months_selected_un_selected_linear_layout)
    LinearLayout monthsLinearLayout;


    @BindView(R.id.due_date_container)
    FrameLayout dueDateFrameLayout;

    @BindView(R.id.repeat_image_view)
    ImageView repeatImageView;

    /**
     * Shows "On <date>" or "After N time(s)", written by updateRepeatEndsText and blanked whenever
     * either end-mode radio is turned on.
     */
    @BindView(R.id.repeats_date_text_view)
    TextView repeatsDateTextView;

    @BindView(R.id.on_nth_day_of_month_image_view)
    ImageView onNthDayOfMonthImageView;
    @BindView(R.id.on_st_day_of_month_image_view)
    ImageView onStDayOfMonthImageView;

    /**
     * Repeat interval field; its watcher in init copies the parsed number into everyNoOfTimes.
     */
    @BindView(R.id.every_no_of_times_edit_text)
    EditText everyNoOfTimesEditText;
    @BindView(R.id.target_value_text_view)
    TextView targetValueTextView;
    /**
     * Shows today's date with its day name, set on each initFirstTimeRecurrence call.
     */
    @BindView(R.id.start_date_value_text_view)
    TextView startDateValueTextView;

    SpannableString dueDateText;
    /**
     * Seeds the end-date picker with its year, month and day, so the dialog reopens at the last
     * picked or restored end date; until then it holds the moment of creation.
     */
    Calendar dueDatesCalendar;
    /**
     * Start date as a string in the API date format, sent as recurrenceStartsOnDate; the picker
     * builds it as year-month-day followed by a zero time part.
     */
    String startDateToBeSent = null;
    /**
     * End date string in the same form, sent as recurrenceEndsOnDate only when the end-on-date
     * mode is on and dueDate is set.
     */
    String dueDateToBeSent = null;
    /**
     * Parsed end date; stays null until a date is picked or restored, which is why the send path
     * checks it before formatting.
     */
    Date dueDate = null;
    /**
     * Parsed start date; init sets it to the current moment, so the send path has a value to
     * format even if the start picker is never opened.
     */
    Date startDate = null;

    /**
     * Master switch for the repeat toggle. Most click handlers return at once while it is false,
     * so weekday, mode, end and distribution controls ignore taps until repeat is on.
     */
    boolean isRepeatSelected = false;
    /**
     * Weeks and months are kept exclusive by their click handlers, each of which clears the other
     * flag. canSave demands a ticked weekday only when isWeeksSelected is true.
     */
    boolean isWeeksSelected = false;
    boolean isMonthsSelected = false;

    /**
     * One flag per weekday, each mirrored by a checkbox icon; when sent as recurrenceDays they
     * become the codes 0 for Sunday through 6 for Saturday.
     */
    boolean isSundaySelected = false;
    boolean isThursdaySelected = false;
    boolean isMondaySelected = false;
    boolean isFridaySelected = false;
    boolean isTuesdaySelected = false;
    boolean isSaturdaySelected = false;
    boolean isWednesdaySelected = false;

    /**
     * End-condition pair: isOnSelected means end on a date, isRepeatAfterNoOfTimesSelected means
     * end after a count. Turning either radio on clears the other.
     */
    boolean isOnSelected = false;
    boolean isRepeatAfterNoOfTimesSelected = false;

    /**
     * Distribution choice, sent as code 0 for even, 1 for fixed value and 2 for accumulative.
     */
    boolean isDistributionEvenSelected = false;
    boolean isDistributionFixedValueSelected = false;
    boolean isDistributionAccumulativeSelected = false;


    /**
     * Month sub-mode: a numbered day of the month versus a weekday occurrence. Their two click
     * handlers always leave exactly one set; the send path builds RecurrenceOnMonthDate when
     * isNthDayOfMonthSelected is true and RecurrenceOnMonthDay otherwise.
     */
    boolean isNthDayOfMonthSelected = false;
    boolean isSthDayOfMonthSelected = false;

    /**
     * Repeat interval from the every field. 0 means nothing entered yet and makes
     * updateFrequencyText return at once; canSave treats both 0 and -11 as missing.
     */
    int everyNoOfTimes = 0;
    /**
     * End-after count. 0 means unset and -11 means the field was emptied; canSave accepts any
     * other value as an end condition.
     */
    int noOfTimes = 0;
    /**
     * Mode code: -1 before any choice, 0 for weeks, 1 for months. The send path maps 0 to
     * recurrenceType 1 and any other value to 2.
     */
    int monthOrWeek = -1;
    /**
     * Only ever assigned true in this class, by restoring or by picking an end date; once true,
     * canSave treats the end condition as met.
     */
    private boolean isDueDateSelected = false;
    private boolean isStartedDateSelected;

    int Id;
    int appType;
    private String description;
    String targetValue;
    String targetUnit;

    /**
     * The intent that launched this screen. Its extras seed the state in onCreate, and
     * onActivityResult writes the details screen's results into it and returns it as this screen's
     * result.
     */
    Intent argsReceived;
    private boolean isFirstTime = false;
    /**
     * Saved recurrence kind from the extras: 1 (weekly) and 2 (monthly) trigger initPreviousState,
     * and onResetRepeat sets it back to 0.
     */
    private int recurrenceType = 0;
    Calendar startsDateCalendar;


    private ArrayList<String> afterEndMonthArrayList;
    /**
     * Saved weekday codes, 0 for Sunday through 6 for Saturday; null when the extra is absent.
     */
    private ArrayList<Integer> recurrenceDays;
    private ArrayList<String> days;
    private ArrayList<String> weekDaysIndexArrayList;
    private ArrayList<String> weekDaysNameArrayList;

    /**
     * Today's weekday and day of month, both zero-based so they can be used directly as spinner
     * positions.
     */
    int dayOfWeek;
    int dayOfMonth;
    private String afterEndMonth;
    private String nthDay;
    private String weekDayIndex;
    private String weekDayName;
    /**
     * Month-date rule: monthDateType is the afterEndMonth spinner position (0 after start, 1
     * before end) and monthDate the one-based day number.
     */
    int monthDateType;
    int monthDate;

    /**
     * Month-weekday rule: monthDay is the zero-based weekday position and monthDayOccurence the
     * one-based occurrence from the index spinner.
     */
    int monthDay;
    int monthDayOccurence;
    private RecurrenceOnMonthDate recurrenceOnMonthDate;
    private RecurrenceOnMonthDay recurrenceOnMonthDay;

    /**
     * Saved recurrence values copied from the extras in onCreate; initPreviousState reads them to
     * restore the form.
     */
    private int recurrenceEndsAfterTimes;
    private String recurrenceEndsOn;
    private String recurrenceEndsOnDate;
    private String recurrenceStartsOnDate;
    private String recurrenceStartsOn;
    private int recurrenceDistribution;
    private int recurrenceInterval;

    /**
     * Adapters kept as fields so each spinner listener can mark the picked row through
     * setSelectedIndex.
     */
    private CustomSpinnerAdapter afterEndMonthSpinnerAdapter;
    private CustomSpinnerAdapter nthDaySpinnerAdapter;
    private CustomSpinnerAdapter weekDayIndexSpinnerAdapter;
    private CustomSpinnerAdapter weekNameSpinnerAdapter;


    /**
     * Reads the saved recurrence from the extras, then builds the form. init runs first so
     * listeners, spinners and the defaults for today exist; initPreviousState then overwrites
     * those defaults only for a saved weekly or monthly rule.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Makes the window pan instead of resize when the keyboard opens over the number fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        argsReceived = getIntent();

        // Both calendars start at the current moment, giving the date pickers a starting day
        // before any date is chosen or restored.
        dueDatesCalendar = Calendar.getInstance();
        startsDateCalendar = Calendar.getInstance();

        appType = argsReceived.getIntExtra("appType", 0);
        Id = argsReceived.getIntExtra("activityId", 0);

        description = argsReceived.getStringExtra("description");
        targetUnit = argsReceived.getStringExtra("targetValueUnit");
        targetValue = argsReceived.getStringExtra("targetValue");

        // Absent numeric extras fall back to 0, which the checks below read as no saved type,
        // interval or count.
        recurrenceType = argsReceived.getIntExtra("recurrenceType", 0);
        recurrenceInterval = argsReceived.getIntExtra("recurrenceInterval", 0);
        recurrenceDays = argsReceived.getIntegerArrayListExtra("recurrenceDays");

        recurrenceEndsOnDate = argsReceived.getStringExtra("recurrenceEndsOnDate");
        recurrenceStartsOnDate = argsReceived.getStringExtra("recurrenceStartsOnDate");
        recurrenceEndsOn = argsReceived.getStringExtra("recurrenceEndsOn");
        recurrenceStartsOn = argsReceived.getStringExtra("recurrenceStartsOn");
        recurrenceEndsAfterTimes = argsReceived.getIntExtra("recurrenceEndsAfterTimes"
                , 0);
        recurrenceDistribution = argsReceived.getIntExtra("recurrenceDistribution", 0);
        // Casts the serialized month rules; an absent extra yields null, which initPreviousState
        // checks before use.
        recurrenceOnMonthDay = ((RecurrenceOnMonthDay) argsReceived.getSerializableExtra("recurrenceOnMonthDay"));
        recurrenceOnMonthDate = ((RecurrenceOnMonthDate) argsReceived.getSerializableExtra("recurrenceOnMonthDate"));

        init();
        System.out.println("Recurrence Type" + recurrenceType);

        // Any other type, including the default 0, leaves the defaults set by init in place.
        if(recurrenceType == 1 || recurrenceType == 2){
            initPreviousState();
        }

    }

    /**
     * Puts the form back into the saved recurrence. It turns repeat on, selects weeks or months,
     * restores the month sub-mode, interval, weekdays, end condition and distribution, and sets
     * each flag together with its icon so the two stay in step.
     */
    private void initPreviousState() {
        repeatImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_toggle_on));
        isRepeatSelected = true;
        // Type 1 is weekly: the weeks tab is highlighted and monthOrWeek set to 0. The weeks
        // container is already visible from initFirstTimeRecurrence.
        if (recurrenceType == 1) {
            isWeeksSelected = true;
            isMonthsSelected = false;
            weeksTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
            monthsTextView.setTextColor(getResources().getColor(R.color.C303030));
            monthOrWeek = 0;

            weeksLinearLayout.setBackground(ca.getResourceDrawable
                    (R.drawable
                            .round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
            monthsLinearLayout.setBackground(ca.getResourceDrawable
                    (R.drawable
                            .round_rect_shape_customer_opp_pro_add_activity_right));
        } else if (recurrenceType == 2) {
            // Type 2 is monthly: the months tab is highlighted and monthOrWeek set to 1, then the
            // month sub-mode is chosen from whichever saved rule is present.
            monthsTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
            weeksTextView.setTextColor(getResources().getColor(R.color.C303030));
            monthOrWeek = 1;
            isMonthsSelected = true;
            monthsLinearLayout.setBackground(ca.getResourceDrawable
                    (R.drawable
                            .round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));
            weeksLinearLayout.setBackground(ca.getResourceDrawable
                    (R.drawable
                            .round_rect_shape_customer_opp_pro_add_activity_left));

            // A month-date object with a date type restores the numbered-day mode; without a date
            // type, the weekday-occurrence mode is restored instead.
            if (recurrenceOnMonthDate != null) {
                if (recurrenceOnMonthDate.getDateType() != null) {

                    isNthDayOfMonthSelected = true;
                        // Saved dates are one-based and spinner positions zero-based, so date 15
                        // selects position 14, the "15(th) day" row.
                        nthDaySpinner.setSelection(recurrenceOnMonthDate.getDate() - 1);
                        // The date type is used directly as a position: 0 is "after start of the
                        // month", 1 is "before end of the month".
                        afterEndMonthSpinner.setSelection(recurrenceOnMonthDate.getDateType());
                    isSthDayOfMonthSelected = false;
                    onStDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));


                    // Disables the weekday-occurrence spinners and enables the numbered-day
                    // spinners, the same states the numbered-day radio handler sets.
                    stWeekDaySpinner.setEnabled(false);
                    stWeekDaySpinner.setDrawable(null, false);
                    weekdayNameSpinner.setEnabled(false);
                    weekdayNameSpinner.setDrawable(null, false);


                    onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));

                    nthDaySpinner.setEnabled(true);
                    nthDaySpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);

                    afterEndMonthSpinner.setEnabled(true);
                    afterEndMonthSpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);

                } else {

                    // The occurrence is one-based and the weekday zero-based, so occurrence 2 on
                    // weekday 1 selects the "2(nd)" row and Monday.
                    if (recurrenceOnMonthDay != null) {
                        if (recurrenceOnMonthDay.getWeekDay() != null && recurrenceOnMonthDay.getWeekDayOccurrence() != null) {
                            stWeekDaySpinner.setSelection(recurrenceOnMonthDay.getWeekDayOccurrence() - 1);
                            weekdayNameSpinner.setSelection(recurrenceOnMonthDay.getWeekDay());
                        }
                    }

                    isSthDayOfMonthSelected = true;
                    onStDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));

                    nthDaySpinner.setEnabled(false);
                    nthDaySpinner.setDrawable(null, false);
                    afterEndMonthSpinner.setEnabled(false);
                    afterEndMonthSpinner.setDrawable(null, false);

                    stWeekDaySpinner.setEnabled(true);
                    stWeekDaySpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    weekdayNameSpinner.setEnabled(true);
                    weekdayNameSpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    isNthDayOfMonthSelected = false;
                    onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));
                }

            } else {
                // With no month-date object the weekday-occurrence mode is restored, with the same
                // mapping and spinner states as the branch above.
                if (recurrenceOnMonthDay!=null){
                    if (recurrenceOnMonthDay.getWeekDay() != null && recurrenceOnMonthDay.getWeekDayOccurrence() != null) {
                        stWeekDaySpinner.setSelection(recurrenceOnMonthDay.getWeekDayOccurrence() - 1);
                        weekdayNameSpinner.setSelection(recurrenceOnMonthDay.getWeekDay());
                    }
                }

                    isSthDayOfMonthSelected = true;
                    onStDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));

                    nthDaySpinner.setEnabled(false);
                    nthDaySpinner.setDrawable(null, false);
                    afterEndMonthSpinner.setEnabled(false);
                    afterEndMonthSpinner.setDrawable(null, false);

                    stWeekDaySpinner.setEnabled(true);
                    stWeekDaySpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    weekdayNameSpinner.setEnabled(true);
                    weekdayNameSpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    isNthDayOfMonthSelected = false;
                    onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));
            }

            // Only the monthly branch swaps the containers; the weekly case keeps the weeks
            // container that init made visible.
            monthsContainerLayout.setVisibility(View.VISIBLE);
            weeksContainerLinearLayout.setVisibility(View.GONE);
        }

        indicatorDueDate.setEnabled(true);

        // setText here fires the interval watcher registered in init, which sets everyNoOfTimes
        // and calls updateFrequencyText. In week mode that call can return early because no
        // weekday is ticked yet, which is why the summary is rebuilt after the day loop.
        if (recurrenceInterval != 0) {
            everyNoOfTimesEditText.setFocusable(true);
            everyNoOfTimesEditText.setFocusableInTouchMode(true);
            everyNoOfTimesEditText.setEnabled(true);
            everyNoOfTimesEditText.setClickable(true);

            everyNoOfTimesEditText.setText(recurrenceInterval + "");
            everyNoOfTimes = recurrenceInterval;
        }

        // Codes 0 to 6 tick Sunday through Saturday; any other value is ignored.
        if (recurrenceDays != null && recurrenceDays.size() != 0) {
            for (int rec : recurrenceDays) {
                if (rec == 0) {
                    isSundaySelected = true;
                    sundayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_checkbox_checked));
                }

                if (rec == 1) {
                    isMondaySelected = true;
                    mondayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_checkbox_checked));
                }

                if (rec == 2) {
                    isTuesdaySelected = true;
                    tuesdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_checkbox_checked));
                }

                if (rec == 3) {
                    isWednesdaySelected = true;
                    wednesdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_checkbox_checked));
                }
                if (rec == 4) {
                    isThursdaySelected = true;
                    thursdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_checkbox_checked));
                }
                if (rec == 5) {
                    isFridaySelected = true;
                    fridayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_checkbox_checked));
                }
                if (rec == 6) {
                    isSaturdaySelected = true;
                    saturdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_checkbox_checked));
                }
            }
        }
        // Rebuilds the summary now that mode, interval and weekdays are all restored.
        updateFrequencyText(everyNoOfTimes, monthOrWeek);

        // A non-zero saved count is checked first, so it takes precedence over a saved end date.
        if (recurrenceEndsAfterTimes != 0) {
            isRepeatAfterNoOfTimesSelected = true;
            onImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_unchecked));
            afterNoImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_checked_tick));
            dueDateFrameLayout.setVisibility(View.GONE);
            noOfTimesLinearLayout.setVisibility(View.VISIBLE);

            noOfTimesLinearLayout.setVisibility(View.VISIBLE);
            noOfTimeEditText.setFocusable(true);
            noOfTimeEditText.setFocusableInTouchMode(true);
            noOfTimeEditText.setEnabled(true);
            noOfTimeEditText.setClickable(true);

            // setText fires the count watcher from init, which also sets the count-mode flags,
            // updates noOfTimes and shows "After N times".
            noOfTimeEditText.setText(recurrenceEndsAfterTimes + "");
            noOfTimes = recurrenceEndsAfterTimes;

            // The start date is restored in both end modes. startDateToBeSent is replaced before
            // parsing, so on failure it holds the saved string while startDate and the start field
            // keep the values for today set by init.
            startDateToBeSent = recurrenceStartsOnDate;

            try {
                SpannableString indexString = new SpannableString(recurrenceStartsOn);
                // Any exception here, such as a missing or unparsable string, is caught and
                // printed, leaving the fields assigned before it.
                Date date = FormatsUtil.getInstance().getApiFormatDate().parse(recurrenceStartsOnDate);
                startDate = date;
                startsDateCalendar.setTime(date);
                indicatorDueDate.setText(indexString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // With no count, a non-empty saved end date restores the end-on-date mode; with
            // neither, no end mode is selected.
            if (recurrenceEndsOnDate != null && !recurrenceEndsOnDate.isEmpty()) {
                noOfTimeEditText.setFocusable(true);
                noOfTimeEditText.setFocusableInTouchMode(true);
                noOfTimeEditText.setEnabled(true);
                noOfTimeEditText.setClickable(true);

                isOnSelected = true;
                onImageView.setBackground(ca.getResourceDrawable
                        (R.drawable.ic_icons_controls_radio_checked_tick));
                dueDateFrameLayout.setVisibility(View.VISIBLE);
                noOfTimesLinearLayout.setVisibility(View.GONE);
                afterNoImageView.setBackground(ca.getResourceDrawable
                        (R.drawable.ic_icons_controls_radio_unchecked));
                System.out.println("" + recurrenceEndsOn);


                // Marks the end condition as met for canSave and keeps the saved string so it is
                // sent back unchanged.
                isDueDateSelected = true;
                dueDateToBeSent = recurrenceEndsOnDate;

                try {
                    SpannableString indexString = new SpannableString(recurrenceEndsOn);
                    Date date = FormatsUtil.getInstance().getApiFormatDate().parse(recurrenceEndsOnDate);
                    dueDate = date;
                    dueDatesCalendar.setTime(date);
                    repeatEndsOnDateEditText.setText(indexString);
                    // Shows "On" plus the month-formatted date, since isOnSelected was set above.
                    updateRepeatEndsText(noOfTimes, FormatsUtil.getInstance().getMonthFormat().format(dueDate));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                startDateToBeSent = recurrenceStartsOnDate;

                try {
                    SpannableString indexString = new SpannableString(recurrenceStartsOn);
                    Date date = FormatsUtil.getInstance().getApiFormatDate().parse(recurrenceStartsOnDate);
                    startDate = date;
                    startsDateCalendar.setTime(date);
                    indicatorDueDate.setText(indexString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Codes 0, 1 and 2 select even, fixed value and accumulative; an absent extra defaults to
        // 0 and so selects even.
        if (recurrenceDistribution == 0) {
            isDistributionEvenSelected = true;
            distributionEvenImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_checked_tick));
            distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_unchecked));
            distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_unchecked));
        } else if (recurrenceDistribution == 1) {
            isDistributionFixedValueSelected = true;
            distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_checked_tick));
            distributionEvenImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_unchecked));
            distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_unchecked));

        } else if (recurrenceDistribution == 2) {
            isDistributionAccumulativeSelected = true;
            distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_checked_tick));
            distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_unchecked));
            distributionEvenImageView.setBackground(ca.getResourceDrawable
                    (R.drawable.ic_icons_controls_radio_unchecked));
        }
    }

    /**
     * Wires every control and applies the defaults used when no saved rule exists: start date
     * today, numbered-day month mode on today's date, and all spinners filled. The spinner setup
     * runs before initFirstTimeRecurrence so that setSelection has adapters to work with.
     */
    private void init() {


        startsDateCalendar = Calendar.getInstance();
        // The start field shows today in the recurrence-start format, while startDateToBeSent
        // keeps the same moment in the API format for sending.
        SpannableString indexString = new SpannableString(String.format("%s", FormatsUtil.getInstance().getRecurrenceStartDate().format(startsDateCalendar.getTime())));
        indicatorDueDate.setText(indexString);
        startDate = startsDateCalendar.getTime();
        startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(startsDateCalendar.getTime());

        // The text colour is reset before the picker opens; the picker writes the new start date
        // back into this field.
        indicatorDueDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                indicatorDueDate.setTextColor
                        (getResources().getColor
                                (R.color.C303030));
                showDatePickerLormetraStartDate();
            }
        });

        // setOnClickListener keeps only the last listener, so this one is replaced by the listener
        // set further down on the same view, which also checks isRepeatSelected.
        repeatEndsOnDateEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                repeatEndsOnDateEditText.setTextColor
                        (getResources().getColor
                                (R.color.C303030));
                showDatePickerLormetraRepeatEndsOnDate();
            }
        });

        tvToolbarTitle.setText(R.string.recurring);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Collects the current form into extras for the details screen. Most keys match those read
        // in onCreate and forwarded in onActivityResult, so the recurrence travels in the same
        // shape in both directions.
        recurringSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intentAdd = new Intent(AddActivityRecurrenceActivity.this, AddActivityRecurenceDetailsActivity.class);
                intentAdd.putExtra("activityId", 1);
                intentAdd.putExtra("appType", appType);


                intentAdd.putExtra("recurrenceInterval",everyNoOfTimes);
                // monthOrWeek 0 sends type 1 and any other value sends 2, the same types
                // initPreviousState restores.
                intentAdd.putExtra("recurrenceType", monthOrWeek==0?1:2);
                intentAdd.putExtra("description",description);
                intentAdd.putExtra("targetValue",targetValue);

                // Builds the weekday codes in the order Saturday, Sunday, then Monday to Friday;
                // the list is sent even when empty.
                ArrayList<Integer> recurrenceDays = new ArrayList<>();

                if (isSaturdaySelected) {
                    recurrenceDays.add(6);
                }
                if (isSundaySelected) {
                    recurrenceDays.add(0);
                }
                if (isMondaySelected) {
                    recurrenceDays.add(1);
                }
                if (isTuesdaySelected) {
                    recurrenceDays.add(2);
                }
                if (isWednesdaySelected) {
                    recurrenceDays.add(3);
                }
                if (isThursdaySelected) {
                    recurrenceDays.add(4);
                }
                if (isFridaySelected) {
                    recurrenceDays.add(5);
                }
                intentAdd.putIntegerArrayListExtra("recurrenceDays", recurrenceDays);

                // In month mode the summary text goes along as everyText, and exactly one month
                // rule is attached: the date rule when the numbered-day radio is on, the weekday
                // rule otherwise.
                if (isMonthsSelected){
                    intentAdd.putExtra("isMonth",true);
                    intentAdd.putExtra("everyText",requerrenceFrequencyTextView.getText().toString());
                    if (isNthDayOfMonthSelected){
                        RecurrenceOnMonthDate recurrenceOnMonthDate = new RecurrenceOnMonthDate();
                        // For example, "15(th) day" with "before end of the month" sends date 15
                        // and type 1.
                        recurrenceOnMonthDate.setDate(monthDate);
                        recurrenceOnMonthDate.setDateType(monthDateType);
                        intentAdd.putExtra("recurrenceOnMonthDate",recurrenceOnMonthDate);
                    }else {
                        RecurrenceOnMonthDay recurrenceOnMonthDay = new RecurrenceOnMonthDay();
                        // Weekday is zero-based from Sunday and occurrence one-based, so the
                        // second Monday sends weekday 1 and occurrence 2.
                        recurrenceOnMonthDay.setWeekDay(monthDay);
                        recurrenceOnMonthDay.setWeekDayOccurrence(monthDayOccurence);
                        intentAdd.putExtra("recurrenceOnMonthDay",recurrenceOnMonthDay);

                    }
                }else {
                    intentAdd.putExtra("isMonth",false);
                }

                // The end-date branch formats dueDate, so it is taken only when a date has been
                // picked or restored. The count branch parses the field text as an int.
                if (isOnSelected && dueDate != null){
                    intentAdd.putExtra("recurrenceEndsOnDate",dueDateToBeSent);
                    intentAdd.putExtra("recurrenceEndsOn",new SimpleDateFormat("dd MMM yyyy", getResources()
                            .getConfiguration().locale).format(dueDate));

                }else if (isRepeatAfterNoOfTimesSelected){

                    intentAdd.putExtra("recurrenceEndsAfterTimes",Integer.parseInt(noOfTimeEditText.getText().toString()));

                }

                // The flags are tested in the order even, fixed, accumulative, so the first one
                // set decides the code; with none set no distribution extra is added.
                if (isDistributionEvenSelected){
                    intentAdd.putExtra("recurrenceDistribution",0);
                }
                else if (isDistributionFixedValueSelected){
                    intentAdd.putExtra("recurrenceDistribution",1);
                }
                else if (isDistributionAccumulativeSelected){
                    intentAdd.putExtra("recurrenceDistribution",2);
                }

                // The start date goes out twice: as the API-format string and as "dd MMM yyyy"
                // text in the device locale.
                intentAdd.putExtra("recurrenceStartsOnDate", startDateToBeSent);
                intentAdd.putExtra("recurrenceStartsOn",new SimpleDateFormat("dd MMM yyyy", getResources()
                        .getConfiguration().locale).format(startDate));

                // Request code 1229 is the one onActivityResult handles.
                startActivityForResult(intentAdd, 1229);
            }

        });



        // Shows the target value and its unit, separated by a space, as passed in through the
        // extras.
        targetValueTextView.setText(String.format("%s %s", targetValue, targetUnit));

        // Replaces the end-date listener set earlier; taps are ignored while repeat is off.
        repeatEndsOnDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                repeatEndsOnDateEditText.setTextColor
                        (getResources().getColor
                                (R.color.C303030));
                showDatePickerLormetraRepeatEndsOnDate();
            }
        });

        // Flips isRepeatSelected first, so the branch below reflects the new state. Turning repeat
        // on enables the inputs and loads setRepeatDefaultValues; turning it off clears everything
        // through onResetRepeat.
        repeatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRepeatSelected = !isRepeatSelected;
                if (isRepeatSelected) {
                    indicatorDueDate.setEnabled(true);
                    // With focus off, a tap on the start field reaches its click listener and
                    // opens the picker instead of focusing the field for typing.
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
                    repeatImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_toggle_on));
                } else {
                    repeatImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icon_control_toggle_off));
                    onResetRepeat();
                }
            }
        });

        // Non-empty text is parsed into everyNoOfTimes and the summary rebuilt; text that does not
        // parse is ignored and the old value stays. Empty text passes -11, which hides the summary
        // without changing the field.
        everyNoOfTimesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    try {
                        everyNoOfTimes = Integer.parseInt(editable.toString().trim());
                        updateFrequencyText(everyNoOfTimes, monthOrWeek);
                    } catch (Exception ignored) {
                    }
                } else {
                    updateFrequencyText(-11, monthOrWeek);
                }
            }
        });
        // Tapping weeks flips isWeeksSelected and always clears months. Only a flip to true
        // redraws the tabs and sets monthOrWeek to 0; a second tap on an already selected weeks
        // tab clears the flag but leaves the tabs, container and monthOrWeek as they were.
        weeksLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRepeatSelected) {
                    return;
                }
                isWeeksSelected = !isWeeksSelected;
                isMonthsSelected = false;
                if (isWeeksSelected) {
                    monthsContainerLayout.setVisibility(View.GONE);
                    weeksContainerLinearLayout.setVisibility(View.VISIBLE);
                    weeksTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
                    monthsTextView.setTextColor(getResources().getColor(R.color.C303030));
                    monthOrWeek = 0;
                    updateFrequencyText(everyNoOfTimes, monthOrWeek);
                    weeksLinearLayout.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
                    monthsLinearLayout.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .round_rect_shape_customer_opp_pro_add_activity_right));
                }
            }
        });

        // Mirrors the weeks handler: a flip to true shows the month container and sets monthOrWeek
        // to 1, while a flip to false only changes the flags.
        monthsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isMonthsSelected = !isMonthsSelected;
                isWeeksSelected = false;
                if (isMonthsSelected) {
                    monthsContainerLayout.setVisibility(View.VISIBLE);
                    weeksContainerLinearLayout.setVisibility(View.GONE);
                    monthOrWeek = 1;
                    updateFrequencyText(everyNoOfTimes, monthOrWeek);
                    weeksTextView.setTextColor(getResources().getColor(R.color.C303030));
                    monthsTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
                    weeksLinearLayout.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .round_rect_shape_customer_opp_pro_add_activity_left));
                    monthsLinearLayout.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));
                }
            }
        });

        // Toggles the end-on-date mode. Turning it on clears the count mode and the repeats text
        // and shows the date container; turning it off only hides the date container.
        onImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isOnSelected = !isOnSelected;

                if (isOnSelected) {
                    isRepeatAfterNoOfTimesSelected = false;
                    repeatsDateTextView.setText("");
                    onImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));
                    dueDateFrameLayout.setVisibility(View.VISIBLE);
                    noOfTimesLinearLayout.setVisibility(View.GONE);
                    afterNoImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));
                } else {
                    onImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));
                    dueDateFrameLayout.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the numbered-day month mode; turning it off switches to the weekday-occurrence
        // mode instead, so one of the two is on after every tap. The summary is rebuilt either
        // way.
        onNthDayOfMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isNthDayOfMonthSelected = !isNthDayOfMonthSelected;
                if (isNthDayOfMonthSelected) {
                    isSthDayOfMonthSelected = false;
                    onStDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));

                    stWeekDaySpinner.setEnabled(false);
                    stWeekDaySpinner.setDrawable(null, false);
                    weekdayNameSpinner.setEnabled(false);
                    weekdayNameSpinner.setDrawable(null, false);

                    onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));

                    nthDaySpinner.setEnabled(true);
                    nthDaySpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);

                    afterEndMonthSpinner.setEnabled(true);
                    afterEndMonthSpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);

                } else {
                    onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));

                    nthDaySpinner.setEnabled(false);
                    nthDaySpinner.setDrawable(null, false);
                    afterEndMonthSpinner.setEnabled(false);
                    afterEndMonthSpinner.setDrawable(null, false);

                    stWeekDaySpinner.setEnabled(true);
                    stWeekDaySpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    weekdayNameSpinner.setEnabled(true);
                    weekdayNameSpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    isSthDayOfMonthSelected = true;
                    onStDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));
                }
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
            }
        });

        // Counterpart of the numbered-day handler with the roles swapped: turning it off switches
        // back to the numbered-day mode.
        onStDayOfMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSthDayOfMonthSelected = !isSthDayOfMonthSelected;
                if (isSthDayOfMonthSelected) {
                    onStDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));

                    nthDaySpinner.setEnabled(false);
                    nthDaySpinner.setDrawable(null, false);
                    afterEndMonthSpinner.setEnabled(false);
                    afterEndMonthSpinner.setDrawable(null, false);

                    stWeekDaySpinner.setEnabled(true);
                    stWeekDaySpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    weekdayNameSpinner.setEnabled(true);
                    weekdayNameSpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    isNthDayOfMonthSelected = false;
                    onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));

                } else {
                    onStDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));

                    stWeekDaySpinner.setEnabled(false);
                    stWeekDaySpinner.setDrawable(null, false);
                    weekdayNameSpinner.setEnabled(false);
                    weekdayNameSpinner.setDrawable(null, false);

                    nthDaySpinner.setEnabled(true);
                    nthDaySpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);

                    afterEndMonthSpinner.setEnabled(true);
                    afterEndMonthSpinner.setDrawable(ca.getResourceDrawable
                            (R.drawable.ic_arrow_down_black), false);
                    isNthDayOfMonthSelected = true;
                    onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));
                }
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
            }
        });
        // Toggles the count end mode. Turning it on clears the date mode and repeats text and
        // shows the count field; turning it off hides the count field.
        afterNoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isRepeatAfterNoOfTimesSelected = !isRepeatAfterNoOfTimesSelected;
                if (isRepeatAfterNoOfTimesSelected) {
                    isOnSelected = false;
                    repeatsDateTextView.setText("");
                    onImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));
                    afterNoImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_checked_tick));
                    dueDateFrameLayout.setVisibility(View.GONE);
                    noOfTimesLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    afterNoImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.ic_icons_controls_radio_unchecked));
                    noOfTimesLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Each weekday handler, Sunday through Saturday, flips its flag, rebuilds the summary and
        // swaps the checkbox icon; the summary call also reruns canSave once an interval and a
        // mode are set.
        sundayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isSundaySelected = !isSundaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isSundaySelected) {
                    sundayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_checked));
                } else {
                    sundayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_unchecked));
                }
            }
        });

        mondayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isMondaySelected = !isMondaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isMondaySelected) {
                    mondayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_checked));
                } else {
                    mondayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_unchecked));
                }
            }
        });

        tuesdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isTuesdaySelected = !isTuesdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isTuesdaySelected) {
                    tuesdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_checked));
                } else {
                    tuesdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_unchecked));
                }
            }
        });

        wednesdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isWednesdaySelected = !isWednesdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isWednesdaySelected) {
                    wednesdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_checked));
                } else {
                    wednesdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_unchecked));
                }
            }
        });
        thursdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isThursdaySelected = !isThursdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isThursdaySelected) {
                    thursdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_checked));
                } else {
                    thursdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_unchecked));
                }
            }
        });

        fridayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isFridaySelected = !isFridaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isFridaySelected) {
                    fridayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_checked));
                } else {
                    fridayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_unchecked));
                }
            }
        });

        saturdayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                isSaturdaySelected = !isSaturdaySelected;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                if (isSaturdaySelected) {
                    saturdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_checked));
                } else {
                    saturdayImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_checkbox_unchecked));
                }
            }
        });

        // Even-distribution toggle. canSave runs before the flag flips, so it judges the state
        // from before this tap; the next summary, count or date update runs it again.
        distributionEvenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                canSave();
                isDistributionEvenSelected = !isDistributionEvenSelected;

                if (isDistributionEvenSelected) {

                    distributionEvenImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_controls_radio_checked_tick));
                    distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.
                                    ic_icons_controls_radio_unchecked));
                    distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.
                                    ic_icons_controls_radio_unchecked));
                } else {

                    distributionEvenImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_controls_radio_unchecked));
                }
            }
        });

        // Accumulative toggle; turning it on also clears the even and fixed flags and draws their
        // icons unchecked.
        distributionAccumulativeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                canSave();
                isDistributionAccumulativeSelected = !isDistributionAccumulativeSelected;
                if (isDistributionAccumulativeSelected) {
                    isDistributionFixedValueSelected = false;
                    isDistributionEvenSelected = false;

                    distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_controls_radio_checked_tick));
                    distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.
                                    ic_icons_controls_radio_unchecked));
                    distributionEvenImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.
                                    ic_icons_controls_radio_unchecked));
                } else {

                    distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.
                                    ic_icons_controls_radio_unchecked));
                }
            }
        });

        // Fixed-value toggle; turning it on draws the other two icons unchecked.
        distributionFixedValueImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRepeatSelected) {
                    return;
                }
                canSave();
                isDistributionFixedValueSelected = !isDistributionFixedValueSelected;

                if (isDistributionFixedValueSelected) {

                    distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_controls_radio_checked_tick));
                    distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.
                                    ic_icons_controls_radio_unchecked));
                    distributionEvenImageView.setBackground(ca.getResourceDrawable
                            (R.drawable.
                                    ic_icons_controls_radio_unchecked));
                } else {

                    distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                            (R.drawable
                                    .ic_icons_controls_radio_unchecked));
                }
            }
        });

        // Count watcher. Any non-empty text switches to count mode before parsing, so text that
        // fails to parse still leaves those flags set while noOfTimes keeps its old value.
        noOfTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    try {
                        isRepeatAfterNoOfTimesSelected = true;
                        isOnSelected = false;
                        noOfTimes = Integer.parseInt(editable.toString().trim());
                        if (dueDate != null) {
                            updateRepeatEndsText(noOfTimes, FormatsUtil.getInstance().getMonthFormat().format(dueDate));
                        } else {
                            updateRepeatEndsText(noOfTimes, null);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // An emptied field sets noOfTimes to -11, which hides the repeats text unless
                    // the date mode is on and makes canSave see no count.
                    noOfTimes = -11;
                    if (dueDate != null) {
                        updateRepeatEndsText(-11, FormatsUtil.getInstance().getMonthFormat().format(dueDate));
                    } else {
                        updateRepeatEndsText(-11, null);
                    }
                }
            }
        });

        // The spinners get their adapters here, before initFirstTimeRecurrence selects today's
        // rows in them.
        setUpAfterEndMonthSpinner();
        setUpNthDaysSpinner();
        setUpWeekDaySpinner();
        setUpSTDaysSpinner();
        initFirstTimeRecurrence();
    }

    /**
     * Resets the month and weekday spinners to today: numbered-day mode on, date type "after start
     * of the month", and the weekday-occurrence spinners disabled. onResetRepeat calls it again to
     * restore these defaults.
     */
    private void initFirstTimeRecurrence() {
        onNthDayOfMonthImageView.setBackground(ca.getResourceDrawable
                (R.drawable.ic_icons_controls_radio_checked_tick));
        isNthDayOfMonthSelected = true;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0
        // to 6, matching the weekday spinner rows and the recurrenceDays codes; Wednesday, 4,
        // becomes 3.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Day of month becomes a zero-based position: the 15th gives 14, which selects the "15(th)
        // day" row, and monthDate below adds the 1 back.
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) - 1;


        startDateValueTextView.setText(FormatsUtil.getInstance().getRecurrenceStartDate().format(new Date()) + " (" + FormatsUtil.getInstance().getDayFormat().format(new Date()) + ")");
        nthDaySpinner.setSelection(dayOfMonth);
        // Position 0 is "after start of the month", kept in step with monthDateType 0 below.
        afterEndMonthSpinner.setSelection(0);
        monthDateType = 0;
        monthDate = dayOfMonth + 1;

        weeksContainerLinearLayout.setVisibility(View.VISIBLE);

        // The occurrence spinner starts at "1(st)" and the weekday spinner at today, but both stay
        // disabled until the weekday-occurrence radio is chosen.
        stWeekDaySpinner.setSelection(0);
        weekdayNameSpinner.setSelection(dayOfWeek);

        stWeekDaySpinner.setEnabled(false);
        stWeekDaySpinner.setDrawable(null, false);
        weekdayNameSpinner.setEnabled(false);
        weekdayNameSpinner.setDrawable(null, false);
    }

    /**
     * Renders the end condition. Date mode shows "On" plus endsDate; otherwise -11 hides the text
     * and any other count shows "After N time" or "times".
     */
    private void updateRepeatEndsText(int noOfTimes, String endsDate) {

        if (isOnSelected) {
            repeatsDateTextView.setVisibility(View.VISIBLE);
            repeatsDateTextView.setText("On " + endsDate);
        } else {

            // -11 marks an empty "no of times" field
            if (noOfTimes == -11) {
                repeatsDateTextView.setVisibility(View.GONE);
            } else {
                repeatsDateTextView.setVisibility(View.VISIBLE);
                // A count of 1 gives "After 1 time" and 3 gives "After 3 times".
                repeatsDateTextView.setText("After " + noOfTimes + " " + (noOfTimes == 1 ? "time" : "times"));
            }
        }
        // canSave runs on every call, so the layouts follow each change to the end condition.
        canSave();

    }

    /**
     * Fills the numbered-day spinner with 31 rows, positions 0 to 30 for days 1 to 31.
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


        nthDaySpinnerAdapter = new CustomSpinnerAdapter(AddActivityRecurrenceActivity.this, R.layout.row_custom_spinner, days,
                null);
        nthDaySpinner.setAdapter(nthDaySpinnerAdapter);
        nthDaySpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx parent, View view, int position, long id) {

                String nameItem = days.get(position);
                nthDay = nameItem;
                // Position 14 gives monthDate 15; nthDay keeps the row text used in the summary.
                monthDate = position + 1;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                nthDaySpinnerAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialSpinnerxxx parent) {

            }
        });
    }


    /**
     * Two rows whose positions become monthDateType: 0 counts from the start of the month, 1 from
     * the end.
     */
    private void setUpAfterEndMonthSpinner() {

        afterEndMonthArrayList = new ArrayList<>();
        afterEndMonthArrayList.add("after start of the month");
        afterEndMonthArrayList.add("before end of the month");

        afterEndMonthSpinnerAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, afterEndMonthArrayList,
                null);
        afterEndMonthSpinner.setAdapter(afterEndMonthSpinnerAdapter);

        afterEndMonthSpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx parent, View view, int position, long id) {

                String nameItem = afterEndMonthArrayList.get(position);
                afterEndMonth = nameItem;
                // Position 1 gives monthDateType 1, "before end of the month"; afterEndMonth keeps
                // the row text for the summary.
                monthDateType = position;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                afterEndMonthSpinnerAdapter.setSelectedIndex(position);

            }

            @Override
            public void onNothingSelected(MaterialSpinnerxxx parent) {

            }
        });

    }


    /**
     * Five occurrence rows, positions 0 to 4 for the first to the fifth weekday of the month.
     */
    private void setUpSTDaysSpinner() {

        weekDaysIndexArrayList = new ArrayList<>();
        weekDaysIndexArrayList.add("1(st)");
        weekDaysIndexArrayList.add("2(nd)");
        weekDaysIndexArrayList.add("3(rd)");
        weekDaysIndexArrayList.add("4(th)");
        weekDaysIndexArrayList.add("5(th)");

        weekDayIndexSpinnerAdapter = new CustomSpinnerAdapter(AddActivityRecurrenceActivity.this, R.layout.row_custom_spinner, weekDaysIndexArrayList,
                null);
        stWeekDaySpinner.setAdapter(weekDayIndexSpinnerAdapter);
        stWeekDaySpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx parent, View view, int position, long id) {

                String nameItem = weekDaysIndexArrayList.get(position);
                weekDayIndex = nameItem;
                // Position 1 gives occurrence 2, the "2(nd)" row.
                monthDayOccurence = position + 1;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                weekDayIndexSpinnerAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialSpinnerxxx parent) {

            }
        });


    }

    /**
     * Weekday rows start at Sunday so their positions line up with Calendar.DAY_OF_WEEK minus 1
     * and with the recurrenceDays codes.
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

        weekNameSpinnerAdapter = new CustomSpinnerAdapter(AddActivityRecurrenceActivity.this, R.layout.row_custom_spinner, weekDaysNameArrayList,
                null);
        weekdayNameSpinner.setAdapter(weekNameSpinnerAdapter);
        weekdayNameSpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx parent, View view, int position, long id) {

                String nameItem = weekDaysNameArrayList.get(position);
                weekDayName = nameItem;
                // The position is stored as is, so Monday is 1.
                monthDay = position;
                updateFrequencyText(everyNoOfTimes, monthOrWeek);
                weekNameSpinnerAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialSpinnerxxx parent) {

            }
        });


    }

    /**
     * Rebuilds the "Every ..." summary. It does nothing while the interval is 0, and in week mode
     * until a mode and at least one day are chosen. With no day ticked, canSave still runs.
     */
    private void updateFrequencyText(int everyNoOfTimes, int monthOrWeek) {

        // An interval of 0 means nothing entered yet, so neither the summary nor canSave is
        // touched.
        if (everyNoOfTimes == 0) {
            return;
        }

        // Outside month mode, no mode yet means nothing to show; with a mode but no weekday
        // ticked, only canSave runs so the layouts follow the now incomplete form.
        if (!isMonthsSelected) {
            if (monthOrWeek == -1) {
                return;
            }
            if (
                    !isSundaySelected
                            && !isMondaySelected
                            && !isTuesdaySelected
                            && !isWednesdaySelected
                            && !isThursdaySelected
                            && !isFridaySelected
                            && !isSaturdaySelected
            ) {
                canSave();
                return;
            }
        }

        canSave();
        // This local days shadows the field of the same name; it collects the comma-joined weekday
        // labels for week mode.
        String days = "";

        if (!isMonthsSelected) {
            if (isSundaySelected) {
                days += "Sun" + ",";
            }

            if (isMondaySelected) {
                days += "Mon";
                days += ",";
            }

            if (isTuesdaySelected) {
                days += "Tue";
                days += ",";
            }

            if (isWednesdaySelected) {
                days += "Wed";
                days += ",";
            }

            if (isThursdaySelected) {
                days += "Thu";
                days += ",";
            }
            if (isFridaySelected) {
                days += "Fri";
                days += ",";
            }

            if (isSaturdaySelected) {
                days += "Sat";
                days += ",";
            }
            try {

                // Drops the trailing comma, so "Mon,Wed," becomes "Mon,Wed". The catch covers an
                // empty string, where substring(0, -1) would throw
                // StringIndexOutOfBoundsException.
                days = days.substring(0, days.length() - 1);
            } catch (Exception ignored) {
            }
        }
        // -11 comes from an emptied interval field and hides the summary.
        if (everyNoOfTimes == -11) {
            requerrenceFrequencyTextView.setVisibility(View.GONE);

        } else {
            requerrenceFrequencyTextView.setVisibility(View.VISIBLE);
            if (isMonthsSelected) {
                if (isNthDayOfMonthSelected) {
                    // Numbered-day text: interval 2 gives "Every 2 months on 15(th) day before end
                    // of the month", using the row texts stored by the spinner listeners.
                    requerrenceFrequencyTextView.setText("Every " + (everyNoOfTimes == 0 ? "" : everyNoOfTimes + " ") + (monthOrWeek == -1 ? "" : (monthOrWeek == 0 ? (everyNoOfTimes > 1 ? "weeks" : "week") : (everyNoOfTimes > 1 ? "months" : "month"))) + " on " + nthDay + " " + afterEndMonth);
                } else {
                    // Weekday-occurrence text: interval 1 gives "Every 1 month on 2(nd) Monday",
                    // since only values above 1 take the plural.
                    requerrenceFrequencyTextView.setText("Every " + (everyNoOfTimes == 0 ? "" : everyNoOfTimes + " ") + (monthOrWeek == -1 ? "" : (monthOrWeek == 0 ? (everyNoOfTimes > 1 ? "weeks" : "week") : (everyNoOfTimes > 1 ? "months" : "month"))) + " on " + weekDayIndex + " " + weekDayName);
                }
            } else {
                // Week text: interval 1 with Monday and Wednesday ticked gives "Every 1 week on
                // Mon,Wed".
                requerrenceFrequencyTextView.setText("Every " + (everyNoOfTimes == 0 ? "" : everyNoOfTimes + " ") + (monthOrWeek == -1 ? "" : (monthOrWeek == 0 ? (everyNoOfTimes > 1 ? "weeks" : "week") : (everyNoOfTimes > 1 ? "months" : "month"))) + " on " + days);
            }
        }

    }

    /**
     * Shows the selected layout and hides the unselected one, the same switch canSave makes when
     * all its checks pass.
     */
    private void allowedToUpdate() {
        recurringSelectedLinearLayout.setVisibility(View.VISIBLE);
        recurringUnSelectedLinearLayout.setVisibility(View.GONE);
    }


    /**
     * Opens a date picker at the current start date. A pick rebuilds the start as an API-format
     * string, parses it into startDate and startsDateCalendar, and shows it as "dd MMM yyyy" in
     * the device locale.
     */
    private void showDatePickerLormetraStartDate() {

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year_p,
                                  int month_p, int day_p) {

                // DatePicker months are zero-based, so month_p 2 becomes 3 before being joined
                // into the date string.
                String mm = CommonObjects.AddZero(month_p + 1);
                String d_date = year_p + "-" + mm + "-" + CommonObjects.AddZero(day_p);

                // Appends a zero time part so the string carries a time before it is parsed with
                // the API date format and stored for sending.
                String duedatetime = d_date + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + "." + "000";
                startDateToBeSent=duedatetime;
                // On a parse failure startDate and the calendar keep their previous values, while
                // startDateToBeSent already holds the new string and the field is redrawn from the
                // old startDate.
                try {
                    startDate = FormatsUtil.getInstance().getApiFormatDate().parse(duedatetime);
                    startsDateCalendar.setTime(startDate);
                    isStartedDateSelected=true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SpannableString indexString = new SpannableString(String.format("%s", new SimpleDateFormat("dd MMM yyyy", getResources()
                        .getConfiguration().locale).format(startDate)));
                indicatorDueDate.setText(indexString);


            }

        }, startsDateCalendar.get(Calendar.YEAR),
                startsDateCalendar.get(Calendar.MONTH),
                startsDateCalendar.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show();
    }

    /**
     * Opens a picker at the last end date. A pick turns the date mode on, stores the API-format
     * string, parses dueDate and shows it; the field reads the today string when the picked day is
     * the current day.
     */
    private void showDatePickerLormetraRepeatEndsOnDate() {

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year_p,
                                  int month_p, int day_p) {

                String mm = CommonObjects.AddZero(month_p + 1);
                String d_date = year_p + "-" + mm + "-" + CommonObjects.AddZero(day_p);

                String duedatetime = d_date + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + "." + "000";
                isDueDateSelected = true;
                dueDateToBeSent = duedatetime;
                // Sets the date-mode flag directly, so updateRepeatEndsText below shows "On" plus
                // the date; canSave runs first with isDueDateSelected already true.
                isOnSelected=true;
                canSave();
                try {
                    dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(duedatetime);
                    dueDatesCalendar.setTime(dueDate);
                    updateRepeatEndsText(noOfTimes, FormatsUtil.getInstance().getMonthFormat().format(dueDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Comparing "yyyyMMdd" strings matches the two dates by calendar day and ignores
                // the time of day.
                SimpleDateFormat targetNegotiationStartSdf = new SimpleDateFormat("yyyyMMdd");
                if (targetNegotiationStartSdf.format(Calendar.getInstance().getTime()).equals(targetNegotiationStartSdf.format(dueDatesCalendar.getTime())))
                {
                    repeatEndsOnDateEditText.setText(R.string.today);
                } else {
                    SpannableString indexString = new SpannableString(String.format("%s", new SimpleDateFormat("dd MMM yyyy", getResources()
                            .getConfiguration().locale).format(dueDate)));
                    repeatEndsOnDateEditText.setText(indexString);
                }


            }

        }, dueDatesCalendar.get(Calendar.YEAR),
                dueDatesCalendar.get(Calendar.MONTH),
                dueDatesCalendar.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show();
    }

    /**
     * Decides which of the selected and unselected layouts shows. Three checks must all pass: a
     * frequency (interval other than 0 and -11, a mode chosen, and in weeks mode at least one
     * weekday), an end condition (a date picked or a count other than 0 and -11), and any
     * distribution flag set.
     */
    private void canSave() {
        boolean isFrequencySelected;
        boolean isDistributionSelected;
        boolean isRepeatAfter;

        // Only weeks mode requires a ticked weekday; in weeks mode with no day ticked the
        // frequency check fails whatever the interval.
        if (isWeeksSelected) {
            if (
                    isSaturdaySelected
                            || isSundaySelected
                            || isMondaySelected
                            || isTuesdaySelected
                            || isWednesdaySelected
                            || isThursdaySelected
                            || isFridaySelected
            ) {

                if (monthOrWeek != -1) {
                    if (everyNoOfTimes == 0 || everyNoOfTimes == -11) {
                        isFrequencySelected = false;
                    } else {
                        isFrequencySelected = true;
                    }
                } else {
                    isFrequencySelected = false;
                }

            } else {

                isFrequencySelected = false;
            }
        } else {
            // Outside weeks mode, which includes months mode and no mode at all, only the interval
            // and the mode code count.
            if (monthOrWeek != -1) {
                if (everyNoOfTimes == 0 || everyNoOfTimes == -11) {
                    isFrequencySelected = false;
                } else {
                    isFrequencySelected = true;
                }

            } else {
                isFrequencySelected = false;
            }
        }


        // A picked date passes on its own; with no date, noOfTimes 3 passes while 0 or -11 fails.
        if (isDueDateSelected) {
            isRepeatAfter = true;
        } else if (!(noOfTimes == 0) && !(noOfTimes == -11)) {
            isRepeatAfter = true;
        } else {
            isRepeatAfter = false;
        }

        // Any one of the three distribution flags is enough; they are not checked for exclusivity
        // here.
        if (isDistributionAccumulativeSelected || isDistributionEvenSelected || isDistributionFixedValueSelected) {
            isDistributionSelected = true;
        } else {
            isDistributionSelected = false;
        }

        // Weeks mode with Monday ticked, interval 2, count 5 and fixed distribution passes all
        // three checks and shows the selected layout.
        if (isDistributionSelected && isFrequencySelected && isRepeatAfter) {
            recurringSelectedLinearLayout.setVisibility(View.VISIBLE);
            recurringUnSelectedLinearLayout.setVisibility(View.GONE);
        } else {
            recurringSelectedLinearLayout.setVisibility(View.GONE);
            recurringUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        }

        System.out.println("isDistributionSelected"+isDistributionSelected+"isFrequencySelected"+isFrequencySelected+"isRepeatAfter"+isRepeatAfter);
    }

    /**
     * Clears the form after repeat is switched off: inputs disabled, weekdays unticked, end and
     * distribution radios drawn unchecked, number fields emptied and the month defaults reapplied.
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

        sundayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        mondayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        tuesdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        wednesdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        thursdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        fridayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        saturdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        dueDateFrameLayout.setVisibility(View.GONE);
        // Reapplies the month defaults for today, turning the numbered-day radio back on.
        initFirstTimeRecurrence();
        onImageView.setBackground(ca.getResourceDrawable
                (R.drawable.ic_icons_controls_radio_unchecked));
        isOnSelected = false;
        afterNoImageView.setBackground(ca.getResourceDrawable
                (R.drawable.ic_icons_controls_radio_unchecked));
        isRepeatAfterNoOfTimesSelected = false;

        distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_controls_radio_unchecked));
        distributionEvenImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_controls_radio_unchecked));
        distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_controls_radio_unchecked));
        distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_controls_radio_unchecked));
        distributionEvenImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_controls_radio_unchecked));
        distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_controls_radio_unchecked));
        // setText fires the count watcher, which sets noOfTimes to -11 and hides the repeats text
        // because isOnSelected is already false; the next line then sets it back to 0.
        noOfTimeEditText.setText("");
        noOfTimes = 0;

        // This likewise fires the interval watcher, which hides the summary by passing -11;
        // everyNoOfTimes is then set to 0.
        everyNoOfTimesEditText.setText("");
        everyNoOfTimes = 0;

        weeksTextView.setTextColor(getResources().getColor(R.color.C303030));
        monthsTextView.setTextColor(getResources().getColor(R.color.C303030));

        weeksLinearLayout.setBackground(ca.getResourceDrawable
                (R.drawable
                        .round_rect_shape_customer_opp_pro_add_activity_left));
        monthsLinearLayout.setBackground(ca.getResourceDrawable
                (R.drawable
                        .round_rect_shape_customer_opp_pro_add_activity_right));
        // The first reset after opening with a saved type shows the selected layout;
        // recurrenceType is then cleared, so later resets show the unselected one.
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
     * Defaults applied when repeat is switched on: weeks mode, end on a date, fixed-value
     * distribution, and only today's weekday ticked. The end-date field is emptied but dueDate is
     * kept, so a date picked earlier still passes the send check.
     */
    private void setRepeatDefaultValues() {


        isDistributionFixedValueSelected = true;
        distributionFixedValueImageView.setBackground(ca.getResourceDrawable
                (R.drawable.
                        ic_icons_controls_radio_checked_tick));

        isWeeksSelected = true;
        isMonthsSelected = false;
        monthsContainerLayout.setVisibility(View.GONE);
        weeksContainerLinearLayout.setVisibility(View.VISIBLE);
        weeksLinearLayout.setBackground(ca.getResourceDrawable
                (R.drawable
                        .round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));

        isOnSelected = true;
        onImageView.setBackground(ca.getResourceDrawable
                (R.drawable.ic_icons_controls_radio_checked_tick));
        dueDateFrameLayout.setVisibility(View.VISIBLE);


        isSundaySelected = false;
        isMondaySelected = false;
        isTuesdaySelected = false;
        isWednesdaySelected = false;
        isThursdaySelected = false;
        isFridaySelected = false;
        isSaturdaySelected = false;

        sundayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        mondayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        tuesdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        wednesdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        thursdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        fridayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));
        saturdayImageView.setBackground(ca.getResourceDrawable
                (R.drawable
                        .ic_icons_checkbox_unchecked));

        repeatEndsOnDateEditText.setText("");

        afterNoImageView.setBackground(ca.getResourceDrawable
                (R.drawable.ic_icons_controls_radio_unchecked));
        isRepeatAfterNoOfTimesSelected = false;

        // Sets week mode code 0 without calling updateFrequencyText; the summary is rebuilt on the
        // next interval or weekday change.
        monthOrWeek = 0;

        weeksTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        monthsTextView.setTextColor(getResources().getColor(R.color.C303030));
        weeksLinearLayout.setBackground(ca.getResourceDrawable
                (R.drawable
                        .round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
        monthsLinearLayout.setBackground(ca.getResourceDrawable
                (R.drawable
                        .round_rect_shape_customer_opp_pro_add_activity_right));

        distributionAccumulativeImageView.setBackground(ca.getResourceDrawable
                (R.drawable.
                        ic_icons_controls_radio_unchecked));
        isDistributionAccumulativeSelected = false;

        distributionEvenImageView.setBackground(ca.getResourceDrawable
                (R.drawable.
                        ic_icons_controls_radio_unchecked));
        isDistributionEvenSelected = false;

        // All weekday flags were cleared above, so only today's day ends up ticked.
        setDayDefaultValue();
    }

    /**
     * Ticks the weekday matching the current day by comparing against the Calendar.DAY_OF_WEEK
     * constants.
     */
    private void setDayDefaultValue() {
        Calendar calendar = Calendar.getInstance();

        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                isSundaySelected = true;
                sundayImageView.setBackground(ca.getResourceDrawable
                        (R.drawable
                                .ic_icons_checkbox_checked));
                break;
            case Calendar.MONDAY:
                isMondaySelected = true;
                mondayImageView.setBackground(ca.getResourceDrawable
                        (R.drawable
                                .ic_icons_checkbox_checked));
                break;
            case Calendar.TUESDAY:
                isTuesdaySelected = true;
                tuesdayImageView.setBackground(ca.getResourceDrawable
                        (R.drawable
                                .ic_icons_checkbox_checked));
                break;
            case Calendar.WEDNESDAY:
                isWednesdaySelected = true;
                wednesdayImageView.setBackground(ca.getResourceDrawable
                        (R.drawable
                                .ic_icons_checkbox_checked));
                break;
            case Calendar.THURSDAY:
                isThursdaySelected = true;
                thursdayImageView.setBackground(ca.getResourceDrawable
                        (R.drawable
                                .ic_icons_checkbox_checked));
                break;
            case Calendar.FRIDAY:
                isFridaySelected = true;
                fridayImageView.setBackground(ca.getResourceDrawable
                        (R.drawable
                                .ic_icons_checkbox_checked));
                break;

            case Calendar.SATURDAY:
                isSaturdaySelected = true;
                saturdayImageView.setBackground(ca.getResourceDrawable
                        (R.drawable
                                .ic_icons_checkbox_checked));
                break;
        }
    }

    /**
     * Only a RESULT_OK reply to request 1229 is handled; any other reply leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1229:
                    // Each value from the details screen is copied into the launching intent under
                    // the same key, so the caller receives the new recurrence along with the
                    // extras it first sent.
                    argsReceived.putExtra("recurrenceType",data.getIntExtra("recurrenceType",0));
                    argsReceived.putExtra("recurrenceInterval",data.getIntExtra("recurrenceInterval",0));
                    argsReceived.putExtra("recurrenceDays",data.getIntegerArrayListExtra("recurrenceDays"));
                    // Values read with getSerializableExtra come back null when missing, and the
                    // key is then stored with a null value.
                    argsReceived.putExtra("recurrenceEndsOnDate",data.getSerializableExtra("recurrenceEndsOnDate"));
                    argsReceived.putExtra("recurrenceStartsOnDate",data.getSerializableExtra("recurrenceStartsOnDate"));
                    argsReceived.putExtra("recurrenceEndsOn",data.getSerializableExtra("recurrenceEndsOn"));
                    argsReceived.putExtra("recurrenceStartsOn",data.getSerializableExtra("recurrenceStartsOn"));
                    argsReceived.putExtra("recurrenceEndsAfterTimes",data.getSerializableExtra("recurrenceEndsAfterTimes"));
                    argsReceived.putExtra("recurrenceDistribution",data.getSerializableExtra("recurrenceDistribution"));
                    argsReceived.putExtra("recurrenceOnMonthDate",data.getSerializableExtra("recurrenceOnMonthDate"));
                    argsReceived.putExtra("recurrenceOnMonthDay",data.getSerializableExtra("recurrenceOnMonthDay"));
                    // Returns the updated launching intent and closes this screen, so the details
                    // screen's reply reaches this screen's caller.
                    setResult(RESULT_OK, argsReceived);
                    finish();
                    break;
            }
        }
    }
    /**
     * Supplies this screen's layout resource through BaseActivity's layoutId method.
     */
    @Override
    public int layoutId() {
        return R.layout.activity_recurring_activity;
    }
}
