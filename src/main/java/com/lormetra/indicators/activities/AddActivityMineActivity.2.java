package com.lormetra.indicators.activities;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay;
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.responses.OppProLogin;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for creating, editing, reassigning or planning an activity. Intent extras pick the mode,
 * and later mode blocks in onCreate overwrite the button and toolbar text set by earlier ones, so
 * reassign wins over backlog, and backlog wins over plain edit.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R2.id.iv_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.add_activity_button_greyed)
    Button addActivityButtonGreyed;
    @BindView(R2.id.settingsInnerLinearLayout)
    LinearLayout settingsInnerLinearLayout;
    @BindView(R2.id.targetEditText)
    EditText targetEditText;
    @BindView(R2.id.indicatorDescription)
    EditText indicatorDescription;
    @BindView(R2.id.indicatorDueDate)
    EditText indicatorDueDate;
    @BindView(R2.id.assignedToEditText)
    EditText assignedToEditText;
    @BindView(R2.id.board_EditText_container)
    FrameLayout boardEditTextContainer;
    @BindView(R2.id.targetUnitEditText)
    AutoCompleteTextView targetUnitEditText;
    @BindView(R2.id.application_container)
    FrameLayout applicationContainer;
    @BindView(R2.id.settingsLinearLayout)
    LinearLayout settingsLinearLayout;

    IndicatorPreference preferencesHelper;

    boolean isForPlan = false;
    boolean isCreationForESP = false;
    boolean isCreationForEPM = false;
    boolean isForSharedContainer = false;
    boolean isCreationForEngPro = false;
    boolean isForReAssign = false;
    boolean isFromUserContainer = false;
    boolean isForBacklog = false;
    boolean isForEdit = false;
    boolean isDueDateEntered = false;
    boolean isForAssignedTo = false;
    private IndicatorStemexDetails indicatorStemexDetails;
    private EngProResponseModel engProResponseModel;
    Intent argsReceived;
    Integer userId;
    Integer appType;
    private Integer recurrenceType;
    private Integer recurrenceInterval;
    private ArrayList<Integer> recurrenceDays;
    private String recurrenceStartsOn;
    private String recurrenceEndsOn;
    private Integer recurrenceEndsAfterTimes;
    private Integer recurrenceDistribution;
    BigDecimal targetValueBigDecimal;
    String reccurenceStartsOnDate, recurrenceEndsOnDate;
    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    RecurrenceOnMonthDay recurrenceOnMonthDay;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    boolean isMonth;
    private String currentCondition;
    private boolean isCreationForOppPro;
    private OppProDetailsResultModel oppProDetailsResultModel;
    OppProLogin oppProLogin;
    private boolean isFromOppPro;
    private boolean isSharedSelected;
    private boolean isShareWithSelected;
    private boolean isFirstTimeViewLoaded;

    /**
     * The order matters: the mode flags must be read from the intent before initViews and the
     * mode-specific setup, because those calls branch on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesHelper = IndicatorPreference.Companion.getInstance();
        isFirstTimeViewLoaded = true;
        changeStatusBarColor(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });
        argsReceived = getIntent();
        currentCondition = getString(R.string.cond_less_than);
        // -1 marks a missing extra. It is neither 1 nor 2, so the recurrence settings row is shown
        // when the caller gives no app type.
        appType = argsReceived.getIntExtra("appType", -1);
        engProResponseModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");
        isForEdit = argsReceived.getBooleanExtra("isForEdit", false);
        isFromOppPro = argsReceived.getBooleanExtra("isFromOppPro", false);
        isForAssignedTo = argsReceived.getBooleanExtra("isForAssignedTo", false);
        isForBacklog = argsReceived.getBooleanExtra("isForBackLog", false);
        isFromUserContainer = argsReceived.getBooleanExtra("isFromUserContainer", false);
        isForReAssign = argsReceived.getBooleanExtra("isForReAssign", false);
        isForPlan = argsReceived.getBooleanExtra("isForPlan", false);
        isForSharedContainer = argsReceived.getBooleanExtra("isSharedContainer", false);
        oppProDetailsResultModel = (OppProDetailsResultModel) argsReceived.getSerializableExtra("callDetails");
        // The extra is read as a Serializable and converted back through its string form as JSON,
        // so its toString must yield valid JSON for OppProLogin.
        if (argsReceived.getSerializableExtra("oppProModel") != null) {
            oppProLogin = new Gson().fromJson(argsReceived.getSerializableExtra("oppProModel").toString(), OppProLogin.class);
        }
        if (isForEdit) {
            addActivityButtonGreyed.setText("Update Activity");
            tvToolbarTitle.setText("Edit Activity");
        }
        initViews();
        setUpApplicationSpinner(engProResponseModel != null, preferencesHelper.isEPMLinked());
        // Reassign, edit and backlog entries hide the application picker. Plan mode overrides this
        // and shows it even when one of those flags is set.
        if ((isForReAssign || isForEdit || isForBacklog) && !isForPlan) {
            applicationContainer.setVisibility(View.GONE);
        } else {
            setUpApplicationView();
        }
        if (isForEdit) {
            if (isFromOppPro) {
                setupEditIndicatorOppPro(oppProDetailsResultModel);
            } else {
                // For a non-OppPro edit, the "indicatorStemex" extra must be present, because
                // getShareWithUsersModels is called on it without a null check.
                indicatorStemexDetails = (IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex");
                this.alreadySelectedIds = indicatorStemexDetails.getShareWithUsersModels();
                setupEditIndicator(indicatorStemexDetails);
            }
        } else {
            // A new activity defaults its due date to today and counts it as entered, so the date
            // field starts filled.
            isDueDateEntered = true;
            indicatorDueDate.setText(getTextViewFormatDate().format(Calendar.getInstance().getTime()));
        }
        // Reassign reads the details here, after the edit branch, so that a reassign without edit
        // still has them for setupReAssignView and the shared check.
        if (isForReAssign) {
            indicatorStemexDetails = (IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex");
        }
        // When isForAssignedTo is false and this is a new activity, it defaults to the logged-in
        // user ("me"). This applies only outside the main activities flow, where userId is taken
        // from preferences.
        if (!isForAssignedTo) {
            if (isForEdit) {
                addActivityButtonGreyed.setText("Update Activity");
                tvToolbarTitle.setText("Edit Activity");
            } else {
                addActivityButtonGreyed.setText(R.string.create);
                showCloseActivity(true);
                tvToolbarTitle.setText(R.string.add_activity);
                if (!IndicatorConfig.Companion.isFromMainActivities()) {
                    userId = IndicatorPreference.Companion.getInstance().getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");
                    assignedToEditText.setText(R.string.me);
                }
            }
        } else {
            showCloseActivity(false);
            getUsers();
            setUpSharedView();
            // Null when neither edit nor reassign supplied details, so only a known shared
            // activity sets isSharedSelected.
            if (indicatorStemexDetails != null) {
                if (indicatorStemexDetails.isShared()) {
                    isSharedSelected = true;
                }
            }

        }
        if (isForBacklog) {
            if (isForEdit) {
                if (isForPlan) {
                    addActivityButtonGreyed.setText(R.string.plan_activity);
                    tvToolbarTitle.setText(R.string.plan_activity);
                } else {
                    addActivityButtonGreyed.setText(R.string.update_activity);
                    tvToolbarTitle.setText(R.string.edit_backlog_activity);
                }
            } else {
                addActivityButtonGreyed.setText(R.string.add_backlog_activity);
                tvToolbarTitle.setText(R.string.add_backlog_activity);
            }
            setupBackLogView();
        }
        if (isFromUserContainer) {
            setUpUserContainerView();
            showCloseActivity(false);
        }
        if (isForReAssign) {
            addActivityButtonGreyed.setText(R.string.reassign_activity);
            tvToolbarTitle.setText(R.string.reassign_activity);
            setupReAssignView();
            showCloseActivity(false);

        }
        // Recurrence settings are offered only for a new, non-backlog activity whose appType is
        // neither 1 nor 2.
        if (!isForBacklog) {
            if (!isForEdit) {
                if (appType != 1) {
                    if (appType != 2) {
                        settingsLinearLayout.setVisibility(View.VISIBLE);
                        settingsInnerLinearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(isSharedSelected) {
                                    disableFocusedStateParticipantView();
                                }
                                Intent settingsIntent = new Intent(AddActivityMineActivity.this, AddActivityRecurrenceActivity.class);
                                settingsIntent.putExtra("activityId", 1);
                                settingsIntent.putExtra("appType", appType);
                                // "Empty" is sent in place of a blank description, so the
                                // recurrence screen always gets some text.
                                settingsIntent.putExtra("description", (indicatorDescription.getText() != null && !indicatorDescription.getText().toString().isEmpty()) ? indicatorDescription.getText().toString() : "Empty");
                                settingsIntent.putExtra("recurrenceType", recurrenceType);
                                settingsIntent.putExtra("recurrenceInterval", recurrenceInterval);
                                settingsIntent.putExtra("recurrenceDays", recurrenceDays);
                                settingsIntent.putExtra("recurrenceStartsOn", recurrenceStartsOn);
                                settingsIntent.putExtra("recurrenceStartsOnDate", reccurenceStartsOnDate);
                                settingsIntent.putExtra("recurrenceEndsOnDate", recurrenceEndsOnDate);
                                settingsIntent.putExtra("recurrenceEndsOn", recurrenceEndsOn);
                                settingsIntent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                                settingsIntent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                                settingsIntent.putExtra("isMonth", isMonth);
                                settingsIntent.putExtra("recurrenceEndsAfterTimes", recurrenceEndsAfterTimes);
                                settingsIntent.putExtra("recurrenceDistribution", recurrenceDistribution);

                                // An empty or unparsable target falls back to 100. For example, ""
                                // or "abc" gives 100, and "12.50" stays 12.50. toPlainString keeps
                                // large values out of exponent form, so 1E+3 is sent as "1000".
                                if (targetEditText.getText().length() == 0) {
                                    targetValueBigDecimal = new BigDecimal(100);
                                } else {
                                    try {
                                        targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
                                    } catch (NumberFormatException e) {
                                        targetValueBigDecimal = new BigDecimal(100);
                                    }
                                }

                                settingsIntent.putExtra("targetValue", targetValueBigDecimal.toPlainString());
                                // This checks targetEditText, but the value sent is taken from the
                                // unit field.
                                if (targetEditText.getText() != null) {
                                    settingsIntent.putExtra("targetValueUnit", targetUnitEditText.getText().toString());
                                }

                                // These three extras repeat values already put above with the same
                                // keys, so the later puts just overwrite them with the same
                                // values.
                                settingsIntent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                                settingsIntent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                                settingsIntent.putExtra("recurrenceDistribution", recurrenceDistribution);
                                // Request code 1228 identifies the recurrence settings result when
                                // it comes back.
                                startActivityForResult(settingsIntent, 1228);
                            }
                        });
                    }
                }
            }
        }
        // For a shared activity under edit, share validation runs one second later, presumably so
        // that the views filled in by setupEditIndicator are in place first. isShareWithSelected
        // is cleared before the check runs.
        if (isForEdit) {
            if (indicatorStemexDetails != null) {
                if (indicatorStemexDetails.isShared()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShareWithSelected = false;
                            checkShareDataValidated();
                        }
                    }, 1000);
                }
            }
        }
        updateButtonsStyles();
    }

    /**
     * Returns true only when the source system is 1. In that case it forces the ESP creation mode
     * (appType 0, with the other creation flags cleared) and hides the settings, application and
     * board views. View errors are printed and do not stop the true result.
     */
    private boolean isFromInsideESPModule() {
        if (IndicatorPreference.Companion.getInstance().getSourceSystem() == 1) {
            try {
                appType = 0;
                isCreationForESP = true;
                isCreationForEngPro = false;
                isCreationForEPM = false;
                isCreationForOppPro = false;
                settingsLinearLayout.setVisibility(View.GONE);
                applicationContainer.setVisibility(View.GONE);
                boardEditTextContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

}
