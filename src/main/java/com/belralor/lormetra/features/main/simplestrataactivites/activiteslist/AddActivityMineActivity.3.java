package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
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
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;

    @BindView(R.id.logged_effort_frame_layout)
    FrameLayout loggedEffortFrameLayout;

    @BindView(R.id.important_un_selected_linear_layout)
    LinearLayout importantUnSelectedLinearLayout;

    @BindView(R.id.important_selected_linear_layout)
    LinearLayout importantSelectedLinearLayout;

    @BindView(R.id.edit_logged_efforts)
    ImageView editLoggedEfforts;

    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;

    @BindView(com.lormetra.stemexe.R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;

    @BindView(com.lormetra.stemexe.R.id.target_edit_text)
    EditText targetEditText;

    @BindView(R.id.actual_edit_text)
    EditText actualEditText;

    @BindView(com.lormetra.stemexe.R.id.assign_to_edit_text)
    EditText assignedToEditText;

    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;

    @BindView(R.id.assigned_to_frame_layout)
    FrameLayout assignedToFrameLayout;

    @BindView(R.id.unit_image_view)
    ImageView targetUnitImageView;

    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;

    @BindView(com.lormetra.stemexe.R.id.start_date_edit_text)
    EditText start_date_edit_text;

    @BindView(R.id.add_activity_condition_spinner)
    MaterialSpinnerxxx conditionSpinner;

    @BindView(R.id.add_activity_application_spinner)
    MaterialSpinnerxxx applicationSpinner;

    @BindView(R.id.assigned_to_following_un_selected_linear_layout)
    LinearLayout assignedToFollowUnSelectedLinearLayout;

    @BindView(R.id.assigned_to_following_selected_linear_layout)
    LinearLayout assignedToFollowSelectedLinearLayout;

    @BindView(R.id.assigned_to_important_selected_linear_layout)
    LinearLayout assignedToImportantSelectedLinearLayout;

    @BindView(R.id.assigned_to_important_un_selected_linear_layout)
    LinearLayout assignedToImportantUnSelectedLinearLayout;

    @BindView(R.id.back_log_important_selected_linear_layout)
    LinearLayout backLogImportantSelectedLinearLayout;

    @BindView(R.id.back_log_important_un_selected_linear_layout)
    LinearLayout backLogImportantUnSelectedLinearLayout;

    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;

    CustomSpinnerAdapter applicationAdapter;
    CustomSpinnerAdapter conditionAdapter;
    ServingModelSharedPreferencesManager servingModelSharedPreferencesManagerBaseActivity;
    private String epmProjectId;

    @BindView(R.id.target_epm_text_input_layout)
    TextInputLayout targetEPMInputLayout;

    @BindView(R.id.actual_epm_text_input_layout)
    TextInputLayout actualEPMInputLayout;

    @BindView(R.id.target_epm_edit_text)
    EditText targetEPMEditText;

    @BindView(R.id.actual_epm_edit_text)
    EditText actualEPMEditText;

    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;

    @BindView(R.id.target_dimmed_linear_layout)
    LinearLayout targetUnitDimmedLinearLayout;

    @BindView(R.id.condition_dimmed_linear_layout)
    LinearLayout conditionDimmedLinearLayout;

    @BindView(R.id.target_unit_text_input_layout)
    TextInputLayout targetUnitInputLayout;

    @BindView(R.id.logged_actuals_container_add_activity)
    LinearLayout loggedActualsContainer;

    @BindView(R.id.notes_text_input_layout)
    TextInputLayout notesTextInputLayout;

    @BindView(R.id.actual_unit_edit_text)
    EditText actualUnitEditText;

    @BindView(R.id.actual_unit_text_input_layout)
    TextInputLayout actualUnitInputLayout;

    @BindView(R.id.job_edit_text)
    EditText jobEditText;

    @BindView(R.id.job_edit_text_container)
    FrameLayout jobEditTextContainer;

    @BindView(R.id.start_date_container)
    FrameLayout start_date_container;

    @BindView(R.id.project_edit_text)
    EditText projectEditText;

    String commentText;
    Integer startHour;
    Integer startMinute;
    String startTimeText;
    Integer endHour;
    Integer endMinute;
    String endTimeText;
    Calendar startDatesCalendar;
    Calendar dueDatesCalendar;
    Integer hour;
    Integer minute;
    String startDate;
    String endDate;

    @BindView(R.id.logged_efforts_text_view)
    TextView loggedEffortsTextView;

    // Fills the form from an existing indicator's details.
    private void setupEditIndicator(IndicatorStemexDetails indicatorStemexDetails) {
        // The disable is posted for 100 ms later instead of run now, so it lands after this method
        // returns. The setText calls below can fire the watchers and enable the button; this
        // delayed call turns it off again, so the button stays off until the user edits a field.
        Handler handler = new Handler();
        Runnable runnable = () -> {
            changeButtonStatus(false);
        };
        handler.postDelayed(runnable, 100);
        if (appType == 1) {

            isCreationForEngPro = true;

            // AppType
            applicationAdapter.setSelectedIndex(1);
            applicationSpinner.getEditText().setText("EngagementPro");

        } else if (appType == 2) {

            isCreationForEngPro = false;

            // AppType
            applicationAdapter.setSelectedIndex(2);
            applicationSpinner.getEditText().setText("OpportunityPro");

        } else {

            isCreationForEngPro = false;

            // AppType
            applicationAdapter.setSelectedIndex(0);
            applicationSpinner.getEditText().setText("SimpleStrata");
            // Only the SimpleStrata branch shows the start date. The Requests and EPM branches
            // below hide it again.
            start_date_container.setVisibility(View.VISIBLE);

        }

        // A nonzero ESP id overrides the application picked by appType above and selects the
        // Requests entry. A null id or an id of 0 means no request.
        if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {

            isCreationForEngPro = false;
            isCreationForESP = true;

            // AppType
            applicationAdapter.setSelectedIndex(3);
            applicationSpinner.getEditText().setText("Requests");

            boardId = indicatorStemexDetails.getEspId();
            boardName = indicatorStemexDetails.getEspRequestName() + "  " + indicatorStemexDetails.getEspRequestNumber();
            start_date_container.setVisibility(View.GONE);
            doWeHaveRequests();
        }

        // This check runs last, so a linked EPM account with appType 3 overrides both the appType
        // choice and the Requests choice. It clears the ESP flag and selects index 4.
        if (servingModelSharedPreferencesManagerBaseActivity.isEPMLinked() && appType == 3) {

            isCreationForEngPro = false;
            isCreationForESP = false;
            isCreationForEPM = true;
            // These flags are set to true up front, so an MS Project Online edit needs only its
            // EPM target and actual to be valid. Board, due date and title no longer hold the
            // button back.
            isBoardSelected = true;
            isDueDateEntered = true;
            isTitleEntered = true;

            // AppType
            applicationAdapter.setSelectedIndex(4);
            applicationSpinner.getEditText().setText("MS Project Online");
            epmProjectId = indicatorStemexDetails.getProjectId();
            boardName = getString(R.string.board);
            loggedEffortFrameLayout.setVisibility(View.GONE);
            advancedModeAddActivityContainer.setVisibility(View.GONE);
            start_date_container.setVisibility(View.GONE);

            if (isForEdit) {
                notesTextInputLayout.setVisibility(View.GONE);
                boardEditTextContainer.setVisibility(View.GONE);
                targetEPMInputLayout.setVisibility(View.GONE);

                targetEPMEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Text that is only whitespace counts as empty here and disables the
                        // button.
                        if (editable.toString().trim().length() > 0) {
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
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().trim().length() > 0) {
                            // The actual field enables the button only when the title is set and
                            // the target field is not empty too. Clearing either field disables
                            // it.
                            if (isTitleEntered && targetEPMEditText.getText() != null && targetEPMEditText.getText().toString().length() > 0) {
                                changeButtonStatus(true);
                            }
                        } else {
                            changeButtonStatus(false);
                        }

                    }
                });

                // The last character of the stored target is cut off before it is shown. For
                // example "40%" becomes "40". A null target shows "0". A target that is not null
                // must have at least one character, or substring throws.
                targetEPMEditText.setText(indicatorStemexDetails.getEpmInfo().getTarget() == null ? "0" : indicatorStemexDetails.getEpmInfo().getTarget().substring(0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1) + "");
                // The actual value follows the same rule as the target: the last character is
                // dropped, and null shows "0".
                actualEPMEditText.setText(indicatorStemexDetails.getEpmInfo().getActual() != null ? indicatorStemexDetails.getEpmInfo().getActual().substring(0, indicatorStemexDetails.getEpmInfo().getActual().length() - 1) + "" : "0");
                actualEPMInputLayout.setVisibility(View.VISIBLE);
            }
        }

        if (indicatorStemexDetails.getDescription() != null) {
            isTitleEntered = true;
            indicatorDescription.setText(indicatorStemexDetails.getDescription());
            indicatorDescription.setSelection(indicatorStemexDetails.getDescription().length());
        }

        if (indicatorStemexDetails.getDueDate() != null) {
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getDueDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {

                // Both dates are formatted to year, month and day only, so the time of day is
                // ignored. A due date at any hour of the current day shows the "today" label.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date today = Calendar.getInstance().getTime();
                String dateToday = formatter.format(today);
                String dateDue = formatter.format(dueDatesCalendar.getTime());
                if (dateToday.equals(dateDue)) {
                    indicatorDueDate.setText(R.string.today);
                } else {
                    SpannableString content = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDate.setText(content);
                }
                // The API date is filled only if it is still null, so a value already set before
                // this call is kept.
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
            // The start date uses a plain calendar instance, while the due date starts from the
            // due date default before its time is replaced.
            startDatesCalendar.setTime(starDate);
            try {

                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date today = Calendar.getInstance().getTime();
                String dateToday = formatter.format(today);
                String dateStart = formatter.format(startDatesCalendar.getTime());
                if (dateToday.equals(dateStart)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    SpannableString content = new SpannableString(String.format("%s", getTextViewFormatDate().format(starDate)));
                    start_date_edit_text.setText(content);
                }
                // Like the due date, the start date for the API is set only when no value exists
                // yet.
                if (startDateToBeSent == null) {
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getParsedStartDate());
                }
            } catch (Exception ignored) {
            }
        }


        // Owner fields are read without a null check, so an assigned-to edit expects getUserOwner
        // to be present.
        if (isForAssignedTo) {
            isAssignedToUserSelected = true;
            userId = indicatorStemexDetails.getUserOwner().getUserId();
            userName = String.format("%s %s", indicatorStemexDetails.getUserOwner().getUserFirstName(), indicatorStemexDetails.getUserOwner().getUserLastName());
            // For appType 1, boards are loaded only when creating, not when editing. Other types
            // load requests when an ESP id is set, and boards otherwise.
            if (appType == 1) {
                if (!isForEdit) {
                    doWeHaveBoardsEngPro();
                }
            } else {
                if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {
                    doWeHaveRequests();
                } else {
                    doWeHaveBoards(userId, false, false, isCreationForEPM);
                }
            }
            assignedToEditText.setText(userName);
        }

        // The assign-to row is shown only for assigned-to or plan screens.
        if (!isForAssignedTo && !isForPlan) {
            assignedToFrameLayout.setVisibility(View.GONE);

        } else {
            assignedToFrameLayout.setVisibility(View.VISIBLE);
        }

        if (indicatorStemexDetails.getIsImportant()) {
            isImportantSelected = true;
            // The assigned-to, plan and reassign screens use their own pair of important toggles.
            // Other screens use the main pair, and the backlog pair is updated as well when the
            // screen is for backlog.
            if (!isForAssignedTo && !isForPlan && !isForReAssign) {
                importantUnSelectedLinearLayout.setVisibility(View.GONE);
                importantSelectedLinearLayout.setVisibility(View.VISIBLE);

                if (isForBacklog) {
                    backLogImportantUnSelectedLinearLayout.setVisibility(View.GONE);
                    backLogImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
                }

            } else {
                assignedToImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
                assignedToImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            }


        } else {
            isImportantSelected = false;
            if (!isForAssignedTo && !isForPlan && !isForReAssign) {
                importantSelectedLinearLayout.setVisibility(View.GONE);
                importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);

                if (isForBacklog) {
                    backLogImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
                    backLogImportantSelectedLinearLayout.setVisibility(View.GONE);
                }

            } else {
                assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
                assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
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
            // Outside the assigned-to screen, the followed flag is always true, whatever the
            // stored value is.
            isFollowedSelected = true;
        }

        if (indicatorStemexDetails.getNote() != null && !indicatorStemexDetails.getNote().isEmpty()) {
            notesEditText.setText(indicatorStemexDetails.getNote());
        }

        if (indicatorStemexDetails.getTargetValue() != null) {
            // toPlainString keeps the value out of scientific notation before it is formatted. For
            // example, a value of 1E+3 becomes "1000" rather than "1E+3".
            BigDecimal storedTarget = new BigDecimal(indicatorStemexDetails.getTargetValue().toPlainString());
            targetEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(storedTarget));
        }

        if (indicatorStemexDetails.getActualValue() != null) {
            BigDecimal storedActualValue = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(storedActualValue));
        } else {
            // A null actual clears the field, so no old text is left behind.
            actualEditText.setText("");
        }

        if (indicatorStemexDetails.getParentBoardId() != null) {
            boardId = indicatorStemexDetails.getParentBoardId();
            // The board field is shown only for boards that are not shared. A shared board is
            // hidden here but still counts as selected below.
            if (!indicatorStemexDetails.isShared()) {
                boardEditTextContainer.setVisibility(View.VISIBLE);
            }
        } else {
            boardEditTextContainer.setVisibility(View.GONE);
        }
        if (indicatorStemexDetails.getParentBoardName() != null) {
            boardName = String.format("%s", indicatorStemexDetails.getParentBoardName());
            // Jobs for the board are loaded with the EngagementPro call only when appType is 1.
            // The boardId passed in may be null if only the name is set.
            if (appType != 1) {
                doWeHaveJobs(boardId, false);
            } else {
                doWeHaveJobsEngPro(boardId);
            }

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

        if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getUnit() != null) {
            targetUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));
            actualUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));
            // When the tactic defines a unit, the unit field is locked. A drop-down height of 0
            // hides the suggestions, and a null key listener blocks typing. The dimmed colours and
            // the dimmed overlay show that it is read-only.
            targetUnitEditText.setDropDownHeight(0);
            targetUnitEditText.clearFocus();
            targetUnitEditText.setKeyListener(null);
            int defaultColor = ContextCompat.getColor(AddActivityMineActivity.this, R.color.CDFDEE2);
            int[][] states = {{android.R.attr.state_enabled} /* enabled */};
            targetUnitInputLayout.setDefaultHintTextColor(new ColorStateList(states, new int[]{defaultColor}));
            actualUnitInputLayout.setDefaultHintTextColor(new ColorStateList(states, new int[]{defaultColor}));
            targetUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            actualUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            targetUnitImageView.setVisibility(View.GONE);
            targetUnitDimmedLinearLayout.setVisibility(View.VISIBLE);
        } else {
            if (indicatorStemexDetails.getUnit() != null) {
                targetUnitEditText.setText(String.format("%s", indicatorStemexDetails.getUnit()));
                actualUnitEditText.setText(String.format("%s", indicatorStemexDetails.getUnit()));
                // A unit that comes from the indicator itself stays editable. The text key
                // listener and the WRAP_CONTENT drop-down undo any lock set earlier on this view.
                targetUnitEditText.setKeyListener(TextKeyListener.getInstance());
                targetUnitEditText.setDropDownHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

                int defaultColor = ContextCompat.getColor(AddActivityMineActivity.this, R.color.CA5A3A3);
                int[][] states = {{android.R.attr.state_enabled} /* enabled */};
                targetUnitInputLayout.setDefaultHintTextColor(new ColorStateList(states, new int[]{defaultColor}));
                targetUnitEditText.setTextColor(Color.parseColor("#303030"));
                actualUnitInputLayout.setDefaultHintTextColor(new ColorStateList(states, new int[]{defaultColor}));
                actualUnitEditText.setTextColor(Color.parseColor("#303030"));
                targetUnitImageView.setVisibility(View.VISIBLE);
                targetUnitDimmedLinearLayout.setVisibility(View.GONE);
            }
        }

        // An indicator linked to a tactic cannot carry its own weight. The weight is cleared to
        // null and the field is disabled.
        if (indicatorStemexDetails.getTacticTacticId() != null) {
            weightDimmedLinearLayout.setVisibility(View.VISIBLE);
            weight = null;
            weightAddActivityEditText.setText("");
            weightAddActivityEditText.setEnabled(false);
            weightImageView.setVisibility(View.GONE);
        } else {
            if (indicatorStemexDetails.getWeight() != null) {
                weightDimmedLinearLayout.setVisibility(View.GONE);
                weight = indicatorStemexDetails.getWeight();
                weightAddActivityEditText.setText(String.format("%s", indicatorStemexDetails.getWeight()));
                weightAddActivityEditText.setEnabled(true);
                weightImageView.setVisibility(View.VISIBLE);
            } else {
                // With no tactic and no stored weight, the field stays editable but starts empty
                // with a null weight.
                weightDimmedLinearLayout.setVisibility(View.GONE);
                weight = null;
                weightAddActivityEditText.setText("");
                weightAddActivityEditText.setEnabled(true);
                weightImageView.setVisibility(View.VISIBLE);
            }
        }

        if (indicatorStemexDetails.getTacticTacticId() != null) {
            conditionSpinner.setDrawable(null, false);
            // Condition codes map to labels as follows: 2 means more than, 3 means equal, and any
            // other value means less than. A tactic id that is not null requires getTactic to be
            // present here.
            currentCondition = indicatorStemexDetails.getTactic().getCondition() == 2 ? getString(R.string.cond_more_than) : indicatorStemexDetails.getTactic().getCondition() == 3 ? getString(R.string.cond_equal) : getString(R.string.cond_less_than);
            conditionDimmedLinearLayout.setVisibility(View.VISIBLE);
            // indexOf returns -1 if the label is not in conditions. That index is passed on to the
            // adapter unchanged.
            conditionAdapter.setSelectedIndex(conditions.indexOf(currentCondition));
            conditionSpinner.getEditText().setText(getConditionValue(indicatorStemexDetails.getTactic().getCondition()));
            // Tactic-linked conditions are fixed: the arrow drawable is removed and the spinner is
            // disabled.
            conditionSpinner.setEnabled(false);
        } else {
            if (indicatorStemexDetails.getCondition() != null) {
                // The spinner is set up again before the editable condition is shown. The down
                // arrow is restored in case an earlier tactic-linked state removed it.
                setUpUnitSpinner();
                currentCondition = indicatorStemexDetails.getCondition() == 2 ? getString(R.string.cond_more_than) : indicatorStemexDetails.getCondition() == 3 ? getString(R.string.cond_equal) : getString(R.string.cond_less_than);
                conditionSpinner.setDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_down_black), false);
                conditionDimmedLinearLayout.setVisibility(View.GONE);
                conditionSpinner.getEditText().setText(currentCondition);
                conditionSpinner.setEnabled(true);
            }
        }

        if (!isForAssignedTo) {
            if (indicatorStemexDetails.getEfforts() != null) {

                // Only the first effort entry is used. It counts as logged only if its hours or
                // minutes are not null; otherwise the log-effort button is shown instead.
                if (indicatorStemexDetails.getEfforts().size() > 0 && (indicatorStemexDetails.getEfforts().get(0).getHours() != null || indicatorStemexDetails.getEfforts().get(0).getMinutes() != null)) {
                    // The efforts frame stays hidden for EPM creation, which hid it above, in all
                    // three branches.
                    if (!isCreationForEPM) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                    }

                    hour = indicatorStemexDetails.getEfforts().get(0).getHours();
                    minute = indicatorStemexDetails.getEfforts().get(0).getMinutes();
                    commentText = indicatorStemexDetails.getEfforts().get(0).getNote();
                    completionDate = indicatorStemexDetails.getEfforts().get(0).getCompletedDate();
                    compDate = indicatorStemexDetails.getEfforts().get(0).getCompletionDate();
                    loggedActualsContainer.setVisibility(View.VISIBLE);
                    loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(AddActivityMineActivity.this, indicatorStemexDetails.getEfforts().get(0).getHours(), indicatorStemexDetails.getEfforts().get(0).getMinutes()));
                    logEffortAddActivityButton.setVisibility(View.GONE);

                    editLoggedEfforts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent logActualfromAddActivity = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                            // Either the "from" or the "creation" OppPro flag is enough to open
                            // the log screen in OppPro mode.
                            if (isFromOppPro || isCreationForOppPro) {
                                logActualfromAddActivity.putExtra("isForOppPro", true);
                            }
                            logActualfromAddActivity.putExtra("isFromAddActivity", true);
                            // The start and end times and dates sent here are the current field
                            // values. They stay null unless something else sets them.
                            logActualfromAddActivity.putExtra("hour", hour);
                            logActualfromAddActivity.putExtra("minute", minute);
                            logActualfromAddActivity.putExtra("startHour", startHour);
                            logActualfromAddActivity.putExtra("startTimeText", startTimeText);
                            logActualfromAddActivity.putExtra("startMinute", startMinute);
                            logActualfromAddActivity.putExtra("endHour", endHour);
                            logActualfromAddActivity.putExtra("endMinute", endMinute);
                            logActualfromAddActivity.putExtra("endTimeText", endTimeText);
                            logActualfromAddActivity.putExtra("commentText", commentText);
                            logActualfromAddActivity.putExtra("completionDate", completionDate);
                            logActualfromAddActivity.putExtra("compDate", compDate);
                            logActualfromAddActivity.putExtra("startDate", startDate);
                            logActualfromAddActivity.putExtra("endDate", endDate);
                            // Request code 1199 identifies this log-effort result when it comes
                            // back to this activity.
                            startActivityForResult(logActualfromAddActivity, 1199);
                        }
                    });

                } else {
                    if (!isCreationForEPM) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                    }

                    loggedActualsContainer.setVisibility(View.GONE);
                    logEffortAddActivityButton.setVisibility(View.VISIBLE);
                }

            } else {
                if (!isCreationForEPM) {
                    loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                }

                loggedActualsContainer.setVisibility(View.GONE);
                logEffortAddActivityButton.setVisibility(View.VISIBLE);
            }

        }
    }
}
