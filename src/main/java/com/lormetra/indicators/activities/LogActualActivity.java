/*
 * Fills a form from the Intent extras and then either returns the form in a result or sends it to
 * the server. onCreate sets the flags that choose the mode, and setUpTarget and setUpEfforts fill
 * the fields. The date and time pickers write completionCalendar and the four boxed time fields,
 * and submit later reads that same state. In add-activity mode submit only returns extras that
 * setUpEfforts can read again. Otherwise it sends one of three update calls and closes the screen
 * when the response code is 2000.
 */
package com.lormetra.indicators.activities;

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

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.utils.java.Error;
import com.lormetra.indicators.utils.java.ErrorType;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the actual value and the effort (date, start and end time or hours and minutes, comment)
 * of an activity or measure ("StemexObject"), or closes it as done or cancelled ("logActual"
 * false, or "isComplete"). From the add-activity screen ("isFromAddActivity") nothing is sent:
 * the entered values go back in the result for the activity being created.
 */
public class LogActualActivity extends BaseActivity {

    /**
     * Status codes sent only when closing: cancelled when that radio button is checked, otherwise
     * done.
     */
    private static final int STATUS_DONE = 2;
    private static final int STATUS_CANCELLED = 4;

    FrameLayout effortsFrameLayout;
    LinearLayout emptyContainerLinearLayout;
    LinearLayout actualsLinearLayout;
    LinearLayout loggedEffortsLinearLayout;
    LinearLayout hoursMinutesLinearLayout;
    LinearLayout tacticUnitValueLinearLayout;
    LinearLayout dueDateImageLinearLayout;
    LinearLayout startTimeEndTimeMiddleViewLinearLayout;
    LinearLayout startTimeEndTimeLinearLayout;
    TextView effortsTextView;
    TextView actualsTextView;
    Toolbar toolbar;
    TextView tvToolbarTitle;
    ImageButton ibToolbarBack;
    ImageButton ibToolbarRight;
    Button closeTaskButton;
    AppCompatRadioButton doneRadioButton;
    AppCompatRadioButton cancelledRadioButton;
    EditText indicatorDueDate;
    EditText startTime;
    EditText endTime;
    EditText hoursTime;
    EditText minutesTime;
    EditText actualValueEditText;
    EditText addCommentsEditText;
    TextView targetValueTextView;
    TextView loggedActualTextView;
    TextView loggedEffortTextView;
    TextView tacticUnitValueTextView;
    LinearLayout cancelledStateUpperLinearLayout;
    LinearLayout cancelledStateLowerLinearLayout;
    LinearLayout doneCancelledLinearLayout;
    LinearLayout switcherLinearLayout;
    LinearLayout layoutTarget;
    TextInputLayout addCommentTextInputLayout;
    TextInputLayout numberofActualValueInputLayout;
    TextInputLayout dateTextInputLayout;
    LinearLayout ll_parent;

    /**
     * When this is null, nothing is sent outside add-activity mode; submit just closes the screen.
     */
    private GroupList stemexObject;
    private boolean isLogActual;
    private boolean isClosing;
    private boolean isFromAddActivity;
    private boolean isFromScoreCard;
    /**
     * Holds the completion date chosen so far. It starts at the current moment, so its time of day
     * is kept and sent as part of completionDate, because the date picker changes only the year,
     * month and day.
     */
    private final Calendar completionCalendar = Calendar.getInstance();
    /**
     * Boxed so that null means "not chosen". fillDurationFromTimes, timeOnCompletionDay and
     * effortEndTime all stop or fall back on null.
     */
    private Integer startHour, startMinute, endHour, endMinute;

