package com.lormetra.indicators.activities;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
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
import com.lormetra.indicators.adapters.CustomSpinnerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.utils.CalendarUtil;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddActivityMineActivity extends BaseActivity implements


        FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.indicator_description)
    EditText indicatorDescription;
    String endTimeText;
    String commentText;
    String completionDate;
    Date compDate;
    String startDate;
    String endDate;
    Integer hour;
    Integer minute;
    Integer startHour;
    Integer startMinute;
    String startTimeText;
    Integer endHour;
    Integer endMinute;
    Calendar dueDatesCalendar;
    Calendar startDatesCalendar;
    private String currentCondition;
    ArrayList<String> conditions;
    CustomSpinnerAdapter applicationAdapter;
    CustomSpinnerAdapter conditionAdapter;

    @BindView(R.id.target_unit_dimmedLinearLayout)
    LinearLayout targetUnitDimmedLinearLayout;

    @BindView(R.id.conditionDimmedLinearLayout)
    LinearLayout conditionDimmedLinearLayout;

    @BindView(R.id.applicationSpinner)
    MaterialSpinner applicationSpinner;

    @BindView(R.id.conditionSpinner)
    MaterialSpinner conditionSpinner;
    @BindView(R.id.project_edit_text)

    EditText projectEditText;
    @BindView(R.id.jobEditTextContainer)
    FrameLayout jobEditTextContainer;
    @BindView(R.id.jobEditText)
    EditText jobEditText;
    @BindView(R.id.important_selected_linearLayout)
    LinearLayout importantSelectedLinearLayout;
    @BindView(R.id.important_unselected_linearLayout)
    LinearLayout importantUnSelectedLinearLayout;

    @BindView(R.id.indicator_due_date)
    EditText indicatorDueDate;
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    Date dueDate = null;
    Date starDate = null;
    @BindView(R.id.assignedToLinearLayout)
    FrameLayout assignedToFrameLayout;
    @BindView(R.id.assignToEditText)
    EditText assignedToEditText;
    @BindView(R.id.targetTextInputEditText)
    EditText targetEditText;
    @BindView(R.id.actualTextInputEditText)
    EditText actualEditText;
    @BindView(R.id.actualUnitTextInputEditText)
    EditText actualUnitEditText;
    @BindView(R.id.actualUnitTextInputLayout)
    TextInputLayout actualUnitInputLayout;
    @BindView(R.id.weightAddActivityEditText)
    EditText weightAddActivityEditText;
    @BindView(R.id.boardEditTextContainer)
    FrameLayout boardEditTextContainer;
    @BindView(R.id.loggedEffortFrameLayout)
            FrameLayout loggedEffortFrameLayout;
    @BindView(R.id.loggedActualsContainer)
             LinearLayout loggedActualsContainer;
    @BindView(4038)
    TextView loggedEffortsTextView;
    @BindView(R.id.logEffortsAddActivityButton)
            Button logEffortAddActivityButton;
    // flags
    boolean isForPlan = false;
    boolean isCreationForESP = false;
    boolean isCreationForEPM = false;
    boolean isCreationForEngPro = false;
    boolean isForReAssign = false;
    boolean isForBacklog = false;
    boolean isForEdit = false;
    boolean isAssignedToUserSelected = false;
    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isStartDateEntered = false;

    boolean isForAssignedTo = false;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;
    private boolean isCreationForOppPro;
    private boolean isFromOppPro;
    private boolean isBoardSelected;

    Integer userId;
    Integer tacticId;
    Integer boardId;
    Integer appType;
    String userName;
    String tacticName;
    String boardName;
    private Integer weight;


    @BindView(R.id.assignedToFollowSelectedLinearLayout)
    LinearLayout assignedToFollowSelectedLinearLayout;
    @BindView(R.id.assignedToFollowUnSelectedLinearLayout)
    LinearLayout assignedToFollowUnSelectedLinearLayout;
    @BindView(R.id.notes_editText)
    EditText notesEditText;
    @BindView(4171)
    TextInputLayout notesTextInputLayout;
    @BindView(R.id.assignedToImportantSelectedLinearLayout)
    LinearLayout assignedToImportantSelectedLinearLayout;
    @BindView(R.id.assignedToImportantUnSelectedLinearLayout)

    LinearLayout assignedToImportantUnSelectedLinearLayout;

    @BindView(R.id.backlog_important_unselected_linearLayout)
    LinearLayout backLogImportantUnSelectedLinearLayout;
    @BindView(R.id.backlog_important_selected_linearLayout)
    LinearLayout backLogImportantSelectedLinearLayout;
    @BindView(R.id.due_date)
    FrameLayout start_date_container;
    @BindView(R.id.start_date)
    EditText start_date_edit_text;
    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;
    @BindView(R.id.epm_actual_input_layout)
    TextInputLayout actualEPMInputLayout;


    @BindView(R.id.epmTargetTextInputEditText)
    EditText targetEPMEditText;


    @BindView(R.id.epmActualTextInputEditText)
    EditText actualEPMEditText;



    @BindView(R.id.target_unit_auto_complete_text)
    AutoCompleteTextView targetUnitEditText;
    @BindView(R.id.imageView15)


    ImageView targetUnitImageView;
    @BindView(R.id.weightImageView28)


    ImageView weightImageView;


    @BindView(R.id.target_unit_input_layout)


    TextInputLayout targetUnitInputLayout;

    @BindView(R.id.targetUnitLinearLayout)


    LinearLayout weightDimmedLinearLayout;
    @BindView(R.id.epm_target_input_layout)


    TextInputLayout targetEPMInputLayout;
    @BindView(R.id.logEffortImageView)


    ImageView editLoggedEfforts;
    private String epmProjectId;
    IndicatorPreference preferencesHelper;

    /**
     * Fills the form with the data of the indicator being edited.
     */
    private void setupEditIndicator(IndicatorStemexDetails indicatorStemexDetails) {
        // The button is disabled after a 100 ms delay instead of at once, so the disable runs
        // after the text setters below and after anything else already posted to the main thread.
        // Their listeners may re-enable the button, and this delayed call overrides them.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                changeButtonStatus(false);
            }
        }, 100);

        if (appType == 1) {
            isCreationForEngPro = true;
            applicationAdapter.setSelectedIndex(1);
            applicationSpinner.getEditText().setText("EngagementPro");

        } else if (appType == 2) {
            isCreationForEngPro = false;
            applicationAdapter.setSelectedIndex(2);
            applicationSpinner.getEditText().setText("OpportunityPro");

        }else{
            isCreationForEngPro = false;
            applicationAdapter.setSelectedIndex(0);
            applicationSpinner.getEditText().setText("SimpleStrata");
            start_date_container.setVisibility(View.VISIBLE);

        }

        // A nonzero EspId overrides the appType choice made above. It switches the form to
        // Requests, takes the board from the request, and hides the start date even if the
        // SimpleStrata branch showed it. A null EspId and an EspId of 0 are both treated as "no
        // request".
        if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {
            isCreationForEngPro = false;
            isCreationForESP = true;
            applicationAdapter.setSelectedIndex(3);
            applicationSpinner.getEditText().setText("Requests");
            boardId = indicatorStemexDetails.getEspId();
            boardName = indicatorStemexDetails.getEspRequestName() + "  " + indicatorStemexDetails.getEspRequestNumber();
            start_date_container.setVisibility(View.GONE);
        }



        // This block runs after the EspId check, so when EPM is linked and appType is 3 it wins
        // over Requests. The board, due date and title flags are forced true so those fields count
        // as filled even though the board and start date views are hidden.
        if (preferencesHelper.isEPMLinked() && appType ==3 ) {
            isCreationForEngPro = false;
            isCreationForESP = false;
            isCreationForEPM = true;
            isBoardSelected =true;
            isDueDateEntered =true;
            isTitleEntered =true;
            applicationAdapter.setSelectedIndex(4);
            applicationSpinner.getEditText().setText("MS Project Online");
            this.epmProjectId = indicatorStemexDetails.getProjectId();
            boardName = getString(R.string.board);
            loggedEffortFrameLayout.setVisibility(View.GONE);
            advancedModeAddActivityContainer.setVisibility(View.GONE);
            start_date_container.setVisibility(View.GONE);

            // The EPM watchers are registered before the fields are filled below. Filling the
            // fields fires them, so they set the button state once. The delayed disable posted at
            // the top then runs after them.
            if(isForEdit){
                notesTextInputLayout.setVisibility(View.GONE);
                boardEditTextContainer.setVisibility(View.GONE);
                targetEPMInputLayout.setVisibility(View.GONE);
                targetEPMEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // An empty or whitespace-only target always disables the button. A non-empty
                    // target enables it only when a title was entered, and it never checks the
                    // actual value.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().trim().length() > 0) {
                            if (isTitleEntered) {
                                changeButtonStatus(true);
                            }
                        } else {
                            changeButtonStatus(false);
                        }
                    }
                });

                actualEPMEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // A non-empty actual enables the button only when there is a title and a
                    // non-empty target. The target check does not trim, so a target of only spaces
                    // still passes here.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().trim().length() > 0) {
                            if (isTitleEntered&&(targetEPMEditText.getText()!=null && targetEPMEditText.getText().toString().length()>0)) {
                                changeButtonStatus(true);
                            }
                        } else {
                            changeButtonStatus(false);
                        }
                    }
                });
                // the last character of the EPM values is dropped before they are shown
                targetEPMEditText.setText(indicatorStemexDetails.getEpmInfo().getTarget() == null ? "0" :indicatorStemexDetails.getEpmInfo().getTarget()!=null ? "" + indicatorStemexDetails.getEpmInfo().getTarget().substring(0,indicatorStemexDetails.getEpmInfo().getTarget().length()-1)  :"0" );
                // The actual value follows the same rule as the target: a null value shows "0";
                // otherwise the last character is removed. For example, "45h" is shown as "45". A
                // one-character value becomes empty.
                actualEPMEditText.setText(indicatorStemexDetails.getEpmInfo().getActual() == null ? "0" :indicatorStemexDetails.getEpmInfo().getActual()!=null ? "" +indicatorStemexDetails.getEpmInfo().getActual().substring(0,indicatorStemexDetails.getEpmInfo().getActual().length()-1)  :"0" );
                actualEPMInputLayout.setVisibility(View.VISIBLE);
            }

        }


        if (indicatorStemexDetails.getDescription() != null) {
            isTitleEntered =true;
            indicatorDescription.setText(indicatorStemexDetails.getDescription());
            indicatorDescription.setSelection(indicatorStemexDetails.getDescription().length());
        }

        if (indicatorStemexDetails.getDueDate() != null) {
            isDueDateEntered =true;
            dueDate = indicatorStemexDetails.getDueDate();
            // The due date calendar starts from the utility's default due-date instance and then
            // takes the stored time. The start date below uses the plain calendar instance
            // instead.
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {

                // Only the calendar day is compared, as yyyyMMdd in the default time zone, so any
                // time on the current day shows "today" rather than a formatted date.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                if (sdf.format(Calendar.getInstance().getTime()).equals(sdf.format(dueDatesCalendar.getTime()))) {
                    indicatorDueDate.setText(R.string.today);
                } else {
                    Spannable spanText = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDate.setText(spanText);

                }

                // The API-format due date is filled only when nothing is set yet, so a value
                // chosen earlier in this screen is not overwritten. Any exception while formatting
                // is dropped, and the date fields keep whatever was already set.
                if (dueDateToBeSent == null) {
                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getDueDate());
                }
            } catch (Exception ex) {

            }
        }

        if (indicatorStemexDetails.getParsedStartDate() != null) {
            isStartDateEntered =true;
            starDate = indicatorStemexDetails.getParsedStartDate();
            startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();
            startDatesCalendar.setTime(starDate);

            try {

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                if (sdf.format(Calendar.getInstance().getTime()).equals(sdf.format(startDatesCalendar.getTime()))) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    Spannable spanText = new SpannableString(String.format("%s", getTextViewFormatDate().format(starDate)));
                    start_date_edit_text.setText(spanText);

                }

                // This works like the due date: an already chosen start date is kept, and
                // formatting failures are ignored.
                if (startDateToBeSent == null) {
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getParsedStartDate());
                }
            } catch (Exception ex) {

            }
        }
        // For an item assigned to someone, the owner becomes the selected user. Boards are then
        // looked up by product. EngagementPro boards are fetched only when not editing, and the
        // ESP request items skip the lookup entirely.
        if (isForAssignedTo) {
            isAssignedToUserSelected = true;
            userId = indicatorStemexDetails.getUserOwner().getUserId();
            userName = String.format("%s %s", indicatorStemexDetails.getUserOwner().getUserFirstName(), indicatorStemexDetails.getUserOwner().getUserLastName());
            if (appType == 1) {
                if(!isForEdit){
                    doWeHaveBoardsEngPro();}
            } else if (indicatorStemexDetails.getEspId() == null
                    || indicatorStemexDetails.getEspId() == 0) {
                doWeHaveBoards(userId, false, false, isCreationForEPM);
            }

            assignedToEditText.setText(userName);
        }
        // The assignee field is visible only in the assigned-to and plan modes and hidden in every
        // other mode.
        if (isForAssignedTo || isForPlan) {
            assignedToFrameLayout.setVisibility(View.VISIBLE);
        } else {
            assignedToFrameLayout.setVisibility(View.GONE);
        }

        // The important toggle is drawn as a pair of layouts, with exactly one of each pair
        // visible. The assigned-to set is used in the assigned-to, plan and reassign modes.
        // Otherwise the main set is used, and backlog also mirrors it in its own pair.
        if (indicatorStemexDetails.getIsImportant()) {
            isImportantSelected = true;
            if (isForAssignedTo || isForPlan || isForReAssign) {
                assignedToImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
                assignedToImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            } else {
                importantUnSelectedLinearLayout.setVisibility(View.GONE);
                importantSelectedLinearLayout.setVisibility(View.VISIBLE);
                if (isForBacklog) {
                    backLogImportantUnSelectedLinearLayout.setVisibility(View.GONE);
                    backLogImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            isImportantSelected = false;
            if (isForAssignedTo || isForPlan || isForReAssign) {
                assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
                assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);

            } else {
                importantSelectedLinearLayout.setVisibility(View.GONE);
                importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
                if (isForBacklog) {
                    backLogImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
                    backLogImportantSelectedLinearLayout.setVisibility(View.GONE);

                }
            }

        }
        if (isForAssignedTo) {
            if (indicatorStemexDetails.getIsFollowed()) {
                isFollowedSelected = true;
                assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
                assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            } else {
                isFollowedSelected = false;
                assignedToFollowSelectedLinearLayout.setVisibility(View.GONE);
                assignedToFollowUnSelectedLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside assigned-to mode the followed flag is always set true, whatever the stored
            // value is.
            isFollowedSelected = true;
        }


        if (indicatorStemexDetails.getNote() != null && !indicatorStemexDetails.getNote().isEmpty()) {
            notesEditText.setText(indicatorStemexDetails.getNote());
        }



        // The value is rebuilt from toPlainString so that formatting never sees exponent notation.
        // For example, 1E+3 becomes 1000 before the no-comma format is applied.
        if (indicatorStemexDetails.getTargetValue() != null) {
            BigDecimal b = new BigDecimal(indicatorStemexDetails.getTargetValue().toPlainString());
            targetEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(b));
        }
        if (indicatorStemexDetails.getActualValue() != null) {
            BigDecimal b = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());

            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(b));
        } else {
            // A missing actual value is shown as an empty field rather than 0.
            actualEditText.setText("");
        }

        // The board row is shown only for unshared items that have a parent board. For a shared
        // item, the board is instead marked as selected further down, once a board name is
        // present.
        if (indicatorStemexDetails.getParentBoardId() != null) {
            boardId = indicatorStemexDetails.getParentBoardId();
            if (!indicatorStemexDetails.isShared())
                boardEditTextContainer.setVisibility(View.VISIBLE);
        } else {
            boardEditTextContainer.setVisibility(View.GONE);
        }

        if (indicatorStemexDetails.getParentBoardName() != null) {
            boardName = String.format("%s", indicatorStemexDetails.getParentBoardName());

            // Jobs are loaded for the board id set above. EngagementPro (appType 1) uses its own
            // lookup. The board id may still be null here if only a name was provided.
            if (appType != 1) {
                doWeHaveJobs(boardId, false);
            } else doWeHaveJobsEngPro(boardId);
            if (indicatorStemexDetails.isShared()) {
                isBoardSelected = true;
            }

            projectEditText.setText(boardName);
        }

        if (indicatorStemexDetails.getTacticTacticId() != null) {
            jobEditTextContainer.setVisibility(View.VISIBLE);
            tacticId = indicatorStemexDetails.getTacticTacticId();
        } else {
            jobEditTextContainer.setVisibility(View.GONE);
        }
        if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getTacticTitle() != null) {
            tacticName = String.format("%s", indicatorStemexDetails.getTactic().getTacticTitle());
            jobEditText.setText(tacticName);
        }
        // A unit that comes from the tactic (job) is locked. The dropdown height becomes 0, there
        // is no key listener, the text and hint are greyed, and the dimmed overlay is shown. An
        // item with its own unit gets the editable, dropdown-enabled style instead.
        if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getUnit() != null) {
            targetUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));
            actualUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));

            targetUnitEditText.setDropDownHeight(0);
            targetUnitEditText.clearFocus();
            targetUnitEditText.setKeyListener(null);
            int myColor = ContextCompat.getColor(this, R.color.CDFDEE2);
            // Only the enabled state is listed, so these hint colours apply while the field is
            // enabled.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
            };
            int[] colors = new int[]{
                    myColor,
            };

            ColorStateList myList = new ColorStateList(states, colors);

            targetUnitInputLayout.setDefaultHintTextColor(myList);
            actualUnitInputLayout.setDefaultHintTextColor(myList);

            targetUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));

            actualUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));



            targetUnitImageView.setVisibility(View.GONE);

            targetUnitDimmedLinearLayout.setVisibility(View.VISIBLE);
        } else if (indicatorStemexDetails.getUnit() != null) {
            targetUnitEditText.setText(String.format("%s", indicatorStemexDetails.getUnit()));
            actualUnitEditText.setText(String.format("%s", indicatorStemexDetails.getUnit()));

            // This undoes the lock that a tactic unit may have applied earlier. Typing is restored
            // and the dropdown gets its normal height.
            targetUnitEditText.setKeyListener(TextKeyListener.getInstance());
            targetUnitEditText.setDropDownHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            int myColor = ContextCompat.getColor(this, R.color.CA5A3A3);
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
            };
            int[] colors = new int[]{
                    myColor,
            };

            ColorStateList myList = new ColorStateList(states, colors);


            targetUnitInputLayout.setDefaultHintTextColor(myList);

            targetUnitEditText.setTextColor(Color.parseColor("#303030"));

            actualUnitInputLayout.setDefaultHintTextColor(myList);

            actualUnitEditText.setTextColor(Color.parseColor("#303030"));

            targetUnitImageView.setVisibility(View.VISIBLE);

            targetUnitDimmedLinearLayout.setVisibility(View.GONE);
        }

        // A tactic always clears the weight, both the stored field and the text, and disables
        // weight input. A weight is kept and editable only when there is no tactic.
        if (indicatorStemexDetails.getTacticTacticId() != null) {
            weightDimmedLinearLayout.setVisibility(View.VISIBLE);
            this.weight = null;
            weightAddActivityEditText.setText("");
            weightAddActivityEditText.setEnabled(false);
            weightImageView.setVisibility(View.GONE);

        } else if (indicatorStemexDetails.getWeight() != null) {
            weightDimmedLinearLayout.setVisibility(View.GONE);
            this.weight = indicatorStemexDetails.getWeight();
            weightAddActivityEditText.setText(String.format("%s", indicatorStemexDetails.getWeight()));
            weightAddActivityEditText.setEnabled(true);
            weightImageView.setVisibility(View.VISIBLE);
        } else {
            weightDimmedLinearLayout.setVisibility(View.GONE);
            this.weight = null;
            weightAddActivityEditText.setText("");
            weightAddActivityEditText.setEnabled(true);
            weightImageView.setVisibility(View.VISIBLE);
        }

        if (indicatorStemexDetails.getTacticTacticId() != null) {
            conditionSpinner.setDrawable(null, false);

            // Condition codes map as follows: 2 is "more than", 3 is "equal", and any other value
            // is "less than". The spinner text comes from getConditionValue, while the adapter
            // index comes from the looked-up string. For a tactic the spinner is locked and drawn
            // without an arrow.
            this.currentCondition = getString(
                    (indicatorStemexDetails.getTactic().getCondition() == 2) ? R.string.cond_more_than
                            : (indicatorStemexDetails.getTactic().getCondition() == 3) ? R.string.cond_equal : R.string.cond_less_than);
            conditionDimmedLinearLayout.setVisibility(View.VISIBLE);
            conditionAdapter.setSelectedIndex(conditions.indexOf(this.currentCondition));
            conditionSpinner.getEditText().setText(getConditionValue(indicatorStemexDetails.getTactic().getCondition()));
            conditionSpinner.setEnabled(false);

        } else if (indicatorStemexDetails.getCondition() != null) {
            setUpUnitSpinner();
            this.currentCondition = getString(
                    (indicatorStemexDetails.getCondition() == 2) ? R.string.cond_more_than
                            : (indicatorStemexDetails.getCondition() == 3) ? R.string.cond_equal : R.string.cond_less_than);
            conditionSpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);


            conditionDimmedLinearLayout.setVisibility(View.GONE);
            conditionSpinner.getEditText().setText(this.currentCondition);
            conditionSpinner.setEnabled(true);

        }

        if (!isForAssignedTo) {
            // Only the first effort entry is used. It counts as logged when its hours or its
            // minutes are non-null. The logged-effort section stays hidden in EPM mode, where it
            // was already hidden above.
            if (indicatorStemexDetails.getEfforts() != null && indicatorStemexDetails.getEfforts().size() > 0
                    && (indicatorStemexDetails.getEfforts().get(0).getHours() != null || indicatorStemexDetails.getEfforts().get(0).getMinutes() != null)) {

                if(!isCreationForEPM){
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);}
                hour = indicatorStemexDetails.getEfforts().get(0).getHours();
                minute = indicatorStemexDetails.getEfforts().get(0).getMinutes();
                commentText = indicatorStemexDetails.getEfforts().get(0).getNote();
                completionDate = indicatorStemexDetails.getEfforts().get(0).getCompletedDate();
                compDate = indicatorStemexDetails.getEfforts().get(0).getCompletionDate();
                this.loggedActualsContainer.setVisibility(View.VISIBLE);
                this.loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(this, indicatorStemexDetails.getEfforts().get(0).getHours(), indicatorStemexDetails.getEfforts().get(0).getMinutes()));
                logEffortAddActivityButton.setVisibility(View.GONE);
                // The start and end times and dates passed here are whatever this screen currently
                // holds. They are not read from the stored effort, so they may be null. The
                // request code 1199 marks the result returned from LogActualActivity.
                editLoggedEfforts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                        if (isFromOppPro|| isCreationForOppPro) {
                            intent.putExtra("isForOppPro", true);
                        }

                        intent.putExtra("isFromAddActivity", true);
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
                // With no usable effort, the "log effort" button is shown in place of the summary.
                if(!isCreationForEPM){
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);}
                this.loggedActualsContainer.setVisibility(View.GONE);
                logEffortAddActivityButton.setVisibility(View.VISIBLE);
            }
        }

    }
}
