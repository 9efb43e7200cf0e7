package com.lormetra.indicators.activities;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.CustomSpinnerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.EffortModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.LookUpDAO;
import com.lormetra.indicators.data.models.MeetingParticipantModel;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay;
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.engagementpro.Result;
import com.lormetra.indicators.data.models.responses.OppProLogin;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.views.ChipsView;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import okhttp3.RequestBody;

/**
 * This activity also receives file and camera picker results, through the two callback interfaces
 * it implements.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(4690)
    TextView tvToolbarTitle;
    @BindView(4621)
    Toolbar toolbar;
    @BindView(3907)
    ImageButton ibToolbarBack;
    @BindView(3909)
    ImageButton ibToolbarRight;
    @BindView(3427)
    LinearLayout addActivityOppProContainer;
    @BindView(4204)
    LinearLayout opportunitySelector;
    @BindView(4206)
    TextView opportunityTextView;
    @BindView(4381)
    LinearLayout salesJobSelector;
    @BindView(4382)
    TextView salesJobTextView;
    @BindView(3717)
    LinearLayout customerSelector;
    @BindView(3718)
    TextView customerTextView;
    @BindView(3515)
    FrameLayout backLogImportantContainer;
    @BindView(3516)
    LinearLayout backLogImportantSelectedLinearLayout;
    @BindView(3517)
    LinearLayout backLogImportantUnSelectedLinearLayout;
    @BindView(3485)
    LinearLayout assignedSelectorLinearLayout;
    @BindView(3491)
    FrameLayout assignedToFrameLayout;
    @BindView(3487)
    TextView assignedSelectorTextView;
    @BindView(4444)
    LinearLayout sharedActivityMessageLinearLayout;
    @BindView(4449)
    LinearLayout sharedSelectorLinearLayout;
    @BindView(4450)
    TextView sharedSelectorTextView;
    @BindView(3382)
    TextView activityTypeTextView;
    @BindView(3453)
    LinearLayout advancedModeAddActivityContainer;
    @BindView(4616)
    TextInputLayout titleTextInputLayout;
    @BindView(4431)
    LinearLayout settingsLinearLayout;
    @BindView(4430)
    LinearLayout settingsInnerLinearLayout;
    @BindView(4629)
    TextView upperTextView;
    @BindView(3953)
    ImageView arrowUpDownImageView;
    @BindView(4093)
    TextView middleTextView;
    @BindView(4608) // description
    EditText indicatorDescription;
    @BindView(3724) // Due Date editText
    EditText indicatorDueDate;
    @BindView(4498)
    EditText start_date_edit_text;
    @BindView(3488)
    FrameLayout assignedSharedFrameLayout;
    @BindView(3476)
    EditText assignedToEditText;
    @BindView(3506)
    FrameLayout attachmentFrameLayout;
    @BindView(3499) // file attachment
    LinearLayout attachedFileLinearLayout;
    @BindView(3802) // edit logged efforts imageView
    ImageView editLoggedEfforts;
    @BindView(4038)
    TextView loggedEffortsTextView;
    @BindView(4192)
    ImageView imageView;

    @BindView(3523)
    LinearLayout belowLinearLayout;
    @BindView(3405) // greyed out add activity button
    Button addActivityButtonGreyed;
    @BindView(3438) // add close activity button
    Button addCloseActivityButton;
    @BindView(4228)
    ScrollView parentScrollView;
    @BindView(4031) // Log Efforts add activity button
    Button logEffortAddActivityButton;
    @BindView(4631)
    LinearLayout topLinearLayout;

    @BindView(3528)
    LinearLayout boardDimmedLinearLayout;
    @BindView(3527)
    FrameLayout boardEditTextContainer;
    @BindView(3530)
    ImageView boardImageView;
    @BindView(3674)
    EditText conditionAddActivityEditText;
    @BindView(3675)
    LinearLayout conditionDimmedLinearLayout;
    @BindView(3968)
    TextInputLayout jobTextInputLayout;
    @BindView(4568)
    TextInputLayout targetUnitInputLayout;
    @BindView(3392)
    TextInputLayout actualUnitInputLayout;
    @BindView(3677)
    ImageView conditionImageView;
    @BindView(4742)
    ImageView weightImageView;

    @BindView(4162)
    EditText notesEditText;
    @BindView(4171)
    TextInputLayout notesTextInputLayout;

    @BindView(4561)
    EditText targetEditText;

    @BindView(3384)
    EditText actualEditText;

    @BindView(4739)
    EditText weightAddActivityEditText;

    @BindView(4741)
    LinearLayout weightDimmedLinearLayout;

    @BindView(4289)
    EditText purposeEditText;

    @BindView(4562)
    EditText targetEPMEditText;
    @BindView(4563)
    TextInputLayout targetEPMInputLayout;
    @BindView(3385)
    EditText actualEPMEditText;

    @BindView(3386)
    TextInputLayout actualEPMInputLayout;
    @BindView(3391)
    EditText actualUnitEditText;
    @BindView(4034)
    LinearLayout loggedActualsContainer;

    @BindView(4035) // logged efforts container
    FrameLayout loggedEffortFrameLayout;

    @BindView(3454)
    View advancedModeEmptyView;
    @BindView(3962)
    FrameLayout jobEditTextContainer;
    @BindView(3961)
    EditText jobEditText;
    @BindView(4567)
    AutoCompleteTextView targetUnitEditText;
    @BindView(4560)
    LinearLayout targetUnitDimmedLinearLayout;
    @BindView(4701)
    ImageView targetUnitImageView;
    @BindView(4286)
    TextInputLayout projectTextInputLayout;
    @BindView(4205)
    TextInputLayout opportunityCustomerTextInputLayout;
    @BindView(4068)
    TextInputLayout maxNumberOfPeopleWhoCanClaimInputTextLayout;

    @BindView(4067)
    EditText maxNumberOfPeopleWhoCanClaimEditText;

    @BindView(4285)
    EditText projectEditText;
    @BindView(3927)
    FrameLayout importantContainer;
    @BindView(3928)
    LinearLayout importantSelectedLinearLayout;
    @BindView(3929)
    LinearLayout importantUnSelectedLinearLayout;
    @BindView(4191)
    FrameLayout opportunityContainer;
    @BindView(4200)
    LinearLayout OpportunityCustomerDimmedLayout;
    @BindView(4198)
    LinearLayout opportunityCustomerSelection;
    @BindView(4202)
    EditText opportunityCustomerEditText;
    @BindView(3469)
    FrameLayout applicationContainer;
    @BindView(3401)
    MaterialSpinner applicationSpinner;
    @BindView(3470)
    LinearLayout applicationDimmedLinearLayout;
    @BindView(3415)
    MaterialSpinner conditionSpinner;
    @BindView(3421)
    MaterialSpinner forSpinner;
    @BindView(3858)
    FrameLayout forContainer;
    @BindView(3787)
    FrameLayout dueDateContainer;
    @BindView(4277)
    LinearLayout progressContainer;
    @BindView(3489)
    LinearLayout assignedToFollowSelectedLinearLayout;
    @BindView(3490)
    LinearLayout assignedToFollowUnSelectedLinearLayout;
    @BindView(3492)
    LinearLayout assignedToImportantFollowLinearLayout;
    @BindView(3493)
    LinearLayout assignedToImportantSelectedLinearLayout;
    @BindView(3494)
    LinearLayout assignedToImportantUnSelectedLinearLayout;
    @BindView(4708)
    LinearLayout uploadAttachmentLinearLayout;
    @BindView(4436)
    LinearLayout shareWithOutLinearLayout;
    @BindView(4433)
    ChipsView shareWithChipsView;
    @BindView(4437)
    RecyclerView shareWithRecyclerView;
    @BindView(4434)
    FrameLayout shareWithContainer;
    @BindView(4497)
    FrameLayout start_date_container;
    @BindView(4302)
    TextView recurrenceRepeatTextView;

    private static final String TAG = "AddActivityMine";
    private String tacticLabel;

    Intent argsReceived;

    private IndicatorStemexDetails indicatorStemexDetails;
    private Integer callFromId;
    private String callFromName;
    private String callToActionName;
    private Integer callToActionId;
    private EngProResponseModel engProResponseModel;
    private OppProDetailsResultModel oppProDetailsResultModel;

    /**
     * Starts empty rather than null, so participant code can add to it without a null check.
     */
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();

    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;

    private FilePicker filePicker;
    /**
     * The formatted dates stay null until a date is chosen, so a null here means no date was
     * entered.
     */
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    Date dueDate = null;
    Date starDate = null;

    boolean isForPlan = false;
    boolean isSingleBoardForUser = false;
    boolean isCreationForESP = false;
    boolean isCreationForEPM = false;
    boolean isForSharedContainer = false;
    boolean isCreationForEngPro = false;
    boolean isForReAssign = false;
    boolean isReAssignToChange = false;
    boolean isFromUserContainer = false;
    boolean isForBacklog = false;
    boolean isForEdit = false;
    boolean isHidden = false;
    /**
     * Starts true so that first-time setup runs only once.
     */
    boolean isFirstTime = true;
    boolean isAssignedToUserSelected = false;
    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isStartDateEntered = false;
    boolean isAdvancedModeOn = false;
    boolean isForAssignedTo = false;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;

    /**
     * -1 marks these ids as not yet provided. setUpApplicationView treats an appType of -1 like 0
     * and shows it as SimpleStrata.
     */
    Integer userId = -1, tacticId = -1, boardId = -1, appType = -1;
    String userName = null;
    String tacticName = null;
    String boardName = null;

    String completionDate = null;
    Date compDate = null;
    ArrayList<String> units = new ArrayList<>();
    ArrayList<String> conditions = new ArrayList<>();
    ArrayList<String> forOppProValues = new ArrayList<>();
    ArrayList<String> applications = new ArrayList<>();

    BigDecimal targetValueBigDecimal, actualValueBigDecimal;
    IndicatorPreference preferencesHelper;
    String endTimeText, startTimeText, startDate, endDate;

    Calendar startDatesCalendar;
    Calendar dueDatesCalendar;
    SpannableString dueDateText;
    boolean closeActivity;
    Integer startHour, endHour, startMinute, endMinute;
    Integer hour, minute;
    private Integer recurrenceInterval;
    private String recurrenceStartsOn;
    private String recurrenceEndsOn;
    private Integer recurrenceEndsAfterTimes;
    private Integer recurrenceType;
    private Integer recurrenceDistribution;
    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    private boolean isBoardSelected = false;

    String reccurenceStartsOnDate, recurrenceEndsOnDate, commentText;
    boolean isMonth;

    RecurrenceOnMonthDate recurrenceOnMonthDate;
    RecurrenceOnMonthDay recurrenceOnMonthDay;

    int associatedEntityCustomerId;

    private CameraImagePicker cameraPicker;
    private String pickerPath;
    private ChosenImage chosenImageForEditor;

    /**
     * Weight starts at 100 until the user or the caller changes it.
     */
    private Integer weight = 100;

    /**
     * Starts empty; weekly recurrence days are added to this list.
     */
    private ArrayList<Integer> recurrenceDays = new ArrayList<>();
    private Result userObject;
    /**
     * These defaults are the initial selections for the "for" and condition spinners before the
     * user picks anything.
     */
    private String currentOppProForValue = "Opportunity";
    private String currentCondition = "More Than";

    /**
     * The application adapter must be created before setUpApplicationView runs, because both the
     * locked path and the team path call setSelectedIndex on it.
     */
    CustomSpinnerAdapter applicationAdapter, conditionAdapter, forAdapter;
    ArrayAdapter<String> unitAdapter;

    Integer associatedEntityId;
    private String associatedEntityName;
    private String opportunityCustomerName;
    private boolean isOpportunityOrCustomerSelected;
    int associatedEntityType = 0;

    ChosenFile file = null;
    private String tacticsLabel;

    /**
     * This holds the multipart parts keyed by field name. Putting a part under an existing key
     * replaces the earlier part for that key.
     */
    Map<String, RequestBody> requestBodyMap = new HashMap<>();

    private String epmProjectId;
    EffortModel effortModel = new EffortModel();
    RequestBody idRequestBody, requestNameRequestBody, requestNumberRequestBody, descriptionRequestBody, ownerRequestBody, parentBoardRequestBody, tacticRequestBody, dueDateRequestBody, startDateRequestBody, targetValueRequestBody, actualValueRequestBody, unitRequestBody, conditionRequestBody, commentTextRequestBody, isImportantRequestBody, assignReasonRequestBody, recurrenceTypeRequestBody, recurrenceIntervalRequestBody, RecurrenceDistributionRequestBody, RecurrenceEndsOnDateRequestBody, RecurrenceEndsAfterTimesRequestBody, weightRequestBody, completedDateRequestBody, isFollowedRequestBody, startTimeRequestBody, endTimeRequestBody, hourRequestBody, minutesRequestBody, noteRequestBody, recurrenceOnMonthDateDate, recurrenceOnMonthDateDateType, recurrenceOnMonthDayWeekDaOccurence, recurrenceOnMonthDayWeekDay;
    private RequestBody RecurrenceStartsOnDateRequestBody;

    HashMap<String, String> mapRecurrenceDays = new HashMap<>();
    HashMap<String, String> mapSharesWith = new HashMap<>();
    private boolean isNoteSelected = false;
    private boolean isCreationForOppPro = false;
    private boolean isPurposeSelected = false;
    OppProLogin oppProLogin = null;
    private boolean isFromOppPro = false;
    private boolean isSalesJobViewSelected = false;
    private boolean isEffortUpdated = false;
    private boolean isScrolledAlready = false;
    /**
     * Assigned is the selected tab by default; shared starts unselected.
     */
    private boolean isAssignedSelected = true;// default always
    private boolean isSharedSelected = false;
    /**
     * The list reference is final; only its contents change.
     */
    private final ArrayList<LookUpDAO> customersPartnersData = new ArrayList<>();
    private boolean isShareWithSelected = false;
    private boolean isFirstTimeViewLoaded = true;
    boolean isWasTwoButtons = false;
    boolean blocked = false;

    @Override
    public int layoutId() {
        // The "isForBackLog" extra picks between two layouts, so every view bound above must exist
        // in both; ButterKnife fails at bind time when a required view is missing from the
        // inflated layout.
        if (getIntent().getBooleanExtra("isForBackLog", false)) {
            return R.layout.activity_add_mine_activity_for_back_log;
        }
        return R.layout.activity_add_mine_activity;
    }

    private void setUpApplicationView() {
        // The organization list decides whether the application picker is shown at all. A null
        // model, a null result, a null list or an empty list all fall through to the branches
        // below, as if no organizations were returned.
        if (engProResponseModel != null && engProResponseModel.getResult() != null && engProResponseModel.getResult().getOrganizationList() != null && engProResponseModel.getResult().getOrganizationList().size() > 0) {
            applicationContainer.setVisibility(View.VISIBLE);

            // Opened from a user container or a plan, the application comes from the caller's
            // appType and the picker is locked: no arrow drawable, dimmed overlay shown, spinner
            // disabled.
            if (isFromUserContainer || isForPlan) {
                applicationSpinner.setDrawable(null, false);
                applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
                // Only appType 1 maps to adapter index 1; every other value, including -1, selects
                // index 0.
                applicationAdapter.setSelectedIndex(appType == 1 ? 1 : 0);
                // appType 1 shows "EngagementPro", 0 and the unset -1 show "SimpleStrata", and any
                // other value shows the third label. The third label reads "Requests" in the
                // locked branches and "Opportunity Pro" in the selectable one.
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : appType == 0 || appType == -1 ? "SimpleStrata" : "Requests");
                applicationSpinner.setEnabled(false);

                // The EngagementPro creation flag is only ever set to true here and never cleared,
                // so a later call with another appType leaves it as it was.
                if (appType == 1) {
                    isCreationForEngPro = true;
                }
            } else {
                // The first argument is true here and false in the no-organization path.
                // preferencesHelper must already be set before this method runs, or this line
                // throws.
                setUpApplicationSpinner(true, preferencesHelper.isEPMLinked());
                // The arrow drawable and the hidden overlay undo the locked look, so the user can
                // pick the application.
                applicationSpinner.setDrawable(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.ic_arrow_down_black), false);
                applicationDimmedLinearLayout.setVisibility(View.GONE);
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : appType == 0 || appType == -1 ? "SimpleStrata" : "Opportunity Pro");
                applicationSpinner.setEnabled(true);
            }
        } else if (isFromUserContainer || isForPlan) {
            applicationSpinner.setDrawable(null, false);
            applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
            applicationAdapter.setSelectedIndex(appType == 1 ? 1 : 0);
            applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : appType == 0 || appType == -1 ? "SimpleStrata" : "Requests");
            applicationSpinner.setEnabled(false);

            if (appType == 1) {
                isCreationForEngPro = true;
            }
        } else {
            // When neither the organization list nor a fixed caller context applies, the team
            // selection decides whether the picker is locked.
            checkIfInsideScoreBoardAndDisableApplicationView();
        }
    }

    // Inside a scoreboard (team selected) the application is fixed to SimpleStrata.
    private void checkIfInsideScoreBoardAndDisableApplicationView() {
        // -1 is the team id sentinel for "no team"; any other value keeps the application fixed to
        // index 0.
        if (IndicatorPreference.Companion.getInstance().getTeamId() != -1) {
            applicationSpinner.setDrawable(null, false);
            applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
            applicationAdapter.setSelectedIndex(0);
            applicationSpinner.getEditText().setText("SimpleStrata");
            applicationSpinner.setEnabled(false);
        } else {
            // Without a team, the spinner is set up with false as its first argument, along with
            // the EPM link flag.
            setUpApplicationSpinner(false, preferencesHelper.isEPMLinked());
        }
    }
}
