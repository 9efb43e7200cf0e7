/*
 * Collects an effort log (completion day, start and end times or hours and minutes, an actual
 * value, a comment and, when closing, a done or cancelled status) and either hands it back to the
 * caller or posts it to the server. onCreate reads the intent flags and the serialized activity
 * first. initViews then shows the target and the effort already logged and wires the pickers, and
 * prefill restores values a caller passed back in. The pickers share startHour, startMinute,
 * endHour, endMinute and completionCalendar with fillDurationFromTimes and submit, which turns the
 * times into dates on the completion day and picks its return path from isFromAddActivity.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs work on an activity: the date, the time spent (a start and end time, or hours and
 * minutes), an actual value against the target and a comment, and, when closing it, whether it
 * was done or cancelled.
 * <p>
 * Opened from the add screen ("isFromAddActivity") it sends nothing and returns what was entered
 * (hour, minute, startHour, startMinute, startTimeText, endHour, endMinute, endTimeText,
 * commentText, completionDate, compDate, startDate, endDate, and for "closeActivity" the
 * actualValue, closeTarget and closeTargetUnit). Opened for an existing activity ("StemexObject")
 * it posts the log to the server and returns RESULT_OK.
 */
public class LogActualActivity extends BaseActivity {

    /**
     * Status codes sent with the log only when isComplete is set. Done is sent unless the
     * cancelled button is checked, and outside closing mode the status argument is null.
     */
    private static final int STATUS_DONE = 2;
    private static final int STATUS_CANCELLED = 4;

