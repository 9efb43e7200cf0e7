/*
 * Builds the screen that adds a requirement to the project passed as a ProjectsDAO argument.
 * onCreateView binds views through ViewHolder, keeps only active stages and platforms (setting
 * aside those named "Default"), fills two chip adapters, requests priority and currency option
 * sets, and shows or labels each field by the project's requirement levels. GenerateGridLayout
 * turns selected stages and platforms into a grid of percentage cells, each tagged with the
 * deliverable it will post, with totals in shared fields. Save runs AddNewProjectRequirement, then
 * GetAllDeliverableObjectToPost, PostSubmitToServer and AddDeliverAbles in turn. Bottom sheets
 * answer through mHandler.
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;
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
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements both adapters' selection callbacks so that toggling a stage or platform chip rebuilds
 * the deliverables grid through GenerateGridLayout.
 */
public class CreateProjectRequirementsFragment extends Fragment implements ProjectsPlatformAdapter.mSelectListner, ProjectsStageAdapter.mSelectListner {

    /**
     * Host activity captured in onCreateView; used as the context for bottom sheets, adapters,
     * grid rows, resources and alert dialogs, so it must be set before any of those are built.
     */
    Activity bContext = null;
    /**
     * Root view inflated from fragment_create_projects_requirement and returned by onCreateView.
     */
    View v_globale = null;
    private FlexboxLayoutManager mProjectsStageShownLayout;
    private FlexboxLayoutManager mProjectsPlatformLayout;
    private RecyclerView.LayoutManager mCalculationLayout;
    /**
     * Created once per onCreateView; every view lookup in the class goes through it, so nothing
     * here may run before onCreateView.
     */
    ViewHolder holder;
    /**
     * Holds the stage chips; its getAllSelectedItemList feeds the grid, the selection sheet, the
     * summary text and the stages sent with the requirement.
     */
    private ProjectsStageAdapter projectListStageAdapter;
    /**
     * Platform counterpart of projectListStageAdapter, read the same way by the grid, the
     * selection sheet, the summary text and the post.
     */
    private ProjectsPlatformAdapter projectListPlatformAdapter;
    CreateProjectRequirementCalculationAdapter calculationAdapter;
    /**
     * Reassigned to a fresh Retrofit instance at the start of each of the three network calls.
     */
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    Calendar calendar;
    InputMethodManager imm = null;
    int year;
    int month;
    int day;
    int mHour;
    int mMinute;
    /**
     * Read from the arguments in onCreate; onCreateView narrows its stage and platform lists, and
     * its level and remaining-amount getters drive both the field setup and the validation on
     * Save.
     */
    ProjectsDAO mProject;
    /**
     * Rebuilt on each Save by AddNewProjectRequirement and sent as the body of the add-requirement
     * call.
     */
    CreateNewProjectRequirementPostDAO post_requirement = null;
    /**
     * Filled by GetAllDeliverableObjectToPost from the enabled grid cells; PostSubmitToServer
     * re-keys its items to the new requirement and AddDeliverAbles posts the list.
     */
    List<AddDeliverablesPostDAO> all_posts = null;
    // The answer to the requirement's add, kept so that a Save after a failed deliverables post
    // does not add the requirement again.
    ResponseAddRequirementDAO added_requirement = null;
    /**
     * The stage named "Default" taken out of the project's list; shown alone, selected and
     * enabled, when the project has stages turned off.
     */
    CreateNewProjectStagesPostDAO default_stage = null;
    /**
     * The platform named "Default" taken out of the project's list; shown alone when the project
     * has platforms turned off.
     */
    CreateNewProjectPlatformPostDAO default_platform = null;
    /**
     * The one alert currently on screen; alert_ok and alert_cancel dismiss it and set it back to
     * null.
     */
    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * Created in onCreateView after the ViewHolder; the date and selection click listeners read
     * this field only when clicked, so they get the live handler even though they are attached
     * first.
     */
    Handler mHandler;

