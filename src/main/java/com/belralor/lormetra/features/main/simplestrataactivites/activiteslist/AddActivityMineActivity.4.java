package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddActivityMineActivity extends BaseActivity
        implements FilePickerCallback, ImagePickerCallback {

    private IndicatorStemexDetails indicatorStemexDetails;
    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;

    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;

    @BindView(R.id.opportunity_container)
    FrameLayout opportunityContainer;

    @BindView(R.id.for_container)
    FrameLayout forContainer;

    @BindView(R.id.logged_effort_frame_layout)
    FrameLayout loggedEffortFrameLayout;

    @BindView(R.id.assigned_to_frame_layout)
    FrameLayout assignedToFrameLayout;
    @BindView(R.id.add_activity_button)
    Button addActivityButtonGreyed;

    @BindView(R.id.important_frame_layout)
    FrameLayout importantContainer;

    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;

    @BindView(R.id.add_close_activity_button)
    Button addCloseActivityButton;
    @BindView(R.id.customer_text_view)
    TextView customerTextView;

    @BindView(R.id.opportunity_text_view)
    TextView opportunityTextView;

    @BindView(R.id.sales_job_text_view)
    TextView salesJobTextView;

    @BindView(R.id.customer_selected_un_selected_linear_layout)
    LinearLayout customerSelector;

    @BindView(R.id.opportunity_selected_un_selected_linear_layout)
    LinearLayout opportunitySelector;

    @BindView(R.id.sales_job_selected_un_selected_linear_layout)
    LinearLayout salesJobSelector;
    @BindView(R.id.add_activity_application_spinner)
    MaterialSpinnerxxx applicationSpinner;

    @BindView(R.id.ivGroupArrow)
    ImageView arrowUpDownImageView;

    @BindView(R.id.add_activity_opp_pro_container)
    LinearLayout addActivityOppProContainer;

    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;

    @BindView(R.id.advanced_mode_empty_view)
    View advancedModeEmptyView;


    @BindView(R.id.opportunity_customer_value_dimmed_linear_layout)
    LinearLayout OpportunityCustomerDimmedLayout;

    @BindView(R.id.opportunity_edit_text)
    EditText opportunityCustomerEditText;

    @BindView(R.id.logged_efforts_text_view)
    TextView loggedEffortsTextView;

    @BindView(R.id.below_linear_layout)
    LinearLayout belowLinearLayout;


    @BindView(R.id.opportunity_customer_arrow_image_view)
    ImageView imageView;
    @BindView(R.id.important_selected_linear_layout)
    LinearLayout importantSelectedLinearLayout;

    @BindView(R.id.important_un_selected_linear_layout)
    LinearLayout importantUnSelectedLinearLayout;
    @BindView(R.id.logged_actuals_container_add_activity)
    LinearLayout loggedActualsContainer;

    @BindView(R.id.opportunity_text_input_layout)
    TextInputLayout opportunityCustomerTextInputLayout;

    @BindView(R.id.notes_text_input_layout)
    TextInputLayout notesTextInputLayout;

    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;
    @BindView(R.id.edit_logged_efforts)
    ImageView editLoggedEfforts;
    @BindView(com.lormetra.stemexe.R.id.start_date_edit_text)
    EditText start_date_edit_text;

    Integer associatedEntityId;
    int associatedEntityType;
    Integer userId;
    String userName;

    @BindView(R.id.purpose_edit_text)
    EditText purposeEditText;

    String commentText;
    String completionDate;
    String startDate;
    String endDate;
    Integer hour;
    Integer minute;
    Integer startHour;
    Integer endHour;
    Integer startMinute;
    Integer endMinute;
    String startTimeText;
    String endTimeText;
    Calendar dueDatesCalendar;
    Date dueDate;
    Calendar startDatesCalendar;

    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    Date starDate;
    Date compDate;


    private String associatedEntityName;
    private Integer callToActionId;
    private String callToActionName;
    private String callFromName;
    private Integer callFromId;
    private OppProDetailsResultModel oppProDetailsResultModel;

    private boolean isNoteSelected;
    private boolean isCreationForOppPro;
    private boolean isPurposeSelected;
    private boolean isOpportunityOrCustomerSelected;
    private boolean isFromOppPro;
    private boolean isSalesJobViewSelected;


    /**
     * Fills the form from an existing OppPro record for editing. The parameter shadows the
     * indicatorStemexDetails field, and the body reads both it and the oppProDetailsResultModel
     * field, so the field must already be set before this runs. A null getAssociatedEntityName()
     * on the field throws here.
     */
    private void setupEditIndicatorOppPro(OppProDetailsResultModel indicatorStemexDetails) {
        // The comparison is case-sensitive, so only the exact "salesjob" hides the opportunity
        // container at this point; the later block repeats the same check.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            opportunityContainer.setVisibility(View.GONE);
            isOpportunityOrCustomerSelected = true;
        }
        notesTextInputLayout.setHint(getString(R.string.req_notes));
        isCreationForOppPro = true;
        purposeEditText.setText(indicatorStemexDetails.getCallToActionTitle());
        isPurposeSelected = true;
        importantContainer.setVisibility(View.GONE);
        belowLinearLayout.setVisibility(View.GONE);
        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
        arrowUpDownImageView.setRotation(0.0F);
        addActivityOppProContainer.setVisibility(View.GONE);
        // The Create button is disabled about 100 ms after this method returns rather than at
        // once, so a synchronous enable elsewhere during setup is overridden afterwards.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                addActivityButtonGreyed.setEnabled(false);
            }
        }, 100);
        forContainer.setVisibility(View.GONE);
        OpportunityCustomerDimmedLayout.setVisibility(View.VISIBLE);
        opportunityCustomerEditText.setText(indicatorStemexDetails.getAssociatedEntityTitle());

        // Getting the Description of the Edit Indicator
        if (indicatorStemexDetails.getSubject() != null) {
            isTitleEntered = true;
            indicatorDescription.setText(indicatorStemexDetails.getSubject());
            indicatorDescription.setSelection(indicatorStemexDetails.getSubject().length());
        }


        // Getting the due date of the Edit Indicator
        if (indicatorStemexDetails.getObtainedOppProScheduleEndDate() != null) {
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getObtainedOppProScheduleEndDate();
            // The calendar comes from CalendarUtil but setTime overwrites its instant, so only its
            // time zone and locale settings carry over.
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {
                // Formatting both dates as yyyyMMdd compares calendar days, ignoring the time of
                // day; for example, 09:00 and 23:59 on the same day both give the same eight-digit
                // string and show "today".
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String formattedStartDate = dateFormat
                        .format(Calendar.getInstance().getTime());
                String formattedDueDate = dateFormat
                        .format(dueDatesCalendar.getTime());
                if (formattedStartDate.equals(formattedDueDate)) {
                    indicatorDueDate.setText(R.string.today);
                } else {
                    String dueText = String.format(
                            "%s",
                            getTextViewFormatDate().format(dueDate));
                    SpannableString spanDue = new SpannableString(dueText);
                    indicatorDueDate.setText(spanDue);
                }
                // The API-format due date is set only when it is still null, so a value chosen
                // earlier in this screen is not overwritten by the stored one.
                if (dueDateToBeSent == null) {
                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate()
                            .format(indicatorStemexDetails.getObtainedOppProScheduleEndDate());
                }
            } catch (Exception ex) {
            }
        }
        if (indicatorStemexDetails.getObtainedOppProScheduleStartDate() != null) {
            isStartDateEntered = true;
            starDate = indicatorStemexDetails.getObtainedOppProScheduleStartDate();
            // Unlike the due date, the start calendar uses CalendarUtil.getCalendarInstance();
            // either way setTime replaces its instant.
            startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();
            startDatesCalendar.setTime(starDate);
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String formattedStartDate = dateFormat
                        .format(Calendar.getInstance().getTime());
                String formattedDueDate = dateFormat
                        .format(startDatesCalendar.getTime());
                if (formattedStartDate.equals(formattedDueDate)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    String dueText = String.format(
                            "%s",
                            getTextViewFormatDate().format(starDate));
                    SpannableString spanDue = new SpannableString(dueText);
                    start_date_edit_text.setText(spanDue);
                }
                // Same rule as the due date: an existing startDateToBeSent takes precedence over
                // the stored start date.
                if (startDateToBeSent == null) {
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate()
                            .format(indicatorStemexDetails.getObtainedOppProScheduleStartDate());
                }
            } catch (Exception ex) {

            }
        }
        // A priority code of 2 marks the item as important; any other value, including 0, shows it
        // as not important.
        if (indicatorStemexDetails.getPriorityCode() == 2) {
            isImportantSelected = true;
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
            importantSelectedLinearLayout.setVisibility(View.VISIBLE);
        } else {
            isImportantSelected = false;
            importantSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        }
        // Hidden by default here; it is shown again below when there are logged minutes, or when
        // this is not an EPM creation.
        loggedEffortFrameLayout.setVisibility(View.GONE);
        if (indicatorStemexDetails.getDescription() != null && !indicatorStemexDetails.getDescription().isEmpty()) {
            isNoteSelected = true;
            notesEditText.setText(indicatorStemexDetails.getDescription());
        }
        // This reads associatedEntityId before it is reassigned from the model below, so it
        // reflects the value held before this method ran. A non-zero id takes the owner as the
        // caller; otherwise the model's call-from fields are used.
        if (associatedEntityId != null && associatedEntityId != 0) {
            callFromId = oppProDetailsResultModel.getOwnerId();
            if (oppProDetailsResultModel.getOwnerName() != null) {
                callFromName = oppProDetailsResultModel.getOwnerName();
            } else {
                // The name falls back to an empty string, but callFromId may still be null because
                // it is copied unchecked.
                callFromName = "";
            }

        } else {
            callFromId = oppProDetailsResultModel.getCallFromId();
            if (oppProDetailsResultModel.getCallFromName() != null) {
                callFromName = oppProDetailsResultModel.getCallFromName();
            } else {
                callFromName = "";
            }
        }
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        // This name is provisional and uses the entity type held before this method ran; it is
        // overwritten from the model a few lines further down.
        if (associatedEntityType == 0) {
            associatedEntityName = "opportunity";
        } else {
            associatedEntityName = "Account";
        }
        isOpportunityOrCustomerSelected = true;
        // The duration is a string of total minutes. For example, "135" becomes hour = 2 and
        // minute = 15, shown through effortsFormatCreatActivity.
        if (oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()) {

            loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            try {
                // The fields hour and minute are assigned before the later calls that may throw,
                // so after a parse failure they keep their earlier values while the log button is
                // shown again.
                hour = (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) / 60;
                minute = (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) % 60;
                loggedActualsContainer.setVisibility(View.VISIBLE);
                loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(this,(Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) / 60, (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) % 60));
                logEffortAddActivityButton.setVisibility(View.GONE);
            } catch (Exception e) {
                // A non-numeric duration leaves the logged-efforts row visible but also shows the
                // log button.
                logEffortAddActivityButton.setVisibility(View.VISIBLE);
            }
            // This listener is set only when a duration exists; without one, the edit icon gets no
            // handler from this method.
            editLoggedEfforts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                    intent.putExtra("isFromAddActivity", true);
                    // The OppPro flag is passed so that LogActualActivity can tell this flow
                    // apart; the result returns through request code 1199.
                    if (isFromOppPro || isCreationForOppPro) {
                        intent.putExtra("isForOppPro", true);
                    }
                    intent.putExtra("hour", hour);
                    intent.putExtra("minute", minute);
                    intent.putExtra("startHour", startHour);
                    intent.putExtra("startTimeText", startTimeText);
                    intent.putExtra("startMinute", startMinute);
                    intent.putExtra("endHour", endHour);
                    intent.putExtra("endMinute", endMinute);
                    intent.putExtra("endTimeText", endTimeText);
                    intent.putExtra("commentText", commentText);
                    intent.putExtra("completionDate", completionDate);
                    intent.putExtra("compDate", compDate);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivityForResult(intent, 1199);
                }
            });
        } else {
            // EPM creations keep the logged-effort row hidden when nothing has been logged.
            if (!isCreationForEPM) {
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            }
            loggedActualsContainer.setVisibility(View.GONE);
            logEffortAddActivityButton.setVisibility(View.VISIBLE);
        }
        // These reassign the same id and replace the provisional name with the raw model value,
        // whose case may differ from "opportunity" or "Account".
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        associatedEntityName = oppProDetailsResultModel.getAssociatedEntityName();
        // The entity type is derived from the name: Account or account gives 1, salesjob gives 2,
        // and anything else gives 0 and is treated as an opportunity. The selector backgrounds and
        // the input hint follow the same choice.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("Account") || oppProDetailsResultModel.getAssociatedEntityName().equals("account")) {
            associatedEntityType = 1;
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
            customerTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityContainer.setVisibility(View.VISIBLE);
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));

        } else if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            associatedEntityType = 2;
            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
            salesJobTextView.setTextColor(getResources().getColor(R.color.white));
            isSalesJobViewSelected = true;
            isOpportunityOrCustomerSelected = true;
            opportunityContainer.setVisibility(View.GONE);
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
        } else {
            opportunityContainer.setVisibility(View.VISIBLE);
            associatedEntityType = 0;
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
            opportunityTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
        }
        opportunityCustomerEditText.setText(oppProDetailsResultModel.getAssociatedEntityTitle());

        // The entity cannot be changed while editing: the arrow is hidden and the click listener
        // is removed.
        imageView.setVisibility(View.GONE);
        opportunityCustomerEditText.setOnClickListener(null);

        callToActionId = oppProDetailsResultModel.getCallToActionId();
        callToActionName = oppProDetailsResultModel.getCallToActionTitle();
    }


    /**
     * Both action buttons always share one enabled state, and their styles are refreshed right
     * after.
     */
    void changeButtonStatus(boolean isEnabled) {
        addActivityButtonGreyed.setEnabled(isEnabled);
        addCloseActivityButton.setEnabled(isEnabled);
        updateButtonsStyles();
    }

    private void setUpUserContainerView() {
        assignedToFrameLayout.setVisibility(View.GONE);
        // Returns 0 when the intent has no userId extra, and userName may be null.
        userId = argsReceived.getIntExtra("userId", 0);
        userName = argsReceived.getStringExtra("userName");

    }

    boolean isCreationForEPM = false;
    boolean isForReAssign = false;
    boolean isForBacklog = false;
    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isStartDateEntered = false;
    boolean isForAssignedTo = false;
    boolean isImportantSelected = false;
    boolean isWasTwoButtons;

    Intent argsReceived;

    /**
     * When both buttons are visible, the add button gets the outlined style, with primary text if
     * enabled and grey text if disabled. Otherwise it gets the filled style with white text.
     */
    void updateButtonsStyles() {
        if (addCloseActivityButton.getVisibility() == View.VISIBLE && addActivityButtonGreyed.getVisibility() == View.VISIBLE) {
            addActivityButtonGreyed.setTextColor(getResources().getColor(addActivityButtonGreyed.isEnabled() ? R.color.colorPrimary : R.color.CA5A3A3));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button_strok);
            if (!isForReAssign && !isForAssignedTo && !isForBacklog) {
                addActivityButtonGreyed.setText(R.string.create);
            }
            isWasTwoButtons = true;
        } else {
            // The label goes back to "add activity" only after a two-button state has been seen,
            // only for the OpportunityPro application, and not in the reassign, assigned-to or
            // backlog modes.
            if (!isForReAssign && !isForAssignedTo && !isForBacklog && applicationSpinner != null && applicationSpinner.getSelectedItem() != null && isWasTwoButtons) {
                if (applicationSpinner.getSelectedItem().toString().equals("OpportunityPro")) {
                    addActivityButtonGreyed.setText(R.string.add_activity);

                }

            }
            addActivityButtonGreyed.setTextColor(getResources().getColor(R.color.white));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button);
        }
    }

    /**
     * Everything is hidden first and the plan mode then turns selected parts back on, so the order
     * of the two blocks matters.
     */
    private void setupBackLogView() {
        loggedEffortFrameLayout.setVisibility(View.GONE);
        assignedToFrameLayout.setVisibility(View.GONE);
        dueDateContainer.setVisibility(View.GONE);
        start_date_container.setVisibility(View.GONE);
        importantContainer.setVisibility(View.GONE);
        if (!isForPlan) {
            backLogImportantContainer.setVisibility(View.VISIBLE);
        }
        progressContainer.setVisibility(View.GONE);
        advancedModeAddActivityContainer.setVisibility(View.GONE);
        advancedModeEmptyView.setVisibility(View.GONE);
        belowLinearLayout.setVisibility(View.VISIBLE);


        if (isForPlan) {
            importantContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
            advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
            advancedModeEmptyView.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            dueDateContainer.setVisibility(View.VISIBLE);
            // The start date is shown only when the ESP id is null or 0.
            if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {
                start_date_container.setVisibility(View.GONE);
            } else {
                start_date_container.setVisibility(View.VISIBLE);
            }
            attachmentFrameLayout.setVisibility(View.VISIBLE);
            belowLinearLayout.setVisibility(View.GONE);
            targetEditText.setText("");
            isAssignedToUserSelected = true;
            // In plan mode the indicator's owner is preselected as the assignee; a null
            // getUserOwner() throws here.
            userId = indicatorStemexDetails.getUserOwner().getUserId();
            userName = String.format("%s %s",
                    indicatorStemexDetails.getUserOwner().getUserFirstName(),
                    indicatorStemexDetails.getUserOwner().getUserLastName());
            // With appType 1, boards are checked only when not editing; other app types always
            // check, using the owner's id.
            if (appType == 1) {
                if (!isForEdit) {
                    doWeHaveBoardsEngPro();
                }
            } else {
                doWeHaveBoards(userId, false, false, isCreationForEPM);
            }

            assignedToEditText.setText(R.string.me);
        }
    }

    private void setUpUnitSpinner() {
        targetUnitEditText.setVisibility(View.VISIBLE);
        targetUnitImageView.setVisibility(View.VISIBLE);
        // Picking a target unit copies the same text into the actual unit field and hides the
        // keyboard.
        targetUnitEditText.setOnItemClickListener((adapterView, view, i, l) -> {
            actualUnitEditText.setText(targetUnitEditText.getText().toString());
            ca.hideKeyboard(this);
        });
        try {
            // The units are loaded with an empty filter, and any failure is ignored, which can
            // leave the list unfilled.
            updateUnits("");
        } catch (Exception e) {
        }
    }

}
