package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.graphics.Color;
import android.os.Handler;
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
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.util.ArrayList;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.add_activity_application_spinner)
    MaterialSpinnerxxx applicationSpinner;

    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;

    @BindView(R.id.project_edit_text)
    EditText projectEditText;

    @BindView(R.id.job_edit_text_container)
    FrameLayout jobEditTextContainer;

    @BindView(R.id.activity_type_text_view)
    TextView activityTypeTextView;

    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;

    @BindView(R.id.assigned_shared_container)
    FrameLayout assignedSharedFrameLayout;

    @BindView(R.id.settings_linear_layout)
    LinearLayout settingsLinearLayout;

    @BindView(R.id.logged_effort_frame_layout)
    FrameLayout loggedEffortFrameLayout;

    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;

    @BindView(R.id.start_date_container)
    FrameLayout start_date_container;

    @BindView(R.id.important_frame_layout)
    FrameLayout importantContainer;

    @BindView(R.id.add_activity_opp_pro_container)
    LinearLayout addActivityOppProContainer;

    @BindView(com.lormetra.stemexe.R.id.assign_to_edit_text)
    EditText assignedToEditText;

    @BindView(R.id.below_linear_layout)
    LinearLayout belowLinearLayout;

    @BindView(R.id.ivGroupArrow)
    ImageView arrowUpDownImageView;

    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;

    @BindView(R.id.notes_text_input_layout)
    TextInputLayout notesTextInputLayout;

    boolean isForPlan = false;

    boolean isCreationForESP = false;

    boolean isCreationForEPM = false;
    boolean isForSharedContainer = false;
    boolean isCreationForEngPro = false;
    boolean isForReAssign = false;
    boolean isFromUserContainer = false;
    boolean isForBacklog = false;
    boolean isForEdit = false;

    Integer userId;
    Integer appType;

    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isAdvancedModeOn = false;
    boolean isForAssignedTo = false;
    ArrayList<String> applications;
    private boolean isOpportunityOrCustomerSelected;
    private boolean isCreationForOppPro;
    private boolean isNoteSelected;

    private boolean isPurposeSelected;

    CustomSpinnerAdapter applicationAdapter;
    OppProLogin oppProLogin;

    private boolean isBoardSelected;

    private boolean isShareWithSelected;


    /**
     * The submit button is enabled only when all four share-mode inputs are set (title, board, due
     * date, share-with). Any one missing disables it.
     */
    private void checkShareDataValidated() {
        if (isTitleEntered && isBoardSelected && isDueDateEntered && isShareWithSelected) {
            changeButtonStatus(true);
        } else {
            changeButtonStatus(false);
        }
    }

    /**
     * Builds the application list and wires the spinner. The list order defines spinner positions,
     * and the listener maps a position back through applications.get(position) by label. Each
     * label added here must exactly match a string compared in onItemSelected, or its selection
     * falls into the final else (SimpleStrata) branch.
     */
    private void setUpApplicationSpinner(boolean isEngProLinked, boolean isEPMLinked) {

        applications = new ArrayList<>();
        applications.add("SimpleStrata");

        if(isEngProLinked) {
            applications.add("EngagementPro");
        }

        // OpportunityPro is listed only when an OppPro login exists and holds an auth token.
        if(oppProLogin!=null &&oppProLogin.getAuthToken()!=null){
            applications.add("OpportunityPro");
        }
        applications.add("Requests");

        // MS Project Online is offered only for a plain add. Backlog, assigned-to, plan, reassign,
        // shared-container and user-container modes all drop it, so in those modes "Requests" is
        // the last entry.
        if(isEPMLinked&&!isForBacklog&& !isForAssignedTo && !isForPlan && !isForReAssign && !isForSharedContainer && !isFromUserContainer) {
            applications.add("MS Project Online");
        }
        applicationAdapter = new CustomSpinnerAdapter(this,
                R.layout.row_custom_spinner, applications, null);

        // Hides the keyboard after a 500 ms delay rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ca.hideKeyboard(AddActivityMineActivity.this);
            }
        }, 500);

        applicationSpinner.setAdapter(applicationAdapter);
        applicationSpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinnerxxx spinner, View view, int position, long id) {
                // These three views are hidden on every selection. Only the branches that need
                // them turn them back on.
                activityTypeTextView.setVisibility(View.GONE);
                start_date_container.setVisibility(View.GONE);
                assignedSharedFrameLayout.setVisibility(View.GONE);

                // The position indexes the same list the adapter was built from, so the label and
                // the row stay in step.
                String selectedSpinnerItem = applications.get(position);


                applicationAdapter.setSelectedIndex(position);


                if(selectedSpinnerItem.equals("EngagementPro")){

                    if(!isForEdit&&isForAssignedTo&&!isFromUserContainer) {
                        assignedSharedFrameLayout.setVisibility(View.VISIBLE);
                    }

                    setupProjectListener();
                    importantContainer.setVisibility(View.GONE);
                    settingsLinearLayout.setVisibility(View.GONE);

                    if(!isForBacklog) {
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                        arrowUpDownImageView.setRotation(0);
                        belowLinearLayout.setVisibility(View.GONE);
                        advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
                        isAdvancedModeOn = false;
                    }



                    notesTextInputLayout.setHint(R.string.notes);
                    isCreationForEPM = false;
                    isCreationForEngPro = true;
                    // appType is 1 for EngagementPro and MS Project Online, 0 for SimpleStrata and
                    // Requests, and 2 for OpportunityPro.
                    appType = 1;

                    if(!isFromUserContainer&&isForAssignedTo) {
                        // When assigning to another user outside the user container, switching
                        // application clears the chosen assignee. -1 marks that no user is picked,
                        // and the button stays disabled until one is chosen again.
                        userId = -1;
                        assignedToEditText.setText("");
                    }
                    changeButtonStatus(false);
                    doWeHaveBoardsEngPro();
                    addActivityOppProContainer.setVisibility(View.GONE);
                    isCreationForESP = false;
                    isCreationForOppPro = false;
                    if(!isForBacklog) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }
                    showCloseActivity(true);

                }else if(selectedSpinnerItem.equals("MS Project Online")){
                    setupProjectListener();
                    projectEditText.setText("");
                    jobEditTextContainer.setVisibility(View.GONE);
                    loggedEffortFrameLayout.setVisibility(View.GONE);
                    advancedModeAddActivityContainer.setVisibility(View.GONE);
                    importantContainer.setVisibility(View.GONE);
                    settingsLinearLayout.setVisibility(View.GONE);

                    if(!isForBacklog) {
                        arrowUpDownImageView.setRotation(0);
                        belowLinearLayout.setVisibility(View.GONE);
                        isAdvancedModeOn = false;
                    }



                    notesTextInputLayout.setHint(R.string.notes);
                    isCreationForEPM = true;
                    appType = 1;

                    if(!isFromUserContainer&&isForAssignedTo) {
                        userId = -1;
                        assignedToEditText.setText("");
                    }

                    changeButtonStatus(false);
                    // In edit mode the board and notes fields are hidden for MS Project Online and
                    // no board lookup runs. Otherwise boards are loaded for userId, which may be
                    // the -1 just set above.
                    if(isForEdit){
                        boardEditTextContainer.setVisibility(View.GONE);
                        notesTextInputLayout.setVisibility(View.GONE);
                    }else {
                        doWeHaveBoards(userId, false,false, true);
                    }
                    addActivityOppProContainer.setVisibility(View.GONE);
                    isCreationForESP = false;
                    isCreationForEngPro = false;
                    isCreationForOppPro = false;
                    showCloseActivity(true);
                }else if(selectedSpinnerItem.equals("Requests")){
                    if(!isForEdit&&isForAssignedTo&&!isFromUserContainer) {
                        assignedSharedFrameLayout.setVisibility(View.VISIBLE);
                    }
                    settingsLinearLayout.setVisibility(View.GONE);
                    setupProjectListener();
                    if(!isForBacklog) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }
                    isCreationForESP = true;

                    if(!isForBacklog) {
                        arrowUpDownImageView.setRotation(0);
                        belowLinearLayout.setVisibility(View.GONE);
                        advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
                        isAdvancedModeOn = false;
                    }

                    notesTextInputLayout.setHint(R.string.notes);

                    importantContainer.setVisibility(View.GONE);

                    if(!isForBacklog) {
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }

                    addActivityOppProContainer.setVisibility(View.GONE);

                    appType = 0;
                    isCreationForEngPro = false;
                    isCreationForEPM = false;
                    isCreationForOppPro = false;

                    if(!isFromUserContainer&&isForAssignedTo) {
                        userId = -1;
                        assignedToEditText.setText("");
                        changeButtonStatus(false);
                    }else{
                        // In backlog mode a title alone is enough to enable the button for
                        // Requests.
                        if(isForBacklog&&isTitleEntered)
                            changeButtonStatus(true);
                    }
                    showCloseActivity(true);

                    doWeHaveRequests();

                }else if(selectedSpinnerItem.equals("OpportunityPro")){


                    if(!isForBacklog) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }

                    isCreationForESP = false;
                    if(!isForEdit)
                    changeButtonStatus(isTitleEntered&&isDueDateEntered&&isOpportunityOrCustomerSelected&&logEffortAddActivityButton.getVisibility()!=View.VISIBLE&&isPurposeSelected);
                    else
                        allowEditUpdate();
                    changeButtonStatus(false);
                    isCreationForOppPro = true;

                    // The note flag is only cleared here, never set, so an already-entered note
                    // keeps its state when switching to OpportunityPro.
                    if(notesEditText.getText() == null
                            || notesEditText.getText().toString().isEmpty())
                        isNoteSelected = false;

                    isCreationForEPM = false;
                    jobEditTextContainer.setVisibility(View.GONE);
                    boardEditTextContainer.setVisibility(View.GONE);
                    // OpportunityPro uses a different notes hint (req_notes) from every other
                    // application.
                    notesTextInputLayout.setHint(R.string.req_notes);

                    arrowUpDownImageView.setRotation(0);
                    belowLinearLayout.setVisibility(View.GONE);
                    advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
                    // isAdvancedModeOn is reset to false before the click below, so the
                    // container's click handler runs from a known collapsed state.
                    isAdvancedModeOn = false;
                    settingsLinearLayout.setVisibility(View.GONE);
                    advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    belowLinearLayout.setVisibility(View.GONE);
                    importantContainer.setVisibility(View.GONE);
                    addActivityOppProContainer.setVisibility(View.GONE);

                    appType = 2;
                    isCreationForEngPro = false;

                    // Fires the advanced-mode container's click listener programmatically, as if
                    // the user had tapped it.
                    advancedModeAddActivityContainer.callOnClick();
                    // OpportunityPro is the only application that hides the close-activity option.
                    // All other branches pass true.
                    showCloseActivity(false);
                }else  {
                    start_date_container.setVisibility(View.VISIBLE);
                    showCloseActivity(true);
                    if(!isForBacklog) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }
                    // appType is still the value from the previous selection at this point,
                    // because it is set to 0 only further down. Settings therefore appear only
                    // when switching from SimpleStrata or Requests (0), not from EngagementPro or
                    // MS Project Online (1) or OpportunityPro (2), and never in backlog or edit
                    // mode.
                    if(!isForBacklog&&(!isForEdit&&appType!=1&&appType!=2))
                        settingsLinearLayout.setVisibility(View.VISIBLE);

                    // The activity-type label and the assignee container appear together, only for
                    // a new assigned-to activity not opened from the user container.
                    if(!isForEdit&&isForAssignedTo&&!isFromUserContainer) {
                        activityTypeTextView.setVisibility(View.VISIBLE);
                        assignedSharedFrameLayout.setVisibility(View.VISIBLE);
                    }
                    isCreationForESP = false;

                    if(!isForBacklog) {
                        arrowUpDownImageView.setRotation(0);
                        belowLinearLayout.setVisibility(View.GONE);
                        advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
                        isAdvancedModeOn = false;
                    }


                    notesTextInputLayout.setHint(R.string.notes);

                    importantContainer.setVisibility(View.GONE);

                    if(!isForBacklog) {
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }

                    addActivityOppProContainer.setVisibility(View.GONE);

                    appType = 0;
                    isCreationForEngPro = false;
                    isCreationForOppPro = false;

                    if(!isFromUserContainer&&isForAssignedTo) {
                        userId = -1;
                        assignedToEditText.setText("");
                        changeButtonStatus(false);
                    }else{
                        // In backlog mode a plan needs both title and due date, while a plain
                        // backlog item needs only the title.
                        if(isForBacklog) {
                            if(isForPlan){
                                if(isTitleEntered&&isDueDateEntered)
                                    changeButtonStatus(true);
                            }else if(isTitleEntered)
                                changeButtonStatus(true);
                        }
                    }
                    // Boards are loaded for the logged-in user from preferences, unless assigning
                    // to someone else, in which case the selected userId (possibly -1) is used.
                    if(!isForAssignedTo) {
                        doWeHaveBoards(preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()), true, false, isCreationForEPM);
                    }else
                        doWeHaveBoards(userId, true, false, isCreationForEPM);



                }
                // In assigned-to mode, logged effort is hidden 1000 ms later. This overrides the
                // VISIBLE set by the branches above, so it must run after them.
                if(isForAssignedTo) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loggedEffortFrameLayout.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onNothingSelected(MaterialSpinnerxxx spinner) {

            }
        });
        // Marks index 0 as selected and shows its label directly. "SimpleStrata" is always the
        // first entry, so the text and the index agree.
        applicationAdapter.setSelectedIndex(0);
        applicationSpinner.getEditText().setText("SimpleStrata");
    }

}
