package com.lormetra.indicators.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel;
import com.lormetra.indicators.data.models.Contact;
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.LookUpDAO;
import com.lormetra.indicators.data.models.MeetingParticipantModel;
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.CalendarUtil;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.views.ChipsView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.applicationContainer)
    FrameLayout applicationContainer;

    //App Type
    Integer appType;

    @BindView(R.id.middleTextView)
    TextView middleTextView;

    @BindView(R.id.upperTextView)
    TextView upperTextView;

    @BindView(R.id.sharedSelectorLinearLayout)
    LinearLayout sharedSelectorLinearLayout;

    @BindView(R.id.assignedSelectorLinearLayout)
    LinearLayout assignedSelectorLinearLayout;

    @BindView(R.id.sharedActivityMessageLinearLayout)
    LinearLayout sharedActivityMessageLinearLayout;

    private boolean isSharedSelected, isAssignedSelected;
    private boolean isBoardSelected;

    @BindView(R.id.assignedSelectorTextView)
    TextView assignedSelectorTextView;

    @BindView(R.id.sharedSelectorTextView)
    TextView sharedSelectorTextView;

    @BindView(R.id.projectEditText)
    EditText projectEditText;
    Integer userId;

    Integer boardId;

    @BindView(R.id.assignedToEditText)
    EditText assignedToEditText;


    //Assigned To Frame
    @BindView(R.id.assignedToFrameLayout)
    FrameLayout assignedToFrameLayout;

    @BindView(R.id.assignedToImportantSelectedLinearLayout)
    LinearLayout assignedToImportantSelectedLinearLayout;

    @BindView(R.id.assignedToImportantUnSelectedLinearLayout)
    LinearLayout assignedToImportantUnSelectedLinearLayout;

    @BindView(R.id.assignedToFollowSelectedLinearLayout)
    LinearLayout assignedToFollowSelectedLinearLayout;

    @BindView(R.id.assignedToFollowUnSelectedLinearLayout)
    LinearLayout assignedToFollowUnSelectedLinearLayout;

    //Board
    @BindView(R.id.boardImageView)
    ImageView boardImageView;

    @BindView(R.id.boardEditTextContainer)
    FrameLayout boardEditTextContainer;

    //Share with
    @BindView(R.id.shareWithContainer)
    FrameLayout shareWithContainer;

    @BindView(R.id.shareWithChipsView)
    ChipsView shareWithChipsView;

    @BindView(R.id.shareWithRecyclerView)
    RecyclerView shareWithRecyclerView;

    //Important
    @BindView(R.id.importantUnSelectedLinearLayout)
    LinearLayout importantUnSelectedLinearLayout;

    @BindView(R.id.importantContainer)
    FrameLayout importantContainer;

    //Titles
    @BindView(R.id.titleTextInputLayout)
    TextInputLayout titleTextInputLayout;

    //Option buttons
    @BindView(R.id.addCloseActivityButton)
    Button addCloseActivityButton;

    //Advanced Mode
    @BindView(R.id.boardDimmedLinearLayout)
    LinearLayout boardDimmedLinearLayout;

    @BindView(R.id.belowLinearLayout)
    LinearLayout belowLinearLayout;

    @BindView(R.id.advancedModeAddActivityContainer)
    LinearLayout advancedModeAddActivityContainer;

    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    @BindView(R.id.advancedModeEmptyView)
    View advancedModeEmptyView;

    @BindView(R.id.notesTextInputLayout)
    TextInputLayout notesTextInputLayout;

    @BindView(R.id.notesEditText)
    EditText notesEditText;

    //Start and end dates
    @BindView(R.id.dueDateContainer)
    FrameLayout dueDateContainer;

    @BindView(R.id.start_date_container)
    FrameLayout start_date_container;

    @BindView(R.id.indicatorDueDate)
    EditText indicatorDueDate;

    @BindView(3384)
    EditText actualEditText;

    Calendar dueDatesCalendar, startDatesCalendar;

    String dueDateToBeSent = null, startDateToBeSent = null;

    Date dueDate = null, starDate = null;

    //Description
    @BindView(R.id.indicatorDescription)
    EditText indicatorDescription;

    @BindView(R.id.start_date_edit_text)
    EditText start_date_edit_text;

    @BindView(R.id.maxNumberOfPeopleWhoCanClaimInputTextLayout)
    TextInputLayout maxNumberOfPeopleWhoCanClaimInputTextLayout;
    @BindView(R.id.maxNumberOfPeopleWhoCanClaimEditText)
    EditText maxNumberOfPeopleWhoCanClaimEditText;

    //Re-Assign
    boolean isForReAssign = false;
    boolean isReAssignToChange = false;
    boolean isForBacklog = false;
    boolean isForEdit = false;

    boolean isDueDateEntered = false;
    boolean isStartDateEntered = false;

    boolean isAdvancedModeOn = false;
    boolean isForAssignedTo = false;
    boolean isForPlan = false;

    //Important and followed check
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;

    //Logged effort
    @BindView(R.id.loggedEffortFrameLayout)
    FrameLayout loggedEffortFrameLayout;

    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();

    //Share with
    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;
    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    private final ArrayList<LookUpDAO> customersPartnersData;

    boolean isSingleBoardForUser = false;
    boolean isCreationForESP = false;
    boolean isCreationForEPM = false;
    boolean isCreationForEngPro = false;

    private String epmProjectId;
    private EngProResponseModel engProResponseModel;

    IndicatorPreference preferencesHelper;

    private IndicatorStemexDetails indicatorStemexDetails;

    /**
     * Prepares the screen for reassigning an existing item: it fills the form from
     * indicatorStemexDetails, which must be set before the call. The close-activity button is
     * hidden and advanced mode is reset to off.
     */
    private void setupReAssignView() {

        showCloseActivity(false);

        loggedEffortFrameLayout.setVisibility(View.GONE);
        assignedToFrameLayout.setVisibility(View.VISIBLE);
        dueDateContainer.setVisibility(View.VISIBLE);

        // && binds tighter than ||, so this reads (appType != 0 && appType != -1) ||
        // isSharedSelected; the start date shows only for app types 0 and -1 when the item is not
        // shared.
        start_date_container.setVisibility(appType!=0 && appType != -1 || isSharedSelected? View.GONE : View.VISIBLE);

        // Exactly one of the selected and unselected important layouts is made visible, and the
        // flag matches it; the follow layouts below work the same way.
        if (indicatorStemexDetails.getIsImportant()) {
            assignedToImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
            isImportantSelected = true;
        } else {
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
            isImportantSelected = false;
        }

        if (indicatorStemexDetails.getIsFollowed()) {
            isFollowedSelected = true;
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
        } else {
            isFollowedSelected = false;
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        }

        importantUnSelectedLinearLayout.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
        advancedModeEmptyView.setVisibility(View.VISIBLE);
        isAdvancedModeOn = false;
        belowLinearLayout.setVisibility(View.GONE);
        importantContainer.setVisibility(View.GONE);

        // Only appType 1 marks this reassignment as EngPro creation.
        isCreationForEngPro = appType == 1;
        isReAssignToChange = false;
        assignedToEditText.setText("");
        assignedToFrameLayout.setVisibility(View.VISIBLE);
        notesTextInputLayout.setVisibility(View.VISIBLE);
        titleTextInputLayout.setVisibility(View.VISIBLE);

        indicatorDescription.setText(indicatorStemexDetails.getDescription() == null ? "" : indicatorStemexDetails.getDescription());
        indicatorDescription.setSelection(indicatorDescription.getText().length());
        dueDateContainer.setVisibility(View.VISIBLE);

        if (indicatorStemexDetails.getDueDate() != null) {

            // The due date comes from the item; the calendar is taken from the default due-date
            // instance and then overwritten with the item's date.
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getDueDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();

            dueDatesCalendar.setTime(dueDate);


            try {

                // Both dates are formatted as yyyyMMdd so only the calendar day is compared; a due
                // date today at any hour shows the "today" label.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Calendar calendar = Calendar.getInstance();

                String formattedTime = sdf.format(calendar.getTime());
                String formattedDate = sdf.format(dueDatesCalendar.getTime());

                if (formattedTime.equals(formattedDate)) {
                    indicatorDueDate.setText(R.string.today);
                } else {

                    SpannableString labelspan = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));

                    indicatorDueDate.setText(labelspan);
                }

                // An API due date already set is kept; the item's date is only used when none
                // exists yet.
                if (dueDateToBeSent == null) {

                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getDueDate());
                }

            } catch (Exception ignored) {
            }
        }

        if (indicatorStemexDetails.getParsedStartDate() != null) {

            isStartDateEntered = true;

            starDate = indicatorStemexDetails.getParsedStartDate();
            startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();
            startDatesCalendar.setTime(starDate);


            try {

                // Same day-only comparison as for the due date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Calendar calendar = Calendar.getInstance();

                String formattedTime = sdf.format(calendar.getTime());
                String formattedDate = sdf.format(startDatesCalendar.getTime());

                if (formattedTime.equals(formattedDate)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {

                    SpannableString labelspan = new SpannableString(String.format("%s", getTextViewFormatDate().format(starDate)));

                    start_date_edit_text.setText(labelspan);
                }

                if (startDateToBeSent == null) {

                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getParsedStartDate());
                }

            } catch (Exception ignored) {
            }
        }

        // An existing note clears the notes field instead of showing the note; without a note the
        // action button is disabled.
        if (indicatorStemexDetails.getNote() != null && !indicatorStemexDetails.getNote().isEmpty()) {
            notesEditText.setText("");
        } else {
            changeButtonStatus(false);
        }

        if (indicatorStemexDetails.getActualValue() != null) {

            // The value is rebuilt from its plain string, so exponent notation from the source
            // value does not reach the formatter.
            BigDecimal bigDecimal = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(bigDecimal));
        } else {
            actualEditText.setText("");
        }
    }

    /**
     * Makes the board selector active and opens the item selection screen with request code 1201
     * on tap; the result arrives in onActivityResult under that code.
     */
    private void setupProjectListener() {

        boardImageView.setVisibility(View.VISIBLE);
        boardDimmedLinearLayout.setVisibility(View.GONE);

        projectEditText.setOnClickListener(view -> {

            DynamicFormSectionFieldDAO dynamicFormsFieldDAO = new DynamicFormSectionFieldDAO();

            if (isCreationForESP) {
                dynamicFormsFieldDAO.setLabel(getString(R.string.requests));
            } else {
                dynamicFormsFieldDAO.setLabel(getString(R.string.boards));
            }

            // boardId is concatenated into a string, so an unset board is sent as "null".
            dynamicFormsFieldDAO.setValue("" + boardId);
            dynamicFormsFieldDAO.setType(2);

            // When acting for another user (assign, plan or reassign) the lookup is scoped to
            // userId; otherwise it uses the logged-in user id from preferences.
            if (isForAssignedTo || isForPlan || isForReAssign) {
                dynamicFormsFieldDAO.setObjectId(userId);
            } else {
                dynamicFormsFieldDAO.setObjectId(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"));
            }

            Bundle bundle = new Bundle();

            bundle.putSerializable("lookupObject", dynamicFormsFieldDAO);
            bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
            bundle.putBoolean("isCreationForEPM", isCreationForEPM);
            bundle.putBoolean("isCreationForRequests", isCreationForESP);
            bundle.putBoolean("isSingleBoardForUser", isSingleBoardForUser);

            if (isCreationForEngPro) {
                bundle.putSerializable("engProModel", engProResponseModel);
            }

            // For EPM creation the field value is replaced by the project id. The DAO is
            // serialised into the bundle only when the intent starts, so this later change still
            // reaches the next screen.
            if (isCreationForEPM) {
                dynamicFormsFieldDAO.setValue(epmProjectId);
            }

            Intent intent = new Intent(this, ActivityItemSelectionActivity.class);

            intent.putExtras(bundle);
            startActivityForResult(intent, 1201);
        });
    }

    /**
     * Toggles between assigned and shared mode; each call flips the current mode, so callers must
     * set isAssignedSelected first to pick the target mode.
     */
    private void switchAssignedSharedView() {

        if (isAssignedSelected) {

            isAssignedSelected = false;
            isSharedSelected = true;

            assignedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));

            sharedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));

            assignedSelectorTextView.setTextColor(getResources().getColor(R.color.C303030));

            sharedSelectorTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(AddActivityMineActivity.this, R.attr.colorPrimaryDark));

            maxNumberOfPeopleWhoCanClaimInputTextLayout.setVisibility(View.VISIBLE);

            sharedActivityMessageLinearLayout.setVisibility(View.VISIBLE);

            assignedToFrameLayout.setVisibility(View.GONE);
            applicationContainer.setVisibility(View.GONE);

            start_date_container.setVisibility(View.GONE);

            shareWithContainer.setVisibility(View.VISIBLE);

            // A shared item is owned by the logged-in user, and isBoardSelected is set to true so
            // no board choice is required; the board field is hidden.
            userId = preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");

            isBoardSelected = true;

            boardEditTextContainer.setVisibility(View.GONE);

        } else {

            isAssignedSelected = true;
            isSharedSelected = false;

            applicationContainer.setVisibility(View.VISIBLE);
            start_date_container.setVisibility(View.VISIBLE);

            maxNumberOfPeopleWhoCanClaimInputTextLayout.setVisibility(View.GONE);
            sharedActivityMessageLinearLayout.setVisibility(View.GONE);
            shareWithContainer.setVisibility(View.GONE);

            assignedToFrameLayout.setVisibility(View.VISIBLE);

            assignedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));

            sharedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));

            sharedSelectorTextView.setTextColor(getResources().getColor(R.color.C303030));

            assignedSelectorTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(AddActivityMineActivity.this, R.attr.colorPrimaryDark));


        }

        shareWithRecyclerView.setVisibility(View.GONE);

        // Outside edit mode every participant is unchecked and its chip removed, so switching
        // modes starts from an empty share list. In edit mode the saved selection is kept.
        if (!isForEdit) {

            if (meetingParticipantModels != null && meetingParticipantModels.size() != 0) {

                for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {

                    meetingParticipantModel.setChecked(false);

                    Contact contactForRemove = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);
                    shareWithChipsView.removeChipBy(contactForRemove);
                }
            }

        }

        if (shareWithRecyclerAdapter != null) {
            shareWithRecyclerAdapter.notifyDataSetChanged();
        }

        // The chips text input is cleared as well, so a partly typed name does not survive the
        // switch.
        shareWithChipsView.getEditText().setText("");
        disableFocusedStateParticipantView();

        if (!isForEdit) {

            middleTextView.setVisibility(View.VISIBLE);

            upperTextView.setVisibility(View.GONE);
        } else {

            middleTextView.setVisibility(View.GONE);

            upperTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The close-activity button shows only when isEnable is true and the screen is not in
     * reassign, assigned-to or backlog mode; the button styles are refreshed after every change.
     */
    private void showCloseActivity(boolean isEnable) {

        addCloseActivityButton.setVisibility(!isForReAssign && !isForAssignedTo && !isForBacklog && isEnable ? View.VISIBLE : View.GONE);

        updateButtonsStyles();
    }

    //get users
    private void getUsers() {

        IndicatorKTXKt.showProgress(AddActivityMineActivity.this);

        // Uses the retry wrapper, so onResponse or onFailure receives only the final outcome.
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().searchUsers(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "", false), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful() && response.body() != null) {

                    Type t = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                    }.getType();

                    // The response result is re-serialised to a string and parsed as a list of
                    // AddActivityUserUnitBoardModel; the TypeToken keeps the generic element type
                    // that a plain class literal would lose.
                    ArrayList<AddActivityUserUnitBoardModel> result = new Gson().fromJson(response.body().getResponseResult().toString(), t);

                    for (AddActivityUserUnitBoardModel user : result) {

                        LookUpDAO lookUpDAO = new LookUpDAO();
                        lookUpDAO.setId(user.getId());
                        lookUpDAO.setName(user.getName());
                        lookUpDAO.setType(1);

                        // The user's position is stored in the email field of LookUpDAO, so code
                        // reading getEmail on these entries gets the position.
                        lookUpDAO.setEmail(user.getPosition());
                        // Entries are appended, not replaced, so each successful call adds the
                        // users again to whatever the list already holds.
                        customersPartnersData.add(lookUpDAO);
                    }

                    // IllegalStateException from the shared-view setup is swallowed so the chip
                    // filling below still runs.
                    try {
                        setUpSharedView();

                        if (isForEdit && indicatorStemexDetails.isShared()) {

                            prePopulateSharedWithIds();

                            if (indicatorStemexDetails.getMaxClaims() != null) {
                                maxNumberOfPeopleWhoCanClaimEditText.setText(String.format("%d", indicatorStemexDetails.getMaxClaims()));
                            }

                            // The switch toggles whatever mode is current, so forcing
                            // isAssignedSelected to true first makes the call land in the shared
                            // branch for a shared item being edited.
                            isAssignedSelected = true;
                            switchAssignedSharedView();
                        }
                    } catch (IllegalStateException e) {
                        // ignored
                    }


                    /*
                     *  Filling the shared with chips
                     *
                     *  */
                    initSharedData();

                    if (isForEdit && customersPartnersData != null && alreadySelectedIds != null) {

                        //Means we need to show the all
                        if (customersPartnersData.size() == alreadySelectedIds.size()) {

                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {

                                Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);

                                // Entries with id -1 are skipped here so only real users lose
                                // their chip before the "All" chip is added.
                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked()) {
                                    shareWithChipsView.removeChipBy(contact);
                                }
                            }

                            Contact contactTwo = new Contact("-1", null, null, "Share with all", null);
                            shareWithChipsView.addChip("All", null, contactTwo, false, true, null);

                        } else {

                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {

                                Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);

                                // Only checked entries with a real id get a chip; the -1 entry is
                                // never shown as a named chip in this branch.
                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked()) {
                                    shareWithChipsView.addChip(meetingParticipantModel.getName(), null, contact, false, true, null);

                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();

            }
        });
    }


    /**
     * Marks each loaded user whose id appears in alreadySelectedIds as checked, so the shared list
     * opens with the saved selection. It does nothing when alreadySelectedIds is null, and users
     * are never unchecked here. It must run after customersPartnersData is filled from the user
     * search.
     */
    private void prePopulateSharedWithIds() {

        //Check for the ids
        for (LookUpDAO data : customersPartnersData) {

            if (alreadySelectedIds != null) {

                for (ShareWithUsersModel shareWithUsersModel : alreadySelectedIds) {

                    // Ids are compared with ==; this is a value comparison only if both getters
                    // return primitives, which the shown code does not prove.
                    if (data.getId() == shareWithUsersModel.getId()) {

                        System.out.println("alreadySelectedIds");
                        data.setChecked(true);
                    }

                }

            }

        }
    }

}
