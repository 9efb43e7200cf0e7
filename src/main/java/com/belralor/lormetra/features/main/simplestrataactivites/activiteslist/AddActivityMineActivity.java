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
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import com.belralor.lormetra.AndroidApplication;
import com.google.gson.Gson;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import androidx.core.content.ContextCompat;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.CalendarUtil;
import java.text.SimpleDateFormat;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel;
import com.belralor.lormetra.features.main.simplestrataactivites.DynamicFormSectionFieldDAOxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.model.Contact;
import com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities.ActivityItemSelectionActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.Manifest;
import android.content.pm.PackageManager;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpList;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListRequestModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListResponseModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import java.util.List;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.MimeUtils;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.features.chat.SelectProductsActivity;
import com.belralor.lormetra.features.chat.chatroom.DeviceRecentImagesRecyclerAdapter;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.io.File;
import java.util.Objects;
import android.widget.Toast;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddCallToActionModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddModel;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import okhttp3.MediaType;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.features.main.simplestrataactivites.SelectedListItem;
import com.yalantis.ucrop.UCrop;
import java.util.Arrays;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import java.text.ParseException;
import com.belralor.lormetra.core.helper.LocaleManager;
import android.app.Activity;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureUpdateActualValueModel;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.features.main.simplestrataactivites.Application;
import com.belralor.lormetra.features.main.simplestrataactivites.ESPResponseModel;
import com.belralor.lormetra.features.main.simplestrataactivites.EspRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.GetAllTacticsModel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;

