package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.DatePickerDialog;
import android.text.SpannableString;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.requests.simplestrata.EffortModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDate;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDay;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    Date dueDate = null;

     //    region Handle Start & Due Date of Activity

    Calendar dueDatesCalendar;

    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;
    //endregion

    //region View Elements

    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;

    @BindView(com.lormetra.stemexe.R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;

    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;

    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;

    //endregion

    boolean isForPlan = false;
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

    /**
     * True when the activity is created for a specific assigned user.
     */
    boolean isForAssignedTo = false;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;

    EffortModel effortModel;

    String reccurenceStartsOnDate;
    String recurrenceEndsOnDate;
    private Integer weight;

    private String currentCondition;

    private String epmProjectId;
    private Integer recurrenceType;
    private Integer recurrenceInterval;
    private Integer recurrenceEndsAfterTimes;
    private Integer recurrenceDistribution;
    private ArrayList<Integer> recurrenceDays;
    private IndicatorStemexDetails indicatorStemexDetails;

    RecurrenceOnMonthDay recurrenceOnMonthDay;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    RequestBody RecurrenceEndsAfterTimesRequestBody;
    RequestBody RecurrenceEndsOnDateRequestBody;
    private RequestBody RecurrenceStartsOnDateRequestBody;
    RequestBody RecurrenceDistributionRequestBody;
    RequestBody targetValueRequestBody;
    RequestBody actualValueRequestBody;

    BigDecimal actualValueBigDecimal;
    BigDecimal targetValueBigDecimal;

    RequestBody assignReasonRequestBody;
    RequestBody descriptionRequestBody;
    RequestBody startDateRequestBody;
    RequestBody dueDateRequestBody;
    RequestBody isImportantRequestBody;
    RequestBody isFollowedRequestBody;
    RequestBody unitRequestBody;
    RequestBody noteRequestBody;
    RequestBody parentBoardRequestBody;
    RequestBody requestNumberRequestBody;
    RequestBody requestNameRequestBody;
    RequestBody tacticRequestBody;
    RequestBody ownerRequestBody;
    RequestBody weightRequestBody;
    RequestBody conditionRequestBody;
    RequestBody recurrenceTypeRequestBody;
    RequestBody recurrenceIntervalRequestBody;
    RequestBody startTimeRequestBody;
    RequestBody endTimeRequestBody;
    RequestBody completedDateRequestBody;
    RequestBody commentTextRequestBody;
    RequestBody hourRequestBody;
    RequestBody minutesRequestBody;

    RequestBody idRequestBody;
    RequestBody recurrenceOnMonthDateDate;
    RequestBody recurrenceOnMonthDateDateType;
    RequestBody recurrenceOnMonthDayWeekDay;
    RequestBody recurrenceOnMonthDayWeekDaOccurence;

    Integer userId;
    Integer tacticId;
    Integer boardId;
    String boardName;
    HashMap<String, String> mapRecurrenceDays;
    HashMap<String, String> mapSharesWith;

    private boolean isNoteSelected;
    private boolean isCreationForOppPro;

    private boolean isPurposeSelected;

    private boolean isSharedSelected;
    private boolean isBoardSelected;
    private boolean isOpportunityOrCustomerSelected;

    /**
     * Rebuilds every multipart text field from the current form state before a create or update
     * call. Optional parts are reset to null first, so a value from an earlier submit never leaks
     * into this one. isForAdding false means an update, which also sends the activity id, so
     * indicatorStemexDetails must be set.
     */
    private void setUpCreationFormData(boolean isForAdding) {
        if (!isForAdding)
            idRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + indicatorStemexDetails.getId());
        descriptionRequestBody = RequestBody.create(MediaType.parse("text/plain"), indicatorDescription.getText().toString());
        if (dueDateToBeSent != null)
            dueDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dueDateToBeSent);
        if (startDateToBeSent != null)
            startDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), startDateToBeSent);
        isImportantRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + isImportantSelected);
        isFollowedRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + isFollowedSelected);
        unitRequestBody = null;
        // Unit, condition, actual and target values are sent unless this is a backlog item. Plan
        // and re-assign override the backlog exclusion. An empty unit field sends no unit part.
        if ((!isForBacklog || isForPlan || isForReAssign) && !targetUnitEditText.getText().toString().isEmpty()) {
            unitRequestBody = RequestBody.create(MediaType.parse("text/plain"), targetUnitEditText.getText().toString());
        }
        noteRequestBody = null;
        if (!notesEditText.getText().toString().isEmpty()) {
            noteRequestBody = RequestBody.create(MediaType.parse("text/plain"), notesEditText.getText().toString());
        }

        // The assign reason is always the fixed text "ReAssigned", whatever the mode.
        assignReasonRequestBody = RequestBody.create(MediaType.parse("text/plain"), "ReAssigned");

        parentBoardRequestBody = null;
        // -1 is used as "no board chosen", and then no parent board part is sent. boardId must be
        // non-null or unboxing throws. The same applies to tacticId below.
        if (boardId != -1)
            parentBoardRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + boardId);

        if (isCreationForESP) {
            requestNameRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    // boardName holds the name and number separated by two spaces. Index 0 becomes
                    // the request name and index 1 the request number. With no double space, split
                    // returns one element, so the number lookup throws and the fixed fallback is
                    // used.
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + boardName.split("  ")[0]);//Spaces for spliting in between code and name
                } catch (Exception e) {
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"), "Request");
                }
            }
        }

        if (isCreationForESP) {
            requestNumberRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + boardName.split("  ")[1]);//Spaces for spliting in between code and name
                } catch (Exception e) {
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"), " Number");
                }
            }
        }

        tacticRequestBody = null;
        if (tacticId != -1)
            tacticRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + tacticId);

        ownerRequestBody = null;
        // An owner is sent only for assigned-to, plan or re-assign modes, and never when the
        // activity is being shared.
        if ((isForAssignedTo || isForPlan || isForReAssign) && !isSharedSelected)
            ownerRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + userId);

        weightRequestBody = null;
        // Always sent. A null weight is sent as the text "null".
        weightRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + weight);
        conditionRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign)
            conditionRequestBody = RequestBody.create(MediaType.parse("text/plain"), currentCondition.equals("More Than") ? "2" : currentCondition.equals("Equal") ? "3" : "1");

        actualValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign)
            actualValueRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + actualValueBigDecimal);

        targetValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign)
            targetValueRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + targetValueBigDecimal);

        startTimeRequestBody = null;
        // Effort fields are sent only outside backlog mode, and only when the logged effort has a
        // non-empty value.
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getStartTime() != null && !effortModel.getStartTime().isEmpty()) {
                    startTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getStartTime());
                }
        endTimeRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getEndTime() != null && !effortModel.getEndTime().isEmpty()) {
                    endTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getEndTime());
                }

        completedDateRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getCompletedDate() != null && !effortModel.getCompletedDate().isEmpty()) {
                    completedDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getCompletedDate());
                }

        commentTextRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getCommentText() != null && !effortModel.getCommentText().isEmpty()) {
                    commentTextRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getCommentText());
                }

        hourRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getHours() != null && !effortModel.getHours().isEmpty()) {
                    hourRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getHours());
                }

        minutesRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getMinutes() != null && !effortModel.getMinutes().isEmpty()) {
                    minutesRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getMinutes());
                }

        recurrenceTypeRequestBody = null;
        if (recurrenceType != null)
            recurrenceTypeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceType);
        recurrenceIntervalRequestBody = null;
        if (recurrenceInterval != null)
            recurrenceIntervalRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceInterval);

        // Week days are sent as indexed keys RecurrenceOnWeekDays[0..n-1]. The map is not cleared
        // here, so a later call with fewer days leaves the higher keys from an earlier call.
        if (recurrenceDays != null)
            if (recurrenceDays.size() != 0)
                for (int i = 0; i < recurrenceDays.size(); i++)
                    mapRecurrenceDays.put("RecurrenceOnWeekDays[" + i + "]", recurrenceDays.get(i).toString());


        // The key index follows the participant's list position, not the count of selected ones.
        // Unchecked entries or entries with id -1 leave gaps; for example, selecting only entries
        // 0 and 2 gives ShareWithIds[0] and ShareWithIds[2]. As above, the map is not cleared
        // between calls.
        if (meetingParticipantModels != null && meetingParticipantModels.size() > 0)
            for (int i = 0; i < meetingParticipantModels.size(); i++)
                if (meetingParticipantModels.get(i).isChecked() && meetingParticipantModels.get(i).getId() != -1)
                    mapSharesWith.put("ShareWithIds[" + i + "]", meetingParticipantModels.get(i).getId().toString());


        RecurrenceEndsAfterTimesRequestBody = null;
        // An ends-after count of 0 is treated as unset and not sent.
        if (recurrenceEndsAfterTimes != null && recurrenceEndsAfterTimes != 0)
            RecurrenceEndsAfterTimesRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceEndsAfterTimes);

        RecurrenceEndsOnDateRequestBody = null;
        if (recurrenceEndsOnDate != null)
            RecurrenceEndsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceEndsOnDate);

        RecurrenceStartsOnDateRequestBody = null;
        if (reccurenceStartsOnDate != null)
            RecurrenceStartsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + reccurenceStartsOnDate);

        recurrenceOnMonthDateDate = null;
        if (recurrenceOnMonthDate != null)
            recurrenceOnMonthDateDate = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDate.getDate());
        recurrenceOnMonthDateDateType = null;
        if (recurrenceOnMonthDate != null)
            recurrenceOnMonthDateDateType = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDate.getDateType());

        recurrenceOnMonthDayWeekDay = null;
        if (recurrenceOnMonthDay != null)
            recurrenceOnMonthDayWeekDay = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDay.getWeekDay());
        recurrenceOnMonthDayWeekDaOccurence = null;
        if (recurrenceOnMonthDay != null)
            recurrenceOnMonthDayWeekDaOccurence = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDay.getWeekDayOccurrence());

        RecurrenceDistributionRequestBody = null;
        if (recurrenceDistribution != null)
            RecurrenceDistributionRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceDistribution);
    }

    private void showDatePickerLormetra() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Builds the due date in the API's "yyyy-MM-dd HH:mm:ss.000" shape at midnight.
                // DatePicker months are 0-based, so the month gets +1 before padding. For example,
                // picking 5 March 2024 gives monthOfYear 2 and produces "2024-03-05 00:00:00.000".
                String dueDateToBeSentTemp = year + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth);
                dueDateToBeSentTemp = dueDateToBeSentTemp + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                isDueDateEntered = true;
                // EPM creation takes its own path and returns early. It only ever enables the
                // button (needs title, a non-empty epmProjectId and a board) and skips
                // allowEditUpdate and all share/ESP/OppPro checks below.
                if (isCreationForEPM) {
                    if (isTitleEntered && epmProjectId != null && !epmProjectId.isEmpty() && isBoardSelected) {
                        changeButtonStatus(true);
                    }
                    dueDateToBeSent = dueDateToBeSentTemp;
                    try {
                        // Parsing the string just built keeps dueDate and dueDatesCalendar in step
                        // with what is sent. If parsing throws, both keep their previous values,
                        // yet dueDateToBeSent has already been overwritten.
                        dueDate = getApiFormatDate().parse(dueDateToBeSent);
                        dueDatesCalendar.setTime(dueDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                    // Compares on a day-only key so the time of day of "now" doesn't matter. A due
                    // date equal to today's date shows the "today" string instead of a formatted
                    // date.
                    if (fmt.format(Calendar.getInstance().getTime()).equals(fmt.format(dueDatesCalendar.getTime())))
                        indicatorDueDate.setText(R.string.today);
                    else {
                        SpannableString spanString = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                        indicatorDueDate.setText(spanString);
                    }
                    return;
                }
                if (isSharedSelected) {
                    checkShareDataValidated();
                    disableFocusedStateParticipantView();
                }
                if (isCreationForESP) {
                    // ESP creation requires a board; without one the button is disabled and the
                    // method returns before the due date is stored or shown.
                    if (boardId == -1) {
                        changeButtonStatus(false);
                        return;
                    }
                }

                if (isCreationForOppPro) {
                    if (!isForEdit) {
                        // Opportunity/customer creation enables the button only when every
                        // required choice is made and the log-efforts button is not visible. In
                        // edit mode this path leaves the button state unchanged.
                        changeButtonStatus(isNoteSelected && isTitleEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                    }
                } else {
                    // In each of these three branches a title is required, and Engagement creation
                    // additionally requires a board (boardId != -1). The assigned-to branch also
                    // requires a user to be chosen. These branches only ever enable the button,
                    // never disable it.
                    if (isFromUserContainer) {
                        if (isTitleEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else
                                changeButtonStatus(true);
                        }
                    } else if (isForAssignedTo) {
                        if (isAssignedToUserSelected) {
                            if (isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1)
                                        changeButtonStatus(true);
                                } else
                                    changeButtonStatus(true);
                            }
                        }
                    } else {
                        if (isTitleEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else
                                changeButtonStatus(true);
                        }
                    }
                    // Re-assignment overrides whatever the branches above set. It needs both a due
                    // date and a title, and isDueDateEntered is already true by this point.
                    if (isForReAssign) {
                        changeButtonStatus(isDueDateEntered && isTitleEntered);
                    }
                }
                allowEditUpdate();
                // The chosen date is stored only after the button-state checks, so an early return
                // above leaves the old due date in place.
                dueDateToBeSent = dueDateToBeSentTemp;
                try {
                    dueDate = getApiFormatDate().parse(dueDateToBeSent);
                    dueDatesCalendar.setTime(dueDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                if (fmt.format(Calendar.getInstance().getTime()).equals(fmt.format(dueDatesCalendar.getTime())))
                    indicatorDueDate.setText(R.string.today);
                else {
                    SpannableString spanString = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDate.setText(spanString);
                }
            }
        }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH), dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

}
