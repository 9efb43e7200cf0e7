/*
 * Drives one Android form screen that either creates a project or edits one. The project to edit
 * arrives as a serialized ProjectsDAO argument, and whether mProject is null decides create or
 * update mode all through the code. onCreateView inflates the layout and builds the ViewHolder. It
 * then starts several asynchronous Retrofit loads: option sets, showable lists, associated types,
 * all types, groups and a generated project code. Their callbacks fill dropdowns, the stage and
 * platform lists and the field values. The date and type pickers report back through the shared
 * mHandler. Saving runs AddNewProject, which validates fields in order, builds the post object
 * with a history change set, and sends it through PostSubmitToServer; on success it re-links
 * types, posts a reload EventBus message and finishes the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateProjectFragmentBeforeHistory extends Fragment {
    /**
     * Built in onCreateView. StartLoader, StopLoader and every callback and listener read it, so
     * none of them may run before onCreateView has assigned it.
     */
    ViewHolder holder;
    /**
     * Set only in onCreate, from the ProjectsDAO.BUNDLE_KEY argument. When it is null the screen
     * is in create mode; otherwise every load, label and save step works on this project.
     */
    ProjectsDAO mProject;
    View v_globale = null;
    /**
     * Host activity captured at the start of onCreateView. It serves as the Context for Retrofit,
     * adapters, resources and bottom sheets, and it stays null until that capture has run.
     */
    Activity bContext = null;
    /**
     * Reassigned by each loader before it builds its service. No call depends on the value an
     * earlier loader left here.
     */
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    /**
     * Filled in the ViewHolder constructor and used by the scroll listener to hide the soft
     * keyboard.
     */
    InputMethodManager imm = null;

    /**
     * Layout managers are created inside the ViewHolder constructor. The three adapters are
     * created later, either by an add button or by the option-set callback, whichever comes first.
     */
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private RecyclerView.LayoutManager mProjectsStageShownLayout;
    private CreateProjectListShowAdapter projectListShownAdapter;
    /**
     * Stage and platform lists share one adapter class. The boolean passed at construction tells
     * them apart: false for stages, true for platforms. Every creator checks for null first, so
     * whichever path creates an adapter owns that list from then on.
     */
    private CreateProjectStagesAdapter projectListStageAdapter;
    private CreateProjectStagesAdapter projectListPlatformAdapter;
    /**
     * Assigned near the end of onCreateView. Click listeners and Retrofit callbacks read it only
     * later, on the main thread, so the adapters and bottom sheets they create receive the
     * assigned handler.
     */
    Handler mHandler;
    Calendar calendar;
    int year,month,day;
    int mHour,mMinute;
    /**
     * Whole option-set response from GetProjectList. Before it arrives, the RespectiveLoad helpers
     * return an empty list, null, 0 or an empty string.
     */
    ProjectPreLoadResultDAO datafilled;
    /**
     * Type ids that the type picker pre-marks as selected. UpdateViewAccordingly appends to it
     * from alrady_associated_types, and choosing a type in the picker clears it.
     */
    List<Integer> alrady_associated_types_ids = new ArrayList<>();

    /**
     * Type links already stored for mProject, from GetAllTypesAssociatedToEntity.
     * AssociateCategories removes every one of them by association id before it links the newly
     * chosen type.
     */
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    /**
     * Every available type, from GetAllTypes. The type picker only opens once this is non-empty.
     */
    List<CategoriesDAO> categories;
    /**
     * Groups from GetAllGroups. GetGroupId turns the typed group title into an id by looking it up
     * here.
     */
    List<ProjectGroupsDAO> groups;

    /**
     * The single type chosen in the picker. While it is null, the association step sends an empty
     * list.
     */
    SelectionDAO selection_types;

    /**
     * The error dialog currently shown by PostSubmitToServer. The alert_ok and alert_cancel
     * listeners dismiss it and null this field.
     */
    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * Lists-to-show entries parsed from the mProject JSON in GetProjectListShow. They decide which
     * list checkboxes start ticked.
     */
    List<ListProjectDAO> settings;

    /**
     * The OK and cancel listeners behave the same way. The null check lets a repeated tap after
     * dismissal do nothing.
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(alertFragmentDialog!=null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(alertFragmentDialog!=null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    public CreateProjectFragmentBeforeHistory() {
        // Required empty public constructor
    }

    /**
     * The text gets the display form and the tag keeps the raw date string. AddNewProject sends
     * and compares the tag, not the text, so both must be set together.
     */
    public void onStartDateSet(String selectedDate) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(selectedDate,false));
        holder.startDate.setTag(selectedDate);
    }

    /**
     * Same pairing as the start date. AddNewProject passes this tag and the start tag to
     * ValidStartAndEndDate.
     */
    public void onDueDateSet(String selectedDate) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(selectedDate,false));
        holder.dueDate.setTag(selectedDate);;
    }

    /**
     * Stores a "type" string in the arguments. onCreate reads only ProjectsDAO.BUNDLE_KEY, so a
     * fragment built here gets no mProject and opens in create mode.
     */
    public static CreateProjectFragmentBeforeHistory newInstance(String string) {
        CreateProjectFragmentBeforeHistory fragment = new CreateProjectFragmentBeforeHistory();
        Bundle args = new Bundle();
        args.putString("type", string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no project under the key, mProject stays null and the screen runs
        // in create mode.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity() is null while the fragment is detached. bContext then stays null, and the
        // ViewHolder and toolbar setup that follow depend on it.
        try{
            if(getActivity() !=null){
                bContext = getActivity();
            }
        } catch (Exception e){}
        v_globale = inflater.inflate(R.layout.fragment_create_projects, container, false);
        // The ViewHolder constructor calls getActivity() and passes bContext to its layout
        // managers, so it must run after bContext is captured.
        holder = new ViewHolder(v_globale);
        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // A positive saved theme id is applied again. SetTheme also writes the id back into
        // ProjectConstants.ThemeId.
        if(ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // The option-set request names its groups by argument position, with empty strings in the
        // slots not used. The names given here, such as "ProjectOwners" and
        // "DefaultProjectStages", are the same form types that the RespectiveLoad helpers match
        // later.
        GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("ProjectScope","ProjectOwners","ProjectRequirementEnforcement","DefaultProjectStages", "ProjectStates", "", "", "", "Types", "", ""));
        // These four loads run at the same time and their callbacks can arrive in any order.
        // GetProjectAssCategoryList then chains GetProjectCategoryList itself.
        GetProjectListShow();
        GetProjectAssCategoryList();
        GetProjectGroupList();
        // The first tap builds the platform adapter with one blank, editable, deletable row marked
        // action 1. Later taps append the same kind of row through AddNew. The true argument marks
        // the adapter as the platform list.
        holder.add_platefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(projectListPlatformAdapter == null) {
                    List<LoadResultDAO> new_stages_list = new ArrayList<>();
                    LoadResultDAO newstage = new LoadResultDAO();
                    newstage.setId(0);
                    newstage.setName("");
                    newstage.setCanEdit(true);
                    newstage.setCanDelete(true);
                    newstage.setAction(1);
                    new_stages_list.add(newstage);
                    projectListPlatformAdapter = new CreateProjectStagesAdapter(new_stages_list, bContext, "",true,mProject,mHandler);
                    holder.plateform_list.setAdapter(projectListPlatformAdapter);
                    projectListPlatformAdapter.notifyDataSetChanged();
                } else {
                    LoadResultDAO newstage = new LoadResultDAO();
                    newstage.setId(0);
                    newstage.setCanEdit(true);
                    newstage.setCanDelete(true);
                    newstage.setAction(1);
                    newstage.setName("");
                    projectListPlatformAdapter.AddNew(newstage);
                }
            }
        });
        // Same two cases as the platform button, for the stage list. The false argument marks the
        // adapter as the stage list.
        holder.add_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(projectListStageAdapter ==null){
                    List<LoadResultDAO> new_stages_list = new ArrayList<>();
                    LoadResultDAO newstage = new LoadResultDAO();
                    newstage.setId(0);
                    newstage.setCanEdit(true);
                    newstage.setCanDelete(true);
                    newstage.setName("");
                    newstage.setAction(1);
                    new_stages_list.add(newstage);
                    projectListStageAdapter = new CreateProjectStagesAdapter(new_stages_list, bContext, "",false,mProject,mHandler);
                    holder.project_stages.setAdapter(projectListStageAdapter);
                    projectListStageAdapter.notifyDataSetChanged();
                } else {
                    LoadResultDAO newstage = new LoadResultDAO();
                    newstage.setId(0);
                    newstage.setName("");
                    newstage.setCanEdit(true);
                    newstage.setCanDelete(true);
                    newstage.setAction(1);
                    projectListStageAdapter.AddNew(newstage);
                }
            }
        });
        // The toggle state lives in the ImageView tag as a Boolean. The ViewHolder sets it to
        // false first, so the unboxing here never sees null. A tap flips the tag, swaps the icon,
        // collapses or expands the rows and passes the new state to the stage adapter.
        holder.isStagesEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean isTrue = (Boolean) holder.isStagesEnabled.getTag();
                if(isTrue){
                    holder.isStagesEnabled.setTag(false);
                    holder.isStagesEnabled.setBackgroundDrawable(null);;
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isStagesEnabledRowData,bContext);
                    if(projectListStageAdapter!=null) {
                        projectListStageAdapter.isUserChecked(false);
                    }
                } else {
                    holder.isStagesEnabled.setTag(true);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData,bContext);
                    if(projectListStageAdapter!=null) {
                        projectListStageAdapter.isUserChecked(true);
                    }
                }
            }
        });
        // Toggle for the platform section. It keeps its state in the tag the same way as the stage
        // toggle and collapses or expands the platform rows.
        holder.isPlatformsEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean isTrue = (Boolean) holder.isPlatformsEnabled.getTag();
                if(isTrue){
                    holder.isPlatformsEnabled.setTag(false);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isPlatformsEnabledRowData,bContext);
                    if(projectListPlatformAdapter!=null) {
                        projectListPlatformAdapter.isUserChecked(true);
                    }
                } else {
                    holder.isPlatformsEnabled.setTag(true);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData,bContext);
                    if(projectListPlatformAdapter!=null) {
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
        // Runs before any network response, so alrady_associated_types is still null here. The
        // associated-types callback calls it again once those links arrive.
        UpdateViewAccordingly();
        // Date pickers send a String of the form "<date>_<label>". It is split on "_": the first
        // part gets "T00:00:00Z" appended and the label chooses the field. For example "D_Due
        // Date" becomes "DT00:00:00Z" and goes to onDueDateSet.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String result = (String)msg.obj;
                    // A String without "_" has no second part, and the resulting exception is
                    // swallowed by the catch below.
                    if(result!=null && result.length() > 0) {
                        String[] finalResult = result.split("_");
                        result = finalResult[0]+"T00:00:00Z";
                        if(finalResult[1]!=null && finalResult[1].equals("Start Date")) {
                            onStartDateSet(result);
                        } else if(finalResult[1]!=null && finalResult[1].equals("Due Date")) {
                            onDueDateSet(result);
                        }
                    }
                } catch (Exception e) {}
                // The same handler also receives the type picker's SelectionDAO. Each try block
                // handles one payload type. A SelectionDAO fails the String cast above, and a
                // String fails the SelectionDAO cast here. The ClassCastException is swallowed, so
                // each message ends up acting in only one block. Only a SelectionDAO clears and
                // replaces selection_types; a date message keeps the chosen type.
                try {
                    if(msg.obj instanceof SelectionDAO) {
                        selection_types = null;
                    }
                    selection_types = (SelectionDAO) msg.obj;
                    if(selection_types!=null) {
                        if(selection_types!=null) {
                            // The new choice is not added back into the id list, so the next time
                            // the picker opens, nothing is pre-marked.
                            alrady_associated_types_ids.clear();
                            String stringOfNames = selection_types.getName();
                            holder.projectCat.setText(stringOfNames);
                        }
                    }
                } catch (Exception e){}
            }
        };
        // Requests a generated project code. The callback writes it into projectCode only when it
        // is non-empty.
        GetAutoGenId();
        return v_globale;
    }

    /**
     * Sets the title and button text for the mode. In edit mode it copies the mProject fields into
     * the form and disables the code field. In create mode it fills the requirement fields with
     * "Not Required", sets the scope to "Open" and sets the start date to now. In both modes it
     * then joins any already-linked type names into projectCat.
     */
    private void UpdateViewAccordingly(){
        if(mProject != null) {
            holder.tvToolbarTitle.setText("Update Project");
            holder.btnSave.setText("Update Project");
        } else {
            holder.tvToolbarTitle.setText("Create Project");
            holder.btnSave.setText("Create Project");
        }
        if(mProject != null) {
            // The external id is written only when non-empty, so an empty value leaves whatever
            // the field already holds.
            if(mProject.getExternalId()!=null && mProject.getExternalId().length() > 0) {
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
            if(mProject.getDueDate()!=null && mProject.getDueDate().length() > 0) {
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(),false));
                holder.dueDate.setTag(mProject.getDueDate());
            }
            // The int cast drops the fraction. A revenue of 1234.75 shows as "1234", and
            // AddNewProject then parses that shown value back.
            holder.projectRevenue.setText(""+(int)mProject.getRevenue());
            holder.projectCost.setText(""+(int)mProject.getCost());
        } else{
            holder.requirementsRevenueLevel.setText("Not Required");
            holder.requirementsEffortsLevel.setText("Not Required");
            holder.requirementsPointsLevel.setText("Not Required");
            holder.requirementsStartDateLevel.setText("Not Required");
            holder.requirementsEndDateLevel.setText("Not Required");
            holder.requirementsCostLevel.setText("Not Required");
            holder.scope.setText("Open");
            // The tag gets the raw current time with "Z" appended, which is what AddNewProject
            // sends as the start date. The text gets its display form.
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(ProjectsShared.getInstance().GetCurrentDateTime()+"Z",false));
            holder.startDate.setTag(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
        }
        // Builds a comma-joined label and records each type id. For links typed "A" and "B",
        // projectCat reads "A,B" and the ids of both join alrady_associated_types_ids.
        if(alrady_associated_types!=null && alrady_associated_types.size() > 0) {
            String stringOfNames = "";
            for (ProjectsAssCategoriesDAO item : alrady_associated_types) {
                alrady_associated_types_ids.add(item.getTypeId());
                if(stringOfNames.length() ==0) {
                    stringOfNames = "" + item.getTypeText();
                } else {
                    stringOfNames = stringOfNames + "," + item.getTypeText();
                }
            }
            holder.projectCat.setText(stringOfNames);
        }
    }

    public void SetTheme(int styleId) {
        // Acts only when a context exists and the fragment is attached. The true flag lets the
        // style override attributes the theme already sets.
        if(bContext!=null && isAdded()) {
            getActivity().getTheme().applyStyle(styleId, true);
            ProjectConstants.ThemeId = styleId;
        }
    }

    /**
     * The back button finishes the host activity. The right button is made invisible rather than
     * gone, so it still keeps its place in the toolbar.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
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
     * Shows the loader and posts the option-set request. On success it stores datafilled, fills
     * the dropdown sources and the edit-mode labels, builds the stage and platform lists, and sets
     * both toggles from mProject.
     */
    public void GetProjectList(LoadCreateProjectPostDAO loadPreDatas) {
        StartLoader();
        try {
            retrofit  = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ProjectPreLoadResultDAO> call = service.GetAllOptionSetsForAForm(loadPreDatas);
            call.enqueue(new Callback<ProjectPreLoadResultDAO>() {
            @Override
            public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                // The loader is hidden for any response, whether successful or not.
                StopLoader();
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());
                    }
                    datafilled = response.body();
                    // Each adapter is built from names looked up in datafilled, so it must be
                    // created after datafilled is assigned on the line above.
                    ArrayAdapter<CharSequence> owner_Adapter = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectOwners"));
                    ArrayAdapter<CharSequence> scope_Adapter = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectScope"));
                    ArrayAdapter<CharSequence> requirements_Adapter = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectRequirementEnforcement"));

                    // Each saved id is turned back into display text. An id of 0 or less leaves
                    // the field as UpdateViewAccordingly left it, and in edit mode that is empty.
                    if(mProject !=null && mProject.getScope() > 0 ) {
                        holder.scope.setText(RespectiveLoadDataName("ProjectScope",mProject.getScope()));
                    }
                    if(mProject !=null && mProject.getRequirementsRevenueLevel() > 0 ) {
                        holder.requirementsRevenueLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",mProject.getRequirementsRevenueLevel()));
                    }
                    if(mProject !=null && mProject.getRequirementsEffortsLevel() > 0 ) {
                        holder.requirementsEffortsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",mProject.getRequirementsEffortsLevel()));
                    }
                    if(mProject !=null && mProject.getRequirementsPointsLevel() > 0 ) {
                        holder.requirementsPointsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",mProject.getRequirementsPointsLevel()));
                    }
                    if(mProject !=null && mProject.getRequirementsStartDateLevel() > 0 ) {
                        holder.requirementsStartDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",mProject.getRequirementsStartDateLevel()));
                    }
                    if(mProject !=null && mProject.getRequirementsEndDateLevel()> 0 ) {
                        holder.requirementsEndDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",mProject.getRequirementsEndDateLevel()));
                    }
                    if(mProject !=null && mProject.getRequirementsCostLevel() > 0 ) {
                        holder.requirementsCostLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",mProject.getRequirementsCostLevel()));
                    }
                    // The dropdown adapters are attached two seconds later on a Handler created on
                    // this callback's thread. The field texts set above are already in place by
                    // then.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            holder.requirementsCostLevel.setAdapter(requirements_Adapter);
                            holder.requirementsEndDateLevel.setAdapter(requirements_Adapter);
                            holder.requirementsStartDateLevel.setAdapter(requirements_Adapter);
                            holder.requirementsPointsLevel.setAdapter(requirements_Adapter);
                            holder.requirementsEffortsLevel.setAdapter(requirements_Adapter);
                            holder.projectOwnerName.setAdapter(owner_Adapter);
                            holder.requirementsRevenueLevel.setAdapter(requirements_Adapter);
                            holder.scope.setAdapter(scope_Adapter);
                        }
                    },2000);
                    // Edit mode with saved stages. A stage at index 0 named "Default" is skipped,
                    // while a "Default" at any other index is kept. Loaded rows are locked and
                    // marked action 0. Their percentages are added up: for example, 40 and 60 give
                    // 100, which reaches the threshold and shows the add-stage button.
                    if(mProject!=null && mProject.getProjectStages()!=null && mProject.getProjectStages().size() > 0) {
                        int i = 0;
                        int total = 0;
                        List<LoadResultDAO> new_stages_list = new ArrayList<>();
                        for(CreateNewProjectStagesPostDAO item: mProject.getProjectStages()){
                            if(i == 0 && item.getStageName().equals("Default")) {
                            } else {
                                LoadResultDAO newstage = new LoadResultDAO();
                                newstage.setId(item.getProjectStageId());
                                newstage.setName(item.getStageName());
                                newstage.setPercentage(item.getStagePercentage()+"");
                                total = total + item.getStagePercentage();
                                newstage.setCanEdit(false);
                                newstage.setCanDelete(false);
                                newstage.setAction(0);
                                new_stages_list.add(newstage);
                            }
                            i++;
                        }
                        // The loaded stages replace nothing. If an add-stage tap already created
                        // the adapter, it is kept and these rows are not shown.
                        if(new_stages_list.size() > 0 && projectListStageAdapter == null ) {
                            projectListStageAdapter = new CreateProjectStagesAdapter(new_stages_list, bContext, "",false,mProject,mHandler);
                            holder.project_stages.setAdapter(projectListStageAdapter);
                            projectListStageAdapter.notifyDataSetChanged();
                        }
                        holder.isStagesEnabled.setTag(true);
                        holder.isStagesEnabled.setBackgroundDrawable(null);
                        holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                        ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData,bContext);
                        if(projectListStageAdapter!=null) {
                            projectListStageAdapter.isUserChecked(true);
                        }
                        if(total >= 100 ) {
                            holder.add_stage.setVisibility(View.VISIBLE);
                        }
                    } else {
                            // Create mode, or a project with no stages. The default stages from
                            // the option set are changed in place to be editable and deletable
                            // with action 0, and they fill the adapter only if no adapter exists
                            // yet.
                            List<LoadResultDAO> list = RespectiveLoadDataObject("DefaultProjectStages");
                        if(list!=null && list.size() > 0) {
                            for(LoadResultDAO item: list){
                                item.setCanDelete(true);
                                item.setCanEdit(true);
                                item.setAction(0);
                            }
                            if(projectListStageAdapter == null) {
                                projectListStageAdapter = new CreateProjectStagesAdapter(list, bContext, "",false,mProject,mHandler);
                                holder.project_stages.setAdapter(projectListStageAdapter);
                                projectListStageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Platforms follow the stage rules: a leading "Default" is skipped, loaded
                    // rows are locked, and a total of 100 or more shows the add button. The
                    // adapter is built here even when only "Default" was present and the list ends
                    // up empty.
                    List<LoadResultDAO> new_platform_list = new ArrayList<>();
                    if(mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                        int i = 0;
                        int total = 0;
                        for(CreateNewProjectPlatformPostDAO item: mProject.getProjectPlatforms()){
                            if(i == 0 && item.getPlatformName().equals("Default")) {
                            } else {
                                LoadResultDAO newplatform = new LoadResultDAO();
                                newplatform.setId(item.getProjectPlatformId());
                                newplatform.setName(item.getPlatformName());
                                newplatform.setCanEdit(false);
                                newplatform.setCanDelete(false);
                                newplatform.setAction(0);
                                newplatform.setPercentage(item.getPlatformPercentage()+"");
                                total = total + item.getPlatformPercentage();
                                new_platform_list.add(newplatform);
                            }
                            i++;
                        }
                        if(projectListPlatformAdapter == null ) {
                            projectListPlatformAdapter = new CreateProjectStagesAdapter(new_platform_list, bContext, "",true,mProject,mHandler);
                            holder.plateform_list.setAdapter(projectListPlatformAdapter);
                            projectListPlatformAdapter.notifyDataSetChanged();
                        }
                        holder.isPlatformsEnabled.setTag(true);
                        holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                        ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData,bContext);
                        if(projectListPlatformAdapter!=null) {
                            projectListPlatformAdapter.isUserChecked(true);
                        }
                        if(total >= 100 ) {
                            holder.add_platefrom.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no saved platforms, the list starts with a single blank, editable
                        // row marked action 0.
                        LoadResultDAO newplatform = new LoadResultDAO();
                        newplatform.setId(0);
                        newplatform.setCanEdit(true);
                        newplatform.setCanDelete(true);
                        newplatform.setAction(0);
                        newplatform.setName("");
                        new_platform_list.add(newplatform);
                        if(projectListPlatformAdapter==null) {
                            projectListPlatformAdapter = new CreateProjectStagesAdapter(new_platform_list, bContext, "",true,mProject,mHandler);
                            holder.plateform_list.setAdapter(projectListPlatformAdapter);
                            projectListPlatformAdapter.notifyDataSetChanged();
                        }
                    }
                    // The final toggle state comes from the project flags, and in create mode both
                    // toggles end up on. Visibility is set directly here, without the expand and
                    // collapse animation helpers.
                    if(mProject!=null && !mProject.isStagesEnabled()) {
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
                    if(mProject!=null && !mProject.isPlatformsEnabled()) {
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

            // On failure only the loader is hidden. The form keeps the defaults that
            // UpdateViewAccordingly wrote.
            @Override
            public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                StopLoader();
            }
        });
        } catch (Exception e){
            StopLoader();
        }
    }

    /**
     * Create mode goes straight to loading all types. In edit mode this first asks for the
     * project's linked types, then loads all types on success, failure or exception, so categories
     * is requested in every path.
     */
    public void GetProjectAssCategoryList() {
        if(mProject == null) {
            GetProjectCategoryList();
            return;
        }
        try {
            retrofit  = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            ProjectsAssCategoryPostDAO projectCom= new ProjectsAssCategoryPostDAO();
            projectCom.setEntityId(mProject.getProjectId());
            projectCom.setModule("project");
            Call<ResponseProjectsAssCategoriesPostDAO> call = service.GetAllTypesAssociatedToEntity(projectCom);
            call.enqueue(new Callback<ResponseProjectsAssCategoriesPostDAO>() {
                @Override
                public void onResponse(Call<ResponseProjectsAssCategoriesPostDAO> call, Response<ResponseProjectsAssCategoriesPostDAO> response) {
                    GetProjectCategoryList();
                    if (response.isSuccessful()) {
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Only a non-empty result replaces the linked types. It then reruns
                        // UpdateViewAccordingly, which writes the mProject values into the fields
                        // again before filling projectCat.
                        if(response!=null && response.body()!=null && response.body().getResult()!=null && response.body().getResult().size() > 0) {
                            alrady_associated_types = response.body().getResult();
                            UpdateViewAccordingly();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseProjectsAssCategoriesPostDAO> call, Throwable t) {
                    GetProjectCategoryList();
                }
            });
        } catch (Exception e) {
            GetProjectCategoryList();
        }
    }

/**
 * Loads every type without showing the loader. On failure categories stays as it was, and while it
 * is null or empty the type picker does not open.
 */
public void GetProjectCategoryList() {
    try {
        retrofit  = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
        ProjectAPI service = retrofit.create(ProjectAPI.class);
        Call<ResponseCategoriesDAO> call = service.GetAllTypes();
        call.enqueue(new Callback<ResponseCategoriesDAO>() {
            @Override
            public void onResponse(Call<ResponseCategoriesDAO> call, Response<ResponseCategoriesDAO> response) {
                if (response.isSuccessful()) {
                    if(response!=null && response.body()!=null) {
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());
                    }
                    if(response!=null && response.body()!=null && response.body().getResult()!=null && response.body().getResult().size() > 0) {
                        categories = response.body().getResult();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCategoriesDAO> call, Throwable t) {
            }
        });
    } catch (Exception e){
    }
}

/**
 * Loads groups. In edit mode with a saved group name, that name is written into the field.
 * Otherwise all titles are collected and the last group flagged default wins, because the loop
 * never breaks: with A and B both flagged default, the field shows "B".
 */
public void GetProjectGroupList() {
    StartLoader();
    try {
        retrofit  = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
        ProjectAPI service = retrofit.create(ProjectAPI.class);
        Call<ProjectGroupsResponseListDAO> call = service.GetAllGroups();
        call.enqueue(new Callback<ProjectGroupsResponseListDAO>() {
            @Override
            public void onResponse(Call<ProjectGroupsResponseListDAO> call, Response<ProjectGroupsResponseListDAO> response) {
                StopLoader();
                if (response.isSuccessful()) {
                    if(response!=null && response.body()!=null) {
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());
                    }
                    List<String> list_groups = new ArrayList<>();
                    if(response!=null && response.body()!=null && response.body().getResult()!=null && response.body().getResult().size() > 0) {
                        groups = response.body().getResult();
                        if(mProject!=null && mProject.getGroupName()!=null) {
                            holder.projectGroupName.setText(mProject.getGroupName());
                        } else {
                            String defaultGroup = "";
                            for(ProjectGroupsDAO item: groups) {
                                list_groups.add(item.getTitle());
                                if(item.isDefault()) {
                                    defaultGroup = item.getTitle();
                                }
                            }
                            if(defaultGroup.length() > 0) {
                                holder.projectGroupName.setText(defaultGroup);
                            }
                        }
                    }
                    // The group dropdown adapter is attached two seconds after a successful
                    // response, built from whatever titles were collected.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ArrayAdapter<CharSequence> list_Groups = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, list_groups);
                            holder.projectGroupName.setAdapter(list_Groups);
                        }
                    },2000);
                }
            }

            @Override
            public void onFailure(Call<ProjectGroupsResponseListDAO> call, Throwable t) {
                StopLoader();
            }
        });
    } catch (Exception e){
        StopLoader();
    }
}

