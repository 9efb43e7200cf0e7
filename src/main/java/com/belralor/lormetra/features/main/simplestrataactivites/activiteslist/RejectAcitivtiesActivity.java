/*
 * Runs a form screen that does one of three things with an indicator, chosen by intent extras:
 * rejects an assigned indicator with a typed reason, rejects a reported indicator, or updates its
 * due date. onCreate reads the extras, and initViews then shows either the reason field or the
 * due-date picker and wires the single green action button. The green button appears once a
 * non-blank reason is typed or a date is picked. Each action sends a request with a Bearer token
 * through APIHelper.enqueueWithRetry and keeps a progress indicator up until a reply arrives. On
 * success the screen finishes with RESULT_OK, after a confirmation dialog in the rejection cases.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.ConfirmationSSDialogFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil;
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

    @BindView(R.id.add_activity_button_greened)
    Button addActivityButtonGreened;
    @BindView(R.id.add_activity_button_greyed)
    Button addActivityButtonGreyed;
    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;
    @BindView(R.id.title_text_input_layout)
    TextInputLayout rejectReasonTextInputLayout;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.top_linear_layout)
    LinearLayout topLinearLayout;
    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDateEditText;
    @BindView(R.id.due_date_container)
    FrameLayout dueDateContainer;
    Integer parentTeamId = null;

    private Date dueDate;
    private String indicatorTitle;
    private boolean isTitleEntered = false;
    private boolean isDueDateEntered = false;
    /**
     * The string sent to the UpdateDueDate endpoint; it is set from the passed due date in
     * initViews or from a picked date.
     */
    private String dueDateToBeSent;
    /**
     * Only read when isForExtendDueDate is true; otherwise it stays null.
     */
    private Date indicatorDueDate;
    private int indicatorId;
    private boolean isForAssigned;
    private boolean isForExtendDueDate;
    Intent argsReceived;
    private int appType;
    /**
     * Created lazily and then moved to each chosen date, so the picker reopens on the last
     * selection.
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
        // Panning keeps the focused text field visible when the keyboard opens, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        argsReceived = getIntent();
        // The value -1 is used when the extra is missing, and because -1 is not 1 it selects the
        // non-EngPro endpoints below.
        appType = argsReceived.getIntExtra("appType", -1);
        // The id arrives as a string, so a missing or non-numeric extra makes Integer.parseInt
        // throw and stops the screen from starting.
        indicatorId = Integer.parseInt(argsReceived.getStringExtra("indicatorId"));
        System.out.println("IndicatorId"+indicatorId);
        indicatorTitle = argsReceived.getStringExtra("indicatorTitle");
        isForAssigned = argsReceived.getBooleanExtra("isForAssigned", false);
        isForExtendDueDate = argsReceived.getBooleanExtra("isForExtendDueDate", false);
        // The due date extra is read only in extend mode, and it may still be null.
        if (isForExtendDueDate) {
            indicatorDueDate = (Date) argsReceived.getSerializableExtra("indicatorDueDate");
        }
        // Must run after the extras are read, because the mode flags decide which inputs initViews
        // shows.
        initViews();
    }


    private void rejectAssigned(int indicatorId, String rejectionReason) {
        showProgress();

        String baseURL;
        // Note that the condition is inverted compared with updateDueDate: here appType 1 selects
        // the EngPro path, and every other value, including the default -1, selects the standard
        // path.
        if (appType != 1) {
            baseURL = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/RejectAssigned");
        } else {
            baseURL = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/RejectAssigned");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
        }
        // The token is fetched from the SimpleStrataManager singleton each time, and the reason is
        // sent exactly as typed, without trimming.
        APIHelper.enqueueWithRetry(RestClient.getClient().rejectAssignedIndicatorStemex(baseURL,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                indicatorId, rejectionReason), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                // Progress is hidden on every outcome, but only a successful response moves on to
                // the confirmation dialog; a failed reply leaves the form open with no message.
                if (response.isSuccessful()) {
                    hideProgress();
                    postRejectionAction();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                hideProgress();
            }

        });
    }

    /**
     * Sends the indicator id as a string together with dueDateToBeSent, so a date must already be
     * set through the picker or the passed due date.
     */
    private void updateDueDate() {
        showProgress();
        String baseUrl;
        if (appType == 1) {
            baseUrl = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/UpdateDueDate");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
        } else {
            baseUrl = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/UpdateDueDate");
        }
        APIHelper.enqueueWithRetry(RestClient.getClient().updateDueDate(baseUrl,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                indicatorId+"", dueDateToBeSent), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                // On success the screen closes at once with RESULT_OK, without the confirmation
                // dialog that the rejection paths show.
                if (response.isSuccessful()) {
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                hideProgress();
            }

        });
    }

    private void rejectReported(int indicatorId, String rejectionReason) {
        showProgress();

        String baseURL;
        if (appType != 1) {
            baseURL = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/RejectReported");
        } else {
            baseURL = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/RejectReported");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
        }
        APIHelper.enqueueWithRetry(RestClient.getClient().rejectReportedIndicatorStemex(baseURL,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                indicatorId, rejectionReason), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    postRejectionAction();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                hideProgress();
            }

        });
    }

    /**
     * Shows a confirmation that includes the indicator title and passes empty strings for the
     * remaining text arguments. The result is set only when the positive button is pressed.
     */
    private void postRejectionAction() {
        ConfirmationSSDialogFragment dialogFragment = ConfirmationSSDialogFragment.newInstance(
                this, "You have rejected " + indicatorTitle + " activity.", "",
                ca.getResourceString(R.string.dialog_btn_positive_ok), "");
        // The result is set and the activity finishes only from the positive click, so dismissing
        // the dialog in any other way leaves this screen open.
        dialogFragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onNegativeClicked() {
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Picker starts on the date held in dueDatesCalendar, which holds the existing due date when one
     * was passed, else the default due date.
     */
    private void showDatePickerLormetra() {
        if (dueDatesCalendar == null) {
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog months are 0-based, so picking month index 0 produces 1 in the
                // date string.
                String strSelectedDueDate = year + "-" + CommonObjects.AddZero(month + 1) + "-" + CommonObjects.AddZero(dayOfMonth);
                // Appends a midnight time and a ".000" suffix, which produces the exact string
                // that is sent to the API.
                String strFinalDueDate = strSelectedDueDate + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                // Picking any date unlocks the green button, even when it is the same as the
                // existing due date.
                isDueDateEntered = true;
                addActivityButtonGreened.setVisibility(View.VISIBLE);
                addActivityButtonGreyed.setVisibility(View.GONE);
                dueDateToBeSent = strFinalDueDate;
                try {
                    // The parse pattern has no milliseconds, and DateFormat.parse stops at the end
                    // of the pattern, so the trailing ".000" is ignored.
                    dueDate = getApiFormatDate().parse(strFinalDueDate);
                    dueDatesCalendar.setTime(dueDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Comparing only year, month and day decides whether the localized "today" text is
                // shown instead of a formatted date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                if (sdf.format(Calendar.getInstance().getTime()).equals(sdf.format(dueDatesCalendar.getTime()))) {
                    indicatorDueDateEditText.setText(R.string.today);
                } else {
                    SpannableString sp;
                    sp = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDateEditText.setText(sp);
                }
            }
        }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH),
                dueDatesCalendar.get(Calendar.DATE));
        datePickerDialog.show();

    }

    private void initViews() {
        // When several flags are set, extend mode wins over assigned, and assigned wins over
        // reported.
        addActivityButtonGreened.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isForExtendDueDate) {
                    updateDueDate();
                } else if (isForAssigned) {
                    rejectAssigned(indicatorId, indicatorDescription.getText().toString());
                } else {
                    rejectReported(indicatorId, indicatorDescription.getText().toString());
                }
            }
        });
        // In extend mode the green button starts hidden, even when a due date was passed, and it
        // only appears after a date is picked.
        if (isForExtendDueDate) {
            addActivityButtonGreened.setVisibility(View.GONE);
            addActivityButtonGreyed.setVisibility(View.VISIBLE);
            // The text colour is reset before the picker opens.
            indicatorDueDateEditText.setOnClickListener(view -> {
                indicatorDueDateEditText.setTextColor(getResources().getColor(R.color.C303030));
                showDatePickerLormetra();
            });
            if (indicatorDueDate != null) {
                isDueDateEntered = true;
                dueDate = indicatorDueDate;
                // Starts from the default calendar and then overwrites its time with the passed
                // date, so the picker opens on the existing due date.
                dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
                dueDatesCalendar.setTime(dueDate);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    if (sdf.format(Calendar.getInstance().getTime()).equals(sdf.format(dueDatesCalendar.getTime()))) {
                        indicatorDueDateEditText.setText(R.string.today);
                       } else {
                        SpannableString sp;
                        sp = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                        indicatorDueDateEditText.setText(sp);
                    }
                    // Stores the passed due date in API format so that dueDateToBeSent is already
                    // set before any date is picked.
                    if (dueDateToBeSent == null) {
                        dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorDueDate);
                    }
                } catch (Exception ignored) {}
            }
            tvToolbarTitle.setText(R.string.extend_due_date);
            addActivityButtonGreyed.setText(R.string.extend_due_date);
            addActivityButtonGreened.setText(R.string.extend_due_date);
            dueDateContainer.setVisibility(View.VISIBLE);
            // Hiding the reason field means the text watcher below never fires in extend mode.
            rejectReasonTextInputLayout.setVisibility(View.GONE);
        } else {
            tvToolbarTitle.setText(R.string.reject_activity);
            addActivityButtonGreyed.setText(R.string.submit_the_reason);
            addActivityButtonGreened.setText(R.string.submit_the_reason);
            dueDateContainer.setVisibility(View.GONE);
            rejectReasonTextInputLayout.setVisibility(View.VISIBLE);
        }
        // Tapping the background hides the keyboard.
        topLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(RejectAcitivtiesActivity.this);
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
                // The text is trimmed, so a reason made only of spaces, such as "  " (length 0
                // after trimming), keeps the grey button showing.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Locale.US keeps the digits and the layout of the API string independent of the device
     * language. A new formatter is returned on every call.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * Uses the device's configured locale, so the abbreviated month name follows the UI language,
     * for example as day, short month name, then four-digit year.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        Locale current_locale = getResources().getConfiguration().locale;
        return new SimpleDateFormat("dd MMM yyyy", current_locale);
    }
}