    @Override
    public int layoutId() {
        return R.layout.activity_log_actual;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent args = getIntent();
        stemexObject = (GroupList) args.getSerializableExtra("StemexObject");
        isFromAddActivity = args.getBooleanExtra("isFromAddActivity", false);
        isFromScoreCard = args.getBooleanExtra("isFromScoreCard", false);
        // "logActual" wins when present; otherwise "isLogActual" is used, and logging is the
        // default when neither extra is set.
        isLogActual = args.getBooleanExtra("logActual", args.getBooleanExtra("isLogActual", true));
        // Closing mode applies when the actual is not being logged, or when either "isComplete" or
        // "closeActivity" is set.
        isClosing = !isLogActual || args.getBooleanExtra("isComplete", false) || args.getBooleanExtra("closeActivity", false);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        ibToolbarRight.setVisibility(View.GONE);
        tvToolbarTitle.setText(isClosing ? R.string.close_activity : R.string.log_effort);
        closeTaskButton.setText(isClosing ? R.string.close_activity : R.string.log_effort);

        // The done/cancelled choice appears only when closing a real activity. In add-activity
        // mode no status is sent, so the choice would have no effect.
        doneCancelledLinearLayout.setVisibility(isClosing && !isFromAddActivity ? View.VISIBLE : View.GONE);
        // Each radio button unchecks the other by hand, and done starts checked, so exactly one of
        // them is always selected.
        doneRadioButton.setChecked(true);
        doneRadioButton.setOnClickListener(v -> cancelledRadioButton.setChecked(false));
        cancelledRadioButton.setOnClickListener(v -> doneRadioButton.setChecked(false));

        setUpTarget(args);
        setUpEfforts(args);
        closeTaskButton.setOnClickListener(v -> submit());
    }

    private void setUpTarget(Intent args) {
        String target = null;
        String unit = null;
        BigDecimal actual = null;
        if (stemexObject != null) {
            // stripTrailingZeros plus toPlainString turns 10.500 into "10.5" and 10.00 into "10",
            // not "1E+1".
            target = stemexObject.getTargetValue() != null ? stemexObject.getTargetValue().stripTrailingZeros().toPlainString() : null;
            unit = stemexObject.getUnit();
            actual = stemexObject.getActualValue();
        } else if (args.hasExtra("closeTarget")) {
            target = args.getStringExtra("closeTarget");
            unit = args.getStringExtra("closeTargetUnit");
        }
        layoutTarget.setVisibility(target != null ? View.VISIBLE : View.GONE);
        targetValueTextView.setText(target);
        tacticUnitValueLinearLayout.setVisibility(CommonObjects.testEmpty(unit) ? View.GONE : View.VISIBLE);
        tacticUnitValueTextView.setText(unit);
        // An actual already stored on the object is shown as logged text. Otherwise an
        // "actualValue" extra, such as one returned earlier by submit, refills the editable field.
        if (actual != null) {
            loggedActualTextView.setText(actual.stripTrailingZeros().toPlainString());
        } else if (args.getStringExtra("actualValue") != null) {
            actualValueEditText.setText(args.getStringExtra("actualValue"));
        }
    }

    private void setUpEfforts(Intent args) {
        Date compDate = (Date) args.getSerializableExtra("compDate");
        if (compDate != null) {
            completionCalendar.setTime(compDate);
        }
        showCompletionDate();
        // Not focusable, so a tap opens the date picker instead of the keyboard. The time fields
        // below use the same approach.
        indicatorDueDate.setFocusable(false);
        indicatorDueDate.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            // set(year, month, day) leaves the hour and minute of completionCalendar as they were.
            completionCalendar.set(year, month, day);
            showCompletionDate();
        }, completionCalendar.get(Calendar.YEAR), completionCalendar.get(Calendar.MONTH),
                completionCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // These are read as Serializable because submit puts them as Integer. A missing extra
        // gives null, which keeps the "not chosen" meaning.
        startHour = (Integer) args.getSerializableExtra("startHour");
        startMinute = (Integer) args.getSerializableExtra("startMinute");
        endHour = (Integer) args.getSerializableExtra("endHour");
        endMinute = (Integer) args.getSerializableExtra("endMinute");
        startTime.setText(args.getStringExtra("startTimeText"));
        endTime.setText(args.getStringExtra("endTimeText"));
        startTime.setFocusable(false);
        endTime.setFocusable(false);
        startTime.setOnClickListener(v -> pickTime(true));
        endTime.setOnClickListener(v -> pickTime(false));

