/*
 * Runs a four-step project form (general info, calculations, labels, and stages with platforms)
 * either for a new project or for the ProjectsDAO passed in the arguments. A non-null mProject
 * means edit mode everywhere. onCreateView binds the widgets through ViewHolder, starts several
 * Retrofit loads whose callbacks fill dropdowns, lists and summaries, and wires each step's save
 * button to a validator that writes into the shared post object. The main save button runs every
 * validator again, attaches a history change set and submits post. A successful save then chains
 * type linking, tag linking and tag removal before the activity finishes. A main-looper Handler
 * receives dates, type picks and row removals from bottom sheets and row adapters.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.StagesPlatformAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectListShowAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListProjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.android.flexbox.FlexboxLayoutManager;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import retrofit2.Call;
import retrofit2.Retrofit;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.KeyValueDAO;
import java.util.Collections;
import java.util.Comparator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.RecyclerItemTouchHelper;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import retrofit2.Callback;
import retrofit2.Response;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListShowlResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseListShowlResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssCategoriesPostDAO;
import com.google.gson.GsonBuilder;
import java.util.Iterator;
import java.util.Objects;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryChangeSetPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectHistoryCurrentValuePostDAO;
import org.greenrobot.eventbus.EventBus;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import androidx.annotation.NonNull;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseAllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.AddSystemTagDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseAutoCodeResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssLabelsPostDAO;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.EspSettingsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SettingExtraInfoESPDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;

/**
 * Serves as the callback target for two collaborators. The label adapters call mSelected when a
 * chip is added or removed. RecyclerItemTouchHelper calls onItemMove when a stage or platform row
 * is dragged. All form state lives in fields because Retrofit callbacks, click listeners and the
 * Handler run at different moments on the main thread and must all see the same values.
 */
