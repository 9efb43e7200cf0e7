package com.lormetra.indicators.activities;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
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
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.lormetra.indicators.utils.CalendarUtil;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddActivityMineActivity extends BaseActivity
        implements FilePickerCallback,
        ImagePickerCallback {
    @BindView(4200)
    LinearLayout OpportunityCustomerDimmedLayout;
    @BindView(3391)
    EditText actualUnitEditText;
    @BindView(3405)
    Button addActivityButtonGreyed;
    @BindView(3438)
    Button addCloseActivityButton;
    @BindView(3453)
    LinearLayout advancedModeAddActivityContainer;
    @BindView(3454)
    View advancedModeEmptyView;
    Intent argsReceived;
    @BindView(3953)
    ImageView arrowUpDownImageView;
    @BindView(3476)
    EditText assignedToEditText;
    @BindView(3491)
    FrameLayout assignedToFrameLayout;
    Integer associatedEntityId;
    private String associatedEntityName;
    @BindView(3506)
    FrameLayout attachmentFrameLayout;
    @BindView(3515)
    FrameLayout backLogImportantContainer;
    @BindView(3523)
    LinearLayout belowLinearLayout;
    private Integer callFromId;
    private String callFromName;
    private Integer callToActionId;
    private String callToActionName;
    String commentText;
    @BindView(3717)
    LinearLayout customerSelector;
    @BindView(3718)
    TextView customerTextView;
    @BindView(3787)
    FrameLayout dueDateContainer;
    @BindView(3802)
    ImageView editLoggedEfforts;
    String endDate;
    Integer endHour;
    Integer endMinute;
    String endTimeText;
    @BindView(3858)
    FrameLayout forContainer;
    Integer hour;
    @BindView(4192)
    ImageView imageView;
    @BindView(3927)
    FrameLayout importantContainer;
    @BindView(3928)
    LinearLayout importantSelectedLinearLayout;
    @BindView(3929)
    LinearLayout importantUnSelectedLinearLayout;
    @BindView(4608)
    EditText indicatorDescription;
    @BindView(3724)
    EditText indicatorDueDate;
    @BindView(4031)
    Button logEffortAddActivityButton;
    @BindView(4034)
    LinearLayout loggedActualsContainer;
    @BindView(4035)
    FrameLayout loggedEffortFrameLayout;
    @BindView(4038)
    TextView loggedEffortsTextView;
    Integer minute;
    @BindView(4162)
    EditText notesEditText;
    @BindView(4171)
    TextInputLayout notesTextInputLayout;
    @BindView(4191)
    FrameLayout opportunityContainer;
    @BindView(4202)
    EditText opportunityCustomerEditText;
    @BindView(4205)
    TextInputLayout opportunityCustomerTextInputLayout;
    @BindView(4204)
    LinearLayout opportunitySelector;
    @BindView(4277)
    LinearLayout progressContainer;
    @BindView(4289)
    EditText purposeEditText;
    @BindView(4381)
    LinearLayout salesJobSelector;
    String startDate;
    Calendar startDatesCalendar;
    Integer startHour;
    Integer startMinute;
    String startTimeText;
    @BindView(4497)
    FrameLayout start_date_container;
    @BindView(4498)
    EditText start_date_edit_text;
    @BindView(4561)
    EditText targetEditText;
    @BindView(4567)
    AutoCompleteTextView targetUnitEditText;
    @BindView(4701)
    ImageView targetUnitImageView;
    String dueDateToBeSent = null;
    Date dueDate = null;
    Date starDate = null;
    boolean isForPlan = false;
    boolean isCreationForEPM = false;
    boolean isAssignedToUserSelected = false;
    boolean isForAssignedTo = false;
    boolean isImportantSelected = false;
    Integer userId;
    Integer appType;
    String userName;
    String completionDate;
    Date compDate;
    int associatedEntityType;
    private boolean isNoteSelected;
    private boolean isCreationForOppPro;
    private boolean isPurposeSelected;
    private boolean isFromOppPro;
    private boolean isSalesJobViewSelected;
    boolean isWasTwoButtons;

    // boolean to hold if it coming as re-assign or not
    boolean isForReAssign = false;

    // boolean to if coming from backlog
    boolean isForBacklog = false;
    //boolean to if coming from backlog edit
    boolean isForEdit = false;
    @BindView(R.id.add_activity_opp_pro_layout)
    LinearLayout addActivityOppProContainer;
    @BindView(R.id.opportunityTextView)
    TextView opportunityTextView;
    @BindView(R.id.salesJobTextView)
    TextView salesJobTextView;
    @BindView(R.id.applicationSpinner)
    MaterialSpinner applicationSpinner;
    //this is to hold if opportunity or customer or sales job view is selected or not.
    private boolean isOpportunityOrCustomerSelected;


    private IndicatorStemexDetails indicatorStemexDetails;


    //Object to hold opportunity pro details
    private OppProDetailsResultModel oppProDetailsResultModel;

    /**
     * setup for edit Indicator opp pro
     */
    private void setupEditIndicatorOppPro(OppProDetailsResultModel indicatorStemexDetails) {

        // The view is chosen from the field oppProDetailsResultModel, not from the parameter; both
        // must be set before this runs, and a null associated entity name throws here.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            opportunityContainer.setVisibility(View.GONE);
            isOpportunityOrCustomerSelected = true;
        }
        notesTextInputLayout.setHint(R.string.req_notes);
        isCreationForOppPro = true;
        purposeEditText.setText(indicatorStemexDetails.getCallToActionTitle());
        isPurposeSelected = true;
        importantContainer.setVisibility(View.GONE);
        belowLinearLayout.setVisibility(View.GONE);
        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
        arrowUpDownImageView.setRotation(0f);
        addActivityOppProContainer.setVisibility(View.GONE);
        // Disabling is posted 100 ms later so it lands after other code in this screen has already
        // set the button state; calling it directly here would be overwritten.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addActivityButtonGreyed.setEnabled(false);
            }
        }, 100);
        forContainer.setVisibility(View.GONE);
        OpportunityCustomerDimmedLayout.setVisibility(View.VISIBLE);
        opportunityCustomerEditText.setText(indicatorStemexDetails.getAssociatedEntityTitle());

        if (indicatorStemexDetails.getSubject() != null) {
            isTitleEntered = true;
            indicatorDescription.setText(indicatorStemexDetails.getSubject());
            indicatorDescription.setSelection(indicatorStemexDetails.getSubject().length());
        }
        if (indicatorStemexDetails.getObtainedOppProScheduleEndDate() != null) {
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getObtainedOppProScheduleEndDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {
                // The "yyyyMMdd" strings compare calendar days only, so a due date earlier or
                // later on the same day still shows as "today".
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

                String currentDateString = simpleDateFormat.format(Calendar.getInstance().getTime());
                String dueDateString = simpleDateFormat.format(dueDatesCalendar.getTime());
                if (currentDateString.equals(dueDateString))
                    indicatorDueDate.setText(R.string.today);
                else {
                    SpannableString dueDateSpannableString = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDate.setText(dueDateSpannableString);
                }
                // An API date already set is kept; only an empty one is filled from the schedule
                // end date.
                if (dueDateToBeSent == null)
                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getObtainedOppProScheduleEndDate());
            } catch (Exception ignored) {

            }
        }
        if (indicatorStemexDetails.getObtainedOppProScheduleStartDate() != null) {
            isStartDateEntered = true;
            starDate = indicatorStemexDetails.getObtainedOppProScheduleStartDate();
            // The start date uses a plain calendar instance while the due date starts from the
            // due-date default; setTime then replaces the date either way, keeping only the
            // calendar's zone and settings.
            startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();
            startDatesCalendar.setTime(starDate);
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

                String currentDateString = simpleDateFormat.format(Calendar.getInstance().getTime());
                String startDateString = simpleDateFormat.format(startDatesCalendar.getTime());
                if (currentDateString.equals(startDateString))
                    start_date_edit_text.setText(getString(R.string.today));
                else {
                    SpannableString startDateSpannableString = new SpannableString(String.format("%s", getTextViewFormatDate().format(starDate)));
                    start_date_edit_text.setText(startDateSpannableString);
                }
                if (startDateToBeSent == null)
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getObtainedOppProScheduleStartDate());
            } catch (Exception ignored) {

            }

        }
        // Priority code 2 marks the activity as important; every other code, including 0, shows it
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
        loggedEffortFrameLayout.setVisibility(View.GONE);
        if (indicatorStemexDetails.getDescription() != null && !indicatorStemexDetails.getDescription().isEmpty()) {
            isNoteSelected = true;
            notesEditText.setText(indicatorStemexDetails.getDescription());
        }
        // The caller is chosen from the prior value of associatedEntityId, before it is
        // overwritten below: with no entity (null or 0) the call-from fields are used, otherwise
        // the owner. A null name becomes "".
        if (associatedEntityId == null || associatedEntityId == 0) {
            callFromId = oppProDetailsResultModel.getCallFromId();
            callFromName = (oppProDetailsResultModel.getCallFromName() != null)
                    ? oppProDetailsResultModel.getCallFromName()
                    : "";
        } else {
            callFromId = oppProDetailsResultModel.getOwnerId();
            callFromName = (oppProDetailsResultModel.getOwnerName() != null)
                    ? oppProDetailsResultModel.getOwnerName()
                    : "";
        }
        // This name is provisional; it is replaced a few lines down by the model's own entity
        // name.
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        if (associatedEntityType == 0) {
            associatedEntityName = "opportunity";
        } else {
            associatedEntityName = "Account";
        }
        isOpportunityOrCustomerSelected = true;

        // Duration is held as a string of minutes, e.g. "135" gives hour 2 and minute 15. A value
        // that does not parse leaves the summary hidden and shows the log-effort button instead.
        if (oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()) {
            loggedEffortFrameLayout.setVisibility(View.VISIBLE);

            try {
                hour = Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60;
                minute = (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60);
                loggedActualsContainer.setVisibility(View.VISIBLE);
                loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(AddActivityMineActivity.this,
                        Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60,
                        (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60)));

                logEffortAddActivityButton.setVisibility(View.GONE);

            } catch (Exception e) {
                logEffortAddActivityButton.setVisibility(View.VISIBLE);

            }
            // The listener is attached only when a duration exists; in the other branch the edit
            // icon keeps whatever listener it had before.
            editLoggedEfforts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                    intent.putExtra("isFromAddActivity", true);
                    // The opp-pro flag is read when the icon is clicked, not when the listener is
                    // made.
                    if (isFromOppPro || isCreationForOppPro)
                        intent.putExtra("isForOppPro", true);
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
                    // Request code 1199 must match the result handling for LogActualActivity.
                    startActivityForResult(intent, 1199);
                }
            });
        } else {
            // For EPM creation the effort section stays hidden when there is no duration.
            if (!isCreationForEPM) {
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            }

            loggedActualsContainer.setVisibility(View.GONE);
            logEffortAddActivityButton.setVisibility(View.VISIBLE);
        }
        // These overwrite the values set above; the entity name now comes straight from the model.
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        associatedEntityName = oppProDetailsResultModel.getAssociatedEntityName();
        // Customer matching accepts only "Account" and "account"; any other name that is not
        // "salesjob" is treated as an opportunity (type 0).
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("Account") || oppProDetailsResultModel.getAssociatedEntityName().equals("account")) {
            associatedEntityType = 1;
            customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
            customerTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityContainer.setVisibility(View.VISIBLE);
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
        } else if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            associatedEntityType = 2;
            salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
            salesJobTextView.setTextColor(getResources().getColor(R.color.white));
            isSalesJobViewSelected = true;
            isOpportunityOrCustomerSelected = true;
            opportunityContainer.setVisibility(View.GONE);
            customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
        } else {
            associatedEntityType = 0;
            opportunityContainer.setVisibility(View.VISIBLE);
            opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
            opportunityTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));

        }
        opportunityCustomerEditText.setText(oppProDetailsResultModel.getAssociatedEntityTitle());
        imageView.setVisibility(View.GONE);
        // The entity is fixed when editing, so the picker is removed from the field.
        opportunityCustomerEditText.setOnClickListener(null);
        callToActionId = oppProDetailsResultModel.getCallToActionId();
        callToActionName = oppProDetailsResultModel.getCallToActionTitle();
    }

    /**
     * Both buttons share one enabled state, and the style is refreshed afterwards because the text
     * color depends on isEnabled.
     */
    void changeButtonStatus(boolean isEnable) {
        addActivityButtonGreyed.setEnabled(isEnable);
        addCloseActivityButton.setEnabled(isEnable);
        updateButtonsStyles();
    }

    // this is to check if activity defined or not
    boolean isTitleEntered = false;
    // this is to check if due date defined or not
    boolean isDueDateEntered = false;
    // this is to check if start date defined or not
    boolean isStartDateEntered = false;
    String startDateToBeSent;
    // Calendar object to hold due dates
    Calendar dueDatesCalendar;


    /**
     * With no "userId" extra the user id falls back to 0; the name may be null.
     */
    private void setUpUserContainerView() {
        assignedToFrameLayout.setVisibility(View.GONE);
        userId = argsReceived.getIntExtra("userId", 0);
        userName = argsReceived.getStringExtra("userName");
    }

    /**
     * With both buttons shown, the greyed button gets the outlined style and its color follows its
     * enabled state; otherwise it gets the filled style.
     */
    void updateButtonsStyles() {
        if (addCloseActivityButton.getVisibility() == View.VISIBLE &&
                addActivityButtonGreyed.getVisibility() == View.VISIBLE) {
            addActivityButtonGreyed
                    .setTextColor(getResources()
                            .getColor(addActivityButtonGreyed.isEnabled()? R.color.colorPrimary : R.color.CA5A3A3));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button_strok);
            // Re-assign, assigned-to and backlog flows keep the text they already set.
            if (!isForReAssign && !isForAssignedTo && !isForBacklog) {
                addActivityButtonGreyed.setText(R.string.create);
            }
            // Remembers the two-button layout so that going back to one button can restore the
            // "add activity" text.
            isWasTwoButtons = true;
        } else {
            if (!isForReAssign && !isForAssignedTo && !isForBacklog) {
                // The text is restored only once the two-button layout has been seen and the
                // spinner shows "OpportunityPro".
                if (applicationSpinner != null && applicationSpinner.getSelectedItem() != null &&
                        isWasTwoButtons && applicationSpinner.getSelectedItem().toString().equals("OpportunityPro")) {
                    addActivityButtonGreyed.setText(R.string.add_activity);
                }
            }
            addActivityButtonGreyed.setTextColor(getResources().getColor(R.color.white));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button);
        }
    }

    /**
     * Backlog first hides the planning fields; a plan then shows most of them again, so the order
     * of the two blocks matters.
     */
    private void setupBackLogView() {
        loggedEffortFrameLayout.setVisibility(View.GONE);
        assignedToFrameLayout.setVisibility(View.GONE);
        dueDateContainer.setVisibility(View.GONE);
        start_date_container.setVisibility(View.GONE);
        importantContainer.setVisibility(View.GONE);
        // The backlog importance toggle is shown only outside plan mode.
        if (!isForPlan) {
            backLogImportantContainer.setVisibility(View.VISIBLE);
        }
        progressContainer.setVisibility(View.GONE);
        advancedModeAddActivityContainer.setVisibility(View.GONE);
        advancedModeEmptyView.setVisibility(View.GONE);
        belowLinearLayout.setVisibility(View.VISIBLE);
        // Plan mode needs indicatorStemexDetails and appType set; both are dereferenced, and
        // appType is unboxed, so a null appType throws.
        if (isForPlan) {
            importantContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
            advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
            advancedModeEmptyView.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            // When an espId other than 0 is set, the start date is hidden.
            if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {
                start_date_container.setVisibility(View.GONE);
            } else start_date_container.setVisibility(View.VISIBLE);

            dueDateContainer.setVisibility(View.VISIBLE);
            attachmentFrameLayout.setVisibility(View.VISIBLE);
            belowLinearLayout.setVisibility(View.GONE);
            targetEditText.setText("");
            isAssignedToUserSelected = true;
            userId = indicatorStemexDetails.getUserOwner().getUserId();
            userName = String.format("%s %s", indicatorStemexDetails.getUserOwner().getUserFirstName(),
                    indicatorStemexDetails.getUserOwner().getUserLastName());
            // appType 1 checks boards with no arguments and skips this in edit mode; every other
            // type checks for the owner's user id.
            if (appType == 1) {
                if (!isForEdit)
                    doWeHaveBoardsEngPro();
            } else {
                doWeHaveBoards(userId, false, false, isCreationForEPM);
            }
            assignedToEditText.setText(R.string.me);
        }
    }


    /**
     * Picking a unit copies it into the actual-unit field, so the target and actual units match.
     */
    private void setUpUnitSpinner() {
        targetUnitEditText.setVisibility(View.VISIBLE);
        targetUnitImageView.setVisibility(View.VISIBLE);
        targetUnitEditText.setOnItemClickListener((parent, view1, i, l) -> {
            actualUnitEditText.setText(targetUnitEditText.getText().toString());
            IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
        });
        try {
            // An empty query loads the full unit list; failures are ignored and leave the list as
            // it was.
            updateUnits("");
        } catch (Exception ignored) {
        }
    }
}
