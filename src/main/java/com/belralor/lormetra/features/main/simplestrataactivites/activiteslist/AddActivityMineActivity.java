package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.requests.simplestrata.EffortModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Result;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.LookUpDAO;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDate;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDay;
import com.belralor.lormetra.features.main.simplestrataactivites.ShareWithUsersModel;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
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
 * Screen for adding or editing an activity. It implements both picker callbacks, so results from
 * the file picker and the camera image picker both come back to this class.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.add_activity_button)
    Button addActivityButtonGreyed;

    @BindView(R.id.add_close_activity_button)
    Button addCloseActivityButton;

    @BindView(R.id.activity_type_text_view)
    TextView activityTypeTextView;

    /**
     * This id comes from the com.lormetra.stemexe R class rather than this module's R. Renaming
     * or removing it in that module breaks this binding.
     */
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;

    @BindView(R.id.settings_linear_layout)
    LinearLayout settingsLinearLayout;

    @BindView(R.id.assigned_selected_un_selected_linear_layout)
    LinearLayout assignedSelectorLinearLayout;

    @BindView(R.id.opportunity_customer_selection_linear_layout)
    LinearLayout opportunityCustomerSelection;

    @BindView(R.id.add_activity_opp_pro_container)
    LinearLayout addActivityOppProContainer;

    @BindView(R.id.advanced_mode_add_activity_container)
    LinearLayout advancedModeAddActivityContainer;

    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;

    @BindView(R.id.board_image_view)
    ImageView boardImageView;

    @BindView(R.id.for_container)
    FrameLayout forContainer;

    @BindView(R.id.attachment_frame_layout)
    FrameLayout attachmentFrameLayout;

    /**
     * The three MaterialSpinnerxxx views are driven by forAdapter, applicationAdapter and
     * conditionAdapter, which are declared further down.
     */
    @BindView(R.id.add_activity_for_spinner)
    MaterialSpinnerxxx forSpinner;

    @BindView(R.id.add_activity_application_spinner)
    MaterialSpinnerxxx applicationSpinner;

    @BindView(R.id.add_activity_condition_spinner)
    MaterialSpinnerxxx conditionSpinner;

    @BindView(R.id.condition_image_view)
    ImageView conditionImageView;

    @BindView(R.id.title_text_input_layout)
    TextInputLayout titleTextInputLayout;

    @BindView(R.id.notes_text_input_layout)
    TextInputLayout notesTextInputLayout;

    @BindView(R.id.upload_attachment_linear_layout)
    LinearLayout uploadAttachmentLinearLayout;

    @BindView(R.id.attached_file_linear_layout)
    LinearLayout attachedFileLinearLayout;

    @BindView(R.id.below_linear_layout)
    LinearLayout belowLinearLayout;

    @BindView(R.id.top_linear_layout)
    LinearLayout topLinearLayout;

    @BindView(R.id.progress_container)
    LinearLayout progressContainer;

    @BindView(R.id.recurrence_repeat_text_view)
    TextView recurrenceRepeatTextView;

    @BindView(R.id.shared_selected_un_selected_linear_layout)
    LinearLayout sharedSelectorLinearLayout;

    @BindView(R.id.customer_selected_un_selected_linear_layout)
    LinearLayout customerSelector;

    @BindView(R.id.opportunity_selected_un_selected_linear_layout)
    LinearLayout opportunitySelector;

    @BindView(R.id.sales_job_selected_un_selected_linear_layout)
    LinearLayout salesJobSelector;

    @BindView(R.id.shared_selector_text_view)
    TextView sharedSelectorTextView;

    @BindView(R.id.customer_text_view)
    TextView customerTextView;

    @BindView(R.id.opportunity_text_view)
    TextView opportunityTextView;

    @BindView(R.id.sales_job_text_view)
    TextView salesJobTextView;

    @BindView(R.id.assigned_selector_text_view)
    TextView assignedSelectorTextView;

    // Opportunity / Customer
    @BindView(R.id.opportunity_customer_arrow_image_view)
    ImageView imageView;

    @BindView(R.id.opportunity_text_input_layout)
    TextInputLayout opportunityCustomerTextInputLayout;

    @BindView(R.id.opportunity_customer_value_dimmed_linear_layout)
    LinearLayout OpportunityCustomerDimmedLayout;

    @BindView(R.id.opportunity_edit_text)
    EditText opportunityCustomerEditText;

    @BindView(R.id.application_container)
    FrameLayout applicationContainer;

    @BindView(R.id.condition_dimmed_linear_layout)
    LinearLayout conditionDimmedLinearLayout;

    @BindView(R.id.condition_add_activity_edit_text)
    EditText conditionAddActivityEditText;

    @BindView(R.id.application_dimmed_linear_layout)
    LinearLayout applicationDimmedLinearLayout;
