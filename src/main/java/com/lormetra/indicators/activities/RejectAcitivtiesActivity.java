/*
 * Runs a screen that either rejects an indicator activity with a typed reason or extends its due
 * date, chosen by the launching Intent's extras. onCreate reads the extras, then initViews sets
 * the toolbar text, the visible input and the green submit button's click handler for that mode.
 * Typing a non-blank reason or picking a date swaps the grey button for the green one. A click
 * then runs rejectAssigned, rejectReported or updateDueDate. Each of these shows progress, calls
 * the server with the stored access token and, on success, closes with RESULT_OK, after a
 * confirmation dialog for rejections.
 */
package com.lormetra.indicators.activities;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.fragments.ConfirmationSSDialogFragment;
import com.lormetra.indicators.utils.CalendarUtil;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RejectAcitivtiesActivity extends BaseActivity {
    /**
     * appType 1 routes every request to the EngPro path variants; any other value, including the
     * -1 default when the extra is missing, uses the plain paths.
     */
    private int appType;
    @BindView(R.id.due_date_container)
    FrameLayout dueDateContainer;
    @BindView(R.id.title_text_input_layout)
    TextInputLayout rejectReasonTextInputLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.top_linear_layout)
    LinearLayout topLinearLayout;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.add_activity_button_greyed)
    Button addActivityButtonGreyed;
    @BindView(R.id.add_activity_button_greened)
    Button addActivityButtonGreened;
    @BindView(R.id.title_add_activity_edit_text)
    EditText indicatorDescription;
    @BindView(R.id.date_edit_text)
    EditText indicatorDueDateEditText;
    Intent argsReceived;
    private int indicatorId;
    private String indicatorTitle;
    private boolean isForAssigned;
    private boolean isForExtendDueDate;
    /**
     * Incoming due date, read only in extend mode; it seeds the field text, dueDate,
     * dueDatesCalendar and the fallback dueDateToBeSent.
     */
    private Date indicatorDueDate;
    Integer parentTeamId = null;
    /**
     * String sent to UpdateDueDate: set by the date picker to the picked day at midnight, or in
     * initViews from the incoming date when no pick has happened yet.
     */
    private String dueDateToBeSent;
    /**
     * Parsed form of the chosen or incoming due date, used to build the displayed text.
     */
    private Date dueDate;
    /**
     * Holds the date the picker opens on; it is created from CalendarUtil's default when still
     * null and moved to each chosen date.
     */
    Calendar dueDatesCalendar;
    Integer ownerId;

    @Override
    public int layoutId() {
        return R.layout.reject_activities_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Pan mode keeps the focused field visible by shifting the window instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        argsReceived = getIntent();
        appType = argsReceived.getIntExtra("appType", -1);
        // The id arrives as a String extra and must be numeric; a missing or non-numeric value
        // makes parseInt throw NumberFormatException here, before any view is set up.
        indicatorId = Integer.parseInt(argsReceived.getStringExtra("indicatorId"));
        System.out.println("IndicatorId" + indicatorId);
        indicatorTitle = argsReceived.getStringExtra("indicatorTitle");
        isForAssigned = argsReceived.getBooleanExtra("isForAssigned", false);
        isForExtendDueDate = argsReceived.getBooleanExtra("isForExtendDueDate", false);
        if (isForExtendDueDate) {
            // Outside extend mode indicatorDueDate stays null; a missing extra also leaves it
            // null, which initViews checks for.
            indicatorDueDate = (Date) argsReceived.getSerializableExtra("indicatorDueDate");
        }
        // initViews must come after the extras are read, because it branches on isForExtendDueDate
        // and uses indicatorDueDate.
        initViews();
    }

    private void rejectAssigned(int indicatorId, String rejectionReason) {
        IndicatorKTXKt.showProgress(RejectAcitivtiesActivity.this);
        // appType 1 selects the EngPro path; every other value selects the plain RejectAssigned
        // path.
        String url = (appType != 1 ? String.format("%s%s", "https://web.app-server.example/WebApi/", "api/IndicatorStemeXe/RejectAssigned") : String.format("%s%s", "https://web.app-server.example/WebApi/", "api/IndicatorStemeXe/EngPro/RejectAssigned"));
        // The access token is read from IndicatorPreference at call time, and the reason is sent
        // exactly as typed, without trimming.
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().rejectAssignedIndicatorStemex(url, IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId, rejectionReason), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Only a successful HTTP response leads to the confirmation dialog; an error
                // status or a transport failure just hides the progress and leaves the screen open
                // with its input intact.
                if (response.isSuccessful()) {
                    IndicatorKTXKt.hideProgress();
                    postRejectionAction();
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

    private void updateDueDate() {
        IndicatorKTXKt.showProgress(RejectAcitivtiesActivity.this);
        // Here the ternary tests appType == 1, so the mapping matches the reject calls: 1 picks
        // EngPro, anything else the plain path.
        String url = (appType == 1 ? String.format("%s%s", "https://web.app-server.example/WebApi/", "api/IndicatorStemeXe/EngPro/UpdateDueDate") : String.format("%s%s", "https://web.app-server.example/WebApi/", "api/IndicatorStemeXe/UpdateDueDate"));
        // The id is sent as a String through indicatorId + "", together with the date string built
        // by the picker or by initViews.
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().updateDueDate(url, IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId + "", dueDateToBeSent), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A successful update closes the screen straight away with RESULT_OK, with no
                // confirmation dialog.
                if (response.isSuccessful()) {
                    IndicatorKTXKt.hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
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

    private void rejectReported(int indicatorId, String rejectionReason) {
        IndicatorKTXKt.showProgress(RejectAcitivtiesActivity.this);
        // Same path selection as rejectAssigned: appType 1 picks EngPro, anything else the plain
        // RejectReported path.
        String url = (appType != 1 ? String.format("%s%s", "https://web.app-server.example/WebApi/", "api/IndicatorStemeXe/RejectReported") : String.format("%s%s", "https://web.app-server.example/WebApi/", "api/IndicatorStemeXe/EngPro/RejectReported"));
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().rejectReportedIndicatorStemex(url, IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId, rejectionReason), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    IndicatorKTXKt.hideProgress();
                    postRejectionAction();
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

    private void postRejectionAction() {
        // The message embeds indicatorTitle; if that extra was absent, string concatenation puts
        // the word null in its place.
        ConfirmationSSDialogFragment localConfirmationSSDialogFragment = ConfirmationSSDialogFragment.newInstance("You have rejected " + indicatorTitle + " activity.", "", getString(R.string.dialog_btn_positive_ok), "");
        localConfirmationSSDialogFragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                // Only the OK button ends the screen, and RESULT_OK is set before finish so the
                // caller receives it; the negative callback does nothing.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onNegativeClicked() {
            }
        });
        localConfirmationSSDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * dueDatesCalendar is set up in initViews when an incoming due date exists. Without one, the
     * picker starts on the default due date.
     */
    private void showDatePickerLormetra() {
        if (dueDatesCalendar == null) {
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
        }
        // The dialog opens on dueDatesCalendar's year, month and day, so after one pick, reopening
        // the picker starts on that pick.
        DatePickerDialog dpd = new DatePickerDialog(RejectAcitivtiesActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so 1 is added: picking 5 March 2024 gives year
                // 2024, monthOfYear 2 and dayOfMonth 5, and the month part is built from 3.
                String dateToBeSent = Integer.valueOf(year) + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth);
                // The selected day is sent with a midnight time part
                String dateWithTimeAtEnd = dateToBeSent + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                isDueDateEntered = true;
                addActivityButtonGreened.setVisibility(View.VISIBLE);
                addActivityButtonGreyed.setVisibility(View.GONE);
                dueDateToBeSent = dateWithTimeAtEnd;
                try {
                    // getApiFormatDate has no millisecond field; DateFormat.parse(String) stops
                    // after the seconds and ignores the trailing .000, so the picked midnight is
                    // recovered. A ParseException is only logged, leaving dueDate and the calendar
                    // at their earlier values.
                    dueDate = getApiFormatDate().parse(dueDateToBeSent);
                    dueDatesCalendar.setTime(dueDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Comparing yyyyMMdd strings compares calendar days only, so any time of day on
                // today's date still shows the today text.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                Calendar nowCalender = Calendar.getInstance();
                String now = dateFormat.format(nowCalender.getTime());
                String date = dateFormat.format(dueDatesCalendar.getTime());
                if (now.equals(date)) {
                    indicatorDueDateEditText.setText(R.string.today);
                } else {
                    // Other days use the device-locale display format, for example 05 Mar 2024 in
                    // English.
                    SpannableString ss = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDateEditText.setText(ss);
                }
            }
        }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH), dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void initViews() {
        // Only the green button gets a click listener, so showing the grey one in its place is
        // what keeps submission off until input exists.
        addActivityButtonGreened.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is fixed at launch: extend mode always updates the due date; otherwise
                // isForAssigned picks which rejection call is made.
                if (isForExtendDueDate) {
                    updateDueDate();
                } else {
                    if (isForAssigned) {
                        rejectAssigned(indicatorId, indicatorDescription.getText().toString());
                    } else {
                        rejectReported(indicatorId, indicatorDescription.getText().toString());
                    }
                }
            }
        });
        if (isForExtendDueDate) {
            // Extend mode starts with the grey button even when an incoming date is shown; the
            // green one appears only after a date is picked.
            addActivityButtonGreened.setVisibility(View.GONE);
            addActivityButtonGreyed.setVisibility(View.VISIBLE);
            indicatorDueDateEditText.setOnClickListener(view -> {
                // Each tap resets the field to the dark text colour before opening the picker.
                indicatorDueDateEditText.setTextColor(getResources().getColor(R.color.C303030));
                showDatePickerLormetra();
            });
            if (indicatorDueDate != null) {
                isDueDateEntered = true;
                dueDate = indicatorDueDate;
                // The calendar comes from CalendarUtil and is then moved to the incoming date, so
                // the picker opens on that date rather than the default.
                dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
                dueDatesCalendar.setTime(dueDate);
                // Any exception while formatting is swallowed, which can leave the field text or
                // dueDateToBeSent unset.
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    Calendar nowCalender = Calendar.getInstance();
                    String now = dateFormat.format(nowCalender.getTime());
                    String date = dateFormat.format(dueDatesCalendar.getTime());
                    if (now.equals(date)) {
                        indicatorDueDateEditText.setText(R.string.today);
                    } else {
                        SpannableString ss = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                        indicatorDueDateEditText.setText(ss);
                    }
                    // dueDateToBeSent gets a value from the incoming date in FormatsUtil's API
                    // format, but only if the picker has not set it already.
                    if (dueDateToBeSent == null) {
                        dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorDueDate);
                    }
                } catch (Exception ignored) {
                }
            }
            tvToolbarTitle.setText(R.string.extend_due_date);
            addActivityButtonGreyed.setText(R.string.extend_due_date);
            addActivityButtonGreened.setText(R.string.extend_due_date);
            dueDateContainer.setVisibility(View.VISIBLE);
            // The reason input is hidden in extend mode, and the date container is hidden in
            // reject mode, so each mode shows exactly one input.
            rejectReasonTextInputLayout.setVisibility(View.GONE);
        } else {
            tvToolbarTitle.setText(R.string.reject_activity);
            addActivityButtonGreyed.setText(R.string.submit_the_reason);
            addActivityButtonGreened.setText(R.string.submit_the_reason);
            dueDateContainer.setVisibility(View.GONE);
            rejectReasonTextInputLayout.setVisibility(View.VISIBLE);
        }
        // Tapping the background closes the soft keyboard.
        topLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndicatorKTXKt.hideSoftInput(RejectAcitivtiesActivity.this);
            }
        });
        indicatorDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of trim, whitespace-only text counts as empty, so a reason made only of
                // spaces keeps the grey button showing.
                if (s.toString().trim().length() > 0) {
                    isTitleEntered = true;
                    addActivityButtonGreened.setVisibility(View.VISIBLE);
                    addActivityButtonGreyed.setVisibility(View.GONE);
                } else {
                    addActivityButtonGreened.setVisibility(View.GONE);
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    isTitleEntered = false;
                }
            }
        });
    }

    /**
     * Flags written by the text watcher, the date picker and initViews to record whether a reason
     * or a due date is present.
     */
    private boolean isTitleEntered = false;
    private boolean isDueDateEntered = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a new formatter on every call, pinned to Locale.US so that parsing the numeric API
     * string does not depend on the device locale.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * Uses the device's configured locale, so the month abbreviation follows the user's language.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        return new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
    }
}
