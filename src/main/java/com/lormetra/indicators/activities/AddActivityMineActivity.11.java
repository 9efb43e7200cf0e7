package com.lormetra.indicators.activities;

import android.app.DatePickerDialog;
import android.text.SpannableString;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.EffortModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.MeetingParticipantModel;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.java.CommonObjects;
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

/**
 * Screen for creating or editing an activity; collects form input into fields and turns them into
 * multipart text/plain parts, and receives file and image picks through the picker callbacks.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {
    @BindView(R2.id.indicator_description)
    EditText indicatorDescription;
    @BindView(R2.id.goal_due_date)
    EditText indicatorDueDate;
    @BindView(R2.id.start_date_edit_text)
    EditText start_date_edit_text;
    @BindView(R2.id.add_activity_target_unit)
    AutoCompleteTextView targetUnitEditText;
    @BindView(R2.id.log_effort)
    Button logEffortAddActivityButton;

    @BindView(R2.id.notes)
    EditText notesEditText;
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    Date dueDate = null;
    BigDecimal actualValueBigDecimal;
    BigDecimal targetValueBigDecimal;
    Date starDate = null;
    Calendar dueDatesCalendar;
    Calendar startDatesCalendar;
    RequestBody idRequestBody;
    RequestBody descriptionRequestBody;
    RequestBody dueDateRequestBody;
    RequestBody completedDateRequestBody;
    RequestBody startDateRequestBody;
    RequestBody isImportantRequestBody;
    RequestBody isFollowedRequestBody;
    RequestBody unitRequestBody;
    RequestBody ownerRequestBody;
    RequestBody weightRequestBody;
    RequestBody requestNameRequestBody;
    RequestBody requestNumberRequestBody;
    RequestBody parentBoardRequestBody;
    RequestBody tacticRequestBody;
    RequestBody commentTextRequestBody;
    RequestBody conditionRequestBody;
    RequestBody actualValueRequestBody;
    RequestBody targetValueRequestBody;
    RequestBody startTimeRequestBody;
    RequestBody endTimeRequestBody;
    RequestBody noteRequestBody;
    RequestBody hourRequestBody;
    RequestBody minutesRequestBody;
    RequestBody assignReasonRequestBody;
    RequestBody recurrenceTypeRequestBody;
    RequestBody recurrenceIntervalRequestBody;
    RequestBody recurrenceOnMonthDateDate;
    RequestBody recurrenceOnMonthDateDateType;
    RequestBody recurrenceOnMonthDayWeekDay;
    RequestBody recurrenceOnMonthDayWeekDaOccurence;
    RequestBody RecurrenceDistributionRequestBody;
    private RequestBody RecurrenceStartsOnDateRequestBody;
    RequestBody RecurrenceEndsOnDateRequestBody;
    RequestBody RecurrenceEndsAfterTimesRequestBody;
    private String epmProjectId;
    private IndicatorStemexDetails indicatorStemexDetails;
    private boolean isOpportunityOrCustomerSelected;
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
    boolean isStartDateEntered = false;
    boolean isForAssignedTo = false;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;
    Integer userId;
    Integer tacticId;
    Integer boardId;
    String boardName;
    private Integer weight;
    private Integer recurrenceType;
    private Integer recurrenceInterval;
    private Integer recurrenceDistribution;
    private Integer recurrenceEndsAfterTimes;
    private ArrayList<Integer> recurrenceDays;
    private String currentCondition;
    EffortModel effortModel;
    HashMap<String, String> mapRecurrenceDays;
    HashMap<String, String> mapSharesWith;
    String recurrenceEndsOnDate;
    String reccurenceStartsOnDate;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    RecurrenceOnMonthDay recurrenceOnMonthDay;
    private boolean isNoteSelected;
    private boolean isCreationForOppPro;
    private boolean isPurposeSelected;
    private boolean isSharedSelected;
    private boolean isBoardSelected;

    /**
     * Rebuilds every request part from the current form state. Most optional parts are first reset
     * to null, so a value from an earlier call is not resent once its condition stops holding. The
     * exceptions are dueDateRequestBody, startDateRequestBody, idRequestBody and the two ESP
     * request parts outside ESP mode, which keep their previous value when skipped.
     */
    private void setUpCreationFormData(boolean isForAdding) {
        if (!isForAdding) {
            //when editing, send the id of the current indicator as request body
            idRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + indicatorStemexDetails.getId());
        }

        descriptionRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                indicatorDescription.getText().toString());

        if (dueDateToBeSent != null) {
            dueDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    dueDateToBeSent);
        }

        if (startDateToBeSent != null) {
            startDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    startDateToBeSent);
        }

        isImportantRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "" + isImportantSelected);

        isFollowedRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "" + isFollowedSelected);
        unitRequestBody = null;
        // The unit, condition, actual and target parts are built unless the form is for the
        // backlog only. Plan and reassign modes still send them even when isForBacklog is set.
        if (!isForBacklog || isForPlan || isForReAssign) {
            if (!targetUnitEditText.getText().toString().isEmpty()) {
                unitRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        targetUnitEditText.getText().toString());
            }
        }

        noteRequestBody = null;

        if (!notesEditText.getText().toString().isEmpty()) {
            noteRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    notesEditText.getText().toString());
        }

        assignReasonRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "ReAssigned");

        parentBoardRequestBody = null;
        // -1 means no board. boardId and tacticId are Integer, so they must be non-null here or
        // unboxing throws.
        if (boardId != -1) {
            parentBoardRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + boardId);
        }

        if (isCreationForESP) {
            requestNameRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    // The board name is split on runs of two spaces; the part before the first
                    // such run is sent as the request name. For example, "Alpha  42" gives
                    // "Alpha".
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + boardName.split(" {2}")[0]);
                } catch (Exception e) {
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + "Request");
                }
            }
        }

        if (isCreationForESP) {
            requestNumberRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    // The part after the first run of two spaces is sent as the request number. If
                    // there is no such run, index 1 throws and the catch sends " Number" instead.
                    // The same input "Alpha  42" gives "42".
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + boardName.split(" {2}")[1]);
                } catch (Exception e) {
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + " Number");
                }
            }
        }

        tacticRequestBody = null;
        if (tacticId != -1) {
            tacticRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + tacticId);
        }

        ownerRequestBody = null;
        // The owner is sent in assigned-to, plan and reassign modes, or when the screen was not
        // opened from the main activities. It is never sent while sharing is selected.
        if ((isForAssignedTo || isForPlan || isForReAssign || !IndicatorConfig.Companion.isFromMainActivities()) && !isSharedSelected) {
            ownerRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + userId);
        }

        weightRequestBody = null;
        // The weight part is always built. A null weight is sent as the text "null".
        weightRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "" + weight);

        conditionRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign) {
            conditionRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    currentCondition.equals("More Than") ? "2" : (currentCondition.equals("Equal") ? "3" : "1"));
        }
        actualValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign) {
            // String concatenation sends BigDecimal as its toString form; a null value becomes the
            // text "null".
            actualValueRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + actualValueBigDecimal);
        }
        targetValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign) {
            targetValueRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + targetValueBigDecimal);
        }

        startTimeRequestBody = null;
        if (!isForBacklog) {
            // Effort parts are sent only when the form is not a backlog, an effort was logged, and
            // the field is non-empty.
            if (effortModel != null && effortModel.getStartTime() != null && !effortModel.getStartTime().isEmpty()) {
                startTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getStartTime());
            }
        }

        endTimeRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getEndTime() != null && !effortModel.getEndTime().isEmpty()) {
                endTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getEndTime());
            }
        }

        completedDateRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getCompletedDate() != null && !effortModel.getCompletedDate().isEmpty()) {
                completedDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getCompletedDate());
            }
        }

        commentTextRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getCommentText() != null && !effortModel.getCommentText().isEmpty()) {
                commentTextRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getCommentText());
            }
        }

        hourRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getHours() != null && !effortModel.getHours().isEmpty()) {
                hourRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getHours());
            }
        }

        minutesRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getMinutes() != null && !effortModel.getMinutes().isEmpty()) {
                minutesRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getMinutes());
            }
        }

        // recurrence controls
        recurrenceTypeRequestBody = null;
        if (recurrenceType != null) {
            recurrenceTypeRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceType);
        }

        recurrenceIntervalRequestBody = null;
        if (recurrenceInterval != null) {
            recurrenceIntervalRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceInterval);
        }

        // Entries are only added and never removed here, so mapRecurrenceDays must be created
        // before this call. A second call with fewer days leaves the old higher-index keys in the
        // map.
        if (recurrenceDays != null && recurrenceDays.size() != 0) {
            for (int i = 0; i < recurrenceDays.size(); i++) {

                mapRecurrenceDays.put(
                        "RecurrenceOnWeekDays[" + i + "]",
                        recurrenceDays.get(i).toString());
            }
        }
        if (meetingParticipantModels != null && meetingParticipantModels.size() > 0) {
            //shareWithIds
            for (int i = 0; i < meetingParticipantModels.size(); i++) {
                // The key index is the position in the whole participant list, not a count of
                // checked ones. With participants 0 and 2 checked, the keys are ShareWithIds[0]
                // and ShareWithIds[2], with no [1]. A participant with id -1 is never sent.
                if (meetingParticipantModels.get(i).isChecked() && meetingParticipantModels.get(i).getId() != -1) {
                    mapSharesWith.put(
                            "ShareWithIds[" + i + "]",
                            meetingParticipantModels.get(i).getId().toString());
                }
            }
        }


        RecurrenceEndsAfterTimesRequestBody = null;
        // Zero is treated like null, so "ends after 0 times" sends no part.
        if (recurrenceEndsAfterTimes != null && recurrenceEndsAfterTimes != 0) {
            RecurrenceEndsAfterTimesRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceEndsAfterTimes);
        }


        RecurrenceEndsOnDateRequestBody = null;
        if (recurrenceEndsOnDate != null) {
            RecurrenceEndsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceEndsOnDate);
        }


        RecurrenceStartsOnDateRequestBody = null;
        if (reccurenceStartsOnDate != null) {
            RecurrenceStartsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + reccurenceStartsOnDate);
        }


        recurrenceOnMonthDateDate = null;
        if (recurrenceOnMonthDate != null) {
            recurrenceOnMonthDateDate = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDate.getDate());
        }


        recurrenceOnMonthDateDateType = null;
        if (recurrenceOnMonthDate != null) {
            recurrenceOnMonthDateDateType = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDate.getDateType());
        }


        recurrenceOnMonthDayWeekDay = null;
        if (recurrenceOnMonthDay != null) {
            recurrenceOnMonthDayWeekDay = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDay.getWeekDay());
        }


        recurrenceOnMonthDayWeekDaOccurence = null;
        if (recurrenceOnMonthDay != null) {
            recurrenceOnMonthDayWeekDaOccurence = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDay.getWeekDayOccurrence());
        }


        RecurrenceDistributionRequestBody = null;
        if (recurrenceDistribution != null) {
            RecurrenceDistributionRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceDistribution);
        }

    }

    /**
     * Shows a date picker seeded from dueDatesCalendar, so that calendar must already exist. The
     * chosen date is stored at midnight in the API text format, and the submit button is enabled
     * depending on the creation mode.
     */
    private void showDatePickerLormetra() {
        DatePickerDialog dialog = new DatePickerDialog(AddActivityMineActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, hence the +1. For example, year 2024, month 0,
                // day 5 gives "2024-01-05", and with the time appended, "2024-01-05 00:00:00.000".
                String dueDateSelected = year + "-"
                        + CommonObjects.AddZero(monthOfYear + 1) + "-"
                        + CommonObjects.AddZero(dayOfMonth);
                String selectedTime = CommonObjects.AddZero(0) + ":"
                        + CommonObjects.AddZero(0)
                        + ":" + CommonObjects.AddZero(0)
                        + ".000";

                String dateWithTime = dueDateSelected + " " + selectedTime;

                isDueDateEntered = true;
                if (isCreationForEPM) {
                    // EPM mode also requires a project id and a board before submit can be
                    // enabled. Selecting a date never disables the button in this mode.
                    if (isTitleEntered && epmProjectId != null && !epmProjectId.isEmpty() && isBoardSelected) {
                        changeButtonStatus(true);
                    }

                    dueDateToBeSent = dateWithTime;

                    try {
                        // If parsing fails, dueDate keeps its previous value and the calendar is
                        // not moved. The label below then shows the older date.
                        dueDate = getApiFormatDate().parse(dateWithTime);
                        dueDatesCalendar.setTime(dueDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String currentDateString = currentDateFormat.format(Calendar.getInstance().getTime());
                    String dueDateString = currentDateFormat.format(dueDatesCalendar.getTime());
                    // The dates are compared at day precision in yyyyMMdd form, so any time on the
                    // current day shows the "today" label instead of a date.
                    if (currentDateString.equals(dueDateString)) {
                        indicatorDueDate.setText(R.string.today);
                    } else {
                        SpannableString content = new SpannableString(String.format("%s",
                                getTextViewFormatDate().format(dueDate)));
                        indicatorDueDate.setText(content);
                    }
                } else {
                    if (isSharedSelected) {
                        checkShareDataValidated();
                        disableFocusedStateParticipantView();
                    }
                    // ESP mode without a board keeps the button disabled and returns early. In
                    // that case the chosen date is neither stored nor shown.
                    if (isCreationForESP && boardId == -1) {
                        changeButtonStatus(false);
                        return;
                    } else if (isCreationForOppPro) {
                        if (!isForEdit) {
                            // In opportunity mode, submit is allowed only while the log-effort
                            // button is hidden, and only when all required selections are made.
                            // When editing, the button state is left unchanged.
                            changeButtonStatus(isNoteSelected && isTitleEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                        }
                    } else {
                        if (isFromUserContainer) {
                            if (isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1) {
                                        changeButtonStatus(true);

                                    }
                                } else {
                                    changeButtonStatus(true);
                                }
                            }
                        } else if (isForAssignedTo) {
                            if (isAssignedToUserSelected && isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    changeButtonStatus(true);
                                }
                            }
                        } else {
                            if (isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    changeButtonStatus(true);

                                }
                            }
                        }

                        // Reassign mode overrides the result of the branches above. Only the title
                        // and due date matter here.
                        if (isForReAssign) {
                            changeButtonStatus(isDueDateEntered && isTitleEntered);
                        }
                    }
                    allowEditUpdate();

                    dueDateToBeSent = dateWithTime;

                    try {
                        dueDate = getApiFormatDate().parse(dateWithTime);
                        dueDatesCalendar.setTime(dueDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String currentDateString = currentDateFormat.format(Calendar.getInstance().getTime());
                    String dueDateString = currentDateFormat.format(dueDatesCalendar.getTime());
                    if (currentDateString.equals(dueDateString)) {
                        indicatorDueDate.setText(R.string.today);
                    } else {
                        SpannableString content = new SpannableString(String.format("%s",
                                getTextViewFormatDate().format(dueDate)));
                        indicatorDueDate.setText(content);
                    }
                }
            }
        }, dueDatesCalendar.get(Calendar.YEAR),
                dueDatesCalendar.get(Calendar.MONTH),
                dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Same flow as the due-date picker but for the start date. It does not touch the submit button
     * state.
     */
    private void showStartDatePickerLormetra() {
        DatePickerDialog dialog = new DatePickerDialog(AddActivityMineActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dueDateSelected = year + "-"
                        + CommonObjects.AddZero(monthOfYear + 1) + "-"
                        + CommonObjects.AddZero(dayOfMonth);
                String selectedTime = CommonObjects.AddZero(0) + ":"
                        + CommonObjects.AddZero(0)
                        + ":" + CommonObjects.AddZero(0)
                        + ".000";

                String dateWithTime = dueDateSelected + " " + selectedTime;
                isStartDateEntered = true;

                startDateToBeSent = dateWithTime;

                try {
                    starDate = getApiFormatDate().parse(dateWithTime);
                    startDatesCalendar.setTime(starDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd");
                String currentDateString = currentDateFormat.format(Calendar.getInstance().getTime());
                String dueDateString = currentDateFormat.format(startDatesCalendar.getTime());
                if (currentDateString.equals(dueDateString)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    SpannableString content = new SpannableString(String.format("%s",
                            getTextViewFormatDate().format(starDate)));
                    start_date_edit_text.setText(content);
                }
            }
        }, startDatesCalendar.get(Calendar.YEAR),
                startDatesCalendar.get(Calendar.MONTH),
                startDatesCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

}
