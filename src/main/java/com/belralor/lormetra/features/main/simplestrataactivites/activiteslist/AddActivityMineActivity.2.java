package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import butterknife.BindView;

import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDate;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDay;
import com.belralor.lormetra.features.main.simplestrataactivites.ShareWithUsersModel;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.util.ArrayList;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {
    @BindView(R.id.add_activity_application_spinner)
    MaterialSpinnerxxx applicationSpinner;
    @BindView(R.id.settings_linear_layout)
    LinearLayout settingsLinearLayout;
    @BindView(R.id.settings_inner_linear_layout)
    LinearLayout settingsInnerLinearLayout;
    CustomSpinnerAdapter applicationAdapter;
    Intent argsReceived;
    @BindView(R.id.application_container)
    FrameLayout applicationContainer;
    @BindView(R.id.application_dimmed_linear_layout)
    LinearLayout applicationDimmedLinearLayout;
    boolean isForPlan = false;
    boolean isForSharedContainer = false;
    boolean isCreationForEngPro = false;
    boolean isForReAssign = false;
    boolean isFromUserContainer = false;
    boolean isForBacklog = false;
    boolean isForEdit = false;
    boolean isForAssignedTo = false;
    Integer appType;
    private Integer recurrenceType, recurrenceInterval, recurrenceEndsAfterTimes, recurrenceDistribution;
    private ArrayList<Integer> recurrenceDays;
    private String recurrenceStartsOn, recurrenceEndsOn;
    String recurrenceEndsOnDate;
    String reccurenceStartsOnDate;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    RecurrenceOnMonthDay recurrenceOnMonthDay;
    boolean isMonth;
    @BindView(R.id.add_activity_button)
    Button addActivityButtonGreyed;
    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;
    @BindView(com.lormetra.stemexe.R.id.target_edit_text)
    EditText targetEditText;
    @BindView(com.lormetra.stemexe.R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;
    OppProLogin oppProLogin;
    BigDecimal targetValueBigDecimal;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    ServingModelSharedPreferencesManager servingModelSharedPreferencesManagerBaseActivity;
    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    ServingModelSharedPreferencesManager servingModelSharedPreferencesManager;

    private EngProResponseModel engProResponseModel;
    private IndicatorStemexDetails indicatorStemexDetails;
    private OppProDetailsResultModel oppProDetailsResultModel;
    private String currentCondition;
    private boolean isFromOppPro, isSharedSelected, isShareWithSelected, isFirstTimeViewLoaded;

    @Override
    public int layoutId() {
        // Reads the same "isForBackLog" extra that onCreate later stores in isForBacklog, so the
        // backlog layout and the backlog setup in onCreate always agree.
        return getIntent().getBooleanExtra("isForBackLog",false)? R.layout.activity_add_mine_activity_for_back_log :R.layout.activity_add_mine_activity_xxx;
    }

    /**
     * Shows the application picker. It is editable only when the screen was not opened from a user
     * container or for a plan; otherwise it is locked to the app given by appType.
     */
    private void setUpApplicationView() {
        // The organisation list must be present and non-empty before the container is made
        // visible; a missing model or an empty list takes the else branch.
        if (engProResponseModel != null && engProResponseModel.getResult() != null && engProResponseModel.getResult().getOrganizationList() != null && engProResponseModel.getResult().getOrganizationList().size() > 0) {
            applicationContainer.setVisibility(View.VISIBLE);
            if (!isFromUserContainer && !isForPlan) {
                setUpApplicationSpinner(true,servingModelSharedPreferencesManagerBaseActivity.isEPMLinked());
                applicationSpinner.setDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_down_black), false);
                applicationDimmedLinearLayout.setVisibility(View.GONE);
                // appType comes from the intent with a default of -1, so a missing extra shows the
                // same label as 0. Any value other than -1, 0 or 1 falls through to the last
                // label.
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : (appType == 0 || appType == -1) ? "SimpleStrata" : "Opportunity Pro");
                applicationSpinner.setEnabled(true);
            } else {
                applicationSpinner.setDrawable(null, false);
                applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
                // The adapter index is 1 only for appType 1; every other appType, including -1,
                // selects index 0.
                applicationAdapter.setSelectedIndex(appType == 1 ? 1 : 0);
                // The last label here reads "Requests", while the editable branch uses
                // "Opportunity Pro" for the same appType values.
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : (appType == 0 || appType == -1) ? "SimpleStrata" : "Requests");
                applicationSpinner.setEnabled(false);
                // In a locked picker the user cannot change the app, so creation for appType 1 is
                // fixed here rather than through a selection.
                if (appType == 1) {
                    isCreationForEngPro = true;
                }
            }
        } else {
            if (!isFromUserContainer && !isForPlan) {
                setUpApplicationSpinner(false,servingModelSharedPreferencesManagerBaseActivity.isEPMLinked());
            } else {
                applicationSpinner.setDrawable(null, false);
                applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
                applicationAdapter.setSelectedIndex(appType == 1 ? 1 : 0);
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : (appType == 0 || appType == -1) ? "SimpleStrata" : "Requests");
                applicationSpinner.setEnabled(false);
                if (appType == 1) {
                    isCreationForEngPro = true;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servingModelSharedPreferencesManagerBaseActivity = new ServingModelSharedPreferencesManager(this);
        // A second manager is built on the application context; the one above is built on this
        // activity and is the one read for the EPM-linked flag.
        servingModelSharedPreferencesManager=new ServingModelSharedPreferencesManager(AndroidApplication.Companion.applicationContext());
        isFirstTimeViewLoaded = true;
        changeStatusBarColor(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        argsReceived = getIntent();
        // The default condition is "less than" until an edited indicator or the user changes it.
        currentCondition = getString(R.string.cond_less_than);
        // appType is an Integer unboxed in every comparison; getIntExtra never returns null, so it
        // is always set once this line has run.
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
        // The Serializable extra is turned into a string and parsed as JSON. This only works when
        // toString yields OppProLogin JSON, for example a String extra.
        if (argsReceived.getSerializableExtra("oppProModel") != null)
            oppProLogin = new Gson().fromJson(argsReceived.getSerializableExtra("oppProModel").toString(), OppProLogin.class);
        // These labels are set again further down by the isForAssignedTo, backlog and reassign
        // branches. The last matching branch wins, so reassign overrides backlog and backlog
        // overrides edit.
        if (isForEdit) {
            addActivityButtonGreyed.setText("Update Activity");
            tvToolbarTitle.setText("Edit Activity");
        }
        initViews();
        // Runs before setUpApplicationView, which relies on applicationAdapter already existing
        // when it calls setSelectedIndex in its locked branch.
        setUpApplicationSpinner(engProResponseModel != null,servingModelSharedPreferencesManagerBaseActivity.isEPMLinked());
        // Java binds && tighter than ||, so this reads (!isForReAssign && !isForEdit &&
        // !isForBacklog) || isForPlan: a plan screen shows the application picker even when it is
        // also an edit or backlog screen.
        if (!isForReAssign && !isForEdit && !isForBacklog || isForPlan) {
            setUpApplicationView();
        } else {
            applicationContainer.setVisibility(View.GONE);
        }
        if (isForEdit) {
            if (isFromOppPro) {
                setupEditIndicatorOppPro(oppProDetailsResultModel);
            } else {
                // The edit flow needs the "indicatorStemex" extra; without it,
                // getShareWithUsersModels on the next line is called on null.
                indicatorStemexDetails = (IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex");
                alreadySelectedIds = indicatorStemexDetails.getShareWithUsersModels();
                setupEditIndicator(indicatorStemexDetails);
            }
        }
        if (isForReAssign) {
            indicatorStemexDetails = (IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex");
        }
        if (!isForAssignedTo) {
            if (isForEdit) {
                addActivityButtonGreyed.setText("Update Activity");
                tvToolbarTitle.setText("Edit Activity");
            } else {
                addActivityButtonGreyed.setText(R.string.create);
                showCloseActivity(true);
                tvToolbarTitle.setText(R.string.add_activity);
            }
        } else {
            showCloseActivity(false);
            getUsers();
            setUpSharedView();
            // For assigned-to screens the shared state comes only from indicatorStemexDetails.
            // That field is filled only by the edit or reassign reads above, so otherwise it stays
            // false.
            if(indicatorStemexDetails != null && indicatorStemexDetails.isShared()){
                isSharedSelected = true;
            }
        }
        if (isForBacklog) {
            if (isForEdit){
                if (isForPlan){
                    addActivityButtonGreyed.setText(R.string.plan_activity);
                    tvToolbarTitle.setText(R.string.plan_activity);
                }else {
                    addActivityButtonGreyed.setText(R.string.update_activity);
                    tvToolbarTitle.setText(R.string.edit_backlog_activity);
                }
            }
            else {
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
        // Recurrence settings are offered only for new, non-backlog activities whose appType is
        // not 1 or 2; -1 and 0 qualify.
        if (!isForBacklog && !isForEdit && appType != 1 && appType != 2) {
            settingsLinearLayout.setVisibility(View.VISIBLE);
            settingsInnerLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isSharedSelected) {
                        disableFocusedStateParticipantView();
                    }
                    Intent intent = new Intent(AddActivityMineActivity.this, AddActivityRecurrenceActivity.class);
                    // The recurrence screen gets the current recurrence fields so it reopens with
                    // earlier choices. Fields still null are sent as null extras.
                    intent.putExtra("activityId", 1);
                    intent.putExtra("appType", appType);
                    // The recurrence screen never gets an empty description; "Empty" is sent in
                    // its place.
                    intent.putExtra("description", indicatorDescription.getText() == null || indicatorDescription.getText().toString().isEmpty() ? "Empty" : indicatorDescription.getText().toString());
                    intent.putExtra("recurrenceType", recurrenceType);
                    intent.putExtra("recurrenceInterval", recurrenceInterval);
                    intent.putExtra("recurrenceDays", recurrenceDays);
                    intent.putExtra("recurrenceStartsOn", recurrenceStartsOn);
                    intent.putExtra("recurrenceStartsOnDate", reccurenceStartsOnDate);
                    intent.putExtra("recurrenceEndsOnDate", recurrenceEndsOnDate);
                    intent.putExtra("recurrenceEndsOn", recurrenceEndsOn);
                    intent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                    intent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                    intent.putExtra("isMonth", isMonth);
                    intent.putExtra("recurrenceEndsAfterTimes", recurrenceEndsAfterTimes);
                    intent.putExtra("recurrenceDistribution", recurrenceDistribution);
                    // Falls back to a target of 100 when the field is empty or not a number
                    if (targetEditText.getText().length() != 0) {
                        try {
                            targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
                        } catch (NumberFormatException ex) {
                            targetValueBigDecimal = new BigDecimal(100);
                        }
                    } else {
                        targetValueBigDecimal = new BigDecimal(100);
                    }
                    intent.putExtra("targetValue", targetValueBigDecimal.toPlainString());
                    // This checks the target field's text, not the unit field's, yet the unit is
                    // what gets read.
                    if (targetEditText.getText() != null) {
                        intent.putExtra("targetValueUnit", targetUnitEditText.getText().toString());
                    }
                    // The month day, month date and distribution extras were already put above.
                    // Putting them again with the same keys just overwrites the same values.
                    intent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                    intent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                    intent.putExtra("recurrenceDistribution", recurrenceDistribution);
                    // 1228 is the request code that ties the recurrence result back to this screen
                    // in onActivityResult.
                    startActivityForResult(intent, 1228);
                }
            });
        }
        if (isForEdit) {
            if (indicatorStemexDetails != null && indicatorStemexDetails.isShared()) {
                // The shared check is delayed by one second, presumably so the user and share
                // views set up above are filled first. A shorter delay could validate against
                // empty views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShareWithSelected = false;
                        checkShareDataValidated();
                    }
                }, 1000);

            }
        }

        // Runs last so the button styles reflect every flag and field set above.
        updateButtonsStyles();
    }




}
