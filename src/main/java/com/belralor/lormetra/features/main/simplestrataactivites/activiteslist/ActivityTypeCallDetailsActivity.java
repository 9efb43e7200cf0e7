/*
 * Shows the details of one scheduled activity (a call, meeting, task or proposal, chosen by intent
 * flags) that it loads from a tenant server. It lets the user add or edit its note, toggle a
 * task's priority flag, and open an edit screen. onCreate reads the flags, the activity id and the
 * stored login JSON, sets the toolbar, then fetches the record. On success the record is stored in
 * oppProDetailsResultModel, setUpMainCardData fills the card, and initViews wires every listener;
 * both read that shared model, so neither may run before the fetch succeeds. Saves go through
 * UpdateActivity to one of three edit endpoints, and an edit screen that returns RESULT_OK
 * triggers a fresh fetch.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.EditTextBackEvent;
import com.belralor.lormetra.features.main.simplestrataactivites.EditTextImeBackListener;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProActivityDetailsModel;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements EditTextImeBackListener so that notesEditText can report keyboard-back events to this
 * screen; initViews registers it through setOnEditTextImeBackListener(this).
 */
public class ActivityTypeCallDetailsActivity extends BaseActivity implements EditTextImeBackListener {
    @BindView(R.id.notes_edit_text_container)
    FrameLayout notesEditTextContainer;
    @BindView(R.id.notes_text_container)
    FrameLayout notesTextContainer;
    @BindView(R.id.ll_parent)
    LinearLayout parentView;
    @BindView(R.id.notes_see_more_text_view)
    TextView notesSeeMoreTextView;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.notes_text_view)
    TextView notesTextView;

    @BindView(R.id.notes_edit_text)
    EditTextBackEvent notesEditText;

    @BindView(R.id.opportunity_customer_proposal_value_text_view)
    TextView opportunityCustomerProposalValue;

    @BindView(R.id.prepared_by_proposal_value_text_view)
    TextView preparedByProposalValueTextView;

    @BindView(R.id.efforts_value_text_view)
    TextView efforts;


    @BindView(R.id.weight_container)
    LinearLayout weightContainer;

    @BindView(R.id.efforts_container)
    LinearLayout effortsContainer;

    @BindView(R.id.efforts_label_text_view)
    TextView effortsLabelContainer;

    @BindView(R.id.for_value_text_view)
    TextView callFor;

    @BindView(R.id.important_first_image_view)
    ImageView importantFirstImageView;
    @BindView(R.id.actual_value_container)
    LinearLayout actualValueContainer;
    @BindView(R.id.target_value_container)
    LinearLayout targetValueContainer;

    @BindView(R.id.call_added_to)
    TextView callAddedTo;

    @BindView(R.id.channel_container)
    LinearLayout channelLinearLayout;

    @BindView(R.id.contact_proposal_value_text_view)
    TextView contactProposalValueTextView;

    @BindView(R.id.call_to_proposal_value_text_view)
    TextView callToProposal;

    @BindView(R.id.channel_value_text_view)
    TextView channelValueTextView;

    @BindView(R.id.virtual_three_dots_text_view)
    TextView virtualThreeDotsTextView;

    @BindView(R.id.progress_content_proposal_container)
    RelativeLayout progressProposalRelativeLayout;
    @BindView(R.id.progress_content_container)
    RelativeLayout progressNormalRelativeLayout;

    @BindView(R.id.board_empty_container)
    LinearLayout boardEmptyContainer;
    @BindView(R.id.opportunity_customer_proposal_label_text_view)
    TextView opportunityCustomerProposalLabelTextView;

    @BindView(R.id.status_container)
    LinearLayout statusContainer;
    @BindView(R.id.due_date_label_text_view)
    TextView dueDateLabelTextView;

    @BindView(R.id.assigned_by_container)
    LinearLayout assignedByContainer;

    @BindView(R.id.description_text_view_container)
    LinearLayout boardContainerLinearLayout;
    @BindView(R.id.assigned_by_label_text_view)
    TextView assignedByLabel;

    @BindView(R.id.assigned_by_text_view)
    TextView assignedBy;
    @BindView(R.id.below_buttons_proposal_frame_layout)
    FrameLayout belowButtonsProposalFrameLayout;
    @BindView(R.id.below_buttons_frame_layout)
    FrameLayout belowButtonsFrameLayout;
    @BindView(R.id.accept_button)
    Button saveButton;
    @BindView(R.id.top_header_relative_layout)
    RelativeLayout topHeaderRelativeLayout;
    @BindView(R.id.discard_button)
    Button discardButton;
    @BindView(R.id.accept_task_button)
    Button closeButton;
    @BindView(R.id.opportunity_customer_container)
    LinearLayout opportunityCustomerContainer;

    @BindView(R.id.opportunity_customer_value_text_view)
    TextView opportunityCustomerValueTextView;

    @BindView(R.id.close_button_proposal)
    Button closeButtonProposal;

    @BindView(R.id.title_text_view)
    TextView description;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.status_text_view)
    TextView statusTextView;

    @BindView(R.id.call_to_label_text_view)
    TextView callToLabelTextView;

    @BindView(R.id.call_from_label_text_view)
    TextView callFromLabelTextView;

    @BindView(R.id.purpose_value_text_view)
    TextView purposeValueTextView;

    @BindView(R.id.opportunity_customer_label_text_view)
    TextView opportunityCustomerLabelTextView;

    @BindView(R.id.reminder_value_text_view)
    TextView reminderValueTextView;

    @BindView(R.id.call_from_value_text_view)
    TextView callFrom;

    @BindView(R.id.due_date_value_text_view)
    TextView dueDateValue;

    @BindView(R.id.call_to_value_text_view)
    TextView callTo;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null until the first successful fetch in getOppProActivityDetails. Almost every
     * listener set up in initViews reads it, which is why initViews is only called after it has
     * been assigned.
     */
    OppProDetailsResultModel oppProDetailsResultModel;

    /**
     * Kept so the extras can be read after onCreate; the flags and activityId below are copied
     * from it once.
     */
    Intent argsReceived;
    /**
     * Parsed from preferences in onCreate; both network calls build their URL, bearer token and
     * custom header from it.
     */
    OppProLogin oppProLogin;
    /**
     * Taken from the extra "activityId" (0 when absent) and reused by onActivityResult to fetch
     * the same record again.
     */
    int activityId;
    int appType;
    /**
     * Filled from the "engProModel" extra when the extra is present and of the right type;
     * otherwise it stays null.
     */
    private EngProResponseModel engProModel;

    /**
     * Holds the note text last saved successfully on this screen. When it is non-empty it takes
     * precedence over the server description, both for display and when the editor is reopened.
     */
    private String notesText = "";
    public int maxLines = 10;
    /**
     * Tracks whether the notes view is currently expanded; only expandTextView and
     * collapseTextView change it.
     */
    private boolean isExpanded = false;
    /**
     * Read from the intent. Where several are true, setUpToolbar and UpdateActivity test proposal
     * first, then meeting, then task, and treat the remaining case as a plain call.
     */
    boolean isFromProposal = false, isFromMeeting = false, isFromTask = false;
    /**
     * Set by onActivityResult after an edit screen returns RESULT_OK. Both back paths then report
     * RESULT_OK to the caller so it can refresh.
     */
    private boolean isThisScreenUpdated = false;
    /**
     * Holds the bottom sheet layout inflated by the most recent showAttachmentOptionsSheet call.
     */
    View sheetView;
    @BindView(R.id.notes_action_layout)
    LinearLayout notesParentContainer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and status bar colour take effect only when the matching API level is
        // present. On M and later the colour is resolved against the current theme; on Lollipop
        // the older resource lookup is used.
        changeStatusBarColor(false);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimary, this
                    .getTheme()));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        toolbar.setBackground(ca.getResourceDrawable(R.drawable.status_bar_color));
        // Resizing the window for the soft keyboard keeps the notes editor and its save/discard
        // bar above the keyboard while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        argsReceived = getIntent();
        // A missing extra or an extra of the wrong type is swallowed here, leaving engProModel
        // null instead of ending onCreate early.
        try {
            engProModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");
        } catch (Exception ignored) {
        }
        isFromTask = argsReceived.getBooleanExtra("isFromTask", false);
        isFromProposal = argsReceived.getBooleanExtra("isFromProposal", false);
        isFromMeeting = argsReceived.getBooleanExtra("isFromMeeting", false);
        activityId = argsReceived.getIntExtra("activityId", 0);
        // If no login JSON is stored, this yields null, and getOppProActivityDetails reads its
        // token and tenant URL right afterwards. A login must therefore be saved before this
        // screen is opened.
        oppProLogin = new Gson().fromJson(preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_OPP_PRO_MAIN_OBJECT()), OppProLogin.class);
        // The toolbar runs before the fetch because the title and the row labels depend only on
        // the intent flags, not on server data.
        setUpToolbar();
        getOppProActivityDetails(activityId);
    }


    /**
     * Adapts the layout to the activity variant, then attaches the note, button, expand and
     * priority listeners. It is called after each successful fetch, so it always works on the
     * current oppProDetailsResultModel.
     */
    private void initViews() {
        // Proposals hide the efforts row, swap the normal progress block for the proposal block,
        // and fill the proposal-only customer, contact and prepared-by fields.
        if (isFromProposal) {
            effortsContainer.setVisibility(View.GONE);
            dueDateLabelTextView.setText(R.string.due_date);
            dueDateLabelTextView.setMinWidth(getResources().getDimensionPixelSize(R.dimen._60sdp));
            dueDateLabelTextView.requestLayout();
            progressNormalRelativeLayout.setVisibility(View.GONE);
            progressProposalRelativeLayout.setVisibility(View.VISIBLE);
            opportunityCustomerProposalValue.setText(oppProDetailsResultModel.getAssociatedEntityTitle());
            contactProposalValueTextView.setText(oppProDetailsResultModel.getCallToName());
            preparedByProposalValueTextView.setText(oppProDetailsResultModel.getCallFromName());
        } else {
            progressNormalRelativeLayout.setVisibility(View.VISIBLE);
            progressProposalRelativeLayout.setVisibility(View.GONE);
        }

        if (isFromMeeting) {
            // A call direction of 2 shows the online label and any other value shows on-site. The
            // weight row is re-anchored below the channel row, which setUpToolbar makes visible
            // only for meetings.
            channelValueTextView.setText(oppProDetailsResultModel.getCallDirection() == 2 ? R.string.online : R.string.on_site);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.channel_container);
            weightContainer.setLayoutParams(params);
        }
        notesParentContainer.setVisibility(View.GONE);
        notesEditText.setFocusable(true);
        notesEditText.setEnabled(true);
        notesEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        notesEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        notesEditText.setTextIsSelectable(true);

        // Touching the editor hides the header and shows the save/discard bar. Returning false
        // lets the EditText still handle the touch itself (focus, cursor placement).
        notesEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                topHeaderRelativeLayout.setVisibility(View.GONE);
                notesParentContainer.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);


                return false;
            }

        });
        // Handles the Done key. After a 150 ms delay, text that is non-blank once trimmed is saved
        // as a note (isCreateNote true, isImportantChange false); blank text only dismisses the
        // keyboard. Returning true consumes the action.
        notesEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (notesEditText.getText() != null && notesEditText.getText().toString().trim().length() > 0) {
                            // Argument mapping shared with the other save paths: a call-to id of
                            // null or 0 is sent as null, a null call-from name becomes "", a null
                            // or empty duration string becomes 0 (otherwise it is parsed as an
                            // int), and a null priority becomes 0.
                            UpdateActivity(oppProDetailsResultModel.getCallToId() == null || oppProDetailsResultModel.getCallToId() == 0 ? null : oppProDetailsResultModel.getCallToId(), oppProDetailsResultModel.callToName, oppProDetailsResultModel.getCallFromId() != null ? oppProDetailsResultModel.getCallFromId() : null,
                                    oppProDetailsResultModel.getCallFromName() == null ? "" : oppProDetailsResultModel.getCallFromName(), oppProDetailsResultModel.getOwnerId(),
                                    oppProDetailsResultModel.getOwnerName(), ((oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()))
                                            ? Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) : 0, oppProDetailsResultModel.getAssociatedEntityId(), oppProDetailsResultModel.getAssociatedEntityName(), oppProDetailsResultModel.getSubject(), oppProDetailsResultModel.getScheduleEnd(), true, false, oppProDetailsResultModel.getPriorityCode() == null ? 0 : oppProDetailsResultModel.getPriorityCode());

                        } else {
                            ca.hideKeyboard(ActivityTypeCallDetailsActivity.this);
                        }
                    }
                }, 150);

                return true;
            }
        });
        notesEditText.setOnEditTextImeBackListener(this);
        notesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save is only highlighted when the typed note differs from the stored one
                if (((notesText != null && !notesText.isEmpty()) || (oppProDetailsResultModel.getDescription() != null)
                        || editable.toString().trim().length() <= 0)
                        && (notesText == null || notesText.isEmpty() || editable.toString().equalsIgnoreCase(notesText)
                        || editable.toString().length() <= 0)
                        && (oppProDetailsResultModel.getDescription() == null
                        || editable.toString().equalsIgnoreCase(oppProDetailsResultModel.getDescription())
                        || editable.toString().length() <= 0)) {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.round_rect_shape_mim_in_valid));
                } else {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.button_primary_green_gradient_background));
                }
            }
        });

        // Both branches restore the header, hide the save/discard bar and drop focus. Only the
        // non-empty branch also clears the typed text and collapses expanded notes. Each branch
        // switches back to the read-only view when a note exists, either the server description or
        // notesText.
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!notesEditText.getText().toString().isEmpty()) {
                    notesParentContainer.setVisibility(View.GONE);
                    topHeaderRelativeLayout.setVisibility(View.VISIBLE);

                    notesEditText.setText("");
                    ca.hideKeyboard(ActivityTypeCallDetailsActivity.this);
                    notesEditText.clearFocus();
                    if (isExpanded) {
                        collapseTextView(10);
                    }
                    if (oppProDetailsResultModel.getDescription() != null || !notesText.isEmpty()) {
                        notesEditText.setVisibility(View.GONE);
                        notesEditTextContainer.setVisibility(View.GONE);

                        notesTextView.setVisibility(View.VISIBLE);
                        notesTextContainer.setVisibility(View.VISIBLE);

                    }

                } else {
                    ca.hideKeyboard(ActivityTypeCallDetailsActivity.this);
                    topHeaderRelativeLayout.setVisibility(View.VISIBLE);
                    notesEditText.clearFocus();
                    notesParentContainer.setVisibility(View.GONE);
                    if ((oppProDetailsResultModel.getDescription() != null && !oppProDetailsResultModel.getDescription().isEmpty()) || !notesText.isEmpty()) {
                        notesEditText.setVisibility(View.GONE);
                        notesEditTextContainer.setVisibility(View.GONE);

                        notesTextView.setVisibility(View.VISIBLE);
                        notesTextContainer.setVisibility(View.VISIBLE);

                    }


                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Done key, this check does not trim, so text made only of spaces still
                // triggers a save here.
                if (!notesEditText.getText().toString().isEmpty()) {
                    UpdateActivity(oppProDetailsResultModel.getCallToId() == null || oppProDetailsResultModel.getCallToId() == 0 ? null : oppProDetailsResultModel.getCallToId(), oppProDetailsResultModel.callToName, oppProDetailsResultModel.getCallFromId() != null ? oppProDetailsResultModel.getCallFromId() : null,
                            oppProDetailsResultModel.getCallFromName() == null ? "" : oppProDetailsResultModel.getCallFromName(), oppProDetailsResultModel.getOwnerId(),
                            oppProDetailsResultModel.getOwnerName(), ((oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()))
                                    ? Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) : 0, oppProDetailsResultModel.getAssociatedEntityId(), oppProDetailsResultModel.getAssociatedEntityName(), oppProDetailsResultModel.getSubject(), oppProDetailsResultModel.getScheduleEnd(), true, false, oppProDetailsResultModel.getPriorityCode() == null ? 0 : oppProDetailsResultModel.getPriorityCode());

                }
            }
        });


        notesSeeMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded) {
                    collapseTextView(10);
                } else {
                    expandTextView();
                }
            }
        });


        // The three-dots label collapses when expanded, but expands only when the last visible
        // line is actually ellipsized, so tapping it on short notes does nothing.
        virtualThreeDotsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded) {
                    collapseTextView(10);
                } else if (isEllipsized()) {
                    expandTextView();
                }
            }
        });

        notesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is offered only for activities that are neither cancelled nor completed.
                // The saved local note wins over the server description, the cursor goes to the
                // end, and Save starts grey because the editor text equals the stored note.
                if (!((oppProDetailsResultModel.getIsCancelled()) || (oppProDetailsResultModel.getIsCompleted()))) {
                    notesTextView.setVisibility(View.GONE);
                    notesTextContainer.setVisibility(View.GONE);
                    if (!notesText.isEmpty()) {
                        notesEditText.setText(notesText);
                        notesEditText.setSelection(notesText.length());
                        saveButton.setBackground(getResources().getDrawable(R.drawable.round_rect_shape_mim_in_valid));
                    } else if (oppProDetailsResultModel.getDescription() != null) {
                        notesEditText.setText(oppProDetailsResultModel.getDescription());
                        notesEditText.setSelection(oppProDetailsResultModel.getDescription().length());
                        saveButton.setBackground(getResources().getDrawable(R.drawable.round_rect_shape_mim_in_valid));
                    }
                    notesEditText.setVisibility(View.VISIBLE);
                    notesEditTextContainer.setVisibility(View.VISIBLE);
                    notesEditText.requestFocus();
                    notesEditText.setFocusableInTouchMode(true);
                    notesParentContainer.setVisibility(View.VISIBLE);
                    topHeaderRelativeLayout.setVisibility(View.GONE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                    ca.showKeyboard(notesEditText, ActivityTypeCallDetailsActivity.this);
                }


            }
        });


        // Chooses between the read-only note and the empty editor for the record just loaded,
        // without clearing the editor.
        setUpNoteEditViewForm(false);
        // Finished activities lock the editor and hide the overflow menu and the close button. For
        // proposals, the normal button bar replaces the proposal bar; open activities get the
        // reverse.
        if ((oppProDetailsResultModel.getIsCancelled()) || (oppProDetailsResultModel.getIsCompleted())) {
            notesEditText.setEnabled(false);
            notesEditText.setFocusable(false);
            ibToolbarRight.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.GONE);
            if (isFromProposal) {
                belowButtonsFrameLayout.setVisibility(View.VISIBLE);
                belowButtonsProposalFrameLayout.setVisibility(View.GONE);
            }
        } else {
            ibToolbarRight.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            if (isFromProposal) {
                belowButtonsFrameLayout.setVisibility(View.GONE);
                belowButtonsProposalFrameLayout.setVisibility(View.VISIBLE);
            }
            notesEditText.setEnabled(true);
            notesEditText.setFocusable(true);
        }
        // This runs after setUpMainCardData, so for sales jobs it overrides the
        // customer/opportunity label set there and hides that row. It calls equals on the entity
        // name, so the server must send a non-null name.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            weightContainer.setVisibility(View.VISIBLE);
            callFor.setText(R.string.sales_job);
            opportunityCustomerContainer.setVisibility(View.GONE);
        }


        // For tasks the efforts row shows the duration instead of the time range set in
        // setUpMainCardData. For example "135" minutes becomes hour 2 and minute 15; effortsFormat
        // pads the hour to " 2", and trim removes the pad. A non-numeric value falls back to the
        // none label.
        if (isFromTask) {
            effortsContainer.setVisibility(View.VISIBLE);
            effortsLabelContainer.setText(R.string.efforts);
            if (oppProDetailsResultModel.getDurationMinutes()!= null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()) {
                try {
                    efforts.setText(effortsFormat(this, (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60),
                            (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60)).trim());
                } catch (Exception e) {
                    efforts.setText(R.string.none);
                }
            } else {
                efforts.setText(R.string.none);
            }
            importantFirstImageView.setVisibility(View.VISIBLE);

            // A priority code of 2 is drawn as the filled flag; null or any other value is drawn
            // as the outlined flag.
            if ((oppProDetailsResultModel.getPriorityCode() != null) && (oppProDetailsResultModel.getPriorityCode() == 2)) {
                importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_filled));

            } else {
                importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_outlined));
            }

            importantFirstImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cycles the code 2 to 0 and 0 to 2, and resets null or any other value to 0.
                    // The model is changed before the request, and the icon is redrawn from the
                    // model in the success callback of UpdateActivity.
                    if ((oppProDetailsResultModel.getPriorityCode() != null) && (oppProDetailsResultModel.getPriorityCode() == 2)) {
                        oppProDetailsResultModel.setPriorityCode(0);
                    } else if ((oppProDetailsResultModel.getPriorityCode() != null) && (oppProDetailsResultModel.getPriorityCode()  == 0)) {
                        oppProDetailsResultModel.setPriorityCode(2);
                    } else
                        oppProDetailsResultModel.setPriorityCode(0);
                    // Passing isImportantChange true makes UpdateActivity send the stored
                    // description instead of the editor text, and stops its success path from
                    // touching the notes views.
                    UpdateActivity(oppProDetailsResultModel.getCallToId() == null || oppProDetailsResultModel.getCallToId() == 0 ? null : oppProDetailsResultModel.getCallToId(), oppProDetailsResultModel.callToName, oppProDetailsResultModel.getCallFromId() == null ? null : oppProDetailsResultModel.getCallFromId(),
                            oppProDetailsResultModel.getCallFromName() == null ? "" : oppProDetailsResultModel.getCallFromName(), oppProDetailsResultModel.getOwnerId(),
                            oppProDetailsResultModel.getOwnerName(), ((oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()))
                                    ? Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) : 0, oppProDetailsResultModel.getAssociatedEntityId(), oppProDetailsResultModel.getAssociatedEntityName(), oppProDetailsResultModel.getSubject(), oppProDetailsResultModel.getScheduleEnd(), true, true, oppProDetailsResultModel.getPriorityCode() == null ? 0 : oppProDetailsResultModel.getPriorityCode());

                }
            });
        } else {
            importantFirstImageView.setVisibility(View.GONE);
        }
    }

    /**
     * When a note exists (notesText, or a non-empty server description), shows it read-only and,
     * after a delay, decides whether the collapse controls are needed. Otherwise shows the editor;
     * a true argument also clears and unfocuses it and hides the save/discard bar.
     */
    private void setUpNoteEditViewForm(boolean isFromMediaViewActivity) {
        if (((oppProDetailsResultModel.getDescription() != null) && !oppProDetailsResultModel.getDescription().isEmpty()) || !notesText.isEmpty()) {


            notesEditTextContainer.setVisibility(View.GONE);
            notesTextContainer.setVisibility(View.VISIBLE);
            notesTextView.setVisibility(View.VISIBLE);
            notesEditText.setVisibility(View.GONE);
            if (!notesText.isEmpty()) {
                notesTextView.setText(notesText);
            } else if (oppProDetailsResultModel.getDescription() != null) {
                notesTextView.setText(oppProDetailsResultModel.getDescription());
            } else {
                notesTextView.setText(notesText);

            }

            notesTextView.requestLayout();
            // isEllipsized needs the text view's Layout, which getLayout returns as null before
            // layout has happened, and in that case the method returns false. The 1000 ms delay
            // lets the new text be laid out first. Ellipsized text is collapsed to 10 lines with
            // its controls shown; otherwise the controls are hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isEllipsized()) {

                        collapseTextView(10);
                    } else {
                        virtualThreeDotsTextView.setVisibility(View.GONE);
                        notesSeeMoreTextView.setVisibility(View.GONE);
                    }
                }
            }, 1000);


        } else {
            notesTextContainer.setVisibility(View.GONE);
            notesTextView.setVisibility(View.GONE);
            virtualThreeDotsTextView.setVisibility(View.GONE);
            notesSeeMoreTextView.setVisibility(View.GONE);
            if (isFromMediaViewActivity) {
                notesEditText.clearFocus();
                notesEditText.setText(null);
                notesParentContainer.setVisibility(View.GONE);
            }
            notesEditTextContainer.setVisibility(View.VISIBLE);
            notesEditText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks only the last line of the current layout. It returns true when that line has
     * ellipsized characters, and false when there is no layout yet or no lines.
     */
    private boolean isEllipsized() {
        Layout layout = notesTextView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a new bottom sheet on each call. Edit opens the edit screen and then dismisses the
     * sheet, and Cancel only dismisses it.
     */
    private void showAttachmentOptionsSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_call_details, null);
        sheetView.findViewById(R.id.btnEdit).setOnClickListener(view -> {

            openEditActivity(oppProDetailsResultModel);
            dialog.dismiss();
        });


        if (sheetView != null) {
            dialog.setContentView(sheetView);

            // Clearing the sheet container's background leaves only the inflated layout's own
            // background visible. requireNonNull throws if the dialog has no window yet.
            Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

            sheetView.findViewById(R.id.btnCancel).setOnClickListener(view -> {

                dialog.dismiss();
            });
            dialog.show();
        }
    }

    private void openEditActivity(OppProDetailsResultModel oppProDetailsResultModel) {
        // Tasks open AddActivityMineActivity and are marked with isFromOppPro. Every other
        // variant, proposals and meetings included, opens AddActivityTypeCallActivity and relies
        // on the forwarded flags.
        Intent intent = !isFromTask ? new Intent(this, AddActivityTypeCallActivity.class)
                : new Intent(this, AddActivityMineActivity.class);
        if (isFromTask) {
            intent.putExtra("isFromOppPro", true);
        }
        intent.putExtra("oppProModel", preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_OPP_PRO_MAIN_OBJECT()));
        intent.putExtra("isForEdit", true);
        intent.putExtra("isFromProposal", isFromProposal);
        intent.putExtra("isFromMeeting", isFromMeeting);
        intent.putExtra("callDetails", oppProDetailsResultModel);
        // Request code 1225 is one of the codes onActivityResult accepts, so a RESULT_OK from the
        // edit screen reloads this record.
        startActivityForResult(intent, 1225);
    }

    private void expandTextView() {

        notesSeeMoreTextView.setVisibility(View.GONE);
        virtualThreeDotsTextView.setVisibility(View.GONE);

        isExpanded = true;
        // ObjectAnimator drives the TextView's setMaxLines through the "maxLines" property name.
        // From the collapsed value 10 it animates to 1000, which in effect shows the whole note;
        // from any other value it goes back to 10.
        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView,
                "maxLines", notesTextView.getMaxLines() == 10 ? 1000 : 10);
        animation.setDuration(200).start();
    }

    /**
     * Re-shows the see-more and three-dots controls and animates the line limit down to maxLines
     * over 200 ms.
     */
    private void collapseTextView(int maxLines) {
        notesSeeMoreTextView.setVisibility(View.VISIBLE);
        virtualThreeDotsTextView.setVisibility(View.VISIBLE);
        isExpanded = false;
        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView, "maxLines", maxLines);
        animation.setDuration(200).start();
    }


    @Override
    public int layoutId() {
        return R.layout.activity_type_call_activitiy_details;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * While the notes editor has focus, the first back press only leaves editing and restores the
     * header. A later press closes the screen, returning RESULT_OK if an edit returned OK earlier.
     */
    @Override
    public void onBackPressedSupport() {
        if (notesEditText.hasFocus()) {
            ca.hideKeyboard(this);
            notesEditText.clearFocus();
            topHeaderRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            if (isThisScreenUpdated) {
                setResult(RESULT_OK, null);
            }
            finish();
        }
    }

    /**
     * The toolbar back arrow repeats the result logic of onBackPressedSupport but closes
     * immediately, even while the editor is focused. The overflow button opens the Edit/Cancel
     * sheet.
     */
    private void setUpToolbar() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isThisScreenUpdated) {
                    setResult(RESULT_OK, null);
                }
                finish();
            }
        });
        ibToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_more_white));
        ibToolbarRight.setOnClickListener(view -> showAttachmentOptions());
        // The variant decides the title and the row labels: meetings relabel the from/to rows and
        // show the channel row, while tasks hide the actual and target value blocks.
        if (isFromProposal) {
            tvToolbarTitle.setText(R.string.proposal_details);

        } else if (isFromMeeting) {
            tvToolbarTitle.setText(R.string.meeting_details);
            callFromLabelTextView.setText(R.string.meeting_host);
            callToLabelTextView.setText(R.string.participants);
            callAddedTo.setText(R.string.this_meeting_is_added_to);
            channelLinearLayout.setVisibility(View.VISIBLE);

        } else if (isFromTask) {
            actualValueContainer.setVisibility(View.GONE);
            targetValueContainer.setVisibility(View.GONE);
            callAddedTo.setText(R.string.this_task_is_added_to);
            tvToolbarTitle.setText(R.string.task_details);
        } else
            tvToolbarTitle.setText(R.string.call_details);
    }

    /**
     * The argument is the activity id. For id 42 the request URL is the tenant URL followed by
     * "/GetActivityById?Activityid=42", sent with the bearer token and the tenant's custom header.
     */
    private void getOppProActivityDetails(int leadId) {
        // The header stays hidden until a successful HTTP response arrives. A non-successful
        // response or a failure only hides the progress indicator and leaves the header hidden.
        topHeaderRelativeLayout.setVisibility(View.GONE);
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().getOppProActivityDetails(oppProLogin.getOrganizationToken().getTennantMapUrl() + "/GetActivityById?Activityid=" + leadId, "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()), 0, new Callback<OppProActivityDetailsModel>() {
                    @Override
                    public void onResponse(Call<OppProActivityDetailsModel> BaseResponseCall, Response<OppProActivityDetailsModel> response) {
                        System.out.println("setUpMainCardData");
                        if (response.isSuccessful()) {
                            topHeaderRelativeLayout.setVisibility(View.VISIBLE);
                            hideProgress();
                            OppProActivityDetailsModel oppProActivityDetailsModel = response.body();
                            if (oppProActivityDetailsModel != null && oppProActivityDetailsModel.getCode() != null) {
                                // Nothing is rendered unless the body's code equals "001" and it
                                // carries a result. setUpMainCardData runs before initViews
                                // because initViews overrides some of its values for sales jobs
                                // and tasks.
                                if (oppProActivityDetailsModel.getCode().equals("001")) {
                                    if (oppProActivityDetailsModel.getResult() != null) {
                                        System.out.println("setUpMainCardData");
                                        oppProDetailsResultModel = oppProActivityDetailsModel.getResult();
                                        setUpMainCardData(oppProActivityDetailsModel.getResult());
                                        initViews();
                                    }
                                }

                            }


                        } else {


                            hideProgress();

                        }
                    }

                    @Override
                    public void onFailure(Call<OppProActivityDetailsModel> call, Throwable t) {
                        hideProgress();
                    }
                }
        );


    }

    /**
     * Fills the read-only card fields from the fetched record. Each date block is wrapped in
     * try/catch, so a missing date or a bad duration string leaves that field with its previous
     * text.
     */
    private void setUpMainCardData(OppProDetailsResultModel oppProDetailsResultModel) {
        description.setText(oppProDetailsResultModel.getSubject());
        try {
            // The date is formatted with the device locale as day, short month name and year.
            dueDateValue.setText(String.format("%s", new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate())));
        } catch (Exception e) {
        }
        try {
            if (!isFromMeeting) {
                // For non-meetings, the shown range starts at the schedule end date and adds the
                // duration. With an end of 10:00 and a duration of "90", it adds 1 hour and 30
                // minutes and shows "10:00 AM - 11:30 AM".
                if (oppProDetailsResultModel.getScheduleEnd() != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(oppProDetailsResultModel.getObtainedOppProScheduleEndDate());
                    calendar.setTime(DateUtils.addHours(calendar.getTime(), (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60)));
                    calendar.setTime(DateUtils.addMinutes(calendar.getTime(), (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60)));

                    efforts.setText(String.format("%s - %s", new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate()),
                            new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(calendar.getTime())));

                } else if (oppProDetailsResultModel.getScheduleStart() == null && oppProDetailsResultModel.getScheduleEnd() != null) {
                    efforts.setText(String.format("%s", new SimpleDateFormat("h:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate())));

                }
            } else {

                // Meetings show their own start and end times instead of a computed end.
                efforts.setText(String.format("%s - %s", new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleStartDate()),
                        new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate())));

            }
        } catch (Exception ignored) {
        }

        // A completed activity shows the done status even if it is also cancelled, because
        // completion is checked first.
        if (oppProDetailsResultModel.getIsCompleted()) {
            statusTextView.setText(R.string.done);
            statusTextView.setTextColor(getResources().getColor(R.color.C33ba70));
        } else if (oppProDetailsResultModel.getIsCancelled()) {
            statusTextView.setText(R.string.cancelled);
            statusTextView.setTextColor(getResources().getColor(R.color.Ceb487f));
        } else {
            statusTextView.setText(R.string.planned);
            statusTextView.setTextColor(getResources().getColor(R.color.colorazure));
        }

        callTo.setText(oppProDetailsResultModel.getCallToName());
        if (isFromMeeting) {
            callFrom.setText(oppProDetailsResultModel.getOwnerName());
        } else
            callFrom.setText(oppProDetailsResultModel.getCallFromName());
        // Only the entity names "account" and "Account" give the Customer label; any other
        // non-null name gives Opportunity. The label is then copied to the proposal and
        // customer/opportunity label views.
        callFor.setText((((oppProDetailsResultModel.getAssociatedEntityName().equals("account"))
                || (oppProDetailsResultModel.getAssociatedEntityName().equals("Account")))) ? "Customer" : "Opportunity");
        callToProposal.setText(callFor.getText().toString());
        callTo.setText(oppProDetailsResultModel.getCallToName());
        opportunityCustomerLabelTextView.setText(callFor.getText());
        opportunityCustomerProposalLabelTextView.setText(callFor.getText());
        opportunityCustomerValueTextView.setText(oppProDetailsResultModel.getAssociatedEntityTitle());
        purposeValueTextView.setText(oppProDetailsResultModel.getCallToActionTitle());
        reminderValueTextView.setText(oppProDetailsResultModel.getReminderSelectedOption());

    }


    /**
     * Builds the edit request from the arguments plus the stored record, posts it to the endpoint
     * for the variant, and on success updates the flag icon and, for note saves, the notes views.
     * isCreateNote with isImportantChange false marks a note save; isImportantChange true marks a
     * priority toggle.
     */
    private void UpdateActivity(Integer callToId, String callToName, Integer callFromId, String
            callFromName, int ownerId, String ownerName, int durationMinutes, Integer associatedEntityId, String associatedEntityName, String subject, String scheduleEnd, boolean isCreateNote, boolean isImportantChange, int isImportantChangeValue) {
        OppProAddModel oppProAddModel = new OppProAddModel();
        String activityType = "call";
        // Proposals, meetings and tasks are sent with the action "SaveAsDraft"; a plain call
        // leaves the action unset.
        if (isFromProposal) {
            activityType = "proposal";
            oppProAddModel.setAction("SaveAsDraft");
        } else if (isFromMeeting) {
            activityType = "meeting";
            oppProAddModel.setAction("SaveAsDraft");
        } else if (isFromTask) {
            activityType = "task";
            oppProAddModel.setAction("SaveAsDraft");
            // The entity id and name set here for tasks are replaced further down by the
            // associatedEntityId and associatedEntityName arguments, so the values actually sent
            // come from the caller.
            oppProAddModel.setAssociatedEntityId(null);
            oppProAddModel.setAssociatedEntityName("salesjob");
            oppProAddModel.setPriorityCode(isImportantChangeValue);

        }
        oppProAddModel.setActivityType(activityType);
        oppProAddModel.setHasAttachment(false);
        oppProAddModel.setSubject(subject);
        oppProAddModel.setCallToId(callToId);
        oppProAddModel.setCallToName(callToName);
        // Only a task priority toggle resends the stored description; every other path sends the
        // current editor text as the description.
        if (isFromTask && isImportantChange) {
            oppProAddModel.setDescription(oppProDetailsResultModel.getDescription());
        } else
            oppProAddModel.setDescription(notesEditText.getText().toString());
        oppProAddModel.setCallFromId(callFromId);
        oppProAddModel.setCallFromName(callFromName);
        if (isFromProposal) {
            oppProAddModel.setScheduleStart(FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleStartDate()));
        }
        oppProAddModel.setOwnerId(ownerId);
        oppProAddModel.setOwnerName(ownerName);

        // The end date always comes from the record's parsed end date rather than from the
        // scheduleEnd argument; meetings set it again below when that date is non-null.
        oppProAddModel.setScheduleEnd(FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate()));
        oppProAddModel.setDurationMinutes(durationMinutes);

        // Calls and tasks get call direction 1 and a reminder-updated flag of true, and calls also
        // get priority 1. Tasks keep the value chosen by the flag toggle, and proposals and
        // meetings get a reminder-updated flag of false.
        if ((!isFromProposal && !isFromMeeting)) {
            if (!isFromTask)
                oppProAddModel.setPriorityCode(1);
            oppProAddModel.setCallDirection(1);
            oppProAddModel.setIsReminderUpdated(true);

        } else
            oppProAddModel.setIsReminderUpdated(false);
        // Meetings keep their stored channel direction, are marked as all-day, and forward their
        // attendee information whenever a call-to name is present.
        if (isFromMeeting) {
            oppProAddModel.setCallDirection(oppProDetailsResultModel.getCallDirection());
            oppProAddModel.setMeetingIsAllDayEvent(true);
            if (oppProDetailsResultModel.getObtainedOppProScheduleStartDate() != null) {
                oppProAddModel.setScheduleStart(FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleStartDate()));
            }
            if (oppProDetailsResultModel.getObtainedOppProScheduleEndDate() != null) {
                oppProAddModel.setScheduleEnd(FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate()));
            }
            if (oppProDetailsResultModel.getCallToName() != null) {
                oppProDetailsResultModel.getCallToName();
                oppProAddModel.setAttendeesInformation(oppProDetailsResultModel.getAttendeesInformation());
            }

        }
        // The reminder option is always sent as "never", and the created-by and updated-by fields
        // are both filled with the owner.
        oppProAddModel.setReminderSelectedOption("never");
        oppProAddModel.setAssociatedEntityId(associatedEntityId);
        oppProAddModel.setAssociatedEntityName(associatedEntityName);
        oppProAddModel.setCreatedById(ownerId);
        oppProAddModel.setCreatedByName(ownerName);
        oppProAddModel.setUpdatedById(ownerId);
        oppProAddModel.setUpdatedByName(ownerName);

        // The endpoint follows the same proposal, then meeting, then default order used for the
        // activity type above.
        String url = oppProLogin.getOrganizationToken().getTennantMapUrl();
        if (isFromProposal) {
            url += "/Edit_ProposalActivity_SS";
        } else if (isFromMeeting) {
            url += "/Edit_MeetingActivity_SS";
        } else
            url += "/Edit_Activity_SS";

        // The record's own activity id tells the server which activity to edit.
        oppProAddModel.setActivityId(oppProDetailsResultModel.getActivityId());

        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().oppProAddCall(url, "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddModel), new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                hideProgress();
                // The success handling runs only for an HTTP success with a body whose code is
                // "001" and whose result is non-null; in every other case the progress indicator
                // is simply hidden.
                if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("001") && response.body().getResult() != null) {
                    if (isFromTask) {
                        if ((oppProDetailsResultModel.getPriorityCode() != null) && (oppProDetailsResultModel.getPriorityCode() == 2)) {
                            importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_filled));

                        } else {
                            importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_outlined));
                        }
                    }
                    // A successful note save copies the editor text into the text view, the
                    // model's description and notesText. From then on, the text watcher and the
                    // discard logic compare against this saved text, and setUpNoteEditViewForm
                    // prefers it over the server copy.
                    if (!isImportantChange && isCreateNote) {
                        topHeaderRelativeLayout.setVisibility(View.VISIBLE);
                        notesParentContainer.setVisibility(View.GONE);
                        notesEditTextContainer.setVisibility(View.GONE);

                        notesEditText.setVisibility(View.GONE);
                        notesTextView.setVisibility(View.VISIBLE);
                        notesTextView.setText(notesEditText.getText());
                        oppProDetailsResultModel.setDescription(notesEditText.getText().toString());
                        notesTextView.requestLayout();
                        notesTextContainer.setVisibility(View.VISIBLE);
                        notesText = notesEditText.getText().toString();

                        // After the same 1000 ms wait for layout, a long note collapses to 10
                        // lines with its controls shown, and a short note hides them.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isEllipsized()) {

                                    collapseTextView(10);

                                    virtualThreeDotsTextView.setVisibility(View.VISIBLE);
                                    notesSeeMoreTextView.setVisibility(View.VISIBLE);

                                } else {
                                    virtualThreeDotsTextView.setVisibility(View.GONE);
                                    notesSeeMoreTextView.setVisibility(View.GONE);
                                }
                            }
                        }, 1000);

                    }
                }
            }

            // On failure only the progress indicator is hidden, so the editor and its typed text
            // stay as they were.
            @Override
            public void onFailure(Call<EngProResponseModel> call, Throwable t) {

                hideProgress();

            }
        });

    }


    /**
     * Called by the toolbar overflow button.
     */
    public void showAttachmentOptions() {
        showAttachmentOptionsSheet();


    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {

    }

    /**
     * A RESULT_OK for request code 1219 or 1225 marks the screen as updated and fetches the record
     * again. The fetch re-runs setUpMainCardData and initViews with the new data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1219 || requestCode == 1225) {
                isThisScreenUpdated = true;
                getOppProActivityDetails(activityId);
            }
        }
    }

    /**
     * Formats hours and minutes into a short label; the context parameter is not read. Stripping
     * leading zeros has no effect on an Integer's decimal text: 0 strips to "" and so stays 0.
     * Both null gives ""; a null hour gives only the minutes; a null minute gives the hour padded
     * to width 2.
     */
    public String effortsFormat(Context context, Integer hour, Integer minutes) {
        if (hour != null) {
            String hourString = StringUtils.stripStart(hour+"", "0");
            if (hourString != null && !hourString.isEmpty()) {
                hour = Integer.parseInt(hourString);
            }
        }
        if (hour == null && minutes == null) {
            return "";
        }
        if (hour == null) {
            return (String.format("%d%s", minutes,
                    getString(R.string.min)));
        } else if (minutes == null) {
            if (hour > 9) {
                return (String.format("%2d%s", hour, getString(R.string.hr)));
            } else {
                return (String.format(("%2d%s"), (hour), getString(R.string.hr)));
            }
        } else if (hour > 9) {
            return (String.format("%2d%s %d%s",
                    hour, getString(R.string.hr),
                    minutes, getString(R.string.min)));
        } else {
            return (String.format("%2d%s %d%s",
                    hour, getString(R.string.h),
                    minutes, getString(R.string.min)));
        }
    }
}
