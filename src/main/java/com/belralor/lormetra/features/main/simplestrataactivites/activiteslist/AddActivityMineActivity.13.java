package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDate;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDay;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that creates and edits activities. Handles the start date picker, the results
 * returned from child screens (entity, call to action, attachments, assignee, tactic, board,
 * weight, recurrence) and the form state they update.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    BigDecimal targetValueBigDecimal, actualValueBigDecimal;
    private CameraImagePicker cameraPicker;
    private String pickerPath, epmProjectId;
    @BindView(R.id.job_edit_text)
    EditText jobEditText;
    @BindView(R.id.project_text_input_layout)
    TextInputLayout projectTextInputLayout;
    @BindView(R.id.job_edit_text_container)
    FrameLayout jobEditTextContainer;
    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;
    @BindView(R.id.logged_actuals_container_add_activity)
    LinearLayout loggedActualsContainer;
    @BindView(R.id.logged_efforts_text_view)
    TextView loggedEffortsTextView;
    @BindView(R.id.weight_add_activity_edit_text)
    EditText weightAddActivityEditText;
    @BindView(R.id.recurrence_repeat_text_view)
    TextView recurrenceRepeatTextView;
    @BindView(R.id.project_edit_text)
    EditText projectEditText;
    @BindView(R.id.edit_logged_efforts)
    ImageView editLoggedEfforts;
    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;
    String startDateToBeSent = null;
    @BindView(com.lormetra.stemexe.R.id.start_date_edit_text)
    EditText start_date_edit_text;
    Date starDate = null;
    boolean isForPlan = false, isCreationForESP = false, isCreationForEPM = false, isForSharedContainer = false, isCreationForEngPro = false, isForReAssign = false, isForBacklog = false, isForEdit = false;
    boolean isAssignedToUserSelected = false, isTitleEntered = false, isDueDateEntered = false, isStartDateEntered = false;
    Integer userId, tacticId, boardId, appType;
    String userName, tacticName, boardName, completionDate;
    Date compDate;
    Calendar startDatesCalendar;
    RecurrenceOnMonthDay recurrenceOnMonthDay;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    String commentText;
    Integer hour, minute;
    Integer startHour, startMinute;
    String startTimeText;
    String endTimeText;
    Integer endHour, endMinute;
    String startDate, endDate;
    boolean isMonth;
    boolean closeActivity;
    @BindView(R.id.purpose_edit_text)
    EditText purposeEditText;
    @BindView(R.id.opportunity_edit_text)
    EditText opportunityCustomerEditText;
    private Integer callToActionId;
    private String callToActionName;
    Integer associatedEntityId;
    int associatedEntityCustomerId;
    int associatedEntityType;
    private String associatedEntityName;
    private String opportunityCustomerName;
    private boolean isOpportunityOrCustomerSelected;
    private boolean isNoteSelected;
    private boolean isCreationForOppPro;
    private boolean isPurposeSelected;
    private boolean isFromOppPro;
    private boolean isEffortUpdated;
    @BindView(com.lormetra.stemexe.R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;
    @BindView(com.lormetra.stemexe.R.id.assign_to_edit_text)
    EditText assignedToEditText;
    private Integer weight;
    String recurrenceEndsOnDate;
    String reccurenceStartsOnDate;
    private String recurrenceEndsOn;
    private String recurrenceStartsOn;
    private Integer recurrenceInterval;
    private Integer recurrenceEndsAfterTimes;
    private ArrayList<Integer> recurrenceDays;
    private Integer recurrenceType;
    private Integer recurrenceDistribution;
    private boolean isSharedSelected;
    private boolean isBoardSelected;

    private void showStartDatePickerLormetra() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {

            Integer selectedhour = 0;
            Integer selectedminute = 0;
            Integer selectedseconds = 0;

            // The picker's month is zero-based, hence month + 1. AddZero pads single digits, so
            // month 0 and day 5 give "-01-05".
            String startDateStingConstant = year + "-" + CommonObjects.AddZero(month + 1) + "-" + CommonObjects.AddZero(dayOfMonth);
            // Time is fixed at midnight to produce the API format "yyyy-MM-dd 00:00:00.000".
            String startDateStingConstantWithTime = startDateStingConstant + " " + CommonObjects.AddZero(selectedhour) + ":" + CommonObjects.AddZero(selectedminute) + ":" + CommonObjects.AddZero(selectedseconds) + ".000";
            isStartDateEntered = true;
            // This is assigned before parsing, so the string to send is updated even if the parse
            // below fails.
            startDateToBeSent = startDateStingConstantWithTime;
            try {
                starDate = getApiFormatDate().parse(startDateStingConstantWithTime);
                // On a ParseException, starDate and the calendar keep their previous values. The
                // "today" check and the label below then use the old date.
                startDatesCalendar.setTime(starDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only year, month and day are compared, so any time of day on the current date shows
            // as "today".
            SimpleDateFormat compareFormat = new SimpleDateFormat("yyyyMMdd");

            if (compareFormat.format(Calendar.getInstance().getTime()).equals(compareFormat.format(startDatesCalendar.getTime())))
                start_date_edit_text.setText(getString(R.string.today));
            else {
                SpannableString spanText = new SpannableString(
                        String.format("%s", getTextViewFormatDate().format(starDate)));
                start_date_edit_text.setText(spanText);
            }

        }, startDatesCalendar.get(Calendar.YEAR), startDatesCalendar.get(Calendar.MONTH), startDatesCalendar.get(Calendar.DATE));

        datePickerDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The locale is re-applied before the null-data check, so it runs even when the child
        // screen was cancelled or returned nothing.
        if (requestCode == 8495)
            LocaleManager.setLocale(this);

        // Every branch below reads extras from data, so a result with no intent is dropped here,
        // whatever the request code.
        if (data == null)
            return;

        // Only the entity result (1220) depends on RESULT_OK. The other request codes below are
        // handled for any result code once data is present.
        if (resultCode == RESULT_OK) {
            // Any OK result counts as an edit, so the edit/update state is refreshed before the
            // specific result is applied.
            allowEditUpdate();

            if (requestCode == 1220) {
                associatedEntityId = data.getIntExtra("entityId", -1);
                associatedEntityCustomerId = data.getIntExtra("entityCustomerId", -1);
                opportunityCustomerName = data.getStringExtra("entityName");
                associatedEntityType = data.getIntExtra("entityType", -1);

                // An entity id of -1, either sent or defaulted because the extra is missing, means
                // the selection was cleared. The field is emptied and saving is blocked until an
                // entity is picked again.
                if (associatedEntityId == -1) {
                    changeButtonStatus(false);
                    isOpportunityOrCustomerSelected = false;
                    opportunityCustomerEditText.setText("");
                    return;
                }
                opportunityCustomerEditText.setText(opportunityCustomerName);
                // Entity type 0 maps to "opportunity" and 1 to "Account". Any other value,
                // including the -1 default, falls back to "Sales Job".
                if (associatedEntityType == 0) {
                    associatedEntityName = "opportunity";
                } else if (associatedEntityType == 1) {
                    associatedEntityName = "Account";
                } else {
                    associatedEntityName = "Sales Job";
                }


                isOpportunityOrCustomerSelected

                        = true;

                // Saving is enabled only when every required field is set and the log-effort
                // button is hidden, which means efforts have already been logged.
                changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                        && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
            }
        }

        if (requestCode == 1205) {
            File chosenFile = (File) data.getSerializableExtra("file");
            updateAttachment(chosenFile);
        } else if (requestCode == 4222) {
            // The picker can be null when the activity was recreated while the camera was open. It
            // is rebuilt from the saved pickerPath so the captured image can still be found.
            if (cameraPicker == null) {
                cameraPicker = new CameraImagePicker(this);
                cameraPicker.setImagePickerCallback(this);
                cameraPicker.reinitialize(pickerPath);
            }
            cameraPicker.submit(data);
        } else if (requestCode == 7555) {
            getFilePicker().submit(data);
        } else if (requestCode == 1221) {
            if (data != null) {
                callToActionId = data.getIntExtra("callToActionId", -1);
                callToActionName = data.getStringExtra("callToActionName");
                if (callToActionId == -1) {
                    changeButtonStatus(false);
                    isPurposeSelected = false;
                    purposeEditText.setText("");
                    return;
                }
                purposeEditText.setText(callToActionName);
                isPurposeSelected = true;
                if (isCreationForOppPro) {
                    changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                            && (!(logEffortAddActivityButton.getVisibility() == View.VISIBLE) || isForEdit)
                            && isOpportunityOrCustomerSelected);
                }
            }
        } else if (requestCode == 1199) {//For Log Actual
            // When both hour and minute are absent, the logged effort was removed, so the summary
            // is hidden and the log button shown again.
            if (data.getSerializableExtra("hour") == null && data.getSerializableExtra("minute") == null) {
                loggedActualsContainer.setVisibility(View.GONE);
                logEffortAddActivityButton.setVisibility(View.VISIBLE);
            } else {

                hour = (Integer) data.getSerializableExtra("hour");
                minute = (Integer) data.getSerializableExtra("minute");
                startHour = (Integer) data.getSerializableExtra("startHour");
                startMinute = (Integer) data.getSerializableExtra("startMinute");
                startTimeText = (String) data.getSerializableExtra("startTimeText");
                endHour = (Integer) data.getSerializableExtra("endHour");
                endMinute = (Integer) data.getSerializableExtra("endMinute");
                endTimeText = (String) data.getSerializableExtra("endTimeText");
                commentText = (String) data.getSerializableExtra("commentText");
                completionDate = (String) data.getSerializableExtra("completionDate");
                compDate = (Date) data.getSerializableExtra("compDate");
                startDate = (String) data.getSerializableExtra("startDate");
                endDate = (String) data.getSerializableExtra("endDate");

                isEffortUpdated = true;

                loggedActualsContainer.setVisibility(View.VISIBLE);
                // The summary is built from the same hour and minute extras that were just stored.
                loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(this, (Integer) data.getSerializableExtra("hour"), (Integer) data.getSerializableExtra("minute")));
                logEffortAddActivityButton.setVisibility(View.GONE);
                // Reopening the log screen passes back every stored value so it opens prefilled.
                // It reuses request code 1199, so its result comes back into this same branch.
                editLoggedEfforts.setOnClickListener(v -> {
                    Intent logActualIntent = new Intent(AddActivityMineActivity.this,
                            LogActualActivity.class);
                    if (isFromOppPro || isCreationForOppPro) {
                        logActualIntent.putExtra("isForOppPro", true);
                    }
                    logActualIntent.putExtra("isFromAddActivity", true);
                    logActualIntent.putExtra("isComplete", false);
                    logActualIntent.putExtra("isCancel", false);

                    logActualIntent.putExtra("hour", hour);
                    logActualIntent.putExtra("minute", minute);
                    logActualIntent.putExtra("startHour", startHour);
                    logActualIntent.putExtra("startTimeText", startTimeText);
                    logActualIntent.putExtra("startMinute", startMinute);
                    logActualIntent.putExtra("endHour", endHour);
                    logActualIntent.putExtra("endMinute", endMinute);
                    logActualIntent.putExtra("endTimeText", endTimeText);
                    logActualIntent.putExtra("commentText", commentText);
                    logActualIntent.putExtra("completionDate", completionDate);
                    logActualIntent.putExtra("compDate", compDate);
                    logActualIntent.putExtra("startDate", startDate);
                    logActualIntent.putExtra("endDate", endDate);
                    startActivityForResult(logActualIntent, 1199);
                });

                // An ESP creation cannot be saved without a board or request, whatever else is
                // filled in.
                if (isCreationForESP && boardId == -1) {
                    changeButtonStatus(false);
                    return;
                }
                if (isCreationForOppPro) {
                    changeButtonStatus(isNoteSelected
                            && isDueDateEntered && isOpportunityOrCustomerSelected && isTitleEntered
                            && isPurposeSelected);
                }

            }
            //Code needed to close the activity as soon as created
            closeActivity = data.getBooleanExtra("closeActivity", false);

            if (closeActivity) {


                // The values arrive as decimal strings, for example "12.50" becomes BigDecimal
                // 12.50. Empty strings are skipped, so the previous values are kept.
                if (data.hasExtra("actualValue") && !data.getStringExtra("actualValue").isEmpty())
                    actualValueBigDecimal = new BigDecimal((String) data.getSerializableExtra("actualValue"));
                if (data.hasExtra("closeTarget") && !data.getStringExtra("closeTarget").isEmpty())
                    targetValueBigDecimal = new BigDecimal((String) data.getSerializableExtra("closeTarget"));

                if (data.hasExtra("closeTargetUnit") && !data.getStringExtra("closeTargetUnit").isEmpty())
                    targetUnitEditText.setText((String) data.getSerializableExtra("closeTargetUnit"));

                // The form data is collected before creation so the values set just above are
                // included.
                setUpCreationFormData(true);

                if (isCreationForEngPro) {
                    createIndicatorStemexEngPro(true);
                } else {
                    createIndicatorStemex(true);
                }
                // After creating the item in one step, no further handling is needed for this
                // result.
                return;
            }
        } else if (requestCode == 1200) {
            // This flag is set for any 1200 result, even when the returned id is -1.
            isAssignedToUserSelected = true;
            if (!isForReAssign) {
                if (isForPlan) {

                    // A returned id of -1 clears the assignee.
                    if (data.getIntExtra("userId", -1) == -1) {
                        userId = -1;
                        assignedToEditText.setText("");
                    } else {
                        int loggedUserId;

                        // The logged-in user's id comes from an int preference, except for app
                        // type 1, where it is stored as a string and parsed.
                        if (appType != 1) {
                            loggedUserId = preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());
                        } else {
                            try {
                                String loggedUserIdString = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
                                loggedUserId = Integer.parseInt(loggedUserIdString);
                            } catch (Exception e) {
                                // If parsing fails, -11 is used so the id cannot match a picker
                                // id, and the user's name is shown instead of "Me".
                                loggedUserId = -11;
                            }
                        }
                        // Picking the logged-in user shows "Me" rather than the name, but userName
                        // is still stored.
                        if (loggedUserId == data.getIntExtra("userId", -1)) {
                            userId = data.getIntExtra("userId", -1);
                            userName = data.getStringExtra("userName");
                            assignedToEditText.setText("Me");
                        } else {
                            userId = data.getIntExtra("userId", -1);
                            userName = data.getStringExtra("userName");
                            assignedToEditText.setText(userName);
                        }

                    }

                } else {
                    userId = data.getIntExtra("userId", -1);
                    userName = data.getStringExtra("userName");
                    assignedToEditText.setText(userName);
                }

                // Boards, requests or EngPro boards depend on the assignee, so they are reloaded
                // for the new user.
                if (!isCreationForEngPro) {
                    if (!isCreationForESP) {
                        doWeHaveBoards(userId, false, isForPlan, isCreationForEPM);
                    } else {
                        doWeHaveRequests();
                    }
                } else {
                    doWeHaveBoardsEngPro();
                }
                if (isDueDateEntered && isTitleEntered) {
                    if (isCreationForEngPro) {
                        // EngPro needs a board as well as a title and due date. Without a board
                        // the button is left as it was.
                        if (boardId == -1)
                            return;
                        else {
                            changeButtonStatus(true);
                        }
                    } else {
                        changeButtonStatus(true);
                    }
                }

            } else {

                if (!(userId == data.getIntExtra("userId", -1))) {
                    if (isCreationForEngPro) {
                        changeButtonStatus(true);
                    } else {
                        changeButtonStatus(true);
                    }
                }

                // The new assignee is stored only after the comparison above, which needs the
                // previous userId.
                userId = data.getIntExtra("userId", -1);
                userName = data.getStringExtra("userName");
                assignedToEditText.setText(userName);

                // This call decides the final button state in the reassign flow, replacing
                // whatever was set above.
                changeButtonStatus(isForReAssign && isTitleEntered && isDueDateEntered);
            }


        } else if (requestCode == 1202) {
            tacticId = data.getIntExtra("tacticId", -1);
            tacticName = data.getStringExtra("tacticName");

            // Tactic-dependent fields are derived from the whole result, not only the id and name.
            setUpTacticProperties(data);

        } else if (requestCode == 1201) {
            if (data != null) {
                boardId = data.getIntExtra("boardId", -1);
                boardName = data.getStringExtra("boardName");

                // A board id of -1 means no board was chosen. That case is handled in the else
                // branch below.
                if (boardId != -1) {
                    projectEditText.setText(boardName);
                    isBoardSelected = true;
                    if (isSharedSelected) {
                        // Shared data is re-validated because a board was required for it.
                        checkShareDataValidated();
                    }
                    if (isCreationForEngPro) {
                        if (!isForBacklog) {
                            // Outside the backlog a due date is required. In the backlog it is
                            // needed only when planning; otherwise a title is enough.
                            if (isTitleEntered && isDueDateEntered) {
                                changeButtonStatus(true);
                            }
                        } else {
                            if (isForPlan) {
                                if (isTitleEntered && isDueDateEntered) {
                                    changeButtonStatus(true);
                                }
                            } else {
                                if (isTitleEntered) {
                                    changeButtonStatus(true);
                                }
                            }
                        }
                        // Jobs belong to a board, so the job field is cleared before the new
                        // board's jobs are loaded.
                        jobEditText.setText("");
                        doWeHaveJobsEngPro(boardId);
                    } else {
                        if (isForBacklog) {
                            if (isForPlan) {
                                if (isTitleEntered && isDueDateEntered) {
                                    changeButtonStatus(true);
                                }
                            } else {
                                if (isTitleEntered) {
                                    changeButtonStatus(true);
                                }
                            }
                        }
                        if (!isCreationForESP) {
                            jobEditText.setText("");
                            doWeHaveJobs(boardId, false);
                        } else {
                            // In ESP the board picker returns a request, so the field is
                            // relabelled as a required request and no jobs are loaded.
                            projectTextInputLayout.setHint(R.string.req_request);
                            projectEditText.setText(boardName);
                            if (!isForSharedContainer) {
                                boardEditTextContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // EPM identifies the project by the string projectId rather than boardId, and
                    // leaves all other board state untouched.
                    if (isCreationForEPM) {
                        if (data.getStringExtra("projectId") != null && !data.getStringExtra("projectId").isEmpty()) {
                            epmProjectId = data.getStringExtra("projectId");
                            projectEditText.setText(data.getStringExtra("boardName"));
                            isBoardSelected = true;
                            if (isDueDateEntered && isTitleEntered) {
                                changeButtonStatus(true);
                            }
                        } else {
                            epmProjectId = null;
                            changeButtonStatus(false);
                        }
                        return;
                    }
                    // Clearing the board also clears the tactic-based properties and hides the job
                    // field.
                    isBoardSelected = false;
                    updateTacticPropertiesWithNoTactic();
                    jobEditText.setText("");
                    jobEditTextContainer.setVisibility(View.GONE);
                    if (isCreationForEngPro) {
                        changeButtonStatus(false);
                        // The hint marks the board as required for EngPro and the request as
                        // required for ESP. For other flows the board is optional, so the button
                        // is left as it was.
                        projectTextInputLayout.setHint(getString(R.string.req_board));
                    } else {
                        if (!isCreationForESP) {
                            projectTextInputLayout.setHint(getString(R.string.board));
                        } else {
                            changeButtonStatus(false);
                            projectTextInputLayout.setHint(R.string.req_request);
                        }
                    }
                    projectEditText.setText("");
                }
            }

        } else if (requestCode == 1204) {
            weight = (data.getIntExtra("weight", -1));
            // The value is displayed as returned, so a missing extra shows "-1".
            weightAddActivityEditText.setText("" + weight);
        } else if (requestCode == 1228) {
            {
                recurrenceType = data.getIntExtra("recurrenceType", 0);
                recurrenceInterval = data.getIntExtra("recurrenceInterval", 0);
                // This can be null when the extra is absent. The int values default to 0.
                recurrenceDays = data.getIntegerArrayListExtra("recurrenceDays");
                recurrenceEndsOnDate = data.getStringExtra("recurrenceEndsOnDate");
                recurrenceEndsOn = data.getStringExtra("recurrenceEndsOn");
                reccurenceStartsOnDate = data.getStringExtra("recurrenceStartsOnDate");
                recurrenceStartsOn = data.getStringExtra("recurrenceStartsOn");
                recurrenceOnMonthDate = (RecurrenceOnMonthDate) data.getSerializableExtra("recurrenceOnMonthDate");
                recurrenceOnMonthDay = (RecurrenceOnMonthDay) data.getSerializableExtra("recurrenceOnMonthDay");
                isMonth = data.getBooleanExtra("isMonth", false);
                recurrenceEndsAfterTimes = data.getIntExtra("recurrenceEndsAfterTimes", 0);
                recurrenceDistribution = data.getIntExtra("recurrenceDistribution", 0);


                // Type 1 is weekly and type 2 is monthly. A zero interval shows "none". An
                // interval of 3 gives "Every 3 weeks" and 1 gives "Every 1 month".
                if (recurrenceType != null && recurrenceType == 1 && (recurrenceInterval != null && recurrenceInterval != 0)) {
                    recurrenceRepeatTextView.setText(new StringBuilder().append("Every ").append(recurrenceInterval).append(recurrenceInterval > 1 ? " weeks" : " week").toString());
                } else if (recurrenceType != null && recurrenceType == 2 && (recurrenceInterval != null && recurrenceInterval != 0)) {
                    recurrenceRepeatTextView.setText(new StringBuilder().append("Every ").append(recurrenceInterval).append(recurrenceInterval > 1 ? " months" : " month").toString());
                } else {
                    recurrenceRepeatTextView.setText(R.string.none);
                }
            }
        }

    }
}
