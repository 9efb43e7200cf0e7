package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.data.models.AttendeesInformation;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.lormetra.indicators.data.models.engagementpro.CustomerAttendeesList;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddCallToActionModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Result;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.ChangeHistoryList;
import com.belralor.lormetra.features.main.simplestrataactivites.ChangedItem;
import com.belralor.lormetra.features.main.simplestrataactivites.DynamicFormSectionFieldDAOxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.LookUpDAO;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialApplicationSpinner;
import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.model.Contact;
import com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities.ActivityItemSelectionActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in plain fields: the is...Selected flags record which required inputs are
 * filled, and the id/name pairs hold what AddActivityWebApi sends. Three rules decide when the
 * green button shows. Proposals need title, due date, call-to, call-from, entity and purpose but
 * no time. Meetings drop call-to but need the time and at least one participant chip. Calls need
 * title, due date, time, call-to, call-from, entity and purpose. The same rule is restated in
 * every listener that can complete the form, so a change to one rule has to be repeated in each of
 * them.
 */
public class AddActivityTypeCallActivity extends BaseActivity {

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText callTitleEditText;
    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText callNoteEditText;
    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText dateEditText;
    @BindView(R.id.start_time_edit_text)
    EditText startTimeEditText;
    @BindView(R.id.start_time_edit_text_input_layout)
    TextInputLayout startTimeInputTextLayout;
    @BindView(R.id.end_time_edit_text)
    EditText endTimeEditText;
    @BindView(R.id.end_time_edit_text_input_layout)
    TextInputLayout endTimeInputTextLayout;
    @BindView(R.id.call_to_edit_text)
    EditText callToEditText;
    @BindView(R.id.call_to_container)
    FrameLayout callToFrameLayout;
    @BindView(R.id.participants_out_line_linear_layout)
    LinearLayout participantsLinearLayout;
    @BindView(R.id.call_to_text_input_layout)
    TextInputLayout callToTextInputLayout;
    @BindView(R.id.call_from_edit_text)
    EditText callFromEditText;
    @BindView(R.id.call_from_text_input_layout)
    TextInputLayout callFromTextInputLayout;
    @BindView(R.id.opportunity_edit_text)
    EditText opportunityCustomerEditText;
    @BindView(R.id.purpose_edit_text)
    EditText purposeEditText;
    @BindView(R.id.opportunity_customer_value_dimmed_linear_layout)
    LinearLayout opportunityCustomerValueLinearLayout;
    @BindView(R.id.opportunity_customer_arrow_image_view)
    ImageView opportunityCustomerValueArrowImageView;
    @BindView(R.id.opportunity_text_input_layout)
    TextInputLayout opportunityCustomerTextInputLayout;
    @BindView(R.id.for_opportunity_customer_selector)
    TextView forOpportunityCustomerSelector;
    @BindView(R.id.opportunity_customer_selector_frame_layout)
    FrameLayout opportunityCustomerSelectorFrameLayout;
    @BindView(R.id.opportunity_customer_selection_linear_layout)
    LinearLayout opportunityCustomerSelection;
    //opportunity selection views
    @BindView(R.id.opportunity_selected_un_selected_linear_layout)
    LinearLayout opportunitySelector;
    @BindView(R.id.opportunity_selected_un_selected_dimmed_linear_layout)
    LinearLayout opportunityCustomerDimmedLinearLayout;
    @BindView(R.id.opportunity_text_view)
    TextView opportunityTextView;
    //customer selection views
    @BindView(R.id.customer_selected_un_selected_linear_layout)
    LinearLayout customerSelector;
    @BindView(R.id.customer_text_view)
    TextView customerTextView;
    @BindView(R.id.add_call_activity_button_greyed)
    Button addActivityButtonGreyed;
    @BindView(R.id.add_call_activity_button_greened)
    Button addActivityButtonGreened;
    @BindView(R.id.top_linear_layout)
    LinearLayout topLinearLayout;
    /**
     * The launching intent; setUpEdit reads the serializable callDetails extra from it, and
     * onCreate reads the mode flags and login model.
     */
    Intent argsReceived;
    /**
     * Record being edited, set only in setUpEdit, so it stays null for new activities. Edit-mode
     * meeting setup reads its call direction and attendees, and AddActivityWebApi reads its
     * activity id when updating.
     */
    OppProDetailsResultModel oppProDetailsResultModel;
    /**
     * Signed-in user from the GetUserInfoForStemexe request; null until that request answers. Each
     * lookup click checks it before starting the picker, so tapping a lookup field earlier does
     * nothing, and the submit handler reads its id and names directly.
     */
    Result userObject;
    SpannableString dueDateText;
    /**
     * Day the activity is due. Once a start time is picked, startTime refers to this same object,
     * and each end-time pick clones it into endTimeCalendar.
     */
    Calendar dueDatesCalendar;
    Calendar startTime;
    /**
     * End of a meeting on the due day; created by the first end-time pick, moved to a newly picked
     * day by the date picker, and formatted into ScheduleEnd for new meetings.
     */
    Calendar endTimeCalendar;
    @BindView(R.id.parent_scroll_view)
    ScrollView parentScrollView;
    /**
     * Id of the chosen opportunity or customer; -1 after the selector toggle or a lookup that
     * returned nothing.
     */
    int associatedEntityId;
    /**
     * Customer whose contacts are loaded as meeting attendees; it is also passed as customerId to
     * the call-to lookup. For an edited opportunity it comes from the record's organization id.
     */
    int associatedEntityCustomerId;
    /**
     * 0 for an opportunity and 1 for a customer; onActivityResult maps these to the entity names
     * opportunity and Account, and the lookups receive it as their lookup id.
     */
    int associatedEntityType = 0;
    String associatedEntityName;
    String opportunityCustomerName;
    private int callFromId;
    private String callFromName;
    private String callFromEmail;
    /**
     * Call-from id and name as loaded for edit. AddActivityWebApi compares the current callFromId
     * against this id to decide whether to send an ActivityOwnerId change entry.
     */
    private int persistentCallFromId;
    private String persistentCallFromName;
    /**
     * Schedule strings in the API date format; endDate becomes ScheduleEnd and, for meetings,
     * startDate becomes ScheduleStart.
     */
    private String endDate;
    private String startDate;
    /**
     * Call-to contact from request 1223 or from the edited record; -1 when the lookup returns
     * nothing.
     */
    private int callToId;
    private String callToName;
    /**
     * Purpose chosen for the activity. It is not part of the activity body; AddCallToAction sends
     * it after the activity has been saved.
     */
    private int callToActionId;
    private String callToActionName;
    public CommonActions ca;
    @BindView(R.id.add_call_channel_spinner)
    MaterialApplicationSpinner channelSpinner;
    @BindView(R.id.participants_chip_view)
    ChipsView participantsChipsView;
    @BindView(R.id.middle_label_chips_text_view)
    TextView middleTextView;
    @BindView(R.id.top_label_chips_text_view)
    TextView upperTextView;
    @BindView(R.id.this_will_be_added_automatically_text_view)
    TextView thisWillBeAddedAutomaticallyTextView;
    @BindView(R.id.participants_recycler_view)
    RecyclerView participantsRecyclerView;
    @BindView(R.id.inner_frame_layout)
    FrameLayout innerFrameLayout;
    /**
     * Set from the isForEdit extra; edit mode prefills the form, locks the entity field and
     * switches every endpoint to its edit variant.
     */
    private boolean isForEdit = false;
    private final boolean isNoteSelected = true;
    private final int appType = -1;
    private final int startTimeModeAm = 0;
    private final int endTimeModeAm = 0;
    private final int groupType = 0;
    private boolean isFromProposal;
    private boolean isFromMeeting;
    /**
     * Cleared when a picked time puts the end before the start; while false the hour flag stays
     * false and the start time is shown in red.
     */
    private boolean isStartDateBeforeDueDate = true;
    /**
     * One flag per required input. The opportunity and customer view flags track which half of the
     * selector is highlighted, and exactly one of them is true after each toggle.
     */
    private boolean isTitleSelected = false, isDueDateSelected = false, isHourSelected = false, isCallToSelected = false,
            isCallFromSelected = false, isPurposeSelected = false, isOpportunityOrCustomerSelected = false, isOpportunityViewSelected = true,
            isCustomerViewSelected = false;
    /**
     * Picked clock values in 24-hour form; -1 means not yet picked, and showTimePicker then opens
     * at hour 12, minute 0.
     */
    private int startHour = -1, startMinutes = -1, endHour = -1, endMinutes = -1;
    /**
     * Duration split into whole hours and leftover minutes, derived from the two picked times or
     * from the edited record; the submit button sends hour * 60 + minutes. Being static, the
     * values are shared by every instance of this class.
     */
    public static Integer hour, minutes;
    /**
     * Here it is read when an out-of-order start time is rebuilt in red: 1 selects the PM form,
     * any other value the AM form.
     */
    public static Integer amPm = -1;
    /**
     * Picked due date as text with a midnight time; setUpEdit fills it from the stored end only
     * while it is still null.
     */
    String dueDateToBeSent = null;
    Date dueDate = null;
    OppProLogin oppProLogin;
    private CustomSpinnerAdapter channelsAdapter;
    ArrayList<String> channels = new ArrayList<>();
    /**
     * Spinner position plus one, so 1 for the first channel and 2 for the second; sent as the
     * meeting's call direction.
     */
    private int currentCallDirection = 1;
    /**
     * Participant rows for the current customer: its contacts (group type 0) and the users (group
     * type 1), each with a checked state that mirrors whether its chip is present.
     */
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    private ArrayList<String> emails = null;
    /**
     * Contact and user lookups gathered by the two meeting requests before initMeetingData turns
     * them into participant rows; setupAtteendeesData replaces it with an empty list before each
     * reload.
     */
    private ArrayList<LookUpDAO> customersPartnersData = new ArrayList<>();
    private ParticipantsAdapter participantsAdapter;
    /**
     * Set after the first touch on the chip rows scrolls the page to its end, so later touches
     * don't scroll again; back press and leaving the participant field reset it.
     */
    private boolean isScrolledAlready = false;
    /**
     * True while chips are being prefilled from the edited record, so onChipAdded leaves the
     * buttons alone; a checkbox change in the list sets it back to false.
     */
    private boolean isFirstTimeAdded = false;
    /**
     * Lets the first spinner selection after the listener is registered skip the button check;
     * later selections recompute the buttons.
     */
    private boolean isFirstTimeAddedChannel = true;