    /**
     * The field shows a formatted date while its tag keeps the raw string that
     * AddNewProjectRequirement posts and checks against the due date, so text and tag must be set
     * together.
     */
    public void onStartDateSet(String date) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date, false));
        holder.startDate.setTag(date);

    }

    /**
     * Same split as onStartDateSet: display text for the user, raw string in the tag for posting
     * and for the start-before-due check.
     */
    public void onDueDateSet(String date) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date, false));
        holder.dueDate.setTag(date);
    }

    /**
     * Looks up every view of the layout once and wires the listeners that need no server data:
     * cancel, the priority dropdown, keyboard hiding on scroll, both date pickers and the flexbox
     * chip lists.
     */
    class ViewHolder {

    LinearLayout select_stages, select_platforms;
      TextView stages_platform_heading, stages_selected, platform_selected;
      LinearLayout horizental_view;
      TextInputEditText projectName, projectCode, dueDate, startDate, projectRevenue, projectCost, projectPoints;
      TextInputLayout projectGroupLabel,  projectbuggetedLabel, startDateLabel, dueDateLabel, projectCostLabel,
      projectPointsLabel, projectEffortHoursLabel, projectEffortMinsLabel;
      TextInputEditText  projectHours, projectMins;
      TableLayout table_view;
     LinearLayout isStagesEnabledRowData, isPlatformsEnabledRowData, bottom_view, isdefault_stage, isdefault_plateform;
      TextInputLayout projectReviewLabel, projectNameLabel, projectDescLabel, projectOwnerNameLabel;
      Button btnSave, btnCancel;
      InstantAutoComplete projectGroupName;
     LinearLayout isStagesEnabledRow, isPlatformsEnabledRow, cost_row, points_row, effort_row, total_row, review_row, total_deliverables_row;
      NestedScrollView nested_scroll_view;
      TextView stages_error, listshow_error, total_value, total_deliverables, total_stages, total_platform;
      LinearLayout progressbar;
      Toolbar toolbar;
      TextView tvToolbarTitle, cost_currency, rev_currency;
      ImageButton ibToolbarBack, ibToolbarRight;
      RecyclerView project_stages, plateform_list;


        public ViewHolder(View bView) {
            // Sets the fragment's shared imm field as a side effect; getActivity must be non-null
            // here, which holds because the holder is made in onCreateView.
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            select_stages = bView.findViewById(R.id.select_stages);
            select_platforms = bView.findViewById(R.id.select_platforms);
            stages_platform_heading = bView.findViewById(R.id.stages_platform_heading);
            stages_selected = bView.findViewById(R.id.stages_selected);
            platform_selected = bView.findViewById(R.id.platform_selected);
            horizental_view = bView.findViewById(R.id.horizental_view);
            projectRevenue = bView.findViewById(R.id.projectRevenue);
            projectCost = bView.findViewById(R.id.projectCost);
            projectPoints = bView.findViewById(R.id.projectPoints);
            projectGroupLabel = bView.findViewById(R.id.projectGroupLabel);
            projectHours = bView.findViewById(R.id.projectHours);
            projectMins = bView.findViewById(R.id.projectMins);
            table_view = bView.findViewById(R.id.table_view);
            isStagesEnabledRowData = bView.findViewById(R.id.isStagesEnabledRowData);
            isPlatformsEnabledRowData = bView.findViewById(R.id.isPlatformsEnabledRowData);
            bottom_view = bView.findViewById(R.id.bottom_view);
            isdefault_stage  = bView.findViewById(R.id.isdefault_stage);
            isdefault_plateform  = bView.findViewById(R.id.isdefault_plateform);
            projectNameLabel  = bView.findViewById(R.id.projectNameLabel);
            projectDescLabel  = bView.findViewById(R.id.projectDescLabel);
            projectOwnerNameLabel = bView.findViewById(R.id.projectOwnerNameLabel);
            dueDateLabel = bView.findViewById(R.id.dueDateLabel);
            startDateLabel = bView.findViewById(R.id.startDateLabel);
            projectCostLabel = bView.findViewById(R.id.projectCostLabel);
            projectbuggetedLabel = bView.findViewById(R.id.projectbuggetedLabel);
            projectPointsLabel = bView.findViewById(R.id.projectPointsLabel);
            projectEffortHoursLabel = bView.findViewById(R.id.projectEffortHoursLabel);
            projectEffortMinsLabel = bView.findViewById(R.id.projectEffortMinsLabel);
            projectReviewLabel = bView.findViewById(R.id.projectReviewLabel);
            projectCostLabel = bView.findViewById(R.id.projectCostLabel);
            btnSave = bView.findViewById(R.id.btnSave);
            btnCancel = bView.findViewById(R.id.btnCancel);
            // Cancel closes the host activity without saving anything.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            projectGroupName = bView.findViewById(R.id.projectGroupName);
            // Opening the dropdown on tap lets the user pick a priority without typing first.
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    projectGroupName.showDropDown();
                }
            });
            // The icon follows the position in the dropdown, which is the order of the "Priority"
            // names from the server: positions 0 to 3 get the low, medium, high and critical
            // icons, and any later position keeps the current icon.
            projectGroupName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i){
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
            isStagesEnabledRow = bView.findViewById(R.id.isStagesEnabledRow);
            isPlatformsEnabledRow = bView.findViewById(R.id.isPlatformsEnabledRow);
            cost_row = bView.findViewById(R.id.cost_row);
            points_row = bView.findViewById(R.id.points_row);
            effort_row = bView.findViewById(R.id.effort_row);
            total_row = bView.findViewById(R.id.total_row);
            review_row = bView.findViewById(R.id.review_row);
            total_deliverables_row = bView.findViewById(R.id.total_deliverables_row);
            nested_scroll_view = bView.findViewById(R.id.nested_scroll_view);
            // Any scroll of the form hides the soft keyboard, provided the fragment still has a
            // view.
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    if (imm != null && getView() != null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            });
            stages_error = bView.findViewById(R.id.stages_error);
            listshow_error  = bView.findViewById(R.id.listshow_error);
            total_value = bView.findViewById(R.id.total_value);
            total_deliverables = bView.findViewById(R.id.total_deliverables);
            total_stages = bView.findViewById(R.id.total_stages);
            total_platform = bView.findViewById(R.id.total_platform);
            progressbar = bView.findViewById(R.id.progressbar);

            toolbar = bView.findViewById(R.id.toolbar);
            tvToolbarTitle =  bView.findViewById(R.id.tvToolbarTitle);
            cost_currency = bView.findViewById(R.id.cost_currency);
            rev_currency = bView.findViewById(R.id.rev_currency);
            ibToolbarBack =  bView.findViewById(R.id.ibToolbarBack);
            ibToolbarRight =  bView.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = bView.findViewById(R.id.ibToolbarRight);
            projectName = bView.findViewById(R.id.projectName);
            projectCode = bView.findViewById(R.id.projectCode);
            dueDate = bView.findViewById(R.id.dueDate);
            // The label passed here comes back after the underscore in the handler message and
            // picks onDueDateSet, so it must match the string tested in mHandler.
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (imm != null && getView() != null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                    ProjectDateRangeFragmentBottomSheet bottomSheetDialog = new ProjectDateRangeFragmentBottomSheet(bContext);
                    bottomSheetDialog.SetHandler(mHandler, true, "Due Date");
                    bottomSheetDialog.show();

                }
            });
            // Passes "Start Date" as the label, which the handler matches to route the picked date
            // to onStartDateSet.
            startDate = bView.findViewById(R.id.startDate);
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (imm != null && getView() != null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


                    ProjectDateRangeFragmentBottomSheet bottomSheetDialog = new ProjectDateRangeFragmentBottomSheet(bContext);
                    bottomSheetDialog.SetHandler(mHandler, true, "Start Date");
                    bottomSheetDialog.show();

                }
            });
            // Stage chips flow left to right from the start edge in a flexbox layout rather than a
            // fixed grid.
            project_stages = bView.findViewById(R.id.project_stages);
            mProjectsStageShownLayout = new FlexboxLayoutManager(getContext());
            mProjectsStageShownLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsStageShownLayout.setJustifyContent(JustifyContent.FLEX_START);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());


            // Platform chips use a separate flexbox layout manager set up the same way as the
            // stage list.
            plateform_list = bView.findViewById(R.id.plateform_list);
            mProjectsPlatformLayout = new FlexboxLayoutManager(getContext());
            mProjectsPlatformLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsPlatformLayout.setJustifyContent(JustifyContent.FLEX_START);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());

        }
    }

    public static CreateProjectRequirementsFragment newInstance(String type) {
        CreateProjectRequirementsFragment f = new CreateProjectRequirementsFragment();
        Bundle b = new Bundle();
        b.putString("type", type);

        f.setArguments(b);

        return f;
    }

    /**
     * If no arguments are present mProject stays null, and onCreateView then skips the stage,
     * platform and level setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }


    /**
     * Order matters here: context, holder and toolbar come first, then the stage and platform
     * adapters, then the first grid, then the handler, the option-set request, the field levels,
     * the selection listeners and finally the summary texts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bContext must be set before the holder, toolbar and adapters, which all use it.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }
        v_globale = inflater.inflate(R.layout.fragment_create_projects_requirement, container, false);
        holder = new ViewHolder(v_globale);

        // Reads today's year, month, day, hour and minute from the shared calendar into the
        // fragment's fields.
        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Current Hour
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Current Minute
        mMinute = calendar.get(Calendar.MINUTE);

        // A theme id above zero is applied to the activity before the toolbar and fields are
        // configured.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        SetUpToolbar();


        // Save starts the chain: validate, collect deliverables, then post.
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewProjectRequirement();
            }
        });



        if (mProject != null) {


            // The first stage named exactly "Default" is set aside in default_stage and removed
            // from the project's list so it does not show among the real stages.
            if (mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                for (CreateNewProjectStagesPostDAO obj : mProject.getProjectStages()) {
                    if (obj.getStageName().equals("Default")) {
                        default_stage = obj;
                        break;
                    }
                }
                if (default_stage != null) {
                    mProject.getProjectStages().remove(default_stage);
                }
            }

            // The first platform named exactly "Default" is set aside in default_platform and
            // removed from the project's list.
            if (mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                for (CreateNewProjectPlatformPostDAO obj : mProject.getProjectPlatforms()) {
                    if (obj.getPlatformName().equals("Default")) {
                        default_platform = obj;
                        break;
                    }
                }
                if (default_platform != null) {
                    mProject.getProjectPlatforms().remove(default_platform);
                }
            }

            // Keeps only active stages in their original order; for example, Design active and
            // Build inactive leave just Design.
            List<CreateNewProjectStagesPostDAO> updated_stages = new ArrayList<CreateNewProjectStagesPostDAO>();
            if (mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                for (CreateNewProjectStagesPostDAO obj : mProject.getProjectStages()) {
                    if (obj.isActive()) {

                        updated_stages.add(obj);
                    }
                }
            }

            // Same filter for platforms: inactive entries are dropped, order is kept.
            List<CreateNewProjectPlatformPostDAO> updated_platforms = new ArrayList<CreateNewProjectPlatformPostDAO>();
            if (mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                for (CreateNewProjectPlatformPostDAO obj : mProject.getProjectPlatforms()) {
                    if (obj.isActive()) {

                        updated_platforms.add(obj);
                    }
                }
            }

            // The list held by mProject is emptied and replaced by the filtered one, so every
            // later read of mProject sees only active, non-"Default" entries.
            mProject.getProjectStages().clear();
            mProject.setProjectStages(updated_stages);
            mProject.getProjectPlatforms().clear();
            mProject.setProjectPlatforms(updated_platforms);


            // With stages enabled, every remaining stage starts selected and the adapter is built
            // from mProject's list; the header shows the count, e.g. three stages give "Stages
            // (3)".
            if (mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                if (mProject !=null && mProject.isStagesEnabled()) {
                    for (CreateNewProjectStagesPostDAO obj : mProject.getProjectStages()) {
                        obj.setSelected(true);
                    }
                    holder.total_stages.setText("Stages (" + mProject.getProjectStages().size() + ")");
                    projectListStageAdapter = new ProjectsStageAdapter(mProject.getProjectStages(), bContext, this);
                    holder.project_stages.setAdapter(projectListStageAdapter);
                    projectListStageAdapter.notifyDataSetChanged();
                } else {

                    // With stages disabled, the chip list holds only the Default stage, selected
                    // and enabled, so the grid and post still get one stage.
                    List<CreateNewProjectStagesPostDAO> stages = new ArrayList<CreateNewProjectStagesPostDAO>();
                    default_stage.setSelected(true);
                    default_stage.setEnabled(true);
                    stages.add(default_stage);
                    if (stages.size() > 0) {
                        holder.total_stages.setText("Stages (" + stages.size() + ")");
                        projectListStageAdapter = new ProjectsStageAdapter(stages, bContext, this);
                        holder.project_stages.setAdapter(projectListStageAdapter);
                        projectListStageAdapter.notifyDataSetChanged();
                    }
                }
                // Disabled stages also hide the Default marker and the stage picker, so the user
                // cannot change the single Default stage.
                if (!mProject.isStagesEnabled()) {
                    holder.isdefault_stage.setVisibility(View.GONE);
                    holder.select_stages.setVisibility(View.GONE);
                }
            }


            // With platforms enabled, every platform starts selected and enabled; enabled decides
            // whether its grid cells start editable and counted.
            if (mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                if (mProject.isPlatformsEnabled()) {
                    for (CreateNewProjectPlatformPostDAO obj : mProject.getProjectPlatforms()) {
                        obj.setSelected(true);
                        obj.setEnabled(true);
                    }
                    holder.total_platform.setText("Platforms (" + mProject.getProjectPlatforms().size() + ")");
                    projectListPlatformAdapter = new ProjectsPlatformAdapter(mProject.getProjectPlatforms(), bContext, this);
                    holder.plateform_list.setAdapter(projectListPlatformAdapter);
                    projectListPlatformAdapter.notifyDataSetChanged();
                } else {


                    // With platforms disabled, the list holds only the Default platform, selected
                    // and enabled.
                    List<CreateNewProjectPlatformPostDAO> platforms = new ArrayList<CreateNewProjectPlatformPostDAO>();
                    default_platform.setSelected(true);
                    default_platform.setEnabled(true);
                    platforms.add(default_platform);
                    if (platforms.size() > 0) {
                        holder.total_platform.setText("Platforms (" + platforms.size() + ")");
                        projectListPlatformAdapter = new ProjectsPlatformAdapter(platforms, bContext, this);
                        holder.plateform_list.setAdapter(projectListPlatformAdapter);
                        projectListPlatformAdapter.notifyDataSetChanged();
                    }
                }
                if (!mProject.isPlatformsEnabled()) {
                    holder.isdefault_plateform.setVisibility(View.GONE);
                    holder.select_platforms.setVisibility(View.GONE);
                }
            }
            // The combined stages and platforms heading is hidden when either one is disabled.
            if ((mProject != null && !mProject.isStagesEnabled()) || (!mProject.isPlatformsEnabled())) {
                holder.stages_platform_heading.setVisibility(View.GONE);
            }
        }
        // First grid build, after both adapters exist; each later selection change calls it again.
        GenerateGridLayout();


        // Receives either a "<date>_<label>" string from the date sheet or a ListOfSelectionDAO from the selection sheet
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is either a String from the date sheet or a ListOfSelectionDAO; each try
                // block casts to one type and a wrong cast throws and is swallowed. For
                // "<date>_Start Date" the split gives the date and "Start Date", and the posted
                // value becomes "<date>T00:00:00Z"; a message with no underscore fails on parts[1]
                // and is ignored.
                try {
                    String onlyDate = (String) msg.obj;
                    if (onlyDate != null && onlyDate.length() > 0) {
                        String[] parts = onlyDate.split("_");
                        String autoUpdated = parts[0] + "T00:00:00Z";
                        if (parts[1] != null && parts[1].equals("Start Date")) {
                            onStartDateSet(autoUpdated);
                        } else if (parts[1] != null && parts[1].equals("Due Date")) {
                            onDueDateSet(autoUpdated);

                        }
                    }
                } catch (Exception e) {
                }

                try {
                    ListOfSelectionDAO obj = (ListOfSelectionDAO) msg.obj;
                    if (obj != null) {
                        // Return code 1 comes from the stage sheet and 2 from the platform sheet,
                        // matching the codes set in the select listeners. The adapter takes the
                        // new selection, the summary text is redrawn, and the grid is rebuilt,
                        // which resets any percentages the user had typed to computed values.
                        if (obj.getReturn_code() == 1) {

                            UpdateRespectiveAdapter("stage", obj.getList());
                            UpdateRespectiveLoadDataObject("stage");
                            GenerateGridLayout();
                        } else if (obj.getReturn_code() == 2) {

                            UpdateRespectiveAdapter("platform", obj.getList());
                            UpdateRespectiveLoadDataObject("platform");
                            GenerateGridLayout();
                        }
                    }
                } catch (Exception e) {
                }
            }

        };

        // Asks for the option sets named here, including "Priority" and "DefaultCurrency"; the
        // answer arrives later in GetProjectList's callback and fills datafilled, which the
        // priority lookup on Save depends on.
        GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("", "", "ProjectRequirementEnforcement", "", "", "", "", "", "", "Priority", "DefaultCurrency"));
        UpdateViewAccordingly();


        // Each requirement level works the same way: 1 hides the field's row, 2 marks it optional,
        // 3 marks it mandatory, and any other value leaves the layout default.
        // AddNewProjectRequirement tests the same levels, so both places must change together.
        if (mProject != null && mProject.getRequirementsRevenueLevel() == 1) {
            holder.review_row.setVisibility(View.GONE);
        } else if (mProject != null && mProject.getRequirementsRevenueLevel() == 2) {
            holder.projectReviewLabel.setHint("Revenue (Optional)");
        } else if (mProject != null && mProject.getRequirementsRevenueLevel() == 3) {
            holder.projectReviewLabel.setHint("Revenue (Mandatory)");
        }

        // Cost follows the same level scheme as revenue, on the cost row and its label.
        if (mProject != null && mProject.getRequirementsCostLevel() == 1) {
            holder.cost_row.setVisibility(View.GONE);
        } else if (mProject != null && mProject.getRequirementsCostLevel() == 2) {
            holder.projectCostLabel.setHint("Cost (Optional)");
        } else if (mProject != null && mProject.getRequirementsCostLevel() == 3) {
            holder.projectCostLabel.setHint("Cost (Mandatory)");
        }


        // Points follow the same level scheme, on the points row and its label.
        if (mProject != null && mProject.getRequirementsPointsLevel() == 1) {
            holder.points_row.setVisibility(View.GONE);
        } else if (mProject != null && mProject.getRequirementsPointsLevel() == 2) {
            holder.projectPointsLabel.setHint("Point (Optional)");
        } else if (mProject != null && mProject.getRequirementsPointsLevel() == 3) {
            holder.projectPointsLabel.setHint("Point (Mandatory)");
        }
        // For effort the hints go on the hours and minutes fields themselves rather than on their
        // labels.
        if (mProject != null && mProject.getRequirementsEffortsLevel() == 1) {
            holder.effort_row.setVisibility(View.GONE);
        } else if (mProject != null && mProject.getRequirementsEffortsLevel() == 2) {
            holder.projectHours.setHint("Hours (Optional)");
            holder.projectMins.setHint("Minutes (Optional)");
        } else if (mProject != null && mProject.getRequirementsEffortsLevel() == 3) {
            holder.projectHours.setHint("Hours (Mandatory)");
            holder.projectMins.setHint("Minutes (Mandatory)");
        }

        // Level 1 hides the start date input layout together with the field inside it.
        if (mProject != null && mProject.getRequirementsStartDateLevel() == 1) {
            holder.startDateLabel.setVisibility(View.GONE);
        } else if (mProject != null && mProject.getRequirementsStartDateLevel() == 2) {
            holder.startDateLabel.setHint("Start Date (Optional)");
        } else if (mProject != null && mProject.getRequirementsStartDateLevel() == 3) {
            holder.startDateLabel.setHint("Start Date (Mandatory)");
        }


        // Due date follows the same level scheme as start date.
        if (mProject != null && mProject.getRequirementsEndDateLevel() == 1) {
            holder.dueDateLabel.setVisibility(View.GONE);

        } else if (mProject != null && mProject.getRequirementsEndDateLevel() == 2) {
            holder.dueDateLabel.setHint("Due Date (Optional)");
        } else if (mProject != null && mProject.getRequirementsEndDateLevel() == 3) {
            holder.dueDateLabel.setHint("Due Date (Mandatory)");
        }


        // Opens a multi-select sheet with return code 1; the list offered is built by
        // RespectiveLoadDataObject from the currently selected stages, each carrying its selected
        // flag.
        holder.select_stages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SelectionDAO> stages = RespectiveLoadDataObject("stage");

                ListOfSelectionDAO bObj = new ListOfSelectionDAO();
                bObj.setTitle("Stage");
                bObj.setReturn_code(1);
                bObj.setMultipleSelection(true);
                bObj.setList(stages);
                ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                bottomSheetDialog.SetHandler(mHandler, bObj, "toggle");
                bottomSheetDialog.show();

            }
        });

        // Opens the platform sheet with return code 2, which the handler uses to update the
        // platform adapter.
        holder.select_platforms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SelectionDAO> platform = RespectiveLoadDataObject("platform");
                ListOfSelectionDAO bObj = new ListOfSelectionDAO();
                bObj.setTitle("platform");
                bObj.setReturn_code(2);
                bObj.setMultipleSelection(true);
                bObj.setList(platform);
                ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                bottomSheetDialog.SetHandler(mHandler, bObj, "toggle");
                bottomSheetDialog.show();


            }
        });

        // Sets the initial "No Platform", single name, "+n" or "All" summaries now that the
        // adapters exist.
        UpdateRespectiveLoadDataObject("platform");
        UpdateRespectiveLoadDataObject("stage");


        return v_globale;
    }


    /**
     * Applies the style to the activity theme only while attached, and stores the id in
     * ProjectConstants.ThemeId, which onCreateView checks.
     */
    public void SetTheme(int i) {

        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(i, true);
            ProjectConstants.ThemeId = i;
        }
    }

    /**
     * Shows the toolbar with a fixed title and a back arrow that closes the activity; the right
     * button is INVISIBLE, so it keeps its space in the toolbar.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);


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
     * Each network call shows this progress view at the start and hides it in its callbacks.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Called by the platform adapter when a chip is toggled; a null item is ignored, otherwise the
     * grid and totals are rebuilt.
     */
    @Override
    public void mSelected(CreateNewProjectPlatformPostDAO projectsPlatformDAO) {
        if (projectsPlatformDAO != null) {
            GenerateGridLayout();
        }
    }


    /**
     * Called by the stage adapter when a chip is toggled; a non-null item triggers a full grid
     * rebuild.
     */
    @Override
    public void mSelected(CreateNewProjectStagesPostDAO projectsStageDAO) {
        if (projectsStageDAO != null) {
            GenerateGridLayout();
        }
    }


    /**
     * Checks fields top to bottom and stops at the first failure, showing the error on that
     * field's label and clearing errors on fields that pass. Labels further down keep any error
     * from an earlier attempt until they are checked again. When every check passes, it fills
     * post_requirement and hands over to GetAllDeliverableObjectToPost.
     */
    private void AddNewProjectRequirement() {
        if (post_requirement != null) {
            post_requirement = null;
        }
        // A new object on each Save keeps values from a rejected attempt out of this one.
        post_requirement = new CreateNewProjectRequirementPostDAO();

        // Planned revenue, actual revenue and actual cost are sent as zero.
        post_requirement.setPlannedRevenue(0);
        post_requirement.setActualRevenue(0);
        post_requirement.setActualCost(0);

        // mProject must be non-null here, since it is dereferenced without a check.
        post_requirement.setProjectId(mProject.getProjectId());

        // The owner is the signed-in user, with the name sent as first name, a space, then last
        // name.
        post_requirement.setOwnerId(ProjectApplication.getInstance().getProjectUser().getUserId());
        post_requirement.setOwnerName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " +
                ProjectApplication.getInstance().getProjectUser().getLastName());


        /// Title


        if (holder.projectName.getText().toString().length() == 0) {
            // An empty title stops the save; the error icon is removed so only the message shows.
            holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setErrorIconDrawable(null);
            holder.projectNameLabel.setError("Please Provide title");
            return;
        } else {
            holder.projectNameLabel.setErrorEnabled(false);
        }
        post_requirement.setTitle(holder.projectName.getText().toString());


        /// Description


        if (holder.projectCode.getText().toString().length() == 0) {
            // The projectCode field's text is what gets sent as the description, and it may not be
            // empty.
            holder.projectDescLabel.setErrorEnabled(true);
            holder.projectDescLabel.setErrorIconDrawable(null);
            holder.projectDescLabel.setError("Please Provide Description");
            return;
        } else {
            holder.projectDescLabel.setErrorEnabled(false);
        }
        post_requirement.setDescription(holder.projectCode.getText().toString());

        /// Priority
        if (holder.projectGroupName.getText().toString().length() == 0) {
            // Any non-empty text passes this check, even text typed rather than picked from the
            // list.
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setErrorIconDrawable(null);
            holder.projectGroupLabel.setError("Please Provide Priority");
            return;
        } else {
            holder.projectGroupLabel.setErrorEnabled(false);
        }


        // The priority name is mapped to its id through the "Priority" option set; a name not in
        // that set, or no set loaded yet, gives 0. The same id is sent as the state.
        post_requirement.setPriority(RespectiveLoadDataID("Priority", holder.projectGroupName.getText().toString()));
        post_requirement.setState(RespectiveLoadDataID("Priority", holder.projectGroupName.getText().toString()));


        // Level 1 sends zero revenue. Level 2 allows an empty field (zero), and otherwise caps the
        // value by the project's remaining revenue when that is positive: with 500.4 remaining,
        // 600 is rejected with "600 should be less than or equal to 500". With nothing remaining
        // the cap is skipped. Unparseable text keeps rev at 0, passes the cap, and then setRevenue
        // is not called.
        if (mProject != null && mProject.getRequirementsRevenueLevel() == 1) {
            post_requirement.setRevenue(0);
        } else if (mProject != null && mProject.getRequirementsRevenueLevel() == 2) {

            if (holder.projectRevenue.getText().toString().length() == 0) {
                post_requirement.setRevenue(0);
            } else if (mProject.getRemainingRevenue() > 0) {

                double rev = 0.0;
                try {
                    rev = Double.parseDouble(holder.projectRevenue.getText().toString());
                } catch (Exception e) {

                }
                if (rev > mProject.getRemainingRevenue()) {
                    holder.projectReviewLabel.setErrorEnabled(true);
                    holder.projectReviewLabel.setErrorIconDrawable(null);
                    holder.projectReviewLabel.setError(holder.projectRevenue.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getRemainingRevenue()));
                    return;
                } else {
                    holder.projectReviewLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                    } catch (Exception e) {

                    }
                }

            } else {
                holder.projectReviewLabel.setErrorEnabled(false);
                try {
                    post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                } catch (Exception e) {

                }
            }
        } else if (mProject != null && mProject.getRequirementsRevenueLevel() == 3) {
            // Level 3 first requires a non-empty revenue, then applies the same remaining-revenue
            // cap as level 2.
            if (holder.projectRevenue.getText().toString().length() == 0) {
                holder.projectReviewLabel.setErrorEnabled(true);
                holder.projectReviewLabel.setErrorIconDrawable(null);
                holder.projectReviewLabel.setError("Please Provide Revenue");
                return;
            } else {
                if (mProject.getRemainingRevenue() > 0) {

                    double rev = 0.0;
                    try {
                        rev = Double.parseDouble(holder.projectRevenue.getText().toString());
                    } catch (Exception e) {

                    }
                    if (rev > mProject.getRemainingRevenue()) {
                        holder.projectReviewLabel.setErrorEnabled(true);
                        holder.projectReviewLabel.setErrorIconDrawable(null);
                        holder.projectReviewLabel.setError(holder.projectRevenue.getText().toString() + " should be less than or equal to " +
                                Math.round (mProject.getRemainingRevenue()));
                        return;
                    } else {
                        holder.projectReviewLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                        } catch (Exception e) {

                        }
                    }

                } else {
                    holder.projectReviewLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                    } catch (Exception e) {

                    }
                }
            }
        }

        /// Cost
        if (mProject != null && mProject.getRequirementsCostLevel() == 1) {
            // Cost mirrors revenue: level 1 sends zero, level 2 allows empty, level 3 requires a
            // value, and a positive remaining cost caps the entry, e.g. 120 against 100.2
            // remaining is rejected quoting 100.
            post_requirement.setBudgetedCost(0);
        } else if (mProject != null && mProject.getRequirementsCostLevel() == 2) {
            if (holder.projectCost.getText().toString().length() == 0) {
                post_requirement.setBudgetedCost(0);
            } else if (mProject.getRemainingCost() > 0) {
                double cost = 0.0;
                try {
                    cost = Double.parseDouble(holder.projectCost.getText().toString());
                } catch (Exception e) {

                }
                if (cost > mProject.getRemainingCost()) {
                    holder.projectCostLabel.setErrorEnabled(true);
                    holder.projectCostLabel.setErrorIconDrawable(null);
                    holder.projectCostLabel.setError(holder.projectCost.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getRemainingCost()));
                    return;
                } else {
                    holder.projectCostLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                    } catch (Exception e) {

                    }

                }
            } else {
                holder.projectCostLabel.setErrorEnabled(false);
                try {
                    post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                } catch (Exception e) {

                }
            }
        } else if (mProject != null && mProject.getRequirementsCostLevel() == 3) {
            if (holder.projectCost.getText().toString().length() == 0) {
                holder.projectCostLabel.setErrorEnabled(true);
                holder.projectCostLabel.setErrorIconDrawable(null);
                holder.projectCostLabel.setError("Please Provide Cost");
                return;
            } else {
                if (mProject.getRemainingCost() > 0) {
                    double cost = 0.0;
                    try {
                        cost = Double.parseDouble(holder.projectCost.getText().toString());
                    } catch (Exception e) {

                    }
                    if (cost > mProject.getRemainingCost()) {
                        holder.projectCostLabel.setErrorEnabled(true);
                        holder.projectCostLabel.setErrorIconDrawable(null);
                        holder.projectCostLabel.setError(holder.projectCost.getText().toString() + " should be less than or equal to " +
                                Math.round (mProject.getRemainingCost()));
                        return;
                    } else {
                        holder.projectCostLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                        } catch (Exception e) {

                        }

                    }
                } else {
                    holder.projectCostLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                    } catch (Exception e) {

                    }
                }
            }
        }


        /// Effort

        if (mProject != null && mProject.getRequirementsEffortsLevel() == 1) {
            // Level 1 sends zero hours and zero minutes.
            post_requirement.setEffortHours(0);
            post_requirement.setEffortMins(0);
        } else if (mProject != null && mProject.getRequirementsEffortsLevel() == 2) {


            // At level 2 both fields empty means zero effort; filling only one of them is rejected
            // with an error on the empty one.
            if (holder.projectHours.getText().toString().length() == 0 && holder.projectMins.getText().toString().length() == 0) {
                post_requirement.setEffortHours(0);
                post_requirement.setEffortMins(0);
            } else {
                if (holder.projectHours.getText().toString().length() > 0 && holder.projectMins.getText().toString().length() == 0) {
                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortMins()));
                    return;
                }

                if (holder.projectHours.getText().toString().length() == 0 && holder.projectMins.getText().toString().length() > 0) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortHours()));
                    return;
                }
                // Effort is compared in minutes: 2 h 30 m gives 150, and remaining 2 h 0 m gives
                // 120, so 150 > 120 marks both labels. The messages quote the project's effort
                // hours and minutes. If parsing fails both numbers stay 0, the check passes, and
                // the setters below are not reached.
                int demo = 0;
                int available = 0;

                try {
                    demo = (Integer.parseInt(holder.projectHours.getText().toString()) * 60) + Integer.parseInt(holder.projectMins.getText().toString());
                    available = (((mProject.getRemainingEffortHours()) * 60) + (mProject.getRemainingEffortMins()));
                } catch (Exception e) {

                }


                if (demo > available) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortHours()));


                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortMins()));
                    return;
                } else {
                    holder.projectEffortHoursLabel.setErrorEnabled(false);
                    holder.projectEffortMinsLabel.setErrorEnabled(false);


                    try {
                        post_requirement.setEffortHours(Integer.parseInt(holder.projectHours.getText().toString()));
                        post_requirement.setEffortMins(Integer.parseInt(holder.projectMins.getText().toString()));


                    } catch (Exception e) {

                    }
                }

            }
        } else if (mProject != null && mProject.getRequirementsEffortsLevel() == 3) {
            // Level 3 needs both hours and minutes; each empty one gets its own error before the
            // save stops.
            if (holder.projectHours.getText().toString().length() == 0 || holder.projectMins.getText().toString().length() == 0) {

                if (holder.projectHours.getText().toString().length() == 0) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError("Please Provide Effort Hours");
                } else {
                    holder.projectEffortHoursLabel.setErrorEnabled(false);
                }

                if (holder.projectMins.getText().toString().length() == 0) {
                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError("Please Provide Effort Minutes");
                } else {
                    holder.projectEffortMinsLabel.setErrorEnabled(false);
                }
                return;
            } else {

                if (holder.projectHours.getText().toString().length() > 0 && holder.projectMins.getText().toString().length() == 0) {
                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortMins()));
                    return;
                }

                if (holder.projectHours.getText().toString().length() == 0 && holder.projectMins.getText().toString().length() > 0) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortHours()));
                    return;
                }
                // Same minute comparison as level 2, against the remaining hours times 60 plus
                // remaining minutes.
                int demo = 0;
                int available = 0;

                try {
                    demo = (Integer.parseInt(holder.projectHours.getText().toString()) * 60) + Integer.parseInt(holder.projectMins.getText().toString());
                    available = (((mProject.getRemainingEffortHours()) * 60) + (mProject.getRemainingEffortMins()));
                } catch (Exception e) {

                }


                if (demo > available) {
                    holder.projectEffortHoursLabel.setErrorEnabled(true);
                    holder.projectEffortHoursLabel.setErrorIconDrawable(null);
                    holder.projectEffortHoursLabel.setError(holder.projectHours.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortHours()));


                    holder.projectEffortMinsLabel.setErrorEnabled(true);
                    holder.projectEffortMinsLabel.setErrorIconDrawable(null);
                    holder.projectEffortMinsLabel.setError(holder.projectMins.getText().toString() + " should be less than or equal to " +
                            Math.round (mProject.getEffortMins()));
                    return;
                } else {
                    holder.projectEffortHoursLabel.setErrorEnabled(false);
                    holder.projectEffortMinsLabel.setErrorEnabled(false);


                    try {
                        post_requirement.setEffortHours(Integer.parseInt(holder.projectHours.getText().toString()));
                        post_requirement.setEffortMins(Integer.parseInt(holder.projectMins.getText().toString()));


                    } catch (Exception e) {

                    }
                }
            }
        }

        /// Points

        if (mProject != null && mProject.getRequirementsPointsLevel() == 1) {
            // Points: level 1 sends zero, level 2 allows empty, level 3 requires a value. The cap
            // against positive remaining points compares as a double, but the value is stored via
            // Integer.parseInt, so "2.5" passes the cap and leaves points unset.
            post_requirement.setEffortPoints(0);
        } else if (mProject != null && mProject.getRequirementsPointsLevel() == 2) {
            if (holder.projectPoints.getText().toString().length() == 0) {
                post_requirement.setEffortPoints(0);
            } else {
                if (mProject.getRemainingPoints() > 0) {
                    double pointsCheck = 0.0;
                    try {
                        pointsCheck = Double.parseDouble(holder.projectPoints.getText().toString());
                    } catch (Exception e) {

                    }
                    if (pointsCheck > mProject.getRemainingPoints()) {
                        holder.projectPointsLabel.setErrorEnabled(true);
                        holder.projectPointsLabel.setErrorIconDrawable(null);
                        holder.projectPointsLabel.setError(holder.projectPoints.getText().toString() + " should be less than or equal to " +
                                Math.round (mProject.getRemainingPoints()));
                        return;
                    } else {
                        holder.projectPointsLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                        } catch (Exception e) {

                        }
                    }
                } else {
                    holder.projectPointsLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                    } catch (Exception e) {

                    }
                }
            }
        } else if (mProject != null && mProject.getRequirementsPointsLevel() == 3) {
            if (holder.projectPoints.getText().toString().length() == 0) {
                holder.projectPointsLabel.setErrorEnabled(true);
                holder.projectPointsLabel.setErrorIconDrawable(null);
                holder.projectPointsLabel.setError("Please Provide Points");
                return;
            } else {

                if (mProject.getRemainingPoints() > 0) {
                    double pointsCheck = 0.0;
                    try {
                        pointsCheck = Double.parseDouble(holder.projectPoints.getText().toString());
                    } catch (Exception e) {

                    }
                    if (pointsCheck > mProject.getRemainingPoints()) {
                        holder.projectPointsLabel.setErrorEnabled(true);
                        holder.projectPointsLabel.setErrorIconDrawable(null);
                        holder.projectPointsLabel.setError(holder.projectPoints.getText().toString() + " should be less than or equal to " +
                                Math.round (mProject.getRemainingPoints()));
                        return;
                    } else {
                        holder.projectPointsLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                        } catch (Exception e) {

                        }

                    }
                } else {
                    holder.projectPointsLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                    } catch (Exception e) {

                    }
                }
            }
        }

        /// Dates


        if (mProject != null && mProject.getRequirementsStartDateLevel() == 1) {
            // Level 1 sends an empty start date. At levels 2 and 3 a filled field sends the raw
            // string from its tag, not the displayed text.
            post_requirement.setStartDate("");
        } else if (mProject != null && mProject.getRequirementsStartDateLevel() == 2) {


            if (holder.startDate.getText().toString().length() == 0) {
                post_requirement.setStartDate("");
            } else {

                holder.startDateLabel.setErrorEnabled(false);
                post_requirement.setStartDate((String) holder.startDate.getTag());


            }
        } else if (mProject != null && mProject.getRequirementsStartDateLevel() == 3) {

            if (holder.startDate.getText().toString().length() == 0) {
                holder.startDateLabel.setErrorEnabled(true);
                holder.startDateLabel.setErrorIconDrawable(null);
                holder.startDateLabel.setError("Please Provide Start Date");
                return;
            } else {

                holder.startDateLabel.setErrorEnabled(false);
                post_requirement.setStartDate((String) holder.startDate.getTag());
            }
        }


        // Due date follows the same rules as start date, also sending the tag value.
        if (mProject != null && mProject.getRequirementsEndDateLevel() == 1) {
            post_requirement.setEndDate("");
        } else if (mProject != null && mProject.getRequirementsEndDateLevel() == 2) {
            if (holder.dueDate.getText().toString().length() == 0) {
                post_requirement.setEndDate("");
            } else {

                holder.dueDateLabel.setErrorEnabled(false);
                post_requirement.setEndDate((String) holder.dueDate.getTag());
            }
        } else if (mProject != null && mProject.getRequirementsEndDateLevel() == 3) {


            if (holder.dueDate.getText().toString().length() == 0) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setErrorIconDrawable(null);
                holder.dueDateLabel.setError("Please Provide Due Date");
                return;
            } else {

                holder.dueDateLabel.setErrorEnabled(false);
                post_requirement.setEndDate((String) holder.dueDate.getTag());
            }
        }

        // When both dates are filled, ValidStartAndEndDate judges the two raw tag strings, and a
        // failure is shown on the due date label.
        if (holder.startDate.getText().toString().length() > 0 && holder.dueDate.getText().toString().length() > 0) {
            String st = (String) holder.startDate.getTag();
            String end = (String) holder.dueDate.getTag();
            boolean isValid = ProjectsShared.getInstance().ValidStartAndEndDate(st, end);


            if (!isValid) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setErrorIconDrawable(null);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return;
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
            }
        }


        // Planned cost is sent as zero and the creation time is the current time with "Z"
        // appended.
        post_requirement.setPlannedCost(0);

        post_requirement.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

        // Sends the adapter's selected stages, or an empty list when there is no adapter or
        // nothing is selected.
        holder.listshow_error.setVisibility(View.GONE);
        if (projectListStageAdapter != null && projectListStageAdapter.getAllSelectedItemList().size() > 0) {
            post_requirement.setStages(projectListStageAdapter.getAllSelectedItemList());
        } else {
            post_requirement.setStages(new ArrayList<CreateNewProjectStagesPostDAO>());
        }

        if (projectListPlatformAdapter != null && projectListPlatformAdapter.getAllSelectedItemList().size() > 0) {
            post_requirement.setPlatforms(projectListPlatformAdapter.getAllSelectedItemList());
        } else {
            post_requirement.setPlatforms(new ArrayList<CreateNewProjectPlatformPostDAO>());
        }

        // The keyboard is hidden before the network steps begin.
        if (imm != null && getView() != null)
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        GetAllDeliverableObjectToPost();


    }

    /**
     * Running totals shared by GenerateGridLayout, which resets and sums them, by each cell's text
     * watcher and checkbox, which adjust them, and by UpdateTotals, which shows them.
     */
    int total_deliverables = 0;
    double total_percentage = 0;


    /**
     * Rebuilds the grid from scratch: for each selected stage it inflates a column with a header
     * row holding the stage name and one row per selected platform holding a percentage cell and a
     * checkbox. Each cell starts at the stage percentage divided by 100 times the platform
     * percentage, and carries an AddDeliverablesPostDAO tag that later becomes a posted
     * deliverable. It then sets the totals and which rows and tables are visible.
     */
    private void GenerateGridLayout() {
        if (mProject != null) {
            total_percentage = 0;
            total_deliverables = 0;
            // Old columns are removed, so any percentages typed into earlier cells are lost and
            // replaced by computed values.
            holder.horizental_view.removeAllViews();
            holder.total_deliverables.setTextColor(bContext.getResources().getColor(R.color.black));
            // Totals are hidden when no stage or no platform is selected; later branches of this
            // method show them again with their final values.
            if (projectListStageAdapter == null || ((projectListStageAdapter.getAllSelectedItemList() != null) && projectListStageAdapter.getAllSelectedItemList().size() == 0)) {
                holder.total_row.setVisibility(View.GONE);
                holder.total_deliverables_row.setVisibility(View.GONE);
            }
            if (projectListPlatformAdapter == null || ((projectListPlatformAdapter.getAllSelectedItemList() != null) && projectListPlatformAdapter.getAllSelectedItemList().size() == 0)) {
                holder.total_row.setVisibility(View.GONE);
                holder.total_deliverables_row.setVisibility(View.GONE);
            }

            // Both lists default to empty, so the loops below do nothing when an adapter is
            // missing.
            List<CreateNewProjectStagesPostDAO> projectStages = new ArrayList<CreateNewProjectStagesPostDAO>();
            List<CreateNewProjectPlatformPostDAO> projectPlatforms = new ArrayList<CreateNewProjectPlatformPostDAO>();
            if (projectListStageAdapter != null) {
                projectStages = projectListStageAdapter.getAllSelectedItemList();
                if (projectStages != null && projectStages.size() > 0) {

                    Collections.sort(projectStages, new Comparator<CreateNewProjectStagesPostDAO>() {
                        @Override
                        public int compare(CreateNewProjectStagesPostDAO lhs, CreateNewProjectStagesPostDAO rhs) {
                            return lhs.getSortIndex() > rhs.getSortIndex() ? 0 : -1;
                        }
                    });

                }
            }
            if (projectListPlatformAdapter != null) {
                projectPlatforms = projectListPlatformAdapter.getAllSelectedItemList();
                if (projectPlatforms != null && projectPlatforms.size() > 0) {
                    Collections.sort(projectPlatforms, new Comparator<CreateNewProjectPlatformPostDAO>() {
                        @Override
                        public int compare(CreateNewProjectPlatformPostDAO lhs, CreateNewProjectPlatformPostDAO rhs) {
                            return lhs.getSortIndex() > rhs.getSortIndex() ? 0 : -1;
                        }
                    });

                }
            }




            // One LayoutParams object with margins of 10, 20, 27 and 10 pixels is shared by every
            // label and cell.
            TableRow.LayoutParams pObj = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            pObj.setMargins(10, 20, 27, 10);

            if (projectStages != null && projectStages.size() > 0) {
                for (CreateNewProjectStagesPostDAO bObj : projectStages) {

                    View v = LayoutInflater.from(getContext())
                            .inflate(R.layout.row_requirement_groups, null);
                    TableLayout table_view_category = v.findViewById(R.id.table_view_2);
                    TableRow categoryRow = new TableRow(bContext);

                    View v_grid_label = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label, null);
                    TextView grid_label = v_grid_label.findViewById(R.id.grid_label);

                    if (bObj.getStageName() != null) {
                        grid_label.setText(bObj.getStageName());
                    } else {
                        grid_label.setText("");
                    }
                    categoryRow.addView(grid_label, pObj);
                    table_view_category.addView(categoryRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

                    if (projectPlatforms != null && projectPlatforms.size() > 0) {
                        for (CreateNewProjectPlatformPostDAO plateform : projectPlatforms) {
                            TableRow row = new TableRow(bContext);

                            View v_grid_editable = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_editable, null);
                            EditText editable_view = v_grid_editable.findViewById(R.id.editable_view);
                            TextView title = v_grid_editable.findViewById(R.id.title);
                            ImageView isEnabled = v_grid_editable.findViewById(R.id.isEnabled);


                            // The enabled flag belongs to the platform object, which is the same
                            // across all stage columns, so after a rebuild a platform switched off
                            // in one column starts off in every column.
                            if (plateform.isEnabled()) {
                                isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                                editable_view.setEnabled(true);
                            } else {
                                isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                                editable_view.setEnabled(false);
                            }



                            // A disabled cell keeps a value of 0 and is left out of the
                            // deliverable count; an enabled one adds its value to the running
                            // total.
                            double values = 0;
                            try {
                                if (plateform.isEnabled()) {
                                    values = (bObj.getStagePercentage() / 100) * (plateform.getPlatformPercentage());
                                    total_deliverables = total_deliverables + 1;
                                }
                                total_percentage = total_percentage + values;
                            } catch (Exception e) {
                            }


                            // Requirement id is set to 0 here; PostSubmitToServer later replaces
                            // it and the stage and platform ids with those the server returns.
                            AddDeliverablesPostDAO post_item = new AddDeliverablesPostDAO();
                            post_item.setRequirementId(0);
                            post_item.setPercentage(values);
                            post_item.setStageId(bObj.getProjectStageId());
                            post_item.setStageName(bObj.getStageName());
                            post_item.setPlatformId(plateform.getProjectPlatformId());
                            post_item.setPlatformName(plateform.getPlatformName());

                            editable_view.setTag(post_item);
                            // The text is set before the watcher is added, so filling the cell
                            // here does not change the totals twice.
                            editable_view.setText(ProjectsShared.getInstance().getDecimalRound(values));
                            title.setText(plateform.getPlatformName());

                            editable_view.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    // Removes the cell's old value from the total and adds the new
                                    // one: a total of 100 with a cell changed from 20 to 25
                                    // becomes 105 and turns red. Empty text is ignored, so
                                    // clearing a cell keeps its old value in the tag and in the
                                    // total.
                                    try {
                                        if (charSequence.toString() != null && charSequence.toString().length() > 0) {
                                            AddDeliverablesPostDAO post_item = (AddDeliverablesPostDAO) editable_view.getTag();
                                            if (post_item != null) {
                                                total_percentage = total_percentage - post_item.getPercentage();
                                                post_item.setPercentage(Double.parseDouble(charSequence.toString()));
                                                editable_view.setTag(post_item);
                                                total_percentage = total_percentage + post_item.getPercentage();
                                                UpdateTotals();

                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {


                                }
                            });

                            // Switching a cell off subtracts its current value and one
                            // deliverable, and switching it on adds them back: 100% over 5 cells
                            // with a 20 cell turned off gives 80% over 4. A cell built disabled
                            // has a value of 0, so turning it on adds 0 until the user types a
                            // value.
                            isEnabled.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (plateform.isEnabled()) {
                                        plateform.setEnabled(false);
                                        editable_view.setEnabled(false);

                                        AddDeliverablesPostDAO post_item = (AddDeliverablesPostDAO) editable_view.getTag();
                                        if (post_item != null) {
                                            post_item.setEnabled(false);
                                            editable_view.setTag(post_item);
                                            total_percentage = total_percentage - post_item.getPercentage();
                                            total_deliverables = total_deliverables - 1;
                                            UpdateTotals();
                                        }

                                    } else {
                                        plateform.setEnabled(true);
                                        editable_view.setEnabled(true);
                                        AddDeliverablesPostDAO post_item = (AddDeliverablesPostDAO) editable_view.getTag();
                                        if (post_item != null) {
                                            post_item.setEnabled(true);
                                            editable_view.setTag(post_item);
                                            total_percentage = total_percentage + post_item.getPercentage();
                                            total_deliverables = total_deliverables + 1;
                                            UpdateTotals();
                                        }

                                    }

                                    if (plateform.isEnabled()) {
                                        isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                                    } else {
                                        isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                                    }

                                }
                            });


                            row.addView(v_grid_editable, pObj);
                            table_view_category.addView(row, new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                        }
                    }

                    // Each stage column is appended to the horizontal container in stage order.
                    holder.horizental_view.addView(v);
                }
            }
            holder.total_value.setText(ProjectsShared.getInstance().getDecimalRound(total_percentage) + "%");
            holder.total_row.setVisibility(View.VISIBLE);

            // When either stages or platforms are disabled the count shows 1 rather than the
            // number of grid cells.
            if ((mProject != null && !mProject.isStagesEnabled()) || (!mProject.isPlatformsEnabled())) {
                holder.total_deliverables.setText("1");
                holder.total_deliverables_row.setVisibility(View.VISIBLE);
            } else {
                holder.total_deliverables.setText("" + total_deliverables);
                holder.total_deliverables_row.setVisibility(View.VISIBLE);

                // With no stage or no platform selected, the totals show a single deliverable at
                // 100%.
                if (projectListStageAdapter == null || ((projectListStageAdapter.getAllSelectedItemList() != null) && projectListStageAdapter.getAllSelectedItemList().size() == 0)) {
                    holder.total_row.setVisibility(View.VISIBLE);
                    holder.total_deliverables_row.setVisibility(View.VISIBLE);
                    holder.total_deliverables.setText("1");
                    holder.total_value.setText("100%");
                }


                if (projectListPlatformAdapter == null || ((projectListPlatformAdapter != null && projectListPlatformAdapter.getAllSelectedItemList() != null) &&
                        projectListPlatformAdapter.getAllSelectedItemList().size() == 0)) {
                    holder.total_row.setVisibility(View.VISIBLE);
                    holder.total_deliverables_row.setVisibility(View.VISIBLE);
                    holder.total_deliverables.setText("1");
                    holder.total_value.setText("100%");
                }
            }

            // The grid table is visible only when both stages and platforms are enabled.
            if (mProject != null && mProject.isStagesEnabled() && mProject.isPlatformsEnabled()) {
                holder.table_view.setVisibility(View.VISIBLE);
            } else {
                holder.table_view.setVisibility(View.GONE);
            }
        } else {
            holder.table_view.setVisibility(View.GONE);
        }
        // With neither stages nor platforms enabled, totals are fixed at 100% and one deliverable,
        // and bottom_view is hidden.
        if (mProject != null && !mProject.isStagesEnabled() && !mProject.isPlatformsEnabled()) {
            holder.total_row.setVisibility(View.VISIBLE);
            holder.total_value.setText("100%");
            holder.total_deliverables_row.setVisibility(View.VISIBLE);
            holder.total_deliverables.setText("1");
            holder.bottom_view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the running count and total; anything above 100, such as 100.5, is drawn in red, while
     * 100 stays black.
     */
    private void UpdateTotals() {
        holder.total_deliverables.setText("" + total_deliverables);
        holder.total_value.setText(ProjectsShared.getInstance().getDecimalRound(total_percentage) + "%");
        if (total_percentage > 100) {
            holder.total_value.setTextColor(bContext.getResources().getColor(R.color.red));
        } else {
            holder.total_value.setTextColor(bContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Posts post_requirement. On success with a new requirement id, the collected deliverables are
     * re-keyed to that id and posted next. If there are no deliverables, the list is reloaded and
     * the screen closes right away. Once the requirement is added, a further Save does not post it
     * again: the kept answer is handled as the first one was, so only the deliverables are posted.
     */
    public void PostSubmitToServer() {
        // The loader stays visible until a callback runs; an exception while building the call
        // leaves it shown.
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            retrofit2.Call<ResponseAddRequirementDAO> call = projectAPI.AddRequirement(post_requirement);
            retrofit2.Callback<ResponseAddRequirementDAO> callback = new retrofit2.Callback<ResponseAddRequirementDAO>() {
                @Override
                public void onResponse(Call<ResponseAddRequirementDAO> call, Response<ResponseAddRequirementDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        }

                        // The add counts as done only with the SUCCESS code and a requirement id
                        // above zero; a SUCCESS code without such an id shows a "could not added"
                        // alert.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            if (response.body().getResult() != null && response.body().getResult().getRequirementId() > 0) {
                                // Keeping the answer here makes the next Save replay it instead of
                                // creating the requirement again.
                                added_requirement = response.body();
                                // Each collected deliverable gets the new requirement id, sort
                                // index 0 and active set; its stage and platform ids are replaced
                                // by the server's requirement stage and platform ids matched by
                                // name. For example, a cell with stage name Design takes the id of
                                // the returned stage named Design; a name with no match keeps the
                                // project id.
                                if (all_posts.size() > 0) {
                                    for (AddDeliverablesPostDAO postObj : all_posts) {
                                        postObj.setRequirementId(response.body().getResult().getRequirementId());
                                        postObj.setSortIndex(0);
                                        postObj.setActive(true);
                                        if (response.body().getResult().getStages() != null &&
                                                response.body().getResult().getStages().size() > 0) {
                                            for (ProjectRequirementsStagesPostDAO stage_resposne : response.body().getResult().getStages()) {
                                                if (postObj.getStageName().equals(stage_resposne.getStageName())) {
                                                    postObj.setStageId(stage_resposne.getRequirementStageId());
                                                }
                                            }
                                        }

                                        if (response.body().getResult().getPlatforms() != null &&
                                                response.body().getResult().getPlatforms().size() > 0) {
                                            for (ProjectRequirementsPlatformPostDAO plateform_resposne : response.body().getResult().getPlatforms()) {
                                                if (postObj.getPlatformName().equals(plateform_resposne.getPlatformName())) {
                                                    postObj.setPlatformId(plateform_resposne.getRequirementPlatformId());
                                                }
                                            }
                                        }
                                    }
                                    response.body().getResult().setPosition(1111);
                                    AddDeliverAbles(all_posts, response.body().getResult());
                                }else{
                                    // With no deliverables collected, listeners are told to reload
                                    // the requirement list, receive the new requirement, and the
                                    // activity closes.
                                    EventMessage mObj = new EventMessage();
                                    mObj.setReloadProjectRequirementList(true);
                                    if(response != null && response.body() != null && response.body().getResult() != null){
                                        response.body().getResult().setPosition(1111);
                                        mObj.setUpdatedRequirement(response.body().getResult());
                                    }
                                    EventBus.getDefault().post(mObj);
                                    getActivity().finish();
                                }
                            } else {

                                ProjectAlertDAO pObj = new ProjectAlertDAO();
                                pObj.setTitle("Requirements");
                                pObj.setMessage("Requirement could not added!, Please try again");
                                pObj.setOk_text("");
                                pObj.setCancel_text("OK");
                                pObj.setOkClicked(alert_ok);
                                pObj.setCancelClicked(alert_cancel);
                                pObj.setOkVisible(false);
                                pObj.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(pObj);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {

                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO pObj = new ProjectAlertDAO();
                                pObj.setTitle("Requirements");
                                pObj.setMessage(response.body().getMessage());
                                pObj.setOk_text("");
                                pObj.setCancel_text("OK");
                                pObj.setOkClicked(alert_ok);
                                pObj.setCancelClicked(alert_cancel);
                                pObj.setOkVisible(false);
                                pObj.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(pObj);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            } else {
                                ProjectAlertDAO pObj = new ProjectAlertDAO();
                                pObj.setTitle("Requirements");
                                pObj.setMessage(bContext.getResources().getString(R.string.some_thing));
                                pObj.setOk_text("");
                                pObj.setCancel_text("OK");
                                pObj.setOkClicked(alert_ok);
                                pObj.setCancelClicked(alert_cancel);
                                pObj.setOkVisible(false);
                                pObj.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(pObj);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                // A transport failure only hides the loader; added_requirement is unchanged, so
                // the next Save tries the add again.
                @Override
                public void onFailure(Call<ResponseAddRequirementDAO> call, Throwable t) {
                    StopLoader();
                }
            };
            // After a successful add, a further Save skips the network and feeds the kept answer
            // into the same callback, which re-keys and posts the deliverables.
            if (added_requirement != null) {
                callback.onResponse(call, Response.success(added_requirement));
            } else {
                call.enqueue(callback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both alert buttons dismiss the current alert and clear the field, so the next alert starts
     * fresh.
     */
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


    /**
     * Walks the grid built by GenerateGridLayout: each stage column, its table_view_2, each
     * TableRow, and each LinearLayout child holding an editable_view. Children that are not
     * LinearLayout, such as the stage header label, are skipped. Only enabled cells become
     * deliverables, so a cell switched off with its checkbox is not posted.
     */
    private void GetAllDeliverableObjectToPost() {
        all_posts = new ArrayList<AddDeliverablesPostDAO>();
        for (int i = 0; i < holder.horizental_view.getChildCount(); i++) {
            View ll = holder.horizental_view.getChildAt(i);
            TableLayout table_view_category = ll.findViewById(R.id.table_view_2);
            for (int j = 0; j < table_view_category.getChildCount(); j++) {
                View v = table_view_category.getChildAt(j);
                if (v instanceof TableRow) {
                    TableRow row = ((TableRow) v);
                    for (int k = 0; k < row.getChildCount(); k++) {
                        try {
                            View llv = row.getChildAt(k);

                            if (llv != null && llv instanceof LinearLayout) {
                                EditText editable_view = llv.findViewById(R.id.editable_view);
                                if (editable_view != null && editable_view.isEnabled()) {
                                    AddDeliverablesPostDAO post_item = (AddDeliverablesPostDAO) editable_view.getTag();
                                    if (post_item != null) {
                                        // Each collected deliverable is stamped with the current
                                        // user as creator and the current time with "Z" appended.
                                        post_item.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                                        post_item.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                                        all_posts.add(post_item);

                                        ProjectsShared.getInstance().errorLogWrite("POST", post_item.toJson());
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading a cell ends the method at once, so
                            // nothing is posted on that Save.
                            return;
                        }
                    }
                }
            }
        }
        // Sums the collected percentages to gate submission. A total over 100 blocks the post and
        // only recolours the count; a total of 100 or less sends the requirement (once it is added,
        // only its deliverables).
        double total = 0;
        // Because && binds tighter than ||, any item whose platform is "Default" is left out of
        // the total, and the first item is also left out if its stage is "Default". For example,
        // items Default/Web at 100 then Design/Web at 40 give a total of 40.
        if (all_posts.size() > 0) {
            int temp = 0;
            for (AddDeliverablesPostDAO postObj : all_posts) {
                if (postObj.getPlatformName().equals("Default") ||
                        (postObj.getStageName().equals("Default")) && temp == 0) {

                } else {
                    total = total + postObj.getPercentage();
                }
                temp = temp + 1;
            }
        }

        // The total is shown truncated to a whole number, so 99.6 shows as "99%". An empty list
        // totals 0 and goes on to the post.
        holder.total_value.setText((int) total + "%");
        holder.total_row.setVisibility(View.VISIBLE);
        // A total above 100 turns the deliverable count red and stops here without posting.
        if (total > 100) {
            holder.total_deliverables.setTextColor(bContext.getResources().getColor(R.color.red));
        } else {
            holder.total_deliverables.setTextColor(bContext.getResources().getColor(R.color.black));
            PostSubmitToServer();
        }
    }

    /**
     * Second step of a save: posts the deliverables for a requirement that already exists. On
     * success, it notifies listeners and closes the screen. A server failure here leaves the
     * requirement created without its deliverables, and the next Save posts only them.
     */
    public void AddDeliverAbles(List<AddDeliverablesPostDAO> postObj, ProjectsRequirementsDAO requiremntObj) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            // All deliverables go in one request as a list.
            retrofit2.Call<ResponseDAO> call = projectAPI.AddDeliverable(postObj);
            call.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        }

                        // On SUCCESS, listeners are told to reload the requirement list and
                        // receive the new requirement, then the activity closes.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage mObj = new EventMessage();
                            mObj.setReloadProjectRequirementList(true);
                            if (requiremntObj !=null) {
                                mObj.setUpdatedRequirement(requiremntObj);
                            }
                            EventBus.getDefault().post(mObj);
                            getActivity().finish();
                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {

                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO pObj = new ProjectAlertDAO();
                                pObj.setTitle("Deliverables");
                                pObj.setMessage(response.body().getMessage());
                                pObj.setOk_text("");
                                pObj.setCancel_text("OK");
                                pObj.setOkClicked(alert_ok);
                                pObj.setCancelClicked(alert_cancel);
                                pObj.setOkVisible(false);
                                pObj.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(pObj);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            } else {
                                ProjectAlertDAO pObj = new ProjectAlertDAO();
                                pObj.setTitle("Deliverables");
                                pObj.setMessage(bContext.getResources().getString(R.string.some_thing));
                                pObj.setOk_text("");
                                pObj.setCancel_text("OK");
                                pObj.setOkClicked(alert_ok);
                                pObj.setCancelClicked(alert_cancel);
                                pObj.setOkVisible(false);
                                pObj.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(pObj);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }

                        }
                    }
                }

                // A transport failure only hides the loader, leaving the requirement added and its
                // deliverables unposted.
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Option sets from the server; null until GetProjectList succeeds, and until then the name and
     * id lookups return an empty list, 0 or "".
     */
    ProjectPreLoadResultDAO datafilled = null;

    /**
     * Fetches the option sets for the form, stores them in datafilled, puts the first
     * "DefaultCurrency" name on both currency labels, and fills the priority dropdown.
     */
    public void GetProjectList(LoadCreateProjectPostDAO postObj) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            retrofit2.Call<ProjectPreLoadResultDAO> call = projectAPI.GetAllOptionSetsForAForm(postObj);
            call.enqueue(new retrofit2.Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        }

                        datafilled = response.body();
                        List<String> currency = RespectiveLoadData("DefaultCurrency");
                        if (currency != null && currency.size() > 0) {
                            holder.cost_currency.setText(currency.get(0));
                            holder.rev_currency.setText(currency.get(0));
                        }

                        // The priority adapter is attached after a 2000 ms delay, so until then
                        // the dropdown has no items to show.
                        final ArrayAdapter requirements = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("Priority"));
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                holder.projectGroupName.setAdapter(requirements);
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Returns the names of the first option set whose form type matches, in server order, stopping
     * after that set; an unknown type or no data gives an empty list.
     */
    private List<String> RespectiveLoadData(String formType) {
        List<String> new_List = new ArrayList<String>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO mObj : datafilled.getResult()) {
                if (mObj.getFormType().equals(formType)) {
                    if (mObj.getResult() != null && mObj.getResult().size() > 0) {
                        for (LoadResultDAO rObj : mObj.getResult()) {
                            new_List.add(rObj.getName());
                        }
                    }
                    break;
                }
            }
        }
        return new_List;
    }


    /**
     * Returns the id of the first entry with this exact name; the break leaves only the inner
     * loop, so a later set with the same form type and name overwrites it. No match gives 0.
     */
    private int RespectiveLoadDataID(String formType, String title) {
        int getId = 0;

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO mObj : datafilled.getResult()) {
                if (mObj.getFormType().equals(formType)) {
                    if (mObj.getResult() != null && mObj.getResult().size() > 0) {
                        for (LoadResultDAO rObj : mObj.getResult()) {
                            if (rObj.getName().equals(title)) {
                                getId = rObj.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return getId;
    }

    /**
     * Reverse of RespectiveLoadDataID: returns the name for an id within the matching form type,
     * or "" when none matches.
     */
    private String RespectiveLoadDataName(String formType, int id) {
        String getTitle = "";

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO mObj : datafilled.getResult()) {
                if (mObj.getFormType().equals(formType)) {
                    if (mObj.getResult() != null && mObj.getResult().size() > 0) {
                        for (LoadResultDAO rObj : mObj.getResult()) {
                            if (rObj.getId() == id) {
                                getTitle = rObj.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return getTitle;
    }

    /**
     * Sets the Save button text for creating a requirement.
     */
    private void UpdateViewAccordingly() {
        holder.btnSave.setText("Create Requirement");
    }


    /**
     * Builds the list offered to a selection sheet from the adapter's selected items, each keeping
     * its id, name and selected flag. A first item named "Default" is skipped, so selected Default
     * and Design offer only Design.
     */
    private List<SelectionDAO> RespectiveLoadDataObject(String typeName) {
        List<SelectionDAO> dynamicList = new ArrayList<SelectionDAO>();

        if (typeName.equals("stage")) {
            List<CreateNewProjectStagesPostDAO> projectStages = new ArrayList<CreateNewProjectStagesPostDAO>();
            if (projectListStageAdapter != null && projectListStageAdapter.getAllItemList() != null && projectListStageAdapter.getAllItemList().size() > 0) {
                projectStages = projectListStageAdapter.getAllSelectedItemList();
                if (projectStages != null && projectStages.size() > 0) {

                    Collections.sort(projectStages, new Comparator<CreateNewProjectStagesPostDAO>() {
                        public int compare(CreateNewProjectStagesPostDAO lhs, CreateNewProjectStagesPostDAO rhs) {
                            return lhs.getSortIndex() > rhs.getSortIndex() ? 0 : -1;
                        }
                    });

                }
            }

            // When the stage adapter has items, projectStages holds the selected ones and may be
            // empty, in which case the loop adds nothing.
            int i =0;
            // If the stage adapter has no items, projectStages stays empty here.
            for (CreateNewProjectStagesPostDAO object : projectStages) {
                if (i == 0 &&  object.getStageName().equals("Default")){

                }else {
                    SelectionDAO selectionObject = new SelectionDAO();
                    selectionObject.setId(object.getProjectStageId());
                    selectionObject.setName(object.getStageName());
                    selectionObject.setSelected(object.isSelected());
                    dynamicList.add(selectionObject);
                }
                i=i+1;
            }
        } else if (typeName.equals("platform")) {
            // The platform loop sits inside the adapter check, so a missing or empty adapter
            // returns an empty list.
            List<CreateNewProjectPlatformPostDAO> projectPlatforms = null;
            if (projectListPlatformAdapter != null && projectListPlatformAdapter.getAllItemList() != null && projectListPlatformAdapter.getAllItemList().size() > 0) {
                projectPlatforms = projectListPlatformAdapter.getAllSelectedItemList();
                if (projectPlatforms != null && projectPlatforms.size() > 0) {
                    Collections.sort(projectPlatforms, new Comparator<CreateNewProjectPlatformPostDAO>() {
                        public int compare(CreateNewProjectPlatformPostDAO lhs, CreateNewProjectPlatformPostDAO rhs) {
                            return lhs.getSortIndex() > rhs.getSortIndex() ? 0 : -1;
                        }
                    });
                }
                int i =0;
                for (CreateNewProjectPlatformPostDAO object : projectPlatforms) {
                    if (i == 0 &&  object.getPlatformName().equals("Default")){

                    }else {
                        SelectionDAO selectionObject = new SelectionDAO();
                        selectionObject.setId(object.getProjectPlatformId());
                        selectionObject.setName(object.getPlatformName());
                        selectionObject.setSelected(object.isSelected());
                        dynamicList.add(selectionObject);
                    }
                    i=i+1;
                }
            }
        }

        return dynamicList;
    }

    /**
     * Writes the picker summary: one selected gives its name, all of several selected give "All",
     * and otherwise the first name plus a count, e.g. 3 of 5 gives "Design +2". Nothing selected
     * gives "No Stage" or "No Platform". One selected out of one total still shows the name, since
     * "All" needs more than one.
     */
    private void UpdateRespectiveLoadDataObject(String typeName) {
        if (typeName.equals("stage")) {
            if(projectListStageAdapter != null && projectListStageAdapter.getAllSelectedItemList() != null &&
                    projectListStageAdapter.getAllSelectedItemList().size() > 0) {
                String return_value = "";
                if(projectListStageAdapter.getAllSelectedItemList().size() == 1){

                }else if (projectListStageAdapter.getAllSelectedItemList().size() > 1){
                    if(projectListStageAdapter.getAllItemList().size() == projectListStageAdapter.getAllSelectedItemList().size()){
                        return_value = "All";
                    }else{
                        return_value =  (" +" + (projectListStageAdapter.getAllSelectedItemList().size() - 1));
                    }
                }
                if(!return_value.equals("All")) {
                    return_value = projectListStageAdapter.getAllSelectedItemList().get(0).getStageName() + return_value;
                }
                holder.stages_selected.setText(return_value);
            } else{
                holder.stages_selected.setText("No Stage");
            }
        } else if (typeName.equals("platform")) {
            if(projectListPlatformAdapter != null && projectListPlatformAdapter.getAllSelectedItemList() != null && projectListPlatformAdapter.getAllSelectedItemList().size() > 0) {
                String return_value = "";
                if(projectListPlatformAdapter.getAllSelectedItemList().size() == 1){

                }else if (projectListPlatformAdapter.getAllSelectedItemList().size() > 1){
                    if(projectListPlatformAdapter.getAllItemList().size() == projectListPlatformAdapter.getAllSelectedItemList().size()){
                        return_value = "All";
                    }else{
                        return_value =  (" +" + (projectListPlatformAdapter.getAllSelectedItemList().size() - 1));
                    }
                }
                if(!return_value.equals("All")) {
                    return_value = projectListPlatformAdapter.getAllSelectedItemList().get(0).getPlatformName() + return_value;
                }
                holder.platform_selected.setText(return_value);
            }else{
                holder.platform_selected.setText("No Platform");
            }
        }
    }

    /**
     * Passes the sheet's returned selection to the matching adapter; when the adapter is missing
     * the result is dropped.
     */
    private void UpdateRespectiveAdapter(String typeName, List<SelectionDAO> updatedList) {
        if (typeName.equals("stage")) {
            if (projectListStageAdapter != null) {
                projectListStageAdapter.UpdateSelection(updatedList);
            }
        } else if (typeName.equals("platform")) {
            if (projectListPlatformAdapter != null) {
                projectListPlatformAdapter.UpdateSelection(updatedList);

            }
        }
    }
}
