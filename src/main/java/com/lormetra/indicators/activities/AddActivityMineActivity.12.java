package com.lormetra.indicators.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen for creating, editing or reassigning an activity. onActivityResult routes each returned
 * request code to its own handler. The create button is enabled only when the flags for that
 * mode's required fields are all set.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    /*
     * Id that is provided after choosing the Customer or Opportunity
     */
    Integer associatedEntityId;
    /*
     * Id of account associated with the opportunity id
     */
    int associatedEntityCustomerId;
    /*
     * name that is provided after choosing the Customer or Opportunity
     */
    private String opportunityCustomerName;
    private String associatedEntityName;
    /*
     * Type of ENTITY selected
     * 0 => Opportunity
     * 1 => Account
     * otherwise => Sales Job
     */
    int associatedEntityType;
    /*
     * our preferences class
     */
    IndicatorPreference preferencesHelper;
    /*
     * id of the selected user
     */
    Integer userId;
    /*
     * tacticId to be determined after choosing search tactic
     */
    Integer tacticId;
    /*
     * boardId to be determined after choosing search board
     */
    Integer boardId;
    /*
     * app type; when it is not 1 the logged-in user id is read from preferences
     */
    Integer appType;
    /*
     * to be determined after picking user
     */
    String userName;
    /*
     * to be determined after picking tactic
     */
    String tacticName;
    /*
     * to be determined after picking board
     */
    String boardName;
    /*
     * picker used to take an image with the camera
     */
    private CameraImagePicker cameraPicker;
    /*
     * path where image is saved from camera
     */
    private String pickerPath;
    /*
     * boolean to indicate if the Activity is add activity from plan
     */
    boolean isForPlan = false;
    /*
     * boolean to indicate if the Activity is add activity from ESP
     */
    boolean isCreationForESP = false;
    /*
     * boolean to indicate if the Activity is add activity from EPM
     */
    boolean isCreationForEPM = false;
    /*
     * boolean to indicate if the current Activity is for shared container or not , that is the container is board
     */
    boolean isForSharedContainer = false;
    /*
     * boolean to indicate if the Activity is add activity from EngPro
     */
    boolean isCreationForEngPro = false;
    /*
     * boolean to indicate if the Activity is Reassign from EngPro
     */
    boolean isForReAssign = false;
    /*
     * boolean to indicate if no job is chosen or not
     */
    boolean isForBacklog = false;
    /*
     * boolean to indicate if this is edit or not
     */
    boolean isForEdit = false;
    /*
     * boolean to indicate if assign to user has been chosen or not
     */
    boolean isAssignedToUserSelected = false;
    /*
     * boolean to indicate if title is filled in or not
     */
    boolean isTitleEntered = false;
    /*
     * boolean to indicate if Dued Date is filled in or not
     */
    boolean isDueDateEntered = false;
    /*
     * completion date text
     */
    String completionDate;
    /*
     * Completion Date
     */
    Date compDate;
    /*
     * add Log Effort Button
     */
    @BindView(R.id.log_effort_button_add_activity)
    Button logEffortAddActivityButton;
    /*
     * container of the logged efforts
     */
    @BindView(4034)
    LinearLayout loggedActualsContainer;
    /*
     * log Efforts Text View
     */
    @BindView(R.id.logged_efforts)
    TextView loggedEffortsTextView;
    /*
     * edit Logged Efforts
     */
    @BindView(R.id.edit_logged_efforts)
    ImageView editLoggedEfforts;
    /*
     * board/job
     */
    @BindView(R.id.project_edittext)
    EditText projectEditText;
    @BindView(R.id.project_text_input_layout)
    TextInputLayout projectTextInputLayout;
    @BindView(R.id.job_edittext)
    EditText jobEditText;
    @BindView(R.id.job_edittext_container)
    FrameLayout jobEditTextContainer;
    /*
     * Purpose (call to action)
     */
    @BindView(R.id.purpose_edittext)
    EditText purposeEditText;
    /*
     * logged effort details
     */
    Integer hour , minute , startHour, startMinute , endHour, endMinute ;
    String startTimeText, endTimeText, commentText;
    BigDecimal targetValueBigDecimal , actualValueBigDecimal;
    String startDate;
    String endDate;
    boolean closeActivity;
    /*
     * added boolean to indicate if it's a shared activity or not.
     */
    private boolean isSharedSelected;
    /*
     * Weight of Activity
     */
    private Integer weight;
    @BindView(R.id.weight_add_activity_edittext)
    EditText weightAddActivityEditText;
    /*
     * Target
     */
    @BindView(R.id.target_add_activity_edittext)
    AutoCompleteTextView targetUnitEditText;
    /*
     *  Opportunity
     */
    private boolean isOpportunityOrCustomerSelected;
    /*
     * Call to Action Id
     */

    private Integer callToActionId;
    /*
     * Call to Action Text
     */
    private String callToActionName;
    /*
     * boolean to indicate if a purpose was selected
     */
    private boolean isPurposeSelected;
    /*
     * Customer / Opportunity Edit Text
     */
    @BindView(R.id.opportunity_customer_edittext)
    EditText opportunityCustomerEditText;
    /*
     * Assigned to EditText
     */
    @BindView(R.id.assigned_to_addactivity_edittext)
    EditText assignedToEditText;
    /*
     * Project Board Holder
     */
    @BindView(R.id.board_edittext_container)
    FrameLayout boardEditTextContainer;
    /*
     * Recurrence TextView
     */
    @BindView(R.id.recurrence_repeat_text_view)
    TextView recurrenceRepeatTextView;
    /*
     * Fields needed to set up recurrence for activity
     */
    private Integer recurrenceType;
    private Integer recurrenceInterval;
    private ArrayList<Integer> recurrenceDays;
    String recurrenceEndsOnDate;
    private String recurrenceEndsOn;
    String reccurenceStartsOnDate;
    private String recurrenceStartsOn;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    RecurrenceOnMonthDay recurrenceOnMonthDay;
    boolean isMonth;
    private Integer recurrenceEndsAfterTimes;
    private Integer recurrenceDistribution;
    //Private Flags to track changes to form for disabling submission button
    private boolean isNoteSelected, isEffortUpdated, isBoardSelected,isCreationForOppPro,isFromOppPro;
    //Selected EPM project id
    private String epmProjectId;

    /**
     * Request codes: 4222 camera, 1205 chosen file, 7555 file picker, 1221 purpose, 1199 logged
     * effort, 1200 assignee, 1202 tactic, 1201 board, 1204 weight, 1228 recurrence, 1220 customer
     * or opportunity. The camera branch runs before the null-data check, so a camera result is
     * handed to the picker even when data is null.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first half of this test is always true when the second holds, so the branch runs
        // exactly when requestCode is 4222.
        if (requestCode != 8495 && requestCode == 4222) {
            // After the activity is recreated the picker is gone. It is rebuilt from the saved
            // pickerPath so that submit can still find the captured image.
            if (cameraPicker == null) {
                cameraPicker = new CameraImagePicker(this);
                cameraPicker.setImagePickerCallback(this);
                cameraPicker.reinitialize(pickerPath);
            }
            cameraPicker.submit(data);
        }
        // Every branch below reads extras from data, so a result with no intent stops here. The
        // 1221 and 1201 branches also check for null, but they can no longer see it.
        if (data == null)
            return;
        // Only the customer or opportunity pick (1220) depends on RESULT_OK. All later branches
        // run for any result code as long as data is present.
        if (resultCode == RESULT_OK) {
            allowEditUpdate();
            if (requestCode == 1220) {
                associatedEntityId = data.getIntExtra("entityId",
                        -1);
                associatedEntityCustomerId =
                        data.getIntExtra("entityCustomerId", -1);
                opportunityCustomerName =
                        data.getStringExtra("entityName");
                associatedEntityType =
                        data.getIntExtra("entityType", -1);
                // A returned id of -1 means nothing was picked. The return stops the later
                // request-code checks, and none of them can match 1220 anyway.
                if (associatedEntityId == -1) {
                    changeButtonStatus(false);
                    isOpportunityOrCustomerSelected = false;
                    opportunityCustomerEditText.setText("");
                    return;
                } else {
                    opportunityCustomerEditText.setText(opportunityCustomerName);
                    // associatedEntityType 0 gives "opportunity" and 1 gives "Account". Any other
                    // value, including the default of -1, is treated as "Sales Job".
                    if (associatedEntityType == 0)
                        associatedEntityName = "opportunity";
                    else if (associatedEntityType == 1)
                        associatedEntityName = "Account";
                    else
                        associatedEntityName = "Sales Job";
                    isOpportunityOrCustomerSelected = true;
                    // The button needs title, note, due date and purpose. It also needs the log
                    // effort button to be hidden, which means some effort has been logged.
                    changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                            && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                }
            }
        }
        if (requestCode == 1205) {
            File chosenFile = (File) data.getSerializableExtra("file");
            updateAttachment(chosenFile);
        } else if (requestCode == 7555) {
            getFilePicker().submit(data);
        } else if (requestCode == 1221) {
            if (data != null) {
                callToActionId = data.getIntExtra("callToActionId", -1);
                callToActionName = data.getStringExtra("callToActionName");
                // A callToActionId of -1 means the purpose was cleared. The button is disabled and
                // the field is emptied.
                if (callToActionId == -1) {
                    changeButtonStatus(false);
                    isPurposeSelected = false;
                    purposeEditText.setText("");
                    return;
                } else {
                    purposeEditText.setText(callToActionName);
                    isPurposeSelected = true;
                    // The button is re-evaluated here only in OppPro creation mode. In edit mode,
                    // a visible log effort button does not block it.
                    if (isCreationForOppPro) {
                        changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                                && (logEffortAddActivityButton.getVisibility() != View.VISIBLE || isForEdit)
                                && isOpportunityOrCustomerSelected);

                    }
                }
            }
        } else if (requestCode == 1199) {
            // The dialog returns no hour and no minute when no effort was logged. The summary is
            // then hidden and the log effort button is shown again.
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
                endMinute = (Integer)data.getSerializableExtra("endMinute");
                endTimeText = (String)data.getSerializableExtra("endTimeText");
                commentText = (String)data.getSerializableExtra("commentText");
                completionDate = (String)data.getSerializableExtra("completionDate");
                compDate = (Date)data.getSerializableExtra("compDate");
                startDate = (String)data.getSerializableExtra("startDate");
                endDate = (String)data.getSerializableExtra("endDate");
                isEffortUpdated = true;
                loggedActualsContainer.setVisibility(View.VISIBLE);
                FormatsUtil formatsUtil = FormatsUtil.getInstance();
                // The summary is built from the extras, not the fields just set. Both come from
                // the same keys, so they match.
                loggedEffortsTextView.setText(formatsUtil.effortsFormatCreatActivity(AddActivityMineActivity.this, (Integer) data.getSerializableExtra("hour"), (Integer) data.getSerializableExtra("minute")));
                logEffortAddActivityButton.setVisibility(View.GONE);
                // The current values are passed back so that LogActualActivity opens pre-filled.
                // Its result comes back under the same code, 1199.
                editLoggedEfforts.setOnClickListener(v -> {
                    Intent intent = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                    if(isFromOppPro || isCreationForOppPro)
                        intent.putExtra("isForOppPro",true);
                    intent.putExtra("isFromAddActivity", true);
                    intent.putExtra("isComplete", false);//Do not show these check boxes in edit
                    intent.putExtra("isCancel", false);
                    intent.putExtra("hour", hour);
                    intent.putExtra("minute" , minute);
                    intent.putExtra("startHour",startHour);
                    intent.putExtra("startTimeText",startTimeText);
                    intent.putExtra("startMinute",startMinute);
                    intent.putExtra("endHour",endHour);
                    intent.putExtra("endMinute",endMinute);
                    intent.putExtra("endTimeText",endTimeText);
                    intent.putExtra("commentText",commentText);
                    intent.putExtra("completionDate",completionDate);
                    intent.putExtra("compDate",compDate);
                    intent.putExtra("startDate",startDate);
                    intent.putExtra("endDate",endDate);
                    startActivityForResult(intent , 1199);
                });
                // boardId is an Integer, so this comparison unboxes it. It throws a
                // NullPointerException if no board has been picked yet. For ESP, having no board
                // (-1) keeps the button disabled, and the return also skips the closeActivity
                // handling below.
                if (isCreationForESP && (boardId) == -1) {
                    changeButtonStatus(false);
                    return;
                }
                if(isCreationForOppPro){
                    changeButtonStatus(isNoteSelected && isDueDateEntered && isOpportunityOrCustomerSelected &&
                            isTitleEntered && isPurposeSelected);
                }
            }
            // The assignment stores the flag and tests it in the same step. When the activity is
            // closed from the effort dialog, the activity is created immediately and the rest of
            // the handler is skipped.
            if((closeActivity = data.getBooleanExtra("closeActivity", false))){
                // Each value is read only if its extra is present and not empty. BigDecimal would
                // throw NumberFormatException on "".
                if (data.hasExtra("actualValue") && !data.getStringExtra("actualValue").isEmpty())
                    actualValueBigDecimal =  new BigDecimal((String)data.getSerializableExtra("actualValue"));
                if (data.hasExtra("closeTarget") && !data.getStringExtra("closeTarget").isEmpty())
                    targetValueBigDecimal =  new BigDecimal((String)data.getSerializableExtra("closeTarget"));
                if (data.hasExtra("closeTargetUnit") && !data.getStringExtra("closeTargetUnit").isEmpty())
                    targetUnitEditText.setText((String)data.getSerializableExtra("closeTargetUnit"));
                // Form data is collected before creation so that the values above are included.
                // EngPro uses its own create call.
                setUpCreationFormData(true);
                if (isCreationForEngPro) {
                    createIndicatorStemexEngPro(true);
                } else {
                    createIndicatorStemex(true);
                }
                return;
            }
        }
        else if (requestCode == 1200) {
            isAssignedToUserSelected = true;
            if (!isForReAssign) {
                if (isForPlan) {
                    if ((data.getIntExtra("userId", -1)) == -1) {
                        userId = -1;
                        assignedToEditText.setText("");
                    } else if ((appType != 1 ? preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID") : -11) == (data.getIntExtra("userId", -1))) {
                        userId = data.getIntExtra("userId", -1);
                        userName = data.getStringExtra("userName");
                        assignedToEditText.setText("Me");
                    }
                    else {
                        userId = data.getIntExtra("userId", -1);
                        userName = data.getStringExtra("userName");
                        assignedToEditText.setText(userName);
                    }
                }
                else
                {
                    userId = data.getIntExtra("userId", -1);
                    userName = data.getStringExtra("userName");
                    assignedToEditText.setText(userName);
                }
                // A change of assignee reloads the boards available to that user. For ESP, board
                // loading here happens only when the flow started from the main activities.
                if (isCreationForEngPro){
                    doWeHaveBoardsEngPro();
                }
                else {
                    if (!isCreationForESP && IndicatorConfig.Companion.isFromMainActivities()) {
                        doWeHaveBoards(userId, false, isForPlan,isCreationForEPM);
                    }
                }
                if (isDueDateEntered && isTitleEntered) {
                    if (isCreationForEngPro) {
                        // Unboxes boardId. In EngPro mode, a board must already be picked before
                        // the button is enabled.
                        if (boardId != -1) {
                            changeButtonStatus(true);
                        }
                    } else {
                        changeButtonStatus(true);
                    }
                }
            }
            else {
                // The int is boxed for the comparison, so != compares Integer references. Only
                // small cached values compare reliably by this test. Both arms enable the button,
                // and line 455 then sets the final state anyway.
                if (userId!= (data.getIntExtra("userId", -1))) {
                    if (isCreationForEngPro) {
                        changeButtonStatus(true);
                    } else {
                        changeButtonStatus( true);
                    }
                }
                userId = data.getIntExtra("userId", -1);
                userName = data.getStringExtra("userName");
                assignedToEditText.setText(userName);
                // In reassign mode, the final button state depends only on title and due date.
                changeButtonStatus(isForReAssign && isTitleEntered && isDueDateEntered);
            }
        }
        else if (requestCode == 1202) {
            tacticId = data.getIntExtra("tacticId", -1);
            tacticName = data.getStringExtra("tacticName");
            setUpTacticProperties(data);
        }
        else if (requestCode == 1201) {
            if(data!=null) {
                boardId = data.getIntExtra("boardId", -1);
                boardName = data.getStringExtra("boardName");
                // A returned boardId of -1 means the board was cleared. That resets everything
                // that depends on the board; see the else branch.
                if (boardId != -1) {
                    projectEditText.setText(boardName);
                    isBoardSelected = true;
                    if (isSharedSelected) {
                        checkShareDataValidated();
                    }
                    if (isCreationForEngPro) {
                        // With a job required (not backlog), both title and due date are needed.
                        // In backlog mode, due date is needed only for a plan.
                        if (!isForBacklog) {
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
                        // Changing the board clears the old job and reloads the jobs for the new
                        // board.
                        jobEditText.setText("");
                        doWeHaveJobsEngPro(boardId);
                    }
                    else {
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
                        }
                        else{
                            // In ESP mode the board acts as the request, so the hint shows it as
                            // required.
                            projectTextInputLayout.setHint(R.string.req_request);
                            projectEditText.setText(boardName);
                            if(!isForSharedContainer)
                                boardEditTextContainer.setVisibility(View.VISIBLE);

                        }

                    }
                } else {
                    // EPM returns a project id instead of a board id. An empty or missing id
                    // disables the button. The return skips the generic board reset.
                    if(isCreationForEPM){
                        if(data.getStringExtra("projectId") !=null && !data.getStringExtra("projectId").isEmpty()) {
                            epmProjectId = data.getStringExtra("projectId");
                            projectEditText.setText(data.getStringExtra("boardName"));
                            isBoardSelected = true;
                            if (isDueDateEntered && isTitleEntered)
                                changeButtonStatus(true);
                        }
                        else{
                            epmProjectId = null;
                            changeButtonStatus(false);
                        }
                        return;
                    }
                    // Tactic and job depend on the board, so they are cleared with it. This stops
                    // a stale tactic or job from being submitted.
                    isBoardSelected = false;
                    /*
                     * here we reset everything coming after board
                     */
                    /*
                     * reset associated tactic
                     */
                    updateTacticPropertiesWithNoTactic();
                    /*
                     * reset associated job
                     */
                    jobEditText.setText("");
                    jobEditTextContainer.setVisibility(View.GONE);
                    /*
                     * update create button and board hint
                     */
                    if (isCreationForEngPro) {
                        // A board is required for EngPro and ESP, so clearing it disables the
                        // button there. For other modes the hint changes to the optional form.
                        changeButtonStatus(false);
                        projectTextInputLayout.setHint(getString(R.string.req_board));
                    } else if (!isCreationForESP) {
                        projectTextInputLayout.setHint(getString(R.string.board));
                    } else {
                        changeButtonStatus(false);
                        projectTextInputLayout.setHint(R.string.req_request);
                    }
                    /*
                     * reset the visible board
                     */
                    projectEditText.setText("");
                }
            }
        }
        else if (requestCode == 1204) {
            /*
             * UPDATE VALUE OF WEIGHT
             */
            weight = data.getIntExtra("weight" , -1);
            // A missing "weight" extra is shown as "-1".
            weightAddActivityEditText.setText("" + weight);
        }
        else if (requestCode == 1228) {
            // Missing extras default to 0, which falls through to "none" below. Type 1 is weekly
            // and type 2 is monthly; an interval of 0 also counts as no recurrence.
            recurrenceType = data.getIntExtra("recurrenceType",0);
            recurrenceInterval = data.getIntExtra("recurrenceInterval", 0);
            recurrenceDays = data.getIntegerArrayListExtra("recurrenceDays");
            recurrenceEndsOnDate = data.getStringExtra("recurrenceEndsOnDate");
            recurrenceEndsOn = data.getStringExtra("recurrenceEndsOn");
            reccurenceStartsOnDate = data.getStringExtra("recurrenceStartsOnDate");
            recurrenceStartsOn = data.getStringExtra("recurrenceStartsOn");
            recurrenceOnMonthDate = (RecurrenceOnMonthDate) data.getSerializableExtra("recurrenceOnMonthDate");
            recurrenceOnMonthDay = (RecurrenceOnMonthDay) data.getSerializableExtra("recurrenceOnMonthDay");
            isMonth = data.getBooleanExtra("isMonth", false);
            recurrenceEndsAfterTimes = data.getIntExtra("recurrenceEndsAfterTimes",0);
            recurrenceDistribution = data.getIntExtra("recurrenceDistribution",0);
            if (recurrenceType != null && recurrenceType == 1 && recurrenceInterval != null && recurrenceInterval != 0){
                //EVERY 1 WEEKS
                recurrenceRepeatTextView.setText("Every " + recurrenceInterval + (recurrenceInterval>1 ? " weeks" : " week"));
            }else if (recurrenceType != null && recurrenceType == 2 && recurrenceInterval != null && recurrenceInterval != 0){
                recurrenceRepeatTextView.setText("Every " + recurrenceInterval + (recurrenceInterval>1 ? " months" : " month"));
            }else {
                recurrenceRepeatTextView.setText(R.string.none);
            }

        }
    }

}