    @BindView(R.id.efforts_frame_layout)
    FrameLayout effortsFrameLayout;
    @BindView(R.id.empty_container_linear_layout)
    LinearLayout emptyContainerLinearLayout;
    @BindView(R.id.actuals_linear_layout)
    LinearLayout actualsLinearLayout;
    @BindView(R.id.logged_effort_linear_layout)
    LinearLayout loggedEffortsLinearLayout;
    @BindView(R.id.hours_minutes_linear_layout)
    LinearLayout hoursMinutesLinearLayout;
    @BindView(R.id.tactic_unit_value_linear_layout)
    LinearLayout tacticUnitValueLinearLayout;
    @BindView(R.id.due_date_image_linear_layout)
    LinearLayout dueDateImageLinearLayout;
    @BindView(R.id.start_time_end_time_middle_view_linear_layout)
    LinearLayout startTimeEndTimeMiddleViewLinearLayout;
    @BindView(R.id.start_time_end_time_linear_layout)
    LinearLayout startTimeEndTimeLinearLayout;
    @BindView(R.id.efforts_text_view)
    TextView effortsTextView;
    @BindView(R.id.actuals_text_view)
    TextView actualsTextView;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.close_task_button)
    Button closeTaskButton;
    @BindView(R.id.done_radio_button)
    AppCompatRadioButton doneRadioButton;
    @BindView(R.id.cancelled_radio_button)
    AppCompatRadioButton cancelledRadioButton;
    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;
    @BindView(R.id.start_time_edit_text)
    EditText startTime;
    @BindView(R.id.end_time_edit_text)
    EditText endTime;
    @BindView(R.id.hours_edit_text)
    EditText hoursTime;
    @BindView(R.id.minutes_edit_text)
    EditText minutesTime;
    @BindView(R.id.number_of_actual_value)
    EditText actualValueEditText;
    @BindView(R.id.add_your_comments_here)
    EditText addCommentsEditText;
    @BindView(R.id.target_value_text_view)
    TextView targetValueTextView;
    @BindView(R.id.logged_actual_text_view)
    TextView loggedActualTextView;
    @BindView(R.id.logged_efforts_text_view)
    TextView loggedEffortTextView;
    @BindView(R.id.tactic_unit_value_text_view)
    TextView tacticUnitValueTextView;
    @BindView(R.id.cancelled_state_linear_layout_upper)
    LinearLayout cancelledStateUpperLinearLayout;
    @BindView(R.id.cancelled_state_linear_layout_lower)
    LinearLayout cancelledStateLowerLinearLayout;
    @BindView(R.id.done_cancelled_linear_layout)
    LinearLayout doneCancelledLinearLayout;
    @BindView(R.id.switcher_linear_layout)
    LinearLayout switcherLinearLayout;
    @BindView(R.id.layoutTarget)
    LinearLayout layoutTarget;
    @BindView(R.id.add_your_comments_here_text_input_layout)
    TextInputLayout addCommentTextInputLayout;
    @BindView(R.id.number_of_actual_value_text_input_layout)
    TextInputLayout numberofActualValueInputLayout;
    @BindView(com.lormetra.stemexe.R.id.date_text_input_layout)
    TextInputLayout dateTextInputLayout;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;

    /**
     * The launching intent is kept because initViews, prefill and submit all read extras from it
     * after onCreate returns.
     */
    private Intent argsReceived;
    /**
     * The activity being logged. It is null when opened from the add screen, where the target and
     * unit come from the closeTarget and closeTargetUnit extras instead, and submit needs its id
     * before it can post.
     */
    private UnGrouped stemexObject;
    private boolean isFromAddActivity;
    /**
     * isComplete shows the done/cancelled choice and makes submit send a status. closeActivity
     * only changes the title here and, on the add-screen path, adds the actual value and target
     * extras to the result.
     */
    private boolean isComplete;
    private boolean closeActivity;
    /**
     * The chosen completion day. It starts as the current moment, is replaced by the compDate
     * extra when given, and is cloned by timeOnCompletionDay so picked times land on that day
     * without changing it.
     */
    private final Calendar completionCalendar = Calendar.getInstance();
    /**
     * Picked or prefilled times of day, boxed so that null means not chosen. They are put into the
     * result intent as they are, nulls included.
     */
    private Integer startHour, startMinute, endHour, endMinute;

    @Override
    public int layoutId() {
        return R.layout.activity_log_actual;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // The extras must be read before initViews and prefill, because both depend on these
        // fields.
        argsReceived = getIntent();
        stemexObject = (UnGrouped) argsReceived.getSerializableExtra("StemexObject");
        isFromAddActivity = argsReceived.getBooleanExtra("isFromAddActivity", false);
        isComplete = argsReceived.getBooleanExtra("isComplete", false);
        closeActivity = argsReceived.getBooleanExtra("closeActivity", false);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        ibToolbarRight.setVisibility(View.INVISIBLE);
        // Either flag gives the close title; otherwise the screen is titled as an effort log.
        tvToolbarTitle.setText(isComplete || closeActivity ? R.string.close_activity : R.string.log_effort);

        initViews();
        prefill();
    }

    private void initViews() {
        // Done / cancelled only matters when the activity is being closed.
        doneCancelledLinearLayout.setVisibility(isComplete ? View.VISIBLE : View.GONE);
        // Done starts checked, and each button unchecks the other when clicked, so submit picks
        // cancelled only after that button is tapped.
        doneRadioButton.setChecked(true);
        doneRadioButton.setOnClickListener(v -> cancelledRadioButton.setChecked(false));
        cancelledRadioButton.setOnClickListener(v -> doneRadioButton.setChecked(false));

        // The target comes from the activity when it has one, otherwise from the closeTarget
        // string extra. With neither, the target and actual rows are hidden.
        BigDecimal target = stemexObject != null ? stemexObject.getTargetValue() : null;
        String closeTarget = argsReceived.getStringExtra("closeTarget");
        if (target != null || closeTarget != null) {
            layoutTarget.setVisibility(View.VISIBLE);
            actualsLinearLayout.setVisibility(View.VISIBLE);
            // The unit prefers the activity's own unit and falls back to the closeTargetUnit
            // extra. A null or empty unit hides its row but still sets empty text.
            String unit = stemexObject != null && stemexObject.getUnit() != null ? stemexObject.getUnit()
                    : argsReceived.getStringExtra("closeTargetUnit");
            targetValueTextView.setText(target != null ? target.toPlainString() : closeTarget);
            tacticUnitValueTextView.setText(unit == null ? "" : unit);
            tacticUnitValueLinearLayout.setVisibility(unit == null || unit.isEmpty() ? View.GONE : View.VISIBLE);
            // The previously logged actual value is shown in plain notation, for example 1.5E+3
            // becomes 1500.
            if (stemexObject != null && stemexObject.getActualValue() != null) {
                loggedActualTextView.setText(stemexObject.getActualValue().toPlainString());
            }
        } else {
            layoutTarget.setVisibility(View.GONE);
            actualsLinearLayout.setVisibility(View.GONE);
        }
        // The past effort row shows when the activity has hours or minutes logged. FormatsUtil
        // formats the pair, and either of the two may be null.
        if (stemexObject != null && (stemexObject.getEffortInHour() != null || stemexObject.getEffortInMinutes() != null)) {
            loggedEffortsLinearLayout.setVisibility(View.VISIBLE);
            loggedEffortTextView.setText(FormatsUtil.getInstance().effortsFormat(this,
                    stemexObject.getEffortInHour(), stemexObject.getEffortInMinutes()));
        } else {
            loggedEffortsLinearLayout.setVisibility(View.GONE);
        }

        showCompletionDate();
        // The field is not focusable, so a tap opens the date picker instead of the keyboard. The
        // picker opens on the current completion day and writes the pick back into
        // completionCalendar.
        indicatorDueDate.setFocusable(false);
        indicatorDueDate.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            // Calendar.set with three arguments changes only year, month and day, so the time of
            // day already in completionCalendar is kept.
            completionCalendar.set(year, month, day);
            showCompletionDate();
        }, completionCalendar.get(Calendar.YEAR), completionCalendar.get(Calendar.MONTH),
                completionCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // Both time fields open a picker on tap instead of taking typed text.
        startTime.setFocusable(false);
        startTime.setOnClickListener(v -> pickTime(true));
        endTime.setFocusable(false);
        endTime.setOnClickListener(v -> pickTime(false));

        // The close button submits in every mode, and submit decides whether to return the data or
        // post it.
        closeTaskButton.setOnClickListener(v -> submit());
    }

    /**
     * Restores what the add screen got back from an earlier visit, using the same extra names that
     * submit writes. Each value is applied only when present, so a fresh launch keeps the
     * defaults. It does not recompute the duration; hours and minutes come from their own extras.
     */
    private void prefill() {
        Date compDate = (Date) argsReceived.getSerializableExtra("compDate");
        if (compDate != null) {
            // The completion day is overridden here, after initViews has already shown the
            // default, so the field is refreshed.
            completionCalendar.setTime(compDate);
            showCompletionDate();
        }
        // The casts keep missing extras as null, so fillDurationFromTimes still waits until both
        // ends are picked.
        startHour = (Integer) argsReceived.getSerializableExtra("startHour");
        startMinute = (Integer) argsReceived.getSerializableExtra("startMinute");
        endHour = (Integer) argsReceived.getSerializableExtra("endHour");
        endMinute = (Integer) argsReceived.getSerializableExtra("endMinute");
        if (argsReceived.getStringExtra("startTimeText") != null) {
            startTime.setText(argsReceived.getStringExtra("startTimeText"));
        }
        if (argsReceived.getStringExtra("endTimeText") != null) {
            endTime.setText(argsReceived.getStringExtra("endTimeText"));
        }
        Integer hour = (Integer) argsReceived.getSerializableExtra("hour");
        Integer minute = (Integer) argsReceived.getSerializableExtra("minute");
        if (hour != null) hoursTime.setText(String.valueOf(hour));
        if (minute != null) minutesTime.setText(String.valueOf(minute));
        if (argsReceived.getStringExtra("commentText") != null) {
            addCommentsEditText.setText(argsReceived.getStringExtra("commentText"));
        }
        if (argsReceived.getStringExtra("actualValue") != null) {
            actualValueEditText.setText(argsReceived.getStringExtra("actualValue"));
        }
    }

    private void showCompletionDate() {
        // Shows the completion day in the display format. It is called at start, after a date pick
        // and after prefill.
        indicatorDueDate.setText(FormatsUtil.getInstance().getTextViewFormatDate().format(completionCalendar.getTime()));
    }

    private void pickTime(boolean isStart) {
        // The dialog opens at the current clock time in 24-hour mode, not at an earlier pick.
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            // The time is written as zero-padded hh:mm, so 9 and 5 become 09:05. Locale.US keeps
            // the digits ASCII.
            String text = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
            if (isStart) {
                startHour = hourOfDay;
                startMinute = minute;
                startTime.setText(text);
            } else {
                endHour = hourOfDay;
                endMinute = minute;
                endTime.setText(text);
            }
            // The duration is recomputed after each pick and does nothing until both start and end
            // are set.
            fillDurationFromTimes();
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    /**
     * With both times chosen, the hours and minutes fields show the time between them (an end
     * before the start counts as the next day).
     */
    private void fillDurationFromTimes() {
        if (startHour == null || startMinute == null || endHour == null || endMinute == null) {
            return;
        }
        // Takes minutes since midnight at the end minus those at the start. For example, 22:30 to
        // 01:15 gives 75 - 1350 = -1275, plus 1440 gives 165, shown as 2 hours and 45 minutes.
        // Equal times give 0.
        int total = (endHour * 60 + endMinute) - (startHour * 60 + startMinute);
        if (total < 0) {
            total += 24 * 60;
        }
        hoursTime.setText(String.valueOf(total / 60));
        minutesTime.setText(String.valueOf(total % 60));
    }

    /**
     * Returns null for a blank or non-numeric field, so submit can tell no entry from 0. Text such
     * as 1.5 also gives null.
     */
    private Integer readInt(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Places a time of day on the chosen completion day with seconds and milliseconds cleared, or
     * returns null when either part is missing. The clone leaves completionCalendar itself
     * unchanged.
     */
    private Date timeOnCompletionDay(Integer hour, Integer minute) {
        if (hour == null || minute == null) {
            return null;
        }
        Calendar c = (Calendar) completionCalendar.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Reads the form, derives the start, end and completion strings in the API format, then either
     * returns them to the add screen or posts them for the existing activity. Hours and minutes
     * are read from the text fields, so an edit made after picking times wins over the computed
     * duration.
     */
    private void submit() {
        Integer hours = readInt(hoursTime);
        Integer minutes = readInt(minutesTime);
        String actual = actualValueEditText.getText().toString().trim();
        String comment = addCommentsEditText.getText().toString().trim();
        Date start = timeOnCompletionDay(startHour, startMinute);
        Date end = timeOnCompletionDay(endHour, endMinute);
        // An end time before the start time falls on the next day, as the effort counts it.
        if (start != null && end != null && end.before(start)) {
            // For example, a start of 22:00 and an end of 01:00 with the 5th chosen become the 5th
            // at 22:00 and the 6th at 01:00.
            Calendar c = Calendar.getInstance();
            c.setTime(end);
            c.add(Calendar.DAY_OF_MONTH, 1);
            end = c.getTime();
        }
        // A missing time yields a null date string, while the completion date is always formatted.
        String startDate = start == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(start);
        String endDate = end == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(end);
        String completionDate = FormatsUtil.getInstance().getApiFormatDate().format(completionCalendar.getTime());

        // On the add-screen path nothing is posted. The values go back in an intent, and the
        // caller can send them here again through prefill.
        if (isFromAddActivity) {
            Intent data = new Intent();
            // Effort extras are written only when hours or minutes were typed, and a blank one is
            // sent as 0, so 2 hours with minutes left blank returns hour 2 and minute 0. The time,
            // comment and date extras are included only in this case.
            if (hours != null || minutes != null) {
                data.putExtra("hour", hours == null ? 0 : hours);
                data.putExtra("minute", minutes == null ? 0 : minutes);
                data.putExtra("startHour", startHour);
                data.putExtra("startMinute", startMinute);
                data.putExtra("startTimeText", startTime.getText().toString());
                data.putExtra("endHour", endHour);
                data.putExtra("endMinute", endMinute);
                data.putExtra("endTimeText", endTime.getText().toString());
                data.putExtra("commentText", comment);
                data.putExtra("completionDate", completionDate);
                data.putExtra("compDate", completionCalendar.getTime());
                data.putExtra("startDate", startDate);
                data.putExtra("endDate", endDate);
            }
            if (closeActivity) {
                data.putExtra("closeActivity", true);
                data.putExtra("actualValue", actual);
                // Missing target extras are replaced by empty strings, so the caller gets non-null
                // values for these keys.
                data.putExtra("closeTarget", argsReceived.getStringExtra("closeTarget") == null ? "" : argsReceived.getStringExtra("closeTarget"));
                data.putExtra("closeTargetUnit", argsReceived.getStringExtra("closeTargetUnit") == null ? "" : argsReceived.getStringExtra("closeTargetUnit"));
            }
            // RESULT_OK is returned even when no extras were added, for example when nothing was
            // entered.
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }

        // Without an id there is nothing to post, so the screen closes with no result set.
        if (stemexObject == null || stemexObject.getId() == null) {
            finish();
            return;
        }
        // A blank field sends null. Text that is not a number shows a message and keeps the screen
        // open with its input.
        BigDecimal actualValue;
        try {
            actualValue = actual.isEmpty() ? null : new BigDecimal(actual);
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.invalid_value, Toast.LENGTH_SHORT).show();
            return;
        }
        // A status is sent only in closing mode, with done or cancelled taken from the radio
        // buttons.
        Integer status = isComplete ? (cancelledRadioButton.isChecked() ? STATUS_CANCELLED : STATUS_DONE) : null;
        String token = "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata();
        // App type 1 posts through the EngPro call and every other type uses the standard call.
        // Both take the same arguments in the same order.
        Call<BaseResponse> call = stemexObject.getAppType() == 1
                ? RestClient.getClient().updateEngProActualValueStemexIndicator(token, "*", stemexObject.getId(), actualValue,
                completionDate, hours, minutes, comment, status, startDate, endDate)
                : RestClient.getClient().updateActualValueStemexIndicator(token, "*", stemexObject.getId(), actualValue,
                completionDate, hours, minutes, comment, status, startDate, endDate);
        // The progress indicator is cleared in both callbacks. The screen closes with RESULT_OK
        // only on a successful HTTP response; otherwise it stays open with the entered values.
        showProgress();
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }
}
