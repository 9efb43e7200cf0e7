package com.lormetra.indicators.activities;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.engagementpro.Result;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.utils.CalendarUtil;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.util.Calendar;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.start_date_edit_text)
    EditText start_date_edit_text;

    @BindView(R.id.indicator_description)
    EditText indicatorDescription;

    @BindView(R.id.indicator_due_date)
    EditText indicatorDueDate;

    @BindView(R.id.customer_selector)
    LinearLayout customerSelector;

    @BindView(R.id.opportunity_customer_edit_text)
    EditText opportunityCustomerEditText;

    @BindView(R.id.opportunity_selector)
    LinearLayout opportunitySelector;

    @BindView(R.id.salesJobSelector)
    LinearLayout salesJobSelector;

    @BindView(R.id.opportunity_customer_text_input_layout)
    TextInputLayout opportunityCustomerTextInputLayout;

    @BindView(R.id.opportunity_container)
    FrameLayout opportunityContainer;

    @BindView(R.id.opportunity_text_view)
    TextView opportunityTextView;

    @BindView(R.id.customer_text_view)
    TextView customerTextView;

    @BindView(R.id.salesJobTextView)
    TextView salesJobTextView;

    @BindView(R.id.boardEditTextContainer)
    FrameLayout boardEditTextContainer;

    @BindView(R.id.board_edit_text)
    EditText projectEditText;

    @BindView(R.id.jobEditTextContainer)
    FrameLayout jobEditTextContainer;

    @BindView(R.id.target_edit_text)
    EditText targetEditText;

    @BindView(R.id.actual_edit_text1)
    EditText actualEditText;

    @BindView(R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;

    @BindView(R.id.logged_effort_frame_layout)
    FrameLayout loggedEffortFrameLayout;

    @BindView(R.id.add_activity_button_greyed)
    Button addActivityButtonGreyed;

    @BindView(R.id.log_effort_add_activity_button)
    Button logEffortAddActivityButton;

    @BindView(R.id.add_activity_close_button)
    Button addCloseActivityButton;

    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;

    @BindView(R.id.assigned_to_frame_layout)
    FrameLayout assignedToFrameLayout;

    @BindView(R.id.important_selected_linearlayout)
    LinearLayout importantSelectedLinearLayout;

    @BindView(R.id.important_un_selected_linearlayout)
    LinearLayout importantUnSelectedLinearLayout;

    @BindView(R.id.important_container)
    FrameLayout importantContainer;

    @BindView(R.id.arrow_up_down_image_view)
    ImageView arrowUpDownImageView;

    @BindView(R.id.top_linear_layout)
    LinearLayout topLinearLayout;

    @BindView(R.id.advanced_mode_empty_view)
    View advancedModeEmptyView;

    @BindView(R.id.belowLinearLayout)
    LinearLayout belowLinearLayout;

    @BindView(R.id.backLogImportantSelectedLinearLayout)
    LinearLayout backLogImportantSelectedLinearLayout;

    @BindView(R.id.backLogImportantUnSelectedLinearLayout)
    LinearLayout backLogImportantUnSelectedLinearLayout;

    @BindView(R.id.adding_comments_et)
    EditText notesEditText;

    @BindView(R.id.add_activity_opp_pro_container)
    LinearLayout addActivityOppProContainer;

    @BindView(R.id.assigned_to_important_selected_linearlayout)
    LinearLayout assignedToImportantSelectedLinearLayout;

    @BindView(R.id.assigned_to_important_un_selected_linearlayout)
    LinearLayout assignedToImportantUnSelectedLinearLayout;

    @BindView(R.id.assigned_to_follow_selected_linearlayout)
    LinearLayout assignedToFollowSelectedLinearLayout;

    @BindView(R.id.assigned_to_follow_un_selected_linearlayout)
    LinearLayout assignedToFollowUnSelectedLinearLayout;

    @BindView(R.id.assigned_to_edit_text)
    EditText assignedToEditText;

    @BindView(R.id.upload_attachment_linear_layout)
    LinearLayout uploadAttachmentLinearLayout;


    @BindView(R.id.condition_dimmed_linear_layout)
    LinearLayout conditionDimmedLinearLayout;

    @BindView(R.id.condition_add_activity_edit_text)
    EditText conditionAddActivityEditText;

    @BindView(R.id.weight_dimmed_linear_layout)
    LinearLayout weightDimmedLinearLayout;

    @BindView(R.id.weight_add_activity_edit_text)
    EditText weightAddActivityEditText;

    @BindView(R.id.target_unit_dimmed_linear_layout)
    LinearLayout targetUnitDimmedLinearLayout;

    @BindView(R.id.purposeEditText)
    EditText purposeEditText;

    @BindView(R.id.maxNumberOfPeopleWhoCanClaimEditText)
    EditText maxNumberOfPeopleWhoCanClaimEditText;

    @BindView(R.id.addingJobEditText)
    EditText jobEditText;

    boolean isForPlan = false;

    boolean isSingleBoardForUser = false;

    IndicatorPreference preferencesHelper;

    Intent argsReceived;

    Calendar startDatesCalendar;

    Calendar dueDatesCalendar;

    boolean isCreationForESP = false;

    boolean isCreationForEPM = false;

    boolean isCreationForEngPro = false;

    boolean isForReAssign = false;

    boolean isFromUserContainer = false;

    boolean isForBacklog = false;

    boolean isForEdit = false;

    boolean isAssignedToUserSelected = false;

    boolean isTitleEntered = false;

    boolean isDueDateEntered = false;

    boolean isAdvancedModeOn = false;

    boolean isForAssignedTo = false;

    BigDecimal actualValueBigDecimal;

    BigDecimal targetValueBigDecimal;

    boolean isFollowedSelected = false;

    boolean isImportantSelected = false;

    private String associatedEntityName;
    private String epmProjectId;
    Integer boardId;
    Integer associatedEntityId;
    private Integer callFromId;
    private String callFromName;
    Integer userId;
    Integer tacticId;
    Integer appType;
    Integer hour;
    Integer minute;
    private Integer weight;
    private Integer callToActionId;
    private String tacticsLabel;
    int associatedEntityType;
    private String callToActionName;
    private boolean isNoteSelected;
    private IndicatorStemexDetails indicatorStemexDetails;
    private EngProResponseModel engProResponseModel;

    private Result userObject;

    int associatedEntityCustomerId;

    private boolean isOpportunityOrCustomerSelected;

    private void initViews() {
        startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();

        // User info is requested only when an OppPro login with a token exists. The purpose and
        // opportunity pickers depend on the userObject this fills.
        if(oppProLogin != null)
        {
            if(oppProLogin.getAuthToken() != null)
            {
                getUserInfoForStemeXe();
            }
        }

        jobEditTextContainer.setVisibility(View.GONE);

        if (isForAssignedTo && !isFromUserContainer) {
            boardEditTextContainer.setVisibility(View.GONE);
        } else {

            // appType 1 takes the EngPro board check, which is skipped when editing. Other types
            // check boards either for the logged-in user or for the user passed in the intent.
            if (appType == 1) {
                if (!isForEdit)
                    doWeHaveBoardsEngPro();
            } else {
                if (!isFromUserContainer) {
                    doWeHaveBoards(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"), false, false, isCreationForEPM);
                } else {
                    // When opened from a user container, userId comes from the intent and defaults
                    // to 0 if absent.
                    userId = argsReceived.getIntExtra("userId", 0);
                    if (argsReceived.getSerializableExtra("indicatorStemex") != null && ((IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != null && ((IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != 0) {
                        // When the passed-in indicator carries a non-null, non-zero ESP id,
                        // initViews stops here. None of the listeners, spinners or visibility
                        // rules below are attached in that case, so anything added further down
                        // will not run for that path.
                        return;
                    }
                    doWeHaveBoards(userId, false, false, isCreationForEPM);
                }
            }

        }

        topLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
            }
        });

        advancedModeEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
            }
        });

        belowLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
            }
        });

        uploadAttachmentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening attachments while sharing is on first collapses the participant view, as
                // the other inputs do on focus.
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                setupAttachments();
            }
        });

        conditionDimmedLinearLayout.setVisibility(View.GONE);
        weightDimmedLinearLayout.setVisibility(View.GONE);
        targetUnitDimmedLinearLayout.setVisibility(View.GONE);

        setUpConditionSpinner();

        setUpUnitSpinner();

        assignedToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                if (isForReAssign) {
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.users));
                    // When reassigning, the current owner's id is passed so the picker can mark
                    // it. It is only set when both the owner and its id are non-null.
                    if (indicatorStemexDetails.getUserOwner() != null && indicatorStemexDetails.getUserOwner().getUserId() != null)
                        dynamicFormSectionFieldDAO.setObjectId(indicatorStemexDetails.getUserOwner().getUserId());
                } else {
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.users));
                }
                dynamicFormSectionFieldDAO.setValue(String.valueOf(userId));
                dynamicFormSectionFieldDAO.setType(1);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putBoolean("isForReAssign", isForReAssign);
                bundle.putBoolean("isForPlan", isForPlan);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);

                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                // Each lookup screen is started with its own request code: 1200 users, 1201
                // boards, 1202 jobs, 1204 weights, 1220 opportunity/customer, 1221 purpose. The
                // returned result is matched by these codes, so they must stay distinct.
                startActivityForResult(intent, 1200);
            }
        });

        projectEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                if (isCreationForESP)
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.requests));
                else
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.boards));
                dynamicFormSectionFieldDAO.setValue(String.valueOf(boardId));
                dynamicFormSectionFieldDAO.setType(2);

                // The board lookup is scoped to the logged-in user unless the screen is in
                // assigned-to, plan or reassign mode. In those modes it is scoped to userId, the
                // user the activity is for.
                if (!isForAssignedTo && !isForPlan && !isForReAssign)
                    dynamicFormSectionFieldDAO.setObjectId(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"));
                else
                    dynamicFormSectionFieldDAO.setObjectId(userId);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
                bundle.putBoolean("isCreationForRequests", isCreationForESP);
                bundle.putBoolean("isSingleBoardForUser", isSingleBoardForUser);
                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1201);
            }
        });

        jobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                if (isCreationForEngPro)
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.resources));
                else
                    dynamicFormSectionFieldDAO.setLabel(tacticsLabel);
                dynamicFormSectionFieldDAO.setValue(String.valueOf(tacticId));
                dynamicFormSectionFieldDAO.setLookUpId(boardId);
                dynamicFormSectionFieldDAO.setType(3);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);

                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1202);
            }
        });

        weightAddActivityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                dynamicFormSectionFieldDAO.setLabel(getString(R.string.weights));

                dynamicFormSectionFieldDAO.setValue(String.valueOf(weight));
                dynamicFormSectionFieldDAO.setType(4);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);

                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1204);
            }
        });

        purposeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();

                dynamicFormSectionFieldDAO.setLabel(getString(R.string.purpose));

                dynamicFormSectionFieldDAO.setValue(String.valueOf(callToActionId));
                dynamicFormSectionFieldDAO.setType(24);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putSerializable("userObject", userObject);
                bundle.putSerializable("oppProLogin", oppProLogin);
                bundle.putInt("associatedEntityType", associatedEntityType);

                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);

                // Without a loaded userObject the purpose picker is never opened, so a tap does
                // nothing until the user info request has filled it.
                if (userObject != null)
                    startActivityForResult(intent, 1221);
            }
        });

        weightAddActivityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text marks the form as edited. Clearing a field does not call
                // allowEditUpdate.
                if (s.toString().trim().length() > 0)
                    allowEditUpdate();
            }
        });

        notesEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        conditionAddActivityEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        // Unlike the other fields, this one collapses the participant view on focus even when
        // sharing is not selected.
        maxNumberOfPeopleWhoCanClaimEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                disableFocusedStateParticipantView();
        });

        indicatorDescription.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        targetEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        actualEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        targetUnitEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        weightAddActivityEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        notesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length() > 0)
                {
                    isNoteSelected = true;

                    // For ESP creation, a boardId of -1 means no request is chosen yet. The button
                    // stays disabled however much text is entered.
                    if(isCreationForESP && boardId == -1)
                        changeButtonStatus(false);
                    else if (isCreationForOppPro) {
                        // In OppPro creation the button needs title, due date, entity, purpose and
                        // notes. It also needs the log-effort button to be hidden, unless the
                        // screen is editing.
                        changeButtonStatus(isTitleEntered && isDueDateEntered && isOpportunityOrCustomerSelected && (logEffortAddActivityButton.getVisibility() != View.VISIBLE || isForEdit) && isPurposeSelected);
                    } else if (isForEdit) {
                        allowEditUpdate();
                    }
                }
                else
                {
                    // Clearing the notes always disables the button in OppPro mode. Other modes
                    // ignore empty notes.
                    if (isCreationForOppPro)
                        changeButtonStatus(false);
                }
            }
        });

        targetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        start_date_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0)
                    allowEditUpdate();
            }
        });

        actualEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0)
                    allowEditUpdate();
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

                // Typing in the title collapses the participant view on every change while sharing
                // is on, not only on focus.
                if (isSharedSelected)
                    disableFocusedStateParticipantView();

                if (s.toString().trim().length() > 0) {
                    isTitleEntered = true;
                    // With sharing on, the shared-data checks are re-run whenever the title
                    // becomes non-blank.
                    if (isSharedSelected)
                        checkShareDataValidated();

                    // EPM creation enables the button only with a non-empty project id, a due date
                    // and a selected board. It returns early so allowEditUpdate is not called for
                    // this case.
                    if (isCreationForEPM && epmProjectId != null && !epmProjectId.isEmpty() && isDueDateEntered && isBoardSelected) {
                        changeButtonStatus(true);
                        return;
                    } else if(isCreationForESP && boardId == -1) {
                        changeButtonStatus(false);
                        return;
                    } else if (isCreationForOppPro) {
                        // While editing in OppPro mode the title alone does not touch the button
                        // state; allowEditUpdate below handles it.
                        if (!isForEdit) {
                            changeButtonStatus(isNoteSelected && isDueDateEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                        }
                    } else if (isForReAssign) {
                        changeButtonStatus(isAssignedToUserSelected && isDueDateEntered);
                    } else if (isFromUserContainer) {
                        if (isDueDateEntered) {
                            // In EngPro mode a board must also be chosen (boardId not -1). In
                            // other modes the due date is enough.
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    } else if (isForAssignedTo) {
                        if (isAssignedToUserSelected && isDueDateEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    } else if (isForBacklog) {
                        if (isCreationForEngPro) {
                            // Backlog items need a due date only when planning. Otherwise any
                            // title enables the button, given a board in EngPro.
                            if (isForPlan) {
                                if (isDueDateEntered)
                                    changeButtonStatus(true);
                            } else {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            }
                        } else {
                            if (isForPlan) {
                                if (isDueDateEntered)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    } else {
                        if (isDueDateEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    }

                    // This runs after the mode checks, for every case that did not return early
                    // above.
                    allowEditUpdate();
                } else {
                    // An empty title disables the button. In the user-container, due-date-only and
                    // fall-through branches this happens only once a due date exists, since
                    // otherwise it is already off.
                    if (isCreationForEPM) {
                        changeButtonStatus(false);
                    } else if (isFromUserContainer) {
                        if (isDueDateEntered) {
                            changeButtonStatus(false);
                        }
                    } else if (isForBacklog) {
                        changeButtonStatus(false);
                    } else {
                        if(isForReAssign)
                        {
                            changeButtonStatus(false);
                        }
                        else
                        {
                            if (isDueDateEntered) {
                                changeButtonStatus(false);
                            }
                        }

                        // isTitleEntered is reset only on this last path. After clearing the title
                        // in EPM, user-container or backlog mode it keeps its previous true value.
                        isTitleEntered = false;
                    }
                }
            }
        });


        indicatorDueDate.setOnClickListener((View v) -> {
            indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));
            showDatePickerLormetra();
        });

        start_date_edit_text.setOnClickListener((View v) -> {
            start_date_edit_text.setTextColor(getResources().getColor(R.color.C303030));
            showStartDatePickerLormetra();
        });

        // The due-date calendar is a plain Calendar instance, while the start date uses
        // CalendarUtil.
        dueDatesCalendar = Calendar.getInstance();

        logEffortAddActivityButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, LogActualActivity.class);
            intent.putExtra("isFromAddActivity", true);
            intent.putExtra("isComplete", false);
            intent.putExtra("isCancel", false);
            // The OppPro flag is forwarded whenever the screen came from OppPro or is creating for
            // it. The same rule is repeated on every LogActualActivity launch below, so all of
            // them should change together.
            if(isFromOppPro || isCreationForOppPro)
                intent.putExtra("isForOppPro", true);
            // Request code 1199 is shared by the log-effort button and every close-activity
            // launch. The result handler cannot tell them apart by code alone; the extras decide.
            startActivityForResult(intent, 1199);
        });

        addCloseActivityButton.setOnClickListener(v -> {
            // The close button has four outcomes, chosen by whether effort was already logged and
            // whether actual and target are filled. This first case (effort logged, both fields
            // empty) skips the log screen entirely. It writes 100 / 100 / "%" into the fields and
            // the BigDecimals before building the form data. The fields must be filled before
            // setUpCreationFormData reads them.
            if (isEffortUpdated && actualEditText.getText().toString().isEmpty() && targetEditText.getText().toString().isEmpty()) {
                // The BigDecimals are set alongside the text fields so the creation data does not
                // depend on parsing the texts.
                actualValueBigDecimal = new BigDecimal(100);
                targetValueBigDecimal = new BigDecimal(100);
                targetEditText.setText("100");
                actualEditText.setText("100");
                targetUnitEditText.setText("%");
                setUpCreationFormData(true);
                createIndicatorStemex(true);
            } else if (!isEffortUpdated && actualEditText.getText().toString().isEmpty()) {

                String targetValue;

                String unitValue;

                if (!targetEditText.getText().toString().isEmpty())
                    targetValue = targetEditText.getText().toString();
                else
                    targetValue = "100";

                if (!targetUnitEditText.getText().toString().isEmpty())
                    unitValue = targetUnitEditText.getText().toString();
                else
                    unitValue = "%";

                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetValue);
                intent.putExtra("closeTargetUnit", unitValue);
                intent.putExtra("isLogActual", false);
                if(isFromOppPro || isCreationForOppPro)
                    intent.putExtra("isForOppPro", true);
                startActivityForResult(intent, 1199);
            } else if (isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                validateCreationData();
                createIndicatorStemex(true);
            } else if (!isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetEditText.getText().toString());
                intent.putExtra("closeTargetUnit", targetUnitEditText.getText().toString());
                intent.putExtra("actualValue", actualEditText.getText().toString());
                intent.putExtra("isLogActual", true);
                if(isFromOppPro || isCreationForOppPro)
                    intent.putExtra("isForOppPro", true);
                startActivityForResult(intent, 1199);
            } else {

                String targetValue;

                String unitValue;

                if (!targetEditText.getText().toString().isEmpty())
                    targetValue = targetEditText.getText().toString();
                else
                    targetValue = "100";

                if (!targetUnitEditText.getText().toString().isEmpty())
                    unitValue = targetUnitEditText.getText().toString();
                else
                    unitValue = "%";

                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetValue);
                intent.putExtra("closeTargetUnit", unitValue);
                intent.putExtra("isLogActual", false);
                if(isFromOppPro || isCreationForOppPro)
                    intent.putExtra("isForOppPro", true);
                startActivityForResult(intent, 1199);
            }
        });

        addActivityButtonGreyed.setOnClickListener(v -> {
            // EPM bypasses validateCreationData and creates or updates depending on isForEdit.
            if (isCreationForEPM) {
                createUpdateEPM(isForEdit);
            } else {
                validateCreationData();
                if (isCreationForEngPro && !isForEdit)
                    createIndicatorStemexEngPro(false);
                else if (isCreationForOppPro) {
                    int timeInMinutes = 0;
                    // Only the minute is set here, so it is used as-is and the null hour
                    // contributes nothing.
                    if(hour == null && minute != null)
                        timeInMinutes = minute;
                    else if (hour != null && minute != null) {
                        // Hours and minutes are folded into one minute count for the API call. For
                        // example, hour 1 and minute 30 give 90. A missing minute with hour 2
                        // gives 120, and both missing give 0.
                        timeInMinutes = (hour * 60) + minute;
                    } else if(hour != null)
                        timeInMinutes = hour * 60;

                    AddActivityWebApi(callFromId, callFromName, callFromId, callFromName, timeInMinutes, associatedEntityId, associatedEntityName);
                }
                else
                    createIndicatorStemex(false);
            }
        });

        advancedModeAddActivityContainer.setOnClickListener(v -> {
            IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);

            if (isSharedSelected)
                disableFocusedStateParticipantView();

            // Advanced mode is a toggle. In OppPro creation it shows the OppPro container;
            // otherwise it shows the lower section. Both branches must hide the same view they
            // showed.
            isAdvancedModeOn = !isAdvancedModeOn;

            if (isAdvancedModeOn) {
                importantContainer.setVisibility(View.VISIBLE);
                if(isCreationForOppPro)
                    addActivityOppProContainer.setVisibility(View.VISIBLE);
                else
                    belowLinearLayout.setVisibility(View.VISIBLE);
                arrowUpDownImageView.setRotation(180);
                advancedModeAddActivityContainer.setBackgroundColor(getResources().getColor(R.color.CF6F7F9));
            } else {
                arrowUpDownImageView.setRotation(0);
                importantContainer.setVisibility(View.GONE);
                if(isCreationForOppPro)
                    addActivityOppProContainer.setVisibility(View.GONE);
                else
                    belowLinearLayout.setVisibility(View.GONE);
                advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // The logged-effort area appears only for the user's own activities opened from the main
        // activities list, and never for EPM creation. Every other case shows the assigned-to
        // block.
        if(!isForAssignedTo && !isForPlan && IndicatorConfig.Companion.isFromMainActivities())
        {
            if(!isCreationForEPM)
            loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            loggedEffortFrameLayout.setVisibility(View.GONE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
            // In assigned-to layouts the item starts followed and not important. The visible
            // selected/unselected views are set to match these flags.
            isImportantSelected = false;
            isFollowedSelected = true;
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
        }

        assignedToImportantSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();

            // Each selected/unselected view pair toggles the same flag and swaps visibility. The
            // flag only stays correct if exactly one view of each pair is visible at a time.
            isImportantSelected = !isImportantSelected;
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToImportantUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            importantSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
            importantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            backLogImportantSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            backLogImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isFollowedSelected = !isFollowedSelected;
            assignedToFollowSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isFollowedSelected = !isFollowedSelected;
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        opportunityCustomerEditText.setOnClickListener(v -> {

            DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
            // The picker label is chosen by comparing the field hint to string resources. The hint
            // is set by the opportunity and customer selectors below, so changing those hint
            // strings changes which list is requested. Any other hint falls through to "Sales
            // Jobs".
            if (opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_opportunity))) {
                dynamicFormSectionFieldDAO.setLabel("Opportunities");
            } else if (opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_customer))) {
                dynamicFormSectionFieldDAO.setLabel("Customers");
            } else {
                dynamicFormSectionFieldDAO.setLabel("Sales Jobs");
            }

            dynamicFormSectionFieldDAO.setValue(String.valueOf(associatedEntityId));
            dynamicFormSectionFieldDAO.setType(21);
            dynamicFormSectionFieldDAO.setLookUpId(associatedEntityType);

            Bundle bundle = new Bundle();
            bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
            bundle.putSerializable("userObject", userObject);
            bundle.putSerializable("oppProLogin", oppProLogin);
            bundle.putInt("associatedEntityType", associatedEntityType);

            Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
            intent.putExtras(bundle);

            // As with purpose, the opportunity/customer picker opens only after userObject is
            // available.
            if (userObject != null)
                startActivityForResult(intent, 1220);
        });

        salesJobSelector.setOnClickListener(v -> {

            // The sales-job setup runs only when sales job is not already selected. The flag flips
            // on every tap, so a second tap does nothing and a third runs the setup again.
            if(!isSalesJobViewSelected)
            {
                // Sales job counts as a selected entity straight away because there is no further
                // item to pick. Opportunity and customer wait for a pick from the 1220 lookup.
                isOpportunityOrCustomerSelected = true;
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                // Sales job leaves the entity id null with a fixed name and type 2. The
                // opportunity (type 0) and customer (type 1) selectors instead use -1 and an empty
                // name.
                associatedEntityId = null;
                associatedEntityName = "salesjob";
                associatedEntityType = 2;

                salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
                salesJobTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.GONE);
                customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                customerTextView.setTextColor(getResources().getColor(R.color.C303030));
                opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            }

            isSalesJobViewSelected = !isSalesJobViewSelected;
        });

        opportunitySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching entity kind clears the chosen purpose, because purposes are fetched
                // per entity type. The button is then recomputed with isPurposeSelected false,
                // which keeps it disabled.
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 0;

                opportunitySelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
                opportunityTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                customerSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                customerTextView.setTextColor(getResources().getColor(R.color.C303030));
                salesJobSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
                // Picking opportunity or customer clears the sales-job flag so the next sales-job
                // tap runs its setup again.
                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
            }
        });

        customerSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 1;

                customerSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
                customerTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                opportunitySelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
                salesJobSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
            }
        });
    }

}
