/*
 * Lets the user choose a date and a time for a post, starting from any Date passed in the
 * launching intent, and returns the combined value as the activity result. One bottom-sheet picker
 * dialog is built once and reused for both fields. Each time it opens, isDatePicking records the
 * mode, and the selection callback merges only that half into the shared scheduleDateTime. Text
 * changes in either field re-run validation, which gates the schedule button. Pressing that button
 * either warns that the time has passed or finishes with RESULT_OK, carrying the Date under the
 * same key it was read from.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.Date;

public class SchedulePostActivity extends BaseActivity {

    /**
     * Built lazily by setUpDateTimePicker and reconfigured before each display rather than
     * rebuilt.
     */
    private SingleDateAndTimePickerDialog singleDateAndTimePickerDialog;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.etDate)
    TextInputEditText etDate;
    @BindView(R.id.etTime)
    TextInputEditText etTime;
    @BindView(R.id.btnSchedule)
    Button btnSchedule;

    /**
     * The Date being edited, null until an intent value arrives or the first selection is made. It
     * is mutated in place, so every holder of this reference sees later changes.
     */
    private Date scheduleDateTime;
    /**
     * Tells the shared selection callback whether the last opened picker was for the date or the
     * time, since the dialog reports only a full Date.
     */
    private boolean isDatePicking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // Absent when no schedule exists yet, which leaves scheduleDateTime null and both fields
        // empty.
        scheduleDateTime = (Date) getIntent().getSerializableExtra(IdenediEnums.KEY_SCHEDULE_POST_DATE_TIME);
        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_news_schedule_post));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

    }

    private void initObjects() {
        setUpDateTimePicker();
        // Filling the fields here fires their text watchers, so the button state is also evaluated
        // for a preset schedule.
        if (scheduleDateTime != null) {
            etDate.setText(CommonObjects.formatDate(9, scheduleDateTime));
            etTime.setText(CommonObjects.formatDate(5, scheduleDateTime));
        }
    }

    private void setUpDateTimePicker() {
        if (singleDateAndTimePickerDialog == null) {
            singleDateAndTimePickerDialog = new SingleDateAndTimePickerDialog.Builder(this)
                    .bottomSheet()
                    .mainColor(ca.getResourceColor(R.color.black))
                    .titleTextColor(ca.getResourceColor(R.color.colorCoolGreyTwo))
                    .displayListener(picker -> {

                    })
                    .title("Schedule Post")
                    .dialogPositiveBtnText(ca.getResourceString(R.string.dialog_btn_positive_done))
                    .dialogNegativeBtnText(ca.getResourceString(R.string.dialog_btn_negative_cancel))
                    .listener(new SingleDateAndTimePickerDialog.Listener() {
                        @Override
                        public void onDateSelected(Date date) {
                            // Seconds and milliseconds are dropped, so for instance 14:05:37.120
                            // becomes 14:05:00.000 before it is merged.
                            Calendar datetime = Calendar.getInstance();
                            datetime.setTime(date);
                            datetime.set(Calendar.SECOND, 0);
                            datetime.set(Calendar.MILLISECOND, 0);
                            setScheduledDateTimeButton(datetime.getTime());
                        }

                        @Override
                        public void onCanceled() {
                        }

                        @Override
                        public void onDialogClosed() {

                        }
                    })
                    .build();
        }
    }

    /**
     * Merges one half of the picked value into scheduleDateTime: date mode copies only year, month
     * and day, and time mode copies only hours and minutes, so picking one never changes the
     * other. The first pick seeds the whole Date from the picked value, so its other half comes
     * from the picker's default.
     */
    private void setScheduledDateTimeButton(Date scheduledDate) {
        if (scheduleDateTime == null) {
            scheduleDateTime = new Date(scheduledDate.getTime());
        }
        if (isDatePicking) {
            // Reset the day first so that changing the month cannot roll over into the next one
            scheduleDateTime.setDate(1);
            // For example, with the stored day at 31 January, setting February first would make
            // the lenient Date roll into early March before the day is restored.
            scheduleDateTime.setYear(scheduledDate.getYear());
            scheduleDateTime.setMonth(scheduledDate.getMonth());
            scheduleDateTime.setDate(scheduledDate.getDate());
            etDate.setText(CommonObjects.formatDate(9, scheduledDate));
        } else {
            scheduleDateTime.setHours(scheduledDate.getHours());
            scheduleDateTime.setMinutes(scheduledDate.getMinutes());
            etTime.setText(CommonObjects.formatDate(5, scheduledDate));
            etTime.setTag(scheduleDateTime);
        }
    }

    /**
     * Opens the shared dialog in date or time mode, defaulting to the current schedule or, if
     * there is none, to five minutes from now.
     */
    private void showDateTimePicker(boolean isDatePicker) {
        this.isDatePicking = isDatePicker;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 5);
        Date defaultDate = calendar.getTime();
        if (scheduleDateTime != null) {
            defaultDate = scheduleDateTime;
        }
        // Time picking for a day other than today has no lower bound, while date picking and time
        // picking for today both start five minutes from now. For example, at 14:00 with tomorrow
        // selected, 09:00 is allowed; with today selected, the earliest choice is 14:05.
        if (!isDatePicker && !DateTimeUtils.isToday(defaultDate)) {
            singleDateAndTimePickerDialog.setMinDateRange(null);
        } else {
            // calendar still holds the now-plus-five value, even when defaultDate was replaced by
            // the stored schedule.
            singleDateAndTimePickerDialog.setMinDateRange(calendar.getTime());
        }

        singleDateAndTimePickerDialog.setDefaultDate(defaultDate);
        // Each branch sets every column flag, so no choice from the previous mode carries over
        // into this reuse of the same dialog.
        if (isDatePicker) {
            singleDateAndTimePickerDialog.setDisplayHours(false);
            singleDateAndTimePickerDialog.setDisplayMinutes(false);
            singleDateAndTimePickerDialog.setDisplayDays(false);
            singleDateAndTimePickerDialog.setDisplayMonth(true);
            singleDateAndTimePickerDialog.setDisplayYears(true);
            singleDateAndTimePickerDialog.setDisplayDaysOfMonth(true);
            singleDateAndTimePickerDialog.setTitle(ca.getResourceString(R.string.label_schedule_date));
        } else {
            singleDateAndTimePickerDialog.setDisplayDays(false);
            singleDateAndTimePickerDialog.setDisplayMonth(false);
            singleDateAndTimePickerDialog.setDisplayYears(false);
            singleDateAndTimePickerDialog.setDisplayDaysOfMonth(false);
            singleDateAndTimePickerDialog.setDisplayHours(true);
            singleDateAndTimePickerDialog.setDisplayMinutes(true);
            singleDateAndTimePickerDialog.setTitle(ca.getResourceString(R.string.label_schedule_time));
        }
        singleDateAndTimePickerDialog.display();
    }

    @OnTextChanged(value = {R.id.etDate, R.id.etTime})
    void onTextChanged(CharSequence s) {
        // Passes the inherited network flag, so the button stays disabled while offline even with
        // both fields filled.
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Resets the button to disabled and grey, then enables it with the green background only when
     * value is true and both fields hold text.
     */
    private void toggleViewsEnable(boolean value) {
        btnSchedule.setEnabled(false);
        btnSchedule.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (value && performFormValidation()) {
            btnSchedule.setEnabled(true);
            btnSchedule.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    private boolean performFormValidation() {
        return !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etDate)) && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etTime));
    }

    @OnClick(value = {R.id.etDate, R.id.etTime, R.id.btnCancel, R.id.btnSchedule})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.etTime:
                showDateTimePicker(false);
                break;
            case R.id.etDate:
                showDateTimePicker(true);
                break;
            case R.id.btnSchedule:
                // Checked again at press time because a time that was valid when picked may have
                // passed while the screen stayed open, e.g. picking 14:05 at 14:00 and pressing at
                // 14:06.
                if (scheduleDateTime.before(Calendar.getInstance().getTime())) {
                    showScheduledAnnouncementTimePassedDialog();
                } else {
                    Intent returnIntent = new Intent();
                    // The caller reads the result under the same key that was used to pass the
                    // initial value in.
                    returnIntent.putExtra(IdenediEnums.KEY_SCHEDULE_POST_DATE_TIME, scheduleDateTime);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                break;
            case R.id.btnCancel:
                // Finishes without setting a result.
                finish();
                break;
        }
    }

    private void showScheduledAnnouncementTimePassedDialog() {
        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_post_scheduled_in_past),
                ca.getResourceString(R.string.dialog_message_schedule_time_has_passed),
                ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * A touch that starts outside the focused text field clears its focus and hides the soft
     * keyboard. The event is still dispatched normally, so the touched view also receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_schedule_post;
    }
}