public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {
    /**
     * mSystemAdapter shows every system tag as a suggestion. mAssociatedAdapter holds the tags
     * chosen for this project. mdetailAdapter is a read-only copy of the chosen tags for the
     * labels summary, rebuilt whenever the labels step is saved or shown for editing.
     */
    private ProjectsCreateLabelsAdapter mdetailAdapter,mAssociatedAdapter,mSystemAdapter;
    /**
     * Filled in onCreateView from the calendar that ProjectsShared returns for today.
     */
    int day,
            month,
            year,
            mHour,
            mMinute;

    /**
     * Host activity, captured at the start of onCreateView before the ViewHolder is built. The
     * holder's layout managers and most later calls use it as the Context for resources, Retrofit,
     * adapters and dialogs.
     */
    Activity bContext;
    /**
     * Created once per view in onCreateView. Every method here reaches the widgets through it, so
     * none of them may run before onCreateView has built it.
     */
    ViewHolder holder;
    View v_globale = null;
    /**
     * Reassigned by most request methods. Each one builds its own service from it immediately, so
     * no request depends on an earlier value of this field.
     */
    Retrofit retrofit = null;
    /**
     * The project being edited, read in onCreate from ProjectsDAO.BUNDLE_KEY and not reassigned
     * afterwards. Null means create mode, and nearly every method branches on it. newInstance
     * stores only "type", so a fragment built through it opens in create mode.
     */
    ProjectsDAO mProject;
    Call<ProjectListResultDAO> call = null;
    /**
     * Set in the ViewHolder constructor. It hides the soft keyboard before dropdowns open, while
     * the form scrolls, and before a new tag is created.
     */
    InputMethodManager imm = null;
    /**
     * Type ids already linked to the edited project. UpdateViewAccordingly adds them, and the type
     * picker uses them to pre-check entries. The Handler clears the list when the user picks a
     * type, so the next time the picker opens the old types are no longer marked.
     */
    List<Integer> alrady_associated_types_ids = new ArrayList<>();

    private RecyclerView.LayoutManager mProjectsStageShownLayout;
    private CreateProjectListShowAdapter projectListShownAdapter;
    private CreateProjectStagesAdapter projectListStageAdapter;

    /**
     * Comma-joined names of the types already linked, for example "A,B". CreateProjectButton
     * compares it with projectCat's current text to decide whether a Project Type history entry is
     * needed.
     */
    String associated_type = "";
    /**
     * Option sets returned by GetAllOptionSetsForAForm. The RespectiveLoadData helpers search it
     * by form type. Until the response arrives, those helpers return an empty list, null, 0 or an
     * empty string.
     */
    ProjectPreLoadResultDAO datafilled;
    /**
     * Groups from GetAllGroups. GetGroupId searches them to turn the chosen group name into an id.
     */
    List<ProjectGroupsDAO> groups;
    /**
     * Types from GetAllTypes. The projectCat click builds the type picker from this list and does
     * nothing while it is still null.
     */
    List<CategoriesDAO> categories;
    /**
     * The type chosen in the picker, delivered through the Handler. AssociateCategories links this
     * type to the saved project; while it stays null, no new type is linked.
     */
    SelectionDAO selection_types;
    /**
     * Lists saved on the edited project, parsed from its ListsToShow JSON in GetProjectListShow so
     * that matching rows can be pre-checked.
     */
    List<ListProjectDAO> settings;
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private CreateProjectStagesAdapter projectListPlatformAdapter;
    private StagesPlatformAdapter stagesplatformAdapter;
    /**
     * Reassigned for each of the three label RecyclerViews in the ViewHolder, because a layout
     * manager serves only one RecyclerView. The field ends up holding the last one created.
     */
    private FlexboxLayoutManager mProjectsLayout;
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    /**
     * Options for the base statistics, relative statistics and progress dropdowns. SetUpToolbar
     * adds "Sprints" and the enabled measures, onCreateView then appends "None", and
     * AddRemovedCalculations adds or removes measures when their toggles change. For a new project
     * with all four toggles on, the list reads Sprints, Revenue, Cost, Effort, Points, None. Index
     * 0 serves as the fallback text.
     */
    List<String> base_relative_progress = new ArrayList<>();
    /**
     * The single request body for add or update. GeneralButton, CalculationButton and StageButton
     * fill it step by step, and CreateProjectButton completes it. Once its values are set, the
     * summary methods prefer them over mProject's.
     */
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();
    /**
     * Project id taken from the add or update response, written before the association chain
     * starts. The tag linking and tag removal payloads read it.
     */
    int EntityId = 0;

    /**
     * All system tags from the last GetAllTags response. Typed or picked text is matched against
     * this list to decide between adding an existing tag and creating a new one.
     */
    List<AllLabelsDAO> system_labeles = null;
    /**
     * The dialog shown for an unsuccessful save. Its buttons dismiss it and reset this field to
     * null.
     */
    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * Type associations loaded for the edited project. When a new type is picked,
     * AssociateCategories removes all of them by association id before linking the new type.
     */
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    /**
     * Tags removed through mSelected with "delete". After saving, DeAssociativeTags sends them to
     * be unlinked from the project.
     */
    List<AllLabelsDAO> deassicated_tags = new ArrayList<>();
    /**
     * Adapter over base_relative_progress for the three statistics dropdowns. GetProjectList and
     * AddRemovedCalculations rebuild it.
     */
    ArrayAdapter<String> base_relaive_progress_adapter = null;

    /**
     * Each flag is set when its step's save passes validation and cleared when validation fails. A
     * section heading only collapses or expands once its flag is set. VerifyEnableSaveButton reads
     * all four flags to decide whether the main save button is active.
     */
    boolean isGenCompleted = false;
    boolean isCalculationCompleted = false;
    boolean isLabelsCompleted = false;
    boolean isStagesCompleted = false;
    /**
     * Main-looper handler created near the end of onCreateView. Click listeners and network
     * callbacks that pass it to adapters or bottom sheets run after onCreateView returns, so they
     * receive the created instance.
     */
    Handler mHandler;

    Calendar calendar;

    /**
     * Called from the Handler with an ISO date string. The visible text shows the formatted date.
     * The tag keeps the raw string, which GeneralButton copies into post and passes to
     * ValidStartAndEndDate.
     */
    public void onStartDateSet(String date) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date,false));
        holder.startDate.setTag(date);
    }

    /**
     * Due-date counterpart of onStartDateSet. GeneralButton reads this tag only when the field's
     * text is non-empty.
     */
    public void onDueDateSet(String date) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date,false));
        holder.dueDate.setTag(date);
    }

    /**
     * Drag callback from RecyclerItemTouchHelper. type is the tag the helper was created with,
     * "stage" or "platform", so each helper only reorders its own list. The row is removed and
     * then reinserted: rows A, B, C moved from 0 to 2 become B, C, A. StageButton later numbers
     * the rows in this order, so a drag changes the sort indexes that get saved.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition, String type) {
        if(projectListStageAdapter != null && type.equals("stage")) {
            List<LoadResultDAO> allItemList = projectListStageAdapter.getAllItemList();
            if(allItemList != null && allItemList.size() > 0) {
                LoadResultDAO tmpResultDAO = allItemList.get(fromPosition);
                if(tmpResultDAO != null) {
                    allItemList.remove(tmpResultDAO);
                    allItemList.add(toPosition, tmpResultDAO);
                }
            }
            // In edit mode only the moved row is animated. In create mode the whole list is
            // redrawn.
            if(mProject != null) {
                projectListStageAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                projectListStageAdapter.notifyDataSetChanged();
            }
        }
        // Same move for the platform list. It is driven by the helper tagged "platform" and
        // reorders only the platform adapter's rows.
        if(projectListPlatformAdapter != null && type.equals("platform")) {
            List<LoadResultDAO> allItemList = projectListPlatformAdapter.getAllItemList();
            if(allItemList != null && allItemList.size() > 0) {
                LoadResultDAO tmpResultDAO = allItemList.get(fromPosition);
                if(tmpResultDAO != null) {
                    allItemList.remove(tmpResultDAO);
                    allItemList.add(toPosition, tmpResultDAO);
                }
            }
            if(mProject != null) {
                projectListPlatformAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                projectListPlatformAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Factory that stores the title under "type". Edit mode needs a ProjectsDAO under
     * ProjectsDAO.BUNDLE_KEY, which this factory does not set.
     */
    public static CreateProjectFragment newInstance(String title) {
        CreateProjectFragment projectDetailFragment = new CreateProjectFragment();
        Bundle args = new Bundle();
        //Store it into bundle
        args.putString("type", title);
        projectDetailFragment.setArguments(args);
        return projectDetailFragment;
    }

    //Lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    /**
     * Builds the form in a fixed order. Views and toolbar come first, because SetUpToolbar seeds
     * base_relative_progress, which UpdateViewAccordingly reads. The five loads start next, and
     * their responses may return in any order. All listeners are wired after that. Last come the
     * initial view state, the Handler, the generated code for new projects, the chosen-labels
     * adapter, the tag search and the save button state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        v_globale = inflater.inflate(R.layout.fragment_create_projects, container, false);
        holder = new ViewHolder(v_globale);
        this.calendar = ProjectsShared.getInstance().getTodayCalendar();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // A stored theme id above 0 is reapplied to the activity before anything else reads theme
        // attributes.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        // Must run before UpdateViewAccordingly, which reads base_relative_progress.get(0) in
        // create mode.
        SetUpToolbar();
        // Requests the option sets by these form type names. The same names are the keys later
        // passed to RespectiveLoadData, RespectiveLoadDataObject, RespectiveLoadDataID and
        // RespectiveLoadDataName.
        GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("ProjectScope", "ProjectOwners", "ProjectRequirementEnforcement",
                "DefaultProjectStages", "ProjectStates", "", "", "", "Types", "", ""));
        GetProjectListShow();
        GetProjectAssCategoryList();
        GetProjectGroupList();
        // true asks for the project's linked tags once the system tags arrive. That second request
        // only happens when a saved project is being edited.
        GetAllSystemLabels(true);
        // The first click creates the platform adapter with one blank row; later clicks append a
        // blank row through AddNew. New rows carry id 0 and action 1, so StageButton sends them as
        // changed rows in edit mode.
        holder.add_platefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectListPlatformAdapter == null) {
                    List<LoadResultDAO> mProjectList = new ArrayList<>();
                    LoadResultDAO mStage = new LoadResultDAO();
                    mStage.setId(0);
                    mStage.setName("");
                    mStage.setPercentage("");
                    mStage.setCanEdit(true);
                    mStage.setCanDelete(true);
                    mStage.setActive(true);
                    mStage.setAction(1);
                    mProjectList.add(mStage);
                    projectListPlatformAdapter = new CreateProjectStagesAdapter(mProjectList, bContext, "", true, mProject, mHandler);
                    holder.plateform_list.setAdapter(projectListPlatformAdapter);
                    projectListPlatformAdapter.notifyDataSetChanged();
                } else {
                    LoadResultDAO mStage = new LoadResultDAO();
                    mStage.setId(0);
                    mStage.setCanEdit(true);
                    mStage.setCanDelete(true);
                    mStage.setActive(true);
                    mStage.setAction(1);
                    mStage.setName("");
                    projectListPlatformAdapter.AddNew(mStage);
                }
            }
        });

        // Adds a blank stage row with id 0 and action 1. When no stage adapter exists yet, it is
        // created first with one blank row, and AddNew then runs as well.
        holder.add_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectListStageAdapter == null) {
                    List<LoadResultDAO> mProjectList = new ArrayList<>();
                    LoadResultDAO mStage = new LoadResultDAO();
                    mStage.setId(0);
                    mStage.setCanEdit(true);
                    mStage.setCanDelete(true);
                    mStage.setActive(true);
                    mStage.setName("");
                    mStage.setPercentage("");
                    mStage.setAction(1);
                    mStage.setSortIndex(0);
                    mProjectList.add(mStage);
                    projectListStageAdapter = new CreateProjectStagesAdapter(mProjectList, bContext, "", false, mProject, mHandler);
                    holder.project_stages.setAdapter(projectListStageAdapter);
                    projectListStageAdapter.notifyDataSetChanged();
                }
                LoadResultDAO mStage = new LoadResultDAO();
                mStage.setId(0);
                mStage.setName("");
                mStage.setCanEdit(true);
                mStage.setCanDelete(true);
                mStage.setActive(true);
                mStage.setAction(1);
                mStage.setSortIndex(0);
                projectListStageAdapter.AddNew(mStage);
            }
        });

        // The toggle's Boolean tag is the real state; StageButton copies it into
        // post.setStagesEnabled, and the drawable only displays it. isUserChecked passes the same
        // state to the stage adapter.
        holder.isStagesEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isStagesEnabled.getTag()) {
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
        // Platform counterpart of the stage toggle. Its tag is what StageButton copies into
        // post.setPlatformsEnabled.
        holder.isPlatformsEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isPlatformsEnabled.getTag()) {
                    holder.isPlatformsEnabled.setTag(false);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isPlatformsEnabledRowData, bContext);
                    if (projectListPlatformAdapter != null) {
                        projectListPlatformAdapter.isUserChecked(false);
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
        // GeneralButton returns false when the general fields pass and post has been filled. On
        // success the general summary is refreshed and the calculation form opens. On failure the
        // step text stays visible, so the step still reads as not done.
        holder.genbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralButton() == false) {
                    isGenCompleted = true;
                    holder.gen_step_text.setVisibility(View.GONE);
                    holder.gen_done.setVisibility(View.VISIBLE);
                    holder.gen_step_img.setVisibility(View.VISIBLE);
                    holder.gen_step_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
                    ProjectsShared.getInstance().expand(holder.project_calculation_form, bContext);
                    UpdateGeneralView();
                    // "Save Changes" is only set when the user reopened this step in edit mode
                    // through its edit icon. In that case the calculation step is switched to the
                    // same mode instead of showing its edit icon.
                    if (mProject != null && holder.genbtnSave.getText().toString().equals("Save Changes")) {
                        holder.project_calculation_img.setVisibility(View.GONE);
                        holder.cal_done.setVisibility(View.GONE);
                        holder.calcuationbtnSave.setText("Save Changes");
                    }
                    ProjectsShared.getInstance().expand(holder.general_detail, bContext);
                    holder.buttons_row.setVisibility(View.VISIBLE);
                } else {
                    isGenCompleted = false;
                    holder.gen_step_text.setVisibility(View.VISIBLE);
                    holder.gen_done.setVisibility(View.GONE);
                }

            }
        });

        // CalculationButton returns false when every enabled amount and every requirement dropdown
        // is filled. On success the calculation summary is refreshed from post and the labels form
        // opens.
        holder.calcuationbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalculationButton() == false) {
                    isCalculationCompleted = true;
                    holder.project_calculation_text.setVisibility(View.GONE);
                    holder.cal_done.setVisibility(View.VISIBLE);
                    holder.project_calculation_img.setVisibility(View.VISIBLE);
                    holder.project_calculation_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.general_detail, bContext);
                    ProjectsShared.getInstance().expand(holder.labels_form, bContext);
                    ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);
                    UpdateCalculationView();
                    holder.calcuationbtnSave.getText().toString().equals("Save Changes");
                    if (mProject != null && holder.calcuationbtnSave.getText().toString().equals("Save Changes")) {
                        holder.label_img.setVisibility(View.GONE);
                        holder.label_done.setVisibility(View.GONE);
                        holder.labelbtnSave.setText("Save Changes");
                    }
                    holder.buttons_row.setVisibility(View.VISIBLE);
                } else {
                    isCalculationCompleted = false;
                    holder.project_calculation_img.setVisibility(View.GONE);
                    holder.project_calculation_text.setVisibility(View.VISIBLE);
                    holder.cal_done.setVisibility(View.GONE);
                }

            }
        });

        // LableButton never reports an error, so this branch always runs. The chosen tags are
        // copied into a fresh read-only adapter for the summary. With no chosen tags, the summary
        // keeps whatever adapter it had before.
        holder.labelbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LableButton() == false) {

                    List<AllLabelsDAO> mAssociatedList = null;
                    if (mAssociatedAdapter != null) {
                        mAssociatedList = mAssociatedAdapter.getAllItemList();
                    }
                    if (mAssociatedList != null && mAssociatedList.size() > 0) {
                        mdetailAdapter = new ProjectsCreateLabelsAdapter(bContext, null, true);
                        holder.already_labels.setAdapter(mdetailAdapter);
                        mdetailAdapter.AddAll(mAssociatedList);
                    }

                    isLabelsCompleted = true;
                    holder.label_text.setVisibility(View.GONE);
                    holder.label_img.setVisibility(View.VISIBLE);
                    holder.label_done.setVisibility(View.VISIBLE);
                    holder.label_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                    ProjectsShared.getInstance().expand(holder.stage_form, bContext);
                    ProjectsShared.getInstance().expand(holder.labels_detail, bContext);
                    if (mProject != null && holder.labelbtnSave.getText().toString().equals("Save Changes")) {
                        holder.stage_img.setVisibility(View.GONE);
                        holder.stages_done.setVisibility(View.GONE);
                    }
                    holder.buttons_row.setVisibility(View.VISIBLE);
                    // Completing the labels step can make the main save button active in edit
                    // mode.
                    VerifyEnableSaveButton();
                } else {
                    holder.label_done.setVisibility(View.GONE);
                    holder.label_text.setVisibility(View.VISIBLE);
                    holder.label_img.setVisibility(View.GONE);
                }

            }
        });

        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // A heading only toggles its summary once its step is completed. The Boolean tag records
        // whether the summary is expanded; the ViewHolder starts it at FALSE.
        holder.general_info_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGenCompleted == false) {
                    return;
                }
                if ((Boolean) holder.general_info_heading.getTag()) {
                    holder.general_info_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.general_detail, bContext);
                } else {
                    holder.general_info_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.general_detail, bContext);
                }
            }
        });

        holder.project_calculation_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCalculationCompleted == false) {
                    return;
                }
                if ((Boolean) holder.project_calculation_heading.getTag()) {
                    holder.project_calculation_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
                } else {
                    holder.project_calculation_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);
                }
            }
        });
        holder.label_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLabelsCompleted == false) {
                    return;
                }
                if ((Boolean) holder.label_heading.getTag()) {
                    holder.label_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                } else {
                    holder.label_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.labels_detail, bContext);
                }
            }
        });
        holder.stag_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStagesCompleted == false) {
                    return;
                }
                if ((Boolean) holder.stag_heading.getTag()) {
                    holder.stag_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                } else {
                    holder.stag_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
                }
            }
        });
        // Each measure toggle keeps three things in step: the tag read by CalculationButton and
        // SetUpToolbar, the collapsed or expanded input row, and the options in
        // base_relative_progress through AddRemovedCalculations.
        holder.isRevenueEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isRevenueEnabled.getTag()) {
                    holder.isRevenueEnabled.setTag(false);
                    holder.isRevenueEnabled.setBackgroundDrawable(null);
                    holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.revenu_input, bContext);
                    AddRemovedCalculations("Revenue", false);
                } else {
                    holder.isRevenueEnabled.setTag(true);
                    holder.isRevenueEnabled.setBackgroundDrawable(null);
                    holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.revenu_input, bContext);
                    AddRemovedCalculations("Revenue", true);
                }
            }
        });

        // Cost toggle. Switching it off also makes CalculationButton write cost 0 and unchecked
        // into post on the next save.
        holder.isCostEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isCostEnabled.getTag()) {
                    holder.isCostEnabled.setTag(false);
                    holder.isCostEnabled.setBackgroundDrawable(null);
                    holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.cost_input, bContext);
                    AddRemovedCalculations("Cost", false);
                } else {
                    holder.isCostEnabled.setTag(true);
                    holder.isCostEnabled.setBackgroundDrawable(null);
                    holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.cost_input, bContext);
                    AddRemovedCalculations("Cost", true);
                }
            }
        });

        // Effort toggle. It drives both the hours and minutes inputs, which share one row and one
        // error label.
        holder.isEffortEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isEffortEnabled.getTag()) {
                    holder.isEffortEnabled.setTag(false);
                    holder.isEffortEnabled.setBackgroundDrawable(null);
                    holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.effort_input, bContext);
                    AddRemovedCalculations("Effort", false);
                } else {
                    holder.isEffortEnabled.setTag(true);
                    holder.isEffortEnabled.setBackgroundDrawable(null);
                    holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.effort_input, bContext);
                    AddRemovedCalculations("Effort", true);
                }
            }
        });

        // Points toggle. Switching it off makes CalculationButton write 0 points and unchecked.
        holder.isPointsEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isPointsEnabled.getTag()) {
                    holder.isPointsEnabled.setTag(false);
                    holder.isPointsEnabled.setBackgroundDrawable(null);
                    holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.points_input, bContext);
                    AddRemovedCalculations("Points", false);
                } else {
                    holder.isPointsEnabled.setTag(true);
                    holder.isPointsEnabled.setBackgroundDrawable(null);
                    holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.points_input, bContext);
                    AddRemovedCalculations("Points", true);
                }
            }
        });

        // Edit icon of the general summary; it swaps the summary for the form. In edit mode it
        // also shows the close icon and renames the step button to "Save Changes", which that
        // button's handler checks.
        holder.gen_step_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.general_detail, bContext);
                ProjectsShared.getInstance().expand(holder.gen_info_form, bContext);
                holder.gen_done.setVisibility(View.GONE);
                holder.gen_step_img.setVisibility(View.GONE);
                if (mProject != null) {
                    holder.gen_step_img_close.setVisibility(View.VISIBLE);
                    holder.genbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.gen_info_form, bContext);

            }
        });

        // Same swap for the calculation step. The "Save Changes" text is what the calculation save
        // handler looks for.
        holder.project_calculation_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
                ProjectsShared.getInstance().expand(holder.project_calculation_form, bContext);
                holder.project_calculation_img.setVisibility(View.GONE);
                holder.project_calculation_text.setVisibility(View.GONE);
                if (mProject != null) {
                    holder.project_calculation_img_close.setVisibility(View.VISIBLE);
                    holder.calcuationbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.project_calculation_form, bContext);

            }
        });

        // Same swap for the labels step. In edit mode the labels save button is renamed so its
        // handler knows the step was reopened.
        holder.label_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                ProjectsShared.getInstance().expand(holder.labels_form, bContext);
                holder.label_done.setVisibility(View.GONE);
                holder.label_img.setVisibility(View.GONE);
                if (mProject != null) {
                    holder.label_img_close.setVisibility(View.VISIBLE);
                    holder.labelbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.labels_form, bContext);

            }
        });

        // Opens the stage form. In edit mode it marks stages completed at once, because stages are
        // saved only through the main save button, and then re-checks that button.
        holder.stage_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                ProjectsShared.getInstance().expand(holder.stage_form, bContext);
                holder.stages_done.setVisibility(View.GONE);
                holder.stage_img.setVisibility(View.GONE);
                if (mProject != null) {
                    isStagesCompleted = true;
                    holder.stage_img_close.setVisibility(View.VISIBLE);
                    VerifyEnableSaveButton();
                }

            }
        });

        // Close icon: returns to the summary without validating. Changes typed in the form reach
        // post only when the step is saved.
        holder.gen_step_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                ProjectsShared.getInstance().expand(holder.general_detail, bContext);
                holder.gen_step_img.setVisibility(View.VISIBLE);
                holder.gen_step_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.general_detail, bContext);

            }
        });

        holder.project_calculation_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);
                holder.project_calculation_img.setVisibility(View.VISIBLE);
                holder.project_calculation_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);

            }
        });

        holder.label_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
                holder.label_img.setVisibility(View.VISIBLE);
                holder.label_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.labels_detail, bContext);

            }
        });

        holder.stage_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                holder.stage_img.setVisibility(View.VISIBLE);
                holder.stage_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);

            }
        });
        // A new project starts with the general form open. An edited project starts from the
        // summaries prepared in UpdateViewAccordingly.
        if (this.mProject == null) {
            holder.gen_info_form.setVisibility(View.VISIBLE);
        }
        // Runs before mAssociatedAdapter exists, so in edit mode UpdateLabelForEdit shows no tags
        // yet. GetAllLabelsLinkedWithProject adds them later and calls it again.
        UpdateViewAccordingly();
        // Each message is tried as three payload types in turn (a date string, a SelectionDAO and
        // a LoadResultDAO), each in its own try block, so a failed cast only skips that block. A
        // date message such as "X_Due Date" splits on "_" into X and the label, and X plus
        // "T00:00:00Z" goes to onDueDateSet. A string without "_" throws on the second element and
        // is ignored.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String time = (String) msg.obj;
                    if (time != null) {
                        if (time.length() > 0) {
                            String[] time_arr = time.split("_");
                            String date = time_arr[0] + "T00:00:00Z";
                            if (time_arr[1] != null && time_arr[1].equals("Start Date")) {
                                onStartDateSet(date);
                            } else if (time_arr[1] != null && time_arr[1].equals("Due Date")) {
                                onDueDateSet(date);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                try {
                    if (msg.obj instanceof SelectionDAO) {
                        // Only a SelectionDAO message clears and replaces selection_types. For any
                        // other obj the cast below throws and the current choice is kept.
                        selection_types = null;
                    }
                    selection_types = (SelectionDAO) msg.obj;
                    if (selection_types != null && selection_types != null) {
                        // Picking a new type drops the pre-selection of the old ones. The picked
                        // name goes into projectCat, which GeneralButton requires to be non-empty.
                        alrady_associated_types_ids.clear();
                        String associated_type_name = selection_types.getName();
                        holder.projectCat.setText(associated_type_name);
                    }
                } catch (Exception ex) {
                } try {
                // A removal request from a stage or platform row. Rows already saved on the server
                // (id above 0) stay in the list with action 3, so the removal is sent with the
                // save. Unsaved rows are removed through DeleteItem using the row's sort index.
                LoadResultDAO mStages = (LoadResultDAO) msg.obj;
                if (mStages != null) {
                    if (mStages.isPlatform()) {
                        if (projectListPlatformAdapter != null) {
                            if (mStages.getId() > 0) {
                                projectListPlatformAdapter.MarkAction(mStages, 3);
                            } else {
                                projectListPlatformAdapter.DeleteItem(mStages.getSortIndex());
                            }
                            projectListPlatformAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (projectListStageAdapter != null) {
                            if (mStages.getId() > 0) {
                                projectListStageAdapter.MarkAction(mStages, 3);
                            } else {
                                projectListStageAdapter.DeleteItem(mStages.getSortIndex());
                            }
                            projectListStageAdapter.notifyDataSetChanged();
                        }

                    }
                }
            } catch (Exception ex) {
            }
            }
        };
        // Only a new project gets a generated code. An edited project keeps its own code, and the
        // field is disabled.
        if (this.mProject == null) {
            GetAutoGenId();
        }
        // Created after UpdateViewAccordingly and given this fragment as listener, so chips
        // removed from it come back through mSelected with "delete".
        mAssociatedAdapter = new ProjectsCreateLabelsAdapter(bContext, this, false);
        holder.added_labels.setAdapter(mAssociatedAdapter);
        SetUpSearch();
        // No step is completed yet at this point, so the button starts gray.
        VerifyEnableSaveButton();
        // Appended after SetUpToolbar's entries, which leaves "Sprints" at index 0.
        base_relative_progress.add("None");
        // Loads module settings into ProjectApplication; nothing else in the form waits for this
        // call.
        GetESPSettings();
        return v_globale;

    }

    /**
     * Orders stages for the summary in UpdateStagesView by comparing their sort indexes.
     */
    private class StagesSortComparator implements Comparator<CreateNewProjectStagesPostDAO> {
        @Override
        public int compare(CreateNewProjectStagesPostDAO s1, CreateNewProjectStagesPostDAO s2) {
            if(s1.getSortIndex() > s2.getSortIndex())
            {
                return 0;
            }

            return -1;
        }
    }

    /**
     * Platform counterpart of StagesSortComparator, used the same way.
     */
    private class PlatformSortComparator implements Comparator<CreateNewProjectPlatformPostDAO> {
        @Override
        public int compare(CreateNewProjectPlatformPostDAO s1, CreateNewProjectPlatformPostDAO s2) {
            if(s1.getSortIndex() > s2.getSortIndex())
            {
                return 0;
            }

            return -1;
        }
    }

    /**
     * Collapses all four forms and all four summaries. Edit mode calls it before opening the
     * summaries one at a time.
     */
    private void CollapseEveryThing(){
        ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
        ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
        ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
        ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);

        ProjectsShared.getInstance().collapse(holder.general_detail, bContext);

        ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);

        ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);

        ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
    }

    /**
     * Builds the stage and platform summaries. For each list it takes post's list when that has
     * entries, otherwise mProject's, sorts it by sort index and skips rows named "Default". Every
     * other row is shown as name and percentage: a stage "Design" with 40 shows "Design" and
     * "40%". A list holding only Default rows hides its summary row.
     */
    private void UpdateStagesView() {
        List<KeyValueDAO> stagevalues = new ArrayList<>();
        List<CreateNewProjectStagesPostDAO> stagelist = null;

        if (null != post.getProjectStages() && post.getProjectStages().size() > 0) {
            stagelist = post.getProjectStages();
        }else if (null != mProject && null != mProject.getProjectStages()
                && mProject.getProjectStages().size() > 0) {
            stagelist = mProject.getProjectStages();
        }

        if(null != stagelist && stagelist.size() > 0) {
            // Sort stage according to index
            Collections.sort(stagelist, new StagesSortComparator());

            for (CreateNewProjectStagesPostDAO stage : stagelist) {
                if(!stage.getStageName().equals("Default")) {
                    KeyValueDAO value = new KeyValueDAO();
                    value.setKey(stage.getStageName());
                    value.setValue(stage.getStagePercentage() + "%");
                    value.setActive(stage.isActive());
                    stagevalues.add(value);
                }
            }
        }

        if (stagevalues.size() > 0) {
            holder.stages_row.setVisibility(View.VISIBLE);
            // The one field is reused for the platform adapter below. The stages RecyclerView
            // keeps the instance set here.
            stagesplatformAdapter = new StagesPlatformAdapter(stagevalues, bContext);
            holder.stages_detail.setAdapter(stagesplatformAdapter);
            stagesplatformAdapter.notifyDataSetChanged();
        } else {
            holder.stages_row.setVisibility(View.GONE);
        }

        List<KeyValueDAO> platformvalues = new ArrayList<>();

        List<CreateNewProjectPlatformPostDAO> platformlist = null;

        if (null != post.getProjectPlatforms() && post.getProjectPlatforms().size() > 0) {
            platformlist = post.getProjectPlatforms();
        }else if (null != mProject && null != mProject.getProjectPlatforms()
                && mProject.getProjectPlatforms().size() > 0) {
            platformlist = mProject.getProjectPlatforms();
        }

        // Platforms follow the same source choice, sort and Default filter as stages.
        if(null != platformlist && platformlist.size() > 0) {
            // Sort platform according to index
            Collections.sort(platformlist, new PlatformSortComparator());

            for (CreateNewProjectPlatformPostDAO platform : platformlist) {
                if(!platform.getPlatformName().equals("Default")) {
                    KeyValueDAO value = new KeyValueDAO();
                    value.setKey(platform.getPlatformName());
                    value.setValue(platform.getPlatformPercentage() + "%");
                    value.setActive(platform.isActive());
                    platformvalues.add(value);
                }
            }
        }

        if (platformvalues.size() > 0) {
            holder.platform_row.setVisibility(View.VISIBLE);
            stagesplatformAdapter = new StagesPlatformAdapter(platformvalues, bContext);
            holder.platform_detail.setAdapter(stagesplatformAdapter);
            stagesplatformAdapter.notifyDataSetChanged();
        } else {
            holder.platform_row.setVisibility(View.GONE);
        }

        // The stages summary counts as progress for the main save button.
        VerifyEnableSaveButton();
    }

    /**
     * Fills the calculation summary. post is the source once the calculation step is completed, or
     * when creating; row visibility then follows the toggle tags. Otherwise the edited project's
     * values and checked flags are used. Effort of 3 hours and 15 minutes shows as "3 hrs 15
     * mins".
     */
    private void UpdateCalculationView() {

        if (null != post && (isCalculationCompleted || null == mProject)) {
            holder.prevenue.setText(ProjectsShared.getInstance().
                    getDecimalRound(post.getRevenue()) + " " + ProjectConstants.CURRENCY);

            if ((Boolean)holder.isRevenueEnabled.getTag()) {
                holder.cal_revenue_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_revenue_row.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.prevenue.setText(ProjectsShared.getInstance().
                    getDecimalRound(mProject.getRevenue()) + " " + ProjectConstants.CURRENCY);

            if (mProject.isRevenueChecked()) {
                holder.cal_revenue_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_revenue_row.setVisibility(View.GONE);
            }
        }

        if (null != post && (isCalculationCompleted || null == mProject)) {
            holder.pcost.setText(ProjectsShared.getInstance().
                    getDecimalRound(post.getCost()) + " " + ProjectConstants.CURRENCY);

            if ((Boolean)holder.isCostEnabled.getTag()) {
                holder.cal_cost_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_cost_row.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.pcost.setText(ProjectsShared.getInstance().
                    getDecimalRound(mProject.getCost()) + " " + ProjectConstants.CURRENCY);

            if (mProject.isCostChecked()) {
                holder.cal_cost_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_cost_row.setVisibility(View.GONE);
            }
        }

        if (null != post && (isCalculationCompleted || null == mProject)) {
            holder.peffort.setText(post.getEffortHours() + " hrs " + post.getEffortMins() + " mins");

            if ((Boolean)holder.isEffortEnabled.getTag()) {
                holder.cal_effort_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_effort_row.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.peffort.setText(mProject.getEffortHours() + " hrs " + mProject.getEffortMins() + " mins");

            if (mProject.isEffortsChecked()) {
                holder.cal_effort_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_effort_row.setVisibility(View.GONE);
            }
        }

        if (null != post && (isCalculationCompleted || null == mProject)) {
            holder.ppoints.setText(post.getEffortPoints() + " points");

            if ((Boolean)holder.isPointsEnabled.getTag()) {
                holder.cal_points_row_.setVisibility(View.VISIBLE);
            } else {
                holder.cal_points_row_.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.ppoints.setText(mProject.getEffortPoints() + " points");

            if (mProject.isPointsChecked()) {
                holder.cal_points_row_.setVisibility(View.VISIBLE);
            } else {
                holder.cal_points_row_.setVisibility(View.GONE);
            }
        }

        // Requirement names are refreshed before the statistics texts.
        UpdateRequirementSetup();

        // The statistics and progress texts fall back to mProject only when post has no text. When
        // both are empty, the old summary text stays.
        if (null != post && null != post.getRequirementBaseStatisticsLevelText()
                && post.getRequirementBaseStatisticsLevelText().length() > 0) {
            holder.pbstat.setText(post.getRequirementBaseStatisticsLevelText());
        }else if (null != mProject && null != mProject.getRequirementBaseStatisticsLevelText()
                && mProject.getRequirementBaseStatisticsLevelText().length() > 0) {
            holder.pbstat.setText(mProject.getRequirementBaseStatisticsLevelText());
        }

        if (null != post && null != post.getRequirementRelativeStatisticsLevelText()
                && post.getRequirementRelativeStatisticsLevelText().length() > 0) {
            holder.prelstat.setText(post.getRequirementRelativeStatisticsLevelText());
        }else if (null != mProject && null != mProject.getRequirementRelativeStatisticsLevelText()
                && mProject.getRequirementRelativeStatisticsLevelText().length() > 0) {
            holder.prelstat.setText(mProject.getRequirementRelativeStatisticsLevelText());
        }

        if (null != post && null != post.getProjectProgressTypeText()
                && post.getProjectProgressTypeText().length() > 0) {
            holder.progressstat.setText(post.getProjectProgressTypeText());
        }else if (null != mProject && null != mProject.getProjectProgressTypeText()
                && mProject.getProjectProgressTypeText().length() > 0) {
            holder.progressstat.setText(mProject.getProjectProgressTypeText());
        }

        VerifyEnableSaveButton();
    }

    /**
     * Turns each requirement level id into its name from the ProjectRequirementEnforcement option
     * set. An id of 0 on both sides leaves the row unchanged. Before the option sets load, the
     * lookup returns an empty string, which is why GetProjectList calls this method again for
     * edited projects.
     */
    private void UpdateRequirementSetup()
    {
        // Revenue
        if (null != post && post.getRequirementsRevenueLevel() > 0) {
            holder.rprevenue.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsRevenueLevel()));
        }else if (null != mProject && mProject.getRequirementsRevenueLevel() > 0) {
            holder.rprevenue.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsRevenueLevel()));
        }

        // Cost
        if (null != post && post.getRequirementsCostLevel() > 0) {
            holder.rpcost.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsCostLevel()));
        }else if (null != mProject && mProject.getRequirementsCostLevel() > 0) {
            holder.rpcost.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsCostLevel()));
        }

        // Efforts
        if (null != post && post.getRequirementsEffortsLevel() > 0) {
            holder.rpeffort.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsEffortsLevel()));
        }else if (null != mProject && mProject.getRequirementsEffortsLevel() > 0) {
            holder.rpeffort.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsEffortsLevel()));
        }

        // Points
        if (null != post && post.getRequirementsPointsLevel() > 0) {
            holder.rppoints.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsPointsLevel()));
        }else if (null != mProject && mProject.getRequirementsPointsLevel() > 0) {
            holder.rppoints.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsPointsLevel()));
        }

        // Start Date
        if (null != post && post.getRequirementsStartDateLevel() > 0) {
            holder.pDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsStartDateLevel()));
        }else if (null != mProject && mProject.getRequirementsStartDateLevel() > 0) {
            holder.pDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsStartDateLevel()));
        }

        // Delivery Date
        if (null != post && post.getRequirementsEndDateLevel() > 0) {
            holder.pdDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsEndDateLevel()));
        }else if (null != mProject && mProject.getRequirementsEndDateLevel() > 0) {
            holder.pdDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsEndDateLevel()));
        }
    }

    /**
     * Fills the general summary field by field, taking post's value when it is non-empty and
     * mProject's otherwise. The due date and external id rows are hidden when neither side has a
     * value.
     */
    private void UpdateGeneralView() {
        if (post != null && post.getProjectName() != null && post.getProjectName().length() > 0) {
            holder.pname.setText(post.getProjectName());
        } else if (mProject != null && mProject.getProjectName() != null && mProject.getProjectName().length() > 0) {
            holder.pname.setText(mProject.getProjectName());
        }
        if (post != null && post.getProjectCode() != null && post.getProjectCode().length() > 0) {
            holder.pid.setText(post.getProjectCode());
        } else if (mProject != null && mProject.getProjectCode() != null && mProject.getProjectCode().length() > 0) {
            holder.pid.setText(mProject.getProjectCode());
        }
        if (post != null && post.getGroupName() != null && post.getGroupName().length() > 0) {
            holder.pgroup.setText(post.getGroupName());
        } else if (mProject != null && mProject.getGroupName() != null && mProject.getGroupName().length() > 0) {
            holder.pgroup.setText(mProject.getGroupName());
        }
        if (post != null && post.getProjectOwnerName() != null && post.getProjectOwnerName().length() > 0) {
            holder.powner.setText(post.getProjectOwnerName());
        } else if (mProject != null && mProject.getProjectOwnerName() != null && mProject.getProjectOwnerName().length() > 0) {
            holder.powner.setText(mProject.getProjectOwnerName());
        }
        // post is set when the fragment is created and this file never reassigns the field, so the
        // type row shows projectCat's current text.
        if (post != null) {

            holder.type.setText(holder.projectCat.getText().toString());
        } else if (mProject != null && mProject.getTypesAssociated() != null && mProject.getTypesAssociated().size() > 0) {
            String txt = "";
            for (SelectionDAO item : mProject.getTypesAssociated()) {
                if (txt.length() == 0)
                    txt = item.getName();
                else
                    txt += "," + item.getName();
            }
            holder.type.setText(txt);
        }
        if (post != null && post.getStartDate() != null && post.getStartDate().length() > 0) {
            holder.sDate.setText(ProjectsShared.getInstance().getDisplayDateTime(post.getStartDate(), false));
        } else if (mProject != null && mProject.getStartDate() != null && mProject.getStartDate().length() > 0) {
            holder.sDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(), false));
        }
        if (post != null && post.getDueDate() != null && post.getDueDate().length() > 0) {
            holder.dDate.setText(ProjectsShared.getInstance().getDisplayDateTime(post.getDueDate(), false));
            holder.dDateRow.setVisibility(View.VISIBLE);
        } else if (mProject != null && mProject.getDueDate() != null && mProject.getDueDate().length() > 0) {
            holder.dDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(), false));
            holder.dDateRow.setVisibility(View.VISIBLE);
        } else {
            holder.dDateRow.setVisibility(View.GONE);
        }
        if (post != null && post.getExternalId() != null && post.getExternalId().length() > 0) {
            holder.plinkid.setText(post.getExternalId());
            holder.plinkidRow.setVisibility(View.VISIBLE);
        } else if (mProject != null && mProject.getExternalId() != null && mProject.getExternalId().length() > 0) {
            holder.plinkid.setText(mProject.getExternalId());
            holder.plinkidRow.setVisibility(View.VISIBLE);
        } else {
            holder.plinkidRow.setVisibility(View.GONE);
        }
        // ListsToShow is a JSON array of ListProjectDAO. The names are title-cased and joined with
        // ", ". A null string from mProject yields no list and an empty row.
        List<ListProjectDAO> datalist = null;
        Gson gson = new Gson();
        String txt = "";
        if (post != null && post.getListsToShow() != null && post.getListsToShow().length() > 0) {
            try {
                Type listType = new TypeToken<List<ListProjectDAO>>() {
                }.getType();
                datalist = (List<ListProjectDAO>) gson.fromJson(post.getListsToShow(), listType);
            } catch (Exception e) {
                // malformed list JSON leaves the list empty
            }
        } else if (mProject != null) {
            try {
                Type listType = new TypeToken<List<ListProjectDAO>>() {
                }.getType();
                datalist = (List<ListProjectDAO>) gson.fromJson(mProject.getListsToShow(), listType);
            } catch (Exception e) {
                // malformed list JSON leaves the list empty
            }
        }
        if (datalist != null && datalist.size() > 0) {
            for (ListProjectDAO item : datalist) {
                if (txt.length() == 0)
                    txt = ProjectsShared.getInstance().toTitleCase(item.getName());
                else
                    txt += ", " + ProjectsShared.getInstance().toTitleCase(item.getName());
            }
        }

        holder.plist.setText(txt);
        VerifyEnableSaveButton();

    }

    /**
     * Applies the mode to the titles and inputs. Edit mode copies mProject into the inputs, sets
     * each measure toggle from its checked flag and collapses unchecked inputs. Create mode sets
     * default texts and a start date of now. The method runs again when linked types load, and at
     * that point it rewrites the inputs from mProject.
     */
    private void UpdateViewAccordingly() {
        if (mProject != null) {
            holder.tvToolbarTitle.setText("Update Project");
            holder.btnSave.setText("Update Project");
        } else {
            holder.tvToolbarTitle.setText("Create Project");
            holder.btnSave.setText("Create Project");
        }

        if (mProject != null) {
            if (mProject.getExternalId() != null && mProject.getExternalId().length() > 0) {
                holder.projectExternalId.setText(mProject.getExternalId());
            }
            holder.projectName.setText(mProject.getProjectName());

            holder.projectCode.setText(mProject.getProjectCode());
            // A saved project's code cannot be changed here.
            holder.projectCode.setEnabled(false);
            holder.projectCode.setEnabled(false);

            holder.projectOwnerName.setText(mProject.getProjectOwnerName());
            holder.projectOwnerName.setTag(mProject.getProjectOwnerId());
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(), false));
            holder.startDate.setTag(mProject.getStartDate());
            if (mProject.getDueDate() != null && mProject.getDueDate().length() > 0) {
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(), false));
                holder.dueDate.setTag(mProject.getDueDate());
            }
            // Revenue and cost are shown without trailing zeros, so 12.9 shows as 12.9 and 12.0
            // as 12.
            holder.projectRevenue.setText(BigDecimal.valueOf(mProject.getRevenue()).stripTrailingZeros().toPlainString());
            holder.projectCost.setText(BigDecimal.valueOf(mProject.getCost()).stripTrailingZeros().toPlainString());
            holder.projectEffortHrs.setText(mProject.getEffortHours() + "");
            holder.projectEffort.setText(mProject.getEffortMins() + "");
            holder.projectPoints.setText(mProject.getEffortPoints() + "");

            // Only the unchecked branches collapse their input row; checked rows keep the layout's
            // state.
            if (mProject.isRevenueChecked()) {
                holder.isRevenueEnabled.setTag(true);
                holder.isRevenueEnabled.setBackgroundDrawable(null);
                holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isRevenueEnabled.setTag(false);
                holder.isRevenueEnabled.setBackgroundDrawable(null);
                holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.revenu_input, bContext);

            }

            if (mProject.isCostChecked()) {
                holder.isCostEnabled.setTag(true);
                holder.isCostEnabled.setBackgroundDrawable(null);
                holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isCostEnabled.setTag(false);
                holder.isCostEnabled.setBackgroundDrawable(null);
                holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.cost_input, bContext);
            }

            if (mProject.isEffortsChecked()) {
                holder.isEffortEnabled.setTag(true);
                holder.isEffortEnabled.setBackgroundDrawable(null);
                holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isEffortEnabled.setTag(false);
                holder.isEffortEnabled.setBackgroundDrawable(null);
                holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.effort_input, bContext);
            }

            if (mProject.isPointsChecked()) {
                holder.isPointsEnabled.setTag(true);
                holder.isPointsEnabled.setBackgroundDrawable(null);
                holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isPointsEnabled.setTag(false);
                holder.isPointsEnabled.setBackgroundDrawable(null);
                holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.points_input, bContext);
            }
            // The statistics and progress values are stored on the project as text, so they need
            // no option set lookup here.
            if (mProject != null && mProject.getRequirementBaseStatisticsLevelText() != null && mProject.getRequirementBaseStatisticsLevelText().length() > 0) {
                holder.requirementsBaseLevel.setText(mProject.getRequirementBaseStatisticsLevelText());
            }
            if (mProject != null && mProject.getRequirementRelativeStatisticsLevelText() != null && mProject.getRequirementRelativeStatisticsLevelText().length() > 0) {
                holder.requirementsRelativeLevel.setText(mProject.getRequirementRelativeStatisticsLevelText());
            }

            if (mProject != null && mProject.getProjectProgressTypeText() != null && mProject.getProjectProgressTypeText().length() > 0) {
                holder.projectProgressValue.setText(mProject.getProjectProgressTypeText());
            }

        } else {
            // These defaults are names, not ids. CalculationButton turns them into ids by looking
            // them up in the ProjectRequirementEnforcement option set; a name missing from that
            // set yields 0.
            holder.requirementsRevenueLevel.setText("Not Required");
            holder.requirementsEffortsLevel.setText("Not Required");
            holder.requirementsPointsLevel.setText("Not Required");
            holder.requirementsStartDateLevel.setText("Not Required");
            holder.requirementsEndDateLevel.setText("Not Required");
            holder.requirementsCostLevel.setText("Not Required");
            holder.scope.setText("Open");

            // Index 0 is "Sprints" here, because SetUpToolbar has already seeded the list.
            holder.requirementsBaseLevel.setText(base_relative_progress.get(0));
            holder.requirementsRelativeLevel.setText(base_relative_progress.get(0));
            holder.projectProgressValue.setText(base_relative_progress.get(0));
            // The tag holds the raw current time plus "Z" for GeneralButton; the text holds its
            // display form.
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(ProjectsShared.getInstance().GetCurrentDateTime() + "Z", false));
            holder.startDate.setTag(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        }
        // Joins linked type names with commas and records their ids for the picker. The same text
        // is kept in associated_type for change detection.
        if (alrady_associated_types != null && alrady_associated_types.size() > 0) {
            String txt = "";
            for (ProjectsAssCategoriesDAO ass : alrady_associated_types) {
                alrady_associated_types_ids.add(ass.getTypeId());
                if (txt.length() == 0)
                    txt = "" + ass.getTypeText();
                else
                    txt += "," + ass.getTypeText();
            }
            holder.projectCat.setText(txt);
            this.associated_type = txt;
        }

        //Collapse & expand accordingly
        if (mProject != null) {

            // Edit mode shows all four summaries with edit icons instead of forms. The completed
            // flags stay false, so the headings do not toggle until a step is saved, or, for
            // stages, reopened.
            CollapseEveryThing();
            holder.general_info_heading.setTag(true);
            UpdateGeneralView();
            holder.gen_step_text.setVisibility(View.GONE);
            holder.gen_done.setVisibility(View.GONE);
            holder.gen_step_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.general_detail, bContext);

            holder.project_calculation_heading.setTag(true);
            UpdateCalculationView();
            holder.project_calculation_text.setVisibility(View.GONE);
            holder.cal_done.setVisibility(View.GONE);
            holder.project_calculation_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);

            UpdateLabelForEdit();

            holder.stag_heading.setTag(true);
            UpdateStagesView();
            holder.stage_text.setVisibility(View.GONE);
            holder.stages_done.setVisibility(View.GONE);
            holder.stage_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
        }
        VerifyEnableSaveButton();

    }

    /**
     * Fills the labels summary from the chosen tags and shows the labels edit icon. With no chosen
     * tags, the summary is left as it was.
     */
    private void UpdateLabelForEdit() {
        holder.label_heading.setTag(true);
        List<AllLabelsDAO> datalist = null;
        if (mAssociatedAdapter != null) {
            datalist = mAssociatedAdapter.getAllItemList();
        }

        if (datalist != null && datalist.size() > 0) {
            mdetailAdapter = new ProjectsCreateLabelsAdapter(bContext, null, true);
            holder.already_labels.setAdapter(mdetailAdapter);
            mdetailAdapter.AddAll(datalist);
        }
        holder.label_text.setVisibility(View.GONE);
        holder.label_img.setVisibility(View.VISIBLE);
        holder.label_done.setVisibility(View.GONE);
        ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
        ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
        ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
        ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
        ProjectsShared.getInstance().expand(holder.labels_detail, bContext);

        VerifyEnableSaveButton();

    }

    /**
     * Applies the style to the activity theme and remembers it in ProjectConstants.ThemeId.
     * Nothing happens while bContext is null or the fragment is not attached.
     */
    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }

    /**
     * Sets up the toolbar and seeds base_relative_progress. "Sprints" is added only to an empty
     * list, then one entry per enabled measure: the edited project's checked flags, or, for a new
     * project, the toggle tags, which all start TRUE. A project with revenue and points checked
     * gives Sprints, Revenue, Points.
     */
    private void SetUpToolbar() {

        holder.toolbar.setVisibility(View.VISIBLE);
        // The back button is hidden but still wired to finish the activity.
        holder.ibToolbarBack.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));

        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().finish();
            }
        });

        if (base_relative_progress.size() == 0) {
            base_relative_progress.add("Sprints");
        }
        if (mProject != null) {

            if (mProject.isRevenueChecked()) {
                base_relative_progress.add("Revenue");
            }
            if (mProject.isCostChecked()) {
                base_relative_progress.add("Cost");
            }
            if (mProject.isEffortsChecked()) {
                base_relative_progress.add("Effort");
            }
            if (mProject.isPointsChecked()) {
                base_relative_progress.add("Points");
            }
        } else {
            if ((boolean) holder.isRevenueEnabled.getTag())
                base_relative_progress.add("Revenue");
            if ((boolean) holder.isCostEnabled.getTag())
                base_relative_progress.add("Cost");
            if ((boolean) holder.isEffortEnabled.getTag())
                base_relative_progress.add("Effort");
            if ((boolean) holder.isPointsEnabled.getTag())
                base_relative_progress.add("Points");
        }
    }
    /**
     * Loads the option sets that drive the dropdowns and the starting stage and platform rows. On
     * success it stores datafilled, builds the dropdown adapters and shows the edited project's
     * scope and requirement names. It then creates the stage and platform adapters from the
     * project or from defaults, and finally sets both toggles from the project's enabled flags. A
     * failure only hides the loader and leaves datafilled null.
     */
    public void GetProjectList(LoadCreateProjectPostDAO model){

        StartLoader();
        try
        {
            this.retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI  service = this.retrofit.create(ProjectAPI.class);
            service.GetAllOptionSetsForAForm(model).enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response)
                {
                    StopLoader();
                    if(response.isSuccessful()) {
                        if(response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        // Stored before the lookups below, which all read it.
                        datafilled = response.body();
                        final ArrayAdapter owners = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectOwners"));
                        final ArrayAdapter scopeAdpater = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectScope"));
                        final ArrayAdapter requirementOptions = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectRequirementEnforcement"));

                        // base_relaive_progress_adapter is rebuilt over the shared
                        // base_relative_progress list.
                        if(base_relaive_progress_adapter != null)
                            base_relaive_progress_adapter = null;
                        base_relaive_progress_adapter = new ArrayAdapter(bContext,android.R.layout.simple_dropdown_item_1line,base_relative_progress);

                        // requirement options
                        if(mProject != null && mProject.getScope() > 0)
                        {
                            holder.scope.setText(RespectiveLoadDataName("ProjectScope",mProject.getScope()));
                        }

                        if(mProject != null && mProject.getRequirementsRevenueLevel() > 0)
                        {
                            holder.requirementsRevenueLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsRevenueLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsEffortsLevel() > 0)
                        {
                            holder.requirementsEffortsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsEffortsLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsPointsLevel() > 0)
                        {
                            holder.requirementsPointsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsPointsLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsStartDateLevel() > 0)
                        {
                            holder.requirementsStartDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsStartDateLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsEndDateLevel() > 0)
                        {
                            holder.requirementsEndDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsEndDateLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsCostLevel() > 0)
                        {
                            holder.requirementsCostLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsCostLevel())));
                        }

                        //mandate the requirements
                        if(mProject != null)
                        {
                            // Runs again now that names can be looked up. The earlier call from
                            // UpdateViewAccordingly had no option sets to search.
                            UpdateRequirementSetup();
                        }
                        // attach the dropdown adapters after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.requirementsCostLevel.setAdapter(requirementOptions);
                                holder.requirementsEndDateLevel.setAdapter(requirementOptions);
                                holder.requirementsStartDateLevel.setAdapter(requirementOptions);
                                holder.requirementsPointsLevel.setAdapter(requirementOptions);
                                holder.requirementsEffortsLevel.setAdapter(requirementOptions);
                                holder.projectOwnerName.setAdapter(owners);
                                holder.requirementsRevenueLevel.setAdapter(requirementOptions);
                                holder.scope.setAdapter(scopeAdpater);
                                holder.requirementsBaseLevel.setAdapter(base_relaive_progress_adapter);
                                holder.requirementsRelativeLevel.setAdapter(base_relaive_progress_adapter);
                                holder.projectProgressValue.setAdapter(base_relaive_progress_adapter);

                            }
                        },2000);

                        //Stages
                        if(mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0)
                        {

                            // Builds rows from the saved stages, skipping a "Default" stage only
                            // when it comes first. Saved rows are neither editable nor deletable,
                            // keep their id, action and sort index, and have their percentages
                            // summed. Stages of 60 and 40 sum to 100, which makes add_stage
                            // visible; a sum below 100 leaves add_stage as the layout has it.
                            List<LoadResultDAO> Loaded = new ArrayList<>();
                            int saved_projects = 0;
                            int contribution = 0;
                            for(CreateNewProjectStagesPostDAO data : mProject.getProjectStages())
                            {
                                    if(saved_projects == 0 && data.getStageName().equals("Default"))
                                    {
                                        // skip a leading default stage
                                        saved_projects++;
                                        continue;
                                    }
                                    LoadResultDAO modelLoad = new LoadResultDAO();
                                    modelLoad.setId(data.getProjectStageId());
                                    modelLoad.setName(data.getStageName());
                                    modelLoad.setPercentage(data.getStagePercentage()+"");
                                    contribution = contribution + data.getStagePercentage();
                                    modelLoad.setCanEdit(false);
                                    modelLoad.setCanDelete(false);
                                    modelLoad.setActive(data.isActive());
                                    modelLoad.setAction(data.getAction());
                                    modelLoad.setSortIndex(data.getSortIndex());
                                    Loaded.add(modelLoad);
                                    saved_projects++;

                            }

                            // Created only when rows remain after skipping Default and no adapter
                            // exists yet, so a project holding only its Default stage gets no
                            // stage adapter here.
                            if(Loaded.size() > 0 && projectListStageAdapter == null) {
                                projectListStageAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",false,mProject,mHandler);
                                holder.project_stages.setAdapter(projectListStageAdapter);
                                projectListStageAdapter.notifyDataSetChanged();

                                // Allows dragging up or down with no swipe directions. "stage" is
                                // the type onItemMove matches.
                                RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"stage");
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                itemTouchHelper.attachToRecyclerView(holder.project_stages);
                                projectListStageAdapter.SetHelper(itemTouchHelper);
                            }
                            // Forced on here; the project's enabled flag overrides it further
                            // down.
                            holder.isStagesEnabled.setTag(true);
                            holder.isStagesEnabled.setBackgroundDrawable(null);
                            holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));

                            ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData,bContext);
                            if(projectListStageAdapter != null) projectListStageAdapter.isUserChecked(true);

                            if(contribution >= 100)
                            {
                                holder.add_stage.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            // New projects, and edited ones without saved stages, start from the
                            // DefaultProjectStages option set. These rows are made editable,
                            // deletable and active, with action 0 and sort index 0; StageButton
                            // renumbers them from 1 on save.
                            List<LoadResultDAO> Loaded= RespectiveLoadDataObject("DefaultProjectStages");
                            if(Loaded != null && Loaded.size() > 0)
                            {
                                for(LoadResultDAO data : Loaded)
                                {
                                    data.setCanDelete(true);
                                    data.setCanEdit(true);
                                    data.setActive(true);
                                    data.setAction(0);
                                    data.setSortIndex(0);
                                }

                                if(projectListStageAdapter == null) {
                                    projectListStageAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",false,mProject,mHandler);
                                    holder.project_stages.setAdapter(projectListStageAdapter);
                                    projectListStageAdapter.notifyDataSetChanged();

                                    RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"stage");
                                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                    itemTouchHelper.attachToRecyclerView(holder.project_stages);
                                    projectListStageAdapter.SetHelper(itemTouchHelper);
                                }

                            }

                            }
                        //Platforms
                        List<LoadResultDAO> Loaded = new ArrayList<>();
                        // Same rules as the stage branch: a leading "Default" platform is skipped,
                        // saved rows are locked, and a sum of 100 or more shows add_platefrom.
                        if(mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0)
                        {
                            int saved_projects = 0;
                            int contribution = 0;
                            for(CreateNewProjectPlatformPostDAO data : mProject.getProjectPlatforms())
                            {
                                if(saved_projects == 0 && data.getPlatformName().equals("Default"))
                                {
                                    // skip a leading default platform
                                    saved_projects++;
                                    continue;
                                }
                                LoadResultDAO modelLoad = new LoadResultDAO();
                                modelLoad.setId(data.getProjectPlatformId());
                                modelLoad.setName(data.getPlatformName());
                                modelLoad.setCanEdit(false);
                                modelLoad.setCanDelete(false);
                                modelLoad.setActive(data.isActive());
                                modelLoad.setAction(data.getAction());
                                modelLoad.setSortIndex(data.getSortIndex());
                                modelLoad.setPercentage(data.getPlatformPercentage()+"");
                                contribution = contribution + data.getPlatformPercentage();

                                Loaded.add(modelLoad);
                                saved_projects++;
                            }
                            if(projectListPlatformAdapter == null) {
                                projectListPlatformAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",true,mProject,mHandler);
                                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                projectListPlatformAdapter.notifyDataSetChanged();

                                RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"platform");
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                itemTouchHelper.attachToRecyclerView(holder.plateform_list);
                                projectListPlatformAdapter.SetHelper(itemTouchHelper);
                            }
                            holder.isPlatformsEnabled.setTag(true);
                            holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                            ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData,bContext);
                            if(projectListPlatformAdapter != null) projectListPlatformAdapter.isUserChecked(true);
                            if(contribution >= 100)
                            {
                                holder.add_platefrom.setVisibility(View.VISIBLE);
                            }

                        }
                        else
                        {

                            // Without saved platforms, the list starts with a single blank,
                            // editable row.
                            LoadResultDAO modelLoad = new LoadResultDAO();
                            modelLoad.setId(0);
                            modelLoad.setCanEdit(true);
                            modelLoad.setCanDelete(true);
                            modelLoad.setActive(true);
                            modelLoad.setAction(0);
                            modelLoad.setSortIndex(0);
                            modelLoad.setName("");

                            Loaded.add(modelLoad);

                            if(projectListPlatformAdapter == null) {
                                projectListPlatformAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",true,mProject,mHandler);
                                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                projectListPlatformAdapter.notifyDataSetChanged();

                                RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"platform");
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                itemTouchHelper.attachToRecyclerView(holder.plateform_list);
                                projectListPlatformAdapter.SetHelper(itemTouchHelper);
                            }

                        }

                        //what to show and hide
                        if(mProject != null)
                        {
                            if (mProject.isStagesEnabled() == false) {
                                holder.isStagesEnabled.setTag(false);
                                holder.isStagesEnabled.setBackgroundDrawable(null);
                                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                holder.isStagesEnabledRowData.setVisibility(View.GONE);
                                if(projectListStageAdapter != null) projectListStageAdapter.isUserChecked(false);
                            }
                            else  {
                                holder.isStagesEnabled.setTag(true);
                                holder.isStagesEnabled.setBackgroundDrawable(null);
                                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                holder.isStagesEnabledRowData.setVisibility(View.VISIBLE);
                                if(projectListStageAdapter != null) projectListStageAdapter.isUserChecked(true);
                            }
                        }

                        if(mProject != null)
                        {
                            if (mProject.isPlatformsEnabled() == false) {
                                holder.isPlatformsEnabled.setTag(false);
                                holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                holder.isPlatformsEnabledRowData.setVisibility(View.GONE);
                                if(projectListPlatformAdapter != null) projectListPlatformAdapter.isUserChecked(false);
                            }
                            else  {
                                holder.isPlatformsEnabled.setTag(true);
                                holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                holder.isPlatformsEnabledRowData.setVisibility(View.VISIBLE);
                                if(projectListPlatformAdapter != null) projectListPlatformAdapter.isUserChecked(true);
                            }
                        }

                    }
                }

                // On failure the dropdowns, stage rows and platform rows stay empty, and
                // requirement lookups return empty names.
                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }
        catch(Exception ex)
        {
            StopLoader();
        }
    }

    /**
     * Validates the calculation step and copies it into post. It returns true when a required
     * value is missing: an enabled measure with an empty field, or any empty requirement or
     * statistics dropdown. A disabled measure writes unchecked and zero into post. Every filled
     * field is still written, even when another check fails.
     */
    private boolean CalculationButton() {
        boolean isValid = false;
        if ((boolean) holder.isRevenueEnabled.getTag()) {
            if (holder.projectRevenue.getText().toString().length() == 0) {
                holder.projectReviewLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                holder.projectReviewLabel.setVisibility(View.GONE);
                isValid = false;
                post.setRevenueChecked(true);
                post.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
            }
        } else {
            isValid = false;
            post.setRevenueChecked(false);
            post.setRevenue(0.0);
        }
        // Cost follows the same rule as revenue: the amount is stored only when the toggle is on
        // and the field is non-empty.
        if ((boolean) holder.isCostEnabled.getTag()) {
            if (holder.projectCost.getText().toString().length() == 0) {
                holder.projectCostLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                holder.projectCostLabel.setVisibility(View.GONE);
                post.setCostChecked(true);
                post.setCost(Double.parseDouble(holder.projectCost.getText().toString()));
            }
        } else {
            post.setCostChecked(false);
            post.setCost(0.0);
        }
        // Hours and minutes share one label. When both are empty, the minutes message overwrites
        // the hours message. A filled minutes field hides the label only when hours are filled.
        if ((boolean) holder.isEffortEnabled.getTag()) {
            if (holder.projectEffortHrs.getText().toString().length() == 0) {
                holder.projectEffortHrsLabel.setText("Provide Hrs");
                holder.projectEffortHrsLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                post.setEffortsChecked(true);
                post.setEffortHours(Integer.parseInt(holder.projectEffortHrs.getText().toString()));
                holder.projectEffortHrsLabel.setVisibility(View.GONE);
            }
            if (holder.projectEffort.getText().toString().length() == 0) {
                holder.projectEffortHrsLabel.setText("Provide Mins");
                holder.projectEffortHrsLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                post.setEffortsChecked(true);
                post.setEffortMins(Integer.parseInt(holder.projectEffort.getText().toString()));
                if (holder.projectEffortHrs.getText().toString().length() != 0)
                    holder.projectEffortHrsLabel.setVisibility(View.GONE);
            }
        } else {
            post.setEffortsChecked(false);
            post.setEffortHours(0);
            post.setEffortMins(0);
        }
        // Points are parsed as a whole number and stored only with the toggle on.
        if ((boolean) holder.isPointsEnabled.getTag()) {
            if (holder.projectPoints.getText().toString().length() == 0) {
                holder.projectPointsLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                post.setPointsChecked(true);
                post.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                holder.projectPointsLabel.setVisibility(View.GONE);
            }
        } else {
            post.setPointsChecked(false);
            post.setEffortPoints(0);
        }

        // Requirement names become ids through the ProjectRequirementEnforcement option set; an
        // unmatched name gives 0.
        if (holder.requirementsRevenueLevel.getText().toString().length() == 0) {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(true);
            holder.requirementsRevenueLevelLabel.setErrorIconDrawable(null);
            holder.requirementsRevenueLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(false);
            post.setRequirementsRevenueLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsRevenueLevel.getText().toString()));
        }
        if (holder.requirementsCostLevel.getText().toString().length() == 0) {
            holder.requirementsCostLevelLabel.setErrorEnabled(true);
            holder.requirementsCostLevelLabel.setErrorIconDrawable(null);
            holder.requirementsCostLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsCostLevelLabel.setErrorEnabled(false);
            post.setRequirementsCostLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsCostLevel.getText().toString()));
        }
        if (holder.requirementsEffortsLevel.getText().toString().length() == 0) {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(true);
            holder.requirementsEffortsLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(false);
            post.setRequirementsEffortsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsEffortsLevel.getText().toString()));
        }
        if (holder.requirementsPointsLevel.getText().toString().length() == 0) {
            holder.requirementsPointsLevelLabel.setErrorEnabled(true);
            holder.requirementsPointsLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsPointsLevelLabel.setErrorEnabled(false);
            post.setRequirementsPointsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsPointsLevel.getText().toString()));
        }
        if (holder.requirementsStartDateLevel.getText().toString().length() == 0) {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(true);
            holder.requirementsStartDateLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(false);
            post.setRequirementsStartDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsStartDateLevel.getText().toString()));
        }
        if (holder.requirementsEndDateLevel.getText().toString().length() == 0) {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(true);
            holder.requirementsEndDateLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(false);
            post.setRequirementsEndDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsEndDateLevel.getText().toString()));
        }
        // Statistics and progress ids come from GetID ("Cost" gives 2, "Sprints" gives 0). The
        // text is stored next to the id for the summaries and the history.
        if (holder.requirementsBaseLevel.getText().toString().length() == 0) {
            holder.requirementsBaseLevelLabel.setErrorEnabled(true);
            holder.requirementsBaseLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsBaseLevelLabel.setErrorEnabled(false);
            post.setRequirementBaseStatisticsLevelId(GetID(holder.requirementsBaseLevel.getText().toString()));
            post.setRequirementBaseStatisticsLevelText(holder.requirementsBaseLevel.getText().toString());
        }
        if (holder.requirementsRelativeLevel.getText().toString().length() == 0) {
            holder.requirementsRelativeLevelLabel.setErrorEnabled(true);
            holder.requirementsRelativeLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsRelativeLevelLabel.setErrorEnabled(false);
            post.setRequirementRelativeStatisticsLevelId(GetID(holder.requirementsRelativeLevel.getText().toString()));
            post.setRequirementRelativeStatisticsLevelText(holder.requirementsRelativeLevel.getText().toString());
        }
        if (holder.projectProgressValue.getText().toString().length() == 0) {
            holder.projectProgressLabel.setErrorEnabled(true);
            holder.projectProgressLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.projectProgressLabel.setErrorEnabled(false);
            post.setProjectProgressTypeId(GetID(holder.projectProgressValue.getText().toString()));
            post.setProjectProgressTypeText(holder.projectProgressValue.getText().toString());
        }
        return isValid;
    }

    /**
     * Never blocks saving. It only hides the labels hint once at least one tag is chosen, and
     * returns false.
     */
    private boolean LableButton() {
        if (mAssociatedAdapter != null) {
            if (mAssociatedAdapter.getAllItemList().size() != 0) {
                holder.LabelsLabel.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Turns the stage and platform rows into post lists and returns true when something is wrong.
     * Rows are numbered 1 to n in their current order. New projects send every row with zero ids.
     * Edited projects send only rows with a non-zero action, and rows whose name or position
     * changed get action 2 with their old name. Saving fails on more than 100 percent in total, no
     * active row, two names equal ignoring case, or a row named "default".
     */
    private boolean StageButton() {
        post.setStagesChanged(false);
        post.setStagesEnabled((boolean) holder.isStagesEnabled.getTag());
        List<CreateNewProjectStagesPostDAO> stageActions = new ArrayList<>();
        List<CreateNewProjectStagesPostDAO> allStages = new ArrayList<>();
        if (post.isStagesEnabled()) {
            if (projectListStageAdapter != null) {
                // An enabled stage list whose adapter has no rows fails without a dialog, and the
                // platforms are not processed. With no stage adapter at all, an enabled list
                // passes with no stages sent.
                if (projectListStageAdapter.getAllItemList() == null || projectListStageAdapter.getAllItemList().size() == 0) {
                    return true;
                }
                if (projectListStageAdapter != null) {
                    double totalPercentage = 0;
                    List<LoadResultDAO> mAllList = projectListStageAdapter.getAllItemList();
                    List<String> stageNames = new ArrayList<>();
                    if (mAllList != null && mAllList.size() > 0) {
                        int theIndex = 1;
                        for (LoadResultDAO stageResult : mAllList) {
                            stageNames.add(stageResult.getName().toLowerCase());
                            int stagePrec = 0;
                            CreateNewProjectStagesPostDAO stagePost = new CreateNewProjectStagesPostDAO();
                            try {
                                // A percentage that is not a whole number counts as 0; "abc" and
                                // "12.5" both add nothing.
                                stagePrec = Integer.parseInt(stageResult.getPercentage());
                            } catch (Exception e) {

                            }
                            stagePost.setStageName(stageResult.getName());
                            stagePost.setActive(stageResult.isActive());
                            stagePost.setAction(stageResult.getAction());
                            // The index is written back to the row before IsStageNameChagned runs,
                            // so that check compares the new position with the saved one. A saved
                            // stage at index 2 dragged to the top gets index 1, differs, and is
                            // sent with action 2.
                            stageResult.setSortIndex(theIndex);
                            stagePost.setSortIndex(theIndex);
                            stagePost.setStagePercentage(stagePrec);
                            totalPercentage = totalPercentage + (double) stagePrec;
                            if (mProject == null) {
                                stagePost.setProjectId(0);
                                stagePost.setProjectStageId(0);
                                stagePost.setOldStageName(stageResult.getName());
                            } else {
                                stagePost.setProjectId(mProject.getProjectId());
                                stagePost.setProjectStageId(stageResult.getId());
                                String validString = IsStageNameChagned(stageResult);
                                if (validString != null) {
                                    stagePost.setAction(2);
                                    post.setStagesChanged(true);
                                    stagePost.setOldStageName(validString);
                                }
                            }
                            // In edit mode action 0 means unchanged, so only new, changed or
                            // removed rows are sent.
                            if (mProject != null) {
                                if (stagePost.getAction() != 0) {
                                    stageActions.add(stagePost);
                                }
                            } else {
                                stageActions.add(stagePost);
                            }
                            allStages.add(stagePost);
                            theIndex++;
                        }
                        // stagesChanged is also set when the row count differs from the saved
                        // list, or when a saved stage's action differs from the row with the same
                        // id.
                        if (mProject != null) {
                            if (mProject.getProjectStages() != null) {
                                if (mAllList.size() != mProject.getProjectStages().size()) {
                                    post.setStagesChanged(true);
                                } else {
                                    if (mProject.getProjectStages().size() > 0) {
                                        for (CreateNewProjectStagesPostDAO oldPostStage : mProject.getProjectStages()) {
                                            for (LoadResultDAO newPostStage : mAllList) {
                                                if (oldPostStage.getProjectStageId() == newPostStage.getId()) {
                                                    if (oldPostStage.getAction() != newPostStage.getAction()) {
                                                        post.setStagesChanged(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Stages of 60 and 50 total 110, so the error row and the dialog appear and
                    // saving stops.
                    if (totalPercentage > 100) {
                        holder.stages_error.setText("Total percentage: " + "100%");
                        holder.stages_error.setVisibility(View.VISIBLE);
                        ProjectsShared.getInstance().DialogForAllInOne("Stages Percentage", "Total percentage should be less than 100.", "Ok", "", false, "", bContext);
                        return true;
                    }
                    // All rows count here, including those not sent, so turning every row inactive
                    // is refused.
                    if (allStages.size() > 0) {
                        boolean isOneActive = false;
                        for (CreateNewProjectStagesPostDAO model : allStages) {
                            if (model.isActive()) {
                                isOneActive = true;
                                break;
                            }
                        }
                        if (!isOneActive) {
                            ProjectsShared.getInstance().DialogForAllInOne("Stages", "At-least one Stage should be active", "Ok", "", false, "", bContext);
                            return true;
                        }
                    }
                    // Compares each pair of names once, so "Build" and "build" count as the same
                    // name.
                    if (stageNames.size() > 0) {
                        boolean isVali = false;
                        String stageErrorString = "";
                        for (int i = 0; i < stageNames.size(); i++) {
                            for (int j = i + 1; j < stageNames.size(); j++) {
                                if (stageNames.get(i).toLowerCase().equals(stageNames.get(j).toLowerCase())) {
                                    isVali = true;
                                    stageErrorString = "Two stages shouldn't have same name";
                                    break;
                                }
                            }
                            if (stageNames.get(i).toLowerCase().equals("default")) {
                                isVali = true;
                                stageErrorString = "Stage name shouldn't have Default name";
                                break;
                            }
                        }
                        if (isVali) {
                            ProjectsShared.getInstance().DialogForAllInOne("Stages", stageErrorString, "Ok", "", false, "", bContext);
                            return true;
                        }
                    }
                }
            }
        } else {
            // With stages off, a new project still sends one active "Default" stage at 100 percent
            // with action 1.
            if (mProject == null) {
                CreateNewProjectStagesPostDAO post = new CreateNewProjectStagesPostDAO();
                post.setProjectId(0);
                post.setProjectStageId(0);
                post.setActive(true);
                post.setAction(1);
                post.setSortIndex(0);
                post.setStageName("Default");
                post.setOldStageName("Default");
                post.setStagePercentage(100);
                stageActions.add(post);
            } else {
                // post here is the form's field again; the local of the same name exists only in
                // the new-project branch. The saved project's first stage is resent only when the
                // enabled flag changed and that stage is named "Default". It is reset to 100
                // percent, active, index 0 and action 2.
                if (mProject != null && post.isStagesEnabled() != mProject.isStagesEnabled()) {
                    if (mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                        if (mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                            mProject.getProjectStages().get(0).setStagePercentage(100);
                            mProject.getProjectStages().get(0).setAction(2);
                            mProject.getProjectStages().get(0).setActive(true);
                            mProject.getProjectStages().get(0).setSortIndex(0);
                            stageActions.add(mProject.getProjectStages().get(0));
                        }
                    }
                }
            }
        }
        // Reached only after the stage checks pass. The stage error row is hidden and the list is
        // stored before the platforms are checked.
        holder.stages_error.setVisibility(View.GONE);
        post.setProjectStages(stageActions);
        // For Plateforms
        //-----------------------------------------------------------------------------------
        post.setPlatformsChanged(false);
        post.setPlatformsEnabled((boolean) holder.isPlatformsEnabled.getTag());
        List<CreateNewProjectPlatformPostDAO> plateformActions = new ArrayList<>();
        List<CreateNewProjectPlatformPostDAO> allPlateforms = new ArrayList<>();
        if (post.isPlatformsEnabled()) {
            if (projectListPlatformAdapter != null) {
                // An existing but empty platform adapter fails. With no adapter at all, an enabled
                // platform list passes with no platforms sent.
                if (projectListPlatformAdapter.getAllItemList() == null || projectListPlatformAdapter.getAllItemList().size() == 0) {
                    return true;
                }
            }
            if (projectListPlatformAdapter != null) {
                double totalPercentage = 0;
                List<LoadResultDAO> mAllList = projectListPlatformAdapter.getAllItemList();
                List<String> platformNames = new ArrayList<>();
                if (mAllList != null && mAllList.size() > 0) {
                    int theIndex = 1;
                    for (LoadResultDAO stageResult : mAllList) {
                        int stagePrec = 0;
                        platformNames.add(stageResult.getName().toLowerCase());
                        CreateNewProjectPlatformPostDAO platformPost = new CreateNewProjectPlatformPostDAO();
                        try {
                            stagePrec = Integer.parseInt(stageResult.getPercentage());
                        } catch (Exception e) {

                        }
                        platformPost.setPlatformName(stageResult.getName());
                        platformPost.setActive(stageResult.isActive());
                        platformPost.setAction(stageResult.getAction());
                        stageResult.setSortIndex(theIndex);
                        platformPost.setSortIndex(theIndex);
                        platformPost.setPlatformPercentage(stagePrec);
                        totalPercentage = totalPercentage + (double) stagePrec;
                        if (mProject == null) {
                            platformPost.setProjectId(0);
                            platformPost.setProjectPlatformId(0);
                            platformPost.setOldPlatformName(stageResult.getName());
                        } else {
                            platformPost.setProjectId(mProject.getProjectId());
                            platformPost.setProjectPlatformId(stageResult.getId());
                            // The platform's new index is already on the row, so a moved platform
                            // also counts as changed.
                            String validString = IsPlateformNameChagned(stageResult);
                            if (validString != null) {
                                platformPost.setAction(2);
                                post.setPlatformsChanged(true);
                                platformPost.setOldPlatformName(validString);
                            }
                        }
                        if (mProject != null) {
                            if (platformPost.getAction() != 0) {
                                plateformActions.add(platformPost);
                            }
                        } else {
                            plateformActions.add(platformPost);
                        }
                        allPlateforms.add(platformPost);
                        theIndex++;
                    }
                    if (mProject != null) {

                        if (mProject.getProjectPlatforms() != null) {
                            if (mAllList.size() != mProject.getProjectPlatforms().size()) {
                                post.setPlatformsChanged(true);
                            } else {
                                if (mProject.getProjectPlatforms().size() > 0) {
                                    for (CreateNewProjectPlatformPostDAO oldPostPlateform : mProject.getProjectPlatforms()) {
                                        for (LoadResultDAO newPostPlateform : mAllList) {
                                            if (oldPostPlateform.getProjectPlatformId() == newPostPlateform.getId()) {
                                                if (oldPostPlateform.getAction() != newPostPlateform.getAction()) {
                                                    post.setPlatformsChanged(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Platform percentages are summed the same way, so 70 and 40 stop the save with
                // the platform dialog.
                if (totalPercentage > 100) {
                    holder.listshow_error.setText("Total percentage: " + "100%");
                    holder.listshow_error.setVisibility(View.VISIBLE);
                    ProjectsShared.getInstance().DialogForAllInOne("Platform Percentage", "Total percentage should be less than 100.", "Ok", "", false, "", bContext);
                    return true;
                }
                if (allPlateforms.size() > 0) {
                    boolean isOneActive = false;
                    for (CreateNewProjectPlatformPostDAO model : allPlateforms) {
                        if (model.isActive()) {
                            isOneActive = true;
                            break;
                        }
                    }
                    if (!isOneActive) {
                        ProjectsShared.getInstance().DialogForAllInOne("Platform", "At-least one Platform should be active", "Ok", "", false, "", bContext);
                        return true;
                    }
                }
                if (platformNames.size() > 0) {
                    boolean isVali = false;
                    String stageErrorString = "";
                    for (int i = 0; i < platformNames.size(); i++) {
                        for (int j = i + 1; j < platformNames.size(); j++) {
                            if (platformNames.get(i).toLowerCase().equals(platformNames.get(j).toLowerCase())) {
                                isVali = true;
                                stageErrorString = "Two platforms shouldn't have same name";
                                break;
                            }
                        }
                        if (platformNames.get(i).toLowerCase().equals("default")) {
                            isVali = true;
                            stageErrorString = "Platform name shouldn't have Default name";
                            break;
                        }
                    }
                    if (isVali) {
                        ProjectsShared.getInstance().DialogForAllInOne("Platform", stageErrorString, "Ok", "", false, "", bContext);
                        return true;
                    }
                }
            }
        } else {
            // Same default as for stages: one "Default" platform at 100 percent for a new project.
            if (mProject == null) {
                CreateNewProjectPlatformPostDAO post = new CreateNewProjectPlatformPostDAO();
                post.setProjectId(0);
                post.setProjectPlatformId(0);
                post.setActive(true);
                post.setAction(1);
                post.setSortIndex(0);
                post.setPlatformName("Default");
                post.setOldPlatformName("Default");
                post.setPlatformPercentage(100);
                plateformActions.add(post);
            } else {
                if (mProject != null && post.isPlatformsEnabled() != mProject.isPlatformsEnabled()) {
                    if (mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                        if (mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                            mProject.getProjectPlatforms().get(0).setPlatformPercentage(100);
                            mProject.getProjectPlatforms().get(0).setAction(2);
                            mProject.getProjectPlatforms().get(0).setActive(true);
                            mProject.getProjectPlatforms().get(0).setSortIndex(0);
                            plateformActions.add(mProject.getProjectPlatforms().get(0));
                        }
                    }
                }
            }

        }
        holder.listshow_error.setVisibility(View.GONE);
        post.setProjectPlatforms(plateformActions);
        // false means both lists passed and are stored in post.
        return false;
    }

    /**
     * Completes post and submits it. Creator fields are set on every save, and modifier fields as
     * well in edit mode. A history record with one change set is attached only when at least one
     * field counts as changed; its current value name is the pretty-printed JSON of those field
     * entries. Editing only the cost from 100.0 to 150.0 gives one entry named Cost, value
     * "150.0", type currency.
     */
    private void CreateProjectButton() {
        CreateNewProjectHistoryPostDAO historyPostDAO = new CreateNewProjectHistoryPostDAO();
        List<CreateNewProjectHistoryChangeSetPostDAO> changeSetlableList = new ArrayList<>();
        List<ProjectHistoryCurrentValuePostDAO> changeSetlableItemsList = new ArrayList<>();

        post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
        post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        if (mProject != null) {
            post.setLastModifiedDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            post.setLastModifiedById(ProjectApplication.getInstance().getProjectUser().getUserId());
            post.setLastModifiedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());

        }
        // A new project's history uses entity id 0, because the id only exists after the server
        // answers.
        if (mProject != null) {
            historyPostDAO.setEntityId(mProject.getProjectId());
            historyPostDAO.setEntityName("project");

        } else {
            historyPostDAO.setEntityId(0);
            historyPostDAO.setEntityName("project");
        }

        historyPostDAO.setStateChangedBy(ProjectApplication.getInstance().getProjectUser().getUserId());
        historyPostDAO.setStateChangedByName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        historyPostDAO.setLastUpdatedDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

        CreateNewProjectHistoryChangeSetPostDAO changeSetPostDAO = new CreateNewProjectHistoryChangeSetPostDAO();
        changeSetPostDAO.setColumnName("Project");
        // The change set title tells "created" from "updated"; the value and info fields stay
        // empty or 0.
        if (mProject != null) {
            changeSetPostDAO.setDescriptiveTitle("updated");
        }else{
            changeSetPostDAO.setDescriptiveTitle("created");
        }
        changeSetPostDAO.setCurrentValueId(0);
        changeSetPostDAO.setPreviousValueId(0);
        changeSetPostDAO.setPreviousValueName("");
        changeSetPostDAO.setOtherInfoOne("");
        changeSetPostDAO.setOtherInfoTwo("");
        changeSetPostDAO.setOtherInfoThree("");
        changeSetPostDAO.setOtherInfoFour("");

        // Each block below adds a history entry only when the field differs from mProject, or
        // always when creating. Blocks without a try/catch call equals on mProject's value, so a
        // null name or owner in mProject throws and aborts the whole save; the statistics and
        // progress texts are compared null-safely.
        if (mProject == null || !mProject.getProjectName().equals(post.getProjectName())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Project Name");
            currentValuePostDAO.setValue(post.getProjectName());
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        // Fields wrapped in try/catch skip their history entry instead of aborting when mProject's
        // value is null.
        try {
            if (mProject == null || !mProject.getProjectCode().equals(post.getProjectCode())) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Project ID");
                currentValuePostDAO.setValue(post.getProjectCode());
                currentValuePostDAO.setType("text");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }

        try {
            if (mProject == null || !mProject.getGroupName().equals(post.getGroupName())) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Project Group");
                currentValuePostDAO.setValue(post.getGroupName());
                currentValuePostDAO.setType("text");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }

        if (mProject == null || !mProject.getProjectOwnerName().equals(post.getProjectOwnerName())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Project Owner");
            currentValuePostDAO.setValue(post.getProjectOwnerName());
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        try {
            if (mProject == null || !mProject.getStartDate().equals(post.getStartDate())) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Start Date");
                currentValuePostDAO.setValue(post.getStartDate());
                currentValuePostDAO.setType("datetime");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }

        try {
            // In edit mode a due date change is recorded only when the saved project already had a
            // due date.
            if (mProject == null || (mProject.getDueDate() != null && !mProject.getDueDate().equals(post.getDueDate()))) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Due Date");
                currentValuePostDAO.setValue(post.getDueDate());
                currentValuePostDAO.setType("datetime");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }

        // The type is compared as displayed text against associated_type, not by id.
        if (mProject == null || !associated_type.equals(holder.projectCat.getText().toString())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Project Type");
            currentValuePostDAO.setValue(holder.projectCat.getText().toString());
            currentValuePostDAO.setType("");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        // In edit mode the external id is recorded only when the saved project had one that
        // differs.
        if (mProject == null || (mProject.getExternalId() != null && !mProject.getExternalId().equals(post.getExternalId()))) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("External Link ID");
            currentValuePostDAO.setValue(post.getExternalId());
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        // Revenue and cost are compared as doubles with !=; any difference adds an entry with the
        // new amount.
        if (mProject == null || mProject.getRevenue() != post.getRevenue()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Revenue");
            currentValuePostDAO.setValue(post.getRevenue() + "");
            currentValuePostDAO.setType("currency");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        if (mProject == null || mProject.getCost() != post.getCost()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Cost");
            currentValuePostDAO.setValue(post.getCost() + "");
            currentValuePostDAO.setType("currency");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        // One entry covers hours and minutes, so a change in either records both, as in "3 hrs 15
        // mins".
        if (mProject == null || mProject.getEffortMins() != post.getEffortMins() || mProject.getEffortHours() != post.getEffortHours()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Effort");
            currentValuePostDAO.setValue(post.getEffortHours() + " hrs " + post.getEffortMins() + " mins");
            currentValuePostDAO.setType("number");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        if (mProject == null || mProject.getEffortPoints() != post.getEffortPoints()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Points");
            currentValuePostDAO.setValue(post.getEffortPoints() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        if (mProject == null || !Objects.equals(mProject.getRequirementBaseStatisticsLevelText(), post.getRequirementBaseStatisticsLevelText())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Base Statistics");
            currentValuePostDAO.setValue(post.getRequirementBaseStatisticsLevelText() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        if (mProject == null || !Objects.equals(mProject.getRequirementRelativeStatisticsLevelText(), post.getRequirementRelativeStatisticsLevelText())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Relative Statistics");
            currentValuePostDAO.setValue(post.getRequirementRelativeStatisticsLevelText() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);

        }

        if (mProject == null || !Objects.equals(mProject.getProjectProgressTypeText(), post.getProjectProgressTypeText())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();

            currentValuePostDAO.setName("Project Progress");
            currentValuePostDAO.setValue(post.getProjectProgressTypeText() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        // When no field changed, post carries no historian at all.
        if (changeSetlableItemsList.size() > 0) {

            Gson gson1 = new GsonBuilder().setPrettyPrinting().create();

            changeSetPostDAO.setCurrentValueName(gson1.toJson(changeSetlableItemsList));
            changeSetlableList.add(changeSetPostDAO);
            historyPostDAO.setChangedItems(changeSetlableList);
            post.setHistorian(historyPostDAO);
        }

        // The form has no inputs for state and status, so the saved project's values are carried
        // over.
        if (mProject != null) {
            post.setProjectId(mProject.getProjectId());
            post.setProjectStateId(mProject.getProjectStateId());
            post.setProjectStateName(mProject.getProjectStateName());
            post.setProjectStatusId(mProject.getProjectStatusId());
            post.setProjectStatusName(mProject.getProjectStatusName());
        }

        // The full post JSON is passed to ProjectsShared.errorLogWrite before sending.
        ProjectsShared.getInstance().errorLogWrite("POST", post.toJson());
        PostSubmitToServer(post);

    }

    /**
     * Sends post to UpdateProject in edit mode and to AddProject otherwise. The save button is
     * hidden while the request runs and shown again on a network failure, a non-2xx status or an
     * unsuccessful code, so the form cannot be sent twice meanwhile. A success code continues into
     * AssociateCategories, whose chain ends with the activity finishing.
     */
    public void PostSubmitToServer(CreateNewProjectPostDAO post) {

        holder.btnSave.setVisibility(View.INVISIBLE);
        StartLoader();
        Call<ProjectDetailResultDAO> call = null;
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            if (mProject != null) {
                call = service.UpdateProject(post);
            } else {
                call = service.AddProject(post);
            }
            call.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // On success, a project list reload is announced on the default EventBus.
                        // The returned id is stored in EntityId before AssociateCategories runs,
                        // because the tag calls further down the chain read that field.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage message = new EventMessage();
                            message.setReloadProjectList(true);
                            EventBus.getDefault().post(message);

                            EntityId=response.body().getResult().getProjectId();

                            AssociateCategories(response.body().getResult().getProjectId());

                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            holder.btnSave.setVisibility(View.VISIBLE);

                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Project");
                                alertDAO.setMessage(response.body().getMessage());
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });

                                alertDAO.setCancelClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });

                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                // Not cancelable, so only the button closes the dialog.
                                alertFragmentDialog.setCancelable(false);

                            } else {

                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Project");
                                alertDAO.setMessage(bContext.getResources().getString(R.string.some_thing));
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });

                                alertDAO.setCancelClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    } else {
                        // A non-2xx status goes to ProjectsShared.ErrorHandling with the error
                        // body.
                        holder.btnSave.setVisibility(View.VISIBLE);
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    holder.btnSave.setVisibility(View.VISIBLE);
                    StopLoader();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Finds the saved stage with the row's id and returns its saved name when the row's name or
     * sort index differs; otherwise returns null. A row with no saved match also gives null. A
     * saved "Plan" at index 1 renamed to "Design" returns "Plan".
     */
    private String IsStageNameChagned(LoadResultDAO resultsDAO) {

        if (mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
            for (CreateNewProjectStagesPostDAO stagesDAO : mProject.getProjectStages()) {
                if (resultsDAO.getId() == stagesDAO.getProjectStageId()) {
                    if (!resultsDAO.getName().equals(stagesDAO.getStageName())
                            || resultsDAO.getSortIndex() != stagesDAO.getSortIndex()) {
                        return stagesDAO.getStageName();
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Platform counterpart of IsStageNameChagned, with the same rules.
     */
    private String IsPlateformNameChagned(LoadResultDAO resultsDAO) {

        if (mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
            for (CreateNewProjectPlatformPostDAO platformPostDAO : mProject.getProjectPlatforms()) {
                if (resultsDAO.getId() == platformPostDAO.getProjectPlatformId()) {
                    if (!resultsDAO.getName().equals(platformPostDAO.getPlatformName())
                            || resultsDAO.getSortIndex() != platformPostDAO.getSortIndex()) {
                        return platformPostDAO.getPlatformName();
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Decides how types are linked after saving, using the saved project's id. When editing a
     * project that already has types and a new type was picked, all old links are removed first
     * and the pick is linked afterwards. Without a pick, types are left alone and tags come next.
     * In the other cases the pick is linked, or an empty list is sent when nothing was picked.
     */
    private void AssociateCategories(int EntityId) {
        if (mProject != null && alrady_associated_types != null && alrady_associated_types.size() > 0) {
            List<ProjectsAssCategoriesDAO> disassociateList = new ArrayList<>();
            for (ProjectsAssCategoriesDAO associativeTypeDAO : alrady_associated_types) {
                ProjectsAssCategoriesDAO disassociatetypeDAO = new ProjectsAssCategoriesDAO();
                disassociatetypeDAO.setTypeAssociationId(associativeTypeDAO.getTypeAssociationId());
                disassociateList.add(disassociatetypeDAO);
            }
            if (selection_types != null) {
                DeAssociativeCategoriesAPI(disassociateList, EntityId);

            } else {
                AssociativeTags();
            }
        } else {
            // Used for new projects and for edited ones with no linked types. The list holds at
            // most the picked type.
            List<ProjectsAssCategoriesDAO> disassociateList = new ArrayList<>();
            if (selection_types != null) {
                ProjectsAssCategoriesDAO disassociatetypeDAO = new ProjectsAssCategoriesDAO();
                disassociatetypeDAO.setTypeId(selection_types.getId());
                disassociatetypeDAO.setEntityId(EntityId);
                disassociatetypeDAO.setModule("project");
                disassociateList.add(disassociatetypeDAO);
            }
            AssociativeCategoriesAPI(disassociateList);
        }

    }

    /**
     * Links the given types, then moves on to the tags, also after a network failure. An
     * unsuccessful status stops the chain here with the loader hidden. An exception while building
     * the call finishes the activity.
     */
    public void AssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> disassociateList) {
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.AssociateTypeToEntity(disassociateList);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        }
                        AssociativeTags();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    AssociativeTags();
                }
            });
        } catch (Exception ex) {
            StopLoader();
            getActivity().finish();
        }
    }

    /***
     * API to get project code
     */
    public void GetAutoGenId() {
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseAutoCodeResultDAO> mCallback = new Callback<ResponseAutoCodeResultDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseAutoCodeResultDAO> response, @NonNull Response<ResponseAutoCodeResultDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        if (result != null && result.body() != null && result.body().getResult() != null && result.body().getResult().length() > 0) {

                            holder.projectCode.setText(result.body().getResult());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseAutoCodeResultDAO> response, @NonNull Throwable t) {
                    StopLoader();
                }
            };
            Call<ResponseAutoCodeResultDAO> call = apiService.GetProjectCode();
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
            getActivity().finish();
        }
    }

    /***
     * API to de-associate categories, then associate the selected type
     */
    public void DeAssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> List_ass_type, int ProjectId) {
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        List<ProjectsAssCategoriesDAO> list = new ArrayList<>();
                        if (selection_types != null) {
                            ProjectsAssCategoriesDAO ass = new ProjectsAssCategoriesDAO();
                            ass.setTypeId(selection_types.getId());
                            ass.setEntityId(ProjectId);
                            ass.setModule("project");
                            list.add(ass);
                            AssociativeCategoriesAPI(list);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                    StopLoader();
                    AssociativeTags();
                }
            };
            Call<ResponseDAO> call = apiService.DeAssociateTypeToEntity(List_ass_type);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
            getActivity().finish();
        }
    }

    /**
     * Returns the id of the type whose text matches the name exactly, or 0 when none matches or
     * types are not loaded.
     */
    private int GetTypeIdByname(String name) {
        if (categories != null && categories.size() > 0) {
            for (CategoriesDAO category : categories) {
                if (category.getTypeText().equals(name)) {
                    return category.getTypeId();
                }
            }
        }
        return 0;
    }

    /***
     * API to fetch all system tags
     */
    public void GetAllSystemLabels(boolean add_in_list) {
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseAllLabelsDAO> mCallback = new Callback<ResponseAllLabelsDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseAllLabelsDAO> response, @NonNull Response<ResponseAllLabelsDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        // Replaces the previous list, so tags created through AddSystemTag can be
                        // matched from now on.
                        system_labeles = result.body().getResult();
                        if (system_labeles != null && system_labeles.size() > 0) {
                            if (system_labeles.size() > 0) {
                                if (mSystemAdapter != null) {
                                    mSystemAdapter = null;
                                }
                                // Given this fragment as listener, so tapping a suggestion reaches
                                // mSelected with "add".
                                mSystemAdapter = new ProjectsCreateLabelsAdapter(bContext, CreateProjectFragment.this, true);
                                holder.suggested_labels.setAdapter(mSystemAdapter);
                                mSystemAdapter.AddAll(system_labeles);
                                List<String> list_s = new ArrayList<>();

                                for (AllLabelsDAO labels : system_labeles) {
                                    if (labels.getTagText() != null && labels.getTagText().length() > 0) {
                                        list_s.add(labels.getTagText());
                                    }
                                }
                                if (list_s.size() > 0) {
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>
                                            (bContext, android.R.layout.simple_dropdown_item_1line, list_s);
                                    holder.etSearchLabel.setAdapter(adapter);
                                }
                            }
                            if (add_in_list && mProject != null && mProject.getProjectId() > 0) {
                                ProjectsAssLabelsPostDAO project = new ProjectsAssLabelsPostDAO();
                                project.setEntityId(mProject.getProjectId());
                                project.setModule("project");
                                GetAllLabelsLinkedWithProject(project);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseAllLabelsDAO> response, @NonNull Throwable t) {
                }
            };
            Call<ResponseAllLabelsDAO> call = apiService.GetAllTags("project");
            call.enqueue(mCallback);
        } catch (Exception e) {
        }
    }

    /***
     * API to fetch all the tags linked with the given entity
     */
    public void GetAllLabelsLinkedWithProject(ProjectsAssLabelsPostDAO p) {
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseProjectsAssLabelsPostDAO> mCallback = new Callback<ResponseProjectsAssLabelsPostDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseProjectsAssLabelsPostDAO> response, @NonNull Response<ResponseProjectsAssLabelsPostDAO> result) {
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        List<AllLabelsDAO> labels = new ArrayList<>();
                        if (mSystemAdapter != null && result != null && result.body() != null && result.body().getResult() != null && result.body().getResult().size() > 0) {
                            List<AllLabelsDAO> all_tags = mSystemAdapter.getAllItemList();
                            if (all_tags != null && all_tags.size() != 0) {
                                for (AllLabelsDAO tags : all_tags) {
                                    for (ProjectsAssLabelsDAO e_tags : result.body().getResult()) {
                                        if (tags.getTagId() == e_tags.getTagId()) {
                                            tags.setSelected(true);
                                            tags.setTagAssociationId(e_tags.getTagAssociationId());
                                            labels.add(tags);
                                        }
                                    }
                                }
                                if (labels.size() > 0) {
                                    if (mAssociatedAdapter != null) {
                                        holder.AddLabel_heading.setVisibility(View.VISIBLE);
                                        mAssociatedAdapter.AddAll(labels);
                                        if (mProject != null) {
                                            // Refreshes the labels summary now that the chosen
                                            // tags exist.
                                            UpdateLabelForEdit();
                                        }
                                    }
                                } else {
                                    holder.AddLabel_heading.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseProjectsAssLabelsPostDAO> response, @NonNull Throwable t) {
                    StopLoader();
                }
            };
            Call<ResponseProjectsAssLabelsPostDAO> call = apiService.GetAllTagsAssociatedToEntity(p);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
        }
    }

    /***
     * Interface method implementation
     */
    @Override
    public void mSelected(AllLabelsDAO suggested_label, String tag) {
        if (tag.equals("add")) {
            if (mAssociatedAdapter != null) {
                suggested_label.setSelected(true);
                mAssociatedAdapter.AddNewAll(suggested_label);
            }
        } else if (tag.equals("delete")) {
            if (mAssociatedAdapter != null) {
                mAssociatedAdapter.Delete(suggested_label);
                deassicated_tags.add(suggested_label);
            }
        }
        if (mAssociatedAdapter.getAllItemList().size() > 0) {
            holder.AddLabel_heading.setVisibility(View.VISIBLE);
        } else {
            holder.AddLabel_heading.setVisibility(View.GONE);
        }
    }

    /***
     * Method for intialize search option
     */
    private void SetUpSearch() {
        holder.add_label_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = holder.etSearchLabel.getText().toString();
                if (tag != null && tag.length() > 0) {
                    if (system_labeles != null && system_labeles.size() > 0) {
                        AllLabelsDAO all_labels = null;
                        for (AllLabelsDAO tags : system_labeles) {
                            if (tags.getTagText().equals(tag)) {
                                all_labels = tags;
                                break;
                            }
                        }
                        if (all_labels != null) {
                            holder.etSearchLabel.setText("");
                            mSelected(all_labels, "add");
                        } else {
                            holder.etSearchLabel.setText("");
                            AddSystemTag(tag);
                        }
                    } else {
                        holder.etSearchLabel.setText("");
                        AddSystemTag(tag);
                    }
                }
            }
        });
        holder.etSearchLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tag = (String) parent.getItemAtPosition(position);
                if (tag != null && tag.length() > 0) {
                    if (system_labeles != null && system_labeles.size() > 0) {
                        AllLabelsDAO all_labels = null;
                        for (AllLabelsDAO tags : system_labeles) {
                            if (tags.getTagText().equals(tag)) {
                                all_labels = tags;
                                break;
                            }
                        }
                        if (all_labels != null) {
                            holder.etSearchLabel.setText("");
                            mSelected(all_labels, "add");
                        } else {
                            holder.etSearchLabel.setText("");
                            AddSystemTag(tag);
                        }
                    } else {
                        holder.etSearchLabel.setText("");
                        AddSystemTag(tag);
                    }
                }
            }
        });
        // Only afterTextChanged acts; it shows or hides the add button through DoneButton.
        holder.etSearchLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                DoneButton(s.toString());
            }
        });
    }

    /***
     * Method to show create button
     * Create button shown when tag not exist
     */
    private void DoneButton(String text) {
        if (text != null && text.length() > 0) {
            boolean ShowCreate = true;
            if (system_labeles != null && system_labeles.size() > 0) {
                for (AllLabelsDAO tags : system_labeles) {
                    if (tags.getTagText() != null && tags.getTagText().toLowerCase().equals(text.toLowerCase())) {
                        ShowCreate = false;
                        break;
                    }
                }
            }
            if (ShowCreate) {
                holder.add_label_btn.setVisibility(View.VISIBLE);
            } else {
                holder.add_label_btn.setVisibility(View.GONE);
            }
        } else {
            holder.add_label_btn.setVisibility(View.GONE);
        }
    }

    /***
     * Method to associate tages
     */
    public void AssociativeTags() {
        List<ProjectAssLabelsPostDAO> selec_tags = new ArrayList<>();
        if (mAssociatedAdapter != null) {
            List<AllLabelsDAO> tags = mAssociatedAdapter.getAllAssSelectedItemList();
            if (tags == null || tags.size() == 0) {
                DeAssociativeTags(false);
                return;
            } else {
                for (AllLabelsDAO label : tags) {
                    ProjectAssLabelsPostDAO object = new ProjectAssLabelsPostDAO();
                    object.setEntityId(EntityId);
                    object.setModule("project");
                    object.setTagId(label.getTagId());
                    selec_tags.add(object);
                }
            }
        }
        if (selec_tags.size() > 0) {
            AssociativeTagsAPI(selec_tags);
        } else {
            DeAssociativeTags(false);
        }
    }

    /***
     * API to associate tages
     */
    public void AssociativeTagsAPI(List<ProjectAssLabelsPostDAO> selec_tags) {
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        DeAssociativeTags(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                    StopLoader();
                    DeAssociativeTags(false);
                }
            };
            Call<ResponseDAO> call = apiService.AssociateTagsToEntity(selec_tags);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
            DeAssociativeTags(false);
        }
    }

    /***
     * Method to de-associate the removed tags
     */
    public void DeAssociativeTags(boolean shown_in_server) {
        List<ProjectAssLabelsPostDAO> selec_tags = new ArrayList<>();
        if (mAssociatedAdapter != null) {
            List<AllLabelsDAO> tags = deassicated_tags;
            if (tags == null || tags.size() == 0) {
                getActivity().finish();
                return;
            } else {
                for (AllLabelsDAO label : tags) {
                    ProjectAssLabelsPostDAO object = new ProjectAssLabelsPostDAO();
                    object.setEntityId(EntityId);
                    object.setTagAssociationId(label.getTagAssociationId());
                    object.setModule("project");
                    object.setTagId(label.getTagId());
                    selec_tags.add(object);
                }
            }
        }
        if (selec_tags.size() > 0) {
            DeAssociativeTagsAPI(selec_tags, shown_in_server);
        } else {
            getActivity().finish();
        }
    }

    /***
     * API to de-associate the removed tags
     */
    public void DeAssociativeTagsAPI(List<ProjectAssLabelsPostDAO> deassi_type, boolean shown_in_server) {
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                    StopLoader();
                    getActivity().finish();
                }
            };
            Call<ResponseDAO> call = apiService.DeAssociateTagsToEntity(deassi_type);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
            getActivity().finish();
        }
    }

    /**
     * Creates a new system tag with the typed text for the current user's organization, with
     * entity id 0. On success the system tags are reloaded with add_in_list false, so linked tags
     * are not added twice. The new tag then appears among the suggestions and must be picked to be
     * chosen.
     */
    public void AddSystemTag(String tag) {
        try {
            if (imm != null && getView() != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        if (mSystemAdapter != null) {
                            mSystemAdapter = null;
                        }
                        GetAllSystemLabels(false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                }
            };
            AddSystemTagDAO add_tag_sys = new AddSystemTagDAO();
            add_tag_sys.setModule("project");
            add_tag_sys.setEntityId(0);
            add_tag_sys.setColor("#00000");
            add_tag_sys.setCreatedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            add_tag_sys.setText(tag);
            add_tag_sys.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            add_tag_sys.setUserId(ProjectApplication.getInstance().getProjectUser().getUserId());
            Call<ResponseDAO> call = apiService.AddTagToSystemCreateProject(add_tag_sys);
            call.enqueue(mCallback);
        } catch (Exception e) {

        }
    }
    /**
     * Adds or removes a measure name in base_relative_progress when its toggle changes, without
     * duplicates. Any of the three dropdowns showing a removed name falls back to index 0. If
     * progress shows "Effort" and effort is turned off, the list loses "Effort" and progress shows
     * "Sprints". A new adapter is attached 2000 ms later.
     */
    private void AddRemovedCalculations(String val,boolean isValueExist) {

        if (isValueExist){
            if(!base_relative_progress .contains(val)) {
                base_relative_progress.add(val);
            }

        }
        else if(base_relative_progress .contains(val)) base_relative_progress.remove(val);

        if(holder.requirementsBaseLevel.getText().toString().equals(val)) holder.requirementsBaseLevel.setText(base_relative_progress.get(0));
        if(holder.requirementsRelativeLevel.getText().toString().equals(val)) holder.requirementsRelativeLevel.setText(base_relative_progress.get(0));
        if(holder.projectProgressValue.getText().toString().equals(val)) holder.projectProgressValue.setText(base_relative_progress.get(0));
        if(base_relaive_progress_adapter!=null) base_relaive_progress_adapter=null;

        base_relaive_progress_adapter = new ArrayAdapter<>(bContext,android.R.layout.simple_dropdown_item_1line,base_relative_progress);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run()
            {
                holder.requirementsBaseLevel.setAdapter(base_relaive_progress_adapter);
                holder.requirementsRelativeLevel.setAdapter(base_relaive_progress_adapter);
                holder.projectProgressValue.setAdapter(base_relaive_progress_adapter);
            }
        }, 2000);
    }
    /**
     * Activates the main save button when any step is completed in edit mode, or when the general
     * step is completed for a new project, and installs its click handler. Turning the button gray
     * does not remove a handler installed by an earlier call.
     */
    private void VerifyEnableSaveButton() {
        if (mProject!=null) {
            if (isGenCompleted || isCalculationCompleted || isLabelsCompleted || isStagesCompleted) {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
                holder.btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stages are checked first and their summary is shown. Then all four
                        // validators run again and stop at the first failure, so a later step's
                        // errors only appear once the earlier steps pass. The project is submitted
                        // only when all of them return false.
                        if (!StageButton()) {
                            UpdateStagesView();
                            isStagesCompleted = true;
                            holder.stage_text.setVisibility(View.GONE);
                            holder.stages_done.setVisibility(View.VISIBLE);
                            holder.stage_img.setVisibility(View.VISIBLE);
                            holder.stage_img_close.setVisibility(View.GONE);
                            ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
                            ProjectsShared.getInstance().expand(holder.stages_platform_detail,bContext);
                            if(!StageButton() && !GeneralButton() && !CalculationButton() && !LableButton()){
                                CreateProjectButton();
                            }
                        } else {
                            holder.stage_text.setVisibility(View.VISIBLE);
                            holder.stages_done.setVisibility(View.GONE);
                            holder.stage_img.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        }
        else {
            // A new project needs only the general step, because every validator runs again before
            // submitting.
            if (isGenCompleted) {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
                holder.btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!StageButton()) {
                            UpdateStagesView();
                            isStagesCompleted = true;
                            holder.stage_text.setVisibility(View.GONE);
                            holder.stages_done.setVisibility(View.VISIBLE);
                            holder.stage_img.setVisibility(View.VISIBLE);
                            holder.stage_img_close.setVisibility(View.GONE);
                            ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
                            ProjectsShared.getInstance().expand(holder.stages_platform_detail,bContext);
                            if(!StageButton() && !GeneralButton() && !CalculationButton() && !LableButton()){
                                CreateProjectButton();
                            }
                        } else {
                            holder.stage_text.setVisibility(View.VISIBLE);
                            holder.stages_done.setVisibility(View.GONE);
                            holder.stage_img.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        }
    }
    /**
     * Loads the ESPModule settings into ProjectApplication. When the extra info JSON parses, the
     * current user is marked as configured for risks, issues or requests wherever the matching ids
     * are present. These flags are only ever set to true here, and parse errors are ignored.
     */
    public void GetESPSettings() {
        try {
            Call<EspSettingsDAO> call_default = ProjectsShared.getInstance().GetHttpRetrofit(bContext)
                    .create(ProjectAPI.class).GetSettingsByModule("ESPModule");
            call_default.enqueue(new retrofit2.Callback<EspSettingsDAO>() {
                @Override
                public void onResponse(Call<EspSettingsDAO> call, Response<EspSettingsDAO> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response != null && response.body() != null) {
                                ProjectApplication.getInstance().setEspSettings(response.body());
                                if(ProjectApplication.getInstance().getEspSettings()!=null && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo()!=null
                                        && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo().length()>0) {
                                    try {
                                        SettingExtraInfoESPDAO mSettingInfoESPDAO = new Gson().fromJson(ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo(), SettingExtraInfoESPDAO.class);
                                        if (mSettingInfoESPDAO != null) {
                                            if(mSettingInfoESPDAO.getRiskDefinitionId()>0) ProjectApplication.getInstance().getProjectUser().setESPRiskConfigured(true);
                                            if(mSettingInfoESPDAO.getIssueDefinitionId()>0) ProjectApplication.getInstance().getProjectUser().setESPIssueConfigured(true);
                                            if(mSettingInfoESPDAO.getProjectDefinitionId().size()>0) ProjectApplication.getInstance().getProjectUser().setESPRequestConfigured(true);
                                        }
                                    } catch (Exception ex) {

                                    }

                                }

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<EspSettingsDAO> call, Throwable t) {
                    // t.getMessage() can be null, so it is passed through String.valueOf.
                    ProjectsShared.getInstance().errorLogWrite("Expcetion!!!!", String.valueOf(t.getMessage()));
                }
            });

        } catch (Exception exe) {

        }
    }

    /**
     * Empty; the touch helpers in this file are created with no swipe directions.
     */
    @Override
    public void onItemSwiped(int i) {

    }

    /**
     * Looks up every widget once and sets the Boolean tags the listeners cast: headings start
     * FALSE, the four measure toggles TRUE, and the stage and platform toggles FALSE. Any code
     * that sets these tags must keep them Boolean. The constructor also sets fragment fields such
     * as imm and the layout managers, and it needs an attached activity.
     */
    class ViewHolder {
        ImageButton ibToolbarBack, ibToolbarRight, add_label_btn;
        LinearLayout progressbar,cal_revenue_row,cal_cost_row,cal_effort_row,cal_points_row_,plinkidRow,dDateRow,
        buttons_row,labels_detail,stages_platform_detail,stages_row,platform_row,general_detail,calculation_detail;
        TextView  pname,pid,pgroup,powner,sDate,dDate, type, plinkid,add_stage,add_platefrom,plist, stages_error,listshow_error
                ,prevenue,pcost,peffort,ppoints,rprevenue,rpcost,rpeffort,rppoints,pDate,pdDate,pbstat,prelstat,progressstat,LabelsLabel
        , AddLabel_heading;
        ImageView stages_done,label_done,cal_done,gen_done,stage_img_close,label_img_close,gen_step_img_close,project_calculation_img_close;
        RecyclerView project_list,project_stages,plateform_list,stages_detail,platform_detail,suggested_labels,added_labels,already_labels;
        TextInputEditText projectName, projectCat, projectPoints, projectExternalId, projectCost, projectEffort, projectEffortHrs, startDate, projectRevenue, dueDate;
        TextView projectCode,projectEffortHrsLabel,projectPointsLabel,projectCostLabel,projectReviewLabel;
        LinearLayout isRevenueEnabledRow,isCostEnabledRow,isEffortEnabledRow,isPointsEnabledRow,isStagesEnabledRowData,isPlatformsEnabledRowData;
        ImageView isRevenueEnabled,isCostEnabled,isEffortEnabled,isPointsEnabled,isStagesEnabled,isPlatformsEnabled;
        InstantAutoComplete  projectGroupName, scope, requirementsRevenueLevel, requirementsCostLevel, requirementsEffortsLevel,requirementsPointsLevel, requirementsBaseLevel, requirementsRelativeLevel, requirementsStartDateLevel, requirementsEndDateLevel,projectProgressValue;
        TextInputLayout projectNameLabel, projecCatLabel, scopeLabel, startDateLabel, dueDateLabel,projectGroupLabel,requirementsRevenueLevelLabel, requirementsCostLevelLabel, requirementsEffortsLevelLabel, requirementsPointsLevelLabel, requirementsBaseLevelLabel, requirementsRelativeLevelLabel, requirementsStartDateLevelLabel, requirementsEndDateLevelLabel,projectOwnerNameLabel,projectProgressLabel;
        Button btnSave,labelbtnSave,genbtnSave,calcuationbtnSave,cancel_btn;
        LinearLayout isStagesEnabledRow,isPlatformsEnabledRow,
                general_info_heading,gen_info_form,gen_step_img,
                project_calculation_heading,project_calculation_form,project_calculation_img,
                label_heading,labels_form,label_img,
                stag_heading,stage_form,stage_img;
        TextView gen_step_text,project_calculation_text,label_text,stage_text;
        LinearLayout points_input,effort_input,cost_input,revenu_input;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        InstantAutoComplete projectOwnerName;
        AppCompatAutoCompleteTextView etSearchLabel;
        NestedScrollView nested_scroll_view;

        public ViewHolder(View view){
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            this.cal_revenue_row = view.findViewById(R.id.cal_revenue_row);
            this.cal_cost_row = view.findViewById(R.id.cal_cost_row);
            this.cal_effort_row = view.findViewById(R.id.cal_effort_row);
            this.cal_points_row_ = view.findViewById(R.id.cal_points_row_);
            this.plinkidRow = view.findViewById(R.id.plinkidRow);
            this.dDateRow = view.findViewById(R.id.dDateRow);
            this.add_label_btn = view.findViewById(R.id.add_label_btn);
            this.buttons_row = view.findViewById(R.id.buttons_row);
            this.labels_detail = view.findViewById(R.id.labels_detail);
            this.stages_platform_detail = view.findViewById(R.id.stages_platform_detail);

            this.stages_row=view.findViewById(R.id.stages_row);
            this.platform_row=view.findViewById(R.id.platform_row);
            this.general_detail=view.findViewById(R.id.general_detail);
            this.pname=view.findViewById(R.id.pname);
            this.pid=view.findViewById(R.id.pid);
            this.pgroup=view.findViewById(R.id.pgroup);
            this.powner=view.findViewById(R.id.powner);
            this.sDate=view.findViewById(R.id.sDate);
            this.dDate=view.findViewById(R.id.dDate);
            this.type=(TextView)view.findViewById(R.id.type);
            this.plinkid=view.findViewById(R.id.plinkid);
            this.plist=view.findViewById(R.id.plist);
            this.calculation_detail=view.findViewById(R.id.calculation_detail);
            this.prevenue=view.findViewById(R.id.prevenue);
            this.pcost=view.findViewById(R.id.pcost);
            this.peffort=view.findViewById(R.id.peffort);
            this.ppoints=view.findViewById(R.id.ppoints);
            this.rprevenue=view.findViewById(R.id.rprevenue);
            this.rpcost=view.findViewById(R.id.rpcost);
            this.rpeffort=view.findViewById(R.id.rpeffort);
            this.rppoints=view.findViewById(R.id.rppoints);
            this.pDate=view.findViewById(R.id.pDate);
            this.pdDate=view.findViewById(R.id.pdDate);
            this.pbstat=view.findViewById(R.id.pbstat);
            this.prelstat=view.findViewById(R.id.prelstat);
            this.progressstat=view.findViewById(R.id.progressstat);
            this.LabelsLabel=view.findViewById(R.id.LabelsLabel);
            this.AddLabel_heading=view.findViewById(R.id.AddLabel_heading);
            this.stages_done=view.findViewById(R.id.stages_done);
            this.label_done=view.findViewById(R.id.label_done);
            this.cal_done=view.findViewById(R.id.cal_done);
            this.gen_done=view.findViewById(R.id.gen_done);

            this.stage_img_close=view.findViewById(R.id.stage_img_close);
            this.label_img_close=view.findViewById(R.id.label_img_close);
            this.gen_step_img_close=view.findViewById(R.id.gen_step_img_close);
            this.project_calculation_img_close=view.findViewById(R.id.project_calculation_img_close);
            suggested_labels = view.findViewById(R.id.suggested_labels);
            // Each label list gets its own FlexboxLayoutManager, because RecyclerView rejects a
            // layout manager that is already attached to another RecyclerView.
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            suggested_labels.setLayoutManager(mProjectsLayout);

            added_labels = view.findViewById(R.id.added_labels);
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            added_labels.setLayoutManager(mProjectsLayout);

            already_labels = view.findViewById(R.id.already_labels);
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            already_labels.setLayoutManager(mProjectsLayout);

            this.points_input=view.findViewById(R.id.points_input);
            this.effort_input=view.findViewById(R.id.effort_input);
            this.cost_input=view.findViewById(R.id.cost_input);
            this.revenu_input=view.findViewById(R.id.revenu_input);

            this.stag_heading=view.findViewById(R.id.stag_heading);
            this.stag_heading.setTag(Boolean.FALSE);
            this.stage_form=view.findViewById(R.id.stage_form);
            this.stage_text=view.findViewById(R.id.stage_text);
            this.stage_img=view.findViewById(R.id.stage_img);

            this.label_heading=view.findViewById(R.id.label_heading);
            this.label_heading.setTag(Boolean.FALSE);
            this.labels_form=view.findViewById(R.id.labels_form);
            this.label_text=view.findViewById(R.id.label_text);
            this.label_img=view.findViewById(R.id.label_img);
            this.labelbtnSave=view.findViewById(R.id.labelbtnSave);

            this.project_calculation_heading=view.findViewById(R.id.project_calculation_heading);
            this.project_calculation_heading.setTag(Boolean.FALSE);
            this.project_calculation_form=view.findViewById(R.id.project_calculation_form);
            this.project_calculation_text=view.findViewById(R.id.project_calculation_text);
            this.project_calculation_img=view.findViewById(R.id.project_calculation_img);
            this.projectProgressLabel=view.findViewById(R.id.projectProgressLabel);
            this.etSearchLabel=view.findViewById(R.id.etSearchLabel);
            this.calcuationbtnSave=view.findViewById(R.id.calcuationbtnSave);

            this.general_info_heading=view.findViewById(R.id.general_info_heading);
            this.general_info_heading.setTag(Boolean.FALSE);
            this.gen_info_form=view.findViewById(R.id.gen_info_form);
            this.gen_step_text=view.findViewById(R.id.gen_step_text);
            this.gen_step_img=view.findViewById(R.id.gen_step_img);
            this.genbtnSave=view.findViewById(R.id.genbtnSave);
            this.cancel_btn=view.findViewById(R.id.cancel_btn);

            this.projectRevenue=view.findViewById(R.id.projectRevenue);
            this.projectCost=view.findViewById(R.id.projectCost);
            this.projectEffortHrs=view.findViewById(R.id.projectEffortHrs);
            this.projectEffort=view.findViewById(R.id.projectEffort);
            this.projectPoints=view.findViewById(R.id.projectPoints);

            this.isRevenueEnabledRow=view.findViewById(R.id.isRevenueEnabledRow);
            this.isCostEnabledRow=view.findViewById(R.id.isCostEnabledRow);
            this.isEffortEnabledRow=view.findViewById(R.id.isEffortEnabledRow);
            this.isPointsEnabledRow=view.findViewById(R.id.isPointsEnabledRow);
            this.isStagesEnabledRowData=view.findViewById(R.id.isStagesEnabledRowData);
            this.isPlatformsEnabledRowData=view.findViewById(R.id.isPlatformsEnabledRowData);

            this.projectNameLabel=view.findViewById(R.id.projectNameLabel);
            this.projectOwnerNameLabel=view.findViewById(R.id.projectOwnerNameLabel);

            this.projecCatLabel=view.findViewById(R.id.projecCatLabel);
            this.scopeLabel=view.findViewById(R.id.scopeLabel);

            this.startDateLabel=view.findViewById(R.id.startDateLabel);
            this.dueDateLabel=view.findViewById(R.id.dueDateLabel);

            this.projectEffortHrsLabel=view.findViewById(R.id.projectEffortHrsLabel);
            this.projectPointsLabel=view.findViewById(R.id.projectPointsLabel);

            this.projectCostLabel=view.findViewById(R.id.projectCostLabel);

            this.projectGroupLabel=view.findViewById(R.id.projectGroupLabel);
            this.projectReviewLabel=view.findViewById(R.id.projectReviewLabel);

            this.requirementsRevenueLevelLabel=view.findViewById(R.id.requirementsRevenueLevelLabel);
            this.requirementsCostLevelLabel=view.findViewById(R.id.requirementsCostLevelLabel);

            this.requirementsEffortsLevelLabel=view.findViewById(R.id.requirementsEffortsLevelLabel);
            this.requirementsPointsLevelLabel=view.findViewById(R.id.requirementsPointsLevelLabel);

            this.requirementsPointsLevelLabel=view.findViewById(R.id.requirementsPointsLevelLabel);
            this.requirementsStartDateLevelLabel=view.findViewById(R.id.requirementsStartDateLevelLabel);
            this.requirementsEndDateLevelLabel=view.findViewById(R.id.requirementsEndDateLevelLabel);
            this.requirementsBaseLevelLabel=view.findViewById(R.id.requirementsBaseLevelLabel);
            this.requirementsRelativeLevelLabel=view.findViewById(R.id.requirementsRelativeLevelLabel);
            this.projectProgressLabel=view.findViewById(R.id.projectProgressLabel);

            this.btnSave=view.findViewById(R.id.btnSave);
            this.isStagesEnabledRow=view.findViewById(R.id.isStagesEnabledRow);
            this.isPlatformsEnabledRow=view.findViewById(R.id.isPlatformsEnabledRow);
            this.nested_scroll_view=view.findViewById(R.id.nested_scroll_view);
            // Hide the soft keyboard while the form is scrolled
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                }
            });
            this.stages_error=view.findViewById(R.id.stages_error);
            this.listshow_error=view.findViewById(R.id.listshow_error);
            this.progressbar=view.findViewById(R.id.progressbar);
            add_stage=view.findViewById(R.id.add_stage);
            add_platefrom=view.findViewById(R.id.add_platefrom);

            //**********Toolbar
            toolbar = view.findViewById(R.id.toolbar);
            tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = view.findViewById(R.id.ibToolbarBack);

            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);

            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);
            //**********Edit-Text
            projectName = (TextInputEditText) view.findViewById(R.id.projectName);
            projectCode = view.findViewById(R.id.projectCode);

            startDate = view.findViewById(R.id.startDate);
            // The label passed here must match the one the Handler compares after splitting on
            // "_"; otherwise the picked date is ignored.
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet project_bottom_sheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    project_bottom_sheet.SetHandler(mHandler,true,"Start Date");
                    project_bottom_sheet.show();
                }
            });

            dueDate = view.findViewById(R.id.dueDate);
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet project_bottom_sheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    project_bottom_sheet.SetHandler(mHandler,true,"Due Date");
                    project_bottom_sheet.show();
                }
            });
            //***Enable toggles
            isRevenueEnabled = view.findViewById(R.id.isRevenueEnabled);
            // Measures start enabled for a new project. UpdateViewAccordingly overwrites these
            // tags from the edited project.
            isRevenueEnabled.setTag(Boolean.TRUE);
            isCostEnabled = view.findViewById(R.id.isCostEnabled);
            isCostEnabled.setTag(Boolean.TRUE);

            isEffortEnabled = view.findViewById(R.id.isEffortEnabled);
            isEffortEnabled.setTag(Boolean.TRUE);

            isPointsEnabled = view.findViewById(R.id.isPointsEnabled);
            isPointsEnabled.setTag(Boolean.TRUE);

            // Stage and platform lists start off. GetProjectList turns them on for saved rows and
            // then applies the project's flags.
            isStagesEnabled = view.findViewById(R.id.isStagesEnabled);
            isStagesEnabled.setTag(Boolean.FALSE);

            isPlatformsEnabled = view.findViewById(R.id.isPlatformsEnabled);
            isPlatformsEnabled.setTag(Boolean.FALSE);

            //***Auto-Complete
            projectOwnerName = (InstantAutoComplete) view.findViewById(R.id.projectOwnerName);
            // Hides the keyboard, then opens the owner dropdown on a plain tap, without typing.
            projectOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    projectOwnerName.showDropDown();
                }
            });

            // Builds the type picker from categories, marking already linked ids, and opens it for
            // a single choice. The pick comes back to mHandler as a SelectionDAO. Nothing opens
            // while categories have not loaded.
            projectCat = view.findViewById(R.id.projectCat);
            projectExternalId = view.findViewById(R.id.projectExternalId);
            projectCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> types_catgeories=new ArrayList<>();
                    if(categories!=null && categories.size()>0) {
                        for (CategoriesDAO categori : categories) {
                            SelectionDAO types_category = new SelectionDAO();
                            types_category.setId(categori.getTypeId());
                            types_category.setName(categori.getTypeText());
                            if(alrady_associated_types_ids.contains(categori.getTypeId())){
                                types_category.setSelected(true);
                            }
                            types_catgeories.add(types_category);
                        }

                        ListOfSelectionDAO task=new ListOfSelectionDAO();
                        task.setTitle("Types");
                        task.setReturn_code(5);
                        task.setMultipleSelection(false);
                        task.setList(types_catgeories);

                        ProjectSelectionFragmentBottomSheet project_bottom_sheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        project_bottom_sheet.SetHandler(mHandler, task,"radio");
                        project_bottom_sheet.show();
                    }
                }
            });

            requirementsBaseLevel = view.findViewById(R.id.requirementsBaseLevel);
            requirementsBaseLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsBaseLevel.showDropDown();
                }
            });
            requirementsRelativeLevel = view.findViewById(R.id.requirementsRelativeLevel);
            requirementsRelativeLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsRelativeLevel.showDropDown();
                }
            });

            projectProgressValue = view.findViewById(R.id.projectProgressValue);
            projectProgressValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    projectProgressValue.showDropDown();
                }
            });

            projectGroupName = view.findViewById(R.id.projectGroupName);
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    projectGroupName.showDropDown();
                }
            });
            scope = view.findViewById(R.id.scope);
            scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    scope.showDropDown();
                }
            });
            requirementsRevenueLevel = view.findViewById(R.id.requirementsRevenueLevel);
            requirementsRevenueLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsRevenueLevel.showDropDown();
                }
            });
            requirementsEffortsLevel = view.findViewById(R.id.requirementsEffortsLevel);
            requirementsEffortsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsEffortsLevel.showDropDown();
                }
            });
            requirementsPointsLevel = view.findViewById(R.id.requirementsPointsLevel);
            requirementsPointsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsPointsLevel.showDropDown();
                }
            });
            requirementsStartDateLevel = view.findViewById(R.id.requirementsStartDateLevel);
            requirementsStartDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsStartDateLevel.showDropDown();
                }
            });
            requirementsEndDateLevel = view.findViewById(R.id.requirementsEndDateLevel);
            requirementsEndDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsEndDateLevel.showDropDown();
                }
            });
            requirementsCostLevel = view.findViewById(R.id.requirementsCostLevel);
            requirementsCostLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsCostLevel.showDropDown();
                }
            });

            //*****************************Recycle***********************
            project_list = view.findViewById(R.id.project_list);
            // Lists to show are laid out in two columns.
            mProjectsListShownLayout = new GridLayoutManager(bContext, 2);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsListShownLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            //**********stages
            project_stages = view.findViewById(R.id.project_stages);
            mProjectsStageShownLayout = new LinearLayoutManager(bContext);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());

            //*********platform
            plateform_list = view.findViewById(R.id.plateform_list);
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());

            //**********stages_details
            stages_detail = view.findViewById(R.id.stages_detail);
            // mProjectsPlatformLayout is reassigned for each list, since every RecyclerView needs
            // its own layout manager instance.
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            stages_detail.setHasFixedSize(true);
            stages_detail.setLayoutManager(mProjectsPlatformLayout);
            stages_detail.setItemAnimator(new DefaultItemAnimator());

            //*********platform_details
            platform_detail = view.findViewById(R.id.platform_detail);
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            platform_detail.setHasFixedSize(true);
            platform_detail.setLayoutManager(mProjectsPlatformLayout);
            platform_detail.setItemAnimator(new DefaultItemAnimator());

            // The owner defaults to the current user. GeneralButton resolves the owner id by
            // looking the name up in the ProjectOwners option set, not from this tag.
            projectOwnerName.setText(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+
                                                ProjectApplication.getInstance().getProjectUser().getLastName());
            projectOwnerName.setTag(Integer.valueOf(ProjectApplication.getInstance().getProjectUser().getUserId()));
        }
    }

    /**
     * For a new project only the types are loaded. For an edited one, the linked types load first;
     * when some come back they are stored and the view is refreshed. The full type list loads
     * after that, whatever the outcome.
     */
    public void GetProjectAssCategoryList(){
        if (mProject==null){
             GetProjectCategoryList();
        }
        else{
            try {
                retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
                ProjectAPI api = retrofit.create(ProjectAPI.class);
                ProjectsAssCategoryPostDAO projectsAssCategoryPostDAO = new ProjectsAssCategoryPostDAO();
                projectsAssCategoryPostDAO.setEntityId(mProject.getProjectId());
                projectsAssCategoryPostDAO.setModule("project");
                Call<ResponseProjectsAssCategoriesPostDAO> call = api.GetAllTypesAssociatedToEntity(projectsAssCategoryPostDAO);
                call.enqueue(new Callback<ResponseProjectsAssCategoriesPostDAO>() {
                    @Override
                    public void onResponse(Call<ResponseProjectsAssCategoriesPostDAO> call, Response<ResponseProjectsAssCategoriesPostDAO> response) {
                        if (response.isSuccessful()) {

                            if (response != null && response.body() != null)
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                                alrady_associated_types = response.body().getResult();

                                UpdateViewAccordingly();
                            }
                        }

                        GetProjectCategoryList();
                    }

                    @Override
                    public void onFailure(Call<ResponseProjectsAssCategoriesPostDAO> call, Throwable t) {
                        GetProjectCategoryList();
                    }
                });
            }
            catch (Exception exp){
                GetProjectCategoryList();
            }
        }
    }
    /**
     * Stores the types for the picker. Empty or failed responses leave categories as they were.
     */
    public void GetProjectCategoryList(){
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ResponseCategoriesDAO> call = api.GetAllTypes();
            call.enqueue(new Callback<ResponseCategoriesDAO>() {
                @Override
                public void onResponse(Call<ResponseCategoriesDAO> call, Response<ResponseCategoriesDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                      if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            categories = response.body().getResult();
                         }
                    }

                }

                @Override
                public void onFailure(Call<ResponseCategoriesDAO> call, Throwable t) {
                }
            });
        }
        catch (Exception ex){
        }
    }

    /**
     * Loads the groups for GetGroupId and the group dropdown. An edited project that has a group
     * name shows that name. Otherwise the titles are collected, and the group flagged as default
     * is preselected; when several are flagged, the last one wins. The dropdown adapter is
     * attached 2000 ms later.
     */
    public void GetProjectGroupList(){
        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ProjectGroupsResponseListDAO> call = api.GetAllGroups();
            call.enqueue(new Callback<ProjectGroupsResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectGroupsResponseListDAO> call, Response<ProjectGroupsResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        final List<String> list = new ArrayList<>();

                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            groups = response.body().getResult();
                            if (mProject!=null && mProject.getGroupName()!=null){
                                holder.projectGroupName.setText(mProject.getGroupName());
                            }
                            else {
                                String dflt = "";
                                for (ProjectGroupsDAO row : groups) {
                                    list.add(row.getTitle());
                                    if (row.isDefault())
                                        dflt = row.getTitle();
                                }

                                if (dflt.length() > 0)
                                    holder.projectGroupName.setText(dflt);
                            }
                        }
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(bContext,
                                        android.R.layout.simple_dropdown_item_1line, list);
                                holder.projectGroupName.setAdapter(adapter);

                            }
                        };
                        handler.postDelayed(runnable, 2000);
                    }

                }

                @Override
                public void onFailure(Call<ProjectGroupsResponseListDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }
        catch (Exception ex){
            StopLoader();
        }
    }

    /**
     * Matches ignoring case and surrounding spaces, so " Ops " finds a group titled "ops". Returns
     * 0 when nothing matches or groups are not loaded.
     */
    private int GetGroupId(String name){
        int id=0;
        if (groups!=null && groups.size()>0){
            for(ProjectGroupsDAO dao:groups){
                if (name.toLowerCase().trim().equals(dao.getTitle().toLowerCase().trim())){
                    id=dao.getGroupId();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Loads the lists that can be shown on a project. For an edited project, rows whose list id
     * appears in the saved ListsToShow JSON are marked checked before the adapter is built.
     * GeneralButton later reads the checked rows back.
     */
    public void GetProjectListShow(){
        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ResponseListShowlResultDAO> call = api.GetAllLists();
            call.enqueue(new Callback<ResponseListShowlResultDAO>() {
                @Override
                public void onResponse(Call<ResponseListShowlResultDAO> call, Response<ResponseListShowlResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            if (mProject!=null && mProject.getListsToShow()!=null && mProject.getListsToShow().length() >0){

                                try {
                                    Gson gson = new Gson();

                                    settings = gson.fromJson(mProject.getListsToShow(), new TypeToken<List<ListProjectDAO>>(){}.getType());
                                    if (settings!=null && settings.size()>0){
                                        for(ListShowlResultDAO dao:response.body().getResult()){
                                            for(ListProjectDAO dao0:settings) {
                                                if (dao0.getId() == dao.getListId()) {
                                                    dao.setUserChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                catch (Exception exp){
                                }
                            }

                           projectListShownAdapter=new CreateProjectListShowAdapter(response.body().getResult(),

                                   bContext,"");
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
        }
        catch (Exception ex){
        }
    }

    /**
     * A single progress view serves all requests and there is no counter, so the first request to
     * finish hides it even while others are still running.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);

    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);

    }

    /**
     * Returns the names under the first option set with this form type, in server order, or an
     * empty list before the option sets load.
     */
    private List<String> RespectiveLoadData(String type) {
        List<String> data=new ArrayList<>();
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){

                    if (p.getResult()!=null && p.getResult().size()>0){
                        for(LoadResultDAO ss:p.getResult()){
                            data.add(ss.getName());
                        }

                    }
                    break;
                }
            }
        }
        return data;
    }

    /**
     * Returns the rows of the first option set with this form type, or null when none matches.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String type) {
        List<LoadResultDAO> data=null;
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){
                    data= p.getResult();
                    break;
                }
            }
        }
        return data;
    }
/**
 * Maps a statistics or progress option to the id sent with the post: None 5, Revenue 1, Cost 2,
 * Effort 3, Points 4. Sprints, null, empty or any other text give 0.
 */
private int GetID(String label){
        int value=0;
if (label!=null && label.length()>0) {
    switch (label) {
        case "None":
            value = new Integer(5);
            break;
        case "Revenue":
            value = new Integer(1);
            break;
        case "Cost":
            value = new Integer(2);

            break;
        case "Effort":
            value = new Integer(3);

            break;
        case "Points":
            value = new Integer(4);

            break;
        case "Sprints":
            break;
    }
}
return value;
}
    /**
     * Returns the id of the row with exactly this name under the given form type, or 0. The break
     * only leaves the inner loop, so every option set with this form type is searched and a later
     * match wins.
     */
    private int RespectiveLoadDataID(String type,String value) {
        int id=0;
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){
                    if (p.getResult()!=null && p.getResult().size()>0){
                        for(LoadResultDAO ss:p.getResult()){
                            if (ss.getName().equals(value)){
                                id=ss.getId();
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
     * Reverse of RespectiveLoadDataID: returns the name of the row with this id, or an empty
     * string, searching all matching option sets the same way.
     */
    private String RespectiveLoadDataName(String type,int id) {
        String value="";
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){
                    if (p.getResult()!=null && p.getResult().size()>0){
                        for(LoadResultDAO ss:p.getResult()){
                            if (ss.getId()==id){
                                value=ss.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return value;
    }
    // Checks the general fields, fills the post and returns true when something is missing or wrong
    private boolean GeneralButton() {
        // valid collects the field errors and becomes the result only in the branch below.
        boolean result=true;
        boolean valid=false;

        if (holder.projectName.getText().toString().length()==0){
           holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setErrorIconDrawable(null);
            holder.projectNameLabel.setError("Please Provide Project Name");
            valid=true;

        }
        else{
            holder.projectNameLabel.setErrorEnabled(false);
            post.setProjectName(holder.projectName.getText().toString());
        }
        post.setDescribeValue("");
            // A missing code turns the code text red instead of showing a field error.
            if (holder.projectCode.getText().toString().length() == 0) {
                holder.projectCode.setTextColor(bContext.getResources().getColor(R.color.red));
                valid=true;
            } else {
                holder.projectCode.setTextColor(bContext.getResources().getColor(R.color.black));
                post.setProjectCode(holder.projectCode.getText().toString());
            }

        if (holder.projectGroupName.getText().toString().length()==0){
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setErrorIconDrawable(null);
            holder.projectGroupLabel.setError("Please Provide Project Group");
            valid=true;

        }
        else{
            holder.projectGroupLabel.setErrorEnabled(false);
          int group_id=0;
          try{
             // A group name not found in groups is saved with id 0 and the typed name.
             group_id=GetGroupId(holder.projectGroupName.getText().toString());
          }
          catch (Exception exp){
          }
            post.setGroupId(group_id);
        post.setGroupName(holder.projectGroupName.getText().toString());
        }
        if (holder.projectOwnerName.getText().toString().length()==0){
            holder.projectOwnerNameLabel.setErrorEnabled(true);
            holder.projectOwnerNameLabel.setErrorIconDrawable(null);
            holder.projectOwnerNameLabel.setError("Please Provide Project Owner");
            valid=true;

        }
        else{
            holder.projectOwnerNameLabel.setErrorEnabled(false);
            // Starts from the current user, but the lookup below replaces the id, so an owner name
            // missing from the ProjectOwners option set is saved with id 0.
            int  owner_id=ProjectApplication.getInstance().getProjectUser().getUserId();
            String  owner_name=ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName();
            try{
                owner_id=RespectiveLoadDataID("ProjectOwners", holder.projectOwnerName.getText().toString());
                owner_name=holder.projectOwnerName.getText().toString();
            }
            catch (Exception exp){
            }
            post.setProjectOwnerId(owner_id);
            post.setProjectOwnerName(owner_name);
        }

        if (holder.startDate.getText().toString().length()==0){
            holder.startDateLabel.setErrorEnabled(true);
            holder.startDateLabel.setErrorIconDrawable(null);
            holder.startDateLabel.setError("Please Provide Start Date");
            valid=true;

        }
        else{
            holder.startDateLabel.setErrorEnabled(false);
            // The raw date comes from the tag set by onStartDateSet or UpdateViewAccordingly, not
            // from the display text.
            String value = (String)holder.startDate.getTag();
            post.setStartDate(value);
        }

        // When there is a due date, ProjectsShared.ValidStartAndEndDate must accept the pair; the
        // due date is then saved and scope set to 2. Without a due date, scope is 1. An invalid
        // pair sets neither.
        if (holder.dueDate.getText().toString().length()>0) {

            String ddate0 = (String)holder.startDate.getTag();
            String ddate = (String)holder.dueDate.getTag();
            if (!ProjectsShared.getInstance().ValidStartAndEndDate(ddate0, ddate)){
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setErrorIconDrawable(null);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                valid = true;
            }
            else {
                holder.dueDateLabel.setErrorEnabled(false);
                post.setDueDate(ddate);
                post.setScope(2);
            }
        }
        else {

            post.setScope(1);
        }
        // Only checks that a type is shown. The type id is linked later from selection_types in
        // AssociateCategories.
        if (holder.projectCat.getText().toString().length()==0){
            holder.projecCatLabel.setErrorEnabled(true);
            holder.projecCatLabel.setErrorIconDrawable(null);
            holder.projecCatLabel.setError("Please Provide Type");
            valid=true;

        }
        else{

            holder.projecCatLabel.setErrorEnabled(false);
        }
        // A blank external id is stored as an empty string.
        String extern= holder.projectExternalId.getText().toString();
        if (extern!=null && extern.length()>0)
            post.setExternalId(extern);
                else
            post.setExternalId("");

            // without any checked list the form counts as incomplete
            if (projectListShownAdapter!=null && projectListShownAdapter.getAllICheckedtemList().size()!=0){

            // Checked rows become ListProjectDAO entries holding the list id and description. They
            // are saved as a pretty-printed JSON array, which UpdateGeneralView and
            // GetProjectListShow read back.
            List<ListShowlResultDAO> mItems=projectListShownAdapter.getAllICheckedtemList();
            List<ListProjectDAO> list = new ArrayList<>();
                if (mItems!=null && mItems.size()>0){

                    for(ListShowlResultDAO temp:mItems){
                        ListProjectDAO dao0=new ListProjectDAO();
                        dao0.setId(temp.getListId());
                        dao0.setName(temp.getListDescription());
                        list.add(dao0);
                    }

                }
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(list);
            post.setListsToShow(json);
            result=valid;
        }

     return result;
    }

}
