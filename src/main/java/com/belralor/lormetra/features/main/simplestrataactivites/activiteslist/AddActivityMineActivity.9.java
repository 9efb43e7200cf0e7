package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.DynamicFormSectionFieldDAOxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities.ActivityItemSelectionActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Form screen for adding or editing an activity; it also receives the results of the file and
 * image pickers through the two callback interfaces.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.below_linear_layout)
    LinearLayout belowLinearLayout;

    @BindView(R.id.logged_effort_frame_layout)
    FrameLayout loggedEffortFrameLayout;

    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;

    @BindView(R.id.advanced_mode_empty_view)
    View advancedModeEmptyView;

    @BindView(R.id.ivGroupArrow)
    ImageView arrowUpDownImageView;

    @BindView(R.id.assigned_to_frame_layout)
    FrameLayout assignedToFrameLayout;

    @BindView(R.id.important_selected_linear_layout)
    LinearLayout importantSelectedLinearLayout;

    @BindView(R.id.important_un_selected_linear_layout)
    LinearLayout importantUnSelectedLinearLayout;

    @BindView(R.id.back_log_important_selected_linear_layout)
    LinearLayout backLogImportantSelectedLinearLayout;

    @BindView(R.id.back_log_important_un_selected_linear_layout)
    LinearLayout backLogImportantUnSelectedLinearLayout;

    @BindView(R.id.assigned_to_important_selected_linear_layout)
    LinearLayout assignedToImportantSelectedLinearLayout;

    @BindView(R.id.assigned_to_important_un_selected_linear_layout)
    LinearLayout assignedToImportantUnSelectedLinearLayout;

    @BindView(R.id.assigned_to_following_selected_linear_layout)
    LinearLayout assignedToFollowSelectedLinearLayout;

    @BindView(R.id.assigned_to_following_un_selected_linear_layout)
    LinearLayout assignedToFollowUnSelectedLinearLayout;

    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;

    @BindView(R.id.add_activity_button)
    Button addActivityButtonGreyed;

    @BindView(R.id.add_activity_opp_pro_container)
    LinearLayout addActivityOppProContainer;

    @BindView(R.id.add_close_activity_button)
    Button addCloseActivityButton;

    @BindView(R.id.opportunity_text_input_layout)
    TextInputLayout opportunityCustomerTextInputLayout;

    @BindView(R.id.opportunity_edit_text)
    EditText opportunityCustomerEditText;

    @BindView(R.id.job_edit_text_container)
    FrameLayout jobEditTextContainer;

    @BindView(R.id.job_edit_text)
    EditText jobEditText;

    @BindView(R.id.actual_edit_text)
    EditText actualEditText;

    @BindView(R.id.max_number_of_people_edit_text)
    EditText maxNumberOfPeopleWhoCanClaimEditText;

    @BindView(R.id.sales_job_selected_un_selected_linear_layout)
    LinearLayout salesJobSelector;

    @BindView(R.id.sales_job_text_view)
    TextView salesJobTextView;

    @BindView(R.id.opportunity_selected_un_selected_linear_layout)
    LinearLayout opportunitySelector;

    @BindView(R.id.opportunity_text_view)
    TextView opportunityTextView;

    @BindView(R.id.customer_text_view)
    TextView customerTextView;

    @BindView(R.id.customer_selected_un_selected_linear_layout)
    LinearLayout customerSelector;

    @BindView(R.id.opportunity_container)
    FrameLayout opportunityContainer;

    Intent argsReceived;

    @BindView(com.lormetra.stemexe.R.id.assign_to_edit_text)
    EditText assignedToEditText;

    @BindView(R.id.project_edit_text)
    EditText projectEditText;

    @BindView(R.id.purpose_edit_text)
    EditText purposeEditText;
    @BindView(R.id.condition_add_activity_edit_text)
    EditText conditionAddActivityEditText;

    @BindView(R.id.condition_dimmed_linear_layout)
    LinearLayout conditionDimmedLinearLayout;

    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;
    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;

    @BindView(R.id.important_frame_layout)
    FrameLayout importantContainer;

    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;
    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;

    private String epmProjectId;

    Integer userId;

    Calendar startDatesCalendar;
    Calendar dueDatesCalendar;

    private String callToActionName;
    private Integer callToActionId;

    private String callFromName;
    private Integer callFromId;

    private EngProResponseModel engProResponseModel;

    private IndicatorStemexDetails indicatorStemexDetails;

    Integer hour;
    Integer minute;

    int associatedEntityCustomerId;
    Integer associatedEntityId;
    private String associatedEntityName;

    private String tacticsLabel;
    BigDecimal actualValueBigDecimal;
    BigDecimal targetValueBigDecimal;
    private boolean isOpportunityOrCustomerSelected = false;

    /**
     * Sets defaults and view visibility, then wires every listener on the form; call it once,
     * after the views are bound, so no listener is attached twice.
     */
    private void initViews() {


        startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();

        // User info is only fetched once a login with an auth token exists.
        if(oppProLogin != null && oppProLogin.getAuthToken() != null) {
            getUserInfoForStemeXe();
        }

            jobEditTextContainer.setVisibility(View.GONE);

            if(isForAssignedTo && !isFromUserContainer) {
                boardEditTextContainer.setVisibility(View.GONE);
            } else {

                if(appType == 1) {
                    if(!isForEdit) {
                        doWeHaveBoardsEngPro();
                    }

                } else {
                    if(!isFromUserContainer) {
                        // In this branch the board lookup uses the logged-in user id from
                        // preferences, not the id passed in the intent.
                        doWeHaveBoards(preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()), false, false, isCreationForEPM);
                    } else {
                        // Falls back to 0 when the intent carries no "userId" extra.
                        userId = argsReceived.getIntExtra("userId", 0);
                        // An activity that already belongs to a request stops the view setup here
                        if(argsReceived.getSerializableExtra("indicatorStemex") != null && ((IndicatorStemexDetails)argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != null && ((IndicatorStemexDetails)argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != 0) {
                            // Returning here skips all of the listener and visibility setup that
                            // follows, not just the board lookup.
                            return;
                        }
                        doWeHaveBoards(userId, false, false, isCreationForEPM);

                    }

                }
            }


        topLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(AddActivityMineActivity.this);
            }
        });

        advancedModeEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(AddActivityMineActivity.this);
            }
        });

        belowLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(AddActivityMineActivity.this);
            }
        });

        uploadAttachmentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }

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
            public void onClick(View view) {

                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                if(isForReAssign) {
                    lookupField.setLabel((getString(R.string.users)));
                    if(indicatorStemexDetails.getUserOwner() != null && indicatorStemexDetails.getUserOwner().getUserId() != null) {
                        lookupField.setObjectId(indicatorStemexDetails.getUserOwner().getUserId());
                    }
                } else {
                    lookupField.setLabel((getString(R.string.users)));
                }

                // String concatenation turns a null userId into the text "null", and 0 into "0".
                lookupField.setValue(""+userId);
                // The lookup type number selects which list the selection screen shows: 1 here, 2
                // for boards or requests, 3 for the job field, 4 for weights, 24 for purpose and
                // 21 for opportunity or customer.
                lookupField.setType(1);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
                bundle.putBoolean("isForReAssign", isForReAssign);
                bundle.putBoolean("isForPlan", isForPlan);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                // Each lookup uses its own request code (1200, 1201, 1202, 1204, 1220, 1221, and
                // 1199 for effort logging). The code that reads the returned results tells the
                // pickers apart by these numbers, so they must stay unique.
                startActivityForResult(intent, 1200);
            }
        });

        projectEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                if(isCreationForESP) {
                    lookupField.setLabel((getString(R.string.requests)));
                } else {
                    lookupField.setLabel((getString(R.string.boards)));
                }
                // Concatenation turns a boardId of -1 into "-1". Elsewhere a boardId of -1 is
                // treated as no board chosen.
                lookupField.setValue(""+boardId);
                lookupField.setType(2);
                // When assigning, planning or reassigning, boards are looked up for the user held
                // in userId. Otherwise they are looked up for the logged-in user.
                if(isForAssignedTo || isForPlan || isForReAssign) {
                    lookupField.setObjectId(userId);
                } else {
                    lookupField.setObjectId(preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()));
                }


                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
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
            public void onClick(View view) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }


                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                if(isCreationForEngPro) {
                    lookupField.setLabel((getString(R.string.resources)));
                } else {
                    // tacticsLabel may still be null when this runs, in which case the lookup gets
                    // a null label.
                    lookupField.setLabel((tacticsLabel));
                }
                lookupField.setValue(""+tacticId);

                lookupField.setLookUpId(boardId);
                lookupField.setType(3);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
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
            public void onClick(View view) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                lookupField.setLabel((getString(R.string.weights)));
                // A null weight becomes the text "null".
                lookupField.setValue(""+String.valueOf(weight));
                lookupField.setType(4);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1204);
            }
        });


        purposeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                lookupField.setLabel((getString(R.string.purpose)));
                // After an association switch resets callToActionId to -1, the value sent is "-1".
                // Before any purpose is chosen it is "null".
                lookupField.setValue(""+String.valueOf(callToActionId));
                lookupField.setType(24);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
                bundle.putSerializable("userObject", userObject);
                bundle.putSerializable("oppProLogin", oppProLogin);
                bundle.putInt("associatedEntityType", associatedEntityType);
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);

                // With no userObject this click does nothing, because the intent is built but
                // never started.
                if(userObject != null){
                    startActivityForResult(intent, 1221);
                }
            }
        });

        weightAddActivityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-blank text counts as an edit; clearing the field does not call
                // allowEditUpdate.
                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();

                }
            }
        });

        notesEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }

            }
        });

        conditionAddActivityEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        maxNumberOfPeopleWhoCanClaimEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                // Unlike the other fields, this one clears the participant view on focus whether
                // or not sharing is selected.
                disableFocusedStateParticipantView();
            }
        });


        indicatorDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    if(isSharedSelected) {
                        disableFocusedStateParticipantView();
                    }
                }
            }
        });

        targetEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        actualEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        targetUnitEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });


        weightAddActivityEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });


        notesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // isNoteSelected is only ever set to true in this watcher; clearing the notes does
                // not reset it.
                if(editable.toString().trim().length() > 0) {
                    isNoteSelected = true;
                    // For a request, no board (boardId -1) keeps the button disabled whatever else
                    // is filled in.
                    if(isCreationForESP && boardId == -1) {
                        changeButtonStatus(false);
                        return;
                    }
                }

                if(isCreationForOppPro) {
                    if (editable.toString().trim().length() > 0) {
                        // For this flow the button needs a title, due date, association and
                        // purpose. It also needs the log-effort button to be hidden, unless the
                        // activity is being edited.
                        changeButtonStatus(isTitleEntered && isDueDateEntered && isOpportunityOrCustomerSelected && (logEffortAddActivityButton.getVisibility() != View.VISIBLE  || isForEdit) && isPurposeSelected);

                    } else {
                        changeButtonStatus(false);
                    }
                } else {
                    if(isForEdit){
                        if (editable.toString().trim().length() > 0) {
                            allowEditUpdate();
                        }
                    }
                }

            }
        });

        targetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        start_date_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        actualEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        indicatorDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }

                if (editable.toString().trim().length() > 0) {
                    isTitleEntered = true;
                    if(isSharedSelected) {

                        checkShareDataValidated();
                    }

                    // For EPM, a title, project id, due date and board are enough, and the return
                    // skips the checks below and allowEditUpdate.
                    if(isCreationForEPM && epmProjectId != null && !epmProjectId.isEmpty() && isDueDateEntered && isBoardSelected) {
                        changeButtonStatus(true);
                        return;
                    }

                    if(isCreationForESP) {
                        if(boardId == -1) {
                            changeButtonStatus(false);
                            return;
                        }

                    }

                    if(isCreationForOppPro) {
                        if(!isForEdit){
                            // While editing in this flow, the title watcher leaves the button
                            // state untouched.
                            changeButtonStatus(isNoteSelected && isDueDateEntered && isOpportunityOrCustomerSelected && (logEffortAddActivityButton.getVisibility() != View.VISIBLE) && isPurposeSelected);
                        }


                    }else {
                        if(isForReAssign) {
                            changeButtonStatus(isAssignedToUserSelected && isDueDateEntered);
                        } else if(isFromUserContainer){
                           // Here only the due date is needed, plus a board (boardId not -1) when
                           // creating for EngPro. A missing value leaves the button in its
                           // previous state rather than disabling it.
                           if(isDueDateEntered) {

                               if(isCreationForEngPro) {
                                   if(boardId != -1) {
                                       changeButtonStatus(true);
                                   }
                               } else {
                                   changeButtonStatus(true);
                               }


                           }
                        } else if (isForAssignedTo) {
                            if(isAssignedToUserSelected && isDueDateEntered) {
                                if(isCreationForEngPro) {

                                    if(boardId != -1) {
                                        changeButtonStatus(true);
                                    }

                                } else {
                                    changeButtonStatus(true);
                                }
                            }
                        } else if (isForBacklog) {
                            // In the backlog flow a plan needs a due date. For EngPro without a
                            // plan a board is needed, and otherwise the title alone enables the
                            // button.
                            if(isCreationForEngPro) {
                                if(isForPlan) {
                                    if(isDueDateEntered) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    if(boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                }
                            } else {
                                if (isForPlan) {
                                    if (isDueDateEntered) {
                                        changeButtonStatus(true);
                                    }

                                } else {
                                    changeButtonStatus(true);
                                }
                            }

                        } else {
                            if(isDueDateEntered) {
                                if(isCreationForEngPro) {
                                    if(boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    changeButtonStatus(true);
                                }

                            }
                        }
                    }

                    // Reached only when no branch above returned early.
                    allowEditUpdate();


                } else {
                    // Clearing the title always disables the button for EPM.
                    if(isCreationForEPM) {
                        changeButtonStatus(false);
                        return;
                    }

                    // For the user-container flow, the button is only disabled when a due date
                    // exists. isTitleEntered also stays true in this flow and the backlog flow,
                    // because the reset below runs only in the last branch.
                    if(isFromUserContainer){
                        if(isDueDateEntered) {
                            changeButtonStatus(false);

                        }
                    } else if(isForBacklog) {
                        changeButtonStatus(false);
                    }else {
                        if(isForReAssign) {
                            changeButtonStatus(false);
                        } else {
                            if(isDueDateEntered) {
                               changeButtonStatus(false);
                            }
                        }


                        isTitleEntered = false;
                    }
                }
            }
        });



        indicatorDueDate.setOnClickListener(view -> {
            indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));
            showDatePickerLormetra();
        });

        start_date_edit_text.setOnClickListener(view ->  {
            start_date_edit_text.setTextColor(getResources().getColor(R.color.C303030));
            showStartDatePickerLormetra();
        });
        // dueDatesCalendar starts as the current date and time, unlike startDatesCalendar, which
        // comes from CalendarUtil.
        dueDatesCalendar = Calendar.getInstance();

        logEffortAddActivityButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, LogActualActivity.class);
            intent.putExtra("isFromAddActivity", true);
            intent.putExtra("isComplete", false);
            intent.putExtra("isCancel", false);
            if(isFromOppPro || isCreationForOppPro) {
                intent.putExtra("isForOppPro", true);
            }
            startActivityForResult(intent, 1199);
        });

        addCloseActivityButton.setOnClickListener(view -> {

            // Defaults used when closing: a target of 100 with the unit "%", replaced by whatever
            // the user typed.
            String target = "100";
            String targetUnit = "%";

            // Closing has four cases. If effort is logged but actual and target are empty, the
            // activity is saved as 100 of 100 %. If effort is not logged and actual is empty, the
            // screen goes to effort logging with the target. If effort is logged and both values
            // are filled, the activity is saved directly. If effort is not logged and both are
            // filled, the screen goes to effort logging with the actual value. Anything else falls
            // through to the last block.
            if(isEffortUpdated && actualEditText.getText().toString().isEmpty() && targetEditText.getText().toString().isEmpty()) {
                actualValueBigDecimal = new BigDecimal(100);
                targetValueBigDecimal = new BigDecimal(100);
                targetEditText.setText("100");
                actualEditText.setText("100");
                targetUnitEditText.setText("%");
                // The fields are filled before the form data is built, so the saved activity
                // carries the 100 / 100 / % values.
                setUpCreationFormData(true);
                createIndicatorStemex(true);

                return;
            }

            if(!isEffortUpdated && actualEditText.getText().toString().isEmpty()){
                if(!targetEditText.getText().toString().isEmpty()) {
                    target = targetEditText.getText().toString();
                }

                if(!targetUnitEditText.getText().toString().isEmpty()) {
                    targetUnit = targetUnitEditText.getText().toString();
                }

                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", target);
                intent.putExtra("closeTargetUnit", targetUnit);
                intent.putExtra("isLogActual", false);

                if(isFromOppPro || isCreationForOppPro) {
                    intent.putExtra("isForOppPro", true);
                }
                startActivityForResult(intent, 1199);

                return;
            }



            if(isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                validateCreationData();

                createIndicatorStemex(true);
                return;
            }

            if(!isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetEditText.getText().toString());
                intent.putExtra("closeTargetUnit", targetUnitEditText.getText().toString());
                intent.putExtra("actualValue", actualEditText.getText().toString());
                intent.putExtra("isLogActual", true);
                if(isFromOppPro || isCreationForOppPro) {
                    intent.putExtra("isForOppPro", true);
                }
                startActivityForResult(intent, 1199);
                return;
            }




            // Fallback case, for example effort logged with an actual value but no target; it
            // opens effort logging with the target defaults.
            if(!targetEditText.getText().toString().isEmpty()) {
                target = targetEditText.getText().toString();
            }

            if(!targetUnitEditText.getText().toString().isEmpty()) {
                targetUnit = targetUnitEditText.getText().toString();
            }

            Intent intent = new Intent(this, LogActualActivity.class);
            intent.putExtra("isFromAddActivity", true);
            intent.putExtra("closeActivity", true);
            intent.putExtra("isComplete", false);
            intent.putExtra("isCancel", false);
            intent.putExtra("closeTarget", target);
            intent.putExtra("closeTargetUnit", targetUnit);
            intent.putExtra("isLogActual", false);

            if(isFromOppPro || isCreationForOppPro) {
                intent.putExtra("isForOppPro", true);
            }
            startActivityForResult(intent, 1199);
        });
        addActivityButtonGreyed.setOnClickListener(view -> {

            if(isCreationForEPM) {
                createUpdateEPM(isForEdit);

            } else {
                validateCreationData();
                if(isCreationForEngPro && !isForEdit) {
                    createIndicatorStemexEngPro(false);


                } else if(isCreationForOppPro){
                    // Minutes to log are taken from whichever of hour and minute are set. For
                    // example, hour 1 and minute 30 give 90, hour 2 alone gives 120, and neither
                    // set gives 0.
                    Integer minsToLog = 0;
                    if(hour == null && minute != null) {
                        minsToLog = minute;
                    }else if (hour != null && minute != null) {
                        minsToLog = (hour * 60) + minute;
                    } else if(hour != null) {
                        minsToLog = hour * 60;
                    }
                    // callFromId and callFromName are passed for both the first and the second
                    // pair of arguments.
                    AddActivityWebApi(callFromId,
                            callFromName ,
                            callFromId ,
                            callFromName ,
                            minsToLog,
                            associatedEntityId ,
                            associatedEntityName );
                }
                else {
                    createIndicatorStemex(false);
                }
            }


        });

        advancedModeAddActivityContainer.setOnClickListener(view -> {
            ca.hideKeyboard(this);

            if(isSharedSelected) {
                disableFocusedStateParticipantView();
            }

            // XOR with true flips the flag, so each tap toggles the advanced section.
            isAdvancedModeOn = isAdvancedModeOn ^ true;

            if(isAdvancedModeOn) {
                importantContainer.setVisibility(View.VISIBLE);
                // In this flow the advanced section shows the association container instead of
                // belowLinearLayout.
                if(isCreationForOppPro) {
                    addActivityOppProContainer.setVisibility(View.VISIBLE);
                } else {
                    belowLinearLayout.setVisibility(View.VISIBLE);
                }
                arrowUpDownImageView.setRotation(180);
                advancedModeAddActivityContainer.setBackgroundColor(getResources().getColor(R.color.CF6F7F9));
            } else {
                arrowUpDownImageView.setRotation(0);
                importantContainer.setVisibility(View.GONE);
                if(isCreationForOppPro) {
                    addActivityOppProContainer.setVisibility(View.GONE);
                } else {
                    belowLinearLayout.setVisibility(View.GONE);
                }

                advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
            }


        });


        // Assigning or planning shows the assigned-to section instead of the logged effort
        if(isForAssignedTo || isForPlan) {
            loggedEffortFrameLayout.setVisibility(View.GONE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
            // Assigned or planned activities start as followed and not important.
            isImportantSelected = false;
            isFollowedSelected = true;
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
            importantUnSelectedLinearLayout.setVisibility(View.GONE);

        } else {
            if(!isCreationForEPM) {
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            }
            assignedToFrameLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);

        }


        assignedToImportantSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            // Each tap flips the flag and swaps the selected and unselected views. The flag and
            // the visible view only stay in step if they matched to begin with.
            isImportantSelected = isImportantSelected ^ true;
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToImportantUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            importantSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
            importantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            backLogImportantSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            backLogImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isFollowedSelected = isFollowedSelected ^ true;
            assignedToFollowSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isFollowedSelected = isFollowedSelected ^ true;
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
        });


        opportunityCustomerEditText.setOnClickListener(view -> {
            DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();

            // The label is chosen by comparing the current hint with the strings that the
            // opportunity and customer selectors set. Any other hint falls to "Sales Jobs".
            if(opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_opportunity))) {
                lookupField.setLabel((("Opportunities")));
            } else if(opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_customer))) {
                lookupField.setLabel((("Customers")));
            } else {
                lookupField.setLabel((("Sales Jobs")));
            }

            // associatedEntityId is null after choosing sales job, so the text becomes "null".
            // After an opportunity or customer switch it is -1, giving "-1".
            lookupField.setValue(""+ (associatedEntityId));
            lookupField.setType(21);
            // associatedEntityType is 0 for opportunity, 1 for customer and 2 for sales job, as
            // set by the three selectors.
            lookupField.setLookUpId(associatedEntityType);

            Bundle bundle = new Bundle();
            bundle.putSerializable("lookupObject", lookupField);
            bundle.putSerializable("userObject", userObject);
            bundle.putSerializable("oppProLogin", oppProLogin);
            bundle.putInt("associatedEntityType", associatedEntityType);
            Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
            intent.putExtras(bundle);

            if(userObject != null){
                startActivityForResult(intent, 1220);
            }
        });

        salesJobSelector.setOnClickListener(view -> {
            // The reset and restyling only run when sales job was not already selected. The flag
            // still flips on every tap, so a second tap clears it without changing the views.
            if(!isSalesJobViewSelected) {
                // Sales job counts as a chosen association at once, with no entity id needed. The
                // opportunity and customer selectors do not set this flag.
                isOpportunityOrCustomerSelected = true;
            purposeEditText.setText("");
            callToActionId = -1;
            callToActionName = "";
            isPurposeSelected = false;
            changeButtonStatus(false);
            associatedEntityId = null;
            associatedEntityName = "salesjob";
            associatedEntityType = 2;

            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
            salesJobTextView.setTextColor(getResources().getColor(R.color.white));

            opportunityContainer.setVisibility(View.GONE);
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));

            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            }
            isSalesJobViewSelected = isSalesJobViewSelected ^ true;
        });

        opportunitySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching association clears the purpose and the chosen entity and disables the
                // button, because a purpose is picked for a particular association type.
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(false);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 0;
                opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
                opportunityTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                customerTextView.setTextColor(getResources().getColor(R.color.C303030));

                salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));

                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
            }
        });

        customerSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(false);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 1;
                customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
                customerTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));

                salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
            }
        });

    }

}
