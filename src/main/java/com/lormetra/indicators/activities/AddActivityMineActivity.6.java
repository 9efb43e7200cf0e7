package com.lormetra.indicators.activities;

import android.os.Handler;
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
import com.lormetra.indicators.adapters.CustomSpinnerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.MeetingParticipantModel;
import com.lormetra.indicators.data.models.responses.OppProLogin;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.views.ChipsView;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.util.ArrayList;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback  {
    // View Binding

    //Activity Type
    @BindView(R.id.tv_activity_type_add_activity_mine)
    TextView activityTypeTextView;

    //Date Container
    @BindView(R.id.fl_date_layout)
    FrameLayout start_date_container;


    @BindView(R.id.iv_arrow_add_activity_mine)
    ImageView arrowUpDownImageView;
    @BindView(R.id.ll_below_ly)
    LinearLayout belowLinearLayout;
    @BindView(R.id.ll_advanced_mode_add_activity)
    LinearLayout advancedModeAddActivityContainer;


    @BindView(R.id.mt_spinner_add_activity_mine)
    MaterialSpinner applicationSpinner;

    @BindView(R.id.tv_upper_text_mim)
    TextView upperTextView;

    @BindView(R.id.tv_middle_text_mim)
    TextView middleTextView;

    @BindView(R.id.ll_ope_pro_add_activity)
    LinearLayout addActivityOppProContainer;

    @BindView(R.id.btn_create_log)
    Button logEffortAddActivityButton;

    @BindView(R.id.assigned_to_edit_text_add_activity)
    EditText assignedToEditText;

    @BindView(R.id.fl_board_edit_text)
    FrameLayout boardEditTextContainer;


    @BindView(R.id.fl_assigned_shared_add_activity)
    FrameLayout assignedSharedFrameLayout;
    @BindView(R.id.fl_Job_edit_text)
    FrameLayout jobEditTextContainer;
    @BindView(R.id.notes_edit_text_add_activity_picker)
    EditText notesEditText;
    @BindView(R.id.notes_text_input_layout_add_activity_picker)
    TextInputLayout notesTextInputLayout;


    @BindView(R.id.fl_important_floater_add_activity)
    FrameLayout importantContainer;

    @BindView(R.id.proj_edit_text_add_activity)
    EditText projectEditText;


    @BindView(R.id.settings_ll_add_activity)
    LinearLayout settingsLinearLayout;


    private boolean isCreationForOppPro;
    private boolean isOpportunityOrCustomerSelected;
    private boolean isNoteSelected;
    private boolean isPurposeSelected;

    CustomSpinnerAdapter applicationAdapter;
    IndicatorPreference preferencesHelper;

    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    boolean isForPlan = false;
    boolean isCreationForESP = false;
    boolean isCreationForEPM = false;
    boolean isForSharedContainer = false;
    boolean isCreationForEngPro = false;

    boolean isForReAssign = false;
    boolean isFromUserContainer = false;

    boolean isForBacklog = false;
    boolean isForEdit = false;
    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isAdvancedModeOn = false;
    boolean isForAssignedTo = false;


    Integer userId;
    Integer appType;
    ArrayList<String> applications;


    OppProLogin oppProLogin;


    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;

    @BindView(R.id.share_with_recycler_view)
    RecyclerView shareWithRecyclerView;

    @BindView(R.id.share_with_chip_view)
    ChipsView shareWithChipsView;

    @BindView(R.id.ll_share_with_out)
    LinearLayout shareWithOutLinearLayout;




    @BindView(R.id.fl_logged_effort)
    FrameLayout loggedEffortFrameLayout;



    private boolean isBoardSelected;
    private boolean isShareWithSelected;
    private boolean isScrolledAlready;
    private boolean isFirstTimeViewLoaded;


    /**
     * Builds the application choices in fixed order. SimpleStrata is always first and Requests is
     * always present, and the other entries depend on links and login state. The selection
     * listener compares item strings, so labels added here must match the strings checked in
     * onItemSelected exactly.
     */
    private void setUpApplicationSpinner(boolean isEngProLinked, boolean isEPMLinked) {
        applications = new ArrayList<>();
        applications.add("SimpleStrata");
        if (isEngProLinked) {
            applications.add("EngagementPro");
        }

        // OpportunityPro is offered only when a login object exists and carries an auth token. A
        // null login or a null token both leave it out of the list.
        if (oppProLogin != null){
            if (oppProLogin.getAuthToken() != null){
                applications.add("OpportunityPro");
            }
        }

        applications.add("Requests");

        // Project Online is only offered when creating a plain activity for oneself
        if (isEPMLinked && !isForBacklog && !isForAssignedTo && !isForPlan && !isForReAssign && !isForSharedContainer && !isFromUserContainer) {
            applications.add("MS Project Online");

        }



        applicationAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, applications, null);
        applicationSpinner.setAdapter(applicationAdapter);
        applicationSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                // These three views are hidden first on every selection. Each branch then re-shows
                // only what its application needs, so a view left visible by a previous choice
                // does not carry over.
                activityTypeTextView.setVisibility(View.GONE);
                start_date_container.setVisibility(View.GONE);
                assignedSharedFrameLayout.setVisibility(View.GONE);
                // Items are matched by their display text. Anything not matched by the named
                // branches, in practice SimpleStrata, falls through to the final else.
                String Item = applications.get(position);
                applicationAdapter.setSelectedIndex(position);
                // EngagementPro: uses app type 1, checks for EngagementPro boards, and keeps the
                // button disabled until the form is completed again.
                if (Item.equals("EngagementPro")) {

                    if (!isForEdit){
                        if (isForAssignedTo) {
                            if (!isFromUserContainer){
                                assignedSharedFrameLayout.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    setupProjectListener();
                    importantContainer.setVisibility(View.GONE);
                    settingsLinearLayout.setVisibility(View.GONE);


                    if (!isForBacklog) {
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                        arrowUpDownImageView.setRotation(0f);
                        belowLinearLayout.setVisibility(View.GONE);
                        advancedModeAddActivityContainer.setBackgroundColor(0);
                        isAdvancedModeOn = false;


                    }
                    notesTextInputLayout.setHint(R.string.notes);
                    isCreationForEPM = false;

                    isCreationForEngPro = true;

                    appType = 1;

                    if (!isFromUserContainer){
                        if (isForAssignedTo) {
                            // -1 marks "no assignee chosen". It is reset together with the text
                            // field whenever the application changes, so the assignee must be
                            // picked again for the new application.
                            userId = -1;
                            assignedToEditText.setText("");

                        }
                    }
                    changeButtonStatus(false);
                    doWeHaveBoardsEngPro();

                    addActivityOppProContainer.setVisibility(View.GONE);

                    isCreationForESP = false;
                    isCreationForOppPro = false;
                    if (!isForBacklog) {

                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }

                    showCloseActivity(true);


                } else if (Item.equals("MS Project Online")) {
                    setupProjectListener();

                    projectEditText.setText("");
                    jobEditTextContainer.setVisibility(View.GONE);

                    loggedEffortFrameLayout.setVisibility(View.GONE);

                    advancedModeAddActivityContainer.setVisibility(View.GONE);

                    importantContainer.setVisibility(View.GONE);
                    settingsLinearLayout.setVisibility(View.GONE);

                    if (!isForBacklog) {
                        arrowUpDownImageView.setRotation(0f);
                        belowLinearLayout.setVisibility(View.GONE);
                        isAdvancedModeOn = false;
                    }
                    notesTextInputLayout.setHint(R.string.notes);
                    isCreationForEPM = true;
                    appType = 1;
                    if (!isFromUserContainer){

                        if (isForAssignedTo) {
                            userId = -1;
                            assignedToEditText.setText("");

                        }
                    }
                    changeButtonStatus(false);
                    if (isForEdit) {
                        boardEditTextContainer.setVisibility(View.GONE);
                        notesTextInputLayout.setVisibility(View.GONE);

                    }   else{
                        // Boards are requested for the current userId, which is -1 here when an
                        // assignee was just cleared.
                        doWeHaveBoards(userId, false, false, true);

                    }

                    addActivityOppProContainer.setVisibility(View.GONE);

                    isCreationForESP = false;
                    isCreationForEngPro = false;
                    isCreationForOppPro = false;

                    showCloseActivity(true);


                } else if (Item.equals("Requests")) {
                    setupProjectListener();


                    if (!isForEdit){
                        if (isForAssignedTo) {
                            if (!isFromUserContainer){
                                assignedSharedFrameLayout.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    settingsLinearLayout.setVisibility(View.GONE);

                    if (!isForBacklog) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }


                    isCreationForESP = true;
                    if (!isForBacklog) {
                        arrowUpDownImageView.setRotation(0f);
                        belowLinearLayout.setVisibility(View.GONE);
                        advancedModeAddActivityContainer.setBackgroundColor(0);
                        isAdvancedModeOn = false;
                    }
                    notesTextInputLayout.setHint(R.string.notes);
                    importantContainer.setVisibility(View.GONE);

                    if (!isForBacklog) {
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }

                    addActivityOppProContainer.setVisibility(View.GONE);
                    appType = 0;

                    isCreationForEngPro = false;
                    isCreationForEPM = false;
                    isCreationForOppPro = false;

                    if (!isFromUserContainer && isForAssignedTo) {
                        userId = -1;
                        assignedToEditText.setText("");
                        changeButtonStatus(false);
                    } else {
                        // Only backlog mode can re-enable the button here. In other modes it keeps
                        // whatever state it had.
                        if (isForBacklog) {
                            if (isTitleEntered) {

                                changeButtonStatus(true);

                            }

                        }

                    }

                    showCloseActivity(true);



                } else if (Item.equals("OpportunityPro")) {
                    if (!isForBacklog) {

                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }
                    isCreationForESP = false;
                    if (!isForEdit){
                        // Enabling here also requires the log-effort button itself to be hidden,
                        // so a visible log-effort button keeps creation blocked.
                        changeButtonStatus(isTitleEntered && isDueDateEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                    } else{
                        allowEditUpdate();

                    }
                    // The button is always left disabled when this branch ends, whatever the
                    // preceding new-activity or edit check produced.
                    changeButtonStatus(false);
                    isCreationForOppPro = true;

                    // A null or empty notes field clears the note flag. A non-empty field leaves
                    // the flag as it was.
                    if (notesEditText.getText() == null || notesEditText.getText().toString().isEmpty()) {
                        isNoteSelected = false;
                    }

                    isCreationForEPM = false;

                    jobEditTextContainer.setVisibility(View.GONE);

                    boardEditTextContainer.setVisibility(View.GONE);
                    notesTextInputLayout.setHint(R.string.req_notes);


                    arrowUpDownImageView.setRotation(0f);
                    belowLinearLayout.setVisibility(View.GONE);
                    advancedModeAddActivityContainer.setBackgroundColor(0);
                    isAdvancedModeOn = false;
                    settingsLinearLayout.setVisibility(View.GONE);
                    advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    belowLinearLayout.setVisibility(View.GONE);
                    importantContainer.setVisibility(View.GONE);

                    addActivityOppProContainer.setVisibility(View.GONE);
                    appType = 2;
                    isCreationForEngPro = false;
                    // This simulates a tap on the advanced-mode container after its state was
                    // reset to collapsed (arrow at 0, lower section gone, flag false). Whatever
                    // the click handler does therefore starts from that collapsed state, so this
                    // reset must stay before the call.
                    advancedModeAddActivityContainer.callOnClick();


                    showCloseActivity(false);


                } else {
                    start_date_container.setVisibility(View.VISIBLE);

                    showCloseActivity(true);
                    if (!isForBacklog) {

                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }


                    if (!isForBacklog) {
                        if (!isForEdit){

                            // appType still holds the value from the previous selection at this
                            // point, because this branch only sets it to 0 further down. Settings
                            // are shown only when switching from a type other than 1 or 2.
                            if (appType != 1 && appType != 2) {
                                settingsLinearLayout.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    if (!isForEdit){


                        if (isForAssignedTo) {
                            if (!isFromUserContainer){
                                activityTypeTextView.setVisibility(View.VISIBLE);

                                assignedSharedFrameLayout.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    isCreationForESP = false;


                    if (!isForBacklog) {
                        arrowUpDownImageView.setRotation(0f);
                        belowLinearLayout.setVisibility(View.GONE);
                        advancedModeAddActivityContainer.setBackgroundColor(0);
                        isAdvancedModeOn = false;
                    }
                    notesTextInputLayout.setHint(R.string.notes);
                    importantContainer.setVisibility(View.GONE);

                    if (!isForBacklog) {
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }
                    addActivityOppProContainer.setVisibility(View.GONE);
                    appType = 0;

                    isCreationForEngPro = false;
                    isCreationForOppPro = false;


                    if (!isFromUserContainer && isForAssignedTo) {
                        userId = -1;
                        assignedToEditText.setText("");
                        changeButtonStatus(false);

                    } else {
                        // In backlog mode a plan needs both title and due date, while other
                        // backlog items need only a title. Outside backlog mode the button is left
                        // unchanged here.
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

                    }




                    if (!isForAssignedTo) {
                        // For one's own activities, boards are looked up with the stored login
                        // user id. When assigning, the chosen userId is used instead, which may be
                        // -1 if the assignee was just cleared above.
                        doWeHaveBoards(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"), true, false, isCreationForEPM);
                    } else {
                        doWeHaveBoards(userId, true, false, isCreationForEPM);

                    }


                }

                if (isForAssignedTo){
                    // When assigning to someone else, the logged-effort block is hidden one second
                    // after any selection, so it ends up hidden even though the branches above may
                    // have just shown it. Shortening or removing the delay changes which
                    // visibility wins.
                    new Handler().postDelayed(() -> loggedEffortFrameLayout.setVisibility(View.GONE), 1000);


                }
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }


        });

        // Marks the first entry, SimpleStrata, as the initial choice by setting the adapter index
        // and the visible text directly.
        applicationAdapter.setSelectedIndex(0);
        applicationSpinner.getEditText().setText("SimpleStrata");


    }

    /**
     * The share form requires all four of title, board, due date and at least one share target
     * before the button is enabled.
     */
    private void checkShareDataValidated() {
        changeButtonStatus(isTitleEntered && isBoardSelected && isDueDateEntered && isShareWithSelected);

    }

    /**
     * Restores the unfocused look of the share-with field. It does nothing while
     * isFirstTimeViewLoaded is set.
     */
    private void disableFocusedStateParticipantView() {
        if (isFirstTimeViewLoaded) {
            return;
        }
        System.out.println("disableFocusedStateParticipantView");

        isScrolledAlready = false;
        if (shareWithRecyclerAdapter != null && shareWithRecyclerAdapter.getItemCount() > 0) {
            shareWithOutLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected));
            shareWithChipsView.getEditText().clearFocus();

            shareWithRecyclerView.setVisibility(View.GONE);

            // If any participant is checked, the upper label stays visible in gray and the method
            // returns, skipping the empty-text check below.
            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                if (meetingParticipantModel.isChecked()) {
                    upperTextView.setVisibility(View.VISIBLE);
                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setTextColor(getResources().getColor(R.color.gray));
                    return;

                }
            }

                    // Text made of whitespace only counts as empty and shows the middle
                    // placeholder instead of the upper label.
                    if (shareWithChipsView != null && shareWithChipsView.getEditText().getText().toString().trim().length() <= 0) {
                        upperTextView.setVisibility(View.GONE);
                        middleTextView.setVisibility(View.VISIBLE);

                    } else {
                        upperTextView.setVisibility(View.VISIBLE);
                        shareWithOutLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected));
                        shareWithChipsView.getEditText().clearFocus();

                    }

        } else {



            if (shareWithChipsView != null && shareWithChipsView.getEditText().getText().toString().trim().length() <= 0) {
                upperTextView.setVisibility(View.GONE);
                middleTextView.setVisibility(View.VISIBLE);

            } else {
                upperTextView.setVisibility(View.VISIBLE);
                shareWithOutLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected));
                shareWithChipsView.getEditText().clearFocus();

            }
        }
    }

    /**
     * Gives the share-with field its focused look. With suggestions present, the upper label uses
     * the theme's primary-dark color. Otherwise the empty-text rule decides between the label and
     * the placeholder.
     */
    private void enableFocusedStateParticipantView() {

        shareWithOutLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_selected));
        if (shareWithRecyclerAdapter != null && shareWithRecyclerAdapter.getItemCount() > 0) {
            upperTextView.setVisibility(View.VISIBLE);
            middleTextView.setVisibility(View.GONE);
            upperTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimaryDark));

        } else {
            if (shareWithChipsView != null && shareWithChipsView.getEditText().getText().toString().trim().length() <= 0) {
                upperTextView.setVisibility(View.GONE);
                middleTextView.setVisibility(View.VISIBLE);

            } else {
                upperTextView.setVisibility(View.VISIBLE);

                // When typed text exists but there are no suggestions, the background is set back
                // to the unselected shape right after the selected shape was applied above.
                shareWithOutLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected));

            }
        }

    }


}
