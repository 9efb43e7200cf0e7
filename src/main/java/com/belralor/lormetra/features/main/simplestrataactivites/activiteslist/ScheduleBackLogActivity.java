/*
 * Lets the user reschedule one activity, passed in by the extras that getIntent builds, by
 * choosing a due day and optional start and end times, then posts them to a due-date update
 * endpoint. The chosen day lives in dueDate and dueDatesCalendar, and times live in startHour,
 * startMinutes, endHour and endMinutes plus the formatted startDate and endDate strings that
 * doToday sends. Times come either from a Material time picker or from CalendarViewActivity's
 * result. Only the calendar-screen path sets addToCalnder, so only then does a successful update
 * go on to createMicrosoftCalendarEvents. That call uses a token saved per group key, and on a 401
 * it asks AuthenticationManager for a silent token; onSuccess then stores the new token and email
 * and retries the event.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MicrosoftCreateEventResponse;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.Body;
import com.belralor.lormetra.features.main.simplestrataactivites.End;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.Location;
import com.belralor.lormetra.features.main.simplestrataactivites.MicrosoftEventRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.Start;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.AuthenticationManager;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.MSALAuthenticationCallback;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.SharedPrefsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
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
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own MSAL callback, so a silent token request started after a 401 reports back to
 * onSuccess, onError or onCancel in this class.
 */
public class ScheduleBackLogActivity extends BaseActivity implements MSALAuthenticationCallback{
    /**
     * Request code that links the CalendarViewActivity launch to its result. onActivityResult
     * applies the returned times only when the codes match.
     */
    public static final int KEY_REQUEST_SELECT_TIME = 123;
    private static final String TAG = "ScheduleBackLogActivity";
    @BindView(R.id.due_date_image_linear_layout)
    LinearLayout dueDateImageLinearLayout;

    @BindView(com.lormetra.stemexe.R.id.date_text_input_layout)
    TextInputLayout dateTextInputLayout;


    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;

    /**
     * Start and end moments in the yyyy-MM-dd HH:mm:ss.SSS form of getApiFormatDate. Both stay
     * null until a time is chosen, and doToday sends whatever they hold.
     */
    private String startDate;
    private String endDate;

    @BindView(R.id.btnSelectFromCalender)
    AppCompatButton btnSelectFromCalender;

    @BindView(R.id.schedule_button)
    Button scheduleButton;

