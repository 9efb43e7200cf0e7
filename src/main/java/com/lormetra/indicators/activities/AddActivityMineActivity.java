/*
 * Drives an Android screen that creates, edits, reassigns, plans or backlogs an activity for one
 * of several back ends chosen in the application spinner. onCreate reads mode flags from intent
 * extras before initViews wires the fields. Lookups run through startActivityForResult, and
 * onActivityResult routes each answer by its request code. Listeners re-check shared flags such as
 * isTitleEntered, isDueDateEntered and isBoardSelected and enable the submit buttons through
 * changeButtonStatus. On submit, validateCreationData and setUpCreationFormData turn the form into
 * multipart RequestBody parts for Retrofit, and a close request chains the create call with
 * updatedActualValue.
 */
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
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import com.lormetra.indicators.utils.CalendarUtil;
import com.lormetra.indicators.utils.FormatsUtil;
import java.text.SimpleDateFormat;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel;
import com.lormetra.indicators.data.models.Contact;
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.java.APIHelper;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lormetra.indicators.data.models.engagementpro.EngProLookUpList;
import com.lormetra.indicators.data.models.requests.EngProLookUpListRequestModel;
import com.lormetra.indicators.data.models.responses.EngProLookUpListResponseModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import java.util.List;
import java.util.Objects;
import android.widget.Toast;
import com.lormetra.indicators.data.models.AttachmentViewModel;
import com.lormetra.indicators.data.models.requests.OppProAddCallToActionModel;
import com.lormetra.indicators.data.models.requests.OppProAddModel;
import com.lormetra.indicators.fragments.AllAttachmentsFragment;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import okhttp3.MediaType;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import com.lormetra.indicators.data.models.SelectedListItem;
import com.lormetra.indicators.utils.MimeUtils;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.utils.java.ErrorType;
import com.yalantis.ucrop.UCrop;
import java.util.Arrays;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import java.text.ParseException;
import android.app.Activity;
import com.lormetra.indicators.data.models.MeasureUpdateActualValueModel;
import com.lormetra.indicators.data.models.GetAllTacticsModel;
import com.lormetra.indicators.data.models.engagementpro.OrganizationList;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;

