/*
 * Lets the user set a due date and an optional start and end time for the item named in the launch
 * intent, then sends them to the backend and, when times came from the calendar screen, also
 * creates a Microsoft Graph calendar event. onCreate wires the views and calls setDueDate, which
 * refreshes the date text and the enabled state of the schedule and calendar buttons. The date
 * picker, the time picker and onActivityResult all write the shared fields dueDate, startDate,
 * endDate and the hour and minute fields, which doToday and createMicrosoftCalendarEvents later
 * read. A 401 from the event call starts a silent token refresh whose onSuccess stores the new
 * token and calls the event creation again.
 */
package com.lormetra.indicators.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.core.AuthenticationManager;
import com.lormetra.indicators.data.models.Body;
import com.lormetra.indicators.data.models.End;
import com.lormetra.indicators.data.models.Location;
import com.lormetra.indicators.data.models.Start;
import com.lormetra.indicators.data.models.requests.MicrosoftEventRequestModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.models.responses.MicrosoftCreateEventResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.interfaces.MSALAuthenticationCallback;
import com.lormetra.indicators.utils.DateTimeUtils;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.utils.java.SharedPrefsUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.google.gson.Gson;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.exception.MsalException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleBackLogActivity extends BaseActivity implements MSALAuthenticationCallback {
    /**
     * Request code passed to startActivityForResult for the calendar screen and matched again in
     * onActivityResult.
     */
    public static final int KEY_REQUEST_SELECT_TIME = 123;
    private static final String TAG = "ScheduleBackLogActivity";
    public static Integer amPm = -1;
    /**
     * Hours between the end and start picks, written by the time picker's positive button; static,
     * so the value is shared by every instance of this activity.
     */
    public static Integer hour;
    /**
     * Minutes part of that same difference, brought into 0..59 at the end of the positive-button
     * handler by borrowing an hour.
     */
    public static Integer minutes;
    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    /**
     * Holds the chosen due day; it seeds the date picker and is compared with today in setDueDate.
     */
    Calendar dueDatesCalendar;
    @BindView(R.id.dueDateTextInputLayout)
    TextInputLayout dateTextInputLayout;
    @BindView(R.id.indicatorDueDate)
    EditText indicatorDueDate;
    @BindView(R.id.dueDateImageLinearLayout)
    LinearLayout dueDateImageLinearLayout;
    @BindView(R.id.btnSelectFromCalender)
    AppCompatButton btnSelectFromCalender;
    int appType;
    int Id;
    Intent argsReceived;
    /**
     * Due date sent in the update request and used as the day on which start and end times are
     * placed; it starts as the current moment and becomes midnight of the picked day after the
     * date picker runs.
     */
    Date dueDate;
    SpannableString dueDateText;
    @BindView(R.id.start_time)
    EditText startTime;
    @BindView(R.id.end_time)
    EditText endTime;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.schedule_button)
    Button scheduleButton;
    @BindView(R.id.tv_title)
    TextView activityTitle;
    String dueDateToBeSent = null;
    private boolean isDueDateSelected = false;
    String title = "";
    String description = "";
    String note = "";
    /**
     * API-format timestamp ("yyyy-MM-dd HH:mm:ss.SSS") joining dueDate's day with the picked start
     * time; null until a start time is chosen.
     */
    private String startDate;
    /**
     * Same as startDate for the end time; doToday sends both even when they are still null.
     */
    private String endDate;
    /**
     * -1 means no time has been picked; showTimePicker then opens at 12:00 and the order check
     * skips the red marking.
     */
    private int startHour = -1;
    private int startMinutes = -1;
    private int endHour = -1;
    private int endMinutes = -1;
    /**
     * False while the picked end time is earlier than the start, which blocks the schedule button.
     */
    private boolean isStartDateBeforeDueDate = true;
    @BindView(R.id.ib_toolbar_right)
    ImageButton ibToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * True only after the calendar screen returned both times, and it makes a successful update go
     * on to create a calendar event instead of finishing.
     */
    boolean addToCalnder = false;
    /**
     * Account whose username matches the email saved for the current group id; it is the account
     * used for the silent token refresh after a 401.
     */
    private IAccount mUser;

    /**
     * The extra keys written here are the ones onCreate reads back, so a renamed key must change
     * in both places.
     */
    public static Intent getIntent(Context context, int id, int appType, String activityTitle, String activityDescription, String activityNote) {
        Intent intent = new Intent(context, ScheduleBackLogActivity.class);
        intent.putExtra("activityId", id)
                .putExtra("appType", appType)
                .putExtra("activityTitle", activityTitle)
                .putExtra("activityDescription", activityDescription)
                .putExtra("activityNote", activityNote);
        return intent;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_schedule_back_log;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both time fields open the same picker; the boolean tells it whether to update the start
        // fields or the end fields.
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(true);
            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(false);
            }
        });


        cancelButton.setOnClickListener(view -> onBackPressed());

        // Scheduling is a no-op until a due date is marked selected, or while the picked end time
        // is before the start time; checkDueDate sets the first flag on the initial setDueDate
        // call as well.
        scheduleButton.setOnClickListener(view -> {
            if (isDueDateSelected && isStartDateBeforeDueDate)
                doToday(appType, Id);
        });

        argsReceived = getIntent();
        tvToolbarTitle.setText(R.string.plan);
        // The calendar starts at the current moment, so until the date picker is used dueDate
        // carries the current time of day and the due date shows as today.
        dueDatesCalendar = Calendar.getInstance();
        dueDate = dueDatesCalendar.getTime();

        title = argsReceived.getStringExtra("activityTitle");
        description = argsReceived.getStringExtra("activityDescription");
        note = argsReceived.getStringExtra("activityNote");
        // Fall back to the description when no title was passed
        title = title != null && !title.isEmpty() ? title : description;
        activityTitle.setText(title);
        // A missing appType defaults to 0, which makes doToday pick the first of its two
        // endpoints.
        appType = argsReceived.getIntExtra("appType", 0);
        Id = argsReceived.getIntExtra("activityId", 0);

        indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));


        indicatorDueDate.setOnClickListener(view -> {
            showDatePickerLormetra();
        });

        // Sends the due day in the API day format plus the item's text to the calendar screen; the
        // picked times come back through onActivityResult under KEY_REQUEST_SELECT_TIME.
        btnSelectFromCalender.setOnClickListener(view -> {
            Intent intent = new Intent(this, CalendarViewActivity.class);
            intent.putExtra("dayDate", FormatsUtil.getInstance().getApiFormatDayDate().format(dueDate));
            intent.putExtra("title", title);
            intent.putExtra("note", note);
            intent.putExtra("description", description);
            startActivityForResult(intent, KEY_REQUEST_SELECT_TIME);


        });

        // Runs after the extras are read and the views are set, and it fills the "today" text and
        // marks the due date selected, so Schedule works without opening the date picker.
        setDueDate();
    }


    /**
     * Posts the due date and the start and end timestamps to the backend with the access token
     * kept in preferences. On success it either creates the calendar event, when addToCalnder is
     * set, or returns RESULT_OK and finishes; on an error response or a failure it only hides the
     * progress, so the user stays on this screen.
     */
    public void doToday(int appType, int Id) {
        String baseUrl = "https://web.backend.example/WebApi/";

        // appType 0 selects the ".../UpdateDueDate" path, and any other value, say 1, selects the
        // ".../EngPro/UpdateDueDate" path under the same base URL.
        String url = appType == 0 ? String.format("%s%s", baseUrl, "api/IndicatorStemeXe/UpdateDueDate")
                : String.format("%s%s", baseUrl, "api/IndicatorStemeXe/EngPro/UpdateDueDate");

        // The due date uses FormatsUtil's API format while startDate and endDate were built with
        // getApiFormatDate, so the two formats must agree for the server to read all three alike.
        Call<BaseResponse> call = RestClient.Companion.getDefaultClient().updateDueDate(url, IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), Id, FormatsUtil.getInstance().getApiFormatDate().format(dueDate), startDate, endDate);


        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();

                if (response.isSuccessful()) {
                    // The progress was hidden just above; createMicrosoftCalendarEvents shows its
                    // own before its request.
                    if (addToCalnder) {
                        createMicrosoftCalendarEvents();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    IndicatorKTXKt.hideProgress();

                }


            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();

            }
        });

    }

    /**
     * Disables first so the early return leaves the button off; it is enabled only when the
     * due-date field holds text.
     */
    private void checkFields() {
        scheduleButton.setEnabled(false);

        if (indicatorDueDate.getText().toString().isEmpty())
            return;
        scheduleButton.setEnabled(true);
    }

    /**
     * Enables the calendar button only when one of the MSAL accounts has the username saved for
     * the current group id, then marks the due date selected. An empty due-date field returns
     * before the flag is set, while an exception only leaves the button disabled and still sets
     * the flag.
     */
    private void checkDueDate() {
        btnSelectFromCalender.setEnabled(false);

        if (indicatorDueDate.getText().toString().isEmpty())
            return;

        try {
            List<IAccount> accounts = AuthenticationManager.getInstance().getPublicClient().getAccounts();
            for (IAccount account : accounts) {
                if (account != null) {
                    // The saved-emails map is keyed by group id, so only the entry for the current
                    // group takes part in the comparison.
                    for (String key : SharedPrefsUtil.getPersistentEmailSavedCalendars().keySet()) {
                        if (key.equals(IndicatorPreference.Companion.getInstance().getIdenediGroupId())) {
                            if (account.getUsername().equals(SharedPrefsUtil.getPersistentEmailSavedCalendars().get(key))) {
                                btnSelectFromCalender.setEnabled(true);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any lookup error, including one thrown by getAccounts, is printed and leaves the
            // calendar button disabled.
            System.out.println("mUser" + ex.getMessage());

        }

        isDueDateSelected = true;
    }

    /**
     * Decides between the "today" label and a formatted date by comparing year, month and day as
     * "yyyyMMdd" strings, so two moments on the same day give the same eight-digit string and the
     * time of day is ignored.
     */
    private void setDueDate() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        if (sdf.format(Calendar.getInstance().getTime()).equals(
                sdf.format(dueDatesCalendar.getTime()))) {
            indicatorDueDate.setText(getString(R.string.today));
        } else {
            // The configuration locale controls the month abbreviation shown, while the value sent
            // to the server uses the API formats.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd MMM yyyy", getResources().getConfiguration().locale
            );
            String formattedDate = dateFormat.format(dueDate);
            SpannableString formattedText = new SpannableString(String.format("%s", formattedDate));
            indicatorDueDate.setText(formattedText);
        }

        // The date picker calls checkFields and checkDueDate again right after calling setDueDate,
        // so on that path both run twice.
        checkFields();
        checkDueDate();
    }

    @SuppressLint("DefaultLocale")
    private void showDatePickerLormetra() {
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year_p,
                                  int month_p, int day_p) {
                // month_p is zero-based, hence the +1; the string is built as date, a space, then
                // a zero time, and is parsed back just below.
                String date = year_p + "-" + CommonObjects.AddZero(month_p + 1) + "-"
                        + CommonObjects.AddZero(day_p);
                String time = CommonObjects.AddZero(0) + ":"
                        + CommonObjects.AddZero(0) + ":"
                        + CommonObjects.AddZero(0) + ".000";
                date = date + " " + time;
                // Set before parsing, so a parse failure still leaves the due date marked selected
                // with dueDate unchanged.
                isDueDateSelected = true;
                dueDateToBeSent = date;

                try {
                    dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(date);
                    dueDatesCalendar.setTime(dueDate);
                    // Keeps the chosen hour and minute but moves them to the new day, for example
                    // a 09:30 start stays 09:30 on the newly picked date.
                    if (startDate != null)
                        startDate = onDueDate(startHour, startMinutes);
                    if (endDate != null)
                        endDate = onDueDate(endHour, endMinutes);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                setDueDate();
                checkFields();
                checkDueDate();


            }
        }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH), dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Shows a 12-hour picker in keyboard mode, opened on the last time picked for that field or on
     * 12:00 when none is set (-1); sTimeButton true edits the start, false edits the end.
     */
    public void showTimePicker(boolean sTimeButton) {
        MaterialTimePicker.Builder materialtimepickerbuilder = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H).setHour(sTimeButton ? ((startHour != -1) ? startHour : 12) : ((endHour != -1) ? endHour : 12))
                .setMinute(sTimeButton ? ((startMinutes != -1) ? startMinutes : 0) : ((endMinutes != -1) ? endMinutes : 0))
                .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD);

        MaterialTimePicker picker = materialtimepickerbuilder.build();


        picker.addOnNegativeButtonClickListener(view -> {
            if (startTime.getText() == null){
                startHour = -1;
            }
            if (endTime.getText() == null){
                endHour = -1;
            }

        });

        // On confirm it stores the hour and minute, builds the timestamp on dueDate's day,
        // computes the end-minus-start difference, checks the order and writes the 12-hour text
        // into the field.
        picker.addOnPositiveButtonClickListener(view -> {

            System.out.println("Minute Value" + picker.getMinute());
            System.out.println("Hour Value" + picker.getHour());

            if (sTimeButton) {
                Calendar calendar = Calendar.getInstance();

                // Only hour and minute are replaced, so seconds and milliseconds come from
                // dueDate: zero after a date pick, but the current clock values while dueDate is
                // still the initial moment.
                calendar.setTime(dueDate);
                startHour = picker.getHour();
                startMinutes = picker.getMinute();
                calendar.set(Calendar.MINUTE, startMinutes);
                calendar.set(Calendar.HOUR_OF_DAY, startHour);
                startDate = getApiFormatDate().format(calendar.getTime());
                // Example: start 09:30 with an end of 11:15 already set gives hour 2 and minutes
                // -15, which the borrow below turns into 1 hour 45 minutes.
                hour = (endHour != -1) ? (endHour - startHour) : startHour;
                minutes = (endMinutes != -1) ? (endMinutes - startMinutes) : startMinutes;

            } else {
                Calendar calendar = Calendar.getInstance();

                calendar.setTime(dueDate);
                endHour = picker.getHour();
                endMinutes = picker.getMinute();
                calendar.set(Calendar.MINUTE, endMinutes);
                calendar.set(Calendar.HOUR_OF_DAY, endHour);
                endDate = getApiFormatDate().format(calendar.getTime());

                hour = endHour - startHour;
                minutes = endMinutes - startMinutes;

            }

            // End time before start time: the start time is shown in red
            if ( hour< 0 || ((startHour == endHour) && (endMinutes < startMinutes)) ) {

                // The start is marked red only when one exists, and clearing the flag blocks
                // scheduling until a valid pair is picked.
                if (startHour != -1) {
                    if (sTimeButton) {
                        String stimaHour = String.format("%d:%s %s", (picker.getHour() == 0) ? 12 : picker.getHour(), picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", (picker.getHour() < 12) ? getResources().getString(R.string.mdtp_am) : getResources().getString(R.string.mdtp_pm));
                        SpannableString st = new SpannableString(stimaHour);
                        st.setSpan(new ForegroundColorSpan(Color.RED), 0, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTime.setText(st);
                    } else {
                        String stimaHour = startTime.getText().toString();
                        SpannableString st = new SpannableString(stimaHour);
                        st.setSpan(new ForegroundColorSpan(Color.RED), 0, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTime.setText(st);
                    }
                    isStartDateBeforeDueDate = false;
                }


                // Label example: hour 13, minute 7 gives "1:07" with the pm string; hour 0, minute
                // 30 gives "12:30" with the am string.
                if (!sTimeButton) {
                    if (picker.getHour() < 12) {
                        endTime.setText(String.format("%d:%s %s", (picker.getHour() != 0) ? picker.getHour() : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_am)));
                    } else {
                        endTime.setText(String.format("%d:%s %s", (picker.getHour() - 12 != 0) ? picker.getHour() - 12 : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_pm)));
                    }
                } else {
                    if (isStartDateBeforeDueDate) {
                        String stimaHour = startTime.getText().toString();
                        SpannableString st = new SpannableString(stimaHour);
                        st.setSpan(new ForegroundColorSpan(Color.BLACK), 0, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTime.setText(st);
                    }
                }
            } else {
                // A correct order lifts the block set by an earlier invalid pick.
                isStartDateBeforeDueDate = true;
                if (picker.getHour() < 12) {
                    if (sTimeButton) {
                        startTime.setText(String.format("%d:%s %s", (picker.getHour() != 0) ? picker.getHour() : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_am)));
                    } else {
                        endTime.setText(String.format("%d:%s %s", (picker.getHour() != 0) ? picker.getHour() : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_am)));
                    }
                } else {
                    if (sTimeButton) {
                        startTime.setText(String.format("%d:%s %s", (picker.getHour() - 12 != 0) ? picker.getHour() - 12 : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_pm)));
                    } else {
                        endTime.setText(String.format("%d:%s %s", (picker.getHour() - 12 != 0) ? picker.getHour() - 12 : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_pm)));
                    }
                }

                // Rewrites the start text with a black span so a red mark from an earlier invalid
                // pick is removed.
                if (startHour != -1) {
                    String stimaHour = startTime.getText().toString();
                    SpannableString st = new SpannableString(stimaHour);
                    st.setSpan(new ForegroundColorSpan(Color.BLACK), 0, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startTime.setText(st);
                }
            }

            // Borrows an hour so minutes stay non-negative, for example 2 h -15 min becomes 1 h 45
            // min.
            if (minutes < 0) {
                hour -= 1;
                minutes += 60;
            }
            checkFields();


        });

        picker.show(getSupportFragmentManager(), "fragment_tag");

    }

    /**
     * Returns a new formatter on each call, as SimpleDateFormat keeps state; Locale.US fixes the
     * digits, and createMicrosoftCalendarEvents parses with this same pattern, so the two must
     * stay the same.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /**
     * Places a stored hour and minute on the current dueDate's day and formats it, for example
     * hour 14 and minute 5 give that day at 14:05 in the API pattern.
     */
    private String onDueDate(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dueDate);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        return getApiFormatDate().format(calendar.getTime());
    }

    /**
     * Reads the "startTime" and "endTime" extras from the calendar screen in "h:mm a" form, for
     * example "2:30 PM" gives hour 14 and minute 30, and turns each into a timestamp on the due
     * day. Each time is parsed on its own, so one failing leaves the other applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK && null != data) {

            if (requestCode == KEY_REQUEST_SELECT_TIME) {

                String sTime = data.getStringExtra("startTime").trim();
                String eTime = data.getStringExtra("endTime").trim();

                // One calendar serves both times; the end overwrites only hour and minute, so both
                // stay on the due date's day.
                Calendar dueDateCalendar = Calendar.getInstance();
                dueDateCalendar.setTime(dueDate);
                // No locale is passed, so the am/pm marker is matched in the device's default
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                Calendar calendar = Calendar.getInstance();

                try {
                    calendar.setTime(sdf.parse(sTime));
                    startHour = calendar.get(Calendar.HOUR_OF_DAY);
                    startMinutes = calendar.get(Calendar.MINUTE);
                    dueDateCalendar.set(Calendar.MINUTE, startMinutes);
                    dueDateCalendar.set(Calendar.HOUR_OF_DAY, startHour);
                    startDate = getApiFormatDate().format(dueDateCalendar.getTime());
                    // The returned text is shown as it came, not rebuilt in the picker's label
                    // format.
                    startTime.setText(sTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                try {
                    calendar.setTime(sdf.parse(eTime));
                    endHour = calendar.get(Calendar.HOUR_OF_DAY);
                    endMinutes = calendar.get(Calendar.MINUTE);
                    dueDateCalendar.set(Calendar.MINUTE, endMinutes);
                    dueDateCalendar.set(Calendar.HOUR_OF_DAY, endHour);
                    endDate = getApiFormatDate().format(dueDateCalendar.getTime());
                    endTime.setText(eTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Set even when a parse failed, so an event may be attempted with a stale time; a
                // missing time skips the event.
                addToCalnder = startDate != null && endDate != null;
                checkFields();

            }
        }
    }

    /**
     * Builds a Microsoft Graph event for the due day from the stored start and end timestamps, in
     * the device's default time zone, with the note as an HTML body and an empty attendee list and
     * location. It posts to /me/events with the token saved for the current group id, and does
     * nothing when there is no network.
     */
    private void createMicrosoftCalendarEvents() {
        if (!isNetworkConnected())
            return;


        Calendar dueDateCalendar = Calendar.getInstance();
        dueDateCalendar.setTime(dueDate);
        StringBuilder url = new StringBuilder();


        String subject = title;
        // This is a numeric sum of the item id and the current milliseconds turned into a string,
        // not a concatenation of the two.
        String id = String.valueOf(Id + System.currentTimeMillis());

        LinkedList attendees = new LinkedList<>();

        Body body = new Body();
        body.setContent(note);
        body.setContentType("HTML");

        End end = new End();
        try {
            // The stored string is parsed back with the pattern it was written in and converted to
            // ISO 8601; a parse error only logs, leaving the end time unset.
            end.setDateTime(DateTimeUtils.javaDateToIso8601(getApiFormatDate().parse(endDate)));
            end.setTimeZone(TimeZone.getDefault().getID());
        } catch (ParseException e) {
            Log.d(TAG, "createMicrosoftCalendarEvents:End  " + e.getMessage());
            e.printStackTrace();
        }

        Start start = new Start();
        try {
            start.setDateTime(DateTimeUtils.javaDateToIso8601(getApiFormatDate().parse(startDate)));
            start.setTimeZone(TimeZone.getDefault().getID());
        } catch (ParseException e) {
            Log.d(TAG, "createMicrosoftCalendarEvents:Start  " + e.getMessage());

            e.printStackTrace();
        }


        Location location = new Location();

        MicrosoftEventRequestModel microsoftEventRequestModel = new MicrosoftEventRequestModel(true, attendees, body, end, location, start, subject, id);


        url.append("https://graph.microsoft.com/v1.0/me/events");

        String authToken = null;
        // Map keys are unique, so at most one entry matches the current group id; requireNonNull
        // throws when that entry's value is null.
        for (String key : SharedPrefsUtil.getPersistentSavedCalendars().keySet()) {
            if (key.equals(IndicatorPreference.Companion.getInstance().getIdenediGroupId())) {
                authToken = Objects.requireNonNull(SharedPrefsUtil.getPersistentSavedCalendars().get(key));
            }
        }


        IndicatorKTXKt.showProgress(this);

        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient(false).createCalendarEvents(url.toString(), "Bearer " + authToken, microsoftEventRequestModel), new Callback<MicrosoftCreateEventResponse>() {

            @Override
            public void onResponse(Call<MicrosoftCreateEventResponse> call, Response<MicrosoftCreateEventResponse> response) {
                // On success the result is returned and the activity finishes without an explicit
                // hideProgress.
                if (response.isSuccessful()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    IndicatorKTXKt.hideProgress();
                    // A 400 is reported as an already scheduled item and the user stays on this
                    // screen.
                    if (response.code() == 400) {
                        Toast.makeText(ScheduleBackLogActivity.this, "This Activity Already Scheduled", Toast.LENGTH_SHORT).
                                show();

                    } else if (response.code() == 401) {
                        // Token expired: refresh it silently for the saved account, then retry
                        IndicatorKTXKt.showProgress(ScheduleBackLogActivity.this);
                        final AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
                        try {
                            List<IAccount> accounts = authenticationManager.getPublicClient().getAccounts();
                            // Each account whose username equals the email saved for the current
                            // group id is assigned to mUser, so the last match is the one
                            // refreshed.
                            for (IAccount account : accounts) {

                                for (String key : SharedPrefsUtil.getPersistentEmailSavedCalendars().keySet()) {
                                    if (key.equals(IndicatorPreference.Companion.getInstance().getIdenediGroupId())) {
                                        if (account.getUsername().equals(SharedPrefsUtil.getPersistentEmailSavedCalendars().get(key))) {
                                            mUser = account;
                                        }
                                    }
                                }


                            }

                            // The result of the silent request comes back to this activity's
                            // onSuccess, onError or onCancel.
                            authenticationManager.callAcquireTokenSilent(mUser, true, ScheduleBackLogActivity.this);
                        } catch (Exception e) {

                            Toast.makeText(ScheduleBackLogActivity.this, "Please connect your account ",
                                    Toast.LENGTH_SHORT).
                                    show();
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<MicrosoftCreateEventResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * Saves the refreshed token and the account email under the current group id, stores the
     * user's email, tenant and id, then calls createMicrosoftCalendarEvents again so the request
     * that got the 401 is repeated with the new token.
     */
    @Override
    public void onSuccess(AuthenticationResult authenticationResult) {
        IndicatorKTXKt.hideProgress();
        SharedPrefsUtil.persistAuthToken(authenticationResult);
        HashMap<String, String> map = SharedPrefsUtil.getPersistentSavedCalendars();
        map.put(IndicatorPreference.Companion.getInstance().getIdenediGroupId(), authenticationResult.getAccessToken());
        // Both maps are written back as JSON through Gson, replacing the saved copies with the
        // updated ones.
        SharedPrefsUtil.persistSavedCalendars(new Gson().toJson(map));

        HashMap<String, String> mapemails = SharedPrefsUtil.getPersistentEmailSavedCalendars();
        mapemails.put(IndicatorPreference.Companion.getInstance().getIdenediGroupId(), authenticationResult.getAccount().getUsername());
        SharedPrefsUtil.persistSavedCalendarsEmails(new Gson().toJson(mapemails));
        String username = authenticationResult.getAccount().getUsername();

        // For a username of the form name@domain the tenant stored is domain; without an "@"
        // indexOf gives -1 and the whole username is stored.
        int pos = username.indexOf("@");
        SharedPrefsUtil.persistUserEmail(authenticationResult.getAccount().getUsername());
        SharedPrefsUtil.persistUserTenant(username.substring(pos + 1));
        SharedPrefsUtil.persistUserID(authenticationResult);
        createMicrosoftCalendarEvents();
    }

    /**
     * A failed refresh only hides the progress; no event is created and the activity stays open.
     */
    @Override
    public void onError(MsalException exception) {
        IndicatorKTXKt.hideProgress();
    }

    @Override
    public void onError(Exception exception) {

        IndicatorKTXKt.hideProgress();


    }


    /**
     * Cancelling the refresh ends the same way as an error, with the progress hidden and no event
     * sent.
     */
    @Override
    public void onCancel() {
        IndicatorKTXKt.hideProgress();

    }


}
