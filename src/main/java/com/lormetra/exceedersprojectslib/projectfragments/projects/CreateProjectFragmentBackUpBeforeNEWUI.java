/*
 * Builds the form that creates a new project or, when the argument bundle carries a ProjectsDAO,
 * edits that project and saves it through the update API instead of the add API. onCreateView
 * binds the widgets through the inner ViewHolder, then starts Retrofit requests for option sets,
 * lists to show, type associations followed by all types, and groups; their callbacks on the main
 * thread fill dropdowns, the stage and platform lists and the stored option data. A main-looper
 * Handler receives picks from the date and type bottom sheets as msg.obj. On save, AddNewProject
 * checks the fields in a fixed order, builds the post body with stages, platforms and a history
 * change set, and PostSubmitToServer sends it; after a success the type association calls run, and
 * several of their paths post an EventBus reload message and finish the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectListShowAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryChangeSetPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListProjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListShowlResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectHistoryCurrentValuePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseAutoCodeResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseListShowlResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssCategoriesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class CreateProjectFragmentBackUpBeforeNEWUI extends Fragment {

    /**
     * Built in onCreateView, so every method that touches widgets (loader, toolbar, request
     * callbacks, save) relies on onCreateView having run first.
     */
    ViewHolder holder;
    View v_globale = null;
    /**
     * Reassigned by each request method from ProjectsShared.GetHttpRetrofit, so it only holds the
     * instance made by the most recent request.
     */
    Retrofit retrofit = null;
    /**
     * These three layout managers are assigned inside the ViewHolder constructor, which as an
     * inner class writes straight into the fragment's fields.
     */
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    private RecyclerView.LayoutManager mProjectsStageShownLayout;
    private RecyclerView.LayoutManager mProjectsPlatformLayout;

    /**
     * The project being edited, read from the arguments in onCreate; null means create mode, and
     * almost every branch in this class checks it to pick create or update behaviour.
     */
    ProjectsDAO mProject;
    /**
     * Set in the ViewHolder constructor and used by the scroll listener to hide the soft keyboard
     * whenever the form scrolls.
     */
    InputMethodManager imm = null;

    /**
     * The host activity captured in onCreateView; used as the Context for adapters, resources,
     * bottom sheets and the Retrofit builder, so it must be set before the ViewHolder is built.
     */
    Activity bContext;

    /**
     * Body of the option-set response; RespectiveLoadData, RespectiveLoadDataObject,
     * RespectiveLoadDataID and RespectiveLoadDataName all read it, so until that response arrives
     * they return an empty list, null, 0 or "".
     */
    ProjectPreLoadResultDAO datafilled;
    /**
     * Types already linked to the edited project, set from the association response;
     * UpdateViewAccordingly shows them and AssociateCategories sends their association ids for
     * removal when a new type is picked.
     */
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    /**
     * Type ids taken from the existing associations by UpdateViewAccordingly; the type sheet marks
     * matching rows as selected, and the Handler clears the list once a new selection arrives.
     */
    List<Integer> alrady_associated_types_ids = new ArrayList<>();
    /**
     * Comma-joined display text of the associated types; AddNewProject compares the type field
     * against it to decide whether the history change set gets a "Project Type" entry.
     */
    String associated_type = "";

    /**
     * The lists-to-show entries parsed from the edited project's JSON in GetProjectListShow; used
     * only to mark matching list rows as checked.
     */
    List<ListProjectDAO> settings;

    /**
     * All types from GetAllTypes; the type field builds its selection sheet from this list, so
     * while it is null or empty a tap on the type field opens nothing.
     */
    List<CategoriesDAO> categories;
    /**
     * The single type chosen in the selection sheet, set by the Handler; AssociateCategories sends
     * its id, and when it stays null no new association is added.
     */
    SelectionDAO selection_types;

    /**
     * Groups from GetAllGroups; GetGroupId matches the typed group name against these titles to
     * find the id to post.
     */
    List<ProjectGroupsDAO> groups;

    Call<ProjectListResultDAO> call = null;

    /**
     * Checkbox adapter for the lists to show; AddNewProject requires at least one checked item
     * from it before saving.
     */
    private CreateProjectListShowAdapter projectListShownAdapter;
    /**
     * Stage and platform rows share the adapter class, told apart by the boolean passed in (false
     * for stages, true for platforms); each creation site checks for null, so whichever site runs
     * first keeps its adapter.
     */
    private CreateProjectStagesAdapter projectListStageAdapter;
    private CreateProjectStagesAdapter projectListPlatformAdapter;

    /**
     * The alert currently shown for an unsuccessful save; both alert listeners dismiss it and
     * reset the field to null.
     */
    AlertFragmentDialog alertFragmentDialog = null;

    /**
     * Created near the end of onCreateView and handed to the stage adapters and bottom sheets;
     * those read the field when they are built, which happens only in callbacks and clicks that
     * run after onCreateView has returned.
     */
    Handler mHandler;

    /**
     * Shows the formatted date but keeps the raw value in the tag; AddNewProject posts and
     * compares the tag, so the tag must be set together with the text.
     */
    public void onStartDateSet(String startDate) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(startDate,false));
        holder.startDate.setTag(startDate);
    }

    /**
     * Same pattern as the start date: display text for the user, raw value in the tag that
     * AddNewProject reads and passes to ValidStartAndEndDate.
     */
    public void onDueDateSet(String dueDate) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(dueDate,false));
        holder.dueDate.setTag(dueDate);
    }


    /**
     * Today's calendar and its date and time parts, captured in onCreateView from
     * ProjectsShared.getTodayCalendar.
     */
    Calendar calendar;
    int year;
    int month;
    int day;
    int mHour;
    int mMinute;

    public CreateProjectFragmentBackUpBeforeNEWUI() {
        // Required empty public constructor
    }

    /**
     * Packs the single string under the "type" key; mProject is read from the
     * ProjectsDAO.BUNDLE_KEY entry of the same bundle in onCreate.
     */
    public static CreateProjectFragmentBackUpBeforeNEWUI newInstance(String param1) {
        CreateProjectFragmentBackUpBeforeNEWUI fragment = new CreateProjectFragmentBackUpBeforeNEWUI();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing entry leaves mProject null, which puts the whole form into create mode.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    /**
     * The order of the steps matters: bContext first because the ViewHolder and adapters need it,
     * then the holder, because the toolbar setup, the requests and the listeners all reach widgets
     * through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getActivity is only null when the fragment is detached; in that case bContext stays null
        // and later calls that use it would fail.
        try {
            if (this.getActivity() != null) {
                bContext = this.getActivity();
            }
        } catch (Exception ex) {

        }

        v_globale = inflater.inflate(R.layout.fragment_create_projects_before_new_ui, container, false);
        holder = new ViewHolder(v_globale);

        calendar = ProjectsShared.getInstance().getTodayCalendar();

        // Get Current Date
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // A positive ThemeId is applied to the activity theme before the toolbar and widgets are
        // set up; zero or below leaves the current theme untouched.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        SetUpToolbar();

        // The form-type names requested here are the keys later looked up in datafilled, such as
        // "ProjectOwners", "ProjectScope", "ProjectRequirementEnforcement" and
        // "DefaultProjectStages", so the strings must match on both sides.
        LoadCreateProjectPostDAO loadList = ProjectApplication.getInstance().GetCreatePostDataPost("ProjectScope", "ProjectOwners", "ProjectRequirementEnforcement", "DefaultProjectStages", "ProjectStates", "", "", "", "Types", "", "");
        // These four requests run in parallel and may finish in any order; only
        // GetProjectAssCategoryList chains another request, always following with
        // GetProjectCategoryList.
        GetProjectList(loadList);
        GetProjectListShow();
        GetProjectAssCategoryList();
        GetProjectGroupList();

        // The first tap on the add-platform row creates the adapter with one blank row; later taps
        // append a blank row. Action 1 marks a row added here, which AddNewProject sends for an
        // edited project.
        holder.add_platefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (projectListPlatformAdapter == null) {
                    List<LoadResultDAO> data = new ArrayList<>();
                    LoadResultDAO item = new LoadResultDAO();
                    item.setId(0);
                    item.setName("");
                    item.setCanEdit(true);
                    item.setCanDelete(true);
                    item.setAction(1);
                    data.add(item);

                    projectListPlatformAdapter = new CreateProjectStagesAdapter(data, bContext,
                            "", true, mProject,mHandler);
                    holder.plateform_list.setAdapter(projectListPlatformAdapter);
                    projectListPlatformAdapter.notifyDataSetChanged();

                } else {
                    LoadResultDAO item = new LoadResultDAO();
                    item.setId(0);
                    item.setCanEdit(true);
                    item.setCanDelete(true);
                    item.setAction(1);
                    item.setName("");
                    projectListPlatformAdapter.AddNew(item);
                }
            }
        });

        // Mirrors the platform button for stages, passing false to mark the adapter as the stage
        // list.
        holder.add_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (projectListStageAdapter == null) {
                    List<LoadResultDAO> data = new ArrayList<>();
                    LoadResultDAO item = new LoadResultDAO();
                    item.setId(0);
                    item.setCanEdit(true);
                    item.setCanDelete(true);
                    item.setName("");
                    item.setAction(1);
                    data.add(item);

                    projectListStageAdapter = new CreateProjectStagesAdapter(data, bContext,
                            "", false, mProject,mHandler);
                    holder.project_stages.setAdapter(projectListStageAdapter);
                    projectListStageAdapter.notifyDataSetChanged();

                } else {
                    LoadResultDAO item = new LoadResultDAO();
                    item.setId(0);
                    item.setName("");
                    item.setCanEdit(true);
                    item.setCanDelete(true);
                    item.setAction(1);
                    projectListStageAdapter.AddNew(item);
                }
            }
        });


        // The toggle state lives in the ImageView's tag, set to false in the ViewHolder; each tap
        // flips it, swaps the icon, expands or collapses the stage rows and tells the adapter, and
        // AddNewProject later reads the same tag for setStagesEnabled.
        holder.isStagesEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((boolean) holder.isStagesEnabled.getTag()) {
                    holder.isStagesEnabled.setTag(false);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isStagesEnabledRowData, bContext);
                    if (projectListStageAdapter != null) {
                        projectListStageAdapter.isUserChecked(false);
                    }
                } else {
                    holder.isStagesEnabled.setTag(true);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData, bContext);
                    if (projectListStageAdapter != null) {
                        projectListStageAdapter.isUserChecked(true);
                    }
                }
            }
        });

        // Same tag-based toggle for platforms: flips the tag, swaps the icon and expands or
        // collapses the platform rows.
        holder.isPlatformsEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((boolean) holder.isPlatformsEnabled.getTag()) {
                    holder.isPlatformsEnabled.setTag(false);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isPlatformsEnabledRowData, bContext);
                    if (projectListPlatformAdapter != null) {
                        projectListPlatformAdapter.isUserChecked(true);
                    }
                } else {
                    holder.isPlatformsEnabled.setTag(true);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData, bContext);
                    if (projectListPlatformAdapter != null) {
                        projectListPlatformAdapter.isUserChecked(true);
                    }
                }
            }
        });

        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewProject();
            }
        });


        // Runs before any response arrives, so on this first pass alrady_associated_types is still
        // null; the association response calls it again to show the linked types.
        UpdateViewAccordingly();

         // One handler serves both kinds of sheet result. A String shaped "yyyy-MM-dd_Start Date"
         // becomes "yyyy-MM-ddT00:00:00Z" for onStartDateSet, and "…_Due Date" goes to
         // onDueDateSet; a SelectionDAO makes the String cast throw, which the first catch absorbs
         // so the second block can handle it.
         mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    String date_field = (String) msg.obj;
                    if (date_field != null && date_field.length() > 0) {
                        // A string without "_" has no vals[1], so the index throws and the catch
                        // drops the message.
                        String[] vals = date_field.split("_");
                        String date = vals[0] + "T00:00:00Z";
                        if (vals[1] != null && vals[1].equals("Start Date")) {
                            onStartDateSet(date);
                        } else if (vals[1] != null && vals[1].equals("Due Date")) {
                            onDueDateSet(date);
                        }
                    }
                } catch (Exception ex) {

                }

                try {
                    // Runs only for a SelectionDAO message, and then the cast below replaces the
                    // value anyway.
                    if (selection_types != null && msg.obj instanceof SelectionDAO) {
                        selection_types = null;
                    }
                    // When msg.obj is a date String this cast throws and selection_types is left
                    // as it was, so a date pick keeps an earlier type selection.
                    selection_types = (SelectionDAO) msg.obj;
                    // Once a new type is picked the old association ids are cleared and the new id
                    // is not added, so reopening the sheet preselects nothing.
                    if (selection_types != null && selection_types != null) {
                        alrady_associated_types_ids.clear();
                        String display_cat = selection_types.getName();
                        holder.projectCat.setText(display_cat);
                    }
                } catch (Exception ex) {

                }
            }
        };

        // Only create mode asks the server for a generated project code; in edit mode the stored
        // code is shown and the field is disabled.
        if (mProject == null) {
            GetAutoGenId();
        }

        return v_globale;
    }

    /**
     * Called from onCreateView and again after the association response; each call re-applies the
     * stored project values to every field, so text typed before the second call is replaced by
     * the stored values.
     */
    private void UpdateViewAccordingly() {
        // Update top label
        if (mProject != null) {
            holder.tvToolbarTitle.setText("Update Project");
            holder.btnSave.setText("Update Project");
        } else {
            holder.tvToolbarTitle.setText("Create Project");
            holder.btnSave.setText("Create Project");
        }

        // Set Values
        if (mProject != null) {

            // The external id is only written when non-empty, so an empty stored value leaves the
            // field as it is.
            if (mProject.getExternalId() != null && mProject.getExternalId().length() > 0) {
                holder.projectExternalId.setText(mProject.getExternalId());
            }

            holder.projectName.setText(mProject.getProjectName());
            holder.projectCode.setText(mProject.getProjectCode());
            holder.projectCode.setEnabled(false);
            holder.projectCode.setEnabled(false);
            holder.projectOwnerName.setText(mProject.getProjectOwnerName());
            holder.projectOwnerName.setTag(mProject.getProjectOwnerId());
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(),false));
            holder.startDate.setTag(mProject.getStartDate());
            if (mProject.getDueDate() != null && mProject.getDueDate().length() > 0) {
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(),false));
                holder.dueDate.setTag(mProject.getDueDate());
            }

            // Revenue and cost are shown without trailing zeros, so 1234.75 shows as 1234.75
            // and 1234.0 shows as 1234.
            holder.projectRevenue.setText(""+BigDecimal.valueOf(mProject.getRevenue()).stripTrailingZeros().toPlainString());
            holder.projectCost.setText(""+BigDecimal.valueOf(mProject.getCost()).stripTrailingZeros().toPlainString());

        } else {
            // Create mode prefills display names, not ids; AddNewProject turns the requirement
            // texts back into ids with RespectiveLoadDataID, so these strings map to an id only if
            // the server's option set has an entry with exactly this name, otherwise 0 is posted.
            holder.requirementsRevenueLevel.setText("Not Required");
            holder.requirementsEffortsLevel.setText("Not Required");
            holder.requirementsPointsLevel.setText("Not Required");
            holder.requirementsStartDateLevel.setText("Not Required");
            holder.requirementsEndDateLevel.setText("Not Required");
            holder.requirementsCostLevel.setText("Not Required");
            holder.scope.setText("Open");
            // The start date defaults to now; "Z" is appended in the same way as for every other
            // timestamp this class builds from GetCurrentDateTime.
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(ProjectsShared.getInstance().GetCurrentDateTime() + "Z",false));
            holder.startDate.setTag(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        }


        // Joins the associated type names with commas and records their ids; types "Web" and
        // "Mobile" give "Web,Mobile", which is also stored in associated_type for the later
        // history comparison.
        if (alrady_associated_types != null && alrady_associated_types.size() > 0) {
            String display_cat = "";
            for (ProjectsAssCategoriesDAO item : alrady_associated_types) {
                alrady_associated_types_ids.add(item.getTypeId());
                if (display_cat.length() == 0) {
                    display_cat = "" + item.getTypeText();
                } else {
                    display_cat = display_cat + "," + item.getTypeText();
                }
            }
            holder.projectCat.setText(display_cat);
            associated_type = display_cat;
        }
    }

    /**
     * Applies the style only while the fragment is attached and bContext is known, then stores the
     * id in ProjectConstants.ThemeId so later forms pick it up.
     */
    public void SetTheme(int id) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(id, true);
            ProjectConstants.ThemeId = id;
        }
    }

    /**
     * Inner, non-static class: its constructor writes fragment fields (imm and the layout
     * managers), and its click listeners read mHandler, categories and alrady_associated_types_ids
     * at tap time rather than at construction.
     */
    class ViewHolder {

        TextInputEditText projectRevenue;
        TextInputEditText projectCost;
        LinearLayout isStagesEnabledRowData;
        LinearLayout isPlatformsEnabledRowData;

        TextInputLayout projectNameLabel;
        TextInputLayout projectCodeLabel;
        TextInputLayout projectOwnerNameLabel;
        TextInputLayout projecCatLabel;
        TextInputLayout scopeLabel;
        TextInputLayout startDateLabel;
        TextInputLayout dueDateLabel;
        TextInputLayout projectCostLabel;
        TextInputLayout projectGroupLabel;
        TextInputLayout projectReviewLabel;
        TextInputLayout requirementsRevenueLevelLabel;
        TextInputLayout requirementsCostLevelLabel;
        TextInputLayout requirementsEffortsLevelLabel;
        TextInputLayout requirementsPointsLevelLabel;
        TextInputLayout requirementsStartDateLevelLabel;
        TextInputLayout requirementsEndDateLevelLabel;

        Button btnSave;

        LinearLayout isStagesEnabledRow;
        LinearLayout isPlatformsEnabledRow;
        NestedScrollView nested_scroll_view;
        TextView stages_error;
        TextView listshow_error;
        LinearLayout progressbar;
        TextView add_stage;
        TextView add_platefrom;

        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;

        TextInputEditText projectName;
        TextInputEditText projectCode;
        TextInputEditText startDate;
        TextInputEditText dueDate;

        ImageView isStagesEnabled;
        ImageView isPlatformsEnabled;

        InstantAutoComplete projectOwnerName;
        TextInputEditText projectCat;
        TextInputEditText projectExternalId;
        InstantAutoComplete projectGroupName;
        InstantAutoComplete scope;
        InstantAutoComplete requirementsRevenueLevel;
        InstantAutoComplete requirementsEffortsLevel;
        InstantAutoComplete requirementsPointsLevel;
        InstantAutoComplete requirementsStartDateLevel;
        InstantAutoComplete requirementsEndDateLevel;
        InstantAutoComplete requirementsCostLevel;

        RecyclerView project_list;
        RecyclerView project_stages;
        RecyclerView plateform_list;

        public ViewHolder(View v) {
            // getActivity is non-null here because the holder is built inside onCreateView.
            imm =
                    (InputMethodManager)
                            (getActivity()).getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
            projectRevenue = (TextInputEditText) v.findViewById(R.id.projectRevenue);
            projectCost = (TextInputEditText) v.findViewById(R.id.projectCost);
            isStagesEnabledRowData = v.findViewById(R.id.isStagesEnabledRowData);
            isPlatformsEnabledRowData = v.findViewById(R.id.isPlatformsEnabledRowData);

            projectNameLabel = v.findViewById(R.id.projectNameLabel);
            projectCodeLabel = v.findViewById(R.id.projectCodeLabel);
            projectOwnerNameLabel = v.findViewById(R.id.projectOwnerNameLabel);
            projecCatLabel = v.findViewById(R.id.projecCatLabel);
            scopeLabel = v.findViewById(R.id.scopeLabel);
            startDateLabel = v.findViewById(R.id.startDateLabel);
            dueDateLabel = v.findViewById(R.id.dueDateLabel);
            projectCostLabel = v.findViewById(R.id.projectCostLabel);
            projectGroupLabel = v.findViewById(R.id.projectGroupLabel);
            projectReviewLabel = v.findViewById(R.id.projectReviewLabel);
            requirementsRevenueLevelLabel = v.findViewById(R.id.requirementsRevenueLevelLabel);
            requirementsCostLevelLabel = v.findViewById(R.id.requirementsCostLevelLabel);
            requirementsEffortsLevelLabel = v.findViewById(R.id.requirementsEffortsLevelLabel);
            requirementsPointsLevelLabel = v.findViewById(R.id.requirementsPointsLevelLabel);
            requirementsPointsLevelLabel = v.findViewById(R.id.requirementsPointsLevelLabel);
            requirementsStartDateLevelLabel = v.findViewById(R.id.requirementsStartDateLevelLabel);
            requirementsEndDateLevelLabel = v.findViewById(R.id.requirementsEndDateLevelLabel);

            btnSave = v.findViewById(R.id.btnSave);

            isStagesEnabledRow = v.findViewById(R.id.isStagesEnabledRow);
            isPlatformsEnabledRow = v.findViewById(R.id.isPlatformsEnabledRow);
            nested_scroll_view = v.findViewById(R.id.nested_scroll_view);
            // Any scroll of the form hides the soft keyboard, using the fragment root's window
            // token; before the view exists getView is null and nothing happens.
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (imm != null && getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                    }
                }
            });
            stages_error = v.findViewById(R.id.stages_error);
            listshow_error = v.findViewById(R.id.listshow_error);
            progressbar = v.findViewById(R.id.progressbar);
            add_stage = v.findViewById(R.id.add_stage);
            add_platefrom = v.findViewById(R.id.add_platefrom);

            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            projectName = v.findViewById(R.id.projectName);
            projectCode = v.findViewById(R.id.projectCode);
            startDate = v.findViewById(R.id.startDate);
            // The sheet reports back through mHandler with this label appended; the handler routes
            // by exact string comparison with "Start Date" and "Due Date", so the labels here must
            // match those strings.
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet mSheet =  new ProjectDateRangeFragmentBottomSheet(bContext);
                    mSheet.SetHandler(mHandler,true,"Start Date");
                    mSheet.show();
                }
            });

            dueDate = v.findViewById(R.id.dueDate);
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet mSheet =  new ProjectDateRangeFragmentBottomSheet(bContext);
                    mSheet.SetHandler(mHandler,true,"Due Date");
                    mSheet.show();
                }
            });

            // Both toggles start off, stored as Boolean tags; the click listeners and
            // AddNewProject cast these tags to boolean, so they must never hold anything else.
            isStagesEnabled = v.findViewById(R.id.isStagesEnabled);
            isStagesEnabled.setTag(false);

            isPlatformsEnabled = v.findViewById(R.id.isPlatformsEnabled);
            isPlatformsEnabled.setTag(false);

            // Every InstantAutoComplete field opens its dropdown on tap; the dropdown stays empty
            // until the matching adapter is attached after its response arrives.
            projectOwnerName = (InstantAutoComplete) v.findViewById(R.id.projectOwnerName);

            projectOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectOwnerName.showDropDown();
                }
            });

            projectCat = (TextInputEditText) v.findViewById(R.id.projectCat);
            projectExternalId = (TextInputEditText) v.findViewById(R.id.projectExternalId);

            // Builds a single-choice radio list from the loaded types, marking already associated
            // ids as selected; return code 5 and the title "Types" go to the sheet, and the chosen
            // SelectionDAO comes back through mHandler.
            projectCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> data = new ArrayList<>();

                    if (categories != null && categories.size() > 0) {
                        for (CategoriesDAO item : categories) {
                            SelectionDAO i = new SelectionDAO();
                            i.setId(item.getTypeId());
                            i.setName(item.getTypeText());
                            if (alrady_associated_types_ids.contains(item.getTypeId())) {
                                i.setSelected(true);
                            }
                            data.add(i);
                        }

                        ListOfSelectionDAO mListOfSelection = new ListOfSelectionDAO();
                        mListOfSelection.setTitle("Types");
                        mListOfSelection.setReturn_code(5);
                        mListOfSelection.setMultipleSelection(false);
                        mListOfSelection.setList(data);

                        ProjectSelectionFragmentBottomSheet mSheet =  new ProjectSelectionFragmentBottomSheet(bContext);
                        mSheet.SetHandler(mHandler,mListOfSelection, "radio");
                        mSheet.show();
                    }
                }
            });

            projectGroupName = (InstantAutoComplete) v.findViewById(R.id.projectGroupName);
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectGroupName.showDropDown();
                }
            });

            // Scope, the six requirement levels, group and owner all open their dropdowns the same
            // way on tap.
            scope = (InstantAutoComplete) v.findViewById(R.id.scope);
            scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scope.showDropDown();
                }
            });

            requirementsRevenueLevel = (InstantAutoComplete) v.findViewById(R.id.requirementsRevenueLevel);
            requirementsRevenueLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requirementsRevenueLevel.showDropDown();
                }
            });

            requirementsEffortsLevel = (InstantAutoComplete) v.findViewById(R.id.requirementsEffortsLevel);
            requirementsEffortsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requirementsEffortsLevel.showDropDown();
                }
            });

            requirementsPointsLevel = (InstantAutoComplete) v.findViewById(R.id.requirementsPointsLevel);
            requirementsPointsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requirementsPointsLevel.showDropDown();
                }
            });

            requirementsStartDateLevel = (InstantAutoComplete) v.findViewById(R.id.requirementsStartDateLevel);
            requirementsStartDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requirementsStartDateLevel.showDropDown();
                }
            });

            requirementsEndDateLevel = (InstantAutoComplete) v.findViewById(R.id.requirementsEndDateLevel);
            requirementsEndDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requirementsEndDateLevel.showDropDown();
                }
            });

            requirementsCostLevel = (InstantAutoComplete) v.findViewById(R.id.requirementsCostLevel);
            requirementsCostLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requirementsCostLevel.showDropDown();
                }
            });

            project_list = v.findViewById(R.id.project_list);
            // Lists to show are laid out two per row; stages and platforms below use vertical
            // lists.
            mProjectsListShownLayout = new GridLayoutManager(bContext, 2);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsListShownLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            project_stages = v.findViewById(R.id.project_stages);
            mProjectsStageShownLayout = new LinearLayoutManager(bContext);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());

            plateform_list = v.findViewById(R.id.plateform_list);
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());

            // The owner defaults to the signed-in user's full name with the user id in the tag; in
            // edit mode UpdateViewAccordingly later overwrites both with the stored owner.
            projectOwnerName.setText(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
            projectOwnerName.setTag(ProjectApplication.getInstance().getProjectUser().getUserId());

        }
    }

    /**
     * The back button finishes the whole host activity; the right button is made INVISIBLE, so it
     * keeps its space in the toolbar layout.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);

        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Loads all option sets in one call; the response fills datafilled first, because every
     * RespectiveLoad helper used below reads it, then builds the dropdown adapters and the stage
     * and platform lists, and finally applies the stored toggle flags in edit mode.
     */
    public void GetProjectList(LoadCreateProjectPostDAO postData) {

        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            Call<ProjectPreLoadResultDAO> call = service.GetAllOptionSetsForAForm(postData);

            call.enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, retrofit2.Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Set before any RespectiveLoadData call in this callback; those helpers
                        // would return empty results otherwise.
                        datafilled = response.body();

                        final ArrayAdapter adapter_owners = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectOwners"));
                        final ArrayAdapter adapter_scope = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectScope"));
                        final ArrayAdapter adapter_requirements = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectRequirementEnforcement"));

                        // Stored ids of 0 or below leave the field text untouched; any other id is
                        // turned back into its display name, or "" when the option set has no such
                        // id.
                        if (mProject != null && mProject.getScope() > 0) {
                            holder.scope.setText(RespectiveLoadDataName("ProjectScope", mProject.getScope()));
                        }

                        if (mProject != null && mProject.getRequirementsRevenueLevel() > 0) {
                            holder.requirementsRevenueLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsRevenueLevel()));
                        }

                        if (mProject != null && mProject.getRequirementsEffortsLevel() > 0) {
                            holder.requirementsEffortsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsEffortsLevel()));
                        }

                        if (mProject != null && mProject.getRequirementsPointsLevel() > 0) {
                            holder.requirementsPointsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsPointsLevel()));
                        }

                        if (mProject != null && mProject.getRequirementsStartDateLevel() > 0) {
                            holder.requirementsStartDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsStartDateLevel()));
                        }

                        if (mProject != null && mProject.getRequirementsEndDateLevel() > 0) {
                            holder.requirementsEndDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsEndDateLevel()));
                        }

                        if (mProject != null && mProject.getRequirementsCostLevel() > 0) {
                            holder.requirementsCostLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsCostLevel()));
                        }


                        // The dropdown adapters are attached 2000 ms later on this thread's
                        // looper; the prefilled texts above are set before any adapter is
                        // attached, and all fields share one requirement adapter.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                holder.requirementsCostLevel.setAdapter(adapter_requirements);
                                holder.requirementsEndDateLevel.setAdapter(adapter_requirements);
                                holder.requirementsStartDateLevel.setAdapter(adapter_requirements);
                                holder.requirementsPointsLevel.setAdapter(adapter_requirements);
                                holder.requirementsEffortsLevel.setAdapter(adapter_requirements);
                                holder.projectOwnerName.setAdapter(adapter_owners);
                                holder.requirementsRevenueLevel.setAdapter(adapter_requirements);
                                holder.scope.setAdapter(adapter_scope);
                            }
                        }, 2000);

                        // Edit mode rebuilds the stage rows from the stored stages, skipping a
                        // first stage named "Default". Stored stages Default 0, Design 40, Build
                        // 60 give two read-only rows with a total of 100, which makes the
                        // add-stage row visible.
                        if (mProject!=null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {

                            List<LoadResultDAO> loadItems = new ArrayList<>();
                            int counter = 0;
                            int total_stage_percentage = 0;
                            for (CreateNewProjectStagesPostDAO item : mProject.getProjectStages()) {
                                if (!(counter == 0 && item.getStageName().equals("Default"))) {
                                    LoadResultDAO i = new LoadResultDAO();
                                    i.setId(item.getProjectStageId());
                                    i.setName(item.getStageName());
                                    i.setPercentage("" + item.getStagePercentage());
                                    total_stage_percentage += item.getStagePercentage();
                                    i.setCanEdit(false);
                                    i.setCanDelete(false);
                                    i.setAction(0);
                                    loadItems.add(i);
                                }
                                counter++;
                            }

                            // If every stored stage was skipped, no adapter is created here, yet
                            // the toggle below is still switched on.
                            if (loadItems.size() > 0) {
                                if (projectListStageAdapter == null) {
                                    projectListStageAdapter = new CreateProjectStagesAdapter(loadItems, bContext, "", false, mProject,mHandler);
                                    holder.project_stages.setAdapter(projectListStageAdapter);
                                    projectListStageAdapter.notifyDataSetChanged();
                                }
                            }

                            holder.isStagesEnabled.setTag(true);
                            holder.isStagesEnabled.setBackgroundDrawable(null);
                            holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                            ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData, bContext);
                            if (projectListStageAdapter != null) {
                                projectListStageAdapter.isUserChecked(true);
                            }
                            // Only a total of 100 or more changes visibility here; below that the
                            // add-stage row keeps whatever visibility it already has.
                            if(total_stage_percentage >= 100){
                                holder.add_stage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // In create mode the server's default stages become editable rows with
                            // action 0; a missing or empty default list leaves the stage adapter
                            // unset.
                            List<LoadResultDAO> loadItems = RespectiveLoadDataObject("DefaultProjectStages");
                            if (loadItems != null && loadItems.size() > 0) {
                                for (LoadResultDAO i : loadItems) {
                                    i.setCanDelete(true);
                                    i.setCanEdit(true);
                                    i.setAction(0);
                                }

                                if (projectListStageAdapter == null) {
                                    projectListStageAdapter = new CreateProjectStagesAdapter(loadItems, bContext, "", false, mProject,mHandler);
                                    holder.project_stages.setAdapter(projectListStageAdapter);
                                    projectListStageAdapter.notifyDataSetChanged();
                                }
                            }
                        }


                        // Platforms follow the same pattern as stages, with a first "Default"
                        // platform skipped in edit mode.
                        List<LoadResultDAO> loadItems = new ArrayList<>();

                        if (mProject!=null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {


                            int counter = 0;
                            int total_platform_percentage = 0;
                            for (CreateNewProjectPlatformPostDAO item : mProject.getProjectPlatforms()) {
                                if (!(counter == 0 && item.getPlatformName().equals("Default"))) {
                                    LoadResultDAO i = new LoadResultDAO();
                                    i.setId(item.getProjectPlatformId());
                                    i.setName(item.getPlatformName());
                                    i.setCanEdit(false);
                                    i.setCanDelete(false);
                                    i.setAction(0);
                                    i.setPercentage("" + item.getPlatformPercentage());
                                    total_platform_percentage += item.getPlatformPercentage();
                                    loadItems.add(i);
                                }
                                counter++;
                            }

                            // Unlike the stage list, the platform adapter is created even when
                            // every stored platform was skipped, giving an empty list.
                            if (projectListPlatformAdapter == null) {
                                projectListPlatformAdapter = new CreateProjectStagesAdapter(loadItems, bContext, "", true, mProject,mHandler);
                                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                projectListPlatformAdapter.notifyDataSetChanged();
                            }

                            holder.isPlatformsEnabled.setTag(true);
                            holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                            ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData, bContext);
                            if (projectListPlatformAdapter != null) {
                                projectListPlatformAdapter.isUserChecked(true);
                            }

                            if(total_platform_percentage >= 100){
                                holder.add_platefrom.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Create mode, or an edited project without platforms, starts with one
                            // blank editable row.
                            LoadResultDAO item = new LoadResultDAO();
                            item.setId(0);
                            item.setCanEdit(true);
                            item.setCanDelete(true);
                            item.setAction(0);
                            item.setName("");
                            loadItems.add(item);

                            if (projectListPlatformAdapter == null) {
                                projectListPlatformAdapter = new CreateProjectStagesAdapter(loadItems, bContext, "", true, mProject,mHandler);
                                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                projectListPlatformAdapter.notifyDataSetChanged();
                            }
                        }


                        // In edit mode the stored flags finally decide both toggles, overriding
                        // the switch-on above; visibility is set directly rather than through
                        // expand or collapse.
                        if (mProject != null) {
                            if (!mProject.isStagesEnabled()) {
                                holder.isStagesEnabled.setTag(false);
                                holder.isStagesEnabled.setBackgroundDrawable(null);
                                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                holder.isStagesEnabledRowData.setVisibility(View.GONE);
                            } else {
                                holder.isStagesEnabled.setTag(true);
                                holder.isStagesEnabled.setBackgroundDrawable(null);
                                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                holder.isStagesEnabledRowData.setVisibility(View.VISIBLE);
                            }
                        }

                        if (mProject != null) {
                            if (!mProject.isPlatformsEnabled()) {
                                holder.isPlatformsEnabled.setTag(false);
                                holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                holder.isPlatformsEnabledRowData.setVisibility(View.GONE);
                            } else {
                                holder.isPlatformsEnabled.setTag(true);
                                holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                holder.isPlatformsEnabledRowData.setVisibility(View.VISIBLE);
                            }
                        }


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
     * Create mode has no associations to load and goes straight to the full type list; edit mode
     * asks for the types linked to this project under module "project".
     */
    public void GetProjectAssCategoryList() {
        if (mProject == null) {
            GetProjectCategoryList();
            return;
        }

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            ProjectsAssCategoryPostDAO post = new ProjectsAssCategoryPostDAO();
            post.setEntityId(mProject.getProjectId());
            post.setModule("project");

            Call<ResponseProjectsAssCategoriesPostDAO> call = service.GetAllTypesAssociatedToEntity(post);

            call.enqueue(new Callback<ResponseProjectsAssCategoriesPostDAO>() {
                @Override
                public void onResponse(Call<ResponseProjectsAssCategoriesPostDAO> call, retrofit2.Response<ResponseProjectsAssCategoriesPostDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // An empty or missing result leaves alrady_associated_types null, so the
                        // form shows no linked types.
                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            alrady_associated_types = response.body().getResult();
                            UpdateViewAccordingly();
                        }
                    }
                    // Reached on success and on unsuccessful responses alike, and the failure and
                    // exception paths below make the same call, so the type list loads whatever
                    // happens here.
                    GetProjectCategoryList();
                }

                @Override
                public void onFailure(Call<ResponseProjectsAssCategoriesPostDAO> call, Throwable t) {
                    GetProjectCategoryList();
                }
            });
        } catch (Exception ex) {
            GetProjectCategoryList();
        }

    }

    /**
     * No loader is shown for this call, and failures are silent; categories then stays null and
     * the type field opens nothing.
     */
    public void GetProjectCategoryList() {

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            Call<ResponseCategoriesDAO> call = service.GetAllTypes();

            call.enqueue(new Callback<ResponseCategoriesDAO>() {
                @Override
                public void onResponse(Call<ResponseCategoriesDAO> call, retrofit2.Response<ResponseCategoriesDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            categories = response.body().getResult();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseCategoriesDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Fills the group list and picks the text for the group field: the stored group name in edit
     * mode, otherwise the title of a group flagged default.
     */
    public void GetProjectGroupList() {

        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            Call<ProjectGroupsResponseListDAO> call = service.GetAllGroups();

            call.enqueue(new Callback<ProjectGroupsResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectGroupsResponseListDAO> call, retrofit2.Response<ProjectGroupsResponseListDAO> response) {
                    StopLoader();

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // Names are only collected in the branch without a stored group name, so
                        // in edit mode the group dropdown gets an empty list.
                        List<String> group_names = new ArrayList<>();

                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            groups = response.body().getResult();

                            if (mProject != null && mProject.getGroupName() != null) {
                                holder.projectGroupName.setText(mProject.getGroupName());
                            } else {
                                String group_name_default = "";
                                for (ProjectGroupsDAO item : groups) {
                                    group_names.add(item.getTitle());
                                    if (item.isDefault()) {
                                        // If several groups are flagged default, the last one in
                                        // the response wins.
                                        group_name_default = item.getTitle();
                                    }
                                }

                                if (group_name_default.length() > 0) {
                                    holder.projectGroupName.setText(group_name_default);
                                }
                            }

                        }

                        // The dropdown adapter is attached 2000 ms after the text was set, as for
                        // the option-set dropdowns.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                final ArrayAdapter group_names_adapter = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, group_names);
                                holder.projectGroupName.setAdapter(group_names_adapter);
                            }
                        }, 2000);


                    }
                }

                @Override
                public void onFailure(Call<ProjectGroupsResponseListDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }

    }

    /**
     * Case-insensitive, trimmed match on the title, so " Design Team " matches "design team";
     * returns 0 when no title matches or groups have not loaded.
     */
    private int GetGroupId(String name) {
        int id = 0;

        if (groups != null && groups.size() > 0) {
            for (ProjectGroupsDAO item : groups) {
                if (name.toLowerCase().trim().equals(item.getTitle().toLowerCase().trim())) {
                    id = item.getGroupId();
                    break;
                }
            }
        }

        return id;
    }

    /**
     * Shows every list the server returns and checks those whose id appears in the edited
     * project's JSON; a parse failure is caught and leaves all lists unchecked.
     */
    public void GetProjectListShow() {

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            Call<ResponseListShowlResultDAO> call = service.GetAllLists();

            call.enqueue(new Callback<ResponseListShowlResultDAO>() {
                @Override
                public void onResponse(Call<ResponseListShowlResultDAO> call, retrofit2.Response<ResponseListShowlResultDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {

                            if (mProject != null && mProject.getListsToShow() != null && mProject.getListsToShow().length() > 0) {
                                try {
                                    Gson gson = new Gson();
                                    settings = gson.fromJson(mProject.getListsToShow(), new TypeToken<List<ListProjectDAO>>() {
                                    }.getType());
                                    if (settings != null && settings.size() > 0) {
                                        // Each returned list is checked if any saved entry has the
                                        // same id; the inner break stops at the first match.
                                        for (ListShowlResultDAO item : response.body().getResult()) {
                                            for (ListProjectDAO li : settings) {
                                                if (li.getId() == item.getListId()) {
                                                    item.setUserChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception ex) {

                                }
                            }


                            // A fresh adapter replaces any earlier one each time this response
                            // arrives.
                            projectListShownAdapter = new CreateProjectListShowAdapter(response.body().getResult(), bContext, "");
                            holder.project_list.setAdapter(projectListShownAdapter);
                            projectListShownAdapter.notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseListShowlResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * One progress view is shared by every request, so the first request to finish hides it even
     * while others are still running.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Returns the option names of the first entry whose form type matches; the break stops after
     * that entry even if its result is empty, and an unloaded datafilled gives an empty list.
     */
    private List<String> RespectiveLoadData(String formType) {
        List<String> datalist = new ArrayList<>();

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if (item.getFormType().equals(formType)) {
                    if (item.getResult() != null && item.getResult().size() > 0) {
                        for (LoadResultDAO result : item.getResult()) {
                            datalist.add(result.getName());
                        }
                    }
                    break;
                }
            }
        }

        return datalist;
    }

    /**
     * Returns the matching entry's result list itself, or null when nothing matches or the data
     * has not loaded.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String formType) {

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if (item.getFormType().equals(formType)) {
                    return item.getResult();
                }
            }
        }

        return null;
    }

    /**
     * The inner break only leaves the option loop, so every entry with this form type is searched
     * and a later match overrides an earlier one; an unmatched name gives 0.
     */
    private int RespectiveLoadDataID(String formType, String displayText) {
        int id = 0;

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if (item.getFormType().equals(formType)) {
                    if (item.getResult() != null && item.getResult().size() > 0) {
                        for (LoadResultDAO result : item.getResult()) {
                            if (result.getName().equals(displayText)) {
                                id = result.getId();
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
     * Reverse of RespectiveLoadDataID: finds the display name for an id within the form type, or
     * "" when absent.
     */
    private String RespectiveLoadDataName(String formType, int id) {
        String name = "";

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if (item.getFormType().equals(formType)) {
                    if (item.getResult() != null && item.getResult().size() > 0) {
                        for (LoadResultDAO result : item.getResult()) {
                            if (result.getId() == id) {
                                name = result.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return name;
    }


    /**
     * Both alert buttons only dismiss the dialog; the form stays open so the user can correct it
     * and save again.
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    /**
     * Validates fields top to bottom; the first empty required field shows its error and returns
     * without posting, so later fields are not checked until earlier ones pass. Only a fully built
     * body reaches PostSubmitToServer.
     */
    private void AddNewProject() {
        CreateNewProjectPostDAO postData = new CreateNewProjectPostDAO();
        CreateNewProjectHistoryPostDAO historian = new CreateNewProjectHistoryPostDAO();

        List<CreateNewProjectHistoryChangeSetPostDAO> changeSet = new ArrayList<>();
        List<ProjectHistoryCurrentValuePostDAO> cvalues = new ArrayList<>();

        if (holder.projectName.getText().toString().length() == 0) {
            holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setError("Please Provide Project Name");
            return;
        } else {
            holder.projectNameLabel.setErrorEnabled(false);
            postData.setProjectName(holder.projectName.getText().toString());
        }

        postData.setDescribeValue("");

        if (holder.projectCode.getText().toString().length() == 0) {
            holder.projectCodeLabel.setErrorEnabled(true);
            holder.projectCodeLabel.setError("Please Provide Project ID");
            return;
        } else {
            holder.projectCodeLabel.setErrorEnabled(false);
            postData.setProjectCode(holder.projectCode.getText().toString());
        }

        // The group name is posted as typed; its id comes from GetGroupId and is 0 when the name
        // matches no loaded group.
        if (holder.projectGroupName.getText().toString().length() == 0) {
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setError("Please Provide Project Owner");
            return;
        } else {
            holder.projectGroupLabel.setErrorEnabled(false);
            int group_id = 0;
            try {
                group_id = GetGroupId(holder.projectGroupName.getText().toString());
            } catch (Exception ex) {

            }
            postData.setGroupId(group_id);
            postData.setGroupName(holder.projectGroupName.getText().toString());
        }

        // The type is only required to be non-empty here; it is not part of the post body and is
        // linked after the save by AssociateCategories.
        if (holder.projectCat.getText().toString().length() == 0) {
            holder.projecCatLabel.setErrorEnabled(true);
            holder.projecCatLabel.setError("Please Provide Type");
            return;
        } else {
            holder.projecCatLabel.setErrorEnabled(false);
        }

        if (holder.projectOwnerName.getText().toString().length() == 0) {
            holder.projectOwnerNameLabel.setErrorEnabled(true);
            holder.projectOwnerNameLabel.setError("Please Provide Project Owner");
            return;
        } else {
            holder.projectOwnerNameLabel.setErrorEnabled(false);
            // Starts from the signed-in user, but the lookup below replaces both values; a typed
            // name missing from the "ProjectOwners" options gives owner id 0 together with that
            // typed name.
            int owneid = ProjectApplication.getInstance().getProjectUser().getUserId();
            String ownername = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();

            try {
                owneid = RespectiveLoadDataID("ProjectOwners", holder.projectOwnerName.getText().toString());
                ownername = holder.projectOwnerName.getText().toString();
            } catch (Exception ex) {

            }

            postData.setProjectOwnerId(owneid);
            postData.setProjectOwnerName(ownername);
        }

        if (holder.startDate.getText().toString().length() == 0) {
            holder.startDateLabel.setErrorEnabled(true);
            holder.startDateLabel.setError("Please Provide Start Date");
            return;
        } else {
            holder.startDateLabel.setErrorEnabled(false);
            // Posts the raw tag value set by onStartDateSet or UpdateViewAccordingly, not the
            // formatted text on screen.
            postData.setStartDate((String) holder.startDate.getTag());
        }

        // If Due Date Not Available Then Open Scope Otherwise Project Due Date
        if (holder.dueDate.getText().toString().length() > 0) {
            String startdate = (String) holder.startDate.getTag();
            String enddate = (String) holder.dueDate.getTag();

            // Both tags go to ValidStartAndEndDate; a false result shows the due-date error and
            // stops the save.
            if (!ProjectsShared.getInstance().ValidStartAndEndDate(startdate, enddate)) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return;
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
                postData.setDueDate(enddate);
                // The posted scope comes from the due date alone: 2 when a due date is set, 1
                // otherwise; the scope dropdown's text is not read here.
                postData.setScope(2);// Project Date
            }

        } else {
            postData.setScope(1);//Open
        }


        // Creation fields are filled on updates too; in edit mode the last-modified fields are
        // added on top.
        postData.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        postData.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
        postData.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());

        if (mProject != null) {
            postData.setLastModifiedDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            postData.setLastModifiedById(ProjectApplication.getInstance().getProjectUser().getUserId());
            postData.setLastModifiedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        }


        if (holder.projectCost.getText().toString().length() == 0) {
            holder.projectCostLabel.setErrorEnabled(true);
            holder.projectCostLabel.setError("Please Provide Cost");
            return;
        } else {
            holder.projectCostLabel.setErrorEnabled(false);
            // The text is parsed as a double, so "1500.50" posts 1500.5.
            postData.setCost(Double.parseDouble(holder.projectCost.getText().toString()));
        }

        if (holder.projectRevenue.getText().toString().length() == 0) {
            holder.projectReviewLabel.setErrorEnabled(true);
            holder.projectReviewLabel.setError("Please Provide Revenue");
            return;
        } else {
            holder.projectReviewLabel.setErrorEnabled(false);
            postData.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
        }

        // At least one checked list is required; with none the save stops without showing any
        // error.
        if (projectListShownAdapter == null || projectListShownAdapter.getAllICheckedtemList().size() == 0) {
            return;
        }

        List<ListShowlResultDAO> checkedList = projectListShownAdapter.getAllICheckedtemList();
        List<ListProjectDAO> checkListProjectDAO = new ArrayList<>();

        if (checkedList != null && checkedList.size() > 0) {
            for (ListShowlResultDAO item : checkedList) {
                ListProjectDAO data = new ListProjectDAO();
                data.setId(item.getListId());
                data.setName(item.getListDescription());
                checkListProjectDAO.add(data);
            }
        }

        // The checked lists are posted as a pretty-printed JSON array of ListProjectDAO built from
        // each list's id and description.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        postData.setListsToShow(gson.toJson(checkListProjectDAO));

        // Each requirement level must be non-empty and is posted as its id, looked up by name in
        // "ProjectRequirementEnforcement"; an unmatched name posts 0.
        if (holder.requirementsRevenueLevel.getText().toString().length() == 0) {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(true);
            holder.requirementsRevenueLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(false);
            postData.setRequirementsRevenueLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsRevenueLevel.getText().toString()));
        }

        if (holder.requirementsCostLevel.getText().toString().length() == 0) {
            holder.requirementsCostLevelLabel.setErrorEnabled(true);
            holder.requirementsCostLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsCostLevelLabel.setErrorEnabled(false);
            postData.setRequirementsCostLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsCostLevel.getText().toString()));
        }

        if (holder.requirementsEffortsLevel.getText().toString().length() == 0) {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(true);
            holder.requirementsEffortsLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(false);
            postData.setRequirementsEffortsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsEffortsLevel.getText().toString()));
        }

        if (holder.requirementsPointsLevel.getText().toString().length() == 0) {
            holder.requirementsPointsLevelLabel.setErrorEnabled(true);
            holder.requirementsPointsLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsPointsLevelLabel.setErrorEnabled(false);
            postData.setRequirementsPointsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsPointsLevel.getText().toString()));
        }

        if (holder.requirementsStartDateLevel.getText().toString().length() == 0) {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(true);
            holder.requirementsStartDateLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(false);
            postData.setRequirementsStartDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsStartDateLevel.getText().toString()));
        }

        if (holder.requirementsEndDateLevel.getText().toString().length() == 0) {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(true);
            holder.requirementsEndDateLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(false);
            postData.setRequirementsEndDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsEndDateLevel.getText().toString()));
        }

        // The toggle's tag, not the visibility of the rows, decides whether stages are sent.
        postData.setStagesEnabled((boolean) holder.isStagesEnabled.getTag());

        List<CreateNewProjectStagesPostDAO> stages = new ArrayList<>();

        if (postData.isStagesEnabled()) {
            // With no adapter or no stage rows while stages are enabled, the save stops.
            if (projectListStageAdapter == null || (projectListStageAdapter.getAllItemList() == null || projectListStageAdapter.getAllItemList().size() == 0)) {
                return;
            } else {
                // Rows with an empty name are dropped, and an unparsable percentage counts as 0.
                // Rows "Design" 40 and "Build" 70 sum to 110, which fails the check below.
                double percentages = 0;
                List<LoadResultDAO> allItems = projectListStageAdapter.getAllItemList();
                if (allItems != null && allItems.size() > 0) {
                    for (LoadResultDAO item : allItems) {
                        CreateNewProjectStagesPostDAO sitem = new CreateNewProjectStagesPostDAO();
                        if (item.getName() != null && item.getName().length() > 0) {
                            sitem.setProjectId(0);
                            sitem.setProjectStageId(0);
                            sitem.setStageName(item.getName());

                            int item_per = 0;
                            try {
                                item_per = Integer.parseInt(item.getPercentage());
                            } catch (Exception ex) {

                            }
                            sitem.setStagePercentage(item_per);
                            percentages += item_per;

                            if (mProject != null) {

                                // Action 1 marks a row added in this session; in edit mode it is
                                // sent with the project's id and flags the stages as changed.
                                if (item.getAction() == 1) {
                                    postData.setStagesChanged(true);
                                    sitem.setAction(item.getAction());
                                    sitem.setProjectId(mProject.getProjectId());
                                }

                                // An existing row (action 0) is sent as action 2 only when no
                                // stored stage has both its id and its name; a row with id 7
                                // renamed from "Design" to "Designs" qualifies, an untouched row
                                // does not.
                                if (item.getAction() == 0) {
                                    if (!IsStageNameChagned(item)) {
                                        sitem.setAction(2);
                                        postData.setStagesChanged(true);
                                        sitem.setProjectId(mProject.getProjectId());
                                    }
                                }
                             }

                            stages.add(sitem);
                        }
                    }
                }

                // Only a total above 100 is rejected; 100 or less passes, and the error text then
                // shows the allowed total.
                if (percentages > 100) {
                    holder.stages_error.setText("Total: 100%");
                    holder.stages_error.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // A new project always gets a "Default" stage at 0% placed first; for an
                    // edited project the stored first stage, if named "Default", is re-sent as
                    // action 2 with 0% only when the toggle differs from the stored flag.
                    if (mProject == null) {
                        CreateNewProjectStagesPostDAO sitem = new CreateNewProjectStagesPostDAO();
                        sitem.setProjectId(0);
                        sitem.setProjectStageId(0);
                        sitem.setStageName("Default");
                        sitem.setStagePercentage(0);
                        stages.add(0, sitem);
                    } else {
                        if (mProject != null) {
                            if (postData.isStagesEnabled() != mProject.isStagesEnabled() && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                                if (mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                                    mProject.getProjectStages().get(0).setStagePercentage(0);
                                    mProject.getProjectStages().get(0).setAction(2);
                                    stages.add(mProject.getProjectStages().get(0));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With stages off, a new project gets a single "Default" stage at 100%; an edited
            // project whose toggle changed re-sends its stored "Default" stage at 100% as action
            // 2.
            if (mProject == null) {
                CreateNewProjectStagesPostDAO sitem = new CreateNewProjectStagesPostDAO();
                sitem.setProjectId(0);
                sitem.setProjectStageId(0);
                sitem.setStageName("Default");
                sitem.setStagePercentage(100);
                stages.add(sitem);
            } else {
                if (mProject != null) {
                    if (postData.isStagesEnabled() != mProject.isStagesEnabled() && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                        if (mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                            mProject.getProjectStages().get(0).setStagePercentage(100);
                            mProject.getProjectStages().get(0).setAction(2);
                            stages.add(mProject.getProjectStages().get(0));
                        }
                    }
                }
            }
        }

        holder.stages_error.setVisibility(View.GONE);

        // Updates only carry rows with action 1 or 2, so unchanged stored stages are left out;
        // creates send every built row.
        if (mProject != null) {
            List<CreateNewProjectStagesPostDAO> stagesData = new ArrayList<>();
            if (stages.size() > 0) {
                for (CreateNewProjectStagesPostDAO item : stages) {
                    if (item.getAction() == 1 || item.getAction() == 2) {
                        stagesData.add(item);
                    }
                }
            }
            postData.setProjectStages(stagesData);
        } else {
            postData.setProjectStages(stages);
        }

        postData.setPlatformsEnabled((boolean) holder.isPlatformsEnabled.getTag());

        List<CreateNewProjectPlatformPostDAO> platforms = new ArrayList<>();

        // Platforms go through the same building, 100% limit, "Default" and action rules as
        // stages, reporting a total above 100 through listshow_error.
        if (postData.isPlatformsEnabled()) {
            if (projectListPlatformAdapter != null && (projectListPlatformAdapter.getAllItemList() == null || projectListPlatformAdapter.getAllItemList().size() == 0)) {
                return;
            } else {
                double percentages = 0;
                List<LoadResultDAO> allItems = projectListPlatformAdapter.getAllItemList();
                if (allItems != null && allItems.size() > 0) {
                    for (LoadResultDAO item : allItems) {
                        CreateNewProjectPlatformPostDAO sitem = new CreateNewProjectPlatformPostDAO();
                        if (item.getName() != null && item.getName().length() > 0) {

                            sitem.setProjectId(0);
                            sitem.setProjectPlatformId(0);
                            sitem.setPlatformName(item.getName());

                            int item_per = 0;
                            try {
                                item_per = Integer.parseInt(item.getPercentage());
                            } catch (Exception ex) {

                            }
                            sitem.setPlatformPercentage(item_per);
                            percentages += item_per;

                            if (mProject != null) {

                                if (item.getAction() == 1) {
                                    postData.setPlatformsChanged(true);
                                    sitem.setAction(item.getAction());
                                    sitem.setProjectId(mProject.getProjectId());
                                }

                                if (item.getAction() == 0) {
                                    if (!IsPlateformNameChagned(item)) {
                                        sitem.setAction(2);
                                        postData.setPlatformsChanged(true);
                                        sitem.setProjectId(mProject.getProjectId());
                                    }
                                }
                            }

                            platforms.add(sitem);
                        }
                    }
                }

                if (percentages > 100) {
                    holder.listshow_error.setText("Total: 100%");
                    holder.listshow_error.setVisibility(View.VISIBLE);
                    return;
                } else {
                    if (mProject == null) {
                        CreateNewProjectPlatformPostDAO sitem = new CreateNewProjectPlatformPostDAO();
                        sitem.setProjectId(0);
                        sitem.setProjectPlatformId(0);
                        sitem.setPlatformName("Default");
                        sitem.setPlatformPercentage(0);
                        platforms.add(0, sitem);
                    } else {
                        if (mProject != null) {
                            if (postData.isPlatformsEnabled() != mProject.isPlatformsEnabled() && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                                if (mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                                    mProject.getProjectPlatforms().get(0).setPlatformPercentage(0);
                                    mProject.getProjectPlatforms().get(0).setAction(2);
                                    platforms.add(mProject.getProjectPlatforms().get(0));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (mProject == null) {
                CreateNewProjectPlatformPostDAO sitem = new CreateNewProjectPlatformPostDAO();
                sitem.setProjectId(0);
                sitem.setProjectPlatformId(0);
                sitem.setPlatformName("Default");
                sitem.setPlatformPercentage(100);
                platforms.add(sitem);
            } else {
                if (mProject != null) {
                    if (postData.isPlatformsEnabled() != mProject.isPlatformsEnabled() && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                        if (mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                            mProject.getProjectPlatforms().get(0).setPlatformPercentage(100);
                            mProject.getProjectPlatforms().get(0).setAction(2);
                            platforms.add(mProject.getProjectPlatforms().get(0));
                        }
                    }
                }
            }
        }

        holder.listshow_error.setVisibility(View.GONE);

        // As for stages, updates send only platform rows with action 1 or 2.
        if (mProject != null) {
            List<CreateNewProjectPlatformPostDAO> platformsData = new ArrayList<>();
            if (platforms.size() > 0) {
                for (CreateNewProjectPlatformPostDAO item : platforms) {
                    if (item.getAction() == 1 || item.getAction() == 2) {
                        platformsData.add(item);
                    }
                }
            }
            postData.setProjectPlatforms(platformsData);
        } else {
            postData.setProjectPlatforms(platforms);
        }


        // An empty field posts "" rather than leaving the external id unset.
        String extenalLink = holder.projectExternalId.getText().toString();
        if (extenalLink != null && extenalLink.length() > 0) {
            postData.setExternalId(extenalLink);
        } else {
            postData.setExternalId("");
        }


        // The history record targets the project entity; a new project uses entity id 0 since its
        // id is not known yet.
        if (mProject != null) {
            historian.setEntityId(mProject.getProjectId());
            historian.setEntityName("project");
        } else {
            historian.setEntityId(0);
            historian.setEntityName("project");
        }

        historian.setStateChangedBy(ProjectApplication.getInstance().getProjectUser().getUserId());
        historian.setStateChangedByName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        historian.setLastUpdatedDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

        // A single change set describes the whole save: "created" or "updated", with the changed
        // fields serialized as JSON into its current value name below.
        CreateNewProjectHistoryChangeSetPostDAO chageSet = new CreateNewProjectHistoryChangeSetPostDAO();
        chageSet.setColumnName("Project");

        if (mProject != null) {
            chageSet.setDescriptiveTitle("updated");
        } else {
            chageSet.setDescriptiveTitle("created");
        }

        chageSet.setCurrentValueId(0);
        chageSet.setPreviousValueId(0);
        chageSet.setPreviousValueName("");
        chageSet.setOtherInfoOne("");
        chageSet.setOtherInfoTwo("");
        chageSet.setOtherInfoThree("");
        chageSet.setOtherInfoFour("");


        // Each field below adds an entry when creating, or when it differs from the stored
        // project; a null stored value makes equals throw, and where a try block surrounds the
        // check that field is simply skipped.
        try {
            if (mProject == null || !mProject.getGroupName().equals(postData.getGroupName())) {
                ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
                cItem.setName("Project Group");
                cItem.setValue(postData.getGroupName());
                cItem.setType("text");
                cvalues.add(cItem);
            }
        } catch (Exception ex) {

        }

        // Renaming "Alpha" to "Beta" adds an entry named "Project Name" with value "Beta" and type
        // "text".
        if (mProject == null || !mProject.getProjectName().equals(postData.getProjectName())) {
            ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
            cItem.setName("Project Name");
            cItem.setValue(postData.getProjectName());
            cItem.setType("text");
            cvalues.add(cItem);
        }

        try {
            if (mProject == null || !mProject.getProjectCode().equals(postData.getProjectCode())) {
                ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
                cItem.setName("Project ID");
                cItem.setValue(postData.getProjectCode());
                cItem.setType("text");
                cvalues.add(cItem);
            }
        } catch (Exception ex) {

        }

        // The external id is compared only when a stored value exists, so a project without one
        // records no entry here.
        if (mProject == null || ((mProject.getExternalId() != null) && !mProject.getExternalId().equals(postData.getExternalId()))) {
            ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
            cItem.setName("External Link ID");
            cItem.setValue(postData.getExternalId());
            cItem.setType("text");
            cvalues.add(cItem);
        }

        if (mProject == null || !mProject.getProjectOwnerName().equals(postData.getProjectOwnerName())) {
            ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
            cItem.setName("Project Owner");
            cItem.setValue(postData.getProjectOwnerName());
            cItem.setType("text");
            cvalues.add(cItem);
        }

        try {
            try {
                if (mProject == null || !mProject.getStartDate().equals(postData.getStartDate())) {
                    ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
                    cItem.setName("Start Date");
                    cItem.setValue(postData.getStartDate());
                    cItem.setType("datetime");
                    cvalues.add(cItem);
                }
            } catch (Exception ex) {

            }

            // A stored due date of null records no entry; clearing an existing due date posts
            // null, which differs from the stored value and records one.
            if (mProject == null || ((mProject.getDueDate() != null) && !mProject.getDueDate().equals(postData.getDueDate()))) {
                ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
                cItem.setName("Due Date");
                cItem.setValue(postData.getDueDate());
                cItem.setType("datetime");
                cvalues.add(cItem);
            }
        } catch (Exception ex) {

        }


        // Compares the shown type text with the comma-joined text of the stored associations.
        if (mProject == null || !associated_type.equals(holder.projectCat.getText().toString())) {
            ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
            cItem.setName("Project Type");
            cItem.setValue(holder.projectCat.getText().toString());
            cItem.setType("");
            cvalues.add(cItem);
        }

        // Exact double comparison: a stored 1500.0 and a typed "1500" are equal, so no entry is
        // added.
        if (mProject == null || mProject.getRevenue() != postData.getRevenue()) {
            ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
            cItem.setName("Revenue");
            cItem.setValue("" + postData.getRevenue());
            cItem.setType("currency");
            cvalues.add(cItem);
        }

        if (mProject == null ||mProject.getCost() != postData.getCost()) {
            ProjectHistoryCurrentValuePostDAO cItem = new ProjectHistoryCurrentValuePostDAO();
            cItem.setName("Cost");
            cItem.setValue("" + postData.getCost());
            cItem.setType("currency");
            cvalues.add(cItem);
        }

        Gson gson1 = new GsonBuilder().setPrettyPrinting().create();
        // The JSON keeps spaces inside names and values, such as "Project Name" and "My App".
        chageSet.setCurrentValueName(gson1.toJson(cvalues).trim());

        // The list sent holds one change set, holding every changed field collected above.
        changeSet.add(chageSet);
        historian.setChangedItems(changeSet);

        postData.setHistorian(historian);

        // Updates carry the stored id, state and status values unchanged, since the form has no
        // fields for them.
        if (mProject != null) {
            postData.setProjectId(mProject.getProjectId());
            postData.setProjectStateId(mProject.getProjectStateId());
            postData.setProjectStateName(mProject.getProjectStateName());
            postData.setProjectStatusId(mProject.getProjectStatusId());
            postData.setProjectStatusName(mProject.getProjectStatusName());
        }

        // The whole body is written through errorLogWrite before sending.
        ProjectsShared.getInstance().errorLogWrite("POST", postData.toJson());

        PostSubmitToServer(postData);
    }

    /**
     * Sends the body to UpdateProject in edit mode and AddProject otherwise, with the loader shown
     * until the response or failure.
     */
    public void PostSubmitToServer(CreateNewProjectPostDAO postProject) {

        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            Call<ProjectDetailResultDAO> call = null;

            if (mProject != null) {
                call = service.UpdateProject(postProject);
            } else {
                call = service.AddProject(postProject);
            }

            call.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, retrofit2.Response<ProjectDetailResultDAO> response) {
                    StopLoader();

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // Only ProjectConstants.SUCCESS moves on to linking types, using the
                        // project id from the response so a newly created project gets its server
                        // id.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage mEventMessage = new EventMessage();
                            mEventMessage.setReloadProjectList(true);
                            EventBus.getDefault().post(mEventMessage);

                            AssociateCategories(response.body().getResult().getProjectId());

                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            // The alert shows only the cancel button, labelled "OK", and cannot be
                            // dismissed by tapping outside; the server's message is used when
                            // present, otherwise the generic string resource.
                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO mProjectAlertDAO = new ProjectAlertDAO();
                                mProjectAlertDAO.setTitle("Project");
                                mProjectAlertDAO.setMessage(response.body().getMessage());
                                mProjectAlertDAO.setOk_text("");
                                mProjectAlertDAO.setCancel_text("OK");
                                mProjectAlertDAO.setOkClicked(alert_ok);
                                mProjectAlertDAO.setCancelClicked(alert_cancel);
                                mProjectAlertDAO.setOkVisible(false);
                                mProjectAlertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(mProjectAlertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            } else {
                                ProjectAlertDAO mProjectAlertDAO = new ProjectAlertDAO();
                                mProjectAlertDAO.setTitle("Project");
                                mProjectAlertDAO.setMessage(bContext.getResources().getString(R.string.some_thing));
                                mProjectAlertDAO.setOk_text("");
                                mProjectAlertDAO.setCancel_text("OK");
                                mProjectAlertDAO.setOkClicked(alert_ok);
                                mProjectAlertDAO.setCancelClicked(alert_cancel);
                                mProjectAlertDAO.setOkVisible(false);
                                mProjectAlertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(mProjectAlertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Returns true when a stored stage has the same id and the same name as the row, which means
     * the row is unchanged; AddNewProject sends a row as action 2 only when this returns false.
     */
    private boolean IsStageNameChagned(LoadResultDAO icompare) {
        if (mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
            for (CreateNewProjectStagesPostDAO item : mProject.getProjectStages()) {
                if (icompare.getId() == item.getProjectStageId() && icompare.getName().equals(item.getStageName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Platform counterpart of IsStageNameChagned: true when a stored platform has the same id and
     * name.
     */
    private boolean IsPlateformNameChagned(LoadResultDAO icompare) {
        if (mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
            for (CreateNewProjectPlatformPostDAO item : mProject.getProjectPlatforms()) {
                if (icompare.getId() == item.getProjectPlatformId() && icompare.getName().equals(item.getPlatformName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Edit mode with existing links removes them all first, but only when a new type was picked;
     * without a pick it reloads and closes. Any other case adds the picked type, or sends an empty
     * list if none was picked.
     */
    private void AssociateCategories(int ProjectId) {

        if (mProject != null) {
            if (alrady_associated_types != null && alrady_associated_types.size() > 0) {
                List<ProjectsAssCategoriesDAO> remvalId = new ArrayList<>();
                for (ProjectsAssCategoriesDAO item : alrady_associated_types) {
                    ProjectsAssCategoriesDAO i = new ProjectsAssCategoriesDAO();
                    i.setTypeAssociationId(item.getTypeAssociationId());
                    remvalId.add(i);
                }

                if (selection_types != null) {
                    DeAssociativeCategoriesAPI(remvalId, ProjectId);
                } else {
                    EventMessage mEventMessage = new EventMessage();
                    mEventMessage.setReloadProjectList(true);
                    EventBus.getDefault().post(mEventMessage);

                    getActivity().finish();
                }
            } else {
                List<ProjectsAssCategoriesDAO> addData = new ArrayList<>();
                if (selection_types != null) {
                    ProjectsAssCategoriesDAO i = new ProjectsAssCategoriesDAO();
                    i.setTypeId(selection_types.getId());
                    i.setEntityId(ProjectId);
                    i.setModule("project");
                    addData.add(i);
                }
                AssociativeCategoriesAPI(addData);
            }
        } else {
            List<ProjectsAssCategoriesDAO> addData = new ArrayList<>();
            if (selection_types != null) {
                ProjectsAssCategoriesDAO i = new ProjectsAssCategoriesDAO();
                i.setTypeId(selection_types.getId());
                i.setEntityId(ProjectId);
                i.setModule("project");
                addData.add(i);
            }
            AssociativeCategoriesAPI(addData);
        }
    }

    /**
     * Sends the links to add; success, failure and a thrown exception each post the reload message
     * and finish the activity, while an unsuccessful HTTP response only hides the loader.
     */
    public void AssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> data) {
        StartLoader();

        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseDAO> call = service.AssociateTypeToEntity(data);

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        EventMessage mEventMessage = new EventMessage();
                        mEventMessage.setReloadProjectList(true);
                        EventBus.getDefault().post(mEventMessage);

                        getActivity().finish();

                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();

                    EventMessage mEventMessage = new EventMessage();
                    mEventMessage.setReloadProjectList(true);
                    EventBus.getDefault().post(mEventMessage);
                    getActivity().finish();
                }
            });
        } catch (Exception ex) {
            StopLoader();

            EventMessage mEventMessage = new EventMessage();
            mEventMessage.setReloadProjectList(true);
            EventBus.getDefault().post(mEventMessage);
            getActivity().finish();
        }
    }

    /**
     * Fills the project code field with the generated code; a failed call leaves the field for
     * manual entry, while an exception while building the call closes the activity.
     */
    public void GetAutoGenId() {
        StartLoader();

        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseAutoCodeResultDAO> call = service.GetProjectCode();

            call.enqueue(new Callback<ResponseAutoCodeResultDAO>() {
                @Override
                public void onResponse(Call<ResponseAutoCodeResultDAO> call, retrofit2.Response<ResponseAutoCodeResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // An empty or missing code leaves the field as it is, and AddNewProject
                        // then demands a project ID.
                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().length() > 0) {
                            holder.projectCode.setText(response.body().getResult());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseAutoCodeResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();

            EventMessage mEventMessage = new EventMessage();
            mEventMessage.setReloadProjectList(true);
            EventBus.getDefault().post(mEventMessage);
            getActivity().finish();
        }
    }

    /**
     * Removes the given association ids and, on success, adds the picked type for the project;
     * failures close the activity after posting the reload message.
     */
    public void DeAssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> data, int ProjectId) {
        StartLoader();

        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseDAO> call = service.DeAssociateTypeToEntity(data);

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // Adding the new link runs only after removal has succeeded, so the
                        // project never holds the old and new types at the same time.
                        List<ProjectsAssCategoriesDAO> addData = new ArrayList<>();
                        if (selection_types != null) {
                            ProjectsAssCategoriesDAO i = new ProjectsAssCategoriesDAO();
                            i.setTypeId(selection_types.getId());
                            i.setEntityId(ProjectId);
                            i.setModule("project");
                            addData.add(i);

                            AssociativeCategoriesAPI(addData);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    EventMessage mEventMessage = new EventMessage();
                    mEventMessage.setReloadProjectList(true);
                    EventBus.getDefault().post(mEventMessage);
                    getActivity().finish();
                }
            });
        } catch (Exception ex) {
            StopLoader();

            EventMessage mEventMessage = new EventMessage();
            mEventMessage.setReloadProjectList(true);
            EventBus.getDefault().post(mEventMessage);
            getActivity().finish();
        }
    }

    /**
     * Exact, case-sensitive match on the type text; returns 0 when no type matches or the type
     * list has not loaded.
     */
    private int GetTypeIdByname(String name) {
        int id = 0;

        if (categories != null && categories.size() > 0) {
            for (CategoriesDAO item : categories) {
                if (item.getTypeText().equals(name)) {
                    id = item.getTypeId();
                    break;
                }
            }
        }
        return id;
    }


}
