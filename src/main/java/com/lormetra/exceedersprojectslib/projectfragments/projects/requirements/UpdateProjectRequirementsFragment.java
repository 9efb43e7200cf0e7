/*
 * Drives a screen that creates a project requirement, or edits one when a requirement arrives in
 * the arguments, for a project whose stages, platforms and per-field level settings shape the
 * form. onCreateView drops the "Default" stage and platform and keeps only those active on the
 * project or on the requirement. It then builds a grid with one editable percentage cell per
 * selected stage and platform pair, and starts an async preload of priority and currency options.
 * Bottom sheets report picked dates and stage or platform selections back through mHandler, and
 * chip taps call mSelected; both rebuild the grid and the running totals. On save,
 * AddNewProjectRequirement validates the fields, and GetAllDeliverableObjectToPost gathers the
 * cell objects and checks the 100% cap. The requirement is then posted, followed by chained calls
 * that edit changed deliverables and add new ones. A successful chain posts an EventBus reload
 * message and finishes the host activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.CreateProjectRequirementCalculationAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsPlatformAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsStageAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectRequirementPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.AddDeliverablesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseAddRequirementDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Implements the selection listener of both chip adapters, so tapping a stage or platform chip
 * calls one of the mSelected overloads, and each of them rebuilds the deliverable grid.
 */
public class UpdateProjectRequirementsFragment extends Fragment implements ProjectsPlatformAdapter.mSelectListner,ProjectsStageAdapter.mSelectListner {
    /**
     * View references, looked up once in onCreateView; nearly every method reaches the layout
     * through this object.
     */
    ViewHolder holder;
    View v_globale = null;
    /**
     * The host activity, captured in onCreateView; it serves as the context for drawables,
     * colours, adapters, bottom sheets and message boxes.
     */
    Activity bContext;
    /**
     * Rebuilt by every network method from the shared helper, so it holds whichever client was
     * created most recently.
     */
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    /**
     * Filled in by the ViewHolder constructor and used to hide the soft keyboard on scroll, on
     * date taps and before saving.
     */
    InputMethodManager imm = null;
    /**
     * Today's date and time parts, copied from the shared calendar in onCreateView.
     */
    int year;
    int month;
    int day;
    Calendar calendar;
    int mHour;
    int mMinute;
    /**
     * Both adapters stay null when the project has no stage or platform left after filtering;
     * every reader checks for null before use.
     */
    private ProjectsStageAdapter projectListStageAdapter;
    private ProjectsPlatformAdapter projectListPlatformAdapter;
    private RecyclerView.LayoutManager mCalculationLayout;
    private FlexboxLayoutManager mProjectsPlatformLayout;
    private FlexboxLayoutManager mProjectsStageShownLayout;

    /**
     * The adapter for the calculation list.
     */
    CreateProjectRequirementCalculationAdapter calculationAdapter;

    /**
     * Preload result holding option lists per form type; it is null until PreloadCalllback runs,
     * and until then the lookup helpers return an empty list, 0 or "".
     */
    ProjectPreLoadResultDAO datafilled;

    /**
     * The project whose stages, platforms, level settings and remaining budgets drive the form;
     * AddNewProjectRequirement dereferences it without a null check.
     */
    ProjectsDAO mProject;
    /**
     * The requirement being edited; null means create mode, which picks the toolbar title, the
     * button text, the endpoint and the callback.
     */
    ProjectsRequirementsDAO mRequirement;
    /**
     * Rebuilt from scratch on every save attempt, so values from an earlier rejected attempt do
     * not carry over.
     */
    CreateNewProjectRequirementPostDAO post_requirement = null;
    /**
     * Deliverable objects collected from the grid cells at save time; the submit callbacks read
     * this field after the requirement call returns.
     */
    List<AddDeliverablesPostDAO> all_posts = null;
    /**
     * The dialog the two listeners below close; both clear the reference after dismissing, so a
     * second tap does nothing.
     */
    AlertFragmentDialog alertFragmentDialog = null;

    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    public UpdateProjectRequirementsFragment() {

        // Required empty public constructor
    }

