package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel;
import com.belralor.lormetra.features.main.simplestrataactivites.DynamicFormSectionFieldDAOxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.LookUpDAO;
import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.ShareWithUsersModel;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.model.Contact;
import com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities.ActivityItemSelectionActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil;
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

public class AddActivityMineActivity extends BaseActivity implements
        FilePickerCallback, ImagePickerCallback {
    @BindView(R.id.application_container)
    FrameLayout applicationContainer;
    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;
    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;
    @BindView(R.id.project_edit_text)
    EditText projectEditText;
    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;
    @BindView(com.lormetra.stemexe.R.id.start_date_edit_text)
    EditText start_date_edit_text;
    @BindView(R.id.shared_activity_message_linear_layout)
    LinearLayout sharedActivityMessageLinearLayout;
    @BindView(R.id.start_date_container)
    FrameLayout start_date_container;
    @BindView(R.id.due_date_container)
    FrameLayout dueDateContainer;
    @BindView(R.id.share_with_container)
    FrameLayout shareWithContainer;
    @BindView(R.id.actual_edit_text)
    EditText actualEditText;
    @BindView(R.id.advanced_mode_empty_view)
    View advancedModeEmptyView;
    Calendar dueDatesCalendar;
    Calendar startDatesCalendar;
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    Integer userId;
    Integer boardId;
    Integer appType;
    Date dueDate = null;
    Date starDate = null;
    boolean isForPlan = false;
    boolean isSingleBoardForUser = false;
    boolean isCreationForESP = false;
    boolean isCreationForEPM = false;
    boolean isCreationForEngPro = false;
    boolean isForReAssign = false;
    boolean isReAssignToChange = false;
    boolean isDueDateEntered = false;
    private boolean isSharedSelected;
    boolean isStartDateEntered = false;
    boolean isAdvancedModeOn = false;
    boolean isForAssignedTo = false;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;
    private String epmProjectId;
    private IndicatorStemexDetails indicatorStemexDetails;
    @BindView(R.id.share_with_recycler_view)
    RecyclerView shareWithRecyclerView;
    @BindView(R.id.share_with_chip_view)
    ChipsView shareWithChipsView;
    @BindView(R.id.title_text_input_layout)
    TextInputLayout titleTextInputLayout;
    @BindView(R.id.notes_text_input_layout)
    TextInputLayout notesTextInputLayout;
    @BindView(R.id.max_number_of_people_input_layout)
    TextInputLayout maxNumberOfPeopleWhoCanClaimInputTextLayout;
    @BindView(R.id.logged_effort_frame_layout)
    FrameLayout loggedEffortFrameLayout;
    @BindView(R.id.progress_container)
    LinearLayout progressContainer;
    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;
    @BindView(R.id.top_label_chips_text_view)
    TextView upperTextView;
    @BindView(R.id.middle_label_chips_text_view)
    TextView middleTextView;
    @BindView(R.id.assigned_to_frame_layout)
    FrameLayout assignedToFrameLayout;
    @BindView(com.lormetra.stemexe.R.id.assign_to_edit_text)
    EditText assignedToEditText;
    @BindView(R.id.important_frame_layout)
    FrameLayout importantContainer;
    @BindView(R.id.below_linear_layout)
    LinearLayout belowLinearLayout;
    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;
    @BindView(R.id.assigned_selected_un_selected_linear_layout)
    LinearLayout assignedSelectorLinearLayout;
    @BindView(R.id.shared_selected_un_selected_linear_layout)
    LinearLayout sharedSelectorLinearLayout;
    @BindView(R.id.assigned_selector_text_view)
    TextView assignedSelectorTextView;
    @BindView(R.id.shared_selector_text_view)
    TextView sharedSelectorTextView;
    @BindView(R.id.assigned_to_important_un_selected_linear_layout)
    LinearLayout assignedToImportantUnSelectedLinearLayout;
    @BindView(R.id.assigned_to_important_selected_linear_layout)
    LinearLayout assignedToImportantSelectedLinearLayout;
    @BindView(R.id.assigned_to_following_selected_linear_layout)
    LinearLayout assignedToFollowSelectedLinearLayout;
    @BindView(R.id.assigned_to_following_un_selected_linear_layout)
    LinearLayout assignedToFollowUnSelectedLinearLayout;
    @BindView(R.id.important_un_selected_linear_layout)
    LinearLayout importantUnSelectedLinearLayout;
    @BindView(R.id.board_dimmed_linear_layout)
    LinearLayout boardDimmedLinearLayout;
    @BindView(R.id.board_image_view)
    ImageView boardImageView;
    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;
    private EngProResponseModel engProResponseModel;

    private void setupReAssignView() {
        showCloseActivity(false);
        loggedEffortFrameLayout.setVisibility(View.GONE);
        assignedToFrameLayout.setVisibility(View.VISIBLE);
        dueDateContainer.setVisibility(View.VISIBLE);
        // The start date is offered only for appType 0 or -1, and never for a shared activity.
        // Every other case hides it.
        if ((appType == 0 || appType == -1) && !isSharedSelected) {
            start_date_container.setVisibility(View.VISIBLE);
        } else {
            start_date_container.setVisibility(View.GONE);
        }
        // Each of the important and follow toggles has a selected and an unselected layout. This
        // method only makes one of each pair visible and never hides the other, so it expects both
        // to start hidden.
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
        // The EngPro flag is derived again from appType on every call (1 means EngPro), so a value
        // set earlier is replaced here.
        isCreationForEngPro = appType == 1;
        isReAssignToChange = false;
        // Reassignment always starts with an empty assignee, even though the existing details are
        // loaded around it.
        assignedToEditText.setText("");
        assignedToFrameLayout.setVisibility(View.VISIBLE);
        notesTextInputLayout.setVisibility(View.VISIBLE);
        titleTextInputLayout.setVisibility(View.VISIBLE);
        indicatorDescription.setText(indicatorStemexDetails.getDescription() == null ? "" : indicatorStemexDetails.getDescription());
        // This moves the cursor to the end of the prefilled title, so typing appends to it.
        indicatorDescription.setSelection(indicatorDescription.getText().length());
        dueDateContainer.setVisibility(View.VISIBLE);


        // The due date is only prefilled when the details carry one. Otherwise isDueDateEntered
        // and dueDateToBeSent keep their earlier values.
        if (indicatorStemexDetails.getDueDate() != null) {
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getDueDate();
            // The default-date calendar is used only as a Calendar instance, because setTime
            // replaces its value on the next line.
            dueDatesCalendar = (CalendarUtil.getInstance().getDueDateDefaultDate());
            dueDatesCalendar.setTime(dueDate);
            try {
                // Both dates are formatted as yyyyMMdd so that only the day is compared. For
                // example, 20240105 for 09:00 and for 23:59 match, and the field shows "today".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String currentDate = sdf.format(Calendar.getInstance().getTime());
                String dueDateString = sdf.format(dueDatesCalendar.getTime());
                if (currentDate.equals(dueDateString)) {
                    indicatorDueDate.setText(R.string.today);
                } else {
                    SpannableString spannableString =
                            new SpannableString(String.format("%s", getTextViewFormatDate()
                                    .format(dueDate)));
                    indicatorDueDate.setText(spannableString);
                }
                // An API-format value is filled only when none exists yet, so a date already
                // chosen in this screen is not replaced by the stored one.
                if (dueDateToBeSent == null) {
                    SimpleDateFormat dueDateFormat =
                            FormatsUtil.getInstance().getApiFormatDate();
                    dueDateToBeSent = dueDateFormat.format(indicatorStemexDetails.getDueDate());
                }
            } catch (Exception e) {
            }
        }

        if (indicatorStemexDetails.getParsedStartDate() != null) {
            isStartDateEntered = true;
            starDate = indicatorStemexDetails.getParsedStartDate();
            // The start date uses a plain calendar instance. It follows the same today check and
            // keep-if-already-set rule as the due date.
            startDatesCalendar = (CalendarUtil.getInstance().getCalendarInstance());
            startDatesCalendar.setTime(starDate);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String currentDate = sdf.format(Calendar.getInstance().getTime());
                String dueDateString = sdf.format(startDatesCalendar.getTime());
                if (currentDate.equals(dueDateString)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    SpannableString spannableString =
                            new SpannableString(String.format("%s", getTextViewFormatDate().
                                    format(starDate)));
                    start_date_edit_text.setText(spannableString);
                }
                if (startDateToBeSent == null) {
                    SimpleDateFormat dueDateFormat =
                            FormatsUtil.getInstance().getApiFormatDate();
                    startDateToBeSent = dueDateFormat.format(indicatorStemexDetails.getParsedStartDate());
                }
            } catch (Exception e) {
            }
        }

        // An empty or missing note disables the button. When a note exists, the notes field is
        // cleared instead of being filled.
        if (indicatorStemexDetails.getNote() == null || indicatorStemexDetails.getNote().isEmpty()) {
            changeButtonStatus(false);
        } else {
            notesEditText.setText("");
        }

        if (indicatorStemexDetails.getActualValue() != null) {
            // The value goes through toPlainString so the formatter gets a plain number. For
            // example, 1E+3 becomes "1000" rather than exponent notation.
            BigDecimal actualValue =
                    new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma()
                    .format(actualValue));
        } else {
            actualEditText.setText("");
        }
    }

    private void setupProjectListener() {
        boardImageView.setVisibility(View.VISIBLE);
        boardDimmedLinearLayout.setVisibility(View.GONE);
        // The lookup object is built fresh on each click, so it reflects the flags and ids at the
        // moment the user taps.
        projectEditText.setOnClickListener(view -> {
            DynamicFormSectionFieldDAOxxx dynamicFormSectionFieldDAxO =
                    new DynamicFormSectionFieldDAOxxx();
            // ESP creation labels the picker as requests. Every other mode labels it as boards.
            if (isCreationForESP) {
                dynamicFormSectionFieldDAxO.setLabel(getString(R.string.requests));
            } else {
                dynamicFormSectionFieldDAxO.setLabel(getString(R.string.boards));
            }
            // The concatenation turns a missing boardId into the text "null" instead of throwing.
            dynamicFormSectionFieldDAxO.setValue(boardId + "");
            dynamicFormSectionFieldDAxO.setType(2);
            // For assign, plan and reassign flows the picker is scoped to the chosen userId.
            // Otherwise it is scoped to the logged-in user from preferences.
            if (isForAssignedTo || isForPlan || isForReAssign) {
                dynamicFormSectionFieldDAxO.setObjectId(userId);
            } else {
                dynamicFormSectionFieldDAxO.setObjectId(preferencesHelper.
                        getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAxO);
            bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
            bundle.putBoolean("isCreationForEPM", isCreationForEPM);
            bundle.putBoolean("isCreationForRequests", isCreationForESP);
            bundle.putBoolean("isSingleBoardForUser", isSingleBoardForUser);
            if (isCreationForEngPro) {
                bundle.putSerializable("engProModel", engProResponseModel);
            }
            // For EPM the value is replaced by the project id, after the bundle has already been
            // filled.
            if (isCreationForEPM) {
                dynamicFormSectionFieldDAxO.setValue(epmProjectId);
            }
            Intent intent = new Intent(AddActivityMineActivity.this,
                    ActivityItemSelectionActivity.class);
            intent.putExtras(bundle);
            // The picker result comes back under request code 1201, so the result handler must
            // check the same number.
            startActivityForResult(intent, 1201);
        });
    }

    /**
     * Each call flips between the assigned mode and the shared mode; it does not set a mode
     * directly.
     */
    private void switchAssignedSharedView() {
        if (isAssignedSelected) {
            isAssignedSelected = false;
            isSharedSelected = true;
            assignedSelectorLinearLayout.setBackground(
                    ca.getResourceDrawable(
                            R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            sharedSelectorLinearLayout.setBackground( ca.getResourceDrawable(
                    R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));
            assignedSelectorTextView.setTextColor(getResources().
                    getColor(R.color.C303030));
            sharedSelectorTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
            maxNumberOfPeopleWhoCanClaimInputTextLayout.setVisibility(View.VISIBLE);
            sharedActivityMessageLinearLayout.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.GONE);
            applicationContainer.setVisibility(View.GONE);
            start_date_container.setVisibility(View.GONE);
            shareWithContainer.setVisibility(View.VISIBLE);
            // Shared mode always acts as the logged-in user, marks the board as selected and hides
            // the board field. This means no board choice is needed.
            userId = preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());
            isBoardSelected = true;
            boardEditTextContainer.setVisibility(View.GONE);
        } else {
            isAssignedSelected = true;
            isSharedSelected = false;
            applicationContainer.setVisibility(View.VISIBLE);
            // Assigned mode shows the start date again even when appType would hide it in the
            // reassign setup.
            start_date_container.setVisibility(View.VISIBLE);
            maxNumberOfPeopleWhoCanClaimInputTextLayout.setVisibility(View.GONE);
            sharedActivityMessageLinearLayout.setVisibility(View.GONE);
            shareWithContainer.setVisibility(View.GONE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            assignedSelectorLinearLayout.setBackground(
                    ca.getResourceDrawable(
                            R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
            sharedSelectorLinearLayout.setBackground(
                    ca.getResourceDrawable(
                            R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));
            sharedSelectorTextView.setTextColor(getResources().
                    getColor(R.color.C303030));
            assignedSelectorTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        }
        shareWithRecyclerView.setVisibility(View.GONE);
        // When not editing, switching modes clears every participant check and removes their
        // chips, so selections do not carry over between modes.
        if (!isForEdit && meetingParticipantModels != null &&
                meetingParticipantModels.size() != 0) {
            for (MeetingParticipantModel meetingParticipantModel :
                    meetingParticipantModels) {
                meetingParticipantModel.setChecked(false);
                Contact contact =
                        new Contact(meetingParticipantModel.getId() + "", null, null,
                                meetingParticipantModel.getName(), null);
                shareWithChipsView.removeChipBy(contact);

            }
        }
        if (shareWithRecyclerAdapter != null) {
            shareWithRecyclerAdapter.notifyDataSetChanged();
        }
        // Any partly typed participant search text is dropped on every switch.
        shareWithChipsView.getEditText().setText("");
        disableFocusedStateParticipantView();
        // When editing, the upper label is shown instead of the middle one, because chips are
        // expected to be present.
        if (!isForEdit) {
            middleTextView.setVisibility(View.VISIBLE);
            upperTextView.setVisibility(View.GONE);
        } else {
            middleTextView.setVisibility(View.GONE);
            upperTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showCloseActivity(boolean show) {
        // The close button appears only when asked for, and never in the reassign, assigned-to or
        // backlog flows.
        addCloseActivityButton.setVisibility(!isForReAssign && !isForAssignedTo && !isForBacklog &&
                show ? View.VISIBLE : View.GONE);
        updateButtonsStyles();
    }

    private void getUsers() {
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUsers
                ("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "", false), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideProgress();
                // An unsuccessful response or a missing body does nothing beyond hiding the
                // progress. onFailure does the same.
                if (response.isSuccessful() && response.body() != null) {
                    Type type = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<AddActivityUserUnitBoardModel> users = gson.fromJson(response.body().
                            getResponseResult().toString(), type);
                    for (AddActivityUserUnitBoardModel user : users) {
                        LookUpDAO lookUpDAO = new LookUpDAO();
                        lookUpDAO.setId(user.getId());
                        lookUpDAO.setName(user.getName());
                        // Users are stored as lookup type 1, and their position is kept in the
                        // email field for display.
                        lookUpDAO.setType(1);
                        lookUpDAO.setEmail(user.getPosition());
                        // Entries are appended and the list is never cleared here, so each call
                        // adds the users again.
                        customersPartnersData.add(lookUpDAO);
                    }
                    try {
                        // An IllegalStateException from the shared setup is ignored.
                        // initSharedData below still runs either way.
                        setUpSharedView();

                        // Only an edited activity that is already shared gets its saved selections
                        // and max claims restored.
                        if (isForEdit && indicatorStemexDetails.isShared()) {
                            prePopulateSharedWithIds();

                            if (indicatorStemexDetails.getMaxClaims() != null) {
                                maxNumberOfPeopleWhoCanClaimEditText.setText(String.format("%d", indicatorStemexDetails.getMaxClaims()));
                            }
                            // This is set to true right before the toggle so that the switch
                            // always lands in shared mode.
                            isAssignedSelected = true;
                            switchAssignedSharedView();
                        }
                    } catch (IllegalStateException e) {
                        // do nothing
                    }
                    initSharedData();
                    // When every user is already selected, the individual chips are replaced by a
                    // single "All" chip. Otherwise one chip is added per checked participant.
                    if (isForEdit && customersPartnersData != null && alreadySelectedIds != null) {

                        // "All" is decided only by comparing counts, so the two lists must contain
                        // no duplicates for the result to be right.
                        if (customersPartnersData.size() == alreadySelectedIds.size()) {
                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                                Contact contact =
                                        new Contact(meetingParticipantModel.getId() + "",
                                                null, null, meetingParticipantModel.getName(), null);

                                // Id -1 is reserved for the share-with-all entry, so it is never
                                // treated as an individual chip.
                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked())                                    shareWithChipsView.removeChipBy(contact);

                            }

                            Contact contact =
                                    new Contact("-1", null, null, "Share with all", null);
                            shareWithChipsView.addChip("All", null,
                                    contact, false, true, shareWithRecyclerAdapter);
                        } else {
                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                                Contact contact =
                                        new Contact(meetingParticipantModel.getId() + "",
                                                null, null, meetingParticipantModel.getName(), null);

                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked())
                                    shareWithChipsView.addChip(meetingParticipantModel.getName(),
                                            null, contact, false, true, shareWithRecyclerAdapter);

                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Every loaded user whose id appears among the saved share ids is marked as checked. Users not
     * listed keep their current checked state, and nothing is unchecked.
     */
    private void prePopulateSharedWithIds() {
        for (LookUpDAO lookUpDAO : customersPartnersData) {
            if (alreadySelectedIds != null) {
                for (ShareWithUsersModel meetingParticipantModel : alreadySelectedIds) {
                    // The saved id is unboxed with intValue, so the comparison is by numeric
                    // value; a null saved id would throw here.
                    if (lookUpDAO.getId() == meetingParticipantModel.getId().intValue()) {
                        System.out.println("alreadySelectedIds");
                        lookUpDAO.setChecked(true);
                    }
                }
            }
        }
    }
}