    @Override
    public int layoutId() {
        // Proposals get their own layout, while calls and meetings share the call layout. The
        // extra is read straight from the intent rather than from the isFromProposal field, which
        // onCreate fills.
        if (getIntent().getBooleanExtra("isFromProposal", false)) {
            return R.layout.add_activity_type_porposal;
        } else {
            return R.layout.add_activity_type_call;
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Also clears isScrolledAlready so the next touch on the chip rows scrolls the page down
        // again.
        isScrolledAlready = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        // Pan mode keeps the window size and shifts the content so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ca = new CommonActions(this);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        argsReceived = getIntent();
        // Defaults to the current moment; setUpEdit replaces it with the stored end date.
        dueDatesCalendar = Calendar.getInstance();
        isFromProposal = argsReceived.getBooleanExtra("isFromProposal", false);
        isFromMeeting = argsReceived.getBooleanExtra("isFromMeeting", false);
        isForEdit = argsReceived.getBooleanExtra("isForEdit", false);
        // The login model arrives as a serializable extra whose toString is parsed as JSON. Each
        // request reads its tenant URL, token and custom header, so it has to be set before
        // initViews and fetchAPIsData.
        oppProLogin = new Gson().fromJson(argsReceived.getSerializableExtra("oppProModel").toString(), OppProLogin.class);
        // initViews runs before setUpEdit so its text watchers are already attached; setUpEdit's
        // setText calls then fire them, and its delayed grey-out undoes their effect on the
        // buttons.
        initViews();
        fetchAPIsData();
        // setUpEdit runs before setUpMeetingView because the meeting setup reads the edited
        // record's call direction from oppProDetailsResultModel.
        if (isForEdit) {
            setUpEdit();

        }
        if (isFromMeeting) {
            setUpMeetingView();

        }

    }

    /**
     * Converts the loaded lookups into participant rows, preselects stored attendees on the first
     * load of an edited meeting, and then creates the adapter over the filled list.
     */
    private void initMeetingData(boolean isFromDetails) {
        for (LookUpDAO lookUpDAO : customersPartnersData) {
            MeetingParticipantModel meetingParticipantModel = new MeetingParticipantModel();
            meetingParticipantModel.setGroupType(lookUpDAO.getType());
            // Type 1 marks a selectable checkbox row; type 0 rows would be drawn as headers and
            // are dropped by filterItems.
            meetingParticipantModel.setType(1);
            meetingParticipantModel.setId(lookUpDAO.getId());
            // Only the first load of an edited meeting preselects attendees; a customer picked
            // later through request 1220 reloads with isFromDetails false, so every row starts
            // unchecked.
            if (isForEdit && isFromDetails) {
                AttendeesInformation attendeesInformation = oppProDetailsResultModel.getAttendeesInformation();
                if (attendeesInformation != null) {
                    if (attendeesInformation.getCustomerAttendeesList() != null && attendeesInformation.getCustomerAttendeesList().size() != 0) {
                        for (CustomerAttendeesList customerAttendeesList : attendeesInformation.getCustomerAttendeesList()) {
                            // A lookup matches a stored attendee by id; the row is checked and its
                            // chip added with the lookup's name, which is also how chips are later
                            // found for removal.
                            if (customerAttendeesList.getId() == lookUpDAO.getId()) {
                                meetingParticipantModel.setChecked(true);
                                Contact contact = new Contact(null, null, null, lookUpDAO.getName(), null);
                                // Set before addChip so the onChipAdded callback skips the button
                                // check while prefilling.
                                isFirstTimeAdded = true;
                                participantsChipsView.addChip(lookUpDAO.getName(), null, contact, true);
                            }
                        }
                    }
                    if (attendeesInformation.getPartnerAttendeesList() != null && attendeesInformation.getPartnerAttendeesList().size() != 0) {
                        for (CustomerAttendeesList customerAttendeesList : attendeesInformation.getPartnerAttendeesList()) {
                            if (customerAttendeesList.getId() == lookUpDAO.getId()) {
                                Contact contact = new Contact(null, null, null, lookUpDAO.getName(), null);
                                meetingParticipantModel.setChecked(true);
                                isFirstTimeAdded = true;
                                participantsChipsView.addChip(lookUpDAO.getName(), null, contact, true);
                            }
                        }
                    }
                }
            }
            meetingParticipantModel.setName(lookUpDAO.getName());

            // Contacts (type 0) carry a list of emails and users (type 1) a single address, which
            // is wrapped in a one-item list so both kinds hold a list; a missing address leaves
            // emails unset.
            if (lookUpDAO.getType() == 0 && lookUpDAO.getEmails() != null) {
                meetingParticipantModel.setEmails(lookUpDAO.getEmails());
            } else if (lookUpDAO.getType() == 1 && lookUpDAO.getEmail() != null) {
                ArrayList<String> emails = new ArrayList<>();
                emails.add(lookUpDAO.getEmail());
                meetingParticipantModel.setEmails(emails);
            }
            meetingParticipantModels.add(meetingParticipantModel);
        }

        // The adapter copies meetingParticipantModels in its constructor, so it is created only
        // after the loop has filled the list.
        participantsRecyclerView = findViewById(R.id.participants_recycler_view);
        participantsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        participantsAdapter = new ParticipantsAdapter();
        participantsRecyclerView.setAdapter(participantsAdapter);
        // With no participants the list is hidden and typing in the chip field is disabled, since
        // there is nothing to filter.
        if (participantsAdapter.getItemCount() == 0) {
            participantsRecyclerView.setVisibility(View.GONE);
            participantsChipsView.getEditText().setEnabled(false);
        } else {

            // Half a second later the chip view is scrolled back to its top.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    participantsChipsView.scrollTo(0, 0);
                }
            }, 500);
            participantsChipsView.getEditText().setEnabled(true);
        }


        // For an edited meeting the title takes focus and the page returns to the top a
        // millisecond later, after the prefill above has been applied.
        if (isFromDetails && isForEdit) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callTitleEditText.requestFocus();
                    parentScrollView.scrollTo(0, 0);
                }
            }, 1);
        }
    }

    /**
     * Turns the call form into a meeting form and wires the participant picker. It runs from
     * onCreate and again after each participant load, so it can run before the adapter exists; the
     * null checks on participantsAdapter cover that first call.
     */
    private void setUpMeetingView() {

        innerFrameLayout.setVisibility(View.VISIBLE);

        participantsChipsView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing a name shows the list when it has rows and moves the label to its top
                // position; clearing the text does not hide them here.
                if (editable.toString().trim().length() > 0) {
                    if (participantsAdapter != null && participantsAdapter.getItemCount() > 0) {
                        participantsRecyclerView.setVisibility(View.VISIBLE);
                    }
                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setVisibility(View.VISIBLE);
                }
            }
        });


        // Focusing the chip field gives the participant box its selected look and moves the label
        // up.
        participantsChipsView.getEditText().setOnFocusChangeListener((view, b) -> {
            if (b) {
                enableFocusedStateParticipantView();
            }
        });


        // Meetings show required start and end time hints in place of the call hints.
        startTimeInputTextLayout.setHint(R.string.req_start_time);
        endTimeInputTextLayout.setHint(R.string.req_end_time);

        participantsChipsView.setChipsListener(new ChipsView.ChipsListener() {

            @Override
            public void onChipAdded(ChipsView.Chip chip) {
                // Adding a chip can complete the form, so the buttons are recomputed. Each chip
                // view then gets a touch listener that keeps the ScrollView from taking over a
                // drag that starts on a chip.
                enableUpdateParticipantsView();
                for (ChipsView.Chip chip1 : participantsChipsView.getChips()) {
                    Log.d("ChipList", "chip: " + chip1.toString());
                    chip1.getView().setOnTouchListener((view, motionEvent) -> {
                        System.out.println("Chip On Touch Called");
                        parentScrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    });
                }
            }

            @Override
            public void onChipDeleted(ChipsView.Chip chip) {
                Log.d("ChipList", "chip: " + chip.toString());
                // Only the label is reset here; removing a participant through its checkbox
                // recomputes the buttons in the adapter.
                if (participantsAdapter != null && participantsAdapter.getItemCount() == 0) {
                    upperTextView.setVisibility(View.GONE);
                    middleTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence text) {
                // participantsAdapter is null until the first participant load, and any exception
                // from filtering is ignored, so typing before the load changes nothing.
                try {
                    participantsAdapter.filterItems(text);
                } catch (Exception ignored) {

                }
            }

            @Override
            public boolean onInputNotRecognized(String text) {
                return false;
            }
        });

        // A meeting has a host instead of a call-from and no call-to, so the call-to field is
        // hidden and the channel spinner shown.
        callFromTextInputLayout.setHint(R.string.req_meeting_host);
        callToFrameLayout.setVisibility(View.GONE);
        channelSpinner.setVisibility(View.VISIBLE);
        // Moving focus to the spinner takes the participant field out of its focused state.
        channelSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    disableFocusedStateParticipantView();
                }
            }
        });
        // Two channels in this order: position 0 is on site and position 1 online, giving call
        // directions 1 and 2.
        this.channels = new ArrayList<>();

        this.channels.add(getString(R.string.on_site));
        this.channels.add(getString(R.string.online));

        channelsAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner,
                channels, null);

        channelSpinner.setAdapter(channelsAdapter);
        channelSpinner.setOnItemSelectedListener(new MaterialApplicationSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialApplicationSpinner materialApplicationSpinner, View view, int position, long l) {
                // Stores the direction and highlights the chosen row in the adapter before the
                // button check.
                currentCallDirection = position + 1;
                channelsAdapter.setSelectedIndex(position);
                if (!isFirstTimeAddedChannel) {
                    // The meeting rule: every flag except call-to plus at least one participant
                    // chip.
                    if (isTitleSelected && isHourSelected && isDueDateSelected && isCallFromSelected && isOpportunityOrCustomerSelected && isPurposeSelected && participantsChipsView.getChips().size() > 0) {
                        addActivityButtonGreyed.setVisibility(View.GONE);
                        addActivityButtonGreened.setVisibility(View.VISIBLE);
                    } else {
                        addActivityButtonGreyed.setVisibility(View.VISIBLE);
                        addActivityButtonGreened.setVisibility(View.GONE);
                    }
                }
                // Cleared after the first selection so every later choice runs the check.
                isFirstTimeAddedChannel = false;
            }

            @Override
            public void onNothingSelected(MaterialApplicationSpinner materialApplicationSpinner) {

            }
        });

        // A new meeting selects its current direction, which starts at 1 and so picks position 0;
        // an edit selects the stored direction minus one, so a stored 2 selects online.
        if (!isForEdit) {
            channelSpinner.setSelection(currentCallDirection - 1);
        } else {
            // Reset so the selection of the stored direction skips the button check like the first
            // selection of a new meeting.
            isFirstTimeAddedChannel = true;
            channelSpinner.setSelection(oppProDetailsResultModel.getCallDirection() - 1);
        }

        // Returning false lets the ScrollView handle its own touches as usual.
        parentScrollView.setOnTouchListener((v, event) -> false);

        participantsChipsView.setOnTouchListener((view, event) -> {
            // Setting on Touch Listener for handling the touch inside ScrollView
            // Disallow the touch request for parent scroll on touch of child view
            System.out.println("On Touch Called");
            // Stops the ScrollView from intercepting the gesture, so the chip view can scroll on
            // its own; returning false still passes the touch on.
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // The first touch on the chip rows scrolls the page to its end after 10 ms so the list is
        // fully in view; isScrolledAlready stops this repeating until focus moves elsewhere.
        participantsChipsView.getChipsVerticalLinearLayout().setOnTouchListener((view, event) -> {
            // Setting on Touch Listener for handling the touch inside ScrollView
            // Disallow the touch request for parent scroll on touch of child view
            if (!isScrolledAlready) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 10);
            }
            isScrolledAlready = true;
            System.out.println("getChipsVerticalLinearLayout On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;

        });

        participantsChipsView.getParentView().setOnTouchListener((view, event) -> {
            // Setting on Touch Listener for handling the touch inside ScrollView
            // Disallow the touch request for parent scroll on touch of child view
            System.out.println("getParentView On Touch Called");
            // Same interception guard for the chip view's parent container.
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        innerFrameLayout.setOnTouchListener((view, event) -> {
            // Setting on Touch Listener for handling the touch inside ScrollView
            // Disallow the touch request for parent scroll on touch of child view
            System.out.println("Inner On Touch Called");
            // Same interception guard for the frame around the participant section.
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

    }

    /**
     * Recomputes the button after a participant change. At least one chip is required here, and
     * the call is skipped while chips are being prefilled for edit.
     */
    private void enableUpdateParticipantsView() {
        if (!isFirstTimeAdded) {
            if (isHourSelected && isDueDateSelected && isCallFromSelected && isOpportunityOrCustomerSelected && isPurposeSelected && isTitleSelected && participantsChipsView.getChips().size() > 0) {
                addActivityButtonGreyed.setVisibility(View.GONE);
                addActivityButtonGreened.setVisibility(View.VISIBLE);
            } else {
                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                addActivityButtonGreened.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the participant field to its idle look when another field gains focus. With
     * participants loaded it hides the list and, if any row is checked, keeps the label at the top
     * in grey and stops. Otherwise the label sits in the middle when the chip text is empty and at
     * the top when text remains.
     */
    private void disableFocusedStateParticipantView() {
        isScrolledAlready = false;
        if (participantsAdapter != null && participantsAdapter.getItemCount() > 0) {
            participantsLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
            participantsChipsView.getEditText().clearFocus();
            participantsRecyclerView.setVisibility(View.GONE);
            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                // One checked row is enough to keep the top label, so the loop returns on the
                // first match.
                if (meetingParticipantModel.isChecked()) {
                    upperTextView.setVisibility(View.VISIBLE);
                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setTextColor(getResources().getColor(R.color.gray));
                    return;
                }
            }

            if (participantsChipsView != null && participantsChipsView.getEditText().getText().toString().trim().length() <= 0) {
                upperTextView.setVisibility(View.GONE);
                middleTextView.setVisibility(View.VISIBLE);

            } else {
                upperTextView.setVisibility(View.VISIBLE);
                participantsLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
                participantsChipsView.getEditText().clearFocus();
            }
        } else {
            // With no participants loaded, only the chip text decides where the label sits.
            if (participantsChipsView != null && participantsChipsView.getEditText().getText().toString().trim().length() <= 0) {
                upperTextView.setVisibility(View.GONE);
                middleTextView.setVisibility(View.VISIBLE);

            } else {
                upperTextView.setVisibility(View.VISIBLE);
                participantsLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
                participantsChipsView.getEditText().clearFocus();
            }
        }
    }

    /**
     * Gives the participant field its focused look. With participants loaded the label moves to
     * the top in the theme's dark primary colour; without them it stays in the middle while the
     * chip text is empty.
     */
    private void enableFocusedStateParticipantView() {
        participantsLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_selected));
        if (participantsAdapter != null && participantsAdapter.getItemCount() > 0) {
            upperTextView.setVisibility(View.VISIBLE);
            middleTextView.setVisibility(View.GONE);
            upperTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        } else {
            if (participantsChipsView != null && participantsChipsView.getEditText().getText().toString().trim().length() <= 0) {
                upperTextView.setVisibility(View.GONE);
                middleTextView.setVisibility(View.VISIBLE);

            } else {
                upperTextView.setVisibility(View.VISIBLE);
                participantsLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
            }
        }
    }

    /**
     * Prefills each field from the callDetails extra and sets every required flag to true, so
     * changing a single field is enough to reach the update button. The opportunity/customer
     * selector is hidden, since the associated entity stays fixed while editing.
     */
    private void setUpEdit() {
        forOpportunityCustomerSelector.setVisibility(View.GONE);
        opportunityCustomerSelectorFrameLayout.setVisibility(View.GONE);
        // Toolbar title and both button labels follow the activity type.
        if (isFromProposal) {
            tvToolbarTitle.setText(R.string.edit_proposal);
            addActivityButtonGreened.setText(R.string.update_proposal);
            addActivityButtonGreyed.setText(R.string.update_proposal);
        } else if (isFromMeeting) {
            tvToolbarTitle.setText(R.string.edit_meeting);
            addActivityButtonGreened.setText(R.string.update_meeting);
            addActivityButtonGreyed.setText(R.string.update_meeting);
        } else {
            tvToolbarTitle.setText(R.string.edit_call);
            addActivityButtonGreened.setText(R.string.update_call);
            addActivityButtonGreyed.setText(R.string.update_call);
        }

        // The title and note setText calls below fire the watchers from initViews, which can show
        // the green button; 250 ms later the greyed button is forced back so the form opens in its
        // unchanged state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addActivityButtonGreened.setVisibility(View.GONE);
                addActivityButtonGreyed.setVisibility(View.VISIBLE);
            }
        }, 250);

        // The time counts as chosen, since start and end come from the stored record.
        isHourSelected = true;

        oppProDetailsResultModel = (OppProDetailsResultModel) argsReceived.getSerializableExtra("callDetails");
        try {
            // Stored duration in minutes split into hours and minutes, e.g. 90 gives hour 1 and
            // minutes 30; a missing or non-numeric value gives 0 and 0.
            hour = Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60;
            minutes = Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60;
        } catch (Exception ex) {
            hour = 0;
            minutes = 0;
        }


        // Starts from the current moment, or from the stored schedule end when there is one, and
        // adds the duration: a schedule end at 10:00 with 90 minutes gives 11:30.
        Calendar estEndTime = Calendar.getInstance();
        if (oppProDetailsResultModel.getObtainedOppProScheduleEndDate() != null) {
            estEndTime.setTime(oppProDetailsResultModel.getObtainedOppProScheduleEndDate());
        }

        if (oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()) {
            estEndTime.setTime(DateUtils.addHours(estEndTime.getTime(), Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60));
            estEndTime.setTime(DateUtils.addMinutes(estEndTime.getTime(), Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60));
        }
        // Calls and proposals show the stored schedule end as the start time and that time plus
        // the duration as the end; meetings take start and end from their own stored dates.
        if (!isFromMeeting) {
            endTimeEditText.setText(new SimpleDateFormat("hh:mm aa", getResources().getConfiguration().locale).format(estEndTime.getTime()));
            if (oppProDetailsResultModel.getObtainedOppProScheduleEndDate() != null) {
                startTimeEditText.setText(new SimpleDateFormat("hh:mm aa", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate()));
                // Date.getHours returns the 24-hour value, matching how startHour is compared with
                // endHour in showTimePicker.
                startHour = oppProDetailsResultModel.getObtainedOppProScheduleEndDate().getHours();
                startMinutes = oppProDetailsResultModel.getObtainedOppProScheduleEndDate().getMinutes();
            }

            endHour = estEndTime.getTime().getHours();
            endMinutes = estEndTime.getTime().getMinutes();
        } else {
            if (oppProDetailsResultModel.getObtainedOppProScheduleEndDate() != null) {
                // Meetings keep their stored start and end as API-format strings so an unchanged
                // edit sends them back as they were.
                endDate = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate().getTime());
                endTimeEditText.setText(new SimpleDateFormat("hh:mm aa", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate()));
                endHour = oppProDetailsResultModel.getObtainedOppProScheduleEndDate().getHours();
                endMinutes = oppProDetailsResultModel.getObtainedOppProScheduleEndDate().getMinutes();
            }
            if (oppProDetailsResultModel.getObtainedOppProScheduleStartDate() != null) {
                startDate = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleStartDate().getTime());
                startTimeEditText.setText(new SimpleDateFormat("hh:mm aa", getResources().getConfiguration().locale).format(oppProDetailsResultModel.getObtainedOppProScheduleStartDate()));
                startHour = oppProDetailsResultModel.getObtainedOppProScheduleStartDate().getHours();
                startMinutes = oppProDetailsResultModel.getObtainedOppProScheduleStartDate().getMinutes();
            }
        }

        callTitleEditText.setText(oppProDetailsResultModel.getSubject());
        // Puts the cursor after the prefilled title.
        callTitleEditText.setSelection(callTitleEditText.getText().length());
        isTitleSelected = true;
        if (oppProDetailsResultModel.getDescription() != null && !oppProDetailsResultModel.getDescription().isEmpty()) {
            callNoteEditText.setText(oppProDetailsResultModel.getDescription());
        }
        isOpportunityOrCustomerSelected = true;
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        associatedEntityName = oppProDetailsResultModel.getAssociatedEntityName();

        // The stored entity name decides the type: Account or account means a customer (type 1)
        // and anything else an opportunity (type 0); the selector colours and the field hint
        // follow.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("Account")
                || oppProDetailsResultModel.getAssociatedEntityName().equals("account")) {
            associatedEntityType = 1;
            //customer view is selected
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
            customerTextView.setTextColor(getResources().getColor(R.color.white));
            isCustomerViewSelected = true;
            //as a result oppotyunity view would be UnSelected
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            isOpportunityViewSelected = false;
            //change texts hints
            opportunityCustomerTextInputLayout.setHint(R.string.req_customer);
        } else {
            associatedEntityType = 0;
            //opportunity view is selected
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
            opportunityTextView.setTextColor(getResources().getColor(R.color.white));
            isOpportunityViewSelected = true;
            //as a result customer view would be UnSelected
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            isCustomerViewSelected = false;
            opportunityCustomerTextInputLayout.setHint(R.string.req_opportunity);

        }

        opportunityCustomerEditText.setText(oppProDetailsResultModel.getAssociatedEntityTitle());
        isPurposeSelected = true;
        purposeEditText.setText(oppProDetailsResultModel.getCallToActionTitle());
        this.callToActionId = oppProDetailsResultModel.getCallToActionId();
        this.callToActionName = oppProDetailsResultModel.getCallToActionTitle();
        isCallFromSelected = true;
        if (!isFromMeeting) {
            if (oppProDetailsResultModel.getCallFromId() != null) {
                // The chained assignment keeps the loaded value in the persistent copy, which
                // AddActivityWebApi compares against to detect an owner change.
                persistentCallFromId = callFromId = oppProDetailsResultModel.getCallFromId();
            }
            if (oppProDetailsResultModel.getCallFromName() != null) {
                persistentCallFromName = callFromName = oppProDetailsResultModel.getCallFromName();
            }
        } else {
            // A meeting's host is its owner, so the owner id and name fill the call-from fields.
            persistentCallFromId = callFromId = oppProDetailsResultModel.getOwnerId();
            persistentCallFromName = callFromName = oppProDetailsResultModel.getOwnerName();
        }

        // Proposals also keep the preparer's email, sent later as EmailPreparedBy.
        if (isFromProposal) {
            callFromEmail = oppProDetailsResultModel.getEmail();
        }
        callFromEditText.setText(callFromName);
        isCallToSelected = true;
        // For a customer the entity id is the customer id; for an opportunity the record's
        // organization id is used, which scopes the call-to lookup and the meeting contacts.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("account") || oppProDetailsResultModel.getAssociatedEntityName().equals("Account")) {
            callToId = oppProDetailsResultModel.getAssociatedEntityId();
            associatedEntityCustomerId = oppProDetailsResultModel.getAssociatedEntityId();
        } else {
            callToId = oppProDetailsResultModel.getOrganizationId();
            associatedEntityCustomerId = oppProDetailsResultModel.getOrganizationId();
        }

        // Proposals replace it with the stored call-to id.
        if (isFromProposal) {
            callToId = oppProDetailsResultModel.getCallToId();
        }

        // Starts the asynchronous contacts and users load; isFromDetails true makes
        // initMeetingData check the stored attendees.
        if (isFromMeeting && isForEdit) {
            setupAtteendeesData(associatedEntityCustomerId, true);
        }
        callToName = oppProDetailsResultModel.getCallToName();
        callToEditText.setText(callToName);
        isDueDateSelected = true;
        // With a stored end, dueDatesCalendar is replaced by CalendarUtil's default calendar and
        // set to that end; without one it keeps the calendar from onCreate.
        if (oppProDetailsResultModel.getObtainedOppProScheduleEndDate() != null) {
            dueDate = oppProDetailsResultModel.getObtainedOppProScheduleEndDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
        }
        // Days are compared as yyyyMMdd strings so the time of day is ignored: a due date on the
        // current day shows the today text, any other day the details format. Any exception inside
        // is ignored.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            if (dateFormat.format(Calendar.getInstance().getTime()).equals(dateFormat.format(dueDatesCalendar.getTime()))) {
                dateEditText.setText(R.string.today);
            } else {
                SpannableString ss1 = new SpannableString(String.format("%s", FormatsUtil.getInstance().getDetailsFormat(this).format(dueDate)));
                dateEditText.setText(ss1);
            }
            // The due date and end strings are filled from the stored end only when no due date
            // has been set yet.
            if (dueDateToBeSent == null && oppProDetailsResultModel.getObtainedOppProScheduleEndDate() != null) {
                dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate());
                endDate = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.getObtainedOppProScheduleEndDate());
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Sets the titles for the mode and wires the listeners of each field. Each field that fills a
     * requirement sets its flag and then applies the mode's rule to choose between the greyed and
     * green buttons.
     */
    private void initViews() {
        if (isFromProposal) {
            tvToolbarTitle.setText(R.string.add_proposal);

        } else if (isFromMeeting) {
            tvToolbarTitle.setText(R.string.add_meeting);
            addActivityButtonGreened.setText(R.string.add_meeting);
            addActivityButtonGreyed.setText(R.string.add_meeting);
            thisWillBeAddedAutomaticallyTextView.setText(R.string.this_meeting_will_be_automatically_added_to);
        } else {
            tvToolbarTitle.setText(R.string.add_call);
        }

        // Focusing the title or the note takes the participant field out of its focused state.
        callTitleEditText.setOnFocusChangeListener((view, b) -> {
            if (b) {
                disableFocusedStateParticipantView();
            }
        });

        callNoteEditText.setOnFocusChangeListener((view, b) -> {
            if (b) {
                disableFocusedStateParticipantView();
            }
        });

        callTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A title of only spaces counts as empty: three spaces trim to length 0, clear the
                // flag and show the greyed button.
                if (editable.toString().trim().length() > 0) {
                    isTitleSelected = true;
                    // Proposal rule, with no time required.
                    if (isFromProposal) {
                        if (isDueDateSelected && isCallToSelected && isCallFromSelected
                                && isOpportunityOrCustomerSelected && isPurposeSelected) {
                            addActivityButtonGreyed.setVisibility(View.GONE);
                            addActivityButtonGreened.setVisibility(View.VISIBLE);
                        } else {
                            addActivityButtonGreyed.setVisibility(View.VISIBLE);
                            addActivityButtonGreened.setVisibility(View.GONE);
                        }

                    } else {

                        // Meeting rule, with chips in place of call-to.
                        if (isFromMeeting) {
                            if (isHourSelected && isDueDateSelected && isCallFromSelected
                                    && isOpportunityOrCustomerSelected && isPurposeSelected && participantsChipsView.getChips().size() > 0) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        } else {
                            // Call rule, with every flag.
                            if (isOpportunityOrCustomerSelected && isDueDateSelected && isHourSelected
                                    && isCallToSelected && isCallFromSelected && isPurposeSelected) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }

                        }
                    }

                } else {
                    isTitleSelected = false;
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    addActivityButtonGreened.setVisibility(View.GONE);
                }
            }
        });


        callNoteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // In edit mode any non-empty note shows the green button straight away without
                // testing the other flags, which setUpEdit has already set.
                if (editable.toString().trim().length() > 0 && isForEdit) {
                    addActivityButtonGreyed.setVisibility(View.GONE);
                    addActivityButtonGreened.setVisibility(View.VISIBLE);
                }
            }
        });


        topLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top area hides the keyboard.
                ca.hideKeyboard(AddActivityTypeCallActivity.this);
            }
        });
        // Only new activities can switch between opportunity and customer; in edit mode the else
        // branch locks the entity field.
        if (!isForEdit) {
            opportunitySelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the type drops the chosen entity, so meeting chips built from its
                    // contacts are removed by name and the chip text cleared.
                    if (isFromMeeting) {

                        if (meetingParticipantModels != null && meetingParticipantModels.size() != 0) {
                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                                Contact contact = new Contact(null, null, null, meetingParticipantModel.getName(), null);
                                participantsChipsView.removeChipBy(contact);
                            }
                        }
                        participantsChipsView.getEditText().setText("");
                    }
                    disableFocusedStateParticipantView();
                    middleTextView.setVisibility(View.VISIBLE);
                    upperTextView.setVisibility(View.GONE);
                    // -1 and an empty name mark no entity chosen; call-to is cleared too, because
                    // its lookup depends on the customer.
                    associatedEntityId = -1;
                    associatedEntityName = "";
                    associatedEntityCustomerId = -1;
                    opportunityCustomerEditText.setText("");
                    callToEditText.setText("");
                    isOpportunityOrCustomerSelected = false;
                    isCallToSelected = false;
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    addActivityButtonGreened.setVisibility(View.GONE);
                    // This selector flips the type: from opportunity it moves to customer, and
                    // from customer back to opportunity.
                    if (isOpportunityViewSelected) {
                        //opportunity view is selected and we want to shift to customer view

                        //opportunity view would be UnSelected
                        opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                        opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
                        isOpportunityViewSelected = false;
                        associatedEntityType = 1;
                        //customer view is selected
                        customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
                        customerTextView.setTextColor(getResources().getColor(R.color.white));
                        isCustomerViewSelected = true;

                    } else {
                        associatedEntityType = 0;
                        //opportunity view is selected
                        opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
                        opportunityTextView.setTextColor(getResources().getColor(R.color.white));
                        isOpportunityViewSelected = true;
                        //as a result customer view would be UnSelected
                        customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                        customerTextView.setTextColor(getResources().getColor(R.color.C303030));
                        isCustomerViewSelected = false;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));

                    }
                }
            });
            customerSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same reset as the opportunity selector: meeting chips, entity, call-to and
                    // both flags are cleared before the highlight moves.
                    if (isFromMeeting) {
                        if (meetingParticipantModels != null && meetingParticipantModels.size() != 0) {
                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                                Contact contact = new Contact(null, null, null, meetingParticipantModel.getName(), null);
                                participantsChipsView.removeChipBy(contact);
                            }
                        }
                        participantsChipsView.getEditText().setText("");
                    }
                    disableFocusedStateParticipantView();
                    middleTextView.setVisibility(View.VISIBLE);
                    upperTextView.setVisibility(View.GONE);
                    associatedEntityId = -1;
                    associatedEntityName = "";
                    associatedEntityCustomerId = -1;
                    opportunityCustomerEditText.setText("");
                    callToEditText.setText("");
                    isOpportunityOrCustomerSelected = false;
                    isCallToSelected = false;
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    addActivityButtonGreened.setVisibility(View.GONE);
                    // The customer selector also flips the current type either way: from customer
                    // to opportunity, or from opportunity to customer.
                    if (isCustomerViewSelected) {
                        //customer view is selected and we want to shift to opportunity view

                        //customer view would be UnSelected
                        customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                        customerTextView.setTextColor(getResources().getColor(R.color.C303030));
                        isCustomerViewSelected = false;
                        associatedEntityType = 0;
                        //opportunity view would be selected
                        opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
                        opportunityTextView.setTextColor(getResources().getColor(R.color.white));
                        isOpportunityViewSelected = true;

                    } else {
                        associatedEntityType = 1;
                        //customer view is selected and opportunity would uns selected
                        customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
                        customerTextView.setTextColor(getResources().getColor(R.color.white));
                        isCustomerViewSelected = true;
                        opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                        opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
                        isOpportunityViewSelected = false;
                        opportunityCustomerTextInputLayout.setHint(R.string.req_customer);

                    }
                }
            });
            opportunityCustomerEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableFocusedStateParticipantView();
                    // The lookup request carries a label for the current type, the current entity
                    // id as text, the fixed type 21 and the entity type as lookup id; the choice
                    // returns as request 1220.
                    DynamicFormSectionFieldDAOxxx daoForEmail = new DynamicFormSectionFieldDAOxxx();
                    if (associatedEntityType == 0) {
                        daoForEmail.setLabel(getString(R.string.opportunities));
                    } else {
                        daoForEmail.setLabel(getString(R.string.customers));
                    }
                    daoForEmail.setValue("" + associatedEntityId);
                    daoForEmail.setType(21);
                    daoForEmail.setLookUpId(associatedEntityType);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("lookupObject", daoForEmail);
                    bundle.putSerializable("userObject", userObject);
                    bundle.putSerializable("oppProLogin", oppProLogin);
                    bundle.putInt("associatedEntityType", associatedEntityType);
                    System.out.println("type" + associatedEntityType);

                    Intent intent = new Intent(AddActivityTypeCallActivity.this, ActivityItemSelectionActivity.class);
                    intent.putExtras(bundle);
                    // Nothing opens until userObject has loaded, since the user goes to the picker
                    // in the bundle.
                    if (userObject != null) {
                        startActivityForResult(intent, 1220);
                    }
                }
            });
        } else {
            if (!isForEdit) {
                opportunityCustomerEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disableFocusedStateParticipantView();
                        DynamicFormSectionFieldDAOxxx daoForEmail = new DynamicFormSectionFieldDAOxxx();
                        if (associatedEntityType == 0) {
                            daoForEmail.setLabel(getString(R.string.opportunities));
                        } else {
                            daoForEmail.setLabel(getString(R.string.customers));
                        }
                        daoForEmail.setValue("" + associatedEntityId);
                        daoForEmail.setType(21);
                        daoForEmail.setLookUpId(associatedEntityType);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("lookupObject", daoForEmail);
                        bundle.putSerializable("userObject", userObject);
                        bundle.putSerializable("oppProLogin", oppProLogin);
                        bundle.putInt("associatedEntityType", associatedEntityType);
                        System.out.println("type" + associatedEntityType);

                        Intent intent = new Intent(AddActivityTypeCallActivity.this, ActivityItemSelectionActivity.class);
                        intent.putExtras(bundle);
                        if (userObject != null) {
                            startActivityForResult(intent, 1220);
                        }
                    }
                });
            } else {
                // In edit mode the entity is fixed: the dimmed layout is shown, the arrow hidden,
                // and the field disabled and greyed.
                opportunityCustomerDimmedLinearLayout.setVisibility(View.VISIBLE);
                opportunityCustomerValueArrowImageView.setVisibility(View.GONE);
                opportunityCustomerValueLinearLayout.setVisibility(View.VISIBLE);
                opportunityCustomerEditText.setEnabled(false);

                opportunityCustomerEditText.setTextColor(getResources().getColor(R.color.gray));
            }
        }

        purposeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableFocusedStateParticipantView();
                // The purpose request uses type 24 and the current callToActionId; the choice
                // returns as request 1221.
                DynamicFormSectionFieldDAOxxx daoForEmail = new DynamicFormSectionFieldDAOxxx();
                daoForEmail.setLabel(getString(R.string.purpose));
                daoForEmail.setValue("" + callToActionId);
                daoForEmail.setType(24);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", daoForEmail);
                bundle.putSerializable("userObject", userObject);
                bundle.putSerializable("oppProLogin", oppProLogin);
                bundle.putInt("associatedEntityType", associatedEntityType);

                Intent intent = new Intent(AddActivityTypeCallActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                if (userObject != null) {
                    startActivityForResult(intent, 1221);
                }
            }
        });

        // New proposals fill the purpose from the server instead of waiting for a pick.
        if (isFromProposal && !isForEdit) {
            getCallToActionData();
        }

        callToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableFocusedStateParticipantView();
                // The call-to request uses type 23, passes associatedEntityCustomerId as
                // customerId and the proposal flag, and returns as request 1223; proposals label
                // the field as contact.
                DynamicFormSectionFieldDAOxxx daoForEmail = new DynamicFormSectionFieldDAOxxx();

                if (isFromProposal) {
                    daoForEmail.setLabel(getString(R.string.contact));
                } else {
                    daoForEmail.setLabel(getString(R.string.call_to));
                }
                daoForEmail.setValue("" + callToId);
                daoForEmail.setType(23);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", daoForEmail);
                bundle.putSerializable("userObject", userObject);
                bundle.putSerializable("oppProLogin", oppProLogin);
                bundle.putInt("customerId", associatedEntityCustomerId);
                bundle.putBoolean("isFromProposal", isFromProposal);

                Intent intent = new Intent(AddActivityTypeCallActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);

                if (userObject != null) {
                    startActivityForResult(intent, 1223);
                }
            }
        });

        callFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableFocusedStateParticipantView();
                // The call-from request uses type 22 and a label for the mode: assigned to for
                // proposals, meeting host for meetings, call from otherwise; it returns as request
                // 1222.
                DynamicFormSectionFieldDAOxxx daoForEmail = new DynamicFormSectionFieldDAOxxx();
                if (isFromProposal) {
                    daoForEmail.setLabel(getString(R.string.assigned_to));
                } else {
                    if (isFromMeeting) {
                        daoForEmail.setLabel(getString(R.string.meeting_host));
                    } else {
                        daoForEmail.setLabel(getString(R.string.call_from));
                    }
                }
                daoForEmail.setValue("" + callFromId);
                daoForEmail.setType(22);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", daoForEmail);
                bundle.putSerializable("userObject", userObject);
                bundle.putSerializable("oppProLogin", oppProLogin);

                bundle.putBoolean("isFromProposal", isFromProposal);

                Intent intent = new Intent(AddActivityTypeCallActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                if (userObject != null) {
                    startActivityForResult(intent, 1222);
                }
            }
        });

        startTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableFocusedStateParticipantView();
                // true opens the picker for the start time and false for the end time.
                showTimePicker(true);
            }
        });

        endTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableFocusedStateParticipantView();
                showTimePicker(false);
            }
        });

        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableFocusedStateParticipantView();
                // The date text is given the regular dark colour before the picker opens.
                dateEditText.setTextColor(getResources().getColor(R.color.C303030));
                showDatePickerLormetra();
            }
        });
        addActivityButtonGreened.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting first takes the participant field out of its focused state.
                disableFocusedStateParticipantView();
                // The duration goes as hour * 60 + minutes, e.g. 1 and 45 give 105; proposals and
                // an unset duration send null. userObject has to be loaded, since its id and names
                // are read here.
                AddActivityWebApi(callToId, callToName, callFromId, callFromName, userObject.getApplicationUserId(), userObject.getFirstName() + " " + userObject.getLastName(),
                        !isFromProposal ? (hour != null && minutes != null ? (hour * 60 + minutes) : null) : null, associatedEntityId, associatedEntityName);
            }
        });
    }


    /**
     * Shows a 12-hour time picker in keyboard mode, opened at the last pick for the chosen field
     * or at 12:00. Confirming stores the hour and minute, recomputes the duration, checks that the
     * end is not before the start, writes 12-hour text into the field and applies the mode's
     * button rule.
     */
    public void showTimePicker(final boolean isStartTime) {

        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(isStartTime ? (startHour != -1 ? startHour : 12) : (endHour != -1 ? endHour : 12))
                .setMinute(isStartTime ? (startMinutes != -1 ? startMinutes : 0) : (endMinutes != -1 ? endMinutes : 0))
                .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                .build();

        // Cancelling resets an hour to -1 only where its field's text is null.
        picker.addOnNegativeButtonClickListener(view -> {
            if (startTimeEditText.getText() == null) {
                startHour = -1;
            }
            if (endTimeEditText.getText() == null) {
                endHour = -1;
            }

        });

        picker.addOnPositiveButtonClickListener(view -> {
            System.out.println("Minute Value" + picker.getMinute());
            System.out.println("Hour Value" + picker.getHour());
            if (isStartTime) {

                System.out.println("amPm" + amPm + "hour" + picker.getHour());

                // startTime is the same Calendar object as dueDatesCalendar, not a copy. Resetting
                // it to midnight and adding the picked time also moves the due date calendar. The
                // end-time branch works on a copy in endTimeCalendar.
                startTime = dueDatesCalendar;

                // The picked time is applied by clearing hour and minute and adding the picked
                // values, so 14 and 30 give 14:30 on the due day; seconds are left as they were.
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);

                startTime.add(Calendar.MINUTE, picker.getMinute());
                startTime.add(Calendar.HOUR_OF_DAY, picker.getHour());

                // The start string uses the API format and, through the shared calendar, the due
                // day.
                startDate = FormatsUtil.getInstance().getApiFormatDate().format(startTime.getTime());

                // Calls and proposals use the start moment as their schedule end; meetings keep a
                // separate end.
                if (!isFromMeeting) {
                    endDate = FormatsUtil.getInstance().getApiFormatDate().format(startTime.getTime());
                }
                startHour = picker.getHour();
                startMinutes = picker.getMinute();

                // Duration from start to end, e.g. start 9:30 and end 10:15 give hour 1 and
                // minutes -15, later normalised to 0 and 45. Without a picked end the start values
                // are used as they are.
                if (endHour != -1) {
                    hour = endHour - startHour;
                } else {
                    hour = startHour;
                }

                if (endMinutes != -1) {
                    minutes = endMinutes - startMinutes;
                } else {
                    minutes = startMinutes;
                }
            } else {
                // A clone, so picking the end does not move the due date calendar.
                endTimeCalendar = (Calendar) dueDatesCalendar.clone();
                endTimeCalendar.set(Calendar.HOUR_OF_DAY, 0);
                endTimeCalendar.set(Calendar.MINUTE, 0);

                endTimeCalendar.add(Calendar.MINUTE, picker.getMinute());
                endTimeCalendar.add(Calendar.HOUR_OF_DAY, picker.getHour());
                // Only an edited meeting writes endDate here; a new meeting keeps its end in
                // endTimeCalendar for AddActivityWebApi.
                if (isFromMeeting && isForEdit) {
                    endDate = FormatsUtil.getInstance().getApiFormatDate().format(endTimeCalendar.getTime());
                }
                endHour = picker.getHour();
                endMinutes = picker.getMinute();

                hour = endHour - startHour;
                minutes = endMinutes - startMinutes;
            }

            // Valid when the hours don't go backwards and, within the same hour, the end minutes
            // are not before the start: 10:15 to 10:30 passes, 10:30 to 11:15 passes with hour 1,
            // and 10:30 to 10:15 fails because the hours match and 15 < 30.
            if ((hour >= 0) && (!(startHour == endHour) || endMinutes >= startMinutes)) {
                isStartDateBeforeDueDate = true;
                // 24-hour values become 12-hour text: 0 shows as 12 with the AM string, 9 as 9 AM,
                // 12 as 12 PM and 13 as 1 PM; minutes under 10 are padded, so 5 becomes 05.
                if (picker.getHour() < 12) {
                    if (isStartTime) {
                        startTimeEditText.setText(String.format("%d:%s %s", (picker.getHour() != 0 ? picker.getHour() : 12), (picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + ""), getResources().getString(R.string.mdtp_am)));

                    } else {
                        endTimeEditText.setText(String.format("%d:%s %s", (picker.getHour() != 0 ? picker.getHour() : 12), (picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + ""), getResources().getString(R.string.mdtp_am)));

                    }
                } else {
                    if (isStartTime) {
                        startTimeEditText.setText(String.format("%d:%s %s", ((picker.getHour() - 12) != 0 ? picker.getHour() - 12 : 12), (picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + ""), getResources().getString(R.string.mdtp_pm)));

                    } else {
                        endTimeEditText.setText(String.format("%d:%s %s", ((picker.getHour() - 12) != 0 ? picker.getHour() - 12 : 12), (picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + ""), getResources().getString(R.string.mdtp_pm)));

                    }
                }

                // Repaints the start time black in case an earlier out-of-order pick left it red.
                if (startHour != -1) {
                    String startTime = startTimeEditText.getText().toString();
                    SpannableString startText = new SpannableString(startTime);
                    startText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, startText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startTimeEditText.setText(startText);
                }
            } else {
                // Out of order: the start time is shown red and isStartDateBeforeDueDate cleared,
                // which keeps the hour flag false below.
                if (startHour != -1) {
                    if (isStartTime) {
                        String startTime = String.format("%d:%s %s", (amPm == 1 ? (picker.getHour() - 12 != 0 ? picker.getHour() - 12 : 12) : (picker.getHour() != 0 ? picker.getHour() : 12)), (picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + ""), amPm == 1 ? getResources().getString(R.string.mdtp_pm) : getResources().getString(R.string.mdtp_am));
                        SpannableString startText = new SpannableString(startTime);
                        startText.setSpan(new ForegroundColorSpan(Color.RED), 0, startText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTimeEditText.setText(startText);
                    } else {
                        String startTime = startTimeEditText.getText().toString();
                        SpannableString startText = new SpannableString(startTime);
                        startText.setSpan(new ForegroundColorSpan(Color.RED), 0, startText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startTimeEditText.setText(startText);
                    }
                    isStartDateBeforeDueDate = false;
                }
                // The end field still shows the picked end even though the order is invalid.
                if (!isStartTime) {
                    if (picker.getHour() < 12) {
                        endTimeEditText.setText(String.format("%d:%s %s", (picker.getHour() != 0 ? picker.getHour() : 12), (picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + ""), getResources().getString(R.string.mdtp_am)));
                    } else {
                        endTimeEditText.setText(String.format("%d:%s %s", ((picker.getHour() - 12) != 0 ? picker.getHour() - 12 : 12), (picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + ""), getResources().getString(R.string.mdtp_pm)));

                    }
                } else if (isStartDateBeforeDueDate) {
                    // A start pick made before any start was stored keeps the black start text
                    // while the earlier state was valid.
                    String startTime = startTimeEditText.getText().toString();
                    SpannableString startText = new SpannableString(startTime);
                    startText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, startText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startTimeEditText.setText(startText);
                }

            }
            // Borrows an hour when the minute difference is negative, e.g. hour 1 and minutes -15
            // become hour 0 and minutes 45.
            if (minutes < 0) {
                hour = hour - 1;
                minutes = minutes + 60;
            }
            // The hour counts as selected only when both fields show text and are in order; the
            // button rule then follows the mode, with meetings needing a chip instead of a
            // call-to.
            if (isStartDateBeforeDueDate && startTimeEditText.getText().length() != 0 && endTimeEditText.getText().length() != 0) {
                isHourSelected = true;
                if (!isFromMeeting) {

                    if (isTitleSelected && isOpportunityOrCustomerSelected && isDueDateSelected && isCallToSelected && isCallFromSelected && isPurposeSelected) {
                        addActivityButtonGreyed.setVisibility(View.GONE);
                        addActivityButtonGreened.setVisibility(View.VISIBLE);
                    } else {
                        addActivityButtonGreyed.setVisibility(View.VISIBLE);
                        addActivityButtonGreened.setVisibility(View.GONE);
                    }
                } else {
                    if (isTitleSelected && isOpportunityOrCustomerSelected && isDueDateSelected && isCallFromSelected && isPurposeSelected && participantsChipsView.getChips().size() > 0) {
                        addActivityButtonGreyed.setVisibility(View.GONE);
                        addActivityButtonGreened.setVisibility(View.VISIBLE);
                    } else {
                        addActivityButtonGreyed.setVisibility(View.VISIBLE);
                        addActivityButtonGreened.setVisibility(View.GONE);

                    }
                }
            } else {
                System.out.println("Hello");
                isHourSelected = false;
                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                addActivityButtonGreened.setVisibility(View.GONE);
            }
        });
        picker.show(getSupportFragmentManager(), "fragment_tag");
    }


    /**
     * Fetches the call-to-actions for the opportunity module and fills the purpose with the entry
     * titled Submit Proposal, taking that result's customer id as callToActionId. Another response
     * code, an empty result or a failed request leaves the purpose empty.
     */
    private void getCallToActionData() {
        showProgress();
        // Sent through APIHelper.enqueueWithRetry with the tenant URL, a Bearer token and the
        // organization's custom header, the same pattern that every request in this class uses.
        APIHelper.enqueueWithRetry(
                RestClient.getClient().oppProCallToActionCall(oppProLogin.getOrganizationToken().getTennantMapUrl() + "/GetCallToActionsAssociatedWithCallToActionModules?CallToActionModuleName=opportunity", "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()), new Callback<OppProResponseModel>() {
                    @Override
                    public void onResponse(Call<OppProResponseModel> call, Response<OppProResponseModel> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            OppProResponseModel menuResponse = response.body();

                            // Only a body whose code equals 001 is used; if several entries share
                            // the title, the last one wins.
                            if (menuResponse.getCode().equals("001")) {
                                if (menuResponse.getResult() != null && menuResponse.getResult().size() != 0) {
                                    for (Result result : menuResponse.getResult()) {
                                        if (result.getTitle().equals("Submit Proposal")) {
                                            purposeEditText.setText(result.getTitle());
                                            callToActionId = result.getCustomerId();
                                            callToActionName = purposeEditText.getText().toString();
                                            isPurposeSelected = true;
                                        }
                                    }

                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OppProResponseModel> call, Throwable t) {
                        hideProgress();
                    }
                });
    }


    //PickerDialog For Date handling
    private void showDatePickerLormetra() {

        // The dialog opens on the current due date. onDateSet sets the due date to midnight of the
        // picked day, reapplies the picked times to the new day, applies the mode's button rule
        // and refreshes the date text.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, so 1 is added; AddZero pads month and day, and the
                // time part is zero hours, minutes and seconds with .000 milliseconds, which is
                // then parsed with the API date format below.
                String date_day_month_year = String.valueOf(year) + "-" + CommonObjects.AddZero((monthOfYear + 1)) + "-" + CommonObjects.AddZero(dayOfMonth);
                String date_day_month_year_time = date_day_month_year + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                isDueDateSelected = true;
                if (isFromProposal) {
                    // Proposals need no time, so the hour is not checked here.
                    if (isTitleSelected && isCallToSelected && isCallFromSelected && isOpportunityOrCustomerSelected && isPurposeSelected) {
                        addActivityButtonGreyed.setVisibility(View.GONE);
                        addActivityButtonGreened.setVisibility(View.VISIBLE);
                    } else {
                        addActivityButtonGreyed.setVisibility(View.VISIBLE);
                        addActivityButtonGreened.setVisibility(View.GONE);
                    }
                } else {
                    // Meeting rule, with chips in place of call-to.
                    if (isFromMeeting) {
                        if (isHourSelected && isTitleSelected && isCallFromSelected && isOpportunityOrCustomerSelected && isPurposeSelected && participantsChipsView.getChips().size() > 0) {
                            addActivityButtonGreyed.setVisibility(View.GONE);
                            addActivityButtonGreened.setVisibility(View.VISIBLE);
                        } else {
                            addActivityButtonGreyed.setVisibility(View.VISIBLE);
                            addActivityButtonGreened.setVisibility(View.GONE);
                        }
                    } else {

                        // Call rule, including the time.
                        if (isTitleSelected && isOpportunityOrCustomerSelected && isHourSelected && isCallToSelected && isCallFromSelected && isPurposeSelected) {
                            addActivityButtonGreyed.setVisibility(View.GONE);
                            addActivityButtonGreened.setVisibility(View.VISIBLE);
                        } else {
                            addActivityButtonGreyed.setVisibility(View.VISIBLE);
                            addActivityButtonGreened.setVisibility(View.GONE);
                        }
                    }
                }
                dueDateToBeSent = date_day_month_year_time;

                try {
                    if (startTime == null) {
                        startTime = Calendar.getInstance();
                    }
                    // The picked day plus the start time becomes endDate, e.g. a start of 14:30
                    // gives that day at 14:30.
                    Date date = FormatsUtil.getInstance().getApiFormatDate().parse(date_day_month_year_time);
                    final Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.add(Calendar.MINUTE, startMinutes);
                    c.add(Calendar.HOUR_OF_DAY, startHour);
                    endDate = FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
                    // Meetings instead take the end from the end time, copy it into
                    // endTimeCalendar when one exists, and recompute startDate from the start time
                    // on the same day.
                    if (isFromMeeting) {
                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.MINUTE, 0);

                        c.add(Calendar.MINUTE, endMinutes);
                        c.add(Calendar.HOUR_OF_DAY, endHour);

                        endDate = FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
                        if (endTimeCalendar != null) {
                            endTimeCalendar.setTime(c.getTime());
                        }

                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.MINUTE, 0);

                        c.add(Calendar.MINUTE, startMinutes);
                        c.add(Calendar.HOUR_OF_DAY, startHour);

                        startDate = FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // dueDatesCalendar moves to midnight of the picked day; proposals use that
                // midnight as their end.
                try {
                    dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(date_day_month_year_time);
                    dueDatesCalendar.setTime(dueDate);
                    if (isFromProposal) {
                        endDate = FormatsUtil.getInstance().getApiFormatDate().format(dueDatesCalendar.getTime());

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same day test as in setUpEdit: the today text for the current day, the details
                // format otherwise.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

                if (dateFormat.format(Calendar.getInstance().getTime()).equals(dateFormat.format(dueDatesCalendar.getTime()))) {
                    dateEditText.setText(R.string.today);
                } else {
                    SpannableString spanString = new SpannableString(String.format("%s", FormatsUtil.getInstance().getDetailsFormat(AddActivityTypeCallActivity.this).format(dueDate)));
                    dateEditText.setText(spanString);
                }


            }
        }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH), dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    private void fetchAPIsData() {
        // Loading the signed-in user is the only startup request; meeting participant loads start
        // later.
        getUserInfoForStemeXe();

    }


    /**
     * Builds the request body for the current mode and posts it to the add or edit endpoint.
     * Proposals and meetings add their own fields first, then the shared subject, people, dates,
     * duration and reminder fields follow, and edits add the activity id and an owner change entry
     * when call-from changed.
     */
    private void AddActivityWebApi(Integer callToId, String callToName, Integer callFromId, String callFromName,
                                   int userId, String userName, Integer durationMinutes, int associatedEntityId, String associatedEntityName) {
        OppProAddModel oppProAddModel = new OppProAddModel();
        String url;
        String activityType = "call";
        // Proposals are saved as drafts with the creator's and preparer's emails and the call-to
        // contact's emails from request 1223.
        if (isFromProposal) {
            oppProAddModel.setAction("SaveAsDraft");
            activityType = "proposal";
            if (userObject.getEmail() != null) {
                oppProAddModel.setEmailCreatedBy(userObject.getEmail());
            }
            if (callFromEmail != null) {
                oppProAddModel.setEmailPreparedBy(callFromEmail);
            }
            if (userObject.getEmail() != null) {
                oppProAddModel.setEmailCreatedBy(userObject.getEmail());
            }
            if (emails != null) {
                oppProAddModel.setEmailTo(emails);
            }
        } else {
            // Meetings are saved as drafts with their attendees: checked rows go to the customer
            // list when their group type is 0 and to the partner list when it is 1, and their
            // emails go into the matching email list.
            if (isFromMeeting) {
                oppProAddModel.setAction("SaveAsDraft");
                activityType = "meeting";
                AttendeesInformation attendeesInformation = new AttendeesInformation();
                attendeesInformation.setCustomerId(associatedEntityCustomerId);
                if (opportunityCustomerName != null) {
                    attendeesInformation.setCustomerName(opportunityCustomerName);
                }
                List<CustomerAttendeesList> customerAttendeesList = new ArrayList<>();
                List<CustomerAttendeesList> partnersAttendeesList = new ArrayList<>();
                List<String> customerAttendeesListEmails = new ArrayList<>();
                List<String> partnersAttendeesListEmails = new ArrayList<>();
                for (MeetingParticipantModel meetingParticipantModel : this.meetingParticipantModels) {
                    if (meetingParticipantModel.getType() == 1 && meetingParticipantModel.getGroupType() == 0) {
                        if (meetingParticipantModel.isChecked()) {
                            CustomerAttendeesList customerAttendeesListModel = new CustomerAttendeesList();
                            if (meetingParticipantModel.getEmails() != null) {
                                customerAttendeesListModel.setEmails(meetingParticipantModel.getEmails());
                            }
                            if (meetingParticipantModel.getId() != null) {
                                customerAttendeesListModel.setId(meetingParticipantModel.getId());
                            }
                            if (meetingParticipantModel.getName() != null) {
                                customerAttendeesListModel.setName(meetingParticipantModel.getName());
                            }
                            customerAttendeesList.add(customerAttendeesListModel);
                            if (meetingParticipantModel.getEmails() != null) {
                                customerAttendeesListEmails.addAll(meetingParticipantModel.getEmails());
                            }
                        }
                    } else if (meetingParticipantModel.getType() == 1 && meetingParticipantModel.getGroupType() == 1) {
                        if (meetingParticipantModel.isChecked()) {

                            CustomerAttendeesList customerAttendeesListModel = new CustomerAttendeesList();
                            if (meetingParticipantModel.getEmails() != null) {
                                customerAttendeesListModel.setEmails(meetingParticipantModel.getEmails());
                            }
                            if (meetingParticipantModel.getId() != null) {
                                customerAttendeesListModel.setId(meetingParticipantModel.getId());
                            }
                            if (meetingParticipantModel.getName() != null) {
                                customerAttendeesListModel.setName(meetingParticipantModel.getName());
                            }
                            partnersAttendeesList.add(customerAttendeesListModel);
                            if (meetingParticipantModel.getEmails() != null) {
                                partnersAttendeesListEmails.addAll(meetingParticipantModel.getEmails());
                            }
                        }

                    }
                    attendeesInformation.setEmailListOfPartners(partnersAttendeesListEmails);
                    attendeesInformation.setCustomerAttendeesList(customerAttendeesList);
                    attendeesInformation.setEmailListOfCustomerAttendees(customerAttendeesListEmails);
                    attendeesInformation.setPartnerAttendeesList(partnersAttendeesList);
                    if (userObject.getEmail() != null) {
                        attendeesInformation.setEmailCreatedBy(userObject.getEmail());
                    }
                    oppProAddModel.setAttendeesInformation(attendeesInformation);

                }
            }

        }
        // The activity type string is call, proposal or meeting, set above for the mode.
        oppProAddModel.setActivityType(activityType);
        oppProAddModel.setHasAttachment(false);
        oppProAddModel.setSubject(this.callTitleEditText.getText().toString());
        // Boxed arguments are set only when non-null, so absent values keep the model's own
        // defaults.
        if (callToId != null) {
            oppProAddModel.setCallToId(callToId);
        }
        if (callToName != null) {
            oppProAddModel.setCallToName(callToName);
        }
        oppProAddModel.setDescription(this.callNoteEditText.getText().toString());
        if (callFromId != null) {
            oppProAddModel.setCallFromId(callFromId);
        }
        if (callFromName != null) {
            oppProAddModel.setCallFromName(callFromName);
        }
        // Creation time is the current moment in the API format; proposals also start at the
        // current moment.
        oppProAddModel.setCreatedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        if (isFromProposal) {
            oppProAddModel.setScheduleStart(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        }
        // A meeting's owner is its host; other types are owned by the signed-in user.
        if (isFromMeeting) {

            if (callFromId != null) {
                oppProAddModel.setOwnerId(callFromId);
            }
            if (callFromName != null) {
                oppProAddModel.setOwnerName(callFromName);
            }
        } else {
            oppProAddModel.setOwnerId(userId);
            oppProAddModel.setOwnerName(userName);
        }

        if (endDate != null) {
            oppProAddModel.setScheduleEnd(endDate);
        }
        oppProAddModel.setDurationMinutes(durationMinutes);
        // Plain calls get priority 1, call direction 1 and a true reminder-updated flag; proposals
        // and meetings send the flag as false.
        if (!isFromProposal && !isFromMeeting) {
            oppProAddModel.setPriorityCode(1);
            oppProAddModel.setCallDirection(1);
            oppProAddModel.setIsReminderUpdated(true);
        } else {
            oppProAddModel.setIsReminderUpdated(false);
        }

        // Meetings send the channel's direction and are marked all-day. New meetings take
        // ScheduleEnd from endTimeCalendar when an end time was picked, while edited ones use
        // endDate.
        if (isFromMeeting) {
            oppProAddModel.setCallDirection(currentCallDirection);
            oppProAddModel.setMeetingIsAllDayEvent(true);
            if (!isForEdit) {

                // For a new meeting, endTimeCalendar is formatted now, and a later date pick is
                // copied into it.
                if (endTimeCalendar != null) {
                    oppProAddModel.setScheduleEnd(FormatsUtil.getInstance().getApiFormatDate().format(endTimeCalendar.getTime()));
                }
                if (startDate != null) {
                    oppProAddModel.setScheduleStart(startDate);
                }
            } else {
                if (endDate != null) {
                    oppProAddModel.setScheduleEnd(endDate);
                }
                if (startDate != null) {
                    oppProAddModel.setScheduleStart(startDate);
                }
            }

        }
        // Reminder fields carry the option never and the current time.
        oppProAddModel.setReminderSelectedOption("never");
        oppProAddModel.setAssociatedEntityId(associatedEntityId);
        oppProAddModel.setAssociatedEntityName(associatedEntityName);
        oppProAddModel.setReminderSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setReminderAddedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setCreatedById(userId);
        oppProAddModel.setCreatedByName(userName);
        oppProAddModel.setUpdatedById(userId);
        oppProAddModel.setUpdatedByName(userName);
        // The endpoint is chosen from the type and whether the activity is being edited, giving
        // six add or edit paths under the tenant URL.
        if (isForEdit) {
            if (isFromProposal) {
                url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/Edit_ProposalActivity_SS";
            } else {
                if (isFromMeeting) {
                    url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/Edit_MeetingActivity_SS";
                } else {
                    url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/Edit_Activity_SS";
                }
            }
            oppProAddModel.setActivityId(oppProDetailsResultModel.getActivityId());
            if (callFromId != null) {
                try {
                    // An owner change is recorded as one ActivityOwnerId item with the previous
                    // and current ids and names, on the associated entity id; exceptions while
                    // building it are ignored.
                    if (this.persistentCallFromId != callFromId) {
                        ChangeHistoryList changeHistoryList = new ChangeHistoryList();
                        changeHistoryList.setEntityId(associatedEntityId);
                        changeHistoryList.setEntityName("activity");
                        changeHistoryList.setStateChangedBy(userObject.getApplicationUserId());
                        changeHistoryList.setStateChangedByName(userObject.getFirstName() + " " + userObject.getLastName());
                        changeHistoryList.setLastUpdatedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                        ChangedItem changedItem = new ChangedItem();
                        changedItem.setColumnName("ActivityOwnerId");
                        changedItem.setCurrentValueId(callFromId);
                        changedItem.setCurrentValueName(callFromName);
                        changedItem.setDescriptiveTitle("updated");
                        changedItem.setPreviousValueId(this.persistentCallFromId);
                        changedItem.setPreviousValueName(this.persistentCallFromName);
                        ArrayList<ChangedItem> changedItemArrayList = new ArrayList<>();
                        changedItemArrayList.add(changedItem);
                        changeHistoryList.setChangedItems(changedItemArrayList);
                        oppProAddModel.setChangeHistoryList(changeHistoryList);
                    }

                } catch (Exception ignored) {

                }
            }
        } else {
            if (isFromProposal) {
                url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/Add_ProposalActivity_SS";
            } else {
                if (isFromMeeting) {
                    url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/Add_MeetingActivity_SS";
                } else {
                    url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/Add_Activity_SS";
                }
            }
        }


        showProgress();
        // After the activity is saved with a result, the purpose is sent as a call-to-action on
        // the entity id read from the result's opportunity id, and the screen finishes with
        // RESULT_OK without waiting for that second request.
        APIHelper.enqueueWithRetry(
                RestClient.getClient().oppProAddCall(url, "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddModel), new Callback<EngProResponseModel>() {
                    @Override
                    public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            EngProResponseModel responseBase = response.body();
                            if (responseBase.getCode().equals("001")) {
                                if (responseBase.getResult() != null) {
                                    OppProAddCallToActionModel model = new OppProAddCallToActionModel();
                                    model.setCallToActionId(callToActionId);
                                    model.setCallToActionTitle(callToActionName);
                                    if (isForEdit) {
                                        model.setUpdatedById(userObject.getApplicationUserId());
                                        model.setUpdatedByName(userObject.getFirstName() + " " + userObject.getLastName());
                                        model.setUpdatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                                    } else {
                                        model.setCreatedById(userObject.getApplicationUserId());
                                        model.setCreatedByName(userObject.getFirstName() + " " + userObject.getLastName());
                                        model.setCreatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                                    }
                                    model.setEntityId(responseBase.getResult().getOpportunityId());
                                    model.setEntityType("Activities");
                                    AddCallToAction(model);
                                    setResult(RESULT_OK);
                                    finish();

                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                        hideProgress();
                    }
                });
    }

    /**
     * Posts the purpose to the update endpoint when editing and the add endpoint otherwise.
     * Another response code shows the server message in a toast; an IllegalArgumentException from
     * hideProgress is ignored, since the activity may already be finishing from the first request.
     */
    private void AddCallToAction(OppProAddCallToActionModel oppProAddModel) {
        String url;
        if (isForEdit) {
            url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/UpdateCallToActionInActivity";
        } else {
            url = oppProLogin.getOrganizationToken().getTennantMapUrl() + "/AddCallToActionToActivity";
        }
        showProgress();
        APIHelper.enqueueWithRetry(
                RestClient.getClient().oppProAddCallToActionCall(url, "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddModel), new Callback<EngProResponseModel>() {
                    @Override
                    public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                        try {
                            hideProgress();
                        } catch (IllegalArgumentException ignored) {

                        }
                        if (response.isSuccessful() && response.body() != null) {
                            EngProResponseModel responseBase = response.body();
                            if (responseBase.getCode().equals("001")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(AddActivityTypeCallActivity.this, responseBase.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                        try {
                            hideProgress();
                        } catch (IllegalArgumentException ignored) {

                        }

                    }
                });
    }


    /**
     * Loads the signed-in user into userObject, which unlocks the lookup pickers and supplies the
     * creator fields. For a new activity it also fills call-from with the user's full name, email
     * and id and marks call-from as set.
     */
    private void getUserInfoForStemeXe() {
        showProgress();
        APIHelper.enqueueWithRetry(
                RestClient.getClient().oppProGetCallSingularObjectResponseCall(oppProLogin.getOrganizationToken().getTennantMapUrl() + "/GetUserInfoForStemexe", "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()), new Callback<EngProResponseModel>() {
                    @Override
                    public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            EngProResponseModel responseBase = response.body();
                            if (responseBase.getCode().equals("001")) {
                                if (responseBase.getResult() != null) {
                                    userObject = responseBase.getResult();

                                    if (!isForEdit) {
                                        callFromEditText.setText(String.format("%s %s", response.body().getResult().getFirstName(), response.body().getResult().getLastName()));
                                        callFromName = callFromEditText.getText().toString();
                                        callFromEmail = userObject.getEmail();
                                        callFromId = userObject.getApplicationUserId();
                                        isCallFromSelected = true;
                                    }

                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                        hideProgress();
                    }
                });
    }

    /**
     * Drops the current participants, removing their chips by name, then reloads the contacts for
     * customerId and, after them, the users.
     */
    private void setupAtteendeesData(int customerId, boolean isFromDetails) {
        for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
            Contact contact = new Contact(null, null, null, meetingParticipantModel.getName(), null);
            participantsChipsView.removeChipBy(contact);
        }
        meetingParticipantModels.clear();
        customersPartnersData = new ArrayList<>();
        getMeetingCustomerData(customerId, isFromDetails);
    }

    /**
     * Contacts become type 0 lookups with their customer id, full name and emails. The users
     * request follows any response, even an unsuccessful one, while a failed request only hides
     * the progress and stops the chain.
     */
    private void getMeetingCustomerData(int customerId, boolean isFromDetails) {
        showProgress();
        APIHelper.enqueueWithRetry(
                RestClient.getClient().oppProGetCallMultipleObjectResponseCall(oppProLogin.getOrganizationToken().getTennantMapUrl() + "/GetCustomerContactsListWithDetail?customerId=" + customerId, "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()), new Callback<OppProResponseModel>() {
                    @Override
                    public void onResponse(Call<OppProResponseModel> BaseResponseCall, Response<OppProResponseModel> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            OppProResponseModel responseBase = response.body();
                            if (responseBase.getCode().equals("001")) {
                                if (responseBase.getResult() != null && responseBase.getResult().size() != 0) {
                                    for (Result result : response.body().getResult()) {
                                        LookUpDAO lookUpDAO = new LookUpDAO();
                                        lookUpDAO.setId(result.getCustomerId());
                                        lookUpDAO.setName(result.getFirstName() + " " + result.getLastName());
                                        lookUpDAO.setType(0);
                                        if (result.getEmails() != null && result.getEmails().size() != 0) {
                                            lookUpDAO.setEmails(result.getEmails());
                                        }
                                        customersPartnersData.add(lookUpDAO);
                                    }
                                }


                            }
                        }

                        getMeetingPartnersData(isFromDetails);

                    }

                    @Override
                    public void onFailure(Call<OppProResponseModel> BaseResponseCall, Throwable t) {
                        hideProgress();
                    }
                });
    }

    /**
     * Users become type 1 lookups with their application user id, full name and single email. Both
     * branches then build the participant rows and rerun setUpMeetingView, ignoring an
     * IllegalStateException from that rerun; only a body with code 001 gets this far.
     */
    private void getMeetingPartnersData(boolean isFromDetails) {
        showProgress();
        APIHelper.enqueueWithRetry(
                RestClient.getClient().oppProGetCallMultipleObjectResponseCall(oppProLogin.getOrganizationToken().getTennantMapUrl() + "/GetUserList", "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()), new Callback<OppProResponseModel>() {
                    @Override
                    public void onResponse(Call<OppProResponseModel> BaseResponseCall, Response<OppProResponseModel> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            OppProResponseModel responseBase = response.body();
                            if (responseBase.getCode().equals("001")) {
                                if (responseBase.getResult() != null && responseBase.getResult().size() != 0) {
                                    for (Result result : response.body().getResult()) {
                                        LookUpDAO lookUpDAO = new LookUpDAO();
                                        lookUpDAO.setId(result.getApplicationUserId());
                                        lookUpDAO.setName(result.getFirstName() + " " + result.getLastName());
                                        lookUpDAO.setType(1);
                                        lookUpDAO.setEmail(result.getEmail());
                                        customersPartnersData.add(lookUpDAO);
                                    }
                                    initMeetingData(isFromDetails);
                                    try {
                                        setUpMeetingView();
                                    } catch (IllegalStateException exception) {

                                    }
                                } else {
                                    initMeetingData(isFromDetails);
                                    try {
                                        setUpMeetingView();
                                    } catch (IllegalStateException exception) {

                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OppProResponseModel> BaseResponseCall, Throwable t) {
                        hideProgress();
                    }
                });
    }


    /**
     * Applies a lookup result by request code: 1220 entity, 1221 purpose, 1222 call-from, 1223
     * call-to. A returned id of -1 clears the field and its flag and greys the button; otherwise
     * the field shows the name and the mode's rule decides the button, leaving out the flag just
     * set. Results other than RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1220) {
                associatedEntityId = data.getIntExtra("entityId", -1);
                associatedEntityCustomerId = data.getIntExtra("entityCustomerId", -1);
                opportunityCustomerName = data.getStringExtra("entityName");
                associatedEntityType = data.getIntExtra("entityType", -1);
                if (isFromMeeting) {
                    // A new customer brings new attendees, so the participant list is reloaded
                    // from its contacts without preselection.
                    setupAtteendeesData(associatedEntityCustomerId, false);
                }
                if (associatedEntityId == -1) {
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    addActivityButtonGreened.setVisibility(View.GONE);
                    isOpportunityOrCustomerSelected = false;
                    opportunityCustomerEditText.setText("");
                } else {
                    opportunityCustomerEditText.setText(opportunityCustomerName);
                    // Type 0 gives the entity name opportunity; any other type gives Account, the
                    // same names setUpEdit recognises.
                    if (associatedEntityType == 0) {
                        associatedEntityName = "opportunity";
                    } else {
                        associatedEntityName = "Account";
                    }
                    isOpportunityOrCustomerSelected = true;
                    // Proposals take the first branch here. They need no time, so the hour is not
                    // checked for them.
                    if (isFromProposal) {
                        if (isTitleSelected && isDueDateSelected && isCallToSelected && isCallFromSelected && isPurposeSelected) {
                            addActivityButtonGreyed.setVisibility(View.GONE);
                            addActivityButtonGreened.setVisibility(View.VISIBLE);
                        } else {
                            addActivityButtonGreyed.setVisibility(View.VISIBLE);
                            addActivityButtonGreened.setVisibility(View.GONE);
                        }
                    } else {
                        if (isFromMeeting) {
                            if (isHourSelected && isTitleSelected && isCallFromSelected && isDueDateSelected && isPurposeSelected && participantsChipsView.getChips().size() > 0) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        } else {
                            if (isTitleSelected && isDueDateSelected && isHourSelected && isCallToSelected && isCallFromSelected && isPurposeSelected) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        }
                    }


                }


            } else if (requestCode == 1221) {
                callToActionId = data.getIntExtra("callToActionId", -1);
                callToActionName = data.getStringExtra("callToActionName");
                if (callToActionId == -1) {
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    addActivityButtonGreened.setVisibility(View.GONE);
                    isPurposeSelected = false;
                    purposeEditText.setText("");
                } else {
                    purposeEditText.setText(callToActionName);
                    isPurposeSelected = true;
                    if (isFromProposal) {
                        if (isTitleSelected && isDueDateSelected && isCallToSelected && isOpportunityOrCustomerSelected && isCallFromSelected) {
                            addActivityButtonGreyed.setVisibility(View.GONE);
                            addActivityButtonGreened.setVisibility(View.VISIBLE);
                        } else {
                            addActivityButtonGreyed.setVisibility(View.VISIBLE);
                            addActivityButtonGreened.setVisibility(View.GONE);
                        }
                    } else {
                        if (isFromMeeting) {
                            if (isHourSelected && isTitleSelected && isCallFromSelected && isDueDateSelected && isOpportunityOrCustomerSelected && participantsChipsView.getChips().size() > 0) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        } else {
                            if (isTitleSelected && isDueDateSelected && isHourSelected && isCallToSelected && isCallFromSelected && isOpportunityOrCustomerSelected) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (requestCode == 1222) {
                callFromId = data.getIntExtra("callFromId", -1);
                callFromName = data.getStringExtra("callFromName");
                // The email is kept for proposals, which send it as EmailPreparedBy.
                callFromEmail = data.getStringExtra("callFromEmail");
                if (callFromId == -1) {
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    addActivityButtonGreened.setVisibility(View.GONE);
                    isCallFromSelected = false;
                    callFromEditText.setText("");
                } else {
                    callFromEditText.setText(callFromName);
                    isCallFromSelected = true;
                    if (isFromProposal) {
                        if (isTitleSelected && isDueDateSelected && isCallToSelected && isOpportunityOrCustomerSelected && isPurposeSelected) {
                            addActivityButtonGreyed.setVisibility(View.GONE);
                            addActivityButtonGreened.setVisibility(View.VISIBLE);
                        } else {
                            addActivityButtonGreyed.setVisibility(View.VISIBLE);
                            addActivityButtonGreened.setVisibility(View.GONE);
                        }
                    } else {
                        if (isFromMeeting) {
                            if (isHourSelected && isTitleSelected && isOpportunityOrCustomerSelected && isDueDateSelected && isPurposeSelected && participantsChipsView.getChips().size() > 0) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        } else {
                            if (isTitleSelected && isDueDateSelected && isHourSelected && isCallToSelected && isPurposeSelected && isOpportunityOrCustomerSelected) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            } else if (requestCode == 1223) {
                callToId = data.getIntExtra("callToId", -1);
                callToName = data.getStringExtra("callToName");
                // Emails of the chosen contact; proposals send them as EmailTo.
                emails = data.getStringArrayListExtra("emails");
                if (callToId == -1) {
                    addActivityButtonGreyed.setVisibility(View.VISIBLE);
                    addActivityButtonGreened.setVisibility(View.GONE);
                    isCallToSelected = false;
                    callToEditText.setText("");
                } else {
                    callToEditText.setText(callToName);
                    isCallToSelected = true;
                    if (isFromProposal) {
                        if (isTitleSelected && isDueDateSelected && isCallFromSelected && isOpportunityOrCustomerSelected && isPurposeSelected) {
                            addActivityButtonGreyed.setVisibility(View.GONE);
                            addActivityButtonGreened.setVisibility(View.VISIBLE);
                        } else {
                            addActivityButtonGreyed.setVisibility(View.VISIBLE);
                            addActivityButtonGreened.setVisibility(View.GONE);
                        }
                    } else {
                        if (isFromMeeting) {
                            if (isHourSelected && isTitleSelected && isCallFromSelected && isDueDateSelected && isPurposeSelected && participantsChipsView.getChips().size() > 0) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        } else {
                            if (isTitleSelected && isDueDateSelected && isHourSelected && isPurposeSelected && isCallFromSelected && isOpportunityOrCustomerSelected) {
                                addActivityButtonGreyed.setVisibility(View.GONE);
                                addActivityButtonGreened.setVisibility(View.VISIBLE);
                            } else {
                                addActivityButtonGreyed.setVisibility(View.VISIBLE);
                                addActivityButtonGreened.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists participants as header rows (type 0) and checkbox rows (type 1) from a filtered copy
     * of meetingParticipantModels. The copy holds the same model objects, so checking a row
     * changes the shared model, and each change adds or removes the matching chip.
     */
    public class ParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final static int TYPE_HEADER = 0;
        private final List<MeetingParticipantModel> meetingParticipantModelArrayList;
        private String search_text = "";

        public ParticipantsAdapter() {
            // A separate list, so filtering can shrink it while meetingParticipantModels keeps
            // every row.
            this.meetingParticipantModelArrayList = new ArrayList<>();
            this.meetingParticipantModelArrayList.addAll(meetingParticipantModels);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_simple_strata_participants_header, parent, false);
                viewHolder = new HeaderViewHolder(v);
            } else {
                View v = LayoutInflater.from(AddActivityTypeCallActivity.this).inflate(R.layout.row_custom_filter_spinner_item, parent, false);
                viewHolder = new ContentViewHolder(v);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MeetingParticipantModel meetingParticipantModel = meetingParticipantModelArrayList.get(position);
            switch (meetingParticipantModel.getType()) {
                case 0:
                    ((HeaderViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    break;
                case 1:
                    // While a search is active, each occurrence of the search text in the name is
                    // highlighted.
                    if (!search_text.isEmpty()) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(ca.highlightEveryOccurrence(search_text, meetingParticipantModel.getName(), ca.getResourceColor(R.color.colorSearchHighlight)));
                        ((ContentViewHolder) holder).name.setText(builder);
                    } else {
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    }
                    // 10 ms after binding, the checkbox is set to the model's state. The listener
                    // below is installed by then, so that call reaches it, finds the model already
                    // matching and returns without touching the chips.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (meetingParticipantModel.isChecked()) {
                                if (((ContentViewHolder) holder).selection.isChecked()) {
                                    return;
                                } else {
                                    ((ContentViewHolder) holder).selection.setChecked(true);
                                }
                            } else {
                                if (((ContentViewHolder) holder).selection.isChecked()) {
                                    ((ContentViewHolder) holder).selection.setChecked(false);
                                } else {
                                    return;
                                }
                            }
                        }
                    }, 10);
                    ((ContentViewHolder) holder).selection.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Chips are matched by a Contact built from the name alone, the same way
                        // the selectors and setupAtteendeesData remove them.
                        Contact contact = new Contact(null, null, null, meetingParticipantModel.getName(), null);
                        if (isChecked) {
                            // The early returns stop duplicate chips when the checkbox is set to a
                            // state the model already has.
                            if (meetingParticipantModel.isChecked()) {
                                return;
                            } else {
                                meetingParticipantModel.setChecked(true);
                                isFirstTimeAdded = false;
                                participantsChipsView.addChip(meetingParticipantModel.getName(), null, contact, true);
                            }
                        } else {
                            // Unchecking removes the chip and recomputes the buttons here, since
                            // onChipDeleted only resets the label.
                            if (meetingParticipantModel.isChecked()) {
                                meetingParticipantModel.setChecked(false);
                                isFirstTimeAdded = false;
                                participantsChipsView.removeChipBy(contact);
                                enableUpdateParticipantsView();
                            } else {
                                return;
                            }
                        }
                    });
                    break;

            }
        }


        @Override
        public int getItemCount() {
            return meetingParticipantModelArrayList.size();
        }

        /**
         * Empty text restores every row; otherwise only rows whose name contains the text,
         * ignoring case, are kept, and header rows are dropped. The text is stored for
         * highlighting in onBindViewHolder.
         */
        public void filterItems(CharSequence text) {
            this.search_text = text.toString();
            this.meetingParticipantModelArrayList.clear();
            if (TextUtils.isEmpty(text)) {
                this.meetingParticipantModelArrayList.addAll(meetingParticipantModels);
            } else {
                for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                    if (meetingParticipantModel.getName().toLowerCase().contains(text.toString().toLowerCase()) && meetingParticipantModel.getType() != 0) {
                        this.meetingParticipantModelArrayList.add(meetingParticipantModel);
                    }
                }
            }
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            final MeetingParticipantModel meetingParticipantModel = meetingParticipantModelArrayList.get(position);
            // Header rows use the header layout; every other type uses the checkbox row layout.
            return meetingParticipantModel.getType() == 0 ? TYPE_HEADER : 1;
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tvText);
        }
    }

    /**
     * Row with a name and a checkbox; tapping anywhere on the row clicks the checkbox, which runs
     * the adapter's checked-change listener.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox selection;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tvText);
            this.selection = itemView.findViewById(R.id.filter_app_compat_check_box);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selection.performClick();
                }
            });

        }
    }


}