/**
 * Implements the multipicker FilePickerCallback and ImagePickerCallback, so the camera and file
 * pickers report back through onImagesChosen, onFilesChosen and onError. All screen state lives in
 * the many mutable fields below, which listeners, network callbacks and onActivityResult read and
 * write on the main thread. No state is saved across recreation except what the pickers are
 * re-initialized with.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {
    /**
     * Display labels for the logged effort's start and end time. They arrive from
     * LogActualActivity under request code 1199 and are handed back unchanged whenever the logged
     * effort is reopened for editing.
     */
    String startTimeText, endTimeText;
    /**
     * Logged effort duration. Both stay null until an effort is logged or prefilled. The main
     * button converts them to whole minutes for the opportunity back end, and validateCreationData
     * copies them as strings into effortModel, with an empty string for null.
     */
    Integer hour, minute;
    /**
     * Clock parts of the effort's start and end. They are stored only so they can round-trip
     * through LogActualActivity when the user edits the logged effort again.
     */
    Integer startHour, startMinute;
    Integer endHour, endMinute;

    /**
     * Multipart text parts rebuilt by setUpCreationFormData before each create, update or reassign
     * call. Many are reset to null first, so a value left over from an earlier attempt is not
     * reused when its field is now empty.
     */
    RequestBody idRequestBody, requestNumberRequestBody;
    RequestBody requestNameRequestBody, descriptionRequestBody, noteRequestBody;
    RequestBody assignReasonRequestBody, dueDateRequestBody, completedDateRequestBody;
    RequestBody conditionRequestBody, weightRequestBody, tacticRequestBody;
    RequestBody isFollowedRequestBody, isImportantRequestBody, parentBoardRequestBody;
    RequestBody startTimeRequestBody, endTimeRequestBody, hourRequestBody, minutesRequestBody;
    RequestBody recurrenceTypeRequestBody, actualValueRequestBody;
    RequestBody RecurrenceEndsAfterTimesRequestBody, RecurrenceDistributionRequestBody;
    RequestBody RecurrenceEndsOnDateRequestBody, recurrenceIntervalRequestBody;
    RequestBody recurrenceOnMonthDayWeekDay, recurrenceOnMonthDayWeekDaOccurence;
    RequestBody ownerRequestBody, targetValueRequestBody, unitRequestBody;
    RequestBody recurrenceOnMonthDateDateType, recurrenceOnMonthDateDate;

    /**
     * Main submit button. Its text changes with the mode (create, update, assign, reassign, plan,
     * backlog). changeButtonStatus toggles it together with the close button, and
     * updateButtonsStyles recolors it from its enabled state.
     */
    @BindView(R.id.add_activity_button)
    Button addActivityButtonGreyed;

    /**
     * Create-and-close button. showCloseActivity keeps it hidden in reassign, assigned-to and
     * backlog modes. Its click handler may route through LogActualActivity first, so an actual
     * value and effort can be recorded before the activity is closed.
     */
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

    /**
     * Recurrence settings row. onCreate shows it only for a plain creation, meaning not backlog,
     * not edit, and appType neither 1 nor 2. The spinner's default branch repeats that rule.
     */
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
     * Three-choice selector for the associated entity kind (opportunity, customer, sales job). Its
     * listener in setUpForSpinner clears any chosen entity and switches the field hint.
     */
    @BindView(R.id.add_activity_for_spinner)
    MaterialSpinnerxxx forSpinner;

    /**
     * Application selector built by setUpApplicationSpinner. Choosing an entry switches the
     * creation flags, sets appType, and re-runs the matching board or request lookup.
     */
    @BindView(R.id.add_activity_application_spinner)
    MaterialSpinnerxxx applicationSpinner;

    /**
     * Condition selector backed by the conditions list. It is disabled and dimmed while a tactic
     * is chosen, because the tactic then supplies the condition.
     */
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

    /**
     * Overlay shown over the entity field once it is locked, for example when an existing
     * opportunity activity is edited.
     */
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

    /**
     * Title field. Its TextWatcher in initViews sets isTitleEntered and, through a mode-by-mode
     * decision tree, enables or disables the submit buttons.
     */
    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;

    @BindView(R.id.assigned_to_frame_layout)
    FrameLayout assignedToFrameLayout;

    @BindView(R.id.project_text_input_layout)
    TextInputLayout projectTextInputLayout;

    @BindView(R.id.project_edit_text)
    EditText projectEditText;

    /**
     * Maximum claim count for a shared activity. When the shared view is active and the field is
     * not empty, the create and update calls send it as an integer, otherwise null.
     */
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

    /**
     * Dropdown list of share-with candidates. It opens while the chips input holds search text and
     * closes when another field gains focus.
     */
    @BindView(R.id.share_with_recycler_view)
    RecyclerView shareWithRecyclerView;

    /**
     * Chip input holding the chosen share-with users. Its text is forwarded to
     * ShareWithRecyclerAdapter.filterItems to narrow the dropdown.
     */
    @BindView(R.id.share_with_chip_view)
    ChipsView shareWithChipsView;

    /**
     * Due-date display field. A click opens showDatePickerLormetra. The value actually sent is
     * dueDateToBeSent, not this text, which may read "today".
     */
    @BindView(com.lormetra.stemexe.R.id.date_edit_text)
    EditText indicatorDueDate;

    @BindView(R.id.due_date_container)
    FrameLayout dueDateContainer;

    @BindView(R.id.start_date_container)
    FrameLayout start_date_container;

    @BindView(com.lormetra.stemexe.R.id.start_date_edit_text)
    EditText start_date_edit_text;

    /**
     * Floating label shown above the chips once a recipient is chosen or text is typed;
     * middleTextView is the centered label used while the chips input is empty.
     */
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

    /**
     * Target value. An empty or non-numeric entry becomes 100 in validateCreationData and in the
     * recurrence launcher.
     */
    @BindView(com.lormetra.stemexe.R.id.target_edit_text)
    EditText targetEditText;

    /**
     * Unit input with suggestions from updateUnits. It becomes read-only, with a zero-height
     * dropdown and no key listener, while a tactic supplies the unit.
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

    /**
     * "Log effort" button. Its visibility doubles as state: several enable checks treat it being
     * VISIBLE as "no effort logged yet".
     */
    @BindView(R.id.log_efforts_add_activity_button)
    Button logEffortAddActivityButton;

    @BindView(R.id.assigned_shared_container)
    FrameLayout assignedSharedFrameLayout;

    @BindView(R.id.job_heading)
    TextView jobHeading;

    /**
     * Spacer under the advanced section. Tapping it only hides the keyboard, and the backlog and
     * reassign setups show or hide it along with the advanced container.
     */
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
     * Adapter for the share-with dropdown. It is created in initSharedData after users load, so it
     * is null before getUsers succeeds, and every use checks for that.
     */
    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;

    CustomSpinnerAdapter forAdapter;

    CustomSpinnerAdapter applicationAdapter;

    CustomSpinnerAdapter conditionAdapter;

    /**
     * Suggestion adapter for the unit field. It is replaced by updateUnits on each successful
     * response that returns at least one record.
     */
    ArrayAdapter<String> unitAdapter;

    @BindView(R.id.parent_scroll_view)
    ScrollView parentScrollView;

    @BindView(R.id.weight_image_view)
    ImageView weightImageView;

    @BindView(R.id.weight_dimmed_linear_layout)
    LinearLayout weightDimmedLinearLayout;

    @BindView(R.id.weight_add_activity_edit_text)
    EditText weightAddActivityEditText;

    /**
     * Share-with candidates. Index 0 is always the "Share with all" entry with id -1 added by
     * initSharedData, followed by one entry per user from getUsers. Checked flags on these objects
     * drive the chips and the ShareWithIds form fields.
     */
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    /**
     * Due and start dates in the API string form. They are set by the pickers as "yyyy-MM-dd
     * 00:00:00.000" or by prefills through FormatsUtil. A null value means setUpCreationFormData
     * builds no date part.
     */
    String dueDateToBeSent = null;
    String startDateToBeSent = null;
    /**
     * Parsed forms of the chosen due and start dates. They are used for the "today" comparison and
     * display formatting.
     */
    Date dueDate = null;
    Date starDate = null;
    SpannableString dueDateText;

    /**
     * Mode flags read from the intent in onCreate. They are combined throughout to choose visible
     * sections, button text and which API call is made.
     */
    boolean isForPlan = false;
    boolean isSingleBoardForUser = false;
    /**
     * Back-end selection flags set by the application spinner or the edit prefill. At most one of
     * isCreationForESP, isCreationForEPM, isCreationForEngPro and isCreationForOppPro is meant to
     * be true when the submit buttons act.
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
    boolean isAssignedToUserSelected = false;

    /**
     * Validation flags kept in step by text watchers, date pickers and lookup results. Buttons are
     * enabled only when the combination required by the current mode is true.
     */
    boolean isTitleEntered = false;
    boolean isDueDateEntered = false;
    boolean isStartDateEntered = false;
    boolean isAdvancedModeOn = false;

        boolean isForAssignedTo = false;
    /**
     * Followed and important toggles. They are sent as booleans with create, update and reassign.
     * For an opportunity activity, important maps to priority code 2 instead of 0.
     */
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;

    /**
     * Opportunity user profile from getUserInfoForStemeXe. The purpose and entity lookups refuse
     * to open until it has loaded.
     */
    private Result userObject;
    private static final String TAG = "AddActivityMine";
    /**
     * Chosen owner. The value -1 means none chosen, and createIndicatorStemex and
     * validateCreationData then fall back to the logged-in user id from preferences (outside
     * assign mode).
     */
    Integer userId = -1;
    /**
     * Chosen tactic. The value -1 means none, in which case no tactic part is sent and the unit,
     * weight and condition fields stay editable.
     */
    Integer tacticId = -1;
    /**
     * Chosen board. In request mode (isCreationForESP) it holds the request id instead. The value
     * -1 means none.
     */
    Integer boardId = -1;
    /**
     * Source application from the intent, with -1 for none. The spinner overwrites it: 0 for the
     * request and default entries, 1 for the isCreationForEngPro and EPM entries, and 2 for the
     * opportunity entry.
     */
    Integer appType = -1;

    String userName = null;
    String tacticName = null;
    String boardName = null;
    /**
     * Opportunity entity link. The type is 0 for opportunity, 1 for customer or account, and 2 for
     * sales job. An id of null or 0 makes AddActivityWebApi send "salesjob" as the entity name.
     */
    Integer associatedEntityId;
    private String associatedEntityName;
    int associatedEntityCustomerId;

    String completionDate = null;
    Date compDate = null;

    private String tacticLabel;
    private String tacticsLabel;
    /**
     * Weight sent with the activity. It defaults to 100, becomes null while a tactic is chosen,
     * and is replaced by the weight lookup result from request code 1204.
     */
    private Integer weight = 100;
    /**
     * Opportunity owner and call-to-action. The owner comes from the user profile or the edited
     * record, and the call-to-action from the purpose lookup. They are passed to AddActivityWebApi
     * and then to AddCallToAction.
     */
    private Integer callFromId;
    private String callFromName;
    private Integer callToActionId;
    private String callToActionName;
    /**
     * Recurrence settings returned from AddActivityRecurrenceActivity under request code 1228.
     * They are passed back to it on reopen, and setUpCreationFormData turns them into form parts.
     */
    private ArrayList<Integer> recurrenceDays = new ArrayList<>();
    private String recurrenceStartsOn;
    private String recurrenceEndsOn;
    private Integer recurrenceType;
    private Integer recurrenceDistribution;
    private Integer recurrenceInterval;
    String recurrenceEndsOnDate;
    private Integer recurrenceEndsAfterTimes;

    /**
     * Pickers and the camera output path. pickerPath is kept so that the camera result under
     * request code 4222 can rebuild the picker if cameraPicker was lost.
     */
    private CameraImagePicker cameraPicker;
    private FilePicker filePicker;
    private String pickerPath;
    Intent argsReceived;
    /**
     * Share-with users of the activity being edited. They pre-check matching candidates. When
     * their count equals the user count, the "Share with all" entry is checked instead.
     */
    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    String reccurenceStartsOnDate;
    RecurrenceOnMonthDay recurrenceOnMonthDay;
    RecurrenceOnMonthDate recurrenceOnMonthDate;
    boolean isMonth;

    private EngProResponseModel engProResponseModel;

    private String currentOppProForValue = "Opportunity";
    /**
     * Displayed condition text. setUpCreationFormData maps it to "2" for more-than, "3" for equal
     * and "1" for anything else. onCreate replaces this initial value with the localized less-than
     * text.
     */
    private String currentCondition = "More Than";

    ArrayList<String> units = new ArrayList<>();
    ArrayList<String> conditions = new ArrayList<>();
    ArrayList<String> forOppProValues = new ArrayList<>();
    ArrayList<String> applications = new ArrayList<>();
    /**
     * Opportunity entity kind, used as the lookup id for the entity and purpose screens. It is 0
     * for opportunity, 1 for customer or account, and 2 for sales job.
     */
    int associatedEntityType = 0;
    /**
     * The single attachment. Each new pick replaces it. validateCreationData adds it to
     * requestBodyMap under a key that carries its file name.
     */
    ChosenFile file = null;

    /**
     * Multipart file parts keyed by a form-data name string. It is passed as the part map to every
     * create, update and reassign call.
     */
    Map<String, RequestBody> requestBodyMap = new HashMap<>();

    /**
     * Calendars seeding the date pickers. initViews sets the due one to now, and the edit prefills
     * set both to the stored dates.
     */
    Calendar dueDatesCalendar;
    Calendar startDatesCalendar;
    /**
     * Effort start and end strings returned by LogActualActivity. They are sent as the StartTime
     * and EndTime of the effort and the closing update.
     */
    String startDate;
    String endDate;
    private RequestBody RecurrenceStartsOnDateRequestBody;
    RequestBody commentTextRequestBody;
    RequestBody startDateRequestBody;

    /**
     * Target and actual values. Target falls back to 100 and actual to null or zero in
     * validateCreationData, and the close flow may replace both with values returned from
     * LogActualActivity.
     */
    BigDecimal targetValueBigDecimal;
    BigDecimal actualValueBigDecimal;

    EffortModel effortModel = new EffortModel();
    /**
     * Indexed form fields for recurrence weekdays and share-with ids, sent as field maps with the
     * create and update calls.
     */
    HashMap<String, String> mapRecurrenceDays = new HashMap<>();
    HashMap<String, String> mapSharesWith = new HashMap<>();
    String commentText;

    /**
     * Set from the LogActualActivity result. When true, the activity is created and immediately
     * closed through updatedActualValue.
     */
    boolean closeActivity;

    private boolean isNoteSelected = false;
    private boolean isCreationForOppPro = false;
    private boolean isPurposeSelected = false;

    OppProLogin oppProLogin = null;
    private boolean isFromOppPro = false;
    private boolean isSalesJobViewSelected = false;
    /**
     * isEffortUpdated turns true once an effort is returned by LogActualActivity. The close button
     * uses it to decide whether to reopen that screen, and edit updates send time and duration
     * parts only when it is true.
     */
    private boolean isEffortUpdated = false;
    private boolean isScrolledAlready = false;
    private boolean isAssignedSelected = true;
    private boolean isSharedSelected = false;

    private OppProDetailsResultModel oppProDetailsResultModel;

    /**
     * Users loaded by getUsers, stored as LookUpDAO entries with type 1 and the position in the
     * email slot. initSharedData copies them into meetingParticipantModels.
     */
    private final ArrayList<LookUpDAO> customersPartnersData = new ArrayList<>();
    private String opportunityCustomerName;
    private boolean isOpportunityOrCustomerSelected;
    private boolean isBoardSelected = false;
    private ChosenImage chosenImageForEditor;
    private boolean isShareWithSelected = false;

    private IndicatorStemexDetails indicatorStemexDetails;
    /**
     * While true, disableFocusedStateParticipantView does nothing. It is set in onCreate and on
     * every assigned or shared switch, and cleared the first time the chips input gains focus.
     */
    private boolean isFirstTimeViewLoaded = true;
    private String epmProjectId;
    /**
     * Records that both buttons were once shown together, so updateButtonsStyles can restore the
     * main button's text when the close button is later hidden.
     */
    boolean isWasTwoButtons = false;

    /**
     * Preference managers bound to the activity and to the application context. isEPMLinked is
     * read through the activity-bound one.
     */
    ServingModelSharedPreferencesManager servingModelSharedPreferencesManager;
    ServingModelSharedPreferencesManager servingModelSharedPreferencesManagerBaseActivity;

    /**
     * Cleared when the actual-value update in updatedActualValue completes, whether it succeeds or
     * fails.
     */
    boolean blocked = false;

    /**
     * Chooses the layout from the same isForBackLog extra that onCreate reads later: the backlog
     * layout when it is true, the regular one otherwise.
     */
    @Override
    public int layoutId() {
        return getIntent().getBooleanExtra("isForBackLog",false)? R.layout.activity_add_mine_activity_for_back_log :R.layout.activity_add_mine_activity_xxx;
    }

    private void setUpApplicationView() {
        // The chooser is populated only when the cached EngPro login has at least one
        // organization. The locked branch shows the label for the fixed appType and disables the
        // spinner, which it uses when opened from a user container or for planning.
        if (engProResponseModel != null && engProResponseModel.getResult() != null && engProResponseModel.getResult().getOrganizationList() != null && engProResponseModel.getResult().getOrganizationList().size() > 0) {
            applicationContainer.setVisibility(View.VISIBLE);
            if (!isFromUserContainer && !isForPlan) {
                setUpApplicationSpinner(true,servingModelSharedPreferencesManagerBaseActivity.isEPMLinked());
                applicationSpinner.setDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_down_black), false);
                applicationDimmedLinearLayout.setVisibility(View.GONE);
                // Maps appType to a spinner label: 1 gives the second entry's label, 0 or -1 the
                // default label, and any other value the opportunity label. The locked branches
                // below use the request label for other values instead.
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : (appType == 0 || appType == -1) ? "SimpleStrata" : "Opportunity Pro");
                applicationSpinner.setEnabled(true);
            } else {
                applicationSpinner.setDrawable(null, false);
                applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
                // Selects index 1 for appType 1 and index 0 otherwise. Index 1 is the EngPro entry
                // only when setUpApplicationSpinner was built with EngPro linked.
                applicationAdapter.setSelectedIndex(appType == 1 ? 1 : 0);
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : (appType == 0 || appType == -1) ? "SimpleStrata" : "Requests");
                applicationSpinner.setEnabled(false);
                if (appType == 1) {
                    isCreationForEngPro = true;
                }
            }
        } else {
            // Without organizations, the spinner is rebuilt without the EngPro entry in editable
            // modes. Locked modes still get the fixed label and a disabled spinner.
            if (!isFromUserContainer && !isForPlan) {
                setUpApplicationSpinner(false,servingModelSharedPreferencesManagerBaseActivity.isEPMLinked());
            } else {
                applicationSpinner.setDrawable(null, false);
                applicationDimmedLinearLayout.setVisibility(View.VISIBLE);
                applicationAdapter.setSelectedIndex(appType == 1 ? 1 : 0);
                applicationSpinner.getEditText().setText(appType == 1 ? "EngagementPro" : (appType == 0 || appType == -1) ? "SimpleStrata" : "Requests");
                applicationSpinner.setEnabled(false);
                if (appType == 1) {
                    isCreationForEngPro = true;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One manager is bound to the activity context and one to the application context.
        // setUpApplicationView reads isEPMLinked through the activity-bound instance.
        servingModelSharedPreferencesManagerBaseActivity = new ServingModelSharedPreferencesManager(this);
        servingModelSharedPreferencesManager=new ServingModelSharedPreferencesManager(AndroidApplication.Companion.applicationContext());
        isFirstTimeViewLoaded = true;
        changeStatusBarColor(true);
        // Pan mode keeps the focused field visible above the keyboard without resizing the long
        // scroll form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        argsReceived = getIntent();
        // The condition defaults to less-than. Spinner order in setUpConditionSpinner is
        // more-than, less-than, equal, so this is index 1 when no tactic or stored condition
        // overrides it.
        currentCondition = getString(R.string.cond_less_than);
        appType = argsReceived.getIntExtra("appType", -1);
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
        // The extra's toString() is parsed as JSON into OppProLogin, which works when the caller
        // passes the login as a JSON string. This must happen before initViews, which starts
        // getUserInfoForStemeXe when a token is present.
        if (argsReceived.getSerializableExtra("oppProModel") != null)
            oppProLogin = new Gson().fromJson(argsReceived.getSerializableExtra("oppProModel").toString(), OppProLogin.class);
        if (isForEdit) {
            addActivityButtonGreyed.setText("Update Activity");
            tvToolbarTitle.setText("Edit Activity");
        }
        // initViews wires every listener and starts the first board lookup, so it runs before any
        // prefill. Prefills call setText, and setText fires the watchers registered there.
        initViews();
        // The list gets an EngPro entry only when engProModel was passed. Later calls in
        // setUpApplicationView may rebuild it with different flags.
        setUpApplicationSpinner(engProResponseModel != null,servingModelSharedPreferencesManagerBaseActivity.isEPMLinked());
        // Java groups this as (!isForReAssign && !isForEdit && !isForBacklog) || isForPlan. For
        // example, a planning launch with isForEdit and isForBacklog both true still shows the
        // chooser, because isForPlan alone makes the condition true.
        if (!isForReAssign && !isForEdit && !isForBacklog || isForPlan) {
            setUpApplicationView();
        } else {
            applicationContainer.setVisibility(View.GONE);
        }
        if (isForEdit) {
            if (isFromOppPro) {
                setupEditIndicatorOppPro(oppProDetailsResultModel);
            } else {
                // Edits from the regular list carry the full indicator. The share-with ids are
                // taken from it before the prefill, so getUsers can pre-check them later.
                indicatorStemexDetails = (IndicatorStemexDetails) argsReceived.getSerializableExtra("indicatorStemex");
                alreadySelectedIds = indicatorStemexDetails.getShareWithUsersModels();
                setupEditIndicator(indicatorStemexDetails);
            }
        }
        if (isForReAssign) {
            // Reassign needs the indicator for setupReAssignView below and for the owner passed to
            // the user lookup.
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
            }
        } else {
            // Assign mode has no close button. It loads the user list for sharing and shows the
            // assigned/shared toggle. isSharedSelected is set early for shared edits so later
            // branches, such as setupReAssignView, treat the form as shared.
            showCloseActivity(false);
            getUsers();
            setUpSharedView();
            if(indicatorStemexDetails != null && indicatorStemexDetails.isShared()){
                isSharedSelected = true;
            }
        }
        // Backlog titles depend on edit and plan. setupBackLogView then hides the date, effort and
        // progress sections, or re-shows them for planning.
        if (isForBacklog) {
            if (isForEdit){
                if (isForPlan){
                    addActivityButtonGreyed.setText(R.string.plan_activity);
                    tvToolbarTitle.setText(R.string.plan_activity);
                }else {
                    addActivityButtonGreyed.setText(R.string.update_activity);
                    tvToolbarTitle.setText(R.string.edit_backlog_activity);
                }
            }
            else {
                addActivityButtonGreyed.setText(R.string.add_backlog_activity);
                tvToolbarTitle.setText(R.string.add_backlog_activity);
            }
            setupBackLogView();
        }
        if (isFromUserContainer) {
            setUpUserContainerView();
            showCloseActivity(false);
        }
        // Reassign is checked last, so its button text and title win over the assign and backlog
        // text set above.
        if (isForReAssign) {
            addActivityButtonGreyed.setText(R.string.reassign_activity);
            tvToolbarTitle.setText(R.string.reassign_activity);
            setupReAssignView();
            showCloseActivity(false);
        }
        // Recurrence settings apply only to a new, non-backlog activity whose appType is neither 1
        // nor 2. Tapping the row collapses the share-with dropdown first, then opens the
        // recurrence screen with the current settings.
        if (!isForBacklog && !isForEdit && appType != 1 && appType != 2) {
            settingsLinearLayout.setVisibility(View.VISIBLE);
            settingsInnerLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isSharedSelected) {
                        disableFocusedStateParticipantView();
                    }
                    Intent intent = new Intent(AddActivityMineActivity.this, AddActivityRecurrenceActivity.class);
                    intent.putExtra("activityId", 1);
                    intent.putExtra("appType", appType);
                    // The recurrence screen receives the literal "Empty" when no title has been
                    // typed yet.
                    intent.putExtra("description", indicatorDescription.getText() == null || indicatorDescription.getText().toString().isEmpty() ? "Empty" : indicatorDescription.getText().toString());
                    intent.putExtra("recurrenceType", recurrenceType);
                    intent.putExtra("recurrenceInterval", recurrenceInterval);
                    intent.putExtra("recurrenceDays", recurrenceDays);
                    intent.putExtra("recurrenceStartsOn", recurrenceStartsOn);
                    intent.putExtra("recurrenceStartsOnDate", reccurenceStartsOnDate);
                    intent.putExtra("recurrenceEndsOnDate", recurrenceEndsOnDate);
                    intent.putExtra("recurrenceEndsOn", recurrenceEndsOn);
                    intent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                    intent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                    intent.putExtra("isMonth", isMonth);
                    intent.putExtra("recurrenceEndsAfterTimes", recurrenceEndsAfterTimes);
                    intent.putExtra("recurrenceDistribution", recurrenceDistribution);
                    // Falls back to a target of 100 when the field is empty or not a number
                    if (targetEditText.getText().length() != 0) {
                        try {
                            targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
                        } catch (NumberFormatException ex) {
                            targetValueBigDecimal = new BigDecimal(100);
                        }
                    } else {
                        targetValueBigDecimal = new BigDecimal(100);
                    }
                    // toPlainString keeps the target free of exponent notation. For example, an
                    // entry of "1e3" becomes "1000" instead of "1E+3".
                    intent.putExtra("targetValue", targetValueBigDecimal.toPlainString());
                    if (targetEditText.getText() != null) {
                        intent.putExtra("targetValueUnit", targetUnitEditText.getText().toString());
                    }
                    intent.putExtra("recurrenceOnMonthDay", recurrenceOnMonthDay);
                    intent.putExtra("recurrenceOnMonthDate", recurrenceOnMonthDate);
                    intent.putExtra("recurrenceDistribution", recurrenceDistribution);
                    // The result comes back to onActivityResult under request code 1228, which
                    // stores the settings and rewrites the repeat label.
                    startActivityForResult(intent, 1228);
                }
            });
        }
        if (isForEdit) {
            if (indicatorStemexDetails != null && indicatorStemexDetails.isShared()) {
                // The reset is posted one second later, after the 100 ms disable posted by
                // setupEditIndicator. With isShareWithSelected false, checkShareDataValidated
                // disables the buttons until the share adapter's observer sees a checked recipient
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShareWithSelected = false;
                        checkShareDataValidated();
                    }
                }, 1000);

            }
        }

        // Final restyle so button colors match whatever enabled state and visibility the steps
        // above left behind.
        updateButtonsStyles();
    }

    // Fills the form from an existing indicator's details.
    private void setupEditIndicator(IndicatorStemexDetails indicatorStemexDetails) {
        // The disable is posted for 100 ms so that it runs after the setText calls below. Those
        // calls fire watchers that call allowEditUpdate and would otherwise leave the update
        // button enabled before the user changes anything.
        Handler handler = new Handler();
        Runnable runnable = () -> {
            changeButtonStatus(false);
        };
        handler.postDelayed(runnable, 100);
        // Indices refer to positions in the applications list built by setUpApplicationSpinner,
        // whose length depends on which back ends are linked.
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
            start_date_container.setVisibility(View.VISIBLE);

        }

        // A non-zero ESP id marks an activity tied to a request. boardId then holds the request
        // id, and boardName joins the request name and number with two spaces. For example,
        // "Travel" and "1042" give "Travel  1042", which setUpCreationFormData splits back apart.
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

        // A linked EPM account with appType 3 marks an EPM task edit. Every validation flag is set
        // up front, so a title or target change can enable the update without passing through the
        // board and date checks.
        if (servingModelSharedPreferencesManagerBaseActivity.isEPMLinked() && appType == 3) {

            isCreationForEngPro = false;
            isCreationForESP = false;
            isCreationForEPM = true;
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

                // The target watcher enables the update only while the title is also set. The
                // actual watcher below additionally requires a non-empty target.
                targetEPMEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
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
                            if (isTitleEntered && targetEPMEditText.getText() != null && targetEPMEditText.getText().toString().length() > 0) {
                                changeButtonStatus(true);
                            }
                        } else {
                            changeButtonStatus(false);
                        }

                    }
                });

                // The stored target and actual strings lose their last character before display.
                // For example, a stored "80%" shows as "80", and a missing target shows "0".
                // createUpdateEPM strips the target the same way before sending it back.
                targetEPMEditText.setText(indicatorStemexDetails.getEpmInfo().getTarget() == null ? "0" : indicatorStemexDetails.getEpmInfo().getTarget().substring(0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1) + "");
                actualEPMEditText.setText(indicatorStemexDetails.getEpmInfo().getActual() != null ? indicatorStemexDetails.getEpmInfo().getActual().substring(0, indicatorStemexDetails.getEpmInfo().getActual().length() - 1) + "" : "0");
                actualEPMInputLayout.setVisibility(View.VISIBLE);
            }
        }

        if (indicatorStemexDetails.getDescription() != null) {
            isTitleEntered = true;
            indicatorDescription.setText(indicatorStemexDetails.getDescription());
            indicatorDescription.setSelection(indicatorStemexDetails.getDescription().length());
        }

        // The stored due date drives the picker's starting day and the displayed text. Comparing
        // yyyyMMdd strings of now and the due date shows "today" when they fall on the same
        // calendar day, regardless of time.
        if (indicatorStemexDetails.getDueDate() != null) {
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getDueDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {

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
                // dueDateToBeSent is filled only if nothing set it earlier, so a date chosen
                // before this prefill runs is kept.
                if (dueDateToBeSent == null) {
                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getDueDate());
                }
            } catch (Exception ignored) {

            }

        }

        // Same handling as the due date, for the stored start date. The result goes into
        // startDateToBeSent, which is sent only when non-null.
        if (indicatorStemexDetails.getParsedStartDate() != null) {
            isStartDateEntered = true;
            starDate = indicatorStemexDetails.getParsedStartDate();
            startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();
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
                if (startDateToBeSent == null) {
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getParsedStartDate());
                }
            } catch (Exception ignored) {
            }
        }

        // In assign mode the stored owner becomes the chosen user. The board list is then reloaded
        // for that owner, or the request list for request-bound activities. EngPro boards reload
        // only when not editing.
        if (isForAssignedTo) {
            isAssignedToUserSelected = true;
            userId = indicatorStemexDetails.getUserOwner().getUserId();
            userName = String.format("%s %s", indicatorStemexDetails.getUserOwner().getUserFirstName(), indicatorStemexDetails.getUserOwner().getUserLastName());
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

        if (!isForAssignedTo && !isForPlan) {
            assignedToFrameLayout.setVisibility(View.GONE);

        } else {
            assignedToFrameLayout.setVisibility(View.VISIBLE);
        }

        // Which important toggle pair is shown depends on the mode. The regular pair is used
        // outside assign, plan and reassign, plus the backlog pair when in backlog, and the
        // assigned-to pair is used otherwise.
        if (indicatorStemexDetails.getIsImportant()) {
            isImportantSelected = true;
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
            // Outside assign mode there is no follow toggle, so followed is always sent as true.
            isFollowedSelected = true;
        }

        if (indicatorStemexDetails.getNote() != null && !indicatorStemexDetails.getNote().isEmpty()) {
            notesEditText.setText(indicatorStemexDetails.getNote());
        }

        if (indicatorStemexDetails.getTargetValue() != null) {
            BigDecimal storedTarget = new BigDecimal(indicatorStemexDetails.getTargetValue().toPlainString());
            targetEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(storedTarget));
        }

        if (indicatorStemexDetails.getActualValue() != null) {
            BigDecimal storedActualValue = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma().format(storedActualValue));
        } else {
            actualEditText.setText("");
        }

        // A stored parent board is reused as boardId. For a shared activity the board field stays
        // hidden, because the board is not chosen in the shared view.
        if (indicatorStemexDetails.getParentBoardId() != null) {
            boardId = indicatorStemexDetails.getParentBoardId();
            if (!indicatorStemexDetails.isShared()) {
                boardEditTextContainer.setVisibility(View.VISIBLE);
            }
        } else {
            boardEditTextContainer.setVisibility(View.GONE);
        }
        // A stored board name triggers the tactic lookup for that board, so the tactic field
        // appears when the board has tactics.
        if (indicatorStemexDetails.getParentBoardName() != null) {
            boardName = String.format("%s", indicatorStemexDetails.getParentBoardName());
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

        // When a tactic supplies the unit, both unit fields are locked and dimmed the same way
        // setUpTacticProperties does it. Otherwise the stored unit is shown in editable form.
        if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getUnit() != null) {
            targetUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));
            actualUnitEditText.setText(String.format("%s", indicatorStemexDetails.getTactic().getUnit()));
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

        // A tactic owns the weight, so the weight is cleared to null and the field disabled.
        // Without a tactic, the stored weight or null is shown and the field stays editable.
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
                weightDimmedLinearLayout.setVisibility(View.GONE);
                weight = null;
                weightAddActivityEditText.setText("");
                weightAddActivityEditText.setEnabled(true);
                weightImageView.setVisibility(View.VISIBLE);
            }
        }

        if (indicatorStemexDetails.getTacticTacticId() != null) {
            conditionSpinner.setDrawable(null, false);
            // Here any code other than 2 or 3 reads as less-than, while getConditionValue, used
            // for the spinner text on the next lines, treats codes other than 1, 2 and 3 as
            // more-than.
            currentCondition = indicatorStemexDetails.getTactic().getCondition() == 2 ? getString(R.string.cond_more_than) : indicatorStemexDetails.getTactic().getCondition() == 3 ? getString(R.string.cond_equal) : getString(R.string.cond_less_than);
            conditionDimmedLinearLayout.setVisibility(View.VISIBLE);
            // indexOf matches the localized condition text against the conditions list built by
            // setUpConditionSpinner, which must already exist; initViews builds it before this
            // prefill.
            conditionAdapter.setSelectedIndex(conditions.indexOf(currentCondition));
            conditionSpinner.getEditText().setText(getConditionValue(indicatorStemexDetails.getTactic().getCondition()));
            conditionSpinner.setEnabled(false);
        } else {
            if (indicatorStemexDetails.getCondition() != null) {
                // setUpUnitSpinner reloads unit suggestions before the stored condition is shown
                // as editable.
                setUpUnitSpinner();
                currentCondition = indicatorStemexDetails.getCondition() == 2 ? getString(R.string.cond_more_than) : indicatorStemexDetails.getCondition() == 3 ? getString(R.string.cond_equal) : getString(R.string.cond_less_than);
                conditionSpinner.setDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_down_black), false);
                conditionDimmedLinearLayout.setVisibility(View.GONE);
                conditionSpinner.getEditText().setText(currentCondition);
                conditionSpinner.setEnabled(true);
            }
        }

        // Only the first stored effort is shown and editable. Its hours, minutes, note and
        // completion date seed the fields that LogActualActivity is reopened with.
        if (!isForAssignedTo) {
            if (indicatorStemexDetails.getEfforts() != null) {

                if (indicatorStemexDetails.getEfforts().size() > 0 && (indicatorStemexDetails.getEfforts().get(0).getHours() != null || indicatorStemexDetails.getEfforts().get(0).getMinutes() != null)) {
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

                    // Reopens LogActualActivity with every stored effort value, so an edit starts
                    // from the logged effort. The result comes back under request code 1199.
                    editLoggedEfforts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent logActualfromAddActivity = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                            if (isFromOppPro || isCreationForOppPro) {
                                logActualfromAddActivity.putExtra("isForOppPro", true);
                            }
                            logActualfromAddActivity.putExtra("isFromAddActivity", true);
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

    private void setupEditIndicatorOppPro(OppProDetailsResultModel indicatorStemexDetails) {
        // A sales-job activity has no opportunity or customer to choose, so the entity field is
        // hidden and counted as already selected.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            opportunityContainer.setVisibility(View.GONE);
            isOpportunityOrCustomerSelected = true;
        }
        notesTextInputLayout.setHint(getString(R.string.req_notes));
        isCreationForOppPro = true;
        purposeEditText.setText(indicatorStemexDetails.getCallToActionTitle());
        isPurposeSelected = true;
        importantContainer.setVisibility(View.GONE);
        belowLinearLayout.setVisibility(View.GONE);
        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
        arrowUpDownImageView.setRotation(0.0F);
        addActivityOppProContainer.setVisibility(View.GONE);
        // Only the main button is disabled here, after 100 ms, so the setText calls below, which
        // fire watchers, cannot leave it enabled.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                addActivityButtonGreyed.setEnabled(false);
            }
        }, 100);
        forContainer.setVisibility(View.GONE);
        OpportunityCustomerDimmedLayout.setVisibility(View.VISIBLE);
        opportunityCustomerEditText.setText(indicatorStemexDetails.getAssociatedEntityTitle());

        // Getting the Description of the Edit Indicator
        if (indicatorStemexDetails.getSubject() != null) {
            isTitleEntered = true;
            indicatorDescription.setText(indicatorStemexDetails.getSubject());
            indicatorDescription.setSelection(indicatorStemexDetails.getSubject().length());
        }

        // Getting the due date of the Edit Indicator
        if (indicatorStemexDetails.getObtainedOppProScheduleEndDate() != null) {
            isDueDateEntered = true;
            dueDate = indicatorStemexDetails.getObtainedOppProScheduleEndDate();
            dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
            dueDatesCalendar.setTime(dueDate);
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String formattedStartDate = dateFormat
                        .format(Calendar.getInstance().getTime());
                String formattedDueDate = dateFormat
                        .format(dueDatesCalendar.getTime());
                if (formattedStartDate.equals(formattedDueDate)) {
                    indicatorDueDate.setText(R.string.today);
                } else {
                    String dueText = String.format(
                            "%s",
                            getTextViewFormatDate().format(dueDate));
                    SpannableString spanDue = new SpannableString(dueText);
                    indicatorDueDate.setText(spanDue);
                }
                if (dueDateToBeSent == null) {
                    dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate()
                            .format(indicatorStemexDetails.getObtainedOppProScheduleEndDate());
                }
            } catch (Exception ex) {
            }
        }
        if (indicatorStemexDetails.getObtainedOppProScheduleStartDate() != null) {
            isStartDateEntered = true;
            starDate = indicatorStemexDetails.getObtainedOppProScheduleStartDate();
            startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();
            startDatesCalendar.setTime(starDate);
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String formattedStartDate = dateFormat
                        .format(Calendar.getInstance().getTime());
                String formattedDueDate = dateFormat
                        .format(startDatesCalendar.getTime());
                if (formattedStartDate.equals(formattedDueDate)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    String dueText = String.format(
                            "%s",
                            getTextViewFormatDate().format(starDate));
                    SpannableString spanDue = new SpannableString(dueText);
                    start_date_edit_text.setText(spanDue);
                }
                if (startDateToBeSent == null) {
                    startDateToBeSent = FormatsUtil.getInstance().getApiFormatDate()
                            .format(indicatorStemexDetails.getObtainedOppProScheduleStartDate());
                }
            } catch (Exception ex) {

            }
        }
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
        if (indicatorStemexDetails.getDescription() != null && !indicatorStemexDetails.getDescription().isEmpty()) {
            isNoteSelected = true;
            notesEditText.setText(indicatorStemexDetails.getDescription());
        }
        // associatedEntityId has not been assigned yet when onCreate calls this method, so on that
        // first call the call-from fields come from getCallFromId and getCallFromName.
        if (associatedEntityId != null && associatedEntityId != 0) {
            callFromId = oppProDetailsResultModel.getOwnerId();
            if (oppProDetailsResultModel.getOwnerName() != null) {
                callFromName = oppProDetailsResultModel.getOwnerName();
            } else {
                callFromName = "";
            }

        } else {
            callFromId = oppProDetailsResultModel.getCallFromId();
            if (oppProDetailsResultModel.getCallFromName() != null) {
                callFromName = oppProDetailsResultModel.getCallFromName();
            } else {
                callFromName = "";
            }
        }
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        // associatedEntityName set here is replaced a few lines below by the name taken from the
        // details.
        if (associatedEntityType == 0) {
            associatedEntityName = "opportunity";
        } else {
            associatedEntityName = "Account";
        }
        isOpportunityOrCustomerSelected = true;
        // Stored duration minutes split into hours and minutes. For example, "135" gives hour 2
        // and minute 15. A non-numeric value leaves the log button visible instead.
        if (oppProDetailsResultModel.getDurationMinutes() != null && !oppProDetailsResultModel.getDurationMinutes().isEmpty()) {

            loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            try {
                hour = (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) / 60;
                minute = (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) % 60;
                loggedActualsContainer.setVisibility(View.VISIBLE);
                loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(this,(Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) / 60, (Integer.parseInt(oppProDetailsResultModel.getDurationMinutes())) % 60));
                logEffortAddActivityButton.setVisibility(View.GONE);
            } catch (Exception e) {
                logEffortAddActivityButton.setVisibility(View.VISIBLE);
            }
            editLoggedEfforts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AddActivityMineActivity.this, LogActualActivity.class);
                    intent.putExtra("isFromAddActivity", true);
                    if (isFromOppPro || isCreationForOppPro) {
                        intent.putExtra("isForOppPro", true);
                    }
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
        associatedEntityId = oppProDetailsResultModel.getAssociatedEntityId();
        associatedEntityName = oppProDetailsResultModel.getAssociatedEntityName();
        // The entity kind is matched case-sensitively: "Account" or "account" gives customer (type
        // 1), "salesjob" gives sales job (type 2), and anything else gives opportunity (type 0).
        // Each branch highlights the matching selector.
        if (oppProDetailsResultModel.getAssociatedEntityName().equals("Account") || oppProDetailsResultModel.getAssociatedEntityName().equals("account")) {
            associatedEntityType = 1;
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
            customerTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityContainer.setVisibility(View.VISIBLE);
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));

        } else if (oppProDetailsResultModel.getAssociatedEntityName().equals("salesjob")) {
            associatedEntityType = 2;
            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
            salesJobTextView.setTextColor(getResources().getColor(R.color.white));
            isSalesJobViewSelected = true;
            isOpportunityOrCustomerSelected = true;
            opportunityContainer.setVisibility(View.GONE);
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
        } else {
            opportunityContainer.setVisibility(View.VISIBLE);
            associatedEntityType = 0;
            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
            opportunityTextView.setTextColor(getResources().getColor(R.color.white));
            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
            salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
            isSalesJobViewSelected = false;
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));
            opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
        }
        opportunityCustomerEditText.setText(oppProDetailsResultModel.getAssociatedEntityTitle());

        // The entity cannot be changed while editing. The arrow is hidden and the field's click
        // listener removed.
        imageView.setVisibility(View.GONE);
        opportunityCustomerEditText.setOnClickListener(null);

        callToActionId = oppProDetailsResultModel.getCallToActionId();
        callToActionName = oppProDetailsResultModel.getCallToActionTitle();
    }

    /**
     * Both submit buttons always share one enabled state. The restyle afterwards keeps their
     * colors consistent with it.
     */
    void changeButtonStatus(boolean isEnabled) {
        addActivityButtonGreyed.setEnabled(isEnabled);
        addCloseActivityButton.setEnabled(isEnabled);
        updateButtonsStyles();
    }

    private void setUpUserContainerView() {
        // Opening from a user's container fixes the owner from the extras, with 0 as the default,
        // so the assigned-to field is hidden.
        assignedToFrameLayout.setVisibility(View.GONE);
        userId = argsReceived.getIntExtra("userId", 0);
        userName = argsReceived.getStringExtra("userName");

    }

    void updateButtonsStyles() {
        // When both buttons show, the main one gets the outlined style, with primary text when
        // enabled and grey when disabled. Otherwise it gets the filled style with white text.
        if (addCloseActivityButton.getVisibility() == View.VISIBLE && addActivityButtonGreyed.getVisibility() == View.VISIBLE) {
            addActivityButtonGreyed.setTextColor(getResources().getColor(addActivityButtonGreyed.isEnabled() ? R.color.colorPrimary : R.color.CA5A3A3));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button_strok);
            if (!isForReAssign && !isForAssignedTo && !isForBacklog) {
                addActivityButtonGreyed.setText(R.string.create);
            }
            isWasTwoButtons = true;
        } else {
            // When the close button disappears after two buttons were shown and the opportunity
            // entry is selected, the main button text is switched back to the add label.
            if (!isForReAssign && !isForAssignedTo && !isForBacklog && applicationSpinner != null && applicationSpinner.getSelectedItem() != null && isWasTwoButtons) {
                if (applicationSpinner.getSelectedItem().toString().equals("OpportunityPro")) {
                    addActivityButtonGreyed.setText(R.string.add_activity);

                }

            }
            addActivityButtonGreyed.setTextColor(getResources().getColor(R.color.white));
            addActivityButtonGreyed.setBackgroundResource(R.drawable.bg_main_button);
        }
    }

    private void setupBackLogView() {
        // Backlog items carry no effort, assignee, dates, importance row or progress. The backlog
        // important toggle replaces the regular one, except in plan mode.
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

        // Planning turns a backlog item into a scheduled one, so the hidden sections return and
        // the owner is loaded from the stored indicator. This reads indicatorStemexDetails, which
        // onCreate loads only for edits.
        if (isForPlan) {
            importantContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
            advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
            advancedModeEmptyView.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            dueDateContainer.setVisibility(View.VISIBLE);
            if (indicatorStemexDetails.getEspId() != null && indicatorStemexDetails.getEspId() != 0) {
                start_date_container.setVisibility(View.GONE);
            } else {
                start_date_container.setVisibility(View.VISIBLE);
            }
            attachmentFrameLayout.setVisibility(View.VISIBLE);
            belowLinearLayout.setVisibility(View.GONE);
            targetEditText.setText("");
            isAssignedToUserSelected = true;
            userId = indicatorStemexDetails.getUserOwner().getUserId();
            userName = String.format("%s %s",
                    indicatorStemexDetails.getUserOwner().getUserFirstName(),
                    indicatorStemexDetails.getUserOwner().getUserLastName());
            if (appType == 1) {
                if (!isForEdit) {
                    doWeHaveBoardsEngPro();
                }
            } else {
                doWeHaveBoards(userId, false, false, isCreationForEPM);
            }

            assignedToEditText.setText(R.string.me);
        }
    }

    private void setUpUnitSpinner() {
        targetUnitEditText.setVisibility(View.VISIBLE);
        targetUnitImageView.setVisibility(View.VISIBLE);
        // Choosing a suggestion copies the unit into the actual unit field, so target and actual
        // always carry the same unit.
        targetUnitEditText.setOnItemClickListener((adapterView, view, i, l) -> {
            actualUnitEditText.setText(targetUnitEditText.getText().toString());
            ca.hideKeyboard(this);
        });
        try {
            // An empty search term loads the full unit list. Failures while starting the call are
            // ignored, which leaves the field as a free-text input.
            updateUnits("");
        } catch (Exception e) {
        }
    }

    /**
     * Reassign keeps the stored title, dates, importance and follow state but clears the assignee.
     * The button stays disabled until a new user is chosen in onActivityResult under request code
     * 1200.
     */
    private void setupReAssignView() {
        showCloseActivity(false);
        loggedEffortFrameLayout.setVisibility(View.GONE);
        assignedToFrameLayout.setVisibility(View.VISIBLE);
        dueDateContainer.setVisibility(View.VISIBLE);
        // Start dates apply only to the default back end (appType 0 or -1) and not to shared
        // activities.
        if ((appType == 0 || appType == -1) && !isSharedSelected) {
            start_date_container.setVisibility(View.VISIBLE);
        } else {
            start_date_container.setVisibility(View.GONE);
        }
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
            dueDatesCalendar = (CalendarUtil.getInstance().getDueDateDefaultDate());
            dueDatesCalendar.setTime(dueDate);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String currentDate = sdf.format(Calendar.getInstance().getTime());
                String dueDateString = sdf.format(dueDatesCalendar.getTime());
                if (currentDate.equals(dueDateString)) {
                    indicatorDueDate.setText(R.string.today);
                } else {
                    SpannableString spannableString =
                            new SpannableString(String.format("%s", getTextViewFormatDate()
                                    .format(dueDate)));
                    indicatorDueDate.setText(spannableString);
                }
                if (dueDateToBeSent == null) {
                    SimpleDateFormat dueDateFormat =
                            FormatsUtil.getInstance().getApiFormatDate();
                    dueDateToBeSent = dueDateFormat.format(indicatorStemexDetails.getDueDate());
                }
            } catch (Exception e) {
            }
        }

        if (indicatorStemexDetails.getParsedStartDate() != null) {
            isStartDateEntered = true;
            starDate = indicatorStemexDetails.getParsedStartDate();
            startDatesCalendar = (CalendarUtil.getInstance().getCalendarInstance());
            startDatesCalendar.setTime(starDate);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String currentDate = sdf.format(Calendar.getInstance().getTime());
                String dueDateString = sdf.format(startDatesCalendar.getTime());
                if (currentDate.equals(dueDateString)) {
                    start_date_edit_text.setText(getString(R.string.today));
                } else {
                    SpannableString spannableString =
                            new SpannableString(String.format("%s", getTextViewFormatDate().
                                    format(starDate)));
                    start_date_edit_text.setText(spannableString);
                }
                if (startDateToBeSent == null) {
                    SimpleDateFormat dueDateFormat =
                            FormatsUtil.getInstance().getApiFormatDate();
                    startDateToBeSent = dueDateFormat.format(indicatorStemexDetails.getParsedStartDate());
                }
            } catch (Exception e) {
            }
        }

        // A stored note is not carried over: the notes field is cleared. With no stored note, the
        // buttons are disabled instead.
        if (indicatorStemexDetails.getNote() == null || indicatorStemexDetails.getNote().isEmpty()) {
            changeButtonStatus(false);
        } else {
            notesEditText.setText("");
        }

        if (indicatorStemexDetails.getActualValue() != null) {
            BigDecimal actualValue =
                    new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            actualEditText.setText(FormatsUtil.getInstance().valuesFormatWithOutComma()
                    .format(actualValue));
        } else {
            actualEditText.setText("");
        }
    }

    private void setupProjectListener() {
        boardImageView.setVisibility(View.VISIBLE);
        boardDimmedLinearLayout.setVisibility(View.GONE);
        // Replaces the board click listener set in initViews. The difference is that EPM mode
        // passes the chosen project id instead of boardId. Results arrive under request code 1201.
        projectEditText.setOnClickListener(view -> {
            DynamicFormSectionFieldDAOxxx dynamicFormSectionFieldDAxO =
                    new DynamicFormSectionFieldDAOxxx();
            if (isCreationForESP) {
                dynamicFormSectionFieldDAxO.setLabel(getString(R.string.requests));
            } else {
                dynamicFormSectionFieldDAxO.setLabel(getString(R.string.boards));
            }
            dynamicFormSectionFieldDAxO.setValue(boardId + "");
            dynamicFormSectionFieldDAxO.setType(2);
            // In assign, plan and reassign modes boards are listed for the chosen user. Otherwise
            // they are listed for the logged-in user from preferences.
            if (isForAssignedTo || isForPlan || isForReAssign) {
                dynamicFormSectionFieldDAxO.setObjectId(userId);
            } else {
                dynamicFormSectionFieldDAxO.setObjectId(preferencesHelper.
                        getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("lookupObject", dynamicFormSectionFieldDAxO);
            bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
            bundle.putBoolean("isCreationForEPM", isCreationForEPM);
            bundle.putBoolean("isCreationForRequests", isCreationForESP);
            bundle.putBoolean("isSingleBoardForUser", isSingleBoardForUser);
            if (isCreationForEngPro) {
                bundle.putSerializable("engProModel", engProResponseModel);
            }
            if (isCreationForEPM) {
                dynamicFormSectionFieldDAxO.setValue(epmProjectId);
            }
            Intent intent = new Intent(AddActivityMineActivity.this,
                    ActivityItemSelectionActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1201);
        });
    }

    private void switchAssignedSharedView() {
        // Switching to shared makes the logged-in user the owner and treats the board as already
        // chosen, because shared activities have no board. It also hides the application, board
        // and start-date sections.
        if (isAssignedSelected) {
            isAssignedSelected = false;
            isSharedSelected = true;
            assignedSelectorLinearLayout.setBackground(
                    ca.getResourceDrawable(
                            R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            sharedSelectorLinearLayout.setBackground( ca.getResourceDrawable(
                    R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki));
            assignedSelectorTextView.setTextColor(getResources().
                    getColor(R.color.C303030));
            sharedSelectorTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
            maxNumberOfPeopleWhoCanClaimInputTextLayout.setVisibility(View.VISIBLE);
            sharedActivityMessageLinearLayout.setVisibility(View.VISIBLE);
            assignedToFrameLayout.setVisibility(View.GONE);
            applicationContainer.setVisibility(View.GONE);
            start_date_container.setVisibility(View.GONE);
            shareWithContainer.setVisibility(View.VISIBLE);
            userId = preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());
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
            assignedSelectorLinearLayout.setBackground(
                    ca.getResourceDrawable(
                            R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki));
            sharedSelectorLinearLayout.setBackground(
                    ca.getResourceDrawable(
                            R.drawable.round_rect_shape_customer_opp_pro_add_activity_right));
            sharedSelectorTextView.setTextColor(getResources().
                    getColor(R.color.C303030));
            assignedSelectorTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        }
        shareWithRecyclerView.setVisibility(View.GONE);
        // On a new activity, switching modes unchecks every candidate and removes its chip, so a
        // selection made in one mode does not carry into the other.
        if (!isForEdit && meetingParticipantModels != null &&
                meetingParticipantModels.size() != 0) {
            for (MeetingParticipantModel meetingParticipantModel :
                    meetingParticipantModels) {
                meetingParticipantModel.setChecked(false);
                Contact contact =
                        new Contact(meetingParticipantModel.getId() + "", null, null,
                                meetingParticipantModel.getName(), null);
                shareWithChipsView.removeChipBy(contact);

            }
        }
        if (shareWithRecyclerAdapter != null) {
            shareWithRecyclerAdapter.notifyDataSetChanged();
        }
        shareWithChipsView.getEditText().setText("");
        disableFocusedStateParticipantView();
        // The share field label starts centered for a new activity and floats above the field when
        // editing, because an edit may already show chips.
        if (!isForEdit) {
            middleTextView.setVisibility(View.VISIBLE);
            upperTextView.setVisibility(View.GONE);
        } else {
            middleTextView.setVisibility(View.GONE);
            upperTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showCloseActivity(boolean show) {
        // The close button is shown only when asked and never in reassign, assign or backlog
        // modes.
        addCloseActivityButton.setVisibility(!isForReAssign && !isForAssignedTo && !isForBacklog &&
                show ? View.VISIBLE : View.GONE);
        updateButtonsStyles();
    }

    private void getUsers() {
        showProgress();
        // Loads every user, through APIHelper's retry wrapper, to build the share-with candidates.
        // Each user becomes a type-1 LookUpDAO whose position is stored in the email slot.
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUsers
                ("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "", false), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    Type type = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<AddActivityUserUnitBoardModel> users = gson.fromJson(response.body().
                            getResponseResult().toString(), type);
                    for (AddActivityUserUnitBoardModel user : users) {
                        LookUpDAO lookUpDAO = new LookUpDAO();
                        lookUpDAO.setId(user.getId());
                        lookUpDAO.setName(user.getName());
                        lookUpDAO.setType(1);
                        lookUpDAO.setEmail(user.getPosition());
                        customersPartnersData.add(lookUpDAO);
                    }
                    try {
                        setUpSharedView();

                        // For a shared edit, stored recipients are checked first. Setting
                        // isAssignedSelected to true before switchAssignedSharedView makes the
                        // switch land on the shared view.
                        if (isForEdit && indicatorStemexDetails.isShared()) {
                            prePopulateSharedWithIds();

                            if (indicatorStemexDetails.getMaxClaims() != null) {
                                maxNumberOfPeopleWhoCanClaimEditText.setText(String.format("%d", indicatorStemexDetails.getMaxClaims()));
                            }
                            isAssignedSelected = true;
                            switchAssignedSharedView();
                        }
                    } catch (IllegalStateException e) {
                        // do nothing
                    }
                    // Builds the candidates only after the pre-check, so each candidate copies its
                    // checked flag from the matching LookUpDAO.
                    initSharedData();
                    if (isForEdit && customersPartnersData != null && alreadySelectedIds != null) {

                        // If the stored recipient count equals the user count, the individual
                        // chips are replaced by a single "All" chip. Otherwise one chip is added
                        // per checked user.
                        if (customersPartnersData.size() == alreadySelectedIds.size()) {
                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                                Contact contact =
                                        new Contact(meetingParticipantModel.getId() + "",
                                                null, null, meetingParticipantModel.getName(), null);

                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked())                                    shareWithChipsView.removeChipBy(contact);

                            }

                            Contact contact =
                                    new Contact("-1", null, null, "Share with all", null);
                            shareWithChipsView.addChip("All", null,
                                    contact, false, true, shareWithRecyclerAdapter);
                        } else {
                            for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                                Contact contact =
                                        new Contact(meetingParticipantModel.getId() + "",
                                                null, null, meetingParticipantModel.getName(), null);

                                if (meetingParticipantModel.getId() != -1 && meetingParticipantModel.isChecked())
                                    shareWithChipsView.addChip(meetingParticipantModel.getName(),
                                            null, contact, false, true, shareWithRecyclerAdapter);

                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }

    private void prePopulateSharedWithIds() {
        for (LookUpDAO lookUpDAO : customersPartnersData) {
            if (alreadySelectedIds != null) {
                for (ShareWithUsersModel meetingParticipantModel : alreadySelectedIds) {
                    // Marks each loaded user whose id appears among the edited activity's
                    // share-with ids, by comparing the id as an int value.
                    if (lookUpDAO.getId() == meetingParticipantModel.getId().intValue()) {
                        System.out.println("alreadySelectedIds");
                        lookUpDAO.setChecked(true);
                    }
                }
            }
        }
    }

    private void checkShareDataValidated() {
        // A shared activity needs a title, a board flag, a due date and at least one recipient
        // before either button is enabled.
        if (isTitleEntered && isBoardSelected && isDueDateEntered && isShareWithSelected) {
            changeButtonStatus(true);
        } else {
            changeButtonStatus(false);
        }
    }

    private void setUpApplicationSpinner(boolean isEngProLinked, boolean isEPMLinked) {

        // The entry list always starts with the default entry and always contains the request
        // entry. The EngPro entry is added when linked, the opportunity entry when a token exists,
        // and the EPM entry only when linked in a plain creation mode. Spinner positions index
        // into this list.
        applications = new ArrayList<>();
        applications.add("SimpleStrata");

        if(isEngProLinked) {
            applications.add("EngagementPro");
        }

        if(oppProLogin!=null &&oppProLogin.getAuthToken()!=null){
            applications.add("OpportunityPro");
        }
        applications.add("Requests");

        if(isEPMLinked&&!isForBacklog&& !isForAssignedTo && !isForPlan && !isForReAssign && !isForSharedContainer && !isFromUserContainer) {
            applications.add("MS Project Online");
        }
        applicationAdapter = new CustomSpinnerAdapter(this,
                R.layout.row_custom_spinner, applications, null);

        // The keyboard is hidden half a second later, after the screen has settled, so it does not
        // stay open when the form first appears.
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
                activityTypeTextView.setVisibility(View.GONE);
                start_date_container.setVisibility(View.GONE);
                assignedSharedFrameLayout.setVisibility(View.GONE);

                // The position is resolved against the applications field at selection time, which
                // always holds the list passed to the current adapter.
                String selectedSpinnerItem = applications.get(position);

                applicationAdapter.setSelectedIndex(position);

                // The EngPro entry uses appType 1, team lookups through doWeHaveBoardsEngPro, and
                // no recurrence or importance rows. In assign mode it clears the chosen user,
                // because users differ between back ends.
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
                    appType = 1;

                    if(!isFromUserContainer&&isForAssignedTo) {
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

                    if(notesEditText.getText() == null
                            || notesEditText.getText().toString().isEmpty())
                        isNoteSelected = false;

                    isCreationForEPM = false;
                    jobEditTextContainer.setVisibility(View.GONE);
                    boardEditTextContainer.setVisibility(View.GONE);
                    notesTextInputLayout.setHint(R.string.req_notes);

                    arrowUpDownImageView.setRotation(0);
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

                    advancedModeAddActivityContainer.callOnClick();
                    showCloseActivity(false);
                }else  {
                    start_date_container.setVisibility(View.VISIBLE);
                    showCloseActivity(true);
                    if(!isForBacklog) {
                        loggedEffortFrameLayout.setVisibility(View.VISIBLE);
                        advancedModeAddActivityContainer.setVisibility(View.VISIBLE);
                    }
                    if(!isForBacklog&&(!isForEdit&&appType!=1&&appType!=2))
                        settingsLinearLayout.setVisibility(View.VISIBLE);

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
                        // In backlog mode a title alone enables the buttons, and in planning a
                        // title plus a due date.
                        if(isForBacklog) {
                            if(isForPlan){
                                if(isTitleEntered&&isDueDateEntered)
                                    changeButtonStatus(true);
                            }else if(isTitleEntered)
                                changeButtonStatus(true);
                        }
                    }
                    if(!isForAssignedTo) {
                        doWeHaveBoards(preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()), true, false, isCreationForEPM);
                    }else
                        doWeHaveBoards(userId, true, false, isCreationForEPM);

                }
                // In assign mode the effort section is hidden one second later, after the branch
                // above may have shown it.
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
        // The default entry is selected on every rebuild, without going through the listener.
        applicationAdapter.setSelectedIndex(0);
        applicationSpinner.getEditText().setText("SimpleStrata");
    }
    private void setUpForSpinner()
    {
        // Entity kinds in spinner order. The listener maps each to associatedEntityType 0, 1 or 2
        // and resets the chosen entity id to -1.
        forOppProValues = new ArrayList<>();

        forOppProValues.add("Opportunity");
        forOppProValues.add("Customer");
        forOppProValues.add("Sales Job");

        forAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, forOppProValues, null);
        forSpinner.setAdapter(forAdapter);
        forSpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx view, View view2, int position, long id) {
                allowEditUpdate();
                String entityValue = forOppProValues.get(position);
                currentOppProForValue = entityValue;
                forAdapter.setSelectedIndex(position);
                opportunityCustomerEditText.setText("");
                associatedEntityId = -1;
                isOpportunityOrCustomerSelected = false;
                switch (currentOppProForValue) {
                    case "Opportunity":
                    {
                        associatedEntityType = 0;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
                        break;
                    }
                    case "Customer":
                    {
                        associatedEntityType = 1;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
                        break;
                    }
                    case "Sales Job": {
                        associatedEntityType = 2;
                        opportunityCustomerTextInputLayout.setHint(R.string.req_sales_job);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(MaterialSpinnerxxx adapterView) {

            }
        });
        // A new activity starts on the opportunity kind. Edits keep whatever the prefill selected.
        if (!isForEdit) forSpinner.setSelection(0);
    }
    private void setUpConditionSpinner()
    {
        // The plain text field and its icon give way to the spinner. The order of conditions
        // matters, because indexOf on this list selects spinner positions elsewhere.
        conditionAddActivityEditText.setVisibility(View.GONE);
        conditionImageView.setVisibility(View.GONE);

        conditions = new ArrayList<>();

        conditions.add(getString(R.string.cond_more_than));
        conditions.add(getString(R.string.cond_less_than));
        conditions.add(getString(R.string.cond_equal));

        conditionAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, conditions, null);
        conditionSpinner.setAdapter(conditionAdapter);
        conditionSpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx view, View view2, int position, long id) {
                // Any change marks an edit as updatable, and the chosen text becomes
                // currentCondition for setUpCreationFormData.
                allowEditUpdate();
                String entityValue = conditions.get(position);
                currentCondition = entityValue;
                conditionAdapter.setSelectedIndex(position);

            }
            @Override
            public void onNothingSelected(MaterialSpinnerxxx adapterView) {

            }
        });
    }

    private void disableFocusedStateParticipantView() {
        // Skipped until the chips input has gained focus once. Other fields call this on focus,
        // and without the check they would collapse the dropdown while the screen is still being
        // set up.
        if(isFirstTimeViewLoaded) return;
        System.out.println("disableFocusedStateParticipantView");
        isScrolledAlready = false;
        if(shareWithRecyclerAdapter!=null && shareWithRecyclerAdapter.getItemCount()>0){
            shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
            shareWithChipsView.getEditText().clearFocus();
            shareWithRecyclerView.setVisibility(View.GONE);

            // With candidates loaded, the label floats in grey when anyone is checked, is centered
            // when no search text remains, and otherwise floats while focus is cleared.
            boolean isSelected = false;
            for (MeetingParticipantModel model : meetingParticipantModels){
                if(model.isChecked())
                {
                    isSelected = true;
                    break;
                }
            }
            if(isSelected)
            {
                upperTextView.setVisibility(View.VISIBLE);
                middleTextView.setVisibility(View.GONE);
                upperTextView.setTextColor(getResources().getColor(R.color.gray));
            }
            else if(shareWithChipsView!=null && shareWithChipsView.getEditText().getText().toString().trim().length()<=0){
                upperTextView.setVisibility(View.GONE);
                middleTextView.setVisibility(View.VISIBLE);
            }else{
                upperTextView.setVisibility(View.VISIBLE);
                shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
                shareWithChipsView.getEditText().clearFocus();
            }
        }else if(shareWithChipsView!=null && shareWithChipsView.getEditText().getText().toString().trim().length()<=0){
            upperTextView.setVisibility(View.GONE);
            middleTextView.setVisibility(View.VISIBLE);
        }else{
            upperTextView.setVisibility(View.VISIBLE);
            shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
            shareWithChipsView.getEditText().clearFocus();
        }

    }

    private void enableFocusedStateParticipantView() {
        // Highlights the share field outline and floats the label in the primary color while
        // candidates exist. Without candidates it falls back to the empty or typed-text label
        // state.
        shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_selected));
        if(shareWithRecyclerAdapter!=null && shareWithRecyclerAdapter.getItemCount()>0){
            upperTextView.setVisibility(View.VISIBLE);
            middleTextView.setVisibility(View.GONE);
            upperTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        }else if(shareWithChipsView!=null && shareWithChipsView.getEditText().getText().toString().trim().length()<=0){
            upperTextView.setVisibility(View.GONE);
            middleTextView.setVisibility(View.VISIBLE);
        }else {
            upperTextView.setVisibility(View.VISIBLE);
            shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
        }
    }

    // Shows the board field only when the team lookup list has entries.
    private void doWeHaveBoardsEngPro() {
        // Requires the engProModel extra and uses the first organization token of its login. A
        // missing extra or empty organization list would fail before the request is sent.
        showProgress();

        EngProResponseModel engProResponseModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");
        EngProLookUpListRequestModel request = new EngProLookUpListRequestModel();
        request.setAuthToken(engProResponseModel.getResult().getAuthToken());
        request.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
        request.setModule("EngagementPro");
        request.setOrganizationToken(engProResponseModel.getResult().getOrganizationList().get(0));
        Call<EngProLookUpListResponseModel> call = RestClient.getClient().getEngProLookUpListNetworkRequest("https://lookup.example/api/Service/GetLookUpList",request);
        APIHelper.enqueueWithRetry(call, new Callback<EngProLookUpListResponseModel>() {
            @Override
            public void onResponse(Call<EngProLookUpListResponseModel> call, Response<EngProLookUpListResponseModel> response) {
                // Success hides the spinner overlay only for a successful HTTP status. Any other
                // status or a failure also hides it, in the else branch and in onFailure.
                if (response.isSuccessful()) {
                    hideProgress();
                    EngProLookUpListResponseModel responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getResult() != null) {
                            if (responseModel.getResult().getLookupLists() != null) {
                                // Looks for a "TeamList" category with at least one entry. Whether
                                // or not one is found, the board and tactic state is reset. Only
                                // the board field's visibility differs.
                                boolean isEntityAvailable = false;
                                for (EngProLookUpList lookUpList : responseModel.getResult().getLookupLists()) {
                                    if (lookUpList.getCategory().equals("TeamList")) {
                                        if (lookUpList.getListing() != null && lookUpList.getListing().size() > 0 ) {
                                            isEntityAvailable = true;
                                            break;
                                        }
                                    }
                                }
                                if (isEntityAvailable) {
                                    boardEditTextContainer.setVisibility( View.VISIBLE);
                                    boardId= -1;
                                    projectTextInputLayout.setHint(getString(R.string.req_board));
                                    projectEditText.setText("");
                                    updateTacticPropertiesWithNoTactic();
                                    jobEditTextContainer.setVisibility( View.GONE);
                                } else {

                                    boardId= -1;
                                    projectTextInputLayout.setHint(getString(R.string.req_board));
                                    projectEditText.setText("");

                                    boardEditTextContainer.setVisibility( View.GONE);
                                    updateTacticPropertiesWithNoTactic();
                                    jobEditTextContainer.setVisibility( View.GONE);
                                }
                            } else {

                                boardId= -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");

                                boardEditTextContainer.setVisibility( View.GONE);
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility( View.GONE);
                            }
                        } else {

                            boardId= -1;
                            projectTextInputLayout.setHint(getString(R.string.req_board));
                            projectEditText.setText("");

                            boardEditTextContainer.setVisibility( View.GONE);
                            updateTacticPropertiesWithNoTactic();
                            jobEditTextContainer.setVisibility( View.GONE);
                        }
                    } else {

                        boardId= -1;
                        projectTextInputLayout.setHint(getString(R.string.req_board));
                        projectEditText.setText("");

                        boardEditTextContainer.setVisibility( View.GONE);
                        updateTacticPropertiesWithNoTactic();
                        jobEditTextContainer.setVisibility( View.GONE);
                    }
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<EngProLookUpListResponseModel> call, Throwable t) {
                hideProgress();
            }
        });
    }

    public void setupAttachments() {
        // The attachment sheet opens directly when storage, camera and audio are all granted.
        // Otherwise Dexter asks for the three together and opens the sheet only when all are
        // granted.
        int res1 = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int res2 = checkCallingOrSelfPermission(Manifest.permission.CAMERA);
        int res3 = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);

        boolean result1 = (res1 == PackageManager.PERMISSION_GRANTED);
        boolean result2 = (res2 == PackageManager.PERMISSION_GRANTED);
        boolean result3 = (res3 == PackageManager.PERMISSION_GRANTED);

        if (result1 && result2 && result3) {
            showAttachmentOptionsSheet();
        } else {
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                showAttachmentOptionsSheet();
                                return;
                            }
                            // A permanently denied permission sends the user to the settings
                            // dialog, since asking again would not show the system prompt.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.attachments_permission_denied_feedback));
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            ca.showPermissionRationale(token,ca.getResourceString(R.string.attachment_permission_needed));
                        }
                    }).check();
        }
    }
    public void disableAttachmentView() {
        // Dropping the attachment here does not remove an entry already added to requestBodyMap by
        // validateCreationData.
        file = null;
        attachedFileLinearLayout.setVisibility(View.GONE);
        uploadAttachmentLinearLayout.setVisibility(View.VISIBLE);
    }

    private void showAttachmentOptionsSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams") final View bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_add_activity_attachments, null);
        dialog.setContentView(bottomSheetView);
        // Clears the bottom sheet's default white background so the layout's own rounded
        // background shows.
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        // Recent device images appear as a horizontal strip. Tapping one builds a ChosenImage with
        // a MIME type from the file, or guessed from its name, and opens the crop screen. Unknown
        // types show an error instead.
        final ArrayList<String> recentImages = ChatManager.getInstance().getRecentImagesFromDevice();
        if (recentImages == null || recentImages.size() <= 0) {
            bottomSheetView.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
        } else {
            bottomSheetView.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = bottomSheetView.findViewById(R.id.rvRecentImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            DeviceRecentImagesRecyclerAdapter adapter = new DeviceRecentImagesRecyclerAdapter();
            adapter.setAdapterListener(new DeviceRecentImagesRecyclerAdapter.AdapterListener() {
                @Override
                public void onImageClicked(int position, String path) {
                    final ChosenImage chosenImage = new ChosenImage();
                    File imageFile = new File(path);
                    chosenImage.setOriginalPath(imageFile.getAbsolutePath());
                    chosenImage.setDisplayName(imageFile.getName());
                    final String mimeType = MimeUtils.getMimeType(Uri.fromFile(imageFile));
                    chosenImage.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(chosenImage.getDisplayName()) : mimeType);
                    if (CommonObjects.testEmpty(chosenImage.getMimeType())) {
                        ca.showMaterialErrorDialog(
                                ca.getResourceString(R.string.dialog_title_alert),
                                ca.getResourceString(R.string.dialog_message_file_not_supported),
                                ca.getResourceString(R.string.dialog_btn_positive_ok),
                                ""
                        );
                        return;
                    }
                    launchPhotoEditor(chosenImage);
                    dialog.dismiss();
                }

                @Override
                public void onCameraClicked() {
                    bottomSheetView.findViewById(R.id.btnTakePhoto).performClick();
                }
            });
            adapter.setRefreshList(recentImages);
            recyclerView.setAdapter(adapter);
        }

        // Voice note option
        bottomSheetView.findViewById(R.id.btnShareProduct).setOnClickListener(v -> {
            startActivityForResult(new Intent(AddActivityMineActivity.this,VoiceNoteActivityxxx.class), 1205);
            dialog.dismiss();
        });

        // Product materials share option
        if (RemoteConfigManager.getInstance().getTechnadoptSettings() != null &&
                !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {

            bottomSheetView.findViewById(R.id.btnShareProduct).setVisibility(View.VISIBLE);
            bottomSheetView.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);

            String productsMenuTitle = getString(R.string.menu_title_products);
            if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName()))
                productsMenuTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();

            bottomSheetView.findViewById(R.id.btnShareProductMaterials).setOnClickListener(v -> {
                Intent productIntent = new Intent(getApplicationContext(), SelectProductsActivity.class);
                productIntent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, true);
                startActivityForResult(productIntent, IdenediEnums.REQ_PICK_PRODUCT_TO_SHARE_ON_CHAT_ACTIVITY);
                dialog.dismiss();
            });
        } else {
            bottomSheetView.findViewById(R.id.btnShareProduct).setVisibility(View.GONE);
            bottomSheetView.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);
        }

        // Take Photo Option
        bottomSheetView.findViewById(R.id.btnTakePhoto).setOnClickListener(v -> {
            takePicture();
            dialog.dismiss();
        });

        // Upload Files Option
        bottomSheetView.findViewById(R.id.btnUploadDocument).setOnClickListener(v -> {
            // Documents accept any type. Photo picking narrows the extra MIME types to images and
            // videos. Both results arrive through onFilesChosen.
            pickFiles(null, "*/*");
            dialog.dismiss();
        });

        // Upload Photos Option
        bottomSheetView.findViewById(R.id.btnUploadPhoto).setOnClickListener(v -> {
            pickFiles(new String[]{"image/*", "video/*"}, "*/*");
            dialog.dismiss();
        });

        bottomSheetView.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void initSharedData() {

        // The "Share with all" entry always goes first with id -1. Checking it selects everyone,
        // and the adapter and setUpCreationFormData skip it when sending ids. For an edit it
        // starts checked when every user was a stored recipient.
        MeetingParticipantModel shareWithAll = new MeetingParticipantModel();
        shareWithAll.setGroupType(1);
        shareWithAll.setType(1);
        shareWithAll.setId(-1);
        shareWithAll.setPosition("");
        shareWithAll.setName("Share with all");

        if (isForEdit){
            if (customersPartnersData != null && alreadySelectedIds != null && customersPartnersData.size() == alreadySelectedIds.size()){
                shareWithAll.setChecked(true);
            }

        }

        meetingParticipantModels.add(shareWithAll);

        for (LookUpDAO lookUpDAO : customersPartnersData)
        {
            MeetingParticipantModel model = new MeetingParticipantModel();
            model.setGroupType(lookUpDAO.getType());
            model.setType(1);
            model.setId(lookUpDAO.getId());
            model.setPosition(lookUpDAO.getEmail());
            model.setChecked(lookUpDAO.isChecked());
            model.setName(lookUpDAO.getName());

            // Type 0 entries carry an email list, while type 1 entries, which is all users from
            // getUsers, wrap their single email slot into a one-element list.
            if (lookUpDAO.getType() == 0 && lookUpDAO.getEmails() != null){

                model.setEmails(lookUpDAO.getEmails());

            }else if (lookUpDAO.getType() == 1 && lookUpDAO.getEmail() != null){

                ArrayList<String> emailsList = new ArrayList<>();
                emailsList.add(lookUpDAO.getEmail());

                model.setEmails(emailsList);

            }

            meetingParticipantModels.add(model);

        }

        // The adapter copies meetingParticipantModels when constructed, so it must be created
        // after the list is filled.
        shareWithRecyclerView = findViewById(R.id.share_with_recycler_view);

        shareWithRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        shareWithRecyclerAdapter = new ShareWithRecyclerAdapter();
        shareWithRecyclerView.setAdapter(shareWithRecyclerAdapter);

        // Every notifyDataSetChanged recomputes isShareWithSelected from the checked flags and
        // re-runs checkShareDataValidated, so the buttons follow recipient changes.
        shareWithRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                isShareWithSelected = false;

                checkShareDataValidated();

                if (shareWithRecyclerAdapter.getShareWithModels() != null && shareWithRecyclerAdapter.getShareWithModels().size() > 0){

                    for (MeetingParticipantModel model : shareWithRecyclerAdapter.getShareWithModels()){
                        if (model.isChecked()){
                            isShareWithSelected = true;
                            checkShareDataValidated();
                            break;
                        }
                    }

                }

            }
        });

        // With no candidates the chips input is disabled. Otherwise the chips view is scrolled to
        // the top after half a second, once its rows have been laid out.
        if (shareWithRecyclerAdapter.getItemCount() == 0){
            shareWithRecyclerView.setVisibility(View.GONE);
            shareWithChipsView.getEditText().setEnabled(false);
        }else{

            new Handler().postDelayed(() -> shareWithChipsView.scrollTo(0,0),500);
            shareWithChipsView.getEditText().setEnabled(true);

        }

    }

    private void setUpSharedView(){
        // Shared activities never use a board, so the board field is hidden whenever this view is
        // set up.
        boardEditTextContainer.setVisibility(View.GONE);

        if (!isForEdit && !isFromUserContainer){

            activityTypeTextView.setVisibility(View.VISIBLE);
            assignedSharedFrameLayout.setVisibility(View.VISIBLE);

        }

        // Both toggle halves call the same switch, which flips whichever side is currently active.
        // isFirstTimeViewLoaded is raised first, so the switch's own call to
        // disableFocusedStateParticipantView is skipped.
        assignedSelectorLinearLayout.setOnClickListener(v -> {
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });

        sharedSelectorLinearLayout.setOnClickListener(v -> {
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });

        if (isForEdit){
            addActivityButtonGreyed.setText("Update Activity");
            tvToolbarTitle.setText("Edit Activity");
        }else{
            addActivityButtonGreyed.setText(R.string.assign_activity);
            tvToolbarTitle.setText(R.string.assign_activity);
        }

        shareWithChipsView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing opens the dropdown when candidates exist and floats the label. Deleting
                // text does not close it here; focus changes elsewhere do.
                if (s.toString().trim().length() > 0){
                    if (shareWithRecyclerAdapter != null && shareWithRecyclerAdapter.getItemCount() > 0){
                        shareWithRecyclerView.setVisibility(View.VISIBLE);
                    }

                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setVisibility(View.VISIBLE);
                }

            }
        });

        shareWithChipsView.getEditText().setOnFocusChangeListener((v, hasFocus) -> {

                    if (hasFocus){

                        System.out.println("Has focus" + isFirstTimeViewLoaded);

                        enableFocusedStateParticipantView();
                        if (isFirstTimeViewLoaded){

                            isFirstTimeViewLoaded = false;
                        }
                    }

        });

        shareWithChipsView.setChipsListener(new ChipsView.ChipsListener() {
            @Override
            public void onChipAdded(ChipsView.Chip chip) {

                // Each chip, on every addition, gets a touch listener that stops the outer
                // ScrollView from stealing the gesture, so the chips can be scrolled.
                for (ChipsView.Chip chips : shareWithChipsView.getChips()) {

                    Log.d("ChipList", "chip: " + chips.toString());
                    chips.getView().setOnTouchListener((v, event) -> {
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

            @Override
            public void onTextChanged(CharSequence text) {

                try {
                    // Typed text filters the dropdown. Exceptions are swallowed, because the
                    // adapter may still be null before getUsers succeeds.
                    shareWithRecyclerAdapter.filterItems(text);
                }catch (Exception e){

                }
            }

            @Override
            public boolean onInputNotRecognized(String text) {
                return false;
            }

        });

        shareWithChipsView.setOnTouchListener((v, event) -> {
            System.out.println("On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        shareWithChipsView.getChipsVerticalLinearLayout().setOnTouchListener((v, event) -> {

            // The first touch on the chips area scrolls the form down by 15% of the display
            // height, for example 300 px on a 2000 px display, after a 10 ms delay. The flag stops
            // this from repeating until the dropdown is collapsed again.
            if (!isScrolledAlready){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentScrollView.scrollBy(0, Math.round((float) (getWindowManager().getDefaultDisplay().getHeight() * 0.15)));
                    }
                }, 10);
            }
            isScrolledAlready = true;

            System.out.println("getChipsVerticalLinearLayout On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        shareWithChipsView.getParentView().setOnTouchListener((v, event) -> {

            System.out.println("getParentView On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        shareWithContainer.setOnTouchListener((v, event) -> {

            System.out.println("Inner On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // For an edit, focus moves to the title half a second later and the chips input is cleared
        // of focus, so the dropdown does not open on entry.
        if (isForEdit){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    indicatorDescription.requestFocus();

                    shareWithChipsView.clearFocus();
                    shareWithChipsView.getEditText().clearFocus();
                }
            },500);

        }
    }

    private void allowEditUpdate(){
        // An edit, apart from planning, becomes submittable as soon as any field changes. Planning
        // still follows the title and date checks.
        if (isForEdit && !isForPlan){
            changeButtonStatus(true);
        }
    }

    private void initViews() {

        // The start-date calendar must exist before showStartDatePickerLormetra reads it. The edit
        // prefills overwrite it with the stored date.
        startDatesCalendar = CalendarUtil.getInstance().getCalendarInstance();

        // The opportunity user profile is fetched as soon as a token exists. The purpose and
        // entity lookups stay inert until it arrives.
        if(oppProLogin != null && oppProLogin.getAuthToken() != null) {
            getUserInfoForStemeXe();
        }

            jobEditTextContainer.setVisibility(View.GONE);

            // In assign mode the board appears only after a user is chosen. For appType 1 team
            // lookups run only for new activities. Other modes list boards for the logged-in user
            // or the container's user.
            if(isForAssignedTo && !isFromUserContainer) {
                boardEditTextContainer.setVisibility(View.GONE);
            } else {

                if(appType == 1) {
                    if(!isForEdit) {
                        doWeHaveBoardsEngPro();
                    }

                } else {
                    if(!isFromUserContainer) {
                        doWeHaveBoards(preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()), false, false, isCreationForEPM);
                    } else {
                        userId = argsReceived.getIntExtra("userId", 0);
                        // An activity that already belongs to a request skips the board lookup here
                        if(argsReceived.getSerializableExtra("indicatorStemex") != null && ((IndicatorStemexDetails)argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != null && ((IndicatorStemexDetails)argsReceived.getSerializableExtra("indicatorStemex")).getEspId() != 0) {
                            // Only the board lookup is skipped; the listener and visibility setup
                            // that follows still runs.
                        } else {
                            doWeHaveBoards(userId, false, false, isCreationForEPM);
                        }

                    }

                }
            }

        topLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(AddActivityMineActivity.this);
            }
        });

        advancedModeEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(AddActivityMineActivity.this);
            }
        });

        belowLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(AddActivityMineActivity.this);
            }
        });

        uploadAttachmentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }

                setupAttachments();
            }
        });

        // The dimmed overlays start hidden and are shown later only when a tactic locks condition,
        // weight and unit.
        conditionDimmedLinearLayout.setVisibility(View.GONE);
        weightDimmedLinearLayout.setVisibility(View.GONE);
        targetUnitDimmedLinearLayout.setVisibility(View.GONE);
        setUpConditionSpinner();
        setUpUnitSpinner();

        assignedToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The user lookup starts from the current userId. In reassign mode the current
                // owner is also passed as the object id. The result returns under request code
                // 1200.
                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                if(isForReAssign) {
                    lookupField.setLabel((getString(R.string.users)));
                    if(indicatorStemexDetails.getUserOwner() != null && indicatorStemexDetails.getUserOwner().getUserId() != null) {
                        lookupField.setObjectId(indicatorStemexDetails.getUserOwner().getUserId());
                    }
                } else {
                    lookupField.setLabel((getString(R.string.users)));
                }

                lookupField.setValue(""+userId);
                lookupField.setType(1);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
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

        projectEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Board lookup for the default flow. setupProjectListener replaces this listener
                // when an application entry is chosen, and doWeHaveBoards removes it entirely when
                // the user has a single board.
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                if(isCreationForESP) {
                    lookupField.setLabel((getString(R.string.requests)));
                } else {
                    lookupField.setLabel((getString(R.string.boards)));
                }
                lookupField.setValue(""+boardId);
                lookupField.setType(2);
                if(isForAssignedTo || isForPlan || isForReAssign) {
                    lookupField.setObjectId(userId);
                } else {
                    lookupField.setObjectId(preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()));
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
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

        jobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }

                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                // Tactic lookup for the chosen board. The label is the resources text for EngPro,
                // or the plural label returned by doWeHaveJobs, which may still be null before
                // that lookup returns. The result arrives under request code 1202.
                if(isCreationForEngPro) {
                    lookupField.setLabel((getString(R.string.resources)));
                } else {
                    lookupField.setLabel((tacticsLabel));
                }
                lookupField.setValue(""+tacticId);

                lookupField.setLookUpId(boardId);
                lookupField.setType(3);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
                bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
                if (isCreationForEngPro) {
                    bundle.putSerializable("engProModel", engProResponseModel);
                }
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1202);
            }
        });

        weightAddActivityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                lookupField.setLabel((getString(R.string.weights)));
                // The weight lookup starts from the current weight, sent as the text "null" when
                // no weight is set. The result arrives under request code 1204.
                lookupField.setValue(""+String.valueOf(weight));
                lookupField.setType(4);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1204);
            }
        });

        purposeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();
                lookupField.setLabel((getString(R.string.purpose)));
                lookupField.setValue(""+String.valueOf(callToActionId));
                lookupField.setType(24);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lookupObject", lookupField);
                bundle.putSerializable("userObject", userObject);
                bundle.putSerializable("oppProLogin", oppProLogin);
                bundle.putInt("associatedEntityType", associatedEntityType);
                Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
                intent.putExtras(bundle);

                // The purpose lookup needs the opportunity user profile, so taps are ignored until
                // getUserInfoForStemeXe has stored it.
                if(userObject != null){
                    startActivityForResult(intent, 1221);
                }
            }
        });

        weightAddActivityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();

                }
            }
        });

        notesEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }

            }
        });

        conditionAddActivityEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        maxNumberOfPeopleWhoCanClaimEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                disableFocusedStateParticipantView();
            }
        });

        indicatorDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    if(isSharedSelected) {
                        disableFocusedStateParticipantView();
                    }
                }
            }
        });

        targetEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        actualEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        targetUnitEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        weightAddActivityEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }
            }
        });

        notesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any note text sets isNoteSelected. A request-mode form with no request chosen
                // stays disabled. For opportunity activities a note is required alongside title,
                // date, entity and purpose.
                if(editable.toString().trim().length() > 0) {
                    isNoteSelected = true;
                    if(isCreationForESP && boardId == -1) {
                        changeButtonStatus(false);
                        return;
                    }
                }

                if(isCreationForOppPro) {
                    if (editable.toString().trim().length() > 0) {
                        // In opportunity mode a new activity also needs an effort to be logged,
                        // which the log button being hidden signals. An edit skips that
                        // requirement.
                        changeButtonStatus(isTitleEntered && isDueDateEntered && isOpportunityOrCustomerSelected && (logEffortAddActivityButton.getVisibility() != View.VISIBLE  || isForEdit) && isPurposeSelected);

                    } else {
                        changeButtonStatus(false);
                    }
                } else {
                    if(isForEdit){
                        if (editable.toString().trim().length() > 0) {
                            allowEditUpdate();
                        }
                    }
                }

            }
        });

        targetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        start_date_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        actualEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(editable.toString().trim().length() > 0) {
                    allowEditUpdate();
                }
            }
        });

        indicatorDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every keystroke in the title collapses the share dropdown and re-evaluates the
                // mode-specific rules below.
                if(isSharedSelected) {
                    disableFocusedStateParticipantView();
                }

                if (editable.toString().trim().length() > 0) {
                    isTitleEntered = true;
                    if(isSharedSelected) {

                        checkShareDataValidated();
                    }

                    // EPM mode enables as soon as a project, due date and board flag are present,
                    // and skips every other rule.
                    if(isCreationForEPM && epmProjectId != null && !epmProjectId.isEmpty() && isDueDateEntered && isBoardSelected) {
                        changeButtonStatus(true);
                        return;
                    }

                    if(isCreationForESP) {
                        if(boardId == -1) {
                            changeButtonStatus(false);
                            return;
                        }

                    }

                    if(isCreationForOppPro) {
                        if(!isForEdit){
                            changeButtonStatus(isNoteSelected && isDueDateEntered && isOpportunityOrCustomerSelected && (logEffortAddActivityButton.getVisibility() != View.VISIBLE) && isPurposeSelected);
                        }

                    }else {
                        // Rules per mode: reassign needs a chosen user and a due date, and the
                        // container, assign and default modes need a due date. EngPro additionally
                        // needs a board. Backlog needs only the title, or a due date when
                        // planning, or a board for EngPro.
                        if(isForReAssign) {
                            changeButtonStatus(isAssignedToUserSelected && isDueDateEntered);
                        } else if(isFromUserContainer){
                           if(isDueDateEntered) {

                               if(isCreationForEngPro) {
                                   if(boardId != -1) {
                                       changeButtonStatus(true);
                                   }
                               } else {
                                   changeButtonStatus(true);
                               }

                           }
                        } else if (isForAssignedTo) {
                            if(isAssignedToUserSelected && isDueDateEntered) {
                                if(isCreationForEngPro) {

                                    if(boardId != -1) {
                                        changeButtonStatus(true);
                                    }

                                } else {
                                    changeButtonStatus(true);
                                }
                            }
                        } else if (isForBacklog) {
                            if(isCreationForEngPro) {
                                if(isForPlan) {
                                    if(isDueDateEntered) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    if(boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                }
                            } else {
                                if (isForPlan) {
                                    if (isDueDateEntered) {
                                        changeButtonStatus(true);
                                    }

                                } else {
                                    changeButtonStatus(true);
                                }
                            }

                        } else {
                            if(isDueDateEntered) {
                                if(isCreationForEngPro) {
                                    if(boardId != -1) {
                                        changeButtonStatus(true);
                                    }
                                } else {
                                    changeButtonStatus(true);
                                }

                            }
                        }
                    }

                    // Edits stay enabled whenever the title is non-empty, even if a rule above
                    // disabled the buttons.
                    allowEditUpdate();

                } else {
                    // Clearing the title disables the buttons in most modes. isTitleEntered is
                    // reset only in the last branch, so in user-container and backlog modes it
                    // stays true after the title is emptied.
                    if(isCreationForEPM) {
                        changeButtonStatus(false);
                        return;
                    }

                    if(isFromUserContainer){
                        if(isDueDateEntered) {
                            changeButtonStatus(false);

                        }
                    } else if(isForBacklog) {
                        changeButtonStatus(false);
                    }else {
                        if(isForReAssign) {
                            changeButtonStatus(false);
                        } else {
                            if(isDueDateEntered) {
                               changeButtonStatus(false);
                            }
                        }

                        isTitleEntered = false;
                    }
                }
            }
        });

        indicatorDueDate.setOnClickListener(view -> {
            // Resets the text color before opening the picker, in case an earlier validation had
            // tinted the field.
            indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));
            showDatePickerLormetra();
        });

        start_date_edit_text.setOnClickListener(view ->  {
            start_date_edit_text.setTextColor(getResources().getColor(R.color.C303030));
            showStartDatePickerLormetra();
        });
        // The due-date picker opens on today's date until a prefill or a chosen date replaces this
        // calendar's time.
        dueDatesCalendar = Calendar.getInstance();

        // Opens LogActualActivity to record effort without closing the activity. The result comes
        // back under request code 1199 and replaces the stored effort.
        logEffortAddActivityButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, LogActualActivity.class);
            intent.putExtra("isFromAddActivity", true);
            intent.putExtra("isComplete", false);
            intent.putExtra("isCancel", false);
            if(isFromOppPro || isCreationForOppPro) {
                intent.putExtra("isForOppPro", true);
            }
            startActivityForResult(intent, 1199);
        });

        addCloseActivityButton.setOnClickListener(view -> {

            // Defaults passed to LogActualActivity when the user left target or unit empty.
            String target = "100";
            String targetUnit = "%";

            // With an effort already logged and both values empty, the activity is closed at 100
            // of 100 percent: target and actual are forced to 100 and the unit to "%" before
            // creating with the close flag.
            if(isEffortUpdated && actualEditText.getText().toString().isEmpty() && targetEditText.getText().toString().isEmpty()) {
                actualValueBigDecimal = new BigDecimal(100);
                targetValueBigDecimal = new BigDecimal(100);
                targetEditText.setText("100");
                actualEditText.setText("100");
                targetUnitEditText.setText("%");
                setUpCreationFormData(true);
                createIndicatorStemex(true);

                return;
            }

            // With no effort and no actual value, LogActualActivity is opened in close mode with
            // the target and unit, and it returns the values that close the activity.
            if(!isEffortUpdated && actualEditText.getText().toString().isEmpty()){
                if(!targetEditText.getText().toString().isEmpty()) {
                    target = targetEditText.getText().toString();
                }

                if(!targetUnitEditText.getText().toString().isEmpty()) {
                    targetUnit = targetUnitEditText.getText().toString();
                }

                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", target);
                intent.putExtra("closeTargetUnit", targetUnit);
                intent.putExtra("isLogActual", false);

                if(isFromOppPro || isCreationForOppPro) {
                    intent.putExtra("isForOppPro", true);
                }
                startActivityForResult(intent, 1199);

                return;
            }

            // With an effort logged and both values filled in, the activity is created and closed
            // directly. createIndicatorStemex rebuilds the form parts itself.
            if(isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                validateCreationData();

                createIndicatorStemex(true);
                return;
            }

            // With values but no effort, LogActualActivity is opened with the actual value and
            // isLogActual set, so only the effort is still asked for.
            if(!isEffortUpdated && !actualEditText.getText().toString().isEmpty() && !targetEditText.getText().toString().isEmpty()) {
                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("isFromAddActivity", true);
                intent.putExtra("closeActivity", true);
                intent.putExtra("isComplete", false);
                intent.putExtra("isCancel", false);
                intent.putExtra("closeTarget", targetEditText.getText().toString());
                intent.putExtra("closeTargetUnit", targetUnitEditText.getText().toString());
                intent.putExtra("actualValue", actualEditText.getText().toString());
                intent.putExtra("isLogActual", true);
                if(isFromOppPro || isCreationForOppPro) {
                    intent.putExtra("isForOppPro", true);
                }
                startActivityForResult(intent, 1199);
                return;
            }

            // Remaining case, for example an actual value without a target. Close mode opens with
            // the target or its default of 100.
            if(!targetEditText.getText().toString().isEmpty()) {
                target = targetEditText.getText().toString();
            }

            if(!targetUnitEditText.getText().toString().isEmpty()) {
                targetUnit = targetUnitEditText.getText().toString();
            }

            Intent intent = new Intent(this, LogActualActivity.class);
            intent.putExtra("isFromAddActivity", true);
            intent.putExtra("closeActivity", true);
            intent.putExtra("isComplete", false);
            intent.putExtra("isCancel", false);
            intent.putExtra("closeTarget", target);
            intent.putExtra("closeTargetUnit", targetUnit);
            intent.putExtra("isLogActual", false);

            if(isFromOppPro || isCreationForOppPro) {
                intent.putExtra("isForOppPro", true);
            }
            startActivityForResult(intent, 1199);
        });
        addActivityButtonGreyed.setOnClickListener(view -> {

            // EPM goes straight to createUpdateEPM. Every other path first runs
            // validateCreationData, which parses values, builds the effort model and attaches the
            // file.
            if(isCreationForEPM) {
                createUpdateEPM(isForEdit);

            } else {
                validateCreationData();
                if(isCreationForEngPro && !isForEdit) {
                    createIndicatorStemexEngPro(false);

                } else if(isCreationForOppPro){
                    // Effort in whole minutes for the opportunity back end. For example, hour 1
                    // and minute 30 give 90, and hour 2 with no minute gives 120.
                    Integer minsToLog = 0;
                    if(hour == null && minute != null) {
                        minsToLog = minute;
                    }else if (hour != null && minute != null) {
                        minsToLog = (hour * 60) + minute;
                    } else if(hour != null) {
                        minsToLog = hour * 60;
                    }
                    AddActivityWebApi(callFromId,
                            callFromName ,
                            callFromId ,
                            callFromName ,
                            minsToLog,
                            associatedEntityId ,
                            associatedEntityName );
                }
                else {
                    createIndicatorStemex(false);
                }
            }

        });

        advancedModeAddActivityContainer.setOnClickListener(view -> {
            ca.hideKeyboard(this);

            if(isSharedSelected) {
                disableFocusedStateParticipantView();
            }

            // XOR with true flips the flag. Opening the section shows the importance row and
            // either the opportunity container or the lower options, and turns the arrow upside
            // down.
            isAdvancedModeOn = isAdvancedModeOn ^ true;

            if(isAdvancedModeOn) {
                importantContainer.setVisibility(View.VISIBLE);
                if(isCreationForOppPro) {
                    addActivityOppProContainer.setVisibility(View.VISIBLE);
                } else {
                    belowLinearLayout.setVisibility(View.VISIBLE);
                }
                arrowUpDownImageView.setRotation(180);
                advancedModeAddActivityContainer.setBackgroundColor(getResources().getColor(R.color.CF6F7F9));
            } else {
                arrowUpDownImageView.setRotation(0);
                importantContainer.setVisibility(View.GONE);
                if(isCreationForOppPro) {
                    addActivityOppProContainer.setVisibility(View.GONE);
                } else {
                    belowLinearLayout.setVisibility(View.GONE);
                }

                advancedModeAddActivityContainer.setBackgroundColor(Color.TRANSPARENT);
            }

        });

        // Assigning or planning shows the assigned-to section instead of the logged effort
        if(isForAssignedTo || isForPlan) {
            loggedEffortFrameLayout.setVisibility(View.GONE);
            assignedToFrameLayout.setVisibility(View.VISIBLE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
            isImportantSelected = false;
            isFollowedSelected = true;
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
            importantUnSelectedLinearLayout.setVisibility(View.GONE);

        } else {
            if(!isCreationForEPM) {
                loggedEffortFrameLayout.setVisibility(View.VISIBLE);
            }
            assignedToFrameLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);

        }

        // Each toggle pair flips isImportantSelected or isFollowedSelected and swaps which half of
        // the pair is visible, so the visible half always reflects the flag.
        assignedToImportantSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            assignedToImportantSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToImportantUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            assignedToImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            importantSelectedLinearLayout.setVisibility(View.GONE);
            importantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        importantUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            importantUnSelectedLinearLayout.setVisibility(View.GONE);
            importantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            backLogImportantSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        backLogImportantUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isImportantSelected = isImportantSelected ^ true;
            backLogImportantUnSelectedLinearLayout.setVisibility(View.GONE);
            backLogImportantSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isFollowedSelected = isFollowedSelected ^ true;
            assignedToFollowSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        assignedToFollowUnSelectedLinearLayout.setOnClickListener(view -> {
            allowEditUpdate();
            isFollowedSelected = isFollowedSelected ^ true;
            assignedToFollowUnSelectedLinearLayout.setVisibility(View.GONE);
            assignedToFollowSelectedLinearLayout.setVisibility(View.VISIBLE);
        });

        opportunityCustomerEditText.setOnClickListener(view -> {
            DynamicFormSectionFieldDAOxxx lookupField = new DynamicFormSectionFieldDAOxxx();

            // The lookup label is chosen by comparing the current hint with the localized
            // required-opportunity and required-customer texts. Any other hint means sales jobs.
            if(opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_opportunity))) {
                lookupField.setLabel((("Opportunities")));
            } else if(opportunityCustomerTextInputLayout.getHint().toString().equals(getString(R.string.req_customer))) {
                lookupField.setLabel((("Customers")));
            } else {
                lookupField.setLabel((("Sales Jobs")));
            }

            lookupField.setValue(""+ (associatedEntityId));
            lookupField.setType(21);
            lookupField.setLookUpId(associatedEntityType);

            Bundle bundle = new Bundle();
            bundle.putSerializable("lookupObject", lookupField);
            bundle.putSerializable("userObject", userObject);
            bundle.putSerializable("oppProLogin", oppProLogin);
            bundle.putInt("associatedEntityType", associatedEntityType);
            Intent intent = new Intent(AddActivityMineActivity.this, ActivityItemSelectionActivity.class);
            intent.putExtras(bundle);

            // The entity lookup needs the opportunity user profile. Its result returns under
            // request code 1220, which sets the entity id, name and kind.
            if(userObject != null){
                startActivityForResult(intent, 1220);
            }
        });

        salesJobSelector.setOnClickListener(view -> {
            // Selecting sales job clears the purpose, entity id and call-to-action, because they
            // depend on the entity kind. A second tap only flips the flag back to false, so the
            // following tap runs the block again.
            if(!isSalesJobViewSelected) {
                isOpportunityOrCustomerSelected = true;
            purposeEditText.setText("");
            callToActionId = -1;
            callToActionName = "";
            isPurposeSelected = false;
            changeButtonStatus(false);
            associatedEntityId = null;
            associatedEntityName = "salesjob";
            associatedEntityType = 2;

            salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right));
            salesJobTextView.setTextColor(getResources().getColor(R.color.white));

            opportunityContainer.setVisibility(View.GONE);
            customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
            customerTextView.setTextColor(getResources().getColor(R.color.C303030));

            opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
            opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));
            }
            isSalesJobViewSelected = isSalesJobViewSelected ^ true;
        });

        opportunitySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to opportunity or customer clears the purpose and entity choice and
                // disables the buttons until both are chosen again for the new kind.
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(false);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 0;
                opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color));
                opportunityTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity));
                customerTextView.setTextColor(getResources().getColor(R.color.C303030));

                salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));

                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
            }
        });

        customerSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purposeEditText.setText("");
                callToActionId = -1;
                callToActionName = "";
                isPurposeSelected = false;
                changeButtonStatus(false);
                associatedEntityId = -1;
                associatedEntityName = "";
                associatedEntityCustomerId = -1;
                opportunityCustomerEditText.setText("");
                associatedEntityType = 1;
                customerSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center));
                customerTextView.setTextColor(getResources().getColor(R.color.white));

                opportunityContainer.setVisibility(View.VISIBLE);
                opportunitySelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_customer_opp_pro_add_activity_left));
                opportunityTextView.setTextColor(getResources().getColor(R.color.C303030));

                salesJobSelector.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_sales_job_opp_pro_add_activity));
                salesJobTextView.setTextColor(getResources().getColor(R.color.C303030));
                isSalesJobViewSelected = false;
                opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
            }
        });

    }
