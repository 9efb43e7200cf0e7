/*
 * Drives a two-step form for adding a requirement to a project. The first panel collects title,
 * description, revenue, dates and costs. The second shows a grid of stages by platforms whose
 * cells hold editable percentage shares. Next validates the first panel into a request object and
 * builds the grid from the stages and platforms chosen in two horizontal lists, and toggling
 * either list rebuilds the grid. Save gathers one deliverable per grid cell and checks that their
 * sum does not pass 100, then posts the requirement and, once the server returns its id, posts the
 * deliverables in a second call. Date pickers report back through a main-thread Handler, and a
 * successful finish broadcasts a reload event and closes the activity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.CreateProjectRequirementCalculationAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsPlatformAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsStageAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectRequirementPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.AddDeliverablesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseAddRequirementDAO;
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

/**
 * Implements both adapters' selection listeners, so a tap in either list calls back into mSelected
 * and the grid is rebuilt. State passes between the steps through fields: Next fills
 * post_requirement, Save fills all_posts, and the first successful requirement post sets
 * added_requirement_id.
 */
public class CreateProjectRequirementStep1Fragment extends Fragment implements ProjectsPlatformAdapter.mSelectListner,ProjectsStageAdapter.mSelectListner {
    /**
     * Created once per onCreateView. Every view access in this class goes through it, so it must
     * exist before any click handler or network callback runs.
     */
    ViewHolder holder;
    View v_globale=null;
    ProjectsDAO mProject;
    Retrofit retrofit=null;
    Call<ProjectListResultDAO> call =null;
    InputMethodManager imm=null;
    /**
     * Assigned inside the ViewHolder constructor, which makes the stage and platform lists scroll
     * horizontally.
     */
    private RecyclerView.LayoutManager mProjectsStageShownLayout;
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private RecyclerView.LayoutManager mCalculationLayout;
    Calendar calendar=null;
    /**
     * Filled from ProjectsShared's today calendar when the view is created.
     */
    int year=0,month=0,day=0;
    int mHour=0,mMinute=0;
    /**
     * Receives picked dates from the date bottom sheets. It is created after the ViewHolder, but
     * the click listeners read it only when a date field is tapped, and by then it is set.
     */
    Handler mHandler;
    /**
     * The hosting activity, captured in onCreateView. It is the Context for adapters, table rows,
     * Retrofit, drawables and alert dialogs.
     */
    Activity bContext;
    ProjectPreLoadResultDAO datafilled;
    private ProjectsStageAdapter projectListStageAdapter;
    private ProjectsPlatformAdapter projectListPlatformAdapter;
    /**
     * Built afresh by each Next press and sent as it stands by PostSubmitToServer. It holds the
     * stages and platforms selected when Next was pressed, not when Save was pressed.
     */
    CreateNewProjectRequirementPostDAO post_requirement=null;
    /**
     * Rebuilt by every Save from the grid cells' tags and null until the first Save.
     * PostSubmitToServer reads its size, so PostSubmitToServer must only run after
     * GetAllDeliverableObjectToPost.
     */
    List<AddDeliverablesPostDAO> all_posts=null;
    /**
     * Zero means no requirement has been created from this screen yet. It is never reset, so edits
     * to the first panel after a successful post are not sent again.
     */
    int added_requirement_id=0;
    CreateProjectRequirementCalculationAdapter calculationAdapter;
    /**
     * The "type" argument is stored in the bundle but is not read in onCreate. onCreate reads only
     * the serialized project, stored here under ProjectsDAO.BUNDLE_KEY.
     */
    public static CreateProjectRequirementStep1Fragment newInstance(String type, ProjectsDAO project) {
        CreateProjectRequirementStep1Fragment fragment = new CreateProjectRequirementStep1Fragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, project);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mProject stays null. onCreateView then fills no lists, and
        // GenerateGridLayout draws nothing.
        if(getArguments()!=null) {
            mProject=(ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }
    AlertFragmentDialog alertFragmentDialog=null;
    /**
     * Both listeners dismiss the current alert and clear the field, so the next alert starts from
     * null. The alerts built below hide the ok button and label the cancel button "OK", so
     * alert_cancel is the one the user actually taps.
     */
    View.OnClickListener alert_ok=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(alertFragmentDialog!=null){
                alertFragmentDialog.dismiss();
                alertFragmentDialog=null;
            }
        }
    };
    View.OnClickListener alert_cancel=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(alertFragmentDialog!=null){
                alertFragmentDialog.dismiss();
                alertFragmentDialog=null;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bContext is set only when an activity is attached. Later code such as SetUpToolbar and
        // the adapters use it as the Context.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        }catch(Exception ex){}
        v_globale = inflater.inflate(R.layout.fragment_create_projects_requirement_step1, container, false);
        // The ViewHolder also wires the Next, Cancel, date and scroll listeners and sets imm, so
        // it is built before any of them can fire.
        holder=new ViewHolder(v_globale);
        calendar=ProjectsShared.getInstance().getTodayCalendar();
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        day=calendar.get(Calendar.DAY_OF_MONTH);
        mHour=calendar.get(Calendar.HOUR_OF_DAY);
        mMinute=calendar.get(Calendar.MINUTE);
        // Re-applies a theme stored by an earlier SetTheme call. A stored value of zero or below
        // is skipped.
        if(ProjectConstants.ThemeId>0){
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // Save checks the grid total and then posts. Next, wired in the ViewHolder, only validates
        // the first panel and shows the grid.
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetAllDeliverableObjectToPost();
            }
        });
        if(mProject!=null){
            // Every stage and platform is flagged selected before its adapter is built, so the
            // grid covers all of them until the user deselects some. A null or empty list leaves
            // that adapter null, which GenerateGridLayout treats as nothing selected.
            if(mProject.getProjectStages()!=null && mProject.getProjectStages().size()>0){
                for(CreateNewProjectStagesPostDAO dao: mProject.getProjectStages()){
                    dao.setSelected(true);
                }
                projectListStageAdapter = new ProjectsStageAdapter(mProject.getProjectStages(),  bContext,this);
                holder.project_stages.setAdapter(projectListStageAdapter);
                projectListStageAdapter.notifyDataSetChanged();
            }
            if(mProject.getProjectPlatforms()!=null && mProject.getProjectPlatforms().size()>0){
                for(CreateNewProjectPlatformPostDAO dao: mProject.getProjectPlatforms()){
                    dao.setSelected(true);
                }
                projectListPlatformAdapter = new ProjectsPlatformAdapter(mProject.getProjectPlatforms(),  bContext,this);
                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                projectListPlatformAdapter.notifyDataSetChanged();
            }
        }
        // Bound to the main looper so the date fields can be updated straight from the message.
        // For example, "<day>_Due Date" splits into "<day>" and "Due Date" and goes to
        // onDueDateSet as "<day>T00:00:00Z". A label matching neither field is ignored, and a
        // message with no underscore throws on index 1 and is dropped by the catch.
        mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                try {
                    // message format: "<date>_<field label>"
                    String mesage_string = (String) msg.obj;
                    if (mesage_string != null && mesage_string.length() > 0) {
                        String new_string_all[] = mesage_string.split("_");
                        // The picked day becomes a midnight UTC timestamp, which is the form the
                        // date fields keep in their tags.
                        String date_In_String = new_string_all[0] + "T00:00:00Z";
                        // These labels must match the ones passed to SetHandler by the date field
                        // click listeners in the ViewHolder.
                        if (new_string_all[1] != null && new_string_all[1].equals("Start Date")) {
                            onStartDateSet(date_In_String);
                        } else if (new_string_all[1] != null && new_string_all[1].equals("Due Date")) {
                            onDueDateSet(date_In_String);
                        }
                    }
                }catch(Exception ex){}
            }
        };
        return v_globale;
    }
    /**
     * Applies the style only while attached to an activity, then records it in
     * ProjectConstants.ThemeId, which onCreateView reads for later instances.
     */
    public void SetTheme(int theme){
        if(bContext!=null && isAdded()){
            getActivity().getTheme().applyStyle(theme,true);
            ProjectConstants.ThemeId=theme;
        }
    }
    /**
     * Needs bContext set, since the back icon drawable is loaded from it. Back finishes the whole
     * hosting activity rather than popping the fragment.
     */
    private void SetUpToolbar(){
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("New Requirement");
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        // INVISIBLE rather than GONE keeps the button's space in the toolbar.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
    /**
     * StartLoader and StopLoader toggle the progress overlay. Each network call starts it before
     * enqueueing and stops it in both onResponse and onFailure.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }
    /**
     * Called by the platform adapter when a platform is toggled. The grid is rebuilt from scratch,
     * so any percentages typed into cells are replaced by newly computed values.
     */
    @Override
    public void mSelected(CreateNewProjectPlatformPostDAO dao) {
        if(dao!=null){
            GenerateGridLayout();
        }
    }
    /**
     * Same as the platform overload, for stage toggles. A null DAO leaves the grid as it is.
     */
    @Override
    public void mSelected(CreateNewProjectStagesPostDAO dao) {
        if(dao!=null) {
            GenerateGridLayout();
        }
    }
    /**
     * The formatted date is shown as text while the raw ISO string is kept in the tag.
     * AddNewProjectRequirement checks the text for emptiness but posts the tag.
     */
    public void onStartDateSet(String date_In_String) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date_In_String,false));
        holder.startDate.setTag(date_In_String);
    }
    /**
     * Same split as onStartDateSet: display text for the user, and the raw string in the tag for
     * the order check and the post.
     */
    public void onDueDateSet(String date_In_String) {
        holder.dueDate.setText((ProjectsShared.getInstance().getDisplayDateTime(date_In_String,false)));
        holder.dueDate.setTag(date_In_String);
    }
    /**
     * Looks up each view of the fragment layout once and attaches the listeners. As an inner class
     * it writes the fragment's imm and layout manager fields, and its listeners read mHandler and
     * bContext at click time.
     */
    class ViewHolder{
        TextInputEditText projectRevenue,projectCost,projectbuggeted;
        TableLayout table_view;
        LinearLayout top_view;
        LinearLayout bottom_view;
        LinearLayout isStagesEnabledRowData,isPlatformsEnabledRowData;
        TextInputLayout projectNameLabel,projectCodeLabel,projectOwnerNameLabel,dueDateLabel,
        startDateLabel,projectCostLabel,projectbuggetedLabel,projectReviewLabel;
        Button btnSave,btnNext,btnCancel;
        LinearLayout isStagesEnabledRow,isPlatformsEnabledRow;
        NestedScrollView nested_scroll_view;
        TextView stages_error,listshow_error,total_value,total_error;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack,ibToolbarRight;
        TextInputEditText projectName,projectCode,dueDate,startDate;
        RecyclerView project_stages,plateform_list;
        public ViewHolder(@NonNull View itemView) {
            // imm is a fragment field. The scroll listener and AddNewProjectRequirement use it to
            // hide the keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            projectRevenue=itemView.findViewById(R.id.projectRevenue);
            projectCost=itemView.findViewById(R.id.projectCost);
            projectbuggeted=itemView.findViewById(R.id.projectbuggeted);
            table_view=itemView.findViewById(R.id.table_view);
            top_view=itemView.findViewById(R.id.top_view);
            // The form opens on the first panel. Next and Cancel each show one of top_view and
            // bottom_view and hide the other.
            top_view.setVisibility(View.VISIBLE);
            bottom_view=itemView.findViewById(R.id.bottom_view);
            bottom_view.setVisibility(View.GONE);
            isStagesEnabledRowData=itemView.findViewById(R.id.isStagesEnabledRowData);
            isPlatformsEnabledRowData=itemView.findViewById(R.id.isPlatformsEnabledRowData);
            projectNameLabel=itemView.findViewById(R.id.projectNameLabel);
            projectCodeLabel=itemView.findViewById(R.id.projectCodeLabel);
            projectOwnerNameLabel=itemView.findViewById(R.id.projectOwnerNameLabel);
            dueDateLabel=itemView.findViewById(R.id.dueDateLabel);
            startDateLabel=itemView.findViewById(R.id.startDateLabel);
            projectCostLabel=itemView.findViewById(R.id.projectCostLabel);
            projectbuggetedLabel=itemView.findViewById(R.id.projectbuggetedLabel);
            projectReviewLabel=itemView.findViewById(R.id.projectReviewLabel);
            btnSave=itemView.findViewById(R.id.btnSave);
            // Next validates the first panel and, on success, swaps to the grid panel.
            btnNext=itemView.findViewById(R.id.btnNext); btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddNewProjectRequirement();
                }
            });
            // Cancel only returns to the first panel. post_requirement, the grid and any typed
            // percentages are kept until the next Next press rebuilds them.
            btnCancel=itemView.findViewById(R.id.btnCancel); btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    top_view.setVisibility(View.VISIBLE);
                    bottom_view.setVisibility(View.GONE);
                }
            });
            isStagesEnabledRow=itemView.findViewById(R.id.isStagesEnabledRow);
            isPlatformsEnabledRow=itemView.findViewById(R.id.isPlatformsEnabledRow);
            nested_scroll_view=itemView.findViewById(R.id.nested_scroll_view);
            // Any scroll hides the soft keyboard. getView is null until onCreateView has returned,
            // so the check keeps early events from failing.
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(imm!=null && getView()!=null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                }
            });
            stages_error=itemView.findViewById(R.id.stages_error);
            listshow_error=itemView.findViewById(R.id.listshow_error);
            total_value=itemView.findViewById(R.id.total_value);
            total_error=itemView.findViewById(R.id.total_error);
            progressbar=itemView.findViewById(R.id.progressbar);
            toolbar=itemView.findViewById(R.id.toolbar);
            tvToolbarTitle=itemView.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack=itemView.findViewById(R.id.ibToolbarBack);
            ibToolbarRight=itemView.findViewById(R.id.ibToolbarRight);
            ibToolbarRight=itemView.findViewById(R.id.ibToolbarRight);
            projectName=itemView.findViewById(R.id.projectName);
            projectCode=itemView.findViewById(R.id.projectCode);
            // The date fields open a bottom sheet, which reports back through mHandler with the
            // label given here.
            dueDate=itemView.findViewById(R.id.dueDate); dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet dialog=new ProjectDateRangeFragmentBottomSheet(bContext);
                    dialog.SetHandler(mHandler,true,"Due Date");
                    dialog.show();
                }
            });
            startDate=itemView.findViewById(R.id.startDate); startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet dialog=new ProjectDateRangeFragmentBottomSheet(bContext);
                    dialog.SetHandler(mHandler,true,"Start Date");
                    dialog.show();
                }
            });
            // Both lists scroll horizontally. Fixed size tells RecyclerView that their bounds do
            // not depend on adapter contents.
            project_stages=itemView.findViewById(R.id.project_stages);
            mProjectsStageShownLayout = new LinearLayoutManager(bContext, LinearLayoutManager.HORIZONTAL, false);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());
            plateform_list=itemView.findViewById(R.id.plateform_list);
            mProjectsPlatformLayout = new LinearLayoutManager(bContext, LinearLayoutManager.HORIZONTAL, false);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());
        }
    }
    /**
     * Validates the first panel in order and stops at the first empty field, showing the error on
     * that field's TextInputLayout. Because it returns early, fields after the first failure keep
     * any older error state. On success it fills a new post_requirement, captures the current
     * stage and platform selections, switches to the grid panel and rebuilds the grid.
     */
    private void AddNewProjectRequirement(){
        if(post_requirement!=null){
            post_requirement=null;
        }
        // A new object each time, so no value from an earlier Next press carries over.
        post_requirement=new CreateNewProjectRequirementPostDAO();
        // Expects mProject to have been set from the fragment arguments.
        post_requirement.setProjectId(mProject.getProjectId());
        if(holder.projectName.getText().toString().length()==0){
            holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setError("Please Provide title");
            return;
        }else {
            holder.projectNameLabel.setErrorEnabled(false);
            post_requirement.setTitle(holder.projectName.getText().toString());
        }
        if(holder.projectCode.getText().toString().length()==0){
            holder.projectCodeLabel.setErrorEnabled(true);
            holder.projectCodeLabel.setError("Please Provide Description");
            return;
        }else {
            holder.projectCodeLabel.setErrorEnabled(false);
            post_requirement.setDescription(holder.projectCode.getText().toString());
        }
        if(holder.projectRevenue.getText().toString().length()==0){
            holder.projectReviewLabel.setErrorEnabled(true);
            holder.projectReviewLabel.setError("Please Provide Revenue");
            return;
        }else {
            holder.projectReviewLabel.setErrorEnabled(false);
            // A non-numeric entry is caught and the setter skipped, so the check still passes
            // without this call setting a revenue.
            try {
                post_requirement.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
            }catch(Exception ex){}
        }
        if(holder.startDate.getText().toString().length()==0){
            holder.startDateLabel.setErrorEnabled(true);
            holder.startDateLabel.setError("Please Provide Start Date");
            return;
        }else {
            holder.startDateLabel.setErrorEnabled(false);
            // The tag holds the ISO string written by onStartDateSet, not the displayed text.
            String start_date= (String) holder.startDate.getTag();
            post_requirement.setStartDate(start_date);
        }
        // The order check runs before the empty check. It compares the two tag strings through
        // ValidStartAndEndDate, and a false result blocks Next with an error on the due date
        // field.
        if(holder.dueDate.getText().toString().length()>0) {
            String start_date= (String) holder.startDate.getTag();
            String end_date= (String) holder.dueDate.getTag();
            boolean status= ProjectsShared.getInstance().ValidStartAndEndDate(start_date,end_date);
            if(!status){
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return;
            }else{
                holder.dueDateLabel.setErrorEnabled(false);
            }
        }
        // A non-empty due date reaches this point only after the order check has passed.
        if(holder.dueDate.getText().toString().length()==0){
            holder.dueDateLabel.setErrorEnabled(true);
            holder.dueDateLabel.setError("Please Provide Due Date");
            return;
        }else {
            holder.dueDateLabel.setErrorEnabled(false);
            String end_date= (String) holder.dueDate.getTag();
            post_requirement.setEndDate(end_date);
        }
        if(holder.projectCost.getText().toString().length()==0){
            holder.projectCostLabel.setErrorEnabled(true);
            holder.projectCostLabel.setError("Please Provide Cost Planned");
            return;
        }else {
            holder.projectCostLabel.setErrorEnabled(false);
            // As with revenue, a parse failure here and for the budgeted cost is swallowed and the
            // setter skipped.
            try {
                post_requirement.setPlannedCost(Double.parseDouble(holder.projectCost.getText().toString()));
            }catch(Exception ex){}
        }
        if(holder.projectbuggeted.getText().toString().length()==0){
            holder.projectbuggetedLabel.setErrorEnabled(true);
            holder.projectbuggetedLabel.setError("Please Provide Cost Budgeted");
            return;
        }else {
            holder.projectbuggetedLabel.setErrorEnabled(false);
            try {
                post_requirement.setBudgetedCost(Double.parseDouble(holder.projectbuggeted.getText().toString()));
            }catch(Exception ex){}
        }
        // A Z suffix is appended to the value from GetCurrentDateTime, the same ending the date
        // tags carry.
        post_requirement.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
        holder.listshow_error.setVisibility(View.GONE );
        // Empty lists rather than null are sent when nothing is selected or the project had no
        // stages or platforms. The selection is captured now, so toggles made on the grid panel
        // change the grid but not this request.
        if(projectListStageAdapter!=null && projectListStageAdapter.getAllSelectedItemList().size()>0) {
            post_requirement.setStages(projectListStageAdapter.getAllSelectedItemList());
        }else{
            post_requirement.setStages(new ArrayList<>());
        }
        if(projectListPlatformAdapter!=null && projectListPlatformAdapter.getAllSelectedItemList().size()>0) {
            post_requirement.setPlatforms(projectListPlatformAdapter.getAllSelectedItemList());
        }else{
            post_requirement.setPlatforms(new ArrayList<>());
        }
        holder.top_view.setVisibility(View.GONE);
        holder.bottom_view.setVisibility(View.VISIBLE);
        // Hides the keyboard left open from the last text field before the grid is shown.
        if(imm!=null && getView()!=null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        GenerateGridLayout();
    }
    /**
     * Rebuilds the table as a header row, with a blank corner cell and one label per selected
     * platform, followed by one row per selected stage, with a label and one editable cell per
     * platform. Each cell's tag is a new deliverable DAO. GetAllDeliverableObjectToPost reads
     * those tags back, so the tag is the only link between a cell and what is posted.
     */
    private void GenerateGridLayout(){
        if(mProject!=null){
            // Cleared before the early returns, so with no stage or no platform selected the table
            // ends up empty and Save posts no deliverables.
            holder.table_view.removeAllViews();
            holder.total_error.setVisibility(View.GONE);holder.total_error.setText("");
            // && binds tighter than ||, so each test reads as "adapter null, or adapter with no
            // selected items".
            if(projectListStageAdapter==null || projectListStageAdapter!=null && projectListStageAdapter.getAllSelectedItemList().size()==0){
               return;
            }else if(projectListPlatformAdapter==null || projectListPlatformAdapter!=null && projectListPlatformAdapter.getAllSelectedItemList().size()==0){
                return;
            }else{
                List<CreateNewProjectStagesPostDAO> allStagesHead_dao=projectListStageAdapter.getAllSelectedItemList();
                List<CreateNewProjectPlatformPostDAO> allPlatformHead_dao=projectListPlatformAdapter.getAllSelectedItemList();
                // One params object is shared by every cell, and the margins are in pixels.
                TableRow.LayoutParams mTableRowParams=new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT); mTableRowParams.setMargins(10,20,27,10);
                TableRow header_tablerow=new TableRow(bContext);
                View header_each_header=LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label,null);
                TextView isValue_each=header_each_header.findViewById(R.id.grid_label);
                    isValue_each.setText("");
                header_tablerow.addView(isValue_each,mTableRowParams);
                if(allPlatformHead_dao!=null && allPlatformHead_dao.size()>0){
                    for(CreateNewProjectPlatformPostDAO data_header:allPlatformHead_dao){
                        View header_each=LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label,null);
                        TextView isValue=header_each.findViewById(R.id.grid_label);
                            isValue.setText(data_header.getPlatformName());
                        header_tablerow.addView(isValue,mTableRowParams);
                    }
                }
                holder.table_view.addView(header_tablerow,new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));
                if(allStagesHead_dao!=null && allStagesHead_dao.size()>0){
                    for(CreateNewProjectStagesPostDAO data_each_stage:allStagesHead_dao){
                        TableRow header_tablerow_stage=new TableRow(bContext);
                        View header_each_header_stage=LayoutInflater.from(getContext()).inflate(R.layout.view_grid_label,null);
                        TextView isValue_stage=header_each_header_stage.findViewById(R.id.grid_label);
                            isValue_stage.setText(data_each_stage.getStageName());
                        header_tablerow_stage.addView(isValue_stage,mTableRowParams);
                        // Each stage row gets one cell per selected platform in the header's
                        // order, so the columns line up under the platform labels.
                        if(allPlatformHead_dao!=null && allPlatformHead_dao.size()>0){
                            for(CreateNewProjectPlatformPostDAO data_each_: allPlatformHead_dao){
                                View header_each_platform=LayoutInflater.from(getContext()).inflate(R.layout.view_grid_editable,null);
                                EditText isValue_platform=header_each_platform.findViewById(R.id.editable_view);
                                    // cell value = platform percentage scaled by the stage percentage
                                    double value=0.0;
                                    // For a stage at 50 and a platform at 40, per_cal_1 is 0.5 and
                                    // the cell is 20. If the selected stages add to 100 and the
                                    // selected platforms add to 100, the cells add to exactly 100,
                                    // the limit Save enforces.
                                    try{
                                    double per_cal_1= data_each_stage.getStagePercentage()/100.0;
                                    double per_cal_2= data_each_.getPlatformPercentage()*per_cal_1;
                                        value=per_cal_2;
                                    }catch(Exception ex){}
                                final AddDeliverablesPostDAO deliverablesPostDAO=new AddDeliverablesPostDAO();
                                // The requirement id starts at zero because the requirement does
                                // not exist yet. The real id is stamped on before the deliverables
                                // are posted.
                                deliverablesPostDAO.setRequirementId(0);
                                deliverablesPostDAO.setPercentage(value);
                                deliverablesPostDAO.setStageId(data_each_stage.getProjectStageId());
                                deliverablesPostDAO.setStageName(data_each_stage.getStageName());
                                deliverablesPostDAO.setPlatformId(data_each_.getProjectPlatformId());
                                deliverablesPostDAO.setPlatformName(data_each_.getPlatformName());
                                // The DAO rides on the cell's tag so that edits can update it in
                                // place.
                                isValue_platform.setTag(deliverablesPostDAO);
                                isValue_platform.setText(ProjectsShared.getInstance().getDecimalRound(value));
                                // Typing into a cell overwrites the tagged DAO's percentage. An
                                // empty cell, or text that does not parse, keeps the last valid
                                // value, so clearing a cell does not count it as zero.
                                isValue_platform.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        try {
                                            if (s.toString() != null && s.toString().length() > 0) {
                                                AddDeliverablesPostDAO dao = (AddDeliverablesPostDAO) isValue_platform.getTag();
                                                if (dao != null) {
                                                    dao.setPercentage(Double.parseDouble(s.toString()));
                                                    isValue_platform.setTag(dao);
                                                }
                                            }
                                        }catch(Exception ex){}
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                try {
                                    // If addView throws, the exception is swallowed and the cell
                                    // is left out of the row, and so out of what Save collects.
                                    header_tablerow_stage.addView(isValue_platform,mTableRowParams);
                                }catch(Exception ex){}
                            }
                        }
                        holder.table_view.addView(header_tablerow_stage,new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));
                    }

                }



            }

        }


    }

    /**
     * Posts post_requirement. On a SUCCESS code with an id it chains to AddDeliverAbles or closes
     * the screen. A network failure or a non-2xx response only stops the loader, with no message,
     * and leaves the form as it was so Save can be pressed again.
     */
    public void PostSubmitToServer(){
        StartLoader();
        try {
            // The Retrofit instance comes from ProjectsShared on each call and is kept in the
            // field.
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            projectAPI.AddRequirement(post_requirement).enqueue(new Callback<ResponseAddRequirementDAO>() {
                @Override
                public void onResponse(Call<ResponseAddRequirementDAO> call, Response<ResponseAddRequirementDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null){
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // SUCCESS with a positive requirement id is the only path that continues.
                        // SUCCESS without one shows a fixed retry alert.
                        if(response.body().getCode().equals(ProjectConstants.SUCCESS)){
                                if(response.body().getResult()!=null && response.body().getResult().getRequirementId()>0){
                                    // The id is kept, so that a Save after a failed deliverables
                                    // post does not add the requirement again.
                                    added_requirement_id=response.body().getResult().getRequirementId();
                                    // The deliverables are stamped with the new requirement id
                                    // before being sent. If no grid cells exist, nothing further
                                    // is posted and the screen closes.
                                    if(all_posts.size()>0){
                                        for(AddDeliverablesPostDAO data_e: all_posts){
                                            data_e.setRequirementId(response.body().getResult().getRequirementId());
                                        }
                                      AddDeliverAbles(all_posts);
                                    }else{
                                        // Subscribers to EventMessage receive a reload request
                                        // before the activity finishes.
                                        EventMessage message = new EventMessage();
                                        message.setReloadProjectRequirementList(true);
                                        EventBus.getDefault().post(message);
                                        getActivity().finish();
                                    }
                                }else{
                                    // The ok button is hidden and the cancel button carries the
                                    // "OK" text, so the dialog shows a single button, and
                                    // setCancelable(false) is applied after show.
                                    ProjectAlertDAO alertDAO=new ProjectAlertDAO();
                                    alertDAO.setTitle("Requirements");
                                    alertDAO.setMessage("Requirement could not added!, Please try again");
                                    alertDAO.setOk_text("");
                                    alertDAO.setCancel_text("OK");
                                    alertDAO.setOkClicked(alert_ok);
                                    alertDAO.setCancelClicked(alert_cancel);
                                    alertDAO.setOkVisible(false);
                                    alertDAO.setCancelVisible(true);
                                    alertFragmentDialog= AlertFragmentDialog.newInstance(alertDAO);
                                    alertFragmentDialog.show(bContext.getFragmentManager(),"alert");
                                    alertFragmentDialog.setCancelable(false);
                                }
                        }else if(response.body().getCode().equals(ProjectConstants.UNSUCCESS)){
                            if(response.body().getMessage()!=null) {
                                ProjectAlertDAO alertDAO=new ProjectAlertDAO();
                                alertDAO.setTitle("Requirements");
                                alertDAO.setMessage(response.body().getMessage());
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog= AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(),"alert");
                                alertFragmentDialog.setCancelable(false);
                            }else{
                                ProjectAlertDAO alertDAO=new ProjectAlertDAO();
                                alertDAO.setTitle("Requirements");
                                alertDAO.setMessage(bContext.getResources().getString(R.string.some_thing));
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog= AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(),"alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseAddRequirementDAO> call, Throwable t) {
                    // Only hides the loader. Nothing is shown, and post_requirement and all_posts
                    // are kept for another Save.
                    StopLoader();
                }
            });
        }catch(Exception ex){}
    }
    /**
     * Walks every row of the grid and collects the DAO tagged on each EditText cell, passing over
     * the header and stage labels, which are TextViews. Each collected DAO is stamped with the
     * current user and time and then logged through errorLogWrite.
     */
    private void GetAllDeliverableObjectToPost(){
        all_posts=new ArrayList<>();
        // all_posts is replaced on every Save, so DAOs from a grid that has since been rebuilt are
        // dropped.
        for(int i=0;i<holder.table_view.getChildCount(); i++){
            View each_header_data=holder.table_view.getChildAt(i);
            if(each_header_data instanceof TableRow){
               TableRow mheader=(TableRow)each_header_data;
               for(int j=0; j<mheader.getChildCount(); j++){
                   try {
                       if (mheader.getChildAt(j) instanceof EditText) {
                           EditText each_platform_value = (EditText) mheader.getChildAt(j);
                           AddDeliverablesPostDAO post = (AddDeliverablesPostDAO) each_platform_value.getTag();
                           if (post != null) {
                               // The user id comes from the application singleton. If anything
                               // here throws, the catch drops this cell from all_posts.
                               post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                               post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                               all_posts.add(post);
                               ProjectsShared.getInstance().errorLogWrite("POST", post.toJson());
                           }
                       }
                   }catch(Exception ex){}
               }
            }
            // The total is summed inside the row loop, so it is checked after each row against the
            // cells gathered so far. For example, cells of 60 and 50 in the first stage row give
            // 110, show "110%" and return before later rows are read. An empty table skips the
            // loop and leaves total_value unchanged.
            double total_percentage=0.0;
            if(all_posts.size()>0){
                for(AddDeliverablesPostDAO daoP: all_posts){
                    total_percentage=total_percentage+daoP.getPercentage();
                }
            }
            // The shown figure is truncated while the check uses the full value: 100.4 displays
            // "100%" yet still triggers the error, and 99.9 displays "99%".
            holder.total_value.setText(((int)total_percentage)+"%");
            if(total_percentage>100){
                holder.total_error.setVisibility(View.VISIBLE);
                holder.total_error.setText("Target is larger than 100%");
                return;
            }else{
                holder.total_error.setVisibility(View.GONE);
                holder.total_error.setText("");
            }
        }
        // The requirement is posted first. Its deliverables are posted only after the server
        // returns a requirement id; once it has, Save posts only the deliverables.
        if(added_requirement_id>0){
            // The id from the earlier post replaces the zero set when each cell was built.
            for(AddDeliverablesPostDAO data_e: all_posts){
                data_e.setRequirementId(added_requirement_id);
            }
            AddDeliverAbles(all_posts);
            return;
        }
        // Reached when no requirement has been created yet. all_posts is already set at this
        // point, which PostSubmitToServer relies on.
        PostSubmitToServer();
    }
    /**
     * Sends all deliverables in one request. On SUCCESS it posts the reload event and finishes the
     * activity, and on UNSUCCESS it shows a "Deliverables" alert. Because added_requirement_id is
     * already set by then, a later Save retries just this call with the current grid.
     */
    public void AddDeliverAbles(List<AddDeliverablesPostDAO> objects){
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            projectAPI.AddDeliverable(objects).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null){
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Same SUCCESS and UNSUCCESS handling as the requirement post, but with no
                        // id to read from the body.
                        if(response.body().getCode().equals(ProjectConstants.SUCCESS)){
                            EventMessage message = new EventMessage();
                            message.setReloadProjectRequirementList(true);
                            EventBus.getDefault().post(message);
                            getActivity().finish();
                        }else if(response.body().getCode().equals(ProjectConstants.UNSUCCESS)){
                            if(response.body().getMessage()!=null) {
                                ProjectAlertDAO alertDAO=new ProjectAlertDAO();
                                alertDAO.setTitle("Deliverables");
                                alertDAO.setMessage(response.body().getMessage());
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog= AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(),"alert");
                                alertFragmentDialog.setCancelable(false);
                            }else{
                                ProjectAlertDAO alertDAO=new ProjectAlertDAO();
                                alertDAO.setTitle("Deliverables");
                                alertDAO.setMessage(bContext.getResources().getString(R.string.some_thing));
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(alert_ok);
                                alertDAO.setCancelClicked(alert_cancel);
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog= AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(),"alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // As in PostSubmitToServer, a failure only hides the loader. The grid and
                    // added_requirement_id stay as they were for another Save.
                    StopLoader();
                }
            });
        }catch(Exception ex){}

    }
}
