/*
 * Builds the form that creates a new project requirement or edits an existing one, and sends it to
 * the server. onCreate takes the project and an optional existing requirement from the arguments.
 * onCreateView wires the views through the inner ViewHolder, fills the stage and platform chip
 * lists, draws the stage-by-platform percentage grid, starts loading the priority and currency
 * option sets, and hides fields that the project's level flags switch off. Save runs
 * AddNewProjectRequirement, which checks the fields in order and fills post_requirement;
 * GetAllDeliverableObjectToPost then gathers the grid percentages into all_posts and
 * PostSubmitToServer sends the requirement. For a new requirement the returned id is stamped onto
 * the deliverables before AddDeliverAbles posts them, and success on either path posts a reload
 * event and finishes the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

import android.app.Activity;
import android.content.Context;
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.AddDeliverablesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseAddRequirementDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateProjectRequirementsFragmentBackUp extends Fragment implements ProjectsPlatformAdapter.mSelectListner,ProjectsStageAdapter.mSelectListner {

    /**
     * Root view inflated in onCreateView; ViewHolder looks up every widget from it and
     * onCreateView returns it.
     */
    View v_globale = null;
    private RecyclerView.LayoutManager mCalculationLayout;
    private FlexboxLayoutManager mProjectsPlatformLayout;
    private FlexboxLayoutManager mProjectsStageShownLayout;
    /**
     * Host activity, captured in onCreateView. It serves as the context for the adapters, table
     * rows, date sheets, Retrofit and alert dialogs, so those calls depend on onCreateView having
     * run while the fragment was attached.
     */
    Activity bContext;
    /**
     * Widget lookups, built once per onCreateView. Almost every method reads its fields, so none
     * of them may run before the view is created.
     */
    ViewHolder holder;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    CreateProjectRequirementCalculationAdapter calculationAdapter;
    private ProjectsPlatformAdapter projectListPlatformAdapter;
    private ProjectsStageAdapter projectListStageAdapter;
    InputMethodManager imm = null;
    /**
     * Request body built fresh on each save tap. PostSubmitToServer sends whatever this holds, so
     * it must be filled by AddNewProjectRequirement first.
     */
    CreateNewProjectRequirementPostDAO post_requirement = null;
    /**
     * Deliverable rows gathered from the grid just before a create request. PostSubmitToServer
     * reads it after the server returns the new requirement id and stamps that id onto every
     * entry.
     */
    List<AddDeliverablesPostDAO> all_posts = null;
    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * Main-thread handler that receives the date picked in the date-range bottom sheet as a string
     * of the form "<date>_<label>" and routes it to onStartDateSet or onDueDateSet.
     */
    Handler mHandler;

    /**
     * Current hour and minute, read from today's calendar in onCreateView.
     */
    int mHour, mMinute;
    /**
     * Option sets returned by GetProjectList. The three RespectiveLoadData lookups read from it,
     * so until that call returns they yield an empty list, 0 or an empty string.
     */
    ProjectPreLoadResultDAO datafilled;

    Calendar calendar;
    /**
     * Today's year, month and day, read from the calendar in onCreateView.
     */
    int year, month, day;
    /**
     * Project that the requirement belongs to, read from the arguments. Its stage and platform
     * lists, its enabled flags and its per-field level values decide what the form shows and what
     * save demands.
     */
    ProjectsDAO mProject;
    /**
     * Requirement being edited. When it is non-null the form runs in edit mode: different toolbar
     * and button text, fields prefilled, the bottom view hidden, EditRequirement used, and no
     * deliverables posted.
     */
    ProjectsRequirementsDAO mRequirement;

    /**
     * Creates a new instance of this fragment
     *
     * @param type, Project Type String
     */
    public static CreateProjectRequirementsFragmentBackUp newInstance(String type) {
        // Stores only the "type" string. The project and requirement that onCreate reads come from
        // their own bundle keys, which a caller adds to the same arguments.
        CreateProjectRequirementsFragmentBackUp fragment = new CreateProjectRequirementsFragmentBackUp();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    public CreateProjectRequirementsFragmentBackUp() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects come out of the arguments as Serializable copies. A missing key leaves its
        // field null; a null project skips the grid and makes the level checks fall through.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirement = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
        }
    }


    public void onStartDateSet(String strDate) {
        // The display text is for the user, while the tag keeps the raw date string.
        // AddNewProjectRequirement reads the tag, not the text, when it fills the request.
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(strDate, false));
        holder.startDate.setTag(strDate);
    }

    public void onDueDateSet(String strDate) {
        // Same split as the start date: readable text for display, raw value in the tag for the
        // request and for the date-order check.
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(strDate, false));
        holder.dueDate.setTag(strDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity is read before anything else because the ViewHolder, toolbar icon and
        // adapters below all use bContext.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        View v = inflater.inflate(R.layout.fragment_create_projects_requirement_backup, container, false);
        v_globale = v;
        // Building the ViewHolder also sets the outer imm field and installs the click listeners
        // for the date fields, the scroll view and the cancel button.
        holder = new ViewHolder(v_globale);

        // Today's calendar from the shared helper supplies the year, month, day, hour and minute
        // fields.
        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // A stored theme id above 0 is applied again to the activity; 0 or below leaves the
        // current theme alone.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        SetUpToolbar();
        // Save starts the whole chain: checking fields, gathering deliverables, then the network
        // calls.
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewProjectRequirement();
            }
        });


        // Stage and platform setup only happens when a project was passed in; without one, no
        // adapter is built and GenerateGridLayout hides the table.
        if (mProject != null) {
            if (mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                if (mProject != null && mProject.isStagesEnabled()) {

                    // With stages enabled, a first entry named "Default" is taken out of the
                    // project's own list, so the chips and the grid show only the real stages.
                    // Only index 0 is checked.
                    if (mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                        mProject.getProjectStages().remove(0);
                    }

                    // Every remaining stage starts selected, so the grid first shows every stage.
                    for (CreateNewProjectStagesPostDAO SelectedStage : mProject.getProjectStages()) {
                        SelectedStage.setSelected(true);
                    }
                    holder.total_stages.setText("Stages (" + mProject.getProjectStages().size() + ")");
                    projectListStageAdapter = new ProjectsStageAdapter(mProject.getProjectStages(), bContext, CreateProjectRequirementsFragmentBackUp.this);
                    holder.project_stages.setAdapter(projectListStageAdapter);
                    projectListStageAdapter.notifyDataSetChanged();

                } else {
                    // With stages disabled, only a first entry named "Default" is shown and
                    // selected. If the first stage has any other name, no stage adapter is built,
                    // and GenerateGridLayout then draws no grid because it needs both adapters.
                    List<CreateNewProjectStagesPostDAO> defaultAll = new ArrayList<CreateNewProjectStagesPostDAO>();
                    if (mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                        mProject.getProjectStages().get(0).setSelected(true);
                        defaultAll.add(mProject.getProjectStages().get(0));
                    }
                    if (defaultAll.size() > 0) {
                        holder.total_stages.setText("Stages (" + defaultAll.size() + ")");
                        projectListStageAdapter = new ProjectsStageAdapter(defaultAll, bContext, CreateProjectRequirementsFragmentBackUp.this);
                        holder.project_stages.setAdapter(projectListStageAdapter);
                        projectListStageAdapter.notifyDataSetChanged();
                    }
                }

                // Check Flags
                if (!mProject.isStagesEnabled()) {
                    // Hides the default-stage view when the project does not use stages.
                    holder.isdefault_stage.setVisibility(View.GONE);
                }
            }

            // Platforms follow the same rules as stages, but each platform is also marked enabled,
            // which decides later whether its grid cell can be edited and gets a default
            // percentage.
            if (mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {

                if (mProject.isPlatformsEnabled()) {
                    // A first platform named "Default" is dropped from the project's list when
                    // platforms are enabled; other entries are kept.
                    if (mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                        mProject.getProjectPlatforms().remove(0);
                    }

                    // Each real platform starts both selected (shown in the grid) and enabled
                    // (editable, counted in the default total).
                    for (CreateNewProjectPlatformPostDAO SelectedPlatform : mProject.getProjectPlatforms()) {
                        SelectedPlatform.setSelected(true);
                        SelectedPlatform.setEnabled(true);
                    }
                    holder.total_platform.setText("Platforms (" + mProject.getProjectPlatforms().size() + ")");
                    projectListPlatformAdapter = new ProjectsPlatformAdapter(mProject.getProjectPlatforms(), bContext, CreateProjectRequirementsFragmentBackUp.this);
                    holder.plateform_list.setAdapter(projectListPlatformAdapter);
                    projectListPlatformAdapter.notifyDataSetChanged();
                } else {
                    // With platforms disabled, only a first "Default" platform is kept, selected
                    // and enabled; any other first name leaves the platform adapter null and the
                    // grid empty.
                    List<CreateNewProjectPlatformPostDAO> defaultAll = new ArrayList<CreateNewProjectPlatformPostDAO>();
                    if (mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                        mProject.getProjectPlatforms().get(0).setEnabled(true);
                        mProject.getProjectPlatforms().get(0).setSelected(true);
                        defaultAll.add(mProject.getProjectPlatforms().get(0));

                    }
                    if (defaultAll.size() > 0) {
                        holder.total_platform.setText("Platforms (" + defaultAll.size() + ")");
                        projectListPlatformAdapter = new ProjectsPlatformAdapter(defaultAll, bContext, CreateProjectRequirementsFragmentBackUp.this);
                        holder.plateform_list.setAdapter(projectListPlatformAdapter);
                        projectListPlatformAdapter.notifyDataSetChanged();
                    }
                }

                // Check Flags
                if (!mProject.isPlatformsEnabled()) {
                    holder.isdefault_plateform.setVisibility(View.GONE);
                }
            }

            // The totals row only makes sense when both stages and platforms are enabled, because
            // only then does the grid carry one cell per stage and platform pair.
            if (mProject != null && (!mProject.isStagesEnabled() || !mProject.isPlatformsEnabled())) {
                holder.total_row.setVisibility(View.GONE);
            }
        }
        // Draws the first grid from the adapters just set up. It runs again from the mSelected
        // callbacks whenever a chip changes.
        GenerateGridLayout();

        // The handler runs on the main looper, so the date text can be written to the views
        // straight from handleMessage.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                try {
                    String date = (String) message.obj;
                    if (date != null && date.length() > 0) {
                        // The part before "_" is a date with "T00:00:00Z" appended for midnight;
                        // the part after is the label passed to SetHandler by the tapped field. A
                        // message whose obj is not a String, or has no "_", throws and is dropped
                        // by the empty catch.
                        String[] splits = date.split("_");
                        String selectedDate = splits[0] + "T00:00:00Z";
                        if (splits[1] != null && splits[1].equals("Start Date")) {
                            onStartDateSet(selectedDate);
                        } else if (splits[1] != null && splits[1].equals("Due Date")) {
                            onDueDateSet(selectedDate);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        };


        // Requests the option sets for this form; the arguments include the names
        // "ProjectRequirementEnforcement", "Priority" and "DefaultCurrency". The reply fills
        // datafilled, the currency labels and the priority dropdown.
        GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("", "", "ProjectRequirementEnforcement", "", "", "", "", "", "", "Priority", "DefaultCurrency"));


        // Editing an existing requirement hides the bottom view.
        if (mRequirement != null) {
            holder.bottom_view.setVisibility(View.GONE);
        }

        // Runs after the view lookups so the edit values land in existing widgets. The priority
        // field is filled later, in GetProjectList, because it needs the loaded option sets.
        UpdateViewAccordingly();

        // Check Flags
        if (mProject != null && mProject.getRequirementsRevenueLevel() == 1) {
            // Each project level is read as: 1 means the field is switched off and hidden, 2
            // optional, 3 required. AddNewProjectRequirement follows the same values when it fills
            // the request.
            holder.review_row.setVisibility(View.GONE);
        }

        if (mProject != null && mProject.getRequirementsCostLevel() == 1) {
            holder.cost_row.setVisibility(View.GONE);
        }

        if (mProject != null && mProject.getRequirementsPointsLevel() == 1) {
            holder.points_row.setVisibility(View.GONE);
        }

        if (mProject != null && mProject.getRequirementsEffortsLevel() == 1) {
            holder.effort_row.setVisibility(View.GONE);
        }

        if (mProject != null && mProject.getRequirementsStartDateLevel() == 1) {
            holder.startDateLabel.setVisibility(View.GONE);
        }

        if (mProject != null && mProject.getRequirementsEndDateLevel() == 1) {
            holder.dueDateLabel.setVisibility(View.GONE);
        }


        return v_globale;
    }


    // Set theme
    public void SetTheme(int themeId) {
        // Does nothing unless the activity is known and the fragment is attached. When it applies
        // the style, the id is also saved in the static ProjectConstants.ThemeId so later screens
        // reuse it.
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    /**
     * Sets top toolbar and title bar
     */
    private void SetUpToolbar() {
        // The title follows edit mode, and the right-hand toolbar button keeps its space but stays
        // invisible.
        holder.toolbar.setVisibility(View.VISIBLE);
        if (mRequirement != null) {
            holder.tvToolbarTitle.setText("Edit Requirement");
        } else {
            holder.tvToolbarTitle.setText("New Requirement");
        }
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    public void StartLoader() {
        // Every network call here shows this one progress bar and hides it in its callback, so
        // when two calls overlap, the first to finish hides it for both.
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void mSelected(CreateNewProjectPlatformPostDAO selectedData) {
        if (selectedData != null) {
            GenerateGridLayout();
        }
    }

    @Override
    public void mSelected(CreateNewProjectStagesPostDAO selectedData) {
        // Stage chip changes redraw the grid the same way as platform changes.
        if (selectedData != null) {
            GenerateGridLayout();
        }
    }


    /**
     * Checks the fields in a fixed order (title, revenue, cost, points, priority, description,
     * start date, due date, date order) and stops at the first failure, with an error on that
     * field's layout. Only when every check passes does it gather deliverables and submit.
     */
    private void AddNewProjectRequirement() {
        if (post_requirement != null) {
            post_requirement = null;
        }
        // A new request object each time means an earlier, half-filled attempt never leaks into
        // this one.
        post_requirement = new CreateNewProjectRequirementPostDAO();
        // In edit mode the id and planned cost come from the existing requirement, with modifier
        // and modified time set to now. A new requirement starts with revenue and actual cost at
        // 0.
        if (mRequirement != null) {
            post_requirement.setRequirementId(mRequirement.getRequirementId());
            post_requirement.setPlannedCost(mRequirement.getPlannedCost());
            post_requirement.setModifiedBy(ProjectApplication.getInstance().getProjectUser().getUserId());
            post_requirement.setLastModifiedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        } else {
            post_requirement.setPlannedRevenue(0);
            post_requirement.setActualRevenue(0);
            post_requirement.setActualCost(0);
        }
        // mProject is used here with no null check, so saving needs a project in the arguments.
        post_requirement.setProjectId(mProject.getProjectId());
        post_requirement.setOwnerId(ProjectApplication.getInstance().getProjectUser().getUserId());
        post_requirement.setOwnerName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        // An empty title stops the save; its error is cleared again on the next successful pass.
        if (holder.projectName.getText().toString().length() == 0) {
            holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setError("Please Provide title");
            return;
        } else {
            holder.projectNameLabel.setErrorEnabled(false);
            post_requirement.setTitle(holder.projectName.getText().toString());
        }
        // Check Flag
        if (mProject != null && mProject.getRequirementsRevenueLevel() == 1) {
            // Level 1: revenue is hidden, so 0 is sent whatever the field holds.
            post_requirement.setRevenue(0);
        } else if (mProject != null && mProject.getRequirementsRevenueLevel() == 2) {
            if (holder.projectRevenue.getText().toString().length() == 0) {
                post_requirement.setRevenue(0);
            } else {
                // The cap only applies while the project has revenue left. If remaining revenue is
                // 0 or below, any parseable value is accepted.
                if (mProject.getRemainingRevenue() > 0) {
                    double enteredRevenue = 0;
                    try {
                        // Unparseable input counts as 0 for the cap check, and the revenue is then
                        // left unset.
                        enteredRevenue = Double.parseDouble(holder.projectRevenue.getText().toString());
                    } catch (Exception ex) {

                    }
                    // Example: remaining 1000.4 and entered 1200 gives 1200 > 1000.4, so the error
                    // reads "1200 should be less than or equal to 1000" (Math.round of 1000.4),
                    // and the save stops.
                    if (enteredRevenue > mProject.getRemainingRevenue()) {
                        holder.projectReviewLabel.setErrorEnabled(true);
                        holder.projectReviewLabel.setError(holder.projectRevenue.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingRevenue()));
                        return;
                    } else {
                        holder.projectReviewLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                        } catch (Exception ex1) {

                        }
                    }
                } else {
                    // With no remaining revenue there is no upper limit; an unparseable entry
                    // leaves revenue unset.
                    holder.projectReviewLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                    } catch (Exception ex1) {

                    }
                }

            }
        } else if (mProject != null && mProject.getRequirementsRevenueLevel() == 3) {
            // Level 3 makes revenue required: empty text stops the save, and otherwise the same
            // remaining-revenue cap as level 2 applies.
            if (holder.projectRevenue.getText().toString().length() == 0) {
                holder.projectReviewLabel.setErrorEnabled(true);
                holder.projectReviewLabel.setError("Please Provide Revenue");
                return;
            } else {
                if (mProject.getRemainingRevenue() > 0) {
                    double enteredRevenue = 0;
                    try {
                        enteredRevenue = Double.parseDouble(holder.projectRevenue.getText().toString());
                    } catch (Exception ex) {

                    }
                    if (enteredRevenue > mProject.getRemainingRevenue()) {
                        holder.projectReviewLabel.setErrorEnabled(true);
                        holder.projectReviewLabel.setError(holder.projectRevenue.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingRevenue()));
                        return;
                    } else {
                        holder.projectReviewLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                        } catch (Exception ex1) {

                        }
                    }
                } else {
                    holder.projectReviewLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
                    } catch (Exception ex1) {

                    }
                }
            }
        }

        // Check Flag
        if (mProject != null && mProject.getRequirementsCostLevel() == 1) {
            // Budgeted cost follows the same three levels as revenue, with the project's remaining
            // cost as the cap.
            post_requirement.setBudgetedCost(0);
        } else if (mProject != null && mProject.getRequirementsCostLevel() == 2) {
            if (holder.projectCost.getText().toString().length() == 0) {
                post_requirement.setBudgetedCost(0);
            } else {
                // Example: remaining cost 500 and entered 499.9 passes and sends 499.9; entered
                // 501 fails with "501 should be less than or equal to 500". Unparseable text
                // counts as 0 for this check and then leaves the cost unset.
                if (mProject.getRemainingCost() > 0) {
                    double enteredCost = 0;
                    try {
                        enteredCost = Double.parseDouble(holder.projectCost.getText().toString());
                    } catch (Exception ex) {

                    }
                    if (enteredCost > mProject.getRemainingCost()) {
                        holder.projectCostLabel.setErrorEnabled(true);
                        holder.projectCostLabel.setError(holder.projectCost.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingCost()));
                        return;
                    } else {
                        holder.projectCostLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                        } catch (Exception ex1) {

                        }
                    }
                } else {
                    holder.projectCostLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                    } catch (Exception ex1) {

                    }
                }
            }
        } else if (mProject != null && mProject.getRequirementsCostLevel() == 3) {
            if (holder.projectCost.getText().toString().length() == 0) {
                holder.projectCostLabel.setErrorEnabled(true);
                holder.projectCostLabel.setError("Please Provide Cost");
                return;
            } else {
                if (mProject.getRemainingCost() > 0) {
                    double enteredCost = 0;
                    try {
                        enteredCost = Double.parseDouble(holder.projectCost.getText().toString());
                    } catch (Exception ex) {

                    }
                    if (enteredCost > mProject.getRemainingCost()) {
                        holder.projectCostLabel.setErrorEnabled(true);
                        holder.projectCostLabel.setError(holder.projectCost.getText().toString() + " should be less than or equal to " + Math.round(mProject.getRemainingCost()));
                        return;
                    } else {
                        holder.projectCostLabel.setErrorEnabled(false);
                        try {
                            post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                        } catch (Exception ex1) {

                        }
                    }
                } else {
                    holder.projectCostLabel.setErrorEnabled(false);
                    try {
                        post_requirement.setBudgetedCost(Double.parseDouble(holder.projectCost.getText().toString()));
                    } catch (Exception ex1) {

                    }
                }

            }
        }