    @BindView(com.valrelia.R.id.cancel_button)
    Button cancelButton;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.activity_title_text_view)
    TextView activityTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    /**
     * Holds the chosen due day, with dueDate mirroring its time. Both start at the current moment
     * in onCreate and move to midnight of the picked day once the date dialog is used.
     */
    Calendar dueDatesCalendar;

    SpannableString dueDateText;
    /**
     * Due day text built by the date dialog, always ending in a midnight 00:00:00.000 time part,
     * and then parsed into dueDate.
     */
    String dueDateToBeSent = null;

    Date dueDate = null;

    /**
     * Activity id from the intent extra, or 0 when absent. It is sent to the server and added into
     * the calendar event id.
     */
    int Id;

    /**
     * An appType of 0 selects the UpdateDueDate endpoint, and any other value selects the EngPro
     * one.
     */
    int appType;

    Intent argsReceived;

    @BindView(R.id.start_time_edit_text)
    EditText startTime;

    @BindView(R.id.end_time_edit_text)
    EditText endTime;

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Becomes true once checkDueDate or the date dialog runs with non-empty date text. No code in
     * this class sets it back to false.
     */
    private boolean isDueDateSelected = false;

    String title = "";
    String description = "";
    String note = "";

    /**
     * The value -1 means the time has not been chosen yet. The time picker presets and the hour
     * arithmetic both test against it.
     */
    private int startHour = -1, startMinutes = -1, endHour = -1, endMinutes = -1;
    /**
     * Static end-minus-start difference, last written by the time picker's positive button. When
     * the minute part is negative, an hour is borrowed into minutes.
     */
    public static Integer hour;
    public static Integer minutes;
    /**
     * Tracks whether the picked end time is not earlier than the start time. A false value stops
     * the schedule button from calling doToday.
     */
    private boolean isStartDateBeforeDueDate = true;
    public static Integer amPm = -1;
    /**
     * Set only in onActivityResult. When true, a successful due-date update creates the calendar
     * event instead of finishing at once.
     */
    boolean addToCalnder = false;

    /**
     * Account whose username matches the email saved for the current group key. It is found during
     * a 401 retry and passed to the silent token request.
     */
    private IAccount mUser;

    @Override
    public int layoutId() {
        return R.layout.activity_schedule_back_log;
    }

    /**
     * Builds the launch intent. The extra keys here must match the ones onCreate reads back.
     */
    public static Intent getIntent(Context context, int activityId, int appType, String activityTitle, String activityDescription, String activityNote) {
        Intent intent = new Intent(context, ScheduleBackLogActivity.class);
        intent.putExtra("activityId", activityId).
                putExtra("appType", appType)
                .putExtra("activityTitle", activityTitle)
                .putExtra("activityDescription", activityDescription)
                .putExtra("activityNote", activityNote);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Panning instead of resizing keeps the soft keyboard from reshaping the form while a
        // field has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageResource(R.drawable.ic_back_arrow);
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
        cancelButton.setOnClickListener(view -> {
            onBackPressed();
        });

        // Scheduling goes ahead only after checkDueDate or a date-picker pick has set
        // isDueDateSelected, and only while the picked end time is not before the start time.
        // A tap otherwise is ignored.
        scheduleButton.setOnClickListener(view -> {
            if (isDueDateSelected && isStartDateBeforeDueDate) {
                doToday(appType, Id);
            }
        });

        argsReceived = getIntent();

        tvToolbarTitle.setText(R.string.plan);

        dueDatesCalendar = Calendar.getInstance();
        dueDate = dueDatesCalendar.getTime();

        // A missing or empty title falls back to the description, which can itself be null if that
        // extra was not supplied.
        title = argsReceived.getStringExtra("activityTitle");
        description = argsReceived.getStringExtra("activityDescription");
        note = argsReceived.getStringExtra("activityNote");
        if (title == null || title.isEmpty()) {
            title = description;
        }
        activityTitle.setText(title);

        // Both values default to 0 when the extras are missing, so a missing appType picks the
        // plain endpoint.
        appType = argsReceived.getIntExtra("appType", 0);
        Id = argsReceived.getIntExtra("activityId", 0);

        indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));


        indicatorDueDate.setOnClickListener(view -> {
            showDatePickerLormetra();
        });

        btnSelectFromCalender.setOnClickListener(view -> {
            // Passes the current due day, formatted by FormatsUtil, and the activity texts to the
            // calendar screen. Its result comes back to onActivityResult under
            // KEY_REQUEST_SELECT_TIME.
            Intent calendarIntent = new Intent(this, CalendarViewActivity.class);
            calendarIntent.putExtra("dayDate", FormatsUtil.getInstance().getApiFormatDayDate().format(dueDate));
            calendarIntent.putExtra("title", title);
            calendarIntent.putExtra("note", note);
            calendarIntent.putExtra("description", description);
            startActivityForResult(calendarIntent, KEY_REQUEST_SELECT_TIME);
        });

        // Fills the date field with the initial due day, which is today at first. Through
        // checkFields and checkDueDate this also sets the enabled state of the schedule and
        // calendar buttons.
        setDueDate();

    }

    /**
     * Sends dueDate, formatted by FormatsUtil, together with startDate and endDate to the endpoint
     * chosen by appType, with the SimpleStrata access token as a bearer header. On success it
     * either finishes with RESULT_OK or, when times came from the calendar screen, goes on to
     * create the calendar event. On an HTTP error or a failure it only hides the progress
     * indicator, so the screen stays open for another try.
     */
    public void doToday(int appType, int Id) {
        String rescheduleUrl = appType == 0 ? String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/UpdateDueDate")
                : String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/UpdateDueDate");
        Call<BaseResponse> call = RestClient.getClient().updateDueDate(rescheduleUrl, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), Id, FormatsUtil.getInstance().getApiFormatDate().format(dueDate)
                , startDate, endDate
        );
        // Progress is shown before the call is queued, and every branch of the callback hides it.
        // On the calendar path, createMicrosoftCalendarEvents shows it again.
        showProgress();
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    if (addToCalnder) {
                        createMicrosoftCalendarEvents();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }

                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Enables the schedule button only while the date field has text. The button is disabled
     * first, so an empty field leaves it off.
     */
    private void checkFields() {
        scheduleButton.setEnabled(false);
        if (indicatorDueDate.getText().toString().isEmpty()) {
            return;
        } else {
            scheduleButton.setEnabled(true);
        }
    }

    /**
     * Enables the calendar button only when some MSAL account's username equals the email saved
     * under the current group key, so the calendar screen opens only for a connected account. Any
     * exception while listing accounts is printed and ignored, which leaves the button disabled.
     * Even so, isDueDateSelected is still set for any non-empty date text.
     */
    private void checkDueDate() {
        btnSelectFromCalender.setEnabled(false);
        if (indicatorDueDate.getText().toString().isEmpty()) {
            return;
        }
        try {
            // Saved-email keys are unique, so at most one entry, the one equal to the group key,
            // is compared with each account's username.
            for (IAccount s : AuthenticationManager.getInstance().getPublicClient().getAccounts()) {
                if (s != null) {
                    for (String key : SharedPrefsUtil.getPersistentEmailSavedCalendars().keySet()) {
                        if (key.equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                            if (s.getUsername().equals(SharedPrefsUtil.getPersistentEmailSavedCalendars().get(key))) {
                                btnSelectFromCalender.setEnabled(true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("mUser" + e.getMessage());
        }

        isDueDateSelected = true;
    }


    /**
     * Compares days as yyyyMMdd strings, so only the calendar day matters and not the time. A due
     * day equal to today shows the localized today text; any other day shows as dd MMM yyyy in the
     * device locale.
     */
    private void setDueDate() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = simpleDateFormat.format(Calendar.getInstance().getTime());  //today


        String dueDay = simpleDateFormat.format(dueDatesCalendar.getTime());
        if (today.equals(dueDay)) {
            indicatorDueDate.setText(R.string.today);
        } else {
            SpannableString indicatorDueDateText =
                    new SpannableString(String.format("%s", new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(dueDate)));
            indicatorDueDate.setText(indicatorDueDateText);
        }
        checkFields();
        checkDueDate();
    }

    /**
     * Opens a date dialog preset to dueDatesCalendar. Picking a date replaces the due day and
     * moves any chosen times onto it.
     */
    private void showDatePickerLormetra() {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // The dialog gives a 0-based month, so month 3 and day 5 become -04-05 after the
                // +1 and AddZero. Midnight is then appended.
                String selectedDate = year + "-" + CommonObjects.AddZero(month + 1) + "-" + CommonObjects.AddZero(dayOfMonth);
                String selectedTime = CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                String dateTime = selectedDate + " " + selectedTime;
                isDueDateSelected = true;
                dueDateToBeSent = dateTime;
                try {
                    // The parsed midnight replaces dueDate. startDate and endDate are rebuilt on
                    // the new day from the stored hours and minutes, but only when they were
                    // already set.
                    dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(dueDateToBeSent);
                    dueDatesCalendar.setTime(dueDate);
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
        };
        // The month is passed 0-based, matching Calendar.MONTH, so the dialog opens on the current
        // due day.
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH),
                dueDatesCalendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    /**
     * Opens a 12-hour, keyboard-mode Material time picker for either the start or the end. It is
     * preset to the last chosen value, or to 12:00 when none exists. The picker reports hours 0 to
     * 23, which are stored and used for the date strings, while the field text shows a 12-hour
     * label.
     */
    public void showTimePicker(boolean isStart) {
        int initialHour = 12;
        int initialMinutes = 00;
        if (isStart) {
            if (startHour != -1) {
                initialHour = startHour;
            }
            if (startMinutes != -1) {
                initialMinutes = startMinutes;
            }
        } else {
            if (endHour != -1) {
                initialHour = endHour;
            }
            if (endMinutes != -1) {
                initialMinutes = endMinutes;
            }
        }

        final MaterialTimePicker picker =
                new MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_12H)
                        .setHour(initialHour)
                        .setMinute(initialMinutes)
                        .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                        .build();
        // Cancelling keeps earlier choices. An hour is reset to -1 only when its field's text is
        // null.
        picker.addOnNegativeButtonClickListener(view -> {
            if (startTime.getText() == null)
                startHour = -1;
            if (endTime.getText() == null)
                endHour = -1;
        });

        picker.addOnPositiveButtonClickListener(view -> {
            System.out.println("Minute Value" + picker.getMinute());
            System.out.println("Hour Value" + picker.getHour());
            // Starts at -1 and is replaced in both branches by the hour difference. A negative
            // value marks the end as earlier than the start.
            int hoursDifference = -1;
            if (isStart) {
                Calendar calendar = Calendar.getInstance();
                // The start moment is placed on the current due day. Seconds and milliseconds come
                // from dueDate, so they are zero only after the date dialog has set a midnight
                // dueDate.
                calendar.setTime(dueDate);
                startHour = picker.getHour();
                startMinutes = picker.getMinute();
                calendar.set(Calendar.MINUTE, startMinutes);
                calendar.set(Calendar.HOUR_OF_DAY, startHour);
                startDate = getApiFormatDate().format(calendar.getTime());
                // Without an end time, hour and minutes just hold the start values. This gives a
                // non-negative difference, so a start picked first is always accepted.
                if (endHour != -1) {
                    hour = endHour - startHour;
                } else {
                    hour = startHour;
                }
                if (endMinutes != -1) {
                    minutes = endMinutes - startMinutes;
                } else {
                    minutes = startMinutes;
                }
                hoursDifference = hour;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dueDate);
                endHour = picker.getHour();
                endMinutes = picker.getMinute();
                calendar.set(Calendar.MINUTE, endMinutes);
                calendar.set(Calendar.HOUR_OF_DAY, endHour);
                endDate = getApiFormatDate().format(calendar.getTime());
                // If no start was chosen yet, startHour is -1, so the difference is endHour + 1
                // and never negative.
                hour = endHour - startHour;
                hoursDifference = hour;
                minutes = endMinutes - startMinutes;

            }

            // the range is valid when the end time is not before the start time
            if (hoursDifference >= 0 && (startHour != endHour || endMinutes >= startMinutes)) {
                // Example: a start of 9:40 and an end of 9:15 give hoursDifference 0, equal hours
                // and 15 < 40, so this branch is skipped and the start field turns red. An end of
                // 10:15 instead gives 1 and passes.
                isStartDateBeforeDueDate = true;
                // Hours below 12 are AM, with 0 shown as 12. Other hours are PM, with 12 shown as
                // 12 and 13 to 23 as 1 to 11. Minutes under 10 get a leading zero, giving 9:05
                // rather than 9:5.
                if (picker.getHour() < 12) {
                    if (isStart) {
                        startTime.setText(String.format("%d:%s %s", picker.getHour() != 0 ? picker.getHour() : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_am)));
                    } else {
                        endTime.setText(String.format("%d:%s %s", picker.getHour() != 0 ? picker.getHour() : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_am)));
                    }
                } else {
                    if (isStart) {
                        startTime.setText(String.format("%d:%s %s", (picker.getHour() - 12) != 0 ? picker.getHour() - 12 : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_pm)));
                    } else {
                        endTime.setText(String.format("%d:%s %s", (picker.getHour() - 12) != 0 ? picker.getHour() - 12 : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_pm)));
                    }
                }
                // A valid range repaints any start text in black, which clears the red left by an
                // earlier invalid pick.
                if (startHour != -1) {
                    String mentionedText = startTime.getText().toString();
                    SpannableString spannable = new SpannableString(mentionedText);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startTime.setText(spannable);
                }
            } else {
                // The start field, not the end field, is painted red to mark the conflict. When
                // the start was just picked, its label is rebuilt here; otherwise the existing
                // start text is reused.
                if (startHour != -1) {
                    if (isStart) {
                        String mentionedText = String.format("%d:%s %s", picker.getHour() == 0 ? 12 : picker.getHour(), picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", picker.getHour() < 12 ? getResources().getString(R.string.mdtp_am) : getResources().getString(R.string.mdtp_pm));
                        SpannableString spannable = new SpannableString(mentionedText);
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTime.setText(spannable);
                    } else {
                        String mentionedText = startTime.getText().toString();
                        SpannableString spannable = new SpannableString(mentionedText);
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTime.setText(spannable);
                    }
                    isStartDateBeforeDueDate = false;
                }

                // The end field always gets its 12-hour label, even when the range is invalid.
                if (!isStart) {
                    if (picker.getHour() < 12) {
                        endTime.setText(String.format("%d:%s %s", picker.getHour() != 0 ? picker.getHour() : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_am)));
                    } else {
                        endTime.setText(String.format("%d:%s %s", (picker.getHour() - 12) != 0 ? picker.getHour() - 12 : 12, picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "", getResources().getString(R.string.mdtp_pm)));
                    }
                } else {
                    if (isStartDateBeforeDueDate) {
                        String mentionedText = startTime.getText().toString();
                        SpannableString spannable = new SpannableString(mentionedText);
                        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTime.setText(spannable);
                    }
                }


            }

            // Borrows an hour when the minute difference is negative: 10:15 minus 9:40 gives hour
            // 1 and minutes -25, which become 0 and 35. This runs after the range check, which
            // uses the raw hour difference.
            if (minutes < 0) {
                hour = hour - 1;
                minutes = minutes + 60;
            }

            // Only checkFields runs here, so picking a time never changes isDueDateSelected.
            checkFields();
        });

        picker.show(getSupportFragmentManager(), "fragment_tag");

    }

    /**
     * @return SimpleDateFormat for the required date and time Format
     */
    @NonNull
    public SimpleDateFormat getApiFormatDate() {
        // Each call returns a new instance, so callers never share SimpleDateFormat's mutable
        // state. Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /**
     * Rebuilds a start or end string on the current dueDate from a 24-hour hour and minute. It is
     * called only after the date dialog, when dueDate is midnight, so the seconds come out as
     * zero.
     */
    private String onDueDate(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dueDate);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        return getApiFormatDate().format(calendar.getTime());
    }

    /**
     * Takes the start and end labels returned by CalendarViewActivity, parses them with h:mm a in
     * the default locale, and moves those times onto the due day. For example, 2:30 PM parses to
     * hour 14 and minute 30, so startDate becomes the due day at 14:30. A missing extra throws at
     * trim(). A parse failure is only printed and keeps the previous start or end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == KEY_REQUEST_SELECT_TIME) {
                String startSelectedTime = data.getStringExtra("startTime").trim();
                String endSlectedTime = data.getStringExtra("endTime").trim();

                // One calendar carries the due day for both parses. The end values overwrite the
                // start values only after startDate has already been formatted.
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(dueDate);


                SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                Date d = null;


                Calendar cal = Calendar.getInstance();
                try {


                    d = sdf.parse(startSelectedTime);
                    cal.setTime(d);
                    startHour = cal.get(Calendar.HOUR_OF_DAY);
                    startMinutes = cal.get(Calendar.MINUTE);
                    selectedCalendar.set(Calendar.HOUR_OF_DAY,startHour);
                    selectedCalendar.set(Calendar.MINUTE, startMinutes );
                    startDate = getApiFormatDate().format(selectedCalendar.getTime());
                    // The field shows the returned label as is, without reformatting.
                    startTime.setText(startSelectedTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                d = null;
                cal = Calendar.getInstance();

                try {

                    d = sdf.parse(endSlectedTime);
                    cal.setTime(d);
                    endHour = cal.get(Calendar.HOUR_OF_DAY);
                    endMinutes = cal.get(Calendar.MINUTE);
                    selectedCalendar.set(Calendar.HOUR_OF_DAY,endHour);
                    selectedCalendar.set(Calendar.MINUTE, endMinutes );
                    endDate = getApiFormatDate().format(selectedCalendar.getTime());
                    endTime.setText(endSlectedTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // This is set even if one of the parses failed, so the event may be created with a
                // stale start or end; a missing one skips the event.
                addToCalnder = startDate != null && endDate != null;
                // No end-before-start check runs for these times, so isStartDateBeforeDueDate
                // keeps whatever the time picker last left it.
                checkFields();
            }
        }
    }

    /**
     * Posts a new event to the Graph me/events endpoint with the token saved for the current group
     * key. The title is the subject, the note is an HTML body, and startDate and endDate are
     * converted to ISO 8601 in the device time zone. It returns at once without finishing when
     * isNetworkConnected is false. Success finishes with RESULT_OK, a 400 shows an
     * already-scheduled toast, and a 401 starts a silent MSAL token request whose onSuccess calls
     * this method again.
     */
    private void createMicrosoftCalendarEvents() {

        if (!isNetworkConnected)
            return;
        Calendar dueCalendar = Calendar.getInstance();
        dueCalendar.setTime(dueDate);
        StringBuilder builder1 = new StringBuilder();


        String subject = title;
        // The event id is the numeric sum of Id and the current milliseconds, so Id 7 at
        // millisecond 1000 gives 1007, and the id changes with the time of each call.
        String id = String.valueOf(Id + System.currentTimeMillis());
        LinkedList categories = new LinkedList<>();

        Body body = new Body();
        body.setContent(note);
        body.setContentType("HTML");

        End end = new End();
        // If endDate cannot be parsed, the error is logged and the End lacks the values set here,
        // but the request is still sent. The same holds for Start below.
        try {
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
        MicrosoftEventRequestModel model = new MicrosoftEventRequestModel(true, categories, body, end, location, start, subject, id);
        Call<MicrosoftCreateEventResponse> call;
        StringBuilder build = builder1.append("https://graph.microsoft.com/v1.0/me/events");

        String savedToken = null;
        // Only the entry whose key equals the group key supplies the token. A matching key with a
        // null value makes requireNonNull throw.
        for (String key : SharedPrefsUtil.getPersistentSavedCalendars().keySet()) {
            if (key.equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                Objects.requireNonNull(savedToken = SharedPrefsUtil.getPersistentSavedCalendars().get(key));
            }
        }
        call = RestClient.getClient().createCalendarEvents(build.toString(), "Bearer " + savedToken, model);
        showProgress();
        APIHelper.enqueueWithRetry(call, new Callback<MicrosoftCreateEventResponse>() {
            @Override
            public void onResponse(Call<MicrosoftCreateEventResponse> call, Response<MicrosoftCreateEventResponse> response) {

                // On success the progress indicator is left showing while finish closes the
                // screen.
                if (response.isSuccessful()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    hideProgress();
                    if (response.code() == 400) {
                        Toast.makeText(ScheduleBackLogActivity.this, "This Activity Already Scheduled", Toast.LENGTH_SHORT).show();
                    } else if (response.code() == 401) {
                        // Progress is shown again while the silent token request runs. Each MSAL
                        // callback below hides it.
                        showProgress();
                        AuthenticationManager instance = AuthenticationManager.getInstance();
                        try {
                            // The last account whose username matches the saved email for the
                            // group key wins. If none matches, mUser keeps its earlier value and
                            // is still passed on.
                            for (IAccount s : instance.getPublicClient().getAccounts()) {
                                for (String key : SharedPrefsUtil.getPersistentEmailSavedCalendars().keySet()) {
                                    if (key.equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                                        if (s.getUsername().equals(SharedPrefsUtil.getPersistentEmailSavedCalendars().get(key))) {
                                            mUser = s;
                                        }
                                    }
                                }
                            }
                            instance.callAcquireTokenSilent(mUser, true, ScheduleBackLogActivity.this);
                        } catch (Exception e) {
                            // Any exception from listing accounts or starting the token request is
                            // reported to the user as an unconnected account.
                            Toast.makeText(ScheduleBackLogActivity.this, "Please connect your account ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MicrosoftCreateEventResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Stores the new token and the account email under the current group key in the two persisted
     * maps. It then records the user's email, the part after '@' as the tenant, and the user id,
     * and retries createMicrosoftCalendarEvents, which now reads the new token. A username with no
     * '@' gives index -1, so the whole name is stored as the tenant.
     */
    @Override
    public void onSuccess(AuthenticationResult authenticationResult) {
        hideProgress();
        //Set persistence layer after a successful acquisition
        SharedPrefsUtil.persistAuthToken(authenticationResult);
        // The map is read, updated with this key replaced or added, and written back whole as
        // JSON.
        HashMap<String, String> map = SharedPrefsUtil.getPersistentSavedCalendars();
        map.put(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, authenticationResult.getAccessToken());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        SharedPrefsUtil.persistSavedCalendars(json);


        HashMap<String, String> emailMap = SharedPrefsUtil.getPersistentEmailSavedCalendars();
        emailMap.put(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, authenticationResult.getAccount().getUsername());
        Gson gsonEmails = new Gson();
        String emails = gsonEmails.toJson(emailMap);
        SharedPrefsUtil.persistSavedCalendarsEmails(emails);


        String userTenantId = authenticationResult.getAccount().getUsername();
        int index = userTenantId.indexOf("@");
        SharedPrefsUtil.persistUserEmail(authenticationResult.getAccount().getUsername());
        SharedPrefsUtil.persistUserTenant(userTenantId.substring(index + 1));
        SharedPrefsUtil.persistUserID(authenticationResult);
        createMicrosoftCalendarEvents();

    }

    /**
     * An MSAL error only hides the progress indicator. The due date is already updated on the
     * server, but no calendar event is created and the screen stays open.
     */
    @Override
    public void onError(MsalException exception) {
        hideProgress();
    }

    @Override
    public void onError(Exception exception) {
        hideProgress();
    }

    /**
     * A cancelled token request has the same outcome as an error: the progress indicator hides,
     * the due date stays updated and no event is created.
     */
    @Override
    public void onCancel() {
        hideProgress();
    }
}