/**
 * Matches titles ignoring case and surrounding spaces, so " Design " matches "design". It returns
 * the first match's id, or 0 when groups are not loaded or nothing matches.
 */
private int GetGroupId(String groupTitle) {
    int id = 0;
    if(groups!=null && groups.size() >0) {
        for(ProjectGroupsDAO item: groups) {
            if(groupTitle.toLowerCase().trim().equals(item.getTitle().toLowerCase().trim())) {
                id = item.getGroupId();
                break;
            }
        }
    }
    return id;
}

    /**
     * Loads all showable lists. In edit mode the saved listsToShow JSON is parsed as a list of
     * ListProjectDAO, and every list whose id matches is pre-checked. A parse failure is swallowed
     * and the lists are shown unchecked.
     */
    public void GetProjectListShow() {
        try {
            retrofit  = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseListShowlResultDAO> call = service.GetAllLists();
            call.enqueue(new Callback<ResponseListShowlResultDAO>() {
                @Override
                public void onResponse(Call<ResponseListShowlResultDAO> call, Response<ResponseListShowlResultDAO> response) {
                    if (response.isSuccessful()) {
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null && response.body().getResult().size() > 0) {
                            if(mProject != null && mProject.getListsToShow() != null && mProject.getListsToShow().length() > 0) {
                                try {
                                    Gson gson = new Gson();
                                    settings = gson.fromJson(mProject.getListsToShow(), new TypeToken<List<ListProjectDAO>>(){}.getType());
                                    if (settings != null && settings.size() > 0) {
                                        for (ListShowlResultDAO items : response.body().getResult()) {
                                            for (ListProjectDAO item : settings) {
                                                if (item.getId() ==(items.getListId())) {
                                                    items.setUserChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e){}
                            }
                            // The adapter is created only for a non-empty result. Until it exists,
                            // AddNewProject stops at the lists check.
                            projectListShownAdapter = new CreateProjectListShowAdapter(response.body().getResult(),bContext, "");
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
        } catch (Exception e){
        }
    }

    /**
     * There is one indicator and no count of pending calls. Whichever callback finishes first
     * hides it, even if other calls are still running.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Returns the names in the first group whose form type equals the title, for example every
     * owner name for "ProjectOwners". It returns an empty list when datafilled is not loaded or no
     * group matches.
     */
    private List<String> RespectiveLoadData(String title) {
        List<String> result = new ArrayList<>();
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if(item.getFormType().equals(title)) {
                    if(item.getResult()!=null && item.getResult().size() > 0) {
                        for(LoadResultDAO item2: item.getResult()) {
                            result.add(item2.getName());
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the item list of the first group with the given form type, or null when nothing is
     * loaded or nothing matches.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String title) {
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if(item.getFormType().equals(title)) {
                    return item.getResult();
                }
            }
        }
        return null;
    }

    /**
     * Looks up a display name and returns its id, using an exact, case-sensitive comparison. For
     * "Not Required" under "ProjectRequirementEnforcement" it returns that entry's id. It returns
     * 0 when nothing matches, and a later group with the same title can override an earlier match,
     * since the outer loop never breaks.
     */
    private int RespectiveLoadDataID(String title, String checkValue) {
        int result = 0;
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if(item.getFormType().equals(title)) {
                    if(item.getResult()!=null && item.getResult().size() > 0) {
                        for(LoadResultDAO item2: item.getResult()) {
                            if(item2.getName().equals(checkValue)) {
                                result = item2.getId();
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
     * The reverse of RespectiveLoadDataID: it returns the name for an id, or an empty string when
     * there is no match.
     */
    private String RespectiveLoadDataName(String title, int loadid) {
        String result = "";
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO item : datafilled.getResult()) {
                if(item.getFormType().equals(title)) {
                    if(item.getResult()!=null && item.getResult().size() > 0) {
                        for(LoadResultDAO item2: item.getResult()) {
                            if(item2.getId() ==loadid) {
                                result = item2.getName();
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
     * Returns the type id of the first category whose text matches exactly, or 0 when there is
     * none or categories is not loaded.
     */
    private int GetTypeIdByname(String typeText) {
        int result = 0;
        if(categories!=null && categories.size() >0) {
            for(CategoriesDAO item: categories) {
                if(item.getTypeText().equals(typeText)) {
                    return item.getTypeId();
                }
            }
        }
        return result;
    }

    /**
     * Checks the fields in a fixed order and returns at the first failure, showing that field's
     * error on its TextInputLayout. Errors of fields that pass are cleared as it goes. Nothing is
     * sent until every check passes.
     */
    private void AddNewProject() {
        CreateNewProjectPostDAO newnewproject = new CreateNewProjectPostDAO();
        CreateNewProjectHistoryPostDAO objHUpdate = new CreateNewProjectHistoryPostDAO();
        List<CreateNewProjectHistoryChangeSetPostDAO> listHChange = new ArrayList<>();
        // Check if Title is blank do not go with save action
        if(holder.projectName.getText().toString().length() == 0) {
            holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setError("Please Provide Project Name");
            return;
        } else {
            holder.projectNameLabel.setErrorEnabled(false);
            newnewproject.setProjectName(holder.projectName.getText().toString());
            newnewproject.setDescribeValue("");
        }
        // Check if Project ID is blank do not go with save action
        if(holder.projectCode.getText().toString().length() == 0) {
            holder.projectCodeLabel.setErrorEnabled(true);
            holder.projectCodeLabel.setError("Please Provide Project ID");
            return;
        } else {
            holder.projectCodeLabel.setErrorEnabled(false);
            newnewproject.setProjectCode(holder.projectCode.getText().toString());
        }

        // An unknown group title gives group id 0, but the typed title is still sent as the group
        // name.
        if(holder.projectGroupName.getText().toString().length() == 0) {
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setError("Please Provide Project Owner");
            return;
        } else {
            holder.projectGroupLabel.setErrorEnabled(false);
            int groudId = 0;
            try {
                groudId = GetGroupId(holder.projectGroupName.getText().toString());
            } catch (Exception e){}
            newnewproject.setGroupId(groudId);
            newnewproject.setGroupName(holder.projectGroupName.getText().toString());
        }

        // The type is checked only for non-empty text. The type id that gets linked comes later
        // from selection_types, not from this text.
        if(holder.projectCat.getText().toString().length() == 0) {
            holder.projecCatLabel.setErrorEnabled(true);
            holder.projecCatLabel.setError("Please Provide Type");
            return;
        } else {
            holder.projecCatLabel.setErrorEnabled(false);
        }

        if(holder.projectOwnerName.getText().toString().length() == 0) {
            holder.projectOwnerNameLabel.setErrorEnabled(true);
            holder.projectOwnerNameLabel.setError("Please Provide Project Owner");
            return;
        } else {
            holder.projectOwnerNameLabel.setErrorEnabled(false);
            // Starts from the signed-in user, then replaces both values with the typed name and
            // its ProjectOwners id. A name not in that option set is sent with id 0.
            int RespectiveId = ProjectApplication.getInstance().getProjectUser().getUserId();
            String RespectiveName = ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ ProjectApplication.getInstance().getProjectUser().getLastName();
            try {
                RespectiveId = RespectiveLoadDataID("ProjectOwners",holder.projectOwnerName.getText().toString());
                RespectiveName = holder.projectOwnerName.getText().toString();
            } catch (Exception e){}
            newnewproject.setProjectOwnerId(RespectiveId);
            newnewproject.setProjectOwnerName(RespectiveName);
        }

        if(holder.startDate.getText().toString().length() == 0) {
            holder.startDateLabel.setErrorEnabled(true);
            holder.startDateLabel.setError("Please Provide Start Date");
            return;
        } else {
            holder.startDateLabel.setErrorEnabled(false);
            // Sends the raw tag set by UpdateViewAccordingly or onStartDateSet, not the display
            // text that was checked above.
            newnewproject.setStartDate((String)holder.startDate.getTag());
        }

        // The scope depends only on the due date: 2 when a valid due date is filled, 1 when it is
        // empty. The scope dropdown text is not read here.
        if(holder.dueDate.getText().toString().length() > 0) {
            String sDate = (String) holder.startDate.getTag();
            String eDate = (String) holder.dueDate.getTag();

            if (!ProjectsShared.getInstance().ValidStartAndEndDate(sDate, eDate)) {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return;
            } else {
                holder.dueDateLabel.setErrorEnabled(false);
                newnewproject.setDueDate(eDate);
                newnewproject.setScope(2);
            }
        } else{
            newnewproject.setScope(1);
        }
        // Creation fields are filled on every save. The last-modified fields are added only in
        // edit mode.
        newnewproject.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
        newnewproject.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
        newnewproject.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName()+ " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        if(mProject!=null) {
            newnewproject.setLastModifiedDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
            newnewproject.setLastModifiedById(ProjectApplication.getInstance().getProjectUser().getUserId());
            newnewproject.setLastModifiedBy(ProjectApplication.getInstance().getProjectUser().getFirstName()+ " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        }

        // Cost is checked before revenue, so when both are empty the cost error appears first.
        if(holder.projectCost.getText().toString().length() == 0) {
            holder.projectCostLabel.setErrorEnabled(true);
            holder.projectCostLabel.setError("Please Provide Cost");
            return;
        } else {
            holder.projectCostLabel.setErrorEnabled(false);
            newnewproject.setCost(Double.parseDouble(holder.projectCost.getText().toString()));
        }

        if(holder.projectRevenue.getText().toString().length() == 0) {
            holder.projectReviewLabel.setErrorEnabled(true);
            holder.projectReviewLabel.setError("Please Provide Revenue");
            return;
        } else {
            holder.projectReviewLabel.setErrorEnabled(false);
            newnewproject.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
        }

        // At least one list must be checked. When none is, or the list adapter never loaded, the
        // method returns without showing any error.
        if(projectListShownAdapter==null || (projectListShownAdapter !=null && projectListShownAdapter.getAllICheckedtemList().size() == 0)) {
            return;
        }
        List<ListShowlResultDAO> items = projectListShownAdapter.getAllICheckedtemList();
        List<ListProjectDAO> settings_submit = new ArrayList<>();
        if(items!=null && items.size() > 0) {
            for (ListShowlResultDAO itemraw : items) {
                ListProjectDAO item = new ListProjectDAO();
                item.setId(itemraw.getListId());
                item.setName(itemraw.getListDescription());
                settings_submit.add(item);
            }
        }
        // The checked lists are stored as a JSON array of ListProjectDAO, the same shape that
        // GetProjectListShow parses back when the project is edited.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        newnewproject.setListsToShow(gson.toJson(settings_submit));

        // Each requirement text is turned into an id through "ProjectRequirementEnforcement". Text
        // that matches no entry is sent as 0.
        if(holder.requirementsRevenueLevel.getText().toString().length() == 0) {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(true);
            holder.requirementsRevenueLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(false);
            newnewproject.setRequirementsRevenueLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsRevenueLevel.getText().toString()));
        }

        if(holder.requirementsCostLevel.getText().toString().length() == 0) {
            holder.requirementsCostLevelLabel.setErrorEnabled(true);
            holder.requirementsCostLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsCostLevelLabel.setErrorEnabled(false);
            newnewproject.setRequirementsCostLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsCostLevel.getText().toString()));
        }

        if(holder.requirementsEffortsLevel.getText().toString().length() == 0) {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(true);
            holder.requirementsEffortsLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(false);
            newnewproject.setRequirementsEffortsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsEffortsLevel.getText().toString()));
        }

        if(holder.requirementsPointsLevel.getText().toString().length() == 0) {
            holder.requirementsPointsLevelLabel.setErrorEnabled(true);
            holder.requirementsPointsLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsPointsLevelLabel.setErrorEnabled(false);
            newnewproject.setRequirementsPointsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsPointsLevel.getText().toString()));
        }

        if(holder.requirementsStartDateLevel.getText().toString().length() == 0) {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(true);
            holder.requirementsStartDateLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(false);
            newnewproject.setRequirementsStartDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsStartDateLevel.getText().toString()));
        }

        if(holder.requirementsEndDateLevel.getText().toString().length() == 0) {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(true);
            holder.requirementsEndDateLevelLabel.setError("Please Requirement");
            return;
        } else {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(false);
            newnewproject.setRequirementsEndDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsEndDateLevel.getText().toString()));
        }

        // The tag holds the Boolean that the stage toggle and the option-set callback keep up to
        // date.
        newnewproject.setStagesEnabled((Boolean)holder.isStagesEnabled.getTag());
        List<CreateNewProjectStagesPostDAO> stages = new ArrayList<>();
        if(newnewproject.isStagesEnabled()) {
            double totalsofar = 0.0;
            // An adapter with no rows stops the save silently. A null adapter skips the loop and
            // leaves the stage list empty.
            if (projectListStageAdapter != null && (projectListStageAdapter.getAllItemList() == null || projectListStageAdapter.getAllItemList().size() == 0)) {
                return;
            }
            List<LoadResultDAO> itemslist = projectListStageAdapter.getAllItemList();
            if(itemslist!=null && itemslist.size() > 0) {
                // Rows with blank names are skipped, and a percentage that does not parse counts
                // as 0. For rows "30", "50" and "", the total is 80.
                for (LoadResultDAO itemslist_raw : itemslist) {
                    CreateNewProjectStagesPostDAO object = new CreateNewProjectStagesPostDAO();
                    if (itemslist_raw.getName() != null && itemslist_raw.getName().length() > 0) {
                        object.setProjectId(0);
                        object.setProjectStageId(0);
                        object.setStageName(itemslist_raw.getName());
                        int getPeceentage = 0;
                        try{
                            getPeceentage = Integer.parseInt(itemslist_raw.getPercentage());
                        } catch (Exception e){}
                        object.setStagePercentage(getPeceentage);
                        totalsofar = totalsofar + getPeceentage;
                        // Edit mode only. Rows marked action 1 keep that action. A loaded row with
                        // action 0 gets action 2 when no saved stage has both the same id and the
                        // same name. Both cases set stagesChanged and the project id, while rows
                        // left unchanged are filtered out further down.
                        if(mProject!=null) {
                            if (itemslist_raw.getAction() == 1) {
                                newnewproject.setStagesChanged(true);
                                object.setAction(itemslist_raw.getAction());
                                object.setProjectId(mProject.getProjectId());
                            }
                            if (itemslist_raw.getAction() == 0 && !IsStageNameChagned(itemslist_raw)) {
                                object.setAction(2);
                                newnewproject.setStagesChanged(true);
                                object.setProjectId(mProject.getProjectId());
                            }
                        }
                        stages.add(object);
                    }
                }
            }
            // A total above 100 blocks the save. For example, 60 and 50 give 110, which shows
            // "Total: 100%"; a total of exactly 100, or anything below it, passes.
            if(totalsofar  > 100.0) {
                holder.stages_error.setText("Total: 100%");
                holder.stages_error.setVisibility(View.VISIBLE);
                return;
            } else {
                // Create mode puts a "Default" stage at 0% at index 0. In edit mode, when the
                // toggle has changed, the saved leading "Default" stage is itself changed to 0%
                // with action 2 and sent.
                if (mProject == null) {
                    CreateNewProjectStagesPostDAO object = new CreateNewProjectStagesPostDAO();
                    object.setProjectId(0);
                    object.setProjectStageId(0);
                    object.setStageName("Default");
                    object.setStagePercentage(0);
                    stages.add(0,object);
                }else if (mProject != null && newnewproject.isStagesEnabled() != mProject.isStagesEnabled()) {
                    if (mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0 && mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                        mProject.getProjectStages().get(0).setStagePercentage(0);
                        mProject.getProjectStages().get(0).setAction(2);
                        stages.add(mProject.getProjectStages().get(0));
                    }
                }
            }
        } else {
            // With stages off, create mode sends a single "Default" stage at 100%. Edit mode does
            // the same with the saved "Default" stage, and only if the toggle changed.
            if (mProject == null) {
                CreateNewProjectStagesPostDAO object = new CreateNewProjectStagesPostDAO();
                object.setProjectId(0);
                object.setProjectStageId(0);
                object.setStageName("Default");
                object.setStagePercentage(100);
                stages.add(object);
            }else if (mProject != null && newnewproject.isStagesEnabled() != mProject.isStagesEnabled()) {
                if(mProject.getProjectStages()!=null && mProject.getProjectStages().size() > 0 && mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                    mProject.getProjectStages().get(0).setStagePercentage(100);
                    mProject.getProjectStages().get(0).setAction(2);
                    stages.add(mProject.getProjectStages().get(0));
                }
            }
        }
        holder.stages_error.setVisibility(View.GONE);
        // An update sends only stages marked action 1 or 2, while a create sends every stage that
        // was built.
        if(mProject!=null) {
            List<CreateNewProjectStagesPostDAO> finalStages = new ArrayList<>();
            if (stages.size() > 0) {
                for (CreateNewProjectStagesPostDAO s : stages) {
                    if (s.getAction() == 1 || s.getAction() == 2) {
                        finalStages.add(s);
                    }
                }
            }
            newnewproject.setProjectStages(finalStages);
        } else {
            newnewproject.setProjectStages(stages);
        }

        // Platforms repeat the stage steps, but an over-100 total shows its message in
        // listshow_error.
        newnewproject.setPlatformsEnabled((Boolean)holder.isPlatformsEnabled.getTag());
        List<CreateNewProjectPlatformPostDAO> platfroms = new ArrayList<>();
        if(newnewproject.isPlatformsEnabled()) {
            double totalsofar = 0.0;
            if (projectListPlatformAdapter != null && (projectListPlatformAdapter.getAllItemList() == null || projectListPlatformAdapter.getAllItemList().size() == 0)) {
                return;
            }
            List<LoadResultDAO> itemslist = projectListPlatformAdapter.getAllItemList();
            if (itemslist != null && itemslist.size() > 0) {
                for (LoadResultDAO itemslist_raw : itemslist) {
                    CreateNewProjectPlatformPostDAO object = new CreateNewProjectPlatformPostDAO();
                    if (itemslist_raw.getName() != null && itemslist_raw.getName().length() > 0) {
                        object.setProjectId(0);
                        object.setProjectPlatformId(0);
                        object.setPlatformName(itemslist_raw.getName());
                        int getPeceentage = 0;
                        try{
                            getPeceentage = Integer.parseInt(itemslist_raw.getPercentage());
                        } catch (Exception e){}
                        object.setPlatformPercentage(getPeceentage);
                        totalsofar = totalsofar + getPeceentage;
                        if(mProject!=null) {
                            if (itemslist_raw.getAction() == 1) {
                                newnewproject.setPlatformsChanged(true);
                                object.setAction(itemslist_raw.getAction());
                                object.setProjectId(mProject.getProjectId());
                            }
                            if (itemslist_raw.getAction() == 0 && !IsPlateformNameChagned(itemslist_raw)) {
                                object.setAction(2);
                                newnewproject.setPlatformsChanged(true);
                                object.setProjectId(mProject.getProjectId());
                            }
                        }
                        platfroms.add(object);
                    }
                }
            }
        if(totalsofar  > 100.0) {
                holder.listshow_error.setText("Total: 100%");
                holder.listshow_error.setVisibility(View.VISIBLE);
                return;
            } else {
                if (mProject == null) {
                    CreateNewProjectPlatformPostDAO object = new CreateNewProjectPlatformPostDAO();
                    object.setProjectId(0);
                    object.setProjectPlatformId(0);
                    object.setPlatformName("Default");
                    object.setPlatformPercentage(0);
                  platfroms.add(0,object);
                }else if (mProject != null && newnewproject.isPlatformsEnabled() != mProject.isPlatformsEnabled()) {
                    if (mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0 && mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                        mProject.getProjectPlatforms().get(0).setPlatformPercentage(0);
                        mProject.getProjectPlatforms().get(0).setAction(2);
                      platfroms.add(mProject.getProjectPlatforms().get(0));
                    }
                }
            }
        } else {
            if (mProject == null) {
                CreateNewProjectPlatformPostDAO object = new CreateNewProjectPlatformPostDAO();
                object.setProjectId(0);
                object.setProjectPlatformId(0);
                object.setPlatformName("Default");
                object.setPlatformPercentage(100);
                platfroms.add(object);
            }else if (mProject != null && newnewproject.isPlatformsEnabled() != mProject.isPlatformsEnabled()) {
                if(mProject.getProjectPlatforms()!=null && mProject.getProjectPlatforms().size() > 0 && mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                    mProject.getProjectPlatforms().get(0).setPlatformPercentage(100);
                    mProject.getProjectPlatforms().get(0).setAction(2);
                    platfroms.add(mProject.getProjectPlatforms().get(0));
                }
            }
        }
        holder.listshow_error.setVisibility(View.GONE);
        if(mProject!=null) {
            List<CreateNewProjectPlatformPostDAO> finalPlatform = new ArrayList<>();
            if (platfroms.size() > 0) {
                for (CreateNewProjectPlatformPostDAO s : platfroms) {
                    if (s.getAction() == 1 || s.getAction() == 2) {
                        finalPlatform.add(s);
                    }
                }
            }
            newnewproject.setProjectPlatforms(finalPlatform);
        } else {
            newnewproject.setProjectPlatforms(platfroms);
        }

        // Adds an owner entry when the owner id differs from the saved one, or a "created" entry
        // in create mode.
        if(mProject!=null && mProject.getProjectOwnerId() != newnewproject.getProjectOwnerId() ) {
            CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
            changeSet.setColumnName("owner");
            changeSet.setDescriptiveTitle("updated");
            changeSet.setCurrentValueId(newnewproject.getProjectOwnerId());
            changeSet.setCurrentValueName(newnewproject.getProjectOwnerName());
            changeSet.setPreviousValueId(mProject.getProjectOwnerId());
            changeSet.setPreviousValueName(mProject.getProjectOwnerName());
            changeSet.setOtherInfoOne("");
            changeSet.setOtherInfoTwo("");
            changeSet.setOtherInfoThree("");
            changeSet.setOtherInfoFour("");
            listHChange.add(changeSet);
        } else if(mProject==null) {
            CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
            changeSet.setColumnName("owner");
            changeSet.setDescriptiveTitle("created");
            changeSet.setCurrentValueId(newnewproject.getProjectOwnerId());
            changeSet.setCurrentValueName(newnewproject.getProjectOwnerName());
            changeSet.setPreviousValueId(0);
            changeSet.setPreviousValueName("");
            changeSet.setOtherInfoOne("");
            changeSet.setOtherInfoTwo("");
            changeSet.setOtherInfoThree("");
            changeSet.setOtherInfoFour("");
            listHChange.add(changeSet);
        }

        // An "updated" entry is written only when both the saved and new due dates exist and
        // differ. Every other case writes a "created" entry, including create mode, a project with
        // no saved due date and an empty due date field.
        if(mProject!=null && mProject.getDueDate()!=null && newnewproject.getDueDate()!=null) {
            if (!mProject.getDueDate().equals(newnewproject.getDueDate())) {
                CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
                changeSet.setColumnName("duedate");
                changeSet.setDescriptiveTitle("updated");
                changeSet.setCurrentValueId(0);
                changeSet.setCurrentValueName(newnewproject.getDueDate());
                changeSet.setPreviousValueId(0);
                changeSet.setPreviousValueName(mProject.getDueDate());
                changeSet.setOtherInfoOne("");
                changeSet.setOtherInfoTwo("");
                changeSet.setOtherInfoThree("");
                changeSet.setOtherInfoFour("");
                listHChange.add(changeSet);
            }
        } else {
            CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
            changeSet.setColumnName("duedate");
            changeSet.setDescriptiveTitle("created");
            changeSet.setCurrentValueId(0);
            changeSet.setCurrentValueName(newnewproject.getDueDate());
            changeSet.setPreviousValueId(0);
            changeSet.setPreviousValueName("");
            changeSet.setOtherInfoOne("");
            changeSet.setOtherInfoTwo("");
            changeSet.setOtherInfoThree("");
            changeSet.setOtherInfoFour("");
            listHChange.add(changeSet);
        }

        // Revenue and cost are compared as doubles, so 1000.0 against 1000.0 adds no entry.
        if(mProject!=null && mProject.getRevenue() != newnewproject.getRevenue()){
            CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
            changeSet.setColumnName("revenue");
            changeSet.setDescriptiveTitle("updated");
            changeSet.setCurrentValueId(0);
            changeSet.setCurrentValueName(newnewproject.getRevenue()+"");
            changeSet.setPreviousValueId(0);
            changeSet.setPreviousValueName(mProject.getRevenue()+"");
            changeSet.setOtherInfoOne("");
            changeSet.setOtherInfoTwo("");
            changeSet.setOtherInfoThree("");
            changeSet.setOtherInfoFour("");
            listHChange.add(changeSet);
        } else if(mProject==null) {
            CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
            changeSet.setColumnName("revenue");
            changeSet.setDescriptiveTitle("created");
            changeSet.setCurrentValueId(0);
            changeSet.setCurrentValueName(newnewproject.getRevenue()+"");
            changeSet.setPreviousValueId(0);
            changeSet.setPreviousValueName("");
            changeSet.setOtherInfoOne("");
            changeSet.setOtherInfoTwo("");
            changeSet.setOtherInfoThree("");
            changeSet.setOtherInfoFour("");
            listHChange.add(changeSet);
        }

        if(mProject!=null && mProject.getCost() != newnewproject.getCost()){
            CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
            changeSet.setColumnName("cost");
            changeSet.setDescriptiveTitle("updated");
            changeSet.setCurrentValueId(0);
            changeSet.setCurrentValueName(newnewproject.getCost()+"");
            changeSet.setPreviousValueId(0);
            changeSet.setPreviousValueName(mProject.getCost()+"");
            changeSet.setOtherInfoOne("");
            changeSet.setOtherInfoTwo("");
            changeSet.setOtherInfoThree("");
            changeSet.setOtherInfoFour("");
            listHChange.add(changeSet);
        } else if(mProject==null) {
            CreateNewProjectHistoryChangeSetPostDAO changeSet = new CreateNewProjectHistoryChangeSetPostDAO();
            changeSet.setColumnName("cost");
            changeSet.setDescriptiveTitle("created");
            changeSet.setCurrentValueId(0);
            changeSet.setCurrentValueName(newnewproject.getCost()+"");
            changeSet.setPreviousValueId(0);
            changeSet.setPreviousValueName("");
            changeSet.setOtherInfoOne("");
            changeSet.setOtherInfoTwo("");
            changeSet.setOtherInfoThree("");
            changeSet.setOtherInfoFour("");
            listHChange.add(changeSet);
        }

        // An update carries over the project id and the state and status values from mProject,
        // which this form does not edit.
        if(mProject!=null) {
            newnewproject.setProjectId(mProject.getProjectId());
            newnewproject.setProjectStateId(mProject.getProjectStateId());
            newnewproject.setProjectStateName(mProject.getProjectStateName());
            newnewproject.setProjectStatusId(mProject.getProjectStatusId());
            newnewproject.setProjectStatusName(mProject.getProjectStatusName());
        }

        // In create mode the history entity id is 0, because no project id exists yet.
        if(mProject!=null) {
            objHUpdate.setEntityId(mProject.getProjectId());
            objHUpdate.setEntityName("project");
        } else {
            objHUpdate.setEntityId(0);
            objHUpdate.setEntityName("project");
        }
        // The historian is attached in both branches. When the change list is empty, only the
        // entity id and name are set on it.
        if(listHChange.size() > 0) {
            objHUpdate.setChangedItems(listHChange);
            objHUpdate.setStateChangedBy(ProjectApplication.getInstance().getProjectUser().getUserId());
            objHUpdate.setStateChangedByName(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());
            objHUpdate.setLastUpdatedDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
            newnewproject.setHistorian(objHUpdate);
        } else{
            newnewproject.setHistorian(objHUpdate);
        }

        // A blank external id is sent as an empty string.
        String externalRef = holder.projectExternalId.getText().toString();
        if(externalRef !=null && externalRef.length() > 0 ) {
            newnewproject.setExternalId(externalRef);
        } else {
            newnewproject.setExternalId("");
        }
        ProjectsShared.getInstance().errorLogWrite("POST",newnewproject.toJson());
        PostSubmitToServer(newnewproject);
    }

    /**
     * Sends the project with UpdateProject in edit mode and AddProject in create mode. A SUCCESS
     * code moves on to re-linking types, using the project id the server returns. An UNSUCCESS
     * code shows a dialog that cannot be cancelled, with the server message or a generic string.
     * Any other code does nothing.
     */
    public void PostSubmitToServer(CreateNewProjectPostDAO mSubmitObject) {
        StartLoader();
        try {
            retrofit  = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ProjectDetailResultDAO> call;
            if(mProject!=null) {
                call = service.UpdateProject(mSubmitObject);
            } else {
                call = service.AddProject(mSubmitObject);
            }
            call.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            AssociateCategories(response.body().getResult().getProjectId());
                        } else if(response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            if(response.body().getMessage()!=null) {
                                ProjectAlertDAO object = new ProjectAlertDAO();
                                object.setTitle("Project");
                                object.setMessage(response.body().getMessage());
                                // Only the cancel button is visible, and it carries the "OK"
                                // label.
                                object.setOk_text("");
                                object.setCancel_text("OK");
                                object.setOkClicked(alert_ok);
                                object.setCancelClicked(alert_cancel);
                                object.setOkVisible(false);
                                object.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(object);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            } else {
                                ProjectAlertDAO object = new ProjectAlertDAO();
                                object.setTitle("Project");
                                object.setMessage(bContext.getResources().getString(R.string.some_thing));
                                object.setOk_text("");
                                object.setCancel_text("OK");
                                object.setOkClicked(alert_ok);
                                object.setCancelClicked(alert_cancel);
                                object.setOkVisible(false);
                                object.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(object);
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
        } catch (Exception e){}
    }

    /**
     * Returns true when some saved stage has the same id and the same name. For a saved stage 7
     * named "Design", row 7 "Design" gives true and keeps its action, while row 7 renamed "Build"
     * gives false, so the caller marks it action 2.
     */
    private boolean IsStageNameChagned(LoadResultDAO item){
        if(mProject!=null && mProject.getProjectStages()!=null && mProject.getProjectStages().size() > 0) {
            for(CreateNewProjectStagesPostDAO selected:mProject.getProjectStages()) {
                if(item.getId() == selected.getProjectStageId() && item.getName().equals(selected.getStageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The same test as for stages, against the saved platforms: true means the id and the name
     * both still match.
     */
    private boolean IsPlateformNameChagned(LoadResultDAO item){
        if(mProject!=null && mProject.getProjectPlatforms()!=null && mProject.getProjectPlatforms().size() > 0) {
            for(CreateNewProjectPlatformPostDAO selected:mProject.getProjectPlatforms()) {
                if(item.getId() == selected.getProjectPlatformId() && item.getName().equals(selected.getPlatformName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In edit mode with linked types, it first removes every link, sending only their association
     * ids, and then links the chosen type. Otherwise it links the chosen type right away. With no
     * type chosen, an empty list is still sent.
     */
    private void AssociateCategories(int projectId) {
        if(mProject!=null && alrady_associated_types!=null && alrady_associated_types.size() > 0) {
            List<ProjectsAssCategoriesDAO> deassociate_types = new ArrayList<>();
            for (ProjectsAssCategoriesDAO object : alrady_associated_types) {
                ProjectsAssCategoriesDAO item = new ProjectsAssCategoriesDAO();
                item.setTypeAssociationId(object.getTypeAssociationId());
                deassociate_types.add(item);
            }
            DeAssociativeCategoriesAPI(deassociate_types,projectId);
        } else {
            List<ProjectsAssCategoriesDAO> categories = new ArrayList<>();
            if(selection_types!=null) {
                ProjectsAssCategoriesDAO object = new ProjectsAssCategoriesDAO();
                object.setTypeId(selection_types.getId());
                object.setEntityId(projectId);
                object.setModule("project");
                categories.add(object);
            }
            AssociativeCategoriesAPI(categories);
        }
    }

    /**
     * Posts the links. On a successful response, on failure or on an exception, it posts a
     * reload-list event and finishes the activity. A response that is not successful only hides
     * the loader and leaves the screen open.
     */
    public void AssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> categories) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = service.AssociateTypeToEntity(categories);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        EventMessage updateProjectList = new EventMessage();
                        updateProjectList.setReloadProjectList(true);
                        EventBus.getDefault().post(updateProjectList);
                        getActivity().finish();
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    EventMessage updateProjectList = new EventMessage();
                    updateProjectList.setReloadProjectList(true);
                    EventBus.getDefault().post(updateProjectList);
                    getActivity().finish();
                }
            });
        } catch (Exception e){
            StopLoader();
            EventMessage updateProjectList = new EventMessage();
            updateProjectList.setReloadProjectList(true);
            EventBus.getDefault().post(updateProjectList);
            getActivity().finish();
        }
    }

    /**
     * A generated code fills projectCode only when non-empty. An exception while building the call
     * finishes the activity, the same way the association calls do.
     */
    public void GetAutoGenId() {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseAutoCodeResultDAO> call = service.GetProjectCode();
            call.enqueue(new Callback<ResponseAutoCodeResultDAO>() {
                @Override
                public void onResponse(Call<ResponseAutoCodeResultDAO> call, Response<ResponseAutoCodeResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response!=null && response.body()!=null && response.body().getResult()!=null && response.body().getResult().length() > 0) {
                            holder.projectCode.setText(response.body().getResult());
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseAutoCodeResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e){
            StopLoader();
            EventMessage updateProjectList = new EventMessage();
            updateProjectList.setReloadProjectList(true);
            EventBus.getDefault().post(updateProjectList);
            getActivity().finish();
        }
    }

    /**
     * On success it links the chosen type using the project id passed in. On failure or an
     * exception it posts the reload event and finishes the activity.
     */
    public void DeAssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> categories,int project_id) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = service.DeAssociateTypeToEntity(categories);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        List<ProjectsAssCategoriesDAO> categories_associating = new ArrayList<>();
                        if(selection_types!=null) {
                            ProjectsAssCategoriesDAO object = new ProjectsAssCategoriesDAO();
                            object.setTypeId(selection_types.getId());
                            object.setEntityId(project_id);
                            object.setModule("project");
                            categories_associating.add(object);
                        }
                        AssociativeCategoriesAPI(categories_associating);
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    EventMessage updateProjectList = new EventMessage();
                    updateProjectList.setReloadProjectList(true);
                    EventBus.getDefault().post(updateProjectList);
                    getActivity().finish();
                }
            });
        } catch (Exception e){
            StopLoader();
            EventMessage updateProjectList = new EventMessage();
            updateProjectList.setReloadProjectList(true);
            EventBus.getDefault().post(updateProjectList);
            getActivity().finish();
        }
    }

    /**
     * Inner class, so it writes the fragment's imm and layout-manager fields directly. At click
     * time it reads categories, mHandler and bContext from the fragment.
     */
    class ViewHolder{
        LinearLayout progressbar;
        LinearLayout isPlatformsEnabledRowData,isStagesEnabledRowData;
        LinearLayout isPlatformsEnabledRow,isStagesEnabledRow;
        TextView add_stage,add_platefrom, listshow_error, stages_error;
        ImageView isStagesEnabled,isPlatformsEnabled;
        RecyclerView project_list;
        RecyclerView project_stages,plateform_list;
        TextInputLayout projectNameLabel, projectCodeLabel, projectOwnerNameLabel, projectGroupLabel, projecCatLabel, scopeLabel, startDateLabel, dueDateLabel, projectCostLabel, projectReviewLabel,requirementsEndDateLevelLabel,requirementsStartDateLevelLabel,requirementsCostLevelLabel,requirementsPointsLevelLabel,requirementsEffortsLevelLabel,requirementsRevenueLevelLabel ;
        TextInputEditText projectName, projectCode, projectRevenue, projectCost, projectCat,projectExternalId;
        TextInputEditText startDate, dueDate;
        InstantAutoComplete projectOwnerName;
        InstantAutoComplete projectGroupName;
        InstantAutoComplete scope;
        InstantAutoComplete requirementsRevenueLevel;
        InstantAutoComplete requirementsEffortsLevel;
        InstantAutoComplete requirementsPointsLevel;
        InstantAutoComplete requirementsStartDateLevel;
        InstantAutoComplete requirementsEndDateLevel;
        InstantAutoComplete requirementsCostLevel;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack,ibToolbarRight;
        Button btnSave;
        Toolbar toolbar;
        NestedScrollView nested_scroll_view;
        public ViewHolder(View v){
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            projectRevenue = v.findViewById(R.id.projectRevenue);
            projectCost = v.findViewById(R.id.projectCost);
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
            // Any scroll of the form hides the soft keyboard, as long as the fragment still has a
            // view.
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    if(imm!=null && getView()!=null) {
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
            // The "Start Date" and "Due Date" labels must match exactly the strings that mHandler
            // compares. Otherwise the picked date is dropped.
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectDateRangeFragmentBottomSheet ptsbs = new ProjectDateRangeFragmentBottomSheet(bContext);
                    ptsbs.SetHandler(mHandler,true,"Start Date");
                    ptsbs.show();
                }
            });
            dueDate = v.findViewById(R.id.dueDate);
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectDateRangeFragmentBottomSheet ptsbs = new ProjectDateRangeFragmentBottomSheet(bContext);
                    ptsbs.SetHandler(mHandler,true,"Due Date");
                    ptsbs.show();
                }
            });
            // Both toggles start as false, so the Boolean casts in the toggle listeners and in
            // AddNewProject never unbox null.
            isStagesEnabled = v.findViewById(R.id.isStagesEnabled);
            isStagesEnabled.setTag(false);
            isPlatformsEnabled = v.findViewById(R.id.isPlatformsEnabled);
            isPlatformsEnabled.setTag(false);
          projectOwnerName = v.findViewById(R.id.projectOwnerName);
            projectOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    projectOwnerName.showDropDown();
                }
            });
            projectCat = v.findViewById(R.id.projectCat);
            projectExternalId = v.findViewById(R.id.projectExternalId);
            // Offers every loaded type as a single-choice radio list, pre-marking ids in
            // alrady_associated_types_ids. The result comes back through mHandler as a
            // SelectionDAO. The tap does nothing while categories is empty.
            projectCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> objs = new ArrayList<>();
                    if (categories != null && categories.size() > 0) {
                        for (CategoriesDAO input : categories) {
                            SelectionDAO object1 = new SelectionDAO();
                            object1.setId(input.getTypeId());
                            object1.setName(input.getTypeText());
                            if(alrady_associated_types_ids.contains(input.getTypeId())) {
                                object1.setSelected(true);
                            }
                            objs.add(object1);
                        }
                        ListOfSelectionDAO sObject = new ListOfSelectionDAO();
                        sObject.setTitle("Types");
                        sObject.setReturn_code(5);
                        sObject.setMultipleSelection(false);
                        sObject.setList(objs);
                        ProjectSelectionFragmentBottomSheet ptsbs = new ProjectSelectionFragmentBottomSheet(bContext);
                        ptsbs.SetHandler(mHandler,sObject,"radio");
                        ptsbs.show();
                    }
                }
            });
            projectGroupName = v.findViewById(R.id.projectGroupName);
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   projectGroupName.showDropDown();
                }
            });

            scope = v.findViewById(R.id.scope);
            scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scope.showDropDown();
                }
            });

            requirementsRevenueLevel = v.findViewById(R.id.requirementsRevenueLevel);
            requirementsRevenueLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requirementsRevenueLevel.showDropDown();
                }
            });

            requirementsEffortsLevel = v.findViewById(R.id.requirementsEffortsLevel);
            requirementsEffortsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   requirementsEffortsLevel.showDropDown();
                }
            });

            requirementsPointsLevel = v.findViewById(R.id.requirementsPointsLevel);
            requirementsPointsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  requirementsPointsLevel.showDropDown();
                }
            });

            requirementsStartDateLevel = v.findViewById(R.id.requirementsStartDateLevel);
            requirementsStartDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   requirementsStartDateLevel.showDropDown();
                }
            });

            requirementsEndDateLevel = v.findViewById(R.id.requirementsEndDateLevel);
            requirementsEndDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requirementsEndDateLevel.showDropDown();
                }
            });

            requirementsCostLevel = v.findViewById(R.id.requirementsCostLevel);
            requirementsCostLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  requirementsCostLevel.showDropDown();
                }
            });

            // Showable lists appear in a two-column grid, while stages and platforms use vertical
            // lists.
            project_list = v.findViewById(R.id.project_list);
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

            // The owner defaults to the signed-in user. In edit mode UpdateViewAccordingly then
            // overwrites it with the saved owner.
            projectOwnerName.setText(ProjectApplication.getInstance().getProjectUser().getFirstName()+ " " + ProjectApplication.getInstance().getProjectUser().getLastName());
            projectOwnerName.setTag(ProjectApplication.getInstance().getProjectUser().getUserId());
        }
    }
}