// Check Flag
        if (mProject != null && mProject.getRequirementsPointsLevel() == 1) {
            // Points are switched off at level 1 and 0 is sent.
            post_requirement.setEffortPoints(0);
        } else if (mProject != null && mProject.getRequirementsPointsLevel() == 2) {
            if (holder.projectPoints.getText().toString().length() == 0) {
                post_requirement.setEffortPoints(0);
            } else {
                try {
                    // Points are read with Integer.parseInt, so a decimal such as "2.5" throws and
                    // leaves the points unset without an error.
                    post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                } catch (Exception ex1) {

                }
            }
        } else if (mProject != null && mProject.getRequirementsPointsLevel() == 3) {
            if (holder.projectPoints.getText().toString().length() == 0) {
                holder.projectPointsLabel.setErrorEnabled(true);
                holder.projectPointsLabel.setError("Please Provide Points");
                return;
            } else {
                holder.projectPointsLabel.setErrorEnabled(false);
                try {
                    post_requirement.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                } catch (Exception ex1) {

                }
            }
        }

        // Priority is required at every level. The typed name is turned into an id through the
        // loaded "Priority" option set; a name that is not in that set, or options not yet loaded,
        // gives 0.
        if (holder.projectGroupName.getText().toString().length() == 0) {
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setError("Please Provide Priority");
            return;
        } else {
            holder.projectGroupLabel.setErrorEnabled(false);
            // Priority and state both receive the id looked up under the "Priority" form type.
            post_requirement.setPriority(RespectiveLoadDataID("Priority", holder.projectGroupName.getText().toString()));
            post_requirement.setState(RespectiveLoadDataID("Priority", holder.projectGroupName.getText().toString()));
        }


        // The description (the projectCode field) is required whatever the level flags say.
        if (holder.projectCode.getText().toString().length() == 0) {
            holder.projectDescLabel.setErrorEnabled(true);
            holder.projectDescLabel.setError("Please Provide Description");
            return;
        } else {
            holder.projectDescLabel.setErrorEnabled(false);
            post_requirement.setDescription(holder.projectCode.getText().toString());
        }
        // Check Flag
        if (mProject != null && mProject.getRequirementsStartDateLevel() == 1) {
            // A switched-off start date is sent as an empty string.
            post_requirement.setStartDate("");
        } else if (mProject != null && mProject.getRequirementsStartDateLevel() == 2) {
            if (holder.startDate.getText().toString().length() == 0) {
                post_requirement.setStartDate("");
            } else {
                holder.startDateLabel.setErrorEnabled(false);
                // The raw date stored in the tag by onStartDateSet or UpdateViewAccordingly is
                // sent, not the display text.
                String selectedStartDate = (String) holder.startDate.getTag();
                post_requirement.setStartDate(selectedStartDate);
            }
        } else if (mProject != null && mProject.getRequirementsStartDateLevel() == 3) {
            if (holder.startDate.getText().toString().length() == 0) {
                holder.startDateLabel.setErrorEnabled(true);
                holder.startDateLabel.setError("Please Provide Start Date");
                return;
            } else {
                holder.startDateLabel.setErrorEnabled(false);
                String selectedStartDate = (String) holder.startDate.getTag();
                post_requirement.setStartDate(selectedStartDate);
            }
        }