/**
 * Toggles importance on the indicator through the importance endpoint chosen by appType, relying
 * on the server to flip the stored flag. A response code of 2000 with a result finishes the screen
 * with RESULT_OK.
 */
private void updateImportent(boolean isImportant) {
    String url;
    if (appType != 1)
        url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/ToggleImportant");
    else {
        url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata),
                "api/IndicatorStemeXe/EngPro/ToggleImportant");
        preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
    }

    APIHelper.enqueueWithRetry(RestClient.getClient().updateIsImpoertentIndicator(
            url,indicatorStemexDetails.getId() ,"Bearer "+SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*"),new Callback<BaseResponse>() {

        @Override
        public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
            if (response.isSuccessful()) {
                BaseResponse model = response.body();

                if (model.responseCode == 2000) {

                    if (model.responseResult != null) {

                        setResult(RESULT_OK);
                        finish();
                    }

                }
                hideProgress();
            } else
                hideProgress();
        }

        @Override
        public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
            hideProgress();
        }
    });
}
    private void getUserInfoForStemeXe() {
        showProgress();
        // Fetches the opportunity user's profile from the tenant URL with the login's custom
        // header. A "001" code with a result stores it, and for a new activity makes that user the
        // call-from owner.
        APIHelper.enqueueWithRetry(RestClient.getClient().oppProGetCallSingularObjectResponseCall(
                oppProLogin.getOrganizationToken().getTennantMapUrl() +
                        "/GetUserInfoForStemexe",
                "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()),new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("001") && response.body().getResult() != null) {
                    userObject = response.body().getResult();
                    if (!isForEdit) {
                        callFromName = userObject.getFirstName() + " " + userObject.getLastName();
                        callFromId = userObject.getApplicationUserId();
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
     * Parses the picker's "yyyy-MM-dd 00:00:00.000" strings. SimpleDateFormat.parse(String) stops
     * after the seconds, so the trailing ".000" is ignored.
     */
    public SimpleDateFormat getApiFormatDate() {

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * Display format of day, abbreviated month and year in the current configuration locale, used
     * for dates other than today.
     */
    public SimpleDateFormat getTextViewFormatDate() {

        return new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
    }

    private void AddActivityWebApi(Integer callFromId, String callFromName,
                                   Integer ownerId, String ownerName, Integer durationMinutes,
                                   Integer associatedEntityId, String associatedEntityName) {

        // Builds the opportunity activity as a task with reminder "never", priority 2 when
        // important, and the owner as creator and updater. An edit switches to the edit endpoint
        // and carries the activity id.
        String url = "https://crm-api.example/api/Add_Activity_SS";

        OppProAddModel oppProAddModel = new OppProAddModel();
        OppProAddCallToActionModel oppProAddCallToActionModel = new OppProAddCallToActionModel();

        // A missing or zero entity id is sent as a sales-job activity, whatever name was passed
        // in.
        if (associatedEntityId == null || associatedEntityId == 0) {
            associatedEntityName = "salesjob";
        }

        oppProAddModel.setActivityType("task");
        oppProAddModel.setHasAttachment(false);
        oppProAddModel.setSubject(indicatorDescription.getText().toString());
        oppProAddModel.setDescription(notesEditText.getText().toString());
        if (callFromId != null)
            oppProAddModel.setCallFromId(callFromId);
        if (callFromName != null)
            oppProAddModel.setCallFromName(callFromName);
        oppProAddModel.setCreatedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));

        oppProAddModel.setOwnerId(ownerId);
        oppProAddModel.setOwnerName(ownerName);
        if (dueDateToBeSent != null)
            oppProAddModel.setScheduleEnd(dueDateToBeSent);
        oppProAddModel.setDurationMinutes(durationMinutes);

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

        if (isForEdit) {
            oppProAddModel.setActivityId(oppProDetailsResultModel.getActivityId());
            url = "https://crm-api.example/api/Edit_Activity_SS";
        }
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().oppProAddCall(url,
                "Bearer " + oppProLogin.getAuthToken(),oppProLogin.getOrganizationToken().getCustomHeader() ,oppProAddModel),new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                hideProgress();
                // On success the call-to-action is linked to the new activity using
                // getOpportunityId from the response. setResult and finish then run right after
                // AddCallToAction is enqueued, without waiting for it.
                if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("001") && response.body().getResult() != null) {

                    oppProAddCallToActionModel.setCallToActionId(callToActionId);
                    oppProAddCallToActionModel.setCallToActionTitle(callToActionName);
                    if (isForEdit) {
                        oppProAddCallToActionModel.setUpdatedById(userObject.getApplicationUserId());
                        oppProAddCallToActionModel.setUpdatedByName(userObject.getFirstName() + " " + userObject.getLastName());
                        oppProAddCallToActionModel.setUpdatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                    } else {
                        oppProAddCallToActionModel.setCreatedById(userObject.getApplicationUserId());
                        oppProAddCallToActionModel.setCreatedByName(userObject.getFirstName() + " " + userObject.getLastName());

                        oppProAddCallToActionModel.setCreatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                    }
                    oppProAddCallToActionModel.setEntityId(response.body().getResult().getOpportunityId());
                    oppProAddCallToActionModel.setEntityType("Activities");

                    AddCallToAction(oppProAddCallToActionModel);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                hideProgress();
            }
        });

    }

    private void AddCallToAction(OppProAddCallToActionModel oppProAddCallToActionModel) {

        String url = "https://crm-api.example/api/AddCallToActionToActivity";

        // An edit updates the existing call-to-action link instead of adding one.
        if (isForEdit)
            url = "https://crm-api.example/api/UpdateCallToActionInActivity";

        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().oppProAddCallToActionCall(url,
                "Bearer " + oppProLogin.getAuthToken(),oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddCallToActionModel),new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                // The progress overlay may already be gone by the time this callback runs, because
                // the caller finishes the activity right after enqueuing, so an
                // IllegalArgumentException from hiding it is ignored.
                try {
                    hideProgress();
                } catch (IllegalArgumentException ignored) {

                }

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getCode().equals("001")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AddActivityMineActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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

    public DecimalFormat valuesFormatWithOutComma() {
        // Formats without grouping, using US symbols, with at most two decimals and at least one
        // integer digit. For example, 3.14159 gives "3.14" and 0.5 gives "0.5".
        DecimalFormat df = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(2);
        df.setMinimumIntegerDigits(1);
        return df;
    }
    private void validateCreationData() {
        showProgress();

        // Target falls back to 100 when empty or unparsable. An actual that does not parse becomes
        // zero, and an empty actual becomes null.
        if (targetEditText.getText().length() == 0)
            targetValueBigDecimal = new BigDecimal(100);
        else {

            try {
                targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
            } catch (NumberFormatException e) {
                targetValueBigDecimal = new BigDecimal(100);
            }
        }
        if (!actualEditText.getText().toString().isEmpty()) {

            try {
                actualValueBigDecimal = new BigDecimal(actualEditText.getText().toString());
            } catch (NumberFormatException e) {
                actualValueBigDecimal = BigDecimal.ZERO;
            }
        }else
            actualValueBigDecimal = null;

        // effortModel holds the effort as strings, with empty strings for anything not logged.
        // setUpCreationFormData sends only the non-empty ones.
        effortModel.setCommentText(commentText == null ? "" : commentText);
        effortModel.setCompletedDate(completionDate == null ? "" : completionDate);
        effortModel.setEndTime(endDate == null ? "" : endDate);
        effortModel.setStartTime(startDate == null ? "" : startDate);
        effortModel.setHours(hour == null ? "" : hour + "");
        effortModel.setMinutes(minute == null ? "" : minute + "");
        if(file!=null)
        {
           RequestBody requestBody = RequestBody.create(MediaType.parse(file.getMimeType()),new File(file.getOriginalPath()));
            // The form-data name and filename are packed into the map key, so the part's
            // Content-Disposition carries the file's display name as its filename. A plain key
            // like "file" would send the bytes with no filename. Quotes and characters outside
            // printable ASCII would break that header and are replaced.
            String fileName ="file\"; filename=\""+String.valueOf(file.getDisplayName()).replaceAll("[^\\x20-\\x7e]|[\"\\\\]", "_")+"\"";
            requestBodyMap.put(fileName, requestBody);
        }

        // With no chosen owner outside assign and plan modes, the logged-in user from preferences
        // becomes the owner.
        if (userId == -1 && !isForAssignedTo && !isForPlan)
            userId = preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());

    }

    public void takePicture() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // The camera picker writes into its cache location and reports through
                        // onImagesChosen. pickerPath keeps the output path so onActivityResult can
                        // rebuild the picker under request code 4222.
                        cameraPicker = new CameraImagePicker(AddActivityMineActivity.this);
                        cameraPicker.setDebugglable(true);
                        cameraPicker.setCacheLocation(300);
                        cameraPicker.setImagePickerCallback(AddActivityMineActivity.this);
                        cameraPicker.shouldGenerateMetadata(true);
                        cameraPicker.shouldGenerateThumbnails(false);
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, "This permission is needed for accessing camera, please allow it!");
                    }
                })
                .check();
    }

    private void updateAttachment(File file) {
        // Wraps the recorded voice note as an audio/wav ChosenFile. The size shown is whole
        // kilobytes by integer division, for example 1536 bytes shows as 1.
        ChosenFile file2 = new ChosenFile();
        file2.setMimeType("audio/wav");
        file2.setOriginalPath(file.getAbsolutePath());

        file2.setDisplayName(file.getName());
        file2.setSize(file.length());
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(file.getName());
        attachmentViewModel.setSizeInKB(file.length() / 1024);
        attachmentViewModel.setFileType(getMiMType("audio/wav"));
        this.file=file2;
        AddAttachmentsFragment(attachmentViewModel);
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(list.get(0).getDisplayName());
        attachmentViewModel.setSizeInKB(list.get(0).getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(list.get(0).getMimeType()));
        file = list.get(0);
        //add file
        AddAttachmentsFragment(attachmentViewModel);

    }

    /**
     * Maps a MIME type to the numeric file-type code stored in AttachmentViewModel. Matching is
     * exact and case-sensitive, two types share code 9, and anything unlisted gets 100.
     */
    private int getMiMType(String mimType) {

        if (mimType.equals("application/vnd.ms-powerpoint"))
            return 13;
        else if (mimType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation"))
            return 14;
        else if (mimType.equals("image/jpg"))
            return 0;
        else if (mimType.equals("image/jpeg"))
            return 1;
        else if (mimType.equals("image/png"))
            return 2;
        else if (mimType.equals("image/gif"))
            return 3;
        else if (mimType.equals("audio/wav"))
            return 10;
        else if (mimType.equals("audio/x-wav"))
            return 12;
        else if (mimType.equals("audio/mpeg"))
            return 9;
        else if (mimType.equals("video/mp3"))
            return 9;
        else if (mimType.equals("video/mp4"))
            return 11;
        else if (mimType.equals("application/pdf"))
            return 8;
        else if (mimType.equals("application/msword"))
            return 4;
        else if (mimType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
            return 5;
        else if (mimType.equals("application/vnd.ms-excel"))
            return 6;
        else if (mimType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
            return 7;
        else
            return 100;
    }

    private void AddAttachmentsFragment(AttachmentViewModel attachmentViewModel) {
        // Swaps the upload prompt for the attached-file area and replaces that area's fragment
        // with a new AllAttachmentsFragment showing the single attachment.
        uploadAttachmentLinearLayout.setVisibility(View.GONE);
        attachedFileLinearLayout.setVisibility(View.VISIBLE);

        Bundle args = new Bundle();
        args.putBoolean("isFromAddActivity", true);
        args.putBoolean("isComplete", false);
        args.putBoolean("isCancel", false);
        args.putInt("appType", 0);
        args.putSerializable("attachmentViewModel", attachmentViewModel);
        AllAttachmentsFragment fragment = new AllAttachmentsFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_attachments_notes_activities_container, fragment).commit();

    }

    private void pickFiles(final String[] FILE_EXTRA_MIME_TYPES, final String mimeType) {
        // Storage permission is requested through Dexter. When granted, a fresh FilePicker is
        // configured with the MIME filters and opened, and its result reaches onFilesChosen.
        Dexter.withActivity(AddActivityMineActivity.this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.setMimeTypes(FILE_EXTRA_MIME_TYPES);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            // open device settings when the permission is
                            // denied permanently
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        ca.showPermissionRationale(permissionToken, ca.getResourceString(R.string.document_permission_needed));
                    }
                }).check();
    }

    private FilePicker getFilePicker() {
        // A new picker is built on every call. The branch for request code 7555 in
        // onActivityResult builds one too and submits the returned data to it.
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    @Override
    public void onFilesChosen(List<ChosenFile> files) {
        ChosenFile file = files.get(0);

        // Files over 40 MB are refused with a dialog before any other processing.
        if (CommonObjects.isFileExceedingLimit40MB(file.getSize())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                    , ca.getResourceString(R.string.dialog_message_file_exceeding_limit_40mb)
                    , ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        // The MIME type is read from the query URI, falling back to a guess from the display name.
        // A file whose type cannot be found is rejected.
        String mimeType = MimeUtils.getMimeType(Uri.parse(file.getQueryUri()));
        file.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(file.getDisplayName()) : mimeType);

        if (CommonObjects.testEmpty(file.getMimeType())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                    , ca.getResourceString(R.string.dialog_message_file_not_supported)
                    , ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        if (file.getMimeType().contains("image/")) {
            ChosenImage chosenImage = new ChosenImage();
            chosenImage.setMimeType(file.getMimeType());
            chosenImage.setOriginalPath(file.getOriginalPath());
        }

        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(file.getDisplayName());
        attachmentViewModel.setSizeInKB(file.getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(file.getMimeType()));
        // The chosen file replaces any earlier attachment and is shown through
        // AddAttachmentsFragment.
        this.file = file;

        AddAttachmentsFragment(attachmentViewModel);
    }

    private void launchPhotoEditor(ChosenImage chosenImage) {
        chosenImageForEditor = chosenImage;
        AppLogger.INSTANCE.d("startCropActivity", "CALLED");
        // The crop output goes to a new cache file named with the current time in milliseconds, so
        // repeated crops do not overwrite each other.
        String destinationFileName = "cropImage" + System.currentTimeMillis() + ".jpeg";
        File myDir = new File(getCacheDir(), destinationFileName);
        Uri destinationUri = Uri.fromFile(myDir);
        Uri sourceUri = Uri.fromFile(new File(chosenImageForEditor.getOriginalPath()));

        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        // The crop result is at most 1024 px on each side, saved as JPEG at quality 100 with
        // free-style cropping. It returns under request code 8495, for which onActivityResult
        // restores the app locale.
        uCrop.withMaxResultSize(1024, 1024);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarTitle(ca.getResourceString(R.string.label_crop_photo));
        options.setToolbarColor(ca.getResourceColorByAttr(R.attr.colorPrimary));
        options.setStatusBarColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(ca.getResourceColor(R.color.white));
        // ucrop 2.2.0 has no setToolbarCropDrawable; this is the bundle entry later versions write (2.2.0 keeps its own icon).
        options.getOptionBundle().putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ic_send);
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        uCrop.start(this, 8495);
    }

    @Override
    public void onError(String message) {
        ToastUtils.showToast(AddActivityMineActivity.this, message);
    }

    public String getConditionValue(int condition) {
        // Maps condition codes to display text: 1 is less-than, 2 is more-than, 3 is equal, and
        // anything else, including -1, falls back to more-than.
        if (condition == 1) {
            return getString(R.string.cond_less_than);
        } else if (condition == 2) {
            return getString(R.string.cond_more_than);
        } else if (condition == 3) {
            return getString(R.string.cond_equal);
        } else return getString(R.string.cond_more_than);
    }

    public void updateUnits(String text) {
        showProgress();
        // Searches units by the given text. A response code of 2000 with a result replaces the
        // unit list and suggestion adapter. An empty result keeps the old adapter, though the
        // units list has already been cleared.
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUnits("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), text), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        hideProgress();
                        return;
                    }
                    // update ui items
                    units.clear();
                    BaseResponse x = response.body();
                    ArrayList<SelectedListItem> allRecords = null;
                    if (x.responseCode.intValue() == 2000 && x.responseResult != null) {

                        Type type = new TypeToken<ArrayList<SelectedListItem>>() {
                        }.getType();
                        allRecords = new Gson().fromJson(x.getResponseResult().toString(), type);

                    }

                    if (allRecords != null) {
                        if (allRecords.size() > 0) {
                            for (SelectedListItem supplier : allRecords) {
                                units.add(supplier.getName());

                            }
                            // Drops blank and null names, so the suggestion dropdown has no empty
                            // rows.
                            units.removeAll(Arrays.asList("", null));

                            unitAdapter = new ArrayAdapter<>(AddActivityMineActivity.this, R.layout.row_custom_unit_spinner, units);
                            targetUnitEditText.setAdapter(unitAdapter);
                            isHidden = false;

                        }

                    }

                    hideProgress();
                } else {
                    hideProgress();

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });

    }

    private void setUpTacticProperties(Intent data) {

        // A chosen tactic owns unit, weight and condition, so all three are shown from the
        // tactic's values and locked. No tactic restores the editable defaults.
        if (tacticId != -1) {

            jobEditText.setText(tacticName);
            targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
            actualUnitEditText.setText(data.getStringExtra("tacticUnit"));
            targetUnitEditText.setDropDownHeight(0);
            targetUnitEditText.clearFocus();
            targetUnitEditText.setKeyListener(null);
            //1- change hint color
            int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}};
            int[] colors = new int[]{ContextCompat.getColor(AddActivityMineActivity.this, R.color.CDFDEE2)};
            ColorStateList myColorStateList = new ColorStateList(states, colors);
            targetUnitInputLayout.setDefaultHintTextColor(myColorStateList);
            actualUnitInputLayout.setDefaultHintTextColor(myColorStateList);
            //2- change text color
            targetUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            actualUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            //3- change image to dimmed layout logo
            targetUnitImageView.setVisibility(View.GONE);
            targetUnitDimmedLinearLayout.setVisibility(View.VISIBLE);

            weight = null;
            weightAddActivityEditText.setText("");
            weightAddActivityEditText.setEnabled(false);

            weightImageView.setVisibility(View.GONE);
            weightDimmedLinearLayout.setVisibility(View.VISIBLE);

            if (!data.getStringExtra("tacticUnit").isEmpty()) {
                try {
                    unitAdapter.notifyDataSetChanged();

                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));

                } catch (Exception e) {
                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
                }

            }

            // The condition code comes from the tactic extra, with -1 when missing, which
            // getConditionValue shows as more-than.
            currentCondition = getConditionValue(data.getIntExtra("tacticCondition", -1));
            conditionSpinner.setDrawable(null, false);

            conditionDimmedLinearLayout.setVisibility(View.VISIBLE);
            conditionAdapter.setSelectedIndex(conditions.indexOf(data.getIntExtra("tacticCondition", -1)));

            conditionSpinner.getEditText().setText(getConditionValue(data.getIntExtra("tacticCondition", -1)));
            conditionSpinner.setEnabled(false);

        } else {

            updateTacticPropertiesWithNoTactic();
        }

    }

    private void updateTacticPropertiesWithNoTactic() {
        // Resets everything a tactic controls: no tactic, an editable empty unit with reloaded
        // suggestions, weight 100 and an enabled more-than condition.
        tacticId = -1;
        jobEditText.setText("");
        targetUnitEditText.setText(null);
        actualUnitEditText.setText(null);
        targetUnitEditText.setKeyListener(TextKeyListener.getInstance());
        targetUnitEditText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //1- change hint color
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}};
        int[] colors = new int[]{ContextCompat.getColor(AddActivityMineActivity.this, R.color.CA5A3A3)};
        ColorStateList myColorStateList = new ColorStateList(states, colors);
        targetUnitInputLayout.setDefaultHintTextColor(myColorStateList);
        //2- change text color
        targetUnitEditText.setTextColor(Color.parseColor("#303030"));
        actualUnitInputLayout.setDefaultHintTextColor(myColorStateList);
        actualUnitEditText.setTextColor(Color.parseColor("#303030"));
        //3- change image to dimmed layout logo
        targetUnitImageView.setVisibility(View.VISIBLE);
        targetUnitDimmedLinearLayout.setVisibility(View.GONE);

        weight = 100;
        weightAddActivityEditText.setText("");
        weightAddActivityEditText.setEnabled(true);

        weightImageView.setVisibility(View.GONE);
        weightDimmedLinearLayout.setVisibility(View.GONE);

        targetUnitEditText.setText("");
        setUpUnitSpinner();

        currentCondition = getString(R.string.cond_more_than);
        conditionSpinner.setDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_down_black), false);
        conditionDimmedLinearLayout.setVisibility(View.GONE);
        conditionSpinner.getEditText().setText(currentCondition);
        conditionSpinner.setEnabled(true);

    }

    private void setUpCreationFormData(boolean isForAdding) {
        // Only an update sends the indicator id. Creation calls this with true.
        if (!isForAdding)
            idRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + indicatorStemexDetails.getId());
        descriptionRequestBody = RequestBody.create(MediaType.parse("text/plain"), indicatorDescription.getText().toString());
        if (dueDateToBeSent != null)
            dueDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dueDateToBeSent);
        if (startDateToBeSent != null)
            startDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), startDateToBeSent);
        isImportantRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + isImportantSelected);
        isFollowedRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + isFollowedSelected);
        unitRequestBody = null;
        // Unit, condition, actual and target are sent for every mode except a plain backlog item.
        // Planning and reassigning a backlog item still send them.
        if ((!isForBacklog || isForPlan || isForReAssign) && !targetUnitEditText.getText().toString().isEmpty()) {
            unitRequestBody = RequestBody.create(MediaType.parse("text/plain"), targetUnitEditText.getText().toString());
        }
        noteRequestBody = null;
        if (!notesEditText.getText().toString().isEmpty()) {
            noteRequestBody = RequestBody.create(MediaType.parse("text/plain"), notesEditText.getText().toString());
        }

        assignReasonRequestBody = RequestBody.create(MediaType.parse("text/plain"), "ReAssigned");

        parentBoardRequestBody = null;
        // The board part is built whenever a board or request id is chosen. The callers route it
        // either as the board or as the ESP id, depending on isCreationForESP.
        if (boardId != -1)
            parentBoardRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + boardId);

        // Request mode splits boardName, built as name plus two spaces plus number, into the
        // request name and number. A name without that gap has no index 1, so the number falls
        // back to " Number".
        if (isCreationForESP) {
            requestNameRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + boardName.split("  ")[0]);//Spaces for spliting in between code and name
                } catch (Exception e) {
                    requestNameRequestBody = RequestBody.create(MediaType.parse("text/plain"), "Request");
                }
            }
        }

        if (isCreationForESP) {
            requestNumberRequestBody = null;
            if (boardName != null && !boardName.isEmpty()) {
                try {
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + boardName.split("  ")[1]);//Spaces for spliting in between code and name
                } catch (Exception e) {
                    requestNumberRequestBody = RequestBody.create(MediaType.parse("text/plain"), " Number");
                }
            }
        }

        tacticRequestBody = null;
        if (tacticId != -1)
            tacticRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + tacticId);

        ownerRequestBody = null;
        // An owner is sent only in assign, plan and reassign modes, and never for a shared
        // activity.
        if ((isForAssignedTo || isForPlan || isForReAssign) && !isSharedSelected)
            ownerRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + userId);

        weightRequestBody = null;
        // The weight is sent as its string form whenever this runs, including the text "null"
        // while a tactic has cleared it.
        weightRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + weight);
        conditionRequestBody = null;
        // Condition text maps to codes. For example, the more-than text gives "2", the equal text
        // gives "3", and less-than gives "1".
        if (!isForBacklog || isForPlan || isForReAssign)
            conditionRequestBody = RequestBody.create(MediaType.parse("text/plain"), currentCondition.equals(getString(R.string.cond_more_than)) ? "2" : currentCondition.equals(getString(R.string.cond_equal)) ? "3" : "1");

        actualValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign)
            actualValueRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + actualValueBigDecimal);

        targetValueRequestBody = null;
        if (!isForBacklog || isForPlan || isForReAssign)
            targetValueRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + targetValueBigDecimal);

        startTimeRequestBody = null;
        // Effort parts are built only outside backlog, and only from non-empty effortModel
        // strings, so an activity with no effort logged sends none of them.
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getStartTime() != null && !effortModel.getStartTime().isEmpty()) {
                    startTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getStartTime());
                }
        endTimeRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getEndTime() != null && !effortModel.getEndTime().isEmpty()) {
                    endTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getEndTime());
                }

        completedDateRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getCompletedDate() != null && !effortModel.getCompletedDate().isEmpty()) {
                    completedDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getCompletedDate());
                }

        commentTextRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getCommentText() != null && !effortModel.getCommentText().isEmpty()) {
                    commentTextRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getCommentText());
                }

        hourRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getHours() != null && !effortModel.getHours().isEmpty()) {
                    hourRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getHours());
                }

        minutesRequestBody = null;
        if (!isForBacklog)
            if (effortModel != null)
                if (effortModel.getMinutes() != null && !effortModel.getMinutes().isEmpty()) {
                    minutesRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + effortModel.getMinutes());
                }

        // Recurrence type and interval are sent only after the recurrence screen has returned them
        // under request code 1228.
        recurrenceTypeRequestBody = null;
        if (recurrenceType != null)
            recurrenceTypeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceType);
        recurrenceIntervalRequestBody = null;
        if (recurrenceInterval != null)
            recurrenceIntervalRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceInterval);

        // Weekdays become indexed fields. For example, days 1 and 3 give RecurrenceOnWeekDays[0]=1
        // and RecurrenceOnWeekDays[1]=3.
        if (recurrenceDays != null)
            if (recurrenceDays.size() != 0)
                for (int i = 0; i < recurrenceDays.size(); i++)
                    mapRecurrenceDays.put("RecurrenceOnWeekDays[" + i + "]", recurrenceDays.get(i).toString());

        // The key index follows the participant's list position, not the count of selected ones.
        // Unchecked entries or entries with id -1 leave gaps; for example, selecting only entries
        // 0 and 2 gives ShareWithIds[0] and ShareWithIds[2]. The map is cleared first, so a
        // participant unchecked since an earlier call is not sent.
        mapSharesWith.clear();
        if (meetingParticipantModels != null && meetingParticipantModels.size() > 0)
            for (int i = 0; i < meetingParticipantModels.size(); i++)
                if (meetingParticipantModels.get(i).isChecked() && meetingParticipantModels.get(i).getId() != -1)
                    mapSharesWith.put("ShareWithIds[" + i + "]", meetingParticipantModels.get(i).getId().toString());

        RecurrenceEndsAfterTimesRequestBody = null;
        // An end-after count of zero is treated as unset and not sent.
        if (recurrenceEndsAfterTimes != null && recurrenceEndsAfterTimes != 0)
            RecurrenceEndsAfterTimesRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceEndsAfterTimes);

        RecurrenceEndsOnDateRequestBody = null;
        if (recurrenceEndsOnDate != null)
            RecurrenceEndsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceEndsOnDate);

        RecurrenceStartsOnDateRequestBody = null;
        if (reccurenceStartsOnDate != null)
            RecurrenceStartsOnDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + reccurenceStartsOnDate);

        // Monthly recurrence carries a date plus a date type, or a weekday plus its occurrence,
        // whichever the recurrence screen returned.
        recurrenceOnMonthDateDate = null;
        if (recurrenceOnMonthDate != null)
            recurrenceOnMonthDateDate = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDate.getDate());
        recurrenceOnMonthDateDateType = null;
        if (recurrenceOnMonthDate != null)
            recurrenceOnMonthDateDateType = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDate.getDateType());

        recurrenceOnMonthDayWeekDay = null;
        if (recurrenceOnMonthDay != null)
            recurrenceOnMonthDayWeekDay = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDay.getWeekDay());
        recurrenceOnMonthDayWeekDaOccurence = null;
        if (recurrenceOnMonthDay != null)
            recurrenceOnMonthDayWeekDaOccurence = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceOnMonthDay.getWeekDayOccurrence());

        RecurrenceDistributionRequestBody = null;
        if (recurrenceDistribution != null)
            RecurrenceDistributionRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + recurrenceDistribution);
    }

    private void showDatePickerLormetra() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePickerDialog months are 0-based, hence the +1. Midnight with milliseconds is
                // appended to match the API date string format.
                String dueDateToBeSentTemp = year + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth);
                dueDateToBeSentTemp = dueDateToBeSentTemp + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                isDueDateEntered = true;
                // EPM mode stores the date and enables the buttons once the title, project and
                // board flag are present. It returns before any of the other mode rules run.
                if (isCreationForEPM) {
                    if (isTitleEntered && epmProjectId != null && !epmProjectId.isEmpty() && isBoardSelected) {
                        changeButtonStatus(true);
                    }
                    dueDateToBeSent = dueDateToBeSentTemp;
                    try {
                        dueDate = getApiFormatDate().parse(dueDateToBeSent);
                        dueDatesCalendar.setTime(dueDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                    if (fmt.format(Calendar.getInstance().getTime()).equals(fmt.format(dueDatesCalendar.getTime())))
                        indicatorDueDate.setText(R.string.today);
                    else {
                        SpannableString spanString = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                        indicatorDueDate.setText(spanString);
                    }
                    return;
                }
                // For a shared activity the share validation is re-run and the dropdown collapsed
                // before the mode checks.
                if (isSharedSelected) {
                    checkShareDataValidated();
                    disableFocusedStateParticipantView();
                }
                // In request mode with no request chosen, the new date is not stored.
                // isDueDateEntered then reflects only whether a date was stored earlier.
                if (isCreationForESP) {
                    if (boardId == -1) {
                        isDueDateEntered = dueDateToBeSent != null;
                        changeButtonStatus(false);
                        return;
                    }
                }

                // The mode rules mirror the title watcher. Opportunity mode needs note, title,
                // entity, logged effort and purpose, and the other modes need a title, plus a
                // board for EngPro and a user in assign mode.
                if (isCreationForOppPro) {
                    if (!isForEdit) {
                        changeButtonStatus(isNoteSelected && isTitleEntered && isOpportunityOrCustomerSelected && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
                    }
                } else {
                    if (isFromUserContainer) {
                        if (isTitleEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else
                                changeButtonStatus(true);
                        }
                    } else if (isForAssignedTo) {
                        if (isAssignedToUserSelected) {
                            if (isTitleEntered) {
                                if (isCreationForEngPro) {
                                    if (boardId != -1)
                                        changeButtonStatus(true);
                                } else
                                    changeButtonStatus(true);
                            }
                        }
                    } else {
                        if (isTitleEntered) {
                            if (isCreationForEngPro) {
                                if (boardId != -1)
                                    changeButtonStatus(true);
                            } else
                                changeButtonStatus(true);
                        }
                    }
                    if (isForReAssign) {
                        changeButtonStatus(isDueDateEntered && isTitleEntered);
                    }
                }
                allowEditUpdate();
                // The date is stored and parsed only after the checks above, so a failed parse
                // leaves the calendar at its previous day.
                dueDateToBeSent = dueDateToBeSentTemp;
                try {
                    dueDate = getApiFormatDate().parse(dueDateToBeSent);
                    dueDatesCalendar.setTime(dueDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                if (fmt.format(Calendar.getInstance().getTime()).equals(fmt.format(dueDatesCalendar.getTime())))
                    indicatorDueDate.setText(R.string.today);
                else {
                    SpannableString spanString = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                    indicatorDueDate.setText(spanString);
                }
            }
        }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH), dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void showStartDatePickerLormetra() {
        // Stores the chosen start date as midnight in the API string form and shows "today" or the
        // formatted date. Unlike the due-date picker, it does not change button state.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {

            Integer selectedhour = 0;
            Integer selectedminute = 0;
            Integer selectedseconds = 0;

            String startDateStingConstant = year + "-" + CommonObjects.AddZero(month + 1) + "-" + CommonObjects.AddZero(dayOfMonth);
            String startDateStingConstantWithTime = startDateStingConstant + " " + CommonObjects.AddZero(selectedhour) + ":" + CommonObjects.AddZero(selectedminute) + ":" + CommonObjects.AddZero(selectedseconds) + ".000";
            isStartDateEntered = true;
            startDateToBeSent = startDateStingConstantWithTime;
            try {
                starDate = getApiFormatDate().parse(startDateStingConstantWithTime);
                startDatesCalendar.setTime(starDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat compareFormat = new SimpleDateFormat("yyyyMMdd");

            if (compareFormat.format(Calendar.getInstance().getTime()).equals(compareFormat.format(startDatesCalendar.getTime())))
                start_date_edit_text.setText(getString(R.string.today));
            else {
                SpannableString spanText = new SpannableString(
                        String.format("%s", getTextViewFormatDate().format(starDate)));
                start_date_edit_text.setText(spanText);
            }

        }, startDatesCalendar.get(Calendar.YEAR), startDatesCalendar.get(Calendar.MONTH), startDatesCalendar.get(Calendar.DATE));

        datePickerDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs before the null-data check, so the locale is restored after the crop screen whether
        // or not it returned data.
        if (requestCode == 8495)
            LocaleManager.setLocale(this);

        // Every branch below needs result data, so a result with no data is ignored completely.
        if (data == null)
            return;

        // RESULT_OK gates only allowEditUpdate and the entity lookup. The branches after this
        // block run for any result code that returns data.
        if (resultCode == RESULT_OK) {
            allowEditUpdate();

            if (requestCode == 1220) {
                associatedEntityId = data.getIntExtra("entityId", -1);
                associatedEntityCustomerId = data.getIntExtra("entityCustomerId", -1);
                opportunityCustomerName = data.getStringExtra("entityName");
                associatedEntityType = data.getIntExtra("entityType", -1);

                // An entity lookup returning -1 clears the entity and disables the buttons.
                if (associatedEntityId == -1) {
                    changeButtonStatus(false);
                    isOpportunityOrCustomerSelected = false;
                    opportunityCustomerEditText.setText("");
                    return;
                }
                opportunityCustomerEditText.setText(opportunityCustomerName);
                // The entity kind picks the name sent to the opportunity back end: 0 gives
                // "opportunity", 1 gives "Account", and anything else gives "Sales Job".
                if (associatedEntityType == 0) {
                    associatedEntityName = "opportunity";
                } else if (associatedEntityType == 1) {
                    associatedEntityName = "Account";
                } else {
                    associatedEntityName = "Sales Job";
                }

                isOpportunityOrCustomerSelected

                        = true;

                // Enables only when title, note, due date, logged effort and purpose are all
                // present.
                changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                        && logEffortAddActivityButton.getVisibility() != View.VISIBLE && isPurposeSelected);
            }
        }

        if (requestCode == 1205) {
            // The voice-note screen returns the recorded file, which becomes the single
            // attachment.
            File chosenFile = (File) data.getSerializableExtra("file");
            updateAttachment(chosenFile);
        } else if (requestCode == 4222) {
            // Rebuilds the camera picker from the saved path when the field was lost, then hands
            // it the returned data, which ends in onImagesChosen.
            if (cameraPicker == null) {
                cameraPicker = new CameraImagePicker(this);
                cameraPicker.setImagePickerCallback(this);
                cameraPicker.reinitialize(pickerPath);
            }
            cameraPicker.submit(data);
        } else if (requestCode == 7555) {
            getFilePicker().submit(data);
        } else if (requestCode == 1221) {
            if (data != null) {
                callToActionId = data.getIntExtra("callToActionId", -1);
                callToActionName = data.getStringExtra("callToActionName");
                // A purpose lookup returning -1 clears the purpose and disables the buttons.
                if (callToActionId == -1) {
                    changeButtonStatus(false);
                    isPurposeSelected = false;
                    purposeEditText.setText("");
                    return;
                }
                purposeEditText.setText(callToActionName);
                isPurposeSelected = true;
                // With a purpose chosen, opportunity mode enables when title, note, due date,
                // entity and logged effort are present. An edit skips the effort requirement.
                if (isCreationForOppPro) {
                    changeButtonStatus(isTitleEntered && isNoteSelected && isDueDateEntered
                            && (!(logEffortAddActivityButton.getVisibility() == View.VISIBLE) || isForEdit)
                            && isOpportunityOrCustomerSelected);
                }
            }
        } else if (requestCode == 1199) {//For Log Actual
            // No hour and no minute means no effort was logged, so the log button returns.
            // Otherwise every effort field is stored and isEffortUpdated is set.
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
                endMinute = (Integer) data.getSerializableExtra("endMinute");
                endTimeText = (String) data.getSerializableExtra("endTimeText");
                commentText = (String) data.getSerializableExtra("commentText");
                completionDate = (String) data.getSerializableExtra("completionDate");
                compDate = (Date) data.getSerializableExtra("compDate");
                startDate = (String) data.getSerializableExtra("startDate");
                endDate = (String) data.getSerializableExtra("endDate");

                isEffortUpdated = true;

                loggedActualsContainer.setVisibility(View.VISIBLE);
                loggedEffortsTextView.setText(FormatsUtil.getInstance().effortsFormatCreatActivity(this, (Integer) data.getSerializableExtra("hour"), (Integer) data.getSerializableExtra("minute")));
                logEffortAddActivityButton.setVisibility(View.GONE);
                // The edit icon now reopens LogActualActivity with the values just returned, under
                // the same request code.
                editLoggedEfforts.setOnClickListener(v -> {
                    Intent logActualIntent = new Intent(AddActivityMineActivity.this,
                            LogActualActivity.class);
                    if (isFromOppPro || isCreationForOppPro) {
                        logActualIntent.putExtra("isForOppPro", true);
                    }
                    logActualIntent.putExtra("isFromAddActivity", true);
                    logActualIntent.putExtra("isComplete", false);
                    logActualIntent.putExtra("isCancel", false);

                    logActualIntent.putExtra("hour", hour);
                    logActualIntent.putExtra("minute", minute);
                    logActualIntent.putExtra("startHour", startHour);
                    logActualIntent.putExtra("startTimeText", startTimeText);
                    logActualIntent.putExtra("startMinute", startMinute);
                    logActualIntent.putExtra("endHour", endHour);
                    logActualIntent.putExtra("endMinute", endMinute);
                    logActualIntent.putExtra("endTimeText", endTimeText);
                    logActualIntent.putExtra("commentText", commentText);
                    logActualIntent.putExtra("completionDate", completionDate);
                    logActualIntent.putExtra("compDate", compDate);
                    logActualIntent.putExtra("startDate", startDate);
                    logActualIntent.putExtra("endDate", endDate);
                    startActivityForResult(logActualIntent, 1199);
                });

                // Request mode without a request stays disabled after the effort is logged.
                // Opportunity mode re-checks its five required fields.
                if (isCreationForESP && boardId == -1) {
                    changeButtonStatus(false);
                    return;
                }
                if (isCreationForOppPro) {
                    changeButtonStatus(isNoteSelected
                            && isDueDateEntered && isOpportunityOrCustomerSelected && isTitleEntered
                            && isPurposeSelected);
                }

            }
            //Code needed to close the activity as soon as created
            closeActivity = data.getBooleanExtra("closeActivity", false);

            if (closeActivity) {

                // Values returned for closing override the form's target, actual and unit. The
                // form parts are then built for a new activity and sent with the close flag.
                if (data.hasExtra("actualValue") && !data.getStringExtra("actualValue").isEmpty())
                    actualValueBigDecimal = new BigDecimal((String) data.getSerializableExtra("actualValue"));
                if (data.hasExtra("closeTarget") && !data.getStringExtra("closeTarget").isEmpty())
                    targetValueBigDecimal = new BigDecimal((String) data.getSerializableExtra("closeTarget"));

                if (data.hasExtra("closeTargetUnit") && !data.getStringExtra("closeTargetUnit").isEmpty())
                    targetUnitEditText.setText((String) data.getSerializableExtra("closeTargetUnit"));

                setUpCreationFormData(true);

                if (isCreationForEngPro) {
                    createIndicatorStemexEngPro(true);
                } else {
                    createIndicatorStemex(true);
                }
                return;
            }
        } else if (requestCode == 1200) {
            // Any user result counts as a selection. Planning shows "Me" when the chosen id equals
            // the logged-in user's id, read as an int, or for appType 1 as a parsed string.
            isAssignedToUserSelected = true;
            if (!isForReAssign) {
                if (isForPlan) {

                    if (data.getIntExtra("userId", -1) == -1) {
                        userId = -1;
                        assignedToEditText.setText("");
                    } else {
                        int loggedUserId;

                        if (appType != 1) {
                            loggedUserId = preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());
                        } else {
                            try {
                                String loggedUserIdString = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
                                loggedUserId = Integer.parseInt(loggedUserIdString);
                            } catch (Exception e) {
                                // A preference that does not parse falls back to -11, which
                                // differs from the -1 default of the returned id, so a missing id
                                // never matches it.
                                loggedUserId = -11;
                            }
                        }
                        if (loggedUserId == data.getIntExtra("userId", -1)) {
                            userId = data.getIntExtra("userId", -1);
                            userName = data.getStringExtra("userName");
                            assignedToEditText.setText("Me");
                        } else {
                            userId = data.getIntExtra("userId", -1);
                            userName = data.getStringExtra("userName");
                            assignedToEditText.setText(userName);
                        }

                    }

                } else {
                    userId = data.getIntExtra("userId", -1);
                    userName = data.getStringExtra("userName");
                    assignedToEditText.setText(userName);
                }

                // The board list is reloaded for the new owner: requests in request mode, EngPro
                // teams for EngPro, and boards or EPM projects otherwise.
                if (!isCreationForEngPro) {
                    if (!isCreationForESP) {
                        doWeHaveBoards(userId, false, isForPlan, isCreationForEPM);
                    } else {
                        doWeHaveRequests();
                    }
                } else {
                    doWeHaveBoardsEngPro();
                }
                // With title and due date present, the buttons enable, though EngPro first needs a
                // board.
                if (isDueDateEntered && isTitleEntered) {
                    if (isCreationForEngPro) {
                        if (boardId == -1)
                            return;
                        else {
                            changeButtonStatus(true);
                        }
                    } else {
                        changeButtonStatus(true);
                    }
                }

            } else {

                // In reassign mode the final call decides the state: enabled only when title and
                // due date are present.
                if (!(userId == data.getIntExtra("userId", -1))) {
                    if (isCreationForEngPro) {
                        changeButtonStatus(true);
                    } else {
                        changeButtonStatus(true);
                    }
                }

                userId = data.getIntExtra("userId", -1);
                userName = data.getStringExtra("userName");
                assignedToEditText.setText(userName);

                changeButtonStatus(isForReAssign && isTitleEntered && isDueDateEntered);
            }

        } else if (requestCode == 1202) {
            tacticId = data.getIntExtra("tacticId", -1);
            tacticName = data.getStringExtra("tacticName");

            // The tactic id and name are stored before setUpTacticProperties, which reads tacticId
            // to decide between locking and resetting.
            setUpTacticProperties(data);

        } else if (requestCode == 1201) {
            if (data != null) {
                boardId = data.getIntExtra("boardId", -1);
                boardName = data.getStringExtra("boardName");

                // A chosen board sets the board flag. EngPro and backlog enable according to their
                // title and date rules, and the tactic lookup for the board runs. Request mode
                // instead shows the request name in the field.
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
                    } else {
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
                        } else {
                            projectTextInputLayout.setHint(R.string.req_request);
                            projectEditText.setText(boardName);
                            if (!isForSharedContainer) {
                                boardEditTextContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // In EPM mode the lookup returns a project id instead of a board id. A
                    // non-empty id selects the project, and an empty one clears it and disables
                    // the buttons.
                    if (isCreationForEPM) {
                        if (data.getStringExtra("projectId") != null && !data.getStringExtra("projectId").isEmpty()) {
                            epmProjectId = data.getStringExtra("projectId");
                            projectEditText.setText(data.getStringExtra("boardName"));
                            isBoardSelected = true;
                            if (isDueDateEntered && isTitleEntered) {
                                changeButtonStatus(true);
                            }
                        } else {
                            epmProjectId = null;
                            changeButtonStatus(false);
                        }
                        return;
                    }
                    // Clearing the board also clears the tactic and its locked fields. EngPro and
                    // request modes then disable the buttons, because a board or request is
                    // required there.
                    isBoardSelected = false;
                    updateTacticPropertiesWithNoTactic();
                    jobEditText.setText("");
                    jobEditTextContainer.setVisibility(View.GONE);
                    if (isCreationForEngPro) {
                        changeButtonStatus(false);
                        projectTextInputLayout.setHint(getString(R.string.req_board));
                    } else {
                        if (!isCreationForESP) {
                            projectTextInputLayout.setHint(getString(R.string.board));
                        } else {
                            changeButtonStatus(false);
                            projectTextInputLayout.setHint(R.string.req_request);
                        }
                    }
                    projectEditText.setText("");
                }
            }

        } else if (requestCode == 1204) {
            // The weight lookup returns -1 when nothing is returned, and that value is shown as
            // typed.
            weight = (data.getIntExtra("weight", -1));
            weightAddActivityEditText.setText("" + weight);
        } else if (requestCode == 1228) {
            {
                recurrenceType = data.getIntExtra("recurrenceType", 0);
                recurrenceInterval = data.getIntExtra("recurrenceInterval", 0);
                recurrenceDays = data.getIntegerArrayListExtra("recurrenceDays");
                recurrenceEndsOnDate = data.getStringExtra("recurrenceEndsOnDate");
                recurrenceEndsOn = data.getStringExtra("recurrenceEndsOn");
                reccurenceStartsOnDate = data.getStringExtra("recurrenceStartsOnDate");
                recurrenceStartsOn = data.getStringExtra("recurrenceStartsOn");
                recurrenceOnMonthDate = (RecurrenceOnMonthDate) data.getSerializableExtra("recurrenceOnMonthDate");
                recurrenceOnMonthDay = (RecurrenceOnMonthDay) data.getSerializableExtra("recurrenceOnMonthDay");
                isMonth = data.getBooleanExtra("isMonth", false);
                recurrenceEndsAfterTimes = data.getIntExtra("recurrenceEndsAfterTimes", 0);
                recurrenceDistribution = data.getIntExtra("recurrenceDistribution", 0);

                // Type 1 repeats weekly and type 2 monthly. For example, interval 3 with type 1
                // shows "Every 3 weeks" and interval 1 shows "Every 1 week". Anything else shows
                // "none".
                if (recurrenceType != null && recurrenceType == 1 && (recurrenceInterval != null && recurrenceInterval != 0)) {
                    recurrenceRepeatTextView.setText(new StringBuilder().append("Every ").append(recurrenceInterval).append(recurrenceInterval > 1 ? " weeks" : " week").toString());
                } else if (recurrenceType != null && recurrenceType == 2 && (recurrenceInterval != null && recurrenceInterval != 0)) {
                    recurrenceRepeatTextView.setText(new StringBuilder().append("Every ").append(recurrenceInterval).append(recurrenceInterval > 1 ? " months" : " month").toString());
                } else {
                    recurrenceRepeatTextView.setText(R.string.none);
                }
            }
        }

    }

    private void createIndicatorStemex(final boolean closeActivity) {
        showProgress();

        // Outside assign mode, an unset owner becomes the logged-in user.
        if (userId == -1 && !isForAssignedTo) {
            userId =  preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());
        }

        // An update builds parts including the indicator id and picks the EngPro endpoint when
        // needed. Time and duration parts are sent only if the effort was changed here.
        if (isForEdit) {
            setUpCreationFormData(false);
            String url;
            if (!isCreationForEngPro) {
                url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Update");
            } else {
                url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/Update");
                preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
            }

            APIHelper.enqueueWithRetry(RestClient.getClient().updateStemexIndicator(url,
                    idRequestBody, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                    requestBodyMap,
                    descriptionRequestBody,
                    dueDateRequestBody,
                    indicatorStemexDetails.getIsImportant(),
                    isFollowedSelected,
                    unitRequestBody,
                    noteRequestBody,
                    isCreationForESP ? null : parentBoardRequestBody,
                    tacticRequestBody,
                    ownerRequestBody,
                    weightRequestBody,
                    conditionRequestBody,
                    actualValueRequestBody,
                    targetValueRequestBody,
                    isEffortUpdated ? startTimeRequestBody : null,
                    isEffortUpdated ? endTimeRequestBody : null,
                    completedDateRequestBody,
                    commentTextRequestBody,
                    isEffortUpdated ? hourRequestBody : null,
                    isEffortUpdated ? minutesRequestBody : null,
                    isForPlan, null, null,
                    isCreationForESP ? parentBoardRequestBody : null,
                    isCreationForESP ? requestNumberRequestBody : null,
                    isCreationForESP ? requestNameRequestBody : null,
                    mapSharesWith,
                    isSharedSelected,
                    (isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty()) ?
                            Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null,
                    startDateRequestBody
            ), new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // Importance is sent unchanged in the update. When the user flipped it,
                        // the toggle endpoint runs next and finishes the screen. Otherwise the
                        // screen finishes here.
                        if(isImportantSelected != indicatorStemexDetails.getIsImportant()){
                            updateImportent(isImportantSelected);
                        }else {
                            hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    } else {
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    hideProgress();
                }
            });
        } else {
            setUpCreationFormData(true);
            Call<BaseResponse> reqCall;
            // Reassign rebuilds the id, owner and reason parts and sends the same fields without
            // recurrence or sharing.
            if (isForReAssign) {
                idRequestBody = RequestBody.create(
                        MediaType.parse("text/plain"), indicatorStemexDetails.getId() + "");
                ownerRequestBody = RequestBody.create(
                        MediaType.parse("text/plain"), userId + "");
                assignReasonRequestBody = RequestBody.create(
                        MediaType.parse("text/plain"), "ReAssigned");

                reqCall = RestClient.getClient().reAssignStemexIndicator(
                        "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                        idRequestBody, requestBodyMap, descriptionRequestBody,
                        dueDateRequestBody, isImportantSelected, isFollowedSelected,
                        unitRequestBody, assignReasonRequestBody, noteRequestBody, parentBoardRequestBody,
                        tacticRequestBody, ownerRequestBody, weightRequestBody,
                        conditionRequestBody, actualValueRequestBody, targetValueRequestBody,
                        startTimeRequestBody, endTimeRequestBody, completedDateRequestBody,
                        commentTextRequestBody, hourRequestBody, minutesRequestBody
                );
            } else {
                String url;
                // Types 1 and 2 (weekly and monthly) use the recurring endpoint. Any other type
                // uses the plain create endpoint.
                if ((recurrenceType != null) && (recurrenceType == 1 || recurrenceType == 2)) {
                    url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/CreateRecurring");
                } else {
                    url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Create");
                }
                reqCall = RestClient.getClient().createStemexIndicator(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                        requestBodyMap,
                        descriptionRequestBody,
                        dueDateRequestBody,
                        isImportantSelected,
                        isFollowedSelected,
                        unitRequestBody,
                        noteRequestBody,
                        isCreationForESP ? null : parentBoardRequestBody,
                        tacticRequestBody,
                        ownerRequestBody,
                        weightRequestBody,
                        conditionRequestBody,
                        actualValueRequestBody,
                        targetValueRequestBody,
                        startTimeRequestBody,
                        endTimeRequestBody,
                        completedDateRequestBody,
                        commentTextRequestBody,
                        hourRequestBody,
                        minutesRequestBody,
                        recurrenceTypeRequestBody,
                        recurrenceIntervalRequestBody,
                        isMonth ? new HashMap<>() : mapRecurrenceDays,
                        recurrenceOnMonthDateDate,
                        recurrenceOnMonthDateDateType,
                        recurrenceOnMonthDayWeekDay,
                        recurrenceOnMonthDayWeekDaOccurence,
                        RecurrenceEndsOnDateRequestBody,
                        RecurrenceStartsOnDateRequestBody,
                        RecurrenceEndsAfterTimesRequestBody,
                        RecurrenceDistributionRequestBody,
                        null, null,
                        isCreationForESP ? parentBoardRequestBody : null,
                        isSharedSelected,
                        (isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty()) ?
                                Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null,
                        mapSharesWith,
                        isCreationForESP ? requestNumberRequestBody : null,
                        isCreationForESP ? requestNameRequestBody : null,
                        startDateRequestBody);
            }

            APIHelper.enqueueWithRetry(reqCall, new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // When closing, the new indicator id is parsed from the response and the
                        // actual value, effort and due date are posted with status 2 through
                        // updatedActualValue. A parse failure only logs and leaves the progress
                        // overlay shown.
                        if (closeActivity) {
                            try {
                                BaseResponse baseResponse = response.body();
                                Integer id = new Gson().fromJson(baseResponse.getResponseResult().toString(), Integer.class);
                                MeasureUpdateActualValueModel measureUpdateActualValueModel = new MeasureUpdateActualValueModel(startDate,
                                        endDate,
                                        id,
                                        actualValueBigDecimal,
                                        hour,
                                        minute,
                                        dueDateToBeSent,
                                        2,
                                        (commentText != null && !commentText.isEmpty()) ? commentText : null
                                );
                                updatedActualValue(measureUpdateActualValueModel);
                            } catch (Exception e) {
                                Log.d("AddActivityMine", "onResponse:getMessage " + e.getMessage());
                            }
                        } else {
                            hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    hideProgress();
                }
            });
        }
    }

    private void updatedActualValue(final MeasureUpdateActualValueModel measureUpdateActualValueModel) {
        showProgress();
        Call<BaseResponse> reqCall;
        // appType 1 uses the EngPro actual-value endpoint. Both calls send the same values taken
        // from the model.
        if (appType == 1) {
            reqCall = RestClient.getClient().updateEngProActualValueStemexIndicator("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                    measureUpdateActualValueModel.getIndicatorId(),
                    measureUpdateActualValueModel.getActualValue(),
                    measureUpdateActualValueModel.getDueDate(),
                    measureUpdateActualValueModel.getEffortInHour(),
                    measureUpdateActualValueModel.getEffortInMinutes(),
                    measureUpdateActualValueModel.getCommentText(),
                    measureUpdateActualValueModel.getStatus(),
                    measureUpdateActualValueModel.getStartTime(),
                    measureUpdateActualValueModel.getEndTime()
            );
        } else {
            reqCall = RestClient.getClient().updateActualValueStemexIndicator("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                    measureUpdateActualValueModel.getIndicatorId(),
                    measureUpdateActualValueModel.getActualValue(),
                    measureUpdateActualValueModel.getDueDate(),
                    measureUpdateActualValueModel.getEffortInHour(),
                    measureUpdateActualValueModel.getEffortInMinutes(),
                    measureUpdateActualValueModel.getCommentText(),
                    measureUpdateActualValueModel.getStatus(),
                    measureUpdateActualValueModel.getStartTime(),
                    measureUpdateActualValueModel.getEndTime()
            );
        }

        APIHelper.enqueueWithRetry(reqCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                blocked = false;
                if (response.isSuccessful()) {
                    BaseResponse baseResponse = response.body();
                    ToastUtils.showToast(AddActivityMineActivity.this,  baseResponse.responseMessage);
                    Log.d("AddActivityMine", "onResponse: " + response);
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                blocked = false;
                hideProgress();
            }
        });
    }

    private void doWeHaveBoards(int organizationId, boolean comingFromReportCreated, boolean shouldWeOpenTactics, boolean isItForEngProData) {
        // Skipped for shared containers and shared activities, because they have no board.
        // Progress shows only for report-created or EPM lookups.
        if (!isForSharedContainer && (indicatorStemexDetails == null || !indicatorStemexDetails.isShared())) {
            if (comingFromReportCreated || isItForEngProData) {
                showProgress();
            }
            APIHelper.enqueueWithRetry(isItForEngProData ?
                    RestClient.getClient().SearchProjects("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "") :
                    RestClient.getClient().SearchForMySpace("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "", organizationId),
                    new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            if (response.isSuccessful()) {
                                if (comingFromReportCreated || isItForEngProData) {
                                    hideProgress();
                                }
                                if (response.body() != null) {
                                    if (response.body().responseCode == 2000 && response.body().responseResult != null) {
                                        Type listType = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                                        }.getType();
                                        ArrayList<AddActivityUserUnitBoardModel> getAllTacticsModel = new Gson().fromJson(response.body().responseResult.toString(), listType);
                                        if (getAllTacticsModel != null && getAllTacticsModel.size() > 0) {
                                            // With exactly one board, it is chosen automatically
                                            // after 200 ms: id and name are filled in, the field
                                            // is locked, and its tactics are loaded. Because the
                                            // synchronous resets below run first, a report-created
                                            // call clears boardId to -1 and then this task sets it
                                            // to the single board.
                                            if (getAllTacticsModel.size() == 1) {
                                                isBoardSelected = true;
                                                if (isSharedSelected) {
                                                    checkShareDataValidated();
                                                }
                                                // a single board is picked automatically once the view has settled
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
                                                        if (isForBacklog) {
                                                            if (isTitleEntered) {
                                                                changeButtonStatus(true);
                                                            }
                                                        }
                                                        if (!isItForEngProData) {
                                                            doWeHaveJobs(boardId, false);
                                                        }
                                                    }
                                                }, 200);
                                            } else {
                                                boardImageView.setVisibility(View.VISIBLE);
                                                boardDimmedLinearLayout.setVisibility(View.GONE);
                                                setupProjectListener();
                                            }

                                            // Plain lookups keep the current board, except EPM,
                                            // which resets to none with a required hint.
                                            // Report-created or tactic-opening lookups always
                                            // reset the board and tactic state.
                                            if (!comingFromReportCreated && !shouldWeOpenTactics) {
                                                if (isItForEngProData) {
                                                    projectTextInputLayout.setHint(R.string.req_board);
                                                    boardId = -1;
                                                }
                                            } else {
                                                boardId = -1;
                                                projectTextInputLayout.setHint(getString(R.string.board));
                                                projectEditText.setText("");
                                                updateTacticPropertiesWithNoTactic();
                                            }

                                            // An EPM task edit (appType 3) hides the board field.
                                            // Any other mode shows it unless the container is
                                            // shared.
                                            if (appType == 3 && isForEdit) {
                                                boardEditTextContainer.setVisibility(View.GONE);
                                            } else if (!isForSharedContainer) {
                                                boardEditTextContainer.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            // No boards, or an unexpected response, hides the
                                            // board and tactic fields and resets both to none.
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
                            } else {
                                if (comingFromReportCreated || isItForEngProData) {
                                    hideProgress();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            hideProgress();
                        }
                    });
        }
    }

    private void doWeHaveRequests() {
        showProgress();
        // Lists the user's own requests with statuses 1 to 5, page 0 and no search. A response
        // body resets the request choice and shows the field, and hides the tactic field after 250
        // ms.
        EspRequestModel espRequestModel = new EspRequestModel();
        espRequestModel.setMyApplications(true);
        espRequestModel.setIsFilterApplied(false);
        espRequestModel.setIsMySpace(false);
        espRequestModel.setPageNo(0);
        espRequestModel.setSortBy(1);
        espRequestModel.setType(1);
        espRequestModel.setSearch("");

        ArrayList<String> statues = new ArrayList<>();
        statues.add("1");
        statues.add("2");
        statues.add("3");
        statues.add("4");
        statues.add("5");

        espRequestModel.setStatuses(statues);

        APIHelper.enqueueWithRetry(RestClient.getClient().getApplications(getString(R.string.url_base_esp) + "application/listV4",
                "Bearer " + RequestsManager.getInstance().getAccessToken(),
                espRequestModel),

                new Callback<ESPResponseModel>() {
                    @Override
                    public void onResponse(Call<ESPResponseModel> call, Response<ESPResponseModel> response) {
                        hideProgress();
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                boardId = -1;
                                projectTextInputLayout.setHint(R.string.req_request);
                                projectEditText.setText("");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        jobEditTextContainer.setVisibility(View.GONE);
                                    }
                                }, 250);
                                boardEditTextContainer.setVisibility(View.VISIBLE);

                                // For an edit, the stored request id and its name and number fill
                                // the field. They are replaced by the server's definition name and
                                // number when an application with that id is in the list.
                                if (isForEdit && response.body().getApplications() != null) {
                                    for (Application application : response.body().getApplications()) {
                                        boardName = indicatorStemexDetails.getEspRequestName() + "  " + indicatorStemexDetails.getEspRequestNumber();
                                        boardId = indicatorStemexDetails.getEspId();
                                        if (application.getId().equals(indicatorStemexDetails.getEspId())) {
                                            boardName = application.getDefinitionName() + "  " + application.getApplicationNumber();
                                            boardId = application.getId();
                                        }
                                        projectEditText.setText(boardName);
                                    }
                                }
                            } else {
                                // An empty body hides the request field and disables the buttons.
                                boardId = -1;
                                projectTextInputLayout.setHint(R.string.req_request);
                                changeButtonStatus(false);
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ESPResponseModel> call, Throwable t) {
                        hideProgress();
                    }
                });

    }

    private void doWeHaveJobs(int boardId, boolean shouldWeOpen) {
        // EPM projects have no tactics, so no lookup is made.
        if (isCreationForEPM) {
            return;
        }

        APIHelper.enqueueWithRetry(RestClient.getClient().getTacticsByParent(
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*", boardId, 1, 2000, ""),
                new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Tactics for the board, requested with arguments 1, 2000 and an
                                // empty search. When any exist, the singular and plural labels
                                // from the response become the field hint and lookup label.
                                // Otherwise the tactic state is reset and the field hidden.
                                if (response.body().responseCode == 2000 && response.body().responseResult != null) {
                                    GetAllTacticsModel getAllTacticsModel = new Gson().fromJson(response.body().responseResult.toString(), GetAllTacticsModel.class);
                                    if (getAllTacticsModel.getTactics() != null && getAllTacticsModel.getTactics().size() > 0) {
                                        tacticLabel = getAllTacticsModel.getTacticLabelText();
                                        tacticsLabel = getAllTacticsModel.getTacticsLabelText();

                                        jobTextInputLayout.setHint(getAllTacticsModel.getTacticLabelText());
                                        jobEditTextContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        updateTacticPropertiesWithNoTactic();
                                        jobEditTextContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {

                    }
                });

    }

    private void doWeHaveJobsEngPro(int boardId) {
        showProgress();
        // Needs the engProModel extra and uses its first organization token, with the board as the
        // team id.
        final EngProResponseModel engProResponceBeanExtra = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");

        EngProLookUpListRequestModel engProBoardModel = new EngProLookUpListRequestModel();
        engProBoardModel.setAuthToken(engProResponceBeanExtra.getResult().getAuthToken());
        engProBoardModel.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
        engProBoardModel.setModule("EngagementPro");
        engProBoardModel.setOrganizationToken(engProResponceBeanExtra.getResult().getOrganizationList().get(0));
        engProBoardModel.setTeamId(boardId);

        APIHelper.enqueueWithRetry(RestClient.getClient().getEngProTacticAndUtilizationList("https://tactics-service.example/api/Stemexe/GetTacticAndUtilizationListByTeam",
                engProBoardModel),
                new Callback<EngProLookUpListResponseModel>() {
                    @Override
                    public void onResponse(Call<EngProLookUpListResponseModel> call, Response<EngProLookUpListResponseModel> response) {
                        if (response.isSuccessful()) {
                            hideProgress();
                            EngProLookUpListResponseModel engProLookUpListResponseModel = response.body();
                            // Shows the resource field when a "TacticList" category has entries. A
                            // missing result resets the tactic state instead.
                            if (engProLookUpListResponseModel != null && engProLookUpListResponseModel.getResult() != null && engProLookUpListResponseModel.getResult().getLookupLists() != null) {
                                for (EngProLookUpList engProLookUpList : engProLookUpListResponseModel.getResult().getLookupLists())
                                    if (engProLookUpList.getCategory().equals("TacticList")) {
                                        if (engProLookUpList.getListing() != null && engProLookUpList.getListing().size() > 0) {
                                            jobEditTextContainer.setVisibility(View.VISIBLE);
                                            jobTextInputLayout.setHint(R.string.resource);
                                        }
                                    }
                            } else {
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            }

                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<EngProLookUpListResponseModel> call, Throwable t) {
                        hideProgress();
                    }
                });

    }

    private void reAssignActivity(int indicatorId, int ownerId) {
        showProgress();
        String url;
        // Reassigns by indicator and owner id on the endpoint chosen by appType, then finishes
        // with RESULT_OK on success.
        if (appType != 1) {
            url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Reassign");

        } else {
            url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/Reassign");

            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());

        }
        APIHelper.enqueueWithRetry(RestClient.getClient().reAssignStemexIndicator(url,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                "*", indicatorId, ownerId),
                new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            hideProgress();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        hideProgress();
                    }

                });

    }

    /**
     * Row holder for type-0 group headers, showing only the group name.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvText);
        }

    }

    /**
     * Row holder for a selectable candidate with name, position and checkbox.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView selection;
        public final TextView positionName;

        public ContentViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tvText);
            selection = itemView.findViewById(R.id.filter_app_compat_check_box);
            positionName = itemView.findViewById(R.id.tvTextPositionTitle);

            // Tapping anywhere on the row clears the search text and forwards the tap to the
            // checkbox, so the whole row toggles selection.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWithChipsView.getEditText().setText("");
                    selection.performClick();

                }
            });
        }
    }

    /**
     * Adapter for the share-with dropdown. Its list holds the same model objects as
     * meetingParticipantModels, so checked flags set through either list are seen in both.
     */
    public class ShareWithRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private String search_text = "";
        public List<MeetingParticipantModel> shareWithModels;

        public ShareWithRecyclerAdapter() {
            shareWithModels = new ArrayList<>();
            shareWithModels.addAll(meetingParticipantModels);

        }

        public List<MeetingParticipantModel> getShareWithModels() {
            return shareWithModels;
        }

        public void setShareWithModels(List<MeetingParticipantModel> shareWithModels) {
            this.shareWithModels = shareWithModels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_filter_simple_strata_participants_header, parent, false);

                return new HeaderViewHolder(v);

            } else {

                View v = LayoutInflater.from(AddActivityMineActivity.this)
                        .inflate(R.layout.row_custom_filter_shared_spinner, parent, false);

                return new ContentViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final MeetingParticipantModel meetingParticipantModel = shareWithModels.get(position);

            // Type 0 binds a header. Type 1 binds a candidate in the primary color when checked,
            // highlights the search text, and shows the position line only for real users.
            switch (meetingParticipantModel.getType()) {
                case 0:
                    ((HeaderViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    break;
                case 1:
                    if (meetingParticipantModel.isChecked())
                    {
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
                    }
                    else
                    {
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(ca.getResourceColor(R.color.C303030));
                    }

                    if (!search_text.isEmpty()) {
                        SpannableStringBuilder highlightedKeyword = new SpannableStringBuilder(ca.highlightEveryOccurrence(search_text, meetingParticipantModel.getName(), ca.getResourceColor(R.color.colorSearchHighlight)));
                        ((ContentViewHolder) holder).name.setText(highlightedKeyword);
                    }
                    else
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    if (meetingParticipantModel.getPosition() != null && !meetingParticipantModel.getPosition().isEmpty()) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).positionName.setText(meetingParticipantModel.getPosition());
                        ((ContentViewHolder) holder).name.setPadding(0, getResources().getDimensionPixelSize(R.dimen._3sdp), getResources().getDimensionPixelSize(R.dimen._10sdp), 0);
                    } else {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen._10sdp), 0);
                        ((ContentViewHolder) holder).positionName.setText("Position Title");

                    }

                    if (meetingParticipantModel.getId() == -1) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen._10sdp), 0);

                    }

                    // The checkbox image is set 10 ms after binding, once the row is laid out.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (meetingParticipantModel.isChecked())
                                ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked));
                            else
                                ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));

                        }
                    }, 10);

                    ((ContentViewHolder) holder).selection.setOnClickListener(view -> {
                        Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);

                        // Unchecking the "all" entry unchecks everyone and removes every chip.
                        // Checking it removes all chips, adds a single "All" chip, and checks
                        // everyone.
                        if (meetingParticipantModel.isChecked())
                        {
                            if (meetingParticipantModel.getId() == -1) {
                                for (MeetingParticipantModel model : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + model.getId(), null, null, model.getName(), null);
                                    model.setChecked(false);

                                    ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));
                                    shareWithChipsView.removeChipBy(contact1);

                                }
                                notifyDataSetChanged();
                                return;
                            }

                        }
                        else
                        {
                            shareWithChipsView.getEditText().setText("");
                            if(meetingParticipantModel.getId() == -1)
                            {

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);

                                    shareWithChipsView.removeChipBy(contact1);
                                }

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);
                                    if (model.getId() == -1) {

                                        shareWithChipsView.addChip(getString(R.string.all), null,
                                                contact1, false, true, shareWithRecyclerAdapter);
                                    }
                                    model.setChecked(true);
                                }
                                notifyDataSetChanged();
                                return;
                            }

                        }

                        // Unchecking one user while "all" was checked replaces the "All" chip with
                        // one chip per still-checked user. For example, unchecking B among A, B
                        // and C leaves chips for A and C.
                        if (meetingParticipantModel.isChecked())
                        {

                            meetingParticipantModel.setChecked(false);
                            ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));
                            shareWithChipsView.removeChipBy(contact);

                            if(meetingParticipantModels.get(0).isChecked()) {

                                Contact contact1 = new Contact("" + meetingParticipantModels.get(0).getId(), null, null, meetingParticipantModels.get(0).getName(), null);
                                shareWithChipsView.removeChipBy(contact1);
                                meetingParticipantModels.get(0).setChecked(false);

                                for (MeetingParticipantModel model : meetingParticipantModels) {
                                    Contact contact2 = new Contact("" + model.getId(), null, null, model.getName(), null);

                                    if (model.isChecked() && model.getId() != -1)
                                        shareWithChipsView.addChip(model.getName(), null,
                                                contact2, false, true, shareWithRecyclerAdapter);
                                }

                                notifyDataSetChanged();

                            }
                        }
                        else
                        {
                            shareWithChipsView.addChip(meetingParticipantModel.getName(), null,
                                    contact, false, true, shareWithRecyclerAdapter);

                            meetingParticipantModel.setChecked(true);

                            ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked));

                            // Checking the last unchecked user switches to "all". For example,
                            // with A and B checked, checking C replaces the three chips with a
                            // single "All" chip and marks every entry checked.
                            int check = 1;
                            for (MeetingParticipantModel model :meetingParticipantModels)
                            {
                                if (!model.isChecked() && model.getId() != -1)
                                {
                                    check = 0;
                                }
                            }
                            if (check == 1)
                            {
                                meetingParticipantModels.get(0).setChecked(true);

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);

                                    shareWithChipsView.removeChipBy(contact1);
                                }

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);
                                    if (model.getId() == -1) {

                                        shareWithChipsView.addChip(getString(R.string.all), null,
                                                contact1, false, true, shareWithRecyclerAdapter);
                                    }
                                    model.setChecked(true);
                                }
                            }

                            // The refresh also notifies the observer from initSharedData, which
                            // recomputes isShareWithSelected and the button state.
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

        public void filterItems(CharSequence s) {
            search_text = s.toString();
            shareWithModels.clear();
            // The search is a case-insensitive substring match on the name, applied only to
            // non-header users. For example, "an" keeps every name containing "an" or "AN".
            if (TextUtils.isEmpty(s)) {
                shareWithModels.addAll(meetingParticipantModels);
            } else {
                for (MeetingParticipantModel model : meetingParticipantModels) {
                    // the entry with id -1 is the "all" entry and is always kept
                    if (model.getId() == -1)
                        shareWithModels.add(model);

                    if (model.getName().toLowerCase().contains(s.toString().toLowerCase()) && model.getType() != 0 && model.getId() != -1) {
                        shareWithModels.add(model);
                    }
                }

            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {

            // Type 0 models use the header layout and every other type uses the candidate row.
            return shareWithModels.get(position).getType() == 0 ? TYPE_HEADER : 1;
        }

    }

    private void createIndicatorStemexEngPro(boolean closeActivity) {
        // Builds the parts for a new activity and posts them to the EngPro create endpoint. When
        // closing, the returned task id is used for updatedActualValue, otherwise the screen
        // finishes.
        setUpCreationFormData(true);

        APIHelper.enqueueWithRetry(RestClient.getClient().createEngProStemexIndicator("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*", requestBodyMap,
                descriptionRequestBody, dueDateRequestBody, isImportantSelected, isFollowedSelected, unitRequestBody,
                noteRequestBody, parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody,
                conditionRequestBody, actualValueRequestBody, targetValueRequestBody, startTimeRequestBody, endTimeRequestBody, completedDateRequestBody, commentTextRequestBody,
                hourRequestBody, minutesRequestBody), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {

                if (response.isSuccessful()) {
                    if (closeActivity) {
                        try {
                            Integer taskID = new Gson().
                                    fromJson(response.body().getResponseResult().toString(), Integer.class);

                            updatedActualValue(new MeasureUpdateActualValueModel(
                                    startDate, endDate, taskID, actualValueBigDecimal, hour,
                                    minute, dueDateToBeSent, 2,
                                    commentText != null && !commentText.isEmpty() ? commentText : null
                            ));

                        } catch (Exception e) {
                            Log.d("AddActivityMine", "onResponse:getMessage " + e.getMessage());
                        }
                    } else {
                        hideProgress();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                } else {

                    hideProgress();

                }

            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                hideProgress();

            }
        });
    }

    private void createUpdateEPM(boolean isForEdit) {
        showProgress();
        Call<BaseResponse> call;
        // An EPM edit sends the typed actual, or 0 when it is empty or unparsable, along with the
        // stored target minus its last character, or 0 when none. Creation sends only title, due
        // date, notes and project.
        if (isForEdit) {
            if (actualEPMEditText.getText().length() != 0) {
                try {
                    actualValueBigDecimal = new BigDecimal(actualEPMEditText.getText().toString());
                } catch (NumberFormatException e) {

                    actualValueBigDecimal = new BigDecimal(0);
                }
            } else actualValueBigDecimal = new BigDecimal(0);
            call = RestClient.getClient()
                    .updateEPMProject("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                            indicatorDescription.getText().toString(), dueDateToBeSent, notesEditText.getText().toString(),
                            indicatorStemexDetails.getEpmInfo().getTaskId(), epmProjectId,
                            indicatorStemexDetails.getEpmInfo().getTarget() == null ? new BigDecimal(0) : new BigDecimal(indicatorStemexDetails.getEpmInfo().getTarget().substring(0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1)),
                            actualValueBigDecimal);
        } else {
            call = RestClient.getClient()
                    .createEPMProject("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                            indicatorDescription.getText().toString(), dueDateToBeSent, notesEditText.getText().toString(),
                            epmProjectId);
        }
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {

                if (response.isSuccessful()) {
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();

                } else {

                    hideProgress();

                }

            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                hideProgress();

            }
        });
    }
}