// End Opportunity / Customer

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.edit_logged_efforts)
    ImageView editLoggedEfforts;

    @BindView(R.id.important_un_selected_linear_layout)
    LinearLayout importantUnSelectedLinearLayout;

    @BindView(R.id.important_selected_linear_layout)
    LinearLayout importantSelectedLinearLayout;

    @BindView(R.id.important_frame_layout)
    FrameLayout importantContainer;

    @BindView(R.id.back_log_important_un_selected_linear_layout)
    LinearLayout backLogImportantUnSelectedLinearLayout;

    @BindView(R.id.back_log_important_selected_linear_layout)
    LinearLayout backLogImportantSelectedLinearLayout;

    @BindView(R.id.back_log_important_frame_layout)
    FrameLayout backLogImportantContainer;

    @BindView(R.id.assigned_to_important_un_selected_linear_layout)
    LinearLayout assignedToImportantUnSelectedLinearLayout;

    @BindView(R.id.assigned_to_important_selected_linear_layout)
    LinearLayout assignedToImportantSelectedLinearLayout;

    @BindView(R.id.assigned_to_important_follow_linear_layout)
    LinearLayout assignedToImportantFollowLinearLayout;

    @BindView(R.id.assigned_to_following_un_selected_linear_layout)
    LinearLayout assignedToFollowUnSelectedLinearLayout;

    @BindView(R.id.assigned_to_following_selected_linear_layout)
    LinearLayout assignedToFollowSelectedLinearLayout;

    @BindView(R.id.ivGroupArrow)
    ImageView arrowUpDownImageView;

    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;

    @BindView(R.id.assigned_to_frame_layout)
    FrameLayout assignedToFrameLayout;

    @BindView(R.id.project_text_input_layout)
    TextInputLayout projectTextInputLayout;

    @BindView(R.id.project_edit_text)
    EditText projectEditText;

    @BindView(R.id.max_number_of_people_input_layout)
    TextInputLayout maxNumberOfPeopleWhoCanClaimInputTextLayout;

    @BindView(R.id.max_number_of_people_edit_text)
    EditText maxNumberOfPeopleWhoCanClaimEditText;

    @BindView(R.id.purpose_edit_text)
    EditText purposeEditText;

    @BindView(R.id.job_text_input_layout)
    TextInputLayout jobTextInputLayout;

    @BindView(R.id.job_edit_text)
    EditText jobEditText;

    @BindView(R.id.job_edit_text_container)
    FrameLayout jobEditTextContainer;

    @BindView(R.id.share_with_container)
    FrameLayout shareWithContainer;

    @BindView(R.id.share_with_recycler_view)
    RecyclerView shareWithRecyclerView;

    @BindView(R.id.share_with_chip_view)
    ChipsView shareWithChipsView;

    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;

    @BindView(R.id.due_date_container)
    FrameLayout dueDateContainer;

    @BindView(R.id.start_date_container)
    FrameLayout start_date_container;

    @BindView(com.lormetra.stemexe.R.id.start_date_edit_text)
    EditText start_date_edit_text;

    @BindView(R.id.top_label_chips_text_view)
    TextView upperTextView;

    @BindView(R.id.middle_label_chips_text_view)
    TextView middleTextView;

    @BindView(R.id.shared_activity_message_linear_layout)
    LinearLayout sharedActivityMessageLinearLayout;

    @BindView(R.id.target_epm_edit_text)
    EditText targetEPMEditText;

    @BindView(R.id.actual_epm_edit_text)
    EditText actualEPMEditText;

    @BindView(R.id.actual_epm_text_input_layout)
    TextInputLayout actualEPMInputLayout;

    @BindView(R.id.target_epm_text_input_layout)
    TextInputLayout targetEPMInputLayout;

    @BindView(R.id.share_with_out_line_linear_layout)
    LinearLayout shareWithOutLinearLayout;

    @BindView(R.id.logged_actuals_container_add_activity)
    LinearLayout loggedActualsContainer;

    @BindView(R.id.settings_inner_linear_layout)
    LinearLayout settingsInnerLinearLayout;

    @BindView(com.lormetra.stemexe.R.id.target_edit_text)
    EditText targetEditText;

    /**
     * This is an AutoCompleteTextView rather than a plain EditText, so it can show suggestions
     * from an adapter such as unitAdapter.
     */
    @BindView(com.lormetra.stemexe.R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;

    @BindView(R.id.target_unit_text_input_layout)
    TextInputLayout targetUnitInputLayout;

    @BindView(R.id.unit_image_view)
    ImageView targetUnitImageView;

    @BindView(R.id.target_dimmed_linear_layout)
    LinearLayout targetUnitDimmedLinearLayout;

    @BindView(R.id.actual_edit_text)
    EditText actualEditText;

    @BindView(R.id.actual_unit_text_input_layout)
    TextInputLayout actualUnitInputLayout;

    @BindView(R.id.logged_efforts_text_view)
    TextView loggedEffortsTextView;

    @BindView(R.id.logged_effort_frame_layout)
    FrameLayout loggedEffortFrameLayout;

    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;

    @BindView(R.id.assigned_shared_container)
    FrameLayout assignedSharedFrameLayout;

    @BindView(R.id.job_heading)
    TextView jobHeading;

    @BindView(R.id.advanced_mode_empty_view)
    View advancedModeEmptyView;

    @BindView(R.id.opportunity_container)
    FrameLayout opportunityContainer;

    @BindView(R.id.actual_unit_edit_text)
    EditText actualUnitEditText;

    @BindView(R.id.board_dimmed_linear_layout)
    LinearLayout boardDimmedLinearLayout;

    /**
     * The toolbar id comes from yet another module's R class, com.valrelia.R.
     */
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.lormetra.stemexe.R.id.assign_to_edit_text)
    EditText assignedToEditText;

    /**
     * Unlike the bound views, this adapter is private because ButterKnife never assigns it.
     */
    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;

    CustomSpinnerAdapter forAdapter;

    CustomSpinnerAdapter applicationAdapter;

    CustomSpinnerAdapter conditionAdapter;

    ArrayAdapter<String> unitAdapter;

    @BindView(R.id.parent_scroll_view)
    ScrollView parentScrollView;

    @BindView(R.id.weight_image_view)
    ImageView weightImageView;

    @BindView(R.id.weight_dimmed_linear_layout)
    LinearLayout weightDimmedLinearLayout;

    @BindView(R.id.weight_add_activity_edit_text)
    EditText weightAddActivityEditText;




    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    String startTimeText, endTimeText;
    /**
     * The "ToBeSent" strings start as null, separate from the Date fields below. Code that reads
     * them must handle the case where no date was chosen.
     */
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    Date dueDate = null;
    Date starDate = null;
    SpannableString dueDateText;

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
    boolean isFirstTime = true;
    boolean isAssignedToUserSelected = false;

    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isStartDateEntered = false;
    boolean isAdvancedModeOn = false;


        /**
         * This flag is part of the same group as isFollowedSelected and isImportantSelected below
         * it.
         */
        boolean isForAssignedTo = false;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;

    private Result userObject;
    private static final String TAG = "AddActivityMine";
    /**
     * These ids start at -1 rather than null. Comparing or unboxing them is therefore safe before
     * any value is assigned.
     */
    Integer userId = -1;
    Integer tacticId = -1;
    Integer boardId = -1;
    Integer appType = -1;

    String userName = null;
    String tacticName = null;
    String boardName = null;
    /**
     * This Integer has no initial value, so it starts as null. Unboxing it to int before it is set
     * throws a NullPointerException.
     */
    Integer associatedEntityId;
    private String associatedEntityName;
    /**
     * Unlike associatedEntityId, this is a primitive int, so it starts at 0 rather than null.
     */
    int associatedEntityCustomerId;

    String completionDate = null;
    Date compDate = null;

    private String tacticLabel;
    private String tacticsLabel;
    /**
     * Weight starts at 100 when the user gives no other value.
     */
    private Integer weight = 100;
    private Integer callFromId;
    private String callFromName;
    private Integer callToActionId;
    private String callToActionName;
    /**
     * Starts as an empty list rather than null, so adding or iterating needs no null check.
     */
    private ArrayList<Integer> recurrenceDays = new ArrayList<>();
    private String recurrenceStartsOn;
    private String recurrenceEndsOn;
    private Integer recurrenceType;
    private Integer recurrenceDistribution;
    private Integer recurrenceInterval;
    String recurrenceEndsOnDate;
    private Integer recurrenceEndsAfterTimes;

    private CameraImagePicker cameraPicker;
    private FilePicker filePicker;
    private String pickerPath;
    Intent argsReceived;
    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    String reccurenceStartsOnDate;
    RecurrenceOnMonthDay recurrenceOnMonthDay;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    boolean isMonth;

    private EngProResponseModel engProResponseModel;

    /**
     * These are the initial for-value and condition selections. They are compared as strings, so
     * they must match the text of the spinner entries exactly.
     */
    private String currentOppProForValue = "Opportunity";
    private String currentCondition = "More Than";

    ArrayList<String> units = new ArrayList<>();
    ArrayList<String> conditions = new ArrayList<>();
    ArrayList<String> forOppProValues = new ArrayList<>();
    ArrayList<String> applications = new ArrayList<>();
    int associatedEntityType = 0;
    ChosenFile file = null;

    /**
     * A HashMap keeps one value per key. Putting a part under an existing key replaces the earlier
     * RequestBody rather than sending both.
     */
    Map<String, RequestBody> requestBodyMap = new HashMap<>();

    Calendar dueDatesCalendar;
    Calendar startDatesCalendar;
    String startDate;
    String endDate;
    Integer hour, minute;
    Integer startHour, startMinute;
    Integer endHour, endMinute;

    /**
     * These multipart bodies are built per field before upload. Any that stay null are not
     * initialised by their declaration.
     */
    RequestBody idRequestBody, requestNumberRequestBody;
    RequestBody requestNameRequestBody, descriptionRequestBody, noteRequestBody;
    RequestBody assignReasonRequestBody, dueDateRequestBody, completedDateRequestBody;
    RequestBody conditionRequestBody, weightRequestBody, tacticRequestBody;
    RequestBody isFollowedRequestBody, isImportantRequestBody, parentBoardRequestBody;
    RequestBody startTimeRequestBody, endTimeRequestBody, hourRequestBody, minutesRequestBody;
    RequestBody recurrenceTypeRequestBody, actualValueRequestBody;
    RequestBody RecurrenceEndsAfterTimesRequestBody, RecurrenceDistributionRequestBody;
    private RequestBody RecurrenceStartsOnDateRequestBody;
    RequestBody RecurrenceEndsOnDateRequestBody, recurrenceIntervalRequestBody;
    RequestBody recurrenceOnMonthDayWeekDay, recurrenceOnMonthDayWeekDaOccurence;
    RequestBody commentTextRequestBody;
    RequestBody ownerRequestBody, targetValueRequestBody, unitRequestBody;
    RequestBody recurrenceOnMonthDateDateType, recurrenceOnMonthDateDate;
    RequestBody startDateRequestBody;

    /**
     * BigDecimal keeps the target and actual values in exact decimal form, so no binary
     * floating-point rounding is added to the entered number.
     */
    BigDecimal targetValueBigDecimal;
    BigDecimal actualValueBigDecimal;

    /**
     * Created up front so effort data can be filled in without a null check.
     */
    EffortModel effortModel = new EffortModel();
    /**
     * Both maps are keyed by String. Reusing a key overwrites its previous entry.
     */
    HashMap<String, String> mapRecurrenceDays = new HashMap<>();
    HashMap<String, String> mapSharesWith = new HashMap<>();
    String commentText;

    boolean closeActivity;

    private boolean isNoteSelected = false;
    private boolean isCreationForOppPro = false;
    private boolean isPurposeSelected = false;

    OppProLogin oppProLogin = null;
    private boolean isFromOppPro = false;
    private boolean isSalesJobViewSelected = false;
    private boolean isEffortUpdated = false;
    private boolean isScrolledAlready = false;
    /**
     * Assigned is the default selection. Shared starts unselected.
     */
    private boolean isAssignedSelected = true;
    private boolean isSharedSelected = false;

    private OppProDetailsResultModel oppProDetailsResultModel;

    /**
     * Declared final, so the reference is never replaced. Callers change the list only through its
     * own methods.
     */
    private final ArrayList<LookUpDAO> customersPartnersData = new ArrayList<>();
    private String opportunityCustomerName;
    private boolean isOpportunityOrCustomerSelected;
    private boolean isBoardSelected = false;
    private ChosenImage chosenImageForEditor;
    private boolean isShareWithSelected = false;

    private IndicatorStemexDetails indicatorStemexDetails;
    /**
     * Starts true so the first load of the view can be told apart from later reloads.
     */
    private boolean isFirstTimeViewLoaded = true;
    private String epmProjectId;
    boolean isWasTwoButtons = false;


    ServingModelSharedPreferencesManager servingModelSharedPreferencesManager;
    ServingModelSharedPreferencesManager servingModelSharedPreferencesManagerBaseActivity;

    boolean blocked = false;
}