/**
 * Implements the multipicker callbacks so the FilePicker from getFilePicker and the
 * CameraImagePicker from takePicture deliver their results to onFilesChosen, onImagesChosen and
 * onError on this activity.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    /**
     * The value -1 marks "nothing chosen". boardId != -1 and tacticId != -1 decide whether the
     * board and tactic parts are sent and whether EngPro submit is allowed. validateCreationData
     * replaces a userId of -1 with the logged-in user outside assign and plan modes. appType comes
     * from the intent, and -1 is labelled the same as 0.
     */
    Integer userId = -1, tacticId = -1, boardId = -1, appType = -1;

    /**
     * Parsed from the target and actual fields in validateCreationData. An empty or unparsable
     * target becomes 100, an unparsable actual becomes 0, and an empty actual stays null. The
     * close flow in onActivityResult can overwrite both with values returned by LogActualActivity.
     */
    BigDecimal targetValueBigDecimal, actualValueBigDecimal;
    /**
     * Returned by LogActualActivity under request code 1199 and sent back to it whenever the
     * logged effort is edited. startDate and endDate become the effort start and end times in
     * effortModel and in MeasureUpdateActualValueModel.
     */
    String endTimeText, startTimeText, startDate, endDate;
    Integer startHour, endHour, startMinute, endMinute;
    /**
     * Logged effort, and either value may be null. For the OppPro submit they are folded into
     * minutes, so hour 1 and minute 30 give 90.
     */
    Integer hour, minute;

    /**
     * Recurrence start and end dates as returned under request code 1228. commentText is the
     * effort note from LogActualActivity and is sent as the comment part and in the close update.
     */
    String reccurenceStartsOnDate, recurrenceEndsOnDate, commentText;

    CustomSpinnerAdapter applicationAdapter, conditionAdapter, forAdapter;
    /**
     * Multipart parts rebuilt by setUpCreationFormData before each submit. Most of them are reset
     * to null first and filled only when the form holds a value for them.
     */
    RequestBody idRequestBody, requestNameRequestBody, requestNumberRequestBody, descriptionRequestBody, ownerRequestBody, parentBoardRequestBody, tacticRequestBody, dueDateRequestBody, startDateRequestBody, targetValueRequestBody, actualValueRequestBody, unitRequestBody, conditionRequestBody, commentTextRequestBody, isImportantRequestBody, assignReasonRequestBody, recurrenceTypeRequestBody, recurrenceIntervalRequestBody, RecurrenceDistributionRequestBody, RecurrenceEndsOnDateRequestBody, RecurrenceEndsAfterTimesRequestBody, weightRequestBody, completedDateRequestBody, isFollowedRequestBody, startTimeRequestBody, endTimeRequestBody, hourRequestBody, minutesRequestBody, noteRequestBody, recurrenceOnMonthDateDate, recurrenceOnMonthDateDateType, recurrenceOnMonthDayWeekDaOccurence, recurrenceOnMonthDayWeekDay;

    /**
     * ButterKnife binds these fields by numeric id. onCreate touches ibToolbarBack straight after
     * super.onCreate, so binding has already happened by then.
     */
    @BindView(4690)
    TextView tvToolbarTitle;
    @BindView(4621)
    Toolbar toolbar;
    @BindView(3907)
    ImageButton ibToolbarBack;
    @BindView(3909)
    ImageButton ibToolbarRight;
    /**
     * Container for the OppPro-only options. The advanced-mode toggle shows or hides it instead of
     * belowLinearLayout while isCreationForOppPro is true.
     */
    @BindView(3427)
    LinearLayout addActivityOppProContainer;
    /**
     * The three segment selectors set associatedEntityType to 0 (opportunity), 2 (sales job) or 1
     * (customer). Their click listeners in initViews repaint all three backgrounds so that only
     * one looks selected.
     */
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
    /**
     * Important toggle used in backlog mode. Its two child layouts are shown one at a time, and
     * each click flips isImportantSelected.
     */
    @BindView(3515)
    FrameLayout backLogImportantContainer;
    @BindView(3516)
    LinearLayout backLogImportantSelectedLinearLayout;
    @BindView(3517)
    LinearLayout backLogImportantUnSelectedLinearLayout;
    /**
     * Assigned and shared segment selectors. Either click calls switchAssignedSharedView, which
     * flips between assigning one owner and sharing with several users.
     */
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
    /**
     * Label shown above the assigned/shared selector for new assign-mode activities, both in
     * setUpSharedView and in the default spinner branch.
     */
    @BindView(3382)
    TextView activityTypeTextView;
    /**
     * Advanced-mode header. Its click listener toggles isAdvancedModeOn and shows the extra
     * settings, and the OppPro spinner branch clicks it from code.
     */
    @BindView(3453)
    LinearLayout advancedModeAddActivityContainer;
    @BindView(4616)
    TextInputLayout titleTextInputLayout;
    /**
     * Recurrence settings row. It is made visible for new, non-backlog activities whose appType is
     * neither 1 nor 2, and a tap opens AddActivityRecurrenceActivity.
     */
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
    /**
     * Title field. Its text goes into descriptionRequestBody and into the OppPro subject, and its
     * watcher drives most of the submit-button checks.
     */
    @BindView(4608) // description
    EditText indicatorDescription;
    /**
     * Due-date label, which shows the "today" text or a formatted date. The value actually sent is
     * held in dueDateToBeSent.
     */
    @BindView(3724) // Due Date editText
    EditText indicatorDueDate;
    /**
     * Start-date label, paired with startDateToBeSent and startDatesCalendar.
     */
    @BindView(4498)
    EditText start_date_edit_text;
    @BindView(3488)
    FrameLayout assignedSharedFrameLayout;
    /**
     * Owner field. A tap opens the user lookup with request code 1200.
     */
    @BindView(3476)
    EditText assignedToEditText;
    @BindView(3506)
    FrameLayout attachmentFrameLayout;
    /**
     * Shown instead of uploadAttachmentLinearLayout once a file is attached; disableAttachmentView
     * swaps the two back.
     */
    @BindView(3499) // file attachment
    LinearLayout attachedFileLinearLayout;
    /**
     * Edit icon for logged effort. Its click listener is replaced each time effort is loaded, so
     * the current hour, minute and time values are passed back to LogActualActivity.
     */
    @BindView(3802) // edit logged efforts imageView
    ImageView editLoggedEfforts;
    @BindView(4038)
    TextView loggedEffortsTextView;
    @BindView(4192)
    ImageView imageView;

    @BindView(3523)
    LinearLayout belowLinearLayout;
    /**
     * Main submit button. Its text changes with the mode (create, update, assign, reassign, plan,
     * backlog), and changeButtonStatus enables it together with addCloseActivityButton.
     */
    @BindView(3405) // greyed out add activity button
    Button addActivityButtonGreyed;
    /**
     * Create-and-close button, shown through showCloseActivity for plain creation. Its handler
     * decides whether effort and actuals must be logged before the activity is created.
     */
    @BindView(3438) // add close activity button
    Button addCloseActivityButton;
    @BindView(4228)
    ScrollView parentScrollView;
    /**
     * Opens LogActualActivity for new effort. Several OppPro readiness checks require this button
     * to be hidden, which happens once effort has been logged.
     */
    @BindView(4031) // Log Efforts add activity button
    Button logEffortAddActivityButton;
    @BindView(4631)
    LinearLayout topLinearLayout;

    /**
     * Overlay that greys out the board field when a single board or the team board has been fixed.
     */
    @BindView(3528)
    LinearLayout boardDimmedLinearLayout;
    @BindView(3527)
    FrameLayout boardEditTextContainer;
    @BindView(3530)
    ImageView boardImageView;
    /**
     * Free-text condition field, hidden by setUpConditionSpinner in favour of conditionSpinner.
     */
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

    /**
     * Notes field. For OppPro its text is the description, and it must be non-empty before submit
     * can be enabled.
     */
    @BindView(4162)
    EditText notesEditText;
    @BindView(4171)
    TextInputLayout notesTextInputLayout;

    /**
     * Target value text, parsed into targetValueBigDecimal with 100 as the fallback.
     */
    @BindView(4561)
    EditText targetEditText;

    @BindView(3384)
    EditText actualEditText;

    /**
     * Weight field. A tap opens the weight lookup under request code 1204, and the value itself
     * lives in the weight field of this class.
     */
    @BindView(4739)
    EditText weightAddActivityEditText;

    @BindView(4741)
    LinearLayout weightDimmedLinearLayout;

    /**
     * OppPro purpose field, filled from the call-to-action lookup (request code 1221).
     */
    @BindView(4289)
    EditText purposeEditText;

    /**
     * EPM target and actual fields, shown when an EPM task is edited. createUpdateEPM reads the
     * actual one.
     */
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
    /**
     * Row with the logged-effort summary, visible once an hour or minute value is known.
     */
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
    /**
     * Unit field with a drop-down of units loaded by updateUnits. Choosing an entry copies it into
     * actualUnitEditText.
     */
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
    /**
     * Maximum-claims field, visible in shared mode. Its integer value is sent only when shared
     * mode is on and the text is non-empty.
     */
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
    /**
     * Overlay that locks the opportunity or customer field while an OppPro activity is edited.
     */
    @BindView(4200)
    LinearLayout OpportunityCustomerDimmedLayout;
    @BindView(4198)
    LinearLayout opportunityCustomerSelection;
    @BindView(4202)
    EditText opportunityCustomerEditText;
    @BindView(3469)
    FrameLayout applicationContainer;
    /**
     * Application spinner. Its items are built in setUpApplicationSpinner, and its listener
     * switches the whole form between back ends.
     */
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
    /**
     * Chips showing who the activity is shared with. Chips are added and removed to match the
     * checked flags in meetingParticipantModels.
     */
    @BindView(4433)
    ChipsView shareWithChipsView;
    /**
     * Search results list for sharing. initSharedData looks it up again by resource id and
     * attaches ShareWithRecyclerAdapter.
     */
    @BindView(4437)
    RecyclerView shareWithRecyclerView;
    @BindView(4434)
    FrameLayout shareWithContainer;
    @BindView(4497)
    FrameLayout start_date_container;
    /**
     * Shows the recurrence summary built after request code 1228, such as "Every 2 weeks".
     */
    @BindView(4302)
    TextView recurrenceRepeatTextView;

    private static final String TAG = "AddActivityMine";
    /**
     * Singular tactic label from the last tactics lookup. tacticsLabel below holds the plural
     * label, which titles the job lookup.
     */
    private String tacticLabel;

    /**
     * The launching intent, kept so later methods can re-read extras such as userId,
     * indicatorStemex and engProModel.
     */
    Intent argsReceived;

    /**
     * The indicator being edited, reassigned or planned. It is read from the intent in edit
     * (non-OppPro) and reassign modes, and plan mode in setupBackLogView, setupReAssignView and
     * edit submission all dereference it, so the indicatorStemex extra must be present for those
     * modes.
     */
    private IndicatorStemexDetails indicatorStemexDetails;
    /**
     * OppPro caller identity. For new activities it comes from getUserInfoForStemeXe, for edits
     * from the details model, and AddActivityWebApi sends it as both caller and owner.
     */
    private Integer callFromId;
    private String callFromName;
    /**
     * OppPro call-to-action (purpose) chosen under request code 1221. The value -1 means none,
     * which keeps submit disabled.
     */
    private String callToActionName;
    private Integer callToActionId;
    /**
     * Parsed from the engProModel extra. Its organization list decides how the application spinner
     * is set up, and both EngPro lookups use its first organization token.
     */
    private EngProResponseModel engProResponseModel;
    private OppProDetailsResultModel oppProDetailsResultModel;

    /**
     * Sharing candidates built by initSharedData. Index 0 is the synthetic "all" entry with id -1,
     * followed by the users from getUsers, and the selection logic relies on get(0) being that
     * entry.
     */
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();

    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;

    private FilePicker filePicker;
    /**
     * Due and start dates in the form sent to the server. The pickers write "yyyy-MM-dd
     * 00:00:00.000"; the edit paths write FormatsUtil's API format, and only while the field is
     * still null.
     */
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    /**
     * Parsed due and start dates, used to build the labels and to seed the date pickers through
     * their calendars.
     */
    Date dueDate = null;
    Date starDate = null;

    /**
     * Mode flags read from intent extras in onCreate. They decide which views are shown, which
     * labels the buttons get and which request fields are sent.
     */
    boolean isForPlan = false;
    boolean isSingleBoardForUser = false;
    /**
     * Back-end flags set by the application spinner and the edit setup: ESP is the requests entry,
     * EPM the project entry, and EngPro and OppPro their own services. The submit listener checks
     * EPM first, then EngPro (new activities only), then OppPro, then the default call.
     */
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
    /**
     * Readiness flags for the submit button. Each form listener updates its own flag and then
     * recomputes the button from the combination the current mode needs.
     */
    boolean isAssignedToUserSelected = false;
    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isStartDateEntered = false;
    /**
     * Whether the advanced section is expanded. Spinner branches reset it to false, so the next
     * header tap opens the section.
     */
    boolean isAdvancedModeOn = false;
    boolean isForAssignedTo = false;
    /**
     * Follow and important toggles, sent as booleans on create. On edit, a changed importance is
     * pushed through updateImportent after the update succeeds.
     */
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;
    String userName = null;
    String tacticName = null;
    String boardName = null;

    /**
     * Effort completion date from LogActualActivity, as text and as a Date. Both are passed back
     * when the effort is edited, and the text goes into effortModel.
     */
    String completionDate = null;
    Date compDate = null;
    /**
     * Backing lists for the unit drop-down, the condition spinner, the OppPro "for" spinner and
     * the application spinner.
     */
    ArrayList<String> units = new ArrayList<>();
    ArrayList<String> conditions = new ArrayList<>();
    ArrayList<String> forOppProValues = new ArrayList<>();
    ArrayList<String> applications = new ArrayList<>();
    /**
     * Preferences singleton. It supplies the access token, the logged-in user id, the team id, the
     * source system and whether EPM is linked.
     */
    IndicatorPreference preferencesHelper;

    /**
     * Calendars that open the date pickers on the current selection.
     */
    Calendar startDatesCalendar;
    Calendar dueDatesCalendar;
    SpannableString dueDateText;
    /**
     * Set from the closeActivity extra of the LogActualActivity result. When true, the activity is
     * created at once and its actual value then updated.
     */
    boolean closeActivity;
    /**
     * Recurrence settings from AddActivityRecurrenceActivity. They are passed back to that screen
     * when it reopens and turned into request parts in setUpCreationFormData.
     */
    private Integer recurrenceInterval;
    private String recurrenceStartsOn;
    private String recurrenceEndsOn;
    private Integer recurrenceEndsAfterTimes;
    private Integer recurrenceType;
    private Integer recurrenceDistribution;
    /**
     * Users the edited indicator is already shared with. prePopulateSharedWithIds marks the
     * matching users as checked, and a count equal to all users produces a single "all" chip.
     */
    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    /**
     * True once a board, project or request is fixed. Shared mode also forces it to true, because
     * the board field is hidden there.
     */
    private boolean isBoardSelected = false;
    /**
     * When true, createIndicatorStemex sends an empty map in place of the weekday map, so monthly
     * recurrence carries no weekdays.
     */
    boolean isMonth;

    /**
     * Monthly recurrence either by date or by weekday occurrence. Each one, when set, becomes two
     * request parts.
     */
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    RecurrenceOnMonthDay recurrenceOnMonthDay;

    /**
     * Customer id of the chosen OppPro entity, reset to -1 whenever the entity type changes.
     */
    int associatedEntityCustomerId;

    /**
     * Camera picker and its output path. onActivityResult rebuilds the picker from pickerPath when
     * the field is null.
     */
    private CameraImagePicker cameraPicker;
    private String pickerPath;
    /**
     * Image kept for the crop screen started by launchPhotoEditor.
     */
    private ChosenImage chosenImageForEditor;

    /**
     * Weight sent as text. It starts at 100, becomes null when a tactic fixes the weight, and
     * takes the value from the weight lookup result.
     */
    private Integer weight = 100;

    /**
     * Weekdays for weekly recurrence. Each entry becomes one RecurrenceOnWeekDays[i] form field.
     */
    private ArrayList<Integer> recurrenceDays = new ArrayList<>();
    /**
     * OppPro user profile from getUserInfoForStemeXe. The purpose and entity lookups open only
     * after it has arrived.
     */
    private Result userObject;
    /**
     * Current OppPro "for" selection and condition label. currentCondition holds the localized
     * label, which setUpCreationFormData maps back to a numeric code.
     */
    private String currentOppProForValue = "Opportunity";
    private String currentCondition = "More Than";
    /**
     * Adapter for the unit drop-down, replaced after each non-empty updateUnits response.
     */
    ArrayAdapter<String> unitAdapter;

    /**
     * OppPro entity: associatedEntityType 0 is an opportunity, 1 a customer or account and 2 a
     * sales job, matching the selectors and the "for" spinner. associatedEntityName is the text
     * AddActivityWebApi sends.
     */
    Integer associatedEntityId;
    private String associatedEntityName;
    private String opportunityCustomerName;
    private boolean isOpportunityOrCustomerSelected;
    int associatedEntityType = 0;

    /**
     * The single pending attachment. Each new pick replaces it, and validateCreationData turns it
     * into a file part.
     */
    ChosenFile file = null;
    private String tacticsLabel;

    /**
     * Extra multipart parts keyed by part name. validateCreationData puts the file part here.
     */
    Map<String, RequestBody> requestBodyMap = new HashMap<>();

    /**
     * EPM project id from the project lookup (request code 1201) or from the edited indicator. EPM
     * submit is enabled only once it is non-empty.
     */
    private String epmProjectId;
    /**
     * Effort fields copied from the logged effort in validateCreationData. Missing values become
     * empty strings so that setUpCreationFormData can skip them.
     */
    EffortModel effortModel = new EffortModel();
    private RequestBody RecurrenceStartsOnDateRequestBody;

    /**
     * Indexed form fields for weekday recurrence and share targets, passed as field maps to the
     * create and update calls.
     */
    HashMap<String, String> mapRecurrenceDays = new HashMap<>();
    HashMap<String, String> mapSharesWith = new HashMap<>();
    /**
     * OppPro readiness flags: notes filled, purpose chosen and entity chosen.
     */
    private boolean isNoteSelected = false;
    private boolean isCreationForOppPro = false;
    private boolean isPurposeSelected = false;
    /**
     * OppPro session parsed from the oppProModel extra. Its token and organization header go into
     * every OppPro call, and the token decides whether the OppPro entry is offered at all.
     */
    OppProLogin oppProLogin = null;
    private boolean isFromOppPro = false;
    /**
     * Tracks the sales-job selector; its click rebuilds the sales-job state only while this is
     * false.
     */
    private boolean isSalesJobViewSelected = false;
    /**
     * Set once effort comes back from LogActualActivity. The close button and the edit call use it
     * to decide whether effort fields are sent or must be logged first.
     */
    private boolean isEffortUpdated = false;
    /**
     * Limits the chip area to one automatic page scroll per focus cycle;
     * disableFocusedStateParticipantView resets it.
     */
    private boolean isScrolledAlready = false;
    private boolean isAssignedSelected = true;// default always
    /**
     * Shared mode: no owner part is sent, and the max-claims value and share list are sent
     * instead.
     */
    private boolean isSharedSelected = false;
    /**
     * Users returned by getUsers, converted to LookUpDAO entries with the position stored in the
     * email field.
     */
    private final ArrayList<LookUpDAO> customersPartnersData = new ArrayList<>();
    private boolean isShareWithSelected = false;
    /**
     * While true, disableFocusedStateParticipantView does nothing. It is cleared on the first
     * focus of the chip text field and set again by the selector clicks.
     */
    private boolean isFirstTimeViewLoaded = true;
    /**
     * Remembers that both submit buttons were visible, so updateButtonsStyles can restore the
     * single-button label later.
     */
    boolean isWasTwoButtons = false;
    /**
     * Cleared in both updatedActualValue callbacks.
     */
    boolean blocked = false;

    /**
     * Picks the backlog layout from the intent extra. It reads getIntent directly, so it does not
     * depend on the flags that onCreate sets.
     */
    @Override
    public int layoutId() {
        if (getIntent().getBooleanExtra("isForBackLog", false)) {
            return R.layout.activity_add_mine_activity_for_back_log;
        }
        return R.layout.activity_add_mine_activity;
    }

    /**
     * Decides how the application spinner starts. With EngPro organizations present,
     * user-container and plan modes lock it to the appType label (1 gives the EngPro entry, 0 or
     * -1 the first entry, other values the requests label), and other modes rebuild it with the
     * EngPro entry. Without organizations the same lock applies in those modes, and otherwise
     * checkIfInsideScoreBoardAndDisableApplicationView decides.
     */
    private void setUpApplicationView() {
        if (engProResponseModel != null && engProResponseModel.getResult() != null && engProResponseModel.getResult().getOrganizationList() != null && engProResponseModel.getResult().getOrganizationList().size() > 0) {
            applicationContainer.setVisibility(View.VISIBLE);

            if (isFromUserContainer || isForPlan) {
                applicationSpinner.setDrawable(null, false);
                applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
                // Index 1 is used for appType 1 and index 0 for every other value.
                applicationAdapter.setSelectedIndex(appType == 1 ? 1 : 0);
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : appType == 0 || appType == -1 ? "SimpleStrata" : "Requests");
                applicationSpinner.setEnabled(false);

                // The caller fixed EngPro, so later lookups and the submit path must go to the
                // EngPro services.
                if (appType == 1) {
                    isCreationForEngPro = true;
                }
            } else {
                // Rebuilds the items with the EngPro entry and the current EPM link state; the
                // listener set there handles later user picks.
                setUpApplicationSpinner(true, preferencesHelper.isEPMLinked());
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
            // No organizations and no locking mode: the team check decides.
            checkIfInsideScoreBoardAndDisableApplicationView();
        }
    }

    // Inside a scoreboard (team selected) the application is fixed to SimpleStrata.
    private void checkIfInsideScoreBoardAndDisableApplicationView() {
        // getTeamId returns -1 when no team is open; any other value locks index 0 and disables
        // the spinner, and with no team the spinner is rebuilt without the EngPro entry.
        if (IndicatorPreference.Companion.getInstance().getTeamId() != -1) {
            applicationSpinner.setDrawable(null, false);
            applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
            applicationAdapter.setSelectedIndex(0);
            applicationSpinner.getEditText().setText("SimpleStrata");
            applicationSpinner.setEnabled(false);
        } else {
            setUpApplicationSpinner(false, preferencesHelper.isEPMLinked());
        }
    }

    /**
     * Order matters here. The mode flags and oppProLogin are read before initViews, because
     * initViews uses appType, isForAssignedTo and the OppPro token. The spinner is built before
     * setUpApplicationView and the edit setup, which select its indexes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesHelper = IndicatorPreference.Companion.getInstance();
        isFirstTimeViewLoaded = true;
        changeStatusBarColor(true);
        // ADJUST_PAN keeps the layout size while the keyboard is shown and pans the window so the
        // focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });
        argsReceived = getIntent();
        // Default condition label before any tactic or edited value overrides it.
        currentCondition = getString(R.string.cond_less_than);
        appType = argsReceived.getIntExtra("appType", -1);
        // May be null; setUpApplicationSpinner then leaves out the EngPro entry.
        engProResponseModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");
        isForEdit = argsReceived.getBooleanExtra("isForEdit", false);
        isFromOppPro = argsReceived.getBooleanExtra("isFromOppPro", false);
        isForAssignedTo = argsReceived.getBooleanExtra("isForAssignedTo", false);
        isForBacklog = argsReceived.getBooleanExtra("isForBackLog", false);
        isFromUserContainer = argsReceived.getBooleanExtra("isFromUserContainer", false);
        isForReAssign = argsReceived.getBooleanExtra("isForReAssign", false);
        isForPlan = argsReceived.getBooleanExtra("isForPlan", false);
        isForSharedContainer = argsReceived.getBooleanExtra("isSharedContainer", false);
        oppProDetailsResultModel = (OppProDetailsResultModel) argsReceived.getSerializableExtra("callDetails");
        // The extra is read as a Serializable, turned into its string form and parsed with Gson,
        // so that string must be the JSON of an OppProLogin.
        if (argsReceived.getSerializableExtra("oppProModel") != null) {
            oppProLogin = new Gson().fromJson(argsReceived.getSerializableExtra("oppProModel").toString(), OppProLogin.class);
        }
        // Edit mode relabels early. The checks further down set the same labels again, and backlog
        // or reassign modes override them.
        if (isForEdit) {
            addActivityButtonGreyed.setText("Update Activity");
            tvToolbarTitle.setText("Edit Activity");
        }
        // Uses the flags set above and starts the board lookups for the current owner.
        initViews();
        // Built with the EngPro entry only when the engProModel extra exists.
        setUpApplicationSpinner(engProResponseModel != null, preferencesHelper.isEPMLinked());
        // Edit, reassign and backlog keep the application fixed and hide the spinner, except in
        // plan mode, which still goes through setUpApplicationView.
        if ((isForReAssign || isForEdit || isForBacklog) && !isForPlan) {
            applicationContainer.setVisibility(View.GONE);
        } else {
            setUpApplicationView();
        }
        if (isForEdit) {
            // OppPro edits fill the form from the call-details model. Other edits read the
            // indicator and its share list before setupEditIndicator fills the form.
            if (isFromOppPro) {
                setupEditIndicatorOppPro(oppProDetailsResultModel);
            } else {
                indicatorStemexDetails = (IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex");
                this.alreadySelectedIds = indicatorStemexDetails.getShareWithUsersModels();
                setupEditIndicator(indicatorStemexDetails);
            }
        } else {
            // For a new activity the label shows today and isDueDateEntered is true, but
            // dueDateToBeSent stays null until a date is picked, so setUpCreationFormData builds
            // no due-date part unless the user picks one.
            isDueDateEntered = true;
            indicatorDueDate.setText(getTextViewFormatDate().format(Calendar.getInstance().getTime()));
        }
        // Reassign needs the indicator for setupReAssignView below and for the id and owner parts
        // sent on submit.
        if (isForReAssign) {
            indicatorStemexDetails = (IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex");
        }
        if (!isForAssignedTo) {
            if (isForEdit) {
                addActivityButtonGreyed.setText("Update Activity");
                tvToolbarTitle.setText("Edit Activity");
            } else {
                addActivityButtonGreyed.setText(R.string.create);
                showCloseActivity(true);
                tvToolbarTitle.setText(R.string.add_activity);
                // When launched from outside the main activities list, the logged-in user becomes
                // the owner and the field shows "me"; setUpCreationFormData then sends an owner
                // part.
                if (!IndicatorConfig.Companion.isFromMainActivities()) {
                    userId = IndicatorPreference.Companion.getInstance().getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");
                    assignedToEditText.setText(R.string.me);
                }
            }
        } else {
            // Assign mode hides create-and-close, loads users for sharing and prepares the
            // assigned/shared switch. An edited shared indicator starts in shared mode.
            showCloseActivity(false);
            getUsers();
            setUpSharedView();
            if (indicatorStemexDetails != null) {
                if (indicatorStemexDetails.isShared()) {
                    isSharedSelected = true;
                }
            }

        }
        // Backlog labels depend on edit and plan mode. setupBackLogView then hides the fields a
        // backlog item does not use.
        if (isForBacklog) {
            if (isForEdit) {
                if (isForPlan) {
                    addActivityButtonGreyed.setText(R.string.plan_activity);
                    tvToolbarTitle.setText(R.string.plan_activity);
                } else {
                    addActivityButtonGreyed.setText(R.string.update_activity);
                    tvToolbarTitle.setText(R.string.edit_backlog_activity);
                }
            } else {
                addActivityButtonGreyed.setText(R.string.add_backlog_activity);
                tvToolbarTitle.setText(R.string.add_backlog_activity);
            }
            setupBackLogView();
        }
        // From a user container the owner comes from the intent extras, and only the single submit
        // button is shown.
        if (isFromUserContainer) {
            setUpUserContainerView();
            showCloseActivity(false);
        }
        // Reassign overrides the earlier labels and hides create-and-close.
        if (isForReAssign) {
            addActivityButtonGreyed.setText(R.string.reassign_activity);
            tvToolbarTitle.setText(R.string.reassign_activity);
            setupReAssignView();
            showCloseActivity(false);

        }
        // Recurrence settings are offered only for new, non-backlog activities outside EngPro
        // (appType 1) and OppPro (appType 2).
        if (!isForBacklog) {
            if (!isForEdit) {
                if (appType != 1) {
                    if (appType != 2) {
                        settingsLinearLayout.setVisibility(View.VISIBLE);
                        settingsInnerLinearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Collapses the share search before leaving for the settings
                                // screen.
                                if(isSharedSelected) {
                                    disableFocusedStateParticipantView();
                                }
                                Intent settingsIntent = new Intent(AddActivityMineActivity.this, AddActivityRecurrenceActivity.class);
                                // The current recurrence values are sent so the settings screen
                                // opens with them; request code 1228 brings the new values back.
                                settingsIntent.putExtra("activityId", 1);
                                settingsIntent.putExtra("appType", appType);
                                // The word "Empty" is sent as a placeholder when the title is
                                // blank.
                                settingsIntent.putExtra("description", (indicatorDescription.getText() != null && !indicatorDescription.getText().toString().isEmpty()) ? indicatorDescription.getText().toString() : "Empty");
                                settingsIntent.putExtra("recurrenceType", recurrenceType);
                                settingsIntent.putExtra("recurrenceInterval", recurrenceInterval);
                                settingsIntent.putExtra("recurrenceDays", recurrenceDays);
                                settingsIntent.putExtra("recurrenceStartsOn", recurrenceStartsOn);
                                settingsIntent.putExtra("recurrenceStartsOnDate", reccurenceStartsOnDate);
                                settingsIntent.putExtra("recurrenceEndsOnDate", recurrenceEndsOnDate);
                                settingsIntent.putExtra("recurrenceEndsOn", recurrenceEndsOn);
                                settingsIntent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                                settingsIntent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                                settingsIntent.putExtra("isMonth", isMonth);
                                settingsIntent.putExtra("recurrenceEndsAfterTimes", recurrenceEndsAfterTimes);
                                settingsIntent.putExtra("recurrenceDistribution", recurrenceDistribution);

                                // The recurrence screen needs a target. An empty field or
                                // unparsable text such as "abc" gives 100, while "12.5" is sent as
                                // "12.5" through toPlainString.
                                if (targetEditText.getText().length() == 0) {
                                    targetValueBigDecimal = new BigDecimal(100);
                                } else {
                                    try {
                                        targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
                                    } catch (NumberFormatException e) {
                                        targetValueBigDecimal = new BigDecimal(100);
                                    }
                                }

                                settingsIntent.putExtra("targetValue", targetValueBigDecimal.toPlainString());
                                if (targetEditText.getText() != null) {
                                    settingsIntent.putExtra("targetValueUnit", targetUnitEditText.getText().toString());
                                }

                                // The monthly and distribution settings are put again under the
                                // same keys, replacing the values put above.
                                settingsIntent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                                settingsIntent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                                settingsIntent.putExtra("recurrenceDistribution", recurrenceDistribution);
                                startActivityForResult(settingsIntent, 1228);
                            }
                        });
                    }
                }
            }
        }
        // For an edited shared indicator, isShareWithSelected is cleared one second after start
        // and checkShareDataValidated runs, so submit stays disabled until the adapter observer
        // sees a checked user.
        if (isForEdit) {
            if (indicatorStemexDetails != null) {
                if (indicatorStemexDetails.isShared()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShareWithSelected = false;
                            checkShareDataValidated();
                        }
                    }, 1000);
                }
            }
        }
        // Applies styles to whatever buttons the branches above left visible.
        updateButtonsStyles();
    }

    /**
     * When the preference source system is 1, the form is forced into requests mode with appType
     * 0: the other back-end flags are cleared and the recurrence, application and board rows
     * hidden. Returns whether this happened.
     */
    private boolean isFromInsideESPModule() {
        if (IndicatorPreference.Companion.getInstance().getSourceSystem() == 1) {
            try {
                appType = 0;
                isCreationForESP = true;
                isCreationForEngPro = false;
                isCreationForEPM = false;
                isCreationForOppPro = false;
                settingsLinearLayout.setVisibility(View.GONE);
                applicationContainer.setVisibility(View.GONE);
                boardEditTextContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Fills the form with the data of the indicator being edited.
     */
    private void setupEditIndicator(IndicatorStemexDetails indicatorStemexDetails) {
        // Filling the fields below fires their text watchers, and in edit mode those enable submit
        // through allowEditUpdate. This delayed call disables the buttons again 100 ms later, so
        // an unchanged edit cannot be submitted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                changeButtonStatus(false);
            }
        }, 100);

        // Spinner indexes assume the order built by setUpApplicationSpinner; index 1 is the EngPro
        // entry only when that entry was added.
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

        // A non-zero ESP id switches the form to requests mode. boardName is built as request
        // name, two spaces and request number, which setUpCreationFormData later splits on exactly
        // two spaces.
        if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {
            isCreationForEngPro = false;
            isCreationForESP = true;
            applicationAdapter.setSelectedIndex(3);
            applicationSpinner.getEditText().setText("Requests");
            boardId = indicatorStemexDetails.getEspId();
            boardName = indicatorStemexDetails.getEspRequestName() + "  " + indicatorStemexDetails.getEspRequestNumber();
            start_date_container.setVisibility(View.GONE);
        }

        // EPM edit: every readiness flag is set because the project and fields are already known,
        // and the effort, advanced and start-date rows are hidden.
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

            // Only the actual value is editable. The target field is hidden but still filled, so
            // the actual-value watcher can require it.
            if(isForEdit){
                notesTextInputLayout.setVisibility(View.GONE);
                boardEditTextContainer.setVisibility(View.GONE);
                targetEPMInputLayout.setVisibility(View.GONE);
                // Enables submit when the target has text and a title exists, and disables it when
                // the target is cleared.
                targetEPMEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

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

                // Actual-value watcher: it needs a title and a non-empty target before enabling,
                // and clearing the actual disables submit.
                actualEPMEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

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
                // Like the target above, the stored value loses its last character before it is
                // shown, so "40x" appears as "40"; a null actual shows "0".
                actualEPMEditText.setText(indicatorStemexDetails.getEpmInfo().getActual() == null ? "0" :indicatorStemexDetails.getEpmInfo().getActual()!=null ? "" +indicatorStemexDetails.getEpmInfo().getActual().substring(0,indicatorStemexDetails.getEpmInfo().getActual().length()-1)  :"0" );
                actualEPMInputLayout.setVisibility(View.VISIBLE);
            }

        }

        // A stored description counts as an entered title.
        if (indicatorStemexDetails.getDescription() != null) {
            isTitleEntered =true;
            indicatorDescription.setText(indicatorStemexDetails.getDescription());
            indicatorDescription.setSelection(indicatorStemexDetails.getDescription().length());
        }

        // The label shows "today" when both dates format to the same yyyyMMdd string, for example
        // a due time later the same day. Otherwise it shows the localized "dd MMM yyyy" text.
        if (indicatorStemexDetails.getDueDate() != null) {
            isDueDateEntered =true;
            dueDate = indicatorStemexDetails.getDueDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                if (sdf.format(Calendar.getInstance().getTime()).equals(sdf.format(dueDatesCalendar.getTime()))) {
                    indicatorDueDate.setText(R.string.today);
                } else {
                    Spannable spanText = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDate.setText(spanText);

                }

                // Filled only while still null, so a date that was already set is not overwritten.
                if (dueDateToBeSent == null) {
                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getDueDate());
                }
            } catch (Exception ex) {

            }
        }

        // Same handling as the due date, applied to the start date and startDateToBeSent.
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

                if (startDateToBeSent == null) {
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getParsedStartDate());
                }
            } catch (Exception ex) {

            }
        }
        // Assign mode: the owner becomes the indicator's user. For appType 1 boards load only when
        // not editing; for other types they load when the indicator has no ESP id.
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
        // The owner row is shown only in assign and plan modes.
        if (isForAssignedTo || isForPlan) {
            assignedToFrameLayout.setVisibility(View.VISIBLE);
        } else {
            assignedToFrameLayout.setVisibility(View.GONE);
        }

        // Importance is drawn on the assign-mode toggle pair in assign, plan and reassign modes,
        // otherwise on the plain pair, and also on the backlog pair in backlog mode.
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
        // Follow state comes from the indicator only in assign mode; other modes set the activity
        // as followed.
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
            isFollowedSelected = true;
        }

        if (indicatorStemexDetails.getNote() != null && !indicatorStemexDetails.getNote().isEmpty()) {
            notesEditText.setText(indicatorStemexDetails.getNote());
        }

        // The target is rebuilt from toPlainString, so the formatter receives a plain decimal
        // value without an exponent.
        if (indicatorStemexDetails.getTargetValue() != null) {
            BigDecimal b = new BigDecimal(indicatorStemexDetails.getTargetValue().toPlainString());
            targetEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(b));
        }
        // An indicator without an actual value clears the field, which leaves
        // actualValueBigDecimal null in validateCreationData.
        if (indicatorStemexDetails.getActualValue() != null) {
            BigDecimal b = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());

            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(b));
        } else {
            actualEditText.setText("");
        }

        // The board row stays hidden for shared indicators even when they carry a board id.
        if (indicatorStemexDetails.getParentBoardId() != null) {
            boardId = indicatorStemexDetails.getParentBoardId();
            if (!indicatorStemexDetails.isShared())
                boardEditTextContainer.setVisibility(View.VISIBLE);
        } else {
            boardEditTextContainer.setVisibility(View.GONE);
        }

        // Jobs load for the board: the EngPro lookup for appType 1, the tactics lookup otherwise.
        // A shared indicator counts as having a board.
        if (indicatorStemexDetails.getParentBoardName() != null) {
            boardName = String.format("%s", indicatorStemexDetails.getParentBoardName());

            if (appType != 1) {
                doWeHaveJobs(boardId, false);
            } else doWeHaveJobsEngPro(boardId);
            if (indicatorStemexDetails.isShared()) {
                isBoardSelected = true;
            }

            projectEditText.setText(boardName);
        }

        // A tactic id reveals the job field.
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
        // A tactic unit locks the unit: drop-down height 0, no key listener, grey colours and the
        // overlay shown, so the user cannot change it.
        if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getUnit() != null) {
            targetUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));
            actualUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));

            targetUnitEditText.setDropDownHeight(0);
            targetUnitEditText.clearFocus();
            targetUnitEditText.setKeyListener(null);
            int myColor = ContextCompat.getColor(this, R.color.CDFDEE2);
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

        // A tactic owns the weight, so weight becomes null and the field is disabled. Otherwise
        // the stored weight, or an empty value, stays editable.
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

        // Tactic condition codes map to labels: 2 is more than, 3 equal and anything else less
        // than. The spinner is then disabled and the overlay shown.
        if (indicatorStemexDetails.getTacticTacticId() != null) {
            conditionSpinner.setDrawable(null, false);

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

        // Only the first effort entry is used, and only when it has hours or minutes. The EPM flag
        // keeps the effort row hidden.
        if (!isForAssignedTo) {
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
                // Re-opens LogActualActivity pre-filled with the current effort; its answer
                // arrives under request code 1199.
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
                if(!isCreationForEPM){
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);}
                this.loggedActualsContainer.setVisibility(View.GONE);
                logEffortAddActivityButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * setup for edit Indicator opp pro
     */
    private void setupEditIndicatorOppPro(OppProDetailsResultModel indicatorStemexDetails) {

        // Fills the form from an OppPro call-details model and switches it into OppPro mode. The
        // parameter shares its name with the indicatorStemexDetails field but holds the OppPro
        // model, and the method also reads the oppProDetailsResultModel field, which onCreate
        // passes in as this same argument. A sales-job entity hides the entity field and counts as
        // chosen.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            opportunityContainer.setVisibility(View.GONE);
            isOpportunityOrCustomerSelected = true;
        }
        notesTextInputLayout.setHint(R.string.req_notes);
        isCreationForOppPro = true;
        purposeEditText.setText(indicatorStemexDetails.getCallToActionTitle());
        isPurposeSelected = true;
        importantContainer.setVisibility(View.GONE);
        belowLinearLayout.setVisibility(View.GONE);
        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
        arrowUpDownImageView.setRotation(0f);
        addActivityOppProContainer.setVisibility(View.GONE);
        // As in setupEditIndicator, submit is disabled 100 ms later, after the watchers of the
        // filled fields have run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addActivityButtonGreyed.setEnabled(false);
            }
        }, 100);
        forContainer.setVisibility(View.GONE);
        OpportunityCustomerDimmedLayout.setVisibility(View.VISIBLE);
        opportunityCustomerEditText.setText(indicatorStemexDetails.getAssociatedEntityTitle());

        if (indicatorStemexDetails.getSubject() != null) {
            isTitleEntered = true;
            indicatorDescription.setText(indicatorStemexDetails.getSubject());
            indicatorDescription.setSelection(indicatorStemexDetails.getSubject().length());
        }
        // The scheduled end and start map to the due and start dates, formatted the same way as in
        // setupEditIndicator.
        if (indicatorStemexDetails.getObtainedOppProScheduleEndDate() != null) {
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getObtainedOppProScheduleEndDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

                String currentDateString = simpleDateFormat.format(Calendar.getInstance().getTime());
                String dueDateString = simpleDateFormat.format(dueDatesCalendar.getTime());
                if (currentDateString.equals(dueDateString))
                    indicatorDueDate.setText(R.string.today);
                else {
                    SpannableString dueDateSpannableString = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDate.setText(dueDateSpannableString);
                }
                if (dueDateToBeSent == null)
                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getObtainedOppProScheduleEndDate());
            } catch (Exception ignored) {

            }
        }
        if (indicatorStemexDetails.getObtainedOppProScheduleStartDate() != null) {
            isStartDateEntered = true;
            starDate = indicatorStemexDetails.getObtainedOppProScheduleStartDate();
            startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();
            startDatesCalendar.setTime(starDate);
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

                String currentDateString = simpleDateFormat.format(Calendar.getInstance().getTime());
                String startDateString = simpleDateFormat.format(startDatesCalendar.getTime());
                if (currentDateString.equals(startDateString))
                    start_date_edit_text.setText(getString(R.string.today));
                else {
                    SpannableString startDateSpannableString = new SpannableString(String.format("%s", getTextViewFormatDate().format(starDate)));
                    start_date_edit_text.setText(startDateSpannableString);
                }
                if (startDateToBeSent == null)
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getObtainedOppProScheduleStartDate());
            } catch (Exception ignored) {

            }

        }
        // Priority code 2 means important; AddActivityWebApi writes back 2 or 0.
        if (indicatorStemexDetails.getPriorityCode() == 2) {
            isImportantSelected = true;
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
            importantSelectedLinearLayout.setVisibility(View.VISIBLE);

        } else {
            isImportantSelected = false;
            importantSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        }
        loggedEffortFrameLayout.setVisibility(View.GONE);
        // A non-empty description fills the notes and satisfies the notes requirement.
        if (indicatorStemexDetails.getDescription() != null && !indicatorStemexDetails.getDescription().isEmpty()) {
            isNoteSelected = true;
            notesEditText.setText(indicatorStemexDetails.getDescription());
        }
        // With no entity id yet, the caller fields come from the model's caller; otherwise they
        // come from its owner.
        if (associatedEntityId == null || associatedEntityId == 0) {
            callFromId = oppProDetailsResultModel.getCallFromId();
            callFromName = (oppProDetailsResultModel.getCallFromName() != null)
                    ? oppProDetailsResultModel.getCallFromName()
                    : "";
        } else {
            callFromId = oppProDetailsResultModel.getOwnerId();
            callFromName = (oppProDetailsResultModel.getOwnerName() != null)
                    ? oppProDetailsResultModel.getOwnerName()
                    : "";
        }
        // Provisional entity name from associatedEntityType; it is replaced a few lines below from
        // the model.
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        if (associatedEntityType == 0) {
            associatedEntityName = "opportunity";
        } else {
            associatedEntityName = "Account";
        }
        isOpportunityOrCustomerSelected = true;

        // The duration is split into hours and minutes, so "95" gives hour 1 and minute 35. Text
        // that is not a number shows the log button instead of the summary.
        if (oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()) {
            loggedEffortFrameLayout.setVisibility(View.VISIBLE);

            try {
                hour = Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60;
                minute = (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60);
                loggedActualsContainer.setVisibility(View.VISIBLE);
                loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(AddActivityMineActivity.this,
                        Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60,
                        (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60)));

                logEffortAddActivityButton.setVisibility(View.GONE);

            } catch (Exception e) {
                logEffortAddActivityButton.setVisibility(View.VISIBLE);

            }
            editLoggedEfforts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                    intent.putExtra("isFromAddActivity", true);
                    if (isFromOppPro || isCreationForOppPro)
                        intent.putExtra("isForOppPro", true);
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
            if (!isCreationForEPM) {
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            }

            loggedActualsContainer.setVisibility(View.GONE);
            logEffortAddActivityButton.setVisibility(View.VISIBLE);
        }
        // The entity type follows the model's name: "Account" or "account" gives 1, "salesjob"
        // gives 2 and anything else 0, and the selectors are repainted to match.
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        associatedEntityName = oppProDetailsResultModel.getAssociatedEntityName();
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("Account") || oppProDetailsResultModel.getAssociatedEntityName().equals("account")) {
            associatedEntityType = 1;
            customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
            customerTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityContainer.setVisibility(View.VISIBLE);
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
        } else if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            associatedEntityType = 2;
            salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
            salesJobTextView.setTextColor(getResources().getColor(R.color.white));
            isSalesJobViewSelected = true;
            isOpportunityOrCustomerSelected = true;
            opportunityContainer.setVisibility(View.GONE);
            customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
        } else {
            associatedEntityType = 0;
            opportunityContainer.setVisibility(View.VISIBLE);
            opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
            opportunityTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));

        }
        // The entity cannot be changed while editing: its click listener is removed and the picker
        // icon hidden.
        opportunityCustomerEditText.setText(oppProDetailsResultModel.getAssociatedEntityTitle());
        imageView.setVisibility(View.GONE);
        opportunityCustomerEditText.setOnClickListener(null);
        callToActionId = oppProDetailsResultModel.getCallToActionId();
        callToActionName = oppProDetailsResultModel.getCallToActionTitle();
    }

    /**
     * Both submit buttons share one enabled state. Styles are reapplied because their colours
     * depend on it.
     */
    void changeButtonStatus(boolean isEnable) {
        addActivityButtonGreyed.setEnabled(isEnable);
        addCloseActivityButton.setEnabled(isEnable);
        updateButtonsStyles();
    }

    /**
     * A user container passes the owner id and name directly, so the owner row is hidden.
     */
    private void setUpUserContainerView() {
        assignedToFrameLayout.setVisibility(View.GONE);
        userId = argsReceived.getIntExtra("userId", 0);
        userName = argsReceived.getStringExtra("userName");
    }

    /**
     * With both buttons visible, the main one is outlined, coloured by its enabled state and, for
     * plain creation, labelled create. With one button it is filled, and the label reverts to
     * add-activity when two buttons were shown before and the OppPro entry is selected.
     */
    void updateButtonsStyles() {
        if (addCloseActivityButton.getVisibility() == View.VISIBLE &&
                addActivityButtonGreyed.getVisibility() == View.VISIBLE) {
            addActivityButtonGreyed
                    .setTextColor(getResources()
                            .getColor(addActivityButtonGreyed.isEnabled()? R.color.colorPrimary : R.color.CA5A3A3));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button_strok);
            if (!isForReAssign && !isForAssignedTo && !isForBacklog) {
                addActivityButtonGreyed.setText(R.string.create);
            }
            isWasTwoButtons = true;
        } else {
            if (!isForReAssign && !isForAssignedTo && !isForBacklog) {
                if (applicationSpinner != null && applicationSpinner.getSelectedItem() != null &&
                        isWasTwoButtons && applicationSpinner.getSelectedItem().toString().equals("OpportunityPro")) {
                    addActivityButtonGreyed.setText(R.string.add_activity);
                }
            }
            addActivityButtonGreyed.setTextColor(getResources().getColor(R.color.white));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button);
        }
    }

    /**
     * Backlog items hide dates, effort, progress and advanced settings. Plan mode brings these
     * back and sets the owner, boards and "me" label from the indicator, which must already be
     * loaded.
     */
    private void setupBackLogView() {
        loggedEffortFrameLayout.setVisibility(View.GONE);
        assignedToFrameLayout.setVisibility(View.GONE);
        dueDateContainer.setVisibility(View.GONE);
        start_date_container.setVisibility(View.GONE);
        importantContainer.setVisibility(View.GONE);
        if (!isForPlan) {
            backLogImportantContainer.setVisibility(View.VISIBLE);
        }
        progressContainer.setVisibility(View.GONE);
        advancedModeAddActivityContainer.setVisibility(View.GONE);
        advancedModeEmptyView.setVisibility(View.GONE);
        belowLinearLayout.setVisibility(View.VISIBLE);
        if (isForPlan) {
            importantContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
            advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
            advancedModeEmptyView.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            // Requests (ESP id set) hide the start date even when planning.
            if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {
                start_date_container.setVisibility(View.GONE);
            } else start_date_container.setVisibility(View.VISIBLE);

            dueDateContainer.setVisibility(View.VISIBLE);
            attachmentFrameLayout.setVisibility(View.VISIBLE);
            belowLinearLayout.setVisibility(View.GONE);
            targetEditText.setText("");
            isAssignedToUserSelected = true;
            userId = indicatorStemexDetails.getUserOwner().getUserId();
            userName = String.format("%s %s", indicatorStemexDetails.getUserOwner().getUserFirstName(),
                    indicatorStemexDetails.getUserOwner().getUserLastName());
            if (appType == 1) {
                if (!isForEdit)
                    doWeHaveBoardsEngPro();
            } else {
                doWeHaveBoards(userId, false, false, isCreationForEPM);
            }
            assignedToEditText.setText(R.string.me);
        }
    }

    /**
     * Shows the unit field. Picking a unit copies it to the actual-unit field and hides the
     * keyboard, and updateUnits("") reloads the full unit list; an exception there is ignored.
     */
    private void setUpUnitSpinner() {
        targetUnitEditText.setVisibility(View.VISIBLE);
        targetUnitImageView.setVisibility(View.VISIBLE);
        targetUnitEditText.setOnItemClickListener((parent, view1, i, l) -> {
            actualUnitEditText.setText(targetUnitEditText.getText().toString());
            IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
        });
        try {
            updateUnits("");
        } catch (Exception ignored) {
        }
    }

    /**
     * Prepares a reassign. It copies the title, dates and actual value from the indicator, shows
     * the owner field empty so a new owner must be chosen, and restores the important and follow
     * toggles.
     */
    private void setupReAssignView() {

        showCloseActivity(false);

        loggedEffortFrameLayout.setVisibility(View.GONE);
        assignedToFrameLayout.setVisibility(View.VISIBLE);
        dueDateContainer.setVisibility(View.VISIBLE);

        // Operator precedence groups this as (appType not 0 and not -1) or shared. appType 1 hides
        // the start date, and appType 0 without sharing shows it.
        start_date_container.setVisibility(appType!=0 && appType != -1 || isSharedSelected? View.GONE : View.VISIBLE);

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

        // Reassign keeps the indicator's back end: appType 1 means EngPro.
        isCreationForEngPro = appType == 1;
        isReAssignToChange = false;
        assignedToEditText.setText("");
        assignedToFrameLayout.setVisibility(View.VISIBLE);
        notesTextInputLayout.setVisibility(View.VISIBLE);
        titleTextInputLayout.setVisibility(View.VISIBLE);

        indicatorDescription.setText(indicatorStemexDetails.getDescription() == null ? "" : indicatorStemexDetails.getDescription());
        indicatorDescription.setSelection(indicatorDescription.getText().length());
        dueDateContainer.setVisibility(View.VISIBLE);

        if (indicatorStemexDetails.getDueDate() != null) {

            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getDueDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();

            dueDatesCalendar.setTime(dueDate);

            try {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Calendar calendar = Calendar.getInstance();

                String formattedTime = sdf.format(calendar.getTime());
                String formattedDate = sdf.format(dueDatesCalendar.getTime());

                if (formattedTime.equals(formattedDate)) {
                    indicatorDueDate.setText(R.string.today);
                } else {

                    SpannableString labelspan = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));

                    indicatorDueDate.setText(labelspan);
                }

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
            startDatesCalendar.setTime(starDate);

            try {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Calendar calendar = Calendar.getInstance();

                String formattedTime = sdf.format(calendar.getTime());
                String formattedDate = sdf.format(startDatesCalendar.getTime());

                if (formattedTime.equals(formattedDate)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {

                    SpannableString labelspan = new SpannableString(String.format("%s", getTextViewFormatDate().format(starDate)));

                    start_date_edit_text.setText(labelspan);
                }

                if (startDateToBeSent == null) {

                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getParsedStartDate());
                }

            } catch (Exception ignored) {
            }
        }

        // A stored note clears the notes field; without a note the buttons start disabled.
        if (indicatorStemexDetails.getNote() != null && !indicatorStemexDetails.getNote().isEmpty()) {
            notesEditText.setText("");
        } else {
            changeButtonStatus(false);
        }

        // The actual value is carried over with the same formatting as in setupEditIndicator, or
        // cleared when absent.
        if (indicatorStemexDetails.getActualValue() != null) {

            BigDecimal bigDecimal = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(bigDecimal));
        } else {
            actualEditText.setText("");
        }
    }

    /**
     * Replaces the board click listener from initViews with one that also passes the EPM flag and,
     * for EPM, the current project id. The answer arrives under request code 1201.
     */
    private void setupProjectListener() {

        boardImageView.setVisibility(View.VISIBLE);
        boardDimmedLinearLayout.setVisibility(View.GONE);

        projectEditText.setOnClickListener(view -> {

            DynamicFormSectionFieldDAO dynamicFormsFieldDAO = new DynamicFormSectionFieldDAO();

            if (isCreationForESP) {
                dynamicFormsFieldDAO.setLabel(getString(R.string.requests));
            } else {
                dynamicFormsFieldDAO.setLabel(getString(R.string.boards));
            }

            dynamicFormsFieldDAO.setValue("" + boardId);
            dynamicFormsFieldDAO.setType(2);

            // Assign, plan and reassign list the boards of the chosen owner; other modes list
            // those of the logged-in user.
            if (isForAssignedTo || isForPlan || isForReAssign) {
                dynamicFormsFieldDAO.setObjectId(userId);
            } else {
                dynamicFormsFieldDAO.setObjectId(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"));
            }

            Bundle bundle = new Bundle();

            bundle.putSerializable("lookupObject", dynamicFormsFieldDAO);
            bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
            bundle.putBoolean("isCreationForEPM", isCreationForEPM);
            bundle.putBoolean("isCreationForRequests", isCreationForESP);
            bundle.putBoolean("isSingleBoardForUser", isSingleBoardForUser);

            if (isCreationForEngPro) {
                bundle.putSerializable("engProModel", engProResponseModel);
            }

            // For EPM the lookup's value is the project id rather than the board id set above.
            if (isCreationForEPM) {
                dynamicFormsFieldDAO.setValue(epmProjectId);
            }

            Intent intent = new Intent(this, ActivityItemSelectionActivity.class);

            intent.putExtras(bundle);
            startActivityForResult(intent, 1201);
        });
    }

    /**
     * Flips between assigning and sharing. In shared mode the owner becomes the logged-in user,
     * the board, application and start-date rows hide, isBoardSelected is set because no board is
     * needed, and the max-claims field and share list appear. Assigned mode reverses the
     * visibility.
     */
    private void switchAssignedSharedView() {

        if (isAssignedSelected) {

            isAssignedSelected = false;
            isSharedSelected = true;

            assignedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));

            sharedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));

            assignedSelectorTextView.setTextColor(getResources().getColor(R.color.C303030));

            sharedSelectorTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(AddActivityMineActivity.this, R.attr.colorPrimaryDark));

            maxNumberOfPeopleWhoCanClaimInputTextLayout.setVisibility(View.VISIBLE);

            sharedActivityMessageLinearLayout.setVisibility(View.VISIBLE);

            assignedToFrameLayout.setVisibility(View.GONE);
            applicationContainer.setVisibility(View.GONE);

            start_date_container.setVisibility(View.GONE);

            shareWithContainer.setVisibility(View.VISIBLE);

            userId = preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");

            isBoardSelected = true;

            boardEditTextContainer.setVisibility(View.GONE);

        } else {

            isAssignedSelected = true;
            isSharedSelected = false;

            applicationContainer.setVisibility(View.VISIBLE);
            start_date_container.setVisibility(View.VISIBLE);

            maxNumberOfPeopleWhoCanClaimInputTextLayout.setVisibility(View.GONE);
            sharedActivityMessageLinearLayout.setVisibility(View.GONE);
            shareWithContainer.setVisibility(View.GONE);

            assignedToFrameLayout.setVisibility(View.VISIBLE);

            assignedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));

            sharedSelectorLinearLayout.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));

            sharedSelectorTextView.setTextColor(getResources().getColor(R.color.C303030));

            assignedSelectorTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(AddActivityMineActivity.this, R.attr.colorPrimaryDark));

        }

        shareWithRecyclerView.setVisibility(View.GONE);

        // For new activities every selection and chip is cleared on each switch; editing keeps
        // them.
        if (!isForEdit) {

            if (meetingParticipantModels != null && meetingParticipantModels.size() != 0) {

                for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {

                    meetingParticipantModel.setChecked(false);

                    Contact contactForRemove = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);
                    shareWithChipsView.removeChipBy(contactForRemove);
                }
            }

        }

        // Refreshing the adapter also triggers the observer that recomputes isShareWithSelected.
        if (shareWithRecyclerAdapter != null) {
            shareWithRecyclerAdapter.notifyDataSetChanged();
        }

        // The search text is cleared and the list collapsed on both switches.
        shareWithChipsView.getEditText().setText("");
        disableFocusedStateParticipantView();

        // New activities show the middle hint, and edits show the upper label.
        if (!isForEdit) {

            middleTextView.setVisibility(View.VISIBLE);

            upperTextView.setVisibility(View.GONE);
        } else {

            middleTextView.setVisibility(View.GONE);

            upperTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The close button is shown only when requested and the mode is not reassign, assign or
     * backlog.
     */
    private void showCloseActivity(boolean isEnable) {

        addCloseActivityButton.setVisibility(!isForReAssign && !isForAssignedTo && !isForBacklog && isEnable ? View.VISIBLE : View.GONE);

        updateButtonsStyles();
    }

    //get users
    private void getUsers() {

        // Loads all users for sharing, converts them to LookUpDAO entries and then builds the
        // share list. For an edited shared indicator it also pre-checks existing shares, fills max
        // claims and switches to shared mode before chips are added.
        IndicatorKTXKt.showProgress(AddActivityMineActivity.this);

        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().searchUsers(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "", false), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful() && response.body() != null) {

                    // TypeToken captures the generic list type, so Gson can build an
                    // ArrayList<AddActivityUserUnitBoardModel>.
                    Type t = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                    }.getType();

                    ArrayList<AddActivityUserUnitBoardModel> result = new Gson().fromJson(response.body().getResponseResult().toString(), t);

                    for (AddActivityUserUnitBoardModel user : result) {

                        LookUpDAO lookUpDAO = new LookUpDAO();
                        lookUpDAO.setId(user.getId());
                        lookUpDAO.setName(user.getName());
                        lookUpDAO.setType(1);

                        // The position title is stored in the email field; initSharedData reads it
                        // back as the position.
                        lookUpDAO.setEmail(user.getPosition());
                        customersPartnersData.add(lookUpDAO);
                    }

                    try {
                        setUpSharedView();

                        if (isForEdit && indicatorStemexDetails.isShared()) {

                            prePopulateSharedWithIds();

                            if (indicatorStemexDetails.getMaxClaims() != null) {
                                maxNumberOfPeopleWhoCanClaimEditText.setText(String.format("%d", indicatorStemexDetails.getMaxClaims()));
                            }

                            // Setting the flag to true first makes switchAssignedSharedView flip
                            // into shared mode.
                            isAssignedSelected = true;
                            switchAssignedSharedView();
                        }
                    } catch (IllegalStateException e) {
                        // ignored
                    }

                    /*
                     *  Filling the shared with chips
                     *
                     *  */
                    initSharedData();

                    // Chip pre-fill for edits: when the number of previous shares equals the user
                    // count, a single "all" chip replaces the individual ones, so 5 users shared
                    // with 5 show "All". Otherwise each checked user gets its own chip.
                    if (isForEdit && customersPartnersData != null && alreadySelectedIds != null) {

                        //Means we need to show the all
                        if (customersPartnersData.size() == alreadySelectedIds.size()) {

                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {

                                Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);

                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked()) {
                                    shareWithChipsView.removeChipBy(contact);
                                }
                            }

                            Contact contactTwo = new Contact("-1", null, null, "Share with all", null);
                            shareWithChipsView.addChip("All", null, contactTwo, false, true, null);

                        } else {

                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {

                                Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);

                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked()) {
                                    shareWithChipsView.addChip(meetingParticipantModel.getName(), null, contact, false, true, null);

                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();

            }
        });
    }

    /**
     * Marks each loaded user as checked when its id appears in alreadySelectedIds. The nested
     * loops compare every user with every share, so 50 users and 10 shares make 500 comparisons.
     */
    private void prePopulateSharedWithIds() {

        //Check for the ids
        for (LookUpDAO data : customersPartnersData) {

            if (alreadySelectedIds != null) {

                for (ShareWithUsersModel shareWithUsersModel : alreadySelectedIds) {

                    if (data.getId() == shareWithUsersModel.getId()) {

                        System.out.println("alreadySelectedIds");
                        data.setChecked(true);
                    }

                }

            }

        }
    }

    /**
     * Builds the items in a fixed order: the first entry, EngPro if linked, OppPro if a token
     * exists, requests, then EPM when linked and creating a plain activity. With no EngPro and an
     * OppPro token the indexes are 0 first, 1 OppPro and 2 requests. The listener compares item
     * text, but other code selects fixed indexes.
     */
    private void setUpApplicationSpinner(boolean isEngProLinked, boolean isEPMLinked) {
        applications = new ArrayList<>();
        applications.add("SimpleStrata");
        if (isEngProLinked) {
            applications.add("EngagementPro");
        }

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
                // Each selection first hides the activity-type label, the start date and the
                // assigned/shared selector; the branches show what they need.
                activityTypeTextView.setVisibility(View.GONE);
                start_date_container.setVisibility(View.GONE);
                assignedSharedFrameLayout.setVisibility(View.GONE);
                String Item = applications.get(position);
                applicationAdapter.setSelectedIndex(position);
                // EngPro: the board picker comes from setupProjectListener, the recurrence and
                // important rows hide, appType becomes 1 and boards load through
                // doWeHaveBoardsEngPro. An owner chosen in assign mode is cleared, because owners
                // come from a different back end.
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
                        advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
                        isAdvancedModeOn = false;

                    }
                    notesTextInputLayout.setHint(R.string.notes);
                    isCreationForEPM = false;

                    isCreationForEngPro = true;

                    appType = 1;

                    if (!isFromUserContainer){
                        if (isForAssignedTo) {
                            userId = -1;
                            assignedToEditText.setText("");

                        }
                    }
                    // Disabled until the EngPro board and fields are chosen again.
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
                    // EPM: the project must be picked again, and the effort and advanced rows
                    // hide. appType becomes 1 here too, but isCreationForEPM is what routes submit
                    // to createUpdateEPM.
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
                    // Editing an EPM task keeps its project; new tasks list projects through
                    // doWeHaveBoards in EPM mode.
                    if (isForEdit) {
                        boardEditTextContainer.setVisibility(View.GONE);
                        notesTextInputLayout.setVisibility(View.GONE);

                    }   else{
                        doWeHaveBoards(userId, false, false, true);

                    }

                    addActivityOppProContainer.setVisibility(View.GONE);

                    isCreationForESP = false;
                    isCreationForEngPro = false;
                    isCreationForOppPro = false;

                    showCloseActivity(true);

                } else if (Item.equals("Requests")) {
                    // Requests: the ESP flag is set, appType becomes 0 and the board picker lists
                    // requests. Assign mode clears the owner, and backlog re-enables submit when a
                    // title exists.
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
                        advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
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
                        if (isForBacklog) {
                            if (isTitleEntered) {

                                changeButtonStatus(true);

                            }

                        }

                    }

                    showCloseActivity(true);

                } else if (Item.equals("OpportunityPro")) {
                    // OppPro: the board and job rows hide, notes become required and appType
                    // becomes 2.
                    if (!isForBacklog) {

                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }
                    isCreationForESP = false;
                    if (!isForEdit){
                        // For new activities the state is computed from title, due date, entity,
                        // logged effort and purpose, and edits go through allowEditUpdate; the
                        // call right after disables the buttons until a field listener enables
                        // them.
                        changeButtonStatus(isTitleEntered && isDueDateEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                    } else{
                        allowEditUpdate();

                    }
                    changeButtonStatus(false);
                    isCreationForOppPro = true;

                    if (notesEditText.getText() == null || notesEditText.getText().toString().isEmpty()) {
                        isNoteSelected = false;
                    }

                    isCreationForEPM = false;

                    jobEditTextContainer.setVisibility(View.GONE);

                    boardEditTextContainer.setVisibility(View.GONE);
                    notesTextInputLayout.setHint(R.string.req_notes);

                    arrowUpDownImageView.setRotation(0f);
                    belowLinearLayout.setVisibility(View.GONE);
                    advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
                    isAdvancedModeOn = false;
                    settingsLinearLayout.setVisibility(View.GONE);
                    advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    belowLinearLayout.setVisibility(View.GONE);
                    importantContainer.setVisibility(View.GONE);

                    addActivityOppProContainer.setVisibility(View.GONE);
                    appType = 2;
                    isCreationForEngPro = false;
                    // isAdvancedModeOn was just set to false, so this click turns it on and shows
                    // the OppPro container.
                    advancedModeAddActivityContainer.callOnClick();

                    showCloseActivity(false);

                } else {
                    // Default entry: the start date shows, recurrence settings appear for new
                    // non-backlog activities outside appType 1 and 2, appType becomes 0 and boards
                    // reload for the owner or the logged-in user.
                    start_date_container.setVisibility(View.VISIBLE);

                    showCloseActivity(true);
                    if (!isForBacklog) {

                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }

                    if (!isForBacklog) {
                        if (!isForEdit){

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
                        advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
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
                        // Backlog submit needs a title, plus a due date when planning.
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

                    // Passing true clears the board choice in doWeHaveBoards, yet a lone board is
                    // still chosen by its delayed step.
                    if (!isForAssignedTo) {
                        doWeHaveBoards(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"), true, false, isCreationForEPM);
                    } else {
                        doWeHaveBoards(userId, true, false, isCreationForEPM);

                    }

                }

                // One second after the branch made it visible, the effort row is hidden again in
                // assign mode.
                if (isForAssignedTo){
                    new Handler().postDelayed(() -> loggedEffortFrameLayout.setVisibility(View.GONE), 1000);

                }
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }

        });

        // Only the adapter highlight and the text are set here; this code runs none of the
        // listener branches.
        applicationAdapter.setSelectedIndex(0);
        applicationSpinner.getEditText().setText("SimpleStrata");

    }

    /**
     * Shared-mode readiness: a title, a board (forced true in shared mode), a due date and at
     * least one checked user.
     */
    private void checkShareDataValidated() {
        changeButtonStatus(isTitleEntered && isBoardSelected && isDueDateEntered && isShareWithSelected);

    }

    /**
     * Collapses the share search. It does nothing while isFirstTimeViewLoaded is true. Otherwise
     * it unfocuses the chip field, hides the list and shows the upper label in grey when any
     * participant is checked, or falls back to a hint that depends on the typed text.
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

            // The first checked participant decides; the method returns right after setting the
            // grey label.
            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                if (meetingParticipantModel.isChecked()) {
                    upperTextView.setVisibility(View.VISIBLE);
                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setTextColor(getResources().getColor(R.color.gray));
                    return;

                }
            }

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
     * Highlights the share box. With users loaded the upper label turns to the primary colour;
     * otherwise the hint depends on the typed text.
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

                shareWithOutLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected));

            }
        }

    }

    /**
     * Asks the EngPro look-up service for the first organization's lists, and a non-empty
     * "TeamList" shows the board field. Every outcome clears boardId, the board text and the
     * tactic, so a new EngPro board must be chosen. It needs the engProModel extra with at least
     * one organization.
     */
    private void doWeHaveBoardsEngPro() {
        IndicatorKTXKt.showProgress(this);
        EngProResponseModel engProModel = (EngProResponseModel)
                argsReceived.getSerializableExtra("engProModel");
        EngProLookUpListRequestModel requestModel = new EngProLookUpListRequestModel();
        requestModel.setAuthToken(engProModel.getResult().getAuthToken());
        requestModel.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
        requestModel.setModule("EngagementPro");
        // Only the first organization in the list is used for the query.
        requestModel.setOrganizationToken(engProModel.getResult().getOrganizationList().get(0));

        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getEngProLookUpListNetworkRequest
                        ("https://backend.example/api/Service/GetLookUpList", requestModel),
                new Callback<EngProLookUpListResponseModel>() {
                    @Override
                    public void onResponse(Call<EngProLookUpListResponseModel> call,
                                           Response<EngProLookUpListResponseModel> response) {
                        if (response.isSuccessful()) {
                            IndicatorKTXKt.hideProgress();
                            EngProLookUpListResponseModel model = response.body();
                            // A missing body or list is treated as having no boards.
                            if (model == null || model.getResult() == null || model.getResult().getLookupLists() == null) {
                                // null case, no boards
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                                return;
                            }

                            boolean hasBoards = false;
                            for (EngProLookUpList list : model.getResult().getLookupLists()) {
                                if (list.getCategory().equals("TeamList") && list.getListing() != null && list.getListing().size() > 0) {
                                    hasBoards = true;
                                    break;
                                }
                            }
                            // Both branches reset the same state; only the visibility of the board
                            // row differs.
                            if (hasBoards) {
                                boardEditTextContainer.setVisibility(View.VISIBLE);
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            } else {
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            }
                        } else {
                            IndicatorKTXKt.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<EngProLookUpListResponseModel> call,
                                          Throwable t) {
                        IndicatorKTXKt.hideProgress();
                    }
                });
    }

    // region Spinner Setups

    private void setUpForSpinner() {
        // OppPro "for" spinner. Each pick clears the chosen entity, sets associatedEntityType to
        // 0, 1 or 2 and sets the matching hint.
        forOppProValues = new ArrayList<>();

        forOppProValues.add("Opportunity");
        forOppProValues.add("Customer");
        forOppProValues.add("Sales Job");

        forAdapter = new CustomSpinnerAdapter(AddActivityMineActivity.this,
                R.layout.row_custom_spinner, forOppProValues,
                null);
        forSpinner.setAdapter(forAdapter);
        forSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                // Any change counts as an edit.
                allowEditUpdate();

                String oppProValue = forOppProValues.get(position);
                currentOppProForValue = oppProValue;
                forAdapter.setSelectedIndex(position);
                opportunityCustomerEditText.setText("");
                associatedEntityId = -1;
                isOpportunityOrCustomerSelected = false;
                switch (currentOppProForValue) {
                    case "Opportunity":
                        associatedEntityType = 0;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
                        break;
                    case "Customer":
                        associatedEntityType = 1;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
                        break;
                    case "Sales Job":
                        associatedEntityType = 2;
                        opportunityCustomerTextInputLayout.setHint(R.string.req_sales_job);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });
        // New activities start on the first entry.
        if (!isForEdit) forSpinner.setSelection(0);

    }

    /**
     * Condition labels in the order more than, less than, equal. A pick stores the label in
     * currentCondition, which setUpCreationFormData maps to codes 2, 1 and 3.
     */
    private void setUpConditionSpinner() {
        conditionAddActivityEditText.setVisibility(View.GONE);
        conditionImageView.setVisibility(View.GONE);
        conditions = new ArrayList<>();
        conditions.add(getString(R.string.cond_more_than));
        conditions.add(getString(R.string.cond_less_than));
        conditions.add(getString(R.string.cond_equal));

        conditionAdapter = new CustomSpinnerAdapter(AddActivityMineActivity.this,
                R.layout.row_custom_spinner, conditions,
                null);
        conditionSpinner.setAdapter(conditionAdapter);
        conditionSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int pos, long id) {
                allowEditUpdate();

                String condition = conditions.get(pos);
                currentCondition = condition;
                conditionAdapter.setSelectedIndex(pos);
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });
    }

    // endregion

    // region User Actions

    public void setupAttachments() {

        // Attachments need storage, camera and audio permission. When all three are granted the
        // options sheet opens at once; otherwise Dexter asks and opens it once all are granted,
        // and a permanent denial offers the settings dialog.
        boolean isStoragePermitted = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isWriteExternalPermitted = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isRecordAudioPermitted = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        if (isStoragePermitted && isWriteExternalPermitted && isRecordAudioPermitted) {
            showAttachmentOptionsSheet();
        } else {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {
                        showAttachmentOptionsSheet();
                    }

                    // check for permanent denial of permission
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        IndicatorKTXKt.showSettingsDialogToAllowPermissions(AddActivityMineActivity.this,
                                getString(R.string.attachments_permission_denied_feedback));
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                               PermissionToken token) {
                    IndicatorKTXKt.showPermissionRationale(AddActivityMineActivity.this,
                            token, getString(R.string.attachment_permission_needed));
                }
            }).check();
        }

    }

    /**
     * Drops the pending file and shows the upload row again.
     */
    public void disableAttachmentView() {
        file = null;
        attachedFileLinearLayout.setVisibility(View.GONE);
        uploadAttachmentLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom sheet with four options: voice note (request code 1205), camera photo, any document,
     * or photo and video picking. Each option dismisses the sheet.
     */
    private void showAttachmentOptionsSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view_share = getLayoutInflater()
                .inflate(R.layout.layout_bottomsheet_add_activity_attachments, null);
        dialog.setContentView(view_share);
        // The sheet container's background is made transparent so the inflated layout's own shape
        // shows.
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        view_share.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
        view_share.findViewById(R.id.btnShareProduct).setOnClickListener((shareView) -> {
            startActivityForResult(new Intent(AddActivityMineActivity.this, VoiceNoteActivity.class),
                        1205);
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnShareProduct).setVisibility(View.VISIBLE);
        view_share.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);

        view_share.findViewById(R.id.btnTakePhoto).setOnClickListener((shareView) -> {
            takePicture();
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnUploadDocument).setOnClickListener((shareView) -> {
            pickFiles(null, "*/*");
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnUploadPhoto).setOnClickListener((shareView) -> {
            pickFiles(new String[]{"image/*", "video/*"}, "*/*");
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnCancel).setOnClickListener((shareView) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    //endregion

    // region SharedView Setup

    private void initSharedData() {
        // Builds the participant list. The synthetic "all" entry (id -1, checked when editing and
        // every user was shared) comes first, then one entry per user with its position and
        // emails. The adapter copies this list, so the list must be filled before the adapter is
        // created.
        MeetingParticipantModel allModel = new MeetingParticipantModel();
        allModel.setGroupType(1);
        allModel.setType(1);
        allModel.setId(-1);
        allModel.setPosition("");
        allModel.setName("Share with all");
        if (isForEdit && customersPartnersData != null && alreadySelectedIds != null) {
            if (customersPartnersData.size() == alreadySelectedIds.size()) {
                allModel.setChecked(true);
            }
        }
        meetingParticipantModels.add(allModel);
        for (LookUpDAO customerPartnerData : customersPartnersData) {
            MeetingParticipantModel modelCustomer = new MeetingParticipantModel();
            modelCustomer.setGroupType(customerPartnerData.getType());
            modelCustomer.setType(1);
            modelCustomer.setId(customerPartnerData.getId());
            modelCustomer.setPosition(customerPartnerData.getEmail());
            modelCustomer.setChecked(customerPartnerData.isChecked());
            modelCustomer.setName(customerPartnerData.getName());

            // Type 0 entries keep their email list; type 1 entries get a one-item list from their
            // single email field.
            if (customerPartnerData.getType() == 0 && customerPartnerData.getEmails() != null) {
                modelCustomer.setEmails(customerPartnerData.getEmails());
            }

            if (customerPartnerData.getType() == 1 && customerPartnerData.getEmail() != null) {
                ArrayList<String> emails = new ArrayList<>();
                emails.add(customerPartnerData.getEmail());
                modelCustomer.setEmails(emails);
            }

            meetingParticipantModels.add(modelCustomer);
        }

        // The list view is looked up again and given a new adapter on each call, with the layout
        // manager set first.
        shareWithRecyclerView = findViewById(R.id.share_with_recycler_view);
        shareWithRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shareWithRecyclerAdapter = new ShareWithRecyclerAdapter();
        shareWithRecyclerView.setAdapter(shareWithRecyclerAdapter);

        // Every notifyDataSetChanged re-derives isShareWithSelected: it is cleared first, then set
        // as soon as one shown participant is checked, and checkShareDataValidated updates the
        // buttons each time.
        shareWithRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                isShareWithSelected = false;
                checkShareDataValidated();
                if (null == shareWithRecyclerAdapter.getShareWithModels() ||
                        shareWithRecyclerAdapter.getShareWithModels().size() <= 0) {
                    return;
                }

                for (MeetingParticipantModel participantModel :
                        shareWithRecyclerAdapter.getShareWithModels()) {
                    if (participantModel.isChecked()) {
                        isShareWithSelected = true;
                        checkShareDataValidated();
                        return;
                    } else {
                        continue;
                    }
                }
            }
        });

        // An empty list disables typing in the chips field; otherwise the chip area is scrolled
        // back to the top after 500 ms.
        if (shareWithRecyclerAdapter.getItemCount() == 0) {
            shareWithRecyclerView.setVisibility(View.GONE);
            shareWithChipsView.getEditText().setEnabled(false);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(() -> shareWithChipsView.scrollTo(0, 0), 500);
            shareWithChipsView.getEditText().setEnabled(true);
        }
    }

    private void setUpSharedView() {
        // Prepares the assigned/shared switch and the chip search. The board row is hidden, the
        // selector is shown for new activities outside user containers, labels are set, and
        // listeners are added for typing, focus, chip events and touches.
        boardEditTextContainer.setVisibility(View.GONE);

        if(!isForEdit && !isFromUserContainer){
            activityTypeTextView.setVisibility(View.VISIBLE);
            assignedSharedFrameLayout.setVisibility(View.VISIBLE);
        }

        // Both selectors set isFirstTimeViewLoaded, so the collapse inside the switch is skipped.
        assignedSelectorLinearLayout.setOnClickListener(view -> {
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });

        sharedSelectorLinearLayout.setOnClickListener(view -> {
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });

        if(isForEdit) {
            addActivityButtonGreyed.setText("Update Activity");

            tvToolbarTitle.setText("Edit Activity");

        }
        else {
            addActivityButtonGreyed.setText(R.string.assign_activity);

            tvToolbarTitle.setText(R.string.assign_activity);
        }

        // Typing shows the result list when users exist and moves the hint up.
        shareWithChipsView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    if (shareWithRecyclerAdapter != null && shareWithRecyclerAdapter.getItemCount() > 0) {
                        shareWithRecyclerView.setVisibility(View.VISIBLE);
                    }
                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setVisibility(View.VISIBLE);
                }

            }
        });

        // The first focus clears isFirstTimeViewLoaded, so later collapses take effect.
        shareWithChipsView.getEditText().setOnFocusChangeListener((view, b) -> {
            if (b) {
                System.out.println("Has focus" + isFirstTimeViewLoaded);
                enableFocusedStateParticipantView();

                if (isFirstTimeViewLoaded) {
                    isFirstTimeViewLoaded = false;

                }
            }
        });

        // The touch listeners below keep the outer scroll view from taking touches meant for the chips view
        shareWithChipsView.setChipsListener(new ChipsView.ChipsListener() {
                                                @Override
                                                public void onChipAdded(ChipsView.Chip chip) {
                                                    // Every chip view gets the touch listener again
                                                    // after each addition, so chips added later are
                                                    // covered too.
                                                    List<ChipsView.Chip> chips = shareWithChipsView.getChips();
                                                    for (ChipsView.Chip chip1 : chips) {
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
                                                }

                                                // The typed text filters the share list; filter
                                                // errors are ignored.
                                                @Override
                                                public void onTextChanged(CharSequence text) {
                                                    try {
                                                        shareWithRecyclerAdapter.filterItems(text);
                                                    } catch (Exception ignored) {
                                                    }
                                                }

                                                // Returning false leaves unrecognized text as it is.
                                                @Override
                                                public boolean onInputNotRecognized(String text) {
                                                    return false;
                                                }
                                            }

        );

        shareWithChipsView.setOnTouchListener((view, motionEvent) ->

                {
                    System.out.println("On Touch Called");
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }

        );

        // On the first touch while isScrolledAlready is false, the page scrolls by 15% of the
        // display height, posted 10 ms later, so a 2000 px display scrolls by 300 px.
        shareWithChipsView.getChipsVerticalLinearLayout().setOnTouchListener((view, motionEvent) -> {

            // On the first touch, scroll the page up by 15% of the screen height
            if (!isScrolledAlready) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentScrollView.scrollBy(0, Math.round(getWindowManager().getDefaultDisplay().getHeight() * (float) 0.15));
                    }
                }, 10);
            }

            isScrolledAlready = true;
            System.out.println("getChipsVerticalLinearLayout On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        shareWithChipsView.getParentView().setOnTouchListener((view, motionEvent) -> {
            System.out.println("getParentView On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        shareWithContainer.setOnTouchListener((view, motionEvent) -> {
            System.out.println("Inner On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Edits move focus to the title after 500 ms, so the chip field does not keep focus and
        // open the share list.
        if (isForEdit) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    indicatorDescription.requestFocus();
                    shareWithChipsView.clearFocus();
                    shareWithChipsView.getEditText().clearFocus();
                }
            }, 500);
        }
    }

    // endregion

    private void allowEditUpdate() {
        // Any change to an existing, non-plan activity enables submit. In other modes this does
        // nothing, and the mode's own checks decide.
        if (isForEdit && !isForPlan) {
            changeButtonStatus(true);

        }
    }

    /**
     * Wires the form listeners and starts the background lookups: OppPro user info when a token
     * exists, and boards for the current owner unless in assign mode, where the owner is picked
     * first. It also sets the default visibility of the effort, owner, important and follow rows
     * by mode.
     */
    private void initViews() {
        // Seeds the start-date picker with the current time.
        startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();

        if(oppProLogin != null)
        {
            if(oppProLogin.getAuthToken() != null)
            {
                getUserInfoForStemeXe();
            }
        }

        jobEditTextContainer.setVisibility(View.GONE);

        // Assign mode outside user containers hides the board until an owner is chosen; the 1200
        // result in onActivityResult then loads boards.
        if (isForAssignedTo && !isFromUserContainer) {
            boardEditTextContainer.setVisibility(View.GONE);
        } else {

            // EngPro boards load only for new activities. Other back ends load boards for the
            // logged-in user or, from a user container, for the passed user.
            if (appType == 1) {
                if (!isForEdit)
                    doWeHaveBoardsEngPro();
            } else {
                if (!isFromUserContainer) {
                    doWeHaveBoards(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"), false, false, isCreationForEPM);
                } else {
                    userId = argsReceived.getIntExtra("userId", 0);
                    if (argsReceived.getSerializableExtra("indicatorStemex") != null && ((IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != null && ((IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != 0) {
                        // When the passed-in indicator carries a non-null, non-zero ESP id,
                        // the board lookup for the user is skipped.
                    } else {
                        doWeHaveBoards(userId, false, false, isCreationForEPM);
                    }
                }
            }

        }

        // Taps on empty areas hide the keyboard.
        topLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
            }
        });

        advancedModeEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
            }
        });

        belowLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);
            }
        });

        // Collapses the share search before the attachment sheet opens.
        uploadAttachmentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                setupAttachments();
            }
        });

        // Starts with unit, weight and condition unlocked; edits and tactic picks may lock them
        // later.
        conditionDimmedLinearLayout.setVisibility(View.GONE);
        weightDimmedLinearLayout.setVisibility(View.GONE);
        targetUnitDimmedLinearLayout.setVisibility(View.GONE);

        setUpConditionSpinner();

        setUpUnitSpinner();

        // Owner lookup (request code 1200) over users. Reassign passes the current owner id, and
        // EngPro adds the EngPro model.
        assignedToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                if (isForReAssign) {
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.users));
                    if (indicatorStemexDetails.getUserOwner() != null && indicatorStemexDetails.getUserOwner().getUserId() != null)
                        dynamicFormSectionFieldDAO.setObjectId(indicatorStemexDetails.getUserOwner().getUserId());
                } else {
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.users));
                }
                dynamicFormSectionFieldDAO.setValue(String.valueOf(userId));
                dynamicFormSectionFieldDAO.setType(1);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putBoolean("isForReAssign", isForReAssign);
                bundle.putBoolean("isForPlan", isForPlan);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);

                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1200);
            }
        });

        // Board or request lookup (request code 1201) for the logged-in user or the chosen owner.
        // setupProjectListener replaces this listener when it runs.
        projectEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                if (isCreationForESP)
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.requests));
                else
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.boards));
                dynamicFormSectionFieldDAO.setValue(String.valueOf(boardId));
                dynamicFormSectionFieldDAO.setType(2);

                if (!isForAssignedTo && !isForPlan && !isForReAssign)
                    dynamicFormSectionFieldDAO.setObjectId(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"));
                else
                    dynamicFormSectionFieldDAO.setObjectId(userId);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
                bundle.putBoolean("isCreationForRequests", isCreationForESP);
                bundle.putBoolean("isSingleBoardForUser", isSingleBoardForUser);
                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1201);
            }
        });

        // Job lookup (request code 1202) filtered by boardId as the look-up id; EngPro labels it
        // as resources.
        jobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                if (isCreationForEngPro)
                    dynamicFormSectionFieldDAO.setLabel(getString(R.string.resources));
                else
                    dynamicFormSectionFieldDAO.setLabel(tacticsLabel);
                dynamicFormSectionFieldDAO.setValue(String.valueOf(tacticId));
                dynamicFormSectionFieldDAO.setLookUpId(boardId);
                dynamicFormSectionFieldDAO.setType(3);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);

                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1202);
            }
        });

        // Weight lookup (request code 1204) with the current weight; a null weight is passed as
        // "null" by String.valueOf.
        weightAddActivityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharedSelected)
                    disableFocusedStateParticipantView();
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
                dynamicFormSectionFieldDAO.setLabel(getString(R.string.weights));

                dynamicFormSectionFieldDAO.setValue(String.valueOf(weight));
                dynamicFormSectionFieldDAO.setType(4);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);

                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1204);
            }
        });

        // Purpose lookup (request code 1221) with type 24 and the OppPro session; it opens only
        // after userObject has loaded.
        purposeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();

                dynamicFormSectionFieldDAO.setLabel(getString(R.string.purpose));

                dynamicFormSectionFieldDAO.setValue(String.valueOf(callToActionId));
                dynamicFormSectionFieldDAO.setType(24);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
                bundle.putSerializable("userObject", userObject);
                bundle.putSerializable("oppProLogin", oppProLogin);
                bundle.putInt("associatedEntityType", associatedEntityType);

                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);

                if (userObject != null)
                    startActivityForResult(intent, 1221);
            }
        });

        // The weight, target, start-date and actual watchers below only report edits through
        // allowEditUpdate.
        weightAddActivityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0)
                    allowEditUpdate();
            }
        });

        // Focusing another field collapses the share search in shared mode. The max-claims field
        // is visible only in shared mode, so its listener skips that check.
        notesEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        conditionAddActivityEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        maxNumberOfPeopleWhoCanClaimEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                disableFocusedStateParticipantView();
        });

        indicatorDescription.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        targetEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        actualEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        targetUnitEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        weightAddActivityEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSharedSelected)
                disableFocusedStateParticipantView();
        });

        // Notes watcher. For requests, a missing request keeps submit off. For OppPro, notes are
        // one of the required fields, and the logged-effort condition is waived when editing;
        // clearing the notes disables OppPro submit.
        notesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length() > 0)
                {
                    isNoteSelected = true;

                    if(isCreationForESP && boardId == -1)
                        changeButtonStatus(false);
                    else if (isCreationForOppPro) {
                        changeButtonStatus(isTitleEntered && isDueDateEntered && isOpportunityOrCustomerSelected && (logEffortAddActivityButton.getVisibility() != View.VISIBLE || isForEdit) && isPurposeSelected);
                    } else if (isForEdit) {
                        allowEditUpdate();
                    }
                }
                else
                {
                    if (isCreationForOppPro)
                        changeButtonStatus(false);
                }
            }
        });

        targetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        start_date_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0)
                    allowEditUpdate();
            }
        });

        actualEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0)
                    allowEditUpdate();
            }
        });

        // Title watcher, the main readiness check. With text it sets isTitleEntered and enables
        // submit when the current mode's other conditions hold, checked in the order EPM, requests
        // without a board, OppPro, reassign, user container, assign, backlog, default. An empty
        // title disables submit in most modes.
        indicatorDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isSharedSelected)
                    disableFocusedStateParticipantView();

                if (s.toString().trim().length() > 0) {
                    isTitleEntered = true;
                    if (isSharedSelected)
                        checkShareDataValidated();

                    // EPM needs a project id, a due date and the board flag, and returns before
                    // allowEditUpdate.
                    if (isCreationForEPM && epmProjectId != null && !epmProjectId.isEmpty() && isDueDateEntered && isBoardSelected) {
                        changeButtonStatus(true);
                        return;
                    } else if(isCreationForESP && boardId == -1) {
                        changeButtonStatus(false);
                        return;
                    } else if (isCreationForOppPro) {
                        if (!isForEdit) {
                            changeButtonStatus(isNoteSelected && isDueDateEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                        }
                    } else if (isForReAssign) {
                        // Reassign needs a chosen owner and a due date.
                        changeButtonStatus(isAssignedToUserSelected && isDueDateEntered);
                    } else if (isFromUserContainer) {
                        if (isDueDateEntered) {
                            // EngPro also needs a board (boardId not -1); the other back ends do
                            // not.
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    } else if (isForAssignedTo) {
                        if (isAssignedToUserSelected && isDueDateEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    } else if (isForBacklog) {
                        if (isCreationForEngPro) {
                            if (isForPlan) {
                                if (isDueDateEntered)
                                    changeButtonStatus(true);
                            } else {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            }
                        } else {
                            if (isForPlan) {
                                if (isDueDateEntered)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    } else {
                        if (isDueDateEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else {
                                changeButtonStatus(true);
                            }
                        }
                    }

                    // In edit mode any non-empty title enables submit, whatever the branch above
                    // decided.
                    allowEditUpdate();
                } else {
                    if (isCreationForEPM) {
                        changeButtonStatus(false);
                    } else if (isFromUserContainer) {
                        if (isDueDateEntered) {
                            changeButtonStatus(false);
                        }
                    } else if (isForBacklog) {
                        changeButtonStatus(false);
                    } else {
                        if(isForReAssign)
                        {
                            changeButtonStatus(false);
                        }
                        else
                        {
                            if (isDueDateEntered) {
                                changeButtonStatus(false);
                            }
                        }

                        isTitleEntered = false;
                    }
                }
            }
        });

        // The label colour is reset before the picker opens.
        indicatorDueDate.setOnClickListener((View v) -> {
            indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));
            showDatePickerLormetra();
        });

        start_date_edit_text.setOnClickListener((View v) -> {
            start_date_edit_text.setTextColor(getResources().getColor(R.color.C303030));
            showStartDatePickerLormetra();
        });

        // Seeds the due-date picker with the current time; the edit setups later in onCreate
        // replace it with the stored due date.
        dueDatesCalendar = Calendar.getInstance();

        // Logs effort for a new activity; the result comes back under request code 1199.
        logEffortAddActivityButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, LogActualActivity.class);
            intent.putExtra("isFromAddActivity", true);
            intent.putExtra("isComplete", false);
            intent.putExtra("isCancel", false);
            if(isFromOppPro || isCreationForOppPro)
                intent.putExtra("isForOppPro", true);
            startActivityForResult(intent, 1199);
        });

        // Create-and-close. Effort logged and both values empty: fill 100, 100 and "%" and create
        // at once. No effort and no actual: open LogActualActivity with the target and unit
        // (defaults 100 and "%"). Effort logged and both values set: create at once. No effort but
        // both set: open it with the actual. Other cases open it like the second case, and its
        // 1199 result then creates with close.
        addCloseActivityButton.setOnClickListener(v -> {
            if (isEffortUpdated && actualEditText.getText().toString().isEmpty() && targetEditText.getText().toString().isEmpty()) {
                actualValueBigDecimal = new BigDecimal(100);
                targetValueBigDecimal = new BigDecimal(100);
                targetEditText.setText("100");
                actualEditText.setText("100");
                targetUnitEditText.setText("%");
                setUpCreationFormData(true);
                // Passing true makes createIndicatorStemex follow the create with
                // updatedActualValue.
                createIndicatorStemex(true);
            } else if (!isEffortUpdated && actualEditText.getText().toString().isEmpty()) {

                String targetValue;

                String unitValue;

                if (!targetEditText.getText().toString().isEmpty())
                    targetValue = targetEditText.getText().toString();
                else
                    targetValue = "100";

                if (!targetUnitEditText.getText().toString().isEmpty())
                    unitValue = targetUnitEditText.getText().toString();
                else
                    unitValue = "%";

                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetValue);
                intent.putExtra("closeTargetUnit", unitValue);
                intent.putExtra("isLogActual", false);
                if(isFromOppPro || isCreationForOppPro)
                    intent.putExtra("isForOppPro", true);
                startActivityForResult(intent, 1199);
            } else if (isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                validateCreationData();
                createIndicatorStemex(true);
            } else if (!isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetEditText.getText().toString());
                intent.putExtra("closeTargetUnit", targetUnitEditText.getText().toString());
                intent.putExtra("actualValue", actualEditText.getText().toString());
                intent.putExtra("isLogActual", true);
                if(isFromOppPro || isCreationForOppPro)
                    intent.putExtra("isForOppPro", true);
                startActivityForResult(intent, 1199);
            } else {

                String targetValue;

                String unitValue;

                if (!targetEditText.getText().toString().isEmpty())
                    targetValue = targetEditText.getText().toString();
                else
                    targetValue = "100";

                if (!targetUnitEditText.getText().toString().isEmpty())
                    unitValue = targetUnitEditText.getText().toString();
                else
                    unitValue = "%";

                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetValue);
                intent.putExtra("closeTargetUnit", unitValue);
                intent.putExtra("isLogActual", false);
                if(isFromOppPro || isCreationForOppPro)
                    intent.putExtra("isForOppPro", true);
                startActivityForResult(intent, 1199);
            }
        });

        // Main submit. EPM goes to createUpdateEPM. Otherwise the form is validated, and new
        // EngPro activities use the EngPro call, OppPro uses AddActivityWebApi, and everything
        // else uses createIndicatorStemex, which also handles edits and reassigns.
        addActivityButtonGreyed.setOnClickListener(v -> {
            if (isCreationForEPM) {
                createUpdateEPM(isForEdit);
            } else {
                validateCreationData();
                if (isCreationForEngPro && !isForEdit)
                    createIndicatorStemexEngPro(false);
                else if (isCreationForOppPro) {
                    // Effort in minutes: hour 2 and minute 15 give 135, minute 40 alone gives 40,
                    // hour 3 alone gives 180, and neither gives 0.
                    int timeInMinutes = 0;
                    if(hour == null && minute != null)
                        timeInMinutes = minute;
                    else if (hour != null && minute != null) {
                        timeInMinutes = (hour * 60) + minute;
                    } else if(hour != null)
                        timeInMinutes = hour * 60;

                    // The caller id and name are also sent as the owner.
                    AddActivityWebApi(callFromId, callFromName, callFromId, callFromName, timeInMinutes, associatedEntityId, associatedEntityName);
                }
                else
                    createIndicatorStemex(false);
            }
        });

        // Toggles the advanced section: the important row plus either the OppPro container or the
        // lower settings, with the arrow rotated 180 degrees and a tinted background while open.
        advancedModeAddActivityContainer.setOnClickListener(v -> {
            IndicatorKTXKt.hideSoftInput(AddActivityMineActivity.this);

            if (isSharedSelected)
                disableFocusedStateParticipantView();

            isAdvancedModeOn = !isAdvancedModeOn;

            if (isAdvancedModeOn) {
                importantContainer.setVisibility(View.VISIBLE);
                if(isCreationForOppPro)
                    addActivityOppProContainer.setVisibility(View.VISIBLE);
                else
                    belowLinearLayout.setVisibility(View.VISIBLE);
                arrowUpDownImageView.setRotation(180);
                advancedModeAddActivityContainer.setBackgroundColor(getResources().getColor(R.color.CF6F7F9));
            } else {
                arrowUpDownImageView.setRotation(0);
                importantContainer.setVisibility(View.GONE);
                if(isCreationForOppPro)
                    addActivityOppProContainer.setVisibility(View.GONE);
                else
                    belowLinearLayout.setVisibility(View.GONE);
                advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // From the main list in plain mode the effort row shows and the owner row hides. Otherwise
        // the owner row shows, importance starts off and follow starts on.
        if(!isForAssignedTo && !isForPlan && IndicatorConfig.Companion.isFromMainActivities())
        {
            if(!isCreationForEPM)
            loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            loggedEffortFrameLayout.setVisibility(View.GONE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
            isImportantSelected = false;
            isFollowedSelected = true;
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
        }

        // Each toggle pair flips its flag and swaps which of its two views is visible; every flip
        // counts as an edit.
        assignedToImportantSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();

            isImportantSelected = !isImportantSelected;
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToImportantUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            importantSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
            importantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            backLogImportantSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isImportantSelected = !isImportantSelected;
            backLogImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isFollowedSelected = !isFollowedSelected;
            assignedToFollowSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowUnSelectedLinearLayout.setOnClickListener(v -> {
            allowEditUpdate();
            isFollowedSelected = !isFollowedSelected;
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        // Entity lookup (request code 1220). The label is chosen by comparing the current hint
        // with the opportunity and customer hint strings, falling back to sales jobs, and the
        // lookup opens only after userObject has loaded.
        opportunityCustomerEditText.setOnClickListener(v -> {

            DynamicFormSectionFieldDAO dynamicFormSectionFieldDAO = new DynamicFormSectionFieldDAO();
            if (opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_opportunity))) {
                dynamicFormSectionFieldDAO.setLabel("Opportunities");
            } else if (opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_customer))) {
                dynamicFormSectionFieldDAO.setLabel("Customers");
            } else {
                dynamicFormSectionFieldDAO.setLabel("Sales Jobs");
            }

            dynamicFormSectionFieldDAO.setValue(String.valueOf(associatedEntityId));
            dynamicFormSectionFieldDAO.setType(21);
            dynamicFormSectionFieldDAO.setLookUpId(associatedEntityType);

            Bundle bundle = new Bundle();
            bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAO);
            bundle.putSerializable("userObject", userObject);
            bundle.putSerializable("oppProLogin", oppProLogin);
            bundle.putInt("associatedEntityType", associatedEntityType);

            Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
            intent.putExtras(bundle);

            if (userObject != null)
                startActivityForResult(intent, 1220);
        });

        // Choosing sales job needs no entity, so it counts as selected while the purpose is
        // cleared. The entity id becomes null, and AddActivityWebApi then sends the name
        // "salesjob".
        salesJobSelector.setOnClickListener(v -> {

            if(!isSalesJobViewSelected)
            {
                isOpportunityOrCustomerSelected = true;
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                associatedEntityId = null;
                associatedEntityName = "salesjob";
                associatedEntityType = 2;

                salesJobSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
                salesJobTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.GONE);
                customerSelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                customerTextView.setTextColor(getResources().getColor(R.color.C303030));
                opportunitySelector.setBackground(ContextCompat.getDrawable(this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            }

            isSalesJobViewSelected = !isSalesJobViewSelected;
        });

        // The opportunity and customer selectors clear the purpose and the entity, set type 0 or 1
        // and repaint all three selectors, so an entity must be chosen again.
        opportunitySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 0;

                opportunitySelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
                opportunityTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                customerSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                customerTextView.setTextColor(getResources().getColor(R.color.C303030));
                salesJobSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
            }
        });

        customerSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 1;

                customerSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
                customerTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                opportunitySelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
                salesJobSelector.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this, R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
            }
        });
    }

    /**
     * Toggles importance on the server for the edited indicator, through the EngPro path when
     * appType is 1. A response code of 2000 with a result closes the screen with RESULT_OK;
     * anything else only hides the progress.
     */
    private void updateImportent(boolean isImportent) {
        String url = appType == 1 ? String.format("%s%s", "https://web.company-one.example/WebApi/", "api/IndicatorStemeXe/EngPro/ToggleImportant") : String.format("%s%s", "https://web.company-one.example/WebApi/", "api/IndicatorStemeXe/ToggleImportant");
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().updateIsImpoertentIndicator(url, indicatorStemexDetails.getId(),
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*"), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    BaseResponse indicatorStemexDetailsBaseResponse = response.body();
                    if (indicatorStemexDetailsBaseResponse.responseCode == 2000 && indicatorStemexDetailsBaseResponse.responseResult != null) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    IndicatorKTXKt.hideProgress();
                } else {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * Loads the OppPro user profile from the tenant URL of the login. Code "001" with a result
     * stores userObject, which unlocks the purpose and entity lookups, and for new activities also
     * sets the caller name and id.
     */
    private void getUserInfoForStemeXe() {
        IndicatorKTXKt.showProgress(this);
        // The request goes to the tenant's base URL with a bearer token and the organization's
        // custom header.
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().oppProGetCallSingularObjectResponseCall(oppProLogin.getOrganizationToken().getTennantMapUrl() +
                "/GetUserInfoForStemexe", "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()), new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> call, Response<EngProResponseModel> response) {
                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode().equals("001")) {
                            if (response.body().getResult() != null) {
                                userObject = response.body().getResult();
                                if(!isForEdit) {
                                    callFromName = userObject.getFirstName() + " " + userObject.getLastName();
                                    callFromId = userObject.getApplicationUserId();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * Parses the picker strings. The pattern ends at seconds, and SimpleDateFormat.parse(String)
     * ignores the trailing ".000", so "yyyy-MM-dd 00:00:00.000" parses to local midnight.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * Display format "dd MMM yyyy" in the configuration locale; a new instance is made on each
     * call.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        return new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
    }

    /**
     * Creates or edits an OppPro task. A null or zero entity id sends the name "salesjob", and
     * edits go to the edit endpoint with the existing activity id. On code "001" with a result,
     * the call-to-action is attached through AddCallToAction using the returned id, and the screen
     * closes with RESULT_OK.
     */
    private void AddActivityWebApi(Integer callFromId, String callFromName, Integer ownerId, String ownerName, Integer durationMinute, Integer associatedEntityId, String associatedEntityName) {
        OppProAddModel oppProAddModel = new OppProAddModel();
        if (associatedEntityId == null || associatedEntityId == 0)
            associatedEntityName = "salesjob";
        oppProAddModel.setActivityType("task");
        oppProAddModel.setHasAttachment(false);
        oppProAddModel.setSubject(indicatorDescription.getText().toString());
        oppProAddModel.setDescription(notesEditText.getText().toString());
        if (callFromId != null)
            oppProAddModel.setCallFromId(callFromId);
        if (callFromName != null)
            oppProAddModel.setCallFromName(callFromName);
        // Creation and reminder timestamps are set to the current time in FormatsUtil's API
        // format.
        oppProAddModel.setCreatedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setOwnerId(ownerId);
        oppProAddModel.setOwnerName(ownerName);
        if (dueDateToBeSent != null)
            oppProAddModel.setScheduleEnd(dueDateToBeSent);
        oppProAddModel.setDurationMinutes(durationMinute);
        // Important maps to priority code 2, otherwise 0, matching setupEditIndicatorOppPro.
        oppProAddModel.setPriorityCode(isImportantSelected ? 2 : 0);
        oppProAddModel.setIsReminderUpdated(true);
        oppProAddModel.setReminderSelectedOption("never");
        oppProAddModel.setAssociatedEntityId(associatedEntityId);
        oppProAddModel.setAssociatedEntityName(associatedEntityName);
        oppProAddModel.setReminderSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setReminderAddedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setCreatedById(ownerId);
        oppProAddModel.setCreatedByName(ownerName);
        oppProAddModel.setUpdatedById(ownerId);
        oppProAddModel.setUpdatedByName(ownerName);
        String url;
        if (isForEdit) {
            url = "https://engagement-api.example/api/Edit_Activity_SS";
            oppProAddModel.setActivityId(oppProDetailsResultModel.getActivityId());
        } else
            url = "https://engagement-api.example/api/Add_Activity_SS";
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().oppProAddCall(url, "Bearer " + oppProLogin.getAuthToken(),
                oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddModel), new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> call, Response<EngProResponseModel> response) {
                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode().equals("001")) {
                            if (response.body().getResult() != null) {
                                // The entity id for the call-to-action is read from the result's
                                // opportunity id field.
                                OppProAddCallToActionModel callToActionModel = new OppProAddCallToActionModel();
                                callToActionModel.setCallToActionId(callToActionId);
                                callToActionModel.setCallToActionTitle(callToActionName);
                                if(isForEdit) {
                                    callToActionModel.setUpdatedById(userObject.getApplicationUserId());
                                    callToActionModel.setUpdatedByName(userObject.getFirstName()+" "+userObject.getLastName());
                                    callToActionModel.setUpdatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                                } else {
                                    callToActionModel.setCreatedById(userObject.getApplicationUserId());
                                    callToActionModel.setCreatedByName(userObject.getFirstName()+" "+userObject.getLastName());
                                    callToActionModel.setCreatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                                }
                                callToActionModel.setEntityId(response.body().getResult().getOpportunityId());
                                callToActionModel.setEntityType("Activities");
                                AddCallToAction(callToActionModel);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * Adds or updates the purpose on the activity. Code "001" closes the screen, and any other
     * code shows the server's message as a toast.
     */
    private void AddCallToAction(OppProAddCallToActionModel callToActionModel) {
        String url;
        if(isForEdit)
            url =  "https://engagement-api.example/api/UpdateCallToActionInActivity";
        else
            url =  "https://engagement-api.example/api/AddCallToActionToActivity";
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().oppProAddCallToActionCall(url, "Bearer " + oppProLogin.getAuthToken(),
                oppProLogin.getOrganizationToken().getCustomHeader(), callToActionModel), new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> call, Response<EngProResponseModel> response) {
                // The screen may already be finishing when this arrives, because AddActivityWebApi
                // finishes right after enqueuing; an IllegalArgumentException from hiding the
                // progress is ignored.
                try {
                    IndicatorKTXKt.hideProgress();
                } catch (IllegalArgumentException e) {
                    // ignored
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode().equals("001")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(AddActivityMineActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> call, Throwable t) {
                try {
                    IndicatorKTXKt.hideProgress();
                } catch (IllegalArgumentException e) {
                    // ignored
                }
            }
        });
    }

    /**
     * No grouping, at most two fraction digits and at least one integer digit, with US symbols:
     * 1234.567 gives "1234.57", 0.5 gives "0.5" and 12.0 gives "12".
     */
    public DecimalFormat valuesFormatWithOutComma() {
        DecimalFormat formatter = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumIntegerDigits(1);
        return formatter;
    }

    /**
     * Shows progress and copies the form into fields. An empty or unparsable target gives 100; an
     * empty actual gives null and an unparsable one 0. Effort values become strings, with "" for
     * null. The attachment becomes a file part, and a userId of -1 becomes the logged-in user
     * outside assign and plan modes.
     */
    private void validateCreationData() {
        IndicatorKTXKt.showProgress(this);
        if (targetEditText.getText().length() != 0) {
            try {
                targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
            } catch (NumberFormatException ex) {
                targetValueBigDecimal = new BigDecimal(100);
            }
        } else {
            targetValueBigDecimal = new BigDecimal(100);
        }
        if (!actualEditText.getText().toString().isEmpty()) {
            try {
                actualValueBigDecimal = new BigDecimal(actualEditText.getText().toString());
            } catch (NumberFormatException ex) {
                actualValueBigDecimal = BigDecimal.ZERO;
            }
        } else {
            actualValueBigDecimal = null;
        }
        effortModel.setCommentText(commentText == null ? "" : commentText);
        effortModel.setCompletedDate(completionDate == null ? "" : completionDate);
        effortModel.setEndTime((endDate == null ? "" : endDate));
        effortModel.setStartTime((startDate == null ? "" : startDate));
        effortModel.setHours((hour == null ? "" : hour.toString()));
        effortModel.setMinutes((minute == null ? "" : minute.toString()));
        if (file != null) {
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse(file.getMimeType()), new File(file.getOriginalPath()));
            // Retrofit turns a part-map key into the part's Content-Disposition name. The embedded
            // quotes therefore yield name="file"; filename="<displayName>", which lets the server
            // see a file upload under the field "file". Quotes and characters outside printable
            // ASCII would break that header and are replaced.
            String key = "file\"; filename=\"" + String.valueOf(file.getDisplayName()).replaceAll("[^\\x20-\\x7e]|[\"\\\\]", "_") + "\"";
            // Example: a display name of report "v2".pdf gives the part key file";
            // filename="report _v2_.pdf".
            requestBodyMap.put(key, fileRequestBody);
        }
        if (userId == -1) {
            if (!isForAssignedTo && !isForPlan)
                userId = preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");
        }
    }

    /**
     * After camera permission is granted, the picker takes an image with metadata and without
     * thumbnails. pickerPath is kept so onActivityResult can rebuild the picker.
     */
    public void takePicture() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        cameraPicker = new CameraImagePicker(AddActivityMineActivity.this);
                        cameraPicker.setDebugglable(true);
                        cameraPicker.setCacheLocation(300);
                        cameraPicker.setImagePickerCallback(AddActivityMineActivity.this);
                        cameraPicker.shouldGenerateMetadata(true);
                        cameraPicker.shouldGenerateThumbnails(false);
                        // The returned path is what reinitialize uses if the picker object is lost
                        // before the result arrives.
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            IndicatorKTXKt.showSettingsDialogToAllowPermissions(AddActivityMineActivity.this, getString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        IndicatorKTXKt.showPermissionRationale(AddActivityMineActivity.this, token, "This permission is needed for accessing camera, please allow it!");
                    }
                }).check();
    }

    /**
     * Wraps a recorded voice note as an audio/wav attachment. The size in KB uses integer
     * division, so 5000 bytes show as 4.
     */
    private void updateAttachment(File file) {
        ChosenFile chosenFile = new ChosenFile();
        chosenFile.setMimeType("audio/wav");
        chosenFile.setOriginalPath(file.getAbsolutePath());
        chosenFile.setDisplayName(file.getName());
        chosenFile.setSize(file.length());
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(file.getName());
        attachmentViewModel.setSizeInKB(file.length() / 1024);
        attachmentViewModel.setFileType(getMiMType("audio/wav"));
        this.file = chosenFile;
        AddAttachmentsFragment(attachmentViewModel);
    }

    /**
     * Only the first chosen image is used.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(list.get(0).getDisplayName());
        attachmentViewModel.setSizeInKB(list.get(0).getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(list.get(0).getMimeType()));
        file = list.get(0);
        AddAttachmentsFragment(attachmentViewModel);
    }

    /**
     * Maps MIME types to the numeric file types given to AttachmentViewModel. Both "audio/mpeg"
     * and "video/mp3" map to 9, and any unlisted type, such as "text/plain", gives 100.
     */
    private int getMiMType(String mmimeType) {
        int fileType = 100;
        if (mmimeType.equals("application/vnd.ms-powerpoint")) {
            fileType = 13;
        } else if (mmimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            fileType = 14;
        } else if (mmimeType.equals("image/jpg")) {
            fileType = 0;
        } else if (mmimeType.equals("image/jpeg")) {
            fileType = 1;
        } else if (mmimeType.equals("image/png")) {
            fileType = 2;
        } else if ((mmimeType.equals("image/gif"))) {
            fileType = 3;
        } else if ((mmimeType.equals("audio/wav"))) {
            fileType = 10;
        } else if ((mmimeType.equals("audio/x-wav"))) {
            fileType = 12;
        } else if ((mmimeType.equals("audio/mpeg"))) {
            fileType = 9;
        } else if ((mmimeType.equals("video/mp3"))) {
            fileType = 9;
        } else if ((mmimeType.equals("video/mp4"))) {
            fileType = 11;
        } else if ((mmimeType.equals("application/pdf"))) {
            fileType = 8;
        } else if ((mmimeType.equals("application/msword"))) {
            fileType = 4;
        } else if ((mmimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))) {
            fileType = 5;
        } else if ((mmimeType.equals("application/vnd.ms-excel"))) {
            fileType = 6;
        } else if ((mmimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))) {
            fileType = 7;
        }
        return fileType;
    }

    /**
     * Swaps the upload row for the attached row and replaces the attachments container with a new
     * AllAttachmentsFragment showing this single attachment.
     */
    private void AddAttachmentsFragment(AttachmentViewModel attachmentViewModel) {
        uploadAttachmentLinearLayout.setVisibility(View.GONE);
        attachedFileLinearLayout.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromAddActivity", true);
        bundle.putBoolean("isComplete", false);
        bundle.putBoolean("isCancel", false);
        bundle.putInt("appType", 0);
        bundle.putSerializable("attachmentViewModel", attachmentViewModel);
        AllAttachmentsFragment allAttachmentsFragment = new AllAttachmentsFragment();
        allAttachmentsFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_attachments_notes_activities_container, allAttachmentsFragment).commit();
    }

    /**
     * After storage permission is granted, a new FilePicker opens with the given MIME filter; its
     * results arrive in onFilesChosen.
     */
    private void pickFiles(String[] FILE_EXTRA_MIME_TYPES, String mimeType) {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            IndicatorKTXKt.showSettingsDialogToAllowPermissions(AddActivityMineActivity.this, getString(R.string.runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        IndicatorKTXKt.showPermissionRationale(AddActivityMineActivity.this, token, getString(R.string.document_permission_needed));
                    }
                }).check();
    }

    /**
     * Creates a fresh picker on each call, including the one onActivityResult uses for request
     * code 7555.
     */
    private FilePicker getFilePicker() {
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    /**
     * Rejects files that fail the 40 MB check, then takes the MIME type from the content URI or,
     * failing that, from the file name. A file with neither is rejected as unsupported.
     */
    @Override
    public void onFilesChosen(List<ChosenFile> list) {
        ChosenFile chosenFile = list.get(0);
        if (CommonObjects.isFileExceedingLimit40MB(chosenFile.getSize())) {
            com.lormetra.indicators.utils.java.Error error = new com.lormetra.indicators.utils.java.Error();
            error.setErrorType(ErrorType.DIALOG);
            error.setErrorMessage(getString(R.string.dialog_message_file_exceeding_limit_40mb));
            error.setErrorTitle(getString(R.string.dialog_title_alert));
            IndicatorKTXKt.showError(this, error);
            return;
        }
        String mimeType = MimeUtils.getMimeType(Uri.parse(chosenFile.getQueryUri()));
        chosenFile.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(chosenFile.getDisplayName()) : mimeType);
        if (CommonObjects.testEmpty(chosenFile.getMimeType())) {

            com.lormetra.indicators.utils.java.Error error = new com.lormetra.indicators.utils.java.Error();
            error.setErrorType(ErrorType.DIALOG);
            error.setErrorMessage(getString(R.string.dialog_message_file_not_supported));
            error.setErrorTitle(getString(R.string.dialog_title_alert));
            IndicatorKTXKt.showError(this, error);
            return;
        }

        if (chosenFile.getMimeType().contains("image/")) {
            ChosenImage chosenImage = new ChosenImage();
            chosenImage.setMimeType(chosenFile.getMimeType());
            chosenImage.setOriginalPath(chosenFile.getOriginalPath());
        }
        AttachmentViewModel model = new AttachmentViewModel();
        model.setName(chosenFile.getDisplayName());
        model.setSizeInKB(chosenFile.getSize() / 1024);
        model.setFileType(getMiMType(chosenFile.getMimeType()));
        file = chosenFile;
        AddAttachmentsFragment(model);
    }

    /**
     * Crops the chosen image into a timestamped JPEG in the cache directory at full quality, at
     * most 1024 by 1024, with free-style cropping; the result returns under request code 8495.
     */
    private void launchPhotoEditor(final ChosenImage chosenImage) {
        this.chosenImageForEditor = chosenImage;
        Log.d("startCropActivity", "CALLED");

        String destinationFileName = "cropImage" + System.currentTimeMillis() + ".jpeg";

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(this.chosenImageForEditor.getOriginalPath())), destinationUri);

        uCrop.withMaxResultSize(1024, 1024);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarTitle(getString(R.string.label_crop_photo));
        options.setToolbarColor(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimary));
        options.setStatusBarColor(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        // ucrop 2.2.0 has no setToolbarCropDrawable; this is the bundle entry later versions write (2.2.0 keeps its own icon).
        options.getOptionBundle().putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ic_send);
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        uCrop.start(this, 8495);
    }

    /**
     * Picker errors are shown as a toast.
     */
    @Override
    public void onError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Condition Value to a Text
     *
     * @return String
     */
    public String getConditionValue(int condition) {
        // 1 maps to less than, 2 to more than and 3 to equal; any other value, such as -1 from a
        // missing extra, also gives more than.
        if (condition == 1)
            return getString(R.string.cond_less_than);
        else if (condition == 2)
            return getString(R.string.cond_more_than);
        else if (condition == 3)
            return getString(R.string.cond_equal);
        return getString(R.string.cond_more_than);
    }

    /**
     * Searches units by name. On response code 2000 the list is rebuilt with empty and null names
     * removed, and a new adapter is set; an empty result keeps the previous adapter.
     */
    public void updateUnits(String name) {
        IndicatorKTXKt.showProgress(this);
        Call<BaseResponse> CallUnit = RestClient.Companion.getDefaultClient(false).searchUnits(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), name);
        APIHelper.enqueueWithRetry(CallUnit, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        IndicatorKTXKt.hideProgress();
                    } else {
                        AddActivityMineActivity.this.units.clear();
                        BaseResponse BaseResponse = response.body();
                        ArrayList<SelectedListItem> selectedListItem = null;
                        if (BaseResponse.responseCode.intValue() == 2000 && BaseResponse.responseResult != null) {
                            Type type = new TypeToken<ArrayList<SelectedListItem>>() {
                            }.getType();
                            selectedListItem = new Gson().fromJson(BaseResponse.getResponseResult().toString(), type);
                        }
                        if (selectedListItem != null && selectedListItem.size() > 0) {
                            for (SelectedListItem item : selectedListItem) {
                                AddActivityMineActivity.this.units.add(item.getName());
                            }
                            // Removes every empty string and null name in one pass.
                            AddActivityMineActivity.this.units.removeAll(Arrays.asList("", null));
                            unitAdapter = new ArrayAdapter<String>(AddActivityMineActivity.this, R.layout.row_custom_unit_spinner, AddActivityMineActivity.this.units);
                            targetUnitEditText.setAdapter(unitAdapter);
                            isHidden = false;
                        }
                        IndicatorKTXKt.hideProgress();
                    }
                } else {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    private void setUpTacticProperties(Intent data) {
        // With no tactic the fields are unlocked. Otherwise the tactic's unit, weight and
        // condition take over: the unit is locked and greyed, the weight becomes null and
        // disabled, and the condition label comes from the tacticCondition extra with the spinner
        // disabled. The tacticUnit extra must be present.
        if (tacticId == -1) {
            updateTacticPropertiesWithNoTactic();
        } else {
            jobEditText.setText(tacticName);
            targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
            actualUnitEditText.setText(data.getStringExtra("tacticUnit"));

            targetUnitEditText.setDropDownHeight(0);
            targetUnitEditText.clearFocus();
            targetUnitEditText.setKeyListener(null);

            int[][] selectedStates = new int[][]{new int[]{android.R.attr.state_enabled}};
            int selectedColor = ContextCompat.getColor(this, R.color.CDFDEE2);
            ColorStateList selectedColorStateList = new ColorStateList(selectedStates, new int[]{selectedColor});
            targetUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);
            actualUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);

            targetUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            actualUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));

            targetUnitImageView.setVisibility(View.GONE);
            targetUnitDimmedLinearLayout.setVisibility(View.VISIBLE);

            weight = null;
            weightAddActivityEditText.setText("");
            weightAddActivityEditText.setEnabled(false);

            weightImageView.setVisibility(View.GONE);
            weightDimmedLinearLayout.setVisibility(View.VISIBLE);

            // The unit text is set again after the drop-down is refreshed.
            if (!data.getStringExtra("tacticUnit").isEmpty()) {
                try {
                    unitAdapter.notifyDataSetChanged();
                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
                } catch (Exception e) {
                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
                }
            }

            currentCondition = getConditionValue(data.getIntExtra("tacticCondition", -1));
            conditionSpinner.setDrawable(null, false);
            conditionDimmedLinearLayout.setVisibility(View.VISIBLE);

            conditionAdapter.setSelectedIndex(conditions.indexOf(data.getIntExtra("tacticCondition", -1)));
            conditionSpinner.getEditText().setText(getConditionValue(data.getIntExtra("tacticCondition", -1)));
            conditionSpinner.setEnabled(false);

        }
    }

    private void updateTacticPropertiesWithNoTactic() {
        // Clears the tactic and unlocks unit, weight and condition: the unit becomes editable with
        // the drop-down restored, the weight goes back to 100 with an empty field, and the
        // condition becomes more than. setUpUnitSpinner reloads the unit list, so each call makes
        // a units request.
        tacticId = -1;
        jobEditText.setText("");
        targetUnitEditText.setText(null);
        actualUnitEditText.setText(null);

        targetUnitEditText.setKeyListener(TextKeyListener.getInstance());
        targetUnitEditText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int[][] selectedStates = new int[][]{new int[]{android.R.attr.state_enabled}};
        int selectedColor = ContextCompat.getColor(this, R.color.CA5A3A3);
        ColorStateList selectedColorStateList = new ColorStateList(selectedStates, new int[]{selectedColor});
        targetUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);
        targetUnitEditText.setTextColor(Color.parseColor("#303030"));

        actualUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);
        actualUnitEditText.setTextColor(Color.parseColor("#303030"));

        targetUnitImageView.setVisibility(View.VISIBLE);
        targetUnitDimmedLinearLayout.setVisibility(View.GONE);

        weight = 100;
        weightAddActivityEditText.setText("");
        weightAddActivityEditText.setEnabled(true);

        weightImageView.setVisibility(View.GONE);
        weightDimmedLinearLayout.setVisibility(View.GONE);

        targetUnitEditText.setText("");
        setUpUnitSpinner();

        // The default condition is the same localized label that getConditionValue returns.
        currentCondition = getString(R.string.cond_more_than);
        conditionSpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
        conditionDimmedLinearLayout.setVisibility(View.GONE);
        conditionSpinner.getEditText().setText(currentCondition);
        conditionSpinner.setEnabled(true);
    }

    private void setUpCreationFormData(boolean isForAdding) {
        // Builds the multipart parts from the current form; passing false also adds the indicator
        // id for updates. Text parts use text/plain, and most are reset to null and rebuilt only
        // when the value exists, so a missing value leaves its part null.
        if (!isForAdding) {
            //when editing, send the id of the current indicator as request body
            idRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + indicatorStemexDetails.getId());
        }

        // The title field's text is always sent, even when empty.
        descriptionRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                indicatorDescription.getText().toString());

        // The due-date part exists only once a date was picked or loaded.
        if (dueDateToBeSent != null) {
            dueDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    dueDateToBeSent);
        }

        if (startDateToBeSent != null) {
            startDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    startDateToBeSent);
        }

        // Booleans are sent as the text "true" or "false".
        isImportantRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "" + isImportantSelected);

        isFollowedRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "" + isFollowedSelected);
        unitRequestBody = null;
        // Plain backlog items (not planned or reassigned) carry no unit, condition, actual or
        // target.
        if (!isForBacklog || isForPlan || isForReAssign) {
            if (!targetUnitEditText.getText().toString().isEmpty()) {
                unitRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        targetUnitEditText.getText().toString());
            }
        }

        noteRequestBody = null;

        if (!notesEditText.getText().toString().isEmpty()) {
            noteRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    notesEditText.getText().toString());
        }

        // The reason part holds the fixed text "ReAssigned".
        assignReasonRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "ReAssigned");

        parentBoardRequestBody = null;
        // A board id of -1 means no board part.
        if (boardId != -1) {
            parentBoardRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + boardId);
        }

        // The request name and number come from boardName split on two spaces, so "Name  42" gives
        // "Name" and "42". Without the double space, reading the number throws and " Number" is
        // sent instead.
        if (isCreationForESP) {
            requestNameRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + boardName.split(" {2}")[0]);
                } catch (Exception e) {
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + "Request");
                }
            }
        }

        if (isCreationForESP) {
            requestNumberRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + boardName.split(" {2}")[1]);
                } catch (Exception e) {
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                            "" + " Number");
                }
            }
        }

        tacticRequestBody = null;
        if (tacticId != -1) {
            tacticRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + tacticId);
        }

        // The owner part is sent when an owner was chosen (assign, plan, reassign) or the screen
        // is outside the main lists, and never in shared mode.
        ownerRequestBody = null;
        if ((isForAssignedTo || isForPlan || isForReAssign || !IndicatorConfig.Companion.isFromMainActivities()) && !isSharedSelected) {
            ownerRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + userId);
        }

        weightRequestBody = null;
        // "" + null gives "null", which is what is sent after a tactic has cleared the weight.
        weightRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                "" + weight);

        conditionRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign) {
            // Condition label to code: more than gives "2", equal "3" and anything else "1".
            conditionRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    currentCondition.equals(getString(R.string.cond_more_than)) ? "2" : (currentCondition.equals(getString(R.string.cond_equal)) ? "3" : "1"));
        }
        actualValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign) {
            // An empty actual field left actualValueBigDecimal null, so this part holds "null".
            actualValueRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + actualValueBigDecimal);
        }
        targetValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign) {
            targetValueRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + targetValueBigDecimal);
        }

        // Effort parts are built only outside backlog and only for non-empty effortModel values.
        startTimeRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getStartTime() != null && !effortModel.getStartTime().isEmpty()) {
                startTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getStartTime());
            }
        }

        endTimeRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getEndTime() != null && !effortModel.getEndTime().isEmpty()) {
                endTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getEndTime());
            }
        }

        completedDateRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getCompletedDate() != null && !effortModel.getCompletedDate().isEmpty()) {
                completedDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getCompletedDate());
            }
        }

        commentTextRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getCommentText() != null && !effortModel.getCommentText().isEmpty()) {
                commentTextRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getCommentText());
            }
        }

        hourRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getHours() != null && !effortModel.getHours().isEmpty()) {
                hourRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getHours());
            }
        }

        minutesRequestBody = null;
        if (!isForBacklog) {
            if (effortModel != null && effortModel.getMinutes() != null && !effortModel.getMinutes().isEmpty()) {
                minutesRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                        "" + effortModel.getMinutes());
            }
        }

        // recurrence controls
        recurrenceTypeRequestBody = null;
        // Recurrence type and interval parts exist only when the settings screen returned them.
        if (recurrenceType != null) {
            recurrenceTypeRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceType);
        }

        recurrenceIntervalRequestBody = null;
        if (recurrenceInterval != null) {
            recurrenceIntervalRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceInterval);
        }

        // Weekdays become indexed fields: days [1, 3] give RecurrenceOnWeekDays[0]=1 and
        // RecurrenceOnWeekDays[1]=3.
        if (recurrenceDays != null && recurrenceDays.size() != 0) {
            for (int i = 0; i < recurrenceDays.size(); i++) {

                mapRecurrenceDays.put(
                        "RecurrenceOnWeekDays[" + i + "]",
                        recurrenceDays.get(i).toString());
            }
        }
        // Share ids keep their position in meetingParticipantModels, so gaps are possible: checked
        // users at positions 2 and 4 give ShareWithIds[2] and ShareWithIds[4]. The "all" entry,
        // with id -1, is never sent.
        mapSharesWith.clear();
        if (meetingParticipantModels != null && meetingParticipantModels.size() > 0) {
            //shareWithIds
            for (int i = 0; i < meetingParticipantModels.size(); i++) {
                if (meetingParticipantModels.get(i).isChecked() && meetingParticipantModels.get(i).getId() != -1) {
                    mapSharesWith.put(
                            "ShareWithIds[" + i + "]",
                            meetingParticipantModels.get(i).getId().toString());
                }
            }
        }

        RecurrenceEndsAfterTimesRequestBody = null;
        // A count of zero is treated as having no end count.
        if (recurrenceEndsAfterTimes != null && recurrenceEndsAfterTimes != 0) {
            RecurrenceEndsAfterTimesRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceEndsAfterTimes);
        }

        RecurrenceEndsOnDateRequestBody = null;
        if (recurrenceEndsOnDate != null) {
            RecurrenceEndsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceEndsOnDate);
        }

        RecurrenceStartsOnDateRequestBody = null;
        if (reccurenceStartsOnDate != null) {
            RecurrenceStartsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + reccurenceStartsOnDate);
        }

        // Each monthly rule becomes two parts: date and date type, or weekday and weekday
        // occurrence.
        recurrenceOnMonthDateDate = null;
        if (recurrenceOnMonthDate != null) {
            recurrenceOnMonthDateDate = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDate.getDate());
        }

        recurrenceOnMonthDateDateType = null;
        if (recurrenceOnMonthDate != null) {
            recurrenceOnMonthDateDateType = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDate.getDateType());
        }

        recurrenceOnMonthDayWeekDay = null;
        if (recurrenceOnMonthDay != null) {
            recurrenceOnMonthDayWeekDay = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDay.getWeekDay());
        }

        recurrenceOnMonthDayWeekDaOccurence = null;
        if (recurrenceOnMonthDay != null) {
            recurrenceOnMonthDayWeekDaOccurence = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceOnMonthDay.getWeekDayOccurrence());
        }

        RecurrenceDistributionRequestBody = null;
        if (recurrenceDistribution != null) {
            RecurrenceDistributionRequestBody = RequestBody.create(MediaType.parse("text/plain"),
                    "" + recurrenceDistribution);
        }

    }

    private void showDatePickerLormetra() {
        // Due-date picker opened at dueDatesCalendar. The chosen day becomes "yyyy-MM-dd
        // 00:00:00.000" in dueDateToBeSent, the label shows today or the formatted date, and the
        // submit state is recomputed for the current mode.
        DatePickerDialog dialog = new DatePickerDialog(AddActivityMineActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, hence the + 1.
                String dueDateSelected = year + "-"
                        + CommonObjects.AddZero(monthOfYear + 1) + "-"
                        + CommonObjects.AddZero(dayOfMonth);
                String selectedTime = CommonObjects.AddZero(0) + ":"
                        + CommonObjects.AddZero(0)
                        + ":" + CommonObjects.AddZero(0)
                        + ".000";

                String dateWithTime = dueDateSelected + " " + selectedTime;

                isDueDateEntered = true;
                // EPM enables submit only when a title, a project id and the board flag are all
                // present.
                if (isCreationForEPM) {
                    if (isTitleEntered && epmProjectId != null && !epmProjectId.isEmpty() && isBoardSelected) {
                        changeButtonStatus(true);
                    }

                    dueDateToBeSent = dateWithTime;

                    try {
                        dueDate = getApiFormatDate().parse(dateWithTime);
                        dueDatesCalendar.setTime(dueDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String currentDateString = currentDateFormat.format(Calendar.getInstance().getTime());
                    String dueDateString = currentDateFormat.format(dueDatesCalendar.getTime());
                    if (currentDateString.equals(dueDateString)) {
                        indicatorDueDate.setText(R.string.today);
                    } else {
                        SpannableString content = new SpannableString(String.format("%s",
                                getTextViewFormatDate().format(dueDate)));
                        indicatorDueDate.setText(content);
                    }
                } else {
                    if (isSharedSelected) {
                        checkShareDataValidated();
                        disableFocusedStateParticipantView();
                    }
                    // Requests without a board disable submit and return before the date is
                    // stored, so the label and dueDateToBeSent keep their earlier values.
                    if (isCreationForESP && boardId == -1) {
                        changeButtonStatus(false);
                        return;
                    } else if (isCreationForOppPro) {
                        if (!isForEdit) {
                            changeButtonStatus(isNoteSelected && isTitleEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                        }
                    } else {
                        if (isFromUserContainer) {
                            if (isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1) {
                                        changeButtonStatus(true);

                                    }
                                } else {
                                    changeButtonStatus(true);
                                }
                            }
                        } else if (isForAssignedTo) {
                            if (isAssignedToUserSelected && isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    changeButtonStatus(true);
                                }
                            }
                        } else {
                            if (isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    changeButtonStatus(true);

                                }
                            }
                        }

                        // Reassign overrides the checks above with the due date and title alone.
                        if (isForReAssign) {
                            changeButtonStatus(isDueDateEntered && isTitleEntered);
                        }
                    }
                    allowEditUpdate();

                    dueDateToBeSent = dateWithTime;

                    try {
                        dueDate = getApiFormatDate().parse(dateWithTime);
                        dueDatesCalendar.setTime(dueDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String currentDateString = currentDateFormat.format(Calendar.getInstance().getTime());
                    String dueDateString = currentDateFormat.format(dueDatesCalendar.getTime());
                    if (currentDateString.equals(dueDateString)) {
                        indicatorDueDate.setText(R.string.today);
                    } else {
                        SpannableString content = new SpannableString(String.format("%s",
                                getTextViewFormatDate().format(dueDate)));
                        indicatorDueDate.setText(content);
                    }
                }
            }
        }, dueDatesCalendar.get(Calendar.YEAR),
                dueDatesCalendar.get(Calendar.MONTH),
                dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showStartDatePickerLormetra() {
        // Start-date picker. It stores the midnight string in startDateToBeSent and updates the
        // label; unlike the due-date picker, it does not change the submit state.
        DatePickerDialog dialog = new DatePickerDialog(AddActivityMineActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dueDateSelected = year + "-"
                        + CommonObjects.AddZero(monthOfYear + 1) + "-"
                        + CommonObjects.AddZero(dayOfMonth);
                String selectedTime = CommonObjects.AddZero(0) + ":"
                        + CommonObjects.AddZero(0)
                        + ":" + CommonObjects.AddZero(0)
                        + ".000";

                String dateWithTime = dueDateSelected + " " + selectedTime;
                isStartDateEntered = true;

                startDateToBeSent = dateWithTime;

                try {
                    starDate = getApiFormatDate().parse(dateWithTime);
                    startDatesCalendar.setTime(starDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd");
                String currentDateString = currentDateFormat.format(Calendar.getInstance().getTime());
                String dueDateString = currentDateFormat.format(startDatesCalendar.getTime());
                if (currentDateString.equals(dueDateString)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    SpannableString content = new SpannableString(String.format("%s",
                            getTextViewFormatDate().format(starDate)));
                    start_date_edit_text.setText(content);
                }
            }
        }, startDatesCalendar.get(Calendar.YEAR),
                startDatesCalendar.get(Calendar.MONTH),
                startDatesCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Routes results by request code: 4222 camera, 1220 entity, 1205 voice note, 7555 file, 1221
     * purpose, 1199 effort and close, 1200 owner, 1202 job, 1201 board, 1204 weight and 1228
     * recurrence.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is handled before the null-data check, and a lost picker is rebuilt
        // from pickerPath first.
        if (requestCode != 8495 && requestCode == 4222) {
            if (cameraPicker == null) {
                cameraPicker = new CameraImagePicker(this);
                cameraPicker.setImagePickerCallback(this);
                cameraPicker.reinitialize(pickerPath);
            }
            cameraPicker.submit(data);
        }
        // Without data nothing else is handled, which includes cancelled lookups.
        if (data == null)
            return;
        // Only the entity result and the edit flag depend on RESULT_OK; the branches below act on
        // any result code that carries data.
        if (resultCode == RESULT_OK) {
            allowEditUpdate();
            if (requestCode == 1220) {
                associatedEntityId = data.getIntExtra("entityId",
                        -1);
                associatedEntityCustomerId =
                        data.getIntExtra("entityCustomerId", -1);
                opportunityCustomerName =
                        data.getStringExtra("entityName");
                associatedEntityType =
                        data.getIntExtra("entityType", -1);
                // -1 means no entity was chosen, so submit is disabled and the field cleared.
                if (associatedEntityId == -1) {
                    changeButtonStatus(false);
                    isOpportunityOrCustomerSelected = false;
                    opportunityCustomerEditText.setText("");
                    return;
                } else {
                    opportunityCustomerEditText.setText(opportunityCustomerName);
                    // Type 0 sends "opportunity", 1 sends "Account" and anything else "Sales Job".
                    if (associatedEntityType == 0)
                        associatedEntityName = "opportunity";
                    else if (associatedEntityType == 1)
                        associatedEntityName = "Account";
                    else
                        associatedEntityName = "Sales Job";
                    isOpportunityOrCustomerSelected = true;
                    changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                            && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                }
            }
        }
        // The voice-note screen returns the recorded File in the file extra.
        if (requestCode == 1205) {
            File chosenFile = (File) data.getSerializableExtra("file");
            updateAttachment(chosenFile);
        } else if (requestCode == 7555) {
            getFilePicker().submit(data);
        } else if (requestCode == 1221) {
            if (data != null) {
                callToActionId = data.getIntExtra("callToActionId", -1);
                callToActionName = data.getStringExtra("callToActionName");
                // -1 means no purpose was chosen.
                if (callToActionId == -1) {
                    changeButtonStatus(false);
                    isPurposeSelected = false;
                    purposeEditText.setText("");
                    return;
                } else {
                    purposeEditText.setText(callToActionName);
                    isPurposeSelected = true;
                    if (isCreationForOppPro) {
                        // For OppPro the purpose completes the checks, and the logged-effort
                        // condition is waived when editing.
                        changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                                && (logEffortAddActivityButton.getVisibility() != View.VISIBLE || isForEdit)
                                && isOpportunityOrCustomerSelected);

                    }
                }
            }
        } else if (requestCode == 1199) {
            // No hour and no minute means the effort was cleared, so the summary hides and the log
            // button shows.
            if (data.getSerializableExtra("hour") == null && data.getSerializableExtra("minute") == null) {
                loggedActualsContainer.setVisibility(View.GONE);
                logEffortAddActivityButton.setVisibility(View.VISIBLE);
            } else {
                hour = (Integer) data.getSerializableExtra("hour");
                minute = (Integer) data.getSerializableExtra("minute");
                startHour = (Integer) data.getSerializableExtra("startHour");
                startMinute = (Integer) data.getSerializableExtra("startMinute");
                startTimeText = (String) data.getSerializableExtra("startTimeText");
                endHour = (Integer) data.getSerializableExtra("endHour");
                endMinute = (Integer)data.getSerializableExtra("endMinute");
                endTimeText = (String)data.getSerializableExtra("endTimeText");
                commentText = (String)data.getSerializableExtra("commentText");
                completionDate = (String)data.getSerializableExtra("completionDate");
                compDate = (Date)data.getSerializableExtra("compDate");
                startDate = (String)data.getSerializableExtra("startDate");
                endDate = (String)data.getSerializableExtra("endDate");
                isEffortUpdated = true;
                loggedActualsContainer.setVisibility(View.VISIBLE);
                FormatsUtil formatsUtil = FormatsUtil.getInstance();
                loggedEffortsTextView.setText(formatsUtil.effortsFormatCreatActivity(AddActivityMineActivity.this, (Integer) data.getSerializableExtra("hour"), (Integer) data.getSerializableExtra("minute")));
                logEffortAddActivityButton.setVisibility(View.GONE);
                // The edit listener is replaced so it passes the values just received.
                editLoggedEfforts.setOnClickListener(v -> {
                    Intent intent = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                    if(isFromOppPro || isCreationForOppPro)
                        intent.putExtra("isForOppPro",true);
                    intent.putExtra("isFromAddActivity", true);
                    intent.putExtra("isComplete", false);//Do not show these check boxes in edit
                    intent.putExtra("isCancel", false);
                    intent.putExtra("hour", hour);
                    intent.putExtra("minute" , minute);
                    intent.putExtra("startHour",startHour);
                    intent.putExtra("startTimeText",startTimeText);
                    intent.putExtra("startMinute",startMinute);
                    intent.putExtra("endHour",endHour);
                    intent.putExtra("endMinute",endMinute);
                    intent.putExtra("endTimeText",endTimeText);
                    intent.putExtra("commentText",commentText);
                    intent.putExtra("completionDate",completionDate);
                    intent.putExtra("compDate",compDate);
                    intent.putExtra("startDate",startDate);
                    intent.putExtra("endDate",endDate);
                    startActivityForResult(intent , 1199);
                });
                // Requests without a board keep submit off and skip the close handling.
                if (isCreationForESP && (boardId) == -1) {
                    changeButtonStatus(false);
                    return;
                }
                if(isCreationForOppPro){
                    changeButtonStatus(isNoteSelected && isDueDateEntered && isOpportunityOrCustomerSelected &&
                            isTitleEntered && isPurposeSelected);
                }
            }
            // The assignment inside the condition stores the flag. When closing, the returned
            // actual, target and unit override the form, and the activity is then created and its
            // actual updated in one go.
            if((closeActivity = data.getBooleanExtra("closeActivity", false))){
                if (data.hasExtra("actualValue") && !data.getStringExtra("actualValue").isEmpty())
                    actualValueBigDecimal =  new BigDecimal((String)data.getSerializableExtra("actualValue"));
                if (data.hasExtra("closeTarget") && !data.getStringExtra("closeTarget").isEmpty())
                    targetValueBigDecimal =  new BigDecimal((String)data.getSerializableExtra("closeTarget"));
                if (data.hasExtra("closeTargetUnit") && !data.getStringExtra("closeTargetUnit").isEmpty())
                    targetUnitEditText.setText((String)data.getSerializableExtra("closeTargetUnit"));
                setUpCreationFormData(true);
                if (isCreationForEngPro) {
                    createIndicatorStemexEngPro(true);
                } else {
                    createIndicatorStemex(true);
                }
                return;
            }
        }
        else if (requestCode == 1200) {
            // Owner chosen. Outside reassign, plan mode treats -1 as a cleared owner and, for
            // appType other than 1, shows "Me" when the logged-in user is picked. Boards then
            // reload for the new owner, and submit needs a title and due date, plus a board for
            // EngPro.
            isAssignedToUserSelected = true;
            if (!isForReAssign) {
                if (isForPlan) {
                    if ((data.getIntExtra("userId", -1)) == -1) {
                        userId = -1;
                        assignedToEditText.setText("");
                    } else if ((appType != 1 ? preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID") : -11) == (data.getIntExtra("userId", -1))) {
                        userId = data.getIntExtra("userId", -1);
                        userName = data.getStringExtra("userName");
                        assignedToEditText.setText("Me");
                    }
                    else {
                        userId = data.getIntExtra("userId", -1);
                        userName = data.getStringExtra("userName");
                        assignedToEditText.setText(userName);
                    }
                }
                else
                {
                    userId = data.getIntExtra("userId", -1);
                    userName = data.getStringExtra("userName");
                    assignedToEditText.setText(userName);
                }
                if (isCreationForEngPro){
                    doWeHaveBoardsEngPro();
                }
                else {
                    // Request mode keeps its request list, and so do screens outside the main
                    // lists.
                    if (!isCreationForESP && IndicatorConfig.Companion.isFromMainActivities()) {
                        doWeHaveBoards(userId, false, isForPlan,isCreationForEPM);
                    }
                }
                if (isDueDateEntered && isTitleEntered) {
                    if (isCreationForEngPro) {
                        if (boardId != -1) {
                            changeButtonStatus(true);
                        }
                    } else {
                        changeButtonStatus(true);
                    }
                }
            }
            else {
                // Reassign: the final line decides and enables submit only with a title and a due
                // date.
                if (userId!= (data.getIntExtra("userId", -1))) {
                    if (isCreationForEngPro) {
                        changeButtonStatus(true);
                    } else {
                        changeButtonStatus( true);
                    }
                }
                userId = data.getIntExtra("userId", -1);
                userName = data.getStringExtra("userName");
                assignedToEditText.setText(userName);
                changeButtonStatus(isForReAssign && isTitleEntered && isDueDateEntered);
            }
        }
        else if (requestCode == 1202) {
            // Job chosen: the tactic's unit, weight and condition are applied.
            tacticId = data.getIntExtra("tacticId", -1);
            tacticName = data.getStringExtra("tacticName");
            setUpTacticProperties(data);
        }
        else if (requestCode == 1201) {
            if(data!=null) {
                // Board chosen: the name shows and isBoardSelected is set. Jobs load for the
                // board, except in request mode, where the request stays shown and the hint
                // changes. Backlog needs a title, plus a due date when planning, before submit is
                // enabled.
                boardId = data.getIntExtra("boardId", -1);
                boardName = data.getStringExtra("boardName");
                if (boardId != -1) {
                    projectEditText.setText(boardName);
                    isBoardSelected = true;
                    if (isSharedSelected) {
                        checkShareDataValidated();
                    }
                    if (isCreationForEngPro) {
                        if (!isForBacklog) {
                            if (isTitleEntered && isDueDateEntered) {
                                changeButtonStatus(true);
                            }
                        } else {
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
                        jobEditText.setText("");
                        doWeHaveJobsEngPro(boardId);
                    }
                    else {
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
                        if (!isCreationForESP) {
                            jobEditText.setText("");
                            doWeHaveJobs(boardId, false);
                        }
                        else{
                            projectTextInputLayout.setHint(R.string.req_request);
                            projectEditText.setText(boardName);
                            if(!isForSharedContainer)
                                boardEditTextContainer.setVisibility(View.VISIBLE);

                        }

                    }
                } else {
                    // EPM projects come back with boardId -1 and a projectId extra; an empty
                    // project id disables submit.
                    if(isCreationForEPM){
                        if(data.getStringExtra("projectId") !=null && !data.getStringExtra("projectId").isEmpty()) {
                            epmProjectId = data.getStringExtra("projectId");
                            projectEditText.setText(data.getStringExtra("boardName"));
                            isBoardSelected = true;
                            if (isDueDateEntered && isTitleEntered)
                                changeButtonStatus(true);
                        }
                        else{
                            epmProjectId = null;
                            changeButtonStatus(false);
                        }
                        return;
                    }
                    // Cleared board: the tactic, job and board text are reset, and EngPro and
                    // requests disable submit because they need a board.
                    isBoardSelected = false;
                    /*
                     * here we reset everything coming after board
                     */
                    /*
                     * reset associated tactic
                     */
                    updateTacticPropertiesWithNoTactic();
                    /*
                     * reset associated job
                     */
                    jobEditText.setText("");
                    jobEditTextContainer.setVisibility(View.GONE);
                    /*
                     * update create button and board hint
                     */
                    if (isCreationForEngPro) {
                        changeButtonStatus(false);
                        projectTextInputLayout.setHint(getString(R.string.req_board));
                    } else if (!isCreationForESP) {
                        projectTextInputLayout.setHint(getString(R.string.board));
                    } else {
                        changeButtonStatus(false);
                        projectTextInputLayout.setHint(R.string.req_request);
                    }
                    /*
                     * reset the visible board
                     */
                    projectEditText.setText("");
                }
            }
        }
        else if (requestCode == 1204) {
            /*
             * UPDATE VALUE OF WEIGHT
             */
            weight = data.getIntExtra("weight" , -1);
            // The lookup's weight, or -1 when the extra is missing, becomes the field text.
            weightAddActivityEditText.setText("" + weight);
        }
        else if (requestCode == 1228) {
            // Recurrence from the settings screen. In the label, type 1 reads as weeks and type 2
            // as months, so interval 2 with type 1 reads "Every 2 weeks" and interval 1 with type
            // 2 reads "Every 1 month"; anything else shows none.
            recurrenceType = data.getIntExtra("recurrenceType",0);
            recurrenceInterval = data.getIntExtra("recurrenceInterval", 0);
            recurrenceDays = data.getIntegerArrayListExtra("recurrenceDays");
            recurrenceEndsOnDate = data.getStringExtra("recurrenceEndsOnDate");
            recurrenceEndsOn = data.getStringExtra("recurrenceEndsOn");
            reccurenceStartsOnDate = data.getStringExtra("recurrenceStartsOnDate");
            recurrenceStartsOn = data.getStringExtra("recurrenceStartsOn");
            recurrenceOnMonthDate = (RecurrenceOnMonthDate) data.getSerializableExtra("recurrenceOnMonthDate");
            recurrenceOnMonthDay = (RecurrenceOnMonthDay) data.getSerializableExtra("recurrenceOnMonthDay");
            isMonth = data.getBooleanExtra("isMonth", false);
            recurrenceEndsAfterTimes = data.getIntExtra("recurrenceEndsAfterTimes",0);
            recurrenceDistribution = data.getIntExtra("recurrenceDistribution",0);
            if (recurrenceType != null && recurrenceType == 1 && recurrenceInterval != null && recurrenceInterval != 0){
                //EVERY 1 WEEKS
                recurrenceRepeatTextView.setText("Every " + recurrenceInterval + (recurrenceInterval>1 ? " weeks" : " week"));
            }else if (recurrenceType != null && recurrenceType == 2 && recurrenceInterval != null && recurrenceInterval != 0){
                recurrenceRepeatTextView.setText("Every " + recurrenceInterval + (recurrenceInterval>1 ? " months" : " month"));
            }else {
                recurrenceRepeatTextView.setText(R.string.none);
            }

        }
    }

    private void createIndicatorStemex(boolean closeActivity) {
        // Sends the indicator: edits go to the update call, reassigns to the reassign call, and
        // new items to create or create-recurring. With closeActivity, the response's new id is
        // used for updatedActualValue.
        IndicatorKTXKt.showProgress(this);

        // Falls back to the logged-in user as owner outside assign mode.
        if (userId == -1 && !isForAssignedTo)
            userId = preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");

        if (isForEdit) {
            setUpCreationFormData(false);
            // The format string is the same either way; only the path chosen by
            // isCreationForEngPro differs.
            String url = String.format(!isCreationForEngPro ? "%s%s" : "%s%s", "https://web.service-host.example/WebApi/", !isCreationForEngPro ? "api/IndicatorStemeXe/Update" : "api/IndicatorStemeXe/EngPro/Update");
            // Requests omit the board part. Effort time and duration parts are sent only when
            // effort was updated, and max claims is parsed only in shared mode with non-empty
            // text.
            APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().updateStemexeIndicator(url, idRequestBody, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", requestBodyMap
                    , descriptionRequestBody, dueDateRequestBody, indicatorStemexDetails.getIsImportant(), isFollowedSelected, unitRequestBody, noteRequestBody, isCreationForESP ? null : parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody
                    , conditionRequestBody, actualValueRequestBody, targetValueRequestBody, isEffortUpdated ? startTimeRequestBody : null, isEffortUpdated ? endTimeRequestBody : null, completedDateRequestBody, commentTextRequestBody, isEffortUpdated ? hourRequestBody : null, isEffortUpdated ? minutesRequestBody : null, isForPlan, null, null, mapSharesWith, isSharedSelected, isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty() ? Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null, startDateRequestBody, null, null, 0), new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // Importance is compared with the stored value. A change triggers
                        // updateImportent, which closes the screen on success; otherwise the
                        // screen closes here.
                        if (isImportantSelected != indicatorStemexDetails.getIsImportant()) {
                            updateImportent(isImportantSelected);
                        } else {
                            IndicatorKTXKt.hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        IndicatorKTXKt.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                    IndicatorKTXKt.hideProgress();
                }
            });

        } else {
            setUpCreationFormData(true);
            Call<BaseResponse> apiCall;
            // Reassign rebuilds the id, owner and reason parts just before the call.
            if (isForReAssign) {
                idRequestBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), indicatorStemexDetails.getId() + "");
                ownerRequestBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), userId + "");
                assignReasonRequestBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), ("ReAssigned"));
                apiCall = RestClient.Companion.getDefaultClient().reAssignStemexIndicator(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", idRequestBody, requestBodyMap
                        , descriptionRequestBody, dueDateRequestBody, isImportantSelected, isFollowedSelected, unitRequestBody, assignReasonRequestBody, noteRequestBody, parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody
                        , conditionRequestBody, actualValueRequestBody, targetValueRequestBody, startTimeRequestBody, endTimeRequestBody, completedDateRequestBody, commentTextRequestBody, hourRequestBody, minutesRequestBody);
            } else {
                // Recurrence types 1 and 2 use the recurring endpoint.
                String url = String.format("%s%s", "https://web.service-host.example/WebApi/", recurrenceType != null && (recurrenceType == 1 || recurrenceType == 2) ? "api/IndicatorStemeXe/CreateRecurring" : "api/IndicatorStemeXe/Create");
                apiCall = RestClient.Companion.getDefaultClient().createStemexeIndicator(url, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", requestBodyMap
                        , descriptionRequestBody, dueDateRequestBody, isImportantSelected, isFollowedSelected, unitRequestBody, noteRequestBody, isCreationForESP ? null : parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody
                        , conditionRequestBody, actualValueRequestBody, targetValueRequestBody, startTimeRequestBody, endTimeRequestBody, completedDateRequestBody, commentTextRequestBody, hourRequestBody, minutesRequestBody, recurrenceTypeRequestBody, recurrenceIntervalRequestBody, isMonth ? new HashMap<String, String>() : mapRecurrenceDays, recurrenceOnMonthDateDate, recurrenceOnMonthDateDateType, recurrenceOnMonthDayWeekDay, recurrenceOnMonthDayWeekDaOccurence, RecurrenceEndsOnDateRequestBody, RecurrenceStartsOnDateRequestBody, RecurrenceEndsAfterTimesRequestBody, RecurrenceDistributionRequestBody, null, null, isSharedSelected, isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty() ? Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null, mapSharesWith, startDateRequestBody, null, null,0);
            }
            APIHelper.enqueueWithRetry(apiCall, new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // The response result is parsed as the new indicator id, and the actual
                        // value is then posted with status 2, the logged effort and the due date.
                        if (closeActivity) {
                            try {
                                Integer indicatorId = new Gson().fromJson(response.body().getResponseResult().toString(), Integer.class);
                                MeasureUpdateActualValueModel model = new MeasureUpdateActualValueModel(startDate, endDate, indicatorId, actualValueBigDecimal, hour, minute, dueDateToBeSent, 2, commentText != null && !commentText.isEmpty() ? commentText : null);
                                updatedActualValue(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("AddActivityMine", "onResponse:getMessage " + e.getMessage());
                            }
                        } else {
                            IndicatorKTXKt.hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        IndicatorKTXKt.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                    t.printStackTrace();
                    IndicatorKTXKt.hideProgress();
                }
            });
        }
    }

    private void updatedActualValue(final MeasureUpdateActualValueModel model) {
        // Posts the actual value and effort for a just-created indicator, through the EngPro
        // variant when appType is 1. Success shows the server message and closes with RESULT_OK.
        IndicatorKTXKt.showProgress(AddActivityMineActivity.this);
        Call<BaseResponse> apiCall;
        // Both variants take the same arguments from the model; only the endpoint differs by
        // appType.
        apiCall = appType == 1 ? RestClient.Companion.getDefaultClient().updateEngProActualValueStemexIndicator(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", model.getIndicatorId(), model.getActualValue(), model.getDueDate(), model.getEffortInHour(), model.getEffortInMinutes(), model.getCommentText(), model.getStatus(), model.getStartTime(), model.getEndTime()) : RestClient.Companion.getDefaultClient().updateActualValueStemexIndicator(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", model.getIndicatorId(), model.getActualValue(), model.getDueDate(), model.getEffortInHour(), model.getEffortInMinutes(), model.getCommentText(), model.getStatus(), model.getStartTime(), model.getEndTime());
        APIHelper.enqueueWithRetry(apiCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                blocked = false;
                if (response.isSuccessful()) {
                    Toast.makeText(AddActivityMineActivity.this, response.body().responseMessage, Toast.LENGTH_SHORT).show();
                    Log.d("AddActivityMine", "onResponse: " + response);
                    IndicatorKTXKt.hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                blocked = false;
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * Fetches the user's boards (or projects) and sets up the board field from the result
     */
    private void doWeHaveBoards(int userId, final boolean isCreationForEng, boolean isPlan, final boolean isCreationForEPM) {
        // Shared screens and shared indicators skip the lookup. EPM searches projects and other
        // modes search the given user's boards. One result is chosen automatically after 200 ms,
        // several go through the team check, and none hides the board row and resets the tactic.
        if (isForSharedContainer || (indicatorStemexDetails != null && indicatorStemexDetails.isShared()))
            return;
        if (isCreationForEng || isCreationForEPM)
            IndicatorKTXKt.showProgress(AddActivityMineActivity.this);
        Call<BaseResponse> apiCall = isCreationForEPM ? RestClient.Companion.getDefaultClient().SearchProjects(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "") : RestClient.Companion.getDefaultClient(false).searchForMySpace(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "", userId);
        APIHelper.enqueueWithRetry(apiCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (isCreationForEng || isCreationForEPM)
                        IndicatorKTXKt.hideProgress();
                    if (response.body() != null) {
                        // A 2000 response with a result is parsed as a board list; anything else
                        // hides the board row and resets the tactic.
                        if (response.body().responseCode == 2000 && response.body().responseResult != null) {
                            final Type listType = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                            }.getType();
                            final ArrayList<AddActivityUserUnitBoardModel> getAllTacticsModel = new Gson().fromJson(response.body().responseResult.toString(), listType);
                            if (getAllTacticsModel != null && getAllTacticsModel.size() > 0) {
                                // The single board is applied 200 ms later: its picker is disabled
                                // and its jobs load unless in EPM mode.
                                if (getAllTacticsModel.size() == 1) {
                                    isBoardSelected = true;
                                    if (isSharedSelected) {
                                        checkShareDataValidated();
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isSingleBoardForUser = true;
                                            boardId = getAllTacticsModel.get(0).getId();
                                            projectEditText.setText(getAllTacticsModel.get(0).getName());
                                            projectEditText.requestLayout();
                                            projectEditText.setOnClickListener(null);
                                            boardImageView.setVisibility(View.GONE);
                                            boardDimmedLinearLayout.setVisibility(View.VISIBLE);
                                            if (isForBacklog && isTitleEntered) {
                                                changeButtonStatus(true);
                                            }
                                             if(!isCreationForEPM){doWeHaveJobs(boardId, false);}
                                        }
                                    }, 200);
                                } else {
                                    checkIfInsideScoreBoard(getAllTacticsModel);
                                }
                                // EngPro or plan calls clear the board right away. The delayed
                                // single-board step above runs after this, so a lone board still
                                // ends up selected.
                                if (isCreationForEng || isPlan) {
                                    boardId = -1;
                                    projectTextInputLayout.setHint(getString(R.string.board));
                                    projectEditText.setText("");
                                    updateTacticPropertiesWithNoTactic();
                                } else if (isCreationForEPM) {
                                    projectTextInputLayout.setHint(R.string.req_board);
                                    boardId = -1;
                                }
                                // Editing with appType 3 keeps the board row hidden.
                                if (appType == 3 && isForEdit) {
                                    boardEditTextContainer.setVisibility(View.GONE);
                                } else if (!isForSharedContainer) {
                                    boardEditTextContainer.setVisibility(View.VISIBLE);
                                }
                            } else {
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.board));
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);

                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            }
                        } else {
                            boardId = -1;
                            projectTextInputLayout.setHint(R.string.board);
                            projectEditText.setText("");
                            boardEditTextContainer.setVisibility(View.GONE);
                            updateTacticPropertiesWithNoTactic();
                            jobEditTextContainer.setVisibility(View.GONE);
                        }
                    }
                } else if (isCreationForEng || isCreationForEPM) {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    private void checkIfInsideScoreBoard(ArrayList<AddActivityUserUnitBoardModel> getAllTacticsModel) {
        // Inside a team (team id not -1), outside assign and user-container modes, the team board
        // is fixed, its name is looked up in the list and its jobs load. Otherwise the board
        // picker is enabled.
        if (IndicatorPreference.Companion.getInstance().getTeamId() != -1 && !isForAssignedTo && !isFromUserContainer) {
            boardId = IndicatorPreference.Companion.getInstance().getTeamId();
            isBoardSelected = true;
            isSingleBoardForUser = true;
            projectEditText.setOnClickListener(null);
            boardImageView.setVisibility(View.GONE);
            boardDimmedLinearLayout.setVisibility(View.VISIBLE);
            for (AddActivityUserUnitBoardModel model : getAllTacticsModel) {
                // boardId is an Integer, so intValue makes this a comparison by value.
                if (model.getId() == boardId.intValue()) {
                    projectEditText.setText(model.getName());
                    break;
                }
            }
           doWeHaveJobs(boardId, false);
        } else {
            boardImageView.setVisibility(View.VISIBLE);
            boardDimmedLinearLayout.setVisibility(View.GONE);
            setupProjectListener();
        }
    }

  /**
   * Creates or updates an EPM task. An update takes the actual from its field (empty or unparsable
   * gives 0) and the target from the stored value minus its last character. A create sends only
   * the title, due date, notes and project id.
   */
  private void createUpdateEPM(final boolean justUpdate) {
    IndicatorKTXKt.showProgress(this);
    Call<BaseResponse> createUpdateCall;
    if (justUpdate) {
      try {
        if (actualEPMEditText.getText().length() != 0)
          actualValueBigDecimal = new BigDecimal(actualEPMEditText.getText().toString());
        else
          actualValueBigDecimal = new BigDecimal(0);
      } catch (NumberFormatException ex){
        actualValueBigDecimal = new BigDecimal(0);
      }

      // The stored target carries a trailing unit character that is stripped before parsing
      createUpdateCall = RestClient.Companion.getDefaultClient().updateEPMProject(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
          indicatorDescription.getText().toString(),
          dueDateToBeSent,
          notesEditText.getText().toString(),
          indicatorStemexDetails.getEpmInfo().getTaskId(),
          epmProjectId,
          indicatorStemexDetails.getEpmInfo().getTarget() == null ? new BigDecimal(0)
          : new BigDecimal(indicatorStemexDetails.getEpmInfo().getTarget().substring(0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1)),
          actualValueBigDecimal);
    } else {
      createUpdateCall = RestClient.Companion.getDefaultClient().createEPMProject(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
          indicatorDescription.getText().toString(),
          dueDateToBeSent,
          notesEditText.getText().toString(),
          epmProjectId);
    }
    APIHelper.enqueueWithRetry(createUpdateCall, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.isSuccessful()) {
          IndicatorKTXKt.hideProgress();
          setResult(RESULT_OK);
          finish();
        } else {
          IndicatorKTXKt.hideProgress();
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        IndicatorKTXKt.hideProgress();
      }
    });
  }

  /**
   * Holder for user rows. A tap anywhere on the row clears the search text and forwards the tap to
   * the checkbox, whose listener is set in onBindViewHolder.
   */
  public class ContentViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;
    public final ImageView selection;
    public final TextView positionName;

    public ContentViewHolder(View v) {
      super(v);

      name = v.findViewById(R.id.tvText);
      selection = v.findViewById(R.id.filter_app_compat_check_box);
      positionName = v.findViewById(R.id.tvTextPositionTitle);
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          shareWithChipsView.getEditText().setText("");
          selection.performClick();
        }
      });
    }
  }

  /**
   * Loads EngPro tactics for a board: callers pass boardId as userId, and it is sent as the team
   * id. A non-empty "TacticList" shows the job field labelled as a resource; a missing list resets
   * the tactic and hides the field.
   */
  private void doWeHaveJobsEngPro(int userId) {

    IndicatorKTXKt.showProgress(AddActivityMineActivity.this);

    EngProResponseModel engProModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");

    EngProLookUpListRequestModel getTacticAndUtilityIDModel = new EngProLookUpListRequestModel();
    getTacticAndUtilityIDModel.setAuthToken(engProModel.getResult().getAuthToken());
    getTacticAndUtilityIDModel.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
    getTacticAndUtilityIDModel.setModule("EngagementPro");

    getTacticAndUtilityIDModel.setOrganizationToken((OrganizationList) engProModel.getResult().getOrganizationList().get(0));
    getTacticAndUtilityIDModel.setTeamId(userId);

    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getEngProTacticAndUtilizationList("https://engagement-api.example/api/Stemexe/GetTacticAndUtilizationListByTeam",
        getTacticAndUtilityIDModel), new Callback<EngProLookUpListResponseModel>() {
      @Override
      public void onResponse(Call<EngProLookUpListResponseModel> call, Response<EngProLookUpListResponseModel> response) {
        if (response.isSuccessful()) {
          IndicatorKTXKt.hideProgress();
          EngProLookUpListResponseModel responseModel = response.body();
          if (responseModel != null && responseModel.getResult() != null && responseModel.getResult().getLookupLists() != null) {
            for (EngProLookUpList list : responseModel.getResult().getLookupLists()) {
              if (list.getCategory().equals("TacticList") &&
                  list.getListing() != null &&
                  list.getListing().size() > 0) {
                jobEditTextContainer.setVisibility(View.VISIBLE);
                if (isForBacklog) {
                }
                jobTextInputLayout.setHint(R.string.resource);
              }
            }
          } else {
            updateTacticPropertiesWithNoTactic();
            jobEditTextContainer.setVisibility(View.GONE);
          }
        } else {
          IndicatorKTXKt.hideProgress();
        }
      }

      @Override
      public void onFailure(Call<EngProLookUpListResponseModel> call, Throwable t) {
        IndicatorKTXKt.hideProgress();

      }
    });

  }

  /**
   * Loads tactics for a board, passed as userId, unless in EPM mode. When tactics exist, the
   * labels come from the response and the job field shows; when none exist, the tactic is reset
   * and the field hidden. Failures change nothing.
   */
  private void doWeHaveJobs(int userId, final boolean setInitial) {
    if (isCreationForEPM)
      return;
    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getTacticsByParent(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
        "*",
        userId, 1, 2000, ""), new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.isSuccessful() && response.body() != null && response.body().responseCode == 2000 && response.body().responseResult!= null) {
          GetAllTacticsModel responseModel = new Gson().fromJson(response.body().responseResult.toString(), GetAllTacticsModel.class);
          if (responseModel.getTactics() != null && responseModel.getTactics().size()>0) {
            tacticLabel = responseModel.getTacticLabelText();
            tacticsLabel = responseModel.getTacticsLabelText();
            jobTextInputLayout.setHint(responseModel.getTacticLabelText());
            jobEditTextContainer.setVisibility(View.VISIBLE);
            if (isForBacklog) {
            }
          } else {
            updateTacticPropertiesWithNoTactic();
            jobEditTextContainer.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {

      }
    });
  }

  /**
   * Reassigns an activity by id and owner, through the EngPro path when appType is 1, and closes
   * on success.
   */
  private void reAssignActivity(int activityID, int ownerId) {
    IndicatorKTXKt.showProgress(this);
    String url;
    if (appType.intValue() != 1)
      url = String.format("%s%s", "https://web.indicators-api.example/WebApi/", "api/IndicatorStemeXe/Reassign");
    else
      url = String.format("%s%s", "https://web.indicators-api.example/WebApi/", "api/IndicatorStemeXe/EngPro/Reassign");
    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().reAssignStemexIndicator(url,
        preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
        "*",
        activityID, ownerId), new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.isSuccessful()) {
          IndicatorKTXKt.hideProgress();
          setResult(RESULT_OK);
          finish();
        } else {
          IndicatorKTXKt.hideProgress();
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        IndicatorKTXKt.hideProgress();
      }
    });
  }

  /**
   * Creates an EngPro indicator. With justUpdate true, the returned id is used to post the actual
   * value and effort through updatedActualValue.
   */
  private void createIndicatorStemexEngPro(final boolean justUpdate) {
    setUpCreationFormData(true);
    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().createEngProStemexIndicator(
        preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
        "*",
        requestBodyMap, descriptionRequestBody, dueDateRequestBody,
        isImportantSelected, isFollowedSelected,
        unitRequestBody,
        noteRequestBody, parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody,
        conditionRequestBody, actualValueRequestBody, targetValueRequestBody,
        startTimeRequestBody, endTimeRequestBody, completedDateRequestBody,commentTextRequestBody,hourRequestBody,minutesRequestBody),
        new Callback<BaseResponse>() {
          @Override
          public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.isSuccessful()) {
              if (justUpdate) {
                try {
                  Integer indicatorId = new Gson().fromJson(response.body().getResponseResult().toString(), Integer.class);
                  updatedActualValue(new MeasureUpdateActualValueModel(
                      startDate,
                      endDate,
                      indicatorId,
                      actualValueBigDecimal,
                      hour,
                      minute,
                      dueDateToBeSent,
                      2,
                      commentText ==null || commentText.isEmpty()?null:commentText));
                } catch (Exception ex) {
                  Log.d("AddActivityMine", "onResponse:getMessage " + ex.getMessage());

                }
              } else {
                IndicatorKTXKt.hideProgress();
                setResult(RESULT_OK);
                finish();

              }

            } else {
              IndicatorKTXKt.hideProgress();
            }
          }

          @Override
          public void onFailure(Call<BaseResponse> call, Throwable t) {
            IndicatorKTXKt.hideProgress();

          }
        });
  }

  /**
   * Holder for header rows (type 0), showing only the name.
   */
  public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;

    public HeaderViewHolder(View v) {
      super(v);

      name = v.findViewById(R.id.tvText);
    }
  }

    /**
     * Shows a filtered view of meetingParticipantModels. Both lists hold the same objects, so
     * checking a row also changes the master list. Type 0 rows are headers and type 1 rows are
     * users.
     */
    public class ShareWithRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<MeetingParticipantModel> shareWithModels;
        private String search_text = "";
        /**
         * Matches model type 0, so getItemViewType can return the type unchanged for headers.
         */
        private final static int TYPE_HEADER = 0;

        public List<MeetingParticipantModel> getShareWithModels() {
            return shareWithModels;
        }

        public void setShareWithModels(List<MeetingParticipantModel> shareWithModels) {
            this.shareWithModels = shareWithModels;
        }

        /**
         * Copies the current list, so it must be created after initSharedData has filled it.
         */
        public ShareWithRecyclerAdapter() {
            shareWithModels = new ArrayList<>();
            shareWithModels.addAll(meetingParticipantModels);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

            // create a new view

            View v;
            // Headers and users use different row layouts.
            if (viewType == TYPE_HEADER) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_filter_simple_strata_participants_header, parent, false);

                return new HeaderViewHolder(v);

            } else {

                v = LayoutInflater.from(AddActivityMineActivity.this)
                        .inflate(R.layout.row_custom_filter_shared_spinner, parent, false);

                return new ContentViewHolder(v);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The text colour shows the checked state; afterwards the name is highlighted when a
            // search is active.
            final MeetingParticipantModel meetingParticipantModel = shareWithModels.get(position);
            switch (meetingParticipantModel.getType()) {
                case 0:
                    ((HeaderViewHolder) holder).name.setText(meetingParticipantModel.getName());

                    break;
                case 1:
                    if (meetingParticipantModel.isChecked()) {
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(
                                IndicatorKTXKt.getResourceColorByAttr(AddActivityMineActivity.this, R.attr.colorPrimaryDark));

                    } else {

                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(ContextCompat.getColor(AddActivityMineActivity.this, R.color.C303030));

                    }
                    // highlightEveryOccurrence marks each match of the search text in the
                    // highlight colour, replacing the plain name set just above.
                    if (!search_text.isEmpty()) {

                        SpannableStringBuilder sb = new SpannableStringBuilder(
                                IndicatorKTXKt.highlightEveryOccurrence(
                                        search_text,
                                        meetingParticipantModel.getName(),
                                        ContextCompat.getColor(AddActivityMineActivity.this, R.color.colorSearchHighlight)));
                        ((ContentViewHolder) holder).name.setText(sb);

                    } else {

                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    }

                    // A position title adds a second line and top padding; the "all" entry drops
                    // both.
                    if (meetingParticipantModel.getPosition() != null && !meetingParticipantModel.getPosition().isEmpty()) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).positionName.setText(meetingParticipantModel.getPosition());
                        ((ContentViewHolder) holder).name.setPadding(0,
                                getResources().getDimensionPixelSize(R.dimen._3sdp),
                                getResources().getDimensionPixelSize(R.dimen._10sdp),
                                0);
                    } else {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0,
                                0,
                                getResources().getDimensionPixelSize(R.dimen._10sdp),
                                0);
                        ((ContentViewHolder) holder).positionName.setText("Position Title");
                    }
                    // id -1 marks the "All" entry, which has no position title
                    if (meetingParticipantModel.getId() == -1) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0,
                                0,
                                getResources().getDimensionPixelSize(R.dimen._10sdp),
                                0);
                    }

                    // The checkbox image is set 10 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (meetingParticipantModel.isChecked()) {
                                ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                        R.drawable.ic_icons_checkbox_checked));

                            } else {
                                ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                        R.drawable.ic_icons_checkbox_unchecked));

                            }
                        }
                    }, 10);

                    ((ContentViewHolder) holder).selection.setOnClickListener(view ->
                    {

                        Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);
                        // Unchecking "all" unchecks everyone and removes their chips.
                        if (meetingParticipantModel.isChecked()) {

                            if (meetingParticipantModel.getId() == -1) {
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {
                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    meetingParticipantModelMember.setChecked(false);
                                    ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                            R.drawable.ic_icons_checkbox_unchecked));
                                    shareWithChipsView.removeChipBy(contact1);

                                }
                                notifyDataSetChanged();
                                return;

                            }
                        } else {
                            // Checking "all" checks everyone and shows a single "All" chip in
                            // place of the individual chips.
                            shareWithChipsView.getEditText().setText("");
                            if (meetingParticipantModel.getId() == -1) {

                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {
                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    shareWithChipsView.removeChipBy(contact1);
                                }
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {
                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    if (meetingParticipantModelMember.getId() == -1) {
                                        shareWithChipsView.addChip(getString(R.string.all), null, contact1, false, true, null);
                                    }
                                    meetingParticipantModelMember.setChecked(true);

                                }
                                notifyDataSetChanged();
                                return;

                            }
                        }

                        // Unchecking a user while "all" was on removes the "All" chip and restores
                        // chips for everyone still checked.
                        if (meetingParticipantModel.isChecked()) {
                            meetingParticipantModel.setChecked(false);

                            ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                    R.drawable.ic_icons_checkbox_unchecked));
                            shareWithChipsView.removeChipBy(contact);

                            if (meetingParticipantModels.get(0).isChecked()) {

                                Contact contact2 = new Contact("" + meetingParticipantModels.get(0).getId(), null, null, meetingParticipantModels.get(0).getName(), null);

                                shareWithChipsView.removeChipBy(contact2);

                                meetingParticipantModels.get(0).setChecked(false);
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    if (meetingParticipantModelMember.isChecked() && meetingParticipantModelMember.getId() != -1)
                                        shareWithChipsView.addChip(meetingParticipantModelMember.getName(), null, contact1, false, true, null);
                                }
                                notifyDataSetChanged();
                            }
                        } else {

                            // Checking a user adds a chip. When every user except "all" is then
                            // checked, all chips collapse into one "All" chip and "all" is checked
                            // too.
                            shareWithChipsView.addChip(meetingParticipantModel.getName(), null, contact, false, true, null);
                            meetingParticipantModel.setChecked(true);
                            ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                    R.drawable.ic_icons_checkbox_checked));

                            boolean isChecked = true;
                            for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                if (meetingParticipantModelMember.isChecked() == false && meetingParticipantModelMember.getId() != -1) {
                                    isChecked = false;

                                }

                            }

                            // every participant is selected: replace their chips by a single "All" chip
                            if (isChecked) {

                                meetingParticipantModels.get(0).setChecked(true);
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    shareWithChipsView.removeChipBy(contact1);
                                }
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    if (meetingParticipantModelMember.getId() == -1) {
                                        shareWithChipsView.addChip(getString(R.string.all), null, contact1, false, true, null);
                                    }
                                    meetingParticipantModelMember.setChecked(true);
                                }

                            }

                            // The refresh lets the adapter observer recompute isShareWithSelected.
                            notifyDataSetChanged();
                        }

                    });

                    break;

            }

        }

        @Override
        public int getItemCount() {
            return shareWithModels.size();
        }

        /**
         * Case-insensitive substring filter, so "an" keeps "Dana" and "Anton". The "all" entry
         * stays in the list while filtering, headers are left out, and an empty query restores
         * every entry.
         */
        public void filterItems(CharSequence text) {
            search_text = text.toString();
            shareWithModels.clear();
            if (TextUtils.isEmpty(text)) {

                shareWithModels.addAll(meetingParticipantModels);
            } else {

                for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                    if( meetingParticipantModel.getId() == -1){
                        shareWithModels.add(meetingParticipantModel);
                    }
                    if (meetingParticipantModel.getName().toLowerCase().contains(text.toString().toLowerCase()))
                        if (meetingParticipantModel.getType() != 0 && meetingParticipantModel.getId() != -1)
                            shareWithModels.add(meetingParticipantModel);

                }
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {

            // Type 0 items render as headers and all others as user rows.
            return shareWithModels.get(position).getType() == 0 ? TYPE_HEADER : 1;
        }
    }
}