    /**
     * Puts the type string under "type". onCreate reads the project and requirement from the same
     * arguments bundle under their own BUNDLE_KEY entries.
     */
    public static UpdateProjectRequirementsFragment newInstance(String type) {
        UpdateProjectRequirementsFragment fragment = new UpdateProjectRequirementsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields null. A null mRequirement switches the whole screen into create
            // mode, and a null mProject leaves the lists and the grid unbuilt.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirement = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity reference is taken before the layout is built, because SetUpToolbar and the
        // list setup below use bContext.
        try {
            if (getActivity() != null)
                bContext = getActivity();
        } catch (Exception e) {
        }
        v_globale = layoutInflater.inflate(R.layout.fragment_update_projects_requirement, container, false);
        // Building the holder also wires the cancel, date, priority and scroll listeners, and it
        // reads mHandler lazily inside the click handlers.
        holder = new ViewHolder(v_globale);

        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // A theme is applied only when a positive id has been stored in the shared constant.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);
        SetUpToolbar();
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewProjectRequirement();
            }
        });

        if(mProject != null){
            // Removes the first stage named exactly "Default" from the project's own list. For
            // example, stages [Default, Design, Build] become [Design, Build]. The loop breaks
            // after the first match, so a second "Default" entry would stay.
            if(mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0){
                CreateNewProjectStagesPostDAO defaultStage = null;
                for (CreateNewProjectStagesPostDAO stageDAO : mProject.getProjectStages()) {
                    if(stageDAO.getStageName().equals("Default")) {
                        defaultStage = stageDAO;
                        break;
                    }
                }
                if(defaultStage != null)
                    mProject.getProjectStages().remove(defaultStage);
            }

            // Same removal for platforms: the first platform named exactly "Default" is taken out
            // of the project's list.
            if(mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0){
                CreateNewProjectPlatformPostDAO defaultPlatform = null;
                for (CreateNewProjectPlatformPostDAO platformDAO : mProject.getProjectPlatforms()) {
                    if(platformDAO.getPlatformName().equals("Default")) {
                        defaultPlatform = platformDAO;
                        break;
                    }
                }
                if(defaultPlatform != null)
                    mProject.getProjectPlatforms().remove(defaultPlatform);
            }

            // A stage is kept when the project marks it active, or when it is inactive on the
            // project but the requirement being edited still has it active. For example, a stage
            // switched off on the project but active on this requirement stays visible so it can
            // be deselected. In create mode only the project's active stages survive.
            List<CreateNewProjectStagesPostDAO> list_active_list_stages = new ArrayList<>();
            if(mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0){
                for(CreateNewProjectStagesPostDAO stageDAO : mProject.getProjectStages()){
                    if(stageDAO.isActive())
                        list_active_list_stages.add(stageDAO);
                    else{
                        if(isActiveStageOrPlatormFromRequirement(stageDAO.getStageName(),"stage")){
                            list_active_list_stages.add(stageDAO);
                        }
                    }
                }
            }

            // Platforms are filtered by the same rule as stages: active on the project, or still
            // active on the requirement.
            List<CreateNewProjectPlatformPostDAO> list_active_list_platforms = new ArrayList<>();
            if(mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0){
                for(CreateNewProjectPlatformPostDAO platformDAO : mProject.getProjectPlatforms()){
                    if(platformDAO.isActive())
                        list_active_list_platforms.add(platformDAO);
                    else{
                        if(isActiveStageOrPlatormFromRequirement(platformDAO.getPlatformName(),"platform")){
                            list_active_list_platforms.add(platformDAO);
                        }
                    }
                }
            }

            // The old list is emptied and then replaced by the filtered list. The filtered lists
            // are separate ArrayList objects, so clearing does not touch them. Both getters are
            // dereferenced here without a null check.
            mProject.getProjectStages().clear();
            mProject.setProjectStages(list_active_list_stages);
            mProject.getProjectPlatforms().clear();
            mProject.setProjectPlatforms(list_active_list_platforms);

            if(mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0){

                // Preselects exactly the stages the requirement has active. In create mode
                // isActiveStageOrPlatormFromRequirement returns false, so every stage starts
                // unselected.
                for (CreateNewProjectStagesPostDAO stageDAO : mProject.getProjectStages()) {
                    if (isActiveStageOrPlatormFromRequirement(stageDAO.getStageName(), "stage"))
                        stageDAO.setSelected(true);
                    else
                        stageDAO.setSelected(false);
                }

                // The count is the number of candidate stages, not the number selected.
                holder.total_stages.setText("Stages ("+mProject.getProjectStages().size()+")");
                // The adapter is built over the project's list itself. Selection flags set on
                // these items are therefore what getAllItemList and getAllSelectedItemList report
                // later.
                projectListStageAdapter = new ProjectsStageAdapter(mProject.getProjectStages(),bContext,this);
                holder.project_stages.setAdapter(projectListStageAdapter);
                projectListStageAdapter.notifyDataSetChanged();
            }

            if(mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0){

                // Preselects the platforms the requirement has active; in create mode none is
                // selected.
                for(CreateNewProjectPlatformPostDAO platformDAO : mProject.getProjectPlatforms()) {
                    if (isActiveStageOrPlatormFromRequirement(platformDAO.getPlatformName(), "platform"))
                        platformDAO.setSelected(true);
                    else
                        platformDAO.setSelected(false);
                }

                // Shows the number of candidate platforms after filtering.
                holder.total_platform.setText("Platforms ("+mProject.getProjectPlatforms().size()+")");
                projectListPlatformAdapter = new ProjectsPlatformAdapter(mProject.getProjectPlatforms(),bContext,this);
                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                projectListPlatformAdapter.notifyDataSetChanged();
            }
        }

        // The first grid build happens here, before any user action. It sets OnceGridGenerated,
        // which changes how later rebuilds treat saved deliverables.
        GenerateGridLayout();

        // Bound to the main looper so bottom sheet results can touch views. msg.obj is either a
        // date string or a ListOfSelectionDAO. Each try block casts to one type, so the wrong cast
        // throws, the exception is swallowed, and the other block gets its turn.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String datetime = (String) msg.obj;
                    if (datetime != null && datetime.length() > 0) {
                        // The string is split on underscores. The first part gets a midnight UTC
                        // time appended and the second part names the field. For example, "D_Start
                        // Date" becomes onStartDateSet("DT00:00:00Z"). A string without an
                        // underscore throws on arr[1] and is dropped.
                        String[] arr = datetime.split("_");
                        datetime = (arr[0] + "T00:00:00Z");
                        if (arr[1] != null && arr[1].equals("Start Date"))
                            onStartDateSet(datetime);
                        else if (arr[1] != null && arr[1].equals("Due Date"))
                            onDueDateSet(datetime);
                    }
                } catch (Exception ex) {
                }

                try {
                    ListOfSelectionDAO list = (ListOfSelectionDAO) msg.obj;
                    if (list != null) {
                        // Return code 1 is set by the stage picker and 2 by the platform picker,
                        // so the code selects which adapter receives the new selection. The chip
                        // summary and the grid are then refreshed in that order.
                        if (list.getReturn_code() == 1) {
                            UpdateRespectiveAdapter("stage", list.getList());
                            UpdateRespectiveLoadDataObject("stage");
                            GenerateGridLayout();
                        }else if (list.getReturn_code() == 2) {
                            UpdateRespectiveAdapter("platform", list.getList());
                            UpdateRespectiveLoadDataObject("platform");
                            GenerateGridLayout();
                        }
                    }

                } catch (Exception ex) {
                }
            }
        };

        // Asks the server for the option sets of the named form types. The response lands in
        // PreloadCalllback, which fills datafilled, the priority dropdown and the currency labels.
        GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("", "", "ProjectRequirementEnforcement", ""
                , "", "", "", "", "", "Priority", "DefaultCurrency"));

        // In edit mode, fills the text fields and the date tags from the requirement; otherwise it
        // only sets the create label on the button.
        UpdateViewAccordingly();
        // Each level setting follows the same scheme: 1 hides the row, 2 marks the field optional,
        // and 3 marks it mandatory. AddNewProjectRequirement validates against the same values.
        // Any other value leaves the layout's default hint and visibility.
        if(mProject != null && mProject.getRequirementsRevenueLevel() == 1){
            holder.review_row.setVisibility(View.GONE);
        }else if(mProject != null && mProject.getRequirementsRevenueLevel() == 2){
            holder.projectReviewLabel.setHint("Revenue (Optional)");
        }else if(mProject != null && mProject.getRequirementsRevenueLevel() == 3){
            holder.projectReviewLabel.setHint("Revenue (Mandatory)");
        }

        if(mProject != null && mProject.getRequirementsCostLevel() == 1){
            holder.cost_row.setVisibility(View.GONE);
        }else if(mProject != null && mProject.getRequirementsCostLevel() == 2){
            holder.projectCostLabel.setHint("Cost (Optional)");
        }else if(mProject != null && mProject.getRequirementsCostLevel() == 3){
            holder.projectCostLabel.setHint("Cost (Mandatory)");
        }

        if(mProject != null && mProject.getRequirementsPointsLevel() == 1){
            holder.points_row.setVisibility(View.GONE);
        }else if(mProject != null && mProject.getRequirementsPointsLevel() == 2){
            holder.projectPointsLabel.setHint("Point (Optional)");
        }else if(mProject != null && mProject.getRequirementsPointsLevel() == 3){
            holder.projectPointsLabel.setHint("Point (Mandatory)");
        }

        if(mProject != null && mProject.getRequirementsEffortsLevel() == 1){
            holder.effort_row.setVisibility(View.GONE);
        }else if(mProject != null && mProject.getRequirementsEffortsLevel() == 2){
            holder.projectHours.setHint("Hours (Optional)");
            holder.projectMins.setHint("Minutes (Optional)");
        }else if(mProject != null && mProject.getRequirementsEffortsLevel() == 3){
            holder.projectHours.setHint("Hours (Mandatory)");
            holder.projectMins.setHint("Minutes (Mandatory)");
        }

        // For the dates, level 1 hides the input layout itself rather than a surrounding row.
        if(mProject != null && mProject.getRequirementsStartDateLevel() == 1){
            holder.startDateLabel.setVisibility(View.GONE);
        }else if(mProject != null && mProject.getRequirementsStartDateLevel() == 2){
            holder.startDateLabel.setHint("Start Date (Optional)");
        }else if(mProject != null && mProject.getRequirementsStartDateLevel() == 3){
            holder.startDateLabel.setHint("Start Date (Mandatory)");
        }

        if(mProject != null && mProject.getRequirementsEndDateLevel() == 1){
            holder.dueDateLabel.setVisibility(View.GONE);
        }else if(mProject != null && mProject.getRequirementsEndDateLevel() == 2){
            holder.dueDateLabel.setHint("Due Date (Optional)");
        }else if(mProject != null && mProject.getRequirementsEndDateLevel() == 3){
            holder.dueDateLabel.setHint("Due Date (Mandatory)");
        }

        holder.select_stages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the picker list from the stage adapter's currently selected items (see
                // RespectiveLoadDataObject), sorted, with a leading "Default" entry left out.
                List<SelectionDAO> items = RespectiveLoadDataObject("stage");
                ListOfSelectionDAO selection_list = new ListOfSelectionDAO();
                selection_list.setTitle("Stage");
                // Return code 1 comes back through mHandler and routes the picked list to the
                // stage adapter.
                selection_list.setReturn_code(1);
                selection_list.setMultipleSelection(true);
                selection_list.setList(items);
                ProjectSelectionFragmentBottomSheet projectSelectionFragmentBottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                projectSelectionFragmentBottomSheet.SetHandler(mHandler, selection_list, "toggle");
                projectSelectionFragmentBottomSheet.show();
            }
        });

        holder.select_platforms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SelectionDAO> items = RespectiveLoadDataObject("platform");
                ListOfSelectionDAO selection_list = new ListOfSelectionDAO();
                selection_list.setTitle("Platform");
                // Return code 2 routes the picked list to the platform adapter when the sheet
                // reports back.
                selection_list.setReturn_code(2);
                selection_list.setMultipleSelection(true);
                selection_list.setList(items);
                ProjectSelectionFragmentBottomSheet projectSelectionFragmentBottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                projectSelectionFragmentBottomSheet.SetHandler(mHandler, selection_list, "toggle");
                projectSelectionFragmentBottomSheet.show();
            }
        });

        // Fills the chip summaries once the adapters exist; when an adapter is null the text
        // becomes "No Platform" or "No Stage".
        UpdateRespectiveLoadDataObject("platform");
        UpdateRespectiveLoadDataObject("stage");
        return v_globale;
    }


    /**
     * Applies the style to the activity's theme only while the fragment is attached and a context
     * was captured. The id is also stored in the shared constant.
     */
    public void SetTheme(int ThemeId) {
        if(bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * The title depends on whether a requirement is being edited. The back arrow finishes the host
     * activity. The right button is INVISIBLE, not GONE, so it still takes up its space in the
     * toolbar.
     */
    private void SetUpToolbar(){
        holder.toolbar.setVisibility(View.VISIBLE);
        if(mRequirement != null)
            holder.tvToolbarTitle.setText("Update Requirement");
        else
            holder.tvToolbarTitle.setText("Create Requirement");
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Each network method calls StartLoader, and its callback or catch block hides the bar again.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * The text shows the formatted date, while the raw date string goes into the tag. Validation
     * and the request read the tag, so both must be set together.
     */
    public void onDueDateSet(String dateStr) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(dateStr, false));
        holder.dueDate.setTag(dateStr);
    }

    /**
     * Same text and tag pairing as the due date. AddNewProjectRequirement decides whether a date
     * exists from the text, then sends the tag.
     */
    public void onStartDateSet(String dateStr) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(dateStr, false));
        holder.startDate.setTag(dateStr);
    }

    /**
     * Inner class, so its listeners can reach fragment state such as imm, mHandler, bContext and
     * the layout managers. Constructing it wires every listener that does not depend on the loaded
     * data.
     */
    class ViewHolder {
        LinearLayout select_stages, select_platforms;
        TextView stages_platform_heading, stages_selected, platform_selected;
        RecyclerView project_stages, plateform_list;
        LinearLayout horizental_view;
        TextInputEditText projectRevenue,projectCost,projectPoints;
        TextInputLayout projectGroupLabel;
        TextInputEditText projectHours,projectMins;
        TableLayout table_view;

        LinearLayout isStagesEnabledRowData, isPlatformsEnabledRowData;
        LinearLayout bottom_view, isdefault_stage, isdefault_plateform;
        TextInputEditText projectName, projectCode, dueDate, startDate;
        TextInputLayout projectNameLabel,projectDescLabel,projectOwnerNameLabel,dueDateLabel,startDateLabel
                ,projectCostLabel,projectbuggetedLabel,projectPointsLabel,projectEffortHoursLabel
                ,projectEffortMinsLabel,projectReviewLabel;
        Button btnSave,btnCancel;
        InstantAutoComplete projectGroupName;
        LinearLayout isStagesEnabledRow, isPlatformsEnabledRow,cost_row,points_row,effort_row,total_row,review_row,total_deliverables_row;
        NestedScrollView nested_scroll_view;
        TextView stages_error, listshow_error, total_value, total_deliverables, total_stages, total_platform;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        TextView cost_currency,rev_currency;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;

        public ViewHolder(View itemView) {
            // Uses getActivity() directly, so the holder must be built while the fragment is
            // attached.
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

            select_stages = itemView.findViewById(R.id.select_stages);
            select_platforms = itemView.findViewById(R.id.select_platforms);
            stages_platform_heading = itemView.findViewById(R.id.stages_platform_heading);
            stages_selected = itemView.findViewById(R.id.stages_selected);
            platform_selected = itemView.findViewById(R.id.platform_selected);

            horizental_view = itemView.findViewById(R.id.horizental_view);

            projectRevenue = itemView.findViewById(R.id.projectRevenue);
            projectCost = itemView.findViewById(R.id.projectCost);
            projectPoints = itemView.findViewById(R.id.projectPoints);
            projectGroupLabel = itemView.findViewById(R.id.projectGroupLabel);
            projectHours = itemView.findViewById(R.id.projectHours);
            projectMins = itemView.findViewById(R.id.projectMins);
            table_view = itemView.findViewById(R.id.table_view);

            isStagesEnabledRowData = itemView.findViewById(R.id.isStagesEnabledRowData);
            isPlatformsEnabledRowData = itemView.findViewById(R.id.isPlatformsEnabledRowData);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            isdefault_stage = itemView.findViewById(R.id.isdefault_stage);
            isdefault_plateform = itemView.findViewById(R.id.isdefault_plateform);

            projectNameLabel = itemView.findViewById(R.id.projectNameLabel);
            projectDescLabel = itemView.findViewById(R.id.projectDescLabel);
            projectOwnerNameLabel = itemView.findViewById(R.id.projectOwnerNameLabel);
            dueDateLabel = itemView.findViewById(R.id.dueDateLabel);
            startDateLabel = itemView.findViewById(R.id.startDateLabel);
            projectCostLabel = itemView.findViewById(R.id.projectCostLabel);
            projectbuggetedLabel = itemView.findViewById(R.id.projectbuggetedLabel);
            projectPointsLabel = itemView.findViewById(R.id.projectPointsLabel);
            projectEffortHoursLabel = itemView.findViewById(R.id.projectEffortHoursLabel);
            projectEffortMinsLabel = itemView.findViewById(R.id.projectEffortMinsLabel);
            projectReviewLabel = itemView.findViewById(R.id.projectReviewLabel);
            projectCostLabel = itemView.findViewById(R.id.projectCostLabel);

            btnSave = itemView.findViewById(R.id.btnSave);
            btnCancel = itemView.findViewById(R.id.btnCancel);
            // Cancel finishes the whole host activity without saving.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

            projectGroupName = itemView.findViewById(R.id.projectGroupName);
            // A tap opens the dropdown at once. The list itself is attached only after the preload
            // arrives, in PreloadCalllback.
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    projectGroupName.showDropDown();
                }
            });
            projectGroupName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picks the icon by position in the dropdown: positions 0 to 3 map to low,
                    // medium, high and critical. This assumes the Priority options come in that
                    // order. Other positions leave the icon unchanged.
                    switch (i) {
                        case 0:
                            projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_low, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                        case 1:
                            projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_medium, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                        case 2:
                            projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_high, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                        case 3:
                            projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_critical, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                    }
                }
            });

            isStagesEnabledRow = itemView.findViewById(R.id.isStagesEnabledRow);
            isPlatformsEnabledRow = itemView.findViewById(R.id.isPlatformsEnabledRow);

            cost_row = itemView.findViewById(R.id.cost_row);
            points_row = itemView.findViewById(R.id.points_row);
            effort_row = itemView.findViewById(R.id.effort_row);
            total_row = itemView.findViewById(R.id.total_row);
            review_row = itemView.findViewById(R.id.review_row);
            total_deliverables_row = itemView.findViewById(R.id.total_deliverables_row);

            nested_scroll_view = itemView.findViewById(R.id.nested_scroll_view);
            // Any scroll of the form hides the soft keyboard, provided the fragment's view exists.
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (imm != null && getView() != null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); // hide
                }
            });
            stages_error = itemView.findViewById(R.id.stages_error);
            listshow_error = itemView.findViewById(R.id.listshow_error);
            total_value = itemView.findViewById(R.id.total_value);
            total_deliverables = (TextView) itemView.findViewById(R.id.total_deliverables);
            total_stages = itemView.findViewById(R.id.total_stages);
            total_platform = itemView.findViewById(R.id.total_platform);
            progressbar = itemView.findViewById(R.id.progressbar);
            toolbar = itemView.findViewById(R.id.toolbar);
            tvToolbarTitle = itemView.findViewById(R.id.tvToolbarTitle);
            cost_currency = itemView.findViewById(R.id.cost_currency);
            rev_currency = itemView.findViewById(R.id.rev_currency);
            ibToolbarBack = itemView.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = itemView.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = itemView.findViewById(R.id.ibToolbarRight);

            projectName = itemView.findViewById(R.id.projectName);
            projectCode = itemView.findViewById(R.id.projectCode);
            dueDate = itemView.findViewById(R.id.dueDate);
            // Opens the date sheet labelled "Due Date". The sheet posts that label back after an
            // underscore, and mHandler uses it to call onDueDateSet.
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imm != null && getView() != null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); // hide
                    ProjectDateRangeFragmentBottomSheet date_range_frag = new ProjectDateRangeFragmentBottomSheet(bContext);
                    date_range_frag.SetHandler(mHandler, true, "Due Date");
                    date_range_frag.show();
                }
            });
            startDate = itemView.findViewById(R.id.startDate);
            // Same flow with the "Start Date" label, which mHandler routes to onStartDateSet.
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imm != null && getView() != null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); // hide
                    ProjectDateRangeFragmentBottomSheet date_range_frag = new ProjectDateRangeFragmentBottomSheet(bContext);
                    date_range_frag.SetHandler(mHandler, true, "Start Date");
                    date_range_frag.show();
                }
            });

            project_stages = itemView.findViewById(R.id.project_stages);
            // Chips flow left to right and wrap onto new lines, starting at the left edge.
            mProjectsStageShownLayout = new FlexboxLayoutManager(getContext());
            mProjectsStageShownLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsStageShownLayout.setJustifyContent(JustifyContent.FLEX_START);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());

            plateform_list = itemView.findViewById(R.id.plateform_list);
            mProjectsPlatformLayout = new FlexboxLayoutManager(getContext());
            mProjectsPlatformLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsPlatformLayout.setJustifyContent(JustifyContent.FLEX_START);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());

        }
    }

    @Override
    public void mSelected(CreateNewProjectPlatformPostDAO createNewProjectPlatformPostDAO) {
        if(createNewProjectPlatformPostDAO != null){
        GenerateGridLayout();
        }
    }

    @Override
    public void mSelected(CreateNewProjectStagesPostDAO createNewProjectStagesPostDAO) {
        if(createNewProjectStagesPostDAO != null)
            GenerateGridLayout();
    }

    /**
     * Validates the fields in a fixed order: title, description, priority, revenue, cost, effort,
     * points, dates, then date order. It stops at the first failure and shows an error on that
     * field. When every check passes, it records stage and platform changes and hands over to
     * GetAllDeliverableObjectToPost, which may post to the server.
     */
    private void AddNewProjectRequirement(){
        if (post_requirement != null)
            post_requirement = null;
        post_requirement = new CreateNewProjectRequirementPostDAO();

        // Edit mode carries over the requirement id and planned cost and stamps the modifier and
        // time. Create mode starts planned revenue, actual revenue and actual cost at zero.
        if(mRequirement != null) {
            post_requirement.setRequirementId(mRequirement.getRequirementId());
            post_requirement.setPlannedCost(mRequirement.getPlannedCost());
            post_requirement.setModifiedBy(ProjectApplication.getInstance().getProjectUser().getUserId());
            post_requirement.setLastModifiedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        }
        else {
            post_requirement.setPlannedRevenue(0.0);
            post_requirement.setActualRevenue(0.0);
            post_requirement.setActualCost(0.0);
        }

        // The owner is always the signed-in user, whether creating or editing.
        post_requirement.setProjectId(mProject.getProjectId());
        post_requirement.setOwnerId(ProjectApplication.getInstance().getProjectUser().getUserId());
        post_requirement.setOwnerName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());

        // Title and description are required whatever the project's level settings.
        if (holder.projectName.getText().toString().length() == 0) {
            holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setErrorIconDrawable(null);
            holder.projectNameLabel.setError("Please Provide title");
            return;
        } else {
            holder.projectNameLabel.setErrorEnabled(false);
            post_requirement.setTitle(holder.projectName.getText().toString());
        }

        // The description is typed into projectCode, but its error appears on projectDescLabel.
        if (holder.projectCode.getText().toString().length() == 0) {
            holder.projectDescLabel.setErrorEnabled(true);
            holder.projectDescLabel.setErrorIconDrawable(null);
            holder.projectDescLabel.setError("Please Provide Description");
            return;
        } else {
            holder.projectDescLabel.setErrorEnabled(false);
            post_requirement.setDescription(holder.projectCode.getText().toString());
        }

        // The priority name is turned back into its id from the preload. The result is 0 when the
        // preload has not arrived or the text matches no option.
        if (holder.projectGroupName.getText().toString().length() == 0) {
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setErrorIconDrawable(null);
            holder.projectGroupLabel.setError("Please Provide Priority");
            return;
        } else {
            holder.projectGroupLabel.setErrorEnabled(false);
            post_requirement.setPriority(RespectiveLoadDataID("Priority", holder.projectGroupName.getText().toString()));
            post_requirement.setState(RespectiveLoadDataID("Priority", holder.projectGroupName.getText().toString()));
        }

        // Revenue level 1 sends 0. At level 2, an empty field sends 0. A filled field is capped by
        // the project's remaining revenue only while that remainder is above zero. For example,
        // with 500 remaining, an entry of 600 shows "600 should be less than or equal to 500" and
        // stops.
        if (mProject != null && mProject.getRequirementsRevenueLevel() == 1) {
            post_requirement.setRevenue(0.0);
        }else if(mProject != null && mProject.getRequirementsRevenueLevel() == 2){
            if(holder.projectRevenue.getText().toString().length() == 0){
                post_requirement.setRevenue(0.0);
            }else if(mProject.getRemainingRevenue() > 0){

                // When the text does not parse, rev stays 0 and passes the cap check. The second
                // parse in the else branch then fails too, so the revenue is left unset.
                double rev = 0;
                try {
                    rev = Double.parseDouble(holder.projectRevenue.getText().toString());
                }catch (Exception ex){}

                if (rev > mProject.getRemainingRevenue()) {
                    holder.projectReviewLabel.setErrorEnabled(true);
                    holder.projectReviewLabel.setErrorIconDrawable(null);
                    holder.projectReviewLabel.setError(holder.projectRevenue.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingRevenue()));
                    return;
                }else {
                    holder.projectReviewLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                    }catch (Exception ex){}
                }
            }else{
                holder.projectReviewLabel.setErrorEnabled(false);
                try {
                    post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                }catch (Exception ex){}
            }
        }else if (mProject != null && mProject.getRequirementsRevenueLevel() == 3) {
            if (holder.projectRevenue.getText().toString().length() == 0) {
                holder.projectReviewLabel.setErrorEnabled(true);
                holder.projectReviewLabel.setErrorIconDrawable(null);
                holder.projectReviewLabel.setError("Please Provide Revenue");
                return;
            }else if (mProject.getRemainingRevenue() > 0) {

                double rev = 0;
                try {
                    rev = Double.parseDouble(holder.projectRevenue.getText().toString());
                }catch (Exception ex){}

                if (rev > mProject.getRemainingRevenue()) {
                    holder.projectReviewLabel.setErrorEnabled(true);
                    holder.projectReviewLabel.setErrorIconDrawable(null);
                    holder.projectReviewLabel.setError(holder.projectRevenue.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingRevenue()));
                    return;
                }else {
                    holder.projectReviewLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                    }catch (Exception ex){}
                }
            }else{
                holder.projectReviewLabel.setErrorEnabled(false);
                try {
                    post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                }catch (Exception ex){}
            }
        }

        // Cost follows the revenue pattern against the remaining cost: level 1 sends 0, level 2
        // allows empty, and level 3 requires a value. The cap applies only while the remaining
        // cost is above zero.
        if(mProject != null && mProject.getRequirementsCostLevel() == 1){
            post_requirement.setBudgetedCost(0.0);
        }else if(mProject != null && mProject.getRequirementsCostLevel() == 2){
            if (holder.projectCost.getText().toString().length() == 0) {
                post_requirement.setBudgetedCost(0.0);
            }else if (mProject.getRemainingCost() > 0) {
                double cost = 0;
                try {
                    cost = Double.parseDouble(holder.projectCost.getText().toString());
                }catch (Exception ex){}
                if (cost > mProject.getRemainingCost()) {
                    holder.projectCostLabel.setErrorEnabled(true);
                    holder.projectCostLabel.setErrorIconDrawable(null);
                    holder.projectCostLabel.setError(holder.projectCost.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingCost()));
                    return;
                }else {
                    holder.projectCostLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                    }catch (Exception ex){}
                }
            }else {
                holder.projectCostLabel.setErrorEnabled(false);
                try {
                    post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                }catch (Exception ex){}
            }
        }else if (mProject != null && mProject.getRequirementsCostLevel() == 3) {
            if (holder.projectCost.getText().toString().length() == 0) {
                holder.projectCostLabel.setErrorEnabled(true);
                holder.projectCostLabel.setErrorIconDrawable(null);
                holder.projectCostLabel.setError("Please Provide Cost");
                return;
            }else if (mProject.getRemainingCost() > 0) {

                double cost = 0;
                try {
                    cost = Double.parseDouble(holder.projectCost.getText().toString());
                }catch (Exception ex){}

                if (cost > mProject.getRemainingCost()) {
                    holder.projectCostLabel.setErrorEnabled(true);
                    holder.projectCostLabel.setErrorIconDrawable(null);
                    holder.projectCostLabel.setError(holder.projectCost.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingCost()));
                    return;
                }else {
                    holder.projectCostLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                    }catch (Exception ex){}
                }
            }else{
                holder.projectCostLabel.setErrorEnabled(false);
                try {
                    post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                }catch (Exception ex){}
            }
        }

        // Effort level 1 sends zero hours and zero minutes.
        if(mProject != null && mProject.getRequirementsEffortsLevel() == 1){
            post_requirement.setEffortHours(0);
            post_requirement.setEffortMins(0);
        }

        else if(mProject != null && mProject.getRequirementsEffortsLevel() == 2){
            // At level 2 the two fields go together: both empty sends 0 and 0, while exactly one
            // filled shows an error on the empty one and stops.
            if (holder.projectHours.getText().toString().length() == 0 && holder.projectMins.getText().toString().length() == 0) {
                post_requirement.setEffortHours(0);
                post_requirement.setEffortMins(0);
            }else if (holder.projectHours.getText().toString().length() > 0 && holder.projectMins.getText().toString().length() == 0) {
                holder.projectEffortMinsLabel.setErrorEnabled(true);
                holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortMins()));
                return;
            }else if (holder.projectHours.getText().toString().length() == 0 && holder.projectMins.getText().toString().length() > 0) {
                holder.projectEffortHoursLabel.setErrorEnabled(true);
                holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortHours()));
                return;
            }else {
                // Both sides are compared in minutes. For example, 2 h 30 m entered is 150
                // minutes. Against 2 h 0 m remaining, which is 120 minutes, the entry is rejected
                // with errors on both fields.
                int enteredStageTotalHrs = 0;
                int remainingTotalHrs = 0;
                try {
                    // When either field does not parse, both totals stay 0, the check passes, and
                    // the set calls below also fail, so the effort values are left unset.
                    enteredStageTotalHrs = Integer.parseInt(holder.projectHours.getText().toString()) * 60 + Integer.parseInt(holder.projectMins.getText().toString());
                    remainingTotalHrs = mProject.getRemainingEffortHours() * 60 + mProject.getRemainingEffortMins();
                }catch (Exception ex){}

                if (enteredStageTotalHrs > remainingTotalHrs) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortHours()));
                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortMins()));
                    return;
                }else {
                    holder.projectEffortHoursLabel.setErrorEnabled(false);
                    holder.projectEffortMinsLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setEffortHours(Integer.parseInt(holder.projectHours.getText().toString()));
                        post_requirement.setEffortMins(Integer.parseInt(holder.projectMins.getText().toString()));
                    }catch (Exception ex){}
                }
            }
        }else if (mProject != null && mProject.getRequirementsEffortsLevel() == 3) {
            // At level 3, an empty hours or minutes field is marked on its own label, and both are
            // marked when both are empty, before stopping.
            if (holder.projectHours.getText().toString().length() == 0 || holder.projectMins.getText().toString().length() == 0) {
                if(holder.projectHours.getText().toString().length() == 0) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError("Please Provide Effort Hours");
                }else
                    holder.projectEffortHoursLabel.setErrorEnabled(false);

                if(holder.projectMins.getText().toString().length() == 0) {
                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError("Please Provide Effort Minutes");
                }else
                    holder.projectEffortMinsLabel.setErrorEnabled(false);

                return;
            }else if (holder.projectHours.getText().toString().length() > 0 && holder.projectMins.getText().toString().length() == 0) {
                holder.projectEffortMinsLabel.setErrorEnabled(true);
                holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortMins()));
                return;
            }else if (holder.projectHours.getText().toString().length() == 0 && holder.projectMins.getText().toString().length() > 0) {
                holder.projectEffortHoursLabel.setErrorEnabled(true);
                holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortHours()));
                return;
            }else {

                // The same minute comparison as level 2 caps the entry by the project's remaining
                // effort.
                int enteredStageTotalHrs = 0;
                int remainingTotalHrs = 0;
                try {
                    enteredStageTotalHrs = Integer.parseInt(holder.projectHours.getText().toString()) * 60 + Integer.parseInt(holder.projectMins.getText().toString());
                    remainingTotalHrs = mProject.getRemainingEffortHours() * 60 + mProject.getRemainingEffortMins();
                }catch (Exception ex){}

                if (enteredStageTotalHrs > remainingTotalHrs) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortHours()));
                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " + Math.round(mProject.getEffortMins()));
                    return;
                }else {
                    holder.projectEffortHoursLabel.setErrorEnabled(false);
                    holder.projectEffortMinsLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setEffortHours(Integer.parseInt(holder.projectHours.getText().toString()));
                        post_requirement.setEffortMins(Integer.parseInt(holder.projectMins.getText().toString()));
                    }catch (Exception ex){}
                }
            }
        }

        // Points follow the cost pattern against the remaining points. The comparison parses a
        // double, but the stored value parses an int.
        if(mProject != null && mProject.getRequirementsPointsLevel() == 1){
            post_requirement.setEffortPoints(0);
        }else if(mProject != null && mProject.getRequirementsPointsLevel() == 2){
            if (holder.projectPoints.getText().toString().length() == 0) {
                post_requirement.setEffortPoints(0);
            }else if (mProject.getRemainingPoints() > 0) {

                double remainingCost = 0;
                try {
                    remainingCost = Double.parseDouble(holder.projectPoints.getText().toString());
                }catch (Exception ex){}

                if (remainingCost > mProject.getRemainingPoints()) {
                    holder.projectPointsLabel.setErrorEnabled(true);
                    holder.projectPointsLabel.setErrorIconDrawable(null);
                    holder.projectPointsLabel.setError(holder.projectPoints.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingPoints()));
                    return;
                }else {
                    holder.projectPointsLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                    }catch (Exception ex){}
                }
            }else {
                holder.projectPointsLabel.setErrorEnabled(false);
                try {
                    post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                }catch (Exception ex){}
            }
        }else if (mProject != null && mProject.getRequirementsPointsLevel() == 3) {
            if (holder.projectPoints.getText().toString().length() == 0) {
                holder.projectPointsLabel.setErrorEnabled(true);
                holder.projectPointsLabel.setErrorIconDrawable(null);
                holder.projectPointsLabel.setError("Please Provide Points");
                return;
            }else if (mProject.getRemainingPoints() > 0) {
                double remainingCost = 0;
                try {
                    remainingCost = Double.parseDouble(holder.projectPoints.getText().toString());
                }catch (Exception ex){}
                if (remainingCost > mProject.getRemainingPoints()) {
                    holder.projectPointsLabel.setErrorEnabled(true);
                    holder.projectPointsLabel.setErrorIconDrawable(null);
                    holder.projectPointsLabel.setError(holder.projectPoints.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingPoints()));
                    return;
                }else {
                    holder.projectPointsLabel.setErrorEnabled(false);
                    try{
                        post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                    }catch (Exception ex){}
                }
            }else{
                holder.projectPointsLabel.setErrorEnabled(false);
                try {
                    post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                }catch (Exception ex){}
            }
        }

        // For dates, what is sent is the raw string from the tag, not the displayed text. An empty
        // field sends "" at level 2, and level 1 sends "".
        if(mProject != null && mProject.getRequirementsStartDateLevel() == 1){
            post_requirement.setStartDate("");
        }else if(mProject != null && mProject.getRequirementsStartDateLevel() == 2){
            if (holder.startDate.getText().toString().length() == 0) {
                post_requirement.setStartDate("");
            } else {
                holder.startDateLabel.setErrorEnabled(false);
                String date = (String) holder.startDate.getTag();
                post_requirement.setStartDate(date);
            }
        }else if (mProject != null && mProject.getRequirementsStartDateLevel() == 3) {
            if (holder.startDate.getText().toString().length() == 0) {
                holder.startDateLabel.setErrorEnabled(true);
                holder.startDateLabel.setErrorIconDrawable(null);
                holder.startDateLabel.setError("Please Provide Start Date");
                return;
            } else {
                holder.startDateLabel.setErrorEnabled(false);
                String date = (String) holder.startDate.getTag();
                post_requirement.setStartDate(date);
            }
        }

        // The due date uses the same rules as the start date, reading holder.dueDate's tag.
        if(mProject != null && mProject.getRequirementsEndDateLevel() == 1){
            post_requirement.setEndDate("");
        }else if(mProject != null && mProject.getRequirementsEndDateLevel() == 2){
            if (holder.dueDate.getText().toString().length() == 0) {
                post_requirement.setEndDate("");
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
                String date = (String) holder.dueDate.getTag();
                post_requirement.setEndDate(date);
            }
        }else if (mProject != null && mProject.getRequirementsEndDateLevel() == 3) {
            if (holder.dueDate.getText().toString().length() == 0) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setErrorIconDrawable(null);
                holder.dueDateLabel.setError("Please Provide Due Date");
                return;
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
                String date = (String) holder.dueDate.getTag();
                post_requirement.setEndDate(date);
            }
        }

        // The order check runs only when both fields hold text, whatever their levels. The due
        // date label gets the error.
        if(holder.startDate.getText().toString().length() > 0 && holder.dueDate.getText().toString().length() > 0){
            String StartDate = (String) holder.startDate.getTag();
            String EndDate = (String) holder.dueDate.getTag();
            if(!ProjectsShared.getInstance().ValidStartAndEndDate(StartDate, EndDate)) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setErrorIconDrawable(null);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return;
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
            }
        }

        // Planned cost is set to 0.0 here, after the edit-mode copy from mRequirement earlier in
        // this method.
        post_requirement.setPlannedCost(0.0);
        post_requirement.setCreatedOnDate((ProjectsShared.getInstance().GetCurrentDateTime() + "Z"));

        holder.listshow_error.setVisibility(View.GONE);
        // Each stage gets an action code from SetStageAction and an active flag equal to its
        // current selection. It also gets the requirement-side ids from the matching requirement
        // stage, if one exists.
        if (projectListStageAdapter != null && projectListStageAdapter.getAllItemList().size() > 0) {
            List<CreateNewProjectStagesPostDAO> all_stages = projectListStageAdapter.getAllItemList();
            if(all_stages != null && all_stages.size() > 0){
                for(CreateNewProjectStagesPostDAO stageDAO : all_stages){
                    stageDAO.setAction(SetStageAction(stageDAO));
                    stageDAO.setActive(stageDAO.isSelected());
                    ProjectRequirementsStagesPostDAO stageDAO1 = GetRequiremetnStage(stageDAO.getStageName());
                    if(stageDAO1 != null){
                        stageDAO.setRequirementId(stageDAO1.getRequirementId());
                        stageDAO.setRequirementStageId(stageDAO1.getRequirementStageId());
                    }
                }
            }
            // Only codes 2 and 3 are sent, meaning stages whose active state differs from the
            // requirement's. Stages that are unchanged (0) or unknown to the requirement (1) are
            // left out of the request.
            List<CreateNewProjectStagesPostDAO> final_stages = new ArrayList<>();
            if(all_stages != null && all_stages.size() > 0){
                for(CreateNewProjectStagesPostDAO stageDAO : all_stages){
                    if(stageDAO.getAction() > 1)
                        final_stages.add(stageDAO);
                }
            }
            // An empty list, never null, is sent when the adapter has no stages.
            post_requirement.setStages(final_stages);
        } else {
            post_requirement.setStages(new ArrayList<CreateNewProjectStagesPostDAO>());
        }

        // Platforms go through the same steps as stages: action code, active flag from selection,
        // and ids copied from the matching requirement platform.
        if (projectListPlatformAdapter != null && projectListPlatformAdapter.getAllItemList().size() > 0) {
            List<CreateNewProjectPlatformPostDAO> all_platform = projectListPlatformAdapter.getAllItemList();
            if(all_platform != null && all_platform.size() > 0){
                for(CreateNewProjectPlatformPostDAO platformDAO : all_platform){
                    platformDAO.setAction(SetPlatformAction(platformDAO));
                    platformDAO.setActive(platformDAO.isSelected());
                    ProjectRequirementsPlatformPostDAO platformDAO1 = GetRequiremetnPlatform(platformDAO.getPlatformName());
                    if(platformDAO1 != null){
                        platformDAO.setProjectPlatformId(platformDAO1.getRequirementPlatformId());
                        platformDAO.setRequirementId(platformDAO1.getRequirementId());
                    }
                }
            }
            // As for stages, only platforms with action 2 or 3 are put in the request.
            List<CreateNewProjectPlatformPostDAO> final_platform = new ArrayList<>();
            if(all_platform != null && all_platform.size() > 0){
                for(CreateNewProjectPlatformPostDAO platformDAO : all_platform){
                    if(platformDAO.getAction() > 1)
                        final_platform.add(platformDAO);
                }
            }
            post_requirement.setPlatforms(final_platform);
        } else {
            post_requirement.setPlatforms(new ArrayList<CreateNewProjectPlatformPostDAO>());
        }


        // The keyboard is hidden before the grid is read and the request is started.
        if (imm != null && getView() != null)
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        GetAllDeliverableObjectToPost();
    }

    /**
     * Running totals for the grid. GenerateGridLayout resets them, and the cell listeners change
     * them as percentages are typed or cells are toggled.
     */
    int total_deliverables = 0;
    /**
     * Stays false during the first grid build in onCreateView and true afterwards. Later rebuilds
     * then show saved deliverables as enabled.
     */
    boolean OnceGridGenerated = false;
    double total_percentage = 0;

    /**
     * Rebuilds the grid from scratch. For each selected stage it inflates a group holding a header
     * row and one row per selected platform. Each row has a percentage field and a checkbox icon.
     * Each field's tag holds the AddDeliverablesPostDAO for that pair, and
     * GetAllDeliverableObjectToPost reads those tags at save time.
     */
    private void GenerateGridLayout(){
        if(mProject != null) {
            // The totals are reset before the views are cleared, so they count only the cells
            // built in this pass.
            total_percentage = 0;
            total_deliverables = 0;
            holder.horizental_view.removeAllViews();
            holder.total_deliverables.setTextColor(bContext.getResources().getColor(R.color.black));
            List<CreateNewProjectStagesPostDAO> stageDeliverables = null;
            if (projectListStageAdapter != null) {
                stageDeliverables = projectListStageAdapter.getAllSelectedItemList();
                if(stageDeliverables != null && stageDeliverables.size() > 0){
                    Collections.sort(stageDeliverables, new Comparator<CreateNewProjectStagesPostDAO>() {
                        @Override
                        public int compare(CreateNewProjectStagesPostDAO arg0, CreateNewProjectStagesPostDAO arg1) {
                            return arg0.getSortIndex() > arg1.getSortIndex() ? 0 : -1;
                        }
                    });
                }
            }

            List<CreateNewProjectPlatformPostDAO> platformDeliverables = null;
            if (projectListPlatformAdapter != null) {
                platformDeliverables = projectListPlatformAdapter.getAllSelectedItemList();
                if(platformDeliverables != null && platformDeliverables.size() > 0){
                    Collections.sort(platformDeliverables, new Comparator<CreateNewProjectPlatformPostDAO>() {
                        @Override
                        public int compare(CreateNewProjectPlatformPostDAO arg0, CreateNewProjectPlatformPostDAO arg1) {
                            return arg0.getSortIndex() > arg1.getSortIndex() ? 0 : -1;
                        }
                    });
                }
            }

            TableRow.LayoutParams mLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixel values, not dp.
            mLayoutParams.setMargins(10, 20, 27, 10);

            if (stageDeliverables != null && stageDeliverables.size() > 0) {
                for(final CreateNewProjectStagesPostDAO mStage : stageDeliverables) {
                    // Each stage gets its own inflated group holding a table. Because the inflate
                    // call has no parent, the root's layout parameters from XML are not applied.
                    View groupView = LayoutInflater.from(getContext()).inflate(R.layout.row_requirement_groups, null);
                    TableLayout view = groupView.findViewById(R.id.table_view_2);
                    TableRow tr = new TableRow(bContext);
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label, null);
                    TextView header = v.findViewById(R.id.grid_label);
                    if (mStage.getStageName() != null)
                        header.setText(mStage.getStageName());
                    else
                        header.setText("");

                    tr.addView(header, mLayoutParams);
                    TableLayout.LayoutParams mRowLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
                    view.addView(tr, mRowLayoutParams);

                    if (platformDeliverables != null && platformDeliverables.size() > 0) {
                        for (final CreateNewProjectPlatformPostDAO mPlatform : platformDeliverables) {

                            tr = new TableRow(bContext);
                            v = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_editable, null);
                            final EditText ed = v.findViewById(R.id.editable_view);
                            TextView t = v.findViewById(R.id.title);
                            ImageView iv = v.findViewById(R.id.isEnabled);

                            // Uses the saved deliverable's percentage when one exists for this
                            // stage and platform. Otherwise it uses stage% / 100 × platform%: for
                            // example, 40 and 50 give 20. An exception leaves 0.
                            double cell_popup = 0;
                            try {
                                cell_popup = GetPercentage(mStage.getStageName(), mPlatform.getPlatformName(), mStage.getStagePercentage(), mPlatform.getPlatformPercentage());
                            }catch (Exception ex){}

                            AddDeliverablesPostDAO adeliverablesPostDAO = new AddDeliverablesPostDAO();
                            // In create mode the cell carries requirement id 0; the submit
                            // callbacks fill in the server's id later.
                            if(mRequirement != null)
                                adeliverablesPostDAO.setRequirementId(mRequirement.getRequirementId());
                            else
                                adeliverablesPostDAO.setRequirementId(0);

                            MyDeliverablesDAO dial = GetDeliverable(mStage.getStageName(),mPlatform.getPlatformName());
                            // A saved deliverable supplies the ids, names and figures. Values of
                            // zero or below become 0, and the cost and effort figures are cut to
                            // whole numbers by the int casts.
                            if(dial != null) {
                                adeliverablesPostDAO.setDeliverableId(dial.getDeliverableId());
                                adeliverablesPostDAO.setStageId(dial.getStageId());
                                adeliverablesPostDAO.setStageName(dial.getStageName());
                                adeliverablesPostDAO.setPlatformId(dial.getPlatformId());
                                adeliverablesPostDAO.setPlatformName(dial.getPlatformName());

                                // This writes into the requirement's own deliverable object, which
                                // isDeliverableChanged later compares against.
                                if (OnceGridGenerated)
                                    dial.setEnabled(true);
                                adeliverablesPostDAO.setEnabled(dial.isEnabled());
                                // mPlatform is the same object for every stage, so its enabled
                                // flag carries over. A later stage's cell with no saved
                                // deliverable starts with the flag this cell left behind.
                                mPlatform.setEnabled(dial.isEnabled());

                                if (dial.getRevenue() > 0)
                                    adeliverablesPostDAO.setRevenue(dial.getRevenue());
                                else
                                    adeliverablesPostDAO.setRevenue(0.0);

                                if (dial.getPlannedCost() > 0)
                                    adeliverablesPostDAO.setPlannedCost((int) dial.getPlannedCost());
                                else
                                    adeliverablesPostDAO.setPlannedCost(0);

                                if (dial.getBudgetedCost() > 0)
                                    adeliverablesPostDAO.setBudgetedCost((int) dial.getBudgetedCost());
                                else
                                    adeliverablesPostDAO.setBudgetedCost(0);

                                if (dial.getActualCost() > 0)
                                    adeliverablesPostDAO.setActualCost((int) dial.getActualCost());
                                else
                                    adeliverablesPostDAO.setActualCost(0);

                                if (dial.getPlannedEffort() > 0)
                                    adeliverablesPostDAO.setPlannedEffort((int) dial.getPlannedEffort());
                                else
                                    adeliverablesPostDAO.setPlannedEffort(0);

                                if (dial.getActualEffort() > 0)
                                    adeliverablesPostDAO.setActualEffort((int) dial.getActualEffort());
                                else
                                    adeliverablesPostDAO.setActualEffort(0);

                                if (dial.getSprintId() > 0)
                                    adeliverablesPostDAO.setSprintId(dial.getSprintId());
                                else
                                    adeliverablesPostDAO.setSprintId(0);

                                if (dial.getSprintName() != null)
                                    adeliverablesPostDAO.setSprintName(dial.getSprintName());
                            }else {
                                // A cell with no saved deliverable gets id 0, which the submit
                                // callbacks treat as new. Its enabled state comes from the
                                // platform's current flag.
                                adeliverablesPostDAO.setDeliverableId(0);
                                adeliverablesPostDAO.setStageId(0);
                                adeliverablesPostDAO.setStageName("");
                                adeliverablesPostDAO.setPlatformId(0);
                                adeliverablesPostDAO.setPlatformName("");
                                adeliverablesPostDAO.setEnabled(mPlatform.isEnabled());
                            }
                            adeliverablesPostDAO.setSortIndex(0);
                            adeliverablesPostDAO.setPercentage(cell_popup);

                            // The tag is the live record for the cell; the text watcher and the
                            // checkbox change this same object.
                            ed.setTag(adeliverablesPostDAO);

                            // The text is set before the watcher is attached, so filling the field
                            // does not change the totals a second time.
                            ed.setText(ProjectsShared.getInstance().getDecimalRound(cell_popup));

                            t.setText(mPlatform.getPlatformName());

                            // Only enabled cells add to the running percentage and the deliverable
                            // count.
                            if (mPlatform.isEnabled()) {
                                total_percentage += cell_popup;
                                total_deliverables++;
                                iv.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                                ed.setEnabled(true);
                            } else {
                                iv.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                                ed.setEnabled(false);
                            }

                            ed.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable s) {

                                }

                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {
                                }

                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {

                                    // Subtracts the cell's old percentage and adds the new one, so
                                    // the total follows the edit. For example, changing 20 to 25
                                    // moves a total of 80 to 85. Clearing the field leaves the old
                                    // value in place, and non-numeric text is ignored.
                                    try {
                                        if (s.toString() != null && s.toString().length() > 0) {
                                            AddDeliverablesPostDAO adeliverablesPostDAO = (AddDeliverablesPostDAO) ed.getTag();
                                            if (adeliverablesPostDAO != null) {
                                                total_percentage -= adeliverablesPostDAO.getPercentage();

                                                adeliverablesPostDAO.setPercentage(Double.parseDouble(s.toString()));

                                                ed.setTag(adeliverablesPostDAO);
                                                total_percentage += adeliverablesPostDAO.getPercentage();
                                                UpdateTotals();
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }

                            });
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unticking subtracts the cell's percentage and one
                                    // deliverable. Ticking adds them back. The shared platform
                                    // flag and the tagged object are updated together.
                                    if(mPlatform.isEnabled()){
                                        mPlatform.setEnabled(false);
                                        ed.setEnabled(false);

                                        AddDeliverablesPostDAO adeliverablesPostDAO = (AddDeliverablesPostDAO) ed.getTag();
                                        if (adeliverablesPostDAO != null) {
                                            adeliverablesPostDAO.setEnabled(false);
                                            ed.setTag(adeliverablesPostDAO);
                                            total_percentage -= adeliverablesPostDAO.getPercentage();
                                            total_deliverables--;
                                            UpdateTotals();
                                        }
                                    }else {
                                        mPlatform.setEnabled(true);
                                        ed.setEnabled(true);
                                        AddDeliverablesPostDAO adeliverablesPostDAO = (AddDeliverablesPostDAO) ed.getTag();
                                        if (adeliverablesPostDAO != null) {
                                            adeliverablesPostDAO.setEnabled(true);
                                            ed.setTag(adeliverablesPostDAO);
                                            total_percentage += adeliverablesPostDAO.getPercentage();
                                            total_deliverables++;
                                            UpdateTotals();
                                        }
                                    }

                                    if (mPlatform.isEnabled()){
                                        iv.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                                    } else {
                                        iv.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                                    }
                                }
                            });

                            tr.addView(v, mLayoutParams);
                            mRowLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
                            view.addView(tr, mRowLayoutParams);
                        }
                    }
                    // Each stage group is added to the horizontal container that
                    // GetAllDeliverableObjectToPost walks later.
                    holder.horizental_view.addView(groupView);
                }
            }
            // The total rows are shown even when no stage is selected and the grid is empty.
            holder.total_row.setVisibility(View.VISIBLE);
            holder.total_deliverables_row.setVisibility(View.VISIBLE);

            UpdateTotals();

            if(!OnceGridGenerated)
                OnceGridGenerated = true;
            // With no project the table stays hidden and no total is computed.
            holder.table_view.setVisibility(View.VISIBLE);
        }else
            holder.table_view.setVisibility(View.GONE);
    }

    /**
     * The total turns red above 100%; exactly 100 stays black.
     */
    private void UpdateTotals(){
        holder.total_deliverables.setText(total_deliverables+"");
        holder.total_value.setText(ProjectsShared.getInstance().getDecimalRound(total_percentage)+"%");
        if(total_percentage > 100)
            holder.total_value.setTextColor(bContext.getResources().getColor(R.color.red));
        else
            holder.total_value.setTextColor(bContext.getResources().getColor(R.color.black));
    }

    /**
     * Finds the saved deliverable with the same id. It counts as unchanged only when the stage
     * name, platform name, enabled flag and percentage all match exactly. Any difference, or no
     * deliverable with that id, counts as changed.
     */
    private boolean isDeliverableChanged(AddDeliverablesPostDAO adeliverablesPostDAO){
        if(mRequirement != null && mRequirement.getDeliverables() != null && mRequirement.getDeliverables().size() > 0){
            for(MyDeliverablesDAO deliverable : mRequirement.getDeliverables()){
                if(deliverable.getDeliverableId() == adeliverablesPostDAO.getDeliverableId()){
                    if(deliverable.getStageName().equals(adeliverablesPostDAO.getStageName())
                    && deliverable.getPlatformName().equals(adeliverablesPostDAO.getPlatformName())
                    && deliverable.isEnabled() == adeliverablesPostDAO.isEnabled()
                    && deliverable.getPercentage() == adeliverablesPostDAO.getPercentage())
                        return false;
                    else
                        return true;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first saved deliverable whose stage and platform names match exactly, or null in
     * create mode or when there is no match.
     */
    private MyDeliverablesDAO GetDeliverable(String stageName,String platformName){
        if(mRequirement != null && mRequirement.getDeliverables() != null && mRequirement.getDeliverables().size() > 0) {
            for (MyDeliverablesDAO deliverable : mRequirement.getDeliverables()) {
                if (deliverable.getStageName().equals(stageName) && deliverable.getPlatformName().equals(platformName))
                    return deliverable;
            }
        }
        return null;
    }
    /**
     * For example, with no saved deliverable, stage 40 and platform 25 give 40 / 100 × 25 = 10.
     */
    private double GetPercentage(String stageName,String platformName,double stagePercentage,double platformPercentage){
        MyDeliverablesDAO my_found_deliverable = null;
        if(mRequirement != null && mRequirement.getDeliverables() != null && mRequirement.getDeliverables().size() > 0){
            for(MyDeliverablesDAO deliverable : mRequirement.getDeliverables()){
                if(deliverable.getStageName().equals(stageName) && deliverable.getPlatformName().equals(platformName)){
                    my_found_deliverable = deliverable;
                    break;
                }
            }
        }
        return my_found_deliverable != null ? my_found_deliverable.getPercentage() : stagePercentage / 100 * platformPercentage;
    }

    /**
     * Walks the built grid: groups, then table_view_2, then rows, then LinearLayout cells holding
     * editable_view. It collects each cell's tagged object, stamps the creator and time, and logs
     * it. It then sums the percentages and submits only when the sum is at most 100.
     */
    private void GetAllDeliverableObjectToPost() {
        all_posts = new ArrayList<>();

        for (int i = 0; i < holder.horizental_view.getChildCount(); i++) {
            View view = holder.horizental_view.getChildAt(i);
            TableLayout table_view = view.findViewById(R.id.table_view_2);
            for (int j = 0; j < table_view.getChildCount(); j++) {
                view = table_view.getChildAt(j);
                if (view instanceof TableRow) {
                    TableRow row = (TableRow) view;
                    for (int k = 0; k < row.getChildCount(); k++) {
                        try {
                            view = row.getChildAt(k);
                            if (view != null && view instanceof LinearLayout) {
                                EditText ed = view.findViewById(R.id.editable_view);
                                if (ed != null) {
                                    AddDeliverablesPostDAO adeliverablesPostDAO = (AddDeliverablesPostDAO) ed.getTag();
                                    if (adeliverablesPostDAO != null) {
                                        adeliverablesPostDAO.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                                        adeliverablesPostDAO.setCreatedOnDate((ProjectsShared.getInstance().GetCurrentDateTime() + "Z"));

                                        all_posts.add(adeliverablesPostDAO);

                                        ProjectsShared.getInstance().errorLogWrite("POST", adeliverablesPostDAO.toJson());
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while reading a cell abandons the whole save without a
                            // message; all_posts keeps the items gathered so far.
                            return;
                        }
                    }
                }
            }
        }
        double total_calc = 0;
        if (all_posts.size() > 0) {
            int index =0;
            for (AddDeliverablesPostDAO item : all_posts) {
                // Skips a cell whose platform is "Default", and a first cell whose stage is
                // "Default". The disabled-cell state is not checked, so unticked cells still count
                // toward the sum.
                if(item.getPlatformName().equals("Default") || (item.getStageName().equals("Default") && index == 0)) {
                    index++;
                    continue;
                }
                total_calc += item.getPercentage();
                index++;
            }
        }
        // The sum is cut to a whole number for display: 99.9 shows "99%". The check below uses the
        // unrounded value, so 100.4 is rejected.
        holder.total_value.setText((int)total_calc + "%");
        holder.total_row.setVisibility(View.VISIBLE);
        if(total_calc > 100){
            // For example, cells of 30, 40 and 40 sum to 110; the message is shown and nothing is
            // posted.
            ProjectsShared.getInstance().messageBox("Total percentage should not more than 100%",bContext);
            holder.total_value.setTextColor(bContext.getResources().getColor(R.color.red));
        }else {
            holder.total_value.setTextColor(bContext.getResources().getColor(R.color.black));
            PostSubmitToServer();
        }
    }


    /**
     * Sends the built requirement to the edit endpoint when editing and to the add endpoint when
     * creating. If building the client throws, the screen shows a message and closes the activity.
     */
    public void PostSubmitToServer() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI client = retrofit.create(ProjectAPI.class);

            if(mRequirement != null) {
                Call<ResponseAddRequirementDAO> call = client.EditRequirement(post_requirement);
                SubmitCalllbackEditReiqirement(call);
            }else{
                Call<ResponseAddRequirementDAO> call = client.AddRequirement(post_requirement);
                SubmitCalllbackReiqirement(call);
            }
        } catch (Exception ex) {
            StopLoader();
            ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
            getActivity().finish();
        }
    }

    /**
     * Handles the create response. On success it splits all_posts into changed existing
     * deliverables and new ones with id 0. It fills in the new requirement id and the stage ids
     * from the result. Then it chains: edits first, whose callback adds the new ones; otherwise it
     * adds directly.
     */
    private void SubmitCalllbackReiqirement(Call<ResponseAddRequirementDAO> call) {
        call.enqueue(new Callback<ResponseAddRequirementDAO>() {
            @Override
            public void onResponse(Call<ResponseAddRequirementDAO> call, retrofit2.Response<ResponseAddRequirementDAO> response) {
                StopLoader();
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());

                    // A successful response is assumed to have a body here.
                    if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {

                        List<AddDeliverablesPostDAO> EditDeliverables = new ArrayList<>();
                        List<AddDeliverablesPostDAO> AddDeliverables = new ArrayList<>();

                        if (all_posts.size() > 0) {

                            for (AddDeliverablesPostDAO item : all_posts) {
                                if(item.getDeliverableId() > 0){
                                    if(isDeliverableChanged(item))
                                        EditDeliverables.add(item);
                                }
                            }

                            // New deliverables get the server's requirement id and are marked
                            // active at sort index 0. Stage ids are taken from result stages with
                            // the same name.
                            if (response != null && response.body() != null && response.body().getResult() != null) {
                                for (AddDeliverablesPostDAO item : all_posts) {
                                    if(item.getDeliverableId() == 0)
                                        AddDeliverables.add(item);
                                }
                                if(AddDeliverables.size() > 0) {
                                    for (AddDeliverablesPostDAO item : AddDeliverables) {
                                        item.setRequirementId(response.body().getResult().getRequirementId());
                                        item.setSortIndex(0);
                                        item.setActive(true);
                                        if (response.body().getResult().getStages() != null && response.body().getResult().getStages().size() > 0) {
                                            for (ProjectRequirementsStagesPostDAO mStage : response.body().getResult().getStages()) {
                                                if (item.getStageName().equals(mStage.getStageName()))
                                                    item.setStageId(mStage.getRequirementStageId());
                                            }
                                        }

                                        if (response.body().getResult().getPlatforms() != null && response.body().getResult().getPlatforms().size() > 0) {
                                            for (ProjectRequirementsPlatformPostDAO mPlatform : response.body().getResult().getPlatforms()) {
                                                if (item.getStageName().equals(mPlatform.getPlatformName()))
                                                    item.setPlatformId(mPlatform.getRequirementPlatformId());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Only a result with a positive requirement id continues. Every collected
                        // item is then stamped with that id and the matching stage ids.
                        if (response.body().getResult() != null && response.body().getResult().getRequirementId() > 0) {

                            if (all_posts.size() > 0) {
                                for (AddDeliverablesPostDAO item : all_posts) {
                                    item.setRequirementId(response.body().getResult().getRequirementId());
                                    item.setSortIndex(0);
                                    item.setActive(true);
                                    if (response.body().getResult().getStages() != null && response.body().getResult().getStages().size() > 0) {
                                        for (ProjectRequirementsStagesPostDAO mStage : response.body().getResult().getStages()) {
                                            if (item.getStageName().equals(mStage.getStageName()))
                                                item.setStageId(mStage.getRequirementStageId());
                                        }
                                    }

                                    if (response.body().getResult().getPlatforms() != null && response.body().getResult().getPlatforms().size() > 0) {
                                        for (ProjectRequirementsPlatformPostDAO mPlatform : response.body().getResult().getPlatforms()) {
                                            if (item.getStageName().equals(mPlatform.getPlatformName()))
                                                item.setPlatformId(mPlatform.getRequirementPlatformId());
                                        }
                                    }
                                }
                            }else{
                                // With no collected deliverables, the screen posts a reload event
                                // carrying the result and finishes at once.
                                EventMessage mgs = new EventMessage();
                                mgs.setReloadProjectRequirementList(true);
                                if (response != null && response.body() != null && response.body().getResult() != null) {
                                    response.body().getResult().setPosition(1111);
                                    mgs.setUpdatedRequirement(response.body().getResult());
                                }
                                EventBus.getDefault().post(mgs);
                                getActivity().finish();
                            }

                            response.body().getResult().setPosition(1111);

                            // Edits take priority because EditMultipleDeliverAbles passes the add
                            // list on. With neither edits nor adds, only edit mode posts the
                            // reload and finishes here.
                            if(EditDeliverables.size() > 0)
                                EditMultipleDeliverAbles(EditDeliverables,AddDeliverables,response.body().getResult());
                            else if(AddDeliverables.size() > 0)
                                AddDeliverAbles(AddDeliverables,response.body().getResult());
                            else if(mRequirement != null){
                                EventMessage mgs = new EventMessage();
                                mgs.setReloadProjectRequirementList(true);
                                if (response != null && response.body() != null && response.body().getResult() != null) {
                                    response.body().getResult().setPosition(mRequirement.getPosition());
                                    mgs.setUpdatedRequirement(response.body().getResult());
                                }
                                EventBus.getDefault().post(mgs);
                                getActivity().finish();
                            }
                        }

                    } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                        ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                        getActivity().finish();
                    }

                } else if (response != null && response.errorBody() != null) {
                    ProjectsShared.getInstance().ErrorHandling(response.errorBody(),bContext);
                }
            }

            // Network failure shows a message and finishes the activity, so the form's input is
            // not kept.
            @Override
            public void onFailure(Call<ResponseAddRequirementDAO> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                getActivity().finish();
            }
        });
    }

    /**
     * Handles the edit response. The flow matches the create callback, but new deliverables take
     * the requirement id from mRequirement, and the event carries the requirement's original list
     * position.
     */
    private void SubmitCalllbackEditReiqirement(Call<ResponseAddRequirementDAO> call) {
        call.enqueue(new Callback<ResponseAddRequirementDAO>() {
            @Override
            public void onResponse(Call<ResponseAddRequirementDAO> call, retrofit2.Response<ResponseAddRequirementDAO> response) {
                StopLoader();
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());

                    if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {

                        List<AddDeliverablesPostDAO> EditDeliverables = new ArrayList<>();
                        List<AddDeliverablesPostDAO> AddDeliverables = new ArrayList<>();

                        if (all_posts.size() > 0) {

                            for (AddDeliverablesPostDAO item : all_posts) {
                                if (item.getDeliverableId() > 0) {
                                    if (isDeliverableChanged(item))
                                        EditDeliverables.add(item);
                                }
                            }

                            if (response != null && response.body() != null && response.body().getResult() != null) {
                                for (AddDeliverablesPostDAO item : all_posts) {
                                    if (item.getDeliverableId() == 0)
                                        AddDeliverables.add(item);
                                }
                                if (AddDeliverables.size() > 0) {
                                    for (AddDeliverablesPostDAO item : AddDeliverables) {
                                        item.setRequirementId(mRequirement.getRequirementId());
                                        item.setSortIndex(0);
                                        item.setActive(true);
                                        if (response.body().getResult().getStages() != null && response.body().getResult().getStages().size() > 0) {
                                            for (ProjectRequirementsStagesPostDAO mStage : response.body().getResult().getStages()) {
                                                if (item.getStageName().equals(mStage.getStageName()))
                                                    item.setStageId(mStage.getRequirementStageId());
                                            }
                                        }

                                        if (response.body().getResult().getPlatforms() != null && response.body().getResult().getPlatforms().size() > 0) {
                                            for (ProjectRequirementsPlatformPostDAO mPlatform : response.body().getResult().getPlatforms()) {
                                                if (item.getStageName().equals(mPlatform.getPlatformName()))
                                                    item.setPlatformId(mPlatform.getRequirementPlatformId());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The result's requirement id must be positive before any follow-up call
                        // or event.
                        if (response.body().getResult() != null && response.body().getResult().getRequirementId() > 0) {

                            if (all_posts.size() > 0) {
                                for (AddDeliverablesPostDAO item : all_posts) {
                                    item.setRequirementId(response.body().getResult().getRequirementId());
                                    item.setSortIndex(0);
                                    item.setActive(true);
                                    if (response.body().getResult().getStages() != null && response.body().getResult().getStages().size() > 0) {
                                        for (ProjectRequirementsStagesPostDAO mStage : response.body().getResult().getStages()) {
                                            if (item.getStageName().equals(mStage.getStageName()))
                                                item.setStageId(mStage.getRequirementStageId());
                                        }
                                    }

                                    if (response.body().getResult().getPlatforms() != null && response.body().getResult().getPlatforms().size() > 0) {
                                        for (ProjectRequirementsPlatformPostDAO mPlatform : response.body().getResult().getPlatforms()) {
                                            if (item.getStageName().equals(mPlatform.getPlatformName()))
                                                item.setPlatformId(mPlatform.getRequirementPlatformId());
                                        }
                                    }
                                }
                            }

                            // The list position of the edited requirement is copied onto the
                            // result so the receiver of the event can place the update.
                            response.body().getResult().setPosition(mRequirement.getPosition());

                            if(EditDeliverables.size() > 0)
                                EditMultipleDeliverAbles(EditDeliverables,AddDeliverables,response.body().getResult());
                            else if(AddDeliverables.size() > 0)
                                AddDeliverAbles(AddDeliverables,response.body().getResult());
                            else if(mRequirement != null){
                                EventMessage mgs = new EventMessage();
                                mgs.setReloadProjectRequirementList(true);
                                if (response != null && response.body() != null && response.body().getResult() != null) {
                                    response.body().getResult().setPosition(mRequirement.getPosition());
                                    mgs.setUpdatedRequirement(response.body().getResult());
                                }
                                EventBus.getDefault().post(mgs);
                                getActivity().finish();
                            }
                        }

                    } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                        ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                        getActivity().finish();
                    }

                } else if (response != null && response.errorBody() != null) {
                    ProjectsShared.getInstance().ErrorHandling(response.errorBody(),bContext);
                }
            }

            @Override
            public void onFailure(Call<ResponseAddRequirementDAO> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                getActivity().finish();
            }
        });
    }


    /**
     * Sends every changed deliverable in a single call. On success it continues with the new ones,
     * or in edit mode posts the reload event carrying the result requirement. A failure closes the
     * screen.
     */
    public void EditMultipleDeliverAbles(List<AddDeliverablesPostDAO> EditDeliverables,List<AddDeliverablesPostDAO> addDeliverablesPostDAO,ProjectsRequirementsDAO resultRequirementItem) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI client = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = client.EditDeliverableMultiple(EditDeliverables);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {

                            if(addDeliverablesPostDAO.size() > 0)
                                AddDeliverAbles(addDeliverablesPostDAO,resultRequirementItem);
                            else if(mRequirement != null){
                                EventMessage mgs = new EventMessage();
                                mgs.setReloadProjectRequirementList(true);
                                if(resultRequirementItem != null)
                                    mgs.setUpdatedRequirement(resultRequirementItem);
                                EventBus.getDefault().post(mgs);
                                getActivity().finish();
                            }

                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                            getActivity().finish();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                    getActivity().finish();
                }
            });
        } catch (Exception ex) {
            StopLoader();
            ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
            getActivity().finish();
        }
    }


    /**
     * The parameter named all_posts hides the field of the same name, so only the list passed in
     * is sent. Success posts a reload event with the requirement and finishes the activity.
     */
    public void AddDeliverAbles(List<AddDeliverablesPostDAO> all_posts,ProjectsRequirementsDAO newRequirementItem) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI client = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = client.AddDeliverable(all_posts);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage mgs = new EventMessage();
                            mgs.setReloadProjectRequirementList(true);
                            if(newRequirementItem != null)
                                mgs.setUpdatedRequirement(newRequirementItem);
                            EventBus.getDefault().post(mgs);
                            getActivity().finish();
                        }
                        else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                            getActivity().finish();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
                    getActivity().finish();
                }
            });
        } catch (Exception ex) {
            StopLoader();
            ProjectsShared.getInstance().messageBox("someting went wrong, Please try again!", bContext);
            getActivity().finish();
        }
    }

    ///////////////////////////////////////////////////////////////////////////// PRELOAD TABLES START
    public void GetProjectList(LoadCreateProjectPostDAO mpostDAO) {
        // Loads the form's option sets. The loader is hidden again by the callback, or here when
        // building the call throws.
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI client = retrofit.create(ProjectAPI.class);
            Call<ProjectPreLoadResultDAO> call = client.GetAllOptionSetsForAForm(mpostDAO);
            PreloadCalllback(call);
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Stores the preload, even a null body, then fills the form. In edit mode the priority text
     * and icon come from the saved priority id, with ids 1 to 4 mapped to low through critical.
     * Both currency labels show the first DefaultCurrency option.
     */
    private void PreloadCalllback(Call<ProjectPreLoadResultDAO> call) {
        call.enqueue(new Callback<ProjectPreLoadResultDAO>() {
            @Override
            public void onResponse(Call<ProjectPreLoadResultDAO> call, retrofit2.Response<ProjectPreLoadResultDAO> response) {
                StopLoader();
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());
                    datafilled = response.body();

                    if(mRequirement != null){
                        holder.projectGroupName.setText(RespectiveLoadDataName("Priority",mRequirement.getPriority()));
                        switch (mRequirement.getPriority()){
                            case 1:
                                holder.projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_low, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                            case 2:
                                holder.projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_medium, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                            case 3:
                                holder.projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_high, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                            case 4:
                                holder.projectGroupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_critical, 0, R.drawable.ic_inputs_dropdown_black, 0);
                            break;
                        }
                    }

                    List<String> all_currencies = RespectiveLoadData("DefaultCurrency");
                    if(all_currencies != null && all_currencies.size() > 0) {
                        holder.cost_currency.setText(all_currencies.get(0));
                        holder.rev_currency.setText(all_currencies.get(0));
                    }

                    ArrayAdapter groupname_adapter = new ArrayAdapter<String>(bContext,
                            android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("Priority"));
                    // The Handler binds to the calling thread's looper, which for Retrofit on
                    // Android is the main thread. The dropdown receives its options 2000 ms later,
                    // and until then tapping it shows nothing.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            holder.projectGroupName.setAdapter(groupname_adapter);
                        }
                    }, 2000);

                }
            }

            @Override
            public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                StopLoader();
            }
        });
    }

    /**
     * Returns the option names of the first form type that matches, in server order. The list is
     * empty when the preload is missing or has no such form.
     */
    private List<String> RespectiveLoadData(String FormName) {
        List<String> final_list = new ArrayList<String>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if (item.getFormType().equals(FormName)) {
                    if (item.getResult() != null && item.getResult().size() > 0) {
                        for (LoadResultDAO single : item.getResult()) {
                            final_list.add(single.getName());
                        }
                    }
                    break;
                }
            }
        }
        return final_list;
    }

    /**
     * Matches names exactly, so "medium" does not match "Medium". It returns 0 when nothing
     * matches. The outer loop does not break, so a later form with the same type and name would
     * overwrite the id.
     */
    private int RespectiveLoadDataID(String FormName, String StageName) {
        int id = 0;
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if (item.getFormType().equals(FormName)) {
                    if (item.getResult() != null && item.getResult().size() > 0) {
                        for (LoadResultDAO single : item.getResult()) {
                            if (single.getName().equals(StageName)) {
                                id = single.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * The reverse lookup: it returns the name for an id, or "" when the preload is missing or the
     * id is not found.
     */
    private String RespectiveLoadDataName(String FormName, int id){
        String name = "";
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if (item.getFormType().equals(FormName)) {
                    if (item.getResult() != null && item.getResult().size() > 0) {
                        for (LoadResultDAO single : item.getResult()) {
                            if (single.getId() == id) {
                                name = single.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return name;
    }
    ///////////////////////////////////////////////////////////////////////////// PRELOAD TABLES END

    private void UpdateViewAccordingly(){
        // The numbers are cast to int before display, so a revenue of 1250.75 shows as "1250".
        // Each date's tag receives the raw string that validation and the request later read.
        if(mRequirement != null){
            holder.projectName.setText(mRequirement.getTitle());
            holder.projectRevenue.setText(((int)mRequirement.getRevenue())+"");
            holder.projectCost.setText(((int)mRequirement.getBudgetedCost())+"");
            holder.projectHours.setText(mRequirement.getEffortHours()+"");
            holder.projectMins.setText(mRequirement.getEffortMins()+"");
            holder.projectPoints.setText(mRequirement.getEffortPoints()+"");
            holder.projectCode.setText(mRequirement.getDescription());
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirement.getStartDate(), false));
            holder.startDate.setTag(mRequirement.getStartDate());
            holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirement.getEndDate(), false));
            holder.dueDate.setTag(mRequirement.getEndDate());

            holder.btnSave.setText("Update Requirement");
        }
        else
            holder.btnSave.setText("Create Requirement");
    }

    /**
     * Turns the adapter's selected items into SelectionDAO rows for the picker. It sorts them and
     * skips a "Default" entry only when it is first. The ids come from the project stage or
     * platform ids.
     */
    private List<SelectionDAO> RespectiveLoadDataObject(String name) {
        List<SelectionDAO> list = new ArrayList<>();
        int index = 0;
        if (name.equals("stage")) {
            if (projectListStageAdapter != null && projectListStageAdapter.getAllItemList() != null && projectListStageAdapter.getAllItemList().size() > 0) {
                List<CreateNewProjectStagesPostDAO> final_list = projectListStageAdapter.getAllSelectedItemList();
                if(final_list != null && final_list.size() > 0){
                    Collections.sort(final_list, new Comparator<CreateNewProjectStagesPostDAO>() {
                        @Override
                        public int compare(CreateNewProjectStagesPostDAO arg0, CreateNewProjectStagesPostDAO arg1) {
                            return arg0.getSortIndex() > arg1.getSortIndex() ? 0 : -1;
                        }
                    });
                }
                for(CreateNewProjectStagesPostDAO item : final_list){
                    if(index == 0 && item.getStageName().equals("Default")){
                        index++;
                        continue;
                    }
                    SelectionDAO selectionDAO = new SelectionDAO();
                    selectionDAO.setId(item.getProjectStageId());
                    selectionDAO.setName(item.getStageName());
                    selectionDAO.setSelected(item.isSelected());
                    list.add(selectionDAO);

                    index++;
                }
            }
        }
        else if(name.equals("platform")){
            if (projectListPlatformAdapter != null && projectListPlatformAdapter.getAllItemList() != null && projectListPlatformAdapter.getAllItemList().size() > 0) {
                List<CreateNewProjectPlatformPostDAO> final_list = projectListPlatformAdapter.getAllSelectedItemList();
                if(final_list != null && final_list.size() > 0){
                    Collections.sort(final_list, new Comparator<CreateNewProjectPlatformPostDAO>() {
                        @Override
                        public int compare(CreateNewProjectPlatformPostDAO arg0, CreateNewProjectPlatformPostDAO arg1) {
                            return arg0.getSortIndex() > arg1.getSortIndex() ? 0 : -1;
                        }
                    });
                }
                for(CreateNewProjectPlatformPostDAO item : final_list){
                    if(index == 0 && item.getPlatformName().equals("Default")){
                        index++;
                        continue;
                    }
                    SelectionDAO selectionDAO = new SelectionDAO();
                    selectionDAO.setId(item.getProjectPlatformId());
                    selectionDAO.setName(item.getPlatformName());
                    selectionDAO.setSelected(item.isSelected());
                    list.add(selectionDAO);

                    index++;
                }
            }
        }
        return list;
    }


    /**
     * Compares a stage with the requirement's stage of the same name. It returns 1 when the
     * requirement has no such stage, and 2 when it was active but is now deselected. It returns 3
     * when it is now selected but was inactive, and 0 when nothing changed.
     */
    private int SetStageAction(CreateNewProjectStagesPostDAO createNewProjectStagesPostDAO){
        int action = 0;
        ProjectRequirementsStagesPostDAO mStage = null;
        if(mRequirement.getStages() != null && mRequirement.getStages().size() > 0){
            for(ProjectRequirementsStagesPostDAO stageDAO : mRequirement.getStages()){
                if(stageDAO.getStageName().equals(createNewProjectStagesPostDAO.getStageName())){
                    mStage = stageDAO;
                    break;
                }
            }
        }
        if(mStage == null)
            action = 1;
        else if(mStage != null){
            if(!createNewProjectStagesPostDAO.isSelected()){
                if(isActiveStageOrPlatormFromRequirement(createNewProjectStagesPostDAO.getStageName(),"stage"))
                    action = 2;
            }else if(createNewProjectStagesPostDAO.isSelected()){
                if(!isActiveStageOrPlatormFromRequirement(createNewProjectStagesPostDAO.getStageName(),"stage"))
                    action = 3;
            }
        }
        return action;
    }

    /**
     * Returns the same codes for platforms, matched by exact platform name against the
     * requirement's platforms.
     */
    private int SetPlatformAction(CreateNewProjectPlatformPostDAO createNewProjectPlatformPostDAO){
        int action = 0;
        ProjectRequirementsPlatformPostDAO mPlatform = null;
        if(mRequirement.getPlatforms() != null && mRequirement.getPlatforms().size() > 0){
            for(ProjectRequirementsPlatformPostDAO platformDAO : mRequirement.getPlatforms()){
                if(platformDAO.getPlatformName().equals(createNewProjectPlatformPostDAO.getPlatformName())){
                    mPlatform = platformDAO;
                    break;
                }
            }
        }
        if(mPlatform == null)
            action = 1;
        else if(mPlatform != null){
            if(!createNewProjectPlatformPostDAO.isSelected()){
                if(isActiveStageOrPlatormFromRequirement(createNewProjectPlatformPostDAO.getPlatformName(),"platform"))
                    action = 2;
            }else if(createNewProjectPlatformPostDAO.isSelected()){
                if(!isActiveStageOrPlatormFromRequirement(createNewProjectPlatformPostDAO.getPlatformName(),"platform"))
                    action = 3;
            }
        }
        return action;
    }

    /**
     * Names are compared after trimming, so "Web " matches "Web". The result is the active flag of
     * the first match, and false in create mode, for an unknown type, or when nothing matches.
     */
    private boolean isActiveStageOrPlatormFromRequirement(String name,String type){
        boolean flag = false;
        if(mRequirement != null){
            if(type.equals("stage")){
                if(mRequirement.getStages() != null && mRequirement.getStages().size() > 0){
                    for(ProjectRequirementsStagesPostDAO stageDAO : mRequirement.getStages()){
                        if(stageDAO.getStageName().trim().equals(name.trim())){
                            flag = stageDAO.isActive();
                            break;
                        }
                    }
                }
            }else if(type.equals("platform")) {
                if (mRequirement.getPlatforms() != null && mRequirement.getPlatforms().size() > 0) {
                    for (ProjectRequirementsPlatformPostDAO platformDAO : mRequirement.getPlatforms()) {
                        if (platformDAO.getPlatformName().trim().equals(name.trim())) {
                            flag = platformDAO.isActive();
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Unlike the active check, this lookup compares names without trimming and returns the first
     * exact match, or null.
     */
    private ProjectRequirementsStagesPostDAO GetRequiremetnStage(String name){
        if(mRequirement.getStages() != null && mRequirement.getStages().size() > 0){
            for (ProjectRequirementsStagesPostDAO stageDAO : mRequirement.getStages()) {
                if(stageDAO.getStageName().equals(name))
                    return stageDAO;
            }
        }
        return null;
    }

    private ProjectRequirementsPlatformPostDAO GetRequiremetnPlatform(String name){
        if(mRequirement.getPlatforms() != null && mRequirement.getPlatforms().size() > 0){
            for (ProjectRequirementsPlatformPostDAO platformDAO : mRequirement.getPlatforms()) {
                if(platformDAO.getPlatformName().equals(name))
                    return platformDAO;
            }
        }
        return null;
    }

    /**
     * Sets the chip summary text. One selected item shows its name, and several but not all show
     * the first name plus the others' count. For example, 3 of 5 selected with "Design" first
     * gives "Design +2". More than one with all selected gives "All", and none gives "No Stage" or
     * "No Platform".
     */
    private void UpdateRespectiveLoadDataObject(String name) {
        if (name.equals("stage")) {
            if (projectListStageAdapter != null && projectListStageAdapter.getAllSelectedItemList() != null && projectListStageAdapter.getAllSelectedItemList().size() > 0) {
                String title = "";
                if (projectListStageAdapter.getAllSelectedItemList().size() == 1)
                    title = "";
                else if (projectListStageAdapter.getAllSelectedItemList().size() > 1) {
                    if (projectListStageAdapter.getAllItemList().size() == projectListStageAdapter.getAllSelectedItemList().size())
                        title = "All";
                    else
                        title = " +" + (projectListStageAdapter.getAllSelectedItemList().size() - 1);
                }
                if (!title.equals("All")) {
                    CreateNewProjectStagesPostDAO first_item = (CreateNewProjectStagesPostDAO) projectListStageAdapter.getAllSelectedItemList().get(0);
                    title = first_item.getStageName() + title;
                }
                holder.stages_selected.setText(title);
            }else
                holder.stages_selected.setText("No Stage");
        }else if(name.equals("platform")) {
            if (projectListPlatformAdapter != null && projectListPlatformAdapter.getAllSelectedItemList() != null && projectListPlatformAdapter.getAllSelectedItemList().size() > 0) {
                String title = "";
                if (projectListPlatformAdapter.getAllSelectedItemList().size() == 1)
                    title = "";
                else if (projectListPlatformAdapter.getAllSelectedItemList().size() > 1) {
                    if (projectListPlatformAdapter.getAllItemList().size() == projectListPlatformAdapter.getAllSelectedItemList().size())
                        title = "All";
                    else
                        title = " +" + (projectListPlatformAdapter.getAllSelectedItemList().size() - 1);
                }
                if (!title.equals("All")) {
                    CreateNewProjectPlatformPostDAO first_item = (CreateNewProjectPlatformPostDAO) projectListPlatformAdapter.getAllSelectedItemList().get(0);
                    title = first_item.getPlatformName() + title;
                }
                holder.platform_selected.setText(title);
            }else
                holder.platform_selected.setText("No Platform");
        }
    }

    /**
     * Passes the picker's list to the matching adapter's UpdateSelection; nothing happens when
     * that adapter was never created.
     */
    private void UpdateRespectiveAdapter(String name, List<SelectionDAO> list) {
        if (name.equals("stage")) {
            if (projectListStageAdapter != null) {
                projectListStageAdapter.UpdateSelection(list);
            }
        }else if(name.equals("platform")) {
            if (projectListPlatformAdapter != null) {
                projectListPlatformAdapter.UpdateSelection(list);
            }
        }
    }



    /**
     * Created in onCreateView and handed to the date and selection sheets; it is null until then.
     */
    Handler mHandler;

}
