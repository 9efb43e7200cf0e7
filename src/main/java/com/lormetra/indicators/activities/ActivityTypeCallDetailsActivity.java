/*
 * Shows the details of one scheduled activity fetched from a tenant server: a call by default, or
 * a proposal, meeting or task when the matching intent flag is set. It also lets the user edit the
 * activity's notes and, for tasks, toggle an importance flag. onCreate reads the flags and the
 * activity id from the intent and the login object from preferences, sets up the toolbar, then
 * requests the activity. Only after a successful response is the result model stored, the card
 * filled by setUpMainCardData and the listeners wired by initViews. Note saves and flag changes go
 * through UpdateActivity, which rebuilds a full edit request from the stored model and posts it;
 * reloads after an edit screen returns mark the screen as updated so RESULT_OK is passed back on
 * exit.
 */
package com.lormetra.indicators.activities;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.requests.OppProAddModel;
import com.lormetra.indicators.data.models.responses.OppProActivityDetailsModel;
import com.lormetra.indicators.data.models.responses.OppProLogin;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.interfaces.EditTextImeBackListener;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.views.EditTextBackEvent;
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

public class ActivityTypeCallDetailsActivity extends BaseActivity implements EditTextImeBackListener {
    @BindView(R.id.iv_toolbar_back)
    ImageButton ibToolbarBack;