// Check Flag
        if (mProject != null && mProject.getRequirementsEndDateLevel() == 1) {
            post_requirement.setEndDate("");
        } else if (mProject != null && mProject.getRequirementsEndDateLevel() == 2) {
            if (holder.dueDate.getText().toString().length() == 0) {
                post_requirement.setEndDate("");
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
                String selectedDueDate = (String) holder.dueDate.getTag();
                post_requirement.setEndDate(selectedDueDate);
            }
        } else if (mProject != null && mProject.getRequirementsEndDateLevel() == 3) {
            if (holder.dueDate.getText().toString().length() == 0) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setError("Please Provide Due Date");
                return;
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
                String selectedDueDate = (String) holder.dueDate.getTag();
                post_requirement.setEndDate(selectedDueDate);
            }
        }

        // The order check only runs when both dates have text, and compares the raw tag values.
        // ValidStartAndEndDate returning false puts the error on the due date and stops the save.
        if (holder.startDate.getText().toString().length() > 0 && holder.dueDate.getText().toString().length() > 0) {
            String selectedStartDate = (String) holder.startDate.getTag();
            String selectedDueDate = (String) holder.dueDate.getTag();
            if (!ProjectsShared.getInstance().ValidStartAndEndDate(selectedStartDate, selectedDueDate)) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return;
            } else {
                holder.dueDateLabel.setErrorEnabled(false);

            }
        }
        // A new requirement carries a planned cost of 0.
        if (mRequirement == null) {
            post_requirement.setPlannedCost(0);
        }
        // Creation time is the helper's current date-time with "Z" appended.
        post_requirement.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

        holder.listshow_error.setVisibility(View.GONE);
        // Only selected stages and platforms are sent; with no adapter or no selection the request
        // carries empty lists instead of null.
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

        // Hide the keyboard
        if (imm != null && getView() != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }

        // Hands over to deliverable gathering, which goes on to PostSubmitToServer unless the grid
        // total goes over 100 percent.
        GetAllDeliverableObjectToPost();

    }

    /**
     * Older grid layout: a header row with the platform names, then one row per stage with one
     * editable cell per platform. Each cell's default is the stage percentage divided by 100,
     * times the platform percentage.
     */
    private void GenerateGridLayout__() {
        if (mProject != null) {
            holder.table_view.removeAllViews();
            holder.total_error.setVisibility(View.GONE);
            holder.total_error.setText("");
            if (projectListStageAdapter != null && projectListStageAdapter.getAllSelectedItemList().size() != 0 && projectListPlatformAdapter != null && projectListPlatformAdapter.getAllSelectedItemList().size() != 0) {
                List<CreateNewProjectStagesPostDAO> SelectedStage = projectListStageAdapter.getAllSelectedItemList();
                List<CreateNewProjectPlatformPostDAO> SelectedPlatform = projectListPlatformAdapter.getAllSelectedItemList();
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                // Left 10, top 20, right 27, bottom 10 pixels around each cell, shared by every
                // cell in the table.
                params.setMargins(10, 20, 27, 10);

                // Row Header Columns
                TableRow ct = new TableRow(bContext);
                // Only the TextView inside the inflated layout is added to the row, so its parent
                // layout is not kept.
                View Lst = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label, null);
                TextView FirstCell = Lst.findViewById(R.id.grid_label);
                FirstCell.setText("");
                ct.addView(FirstCell, params);
                if (SelectedPlatform != null && SelectedPlatform.size() > 0) {
                    for (CreateNewProjectPlatformPostDAO CSS : SelectedPlatform) {
                        View cst = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label, null);
                        TextView cellView = cst.findViewById(R.id.grid_label);
                        cellView.setText(CSS.getPlatformName());
                        ct.addView(cellView, params);
                    }
                }

                holder.table_view.addView(ct, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                // Row Header Columns


                if (SelectedStage != null && SelectedStage.size() > 0) {
                    for (CreateNewProjectStagesPostDAO CS : SelectedStage) {

                        TableRow cgt = new TableRow(bContext);
                        View stlse = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label, null);
                        TextView st_cellView = stlse.findViewById(R.id.grid_label);
                        st_cellView.setText(CS.getStageName());
                        cgt.addView(st_cellView, params);

                        if (SelectedPlatform != null && SelectedPlatform.size() > 0) {
                            for (CreateNewProjectPlatformPostDAO CSS : SelectedPlatform) {
                                View cst = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_editable, null);
                                EditText editable_view = cst.findViewById(R.id.editable_view);
                                // Example: a stage at 50 and a platform at 40 give 0.5 × 40 = 20
                                // in that cell.
                                double defaultValue=0;
                                try{
                                    double Stagelevel=CS.getStagePercentage()/100.0;
                                    double plateLevel=CSS.getPlatformPercentage();
                                    defaultValue=Stagelevel*plateLevel;
                                }catch (Exception ex){

                                }
                                AddDeliverablesPostDAO mDeliver=new AddDeliverablesPostDAO();
                                mDeliver.setRequirementId(0);
                                mDeliver.setPercentage(defaultValue);
                                mDeliver.setStageId(CS.getProjectStageId());
                                mDeliver.setStageName(CS.getStageName());
                                mDeliver.setPlatformId(CSS.getProjectPlatformId());
                                mDeliver.setPlatformName(CSS.getPlatformName());

                                // The deliverable sits in the cell's tag, so the text watcher can
                                // update its percentage and the grid can be read back later.
                                editable_view.setTag(mDeliver);
                                editable_view.setText(ProjectsShared.getInstance().getDecimalRound(defaultValue));
                                editable_view.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            // Only non-empty text that parses updates the
                                            // percentage; clearing the field keeps the last good
                                            // value in the tag.
                                            if (charSequence.toString() != null && charSequence.toString().length() > 0) {
                                                AddDeliverablesPostDAO mDeliver= (AddDeliverablesPostDAO) editable_view.getTag();
                                                if(mDeliver!=null){
                                                    mDeliver.setPercentage(Double.parseDouble(charSequence.toString()));
                                                    editable_view.setTag(mDeliver);
                                                }
                                            }
                                        } catch (Exception ex) {

                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });

                                cgt.addView(cst, params);
                            }
                        }
                        holder.table_view.addView(cgt, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

                    }
                }
            }
        }
    }

    /**
     * Builds the grid in use: for each selected stage, a label row, then one row per selected
     * platform holding an editable percentage cell, the platform name and an enable checkbox. It
     * also sums the default percentages into the total label and counts enabled cells for the
     * deliverables label.
     */
    private void GenerateGridLayout() {
        if (mProject != null) {
            holder.table_view.removeAllViews();
            holder.total_error.setVisibility(View.GONE);
            holder.total_error.setText("");
            // Both adapters must exist. A selection list that is non-null but empty skips the
            // rebuild after the table has been cleared; a null list passes this check, but the
            // loops below then add nothing.
            if (projectListStageAdapter != null && (projectListStageAdapter.getAllSelectedItemList() == null || projectListStageAdapter.getAllSelectedItemList().size() != 0) && projectListPlatformAdapter != null && (projectListPlatformAdapter.getAllSelectedItemList() == null || projectListPlatformAdapter.getAllSelectedItemList().size() != 0)) {
                List<CreateNewProjectStagesPostDAO> SelectedStage = projectListStageAdapter.getAllSelectedItemList();
                List<CreateNewProjectPlatformPostDAO> SelectedPlatform = projectListPlatformAdapter.getAllSelectedItemList();
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 20, 27, 10);


                // totalCount counts the cells that got a default because their platform is
                // enabled; valueSet adds up those defaults for the total label.
                int totalCount = 0;
                double valueSet = 0;
                if (SelectedStage != null && SelectedStage.size() > 0) {
                    for (CreateNewProjectStagesPostDAO CS : SelectedStage) {

                        // Stage rows and platform rows are added straight to the table one after
                        // another, so the table is a flat list of rows rather than a
                        // two-dimensional grid.
                        TableRow cgt = new TableRow(bContext);
                        View stlse = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label, null);
                        TextView st_cellView = stlse.findViewById(R.id.grid_label);
                        if (CS.getStageName() != null) {
                            st_cellView.setText(CS.getStageName());
                        } else {
                            st_cellView.setText("");
                        }
                        cgt.addView(st_cellView, params);
                        holder.table_view.addView(cgt, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

                        if (SelectedPlatform != null && SelectedPlatform.size() > 0) {
                            for (CreateNewProjectPlatformPostDAO CSS : SelectedPlatform) {


                                // Each stage and platform pair gets its own row;
                                // GetAllDeliverableObjectToPost later finds the cell by looking
                                // for a LinearLayout child that holds editable_view.
                                TableRow cgk = new TableRow(bContext);
                                View cst = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_editable, null);
                                EditText editable_view = cst.findViewById(R.id.editable_view);
                                TextView title = cst.findViewById(R.id.title);
                                ImageView isEnabled = cst.findViewById(R.id.isEnabled);
                                // A disabled platform gets an unchecked box, a locked field and a
                                // 0 default. Its cell is still built and tagged, so it is still
                                // gathered when saving.
                                if (CSS.isEnabled()) {
                                    isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                                    editable_view.setEnabled(true);
                                } else {
                                    isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                                    editable_view.setEnabled(false);
                                }

                                // Example: stages at 60 and 40 with one enabled platform at 100
                                // give 60 and 40, so valueSet is 100, the total shows 100% and
                                // totalCount is 2.
                                double defaultValue = 0;
                                try {
                                    if (CSS.isEnabled()) {
                                        double Stagelevel = CS.getStagePercentage() / 100.0;
                                        double plateLevel = CSS.getPlatformPercentage();
                                        defaultValue = Stagelevel * plateLevel;
                                        totalCount = totalCount + 1;
                                    }
                                    valueSet = valueSet + defaultValue;
                                } catch (Exception ex) {

                                }
                                // Requirement id is 0 here. PostSubmitToServer replaces it with
                                // the server's id once the requirement exists.
                                AddDeliverablesPostDAO mDeliver = new AddDeliverablesPostDAO();
                                mDeliver.setRequirementId(0);
                                mDeliver.setPercentage(defaultValue);
                                mDeliver.setStageId(CS.getProjectStageId());
                                mDeliver.setStageName(CS.getStageName());
                                mDeliver.setPlatformId(CSS.getProjectPlatformId());
                                mDeliver.setPlatformName(CSS.getPlatformName());

                                editable_view.setTag(mDeliver);
                                editable_view.setText(ProjectsShared.getInstance().getDecimalRound(defaultValue));
                                title.setText(CSS.getPlatformName());
                                // Typing only changes the percentage in the tag; the total label
                                // is not recalculated until save or the next redraw.
                                editable_view.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            // The tag is set again on the same object, so the
                                            // stored deliverable stays the one created for this
                                            // cell.
                                            if (charSequence.toString() != null && charSequence.toString().length() > 0) {
                                                AddDeliverablesPostDAO mDeliver = (AddDeliverablesPostDAO) editable_view.getTag();
                                                if (mDeliver != null) {
                                                    mDeliver.setPercentage(Double.parseDouble(charSequence.toString()));
                                                    editable_view.setTag(mDeliver);
                                                }
                                            }
                                        } catch (Exception ex) {

                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });

                                // The checkbox flips the enabled flag on the shared platform
                                // object and locks or unlocks the field. It does not change the
                                // stored percentage or the total, and the new flag decides the
                                // default on the next redraw.
                                isEnabled.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (CSS.isEnabled()) {
                                            CSS.setEnabled(false);
                                            editable_view.setEnabled(false);
                                        } else {
                                            CSS.setEnabled(true);
                                            editable_view.setEnabled(true);
                                        }
                                        if (CSS.isEnabled()) {
                                            isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                                        } else {
                                            isEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                                        }
                                    }
                                });
                                cgk.addView(cst, params);
                                holder.table_view.addView(cgk, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                            }
                        }

                    }
                }
                // The total is shown through the shared rounding helper; the check against 100
                // percent happens only when saving.
                holder.total_value.setText(ProjectsShared.getInstance().getDecimalRound(valueSet) + "%");

                // When stages or platforms are off, the deliverables count is fixed at 1, because
                // only the single default pair can exist.
                if (mProject != null && (!mProject.isStagesEnabled() || !mProject.isPlatformsEnabled())) {
                    holder.total_deliverables.setText("Deliverables (" + 1 + ")");
                } else {
                    holder.total_deliverables.setText("Deliverables (" + totalCount + ")");
                }

                // The table is hidden unless both stages and platforms are enabled, but its rows
                // are still built and are still gathered on save.
                if (mProject != null && mProject.isStagesEnabled() && mProject.isPlatformsEnabled()) {
                    holder.table_view.setVisibility(View.VISIBLE);
                } else {
                    holder.table_view.setVisibility(View.GONE);
                }

            }
        } else {
            // Without a project no rows are built and the table is hidden.
            holder.table_view.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the widgets of the inflated layout and installs the listeners that don't need fragment
     * state. It must be built inside onCreateView, once bContext and the root view exist.
     */
    class ViewHolder {
        TextInputEditText projectName, projectCode, dueDate, startDate, projectEffortHrs, projectEffort, projectRevenue, projectCost, projectPoints;
        LinearLayout isPlatformsEnabledRow, isStagesEnabledRow, cost_row, points_row, effort_row, total_row, review_row, isdefault_stage, isdefault_plateform, isStagesEnabledRowData, isPlatformsEnabledRowData, progressbar, bottom_view;
        ImageButton ibToolbarBack, ibToolbarRight;
        NestedScrollView nested_scroll_view;
        Button btnSave, btnCancel;
        TableLayout table_view;
        TextView tvToolbarTitle, cost_currency, rev_currency, total_value, total_error, total_deliverables, total_stages, total_platform, stages_error, listshow_error;
        TextInputLayout projectNameLabel, projectOwnerNameLabel, dueDateLabel, startDateLabel, projectDescLabel, projectbuggetedLabel, projectGroupLabel, projectCostLabel, projectReviewLabel, projectPointsLabel;
        RecyclerView plateform_list, project_stages;
        InstantAutoComplete projectGroupName;
        Toolbar toolbar;

        public ViewHolder(View v_globale) {

            // Sets the outer imm field as a side effect. Keyboard hiding elsewhere only works once
            // a ViewHolder has been built.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hooks for layout View Items
            projectEffortHrs = v_globale.findViewById(R.id.projectEffortHrs);
            projectEffort = v_globale.findViewById(R.id.projectEffort);
            projectRevenue = v_globale.findViewById(R.id.projectRevenue);
            projectCost = v_globale.findViewById(R.id.projectCost);
            projectPoints = v_globale.findViewById(R.id.projectPoints);
            projectGroupLabel = v_globale.findViewById(R.id.projectGroupLabel);

            table_view = v_globale.findViewById(R.id.table_view);
            isStagesEnabledRowData = v_globale.findViewById(R.id.isStagesEnabledRowData);
            isPlatformsEnabledRowData = v_globale.findViewById(R.id.isPlatformsEnabledRowData);
            bottom_view = v_globale.findViewById(R.id.bottom_view);
            isdefault_stage = v_globale.findViewById(R.id.isdefault_stage);
            isdefault_plateform = v_globale.findViewById(R.id.isdefault_plateform);
            projectNameLabel = v_globale.findViewById(R.id.projectNameLabel);
            projectDescLabel = v_globale.findViewById(R.id.projectDescLabel);
            projectOwnerNameLabel = v_globale.findViewById(R.id.projectOwnerNameLabel);
            dueDateLabel = v_globale.findViewById(R.id.dueDateLabel);
            startDateLabel = v_globale.findViewById(R.id.startDateLabel);
            projectCostLabel = v_globale.findViewById(R.id.projectCostLabel);
            projectbuggetedLabel = v_globale.findViewById(R.id.projectbuggetedLabel);
            projectPointsLabel = v_globale.findViewById(R.id.projectPointsLabel);
            projectReviewLabel = v_globale.findViewById(R.id.projectReviewLabel);
            projectCostLabel = v_globale.findViewById(R.id.projectCostLabel);

            btnSave = v_globale.findViewById(R.id.btnSave);
            btnCancel = v_globale.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            projectGroupName = v_globale.findViewById(R.id.projectGroupName);
            // Tapping the priority field opens its dropdown without typing. The list only appears
            // once GetProjectList has attached the adapter.
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    projectGroupName.showDropDown();
                }
            });
            isStagesEnabledRow = v_globale.findViewById(R.id.isStagesEnabledRow);
            isPlatformsEnabledRow = v_globale.findViewById(R.id.isPlatformsEnabledRow);
            cost_row = v_globale.findViewById(R.id.cost_row);
            points_row = v_globale.findViewById(R.id.points_row);
            effort_row = v_globale.findViewById(R.id.effort_row);
            total_row = v_globale.findViewById(R.id.total_row);
            review_row = v_globale.findViewById(R.id.review_row);

            nested_scroll_view = v_globale.findViewById(R.id.nested_scroll_view);
            // Any scroll of the form hides the soft keyboard.
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    if (imm != null && getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                }
            });
            stages_error = v_globale.findViewById(R.id.stages_error);
            listshow_error = v_globale.findViewById(R.id.listshow_error);
            total_value = v_globale.findViewById(R.id.total_value);
            total_error = v_globale.findViewById(R.id.total_error);
            total_deliverables = v_globale.findViewById(R.id.total_deliverables);
            total_stages = v_globale.findViewById(R.id.total_stages);
            total_platform = v_globale.findViewById(R.id.total_platform);
            progressbar = v_globale.findViewById(R.id.progressbar);

            toolbar = v_globale.findViewById(R.id.toolbar);
            tvToolbarTitle = v_globale.findViewById(R.id.tvToolbarTitle);
            cost_currency = v_globale.findViewById(R.id.cost_currency);
            rev_currency = v_globale.findViewById(R.id.rev_currency);
            ibToolbarBack = v_globale.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v_globale.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = v_globale.findViewById(R.id.ibToolbarRight);

            projectName = v_globale.findViewById(R.id.projectName);
            projectCode = v_globale.findViewById(R.id.projectCode);
            dueDate = v_globale.findViewById(R.id.dueDate);
            // Opens the date-range bottom sheet with mHandler and the label "Due Date".
            // handleMessage relies on that label coming back after "_" to pick the due-date field.
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imm != null && getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                    ProjectDateRangeFragmentBottomSheet rangeFragmentBottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    // mHandler is created later in onCreateView than this listener, but a tap can
                    // only come after onCreateView has returned, so the handler exists by then.
                    rangeFragmentBottomSheet.SetHandler(mHandler, true, "Due Date");
                    rangeFragmentBottomSheet.show();
                }
            });
            startDate = v_globale.findViewById(R.id.startDate);
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imm != null && getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                    ProjectDateRangeFragmentBottomSheet rangeFragmentBottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    rangeFragmentBottomSheet.SetHandler(mHandler, true, "Start Date");
                    rangeFragmentBottomSheet.show();
                }
            });

            project_stages = v_globale.findViewById(R.id.project_stages);
            // The flexbox managers lay chips in rows and wrap them to new lines, starting from the
            // left edge.
            mProjectsStageShownLayout = new FlexboxLayoutManager(getContext());
            mProjectsStageShownLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsStageShownLayout.setJustifyContent(JustifyContent.FLEX_START);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());

            plateform_list = v_globale.findViewById(R.id.plateform_list);
            mProjectsPlatformLayout = new FlexboxLayoutManager(getContext());
            mProjectsPlatformLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsPlatformLayout.setJustifyContent(JustifyContent.FLEX_START);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());
        }
    }


    /**
     * Sends post_requirement to EditRequirement in edit mode, otherwise to AddRequirement. The
     * new-requirement path then depends on all_posts having been filled by
     * GetAllDeliverableObjectToPost.
     */
    public void PostSubmitToServer() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            Call<ResponseAddRequirementDAO> respData = null;
            // Edit or add is decided again here from mRequirement, the same test
            // AddNewProjectRequirement used to fill the body.
            if (mRequirement != null) {
                respData = service.EditRequirement(post_requirement);
            } else {
                respData = service.AddRequirement(post_requirement);
            }
            respData.enqueue(new Callback<ResponseAddRequirementDAO>() {
                @Override
                public void onResponse(Call<ResponseAddRequirementDAO> call, Response<ResponseAddRequirementDAO> response) {
                    StopLoader();
                    // Only HTTP success responses are handled. Other HTTP statuses just hide the
                    // loader, and onFailure shows nothing either.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            // An edit succeeds outright: listeners are told to reload the
                            // requirement list and the activity closes.
                            if (mRequirement != null) {
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setReloadProjectRequirementList(true);
                                EventBus.getDefault().post(eventMessage);
                                getActivity().finish();
                            } else {
                                // A new requirement needs a positive id back before its
                                // deliverables can point to it; a missing result or an id of 0 or
                                // less shows the "could not added" alert.
                                if (response.body().getResult() != null && response.body().getResult().getRequirementId() > 0) {
                                    // Each gathered deliverable gets the new id, and they are all
                                    // posted in one call; the activity stays open until that
                                    // second call succeeds.
                                    if (all_posts.size() > 0) {

                                        for (AddDeliverablesPostDAO mDeliver : all_posts) {
                                            mDeliver.setRequirementId(response.body().getResult().getRequirementId());
                                        }
                                        AddDeliverAbles(all_posts);
                                    } else {
                                        EventMessage eventMessage = new EventMessage();
                                        eventMessage.setReloadProjectRequirementList(true);
                                        EventBus.getDefault().post(eventMessage);
                                        getActivity().finish();
                                    }
                                } else {
                                    // Neither alert button does more than dismiss, so the user
                                    // stays on the form with their input kept.
                                    ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                    alertDAO.setTitle("Requirements");
                                    alertDAO.setMessage("Requirement could not added!, Please try again");
                                    alertDAO.setOk_text("");
                                    alertDAO.setCancel_text("OK");
                                    alertDAO.setOkClicked(alert_ok);
                                    alertDAO.setCancelClicked(alert_cancel);
                                    alertDAO.setOkVisible(false);
                                    alertDAO.setCancelVisible(true);
                                    alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                    alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                    alertFragmentDialog.setCancelable(false);
                                }
                            }
                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Requirements");
                                alertDAO.setMessage(response.body().getMessage());
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            } else {
                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Requirements");
                                alertDAO.setMessage(bContext.getResources().getString(R.string.some_thing));
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseAddRequirementDAO> call, Throwable t) {
                    // A transport failure only hides the loader; the user gets no message and can
                    // tap save again.
                    StopLoader();
                }
            });
        } catch (Exception ex) {

        }

    }


    /**
     * Both alert buttons dismiss the current dialog and clear the field so the next alert starts
     * from null.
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
     * Edit mode skips deliverables and submits at once. For a new requirement it walks the grid
     * rows, collects every tagged deliverable with creator and creation time, and stops without
     * submitting if the running total goes over 100.
     */
    private void GetAllDeliverableObjectToPost() {
        if (mRequirement != null) {
            PostSubmitToServer();
        } else {
            all_posts = new ArrayList<>();
            // A fresh all_posts list each time stops deliverables from an earlier failed attempt
            // from being sent twice.
            int rowCount = holder.table_view.getChildCount();
            for (int row = 0; row < rowCount; row++) {
                View view = holder.table_view.getChildAt(row);
                if (view instanceof TableRow) {
                    TableRow r = (TableRow) view;
                    int childCount = r.getChildCount();
                    for (int ins = 0; ins < childCount; ins++) {
                        try {
                            View insideView = r.getChildAt(ins);
                            // Stage label rows hold a bare TextView and are skipped by this type
                            // test, so only percentage cells add entries.
                            if (insideView != null && insideView instanceof LinearLayout) {
                                EditText editable_view = insideView.findViewById(R.id.editable_view);
                                if (editable_view != null) {
                                    // The tag holds the deliverable whose percentage the text
                                    // watcher kept up to date; an enabled flag is not checked
                                    // here.
                                    AddDeliverablesPostDAO mDeliver = (AddDeliverablesPostDAO) editable_view.getTag();
                                    if (mDeliver != null) {
                                        mDeliver.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                                        mDeliver.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                                        all_posts.add(mDeliver);
                                        ProjectsShared.getInstance().errorLogWrite("POST", mDeliver.toJson());
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while reading a cell stops the whole save without
                            // posting and without a message.
                            return;
                        }
                    }
                }

                // Recheck the running total after each row
                double value = 0;
                // The sum is rebuilt from the whole list after every row, so it is cumulative.
                // With stages and platforms off, a lone "Default"/"Default" entry adds nothing.
                if (all_posts.size() > 0) {
                    int count = 0;
                    for (AddDeliverablesPostDAO mDeliver : all_posts) {
                        // An entry counts only when its platform name or its stage name differs
                        // from "Default".
                        if (!mDeliver.getPlatformName().equals("Default") || !mDeliver.getStageName().equals("Default")) {
                            value = value + mDeliver.getPercentage();
                        }
                        count = count + 1;
                    }
                }
                // The label cuts the sum down to a whole number, so 99.6 shows as 99%; the
                // over-100 test below uses the unrounded value.
                holder.total_value.setText((int) value + "%");
                // Example: cells of 60 and 45 add up to 105, so the error shows and nothing is
                // sent; exactly 100 passes.
                if (value > 100) {
                    holder.total_error.setVisibility(View.VISIBLE);
                    holder.total_error.setText("Target is larger than 100%");
                    return;
                } else {
                    holder.total_error.setVisibility(View.GONE);
                    holder.total_error.setText("");
                }
            }

            // Reached only when every row was read and the total stayed at or under 100.
            PostSubmitToServer();
        }
    }


    /**
     * Posts the requirement's deliverables in a single call. On success it posts the reload event
     * and closes the activity; on an UNSUCCESS code it shows the server's or the generic message
     * under the "Deliverables" title.
     */
    public void AddDeliverAbles(List<AddDeliverablesPostDAO> mDeliver) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            service.AddDeliverable(mDeliver).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // At this point the requirement already exists on the server, so a failure
                        // here leaves it saved without its deliverables.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setReloadProjectRequirementList(true);
                            EventBus.getDefault().post(eventMessage);
                            getActivity().finish();
                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Deliverables");
                                alertDAO.setMessage(response.body().getMessage());
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            } else {
                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Deliverables");
                                alertDAO.setMessage(bContext.getResources().getString(R.string.some_thing));
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * Fetches the option sets the form needs and stores the reply in datafilled. The later lookups
     * for priority names, ids and the currency all read from it.
     */
    public void GetProjectList(LoadCreateProjectPostDAO postData) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ProjectPreLoadResultDAO> respData = service.GetAllOptionSetsForAForm(postData);
            respData.enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Stored before any lookup below, because the RespectiveLoadData methods
                        // read this field.
                        datafilled = response.body();

                        // In edit mode the stored priority id becomes its display name here; an id
                        // with no match leaves the field empty.
                        if (mRequirement != null) {
                            holder.projectGroupName.setText(RespectiveLoadDataName("Priority", mRequirement.getPriority()));
                        }

                        // The first currency entry labels both the cost and the revenue fields; an
                        // empty set leaves their default text.
                        List<String> Currency = RespectiveLoadData("DefaultCurrency");
                        if (Currency != null && Currency.size() > 0) {
                            holder.cost_currency.setText(Currency.get(0));
                            holder.rev_currency.setText(Currency.get(0));
                        }


                        // The dropdown lists the priority names in the order the server returned
                        // them.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("Priority"));
                        // The adapter is attached two seconds later on the thread that runs this
                        // callback, which Retrofit on Android is the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.projectGroupName.setAdapter(dataAdapter);
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }

    }

    /**
     * @param type form type to look up
     * @return names of the entries loaded for the given type
     */
    private List<String> RespectiveLoadData(String type) {
        // Looks only at the first block whose form type equals the requested one; with no options
        // loaded the list comes back empty, not null.
        List<String> result = new ArrayList<String>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO mData : datafilled.getResult()) {
                if (mData.getFormType().equals(type)) {
                    if (mData.getResult() != null && mData.getResult().size() > 0) {
                        for (LoadResultDAO mKey : mData.getResult()) {
                            result.add(mKey.getName());
                        }
                    }
                    // Stops at the first block with a matching form type, even when that block has
                    // no entries.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @param type form type to look up
     * @return id of the entry with the given name, 0 if none
     */
    private int RespectiveLoadDataID(String type, String value) {
        // Matches names exactly, case included, and returns 0 when nothing matches or the options
        // aren't loaded yet.
        int result = 0;
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO mData : datafilled.getResult()) {
                if (mData.getFormType().equals(type)) {
                    if (mData.getResult() != null && mData.getResult().size() > 0) {
                        for (LoadResultDAO mKey : mData.getResult()) {
                            // The break only leaves the entry loop, so the scan goes on through
                            // the other blocks, and a later block of the same type with a matching
                            // name would replace the id.
                            if (mKey.getName().equals(value)) {
                                result = mKey.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * @param type form type to look up
     * @return name of the entry with the given id, empty if none
     */
    private String RespectiveLoadDataName(String type, int value) {
        // Reverse of the id lookup: returns the name for an id, or an empty string when there is
        // no match or no loaded data.
        String retValue = "";
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO mData : datafilled.getResult()) {
                if (mData.getFormType().equals(type)) {
                    if (mData.getResult() != null && mData.getResult().size() > 0) {
                        for (LoadResultDAO mKey : mData.getResult()) {
                            if (mKey.getId() == value) {
                                retValue = mKey.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return retValue;
    }

    /**
     * Fills the form from the requirement being edited.
     */
    private void UpdateViewAccordingly() {
        // Fills the form for an edit and labels the button for edit or create mode.
        if (mRequirement != null) {
            // Populate Current Objects
            holder.projectName.setText(mRequirement.getTitle());
            // Number fields get text built with string concatenation, so a revenue of 1500 shows
            // as "1500.0".
            holder.projectRevenue.setText("" + mRequirement.getRevenue());
            holder.projectCost.setText("" + mRequirement.getBudgetedCost());
            holder.projectCode.setText(mRequirement.getDescription());
            // As in onStartDateSet, the display text goes into the field and the raw stored date
            // into the tag, so saving unchanged sends the dates back as they were received.
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirement.getStartDate(), false));
            holder.startDate.setTag(mRequirement.getStartDate());
            holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirement.getEndDate(), false));
            holder.dueDate.setTag(mRequirement.getEndDate());
            holder.btnSave.setText("Update Requirement");
        } else {
            holder.btnSave.setText("Create Requirement");
        }
    }
}