        Integer hour = (Integer) args.getSerializableExtra("hour");
        Integer minute = (Integer) args.getSerializableExtra("minute");
        if (hour != null) {
            hoursTime.setText(String.valueOf(hour));
        }
        if (minute != null) {
            minutesTime.setText(String.valueOf(minute));
        }
        addCommentsEditText.setText(args.getStringExtra("commentText"));
    }

    private void showCompletionDate() {
        indicatorDueDate.setText(FormatsUtil.getInstance().getTextViewFormatDate().format(completionCalendar.getTime()));
    }

    /**
     * The dialog opens at the current time on a 12-hour clock. The field shows 24-hour text, so
     * 9:05 PM is stored as 21 and 5 and shown as "21:05". The duration is then worked out again.
     */
    private void pickTime(boolean isStart) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            String text = String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute);
            if (isStart) {
                startHour = hourOfDay;
                startMinute = minute;
                startTime.setText(text);
            } else {
                endHour = hourOfDay;
                endMinute = minute;
                endTime.setText(text);
            }
            fillDurationFromTimes();
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
    }

    /**
     * With both times set, the effort is the time between them (end before start means the next
     * day).
     */
    private void fillDurationFromTimes() {
        // The duration can only be computed once both times are chosen; until then the typed hours
        // and minutes stay as they are.
        if (startHour == null || startMinute == null || endHour == null || endMinute == null) {
            return;
        }
        // Minutes from start to end. For example, start 22:30 (1350) and end 01:15 (75) give
        // -1275; adding 1440 gives 165, which is 2 h 45 min. Equal times give 0.
        int total = (endHour * 60 + endMinute) - (startHour * 60 + startMinute);
        if (total < 0) {
            total += 24 * 60;
        }
        // This overwrites any hours and minutes the user typed.
        hoursTime.setText(String.valueOf(total / 60));
        minutesTime.setText(String.valueOf(total % 60));
    }

    /**
     * Empty text and text that is not an integer both give null, so "1.5" or "abc" is treated as
     * not entered.
     */
    private Integer readInt(EditText editText) {
        String value = CommonObjects.getEditTextValue(editText);
        try {
            return value.isEmpty() ? null : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Places the chosen time on the completion date, with seconds set to zero, in the API date
     * format. It returns null unless both the hour and the minute are set.
     */
    private String timeOnCompletionDay(Integer hour, Integer minute) {
        if (hour == null || minute == null) {
            return null;
        }
        Calendar calendar = (Calendar) completionCalendar.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
    }

    /**
     * End time of the effort; an end time before the start time falls on the next day.
     */
    private String effortEndTime() {
        String end = timeOnCompletionDay(endHour, endMinute);
        // The same day is used when there is no start, or when the end is not earlier than the
        // start. Equal times therefore stay on the same day.
        if (end == null || startHour == null || startMinute == null
                || endHour * 60 + endMinute >= startHour * 60 + startMinute) {
            return end;
        }
        // The end is earlier than the start, so it falls on the next day. For example, with
        // completion on the 5th, start 22:30 and end 01:15, the end becomes 01:15 on the 6th.
        Calendar calendar = (Calendar) completionCalendar.clone();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, endMinute);
        calendar.set(Calendar.SECOND, 0);
        return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
    }

    private void submit() {
        Integer hours = readInt(hoursTime);
        Integer minutes = readInt(minutesTime);
        String actualText = CommonObjects.getEditTextValue(actualValueEditText);
        String comment = CommonObjects.getEditTextValue(addCommentsEditText);
        // Uses the full completionCalendar, time of day included.
        String completionDate = FormatsUtil.getInstance().getApiFormatDate().format(completionCalendar.getTime());

        if (isFromAddActivity) {
            Intent data = new Intent();
            // When only one of hours and minutes is given, the other is sent as 0. When neither is
            // given, both extras are left out, so reopening the form leaves both boxes empty.
            if (hours != null || minutes != null) {
                data.putExtra("hour", hours == null ? Integer.valueOf(0) : hours);
                data.putExtra("minute", minutes == null ? Integer.valueOf(0) : minutes);
            }
            // The keys match what setUpEfforts and setUpTarget read, so passing this result back
            // in when the screen is reopened restores the form.
            data.putExtra("startHour", startHour);
            data.putExtra("startMinute", startMinute);
            data.putExtra("startTimeText", CommonObjects.getEditTextValue(startTime));
            data.putExtra("endHour", endHour);
            data.putExtra("endMinute", endMinute);
            data.putExtra("endTimeText", CommonObjects.getEditTextValue(endTime));
            data.putExtra("commentText", comment);
            data.putExtra("completionDate", completionDate);
            data.putExtra("compDate", completionCalendar.getTime());
            data.putExtra("startDate", timeOnCompletionDay(startHour, startMinute));
            data.putExtra("endDate", effortEndTime());
            // "closeActivity" and the target extras are passed back as they came in, so the caller
            // keeps its closing mode and target.
            data.putExtra("closeActivity", getIntent().getBooleanExtra("closeActivity", false));
            data.putExtra("actualValue", actualText);
            data.putExtra("closeTarget", getIntent().getStringExtra("closeTarget"));
            data.putExtra("closeTargetUnit", getIntent().getStringExtra("closeTargetUnit"));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // No result is set, so the caller gets the default RESULT_CANCELED.
        if (stemexObject == null) {
            finish();
            return;
        }

        BigDecimal actualValue;
        try {
            // An empty field keeps the stored actual, which may be null. Text that is not a number
            // shows a toast and keeps the screen open.
            actualValue = actualText.isEmpty() ? stemexObject.getActualValue() : new BigDecimal(actualText);
        } catch (NumberFormatException e) {
            IndicatorKTXKt.showError(this, new Error(ErrorType.TOAST, getString(R.string.actual)));
            return;
        }
        String token = IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN");
        Call<BaseResponse> call;
        if (isFromScoreCard) {
            // The score-card call sends only the id and the actual, with null sent as zero. The
            // date, effort, comment and status are not sent.
            call = RestClient.Companion.getDefaultClient().updateActualValueMeasure(token, stemexObject.getId(),
                    actualValue == null ? BigDecimal.ZERO : actualValue);
        } else {
            // Null while logging, so the status is then left unset in the update.
            Integer status = isClosing ? (cancelledRadioButton.isChecked() ? STATUS_CANCELLED : STATUS_DONE) : null;
            String start = timeOnCompletionDay(startHour, startMinute);
            String end = effortEndTime();
            // appType 1 selects the EngPro endpoint; both calls take the same arguments.
            call = stemexObject.getAppType() == 1
                    ? RestClient.Companion.getDefaultClient().updateEngProActualValueStemexIndicator(token, "*", stemexObject.getId(),
                    actualValue, completionDate, hours, minutes, comment, status, start, end)
                    : RestClient.Companion.getDefaultClient().updateActualValueStemexIndicator(token, "*", stemexObject.getId(),
                    actualValue, completionDate, hours, minutes, comment, status, start, end);
        }
        // The progress is shown before the call is queued, and both callbacks hide it.
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();
                BaseResponse body = response.body();
                // Success needs an HTTP success, a body and responseCode 2000. Any other response
                // only hides the progress, and the screen stays open with no message.
                if (response.isSuccessful() && body != null && body.responseCode != null && body.responseCode == 2000) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
                // A network failure shows the throwable's message as a toast and keeps the form
                // for another try.
                IndicatorKTXKt.showError(LogActualActivity.this, new Error(ErrorType.TOAST, t.getMessage()));
            }
        });
    }
}