    @BindView(R.id.iv_toolbar_right)
    ImageButton ibToolbarRight;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.parentView)
    LinearLayout parentView;

    @BindView(R.id.assigned_by)
    TextView assignedBy;

    @BindView(R.id.assigned_by_label)
    TextView assignedByLabel;

    @BindView(R.id.assigned_by_container)
    LinearLayout assignedByContainer;

    @BindView(R.id.notes_seemore_textview)
    TextView notesSeeMoreTextView;

    @BindView(R.id.notesTextView)
    TextView notesTextView;

    @BindView(R.id.notes_text_container)
    FrameLayout notesTextContainer;

    /**
     * Dots beside the notes text; tapping them expands only when the last visible line is actually
     * ellipsized, but always collapses when already expanded.
     */
    @BindView(R.id.virtual_three_dots_textview)
    TextView virtualThreeDotsTextView;

    @BindView(R.id.iv_important_first)
    ImageView importantFirstImageView;

    /**
     * Notes editor; its IME back events are reported to this activity through onImeBack,
     * registered in initViews.
     */
    @BindView(R.id.notesEditText)
    EditTextBackEvent notesEditText;

    @BindView(R.id.ll_notes)
    LinearLayout notesParentContainer;

    @BindView(R.id.notes_edittext_container)
    FrameLayout notesEditTextContainer;

    @BindView(R.id.btn_discard)
    Button discardButton;

    @BindView(R.id.btn_save)
    Button saveButton;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.due_date_value)
    TextView dueDateValue;

    @BindView(R.id.call_for)
    TextView callFor;

    @BindView(R.id.call_from_label_textView)
    TextView callFromLabelTextView;

    @BindView(R.id.call_from)
    TextView callFrom;

    @BindView(R.id.call_to_label_textView)
    TextView callToLabelTextView;

    @BindView(R.id.call_to)
    TextView callTo;

    @BindView(R.id.call_added_to)
    TextView callAddedTo;

    @BindView(R.id.status_container)
    LinearLayout statusContainer;

    @BindView(R.id.status_textView)
    TextView statusTextView;

    @BindView(R.id.top_header_relativeLayout)
    RelativeLayout topHeaderRelativeLayout;

    @BindView(R.id.btn_close)
    Button closeButton;

    @BindView(R.id.purpose_value_textView)
    TextView purposeValueTextView;

    @BindView(R.id.opportunity_customer_container)
    LinearLayout opportunityCustomerContainer;

    @BindView(R.id.opportunity_customer_label_textView)
    TextView opportunityCustomerLabelTextView;

    @BindView(R.id.opportunity_customer_value_textView)
    TextView opportunityCustomerValueTextView;

    @BindView(R.id.reminder_value_textView)
    TextView reminderValueTextView;

    @BindView(R.id.progress_normal_relativeLayout)
    RelativeLayout progressNormalRelativeLayout;

    //PROPOSAL

    @BindView(R.id.progress_proposal_relativeLayout)
    RelativeLayout progressProposalRelativeLayout;

    @BindView(R.id.opp_proposal)
    TextView opportunityCustomerProposalValue;

    @BindView(R.id.opportunity_customer_proposal_label_textView)
    TextView opportunityCustomerProposalLabelTextView;

    @BindView(R.id.call_proposal)
    TextView callToProposal;

    @BindView(R.id.contact_proposal_value_textView)
    TextView contactProposalValueTextView;

    @BindView(R.id.target_value_container)
    LinearLayout targetValueContainer;

    @BindView(R.id.actual_value_container)
    LinearLayout actualValueContainer;

    @BindView(R.id.efforts_label_container)
    TextView effortsLabelContainer;

    @BindView(R.id.efforts_container)
    LinearLayout effortsContainer;

    @BindView(R.id.prepared_by_proposal_value_textView)
    TextView preparedByProposalValueTextView;

    @BindView(R.id.close_button)
    Button closeButtonProposal;

    @BindView(R.id.belowButtonsProposalFrameLayout)
    FrameLayout belowButtonsProposalFrameLayout;

    @BindView(R.id.belowButtonsFrameLayout)
    FrameLayout belowButtonsFrameLayout;

    @BindView(R.id.weight_container)
    LinearLayout weightContainer;

    @BindView(R.id.channel_container)
    LinearLayout channelLinearLayout;

    @BindView(R.id.channel_value_textView)
    TextView channelValueTextView;

    @BindView(R.id.due_date_label_textView)
    TextView dueDateLabelTextView;

    @BindView(R.id.efforts)
    TextView efforts;

    @BindView(R.id.board_empty_container)
    LinearLayout boardEmptyContainer;

    @BindView(R.id.board_container_linearLayout)
    LinearLayout boardContainerLinearLayout;

    private IndicatorPreference preference;
    /**
     * Last notes text saved by this screen; wherever both exist it takes precedence over the
     * description held in the model.
     */
    private String notesText = "";
    private EngProResponseModel engProModel;
    public int maxLines = 10;
    /**
     * True after expandTextView and false after collapseTextView; the see-more and dots click
     * handlers use it to choose which one to run.
     */
    private boolean isExpanded = false;
    boolean isFromProposal = false, isFromMeeting = false, isFromTask = false;
    /**
     * Set when an edit screen returns RESULT_OK; the back button and onBackPressed then return
     * RESULT_OK to the caller.
     */
    private boolean isThisScreenUpdated = false;
    Intent argsReceived;

    View sheetView;
    OppProLogin oppProLogin;
    int activityId;

    /**
     * Null until the first successful detail response, so initViews, UpdateActivity and every
     * listener that reads it may only run after that callback.
     */
    OppProDetailsResultModel oppProDetailsResultModel;

    int appType;

    @Override
    public int layoutId() {
        return R.layout.activity_type_call_activitiy_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed before the login JSON is read below and before any request builds its URL and
        // token.
        preference = IndicatorPreference.Companion.getInstance();
        super.changeStatusBarColor(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // API 23 and up use the theme-aware color lookup; API 21 and 22 use the older call; below
        // 21 the status bar color is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.status_bar_color));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        argsReceived = getIntent();
        // A missing or differently typed extra is swallowed here, leaving engProModel null.
        try {
            engProModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");
        } catch (Exception ignored) {
        }
        isFromTask = argsReceived.getBooleanExtra("isFromTask", false);
        isFromProposal = argsReceived.getBooleanExtra("isFromProposal", false);
        isFromMeeting = argsReceived.getBooleanExtra("isFromMeeting", false);
        activityId = argsReceived.getIntExtra("activityId", 0);
        Gson gson = new Gson();
        // The login object parsed from the stored JSON supplies the tenant base URL, bearer token
        // and custom header for both requests on this screen.
        oppProLogin = gson.fromJson(
                preference.getStringPreference("PREF_KEY_SIMPLE_STRATA_OPP_PRO_MAIN_OBJECT"), OppProLogin.class);

        // The toolbar depends only on the intent flags, so it is set up before loading; initViews
        // waits for the response because it reads the model.
        setUpToolbar();
        getOppProActivityDetails(activityId);
    }

    private void initViews() {
        // Proposal mode swaps the normal progress block for the proposal block and fills the
        // proposal-only fields from the loaded model.
        if (isFromProposal) {
            effortsContainer.setVisibility(View.GONE);
            this.dueDateLabelTextView.setText(R.string.due_date);
            this.dueDateLabelTextView.setMinWidth(getResources().getDimensionPixelSize(R.dimen._60sdp));
            this.dueDateLabelTextView.requestLayout();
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
            // A call direction of 2 shows the online label; any other value shows the on-site
            // label.
            channelValueTextView.setText(oppProDetailsResultModel.getCallDirection() == 2 ? R.string.online : R.string.on_site);
            // The new layout parameters replace the weight container's earlier ones, so it is
            // positioned only by being below the channel row.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.channel_container);
            weightContainer.setLayoutParams(layoutParams);
        }
        notesParentContainer.setVisibility(View.GONE);
        notesEditText.setFocusable(true);
        notesEditText.setEnabled(true);
        notesEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        notesEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        notesEditText.setTextIsSelectable(true);
        // Touching the editor hides the header and shows the discard/save panel; returning false
        // lets the normal touch handling still place focus and cursor.
        notesEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        // Done on the keyboard saves after 150 ms, but only when the trimmed text is non-empty;
        // otherwise it just hides the keyboard. Returning true consumes the action.
        notesEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((notesEditText.getText() != null) && (notesEditText.getText().toString().trim().length() > 0)) {
                            // Same arguments as the save button: a call-to id of null or 0 becomes
                            // null, a null call-from name becomes an empty string, a missing
                            // duration becomes 0 and a null priority becomes 0.
                            UpdateActivity(oppProDetailsResultModel.getCallToId() == null || oppProDetailsResultModel.getCallToId() == 0 ? null : oppProDetailsResultModel.getCallToId(),
                                    oppProDetailsResultModel.callToName,
                                    oppProDetailsResultModel.getCallFromId() != null ? oppProDetailsResultModel.getCallFromId() : null,
                                    oppProDetailsResultModel.getCallFromName() == null ? "" : oppProDetailsResultModel.getCallFromName(),
                                    oppProDetailsResultModel.getOwnerId(), oppProDetailsResultModel.getOwnerName(), oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty() ? Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) : 0, oppProDetailsResultModel.getAssociatedEntityId(), oppProDetailsResultModel.getAssociatedEntityName(), oppProDetailsResultModel.getSubject(),
                                    oppProDetailsResultModel.getScheduleEnd(), true, false, oppProDetailsResultModel.getPriorityCode() == null ? 0 : oppProDetailsResultModel.getPriorityCode());
                        } else IndicatorKTXKt.hideSoftInput(ActivityTypeCallDetailsActivity.this);
                    }
                }, 150);
                return true;
            }
        });
        notesEditText.setOnEditTextImeBackListener(this);
        // Colours the save button green only when the text differs from what is already stored;
        // comparisons ignore case, so editing "Call back" to "call back" keeps the grey
        // background.
        notesEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasChanged = false;
                // First case: nothing saved yet and no description, so any non-blank text counts
                // as a change.
                if ((notesText == null || notesText.isEmpty()) && oppProDetailsResultModel.getDescription() == null && (s.toString().trim().length() > 0)) {
                    hasChanged = true;
                }
                // Second case: text differs from the notes saved on this screen.
                if ((notesText != null) && !notesText.isEmpty() && !s.toString().equalsIgnoreCase(notesText) && (s.toString().length() > 0)) {
                    hasChanged = true;
                }
                // Third case: text differs from the loaded description. Any one of the three cases
                // is enough.
                if (oppProDetailsResultModel.getDescription() != null && !s.toString().equalsIgnoreCase(oppProDetailsResultModel.getDescription())
                        && (s.toString().length() > 0)) {
                    hasChanged = true;
                }
                if (hasChanged) {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.button_primary_green_gradient_background));
                } else {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.round_rect_shape_mim_in_valid));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Discard closes the panel and keyboard; when text was typed it is also cleared, and the
        // notes block collapses if it was expanded.
        discardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!notesEditText.getText().toString().isEmpty()) {
                    notesParentContainer.setVisibility(View.GONE);
                    topHeaderRelativeLayout.setVisibility(View.VISIBLE);
                    notesEditText.setText("");
                    IndicatorKTXKt.hideSoftInput(ActivityTypeCallDetailsActivity.this);
                    notesEditText.clearFocus();
                    if (isExpanded) {
                        collapseTextView(10);
                    }
                    // Switches back to the read-only view only when there is stored text to show;
                    // otherwise the empty editor stays visible.
                    if (oppProDetailsResultModel.getDescription() != null || !notesText.isEmpty()) {
                        notesEditText.setVisibility(View.GONE);
                        notesEditTextContainer.setVisibility(View.GONE);
                        notesTextView.setVisibility(View.VISIBLE);
                        notesTextContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    IndicatorKTXKt.hideSoftInput(ActivityTypeCallDetailsActivity.this);
                    topHeaderRelativeLayout.setVisibility(View.VISIBLE);
                    notesEditText.clearFocus();
                    notesParentContainer.setVisibility(View.GONE);
                    // Unlike the branch above, an empty description string here does not count as
                    // stored text.
                    if ((oppProDetailsResultModel.getDescription() != null && !oppProDetailsResultModel.getDescription().isEmpty()) || !notesText.isEmpty()) {
                        notesEditText.setVisibility(View.GONE);
                        notesEditTextContainer.setVisibility(View.GONE);
                        notesTextView.setVisibility(View.VISIBLE);
                        notesTextContainer.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
        // The save button sends whenever the field is non-empty, independent of the colour set by
        // the text watcher; whitespace-only text passes this check although Done rejects it.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!notesEditText.getText().toString().isEmpty()) {
                    // isCreateNote true and isImportantChange false tell UpdateActivity to send
                    // the edited text and, on success, switch to the read-only notes view.
                    UpdateActivity(
                            oppProDetailsResultModel.getCallToId() == null || oppProDetailsResultModel.getCallToId() == 0 ? null : oppProDetailsResultModel.getCallToId(),
                            oppProDetailsResultModel.callToName,
                            oppProDetailsResultModel.getCallFromId() != null ? oppProDetailsResultModel.getCallFromId() : null,
                            oppProDetailsResultModel.getCallFromName() == null ? "" : oppProDetailsResultModel.getCallFromName(),
                            oppProDetailsResultModel.getOwnerId(), oppProDetailsResultModel.getOwnerName(), oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty() ? Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) : 0, oppProDetailsResultModel.getAssociatedEntityId(), oppProDetailsResultModel.getAssociatedEntityName(), oppProDetailsResultModel.getSubject(),
                            oppProDetailsResultModel.getScheduleEnd(), true, false, oppProDetailsResultModel.getPriorityCode() == null ? 0 : oppProDetailsResultModel.getPriorityCode());

                }
            }
        });
        // Toggles between collapsed at 10 lines and expanded.
        notesSeeMoreTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isExpanded)
                    collapseTextView(10);
                else expandTextView();
            }
        });
        virtualThreeDotsTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isExpanded)
                    collapseTextView(10);
                else {
                    if (isEllipsized()) {
                        expandTextView();
                    }
                }
            }
        });
        // Tapping the read-only notes opens the editor only for activities that are neither
        // cancelled nor completed.
        notesTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!oppProDetailsResultModel.getIsCancelled() && !oppProDetailsResultModel.getIsCompleted()) {
                    notesTextView.setVisibility(View.GONE);
                    notesTextContainer.setVisibility(View.GONE);
                    // Pre-fills the editor with the saved notes if any, else with the loaded
                    // description, and puts the cursor at the end; the save button starts grey
                    // because nothing has changed yet.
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
                    IndicatorKTXKt.showSoftInput(notesEditText);
                }
            }
        });
        // False keeps whatever text the editor holds; only a true value clears it.
        setUpNoteEditViewForm(false);

        // Open activities get the more button, the close button and an enabled editor; for
        // proposals the proposal button row replaces the normal one.
        if (!oppProDetailsResultModel.getIsCancelled() && !oppProDetailsResultModel.getIsCompleted()) {
            ibToolbarRight.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            if (isFromProposal) {
                belowButtonsFrameLayout.setVisibility(View.GONE);
                belowButtonsProposalFrameLayout.setVisibility(View.VISIBLE);
            }
            notesEditText.setEnabled(true);
            notesEditText.setFocusable(true);
        } else {
            notesEditText.setEnabled(false);
            notesEditText.setFocusable(false);
            ibToolbarRight.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.GONE);
            if (isFromProposal) {
                belowButtonsFrameLayout.setVisibility(View.VISIBLE);
                belowButtonsProposalFrameLayout.setVisibility(View.GONE);
            }
        }
        // Case-sensitive match; this runs after setUpMainCardData, so it overrides the
        // customer/opportunity label set there.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            weightContainer.setVisibility(View.VISIBLE);
            callFor.setText(R.string.sales_job);
            opportunityCustomerContainer.setVisibility(View.GONE);
        }
        // Tasks show their duration as effort instead of the time range set by setUpMainCardData.
        // For example, "135" becomes hours 2 and minutes 15 before formatting, and a non-numeric
        // value shows the none string.
        if (isFromTask) {
            effortsContainer.setVisibility(View.VISIBLE);
            effortsLabelContainer.setText(R.string.efforts);
            if (oppProDetailsResultModel.getDurationMinutes() == null || oppProDetailsResultModel.getDurationMinutes().isEmpty()) {
                efforts.setText(R.string.none);
            } else {
                try {
                    efforts.setText(effortsFormat(ActivityTypeCallDetailsActivity.this,
                            (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) / 60,
                            (int) ((Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) % 60)).trim());
                } catch (Exception e) {
                    efforts.setText(R.string.none);
                }
            }
            importantFirstImageView.setVisibility(View.VISIBLE);
            // Priority code 2 draws the filled flag; any other value, including null, draws the
            // outlined one.
            if (oppProDetailsResultModel.getPriorityCode() != null && oppProDetailsResultModel.getPriorityCode() == 2) {
                importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_filled));
            } else {
                importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_outlined));
            }
            // Toggles 2 to 0 and 0 to 2, and maps any other code, including null, to 0. The model
            // is changed before the request, and the icon is redrawn only after a successful
            // response.
            importantFirstImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (oppProDetailsResultModel.getPriorityCode() != null && oppProDetailsResultModel.getPriorityCode() == 2) {
                        oppProDetailsResultModel.setPriorityCode(0);
                    } else if (oppProDetailsResultModel.getPriorityCode() != null && oppProDetailsResultModel.getPriorityCode() == 0) {
                        oppProDetailsResultModel.setPriorityCode(2);
                    } else {
                        oppProDetailsResultModel.setPriorityCode(0);
                    }
                    // isImportantChange true makes UpdateActivity send the stored description
                    // instead of the editor text and skip the notes view switch.
                    UpdateActivity(
                            oppProDetailsResultModel.getCallToId() == null || oppProDetailsResultModel.getCallToId() == 0 ? null : oppProDetailsResultModel.getCallToId(),
                            oppProDetailsResultModel.callToName,
                            oppProDetailsResultModel.getCallFromId() == null ? null : oppProDetailsResultModel.getCallFromId(),
                            oppProDetailsResultModel.getCallFromName() == null ? "" : oppProDetailsResultModel.getCallFromName(),
                            oppProDetailsResultModel.getOwnerId(), oppProDetailsResultModel.getOwnerName(), oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty() ? Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) : 0, oppProDetailsResultModel.getAssociatedEntityId(), oppProDetailsResultModel.getAssociatedEntityName(), oppProDetailsResultModel.getSubject(),
                            oppProDetailsResultModel.getScheduleEnd(), true, true, oppProDetailsResultModel.getPriorityCode() == null ? 0 : oppProDetailsResultModel.getPriorityCode());
                }
            });
        } else {
            importantFirstImageView.setVisibility(View.GONE);
        }
    }

    private void setUpNoteEditViewForm(boolean isFromDifferentTab) {
        // Read-only view when a non-empty description or saved notes exist, otherwise the editor
        // is shown directly.
        if ((oppProDetailsResultModel.getDescription() != null && !oppProDetailsResultModel.getDescription().isEmpty()) || !notesText.isEmpty()) {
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
            // The 1 s delay gives the text view time to lay out, since isEllipsized returns false
            // while no layout exists yet. Truncated text is collapsed to 10 lines, which also
            // shows the see-more and dots views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isEllipsized())
                        collapseTextView(10);
                    else {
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
            // Only a true argument clears the editor text and hides the save panel.
            if (isFromDifferentTab) {
                notesEditText.clearFocus();
                notesEditText.setText(null);
                notesParentContainer.setVisibility(View.GONE);
            }
            notesEditTextContainer.setVisibility(View.VISIBLE);
            notesEditText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Reports whether the last laid-out line of the notes view has ellipsized characters; with no
     * layout or zero lines it returns false.
     */
    private boolean isEllipsized() {
        boolean isEllipsized = false;
        Layout layout = notesTextView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0)
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    isEllipsized = true;
                }
        }
        return isEllipsized;
    }

    /**
     * Builds a new bottom sheet each time it is opened. Edit hands the loaded model to
     * openEditActivity and Cancel only dismisses.
     */
    private void showAttachmentOptionsSheet() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ActivityTypeCallDetailsActivity.this);
        sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_call_details, null);
        sheetView.findViewById(R.id.btnEdit).setOnClickListener(view -> {
            openEditActivity(oppProDetailsResultModel);
            mBottomSheetDialog.dismiss();
        });
        if (sheetView != null) {
            mBottomSheetDialog.setContentView(sheetView);
            // Makes the material sheet container transparent so the inflated layout's own
            // background shows.
            Objects.requireNonNull(mBottomSheetDialog.getWindow()).findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            sheetView.findViewById(R.id.btnCancel).setOnClickListener(view -> mBottomSheetDialog.dismiss());
            mBottomSheetDialog.show();
        }
    }

    private void openEditActivity(OppProDetailsResultModel oppProDetailsResultModel) {
    }


    private void expandTextView() {
        notesSeeMoreTextView.setVisibility(View.GONE);
        virtualThreeDotsTextView.setVisibility(View.GONE);
        this.isExpanded = true;
        // Toggles maxLines between 10 and 1000 when the current limit is 10; otherwise it animates
        // back to 10.
        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView, "maxLines", notesTextView.getMaxLines() == 10 ? 1000 : 10);
        animation.setDuration(200).start();
    }

    /**
     * Shows the see-more and dots views again and animates maxLines down to the given count; all
     * callers here pass 10.
     */
    private void collapseTextView(int collapsedMaxLines) {
        notesSeeMoreTextView.setVisibility(View.VISIBLE);
        virtualThreeDotsTextView.setVisibility(View.VISIBLE);
        this.isExpanded = false;
        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView, "maxLines", collapsedMaxLines);
        animation.setDuration(200).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
    }

    @Override
    public void onBackPressed() {
        // When the notes editor has focus, the first back press only hides the keyboard and
        // restores the header; the screen stays open.
        if (notesEditText.hasFocus()) {
            IndicatorKTXKt.hideSoftInput(this);
            notesEditText.clearFocus();
            topHeaderRelativeLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The result has to be set before super finishes the activity, otherwise it is dropped
        if (isThisScreenUpdated) {
            setResult(RESULT_OK, null);
        }
        super.onBackPressed();
    }

    private void setUpToolbar() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed so both exits report an update made through an edit
                // screen.
                if (isThisScreenUpdated) {
                    setResult(RESULT_OK, null);
                }
                finish();

            }
        });
        ibToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_more_white));
        ibToolbarRight.setOnClickListener(view -> showAttachmentOptions());
        // The flags are checked in this order, so proposal wins over meeting and meeting over
        // task; the meeting branch also relabels the from/to rows and shows the channel row.
        if (isFromProposal) {
            tvToolbarTitle.setText(R.string.proposal_details);
        } else if (isFromMeeting) {
            this.tvToolbarTitle.setText(R.string.meeting_details);
            callFromLabelTextView.setText(R.string.meeting_host);
            callToLabelTextView.setText(R.string.participants);
            callAddedTo.setText(R.string.this_meeting_is_added_to);
            channelLinearLayout.setVisibility(View.VISIBLE);
        } else if (isFromTask) {
            actualValueContainer.setVisibility(View.GONE);
            targetValueContainer.setVisibility(View.GONE);
            callAddedTo.setText(R.string.this_task_is_added_to);
            tvToolbarTitle.setText(R.string.task_details);
        } else {
            tvToolbarTitle.setText(R.string.call_details);
        }
    }

    /**
     * The header stays hidden until an HTTP-successful response arrives. A code other than "001"
     * or a null result leaves the card unfilled and initViews uncalled, and a failure only hides
     * the progress indicator.
     */
    private void getOppProActivityDetails(int activityId) {
        topHeaderRelativeLayout.setVisibility(View.GONE);
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getOppProActivityDetails(oppProLogin.getOrganizationToken().getTennantMapUrl() + "/GetActivityById?Activityid=" + activityId, "Bearer " + oppProLogin.getAuthToken(),
                        oppProLogin.getOrganizationToken().getCustomHeader()),
                0,
                new Callback<OppProActivityDetailsModel>() {
                    @Override
                    public void onResponse(@NonNull Call<OppProActivityDetailsModel> BaseResponseCall, @NonNull Response<OppProActivityDetailsModel> response) {
                        System.out.println("setUpMainCardData");
                        if (response.isSuccessful()) {
                            topHeaderRelativeLayout.setVisibility(View.VISIBLE);
                            IndicatorKTXKt.hideProgress();
                            OppProActivityDetailsModel oppProActivityDetailsModel = response.body();
                            if (oppProActivityDetailsModel != null && oppProActivityDetailsModel.getCode() != null && oppProActivityDetailsModel.getCode().equals("001") && oppProActivityDetailsModel.getResult() != null) {
                                System.out.println("setUpMainCardData");
                                // The model must be stored before setUpMainCardData and initViews,
                                // because initViews and its listeners read the field rather than
                                // the argument.
                                oppProDetailsResultModel = oppProActivityDetailsModel.getResult();
                                setUpMainCardData(oppProActivityDetailsModel.getResult());
                                initViews();
                            }
                        } else {
                            IndicatorKTXKt.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<OppProActivityDetailsModel> BaseResponseCall, Throwable t) {
                        IndicatorKTXKt.hideProgress();
                    }

                });
    }

    private void setUpMainCardData(OppProDetailsResultModel oppProDetailsResultModel) {
        description.setText(oppProDetailsResultModel.getSubject());
        try {
            // Any parse or format error leaves the due date text unchanged.
            dueDateValue.setText(String.format("%s", new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate())));
        } catch (Exception e) {
        }
        try {
            if (!isFromMeeting) {
                // Outside meetings the range starts at the schedule end and adds the duration; for
                // example, 10:00 with duration "90" adds 1 hour and 30 minutes to give "10:00 AM -
                // 11:30 AM". A null or non-numeric duration throws, and the catch leaves the text
                // unchanged.
                if (oppProDetailsResultModel.getScheduleEnd() != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(oppProDetailsResultModel.getObtainedOppProScheduleEndDate());
                    cal.setTime(DateUtils.addHours(cal.getTime(), Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60));
                    cal.setTime(DateUtils.addMinutes(cal.getTime(), Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60));
                    efforts.setText(String.format("%s - %s", new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate()), new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(cal.getTime())));
                } else if (oppProDetailsResultModel.getScheduleStart() == null && oppProDetailsResultModel.getScheduleEnd() != null) {
                    efforts.setText(String.format("%s", new SimpleDateFormat("h:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate())));
                }
            } else
                efforts.setText(String.format("%s - %s", new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleStartDate()), new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate())));
        } catch (Exception e) {
        }
        // Completed takes precedence over cancelled; anything else is shown as planned.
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
        } else {
            callFrom.setText(oppProDetailsResultModel.getCallFromName());
        }
        // Only "account" or "Account" gives the Customer label; every other entity name gives
        // Opportunity, and the label is copied to the proposal views below.
        callFor.setText((oppProDetailsResultModel.getAssociatedEntityName().equals("account") || oppProDetailsResultModel.getAssociatedEntityName().equals("Account") ? "Customer" : "Opportunity"));
        callToProposal.setText(callFor.getText().toString());
        callTo.setText(oppProDetailsResultModel.getCallToName());
        opportunityCustomerLabelTextView.setText(callFor.getText());
        opportunityCustomerProposalLabelTextView.setText(callFor.getText());
        opportunityCustomerValueTextView.setText(oppProDetailsResultModel.getAssociatedEntityTitle());
        purposeValueTextView.setText(oppProDetailsResultModel.getCallToActionTitle());
        reminderValueTextView.setText(oppProDetailsResultModel.getReminderSelectedOption());
    }

    /**
     * Sends the whole activity back rather than a partial update, so every field is rebuilt from
     * the arguments and the stored model. Proposal, meeting and task requests are marked as
     * drafts, and a plain call leaves the action unset.
     */
    private void UpdateActivity(Integer callToId, String callToName, Integer callFromId, String callFromName, int id, String name, int durationMinutes, Integer associatedEntityId, String associatedEntityName, String subject, String scheduleEnd, boolean isCreateNote, boolean isImportantChange, int priority) {
        String actionType = "call";
        OppProAddModel oppProAddModel = new OppProAddModel();
        if (isFromProposal) {
            oppProAddModel.setAction("SaveAsDraft");
            actionType = "proposal";
        } else if (isFromMeeting) {
            oppProAddModel.setAction("SaveAsDraft");
            actionType = "meeting";
        } else if (isFromTask) {
            oppProAddModel.setAction("SaveAsDraft");
            // The entity id and name set here are replaced by the passed-in values further down,
            // so the request carries those passed values.
            oppProAddModel.setAssociatedEntityId(null);
            oppProAddModel.setAssociatedEntityName("salesjob");
            oppProAddModel.setPriorityCode(priority);
            actionType = "task";
        }
        oppProAddModel.setActivityType(actionType);
        oppProAddModel.setHasAttachment(false);
        oppProAddModel.setSubject(subject);
        oppProAddModel.setCallToId(callToId);
        oppProAddModel.setCallToName(callToName);
        // A task flag change resends the stored description; every other path sends the current
        // editor text.
        if (isFromTask && isImportantChange)
            oppProAddModel.setDescription(oppProDetailsResultModel.getDescription());
        else oppProAddModel.setDescription(notesEditText.getText().toString());
        oppProAddModel.setCallFromId(callFromId);
        oppProAddModel.setCallFromName(callFromName);
        // Proposals need a start date as well as the end date set below.
        if (isFromProposal) {
            oppProAddModel.setScheduleStart(FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleStartDate()));
        }
        oppProAddModel.setOwnerId(id);
        oppProAddModel.setOwnerName(name);
        oppProAddModel.setScheduleEnd(FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate()));
        oppProAddModel.setDurationMinutes(durationMinutes);
        // Proposals and meetings keep their reminder flag false; calls get priority 1, while tasks
        // keep the passed priority. Both calls and tasks get call direction 1 and a
        // reminder-updated flag.
        if (isFromProposal || isFromMeeting) {
            oppProAddModel.setIsReminderUpdated(false);
        } else {
            if (!isFromTask)
                oppProAddModel.setPriorityCode(1);
            oppProAddModel.setCallDirection(1);
            oppProAddModel.setIsReminderUpdated(true);
        }
        // Meetings resend their own call direction, start and end dates and attendee information,
        // marked as all-day.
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
        // The reminder option is always sent as "never", and the owner id and name passed in also
        // fill the created-by and updated-by fields.
        oppProAddModel.setReminderSelectedOption("never");
        oppProAddModel.setAssociatedEntityId(associatedEntityId);
        oppProAddModel.setAssociatedEntityName(associatedEntityName);
        oppProAddModel.setCreatedById(id);
        oppProAddModel.setCreatedByName(name);
        oppProAddModel.setUpdatedById(id);
        oppProAddModel.setUpdatedByName(name);
        String url = oppProLogin.getOrganizationToken().getTennantMapUrl();
        String editUrl;
        // Proposals and meetings have their own edit endpoints; calls and tasks share the generic
        // one.
        if (isFromProposal) {
            editUrl = url + "/Edit_ProposalActivity_SS";
        } else if (isFromMeeting) {
            editUrl = url + "/Edit_MeetingActivity_SS";
        } else {
            editUrl = url + "/Edit_Activity_SS";
        }
        oppProAddModel.setActivityId(oppProDetailsResultModel.getActivityId());
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(
                RestClient.Companion.getDefaultClient().oppProAddCall(editUrl, "Bearer " + oppProLogin.getAuthToken(),
                        oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddModel),
                new Callback<EngProResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<EngProResponseModel> BaseResponseCall, @NonNull Response<EngProResponseModel> response) {
                        IndicatorKTXKt.hideProgress();
                        // A successful edit needs HTTP success, code "001" and a non-null result;
                        // otherwise only the progress indicator is hidden and the screen is left
                        // as it was.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("001") && response.body().getResult() != null) {
                            if (isFromTask) {
                                if (oppProDetailsResultModel.getPriorityCode() != null && oppProDetailsResultModel.getPriorityCode() == 2) {
                                    importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_filled));
                                } else {
                                    importantFirstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_action_flag_outlined));
                                }
                            }
                            // Only note saves reach this block. The saved text becomes the model's
                            // description and notesText, so later edits compare against it.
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
                                // Waits for layout as in setUpNoteEditViewForm, then shows the
                                // see-more controls only if the new text is truncated.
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

                    @Override
                    public void onFailure(@NonNull Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                        IndicatorKTXKt.hideProgress();
                    }
                });
    }

    public void showAttachmentOptions() {
        showAttachmentOptionsSheet();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Either of these request codes with RESULT_OK reloads the activity, which fills the
            // card again and runs initViews again.
            if (requestCode == 1219 || requestCode == 1225) {
                isThisScreenUpdated = true;
                getOppProActivityDetails(activityId);
            }
        }
    }

    /**
     * Formats a duration as hour and minute labels, returning an empty string when both parts are
     * null.
     */
    public String effortsFormat(Context context, Integer hours, Integer minutes) {
        if (hours != null) {
            // Strips leading zeros from the hour digits; an hour of 0 strips to an empty string
            // and is left unchanged.
            String value = StringUtils.stripStart(hours + "", "0");
            if (value != null && !value.isEmpty())
                hours = Integer.parseInt(value);
        }
        if (hours == null && minutes == null)
            return "";
        if (hours == null) {
            return String.format("%d%s", minutes, getString(R.string.min));
        } else if (minutes == null) {
            // Both branches produce the same padded hour text followed by the hr string.
            if (hours > 9)
                return String.format("%2d%s", hours, getString(R.string.hr));
            else return String.format("%2d%s", hours, getString(R.string.hr));
        } else {
            // Hours above 9 use the hr label and 9 or fewer use a different hour label. For
            // example, 2 and 15 give a padded " 2" followed by that label and " 15" with the min
            // label, and the task caller trims the leading space.
            if (hours > 9)
                return String.format("%2d%s %d%s", hours, getString(R.string.hr), minutes, getString(R.string.min));
            else return String.format("%2d%s %d%s", hours, getString(R.string.h), minutes, getString(R.string.min));
        }
    }
}
